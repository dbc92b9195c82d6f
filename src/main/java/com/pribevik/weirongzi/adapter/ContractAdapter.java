/*
 * Lists contracts, each with a name, the amount from computeNeedingValue, and either the contract
 * status or its margin rate, as statusType decides. Each row's button gets a
 * ContractClickListener, which switches the whole list to margin rates and hands the chosen
 * contract and its amount to the ContractSelectListener.
 */
package com.pribevik.weirongzi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.model.ContractInfo;
import com.pribevik.weirongzi.util.Logger2;
import com.pribevik.weirongzi.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ContractAdapter extends BaseAdapter {
	public ContractAdapter(Context context, List<ContractInfo> contracts, String statusType,
			ContractSelectListener listener) {
		this.context = context;
		this.statusType = statusType;
		this.listener = listener;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (contracts != null) {
			this.contracts = contracts;
		} else {
			this.contracts = new ArrayList<ContractInfo>();
		}
	}

	private Context context;
	private List<ContractInfo> contracts;
	private LayoutInflater inflater;
	ContractSelectListener listener;
	// "1" 时显示合约状态，否则显示保证金比例
	String statusType;

	public ContractInfo getContract(int position) {
		return contracts.get(position);
	}

	@Override
	public int getCount() {
		return contracts.size();
	}

	@Override
	public Object getItem(int position) {
		return getContract(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		final ContractInfo contract = getContract(position);
		ContractViewHolder holder;
		if (contentView == null) {
			holder = new ContractViewHolder();
			contentView = inflater.inflate(LayoutRes.item_contract, null);
			holder.nameText = (TextView) contentView
					.findViewById(IdRes.textCollateralStockName);
			holder.marginText = (TextView) contentView
					.findViewById(IdRes.textContractMargin);
			holder.statusText = (TextView) contentView
					.findViewById(IdRes.textContractStatus);
			holder.button = (Button) contentView.findViewById(IdRes.btnContractSelect);
			contentView.setTag(holder);
		} else {
			holder = (ContractViewHolder) contentView.getTag();
		}

		// Both branches show the same name and amount; only the third column differs.
		if ("1".equals(statusType)) {
			holder.nameText.setText(contract.getStock_name());
			holder.marginText
					.setText(NumberUtils.formatAmount(computeNeedingValue(contract)));
			holder.statusText.setText(contract.getStatus());
		} else {
			holder.nameText.setText(contract.getStock_name());
			holder.marginText
					.setText(NumberUtils.formatAmount(computeNeedingValue(contract)));
			holder.statusText.setText(contract.getMargin_rate());
		}


		// A new listener on each bind keeps the button tied to the contract now shown, since views
		// are recycled.
		holder.button.setOnClickListener(new ContractClickListener(this, holder, contract));
		return contentView;
	}
	
	
	/**
	 * Computes (warning_ratio - margin_rate) * occur_balance, rounded to two decimals. A null or
	 * empty field counts as 0, so a missing occur_balance yields 0. The result is negative when
	 * margin_rate is above warning_ratio, and a non-numeric field throws NumberFormatException.
	 * Example: 1.5, 1.3 and 10000 give 0.2 * 10000 = 2000.00.
	 */
	double computeNeedingValue(ContractInfo contract) {
		double oldTotalMoney = 0.0;
		double warnValue;
		if (contract.getWarning_ratio() != null
				&& !"".equals(contract.getWarning_ratio())) {
			warnValue = Double.parseDouble(contract.getWarning_ratio());
		} else {
			warnValue = 0.0;
		}
		double marginValue;
		if (contract.getMargin_rate() != null
				&& !"".equals(contract.getMargin_rate())) {
			marginValue = Double.parseDouble(contract.getMargin_rate());
		} else {
			marginValue = 0.0;
		}
		if (contract.getOccur_balance() != null
				&& !"".equals(contract.getOccur_balance())) {
			oldTotalMoney = Double.parseDouble(contract.getOccur_balance());
		}
		// Scaling by 100, rounding to a long and dividing by 100.0 keeps two decimals and absorbs
		// double error, such as 1.5 - 1.3 giving 0.19999999999999996.
		double needingValue = Math
				.round((warnValue - marginValue) * oldTotalMoney * 100.0) / 100.0;
		
		Logger2.logDebug("ContractAddAdapter", "marginValue - warnValue=" + (warnValue - marginValue) + "|"+oldTotalMoney);
		Logger2.logDebug("ContractAddAdapter", "needingValue" + needingValue);
		return needingValue;
	}
	
}
