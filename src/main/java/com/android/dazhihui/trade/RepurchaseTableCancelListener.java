/*
 * Dialog cancel handler for RepurchaseTable whose callback is empty, so a cancel triggers no
 * action of its own.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class RepurchaseTableCancelListener implements DialogInterface.OnCancelListener
{
	final RepurchaseTable owner;
	
	RepurchaseTableCancelListener(RepurchaseTable repurchase)
	{
		this.owner = repurchase;
	}
	
	@Override
	public void onCancel(DialogInterface arg0)
	{

	}
	
}
