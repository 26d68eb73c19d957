/*
 * Fills one row of a cash ranking list from a CashRankItem. The first three positions show a rank
 * image in place of the number; later rows show the 1-based rank as text. The row also shows the
 * nick, getCoin() and cash. Nothing is written unless ApiEndpoints.isApiEnabled() returns true.
 */
package com.callevex.happy.ui.view.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.norderel.android.aimee.app.view.AimeeViewHolder;
import com.callevex.happy.ApiEndpoints;
import com.callevex.happy.R;
import com.callevex.happy.model.CashRankItem;

/**
 * 现金排行
 */
public class CashRankItemView extends AimeeViewHolder<CashRankItem> {
	private ImageView rankIcon;
	private TextView  rankText;
	private TextView  nickText;
	private TextView  coinText;
	private TextView  cashText;

	private CashRankItem item;

	public CashRankItemView(Context context) {
		super(context, LayoutInflater.from(context).inflate(R.layout.cash_rank_item, null));
		rankIcon = (ImageView) findViewById(R.id.iv_num);
		rankText = (TextView) findViewById(R.id.tv_num);
		nickText = (TextView) findViewById(R.id.tv_cash_name);
		coinText = (TextView) findViewById(R.id.tv_coin_number);
		cashText = (TextView) findViewById(R.id.tv_cash_number);
	}

	@Override
	public void bindData(int position, CashRankItem item) {
		this.item = item;
		// With a null item, the views keep whatever a previous bind put in them.
		if (this.item == null) {
			return;
		}
		if(ApiEndpoints.isApiEnabled()){
			// position is zero-based, so 0, 1 and 2 map to the first, second and third rank
			// images.
			if (position == 0) {
				rankIcon.setVisibility(View.VISIBLE);
				rankIcon.setImageResource(R.drawable.cash_rank_first);
				rankText.setVisibility(View.GONE);
			} else if (position == 1) {
				rankIcon.setVisibility(View.VISIBLE);
				rankIcon.setImageResource(R.drawable.cash_rank_second);
				rankText.setVisibility(View.GONE);
			} else if (position == 2) {
				rankIcon.setVisibility(View.VISIBLE);
				rankIcon.setImageResource(R.drawable.cash_rank_third);
				rankText.setVisibility(View.GONE);
			} else {
				// Both views have their visibility set in every branch, because a recycled row may
				// still show a rank image from an earlier bind.
				rankIcon.setVisibility(View.GONE);
				rankText.setVisibility(View.VISIBLE);
				// Converts to the 1-based rank; position 3 displays "4".
				rankText.setText((position + 1) + "");
			}
			nickText.setText(this.item.nick);
			coinText.setText(this.item.getCoin());
			cashText.setText(String.valueOf(this.item.cash));
		}
	}

}
