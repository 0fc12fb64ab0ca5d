/*
 * OkHttp interceptor that looks up stored cookies for each outgoing request's host through an
 * AbsCookiesUtil and, when that lookup yields a non-empty string, adds it as a Cookie header to a
 * rebuilt copy of the request before passing it down the chain.
 */
package com.calnovex.xxmdzs.utils.retrofit.cookiesinterceptor.interceptor;

import com.calnovex.xxmdzs.utils.retrofit.cookiesinterceptor.utils.AbsCookiesUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddCookieInterceptor implements Interceptor {

    private static AddCookieInterceptor INSTANCE = null;

    private AbsCookiesUtil mUtil;

    private static final String COOKIE = "Cookie";

    private AddCookieInterceptor(AbsCookiesUtil util){
        this.mUtil = util;
    }

    /**
     * Lazily created singleton: the util given on the first call is kept for good, and the util
     * argument of every later call is ignored.
     */
    public static AddCookieInterceptor getInstance(AbsCookiesUtil util){
        if(INSTANCE == null)
            INSTANCE = new AddCookieInterceptor(util);
        return INSTANCE;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {


        final Request originalRequest = chain.request();
        String domain = originalRequest.url().host();
        Request.Builder builder = originalRequest.newBuilder();

        if (!domain.isEmpty()){
            String strCookies = mUtil.getCookiesListString(domain);
            // An empty string from the util means no cookies are stored for this host, so no
            // Cookie header is added at all.
            if (!strCookies.isEmpty()){
                builder.addHeader(COOKIE,strCookies);
            }
        }

        return chain.proceed(builder.build());
    }
}
