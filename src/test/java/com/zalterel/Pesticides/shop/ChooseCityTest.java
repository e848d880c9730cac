package com.zalterel.Pesticides.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.user.ChooseCityLocationActivity;
import com.zalterel.Pesticides.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: choosing a city from the letter list makes its store the one the app shops in. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityTest {
    @Test
    public void choosingACitySelectsItsStore() {
        App.areaId = "1";
        ChooseCityLocationActivity screen = AppRun.open(ChooseCityLocationActivity.class, new Intent());
        ListView cities = (ListView) screen.findViewById(R.id.cityList);
        AppRun.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 2);
        ListAdapter adapter = cities.getAdapter();
        View guangzhou = null;
        for (int i = 1; i < adapter.getCount() && guangzhou == null; i++) {
            View row = adapter.getView(i, null, cities);
            if (AppRun.texts(row).contains("广州")) guangzhou = row;
        }
        guangzhou.performClick();
        AppRun.waitFor(() -> "2".equals(App.areaId));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
