package com.zalterel.Pesticides.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.buy.GoodTimeLimitActivity;
import com.zalterel.Pesticides.ac.buy.GroupPurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/** Job 10: the group-buy channel at the group price, and the flash sale going now. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {
    @Test
    public void listsGroupGoodsWithTheirGroupPrice() {
        GroupPurchaseActivity screen = AppRun.open(GroupPurchaseActivity.class, new Intent());
        RecyclerView rec = ShopRun.list(screen.findViewById(R.id.group_container));
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 1);
        assertTrue(ShopRun.rows(rec).contains("¥ 150.0"));
    }

    @Test
    public void flashSaleGoingNowShowsItsGoods() {
        GoodTimeLimitActivity screen = AppRun.open(GoodTimeLimitActivity.class, new Intent());
        RecyclerView rec = ShopRun.list(screen.findViewById(R.id.vp_pager));
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 1);
        assertTrue(ShopRun.rows(rec).containsAll(Arrays.asList("吡虫啉 10% 可湿性粉剂", "¥9.9", "已抢7件")));
    }
}
