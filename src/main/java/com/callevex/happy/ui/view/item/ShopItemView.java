/*
 * Fills a shop list row with price, description and picture from a ShopItem. Both the submit
 * button and a click on the whole row open PostShopActivity with the item's skuid in a Bundle
 * under "skuid". Fields are written only when ApiEndpoints.isApiEnabled() returns true.
 */
package com.callevex.happy.ui.view.item;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.norderel.android.aimee.app.view.AimeeViewHolder;
import com.callevex.happy.ApiEndpoints;
import com.callevex.happy.R;
import com.callevex.happy.model.ShopItem;
import com.callevex.happy.ui.activity.PostShopActivity;
import com.callevex.happy.util.GlideUtils;

public class ShopItemView extends AimeeViewHolder<ShopItem> {
	private TextView submitButton;
	private TextView priceText;
	private TextView titleText;
	private ImageView iconView;

	private ShopItem shopItem;

	public ShopItemView(Context context) {
		super(context, LayoutInflater.from(context).inflate(R.layout.shop_item, null));
		// The listener is created once in the constructor and reads the shopItem field at click
		// time, so it always uses the item most recently bound to this holder.
		findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Needs bindData to have stored a non-null item before the button can be clicked.
				bundle.putString("skuid", shopItem.skuid);
				PostShopActivity.launch(ShopItemView.this.getContext(), bundle);
			}
		});
		priceText = (TextView) findViewById(R.id.item_price);
		titleText = (TextView) findViewById(R.id.item_title);
		iconView = (ImageView) findViewById(R.id.shop_icon);
	}

	@Override
	public void onItemClick() {
		// The base behaviour runs first, then the same launch as the submit button.
		super.onItemClick();
		Bundle bundle = new Bundle();
		bundle.putString("skuid", shopItem.skuid);
		PostShopActivity.launch(getContext(), bundle);
	}

	@Override
	public void bindData(int position, ShopItem shopItem) {
		this.shopItem = shopItem;
		// A null item returns early, but it still replaces the stored item that the click handlers
		// read.
		if (this.shopItem == null) {
			return;
		}
		if(ApiEndpoints.isApiEnabled()){
			priceText.setText("" + this.shopItem.price);
			titleText.setText("" + this.shopItem.desc);
			GlideUtils.loadImage(iconView, this.shopItem.pic, null, null);
		}

	}

}
