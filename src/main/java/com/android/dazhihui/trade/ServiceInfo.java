/*
 * Fetches a block of text from the server and shows it on screen, beside a button that runs
 * ServiceInfoCallClickListener. init inflates the layout, wires both views and calls send, which
 * packs the two Storage.MOBILE_ACCOUNT strings into a quote pack of type 1903. httpCompleted reads
 * one string back from a reply of that type into the static INFO and displays it, so the last text
 * fetched is shared by every instance.
 */
package com.android.dazhihui.trade;

import android.graphics.Color;
import android.view.Gravity;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.QuotePack;
import com.obravan.dazhihui.R;

public class ServiceInfo extends WindowsManager {
	private TextView estr;
	private Button phone;
	private static String INFO;

	public void clean() {
	}

	public void destroy() {
	}

	public void httpCompleted(Response response) {
		QuotePack[] quotePacks = response.getQuotePack();
		// A missing pack array shows a read-failure toast and leaves the text unchanged.
		if (quotePacks == null) {
			Toast toast = Toast.makeText(this, "读取失败", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			QuotePack pack = quotePacks[0];
			// Only the first pack is read, and only when its type matches the 1903 sent by send.
			if (pack.getType() == 1903) {
				DataBuffer buffer = new DataBuffer(
						pack.getData());
				INFO = buffer.getString();
				this.estr.setText(INFO);
			}
		}

	}

	public void httpException(Exception e) {
	}

	public void init() {
		this.screenId = 3083;
		setContentView(R.layout.service_info_layout);
		this.estr = ((TextView) findViewById(R.id.show));
		this.phone = ((Button) findViewById(R.id.phone));
		this.phone.setOnClickListener(new ServiceInfoCallClickListener(this));
		estr.setTextColor(Color.WHITE);
		send();
	}

	private void send() {
		DataBuffer buffer = new DataBuffer(32);
		// Both account strings are written in order, index 0 then index 1, as the request body.
		buffer.putString(Storage.MOBILE_ACCOUNT[0]);
		buffer.putString(Storage.MOBILE_ACCOUNT[1]);
		System.out.println("Storage.MOBILE_ACCOUNT [0] : "
				+ Storage.MOBILE_ACCOUNT[0]);
		System.out.println("Storage.MOBILE_ACCOUNT [1] : "
				+ Storage.MOBILE_ACCOUNT[1]);
		QuotePack[] quotePacks = { new QuotePack(
				1903, buffer
						.getData()) };

		sendRequest(new Request(quotePacks,
				1904, this.screenId));
	}

	public void onCreateOptionMenu(Menu menu) {
	}

	public void onOptionMenuSelect(int itemId) {
	}

	public void update() {
	}
}
