/*
 * Robolectric tests of the screen listing a user's own posts (index 0) or favourites (index 1).
 * Each test logs in a fresh account whose rows are seeded straight into the stub server's tables,
 * waits for the titles to be drawn, then uses edit mode, the row check boxes and the operator
 * button to remove items. Results are checked by reading the forum_topic or forum_favorite table
 * afterwards, so they show what the server holds, not just what the screen hides.
 */
package com.zalterel.Pesticides.forum;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuMyPublishActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {
    /** Job 33: the user's own posts are listed and found by their search; checked and deleted, a post is gone from the server. */
    @Test
    public void ownPostIsListedAndDeleted() {
        // posterOf makes a new account holding one supply post and returns its username; logging
        // in as it means the list should hold only that post, not the seeded poster's topic.
        Forum.logIn(Forum.posterOf("我家的玉米"));
        GongqiuMyPublishActivity a = AppRun.open(GongqiuMyPublishActivity.class, new Intent().putExtra("index", 0));
        AppRun.waitFor(() -> Forum.shown(a).contains("我家的玉米"));
        assertFalse(Forum.shown(a).contains("新鲜菠菜大量供应"));
        // The search of my posts finds the post by a word of its title.
        a.findViewById(R.id.tv_searchbg).performClick();
        // follow returns the search screen that the tap started, tied to this list.
        GongqiuSearchActivity search = AppRun.follow(a, GongqiuSearchActivity.class);
        EditText box = search.findViewById(R.id.edt_search);
        box.setText("玉米");
        // Calling onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key, which
        // starts the search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.waitFor(() -> Forum.shown(search).contains("我家的玉米"));
        // Edit mode, check all, then the operator opens a confirm dialog; only its ok button
        // deletes.
        a.findViewById(R.id.tv_edit).performClick();
        a.findViewById(R.id.rela_checkall).performClick();
        a.findViewById(R.id.btn_operator).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.delete_dialog_ok).performClick();
        AppRun.waitFor(() -> Forum.topic("我家的玉米") == null);
        // Only the logged-in user's post is deleted; the seeded poster's topic must remain.
        assertTrue(Forum.topic("新鲜菠菜大量供应") != null);
    }

    /** Job 33: a favourite checked and then unchecked in edit mode is kept when the checked ones are removed. */
    @Test
    public void uncheckedFavouriteIsKeptByBulkRemoval() {
        JSONObject user = AppRun.newUser();
        // Topics 2 and 3 are made favourites of the new account directly in the store, so the
        // screen must load them from the server.
        for (int topic : new int[]{2, 3}) {
            AppRun.SERVER.store().table("forum_favorite").add(new JSONObject(true).fluentPut("userId", user.get("id")).fluentPut("topicId", topic));
        }
        Forum.logIn(user.getString("username"));
        // Index 1 opens the favourites list, whose rows show the two topics' titles.
        GongqiuMyPublishActivity a = AppRun.open(GongqiuMyPublishActivity.class, new Intent().putExtra("index", 1));
        AppRun.waitFor(() -> Forum.shown(a).containsAll(Arrays.asList("妃子笑荔枝出售", "求购白菜")));
        a.findViewById(R.id.tv_edit).performClick();
        RecyclerView rows = a.findViewById(R.id.recycleview);
        // The order matters: the first two taps check and then uncheck 荔枝, the third checks 白菜, so
        // only 白菜 should be removed.
        for (String title : new String[]{"妃子笑荔枝出售", "妃子笑荔枝出售", "求购白菜"}) { // 荔枝 checked and unchecked, 白菜 checked
            // Idling the main looper lets the list rebind after the previous tap before the row is
            // looked up again.
            shadowOf(Looper.getMainLooper()).idle();
            // The title's view is climbed up to its direct child of the RecyclerView, which is the
            // row holding the check box.
            View row = AppRun.drawn(rows, title);
            while (row.getParent() != rows) row = (View) row.getParent();
            row.findViewById(R.id.img_check).performClick();
        }
        a.findViewById(R.id.btn_operator).performClick();
        // No confirm dialog is answered here; the latest dialog after the tap is waited on until
        // it hides, which marks the removal as done.
        Dialog wait = ShadowDialog.getLatestDialog();
        AppRun.waitFor(() -> !wait.isShowing());
        // Favourites are filtered by this user's id, so other accounts' rows in the table do not
        // count; only topic 2 should remain.
        List<Integer> kept = AppRun.SERVER.store().table("forum_favorite").stream()
                .filter(f -> f.getIntValue("userId") == user.getIntValue("id")).map(f -> f.getInteger("topicId")).collect(Collectors.toList());
        assertEquals(Collections.singletonList(2), kept);
    }
}
