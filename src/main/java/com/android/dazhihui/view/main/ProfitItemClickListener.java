/*
 * Item click handler that rebuilds Globe.stockVos from every row of fragment.mData and records the
 * clicked position in Globe.stockCodeArrayIndex. It then opens MinuteScreen with the clicked
 * StockVo as the "stock_vo" parcelable extra.
 */
package com.android.dazhihui.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.view.MinuteScreen;

import java.util.HashMap;

/**
 * 业绩预告
 * 
 */
class ProfitItemClickListener implements AdapterView.OnItemClickListener {
    final ProfitExpectedFragment fragment;
    
    ProfitItemClickListener(ProfitExpectedFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clearing first keeps list indices equal to mData row indices, so position selects the
		// clicked row.
		Globe.stockVos.clear();
		for (int i = 0; i < fragment.mData.size(); i++) {
			// Each mData entry is read as a HashMap; its String values under Integer keys 0 and 1
			// become the first two StockVo arguments.
			Globe.stockVos
					.add(new StockVo(
							(String) ((HashMap) fragment.mData
									.get(i))
									.get(
											Integer
													.valueOf(0)),
							(String) ((HashMap) fragment.mData
									.get(i))
									.get(
											Integer
													.valueOf(1)),
							1, false));
		}
		Globe.stockCodeArrayIndex = position;
		Bundle bundle = new Bundle();
		bundle.putParcelable("stock_vo",
				Globe.stockVos.get(position));
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(fragment.getActivity(), MinuteScreen.class);
		fragment.startActivity(intent);
	}
}
