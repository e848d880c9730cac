/*
 * Opens feedback from the settings screen and checks two submits. An empty suggestion must be
 * refused with no server row written. A filled one must be stored with the user's id, text and
 * phone before the screen closes.
 */
package com.zalterel.Pesticides.wallet;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.user.SettingActivity;
import com.zalterel.Pesticides.ac.user.SuggestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {

    @Test
    public void sendsTheFeedbackAndRefusesAnEmptyOne() {
        JSONObject user = Wallets.logIn(0, 0);
        // The row count is taken before any click, so the empty attempt can be shown to have added
        // nothing.
        int before = Wallets.table("feedback").size();
        SettingActivity setting = AppRun.open(SettingActivity.class, new Intent());
        setting.findViewById(R.id.setting_feedback).performClick();
        SuggestionActivity a = AppRun.follow(setting, SuggestionActivity.class);
        assertTrue(AppRun.texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("建议", "手机号")));
        AppRun.waitFor(() -> AppRun.blanks(a.getWindow().getDecorView()).isEmpty()); // the add-photo tile shows its picture
        // The first submit has no suggestion text. It must be rejected on the device, so the
        // screen stays open and no row appears.
        a.findViewById(R.id.ok).performClick();
        assertEquals("建议不能为空", Wallets.toast());
        assertFalse(a.isFinishing());
        assertEquals(before, Wallets.table("feedback").size());

        ((EditText) a.findViewById(R.id.sug)).setText("配送很快, 希望多上几种有机肥");
        ((EditText) a.findViewById(R.id.phone_number)).setText("13712345678");
        a.findViewById(R.id.ok).performClick();
        AppRun.waitFor(a::isFinishing);
        assertEquals("感谢反馈", Wallets.toast());
        // The newest feedback row is taken as the last in the table, so it must be the one this
        // submit added.
        JSONObject row = Wallets.table("feedback").get(Wallets.table("feedback").size() - 1);
        assertEquals(user.get("id"), row.get("userId"));
        assertEquals("配送很快, 希望多上几种有机肥", row.getString("content"));
        assertEquals("13712345678", row.getString("phone"));
    }
}
