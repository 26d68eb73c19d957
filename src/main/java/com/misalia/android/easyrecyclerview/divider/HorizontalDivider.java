/*
 * Draws a horizontal divider below each RecyclerView item. HorizontalBuilder gathers a
 * HorizontalSizeProvider along with the inherited paint, size or drawable settings. build() runs
 * checkParams() before the private constructor copies the provider. getDividerBound spans the
 * padded parent width minus the provider's offsets, and setItemOffsets splits each divider's size
 * between the two items it separates. Both get the divider's thickness from getDividerSize.
 */
package com.misalia.android.easyrecyclerview.divider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 水平分割线
 */
public class HorizontalDivider extends DividerItemDecoration {

    private HorizontalSizeProvider sizeProvider;

    private HorizontalDivider(HorizontalBuilder horizontalBuilder) {
        super(horizontalBuilder);
        this.sizeProvider = horizontalBuilder.sizeProvider;
    }

    @Override
    // 获取分割线中矩形的上下左右的坐标位置
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {
        Rect rect = new Rect(0,0,0,0);

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int dividerWidthHalf;

        // Horizontal extent comes from the parent, not the child, so every row's divider lines up.
        // For example, width 1080, padding 16 on each side and offsets 10 and 20 give left 26 and
        // right 1044.
        rect.left = parent.getPaddingLeft() + sizeProvider.getStartOffset(position, parent);
        rect.right = parent.getWidth() - parent.getPaddingRight()
                - sizeProvider.getEndOffset(position, parent);

        int dividerSize = getDividerSize(position, parent);
        // A drawable gets a band dividerSize tall starting just under the child's bottom margin.
        // Other types get a zero-height rect on the stroke's centre line. For example, size 5
        // gives half 2, so top and bottom both sit 2px under the margin, and the odd pixel is lost
        // to integer division.
        if (dividerType == DividerType.DRAWABLE) {
            rect.top = child.getBottom() + lp.bottomMargin;
            rect.bottom = rect.top + dividerSize;
        } else {
            dividerWidthHalf = dividerSize/2;
            rect.top = child.getBottom() + lp.bottomMargin + dividerWidthHalf;
            rect.bottom = rect.top;
        }
        return rect;
    }

    @Override
    // 分割线的上下左右的间距
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        int dividerSize = getDividerSize(position, parent);
        int dividerWidthHalf = dividerSize/2;
        // Items get half of their own divider below and half of the previous item's divider above.
        // A divider of 6 after item p yields 3 + 3 = 6px of gap. A divider of 5 yields 2 + 2 = 4.
        // The first item takes no top space and the last takes no bottom space. With a single item
        // only the position-0 branch runs.
        if (position == 0) {
            // 第一个item只设置底部的间距
            outRect.set(0, 0, 0, dividerWidthHalf);
        } else if (position == parent.getLayoutManager().getItemCount() - 1) {
            int prevDividerWidthHalf = getDividerSize(position - 1, parent) / 2;
            // 最后一个item只设置顶部的间距
            outRect.set(0, prevDividerWidthHalf , 0, 0);
        } else {
            // 中间的item设置顶部和底部的间距
            int prevDividerWidthHalf = getDividerSize(position - 1, parent) / 2;
            outRect.set(0, prevDividerWidthHalf, 0, dividerWidthHalf);
        }
    }

    // 返回分割线中矩形的高度
    private int getDividerSize(int position, RecyclerView parent) {
        // Sources are tried in this order: the paint's stroke width, cut to an int so 2.5f becomes
        // 2, then the size provider, then the drawable's intrinsic height. With none of them set
        // it throws.
        if(paintProvider != null){
            return (int) paintProvider.dividerPaint(position, parent).getStrokeWidth();
        } else if (dividerSizeProvider != null) {
            return dividerSizeProvider.dividerSize(position, parent);
        } else if (drawableProvider == null) {
            throw new RuntimeException("failed to get size");
        }
        return drawableProvider.dividerDrawable(position, parent).getIntrinsicHeight();
    }

    /**
     * 获取水平分割线分割矩形的左边和右边的偏移量
     */
    public interface HorizontalSizeProvider {

        /**
         * Pixels by which the divider's left end is moved in from the parent's left padding.
         */
        int getStartOffset(int position, RecyclerView parent);

        /**
         * Pixels by which the divider's right end is moved in from the parent's right padding.
         */
        int getEndOffset(int position, RecyclerView parent);
    }

    /**
     * RecyclerView中水平的分割线，new HorizontalBuilder(this)
     * 该实例中只实现了水平分割线左边和右边的偏移量，其余的配置使用父类的方法
     */
    public static class HorizontalBuilder extends DividerItemDecoration.Builder<HorizontalBuilder> {

        /**
         * The default offsets are zero, so the divider spans the full padded width.
         */
        private HorizontalSizeProvider sizeProvider = new HorizontalSizeProvider() {
            @Override
            public int getStartOffset(int position, RecyclerView parent) {
                return 0;
            }

            @Override
            public int getEndOffset(int position, RecyclerView parent) {
                return 0;
            }
        };

        public HorizontalBuilder(Context context) {
            super(context);
        }

        /**
         * Wraps the two values in a provider that returns them for every position, replacing any
         * provider set earlier.
         */
        public HorizontalBuilder setSize(final int startOffset, final int endOffset) {
            return setSizeProvider(new HorizontalSizeProvider() {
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

        /**
         * The provider set last is the one that build() passes on.
         */
        public HorizontalBuilder setSizeProvider(HorizontalSizeProvider sizeProvider) {
            this.sizeProvider = sizeProvider;
            return this;
        }

        public HorizontalDivider build() {
            checkParams();
            return new HorizontalDivider(this);
        }
    }
}
