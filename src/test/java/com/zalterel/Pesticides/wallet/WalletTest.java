/*
 * Checks the wallet screens against rows put straight into the stub server's tables: the
 * commission, recharge and spending lists, paging of the spending list across its two tabs, and an
 * Alipay recharge that ends unpaid. Each test starts from a fresh account made by Wallets.logIn.
 * The row helper ties new rows to that account, and shown collects a screen's texts.
 */
package com.zalterel.Pesticides.wallet;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.user.ChongZhiActivity;
import com.zalterel.Pesticides.ac.user.MeConsumeRecordActivity;
import com.zalterel.Pesticides.ac.user.MeRechargeRecordActivity;
import com.zalterel.Pesticides.ac.user.MyWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Starts the row with userId (JSONObject(true) keeps key order), then reads kv as key, value
     * pairs; an odd-length kv throws ArrayIndexOutOfBoundsException.
     */
    private static JSONObject row(JSONObject user, Object... kv) {
        JSONObject r = new JSONObject(true).fluentPut("userId", user.get("id"));
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static List<String> shown(android.app.Activity a) {
        return AppRun.texts(a.getWindow().getDecorView());
    }

    @Test
    public void listsTheCommissionRecords() {
        JSONObject user = Wallets.logIn(0, 12.5);
        Wallets.table("commission").add(row(user, "type", 5, "number", 12.5, "remarks", "邀请返佣", "addTime", "2026-12-03 10:00:00"));
        MyWalletActivity a = AppRun.open(MyWalletActivity.class, new Intent());
        AppRun.waitFor(() -> shown(a).contains("邀请返佣"));
        assertTrue(shown(a).contains("+12.5"));
    }

    @Test
    public void listsTheRechargeAndSpendingRecords() {
        JSONObject user = Wallets.logIn(100, 0);
        // Both rows use moneyType 11; each expected line joins the label and the signed amount
        // with three spaces.
        Wallets.table("recharge").add(row(user, "moneyType", 11, "number", 200, "addTime", "2026-12-04 09:30:00"));
        Wallets.table("balancelog").add(row(user, "moneyType", 11, "number", -18, "remarks", "购买农药", "addTime", "2026-12-05 09:30:00"));
        MeRechargeRecordActivity r = AppRun.open(MeRechargeRecordActivity.class, new Intent());
        AppRun.waitFor(() -> shown(r).contains("农用钱   +200"));
        MeConsumeRecordActivity c = AppRun.open(MeConsumeRecordActivity.class, new Intent());
        AppRun.waitFor(() -> shown(c).contains("购买农药   -18"));
    }

    /** Job 20: after a load-more on one tab, the other tab's records start at their first page. */
    @Test
    public void aTabOpenedAfterALoadMoreStartsAtItsFirstPage() {
        JSONObject user = Wallets.logIn(100, 0);
        // This makes 25 rows of moneyType 11 and 3 of moneyType 1. With the 20-row first page
        // awaited below, the first tab needs a second page of 5, while the other tab fits in one.
        for (int i = 1; i <= 25; i++) Wallets.table("balancelog").add(row(user, "moneyType", 11, "number", -i, "remarks", "农药" + i, "addTime", "2026-12-05 09:30:00"));
        for (int i = 1; i <= 3; i++) Wallets.table("balancelog").add(row(user, "moneyType", 1, "number", -i, "remarks", "化肥" + i, "addTime", "2026-12-06 09:30:00"));
        MeConsumeRecordActivity c = AppRun.open(MeConsumeRecordActivity.class, new Intent());
        ViewGroup swipe = (ViewGroup) ((ViewGroup) c.findViewById(R.id.recycleview)).getChildAt(0);
        // The RecyclerView is the first or second child of the wrapper under R.id.recycleview,
        // depending on whether the spinner comes first.
        RecyclerView list = (RecyclerView) swipe.getChildAt(swipe.getChildAt(0) instanceof RecyclerView ? 0 : 1); // beside the frame's spinner
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Scrolls one list height per try until the count is 25, that is, until the 5-row second
        // page has been appended.
        AppRun.waitFor(() -> {
            list.scrollBy(0, list.getHeight()); // read down to the end: the second page loads
            return list.getAdapter().getItemCount() == 25;
        });
        ((TabLayout) c.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The other tab holds only 3 rows, so they all show only if it asked for its first page
        // rather than the page the first tab reached.
        AppRun.waitFor(() -> shown(c).containsAll(Arrays.asList("化肥1   -1", "化肥2   -2", "化肥3   -3")));
    }

    @Test
    public void anUnpaidAlipayRechargeLeavesTheBalance() {
        JSONObject user = Wallets.logIn(100, 0);
        ChongZhiActivity a = AppRun.open(ChongZhiActivity.class, new Intent());
        assertTrue(shown(a).contains("充值金额"));
        EditText amount = a.findViewById(R.id.pay_et);
        a.findViewById(R.id.rela_farm).performClick();
        AppRun.waitFor(() -> { // once the rates have come, an amount in farm money shows what arrives
            amount.setText("50");
            return a.findViewById(R.id.tv_rechargetip).getVisibility() == View.VISIBLE;
        });
        amount.setText("."); // the first key of ".5"
        // With only '.' typed, choosing farm money again must hide the tip that the amount 50
        // brought up.
        a.findViewById(R.id.rela_farm).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.tv_rechargetip).getVisibility());
        amount.setText("50");
        a.findViewById(R.id.rela_balance).performClick();
        a.findViewById(R.id.sel_al_layut).performClick();
        assertTrue(((CheckBox) a.findViewById(R.id.ali_sel)).isChecked()); // the tapped Alipay row is the one ticked
        a.findViewById(R.id.chong_zhi).performClick();
        AppRun.waitFor(() -> "充值失败".equals(Wallets.toast()));
        // The last payorder row is taken as the order this recharge created.
        JSONObject order = Wallets.table("payorder").get(Wallets.table("payorder").size() - 1);
        assertEquals(user.get("id"), order.get("userId"));
        assertEquals("UNPAID", order.getString("status"));
        assertEquals(100.0, user.getDoubleValue("balance"), 0.001);
    }
}
