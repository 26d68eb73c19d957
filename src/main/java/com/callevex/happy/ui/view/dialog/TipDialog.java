package com.callevex.happy.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.callevex.happy.R;
import com.callevex.happy.util.CommonUtils;

public class TipDialog extends Dialog {
	public TipDialog(Context context, int theme) {
		super(context, theme);
	}

	public TipDialog(Context context) {
		super(context);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
		private int theme;
		private Context context;
		private String message;
		private String positiveText;
		private String negativeText;

		private OnClickListener positiveListener;
		private OnClickListener negativeListener;

		private Button positiveButton;
		private Button negativeButton;

		/**
		 * Constructor using a context for this builder and the {@link TipDialog}
		 * it creates.
		 */
		public Builder(Context context) {
			this.context = context;
			// Theme 0 means create() uses R.style.DialogViewUnoutside.
			this.theme = 0;
		}

		public Builder(Context context, int theme) {
			this.context = context;
			this.theme = theme;
		}

		/**
		 * Set the display message
		 * 
		 * @param id
		 *            Integer resource id.
		 * @return This Builder object to allow for chaining of calls to set
		 *         methods
		 */
		public Builder setMessage(int id) {
			// The resource must be plain text. Styled text comes back as a CharSequence that is
			// not a String, and this cast would then throw.
			message = (String) context.getText(id);
			return this;
		}

		/**
		 * Set the display message
		 */
		public Builder setMessage(String text) {
			message = text;
			return this;
		}

		/**
		 * Set the positive button
		 * 
		 * @param id
		 *            The resource id of the text to display in the positive
		 *            button
		 */
		public Builder setPositiveButton(int id, OnClickListener listener) {
			positiveText = (String) context.getText(id);
			positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(String text, OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		/**
		 * Set the negative button
		 * 
		 * @param id
		 *            The resource id of the text to display in the negative
		 *            button
		 */
		public Builder setNegativeButton(int id, OnClickListener listener) {
			negativeText = (String) context.getText(id);
			negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public TipDialog create() {
			// Each call builds a new dialog from a fresh layout, and the button fields are left
			// pointing at the latest one.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final TipDialog dialog;
			if (this.theme == 0) {
				dialog = new TipDialog(context, R.style.DialogViewUnoutside);
			} else {
				dialog = new TipDialog(context, this.theme);
			}
			// Inflated without a parent, so its layout parameters come from the addContentView
			// call below.
			View layout = inflater.inflate(R.layout.tip_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			((TextView) layout.findViewById(R.id.dialog_title)).setText(message);
			// The left button serves as positive and the right as negative.
			positiveButton = (Button) layout
					.findViewById(R.id.dialog_left_buton);
			negativeButton = (Button) layout
					.findViewById(R.id.dialog_right_buton);
			// positive button
			if (positiveText != null) {
				positiveButton.setText(positiveText);
				// With text but no listener, the button shows and a click does nothing. The
				// listener does not dismiss the dialog, so it has to close the dialog itself.
				if (positiveListener != null) {
					positiveButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							positiveListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				// if no positive button text is provided, hide the button
				positiveButton.setVisibility(View.GONE);
			}
			// negative button
			if (negativeText != null) {
				negativeButton.setText(negativeText);
				if (negativeListener != null) {
					negativeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							negativeListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				// if no negative button text is provided, hide the button
				negativeButton.setVisibility(View.GONE);
			}
			// set dialog message
			if (CommonUtils.isNotEmpty(message)) {
				((TextView) layout.findViewById(R.id.dialog_title))
						.setText(message);
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
