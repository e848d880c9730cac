package com.zalterel.Pesticides.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.order.ComfineOrderActivity;
import com.zalterel.Pesticides.ac.user.OneCentLuckDetailActivity;
import com.zalterel.Pesticides.ac.user.OneCentLuckDrawActivity;
import com.zalterel.Pesticides.ac.user.dialog.ShowDrawDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneCentDrawTest {

    @Test
    public void joinsADrawFromItsGoods() {
        JSONObject user = Wallets.logIn(0, 0);
        OneCentLuckDrawActivity a = AppRun.open(OneCentLuckDrawActivity.class, new Intent());
        RecyclerView goods = a.findViewById(R.id.recycleview);
        AppRun.waitFor(() -> goods.getChildCount() == 1);
        assertTrue(AppRun.texts(goods).containsAll(java.util.Arrays.asList("水稻种子 2kg", "0.01", "还差7人开奖", "立即购买")));

        goods.getChildAt(0).findViewById(R.id.rela_content).performClick();
        OneCentLuckDetailActivity detail = AppRun.follow(a, OneCentLuckDetailActivity.class);
        AppRun.waitFor(() -> "3/10".equals(((TextView) detail.findViewById(R.id.tv_progress)).getText().toString()));
        detail.findViewById(R.id.btn_pick).performClick();
        AppRun.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(ComfineOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(101, order.getIntExtra("entertype", 0));
        JSONObject cart = AppRun.SERVER.store().find("cart", "id", Integer.valueOf(order.getStringExtra("cartId")));
        assertEquals(user.getIntValue("id"), cart.getIntValue("userId"));
        assertEquals(3, cart.getIntValue("goodsId"));
    }

    @Test
    public void showsWhoWonADrawTheUserLost() {
        JSONObject user = Wallets.logIn(0, 0);
        Wallets.table("activitylog").add(new JSONObject(true).fluentPut("id", AppRun.SERVER.store().nextId("activitylog"))
                .fluentPut("userId", user.get("id")).fluentPut("cardType", "RED_CENT_DRAW").fluentPut("goodsId", "3")
                .fluentPut("goodsName", "水稻种子 2kg").fluentPut("shopPrice", 0.01).fluentPut("drawStatus", 2)
                .fluentPut("acStatusTitle", "未中奖").fluentPut("drawUsername", "农友小王").fluentPut("drawTel", "138****0000"));
        OneCentLuckDrawActivity a = AppRun.open(OneCentLuckDrawActivity.class, new Intent());
        RecyclerView goods = a.findViewById(R.id.recycleview);
        AppRun.waitFor(() -> goods.getChildCount() == 1);
        a.findViewById(R.id.tv_mydraw).performClick();
        RecyclerView mine = a.findViewById(R.id.recycle_mydraw);
        AppRun.waitFor(() -> mine.getChildCount() == 1);
        assertTrue(AppRun.texts(mine).containsAll(java.util.Arrays.asList("水稻种子 2kg", "未中奖", "再试一次")));
        mine.getChildAt(0).findViewById(R.id.btn_result).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ShowDrawDialog);
        assertEquals(java.util.Arrays.asList("中奖者", "农友小王", "138****0000"), AppRun.texts(d.getWindow().getDecorView()));
    }
}
