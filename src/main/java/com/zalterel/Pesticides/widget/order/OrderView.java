/*
 * Shows one tab of the signed-in user's orders as a pull-to-refresh, load-more list and lets each
 * order row cancel, delete, pay, share, or look up pickup and delivery details. Every network call
 * runs on its own worker thread and reports back through a message code to the main-thread handler
 * mHandler. The codes are 0/1 for a list page, 3/4 for a status change, 5/6 for a payment request,
 * -100 for the Alipay result, and 10000/10001 for an order detail. The handler then updates the
 * list, closes dialogs, or opens the next screen. Paging state lives in curPage and mDataList, and
 * the adapter reads mDataList by reference, while orderinfo keeps the latest list response, whose
 * payment options feed the pay dialog. All payment outcomes end in PayStateActivity, using
 * totalPrice and selectBean as they were stored when the user confirmed payment.
 */
package com.zalterel.Pesticides.widget.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zalterel.Pesticides.Bean.CancelOrderBean;
import com.zalterel.Pesticides.Bean.ComfineOrderBean;
import com.zalterel.Pesticides.Bean.ItemBean;
import com.zalterel.Pesticides.Bean.OrderDetail;
import com.zalterel.Pesticides.Bean.OrderInfo;
import com.zalterel.Pesticides.Bean.PayBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.order.ExpressActivity;
import com.zalterel.Pesticides.ac.order.OrderActivity;
import com.zalterel.Pesticides.ac.order.OrderDetailActivity;
import com.zalterel.Pesticides.ac.order.PayStateActivity;
import com.zalterel.Pesticides.ac.order.PinJiaOrderActivity;
import com.zalterel.Pesticides.ac.shop.CommodityDetail2Activity;
import com.zalterel.Pesticides.ac.user.MeLookDeliveryInfoActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MapUtils;
import com.zalterel.Pesticides.util.Md5;
import com.zalterel.Pesticides.util.Md5Utils;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.ShareDialog;
import com.zalterel.Pesticides.widget.common.InputPayPasswordDialog;
import com.zalterel.Pesticides.widget.common.MapDialog;
import com.zalterel.Pesticides.widget.common.MyPoiCodedialog;
import com.zalterel.Pesticides.widget.common.PayDialog;
import com.zalterel.Pesticides.widget.common.PayPwdEditText;
import com.zalterel.Pesticides.widget.common.PayPwdErrDialog;
import com.zalterel.Pesticides.widget.main_tab.BaseMainView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderView extends BaseMainView {
    private static final String TAG = "OrderView";
    /**
     * Created in init and filled by MyAdapter; its pull-down and pull-up callbacks are the only
     * places that start getOrder from the list itself.
     */
    private PullLoadMoreRecyclerView mRec;

    private ShareDialog shareDialog;

    /**
     * One-based number of the page last requested. Load-more raises it before the request, and
     * message 1 lowers it again on failure, so a failed page is requested once more on the next
     * pull-up.
     */
    private int curPage = 1;
    MyAdapter myAdapter;

    /**
     * Every row loaded since the last page-1 response. Page 1 clears it and later pages append to
     * it. The adapter receives this same list object through setmData, so the two stay identical.
     */
    List<OrderInfo.JsonResultBean.AllBean.ListBeanX> mDataList = new ArrayList<>();
    Context context;
    private IWXAPI api;

    /**
     * Latest list response of any page, already filtered when orderType is 100. The pay button
     * reads its payment settlement options and does nothing while this is still null.
     */
    OrderInfo orderinfo;

    OrderDetail orderdetail;
    //自提码弹出对话框
    MyPoiCodedialog myPoiCodedialog;
    OrderDetail orderDetail;

    /**
     * Actions the receiver below listens for while the view is resumed. The success action opens
     * the result screen with type 1, and the other action opens it with type 2.
     */
    public static final String ACCTION_PAY_SUCCESS = "com.nongyao.test1";
    public static final String ACCTION_PAY_OTHER = "com.nongyao.test2";

    /**
     * Replaced on every overTime call. The request threads call myHandler.removeCallbacks(run)
     * once the server answers, so overTime must run before any of those threads reaches that line.
     */
    MyHandler myHandler;
    MyHandler.MyRunnable run;

    /**
     * Set only when a payment request is about to be sent, from the row whose pay button was used.
     * Every route into PayStateActivity reads both fields; the order id, logo and store name
     * extras are skipped while selectBean is null.
     */
    double totalPrice;
    OrderInfo.JsonResultBean.AllBean.ListBeanX selectBean;

    /**
     * Wallet password dialog of the latest wallet payment. Message 5 with arg1 1 either dismisses
     * it or clears its digits, and message 6 closes it when it is still showing.
     */
    InputPayPasswordDialog inputPwd;
    /**
     * Progress dialog opened just before a request. Each result message dismisses whichever dialog
     * is stored here at that moment.
     */
    Dialog waitDialog;

    /**
     * Sent to the server as orderStatus in getOrder. The value 100 also keeps only rows whose
     * state is 2, and the value 5 lets paid rows take the refund button set at the end of binding.
     */
    int orderType;

    /**
     * Stores the new type and runs init again, which builds a fresh list widget and adapter. No
     * request is sent here; rows arrive on the next refresh.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
        init();

    }

    /**
     * Calls init so that the list widget and adapter already exist when onResume asks for a
     * refresh.
     */
    public OrderView(Context context,int orderType){
        super(context);
        this.context = context;
        this.orderType=orderType;
        init();
    }

    public OrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Builds the full-size, single-column list and its adapter. Pull-down asks for page 1 and
     * pull-up asks for the next page, and both answers reach mHandler as message 0 or 1.
     */
    private void init() {
        mRec = new PullLoadMoreRecyclerView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mRec.setLayoutParams(lp);
        mRec.setGridLayout(1);
        addView(mRec);
        // The WeChat API object kept here is the one toWxPay hands each payment request to.
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
        myAdapter = new MyAdapter();
        mRec.setAdapter(myAdapter);

        mRec.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes message 0 come back with arg1 1, which replaces the rows
                // instead of appending to them.
                curPage = 1;
                getOrder(orderType, curPage, mHandler);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request is sent; message 1 undoes the step if this page fails.
                curPage++;
                getOrder(orderType, curPage, mHandler);
            }
        });


    }


    PayBroadcastReceiver payBroadcastReceiver = new PayBroadcastReceiver();

    /**
     * Turns the two pay broadcasts into the pay result screen. Both branches send the same extras
     * and differ only in type (1 or 2); any other action is ignored.
     */
    private class PayBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACCTION_PAY_SUCCESS.equals(action)) {
                Intent in = new Intent(getContext(), PayStateActivity.class);
                in.putExtra("type", 1);
                in.putExtra("pirce", String.valueOf(totalPrice));
                if (selectBean != null) {
                    in.putExtra("orderid", String.valueOf(selectBean.getOrderId()));
                    in.putExtra("storelogo", selectBean.getStoreLogoUrl());
                    in.putExtra("storename", selectBean.getStoreName());

                }
                getContext().startActivity(in);

            } else if (ACCTION_PAY_OTHER.equals(action)) {
                Intent in = new Intent(getContext(), PayStateActivity.class);
                in.putExtra("type", 2);
                in.putExtra("pirce", String.valueOf(totalPrice));
                if (selectBean != null) {
                    in.putExtra("orderid", String.valueOf(selectBean.getOrderId()));
                    in.putExtra("storelogo", selectBean.getStoreLogoUrl());
                    in.putExtra("storename", selectBean.getStoreName());

                }
                getContext().startActivity(in);

            }

        }
    }


    /**
     * Registers the receiver for both actions and starts a page-1 reload each time the host
     * resumes. This registration is what onPause later removes.
     */
    @Override
    public void onResume() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACCTION_PAY_SUCCESS);
        intentFilter.addAction(ACCTION_PAY_OTHER);
        getContext().registerReceiver(payBroadcastReceiver, intentFilter);
        mRec.setRefreshing(true);
        mRec.refresh();
    }

    @Override
    public void onPause() {
        // Must stay paired with the registration in onResume, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        getContext().unregisterReceiver(payBroadcastReceiver);
    }

    /**
     * Map chooser of the current pickup-code dialog, built on the first navigation tap and reused
     * for later taps. Message 10000 resets it to null so that a new order's map list and
     * destination are used.
     */
    MapDialog mapDialog;
    @Override
    public void onDestroy() {

    }

    /**
     * Created without an explicit looper, so it runs on the thread that built the view. Every
     * worker thread in this class posts its outcome here, and all UI changes happen inside
     * handleMessage.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // obj is the parsed OrderInfo and arg1 the page that was requested. Example: page
                // 1 brings 10 rows, so the list holds 10 rows; page 2 then brings 0 rows, so the
                // list still holds 10 and load-more is switched off.
                case 0://订单列表加载成功
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                    mRec.setPullLoadMoreCompleted();
                    orderinfo = (OrderInfo) msg.obj;//本页自己请求的结果
                    if (orderinfo == null) {
                        return;
                    }
                    // Keeps only rows whose state is 2, editing the parsed list in place, so
                    // orderinfo and the rows both see the filtered result. A page whose rows all
                    // have other states becomes empty here and switches load-more off.
                    if (orderType==100){
                        List<OrderInfo.JsonResultBean.AllBean.ListBeanX> tmp=new ArrayList<>();
                        for(int i=0;i<orderinfo.getJsonResult().getAll().getList().size();i++){
                            if (orderinfo.getJsonResult().getAll().getList().get(i).getState()==2){
                                tmp.add(orderinfo.getJsonResult().getAll().getList().get(i));
                            }
                        }
                        orderinfo.getJsonResult().getAll().getList().clear();
                        orderinfo.getJsonResult().getAll().getList().addAll(tmp);
                    }
                    final OrderInfo info = orderinfo;
                    // Server time of the latest page. The group-buy countdown of every row,
                    // including rows from earlier pages, subtracts this value.
                    currentTime = info.getCurrentTime();
                    // arg1 is the page number passed from getOrder, so only page 1 clears what was
                    // shown before.
                    if (msg.arg1 == 1) {
                        mDataList.clear();
                        mRec.setPushRefreshEnable(true);
                        mDataList.addAll(info.getJsonResult().getAll().getList());
                    } else {
                        mRec.setSwipeRefreshEnable(true);
                        mDataList.addAll(info.getJsonResult().getAll().getList());
                    }
                    if (info.getJsonResult().getAll().getList().isEmpty()) {
                        mRec.setHasMore(false);
                    } else {
                        mRec.setHasMore(true);
                    }
                    myAdapter.setmData(mDataList);
                    break;
                // Sent when the list request threw or the server code was not 0. Only pages above
                // 1 are rolled back, so page 1 stays 1.
                case 1://订单列表加载失败
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                    mRec.setPullLoadMoreCompleted();
                    if (curPage > 1) {
                        curPage--;
                    }
                    ToastUtils.showToast(getContext(), "加载失败");
                    break;
                // arg1 is the type given to changeOrderState and picks the toast: 1 cancelled, 2
                // refund requested, 9 receipt confirmed, 10 deleted, 11 refund withdrawn. Any
                // other value reloads the list without a toast.
                case 3://订单状态修改成功
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                    curPage = 1;
                    mRec.setRefreshing(true);
                    mRec.refresh();
                    if (msg.arg1 == 1) {
                        ToastUtils.showToast(getContext(), "取消订单成功");
                    } else if (msg.arg1 == 2) {
                        ToastUtils.showToast(getContext(), "申请退款已提交");
                    } else if (msg.arg1 == 9) {
                        ToastUtils.showToast(getContext(),"已经确认收货");
                    } else if (msg.arg1 == 10) {
                        ToastUtils.showToast(getContext(),"订单已经删除");
                    } else if (msg.arg1 == 11) {
                        ToastUtils.showToast(getContext(),"订单已经取消退款");
                    }
                    break;
                // obj holds the text to show. It comes from changeOrderState or from MyThread,
                // which puts the server message there, or a network error text when no reply could
                // be parsed.
                case 4://订单状态修改失败
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                    ToastUtils.showToast(getContext(), msg.obj + "");
                    break;
                // obj is the PayBean from continueBuy and arg1 the payment type that was sent.
                // Type 3 passes pay_param to the Alipay task, type 9 parses it for WeChat, and
                // type 1 is a wallet payment the server has already settled.
                case 5://支付请求结果
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                    final PayBean bean = (PayBean) msg.obj;
                    if (msg.arg1 == 3) {//支付宝支付
                        startAliPay(bean.getJsonResult().getPay_param());
                    } else if (msg.arg1 == 9) {//微信支付

                        // pay_param is a JSON string whose "params" object carries prepayid,
                        // noncestr, timestamp and sign. If the text does not parse or a key is
                        // missing, the exception is only printed and no payment starts.
                        String s = bean.getJsonResult().getPay_param();
                        LogUtil.i(TAG, "doHandlerMessage: " + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            JSONObject object1 = object.getJSONObject("params");
                            toWxPay(object1.getString("prepayid"), object1.getString("noncestr"), object1.getString("timestamp"), object1.getString("sign"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    } else if (msg.arg1 == 1) {
                        // A reply code of 0 means the wallet charge went through. Codes 10011 and
                        // 10013 open the password error dialog and leave inputPwd open; any other
                        // code closes inputPwd and shows the server message.
                        LogUtil.i("ExchangeGoodsBean", "totalPrice:" + totalPrice);
                        if (bean.getCode() == 0) {
                            inputPwd.dismiss();
                            Intent in = new Intent(getContext(), PayStateActivity.class);
                            in.putExtra("type", 1);
                            in.putExtra("pirce", String.valueOf(totalPrice));
                            if (selectBean != null) {
                                in.putExtra("orderid", String.valueOf(selectBean.getOrderId()));
                                in.putExtra("storelogo", selectBean.getStoreLogoUrl());
                                in.putExtra("storename", selectBean.getStoreName());

                            }
                            getContext().startActivity(in);
                        } else {
                            if (bean.getCode() == 10011 || bean.getCode() == 10013) {
                                final PayPwdErrDialog errDialog=new PayPwdErrDialog(getContext());
                                errDialog.show();
                                errDialog.getReEdit().setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Clearing the entered digits lets the six-digit finish
                                        // listener fire again for the next attempt in the same
                                        // dialog.
                                        inputPwd.getPayPwdEditText().clearText();
                                        errDialog.dismiss();

                                    }
                                });
                            } else {
                                inputPwd.dismiss();
                                ToastUtils.showToast(getContext(), bean.getMsg());
                            }
                        }


                    }

                    break;
                // continueBuy got no parsable reply or its request threw. Both the wait dialog and
                // an open password dialog are closed before the toast.
                case 6://支付请求失败
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                    if (inputPwd != null && inputPwd.isShowing()) {
                        inputPwd.dismiss();
                    }
                    ToastUtils.showToast(getContext(), "支付失败");


                    break;
                // These codes are accepted and ignored.
                case 9:
                case 10:
                    break;
                // obj is the result map returned by PayTask.payV2 in startAliPay. Every key is
                // logged before the status is checked.
                case -100://支付宝支付结果
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    for (String key : result.keySet()) {
                        LogUtil.i(TAG, "doHandlerMessage: " + key + "    " + result.get(key));

                    }


                    LogUtil.i("ExchangeGoodsBean", "totalPrice:" + totalPrice);
                    // Any resultStatus other than "9000" opens the result screen with type 2, and
                    // "9000" opens it with type 1; both use the stored totalPrice and selectBean.
                    if (!result.get("resultStatus").equals("9000")) {//9000 支付成功，其余未支付
                        Intent in = new Intent(getContext(), PayStateActivity.class);
                        in.putExtra("type", 2);
                        in.putExtra("pirce", String.valueOf(totalPrice));
                        if (selectBean != null) {
                            in.putExtra("orderid", String.valueOf(selectBean.getOrderId()));
                            in.putExtra("storelogo", selectBean.getStoreLogoUrl());
                            in.putExtra("storename", selectBean.getStoreName());

                        }
                        getContext().startActivity(in);
                    } else {
                        Intent in = new Intent(getContext(), PayStateActivity.class);
                        in.putExtra("type", 1);
                        in.putExtra("pirce", String.valueOf(totalPrice));
                        if (selectBean != null) {
                            in.putExtra("orderid", String.valueOf(selectBean.getOrderId()));
                            in.putExtra("storelogo", selectBean.getStoreLogoUrl());
                            in.putExtra("storename", selectBean.getStoreName());

                        }
                        getContext().startActivity(in);
                    }


                    break;
                // obj is the order detail fetched by MyThread type 1 for the pickup-code button.
                // The pickup dialog with order number, pickup password, store address and store
                // name appears only when the detail has a delivery POI.
                case 10000://自提码与门店导航
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                    final OrderDetail info1 = (OrderDetail) msg.obj;
                    mapDialog = null;
                    // Installed map apps reported by MapUtils.getMapApk. The navigation callback
                    // captures this list; when it is empty, the callback shows a toast asking the
                    // user to install one.
                    final List<ItemBean> maps = new ArrayList<>();
                    maps.addAll(MapUtils.getMapApk(context));


                    if (info1.getJsonResult().getDeliveryPoi() != null) {
                        final double latitude = info1.getJsonResult().getDeliveryPoi().getLatitude();
                        final double longitude = info1.getJsonResult().getDeliveryPoi().getLongitude();
                        final String menDianName = info1.getJsonResult().getDeliveryPoi().getName();
                        myPoiCodedialog = new MyPoiCodedialog(context, R.style.MyDialogStyle2, info1.getJsonResult().getOrderNumber(),
                                info1.getJsonResult().getPickupPwd(), info1.getJsonResult().getDeliveryPoi().getAddr(), info1.getJsonResult().getDeliveryPoi().getName(), new MyPoiCodedialog.OnNavigation() {
                            @Override
                            public void onNavi() {
                                if (maps.size() > 0) {
                                    if (mapDialog != null) {
                                        mapDialog.show();
                                    } else {
                                        mapDialog = new MapDialog(context, R.style.MyDialogStyle2, maps, new MapDialog.OnSelectMap() {
                                            @Override
                                            public void onSelect(ItemBean data) {
                                                mapDialog.dismiss();
                                                // Each item's detail is a package name, and only the
                                                // three names tested here do anything. The first
                                                // converts the coordinates through
                                                // MapUtils.gaoDeToBaidu and uses result[0] and
                                                // result[1] as latitude and longitude. The other two
                                                // put the POI coordinates into their URIs unchanged.
                                                if (data.getDetail().equals("com.baidu.BaiduMap")) {
                                                    try {

                                                        double[] result = MapUtils.gaoDeToBaidu(latitude, longitude);

                                                        Uri uri =Uri
                                                                .parse("baidumap://map/direction?destination=latlng:"
                                                                        + result[0] + "," + result[1] + "|name:" + menDianName + "&mode=driving");

                                                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                                    } catch (Exception e) {
                                                        // Reached when startActivity throws, for example
                                                        // ActivityNotFoundException when no app accepts the
                                                        // URI. The user gets a toast and the store page for
                                                        // that package instead.
                                                        ToastUtils.showToast(context, "您尚未安装百度地图或地图版本过低");
                                                        Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                                uri);
                                                        context.startActivity(intent);
                                                        e.printStackTrace();
                                                    }
                                                } else if (data.getDetail().equals("com.autonavi.minimap")) {
                                                    try {
                                                        Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + latitude + "&dlon=" + longitude +
                                                                "&dname=" + menDianName + "&dev=" + 0 + "&t=" + 0);
                                                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                                    } catch (Exception e) {
                                                        ToastUtils.showToast(context, "您尚未安装高德地图或地图版本过低");
                                                        Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                                uri);
                                                        context.startActivity(intent);
                                                        e.printStackTrace();
                                                    }

                                                } else if (data.getDetail().equals("com.tencent.map")) {
                                                    try {
                                                        Intent in = new Intent();
                                                        in.setAction(Intent.ACTION_VIEW);
                                                        in.addCategory(Intent.CATEGORY_DEFAULT);
                                                        in.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=" + menDianName + "&tocoord=" + latitude + "," + longitude));
                                                        context.startActivity(in);
                                                    } catch (Exception e) {
                                                        ToastUtils.showToast(context, "您尚未安装腾讯地图或地图版本过低");
                                                        Uri uri = Uri.parse("market://details?id=com.tencent.map");
                                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                                uri);
                                                        context.startActivity(intent);
                                                        e.printStackTrace();
                                                    }


                                                }


                                            }
                                        });
                                        mapDialog.show();

                                    }


                                } else {
                                    ToastUtils.showToast(getContext(), "没有安装地图软件，请安装后重试！");


                                }

                            }
                        });

                        myPoiCodedialog.show();

                    }
                    break;

                // obj is the order detail fetched by MyThread type 2 for the delivery buttons.
                // goodimg comes from the first goods item, so the detail must list at least one.
                // Trace, courier phone and store extras are added only when present.
                case 10001:
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                    final OrderDetail info2 = (OrderDetail) msg.obj;//配送信息
                    Intent in = new Intent(context, MeLookDeliveryInfoActivity.class);
                    if (info2.getJsonResult().getOrderTrace() != null) {
                        in.putExtra("deliveryInfo", info2.getJsonResult().getOrderTrace());
                    }
                    in.putExtra("goodimg", info2.getJsonResult().getOrderGoods().getList().get(0).getGoodsImg());
                    in.putExtra("OrderStatusDesc", info2.getJsonResult().getOrderStatusDesc());
                    in.putExtra("Tel",info2.getJsonResult().getTel());
                    in.putExtra("Consignee",info2.getJsonResult().getConsignee());
                    in.putExtra("Address",info2.getJsonResult().getAddress());
                    if ( info2.getJsonResult().getDeliveryUser()!=null){
                        in.putExtra("phone", info2.getJsonResult().getDeliveryUser().getPhone());
                    }

                    if (info2.getJsonResult().getDeliveryStore()!=null){
                        in.putExtra("Title",info2.getJsonResult().getDeliveryStore().getTitle());
                        in.putExtra("StoreAddress", info2.getJsonResult().getDeliveryStore().getAddress());
                        in.putExtra("DeliveryStoreTel", info2.getJsonResult().getDeliveryStore().getTel());

                    }
                    context.startActivity(in);

                    break;
            }
        }
    };

    /**
     * Server time taken from the latest list page. The countdown divides it into 86400-second
     * days, so it is treated as seconds.
     */
    long currentTime = 0;


    //订单列表适配器
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        /**
         * After message 0, this is the same object as mDataList.
         */
        List<OrderInfo.JsonResultBean.AllBean.ListBeanX> mData = new ArrayList<>();
        /**
         * Payment method last picked in any PayDialog. It is shared by all rows and kept between
         * dialogs, so confirming without a new pick reuses the earlier choice, and confirming
         * before any pick does nothing.
         */
        ComfineOrderBean.JsonResultBean.PaymentSettlementBean.ListBeanX paytype = null;


        /**
         * Swaps the reference without copying and redraws every row.
         */
        public void setmData(List<OrderInfo.JsonResultBean.AllBean.ListBeanX> data) {
            this.mData = data;
            notifyDataSetChanged();
        }

        @Override
        public OrderView.MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // AutoUtils.auto rescales the inflated row before the holder looks up its views.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaper_order_item, parent, false);
            AutoUtils.auto(view);
            return new OrderView.MyAdapter.MyViewHolder(view);
        }

        /**
         * Fills one order row in this order: store label, group-buy line, goods sublist, total,
         * date, buttons by payment and shipping status, and last the refund buttons when orderType
         * is 5. Later steps can overwrite button text, visibility and listeners set by earlier
         * steps.
         */
        @Override
        public void onBindViewHolder(final OrderView.MyAdapter.MyViewHolder holder, final int position) {

            final OrderInfo.JsonResultBean.AllBean.ListBeanX bean = mData.get(position);
            holder.orderstate.setText(bean.getOrderStatusDesc());
            LogUtil.i("ExchangeGoodsBean","订单状态："+bean.getShippingStatus());
            //自提门店信息
            if (bean.getState()==3 || bean.getState()==4){
                // Rows with state 3 or 4 show the store name beside the text already in tv_shop,
                // while state 2 also sets that label to the pickup-store text. The unpaid branch
                // below hides both views again.
                holder.tv_shop.setVisibility(View.VISIBLE);
                holder.tv_shoptip.setVisibility(View.VISIBLE);
                holder.tv_shoptip.setText(bean.getToStoreName());
            }else  if (bean.getState()==2){
                holder.tv_shop.setVisibility(View.VISIBLE);
                holder.tv_shoptip.setVisibility(View.VISIBLE);
                holder.tv_shop.setText("自提门店：");
                holder.tv_shoptip.setText(bean.getToStoreName());
            } else {
                holder.tv_shop.setVisibility(View.GONE);
                holder.tv_shoptip.setVisibility(View.GONE);
            }
            // Shown only for group-buy rows that carry a goods list, and decided by the first
            // item's buyingsState. A value of 2 means success, 1 means failure with cancel and
            // delete buttons, and 0 or 3 means a running group with a countdown.
            if (bean.getIsBuyings() == 1 && bean.getList() != null) {
                LogUtil.i("ExchangeGoodsBean","拼团情况："+bean.getList().get(0).getBuyingsState()+",订单状态："+bean.getShippingStatus());
                if (bean.getList().get(0).getBuyingsState() == 2) {
                    holder.tv_buyingstip.setText(Html.fromHtml("<font color=\"#FF0000\">【拼团成功】</font>"));

                } else if(bean.getList().get(0).getBuyingsState() == 1 ){
                    holder.tv_buyingstip.setText(Html.fromHtml("<font color=\"#FF0000\">【拼团失败】</font>"));
                    // btn1 is hidden even though its text is set. btn2 cancels with status 6
                    // (toast type 1) and btn3 deletes with status 9 (toast type 10); the payment
                    // block further down may replace these buttons.
                    holder.btn1.setVisibility(View.GONE);
                    holder.btn2.setVisibility(View.VISIBLE);
                    holder.btn3.setVisibility(View.VISIBLE);
                    holder.tvDelete.setVisibility(View.GONE);
                    holder.btn1.setText("退款/售后");
                    holder.btn2.setText("取消订单");
                    holder.btn3.setText("删除订单");
                    holder.btn2.setBackgroundResource(R.drawable.gray_shape_67px_stroke);
                    holder.btn3.setBackgroundResource(R.drawable.gray_shape_67px_stroke);
                        holder.btn2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                                        .setTitle("确认取消订单？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                CancelOrderBean bc = new CancelOrderBean();
                                                bc.setStatus(6);
                                                // The amount is stored in the bean, but
                                                // changeOrderState sends it only for status 7 or 8,
                                                // so a cancel (status 6) goes without it.
                                                bc.setAmount((float) bean.getOrderAmount());
                                                bc.setOrderId(bean.getOrderId());
                                                bc.setOrderNumber(bean.getOrderNumber());
                                                waitDialog = DialogUtil.showWaitDialog(getContext());
                                                changeOrderState(bc, mHandler, 1);
                                                dialog.dismiss();

                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                builder.create().show();

                            }
                        });
                    holder.btn3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder=new AlertDialog.Builder(getContext())
                                    .setTitle("确认删除订单？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                CancelOrderBean bc=new CancelOrderBean();
                                                                bc.setStatus(9);
                                                                bc.setAmount((float) bean.getOrderAmount());
                                                                bc.setOrderId(bean.getOrderId());
                                                                bc.setOrderNumber(bean.getOrderNumber());
                                                                waitDialog=DialogUtil.showWaitDialog(getContext());
                                                                changeOrderState(bc,mHandler,10);
                                                                dialog.dismiss();

                                                            }
                                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                            builder.create().show();
                        }
                    });
                } else if (bean.getList().get(0).getBuyingsState() == 0 || bean.getList().get(0).getBuyingsState() == 3) {
                    //拼团中订单
                    long time = bean.getList().get(0).getBuyingsEnd() - currentTime;
                    LogUtil.i("ExchangeGoodsBean","time:"+time+"，BuyingsEnd："+bean.getList().get(0).getBuyingsEnd()+",currentTime:"+currentTime);
                    // time is buyingsEnd minus the server time, in seconds. Example: 90061 gives 1
                    // day, remainder 3661, which is 1 hour, 1 minute and 1 second, so the text
                    // reads 剩1天1小时1分钟1秒结束. Parts that are zero are left out, so 3600 gives 剩1小时结束.
                    // The text is fixed at bind time and does not count down.
                    long day = time / 86400;//天
                    LogUtil.i("ExchangeGoodsBean","day:"+day);
                    long hour=(time%86400)/3600;//时
                    long minute=((time%86400)%3600)/60;//分
                    long second=((time%86400)%3600)%60;//秒
                    StringBuffer sb = new StringBuffer();
                    sb.append("剩");
                    if (day > 0) {
                        sb.append(day + "天");
                    }
                    if (hour > 0) {
                        sb.append(hour + "小时");
                    }
                    if (minute > 0) {
                        sb.append(minute + "分钟");
                    }
                    if (second > 0) {
                        sb.append(second + "秒");
                    }

                    sb.append("结束");

                    // getBuyingsRemain is the number placed before 人拼成 in the red-and-grey line.
                    holder.tv_buyingstip.setText(Html.fromHtml("<font color=\"#FF0000\">【拼团中】</font><font color=\"#666666\">，还差" + bean.getList().get(0).getBuyingsRemain() + "人拼成，" + sb.toString() + "</font>"));


                }
                holder.tv_buyingstip.setVisibility(View.VISIBLE);
            } else {
                holder.tv_buyingstip.setVisibility(View.GONE);
            }
            // The goods sublist receives this row's items, which may be null; the sub adapter then
            // counts zero rows.
            holder.itemAdapter.setmData(bean.getList(), orderType);
            // Points orders add totalIntegral over the items marked as points items, and money
            // orders take orderAmount. Example: two points items with 100 and 50 give 150.0.
            // Without a goods list the total stays 0.
            double total = 0;
            if (bean.getList() != null) {
                if (bean.getIsIntegral() == 1) {
                    for (OrderInfo.JsonResultBean.AllBean.ListBeanX.ListBean item : bean.getList()) {
                        if (item.getIsIntegral() == 1) {
                            total += item.getTotalIntegral();

                        }
                    }

                } else {
                    total = bean.getOrderAmount();
                }
            }

            final double finalTotal = total;
            // Hidden by default for every row; only the paid branch with shipping status 3 and
            // order status 4 shows it.
            holder.tvDelete.setVisibility(View.GONE);

            if (bean.getList() != null) {
                if (bean.getIsIntegral() == 0) {
                    // Doubles print with a decimal point, so a money order of 99.5 shows 合计:99.5元
                    // and the points example above shows 合计:150.0积分.
                    holder.ordermessage.setText("共" + bean.getList().size() + "件商品 合计:" + finalTotal+ "元");

                } else {
                    holder.ordermessage.setText("共" + bean.getList().size() + "件商品 合计:" + finalTotal+ "积分");

                }

            }

            holder.tv_date.setText(bean.getAddTime());


            //订单状态与底部按钮的显示
            holder.buttonLayout.setVisibility(View.VISIBLE);
            // payStatus 1 means unpaid unless shippingStatus is 6. Such rows hide the store lines
            // and offer cancel (btn1) and pay (btn2).
            if (bean.getPayStatus() == 1 && bean.getShippingStatus() != 6) {//未支付
                    holder.tv_shop.setVisibility(View.GONE);
                    holder.tv_shoptip.setVisibility(View.GONE);
                    holder.btn1.setVisibility(View.VISIBLE);
                    holder.btn2.setVisibility(View.VISIBLE);
                    holder.btn3.setVisibility(View.GONE);
                    holder.btn1.setText("取消订单");
                    holder.btn2.setText("付款");
                    holder.btn2.setBackgroundResource(R.drawable.red_shape_67px_stroke);
                    holder.btn2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The payment options come from the latest list response rather than
                            // from this order, so the button waits until any page has loaded.
                            if (orderinfo == null) {
                                return;
                            }
                            //进入支付弹出窗口
                            final PayDialog dialog = new PayDialog(getContext(), R.style.MyDialogStyle, orderinfo.getJsonResult().getPaymentSettlement(), new PayDialog.OnSelectPayListener() {
                                @Override
                                public void onSelect(ComfineOrderBean.JsonResultBean.PaymentSettlementBean.ListBeanX b) {
                                    paytype = b;
                                }
                            });
                            //设置订单应付款
                            dialog.setPrice(finalTotal);
                            dialog.getOk().setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Without a picked method the dialog simply closes. Method
                                    // type 1 asks for the wallet password first; every other type
                                    // sends the request at once with an empty password, which
                                    // continueBuy leaves out of the request.
                                    if (paytype != null) {
                                        if (paytype.getPaymentType() == 1) {//钱包支付
                                            inputPwd = new InputPayPasswordDialog(getContext());
                                            inputPwd.show();
                                            inputPwd.getPayPwdEditText().setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
                                                @Override
                                                public void onFinish(String s) {
                                                    // Acts only on the sixth digit. The password leaves
                                                    // this view only as the Md5.Bit32 hash, and the
                                                    // server answer comes back as message 5 with arg1 1.
                                                    if (s.length() == 6) {//支付密码输入满6位
                                                        try {
                                                            waitDialog = DialogUtil.showWaitDialog(getContext());
                                                            totalPrice = bean.getOrderAmount();
                                                            selectBean = bean;
                                                            LogUtil.i("ExchangeGoodsBean", "totalPrice:" + totalPrice);
                                                            continueBuy(bean.getOrderId(), paytype.getPaymentType(), paytype.getVirtualMoney().getMoneyType(), 1, Md5.Bit32(s), mHandler);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }


                                                    }

                                                }
                                            });


                                            inputPwd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                }
                                            });

                                        } else {//微信，支付宝
                                            // No wait dialog is shown for this path. Message 5
                                            // carries this payment type in arg1, which chooses the
                                            // Alipay or WeChat handling.
                                            totalPrice = bean.getOrderAmount();
                                            selectBean = bean;
                                            continueBuy(bean.getOrderId(), paytype.getPaymentType(), paytype.getVirtualMoney().getMoneyType(), 1, "", mHandler);

                                        }

                                    }


                                }
                            });
                            dialog.show();

                        }
                    });
                    holder.btn2.setTextColor(Color.parseColor("#EC3224"));
                    holder.btn1.setBackgroundResource(R.drawable.gray_shape_67px_stroke);
                    holder.btn1.setTextColor(Color.parseColor("#FF666666"));
                    // Same cancel request as the group-failure branch: status 6, reported with
                    // toast type 1.
                    holder.btn1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //取消订单弹出框
                            AlertDialog.Builder builder=new AlertDialog.Builder(getContext())
                                    .setTitle("确认取消订单？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            CancelOrderBean bc=new CancelOrderBean();
                                            bc.setStatus(6);
                                            bc.setAmount((float) bean.getOrderAmount());
                                            bc.setOrderId(bean.getOrderId());
                                            bc.setOrderNumber(bean.getOrderNumber());
                                            waitDialog=DialogUtil.showWaitDialog(getContext());
                                            changeOrderState(bc,mHandler,1);
                                            dialog.dismiss();

                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        }
                    });


            } else {//已支付

                // Paid rows with shipping status 0 or 1 go to the later branch. The rest split
                // into two groups. Statuses 2, 7, 9, 11 and 12 show details and delivery. Status 3
                // depends on order status, 4 and 5 show details only, and 6 or any other value
                // hides the button row.
                if (bean.getShippingStatus() != 0 && bean.getShippingStatus() != 1) {
                    if (bean.getShippingStatus() != 2 && bean.getShippingStatus() != 7
                            && bean.getShippingStatus() != 9 && bean.getShippingStatus() != 11
                            && bean.getShippingStatus() != 12) {
                        if (bean.getShippingStatus() == 3) {
                            // Order status 4 shows details, review and the delete link. btn2
                            // depends on state: 3 shows delivery, 1 shows the logistics screen,
                            // and any other state hides it.
                            if (bean.getOrderStatus() == 4) {
                                holder.btn1.setVisibility(View.VISIBLE);
                                holder.btn3.setVisibility(View.VISIBLE);
                                holder.tvDelete.setVisibility(View.VISIBLE);
                                holder.btn1.setText("订单详情");
                                holder.btn3.setText("评价");
                                holder.tvDelete.setText("删除");
                                if (bean.getState() == 3) {
                                    holder.btn2.setVisibility(View.VISIBLE);
                                    holder.btn2.setText("查看配送");
                                    holder.btn2.setBackgroundResource(R.drawable.red_shape_67px_stroke);
                                    holder.btn2.setTextColor(Color.parseColor("#EC3224"));
                                    holder.btn2.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The wait dialog and overTime must come before
                                            // queryDelivery, because MyThread removes run from
                                            // myHandler and overTime hands the current waitDialog
                                            // to the timeout.
                                            waitDialog = DialogUtil.showWaitDialog(getContext());
                                            overTime();
                                            queryDelivery(2, bean.getOrderId());
                                        }
                                    });
                                } else if (bean.getState() == 1) {
                                    holder.btn2.setText("查看物流");
                                    holder.btn2.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The logistics screen gets the order number,
                                            // logistics number and order id of this row.
                                            Intent in = new Intent(getContext(), ExpressActivity.class);
                                            in.putExtra("orderNo", bean.getOrderNumber());
                                            in.putExtra("data", bean.getLogisticsNumberx());
                                            in.putExtra("orderId", bean.getOrderId());
                                            getContext().startActivity(in);
                                        }
                                    });
                                    holder.btn2.setVisibility(View.VISIBLE);
                                    holder.btn2.setBackgroundResource(R.drawable.gray_shape_67px_stroke);
                                    holder.btn2.setTextColor(Color.parseColor("#FF666666"));
                                } else {
                                    holder.btn2.setVisibility(View.GONE);
                                }
                                holder.btn1.setBackgroundResource(R.drawable.gray_shape_67px_stroke);
                                holder.btn1.setTextColor(Color.parseColor("#FF666666"));
                                holder.btn1.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent=new Intent(getContext(),OrderDetailActivity.class);
                                        // The whole row bean goes to the detail screen as the
                                        // "allBean" extra; the review button below sends the same
                                        // extra.
                                        intent.putExtra("allBean",bean);
                                        getContext().startActivity(intent);
                                    }
                                });
                                holder.btn3.setBackgroundResource(R.drawable.red_shape_67px_stroke);
                                holder.btn3.setTextColor(Color.parseColor("#EC3224"));
                                holder.btn3.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent=new Intent(getContext(), PinJiaOrderActivity.class);
                                        intent.putExtra("allBean",bean);
                                        getContext().startActivity(intent);
                                    }
                                });
                            } else if (bean.getOrderStatus() == 3) {
                                // With order status 3, state 3 puts delivery on btn3 and hides
                                // btn2, and state 1 puts logistics on btn2 and hides btn3. Any
                                // other state hides both, and btn1 always shows details. Other
                                // order statuses under shipping status 3 set no buttons here.
                                if (bean.getState() == 3) {
                                    holder.btn2.setVisibility(View.GONE);
                                    holder.btn3.setVisibility(View.VISIBLE);
                                    holder.btn3.setText("查看配送");
                                    holder.btn3.setBackgroundResource(R.drawable.red_shape_67px_stroke);
                                    holder.btn3.setTextColor(Color.parseColor("#EC3224"));
                                    holder.btn3.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            waitDialog = DialogUtil.showWaitDialog(getContext());
                                            overTime();
                                            queryDelivery(2, bean.getOrderId());
                                        }
                                    });
                                } else if (bean.getState() == 1) {
                                    holder.btn3.setVisibility(View.GONE);
                                    holder.btn2.setText("查看物流");
                                    holder.btn2.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent in = new Intent(getContext(), ExpressActivity.class);
                                            in.putExtra("orderNo", bean.getOrderNumber());
                                            in.putExtra("data", bean.getLogisticsNumberx());
                                            in.putExtra("orderId", bean.getOrderId());
                                            getContext().startActivity(in);
                                        }
                                    });
                                    holder.btn2.setVisibility(View.VISIBLE);
                                    holder.btn2.setBackgroundResource(R.drawable.gray_shape_67px_stroke);
                                    holder.btn2.setTextColor(Color.parseColor("#FF666666"));
                                } else {
                                    holder.btn3.setVisibility(View.GONE);
                                    holder.btn2.setVisibility(View.GONE);
                                }
                                holder.btn1.setVisibility(View.VISIBLE);
                                holder.btn1.setText("订单详情");
                                holder.btn1.setBackgroundResource(R.drawable.gray_shape_67px_stroke);
                                holder.btn1.setTextColor(Color.parseColor("#FF666666"));
                                holder.btn1.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent=new Intent(getContext(),OrderDetailActivity.class);
                                        intent.putExtra("allBean",bean);
                                        getContext().startActivity(intent);
                                    }
                                });
                            }
                        } else if (bean.getShippingStatus() == 4) {
                            // Shipping statuses 4 and 5 get the same layout: only btn2, showing
                            // order details.
                            holder.btn1.setVisibility(View.GONE);
                            holder.btn2.setVisibility(View.VISIBLE);
                            holder.btn3.setVisibility(View.GONE);
                            holder.btn2.setText("订单详情");
                            holder.btn2.setBackgroundResource(R.drawable.gray_shape_67px_stroke);
                            holder.btn2.setTextColor(Color.parseColor("#FF666666"));
                            holder.btn2.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent=new Intent(getContext(),OrderDetailActivity.class);
                                    intent.putExtra("allBean",bean);
                                    getContext().startActivity(intent);
                                }
                            });
                        } else if (bean.getShippingStatus() == 5) {
                            holder.btn1.setVisibility(View.GONE);
                            holder.btn2.setVisibility(View.VISIBLE);
                            holder.btn3.setVisibility(View.GONE);
                            holder.btn2.setText("订单详情");
                            holder.btn2.setBackgroundResource(R.drawable.gray_shape_67px_stroke);
                            holder.btn2.setTextColor(Color.parseColor("#FF666666"));
                            holder.btn2.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent=new Intent(getContext(),OrderDetailActivity.class);
                                    intent.putExtra("allBean",bean);
                                    getContext().startActivity(intent);
                                }
                            });

                        } else if (bean.getShippingStatus() == 6) {

                            // Shipping status 6 and every status not matched above hide the whole
                            // button row and leave only the status text.
                            holder.orderstate.setText(bean.getOrderStatusDesc());
                            holder.buttonLayout.setVisibility(View.GONE);

                        } else {

                            holder.orderstate.setText(bean.getOrderStatusDesc());
                            holder.buttonLayout.setVisibility(View.GONE);

                        }
                    } else {
                        // For shipping statuses 2, 7, 9, 11 and 12, btn2 follows state as in the
                        // branches above, btn1 shows details and btn3 opens delivery.
                        if (bean.getState() == 3) {
                            holder.btn2.setVisibility(View.GONE);
                        } else if (bean.getState() == 1) {
                            holder.btn2.setText("查看物流");
                            holder.btn2.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent in = new Intent(getContext(), ExpressActivity.class);
                                    in.putExtra("orderNo", bean.getOrderNumber());
                                    in.putExtra("data", bean.getLogisticsNumberx());
                                    in.putExtra("orderId", bean.getOrderId());
                                    getContext().startActivity(in);

                                }
                            });
                            holder.btn2.setVisibility(View.VISIBLE);
                            holder.btn2.setBackgroundResource(R.drawable.gray_shape_67px_stroke);
                            holder.btn2.setTextColor(Color.parseColor("#FF666666"));

                        } else {
                            holder.btn2.setVisibility(View.GONE);
                        }
                        holder.btn1.setVisibility(View.VISIBLE);
                        holder.btn3.setVisibility(View.VISIBLE);
                        holder.btn1.setText("订单详情");
                        holder.btn3.setText("查看配送");
                        holder.btn1.setBackgroundResource(R.drawable.gray_shape_67px_stroke);
                        holder.btn1.setTextColor(Color.parseColor("#FF666666"));
                        holder.btn1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(getContext(),OrderDetailActivity.class);
                                intent.putExtra("allBean",bean);
                                getContext().startActivity(intent);
                            }
                        });
                        holder.btn3.setBackgroundResource(R.drawable.red_shape_67px_stroke);
                        holder.btn3.setTextColor(Color.parseColor("#EC3224"));
                        holder.btn3.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                waitDialog = DialogUtil.showWaitDialog(getContext());
                                overTime();
                                queryDelivery(2, bean.getOrderId());
                            }
                        });
                    }
                } else if (bean.getList().get(0).getBuyingsState() != 0 && bean.getList().get(0).getBuyingsState() != 3
                        || bean.getIsBuyings() != 1) {
                    // Reached with shipping status 0 or 1. Since && binds tighter than ||, the
                    // test reads: the first item's buyingsState is neither 0 nor 3, or the row is
                    // not a group buy. Group buys still running fall through to the share branch.
                    // Status 1 shows details only; status 0 adds the pickup code, fetched as
                    // detail type 1 and shown through message 10000.
                    if (bean.getShippingStatus() == 1) {
                        holder.btn1.setVisibility(View.GONE);
                        holder.btn2.setVisibility(View.VISIBLE);
                        holder.btn3.setVisibility(View.GONE);
                        holder.btn2.setText("订单详情");
                        holder.btn2.setBackgroundResource(R.drawable.gray_shape_67px_stroke);
                        holder.btn2.setTextColor(Color.parseColor("#FF666666"));
                        holder.btn2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(getContext(),OrderDetailActivity.class);
                                intent.putExtra("allBean",bean);
                                getContext().startActivity(intent);
                            }
                        });
                    } else if (bean.getShippingStatus() == 0) {
                        //自提码
                        holder.btn3.setBackgroundResource(R.drawable.red_shape_67px_stroke);
                        holder.btn3.setTextColor(Color.parseColor("#FF666666"));
                        holder.btn3.setVisibility(View.VISIBLE);
                        holder.btn3.setText("自提码");
                        holder.btn3.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same order as the delivery buttons: wait dialog, then overTime,
                                // then the query, because MyThread relies on myHandler and run.
                                waitDialog = DialogUtil.showWaitDialog(getContext());
                                overTime();
                                queryDelivery(1, bean.getOrderId());
                            }
                        });
                        holder.btn1.setVisibility(View.GONE);
                        holder.btn2.setVisibility(View.VISIBLE);
                        holder.btn2.setText("订单详情");
                        holder.btn2.setBackgroundResource(R.drawable.gray_shape_67px_stroke);
                        holder.btn2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(getContext(),OrderDetailActivity.class);
                                intent.putExtra("allBean",bean);
                                getContext().startActivity(intent);
                            }
                        });
                    }
                } else {
                    //拼团中订单可分享
                    holder.btn1.setVisibility(View.VISIBLE);
                    // Running group buys offer sharing on btn1 and details on btn2.
                    holder.btn2.setVisibility(View.VISIBLE);
                    holder.btn3.setVisibility(View.GONE);
                    holder.btn1.setText("分享");
                    holder.btn2.setText("订单详情");
                    holder.btn1.setBackgroundResource(R.drawable.red_shape_67px_stroke);
                    holder.btn2.setBackgroundResource(R.drawable.gray_shape_67px_stroke);

                    holder.btn2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(getContext(),OrderDetailActivity.class);
                            intent.putExtra("allBean",bean);
                            getContext().startActivity(intent);

                        }
                    });
                    holder.btn1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog = null;
                            if (shareDialog == null) {
                                // Title, text and image come from the first goods item, and the
                                // link is ServiceCore.SHARE_URL plus the goods page with that
                                // goods id. Status 1, 2 and 3 show success, error and failure
                                // toasts; the text callback shows its message unchanged.
                                shareDialog = new ShareDialog(context, bean.getList().get(0).getGoodsImg(), bean.getList().get(0).getGoodsName(),
                                        bean.getList().get(0).getGoodsName(), (ServiceCore.SHARE_URL + "goodsDetail.html?type=1&goodsId="+bean.getList().get(0).getGoodsId()), new ShareDialog.OnResultListener() {
                                    @Override
                                    public void onShare(int statusCode) {
                                        shareDialog.dismiss();
                                        if (statusCode == 1) {
                                            ToastUtils.showToast(context, "分享成功");
                                        } else if (statusCode == 2) {
                                            ToastUtils.showToast(context, "分享出错");
                                        } else if (statusCode == 3) {
                                            ToastUtils.showToast(context, "分享失败");
                                        }

                                    }

                                    @Override
                                    public void onShare(String message) {
                                        ToastUtils.showToast(context, message);
                                    }
                                });
                                // The share dialog cannot be closed by tapping outside it.
                                shareDialog.setCanceledOnTouchOutside(false);
                            }
                            shareDialog.show();
                        }
                    });
                }


                // Runs after every branch above and replaces its buttons for refund rows.
                // caseStatus 1 shows details, delete (status 9, toast type 10) and cancel refund
                // (status 10, toast type 11); caseStatus 4 shows details only. Other values keep
                // the earlier buttons.
                if (orderType == 5) {
                    if (bean.getCaseStatus() == 1) {
                        holder.btn1.setVisibility(View.VISIBLE);
                        holder.btn2.setVisibility(View.VISIBLE);
                        holder.btn3.setVisibility(View.VISIBLE);
                        holder.tvDelete.setVisibility(View.GONE);
                        holder.btn1.setText("订单详情");
                        holder.btn2.setText("删除订单");
                        holder.btn3.setText("取消退款");
                        holder.btn3.setBackgroundResource(R.drawable.gray_shape_67px_stroke);
                        holder.btn2.setBackgroundResource(R.drawable.gray_shape_67px_stroke);
                        holder.btn1.setBackgroundResource(R.drawable.gray_shape_67px_stroke);
                        holder.btn1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent=new Intent(getContext(),OrderDetailActivity.class);
                                intent.putExtra("allBean",bean);
                                getContext().startActivity(intent);


                            }
                        });
                        holder.btn2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder builder=new AlertDialog.Builder(getContext())
                                        .setTitle("确认删除订单？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                CancelOrderBean bc=new CancelOrderBean();
                                                bc.setStatus(9);
                                                bc.setAmount((float) bean.getOrderAmount());
                                                bc.setOrderId(bean.getOrderId());
                                                bc.setOrderNumber(bean.getOrderNumber());
                                                waitDialog=DialogUtil.showWaitDialog(getContext());
                                                changeOrderState(bc,mHandler,10);
                                                dialog.dismiss();

                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                builder.create().show();
                            }
                        });
                        holder.btn3.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder builder=new AlertDialog.Builder(getContext())
                                        .setTitle("确认取消退款？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                CancelOrderBean bc=new CancelOrderBean();
                                                bc.setStatus(10);
                                                bc.setAmount((float) bean.getOrderAmount());
                                                bc.setOrderId(bean.getOrderId());
                                                bc.setOrderNumber(bean.getOrderNumber());
                                                waitDialog=DialogUtil.showWaitDialog(getContext());
                                                changeOrderState(bc,mHandler,11);
                                                dialog.dismiss();

                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                builder.create().show();

                            }
                        });


                    } else if (bean.getCaseStatus() == 4) {
                        holder.btn1.setVisibility(View.GONE);
                        holder.btn2.setVisibility(View.VISIBLE);
                        holder.btn3.setVisibility(View.GONE);
                        holder.btn2.setText("订单详情");
                        holder.btn2.setBackgroundResource(R.drawable.gray_shape_67px_stroke);
                        holder.btn2.setTextColor(Color.parseColor("#FF666666"));
                        holder.btn2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(getContext(),OrderDetailActivity.class);
                                intent.putExtra("allBean",bean);
                                getContext().startActivity(intent);
                            }
                        });
                    }

                }

                // The delete listener is attached to every paid row, but the link is visible only
                // where the shipping status 3 and order status 4 branch shows it. It sends status
                // 9, reported with toast type 10.
                holder.tvDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder=new AlertDialog.Builder(getContext())
                                .setTitle("确认删除订单？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        CancelOrderBean bc=new CancelOrderBean();
                                        bc.setStatus(9);
                                        bc.setAmount((float) bean.getOrderAmount());
                                        bc.setOrderId(bean.getOrderId());
                                        bc.setOrderNumber(bean.getOrderNumber());
                                        waitDialog=DialogUtil.showWaitDialog(getContext());
                                        changeOrderState(bc,mHandler,10);
                                        dialog.dismiss();

                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * Looks up its views once. Each row owns its own MySmallItemAdapter attached to the inner
         * list, and later binds refill it through setmData.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvDelete,tv_shop,tv_shoptip;
            TextView tv_buyingstip;
            private TextView ordermessage;
            private RecyclerView rec;
            private TextView orderstate,tv_date;
            private Button btn1;
            private Button btn2;
            private Button btn3;
            private LinearLayout buttonLayout;

            MySmallItemAdapter itemAdapter;

            public MyViewHolder(View view) {
                super(view);
                btn3 = (Button) view.findViewById(R.id.btn3);
                btn2 = (Button) view.findViewById(R.id.btn2);
                btn1 = (Button) view.findViewById(R.id.btn1);
                tv_shoptip = (TextView) view.findViewById(R.id.tv_shoptip);
                tv_shop = (TextView) view.findViewById(R.id.tv_shop);
                ordermessage = (TextView) view.findViewById(R.id.order_message);
                rec = (RecyclerView) view.findViewById(R.id.rec);
                orderstate = (TextView) view.findViewById(R.id.order_state);
                tv_date = (TextView) view.findViewById(R.id.tv_date);
                tv_buyingstip = (TextView) view.findViewById(R.id.tv_buyingstip);

                itemAdapter = new MySmallItemAdapter();
                tvDelete = (TextView) view.findViewById(R.id.tv_delete);
                buttonLayout = (LinearLayout) view.findViewById(R.id.button_layout);
                // The goods inside one order are laid out vertically with the project's own
                // LinearLayoutManager subclass.
                LinearLayoutManager mgr = new RecyclerViewNoBugLinearLayoutManager(getContext());
                mgr.setOrientation(LinearLayoutManager.VERTICAL);
                rec.setLayoutManager(mgr);
                rec.setAdapter(itemAdapter);

            }
        }

        /**
         * Lists the goods lines of a single order inside its row.
         */
        class MySmallItemAdapter extends RecyclerView.Adapter<MySmallItemAdapter.MyViewHolder> {

            private List<OrderInfo.JsonResultBean.AllBean.ListBeanX.ListBean> mData = new ArrayList<>();
            int type;

            /**
             * A null list is allowed here; getItemCount then reports zero.
             */
            public void setmData(List<OrderInfo.JsonResultBean.AllBean.ListBeanX.ListBean> data, int type) {
                this.mData = data;
                this.type = type;
                notifyDataSetChanged();
            }



            @Override
            public MySmallItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_small_item, parent, false);
                AutoUtils.auto(view);
                return new MySmallItemAdapter.MyViewHolder(view);
            }

            @Override
            public void onBindViewHolder(MySmallItemAdapter.MyViewHolder holder, int position) {
                final OrderInfo.JsonResultBean.AllBean.ListBeanX.ListBean bean = mData.get(position);

                //订单商品与价钱信息初始化
                RequestOptions options=new RequestOptions();
                // Caches both the source image and the transformed image on disk before Glide
                // loads the goods picture into the row.
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(getContext()).asBitmap().apply(options).load(bean.getGoodsImg()).into(holder.iamge);
                holder.name.setText(bean.getGoodsName());
                holder.info.setText(bean.getGspecInfo());
                holder.num.setText("x " + bean.getNumber());
                // Points items show their points price and have no click listener. The listener is
                // cleared explicitly because holders are reused for other items. Money items show
                // the ¥ price and open the goods detail screen with the goods id and image.
                if (bean.getIsIntegral() == 1) {
                    holder.price.setText(String.format("%s%s","积分: ",bean.getCanIntegral()));
                    holder.rela_item.setOnClickListener(null);
                } else {
                    OnClickListener listener = new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //进入商品详情页面
                            Intent intent = new Intent(getContext(), CommodityDetail2Activity.class);
                            intent.putExtra("goodsId", bean.getGoodsId());
                            intent.putExtra("goodImg", bean.getGoodsImg());
                            getContext().startActivity(intent);

                        }
                    };
                    holder.price.setText(String.format("%s%s","¥ ",bean.getPrice()));
                    holder.rela_item.setOnClickListener(listener);
                }
                // The selection mark from the shared item layout is always hidden in this list.
                holder.sel.setVisibility(View.GONE);
            }

            @Override
            public int getItemCount() {
                return mData == null ? 0 : mData.size();
            }

            class MyViewHolder extends RecyclerView.ViewHolder {

                private ImageView iamge;
                private TextView name;
                private TextView price;
                private TextView info;
                private TextView num;
                private ImageView sel;
                private RelativeLayout rela_item;


                public MyViewHolder(View view) {
                    super(view);
                    num = (TextView) view.findViewById(R.id.num);
                    info = (TextView) view.findViewById(R.id.info);
                    name = (TextView) view.findViewById(R.id.name);
                    iamge = (ImageView) view.findViewById(R.id.iamge);
                    sel = (ImageView) view.findViewById(R.id.sel);
                    price = (TextView) view.findViewById(R.id.price);
                    rela_item = (RelativeLayout) view.findViewById(R.id.rela_item);

                }
            }

        }
    }


    //自定义一个内部线程用于网络请求
    class MyThread extends Thread {
        /**
         * Fetches one order's detail for the delivery buttons. Type 1 answers as message 10000 for
         * the pickup code and type 2 as message 10001 for delivery info, and callers pass only
         * these two.
         */
        String orderId;
        int type;

        public MyThread(int type, String orderId) {
            this.orderId = orderId;
            this.type = type;

        }

        @Override
        public void run() {
            super.run();


            JSONObject param = new JSONObject();
            try {
                JSONObject o = new JSONObject();
                o.put("storeId", App.areaId);
                o.put("username", App.getUserName());
                o.put("orderId", orderId);
                // Unlike the other requests in this class, this one passes its data object through
                // Utils.encodeJsonParam before sending.
                param.put("data", Utils.encodeJsonParam(o));

                String s = ServiceCore.doAppRequest("order/getorderinfo", param.toString());
                // The server has answered, so the timeout runnable posted by the caller's overTime
                // is withdrawn.
                myHandler.removeCallbacks(run);

                OrderDetail orderDetail = JSON.parseObject(s, OrderDetail.class);
                Message msg = new Message();
                if (orderDetail == null || orderDetail.getCode() != 0) {
                    // No answer or a refusal: case 4 closes the wait dialog and says why.
                    msg.what = 4;
                    msg.obj = orderDetail == null ? "网络异常" : orderDetail.getMsg();
                    mHandler.sendMessage(msg);
                    return;
                } else if (type == 1) {
                    msg.what = 10000;
                } else if (type == 2) {
                    msg.what = 10001;
                }

                msg.obj = orderDetail;
                mHandler.sendMessage(msg);

            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }


    //请求超时处理，30秒后执行
    public void overTime() {
        // Each call replaces myHandler and run. The waitDialog handed over is the one stored at
        // call time, which is why callers assign waitDialog first. run.time is set to 30 before
        // the runnable is posted.
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, getContext(), "OrderView", mRec, null, waitDialog);
        run = myHandler.new MyRunnable();
        run.time = 30;
        myHandler.post(run);
    }


    //请求网络获取订单数据
    public void getOrder(final int orderStatus, final int page, final Handler mHandler) {
        // Without a logged-in user, the method returns before overTime, so no request is sent and
        // no message is posted.
        if (App.sUser == null) {
            return;
        }
        overTime();

        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject param = new JSONObject();
                try {
                    JSONObject o = new JSONObject();
                    o.put("storeId", App.areaId);
                    o.put("username", App.getUserName());
                    // orderStatus carries this view's orderType, and page is the one-based page to
                    // fetch.
                    o.put("orderStatus", orderStatus);
                    o.put("isMultiGoods", 1);
                    o.put("isGetStatus", 2);
                    o.put("isGetCurrent", 2);

                    o.put("page", page);
                    param.put("data", o);
                    LogUtil.i("ExchangeGoodsBean", "obj:" + param.toString());
                    String s = ServiceCore.doAppRequest("order/getmyorderlist", param.toString());
                    myHandler.removeCallbacks(run);
                    LogUtil.i("ExchangeGoodsBean", "s:" + s);
                    OrderInfo orderInfo = JSON.parseObject(s, OrderInfo.class);
                    // A reply code other than 0 sends message 1. A reply that parses to null
                    // throws on getCode and also ends in message 1 through the catch.
                    if (orderInfo.getCode() == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 0;
                        // arg1 tells message 0 whether to replace the rows (page 1) or append
                        // them.
                        msg.arg1 = page;
                        msg.obj = orderInfo;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1);
                }


            }
        }).start();

    }


    /**
     * Callers must call overTime before this, because MyThread dereferences myHandler and run when
     * the reply arrives.
     */
    private void queryDelivery(final int type, int orderId) {
        //查询配送信息
        new MyThread(type, String.valueOf(orderId)).start();
    }

    /**
     * Sends a new status for one order. The reply comes back as message 3, with arg1 set to type
     * to choose the toast, or message 4 with the server text; an exception sends an empty message
     * 4.
     */
    public void changeOrderState(final CancelOrderBean bean, final Handler mHandler, final int type) {
        //更改订单的状态
        if (App.sUser == null) {
            return;
        }
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject param = new JSONObject();
                try {
                    JSONObject o = new JSONObject();
                    o.put("storeId", App.areaId);
                    o.put("username", App.getUserName());
                    o.put("orderId", bean.getOrderId());
                    o.put("orderNumber", bean.getOrderNumber());
                    o.put("status", bean.getStatus());
                    // Optional fields are sent only when set. An empty string, or -1 for the
                    // numeric fields, means the field is left out of the request.
                    if(!TextUtils.isEmpty(bean.getOrderGoodsId())){
                        o.put("orderGoodsId", bean.getOrderGoodsId());
                    }
                    if (bean.getShippingStatus() != -1) {
                        o.put("shippingStatus", bean.getShippingStatus());
                    }

                    if (bean.getReason() != -1) {
                        o.put("reason", bean.getReason());
                    }

                    if (!TextUtils.isEmpty(bean.getRemark())) {
                        o.put("remark", bean.getRemark());
                    }

                    if (bean.getAddressId() != -1) {
                        o.put("addressId", bean.getAddressId());
                    }

                    // The amount goes out only with status 7 or 8. Statuses 6, 9 and 10, used by
                    // the buttons in this view, do not send it.
                    if (bean.getStatus() == 7 || bean.getStatus() == 8) {
                        o.put("amount", bean.getAmount());
                    }

                    param.put("data", o);
                    String s = ServiceCore.doAppRequest("order/updatestatus", param.toString());
                    myHandler.removeCallbacks(run);


                    LogUtil.i("ExchangeGoodsBean", "obj:" + param.toString() + ",s:" + s);
                    // The reply is parsed into a new local named bean, which hides the request
                    // parameter for the rest of the block.
                    OrderInfo bean = JSON.parseObject(s, OrderInfo.class);
                    if (bean.getCode() == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 3;
                        msg.obj = bean;
                        msg.arg1 = type;
                        mHandler.sendMessage(msg);

                    } else {
                        Message msg = mHandler.obtainMessage();
                        msg.obj = bean.getMsg();
                        msg.what = 4;
                        mHandler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(4);
                }


            }
        }).start();
    }


    /**
     * Static, so it can serve any handler passed in. It neither calls overTime nor shows a wait
     * dialog. The payment type comes back in arg1 of message 5 so the handler knows which flow to
     * continue; an empty payPwd is left out and state is sent unchanged.
     */
    public static void continueBuy(final int orderId, final int payType, final int moneyType, final int state, final String payPwd, final Handler mHandler) {
        if (App.sUser == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject param = new JSONObject();
                try {

                    JSONObject obj = new JSONObject();
                    obj.put("storeId", App.areaId);
                    obj.put("username", App.getUserName());
                    obj.put("orderId", orderId);
                    obj.put("payment", payType);
                    obj.put("moneyType", moneyType);
                    if (!TextUtils.isEmpty(payPwd)) {
                        obj.put("payPassword", payPwd);
                    }
                    obj.put("state", state);

                    param.put("data", obj);
                    String s = ServiceCore.doAppRequest("order/continuepay", param.toString());
                    LogUtil.i("ExchangeGoodsBean", "s:" + s);
                    PayBean bean = JSON.parseObject(s, PayBean.class);
                    if (bean == null) {//没有应答（如网络错误），按支付请求失败处理
                        mHandler.sendEmptyMessage(6);
                        return;
                    }

                    Message msg = mHandler.obtainMessage();
                    msg.what = 5;
                    msg.obj = bean;

                    msg.arg1 = payType;
                    mHandler.sendMessage(msg);


                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(6);
                }


            }
        }).start();
    }

    /**
     * Fills a PayReq from the fixed app and partner ids, the fixed package value Sign=WXPay, and
     * the server's prepay id, nonce, timestamp and signature. sendReq hands it to the WeChat API
     * created in init.
     */
    private void toWxPay(String prepayid, String noncestr, String timestamp, String sign) {
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
        req.prepayId = prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        // Collects the same six fields in alphabetical key order, which is the order in which
        // genAppSign would join them.
        List<BasicNameValuePair> signParams = new LinkedList<>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        api.sendReq(req);
    }


    /**
     * Joins the pairs in list order, each as key=value followed by &, then appends key= and the
     * fixed API key and returns the Md5Utils.GetMD5Code hash. Example: pairs appid=A and
     * noncestr=N produce appid=A&noncestr=N&key= followed by the key, before hashing. No sorting
     * happens here.
     */
    private String genAppSign(List<BasicNameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getKey());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WECHAT_API_KEY");
        String appSign = Md5Utils.GetMD5Code(sb.toString());
        return appSign;
    }

    /**
     * Mutable key and value holder used to build the list that genAppSign joins.
     */
    class BasicNameValuePair {
        String key;
        String value;

        public BasicNameValuePair(String key,String value){
            this.key=key;
            this.value=value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


    /**
     * getContext must be an OrderActivity, or the cast throws ClassCastException on the worker
     * thread. payV2 waits for the payment to finish and returns its result map, so it runs on its
     * own thread, and the map reaches mHandler as message -100.
     */
    private void startAliPay(String payInfo) {

        final String orderInfo = payInfo;   // 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((OrderActivity) getContext());
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = -100;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

}
