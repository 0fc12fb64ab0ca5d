/*
 * Gives screen measurements in pixels, taken from the context's display metrics and from the
 * platform's own dimension resources.
 */
package com.calnovex.xxmdzs.utils.viewshot;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        // Width and height come from the current display metrics, so they follow the
        // configuration, including orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    /**
     * Looks up an android dimen by name at runtime. When the platform has none, getIdentifier
     * returns 0 and this method returns 0 instead of throwing.
     */
    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier(name, "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }
}
