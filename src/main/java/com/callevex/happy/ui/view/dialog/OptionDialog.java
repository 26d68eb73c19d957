/*
 * Holds the configuration for a themed alert-style dialog: title, message, up to three buttons
 * with listeners, a plain or single-choice item list, and an optional custom view with padding.
 * The setters only store values, and onCreate installs the dialog_alert layout. Button clicks are
 * routed through buttonClickListener into a Handler, which calls the matching DialogInterface
 * listener and then dismisses the dialog. List rows are built by ChoiceAdapter as ChoiceItemView
 * instances, which read the shared items, itemListener, checkedItem and hasCheckedItem fields of
 * the enclosing dialog.
 */
package com.callevex.happy.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.norderel.android.aimee.app.adapter.AimeeArrayAdapter;
import com.github.norderel.android.aimee.util2.AimeeViews;
import com.callevex.happy.R;

/**
 * Option dialog
 */
public class OptionDialog extends Dialog {

	/**
	 * Distinct what codes for messageHandler; a button click queues one of the button codes and
	 * then MSG_DISMISS.
	 */
	private final static int MSG_DISMISS = 0x0001;
	private final static int MSG_POSITIVE = 0x0002;
	private final static int MSG_NEGATIVE = 0x0003;
	private final static int MSG_NEUTRAL = 0x0004;

	private CharSequence title;
	private CharSequence message;

	private Button positiveButton;
	private Button negativeButton;
	private Button neutralButton;

	private CharSequence positiveText;
	private CharSequence negativeText;
	private CharSequence neutralText;

	private OnClickListener positiveListener;
	private OnClickListener negativeListener;
	private OnClickListener neutralListener;

	private CharSequence[] items;
	private DialogInterface.OnClickListener itemListener;

	/**
	 * -1 matches no adapter position, because positions start at 0, so no radio button is checked
	 * until setSingleChoiceItems supplies an index.
	 */
	private int checkedItem = -1;
	/**
	 * Turns on single-choice mode: when true, each row shows its radio button; otherwise the radio
	 * button is hidden.
	 */
	private boolean hasCheckedItem = false;

	private View customView;
	/**
	 * The one-argument setCustomView clears this flag without touching the padding fields, so
	 * those four values only count while the flag is true.
	 */
	private boolean hasCustomPadding;
	private int customViewPaddingLeft;
	private int customViewPaddingTop;
	private int customViewPaddingRight;
	private int customViewPaddingBottom;

	public OptionDialog(Context context) {
		super(context, R.style.Theme_Dialog);
	}

	@Override
	public void setTitle(CharSequence title) {
		this.title = title;
	}

	@Override
	public void setTitle(int titleId) {
		title = getContext().getResources().getText(titleId);
	}

	public void setMessage(CharSequence message) {
		this.message = message;
	}

	public void setMessage(int messageId) {
		message = getContext().getResources().getText(messageId);
	}

	public void setPositiveButton(int textId, OnClickListener listener) {
		// Context.getText keeps any styling in the resource text, unlike getString.
		positiveText = getContext().getText(textId);
		positiveListener = listener;
	}

	public void setPositiveButton(CharSequence text, OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
	}

	public void setNegativeButton(int textId, OnClickListener listener) {
		negativeText = getContext().getText(textId);
		negativeListener = listener;
	}

	public void setNegativeButton(CharSequence text, OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
	}

	public void setNeutralButton(int textId, OnClickListener listener) {
		neutralText = getContext().getText(textId);
		neutralListener = listener;
	}

	public void setNeutralButton(CharSequence text, OnClickListener listener) {
		neutralText = text;
		neutralListener = listener;
	}

	/**
	 * The plain item setters do not reset checkedItem or hasCheckedItem, so after an earlier
	 * setSingleChoiceItems call the rows still show radio buttons.
	 */
	public void setItems(int arrayId, DialogInterface.OnClickListener listener) {
		items = getContext().getResources().getTextArray(arrayId);
		itemListener = listener;
	}

	public void setItems(CharSequence[] items,
			DialogInterface.OnClickListener listener) {
		this.items = items;
		this.itemListener = listener;
	}

	public void setSingleChoiceItems(int arrayId, int checkedItem,
			DialogInterface.OnClickListener listener) {
		items = getContext().getResources().getTextArray(arrayId);
		itemListener = listener;
		// Compared against each row's position in ChoiceItemView.bind; for example, 2 checks the
		// third row.
		this.checkedItem = checkedItem;
		hasCheckedItem = true;
	}

	public void setSingleChoiceItems(CharSequence[] items, int checkedItem,
			DialogInterface.OnClickListener listener) {
		this.items = items;
		itemListener = listener;
		this.checkedItem = checkedItem;
		hasCheckedItem = true;
	}

