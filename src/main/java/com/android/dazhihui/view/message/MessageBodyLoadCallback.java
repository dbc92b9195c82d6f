package com.android.dazhihui.view.message;

import com.pribevik.supportlib.loader.ContentLoader;

/** The body of a JSON message kept on the server, shown once loaded; a failed load shows nothing. */
class MessageBodyLoadCallback implements ContentLoader.Callback {
	final MessageCenterDetailFragment fragment;

	MessageBodyLoadCallback(MessageCenterDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoaded(String content) {
		if (content != null && content.length() > 0 && fragment.isAdded()) {
			fragment.loadJsonBody(content);
		}
	}

	@Override
	public void onFailed(String error) {
	}
}
