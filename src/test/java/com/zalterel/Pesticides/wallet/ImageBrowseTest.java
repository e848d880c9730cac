/*
 * A single Robolectric test calls ImageBrowseActivity.start with three URLs and index 1, then
 * checks that the resulting intent opens the pager on the second picture with a 2/3 counter.
 */
package com.zalterel.Pesticides.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.user.ImageBrowseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageBrowseTest {

    @Test
    public void opensAtTheChosenPicture() {
        // A plain activity acts as the launcher so its shadow can capture the intent that start
        // sends. That intent is then used to create the browser.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ImageBrowseActivity.start(from, Arrays.asList("http://res.example/a.jpg", "http://res.example/b.jpg", "http://res.example/c.jpg"), 1);
        Intent next = shadowOf(from).getNextStartedActivity();
        ImageBrowseActivity a = AppRun.open(ImageBrowseActivity.class, next);
        // The counter is 1-based over the list size, so index 1 of 3 reads 2/3, while the pager's
        // current item stays 0-based.
        AppRun.waitFor(() -> AppRun.texts(a.getWindow().getDecorView()).contains("2/3"));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.imgs_viewpager)).getCurrentItem());
    }
}
