/*
 * Lets the user choose between two supply-timing cards, immediate supply and presale. Tapping a
 * card highlights it and greys the other, so at most one looks selected after any tap. Choosing
 * presale also opens a date picker labelled with year, month and day and titled 预售时间. initToolbar
 * sizes the status bar spacer, sets the title and wires the back button.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.widget.timepicker.configure.PickerOptions;
import com.zalterel.Pesticides.widget.timepicker.view.TimePickerView;

/**
 * 供货时间
 */

public class GongqiuSupportDateActivity extends BaseActivity {


    /**
     * Names without a suffix belong to the immediate-supply card, and names ending in 1 belong to
     * the presale card.
     */
    RelativeLayout rela_hasitem, rela_noitem;
    TextView tv_status;
    TextView tv_status1, tv_hasitem, tv_noitem;
    ImageView img_top, img_top1;
    View view, view1;
    TimePickerView timepickview;

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_gongqiu_support_date;
    }

    @Override
    public void initData() {
        initToolbar();
        rela_hasitem = (RelativeLayout) findViewById(R.id.rela_1);
        rela_noitem = (RelativeLayout) findViewById(R.id.rela_2);
        tv_status = (TextView) findViewById(R.id.tv_status);
        view = findViewById(R.id.view);
        tv_hasitem = (TextView) findViewById(R.id.tv_hasitem);
        img_top = (ImageView) findViewById(R.id.img_top);
        tv_status1 = (TextView) findViewById(R.id.tv_status1);
        view1 = findViewById(R.id.view1);
        tv_noitem = (TextView) findViewById(R.id.tv_noitem);
        img_top1 = (ImageView) findViewById(R.id.img_top1);

        // The picker is built once here and reused, so each presale tap shows the same instance.
        PickerOptions pickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
        pickerOptions.context = context;
        pickerOptions.label1 = "年";
        pickerOptions.label2 = "月";
        pickerOptions.label3 = "日";
        timepickview = new TimePickerView(pickerOptions);
        // Each handler restyles both cards completely, so repeated taps change nothing further.
        // Until the first tap, neither card is styled by code and the layout's own look applies.
        rela_hasitem.setOnClickListener(new View.OnClickListener() {//马上供货
            @Override
            public void onClick(View v) {
                rela_hasitem.setBackground(getResources().getDrawable(R.drawable.shape_gongqiu_num2));
                tv_status.setTextColor(getResources().getColor(R.color.colorPrimary));
                view.setBackground(getResources().getDrawable(R.color.colorPrimary));
                tv_hasitem.setTextColor(getResources().getColor(R.color.colorPrimary));
                img_top.setVisibility(View.VISIBLE);

                rela_noitem.setBackground(getResources().getDrawable(R.drawable.shape_gongqiu_num1));
                tv_status1.setTextColor(getResources().getColor(R.color.bgcolor2));
                view1.setBackground(getResources().getDrawable(R.color.bgcolor2));
                tv_noitem.setTextColor(getResources().getColor(R.color.bgcolor2));
                img_top1.setVisibility(View.GONE);
            }
        });
        rela_noitem.setOnClickListener(new View.OnClickListener() {//预售
            @Override
            public void onClick(View v) {
                rela_noitem.setBackground(getResources().getDrawable(R.drawable.shape_gongqiu_num2));
                tv_status1.setTextColor(getResources().getColor(R.color.colorPrimary));
                view1.setBackground(getResources().getDrawable(R.color.colorPrimary));
                tv_noitem.setTextColor(getResources().getColor(R.color.colorPrimary));
                img_top1.setVisibility(View.VISIBLE);

                rela_hasitem.setBackground(getResources().getDrawable(R.drawable.shape_gongqiu_num1));
                tv_status.setTextColor(getResources().getColor(R.color.bgcolor2));
                view.setBackground(getResources().getDrawable(R.color.bgcolor2));
                tv_hasitem.setTextColor(getResources().getColor(R.color.bgcolor2));
                img_top.setVisibility(View.GONE);
                // The title is set on every tap, just before show.
                timepickview.setTitleText("预售时间");
                timepickview.show();
            }
        });
    }



    /**
     * Sizes the status bar spacer inside the included toolbar, makes the back icon close the
     * screen and sets the title text.
     */
    private void initToolbar() {
        View toolbar = findViewById(R.id.include_toolbar);
        View statusbar = toolbar.findViewById(R.id.statusbar);
        // LinearLayout params, so the parent of statusbar must be a LinearLayout.
        statusbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusBarHeight(context)));
        toolbar.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GongqiuSupportDateActivity.this.finish();
            }
        });
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("供货时间");
    }

}
