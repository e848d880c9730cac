/*
 * A Robolectric test follows lucky-draw prizes from the wheel to the record screen. The prize
 * helper adds award rows, and the wheel is reached through StartUtil routing. The wheel's
 * JavaScript bridge is called by reflection, as the web page would call it. A claim happens only
 * after the screen comes back to the foreground, so the test drives each activity through pause,
 * stop, restart, start and resume. The record screen must then list both prizes and claim the
 * unclaimed one the same way.
 */
package com.zalterel.Pesticides.wallet;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.user.DrawRecordActivity;
import com.zalterel.Pesticides.ac.user.LuckDrawActivity;
import com.zalterel.Pesticides.util.StartUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LuckDrawTest {

    /** A prize the wheel (a web page) gave: a row of the user's awards. */
    private static JSONObject prize(JSONObject user, String number, String goods) {
        // Each prize gets a new award id from the server store and starts with type 0. The test
        // treats type 1 as claimed and waits for it after each return.
        JSONObject prize = new JSONObject(true).fluentPut("id", AppRun.SERVER.store().nextId("award")).fluentPut("userId", user.get("id"))
                .fluentPut("cardType", "LUCK_DRAW").fluentPut("activityId", 1).fluentPut("acType", 1).fluentPut("cardId", 1)
                .fluentPut("orderNumber", number).fluentPut("goodsId", 1).fluentPut("goodsName", goods)
                .fluentPut("addtime", "2026-12-10 08:00:00").fluentPut("type", 0).fluentPut("isGift", "0");
        Wallets.table("award").add(prize);
        return prize;
    }

    @Test
    public void claimsAPrizeWonOnTheWheel() throws Exception {
        JSONObject user = Wallets.logIn(0, 0);
        // the wheel's page hands its prize over; the screen sends it to the mini program with the wheel's picture, coming back claims it
        JSONObject wheelPrize = prize(user, "AW8" + user.get("id"), "复合肥一袋");
        Activity home = Robolectric.setupActivity(Activity.class);
        // The path is routed through StartUtil, and the wheel activity is built from the captured
        // intent, so the route is tested as well.
        StartUtil.toTarget(home, "/coupon/luck");
        ActivityController<LuckDrawActivity> wheel = Robolectric.buildActivity(LuckDrawActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        Object page = shadowOf((WebView) wheel.get().findViewById(R.id.webview)).getJavascriptInterface("AndroidWebView");
        // The bridge method is looked up by its five-String signature. The call passes the prize's
        // order number as the fourth argument.
        java.lang.reflect.Method handOver = page.getClass().getMethod("backCartIdFromJs", String.class, String.class, String.class, String.class, String.class);
        handOver.setAccessible(true);
        handOver.invoke(page, "0", "2", "1", wheelPrize.getString("orderNumber"), "1");
        Field asked = LuckDrawActivity.class.getDeclaredField("activityDetailBean");
        asked.setAccessible(true);
        // The hand-over loads the activity details in the background, and the return trip is only
        // driven once the screen holds them.
        AppRun.waitFor(() -> asked.get(wheel.get()) != null);
        AppRun.waitFor(() -> true);
        // Leaving the screen and returning stands for coming back from outside the app. Only after
        // this must the prize turn to type 1 and the wheel finish.
        wheel.pause().stop().restart().start().resume();
        AppRun.waitFor(() -> wheelPrize.getIntValue("type") == 1 && wheel.get().isFinishing());

        // A second, unclaimed prize is added. The test expects it at row 1 of the record list,
        // next to the prize already claimed.
        JSONObject prize = prize(user, "AW9" + user.get("id"), "喷雾器一台");
        ActivityController<DrawRecordActivity> c = Robolectric.buildActivity(DrawRecordActivity.class).setup();
        DrawRecordActivity a = c.get();
        RecyclerView rows = a.findViewById(R.id.recycleview);
        Field activity = DrawRecordActivity.class.getDeclaredField("activityDetailBean");
        activity.setAccessible(true);
        // As with the wheel, the row is clicked only after both rows and the activity details have
        // loaded.
        AppRun.waitFor(() -> rows.getChildCount() == 2 && activity.get(a) != null);
        assertTrue(AppRun.texts(rows).containsAll(java.util.Arrays.asList("喷雾器一台", "复合肥一袋", "已领取")));

        // 领取 opens the WeChat mini program; coming back claims the prize
        rows.getChildAt(1).findViewById(R.id.btn_pick).performClick();
        // This is the same return trip as on the wheel. Afterwards the row must be rendered again
        // with its button relabelled.
        c.pause().stop().restart().start().resume();
        AppRun.waitFor(() -> prize.getIntValue("type") == 1 && "领取成功".equals(Wallets.toast()));
        AppRun.waitFor(() -> rows.getChildCount() == 2
                && "已领取".equals(((Button) rows.getChildAt(1).findViewById(R.id.btn_pick)).getText().toString()));
    }
}
