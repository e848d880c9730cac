package com.zalterel.Pesticides.widget.common;

import android.app.Dialog;
import android.content.Context;

import com.zalterel.Pesticides.R;

/**
 * Base of the app's plain dialogs: no title, transparent window and a dimmed background; the
 * subclasses set their content and window position.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.MyDialogStyle2);
    }
}
