/*
 * Tests the comment screen of a goods. The first test opens goods 1 and checks that all two
 * comments are listed and that the picture filter leaves one. The second test adds twelve comments
 * for goods 3 straight into the server's goodscomment table and checks that scrolling loads the
 * next page. It removes those rows in a finally block, so the store is left as it was even if an
 * assertion fails.
 */
package com.zalterel.Pesticides.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.shop.CommodityEvaluationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 11: a goods' comments, all of them and those with pictures. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    @Test
    public void showsCommentsAndFiltersThoseWithPictures() {
        CommodityEvaluationActivity screen = AppRun.open(CommodityEvaluationActivity.class, new Intent().putExtra("goodsId", 1));
        RecyclerView rec = ShopRun.list(screen.findViewById(R.id.rec));
        // The store is expected to hold exactly two comments for goods 1.
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 2);
        assertEquals(true, ShopRun.rows(rec).contains("肥效好，庄稼长得壮"));

        // The picture filter re-queries the list, and its count drops from 2 to 1.
        screen.findViewById(R.id.sel_have_pic).performClick();
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 1);
        assertEquals(true, ShopRun.rows(rec).contains("包装结实，送货快"));
    }

    /** Job 11: scrolling to the end of ten comments loads the next ten. */
    @Test
    public void scrollingToTheEndLoadsMoreComments() {
        List<JSONObject> added = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // nextId gives each added row its own id, so removeAll later takes out exactly these
            // twelve rows.
            added.add(new JSONObject().fluentPut("id", AppRun.SERVER.store().nextId("goodscomment")).fluentPut("goodsId", 3).fluentPut("userId", 1).fluentPut("nickname", "农友")
                    .fluentPut("headimgurl", "http://res.example/head/1.jpg").fluentPut("content", "出苗好 " + i).fluentPut("goodsStar", 5).fluentPut("addTime", "2026-03-25 09:00:00").fluentPut("cimg", ""));
        }
        AppRun.SERVER.store().table("goodscomment").addAll(added);
        try {
            CommodityEvaluationActivity screen = AppRun.open(CommodityEvaluationActivity.class, new Intent().putExtra("goodsId", 3));
            RecyclerView rec = ShopRun.list(screen.findViewById(R.id.rec));
            // The first page holds ten rows even though goods 3 now has at least twelve comments.
            AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 10);
            // Each poll scrolls down by one list height and succeeds once the adapter grows past
            // ten, so the scroll is repeated until the end of the list triggers the next load.
            AppRun.waitFor(() -> {
                rec.scrollBy(0, rec.getHeight());
                return rec.getAdapter().getItemCount() > 10;
            });
            // The check is at least 12 rather than exactly 12 because goods 3 may already have
            // comments of its own besides the twelve added.
            assertTrue(rec.getAdapter().getItemCount() >= 12);
        } finally {
            AppRun.SERVER.store().table("goodscomment").removeAll(added);
        }
    }
}
