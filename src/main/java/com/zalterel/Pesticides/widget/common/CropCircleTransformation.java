/*
 * A Glide bitmap transformation whose instances all compare equal and share one hash taken from
 * the ID string, so Glide treats any two of them as the same transformation.
 */
package com.zalterel.Pesticides.widget.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CropCircleTransformation extends BitmapTransformation {

    /**
     * VERSION is part of ID, so changing it changes the hashCode every instance reports.
     */
    private static final int VERSION = 1;
    private static final String ID =
            "jp.wasabeef.glide.transformations.CropCircleTransformation." + VERSION;


    public CropCircleTransformation(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

         return null;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the type; no field is compared.
        return o instanceof CropCircleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }


    public String getId() {
        return null;
    }

    @Override
    public String toString() {
        return "CropCircleTransformation()";
    }
}
