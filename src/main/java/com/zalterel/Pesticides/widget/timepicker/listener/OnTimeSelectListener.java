package com.zalterel.Pesticides.widget.timepicker.listener;

import android.view.View;

import java.util.Date;

/** Confirmed date of a time picker. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
