package com.android.dazhihui.view.message;

import android.app.Activity;

import com.android.dazhihui.util.AccountUtil;
import com.pribevik.supportlib.loader.ContentLoader;

/**
 * Once the user's nickname is known, the function the message asked for is opened with the
 * message's extras.
 */
class NrngNickNameCallback implements ContentLoader.Callback {
	final MessageCenterDetailFragment fragment;

	NrngNickNameCallback(MessageCenterDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoaded(String content) {
		Activity activity = fragment.getActivity();
		if (activity != null) {
			AccountUtil.openNrng(activity, fragment.extras);
		}
	}

	@Override
	public void onFailed(String error) {
	}
}
