package com.zalterel.Pesticides.shop;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.shop.IntegraMallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 14: the points goods, and the refusal when the user's points do not reach a price. */
@RunWith(RobolectricTestRunner.class)
public class PointsMallTest {
    @Test
    public void goodsAboveTheUsersPointsAreRefused() {
        ShopRun.login();
        IntegraMallActivity mall = AppRun.open(IntegraMallActivity.class, new Intent());
        RecyclerView rec = ShopRun.list(mall.findViewById(R.id.vp_pager));
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 2);
        assertTrue(ShopRun.rows(rec).contains("5000积分"));

        int carts = AppRun.SERVER.store().table("cart").size();
        rec.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_exchange).performClick();
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("亲,您的积分不足以兑换商品哦", ShadowToast.getTextOfLatestToast());
        assertEquals(carts, AppRun.SERVER.store().table("cart").size());
    }
}
