/*
 * Opens the daily sign-in screen twice on one fresh account and checks that only the first opening
 * adds a row to the server's sign table, while both openings show a one-day streak.
 */
package com.zalterel.Pesticides.wallet;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.user.QianDaoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Counts this user's rows in the sign table; fastjson's getIntValue reads a missing key as 0.
     */
    private static long signs(JSONObject user) {
        return Wallets.table("sign").stream().filter(r -> r.getIntValue("userId") == user.getIntValue("id")).count();
    }

    @Test
    public void signsInOnceADay() {
        JSONObject user = Wallets.logIn(0, 0);
        QianDaoDetailActivity a = AppRun.open(QianDaoDetailActivity.class, new Intent());
        AppRun.waitFor(() -> "今日已签".equals(Wallets.toast()) && AppRun.texts(a.getWindow().getDecorView()).contains("连续签到1天"));
        assertEquals(1, signs(user));
        assertEquals(1, user.getIntValue("signDays"));

        // Opening it again the same day must bring the refusal toast and leave the count at 1.
        QianDaoDetailActivity again = AppRun.open(QianDaoDetailActivity.class, new Intent());
        AppRun.waitFor(() -> "今日已签,不能重复签到".equals(Wallets.toast()));
        AppRun.waitFor(() -> AppRun.texts(again.getWindow().getDecorView()).contains("连续签到1天"));
        assertEquals(1, signs(user));
    }
}
