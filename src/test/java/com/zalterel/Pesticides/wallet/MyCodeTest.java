/*
 * A Robolectric test that goes from the share centre to MyCodeActivity. The user logs in with 8 as
 * the second argument, and the centre must show 8.0 as withdrawable commission. The code screen
 * must draw an 888-pixel-wide bitmap and show the user's invite code. Its share button must open a
 * ShareDialog.
 */
package com.zalterel.Pesticides.wallet;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.user.MyCodeActivity;
import com.zalterel.Pesticides.ac.user.ShareCenterActivity;
import com.zalterel.Pesticides.ac.BigLectureHall.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyCodeTest {

    @Test
    public void theShareCentreOpensMyCodeWhichDrawsTheServedInviteCode() {
        JSONObject user = Wallets.logIn(0, 8);
        ShareCenterActivity centre = AppRun.open(ShareCenterActivity.class, new Intent());
        AppRun.waitFor(() -> AppRun.texts(centre.getWindow().getDecorView()).contains("可提现佣金：8.0"));
        centre.findViewById(R.id.tv_my_code).performClick();
        MyCodeActivity a = AppRun.follow(centre, MyCodeActivity.class);

        ImageView code = a.findViewById(R.id.code);
        // The code is drawn in the background, so the test waits for a bitmap before measuring it.
        AppRun.waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
        assertEquals(888, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
        String invite = user.getString("invitecode");
        // The invite text is matched by its ending because the label puts other text before the
        // code.
        AppRun.waitFor(() -> AppRun.texts(a.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith(invite)));

        a.findViewById(R.id.linear_share).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
