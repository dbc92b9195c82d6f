/*
 * A cancel listener bound to a FundCancellation screen; its onCancel is empty, so cancelling runs
 * nothing here.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class FundCancellationCancelListener implements DialogInterface.OnCancelListener
{
	final FundCancellation cancellation;

	FundCancellationCancelListener(FundCancellation cancellation)
	{
		this.cancellation = cancellation;
	}

	public void onCancel(DialogInterface dialog)
	{

	}
}
