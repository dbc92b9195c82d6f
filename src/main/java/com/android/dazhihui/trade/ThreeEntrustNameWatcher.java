/*
 * Watches a ThreeEntrust text field. At exactly six characters the text is stored as owner.code
 * and sendQueryPrice runs. At any other length market becomes null, priceEdited false, et2 and et4
 * through et7 are emptied and the label is reset.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;

class ThreeEntrustNameWatcher implements TextWatcher
{
	final ThreeEntrust owner;
	
	ThreeEntrustNameWatcher(ThreeEntrust entrust)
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
        if (len == 6)
        {
        	owner.code = arg0.toString();
        	owner.sendQueryPrice();
        } else
        {
        	owner.market = null;
        	owner.priceEdited = false;
        	owner.et2.setText("");
        	// Unlike ThreeEntrustCodeWatcher, this one puts the name caption on tv_CodeName and
        	// also clears et5.
        	owner.tv_CodeName.setText("证券名称");
        	owner.et4.setText("");
        	owner.et5.setText("");
        	owner.et6.setText("");
        	owner.et7.setText("");
        	
        }
	}
	
}
