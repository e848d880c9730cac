/*
 * Follows two routes into SearchActivity over the stub data. The first taps a hot tag on
 * SearchHintActivity; the second taps a tag in a category row of the class tab. Each sets
 * App.areaId to "1" and waits for its source list to fill. It then follows the started activity
 * and checks that the goods list holds exactly one row with the expected goods name.
 */
package com.zalterel.Pesticides.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.common.MainTabActivity;
import com.zalterel.Pesticides.ac.shop.SearchActivity;
import com.zalterel.Pesticides.ac.shop.SearchHintActivity;
import com.zalterel.Pesticides.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: a hot search tag finds its goods; a category of the class tab lists only the goods under it. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Test
    public void hotTagSearchesItsGoods() {
        App.areaId = "1";
        SearchHintActivity hint = AppRun.open(SearchHintActivity.class, new Intent());
        ViewGroup tags = (ViewGroup) hint.findViewById(R.id.rec);
        // The tags are read as the texts under the container, and the wait ends only when exactly
        // two are drawn.
        AppRun.waitFor(() -> AppRun.texts(tags).size() == 2);
        assertEquals(Arrays.asList("复合肥", "吡虫啉"), AppRun.texts(tags));
        // The first child is the first tag checked above, so the search runs for that name.
        tags.getChildAt(0).performClick();

        SearchActivity search = AppRun.follow(hint, SearchActivity.class);
        RecyclerView rec = ShopRun.list(search.findViewById(R.id.shop_rec));
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 1);
        assertTrue(ShopRun.rows(rec).contains("复合肥 15-15-15 50kg"));
    }

    @Test
    public void categoryListsTheGoodsUnderIt() {
        App.areaId = "1";
        // toMain counts tabs from one, so 2 opens the class tab whose two lists are read below.
        MainTabActivity main = AppRun.open(MainTabActivity.class, new Intent().putExtra("toMain", 2));
        RecyclerView left = (RecyclerView) main.findViewById(R.id.class_rec);
        AppRun.waitFor(() -> left.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("肥料", "农药", "种子"), ShopRun.rows(left));
        RecyclerView detail = (RecyclerView) main.findViewById(R.id.detail_rec);
        // rows waits until the detail list is laid out, so its third drawn row exists when that
        // row's first tag is clicked.
        ShopRun.rows(detail);
        ((ViewGroup) detail.getChildAt(2).findViewById(R.id.tagFloLayout)).getChildAt(0).performClick();

        SearchActivity search = AppRun.follow(main, SearchActivity.class);
        RecyclerView rec = ShopRun.list(search.findViewById(R.id.shop_rec));
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 1);
        assertTrue(ShopRun.rows(rec).contains("水稻种子 2kg"));
        // This text is drawn outside the goods list, so it is looked for in the whole window.
        assertTrue(AppRun.texts(search.getWindow().getDecorView()).contains("搜索商品"));
    }
}
