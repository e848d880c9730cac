/*
 * Lets the user pick at most one value per attribute in a right-side, full-height panel, then
 * turns the picks into two underscore-joined strings. setmDataList must run before any row is
 * read: it stores the attribute list in both the dialog and its adapter and fills mSelectIdList
 * with one -1 per row. The adapter draws each row's values as CattItemView chips and writes chip
 * taps straight into mSelectIdList, and getAttrName and getAttrVal read that list back against
 * mDataList. show clears haveSelect and only the ok button sets it, so after dismissal the caller
 * can tell a confirm from any other close.
 */
package com.zalterel.Pesticides.ac.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.shop.SearchActivity;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.widget.common.FlexBoxLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选分类
 * 点击away消失并保存筛选的属性idList  取消 点击确定 消失
 */
public class ShopShuaiXuanDialog extends Dialog {

    private RecyclerView rec;
    List<SearchActivity.CattBean.JsonResultBean.ListBean> mDataList;
    /**
     * Parallel to mDataList: entry n is the index of the chosen value in row n's getAttrValues, or
     * -1 when row n has no pick.
     */
    List<Integer> mSelectIdList = new ArrayList<>();
    MyAdapter adapter;
    private Button ok;
    private Button reset;
    private String attrName = "";
    private String attrVal = "";
    /**
     * True only when the dialog was closed with ok since the last show.
     */
    boolean haveSelect = false;

