/*
 * Dialog that shows a pickup code as text and as a QR image, with the store name and address and a
 * button that closes the dialog and then calls OnNavigation.
 */
package com.zalterel.Pesticides.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.util.ZxingUtil;

public class MyPoiCodedialog extends Dialog {
    public MyPoiCodedialog(@NonNull Context context, @StyleRes int themeResId, String key, String str,String address,String storeName,OnNavigation onNavigation) {
        super(context, themeResId);
        setContentView(R.layout.item_poi_layout);
        this.mNavigation=onNavigation;

        tv_code=(TextView)findViewById(R.id.tv_code);
        img_code=(ImageView)findViewById(R.id.img_code);
        tv_address=(TextView)findViewById(R.id.tv_address);
        btn_navigation=(Button)findViewById(R.id.btn_navigation);

        tv_code.setText(str);
        tv_address.setText("门店自提点："+storeName+"\n地址："+address);
        // The QR encodes key and code joined by "="; e.g. key "id" and code "123" give "id=123",
        // drawn on a 484 by 484 bitmap.
        Bitmap bitmap= ZxingUtil.CreateQrCode(String.format("%s=%s",key,str),484,484);
        img_code.setImageBitmap(bitmap);
        btn_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onNavi runs; mNavigation is called without a null
                // check, so it must be set.
                dismiss();
                mNavigation.onNavi();
            }
        });
    }
    TextView tv_code;
    ImageView img_code;
    TextView tv_address;
    Button btn_navigation;
    public interface OnNavigation{
        void onNavi();
    }
    OnNavigation mNavigation;
}
