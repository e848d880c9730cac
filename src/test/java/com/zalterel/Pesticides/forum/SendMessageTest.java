/*
 * Drives the board's message publishing screen against the stub server and checks the topic the
 * server stores. The test logs in, grants the permissions, then reads the board categories through
 * the app's own request path and opens the screen on the first one. It fills the form, feeds a
 * photo back through the album pick, chooses a one-week validity and a place, and submits. The
 * stub server has to be in use before the categories request and before the screen opens.
 */
package com.zalterel.Pesticides.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.Bean.CategoryBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.StartApp;
import com.zalterel.Pesticides.ac.gongqiu.SendGongQiuMessageActivity;
import com.zalterel.Pesticides.core.ServiceCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendMessageTest {
    /** Job 32: a board message with an album photo, a one-week validity and a place is stored under the board's first category. */
    @Test
    public void messageIsSentForAWeek() throws Exception {
        Forum.logIn();
        // Robolectric reports permissions as denied until they are granted, so the grant has to
        // come before the screen is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartApp.PERMISSIONS);
        AppRun.useStubServer();
        // The first entry of this list goes to the screen as curSelect; the final check expects it
        // to be category 11.
        CategoryBean boards = JSON.parseObject(ServiceCore.doAppRequest("forum/getcategorylist", "{\"data\":{}}"), CategoryBean.class);
        SendGongQiuMessageActivity a = AppRun.open(SendGongQiuMessageActivity.class, new Intent()
                .putExtra("curSelect", boards.getJsonResult().getList().get(0)).putExtra("phone", "13512345678"));
        LandAndWorkPublishTest.set(a, R.id.name, "有机菠菜");
        LandAndWorkPublishTest.set(a, R.id.price, "5");
        LandAndWorkPublishTest.set(a, R.id.number, "300");
        LandAndWorkPublishTest.set(a, R.id.detail, "不打农药");
        LandAndWorkPublishTest.set(a, R.id.user_name, "陈七");
        RecyclerView pics = a.findViewById(R.id.rec);
        // Tiles are drawn after layout, so the first one exists only once the grid has children.
        AppRun.waitFor(() -> pics.getChildCount() > 0);
        PublishTest.tap(pics.getChildAt(0).findViewById(R.id.image));
        PublishTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.select_album));
        // The album is started for a result; the shadow records that intent only after the
        // dialog's click has run.
        AppRun.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        File photo = File.createTempFile("spinach", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The file starts with the JPEG start marker 0xFF 0xD8, which is enough to pass as a
            // picture.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1});
        }
        // Taking the intent consumes it, and the result must answer that same intent to reach the
        // screen's result handler.
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        PublishTest.tap(a.findViewById(R.id.qi_xian_layout));
        Dialog validity = ShadowDialog.getLatestDialog();
        // Validity choices fill in after the dialog opens, so the test waits for the "1周" entry
        // before clicking it.
        AppRun.waitFor(() -> AppRun.texts(validity.getWindow().getDecorView()).contains("1周"));
        PublishTest.click(validity, "1周");
        AppRun.waitFor(() -> "1周".equals(((TextView) a.findViewById(R.id.qi_xian)).getText().toString()));
        assertTrue(Forum.shown(a).contains("1周"));
        PublishTest.choosePlace(a, R.id.address_layout);
        PublishTest.tap(a.findViewById(R.id.ok));
        // Submission finishes asynchronously, so the test polls the server's topics until the
        // named one appears.
        AppRun.waitFor(() -> Forum.topic("有机菠菜") != null);
        JSONObject t = Forum.topic("有机菠菜");
        assertEquals("11", t.getString("categoryId"));
        assertEquals(1, t.getJSONArray("pics").size());
        // The "1周" choice is sent as an expiry of 7 days.
        assertEquals("7", t.getString("expired"));
    }
}
