package com.zalterel.Pesticides.util;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public class DrawMapUtil {

    /**
     * True when the drawn boundary is not a usable area: fewer than three points, or two of its
     * edges cross (the polygon closes from the last point back to the first).
     */
    public static boolean checkDraw(List<LatLng> points, AMap aMap) {
        if (points == null || points.size() < 3) {
            return true;
        }
        int n = points.size();
        for (int i = 0; i < n; i++) {
            for (int j = i + 1; j < n; j++) {
                // Neighbouring edges share a point and do not count as crossing.
                if (j == i + 1 || (i == 0 && j == n - 1)) {
                    continue;
                }
                if (cross(points.get(i), points.get((i + 1) % n), points.get(j), points.get((j + 1) % n))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean cross(LatLng a, LatLng b, LatLng c, LatLng d) {
        double d1 = side(c, d, a), d2 = side(c, d, b), d3 = side(a, b, c), d4 = side(a, b, d);
        return ((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0));
    }

    private static double side(LatLng p, LatLng q, LatLng r) {
        return (q.longitude - p.longitude) * (r.latitude - p.latitude)
                - (q.latitude - p.latitude) * (r.longitude - p.longitude);
    }
}
