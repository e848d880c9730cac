/*
 * Collects a context and a confirm listener into an options-type PickerOptions and hands it to a
 * new OptionsPickerView. The rows are loaded afterwards with setPicker on the built view.
 */
package com.zalterel.Pesticides.widget.timepicker.builder;

import android.content.Context;

import com.zalterel.Pesticides.widget.timepicker.configure.PickerOptions;
import com.zalterel.Pesticides.widget.timepicker.listener.OnOptionsSelectListener;
import com.zalterel.Pesticides.widget.timepicker.view.OptionsPickerView;

/** Builds an OptionsPickerView that reports the confirmed rows to the listener. */
public class OptionsPickerBuilder {
    private final PickerOptions mOptions = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mOptions.context = context;
        mOptions.optionsSelectListener = listener;
    }

    public OptionsPickerView build() {
        // Each build makes a new view over this same PickerOptions object.
        return new OptionsPickerView(mOptions);
    }
}
