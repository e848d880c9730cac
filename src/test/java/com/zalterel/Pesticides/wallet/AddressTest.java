/*
 * Robolectric tests run the delivery-address screens from start to finish and compare what the
 * screens show with the rows in the address table. The newAddress helper fills in and submits the
 * edit screen. The list helper waits for the address list to settle. Both tests log in first. The
 * second test also checks which validation message comes first and that the table size stays the
 * same.
 */
package com.zalterel.Pesticides.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.user.CollectGoodsAddressEditActivity;
import com.zalterel.Pesticides.ac.user.CollectgoodsAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /** Opens the list and waits until it shows the given number of addresses. */
    private static RecyclerView list(CollectgoodsAddressActivity a, int rows) {
        RecyclerView rec = a.findViewById(R.id.rec);
        // Both counts have to match. The adapter can already hold the rows before the RecyclerView
        // has laid out its children, and callers then use getChildAt on those rows.
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == rows && rec.getChildCount() == rows);
        return rec;
    }

    /**
     * Opens the address list, taps add, and fills in the name, a fixed phone number, the picked
     * area and the house number. It then taps OK and returns the edit screen without waiting, so
     * each caller decides whether to wait for it to finish or to read its toast.
     */
    private static CollectGoodsAddressEditActivity newAddress(String name, String place, String house) {
        CollectgoodsAddressActivity a = AppRun.open(CollectgoodsAddressActivity.class, new Intent());
        a.findViewById(R.id.add).performClick();
        CollectGoodsAddressEditActivity e = AppRun.follow(a, CollectGoodsAddressEditActivity.class);
        ((EditText) e.findViewById(R.id.name)).setText(name);
        ((EditText) e.findViewById(R.id.phone_number)).setText("13512345678");
        // Tapping the area button starts a picker for a result. The test does not run the picker;
        // it answers the pending request with RESULT_OK, a geocoded address and coordinates, so
        // the edit screen sees a chosen place.
        e.findViewById(R.id.select_area).performClick();
        RegeocodeAddress address = new RegeocodeAddress();
        address.setFormatAddress(place);
        shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", address).putExtra("lat", 22.58).putExtra("lng", 113.08));
        ((EditText) e.findViewById(R.id.detail)).setText(house);
        e.findViewById(R.id.ok).performClick();
        return e;
    }

    @Test
    public void addsSetsDefaultAndDeletes() {
        JSONObject user = Wallets.logIn(0, 0);
        AppRun.waitFor(newAddress("张三", "江门市蓬江区", "农林路8号")::isFinishing);
        AppRun.waitFor(newAddress("李四", "广州市天河区", "农科路1号")::isFinishing);
        List<JSONObject> mine = Wallets.table("address");
        // Only this user's rows are kept, in insertion order. The first saved address is expected
        // to be the default, and the second to hold its own house number.
        mine.removeIf(row -> row.getIntValue("userId") != user.getIntValue("id"));
        assertEquals(1, mine.get(0).getIntValue("isdefault"));
        assertEquals("农科路1号", mine.get(1).getString("houseNumber"));

        CollectgoodsAddressActivity a = AppRun.open(CollectgoodsAddressActivity.class, new Intent());
        RecyclerView rec = list(a, 2);
        assertTrue(AppRun.texts(rec).contains("广州市天河区  农科路1号"));
        // Making the second row the default must set its flag to 1 and relabel its button. The
        // assertion after the wait checks that the first row lost its flag.
        rec.getChildAt(1).findViewById(R.id.select).performClick();
        AppRun.waitFor(() -> mine.get(1).getIntValue("isdefault") == 1
                && "默认地址".equals(((android.widget.TextView) rec.getChildAt(1).findViewById(R.id.select)).getText().toString()));
        assertEquals(0, mine.get(0).getIntValue("isdefault"));

        // Deleting the first saved address must leave one row, showing the second name, and
        // exactly one address for this user in the table.
        rec.getChildAt(0).findViewById(R.id.delete).performClick();
        list(a, 1);
        assertTrue(AppRun.texts(rec).contains("李四"));
        assertEquals(1, Wallets.table("address").stream().filter(r -> r.getIntValue("userId") == user.getIntValue("id")).count());
    }

    @Test
    public void anEmptyFieldIsNotSent() {
        Wallets.logIn(0, 0);
        int before = Wallets.table("address").size();
        // The house number is left empty, so the screen refuses to save and shows the
        // missing-detail toast while staying open for the next attempt.
        CollectGoodsAddressEditActivity e = newAddress("王五", "江门市蓬江区", "");
        assertEquals("请输入详细地址", Wallets.toast());
        ((EditText) e.findViewById(R.id.name)).setText("");
        ((EditText) e.findViewById(R.id.phone_number)).setText("");
        // With the name and phone also emptied, the toast is about the recipient rather than the
        // later fields, so the name is checked first.
        e.findViewById(R.id.ok).performClick();
        assertTrue(AppRun.texts(e.getWindow().getDecorView()).containsAll(Arrays.asList("收件人", "电话号码", "详细地址")));
        assertEquals("请输入收件人", Wallets.toast());
        // The table size is unchanged, so neither attempt created a row.
        assertEquals(before, Wallets.table("address").size());
    }
}
