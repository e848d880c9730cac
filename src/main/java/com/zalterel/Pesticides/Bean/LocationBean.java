package com.zalterel.Pesticides.Bean;

public class LocationBean {

    private String q;
    private String r;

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
}
