package com.android.dazhihui.view.base;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;

import com.android.dazhihui.net.NetResponse;
import com.obravan.dazhihui.R;

/**
 * Page fragment of the paged screens (trade tabs, login, message centre). The hosting screen tells
 * it when its page is shown or hidden and when it should reload; subclasses override the hooks they
 * need. Messages are shown in a dialog over the host activity.
 */
public class FeedbackFragment extends Fragment {

	/** Its page became the current page of the pager. */
	public void onPageShown() {
	}

	/** Its page stopped being the current page. */
	public void onPageHidden() {
	}

	/** Its tab was selected. */
	public void onShow() {
	}

	/** The host asks the page to reload its data. */
	public void refreshData() {
	}

	/** The fragment was shown in its host. */
	public void onFragmentShow() {
	}

	/** The fragment was hidden in its host. */
	public void onFragmentHide() {
	}

	/** A reply the host passes on to the page. */
	public void onNetEvent(NetResponse response) {
	}

	/**
	 * The host's back key: a page that uses it (e.g. to close its keyboard) returns false, true
	 * lets the host go back.
	 */
	public boolean onBackPressed() {
		return true;
	}

	/** Same as onBackPressed, under the name other hosts call. */
	public boolean handleBackPress() {
		return onBackPressed();
	}

	/** Shows msg in a dialog with a confirm button; nothing while detached. */
	public void showMessage(String msg) {
		if (getActivity() == null) return;
		new AlertDialog.Builder(getActivity()).setMessage(msg)
				.setPositiveButton(getString(R.string.confirm), null).show();
	}

	/** Like showMessage, titled as a system notice. */
	public void showErrorMessage(String msg) {
		if (getActivity() == null) return;
		new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.sys_tips)).setMessage(msg)
				.setPositiveButton(getString(R.string.confirm), null).show();
	}
}
