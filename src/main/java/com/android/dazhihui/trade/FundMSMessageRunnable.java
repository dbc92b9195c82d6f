/*
 * Wraps one message string so that FundMS.showMessage can be called later, on whichever thread
 * runs it.
 */
package com.android.dazhihui.trade;

class FundMSMessageRunnable implements Runnable
{
	private final String message;
	final FundMS ms;

	FundMSMessageRunnable(FundMS ms, String message)
	{
		this.ms = ms;
		this.message = message;
	}

	public void run()
	{
		ms.showMessage(message);
	}
}
