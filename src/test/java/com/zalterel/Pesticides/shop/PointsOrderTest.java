/*
 * Places a points order end to end against the stub server's shared store. confirmScreen adds a
 * fresh user with 500 points and a default address, and logs that user in. It then picks the first
 * mall goods and reaches its confirm screen with store pickup chosen. submit presses the confirm
 * button and returns the PayStateActivity intent. The tests then read the user row, the
 * integrallog table and the order table.
 */
package com.zalterel.Pesticides.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.order.IntegralComfirmOrderActivity;
import com.zalterel.Pesticides.ac.order.PayStateActivity;
import com.zalterel.Pesticides.ac.shop.IntegraMallActivity;
import com.zalterel.Pesticides.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

/** Job 14: a points order from the mall takes the goods' points off the user and records them;
 * points spent elsewhere meanwhile make the server refuse it. */
@RunWith(RobolectricTestRunner.class)
public class PointsOrderTest {
    /**
     * Counts the users made in this run so each username differs: the first is 13600001001, the
     * second 13600001002.
     */
    private static int next = 0;
    private final Store st = AppRun.SERVER.store();
    /**
     * This is the same row object added to the user table. The tests read its coins after the
     * order, and they change it to imitate points spent elsewhere.
     */
    private JSONObject user;

    /** A fresh user holding 500 points and a default address, logged in; the confirm screen of one 200-point pesticide. */
    private IntegralComfirmOrderActivity confirmScreen() {
        AppRun.useStubServer();
        int id = st.nextId("user"), addressId = st.nextId("address");
        user = new JSONObject(true).fluentPut("id", id).fluentPut("username", "1360000" + (1000 + ++next)).fluentPut("coins", 500).fluentPut("storeId", 1);
        st.table("user").add(user);
        // isdefault 1 makes this the address the confirm screen fills in, which the wait on the
        // address text below depends on.
        st.table("address").add(new JSONObject(true).fluentPut("id", addressId).fluentPut("addressId", addressId).fluentPut("userId", id)
                .fluentPut("consignee", "农友").fluentPut("tel", "13600000000").fluentPut("address", "江门市蓬江区").fluentPut("isdefault", 1));
        App.sUser = JSON.parseObject(new JSONObject().fluentPut("code", 0).fluentPut("jsonResult", user).toJSONString(), User.class);
        App.sUser.setLogin(true);

        IntegraMallActivity mall = AppRun.open(IntegraMallActivity.class, new Intent());
        RecyclerView rec = ShopRun.list(mall.findViewById(R.id.vp_pager));
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 2);
        ShopRun.rows(rec);
        // Row 0 is the 200-point goods, so the user's 500 points cover one of it and leave 300.
        rec.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exchange).performClick();
        AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(mall).peekNextStartedActivity() != null);
        IntegralComfirmOrderActivity confirm = AppRun.follow(mall, IntegralComfirmOrderActivity.class);
        // Waiting for the address text means the confirm screen's data has arrived before its rows
        // are read and pickup is chosen.
        AppRun.waitFor(() -> ((TextView) confirm.findViewById(R.id.address)).getText().length() > 0);
        ShopRun.rows((RecyclerView) confirm.findViewById(R.id.rec));
        withText(confirm.getWindow().getDecorView(), "门店自提").performClick();
        ShopRun.rows((RecyclerView) confirm.findViewById(R.id.rec)); // the pickup store is taken when the order row is laid out again
        return confirm;
    }

    /**
     * Searches depth first, children in order, and returns the first TextView whose text equals
     * the given text, or null. A null result makes the caller's performClick throw.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private Intent submit(Activity confirm) {
        confirm.findViewById(R.id.ok).performClick();
        // Waits until the confirm screen starts something, then takes that intent off the queue. A
        // start of any screen other than PayStateActivity fails the assertion.
        AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(confirm).peekNextStartedActivity() != null);
        Intent next = org.robolectric.Shadows.shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayStateActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void exchangeTakesThePointsAndRecordsThem() {
        Intent result = submit(confirmScreen());
        // A type of 1 marks the accepted exchange; the refused case below expects 2.
        assertEquals(1, result.getIntExtra("type", 0));
        // 500 minus the 200-point goods leaves 300. The log row records the same 200 as -200, and
        // the order it names must hold payStatus 2.
        assertEquals(300, user.getIntValue("coins"));
        JSONObject log = st.find("integrallog", "userId", user.get("id"));
        assertEquals(-200, log.getIntValue("number"));
        assertEquals(2, st.find("order", "orderId", log.get("orderId")).getIntValue("payStatus"));
    }

    @Test
    public void pointsSpentMeanwhileAreRefused() {
        IntegralComfirmOrderActivity confirm = confirmScreen();
        // The coins drop to 100 after the confirm screen has loaded, below the 200-point price, so
        // the server refuses the order.
        user.put("coins", 100);
        assertEquals(2, submit(confirm).getIntExtra("type", 0));
        // The refused order leaves the coins at 100 and writes no integrallog row for the user.
        assertEquals(100, user.getIntValue("coins"));
        assertEquals(null, st.find("integrallog", "userId", user.get("id")));
    }
}
