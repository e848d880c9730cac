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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 12: nearby stores, nearest first, and a store's own page with all its goods. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    @Test
    public void listsStoresNearestFirstAndOpensAStore() {
        NearByShopActivity list = AppRun.open(NearByShopActivity.class, new Intent());
        RecyclerView rec = ShopRun.list(list.findViewById(R.id.recyclerView));
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 2);
        List<String> shown = ShopRun.rows(rec);
        assertTrue(shown.contains("江门农资店") && shown.indexOf("江门农资店") < shown.indexOf("广州农资店"));

        rec.getChildAt(0).findViewById(R.id.enter_shop).performClick();
        ShopMainActivity store = AppRun.follow(list, ShopMainActivity.class);
        assertEquals("江门农资店", ((TextView) store.findViewById(R.id.store_name)).getText().toString());
        RecyclerView goods = ShopRun.list(((ViewGroup) store.findViewById(R.id.vp_pager)).getChildAt(1));
        AppRun.waitFor(() -> goods.getAdapter().getItemCount() == 3);
        assertTrue(ShopRun.rows(goods).contains("复合肥 15-15-15 50kg"));
    }
}
