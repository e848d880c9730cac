/*
 * Robolectric tests of the map screen that picks an address. Each test sets the device position on
 * AMapLocationClient before opening the screen, waits for the detail text to fill in, then taps ok
 * and reads the result intent: a RegeocodeAddress under "data" plus "lat" and "lng" doubles. The
 * second test also answers the search screen, which the map starts for a result, and checks that
 * the searched place replaces the located one.
 */
package com.zalterel.Pesticides.forum;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.gongqiu.SearchAddressActivity;
import com.zalterel.Pesticides.ac.gongqiu.SelectAddressActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapAddressTest {
    /** Job 32: the map centres on the device's position and hands back its address and point. */
    @Test
    public void mapReturnsTheAddressOfThePosition() {
        // The position is set before the screen opens, so its first fix is this point in 江门市.
        AMapLocationClient.setDeviceLocation(new AMapLocation(22.61, 113.10, "江门市", "江门市蓬江区"));
        SelectAddressActvity a = AppRun.open(SelectAddressActvity.class, new Intent());
        TextView detail = a.findViewById(R.id.detail);
        // The detail text starts empty and is filled once the position's address arrives, so its
        // length signals that lookup has answered.
        AppRun.waitFor(() -> detail.getText().length() > 0);
        assertEquals("江门市", ((TextView) a.findViewById(R.id.tv_city)).getText().toString());
        AppRun.waitFor(() -> Forum.shown(a).containsAll(Arrays.asList("江门市", detail.getText().toString(), "确定")));
        // A map height above zero shows the map view was laid out, not just inflated.
        assertTrue(a.findViewById(R.id.map).getHeight() > 0);
        PublishTest.tap(a.findViewById(R.id.ok));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        RegeocodeAddress address = result.getParcelableExtra("data");
        assertEquals(detail.getText().toString(), address.getFormatAddress());
        // Doubles are compared within 1e-6; the default 0 makes a missing extra fail.
        assertEquals(22.61, result.getDoubleExtra("lat", 0), 1e-6);
        assertEquals(113.10, result.getDoubleExtra("lng", 0), 1e-6);
    }

    /** A place picked in the address search (opened for the located city) is what the map hands back. */
    @Test
    public void searchedPlaceIsHandedBack() {
        AMapLocationClient.setDeviceLocation(new AMapLocation(22.61, 113.10, "江门市", "江门市蓬江区"));
        SelectAddressActvity a = AppRun.open(SelectAddressActvity.class, new Intent());
        AppRun.waitFor(() -> ((TextView) a.findViewById(R.id.detail)).getText().length() > 0);
        PublishTest.tap(a.findViewById(R.id.search_layout));
        // The search is started for a result, carrying the located city under "data".
        Intent search = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SearchAddressActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("江门市", search.getStringExtra("data"));
        // The result is fed in the way the search screen answers: a point plus a title and an
        // address.
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("lat", 22.58).putExtra("lng", 113.08)
                .putExtra("title", "江门市农业局").putExtra("address", "蓬江区农林路8号"));
        AppRun.waitFor(() -> Forum.shown(a).containsAll(Arrays.asList("江门市农业局", "蓬江区农林路8号")));
        PublishTest.tap(a.findViewById(R.id.ok));
        Intent result = shadowOf(a).getResultIntent();
        // The handed-back formatted address is the searched place's address extra, not its title,
        // and the point is the searched one.
        assertEquals("蓬江区农林路8号", ((RegeocodeAddress) result.getParcelableExtra("data")).getFormatAddress());
        assertEquals(22.58, result.getDoubleExtra("lat", 0), 1e-6);
    }
}
