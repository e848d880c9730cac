/*
 * Drives the points mall screen and its quantity dialog against the stub server's store. Each test
 * fills App.sUser, opens IntegraMallActivity and waits for the two goods rows. It then clicks a
 * row and takes the dialog it raised from ShadowDialog.getLatestDialog. Results are checked in the
 * shared server tables: the cart table's size, the user's cart row number, and the goods table.
 * One test edits the goods table and then restores it.
 */
package com.zalterel.Pesticides.shop;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.shop.IntegraMallActivity;
import com.zalterel.Pesticides.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

        // The cart size is taken before the click, so the final assertion shows that the refused
        // exchange added no cart row.
        int carts = AppRun.SERVER.store().table("cart").size();
        // Child 1 is the second drawn row, the 5000-point goods found above, whose price the seed
        // user's points do not reach.
        rec.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_exchange).performClick();
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("亲,您的积分不足以兑换商品哦", ShadowToast.getTextOfLatestToast());
        assertEquals(carts, AppRun.SERVER.store().table("cart").size());
    }

    /** The quantity picked for one goods does not carry over to the next goods opened, whose points allow fewer. */
    @Test
    public void quantityStartsAtOneForEachGoods() {
        // 5400 points buy one 5000-point goods but not two. A quantity of 3 carried over from the
        // first goods would cost 15000 and pass the points.
        JSONObject user = AppRun.newUser().fluentPut("coins", 5400).fluentPut("storeId", 1);
        // The user row is wrapped in the same code and jsonResult envelope a login answer has, so
        // it parses into User as ShopRun.login's does.
        App.sUser = JSON.parseObject(new JSONObject().fluentPut("code", 0).fluentPut("jsonResult", user).toJSONString(), User.class);
        App.sUser.setLogin(true);
        IntegraMallActivity mall = AppRun.open(IntegraMallActivity.class, new Intent());
        RecyclerView rec = ShopRun.list(mall.findViewById(R.id.vp_pager));
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 2);
        // The returned texts are not used; the call only waits until the list is laid out, so
        // getChildAt below returns drawn rows.
        ShopRun.rows(rec);

        rec.getChildAt(0).performClick(); // 200 points each: 3 chosen, then cancelled
        Dialog first = ShadowDialog.getLatestDialog();
        // Two taps on add from the starting quantity of one give the three the row comment names.
        first.findViewById(R.id.add).performClick();
        first.findViewById(R.id.add).performClick();
        first.findViewById(R.id.tv_cancle).performClick();

        rec.getChildAt(1).performClick(); // 5000 points each: one is all the points allow
        Dialog second = ShadowDialog.getLatestDialog();
        // The second dialog must start at 1, not at the 3 left by the cancelled first dialog.
        assertEquals("1", ((TextView) second.findViewById(R.id.num)).getText().toString());
        second.findViewById(R.id.tv_exchange).performClick();
        // The started screen marks that the exchange answered, so the cart row is read only after
        // that.
        AppRun.waitFor(() -> shadowOf(mall).peekNextStartedActivity() != null);
        assertEquals(1, AppRun.SERVER.store().find("cart", "userId", user.get("id")).getIntValue("number"));
    }

    /** Goods taken off the mall after the list was shown: the exchange fails, and the wait dialog closes with the failure. */
    @Test
    public void failedExchangeClosesTheWaitDialog() {
        ShopRun.login();
        IntegraMallActivity mall = AppRun.open(IntegraMallActivity.class, new Intent());
        RecyclerView rec = ShopRun.list(mall.findViewById(R.id.vp_pager));
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 2);
        ShopRun.rows(rec);
        rec.getChildAt(0).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();

        // Removing goods id 2 from this list withdraws it while the dialog is already open. The
        // test relies on the list being the table the server reads.
        List<JSONObject> goods = AppRun.SERVER.store().table("goods");
        JSONObject withdrawn = AppRun.SERVER.store().find("goods", "id", 2);
        // The position is kept so the finally block puts the goods back in the same place, and
        // later tests see the table unchanged.
        int at = goods.indexOf(withdrawn);
        goods.remove(withdrawn);
        try {
            quantity.findViewById(R.id.tv_exchange).performClick();
            // Taken right after the click, the latest dialog is the wait dialog the exchange
            // opened.
            Dialog wait = ShadowDialog.getLatestDialog();
            AppRun.waitFor(() -> "兑换失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(wait.isShowing());
            assertFalse(quantity.isShowing());
        } finally {
            goods.add(at, withdrawn);
        }
    }
}
