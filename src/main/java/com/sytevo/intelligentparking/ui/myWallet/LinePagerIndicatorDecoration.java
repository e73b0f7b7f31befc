/*
 * Reserves a strip below each item and paints a centred row of lines over the list, one per
 * adapter item. The line for the first fully visible position is coloured as active. All sizes are
 * dp values scaled by the system display density.
 */
package com.sytevo.intelligentparking.ui.myWallet;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws one short line per page under a horizontally paged RecyclerView; the line of the page
 * shown is dark, the others light.
 */
public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    private static final int COLOR_ACTIVE = 0xFF555555;
    private static final int COLOR_INACTIVE = 0xFFCCCCCC;

    private final float density = Resources.getSystem().getDisplayMetrics().density;
    private final int indicatorHeight = (int) (16 * density);
    private final float lineLength = 16 * density;
    private final float linePadding = 4 * density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePagerIndicatorDecoration() {
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2 * density);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // With no adapter or no items, nothing is drawn.
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (itemCount == 0) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int active = layoutManager.findFirstCompletelyVisibleItemPosition();
        // Mid-swipe no item may be fully shown, and the partly visible first item then counts as
        // active.
        if (active == RecyclerView.NO_POSITION) {
            active = layoutManager.findFirstVisibleItemPosition();
        }
        // Centres the row. For example, with density 3, 3 items and a list 1080 px wide, the lines
        // take 3*48 + 2*12 = 168 px, so the first line starts at x = 456.
        float x = (parent.getWidth() - lineLength * itemCount - linePadding * (itemCount - 1)) / 2;
        // This is the middle of the bottom strip reserved by getItemOffsets.
        float y = parent.getHeight() - indicatorHeight / 2f;
        for (int i = 0; i < itemCount; i++) {
            paint.setColor(i == active ? COLOR_ACTIVE : COLOR_INACTIVE);
            c.drawLine(x, y, x + lineLength, y, paint);
            x += lineLength + linePadding;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = indicatorHeight;
    }
}
