/*
 * Shows a product's detail page and lets the user share it or add it to their favorites. A
 * background thread fetches the goods detail using the goodId intent extra and posts result codes
 * to mHandler, which runs doHandlerMessage on the main thread. On success, setPageData fills in
 * the name, badge, spec selectors, attributes, banner and HTML introduction. The selected spec
 * values, gathered in one list shared by all spec rows, are matched against the gspec variants to
 * set mCurGespec and the prices shown. The share and favorite actions read the loaded detail, so
 * the share listener is attached only after a successful load.
 */
package com.zalterel.Pesticides.ac.shareformoney;

import android.annotation.SuppressLint;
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
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.zalterel.Pesticides.Bean.GoodsDetail;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.common.MainTabActivity;
import com.zalterel.Pesticides.ac.user.LoginActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.BannerImageLoader;
import com.zalterel.Pesticides.util.CacheUtil;
import com.zalterel.Pesticides.util.ContextExit;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.ShareForMoneyDialog;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 分享购物商品展示页面
 *
 */
public class ShareProductActivity extends BaseActivity {


    TextView tv_saleprice;
    TextView shop_sharemoney;
    ImageTextButton shou_cang;
    /**
     * The saleprice, commission and memberprice strings start as intent extras. The share click
     * replaces saleprice and memberprice with the matched variant's values.
     */
    String saleprice;
    String commission;
    String memberprice;
    ImageTextButton go_home;
    Banner banner;
    TextView hot_flag;
    RecyclerView recycle_format;
    TextView shop_price;
    TextView shoping_name;
    LinearLayout linear_gttr;
    WebView mWebView;
    ShareForMoneyDialog shareForMoneyDialog;
    ImageView big_shop_img;
    RelativeLayout rela_share;
    /**
     * The timeout runnable posted by overTime. The detail request removes it from myHandler once
     * the server replies.
     */
    MyHandler.MyRunnable run;
    Dialog mWaitDialog;
    MyHandler myHandler;
    ArrayList bannerUrls;
    private HeadLayout headview;
    private ObservableScrollView scollerBar;

