package com.zalterel.Pesticides.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.StartApp;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.util.CacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: App, the launcher GuidActivity, the guide or the advert, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(StartApp.PERMISSIONS);
        StartApp.placeDevice();
        // The screens are named, not linked, so that this compiles while the chain joins the build.
        assumeTrue("the start chain is not in the build yet", built("ac.common.GuidActivity") && built("ac.common.MainTabActivity"));
    }

    @After
    public void tearDown() {
        App.sUser = null;
    }

    @Test
    public void firstRunGoesThroughTheGuideToTheMainScreenWithTheStoresNewGoods() throws Exception {
        Activity screen = launch();
        screen = StartApp.next(screen);
        assertEquals("SplashActivity", screen.getClass().getSimpleName());
        while (!screen.getClass().getSimpleName().equals("MainTabActivity")) {
            screen = StartApp.next(screen);
        }
        assertTrue(CacheUtil.get(app).getBoolean("Started", false));
        final Activity main = screen;
        // the home page lists the new goods of the store the server chose for the phone's position
        for (final JSONObject g : AppRun.SERVER.store().table("goods")) {
            if (g.getIntValue("isNew") == 1) {
                AppRun.waitFor(() -> String.join("\n", AppRun.texts(main.getWindow().getDecorView())).contains(g.getString("goodsName")));
            }
        }
    }

    @Test
    public void laterRunsShowTheAdvertInsteadOfTheGuide() throws Exception {
        CacheUtil.get(app).put("Started", true);
        assertEquals("AdvertiseActivity", StartApp.next(launch()).getClass().getSimpleName());
    }

    @Test
    public void toMainChoosesTheTabCountingFromOne() throws Exception {
        AppRun.useStubServer();
        Intent intent = new Intent().setClassName(app, "com.zalterel.Pesticides.ac.common.MainTabActivity").putExtra("toMain", 5);
        Activity main = StartApp.open(intent);
        assertTrue(((RadioButton) main.findViewById(R.id.tab_me)).isChecked());
        assertEquals("Me2View", ((FrameLayout) main.findViewById(R.id.main_container)).getChildAt(0).getClass().getSimpleName());
    }

    @Test
    public void aSharedLinkPutsTheGoodsInTheCartAndOpensTheCartTab() throws Exception {
        App.sUser = JSON.parseObject("{\"code\":0,\"jsonResult\":{\"username\":\"13800000000\"}}", User.class);
        App.sUser.setLogin(true); // as LoginActivity does after user/login
        AppRun.useStubServer();
        Uri link = new Uri.Builder().scheme("pesticides").authority("open").appendQueryParameter("type", "2")
                .appendQueryParameter("userId", "7").appendQueryParameter("query", "[{\"goodsId\":2,\"number\":3}]").build();
        final Activity guid = StartApp.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).setData(link));
        AppRun.waitFor(() -> {
            Intent next = shadowOf(guid).getNextStartedActivity();
            return next != null && next.getIntExtra("toMain", 0) == 4;
        });
        JSONObject row = AppRun.SERVER.store().find("cart", "shareUserId", 7);
        assertEquals(3, row.getIntValue("number"));
        assertEquals(2, row.getIntValue("goodsId"));
    }

    private Activity launch() throws Exception {
        Activity guid = StartApp.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        StartApp.useStubServer(guid);
        return guid;
    }

    private static boolean built(String name) {
        try {
            Class.forName("com.zalterel.Pesticides." + name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
