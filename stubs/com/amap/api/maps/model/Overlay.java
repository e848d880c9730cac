// Stand-in part of the AMap SDK: what markers, lines and areas share — the map holding them.
package com.amap.api.maps.model;

import java.util.List;

public abstract class Overlay {
    private final List<Overlay> owner;
    private boolean removed;

    protected Overlay(List<Overlay> owner) {
        this.owner = owner;
        owner.add(this);
    }

    /** Takes this overlay off the map. */
    public void remove() {
        removed = true;
        owner.remove(this);
    }

    public boolean isRemoved() {
        return removed;
    }
}
