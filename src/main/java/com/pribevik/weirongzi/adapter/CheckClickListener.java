/*
 * Handles a tap on a collateral row by toggling its check box and recording the state under the
 * stock code in the adapter's checkStates map. On selection it sizes the row in lots of 100 shares
 * to cover what is still short of the adapter's maxValue. It then writes the count and the floored
 * money into the CollateralInfo and the row's views, and reports the new total through the
 * adapter's TotalListener. Deselecting zeroes the row and reports the earlier total minus that
 * row's money.
 */
package com.pribevik.weirongzi.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.pribevik.weirongzi.util.NumberUtils;
import com.pribevik.weirongzi.model.CollateralInfo;

class CheckClickListener implements View.OnClickListener {

	private CheckBox checkBox;
	private CollateralInfo info;
	private CollateralViewHolder holder;
	final CollateralAdapter adapter;

	
	CheckClickListener(CollateralAdapter adapter, CheckBox checkBox,
			CollateralInfo info, CollateralViewHolder holder) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.info = info;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		int num = 0;
		int selClps = 0;
		double oldTotalMoney = 0;
		// 累计已分配的金额，并统计已选中的担保品数量
		for (CollateralInfo collTmp : adapter.collaterals) {
			double lmoney = collTmp.getDistribution_money();
			oldTotalMoney += lmoney;
			if (collTmp.getFlag1() == 1 && collTmp.getSelected()) {
				selClps += 1;
			}
		}
		
		// The toggle comes after the sum above, so oldTotalMoney is the total from before this
		// tap.
		checkBox.toggle();
		adapter.getCheckStates().put(info.getStock_code(), checkBox.isChecked());
		
		if (checkBox.isChecked()) {
			// A new selection is refused if any selected row has another exchange type, or if the
			// money already allocated reaches maxValue; either way the map entry is reset to
			// false.
			if (!adapter.allSameExchange(info.getExchange_type())) {
				checkBox.setChecked(false);
				checkBox.toggle();
				adapter.notifyDataSetChanged();
				adapter.getCheckStates().put(info.getStock_code(), false);
				adapter.showWarning("您所选的担保物必须从属同一个交易所");
			} else if (oldTotalMoney >= adapter.maxValue) {
				checkBox.setChecked(false);
				checkBox.toggle();
				adapter.notifyDataSetChanged();
				adapter.getCheckStates().put(info.getStock_code(), false);
				adapter.showWarning("温馨提醒:您的担保物总市值已经足够,无法选择多余的担保物");
			} else {
				holder.distributionLayout.setVisibility(View.VISIBLE);
				holder.shareText.setVisibility(View.GONE);
				info.setSelected(true);
				double marketValue = Double.parseDouble(info.getMarket_value());
				// enable_share must parse as an int here; the price is market_value divided by it,
				// rounded by NumberUtils.divideFloor to two places.
				int shareValue = Integer.parseInt(info.getEnable_share());
				double price = NumberUtils.divideFloor(marketValue,
						shareValue, 2);
				double assureRatio = Double.parseDouble(info
						.getCsfc_assure_ratio());

				if (!(oldTotalMoney >= adapter.maxValue)) {
					double baseVar = adapter.maxValue - oldTotalMoney;
					// The gap is raised to at least 100, so the row is always sized for money
					// worth 100 or more.
					if (baseVar < 100) {
						baseVar = 100;
					}
					// Example: a gap of 2000 and a per-share value of 3 from multiply2 give 2000 /
					// 3 = 666.67, rounded up to 700 shares, then capped at enable_share and cut
					// back to whole hundreds.
					int enoughShare = adapter.computeLotShares(baseVar,
							NumberUtils.multiply2(price, assureRatio));
					int shareRest = shareValue;
					if (enoughShare > shareRest) {
						enoughShare = shareRest;
					}

					num = adapter.roundDownToHundred(enoughShare);
				}
				double oldNewTotalValue = num
						* NumberUtils.multiply2(price, assureRatio);
				double oldNewTotalValue1 = adapter
						.floorToHundred(oldNewTotalValue);
				// If flooring the money to hundreds left the total short of maxValue, one more lot
				// of 100 shares is added when the row has enough shares for it.
				if (oldTotalMoney + oldNewTotalValue1 < adapter.maxValue
						&& num + 100 <= shareValue) {
					num += 100;
					oldNewTotalValue = num
							* NumberUtils.multiply2(price, assureRatio);
					oldNewTotalValue1 = adapter.floorToHundred(oldNewTotalValue);
				}
				info.setDistribution_num(num);
				info.setDistribution_money(oldNewTotalValue1);
				holder.numText.setText("" + num);
				holder.moneyText.setText("" + ((int)  oldNewTotalValue1));
				// Example: 8000 before the tap plus 700 * 3 = 2100 reports 10100, which can pass
				// maxValue because lots are rounded up.
				double totalMoney = oldTotalMoney + oldNewTotalValue1;
				adapter.listener.onTotalChanged(totalMoney);
			}
		} else {
			holder.distributionLayout.setVisibility(View.GONE);
			holder.shareText.setVisibility(View.VISIBLE);
			info.setSelected(false);

			info.setDistribution_num(0);
			double oldTotalMoney1 = info.getDistribution_money();
			info.setDistribution_money(0);
			holder.shareText.setText(info.getEnable_share());
			holder.numText.setText("");
			holder.moneyText.setText("");
			adapter.listener.onTotalChanged(oldTotalMoney - oldTotalMoney1);
		}
	}
}
