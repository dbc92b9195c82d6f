/*
 * Dialog button listener that opens ModifyPhoneNumberActivity from the stored context with
 * intent_modify set to 1, then applies the shared exit animations. The context must be an Activity
 * for that cast to work.
 */
package com.pribevik.weirongzi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pribevik.weirongzi.activity.ModifyPhoneNumberActivity;

class ModifyPhoneClickListener implements DialogInterface.OnClickListener {
	private final Context context;

	ModifyPhoneClickListener(FinancingCheckCallback callback, Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(context, ModifyPhoneNumberActivity.class);
		intent.putExtra("intent_modify", 1);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(AnimRes.animExit,
				AnimRes.animExitBack);
	}
}
