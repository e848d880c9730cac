/*
 * Shows a group-buy product page and runs the purchase flow for it. initData binds the views and
 * starts two worker threads, one for the system config and one for the goods detail. Every worker
 * reports back by sending a Message code to mHandler, and doHandlerMessage handles it on the
 * handler's thread: setPageData renders the detail, spec picks fix the current SKU, and
 * stock/delivery lookups update the status line and the buy button. State is shared between the
 * workers and the UI through fields such as detail, mCurGespec, curAdd, defaultaddress, cartId and
 * systemConfBean. Buying posts to order/postpay and then order/checkout, and on success opens the
 * order confirmation screen.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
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
import com.bumptech.glide.Glide;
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
import com.zalterel.Pesticides.ac.user.CollectGoodsAddressEditActivity;
import com.zalterel.Pesticides.ac.user.CollectgoodsAddressActivity;
import com.zalterel.Pesticides.ac.user.LoginActivity;
import com.zalterel.Pesticides.adapter.GroupPurchaseCollageAdapter;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.ContextExit;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.TimeUtil;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.common.AutoScollerVp;
import com.zalterel.Pesticides.widget.common.CircleImageView;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class CommodityGroupDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CommodityDetailActivity";

    LayoutInflater inflater;
    GoodsDetail detail;
    private HeadLayout headview;
    ImageView img_add, img_down;
    EditText num;
    private TextView paypelope, hot_flag, trivelprice, shopprice, shopingname, tuangoumessage,
            pingjianum, pinjiamessage, cangetjifen, pinjianame, pinjachaKanDetil;
    private AutoScollerVp auto_vp;
    private Button buy, addcart;
    private TextView cart, gohome;
    ImageTextButton shoucang;
    private RelativeLayout cu_xiao_layout;
    /**
     * Last isInstantDelivery value from a stock lookup, 0 before the first one arrives.
     * doHandlerMessage picks the status text from it, and onClick refuses both buy buttons while
     * it equals 8.
     */
    int IsInstantDelivery;
    public String mark;
    /**
     * Read from the launching intent with 0 as the default. It is sent to the detail request and
     * to every stock lookup.
     */
    int goodsId;
    /**
     * Two separate timeout handlers: myHandler/run guard the detail request, and myHandler1/run1
     * guard the buy request, so starting one never replaces the other's runnable.
     */
    MyHandler myHandler, myHandler1;
    MyHandler.MyRunnable run, run1;
    Dialog mWaitDialog;
    TagAdapter adapter;
    private LinearLayout linear_gttr;
    GroupPurchaseCollageAdapter mCollageAdapter;
    /**
     * SKU that matches the current spec picks. It stays null until a full set of picks matches a
     * gspec entry, and the quantity buttons, decideBy and the spec part of the order payload all
     * need it.
     */
    GoodsDetail.JsonResultBean.GoodsBean.GspecBean.ListBeanXXX mCurGespec;
    List<GoodsDetail.JsonResultBean.OpenBean.ListBean> mCollageList = new ArrayList<>();
    TextView tv_address, tv_status_desc, tv_addtip;
    /**
     * Only the first config response is kept. If it has not arrived when a stock lookup returns
     * with value 1 or 7, no status text is written for that response.
     */
    SystemConfBean systemConfBean;
    RecyclerView mRVCollage, recy_collageMore, recycle_format;
    RelativeLayout mPinJiaLayout, pingtuanList, rela_hasaddress, rela_noaddress, rela_switch;
    private CircleImageView pingjiaimg;
    WebView mWebView;
    InstantDeliveryBean instantDeliveryBean;
    String currenttag = "";

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the activity. Every worker thread routes its result through it, which keeps view
     * updates on that thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };

    public Handler getmHandler() {
        return mHandler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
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

    @Override
    public void doHandlerMessage(Message msg) {
        switch (msg.what) {
            //加载商品信息失败
            case 1235:
                ToastUtils.showToast(getApplicationContext(), "商品信息加载失败");
                if (null != mWaitDialog && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                break;
            //获取商品信息
            case 1234:
                // The worker has already parsed this GoodsDetail and checked that its code is 0.
                detail = (GoodsDetail) msg.obj;
                String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                //拼团结束时间与当前时间比较，结果为0时跳转到普通商品详情
                if (TimeUtil.compare_date2(detail.getJsonResult().getGoods().getGroup().getEnd(), currentTime) == 0) {
                    // The plain product page is opened with the same goodsId and this activity is
                    // finished. No return follows, so setPageData and the dialog dismiss below
                    // still run on this instance before it closes.
                    Intent intent = new Intent(this, CommodityDetail2Activity.class);
                    intent.putExtra("goodsId", detail.getJsonResult().getGoods().getGoodsId());
                    startActivity(intent);
                    finish();
                }

                setPageData(detail);
                if (null != mWaitDialog && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                break;
            //设置收藏图标
            case 1238:
                // arg1 carries the flag that was sent to the server. Writing it back into detail
                // makes the next tap on the favorite button send the opposite value, and it also
                // makes setCollectIcon redraw from it.
                GoodsDetail.JsonResultBean data = detail.getJsonResult();
                GoodsDetail.JsonResultBean.GoodsBean goods = data.getGoods();
                goods.setIsFavorite(msg.arg1);
                data.setGoods(goods);
                detail.setJsonResult(data);
                setCollectIcon();
                break;
            //收藏失败
            case 1239:
                ToastUtils.showToast(getApplicationContext(), "收藏失败");
                break;
            //下架
            case 1530:
                // Sent by getGoodsDetail when the server answers with code 10030.
                ToastUtils.showToast(getApplicationContext(), "商品已经下架");
                if (null != mWaitDialog && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                finish();
                break;
            //提交订单成功
            case 1309:
                if (null != mWaitDialog && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                // The worker sets cartId before it sends this message, so the extra is the cart
                // created by this purchase.
                ComfineOrderBean cb = (ComfineOrderBean) msg.obj;
                Intent intent = new Intent(this, ComfineOrderActivity.class);
                intent.putExtra("entertype", 2);
                intent.putExtra("cartId", String.valueOf(cartId));
                intent.putExtra("data", cb);
                startActivity(intent);
                break;
            //提交订单失败
            case 1310:
                if (null != mWaitDialog && ContextExit.isValidContext(context)) {
                    mWaitDialog.dismiss();
                }
                // The exception path in gotoBuy sends an empty string, which falls through to the
                // generic failure toast.
                String orderMsg = (String) msg.obj;
                if (orderMsg != null && orderMsg.length() > 0) {
                    ToastUtils.showToast(getApplicationContext(), orderMsg);
                } else {
                    ToastUtils.showToast(getApplicationContext(), "购买失败");
                }
                break;

            case 3000:
                if (systemConfBean == null) {
                    systemConfBean = (SystemConfBean) msg.obj;
                }
                break;

            case 400:
                // Sent when the address list comes back empty. The new-address screen is opened
                // under request code 5, so coming back from it runs another lookup.
                rela_noaddress.setVisibility(View.VISIBLE);
                rela_hasaddress.setVisibility(View.GONE);
                tv_addtip.setText("点击这里新建收货地址");
                rela_noaddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CommodityGroupDetailActivity.this, CollectGoodsAddressEditActivity.class);
                        startActivityForResult(intent, 5);
                    }
                });
                break;

            case 20000:
                if (App.sUser != null && App.sUser.isLogin() && defaultaddress == null) {
                    rela_noaddress.setVisibility(View.VISIBLE);
                    rela_hasaddress.setVisibility(View.GONE);
                    tv_addtip.setText("点击这里新建收货地址");
                    rela_noaddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CommodityGroupDetailActivity.this, CollectGoodsAddressEditActivity.class);
                            startActivityForResult(intent, 5);
                        }
                    });
                }
                instantDeliveryBean = (InstantDeliveryBean) msg.obj;
                // Stored so onClick can check the value later; the chain below shows one status
                // per value group.
                IsInstantDelivery = instantDeliveryBean.getJsonResult().getIsInstantDelivery();
                String tomorrow = TimeUtil.getTomorrow("MM月dd日");
                if (IsInstantDelivery == 1 || IsInstantDelivery == 7) {
                    // The clock is read as HHmm and then as a number, so 14:30 becomes 1430.0.
                    // Config times get their colon removed to match, so "08:30" becomes 830. With
                    // start 830 and end 2000, 1430 lands in the middle window.
                    String currentTimeStr = new SimpleDateFormat("yyyy-MM-dd HHmm").format(new Date());
                    String curTime = currentTimeStr.split(" ")[1];
                    double curTimeValue = Double.valueOf(curTime);
                    if (systemConfBean != null) {
                        // A missing or empty config time leaves its bound at 0. With both bounds
                        // at 0, every clock value from 0 to 2359 falls in the last window.
                        double start = 0;
                        double end = 0;
                        String sys_order_time = systemConfBean.getJsonResult().getSysconfig().getSys_order_time();
                        if (sys_order_time != null && sys_order_time.length() > 0) {
                            start = Double.valueOf(sys_order_time.replace(":", ""));
                        }
                        String sys_deadline_time = systemConfBean.getJsonResult().getSysconfig().getSys_deadline_time();
                        if (sys_deadline_time != null && sys_deadline_time.length() > 0) {
                            end = Double.valueOf(sys_deadline_time.replace(":", ""));
                        }
                        // Stays empty when no window matches or when addDate or the parse throws.
                        // An empty status line is then shown.
                        String txt = "";
                        // Three windows apply: before start gives the morning message, from start
                        // up to end gives now plus the delivery hours, and from end up to 2359
                        // gives the next-day message.
                        if ((curTimeValue < start) && (curTimeValue >= 0)) {
                            txt = String.format("现货，%s前下单，预计今天(%s)早上送达", systemConfBean.getJsonResult().getSysconfig().getSys_order_time(), new SimpleDateFormat("MM月dd日").format(new Date()));
                        } else if ((curTimeValue >= start) && (curTimeValue < end)) {
                            try {
                                // sys_delivery_time must parse as a whole number of hours. For
                                // example, 14:30 plus "2" gives "16:30", and a non-integer throws
                                // into the catch with txt still empty.
                                txt = String.format("现货，现在下单，预计今天%s前送达", addDate(new Date(), Long.valueOf(systemConfBean.getJsonResult().getSysconfig().getSys_delivery_time())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if ((curTimeValue >= end) && (curTimeValue <= 2359)) {
                            txt = String.format("现货，23:59前下单，预计明天(%s)早上送达", tomorrow);
                        }

                        Spannable statusSpan = new SpannableString(txt);
                        // Guards setSpan, which throws when the range 0..2 runs past the end of a
                        // shorter text.
                        if (txt.length() >= 2) {
                            statusSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)), 0, 2,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        tv_status_desc.setText(statusSpan);
                    }
                    // Re-enables the button, which a previous value 8 or a 20001 response may have
                    // greyed out.
                    buy.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                    buy.setClickable(true);
                } else if (IsInstantDelivery == 2 || IsInstantDelivery == 5) {
                    try {
                        String txt = String.format("需要总仓调货，预计明天(%s)送达", tomorrow);
                        Spannable statusSpan = new SpannableString(txt);
                        // The span covers the first six characters of the message.
                        statusSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)), 0, 6,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_status_desc.setText(statusSpan);
                        buy.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                        buy.setClickable(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (IsInstantDelivery == 3) {
                    Spannable statusSpan = new SpannableString("节假期不配送");
                    statusSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)), 0, 6,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_status_desc.setText(statusSpan);
                    buy.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                    buy.setClickable(true);
                } else if (IsInstantDelivery == 4) {
                    Spannable statusSpan = new SpannableString("不营业，无法配送");
                    statusSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)), 0, 8,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_status_desc.setText(statusSpan);
                    buy.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                    buy.setClickable(true);
                } else if (IsInstantDelivery == 8) {
                    // Only this value greys out and disables the buy button. The add_cart button
                    // stays clickable, and onClick refuses it with a toast instead.
                    tv_status_desc.setTextColor(getResources().getColor(R.color.status_color));
                    tv_status_desc.setText("无货");
                    buy.setBackground(getResources().getDrawable(R.drawable.grey_shape_5px));
                    buy.setClickable(false);
                } else {
                    // Reached for every value not matched above, including 0, 6 and anything the
                    // server adds.
                    Spannable statusSpan = new SpannableString("附近没有门店");
                    statusSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.status_color)), 0, 6,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_status_desc.setText(statusSpan);
                    buy.setBackground(getResources().getDrawable(R.drawable.red_shape_5px));
                    buy.setClickable(true);
                }

                if (defaultaddress != null) {
                    tv_address.setText(defaultaddress.getAddress());
                }
                rela_hasaddress.setVisibility(View.VISIBLE);
                rela_noaddress.setVisibility(View.GONE);
                // Opens the address list with inter=1 under request code 5; the chosen address
                // comes back through onActivityResult.
                rela_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CommodityGroupDetailActivity.this, CollectgoodsAddressActivity.class);
                        intent.putExtra("inter", 1);
                        startActivityForResult(intent, 5);
                    }
                });
                break;

            case 20001:
                // The server's msg is shown both as a toast and as the status line, and buying is
                // disabled. IsInstantDelivery keeps the value from the last successful lookup.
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Adds addTime hours, as addTime*3,600,000 milliseconds, and formats only HH:mm in the default
     * time zone. The date part is dropped, so 23:00 plus 2 gives "01:00".
     */
    public String addDate(Date date, long addTime) throws Exception {
        String pattern = "HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        long time = (date.getTime() + addTime * 60 * 60 * 1000);
        Date newData = new Date(time);
        return format.format(newData);
    }

    private void setPageData(GoodsDetail detail) {
        // Kept in a field because the tag views built later inside convert inflate through it.
        inflater = LayoutInflater.from(context);
        GoodsDetail.JsonResultBean data = detail.getJsonResult();
        auto_vp.setPageData(data.getGoods().getGimg().getList(), 5);
        // The boutique flag wins over the sellers flag; the goods name is set in every branch.
        if (data.getGoods().getBoutique() == 1) {
            hot_flag.setText("精品");
            shopingname.setText(data.getGoods().getGoodsName());
            hot_flag.setVisibility(View.VISIBLE);
        } else if (data.getGoods().getSellers() == 1) {
            hot_flag.setText("HOT");
            shopingname.setText(data.getGoods().getGoodsName());
            hot_flag.setVisibility(View.VISIBLE);
        } else {
            shopingname.setText(data.getGoods().getGoodsName());
            hot_flag.setVisibility(View.GONE);
        }
        List<GoodsDetail.JsonResultBean.GoodsBean.GspecBean.ListBeanXXX> list = new ArrayList<>();
        for (int i = 0; i < data.getGoods().getGspec().getList().size(); i++) {
            list.add(data.getGoods().getGspec().getList().get(i));
        }

        int allowBuyCount = detail.getJsonResult().getAllowBuys();
        int stock = detail.getJsonResult().getGoods().getGroup().getSnumber();
        int count = detail.getJsonResult().getGoods().getGroup().getOnumber();

        // One list for all spec rows, holding the picked values from every group together. Its
        // size is compared with getCounts(), so it must hold one value per group for a SKU to
        // match.
        List<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX> selectformat = new ArrayList<>();
        recycle_format.setLayoutManager(new LinearLayoutManager(context));
        // One row per spec group, each with the group name and a TagFlowLayout of its values.
        recycle_format.setAdapter(new CommonAdapter<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX>(context, R.layout.formatlayout, detail.getJsonResult().
                getGoods().getSpec().getList()) {
            @Override
            protected void convert(ViewHolder holder, GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX listBeanXXXXXX, int position) {
                holder.setText(R.id.tv_format, listBeanXXXXXX.getName());
                TagFlowLayout tagFlowLayout = holder.getView(R.id.tagFlow);
                List<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX> formatlist = listBeanXXXXXX.getList();

                // A new adapter is built each time the row is bound, but selectformat is shared
                // and not cleared.
                TagAdapter<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX> tagAdapter = new TagAdapter<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX>(formatlist) {
                    @Override
                    public View getView(FlowLayout parent, int position, GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX listBeanXXXXX) {
                        // Inflating against tagFlowLayout with attachToRoot false gives the tag
                        // that parent's layout params without adding it twice.
                        TextView tv = (TextView) inflater.inflate(R.layout.flowtab_layout, tagFlowLayout, false);
                        AutoUtils.auto(tv);
                        tv.setText(listBeanXXXXX.getValue());
                        AutoUtils.auto(tv);
                        return tv;
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        TextView textview = (TextView) view;
                        textview.setBackground(getResources().getDrawable(R.drawable.shap_shop_select));
                        textview.setTextColor(getResources().getColor(R.color.bgcolor3));
                        //遍历里面是不是已经存在
                        boolean isHaved = false;
                        for (int i = 0; i < selectformat.size(); i++) {
                            if (selectformat.get(i).getId().equals(formatlist.get(position).getId()))
                                isHaved = true;
                        }
                        if (!isHaved)
                            selectformat.add(formatlist.get(position));
                        // Joins the picked ids with underscores and drops the trailing one. For
                        // example, ids 12 and 30 give "12_30_", which becomes "12_30".
                        StringBuilder output = new StringBuilder();
                        for (GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX selected : selectformat) {
                            output.append(selected.getId() + "_");
                        }
                        String formatids = "";
                        if (output.length() > 1)
                            formatids = output.toString().substring(0, output.length() - 1);//规格id
                        Log.i("ExchangeGoodsBean", "formatids:" + formatids);
                        // A SKU is matched only once every spec group has a pick, that is, when
                        // the number of picks equals getCounts(). A SKU matches when its
                        // getAttriPids() contains every selected id. The first match in list order
                        // wins; with no match no SKU is current.
                        if (selectformat.size() == detail.getJsonResult().getGoods().getSpec().getCounts()) {
                            for (int pp = 0; pp < detail.getJsonResult().getGoods().getGspec().getList().size(); pp++) {
                                boolean eq = true;
                                for (int po = 0; po < formatids.split("_").length; po++) {
                                    // Wrapping both sides in underscores makes only whole ids
                                    // match. attriPids "3_12" becomes "_3_12_", which contains
                                    // "_12_" but not "_2_".
                                    if (!("_" + detail.getJsonResult().getGoods().getGspec().getList().get(pp).getAttriPids() + "_").contains("_" + formatids.split("_")[po] + "_")) {
                                        eq = false;
                                    }
                                }
                                if (eq) {
                                    // Moving to a different SKU resets the quantity to 1. The
                                    // setText also fires the TextWatcher, which stores curAdd and
                                    // runs a stock lookup.
                                    if (mCurGespec != null && !mCurGespec.getAttriPids().equals(detail.getJsonResult().getGoods().getGspec().getList().get(pp).getAttriPids())) {
                                        curAdd = 1;
                                        num.setText(curAdd + "");
                                    }
                                    mCurGespec = detail.getJsonResult().getGoods().getGspec().getList().get(pp);
                                    break;
                                } else if (pp == detail.getJsonResult().getGoods().getGspec().getList().size() - 1) {
                                    mCurGespec = null;
                                } else {
                                    continue;
                                }
                            }
                        }
                        // Shows the SKU's buying price with the "¥ " prefix resized, strikes
                        // through the list price, and looks up stock for this SKU's ccode.
                        if (mCurGespec != null) {
                            Spannable spannable = new SpannableString("¥ " + mCurGespec.getBuying());
                            spannable.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentHeightSize(30)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            shopprice.setText(spannable);
                            paypelope.setText("¥ " + mCurGespec.getPrice());
                            paypelope.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            getInfoForDelivery();
                        }
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        TextView textview = (TextView) view;
                        // remove(Object) drops the same bean that onSelected added; mCurGespec is
                        // left as it was.
                        selectformat.remove(formatlist.get(position));
                        textview.setBackground(getResources().getDrawable(R.drawable.shape_shop_nomal));
                        textview.setTextColor(getResources().getColor(R.color.textcolor4));
                    }
                };
                tagFlowLayout.setAdapter(tagAdapter);
                // Returning false lets the layout run its own click handling after the tapped
                // position has been made the selected one.
                tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        Log.i("ExchangeGoodsBean", "position:" + position);
                        tagAdapter.setSelectedList(position);
                        return false;
                    }
                });
                // Preselects the first value of each group.
                tagAdapter.setSelectedList(0);
            }
        });

        // Adds one "name:value" row per goods attribute, using 45px margins and 43px text that
        // AutoUtils.auto then scales. Rows are appended to linear_gttr without clearing it first.
        for (int i = 0; i < detail.getJsonResult().getGoods().getGattr().getList().size(); i++) {
            String attrName = detail.getJsonResult().getGoods().getGattr().getList().get(i).getAttrName();
            String attrValue = detail.getJsonResult().getGoods().getGattr().getList().get(i).getAttrValue();
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.leftMargin = 45;
            llp.topMargin = 45;
            TextView tv = (TextView) inflater.inflate(R.layout.item_shop_detail_layout, null, false);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 43f);
            tv.setLayoutParams(llp);
            tv.setText(attrName + ":" + attrValue);
            AutoUtils.auto(tv);
            linear_gttr.addView(tv);
        }

        // When group buying is on, the group price is the main price. The struck-through shop
        // price is hidden when it is below the group price; for example, shop 20 against group 25
        // hides it.
        if (data.getGoods().getBuyings() == 1) {
            Spannable spannable = new SpannableString("¥ " + data.getGoods().getBuyingsPrice());
            spannable.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentHeightSize(30)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            shopprice.setText(spannable);
            if (data.getGoods().getShopPrice() < data.getGoods().getBuyingsPrice()) {
                paypelope.setVisibility(View.INVISIBLE);
            } else {
                paypelope.setVisibility(View.VISIBLE);
                paypelope.setText("¥ " + data.getGoods().getShopPrice());
                paypelope.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } else {
            Spannable spannable = new SpannableString("¥ " + data.getGoods().getShopPrice());
            spannable.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentHeightSize(30)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            shopprice.setText(spannable);
            paypelope.setText("¥ " + data.getGoods().getBuy());
            // This second setText replaces the first, so the label ends up showing the payer
            // count.
            paypelope.setText(data.getGoods().getBuy() + "人付款");
            if (data.getGoods().getPostage() == 1) {
                trivelprice.setText("包邮");
            }
        }
        // Fewer than 3 open groups go into mRVCollage, and 3 or more go into recy_collageMore.
        // Only one of the two is visible. A tap passes the tapped group's order id as pid.
        GoodsDetail.JsonResultBean.OpenBean open = detail.getJsonResult().getOpen();
        // With no open-group data, both collage lists and the group message keep their layout
        // state.
        if (null != open) {
            mCollageList = open.getList();
            mCollageAdapter = new GroupPurchaseCollageAdapter(R.layout.recy_group_purchase_collage, mCollageList, this);

            LinearLayoutManager lm = new RecyclerViewNoBugLinearLayoutManager(this);
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            Log.d(TAG, "mCollageList大小: " + mCollageList.size());
            if (mCollageList.size() < 3) {
                mRVCollage.setVisibility(View.VISIBLE);
                recy_collageMore.setVisibility(View.GONE);
                mRVCollage.setLayoutManager(lm);
                mRVCollage.setAdapter(mCollageAdapter);
            } else {
                mRVCollage.setVisibility(View.GONE);
                recy_collageMore.setVisibility(View.VISIBLE);
                recy_collageMore.setLayoutManager(lm);
                recy_collageMore.setAdapter(mCollageAdapter);
            }
            mCollageAdapter.setOnCollageClickListener(new GroupPurchaseCollageAdapter.OnCollageClickListener() {
                @Override
                public void onCollageClick(int orderId) {
                    // Type 4 carries the tapped group's order id as pid. gotoBuy prices type 4
                    // like type 3, from the SKU's buying price with statex 2.
                    copmmonBuy(4, orderId);
                }
            });
            tuangoumessage.setText(open.getCounts() + "人正在拼单,可直接参与");
        }
        // A zero jif hides the points row; any other value shows the integral amount.
        if (data.getGoods().getJif() == 0) {
            cu_xiao_layout.setVisibility(View.GONE);
        } else {
            cangetjifen.setText("购买商品可得" + data.getGoods().getIntegral() + "积分");
        }

        // The review block is shown only when at least one comment exists, and its first entry
        // fills the preview. The header count comes from getComment(), which is a separate field.
        if (detail.getJsonResult().getGoods().getGoodsComment() == null || detail.getJsonResult().getGoods().getGoodsComment().getCounts() == 0) {
            mPinJiaLayout.setVisibility(View.GONE);
        } else {
            mPinJiaLayout.setVisibility(View.VISIBLE);
        }
        pingjianum.setText("商品评价(" + detail.getJsonResult().getGoods().getComment() + ")");

        if (detail.getJsonResult().getGoods().getGoodsComment() != null && detail.getJsonResult().getGoods().getGoodsComment().getCounts() > 0) {
            Glide.with(this).load(detail.getJsonResult().getGoods().getGoodsComment().getList().get(0).getHeadimgurl()).into(pingjiaimg);
            pinjianame.setText(detail.getJsonResult().getGoods().getGoodsComment().getList().get(0).getNickname());
            pinjiamessage.setText(detail.getJsonResult().getGoods().getGoodsComment().getList().get(0).getContent());
        }
        pinjachaKanDetil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommodityGroupDetailActivity.this, CommodityEvaluationActivity.class);
                intent.putExtra("goodsId", detail.getJsonResult().getGoods().getGoodsId());
                startActivity(intent);
            }
        });
        String content = detail.getJsonResult().getGoods().getIntroduce();
        // Wraps the introduce HTML in a page with a device-width viewport and images set to 100%
        // width, so pictures fit the WebView.
        String temp = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" /> <style type=\"text/css\">\nimg{\nwidth:100%}</style> </head><body style=\"width:100%; margin:0 auto;\" >" + content + "</body></html>";
        LogUtil.i("xtf", "setPageData: " + temp);
        mWebView.loadDataWithBaseURL(null, temp, "text/html", "utf-8", null);
        setCollectIcon();
        // Each button gets a two-line label. The last four characters, which form the action text,
        // are set to size 54 over a base of 42. For example, "¥12.5\n" plus four characters has
        // length 10, so the span covers 6..10.
        String a1 = "¥" + detail.getJsonResult().getGoods().getShopPrice() + "\n单独购买";
        addcart.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(42));
        SpannableString msp = new SpannableString(a1);
        msp.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentWidthSize(54)),
                a1.length() - 4, a1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        addcart.setText(msp);
        String a2 = "¥" + detail.getJsonResult().getGoods().getBuyingsPrice() + "\n发起拼单";
        SpannableString msp1 = new SpannableString(a2);
        msp1.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentWidthSize(54)),
                a2.length() - 4, a2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        buy.setText(msp1);
    }

    private ObservableScrollView scollerBar;


    @Override
    public void initData() {
        ImmersionBar.with(this).navigationBarColor(R.color.white).statusBarDarkFont(true).init();

        goodsId = getIntent().getIntExtra("goodsId", 0);
        queryConf();
        // Zero coordinates and a null barcode keep those fields out of the request.
        getGoodsDetail(goodsId, 0.0, 0.0, null);
        headview = (HeadLayout) findViewById(R.id.head_view);
        recycle_format = (RecyclerView) findViewById(R.id.recycle_format);
        paypelope = (TextView) findViewById(R.id.pay_pelope);
        hot_flag = (TextView) findViewById(R.id.hot_flag);
        trivelprice = (TextView) findViewById(R.id.trivel_price);
        shopprice = (TextView) findViewById(R.id.shop_price);
        shopingname = (TextView) findViewById(R.id.shoping_name);
        tuangoumessage = (TextView) findViewById(R.id.tuan_gou_message);
        auto_vp = (AutoScollerVp) findViewById(R.id.auto_vp);
        mRVCollage = (RecyclerView) findViewById(R.id.recy_collage);
        recy_collageMore = (RecyclerView) findViewById(R.id.recy_collage_more);
        pingtuanList = (RelativeLayout) findViewById(R.id.pingtuan_list);
        linear_gttr = (LinearLayout) findViewById(R.id.linear_gttr);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_status_desc = (TextView) findViewById(R.id.tv_status_desc);
        mPinJiaLayout = (RelativeLayout) findViewById(R.id.pin_jia_layout);
        pinjiamessage = (TextView) findViewById(R.id.pin_jia_message);
        pinjianame = (TextView) findViewById(R.id.pin_jia_name);
        pingjiaimg = (CircleImageView) findViewById(R.id.ping_jia_img);
        pinjachaKanDetil = (TextView) findViewById(R.id.pin_ja_chaKanDetil);
        pingjianum = (TextView) findViewById(R.id.ping_jia_num);
        tv_addtip = (TextView) findViewById(R.id.tv_addtip);
        cangetjifen = (TextView) findViewById(R.id.can_get_jifen);
        cu_xiao_layout = (RelativeLayout) findViewById(R.id.cu_xiao_layout);
        num = (EditText) findViewById(R.id.edt_num);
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
        scollerBar = (ObservableScrollView) findViewById(R.id.scollerBar);
        mWebView = (WebView) findViewById(R.id.web);
        WebSettings webSettings = mWebView.getSettings();
//                设置缩放是否自适应
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        //滚动监听处理头部是否隐藏
        final TextView tv_title = headview.getmTitleTv();
        // A one-element array so the anonymous listeners can store and read the header height.
        final int[] imageHeight = new int[1];
        headview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself so the height is read, and the scroll listener installed, only
                // once after the first layout.
                headview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight[0] = headview.getHeight();
                scollerBar.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView view, int x, int y, int oldx, int oldy) {
                        tv_title.setText("商品详情");
                        // The header fades in over its own height, with alpha = 255*y/height. For
                        // a height of 150, a scroll of 75 gives 127.5, which is cast to 127; past
                        // the height it stays opaque.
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
        img_add = (ImageView) findViewById(R.id.img_add);
        img_down = (ImageView) findViewById(R.id.img_down);
        img_add.setOnClickListener(this);
        img_down.setOnClickListener(this);

        // Text that does not parse, including values above Integer.MAX_VALUE, restores the last
        // good curAdd. Values below 1 become "1", and both of those setText calls re-enter this
        // watcher. Empty text leaves curAdd unchanged. No upper limit is checked here; only the
        // plus button and decideBy compare against stock.
        num.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (num.getText().toString().trim().length() > 0) {
                    int e;
                    try {
                        e = Integer.parseInt(s.toString().trim());
                    } catch (NumberFormatException ex) {
                        num.setText(curAdd + "");
                        return;
                    }
                    if (e < 1) {
                        num.setText("1");
                    } else {
                        curAdd = e;
                        getInfoForDelivery();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("ExchangeGoodsBean", "" + num.getText().toString().trim());
            }
        });
        rela_noaddress = (RelativeLayout) findViewById(R.id.rela_noaddress);
        rela_hasaddress = (RelativeLayout) findViewById(R.id.rela_hasaddress);
        rela_switch = (RelativeLayout) findViewById(R.id.rela_switch);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Type 2 uses the SKU's list price (getPrice) and statex 1; a SKU must be chosen
            // first.
            case R.id.add_cart:
                if (IsInstantDelivery == 8) {
                    ToastUtils.showToast(context, "无货!");
                    return;
                }
                if (mCurGespec != null) {
                    copmmonBuy(2, 0);
                } else {
                    ToastUtils.showToast(context, "请选择商品规格！");
                }
                break;
            case R.id.buy:
                if (IsInstantDelivery == 8) {
                    ToastUtils.showToast(context, "无货!");
                    return;
                }
                // Type 3 goes ahead only after decideBy accepts the stock, the user limit and the
                // isGet flag.
                if (decideBy()) {
                    copmmonBuy(3, 0);
                }
                break;
            case R.id.cart:
                Intent i = new Intent(this, MainTabActivity.class);
                i.putExtra("toMain", 4);
                startActivity(i);
                break;
            case R.id.go_home:
                Intent intent = new Intent(this, MainTabActivity.class);
                intent.putExtra("toMain", 1);
                startActivity(intent);
                this.finish();
                break;
            case R.id.shou_cang:
                if (App.sUser == null || !App.sUser.isLogin()) {
                    toLogin();
                } else {
                    if (detail != null) {
                        // Sends the opposite of the current flag, and case 1238 stores it back
                        // when the server answers code 0.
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
            case R.id.img_add:
                if (mCurGespec == null) {
                    ToastUtils.showToast(context, "请选择规格！");
                    return;
                }

                // The limit is the remaining group slots, snumber minus onumber, capped by
                // allowBuys. For example, snumber 10, onumber 7 and allowBuys 5 give effCount 3.
                int count = detail.getJsonResult().getGoods().getGroup().getSnumber() - detail.getJsonResult().getGoods().getGroup().getOnumber();
                int allowBuyCount = detail.getJsonResult().getAllowBuys();

                int effCount = (allowBuyCount < count) ? allowBuyCount : count;
                final int stock = mCurGespec.getBuyingStock();

                String numstr = num.getText().toString().trim();
                int newNum = 0;
                if (numstr.length() > 0) {
                    // The TextWatcher keeps non-empty text numeric, so this parse sees the same
                    // value as curAdd.
                    newNum = Integer.parseInt(numstr);
                }
                newNum++;
                if (newNum > stock) {
                    ToastUtils.showToast(context, "团购库存不足，不能增加！");
                } else {
                    if (newNum > effCount) {
                        ToastUtils.showToast(context, "已达到用户购买数量限制，不能增加！");
                    } else {
                        curAdd = newNum;
                        // The setText fires the TextWatcher, which also calls getInfoForDelivery,
                        // so one tap runs two stock lookups.
                        num.setText("" + curAdd);
                        getInfoForDelivery();
                    }
                }
                break;
            case R.id.img_down:
                if (mCurGespec == null) {
                    ToastUtils.showToast(context, "请选择商品规格");
                    return;
                }
                // Keeps the quantity at 1 or more. The setText fires the TextWatcher, which runs
                // the stock lookup.
                if (curAdd > 1) {
                    curAdd--;
                    num.setText("" + curAdd);
                }
                break;
        }
    }

    /**
     * 立即购买条件准备
     */
    public boolean decideBy() {
        // Applies the same stock and effCount limits as the plus button to the typed quantity. It
        // also rejects the buy when getIsGet() is 1. Empty text counts as 0 and passes the limits.
        if (mCurGespec != null) {
            int count = detail.getJsonResult().getGoods().getGroup().getSnumber() - detail.getJsonResult().getGoods().getGroup().getOnumber();
            int allowBuyCount = detail.getJsonResult().getAllowBuys();
            int effCount = (allowBuyCount < count) ? allowBuyCount : count;
            final int stock = mCurGespec.getBuyingStock();

            String numstr = num.getText().toString().trim();
            int inputNum = 0;
            if (numstr.length() > 0) {
                inputNum = Integer.parseInt(numstr);
            }
            if (inputNum > stock) {
                ToastUtils.showToast(context, "团购库存不足，不能购买！");
                return false;
            } else {
                if (inputNum > effCount) {
                    ToastUtils.showToast(context, "已达到用户购买数量限制，不能购买！");
                    return false;
                } else {
                    if (detail.getJsonResult().getIsGet() == 1) {
                        ToastUtils.showToast(context, "您已发起了拼单，不能再次发起！");
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        } else {
            ToastUtils.showToast(context, "请选择规格！");
            return false;
        }
    }

    /**
     * 收藏
     *
     * @param faverate
     */
    public void addToMyCollect(int faverate) {
        // Read on the calling thread before the worker starts. Code 0 sends 1238 with the flag in
        // arg1; any other code or any exception sends 1239.
        final int goodsids = detail.getJsonResult().getGoods().getGoodsId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    if (goodsids != -1)
                        data.put("goodsId", goodsids);
                    data.put("isFavorite", faverate);
                    obj.put("data", data);
                    String s = ServiceCore.doAppRequest("goods/addfavorite", obj.toString());
                    GoodsDetail detail = JSON.parseObject(s, GoodsDetail.class);
                    if (detail.getCode() == 0) {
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

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_commodity_group_detail;
    }

    //超时关闭页面
    public void overTime() {
        // Builds a MyHandler tied to mWaitDialog and posts a MyRunnable with time 30.
        // getGoodsDetail removes it once the detail request returns.
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this
                , "CommondityGroupDetailActivity", null, null, mWaitDialog);
        run = myHandler.new MyRunnable();
        run.time = 30;
        myHandler.post(run);
    }

    /**
     * 获取商品详情
     */
    public void getGoodsDetail(final int goodsId,
                               final double lat, final double lng,
                               final String barCode) {
        // The wait dialog and the timeout runnable are set up before the worker starts, so
        // mWaitDialog is already assigned when MyHandler receives it.
        mWaitDialog = DialogUtil.showWaitDialog(this);
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    if (goodsId != -1)
                        data.put("goodsId", goodsId);
                    if (lat != 0 || lng != 0) {
                        data.put("latitude", lat);
                        data.put("longitude", lng);
                    }
                    if (!TextUtils.isEmpty(barCode)) {
                        data.put("barcode", barCode);
                    }
                    obj.put("data", data);
                    String s = ServiceCore.doAppRequest("goods/getgoodsinfo", obj.toString());
                    // The runnable is removed as soon as the server replies and before parsing, so
                    // a parse failure still stops it.
                    myHandler.removeCallbacks(run);
                    LogUtil.i("ExchangeGoodsBean", "obj:" + obj.toString() + ",s:" + s);
                    GoodsDetail detail = JSON.parseObject(s, GoodsDetail.class);
                    // Code 0 carries the detail, 10030 sends 1530, and any other code or thrown
                    // exception sends 1235, each of which dismisses the dialog.
                    if (detail.getCode() == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1234;
                        msg.obj = detail;
                        mHandler.sendMessage(msg);
                    } else if (detail.getCode() == 10030) {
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
        // The entertype extra is set to "commondity", a value the login screen reads.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("entertype", "commondity");
        startActivity(intent);
    }

    //设置收藏图标
    private void setCollectIcon() {
        // Reads detail, so it must only run after a detail response has been stored; both
        // setPageData and case 1238 satisfy this. The icon is drawn as a square of percent-width
        // size 69 above the label.
        if (detail.getJsonResult().getGoods().getIsFavorite() == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.ly_2018040500000034);
            drawable.setBounds(0, 0, AutoUtils.getPercentWidthSize(69), AutoUtils.getPercentWidthSize(69));
            shoucang.setCompoundDrawables(null, drawable, null, null);
            shoucang.setDrawableTop(drawable);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ly_2018040500000035);
            drawable.setBounds(0, 0, AutoUtils.getPercentWidthSize(69), AutoUtils.getPercentWidthSize(69));
            shoucang.setCompoundDrawables(null, drawable, null, null);
            shoucang.setDrawableTop(drawable);
        }
    }

    /**
     * Purchase quantity, never below 1 through the UI. The TextWatcher, the plus and minus buttons
     * and SKU changes update it, and both the order payload and the stock lookups send it.
     */
    private int curAdd = 1;

    /**
     * pid : 拼团对应的id
     */
    public void copmmonBuy(final int type, final int pid) {
        // Not logged in opens the login screen and drops the purchase; otherwise the order request
        // starts.
        if (App.sUser == null || !App.sUser.isLogin()) {
            toLogin();
        } else {
            gotoBuy(type, pid);
        }
    }

    /**
     * Same setup as overTime but kept in separate fields, because both timers can exist at once.
     */
    public void overTime1() {
        myHandler1 = new MyHandler();
        myHandler1.getInstence(myHandler1, this
                , "CommondityGroupDetailActivity", null, null, mWaitDialog);
        run1 = myHandler1.new MyRunnable();
        run1.time = 30;
        myHandler1.post(run1);
    }

    /**
     * Written by the gotoBuy worker before it sends 1309, and read by the handler when that
     * message arrives.
     */
    int cartId;

    /**
     * 购买请求
     */
    private void gotoBuy(final int type, final int pid) {
        // Two steps run on one worker thread. order/postpay creates a cart entry and returns
        // cartId, and order/checkout then builds the confirmation for that cart. A non-zero code
        // or an exception at either step ends in 1310.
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
                    data.put("type", type);
                    data.put("id", detail.getJsonResult().getGoods().getGoodsId());
                    data.put("pid", pid); //拼团id
                    data.put("subject", detail.getJsonResult().getGoods().getGoodsName());
                    // Type 2 sends statex 1, and types 3 and 4 send statex 2; any other type sends
                    // no statex.
                    if (type == 2) {
                        data.put("statex", 1);
                    } else if (type == 3 || type == 4) {
                        data.put("statex", 2);
                    }
                    data.put("numberMode", 0);
                    if (mCurGespec != null) {
                        if (type == 2) {
                            // The total is unit price times curAdd, rounded HALF_UP to two places.
                            // For example, 19.99*3 gives "59.97". new BigDecimal(double) takes the
                            // exact binary value before rounding.
                            data.put("total_fee", (new BigDecimal((mCurGespec.getPrice() * curAdd))).setScale(2, RoundingMode.HALF_UP).toString());
                        } else if (type == 3 || type == 4) {
                            data.put("total_fee", (new BigDecimal((mCurGespec.getBuying() * curAdd))).setScale(2, RoundingMode.HALF_UP).toString());
                        }
                        data.put("gspecIds", mCurGespec.getGspecId());
                        data.put("ids", mCurGespec.getAttriPids());//sku
                        data.put("names", mCurGespec.getGspecInfo());
                        data.put("number", curAdd);
                        data.put("discount", 0);
                    } else {
                        // In org.json, putting a null value removes the key, so without a SKU only
                        // number 0 is sent and the three spec keys are left out.
                        data.put("number", 0);
                        data.put("gspecIds", null);
                        data.put("ids", null);
                        data.put("names", null);
                    }

                    obj.put("data", data);
                    String addresult = ServiceCore.doAppRequest("order/postpay", obj.toString());
                    // Only the postpay call is covered by run1; the checkout call runs after it is
                    // removed.
                    myHandler1.removeCallbacks(run1);
                    //加入购物车成功开始下单
                    JSONObject jobj = new JSONObject(addresult);
                    int code = jobj.getInt("code");
                    if (code == 0) {
                        JSONObject jsonResult = jobj.getJSONObject("jsonResult");
                        cartId = jsonResult.getInt("cartId");
                        JSONObject conf = new JSONObject();
                        JSONObject data2 = new JSONObject();
                        data2.put("username", App.getUserName());
                        data2.put("cartId", cartId + "");
                        data2.put("storeId", App.areaId);
                        // groupByStore 1 is sent with every checkout request.
                        data2.put("groupByStore", 1);
                        conf.put("data", data2);
                        String res = ServiceCore.doAppRequest("order/checkout", conf.toString());
                        ComfineOrderBean cb = JSON.parseObject(res, ComfineOrderBean.class);
                        if (cb.getCode() == 0) {
                            Message msg = mHandler.obtainMessage();
                            msg.obj = cb;
                            msg.what = 1309;
                            mHandler.sendMessage(msg);
                        } else {
                            Message msg = mHandler.obtainMessage();
                            msg.obj = cb.getMsg();
                            msg.what = 1310;
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        Message msg = mHandler.obtainMessage();
                        // The postpay msg is passed on and shown as the toast.
                        msg.obj = jobj.getString("msg");
                        msg.what = 1310;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = mHandler.obtainMessage();
                    // An empty string makes the handler fall back to the generic failure toast.
                    msg.obj = "";
                    msg.what = 1310;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Cached delivery address, written by the lookup worker or by onActivityResult. Once it is
     * set, lookups stop fetching the address list.
     */
    CollectGoodsAddress.JsonResultBean.ListBean defaultaddress = null;

    /**
     * Logged out, it shows a login prompt that opens the login screen under request code 5. Logged
     * in, a worker resolves an address and then asks goods/getgoodsstock about the current SKU,
     * quantity and address. It reports 20000 on code 0, 20001 with the server msg otherwise, and
     * 400 when there are no addresses. Exceptions are only printed, so the status line keeps its
     * previous content.
     */
    public void getInfoForDelivery() {
        if (App.sUser == null || !App.sUser.isLogin()) {
            rela_noaddress.setVisibility(View.VISIBLE);
            rela_hasaddress.setVisibility(View.GONE);
            tv_addtip.setText("请先注册/登录");
            rela_noaddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CommodityGroupDetailActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 5);
                }
            });
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (defaultaddress == null) {
                            JSONObject obj = new JSONObject();
                            JSONObject data = new JSONObject();
                            data.put("storeId", App.areaId);
                            data.put("username", App.getUserName());
                            // Here the data object goes through Utils.encodeJsonParam, while the
                            // stock request below sends it as plain JSON.
                            obj.put("data", Utils.encodeJsonParam(data));
                            String s = ServiceCore.doAppRequest("user/getaddresslist", obj.toString());
                            CollectGoodsAddress collectAddress = JSON.parseObject(s, CollectGoodsAddress.class);
                            if (collectAddress != null && collectAddress.getJsonResult() != null && collectAddress.getJsonResult().getCounts() > 0) {
                                for (int i = 0; i < collectAddress.getJsonResult().getList().size(); i++) {
                                    // The first entry marked isdefault 1 wins; if none is marked,
                                    // the first address in the list is used.
                                    if (collectAddress.getJsonResult().getList().get(i).getIsdefault() == 1) {
                                        defaultaddress = collectAddress.getJsonResult().getList().get(i);
                                        break;
                                    }
                                }
                                if (defaultaddress == null) {
                                    defaultaddress = collectAddress.getJsonResult().getList().get(0);
                                }
                            } else {
                                // When there are no addresses, 400 is sent and the null check
                                // below ends the worker without a stock request.
                                mHandler.sendEmptyMessage(400);
                            }
                        }

                        if (defaultaddress == null) {
                            return;
                        } else {
                            JSONObject obj = new JSONObject();
                            JSONObject data = new JSONObject();
                            data.put("storeId", App.areaId);
                            data.put("username", App.getUserName());
                            if (mCurGespec != null) {
                                // Without a chosen SKU, no ccode is sent and the lookup covers the
                                // goods as a whole.
                                data.put("ccode", mCurGespec.getCcode());
                            }
                            data.put("number", curAdd);
                            if (goodsId != -1)
                                data.put("goodsId", goodsId);
                            if (defaultaddress != null)
                                data.put("addressId", defaultaddress.getAddressId());
                            obj.put("data", data);
                            LogUtil.i("ExchangeGoodsBean", "obj:" + obj.toString());
                            String s = ServiceCore.doAppRequest("goods/getgoodsstock", obj.toString());
                            LogUtil.i("ExchangeGoodsBean", "s:" + s);
                            InstantDeliveryBean state = JSON.parseObject(s, InstantDeliveryBean.class);
                            if (state.getCode() == 0) {
                                Message msg = mHandler.obtainMessage();
                                msg.what = 20000;
                                msg.obj = state;
                                mHandler.sendMessage(msg);
                            } else {
                                Message msg = mHandler.obtainMessage();
                                msg.what = 20001;
                                msg.obj = state.getMsg();
                                mHandler.sendMessage(msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Sends an empty data object, parses the reply with Gson, and hands the bean to case 3000. Any
     * exception is only printed, which leaves systemConfBean null.
     */
    public void queryConf() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject data = new JSONObject();
                    obj.put("data", data);
                    String confResult = ServiceCore.doAppRequest("archive/getsysconfig", obj.toString());
                    SystemConfBean bean = new Gson().fromJson(confResult, SystemConfBean.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = 3000;
                    msg.obj = bean;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
