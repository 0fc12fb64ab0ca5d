package com.calnovex.xxmdzs.utils.retrofit;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client of the outside APIs (jokes, today in history, WeChat); each call passes its full URL.
 */
public class RetrofitClient {
    /**
     * System property naming one server (such as http://127.0.0.1:8080) that takes every request
     * of both clients in place of the hosts the code names.
     */
    public static final String SERVER_PROPERTY = "xxmdzs.server";
    private static final String BASE_URL = "https://api.jisuapi.com/";

    private static RetrofitClient instance;
    private final ApiServer mApiServer;

    private RetrofitClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(RetrofitClient::toSetServer)
                .build();
        mApiServer = createApiServer(BASE_URL, client);
    }

    static ApiServer createApiServer(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiServer.class);
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public ApiServer getApiServer() {
        return mApiServer;
    }

    /**
     * Sends the request to the server of SERVER_PROPERTY, when it is set, keeping path and query.
     */
    static Response toSetServer(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl serverUrl = server == null ? null : HttpUrl.parse(server);
        if (serverUrl == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(serverUrl.scheme()).host(serverUrl.host()).port(serverUrl.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