    public ShopShuaiXuanDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_shuai_xuan_view);
        adapter = new MyAdapter();
        ok = findViewById(R.id.ok);
        reset = findViewById(R.id.reset);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                haveSelect = true;
                dismiss();
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mDataList is null until setmDataList runs, so this loop needs that call first.
                // Every row goes back to -1, and the adapter redraws all chips unselected.
                mSelectIdList.clear();
                for (SearchActivity.CattBean.JsonResultBean.ListBean listBean : mDataList) {
                    mSelectIdList.add(-1);
                }
                adapter.notifyDataSetChanged();


            }
        });
        rec = findViewById(R.id.rec);

        LinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        rec.setLayoutManager(linearLayoutManager);
        // The list stays empty until setmDataList sizes it to the rows.
        mSelectIdList.clear();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.RIGHT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        rec.setAdapter(adapter);


    }


    public void setmDataList(List<SearchActivity.CattBean.JsonResultBean.ListBean> mDataList) {
        this.mDataList = mDataList;
        // Clearing before refilling keeps the list the same length as the new rows, so earlier
        // picks never carry over to a different attribute set.
        mSelectIdList.clear();
        for (SearchActivity.CattBean.JsonResultBean.ListBean listBean : mDataList) {
            mSelectIdList.add(-1);
        }
        adapter.setmDataList(mDataList);
    }

    public boolean isHaveSelect() {
        return haveSelect;
    }


    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        /**
         * This list is separate from the dialog's own field and starts empty, so zero rows bind
         * before setmDataList supplies data.
         */
        List<SearchActivity.CattBean.JsonResultBean.ListBean> mDataList = new ArrayList<>();

        public MyAdapter() {
        }

        public MyAdapter(List<SearchActivity.CattBean.JsonResultBean.ListBean> mDataList) {
            this.mDataList = mDataList;
        }


        public void setmDataList(List<SearchActivity.CattBean.JsonResultBean.ListBean> mDataList) {
            this.mDataList = mDataList;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product_shai_xuan_item, parent, false);
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            SearchActivity.CattBean.JsonResultBean.ListBean bean = mDataList.get(position);
            holder.name.setText(bean.getAttrName());
            int i = mSelectIdList.get(position);
            // Chips are rebuilt on every bind because a recycled holder still carries the previous
            // row's chips.
            holder.fl.removeAllViews();
            int index = 0;
            for (String s : bean.getAttrValues()) {
                CattItemView itemView = new CattItemView(getContext());

                itemView.setText(s);

                // The stored index decides which chip starts selected. A value of -1 matches no
                // index, so every chip in that row starts grey.
                if (i == index) {
                    itemView.setSelect(true);
                } else {
                    itemView.setSelect(false);
                }
                final int finalPos = index;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The state is read first because the loop below clears every chip in the
                        // row; without this, a second tap could not tell that it should unselect.
                        final boolean wasSelected = itemView.select;
                        for (int i = 0; i < holder.fl.getChildCount(); i++) {
                            CattItemView cattItemView = (CattItemView) holder.fl.getChildAt(i);
                            cattItemView.setSelect(false);
                        }
                        // Toggles the tapped chip: tapping a selected chip stores -1, and tapping
                        // any other stores its index. The views are updated directly, with no
                        // adapter notify.
                        if (wasSelected) {
                            mSelectIdList.set(position, -1);
                            itemView.setSelect(false);
                        } else {
                            mSelectIdList.set(position, finalPos);
                            itemView.setSelect(true);
                        }

                    }
                });
                index++;
                holder.fl.addView(itemView);
            }

        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView name;
            private FlexBoxLayout fl;

            public MyViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.name);
                fl = view.findViewById(R.id.fl);
                fl.setHorizontalSpace(AutoUtils.getPercentWidthSize(15));
                fl.setVerticalSpace(AutoUtils.getPercentWidthSize(15));
            }
        }
    }

    /**
     * For each row with a pick, appends that row's chosen value text and an underscore, then drops
     * the trailing underscore. For example, picks [1, -1, 0] over value lists [a, b], [c] and [d,
     * e] give "b_d", and no picks give an empty string.
     */
    public String getAttrName() {

        attrName = "";
        int i = 0;
        for (Integer integer : mSelectIdList) {
            if (integer != -1) {
                attrName += mDataList.get(i).getAttrValues().get(integer)+"_";
            }
            i++;
        }
        if (attrName.endsWith("_")){
            attrName = attrName.substring(0,attrName.length()-1);
        }
        return attrName;
    }

    @Override
    public void show() {
        // haveSelect is cleared on every show so that a confirm from an earlier opening is not
        // reported again.
        super.show();
        haveSelect =false;
    }

    /**
     * Makes the same walk as getAttrName but appends each picked row's getAttrId instead of the
     * value text. Picks [1, -1, 0] therefore give the first and third rows' ids joined by one
     * underscore.
     */
    public String getAttrVal() {
        attrVal = "";
        int i = 0;
        for (Integer integer : mSelectIdList) {
            if (integer != -1) {
                attrVal += mDataList.get(i).getAttrId() + "_";
            }
            i++;
        }
        if (attrVal.endsWith("_")){
            attrVal = attrVal.substring(0,attrVal.length()-1);
        }
        return attrVal;
    }


    /**
     * A chip whose select flag matches its look: setSelect switches between the red background
     * with white text and the grey background with dark text.
     */
    public static class CattItemView extends TextView {

        boolean select;

        public void setSelect(boolean select) {
            this.select = select;
            if (select) {
                setBackgroundResource(R.drawable.red_shape_5px);
                setTextColor(Color.WHITE);
            } else {
                setBackgroundResource(R.drawable.grey_shape_4px);
                setTextColor(Color.parseColor("#FF333333"));
            }
        }

        public CattItemView(Context context) {
            super(context);
            // Text size and padding are pixel values scaled by AutoUtils to the screen width, so
            // chips keep their proportions on different screens.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(42));
            setGravity(Gravity.CENTER);
            setTextColor(Color.parseColor("#FF333333"));
            setBackgroundResource(R.drawable.grey_shape_4px);
            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            setPadding(AutoUtils.getPercentWidthSize(48), AutoUtils.getPercentWidthSize(18), AutoUtils.getPercentWidthSize(48), AutoUtils.getPercentWidthSize(18));

        }
    }
}
