/*
 * Exercises LoginActivity, which holds a registration form (user_name, getCoe, code, password) and
 * a login form (user_name_lg, lg_password), along with the saved login and logging out from the
 * profile. Each result is checked in two places: the user row in AppRun.SERVER's store, and the
 * app's own state in App.sUser and the "User" preference.
 */
package com.zalterel.Pesticides.account;

import android.content.Intent;
import android.widget.EditText;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.user.LoginActivity;
import com.zalterel.Pesticides.ac.user.UserInfoActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.util.Md5;
import com.zalterel.Pesticides.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: register with a captcha, log in with a password, stay logged in over a restart, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registerWithCaptchaThenLogIn() {
        String phone = Accounts.freshPhone();
        // Accounts.freshPhone gives a number that has no user row, so registering creates a new
        // account instead of meeting an existing one.
        LoginActivity register = AppRun.open(LoginActivity.class, new Intent());
        type(register, R.id.user_name, phone);
        register.findViewById(R.id.getCoe).performClick();
        type(register, R.id.code, Accounts.captchaOf(phone));
        type(register, R.id.password, "secret77");
        register.findViewById(R.id.register).performClick();
        AppRun.waitFor(register::isFinishing);
        assertEquals(Md5.Bit32("secret77"), Accounts.row(phone).getString("password"));
        // Registering also logs the new account in, so App.getUserName already returns the phone.
        assertEquals(phone, App.getUserName());

        // Clearing App.sUser drops the login held in memory, so the second half tests the password
        // path alone. Success means the app holds the same token the server wrote into the user
        // row.
        App.sUser = null;
        LoginActivity login = AppRun.open(LoginActivity.class, new Intent());
        type(login, R.id.user_name_lg, phone);
        type(login, R.id.lg_password, "secret77");
        login.findViewById(R.id.login).performClick();
        AppRun.waitFor(login::isFinishing);
        assertEquals(Accounts.row(phone).getString("token"), App.getToken());
    }

    @Test
    public void savedLogInSurvivesARestart() {
        String phone = Accounts.newAccount();
        Accounts.logIn(phone);
        // Accounts.logIn saved the user info under "User". With App.sUser cleared, running the
        // application's onCreate again must rebuild the name and token from that saved copy.
        App.sUser = null;
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(phone, App.getUserName());
        assertEquals(Accounts.row(phone).getString("token"), App.getToken());
    }

    @Test
    public void logOutFromTheProfile() {
        String phone = Accounts.newAccount();
        Accounts.logIn(phone);
        UserInfoActivity profile = AppRun.open(UserInfoActivity.class, new Intent());
        profile.findViewById(R.id.logout).performClick();
        // The server's token removal and the local isLogin flag are awaited separately, with no
        // assumption about which comes first. Afterwards the saved copy must be empty and
        // LoginActivity must be started.
        AppRun.waitFor(() -> !Accounts.row(phone).containsKey("token"));
        AppRun.waitFor(() -> !App.sUser.isLogin());
        assertEquals("", SPUtils.getSharedStringData(profile, "User"));
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() {
        String phone = Accounts.newAccount();
        // The test starts logged out, so after the refusal App.sUser must still be null and the
        // screen must stay open.
        App.sUser = null;
        LoginActivity login = AppRun.open(LoginActivity.class, new Intent());
        assertEquals(Collections.emptyList(), AppRun.blanks(login.getWindow().getDecorView())); // back, QQ and WeChat show pictures
        type(login, R.id.user_name_lg, phone);
        type(login, R.id.lg_password, "wrong-password");
        login.findViewById(R.id.login).performClick();
        AppRun.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(App.sUser);
    }

    @Test
    public void wrongCaptchaIsRefused() {
        String phone = Accounts.freshPhone();
        LoginActivity register = AppRun.open(LoginActivity.class, new Intent());
        type(register, R.id.user_name, phone);
        register.findViewById(R.id.getCoe).performClick();
        String right = Accounts.captchaOf(phone);
        // Any code other than the issued one will do. If the issued code happens to be "000000",
        // "111111" is typed instead, so the guess is always wrong. No user row may appear.
        type(register, R.id.code, right.equals("000000") ? "111111" : "000000");
        type(register, R.id.password, "secret77");
        register.findViewById(R.id.register).performClick();
        AppRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Accounts.row(phone));
    }

    @Test
    public void shortPasswordIsNotSent() {
        LoginActivity register = AppRun.open(LoginActivity.class, new Intent());
        type(register, R.id.user_name, Accounts.freshPhone());
        // No captcha was requested, so the code is arbitrary. The empty password is refused on the
        // tap itself, which is why the toast is read without waiting.
        type(register, R.id.code, "123456");
        type(register, R.id.password, "");
        register.findViewById(R.id.register).performClick();
        assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast());
    }
}
