/*
 * Draws a vertical divider to the right of each RecyclerView item. VerticalBuilder gathers a
 * VerticalSizeProvider plus the inherited paint, size or drawable settings, and build() runs
 * checkParams() first. getDividerBound takes its vertical extent from the child and adds the
 * child's translation, so the divider follows a moving item. setItemOffsets reserves the whole
 * divider thickness on each item's right side.
 */
package com.misalia.android.easyrecyclerview.divider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 垂直的分割线
 */
public class VerticalDivider extends DividerItemDecoration {

    private VerticalSizeProvider sizeProvider;

    private VerticalDivider(VerticalBuilder verticalBuilder) {
        super(verticalBuilder);
        this.sizeProvider = verticalBuilder.sizeProvider;
    }

    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {
        Rect rect = new Rect(0,0,0,0);
        // 视图在X和Y方向上的平移距离
        int tx = (int) ViewCompat.getTranslationX(child);
        int ty = (int) ViewCompat.getTranslationY(child);

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Top and bottom are inset from the child's own edges. For example, child top 100, bottom
        // 300 and offsets 10 and 20 with no translation give 110 to 280.
        rect.top = child.getTop() + sizeProvider.getStartOffset(position, parent) + ty;
        rect.bottom = child.getBottom() - sizeProvider.getEndOffset(position, parent) + ty;

        int dividerSize = getDividerSize(position, parent);
        // A drawable gets a band dividerSize wide starting right of the child's margin. Other
        // types get a zero-width rect at the stroke's centre, for example 3px right of the margin
        // for size 6.
        if (dividerType == DividerType.DRAWABLE) {
            rect.left = child.getRight() + lp.rightMargin + tx;
            rect.right = rect.left + dividerSize;
        } else {
            rect.left = child.getRight() + lp.rightMargin + dividerSize/2 + tx;
            rect.right = rect.left;
        }
        return rect;
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // Unlike the horizontal divider, nothing is split. Every item, the last included, gets the
        // full size as right spacing.
        outRect.set(0, 0, getDividerSize(position, parent), 0);
    }

    /**
     * Sources are tried in this order: paint stroke width, then size provider, then the drawable's
     * intrinsic width. It throws when none of them is set.
     */
    private int getDividerSize(int position, RecyclerView parent) {
        if (paintProvider != null) {
            return (int) paintProvider.dividerPaint(position, parent).getStrokeWidth();
        } else if (dividerSizeProvider != null) {
            return dividerSizeProvider.dividerSize(position, parent);
        } else if (drawableProvider == null) {
            throw new RuntimeException("failed to get size");
        }
        return drawableProvider.dividerDrawable(position, parent).getIntrinsicWidth();
    }

    /**
     * 垂直分割线矩形顶部和底部的偏移量
     */
    public interface VerticalSizeProvider {
        int getStartOffset(int position, RecyclerView parent);

        int getEndOffset(int position, RecyclerView parent);
    }

    /**
     * RecyclerView中垂直的分割线, new VerticalBuilder(this)
     * 该实例中只实现了垂直分割线顶部和底部的偏移量，其余的配置使用父类的方法
     */
    public static class VerticalBuilder extends DividerItemDecoration.Builder<VerticalBuilder> {

        /**
         * Zero offsets by default, so the divider matches the child's full height.
         */
        private VerticalSizeProvider sizeProvider = new VerticalSizeProvider() {
            @Override
            public int getStartOffset(int position, RecyclerView parent) {
                return 0;
            }

            @Override
            public int getEndOffset(int position, RecyclerView parent) {
                return 0;
            }
        };

        public VerticalBuilder(Context context) {
            super(context);
        }

        /**
         * Fixed offsets for every position. This replaces any previously set provider.
         */
        public VerticalBuilder setSize(final int startOffset, final int endOffset) {
            return setSizeProvider(new VerticalSizeProvider() {
                @Override
                public int getStartOffset(int position, RecyclerView parent) {
                    return startOffset;
                }

                @Override
                public int getEndOffset(int position, RecyclerView parent) {
                    return endOffset;
                }
            });
        }

        public VerticalBuilder setSizeProvider(VerticalSizeProvider sizeProvider) {
            this.sizeProvider = sizeProvider;
            return this;
        }

        /**
         * checkParams() runs before construction, so invalid settings fail here rather than while
         * drawing.
         */
        public VerticalDivider build() {
            checkParams();
            return new VerticalDivider(this);
        }
    }
}
