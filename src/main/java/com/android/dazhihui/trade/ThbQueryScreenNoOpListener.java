/*
 * Dialog button for ThbQueryScreen with an empty callback, so pressing it runs no code.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class ThbQueryScreenNoOpListener implements DialogInterface.OnClickListener
{
	final ThbQueryScreen owner;
	
	ThbQueryScreenNoOpListener(ThbQueryScreen query)
	{
		this.owner = query;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{

	}
	
}
