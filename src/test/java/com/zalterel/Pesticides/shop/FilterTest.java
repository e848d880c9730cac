/*
 * Tests the attribute filter on a category's goods list. The screen is opened in "class" mode with
 * area "1" and shows three goods. Then the filter dialog is opened, and the third value of the
 * first attribute is chosen and confirmed. The list must shrink to the single goods carrying that
 * value.
 */
package com.zalterel.Pesticides.shop;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.shop.SearchActivity;
import com.zalterel.Pesticides.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Job 8: the attribute filter of a category's goods keeps only those with the chosen value. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    @Test
    public void chosenAttributeValueFiltersTheGoods() {
        // The shared static App.areaId is set before the screen opens, because the expected count
        // of three goods is for area 1.
        App.areaId = "1";
        SearchActivity search = AppRun.open(SearchActivity.class, new Intent().putExtra("intertype", "class"));
        RecyclerView rec = ShopRun.list(search.findViewById(R.id.shop_rec));
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 3);
        AppRun.waitFor(() -> { // the filter opens once the category's attributes have arrived
            // The click is repeated on each poll until a dialog exists, since an early tap opens
            // nothing.
            search.findViewById(R.id.sel_more).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog filter = ShadowDialog.getLatestDialog();
        RecyclerView attrs = (RecyclerView) filter.findViewById(R.id.rec);
        ShopRun.rows(attrs);
        ViewGroup values = (ViewGroup) attrs.getChildAt(0).findViewById(R.id.fl);
        // Index 2 is the third value chip in the first attribute row.
        values.getChildAt(2).performClick(); // 2kg
        filter.findViewById(R.id.ok).performClick();
        // Confirming re-queries the goods list, which goes from 3 rows to 1.
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 1);
        assertEquals(true, ShopRun.rows(rec).contains("水稻种子 2kg"));
    }
}
