// Stands for AMap's com.amap.api.maps.Projection: web-mercator screen mapping of one camera position and view size.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.VisibleRegion;

/**
 * Maps points with plain web mercator for a north-up, untilted camera, whereas AMap's projection
 * also follows the map's bearing and tilt.
 */
public final class Projection {
    final double worldSize;
    final double centerX;
    final double centerY;
    private final int width;
    private final int height;

    /** The world is 256 dp wide at zoom 0 and doubles with each zoom level. */
    Projection(LatLng target, float zoom, float density, int width, int height) {
        worldSize = 256 * density * Math.pow(2, zoom);
        centerX = worldX(target.longitude) * worldSize;
        centerY = worldY(target.latitude) * worldSize;
        this.width = width;
        this.height = height;
    }

    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(worldX(latLng.longitude) * worldSize - centerX + width / 2.0),
                (int) Math.round(worldY(latLng.latitude) * worldSize - centerY + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    LatLng fromScreen(double x, double y) {
        double wx = (x - width / 2.0 + centerX) / worldSize;
        double wy = (y - height / 2.0 + centerY) / worldSize;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy)))), wx * 360 - 180);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(fromScreen(0, height), fromScreen(width, 0));
    }

    double metresPerPixel(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137 / worldSize;
    }
}
