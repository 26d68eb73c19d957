/*
 * Keeps one non-cancelable loading dialog per activity and offers static factories for option
 * dialogs. The instance methods are synchronized on the helper, and showLoading creates the dialog
 * lazily on first use and reuses it afterwards. The factories return dialogs unshown, leaving the
 * call to show to the caller.
 */
package com.callevex.happy.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.github.norderel.android.aimee.util2.ResUtils;
import com.github.norderel.android.aimee.util2.StringUtils;
import com.callevex.happy.R;
import com.callevex.happy.ui.view.dialog.LoadingDialog;
import com.callevex.happy.ui.view.dialog.OptionDialog;

public class LoadingDialogHelper {

    private Activity activity;

    private LoadingDialog loadingDialog;

    public LoadingDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public synchronized void showLoading() {
        showLoading(ResUtils.getString(R.string.dialog_loading_message));
    }

    /**
     * If the dialog is already up it is dismissed first, then shown again with the new message.
     * Failures from dismiss or show are swallowed, so if showing fails the call ends without a
     * dialog and without an error.
     */
    public synchronized void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        } else {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                }
            }
        }
        loadingDialog.setMessage(message);
        try {
            loadingDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Called before any showLoading, the null dialog throws inside the try and the call does
     * nothing.
     */
    public synchronized void dismissLoading() {
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * Returns the dialog unshown. The negative button is added only when negativeText is non-null,
     * so an empty caption still adds it.
     */
    public static Dialog createConfirmDialog(Context context, String title, String info, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
        OptionDialog optionDialog = new OptionDialog(context);
        optionDialog.setTitle(title);
        optionDialog.setMessage(info);
        optionDialog.setPositiveButton(positiveText, positiveListener);
        if (negativeText != null) {
            optionDialog.setNegativeButton(negativeText, negativeListener);
        }

        return optionDialog;
    }

    public static Dialog createListDialog(Context context, String title, String[] items, DialogInterface.OnClickListener onClickListener) {
        OptionDialog optionDialog = new OptionDialog(context);
        optionDialog.setTitle(title);
        optionDialog.setItems(items, onClickListener);

        return optionDialog;
    }

    /**
     * checkedItem is the index marked as selected when the dialog opens.
     */
    public static Dialog createSingleChoiceDialog(Context context, String title, String[] items, int checkedItem, DialogInterface.OnClickListener onClickListener) {
        OptionDialog optionDialog = new OptionDialog(context);
        optionDialog.setTitle(title);
        optionDialog.setSingleChoiceItems(items, checkedItem, onClickListener);

        return optionDialog;
    }

    /**
     * Each button is added only when StringUtils.isEmpty does not report its caption as empty;
     * otherwise that button is left out.
     */
    public static Dialog createSingleChoiceDialog(Context context,
                                                  String title,
                                                  String[] items,
                                                  int checkedItem,
                                                  DialogInterface.OnClickListener onClickListener,
                                                  String positiveText,
                                                  DialogInterface.OnClickListener positiveListener,
                                                  String negativeText,
                                                  DialogInterface.OnClickListener onNegativeListener) {
        OptionDialog optionDialog = new OptionDialog(context);
        optionDialog.setTitle(title);
        optionDialog.setSingleChoiceItems(items, checkedItem, onClickListener);
        if (!StringUtils.isEmpty(positiveText)) {
            optionDialog.setPositiveButton(positiveText, positiveListener);
        }
        if (!StringUtils.isEmpty(negativeText)) {
            optionDialog.setNegativeButton(negativeText, onNegativeListener);
        }
        return optionDialog;
    }

    /**
     * A plain item list plus optional buttons, following the same caption rule as the
     * single-choice overload with buttons.
     */
    public static Dialog createListDialog(Context context,
                                          String title,
                                          String[] items,
                                          DialogInterface.OnClickListener onClickListener,
                                          String positiveText,
                                          DialogInterface.OnClickListener positiveListener,
                                          String negativeText,
                                          DialogInterface.OnClickListener onNegativeListener) {
        final OptionDialog optionDialog = new OptionDialog(context);
        optionDialog.setTitle(title);
        optionDialog.setItems(items, onClickListener);
        if (!StringUtils.isEmpty(positiveText)) {
            optionDialog.setPositiveButton(positiveText, positiveListener);
        }
        if (!StringUtils.isEmpty(negativeText)) {
            optionDialog.setNegativeButton(negativeText, onNegativeListener);
        }

        return optionDialog;
    }


}
