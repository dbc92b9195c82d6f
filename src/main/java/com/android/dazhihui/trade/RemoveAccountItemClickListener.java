/*
 * Handles a tap on a RemoveAccount list row by marking it selected, storing its index in
 * removeIndex and opening a ConfirmDialog that names that account.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.ConfirmDialog;

class RemoveAccountItemClickListener implements AdapterView.OnItemClickListener
{
	final RemoveAccount owner;
	
	RemoveAccountItemClickListener(RemoveAccount remove)
	{
		this.owner = remove;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		// An empty items1 list means there is nothing to remove, so taps are ignored.
		if (owner.items1.size() == 0)
		{
			return;
		}
		
		owner.adapter.setSelectPosition(arg2);
		owner.adapter.notifyDataSetInvalidated();
		owner.removeIndex = arg2;
		// The dialog text is column 1 of the TRADE_ACCOUNTS row at the tapped index, so that array
		// has to line up with list positions.
		new ConfirmDialog(owner, owner.screenId, Storage.TRADE_ACCOUNTS[owner.removeIndex][1]);
	}
	
}
