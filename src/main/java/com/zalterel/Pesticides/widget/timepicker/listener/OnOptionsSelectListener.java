package com.zalterel.Pesticides.widget.timepicker.listener;

import android.view.View;

/** Confirmed choice of an options picker: the selected row of each column. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
