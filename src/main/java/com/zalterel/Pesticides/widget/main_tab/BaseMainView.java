/*
 * Abstract RelativeLayout base for main-tab views: subclasses must handle the destroy, resume and
 * pause callbacks forwarded to them.
 */
package com.zalterel.Pesticides.widget.main_tab;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseMainView extends RelativeLayout {
    public BaseMainView(Context context) {
        super(context);
    }

    public BaseMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onDestroy();

    public abstract void onResume();

    public abstract void onPause();

    /**
     * Does nothing by default, so only views that wait for activity results override it.
     */
    public void onActvityResult(int requestCode, int resultCode, Intent data) {
    }
}
