// Stand-in for the flowlayout library's TagFlowLayout: shows a TagAdapter's tags in a FlowLayout;
// a tap is reported to the click listener, which chooses the selection (the app's listeners call
// setSelectedList, which lets the old tag go before the new one is selected); without a listener
// the tap toggles the tag's selection (within the maximum selection count).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        if (mTagAdapter != null && mTagAdapter.layout == this) mTagAdapter.layout = null;
        mTagAdapter = adapter;
        adapter.layout = this;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            addView(view);
            final int position = i;
            if (!view.hasOnClickListeners()) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tap(v, position);
                    }
                });
            }
        }
        for (Object p : new ArrayList<Object>(adapter.selected)) {
            adapter.setChecked((Integer) p, true);
        }
    }

    private void tap(View view, int position) {
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(view, position, this);
            return;
        }
        TagAdapter adapter = mTagAdapter;
        if (adapter.selected.contains(position)) {
            adapter.setChecked(position, false);
        } else if (mSelectedMax == 1 && adapter.selected.size() == 1) {
            adapter.setChecked((Integer) adapter.selected.iterator().next(), false);
            adapter.setChecked(position, true);
        } else if (mSelectedMax <= 0 || adapter.selected.size() < mSelectedMax) {
            adapter.setChecked(position, true);
        }
    }
}
