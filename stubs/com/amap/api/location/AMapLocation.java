// Stand-in for the AMap SDK (location service, not rebuilt): one location result; error code 0 is a fix.
package com.amap.api.location;

import android.location.Address;

public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;
    private final Address address;

    AMapLocation(int errorCode, String errorInfo, double latitude, double longitude, Address address) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address == null ? null : address.getAddressLine(0);
    }

    public String getCountry() {
        return address == null ? null : address.getCountryName();
    }

    public String getProvince() {
        return address == null ? null : address.getAdminArea();
    }

    public String getCity() {
        return address == null ? null : address.getLocality();
    }

    public String getDistrict() {
        return address == null ? null : address.getSubLocality();
    }

    public String getStreet() {
        return address == null ? null : address.getThoroughfare();
    }

    /**
     * City code here is the geocoder's feature name and the ad code its postal code, unlike AMap,
     * which reports its own city and area codes.
     */
    public String getCityCode() {
        return address == null ? null : address.getFeatureName();
    }

    public String getAdCode() {
        return address == null ? null : address.getPostalCode();
    }
}
