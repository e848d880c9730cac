package com.zalterel.Pesticides.forum;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.gongqiu.GongQiuDetailActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuSupportDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailTest {
    /** Job 30: a supply's detail shows it, and the star keeps it among the user's favourites; its photo shows. */
    @Test
    public void detailShowsTopicAndFavouriteIsKept() {
        Forum.logIn();
        GongqiuSupportDetailActivity a = AppRun.open(GongqiuSupportDetailActivity.class,
                new Intent().putExtra("topicId", "2").putExtra("supportArea", "广州市"));
        AppRun.waitFor(() -> Forum.shown(a).contains("妃子笑荔枝出售"));
        assertTrue(Forum.shown(a).contains("广州果园直供"));
        a.findViewById(R.id.rela_collect).performClick();
        AppRun.waitFor(() -> {
            for (JSONObject f : AppRun.SERVER.store().table("forum_favorite")) {
                if (f.getIntValue("userId") == 1 && f.getIntValue("topicId") == 2) return true;
            }
            return false;
        });
        // the board's detail of the same topic draws its photo from the server in its pager
        ViewPager photos = AppRun.open(GongQiuDetailActivity.class, new Intent().putExtra("id", 2)).findViewById(R.id.vg_tupian);
        AppRun.waitFor(() -> photos.getChildCount() > 0 && photos.getChildAt(0).getWidth() > 0
                && photos.getChildAt(0) instanceof ImageView && ((ImageView) photos.getChildAt(0)).getDrawable() != null);
    }
}
