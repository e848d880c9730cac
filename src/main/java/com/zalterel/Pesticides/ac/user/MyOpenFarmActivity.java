/*
 * Shows the user's farms from "farm/myfarms" in a pull-to-refresh list, lets the user highlight
 * one row, and sends the chosen farm with the barcode from the starting intent to "farm/usegoods".
 * Both requests run on new background threads and report back through mHandler, which passes each
 * message to doHandlerMessage. farmId is the state they share: the row click handler sets it, the
 * use button and confirmUse read it, and each successful list load resets it to 0. A farm must
 * therefore be picked after the latest load before the use request can be sent.
 */
package com.zalterel.Pesticides.ac.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zalterel.Pesticides.Bean.MyOpenFarmBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyOpenFarmActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Log tag for the debug line confirmUse writes before its request.
     */
    private static final String TAG = "MyOpenFarmActivity";

    private RecyclerView recyclerView;
    private FarmListAdapter adapter;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Latest successful list response; the adapter is given its inner list directly, not a copy.
     */
    private MyOpenFarmBean myOpenFarmBean;
    private TextView tv_use;

    /**
     * Read from the "barCode" intent extra and sent unchanged with the use request; null if the
     * extra was not supplied.
     */
    private String barCode;
    /**
     * Id of the highlighted farm, or 0 when no row has been tapped since the last list load.
     */
    private int farmId = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * worker-thread results are handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };

    @Override
    public void doHandlerMessage(Message msg) {
        // Base class handling runs before the codes below are checked.
        super.doHandlerMessage(msg);
        // Message codes: 100 means the list loaded, 200 means the use was accepted (toast, then
        // close), 500 shows the server's msg or a request failure. Only 100 and 500 stop the refresh spinner.
        switch (msg.what) {
            case 500:
                mSwipeLayout.setRefreshing(false);
                ToastUtils.showToast(MyOpenFarmActivity.this, (String) msg.obj);
                break;
            case 100:
                mSwipeLayout.setRefreshing(false);
                myOpenFarmBean = (MyOpenFarmBean) msg.obj;
                // Cleared because the new list replaces the rows the old id was picked from, so
                // the use button asks for a fresh pick.
                farmId = 0;
                // The adapter keeps this list reference, including each bean's selected flag.
                adapter.setmData(myOpenFarmBean.getJsonResult().getList());
                break;
            case 200:
                ToastUtils.showToast(MyOpenFarmActivity.this, (String) msg.obj);
                finish();
                break;
        }
    }

    @Override
    public void initData() {

        // Read once in initData; confirmUse sends whatever value is here, including null.
        barCode = getIntent().getStringExtra("barCode");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tv_use = (TextView) findViewById(R.id.tv_use);

        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // Pull distance, in pixels, needed before onRefresh fires.
        mSwipeLayout.setDistanceToTriggerSync(100);

        adapter = new FarmListAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplication());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 means no row of the current list has been tapped yet; farmId is only set to a
                // farm by the row click handler.
                if (farmId == 0) {
                    ToastUtils.showToast(context, "请选择农场");
                    return;
                }
                // farmId is read again on the worker thread when confirmUse builds its request
                // body.
                confirmUse(mHandler);
            }
        });

        // First load when the screen opens; later loads come from onRefresh.
        getData(mHandler);
    }

    /**
     * Runs the request on a new thread. Code 0 posts 100 with the bean; any other code posts 500
     * with the server's msg. If an exception is thrown, 500 is posted with a request-failure message.
     */
    public void getData(final Handler mHandler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Body shape is {"data":{"storeId":..., "username":...}}, with both values
                    // read from App at send time.
                    JSONObject obj = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());

                    obj.put("data", data);

                    String res = ServiceCore.doAppRequest("farm/myfarms", obj.toString());

                    // Parsed separately from the bean so the failure branch can read "msg" from
                    // the raw response.
                    JSONObject jsonObject = new JSONObject(res);
                    // fastjson maps the same text to the bean whose code picks the branch below.
                    MyOpenFarmBean myOpenFarmBean = JSON.parseObject(res, MyOpenFarmBean.class);


                    switch (myOpenFarmBean.getCode()) {
                        case 0:
                            Message msg = mHandler.obtainMessage();
                            msg.obj = myOpenFarmBean;
                            msg.what = 100;
                            mHandler.sendMessage(msg);
                            break;
                        default:
                            Message msg2 = mHandler.obtainMessage();
                            msg2.obj = jsonObject.getString("msg");
                            msg2.what = 500;
                            mHandler.sendMessage(msg2);
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // obtainMessage(what, obj) sets the code and payload in one call, so the UI
                    // sees the same 500 path as a server error.
                    mHandler.sendMessage(mHandler.obtainMessage(500, "网络异常"));
                }
            }
        }).start();
    }

    /**
     * Sends farmId and barCode to "farm/usegoods" on a new thread. Code 0 posts 200 with the
     * server's msg, so the activity toasts and closes; any other code or an exception posts 500,
     * which toasts and leaves the screen open for another try.
     */
    public void confirmUse(final Handler mHandler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    JSONObject obj = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    // farmId is the value of the field when this line runs, not when the button
                    // was tapped.
                    data.put("farmId", farmId);
                    data.put("barCode", barCode);
                    obj.put("data", data);

                    Log.d(TAG, "farmId: " + farmId
                            + ", barCode: " + barCode);

                    String res = ServiceCore.doAppRequest("farm/usegoods", obj.toString());
                    JSONObject jsonObject = new JSONObject(res);

                    // The code is read as a string and then parsed, so numeric and quoted codes
                    // both work. A non-numeric code throws and 500 is posted with a request-failure message.
                    Integer code = Integer.valueOf(jsonObject.getString("code"));
                    switch (code) {
                        case 0:
                            Message msg = mHandler.obtainMessage();
                            msg.obj = jsonObject.getString("msg");
                            msg.what = 200;
                            mHandler.sendMessage(msg);
                            break;
                        default:
                            Message msg2 = mHandler.obtainMessage();
                            msg2.obj = jsonObject.getString("msg");
                            msg2.what = 500;
                            mHandler.sendMessage(msg2);
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendMessage(mHandler.obtainMessage(500, "网络异常"));
                }
            }
        }).start();
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        // Layout resource id, handed to the base class as an Object.
        return R.layout.activity_my_open_farm;
    }

    @Override
    public void onRefresh() {
        // Pull gesture reloads page data; the spinner stops when 100 or 500 arrives.
        getData(mHandler);
    }

    class FarmListAdapter extends RecyclerView.Adapter<FarmListAdapter.FarmListHolder> {

        /**
         * Starts as an empty list so getItemCount works before the first load.
         */
        private List<MyOpenFarmBean.JsonResultBean.ListBean> mData = new ArrayList<>();

        public void setmData(List<MyOpenFarmBean.JsonResultBean.ListBean> data) {
            // Stores the caller's list reference; selection flags set later live on those same
            // beans.
            this.mData = data;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public FarmListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_suyuan_top_item, parent, false);
            // Applies the AutoLayout library's screen scaling to the freshly inflated row.
            AutoUtils.auto(view);
            return new FarmListHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FarmListHolder holder, int position) {

            final MyOpenFarmBean.JsonResultBean.ListBean dataBean = mData.get(position);

            // The row layout holds two containers; this list shows only the second.
            holder.rl_containt1.setVisibility(View.GONE);
            holder.rl_containt2.setVisibility(View.VISIBLE);

            // Both branches set a colour because holders are reused, so a recycled row must drop
            // an old highlight.
            if (dataBean.isSelected()) {
                holder.rl_containt2.setBackgroundColor(getResources().getColor(R.color.bgColor11));
            } else {
                holder.rl_containt2.setBackgroundColor(getResources().getColor(R.color.white));
            }

            //农场图片
            Glide.with(MyOpenFarmActivity.this).load(dataBean.getFarmBanner() == null || dataBean.getFarmBanner().isEmpty()
                    ? null : dataBean.getFarmBanner().get(0)).into(holder.unTopImage);
            //农场名字
            holder.unTopFarmName.setText(dataBean.getFarmName());

            //综合评分
            holder.farmEvaluation.setRating((float) dataBean.getFarmEvaluate());
            // All three rating bars show the same farmEvaluate value.
            holder.pesticideEvaluation.setRating((float) dataBean.getFarmEvaluate());
            holder.soilEvaluation.setRating((float) dataBean.getFarmEvaluate());

            holder.rl_containt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 单选
                    for (MyOpenFarmBean.JsonResultBean.ListBean bean : mData) {
                        bean.setSelected(false);
                    }
                    dataBean.setSelected(true);

                    // After every flag is cleared and this one set, farmId tracks the highlighted
                    // row, and notifyDataSetChanged rebinds all rows so the previous highlight
                    // turns white.
                    farmId = dataBean.getId();
                    notifyDataSetChanged();

                }
            });

        }

        @Override
        public int getItemCount() {
            // Both branches return the list size, so an empty list gives 0 rows.
            return mData.size() == 0 ? 0 : mData.size();
        }

        class FarmListHolder extends RecyclerView.ViewHolder {
            private ImageView unTopImage;
            private TextView unTopFarmName;
            private RatingBar farmEvaluation, pesticideEvaluation, soilEvaluation;
            private RelativeLayout rl_containt1, rl_containt2;

            public FarmListHolder(View itemView) {
                super(itemView);
                unTopImage = (ImageView) itemView.findViewById(R.id.unTopImage);
                farmEvaluation = (RatingBar) itemView.findViewById(R.id.farmEvaluation);
                pesticideEvaluation = (RatingBar) itemView.findViewById(R.id.pesticideEvaluation);
                soilEvaluation = (RatingBar) itemView.findViewById(R.id.soilEvaluation);
                unTopFarmName = (TextView) itemView.findViewById(R.id.unTopFarmName);
                rl_containt1 = itemView.findViewById(R.id.rl_containt1);
                rl_containt2 = itemView.findViewById(R.id.rl_containt2);
            }
        }
    }
}
