/*
 * Shows a two-pane goods picker: a left list of top-level categories and a right list whose rows
 * each contain a nested list of tag-chip groups. initData fills the fixed string lists into fields
 * before attaching the adapters, and sets the inflater before any chip is built, since chip views
 * come from it. Right-pane rows come from right, each nested list has one row per
 * classyrightdetail entry, and every nested row's chips come from classyright.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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

public class GongqiuReqSelectItemActivity extends BaseActivity {

    List<String> left = new ArrayList<>();

    /**
     * Source of the right pane's rows; each entry becomes one titled row with a nested list.
     */
    List<String> right = new ArrayList<>();
    /**
     * Labels for the chips in every nested row.
     */
    List<String> classyright = new ArrayList<>();

    /**
     * Only the count matters: the nested row binding ignores the string it is given.
     */
    List<String> classyrightdetail = new ArrayList<>();


    LayoutInflater inflater;

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_gongqiu_req_select_item;
    }

    @Override
    public void initData() {
        initToolbar();

        left.add("蔬菜");
        left.add("水果");
        left.add("除草剂");
        left.add("杀虫剂");


        classyright.add("金枕榴莲");
        classyright.add("榴莲");
        classyright.add("除草剂");
        classyright.add("肥料");

        // Three entries give three nested rows per right-pane row; with four chips each, a
        // right-pane row shows twelve chips.
        classyrightdetail.add("金枕榴莲");
        classyrightdetail.add("榴莲");
        classyrightdetail.add("草莓苗子");

        // Must be set before recy_right's adapter builds chips, because chip getView inflates
        // through it.
        inflater = LayoutInflater.from(context);

        RecyclerView recy_left = (RecyclerView) findViewById(R.id.recy_left);
        RecyclerView recy_right = (RecyclerView) findViewById(R.id.recy_right);

        recy_left.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        recy_left.setAdapter(new CommonAdapter<String>(context, R.layout.adapter_class_view_left_item, left) {
            @Override
            protected void convert(final ViewHolder holder, String s, int position) {
                holder.setText(R.id.name, s);
                holder.setOnClickListener(R.id.name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                });

            }
        });


        recy_right.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));


        recy_right.setAdapter(new CommonAdapter<String>(context, R.layout.adapter_class_view_right_detail_item, right) {
            @Override
            protected void convert(ViewHolder holder, final String s, int position) {
                holder.setText(R.id.title_name, s);

                RecyclerView rec = holder.getView(R.id.rec);
                // A new layout manager and nested adapter are made on each bind, so a recycled row
                // rebuilds its nested list.
                rec.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));

                rec.setAdapter(new CommonAdapter<String>(context, R.layout.adapter_class_view_right_item, classyrightdetail) {
                    @Override
                    protected void convert(ViewHolder holder, final String s, int position) {

                        TagFlowLayout tag = (TagFlowLayout) holder.getView(R.id.tagflow);

                        // Every nested row shares the same chip labels from classyright.
                        tag.setAdapter(new TagAdapter<String>(classyright) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {


                                // Inflated with no parent; the layout's root must be a TextView or
                                // this cast fails, and AutoUtils then rescales it for the screen.
                                TextView text = (TextView) inflater.inflate(R.layout.item_class_rightdetail_layout, null, false);
                                text.setText(s);

                                AutoUtils.auto(text);

                                return text;
                            }


                            @Override
                            public void onSelected(int position, View view) {


                                super.onSelected(position, view);
                            }

                            @Override
                            public void unSelected(int position, View view) {

                                super.unSelected(position, view);
                            }
                        });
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
        toolbar.findViewById(R.id.statusbar).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil
                .getStatusBarHeight(context)));
        toolbar.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("选择货品");
    }
}
