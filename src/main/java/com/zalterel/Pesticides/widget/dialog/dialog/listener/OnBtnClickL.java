package com.zalterel.Pesticides.widget.dialog.dialog.listener;

/** Click on one of a dialog's buttons. */
public interface OnBtnClickL {
    void onBtnClick();
}
