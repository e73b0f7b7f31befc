// Stands for AMap's com.amap.api.services.help.Tip.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/**
 * Carries only name, district and point; AMap's Tip also has a POI ID, address and adcode.
 */
public class Tip {
    private final String name;
    private final String district;
    private final LatLonPoint point;

    Tip(String name, String district, LatLonPoint point) {
        this.name = name;
        this.district = district;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
