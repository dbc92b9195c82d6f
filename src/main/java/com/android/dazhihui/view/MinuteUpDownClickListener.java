/*
 * Opens a new minute screen for a stock tapped in the up-down view, passing its code and name as
 * extras. It then removes this fragment's auto requests from the shared network thread.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.widget.UpDownView;

class MinuteUpDownClickListener implements UpDownView.OnClickListener {
	final MinuteFragment fragment;

	MinuteUpDownClickListener(MinuteFragment minutefragment) {

		fragment = minutefragment;
	}

	@Override
	public void onclick(String s, String s1) {
		Bundle bundle1 = new Bundle();
		bundle1.putString("code", s);
		bundle1.putString("name", s1);
		Intent intent = new Intent(fragment.mWManager, MinuteScreen.class);
		intent.putExtras(bundle1);
		fragment.startActivity(intent);
		// The removal runs after startActivity and uses this fragment's screen id.
		BaseThread.getInstance().getNetWork().delAutoRequest(fragment.getScreenId());
	}
}
