/*
 * Builds a product search screen whose filter bar is a DropDownMenu with three tabs, each backed
 * by a panel view that initView inflates outside the window. initData must run initView first,
 * because every later step uses the views and the inflater it assigns. It then sizes the
 * status-bar spacer, registers the tab titles with their panels, and fills the category and sort
 * panels. The category panel pairs a left list of top-level names with a right list whose rows
 * each hold a nested list of tag chips. All list data is fixed strings kept in fields.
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

public class GongqiuProductRequestActivity extends BaseActivity {
    DropDownMenu dropDownMenu;
    List<String> list = new ArrayList<>();

    List<String> tabs = new ArrayList<>();

    /**
     * Panels for the drop-down, filled in the same order as tabs so the panel at each index lines
     * up with the tab title at that index.
     */
    List<View> popviews = new ArrayList<>();

    EditText edt_product;


    View include_empty;


    List<String> sortlist = new ArrayList<>();

    /**
     * Inflated with a null parent, so they are attached to nothing when created and their root
     * layout params from XML are not applied until a parent takes them.
     */
    View view_class, view_region, view_sort, view_content;

    RecyclerView recycleviewleft, recycleviewright, recy_sort;

    /**
     * Left-pane category names; each row's only behaviour is closing the menu.
     */
    List<String> classyleft = new ArrayList<>();
    /**
     * Used twice: as the right pane's row titles and as the chip labels inside every nested row.
     */
    List<String> classyright = new ArrayList<>();
    /**
     * Only its size matters, since the nested row binding ignores the string it is given.
     */
    List<String> classyrightdetail = new ArrayList<>();

    /**
     * Assigned in initView and read later by every chip's getView, so chips can only be built
     * after initView has run.
     */
    LayoutInflater inflater;
    View view_bar;
    RelativeLayout rela_sysbol;

    SmartRefreshLayout smartRefreshLayout;

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_gongqiu_product_request;
    }

    @Override
    public void initData() {
        // Must come first: the listeners and setup below dereference view_bar, edt_product,
        // dropDownMenu and the panel views, which stay null until initView assigns them.
        initView();
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rela_sysbol = (RelativeLayout) findViewById(R.id.rela_sysbol);
        // Tapping the placeholder row swaps it for the edit field; nothing in this class switches
        // it back.
        rela_sysbol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_product.setVisibility(View.VISIBLE);
                rela_sysbol.setVisibility(View.GONE);
            }
        });


        int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
        // The spacer height equals the status bar height, pushing content below it; the params
        // type has to match the spacer's parent, which this code takes to be a RelativeLayout.
        view_bar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight));


        // This order must match the tab titles added below: class, region, sort.
        popviews.add(view_class);
        popviews.add(view_region);
        popviews.add(view_sort);


        tabs.add("分类");
        tabs.add("全国");
        tabs.add("排序");
        // Both tabs and popviews are fully filled before this call, so titles and panels are
        // paired by position.
        dropDownMenu.setDropDownMenu(tabs, null, popviews, view_content, null);


        // Run after initView because both fill RecyclerViews found inside the inflated panels.
        initClassy();
        intSort();
    }


    /**
     * Appends to the sortlist field without clearing it, so a second call would show each sort
     * option twice.
     */
    private void intSort() {
        sortlist.add("综合");
        sortlist.add("人气");
        sortlist.add("最新");
        sortlist.add("距离最近");

        recy_sort.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));

        recy_sort.setAdapter(new CommonAdapter<String>(context, R.layout.item_sort_layout, sortlist) {
            @Override
            protected void convert(final ViewHolder holder, final String s, int position) {
                // Only the label is bound; taps on sort rows are not handled here.
                holder.setText(R.id.tv_title, s);


            }
        });
    }


    /**
     * Fills the left and right category lists and binds the category panel: left rows close the
     * menu on tap, right rows each host a nested list of chip groups.
     */
    private void initClassy() {

        classyleft.add("蔬菜");
        classyleft.add("水果");
        classyleft.add("除草剂");
        classyleft.add("杀虫剂");


        recycleviewleft.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));

        recycleviewleft.setAdapter(new CommonAdapter<String>(context, R.layout.adapter_class_view_left_item, classyleft) {
            @Override
            protected void convert(final ViewHolder holder, String s, int position) {
                holder.setText(R.id.name, s);

                holder.setOnClickListener(R.id.name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Closes the drop-down without changing the right pane or any search
                        // state.
                        dropDownMenu.closeMenu();


                    }
                });

            }
        });

        classyright.add("金枕榴莲");
        classyright.add("榴莲");
        classyright.add("除草剂");
        classyright.add("肥料");
        // One nested row per entry; its chips come from classyright.
        classyrightdetail.add("");


        recycleviewright.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));


        // One right-pane row per classyright entry; with four entries here, four titled rows
        // appear.
        recycleviewright.setAdapter(new CommonAdapter<String>(context, R.layout.adapter_class_view_right_detail_item, classyright) {
            @Override
            protected void convert(ViewHolder holder, final String s, int position) {
                holder.setText(R.id.title_name, s);

                RecyclerView rec = holder.getView(R.id.rec);
                // A new layout manager and adapter are created each time a row is bound, so a
                // recycled row gets its nested list rebuilt rather than reused.
                rec.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));

                rec.setAdapter(new CommonAdapter<String>(context, R.layout.adapter_class_view_right_item, classyrightdetail) {
                    @Override
                    protected void convert(ViewHolder holder, final String s, int position) {

                        TagFlowLayout tag = (TagFlowLayout) holder.getView(R.id.tagflow);
                        // Chips come from classyright, so every nested row shows the same four
                        // labels regardless of which right-pane row holds it.
                        tag.setAdapter(new TagAdapter<String>(classyright) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {


                                // Inflated with no parent; the layout's root must be a TextView or
                                // this cast fails.
                                TextView text = (TextView) inflater.inflate(R.layout.item_class_rightdetail_layout, null, false);
                                text.setText(s);

                                // Rescales the chip's sizes for the screen, since it was inflated
                                // with no parent.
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
     * Inflates the three panel views and the content view, then looks up the on-screen views;
     * every other method here depends on what this assigns.
     */
    private void initView() {
        inflater = LayoutInflater.from(this);

        view_class = inflater.inflate(R.layout.pop_menu_classy_layout, null, false);

        recycleviewleft = (RecyclerView) view_class.findViewById(R.id.recycleviewleft);
        recycleviewright = (RecyclerView) view_class.findViewById(R.id.recycleviewright);


        view_region = inflater.inflate(R.layout.pop_menu_region_layout, null, false);


        view_sort = inflater.inflate(R.layout.pop_menu_sort_layout, null, false);

        recy_sort = (RecyclerView) view_sort.findViewById(R.id.recycleview);


        view_content = inflater.inflate(R.layout.pop_menu_content_layout, null, false);


        include_empty = findViewById(R.id.include_empty);

        view_bar = findViewById(R.id.statusbar);

        edt_product = (EditText) findViewById(R.id.edt_product);

        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);

    }


}
