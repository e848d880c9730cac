package com.zalterel.Pesticides.lecture;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.BigLectureHall.BigHallDetailActivity;
import com.zalterel.Pesticides.ac.shareformoney.MyShareActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LectureTest {
    @Before
    public void logIn() {
        // As LoginActivity keeps the account after user/login answers.
        App.sUser = JSON.parseObject("{\"code\":0,\"jsonResult\":{\"username\":\"13800000000\",\"nickName\":\"农友\","
                + "\"oyj\":12.5,\"orderDaycommission\":1,\"userDaycommission\":3.2,\"orderWeekcommission\":4,"
                + "\"userWeekcommission\":20.8,\"userMonthcommission\":30,\"userLastMonthcommission\":9}}", User.class);
        App.sUser.setLogin(true);
    }

    @After
    public void logOut() {
        App.sUser = null;
    }

    /** Job 34: an article opened from the lecture hall list shows its page; sharing it hands the link to the platform. */
    @Test
    public void articleOpensItsPageAndShares() {
        BigHallDetailActivity detail = AppRun.open(BigHallDetailActivity.class, new Intent().putExtra("id", "2"));
        WebView web = detail.findViewById(R.id.web);
        assertEquals(ServiceCore.SHARE_URL + "articleDetail.html?id=2", shadowOf(web).getLastLoadedUrl());

        detail.findViewById(R.id.tv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.wx).performClick();
        AppRun.waitFor(() -> !share.isShowing());
        // No WeChat here: the platform reports the share cancelled, so nothing is reported to the server.
        AppRun.waitFor(() -> true);
        assertEquals(0, AppRun.SERVER.store().find("article", "id", 2).getIntValue("shareCount"));
        assertTrue(AppRun.SERVER.store().table("articleshare").isEmpty());
    }

    /** Job 35: my share earnings show the account's commission, and the period tabs switch the figures. */
    @Test
    public void myShareShowsCommissionByPeriod() {
        MyShareActivity my = AppRun.open(MyShareActivity.class, new Intent());
        assertEquals("12.5", ((TextView) my.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("3.2", ((TextView) my.findViewById(R.id.tv_predict)).getText().toString());
        my.findViewById(R.id.tv_sevenday).performClick();
        assertEquals("20.8", ((TextView) my.findViewById(R.id.tv_predict)).getText().toString());
        assertEquals("4", ((TextView) my.findViewById(R.id.tv_waitpaynum)).getText().toString());
    }
}
