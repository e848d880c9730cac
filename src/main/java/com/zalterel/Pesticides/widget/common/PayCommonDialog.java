/*
 * Shows a price and two payment rows in a dialog pinned to the bottom edge at full width. Tapping
 * a row flips the two checkboxes, stores an int code in curPayType and reports that code to the
 * listener right away. The close icon dismisses the dialog; the confirm button gets no handler
 * here and is handed to the caller through getOk.
 */
package com.zalterel.Pesticides.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.Bean.ComfineOrderBean;
import com.zalterel.Pesticides.R;

public class PayCommonDialog extends Dialog {
    Context context;
    OnSelectPayListener listener;
    private TextView payprice;
    private ImageView close;
    private final WindowManager.LayoutParams attributes;
    private RelativeLayout alIPay, wxPay;
    private CheckBox ali_sel, wexin_sel;
    private Button ok;
    ComfineOrderBean.JsonResultBean.PaymentSettlementBean paytypebean;

    /**
     * No listener is set on ok in this class; callers attach their own through this getter.
     */
    public Button getOk() {
        return ok;
    }

    public PayCommonDialog(@NonNull Context context, int themeResId, String price, OnSelectPayListener listener) {
        super(context, themeResId);
        setContentView(R.layout.dialog_common_select_pay);
        ok = (Button) findViewById(R.id.ok);
        this.paytypebean = paytypebean;
        this.context = context;
        this.listener = listener;
        payprice = (TextView) findViewById(R.id.pay_price);
        close = (ImageView) findViewById(R.id.close);
        alIPay = (RelativeLayout) findViewById(R.id.alI_pay_layout);
        wxPay = (RelativeLayout) findViewById(R.id.wx_pay_layout);
        ali_sel = (CheckBox) findViewById(R.id.ali_sel);
        wexin_sel = (CheckBox) findViewById(R.id.wexin_sel);
        attributes = getWindow().getAttributes();
        payprice.setText(price);
        // Bottom gravity with MATCH_PARENT width makes the dialog span the screen along the bottom
        // edge.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        alIPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ali_sel.setChecked(false);
                wexin_sel.setChecked(true);
                // This row reports code 1 to the listener.
                curPayType=1;
                listener.onSelect(curPayType);

            }
        });
        wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ali_sel.setChecked(true);
                wexin_sel.setChecked(false);
                // This row reports code 0 to the listener.
                curPayType=0;
                listener.onSelect(curPayType);

            }
        });
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Starts at -1, meaning no row tapped yet; field initializers run before the constructor body,
     * so it is already -1 before any listener is attached.
     */
    private int curPayType = -1;


    public interface OnSelectPayListener {
        /**
         * Receives 1 or 0, matching whichever row was tapped.
         */
        void onSelect(int paytype);
    }
}
