// Stands for AMap's com.amap.api.maps.CoordinateConverter.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public final class CoordinateConverter {
    /** Source systems. SOSOMAP (Tencent) points are already GCJ-02, the system of this map. */
    public enum CoordType {
        SOSOMAP
    }

    private LatLng source;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        source = latLng;
        return this;
    }

    public LatLng convert() {
        return source;
    }
}
