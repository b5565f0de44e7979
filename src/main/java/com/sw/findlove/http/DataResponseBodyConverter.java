/*
 * Turns a response body into the requested type with Gson and lets through only results that are a
 * BaseBean with error equal to REQUEST_SUCCESS. Any other outcome becomes a RuntimeException,
 * which reaches the subscriber's onError, where DataCallback uses its message to decide whether to
 * toast. An expired-token code also clears the stored token, resets FindNum to 0 and restarts the
 * app at its launch activity before the exception is thrown.
 */
package com.sw.findlove.http;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.sw.findlove.MyApplication;
import com.sw.findlove.base.BaseBean;
import com.sw.findlove.common.UserConfig;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class DataResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final Type type;

    DataResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
        this.gson = gson;
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // string() reads the whole body at once; the finally block closes it whether parsing
        // succeeds or throws.
        String response = responseBody.string();
        Object t;
        try {
            //gson.fromJson：将json 字符串转换为指定类型
            t = gson.fromJson(response, type);
            if (t == null) {
                throw new RuntimeException("Json解析错误");
            }
            if (!(t instanceof BaseBean)) {
                throw new RuntimeException("类型错误,需要继承BaseBean");
            }
            // Example: error -1009 sets desc to the expiry text, restarts the app and throws that
            // desc; error -1051 throws "-1051"; any other nonzero code throws the server's desc.
            if (((BaseBean) t).getError() != HttpConstants.REQUEST_SUCCESS) {
                if (((BaseBean) t).getError() == HttpConstants.REQUEST_TOKEN_INVALID) {
                    // 令牌失效：清除登录信息并重新启动应用
                    ((BaseBean) t).setDesc("您的用户信息已过期");
                    UserConfig.setRequestToken("");
                    UserConfig.setFindNum(0);
                    Intent intent = MyApplication.Companion.getContext().getPackageManager()
                            .getLaunchIntentForPackage(MyApplication.Companion.getContext().getPackageName());
                    // NEW_TASK lets the start come from the application context, and CLEAR_TASK
                    // clears the existing task, removing the screens that were open.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.Companion.getContext().startActivity(intent);
                }
                if (((BaseBean) t).getError() == HttpConstants.REQUEST_FAIL) {
                    throw new RuntimeException(String.valueOf(((BaseBean) t).getError()));
                } else {
                    throw new RuntimeException(((BaseBean) t).getDesc());
                }
            }
        } finally {
            responseBody.close();
        }
        return (T) t;
    }
}
