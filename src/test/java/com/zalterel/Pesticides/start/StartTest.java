package com.zalterel.Pesticides.start;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.StartApp;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.ac.common.AdvertiseActivity;
import com.zalterel.Pesticides.ac.common.IntroduceActivity;
import com.zalterel.Pesticides.ac.common.MainTabActivity;
import com.zalterel.Pesticides.ac.common.SplashActivity;
import com.zalterel.Pesticides.ac.common.TestActivity;
import com.zalterel.Pesticides.ac.BigLectureHall.BigLectureHallActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongQiuActivity;
import com.zalterel.Pesticides.ac.user.LoginActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.util.CacheUtil;
import com.zalterel.Pesticides.util.SPUtils;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.Md5;
import com.zalterel.Pesticides.widget.common.MyUpdateVersionDialog;
import com.zalterel.Pesticides.widget.main_tab.CartView;
import com.zalterel.Pesticides.widget.main_tab.ClassView;
import com.zalterel.Pesticides.widget.main_tab.GongQiu3View;
import com.zalterel.Pesticides.widget.main_tab.MainView2;
import com.zalterel.Pesticides.widget.main_tab.Me2View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
    }

    @After
    public void tearDown() {
        App.sUser = null;
    }

    @Test
    public void firstRunGoesThroughTheGuideToTheMainScreenWithTheStoresNewGoods() throws Exception {
        Activity screen = launch();
        screen = StartApp.next(screen);
        assertEquals(SplashActivity.class, screen.getClass());
        while (!(screen instanceof MainTabActivity)) {
            screen = StartApp.next(screen);
        }
        assertTrue(CacheUtil.get(app).getBoolean("Started", false));
        final Activity main = screen;
        // the home page lists the new goods of the store the server chose for the phone's position
        List<String> newGoods = AppRun.SERVER.store().table("goods").stream().filter(g -> g.getIntValue("isNew") == 1)
                .map(g -> g.getString("goodsName")).collect(Collectors.toList());
        AppRun.waitForDrawn(main.getWindow().getDecorView(), newGoods);
    }

    @Test
    public void laterRunsShowTheAdvertInsteadOfTheGuide() throws Exception {
        CacheUtil.get(app).put("Started", true);
        assertEquals(AdvertiseActivity.class, StartApp.next(launch()).getClass());
    }

    /** The me tab (toMain 5) of a logged-out user opens LoginActivity; once logged in there, the me page shows. */
    @Test
    public void toMainChoosesTheTabCountingFromOne() throws Exception {
        AppRun.useStubServer();
        JSONObject user = AppRun.newUser();
        user.fluentPut("password", Md5.Bit32("123456")).fluentPut("nickname", "田二").fluentPut("storeId", 1);
        Intent intent = new Intent(app, MainTabActivity.class).putExtra("toMain", 5);
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class, intent).setup();
        MainTabActivity main = controller.get();
        FrameLayout container = (FrameLayout) main.findViewById(R.id.main_container);
        assertEquals(MainView2.class, container.getChildAt(0).getClass());
        ShadowActivity.IntentForResult toLogin = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        shadowOf(main).clearNextStartedActivities();

        controller.pause().stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
        ((EditText) login.findViewById(R.id.user_name_lg)).setText(user.getString("username"));
        ((EditText) login.findViewById(R.id.lg_password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        AppRun.waitFor(login::isFinishing);
        User loggedIn = App.sUser;
        assertEquals(null, shadowOf(login).getNextStartedActivity()); // back to this main screen, not another one
        shadowOf(main).receiveResult(toLogin.intent, Activity.RESULT_CANCELED, null);
        controller.restart().resume();
        assertTrue(((RadioButton) main.findViewById(R.id.tab_me)).isChecked());
        assertEquals(Me2View.class, container.getChildAt(0).getClass());
        AppRun.waitFor(() -> AppRun.texts(container).contains("田二"));
        AppRun.waitFor(() -> App.sUser != loggedIn); // the me tab's user refresh answers within the test
        SPUtils.setSharedStringData(main, "User", ""); // where the next refresh keeps its answer
        controller.pause().resume().pause().stop().destroy(); // back on the me page, left before its refresh answers
        AppRun.waitFor(() -> !SPUtils.getSharedStringData(main, "User").isEmpty());
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle(); // the answer reaches the left screen's page
    }

    @Test
    public void aSharedLinkPutsTheGoodsInTheCartAndOpensTheCartTab() throws Exception {
        App.sUser = JSON.parseObject("{\"code\":0,\"jsonResult\":{\"username\":\"13800000000\"}}", User.class);
        App.sUser.setLogin(true); // as LoginActivity does after user/login
        AppRun.useStubServer();
        CacheUtil.get(app).put("Started", true); // a user who has started the app before
        Uri link = new Uri.Builder().scheme("pesticides").authority("open").appendQueryParameter("type", "2")
                .appendQueryParameter("userId", "7").appendQueryParameter("query", "[{\"goodsId\":2,\"number\":3}]").build();
        Intent browse = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo target = app.getPackageManager().resolveActivity(browse, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        final Activity guid = StartApp.open(browse.setClassName(target.packageName, target.name));
        Intent advert = shadowOf(guid).getNextStartedActivity();
        AppRun.waitFor(() -> {
            Intent next = shadowOf(guid).getNextStartedActivity();
            return next != null && next.getIntExtra("toMain", 0) == 4;
        });
        // the advert shows its countdown until the link's target covers it, and the system hides its window
        ActivityController<AdvertiseActivity> ad = Robolectric.buildActivity(AdvertiseActivity.class, advert).setup();
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ad.pause().stop().get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(null, shadowOf(ad.get()).getNextStartedActivity());
        JSONObject row = AppRun.SERVER.store().find("cart", "shareUserId", 7);
        assertEquals(3, row.getIntValue("number"));
        assertEquals(2, row.getIntValue("goodsId"));
    }

    /** Job 1: a link that lacks its type (or other) parameters opens the app as the launcher does instead of crashing. */
    @Test
    public void aLinkWithoutItsParametersOpensTheAppNormally() throws Exception {
        CacheUtil.get(app).put("Started", true);
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("pesticides://open")).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo target = app.getPackageManager().resolveActivity(browse, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        Activity guid = StartApp.open(browse.setClassName(target.packageName, target.name));
        assertEquals(AdvertiseActivity.class.getName(), shadowOf(guid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsPageWithWhatTheServerHolds() {
        AppRun.useStubServer();
        // the home page's goods are the located city's store's (not where an earlier test left the device)
        AMapLocationClient.setDeviceLocation(new AMapLocation(22.61, 113.10, "江门市", "江门市蓬江区"));
        JSONObject user = AppRun.newUser();
        String name = user.getString("username");
        user.fluentPut("phone", name).fluentPut("password", Md5.Bit32("123456"))
                .fluentPut("nickname", "田大").fluentPut("balance", 321.5).fluentPut("finance", 12.25).fluentPut("storeId", 1);
        String data = logIn(name);
        User given = App.sUser;
        ServiceCore.doAppRequest("order/addcart", data + ",\"goodsId\":3,\"number\":2}}");
        MainTabActivity main = AppRun.open(MainTabActivity.class, new Intent());
        int[] tabs = {R.id.tab_main, R.id.tab_class, R.id.tab_message, R.id.tab_cart, R.id.tab_me};
        Class<?>[] pages = {MainView2.class, ClassView.class, GongQiu3View.class, CartView.class, Me2View.class};
        // the board lists topics the server holds (other tests add newer ones), the other pages fixed rows
        List<String> topics = AppRun.SERVER.store().table("forum_topic").stream().map(t -> t.getString("title")).collect(Collectors.toList());
        String[][] shows = {{"水稻种子 2kg", "¥ 168.0"}, {"农药", "杀虫剂"}, {},
                {"水稻种子 2kg", "合计金额: ¥ 90.00"}, {"田大", "321.50", "12.25", "消息", "我的二维码", "提现", "分享收益", "签到",
                "全部订单", "待付款", "待发货", "待收货", "待评价", "退款/售后"}};
        FrameLayout container = (FrameLayout) main.findViewById(R.id.main_container);
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(pages[i], container.getChildAt(0).getClass());
            final List<String> expected = Arrays.asList(shows[i]);
            final boolean board = pages[i] == GongQiu3View.class;
            if (i == 0) { // the home menu: all categories open the class tab, the lecture hall and boards entries their screens
                AppRun.waitFor(() -> AppRun.texts(container).containsAll(Arrays.asList("全部分类", "农技大讲堂", "供求版块")));
                shadowOf(main).clearNextStartedActivities();
                tap(container, "全部分类");
                Intent classTab = shadowOf(main).getNextStartedActivity();
                assertEquals(MainTabActivity.class.getName(), classTab.getComponent().getClassName());
                assertEquals(2, classTab.getIntExtra("toMain", 0));
                tap(container, "农技大讲堂");
                assertEquals(BigLectureHallActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
                tap(container, "供求版块");
                assertEquals(GongQiuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
                assertEquals(Collections.emptyList(), AppRun.blanks(container)); // search, scan and coupons show their words
            }
            AppRun.waitForDrawn(container, expected);
            AppRun.waitFor(() -> !board || !Collections.disjoint(AppRun.texts(container), topics));
        }
        // the me page's rows fill the screen's width, as the other tabs' do
        assertEquals(main.getWindow().getDecorView().getWidth(), ((ViewGroup) container.getChildAt(0)).getChildAt(0).getWidth());
        AppRun.waitFor(() -> App.sUser != given); // the me tab's user refresh answers within the test
    }

    /** Job 1: an update whose file the server lacks gives the download button back instead of staying on 下载中. */
    @Test
    public void aFailedUpdateDownloadCanBeTriedAgain() {
        AppRun.useStubServer();
        JSONObject user = AppRun.newUser();
        user.fluentPut("password", Md5.Bit32("123456")).fluentPut("storeId", 1);
        logIn(user.getString("username"));
        String files = AppRun.SERVER.baseUrl().replace("/nongzuoye/", "/files/");
        JSONObject update = new JSONObject().fluentPut("id", AppRun.SERVER.store().nextId("appversion")).fluentPut("appid", "1015")
                .fluentPut("clientType", "android").fluentPut("appCode", 101502).fluentPut("version", "1.1").fluentPut("title", "新版本")
                .fluentPut("description", "").fluentPut("url", files + "nonglinju_v1.1.apk").fluentPut("targetSize", "").fluentPut("type", 2);
        AppRun.SERVER.store().table("appversion").add(update);
        try {
            AppRun.open(MainTabActivity.class, new Intent());
            AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyUpdateVersionDialog);
            TextView download = ShadowDialog.getLatestDialog().findViewById(R.id.tv_download);
            download.performClick();
            shadowOf(Looper.getMainLooper()).idle(); // the download has started
            AppRun.waitFor(() -> download.isEnabled() && "立即更新".contentEquals(download.getText()));
        } finally {
            AppRun.SERVER.store().table("appversion").remove(update);
        }
    }

    /**
     * Logged in as LoginActivity leaves it: user/login, then user/getuserinfo kept as App.sUser.
     * Returns the request's opening, up to the password, for further requests of that user.
     */
    private static String logIn(String name) {
        String data = "{\"data\":{\"username\":\"" + name + "\",\"password\":\"" + Md5.Bit32("123456") + "\"";
        assertEquals(0, JSON.parseObject(ServiceCore.doAppRequest("user/login", data + "}}")).getIntValue("code"));
        App.sUser = JSON.parseObject(ServiceCore.doAppRequest("user/getuserinfo", data + "}}"), User.class);
        App.sUser.setLogin(true);
        return data;
    }

    /** Job 1: copied text that names the share phrase but holds no share code opens the home page as usual. */
    @Test
    public void copiedTextWithoutAShareCodeLeavesTheHomePage() {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "复制这句话后打开农资商城，化肥每袋$5$起"));
        MainTabActivity main = AppRun.open(MainTabActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the home page reads the clipboard 500 ms after it resumes
        AppRun.waitForDrawn(main.findViewById(R.id.main_container), Arrays.asList("全部分类"));
    }

    /** Job 2: the intro screen and the test screen open with their layouts. */
    @Test
    public void introAndTestScreensOpen() {
        assertTrue(AppRun.open(IntroduceActivity.class, new Intent()).getWindow().getDecorView().isShown());
        assertTrue(AppRun.open(TestActivity.class, new Intent()).findViewById(R.id.rec) != null);
    }

    /** Taps the laid-out row that draws the text, as a finger on it does. */
    private static void tap(View root, String text) {
        View v = AppRun.drawn(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }


    private Activity launch() throws Exception {
        Activity guid = StartApp.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        StartApp.useStubServer(guid);
        return guid;
    }
}
