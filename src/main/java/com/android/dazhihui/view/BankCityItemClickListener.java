/*
 * Handles a tap in the bank-card popup's province list. It writes the chosen province name into
 * the handler's screen, takes that province's cities as the city list, and closes the popup.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.vo.ProvinceCityVo;

import java.util.ArrayList;
import java.util.List;

class BankCityItemClickListener implements AdapterView.OnItemClickListener {

	@SuppressWarnings("rawtypes")
	private final List provinces;
	final BoundBankCardHandler owner;

	@SuppressWarnings("rawtypes")
	BankCityItemClickListener(BoundBankCardHandler boundbankcardhandler, List list) {

		owner = boundbankcardhandler;
		provinces = list;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
		owner.screen.mCityList = new ArrayList();
		owner.screen.provinceEd.setText(((ProvinceCityVo) provinces.get(position)).getProvince());
		// The city list comes from the same element as the province text above, so later city
		// choices match the province shown.
		owner.screen.mCityList = ((ProvinceCityVo) provinces.get(position)).getCityList();
		owner.screen.bankPopupWindow.dismiss();
	}
}
