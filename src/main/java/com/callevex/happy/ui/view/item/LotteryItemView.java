/*
 * Fills a lottery list row with an image and a text line from a Lottery. A click opens
 * LotteryDetailActivity with the bound Lottery in a Bundle under the key "lottery". bindData also
 * stores the row position on the Lottery itself.
 */
package com.callevex.happy.ui.view.item;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.github.norderel.android.aimee.app.view.AimeeViewHolder;
import com.callevex.happy.ApiEndpoints;
import com.callevex.happy.R;
import com.callevex.happy.model.Lottery;
import com.callevex.happy.ui.activity.LotteryDetailActivity;
import com.callevex.happy.ui.view.RoundImageView;
import com.callevex.happy.util.GlideUtils;

public class LotteryItemView extends AimeeViewHolder<Lottery> {

	private RoundImageView imageView;
	private TextView textView;

	private Lottery lottery;
	
	private int position;

	public LotteryItemView(Context context) {
		super(context, LayoutInflater.from(context).inflate(R.layout.lottery_item, null));
		imageView = (RoundImageView) findViewById(R.id.lottery_image);
		textView = (TextView) findViewById(R.id.lottery_text);
	}

	@Override
	public void onItemClick() {
		Bundle bundle = new Bundle();
		// putSerializable requires Lottery to be Serializable; the object sent is whichever
		// Lottery was bound last.
		bundle.putSerializable("lottery", lottery);
		LotteryDetailActivity.launch(getContext(), bundle);
	}

	@Override
	public void bindData(int position, Lottery lottery) {
		this.position =position;
		this.lottery = lottery;
		if (this.lottery == null) {
			return;
		}
		// Writing the position into the model means the bundle sent by onItemClick carries it to
		// the detail screen.
		this.lottery.position = position;
		// isApiEnabled() selects the text source: max_coin when true, getContent() otherwise. The
		// image loads in both cases.
		if(ApiEndpoints.isApiEnabled()){
			textView.setText( "" + this.lottery.max_coin);
		}else{
			textView.setText("" + this.lottery.getContent());
		}
		GlideUtils.loadImage(imageView, this.lottery.getImg(), null, null);
	}

}
