/*
 * Builds a two-button confirmation dialog from the widget_delete_dialog layout. The theme and
 * callback are fixed at construction. The buttons are wired in onCreate, so they only exist once
 * the dialog has been created.
 */
package com.zalterel.Pesticides.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zalterel.Pesticides.R;

/**
 * Asks "确定删除吗？"; confirming closes the dialog and calls onDelete, cancelling only closes it.
 */
public class DeleteDialog extends Dialog {
    private final OnDeleteListener mListener;

    public interface OnDeleteListener {
        void onDelete();
    }

    public DeleteDialog(Context context, int themeResId, OnDeleteListener listener) {
        super(context, themeResId);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_delete_dialog);
        findViewById(R.id.delete_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.delete_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onDelete runs, so the callback starts while this
                // dialog is already closing.
                dismiss();
                // A null listener is allowed; confirming then only closes the dialog.
                if (mListener != null) {
                    mListener.onDelete();
                }
            }
        });
    }
}
