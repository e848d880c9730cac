/*
 * Exercises the nearby store list and a store's own page against the stub server. Some tests add
 * store or banner rows and remove them again in finally blocks, so the shared tables stay as other
 * tests expect. Lists are found with ShopRun.list inside the pager's page views. Their texts are
 * read with ShopRun.rows once they are laid out.
 */
package com.zalterel.Pesticides.shop;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.common.NearByShopActivity;
import com.zalterel.Pesticides.ac.shop.ShopMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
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
        // Order is judged by where each name falls in the flattened row texts, so the first
        // store's name must come before the second's.
        assertTrue(shown.contains("江门农资店") && shown.indexOf("江门农资店") < shown.indexOf("广州农资店"));

        // The enter button of the first drawn row opens that store, and the page title must show
        // its name.
        rec.getChildAt(0).findViewById(R.id.enter_shop).performClick();
        ShopMainActivity store = AppRun.follow(list, ShopMainActivity.class);
        assertEquals("江门农资店", ((TextView) store.findViewById(R.id.store_name)).getText().toString());
        // Page 1 of the pager holds the goods list; page 0 holds the pictures, which the next test
        // reads.
        RecyclerView goods = ShopRun.list(((ViewGroup) store.findViewById(R.id.vp_pager)).getChildAt(1));
        AppRun.waitFor(() -> goods.getAdapter().getItemCount() == 3);
        assertTrue(ShopRun.rows(goods).contains("复合肥 15-15-15 50kg"));
    }

    /** Job 12: a store with a single picture shows it on its first tab. */
    @Test
    public void aStoreWithOnePictureShowsIt() {
        // The picture link points at the server's files path, built by swapping one path segment
        // of the base URL.
        String files = AppRun.SERVER.baseUrl().replace("/nongzuoye/", "/files/");
        // storeId 2 ties the picture to the store opened below with id 2.
        JSONObject picture = new JSONObject().fluentPut("id", AppRun.SERVER.store().nextId("banner")).fluentPut("types", "1")
                .fluentPut("storeId", 2).fluentPut("sort", 1).fluentPut("title", "广州店开业").fluentPut("picUrl", files + "banner/gz1.jpg");
        AppRun.SERVER.store().table("banner").add(picture);
        try {
            ShopMainActivity store = AppRun.open(ShopMainActivity.class, new Intent().putExtra("id", "2").putExtra("storeName", "广州农资店"));
            RecyclerView pictures = ShopRun.list(((ViewGroup) store.findViewById(R.id.vp_pager)).getChildAt(0));
            // Only the count is checked: the single added picture must reach the first page's
            // list.
            AppRun.waitFor(() -> pictures.getAdapter().getItemCount() == 1);
        } finally {
            // Removal runs even when the wait fails, so the banner table returns to its seeded
            // rows.
            AppRun.SERVER.store().table("banner").remove(picture);
        }
    }

    /** Job 12: another sort after loading more shows that sort's first page alone, not added under the old rows. */
    @Test
    public void anotherSortAfterLoadingMoreShowsOnlyItsFirstPage() {
        List<JSONObject> added = new ArrayList<>(); // stores enough to fill more than the screen, the best rated farthest away
        for (int i = 0; i < 6; i++) {
            // Latitude rises by one per added store, so the sixth (i == 5) is the farthest. It has
            // 9 stars against 1 for each of the others.
            int id = AppRun.SERVER.store().nextId("store");
            added.add(new JSONObject().fluentPut("id", id).fluentPut("storeName", "农资店" + id).fluentPut("nickname", "农资店" + id)
                    .fluentPut("latitude", 30 + i).fluentPut("longitude", 120).fluentPut("stars", i == 5 ? 9 : 1).fluentPut("type", 1));
        }
        AppRun.SERVER.store().table("store").addAll(added);
        try {
            // all counts the seeded stores plus the six added, and the first page is expected to
            // hold exactly this many.
            int all = AppRun.SERVER.store().table("store").size();
            NearByShopActivity list = AppRun.open(NearByShopActivity.class, new Intent());
            RecyclerView rec = ShopRun.list(list.findViewById(R.id.recyclerView));
            AppRun.waitFor(() -> rec.getAdapter().getItemCount() == all);
            // Each check scrolls down one list height, until loading more puts rows beyond all
            // into the adapter.
            AppRun.waitFor(() -> {
                rec.scrollBy(0, rec.getHeight());
                return rec.getAdapter().getItemCount() > all;
            });
            ((RadioButton) list.findViewById(R.id.rb_2)).setChecked(true);
            // After the other sort is chosen, the wait lasts until the refresh layout around the
            // list stops refreshing, so the count below is of the new answer.
            AppRun.waitFor(() -> !((SwipeRefreshLayout) rec.getParent()).isRefreshing());
            // The count is back to all, so the new sort's first page replaced the rows rather than
            // being appended under them.
            assertEquals(all, rec.getAdapter().getItemCount());
            // After scrolling to the top, the first drawn row is position 0. Under this sort it
            // must be the 9-star store, the farthest one away.
            rec.scrollToPosition(0);
            assertEquals(added.get(5).getString("nickname"), ShopRun.rows(rec).get(0));
        } finally {
            // The six added stores are removed even on failure, so the store table's size is back
            // to its seeded count.
            AppRun.SERVER.store().table("store").removeAll(added);
        }
    }
}
