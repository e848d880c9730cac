/*
 * Shows the signed-in user's profile, invite code and a QR code, and prepares a snapshot of that
 * card for sharing. initData fills the profile views from App.sUser, shows a wait dialog and calls
 * getCode, which arms a timeout runnable and requests the code on a worker thread. Results come
 * back through mHandler to doHandlerMessage on the main thread. Message 3 stores and shows the
 * invite code, then downloads the avatar. Every path ends in message 4, which draws the QR,
 * captures llSend into sharePicture and builds the ShareDialog. The fields codeBean, logo and url
 * are shared between the worker threads and the handler.
 */
package com.zalterel.Pesticides.ac.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.socialize.UMShareAPI;
import com.zalterel.Pesticides.Bean.CodeBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.BigLectureHall.ShareDialog;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.util.ZxingUtil;
import com.zalterel.Pesticides.widget.common.CircleImageView;
import com.zalterel.Pesticides.widget.common.HeadLayout;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class MyCodeActivity extends BaseActivity {

    /**
     * Receives the QR bitmap generated in message 4.
     */
    private ImageView code;
    private TextView mTvShareCode;

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        switch (msg.what) {
            // Reached after the avatar step, after a failed request, or after an exception. Only
            // when codeBean and its download URL are both set does this draw anything; the wait
            // dialog is dismissed in every case.
            case 4:
                if (codeBean !=null){
                    if (codeBean.getDownloadUrl()!=null){
                        WeakReference<Bitmap> qrBitmapRef = null;
                        // Encodes the download URL as an 888 by 888 pixel QR bitmap.
                        Bitmap qrBitmap = ZxingUtil.CreateQrCode(codeBean.getDownloadUrl(),888,888);
                        qrBitmapRef = new WeakReference<>(qrBitmap);
                        code.setImageBitmap(qrBitmap);
                        if (logo!=null){
                            user_circleimage.setImageBitmap(logo);
                        }
                        tv_tip.setVisibility(View.VISIBLE);
                        tv_share_code.setVisibility(View.VISIBLE);
                        // The snapshot is taken after the tip and share code are made visible, so
                        // both appear in the shared image; until shareDialog is created here, the
                        // share click does nothing.
                        sharePicture = getViewBitmap(llSend);
                        if (dialog !=null)dialog.dismiss();
                        shareDialog = new ShareDialog(this, sharePicture);
                    }
                }

                if (dialog !=null)dialog.dismiss();
                break;
            case 3:
                Log.e("ExchangeGoodsBean","url:" +url );
                // getCode sends this message only when the response code is 0 or -3.
                codeBean = (CodeBean.JsonResultBean) msg.obj;
                String invitecode = codeBean.getInvitecode();
                // Saved under key "sharedcode" in the "sharecode" preferences; commit writes
                // synchronously on the main thread.
                editor.putString("sharedcode", invitecode);
                editor.commit();
                // The label is rendered grey and the invite code red through HTML font tags.
                mTvShareCode.setText(Html.fromHtml("<font color=\"#666666\">分享码：" + "</font>"+ "<font color=\"#f90338\">" + invitecode + "</font>"));
                // The avatar for the share card is fetched by hand, off the main thread. That
                // thread posts message 4 whether or not the download succeeds.
                if (url != null && url.length() > 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Absolute http or https URLs are used unchanged; a relative path
                                // such as "head/1.png" becomes BaseImageUrl + "head/1.png".
                                if (url.startsWith("http://") || url.startsWith("https://")) {
                                    image = new URL(url);
                                }else {
                                    image = new URL(BaseImageUrl+url);
                                }
                                connection = (HttpURLConnection) image.openConnection();
                                connection.setDoInput(true);
                                connection.connect();
                                inputStream = connection.getInputStream();
                                // If the stream cannot be decoded, logo is null, and case 4 leaves
                                // the avatar view as it is.
                                logo = BitmapFactory.decodeStream(inputStream);
                                inputStream.close();
                                mHandler.sendEmptyMessage(4);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                                mHandler.sendEmptyMessage(4);
                            } catch (IOException e) {
                                e.printStackTrace();
                                mHandler.sendEmptyMessage(4);
                            }
                        }
                    }).start();
                } else {
                    // With no head URL, the launcher icon stands in for the avatar, and message 4
                    // is queued straight away.
                    logo=null;
                    user_circleimage.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
                    mHandler.sendEmptyMessage(4);
                }
                break;

        }
    }

    private TextView phone;
    private TextView username;
    private CircleImageView userimage;
    private HeadLayout headview;
    /**
     * Null until message 4 builds it, which the share click checks for.
     */
    ShareDialog shareDialog;
    /**
     * Written on the download thread and read in case 4; case 4 is posted only after the write, so
     * the read sees the decoded bitmap.
     */
    private Bitmap logo;
    private HttpURLConnection connection;
    private URL image;
    private InputStream inputStream;
    private CircleImageView user_circleimage;
    private LinearLayout llSend;
    private TextView tv_tip;
    private TextView tv_share_code;
    private RelativeLayout mLinearShare;
    private String url;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;
    private CodeBean.JsonResultBean codeBean;
    Dialog dialog;
    /**
     * Created with the no-argument constructor while the activity is being constructed, so it
     * posts to the main thread's looper, and worker threads can use it to reach the UI.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }
    };
    MyHandler.MyRunnable run;

    /**
     * Builds a new MyHandler with this activity, a tag and the wait dialog, then posts its
     * runnable at once; getCode removes that same runnable when the response arrives, which is why
     * run and myHandler are kept as fields.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "MyCodeActivity", null, null, dialog);
        run = myHandler.new MyRunnable();
        myHandler.post(run);

    }

    MyHandler myHandler;
    Bitmap sharePicture;
    /**
     * Prefix for avatar paths that lack an http or https scheme.
     */
    String BaseImageUrl = "http://images.example/";
    /**
     * 将px转换为dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Divides by screen density and adds 0.5 before truncating, so the result rounds to the
        // nearest dp: 301 px at density 2.0 gives 150.5 + 0.5 = 151.
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void initData() {
        // The editor must exist before message 3 arrives, because that case writes the invite code
        // through it.
        mSharedPreferences = getSharedPreferences("sharecode", Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
        mTvShareCode = (TextView) findViewById(R.id.tv_share_code);
        mLinearShare = (RelativeLayout) findViewById(R.id.linear_share);
        llSend = (LinearLayout) findViewById(R.id.ll_send);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_share_code = (TextView) findViewById(R.id.tv_share_code);
        user_circleimage = (CircleImageView) findViewById(R.id.user_circleimage);
        code = (ImageView) findViewById(R.id.code);
        phone = (TextView) findViewById(R.id.phone);
        username = (TextView) findViewById(R.id.user_name);
        userimage = (CircleImageView) findViewById(R.id.user_image);
        headview = (HeadLayout) findViewById(R.id.head_view);
        // Clicks before message 4 has built shareDialog are ignored.
        mLinearShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareDialog !=null){
                    shareDialog.show();
                }
            }
        });
        // App.sUser and its json result must already be set; phone, head URL and nickname are all
        // read from it.
        phone.setText(App.sUser.getJsonResult().getPhone());
        url = App.sUser.getJsonResult().getHeadUrl();
        // Glide loads the URL without the BaseImageUrl prefix, center-cropped and disk-cached;
        // this only fills the profile avatar, and the share card avatar is fetched separately in
        // message 3.
        if (url != null && url.length() > 0) {
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop();
            Glide.with(this)
                    .asBitmap()
                    .apply(options)
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            userimage.setImageBitmap(resource);
                        }
                    });
        } else {
            userimage.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
        }
        username.setText(App.sUser.getJsonResult().getNickName());
        // The dialog is created before getCode so overTime can pass it to MyHandler and message 4
        // can dismiss it.
        dialog = DialogUtil.showWaitDialog(this);
        getCode();

    }
    /**
     * Copies a view's drawing cache into a standalone bitmap, temporarily forcing caching on and a
     * transparent background; returns null when no cache bitmap can be obtained.
     */
    private Bitmap getViewBitmap(View addViewContent) {
        addViewContent.clearFocus();
        addViewContent.setPressed(false);

        boolean willNotCache = addViewContent.willNotCacheDrawing();
        addViewContent.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = addViewContent.getDrawingCacheBackgroundColor();
        addViewContent.setDrawingCacheBackgroundColor(Color.TRANSPARENT);

        // A nonzero old color means an existing cache may have been drawn on that background, so
        // the cache is destroyed to force a transparent rebuild.
        if (color != 0) {
            addViewContent.destroyDrawingCache();
        }
        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }

        // The copy is needed because the cache bitmap is released by destroyDrawingCache just
        // below.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // Restore the view
        addViewContent.destroyDrawingCache();
        addViewContent.setWillNotCacheDrawing(willNotCache);
        addViewContent.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }
    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.actvity_my_code;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so share flows started from the share dialog receive
        // their callbacks.
        UMShareAPI.get(MyCodeActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The request body puts storeId and username into a data object, encodes it with
     * Utils.encodeJsonParam and wraps it under the "data" key. Response codes 0 and -3 lead to
     * message 3; any other code, and any exception, lead to message 4.
     */
    public void getCode() {
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("storeId",App.areaId);
                    data.put("username",App.getUserName());
                    obj.put("data", Utils.encodeJsonParam(data));
                    String result = ServiceCore.doAppRequest("user/getqrcode", obj.toString());
                    Log.e("ExchangeGoodsBean","obj:" +obj.toString() +",s:" +result );
                    // The timeout runnable is removed only after doAppRequest returns; if the
                    // request throws, this line is skipped and the runnable stays posted.
                    myHandler.removeCallbacks(run);
                    CodeBean qrcodeBean = JSON.parseObject(result, CodeBean.class);
                    if (qrcodeBean.getCode() == 0 || qrcodeBean.getCode() == -3) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 3;
                        msg.obj = qrcodeBean.getJsonResult();
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(4);
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                    mHandler.sendEmptyMessage(4);
                }
            }
        }).start();
    }
}
