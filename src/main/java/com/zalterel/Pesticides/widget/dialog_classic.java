/*
 * A bottom dialog listing UnitBean entries with single-choice check marks. tv_sure needs a
 * selection, passes it to OnSelectListener and closes the dialog; img_del closes it without a
 * result. The check state is kept on the caller's own beans, so it outlives the dialog. unitBean,
 * however, is set only by a tap.
 */
package com.zalterel.Pesticides.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalterel.Pesticides.Bean.UnitBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.dialog.dialog.widget.base.BottomBaseDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class dialog_classic extends BottomBaseDialog<ShareDialog> {

    LayoutInflater inflater;
    OnSelectListener mOnSelectListener;
    RecyclerView recycleview;
    /**
     * The unit tapped in this dialog; it starts null, even when a bean in the list is already
     * checked.
     */
    UnitBean unitBean;

    public interface OnSelectListener {
        void onselect(UnitBean unitBean);
    }

    List<UnitBean> list = new ArrayList<>();
    Context context;

    public dialog_classic(Context context, OnSelectListener onSelectListener, List<UnitBean> goodClassifyList) {
        super(context, null);
        this.inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, so the setCheck calls below change the caller's
        // beans.
        this.list = goodClassifyList;
        this.context = context;
        this.mOnSelectListener = onSelectListener;
    }

    @Override
    public View onCreateView() {
        View view = inflater.inflate(R.layout.gongqiu_classic_layout, null, false);
        // Full width and a fixed height of 1000 pixels.
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,1000));
        view.findViewById(R.id.img_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // With no tapped unit, a toast is shown and the dialog stays open.
               if(unitBean==null){
                   ToastUtils.showToast(context,"请选择单位");
                   return;
               }
               mOnSelectListener.onselect(unitBean);
               dismiss();
            }
        });
        recycleview = (RecyclerView) view.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleview.setAdapter(new CommonAdapter<UnitBean>(context, R.layout.item_gongqiu_classlayout, list) {
            @Override
            protected void convert(ViewHolder holder, final UnitBean unitBean, final int position) {
                AutoUtils.auto(holder.itemView);
                holder.setText(R.id.tv_unit, unitBean.getUnit());
                // The check mark's visibility is set on every bind, so recycled rows never keep a
                // stale mark.
                if (unitBean.isCheck()) {
                    holder.setVisible(R.id.img_check, true);
                } else {
                    holder.setVisible(R.id.img_check, false);
                }
                holder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single selection by position. For example, with three units, tapping
                        // position 1 checks item 1 and unchecks items 0 and 2.
                        for (int i = 0; i < list.size(); i++) {
                            if (position == i) {
                                list.get(i).setCheck(true);
                            } else {
                                list.get(i).setCheck(false);
                            }
                        }
                        // The qualified name is needed because the convert parameter unitBean
                        // hides the field.
                        dialog_classic.this.unitBean = unitBean;
                        // Rebinds every row so the check mark moves to the tapped unit.
                        notifyDataSetChanged();
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void setUiBeforShow() {

    }

}
