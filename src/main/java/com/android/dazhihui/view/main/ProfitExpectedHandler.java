/*
 * Handler for ProfitExpectedFragment that passes each message's what code to
 * mPullDownView.complete. It does nothing while the pull-down view is null.
 */
package com.android.dazhihui.view.main;

import android.os.Handler;
import android.os.Message;

class ProfitExpectedHandler extends Handler {
    
    final ProfitExpectedFragment fragment;
    
    ProfitExpectedHandler(ProfitExpectedFragment paramProfitExpectedFragment) {
        this.fragment = paramProfitExpectedFragment;
    }

	@Override
	public void handleMessage(Message msg) {
		if (fragment.mPullDownView != null)
			fragment.mPullDownView.complete(msg.what);
	}
}
