/*
 * Checks a fund transfer request and opens a ConfirmDialog with the outgoing code and name, the
 * incoming code and name, and the share amount.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.ConfirmDialog;

class FundTransferConfirmListener implements View.OnClickListener
{
	final FundTransfer transfer;

	FundTransferConfirmListener(FundTransfer transfer)
	{
		this.transfer = transfer;
	}

	public void onClick(View view)
	{
		String strOut = transfer.outcode.getText().toString();
		String strIn = transfer.incode.getText().toString();
		String change = transfer.changeshare.getText().toString();
		// Checking stops at the first failure. Toasts 0 and 1 mean an empty or non-six-character
		// outgoing code, toasts 2 and 3 the same for the incoming code, and toast 4 an empty share
		// amount.
		if (strOut.length() == 0)
			transfer.showToast(0);
		else if (strOut.length() != 6)
			transfer.showToast(1);
		else if (strIn.length() == 0)
			transfer.showToast(2);
		else if (strIn.length() != 6)
			transfer.showToast(3);
		else if (change.length() == 0)
			transfer.showToast(4);
		else
			new ConfirmDialog(transfer, transfer.screenId,
					transfer.outcode.getText().toString(),
					transfer.outfund.getText().toString(), transfer.incode
							.getText().toString(), transfer.infund.getText()
							.toString(), transfer.changeshare.getText()
							.toString());
	}
}
