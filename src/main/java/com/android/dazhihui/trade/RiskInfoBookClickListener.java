/*
 * Opens one RiskInfo document on click; the position fixed at construction selects which
 * mDocuments entry goes to clickBook.
 */
package com.android.dazhihui.trade;

import android.view.View;

class RiskInfoBookClickListener implements View.OnClickListener
{
	final RiskInfo owner;
	
	private final int position;
	
	RiskInfoBookClickListener(RiskInfo info, int position)
	{
		this.owner = info;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		owner.clickBook(owner.mDocuments.get(position));
	}
	
}
