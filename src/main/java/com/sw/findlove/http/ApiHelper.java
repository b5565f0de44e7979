/*
 * Declares the Retrofit endpoints of the server API, each returning an RxJava Observable that
 * sends its request when subscribed. Every method except getQiniuToken leads with client, version
 * and channel. All except getCode, getProvince, login and getQiniuToken also send token and uid.
 * GET methods put their parameters in the query string, while @FormUrlEncoded POST methods send
 * them as form fields in the body. Paths are relative, so they resolve against the base URL that
 * RetrofitHelper configures; results are parsed into BaseBean, except getQiniuToken, which yields
 * QiniuBean.
 */
package com.sw.findlove.http;

import com.sw.findlove.base.BaseBean;
import com.sw.findlove.model.QiniuBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiHelper {
    /**
     * Sends mobile with the caller-supplied secret_key and time as query parameters, so all of
     * them appear in the request URL.
     */
    @GET("send-code")
    Observable<BaseBean> getCode(@Query("client") int client, @Query("version") int version, @Query("channel") String channel, @Query("mobile") String mobile, @Query("secret_key") String secret_key, @Query("time") String time);


    /**
     * Needs only the three common parameters.
     */
    @GET("get_san_city")
    Observable<BaseBean> getProvince(@Query("client") int client, @Query("version") int version, @Query("channel") String channel);

    /**
     * Takes no parameters at all and is parsed into QiniuBean instead of BaseBean.
     */
    @GET("wantu/token")
    Observable<QiniuBean> getQiniuToken();


    /**
     * Sends mobile and the received code and carries no token or uid.
     */
    @GET("phone-login")
    Observable<BaseBean> login(@Query("client") int client, @Query("version") int version, @Query("channel") String channel, @Query("mobile") String mobile, @Query("code") String code);

    /**
     * Two overloads share the name addInfo and are told apart only by Java overload resolution on
     * their argument lists; this one, with sex, birthday, city and nickname, posts to
     * edit-user-info.
     */
    @FormUrlEncoded
    @POST("edit-user-info")
    Observable<BaseBean> addInfo(@Field("client") int client, @Field("version") int version, @Field("channel") String channel, @Field("token") String token, @Field("uid") String uid, @Field("sex") int sex, @Field("birthday") String birthday, @Field("city") String city, @Field("nickname") String nickname);

    /**
     * This overload posts only header_url to set-user-info, the same path that updateInfo,
     * updateLabel and updateSign use with other sets of fields.
     */
    @FormUrlEncoded
    @POST("set-user-info")
    Observable<BaseBean> addInfo(@Field("client") int client, @Field("version") int version, @Field("channel") String channel, @Field("token") String token, @Field("uid") String uid, @Field("header_url") String header_url);

    /**
     * Posts page as a form field, unlike the paged GET calls that put it in the query string.
     */
    @FormUrlEncoded
    @POST("home-index")
    Observable<BaseBean> getFindLove(@Field("client") int client, @Field("version") int version, @Field("channel") String channel, @Field("token") String token, @Field("uid") String uid, @Field("page") int page);

    /**
     * Posts the target to_uid with an int type.
     */
    @FormUrlEncoded
    @POST("beckoning")
    Observable<BaseBean> heart(@Field("client") int client, @Field("version") int version, @Field("channel") String channel, @Field("token") String token, @Field("uid") String uid, @Field("to_uid") String to_uid, @Field("type") int type);

    /**
     * heartList and allHeartList share this path and an identical parameter list, so equal
     * arguments produce identical requests; only type and page vary what comes back.
     */
    @GET("get-beckoning-list")
    Observable<BaseBean> heartList(@Query("client") int client, @Query("version") int version, @Query("channel") String channel, @Query("token") String token, @Query("uid") String uid, @Query("type") int type, @Query("page") int page);

    @GET("get-beckoning-list")
    Observable<BaseBean> allHeartList(@Query("client") int client, @Query("version") int version, @Query("channel") String channel, @Query("token") String token, @Query("uid") String uid, @Query("type") int type, @Query("page") int page);

    /**
     * see-user-info is reached two ways: this GET without to_uid, and getPerson's POST that adds
     * to_uid.
     */
    @GET("see-user-info")
    Observable<BaseBean> getUserInfo(@Query("client") int client, @Query("version") int version, @Query("channel") String channel, @Query("token") String token, @Query("uid") String uid);

    @FormUrlEncoded
    @POST("see-user-info")
    Observable<BaseBean> getPerson(@Field("client") int client, @Field("version") int version, @Field("channel") String channel, @Field("token") String token, @Field("uid") String uid, @Field("to_uid") String to_uid);

    /**
     * act is sent as a string alongside to_uid.
     */
    @FormUrlEncoded
    @POST("check_permis")
    Observable<BaseBean> isHeart(@Field("client") int client, @Field("version") int version, @Field("channel") String channel, @Field("token") String token, @Field("uid") String uid, @Field("act") String act, @Field("to_uid") String to_uid);

    /**
     * imgs travels as a single string field, as it also does in addPhoto and suggest.
     */
    @FormUrlEncoded
    @POST("report")
    Observable<BaseBean> report(@Field("client") int client, @Field("version") int version, @Field("channel") String channel, @Field("token") String token, @Field("uid") String uid, @Field("to_uid") String to_uid, @Field("content") String content, @Field("imgs") String imgs);


    @GET("get_diandian_list")
    Observable<BaseBean> diandianPost(@Query("client") int client, @Query("version") int version, @Query("channel") String channel, @Query("token") String token, @Query("uid") String uid, @Query("type") int type);

    @GET("diandian")
    Observable<BaseBean> diandian(@Query("client") int client, @Query("version") int version, @Query("channel") String channel, @Query("token") String token, @Query("uid") String uid);

    /**
     * Uses the same to_uid and int type pair as heart, posted to shield.
     */
    @FormUrlEncoded
    @POST("shield")
    Observable<BaseBean> black(@Field("client") int client, @Field("version") int version, @Field("channel") String channel, @Field("token") String token, @Field("uid") String uid, @Field("type") int type, @Field("to_uid") String to_uid);

    @FormUrlEncoded
    @POST("set-albums")
    Observable<BaseBean> addPhoto(@Field("client") int client, @Field("version") int version, @Field("channel") String channel, @Field("token") String token, @Field("uid") String uid, @Field("imgs") String imgs);


    /**
     * ids is one string field, so the ids to delete all go in a single value.
     */
    @FormUrlEncoded
    @POST("del-albums")
    Observable<BaseBean> deletePhoto(@Field("client") int client, @Field("version") int version, @Field("channel") String channel, @Field("token") String token, @Field("uid") String uid, @Field("ids") String ids);


    @FormUrlEncoded
    @POST("set-user-info")
    Observable<BaseBean> updateInfo(@Field("client") int client, @Field("version") int version, @Field("channel") String channel, @Field("token") String token, @Field("uid") String uid, @Field("header_url") String header_url, @Field("nickname") String nickname, @Field("height") String height, @Field("annual_income") String annual_income, @Field("mar_history") int mar_history, @Field("mar_time") String mar_time, @Field("job") String job, @Field("is_smoke") String is_smoke, @Field("is_drink") String is_drink, @Field("city") String city);


    @FormUrlEncoded
    @POST("set-user-info")
    Observable<BaseBean> updateLabel(@Field("client") int client, @Field("version") int version, @Field("channel") String channel, @Field("token") String token, @Field("uid") String uid, @Field("pers_label") String pers_label);


    @FormUrlEncoded
    @POST("set-user-info")
    Observable<BaseBean> updateSign(@Field("client") int client, @Field("version") int version, @Field("channel") String channel, @Field("token") String token, @Field("uid") String uid, @Field("autograph") String autograph);


    @FormUrlEncoded
    @POST("get_label")
    Observable<BaseBean> getLabel(@Field("client") int client, @Field("version") int version, @Field("channel") String channel, @Field("token") String token, @Field("uid") String uid);


    @GET("order_v2_vipprice")
    Observable<BaseBean> vipList(@Query("client") int client, @Query("version") int version, @Query("channel") String channel, @Query("token") String token, @Query("uid") String uid);


    /**
     * All three order parameters, type included, are strings here, while other calls send type as
     * an int.
     */
    @FormUrlEncoded
    @POST("get_order")
    Observable<BaseBean> payVip(@Field("client") int client, @Field("version") int version, @Field("channel") String channel, @Field("token") String token, @Field("uid") String uid, @Field("vip_price_id") String vip_price_id, @Field("trade_type") String trade_type, @Field("type") String type);

    /**
     * Like the other list calls, page travels in the query string.
     */
    @GET("get-shield-list")
    Observable<BaseBean> getBlack(@Query("client") int client, @Query("version") int version, @Query("channel") String channel, @Query("token") String token, @Query("uid") String uid, @Query("page") int page);


    /**
     * content is a free-text string posted with the request.
     */
    @FormUrlEncoded
    @POST("destroy-user")
    Observable<BaseBean> logoff(@Field("client") int client, @Field("version") int version, @Field("channel") String channel, @Field("token") String token, @Field("uid") String uid, @Field("content") String content);


    @FormUrlEncoded
    @POST("feed-back")
    Observable<BaseBean> suggest(@Field("client") int client, @Field("version") int version, @Field("channel") String channel, @Field("token") String token, @Field("uid") String uid, @Field("content") String content, @Field("imgs") String imgs);
}
