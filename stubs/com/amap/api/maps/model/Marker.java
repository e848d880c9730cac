// Stand-in for the AMap SDK's Marker. A marker pinned to screen pixels stays there while the map
// moves; its position is then the map point under that pixel.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.Projection;

import java.util.List;

public class Marker extends Overlay {
    private final Projection projection;
    private final MarkerOptions options;
    private Point pinned;

    public Marker(List<Overlay> owner, Projection projection, MarkerOptions options) {
        super(owner);
        this.projection = projection;
        this.options = options;
    }

    public LatLng getPosition() {
        return pinned != null ? projection.fromScreenLocation(pinned) : options.position;
    }

    public void setPosition(LatLng position) {
        pinned = null;
        options.position = position;
    }

    public void setPositionByPixels(int x, int y) {
        pinned = new Point(x, y);
    }

    public String getTitle() {
        return options.title;
    }

    public boolean isVisible() {
        return !isRemoved();
    }

    /** No info window is drawn. */
    public boolean isInfoWindowShown() {
        return false;
    }

    /** Markers here are never draggable. */
    public boolean isDraggable() {
        return false;
    }
}
