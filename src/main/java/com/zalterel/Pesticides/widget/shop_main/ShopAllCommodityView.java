/*
 * Shows a store's goods in a two-column pull-to-refresh grid, fetching pages through
 * SearchActivity.searchShop with one shared SearchShopBean as the query. setStoreId, refresh and
 * load-more each set curPage and send a request. Results come back through mHandler, where arg1
 * carries the requested page: page 1 replaces the list, later pages append, and a failed later
 * page steps curPage back. Until setStoreId runs, refresh and load-more send the bean without a
 * store id. Tapping a cell opens a detail screen chosen by the item's buyings and seckill flags.
 */
package com.zalterel.Pesticides.widget.shop_main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zalterel.Pesticides.Bean.SearchBean;
import com.zalterel.Pesticides.Bean.SearchShopBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.shop.CommodityDetail2Activity;
import com.zalterel.Pesticides.ac.shop.CommodityGroupDetailActivity;
import com.zalterel.Pesticides.ac.shop.SearchActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopAllCommodityView extends RelativeLayout {
    MyAdapter myAdapter;
    PullLoadMoreRecyclerView mRec;
    /**
     * After the first result, the adapter holds this same list object. The handler's clear and
     * addAll therefore change what the adapter shows, and setmDataList only triggers the redraw.
     */
    List<SearchBean.JsonResultBean.ListBeanX> mDataList = new ArrayList<>();
    SearchShopBean bean;
    /**
     * The page most recently requested. It resets to 1 on refresh or store change and is
     * incremented before each load-more request.
     */
    private int curPage = 1;

    public ShopAllCommodityView(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.view_shop_all_commodity, null);
        mRec = (PullLoadMoreRecyclerView) view.findViewById(R.id.rec);
        mRec.setGridLayout(2);
        myAdapter = new MyAdapter(context);
        mRec.setAdapter(myAdapter);
        bean = new SearchShopBean();
        mRec.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                SearchActivity.searchShop(bean, curPage, mHandler);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request so the handler can match a failure's
                // arg1 against curPage and roll it back.
                curPage++;
                SearchActivity.searchShop(bean, curPage, mHandler);
            }
        });
        // The layout was inflated without a root, so it gets match-parent params here to fill this
        // view.
        addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Restarts paging and requests the first page of the given store.
     */
    public void setStoreId(int storeId) {
        curPage = 1;
        bean.setStoreId(storeId);
        SearchActivity.searchShop(bean, curPage, mHandler);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what == 1 is a failed page: it stops the indicator and steps curPage back for a
            // failed later page. what == 0 is a page of results.
            if (msg.what == 1) {
                mRec.setPullLoadMoreCompleted();
                // Example: load-more asks for page 3 and it fails; arg1 3 equals curPage 3, so
                // curPage drops to 2 and the next load-more asks for page 3 again. A failed page
                // 1, or a failure for a page other than the current one, leaves curPage alone.
                if (msg.arg1 > 1 && msg.arg1 == curPage) {
                    curPage--;
                }
            }
            if (msg.what == 0) {
                mRec.setPullLoadMoreCompleted();
                SearchBean responseModel = (SearchBean) msg.obj;
                // Page 1 comes from setStoreId or refresh, so old rows are dropped before the new
                // ones go in. Any other page is appended after the rows already shown.
                if (msg.arg1 == 1) {
                    mDataList.clear();
                    mDataList.addAll(responseModel.getJsonResult().getList());
                } else {
                    mDataList.addAll(responseModel.getJsonResult().getList());
                }
                myAdapter.setmDataList(mDataList);
            }
        }
    };

    /**
     * The adapter is static, so it takes its own Context for Glide and for starting activities. It
     * keeps whatever list reference setmDataList last gave it.
     */
    public static class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        List<Integer> mSelectIdList = new ArrayList<>();
        List<SearchBean.JsonResultBean.ListBeanX> mDataList = new ArrayList<>();
        Context mContext;

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView price;
            private TextView goodname;
            private ImageView image;
            private CheckBox select;

            public MyViewHolder(View view) {
                super(view);
                price = (TextView) view.findViewById(R.id.price);
                goodname = (TextView) view.findViewById(R.id.good_name);
                image = (ImageView) view.findViewById(R.id.image);
                select = (CheckBox) view.findViewById(R.id.select);
            }
        }

        public int slect;

        public MyAdapter(Context c) {
            mContext = c;
        }

        public int getSlect() {
            return slect;
        }

        public List<Integer> getmSelectIdList() {
            return mSelectIdList;
        }

        /**
         * Changing slect re-binds every visible row.
         */
        public void setSlect(int s) {
            slect = s;
            notifyDataSetChanged();
        }

        public void setmDataList(List<SearchBean.JsonResultBean.ListBeanX> data) {
            mDataList = data;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent is passed only so the item gets the correct layout params. RecyclerView
            // attaches the view itself, hence false. AutoUtils.auto then scales the inflated view.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_collect_good_item, parent, false);
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Captured as final so the click listener opens the item that was bound at this
            // position.
            final SearchBean.JsonResultBean.ListBeanX goodsBean = mDataList.get(position);
            holder.goodname.setText(mDataList.get(position).getGoodsName());
            holder.price.setText("\u00a5 " + mDataList.get(position).getShopPrice());
            Glide.with(mContext).load(mDataList.get(position).getGoodsImg()).into(holder.image);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flags are checked in order. An item with buyings == 1 goes to
                    // CommodityDetail2Activity even if seckill is also 1. seckill alone opens
                    // CommodityGroupDetailActivity, and anything else falls through to
                    // CommodityDetail2Activity.
                    if (goodsBean.getBuyings() == 1) {
                        Intent intent3 = new Intent(mContext, CommodityDetail2Activity.class);
                        intent3.putExtra("goodsId", goodsBean.getGoodsId());
                        mContext.startActivity(intent3);
                        return;
                    }
                    if (goodsBean.getSeckill() == 1) {
                        Intent intent3 = new Intent(mContext, CommodityGroupDetailActivity.class);
                        intent3.putExtra("goodsId", goodsBean.getGoodsId());
                        mContext.startActivity(intent3);
                        return;
                    }
                    Intent intent2 = new Intent(mContext, CommodityDetail2Activity.class);
                    intent2.putExtra("goodsId", goodsBean.getGoodsId());
                    mContext.startActivity(intent2);

                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }
}
