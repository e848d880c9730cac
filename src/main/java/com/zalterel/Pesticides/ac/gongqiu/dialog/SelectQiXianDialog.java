/*
 * Shows a bottom dialog listing three fixed period labels and records the index of the row the
 * user taps. The constructor fills mDataList, gives that same list to the adapter and pins the
 * window to the bottom. Tapping a row saves its position in curSelectType and dismisses. A caller
 * can then look up the label with getmDataList().get(getCurSelectType()).
 */
package com.zalterel.Pesticides.ac.gongqiu.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.widget.common.BaseDialog;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectQiXianDialog extends BaseDialog {
    private TextView cancel;
    private RecyclerView rec;
    /**
     * Shared with the adapter by reference, so getmDataList returns exactly the rows on screen.
     */
    private List<String> mDataList = new ArrayList<>();
    MySmallItemAdapter mySmallItemAdapter;

    /**
     * Defaults to 0, the first row. Cancelling leaves it unchanged, so before any tap it reads as
     * the first period. Tapping the third row sets it to 2, and getmDataList().get(2) is that
     * row's label.
     */
    private int curSelectType=0;

    public int getCurSelectType() {
        return curSelectType;
    }

    public List<String> getmDataList() {
        return mDataList;
    }

    public SelectQiXianDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_select_qi_xian);
        cancel = (TextView) findViewById(R.id.cancel);
        rec = (RecyclerView) findViewById(R.id.rec);
        LinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rec.setLayoutManager(manager);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The row order fixes the meaning of curSelectType: 0, 1 and 2 map to these three labels
        // in turn.
        mDataList.add("1天");
        mDataList.add("1周");
        mDataList.add("1个月");

        mySmallItemAdapter = new MySmallItemAdapter();
        rec.setAdapter(mySmallItemAdapter);

        mySmallItemAdapter.setmData(mDataList);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    class MySmallItemAdapter extends RecyclerView.Adapter<MySmallItemAdapter.MyViewHolder> {

        private List<String> mData = new ArrayList<>();

        public void setmData(List<String> mData) {
            this.mData = mData;
            this.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MySmallItemAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_dialog_select_qi_xian_item, viewGroup, false);
            // Scales the inflated row with the AutoUtils layout helper.
            AutoUtils.auto(inflate);
            return new MySmallItemAdapter.MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull MySmallItemAdapter.MyViewHolder myViewHolder, final int i) {

            myViewHolder.cancel.setText(mData.get(i));

            myViewHolder.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. That holds because the list never
                    // changes after construction.
                    curSelectType = i;
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView cancel;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                cancel = (TextView) itemView.findViewById(R.id.cancel);

            }
        }
    }
}
