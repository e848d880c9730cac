// Stand-in for the AMap SDK's Polygon: an area on the map.
package com.amap.api.maps.model;

import java.util.List;

public class Polygon extends Overlay {
    final PolygonOptions options;

    public Polygon(List<Overlay> owner, PolygonOptions options) {
        super(owner);
        this.options = options;
    }
}
