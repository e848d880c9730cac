package com.zalterel.Pesticides.widget.timepicker.listener;

import android.view.View;

/** Receives a picker's custom title layout once it is inflated, to wire its buttons. */
public interface CustomListener {
    void customLayout(View v);
}
