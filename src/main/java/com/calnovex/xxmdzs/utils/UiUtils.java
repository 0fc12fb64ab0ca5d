/*
 * Static helpers that need no caller context, since each one uses MyApplication's context.
 */
package com.calnovex.xxmdzs.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.calnovex.xxmdzs.application.MyApplication;

/**
 * Resources and toasts through the application context.
 */
public class UiUtils {

    private static Context getContext() {
        return MyApplication.getContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast truncates. For example, at
     * density 2.75, 10 dip gives 27.5 + 0.5 = 28 px.
     */
    public static int dip2px(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * The toast uses the application context, so it is not tied to any screen. Like any
     * Toast.makeText call, it needs a thread with a Looper.
     */
    public static void showToast(String msg, int duration) {
        Toast.makeText(getContext(), msg, duration).show();
    }
}
