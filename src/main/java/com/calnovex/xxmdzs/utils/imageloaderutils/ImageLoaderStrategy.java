/*
 * Routes image loading through one singleton: a loader is set once, and each load call is
 * forwarded to it.
 */
package com.calnovex.xxmdzs.utils.imageloaderutils;

import android.content.Context;
import android.widget.ImageView;

/**
 * Holds the image loader that MyApplication sets; every image load goes through it.
 */
public class ImageLoaderStrategy {
    /**
     * Created eagerly when the class loads, so getInstance needs no lock.
     */
    private static final ImageLoaderStrategy INSTANCE = new ImageLoaderStrategy();
    private GlideLoader mImageLoader;

    private ImageLoaderStrategy() {
    }

    public static ImageLoaderStrategy getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(GlideLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void loadCircleImage(Context context, String url, int placeholderResId, ImageView imageView) {
        // setImageLoader must run first; mImageLoader starts as null, so calling this earlier
        // throws NullPointerException.
        mImageLoader.loadCircleImage(context, url, placeholderResId, imageView);
    }
}
