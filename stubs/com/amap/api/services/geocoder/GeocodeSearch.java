// Stand-in for the AMap search SDK's GeocodeSearch. AMap's servers are not here, so a reverse
// geocode knows nothing but the point it was given: the address is the coordinates themselves.
package com.amap.api.services.geocoder;

import android.content.Context;

import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public GeocodeSearch(Context context) {
    }

    /** Blocking reverse geocode; call it off the main thread. */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        RegeocodeAddress address = new RegeocodeAddress();
        address.setFormatAddress(String.format(Locale.US, "%.6f,%.6f", query.point.getLatitude(), query.point.getLongitude()));
        return address;
    }
}
