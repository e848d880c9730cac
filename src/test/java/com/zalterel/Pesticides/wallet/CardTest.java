/*
 * Robolectric tests cover coupons: claiming one from the market screen, the per-coupon claim
 * limit, and the list of coupons that expire today. The bound helper counts the user's rows in
 * usercoupon. The shownCoupons helper waits until a list shows a given title before a test clicks
 * it or reads it. Tests add usercoupon rows directly to set up the state that the screens load.
 */
package com.zalterel.Pesticides.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.user.CardActivity;
import com.zalterel.Pesticides.ac.user.CardMarketActivity;
import com.zalterel.Pesticides.ac.user.OverDateCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CardTest {

    /**
     * Counts the usercoupon rows whose userId equals the user's id. The claim tests expect 1 both
     * after a new claim and after a refused repeat.
     */
    private static int bound(JSONObject user) {
        int n = 0;
        for (JSONObject c : Wallets.table("usercoupon")) if (c.getIntValue("userId") == user.getIntValue("id")) n++;
        return n;
    }

    private static RecyclerView shownCoupons(Activity a, String title) {
        RecyclerView list = a.findViewById(R.id.recycleview);
        // The wait is on a title, not a row count, so the list may hold other rows too. Callers
        // take getChildAt(0) as the awaited coupon.
        AppRun.waitFor(() -> AppRun.texts(list).contains(title));
        return list;
    }

    @Test
    public void claimsACouponThatThenShowsInMyCoupons() {
        JSONObject user = Wallets.logIn(0, 0);
        CardMarketActivity market = AppRun.open(CardMarketActivity.class, new Intent());
        RecyclerView offered = shownCoupons(market, "满100减10");
        assertFalse(AppRun.texts(offered).contains("充值送农用钱")); // the recharge rates are no coupon
        offered.getChildAt(0).findViewById(R.id.linear_content).performClick();
        AppRun.waitFor(market::isFinishing);
        assertEquals("领取成功", Wallets.toast());
        assertEquals(1, bound(user));

        CardActivity mine = AppRun.open(CardActivity.class, new Intent());
        assertTrue(AppRun.texts(shownCoupons(mine, "满100减10")).contains("¥ 10.0"));
    }

    @Test
    public void aCouponAtItsLimitIsNotClaimedAgain() {
        JSONObject user = Wallets.logIn(0, 0);
        // An existing row for coupon 1 puts this user at the limit. Its id is 900 plus the user
        // id, so it differs for each user.
        Wallets.table("usercoupon").add(new JSONObject(true).fluentPut("id", 900 + user.getIntValue("id")).fluentPut("couponId", 1)
                .fluentPut("userId", user.get("id")).fluentPut("title", "满100减10").fluentPut("userCardStatus", "NORMAL"));
        CardMarketActivity market = AppRun.open(CardMarketActivity.class, new Intent());
        shownCoupons(market, "满100减10").getChildAt(0).findViewById(R.id.linear_content).performClick();
        AppRun.waitFor(() -> "已达到领取上限！".equals(Wallets.toast()));
        // The refusal leaves the market open, whereas a successful claim finishes it.
        assertFalse(market.isFinishing());
        assertEquals(1, bound(user));
    }

    @Test
    public void theExpiringListHoldsOnlyCouponsEndingToday() {
        JSONObject user = Wallets.logIn(0, 0);
        // Today's date uses the same yyyy-MM-dd form as the seeded endTime values, so only the
        // first seeded coupon ends today.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (String[] c : new String[][]{{"今日到期券", today}, {"长期券", "2099-12-31"}}) {
            // Each id is 1000 plus the current table size, which grows with every add. The screen
            // is expected to render reduceCost 1000 as ¥ 10.0.
            Wallets.table("usercoupon").add(new JSONObject(true).fluentPut("id", Wallets.table("usercoupon").size() + 1000)
                    .fluentPut("userId", user.get("id")).fluentPut("title", c[0]).fluentPut("beginTime", "2026-01-01")
                    .fluentPut("endTime", c[1]).fluentPut("convertx", 10000).fluentPut("reduceCost", 1000).fluentPut("userCardStatus", "NORMAL"));
        }
        CardActivity mine = AppRun.open(CardActivity.class, new Intent());
        mine.findViewById(R.id.tv_overdate).performClick();
        OverDateCardActivity expiring = AppRun.follow(mine, OverDateCardActivity.class);
        List<String> shown = AppRun.texts(shownCoupons(expiring, "今日到期券"));
        assertFalse(shown.contains("长期券"));
        assertTrue(shown.contains("¥ 10.0"));
    }
}
