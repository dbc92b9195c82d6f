/*
 * Applies a share count typed into the amount dialog to one collateral row, then reports the
 * recalculated total of all rows.
 */
package com.pribevik.weirongzi.adapter;

import com.pribevik.weirongzi.dialog.AmountCallback;
import com.pribevik.weirongzi.util.NumberUtils;
import com.pribevik.weirongzi.model.CollateralInfo;

class DistributionCallback  implements AmountCallback {
	final DistributionClickListener listener;
	
	DistributionCallback(DistributionClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAmountConfirmed(double value) {
		double oldTotalValue;
		double oldNewTotalValue;
		double marketValue = Double.parseDouble(listener.info.getMarket_value());
		double shareValue = Double.parseDouble(listener.info.getEnable_share());
		double price = NumberUtils.divideFloor(marketValue, shareValue, 2);;
		double assureRatio = Double.parseDouble(listener.info.getCsfc_assure_ratio());
		
		double value1 = NumberUtils.multiply2(price, assureRatio);
		// A count whose value, floored, is under 100 is rejected with a toast and nothing changes;
		// for example, a per-share value of 0.8 and 100 shares gives 80.
		double value2 = Math.floor(value1 * value);
		if (value2 < 100) {
			listener.adapter.showToast("单个担保物可融资市值不能低于100");
			return;
		}
		
		oldNewTotalValue = NumberUtils.multiply2(price, assureRatio) * value;
		oldTotalValue = listener.adapter.floorToHundred(oldNewTotalValue);

		listener.info.setDistribution_num(value);
		listener.info.setDistribution_money(oldTotalValue);
		listener.holder.numText.setText("" + ((int) value));
		listener.holder.moneyText.setText("" + ((int) oldTotalValue));
		
		// The total is summed again from every row's money instead of adjusted, so it matches the
		// stored values after this change.
		double totalValue = 0.0;
		for (CollateralInfo collTmp1 : listener.adapter.collaterals) {
			totalValue += collTmp1.getDistribution_money();
		}
		listener.adapter.listener.onTotalChanged(totalValue);
	}
}
