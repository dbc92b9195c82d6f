/*
 * Fills the bank-card screen's city field when a row of its city popup list is tapped, taking the
 * name and two codes from the same position in screen.mCityList, then closes the popup.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {

	final BoundBankCardHandler boundBankCardHandler;

	CityItemClickListener(BoundBankCardHandler owner) {
		this.boundBankCardHandler = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
		// position indexes mCityList directly, so the popup's rows must follow that list's order.
		this.boundBankCardHandler.screen.cityEd.setText(this.boundBankCardHandler.screen.mCityList.get(position).getcName());
		this.boundBankCardHandler.screen.provinceCode = this.boundBankCardHandler.screen.mCityList.get(position).getCode();
		this.boundBankCardHandler.screen.cityCode = this.boundBankCardHandler.screen.mCityList.get(position).getCityCode();
		this.boundBankCardHandler.screen.bankPopupWindow.dismiss();

	}

}
