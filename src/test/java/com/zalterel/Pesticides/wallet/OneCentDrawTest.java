package com.zalterel.Pesticides.wallet;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.order.ComfineOrderActivity;
import com.zalterel.Pesticides.ac.user.OneCentLuckDetailActivity;
import com.zalterel.Pesticides.ac.user.OneCentLuckDrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
