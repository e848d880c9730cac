/*
 * Shows a product's attribute name and value pairs as a list in a dialog pinned to the bottom of
 * the screen at full width, with a buy button below. The caller supplies rows through setmDataList
 * and may register an OnBuyBtnClickListener. The inner adapter reads the dialog's own mDataList
 * field, so replacing that field and notifying is enough to redraw. Pressing buy runs the
 * listener, if one is set, and then dismisses the dialog.
 */
package com.zalterel.Pesticides.ac.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.Bean.GoodsDetail;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品参数dialog
 */
public class ProductParametersDialog extends Dialog {

    private Button buy;
    private RecyclerView rec;
    /**
     * Starts empty so the list can be shown before any data arrives. The adapter reads this field
     * directly, so setmDataList must be given a non-null list or getItemCount will throw.
     */
    private List<GoodsDetail.JsonResultBean.GoodsBean.GattrBean.ListBean> mDataList = new ArrayList<>();
    private MyAdapter myAdapter;
    private TextView canshu;
    OnBuyBtnClickListener mClickListener;
    public ProductParametersDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_product_parameters);
        buy = findViewById(R.id.buy);
        rec = findViewById(R.id.rec);
        canshu = findViewById(R.id.canshu);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional, and the dialog closes whether or not one is
                // registered.
                if (mClickListener!=null)mClickListener.onBuyBtnClickListener();
                dismiss();
            }
        });
        LinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        myAdapter = new MyAdapter();
        rec.setAdapter(myAdapter);
        rec.setLayoutManager(linearLayoutManager);
        // The window attributes are read after setContentView, changed and written back, which
        // places the dialog along the bottom edge and stretches it to the screen width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);



    }

    public void setmClickListener(OnBuyBtnClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    /**
     * 刷新数据
     */
    public void setmDataList(List<GoodsDetail.JsonResultBean.GoodsBean.GattrBean.ListBean> mDataList) {
        // The reference is assigned rather than copied, so later changes to the caller's list show
        // up on the next redraw.
        this.mDataList = mDataList;
        myAdapter.notifyDataSetChanged();
    }


    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_parameters_dialog_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            GoodsDetail.JsonResultBean.GoodsBean.GattrBean.ListBean listBean = mDataList.get(position);
            holder.leftname.setText(listBean.getAttrName());
            holder.rightname.setText(listBean.getAttrValue());

            // Only the last row hides its divider. Views are recycled, so the visible case is also
            // set explicitly; otherwise a reused view that was once the last row would keep its
            // divider hidden.
            if (position == mDataList.size() - 1) {
                holder.buttonline.setVisibility(View.GONE);
            } else {
                holder.buttonline.setVisibility(View.VISIBLE);
            }


        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView rightname;
            private TextView leftname;

            private View buttonline;

            public MyViewHolder(View view) {
                super(view);
                rightname = view.findViewById(R.id.right_name);
                leftname = view.findViewById(R.id.left_name);
                buttonline = view.findViewById(R.id.button_line);
            }
        }
    }
    public interface OnBuyBtnClickListener{
        void onBuyBtnClickListener();
    }
}
