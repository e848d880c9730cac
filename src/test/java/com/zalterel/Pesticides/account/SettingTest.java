/*
 * Checks SettingActivity: logging out through it, the about screen, and the server-address dialog.
 * In that dialog the button with id cancel is the one that applies the address to the static
 * ServiceCore.BASE_URL.
 */
package com.zalterel.Pesticides.account;

import android.content.Intent;
import android.widget.EditText;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.user.AboutActivity;
import com.zalterel.Pesticides.ac.user.LoginActivity;
import com.zalterel.Pesticides.ac.user.SettingActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the settings screen logs out, shows the app's version under about, and switches the server address. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * The address test leaves BASE_URL pointing at the online address, so after each test it is
     * set back to AppRun.SERVER. This keeps later requests going to the test server.
     */
    @After
    public void backToTheStubServer() {
        AppRun.useStubServer();
    }

    @Test
    public void logOut() {
        String phone = Accounts.newAccount();
        Accounts.logIn(phone);
        SettingActivity setting = AppRun.open(SettingActivity.class, new Intent());
        setting.findViewById(R.id.setting_logout).performClick();
        // Once the screen finishes, the logout must have cleared the server token, the local
        // isLogin flag and the saved "User" copy, and must have started LoginActivity.
        AppRun.waitFor(setting::isFinishing);
        assertFalse(Accounts.row(phone).containsKey("token"));
        assertFalse(App.sUser.isLogin());
        assertEquals("", SPUtils.getSharedStringData(setting, "User"));
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndTheServerAddressSwitches() {
        // Needs no login. AboutActivity is awaited until it shows its title and the version "1.0".
        SettingActivity setting = AppRun.open(SettingActivity.class, new Intent());
        setting.findViewById(R.id.setting_about).performClick();
        AboutActivity about = AppRun.follow(setting, AboutActivity.class);
        AppRun.waitFor(() -> AppRun.texts(about.getWindow().getDecorView()).containsAll(Arrays.asList("关于我们", "1.0")));

        setting.findViewById(R.id.setting_api).performClick();
        // Applying the dialog without changes must leave BASE_URL at AppRun.SERVER's address.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals(AppRun.SERVER.baseUrl(), ServiceCore.BASE_URL);

        setting.findViewById(R.id.setting_api).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText address = dialog.findViewById(R.id.ed_testApi);
        // The field shows the server address without the trailing "nongzuoye/" segment. Applying a
        // typed address appends that segment again, as the next assertion shows.
        assertEquals(AppRun.SERVER.baseUrl().replace("nongzuoye/", ""), address.getText().toString());
        address.setText("http://10.0.2.2:8080/");
        dialog.findViewById(R.id.cancel).performClick();
        assertEquals("http://10.0.2.2:8080/nongzuoye/", ServiceCore.BASE_URL);

        setting.findViewById(R.id.setting_api).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Choosing select_online makes the applied address the fixed online one, whatever the
        // field still holds.
        dialog.findViewById(R.id.select_online).performClick();
        dialog.findViewById(R.id.cancel).performClick();
        assertEquals("https://service.example/api/", ServiceCore.BASE_URL);
    }
}
