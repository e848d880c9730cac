package com.zalterel.Pesticides.ac.buy;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.widget.GroupPurchase.GroupPurchaseView;

/**
 * 限时团购: the group-buy channel's goods, paged by GroupPurchaseView.
 */
public class GroupPurchaseActivity extends BaseActivity {
    /** Channel id of the group-buy goods, sent as channelid. */
    public static final int CHANNEL_GROUP = 1;

    @Override
    public void initData() {
        FrameLayout container = (FrameLayout) findViewById(R.id.group_container);
        container.addView(new GroupPurchaseView(this, getIntent().getIntExtra("channelid", CHANNEL_GROUP)));
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_group_purchase;
    }
}
