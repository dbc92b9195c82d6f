/*
 * Dialog button that calls sendSequelTable_Ex on the owning SequelTable when pressed.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class SequelTableExListener implements DialogInterface.OnClickListener
{
	final SequelTable owner;
	
	SequelTableExListener(SequelTable sequel)
	{
		this.owner = sequel;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		owner.sendSequelTable_Ex();
	}
	
}
