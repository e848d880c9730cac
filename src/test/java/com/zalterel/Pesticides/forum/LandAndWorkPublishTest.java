package com.zalterel.Pesticides.forum;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuLandSupportPublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LandAndWorkPublishTest {
    /** Job 32: a land lease with its land type, area, years and place is stored as a land post. */
    @Test
    public void landLeaseIsPublished() throws Exception {
        Forum.logIn();
        GongqiuLandSupportPublishActivity a = AppRun.open(GongqiuLandSupportPublishActivity.class, new Intent());
        PublishTest.choosePhoto(a);
        set(a, R.id.edt_title, "水田二十亩转租");
        set(a, R.id.ed_area, "20");
        set(a, R.id.ed_durable_years, "5");
        set(a, R.id.ed_price, "800");
        set(a, R.id.edt_product_desc, "靠近水渠，灌溉方便");
        set(a, R.id.edt_contactname, "陈七");
        set(a, R.id.edt_contactphone, "13512345678");
        a.findViewById(R.id.btn_publish).performClick();
        assertEquals("请选择耕地类型", ShadowToast.getTextOfLatestToast());

        AppRun.waitFor(() -> {
            a.findViewById(R.id.rl_landType).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        PublishTest.click(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("耕地/水田", ((TextView) a.findViewById(R.id.tv_landTypeclass)).getText().toString());
        PublishTest.choosePlace(a);
        a.findViewById(R.id.btn_publish).performClick();
        AppRun.waitFor(() -> Forum.topic("水田二十亩转租") != null);
        JSONObject t = Forum.topic("水田二十亩转租");
        assertEquals("2", t.getString("topicType"));
        assertEquals("5", t.getString("landCategoryId"));
        assertEquals("广东省江门市蓬江区农林路8号", t.getString("address"));
        AppRun.waitFor(a::isFinishing);
        assertTrue(t.getJSONArray("pics").size() == 1);
    }

    static void set(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
