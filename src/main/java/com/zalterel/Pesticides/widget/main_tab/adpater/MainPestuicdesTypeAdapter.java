/*
 * Shows a list of product-category panels, each backed by a group of category entries and laid out
 * as one banner image above six image tiles in two rows. onBindViewHolder fills a panel only when
 * its group holds exactly six entries: entry 0 supplies both the banner URL and the first tile,
 * and entries 0 to 5 map in order to tiles 1 to 6. Tapping a tile passes that entry's integer type
 * to SearchActivity through toSearchAc. The whole group list is replaced through updata, which
 * rebinds every row.
 */
package com.zalterel.Pesticides.widget.main_tab.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalterel.Pesticides.Bean.MainMessage;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.shop.SearchActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class MainPestuicdesTypeAdapter extends RecyclerView.Adapter<MainPestuicdesTypeAdapter.MyViewHolder> {
    /**
     * One inner list per panel, with the outer index equal to the adapter position; starts empty
     * so nothing shows until updata is called.
     */
    List<List<MainMessage.JsonResultBean.ColumnBean.ListBeanXXXX.ListBeanXXX>> mDataList = new ArrayList<>();
    Context mContext;

    public MainPestuicdesTypeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the given list reference as is and redraws all rows; the list must be non-null,
     * because getItemCount reads its size.
     */
    public void updata(List<List<MainMessage.JsonResultBean.ColumnBean.ListBeanXXXX.ListBeanXXX>> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_pestuicdes_type, parent, false);
        // Rescales the inflated panel through AutoUtils once per holder, before the holder looks
        // up its child views.
        AutoUtils.auto(view);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final List<MainMessage.JsonResultBean.ColumnBean.ListBeanXXXX.ListBeanXXX> tuiJianShangPins = mDataList.get(position);
        // The panel is filled only for groups of exactly six; for any other size nothing is bound,
        // so a recycled holder keeps the images and click listeners from the panel it showed
        // before.
        if (tuiJianShangPins.size() == 6) {
            // One options object, disk caching of source and transformed images plus center crop,
            // is shared by all seven loads in this panel.
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
            // The banner comes from the first entry's top URL; the top URLs of entries 1 to 5 are
            // not read.
            Glide.with(mContext).asBitmap().apply(options).load(tuiJianShangPins
                    .get(0).getTopUrl()).into(holder.topimage);
            Glide.with(mContext).asBitmap().apply(options).load(tuiJianShangPins
                    .get(0).getImg()).into(holder.shop1img);
            // Each listener captures the group list and a fixed index, so the type is read at
            // click time from the group bound to this row.
            holder.shop1img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toSearchAc(tuiJianShangPins.get(0).getType());
                }
            });
            Glide.with(mContext).asBitmap().apply(options).load(tuiJianShangPins
                    .get(1).getImg()).into(holder.shop2img);
            holder.shop2img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toSearchAc(tuiJianShangPins.get(1).getType());
                }
            });
            Glide.with(mContext).asBitmap().apply(options).load(tuiJianShangPins
                    .get(2).getImg()).into(holder.shop3img);
            holder.shop3img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toSearchAc(tuiJianShangPins.get(2).getType());
                }
            });
            Glide.with(mContext).asBitmap().apply(options).load(tuiJianShangPins
                    .get(3).getImg()).into(holder.shop4img);
            holder.shop4img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toSearchAc(tuiJianShangPins.get(3).getType());
                }
            });
            Glide.with(mContext).asBitmap().apply(options).load(tuiJianShangPins
                    .get(4).getImg()).into(holder.shop5img);
            holder.shop5img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toSearchAc(tuiJianShangPins.get(4).getType());
                }
            });
            Glide.with(mContext).asBitmap().apply(options).load(tuiJianShangPins
                    .get(5).getImg()).into(holder.shop6img);
            holder.shop6img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toSearchAc(tuiJianShangPins.get(5).getType());
                }
            });
        }
    }

    /**
     * Opens SearchActivity with the category type as an int extra under the key "type"; the
     * receiving screen has to read it with that key and as an int.
     */
    private void toSearchAc(int type) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // One panel per inner list whatever its size, so groups that fail the six-entry check
        // still take a row.
        return mDataList.size();
    }

    /**
     * Resolves every panel view by id once when the row is inflated, so binding reuses these
     * references instead of searching the view tree; binding itself uses only the banner and the
     * six tile images.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView topimage;
        private LinearLayout topshoplayout;
        private RelativeLayout shop1layout;
        private ImageView shop1img;
        private TextView shop1name;
        private TextView shop1messagge;
        private RelativeLayout shop2layout;
        private ImageView shop2img;
        private TextView shop2name;
        private TextView shop2messagge;
        private RelativeLayout shop3layout;
        private ImageView shop3img;
        private TextView shop3name;
        private TextView shop3messagge;
        private LinearLayout buttonshoplayout;
        private RelativeLayout shop4layout;
        private ImageView shop4img;
        private TextView shop4name;
        private TextView shop4messagge;
        private RelativeLayout shop5layout;
        private ImageView shop5img;
        private TextView shop5name;
        private TextView shop5messagge;
        private RelativeLayout shop6layout;
        private ImageView shop6img;
        private TextView shop6name;
        private TextView shop6messagge;

        public MyViewHolder(View itemView) {
            super(itemView);
            buttonshoplayout = (LinearLayout) itemView.findViewById(R.id.button_shop_layout);
            shop6layout = (RelativeLayout) itemView.findViewById(R.id.shop6_layout);

            shop6messagge = (TextView) itemView.findViewById(R.id.shop6_messagge);
            shop6name = (TextView) itemView.findViewById(R.id.shop6_name);
            shop6img = (ImageView) itemView.findViewById(R.id.shop6_img);

            shop5layout = (RelativeLayout) itemView.findViewById(R.id.shop5_layout);
            shop5messagge = (TextView) itemView.findViewById(R.id.shop5_messagge);
            shop5name = (TextView) itemView.findViewById(R.id.shop5_name);
            shop5img = (ImageView) itemView.findViewById(R.id.shop5_img);

            shop4layout = (RelativeLayout) itemView.findViewById(R.id.shop4_layout);
            shop4messagge = (TextView) itemView.findViewById(R.id.shop4_messagge);
            shop4name = (TextView) itemView.findViewById(R.id.shop4_name);
            shop4img = (ImageView) itemView.findViewById(R.id.shop4_img);

            shop3layout = (RelativeLayout) itemView.findViewById(R.id.shop3_layout);
            shop3messagge = (TextView) itemView.findViewById(R.id.shop3_messagge);
            shop3name = (TextView) itemView.findViewById(R.id.shop3_name);
            shop3img = (ImageView) itemView.findViewById(R.id.shop3_img);

            topshoplayout = (LinearLayout) itemView.findViewById(R.id.top_shop_layout);
            shop2layout = (RelativeLayout) itemView.findViewById(R.id.shop2_layout);
            shop2messagge = (TextView) itemView.findViewById(R.id.shop2_messagge);
            shop2name = (TextView) itemView.findViewById(R.id.shop2_name);
            shop2img = (ImageView) itemView.findViewById(R.id.shop2_img);

            shop1layout = (RelativeLayout) itemView.findViewById(R.id.shop1_layout);
            shop1messagge = (TextView) itemView.findViewById(R.id.shop1_messagge);
            shop1name = (TextView) itemView.findViewById(R.id.shop1_name);
            shop1img = (ImageView) itemView.findViewById(R.id.shop1_img);

            topimage = (ImageView) itemView.findViewById(R.id.top_image);
        }
    }
}
