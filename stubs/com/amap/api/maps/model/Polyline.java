// Stand-in for the AMap SDK's Polyline: a line on the map.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline extends Overlay {
    final PolylineOptions options;

    public Polyline(List<Overlay> owner, PolylineOptions options) {
        super(owner);
        this.options = options;
    }
}
