// Stand-in for QMUI Android's QMUIDialogAction (com.qmuiteam:qmui, support-library line, not on Maven Central).
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * One button of a dialog's action row; a tap hands the dialog and the action's index to its
 * listener.
 */
public class QMUIDialogAction {

    private final String text;
    private final ActionListener listener;

    /**
     * Package-private in this stub, unlike QMUI's public constructor, so code outside this package
     * adds actions only through QMUIDialogBuilder.addAction.
     */
    QMUIDialogAction(Context context, int textRes, ActionListener listener) {
        this.text = context.getString(textRes);
        this.listener = listener;
    }

    /**
     * Makes the button for this action, at position index of the dialog's action row.
     */
    Button buildButton(Context context, final QMUIDialog dialog, final int index) {
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, index);
                }
            }
        });
        return button;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
