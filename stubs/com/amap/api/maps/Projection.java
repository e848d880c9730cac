// Stand-in for the AMap SDK's Projection: Web Mercator between map points and the map view's
// pixels, with the camera target at the view's centre (256 pixels span the world at zoom 0).
package com.amap.api.maps;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;
    private final View view;

    Projection(AMap map, View view) {
        this.map = map;
        this.view = view;
    }

    private double worldSize() {
        return 256 * Math.pow(2, map.getCameraPosition().zoom);
    }

    private static double mercX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double mercY(LatLng p) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, p.latitude))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng point) {
        LatLng c = map.getCameraPosition().target;
        double w = worldSize();
        return new Point((int) Math.round((mercX(point) - mercX(c)) * w + view.getWidth() / 2.0),
                (int) Math.round((mercY(point) - mercY(c)) * w + view.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        LatLng c = map.getCameraPosition().target;
        double w = worldSize();
        double x = mercX(c) + (point.x - view.getWidth() / 2.0) / w;
        double y = mercY(c) + (point.y - view.getHeight() / 2.0) / w;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, x * 360 - 180);
    }
}
