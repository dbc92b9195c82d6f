/*
 * Main-thread handler that applies data loaded into mHomePageData to the home screen, each
 * msg.what refreshing one adapter or layout part from its matching getter. It holds the fragment
 * weakly and ignores messages once the fragment is gone.
 */
package com.android.dazhihui.view.mainstub;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Map;

class HomeMessageHandler extends Handler {

	WeakReference<HomeFragment> fragmentRef;

	public HomeMessageHandler(HomeFragment fragment){
		this.fragmentRef = new WeakReference<HomeFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		if (this.fragmentRef.get() == null ) {
			return ;
		}
		HomeFragment fragment = this.fragmentRef.get();
		switch (msg.what) {
		/**
		 * 当彩票的数据加载完成，交由主线程重新展现，对界面进行更新
		 */
		case 1:
			Map<String, Integer> map = fragment.mHomePageData.getUInfoZhb();
			boolean isShowLogView = fragment.getIsShowLogView();
			fragment.mHomePageLayout.setLotteryData(map, isShowLogView);
			break;

		case 5:
			fragment.mFreeAdapter.refresh(fragment.mHomePageData.getFreeMap());
			fragment.mHomePageLayout.changeHomeLayout();
			break;

		case 2:
			fragment.mLaterAdapter.refresh(fragment.mHomePageData.getLaterList());
			fragment.mLaterAdapter.notifyDataSetChanged();
			break;

		case 3:
			fragment.mDynamicAdapter.refresh(fragment.mHomePageData.getDynamicList());
			fragment.mHomePageLayout.hideFooter();
			fragment.mDynamicAdapter.notifyDataSetChanged();
			break;

		// Redraws both stock lists without loading new data into them.
		case 6:
			fragment.mFreeAdapter.notifyDataSetChanged();
			fragment.mLaterAdapter.notifyDataSetChanged();
			break;

		/**
		 * 令牌发送
		 */
		case 7:
			//判断tokenKey是否为1
			if(1 == fragment.mHomePageData.getTokenSendKey()){
				if(fragment.advTokenUrl!=null){
					fragment.dealUrl(fragment.advTokenUrl);
				}
			}
			break;
		}
	}
}
