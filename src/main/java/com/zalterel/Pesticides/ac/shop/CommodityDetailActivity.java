/*
 * Shows one product's details and lets a logged-in user favorite it, add it to the cart, or buy it
 * straight away. Each server call runs on its own thread and reports back by sending a numbered
 * message to mHandler. On the main thread, doHandlerMessage turns each message code into UI
 * changes, a toast, or the next activity. The loaded GoodsDetail is kept in the detail field,
 * which the click handlers check before use. The spec-selection dialog is created on the first
 * successful load, so buying or adding to the cart does nothing until that has happened. A sticky
 * EventBus event, registered in onCreate and unregistered in onDestroy, reloads the details.
 */
package com.zalterel.Pesticides.ac.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalterel.Pesticides.Bean.ComfineOrderBean;
import com.zalterel.Pesticides.Bean.GoodsDetail;
import com.zalterel.Pesticides.Bean.MessageEvent;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.common.MainTabActivity;
import com.zalterel.Pesticides.ac.order.ComfineOrderActivity;
import com.zalterel.Pesticides.ac.shop.dialog.ProductParametersDialog;
import com.zalterel.Pesticides.ac.shop.dialog.ProductSelectionDialog;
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
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.common.CircleImageView;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zalterel.Pesticides.widget.common.ImageTextButton;
import com.zalterel.Pesticides.widget.common.ObservableScrollView;
import com.youth.banner.Banner;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * A single onClick serves every clickable view and branches on the view id, so each new button
 * needs both a setOnClickListener call in initData and a case in onClick.
 */
public class CommodityDetailActivity extends BaseActivity implements View.OnClickListener {

    private Banner banner;
    private Button buy;
    private Button addcart;
    private TextView cart;
    private HeadLayout headview;
    private ObservableScrollView scollerBar;
    /**
     * Favorite button. setCollectIcon swaps its top drawable whenever the favorite state in detail
     * changes.
     */
    ImageTextButton shoucang;
    private TextView gohome;
    private TextView shopkuaidi;
    private TextView shopservice;
    private TextView shangpindesc;
    private TextView entershop;
    private CircleImageView shopimg;
    private TextView shopname;

    private TextView pinjiamessage, pinjianame, pingjianum;
    private CircleImageView pingjiaimg;
    RelativeLayout mPinJiaLayout;
    private RelativeLayout cu_xiao_layout;
    private RelativeLayout guigelayout;
    private TextView selectguige;
    private RelativeLayout canshulayout;
    private TextView selectcanshu;
    /**
     * Image URL strings for the banner, rebuilt from scratch on every setBanner call.
     */
    private ArrayList bannerImgs;

    /**
     * Renders the product's introduce HTML, wrapped by setPageData in a page that scales images to
     * the view width.
     */
    WebView mWebView;

    private TextView cangetjifen;

    private TextView trivelprice;
    private TextView paypelope;
    private TextView shopprice;
    private TextView shopingname;
    private ImageView bigshopimg;
    private TextView shop_oldprice, tv_discountprice, tv_unit;

    /**
     * One wait dialog shared by every request. Each request replaces the reference, and the
     * success and failure message cases dismiss whichever dialog is current.
     */
    Dialog mWaitDialog;
    /**
     * Holds the most recent countdown pair created by overTime. Requests copy both into locals at
     * once, because a later overTime call replaces them.
     */
    MyHandler myHandler;
    MyHandler.MyRunnable run;

    /**
     * Stays null until the first message 1234 arrives. Click handlers test it before use, and
     * message 1238 writes the new favorite flag into it in place.
     */
    GoodsDetail detail;
    /**
     * Created once, inside the first setPageData call. While it is null, addToMyCart and
     * commonToMyCart return without doing anything.
     */
    ProductSelectionDialog productSelectionDialog;
    ProductParametersDialog productParametersDialog;

    private static final String TAG = "CommodityDetailActivity";

