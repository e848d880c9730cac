package com.zalterel.Pesticides.ac.gongqiu;

import android.net.Uri;
import android.os.Environment;

import org.devio.takephoto.app.TakePhoto;

import java.io.File;

/**
 * Starts TakePhoto for a photo choice: 1 takes a new picture with the camera, 2 picks up to
 * limit pictures from the album. The pictures come back to the screen's takeSuccess.
 */
public class CustomHelper {

    public void onClick(int which, TakePhoto takePhoto, int limit) {
        if (which == 1) {
            File dir = new File(Environment.getExternalStorageDirectory(), "temp");
            dir.mkdirs();
            takePhoto.onPickFromCapture(Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg")));
        } else if (limit > 1) {
            takePhoto.onPickMultiple(limit);
        } else {
            takePhoto.onPickFromGallery();
        }
    }
}
