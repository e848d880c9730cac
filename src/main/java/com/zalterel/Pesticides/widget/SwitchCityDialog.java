/*
 * A dialog that asks whether to switch to the given located city and shows that city's name.
 * Confirming with tv_switch closes the dialog and calls onSwitch. Tapping rela_content or
 * tv_cancel only closes it.
 */
package com.zalterel.Pesticides.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.widget.common.BaseDialog;

public class SwitchCityDialog extends BaseDialog {
    OnResultListener mOnResultListener;
    LayoutInflater inflater;
    View view;
    private Context context;
    String city;

    public interface OnResultListener {
        void onSwitch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switchcitylayout);
        findViewById(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback runs, so the listener acts after the
                // dialog is dismissed.
                dismiss();
                mOnResultListener.onSwitch();
            }
        });
        findViewById(R.id.rela_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((TextView) findViewById(R.id.tv_cityname)).setText("是否切换到当前定位城市："+city);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only stores its inputs; the layout and click handlers are set up in onCreate.
     */
    public SwitchCityDialog(Context context, String city, OnResultListener onResultListener) {
        super(context);
        this.context = context;
        this.city = city;
        inflater = LayoutInflater.from(context);
        mOnResultListener = onResultListener;
    }
}
