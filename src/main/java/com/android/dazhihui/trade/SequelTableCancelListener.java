/*
 * Dialog cancel handler for SequelTable whose callback is empty, so cancelling runs no code.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class SequelTableCancelListener implements DialogInterface.OnCancelListener
{
	final SequelTable owner;
	
	SequelTableCancelListener(SequelTable sequel)
	{
		this.owner = sequel;
	}
	
	@Override
	public void onCancel(DialogInterface arg0)
	{

	}
	
}
