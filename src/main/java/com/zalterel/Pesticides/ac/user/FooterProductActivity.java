/*
 * Shows a single-column PullLoadMoreRecyclerView of item_footerproduct_layout rows. initData fills
 * the list with five empty strings and binds them with a convert that sets nothing, so each row
 * shows the layout as it is.
 */
package com.zalterel.Pesticides.ac.user;

import android.os.Bundle;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:足迹
 */

public class FooterProductActivity extends BaseActivity{

    HeadLayout headview;
    PullLoadMoreRecyclerView mRec;
    int curPage;
    List<String> list=new ArrayList<>();

    @Override
    public void initData() {
        mRec=(PullLoadMoreRecyclerView)findViewById(R.id.pullLoadMoreRecyclerView);
        headview=(HeadLayout)findViewById(R.id.head_view);

        // Each empty string adds one row; convert never reads the value.
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");

        // A grid of one column, so rows stack vertically.
        mRec.setGridLayout(1);//设置布局格式
        mRec.setAdapter(new CommonAdapter<String>(context,R.layout.item_footerproduct_layout,list) {
            @Override
            protected void convert(ViewHolder holder, final String dataBean, int position) {


            }
        });

    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_footer_produc;
    }
}
