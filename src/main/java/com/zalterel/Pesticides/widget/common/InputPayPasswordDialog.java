/*
 * Dialog that hosts a PayPwdEditText and keeps the last completed entry in pwd. Callers read it
 * through getPwd, which returns an empty string until the widget reports a finished input.
 */
package com.zalterel.Pesticides.widget.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

import com.zalterel.Pesticides.R;

public class InputPayPasswordDialog extends BaseDialog{

    private PayPwdEditText payPwdEditText;
    String pwd="";

    public PayPwdEditText getPayPwdEditText() {
        return payPwdEditText;
    }

    public String getPwd(){
        return pwd;
    }

    public InputPayPasswordDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_pwd_layout);

        // Set only in onCreate, so getPayPwdEditText returns null before the dialog is created.
        payPwdEditText = (PayPwdEditText) this.findViewById(R.id.ppet);
        payPwdEditText.initStyle(R.drawable.edit_num_bg, 6, 0.33f, Color.GRAY, Color.GRAY, 20);

        // pwd changes only when the widget reports completion, so partial input never reaches
        // getPwd.
        payPwdEditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                pwd=str;
            }
        });

        // Focus is requested 100 ms after onCreate rather than inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                payPwdEditText.setFocus();
            }
        }, 100);
    }
}
