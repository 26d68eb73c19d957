/*
 * Shows standard system toasts centred on screen. Each overload resolves its text, from a resource
 * id, formatted with arguments or passed as given, then funnels into showToast with a short or
 * long duration.
 */
package com.callevex.happy.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.github.norderel.android.aimee.util2.ResUtils;
import com.callevex.happy.HappyApplication;

/**
 * 土丝显示
 *
 */
public final class ToastUtils {
    private ToastUtils() {

    }

    public static void showShortToast(Context context, int textId) {
        showToast(context, ResUtils.getString(textId), Toast.LENGTH_SHORT);
    }

    public static void showShortToast(final Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, int textId) {
        showToast(context, ResUtils.getString(textId), Toast.LENGTH_LONG);
    }

    public static void showLongFormatToast(Context context, int textId, Object... args) {
        showToast(context, ResUtils.getString(textId, args), Toast.LENGTH_LONG);
    }

    public static void showLongToast(final Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showToast(final Context context, final CharSequence text, final int duration) {
        // A null context falls back to the application instance, so callers without an activity
        // can still show a toast; the toast is centred and shifted 50 px down.
        final Toast toast = Toast.makeText(context == null ? HappyApplication.getInstance() : context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 50);
        toast.show();
    }
}
