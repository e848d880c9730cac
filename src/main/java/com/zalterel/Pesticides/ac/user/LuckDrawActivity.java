/*
 * Hosts a web-based lucky-draw page in a WebView and connects it to native order, award and WeChat
 * mini-program flows. initData loads the page URL from the intent extras and exposes JsInterface
 * as "AndroidWebView". The page reports draw details through backCartIdFromJs, which starts
 * queryAffiliate; its result reaches mHandler as message 10005, which sends a mini-program card to
 * WeChat. When the user comes back, onNewIntent or onRestart either checks out the cart or claims
 * the award, once. Background threads do the network calls and post coded messages to mHandler,
 * which updates the UI on the main thread.
 */
package com.zalterel.Pesticides.ac.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalterel.Pesticides.Bean.ActivityDetailBean;
import com.zalterel.Pesticides.Bean.ComfineOrderBean;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.common.MainTabActivity;
import com.zalterel.Pesticides.ac.order.ComfineOrderActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.ContextExit;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.SPUtils;
import com.zalterel.Pesticides.util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

public class LuckDrawActivity extends BaseActivity {

    /**
     * The page shown here is chosen by the "url" extra; JsInterface is the only native bridge it
     * gets.
     */
    WebView webView;
    /**
     * Set from the "type" extra; 1, 2 and 3 pick the title, the order entry type and the
     * mini-program path, and the default 0 matches none of them.
     */
    int type = 0;

    /**
     * Stays null until the page calls backCartIdFromJs, so onNewIntent and onRestart do nothing
     * before that callback.
     */
    String cartId;
    /**
     * Set after the first return that happens once cartId is known, so checkout or award claiming
     * runs at most once per activity instance.
     */
    boolean isCheck;

    /**
     * Starts as an empty string so the equals("1") checks in onNewIntent and onRestart can run
     * before the page reports a value.
     */
    String drawType = "";
    String activityId;
    String orderNumber;
    /**
     * Written by the queryAffiliate worker thread and read later on the main thread when choosing
     * a mini-program path or deciding whether to claim.
     */
    ActivityDetailBean activityDetailBean;
    String acType;

    /**
     * Created by overTime on each acceptAward call; acceptAward's worker removes run from it when
     * the server replies.
     */
    MyHandler myHandler;
    MyHandler.MyRunnable run;

