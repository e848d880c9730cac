package com.zalterel.Pesticides.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.StartApp;
import com.zalterel.Pesticides.ac.common.MainTabActivity;
import com.zalterel.Pesticides.ac.user.ChooseCityLocationActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.widget.SwitchCityDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: choosing a city from the letter list makes its store the one the app shops in; back on
 * the home page in another city, the switch-city dialog makes the located city's store the user's. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityTest {
    @After
    public void tearDown() {
        App.sUser = null;
    }

    @Test
    public void choosingACitySelectsItsStore() {
        App.areaId = "1";
        ChooseCityLocationActivity screen = AppRun.open(ChooseCityLocationActivity.class, new Intent());
        View list = screen.findViewById(R.id.cityList);
        AppRun.waitFor(() -> AppRun.drawn(list, "广州") != null);
        tap(AppRun.drawn(list, "广州"));
        AppRun.waitFor(() -> "2".equals(App.areaId));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        // 广州 is remembered, the phone is in 江门: the home page offers to switch to 江门
        StartApp.placeDevice();
        JSONObject user = AppRun.newUser().fluentPut("storeId", 2).fluentPut("areaId", 3);
        App.sUser = JSON.parseObject(new JSONObject().fluentPut("code", 0).fluentPut("jsonResult", user).toJSONString(), User.class);
        App.sUser.setLogin(true);
        List<Throwable> crashes = new CopyOnWriteArrayList<>(); // an exception on any thread ends the app
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            switchesToTheLocatedCity(user);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    private void switchesToTheLocatedCity(JSONObject user) {
        MainTabActivity main = AppRun.open(MainTabActivity.class, new Intent());
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SwitchCityDialog && ShadowDialog.getLatestDialog().isShowing());
        AppRun.waitFor(() -> !main.getWindow().getDecorView().isLayoutRequested());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_switch).performClick();
        AppRun.waitFor(() -> user.getIntValue("storeId") == 1 && user.getIntValue("areaId") == 2);
        assertEquals("1", App.areaId);
        // the answer reaches the page (its timeout is cancelled), and the page shows the 江门 store's goods
        AppRun.waitFor(() -> ShadowLog.getLogsForTag("ExchangeGoodsBean").stream().anyMatch(l -> l.msg.contains("\"type\":8") && l.msg.contains("post:")));
        FrameLayout container = (FrameLayout) main.findViewById(R.id.main_container);
        AppRun.waitForDrawn(container, Collections.singletonList("水稻种子 2kg"));
    }


    /** Taps it as a finger does: the nearest view that takes the tap. */
    private static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }
}
