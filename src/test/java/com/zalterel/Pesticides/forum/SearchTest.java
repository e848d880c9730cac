package com.zalterel.Pesticides.forum;

import android.content.Intent;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.ac.gongqiu.GongQiuSearchDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /** Job 31: the keyword finds the topics that name it, whatever their board. */
    @Test
    public void keywordFindsMatchingTopics() {
        GongQiuSearchDetailActivity a = AppRun.open(GongQiuSearchDetailActivity.class, new Intent().putExtra("searchText", "荔枝"));
        AppRun.waitFor(() -> Forum.shown(a).contains("妃子笑荔枝出售"));
        assertTrue(Forum.shown(a).contains("荔枝园招采摘工"));
        assertFalse(Forum.shown(a).contains("新鲜菠菜大量供应"));
    }
}
