/*
 * Watches the ThreeEntrust code field. At exactly six characters the text becomes owner.code and a
 * price query is sent. At any other length market and priceEdited are reset, et2, et4, et6 and et7
 * are emptied and the label gets the code caption.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;

class ThreeEntrustCodeWatcher implements TextWatcher
{
	final ThreeEntrust owner;
	
	ThreeEntrustCodeWatcher(ThreeEntrust entrust)
	{
		this.owner = entrust;
	}
	
	@Override
	public void afterTextChanged(Editable arg0)
	{

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
	{

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
	{
		int len = arg0.length();
        // Example: typing the sixth digit sends one query; typing a seventh character or deleting
        // one clears the fields again.
        if (len == 6)
        {
        	owner.code = arg0.toString();
        	owner.sendQueryPrice();
        } else
        {
        	owner.market = null;
        	owner.priceEdited = false;
        	owner.et2.setText("");
        	owner.tv_CodeName.setText("证券代码");
        	owner.et4.setText("");
        	owner.et6.setText("");
        	owner.et7.setText("");
        }
	}
	
}
