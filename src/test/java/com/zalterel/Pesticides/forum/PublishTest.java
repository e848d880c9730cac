package com.zalterel.Pesticides.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.Bean.CategoryBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.gongqiu.GongQiuListActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuPublishActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuSupportPublishActivity;
import com.zalterel.Pesticides.core.ServiceCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /** Job 32: a supply with a photo, category, unit and place is stored with its photo and listed. */
    @Test
    public void supplyWithPhotoIsPublishedAndListed() throws Exception {
        GongqiuSupportPublishActivity a = openForm();
        choosePhoto(a);
        fill(a, "高山白菜直供", "2000");
        tap(a.findViewById(R.id.rela_class));
        Dialog classes = ShadowDialog.getLatestDialog();
        AppRun.waitFor(() -> AppRun.texts(classes.getWindow().getDecorView()).contains("白菜"));
        click(classes, "确定");
        AppRun.waitFor(() -> { // the unit row opens its dialog once the server's units have come
            tap(a.findViewById(R.id.rela_productprice_unit));
            return ShadowDialog.getLatestDialog() != classes;
        });
        Dialog units = ShadowDialog.getLatestDialog();
        AppRun.waitFor(() -> AppRun.texts(units.getWindow().getDecorView()).contains("斤"));
        click(units, "斤");
        click(units, "确定");
        tap(a.findViewById(R.id.rela_longtime));
        choosePlace(a);
        tap(a.findViewById(R.id.btn_publish));
        AppRun.waitFor(() -> Forum.topic("高山白菜直供") != null);
        JSONObject t = Forum.topic("高山白菜直供");
        assertEquals("11", t.getString("categoryId"));
        assertEquals(1, t.getJSONArray("pics").size());

        GongQiuListActivity list = AppRun.open(GongQiuListActivity.class, new Intent().putExtra("index", 0));
        AppRun.waitFor(() -> Forum.shown(list).contains("高山白菜直供"));
    }

    /** A form without a title is not sent: the screen asks for it. */
    @Test
    public void titleIsRequired() throws Exception {
        GongqiuSupportPublishActivity a = openForm();
        int topics = AppRun.SERVER.store().table("forum_topic").size();
        choosePhoto(a);
        fill(a, "", "");
        tap(a.findViewById(R.id.btn_publish));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertEquals(topics, AppRun.SERVER.store().table("forum_topic").size());
    }

    /** Job 32: clearing the price field leaves it empty for a new price instead of crashing the form. */
    @Test
    public void priceCanBeClearedAndRetyped() {
        GongqiuSupportPublishActivity a = openForm();
        type(a, R.id.edt_goodprice, "1.8");
        type(a, R.id.edt_goodprice, "");
        type(a, R.id.edt_goodprice, "2.5");
        assertEquals("2.5", ((EditText) a.findViewById(R.id.edt_goodprice)).getText().toString());
        assertFalse(a.isFinishing());
    }

    /** Job 32: a demand with its unit, category, source city (province, then city) and place is stored as a demand. */
    @Test
    public void demandWithSourceCityIsPublished() throws Exception {
        GongqiuPublishActivity a = openForm(GongqiuPublishActivity.class);
        choosePhoto(a);
        fill(a, "求购荔枝五百斤", null);
        type(a, R.id.edt_requirenum, "500");
        AppRun.waitFor(() -> {
            tap(a.findViewById(R.id.rela_supportgood_unit));
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog units = ShadowDialog.getLatestDialog();
        AppRun.waitFor(() -> AppRun.texts(units.getWindow().getDecorView()).contains("斤"));
        click(units, "斤");
        click(units, "确定");
        tap(a.findViewById(R.id.rela_class));
        click(ShadowDialog.getLatestDialog(), "确定");
        tap(a.findViewById(R.id.rela_itemsource));
        Dialog source = ShadowDialog.getLatestDialog();
        AppRun.waitFor(() -> AppRun.texts(source.getWindow().getDecorView()).contains("广东省"));
        click(source, "广东省");
        AppRun.waitFor(() -> AppRun.texts(source.getWindow().getDecorView()).contains("广州市"));
        click(source, "江门市");
        choosePlace(a);
        tap(a.findViewById(R.id.btn_publish));
        AppRun.waitFor(() -> Forum.topic("求购荔枝五百斤") != null);
        AppRun.waitFor(a::isFinishing); // the form's answer arrives before the next test starts
        JSONObject t = Forum.topic("求购荔枝五百斤");
        assertEquals("0", t.getString("topicType"));
        assertEquals("15", t.getString("forumId"));
        assertEquals("江门市", t.getString("supplyOrigin"));
    }

    /** Job 32: with the network gone, the source dialog stays open without a located city, and 全国 can still be picked. */
    @Test
    public void sourceDialogWithoutNetworkStillOffersTheWholeCountry() throws Exception {
        GongqiuPublishActivity a = openForm(GongqiuPublishActivity.class);
        ServiceCore.BASE_URL = "http://127.0.0.1:1/nongzuoye/"; // nothing listens there
        try {
            tap(a.findViewById(R.id.rela_itemsource));
            Dialog source = ShadowDialog.getLatestDialog();
            shadowOf(Looper.getMainLooper()).idle(); // the location fix starts the city lookup
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle(); // the failed lookup answers
            click(source, "全国");
            assertEquals("全国", ((TextView) a.findViewById(R.id.tv_sourceaddress)).getText().toString());
        } finally {
            AppRun.useStubServer();
        }
    }

    /** The board tab hands the publish form the board's categories. */
    private static GongqiuSupportPublishActivity openForm() {
        return openForm(GongqiuSupportPublishActivity.class);
    }

    private static <T extends Activity> T openForm(Class<T> form) {
        Forum.logIn();
        AppRun.useStubServer();
        Bundle extras = new Bundle();
        extras.putSerializable("classData", JSON.parseObject(ServiceCore.doAppRequest("forum/getcategorylist", "{\"data\":{}}"), CategoryBean.class));
        return AppRun.open(form, new Intent().putExtras(extras));
    }

    /** Taps the add-photo tile and answers as the image picker does with one picture. */
    static void choosePhoto(Activity a) throws Exception {
        RecyclerView pics = a.findViewById(R.id.recy_image);
        AppRun.waitFor(() -> pics.getChildCount() > 0);
        tap(pics.getChildAt(0).findViewById(R.id.image));
        File photo = File.createTempFile("cabbage", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", chosen));
    }

    private static void fill(Activity a, String title, String num) {
        type(a, R.id.edt_title, title);
        type(a, R.id.edt_product_desc, "山地种植，口感清甜");
        if (num != null) {
            type(a, R.id.edt_goodprice, "1.8");
            type(a, R.id.edt_goodnum, num);
        }
        type(a, R.id.edt_contactname, "陈七");
        type(a, R.id.edt_contactphone, "13512345678");
    }

    /** Taps the place row and answers as the address screen does. */
    static void choosePlace(Activity a) {
        choosePlace(a, R.id.rela_location);
    }

    static void choosePlace(Activity a, int row) {
        tap(a.findViewById(row));
        Intent place = shadowOf(a).getNextStartedActivityForResult().intent;
        RegeocodeAddress address = new RegeocodeAddress();
        address.setFormatAddress("广东省江门市蓬江区农林路8号");
        shadowOf(a).receiveResult(place, Activity.RESULT_OK,
                new Intent().putExtra("data", address).putExtra("lat", 22.58).putExtra("lng", 113.08));
    }

    /** Taps the drawn text in the dialog (or the row holding it), as a user's finger does. */
    static void click(Dialog d, String text) {
        View root = d.getWindow().getDecorView();
        try {
            AppRun.waitFor(() -> AppRun.drawn(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " drawn in " + AppRun.texts(root));
        }
        View v = AppRun.drawn(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /** Taps a view that the laid-out screen draws: it and all around it are shown and have a size. */
    static void tap(View v) {
        assertDrawn(v);
        v.performClick();
    }

    /** Types into a field that the laid-out screen draws. */
    static void type(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        assertDrawn(field);
        field.setText(text);
    }

    private static void assertDrawn(View v) {
        try {
            AppRun.waitFor(() -> {
                for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                    if (p.getVisibility() != View.VISIBLE || p.getWidth() == 0 || p.getHeight() == 0) return false;
                }
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError(v.getResources().getResourceEntryName(v.getId()) + " is not drawn");
        }
    }

}
