package com.zalterel.Pesticides.widget.timepicker.configure;

import android.content.Context;

import com.zalterel.Pesticides.widget.timepicker.listener.CustomListener;
import com.zalterel.Pesticides.widget.timepicker.listener.OnOptionsSelectListener;
import com.zalterel.Pesticides.widget.timepicker.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Everything a picker is built from; the builders fill it in, or a caller sets the fields itself.
 * type switches the time columns year, month, day, hour, minute, second on or off; label1..6 are
 * written after the values of those columns.
 */
public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public final int pickerType;
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String label1 = "", label2 = "", label3 = "", label4 = "", label5 = "", label6 = "";
    public int dividerColor = 0xFFDDDDDD;
    public int textSizeContent = 16;
    public boolean cancelable = true;

    public PickerOptions(int pickerType) {
        this.pickerType = pickerType;
    }
}
