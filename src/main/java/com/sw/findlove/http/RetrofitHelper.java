/*
 * Singleton that builds a Retrofit instance on OkHttpHelper's client and BASE_URL with an RxJava2
 * call adapter, and caches the ApiHelper proxy created from it.
 */
package com.sw.findlove.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    private Retrofit retrofit;
    private ApiHelper apiHelper;
    private static RetrofitHelper instance;

    private RetrofitHelper() {

    }

    public static RetrofitHelper getInstance() {
        if (instance == null) {
            synchronized (RetrofitHelper.class) {
                if (instance == null) {
                    instance = new RetrofitHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Uses DataConverterFactory, the converter that getApiHelper's calls parse their responses
     * with.
     */
    private Retrofit getRegrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(OkHttpHelper.getInstance().getOkHttpClient())
                    .baseUrl(HttpConstants.BASE_URL)
                    .addConverterFactory(DataConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Uses Gson's stock converter in place of DataConverterFactory and stores its result in the
     * same retrofit field.
     */
    public Retrofit getRegrofit2() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(OkHttpHelper.getInstance().getOkHttpClient())
                    .baseUrl(HttpConstants.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }


    /**
     * 获取通用接口
     */
    public ApiHelper getApiHelper() {
        // Created once from the Retrofit instance and reused by all callers.
        if (apiHelper == null) apiHelper = getRegrofit().create(ApiHelper.class);
        return apiHelper;
    }
}
