/*
 * Adds the five status tabs and keeps one OrderView per tab, created on first selection with its
 * tab position as the order type. Pages are stacked in pageBox and switched by visibility rather
 * than removed, so each keeps its views. Only the shown page gets onResume and onPause, following
 * the activity's own lifecycle, while onDestroy reaches every created page.
 */
package com.zalterel.Pesticides.ac.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.widget.order.OrderView;

/**
 * 我的订单：按状态分页的订单列表。每个标签页是一个 OrderView，其 orderType 即请求的 orderStatus：
 * 0 全部，1 待付款，2 待发货，3 待收货，4 待评价。extra "id" 选中打开时的标签（不传为全部）。
 */
public class OrderActivity extends BaseActivity {
    private static final String[] TABS = {"全部", "待付款", "待发货", "待收货", "待评价"};

    private final OrderView[] pages = new OrderView[TABS.length];
    private FrameLayout pageBox;
    private int current = -1;
    private boolean resumed;

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_order_list;
    }

    @Override
    public void initData() {
        pageBox = (FrameLayout) findViewById(R.id.order_pages);
        TabLayout tabs = (TabLayout) findViewById(R.id.order_tabs);
        for (String t : TABS) {
            // Added unselected, so the select call below fires onTabSelected even for tab 0 and
            // the first page gets created there.
            tabs.addTab(tabs.newTab().setText(t), false);
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        int id = getIntent().getIntExtra("id", 0);
        // Example: id 3 opens 待收货; -1 or 9 is out of range and opens 全部.
        tabs.getTabAt(id >= 0 && id < TABS.length ? id : 0).select();
    }

    /** Shows the page of a tab, creating it the first time; only the shown page listens for payments. */
    private void show(int position) {
        if (current >= 0) {
            pages[current].setVisibility(View.GONE);
            // Only while resumed, so a page already paused by the activity's onPause is not paused
            // a second time.
            if (resumed) {
                pages[current].onPause();
            }
        }
        if (pages[position] == null) {
            // The position doubles as orderType, so TABS order must match the status numbers.
            pages[position] = new OrderView(this, position);
            pageBox.addView(pages[position]);
        }
        current = position;
        pages[position].setVisibility(View.VISIBLE);
        if (resumed) {
            pages[position].onResume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (current >= 0) {
            pages[current].onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        if (current >= 0) {
            pages[current].onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hidden pages are destroyed too.
        for (OrderView v : pages) {
            if (v != null) {
                v.onDestroy();
            }
        }
    }
}
