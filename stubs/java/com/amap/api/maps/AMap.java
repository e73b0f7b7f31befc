// Stands for AMap's com.amap.api.maps.AMap: camera, markers, info windows, listeners and the location dot of a MapView.
package com.amap.api.maps;

import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AMap {
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final float MIN_ZOOM = 3;
    private static final double MAX_LATITUDE = 85.05;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    final List<Marker> markers = new ArrayList<>();
    final Map<Marker, ImageView> icons = new HashMap<>();
    Marker windowMarker;
    View window;
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10;
    private float maxZoom = 19;
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    Location myLocation;
    private AMapLocationClient locationClient;
    private boolean resumed;

    OnMapTouchListener mapTouchListener;
    OnMapClickListener mapClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;

    private final Runnable cameraFinish = new Runnable() {
        @Override
        public void run() {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChangeFinish(getCameraPosition());
            }
        }
    };

    private final Marker.Host host = new Marker.Host() {
        @Override
        public void showInfoWindow(Marker marker) {
            if (!icons.containsKey(marker)) {
                return;
            }
            hideInfoWindow(windowMarker);
            View shown = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
            if (shown == null) {
                View contents = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoContents(marker);
                shown = bubble(contents != null ? contents : defaultContents(marker));
            }
            if (shown == null) {
                return;
            }
            windowMarker = marker;
            window = shown;
            window.setZ(Float.MAX_VALUE);
            window.setVisibility(marker.isVisible() ? View.VISIBLE : View.GONE);
            view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker != null && marker == windowMarker) {
                view.removeView(window);
                window = null;
                windowMarker = null;
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker == windowMarker;
        }

        @Override
        public void update(Marker marker) {
            ImageView icon = icons.get(marker);
            if (icon != null) {
                icon.setVisibility(marker.isVisible() ? View.VISIBLE : View.GONE);
            }
            if (marker == windowMarker) {
                window.setVisibility(marker.isVisible() ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void remove(Marker marker) {
            hideInfoWindow(marker);
            markers.remove(marker);
            view.removeView(icons.remove(marker));
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Projection getProjection() {
        return new Projection(target, zoom, view.getResources().getDisplayMetrics().density, view.getWidth(), view.getHeight());
    }

    /** There is no animation here: the camera jumps, then reports the change and, once the main thread is free, its end. */
    public void moveCamera(CameraUpdate update) {
        if (setCamera(update.target != null ? update.target : target, Float.isNaN(update.zoom) ? zoom : update.zoom)) {
            cameraStopped();
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMaxZoomLevel(float zoomLevel) {
        maxZoom = zoomLevel;
        if (zoom > maxZoom) {
            moveCamera(CameraUpdateFactory.zoomTo(maxZoom));
        }
    }

    /** Moves the camera without reporting its end; false when nothing changed. */
    boolean setCamera(LatLng newTarget, float newZoom) {
        newZoom = Math.max(MIN_ZOOM, Math.min(maxZoom, newZoom));
        newTarget = new LatLng(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, newTarget.latitude)), newTarget.longitude);
        if (newTarget.latitude == target.latitude && newTarget.longitude == target.longitude && newZoom == zoom) {
            return false;
        }
        target = newTarget;
        zoom = newZoom;
        view.placeChildren();
        view.invalidate();
        if (cameraChangeListener != null) {
            // Here the listener fires once per camera jump, whereas when AMap animates the camera
            // it calls onCameraChange repeatedly along the way.
            cameraChangeListener.onCameraChange(getCameraPosition());
        }
        return true;
    }

    void cameraStopped() {
        handler.removeCallbacks(cameraFinish);
        handler.post(cameraFinish);
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        double latitude = 0, longitude = 0;
        for (MarkerOptions option : options) {
            final Marker marker = new Marker(option, host);
            // Each marker is drawn here as an ImageView child of the MapView, positioned by
            // placeChildren, whereas AMap draws its markers inside its own rendered map surface
            // rather than as separate views.
            ImageView icon = new ImageView(view.getContext());
            if (marker.getIcon() != null) {
                icon.setImageResource(marker.getIcon().getResourceId());
            }
            icon.setZ(marker.getZIndex());
            icon.setVisibility(marker.isVisible() ? View.VISIBLE : View.GONE);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                        marker.showInfoWindow();
                    }
                }
            });
            markers.add(marker);
            icons.put(marker, icon);
            view.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            added.add(marker);
            latitude += marker.getPosition().latitude;
            longitude += marker.getPosition().longitude;
        }
        if (moveToCenter && !added.isEmpty()) {
            moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude / added.size(), longitude / added.size())));
        }
        return added;
    }

    public void clear() {
        // Only markers and their info window are removed here, whereas AMap's clear also removes
        // every other overlay, such as polylines and circles.
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    /** The dot follows the device's last known location (through the location client) while the view is resumed. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == (locationClient != null)) {
            return;
        }
        if (enabled) {
            locationClient = new AMapLocationClient(view.getContext());
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (location.getErrorCode() != 0) {
                        return;
                    }
                    myLocation = location;
                    view.invalidate();
                    if (myLocationChangeListener != null) {
                        myLocationChangeListener.onMyLocationChange(location);
                    }
                }
            });
            if (resumed) {
                locationClient.startLocation();
            }
        } else {
            locationClient.stopLocation();
            locationClient = null;
            myLocation = null;
            view.invalidate();
        }
    }

    void setResumed(boolean resumed) {
        this.resumed = resumed;
        if (locationClient == null) {
            return;
        }
        if (resumed) {
            locationClient.startLocation();
        } else {
            locationClient.stopLocation();
        }
    }

    private View defaultContents(Marker marker) {
        if (marker.getTitle() == null && marker.getSnippet() == null) {
            return null;
        }
        TextView text = new TextView(view.getContext());
        text.setTextColor(Color.BLACK);
        text.setText(marker.getSnippet() == null ? marker.getTitle()
                : marker.getTitle() == null ? marker.getSnippet() : marker.getTitle() + "\n" + marker.getSnippet());
        return text;
    }

    private View bubble(View contents) {
        if (contents == null) {
            return null;
        }
        FrameLayout frame = new FrameLayout(view.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, view.getResources().getDisplayMetrics());
        frame.setPadding(padding, padding, padding, padding);
        frame.setBackgroundColor(Color.WHITE);
        frame.addView(contents);
        return frame;
    }
}
