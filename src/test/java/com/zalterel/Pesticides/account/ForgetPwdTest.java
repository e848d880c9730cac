/*
 * Covers password recovery from the login screen. fill walks from LoginActivity to
 * ForgetPwd2Activity and fills in the form, then each test taps ok and checks the user row in
 * AppRun.SERVER's store. Every test makes its own account with Accounts.newAccount, so a changed
 * password reaches no other test.
 */
package com.zalterel.Pesticides.account;

import android.content.Intent;
import android.widget.EditText;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.user.ForgetPwd2Activity;
import com.zalterel.Pesticides.ac.user.LoginActivity;
import com.zalterel.Pesticides.util.Md5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: a forgotten password is set anew with a captcha sent to the account's phone. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {

    /**
     * Stops before tapping ok, so each test decides what to check. The getCode tap must come
     * before Accounts.captchaOf, which waits until the server has stored a captcha for this phone.
     */
    private static ForgetPwd2Activity fill(String phone, String password, String confirm) {
        LoginActivity login = AppRun.open(LoginActivity.class, new Intent());
        login.findViewById(R.id.forget_pwd).performClick();
        ForgetPwd2Activity forget = AppRun.follow(login, ForgetPwd2Activity.class);
        ((EditText) forget.findViewById(R.id.phone_number)).setText(phone);
        forget.findViewById(R.id.getCode).performClick();
        ((EditText) forget.findViewById(R.id.code)).setText(Accounts.captchaOf(phone));
        ((EditText) forget.findViewById(R.id.pwd)).setText(password);
        ((EditText) forget.findViewById(R.id.com_et)).setText(confirm);
        return forget;
    }

    @Test
    public void newPasswordWithCaptcha() {
        String phone = Accounts.newAccount();
        ForgetPwd2Activity forget = fill(phone, "fresh888", "fresh888");
        forget.findViewById(R.id.ok).performClick();
        // The success toast is awaited because the reply comes asynchronously. After it, the
        // stored password must be the MD5 of the new one, and the next screen must be
        // LoginActivity.
        AppRun.waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Md5.Bit32("fresh888"), Accounts.row(phone).getString("password"));
        assertEquals(LoginActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void differentConfirmationIsNotSent() {
        String phone = Accounts.newAccount();
        ForgetPwd2Activity forget = fill(phone, "fresh888", "fresh889");
        forget.findViewById(R.id.ok).performClick();
        // The toast is read right after the tap with no wait, so the mismatch is caught on the
        // click itself. The stored hash still matches Accounts.PASSWORD.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(Md5.Bit32(Accounts.PASSWORD), Accounts.row(phone).getString("password"));
    }
}
