/*
 * Shows a bottom sheet that offers two choices, a personal row and a team row, and hands the
 * chosen label to a callback. onCreateView inflates the layout and wires the rows, the close icon
 * and the confirm button. Tapping a row stores its label in selectText and moves the check mark to
 * that row. Confirm passes selectText to the listener and closes the sheet, but only once a row
 * has been tapped.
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

public class DropDownSelectDialog extends BottomBaseDialog<ShareDialog> {
    LayoutInflater inflater;
    Context context;
    UnitBean unitBean;
    private ImageView personalImg, teamImg;
    /**
     * Starts as the empty literal and is only replaced by a row's label, so the confirm handler
     * can treat the starting value as "nothing chosen yet".
     */
    private String selectText="";
    OnSelectListener mOnSelectListener;

    public DropDownSelectDialog(Context context, OnSelectListener listener) {
        // No animated view is given to the base dialog, so it only gets the context.
        super(context, null);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mOnSelectListener = listener;
    }

    @Override
    public View onCreateView() {
        View view = inflater.inflate(R.layout.gongqiu_select1_layout, null, false);
        // Full width and a fixed height of 500 pixels. The height is not
        // scaled to the screen.
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 500));
        personalImg = view.findViewById(R.id.img_personal_check);
        teamImg = view.findViewById(R.id.img_team_check);
        view.findViewById(R.id.img_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Still at its starting value means no row was tapped: the user gets a prompt
                // toast and the sheet stays open.
                if (selectText=="") {
                    ToastUtils.showToast(context, "请选择");
                    return;
                }
                // The listener is called without a null check, so the constructor must be given a
                // non-null one.
                mOnSelectListener.onselect(selectText);
                dismiss();
            }
        });
        view.findViewById(R.id.rl_personal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two rows are mutually exclusive: each one sets the label and flips both
                // check marks, so only the most recently tapped row shows as checked.
                selectText = "个人";
                personalImg.setVisibility(View.VISIBLE);
                teamImg.setVisibility(View.GONE);

            }
        });
        view.findViewById(R.id.rl_team).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectText = "团队";
                personalImg.setVisibility(View.GONE);
                teamImg.setVisibility(View.VISIBLE);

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
