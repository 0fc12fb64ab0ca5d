/*
 * Turns a list of cookie strings into one Cookie header value. Each string is split on semicolons,
 * the pieces are collected in a HashSet so duplicates collapse, and they are joined back with
 * semicolons in the set's iteration order, so the input order is not kept.
 */
package com.calnovex.xxmdzs.utils.retrofit.cookiesinterceptor.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CookiesUtil extends AbsCookiesUtil {


    public CookiesUtil(@NonNull Context context, String path) {
        super(context, path);
    }


    @Override
    public String encodeCookies(@NonNull List<String> cookiesList, @NonNull String host) {
        StringBuilder sb = new StringBuilder();
        Set<String> cookies = new HashSet<>();

        for (String cookie : cookiesList) {
            String[] arr = cookie.split(";");
            // Pieces are not trimmed, so "a=1" and " a=1" count as different entries and both
            // survive.
            Collections.addAll(cookies, arr);
        }

        for (String cookie : cookies) {
            sb.append(cookie).append(";");
        }

        // Drops the trailing separator: pieces a=1 and b=2 build "a=1;b=2;", where the last index
        // equals length minus one, giving "a=1;b=2".
        int last = sb.lastIndexOf(";");
        if (sb.length() - 1 == last) {
            sb.deleteCharAt(last);
        }

        return sb.toString();
    }


}
