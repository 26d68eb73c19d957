/*
 * Static helpers that route visibility changes either to EasyViewWrapper's showView, hideView and
 * isViewVisible or to plain setVisibility, so callers need not know which kind of view they hold.
 */
package com.misalia.android.easyrecyclerview;

import android.content.Context;
import android.view.View;

import com.misalia.android.easyrecyclerview.view.EasyViewWrapper;

/**
 * View helpers of the list. All of them accept null views. The show, hide and visibility helpers
 * treat an {@link EasyViewWrapper} by its inner view: a wrapper stays in the adapter as a row and
 * only its content is shown or hidden.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 1.5 is 15.5,
        // giving 15, and 3dp at 1.5 is 4.5 + 0.5, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setVisibility(int visibility, View view) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isVisible(View view) {
        if (view instanceof EasyViewWrapper) {
            return ((EasyViewWrapper) view).isViewVisible();
        }
        // A null view counts as not visible, and so do INVISIBLE and GONE.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void hideView(View view) {
        if (view instanceof EasyViewWrapper) {
            ((EasyViewWrapper) view).hideView();
        } else {
            // GONE rather than INVISIBLE, so a hidden plain view takes up no room.
            setVisibility(View.GONE, view);
        }
    }

    public static void showViews(View... views) {
        // The varargs array must not be null itself; null entries in it are skipped.
        for (View view : views) {
            if (view instanceof EasyViewWrapper) {
                ((EasyViewWrapper) view).showView();
            } else {
                setVisibility(View.VISIBLE, view);
            }
        }
    }

    /**
     * Hides the first view, then shows the second.
     */
    public static void hideAndShow(View hide, View show) {
        hideView(hide);
        showViews(show);
    }
}
