/*
 * Checks that tapping the WeChat button on the login screen, with the WeChat client registered as
 * installed, ends with an "Authorize cancel" toast, no user in memory and the login screen still
 * open.
 */
package com.zalterel.Pesticides.account;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.user.LoginActivity;
import com.zalterel.Pesticides.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: a WeChat sign-in is started, and reported as not done, so nobody is logged in. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Test
    public void weChatSignInIsNotDone() {
        // Cleared first, so the final assertNull shows that this sign-in set no user rather than
        // one left from before.
        App.sUser = null;
        LoginActivity login = AppRun.open(LoginActivity.class, new Intent());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = SHARE_MEDIA.WEIXIN.clientPackage;
        // Robolectric's package manager now lists a package under the WeChat client's name, so a
        // check for the installed client finds it.
        shadowOf(login.getPackageManager()).installPackage(wechat);
        login.findViewById(R.id.wx_login).performClick();
        AppRun.waitFor(() -> "Authorize cancel".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(App.sUser);
        // The cancelled sign-in leaves the login form open.
        assertFalse(login.isFinishing());
    }
}
