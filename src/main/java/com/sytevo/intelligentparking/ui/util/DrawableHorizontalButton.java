package com.sytevo.intelligentparking.ui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * Button whose text and left/right compound drawables are centred together as one block,
 * instead of the drawables sitting at the button's edges.
 */
public class DrawableHorizontalButton extends Button {

    public DrawableHorizontalButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public DrawableHorizontalButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The block is laid out from the left and then shifted to the centre in onDraw.
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        float bodyWidth = getPaint().measureText(getText().toString());
        for (Drawable drawable : new Drawable[]{drawables[0], drawables[2]}) {
            if (drawable != null) {
                bodyWidth += drawable.getBounds().width() + getCompoundDrawablePadding();
            }
        }
        float free = getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth;
        canvas.save();
        canvas.translate(Math.max(0, free / 2), 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}
