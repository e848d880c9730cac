package com.zalterel.Pesticides.farm;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.user.CreateFarmActivity;
import com.zalterel.Pesticides.ac.user.MyFarmActivity;
import com.zalterel.Pesticides.ac.user.MyFarmDetailsActivity;
import com.zalterel.Pesticides.ac.user.MyOpenFarmActivity;
import com.zalterel.Pesticides.ac.user.SuYuanActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.maptest.MapLocationActvity;
import com.zalterel.Pesticides.maptest.MapLocationTestActvity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceSpinner.class)
public class FarmTest {
    @Before
    public void logIn() {
        // As LoginActivity keeps the account after user/login answers.
        App.sUser = JSON.parseObject("{\"code\":0,\"jsonResult\":{\"username\":\"13800000000\",\"nickName\":\"农友\"}}", User.class);
        App.sUser.setLogin(true);
        App.areaId = "1";
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(22.6);
        here.setLongitude(113.08);
        AMapLocationClient.setDeviceLocation(here);
    }

    @After
    public void logOut() {
        App.sUser = null;
        ScanUtil.setScanResult(null);
    }

    /** Job 36: a farm drawn on the map, with its photos, is sent for review with the boundary and area. */
    @Test
    public void createFarmWithBoundaryAndPhotos() throws IOException {
        int farms = AppRun.SERVER.store().table("farm").size();
        CreateFarmActivity create = fillFarm("南坡茶园");

        create.findViewById(R.id.tv_anchor_draw).performClick();
        MapLocationActvity map = AppRun.follow(create, MapLocationActvity.class);
        MapView mapView = map.findViewById(R.id.map);
        assertEquals(Collections.emptyList(), AppRun.blanks(map.getWindow().getDecorView()));
        int[][] corners = {{100, 100}, {300, 100}, {300, 300}, {100, 300}, {100, 100}}; // the last tap closes the shape
        for (int[] c : corners) tap(mapView, c[0], c[1]);
        map.findViewById(R.id.iv_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        shadowOf(create).receiveResult(new Intent(create, MapLocationActvity.class), Activity.RESULT_OK, shadowOf(map).getResultIntent());
        String area = ((EditText) create.findViewById(R.id.ed_area)).getText().toString();
        assertTrue(area, Double.parseDouble(area) > 0);

        create.findViewById(R.id.tv_commit).performClick();
        AppRun.waitFor(create::isFinishing);
        assertEquals(farms + 1, AppRun.SERVER.store().table("farm").size());
        JSONObject farm = AppRun.SERVER.store().find("farm", "farmName", "南坡茶园");
        assertEquals(area, farm.getString("farmArea"));
        assertEquals(4, farm.getJSONArray("lnglatJsonList").size());
        assertEquals(0, farm.getIntValue("isAuthentication"));
        assertTrue(farm.getJSONArray("farmBanner").getString(0).endsWith("/banner.jpg"));
        assertArrayEquals(PHOTO, AppRun.served(farm.getJSONArray("farmBanner").getString(0))); // the server serves the photo at its address

        // The new farm, awaiting review, opens from my farms on its detail page.
        MyFarmActivity my = AppRun.open(MyFarmActivity.class, new Intent());
        RecyclerView pending = my.findViewById(R.id.rv_toBeCertified);
        AppRun.waitFor(() -> row(pending, "南坡茶园") != null);
        row(pending, "南坡茶园").performClick();
        MyFarmDetailsActivity detail = AppRun.follow(my, MyFarmDetailsActivity.class);
        AppRun.waitFor(() -> shown(detail).contains(area + "平方米"));
        assertTrue(shown(detail).containsAll(java.util.Arrays.asList("茶叶", "高山云雾")));
    }

    /** Rule: a boundary needs three points, on the map screen and at the server. */
    @Test
    public void boundaryOfTooFewPointsIsRefused() throws IOException {
        CreateFarmActivity create = fillFarm("北坡果园");
        create.findViewById(R.id.tv_anchor_draw).performClick();
        MapLocationActvity map = AppRun.follow(create, MapLocationActvity.class);
        MapView mapView = map.findViewById(R.id.map);
        tap(mapView, 100, 100);
        tap(mapView, 300, 100);
        map.findViewById(R.id.iv_ok).performClick();
        assertEquals("至少绘制两条路线", ShadowToast.getTextOfLatestToast());
        assertTrue(!map.isFinishing());

        // Sent without a boundary, the server refuses the farm: its word shows and the form stays.
        ((EditText) create.findViewById(R.id.ed_area)).setText("800");
        create.findViewById(R.id.tv_save).performClick();
        AppRun.waitFor(() -> "请在地图上绘制农场边界（至少3个点）".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!create.isFinishing());
        assertNull(AppRun.SERVER.store().find("farm", "farmName", "北坡果园"));
    }

    /** Rule: a boundary whose edges cross is refused on the map screen, and OK does not hand it back. */
    @Test
    public void crossedBoundaryIsNotHandedBack() {
        MapLocationActvity map = AppRun.open(MapLocationActvity.class, new Intent());
        MapView mapView = map.findViewById(R.id.map);
        int[][] corners = {{100, 100}, {300, 300}, {300, 100}, {100, 300}, {100, 100}}; // a bow tie; the last tap closes it
        for (int[] c : corners) tap(mapView, c[0], c[1]);
        assertEquals("请重新绘制地图", ShadowToast.getTextOfLatestToast());
        map.findViewById(R.id.iv_ok).performClick();
        assertEquals("请完成地图绘制", ShadowToast.getTextOfLatestToast());
        assertTrue(!map.isFinishing());
    }

    /** Rule: a route of its start alone is refused however often OK is pressed; with a second point OK hands the closed route back. */
    @Test
    public void routeNeedsASecondPointAndIsHandedBack() {
        MapLocationTestActvity route = AppRun.open(MapLocationTestActvity.class, new Intent());
        route.findViewById(R.id.btn_begin).performClick();
        for (int press = 0; press < 2; press++) {
            route.findViewById(R.id.btn_ok).performClick();
            assertEquals("至少绘制两条路线", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(route).getResultCode());
        route.findViewById(R.id.btn_drawLine).performClick();
        route.findViewById(R.id.btn_ok).performClick();
        assertTrue(route.isFinishing());
        assertEquals(3, shadowOf(route).getResultIntent().getParcelableArrayListExtra("data").size()); // start, point, start
    }

    /** Job 36: a farm photo deleted from the grid before saving is not saved with the farm. */
    @Test
    public void deletedPhotoIsNotSaved() throws IOException {
        CreateFarmActivity create = fillFarm("西岭梨园");
        RecyclerView banners = create.findViewById(R.id.re_image);
        banners.getChildAt(1).findViewById(R.id.image).performClick(); // the add tile, after the first photo
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(photo("banner2")));
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && banners.getChildCount() == 3);
        banners.getChildAt(0).findViewById(R.id.delete).performClick(); // the first photo is taken out again

        create.findViewById(R.id.tv_anchor_draw).performClick();
        ArrayList<LatLng> corners = new ArrayList<>(java.util.Arrays.asList(new LatLng(22.60, 113.08), new LatLng(22.60, 113.09), new LatLng(22.61, 113.09), new LatLng(22.61, 113.08)));
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", corners));
        create.findViewById(R.id.tv_save).performClick();
        AppRun.waitFor(create::isFinishing);
        JSONObject farm = AppRun.SERVER.store().find("farm", "farmName", "西岭梨园");
        assertEquals(1, farm.getJSONArray("farmBanner").size());
        assertTrue(farm.getJSONArray("farmBanner").getString(0).endsWith("/banner2.jpg"));
    }

