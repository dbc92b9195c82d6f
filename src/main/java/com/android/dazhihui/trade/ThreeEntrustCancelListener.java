/*
 * Dialog button for ThreeEntrust whose callback is empty, so pressing it runs no code.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ThreeEntrustCancelListener implements DialogInterface.OnClickListener
{
	final ThreeEntrust owner;
	
	ThreeEntrustCancelListener(ThreeEntrust entrust)
	{
		this.owner = entrust;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{

	}
	
}
