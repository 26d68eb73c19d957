// Stand-in for QMUI Android's QMUITopBar (com.qmuiteam:qmui, support-library line, not on Maven Central).
package com.qmuiteam.qmui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;

/**
 * Title bar built in code: a centred title, buttons on the left and buttons on the right. Its
 * minimum height is the theme's {@code qmui_topbar_height}.
 */
public class QMUITopBar extends RelativeLayout {

    private TextView titleView;
    private LinearLayout leftButtons;
    private LinearLayout rightButtons;

    public QMUITopBar(Context context) {
        this(context, null);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUITopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(QMUIResHelper.getAttrDimen(context, R.attr.qmui_topbar_height));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        leftButtons = new LinearLayout(context);
        leftButtons.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftButtons, leftParams);

        rightButtons = new LinearLayout(context);
        rightButtons.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightButtons, rightParams);
    }

    public TextView setTitle(String title) {
        titleView.setText(title);
        return titleView;
    }

    /**
     * Adds a back arrow on the left; a tap goes back in the activity that holds the bar.
     */
    public ImageButton addLeftBackImageButton() {
        // QMUI takes the back arrow from a drawable resource named by its theme. This stub draws a
        // chevron in the title's text colour as it is at this call, so a later change of the title
        // colour leaves the arrow as it was.
        ImageButton button = addLeftButton(new BackArrowDrawable(titleView.getCurrentTextColor(),
                QMUIDisplayHelper.dp2px(getContext(), 2)));
        // QMUI's addLeftBackImageButton leaves the click listener to the caller, while this stub
        // sets one that calls onBackPressed on the Activity found by unwrapping the context, and
        // does nothing when no Activity is found. A listener the caller sets later replaces this
        // one, since a View keeps only one click listener.
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        return button;
    }

    /**
     * Adds an image button on the left, after those already there, with the given view id; the
     * caller sets its click listener.
     */
    public ImageButton addLeftImageButton(int drawableResId, int id) {
        ImageButton button = addLeftButton(ContextCompat.getDrawable(getContext(), drawableResId));
        button.setId(id);
        return button;
    }

    private ImageButton addLeftButton(Drawable image) {
        ImageButton button = new ImageButton(getContext());
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setImageDrawable(image);
        int size = QMUIDisplayHelper.dp2px(getContext(), 48);
        leftButtons.addView(button, new LinearLayout.LayoutParams(size, size));
        return button;
    }

    /**
     * Adds a text button on the right with the given view id; the caller sets its click listener.
     */
    public Button addRightTextButton(String text, int id) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setTextColor(titleView.getCurrentTextColor());
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setAllCaps(false);
        rightButtons.addView(button, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return button;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A "<" chevron drawn with a stroke, centred in its bounds.
     */
    private static class BackArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        BackArrowDrawable(int color, int strokeWidth) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            float half = Math.min(bounds.width(), bounds.height()) / 6f;
            path.reset();
            path.moveTo(bounds.exactCenterX() + half / 2, bounds.exactCenterY() - half);
            path.lineTo(bounds.exactCenterX() - half / 2, bounds.exactCenterY());
            path.lineTo(bounds.exactCenterX() + half / 2, bounds.exactCenterY() + half);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
