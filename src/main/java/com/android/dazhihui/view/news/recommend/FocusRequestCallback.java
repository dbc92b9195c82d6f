package com.android.dazhihui.view.news.recommend;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.request.NetworkCallback;

/**
 * Quote reply (2939/2940) of the focus stock, handed to the screen as a normal reply.
 */
class FocusRequestCallback extends NetworkCallback {
	final PresentFocusDetailActivity activity;

	FocusRequestCallback(PresentFocusDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onResult(NetResponse response) {
		activity.httpCompleted(response);
	}

	@Override
	protected void onError(Exception e) {
		activity.httpException(e);
	}
}
