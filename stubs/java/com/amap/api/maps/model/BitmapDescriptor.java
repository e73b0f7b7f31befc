// Stands for AMap's com.amap.api.maps.model.BitmapDescriptor (here: the drawable resource of a marker icon).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
