// Stand-in for QMUI Android's QMUIPullRefreshLayout (com.qmuiteam:qmui, support-library line, not on Maven Central).
package com.qmuiteam.qmui.widget.pullRefreshLayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pull-to-refresh container. Its content is the first child that is not the refresh view; pulling
 * the content down from its top moves it and brings the refresh view in from above. Released past
 * the refresh offset, the layout refreshes: the spinner turns and {@link OnPullListener#onRefresh()}
 * is called until {@link #finishRefresh()}.
 */
public class QMUIPullRefreshLayout extends ViewGroup {

    /** Pulled distance per finger distance. */
    private static final float DRAG_RATE = 0.5f;

    private final View refreshView;
    private final int refreshViewSize;
    private final int refreshMargin;
    private final int touchSlop;
    private View target;
    private int targetOffset;
    private boolean refreshing;
    private boolean dragging;
    private float initialY;
    private OnPullListener pullListener;
    private RefreshOffsetCalculator offsetCalculator = new QMUIDefaultRefreshOffsetCalculator();

    public QMUIPullRefreshLayout(Context context) {
        this(context, null);
    }

    public QMUIPullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIPullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        refreshViewSize = (int) (40 * density);
        refreshMargin = (int) (12 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshView = createRefreshView();
        addView(refreshView);
    }

    /**
     * Makes the view shown above the content while pulling and refreshing; called once, from the
     * constructor.
     */
    protected View createRefreshView() {
        return new RefreshView(getContext());
    }

    public void setRefreshOffsetCalculator(RefreshOffsetCalculator calculator) {
        offsetCalculator = calculator;
    }

    public void setOnPullListener(OnPullListener listener) {
        pullListener = listener;
    }

    /**
     * Enters the refreshing state: the content stays at the refresh offset, the spinner turns and
     * the pull listener is told.
     */
    protected void onRefresh() {
        refreshing = true;
        // The content jumps straight to the refresh offset here, where QMUI's layout scrolls it
        // there with an animation.
        moveTarget(getTargetRefreshOffset());
        if (refreshView instanceof RefreshView) {
            ((RefreshView) refreshView).drawable.start();
        }
        if (pullListener != null) {
            pullListener.onRefresh();
        }
    }

    /**
     * Leaves the refreshing state and puts the content back at the top.
     */
    public void finishRefresh() {
        refreshing = false;
        if (refreshView instanceof RefreshView) {
            ((RefreshView) refreshView).drawable.stop();
        }
        // The content jumps straight back to the top, where QMUI's layout scrolls it back with an
        // animation.
        moveTarget(0);
    }

    private int getTargetRefreshOffset() {
        return refreshViewSize + 2 * refreshMargin;
    }

    private int getRefreshOffset() {
        return offsetCalculator.calculateRefreshOffset(-refreshViewSize, refreshMargin, targetOffset,
                getTargetRefreshOffset());
    }

    private void moveTarget(int offset) {
        targetOffset = offset;
        requestLayout();
        if (pullListener != null) {
            pullListener.onMoveTarget(offset);
            pullListener.onMoveRefreshView(getRefreshOffset());
        }
    }

    private void ensureTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != refreshView) {
                    target = getChildAt(i);
                    break;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        if (target != null) {
            target.measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        int refreshSpec = MeasureSpec.makeMeasureSpec(refreshViewSize, MeasureSpec.EXACTLY);
        refreshView.measure(refreshSpec, refreshSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        if (target != null) {
            int top = getPaddingTop() + targetOffset;
            target.layout(getPaddingLeft(), top, getPaddingLeft() + target.getMeasuredWidth(),
                    top + target.getMeasuredHeight());
        }
        int left = (getMeasuredWidth() - refreshViewSize) / 2;
        int refreshTop = getPaddingTop() + getRefreshOffset();
        refreshView.layout(left, refreshTop, left + refreshViewSize, refreshTop + refreshViewSize);
    }

    private boolean canPull() {
        ensureTarget();
        return isEnabled() && !refreshing && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - initialY > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float pulled = ev.getY() - initialY - touchSlop;
                if (pulled > 0) {
                    dragging = true;
                }
                if (dragging) {
                    moveTarget(Math.max(0, (int) (pulled * DRAG_RATE)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = dragging && targetOffset >= getTargetRefreshOffset();
                dragging = false;
                if (release) {
                    onRefresh();
                } else {
                    moveTarget(0);
                }
                break;
        }
        return true;
    }

    /**
     * Told about the pull: the content's and the refresh view's offsets as they move, and the
     * start of a refresh.
     */
    public interface OnPullListener {
        void onMoveTarget(int offset);

        void onMoveRefreshView(int offset);

        void onRefresh();
    }

    /**
     * Places the refresh view for a given content offset.
     */
    public interface RefreshOffsetCalculator {
        /**
         * @param hiddenOffset        top of the refresh view when nothing is pulled
         * @param shownOffset         top of the refresh view while refreshing
         * @param targetOffset        how far the content is pulled down now
         * @param targetRefreshOffset how far the content is pulled down while refreshing
         * @return top of the refresh view
         */
        int calculateRefreshOffset(int hiddenOffset, int shownOffset, int targetOffset,
                                   int targetRefreshOffset);
    }

    /**
     * Circular spinner shown above the content.
     */
    public static class RefreshView extends ImageView {
        private final CircularProgressDrawable drawable;

        public RefreshView(Context context) {
            super(context);
            drawable = new CircularProgressDrawable(context);
            drawable.setStyle(CircularProgressDrawable.DEFAULT);
            setImageDrawable(drawable);
        }

        public void setColorSchemeResources(int... colorResIds) {
            int[] colors = new int[colorResIds.length];
            for (int i = 0; i < colorResIds.length; i++) {
                colors[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
            }
            drawable.setColorSchemeColors(colors);
        }
    }
}
