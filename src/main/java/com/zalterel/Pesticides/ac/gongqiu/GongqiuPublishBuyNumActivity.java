/*
 * Lets the user pick a purchase frequency from a horizontal row of four equal-width items and open
 * a unit picker dialog. Selection is tracked by hand in four fields: the selected TextView, its
 * background before selection, its marker view and that marker's earlier visibility, so a new tap
 * can put the old item back as it was. The unit dialog is built on the first tap of the unit row
 * and reused afterwards.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.gongqiu.dialog.UnitSelectDialog;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GongqiuPublishBuyNumActivity extends BaseActivity {
    RecyclerView recycleview;
    RelativeLayout rela_unit;
    List<String> list = new ArrayList<>();
    UnitSelectDialog unitSelectDialog;
    /**
     * The selected item and its marker, with the background and visibility they had before
     * selection; null until the first tap.
     */
    TextView selectedItem;
    Drawable selectedItemBackground;
    View selectedTop;
    int selectedTopVisibility;

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_gongqiu_publish_buy_num;
    }

    @Override
    public void initData() {
        View toolbar = findViewById(R.id.include_toolbar);
        toolbar.findViewById(R.id.statusbar).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusBarHeight(context)));
        toolbar.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) toolbar.findViewById(R.id.tv_title)).setText("选择数量");

        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        rela_unit = (RelativeLayout) findViewById(R.id.rela_unit);

        LinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(context);
        // The frequency options scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleview.setLayoutManager(linearLayoutManager);

        list.add("单次");
        list.add("每天");
        list.add("每周");
        list.add("每月");
        // Even split of the screen across the options; for a 1080-pixel screen with four options,
        // (1080 - 80 - 100 + 34) / 4 = 934 / 4, truncated to 233 pixels.
        int width = (DisplayUtil.getScreenWidth(context) - list.size() * 20 - 100 + 34) / list.size();


        recycleview.setAdapter(new CommonAdapter<String>(context, R.layout.item_gongqiu_num_layout, list) {
            @Override
            protected void convert(final ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_item, s);

                final TextView tvitem = (TextView) holder.getView(R.id.tv_item);
                // Every item gets the same computed width and a fixed height of 104 pixels.
                tvitem.setLayoutParams(new RelativeLayout.LayoutParams(width, 104));
                // A tap gives this item the selected look and restores the previously selected
                // item to its original look.
                holder.setOnClickListener(R.id.tv_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-tapping the selected item skips this block, so the saved look stays
                        // the one from before it was first selected.
                        if (selectedItem != tvitem) {
                            if (selectedItem != null) {
                                selectedItem.setBackground(selectedItemBackground);
                                selectedTop.setVisibility(selectedTopVisibility);
                            }
                            selectedItem = tvitem;
                            // The look is saved here, before the selected style is applied below;
                            // with the order reversed, the saved background would already be the
                            // selected one and restoring it would change nothing.
                            selectedItemBackground = tvitem.getBackground();
                            selectedTop = holder.getView(R.id.img_top);
                            selectedTopVisibility = selectedTop.getVisibility();
                        }

                        tvitem.setBackground(getResources().getDrawable(R.drawable.shape_gongqiu_num2));
                        holder.getView(R.id.img_top).setVisibility(View.VISIBLE);
                    }
                });
            }
        });


        rela_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Built only on the first tap; later taps show the same dialog instance with its
                // unit list intact.
                if (unitSelectDialog == null) {
                    // This local list shadows the field of the same name, so the frequency options
                    // are left untouched.
                    List<String> list = new ArrayList<>();
                    list.add("斤");
                    list.add("吨");
                    list.add("公斤");
                    list.add("克");
                    list.add("两");

                    unitSelectDialog = new UnitSelectDialog(context, "选择单位", list, new UnitSelectDialog.OnSelectListener() {
                        @Override
                        public void onSelect(String value) {

                        }
                    });

                }
                unitSelectDialog.show();

            }
        });
    }
}
