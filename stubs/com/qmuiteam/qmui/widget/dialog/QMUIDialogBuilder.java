// Stand-in for QMUI Android's QMUIDialogBuilder (com.qmuiteam:qmui, support-library line, not on Maven Central).
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a {@link QMUIDialog} in code: title, the content a subclass adds in
 * {@link #onCreateContent}, and a row of action buttons.
 */
public abstract class QMUIDialogBuilder {

    private final Context context;
    private String title;
    private final List<QMUIDialogAction> actions = new ArrayList<>();

    public QMUIDialogBuilder(Context context) {
        this.context = context;
    }

    public QMUIDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public QMUIDialogBuilder setTitle(int titleRes) {
        return setTitle(context.getString(titleRes));
    }

    public QMUIDialogBuilder addAction(int textRes, QMUIDialogAction.ActionListener listener) {
        actions.add(new QMUIDialogAction(context, textRes, listener));
        return this;
    }

    /**
     * Adds the dialog's own views to parent, a vertical LinearLayout between the title and the
     * actions.
     */
    protected abstract void onCreateContent(QMUIDialog dialog, ViewGroup parent, Context context);

    /**
     * Makes the dialog and its views without showing it.
     */
    private QMUIDialog create() {
        // create is private in this stub, so a dialog is only had through show(). QMUI's builder
        // makes create() public, for a dialog built but not yet shown.
        QMUIDialog dialog = new QMUIDialog(context);
        int padding = QMUIDisplayHelper.dp2px(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);

        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(0, 0, 0, padding / 2);
            root.addView(titleView);
        }

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        root.addView(content, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        onCreateContent(dialog, content, context);

        LinearLayout actionRow = new LinearLayout(context);
        actionRow.setGravity(Gravity.END);
        for (int i = 0; i < actions.size(); i++) {
            actionRow.addView(actions.get(i).buildButton(context, dialog, i));
        }
        root.addView(actionRow, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        return dialog;
    }

    public QMUIDialog show() {
        QMUIDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
