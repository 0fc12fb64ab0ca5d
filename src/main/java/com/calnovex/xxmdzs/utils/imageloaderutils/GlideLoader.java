/*
 * Loads images with Glide and is the loader that ImageLoaderStrategy forwards calls to.
 */
package com.calnovex.xxmdzs.utils.imageloaderutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images with Glide.
 */
public class GlideLoader {

    public void loadCircleImage(Context context, String url, int placeholderResId, ImageView imageView) {
        // Glide.with(context) ties the load to that context's lifecycle. circleCropTransform crops
        // to a circle, and one resource covers both loading and error.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholderResId).error(placeholderResId))
                .into(imageView);
    }
}
