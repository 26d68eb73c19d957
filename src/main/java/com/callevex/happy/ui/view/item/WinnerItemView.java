/*
 * Fills a winner list row from a WinnerListItem: cash as the price text, and the nested user's
 * nick and avatar. Values are written only when ApiEndpoints.isApiEnabled() returns true.
 */
package com.callevex.happy.ui.view.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.norderel.android.aimee.app.view.AimeeViewHolder;
import com.callevex.happy.ApiEndpoints;
import com.callevex.happy.R;
import com.callevex.happy.model.WinnerListItem;
import com.callevex.happy.util.GlideUtils;

public class WinnerItemView extends AimeeViewHolder<WinnerListItem> {
	private TextView priceText;
	private TextView nickText;
	private ImageView iconView;

	private WinnerListItem winnerItem;

	public WinnerItemView(Context context) {
		super(context, LayoutInflater.from(context).inflate(
				R.layout.win_list_item, null));
		priceText = (TextView) findViewById(R.id.item_price);
		nickText = (TextView) findViewById(R.id.tv_nick);
		iconView = (ImageView) findViewById(R.id.iv_icon);
	}

	/**
	 * Only delegates to the base click handling.
	 */
	@Override
	public void onItemClick() {
		super.onItemClick();
	}

	@Override
	public void bindData(int position, WinnerListItem winnerItem) {
		this.winnerItem = winnerItem;
		// Only the item is null-checked; with the API flag on, winnerItem.user must also be
		// non-null.
		if (this.winnerItem == null) {
			return;
		}
		if (ApiEndpoints.isApiEnabled()) {
			priceText.setText(String.valueOf(this.winnerItem.cash));
			nickText.setText(this.winnerItem.user.nick);
			// Uses the three-argument GlideUtils.loadImage overload, unlike the four-argument
			// calls in the other rows.
			GlideUtils.loadImage(iconView, winnerItem.user.avatar, null);
		}

	}

}
