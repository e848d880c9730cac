/*
 * Shows a two-column, pull-to-refresh grid of goods that can be bought with points, and runs the
 * exchange of one chosen good. Page requests and the two-step order requests run on new threads.
 * Those threads post their results to mHandler as messages 100 to 103, where the list is updated
 * or the order-confirm activity is started. Refresh asks for page 1 and replaces mDataList, while
 * load-more asks for the next page and appends to it. Each request first calls overTime and
 * cancels that runnable once the server answers. The alive flag, set by onResume and cleared by
 * onDestroy, makes the handler ignore late replies.
 */
package com.zalterel.Pesticides.widget.IntegraMall;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zalterel.Pesticides.Bean.ComfineOrderBean;
import com.zalterel.Pesticides.Bean.ExchangeGoodsBean;
import com.zalterel.Pesticides.Bean.Good;
import com.zalterel.Pesticides.Bean.IntegralMallExcangeBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.order.IntegralComfirmOrderActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.main_tab.BaseMainView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JiFenExchangeView extends BaseMainView {

    private static final String TAG = "JiFenExchangeView";

    /**
     * Last page asked for. onLoadMore raises it before the request, and message 101 lowers it
     * again on failure.
     */
    private int curPage = 1;
    /**
     * Wait dialog shown while an exchange runs. overTime also hands it to MyHandler.
     */
    Dialog mDialog;

    /**
     * Quantity dialog last opened by showExchangeDialog. Messages 102 and 103 and its own cancel
     * button dismiss it.
     */
    AlertDialog dialog = null;

    /**
     * Rows shown by MyAdapter. Message 100 may replace this reference, so the adapter always reads
     * the field and never keeps a copy.
     */
    List<Good.JsonResultBean.ListBeanX> mDataList = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Once onDestroy has cleared alive, late replies are dropped and no longer touch the
            // list or start an activity.
            if (!alive) {
                return;
            }
            switch (msg.what) {
            // Page loaded. An arg1 of 0 (refresh) replaces the list with the reply's list, and any
            // other value (load more) appends the reply's items.
            case 100:
                Good obj = (Good) msg.obj;
                if (msg.arg1 == 0) {
                    mDataList.clear();
                    mDataList = obj.getJsonResult().getList();
                    LogUtil.i(TAG, "handleMessage: " + mDataList.size());
                } else {
                    mDataList.addAll(obj.getJsonResult().getList());
                }
                // The pull or load spinner is stopped here on success and in 101 on failure.
                mRec.setPullLoadMoreCompleted();
                myAdapter.notifyDataSetChanged();
                break;
            // Page failed, so curPage is stepped back and the next load-more asks for the same
            // page again. For example, a failed page 3 leaves curPage at 2, and the next
            // onLoadMore asks for 3.
            case 101:
                mRec.setPullLoadMoreCompleted();
                if (curPage > 1) {
                    curPage--;
                }
                break;

            // Checkout succeeded, so both dialogs close. The order-confirm screen gets the
            // checkout reply plus the quantity, points per item and cart id that the worker stored
            // before sending this message.
            case 102:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                ComfineOrderBean comfineOrderBean = (ComfineOrderBean) msg.obj;
                Intent intent = new Intent(getContext(), IntegralComfirmOrderActivity.class);
                intent.putExtra("data", comfineOrderBean);
                intent.putExtra("exchangeNum", mExchangeNum);
                intent.putExtra("perIntegral", mPerIntegral);
                intent.putExtra("cartId", cartId);
                getContext().startActivity(intent);
                break;
            // Postpay or checkout returned a non-zero code or threw.
            case 103:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.showToast(getContext(), "兑换失败");
                break;
            }
        }
    };

    /**
     * Gate read by mHandler. It starts true, so the first page can be shown before any onResume.
     */
    boolean alive = true;

    MyAdapter myAdapter;
    /**
     * Field initializers run after super(context), so getContext() already returns the view's
     * context here.
     */
    PullLoadMoreRecyclerView mRec = new PullLoadMoreRecyclerView(getContext());

    public JiFenExchangeView(Context context) {
        super(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mRec.setLayoutParams(params);
        addView(mRec);
        myAdapter = new MyAdapter();
        mRec.setAdapter(myAdapter);
        // Two items per row.
        mRec.setGridLayout(2);

        mRec.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {

            @Override
            public void onRefresh() {

                // Refresh always restarts from page 1. State 0 tells message 100 to replace the
                // list.
                curPage = 1;
                getJiFenShangPin(curPage, 0);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request so it asks for the next page. Message 101 undoes this
                // on failure.
                curPage++;
                getJiFenShangPin(curPage, 1);
            }
        });
        // Starts the first load during construction, with the refresh spinner on.
        mRec.refresh();
        mRec.setRefreshing(true);
    }

    @Override
    public void onResume() {
        alive = true;
    };

    @Override
    public void onPause() {

    };

    @Override
    public void onDestroy() {

        alive = false;
    }

    MyHandler.MyRunnable run;
    MyHandler myHandler;

    /**
     * Starts a MyHandler runnable with time 30 for the request about to be made and stores both in
     * myHandler and run. Each call replaces the previous pair, so callers copy them into finals
     * before starting their thread.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, getContext(), "IJiFenExchangeView", mRec, null, mDialog);
        run = myHandler.new MyRunnable();
        run.time = 30;
        myHandler.post(run);
    }

    ;

    /**
     * 获取可兑换积分商品的列表
     */
    public void getJiFenShangPin(final int page, final int state) {
        // Without a logged-in user, no request is made and the spinner is not stopped here.
        if (App.sUser == null) {
            return;
        }
        overTime();
        // Copied so this thread cancels its own runnable even if another request calls overTime
        // and replaces the fields meanwhile.
        final MyHandler timerHandler = myHandler;
        final MyHandler.MyRunnable timerRun = run;
        new Thread(new Runnable() {

            @Override
            public void run() {
                JSONObject data = new JSONObject();
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("username", App.getUserName());
                    obj.put("isExchange", 1);
                    obj.put("page", page);
                    // Ten goods per page.
                    obj.put("pageSize", 10);
                    data.put("data", Utils.encodeJsonParam(obj));
                    String result = ServiceCore.doAppRequest("goods/getlist", data.toString());
                    // Cancelled as soon as the reply arrives, before parsing. A bad reply then
                    // reaches message 101 through the catch.
                    timerHandler.removeCallbacks(timerRun);
                    Good good = JSON.parseObject(result, Good.class);
                    // Code 0 means success. Any other code, like any exception, ends in message
                    // 101.
                    if (good.getCode() == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 100;
                        msg.obj = good;
                        msg.arg1 = state;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(101);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(101);
                }
            }
        }).start();
    }

    /**
     * Binds mDataList to grid cells and opens the exchange dialog for a tapped cell.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        /**
         * Chosen quantity; it is shared by every dialog this adapter opens and is reset to 1 each
         * time a dialog opens.
         */
        int curNum = 1;


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_jifen_exchange_item, parent, false);
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            Good.JsonResultBean.ListBeanX bean = mDataList.get(position);

            Glide.with(getContext()).load(bean.getGoodsImg()).into(holder.shopimg);//加载图片
            holder.nameTv.setText("" + bean.getGoodsName());
            holder.jifen.setText("" + bean.getCanIntegral() + "积分");
            holder.itemView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. It indexes mDataList when the
                    // dialog opens and again inside the worker thread.
                    showExchangeDialog(position);
                }
            });
        }

        /**
         * Builds the quantity dialog for one good. On exchange, it runs postpay and then checkout
         * on a new thread.
         */
        private void showExchangeDialog(final int position) {
            // Integer division caps the quantity. For example, 250 coins at 100 points per item
            // give 2, so add stops at 2. Fewer coins than one item costs give 0.
            final int canExchangeNum = App.sUser.getJsonResult().getCoins() / mDataList.get(position).getCanIntegral();

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View layout = inflater.inflate(R.layout.dialog_credit_exchange, null, false);

            final TextView tv = (TextView) layout.findViewById(R.id.num);
            curNum = 1;
            tv.setText("" + curNum);
            layout.findViewById(R.id.reduce).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Quantity never drops below 1.
                    if (curNum > 1) {
                        tv.setText("" + --curNum);
                    }
                }
            });

            layout.findViewById(R.id.add).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Quantity never rises above what the coins cover.
                    if (curNum < canExchangeNum) {
                        tv.setText("" + ++curNum);
                    }
                }
            });


            layout.findViewById(R.id.tv_cancle).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            layout.findViewById(R.id.tv_exchange).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With 0 affordable items, no request is made and the dialog stays open.
                    if (canExchangeNum == 0) {
                        ToastUtils.showToast(getContext(), "亲,您的积分不足以兑换商品哦");
                    } else {
                        mDialog = DialogUtil.showWaitDialog(getContext());
                        overTime();
                        final MyHandler timerHandler = myHandler;
                        final MyHandler.MyRunnable timerRun = run;
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                JSONObject data = new JSONObject();

                                try {

                                    JSONObject obj = new JSONObject();
                                    obj.put("storeId", App.areaId);
                                    obj.put("username", App.getUserName());
                                    // curNum is read when the thread runs, so it is the quantity
                                    // shown when exchange was tapped.
                                    obj.put("number", curNum);
                                    obj.put("statex", 5);
                                    obj.put("payment_type", 0);
                                    obj.put("id", mDataList.get(position).getGoodsId());
                                    obj.put("isCart", 0);
                                    obj.put("subject", mDataList.get(position).getGoodsName());
                                    obj.put("total_fee", 0);
                                    obj.put("type", 2);
                                    obj.put("numberMode", 0);
                                    obj.put("isSelected", 1);
                                    data.put("data", Utils.encodeJsonParam(obj));
                                    // First step is postpay with the chosen good and quantity. Its
                                    // reply carries the cart id that checkout needs.
                                    String result = ServiceCore.doAppRequest("order/postpay", data.toString());
                                    ExchangeGoodsBean goodsBean = JSON.parseObject(result, ExchangeGoodsBean.class);
                                    if (goodsBean.getCode() == 0) {
                                        JSONObject obj1 = new JSONObject();
                                        obj.put("username", App.getUserName());
                                        obj.put("groupByStore", 1);
                                        obj1.put("storeId", App.areaId);
                                        // Checkout sends the same parameters again, with
                                        // groupByStore and the cart id from postpay added.
                                        obj.put("cartId", goodsBean.getJsonResult().getCartId());
                                        data.put("data", Utils.encodeJsonParam(obj));
                                        String checkoutResult = ServiceCore.doAppRequest("order/checkout", data.toString());
                                        // Cancelled only after both replies are in. The failure
                                        // paths below also cancel it, so every path stops the
                                        // runnable.
                                        timerHandler.removeCallbacks(timerRun);

                                        ComfineOrderBean bean = JSON.parseObject(checkoutResult, ComfineOrderBean.class);
                                        IntegralMallExcangeBean bean2 = JSON.parseObject(checkoutResult, IntegralMallExcangeBean.class);
                                        // Cart id is read from the first item of the first group
                                        // in the checkout reply and kept for message 102.
                                        cartId = bean2.getJsonResult().getList().get(0).getList().get(0).getCartId();
                                        if (bean.getCode() == 0) {
                                            // Stored before the message is sent, so the handler
                                            // reads the values for this exchange.
                                            mExchangeNum = curNum;
                                            mPerIntegral = mDataList.get(position).getCanIntegral();
                                            Message msg = mHandler.obtainMessage();
                                            msg.what = 102;
                                            msg.obj = bean;
                                            mHandler.sendMessage(msg);
                                        } else {
                                            mHandler.sendEmptyMessage(103);
                                        }
                                    } else {
                                        timerHandler.removeCallbacks(timerRun);
                                        mHandler.sendEmptyMessage(103);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    timerHandler.removeCallbacks(timerRun);
                                    mHandler.sendEmptyMessage(103);
                                }
                            }
                        }).start();
                    }
                }
            });

            builder.setView(layout);
            // Kept in the outer field so mHandler and the cancel button can dismiss it.
            dialog = builder.create();
            dialog.show();
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        /**
         * Holds the image, name and points views of one grid cell.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView shopimg;
            private TextView nameTv;
            private TextView jifen;

            public MyViewHolder(View itemView) {
                super(itemView);
                jifen = (TextView) itemView.findViewById(R.id.jifen);
                nameTv = (TextView) itemView.findViewById(R.id.nameTv);
                shopimg = (ImageView) itemView.findViewById(R.id.shop_img);
            }
        }

    }

    /**
     * Quantity of the last successful exchange, sent as exchangeNum.
     */
    private int mExchangeNum;

    /**
     * Points per item of that good, sent as perIntegral.
     */
    private int mPerIntegral;

    /**
     * Cart id from the checkout reply, sent as cartId.
     */
    private int cartId;
}
