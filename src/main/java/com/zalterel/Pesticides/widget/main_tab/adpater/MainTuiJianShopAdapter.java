/*
 * Lists recommended goods in a RecyclerView, each row showing a Glide-loaded picture, the name,
 * and a price whose currency prefix is drawn at its own size. The goods list is handed in once
 * through the constructor and is not replaced anywhere in this class. A tap opens one of three
 * detail screens chosen by the item's flags, and each one receives the goods id.
 */
package com.zalterel.Pesticides.widget.main_tab.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalterel.Pesticides.Bean.MainMessage;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.shop.CommodityDetail2Activity;
import com.zalterel.Pesticides.ac.shop.CommodityGroupDetailActivity;
import com.zalterel.Pesticides.ac.shop.CommodityMiaoShaDetailActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class MainTuiJianShopAdapter extends RecyclerView.Adapter<MainTuiJianShopAdapter.MyViewHolder> {
    List<MainMessage.JsonResultBean.GoodsBean.ListBeanXXXXXX> mDataList = new ArrayList<>();
    Context mContext;

    public MainTuiJianShopAdapter(Context mContext, List<MainMessage.JsonResultBean.GoodsBean.ListBeanXXXXXX> tuijshopList) {
        this.mContext = mContext;
        // Keeps the caller's list reference; it must be non-null because getItemCount reads its
        // size, and edits to it appear only after a notify call from outside.
        mDataList = tuijshopList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_main_tui_jian_shop, parent, false);
        AutoUtils.auto(view);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MainMessage.JsonResultBean.GoodsBean.ListBeanXXXXXX tuiJianShangPins = mDataList.get(position);

        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
        Glide.with(mContext).asBitmap().apply(options).load(tuiJianShangPins.getGoodsImg()).into(holder.maintuijianshopimg);

        holder.shopname.setText("         " + tuiJianShangPins.getGoodsName());
        // For a price of 12.5 the text is "¥ 12.5"; the span below covers indices 0 to 2, the sign
        // and the space, and leaves the digits at the TextView's own size.
        Spannable span = new SpannableString("¥ " + tuiJianShangPins.getShopPrice());     // 改变商品价格字体大小
        // AutoUtils.getPercentHeightSize(30) turns the design size 30 into pixels for this screen,
        // so the prefix scales with the rest of the layout.
        span.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentHeightSize(30)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.shopprice.setText(span);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flash-sale flag is checked before the group-buy flag, so an item with both
                // set to 1 opens the flash-sale detail; any other flag values fall through to the
                // normal detail.
                if (tuiJianShangPins.getSeckill() == 1) {                               // 秒杀
                    Intent intent = new Intent(mContext, CommodityMiaoShaDetailActivity.class);
                    intent.putExtra("goodsId", tuiJianShangPins.getGoodsId());
                    mContext.startActivity(intent);
                } else if (tuiJianShangPins.getBuyings() == 1) {                        // 拼团
                    Intent intent = new Intent(mContext, CommodityGroupDetailActivity.class);
                    intent.putExtra("goodsId", tuiJianShangPins.getGoodsId());
                    mContext.startActivity(intent);
                } else {                                                                // 正常购买
                    // Only the normal-purchase screen also receives the image URL, under the extra
                    // key "goodImg".
                    Intent intent = new Intent(mContext, CommodityDetail2Activity.class);
                    intent.putExtra("goodsId", tuiJianShangPins.getGoodsId());
                    intent.putExtra("goodImg", tuiJianShangPins.getGoodsImg());
                    mContext.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView maintuijianshopimg;
        private TextView shopname;
        private TextView shopprice;

        public MyViewHolder(View itemView) {
            super(itemView);
            shopprice = (TextView) itemView.findViewById(R.id.shop_price);
            shopname = (TextView) itemView.findViewById(R.id.shop_name);
            maintuijianshopimg = (ImageView) itemView.findViewById(R.id.main_tui_jian_shop_img);
        }
    }
}
