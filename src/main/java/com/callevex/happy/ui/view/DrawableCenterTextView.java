/*
 * Text view that centers its left compound drawable and its text together horizontally by shifting
 * the canvas before the normal draw.
 */
package com.callevex.happy.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DrawableCenterTextView extends AppCompatTextView {


    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    /**
     * 重写父类方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Adds the text width, the left drawable's width and the padding, then shifts by half the
        // spare width. For example, a width of 300 with text 100, drawable 24 and padding 8 gives
        // a body of 132 and a shift of 84. Only the left drawable counts, and without one nothing
        // moves.
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
