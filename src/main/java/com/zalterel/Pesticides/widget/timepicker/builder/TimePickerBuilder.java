/*
 * Fills a time-type PickerOptions through chained setters, each returning the builder, and build
 * hands that object to a new TimePickerView, which reads every field in its constructor. Setters
 * left uncalled keep PickerOptions' defaults.
 */
package com.zalterel.Pesticides.widget.timepicker.builder;

import android.content.Context;

import com.zalterel.Pesticides.widget.timepicker.configure.PickerOptions;
import com.zalterel.Pesticides.widget.timepicker.listener.CustomListener;
import com.zalterel.Pesticides.widget.timepicker.listener.OnTimeSelectListener;
import com.zalterel.Pesticides.widget.timepicker.view.TimePickerView;

import java.util.Calendar;

/** Builds a TimePickerView; each setter fills the matching PickerOptions field. */
public class TimePickerBuilder {
    private final PickerOptions mOptions = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mOptions.context = context;
        mOptions.timeSelectListener = listener;
    }

    /**
     * A non-zero layout replaces the default title bar; the listener gets the inflated view to
     * wire its own buttons.
     */
    public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
        mOptions.layoutRes = res;
        mOptions.customListener = listener;
        return this;
    }

    /**
     * Element i switches column i on, in the order year, month, day, hour, minute, second; entries
     * past the array's end count as off.
     */
    public TimePickerBuilder setType(boolean[] type) {
        mOptions.type = type;
        return this;
    }

    /**
     * Each label is appended to every value of its column, for example a year value followed by
     * the year label.
     */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        mOptions.label1 = year;
        mOptions.label2 = month;
        mOptions.label3 = day;
        mOptions.label4 = hours;
        mOptions.label5 = mins;
        mOptions.label6 = seconds;
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        mOptions.dividerColor = color;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        mOptions.textSizeContent = size;
        return this;
    }

    /**
     * The picker starts at this moment, or at the current time when null, clamped into the range
     * in both cases.
     */
    public TimePickerBuilder setDate(Calendar date) {
        mOptions.date = date;
        return this;
    }

    /**
     * Either bound left null falls back to 1900-01-01 00:00:00 or 2100-12-31 23:59:59 in
     * TimePickerView.
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mOptions.startDate = startDate;
        mOptions.endDate = endDate;
        return this;
    }

    /**
     * Controls closing on a touch outside the dialog; it is applied when the picker is shown.
     */
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        mOptions.cancelable = cancelable;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mOptions);
    }
}
