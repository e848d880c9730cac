/*
 * Gives every item 20 pixels of space on its left and right and none above or below.
 */
package com.zalterel.Pesticides.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class StaggerItemDecoration extends RecyclerView.ItemDecoration{
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The cast requires the item to be laid out by a StaggeredGridLayoutManager; any other
        // layout manager makes it throw ClassCastException.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        outRect.left = 20;
        outRect.right = 20;

    }
}
