/*
 * A RelativeLayout that inflates content_layout and shows its RecyclerView with rows from
 * item_gongqiu_support_layout. The rows bind no data, so the list's length alone sets how many
 * appear.
 */
package com.zalterel.Pesticides.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SupportView extends RelativeLayout {
    MyHandler myHandler;
    MyHandler.MyRunnable run;
    SmartRefreshLayout smartRefreshLayout;
    View include_empty;
    RecyclerView recycleview;
    List<String> list = new ArrayList<>();

    public SupportView(Context context, MyHandler myHandler, final MyHandler.MyRunnable run) {
        super(context);
        View view = View.inflate(context, R.layout.content_layout, null);
        // With a null root, the inflated root's own layout attributes are dropped, and addView
        // gives it default layout parameters.
        addView(view);


        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.RefreshLayout);
        recycleview = (RecyclerView) view.findViewById(R.id.recycleview);
        include_empty = view.findViewById(R.id.include_empty);

        // Four empty strings make four identical rows; their values are never read, because
        // convert is empty.
        list.add("");
        list.add("");
        list.add("");
        list.add("");

        recycleview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));


        recycleview.setAdapter(new CommonAdapter<String>(context, R.layout.item_gongqiu_support_layout, list) {
            @Override
            protected void convert(ViewHolder holder, String o, int position) {


            }


        });
    }
}
