package com.zalterel.Pesticides.lecture;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.BigLectureHall.BigHallDetailActivity;
import com.zalterel.Pesticides.ac.BigLectureHall.BigLectureHallActivity;
import com.zalterel.Pesticides.ac.shareformoney.MyShareActivity;
import com.zalterel.Pesticides.ac.shareformoney.SearchShareProductActivity;
import com.zalterel.Pesticides.ac.shareformoney.ShareMoneyActivity;
import com.zalterel.Pesticides.ac.shareformoney.ShareProductActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.StartUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LectureTest {
    @Before
    public void logIn() {
        // As LoginActivity keeps the account after user/login answers.
        App.sUser = JSON.parseObject("{\"code\":0,\"jsonResult\":{\"username\":\"13800000000\",\"nickName\":\"农友\"}}", User.class);
        App.sUser.setLogin(true);
    }

    @After
    public void logOut() {
        App.sUser = null;
    }

    /** Job 34: the home album's link opens the hall; its tabs are the lecture classes and each tab lists its class's articles; a row opens the article. */
    @Test
    public void hallListsClassesAndOpensAnArticle() {
        BigLectureHallActivity hall = openHall();
        TabLayout tabs = hall.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("病虫防治", tabs.getTabAt(0).getText().toString());
        assertEquals("栽培技术", tabs.getTabAt(1).getText().toString());
        RecyclerView list = rowsOf(hall, 0);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 1);
        // Newest first, and only this class's articles.
        assertEquals(java.util.Arrays.asList("柑橘红蜘蛛春季防控要点"), AppRun.texts(list.getChildAt(1).findViewById(R.id.tv_title)));
        assertFalse(AppRun.texts(list).contains("水稻育秧壮苗技术"));

        list.getChildAt(1).findViewById(R.id.rela_content).performClick();
        BigHallDetailActivity detail = AppRun.follow(hall, BigHallDetailActivity.class);
        assertEquals(ServiceCore.SHARE_URL + "articleDetail.html?id=2", shadowOf((WebView) detail.findViewById(R.id.web)).getLastLoadedUrl());
    }

    /** Pulling up at the end of a class's list appends the next page of ten; page one is not repeated. */
    @Test
    public void pullingUpAppendsTheNextPage() {
        for (int i = 0; i < 11; i++) {
            AppRun.SERVER.store().table("article").add(new com.alibaba.fastjson.JSONObject().fluentPut("id", 100 + i).fluentPut("classId", 23)
                    .fluentPut("storeId", 0).fluentPut("title", "法规" + i).fluentPut("writer", "站").fluentPut("createTime", "2024-01-" + (10 + i) + " 08:00:00"));
        }
        BigLectureHallActivity hall = openHall();
        RecyclerView list = rowsOf(hall, 2);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        AppRun.waitFor(() -> !list.canScrollVertically(1));
        View pull = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 10, 100, 0));
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        AppRun.waitFor(() -> AppRun.texts(list).contains("法规0"));
    }

    private BigLectureHallActivity openHall() {
        AppRun.useStubServer();
        Activity home = Robolectric.setupActivity(Activity.class);
        StartUtil.toTarget(home, "/pages/archive/archivelist/archivelist");
        BigLectureHallActivity hall = AppRun.follow(home, BigLectureHallActivity.class);
        AppRun.waitFor(() -> ((TabLayout) hall.findViewById(R.id.tab_layout)).getTabCount() > 0);
        return hall;
    }

    private static RecyclerView rowsOf(BigLectureHallActivity hall, int page) {
        // The page on screen is the pager's child that starts where the pager has scrolled to.
        ViewPager pager = hall.findViewById(R.id.vp_pager);
        pager.setCurrentItem(page, false);
        AppRun.waitFor(() -> !pager.isLayoutRequested());
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i).findViewById(R.id.recycleview);
        }
        throw new AssertionError("no page " + page);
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

    /** Job 35: the share screen lists the goods offered for share with their share money, sorts by it, opens one, and search finds by name. */
    @Test
    public void shareScreenListsSortsAndSearchesGoodsOnOffer() {
        // As the home menu's "分享有金" entry opens it.
        ShareMoneyActivity share = AppRun.open(ShareMoneyActivity.class, new Intent());
        ListView list = share.findViewById(R.id.lv);
        AppRun.waitFor(() -> shownGoods(list).size() == 2);
        assertEquals("复合肥 15-15-15 50kg", shownGoods(list).get(0));
        assertTrue(AppRun.texts(list).containsAll(java.util.Arrays.asList("综合", "价格", "分享金", "分享")));
        AppRun.waitFor(() -> AppRun.blanks(share.getWindow().getDecorView()).isEmpty()); // back, search, menu and the banner's picture show

        share.findViewById(R.id.rela_sharemoney).performClick();
        AppRun.waitFor(() -> shownGoods(list).size() == 2 && shownGoods(list).get(0).startsWith("吡虫啉"));
        rowOf(list, shownGoods(list).get(0)).findViewById(R.id.rela_content).performClick();
        ShareProductActivity product = AppRun.follow(share, ShareProductActivity.class);
        AppRun.waitFor(() -> AppRun.texts(product.getWindow().getDecorView()).contains("分享金: ¥1.5"));
        assertEquals("商品详情", AppRun.titleScrolledPastHead(product));

        share.findViewById(R.id.rela_searchbg).performClick();
        SearchShareProductActivity search = AppRun.follow(share, SearchShareProductActivity.class);
        EditText box = search.findViewById(R.id.edt_search);
        box.setText("复合肥");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recycleview);
        AppRun.waitFor(() -> found.getChildCount() == 1);
        assertTrue(AppRun.texts(found).contains("分享金: ¥8.0"));
    }

    /** The goods names that the list's laid-out rows draw, top to bottom. */
    private static List<String> shownGoods(ListView list) {
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && list.getChildAt(i).getHeight() > 0) names.addAll(AppRun.texts(title));
        }
        return names;
    }

    private static View rowOf(ListView list, String goods) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && AppRun.texts(title).contains(goods)) return list.getChildAt(i);
        }
        throw new AssertionError("no row of " + goods);
    }

    /** Job 35: my share earnings show the commission the server holds, and the period tabs switch the figures it computes from the records. */
    @Test
    public void myShareShowsCommissionByPeriod() {
        com.alibaba.fastjson.JSONObject sharer = AppRun.newUser().fluentPut("nickname", "分享农友").fluentPut("storeId", 1).fluentPut("oyj", 12.5);
        java.time.LocalDate today = java.time.LocalDate.now();
        Object[][] records = {{3.2, 901, 0}, {10.0, 902, 4}, {7.6, 903, 5}, {9.2, 904, 20}, {5.0, 905, 45}}; // amount, order, days ago
        for (Object[] c : records) {
            AppRun.SERVER.store().table("commission").add(new com.alibaba.fastjson.JSONObject(true).fluentPut("userId", sharer.get("id"))
                    .fluentPut("type", 5).fluentPut("number", c[0]).fluentPut("orderId", c[1])
                    .fluentPut("addTime", today.minusDays((Integer) c[2]) + " 10:00:00"));
        }
        // logged in: the app keeps the server's account answer, as LoginActivity does
        AppRun.useStubServer();
        App.sUser = JSON.parseObject(ServiceCore.doAppRequest("user/getuserinfo", "{\"data\":{\"username\":\"" + sharer.getString("username") + "\"}}"), User.class);
        App.sUser.setLogin(true);

        MyShareActivity my = AppRun.open(MyShareActivity.class, new Intent());
        AppRun.waitFor(() -> AppRun.texts(my.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("12.5", "1", "3.2")));
        my.findViewById(R.id.tv_sevenday).performClick();
        AppRun.waitFor(() -> AppRun.texts(my.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("20.8", "3")));
        my.findViewById(R.id.tv_thirtday).performClick();
        AppRun.waitFor(() -> AppRun.texts(my.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("30.0", "4")));
        my.findViewById(R.id.rela_tip).performClick(); // the bills, by month
        AppRun.waitFor(() -> AppRun.texts(my.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("+3.2", "+5.0")));
        assertEquals(View.GONE, my.findViewById(R.id.tv_notip).getVisibility());
    }
}
