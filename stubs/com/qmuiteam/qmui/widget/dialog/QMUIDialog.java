// Stand-in for QMUI Android's QMUIDialog and its message / edit-text builders (com.qmuiteam:qmui, support-library line, not on Maven Central).
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog without a window title; its views are made by a {@link QMUIDialogBuilder}.
 */
public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Dialog with a text message under the title.
     */
    public static class MessageDialogBuilder extends QMUIDialogBuilder {
        private int messageRes;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(int messageRes) {
            this.messageRes = messageRes;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, ViewGroup parent, Context context) {
            TextView messageView = new TextView(context);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            if (messageRes != 0) {
                messageView.setText(messageRes);
            }
            parent.addView(messageView);
        }
    }

    /**
     * Dialog with a one-line text field under the title; {@link #getEditText()} gives the field
     * once the dialog has been created.
     */
    public static class EditTextDialogBuilder extends QMUIDialogBuilder {
        private String defaultText;
        private EditText editText;

        public EditTextDialogBuilder(Context context) {
            super(context);
        }

        /**
         * Text the field starts with.
         */
        public EditTextDialogBuilder setDefaultText(String defaultText) {
            this.defaultText = defaultText;
            return this;
        }

        public EditText getEditText() {
            return editText;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, ViewGroup parent, Context context) {
            editText = new EditText(context);
            editText.setSingleLine(true);
            editText.setText(defaultText);
            if (defaultText != null) {
                editText.setSelection(defaultText.length());
            }
            parent.addView(editText, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