    /** Job 37: my farms by review state, a farm closed to the public, its detail page and its edit form. */
    @Test
    public void myFarmsStatusAndDetail() {
        MyFarmActivity my = AppRun.open(MyFarmActivity.class, new Intent());
        RecyclerView approved = my.findViewById(R.id.rv_isCertified);
        AppRun.waitFor(() -> row(approved, "绿源水稻基地") != null);
        View farm = row(approved, "绿源水稻基地");
        assertTrue(AppRun.texts(farm).containsAll(java.util.Arrays.asList("水稻", "52.50亩")));
        AppRun.waitFor(() -> row(my.findViewById(R.id.rv_toBeCertified), "东岸菜地") != null);

        ((Spinner) farm.findViewById(R.id.sp_permission)).setSelection(1);
        AppRun.waitFor(() -> AppRun.SERVER.store().find("farm", "id", 1).getIntValue("isOpen") == 0);

        farm.performClick();
        MyFarmDetailsActivity detail = AppRun.follow(my, MyFarmDetailsActivity.class);
        AppRun.waitFor(() -> shown(detail).contains("35000平方米"));
        assertTrue(shown(detail).contains("绿源水稻基地"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.setting).getVisibility());

        // My own farm opens in the form for editing, filled from the server.
        detail.findViewById(R.id.setting).performClick();
        CreateFarmActivity edit = AppRun.follow(detail, CreateFarmActivity.class);
        AppRun.waitFor(() -> shown(edit).contains("绿源水稻基地"));
        assertTrue(shown(edit).contains("35000"));
    }

    /** Rule: a farm still awaiting review cannot be opened to the public. */
    @Test
    public void pendingFarmCannotBeOpened() {
        MyFarmActivity my = AppRun.open(MyFarmActivity.class, new Intent());
        RecyclerView pending = my.findViewById(R.id.rv_toBeCertified);
        AppRun.waitFor(() -> row(pending, "东岸菜地") != null);
        ((Spinner) row(pending, "东岸菜地").findViewById(R.id.sp_permission)).setSelection(0);
        AppRun.waitFor(() -> "农场审核通过后才能开放".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, AppRun.SERVER.store().find("farm", "id", 3).getIntValue("isOpen"));
    }

