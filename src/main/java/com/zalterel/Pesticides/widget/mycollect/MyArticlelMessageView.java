/*
 * Shows the user's favourited articles as a paged, pull-to-refresh list, opening an article's
 * detail screen when a row is tapped. The constructor builds the list and requests page 1.
 * getMyCollectArt fetches a page on a background thread and posts the result to mHandler. mHandler
 * runs on the thread that built the view, merges each page into mDataList and passes it to the
 * adapter. curPage is shared by the pull listener and the handler, and the alive flag set in
 * onDestroy stops late responses from touching the views.
 */
package com.zalterel.Pesticides.widget.mycollect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.zalterel.Pesticides.Bean.collectcontent;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.BigLectureHall.BigHallDetailActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.main_tab.BaseMainView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyArticlelMessageView extends BaseMainView {
    /**
     * One-based number of the last page requested; it is moved forward before a fetch and moved
     * back when that fetch fails.
     */
    private int curPage = 1;
    private Context context;

    public MyArticlelMessageView(Context context) {
        super(context);
        this.context = context;
        // mHandler is already set here, because field initializers run before the constructor body
        // even though the field is declared further down.
        rec = new PullLoadMoreRecyclerView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rec.setLayoutParams(params);
        addView(rec);
        myAdapter = new MyAdapter();
        rec.setAdapter(myAdapter);
        // Sets the list to a single column.
        rec.setGridLayout(1);
        rec.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, which the handler takes as "replace the
                // list" rather than "append".
                curPage = 1;
                getMyCollectArt(curPage,mHandler);
            }

            @Override
            public void onLoadMore() {
                curPage++;
                getMyCollectArt(curPage,mHandler);
            }
        });
        getMyCollectArt(curPage, mHandler);
    }

    /**
     * Set to false in onDestroy so responses from threads still running are dropped instead of
     * updating views that have been torn down.
     */
    boolean alive = true;

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        alive = false;
    }

    PullLoadMoreRecyclerView rec;
    List<collectcontent.JsonResultBean.ListBean> mDataList = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!alive) {
                return;
            }
            switch (msg.what) {
                case 100:
                    collectcontent data = (collectcontent) msg.obj;
                    // arg1 carries the page number. Page 1 replaces the list with the server's
                    // list object, and later pages are appended to that same list.
                    if (msg.arg1 == 1) {
                        mDataList.clear();
                        mDataList = data.getJsonResult().getList();
                    } else {
                        mDataList.addAll(data.getJsonResult().getList());
                    }
                    // Ends the refresh or load-more indicator in both the success and the failure
                    // case.
                    rec.setPullLoadMoreCompleted();
                    myAdapter.setData(mDataList);
                    break;
                case 101:
                    int s = msg.arg1;
                    // Undoes the increment from onLoadMore so the next pull asks for the same page
                    // again. For example, a failed page 3 puts curPage back to 2, and the next
                    // load-more asks for 3 again. Page 1 is never lowered.
                    if (curPage > 1) {
                        curPage--;
                    }
                    rec.setPullLoadMoreCompleted();
                    break;
                default:
                    break;
            }
        }
    };
    MyAdapter myAdapter;

    /**
     * Static and view-independent; the caller supplies the handler that receives message 100 with
     * the parsed bean and the page, or 101 on failure.
     */
    public static void getMyCollectArt(final int page, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    {
                        JSONObject object = new JSONObject();
                        object.put("storeId", App.areaId);
                        object.put("username", App.getUserName());
                        object.put("page", page);
                        // The store id, user name and page go into an inner object, which is
                        // encoded and sent as the "data" field of the outer request.
                        jsonObject.put("data", Utils.encodeJsonParam(object));
                    }
                    String s = ServiceCore.doAppRequest("archive/getmyfavorite", jsonObject.toString());
                    LogUtil.i("ExchangeGoodsBean", "obj:" + jsonObject.toString() + ",s:" + s);
                    collectcontent bean = JSON.parseObject(s,collectcontent.class);
                    // Only a response code of 0 counts as success; any other code is reported the
                    // same way as an exception.
                    if (bean.getCode()==0) {
                        Message message = handler.obtainMessage();
                        message.what = 100;
                        message.obj = bean;
                        message.arg1 = page;
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(101);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while building, sending or parsing the request is reported as
                    // 101, so the loading indicator is still stopped.
                    handler.sendEmptyMessage(101);
                }
            }
        }).start();
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        List<collectcontent.JsonResultBean.ListBean> data = new ArrayList<>();

        public void setData(List<collectcontent.JsonResultBean.ListBean> data) {
            // Keeps the caller's list reference rather than a copy, so later appends to mDataList
            // are seen here after the next notify.
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_collect_commodity_item, parent, false);
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.tv_title.setText(data.get(position).getTitle());
            holder.tv_adress.setText(data.get(position).getSummary());
            Glide.with(context).load(data.get(position).getPicUrl()).into(holder.img_icon);
            // The listener reads the position captured when the row was bound and passes that
            // item's id to the detail screen under the "id" extra.
            holder.rela_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, BigHallDetailActivity.class);
                    intent.putExtra("id" , data.get(position).getId());
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView img_icon;
            private TextView tv_title;
            private TextView tv_adress;
            private RelativeLayout rela_content;

            public MyViewHolder(View itemView) {
                super(itemView);
                img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_adress = (TextView) itemView.findViewById(R.id.tv_adress);
                rela_content = (RelativeLayout) itemView.findViewById(R.id.rela_content);
            }
        }
    }
}
