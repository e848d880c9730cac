/*
 * A dialog type that only passes its context to BaseDialog and adds no behavior of its own.
 */
package com.zalterel.Pesticides.widget.order.dialog;

import android.content.Context;

import com.zalterel.Pesticides.widget.common.BaseDialog;

public class CancleOrderDialog extends BaseDialog {
    public CancleOrderDialog(Context context) {
        super(context);
    }
}
