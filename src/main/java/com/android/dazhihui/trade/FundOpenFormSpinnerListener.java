/*
 * Ties the account field to the spinner. Position 0 fills it with "无需填写" and moves the cursor to
 * its end; any other position empties it for input.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class FundOpenFormSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final FundOpenForm form;

	FundOpenFormSpinnerListener(FundOpenForm form)
	{
		this.form = form;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id)
	{
		// The submit listener reads spinnerId to decide whether the account field is required.
		form.spinnerId = position;
		System.out.println("arg2 " + position);
		// 无需填写控制
		if (form.spinnerId == 0)
		{
			form.bf_account.setText("无需填写");
			form.bf_account.setSelection(form.bf_account.getText().length());
		}
		else
			form.bf_account.setText("");
	}

	public void onNothingSelected(AdapterView<?> parent)
	{

	}
}
