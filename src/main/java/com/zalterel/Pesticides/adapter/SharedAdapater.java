/*
 * RecyclerView adapter that lists shared-record entries, showing each entry's server time, phone
 * and head image. Rows are inflated from adpter_shared, scaled by AutoUtils, and loaded into a
 * circular image with Glide. The item count is the size of the list given to the constructor.
 */
package com.zalterel.Pesticides.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalterel.Pesticides.Bean.SharedRequestBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.widget.common.CircleImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SharedAdapater extends RecyclerView.Adapter {
    List<SharedRequestBean.JsonResultBean.ListBean> mList;
    Context mContext;
    /**
     * Overwritten on every create and bind, so it holds only the last holder touched, not any
     * particular row.
     */
    MyHolder mMyHolder;



    public SharedAdapater(Context mContext, List<SharedRequestBean.JsonResultBean.ListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_shared,parent,false);
        // Rescales the inflated row's dimensions for the screen, using the AutoLayout
        // configuration that App sets up.
        AutoUtils.auto(v);
        mMyHolder=new MyHolder(v);
        return mMyHolder;
    }

    String hardUrl;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from onCreateViewHolder, which always builds a
        // MyHolder.
        mMyHolder= (MyHolder) holder;

        hardUrl=mList.get(position).getHeadUrl();

        mMyHolder.sharedData.setText(mList.get(position).getServerTime());
        mMyHolder.sharedName.setText(mList.get(position).getPhone());
        Glide.with(mContext).load(mList.get(position).getHeadUrl()).into(mMyHolder.mCircleImageView);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the row's three views once, so binding only sets their content.
     */
    class MyHolder extends RecyclerView.ViewHolder{
          private CircleImageView mCircleImageView;
          private TextView sharedName,sharedData;
        public MyHolder(View itemView) {
            super(itemView);
            mCircleImageView=itemView.findViewById(R.id.iamge_shared);
            sharedName=itemView.findViewById(R.id.text_name);
            sharedData=itemView.findViewById(R.id.text_date);

        }
    }
}
