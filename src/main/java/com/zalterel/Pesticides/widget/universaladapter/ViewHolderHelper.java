/*
 * Wraps one inflated row and tags the row with itself, so a recycled row leads back to the same
 * helper. findViewById results are cached by id in a SparseArray, so later binds skip the tree
 * search.
 */
package com.zalterel.Pesticides.widget.universaladapter;

import android.view.View;
import android.widget.TextView;

/**
 * Holder of one list row: finds the row's views by id once and keeps them for later binds.
 */
public class ViewHolderHelper {
    private final android.util.SparseArray<View> mViews = new android.util.SparseArray<>();
    private final View mConvertView;

    public ViewHolderHelper(View convertView) {
        mConvertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment.
        return (T) view;
    }

    public ViewHolderHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolderHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
