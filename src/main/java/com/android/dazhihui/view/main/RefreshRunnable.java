/*
 * Refreshes whichever right-menu tab is showing (index 0 or 1), then schedules the fragment's
 * mRefreshRunnable again after 30000 ms.
 */
package com.android.dazhihui.view.main;

class RefreshRunnable implements Runnable{
	final HomeRightFragment fragment;

	RefreshRunnable(HomeRightFragment homerightfragment){
		fragment = homerightfragment;
	}

	@Override
	public void run(){
		if( fragment.mRightMenu.getCurrentIndex()==0){
			fragment.requestPzjk();
		}else if(fragment.mRightMenu.getCurrentIndex()==1){
			fragment.requestGzdList1();
		}
		fragment.mHandler.postDelayed(fragment.mRefreshRunnable, 30000L);
	}
}
