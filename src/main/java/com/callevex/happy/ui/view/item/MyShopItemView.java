/*
 * Fills a row for an item in the user's own shop list from a MyShopItem. The progress goes in the
 * submit button, and the price, description and picture come from the item's nested sku. Values
 * are written only when ApiEndpoints.isApiEnabled() returns true.
 */
package com.callevex.happy.ui.view.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.norderel.android.aimee.app.view.AimeeViewHolder;
import com.callevex.happy.ApiEndpoints;
import com.callevex.happy.R;
import com.callevex.happy.model.MyShopItem;
import com.callevex.happy.util.GlideUtils;

public class MyShopItemView extends AimeeViewHolder<MyShopItem> {
	private TextView submitButton;
	private TextView priceText;
	private TextView titleText;
	private ImageView iconView;

	private MyShopItem shopItem;
	
	public MyShopItemView(Context context) {
		super(context, LayoutInflater.from(context).inflate(
				R.layout.my_shop_item, null));
		submitButton = (TextView) findViewById(R.id.submit_button);
		priceText = (TextView) findViewById(R.id.item_price);
		titleText = (TextView) findViewById(R.id.item_title);
		iconView = (ImageView) findViewById(R.id.shop_icon);
	}

	@Override
	public void bindData(int position, MyShopItem shopItem) {
		this.shopItem = shopItem;
		// Only the item itself is null-checked; with the API flag on, shopItem.sku must also be
		// non-null.
		if (this.shopItem == null) {
			return;
		}
		if(ApiEndpoints.isApiEnabled()){
			// The progress value goes straight into the submit button's text.
			submitButton.setText(this.shopItem.progress);
			priceText.setText("" + this.shopItem.sku.price);
			titleText.setText(this.shopItem.sku.desc);
			// Loads the sku picture into the icon through GlideUtils, passing null for the last
			// two arguments.
			GlideUtils.loadImage(iconView, this.shopItem.sku.pic, null, null);
		}
	}

}
