package com.callevex.happy.ui.view.item;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.norderel.android.aimee.app.view.a_2;
import com.callevex.happy.ApiEndpoints;
import com.callevex.happy.R;
import com.callevex.happy.model.ShopItem;
import com.callevex.happy.ui.activity.PostShopActivity;
import com.callevex.happy.util.GlideUtils;

public class ShopItemView extends a_2<ShopItem> {
	private TextView submitButton;
	private TextView priceText;
	private TextView titleText;
	private ImageView iconView;

	private ShopItem shopItem;

	public ShopItemView(Context context) {
		super(context, LayoutInflater.from(context).inflate(R.layout.shop_item, null));
		// The click reads shopItem when it happens, so it uses the item currently bound. Both this
		// button and the row click open PostShopActivity with the same "skuid" key.
		a(R.id.submit_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("skuid", shopItem.skuid);
				PostShopActivity.launch(ShopItemView.this.a(), bundle);
			}
		});
		priceText = (TextView) a(R.id.item_price);
		titleText = (TextView) a(R.id.item_title);
		iconView = (ImageView) a(R.id.shop_icon);
	}

	@Override
	public void d() {
		super.d();
		Bundle bundle = new Bundle();
		bundle.putString("skuid", shopItem.skuid);
		PostShopActivity.launch(a(), bundle);
	}

	@Override
	public void a(int position, ShopItem shopItem) {
		// A null item returns early, so the handlers above still see the previously bound item.
		this.shopItem = shopItem;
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
