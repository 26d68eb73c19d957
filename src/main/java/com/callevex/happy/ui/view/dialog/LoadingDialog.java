/*
 * Shows the dialog_loading layout in a Theme_Dialog styled dialog and keeps the text to show in a
 * field. The text comes from either setMessage overload, or from the dialog_loading_message string
 * resource when onCreate finds it unset or empty.
 */
package com.callevex.happy.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.callevex.happy.R;

/**
 * Loading dialog.
 */
public class LoadingDialog extends BaseDialog {

	private TextView messageView;

	private CharSequence message;

	public LoadingDialog(Context context) {
		super(context, R.style.Theme_Dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		// TextUtils.isEmpty is true for both null and a zero-length value, so the default string
		// is used whether setMessage was never called or was given "".
		if (TextUtils.isEmpty(message)) {
			message = getContext().getResources().getString(
					R.string.dialog_loading_message);
		}
		initViews();
	}

	@Override
	protected void initViews() {
		super.initViews();
	}

	public void setMessage(CharSequence message) {
		this.message = message;
	}

	/**
	 * The resource id is resolved immediately through the dialog's context, so the id must be
	 * valid at call time.
	 */
	public void setMessage(int messageId) {
		message = getContext().getResources().getText(messageId);
	}

}
