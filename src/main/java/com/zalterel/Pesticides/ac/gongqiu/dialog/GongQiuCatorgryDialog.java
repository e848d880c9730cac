/*
 * Shows a plain dialog with a vertical list of categories and remembers the one the user taps. The
 * constructor sets the content view and attaches the adapter to an empty list. setmDataList then
 * swaps in the real categories and refreshes the rows. Tapping a row stores its bean as the
 * current category and closes the dialog, and the caller reads the result through
 * getmCurCatgegoryBean.
 */
package com.zalterel.Pesticides.ac.gongqiu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalterel.Pesticides.Bean.CategoryBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class GongQiuCatorgryDialog extends Dialog {
    /**
     * The adapter reads this field directly, and setmDataList stores the caller's list by
     * reference, so later edits to that list appear after the next refresh.
     */
    List<CategoryBean.JsonResultBean.ListBean> mDataList = new ArrayList<>();
    private RecyclerView rec;
    MyAdapter myAdapter;
    /**
     * Null until a row is tapped. After that it keeps the last tapped category, and closing the
     * dialog any other way leaves it unchanged.
     */
    private CategoryBean.JsonResultBean.ListBean mCurCatgegoryBean;

    public CategoryBean.JsonResultBean.ListBean getmCurCatgegoryBean() {
        return mCurCatgegoryBean;
    }

    public void setmDataList(List<CategoryBean.JsonResultBean.ListBean> mDataList) {
        this.mDataList = mDataList;
        // The adapter is built in the constructor, so this call works at any point after
        // construction.
        myAdapter.notifyDataSetChanged();
    }
    public GongQiuCatorgryDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_gongqiu_catorgry);
        rec = (RecyclerView) findViewById(R.id.rec);

        LinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rec.setLayoutManager(manager);
        myAdapter = new MyAdapter();
        rec.setAdapter(myAdapter);
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_dialog_gongqiu_catorgry_item, viewGroup, false);

            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull MyAdapter.MyViewHolder myViewHolder, int i) {

            // Declared final so the click listener below records the bean this row was bound to.
            final CategoryBean.JsonResultBean.ListBean categoryBean = mDataList.get(i);
            myViewHolder.tv.setText(categoryBean.getName());
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is stored before dismiss() runs, so it is already set when the
                    // dialog closes.
                    mCurCatgegoryBean = categoryBean;
                    dismiss();
                }
            });

        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.tv);

            }
        }
    }
}
