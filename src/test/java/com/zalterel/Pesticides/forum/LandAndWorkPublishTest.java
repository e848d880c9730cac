/*
 * Robolectric tests that drive three publish forms, for land leases, farm-work offers and
 * farm-work requests, through their drawn rows and dialogs. The two publish tests log in the
 * seeded poster, attach one photo and a place through the PublishTest helpers, fill fields with
 * set, then wait for the topic to appear by title in the stub server's forum_topic table and check
 * its stored fields. The crop-picker test instead hands the form a built category list and drags
 * the first wheel of the picker. choose and collect are local helpers: choose answers the dialog a
 * row opens, and collect gathers the picker's wheels.
 */
package com.zalterel.Pesticides.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.Bean.CategoryBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuFarmWorkRequestPublishActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuFarmWorkSupportPublishActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuLandSupportPublishActivity;
import com.zalterel.Pesticides.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LandAndWorkPublishTest {
    /** Job 32: a land lease with its land type, area, years and place is stored as a land post. */
    @Test
    public void landLeaseIsPublished() throws Exception {
        Forum.logIn();
        GongqiuLandSupportPublishActivity a = AppRun.open(GongqiuLandSupportPublishActivity.class, new Intent());
        // choosePhoto waits for the image list's first tile, taps it and answers the picker with
        // one temporary file, which is why the stored topic must later hold exactly one pic.
        PublishTest.choosePhoto(a);
        set(a, R.id.edt_title, "水田二十亩转租");
        set(a, R.id.ed_area, "20");
        set(a, R.id.ed_durable_years, "5");
        set(a, R.id.ed_price, "800");
        set(a, R.id.edt_product_desc, "靠近水渠，灌溉方便");
        set(a, R.id.edt_contactname, "陈七");
        set(a, R.id.edt_contactphone, "13512345678");
        // Every text field is filled, but no land type and no place have been chosen yet, so this
        // publish is refused with the land-type toast.
        PublishTest.tap(a.findViewById(R.id.btn_publish));
        assertEquals("请选择耕地类型", ShadowToast.getTextOfLatestToast());

        // The tap is repeated inside waitFor until some dialog is the latest one, so the row gets
        // more than one chance to open its dialog.
        AppRun.waitFor(() -> {
            PublishTest.tap(a.findViewById(R.id.rl_landType));
            return ShadowDialog.getLatestDialog() != null;
        });
        // The wheels are not moved, so confirming keeps the dialog's first choice, which the next
        // line expects to read 耕地/水田.
        PublishTest.click(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("耕地/水田", ((TextView) a.findViewById(R.id.tv_landTypeclass)).getText().toString());
        PublishTest.choosePlace(a);
        PublishTest.tap(a.findViewById(R.id.btn_publish));
        AppRun.waitFor(() -> Forum.topic("水田二十亩转租") != null);
        // The topic is read back from the stub server's table, so these checks see what the form
        // sent, not what it shows.
        JSONObject t = Forum.topic("水田二十亩转租");
        assertEquals("2", t.getString("topicType"));
        assertEquals("5", t.getString("landCategoryId"));
        // The address is the formatted address of the RegeocodeAddress that choosePlace hands back
        // as the place screen's result.
        assertEquals("广东省江门市蓬江区农林路8号", t.getString("address"));
        // The pics check runs only after the form finishes.
        AppRun.waitFor(a::isFinishing);
        assertTrue(t.getJSONArray("pics").size() == 1);
    }

    /** Job 32: a farm-work offer with its work (from the category dialog), work type, team, pay period and place is stored as a farm-work post. */
    @Test
    public void farmWorkOfferIsPublished() throws Exception {
        Forum.logIn();
        // This form gets an empty extras Bundle, with no classData, so its work categories do not
        // come from the intent.
        GongqiuFarmWorkSupportPublishActivity a = AppRun.open(GongqiuFarmWorkSupportPublishActivity.class, new Intent().putExtras(new Bundle()));
        PublishTest.choosePhoto(a);
        set(a, R.id.edt_title, "采摘队接活");
        AppRun.waitFor(() -> { // the work row opens its dialog once the server's categories have come
            PublishTest.tap(a.findViewById(R.id.rela_class));
            return ShadowDialog.getLatestDialog() != null;
        });
        // The dialog is kept in a local so the later waits and clicks act on it even if another
        // dialog opens.
        Dialog work = ShadowDialog.getLatestDialog();
        AppRun.waitFor(() -> AppRun.texts(work.getWindow().getDecorView()).containsAll(Arrays.asList("田间管理", "采摘", "施肥")));
        PublishTest.click(work, "采摘");
        PublishTest.click(work, "确定");
        // Each choose call fails unless the row opens a new dialog, so these three rows must each
        // open their own.
        choose(a, R.id.rela_work_type, "长工");
        choose(a, R.id.rl_select_tip, "个人");
        choose(a, R.id.rl_salary_date, "按日");
        // The form shows each chosen value back in its row; the pay period 按日 is expected to show
        // as just 日.
        AppRun.waitFor(() -> Forum.shown(a).containsAll(Arrays.asList("采摘", "长工", "个人", "日")));
        set(a, R.id.edt_salary, "150");
        set(a, R.id.edt_product_desc, "五人采摘队，熟手");
        set(a, R.id.edt_contactname, "陈七");
        set(a, R.id.edt_contactphone, "13512345678");
        PublishTest.choosePlace(a);
        // Publishing waits until the returned address is drawn on the form.
        AppRun.waitFor(() -> Forum.shown(a).contains("广东省江门市蓬江区农林路8号"));
        PublishTest.tap(a.findViewById(R.id.btn_publish));
        AppRun.waitFor(() -> Forum.topic("采摘队接活") != null);
        AppRun.waitFor(a::isFinishing);
        JSONObject t = Forum.topic("采摘队接活");
        // Each choice above is stored as a code in its own field of the topic; these values pin
        // the codes sent for a farm-work post with 采摘, 长工, 个人 and 按日.
        assertEquals("1", t.getString("topicType"));
        assertEquals("2", t.getString("workCategory"));
        assertEquals("1", t.getString("workType"));
        assertEquals("1", t.getString("teamType"));
        assertEquals("2", t.getString("wagesType"));
    }

    /** Rule: a crop category with no kinds, listed first, leaves each later category its own kinds in the picker. */
    @Test
    public void cropPickerKeepsKindsWithTheirCategory() {
        // Two hand-built categories: 杂粮 with counts 0 and no list of kinds, then 水果 with two
        // kinds, so the empty category sits first in the picker.
        CategoryBean crops = JSON.parseObject("{\"code\":0,\"jsonResult\":{\"counts\":2,\"list\":["
                + "{\"id\":1,\"name\":\"杂粮\",\"counts\":0},"
                + "{\"id\":2,\"name\":\"水果\",\"counts\":2,\"list\":[{\"id\":21,\"name\":\"苹果\"},{\"id\":22,\"name\":\"梨\"}]}]}}", CategoryBean.class);
        // The list reaches the form as its classData extra, so the picker is built from it rather
        // than from a server call.
        GongqiuFarmWorkRequestPublishActivity a = AppRun.open(GongqiuFarmWorkRequestPublishActivity.class, new Intent().putExtra("classData", crops));
        PublishTest.tap(a.findViewById(R.id.rl_crop_classification));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = new ArrayList<>();
        // collect walks the dialog's tree depth first, so the category wheel is expected before
        // the kinds wheel in the list.
        collect(picker.getWindow().getDecorView(), wheels);
        // Waiting for layout gives the first wheel a height, from which the row size below is
        // computed.
        AppRun.waitFor(() -> wheels.get(0).getHeight() > 0);
        assertEquals(Collections.emptyList(), AppRun.texts(wheels.get(1))); // 杂粮 has no kinds
        long t = SystemClock.uptimeMillis(); // the first wheel is dragged up one row, to 水果
        // The row size is a third of the wheel's height; for a wheel 300 px tall, row is 100, so
        // the drag starts at y = 200 and ends at y = 0.
        int row = wheels.get(0).getHeight() / 3;
        // Down, move and up share the down time t and are 400 ms apart, all at x = 10.
        wheels.get(0).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 2 * row, 0));
        wheels.get(0).dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 10, 0, 0));
        wheels.get(0).dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 10, 0, 0));
        // After the drag settles, the kinds wheel must list 水果's kinds in order.
        AppRun.waitFor(() -> AppRun.texts(wheels.get(1)).equals(Arrays.asList("苹果", "梨")));
        PublishTest.click(picker, "确定");
        // The confirmed row joins the category and kind with a slash.
        assertEquals("水果/苹果", ((TextView) a.findViewById(R.id.tv_cropsclass)).getText().toString());
    }

    /**
     * Pre-order walk: a view is added before its children, and a WheelView that is also a
     * ViewGroup is still descended into.
     */
    private static void collect(View v, List<WheelView> out) {
        if (v instanceof WheelView) out.add((WheelView) v);
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup runs
        // the loop zero times.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps a row of the form and picks the drawn choice of the dialog it opens. */
    private static void choose(Activity a, int row, String choice) {
        // The latest dialog before the tap is kept so the next check can tell that the tap opened
        // a new one; if the row opened none, the same dialog would still be latest and the
        // assertion fails.
        Dialog before = ShadowDialog.getLatestDialog();
        PublishTest.tap(a.findViewById(row));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != before);
        // The choice is tapped first, then 确定 confirms it in the same dialog.
        PublishTest.click(d, choice);
        PublishTest.click(d, "确定");
    }

    /**
     * The form tests type through PublishTest.type, which waits for the field to be drawn with a
     * size before setting its text.
     */
    static void set(Activity a, int id, String text) {
        PublishTest.type(a, id, text);
    }
}
