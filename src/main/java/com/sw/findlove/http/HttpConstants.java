/*
 * Holds the API base URL, taken from the findlove.api system property when set, plus the 5000 ms
 * timeout and the server's result codes.
 */
package com.sw.findlove.http;

public class HttpConstants {
    public static final String BASE_URL = System.getProperty("findlove.api", "https://api.dating-app.example/v1/");
    //网络请求超时
    public static final int DEFAULT_TIMEOUT = 5000;
    //请求结果异常
    public static final int REQUEST_FAIL = -1051;
    //请求结果成功
    public static final int REQUEST_SUCCESS = 0;
    //令牌过期,需要重新获取
    public static final int REQUEST_TOKEN_INVALID = -1009;
}
