/*
 * Shows a pull-to-refresh screen of farms from the "farm/datatraceability" request: topped farms
 * fill an auto-playing image banner and the rest fill a vertical list of rating cards. initData
 * binds the views, attaches the list adapter and starts the first fetch; getData runs the request
 * on a worker thread and posts either message 100 with the parsed SuYuanBean or message 500 with
 * an error text to mHandler. doHandlerMessage then runs on the main thread, stops the spinner and
 * refills the banner and list. Tapping a banner slot or a card opens MyFarmDetailsActivity with
 * that farm's id and name.
 */
package com.zalterel.Pesticides.ac.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zalterel.Pesticides.Bean.SuYuanBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.MLImageView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 溯源
 */
public class SuYuanActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Banner top_banner;
    private RecyclerView  top_recycleView;
    private RecyclerView bottom_recycleView;
    private SwipeRefreshLayout mSwipeLayout;
    private LocalImageLoader mImageLoader;
    private LinearLayout ll_containt;
    /**
     * Replaced by the response's list on every successful fetch, so it only ever holds the latest
     * topped farms.
     */
    private List<SuYuanBean.JsonResultBean.ToppingListBean> toppingListBeans = new ArrayList<>();//置顶
    private List<SuYuanBean.JsonResultBean.UnToppingListBean> unToppingListBeans = new ArrayList<>() ;
    private BottomBannerAdapter bottomBannerAdapter;
    private SuYuanBean suYuanBean;
    /**
     * These three lists are parallel and rebuilt together on each response: index i of each
     * describes the same topped farm.
     */
    private List<String> topBannerImageList;
    private List<String> topBannerTitleList;
    private List<Integer> farmIdList;

    /**
     * Created without a Looper, so it binds to the thread that constructs the activity, the main
     * thread; worker-thread messages are therefore handled where views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        // Message 100 carries a SuYuanBean and 500 carries a String error; any other code only
        // reaches the base class.
        switch (msg.what) {
            case 500:
                // Both outcomes end the refresh spinner that initData or onRefresh turned on.
                mSwipeLayout.setRefreshing(false);
                ToastUtils.showToast(SuYuanActivity.this,(String)msg.obj);
                break;
            case  100:
                mSwipeLayout.setRefreshing(false);
                suYuanBean = (SuYuanBean) msg.obj;
                // The adapter receives this list reference itself and redraws all rows.
                unToppingListBeans = suYuanBean.getJsonResult().getUnToppingList();
                bottomBannerAdapter.setmData(unToppingListBeans);
                toppingListBeans = suYuanBean.getJsonResult().getToppingList();
                // With no topped farms the ll_containt section is hidden and the banner lists are
                // left as they were.
                if (toppingListBeans.size() == 0){
                    ll_containt.setVisibility(View.GONE);
                }else {
                    ll_containt.setVisibility(View.VISIBLE);
                    // Fresh lists are built instead of clearing the old ones, so the banner gets
                    // new list objects each time.
                    topBannerImageList = new ArrayList<>();
                    topBannerTitleList = new ArrayList<>();
                    farmIdList = new ArrayList<>();
                    for (SuYuanBean.JsonResultBean.ToppingListBean toppingListBean : toppingListBeans){
                        // Only the first banner image of each farm is shown; a farm without one
                        // gets an empty slot. The three lists are filled in the same order,
                        // so a banner position indexes the matching title and farm id.
                        topBannerImageList.add(toppingListBean.getFarmBanner() == null || toppingListBean.getFarmBanner().isEmpty()
                                ? null : toppingListBean.getFarmBanner().get(0));
                        topBannerTitleList.add(toppingListBean.getFarmName());
                        farmIdList.add(toppingListBean.getId());
                    }
                    // The banner is reconfigured and restarted on every response that has topped
                    // farms.
                    initTopBanner(topBannerImageList,topBannerTitleList);
                }
                break;
        }
    }

    @Override
    public void initData() {
        top_recycleView = (RecyclerView)findViewById(R.id.top_recycleView);
        bottom_recycleView = (RecyclerView)findViewById(R.id.bottom_recycleView);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        top_banner = (Banner)findViewById(R.id.top_banner);
        ll_containt = (LinearLayout)findViewById(R.id.ll_containt);
        LinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getApplication());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        bottomBannerAdapter = new BottomBannerAdapter();
        bottom_recycleView.setLayoutManager(linearLayoutManager);
        bottom_recycleView.setAdapter(bottomBannerAdapter);

        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // The pull distance in pixels needed before onRefresh fires.
        mSwipeLayout.setDistanceToTriggerSync(100);
        // Shown before the first fetch so the user sees loading until message 100 or 500 arrives.
        mSwipeLayout.setRefreshing(true);
        getData(mHandler);
    }

    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(true);
        getData(mHandler);
    }

    /**
     * Configures and starts the top banner with one image and title per slot; a click at position
     * p reads farmIdList and topBannerTitleList at p, which relies on doHandlerMessage filling all
     * three lists in the same order.
     */
    public void initTopBanner(List<String> topBannerImageList, List<String> topBannerTitleList){

        mImageLoader = new LocalImageLoader();
        top_banner.setBannerStyle(5);
        top_banner.setImageLoader(mImageLoader);
        top_banner.setBannerAnimation(Transformer.ZoomOutSlide);
        // Each slide stays 3500 ms before auto-play moves on.
        top_banner.setDelayTime(3500);
        top_banner.isAutoPlay(true);
        top_banner.setIndicatorGravity(BannerConfig.CENTER);
        top_banner.setBannerTitles(topBannerTitleList);
        top_banner.setImages(topBannerImageList);
        top_banner.setOnBannerListener(new OnBannerListener()
        {
            @Override
            public void OnBannerClick(int position) {

                Intent intent = new Intent(SuYuanActivity.this,MyFarmDetailsActivity.class);
                intent.putExtra("farmId",(Serializable) farmIdList.get(position));
                intent.putExtra("farmName",topBannerTitleList.get(position));
                startActivity(intent);
            }
        });
        top_banner.start();
    }

    /**
     * Builds a body of the form {"data":{"storeId":App.areaId,"username":...}} and posts the
     * outcome to the given handler; the parameter shadows the field of the same name.
     */
    public void getData(Handler mHandler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject requestJson = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    //请求数据
                    jsonObject.put("storeId", App.areaId);
                    jsonObject.put("username", App.getUserName());
                    requestJson.put("data", jsonObject);
                    //获取请求结果
                    String result = ServiceCore.doAppRequest("farm/datatraceability", requestJson.toString());
                    // The response is parsed twice: org.json for the error "msg" field and
                    // fastjson for the typed bean. Text that is not JSON throws here and ends in
                    // message 500.
                    JSONObject jsonObject1 = new JSONObject(result);
                    SuYuanBean suYuanBean = JSON.parseObject(result,SuYuanBean.class);
                    int code = suYuanBean.getCode();
                    // A code of 0 is treated as success; any other code shows the server's
                    // message.
                    if (code == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.obj = suYuanBean;
                        msg.what = 100;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = mHandler.obtainMessage();
                        // getString throws if "msg" is absent; the catch below then logs it and
                        // posts message 500 with the exception text.
                        msg.obj = jsonObject1.getString("msg");
                        msg.what = 500;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = mHandler.obtainMessage();
                    // The toast then shows the exception's class name and message.
                    msg.obj = e.toString();
                    msg.what = 500;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        // Supplies this screen's layout resource id to the base activity.
        return R.layout.activity_su_yuan;
    }

    /**
     * Binds each untopped farm to a card; mData starts empty so the list shows no rows before the
     * first response.
     */
    class BottomBannerAdapter extends RecyclerView.Adapter<BottomBannerAdapter.BottomBannerHolder>{
        private List<SuYuanBean.JsonResultBean.UnToppingListBean> mData = new ArrayList<>();

        /**
         * Swaps in the new list and redraws every row.
         */
        public void setmData(List<SuYuanBean.JsonResultBean.UnToppingListBean> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public BottomBannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // The item layout holds two card variants; this adapter only ever shows the second.
            View view = inflater.inflate(R.layout.adapter_suyuan_top_item,parent,false);
            AutoUtils.auto(view);
            return new BottomBannerHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BottomBannerHolder holder, int position) {
            final SuYuanBean.JsonResultBean.UnToppingListBean  dataBean = mData.get(position);
            // Both visibilities are set on every bind so a recycled row always shows the same
            // variant.
            holder.rl_containt1.setVisibility(View.GONE);
            holder.rl_containt2.setVisibility(View.VISIBLE);
            // Like the top banner, this uses the first image, if the farm has one.
            Glide.with(SuYuanActivity.this).load(dataBean.getFarmBanner() == null || dataBean.getFarmBanner().isEmpty()
                    ? null : dataBean.getFarmBanner().get(0)).into(holder.unTopImage);
            holder.unTopFarmName.setText(dataBean.getFarmName());
            // The three bars show the farm, pesticide-residue and land evaluations, cast to float
            // for RatingBar.
            holder.farmEvaluation.setRating((float) dataBean.getFarmEvaluate());
            holder.pesticideEvaluation.setRating((float) dataBean.getPesticideResidues());
            holder.soilEvaluation.setRating((float) dataBean.getLandEvaluate());
            // The listener is set again on each bind so a recycled row opens the farm it now
            // shows.
            holder.rl_containt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SuYuanActivity.this,MyFarmDetailsActivity.class);
                    intent.putExtra("farmId",dataBean.getId());
                    intent.putExtra("farmName",dataBean.getFarmName());
                    startActivity(intent);
                }
            });
        }


        @Override
        public int getItemCount() {
            return mData.size() == 0 ? 0 : mData.size();
        }

        /**
         * Looks up the card's views once per inflated row so binding does no further searches.
         */
        class BottomBannerHolder extends RecyclerView.ViewHolder{
            private MLImageView unTopImage;
            private RatingBar farmEvaluation,pesticideEvaluation,soilEvaluation;
            private TextView  unTopFarmName;
            private RelativeLayout rl_containt1,rl_containt2;
            public BottomBannerHolder(View itemView) {
                super(itemView);
                unTopImage = (MLImageView) itemView.findViewById(R.id.unTopImage);
                farmEvaluation = (RatingBar)itemView.findViewById(R.id.farmEvaluation);
                pesticideEvaluation = (RatingBar)itemView.findViewById(R.id.pesticideEvaluation);
                soilEvaluation = (RatingBar)itemView.findViewById(R.id.soilEvaluation);
                unTopFarmName = (TextView)itemView.findViewById(R.id.unTopFarmName);
                rl_containt1 = (RelativeLayout)itemView.findViewById(R.id.rl_containt1);
                rl_containt2= (RelativeLayout)itemView.findViewById(R.id.rl_containt2);

            }
        }
    }

    /**
     * The banner calls displayImage for each slot with the path from setImages; null paths from
     * farms without images are passed to Glide unchanged. The application context ties the load to
     * the app's lifecycle rather than this activity's.
     */
    private class LocalImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }
    }

}
