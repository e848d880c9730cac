package com.zalterel.Pesticides.wallet;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.user.DrawRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LuckDrawTest {

    @Test
    public void claimsAPrizeWonOnTheWheel() throws Exception {
        JSONObject user = Wallets.logIn(0, 0);
        // the wheel is a web page; a prize it gave is a row of the user's awards
        JSONObject prize = new JSONObject(true).fluentPut("id", AppRun.SERVER.store().nextId("award")).fluentPut("userId", user.get("id"))
                .fluentPut("cardType", "LUCK_DRAW").fluentPut("activityId", 1).fluentPut("acType", 1).fluentPut("cardId", 1)
                .fluentPut("orderNumber", "AW9" + user.get("id")).fluentPut("goodsId", 1).fluentPut("goodsName", "喷雾器一台")
                .fluentPut("addtime", "2026-12-10 08:00:00").fluentPut("type", 0).fluentPut("isGift", "0");
        Wallets.table("award").add(prize);
        AppRun.useStubServer();
        ActivityController<DrawRecordActivity> c = Robolectric.buildActivity(DrawRecordActivity.class).setup();
        DrawRecordActivity a = c.get();
        RecyclerView rows = a.findViewById(R.id.recycleview);
        Field activity = DrawRecordActivity.class.getDeclaredField("activityDetailBean");
        activity.setAccessible(true);
        AppRun.waitFor(() -> rows.getChildCount() == 1 && activity.get(a) != null);
        assertTrue(AppRun.texts(rows).contains("喷雾器一台"));

        // 领取 opens the WeChat mini program; coming back claims the prize
        rows.getChildAt(0).findViewById(R.id.btn_pick).performClick();
        c.pause().stop().restart().start().resume();
        AppRun.waitFor(() -> prize.getIntValue("type") == 1 && "领取成功".equals(Wallets.toast()));
        AppRun.waitFor(() -> rows.getChildCount() == 1
                && "已领取".equals(((Button) rows.getChildAt(0).findViewById(R.id.btn_pick)).getText().toString()));
    }
}
