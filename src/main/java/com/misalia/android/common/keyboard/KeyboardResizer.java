/*
 * Resizes an activity's content view so that it fits above the soft keyboard. attach builds an
 * instance whose global layout listener, registered on the first child of the content frame, holds
 * a reference to it. On each layout pass it measures the window's visible height and, when that
 * height changes, sets the child's layout height and requests a new layout.
 */
package com.misalia.android.common.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardResizer {

    public static void attach(Activity activity) {
        // resizes the activity's content view to the visible area while the soft keyboard is shown
        new KeyboardResizer(activity);
    }

    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    private int lastVisibleHeight;

    private KeyboardResizer(Activity activity) {
        // The content frame is cast to FrameLayout and must already have a child, because that
        // child's view tree and layout params are used.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        this.contentView = content.getChildAt(0);
        this.contentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        onLayoutChanged();
                    }
                });
        this.contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void onLayoutChanged() {
        int visibleHeight = getVisibleHeight();
        // lastVisibleHeight starts at 0, so the first layout pass always applies a height; later
        // passes act only when the visible height changes.
        if (visibleHeight != lastVisibleHeight) {
            int screenHeight = contentView.getRootView().getHeight();
            int diff = screenHeight - visibleHeight;
            // A hidden strip larger than a quarter of the screen counts as a keyboard. With a
            // screen height of 2000 and a visible height of 1200, the diff of 800 exceeds 500, so
            // the height becomes 1200. With a visible height of 1900, the diff of 100 restores
            // 2000.
            if (diff > screenHeight / 4) {// keyboard show
                contentParams.height = screenHeight - diff;
            } else {
                contentParams.height = screenHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}
