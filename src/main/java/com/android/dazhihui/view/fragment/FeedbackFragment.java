package com.android.dazhihui.view.fragment;

import com.android.dazhihui.net.NetResponse;

/**
 * Page fragment of the trade screens that route replies by request id: the host hands each reply
 * whose request id equals getRequestId() to handleResponse.
 */
public class FeedbackFragment extends com.android.dazhihui.view.base.FeedbackFragment {
	/** Id the page gives its requests; replies carrying it are routed here. */
	protected int requestId;

	public int getRequestId() {
		return requestId;
	}

	/** A reply to this page's request. */
	public void handleResponse(NetResponse response) {
	}

	/** The host asks the page to reload (e.g. its tab was selected again). */
	public void refresh() {
	}

	/** The host's periodic update tick, passed to the page on screen. */
	public void onUpdate() {
	}
}
