/*
 * Stores the selected spinner position in owner.spinnerId, which the query click uses to pick a
 * lookType entry; clearing the selection leaves the old value.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class ThreeMarketLookSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final ThreeMarketLook owner;
	
	ThreeMarketLookSpinnerListener(ThreeMarketLook look)
	{
		this.owner = look;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		owner.spinnerId = arg2;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{

	}
	
}
