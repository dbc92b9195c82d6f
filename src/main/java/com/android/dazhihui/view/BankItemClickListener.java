/*
 * Applies a bank picked from the popup list to the owning screen: its name goes into khhEd, its
 * code into bankCode, and then bankPopupWindow closes.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.vo.ProvinceCityVo;

import java.util.List;

class BankItemClickListener implements AdapterView.OnItemClickListener
{
	final BoundBankCardHandler outer;
	/**
	 * Each element must be a ProvinceCityVo, and its position must match the clicked row.
	 */
	private final List list;

	BankItemClickListener(BoundBankCardHandler boundBankCardHandler, List bankList) {
		outer = boundBankCardHandler;
		list = bankList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		outer.screen.khhEd.setText(((ProvinceCityVo) list.get(position)).getBankName());
		outer.screen.bankCode = ((ProvinceCityVo) list.get(position)).getBankCode();
		outer.screen.bankPopupWindow.dismiss();
	}
}
