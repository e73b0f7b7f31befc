/*
 * Holds one bitmap and a square crop rectangle kept in bitmap pixels. onDraw maps both to the
 * screen with the same fit-centre matrix, shades the area outside the frame and outlines the
 * frame. onTouchEvent divides finger movement by the same scale, then moves or resizes the
 * rectangle while keeping it inside the bitmap. setImageBitmap and rotateImage both re-centre the
 * frame.
 */
package com.sytevo.intelligentparking.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted to the view with a square crop frame over it. Dragging inside the frame
 * moves it, dragging its lower right corner resizes it. The frame is kept in bitmap pixels, so
 * getCroppedBitmap cuts exactly the part shown inside it.
 */
public class CropView extends View {

    public enum RotateDegreesEnum {
        ROTATE_M90D(-90);

        private final int degrees;

        RotateDegreesEnum(int degrees) {
            this.degrees = degrees;
        }
    }

    private Bitmap bitmap;
    private final RectF crop = new RectF();
    private final Matrix matrix = new Matrix();
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerSize;
    private float lastX, lastY;
    /**
     * This mode is chosen once per gesture at ACTION_DOWN and then kept for all the moves that
     * follow.
     */
    private boolean resizing;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // cornerSize is the touch distance around the frame's lower right corner that starts a
        // resize. Divided by scale, it is also the smallest frame side allowed.
        cornerSize = 32 * getResources().getDisplayMetrics().density;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCrop();
    }

    public void rotateImage(RotateDegreesEnum rotate) {
        if (bitmap == null) {
            return;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(rotate.degrees);
        // The rotated bitmap replaces the current one and the frame is reset, so any crop made
        // before the rotation is lost.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true));
    }

    /**
     * The part of the bitmap inside the frame, or null when no bitmap is shown.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int left = Math.round(crop.left);
        int top = Math.round(crop.top);
        // The side is clamped to at least 1 and to the room right of left and below top, so
        // rounding cannot push past the bitmap's edge. Example: on a 100 × 100 bitmap, left 21 and
        // width 79.6 round to 21 and 80, and the side becomes 79.
        int side = Math.max(1, Math.min(Math.round(crop.width()), Math.min(bitmap.getWidth() - left, bitmap.getHeight() - top)));
        return Bitmap.createBitmap(bitmap, left, top, side, side);
    }

    // A centred square, 80% of the shorter side.
    private void resetCrop() {
        if (bitmap != null) {
            // Example: a 1000 × 600 bitmap gets a frame of side 480 with its top-left corner at
            // (260, 60).
            float side = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 0.8f;
            float left = (bitmap.getWidth() - side) / 2;
            float top = (bitmap.getHeight() - side) / 2;
            crop.set(left, top, left + side, top + side);
        }
        invalidate();
    }

    private float scale() {
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float scale = scale();
        float dx = (getWidth() - bitmap.getWidth() * scale) / 2;
        float dy = (getHeight() - bitmap.getHeight() * scale) / 2;
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        canvas.drawBitmap(bitmap, matrix, null);

        RectF frame = new RectF();
        matrix.mapRect(frame, crop);
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float scale = scale();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                RectF frame = new RectF();
                // The hit test uses the matrix from the last onDraw, so it matches the screen only
                // once the view has been drawn since the bitmap changed.
                matrix.mapRect(frame, crop);
                resizing = Math.abs(event.getX() - frame.right) < cornerSize
                        && Math.abs(event.getY() - frame.bottom) < cornerSize;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dividing by scale turns view pixels into bitmap pixels: at scale 0.5, a 10-pixel
                // drag moves the frame 20 bitmap pixels.
                float dx = (event.getX() - lastX) / scale;
                float dy = (event.getY() - lastY) / scale;
                if (resizing) {
                    float max = Math.min(bitmap.getWidth() - crop.left, bitmap.getHeight() - crop.top);
                    // The side grows by the larger of dx and dy. It is clamped between cornerSize
                    // / scale and the room to the right and below, so the frame stays square and
                    // inside the bitmap.
                    float side = Math.max(cornerSize / scale, Math.min(max, crop.width() + Math.max(dx, dy)));
                    crop.right = crop.left + side;
                    crop.bottom = crop.top + side;
                } else {
                    // Each offset is clamped so that left and top stay at or above 0 and right and
                    // bottom stay within the bitmap.
                    crop.offset(Math.max(-crop.left, Math.min(dx, bitmap.getWidth() - crop.right)),
                            Math.max(-crop.top, Math.min(dy, bitmap.getHeight() - crop.bottom)));
                }
                invalidate();
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
