/*
 * Custom view that inflates content_layout into itself and finds its refresh layout, list and
 * empty-state view. The list is bound to item_gongqiushop_layout with four placeholder rows, and
 * tapping a row opens GongqiuShoppingDetailActivity.
 */
package com.zalterel.Pesticides.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuShoppingDetailActivity;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.StartActivityUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RequestView extends RelativeLayout {
    RecyclerView recycleview;
    List<String> list = new ArrayList<>();
    Context context;
    MyHandler myHandler;
    MyHandler.MyRunnable run;
    SmartRefreshLayout smartRefreshLayout;
    View include_empty;
    public RequestView(Context context,MyHandler myHandler,MyHandler.MyRunnable run) {
        super(context);
        this.context=context;
        View view = View.inflate(context, R.layout.content_layout, null);
        addView(view);
        smartRefreshLayout = view.findViewById(R.id.RefreshLayout);
        recycleview = view.findViewById(R.id.recycleview);
        include_empty=view.findViewById(R.id.include_empty);


        // The four empty strings make the list show four rows; convert reads neither the string
        // nor the position, so every row looks the same.
        list.add("");
        list.add("");
        list.add("");
        list.add("");

        recycleview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this.context));
        recycleview.setAdapter(new CommonAdapter<String>(this.context, R.layout.item_gongqiushop_layout, list) {
            @Override
            protected void convert(ViewHolder holder, String o, int position) {

                holder.setOnClickListener(R.id.rela_1, new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Every row opens the same detail screen with the bundle key inter set to
                        // 1, whichever row was tapped.
                        Bundle bundle = new Bundle();
                        bundle.putInt("inter", 1);
                        // The qualified RequestView.this.context refers to this view's own context
                        // field from inside the nested anonymous classes.
                        StartActivityUtil.startActivity(RequestView.this.context, GongqiuShoppingDetailActivity.class, bundle);
                    }
                });
            }
        });

    }
}
