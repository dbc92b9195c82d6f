/*
 * Runs on the manager's handler thread, stores the dynamic result on the manager first, then sends
 * message 3 so the handler finds it set.
 */
package com.android.dazhihui.model;

import com.android.dazhihui.vo.DynamicResultVo;

class DynamicResultPoster implements Runnable {

	DynamicResultPoster(DynamicCacheCallback aCallback, DynamicResultVo aVo) {
		callback = aCallback;
		vo = aVo;
	}

	@Override
	public void run() {
		callback.manager.mDynamicResult = vo;
		callback.manager.mHandler.sendEmptyMessage(3);
	}

	private final DynamicResultVo vo;
	final DynamicCacheCallback callback;
}
