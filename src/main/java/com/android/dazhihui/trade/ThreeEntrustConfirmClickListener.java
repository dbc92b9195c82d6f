/*
 * Checks ThreeEntrust input before confirming: any empty et1, et2 or et3 gives toast 0, an et1 not
 * six characters long gives toast 1, and otherwise isConfirm runs.
 */
package com.android.dazhihui.trade;

import android.view.View;

class ThreeEntrustConfirmClickListener implements View.OnClickListener
{
	final ThreeEntrust owner;
	
	ThreeEntrustConfirmClickListener(ThreeEntrust entrust)
	{
		this.owner = entrust;
	}
	
	@Override
	public void onClick(View v)
	{
		// The empty check comes first, so an empty et1 yields toast 0 rather than toast 1.
		if (owner.et1.getText().length() == 0 || owner.et2.getText().length() == 0 || owner.et3.getText().length() == 0)
		{
			owner.showToast(0);
		} else if (owner.et1.getText().length() != 6)
		{
			owner.showToast(1);
		} else
		{
			owner.isConfirm();
		}
	}
	
}
