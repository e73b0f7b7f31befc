/*
 * Draws the image as a circle instead of a rectangle. onDraw obtains a bitmap through getBitmap,
 * scales it so its shorter side spans the view's shorter side, centres it, and paints a circle of
 * that diameter with a BitmapShader. When no bitmap is available it falls back to ImageView's
 * normal drawing.
 */
package com.sytevo.intelligentparking.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its picture cropped to the largest centred circle.
 */
public class CircleImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            super.onDraw(canvas);
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        // Centre-crop: the shorter side of the bitmap fills the circle's diameter.
        float scale = size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Example: a 200 × 100 view showing a 400 × 300 bitmap gives size 100 and scale 100 / 300
        // ≈ 0.333, so the bitmap is drawn at about 133 × 100.
        matrix.setScale(scale, scale);
        // The translation centres the scaled bitmap in the view; in the example it shifts about
        // (200 − 133) / 2 ≈ 33 pixels right and 0 down.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, paint);
    }

    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        // Any other drawable is rendered into a new bitmap the size of the view on every draw. A
        // zero width or height gives nothing to render, hence the null returned above.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
