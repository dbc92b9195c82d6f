/*
 * Lets the user pick a network connection method and an optional proxy. init reads type and gprs
 * from the launching intent and preselects the matching radio button. It then shows either a
 * failure message or a prompt, and for choice 1 it loads a saved proxy and port. Radio, checkbox
 * and OK button events go to separate listener classes that each receive this screen.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;
import com.obravan.dazhihui.R;

/**
 * 连接方式选择
 */
public class NetSelectScreen extends WindowsManager {

	private Button okButton;
	private RadioGroup m_rg;
	CheckBox cb;
	EditText etProxy;
	EditText etPort;
	RmsAdapter rms;
	int type;

	String str_proxy = "";
	int str_port = 0;
	boolean isChecked;
	int gprs;

	private String[] net = null;

	private TextView text;

	@Override
	public void destroy() {
	}

	@Override
	public void clean() {
	}

	@Override
	public void update() {
	}

	@Override
	public void init() {
		rms = RmsAdapter.get();
		Bundle bd = this.getIntent().getExtras();
		if (bd != null) {
			type = bd.getInt("type");
			gprs = bd.getInt("gprs");
		}
		// With type 0, the current Network.sGprsChoice replaces any gprs extra.
		if (type == 0) {
			gprs = Network.sGprsChoice;
		}
		setContentView(R.layout.login);
		okButton = (Button) findViewById(R.id.Button01);
		m_rg = (RadioGroup) findViewById(R.id.RadioGroup01);
		cb = (CheckBox) findViewById(R.id.login_CheckBox);
		etProxy = (EditText) findViewById(R.id.login_editText1);
		etPort = (EditText) findViewById(R.id.login_editText2);
		text = (TextView) findViewById(R.id.TextView01);

		m_rg.setOnCheckedChangeListener(new NetSelectRadioListener(this));
		if (Network.sGprsChoice != 0) {
			// Assumes consecutive radio button ids: gprs 1 selects RadioButton01, and gprs 3
			// selects the id two above it.
			m_rg.check(R.id.RadioButton01 + gprs - 1);
		} else {
			m_rg.check(R.id.RadioButton01);
		}
		if (gprs > 0 && type == 0) {
			// The method name is taken from net at index gprs - 1 when net is set, otherwise it is
			// left empty.
			text.setText("连接失败，连接方式:" + (net != null ? net[gprs - 1] : ""));
		} else {
			text.setText("请选择一种连接方式");
		}
		// Saved proxy settings are loaded only for choice 1, and rms is closed after each read.
		if (Network.sGprsChoice == 1) {
			str_proxy = rms.getString("WIFI_PROXY");
			rms.close();
			str_port = rms.getInt("WIFI_PORT");
			rms.close();
		}

		// The checkbox starts checked, and the two fields start visible, only when a port above
		// zero and a non-empty host were loaded.
		if (str_port > 0 && str_proxy != null && str_proxy.length() > 0) {
			isChecked = true;
			cb.setChecked(isChecked);
			etProxy.setText(str_proxy);
			etPort.setText(str_port + "");
		}

		if (isChecked) {
			etProxy.setVisibility(View.VISIBLE);
			etPort.setVisibility(View.VISIBLE);
		} else {
			etProxy.setVisibility(View.GONE);
			etPort.setVisibility(View.GONE);
		}

		cb.setOnClickListener(new NetProxyToggleListener(this));

		okButton.setOnClickListener(new NetSelectConfirmListener(this));

	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int item) {
	}

	@Override
	public void httpCompleted(Response response) {
	}

	@Override
	public void httpException(Exception response) {
	}

	/**
	 * Back removes this screen from Globe.ViewContainer and finishes it, first switching to
	 * MainScreen when at most one screen is held. Every key, including back, returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (Globe.ViewContainer.size() <= 1) {
				this.changeTo(MainScreen.class);
			}
			Globe.ViewContainer.removeElement(this);
			this.finish();
		}
		return false;
	}
}
