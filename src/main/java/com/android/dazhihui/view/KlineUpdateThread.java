/*
 * Loop that requests a K-line refresh while fragment.mUpdateing stays true, waiting on the
 * fragment's monitor between rounds. After each wait of up to Globe.TIME_KLINE seconds, it posts
 * message 0 to mAutoUpdateHandler if the fragment is visible and its container shows page 1.
 * Otherwise it waits with no timeout until another thread notifies the fragment.
 */
package com.android.dazhihui.view;

import android.os.Message;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.Functions;

class KlineUpdateThread extends Thread {
	final KlineChartFragment fragment;
	KlineUpdateThread (KlineChartFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run(){
		for(;;){
			if (!fragment.mUpdateing) {
				return;
			}
			synchronized(fragment) {
				try {
					fragment.wait(Globe.TIME_KLINE * 1000);
				} catch (InterruptedException e) {
					Functions.Log(">>> KlineUpdator interrupted");
					e.printStackTrace();
				}
			}
			if (!fragment.mUpdateing) {
				break;
			}
			if(fragment.mIsVisibleToUser && fragment.mIsFragmentVisible	&& fragment.mContainer != null && fragment.mContainer.getCurrentItem() == 1) {
				Message msg = Message.obtain();
				msg.what = 0;
				fragment.mAutoUpdateHandler.sendMessage(msg);
			} else {
				synchronized(fragment) {
					try {
						fragment.wait();
					} catch (InterruptedException e) {
						Functions.Log(">>> KlineUpdator interrupted");
						e.printStackTrace();
					}
				}
			}
		}
	}
}
