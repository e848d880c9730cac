/*
 * A dialog card showing a person's name, phone and round avatar, closed by tapping its content
 * area. The constructor only stores the three values, and onCreate inflates the layout and binds
 * them. The card therefore shows the values as they were at construction.
 */
package com.zalterel.Pesticides.ac.user.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.widget.common.BaseDialog;
import com.zalterel.Pesticides.widget.common.CircleImageView;

public class ShowDrawDialog extends BaseDialog {

    TextView tv_name;
    TextView tv_phone;
    CircleImageView img_head;
    RelativeLayout rela_content;

    String name;
    String phone;
    String url;
    public ShowDrawDialog(Context context,String name,String phone,String url) {
        super(context);
        this.name=name;
        this.phone=phone;
        this.url=url;
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_drawlayout);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        img_head = findViewById(R.id.img_head);
        this.name=name;
        this.phone=phone;
        this.url=url;

        tv_name.setText(name);
        tv_phone.setText(phone);
        RequestOptions options = new RequestOptions();
        // Caches both the source data and the transformed image on disk, and crops the image to
        // fill the view.
        options.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
        // asBitmap decodes a single still image, so an animated source shows only its first frame.
        Glide.with(getContext())
                .asBitmap()
                .apply(options)
                .load(url)
                .into(img_head);

        rela_content = findViewById(R.id.rela_content);
        // Any tap on the content container dismisses the dialog.
        rela_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
