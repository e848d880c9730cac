/*
 * Shows a bottom dialog with camera, album, video and cancel buttons. Each of the first three
 * dismisses the dialog and then reports the choice as an empty Handler message (1, 2 or 3), if a
 * Handler was set. The static helpers launch the camera or the image picker for an activity's
 * onActivityResult. Their request codes are separate from the message codes: camera is message 1
 * but request 2, and album is message 2 but request 1.
 */
package com.zalterel.Pesticides.ac.gongqiu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalterel.Pesticides.R;

import java.io.File;

public class SelectPhotoVideoDialog extends Dialog {
    private TextView selectcamera, selectalbum, cancel, select_video;
    Activity ac;
    /**
     * Optional. If it is left null, the three choice buttons just close the dialog and report
     * nothing.
     */
    private Handler mHandler;

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public SelectPhotoVideoDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        ac = context;
        setContentView(R.layout.dialog_select_photo);
        cancel = (TextView) findViewById(R.id.cancel);
        selectalbum = (TextView) findViewById(R.id.select_album);
        selectcamera = (TextView) findViewById(R.id.select_camera);
        select_video = (TextView) findViewById(R.id.select_video);
        selectcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mHandler != null) {
                    // Message 1 means camera, 2 means album and 3 means video. The code is sent
                    // after dismiss(), so the dialog is already closing when the handler runs.
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
        selectalbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        });
        select_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(3);
                }
            }
        });
        // Makes the video choice visible whatever the layout sets.
        select_video.setVisibility(View.VISIBLE);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Pins the window to the bottom edge, centred horizontally.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(params);
    }

    public static void startCarmera(Activity ac, String savePath) {
        // The photo goes under the app's external cache directory at the given relative path.
        File outputImage = new File(ac.getExternalCacheDir(), savePath);
        try {
            // Any older file at this path is removed and an empty one is created, so the camera
            // writes into a fresh file. If this fails, the error is printed and the intent is
            // still launched.
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri imageUri;
        // From Android N on, the file is exposed through a FileProvider whose authority is the
        // package name plus ".fileprovider". That provider must be declared with this authority.
        // Older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(ac, ac.getPackageName() + ".fileprovider", outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 2 is used for the camera.
        ac.startActivityForResult(intent, 2);
    }

    public static void startAlbum(Activity ac) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Request code 1 is used for the album.
        ac.startActivityForResult(intent, 1);
    }
}
