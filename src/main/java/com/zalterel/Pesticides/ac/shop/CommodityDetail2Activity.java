/*
 * Shows one product: it loads the product's details from the server, lets the user pick one value
 * in each spec row to pin down a concrete combination, checks stock and delivery time for the
 * chosen quantity and address, and starts the favourite, share, add-to-cart and buy actions. Every
 * network call runs on its own background thread. Each thread reports back by posting a Message,
 * and doHandlerMessage handles that message on the main thread according to its what code. The
 * flow starts in initData. The detail reply fills the page through setPageData. Selecting specs
 * sets mCurGespec and calls getInfoForDelivery. That reply sets IsInstantDelivery, which decideBy
 * checks before cart, buy and quantity increase.
 */
package com.zalterel.Pesticides.ac.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zalterel.Pesticides.Bean.ActivityDetailBean;
import com.zalterel.Pesticides.Bean.CollectGoodsAddress;
import com.zalterel.Pesticides.Bean.ComfineOrderBean;
import com.zalterel.Pesticides.Bean.GoodsDetail;
import com.zalterel.Pesticides.Bean.InstantDeliveryBean;
import com.zalterel.Pesticides.Bean.SystemConfBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.common.MainTabActivity;
import com.zalterel.Pesticides.ac.order.ComfineOrderActivity;
import com.zalterel.Pesticides.ac.user.CollectGoodsAddressEditActivity;
import com.zalterel.Pesticides.ac.user.CollectgoodsAddressActivity;
import com.zalterel.Pesticides.ac.user.ImageBrowseActivity;
import com.zalterel.Pesticides.ac.user.LoginActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.BannerImageLoader;
import com.zalterel.Pesticides.util.CacheUtil;
import com.zalterel.Pesticides.util.ContextExit;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.GlideLoadUtils;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.TimeUtil;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.ShareDialog;
import com.zalterel.Pesticides.widget.common.CircleImageView;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zalterel.Pesticides.widget.common.ImageTextButton;
import com.zalterel.Pesticides.widget.common.ObservableScrollView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 商品详情
 */
