/*
 * Backs a list of collateral rows whose selection and allocated quantity the user edits. Each
 * bound row gets new CheckClickListener, QuantityClickListener and DistributionClickListener
 * instances. These read and write the shared collaterals list, checkStates map and maxValue, and
 * report totals through the TotalListener. The package-private helpers hold the lot and rounding
 * rules those listeners share, and showToast or showWarning give them a short toast or a
 * ConfirmDialog2.
 */
package com.pribevik.weirongzi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;
import com.pribevik.weirongzi.model.CollateralInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollateralAdapter extends BaseAdapter{
	
	Context context;
	List<CollateralInfo> collaterals;
	private LayoutInflater inflater;
	/**
	 * Target total of allocated money; CheckClickListener stops new selections once the sum
	 * reaches it and sizes each new row to fill the gap.
	 */
	double maxValue;
	TotalListener listener;
	private Map<String, Boolean> checkStates;//按股票代码记录每一行的选中状态
	
	/**
	 * 构造函数
	 * @param context
	 * @param collaterals
	 * @param maxValue
	 */
	public CollateralAdapter(Context context, List<CollateralInfo> collaterals, double maxValue, TotalListener listener) {
		this.context = context;
		this.listener = listener;
		this.maxValue = maxValue;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (collaterals != null) {
			this.collaterals = collaterals;
		} else {
			this.collaterals = new ArrayList<CollateralInfo>();
		}
		
		rebuildCheckStates(this.collaterals);
	}
	
	/**
	 * Maps every stock code to false, so rows that share a code share one state. An empty list
	 * returns early and leaves the previous map in place, or null when called from the
	 * constructor.
	 */
	private void rebuildCheckStates(List<CollateralInfo> collaterals) {
		if (collaterals == null || collaterals.size() <= 0) 
			return;
		
		checkStates = new HashMap<String, Boolean>();
		for (CollateralInfo collateral: collaterals) {
			checkStates.put(collateral.getStock_code(), false);
		}
	}
	
	public CollateralInfo getCollateral(int position) {
		return collaterals.get(position);
	}
	
	public Map<String, Boolean> getCheckStates() {
		return checkStates;
	}

	/**
	 * 设置担保品数据
	 * @param collaterals
	 */
	public void setCollaterals(List<CollateralInfo> collaterals) {
		// A null or empty argument empties the list already held instead of replacing it, and that
		// is the same list object passed in earlier.
		if (collaterals != null && collaterals.size() > 0) {
			this.collaterals = collaterals;
		} else {
			this.collaterals.clear();
		}
		
		rebuildCheckStates(this.collaterals);
		
		notifyDataSetChanged();
	}
	
	
	
	public List<CollateralInfo> getCollaterals() {
		return this.collaterals;
	}

	@Override
	public int getCount() {
		return collaterals.size();
	}

	@Override
	public Object getItem(int position) {
		return getCollateral(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		final CollateralInfo info = getCollateral(position);
		CollateralViewHolder holder;
		
		// Views are inflated and looked up only once, then reused through the tag; everything
		// below runs on each bind because a recycled view may show another row.
		if (contentView == null) {
			contentView = inflater.inflate(LayoutRes.item_collateral, null);
			holder = new CollateralViewHolder(this);
			holder.rowLayout=(LinearLayout)contentView.findViewById(IdRes.layoutCollateral);
			holder.checkBox = (CheckBox) contentView.findViewById(IdRes.checkCollateral);
			holder.stockNameText = (TextView) contentView.findViewById(IdRes.textCollateralStockName);
			holder.shareText = (TextView) contentView.findViewById(IdRes.textCollateralShare);
			holder.distributionLayout = (LinearLayout) contentView.findViewById(IdRes.layoutCollateralDistribution);
			holder.minusButton = (Button) contentView.findViewById(IdRes.btnCollateralMinus);
			holder.numText = (TextView) contentView.findViewById(IdRes.textCollteralNum);
			holder.plusButton = (Button) contentView.findViewById(IdRes.btnCollateralPlus);
			holder.moneyText = (TextView) contentView.findViewById(IdRes.textCollateralMoney);
			
			contentView.setTag(holder);
		} else {
			holder = (CollateralViewHolder) contentView.getTag();
		}
		
		// Every row's stock code needs an entry in checkStates, since a missing one would unbox
		// null here.
		holder.checkBox.setChecked(this.checkStates.get(info.getStock_code())); // 重要，setChecked有ListView模式特殊性（默认未选中）        
		holder.stockNameText.setText(info.getStock_name());
		holder.shareText.setText(info.getEnable_share());
		if (holder.checkBox.isChecked()) {
			holder.distributionLayout.setVisibility(View.VISIBLE);
			holder.shareText.setVisibility(View.GONE);
			double num = info.getDistribution_num();
			// A zero count shows an empty field instead of 0; the money below follows the same
			// rule.
			if (0 != num) {
				holder.numText.setText("" + ((int) num));
			} else {
				holder.numText.setText("");
			}
		} else {
			holder.distributionLayout.setVisibility(View.GONE);
			holder.shareText.setVisibility(View.VISIBLE);
			holder.shareText.setText(info.getEnable_share());
		}
		double money = info.getDistribution_money();
		if (0 != money) {
			holder.moneyText.setText((((int)money) + ""));
		} else {
			holder.moneyText.setText("");
		}
		// Listeners are made on each bind so they hold this row's CollateralInfo, not the one the
		// recycled view showed before.
		holder.rowLayout.setOnClickListener(new CheckClickListener(this, holder.checkBox, info, holder));
		// Only rows whose flag1 equals 1 react to taps on the row.
		holder.rowLayout.setClickable(info.getFlag1() == 1);
		// Action 1 removes one lot of 100 shares and action 2 adds one.
		holder.minusButton.setOnClickListener(new QuantityClickListener(this, holder, info, 1));
		holder.plusButton.setOnClickListener(new QuantityClickListener(this, holder, info, 2));
		holder.numText.setOnClickListener(new DistributionClickListener(this, holder, info));
		return contentView;
	}

	// 计算凑足金额所需的股数，并向上取整到100的整数倍
	final int computeLotShares(double value, double baseVar) {
		double rawShare = Math.ceil(value / baseVar);
		int raw2 = new Double(rawShare).intValue() ;
		int mod = raw2 % 100;
		if (mod != 0) {
			return raw2 + 100 - mod;
		} else {
			return raw2 - raw2 % 100;
		}
	}
	
	/**
	 * 排除非100整数倍股票数量
	 * @param rawShare
	 * @return
	 */
	
	int roundDownToHundred(int rawShare) {
		// Example: 350 becomes 300; a negative remainder stays negative in Java, so -150 becomes
		// -100.
		return rawShare - (rawShare % 100);
	}

	/**
	 * 抹去小数部分，并向下取整到100的整数倍
	 * @param value
	 * @return
	 */
	
	double floorToHundred(double value) {
		// Example: 1234.7 floors to 1234 and drops its remainder 34, giving 1200; any value from 0
		// up to 100 gives 0.
		double result = Math.floor(value);
		return result - result % 100;
	}

	/**
	 * 是否是相同的交易所类型
	 * @param localType
	 * @return
	 */
	
	boolean allSameExchange(String localType) {
		// Returns true when no row is selected; rows that are not selected are ignored, and
		// localType must not be null.
		for (CollateralInfo collArg: collaterals) {
			if (collArg.getSelected() && !localType.equals(collArg.getExchange_type())) {
			   return false;
			} 
		}
		return true;
	}
	
	void showToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	final void showWarning(String message) {
		ConfirmDialog2 dialog = new ConfirmDialog2(context, StyleRes.dialog, message);
		dialog.show();
	}
}
