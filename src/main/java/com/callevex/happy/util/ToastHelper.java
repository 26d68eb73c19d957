/*
 * Shows toasts with a custom layout, placed down from the top of the screen by a fraction of the
 * display height. Each call inflates a fresh view and creates a new Toast. Only the short variant
 * is public, and its resource-id overload resolves the text before delegating.
 */
package com.callevex.happy.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.github.norderel.android.aimee.util2.ResUtils;
import com.callevex.happy.R;

public class ToastHelper {

    private static TextView toastTextView;

    private static void showLongToast(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View toastRoot = inflater.inflate(R.layout.toast_custom, null);
        toastTextView = (TextView) toastRoot.findViewById(R.id.txt_toast);
        toastTextView.setText(msg);
        Toast toast = new Toast(context);
        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = window.getDefaultDisplay().getHeight();
        // The offset is half the display height, e.g. 960 px on a 1920 px display.
        toast.setGravity(Gravity.TOP, 0, height / 2);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastRoot);
        toast.show();
    }

    public static void showShortToast(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View toastRoot = inflater.inflate(R.layout.toast_custom, null);
        toastTextView = (TextView) toastRoot.findViewById(R.id.txt_toast);
        toastTextView.setText(msg);
        Toast toast = new Toast(context);
        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = window.getDefaultDisplay().getHeight();
        // Integer division comes first: 1920 / 5 = 384, and times 2 gives 768 px from the top.
        toast.setGravity(Gravity.TOP, 0, height / 5 * 2);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }

    public static void showShortToast(Context context, int msg) {
        showShortToast(context, ResUtils.getString(msg));
    }

}
