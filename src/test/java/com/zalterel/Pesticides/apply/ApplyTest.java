/*
 * Drives the join form and the two centre application forms through their dialogs and the map
 * screen, then reads the row the test server stored in its "storeapply" table to check role,
 * names, address, location and photo. Before each test, logIn sets a logged-in user and a device
 * location of 22.6, 113.08; logOut clears both afterwards. The private helpers share the form
 * steps: fillJoin and fillCentre both end in choosePlace, which waits for the map to show those
 * exact coordinates. It therefore needs logIn's location in force when a form is filled.
 */
package com.zalterel.Pesticides.apply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.common.MainTabActivity;
import com.zalterel.Pesticides.ac.gongqiu.SelectAddressActvity;
import com.zalterel.Pesticides.ac.shop.JoinCompanyActivity;
import com.zalterel.Pesticides.ac.user.ApplyCoreCenterActivity;
import com.zalterel.Pesticides.ac.user.ApplyOperationCenterActivity;
import com.zalterel.Pesticides.application.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyTest {
    /**
     * Builds the user from a login answer's JSON and marks it logged in. The location chosen here
     * is the one choosePlace waits for, printed as "22.600000,113.080000".
     */
    @Before
    public void logIn() {
        // As LoginActivity keeps the account after user/login answers.
        App.sUser = JSON.parseObject("{\"code\":0,\"jsonResult\":{\"username\":\"13800000000\",\"nickName\":\"农友\"}}", User.class);
        App.sUser.setLogin(true);
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(22.6);
        here.setLongitude(113.08);
        AMapLocationClient.setDeviceLocation(here);
    }

    /**
     * Resets the statics, so the next test does not start logged in or with this location.
     */
    @After
    public void logOut() {
        App.sUser = null;
        AMapLocationClient.setDeviceLocation(null);
    }

    /** Job 38: where the city has no store, the home page's picture opens the join form, sent with its licence photo. */
    @Test
    public void joinAsDeliveryStoreFromTheNoStorePicture() throws IOException {
        // The device is in a city where no store has opened.
        JSONObject city = JSON.parseObject("{\"id\": 90, \"pid\": 1, \"level\": 2, \"name\": \"韶关市\", \"latitude\": 24.8, \"longitude\": 113.6}");
        // A level-2 city is added to the server's area table for this test only. The finally block
        // removes it even if opening the home page fails, so later tests never see it.
        AppRun.SERVER.store().table("area").add(city);
        AMapLocationClient.setDeviceLocation(new AMapLocation(24.8, 113.6, "韶关市", ""));
        JoinCompanyActivity join;
        try {
            MainTabActivity main = AppRun.open(MainTabActivity.class, new Intent());
            // The no-store picture is clicked only after App.areaId is "0" and the picture is
            // shown, the state this test expects for a city with no store.
            AppRun.waitFor(() -> "0".equals(App.areaId) && main.findViewById(R.id.img_nostore).isShown());
            main.findViewById(R.id.img_nostore).performClick();
            join = AppRun.follow(main, JoinCompanyActivity.class);
        } finally {
            AppRun.SERVER.store().table("area").remove(city);
        }
        // Puts the device back at 22.6, 113.08 before the form is filled, because choosePlace
        // waits for those coordinates.
        logIn(); // back in 江门, where the place is found on the map
        fillJoin(join, R.id.rela_deliverystore, "郑十");
        join.findViewById(R.id.btn_submit).performClick();
        AppRun.waitFor(join::isFinishing);

        JSONObject row = AppRun.SERVER.store().find("storeapply", "nickname", "郑十");
        // Role 4 is what the stored row carries for the delivery-store choice made in fillJoin.
        assertEquals(4, row.getIntValue("role"));
        assertEquals("广东省江门市蓬江区农林路8号", row.getString("address"));
        assertEquals(22.6, row.getDoubleValue("lat"), 0.001);
        assertTrue(row.getJSONArray("photos").getString(0).endsWith("/licence.jpg"));
        assertArrayEquals(PHOTO, AppRun.served(row.getJSONArray("photos").getString(0))); // the server serves the photo at its address
    }

    /** Rule: while one application of a kind awaits review, a second is refused and the form stays. */
    @Test
    public void secondPendingApplicationIsRefused() throws IOException {
        JoinCompanyActivity first = AppRun.open(JoinCompanyActivity.class, new Intent());
        fillJoin(first, R.id.rela_regioncompany, "钱二");
        first.findViewById(R.id.btn_submit).performClick();
        AppRun.waitFor(first::isFinishing);
        // Row count after the first application is accepted; the final assert shows the refused
        // second submit added nothing.
        int rows = AppRun.SERVER.store().table("storeapply").size();

        JoinCompanyActivity second = AppRun.open(JoinCompanyActivity.class, new Intent());
        fillJoin(second, R.id.rela_regioncompany, "钱二");
        second.findViewById(R.id.btn_submit).performClick();
        // The refusal reaches the user only as this toast text.
        AppRun.waitFor(() -> "提交失败【您已提交过申请，请等待审核】".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!second.isFinishing());
        assertEquals(rows, AppRun.SERVER.store().table("storeapply").size());
    }

    /** A quick double tap on a province picks it once: the second tap is not taken as the city. */
    @Test
    public void doubleTapOnAProvinceKeepsTheLevels() {
        JoinCompanyActivity join = AppRun.open(JoinCompanyActivity.class, new Intent());
        join.findViewById(R.id.rela_region).performClick();
        Dialog areas = ShadowDialog.getLatestDialog();
        RecyclerView list = areas.findViewById(R.id.area_rec);
        AppRun.waitFor(() -> row(list, "广东省") != null);
        android.view.View province = row(list, "广东省");
        // Both clicks land on the same province row before the list changes. The test then needs
        // the next two levels to be picked as city and district.
        province.performClick();
        province.performClick();
        for (String place : new String[]{"江门市", "蓬江区"}) {
            AppRun.waitFor(() -> row(list, place) != null);
            row(list, place).performClick();
        }
        TextView region = join.findViewById(R.id.tv_region);
        AppRun.waitFor(() -> region.getText().length() > 0);
        // The region text joins the three levels with single spaces.
        assertEquals("广东省 江门市 蓬江区", region.getText().toString());
    }

    /** Job 38: a core centre application, with its place from the map. */
    @Test
    public void applyForCoreCentre() {
        ApplyCoreCenterActivity a = AppRun.open(ApplyCoreCenterActivity.class, new Intent());
        type(a, R.id.user_name, "周八");
        type(a, R.id.shop_name, "蓬江核心店");
        fillCentre(a);
        JSONObject row = AppRun.SERVER.store().find("storeapply", "title", "蓬江核心店");
        // The core-centre form stores role 12 and the shared crop field as goodsOfInterest.
        assertEquals(12, row.getIntValue("role"));
        assertEquals("周八", row.getString("nickname"));
        assertEquals("水稻", row.getString("goodsOfInterest"));
    }

    /** Job 38: an operation centre application, with the company's staff and crop counts. */
    @Test
    public void applyForOperationCentre() {
        ApplyOperationCenterActivity a = AppRun.open(ApplyOperationCenterActivity.class, new Intent());
        type(a, R.id.compny_name, "江门农服公司");
        type(a, R.id.people_num, "30");
        type(a, R.id.zuo_wu_num, "5");
        type(a, R.id.apply_name, "吴九");
        type(a, R.id.apply_position, "经理");
        fillCentre(a);
        JSONObject row = AppRun.SERVER.store().find("storeapply", "title", "江门农服公司");
        // The operation-centre form stores role 17, and the staff count as the string "30".
        assertEquals(17, row.getIntValue("role"));
        assertEquals("30", row.getString("staffNum"));
        assertEquals("吴九", row.getString("nickname"));
    }

    /** The centre forms' shared fields, the place, and the submit that closes the form. */
    private static void fillCentre(Activity a) {
        // Fields shared by both centre forms. The caller fills its own fields first, because this
        // helper ends by submitting.
        type(a, R.id.year_price, "500万");
        type(a, R.id.zuo_wu, "水稻");
        type(a, R.id.phone, "13512345678");
        type(a, R.id.detail, "服务周边十个村");
        a.findViewById(R.id.select_pos).performClick();
        choosePlace(a);
        assertTrue(AppRun.texts(a.getWindow().getDecorView()).contains("提交申请")); // the submit button is drawn
        a.findViewById(R.id.ok).performClick();
        // Returns only once the form is closing, so the caller can read the server row at once.
        AppRun.waitFor(a::isFinishing);
    }

    /**
     * type is the view id of an option in the join-type dialog. The region is picked one level at
     * a time, and the licence photo is handed back as if the image picker had answered.
     */
    private static void fillJoin(JoinCompanyActivity join, int type, String name) throws IOException {
        join.findViewById(R.id.rela_jointype).performClick();
        ShadowDialog.getLatestDialog().findViewById(type).performClick();
        join.findViewById(R.id.rela_region).performClick();
        Dialog areas = ShadowDialog.getLatestDialog();
        for (String place : new String[]{"广东省", "江门市", "蓬江区"}) {
            RecyclerView list = areas.findViewById(R.id.area_rec);
            AppRun.waitFor(() -> row(list, place) != null);
            row(list, place).performClick();
        }
        // Waits for the chosen region to show on the form before the text fields are filled.
        AppRun.waitFor(() -> AppRun.texts(join.getWindow().getDecorView()).contains("广东省 江门市 蓬江区"));
        type(join, R.id.edt_detailaddress, "农林路8号");
        type(join, R.id.edt_name, name);
        type(join, R.id.edt_phone, "13512345678");
        type(join, R.id.edt_crops, "柑橘");
        type(join, R.id.edt_managercondition, "经营农资五年");
        join.findViewById(R.id.rela_location).performClick();
        choosePlace(join);
        join.findViewById(R.id.img_license).performClick();
        // The picker's intent must be answered with that same intent, and its "result" extra
        // carries the photo's path.
        Intent picker = shadowOf(join).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo());
        shadowOf(join).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
    }

    /** The map screen finds the device, and its OK returns the place under the marker. */
    private static void choosePlace(Activity form) {
        SelectAddressActvity map = AppRun.follow(form, SelectAddressActvity.class);
        TextView detail = map.findViewById(R.id.detail);
        // The map's OK is pressed only once it shows the device location, so the place it returns
        // is 22.6, 113.08.
        AppRun.waitFor(() -> "22.600000,113.080000".equals(detail.getText().toString()));
        map.findViewById(R.id.ok).performClick();
        // The form's result is delivered by hand. An intent for the same activity class matches
        // the one the form started, which lets Robolectric find its request code.
        shadowOf(form).receiveResult(new Intent(form, SelectAddressActvity.class), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    /**
     * Returns the first laid-out row whose texts include the given text, or null. Rows not yet
     * laid out are not searched, which is why callers wait for a non-null result.
     */
    private static android.view.View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Throws ClassCastException if the id is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The same bytes are written as the licence photo and compared with what the server serves.
     */
    private static final byte[] PHOTO = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};


    /**
     * Each call overwrites licence.jpg in the cache directory and returns its path, whose file
     * name the first test checks with endsWith.
     */
    private static String photo() throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(PHOTO);
        }
        return f.getPath();
    }
}
