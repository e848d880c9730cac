/*
 * A bottom sheet that walks the user through a three-level area pick (province, then city, then
 * district), using lists fetched from the server. show() clears the selection and requests the top
 * level with pid 0. Each item click fills the next empty level, and the list is then replaced with
 * that item's children, fetched with its id as pid. getCityList makes the network call on a new
 * thread and posts the outcome to mHandler, which swaps the adapter data on the handler's thread.
 * Tapping the province or city header steps back to that level, and picking a district stores it
 * and dismisses the dialog, leaving the three choices readable through the getters.
 */
package com.zalterel.Pesticides.ac.user.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalterel.Pesticides.Bean.LocationList;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectAreaDialog extends Dialog {
    private static final String TAG ="SelectAreaDialog" ;
    private RelativeLayout prelayout;
    private RelativeLayout citylayout;
    private RelativeLayout distlayout;
    private RecyclerView arearec;
    /**
     * Holds the current selection for each level, where null means that level is still open. Which
     * of these is null decides what an item click means.
     */
    LocationList.LocBean mCurPre,mCurCity,mCurDist;
    MySmallItemAdapter itemAdapter;
    private TextView pretv;
    private TextView citytv;
    private TextView disttv;
    private TextView title;
    /**
     * The list currently shown. It is replaced with a new list rather than changed in place, and
     * the same reference is handed to the adapter.
     */
    List<LocationList.LocBean> mDataList=new ArrayList<>();
    /**
     * An optional progress dialog that is closed when a response arrives. It is only dismissed
     * when it is non-null.
     */
    Dialog dialog;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Success: msg.obj carries the parsed List of LocBean for the requested pid.
                case 20000:
                    mDataList = (List<LocationList.LocBean>) msg.obj;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    itemAdapter.setmData(mDataList);
                    break;
                // The server returned a code other than 0, so the list is emptied.
                case 20001:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    mDataList = new ArrayList<>();
                    itemAdapter.setmData(mDataList);
                    break;
                // The request or the parsing threw, so the list is emptied. The progress dialog is
                // not touched on this path.
                case 20002:
                    mDataList = new ArrayList<>();
                    itemAdapter.setmData(mDataList);
                    break;

            }

        }
    };

    public SelectAreaDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_select_area);
        distlayout = findViewById(R.id.dist_layout);
        citylayout = findViewById(R.id.city_layout);
        prelayout = findViewById(R.id.pre_layout);
        disttv = findViewById(R.id.dist_tv);
        arearec = findViewById(R.id.area_rec);
        citytv = findViewById(R.id.city_tv);
        pretv = findViewById(R.id.pre_tv);
        title = findViewById(R.id.title);
        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        arearec.setLayoutManager(layoutManager);

        prelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only once a province has been chosen. It clears the province and city,
                // blanks the lower headers and reloads the province list with pid 0.
                if(mCurPre!=null){
                    pretv.setText("请选择");
                    pretv.setTextColor(Color.parseColor("#C60101"));
                    citytv.setText("");
                    disttv.setText("");
                    mCurPre=null;
                    mCurCity=null;
                    getCityList(0,mHandler);
                }
            }
        });

        citylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the province but reopens the city level by reloading that province's
                // children. mCurPre is set whenever mCurCity is, because a city can only be picked
                // after a province.
                if(mCurCity!=null){
                    pretv.setText(mCurPre.getName());
                    pretv.setTextColor(Color.parseColor("#666666"));
                    citytv.setText("请选择");
                    citytv.setTextColor(Color.parseColor("#C60101"));
                    disttv.setText("");
                    mCurCity=null;
                    getCityList(mCurPre.getId(),mHandler);
                }
            }
        });


        // Clicking the district header does nothing.
        distlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // This must run before any getCityList result arrives, because mHandler calls
        // itemAdapter.setmData, which would throw NullPointerException on a null adapter.
        initData();


        // 设置window属性
        android.view.WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Makes the sheet full width and anchors it to the bottom.
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;

        getWindow().setAttributes(attributes);
    }


    private void initData() {
        itemAdapter = new MySmallItemAdapter();
        arearec.setAdapter(itemAdapter);

    }


    public LocationList.LocBean getmCurPre() {
        return mCurPre;
    }

    public LocationList.LocBean getmCurCity() {
        return mCurCity;
    }

    public LocationList.LocBean getmCurDist() {
        return mCurDist;
    }

    public RelativeLayout getPrelayout() {
        return prelayout;
    }

    public RelativeLayout getCitylayout() {
        return citylayout;
    }

    public RelativeLayout getDistlayout() {
        return distlayout;
    }

    @Override
    public void show() {
        // Every show starts over: all three levels are cleared, the headers go back to the prompt
        // state and the province list is fetched again with pid 0, so an earlier pick is not kept.
        super.show();
        pretv.setText("请选择");
        pretv.setTextColor(Color.parseColor("#C60101"));
        citytv.setText("");
        citytv.setTextColor(Color.parseColor("#666666"));
        disttv.setTextColor(Color.parseColor("#666666"));
        disttv.setText("");
        mCurPre=null;
        mCurCity=null;
        mCurDist=null;
        getCityList(0,mHandler);
    }


    /**
     * The adapter for the current level's list. Its click handler advances the selection state
     * held by the outer dialog.
     */
    class MySmallItemAdapter extends RecyclerView.Adapter<MySmallItemAdapter.MyViewHolder> {


        private List<LocationList.LocBean> mData = new ArrayList<>();

        /**
         * Replaces the list reference and redraws every row. mData must not be null, because its
         * size is logged first.
         */
        public void setmData(List<LocationList.LocBean> mData) {
            LogUtil.i(TAG, "setmData: "+mData.size());
            this.mData = mData;
            LogUtil.i(TAG, "setmData: ");
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_area_item, parent, false);
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // listBean is captured at bind time, so a click acts on the item that was bound to
            // this holder.
            final LocationList.LocBean listBean = mData.get(position);
            holder.name.setText(listBean.getName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores clicks on a holder that is no longer attached to an adapter
                    // position, such as during the rebind after a new list is set.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // With no province yet, this item becomes the province. The list is cleared at
                    // once so stale entries cannot be tapped while its cities load.
                    if(mCurPre==null){
                        mCurPre=listBean;
                        pretv.setText(mCurPre.getName());
                        pretv.setTextColor(Color.parseColor("#666666"));
                        citytv.setText("请选择");
                        citytv.setTextColor(Color.parseColor("#C60101"));
                        mDataList = new ArrayList<>();
                        itemAdapter.setmData(mDataList);
                        getCityList(listBean.getId(),mHandler);
                        return;
                    }
                    // With a province set but no city, this item becomes the city and its
                    // districts are requested.
                    if(mCurCity==null){
                    mCurCity=listBean;
                    pretv.setText(mCurPre.getName());
                    pretv.setTextColor(Color.parseColor("#666666"));
                    citytv.setText(mCurCity.getName());
                    citytv.setTextColor(Color.parseColor("#666666"));
                    disttv.setText("请选择");
                    disttv.setTextColor(Color.parseColor("#C60101"));
                    mDataList = new ArrayList<>();
                    itemAdapter.setmData(mDataList);
                    getCityList(listBean.getId(),mHandler);
                    return;
                    }

                    // With both levels set, this item is the district. The selection is complete,
                    // the dialog closes and nothing further is fetched.
                    if(mCurCity!=null){
                        mCurDist=listBean;
                        SelectAreaDialog.this.dismiss();

                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView name;

            public MyViewHolder(View itemview) {
                super(itemview);
                name = itemview.findViewById(R.id.name);
            }
        }

    }

    //获取城市列表数据 0代表获取省级列表,父ID为0,后面参数传对应的点击的item父ID
    public static void getCityList(final int pid, final Handler mhandler) {
        // Runs the request off the calling thread. pid 0 asks for the top level; any other value
        // asks for the children of the area with that id. Each path posts one message: 20000 with
        // the list, 20001 when code is not 0, or 20002 on any exception, such as a missing JSON
        // field.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject data = new JSONObject();
                    JSONObject param = new JSONObject();
                    // The request body is {"data":{storeId, username, pid, type:0}}, sent to
                    // user/getarealist.
                    param.put("storeId", App.areaId);
                    param.put("username", App.getUserName());
                    param.put("pid", pid);
                    param.put("type", 0);
                    data.put("data", param);
                    String result = ServiceCore.doAppRequest("user/getarealist", data.toString());
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code 0 counts as success, and the entries are then read from
                    // jsonResult.list.
                    if (jsonObject.getInt("code") == 0) {
                        JSONObject jsonResult = jsonObject.getJSONObject("jsonResult");
                        List<LocationList.LocBean> locBeans = new ArrayList<>();
                        JSONArray jsonArray = jsonResult.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each entry is serialized again and mapped onto LocBean with
                            // fastjson, so the response field names must match the bean's
                            // properties.
                            LocationList.LocBean locBean = JSON.parseObject(jsonArray.getJSONObject(i).toString(), LocationList.LocBean.class);
                            locBeans.add(locBean);
                        }
                        Message message = mhandler.obtainMessage();
                        message.what = 20000;
                        message.obj = locBeans;
                        mhandler.sendMessage(message);
                    } else {
                        mhandler.sendEmptyMessage(20001);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mhandler.sendEmptyMessage(20002);
                }
            }
        }).start();
    }
}
