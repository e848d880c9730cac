/*
 * Shows a paged, sortable list of nearby shops and opens a shop's page when its button is tapped.
 * initData wires the sort radio group and the pull-to-refresh/load-more list to getPageData.
 * getPageData reads the cached location and calls getNearByShop, which posts the request on a
 * worker thread. The reply comes back through mHandler to doHandlerMessage as 1411 (rows) or 1412
 * (failure). The page counter curPage is shared by all of these: it is set by the listeners,
 * copied per request, and rolled back on failure.
 */
package com.zalterel.Pesticides.ac.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zalterel.Pesticides.Bean.LocationList;
import com.zalterel.Pesticides.Bean.NearbyShop;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.shop.ShopMainActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.CacheUtil;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NearByShopActivity extends BaseActivity {
    PullLoadMoreRecyclerView recyclerView;
    /**
     * Rows accumulated across pages; the adapter is handed this same list object, so clear/addAll
     * here change what it shows once notifyDataSetChanged runs.
     */
    List<NearbyShop.JsonResultBean.ListBean> mDataList = new ArrayList<>();
    MyAdapter myAdapter;
    private RadioGroup rggroup;
    private RadioButton rg3;
    private RadioButton rg2;
    private RadioButton rg1;
    private HeadLayout headview;
    /**
     * Sort code sent with each request; starts at 0 as the int default and is set to 0, 1 or 2 by
     * the radio group listener.
     */
    private int sort;
    /**
     * Created in a field initializer, so it binds to the thread constructing the activity; every
     * message from the worker thread is routed into doHandlerMessage and applied there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }
    };
    /**
     * Next page to request, 1-based; reset to 1 by refresh and by a sort change, incremented by
     * load-more, and decremented when that page fails.
     */
    private int curPage = 1;

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        switch (msg.what) {
            // arg1 is the page the request used: page 1 replaces the list and any later page
            // appends. E.g. with pages 1 and 2 loaded (20 rows), a refresh reply for page 1 clears
            // and leaves 10.
            case 1411: {//获取街坊成功
                NearbyShop nearbyShop = (NearbyShop) msg.obj;
                if (msg.arg1 == 1) {
                    mDataList.clear();
                    mDataList.addAll(nearbyShop.getJsonResult().getList());
                } else{
                    mDataList.addAll(nearbyShop.getJsonResult().getList());
                }
                myAdapter.setmDataList(mDataList);
                recyclerView.setPullLoadMoreCompleted();
            }
            break;
            // Rollback only for a failed page past 1 that is still current: load-more of page 3
            // failing returns curPage to 2, so the next pull asks for 3 again; if a refresh
            // already reset curPage to 1, arg1 3 no longer matches and nothing changes.
            case 1412:
                recyclerView.setPullLoadMoreCompleted();
                if (msg.arg1 > 1 && msg.arg1 == curPage) {
                    curPage--;
                }
                ToastUtils.showToast(getApplicationContext(), "网络异常");
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData() {
        rggroup = (RadioGroup) findViewById(R.id.rg_group);
        rg3 = (RadioButton) findViewById(R.id.rg_3);
        rg2 = (RadioButton) findViewById(R.id.rg_2);
        rg1 = (RadioButton) findViewById(R.id.rg_1);
        headview = (HeadLayout) findViewById(R.id.head_view);
        recyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.recyclerView);
        // One column makes the grid a plain vertical list.
        recyclerView.setGridLayout(1);
        rggroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A sort change restarts from page 1 with the spinner shown; both reply cases call
                // setPullLoadMoreCompleted to clear it.
                recyclerView.setRefreshing(true);
                curPage = 1;
                switch (checkedId) {
                    case R.id.rb_1:
                        sort = 0;
                        getPageData();
                        break;
                    case R.id.rb_2:
                        sort = 1;
                        getPageData();
                        break;
                    case R.id.rg_3:
                        sort = 2;
                        getPageData();
                        break;
                }
            }
        });
        // Initial load of page 1 with sort 0.
        recyclerView.setRefreshing(true);
        getPageData();
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                getPageData();

            }

            @Override
            public void onLoadMore() {
                // Advanced before the request so getNearByShop copies the new page number; a
                // failed reply may undo this.
                curPage++;
                getPageData();

            }
        });
        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
    }

    private void getPageData() {
        // Location comes from the cache key "locData" with lat/lng held as strings; without a
        // cached location the request is sent with 0,0.
        LocationList.LocBean locBean = (LocationList.LocBean) CacheUtil.get(getApplicationContext()).getAsObject("locData");
        if (locBean != null) {
            // Passing -1 for type and isDecode leaves those keys out of the request; types is
            // always 2.
            getNearByShop(Double.parseDouble(locBean.getLat()),Double.parseDouble(locBean.getLng()), -1,sort,-1,2,mHandler);
        }else {
            getNearByShop(0,0, -1,sort,-1,2,mHandler);
        }
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_near_by_shop;
    }


    /**
     * Any of type, sort, isDecode or types equal to -1 is omitted from the JSON; the reply is
     * always delivered as one message to the given handler.
     */
    public void getNearByShop(final double lat,final double lng,final int  type ,final int sort,final int isDecode,final int types, final Handler mHandler) {
        // Copied before the thread starts so the reply's arg1 names the page actually requested,
        // even if curPage changes in the meantime.
        final int page = curPage;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject json = new JSONObject();
                    json.put("storeId", App.areaId);
                    json.put("username", App.getUserName());
                    json.put("latitude", lat);
                    json.put("longitude", lng);
                    if (type != -1) {
                        json.put("type", type);
                    }
                    if (sort != -1) {
                        json.put("sort", sort);
                    }
                    if (isDecode!=-1){
                        json.put("isDecode",isDecode);
                    }
                    if(types != -1){
                        json.put("types",types);
                    }
                    json.put("page",page);
                    // The inner object is passed through Utils.encodeJsonParam and sent under the
                    // "data" key.
                    obj.put("data", Utils.encodeJsonParam(json));

                    String result = ServiceCore.doAppRequest("goods/getstorelist", obj.toString());
                    NearbyShop nearbyShop = JSON.parseObject(result, NearbyShop.class);
                    // Code 0 posts 1411 with the parsed bean; any other code, or any exception,
                    // posts 1412 with the same page, so each request ends the spinner.
                    if (nearbyShop.getCode() ==0){
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1411;
                        msg.obj = nearbyShop;
                        msg.arg1 = page;
                        mHandler.sendMessage(msg);
                    }else {
                        mHandler.obtainMessage(1412, page, 0).sendToTarget();
                    }

                } catch (Exception e) {
                    mHandler.obtainMessage(1412, page, 0).sendToTarget();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Binds one row per shop: logo, name, and an enter button.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        List<NearbyShop.JsonResultBean.ListBean> mDataList = new ArrayList<>();

        /**
         * Keeps the given reference rather than copying it, then redraws every row.
         */
        public void setmDataList(List<NearbyShop.JsonResultBean.ListBean> mDataList) {
            this.mDataList = mDataList;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_nearby_shop_item, parent, false);
            // Applies AutoLayout's screen-size scaling to the inflated row.
            AutoUtils.auto(inflate);
            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            NearbyShop.JsonResultBean.ListBean listBean = mDataList.get(position);
            Glide.with(holder.entershop.getContext()).load(listBean.getLogoUrl()).into(holder.iamge);
            holder.shiopname.setText(listBean.getNickname());
            // The listener is replaced on each bind and reads the row at the bound position at
            // click time, passing store id, coordinates, name and logo to ShopMainActivity.
            holder.entershop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NearByShopActivity.this, ShopMainActivity.class);
                    intent.putExtra("id",mDataList.get(position).getStoreId());
                    intent.putExtra("lat",mDataList.get(position).getLat());
                    intent.putExtra("lng",mDataList.get(position).getLng());
                    intent.putExtra("storeName",mDataList.get(position).getNickname());
                    intent.putExtra("storeImage",mDataList.get(position).getLogoUrl());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private Button entershop;
            private TextView shiopname;
            private ImageView iamge;

            public MyViewHolder(View itemView) {
                super(itemView);
                entershop = (Button) itemView.findViewById(R.id.enter_shop);
                shiopname = (TextView) itemView.findViewById(R.id.shiop_name);
                iamge = (ImageView) itemView.findViewById(R.id.iamge);
            }
        }
    }
}
