/*
 * Click listener for one Record, chosen by the clicked view's id: the code or name view sends
 * stock data through StockDataSender, either side area toggles the record's dealTime between "1"
 * and "0" then calls b(), and other ids do nothing.
 */
package com.android.dazhihui.trade;

import android.text.TextUtils;
import android.view.View;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.stock.StockDataSender;
import com.android.dazhihui.util.AccountUtil;
import com.pribevik.app.R;

class TradeBatchCancelActivity$9 implements View.OnClickListener {
	final TradeBatchCancelActivity activity;
	final Record record;

	TradeBatchCancelActivity$9(TradeBatchCancelActivity activity, Record record) {
		this.activity = activity;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		String exchangeType;
		StockVo stockVo;
		if (vId == R.id.tv_stock_code || vId == R.id.tv_stock_name) {
			exchangeType = AccountUtil.getMarketPrefix(this.record.remark.content);
			// TextUtils.isEmpty also catches null, so a remark without a recognised market prefix
			// sends nothing.
			if (!TextUtils.isEmpty(exchangeType)) {
				AppConfig.stockVoList.clear();
				stockVo = new StockVo(this.record.stockName.content, exchangeType + this.record.stockCode.content, -1, false);
				AppConfig.stockVoList.add(stockVo);
				AppConfig.stockVoIndex = 0;
				StockDataSender.send(this.activity, stockVo);
			}
		} else if (vId == R.id.rl_left || vId == R.id.rl_right) {
			// A dealNo of "0" blocks the toggle; any other value, null included, passes, and any
			// dealTime but "1" becomes "1".
			if (!"0".equals(this.record.dealNo.content)) {
				if ("1".equals(this.record.dealTime.content)) {
					this.record.dealTime.content = "0";
				} else {
					this.record.dealTime.content = "1";
				}
				this.activity.b();
			}
		}
	}
}
