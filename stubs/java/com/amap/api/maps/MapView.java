// Stands for AMap's com.amap.api.maps.MapView: a plain view with a web-mercator grid, marker icons, info windows and the location dot; drag pans, pinch zooms, a tap is a map click.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private static final String KEY_LATITUDE = "amap.latitude";
    private static final String KEY_LONGITUDE = "amap.longitude";
    private static final String KEY_ZOOM = "amap.zoom";
    private static final float TILE = 256;

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final ScaleGestureDetector scaleDetector;
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                moved = true;
                map.setCamera(map.target, map.zoom + (float) (Math.log(detector.getScaleFactor()) / Math.log(2)));
                return true;
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.setCamera(new LatLng(savedInstanceState.getDouble(KEY_LATITUDE), savedInstanceState.getDouble(KEY_LONGITUDE)),
                    savedInstanceState.getFloat(KEY_ZOOM));
        }
    }

    public void onResume() {
        map.setResumed(true);
    }

    public void onPause() {
        map.setResumed(false);
    }

    /**
     * Only the location updates and the markers are released here, whereas AMap's onDestroy also
     * frees the map's rendering resources.
     */
    public void onDestroy() {
        map.setResumed(false);
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble(KEY_LATITUDE, map.target.latitude);
        outState.putDouble(KEY_LONGITUDE, map.target.longitude);
        outState.putFloat(KEY_ZOOM, map.zoom);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeChildren();
    }

    /** Icons stand with their bottom centre on their point; the info window sits on top of its icon. */
    void placeChildren() {
        Projection projection = map.getProjection();
        for (Marker marker : map.markers) {
            place(map.icons.get(marker), projection.toScreenLocation(marker.getPosition()), 0);
        }
        if (map.window != null) {
            place(map.window, projection.toScreenLocation(map.windowMarker.getPosition()), map.icons.get(map.windowMarker).getHeight());
        }
    }

    private void place(View child, Point point, int lift) {
        child.setTranslationX(point.x - child.getWidth() / 2f - child.getLeft());
        child.setTranslationY(point.y - child.getHeight() - lift - child.getTop());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        float tile = TILE * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(0xFFD8D4CC);
        for (float x = (float) ((getWidth() / 2.0 - projection.centerX) % tile); x < getWidth(); x += tile) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = (float) ((getHeight() / 2.0 - projection.centerY) % tile); y < getHeight(); y += tile) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        if (map.myLocation == null || !map.myLocationStyle.isMyLocationShowing()) {
            return;
        }
        Point point = projection.toScreenLocation(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
        float radius = (float) (map.myLocation.getAccuracy() / projection.metresPerPixel(map.myLocation.getLatitude()));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(map.myLocationStyle.getRadiusFillColor());
        canvas.drawCircle(point.x, point.y, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(map.myLocationStyle.getStrokeColor());
        canvas.drawCircle(point.x, point.y, radius, paint);
        float dot = 6 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(point.x, point.y, dot + 2, paint);
        paint.setColor(0xFF3C8CF0);
        canvas.drawCircle(point.x, point.y, dot, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.mapTouchListener != null) {
            map.mapTouchListener.onTouch(event);
        }
        scaleDetector.onTouchEvent(event);
        // Only drag and pinch are handled here, with no double-tap zoom, fling, rotation or tilt,
        // all of which AMap's map gestures include.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(event.getX() - downX, event.getY() - downY) < touchSlop) {
                    break;
                }
                moved = true;
                if (event.getPointerCount() == 1) {
                    map.setCamera(map.getProjection().fromScreen(getWidth() / 2.0 + lastX - event.getX(),
                            getHeight() / 2.0 + lastY - event.getY()), map.zoom);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    map.cameraStopped();
                } else if (map.mapClickListener != null) {
                    map.mapClickListener.onMapClick(map.getProjection().fromScreen(event.getX(), event.getY()));
                }
                break;
        }
        return true;
    }
}
