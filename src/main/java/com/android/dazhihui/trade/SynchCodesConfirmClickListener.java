/*
 * A click opens a ConfirmDialog showing owner.tipToConfirm, the prompt last set by the sync mode
 * spinner.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.ConfirmDialog;

class SynchCodesConfirmClickListener implements View.OnClickListener
{
	final SynchCodes owner;
	
	SynchCodesConfirmClickListener(SynchCodes codes)
	{
		this.owner = codes;
	}
	
	@Override
	public void onClick(View v)
	{
		@SuppressWarnings("unused")
		ConfirmDialog dig = new ConfirmDialog(owner, owner.screenId, owner.tipToConfirm);
	}
	
}
