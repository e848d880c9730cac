// Stand-in for the AMap SDK's BitmapDescriptor: a marker or location icon, from a resource or a view.
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptor {
    public final int resourceId;
    public final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
