/*
 * Thin Dialog base class that only passes the theme on and gives subclasses an initViews hook to
 * fill in.
 */
package com.callevex.happy.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs. Subclasses set their content in onCreate, then look up and bind
 * their views in initViews.
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context, int themeResId) {
		// themeResId is handed straight to Dialog, which styles the window with it.
		super(context, themeResId);
	}

	/**
	 * Called by subclasses once the content view is set. Does nothing here.
	 */
	protected void initViews() {
	}

}
