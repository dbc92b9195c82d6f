/*
 * Confirm button of the ThreeEntrust order dialog: it shows toast 2 and then calls sendEntrust.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ThreeEntrustOkListener implements DialogInterface.OnClickListener
{
	final ThreeEntrust owner;
	
	ThreeEntrustOkListener(ThreeEntrust entrust)
	{
		this.owner = entrust;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		owner.showToast(2);
		owner.sendEntrust();
	}
	
}
