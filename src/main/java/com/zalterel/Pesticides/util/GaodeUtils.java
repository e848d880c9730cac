package com.zalterel.Pesticides.util;

import com.amap.api.maps.model.LatLng;

import java.math.BigDecimal;
import java.util.List;

public class GaodeUtils {
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * The area of the polygon through the points, in square kilometres, on a spherical earth; 0 for
     * fewer than three points.
     */
    public static BigDecimal getArea(List<LatLng> points) {
        if (points == null || points.size() < 3) {
            return BigDecimal.ZERO;
        }
        double sum = 0;
        int n = points.size();
        for (int i = 0; i < n; i++) {
            LatLng p1 = points.get(i);
            LatLng p2 = points.get((i + 1) % n);
            sum += Math.toRadians(p2.longitude - p1.longitude)
                    * (2 + Math.sin(Math.toRadians(p1.latitude)) + Math.sin(Math.toRadians(p2.latitude)));
        }
        double squareMetres = Math.abs(sum * EARTH_RADIUS * EARTH_RADIUS / 2.0);
        return BigDecimal.valueOf(squareMetres / 1000000.0);
    }
}
