/*
 * Dialog cancel handler for ThbQueryScreen whose callback is empty, so cancelling runs no code.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ThbQueryScreenCancelListener implements DialogInterface.OnCancelListener
{
	final ThbQueryScreen owner;
	
	ThbQueryScreenCancelListener(ThbQueryScreen query)
	{
		this.owner = query;
	}
	
	@Override
	public void onCancel(DialogInterface arg0)
	{

	}
	
}
