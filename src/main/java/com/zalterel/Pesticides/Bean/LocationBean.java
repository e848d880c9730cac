/*
 * Holds four string fields, including latitude and longitude kept as text; the setters store
 * values unchanged, so converting lat and lng to numbers is left to callers.
 */
package com.zalterel.Pesticides.Bean;

public class LocationBean {

    private String q;
    private String r;
    private String lat;
    private String lng;

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
