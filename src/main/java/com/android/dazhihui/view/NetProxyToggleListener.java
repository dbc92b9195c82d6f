/*
 * Flips the network screen's proxy flag on each click and keeps the checkbox and the proxy address
 * and port fields in step: fields visible when the flag is set, removed from layout when not.
 */
package com.android.dazhihui.view;

import android.view.View;

class NetProxyToggleListener implements View.OnClickListener {

	final NetSelectScreen screen;

	NetProxyToggleListener(NetSelectScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View view) {
		// The flag on the screen is the source of truth; the checkbox is set from it.
		this.screen.isChecked = !this.screen.isChecked;
		this.screen.cb.setChecked(this.screen.isChecked);
		if (this.screen.isChecked) {
			this.screen.etProxy.setVisibility(View.VISIBLE);
			this.screen.etPort.setVisibility(View.VISIBLE);
		} else {
			this.screen.etProxy.setVisibility(View.GONE);
			this.screen.etPort.setVisibility(View.GONE);
		}
	}

}
