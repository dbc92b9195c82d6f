/*
 * Opens MinuteScreen for a tapped HS grid cell after copying every item of the fragment's
 * mGridItemList, in order, into Globe.stockVos, so the tap position indexes the matching StockVo
 * there; the position is also saved in Globe.stockCodeArrayIndex.
 */
package com.android.dazhihui.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.vo.MainStockVo;

class HSMarketItemClickListener implements AdapterView.OnItemClickListener {

    final NewHSMarketFragment fragment;

	HSMarketItemClickListener(NewHSMarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view,
			int stockCodeArrayIndex, long id) {
		// Cleared first so no stocks from an earlier tap remain; an empty grid leaves the list
		// empty and starts nothing.
		Globe.stockVos.clear();
		if (this.fragment.mGridItemList != null && this.fragment.mGridItemList.size() > 0) {
			for (int index = 0; index < this.fragment.mGridItemList.size(); index++) {
				Globe.stockVos.add(new StockVo(((MainStockVo) this.fragment.mGridItemList.get(index)).getStockName(),
						((MainStockVo) this.fragment.mGridItemList.get(index)).getStockCode(), ((MainStockVo) this.fragment.mGridItemList.get(index)).getType(),((MainStockVo) this.fragment.mGridItemList.get(index)).isLoanable()));
			}
			Globe.stockCodeArrayIndex = stockCodeArrayIndex;
			Bundle bundle = new Bundle();
			// For a tap at position 0 the first grid stock is put under the stock_vo key for the
			// next screen.
			bundle.putParcelable("stock_vo", Globe.stockVos
					.get(stockCodeArrayIndex));
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(this.fragment.getActivity(), MinuteScreen.class);
			this.fragment.startActivity(intent);
		}
	};
}
