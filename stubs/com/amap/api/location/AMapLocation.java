// Stand-in for the AMap location SDK's AMapLocation: a position fix with its address, or an error.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** No position is available (the run has set none). */
    public static final int ERROR_CODE_FAILURE_LOCATION = 4;
    private int errorCode = LOCATION_SUCCESS;
    private String city = "", address = "", buildingId = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /** A fix at the given point, with the city and address the device reports for it. */
    public AMapLocation(double latitude, double longitude, String city, String address) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
        this.city = city == null ? "" : city;
        this.address = address == null ? "" : address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getBuildingId() {
        return buildingId;
    }
}
