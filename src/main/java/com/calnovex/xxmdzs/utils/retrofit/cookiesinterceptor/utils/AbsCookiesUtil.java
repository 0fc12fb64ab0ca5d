package com.calnovex.xxmdzs.utils.retrofit.cookiesinterceptor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Stores the cookies of each host in the SharedPreferences file named path, encoded as one
 * Cookie header value by the subclass.
 */
public abstract class AbsCookiesUtil {
    private final SharedPreferences mPreferences;

    public AbsCookiesUtil(@NonNull Context context, String path) {
        mPreferences = context.getSharedPreferences(path, Context.MODE_PRIVATE);
    }

    public abstract String encodeCookies(@NonNull List<String> cookiesList, @NonNull String host);

    /**
     * The cookies of a response replace those stored for its host.
     */
    public void saveCookies(@NonNull String host, @NonNull List<String> cookiesList) {
        mPreferences.edit().putString(host, encodeCookies(cookiesList, host)).apply();
    }

    /**
     * The Cookie header value for host, or "" when none is stored.
     */
    public String getCookiesListString(@NonNull String host) {
        return mPreferences.getString(host, "");
    }
}
