/*
 * Shows the logged-in user's exchangeable goods, bought with points, in a two-column grid that
 * loads in pages, and lets the user exchange one of them through a quantity dialog.
 * Pull-to-refresh and load-more call getJiFenShangPin, which queries on a worker thread and
 * reports back through mHandler, where message 100 fills or extends mDataList and 101 reports a
 * failed load. Tapping an item opens showExchangeDialog, whose worker thread calls order/postpay
 * and then order/checkout. The handler then opens the confirm-order screen (102) or shows a toast
 * (103). The alive flag gates every handler message, and overTime arms a runnable that each
 * request clears when its reply arrives.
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

public class IJiFenCanBuyView extends BaseMainView {
    private static final String TAG = "JiFenExchangeView";
    /**
     * One-based page number of the latest request. onRefresh resets it to 1, and onLoadMore raises
     * it before requesting. A failed load-more steps it back, so if page 3 fails it returns to 2
     * and the next load-more asks for 3 again.
     */
    private int curPage=1;
    /**
     * Backing list of the adapter, changed only inside mHandler. The exchange worker thread also
     * reads it by position to get the goods id, name and points price.
     */
    List<Good.JsonResultBean.ListBeanX> mDataList=new ArrayList<>();
    /**
     * The quantity dialog created most recently by showExchangeDialog. It is dismissed by its
     * cancel button and by messages 102 and 103.
     */
    AlertDialog dialog=null;

    @SuppressLint("HandlerLeak")
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // While alive is false (after onDestroy and until onResume), every result is dropped,
            // including late replies from requests already running.
            if (alive)
            {
                switch (msg.what) {
                    case 100:
                        Good mData = (Good) msg.obj;
                        // A refresh replaces the list and a load-more appends to it. A null reply,
                        // result or list leaves the list empty after a refresh, or unchanged after
                        // a load-more.
                        if (msg.arg1 == 0) {
                            mDataList.clear();
                            if (mData != null) {
                                if (mData.getJsonResult() != null) {
                                    if (mData.getJsonResult().getList() != null) {
                                        mDataList.addAll(mData.getJsonResult().getList());
                                        LogUtil.i(TAG, "handleMessage: " + mDataList.size());
                                    }
                                }
                            }
                        } else {
                            if (mData != null) {
                                if (mData.getJsonResult() != null) {
                                    if (mData.getJsonResult().getList() != null) {
                                        mDataList.addAll(mData.getJsonResult().getList());
                                    }
                                }
                            }
                        }
                        // The indicator is stopped in both branches, and the whole adapter is
                        // notified because a refresh can replace every row.
                        mRec.setPullLoadMoreCompleted();
                        myAdapter.notifyDataSetChanged();
                        break;
                    // On failure the pull/load indicator is stopped and a failed load-more steps
                    // curPage back; mDataList stays as it is.
                    case 101:
                        int arg1 = msg.arg1;
                        if (arg1 != 0 && curPage > 1) {
                            curPage--;
                        }
                        mRec.setPullLoadMoreCompleted();
                        break;
                    // Closes the wait dialog and the quantity dialog, then opens the confirm
                    // screen. It passes the checkout bean together with the quantity, unit price
                    // and cartId that the worker stored before sending this message.
                    case 102:
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        if (dialog!=null)
                        {
                            dialog.dismiss();
                        }
                        ComfineOrderBean data = (ComfineOrderBean) msg.obj;
                        Intent intent = new Intent(getContext(), IntegralComfirmOrderActivity.class);
                        intent.putExtra("data", data);
                        intent.putExtra("exchangeNum",mExchangeNum);
                        intent.putExtra("perIntegral",mPerIntegral);
                        intent.putExtra("cartId",cartId);
                        getContext().startActivity(intent);
                        break;
                    // Reached when postpay or checkout returns a non-zero code, or when any step
                    // of the exchange throws.
                    case 103:
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        if (dialog!=null)
                        {
                            dialog.dismiss();
                        }
                        ToastUtils.showToast(getContext(),"兑换失败");
                        break;
                }
            }
        }
    };
    boolean alive=true;
    /**
     * Wait dialog from DialogUtil, shown while the two exchange requests run.
     */
    Dialog mDialog;
    /**
     * mExchangeNum, mPerIntegral and cartId are written on the exchange worker thread before it
     * sends 102, and read when the handler builds the Intent. cartId is written as soon as the
     * checkout reply is parsed, whatever its code.
     */
    private int mExchangeNum;
    private int mPerIntegral;
    private int cartId;
    /**
     * Field initializers, including mRec, mHandler and mDataList, run after super(context) returns
     * and before this body, so mRec can be laid out and added here.
     */
    public IJiFenCanBuyView(Context context) {
        super(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mRec.setLayoutParams(lp);
        addView(mRec);

        myAdapter=new MyAdapter();
        mRec.setAdapter(myAdapter);
        mRec.setGridLayout(2);
        // Both callbacks go through getJiFenShangPin. The state argument (0 refresh, 1 load-more)
        // is echoed back as arg1, and the handler uses it to decide between replacing and
        // appending.
        mRec.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                curPage =1;
                getJiFenShangPin(curPage,0);
            }

            @Override
            public void onLoadMore() {
                curPage++;
                getJiFenShangPin(curPage,1);
            }
        });
        mRec.refresh();
        mRec.setRefreshing(true);
    }

    /**
     * Pausing changes nothing, so results keep arriving while the view is paused.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        alive=true;
    }

    @Override
    public void onDestroy() {
        alive=false;
    }
    MyHandler myHandler;
    MyHandler.MyRunnable run;
    /**
     * Each call builds a new MyHandler, configured through getInstence with the context, a tag and
     * mRec, and posts a MyRunnable with time set to 30. Because the next call replaces both
     * fields, callers copy them into locals right away.
     */
    public void overTime()
    {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, getContext(), "IJiFenCanBuyView",mRec, null, null);
        run= myHandler.new MyRunnable();
        run.time=30;
        myHandler.post(run);
    }
    PullLoadMoreRecyclerView mRec =new PullLoadMoreRecyclerView(getContext());
    /**
     * page is the one-based page to fetch, and state is 0 for a refresh or 1 for a load-more.
     */
    public void getJiFenShangPin(final int page,final int state)
    {
        // Without a logged-in user nothing is requested; only the failure message is sent.
        if (App.sUser==null)
        {
            mHandler.obtainMessage(101, state, 0).sendToTarget();
            return;
        }
        // overTime posts a fresh runnable into a new MyHandler, and the worker removes it once a
        // response string arrives. If doAppRequest throws, removeCallbacks is skipped and the runnable
        // stays posted.
        overTime();
        // Local copies keep this thread pointed at its own runnable, even if a later refresh or
        // exchange calls overTime again before the reply arrives.
        final MyHandler timeoutHandler = myHandler;
        final MyHandler.MyRunnable timeoutRun = run;
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The query fields are encoded with Utils.encodeJsonParam and sent under the key
                // "data", ten goods per page. A reply with code 0 becomes message 100, and any
                // other code becomes 101.
                JSONObject data = new JSONObject();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("username", App.getUserName());
                    jsonObject.put("isExchange", 1);
                    jsonObject.put("page",page);
                    jsonObject.put("pageSize",10);
                    jsonObject.put("canExchange",1);
                    data.put("data", Utils.encodeJsonParam(jsonObject));
                    String s = ServiceCore.doAppRequest("goods/getlist", data.toString());
                    timeoutHandler.removeCallbacks(timeoutRun);
                    Good good = JSON.parseObject(s, Good.class);
                    if (good.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 100;
                        message.obj = good;
                        message.arg1 = state;
                        mHandler.sendMessage(message);
                    }else {
                        mHandler.obtainMessage(101, state, 0).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(101, state, 0).sendToTarget();
                }
                }
        }).start();
    }

    MyAdapter myAdapter;
    /**
     * Binds mDataList to grid cells and opens the exchange dialog for a tapped cell.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        /**
         * Quantity chosen in the open dialog. It is shared by every dialog and read by the
         * exchange worker thread when it builds the postpay body.
         */
        int curNum=1;
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_jifen_exchange_item, parent, false);
            AutoUtils.auto(inflate);
            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final Good.JsonResultBean.ListBeanX listBeanX = mDataList.get(position);
            Glide.with(getContext()).load(listBeanX.getGoodsImg()).into(holder.shopimg);
            holder.nameTv.setText(listBeanX.getGoodsName()+"");
            holder.jifen.setText(listBeanX.getCanIntegral()+"积分");
            // The click handler keeps the position from bind time and uses it to read mDataList
            // again when the dialog opens and during the exchange.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showExchangeDialog(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }


        private void showExchangeDialog(final int position) {
            // Integer division gives the largest affordable quantity. For example, 250 coins at
            // 100 points each gives 2, and 80 coins gives 0. The value is fixed for the life of
            // this dialog.
            final int canExchangeNum = App.sUser.getJsonResult().getCoins() /mDataList.get(position).getCanIntegral();
            AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_credit_exchange, null, false);
            final TextView tvNum=inflate.findViewById(R.id.num);
            // Every new dialog starts at quantity 1, whatever the previous dialog left in curNum.
            curNum=1;
            tvNum.setText("1");
            inflate.findViewById(R.id.reduce).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The quantity never drops below 1.
                    if (curNum>1)
                    {
                        curNum--;
                        tvNum.setText(curNum+"");
                    }
                }
            });
            inflate.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The quantity rises only up to the affordable count. When that count is 0, it
                    // stays at 1 and the exchange button refuses to proceed.
                    if (curNum<canExchangeNum)
                    {
                        curNum++;
                        tvNum.setText(curNum+"");
                    }
                }
            });
            inflate.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            inflate.findViewById(R.id.tv_exchange).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (canExchangeNum==0)
                    {
                        ToastUtils.showToast(getContext(),"亲,您的积分不足以兑换商品哦");
                        return;
                    }
                    // The wait dialog comes first. Then the runnable is armed and copied into
                    // locals, as in getJiFenShangPin.
                    mDialog = DialogUtil.showWaitDialog(getContext());
                    overTime();
                    final MyHandler timeoutHandler = myHandler;
                    final MyHandler.MyRunnable timeoutRun = run;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // Step one posts a single non-cart purchase (isCart 0) of curNum units
                            // of the goods at this position. The encoded body goes under the key
                            // "data".
                            JSONObject data=new JSONObject();
                            try {
                                JSONObject jsonObject=new JSONObject();
                                jsonObject.put("storeId",App.areaId);
                                jsonObject.put("username", App.getUserName());
                                jsonObject.put("number",curNum);
                                jsonObject.put("statex",5);
                                jsonObject.put("payment_type",0);
                                jsonObject.put("id",mDataList.get(position).getGoodsId());
                                jsonObject.put("isCart",0);
                                jsonObject.put("subject",mDataList.get(position).getGoodsName());
                                jsonObject.put("total_fee",0);
                                jsonObject.put("type",2);
                                jsonObject.put("numberMode",0);
                                jsonObject.put("isSelected",1);
                                data.put("data",Utils.encodeJsonParam(jsonObject));
                                LogUtil.i("ExchangeGoodsBean", "number:"+curNum);
                                String postpayResult = ServiceCore.doAppRequest("order/postpay", data.toString());
                                ExchangeGoodsBean exchangeGoodsBean = JSON.parseObject(postpayResult, ExchangeGoodsBean.class);
                                if (exchangeGoodsBean.getCode()==0){
                                    // Step two checks out the cart entry that postpay returned.
                                    // Here checkoutJson is placed under "data" as a JSONObject,
                                    // without Utils.encodeJsonParam.
                                    JSONObject checkoutData=new JSONObject();
                                    JSONObject checkoutJson=new JSONObject();
                                    checkoutJson.put("username",App.getUserName());
                                    checkoutJson.put("groupByStore",1);
                                    checkoutJson.put("storeId",App.areaId);
                                    checkoutJson.put("cartId",exchangeGoodsBean.getJsonResult().getCartId());
                                    checkoutData.put("data",checkoutJson);
                                    LogUtil.i("ExchangeGoodsBean", checkoutData.toString());

                                    String checkoutResult = ServiceCore.doAppRequest("order/checkout", checkoutData.toString());
                                    // On success the timeout runnable is cleared once a checkout
                                    // reply has arrived.
                                    timeoutHandler.removeCallbacks(timeoutRun);
                                    LogUtil.i("ExchangeGoodsBean",checkoutResult);
                                    // The one checkout reply is parsed twice. ComfineOrderBean
                                    // supplies the code and is passed on to the confirm screen.
                                    // IntegralMallExcangeBean reaches the cartId of the first item
                                    // in the first store group, and if those lists are missing the
                                    // catch below sends 103.
                                    ComfineOrderBean comfineOrderBean = JSON.parseObject(checkoutResult, ComfineOrderBean.class);
                                    IntegralMallExcangeBean bean = JSON.parseObject(checkoutResult, IntegralMallExcangeBean.class);
                                    cartId=bean.getJsonResult().getList().get(0).getList().get(0).getCartId();
                                    if (comfineOrderBean.getCode()==0){
                                        // Written before sendMessage, so the handler sees these
                                        // values when it processes 102.
                                        mExchangeNum=curNum;
                                        mPerIntegral=mDataList.get(position).getCanIntegral();
                                        Message message = mHandler.obtainMessage();
                                        message.what=102;
                                        message.obj=comfineOrderBean;
                                        mHandler.sendMessage(message);
                                    }else {
                                        mHandler.sendEmptyMessage(103);
                                    }
                                }else {
                                    // Postpay returned a non-zero code, so checkout is skipped.
                                    // The runnable is cleared and the failure is reported.
                                    timeoutHandler.removeCallbacks(timeoutRun);
                                    mHandler.sendEmptyMessage(103);
                                }
                                } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception in either request or in parsing clears the
                                // runnable and reports a failed exchange.
                                timeoutHandler.removeCallbacks(timeoutRun);
                                mHandler.sendEmptyMessage(103);
                                }
                        }
                    }).start();
                }
            });
            builder.setView(inflate);
            // Replaces the field that the cancel button and the handler dismiss, so those always
            // act on the newest dialog.
            dialog = builder.create();
            dialog.show();
        }

        /**
         * Holds the points label, the name label and the goods image of one grid cell, so binding
         * does not look them up again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private  TextView jifen;
            private  TextView nameTv;
            private  ImageView shopimg;

            public MyViewHolder(View itemView) {
                super(itemView);
                jifen = (TextView) itemView.findViewById(R.id.jifen);
                nameTv = (TextView) itemView.findViewById(R.id.nameTv);
                shopimg = (ImageView) itemView.findViewById(R.id.shop_img);
            }
        }
    }
}
