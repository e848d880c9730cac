/*
 * Shows a specification form for a purchase post: a vertical list of attribute rows, each holding
 * a flow of option chips of which at most one is selected. Chip width is computed once in initData
 * and captured by each row's tag adapter so chips are sized to fit three across. Selection styling
 * lives in the adapter's onSelected and unSelected callbacks, which swap a background shape and
 * toggle a marker image. Every row gets the same six option labels.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class GongqiuPublishBuyFormatActivity extends BaseActivity {
    RecyclerView recyclerView;
    /**
     * Row titles; one attribute row is drawn per entry.
     */
    List<String> list = new ArrayList<>();

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_gongqiu_publish_buy_format;
    }

    /**
     * Assigned in initData before the adapter is attached; chip getView reads it.
     */
    LayoutInflater inflater;

    @Override
    public void initData() {

        initToolbar();
        // Width in pixels for one chip, sized for three per line; for a 1080-pixel screen at
        // density 3, dip2px gives 90, so (1080 - 32 - 32 - 90 - 60) / 3 = 866 / 3, truncated to
        // 288.
        int width = (DisplayUtil.getScreenWidth(context) - 32 - 32 - DisplayUtil.dip2px(context, 15 * 2) - 60) / 3;

        inflater = LayoutInflater.from(context);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);


        list.add("剂型");
        list.add("产品包装");
        list.add("毒性");
        list.add("品牌");

        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        recyclerView.setAdapter(new CommonAdapter<String>(context, R.layout.item_gongqiu_buyformat_layout, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_title, s);


                TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.tagflow);
                // A fresh options list is built on every bind, so each row owns its own copy of
                // the labels.
                List<String> options = new ArrayList<>();
                options.add("水剂");
                options.add("乳剂");
                options.add("颗粒剂");
                options.add("水乳剂");
                options.add("烟雾剂");
                options.add("可溶性粉剂");

                final TagAdapter<String> tagAdapter = new TagAdapter<String>(options) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Inflated with no parent, then rescaled by AutoUtils; the TextView inside
                        // gets its size set explicitly below.
                        View view = inflater.inflate(R.layout.item_gongqiu_num_layout, null, false);
                        AutoUtils.auto(view);
                        TextView tv_item = (TextView) view.findViewById(R.id.tv_item);
                        // Width from the outer calculation, height a fixed 104 pixels;
                        // RelativeLayout params assume tv_item sits in a RelativeLayout.
                        tv_item.setLayoutParams(new RelativeLayout.LayoutParams(width, 104));
                        tv_item.setText(s);
                        return view;
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        view.findViewById(R.id.img_top).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.tv_item)).setBackground(getResources().getDrawable(R.drawable.shape_gongqiu_num2));

                    }

                    @Override
                    public void unSelected(int position, View view) {
                        view.findViewById(R.id.img_top).setVisibility(View.GONE);
                        ((TextView) view.findViewById(R.id.tv_item)).setBackground(getResources().getDrawable(R.drawable.shape_gongqiu_num1));
                    }
                };
                // One chip at most per row; chip 0 is preselected, and this is set before
                // setAdapter so it is in place when the chips are built.
                tagFlowLayout.setMaxSelectCount(1);
                tagAdapter.setSelectedList(0);
                tagFlowLayout.setAdapter(tagAdapter);


                // On each tap, the position is logged and the tapped chip is made the adapter's
                // only selected position; returning false leaves the layout's own click handling
                // to run as well.
                tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        Log.i("ExchangeGoodsBean", "position:" + position);
                        tagAdapter.setSelectedList(position);
                        return false;
                    }
                });
            }
        });

    }

    /**
     * Sizes the toolbar's status-bar spacer to the status bar height, makes the back button finish
     * the screen and sets the title.
     */
    private void initToolbar() {
        View toolbar = findViewById(R.id.include_toolbar);
        toolbar.findViewById(R.id.statusbar).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusBarHeight(context)));
        toolbar.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("规格品质");
    }

}