    /**
     * The gspec variant whose attriPids contain every selected spec value id, or null when none
     * matches. It drives the prices shown and the values the share dialog receives.
     */
    GoodsDetail.JsonResultBean.GoodsBean.GspecBean.ListBeanXXX mCurGespec;
    /**
     * Created on the main thread while the activity is built, so messages sent from the worker
     * threads are handled on the UI thread through doHandlerMessage.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }
    };
    LayoutInflater inflater;
    GoodsDetail detail;
    /**
     * Spec text passed to the share dialog. It starts from the "format" extra and is replaced by
     * the matched variant's getGspecInfo at share time.
     */
    String format = "";
    String goodId;

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // Views must be bound before the extras are written into shop_price, tv_saleprice and
        // shop_sharemoney below.
        initView();
        inflater = LayoutInflater.from(context);
        if (getIntent() != null) {
            saleprice = getIntent().getStringExtra("saleprice");
            commission = getIntent().getStringExtra("commission");
            memberprice = getIntent().getStringExtra("memberprice");
            format = getIntent().getStringExtra("format");
            goodId = getIntent().getStringExtra("goodId");
            // The member price is the main price; the sale price is shown struck through as a
            // reference, and the commission is the share amount.
            shop_price.setText("¥" + memberprice);
            tv_saleprice.setText("销售价：¥" + saleprice);
            tv_saleprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            shop_sharemoney.setText("分享金: ¥" + commission);
        }
        // Runs after the extras are read because the request body uses goodId.
        getGoodsDetail();
    }

    public void initView() {

        banner = (Banner) findViewById(R.id.auto_vp);
        // With ratio (1, 1) the banner becomes a square as wide as the screen, for example 1080 ×
        // 1080 on a 1080-pixel-wide display.
        banner.setLayoutParams(setLayoutParams(1, 1));
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        //设置轮播时间
        banner.setDelayTime(3000);
        hot_flag = (TextView) findViewById(R.id.hot_flag);
        recycle_format = (RecyclerView) findViewById(R.id.recycle_format);
        shoping_name = (TextView) findViewById(R.id.shoping_name);
        shop_price = (TextView) findViewById(R.id.shop_price);
        shop_sharemoney = findViewById(R.id.shop_sharemoney);
        tv_saleprice = findViewById(R.id.tv_saleprice);
        linear_gttr = (LinearLayout) findViewById(R.id.linear_gttr);
        big_shop_img = (ImageView) findViewById(R.id.big_shop_img);
        mWebView = (WebView) findViewById(R.id.web);
        rela_share = (RelativeLayout) findViewById(R.id.rela_share);
        shou_cang = (ImageTextButton) findViewById(R.id.shou_cang);
        go_home = (ImageTextButton) findViewById(R.id.go_home);
        headview = (HeadLayout) findViewById(R.id.head_view);
        scollerBar = (ObservableScrollView) findViewById(R.id.scollerBar);
        final TextView tv_title = headview.getmTitleTv();

        // A one-element array lets the anonymous listeners store and read the header height, since
        // a captured local must be effectively final.
        int[] headHeight = new int[1];

        headview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout pass, so the height is measured
                // once and the scroll listener is installed only once, after the header has a real
                // height.
                headview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                headHeight[0] = headview.getHeight();
                scollerBar.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                        tv_title.setText("商品详情");
                        if (y <= 0) {   //设置标题的背景颜色
                            headview.setBackgroundColor(Color.argb(0, 255, 255, 255));
                            tv_title.setTextColor(Color.argb(0, 0, 0, 0));
                        } else if (y > 0 && y <= headHeight[0]) { //按滑动距离渐变标题透明度
                            // Example: a header 150 px tall and y = 75 give scale 0.5 and alpha
                            // 127.5, truncated to 127, so both the background and the title are
                            // half opaque.
                            float scale = (float) y / headHeight[0];
                            float alpha = (255 * scale);
                            headview.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                            tv_title.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                        } else {    //滑动到banner下面设置普通颜色
                            headview.setBackgroundColor(Color.argb(255, 255, 255, 255));
                            tv_title.setTextColor(Color.argb(255, 0, 0, 0));
                        }
                    }

                });
            }
        });
        // Single-column layout with a wide viewport lets the introduction HTML fit the screen
        // width.
        WebSettings wsetting = mWebView.getSettings();
        wsetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wsetting.setUseWideViewPort(true);

        shou_cang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Favorites need a logged-in user, so a missing App.sUser sends the user to login
                // instead.
                if (App.sUser == null) {
                    toLogin();
                    return;
                }
                if (detail != null) {
                    // Sends the opposite of the current isFavorite flag: 1 becomes 0 and anything
                    // else becomes 1. The icon changes only after the server confirms, in message
                    // 1238.
                    if (detail.getJsonResult().getGoods().getIsFavorite() == 1) {
                        addToMyCollect(detail.getJsonResult().getGoods().getGoodsId(), 0);
                    } else {
                        addToMyCollect(detail.getJsonResult().getGoods().getGoodsId(), 1);
                    }
                } else {
                    // The detail is null until message 1234 arrives, so taps before then only show
                    // a wait toast.
                    ToastUtils.showToast(getApplicationContext(), "等待页面加载完成");
                }
            }
        });

        go_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the main tab screen with toMain = 1 and closes this page.
                Intent intent = new Intent(ShareProductActivity.this, MainTabActivity.class);
                intent.putExtra("toMain", 1);
                startActivity(intent);
                finish();
            }
        });
    }

    //添加到收藏夹
    public void addToMyCollect(final int goodsId, final int faverate) {
        // Runs the network call off the main thread. On response code 0 it posts 1238 carrying the
        // requested flag in arg1. A non-zero code or any exception, including a parse failure or a
        // null result, posts 1239.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    // A goodsId of -1 leaves the goodsId key out of the request.
                    if (goodsId != -1) {
                        data.put("goodsId", goodsId);
                    }
                    data.put("isFavorite", faverate);
                    obj.put("data", data);
                    String collResult = ServiceCore.doAppRequest("goods/addfavorite", obj.toString());
                    GoodsDetail resultBean = JSON.parseObject(collResult, GoodsDetail.class);
                    if (resultBean.getCode() == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1238;
                        msg.arg1 = faverate;
                        mHandler.sendMessage(msg);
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
     * The entertype extra tells the login screen where the user came from.
     */
    private void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("entertype", "commondity");
        startActivity(intent);
    }

    /**
     * 处理banner宽高
     *
     * @param width  宽的比例
     * @param height 高的比例
     * @return 布局参数
     */
    private LinearLayout.LayoutParams setLayoutParams(int width, int height) {
        // The height is width × screen width ÷ height. For (1, 1) on a 1080-pixel screen that is 1
        // × 1080 ÷ 1 = 1080; for (1, 2) it would be 540.
        int mScreenWidth = getWidthPixels(this);
        int heights = width * mScreenWidth / height;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = mScreenWidth;
        params.height = heights;
        return params;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context context
     * @return 屏幕宽度
     */
    public int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_share_product;
    }

    /**
     * 设置超时时间
     */
    public void overTime() {
        // A fresh MyHandler and runnable are made on each call, and run.time is set to 30 before
        // posting. The wait dialog is passed in so the handler can act on it.
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "ShareProductActivity", null, null, mWaitDialog);
        run = myHandler.new MyRunnable();
        run.time = 30;
        myHandler.post(run);
    }

    /**
     * 获取详情
     */
    public void getGoodsDetail() {
        // The wait dialog is shown before the thread starts and is dismissed in every result case
        // of doHandlerMessage.
        mWaitDialog = DialogUtil.showWaitDialog(this);
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    data.put("storeId", App.areaId);
                    // 获得缓存项
                    GoodsDetail goodsCache = (GoodsDetail) CacheUtil.get(App.sThis).getAsObject("goodsDetail", "goodsDetail");


                    data.put("username", App.getUserName());
                    data.put("goodsId", goodId);
                    obj.put("data", data);
                    String goodsDetail = ServiceCore.doAppRequest("goods/getgoodsinfo", obj.toString());
                    //将倒计时放在数据请求成功之后
                    myHandler.removeCallbacks(run);
                    // Code 0 caches the result under "goodsDetail" and posts 1234 with the bean.
                    // Code 10030 posts 1530, and any other code posts 1235. An exception anywhere
                    // in the try block, including a null or unparsable response, also posts 1235.
                    GoodsDetail resultBean = JSON.parseObject(goodsDetail, GoodsDetail.class);
                    if (resultBean.getCode() == 0) {
                        CacheUtil.get(App.sThis).put("goodsDetail", "goodsDetail", resultBean);
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1234;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    } else if (resultBean.getCode() == 10030) {
                        mHandler.sendEmptyMessage(1530);
                    } else {
                        mHandler.sendEmptyMessage(1235);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1235);
                }
            }
        }).start();
    }

    /**
     * Runs on the main thread. Codes 1234, 1235 and 1530 answer the detail request, and 1238 and
     * 1239 answer the favorite request. Each case dismisses the wait dialog only while the context
     * is still valid.
     */
    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        switch (msg.what) {
            case 1234:
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                detail = (GoodsDetail) msg.obj;
                setPageData();
                // Attached only here, so detail is always non-null when the share click runs.
                rela_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (App.sUser == null || App.sUser.getJsonResult() == null) {
                            toLogin();
                        } else {
                            // With a matched variant the dialog gets its price, member price and
                            // spec text. Otherwise it gets the values from the intent extras.
                            if (mCurGespec != null){
                                saleprice = String.valueOf(mCurGespec.getPrice());
                                memberprice = String.valueOf(mCurGespec.getMemberPrice());
                                format = mCurGespec.getGspecInfo();
                            }
                            // The dialog receives the goods id as a string, the image, spec text,
                            // name, both prices, an empty string and the user's affiliate value.
                            // Both result callbacks are left empty.
                            shareForMoneyDialog = new ShareForMoneyDialog(ShareProductActivity.this, String.valueOf(detail.getJsonResult().getGoods().getGoodsId()), detail.getJsonResult().getGoods().getGoodsImg(), format, detail.getJsonResult().getGoods().getGoodsName(), saleprice, memberprice, "", App.sUser.getJsonResult().getAffiliate(), new ShareForMoneyDialog.OnResultListener() {
                                @Override
                                public void onShare(String shareinto) {

                                }

                                @Override
                                public void onShare(int type) {
                                }
                            });
                            shareForMoneyDialog.show();
                        }
                    }
                });
                break;
            case 1235:
                ToastUtils.showToast(getApplicationContext(), "商品信息加载失败");
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                break;
            case 1238:
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                // Writes the confirmed flag from arg1 back into the loaded detail, so the next
                // favorite tap sends the opposite value, and then redraws the icon.
                GoodsDetail.JsonResultBean bean = detail.getJsonResult();
                GoodsDetail.JsonResultBean.GoodsBean goodsBean = bean.getGoods();
                goodsBean.setIsFavorite(msg.arg1);
                bean.setGoods(goodsBean);
                detail.setJsonResult(bean);
                setCollectIcon();
                break;
            case 1239:
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                ToastUtils.showToast(getApplicationContext(), "收藏失败");
                break;

            // Server code 10030 ends up here. The toast says the product has been taken off sale,
            // and the page closes.
            case 1530:
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                ToastUtils.showToast(getApplicationContext(), "商品已经下架");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The icon drawable is chosen by isFavorite == 1. Bounds are set before setCompoundDrawables
     * because that call draws a drawable only within the bounds it already has.
     */
    private void setCollectIcon() {
        if (detail.getJsonResult().getGoods().getIsFavorite() == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.ly_2018040500000034);
            // The icon is 69 design units square, scaled to the screen width by AutoUtils.
            drawable.setBounds(0, 0, AutoUtils.getPercentWidthSize(69), AutoUtils.getPercentWidthSize(69));
            shou_cang.setCompoundDrawables(null, drawable, null, null);
            shou_cang.setDrawableTop(drawable);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ly_2018040500000035);
            drawable.setBounds(0, 0, AutoUtils.getPercentWidthSize(69), AutoUtils.getPercentWidthSize(69));
            shou_cang.setCompoundDrawables(null, drawable, null, null);
            shou_cang.setDrawableTop(drawable);
        }
    }

    /**
     * Must run only after detail is set. It reads the goods spec, gspec, gattr, gimg and introduce
     * sections from it.
     */
    public void setPageData() {
        shoping_name.setText(detail.getJsonResult().getGoods().getGoodsName());
        // The boutique badge takes priority. The HOT badge shows only when boutique is not 1 and
        // sellers is 1.
        if (detail.getJsonResult().getGoods().getBoutique() == 1) {
            hot_flag.setText("精品");
            hot_flag.setVisibility(View.VISIBLE);
        } else if (detail.getJsonResult().getGoods().getSellers() == 1) {
            hot_flag.setText("HOT");
            hot_flag.setVisibility(View.VISIBLE);
        } else {
            hot_flag.setVisibility(View.GONE);
        }
        // A single list of chosen spec values shared by every spec row's tag adapter. A full
        // selection has getSpec().getCounts() entries.
        final List<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX> selectformat = new ArrayList<>();
        recycle_format.setLayoutManager(new LinearLayoutManager(context));
        // One RecyclerView row per spec group. Each row shows the group name and a TagFlowLayout
        // of its values.
        recycle_format.setAdapter(new CommonAdapter<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX>(context, R.layout.formatlayout, detail.getJsonResult().getGoods().getSpec().getList()) {
            @Override
            protected void convert(ViewHolder holder, GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX listBeanXXXXXX, int position) {
                holder.setText(R.id.tv_format, listBeanXXXXXX.getName());
                final TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.tagFlow);
                final List<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX> formats = listBeanXXXXXX.getList();
                final TagAdapter tagAdapter = new TagAdapter<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX>(formats) {
                    @Override
                    public View getView(FlowLayout parent, int position, GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX listBeanXXXXX) {
                        // Each tag is inflated without attaching it to the parent, because the
                        // flow layout adds the view itself.
                        TextView tv = (TextView) inflater.inflate(R.layout.flowtab_layout, tagFlowLayout, false);
                        AutoUtils.auto(tv);
                        tv.setText(listBeanXXXXX.getValue());
                        return tv;
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        TextView tv = (TextView) view;
                        tv.setBackground(getResources().getDrawable(R.drawable.shap_shop_select));
                        tv.setTextColor(getResources().getColor(R.color.bgcolor3));
                        // A value is added only if no entry with the same id is already in the
                        // list, so reselecting a tag does not duplicate it.
                        boolean alreadySelected = false;
                        for (int i = 0; i < selectformat.size(); i++) {
                            if (selectformat.get(i).getId().equals(formats.get(position).getId())) {
                                alreadySelected = true;
                            }
                        }
                        if (!alreadySelected) {
                            selectformat.add(formats.get(position));
                        }
                        // Joins the selected ids with "_" and drops the trailing separator. For
                        // example, ids 7 and 9 give "7_9_" and then "7_9". With nothing selected
                        // the builder is empty and formatinto stays "".
                        String formatinto = "";
                        StringBuilder builler = new StringBuilder();
                        for (GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX selectfomat : selectformat) {
                            builler.append(selectfomat.getId() + "_");
                        }
                        if (builler.length() > 1) {
                            formatinto = builler.toString().substring(0, builler.length() - 1);
                        }
                        Log.i("ExchangeGoodsBean", "formatids:" + formatinto);
                        // Matching runs only once the number of selected values equals the spec
                        // count. Before that, mCurGespec keeps its earlier value.
                        if (selectformat.size() == detail.getJsonResult().getGoods().getSpec().getCounts()) {
                            for (int i = 0; i < detail.getJsonResult().getGoods().getGspec().getList().size(); i++) {
                                boolean matchesAll = true;
                                // Every selected id must appear in a variant's attriPids, checked
                                // with containsId. One missing id rejects that variant.
                                String[] format = formatinto.split("_");
                                for (int j = 0; j < format.length; j++) {
                                    if (!containsId(detail.getJsonResult().getGoods().getGspec().getList().get(i).getAttriPids(), format[j])) {
                                        matchesAll = false;
                                    }
                                }
                                if (matchesAll) {
                                    if (mCurGespec != null) {
                                        if (!mCurGespec.getAttriPids().equals(detail.getJsonResult().getGoods().getGspec().getList().get(i).getAttriPids())) {
                                        }
                                    }
                                    // The first gspec entry whose attriPids contain every selected
                                    // id becomes the current spec. The loop stops there; when none
                                    // does, no spec is current.
                                    mCurGespec = detail.getJsonResult().getGoods().getGspec().getList().get(i);
                                    break;
                                }
                                if (i == detail.getJsonResult().getGoods().getGspec().getList().size() - 1) {
                                    mCurGespec = null;
                                }
                            }
                        }
                        // Prices are refreshed only when a variant matched. When none matched, the
                        // labels keep their last values.
                        if (mCurGespec != null) {
                            shop_price.setText("¥ " + String.valueOf(mCurGespec.getMemberPrice()));
                            shop_sharemoney.setText("分享金: ¥" + mCurGespec.getCommission());
                            tv_saleprice.setText("销售价：¥" + mCurGespec.getPrice());
                            tv_saleprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        TextView tv = (TextView) view;
                        // Removes the same element that onSelected added from formats, which makes
                        // that group's selection incomplete.
                        selectformat.remove(formats.get(position));
                        tv.setBackground(getResources().getDrawable(R.drawable.shape_shop_nomal));
                        tv.setTextColor(getResources().getColor(R.color.textcolor4));
                    }
                };
                tagFlowLayout.setAdapter(tagAdapter);
                tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        Log.i("ExchangeGoodsBean", "position:" + position);
                        // Selects only the clicked tag in this group, replacing the earlier
                        // choice. Returning false does not stop the layout's own click handling.
                        tagAdapter.setSelectedList(position);
                        return false;
                    }
                });
                // Preselects the first value of each group as the row is bound, so a full default
                // selection can match a variant without any taps.
                tagAdapter.setSelectedList(0);
            }
        });
        //商品属性

        for (int i = 0; i < detail.getJsonResult().getGoods().getGattr().getList().size(); i++) {
            // Each attribute becomes one "name:value" line added to linear_gttr.
            String Key = detail.getJsonResult().getGoods().getGattr().getList().get(i).getAttrName();
            String Value = detail.getJsonResult().getGoods().getGattr().getList().get(i).getAttrValue();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins of 45 and text size 43 are raw pixels set before AutoUtils.auto adapts the
            // view.
            params.leftMargin = 45;
            params.topMargin = 45;
            TextView tv = (TextView) inflater.inflate(R.layout.item_shop_detail_layout, null, false);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 43);
            tv.setLayoutParams(params);
            tv.setText(Key + ":" + Value);
            AutoUtils.auto(tv);
            linear_gttr.addView(tv);
        }
        // The banner uses the gimg image list, and the introduction is shown in the WebView below.
        setBanner(detail.getJsonResult().getGoods().getGimg().getList());
        // The introduction HTML is wrapped in a page with a fixed device-width viewport and img
        // width 100%, so embedded images shrink to the screen width.
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />" +
                " <style type=\"text/css\">\n" +
                "img{\n" +
                "width:100%}</style> </head>" +
                "<body style=\"width:100%; margin:0 auto;\" >" + detail.getJsonResult().getGoods().getIntroduce() + "</body></html>";

        // Loaded as inline data with a null base URL, so relative links in the introduction have
        // no base to resolve against.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Matches id only where it is not directly preceded or followed by a letter or digit, and
     * Pattern.quote makes id literal. For example, in "12,3_45" the id "3" matches, but "1" and
     * "4" do not.
     */
    private static boolean containsId(String pids, String id) {
        return Pattern.compile("(?<![0-9A-Za-z])" + Pattern.quote(id) + "(?![0-9A-Za-z])").matcher(pids).find();
    }

    /**
     * banner适配
     *
     * @param list
     */
    private void setBanner(List<GoodsDetail.JsonResultBean.GoodsBean.GimgBean.ListBeanX> list) {
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        // Starts a new URL list on each call. Every entry hides the placeholder image and sets the
        // growing list on the banner again. With an empty list the placeholder stays visible.
        bannerUrls = new ArrayList();
        for (int q = 0; q < list.size(); q++) {
            String url = list.get(q).getImg();
            big_shop_img.setVisibility(View.GONE);
            bannerUrls.add(url);
            //设置图片集合
            banner.setImages(bannerUrls);
        }
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }
}
