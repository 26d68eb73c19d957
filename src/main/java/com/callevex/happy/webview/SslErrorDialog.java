/*
 * Wraps an AlertDialog.Builder that asks whether to continue past an SSL certificate error. It
 * forwards the answer to whichever handler it was built with: either the android.webkit one or the
 * X5 one. The builder starts with confirm and cancel buttons that only dismiss.
 * setPositiveListener and setNegativeListener replace those buttons, and callers such as
 * AimeeWebViewClient make them call proceed or cancel. The builder's show creates and shows a new
 * dialog from its current settings, so listeners must be set before show.
 */
package com.callevex.happy.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public class SslErrorDialog {

    private AlertDialog.Builder dialogBuilder;

    /**
     * At most one of these two handlers is set, depending on the constructor used.
     */
    private SslErrorHandler errorHandler;
    private com.tencent.smtt.export.external.interfaces.SslErrorHandler smttErrorHandler;
    private String url;

    public SslErrorDialog(Activity activity, String title, String message) {
        initDialog(activity, title, message);
    }

    public SslErrorDialog(Activity activity, String title, String message,
                          SslErrorHandler errorHandler, String url) {
        initDialog(activity, title, message);
        this.errorHandler = errorHandler;
        this.url = url;
    }

    public SslErrorDialog(Activity activity, String title, String message,
                          com.tencent.smtt.export.external.interfaces.SslErrorHandler errorHandler, String url) {
        initDialog(activity, title, message);
        this.smttErrorHandler = errorHandler;
        this.url = url;
    }

    private void initDialog(final Activity activity, String title, String message) {
        dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setMessage(message);
        dialogBuilder.setTitle(title);
        dialogBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog created here is not kept; show() builds its own from the builder.
        dialogBuilder.create();
    }

    public void setPositiveListener(DialogInterface.OnClickListener onClickListener) {
        // Replaces the default dismiss-only confirm button; the label stays the same.
        dialogBuilder.setPositiveButton("确认", onClickListener);
    }

    public void setNegativeListener(DialogInterface.OnClickListener onClickListener) {
        dialogBuilder.setNegativeButton("取消", onClickListener);
    }

    public void show() {
        dialogBuilder.show();
    }

    public void cancel() {
        // Each handler is told only if present. A dialog built with the three-argument constructor
        // has neither, so cancel and proceed then do nothing.
        if (null != errorHandler) {
            errorHandler.cancel();
        }
        if(smttErrorHandler != null){
            smttErrorHandler.cancel();
        }
    }

    public void proceed() {
        // Mirrors cancel: only the handler supplied at construction is told to continue.
        if (null != errorHandler) {
            errorHandler.proceed();
        }
        if(smttErrorHandler != null){
            smttErrorHandler.proceed();
        }
    }
}
