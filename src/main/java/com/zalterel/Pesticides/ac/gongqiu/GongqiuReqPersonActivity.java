/*
 * Shows a pull-to-refresh screen with a vertical list of four rows inflated from a shop item
 * layout. Each row is bound from an empty string and nothing is set on it, so rows show the
 * layout's default content.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GongqiuReqPersonActivity extends BaseActivity {
    /**
     * Only looked up in initView; no refresh listener is attached in this class.
     */
    SmartRefreshLayout smartRefreshLayout;

    RecyclerView recyclerView;

    List<String> list = new ArrayList<>();

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_gongqiu_req_person;
    }

    @Override
    public void initData() {

        initView();


    }

    private void initView() {

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.RefreshLayout);

        recyclerView = (RecyclerView) findViewById(R.id.recycleview);

        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        // These empty strings only set the row count: the adapter draws one row per entry, four in
        // all.
        list.add("");
        list.add("");
        list.add("");
        list.add("");

        recyclerView.setAdapter(new CommonAdapter<String>(this, R.layout.item_gongqiushop_layout, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
            }
        });

    }


}
