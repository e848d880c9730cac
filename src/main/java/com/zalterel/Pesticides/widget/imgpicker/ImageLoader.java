/*
 * Contract for drawing the image at a path into an ImageView; implementations must be
 * Serializable.
 */
package com.zalterel.Pesticides.widget.imgpicker;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable{
    void displayImage(Context context, String path, ImageView imageView);
}
