/*
 * Builds a supply listing screen whose content list sits under a four-tab drop-down menu
 * (category, region, sort, filter), all filled with fixed strings. initView inflates the four
 * pop-up panels and the content view without a parent and looks up the activity's own views.
 * initData then wires the back button and the search reveal, sizes the status bar spacer and fills
 * the content list. It hands the tab titles, panels and content view to DropDownMenu, then
 * initClassy and intSort fill the category and sort panels. Every step after initView reads fields
 * that initView assigns, so that call has to come first.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.widget.DropdownMenu.DropDownMenu;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 供求设置供求
 */

public class GongqiuSupportActivity extends BaseActivity {


    View view_bar;
    RelativeLayout rela_sysbol;
    EditText edt_product;

    DropDownMenu dropDownMenu;
    List<String> list = new ArrayList<>();//内容view
    List<String> tabs = new ArrayList<>();//头部view
    /**
     * Panel views in the same order as tabs; the two lists are passed together to setDropDownMenu,
     * so adding a tab means adding to both at the same position.
     */
    List<View> popviews = new ArrayList<>();
    RecyclerView recycleviewleft;
    RecyclerView recycleviewright;
    RecyclerView recycleview;
    RecyclerView content_recycle;
    List<String> classyleft = new ArrayList<>();
    List<String> classyright = new ArrayList<>();
    List<String> classyrightdetail = new ArrayList<>();
    View view_class;
    View view_region;
    View view_sort;
    View view_filter;
    View view_content;
    View include_empty;
    RecyclerView recy_sort;//排序
    RecyclerView recy_filter;
    List<String> sortlist = new ArrayList<>();
    /**
     * Assigned in initView and read later by the tag views built in initClassy.
     */
    LayoutInflater inflater;
    SmartRefreshLayout smartRefreshLayout;


    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_gongqiu_support;
    }

    @Override
    public void initData() {
        // Must run before anything below, because view_bar, content_recycle, dropDownMenu and the
        // panel lists it assigns are null until then.
        initView();
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GongqiuSupportActivity.this.finish();
            }
        });
        rela_sysbol = (RelativeLayout) findViewById(R.id.rela_sysbol);

        // The swap goes one way: the symbol area hides itself and the product field appears, and
        // nothing here switches them back.
        rela_sysbol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_product.setVisibility(View.VISIBLE);
                rela_sysbol.setVisibility(View.GONE);
            }
        });

        int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
        // The spacer's height is set to the measured status bar height, and RelativeLayout params
        // assume its parent is a RelativeLayout.
        view_bar.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        content_recycle.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));

        // Four empty strings produce four content rows; convert never reads the string, only the
        // position.
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        content_recycle.setAdapter(new CommonAdapter<String>(this, R.layout.item_gongqiu_support_layout, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                // Both branches set visibility explicitly because recycled holders keep their last
                // state; for example, position 2 hides view1 even if that holder last showed row
                // 0.
                if (position == 0) {
                    holder.getView(R.id.view1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view2).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.view1).setVisibility(View.GONE);
                    holder.getView(R.id.view2).setVisibility(View.VISIBLE);
                }

            }
        });


        popviews.add(view_class);
        popviews.add(view_region);
        popviews.add(view_sort);
        popviews.add(view_filter);

        tabs.add("分类");
        tabs.add("全国");
        tabs.add("排序");
        tabs.add("筛选");
        // Both null arguments are passed straight through, and view_content becomes the area shown
        // beneath the tabs.
        dropDownMenu.setDropDownMenu(tabs, null, popviews, view_content, null);


        // Both only fill recycler views inside panels that were already created, so running them
        // after setDropDownMenu is fine.
        initClassy();
        intSort();


    }

    /**
     * Fills the sort panel with four fixed labels, one text row each, and attaches no click
     * handling to the rows.
     */
    private void intSort() {
        sortlist.add("综合");
        sortlist.add("人气");
        sortlist.add("最新");
        sortlist.add("距离最近");
        recy_sort.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        recy_sort.setAdapter(new CommonAdapter<String>(context,R.layout.item_sort_layout,sortlist) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_title,s);
            }
        });
    }

    /**
     * Fills the category panel: a left list of top-level names and a right list of groups, where
     * each group holds a nested list of tag rows.
     */
    private void initClassy() {
        classyleft.add("蔬菜");
        classyleft.add("水果");
        classyleft.add("除草剂");
        classyleft.add("杀虫剂");

        recycleviewleft.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        recycleviewleft.setAdapter(new CommonAdapter<String>(context, R.layout.adapter_class_view_left_item, classyleft) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.name, s);
                // Tapping a left entry only closes the drop-down; which category was tapped is not
                // stored or passed on.
                holder.setOnClickListener(R.id.name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dropDownMenu.closeMenu();
                    }
                });
            }
        });


        classyright.add("金枕榴莲");
        classyright.add("榴莲");
        classyright.add("除草剂");
        classyright.add("肥料");
        // One empty entry, so every right group's nested list below has exactly one row.
        classyrightdetail.add("");


        recycleviewright.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        recycleviewright.setAdapter(new CommonAdapter<String>(context, R.layout.adapter_class_view_right_detail_item, classyright) {
            @Override
            protected void convert(ViewHolder holder, String s, final int position) {
                holder.setText(R.id.title_name, s);
                // A fresh layout manager and adapter are created each time a right row is bound,
                // so scrolling rebuilds the nested list.
                RecyclerView listview = (RecyclerView) holder.getView(R.id.rec);
                listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
                // This nested list has one row per classyrightdetail entry.
                listview.setAdapter(new CommonAdapter<String>(context, R.layout.adapter_class_view_right_item, classyrightdetail) {
                    @Override
                    protected void convert(ViewHolder holder, String s, int position) {
                        TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.tagflow);
                        // The tags come from classyright, not from the group, so every group shows
                        // the same four tags; group "榴莲" shows 金枕榴莲, 榴莲, 除草剂 and 肥料.
                        final TagAdapter adapter = new TagAdapter<String>(classyright) {

                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                // Uses the activity-wide inflater from initView; with a null root
                                // the tag gets no parent layout params, and AutoUtils.auto then
                                // applies autolayout's size adjustment to it.
                                TextView item_class_rightdetail_layout = (TextView) inflater.inflate(R.layout.item_class_rightdetail_layout, null, false);
                                item_class_rightdetail_layout.setText(s);
                                AutoUtils.auto(item_class_rightdetail_layout);
                                return item_class_rightdetail_layout;
                            }

                            // Both selection callbacks only defer to TagAdapter's default
                            // behaviour.
                            @Override
                            public void onSelected(int position, View view) {
                                super.onSelected(position, view);
                            }

                            @Override
                            public void unSelected(int position, View view) {
                                super.unSelected(position, view);
                            }
                        };
                        tagFlowLayout.setAdapter(adapter);
                    }
                });
            }
        });
    }


    /**
     * The five inflated views use a null root, so they stay detached until DropDownMenu takes
     * them; the last four lookups come from the activity layout itself.
     */
    private void initView() {
        inflater = LayoutInflater.from(this);
        view_class = inflater.inflate(R.layout.pop_menu_classy_layout, null, false);
        recycleviewleft = (RecyclerView) view_class.findViewById(R.id.recycleviewleft);
        recycleviewright = (RecyclerView) view_class.findViewById(R.id.recycleviewright);

        view_region = inflater.inflate(R.layout.pop_menu_region_layout, null, false);

        view_sort = inflater.inflate(R.layout.pop_menu_sort_layout, null, false);
        recy_sort = (RecyclerView) view_sort.findViewById(R.id.recycleview);

        view_filter = inflater.inflate(R.layout.gongqiu_filter_layout, null, false);
        recy_filter = (RecyclerView) view_filter.findViewById(R.id.recycleview);

        view_content = inflater.inflate(R.layout.pop_menu_content_layout, null, false);
        smartRefreshLayout = (SmartRefreshLayout) view_content.findViewById(R.id.RefreshLayout);
        content_recycle = (RecyclerView) view_content.findViewById(R.id.recycleview);

        include_empty = findViewById(R.id.include_empty);
        view_bar = findViewById(R.id.statusbar);
        edt_product = (EditText) findViewById(R.id.edt_product);
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);

    }
}
