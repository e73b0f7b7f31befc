package com.sytevo.intelligentparking.ui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The coloured strip of a coupon: the background colour (set by the adapters) with a row of
 * round ticket notches cut into its top and bottom edges.
 */
public class CouponDisplayView extends LinearLayout {

    private final Paint notchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public CouponDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        notchPaint.setColor(Color.WHITE);
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = radius * 2;
        int count = (int) ((getWidth() - gap) / (2 * radius + gap));
        if (count <= 0) {
            return;
        }
        // Notches and the gaps between them spread evenly over the width.
        float start = (getWidth() - count * 2 * radius - (count - 1) * gap) / 2 + radius;
        for (int i = 0; i < count; i++) {
            float x = start + i * (2 * radius + gap);
            canvas.drawCircle(x, 0, radius, notchPaint);
            canvas.drawCircle(x, getHeight(), radius, notchPaint);
        }
    }
}
