/*
 * Shows the signed-in user's points records in a pull-to-refresh, load-more list. Each refresh or
 * load-more calls getJiFenDetail, which posts a MyRunnable through overTime, sends the request on
 * a new thread, parses the reply with fastjson into JiFenDetail and reports back through mHandler
 * as message 100 or 101. doHandlerMessage, on the main thread, replaces the rows for page 1 or
 * appends later pages, then hands the list to MyAdapter. curPage is the shared page counter:
 * refresh resets it, load-more raises it and a failure lowers it again.
 */
package com.zalterel.Pesticides.ac.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 积分详情
 */

public class JiFenDetailActivity extends BaseActivity {
    private PullLoadMoreRecyclerView mRec;
    private HeadLayout headview;
    MyAdapter myAdapter;
    /**
     * Rows gathered across pages; after the first success the adapter holds this same list object,
     * so what is stored here is what it renders.
     */
    List<JiFenDetail.JsonResultBean.ListBean> mDataList = new ArrayList<>();
    /**
     * Created on the main thread while the activity is constructed, so handleMessage and the UI
     * work in doHandlerMessage run there even though replies come from a worker thread.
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
     * Page most recently requested, starting at 1.
     */
    private int curPage = 1;

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        // 100 (success) delivers data. 101 (failure or non-zero code) stops the loading indicator
        // and steps a load-more page back so it is requested again.
        switch (msg.what) {
            case 101:
                // Example: load-more raised curPage from 2 to 3 and the request failed; it drops
                // back to 2, so the next load-more asks for 3 again. A failed refresh stays at 1.
                if (curPage > 1) {
                    curPage--;
                }
                mRec.setPullLoadMoreCompleted();
                break;
            case 100:
                JiFenDetail jiFenDetail = (JiFenDetail) msg.obj;
                // arg1 carries the page that was requested, so page 1 (a refresh) replaces the old
                // rows and any later page is appended.
                if (msg.arg1 == 1) {
                    mDataList.clear();
                    mDataList.addAll(jiFenDetail.getJsonResult().getList());
                } else {
                    mDataList.addAll(jiFenDetail.getJsonResult().getList());
                }
                // Handing over the same list each time keeps adapter and activity in step;
                // setmDataList also calls notifyDataSetChanged.
                myAdapter.setmDataList(mDataList);
                mRec.setPullLoadMoreCompleted();
                break;
        }
    }

    @Override
    public void initData() {
        mRec = (PullLoadMoreRecyclerView) findViewById(R.id.rec);
        headview = (HeadLayout) findViewById(R.id.head_view);
        myAdapter = new MyAdapter();
        mRec.setAdapter(myAdapter);

        // A grid of one column, which gives a single vertical list.
        mRec.setGridLayout(1);

        // Refresh restarts at page 1; load-more increments curPage before requesting, so curPage
        // names the page being fetched.
        mRec.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                getJiFenDetail(curPage, 0);
            }

            @Override
            public void onLoadMore() {
                curPage++;
                getJiFenDetail(curPage, 1);
            }
        });
        // Called after the listener is registered; setRefreshing(true) shows the loading state for
        // this first load.
        mRec.refresh();
        mRec.setRefreshing(true);

    }

    /**
     * Renders one row per record with title, time and points; it starts with its own empty list
     * until setmDataList replaces it with the activity's list.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        List<JiFenDetail.JsonResultBean.ListBean> mDataList = new ArrayList<>();

        public void setmDataList(List<JiFenDetail.JsonResultBean.ListBean> mDataList) {
            this.mDataList = mDataList;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_jifen_detail_item, parent, false);
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            JiFenDetail.JsonResultBean.ListBean listBean = mDataList.get(position);

            holder.name.setText(listBean.getTypeTitle());
            holder.time.setText(listBean.getAddTime());
            // The double is cast to int, dropping the fraction: 12.7 shows "12" and -3.9 shows
            // "-3". Prefixing "" makes it a String, so setText does not treat the number as a
            // resource id.
            holder.jifennum.setText("" + (int) listBean.getNumber());
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView jifennum;
            private TextView time;
            private TextView name;

            public MyViewHolder(View itemView) {
                super(itemView);
                jifennum = (TextView) itemView.findViewById(R.id.jifen_num);
                time = (TextView) itemView.findViewById(R.id.time);
                name = (TextView) itemView.findViewById(R.id.name);
            }
        }
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_ji_fen_detail;
    }

    MyHandler myHandler;
    MyHandler.MyRunnable run;

    /**
     * Creates a new MyHandler, configures it with this activity, a tag and the list view, and
     * posts a MyRunnable; the worker in getJiFenDetail removes that runnable once the server
     * replies. Each call replaces myHandler and run, so only the latest pair is kept.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "JiFenDetailActivity", mRec, null, null);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    /**
     * Mirrors the reply of user/getintegrallist: code (0 is treated as success), msg, and
     * jsonResult holding counts and this page's records; fastjson fills it through the setters.
     */
    static class JiFenDetail {

        private int code;
        private String msg;
        private JsonResultBean jsonResult;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public JsonResultBean getJsonResult() {
            return jsonResult;
        }

        public void setJsonResult(JsonResultBean jsonResult) {
            this.jsonResult = jsonResult;
        }

        public static class JsonResultBean {

            private int counts;
            private List<ListBean> list;

            public int getCounts() {
                return counts;
            }

            public void setCounts(int counts) {
                this.counts = counts;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One points record; only typeTitle, addTime and number are displayed.
             */
            public static class ListBean {

                private int recordId;
                private int type;
                private int orderId;
                private int integral;
                private Object remarks;
                private String addTime;
                private int xcxid;
                private int userId;
                private double number;
                private double balance;
                private double commission;
                private String typeTitle;

                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public double getBalance() {
                    return balance;
                }

                public void setBalance(double balance) {
                    this.balance = balance;
                }

                public double getCommission() {
                    return commission;
                }

                public void setCommission(double commission) {
                    this.commission = commission;
                }

                public int getIntegral() {
                    return integral;
                }

                public void setIntegral(int integral) {
                    this.integral = integral;
                }

                public double getNumber() {
                    return number;
                }

                public void setNumber(double number) {
                    this.number = number;
                }

                public int getOrderId() {
                    return orderId;
                }

                public void setOrderId(int orderId) {
                    this.orderId = orderId;
                }

                public int getRecordId() {
                    return recordId;
                }

                public void setRecordId(int recordId) {
                    this.recordId = recordId;
                }

                public Object getRemarks() {
                    return remarks;
                }

                public void setRemarks(Object remarks) {
                    this.remarks = remarks;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getTypeTitle() {
                    return typeTitle;
                }

                public void setTypeTitle(String typeTitle) {
                    this.typeTitle = typeTitle;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public int getXcxid() {
                    return xcxid;
                }

                public void setXcxid(int xcxid) {
                    this.xcxid = xcxid;
                }
            }
        }
    }

    /**
     * 用户获取积分详细列表
     * 参数 username  page(页码)  storeId
     */
    public void getJiFenDetail(final int page, final int loadType) {
        // With no signed-in user nothing is requested and no message is sent.
        if (App.sUser == null) {
            return;
        }
        // Runs before the thread starts so that run exists when the worker calls removeCallbacks.
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    JSONObject data = new JSONObject();
                    data.put("username", App.getUserName());
                    data.put("page", page);
                    data.put("storeId", App.areaId);
                    // The inner object (username, page, storeId) is passed through
                    // Utils.encodeJsonParam and sent as the "data" field of the outer JSON.
                    obj.put("data", Utils.encodeJsonParam(data));
                    String url = "user/getintegrallist";
                    String s = ServiceCore.doAppRequest(url, obj.toString());
                    // Reached only after doAppRequest returns; if the request throws, the runnable
                    // stays posted and the catch sends 101.
                    myHandler.removeCallbacks(run);
                    JiFenDetail jiFenDetail = JSON.parseObject(s, JiFenDetail.class);

                    // Any non-zero code becomes a bare 101, so the server's msg is not passed on.
                    if (jiFenDetail.getCode() == 0) {
                        Message apiMessage = mHandler.obtainMessage();
                        apiMessage.what = 100;
                        apiMessage.obj = jiFenDetail;
                        apiMessage.arg1 = page;
                        mHandler.sendMessage(apiMessage);
                    } else {
                        mHandler.sendEmptyMessage(101);
                    }
                } catch (Exception e) {
                    // Failures in the request, in parsing or in reading the parsed result all end
                    // here as 101.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(101);
                }
            }
        }).start();
    }

}
