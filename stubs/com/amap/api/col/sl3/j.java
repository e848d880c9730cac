// Stand-in for an internal class of the AMap SDK (its map gesture helper), with only the members
// that the first-commit files j$13 and j$14 call; javac cannot call the real SDK's synthetic
// access$ methods. A tap looks for a base-map POI under it (none: no base map is drawn here) and
// otherwise counts as a plain map tap.
package com.amap.api.col.sl3;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps.model.Poi;

public class j {
    /** The POI click listener; null when none is set. */
    public Object B;
    /** Receives message 20 with the tapped Poi. */
    public final Handler i = new Handler(Looper.getMainLooper());
    /** The last tap that hit no POI, and whether a delayed gesture step has run since. */
    MotionEvent lastMapTap;
    boolean gestureSettled;

    static void access$7900(j t) {
        t.gestureSettled = true;
    }

    static Poi access$5400(j t, int x, int y) {
        return null;
    }

    static void access$5600(j t, MotionEvent e) {
        t.lastMapTap = MotionEvent.obtain(e);
    }
}
