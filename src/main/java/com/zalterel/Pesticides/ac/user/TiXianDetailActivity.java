/*
 * Shows a paged list of cash records fetched from "user/getcashlist" and opens the detail screen
 * for a tapped row. initData wires the pull-to-refresh and load-more listener, builds the adapter
 * over the shared list, and calls autoRefresh to load page 1. Each refresh or load-more sets
 * isrefresh and page, calls overTime, then queryTixianRecord. The request runs on a worker thread,
 * and the result goes back to mHandler on the main thread. mHandler uses isrefresh to decide
 * whether to replace or append rows and how to undo page on failure.
 */
package com.zalterel.Pesticides.ac.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalterel.Pesticides.Bean.TixianBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler1;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 提现记录列表
 */
public class TiXianDetailActivity extends BaseActivity {

    private HeadLayout headLayout;
    RecyclerView recyclerView;

    SmartRefreshLayout smartRefreshLayout;

    /**
     * Rows shown by commonAdapter, which keeps this same list. It is changed only inside mHandler,
     * so every change happens on the main thread just before notifyDataSetChanged.
     */
    List<TixianBean.JsonResultBean.ListBean>list = new ArrayList<>();

    CommonAdapter commonAdapter;
    /**
     * One-based page number sent to the server. Load-more adds one, refresh resets it to 1, and a
     * failed load-more takes it back.
     */
    int page = 1;

    @Override
    public void initData() {
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Marks this as an append, so a successful response adds rows below the current
                // ones.
                isrefresh = false;
                page++;
                overTime();
                queryTixianRecord();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isrefresh = true;
                // A refresh always starts from page 1, whatever page was last loaded.
                page = 1;
                // overTime must run first, because the worker thread in queryTixianRecord calls
                // myHandler.removeCallbacks(run).
                overTime();
                queryTixianRecord();
            }
        });
        commonAdapter = new CommonAdapter<TixianBean.JsonResultBean.ListBean>(this,R.layout.item_tixianrecord_layout,list) {
            @Override
            protected void convert(ViewHolder holder, final TixianBean.JsonResultBean.ListBean item, int i) {
                holder.setText(R.id.tv_time,item.getTime());

                holder.setText(R.id.yu_e,String.valueOf(item.getBeforeBalance()));
                // A moneyType of 1 gives the "余额" prefix. Every other value, including unexpected
                // ones, gives "佣金".
                if (item.getMoneyType()==1){
                    holder.setText(R.id.tv_title,"余额" + item.getRemarks());
                }else{
                    holder.setText(R.id.tv_title,"佣金" + item.getRemarks());
                }
                // The amount is shown with a leading minus sign, for example money 50 becomes
                // "-50".
                holder.setText(R.id.tv_money,"-"+item.getMoney());
                holder.setOnClickListener(R.id.rela_context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TiXianDetailActivity.this, TixianRecordDetailActivity.class);
                        // TixianRecordDetailActivity reads this extra with getIntExtra("id", -1).
                        intent.putExtra("id",item.getWithId());
                        startActivity(intent);

                    }
                });
            }


        };

        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        recyclerView.setAdapter(commonAdapter);
        // Triggers onRefresh, so the first page loads through the same path as a manual pull.
        smartRefreshLayout.autoRefresh();


    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_ti_xian_detail;
    }
    public void queryTixianRecord(){
        // With no logged-in user, nothing is sent and mHandler gets no message.
        if (App.sUser== null){
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {

                    JSONObject obj2 = new JSONObject();
                    obj2.put("storeId", App.areaId);
                    obj2.put("username", App.getUserName());
                    // page is read when the worker thread builds the request, so it uses the value
                    // the listener set just before.
                    obj2.put("page",page);
                    obj.put("data", obj2);
                    String s = ServiceCore.doAppRequest("user/getcashlist",obj.toString());
                    // Drops any still-pending run posted by overTime once the server has answered.
                    myHandler.removeCallbacks(run);
                    LogUtil.i("ExchangeGoodsBean","obj:" + obj.toString() +",s:" + s);
                    TixianBean tixianBean = JSON.parseObject(s,TixianBean.class);
                    // Only code 0 counts as success. Any other code, or any exception such as a
                    // failed parse, sends what=1.
                    if (tixianBean.getCode()==0){
                        Message message = mHandler.obtainMessage();
                        message.what = 0;
                        message.obj = tixianBean;
                        mHandler.sendMessage(message);
                    }else{
                        mHandler.sendEmptyMessage(1);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1);

                }
            }
        }).start();
    }
    MyHandler1 myHandler;
    MyHandler1.MyRunnable run;
    /**
     * Creates a new MyHandler1 on every call, linked to this activity and the refresh layout, and
     * posts a new MyRunnable. The request thread later removes that runnable from the same
     * handler.
     */
    public void overTime(){
        myHandler = new MyHandler1();
        myHandler.getInstence(myHandler,TiXianDetailActivity.this,"TiXianDetailActivity",smartRefreshLayout,null);
        run = myHandler.new MyRunnable();
        myHandler.post(run);

    }
    /**
     * Set by the listener before each request and read by mHandler when the answer arrives.
     */
    boolean isrefresh;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    TixianBean bean = (TixianBean)msg.obj;
                    // On refresh the old rows are cleared before the new page is added, so the
                    // list holds only page 1.
                    if (isrefresh ){
                        smartRefreshLayout.finishRefresh();
                        list.clear();
                        page = 1;
                    }else{
                        smartRefreshLayout.finishLoadMore();
                    }
                    list.addAll(bean.getJsonResult().getList());
                    commonAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    if (isrefresh ){
                        smartRefreshLayout.finishRefresh();
                        page = 1;
                    }else{
                        smartRefreshLayout.finishLoadMore();
                        // Rolls back the increment from onLoadMore so the next load-more asks for
                        // the same page again. For example, page 3 fails, page returns to 2, and
                        // the next load-more requests 3.
                        page--;
                    }
                    break;
            }

        }
    };

}
