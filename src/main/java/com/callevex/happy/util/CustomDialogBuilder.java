/*
 * Builds a QMUI dialog whose body is inflated from a layout resource chosen by the caller.
 * setLayoutResId must be called before the dialog is created, because onCreateContent inflates
 * that id into the content container. getContentView then gives access to the inflated view and
 * returns null until the content has been created.
 */
package com.callevex.happy.util;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;

public class CustomDialogBuilder extends QMUIDialogBuilder {

    private int layoutResId;

    private View contentView;

    public CustomDialogBuilder(Context context) {
        super(context);
    }

    public void setLayoutResId(@LayoutRes int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreateContent(QMUIDialog dialog, ViewGroup parent, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with the parent for layout parameters but not attached, then added explicitly.
        contentView = inflater.inflate(layoutResId, parent, false);
        parent.addView(contentView);
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public QMUIDialogBuilder addAction(int textId, QMUIDialogAction.ActionListener listener) {
        return super.addAction(textId, listener);
    }
}
