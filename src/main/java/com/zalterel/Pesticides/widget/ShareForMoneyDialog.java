/*
 * Bottom dialog for affiliate sharing of a product: it shows the product image, name, spec and
 * prices, plus a QR code for a share phrase built from the product id and share code. The phrase
 * is the Base64 form of "id=...&affiliate=..." wrapped in a fixed sentence. onCreateView builds it
 * for the QR code, and createlink rebuilds it each time it is copied or shared. The four platform
 * buttons call share, which copies the phrase to the clipboard, sends it as plain text through the
 * Umeng share API and closes the dialog; the link button only copies it. savePic renders
 * rela_share to a bitmap and saves it as a JPEG.
 */
package com.zalterel.Pesticides.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.util.FileUtil;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.util.ZxingUtil;
import com.zalterel.Pesticides.widget.dialog.dialog.widget.base.BottomBaseDialog;

import java.io.UnsupportedEncodingException;

//赚钱的分享
public class ShareForMoneyDialog extends BottomBaseDialog<ShareForMoneyDialog> {
    /**
     * The BaseActivity serves both as the Activity the share calls need and as the Context for the
     * clipboard, toasts and file saving.
     */
    private BaseActivity context;
    View view;
    LayoutInflater inflater;
    Button btnCancel;
    RelativeLayout rela_share;
    String goodId;
    String name;
    String shareCode;
    String format;
    String saleprice;
    String shareprice;
    String shareurl;
    String img;
    OnResultListener mOnResultListener;

    public interface OnResultListener {
        // 1 success, 3 cancelled
        void onShare(int i);

        void onShare(String error);
    }
    /**
     * bitmap keeps the last capture from savePic, qrcode keeps the image drawn in onCreateView,
     * and link keeps the most recently built share phrase.
     */
    Bitmap bitmap;
    Bitmap qrcode;
    String link;
    public ShareForMoneyDialog
            (BaseActivity context, String goodId, String img, String format, String name,
             String saleprice, String shareprice,
             String shareurl, String shareCode, OnResultListener onResultListener) {
        super(context, null);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.goodId = goodId;
        this.name = name;
        this.shareCode = shareCode;
        this.format = format;
        this.img = img;
        this.saleprice = saleprice;
        this.shareprice = shareprice;
        this.shareurl = shareurl;
        mOnResultListener = onResultListener;
    }

