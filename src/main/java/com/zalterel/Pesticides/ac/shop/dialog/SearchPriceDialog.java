/*
 * Offers a choice of price ordering in a full-width dialog anchored at the top left. The choice is
 * recorded in curShunXi, which the caller reads through getCurShunXi after the dialog closes.
 * Every option dismisses the dialog as soon as it is tapped.
 */
package com.zalterel.Pesticides.ac.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalterel.Pesticides.R;

public class SearchPriceDialog extends Dialog {


    private  TextView selall;
    /**
     * Holds 0 for sel_all, 1 for sel_price_top and 2 for sel_price_low. It is never reset on show,
     * so reopening starts from the last choice.
     */
    private int curShunXi = 0;

    public SearchPriceDialog(@NonNull Context context,int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_search_price_view);
        button = findViewById(R.id.button);
        top = findViewById(R.id.top);
        selpricelow = findViewById(R.id.sel_price_low);
        selpricelow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curShunXi = 2;
                dismiss();
            }
        });
        // The top view and the button close the dialog without touching curShunXi, so the caller
        // reads the previous value unchanged.
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        selpricetop = findViewById(R.id.sel_price_top);
        selpricetop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curShunXi = 1;
                dismiss();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        selall = findViewById(R.id.sel_all);
        selall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curShunXi = 0;
                dismiss();
            }
        });
        // Width is set to match the parent and gravity to the top left, so the dialog spans the
        // screen from its upper edge.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.TOP|Gravity.LEFT;
        getWindow().setAttributes(params);


    }

    private View button;
    private View top;
    private TextView selpricelow;
    private TextView selpricetop;

    public int getCurShunXi() {
        return curShunXi;
    }
}
