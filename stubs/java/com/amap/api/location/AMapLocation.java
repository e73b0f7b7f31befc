// Stands for AMap's com.amap.api.location.AMapLocation: a device fix with the address of the nearest place in amap/places.txt.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

import com.amap.api.services.core.Place;

public class AMapLocation extends Location {
    static final int NO_PERMISSION = 12;
    static final int NO_FIX = 13;
    private static final int LOCATION_TYPE_GPS = 1;
    private static final int LOCATION_TYPE_CELL = 6;

    private int errorCode;
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";

    AMapLocation(String provider) {
        super(provider);
    }

    /**
     * The device's coordinates are kept unchanged here, whereas AMap reports GCJ-02 coordinates,
     * which in mainland China can lie a few hundred metres from them.
     */
    AMapLocation(Location fix) {
        super(fix);
        Place place = Place.nearest(fix.getLatitude(), fix.getLongitude());
        if (place != null) {
            province = place.province;
            city = place.city;
            district = place.district;
            street = place.street;
            streetNum = place.number;
        }
    }

    static AMapLocation failure(int errorCode) {
        AMapLocation location = new AMapLocation("lbs");
        location.errorCode = errorCode;
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getLocationType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? LOCATION_TYPE_GPS : LOCATION_TYPE_CELL;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }
}
