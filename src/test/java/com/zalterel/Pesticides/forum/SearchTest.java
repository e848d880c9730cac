package com.zalterel.Pesticides.forum;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.ac.gongqiu.GongQiuDetailActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongQiuListActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongQiuSearchDetailActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Job 31: the board's search finds the topics of the chosen city that name the keyword; the
     * search results screen finds them whatever their board; a found topic opens with its photo.
     */
    @Test
    public void keywordFindsMatchingTopics() {
        App.loc = 3; // the city the user chose (广州市), as ChooseCityLocationActivity keeps it
        GongQiuListActivity list = AppRun.open(GongQiuListActivity.class, new Intent().putExtra("index", 0));
        list.findViewById(R.id.rela_searchbg).performClick();
        GongqiuSearchActivity search = AppRun.follow(list, GongqiuSearchActivity.class);
        EditText box = search.findViewById(R.id.edt_search);
        box.setText("荔枝");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.waitFor(() -> Forum.shown(search).contains("妃子笑荔枝出售"));
        assertFalse(Forum.shown(search).contains("荔枝园招采摘工")); // posted in 江门市
        App.loc = 2017;

        GongQiuSearchDetailActivity a = AppRun.open(GongQiuSearchDetailActivity.class, new Intent().putExtra("searchText", "荔枝"));
        AppRun.waitFor(() -> Forum.shown(a).contains("妃子笑荔枝出售"));
        assertTrue(Forum.shown(a).contains("荔枝园招采摘工"));
        assertFalse(Forum.shown(a).contains("新鲜菠菜大量供应"));

        // The topic's detail downloads its photo from the server and ends its wait.
        RecyclerView rows = a.findViewById(R.id.rec);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppRun.texts(rows.getChildAt(i)).contains("妃子笑荔枝出售")) row = rows.getChildAt(i);
        }
        row.performClick();
        GongQiuDetailActivity detail = AppRun.follow(a, GongQiuDetailActivity.class);
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ViewPager photos = detail.findViewById(R.id.vg_tupian);
        assertEquals(1, photos.getAdapter().getCount());
        assertTrue(photos.getHeight() > 0);
        assertTrue(Forum.shown(detail).contains("妃子笑荔枝出售"));
    }
}
