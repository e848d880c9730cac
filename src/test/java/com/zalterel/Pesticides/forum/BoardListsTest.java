package com.zalterel.Pesticides.forum;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.ac.gongqiu.GongQiuListActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuProductRequestActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuSupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BoardListsTest {
    /** Job 29: the supply list of the products board shows supplies, not demands. */
    @Test
    public void supplyListShowsSupplies() {
        GongQiuListActivity a = AppRun.open(GongQiuListActivity.class, new Intent().putExtra("index", 0));
        AppRun.waitFor(() -> Forum.shown(a).contains("新鲜菠菜大量供应"));
        assertTrue(Forum.shown(a).contains("妃子笑荔枝出售"));
        assertFalse(Forum.shown(a).contains("求购白菜"));
        // The server's hot categories show as tabs above the list; one filters the list to it.
        AppRun.waitFor(() -> AppRun.drawn(a.getWindow().getDecorView(), "荔枝") != null);
        assertTrue(Forum.shown(a).contains("菠菜"));
        AppRun.drawn(a.getWindow().getDecorView(), "荔枝").performClick();
        AppRun.waitFor(() -> !Forum.shown(a).contains("新鲜菠菜大量供应"));
        AppRun.waitFor(() -> Forum.shown(a).contains("妃子笑荔枝出售"));
    }


    /** The demand menu sends the demand board's forumId: only demands are listed. */
    @Test
    public void demandMenuListsDemands() {
        App.loc = 2; // the city the user chose, as ChooseCityLocationActivity keeps it
        GongQiuListActivity a = AppRun.open(GongQiuListActivity.class, new Intent().putExtra("index", 0));
        AppRun.waitFor(() -> Forum.shown(a).contains("新鲜菠菜大量供应"));
        a.findViewById(R.id.tv_requiremenu).performClick();
        AppRun.waitFor(() -> Forum.shown(a).contains("求购白菜"));
        assertFalse(Forum.shown(a).contains("新鲜菠菜大量供应"));
    }

    /** The product-request and supply screens show their filter menu over the content; a tab opens its popup, whose categories carry chips. */
    @Test
    public void requestAndSupplyScreensShowTheirFilterMenu() {
        for (Class<? extends Activity> type : Arrays.asList(GongqiuProductRequestActivity.class, GongqiuSupportActivity.class)) {
            Activity a = AppRun.open(type, new Intent());
            AppRun.waitFor(() -> Forum.shown(a).containsAll(Arrays.asList("分类", "全国", "排序")));
            assertNotNull(a.findViewById(R.id.RefreshLayout)); // the content view sits under the tabs
            AppRun.drawn(a.getWindow().getDecorView(), "分类").performClick();
            AppRun.waitFor(() -> Collections.frequency(Forum.shown(a), "肥料") > 1); // a category's title and its chip
        }
    }
}
