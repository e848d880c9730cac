// Stand-in for the flowlayout library's TagAdapter: makes one view per tag and keeps which tags are
// selected; a change of the selection calls onSelected / unSelected for the tags it touches.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    final Set<Integer> selected = new LinkedHashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    /** Makes exactly the given positions the selected ones. */
    public void setSelectedList(int... poss) {
        Set<Integer> next = new LinkedHashSet<>();
        for (int p : poss) {
            if (p >= 0 && p < getCount()) next.add(p);
        }
        for (Integer old : new ArrayList<>(selected)) {
            if (!next.contains(old)) setChecked(old, false);
        }
        for (Integer p : next) {
            if (!selected.contains(p)) setChecked(p, true);
        }
    }

    void setChecked(int position, boolean checked) {
        if (checked) selected.add(position);
        else selected.remove(position);
        View view = layout == null ? null : layout.getChildAt(position);
        if (view == null) return;
        view.setSelected(checked);
        if (checked) onSelected(position, view);
        else unSelected(position, view);
    }
}