    /**
     * Read from the launch intent, defaulting to 0, and reused when the refresh event reloads the
     * page.
     */
    int goodsId;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * activity, so worker threads can post here and the UI work runs on that thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CommodityDetailActivity.this.doHandlerMessage(msg);
        }
    };

    public Handler getmHandler() {
        return mHandler;
    }

    /**
     * Routes each message code to its UI reaction. Codes come in success/failure pairs: 1234/1235
     * and 1530 for loading details, 1300/1301 for the cart, 1238/1239 for favorites, 1309/1310 for
     * buying.
     */
    @Override
    public void doHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1234:
                // 商品详情加载成功
                detail = (GoodsDetail) msg.obj;
                setPageData(detail);
                // Dismissal is skipped when ContextExit.isValidContext rejects the context, so a
                // result that arrives after the activity has gone does not touch the dialog.
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                break;
            case 1235:
                // 商品详情加载失败
                ToastUtils.showToast(getApplicationContext(), "商品信息加载失败");
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }

                break;
            case 1530:
                //商品下架
                ToastUtils.showToast(getApplicationContext(), "商品已经下架");
                // The wait dialog is dismissed before the activity closes.
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                // Closes the page after the toast, so the user never sees a product the server
                // refused.
                finish();
                break;
            case 1300:
                // 商品添加至购物车成功
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                ToastUtils.showToast(getApplicationContext(), "添加购物车成功");
                break;
            case 1301:
                // 商品添加至购物车失败
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                ToastUtils.showToast(getApplicationContext(), "添加购物车失败");
                break;

            // arg1 holds the favorite state that was requested, 1 or 0. It is written into detail
            // and the icon is redrawn without fetching again. For example, tapping while
            // isFavorite is 1 requests 0, and on success the icon switches to the other drawable.
            case 1238: {
                // 商品收藏状态修改成功
                GoodsDetail.JsonResultBean jsonResult = detail.getJsonResult();
                GoodsDetail.JsonResultBean.GoodsBean goodsBean = jsonResult.getGoods();
                goodsBean.setIsFavorite(msg.arg1);
                jsonResult.setGoods(goodsBean);
                detail.setJsonResult(jsonResult);
                setCollectIcon();
            }
            break;
            // On failure detail is left as it was, so the icon keeps showing the old state.
            case 1239:
                // 商品加入收藏失败
                ToastUtils.showToast(getApplicationContext(), "收藏失败");
                break;
            // The worker thread in copmmonBuy writes cartId before it sends this message, so the
            // value passed on here belongs to the order just checked out.
            case 1309: {
                // 获取订单确认信息成功
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                ComfineOrderBean data = (ComfineOrderBean) msg.obj;
                Intent intent = new Intent(this, ComfineOrderActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("entertype", 1);
                // cartId is passed as a String extra, the same string form the checkout request
                // used.
                intent.putExtra("cartId", String.valueOf(cartId));
                startActivity(intent);
            }
            break;
            case 1310: {
                // 获取订单信息失败
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                ToastUtils.showToast(getApplicationContext(), "购买失败");
            }
            break;

        }
    }

    /**
     * Returns the full display width in pixels from the resources' DisplayMetrics.
     */
    public int getWidthPixels(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }


    /**
     * Makes banner parameters that span the screen width, with height = wid * screenWidth / hig in
     * integer arithmetic. On a 1080-pixel screen, (1,1) gives 1080x1080 and (9,16) gives 9*1080/16
     * = 607.
     */
    private LinearLayout.LayoutParams setLayoutParams(int wid, int hig) {
        int screenWidth = getWidthPixels(this);
        int h = (wid * screenWidth) / hig;
        LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pl.width = screenWidth;
        pl.height = h;
        return pl;
    }

    /**
     * Fills the banner with the gallery URLs and hides the single large image. With an empty list
     * the loop never runs, so bigshopimg stays visible and setImages is never called, though
     * banner.start still runs.
     */
    private void setBanner(List<GoodsDetail.JsonResultBean.GoodsBean.GimgBean.ListBeanX> bannerListImgs) {
        banner.setImageLoader(new BannerImageLoader());
        bannerImgs = new ArrayList();
        for(int i=0;i<bannerListImgs.size();i++){
            String img=bannerListImgs.get(i).getImg();
            bigshopimg.setVisibility(View.GONE);
            bannerImgs.add(img);
            banner.setImages(bannerImgs);
        }
        banner.start();
        
    }

    /**
     * Copies every part of a loaded GoodsDetail into the views, then builds the spec dialog on
     * first use. It must run on the main thread and only after initData has looked up the views.
     */
    private void setPageData(GoodsDetail detail) {
        // 设置页面数据
        banner.setIndicatorGravity(6 | 1);
        banner.setDelayTime(4000);
        int id = detail.getJsonResult().getGoods().getGoodsId();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        GoodsDetail.JsonResultBean jsonResult = detail.getJsonResult();
        shopingname.setText("        " + jsonResult.getGoods().getGoodsName());
        // Guests, and logged-in users whose group id and the product's group id are both 0 or
        // less, see only the plain price. Every other case goes on to check the member price
        // below.
        if (App.sUser == null || !App.sUser.isLogin() || App.sUser.getJsonResult() == null) {
            shopprice.setText(String.valueOf(jsonResult.getGoods().getPrice()));
            shopprice.setVisibility(View.VISIBLE);
            shop_oldprice.setVisibility(View.GONE);
            tv_discountprice.setVisibility(View.GONE);
            tv_unit.setVisibility(View.GONE);
        } else {
            if (App.sUser.getJsonResult().getUserGroupId() <= 0 && jsonResult.getUserGroupId() <= 0) {
                shopprice.setText(String.valueOf(jsonResult.getGoods().getPrice()));
                shopprice.setVisibility(View.VISIBLE);
                shop_oldprice.setVisibility(View.GONE);
                tv_discountprice.setVisibility(View.GONE);
                tv_unit.setVisibility(View.GONE);
            } else {
                // A positive member price shows the list price and a discount line and hides
                // shopprice. For example, price 10 and memberPrice 8.5 give shop_oldprice "10" and
                // "折让价：¥8.5". This branch leaves tv_unit's visibility unchanged.
                if (jsonResult.getGoods().getMemberPrice() > 0) {
                    shop_oldprice.setVisibility(View.VISIBLE);
                    shop_oldprice.setText(String.valueOf(jsonResult.getGoods().getPrice()));
                    tv_discountprice.setText(String.format("折让价：¥%s", String.valueOf(jsonResult.getGoods().getMemberPrice())));
                    tv_discountprice.setVisibility(View.VISIBLE);
                    shopprice.setVisibility(View.GONE);
                } else {
                    shopprice.setText(String.valueOf(jsonResult.getGoods().getPrice()));
                    shopprice.setVisibility(View.VISIBLE);
                    shop_oldprice.setVisibility(View.GONE);
                    tv_discountprice.setVisibility(View.GONE);
                    tv_unit.setVisibility(View.GONE);
                }
            }

        }
        // The large image is always loaded, and setBanner hides it again when the gallery list has
        // entries.
        GlideLoadUtils.getInstance().glideLoad(this, jsonResult.getGoods().getGoodsImg(), bigshopimg);
        // Only the list is checked for null. getGimg() itself is dereferenced directly.
        if ((jsonResult.getGoods().getGimg().getList()) != null) {
            setBanner(jsonResult.getGoods().getGimg().getList());
        }

        // This block replaces the shopprice text set above but leaves its visibility alone, so
        // when the member-price branch has hidden shopprice, this text stays hidden.
        if (jsonResult.getGoods().getBuyings() == 1) {
            Spannable spannable = new SpannableString("¥ " + jsonResult.getGoods().getBuyingsPrice());
            // The span covers characters 0 to 2, which is the "¥ " prefix, and gives it its own
            // size from AutoUtils. In "¥ 25.0" only "¥ " is resized.
            spannable.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentHeightSize(30)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            shopprice.setText(spannable);
            paypelope.setText("¥ " + jsonResult.getGoods().getShopPrice());
            // Draws the shop price in paypelope with a strike-through, next to the group-buy
            // price.
            paypelope.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // 没有使用拼团功能
            Spannable spannable = new SpannableString("¥ " + jsonResult.getGoods().getShopPrice());
            spannable.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentHeightSize(30)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            shopprice.setText(spannable);
            paypelope.setText("¥ " + jsonResult.getGoods().getBuy());
            // This second setText replaces the one before it, so the label ends up showing the
            // buyer count, for example "12人付款".
            paypelope.setText(jsonResult.getGoods().getBuy() + "人付款");
            // Only a postage value of 1 changes trivelprice. Any other value keeps whatever text
            // the layout gave it.
            if (jsonResult.getGoods().getPostage() == 1) {
                trivelprice.setText("包邮");
            }
        }

        // A jif value of 0 hides the whole promotion row. Any other value shows the integral
        // amount instead.
        if (jsonResult.getGoods().getJif() == 0) {
            cu_xiao_layout.setVisibility(View.GONE);
        } else {
            cangetjifen.setText("购买商品可得" + jsonResult.getGoods().getIntegral() + "积分");
        }

        selectguige.setText("选择规格");

        selectcanshu.setText("容量分类 药剂功效");

        // The review row is shown only when goodsComment exists and its count is nonzero.
        if (detail.getJsonResult().getGoods().getGoodsComment() != null && detail.getJsonResult().getGoods().getGoodsComment().getCounts() != 0) {
            mPinJiaLayout.setVisibility(View.VISIBLE);
        } else {
            mPinJiaLayout.setVisibility(View.GONE);
        }
        // The count in the header comes from getComment(), separately from goodsComment, so it is
        // set even when the review row is hidden.
        pingjianum.setText("商品评价" + "(" + detail.getJsonResult().getGoods().getComment() + ")");
        // When the count is positive, list entry 0 is read directly, so a positive count with an
        // empty list would throw here.
        if (detail.getJsonResult().getGoods().getGoodsComment() != null && detail.getJsonResult().getGoods().getGoodsComment().getCounts() > 0) {
            Glide.with(this).load(detail.getJsonResult().getGoods().getGoodsComment().getList().get(0).getHeadimgurl()).into(pingjiaimg);
            pinjianame.setText(detail.getJsonResult().getGoods().getGoodsComment().getList().get(0).getNickname());
            pinjiamessage.setText(detail.getJsonResult().getGoods().getGoodsComment().getList().get(0).getContent());

        }
        //获取商家信息
        GoodsDetail.JsonResultBean.GoodsBean.StoreBean storeBean = detail.getJsonResult().getGoods().getStore();
        shopname.setText(storeBean.getTitle());

        // The store logo is loaded as a bitmap, cached on disk for both source and transformed
        // data, and center-cropped into the round view.
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
        Glide.with(this)
                .asBitmap()
                .apply(options)
                .load(detail.getJsonResult().getGoods().getStore().getLogoUrl())
                .into(shopimg);

        shangpindesc.setText("商品描述" + "  " + detail.getJsonResult().getGoods().getStore().getSellerStar());
        shopservice.setText("卖家服务" + "   " + detail.getJsonResult().getGoods().getStore().getStars());
        shopkuaidi.setText("物流服务" + "   " + detail.getJsonResult().getGoods().getStore().getTransportStar());

        //设置图文详情
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" /> <style type=\"text/css\">\n" +
                "img{\n" +
                "width:100%}</style> </head><body style=\"width:100%; margin:0 auto;\" >" + detail.getJsonResult().getGoods().getIntroduce() + "</body></html>";
        LogUtil.i("xtf", "setPageData: " + html);
        // A null base URL loads the HTML as inline data, so any relative links in the introduce
        // markup have no base to resolve against.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        //设置收藏的图标
        setCollectIcon();

        // 加载选择规格的dialog
        if (productSelectionDialog == null) {
            productSelectionDialog = new ProductSelectionDialog(this, R.style.MyDialogStyle2, detail, 1);
            // When the dialog closes with a spec chosen, the chosen spec's info text replaces the
            // "选择规格" label.
            productSelectionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (productSelectionDialog != null && productSelectionDialog.getmCurGespec() != null) {
                        selectguige.setText(productSelectionDialog.getmCurGespec().getGspecInfo());
                    }
                }
            });
        }

    }

    /**
     * The detail request starts before any view is looked up. Its result reaches setPageData only
     * through mHandler, after this method has returned on the same thread.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra gives 0. getGoodsDetail leaves out the goodsId key only for -1, so 0 is
        // still sent to the server.
        goodsId = intent.getIntExtra("goodsId", 0);

        getGoodsDetail(goodsId, 0, 0, null);
        banner = (Banner) findViewById(R.id.auto_vp);
        // Arguments (1,1) make the banner a square as wide as the screen.
        banner.setLayoutParams(setLayoutParams(1, 1));
        buy = (Button) findViewById(R.id.buy);
        buy.setOnClickListener(this);
        addcart = (Button) findViewById(R.id.add_cart);
        addcart.setOnClickListener(this);
        cart = (TextView) findViewById(R.id.cart);
        cart.setOnClickListener(this);
        shoucang = (ImageTextButton) findViewById(R.id.shou_cang);
        shoucang.setOnClickListener(this);
        gohome = (TextView) findViewById(R.id.go_home);
        gohome.setOnClickListener(this);
        headview = (HeadLayout) findViewById(R.id.head_view);
        scollerBar = (ObservableScrollView) findViewById(R.id.scollerBar);
        shopkuaidi = (TextView) findViewById(R.id.shop_kuai_di);
        shopservice = (TextView) findViewById(R.id.shop_service);
        shangpindesc = (TextView) findViewById(R.id.shang_pin_desc);
        entershop = (TextView) findViewById(R.id.enter_shop);
        entershop.setOnClickListener(this);
        shopname = (TextView) findViewById(R.id.shop_name);
        shopimg = (CircleImageView) findViewById(R.id.shop_img);
        mPinJiaLayout = (RelativeLayout) findViewById(R.id.pin_jia_layout);
        pinjiamessage = (TextView) findViewById(R.id.pin_jia_message);
        pinjianame = (TextView) findViewById(R.id.pin_jia_name);
        pingjiaimg = (CircleImageView) findViewById(R.id.ping_jia_img);
        pingjianum = (TextView) findViewById(R.id.ping_jia_num);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        cu_xiao_layout = (RelativeLayout) findViewById(R.id.cu_xiao_layout);
        canshulayout = (RelativeLayout) findViewById(R.id.can_shu_layout);
        selectcanshu = (TextView) findViewById(R.id.select_can_shu);
        canshulayout.setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.web);
        WebSettings settings = mWebView.getSettings();
        // Single-column layout with a wide viewport keeps the description HTML within the screen
        // width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        // A one-element array lets the anonymous listeners below write and read the measured
        // header height, since a captured local variable must be final.
        final int[] imageHeight = new int[1];
        // 标题栏背景随滚动距离渐变为白色
        headview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight[0] = headview.getHeight();
                scollerBar.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                        // Alpha rises in step with scroll position: 255 * y / height. With a
                        // 120-pixel header, y = 60 gives alpha 127 (half-white), and anything past
                        // 120 is fully opaque.
                        if (y <= 0) {
                            headview.setBackgroundColor(Color.argb(0, 255, 255, 255));
                        } else if (y > 0 && y <= imageHeight[0]) {
                            float scale = (float) y / imageHeight[0];
                            float alpha = (255 * scale);
                            headview.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                        } else {
                            headview.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        }
                    }
                });
            }
        });
        guigelayout = (RelativeLayout) findViewById(R.id.gui_ge_layout);
        guigelayout.setOnClickListener(this);
        selectguige = (TextView) findViewById(R.id.select_gui_ge);
        cangetjifen = (TextView) findViewById(R.id.can_get_jifen);
        trivelprice = (TextView) findViewById(R.id.trivel_price);
        paypelope = (TextView) findViewById(R.id.pay_pelope);
        shopprice = (TextView) findViewById(R.id.shop_price);
        shopingname = (TextView) findViewById(R.id.shoping_name);
        bigshopimg = findViewById(R.id.big_shop_img);
        tv_discountprice = findViewById(R.id.tv_discountprice);
        shop_oldprice = findViewById(R.id.shop_oldprice);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Buying goes through commonToMyCart, which checks login and spec selection before
            // copmmonBuy sends any request.
            case R.id.buy: {
                // 直接购买
                commonToMyCart();
            }
            break;
            case R.id.add_cart: {
                // 加入购物车
                addToMyCart(detail, productSelectionDialog, mHandler);
            }
            break;
            case R.id.cart: {
                // Opens the main tab activity with a toMain extra of 4 and keeps this page on the
                // back stack.
                Intent intent = new Intent(this, MainTabActivity.class);
                intent.putExtra("toMain", 4);
                startActivity(intent);
            }
            break;
            case R.id.shou_cang: {
                // 收藏商品
                if (App.sUser == null || !App.sUser.isLogin()) {
                    toLogin();
                    return;
                }
                // Requests the opposite of the current flag: 1 sends 0 and anything else sends 1.
                // The icon only changes once message 1238 confirms.
                if (detail != null) {
                    if (detail.getJsonResult().getGoods().getIsFavorite() == 1) {
                        addToMyCollect(detail.getJsonResult().getGoods().getGoodsId(), 0);
                    } else {
                        addToMyCollect(detail.getJsonResult().getGoods().getGoodsId(), 1);
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), "等待页面加载完成");
                }

            }
            break;
            case R.id.go_home: {
                // Same target as the cart button, but with toMain 1 and finish(), so this page is
                // closed.
                Intent intent = new Intent(this, MainTabActivity.class);
                intent.putExtra("toMain", 1);
                startActivity(intent);
                finish();
            }
            break;
            case R.id.enter_shop:
                //传递参数，STOREID， 经纬度，商家名称，商家logo
                if (detail != null) {
                    // Passes the store id, coordinates, nickname and logo URL that
                    // ShopMainActivity reads from the intent.
                    Intent intent = new Intent(this, ShopMainActivity.class);
                    intent.putExtra("id", detail.getJsonResult().getGoods().getStoreId());
                    intent.putExtra("lat", detail.getJsonResult().getGoods().getStore().getLat());
                    intent.putExtra("lng", detail.getJsonResult().getGoods().getStore().getLng());
                    intent.putExtra("storeName", detail.getJsonResult().getGoods().getStore().getNickname());
                    intent.putExtra("storeImage", detail.getJsonResult().getGoods().getStore().getLogoUrl());
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getApplicationContext(), "请等待数据加载完成");
                }

                break;
            case R.id.gui_ge_layout:
                if (detail == null) {
                    ToastUtils.showToast(getApplicationContext(), "等待页面加载完成");
                    return;
                }
                // A non-null detail means setPageData has already run and created this dialog.
                productSelectionDialog.show();
                break;
            case R.id.can_shu_layout:

                // 获取数据
                if (detail == null) {
                    ToastUtils.showToast(getApplicationContext(), "等待页面加载完成");
                    return;
                }
                // The parameters dialog is created only once. It is shown first and then given the
                // attribute list.
                if (productParametersDialog == null)
                    productParametersDialog = new ProductParametersDialog(this, R.style.MyDialogStyle2);
                productParametersDialog.show();
                productParametersDialog.setmDataList(detail.getJsonResult().getGoods().getGattr().getList());

                break;
        }
    }

    /**
     * 商品加入收藏
     *
     * @param goodsId
     * @param faverate 1：表示加入收藏，0表示取消收藏
     */
    public void addToMyCollect(final int goodsId, final int faverate) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                JSONObject data = new JSONObject();

                try {
                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    // A goodsId of -1 leaves the key out of the request.
                    if (goodsId != -1) {
                        data.put("goodsId", goodsId);
                    }
                    data.put("isFavorite", faverate);
                    jsonObject.put("data", data);
                    String s = ServiceCore.doAppRequest("goods/addfavorite", jsonObject.toString());
                    GoodsDetail goodsDetail = JSON.parseObject(s, GoodsDetail.class);
                    if (goodsDetail.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 1238;
                        message.arg1 = faverate;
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
     * Returns the layout resource id as an Object, for BaseActivity to use.
     */
    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_commodity_detail;
    }


    //开始倒计时
    public void overTime() {
        // Each call replaces myHandler and run. Each request copies the pair it started right after
        // this call, so overlapping requests cancel their own countdown.
        myHandler = new MyHandler();
        // Passes the current wait dialog to the new handler, together with a tag string and two
        // null arguments.
        myHandler.getInstence(myHandler, this, "CommondityDetailActivity", null, null, mWaitDialog);
        run = myHandler.new MyRunnable();
        // Sets the runnable's time field to 30 before posting it.
        run.time = 30;
        myHandler.post(run);
    }

    /* 方法描述：获取单品详情
     */

    public void getGoodsDetail(final int goodsId, final double lat, final double lng, final String barCode) {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
        mWaitDialog = DialogUtil.showWaitDialog(this);

        //开始倒计时
        overTime();
        final MyHandler timerHandler = myHandler;
        final MyHandler.MyRunnable timerRun = run;
        new Thread(new Runnable() {
            @Override
            public void run() {

                JSONObject jsonObject = new JSONObject();
                JSONObject data = new JSONObject();

                try {
                    data.put("storeId", App.areaId);
                    GoodsDetail goodsDetail = (GoodsDetail) CacheUtil.get(App.sThis).getAsObject("goodsDetail", "goodsDetail");
                    data.put("username", App.getUserName());

                    if (goodsId != -1) {
                        data.put("goodsId", goodsId);
                    }
                    // Coordinates are sent only when either one is nonzero, so the (0, 0) used by
                    // initData and the refresh event leaves both keys out.
                    if (lat != 0 || lng != 0) {
                        data.put("latitude", lat);
                        data.put("longitude", lng);
                    }
                    // The barcode key is added only for a non-empty string. Null, as passed by
                    // every caller here, leaves it out.
                    if (!TextUtils.isEmpty(barCode)) {
                        data.put("barcode", barCode);
                    }
                    jsonObject.put("data", data);
                    String s = ServiceCore.doAppRequest("goods/getgoodsinfo", jsonObject.toString());
                    // The countdown is removed once the server has answered, before parsing, so a
                    // response that fails to parse still stops it.
                    timerHandler.removeCallbacks(timerRun);
                    LogUtil.i("ExchangeGoodsBean", "obj:" + jsonObject);
                    LogUtil.i("ExchangeGoodsBean", "s:" + s);
                    GoodsDetail goodsDetail1 = JSON.parseObject(s, GoodsDetail.class);
                    if (goodsDetail1.getCode() == 0) {
                        // Stores the successful result under the key goodsDetail before the UI is
                        // told about it.
                        CacheUtil.get(App.sThis).put("goodsDetail", "goodsDetail", goodsDetail1);
                        Message message = mHandler.obtainMessage();
                        message.what = 1234;
                        message.obj = goodsDetail1;
                        mHandler.sendMessage(message);
                    } else if (goodsDetail1.getCode() == 10030) {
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
     * 登录
     */

    private void toLogin() {
        // Opens login with entertype "commondity". Nothing here retries the favorite, cart or buy
        // action after login.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("entertype", "commondity");
        startActivity(intent);
    }

    /**
     * Chooses between two drawables by whether isFavorite equals 1, sizes each to 69 AutoUtils
     * width units, and applies it with both setCompoundDrawables and setDrawableTop. detail must
     * not be null.
     */
    private void setCollectIcon() {
        LogUtil.i(TAG, "setCollectIcon: " + detail.getJsonResult().getGoods().getIsFavorite());
        //设置收藏图标
        if (detail.getJsonResult().getGoods().getIsFavorite() == 1) {
            Drawable topDrawable = getResources().getDrawable(R.drawable.ly_2018040500000034);
            topDrawable.setBounds(0, 0, AutoUtils.getPercentWidthSize(69), AutoUtils.getPercentWidthSize(69));
            shoucang.setCompoundDrawables(null, topDrawable, null, null);
            LogUtil.i(TAG, "setCollectIcon: ly_2018040500000034");
            shoucang.setDrawableTop(topDrawable);

        } else {
            Drawable topDrawable = getResources().getDrawable(R.drawable.ly_2018040500000035);
            topDrawable.setBounds(0, 0, AutoUtils.getPercentWidthSize(69), AutoUtils.getPercentWidthSize(69));
            shoucang.setCompoundDrawables(null, topDrawable, null, null);
            LogUtil.i(TAG, "setCollectIcon: ly_2018040500000035");
            shoucang.setDrawableTop(topDrawable);
        }
    }

    /**
     * 方法描述：通用加入购物车
     */

    public void addToMyCart(final GoodsDetail detail, final ProductSelectionDialog dialog, final Handler mHandler) {

        if (App.sUser == null || !App.sUser.isLogin()) {
            toLogin();
            return;
        }
        if (dialog != null) {

            if (dialog.checkHaveSelectPara()) {
                addCart(detail, dialog, mHandler);
                if (dialog != null) {
                    dialog.dismiss();
                }

            } else {
                dialog.show();
            }
        }

    }

    /**
     * 功能描述：普通购买
     */
    public void commonToMyCart() {
        // Same checks as addToMyCart but on the field dialog. A complete selection goes straight
        // to copmmonBuy.
        if (App.sUser == null || !App.sUser.isLogin()) {
            toLogin();
            return;
        }
        if (productSelectionDialog != null) {

            if (productSelectionDialog.checkHaveSelectPara()) {
                copmmonBuy();
            } else {
                productSelectionDialog.show();
            }
        }
    }

    /**
     * Proceeds only when the field dialog's status is 0. Status 1 shows its mark text as a toast,
     * and any other status does nothing. The request values come from the dialog parameter, but
     * status is read from the field.
     */
    public void addCart(final GoodsDetail detail, final ProductSelectionDialog dialog, final Handler mHandler) {
        if (productSelectionDialog.status == 0) {
            mWaitDialog = DialogUtil.showWaitDialog(this);
            //开始倒计时
            overTime();
            final MyHandler timerHandler = myHandler;
            final MyHandler.MyRunnable timerRun = run;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject data = new JSONObject();
                    try {
                        data.put("storeId", App.areaId);
                        data.put("username", App.getUserName());
                        data.put("goodsId", detail.getJsonResult().getGoods().getGoodsId());
                        data.put("statex", 1);
                        // With a chosen spec, the request carries its ids, info and the dialog's
                        // chosen quantity. Without one, number is 0.
                        if (dialog.getmCurGespec() != null) {
                            data.put("gspecIds", dialog.getmCurGespec().getGspecId());
                            data.put("ids", dialog.getmCurGespec().getAttriPids());
                            data.put("names", dialog.getmCurGespec().getGspecInfo());
                            data.put("number", dialog.getCurAdd());
                        } else {
                            data.put("number", 0);
                            // JSONObject.put with a null value removes the key, so these three
                            // fields are simply absent from the request.
                            data.put("gspecIds", null);
                            data.put("ids", null);
                            data.put("names", null);
                        }
                        data.put("isSelected", 0);
                        jsonObject.put("data", data);

                        String s = ServiceCore.doAppRequest("order/addcart", jsonObject.toString());
                        // Cancels the countdown this request copied, not one started later by
                        // another request.
                        timerHandler.removeCallbacks(timerRun);
                        GoodsDetail goodsDetail = JSON.parseObject(s, GoodsDetail.class);
                        if (goodsDetail.getCode() == 0) {
                            Message message = mHandler.obtainMessage();
                            message.what = 1300;
                            message.obj = goodsDetail;
                            mHandler.sendMessage(message);
                        } else {
                            mHandler.sendEmptyMessage(1301);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(1301);
                    }
                }
            }).start();

        } else if (productSelectionDialog.status == 1) {
            ToastUtils.showToast(this, productSelectionDialog.mark);
        }
    }

    /**
     * Written on copmmonBuy's worker thread and read on the main thread when message 1309 is
     * handled.
     */
    int cartId;

    /**
     * 功能描述：普通购买，下单后确认订单
     */
    public void copmmonBuy() {
        if (productSelectionDialog.status == 0) {
            mWaitDialog = DialogUtil.showWaitDialog(this);

            //开始倒计时
            overTime();
            final MyHandler timerHandler = myHandler;
            final MyHandler.MyRunnable timerRun = run;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject data = new JSONObject();
                    try {
                        data.put("storeId", App.areaId);
                        data.put("username", App.getUserName());
                        data.put("type", 2);
                        data.put("id", detail.getJsonResult().getGoods().getGoodsId());
                        data.put("subject", detail.getJsonResult().getGoods().getGoodsName());
                        data.put("statex", 1);
                        data.put("numberMode", 0);
                        if (productSelectionDialog.getmCurGespec() != null) {
                            // total_fee and amount both take the spec price, with discount fixed
                            // at 0.
                            data.put("total_fee", productSelectionDialog.getmCurGespec().getPrice());
                            data.put("gspecIds", productSelectionDialog.getmCurGespec().getGspecId());
                            data.put("ids", productSelectionDialog.getmCurGespec().getAttriPids());
                            data.put("names", productSelectionDialog.getmCurGespec().getGspecInfo());
                            data.put("number", productSelectionDialog.getCurAdd());
                            data.put("amount", productSelectionDialog.getmCurGespec().getPrice());
                            data.put("discount", 0);
                        } else {
                            data.put("number", 0);
                            data.put("gspecIds", null);
                            data.put("ids", null);
                            data.put("names", null);
                        }
                        jsonObject.put("data", data);

                        String s = ServiceCore.doAppRequest("order/postpay", jsonObject.toString());
                        timerHandler.removeCallbacks(timerRun);
                        LogUtil.i("ExchangeGoodsBean", "s:" + s);
                        // The postpay reply is read as a plain JSONObject. A missing code,
                        // jsonResult or cartId makes getInt throw, which ends up as message 1310.
                        JSONObject jsonObject1 = new JSONObject(s);
                        if (jsonObject1.getInt("code") == 0) {
                            cartId = jsonObject1.getJSONObject("jsonResult").getInt("cartId");
                            // 确认订单
                            JSONObject obj1 = new JSONObject();
                            JSONObject data1 = new JSONObject();
                            data1.put("username", App.getUserName());
                            // cartId goes into the checkout request as a string, and groupByStore
                            // is 1.
                            data1.put("cartId", cartId + "");
                            data1.put("storeId", App.areaId);
                            data1.put("groupByStore", 1);
                            obj1.put("data", data1);
                            String s1 = ServiceCore.doAppRequest("order/checkout", obj1.toString());
                            ComfineOrderBean comfineOrderBean = JSON.parseObject(s1, ComfineOrderBean.class);
                            LogUtil.i("ExchangeGoodsBean", "obj1:" + obj1.toString() + ",s1:" + s1);
                            if (comfineOrderBean.getCode() == 0) {
                                Message message = mHandler.obtainMessage();
                                message.obj = comfineOrderBean;
                                message.what = 1309;
                                mHandler.sendMessage(message);
                            } else {
                                mHandler.sendEmptyMessage(1310);
                            }

                        } else {
                            mHandler.sendEmptyMessage(1310);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(1310);
                    }
                }
            }).start();

        } else if (productSelectionDialog.status == 1) {
            ToastUtils.showToast(this, productSelectionDialog.mark);
        }
    }

    /**
     * Being sticky, this also receives a matching event posted before registration, as soon as
     * onCreate registers. Only the data value main_detail_refresh_data reloads, using the same
     * goodsId with no coordinates or barcode.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

        //这里解析收到的消息。
        if (messageEvent.data.equals("main_detail_refresh_data")) {
            LogUtil.i("novate_test", "event.data:" + messageEvent.data);
            // 刷新数据
            getGoodsDetail(goodsId, 0, 0, null);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers after super.onCreate. The matching unregister is in onDestroy, so events stop
        // reaching a destroyed activity.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the registration made in onCreate, so no refresh event calls getGoodsDetail
        // after the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
