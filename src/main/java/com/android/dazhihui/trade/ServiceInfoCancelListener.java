/*
 * Cancel button of the customer service call dialog; its callback is empty, so declining runs no
 * code.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ServiceInfoCancelListener implements DialogInterface.OnClickListener
{
	final ServiceInfoCallClickListener owner;
	
	ServiceInfoCancelListener(ServiceInfoCallClickListener info)
	{
		this.owner = info;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{

	}
	
}
