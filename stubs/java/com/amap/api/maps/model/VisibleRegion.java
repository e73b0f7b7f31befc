// Stands for AMap's com.amap.api.maps.model.VisibleRegion.
package com.amap.api.maps.model;

/**
 * Only two corners here; AMap's VisibleRegion also gives nearRight, farLeft and latLngBounds.
 */
public final class VisibleRegion {
    public final LatLng nearLeft;
    public final LatLng farRight;

    public VisibleRegion(LatLng nearLeft, LatLng farRight) {
        this.nearLeft = nearLeft;
        this.farRight = farRight;
    }
}
