/*
 * Shows one flash-sale product and lets a logged-in user pick a spec, set a quantity and place an
 * order. Each server call runs on its own worker thread and reports back by sending a numbered
 * message to mHandler, so all view changes happen in doHandlerMessage on the main thread. Choosing
 * tags in the spec rows sets mCurGespec, which then drives the price display, the quantity limits,
 * the stock and delivery query in getInfoForDelivery, and the order request in copmmonBuy. The
 * state shared across these steps is detail, mCurGespec, curAdd, defaultaddress, systemConfBean
 * and the shared mWaitDialog. Most handlers dereference detail, so they rely on the goods detail
 * having loaded first.
 */
package com.zalterel.Pesticides.ac.shop;

import android.app.Dialog;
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
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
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
import com.zalterel.Pesticides.Bean.CollectGoodsAddress;
import com.zalterel.Pesticides.Bean.ComfineOrderBean;
import com.zalterel.Pesticides.Bean.GoodsDetail;
import com.zalterel.Pesticides.Bean.InstantDeliveryBean;
import com.zalterel.Pesticides.Bean.SystemConfBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.common.MainTabActivity;
import com.zalterel.Pesticides.ac.order.ComfineOrderActivity;
import com.zalterel.Pesticides.ac.shop.dialog.ProductParametersDialog;
import com.zalterel.Pesticides.ac.user.CollectGoodsAddressEditActivity;
import com.zalterel.Pesticides.ac.user.CollectgoodsAddressActivity;
import com.zalterel.Pesticides.ac.user.LoginActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.ContextExit;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.TimeUtil;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.common.AutoScollerVp;
import com.zalterel.Pesticides.widget.common.CountDownTimeView;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zalterel.Pesticides.widget.common.ImageTextButton;
import com.zalterel.Pesticides.widget.common.ObservableScrollView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 商品详情
 */

