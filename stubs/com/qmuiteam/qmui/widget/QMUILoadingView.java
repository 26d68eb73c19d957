// Stand-in for QMUI Android's QMUILoadingView (com.qmuiteam:qmui, support-library line, not on Maven Central).
package com.qmuiteam.qmui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Spinner of twelve spokes that turns while the view is attached to a window.
 */
public class QMUILoadingView extends View {

    private static final int LINE_COUNT = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int size;
    private int step;
    private ValueAnimator animator;

    public QMUILoadingView(Context context) {
        super(context);
        size = (int) (32 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Width and height of the spinner, in pixels.
     */
    public void setSize(int size) {
        this.size = size;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofInt(0, LINE_COUNT - 1);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                step = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = size / 2f;
        paint.setStrokeWidth(size / 12f);
        int alpha = paint.getAlpha();
        for (int i = 0; i < LINE_COUNT; i++) {
            canvas.save();
            canvas.rotate((i + step) * 360f / LINE_COUNT, center, center);
            // the spoke after the leading one is faintest, the leading one full
            paint.setAlpha(alpha * (i + 1) / LINE_COUNT);
            canvas.drawLine(center, size / 6f, center, size / 3f, paint);
            canvas.restore();
        }
        paint.setAlpha(alpha);
    }
}
