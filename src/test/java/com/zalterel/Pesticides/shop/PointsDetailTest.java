/*
 * Checks the points record screen for the seed user. ShopRun.login fills App.sUser before the
 * screen opens, so the screen loads that user's record. The drawn rows are read only after the
 * adapter holds exactly one entry, and they must contain both the reason text and the amount 500.
 */
package com.zalterel.Pesticides.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.user.JiFenDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Job 14: the logged-in user's points record. */
@RunWith(RobolectricTestRunner.class)
public class PointsDetailTest {
    @Test
    public void showsTheUsersPointsRecord() {
        ShopRun.login();
        JiFenDetailActivity screen = AppRun.open(JiFenDetailActivity.class, new Intent());
        RecyclerView rec = ShopRun.list(screen.findViewById(R.id.rec));
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 1);
        assertTrue(ShopRun.rows(rec).containsAll(java.util.Arrays.asList("购物赠送", "500")));
    }
}
