/*
 * Receives a cached DynamicResultVo and posts a DynamicResultPoster to the home-page manager's
 * handler, so the result is stored on that handler's thread.
 */
package com.android.dazhihui.model;

import com.android.dazhihui.file.ICacheCallback;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.vo.DynamicResultVo;

class DynamicCacheCallback implements ICacheCallback {
	DynamicCacheCallback(HomePageDataManager aManager) {
		manager = aManager;
	}

	public void onDynamicResult(final DynamicResultVo vo) {
		Functions.Log(">>><<< mDynmic async loaded...");
		// A null result or a missing handler drops the data, and nothing is posted.
		if (vo != null && manager.mHandler != null) {
			manager.mHandler.post(new DynamicResultPoster(this, vo));
		}
	}

	@Override
	public void onCacheLoaded(Object data) {
		onDynamicResult((DynamicResultVo) data);
	}

	final HomePageDataManager manager;
}