public class CommodityDetail2Activity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ExchangeGoodsBean";
    ImageView bigshopimg;
    TextView hot_flag; //商品标志
    TextView shoping_name;
    TextView shop_price; //商品价格
    TextView tv_discount;//商品折扣价
    TextView tv_format, tv_status_desc; //商品规格
    EditText num;
    ImageView img_add, img_down;
    Banner banner;
    RelativeLayout rela_noaddress, rela_hasaddress, rela_switch, rela_memberprice;
    TextView tv_address, tv_addtip;
    ImageTextButton shoucang;
    ImageView img_share;
    RelativeLayout rela_comment;
    WebView mWebView;
    RecyclerView recycle_format;
    TextView tv_commentcount, tv_morecomment;
    LinearLayout linear_gttr;
    View include_comment;
    private Button addcart, buy;
    private TextView gohome;
    /**
     * Product detail from the last successful getgoodsinfo reply, stored in the 1234 handler case
     * before the page is filled. It is null until then, which is why the favourite and share taps
     * check it first. The 1238 case changes its favourite flag in place.
     */
    GoodsDetail detail;
    private HeadLayout headview;
    private ObservableScrollView scollerBar;
    LayoutInflater inflater;
    Dialog mWaitDialog;
    /**
     * Text taken from the starting intent. The detail, cart and buy requests send it as
     * "password". When it is non-empty, the page shows member prices and hides the share icon and
     * the add-to-cart button.
     */
    String clipContent = "";
    /**
     * overTime builds a new helper and runnable before each blocking request. The request threads
     * remove run once their reply arrives, so these fields always point at the latest pair.
     */
    MyHandler myHandler;
    MyHandler.MyRunnable run;
    private TextView cart;
    TextView shop_marketprice;
    /**
     * Spec combination that matches the current tag selection. It is null while the selection is
     * incomplete or matches nothing. The stock query, the quantity buttons, add-to-cart and buy
     * all read it.
     */
    GoodsDetail.JsonResultBean.GoodsBean.GspecBean.ListBeanXXX mCurGespec;
    InstantDeliveryBean instantDeliveryBean;
    /**
     * Delivery state from the last getgoodsstock reply. It decides the status text and the buy
     * button in the 20000 case and the outcome of decideBy. It starts at 0, so decideBy refuses
     * until a stock reply has arrived.
     */
    int IsInstantDelivery;
    /**
     * status and mark hold the result of the last pre-action check: status 0 lets the action go
     * ahead, and status 1 blocks it, with mark holding the text to show. decideBy, addToMyCart and
     * copmmonBuy write them; addCart and copmmonBuy read them.
     */
    public String mark;
    public int status;
    /**
     * Server config from queryConf; only the first reply is stored. Its order, deadline and
     * delivery times are used to word the in-stock delivery text.
     */
    SystemConfBean systemConfBean;
    /**
     * Created on the first share tap and reused after that, so its image, title and link come from
     * the detail that was loaded at that first tap.
     */
    ShareDialog shareDialog;
    /**
     * Product id from the intent extra "goodsId", or 0 when the extra is absent. A value of -1
     * makes the detail and stock requests leave out the goodsId field.
     */
    int goodsId;
    ActivityDetailBean activityDetailBean;
    String currenttag = "";

    @Override
    public void initData() {
        // Views must be found before any request starts, because the replies posted to mHandler
        // update those views.
        initView();
        Intent intent = getIntent();
        goodsId = intent.getIntExtra("goodsId", 0);
        Log.d(TAG, "========goodsId: " + goodsId);
        clipContent = intent.getStringExtra("clipContent");
        // The config and detail requests run on separate threads, so their replies can arrive in
        // either order. A stock reply handled before the config is stored leaves the in-stock
        // delivery text unchanged.
        queryConf();
        getGoodsDetail(goodsId, 0, 0, null);
    }

    private void initView() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        banner = (Banner) findViewById(R.id.auto_vp);
        // setLayoutParams(1, 1) makes the banner a square as wide as the screen.
        banner.setLayoutParams(setLayoutParams(1, 1));

        rela_noaddress = (RelativeLayout) findViewById(R.id.rela_noaddress);
        rela_hasaddress = (RelativeLayout) findViewById(R.id.rela_hasaddress);
        tv_address = (TextView) findViewById(R.id.tv_address);//地址
        rela_switch = (RelativeLayout) findViewById(R.id.rela_switch);
        tv_status_desc = (TextView) findViewById(R.id.tv_status_desc);
        shoping_name = (TextView) findViewById(R.id.shoping_name);
        shop_price = (TextView) findViewById(R.id.shop_price);
        tv_discount = (TextView) findViewById(R.id.tv_discount);

        hot_flag = (TextView) findViewById(R.id.hot_flag); //商品名称标志
        img_add = (ImageView) findViewById(R.id.img_add); //添加数量
        img_down = (ImageView) findViewById(R.id.img_down); //减少数量
        num = (EditText) findViewById(R.id.edt_num);
        img_share = (ImageView) findViewById(R.id.img_share); //分享
        rela_comment = (RelativeLayout) findViewById(R.id.rela_comment);// 评论
        mWebView = (WebView) findViewById(R.id.web);//商品详情webview
        recycle_format = (RecyclerView) findViewById(R.id.recycle_format);
        include_comment = findViewById(R.id.include_comment);
        buy = (Button) findViewById(R.id.buy); //购买
        buy.setOnClickListener(this);
        // Buy starts grey and unclickable. Only a stock reply handled in case 20000 turns it red
        // and clickable, and even then not for state 8.
        buy.setBackground(getResources().getDrawable(R.drawable.grey_shape_5px));
        buy.setClickable(false);
        img_share.setOnClickListener(this);
        addcart = (Button) findViewById(R.id.add_cart); // 添加购物车
        addcart.setOnClickListener(this);
        cart = (TextView) findViewById(R.id.cart);//购物车
        cart.setOnClickListener(this);
        shop_marketprice = (TextView) findViewById(R.id.shop_marketprice);

        shoucang = (ImageTextButton) findViewById(R.id.shou_cang); //收藏
        shoucang.setOnClickListener(this);

        tv_format = (TextView) findViewById(R.id.tv_format);
        gohome = (TextView) findViewById(R.id.go_home);
        gohome.setOnClickListener(this);
        shoucang = (ImageTextButton) findViewById(R.id.shou_cang);
        bigshopimg = (ImageView) findViewById(R.id.big_shop_img);
        rela_memberprice = (RelativeLayout) findViewById(R.id.rela_memberprice);

        headview = (HeadLayout) findViewById(R.id.head_view);
        scollerBar = (ObservableScrollView) findViewById(R.id.scollerBar);// 滚动条

        linear_gttr = (LinearLayout) findViewById(R.id.linear_gttr);

        tv_commentcount = (TextView) findViewById(R.id.tv_commentcount);
        tv_morecomment = (TextView) findViewById(R.id.tv_morecomment);
        tv_addtip = (TextView) findViewById(R.id.tv_addtip);
        // A single-column layout with a wide viewport lets the product introduction HTML fit the
        // screen width.
        WebSettings settings = mWebView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);

        // A one-element array lets the anonymous listeners write and read the header height; a
        // captured local int could not be changed inside them.
        final int[] imageHeight = new int[1];
        // 标题顶部。
        final TextView tv_title = headview.getmTitleTv();
        headview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call measures the header once and registers
                // the scroll listener once, rather than on every layout pass.
                headview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight[0] = headview.getHeight();
                scollerBar.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
                        tv_title.setText("商品详情");
                        // The header's alpha follows the scroll offset t: fully transparent at the
                        // top, fading in over the first header-height pixels, then opaque. With a
                        // 200 px header and t = 50, scale is 0.25 and alpha is (int) 63.75 = 63,
                        // used for both the background and the title.
                        if (t <= 0) {
                            // 顶部图处于最顶部，标题栏透明
                            headview.setBackgroundColor(Color.argb(0, 255, 255, 255));
                            tv_title.setTextColor(Color.argb(0, 0, 0, 0));
                        } else if (t > 0 && t <= imageHeight[0]) {
                            // 滑动过程中，渐变
                            float scale = (float) t / imageHeight[0];
                            float alpha = (255 * scale);
                            headview.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                            tv_title.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                        } else {
                            // 过顶部图区域，标题栏定色
                            headview.setBackgroundColor(Color.argb(255, 255, 255, 255));
                            tv_title.setTextColor(Color.argb(255, 0, 0, 0));
                        }
                    }
                });
            }
        });
        img_add.setOnClickListener(this);
        img_down.setOnClickListener(this);
        num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is ignored, so clearing the field keeps curAdd at its previous value.
                if (s.length() > 0) {
                    int lastNum;
                    try {
                        // Non-digits, or a value beyond int range such as "99999999999", throw
                        // here, and the field is reset to the last accepted quantity. That setText
                        // runs this watcher again with a valid number.
                        lastNum = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        num.setText(curAdd + "");
                        return;
                    }
                    // Zero or a negative entry is rewritten to "1". The watcher then runs again,
                    // sets curAdd to 1 and queries stock. Every accepted value refreshes stock and
                    // delivery for the new quantity.
                    if (lastNum < 1) {
                        num.setText("1");
                    } else {
                        curAdd = lastNum;
                        getInfoForDelivery();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(TAG, "");
            }
        });
    }

    public int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private ArrayList bannerImgs;

    /**
     * Adds every gallery image URL to the banner. The single large image is hidden only when the
     * list has at least one entry, so an empty list leaves it showing. The banner is handed the
     * same growing list on each pass and is started once after the loop.
     */
    private void setBanner(List<GoodsDetail.JsonResultBean.GoodsBean.GimgBean.ListBeanX> bannerListImgs) {
        banner.setImageLoader(new BannerImageLoader());
        bannerImgs = new ArrayList();
        for (int i = 0; i < bannerListImgs.size(); i++) {
            String img = bannerListImgs.get(i).getImg();
            bigshopimg.setVisibility(View.GONE);
            bannerImgs.add(img);
            banner.setImages(bannerImgs);
        }
        banner.start();
    }

    /**
     * The height is xVal * width / yVal in integer arithmetic. On a 1080 px wide screen, (1, 1)
     * gives 1080 and (1, 2) would give 540. yVal must not be 0.
     */
    private LinearLayout.LayoutParams setLayoutParams(int xVal, int yVal) {
        int schreenWith = getWidthPixels(this);
        int picheight = xVal * schreenWith / yVal;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearParams.width = schreenWith;
        linearParams.height = picheight;
        return linearParams;
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_commodity_detail2;
    }

    /**
     * Shows the wait dialog, arms the timeout runnable, then calls goods/getgoodsinfo on a worker
     * thread. A reply with code 0 is cached and posted as 1234. Code 10030 posts 1530, which
     * closes the page. Any other code posts 1235 with the server message. An exception is only
     * printed, so no handler case runs for it.
     */
    public void getGoodsDetail(final int goodsId, final double lat, final double lng, final String barCode) {
        mWaitDialog = DialogUtil.showWaitDialog(this);
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    JSONObject obj = new JSONObject();
                    obj.put("storeId", App.areaId);
                    GoodsDetail cacheDetail = (GoodsDetail) CacheUtil.get(App.sThis).getAsObject("goodsDetail", "goodsDetail");
                    obj.put("username", App.getUserName());
                    // Optional fields: goodsId is left out only for -1, the coordinates are sent
                    // only when either one is non-zero, and the barcode only when it is non-empty.
                    // initData passes 0, 0 and null, so it sends storeId, username, goodsId and
                    // password.
                    if (goodsId != -1) {
                        obj.put("goodsId", goodsId);
                    }
                    if (lat != 0 || lng != 0) {
                        obj.put("latitude", lat);
                        obj.put("longitude", lng);
                    }
                    if (!TextUtils.isEmpty(barCode)) {
                        obj.put("barcode", barCode);
                    }
                    obj.put("password", clipContent);
                    object.put("data", obj);
                    LogUtil.i(TAG, "obj:" + object);
                    String s = ServiceCore.doAppRequest("goods/getgoodsinfo", object.toString());
                    LogUtil.i(TAG, "s:" + s);
                    GoodsDetail detail = JSON.parseObject(s, GoodsDetail.class);
                    Log.d(TAG, "==============detail=======: " + new Gson().toJson(detail));
                    if (detail.getCode() == 0) {
                        // Only replies with code 0 are cached, under the key "goodsDetail". The
                        // same object travels to the main thread in the message.
                        CacheUtil.get(App.sThis).put("goodsDetail", "goodsDetail", detail);
                        Message message = mHandler.obtainMessage();
                        message.what = 1234;
                        message.obj = detail;
                        mHandler.sendMessage(message);
                    } else if (detail.getCode() == 10030) {
                        mHandler.sendEmptyMessage(1530);
                    } else {
                        Message message = mHandler.obtainMessage();
                        message.what = 1235;
                        message.obj = detail.getMsg();
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Logged-in users get a worker thread that first makes sure an address is known, then calls
     * goods/getgoodsstock for the chosen combination, quantity and address. It posts 20000 with
     * the reply, or 20001 with the reply's message. Guests instead see a login prompt in the
     * address row; tapping it opens login with request code 5, so onActivityResult runs the query
     * again.
     */
    public void getInfoForDelivery() {
        if (App.sUser != null && App.sUser.isLogin()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The address list is fetched only while no address is known. Once one is
                        // chosen, it is reused until onActivityResult replaces it.
                        if (defaultaddress == null) {
                            JSONObject obj = new JSONObject();
                            JSONObject object = new JSONObject();
                            object.put("storeId", App.areaId);
                            object.put("username", App.getUserName());
                            obj.put("data", Utils.encodeJsonParam(object));
                            String s = ServiceCore.doAppRequest("user/getaddresslist", obj.toString());
                            CollectGoodsAddress collectAddress = JSON.parseObject(s, CollectGoodsAddress.class);
                            // The first entry flagged isdefault == 1 wins, and without one the
                            // first entry is used. For example, if the second item is the default,
                            // the second item is taken.
                            if (collectAddress != null && collectAddress.getJsonResult() != null && collectAddress.getJsonResult().getCounts() > 0) {
                                for (int i = 0; i < collectAddress.getJsonResult().getList().size(); i++) {
                                    if (collectAddress.getJsonResult().getList().get(i).getIsdefault() == 1) {
                                        defaultaddress = collectAddress.getJsonResult().getList().get(i);
                                        break;
                                    }
                                }
                                if (defaultaddress == null) {
                                    defaultaddress = collectAddress.getJsonResult().getList().get(0);
                                }
                            } else {
                                // A missing reply, or a count of 0, posts 400 (the new-address
                                // prompt). The null check below then ends the thread without a
                                // stock query.
                                mHandler.sendEmptyMessage(400);
                            }
                        }
                        if (defaultaddress == null) {
                            return;
                        }
                        JSONObject obj1 = new JSONObject();
                        JSONObject object = new JSONObject();
                        object.put("storeId", App.areaId);
                        object.put("username", App.getUserName());
                        // ccode is sent only once a combination is matched. number is whatever
                        // curAdd holds when this thread reads it.
                        if (mCurGespec != null) {
                            object.put("ccode", mCurGespec.getCcode());
                        }
                        object.put("number", curAdd);
                        if (goodsId != -1) {
                            object.put("goodsId", goodsId);
                        }
                        if (defaultaddress != null) {
                            object.put("addressId", defaultaddress.getAddressId());
                        }
                        obj1.put("data", object);
                        Log.d(TAG, "=======请求参数: " + obj1);
                        String s = ServiceCore.doAppRequest("goods/getgoodsstock", obj1.toString());
                        // Stops the timeout runnable stored by the most recent overTime call.
                        myHandler.removeCallbacks(run);
                        LogUtil.i(TAG, "s:" + s);
                        InstantDeliveryBean instantDeliveryBean = JSON.parseObject(s, InstantDeliveryBean.class);
                        Log.d(TAG, "==============instantDeliveryBean: " + new Gson().toJson(instantDeliveryBean));
                        if (instantDeliveryBean.getCode() == 0) {
                            Message message = mHandler.obtainMessage();
                            message.what = 20000;
                            message.obj = instantDeliveryBean;
                            mHandler.sendMessage(message);
                        } else {
                            Message message = mHandler.obtainMessage();
                            message.what = 20001;
                            message.obj = instantDeliveryBean.getMsg();
                            mHandler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            // Without a logged-in user no request is made; the address row becomes a login prompt.
            rela_noaddress.setVisibility(View.VISIBLE);
            rela_hasaddress.setVisibility(View.GONE);
            tv_addtip.setText("请先注册/登录");
            rela_noaddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(CommodityDetail2Activity.this, LoginActivity.class);
                    startActivityForResult(i, 5);
                }
            });
        }
    }

    /**
     * Each call builds a new MyHandler, hands it this activity and the current wait dialog, and
     * posts a runnable whose time is 30. Because the fields are replaced, run can only reach the
     * runnable from the latest call.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "CommondityDetail2Activity", null, null, mWaitDialog);
        run = myHandler.new MyRunnable();
        run.time = 30;
        myHandler.post(run);
    }

    /**
     * Address used for stock queries, checkout and the address row. It is filled by
     * getInfoForDelivery or by a result from the address screens, and read on both the worker
     * threads and the main thread.
     */
    CollectGoodsAddress.JsonResultBean.ListBean defaultaddress = null;
    /**
     * Created with the activity on the main thread, so messages posted by the worker threads are
     * handled on the main thread, where views may be touched.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };

    @Override
    public void doHandlerMessage(Message msg) {
        // Message codes by sender: 20000/20001 stock reply, 400 no address, 3000 config,
        // 1234/1235/1530 detail, 1238/1239 favourite, 1300/1301 add to cart, 1309/1310 buy.
        switch (msg.what) {
            case 20000:
                if (App.sUser != null && App.sUser.isLogin()) {
                    if (defaultaddress == null) {
                        rela_noaddress.setVisibility(View.VISIBLE);
                        rela_hasaddress.setVisibility(View.GONE);
                        tv_addtip.setText("点击这里新建收货地址");
                        rela_noaddress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(CommodityDetail2Activity.this, CollectGoodsAddressEditActivity.class);
                                startActivityForResult(i, 5);
                            }
                        });
                    }
                }
                // The reply is expected to carry a jsonResult. getTomorrow supplies the date used
                // in the next-day texts.
                instantDeliveryBean = (InstantDeliveryBean) msg.obj;
                IsInstantDelivery = instantDeliveryBean.getJsonResult().getIsInstantDelivery();
                String time = TimeUtil.getTomorrow("MM月dd日");
                // States 1 and 7 mean in stock. The current time as an HHmm number is compared
                // with the config's order and deadline times, each with its colon removed. With
                // order time "10:00" (1000) and deadline "18:00" (1800): 0930 promises delivery
                // this morning, 1430 promises now plus the configured delivery hours, and 1900
                // promises tomorrow morning.
                if (IsInstantDelivery == 1 || IsInstantDelivery == 7) {
                    String temp = new SimpleDateFormat("yyyy-MM-dd HHmm").format(new Date());
                    String hourtime = temp.split(" ")[1];
                    double time_now = Double.valueOf(hourtime);
                    String statusText = "";
                    // Until the config reply is stored, this branch leaves the status text as it
                    // was but still enables buy below.
                    if (systemConfBean != null) {
                        String order_time = systemConfBean.getJsonResult().getSysconfig().getSys_order_time();
                        double time_1 = 0;
                        if (order_time != null && order_time.length() > 0) {
                            time_1 = Double.valueOf(order_time.replace(":", ""));
                        }
                        String deadline_time = systemConfBean.getJsonResult().getSysconfig().getSys_deadline_time();
                        double time_2 = 0;
                        if (deadline_time != null && deadline_time.length() > 0) {
                            time_2 = Double.valueOf(deadline_time.replace(":", ""));
                        }
                        if (time_now < time_1 && time_now >= 0) {
                            String temp_s = systemConfBean.getJsonResult().getSysconfig().getSys_order_time();
                            statusText = String.format("现货，%s前下单，预计今天(%s)早上送达", temp_s, new SimpleDateFormat("MM月dd日").format(new Date()));
                        } else if (time_now >= time_1 && time_now < time_2) {
                            try {
                                // The configured delivery time is parsed as whole hours. At 14:30
                                // with "2", addDate returns "16:30". A non-integer value throws
                                // and leaves statusText empty.
                                String temp_time = addDate(new Date(), Long.valueOf(systemConfBean.getJsonResult().getSysconfig().getSys_delivery_time()));
                                statusText = String.format("现货，现在下单，预计今天%s前送达", temp_time);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (time_now >= time_2 && time_now <= 2359) {
                            statusText = String.format("现货，23:59前下单，预计明天(%s)早上送达", time);
                        }
                        Spannable statusType = new SpannableString(statusText);
                        // Colours the first two characters, the in-stock word. The length check
                        // keeps setSpan from failing when no branch produced any text.
                        if (statusText.length() >= 2) {
                            statusType.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)),
                                    0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        tv_status_desc.setText(statusType);
                    }
                    buy.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                    buy.setClickable(true);
                } else if (IsInstantDelivery == 2 || IsInstantDelivery == 5) {
                    try {
                        String statusText = String.format("需要总仓调货，预计明天(%s)送达", time);
                        Spannable statusType = new SpannableString(statusText);
                        statusType.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_status_desc.setText(statusType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    buy.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                    buy.setClickable(true);
                } else if (IsInstantDelivery == 3) {
                    String statusText = "节假期不配送";
                    Spannable statusType = new SpannableString(statusText);
                    statusType.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_status_desc.setText(statusType);
                    buy.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                    buy.setClickable(true);
                } else if (IsInstantDelivery == 4) {
                    String statusText = "不营业，无法配送";
                    tv_status_desc.setTextColor(getResources().getColor(R.color.status_color));
                    tv_status_desc.setText(statusText);
                    buy.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                    buy.setClickable(true);
                } else if (IsInstantDelivery == 8) {
                    String statusText = "无货";
                    tv_status_desc.setTextColor(getResources().getColor(R.color.status_color));
                    tv_status_desc.setText(statusText);
                    buy.setBackground(getResources().getDrawable(R.drawable.grey_shape_5px));
                    buy.setClickable(false);
                } else {
                    String statusText = "附近没有门店";
                    Spannable statusType = new SpannableString(statusText);
                    statusType.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_status_desc.setText(statusType);
                    buy.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                    buy.setClickable(true);
                }
                // The address row then switches to its has-address layout. Its switch area opens
                // the address list with inter = 1 and request code 5.
                if (defaultaddress != null) {
                    tv_address.setText(defaultaddress.getAddress());
                }
                rela_hasaddress.setVisibility(View.VISIBLE);
                rela_noaddress.setVisibility(View.GONE);
                rela_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "======点击======");
                        Intent i = new Intent(CommodityDetail2Activity.this, CollectgoodsAddressActivity.class);
                        i.putExtra("inter", 1);
                        startActivityForResult(i, 5);
                    }
                });
                break;
            case 20001:
                // A failed stock reply's message replaces the status text and buy is disabled. The
                // address row keeps showing the known address.
                String mark = (String) msg.obj;
                try {
                    if (defaultaddress != null) {
                        tv_address.setText(defaultaddress.getAddress());
                    }
                    tv_status_desc.setTextColor(getResources().getColor(R.color.status_color));
                    Log.d(TAG, "=====error=====: " + mark);
                    tv_status_desc.setText(mark);
                    buy.setBackground(getResources().getDrawable(R.drawable.grey_shape_5px));
                    buy.setClickable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The product is off sale, so the timeout runnable is stopped, the dialog is closed
            // while the context is still valid, and the page finishes.
            case 1530://下架
                ToastUtils.showToast(getApplicationContext(), "商品已经下架");
                myHandler.removeCallbacks(run);
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                finish();
                break;
            case 3000:
                // Only the first config reply is stored; later ones are ignored.
                if (systemConfBean == null) {
                    systemConfBean = (SystemConfBean) msg.obj;
                }
                break;
            // Shown when the address list is empty. The tap opens the address editor with request
            // code 5, so a saved address leads to a new query.
            case 400:
                rela_noaddress.setVisibility(View.VISIBLE);
                rela_hasaddress.setVisibility(View.GONE);
                rela_noaddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(CommodityDetail2Activity.this, CollectGoodsAddressEditActivity.class);
                        startActivityForResult(i, 5);
                    }
                });
                break;
            // The detail is stored before setPageData runs, so the spec callbacks and favourite
            // code can read it. The dialog is dismissed only while the context is valid.
            case 1234:
                detail = (GoodsDetail) msg.obj;
                setPageData(detail);
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                break;
            case 1235:
                ToastUtils.showToast(getApplicationContext(), (String) msg.obj);
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                break;
            // arg1 carries the favourite value 0 or 1 that was sent to the server. detail is
            // updated in place and the icon redrawn; this case needs detail to be loaded, which
            // the tap handler checks.
            case 1238:
                GoodsDetail.JsonResultBean jsonResultBean = detail.getJsonResult();
                GoodsDetail.JsonResultBean.GoodsBean goodsBean = jsonResultBean.getGoods();
                goodsBean.setIsFavorite(msg.arg1);
                jsonResultBean.setGoods(goodsBean);
                detail.setJsonResult(jsonResultBean);
                setCollectIcon();
                break;

            case 1239:
                ToastUtils.showToast(getApplicationContext(), "收藏失败");
                break;
            case 1300:
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                ToastUtils.showToast(getApplicationContext(), "添加购物车成功");
                break;
            case 1301:
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                ToastUtils.showToast(getApplicationContext(), (String) msg.obj);
                break;
            // Checkout succeeded. The confirm-order screen receives the bean, entertype 1, and the
            // cartId that queryCardId stored, as a string.
            case 1309:
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                ComfineOrderBean bean = (ComfineOrderBean) msg.obj;
                Intent i = new Intent(this, ComfineOrderActivity.class);
                i.putExtra("data", bean);
                i.putExtra("entertype", 1);
                i.putExtra("cartId", String.valueOf(cartId));
                startActivity(i);
                break;
            case 1310:
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                ToastUtils.showToast(getApplicationContext(), (String) msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * Adds hours to d. The result is only the time of day as
     * HH:mm, so 23:00 plus 2 gives "01:00".
     */
    public String addDate(Date d, long hours) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");//设置日期格式
        long time = d.getTime(); // 得到指定日期的毫秒数
        hours = hours * 60 * 60 * 1000; // 要加上的小时数转换成毫秒数
        time += hours; // 相加得到新的毫秒数
        return sdf.format(new Date(time)); // 将毫秒数转换成日期
    }

    /**
     * Fills the title, prices, spec selector, attribute lines, first comment, introduction HTML
     * and favourite icon from one detail reply. The adapters of all spec rows share one selection
     * list, which is compared with the spec count to find the matching combination.
     */
    private void setPageData(final GoodsDetail detail) {
        inflater = LayoutInflater.from(context);
        banner.setIndicatorGravity(BannerConfig.RIGHT)
                .setDelayTime(4000);

        final GoodsDetail.JsonResultBean data = detail.getJsonResult();
        // The boutique tag wins when both flags are 1. With neither flag set, the tag is hidden
        // and only the name is shown.
        if (data.getGoods().getBoutique() == 1) {
            hot_flag.setText("精品");
            shoping_name.setText(data.getGoods().getGoodsName());
            hot_flag.setVisibility(View.VISIBLE);
        } else if (data.getGoods().getSellers() == 1) {
            hot_flag.setText("HOT");
            shoping_name.setText(data.getGoods().getGoodsName());
            hot_flag.setVisibility(View.VISIBLE);
        } else {
            shoping_name.setText(data.getGoods().getGoodsName());
            hot_flag.setVisibility(View.GONE);
        }
        showPrice(data, 0);

        // Shared by the adapters of all spec rows. Once the user has picked, it holds one selected
        // value per row, and its size is compared with the spec count below.
        final List<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX> selectformat = new ArrayList<>();

        recycle_format.setLayoutManager(new LinearLayoutManager(context));
        // One list row per spec, each with its own TagFlowLayout of values.
        recycle_format.setAdapter(new CommonAdapter<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX>(context, R.layout.formatlayout, detail.getJsonResult().getGoods().getSpec().getList()) {
            @Override
            protected void convert(final ViewHolder holder, GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX s, int position) {
                holder.setText(R.id.tv_format, s.getName());
                final TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.tagFlow);
                final List<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX> formats = s.getList();
                final TagAdapter tagAdapter = new TagAdapter<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX>(formats) {
                    @Override
                    public View getView(FlowLayout parent, int position, GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX s) {
                        TextView tv = (TextView) inflater.inflate(R.layout.flowtab_layout, tagFlowLayout, false);
                        AutoUtils.auto(tv);
                        tv.setText(s.getValue());
                        return tv;
                    }

                    @Override
                    public void onSelected(final int lastposition, final View view) {
                        view.setBackground(getResources().getDrawable(R.drawable.shap_shop_select));
                        ((TextView) view).setTextColor(getResources().getColor(R.color.bgcolor3));
                        // The id check keeps a value from being added twice when onSelected fires
                        // again for the same tag.
                        boolean isRepeat = false;
                        for (int i = 0; i < selectformat.size(); i++) {
                            if (selectformat.get(i).getId().equals(formats.get(lastposition).getId())) {
                                isRepeat = true;
                            }
                        }

                        if (!isRepeat) {
                            selectformat.add(formats.get(lastposition));
                        }
                        // Ids are joined with "_" in selection order: ids 12 and 7 give "12_7".
                        // The trailing underscore is dropped, and an empty selection gives "".
                        StringBuilder sb = new StringBuilder();
                        for (GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX s : selectformat) {
                            sb.append(s.getId() + "_");
                        }
                        String formatids = "";
                        if (sb.length() > 1) {
                            formatids = sb.toString().substring(0, sb.length() - 1);
                        }
                        Log.i(TAG, "formatids:" + formatids);
                        // A combination is looked up only once one value per spec row is selected.
                        // It is the first gspec whose attriPids string contains every selected id;
                        // when none does, no combination is current.
                        if (selectformat.size() == detail.getJsonResult().getGoods().getSpec().getCounts()) {
                            // An empty gspec list skips this loop and leaves mCurGespec as it was.
                            for (int i = 0; i < detail.getJsonResult().getGoods().getGspec().getList().size(); i++) {
                                boolean isMath = true;
                                for (int j = 0; j < formatids.split("_").length; j++) {
                                    if (!containsId(detail.getJsonResult().getGoods().getGspec().getList().get(i).getAttriPids(), formatids.split("_")[j])) {
                                        isMath = false;
                                    }
                                }
                                if (isMath) {
                                    // Moving to a different combination resets the quantity to 1.
                                    // That setText runs the quantity watcher, which also queries
                                    // stock.
                                    if (mCurGespec != null && !mCurGespec.getAttriPids().equals(detail.getJsonResult().getGoods().getGspec().getList().get(i).getAttriPids())) {
                                        curAdd = 1;
                                        num.setText("" + curAdd);
                                    }
                                    mCurGespec = detail.getJsonResult().getGoods().getGspec().getList().get(i);
                                    break;
                                }
                                if (i == detail.getJsonResult().getGoods().getGspec().getList().size() - 1) {
                                    mCurGespec = null;
                                }
                            }
                        }
                        if (mCurGespec != null) {
                            Log.i(TAG, "GspecInfo:" + mCurGespec.getGspecInfo());
                            // With clipContent set, the combination's member price is shown alone.
                            // Otherwise the normal price is shown. For a logged-in member user on
                            // a product with member pricing and a positive member price, that
                            // normal price is struck through and the member price appears beside
                            // it. A stock query follows.
                            if (clipContent != null && clipContent.length() > 0) {
                                shop_price.setText("¥ " + mCurGespec.getMemberPrice());
                            } else {
                                shop_price.setText("¥ " + mCurGespec.getPrice());
                                if (App.sUser != null && App.sUser.isLogin() && App.sUser.getJsonResult() != null
                                        && detail.getJsonResult().getGoods().getIsMemberPrice() > 0
                                        && (App.sUser.getJsonResult().getUserGroupId() > 0 || data.getUserGroupId() > 0)
                                        && mCurGespec != null && mCurGespec.getMemberPrice() > 0) {
                                    //商品价格
                                    shop_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                    rela_memberprice.setVisibility(View.VISIBLE);
                                    tv_discount.setText(String.valueOf(mCurGespec.getMemberPrice()));
                                }
                            }
                            getInfoForDelivery();
                        } else {
                            // Without a matched combination, the price of the tapped value is
                            // shown. The market price is hidden in either case.
                            shop_price.setText("¥ " + formats.get(lastposition).getPrice());
                        }
                        shop_marketprice.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void unSelected(final int lastposition, View view) {
                        // The value is removed from the shared list by that list's own equality
                        // test, then the tag gets its normal look back.
                        TextView tv = (TextView) view;
                        selectformat.remove(formats.get(lastposition));
                        tv.setBackground(getResources().getDrawable(R.drawable.shape_shop_nomal));
                        tv.setTextColor(getResources().getColor(R.color.textcolor4));

                    }
                };
                tagFlowLayout.setAdapter(tagAdapter);
                tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        Log.i(TAG, "position:" + position);
                        // Selecting the tapped position replaces this row's selection with that
                        // tag. Returning false leaves the click unconsumed.
                        tagAdapter.setSelectedList(position);
                        return false;
                    }
                });
                // Preselects the first value of each row as the row is bound.
                tagAdapter.setSelectedList(0);
            }
        });

        //获取属性

        for (int i = 0; i < detail.getJsonResult().getGoods().getGattr().getList().size(); i++) {
            // Each attribute becomes a "name:value" line with 45 px margins and 43 px text, which
            // AutoUtils then scales, and is appended to linear_gttr.
            String attrName = detail.getJsonResult().getGoods().getGattr().getList().get(i).getAttrName();
            String attrValues = detail.getJsonResult().getGoods().getGattr().getList().get(i).getAttrValue();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 45;
            params.topMargin = 45;

            TextView tv = (TextView) inflater.inflate(R.layout.item_shop_detail_layout, null, false);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) 43);
            tv.setLayoutParams(params);
            tv.setText(attrName + ":" + attrValues);
            AutoUtils.auto(tv);
            linear_gttr.addView(tv);
        }

        //评论
        if (data.getGoods().getGoodsComment().getCounts() > 0) {
            // Only the first comment is shown, with the total count in the header. Its images go
            // into a tag layout.
            tv_commentcount.setText("商品评价(" + data.getGoods().getGoodsComment().getCounts() + ")");
            GoodsDetail.JsonResultBean.GoodsBean.GoodsCommentBean.ListBeanX goodsComment = data.getGoods().getGoodsComment().getList().get(0);
            CircleImageView img_head = (CircleImageView) include_comment.findViewById(R.id.img_head);
            TextView tv_name = (TextView) include_comment.findViewById(R.id.tv_name);
            TextView tv_date = (TextView) include_comment.findViewById(R.id.tv_date);
            TextView tv_comment = (TextView) include_comment.findViewById(R.id.tv_comment);
            TagFlowLayout tagFloLayout = (TagFlowLayout) include_comment.findViewById(R.id.tagFloLayout);
            GlideLoadUtils.getInstance().glideLoad(getApplicationContext(), goodsComment.getHeadimgurl(), img_head, -1);
            // A nickname that is null, empty or the literal text "null" is replaced by the
            // placeholder.
            if (goodsComment.getNickname() != null && goodsComment.getNickname().length() > 0 && !goodsComment.getNickname().equalsIgnoreCase("null")) {
                tv_name.setText(goodsComment.getNickname());
            } else {
                tv_name.setText("暂无昵称");
            }
            tv_date.setText(goodsComment.getAddTime());
            tv_comment.setText(goodsComment.getContent());

            final List<String> images = new ArrayList<>();
            for (int i = 0; i < goodsComment.getList().size(); i++) {
                images.add(goodsComment.getList().get(i).getImg());
            }

            tagFloLayout.setAdapter(new TagAdapter<String>(images) {
                @Override
                public View getView(FlowLayout parent, final int position, String img) {
                    View view = inflater.inflate(R.layout.onecent_comment_layout, null, false);
                    ImageView img_comment = (ImageView) view.findViewById(R.id.img_comment);
                    GlideLoadUtils.getInstance().glideLoad(getApplicationContext(), img, img_comment, -1);
                    // Each image opens the image browser on the full list, starting at that
                    // image's own index.
                    img_comment.setOnClickListener(v -> imageBrowser(images, position));
                    return view;
                }
            });

            include_comment.setVisibility(View.VISIBLE);
        } else {
            // With no comments, both the comment block and its header row are hidden.
            include_comment.setVisibility(View.GONE);
            rela_comment.setVisibility(View.GONE);
        }

        tv_morecomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, CommodityEvaluationActivity.class);
                i.putExtra("goodsId", data.getGoods().getGoodsId());
                startActivity(i);
            }
        });

        // Wraps the introduction in a page whose viewport matches the device width and whose img
        // rule gives every image 100% width, so wide pictures scale down. It is loaded with a null
        // base URL.
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" /> <style type=\"text/css\">\nimg{\nwidth:100%}</style> </head><body style=\"width:100%; margin:0 auto;\" >"
                + detail.getJsonResult().getGoods().getIntroduce() + "</body></html>";
        LogUtil.i("xtf", "setPageData: " + html);
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        setCollectIcon();
    }

    private void imageBrowser(List<String> images, int position) {
        ImageBrowseActivity.start(context, images, position);
    }

    /**
     * Matches id only when no letter or digit sits on either side of it. "12" is found in
     * "3,12,40" and in "12_5", but not in "112" or "123". Pattern.quote keeps any characters in id
     * from acting as regex syntax.
     */
    private static boolean containsId(String pids, String id) {
        return Pattern.compile("(?<![0-9A-Za-z])" + Pattern.quote(id) + "(?![0-9A-Za-z])").matcher(pids).find();
    }

    /**
     * Picks one of two favourite drawables based on whether isFavorite is 1. The drawable is sized
     * to AutoUtils' percentage width for 69 and set both as a compound drawable and through
     * setDrawableTop. detail must be non-null.
     */
    private void setCollectIcon() {
        LogUtil.i(TAG, "setCollectIcon: " + detail.getJsonResult().getGoods().getIsFavorite());
        if (detail.getJsonResult().getGoods().getIsFavorite() == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.ly_2018040500000034);
            drawable.setBounds(0, 0, AutoUtils.getPercentWidthSize(69), AutoUtils.getPercentWidthSize(69));
            shoucang.setCompoundDrawables(null, drawable, null, null);
            LogUtil.i(TAG, "setCollectIcon: ly_2018040500000034");
            shoucang.setDrawableTop(drawable);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ly_2018040500000035);
            drawable.setBounds(0, 0, AutoUtils.getPercentWidthSize(69), AutoUtils.getPercentWidthSize(69));
            shoucang.setCompoundDrawables(null, drawable, null, null);
            LogUtil.i(TAG, "setCollectIcon: ly_2018040500000035");
            shoucang.setDrawableTop(drawable);
        }
    }

    /**
     * The market price is hidden when it is lower than the shop price and otherwise shown struck
     * through. Market 30 against shop 25 shows a crossed-out "¥ 30"; equal prices are shown too.
     * Then the base price, member price, main image and gallery banner are filled.
     */
    public void showPrice(GoodsDetail.JsonResultBean data, int selectPosition) {
        if (data.getGoods().getMarketPrice() < data.getGoods().getShopPrice()) {
            shop_marketprice.setVisibility(View.INVISIBLE);
        } else {
            //市场价格
            shop_marketprice.setText("¥ " + data.getGoods().getMarketPrice());
            shop_marketprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置中间横线
            shop_marketprice.setVisibility(View.VISIBLE);
        }

        // A non-empty clipContent shows the member price and hides the share icon and add-to-cart.
        if (clipContent != null && clipContent.length() > 0) {
            shop_price.setText("¥ " + data.getGoods().getMemberPrice());
            img_share.setVisibility(View.GONE);
            addcart.setVisibility(View.INVISIBLE);
        } else {
            shop_price.setText("¥ " + data.getGoods().getShopPrice());
            if (App.sUser != null && App.sUser.isLogin() && App.sUser.getJsonResult() != null
                    && (App.sUser.getJsonResult().getUserGroupId() > 0 || data.getUserGroupId() > 0)
                    && data.getGoods().getMemberPrice() > 0) {
                //商品价格
                rela_memberprice.setVisibility(View.VISIBLE);
                tv_discount.setText(String.valueOf(data.getGoods().getMemberPrice()));
            }
        }
        GlideLoadUtils.getInstance().glideLoad(getApplicationContext(), data.getGoods().getGoodsImg(), bigshopimg, -1);
        if (data.getGoods().getGimg().getList() != null) {
            setBanner(data.getGoods().getGimg().getList());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Favourite toggles: a current value of 1 sends 0, and anything else sends 1. It
            // requires a logged-in user and a loaded page.
            case R.id.shou_cang:
                if (App.sUser != null && App.sUser.isLogin()) {
                    if (detail != null) {
                        if (detail.getJsonResult().getGoods().getIsFavorite() == 1) {
                            addToMyCollect(detail.getJsonResult().getGoods().getGoodsId(), 0);
                        } else {
                            addToMyCollect(detail.getJsonResult().getGoods().getGoodsId(), 1);
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "等待页面加载完成");
                    }
                } else {
                    toLogin();
                }
                break;
            case R.id.img_share: //分享
                if (detail == null) {
                    ToastUtils.showToast(getApplicationContext(), "等待页面加载完成");
                    break;
                }
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this, detail.getJsonResult().getGoods().getGoodsImg()
                            , detail.getJsonResult().getGoods().getGoodsName(), detail.getJsonResult().getGoods().getGoodsName()
                            , ServiceCore.SHARE_URL + "goodsDetail.html?type=0&goodsId=" + detail.getJsonResult().getGoods().getGoodsId()
                            , new ShareDialog.OnResultListener() {
                        @Override
                        public void onShare(int type) {
                            // The dialog closes on every result. Type 1 shows the success toast, 2
                            // the error toast and 3 the failure toast; other types show nothing.
                            shareDialog.dismiss();
                            if (type == 1) {
                                ToastUtils.showToast(context, "分享成功");
                            } else if (type == 2) {
                                ToastUtils.showToast(context, "分享出错");
                            } else if (type == 3) {
                                ToastUtils.showToast(context, "分享失败");
                            }
                        }

                        @Override
                        public void onShare(String mes) {
                            ToastUtils.showToast(context, mes);
                        }
                    });
                    shareDialog.setCanceledOnTouchOutside(false);
                }
                shareDialog.show();
                break;
            case R.id.add_cart://加入购物车
                // decideBy must pass first. addToMyCart then repeats the login and combination
                // checks before addCart.
                if (decideBy()) {
                    status = 0;
                    addToMyCart(detail);
                }
                break;
            case R.id.cart://购物车
                // The cart button opens the main tabs with toMain 4. go_home uses toMain 1 and
                // also closes this page.
                Intent cart = new Intent(this, MainTabActivity.class);
                cart.putExtra("toMain", 4);
                startActivity(cart);
                break;
            case R.id.buy://购买
                if (decideBy()) {
                    status = 0;
                    copmmonBuy();
                }
                break;
            case R.id.go_home: //跳转主界面。
                Intent in = new Intent(this, MainTabActivity.class);
                in.putExtra("toMain", 1);
                startActivity(in);
                finish();
                break;
            case R.id.img_down: //数量减少
                // Both quantity buttons need a matched combination. Down stops at 1. Up needs
                // decideBy, so refused delivery states keep the number. Both then call
                // getInfoForDelivery, and any setText here also runs the watcher's own query.
                if (mCurGespec == null) {
                    ToastUtils.showToast(context, "请选择商品规格");
                    return;
                }
                if (curAdd > 1) {
                    curAdd--;
                    num.setText(curAdd + "");
                }
                getInfoForDelivery();
                break;
            case R.id.img_add: //数量叠加
                if (mCurGespec == null) {
                    ToastUtils.showToast(context, "请选择商品规格");
                    return;
                }
                if (decideBy()) {
                    curAdd++;
                    num.setText(curAdd + "");
                }
                getInfoForDelivery();
                break;
            default:
                break;
        }
    }

    private void share(SHARE_MEDIA share_media, String link, String title, String content, String imageurl, Activity activity) {
        UMWeb web = new UMWeb(link);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(activity, imageurl));  //缩略图
        web.setDescription(content);//描述
        UMShareAPI.get(activity).doShare(activity, new ShareAction(activity).setPlatform(share_media)
                .withMedia(web), new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        Log.i(TAG, "onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Log.i(TAG, "onResult");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Log.i(TAG, "throwable:" + t.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Log.i(TAG, "onCancel");
                    }
                });
    }

    /**
     * Returns whether add-to-cart, buy or a quantity increase may go ahead, and records the
     * outcome in status and mark. Only a missing combination shows a toast. A refused delivery
     * state just sets mark to the out-of-stock text and returns false.
     */
    public boolean decideBy() {
        if (mCurGespec != null) {
            // Only states 1, 2, 5 and 7 allow add-to-cart, buy and quantity increase.
            if (IsInstantDelivery == 1 || IsInstantDelivery == 2 || IsInstantDelivery == 5 || IsInstantDelivery == 7) {
                return true;
            } else {
                status = 1;
                mark = "无货";
                return false;
            }
        } else {
            status = 1;
            mark = "请选择商品规格！";
            ToastUtils.showToast(context, mark);
            return false;
        }
    }

    /**
     * Logged-in users with a combination go on to addCart with status 0. A missing combination
     * shows a toast, and guests are sent to login.
     */
    public void addToMyCart(GoodsDetail detail) {
        if (App.sUser != null && App.sUser.isLogin()) {
            if (mCurGespec != null) {
                status = 0;
                addCart(detail);
            } else {
                status = 1;
                mark = "请选择商品规格！";
                ToastUtils.showToast(context, mark);
            }
        } else {
            toLogin();
        }
    }

    /**
     * Runs only with status 0. It sends the product, combination ids, names and quantity to
     * order/addcart, with the wait dialog and timeout armed. Code 0 posts 1300, other codes post
     * 1301 with the server text, and an exception posts 1301 with a fixed failure text, so the
     * dialog is closed in each case. With status 1 it shows mark instead.
     */
    public void addCart(final GoodsDetail detail) {
        if (status == 0) {
            mWaitDialog = DialogUtil.showWaitDialog(this);
            overTime();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject obj = new JSONObject();
                        JSONObject object = new JSONObject();
                        object.put("storeId", App.areaId);
                        object.put("username", App.getUserName());
                        object.put("goodsId", detail.getJsonResult().getGoods().getGoodsId());
                        object.put("statex", 1);
                        if (clipContent != null && clipContent.length() > 0) {
                            object.put("password", clipContent);
                        }
                        if (mCurGespec != null) {
                            object.put("gspecIds", mCurGespec.getGspecId());
                            object.put("ids", mCurGespec.getAttriPids());
                            object.put("names", mCurGespec.getGspecInfo());
                            object.put("number", curAdd);
                        } else {
                            object.put("number", 0);
                            object.put("gspecIds", null);
                            object.put("ids", null);
                            object.put("names", null);
                        }
                        object.put("isSelected", 0);
                        obj.put("data", object);
                        String s = ServiceCore.doAppRequest("order/addcart", obj.toString());
                        myHandler.removeCallbacks(run);
                        GoodsDetail temp = JSON.parseObject(s, GoodsDetail.class);
                        if (temp.getCode() == 0) {
                            Message message = mHandler.obtainMessage();
                            message.what = 1300;
                            message.obj = temp;
                            mHandler.sendMessage(message);
                        } else {
                            Message message = mHandler.obtainMessage();
                            message.what = 1301;
                            message.obj = temp.getMsg();
                            mHandler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message message = mHandler.obtainMessage();
                        message.what = 1301;
                        message.obj = "加入购物车失败";
                        mHandler.sendMessage(message);
                    }
                }
            }).start();
        } else if (status == 1) {
            ToastUtils.showToast(this, mark);
        }
    }

    /**
     * Buying needs a logged-in user and a matched combination. With status 0 it shows the wait
     * dialog, arms the timeout and runs queryCardId on a worker thread, which reports back through
     * 1309 or 1310.
     */
    public void copmmonBuy() {
        if (App.sUser != null && App.sUser.isLogin()) {
            if (mCurGespec == null) {
                status = 1;
                mark = "请选择商品规格！";
                ToastUtils.showToast(context, mark);
                return;
            }
            if (status == 0) {
                mWaitDialog = DialogUtil.showWaitDialog(this);
                overTime();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        queryCardId();
                    }
                }).start();
            } else if (status == 1) {
                ToastUtils.showToast(this, mark);
            }
        } else {
            toLogin();
        }
    }

    /**
     * Login is started without a request code, so coming back from it does not reach the
     * request-code-5 branch of onActivityResult.
     */
    private void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("entertype", "commondity");
        startActivity(intent);
    }

    /**
     * Sends the wanted favourite value to goods/addfavorite. Code 0 posts 1238 with isCollect in
     * arg1, so the main thread updates detail and the icon. Any other code, or an exception, posts
     * 1239.
     */
    public void addToMyCollect(final int goodsId, final int isCollect) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                JSONObject obj = new JSONObject();
                try {
                    obj.put("storeId", App.areaId);
                    obj.put("username", App.getUserName());
                    if (goodsId != -1) {
                        obj.put("goodsId", goodsId);
                    }
                    obj.put("isFavorite", isCollect);
                    object.put("data", obj);
                    String s = ServiceCore.doAppRequest("goods/addfavorite", object.toString());

                    GoodsDetail detail = JSON.parseObject(s, GoodsDetail.class);
                    if (detail.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 1238;
                        message.arg1 = isCollect;
                        mHandler.sendMessage(message);
                    } else {
                        mHandler.sendEmptyMessage(1239);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1239);
                }
            }
        }).start();
    }

    /**
     * Cart id from the postpay reply. It is written on the worker thread before 1309 is posted and
     * read when the confirm-order screen is opened.
     */
    int cartId;

    /**
     * Runs on a worker thread in two steps: order/postpay creates an entry for this single
     * combination and returns its cartId, then order/checkout prices that entry with the known
     * address. detail must be loaded.
     */
    public void queryCardId() {
        try {
            JSONObject object = new JSONObject();
            JSONObject obj = new JSONObject();
            try {
                obj.put("storeId", App.areaId);
                obj.put("username", App.getUserName());
                obj.put("type", 2);
                obj.put("id", detail.getJsonResult().getGoods().getGoodsId());
                obj.put("subject", detail.getJsonResult().getGoods().getGoodsName());
                obj.put("statex", 1);
                obj.put("numberMode", 0);
                if (mCurGespec != null) {
                    obj.put("gspecIds", mCurGespec.getGspecId());
                    obj.put("ids", mCurGespec.getAttriPids());
                    obj.put("names", mCurGespec.getGspecInfo());
                    obj.put("number", curAdd);
                    if (clipContent != null && clipContent.length() > 0) {
                        obj.put("password", clipContent);
                        // total_fee is quantity times unit price, rounded half-up to two places: 3
                        // × 12.5 gives "37.50". new BigDecimal takes the exact binary double, so 3
                        // × 0.1 = 0.30000000000000004 still gives "0.30". The member price is used
                        // when clipContent is set.
                        obj.put("total_fee", new BigDecimal(curAdd * mCurGespec.getMemberPrice()).setScale(2, RoundingMode.HALF_UP).toString());
                    } else {
                        obj.put("total_fee", new BigDecimal(curAdd * mCurGespec.getPrice()).setScale(2, RoundingMode.HALF_UP).toString());
                    }
                    obj.put("discount", 0);
                } else {
                    obj.put("number", 0);
                    obj.put("gspecIds", null);
                    obj.put("ids", null);
                    obj.put("names", null);
                }
                object.put("data", obj);
                String s = ServiceCore.doAppRequest("order/postpay", object.toString());
                myHandler.removeCallbacks(run);
                LogUtil.i(TAG, "s:" + s);
                // getInt and getJSONObject throw when a field is missing. The catch below turns
                // that into 1310 with the fixed purchase-failed text.
                JSONObject obj1 = new JSONObject(s);
                int errorno = obj1.getInt("code");
                if (errorno == 0) {
                    JSONObject json = obj1.getJSONObject("jsonResult");
                    cartId = json.getInt("cartId");

                    JSONObject obj2 = new JSONObject();
                    JSONObject object2 = new JSONObject();
                    object2.put("username", App.getUserName());
                    object2.put("cartId", "" + cartId);
                    object2.put("storeId", App.areaId);
                    // Checkout is grouped by store and by delivery. The address id and coordinates
                    // are added only when an address is known.
                    object2.put("groupByStore", 1);
                    object2.put("groupByDelivery", 1);
                    object2.put("storeId", App.areaId);
                    if (defaultaddress != null) {
                        object2.put("addressId", defaultaddress.getAddressId());
                        object2.put("longitude", defaultaddress.getLongitude());
                        object2.put("latitude", defaultaddress.getLatitude());
                    }
                    obj2.put("data", object2);
                    String s2 = ServiceCore.doAppRequest("order/checkout", obj2.toString());

                    ComfineOrderBean bean = JSON.parseObject(s2, ComfineOrderBean.class);
                    LogUtil.i(TAG, "obj1:" + obj2.toString() + ",s2:" + s2);
                    if (bean.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.obj = bean;
                        message.what = 1309;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = mHandler.obtainMessage();
                        message.obj = bean.getMsg();
                        message.what = 1310;
                        mHandler.sendMessage(message);
                    }
                } else {
                    Message message = mHandler.obtainMessage();
                    message.obj = obj1.getString("msg");
                    message.what = 1310;
                    mHandler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Message message = mHandler.obtainMessage();
                message.obj = "购买失败";
                message.what = 1310;
                mHandler.sendMessage(message);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 5 is shared by the login prompt, the address editor and the address list.
        // An "address" extra replaces the known address. Without one, the old address stays, and a
        // null address makes the next query fetch the list again.
        if (requestCode == 5) { //返回地址、
            if (data != null) {
                if (data.getSerializableExtra("address") != null) {
                    defaultaddress = null;
                    defaultaddress = (CollectGoodsAddress.JsonResultBean.ListBean) data.getSerializableExtra("address");
                }
            }
            if (App.sUser != null && App.sUser.isLogin()) {
                getInfoForDelivery();
            }
        }
    }

    /**
     * Posts an empty data object to archive/getsysconfig and sends the reply, parsed with Gson, as
     * 3000. Errors are only printed, which leaves systemConfBean null.
     */
    public void queryConf() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject object = new JSONObject();
                    obj.put("data", object);
                    String confInfo = ServiceCore.doAppRequest("archive/getsysconfig", obj.toString());
                    SystemConfBean confBean = new Gson().fromJson(confInfo, SystemConfBean.class);
                    Message message = mHandler.obtainMessage();
                    message.what = 3000;
                    message.obj = confBean;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Quantity used by the stock, cart and buy requests. It starts at 1 and is changed by the
     * watcher, the buttons and the reset on a combination change; none of these paths set it below
     * 1.
     */
    private int curAdd = 1;

}
