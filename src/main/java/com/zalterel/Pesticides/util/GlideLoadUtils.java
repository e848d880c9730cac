package com.zalterel.Pesticides.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Loads images with Glide, skipping contexts that can no longer show them. */
public class GlideLoadUtils {
    private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();

    public static GlideLoadUtils getInstance() {
        return INSTANCE;
    }

    public void glideLoad(Context context, String url, ImageView imageView) {
        glideLoad(context, url, imageView, -1);
    }

    /** default_image is the placeholder and error drawable; -1 for none. */
    public void glideLoad(Context context, String url, ImageView imageView, int default_image) {
        if (imageView == null || !ContextExit.isValidContext(context)) {
            return;
        }
        RequestOptions options = new RequestOptions();
        if (default_image > 0) {
            options = options.placeholder(default_image).error(default_image);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
