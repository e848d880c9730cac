// Stand-in for the AMap search SDK's RegeocodeAddress: the address found for a point.
package com.amap.api.services.geocoder;

import android.os.Parcel;
import android.os.Parcelable;

public class RegeocodeAddress implements Parcelable {
    private String formatAddress = "", city = "", neighborhood = "", building = "";

    public RegeocodeAddress() {
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    /**
     * Always empty unless read from a parcel, since nothing here sets it; AMap fills it from the
     * search.
     */
    public String getCity() {
        return city;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getBuilding() {
        return building;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(formatAddress);
        dest.writeString(city);
        dest.writeString(neighborhood);
        dest.writeString(building);
    }

    public static final Creator<RegeocodeAddress> CREATOR = new Creator<RegeocodeAddress>() {
        @Override
        public RegeocodeAddress createFromParcel(Parcel source) {
            RegeocodeAddress a = new RegeocodeAddress();
            a.formatAddress = source.readString();
            a.city = source.readString();
            a.neighborhood = source.readString();
            a.building = source.readString();
            return a;
        }

        @Override
        public RegeocodeAddress[] newArray(int size) {
            return new RegeocodeAddress[size];
        }
    };
}
