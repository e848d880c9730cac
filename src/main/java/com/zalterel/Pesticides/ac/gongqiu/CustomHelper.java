package com.zalterel.Pesticides.ac.gongqiu;

import android.net.Uri;
import android.os.Environment;

import org.devio.takephoto.app.TakePhoto;

import java.io.File;

/**
 * Starts a picture choice through TakePhoto: 1 takes one with the camera, 2 picks up to limit
 * pictures from the gallery. The answer comes to the screen's TakeResultListener.
 */
public class CustomHelper {

    public void onClick(int source, TakePhoto takePhoto, int limit) {
        if (source == 1) {
            File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            takePhoto.onPickFromCapture(Uri.fromFile(file));
        } else if (limit > 1) {
            takePhoto.onPickMultiple(limit);
        } else {
            takePhoto.onPickFromGallery();
        }
    }
}
