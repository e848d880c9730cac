/*
 * Shows a vertical list of images, one full-width row per string passed to setList, each string
 * loaded by Glide. Rows are built in code rather than inflated: each holder wraps a fresh
 * RelativeLayout and adds an ImageView at match-parent width and wrap-content height. The adapter
 * is an inner, non-static class, so it uses this view's getContext() for building views and for
 * Glide.
 */
package com.zalterel.Pesticides.widget.shop_main;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ShopMainView extends RelativeLayout {
    RecyclerView recyclerView;
    MyAdapter adapter;

    public ShopMainView(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.view_shop_shop_main, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rec);
        LinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext()) ;
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setList(List<String> list) {
        // An empty list is ignored and the previous content stays. A null list
        // throws.
        if (list.size()>0) {
            // The adapter keeps the caller's list object itself. Later changes to that list show
            // up only after another notify.
            adapter.setDaList(list);
        }
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        Context mContext;
        List<String> daList = new ArrayList<>();


        public void setDaList(List<String> daList) {
            this.daList = daList;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Each call builds a new empty container; the holder's constructor adds the ImageView
            // into it.
            return new MyViewHolder(new RelativeLayout(getContext()));
        }


        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Each string is handed to Glide as the image source, and Glide's request is tied to
            // this view's context.
            Glide.with(getContext()).load(daList.get(position)).into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            return daList.size();
        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            /**
             * Field initializers run before the constructor body, so the ImageView already exists
             * when it is added below.
             */
            ImageView imageView = new ImageView(getContext());
            public MyViewHolder(RelativeLayout itemView) {
                super(itemView);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                itemView.addView(imageView, layoutParams);
            }
        }
    }
}
