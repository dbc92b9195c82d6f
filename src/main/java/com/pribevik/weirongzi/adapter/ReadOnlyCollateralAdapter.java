/*
 * Shows collateral rows without controls, each with the stock name, the allocated share count and
 * the allocated money, both cut to whole numbers. When colorEnabled is set, the money text is
 * tinted with the highlight color.
 */
package com.pribevik.weirongzi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribevik.weirongzi.ColorRes;
import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.model.CollateralInfo;

import java.util.ArrayList;
import java.util.List;

public class ReadOnlyCollateralAdapter extends BaseAdapter {
	/**
	 * Set only by the three-argument constructor; getView reads it only when colorEnabled is true,
	 * which the two-argument constructor leaves false.
	 */
	Context context;
	private List<CollateralInfo> collaterals;
	private LayoutInflater inflater;
	private boolean colorEnabled = false;

	public ReadOnlyCollateralAdapter(Context context,
			List<CollateralInfo> collaterals) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (collaterals != null) {
			this.collaterals = collaterals;
		} else {
			this.collaterals = new ArrayList<CollateralInfo>();
		}
	}
	
	public ReadOnlyCollateralAdapter(Context context,
			List<CollateralInfo> collaterals, boolean colorEnabled) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (collaterals != null) {
			this.collaterals = collaterals;
		} else {
			this.collaterals = new ArrayList<CollateralInfo>();
		}
		
		this.context = context;
		this.colorEnabled = colorEnabled;
	}

	public CollateralInfo getCollateral(int position) {
		return collaterals.get(position);
	}

	/**
	 * 设置担保品数据
	 * 
	 * @param collaterals
	 */
	public void setCollaterals(List<CollateralInfo> collaterals) {
		// A null or empty argument clears the list already held instead of replacing it, and that
		// is the same list object the caller passed in earlier.
		if (collaterals != null && collaterals.size() > 0) {
			this.collaterals = collaterals;
			notifyDataSetChanged();
		} else {
			this.collaterals.clear();
			notifyDataSetChanged();
		}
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
		ReadOnlyViewHolder holder;
		// Views are inflated once and reused through the tag, so the text below is set on every
		// bind.
		if (contentView == null) {
			contentView = inflater.inflate(LayoutRes.item_read_only_collateral,
					null);
			holder = new ReadOnlyViewHolder(this);
			holder.stockNameText = (TextView) contentView
					.findViewById(IdRes.textCollateralStockName);
			holder.numText = (TextView) contentView
					.findViewById(IdRes.textCollateralShare);
			holder.moneyText = (TextView) contentView
					.findViewById(IdRes.textCollateralMoney);
			contentView.setTag(holder);
		} else {
			holder = (ReadOnlyViewHolder) contentView.getTag();
		}

		// The color is set on a bind only when enabled, and is not changed otherwise.
		if (colorEnabled) {
			holder.moneyText.setTextColor(context.getResources().getColor(ColorRes.highlight));
		}

		holder.stockNameText.setText(info.getStock_name());
		// The cast to int drops any fraction, so 1200.9 shows as 1200.
		holder.numText.setText((int) info.getDistribution_num() + "");
		holder.moneyText.setText((int) info.getDistribution_money() + "");
		return contentView;
	}
}
