package com.zalterel.Pesticides.widget.swipemenulistview;

import android.widget.BaseAdapter;

/** Adapter for SwipeMenuListView that says row by row whether a row may be swiped open. */
public abstract class BaseSwipListAdapter extends BaseAdapter {

    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
