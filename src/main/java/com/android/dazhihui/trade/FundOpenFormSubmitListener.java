/*
 * Checks the open-account form field by field and shows the toast for the first gap. Only when all
 * checks pass does it show toast 6 and send the form.
 */
package com.android.dazhihui.trade;

import android.view.View;

class FundOpenFormSubmitListener implements View.OnClickListener
{
	final FundOpenForm form;

	FundOpenFormSubmitListener(FundOpenForm form)
	{
		this.form = form;
	}

	public void onClick(View view)
	{
		// The account field is required only when spinnerId is not 0. Toasts 3 and 5 are not used
		// here.
		if (form.spinnerId != 0
				&& form.bf_account.getText().toString().length() == 0)
			form.showToast(0);
		else if (form.bf_address.getText().toString().length() == 0)
			form.showToast(1);
		else if (form.bf_code.getText().toString().length() == 0)
			form.showToast(2);
		else if (form.bf_telphone.getText().toString().length() == 0)
			form.showToast(4);
		else
		{
			form.showToast(6);
			form.sendFundOpenForm();
		}
	}
}