    /** Job 37: a scanned goods code is used on one of my farms; the same code is refused a second time. */
    @Test
    public void scanAndUseGoodsOnAFarm() {
        for (int round = 0; round < 2; round++) {
            MyOpenFarmActivity open = scanInto("6901234500011");
            RecyclerView farms = open.findViewById(R.id.recyclerView);
            AppRun.waitFor(() -> row(farms, "绿源水稻基地") != null);
            row(farms, "绿源水稻基地").findViewById(R.id.rl_containt2).performClick();
            open.findViewById(R.id.tv_use).performClick();
            if (round == 0) {
                AppRun.waitFor(open::isFinishing);
                assertEquals("已使用复合肥 15-15-15 50kg", ShadowToast.getTextOfLatestToast());
            } else {
                AppRun.waitFor(() -> "该商品已使用".equals(ShadowToast.getTextOfLatestToast()));
            }
        }
        JSONObject used = AppRun.SERVER.store().find("farmgoods", "barCode", "6901234500011");
        assertEquals(1, used.getIntValue("farmId"));
        assertEquals(1, used.getIntValue("goodsId"));
    }

    /** Job 37: tracing a product lists the open farms; one opens on its detail page. */
    @Test
    public void traceAProductToItsFarm() {
        SuYuanActivity trace = AppRun.open(SuYuanActivity.class, new Intent());
        RecyclerView farms = trace.findViewById(R.id.bottom_recycleView);
        AppRun.waitFor(() -> row(farms, "丰收果园") != null);
        row(farms, "丰收果园").findViewById(R.id.rl_containt2).performClick();
        MyFarmDetailsActivity detail = AppRun.follow(trace, MyFarmDetailsActivity.class);
        AppRun.waitFor(() -> shown(detail).contains("柑橘"));
        assertEquals(View.GONE, detail.findViewById(R.id.setting).getVisibility());
    }

    /** The farm form filled in, its four photo groups picked in the image picker and uploaded. */
    private static CreateFarmActivity fillFarm(String name) throws IOException {
        CreateFarmActivity create = AppRun.open(CreateFarmActivity.class, new Intent());
        ((EditText) create.findViewById(R.id.ed_name)).setText(name);
        ((EditText) create.findViewById(R.id.ed_main_crop)).setText("茶叶");
        ((EditText) create.findViewById(R.id.ed_characteristy)).setText("高山云雾");
        int photos = AppRun.SERVER.store().table("farmphoto").size();
        RecyclerView banners = create.findViewById(R.id.re_image); // the add-photo tiles, the add-image and map buttons show pictures
        AppRun.waitFor(() -> banners.getChildCount() == 1 && AppRun.blanks(create.getWindow().getDecorView()).isEmpty());
        int[] grids = {R.id.re_image, R.id.re_soil_image, R.id.re_pesticide_residues_image, R.id.re_certificate_image};
        String[] names = {"banner", "soil", "residue", "licence"};
        for (int i = 0; i < grids.length; i++) {
            RecyclerView grid = create.findViewById(grids[i]);
            AppRun.waitFor(() -> grid.getChildCount() == 1);
            grid.getChildAt(0).findViewById(R.id.image).performClick();
            Intent picker = shadowOf(create).getNextStartedActivity();
            ArrayList<String> picked = new ArrayList<>();
            picked.add(photo(names[i]));
            shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
            // The wait dialog closes when the photo's address has come back to the form.
            AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals(photos + grids.length, AppRun.SERVER.store().table("farmphoto").size());
        return create;
    }

    private static java.util.List<String> shown(Activity a) {
        return AppRun.texts(a.getWindow().getDecorView());
    }

    /** The row of a list that shows the text, or null. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static final byte[] PHOTO = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};


    private static String photo(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(PHOTO);
        }
        return f.getPath();
    }

    private static void tap(View v, int x, int y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The scanner opened from my farms, the camera permissions granted, and the code read. */
    private static MyOpenFarmActivity scanInto(String code) {
        ScanUtil.setScanResult(code);
        MyFarmActivity my = AppRun.open(MyFarmActivity.class, new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        my.findViewById(R.id.tv_scan).performClick();
        shadowOf(my).getNextStartedActivity(); // the system's permission dialog
        String[] asked = shadowOf(my).getLastRequestedPermission().requestedPermissions;
        my.onRequestPermissionsResult(MyFarmActivity.DEFAULT_VIEW, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppRun.waitFor(() -> shadowOf(my).peekNextStartedActivity() != null);
        return AppRun.follow(my, MyOpenFarmActivity.class);
    }
}
