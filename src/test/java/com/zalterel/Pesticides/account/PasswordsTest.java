/*
 * Drives SetPayPwdActivityActivity in its two modes, chosen by the "id" extra. Mode 1 changes the
 * login password, checked against the old one typed into phone_number. Mode 0 sets the pay
 * password, with phone_number holding the phone and a captcha from the server. Each test logs in a
 * fresh account first and checks that account's row.
 */
package com.zalterel.Pesticides.account;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.user.SetPayPwdActivityActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.util.Md5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 6: change the login password with the old one; set the pay password with a captcha. */
@RunWith(RobolectricTestRunner.class)
public class PasswordsTest {

    /**
     * Types the same value into new_pwd and com_pwd, so the confirmation always matches. The first
     * argument goes into phone_number, and its meaning depends on id.
     */
    private static SetPayPwdActivityActivity open(int id, String first, String password) {
        SetPayPwdActivityActivity a = AppRun.open(SetPayPwdActivityActivity.class, new Intent().putExtra("id", id));
        ((EditText) a.findViewById(R.id.phone_number)).setText(first);
        ((EditText) a.findViewById(R.id.new_pwd)).setText(password);
        ((EditText) a.findViewById(R.id.com_pwd)).setText(password);
        return a;
    }

    @Test
    public void changeLoginPassword() {
        String phone = Accounts.newAccount();
        Accounts.logIn(phone);
        SetPayPwdActivityActivity a = open(1, Accounts.PASSWORD, "newer999");
        assertTrue(((EditText) a.findViewById(R.id.phone_number)).getTransformationMethod() instanceof PasswordTransformationMethod); // the old password is masked
        a.findViewById(R.id.ok).performClick();
        AppRun.waitFor(a::isFinishing);
        // On success the activity finishes, and the stored login password becomes the MD5 of the
        // new one.
        assertEquals("登陆密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Md5.Bit32("newer999"), Accounts.row(phone).getString("password"));
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        String phone = Accounts.newAccount();
        Accounts.logIn(phone);
        SetPayPwdActivityActivity a = open(1, "not-it", "newer999");
        a.findViewById(R.id.ok).performClick();
        AppRun.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open, and the stored hash still matches
        // Accounts.PASSWORD.
        assertFalse(a.isFinishing());
        assertEquals(Md5.Bit32(Accounts.PASSWORD), Accounts.row(phone).getString("password"));
    }

    @Test
    public void setPayPassword() {
        String phone = Accounts.newAccount();
        Accounts.logIn(phone);
        SetPayPwdActivityActivity a = open(0, phone, "135790");
        // The captcha must be requested before Accounts.captchaOf, which waits for the server to
        // store one for this phone.
        a.findViewById(R.id.getCode).performClick();
        ((EditText) a.findViewById(R.id.code)).setText(Accounts.captchaOf(phone));
        a.findViewById(R.id.ok).performClick();
        AppRun.waitFor(a::isFinishing);
        assertEquals(Md5.Bit32("135790"), Accounts.row(phone).getString("payPassword"));
        // Besides the hashed pay password on the server, the local App.sUser must also report the
        // pay password as set, with a value of 1.
        assertEquals(1, App.sUser.getJsonResult().getIsSettingPayPassword());
    }
}
