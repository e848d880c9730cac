package com.zalterel.Pesticides.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.common.NearByShopActivity;
import com.zalterel.Pesticides.ac.shop.ShopMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Job 12: nearby stores, nearest first, and a store's own page with all its goods. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    @Test
    public void listsStoresNearestFirstAndOpensAStore() {
        NearByShopActivity list = AppRun.open(NearByShopActivity.class, new Intent());
        RecyclerView rec = ShopRun.list(list.findViewById(R.id.recyclerView));
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("江门农资店", "广州农资店"), Arrays.asList(
                ((TextView) rec.getChildAt(0).findViewById(R.id.shiop_name)).getText().toString(),
                ((TextView) rec.getChildAt(1).findViewById(R.id.shiop_name)).getText().toString()));

        rec.getChildAt(0).findViewById(R.id.enter_shop).performClick();
        ShopMainActivity store = AppRun.follow(list, ShopMainActivity.class);
        assertEquals("江门农资店", ((TextView) store.findViewById(R.id.store_name)).getText().toString());
        RecyclerView goods = ShopRun.list(((ViewGroup) store.findViewById(R.id.vp_pager)).getChildAt(1));
        AppRun.waitFor(() -> goods.getAdapter().getItemCount() == 3);
    }
}
