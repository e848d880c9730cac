/*
 * Shows two payment-method rows, each ticking one checkbox, clearing the other and recording a pay
 * type, plus a button that only closes the screen. curPayType stays -1 until a row is tapped and
 * is not read anywhere in this class.
 */
package com.zalterel.Pesticides.ac.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.widget.common.HeadLayout;

/**
 * 退货
 */
public class ApplyRefoundOrderActivity extends BaseActivity {
    private Button chongzhi;
    private RelativeLayout selwxlayout;
    private CheckBox wexinsel;
    private RelativeLayout selallayut;
    private CheckBox alisel;
    private TextView title;
    private HeadLayout headview;

    //支付类型
    int curPayType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData() {
        chongzhi = (Button) findViewById(R.id.chong_zhi);
        selwxlayout = (RelativeLayout) findViewById(R.id.sel_wx_layout);
        wexinsel = (CheckBox) findViewById(R.id.wexin_sel);
        selallayut = (RelativeLayout) findViewById(R.id.sel_al_layut);
        alisel = (CheckBox) findViewById(R.id.ali_sel);
        title = (TextView) findViewById(R.id.title);
        headview = (HeadLayout) findViewById(R.id.head_view);
        // Tapping the row bound to sel_wx_layout checks ali_sel, clears wexin_sel and sets the
        // type to 1.
        selwxlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alisel.setChecked(true);
                wexinsel.setChecked(false);
                curPayType = 1;
            }
        });
        // Tapping the row bound to sel_al_layut does the reverse and sets the type to 2.
        selallayut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alisel.setChecked(false);
                wexinsel.setChecked(true);

                curPayType = 2;

            }
        });
        // The button just finishes the activity; nothing is submitted.
        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });

    }
    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_apply_refound_order;
    }


}
