/*
 * Bottom dialog that shares a web link, with title, description and thumbnail, to one of four
 * social platforms through the Umeng share API. The constructor only stores the data. onCreateView
 * inflates the layout, shows the image and title, and wires one click handler per platform. Each
 * handler puts a fallback URL in place when shareurl is null, then calls share, which builds the
 * web media, starts the share and closes the dialog at once. Outcomes reach the caller later
 * through OnResultListener.
 */
package com.zalterel.Pesticides.widget;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.widget.dialog.dialog.widget.base.BottomBaseDialog;

public class ShareDialog extends BottomBaseDialog<ShareDialog> {
    /**
     * Held as an Activity because the share calls need one; the constructor's cast throws
     * ClassCastException if a plain Context is passed.
     */
    private Activity context;
    View view;
    LayoutInflater inflater;
    Button btnCancel;
    String content;
    String title;
    String img;
    String shareurl;
    OnResultListener mOnResultListener;

    /**
     * Caller callback for share outcomes: the int overload gets 1 for success and 3 for cancel,
     * and the String overload gets the error message.
     */
    public interface OnResultListener {
        // 1 success, 3 cancelled
        void onShare(int i);

        void onShare(String error);
    }

    public ShareDialog
            (Context context, String img, String content, String title, String shareurl, OnResultListener onResultListener) {
        super(context, null);
        this.context = (Activity) context;
        inflater = LayoutInflater.from(context);
        this.title = title;
        this.content = content;
        this.img = img;
        this.shareurl = shareurl;
        mOnResultListener = onResultListener;
    }

    @Override
    public View onCreateView() {
        view = inflater.inflate(R.layout.dialog_share_layout, null, false);
        ImageView img_icon = (ImageView) view.findViewById(R.id.img_icon);
        // Glide loads img asynchronously into the icon; the same img value is reused as the share
        // thumbnail.
        Glide.with(context).load(img).into(img_icon);
        TextView tv_goodname = (TextView) view.findViewById(R.id.tv_goodname);
        tv_goodname.setText(title);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.rela_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fallback is written into the field, so later clicks in any of the four
                // handlers reuse it; an empty string is not replaced, only null.
                if (shareurl == null) {
                    shareurl = "http://www.baidu.com";
                }
                share(SHARE_MEDIA.WEIXIN, shareurl, title, content, img, context);
            }
        });
        view.findViewById(R.id.rela_wechatcirlce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareurl == null) {
                    shareurl = "http://www.baidu.com";
                }
                share(SHARE_MEDIA.WEIXIN_CIRCLE, shareurl, title, content, img, context);
            }
        });
        view.findViewById(R.id.rela_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareurl == null) {
                    shareurl = "http://www.baidu.com";
                }
                share(SHARE_MEDIA.QQ, shareurl, title, content, img, context);
            }
        });
        view.findViewById(R.id.rela_qqcircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareurl == null) {
                    shareurl = "http://www.baidu.com";
                }
                share(SHARE_MEDIA.QZONE, shareurl, title, content, img, context);
            }
        });
        return view;
    }

    /**
     * @des 分享
     */
    private void share
            (SHARE_MEDIA medial, String url, String name, String des, String img_paht, Activity activity) {
        // The shared item is a web page card: url is the link target, name the title, des the
        // description, and img_paht is loaded as the thumbnail.
        UMWeb web = new UMWeb(url);
        web.setTitle(name);//标题
        web.setThumb(new UMImage(activity, img_paht));  //缩略图
        web.setDescription(des);//描述

        // doShare starts the share and the listener runs later on completion; it is the only path
        // back to mOnResultListener, which must be non-null because every callback calls it
        // without a check.
        UMShareAPI.get(activity).doShare(
                activity,
                new ShareAction(activity)
                        .setPlatform(medial)
                        .withMedia(web)
                , new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        mOnResultListener.onShare(1);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.i("ExchangeGoodsBean", "error:" + throwable.getMessage());
                        // The message is passed on as is, so the caller may receive null when the
                        // throwable carries no message.
                        mOnResultListener.onShare(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        mOnResultListener.onShare(3);
                    }
                });
        // The dialog closes right after the share starts rather than after the result, so the
        // listener callbacks arrive once the dialog is already gone.
        dismiss();
    }

    /**
     * Nothing is set up before showing; all view work happens in onCreateView.
     */
    @Override
    public void setUiBeforShow() {

    }
}
