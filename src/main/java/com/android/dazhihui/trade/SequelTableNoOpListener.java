/*
 * Dialog button for SequelTable with an empty callback, so pressing it runs no code.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class SequelTableNoOpListener implements DialogInterface.OnClickListener
{
	final SequelTable owner;
	
	SequelTableNoOpListener(SequelTable sequel)
	{
		this.owner = sequel;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{

	}
	
}
