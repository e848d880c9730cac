/*
 * Makes a single-line TextView scroll its text sideways on its own. A marquee only runs on a
 * single line while the view is selected or focused; the constructor selects it, and isFocused
 * always claims focus.
 */
package com.zalterel.Pesticides.widget.common;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * One-line hint that scrolls sideways by itself (marquee) without needing focus.
 */
public class AutoHorizontalScrollTextView extends AppCompatTextView {

    public AutoHorizontalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoHorizontalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        // Reporting focus without really holding it keeps the marquee running while other views
        // have focus.
        return true;
    }
}
