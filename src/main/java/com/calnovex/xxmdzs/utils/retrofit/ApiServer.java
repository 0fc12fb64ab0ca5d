/*
 * Declares, for Retrofit, every HTTP call the app makes. Each method returns an RxJava Observable
 * that sends its request only when subscribed. A @GET with no path plus a @Url parameter ignores
 * the client's base URL and takes the full address on each call, so one interface serves both
 * clients. Relative paths resolve against the base URL of the client that builds the interface.
 * The @FormUrlEncoded POSTs send their fields as a form body, and the GETs put their @Query values
 * in the URL.
 */
package com.calnovex.xxmdzs.utils.retrofit;

import com.calnovex.xxmdzs.bean.JokeDataBean;
import com.calnovex.xxmdzs.bean.WXUserInfoBean;
import com.calnovex.xxmdzs.data.BaseCallbackData;
import com.calnovex.xxmdzs.data.UserLoginCallbackBean;
import com.calnovex.xxmdzs.data.WhysContentDataCallbackBean;
import com.calnovex.xxmdzs.data.WhysListDataCallbackBean;
import com.calnovex.xxmdzs.wxapi.WXTokenInfoBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The joke, history and WeChat APIs take their full URL from the caller (RetrofitClient); the rest
 * are paths on the app's own server (RetrofitClientCustom).
 */
public interface ApiServer {

    /**
     * The query names here are lower-case pagenum and pagesize, unlike why/list's camel-cased
     * pageNum. The appkey goes in the query string of every call.
     */
    @GET
    Observable<JokeDataBean> getJoke(@Url String url, @Query("pagenum") int pageNum, @Query("pagesize") int pageSize,
                                     @Query("sort") String sort, @Query("appkey") String appKey);

    /**
     * Returns the raw body instead of a bean, so the caller must read it, close it and parse the
     * JSON itself.
     */
    @GET
    Observable<ResponseBody> getTodayHistory(@Url String url, @Query("appkey") String appKey,
                                             @Query("month") String month, @Query("day") String day);

    /**
     * Exchanges the auth code that WXEntryActivity receives for a token. The caller passes
     * grant_type, and WXEntryActivity passes authorization_code.
     */
    @GET
    Observable<WXTokenInfoBean> getWXAccessToken(@Url String url, @Query("appid") String appId, @Query("secret") String secret,
                                                 @Query("code") String code, @Query("grant_type") String grantType);

    /**
     * Needs both the access token and the openid, and the token answer carries both.
     */
    @GET
    Observable<WXUserInfoBean> getWXUserInfo(@Url String url, @Query("access_token") String accessToken, @Query("openid") String openId);

    @FormUrlEncoded
    @POST("user/userlogin")
    Observable<UserLoginCallbackBean> userlogin(@Field("openid") String openId, @Field("nickName") String nickName,
                                                @Field("headimgurl") String headImgUrl);

    @FormUrlEncoded
    @POST("user/usertokenlogin")
    Observable<UserLoginCallbackBean> usertokenlogin(@Field("token") String token);

    /**
     * Gson maps the answer onto the empty base bean, so any data the server returns is dropped and
     * only success or failure reaches the caller.
     */
    @FormUrlEncoded
    @POST("user/tokenlayout")
    Observable<BaseCallbackData> tokenlayout(@Field("token") String token);

    @FormUrlEncoded
    @POST("advice/addadvice")
    Observable<BaseCallbackData> addadvice(@Field("token") String token, @Field("content") String content);

    @FormUrlEncoded
    @POST("advice/adviceinfo")
    Observable<BaseCallbackData> adviceinfo(@Field("token") String token);

    /**
     * The token goes in the URL query here, while the POST calls send it in the form body.
     */
    @GET("why/list")
    Observable<WhysListDataCallbackBean> whyList(@Query("token") String token, @Query("pageNum") int pageNum,
                                                 @Query("pageSize") int pageSize);

    /**
     * autoId is the value a list item returns from getAutoId.
     */
    @GET("why/content")
    Observable<WhysContentDataCallbackBean> whyContent(@Query("token") String token, @Query("autoId") int autoId);

    /**
     * Has the same answer type as why/list. Retrofit URL-encodes the title, so spaces and
     * non-ASCII text are sent correctly.
     */
    @GET("why/search")
    Observable<WhysListDataCallbackBean> whySearch(@Query("token") String token, @Query("title") String title,
                                                   @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
}
