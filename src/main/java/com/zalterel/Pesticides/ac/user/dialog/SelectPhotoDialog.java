/*
 * A bottom dialog offering camera or album, plus static helpers that launch those two pickers. The
 * dialog itself starts nothing: a click dismisses it and, if a Handler was set through
 * setmHandler, sends message 1 for camera or 2 for album. The caller then runs startCarmera or
 * startAlbum. Results come back to the activity's onActivityResult with request code 2 for the
 * camera and 1 for the album.
 */
package com.zalterel.Pesticides.ac.user.dialog;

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

public class SelectPhotoDialog extends Dialog {
    Activity ac;
    private TextView selectcamera;
    private TextView selectalbum;
    /**
     * Optional. When it is unset, the camera and album choices only close the dialog.
     */
    private Handler mHandler;
    private TextView cancel;

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public SelectPhotoDialog(@NonNull Activity ac, int themeResId) {
        super(ac, themeResId);
        this.ac = ac;
        setContentView(R.layout.dialog_select_photo);

        cancel = findViewById(R.id.cancel);
        selectalbum = findViewById(R.id.select_album);
        selectcamera = findViewById(R.id.select_camera);
        selectcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPhotoDialog.this.dismiss();
                if (mHandler != null)
                    mHandler.sendEmptyMessage(1);
            }
        });
        selectalbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPhotoDialog.this.dismiss();
                if (mHandler != null)
                    mHandler.sendEmptyMessage(2);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPhotoDialog.this.dismiss();
            }
        });




        // 设置window属性
        android.view.WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(attributes);

    }


    /**
     * Prepares an empty file named imgPath in the app's external cache directory and asks a camera
     * app to write the photo there. The image is then read from that file, not from the result
     * Intent.
     */
    public static void startCarmera(Activity ac, String imgPath) {

        // 拍照获取图片 android7.0之后要使用fileProvider
        File outputImage = new File(ac.getExternalCacheDir(), imgPath);
        try {
            // Deleting and then creating the file hands the camera a fresh empty file. A failure
            // here is only logged, and the intent is still sent.
            if (outputImage.exists()) {  //判断是否已经存在， 存在删除
                outputImage.delete();
            }

            outputImage.createNewFile();  //创建文件
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri imguri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imguri = FileProvider.getUriForFile(ac, ac.getPackageName() + ".fileprovider", outputImage);
        } else {
            imguri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imguri);
        ac.startActivityForResult(intent, 2);

    }


    public static void startAlbum(Activity ac) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Restricts the picker to images.
        intent.setType("image/*");
        ac.startActivityForResult(intent, 1);
    }


}
