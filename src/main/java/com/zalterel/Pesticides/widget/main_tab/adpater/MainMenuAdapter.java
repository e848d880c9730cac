/*
 * Binds a list of menu entries to a RecyclerView, each row showing an icon loaded by Glide and a
 * name. The whole list is swapped in through updata, which triggers a full rebind. A tap opens
 * ShareMoneyActivity when the entry's name matches a fixed literal, and otherwise hands the
 * entry's URL to StartUtil.toTarget.
 */
package com.zalterel.Pesticides.widget.main_tab.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalterel.Pesticides.Bean.MainPageBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.shareformoney.ShareMoneyActivity;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.StartUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MyViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before the first updata call.
     */
    List<MainPageBean.JsonResultBean.MenuBean.ListBean> mDataList = new ArrayList<>();
    Context mContext;
    private static final String TAG = "MainMenuAdapter";

    public MainMenuAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list reference as is, so later edits to that list show only after another
     * notify call; the list must be non-null because getItemCount reads its size.
     */
    public void updata(List<MainPageBean.JsonResultBean.MenuBean.ListBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_menu_item, parent, false);
        // Rescales the inflated row's dimensions through AutoUtils so the layout fits the screen;
        // this runs once per created holder, not on every bind.
        AutoUtils.auto(view);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MainPageBean.JsonResultBean.MenuBean.ListBean tuiJianShangPins = mDataList.get(position);

        RequestOptions options = new RequestOptions();
        // Caches both source and transformed images on disk and center-crops the icon to fill its
        // ImageView.
        options.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
        Glide.with(mContext).asBitmap().apply(options).load(tuiJianShangPins.getMenuImg()).into(holder.iamge);

        holder.name.setText(tuiJianShangPins.getMenuName());
        // A fresh listener is set on every bind so a recycled row always acts on the entry it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exact match of the name literal opens the share screen; every other
                // entry is routed by its menu URL.
                if (tuiJianShangPins.getMenuName().equals("分享有金")) {
                    mContext.startActivity(new Intent(mContext, ShareMoneyActivity.class));
                } else {
                    LogUtil.i(TAG, "onClick: " + tuiJianShangPins.getMenuUrl());
                    StartUtil.toTarget(mContext, tuiJianShangPins.getMenuUrl());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView iamge;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            iamge = (ImageView) itemView.findViewById(R.id.iamge);
        }
    }
}