	public void setCustomView(View view) {
		customView = view;
		hasCustomPadding = false;
	}

	public void setCustomView(View view, int paddingLeft, int paddingTop,
			int paddingRight, int paddingBottom) {
		customView = view;
		hasCustomPadding = true;
		customViewPaddingLeft = paddingLeft;
		customViewPaddingTop = paddingTop;
		customViewPaddingRight = paddingRight;
		customViewPaddingBottom = paddingBottom;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view has to be set before initViews so that any view lookup inside it can
		// find the layout's children.
		setContentView(R.layout.dialog_alert);
		initViews();
	}

	private void initViews() {
		initListeners();
	}

	private void initListeners() {
	}

	/**
	 * Identifies the clicked button by reference against the stored Button fields. A view that
	 * matches none of them queues only the dismiss message.
	 */
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			Message message = null;
			if (view == positiveButton) {
				message = Message.obtain(messageHandler, MSG_POSITIVE);
			} else if (view == negativeButton) {
				message = Message.obtain(messageHandler, MSG_NEGATIVE);
			} else if (view == neutralButton) {
				message = Message.obtain(messageHandler, MSG_NEUTRAL);
			}
			if (message != null) {
				message.sendToTarget();
			}
			// Dismissal is queued after the button message on the same Handler, so its queue runs
			// the listener first and then dismisses.
			messageHandler.obtainMessage(MSG_DISMISS).sendToTarget();
		}
	};

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the dialog, so button
	 * listeners run there later, after onClick has returned.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A what value that matches no case is ignored.
			switch (msg.what) {
			case MSG_DISMISS:
				OptionDialog.this.dismiss();
				break;
			case MSG_POSITIVE:
				// If no listener was set, the click still dismisses the dialog through the
				// MSG_DISMISS message that follows.
				if (positiveListener != null) {
					positiveListener.onClick(OptionDialog.this,
							DialogInterface.BUTTON_POSITIVE);
				}
				break;
			case MSG_NEGATIVE:
				if (negativeListener != null) {
					negativeListener.onClick(OptionDialog.this,
							DialogInterface.BUTTON_NEGATIVE);
				}
				break;
			case MSG_NEUTRAL:
				if (neutralListener != null) {
					neutralListener.onClick(OptionDialog.this,
							DialogInterface.BUTTON_NEUTRAL);
				}
				break;
			}
		}

	};

	/**
	 * A list row inflated from dialog_item into this FrameLayout. It takes its label from
	 * android.R.id.text1 and its radio button from android.R.id.button1.
	 */
	class ChoiceItemView extends FrameLayout {

		private TextView textView;
		private RadioButton radioButton;

		private int position;

		public ChoiceItemView(Context context) {
			super(context);
			LayoutInflater.from(getContext()).inflate(R.layout.dialog_item, this);
			textView = (TextView) findViewById(android.R.id.text1);
			radioButton = (RadioButton) findViewById(android.R.id.button1);
			// The row click handler is attached only if itemListener is non-null when the row is
			// created; rows created earlier get no handler even if a listener is set later.
			if (itemListener != null) {
				setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						if (itemListener != null) {
							itemListener.onClick(OptionDialog.this, position);
						}
						// Unlike the buttons, an item click calls the listener and dismisses
						// synchronously, without going through messageHandler.
						OptionDialog.this.dismiss();
					}
				});
			}
		}

		/**
		 * Called on every fresh or recycled row, so position is refreshed before a click reports
		 * it to itemListener.
		 */
		public void bind(int position, CharSequence item) {
			this.position = position;
			textView.setText(item);
			if (hasCheckedItem) {
				AimeeViews.setVisibility(View.VISIBLE, radioButton);
				// setChecked is called for every row, so a recycled row cannot stay checked; with
				// checkedItem 1, row 1 is checked and rows 0 and 2 are cleared.
				radioButton.setChecked(checkedItem == position);
			} else {
				AimeeViews.setVisibility(View.GONE, radioButton);
			}
		}

	}

	class ChoiceAdapter extends AimeeArrayAdapter<CharSequence> {

		public ChoiceAdapter(Context context, CharSequence[] objects) {
			super(context, objects);
		}

		/**
		 * Reuses convertView by casting it, which assumes any recycled view passed to this adapter
		 * is a ChoiceItemView.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ChoiceItemView view;
			if (convertView == null) {
				view = new ChoiceItemView(getContext());
			} else {
				view = (ChoiceItemView) convertView;
			}
			view.bind(position, getItem(position));
			return view;
		}

	}

}
