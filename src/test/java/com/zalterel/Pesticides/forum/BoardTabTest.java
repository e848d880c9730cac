package com.zalterel.Pesticides.forum;

import android.content.Intent;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.common.MainTabActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongQiuActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongQiuLandListActivity;
import com.zalterel.Pesticides.ac.user.LoginActivity;
import com.zalterel.Pesticides.application.App;

import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class BoardTabTest {
    /** Job 29: the board tab's land-lease entry opens the land list, which lists land posts only. */
    @Test
    public void boardTabOpensLandLeases() {
        MainTabActivity main = AppRun.open(MainTabActivity.class, new Intent().putExtra("toMain", 3));
        AppRun.waitFor(() -> main.findViewById(R.id.rela_land_support) != null);
        main.findViewById(R.id.rela_land_support).performClick();
        GongQiuLandListActivity lands = AppRun.follow(main, GongQiuLandListActivity.class);
        AppRun.waitFor(() -> Forum.shown(lands).contains("水田20亩出租"));
        assertFalse(Forum.shown(lands).contains("新鲜菠菜大量供应"));
    }

    /** Job 29: the boards screen gives each top category of the server its own page, which draws its topics. */
    @Test
    public void boardsScreenShowsTheCategories() {
        GongQiuActivity a = AppRun.open(GongQiuActivity.class, new Intent());
        AppRun.waitFor(() -> Forum.shown(a).contains("蔬菜") && Forum.shown(a).contains("水果"));
        AppRun.waitFor(() -> Forum.shown(a).containsAll(java.util.Arrays.asList("新鲜菠菜大量供应", "求购白菜")));
    }

    /** Job 32: tapping the showing board tab again offers the publish menu; logged out, it asks to log in. */
    @Test
    public void boardTabAgainOffersThePublishMenu() {
        App.sUser = null;
        MainTabActivity main = AppRun.open(MainTabActivity.class, new Intent());
        main.findViewById(R.id.tab_message).performClick();
        main.findViewById(R.id.tab_message).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rela_product_support).performClick();
        AppRun.follow(main, LoginActivity.class);
    }
}
