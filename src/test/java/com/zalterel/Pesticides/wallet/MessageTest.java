/*
 * A Robolectric test of the message centre. It asks the service layer for the unread count, opens
 * MessageActivity, and selects each of its three tabs in turn, waiting for that tab's sample
 * message. It then checks the count again: a drop from 3 to 0 shows that displaying a tab's
 * messages marks them read.
 */
package com.zalterel.Pesticides.wallet;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.user.MessageActivity;
import com.zalterel.Pesticides.core.ServiceCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Test
    public void showsEachKindOfMessageUnderItsTab() {
        JSONObject user = Wallets.logIn(0, 0);
        assertEquals(3, unread(user));
        MessageActivity a = AppRun.open(MessageActivity.class, new Intent());
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        ViewPager pager = a.findViewById(R.id.vp_pager);
        // The first tab's content is awaited before any tab is switched, so each later selection
        // loads in turn.
        AppRun.waitFor(() -> tabs.getTabCount() == 3 && AppRun.texts(pager).contains("系统通知"));
        assertEquals("配送消息", tabs.getTabAt(1).getText().toString());
        assertEquals("优惠活动", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(1).select();
        AppRun.waitFor(() -> AppRun.texts(pager).contains("您的复合肥已由江门农资店发出"));
        tabs.getTabAt(2).select();
        AppRun.waitFor(() -> AppRun.texts(pager).contains("冬季农资特惠"));
        assertEquals(0, unread(user)); // what was read no longer counts
    }

    /** The unread count as the app asks for it (MessageActivity's message/getunreadcount). */
    private static int unread(JSONObject user) {
        // Wraps storeId and username in a data object, sends it through ServiceCore.doAppRequest,
        // and reads jsonResult.counts from the reply.
        JSONObject data = new JSONObject().fluentPut("storeId", "1").fluentPut("username", user.getString("username"));
        String answer = ServiceCore.doAppRequest("message/getunreadcount", new JSONObject().fluentPut("data", data).toJSONString());
        return JSON.parseObject(answer).getJSONObject("jsonResult").getIntValue("counts");
    }
}
