/*
 * Fills a payout-record row from a PayInfoResult: the payment channel with its account, then cash,
 * balance, progress and submit time. Values are written only when ApiEndpoints.isApiEnabled()
 * returns true.
 */
package com.callevex.happy.ui.view.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.github.norderel.android.aimee.app.view.AimeeViewHolder;
import com.callevex.happy.ApiEndpoints;
import com.callevex.happy.R;
import com.callevex.happy.model.PayInfoResult;

public class MoneyProcessItemView extends AimeeViewHolder<PayInfoResult> {
	private TextView payTypeText;
	private TextView cashText;
	private TextView balanceText;
	private TextView progressText;
	private TextView submitTimeText;

	private PayInfoResult payInfo;

	public MoneyProcessItemView(Context context) {
		super(context, LayoutInflater.from(context).inflate(R.layout.money_process_item, null));
		payTypeText = (TextView) findViewById(R.id.pay_type_text);
		cashText = (TextView) findViewById(R.id.cash_text);
		balanceText = (TextView) findViewById(R.id.balance_count_text);
		progressText = (TextView) findViewById(R.id.progress_text);
		submitTimeText = (TextView) findViewById(R.id.submit_time);
	}

	@Override
	public void bindData(int position, PayInfoResult payInfo) {
		this.payInfo = payInfo;
		// A null record returns early and leaves any text from a previous bind in place.
		if (this.payInfo == null) {
			return;
		}
		if(ApiEndpoints.isApiEnabled()){
			// If the record is neither Alipay nor WeChat, payTypeText is not updated and keeps the
			// text from its last bind.
			if (this.payInfo.isAliPay()) {
				payTypeText.setText("支付宝 " + this.payInfo.alipay);
			} else if (this.payInfo.isWxPay()) {
				// Shows the WeChat label followed by the account.
				payTypeText.setText("微信 " + this.payInfo.wechatpay);
			}
			// Concatenating with "" turns each field into a string as-is, without formatting; a
			// null object field would display as "null".
			cashText.setText("" + this.payInfo.cash);
			balanceText.setText("" + this.payInfo.balance);
			progressText.setText("" + this.payInfo.progress);
			// The timestamp is shown as its raw value, with no date formatting.
			submitTimeText.setText("" + this.payInfo.timestamp);
		}

	}

}
