/*
 * Pages through the balance cards prebuilt in MarginMenuGeneral.mViewList. instantiateItem fills a
 * card's labels from TradeMenuGeneral's per-position tables and the balance record for that
 * position's currency, then adds the card. destroyItem removes the card again. The page key and
 * the view are the same object.
 */
package com.android.dazhihui.trade;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.trade.datamodel.ResponseCapitalBalanceListData;
import com.android.dazhihui.trade.datamodel.ResponseCapitalBalanceListItemData;
import com.obravan.dazhihui.R;

class MarginMenuPagerAdapter extends PagerAdapter {
	final MarginMenuGeneral general;
	/**
	 * When this is null, every card shows dashes.
	 */
	private final ResponseCapitalBalanceListData data;
	MarginMenuPagerAdapter(MarginMenuGeneral general,
			ResponseCapitalBalanceListData data) {
		super();
		this.general = general;
		this.data = data;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(general.mViewList.get(position));
	}

	@Override
	public int getCount() {
		return this.general.mViewList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// The default keeps pages where they are, so existing cards are only refilled when they
		// are instantiated again.
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout linearLayout = this.general.mViewList
				.get(position);
		TextView tv_top = (TextView) linearLayout
				.findViewById(R.id.tv_finance_type_top);
		TextView tv_totalAssets = (TextView) linearLayout
				.findViewById(R.id.tv_total_assets);
		TextView tv_available = (TextView) linearLayout
				.findViewById(R.id.tv_available);
		TextView tv_desirable = (TextView) linearLayout
				.findViewById(R.id.tv_desirable);
		TextView tv_StockValue = (TextView) linearLayout
				.findViewById(R.id.tv_stock_value);
		TextView tv_bottom = (TextView) linearLayout
				.findViewById(R.id.tv_finance_type_bottom);

		// FUND_TYPE and VIEW_TO_CURRENCY_TYPE are indexed by page position. Both must be at least
		// as long as mViewList.
		tv_top.setText(TradeMenuGeneral.FUND_TYPE[position] + "总资产");
		tv_bottom.setText(TradeMenuGeneral.FUND_TYPE[position]);

		int currencyType = TradeMenuGeneral.VIEW_TO_CURRENCY_TYPE[position];
		if (this.data == null) {
			tv_StockValue.setText("--");
			tv_totalAssets.setText("--");
			tv_available.setText("--");
			tv_desirable.setText("--");
		} else {
			ResponseCapitalBalanceListItemData item = data.GetData(currencyType);
			// If there is no item for this currency, the labels keep their previous text, because
			// the same view objects come back on every call.
			if (item != null) {
				tv_StockValue.setText(item.StockValue);
				tv_totalAssets.setText(item.TotalAssets);
				tv_available.setText(item.Available);
				tv_desirable.setText(item.Desirable);
			}
		}

		// Index 0 inserts the card first among the container's children.
		container.addView(this.general.mViewList.get(position), 0);

		return this.general.mViewList.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The page key and the view are one instance, so an identity check is enough.
		return arg0 == arg1;
	}

}
