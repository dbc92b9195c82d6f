/*
 * Dialog button handler for RepurchaseTable with an empty callback, so pressing the button runs no
 * code of its own.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class RepurchaseTableClickListener implements DialogInterface.OnClickListener
{
	final RepurchaseTable owner;
	
	RepurchaseTableClickListener(RepurchaseTable repurchase)
	{
		this.owner = repurchase;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{

	}
	
}
