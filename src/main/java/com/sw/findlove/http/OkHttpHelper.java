/*
 * Lazily creates one shared OkHttpClient with 5000 ms connect and read timeouts, retry on
 * connection failure and a logging interceptor. The interceptor passes each request on unchanged.
 * Only when debug logging is enabled for the HttpResponse tag does it log the URL, the decoded
 * form fields of POST requests and a copy of the response body. RetrofitHelper builds its Retrofit
 * instance on this client.
 */
package com.sw.findlove.http;

import android.util.Log;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpHelper {

    private OkHttpClient okHttpClient;
    private static OkHttpHelper instance;
    private static final String TAG = "HttpResponse";

    private OkHttpHelper() {
    }

    public static OkHttpHelper getInstance() {
        if (instance == null) {
            synchronized (OkHttpHelper.class) {
                if (instance == null) {
                    instance = new OkHttpHelper();
                }
            }
        }
        return instance;
    }


    public OkHttpClient getOkHttpClient() {
        // Built on the first call and reused afterwards, so every request shares one connection
        // pool and interceptor.
        if (okHttpClient == null) {
            Interceptor interceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    int index;
                    Request request = chain.request();
                    // Rebuilding with the same method and body gives an equivalent request, since
                    // newBuilder carries over the URL and headers.
                    Request newRequest = request.newBuilder()
                            .method(request.method(), request.body())
                            .build();
                    Response httpResponse = chain.proceed(newRequest);
                    // 请求和结果中含有令牌、验证码等敏感信息，仅在显式开启调试日志时输出
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "|\n| 地址：" + newRequest.url().toString());
                        if ("POST".equals(newRequest.method())) {
                            StringBuilder sb = new StringBuilder();
                            if (newRequest.body() instanceof FormBody) {
                                FormBody body = (FormBody) newRequest.body();
                                int size = body != null ? body.size() : 0;
                                // Example: fields name=a and page=2 build "name=a,page=2,", and
                                // the delete below removes the trailing comma.
                                for (index = 0; index < size; ++index) {
                                    sb.append(body.encodedName(index));
                                    sb.append("=");
                                    sb.append(body.encodedValue(index));
                                    sb.append(",");
                                }
                                sb.delete(sb.length() - 1, sb.length());
                                // Values are URL-decoded before logging, so percent-encoded
                                // characters appear as plain text.
                                Log.d(TAG, "|\n| 参数:" + URLDecoder.decode(sb.toString(), "UTF-8"));
                            }
                        }

                        // peekBody reads a copy, so the body handed on (downloads included) stays
                        // unread and its bytes untouched.
                        Log.d(TAG, "|\n| 结果:" + httpResponse.peekBody(Long.MAX_VALUE).string());
                    }
                    return httpResponse;
                }
            };
            okHttpClient = new OkHttpClient.Builder().connectTimeout(HttpConstants.DEFAULT_TIMEOUT,
                    TimeUnit.MILLISECONDS).readTimeout(HttpConstants.DEFAULT_TIMEOUT,
                    TimeUnit.MILLISECONDS).retryOnConnectionFailure(true).addInterceptor(interceptor).build();
        }
        return okHttpClient;
    }
}