    @Override
    public View onCreateView() {
        view = inflater.inflate(R.layout.dialog_shareformoney_layout, null, false);
        ImageView img_icon = (ImageView) view.findViewById(R.id.img_icon);
        Glide.with(context).load(img).into(img_icon);
        TextView tv_goodname = (TextView) view.findViewById(R.id.tv_goodname);
        tv_goodname.setText(name);
        TextView tv_format = (TextView) view.findViewById(R.id.tv_formt);
        tv_format.setText(format);
        TextView tv_shareprice = (TextView) view.findViewById(R.id.tv_shareprice);
        tv_shareprice.setText("¥" + shareprice);
        TextView tv_saleprice = (TextView) view.findViewById(R.id.tv_saleprice);
        tv_saleprice.setText("销售价:¥" + saleprice);
        ImageView img_qrcode = (ImageView) view.findViewById(R.id.img_qrcode);
        // Example: goodId "12" and shareCode "ab" give "id=12&affiliate=ab", which is 18 UTF-8
        // bytes and so 24 Base64 characters. A null value is formatted as the text "null".
        String str = String.format("id=%s&affiliate=%s", goodId, shareCode);
        String code=setEncryption(str);
        link = String.format("【%s】$%s$复制这句话后打开\n\uD83D\uDC49农邻居\uD83D\uDC48", name,code);
        // The QR code encodes the whole phrase, not only the Base64 code, at 350 by 350 pixels.
        qrcode = ZxingUtil.CreateQrCode(link, 350, 350);
        img_qrcode.setImageBitmap(qrcode);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        // rela_share is the area savePic captures, so savePic only works after onCreateView has
        // run.
        rela_share = (RelativeLayout) view.findViewById(R.id.rela_share);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.rela_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writing the fallback into shareurl keeps it for later clicks; share itself sends
                // only the phrase text.
                if (shareurl == null) {
                    shareurl = "http://www.baidu.com";
                }
                share(SHARE_MEDIA.WEIXIN, context);
            }
        });
        view.findViewById(R.id.rela_wechatcirlce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareurl == null) {
                    shareurl = "http://www.baidu.com";
                }

                share(SHARE_MEDIA.WEIXIN_CIRCLE, context);

            }
        });
        view.findViewById(R.id.rela_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareurl == null) {
                    shareurl = "http://www.baidu.com";
                }
                share(SHARE_MEDIA.QQ, context);
            }
        });
        view.findViewById(R.id.rela_qqcircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareurl == null) {
                    shareurl = "http://www.baidu.com";
                }
                share(SHARE_MEDIA.QZONE, context);
            }
        });
        view.findViewById(R.id.rela_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phrase is rebuilt and copied before the toast, so the message matches what
                // is on the clipboard.
                createlink();
                ToastUtils.showToast(context, "农邻居口令已复制，快去粘贴吧");
            }
        });
        return view;
    }

    /**
     * Recomputes the phrase from the current fields and replaces the clipboard content with it.
     * share also calls this, so every platform share leaves the phrase copied.
     */
    public void createlink() {
        String str = String.format("id=%s&affiliate=%s", goodId, shareCode);
        String code=setEncryption(str);
        link = String.format("【%s】$%s$复制这句话后打开\n\uD83D\uDC49农邻居\uD83D\uDC48", name,code);
        copytoclip(link);
    }

    /**
     * 保存图片
     */
    public void savePic() {
        // Null means the drawing cache could not be built; then nothing is saved and no toast is
        // shown.
        bitmap = getViewBitmap(rela_share);
        if (bitmap == null) {
            return;
        }
        // The current time in milliseconds gives each saved file its own name.
        FileUtil.saveBitmap(context, bitmap, System.currentTimeMillis() + ".JPEG");
        ToastUtils.showToast(context, "图片已保存到本地相册");
    }

    public void copytoclip(String content) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
        ClipData mClipData = ClipData.newPlainText("Label", content);
        // 将ClipData内容放到系统剪贴板里。
        clip.setPrimaryClip(mClipData);
    }

    /**
     * @des 分享
     */
    private void share(SHARE_MEDIA medial, Activity activity) {
        // createlink runs first so that link is current, and also on the clipboard, when the text
        // is sent.
        createlink();
        // The share carries only the phrase text, with no web media or image.
        UMShareAPI.get(activity).doShare(
                activity,
                new ShareAction(activity)
                        .withText(link)
                        .setPlatform(medial)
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
                        mOnResultListener.onShare(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        mOnResultListener.onShare(3);
                    }
                });
        // The dialog closes right after the share starts. The callbacks above arrive later, and
        // mOnResultListener must be non-null because each of them calls it without a check.
        dismiss();
    }

    private Bitmap getViewBitmap(View view) {
        view.clearFocus();//有光标的时候 背景图和光标会分离
        view.setPressed(false);// 防止点击之后的选中底色
        // The caching flag and background color are saved first so that both return paths can
        // restore the view to its earlier state.
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        int color = view.getDrawingCacheBackgroundColor();
        // A background of 0 means no fill color. If a fill was set before, any existing cache was
        // built with it, so that cache is destroyed and buildDrawingCache makes a fresh one.
        view.setDrawingCacheBackgroundColor(0);
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
            return null;
        }
        // A copy is taken because the cache bitmap belongs to the view and is freed by
        // destroyDrawingCache on the next line.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();// 必须销毁，和清空，否则永远都是截图
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    /**
     * Base64-encodes the UTF-8 bytes of content without any key or cipher. NO_WRAP keeps the
     * output on one line so it sits whole between the $ markers. The catch path returns an empty
     * string.
     */
    public String setEncryption(String content) {
        try {
            return android.util.Base64.encodeToString(content.getBytes("utf-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Empty; all view setup is done in onCreateView.
     */
    @Override
    public void setUiBeforShow() {

    }
}
