package com.android.dazhihui.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.dazhihui.net.Network;
import com.obravan.dazhihui.analytics.dzh;

/**
 * Saves the network settings and leaves the screen. When type is 0, it starts the app's main
 * activity first.
 */
class NetSelectConfirmListener implements View.OnClickListener {

	final NetSelectScreen screen;

	NetSelectConfirmListener(NetSelectScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View view) {
		this.screen.rms.put("GPRS_CHOICE", this.screen.gprs);
		this.screen.rms.close();

		this.screen.rms.put("CONNCET_SUCCESS", 1);
		this.screen.rms.close();
		// Tests the choice selected on this screen. That value is copied into Network
		// only below, and only when type is 0.
		if (this.screen.gprs == 1) {
			String proxy = "";
			int port = 0;
			if (this.screen.isChecked) {
				proxy = this.screen.etProxy.getText().toString();

				if ((this.screen.etPort.getText() != null)
						&& (this.screen.etPort.getText().length() > 0)) {
					// A non-empty port must be numeric text, or Integer.parseInt throws.
					port = Integer.parseInt(this.screen.etPort.getText().toString());
				} else {
					// An empty port shows a short toast, and the screen stays open so the user
					// can correct it.
					Toast.makeText(this.screen,
							"\u8bf7\u6b63\u786e\u586b\u5165\u4ee3\u7406\u7aef\u53e3\u548c\u5730\u5740", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// An empty proxy and port 0 are stored when the proxy option is off.
			this.screen.rms.put("WIFI_PROXY", proxy);
			this.screen.rms.close();
			this.screen.rms.put("WIFI_PORT", port);
			this.screen.rms.close();
		}
		if (this.screen.type == 0) {
			Network.sGprsChoice = this.screen.gprs;
			Intent intent = new Intent();
			intent.setClass(this.screen, dzh.class);
			this.screen.startActivity(intent);
		}
		this.screen.finish();
	}

}
