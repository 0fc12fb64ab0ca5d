package com.calnovex.xxmdzs.utils.imageloaderutils;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoadUtils {

    /**
     * A round image from url; placeholderResId shows while it loads and when it fails.
     */
    public static void loadCircleImageWithUrl(Context context, String url, int placeholderResId, ImageView imageView) {
        ImageLoaderStrategy.getInstance().loadCircleImage(context, url, placeholderResId, imageView);
    }
}
