package com.pribevik.weirongzi.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;

import com.pribevik.weirongzi.ColorRes;

class ModifyPhoneSuccessClickListener implements DialogInterface.OnClickListener {

	ModifyPhoneSuccessClickListener(final ModifyPhoneSuccessCallback my){
		this.my = my;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// These steps reset the form to read-only whatever the modify type is, with the edit icon
		// visible and the input no longer editable.
		my.my.submitButton.setClickable(true);
		my.my.submitButton.setBackgroundColor(my.my.getResources().getColor(ColorRes.colorAccent));
		my.my.countdownLayout.setVisibility(View.GONE);
		my.my.sendCodeButton.setVisibility(View.GONE);
		my.my.inputLayout.setVisibility(View.GONE);
		my.my.editIcon.setVisibility(View.VISIBLE);
		my.my.phoneInput.setInputType(InputType.TYPE_NULL);
		// Only with modify type 1 does the app reload the phone info, move to the loan record list
		// and close this screen.
		if (my.my.modifyType == 1) {
			my.my.loadPhoneInfo();
			my.my.startActivity(new Intent(my.my, LoanRecordListActivity.class));
			my.my.finish();
		}
	}

	final ModifyPhoneSuccessCallback my;
}
