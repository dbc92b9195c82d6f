/*
 * Relays an alarm broadcast to a service: when the action equals the expert fragment's alarm
 * action, it starts the fragment's service action with the incoming extras copied across, and
 * ignores every other action.
 */
package com.android.dazhihui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.dazhihui.view.main.LdbAskTheExpertFragment;

/**
 * 按时监听
 */
public class AlarmRecivers extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (LdbAskTheExpertFragment.MT_ACTION.equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			System.out.println("************" + bundle.get("message"));
			Intent intent1 = new Intent(LdbAskTheExpertFragment.MT_SERVER);
			intent1.putExtras(bundle);
			context.startService(intent1);
		}
	}
}
