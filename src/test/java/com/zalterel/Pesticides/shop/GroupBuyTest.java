package com.zalterel.Pesticides.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.buy.GroupPurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Job 10: the group-buy channel lists its goods at the group price. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {
    @Test
    public void listsGroupGoodsWithTheirGroupPrice() {
        GroupPurchaseActivity screen = AppRun.open(GroupPurchaseActivity.class, new Intent());
        RecyclerView rec = ShopRun.list(screen.findViewById(R.id.group_container));
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 1);
        assertTrue(ShopRun.rows(rec).contains("¥ 150.0"));
    }
}
