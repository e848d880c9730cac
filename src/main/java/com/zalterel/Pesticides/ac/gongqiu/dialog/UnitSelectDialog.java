/*
 * Shows a bottom sheet that lets the user spin a wheel over a caller-supplied list of strings and
 * confirm one. onCreateView sets the title and wheel items, seeds select, and updates select from
 * the wheel's callback. The confirm button hands select to the listener but does not close the
 * sheet. Only the cancel button dismisses it.
 */
package com.zalterel.Pesticides.ac.gongqiu.dialog;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.widget.WheelView;
import com.zalterel.Pesticides.widget.dialog.dialog.widget.base.BottomBaseDialog;

import java.util.ArrayList;
import java.util.List;

public class UnitSelectDialog extends BottomBaseDialog<MenuDialog> {
    LayoutInflater inflater;
    Context context;
    String title;
    /**
     * Starts as the first item when the view is created and is then updated from the wheel's onSelected callback.
     */
    String select;
    WheelView wheel;
    List<String> list = new ArrayList<>();
    OnSelectListener listener;

    /**
     * The list is stored by reference and read when onCreateView runs. The listener is called
     * without a null check.
     */
    public UnitSelectDialog(Context context, String title, List<String> list, OnSelectListener listener) {
        super(context, null);
        this.context = context;
        this.title = title;
        this.listener = listener;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View onCreateView() {
        View view = inflater.inflate(R.layout.unit_select_dialoglayout, null, false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet stays open after confirming. select may be null if the list was null
                // or empty.
                listener.onSelect(select);
            }
        });
        TextView tv_tite = view.findViewById(R.id.tv_tite);
        tv_tite.setText(title);
        wheel = view.findViewById(R.id.wheel);
        // Sets the wheel's offset to 1 before the items are loaded.
        wheel.setOffset(1);
        wheel.setItems(list);
        // The wheel starts on the first item, so select is seeded with list.get(0). For an empty
        // or null list it stays null.
        select = (list != null && !list.isEmpty()) ? list.get(0) : null;
        wheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.i("MainFragment", "selectedIndex:" + selectedIndex + ",item:" + item);
                select = item;
            }
        });
        return view;
    }

    @Override
    public void setUiBeforShow() {

    }

    public interface OnSelectListener {
        void onSelect(String s);
    }
}
