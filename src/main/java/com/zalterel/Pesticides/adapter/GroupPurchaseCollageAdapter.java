/*
 * Binds each open group-purchase entry to a row with nickname, end time, remaining count and
 * avatar, and passes taps on the row's button to the listener set through
 * setOnCollageClickListener. Founder rows get a grey button with no listener. Other rows get a red
 * button that reports the entry's order id. The listener must be set before a non-founder button
 * is tapped, because the click handler calls it without a null check.
 */
package com.zalterel.Pesticides.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalterel.Pesticides.Bean.GoodsDetail;
import com.zalterel.Pesticides.R;

import java.util.List;

public class GroupPurchaseCollageAdapter extends BaseQuickAdapter<GoodsDetail.JsonResultBean.OpenBean.ListBean, BaseViewHolder> {
    Context context;

    public GroupPurchaseCollageAdapter(int layoutResId, @Nullable List<GoodsDetail.JsonResultBean.OpenBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final GoodsDetail.JsonResultBean.OpenBean.ListBean listBean) {
        holder.setText(R.id.tv_name, listBean.getNickname());
        holder.setText(R.id.tv_endtime, listBean.getEndTime());
        final Button view = holder.getView(R.id.btn_collage);
        // getIsFounder() == 1 marks the founder row. It gets the grey background, and this branch
        // removes any click listener a recycled row left on the button.
        if (listBean.getIsFounder() == 1) {//团长
            view.setBackground(context.getResources().getDrawable(R.drawable.grey_shape_4px));
            view.setOnClickListener(null);
        } else {
            view.setBackground(context.getResources().getDrawable(R.drawable.red_shape_5px));
            // The handler reads mOnCollageClickListener when the tap happens, not when the row is
            // bound, so a listener set after binding still receives the tap.
            holder.setOnClickListener(R.id.btn_collage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnCollageClickListener.onCollageClick(listBean.getOrderId());
                }
            });
        }
        // Puts the remaining count inside the fixed text; for example, remain 3 shows 还差3人.
        holder.setText(R.id.tv_remainNum, "还差" + listBean.getRemain() + "人");
        // Glide loads the avatar URL asynchronously into the head image, using the context the
        // base adapter holds.
        Glide.with(mContext).load(listBean.getHeadimgurl()).into((ImageView) holder.getView(R.id.iv_head));
    }

    OnCollageClickListener mOnCollageClickListener;

    public void setOnCollageClickListener(OnCollageClickListener mOnCollageClickListener) {
        this.mOnCollageClickListener = mOnCollageClickListener;
    }


    /**
     * Callback that receives the order id of a tapped non-founder row.
     */
    public interface OnCollageClickListener {
        void onCollageClick(int orderId);
    }
}
