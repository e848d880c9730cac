/*
 * Shows a bottom dialog with the caller's UnitBean items as a checkable list and returns the
 * checked items through OnSelectListener on confirm. The constructor seeds resultList with the
 * beans already checked, so choices from an earlier opening carry over. Each row tap flips that
 * bean's check flag in the shared list, adds it to or removes it from resultList, then redraws.
 * The beans are the caller's own objects, so flags changed here stay set even when the dialog is
 * closed with the delete icon instead of confirm.
 */
package com.zalterel.Pesticides.ac.gongqiu.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.Bean.UnitBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.ShareDialog;
import com.zalterel.Pesticides.widget.dialog.dialog.widget.base.BottomBaseDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkCategoryDialog extends BottomBaseDialog<ShareDialog> {
    RecyclerView recycleview;
    private TextView tv_categoryTitle;

    UnitBean unitBean;
    List<UnitBean> list =new ArrayList<>();
    List<UnitBean> resultList   =new ArrayList<>();
    LayoutInflater inflater;
    Context context;
    OnSelectListener mOnSelectListener;
    private String categoryTitle;

    /**
     * The list is iterated at once, so it must not be null; resultList keeps the pre-checked beans
     * in list order, and later taps append to the end.
     */
    public WorkCategoryDialog(Context context, final OnSelectListener mOnSelectListener, List<UnitBean> list, String categoryTitle ) {
        super(context, null);
        inflater = LayoutInflater.from(context);
        this.list=list;
        for (UnitBean bean : list) {
            if (bean.isCheck()) {
                resultList.add(bean);
            }
        }
        this.context = context;
        this.mOnSelectListener = mOnSelectListener;
        this.categoryTitle=categoryTitle;

    }

    @Override
    public View onCreateView() {
        View view = inflater.inflate(R.layout.gongqiu_work_category_layout, null, false);
        tv_categoryTitle=view.findViewById(R.id.tv_categoryTitle);
        tv_categoryTitle.setText(categoryTitle);
        // Full width; height is fixed at 1000 px.
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1000));
        view.findViewById(R.id.img_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming with nothing checked shows a toast and leaves the dialog open.
                if (resultList.size() == 0) {
                    ToastUtils.showToast(context, "请选择工作分类");
                    return;
                }
                // The listener gets the dialog's own resultList, so later taps in this same dialog
                // would change the list the caller holds.
                mOnSelectListener.onselect(resultList);
                dismiss();
            }
        });

         recycleview = view.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleview.setAdapter(new CommonAdapter<UnitBean>(context, R.layout.item_gongqiu_classlayout, list) {
            @Override
            protected void convert(ViewHolder holder, UnitBean unit, int position) {
                AutoUtils.auto(holder.itemView);
                holder.setText(R.id.tv_unit,unit.getUnit());
                if(unit.isCheck()){
                    holder.setVisible(R.id.img_check,true);
                }else{
                    holder.setVisible(R.id.img_check,false);
                }
                // Toggle the clicked item and keep the selection list in sync
                holder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the index equal to position is touched, so one tap toggles exactly
                        // the bean bound to this row; unit is that same element.
                        for(int i=0;i<list.size();i++){
                            if(position==i){
                                if(list.get(i).isCheck()){
                                    list.get(i).setCheck(false);
                                    // Unchecking removes the first entry of resultList equal to
                                    // unit, so a bean unchecked then checked again moves to the
                                    // end of the order.
                                    resultList.remove(unit);
                                }else{
                                    list.get(i).setCheck(true);
                                    resultList.add(unit);
                                }
                             }
                        }
                        // Rebinding every row redraws the check icon from the new flag and gives
                        // each row a listener built for its current position.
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

    /**
     * Called once per successful confirm with a non-empty list.
     */
    public interface OnSelectListener {
        void onselect( List<UnitBean> resultList);
    }

}
