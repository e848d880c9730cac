// Stand-in for the AMap SDK's UiSettings: which map controls show. No controls are drawn here.
package com.amap.api.maps;

public class UiSettings {
    int logoPosition;
    boolean myLocationButtonEnabled, zoomControlsEnabled = true;

    public void setLogoPosition(int position) {
        logoPosition = position;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
