/*
 * Builds a centered dialog whose size comes from AutoUtils scaling. Its forget-password link opens
 * SetPayPwdActivityActivity, and its re-edit button is handed to the caller through getReEdit.
 */
package com.zalterel.Pesticides.widget.common;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.user.SetPayPwdActivityActivity;
import com.zhy.autolayout.utils.AutoUtils;

public class PayPwdErrDialog extends BaseDialog{

    private TextView forgetpwd;
    private TextView reEdit;

    /**
     * No listener is set on reEdit here; the caller supplies its behaviour.
     */
    public TextView getReEdit() {
        return reEdit;
    }

    public PayPwdErrDialog(Context mcontext) {
        super(mcontext);
        setContentView(R.layout.dialog_pay_pwd_err);
        forgetpwd=(TextView)findViewById(R.id.forget_pwd);
        reEdit=(TextView)findViewById(R.id.reEdit);
        forgetpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started without dismissing this dialog.
                getContext().startActivity(new Intent(getContext(), SetPayPwdActivityActivity.class));

            }
        });
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Width and height are scaled by AutoUtils from the design values given, not taken from
        // the layout.
        params.width = AutoUtils.getPercentWidthSize(810);
        params.height=AutoUtils.getPercentHeightSize(348);
        getWindow().setAttributes(params);
    }
}
