package com.android.dazhihui.view.main;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.android.dazhihui.net.NetResponse;

/**
 * Base of the home page's web/native pages. A page is told when it is shown or hidden (fragment
 * hidden state), gets the replies meant for it through handleResponse and reloads on refresh.
 */
public class BaseFragment extends Fragment {

	/** The page became visible. */
	public void onShow() {
	}

	/** The page was hidden. */
	public void onHide() {
	}

	/** A reply to one of this page's requests. */
	public void handleResponse(NetResponse response) {
	}

	/** Reload the page's data. */
	public void refresh() {
	}

	/** The activity the page is shown in; null while detached. */
	public Activity getHostActivity() {
		return getActivity();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			onHide();
		} else {
			onShow();
		}
	}
}
