/*
 * Builds a singleton on first use. Its OkHttp client runs three interceptors in the order they
 * were added: the server redirect, adding stored cookies, then saving Set-Cookie and failing on an
 * error status. The last one runs after the inner chain has returned, so cookies from an error
 * answer are saved before the exception is thrown. Retrofit setup, with Gson and RxJava2, is
 * shared with RetrofitClient through createApiServer.
 */
package com.calnovex.xxmdzs.utils.retrofit;

import com.calnovex.xxmdzs.application.MyApplication;
import com.calnovex.xxmdzs.utils.retrofit.cookiesinterceptor.interceptor.AddCookieInterceptor;
import com.calnovex.xxmdzs.utils.retrofit.cookiesinterceptor.utils.AbsCookiesUtil;
import com.calnovex.xxmdzs.utils.retrofit.cookiesinterceptor.utils.CookiesUtil;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Client of the app's own server. It keeps the server's cookies per host and sends them back, and
 * turns an error answer into ErrorCallBackException("RequestErrorCallback", body).
 */
public class RetrofitClientCustom {
    private static final String BASE_URL = "http://server.example/";

    private static RetrofitClientCustom instance;
    private final ApiServer mApiServer;

    private RetrofitClientCustom() {
        // Cookies live in their own preferences file named cookies, apart from xxmdzs_config.
        AbsCookiesUtil cookiesUtil = new CookiesUtil(MyApplication.getContext(), "cookies");
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(RetrofitClient::toSetServer)
                .addInterceptor(AddCookieInterceptor.getInstance(cookiesUtil))
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    Response response = chain.proceed(request);
                    List<String> cookies = response.headers("Set-Cookie");
                    if (!cookies.isEmpty()) {
                        // request.url().host() is the host after toSetServer's rewrite, since that
                        // interceptor ran earlier in the chain.
                        cookiesUtil.saveCookies(request.url().host(), cookies);
                    }
                    if (!response.isSuccessful()) {
                        // OkHttp treats only 2xx codes as successful; any other code throws here,
                        // and Retrofit passes the exception to the Observable's onError.
                        // body().string() reads the body and closes it.
                        throw new ErrorCallBackException("RequestErrorCallback", response.body().string());
                    }
                    return response;
                })
                .build();
        mApiServer = RetrofitClient.createApiServer(BASE_URL, client);
    }

    /**
     * synchronized, so two threads that race here cannot build two clients, each with its own
     * cookie store.
     */
    public static synchronized RetrofitClientCustom getInstance() {
        if (instance == null) {
            instance = new RetrofitClientCustom();
        }
        return instance;
    }

    public ApiServer getApiServer() {
        return mApiServer;
    }
}
