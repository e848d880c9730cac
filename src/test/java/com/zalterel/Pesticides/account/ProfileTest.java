/*
 * Exercises the profile. UserInfoActivity shows the logged-in account, UserInfoEditActivity saves
 * a nickname, and the avatar row opens a dialog whose album choice picks a picture to upload. The
 * two avatar tests differ only in whether storage permission is granted before the album is
 * chosen, which decides whether a permission request comes first.
 */
package com.zalterel.Pesticides.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.EditText;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.user.UserInfoActivity;
import com.zalterel.Pesticides.ac.user.UserInfoEditActivity;
import com.zalterel.Pesticides.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the profile shows the account, the nickname is edited, an avatar is picked and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void editNickname() {
        String phone = Accounts.newAccount();
        Accounts.logIn(phone);
        UserInfoActivity profile = AppRun.open(UserInfoActivity.class, new Intent());
        // Waiting for the phone number to appear shows that the profile has loaded the account
        // before its nickname row is tapped.
        AppRun.waitFor(() -> AppRun.texts(profile.getWindow().getDecorView()).contains(phone));
        profile.findViewById(R.id.nick_name_layout).performClick();
        UserInfoEditActivity edit = AppRun.follow(profile, UserInfoEditActivity.class);
        ((EditText) edit.findViewById(R.id.nick_name)).setText("种田能手");
        edit.findViewById(R.id.ok).performClick();
        AppRun.waitFor(edit::isFinishing);
        assertEquals("种田能手", Accounts.row(phone).getString("nickname"));
        // A new UserInfoActivity must show the saved nickname, so the value reaches the screen and
        // not only the server row.
        UserInfoActivity again = AppRun.open(UserInfoActivity.class, new Intent());
        AppRun.waitFor(() -> AppRun.texts(again.getWindow().getDecorView()).contains("种田能手"));
    }

    @Test
    public void emptyNicknameIsNotSent() {
        String phone = Accounts.newAccount();
        Accounts.logIn(phone);
        UserInfoEditActivity edit = AppRun.open(UserInfoEditActivity.class, new Intent());
        ((EditText) edit.findViewById(R.id.nick_name)).setText("");
        edit.findViewById(R.id.ok).performClick();
        // The empty nickname is refused on the tap, so the toast is read without waiting and the
        // edit screen stays open.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void uploadAvatarFromTheGallery() throws IOException {
        String phone = Accounts.newAccount();
        Accounts.logIn(phone);
        // Granting storage before the tap lets the album choice go straight to the picker, without
        // the permission step that galleryOpensOnceStorageIsGranted covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A small temporary file with a .jpg name is enough, because the test checks only that the
        // file is uploaded under its name.
        File picture = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        UserInfoActivity profile = AppRun.open(UserInfoActivity.class, new Intent());
        profile.findViewById(R.id.user_image_layout).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.select_album).performClick();
        AppRun.waitFor(() -> shadowOf(profile).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The picker is answered by hand: the result Intent carries the temporary file's Uri, as a
        // gallery would return it.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppRun.waitFor(() -> Accounts.row(phone).containsKey("headUrl"));
        // The server's headUrl ends with the uploaded file's name. The last wait requires the
        // local App.sUser to take up the same address.
        assertTrue(Accounts.row(phone).getString("headUrl").endsWith("/" + picture.getName()));
        AppRun.waitFor(() -> Accounts.row(phone).getString("headUrl").equals(App.sUser.getJsonResult().getHeadUrl()));
    }

    @Test
    public void galleryOpensOnceStorageIsGranted() {
        String phone = Accounts.newAccount();
        Accounts.logIn(phone);
        UserInfoActivity profile = AppRun.open(UserInfoActivity.class, new Intent());
        profile.findViewById(R.id.user_image_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_album).performClick();
        // No permission was granted, so the album choice first asks for storage, and the test
        // waits until that request is recorded.
        AppRun.waitFor(() -> shadowOf(profile).getLastRequestedPermission() != null);
        shadowOf(profile).getNextStartedActivityForResult(); // the permission question itself
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is made in the application and then reported back through
        // onRequestPermissionsResult, using the request code the activity itself used. This must
        // lead to a picker started with ACTION_GET_CONTENT.
        profile.onRequestPermissionsResult(shadowOf(profile).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        AppRun.waitFor(() -> shadowOf(profile).peekNextStartedActivityForResult() != null);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(profile).getNextStartedActivityForResult().intent.getAction());
    }
}
