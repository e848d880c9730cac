/*
 * Shows a bottom sheet for choosing the unit a salary is counted in: hour, day or month.
 * onCreateView wires three mutually exclusive rows, a close icon and a confirm button. Tapping a
 * row stores its label in selectText and shows only that row's check mark. Confirm forwards
 * selectText to the listener and closes the sheet. If no row has been tapped, it shows a prompt
 * toast and the sheet stays open.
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

public class SalaryDateSelectDialog extends BottomBaseDialog<ShareDialog> {
    LayoutInflater inflater;
    Context context;
    UnitBean unitBean;
    private ImageView img_hour_check, img_day_check, img_month_check;
    /**
     * Empty until a row is tapped. The confirm handler uses this starting value to refuse an empty
     * choice.
     */
    private String selectText = "";
    OnSelectListener mOnSelectListener;

    public SalaryDateSelectDialog(Context context, OnSelectListener listener) {
        super(context, null);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mOnSelectListener = listener;
    }

    @Override
    public View onCreateView() {
        View view = inflater.inflate(R.layout.gongqiu_salary_date_select_layout, null, false);
        // The height is a fixed 600 pixels and is not scaled to the screen.
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 600));
        img_hour_check = view.findViewById(R.id.img_hour_check);
        img_day_check = view.findViewById(R.id.img_day_check);
        img_month_check = view.findViewById(R.id.img_month_check);
        view.findViewById(R.id.img_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is unchanged only when none of the three rows has been tapped.
                if (selectText=="") {
                    ToastUtils.showToast(context, "请选择");
                    return;
                }
                // The listener is called without a null check, so the constructor needs a non-null
                // one.
                mOnSelectListener.onselect(selectText);
                dismiss();
            }
        });
        view.findViewById(R.id.rl_hour).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row handler sets its own check mark visible and hides the other two. A new
                // row must update all the check marks the same way, or two rows could show as
                // checked.
                selectText = "小时";
                img_hour_check.setVisibility(View.VISIBLE);
                img_day_check.setVisibility(View.GONE);
                img_month_check.setVisibility(View.GONE);

            }
        });
        view.findViewById(R.id.rl_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectText = "日";
                img_hour_check.setVisibility(View.GONE);
                img_day_check.setVisibility(View.VISIBLE);
                img_month_check.setVisibility(View.GONE);

            }
        });
        view.findViewById(R.id.rl_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectText = "月";
                img_hour_check.setVisibility(View.GONE);
                img_day_check.setVisibility(View.GONE);
                img_month_check.setVisibility(View.VISIBLE);
            }
        });

        return view;
    }

    @Override
    public void setUiBeforShow() {

    }

    public interface OnSelectListener {
        void onselect(String s);
    }
}
