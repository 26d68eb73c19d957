/*
 * Turns touch strokes into transparent holes in an offscreen mask bitmap, which is drawn over
 * everything below the view. onSizeChanged must run first: it creates the bitmap and the coverage
 * grid and paints the mask, and touches are ignored until then. Each down or move calls erase,
 * which clears the stroke on the bitmap, marks the covered grid cells through markCells, and turns
 * the marked count into a whole percent for the listener. The completed flag is used by the touch,
 * resize and erase paths alike: it stops further scratching and keeps the mask clear after a
 * resize.
 */
package com.callevex.happy.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scratch card cover: a grey mask, with an optional watermark drawn over it, that the finger
 * erases and so uncovers whatever lies beneath the view. The erased share of the area is tracked
 * on a grid of brush-sized cells and reported to an {@link EraseStatusListener}; once it reaches
 * {@link #COMPLETE_PERCENT} the rest of the mask is cleared and completion is reported, once.
 */
public class ScratchView extends View {

    /**
     * Erased share, in percent, at which the whole card counts as scratched.
     */
    private static final int COMPLETE_PERCENT = 60;

    /**
     * The opaque grey that fills the mask wherever it has not been erased.
     */
    private static final int MASK_COLOR = 0xFFC0C0C0;

    /**
     * The brush diameter in dp. The constructor scales it to pixels and derives the grid cell size
     * from it.
     */
    private static final float BRUSH_WIDTH_DP = 30;

    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    private Paint erasePaint;
    private Drawable watermark;

    private float brushWidth;
    /**
     * Grid cells are half the brush width, so the brush radius equals one cell, and each sample
     * point reaches the centres of only a few nearby cells.
     */
    private float cellSize;
    private int columns;
    private int rows;
    /**
     * Holds one flag per grid cell, indexed as row * columns + column. erasedCount counts the true
     * entries, so progress needs no rescan of the array.
     */
    private boolean[] erasedCells;
    private int erasedCount;

    private float lastX;
    private float lastY;
    /**
     * The last percent sent to the listener, so onEraseProgress fires only when the whole-number
     * percent changes.
     */
    private int lastPercent;
    private boolean completed;

    private EraseStatusListener eraseStatusListener;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // For example, at density 3 the brush is 30 * 3 = 90 px wide and the cells are 45 px.
        brushWidth = BRUSH_WIDTH_DP * getResources().getDisplayMetrics().density;
        cellSize = brushWidth / 2;
        erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR makes the painted pixels of the mask bitmap fully transparent, which is what
        // uncovers the content below. Round caps and joins keep the stroke ends and bends free of
        // square corners.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(brushWidth);
    }

    /**
     * Draws the drawable stretched over the mask.
     */
    public void setWatermark(@DrawableRes int resId) {
        watermark = ContextCompat.getDrawable(getContext(), resId);
        // The mask is repainted only while nothing has been erased, because drawMask refills the
        // whole bitmap and would cover scratched areas again. Otherwise the drawable is kept and
        // used at the next resize.
        if (maskBitmap != null && erasedCount == 0 && !completed) {
            drawMask();
            invalidate();
        }
    }

    public void setEraseStatusListener(EraseStatusListener listener) {
        this.eraseStatusListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A view with no width or height gets no bitmap, so maskBitmap stays null and both touch
        // handling and drawing are skipped.
        if (w <= 0 || h <= 0) {
            return;
        }
        // A resize starts over: a new bitmap and an empty grid replace the old ones, so any
        // scratching done at the old size is lost.
        maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        // Partial cells at the right and bottom edges count as whole cells. Example with 45 px
        // cells: a 900 x 430 view gives 20 columns and ceil(9.56) = 10 rows, so 200 cells, and
        // completion needs 120 of them.
        columns = (int) Math.ceil(w / cellSize);
        rows = (int) Math.ceil(h / cellSize);
        erasedCells = new boolean[columns * rows];
        erasedCount = 0;
        lastPercent = 0;
        // A card that is already completed stays fully uncovered after a resize instead of getting
        // a fresh mask.
        if (completed) {
            maskBitmap.eraseColor(Color.TRANSPARENT);
        } else {
            drawMask();
        }
    }

    private void drawMask() {
        // The grey fill replaces every pixel, and then the watermark is stretched over the
        // bitmap's full size on top of it.
        maskBitmap.eraseColor(MASK_COLOR);
        if (watermark != null) {
            watermark.setBounds(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
            watermark.draw(maskCanvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before a bitmap exists, or after completion, means this view doesn't
        // take the gesture.
        if (maskBitmap == null || completed) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag once scratching has
                    // started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastX = x;
                lastY = y;
                // A down event erases a single dot under the finger; later move events erase the
                // segment from the previous point.
                erase(x, y, x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                erase(lastX, lastY, x, y);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            // Gives touch interception back to the parent when the finger lifts or the gesture is
            // cancelled.
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Clears the stroke from (x0, y0) to (x1, y1) off the mask, marks the cells it covers and
     * reports the new progress.
     */
    private void erase(float x0, float y0, float x1, float y1) {
        // A tap has no segment, so a filled circle of brush diameter is cleared instead. The style
        // is then set back to STROKE for the line segments that follow.
        if (x0 == x1 && y0 == y1) {
            erasePaint.setStyle(Paint.Style.FILL);
            maskCanvas.drawCircle(x1, y1, brushWidth / 2, erasePaint);
            erasePaint.setStyle(Paint.Style.STROKE);
        } else {
            maskCanvas.drawLine(x0, y0, x1, y1, erasePaint);
        }
        markCells(x0, y0, x1, y1);
        invalidate();

        // Integer division rounds down: 119 of 200 cells gives 59 percent, and 120 gives 60, which
        // completes the card.
        int percent = erasedCount * 100 / erasedCells.length;
        if (percent != lastPercent) {
            lastPercent = percent;
            if (eraseStatusListener != null) {
                eraseStatusListener.onEraseProgress(percent);
            }
        }
        // This is reached at most once, because completed makes onTouchEvent reject all later
        // events, so no further erase runs.
        if (percent >= COMPLETE_PERCENT) {
            completed = true;
            // Clears what is left of the mask so the whole card shows, even though only part of it
            // was scratched.
            maskBitmap.eraseColor(Color.TRANSPARENT);
            if (eraseStatusListener != null) {
                eraseStatusListener.onEraseComplete(this);
            }
        }
    }

    /**
     * Walks the segment in half-cell steps and marks every cell whose centre lies under the
     * brush.
     */
    private void markCells(float x0, float y0, float x1, float y1) {
        float radius = brushWidth / 2;
        float length = (float) Math.hypot(x1 - x0, y1 - y0);
        // Samples are half a cell apart so that no cell is skipped between them. Example: a 100 px
        // move with 45 px cells gives ceil(100 / 22.5) = 5 steps, so 6 sample points. A
        // zero-length tap still gets 1 step, with both points in the same place.
        int steps = Math.max(1, (int) Math.ceil(length / (cellSize / 2)));
        for (int i = 0; i <= steps; i++) {
            float px = x0 + (x1 - x0) * i / steps;
            float py = y0 + (y1 - y0) * i / steps;
            // Takes the square of cells around the brush circle, clamped to the grid, so points
            // near or past the edges never index outside erasedCells.
            int firstColumn = Math.max(0, (int) ((px - radius) / cellSize));
            int lastColumn = Math.min(columns - 1, (int) ((px + radius) / cellSize));
            int firstRow = Math.max(0, (int) ((py - radius) / cellSize));
            int lastRow = Math.min(rows - 1, (int) ((py + radius) / cellSize));
            for (int row = firstRow; row <= lastRow; row++) {
                for (int column = firstColumn; column <= lastColumn; column++) {
                    float cx = (column + 0.5f) * cellSize - px;
                    float cy = (row + 0.5f) * cellSize - py;
                    int index = row * columns + column;
                    // A cell is counted only the first time its centre falls inside the brush
                    // circle, so passing over it again doesn't raise erasedCount.
                    if (!erasedCells[index] && cx * cx + cy * cy <= radius * radius) {
                        erasedCells[index] = true;
                        erasedCount++;
                    }
                }
            }
        }
    }

    /**
     * Receives the erase progress and the completion of a {@link ScratchView}.
     */
    public interface EraseStatusListener {

        /**
         * @param percent erased share of the view, 0 to 100
         */
        void onEraseProgress(int percent);

        /**
         * Called once, when the erased share reaches the completion threshold.
         */
        void onEraseComplete(View view);
    }
}
