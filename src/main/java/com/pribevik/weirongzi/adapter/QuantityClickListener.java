/*
 * Moves a selected collateral row's share count down or up by one lot of 100. It then recomputes
 * the row's money with floorToHundred, updates the row's text, and reports the total of all rows.
 */
package com.pribevik.weirongzi.adapter;

import android.view.View;

import com.pribevik.weirongzi.util.NumberUtils;
import com.pribevik.weirongzi.model.CollateralInfo;

class QuantityClickListener implements View.OnClickListener{
	private CollateralViewHolder holder;
	private CollateralInfo info;
	final CollateralAdapter adapter;
	private int action;
	
	QuantityClickListener(CollateralAdapter adapter, CollateralViewHolder holder, CollateralInfo info, int action) {
		this.adapter = adapter;
		this.holder = holder;
		this.info = info;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		double num = info.getDistribution_num();
		double marketValue = Double.parseDouble(info.getMarket_value());
		double shareValue = Double.parseDouble(info.getEnable_share());
		double price = NumberUtils.divideFloor(marketValue, shareValue, 2);
		double assureRatio = Double.parseDouble(info.getCsfc_assure_ratio());
		double value = num;
		if (action == 1) {
			// Decreasing is refused at 100 shares or fewer, and when the remaining shares would be
			// worth under 100; for example, 300 shares at a per-share value of 0.4 leave 200 worth
			// 80, so a toast is shown.
			if (num <= 100) {
				return;
			}
			double value1 = Math.floor((num - 100)
					* NumberUtils.multiply2(price, assureRatio));
			if (value1 < 100) {
				adapter.showToast("单个担保物可融资市值不能低于100");
				return;
			}
			value = num - 100;
		} else if (action == 2) {
			value = num + 100;
			double shareInt = shareValue;
			// Increasing stops without a message once the next lot would pass enable_share.
			if (value > shareInt) {
				return;
			}
		}
		// An action other than 1 or 2 keeps the count and only recomputes its money.
		double oldNewTotalValue = NumberUtils.multiply2(price, assureRatio) * value;
		double oldNewTotalValue1 = adapter.floorToHundred(oldNewTotalValue);
		info.setDistribution_num(value);
		info.setDistribution_money(oldNewTotalValue1);
		holder.numText.setText(new Double(value).intValue()+"");
		holder.moneyText.setText(new Double(oldNewTotalValue1).intValue()+"");
		double totalValue = 0.0;
		for (CollateralInfo collTmp : adapter.collaterals) {
			totalValue += collTmp.getDistribution_money();
		}
		adapter.listener.onTotalChanged(totalValue);
	}
}
