/*
 * On each frame onDraw walks the attached children and skips the last adapter item, children
 * without a position and those the Callback hides. For the rest it asks the subclass for the bound
 * and draws either a drawable or a line from the bound's top-left to its bottom-right corner, with
 * the paint chosen by dividerType. getItemOffsets forwards to setItemOffsets with the child's
 * adapter position. The constructor always sets COLOR, so PAINT and DRAWABLE apply only once a
 * subclass changes dividerType and sets the matching provider.
 */
package com.misalia.android.easyrecyclerview.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the list dividers. The subclass gives the bounds of the divider after each child and the
 * room it takes; this class draws it there, as a line in one colour, as a line with a paint or as
 * a drawable. The last item has no divider of its own.
 */
public abstract class DividerItemDecoration extends RecyclerView.ItemDecoration {

    protected enum DividerType {
        DRAWABLE, PAINT, COLOR
    }

    /**
     * Selects which provider onDraw reads; the provider that goes with the type must be non-null
     * by draw time.
     */
    protected DividerType dividerType;
    protected PaintProvider paintProvider;
    protected SizeProvider dividerSizeProvider;
    protected DrawableProvider drawableProvider;

    private int color;
    private Callback callback;
    /**
     * One Paint reused for every COLOR line; its colour and stroke width are set again before each
     * draw.
     */
    private Paint paint = new Paint();

    /**
     * Copies colour, size and callback. Builder.checkParams is not called here.
     */
    protected DividerItemDecoration(Builder builder) {
        dividerType = DividerType.COLOR;
        color = builder.color;
        dividerSizeProvider = builder.sizeProvider;
        callback = builder.callback;
    }

    /**
     * Bounds of the divider that follows the child at this adapter position. A line divider gets
     * a line (zero height or width) through the middle of its stroke.
     */
    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child);

    /**
     * Room the item at this adapter position leaves for dividers.
     */
    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Counts items through the layout manager, so the last row is recognised even while it is
        // not attached.
        int itemCount = parent.getLayoutManager().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // NO_POSITION covers children being removed or not yet bound. E.g. with 5 items, the
            // child at position 4 gets no divider.
            if (position == RecyclerView.NO_POSITION || position == itemCount - 1) {
                continue;
            }
            if (callback != null && callback.shouldHideDivider(position, parent)) {
                continue;
            }
            Rect bound = getDividerBound(position, parent, child);
            if (dividerType == DividerType.DRAWABLE) {
                Drawable drawable = drawableProvider.dividerDrawable(position, parent);
                drawable.setBounds(bound);
                drawable.draw(c);
            } else {
                Paint linePaint;
                if (dividerType == DividerType.PAINT) {
                    linePaint = paintProvider.dividerPaint(position, parent);
                } else {
                    linePaint = paint;
                    linePaint.setColor(color);
                    // The stroke is centred on the line: a zero-height bound drawn with width 4
                    // covers 2 pixels on each side of it.
                    linePaint.setStrokeWidth(dividerSizeProvider.dividerSize(position, parent));
                }
                // A bound of zero height gives a horizontal line, and one of zero width a vertical
                // line.
                c.drawLine(bound.left, bound.top, bound.right, bound.bottom, linePaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The position can be NO_POSITION for a view being removed, so setItemOffsets has to
        // accept it.
        setItemOffsets(outRect, parent.getChildAdapterPosition(view), parent);
    }

    /**
     * Says whether the divider after the item at a position is left out.
     */
    public interface Callback {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable dividerDrawable(int position, RecyclerView parent);
    }

    /**
     * Builds a divider in one colour and thickness. T is the subclass's own builder, so the
     * setters chain.
     */
    public static class Builder<T extends Builder> {
        private int color;
        private boolean colorSet;
        private SizeProvider sizeProvider;
        private Callback callback;

        /**
         * The context is not used by this builder.
         */
        public Builder(Context context) {
        }

        @SuppressWarnings("unchecked")
        public T color(int color) {
            this.color = color;
            this.colorSet = true;
            // The unchecked cast is correct only when T is the builder class this object really
            // is.
            return (T) this;
        }

        /**
         * Thickness in pixels.
         */
        @SuppressWarnings("unchecked")
        public T size(final int size) {
            // Captures one fixed value, so every position gets the same thickness.
            this.sizeProvider = new SizeProvider() {
                @Override
                public int dividerSize(int position, RecyclerView parent) {
                    return size;
                }
            };
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T callback(Callback callback) {
            this.callback = callback;
            return (T) this;
        }

        /**
         * colorSet records that color was called, since 0 is itself a colour (transparent).
         */
        protected void checkParams() {
            if (!colorSet || sizeProvider == null) {
                throw new IllegalStateException("A divider needs a color and a size.");
            }
        }
    }
}
