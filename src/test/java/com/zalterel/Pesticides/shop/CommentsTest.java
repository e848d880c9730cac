package com.zalterel.Pesticides.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.shop.CommodityEvaluationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 11: a goods' comments, all of them and those with pictures. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    @Test
    public void showsCommentsAndFiltersThoseWithPictures() {
        CommodityEvaluationActivity screen = AppRun.open(CommodityEvaluationActivity.class, new Intent().putExtra("goodsId", 1));
        RecyclerView rec = ShopRun.list(screen.findViewById(R.id.rec));
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 2);
        assertEquals(true, ShopRun.rows(rec).contains("肥效好，庄稼长得壮"));

        screen.findViewById(R.id.sel_have_pic).performClick();
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 1);
        assertEquals(true, ShopRun.rows(rec).contains("包装结实，送货快"));
    }
}
