/*
 * Image view that clips its drawing to a rectangle with rounded corners of 50 pixels, using the
 * size captured at layout time.
 */
package com.callevex.happy.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundImageView extends AppCompatImageView {


    float viewWidth;
    float viewHeight;
    /**
     * Corner radius in raw pixels, not density-independent units.
     */
    final int CORNER_RADIUS = 50;

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureLayer(context, attrs);
    }

    public RoundImageView(Context context) {
        this(context, null);
        configureLayer(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        configureLayer(context, attrs);
    }

    // api < 18 时改用软件绘制
    private void configureLayer(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for onDraw, which builds the clip path from these values.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Views narrower than 50 pixels, or at most 50 pixels tall, draw without clipping.
        if (viewWidth < CORNER_RADIUS || viewHeight <= CORNER_RADIUS) {
            super.onDraw(canvas);
            return;
        }
        // Each corner is a quadratic curve whose control point is the rectangle's corner. For a
        // 200 by 120 view, the top edge runs from x 50 to 150 and then bends down to (200, 50).
        Path path = new Path();
        path.moveTo(CORNER_RADIUS, 0);
        path.lineTo(viewWidth - CORNER_RADIUS, 0);
        path.quadTo(viewWidth, 0, viewWidth, CORNER_RADIUS);
        path.lineTo(viewWidth, viewHeight - CORNER_RADIUS);
        path.quadTo(viewWidth, viewHeight, viewWidth - CORNER_RADIUS, viewHeight);
        path.lineTo(CORNER_RADIUS, viewHeight);
        path.quadTo(0, viewHeight, 0, viewHeight - CORNER_RADIUS);
        path.lineTo(0, CORNER_RADIUS);
        path.quadTo(0, 0, CORNER_RADIUS, 0);

        canvas.clipPath(path);
        super.onDraw(canvas);

    }


}
