package com.zalterel.Pesticides.forum;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuMyPublishActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {
    /** Job 33: the user's own posts are listed and found by their search; checked and deleted, a post is gone from the server. */
    @Test
    public void ownPostIsListedAndDeleted() {
        Forum.logIn(Forum.posterOf("我家的玉米"));
        GongqiuMyPublishActivity a = AppRun.open(GongqiuMyPublishActivity.class, new Intent().putExtra("index", 0));
        AppRun.waitFor(() -> Forum.shown(a).contains("我家的玉米"));
        assertFalse(Forum.shown(a).contains("新鲜菠菜大量供应"));
        // The search of my posts finds the post by a word of its title.
        a.findViewById(R.id.tv_searchbg).performClick();
        GongqiuSearchActivity search = AppRun.follow(a, GongqiuSearchActivity.class);
        EditText box = search.findViewById(R.id.edt_search);
        box.setText("玉米");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.waitFor(() -> Forum.shown(search).contains("我家的玉米"));
        a.findViewById(R.id.tv_edit).performClick();
        a.findViewById(R.id.rela_checkall).performClick();
        a.findViewById(R.id.btn_operator).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.delete_dialog_ok).performClick();
        AppRun.waitFor(() -> Forum.topic("我家的玉米") == null);
        assertTrue(Forum.topic("新鲜菠菜大量供应") != null);
    }
}
