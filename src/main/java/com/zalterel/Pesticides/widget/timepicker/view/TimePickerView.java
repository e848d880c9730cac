/*
 * Keeps the chosen moment in one Calendar, mCurrent, and rebuilds the wheels from it. Each wheel
 * lists values from min to max for its column, where a column is bounded by startDate or endDate
 * only while every column above it matches that bound, so wheel position plus min gives the field
 * value. Moving a wheel writes its field through setField, which keeps the day valid and clamps to
 * the range, and refresh then rebuilds the wheels below it. returnData writes every shown wheel
 * back top-down before reporting.
 */
package com.zalterel.Pesticides.widget.timepicker.view;

import com.zalterel.Pesticides.widget.WheelView;
import com.zalterel.Pesticides.widget.timepicker.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Date/time wheels for the columns switched on in PickerOptions.type, limited to the range
 * startDate..endDate (default 1900 to 2100). Month and day wheels follow the chosen year and month.
 * Confirm reports the chosen date.
 */
public class TimePickerView extends BasePickerView {
    /**
     * Index i of FIELDS is column i of PickerOptions.type, mLabels and mWheels; switched-off
     * columns keep a null wheel and are skipped.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelView[] mWheels = new WheelView[FIELDS.length];
    private final String[] mLabels;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final Calendar mCurrent = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        mLabels = new String[]{options.label1, options.label2, options.label3, options.label4,
                options.label5, options.label6};
        mStart = options.startDate != null ? options.startDate : at(1900, Calendar.JANUARY, 1, 0, 0, 0);
        mEnd = options.endDate != null ? options.endDate : at(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        if (options.date != null) {
            // Only the time is copied, so setField never changes the caller's Calendar.
            mCurrent.setTimeInMillis(options.date.getTimeInMillis());
        }
        // Clamping before the wheels are built keeps each initial selection inside its wheel's
        // list.
        clampToRange();
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < options.type.length && options.type[i]) {
                final int column = i;
                mWheels[i] = addWheel();
                mWheels[i].setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        setField(FIELDS[column], min(column) + selectedIndex);
                        refresh(column + 1);
                    }
                });
            }
        }
        refresh(0);
    }

    private static Calendar at(int y, int m, int d, int h, int min, int s) {
        Calendar c = Calendar.getInstance();
        c.set(y, m, d, h, min, s);
        return c;
    }

    private void clampToRange() {
        if (mCurrent.before(mStart)) {
            mCurrent.setTimeInMillis(mStart.getTimeInMillis());
        } else if (mCurrent.after(mEnd)) {
            mCurrent.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }

    private void setField(int field, int value) {
        int day = mCurrent.get(Calendar.DAY_OF_MONTH);
        // Day goes to 1 first so a lenient Calendar does not roll over: from 2024-01-31,
        // setField(MONTH, 1) passes 2024-02-01 and then restores day min(31, 29) = 29.
        mCurrent.set(Calendar.DAY_OF_MONTH, 1);
        mCurrent.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            mCurrent.set(Calendar.DAY_OF_MONTH, Math.min(day, mCurrent.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clampToRange();
    }

    /** True when mCurrent and c agree on every column above the given one. */
    private boolean sameAbove(Calendar c, int column) {
        for (int i = 0; i < column; i++) {
            if (mCurrent.get(FIELDS[i]) != c.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    private int min(int column) {
        if (column == 0) {
            return mStart.get(Calendar.YEAR);
        }
        // With start 2020-05-10 and current year 2020 the month floor is 4 (May); in 2021 it is 0.
        // Days start at 1, the other fields at 0.
        int low = column == 2 ? 1 : 0;
        return sameAbove(mStart, column) ? mStart.get(FIELDS[column]) : low;
    }

    private int max(int column) {
        if (column == 0) {
            return mEnd.get(Calendar.YEAR);
        }
        // The natural ceiling comes from mCurrent, so the day wheel follows the chosen month and
        // year: 28, 29, 30 or 31.
        int high = mCurrent.getActualMaximum(FIELDS[column]);
        return sameAbove(mEnd, column) ? mEnd.get(FIELDS[column]) : high;
    }

    /** Rebuilds the wheels from the given column down, for the values chosen above them. */
    private void refresh(int from) {
        for (int i = from; i < FIELDS.length; i++) {
            if (mWheels[i] == null) {
                continue;
            }
            int low = min(i);
            int high = max(i);
            List<String> items = new ArrayList<>();
            for (int v = low; v <= high; v++) {
                // Calendar months are 0-based, so value 0 is shown as 1 followed by the month
                // label.
                items.add((FIELDS[i] == Calendar.MONTH ? v + 1 : v) + mLabels[i]);
            }
            mWheels[i].setItems(items);
            // Index is field value minus the wheel's lowest value, the inverse of min(i) + index
            // used when reading back.
            mWheels[i].setSeletion(mCurrent.get(FIELDS[i]) - low);
        }
    }

    @Override
    public void returnData() {
        // Top-down order matters: min(i) depends on the columns above, which must already hold
        // their new values.
        for (int i = 0; i < FIELDS.length; i++) {
            if (mWheels[i] != null) {
                setField(FIELDS[i], min(i) + mWheels[i].getSeletedIndex());
            }
        }
        if (mOptions.timeSelectListener != null) {
            mOptions.timeSelectListener.onTimeSelect(mCurrent.getTime(), mClickView);
        }
    }
}
