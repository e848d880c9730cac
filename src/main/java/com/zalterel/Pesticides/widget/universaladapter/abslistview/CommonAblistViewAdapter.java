/*
 * Handles inflation and recycling for a ListView or GridView, so subclasses only implement
 * convert. A null list counts as empty, and item ids are positions.
 */
package com.zalterel.Pesticides.widget.universaladapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalterel.Pesticides.widget.universaladapter.ViewHolderHelper;

import java.util.List;

/**
 * ListView/GridView adapter over a list: every row uses one layout, and convert binds an item to
 * the row's ViewHolderHelper. The list is held by reference, so notifyDataSetChanged shows changes.
 */
public abstract class CommonAblistViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    private final int mLayoutId;

    public CommonAblistViewAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(ViewHolderHelper helper, T item, int position);

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is none to recycle; a recycled row returns its
        // helper through the tag set by ViewHolderHelper's constructor, so its views are not
        // searched again.
        ViewHolderHelper helper = convertView == null
                ? new ViewHolderHelper(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false))
                : (ViewHolderHelper) convertView.getTag();
        // convert runs for new and recycled rows alike, so it must set every view it uses, or a
        // recycled row keeps its old values.
        convert(helper, getItem(position), position);
        return helper.getConvertView();
    }
}
