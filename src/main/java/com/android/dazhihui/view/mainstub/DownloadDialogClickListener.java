/*
 * Dialog button handler that starts a download of its stored URL and then calls the fragment's
 * exitNow.
 */
package com.android.dazhihui.view.mainstub;

import android.content.DialogInterface;

class DownloadDialogClickListener implements DialogInterface.OnClickListener {
	final HomeFragment fragment;
	private final String url;

	DownloadDialogClickListener(HomeFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.startActivityToDownload(url);
		fragment.exitNow();
	}
}