public class CommodityMiaoShaDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Order gate read by addCart and copmmonBuy: 0 lets them send their request, 1 makes them only
     * toast mark. onClick sets it to 1 when no spec is chosen and to 0 just before a request.
     */
    public int status;
    /**
     * Message toasted when status is 1; onClick fills it together with status.
     */
    public String mark;
    private HeadLayout headview;
    TextView tv_addtip;
    RelativeLayout rela_noaddress, rela_hasaddress, rela_switch;
    private TextView preprice;
    LinearLayout linear_gttr;
    TagAdapter adapter;
    LayoutInflater inflater;
    TextView tv_address, tv_status_desc;
    /**
     * Delivery code from the last goods/getgoodsstock response. In doHandlerMessage it picks the
     * status text and decides whether the buy button stays clickable; only code 8 greys it out.
     */
    int IsInstantDelivery = 0;
    /**
     * Last successful stock response; doHandlerMessage keeps it once it has read the delivery code
     * from it.
     */
    InstantDeliveryBean instantDeliveryBean;
    /**
     * Config from queryConf that holds the order, deadline and delivery times. If it is still null
     * when a stock result with code 1 or 7 arrives, the status text is left unchanged for that
     * result.
     */
    SystemConfBean systemConfBean;

    /**
     * Exposes the UI handler so other code can post messages that land in doHandlerMessage.
     */
    public Handler getmHandler() {
        return mHandler;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. Every message sent from the worker threads below is therefore handled where
     * views may be touched.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };
    private Button buy;
    private Button addcart;
    private TextView cart;
    ImageTextButton shoucang;
    private TextView gohome;
    private TextView shopingname;
    TextView hot_flag;
    RelativeLayout mPinJiaLayout;
    private TextView pingjianum;
    EditText num;
    private TextView cangetjifen;
    private TextView shopkuaidi;
    private TextView shopservice;
    private TextView shangpindesc;
    RecyclerView recycle_format;
    MyHandler myHandler;
    /**
     * The spec combination whose AttriPids contain every selected value id. It stays null until a
     * full selection matches, and click handlers refuse to change the quantity or buy while it is
     * null.
     */
    GoodsDetail.JsonResultBean.GoodsBean.GspecBean.ListBeanXXX mCurGespec;
    /**
     * Goods detail from the last successful load. The favorite, buy and quantity paths dereference
     * it without a null check, except shou_cang and enter_shop, which test it first.
     */
    GoodsDetail detail;
    /**
     * Goods id copied from detail; it keeps its default 0 until the detail arrives.
     * getInfoForDelivery leaves goodsId out of its request only when this is -1.
     */
    int goodsId;
    String currenttag = "";
    /**
     * Wait dialog shared by all requests. getGoodsDetail and copmmonBuy replace it with a new one,
     * while addCart calls show on whatever instance is current, so addCart needs getGoodsDetail to
     * have run first.
     */
    Dialog mWaitDialog;
    private static final String TAG = "CommodityDetailActivity";
    /**
     * Cart id returned by order/postpay. It is written on copmmonBuy's worker thread and read by
     * the 1309 case when opening the confirm page.
     */
    int cartId;
    ProductParametersDialog productParametersDialog;
    private ObservableScrollView scollerBar;
    private RelativeLayout cu_xiao_layout;
    WebView mWebView;
    private AutoScollerVp auto_vp;
    private RelativeLayout xianshilayout;
    private TextView miaoshacurprice;
    private TextView miaoshalistnum;
    private CountDownTimeView countdowntime;
    ImageView img_add, img_down;
    /**
     * Each of the three MyHandler/MyRunnable pairs belongs to one request type: 1 to the detail
     * load, the unnumbered one to addCart, and 2 to copmmonBuy. Each request removes its own
     * runnable once the server call returns.
     */
    MyHandler myHandler1;
    MyHandler.MyRunnable run1;
    MyHandler myHandler2;
    MyHandler.MyRunnable run2;
    MyHandler.MyRunnable run;

    @Override
    public void doHandlerMessage(Message msg) {

        switch (msg.what) {

            case 1234://获取商品详情成功
                // The detail is stored before anything else, because setPageData, setCollectIcon
                // and every click handler read it from the field.
                detail = (GoodsDetail) msg.obj;
                goodsId = detail.getJsonResult().getGoods().getGoodsId();
                // When seckill info is present but its going flag is 0, the same goodsId is handed
                // to CommodityDetail2Activity and this page is finished; execution still continues
                // into setPageData below. A null seckill info skips this branch, and setPageData
                // then toasts and finishes on its own.
                if(detail.getJsonResult().getGoods().getSeckillinfo() != null && detail.getJsonResult().getGoods().getSeckillinfo().getGoing() == 0){//不在秒杀活动当中
                    Intent intent = new Intent(CommodityMiaoShaDetailActivity.this, CommodityDetail2Activity.class);
                    intent.putExtra("goodsId",detail.getJsonResult().getGoods().getGoodsId());
                    startActivity(intent);
                    finish();
                }
                setPageData(detail);

                // Dismissing only while ContextExit reports a valid context keeps the dialog from
                // being dismissed after the activity has gone. Every case that ends a request
                // repeats this same guard.
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                break;

            case 1235://商品信息获取失败

                ToastUtils.showToast(getApplicationContext(), "商品信息加载失败");
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                break;

            case 1238://收藏成功
                // arg1 carries the favorite state that addToMyCollect asked for (1 to add, 0 to
                // remove). It is written back into detail so the icon and the next shou_cang tap
                // both see the new state.
                GoodsDetail.JsonResultBean jsonResultBean = detail.getJsonResult();
                GoodsDetail.JsonResultBean.GoodsBean goodsBean = jsonResultBean.getGoods();
                goodsBean.setIsFavorite(msg.arg1);
                jsonResultBean.setGoods(goodsBean);
                detail.setJsonResult(jsonResultBean);
                setCollectIcon();
                break;

            case 1239://收藏失败

                ToastUtils.showToast(getApplicationContext(), "收藏失败");
                break;

            case 1300://加入购物成功

                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                ToastUtils.showToast(getApplicationContext(), "添加购物车成功");
                break;

            case 1301://加入购物失败

                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                ToastUtils.showToast(getApplicationContext(), "添加购物车失败");
                break;
            case 1309://下单成功
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                // obj is the checkout result built in copmmonBuy. entertype 2 and the cartId
                // string go to the confirm page along with it.
                ComfineOrderBean jsonData = (ComfineOrderBean) msg.obj;
                Intent intent = new Intent(CommodityMiaoShaDetailActivity.this, ComfineOrderActivity.class);
                intent.putExtra("entertype", 2);
                intent.putExtra("data", jsonData);
                intent.putExtra("cartId",String.valueOf(cartId));
                startActivity(intent);
                break;
            case 1310://结算失败
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                // obj is the server message when the server rejected the order. It is null when
                // the worker hit an exception, because that path sends an empty message, so the
                // generic text is shown instead.
                String data = (String) msg.obj;
                if(data != null && data.length() > 0){
                    ToastUtils.showToast(getApplicationContext(), data);
                }else{
                    ToastUtils.showToast(getApplicationContext(), "购买失败！");
                }
                break;

            // Sent when the detail request returns code 10030. The page closes after the toast.
            case 1530://商品已经下架
                ToastUtils.showToast(getApplicationContext(), "商品已经下架");
                if (mWaitDialog != null && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                finish();
                break;

            case 3000://获取配置信息
                // Only the first config result is kept; any later 3000 message is dropped.
                if(systemConfBean == null) {
                    systemConfBean = (SystemConfBean) msg.obj;
                }
                break;

            case 400://没有收货地址
                // Sent when the address list is empty or could not be read. Tapping the panel
                // opens the address editor with request code 5, so onActivityResult runs the stock
                // query again when the user returns.
                rela_noaddress.setVisibility(View.VISIBLE);
                rela_hasaddress.setVisibility(View.GONE);
                tv_addtip.setText("点击这里新建收货地址");
                rela_noaddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CommodityMiaoShaDetailActivity.this, CollectGoodsAddressEditActivity.class);
                        startActivityForResult(intent,5);
                    }
                });
                break;

            case 20000://商品是否即时配送
                //用户已经注册或者登录状态并且地址为空
                if(App.sUser != null && App.sUser.isLogin() && defaultaddress == null) {
                    rela_noaddress.setVisibility(View.VISIBLE);
                    rela_hasaddress.setVisibility(View.GONE);
                    tv_addtip.setText("点击这里新建收货地址");
                    rela_noaddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(CommodityMiaoShaDetailActivity.this, CollectGoodsAddressEditActivity.class);
                            startActivityForResult(intent,5);
                        }
                    });
                }
                instantDeliveryBean = (InstantDeliveryBean) msg.obj;
                // Only code 8 and the 20001 case below make the buy button unclickable; every
                // other code re-enables it.
                IsInstantDelivery = instantDeliveryBean.getJsonResult().getIsInstantDelivery();
                //获取明天日期
                String tomorrowStr = TimeUtil.getTomorrow("MM月dd日");
                if (IsInstantDelivery == 1 || IsInstantDelivery == 7) {//获取即时配送时间间隔
                    //获取当前的时间
                    Date d = new Date();
                    // Writing the time as "HHmm" turns the clock into one comparable number, for
                    // example 14:35 becomes 1435.0. The config times get the same form by removing
                    // their colons.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HHmm");
                    String TimeStr = sdf.format(d);
                    String[] TimeArr = TimeStr.split(" ");

                    double currentTime = Double.valueOf(TimeArr[1]);

                    if (systemConfBean != null) {
                        double sys_order_time = 0.00;
                        String s = systemConfBean.getJsonResult().getSysconfig().getSys_order_time();
                        if (s != null && s.length() > 0) {
                            // For example a config value of "08:30" becomes 830.0. A null or empty
                            // value leaves the bound at 0.
                            sys_order_time = Double.valueOf(s.replace(":", ""));
                        }

                        double sys_deadline_time = 0.00;
                        String s1 = systemConfBean.getJsonResult().getSysconfig().getSys_deadline_time();
                        if (s1 != null && s1.length() > 0) {
                            sys_deadline_time = Double.valueOf(s1.replace(":", ""));
                        }

                        //按当前时间所处的下单时段显示预计送达时间
                        String showTxt = "";
                        // Three windows are tested. From 0 up to the order time, delivery is
                        // promised this morning. From the order time up to the deadline, delivery
                        // is promised today by now plus the delivery hours. From the deadline
                        // through 2359, delivery is promised tomorrow morning. With 08:30 and
                        // 20:00 as bounds, 1435 falls in the middle window; with both bounds at 0,
                        // every time lands in the third.
                        if(currentTime < sys_order_time && currentTime >= 0.0)
                        {
                            showTxt = String.format("现货，%s前下单，预计今天(%s)早上送达",systemConfBean.getJsonResult().getSysconfig().getSys_order_time(),new SimpleDateFormat("MM月dd日").format(new Date()));
                        }else if(currentTime >= sys_order_time && currentTime < sys_deadline_time)
                        {
                            try {
                                // addDate adds whole hours to now, for example 14:35 plus "3"
                                // gives "17:35". A delivery time that is not a whole number makes
                                // Long.valueOf throw; the exception is caught and showTxt stays
                                // empty.
                                showTxt = String.format("现货，现在下单，预计今天%s前送达", addDate(new Date(), Long.valueOf(systemConfBean.getJsonResult().getSysconfig().getSys_delivery_time())));
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                        }else if(currentTime >= sys_deadline_time && currentTime <= 2359.0)
                        {
                            showTxt = String.format("现货，23:59前下单，预计明天(%s)早上送达",tomorrowStr);
                        }
                        Spannable showStr = new SpannableString(showTxt);
                        // Indices 0–2 colour the leading "现货", which every text set in this
                        // branch starts with.
                        if (showTxt.length() >= 2) {
                            // The length check skips the span when no window matched and showTxt
                            // is still empty, because a 0 to 2 span on an empty text would throw.
                            showStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        tv_status_desc.setText(showStr);
                    }

                    // Codes 1 and 7 always make the button clickable, even when no config had
                    // arrived yet and the text was not updated.
                    buy.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                    buy.setClickable(true);

                } else if (IsInstantDelivery == 2 ||
                        IsInstantDelivery == 5) {
                    //IsInstantDelivery 为2或者5时设置时间字段
                    try {
                        String showTxt = String.format("需要总仓调货，预计明天(%s)送达",tomorrowStr);
                        Spannable showStr = new SpannableString(showTxt);
                        // The span covers the first six characters of the text, which is the
                        // stock-transfer phrase before the comma.
                        showStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_status_desc.setText(showStr);
                        buy.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                        buy.setClickable(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (IsInstantDelivery == 3) {
                    //IsInstantDelivery 为3时提示节假期不配送
                    Spannable showStr = new SpannableString("节假期不配送");
                    showStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_status_desc.setText(showStr);
                    buy.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                    buy.setClickable(true);
                } else if (IsInstantDelivery == 4) {
                    //IsInstantDelivery 为4时设置提示信息
                    Spannable showStr = new SpannableString("不营业，无法配送");
                    showStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_status_desc.setText(showStr);
                    buy.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                    buy.setClickable(true);
                } else if (IsInstantDelivery == 8) {

                    //IsInstantDelivery 为8时设置提示信息
                    tv_status_desc.setTextColor(getResources().getColor(R.color.status_color));
                    // Code 8 colours the whole text through the view's text colour rather than a
                    // span. That colour stays on the view for later plain-text updates.
                    tv_status_desc.setText("无货");
                    // 置灰按钮
                    buy.setBackground(getResources().getDrawable(R.drawable.grey_shape_5px));
                    buy.setClickable(false);

                } else {
                    // Every code not tested above, such as 0 or 6, falls here: the no-store text,
                    // with buy left clickable.
                    Spannable showStr = new SpannableString("附近没有门店");
                    showStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_status_desc.setText(showStr);
                    buy.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                    buy.setClickable(true);
                }

                // After a stock result the address panel is always the one shown. Tapping switch
                // opens the address list with inter 1 and request code 5, so the choice comes back
                // through onActivityResult.
                if (defaultaddress != null) {
                    tv_address.setText(defaultaddress.getAddress());
                }
                rela_hasaddress.setVisibility(View.VISIBLE);
                rela_noaddress.setVisibility(View.GONE);
                rela_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //切换收货地址
                        Intent intent = new Intent(CommodityMiaoShaDetailActivity.this, CollectgoodsAddressActivity.class);
                        intent.putExtra("inter", 1);
                        startActivityForResult(intent, 5);
                    }
                });
                break;
            case 20001://取得商品是否即时配送时
                // A non-zero stock response gives the server message in two places, as a toast and
                // as the status text, and buy is greyed out and made unclickable.
                String stockMsg = (String) msg.obj;
                ToastUtils.showToast(getApplicationContext(), stockMsg);
                try {
                    if (defaultaddress != null) {
                        tv_address.setText(defaultaddress.getAddress());
                    }
                    tv_status_desc.setTextColor(getResources().getColor(R.color.status_color));
                    tv_status_desc.setText(stockMsg);
                    buy.setBackground(getResources().getDrawable(R.drawable.grey_shape_5px));
                    buy.setClickable(false);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:
                if (data != null) {
                    if (data.getSerializableExtra("address") != null) {
                        defaultaddress = null;
                        defaultaddress = (CollectGoodsAddress.JsonResultBean.ListBean) data.getSerializableExtra("address");
                    }
                }
                // The stock query is repeated only for a logged-in user; a user who backs out of
                // login leaves the panel as it was.
                if (App.sUser != null && App.sUser.isLogin()) {
                    //收货地址切换回来判断是否即时配送
                    getInfoForDelivery();
                }
                break;
        }
    }

    public void queryConf()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject params = new JSONObject();
                    // The request body is an empty object under the "data" key.
                    params.put("data",new JSONObject());
                    String data = ServiceCore.doAppRequest("archive/getsysconfig",params.toString());
                    SystemConfBean systemConfBean = new Gson().fromJson(data,SystemConfBean.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = 3000;
                    msg.obj = systemConfBean;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void setPageData(final GoodsDetail detail) {
        // Fills the page from one detail response. It builds a spec row for each spec group, adds
        // a text line for each attribute, loads the banner, name, badges, ratings and HTML
        // description, and then sets the flash-sale price, the countdown and the stock left.
        // Closes the page when seckill info is missing.
        inflater = LayoutInflater.from(context);
        final GoodsDetail.JsonResultBean jsonResult = detail.getJsonResult();

        List<GoodsDetail.JsonResultBean.GoodsBean.GspecBean.ListBeanXXX> mData = new ArrayList<>();
        for (int i = 0; i < jsonResult.getGoods().getGspec().getList().size(); i++) {
            mData.add(jsonResult.getGoods().getGspec().getList().get(i));
        }
        // Selected values shared by every spec row's tag adapter. Each value is added once by id
        // in onSelected and taken out again in unSelected; its size is compared with the spec
        // count to decide whether a full combination is selected.
        final List<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX> selectformat = new ArrayList<>();
        recycle_format.setLayoutManager(new LinearLayoutManager(context));
        recycle_format.setAdapter(new CommonAdapter<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX>(context, R.layout.formatlayout, detail.getJsonResult().getGoods().getSpec().getList()) {
            @Override
            protected void convert(ViewHolder holder, final GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX s, final int position) {
                holder.setText(R.id.tv_format, s.getName());
                final TagFlowLayout tagFlow = holder.getView(R.id.tagFlow);
                final List<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX> list = s.getList();

                final TagAdapter<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX> tagAdapter = new TagAdapter<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position, final GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX s) {
                        // Each tag is inflated against tagFlow for its layout params but is not
                        // attached here, because the TagFlowLayout adds the returned view itself.
                        TextView tv = (TextView) inflater.inflate(R.layout.flowtab_layout, tagFlow, false);
                        AutoUtils.auto(tv);
                        tv.setText(s.getValue());

                        return tv;
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        TextView tv = (TextView) view;
                        tv.setBackground(getResources().getDrawable(R.drawable.shap_shop_select));
                        tv.setTextColor(getResources().getColor(R.color.bgcolor3));
                        boolean ishave = false;
                        // Scans by id so that selecting a value already in the list does not add a
                        // second copy.
                        for (int i = 0; i < selectformat.size(); i++) {
                            if (selectformat.get(i).getId().equals(list.get(position).getId())) {
                                ishave = true;
                            }
                        }
                        if (!ishave) {
                            selectformat.add(list.get(position));
                        }
                        // The selected ids are joined with "_" and the trailing one removed, for
                        // example ids 12 and 34 give "12_34_", which becomes "12_34". With nothing
                        // selected, ids stays empty.
                        StringBuilder buffer = new StringBuilder();
                        for (GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX t : selectformat) {
                            buffer.append(t.getId() + "_");
                        }
                        String ids = "";

                        //把最后一个_去除掉
                        if (buffer.length() > 1) {
                            ids = buffer.toString().substring(0, buffer.length() - 1);
                        }

                        Log.i("ExchangeGoodsBean", "formatids:" + ids);
                        //获取最新的库存数
                        //设置价格
                        if (selectformat.size() == detail.getJsonResult().getGoods().getSpec().getCounts()) {

                            // The first gspec whose AttriPids contain every selected id wins, and
                            // the loop breaks. If the last entry is reached without a match,
                            // mCurGespec is reset to null. With an empty gspec list the loop does
                            // not run and mCurGespec is left unchanged.
                            for (int i = 0; i < detail.getJsonResult().getGoods().getGspec().getList().size(); i++) {
                                boolean isselect = true;
                                for (int j = 0; j < ids.split("_").length; j++) {
                                    // A gspec matches only if every selected value id appears as a
                                    // whole id in its AttriPids string.
                                    if (!containsId(detail.getJsonResult().getGoods().getGspec().getList().get(i).getAttriPids(), ids.split("_")[j])) {
                                        isselect = false;
                                    }
                                }

                                if (isselect) {
                                    //判断下是否要保存上一次的数量
                                    if (mCurGespec != null) {
                                        if (!(mCurGespec.getAttriPids()).equals(detail.getJsonResult().getGoods().getGspec().getList().get(i).getAttriPids())) {
                                            //表示不同则重置一下数量
                                            curAdd = 0;
                                            num.setText("" + curAdd);
                                        }
                                    }
                                    mCurGespec = detail.getJsonResult().getGoods().getGspec().getList().get(i);
                                    break;
                                }
                                if (i == detail.getJsonResult().getGoods().getGspec().getList().size() - 1) {
                                    mCurGespec = null;
                                }
                            }

                        }

                        // Shows the combination's seckill price with a "¥" whose size is set by
                        // AutoUtils, shows the regular price struck through, and then asks the
                        // server for stock and delivery for this combination and quantity.
                        if (mCurGespec != null) {
                            String msg = "¥" + mCurGespec.getSeckill();
                            Spannable info = new SpannableString(msg);
                            info.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentWidthSize(18)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            miaoshacurprice.setText(info);
                            preprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            preprice.setText("¥" + mCurGespec.getPrice());
                            //选了规格后判断是否可即时配送
                            getInfoForDelivery();
                        }

                    }

                    @Override
                    public void unSelected(int position, View view) {
                        TextView tv = (TextView) view;
                        // Removes the same instance that onSelected added from this row's list.
                        // The tag's look returns to normal.
                        selectformat.remove(list.get(position));
                        tv.setBackground(getResources().getDrawable(R.drawable.shape_shop_nomal));
                        tv.setTextColor(getResources().getColor(R.color.textcolor4));
                    }
                };
                tagFlow.setAdapter(tagAdapter);
                // Tapping a tag sets the row's selection to that one position only, which keeps
                // one value per group; returning false reports the click as not consumed.
                tagFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {


                        Log.i("ExchangeGoodsBean", "position:" + position);
                        tagAdapter.setSelectedList(position);

                        return false;
                    }
                });
                // Starts each row with its first value selected.
                tagAdapter.setSelectedList(0);
            }


        });

        // Each attribute becomes one "name:value" line with 45 px left and top margins and 43 px
        // text, and AutoUtils then scales it. Lines are appended to linear_gttr.
        for (int i = 0; i < detail.getJsonResult().getGoods().getGattr().getList().size(); i++) {

            String s1 = detail.getJsonResult().getGoods().getGattr().getList().get(i).getAttrName();
            String s2 = detail.getJsonResult().getGoods().getGattr().getList().get(i).getAttrValue();

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 45;
            lp.topMargin = 45;
            TextView view = (TextView) inflater.inflate(R.layout.item_shop_detail_layout, null, false);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX,43);
            AutoUtils.auto(view);
            view.setLayoutParams(lp);

            view.setText(s1 + ":" + s2);
            AutoUtils.auto(view);
            linear_gttr.addView(view);
        }
        // Banner images from the goods detail, passed with the value 5.
        auto_vp.setPageData(jsonResult.getGoods().getGimg().getList(), 5);

        // The leading spaces are used only while hot_flag is visible. The boutique badge takes
        // priority over the hot badge, and with neither the plain name is shown.
        shopingname.setText("         " + jsonResult.getGoods().getGoodsName());
        if (jsonResult.getGoods().getBoutique() == 1) {
            hot_flag.setText("精品");
            shopingname.setText("         " + jsonResult.getGoods().getGoodsName());
            hot_flag.setVisibility(View.VISIBLE);
        } else if (jsonResult.getGoods().getSellers() == 1) {
            hot_flag.setText("HOT");
            shopingname.setText("         " + jsonResult.getGoods().getGoodsName());
            hot_flag.setVisibility(View.VISIBLE);
        } else {
            shopingname.setText(jsonResult.getGoods().getGoodsName());
            hot_flag.setVisibility(View.GONE);
        }

        // A jif value of 0 hides the whole points row; otherwise it shows the points earned for
        // buying.
        if (jsonResult.getGoods().getJif() == 0) {
            cu_xiao_layout.setVisibility(View.GONE);
        } else {
            cangetjifen.setText("购买商品可得" + jsonResult.getGoods().getIntegral() + "积分");
        }
        // A comment count of 0 hides the review row, but the count text below is still set.
        if (detail.getJsonResult().getGoods().getComment() == 0) {
            mPinJiaLayout.setVisibility(View.GONE);
        }
        pingjianum.setText("商品评价(" + detail.getJsonResult().getGoods().getComment() + ")");
        shangpindesc.setText("商品描述  " + detail.getJsonResult().getGoods().getStore().getSellerStar());
        shopservice.setText("卖家服务   " + detail.getJsonResult().getGoods().getStore().getStars());
        shopkuaidi.setText("物流服务   " + detail.getJsonResult().getGoods().getStore().getTransportStar());

        // The viewport meta tag and img width 100% make description images scale to the WebView's
        // width. The HTML is loaded with a null base URL as UTF-8 text.
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" /> <style type=\"text/css\">\n" +
                "img{\n" +
                "width:100%}</style> </head><body style=\"width:100%; margin:0 auto;\" >"
                + detail.getJsonResult().getGoods().getIntroduce() + "</body></html>";

        LogUtil.i("ExchangeGoodsBean","setPageData: " + html);
        mWebView.loadDataWithBaseURL(null,html, "text/html", "utf-8", null);
        setCollectIcon();
        GoodsDetail.JsonResultBean.GoodsBean.SeckillinfoBean miaoshainfo = detail.getJsonResult().getGoods().getSeckillinfo();
        // Seckill info that is missing or has an empty end time closes the page after a toast.
        if(miaoshainfo == null || TextUtils.isEmpty(miaoshainfo.getEnd())) {
            ToastUtils.showToast(getApplicationContext(),"无秒杀信息");
            finish();
        }else{
            String msg = "¥" + detail.getJsonResult().getGoods().getSeckillPrice();
            Spannable info = new SpannableString(msg);
            info.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentWidthSize(18)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            miaoshacurprice.setText(info);
            // The struck-through regular price is hidden when it is below the seckill price;
            // otherwise it is shown as "¥ " plus the shop price.
            if(jsonResult.getGoods().getShopPrice() < jsonResult.getGoods().getSeckillPrice()){
                preprice.setVisibility(View.INVISIBLE);
            }else{
                preprice.setText("¥ " + String.valueOf(jsonResult.getGoods().getShopPrice()));
                preprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                preprice.setVisibility(View.VISIBLE);
            }
            // The offset is device time minus server time. Server time is given in seconds and
            // scaled to milliseconds, for example device 1,000,005,000 ms against server 1,000,000
            // s gives an offset of 5,000 ms.
            countdowntime.setSetTimeDefferent(System.currentTimeMillis() - miaoshainfo.getCurrentTime() * 1000L);

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A start time later than the server's current time means the sale has not begun, so
            // the countdown runs to the start. Otherwise it runs to the end. A string that does
            // not parse as "yyyy-MM-dd HH:mm:ss" leaves the countdown target unset.
            if(miaoshainfo.getStartTime()*1000 - miaoshainfo.getCurrentTime() * 1000L > 0){//未开始

                try {
                    countdowntime.setEndTime(formatter.parse(miaoshainfo.getStart()).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    countdowntime.setEndTime(formatter.parse(miaoshainfo.getEnd()).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Stock left is the seckill total minus the amount already ordered, for example 100 −
            // 37 gives 63.
            miaoshalistnum.setText("仅剩" + (miaoshainfo.getSnumber() - miaoshainfo.getOnumber()) + "件");
        }

    }

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        queryConf();
        // A missing goodsId extra gives 0. Zero lat/lng and a null barcode leave those keys out of
        // the detail request.
        getGoodsDetail(getIntent().getIntExtra("goodsId",0),0,0,null);
        headview = (HeadLayout) findViewById(R.id.head_view);
        tv_addtip = (TextView) findViewById(R.id.tv_addtip);
        rela_noaddress = (RelativeLayout) findViewById(R.id.rela_noaddress);
        rela_hasaddress = (RelativeLayout) findViewById(R.id.rela_hasaddress);
        rela_switch = (RelativeLayout) findViewById(R.id.rela_switch);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_status_desc = (TextView) findViewById(R.id.tv_status_desc);
        shopingname = (TextView) findViewById(R.id.shoping_name);
        auto_vp = ((AutoScollerVp) findViewById(R.id.auto_vp));
        hot_flag = ((TextView) findViewById(R.id.hot_flag));
        mPinJiaLayout = (RelativeLayout) findViewById(R.id.pin_jia_layout);
        pingjianum = ((TextView) findViewById(R.id.ping_jia_num));
        num = (EditText) findViewById(R.id.edt_num);
        cangetjifen = (TextView) findViewById(R.id.can_get_jifen);
        linear_gttr = (LinearLayout) findViewById(R.id.linear_gttr);
        cu_xiao_layout = (RelativeLayout) findViewById(R.id.cu_xiao_layout);
        shopkuaidi = (TextView) findViewById(R.id.shop_kuai_di);
        shopservice = ((TextView) findViewById(R.id.shop_service));
        shangpindesc = (TextView) findViewById(R.id.shang_pin_desc);
        buy = (Button) findViewById(R.id.buy);
        recycle_format = ((RecyclerView) findViewById(R.id.recycle_format));
        buy.setOnClickListener(this);
        addcart = (Button) findViewById(R.id.add_cart);
        addcart.setOnClickListener(this);
        cart = (TextView) findViewById(R.id.cart);
        cart.setOnClickListener(this);
        shoucang = (ImageTextButton) findViewById(R.id.shou_cang);
        shoucang.setOnClickListener(this);
        gohome = (TextView) findViewById(R.id.go_home);
        gohome.setOnClickListener(this);
        scollerBar = ((ObservableScrollView) findViewById(R.id.scollerBar));
        mWebView = (WebView) findViewById(R.id.web);

        WebSettings webSettings = mWebView.getSettings();

        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);

        // A one-element array so the scroll listener, created later, can read the height measured
        // in the layout callback.
        final int[] imageHeight = new int[1];
        final TextView tv_title = headview.getmTitleTv();
        headview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed at once so the header height is measured only on the
                // first layout pass.
                headview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight[0] = headview.getHeight();

                scollerBar.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                        tv_title.setText("商品详情");
                        // The header fades in with the scroll. At y ≤ 0 it is transparent; up to
                        // the header height the alpha is 255·y/height, for example 75 of 150 gives
                        // 127; past that it is opaque. The title text is also set on every scroll
                        // event.
                        if (y <= 0) {
                            headview.setBackgroundColor(Color.argb(0, 255, 255, 255));
                            tv_title.setTextColor(Color.argb(0, 0, 0, 0));
                        } else if (y > 0 && y <= imageHeight[0]) {
                            float scale = (float) y / imageHeight[0];
                            float alpha = (255 * scale);
                            headview.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                            tv_title.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                        } else {
                            headview.setBackgroundColor(Color.argb(255, 255, 255, 255));
                            tv_title.setTextColor(Color.argb(255, 0, 0, 0));
                        }
                    }
                });
            }
        });

        miaoshacurprice = (TextView) findViewById(R.id.miao_sha_cur_price);
        xianshilayout = (RelativeLayout) findViewById(R.id.xian_shi_layout);
        miaoshalistnum = (TextView) findViewById(R.id.miao_sha_list_num);
        countdowntime = (CountDownTimeView) findViewById(R.id.count_down_time);

        preprice = (TextView) findViewById(R.id.pre_price);

        //添加购物车按钮隐藏
        addcart.setVisibility(View.INVISIBLE);

        img_add = ((ImageView) findViewById(R.id.img_add));
        img_down = ((ImageView) findViewById(R.id.img_down));
        img_add.setOnClickListener(this);
        img_down.setOnClickListener(this);

        // Keeps curAdd in step with the quantity field. Text that does not parse as an int
        // restores the last curAdd. A value below 1 is replaced with "1", which re-enters the
        // watcher and sets curAdd to 1. Empty text leaves curAdd unchanged.
        num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    int inp;
                    try {
                        inp = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        num.setText(curAdd + "");
                        return;
                    }

                    if(inp < 1){
                        num.setText("1");
                    }else{
                        curAdd = inp;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("ExchangeGoodsBean", "");
            }
        });
    }

    @Override
    public Object getActivityView(Bundle bundle) {

        return R.layout.activity_commodity_miaosha_detail;
    }


    /**
     * Quantity sent as "number" in the stock, cart and order requests. It starts at 1 and is
     * changed by the watcher, the plus and minus buttons, and a spec switch.
     */
    private int curAdd = 1;
    private int maxcount = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Minus needs a matched spec and never takes the quantity below 1.
            case R.id.img_down:
                if (mCurGespec == null) {
                    ToastUtils.showToast(context,"请选择商品规格");
                    return;
                }
                if(curAdd > 1){
                    curAdd--;
                    num.setText(""+curAdd);
                }
                break;
            case R.id.img_add:
                if (mCurGespec == null) {
                    ToastUtils.showToast(context,"请选择规格！");
                    return;
                }

                // The allowed amount is the smaller of the per-user limit and the sale stock left,
                // for example limit 2 with 63 left gives 2. The proposed value (field + 1, an
                // empty field counting as 0) is checked first against the spec's seckill stock and
                // then against that amount; for example 2 + 1 = 3 is refused as over the user
                // limit.
                int buyNum = Math.min(detail.getJsonResult().getAllowBuys(),detail.getJsonResult().getGoods().getSeckillinfo().getSnumber() - detail.getJsonResult().getGoods().getSeckillinfo().getOnumber());
                int miaoshastock = mCurGespec.getSeckillStock();
                String curstr = num.getText().toString().trim();
                int input = 0;
                if(curstr.length() > 0){
                    input = Integer.parseInt(curstr);
                }

                int current = input + 1;
                if(current > miaoshastock){
                    ToastUtils.showToast(context,"团购库存不足，不能增加！");
                }else if(current  >buyNum){
                    ToastUtils.showToast(context,"已达到用户购买数量限制，不能增加！");
                }else{
                    curAdd = input + 1;
                    num.setText(""+curAdd);
                    // The stock and delivery query is repeated only after the quantity has gone
                    // up.
                    getInfoForDelivery();
                }
                break;
            case R.id.buy:
                // Buy runs its checks in order: login, a matched spec, then decideBy's quantity
                // checks. Only after all of them pass does it set status to 0 and call copmmonBuy
                // with type 2.
                if(App.sUser ==null || !App.sUser.isLogin()){
                    toLogin();
                }else{
                    if (mCurGespec == null) {
                        status = 1;
                        mark = "请选择商品规格！";
                        ToastUtils.showToast(context, mark);
                        return;
                    }
                    // 判断购买数量
                    if(!decideBy()){
                        return;
                    }
                    long currenttime = System.currentTimeMillis() - detail.getJsonResult().getGoods().getSeckillinfo().getCurrentTime() * 1000L + detail.getJsonResult().getGoods().getSeckillinfo().getStartTime() * 1000;
                    int going = currenttime - detail.getJsonResult().getGoods().getSeckillinfo().getEndTime() * 1000 < 0 ? -1:(currenttime - detail.getJsonResult().getGoods().getSeckillinfo().getEndTime() * 1000 == 0 ? 0:1);

                    status = 0;
                    copmmonBuy(2);
                }
                break;
            case R.id.add_cart:
                if(App.sUser ==null || !App.sUser.isLogin()){
                    toLogin();
                }else{
                    // Same checks as buy, ending in addCart. The button is hidden in initData.
                    if (mCurGespec == null) {
                        status = 1;
                        mark = "请选择商品规格！";
                        ToastUtils.showToast(context, mark);
                        return;
                    }
                    // 判断购买数量
                    if(!decideBy()){
                        return;
                    }
                    status = 0;
                    addCart();
                }
                break;
            // The tap sends the opposite of the current favorite state: 1 becomes a remove request
            // (0), anything else an add request (1).
            case R.id.shou_cang:
                if (App.sUser == null || !App.sUser.isLogin()) {
                    toLogin();
                } else {
                    if (detail != null) {
                        if (detail.getJsonResult().getGoods().getIsFavorite() == 1) {
                            addToMyCollect(0);
                        } else {
                            addToMyCollect(1);
                        }

                    } else {
                        ToastUtils.showToast(getApplicationContext(), "等待页面加载完成");
                    }
                }
                break;

            // Cart and home both open MainTabActivity with a toMain value of 4 and 1; only home
            // also finishes this page.
            case R.id.cart:

                Intent intent = new Intent(CommodityMiaoShaDetailActivity.this, MainTabActivity.class);
                intent.putExtra("toMain", 4);
                startActivity(intent);

                break;
            case R.id.go_home:

                Intent intent1 = new Intent(CommodityMiaoShaDetailActivity.this, MainTabActivity.class);
                intent1.putExtra("toMain", 1);
                startActivity(intent1);

                finish();
                break;
            case R.id.enter_shop:
                // Passes the store id, position, name and logo from the loaded detail to
                // ShopMainActivity.
                if (detail != null) {
                    Intent intenta = new Intent(CommodityMiaoShaDetailActivity.this, ShopMainActivity.class);
                    intenta.putExtra("id", detail.getJsonResult().getGoods().getStoreId());
                    intenta.putExtra("lat", detail.getJsonResult().getGoods().getStore().getLat());
                    intenta.putExtra("lng", detail.getJsonResult().getGoods().getStore().getLng());
                    intenta.putExtra("storeName", detail.getJsonResult().getGoods().getStore().getNickname());
                    intenta.putExtra("storeImage", detail.getJsonResult().getGoods().getStore().getLogoUrl());
                    startActivity(intenta);
                } else {
                    ToastUtils.showToast(getApplicationContext(), "请等待数据加载完成");
                }
                break;


        }
    }

    /**
     * Returns true only when the entered quantity is within the spec's seckill stock and within
     * the smaller of the per-user limit and sale stock left, and the user has not already joined
     * (isGet not 1). Each refusal shows its own toast. An empty field counts as 0 and passes the
     * quantity checks.
     */
    public boolean decideBy(){
        if (mCurGespec != null) {
            // 取得库存
            int buyNum = Math.min(detail.getJsonResult().getAllowBuys(),detail.getJsonResult().getGoods().getSeckillinfo().getSnumber() - detail.getJsonResult().getGoods().getSeckillinfo().getOnumber());
            int miaoshastock = mCurGespec.getSeckillStock();
            // 取得输入数量
            int input = 0;
            String curstr = num.getText().toString().trim();
            if(curstr.length() > 0){
                input = Integer.parseInt(curstr);
            }
            if(input > miaoshastock){
                ToastUtils.showToast(context,"秒杀库存不足，不能增加！");
                return false;
            }else if(input > buyNum){
                ToastUtils.showToast(context,"已达到用户购买数量限制，不能购买！");
                return false;
            }else{
                if(detail.getJsonResult().getIsGet() == 1){
                    ToastUtils.showToast(context,"您已参加该秒杀活动，不能再次参加！");
                    return false;
                }
            }
            return true;
        } else {
            ToastUtils.showToast(context,"请选择规格！");
            return false;
        }
    }

    /**
     * Builds a fresh MyHandler bound to this activity and the current wait dialog, and posts run1
     * with time 30. getGoodsDetail removes run1 as soon as its request returns.
     */
    public void overTime1() {
        this.myHandler1 = new MyHandler();
        this.myHandler1.getInstence(myHandler1, this, "CommondityMiaoShaDetailActivity", null, null, mWaitDialog);
        this.run1 = myHandler1.new MyRunnable();
        this.run1.time = 30;
        myHandler1.post(run1);
    }

    /**
     * Shows a new wait dialog and starts overTime1 on the calling thread, then fetches the goods
     * on a worker. A result with code 0 becomes 1234 carrying the detail, code 10030 becomes 1530,
     * and any other code or exception becomes 1235.
     */
    public void getGoodsDetail(final int goodsId,final double lat,final double lng,final String barcode) {
        mWaitDialog = DialogUtil.showWaitDialog(this);

        overTime1();
        new Thread(new Runnable() {
            @Override
            public void run() {

                JSONObject obj = new JSONObject();
                JSONObject data = new JSONObject();
                try {

                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    // goodsId is left out only when -1, and lat/lng are sent only when either is
                    // non-zero.
                    if (goodsId != -1) {
                        data.put("goodsId", goodsId);
                    }
                    if (lat != 0 || lng != 0) {
                        data.put("latitude", lat);
                        data.put("longitude", lng);
                    }
                    if (!TextUtils.isEmpty(barcode)) {
                        data.put("barcode", barcode);
                    }
                    obj.put("data", data);
                    String s = ServiceCore.doAppRequest("goods/getgoodsinfo", obj.toString());
                    // The timeout runnable is removed before the response is parsed, so a slow but
                    // successful reply is not treated as a timeout.
                    myHandler1.removeCallbacks(run1);

                    LogUtil.i("ExchangeGoodsBean", "obj:" + obj.toString());

                    GoodsDetail jsonData = JSON.parseObject(s, GoodsDetail.class);
                    if (jsonData.getCode() == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1234;
                        msg.obj = jsonData;
                        mHandler.sendMessage(msg);
                    } else if(jsonData.getCode() == 10030){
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

    private void toLogin() {
        // Opens login with entertype "commondity".
        Intent intent = new Intent(CommodityMiaoShaDetailActivity.this, LoginActivity.class);
        intent.putExtra("entertype", "commondity");
        startActivity(intent);
    }

    private void setCollectIcon() {
        // Needs detail to be loaded. Picks the filled or empty icon from isFavorite, bounds it to
        // a 69-unit square scaled by AutoUtils, and sets it as the button's top drawable.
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
     * Timeout for addCart: a new MyHandler with run time 30, removed once order/addcart returns.
     */
    public void overTime() {
        this.myHandler = new MyHandler();
        this.myHandler.getInstence(myHandler, this, "CommondityMiaoShaDetailActivity", null, null, mWaitDialog);
        this.run = myHandler.new MyRunnable();
        this.run.time = 30;
        myHandler.post(run);
    }

    public void addCart() {

        if (status == 0) {
            // 弹出加载框
            mWaitDialog.show();
            overTime();

            new Thread(new Runnable() {
                @Override
                public void run() {

                    JSONObject obj = new JSONObject();
                    JSONObject data = new JSONObject();
                    try {
                        data.put("storeId", App.areaId);
                        data.put("username", App.getUserName());
                        data.put("goodsId", detail.getJsonResult().getGoods().getGoodsId());

                        // statex 1 and isSelected 0 are sent unchanged on every add-to-cart
                        // request.
                        data.put("statex", 1);

                        if (mCurGespec != null) {
                            data.put("gspecIds", mCurGespec.getGspecId());
                            data.put("ids", mCurGespec.getAttriPids());
                            data.put("names", mCurGespec.getGspecInfo());
                            data.put("number", curAdd);
                        } else {

                            data.put("number", 0);
                            data.put("gspecIds", null);
                            data.put("ids", null);
                            data.put("names", null);
                        }
                        data.put("isSelected", 0);
                        obj.put("data", data);

                        String s = ServiceCore.doAppRequest("order/addcart", obj.toString());
                        myHandler.removeCallbacks(run);
                        // Only the code of the reply is used; it is parsed with the GoodsDetail
                        // type.
                        GoodsDetail jsonData = JSON.parseObject(s, GoodsDetail.class);
                        if (jsonData.getCode() == 0) {

                            Message msg = mHandler.obtainMessage();
                            msg.what = 1300;
                            msg.obj = jsonData;
                            mHandler.sendMessage(msg);

                        } else {
                            mHandler.sendEmptyMessage(1301);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(1301);
                    }
                }
            }).start();
        } else if (status == 1) {

            ToastUtils.showToast(this, mark);
        }
    }

    /**
     * Timeout for the order request: a new MyHandler with run time 15, removed once order/postpay
     * returns.
     */
    public void overTime2() {
        this.myHandler2 = new MyHandler();
        this.myHandler2.getInstence(myHandler2, this, "CommondityMiaoShaDetailActivity", null, null, mWaitDialog);
        this.run2 = myHandler2.new MyRunnable();
        this.run2.time = 15;
        myHandler2.post(run2);
    }

    /**
     * 下单并结算
     */
    public void copmmonBuy(final int type) {
        // Places the order in two server calls. order/postpay creates an entry and returns cartId;
        // order/checkout, given that cartId with groupByStore 1, returns the confirm data. Success
        // posts 1309; a non-zero code from either call posts 1310 with the server message; an
        // exception posts 1310 with no message.
        if (App.sUser == null || !App.sUser.isLogin()) {
            toLogin();
        } else {

            // A user who has already joined the sale (isGet 1) is stopped here, before any dialog
            // or request, even if decideBy was skipped.
            if(detail.getJsonResult().getIsGet() == 1){
                ToastUtils.showToast(this,"您已参加过活动");
                return;
            }

            if (status == 0) {
                // 弹出加载框
                mWaitDialog = DialogUtil.showWaitDialog(this);
                overTime2();
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        JSONObject obj = new JSONObject();
                        JSONObject data = new JSONObject();
                        try {
                            data.put("storeId", App.areaId);
                            data.put("username", App.getUserName());
                            data.put("type", type);
                            data.put("id", detail.getJsonResult().getGoods().getGoodsId());
                            data.put("subject", detail.getJsonResult().getGoods().getGoodsName());
                            data.put("statex", 3);
                            data.put("numberMode", 0);

                            if (mCurGespec != null) {
                                // total_fee is the seckill price times the quantity, rounded
                                // half-up to two decimals, for example 9.9 × 3 =
                                // 29.700000000000003 gives "29.70".
                                data.put("total_fee", new BigDecimal(mCurGespec.getSeckill() * curAdd).setScale(2, RoundingMode.HALF_UP).toString());
                                data.put("gspecIds", mCurGespec.getGspecId());
                                data.put("ids", mCurGespec.getAttriPids());
                                data.put("names", mCurGespec.getGspecInfo());
                                data.put("number", curAdd);
                                data.put("discount", 0);
                            } else {
                                data.put("number", 0);
                                data.put("gspecIds", null);
                                data.put("ids", null);
                                data.put("names", null);
                            }

                            obj.put("data", data);

                            String s = ServiceCore.doAppRequest("order/postpay", obj.toString());
                            myHandler2.removeCallbacks(run2);

                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code") == 0) {

                                // cartId is stored in the field from the worker thread so the 1309
                                // case can pass it on after checkout succeeds.
                                cartId = jsonObject.getJSONObject("jsonResult").getInt("cartId");

                                JSONObject obj1 = new JSONObject();
                                JSONObject data1 = new JSONObject();
                                data1.put("username", App.getUserName());
                                data1.put("cartId", "" + cartId);
                                data1.put("storeId", App.areaId);
                                data1.put("groupByStore", 1);
                                obj1.put("data", data1);

                                String checkoutResult = ServiceCore.doAppRequest("order/checkout", obj1.toString());
                                ComfineOrderBean comfinedata = JSON.parseObject(checkoutResult,
                                        ComfineOrderBean.class);
                                if (comfinedata.getCode() == 0) {
                                    Message msg = mHandler.obtainMessage();
                                    msg.obj = comfinedata;
                                    msg.what = 1309;
                                    mHandler.sendMessage(msg);
                                } else {

                                    Message msg = mHandler.obtainMessage();
                                    msg.what = 1310;
                                    msg.obj = comfinedata.getMsg();
                                    mHandler.sendMessage(msg);
                                }

                            } else {
                                Message msg = mHandler.obtainMessage();
                                msg.what = 1310;
                                msg.obj = jsonObject.getString("msg");
                                mHandler.sendMessage(msg);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(1310);
                        }
                    }
                }).start();
            } else if (status == 1) {
                ToastUtils.showToast(this, mark);
            }
        }
    }

    /**
     * faverate 1 asks the server to add the goods to favorites and 0 to remove them. The goods id
     * is read from detail on the calling thread before the worker starts. Success posts 1238 with
     * faverate in arg1; any failure posts 1239.
     */
    public void addToMyCollect(final int faverate) {
        final int goodsId = detail.getJsonResult().getGoods().getGoodsId();
        new Thread(new Runnable() {
            @Override
            public void run() {

                JSONObject obj = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    if (goodsId != -1) {
                        data.put("goodsId", goodsId);
                    }
                    data.put("isFavorite", faverate);
                    obj.put("data", data);

                    String s = ServiceCore.doAppRequest("goods/addfavorite", obj.toString());

                    GoodsDetail jsonData = JSON.parseObject(s, GoodsDetail.class);
                    if (jsonData.getCode() == 0) {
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
     * True when id appears in pids as a whole token: no ASCII letter or digit may touch it on
     * either side, and Pattern.quote makes id match literally. For example "12,345" contains "345"
     * but not "34".
     */
    private static boolean containsId(String pids, String id) {
        return Pattern.compile("(?<![0-9A-Za-z])" + Pattern.quote(id) + "(?![0-9A-Za-z])").matcher(pids).find();
    }

    /**
     * Adds n whole hours to date and formats the result as "HH:mm", wrapping past midnight, for
     * example 22:30 plus 3 gives "01:30".
     */
    public String addDate(Date date,long n)throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat ("HH:mm");
        long myTime = date.getTime() + n * 60L * 60L * 1000L;
        return sdf.format(new Date(myTime));
    }

    /**
     * Address used for the stock query and shown in the address panel. It is written by
     * getInfoForDelivery's worker and by onActivityResult, and read by the handler cases.
     */
    CollectGoodsAddress.JsonResultBean.ListBean defaultaddress = null;

    /**
     * Logged-in users get a worker that first makes sure an address is known and then sends
     * goods/getgoodsstock with the spec's ccode, curAdd, goodsId and addressId. A reply with code
     * 0 posts 20000 and any other code posts 20001; exceptions are only printed. Logged-out users
     * get a prompt that opens login with request code 5.
     */
    public void getInfoForDelivery() {
        //获取是否即时配送
        if (App.sUser != null && App.sUser.isLogin()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // The address list is fetched only when no address is cached, so an
                        // address chosen through onActivityResult is kept.
                        if (defaultaddress == null) {
                            JSONObject obj = new JSONObject();
                            JSONObject data = new JSONObject();
                            data.put("storeId", App.areaId);
                            data.put("username", App.getUserName());
                            // The address-list parameters go through Utils.encodeJsonParam; the
                            // stock request below sends its data object as is.
                            obj.put("data", Utils.encodeJsonParam(data));
                            String s = ServiceCore.doAppRequest("user/getaddresslist", obj.toString());
                            CollectGoodsAddress collectgood = JSON.parseObject(s, CollectGoodsAddress.class);
                            if (collectgood != null && collectgood.getJsonResult() != null
                                    && collectgood.getJsonResult().getCounts() > 0) {

                                //找到是否缺省地址
                                //如果没有默认地址，则选择第一个地址作为默认地址
                                for (int i = 0; i < collectgood.getJsonResult().getList().size(); i++) {
                                    // The first address flagged as default is taken; if none is
                                    // flagged, the first address in the list is used.
                                    if (collectgood.getJsonResult().getList().get(i).getIsdefault() == 1) {
                                        defaultaddress = collectgood.getJsonResult().getList().get(i);
                                        break;
                                    }
                                }
                                if (defaultaddress == null) {
                                    defaultaddress = collectgood.getJsonResult().getList().get(0);
                                }

                            } else {
                                // An empty or unreadable list posts 400 and leaves defaultaddress
                                // null, so the check below ends the thread without a stock query.
                                mHandler.sendEmptyMessage(400);
                            }
                            //获得缺省地址逻辑结束
                        }
                        if (defaultaddress == null) {
                            return;
                        }
                        JSONObject obj = new JSONObject();
                        JSONObject data = new JSONObject();
                        data.put("storeId", App.areaId);
                        data.put("username", App.getUserName());
                        // ccode is sent only once a spec combination has been matched; curAdd is
                        // always sent as the quantity.
                        if(mCurGespec != null){
                            data.put("ccode",mCurGespec.getCcode());
                        }
                        data.put("number",curAdd);

                        if (goodsId != -1) {
                            data.put("goodsId", goodsId);
                        }
                        if (defaultaddress != null) {
                            data.put("addressId", defaultaddress.getAddressId());
                        }
                        obj.put("data", data);


                        LogUtil.i("ExchangeGoodsBean", "obj:" + obj);


                        String s = ServiceCore.doAppRequest("goods/getgoodsstock",
                                obj.toString());

                        LogUtil.i("ExchangeGoodsBean", "s:" + s);

                        InstantDeliveryBean instantDeliveryBean = JSON.parseObject(s, InstantDeliveryBean.class);
                        if (instantDeliveryBean.getCode() == 0) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = 20000;
                            msg.obj = instantDeliveryBean;
                            mHandler.sendMessage(msg);
                        } else {
                            Message msg = mHandler.obtainMessage();
                            msg.what = 20001;
                            msg.obj = instantDeliveryBean.getMsg();
                            mHandler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } else {
            rela_noaddress.setVisibility(View.VISIBLE);
            rela_hasaddress.setVisibility(View.GONE);
            tv_addtip.setText("请先注册/登录");
            rela_noaddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CommodityMiaoShaDetailActivity.this, LoginActivity.class);
                    startActivityForResult(intent,5);
                }
            });
        }
    }
}
