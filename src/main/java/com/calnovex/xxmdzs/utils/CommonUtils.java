package com.calnovex.xxmdzs.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

public class CommonUtils {
    /**
     * Token of the logged-in user, sent with every request to the app's server.
     */
    public static String CUR_TOKEN = "";

    /**
     * Name of the process this code runs in, or "" when it is not found.
     */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("getVersionCode()", e);
            return 0;
        }
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Tells which request a presenter callback answers.
     */
    public static boolean interfaceNameIsSame(String expected, String actual) {
        return TextUtils.equals(expected, actual);
    }

    public static boolean isEmptyString(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Logged in while a token is saved under "saveToken"; that token becomes CUR_TOKEN, so a
     * restarted app sends it again.
     */
    public static boolean isHaveLogin(Context context) {
        String token = SharedPreferencesUtil.getString(context, "saveToken", "");
        if (isEmptyString(token)) {
            return false;
        }
        CUR_TOKEN = token;
        return true;
    }
}
