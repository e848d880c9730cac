/*
 * A dialog anchored at the bottom of the screen with WeChat, WeChat Moments and QQ buttons, each
 * sharing through the UMeng share SDK and then closing the dialog. One constructor shares a web
 * link with a title, description and thumbnail; the other shares a Bitmap as an image. For link
 * shares, if setmHandler was called first, a successful share starts doShare, which reports the
 * article id to the server on a worker thread and sends 1305 or 1306 to that Handler. Image shares
 * never report back to the server.
 */
package com.zalterel.Pesticides.ac.BigLectureHall;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zalterel.Pesticides.Bean.LectureHallBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.common.BaseDialog;
import com.zhy.autolayout.utils.AutoUtils;

import org.json.JSONObject;

public class ShareDialog extends BaseDialog {

    /**
     * Activity passed to the share SDK for both the share action and its images.
     */
    Activity mContext;
    /**
     * Set only by the Bitmap constructor and used only by the image share.
     */
    Bitmap mBitmap;
    private static final String TAG = "ShareDialog";
    /**
     * Article id sent in the share callback; it keeps its default of 0 unless setmHandler is
     * called.
     */
    int id;
    /**
     * Must be called before a link share completes for the server callback to happen; while
     * mHandler is null, onResult skips doShare.
     */
    public void setmHandler(int id,Handler mHandler) {
        this.mHandler = mHandler;
        this.id=id;
    }

    private Handler mHandler;


    private ImageView qq;

    private ImageView wxfr;


    private ImageView wx;
    private TextView sharetitle;

    public ShareDialog(Activity context,String pic,String title,String message,String url) {
        super(context);
        setContentView(R.layout.dialog_share);
        wxfr = (ImageView) findViewById(R.id.wx_fr);
        wx = (ImageView) findViewById(R.id.wx);
        this.mContext = context;
        // The window spans the full width and sits at the bottom, with its height scaled from a
        // design size by AutoUtils.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        lp.height= AutoUtils.getPercentHeightSize(789);
        getWindow().setAttributes(lp);
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(SHARE_MEDIA.WEIXIN,url,title,message,pic,mContext);
            }
        });
        qq = (ImageView) findViewById(R.id.qq);
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(SHARE_MEDIA.QQ,url,title,message,pic,mContext);
            }
        });
        sharetitle = (TextView) findViewById(R.id.share_title);
        wxfr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE,url,title,message,pic,mContext);            }
        });
    }

    public ShareDialog(Activity context,Bitmap bitmap) {
        super(context);
        setContentView(R.layout.dialog_share);
        wxfr = (ImageView) findViewById(R.id.wx_fr);
        wx = (ImageView) findViewById(R.id.wx);
        this.mContext = context;
        this.mBitmap=bitmap;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        lp.height= AutoUtils.getPercentHeightSize(789);
        getWindow().setAttributes(lp);
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(SHARE_MEDIA.WEIXIN,context);
            }
        });
        qq = (ImageView) findViewById(R.id.qq);
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(SHARE_MEDIA.QQ,context);
            }
        });
        sharetitle = (TextView) findViewById(R.id.share_title);
        wxfr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE,context);            }
        });
    }

    private void share(SHARE_MEDIA platform, String url, String title,
                       String message, String pic,Activity mContext) {
        UMWeb web = null;
        if (url.contains("http://") || url.contains("https://")) {
            web = new UMWeb(url);
        } else {
            web = new UMWeb("http://" + url);
        }
        web.setTitle(title);

        web.setThumb(new UMImage(mContext, pic));
        web.setDescription(message);
        UMShareAPI.get(mContext).doShare(mContext, new ShareAction(mContext)
                .setPlatform(platform).withMedia(web), new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtil.i(TAG, "onStart: ");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // The server is told about the share only after the SDK reports success and only
                // when setmHandler gave this dialog a Handler.
                if (mHandler!=null){
                    doShare(id);
                }
                LogUtil.i(TAG, "onResult: ");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtil.i(TAG, "onError: ");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtil.i(TAG, "onCancel: ");
            }
        });

        // The dialog closes as soon as the share is started; the listener still receives the SDK's
        // result after that.
        dismiss();
    }
    /**
     * Shares the stored Bitmap as an image, using the same bitmap as its thumbnail; success only
     * logs, with no server callback.
     */
    private void share(SHARE_MEDIA platform,Activity mContext) {
        UMImage image=new UMImage(mContext,mBitmap);

        image.setThumb(new UMImage(mContext, mBitmap));
        UMShareAPI.get(mContext).doShare(mContext, new ShareAction(mContext)
                .setPlatform(platform).withMedia(image), new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtil.i(TAG, "onStart: ");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LogUtil.i(TAG, "onResult: ");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtil.i(TAG, "onError: ");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtil.i(TAG, "onCancel: ");
            }
        });

        dismiss();
    }
    /**
     * On a new thread it sends storeId, username and articleId, wrapped by Utils.encodeJsonParam
     * under "data", to the share callback endpoint. Code 0 posts 1305 with the parsed
     * LectureHallBean, and an exception posts 1306.
     */
    private void doShare(final int articleId) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                JSONObject jsonObject = new JSONObject();
                JSONObject object = new JSONObject();
                // The message is taken before the request, so the success and exception branches
                // fill in and send the same Message.
                Message msg=mHandler.obtainMessage();
                try {
                    object.put("storeId", App.areaId);
                    object.put("username", App.getUserName());
                    object.put("articleId", articleId);

                    jsonObject.put("data", Utils.encodeJsonParam(object));

                    LectureHallBean bean =JSON.parseObject(ServiceCore.doAppRequest("archive/sharecallback",jsonObject.toString()),LectureHallBean.class);
                    if (bean.getCode()==0){
                        msg.what=1305;
                        msg.obj=bean;
                        mHandler.sendMessage(msg);
                    }else {
                        msg.what=1306;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what=1306;
                    mHandler.sendMessage(msg);
                }

            }
        }).start();
    }
}