    /**
     * Shared by checkOut, acceptAward and overTime; every mHandler branch except 10005 dismisses
     * it if the context is still valid.
     */
    Dialog mWaitDialog;

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("deprecation")
    @Override
    public void initData() {
        context = this;
        App.luckDraw = 1;
        View contentView = findViewById(R.id.include_toolbar);
        View statusbar = contentView.findViewById(R.id.statusbar);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        View img_back = contentView.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Gives the placeholder view the status bar's height, so the toolbar below it is not
        // covered by the status bar.
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusBarHeight(LuckDrawActivity.this));
        statusbar.setLayoutParams(lp);
        String url = "";
        // Without extras, type stays 0 and url stays empty, so no title is set and an empty URL is
        // loaded.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                type = getIntent().getExtras().getInt("type");
                url = getIntent().getExtras().getString("url");
            }
        }

        if (type == 1) {
            tv_title.setText("一分钱抽奖");
        } else if (type == 2) {
            tv_title.setText("拆红包");
        } else if (type == 3) {
            tv_title.setText("抽奖大转盘");
        }

        webView = (WebView) findViewById(R.id.webview);

        webView.setWebChromeClient(new WebChromeClient());
        // Clears the cache, including disk files, before loading, so the draw page is fetched
        // fresh each time the screen opens.
        webView.clearCache(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MiB limit for the application cache stored in
        // the app's cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        // Must be registered before loadUrl so scripts on the first page can already call
        // window.AndroidWebView methods.
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");

        webView.loadUrl(url);
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_luck_draw;
    }

    /**
     * Posts the order/checkout call for the cart the page reported; on success mHandler gets 1234
     * with the parsed bean, on any exception 1235.
     */
    public void checkOut() {
        mWaitDialog = DialogUtil.showWaitDialog(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("username", App.getUserName());
                    data.put("cartId", cartId + "");
                    data.put("groupByStore", 1);
                    data.put("storeId", App.areaId);
                    obj.put("data", data);
                    Log.i("ExchangeGoodsBean", "obj1:" + obj.toString());
                    String s1 = ServiceCore.doAppRequest("order/checkout", obj.toString());
                    Log.i("ExchangeGoodsBean", "s1:" + s1);
                    // If parsing fails, the exception skips message 1234 and the catch sends 1235,
                    // so the wait dialog is dismissed either way.
                    ComfineOrderBean comfineOrderBean = JSON.parseObject(s1, ComfineOrderBean.class);
                    Message message = Message.obtain();
                    message.what = 1234;
                    message.obj = comfineOrderBean;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1235);
                }
            }
        }).start();
    }


    /**
     * Created during field initialisation on the thread that builds the activity, so its messages
     * are handled there, which lets the worker threads hand UI work back to it.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            HandlerMessage(msg);
        }
    };

    /**
     * Dispatches on message codes: 1234 and 1235 from checkOut, 10003 and 10004 from acceptAward
     * and getUserInfo, 10005 from queryAffiliate, and 1530, which only shows a toast.
     */
    public void HandlerMessage(Message msg) {
        switch (msg.what) {
            case 1234:
                if (mWaitDialog != null &&
                        ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                ComfineOrderBean comfineOrderBean = (ComfineOrderBean) msg.obj;
                Intent intent = new Intent(context, ComfineOrderActivity.class);
                intent.putExtra("data", comfineOrderBean);
                // Type 3 enters the order screen as 100 and type 1 as 101; for type 2 no entertype
                // extra is added.
                if (type == 3) {
                    intent.putExtra("entertype", 100);
                } else if (type == 1) {
                    intent.putExtra("entertype", 101);
                }
                intent.putExtra("cartId", cartId);
                startActivity(intent);
                // Finishing here means that backing out of the order screen skips the draw page.
                finish();

                break;
            case 1235:
                if (mWaitDialog != null &&
                        ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                ToastUtils.showToast(App.sThis, "商品信息加载失败");
                break;
            case 1530:
                if (mWaitDialog != null &&
                        ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                ToastUtils.showToast(App.sThis, "商品已经下架");
                break;
            case 10004:
                if (mWaitDialog != null &&
                        ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                // The text comes from the sender: the server's msg field, or a fixed failure text
                // when an exception was caught.
                ToastUtils.showToast(context, (String) msg.obj);
                break;
            case 10003:
                if (mWaitDialog != null &&
                        ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                ToastUtils.showToast(context, "领取成功");
                // Reached only after the award call and the profile refresh both returned code 0.
                finish();
                break;
            case 10005:
                // Runs whether or not the activity lookup succeeded; a failed lookup never sends
                // 10005, so nothing is shared then.
                dispathToSmallProgram();
                break;

        }
    }

    /**
     * Attaches a fresh MyRunnable, holding the current wait dialog, to a new MyHandler and posts
     * it right away; acceptAward removes it once the award response has arrived.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "LuckDrawActivity", null, null, mWaitDialog);
        run = myHandler.new MyRunnable();
        // Value handed to MyRunnable as stands; its meaning is defined in MyHandler.
        run.time = 30;
        myHandler.post(run);
    }

    /**
     * Builds a WeChat mini-program message whose page path depends on type and sends it to a chat
     * session through the WeChat SDK.
     */
    private void dispathToSmallProgram() {
        IWXAPI api = WXAPIFactory.createWXAPI(LuckDrawActivity.this, "YOUR_WECHAT_APP_ID");
        String affiliate = "";
        String path = "";
        if (type == 1) {
            //一分钱抽奖
            path = "/pages/oneCentPrize/list/list";
        } else if (type == 2) {
            path = "/pages/redEnvelope/redEnvelope";
            //拆红包
        } else if (type == 3) {
            //抽奖大转盘
            if (activityDetailBean != null) {
                // For type 3 the affiliate from the activity lookup goes into the query string,
                // e.g. an affiliate of 42 gives "/pages/turnplate/turnplate?affiliate=42"; with no
                // lookup result the path stays empty.
                if (activityDetailBean.getJsonResult() != null) {
                    affiliate = activityDetailBean.getJsonResult().getAffiliate();
                    path = "/pages/turnplate/turnplate?affiliate=" + affiliate;
                }
            }
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // The fallback web page link that the SDK uses for clients that cannot open mini-programs.
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE; // 正式版
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "幸运大抽奖";                    // 小程序消息title
        msg.description = "幸运大抽奖";               // 小程序消息desc
        // The cover image is read from the app assets and encoded as PNG bytes.
        msg.thumbData = Bitmap2Bytes(getImageFromAssetsFile("zhuanpan.png"));    // 小程序消息封面图片
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; // 发送给微信好友
        api.sendReq(req);
    }

    /**
     * Returns null when the asset cannot be opened or decoded, because the exception is caught and
     * image keeps its initial value.
     */
    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Compresses to PNG, which is lossless, so the quality value 100 has no effect on the output.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Rasterises the drawable at its intrinsic size and returns PNG bytes, or null when drawable
     * is null.
     */
    public synchronized byte[] drawableToByte(Drawable drawable) {

        if (drawable != null) {

            // Translucent drawables need an alpha channel, so they get ARGB_8888; opaque ones use
            // the smaller RGB_565.
            Bitmap bitmap = Bitmap
                    .createBitmap(
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                    : Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(bitmap);

            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());

            drawable.draw(canvas);

            // An initial capacity of 4 bytes per pixel, e.g. 100 x 50 gives 20,000, so the stream
            // rarely has to grow while PNG data is written.
            int size = bitmap.getWidth() * bitmap.getHeight() * 4;

            ByteArrayOutputStream out = new ByteArrayOutputStream(size);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            return out.toByteArray();
        }
        return null;

    }

    /**
     * Its methods run on a WebView background thread, not on the UI thread, when the page calls
     * them.
     */
    private class JsInterface {
        private Context mContext;

        public JsInterface(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * 与js交互时用到的方法，在js里直接调用的
         */
        @JavascriptInterface
        public String showInfoFromJs() {
            // Returns the head URL, nickname, username and token joined by commas in that order;
            // App.sUser and its result must already be set.
            String userInfo = App.sUser.getJsonResult().getHeadUrl() + "," +
                    App.sUser.getJsonResult().getNickName() + "," +
                    App.sUser.getJsonResult().getUsername() + "," +
                    App.sUser.getJsonResult().getToken();
            // 不在日志中输出token
            Log.i("ExchangeGoodsBean", "aa:" + App.sUser.getJsonResult().getHeadUrl() + "," +
                    App.sUser.getJsonResult().getNickName() + "," +
                    App.sUser.getJsonResult().getUsername());
            return userInfo;
        }

        @JavascriptInterface
        public void clickFromJs(int index) {
            Log.i("ExchangeGoodsBean", "index:" + index);
            // Index 1 opens QianDaoDetailActivity on top of this page; index 2 goes back to the
            // main tab and closes the draw page; other indexes do nothing.
            if (index == 1) {
                Intent intent = new Intent(LuckDrawActivity.this, QianDaoDetailActivity.class);
                startActivity(intent);
            } else if (index == 2) {
                Intent intent = new Intent(LuckDrawActivity.this, MainTabActivity.class);
                intent.putExtra("toMain", "1");
                startActivity(intent);
                finish();
            }

        }

        /**
         * Stores the page's draw result for later use by checkOut and acceptAward, then starts the
         * activity lookup that leads to the WeChat share.
         */
        @JavascriptInterface
        public void backCartIdFromJs(String cartId, String drawType, String activityId, String orderNumber, String acType) {
            LuckDrawActivity.this.cartId = cartId;
            LuckDrawActivity.this.drawType = drawType;
            Log.i("ExchangeGoodsBean", "cartId:" + LuckDrawActivity.this.cartId + ",type:" + drawType + ",orderNumber:" + orderNumber);
            LuckDrawActivity.this.activityId = activityId;
            LuckDrawActivity.this.orderNumber = orderNumber;
            LuckDrawActivity.this.acType = acType;
            queryAffiliate();
        }
    }

    /**
     * Same logic as onRestart; whichever of the two runs first after cartId is known does the
     * work, and isCheck stops the other.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (cartId == null) {
            return;
        }
        Log.i("ExchangeGoodsBean", "onNewIntent");
        if (!isCheck) {
            // A drawType of "1" means checkout. Otherwise the award is claimed only when the
            // loaded activity has needPushOnView == 1; any other value just shows the success
            // toast.
            if (drawType.equals("1")) {
                checkOut();
            } else if (activityDetailBean != null && activityDetailBean.getJsonResult() != null) {
                if (activityDetailBean.getJsonResult().getNeedPushOnView() == 1) {
                    acceptAward();
                } else {
                    ToastUtils.showToast(context, "领取成功");
                }
            }
        }
        // Set even when no branch ran, for example when activityDetailBean was still null, so a
        // later return does not try again.
        isCheck = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (cartId == null) {
            return;
        }
        Log.i("ExchangeGoodsBean", "onRestart");
        if (!isCheck) {
            if (drawType.equals("1")) {
                checkOut();
            } else if (activityDetailBean != null && activityDetailBean.getJsonResult() != null) {
                if (activityDetailBean.getJsonResult().getNeedPushOnView() == 1) {
                    acceptAward();
                } else {
                    ToastUtils.showToast(context, "领取成功");
                }
            }
        }
        isCheck = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("ExchangeGoodsBean", "onPause");
    }


    /**
     * Claims the award on a worker thread; code 0 goes on to getUserInfo on the same thread, while
     * a non-zero code or any exception gives message 10004.
     */
    public void acceptAward() {
        mWaitDialog = DialogUtil.showWaitDialog(this);
        // Must follow showWaitDialog, since overTime passes the new mWaitDialog to MyHandler.
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("username", App.getUserName());
                    data.put("orderNumber", orderNumber);
                    data.put("activityId", activityId);
                    data.put("acType", acType);
                    obj.put("data", data);
                    Log.i("ExchangeGoodsBean", "obj1:" + obj.toString());
                    String result = ServiceCore.doAppRequest("card/acceptAward", obj.toString());
                    Log.i("ExchangeGoodsBean", "s1:" + result);
                    // Removed as soon as a response string arrives, before it is parsed; if
                    // doAppRequest throws, the runnable stays posted.
                    if (myHandler != null && run != null) {
                        myHandler.removeCallbacks(run);
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    Message message = Message.obtain();
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        getUserInfo();
                    } else {
                        String msg = jsonObject.getString("msg");
                        message.what = 10004;
                        message.obj = msg;
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendMessage(mHandler.obtainMessage(10004, "领取失败"));
                }
            }
        }).start();
    }

    /**
     * 从服务器获取用户个人信息
     */
    private void getUserInfo() {
        // Called from acceptAward's worker thread, so this network call also runs off the UI
        // thread; if App.sUser is null it returns without sending any message.
        if (App.sUser == null) {
            return;
        }
        // first we create the request message parameters
        JSONObject obj = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("username", App.sUser.getJsonResult().getUsername());
            data.put("isThirdparty", "1");
            obj.put("data", data);

            // "isThirdparty" is sent as the string "1", not as a number.
            String s = ServiceCore.doAppRequest("user/getuserinfo", obj.toString());
            LogUtil.i("ExchangeGoodsBean", "obj:" + obj.toString() + "getuserinfo:" + s);
            User user = JSON.parseObject(s, User.class);
            Message message = mHandler.obtainMessage();
            // On code 0 the new User replaces App.sUser, is marked logged in, and its raw JSON is
            // saved under "User" so the stored profile matches memory.
            if (user.getCode() == 0) {
                App.sUser = user;
                App.sUser.setLogin(true);
                SPUtils.setSharedStringData(context, "User", s);
                message.what = 10003;
                mHandler.sendMessage(message);
            } else {
                String msg = user.getMsg();
                message.what = 10004;
                message.obj = msg;
                mHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendMessage(mHandler.obtainMessage(10004, "领取失败"));
        }

    }

    /**
     * Looks up the LUCK_DRAW activity for the current user on a worker thread; on any exception
     * nothing is posted and activityDetailBean keeps its old value.
     */
    public void queryAffiliate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("username", App.getUserName());
                    data.put("cardType", "LUCK_DRAW");
                    obj.put("data", data);
                    Log.i("ExchangeGoodsBean", "obj1:" + obj.toString());
                    String result = ServiceCore.doAppRequest("card/getactivity", obj.toString());
                    Log.i("ExchangeGoodsBean", "s1:" + result);
                    // This assignment finishes before 10005 is sent, so dispathToSmallProgram and
                    // later lifecycle checks see the new bean.
                    activityDetailBean = JSON.parseObject(result, ActivityDetailBean.class);
                    mHandler.sendEmptyMessage(10005);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
