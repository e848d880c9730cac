/*
 * Shows a bottom dialog with two mutually exclusive rows and reports the chosen row's label
 * through OnSelectListener. The current choice lives only in selectText, which starts empty and is
 * set by whichever row was tapped last. Confirm refuses to proceed until a row has been tapped;
 * after that it passes the label and dismisses. The field is not cleared on dismiss, so reusing
 * the same instance keeps the previous choice.
 */
package com.zalterel.Pesticides.ac.gongqiu.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalterel.Pesticides.Bean.UnitBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.ShareDialog;
import com.zalterel.Pesticides.widget.dialog.dialog.widget.base.BottomBaseDialog;

public class WorkTypeSelectDialog extends BottomBaseDialog<ShareDialog> {

    UnitBean unitBean;

    LayoutInflater inflater;
    Context context;
    OnSelectListener mOnSelectListener;
    private ImageView img_longwork_check,img_shortwork_check;
    private String     selectText="";

    public WorkTypeSelectDialog(Context context, final OnSelectListener mOnSelectListener) {
        super(context, null);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mOnSelectListener = mOnSelectListener;

    }

    @Override
    public View onCreateView() {
        View view = inflater.inflate(R.layout.gongqiu_work_type_select_layout, null, false);
        // Full width; height is fixed at 500 px.
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 500));
        img_longwork_check = view.findViewById(R.id.img_longwork_check);
        img_shortwork_check = view.findViewById(R.id.img_shortwork_check);
        view.findViewById(R.id.img_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectText keeps its initial empty value until a row is tapped, so this blocks
                // confirming with no choice.
                if (selectText == "") {
                    ToastUtils.showToast(context, "请选择");
                    return;
                }
                mOnSelectListener.onselect(selectText);
                dismiss();
            }
        });


        view.findViewById(R.id.rl_longwork).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row sets its own label and shows only its own check icon, so exactly one
                // icon is visible after any tap; tapping the same row again keeps it selected
                // rather than clearing it.
                selectText = "长工";
                img_longwork_check.setVisibility(View.VISIBLE);
                img_shortwork_check.setVisibility(View.GONE);
            }
        });


        view.findViewById(R.id.rl_shortwork).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectText = "短工";
                img_longwork_check.setVisibility(View.GONE);
                img_shortwork_check.setVisibility(View.VISIBLE);
            }
        });


        return view;
    }

    @Override
    public void setUiBeforShow() {
    }

    /**
     * text is always one of the two labels set by the row handlers, never empty.
     */
    public interface OnSelectListener {
        void onselect(String text);
    }

}
