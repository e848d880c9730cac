/*
 * Adds two wheels in the constructor and links them: when the first wheel settles on a row, the
 * second is refilled from that row's sub-list and reset to its first entry. setPicker loads both
 * lists and must come before showing; returnData reads the two selected indices.
 */
package com.zalterel.Pesticides.widget.timepicker.view;

import android.view.View;

import com.zalterel.Pesticides.widget.WheelView;
import com.zalterel.Pesticides.widget.timepicker.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Two linked wheels: the second shows the sub-list of the row chosen in the first. Confirm
 * reports both row indices (the third is always 0).
 */
public class OptionsPickerView extends BasePickerView {
    private final WheelView mWheel1;
    private final WheelView mWheel2;
    private List<List<String>> mOptions2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mWheel1 = addWheel();
        mWheel2 = addWheel();
        mWheel1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                mWheel2.setItems(second(selectedIndex));
                mWheel2.setSeletion(0);
            }
        });
    }

    public void setPicker(List<String> options1, List<List<String>> options2) {
        mOptions2 = options2;
        mWheel1.setItems(options1);
        mWheel1.setSeletion(0);
        // A null options2 hides the second wheel and gives it an empty list, leaving a one-column
        // picker.
        mWheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        mWheel2.setItems(second(0));
        mWheel2.setSeletion(0);
    }

    private List<String> second(int index) {
        // An index past the end, a null outer list or a null sub-list all give an empty list, so
        // the second wheel is never handed null.
        if (mOptions2 == null || index >= mOptions2.size() || mOptions2.get(index) == null) {
            return new ArrayList<>();
        }
        return mOptions2.get(index);
    }

    @Override
    public void returnData() {
        if (mOptions.optionsSelectListener != null) {
            mOptions.optionsSelectListener.onOptionsSelect(mWheel1.getSeletedIndex(),
                    mWheel2.getSeletedIndex(), 0, mClickView);
        }
    }
}
