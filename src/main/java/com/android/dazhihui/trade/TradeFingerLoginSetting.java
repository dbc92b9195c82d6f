/*
 * Shows and toggles a per-account fingerprint-login switch. init reads a boolean stored under the
 * current account code plus "_fingerlogin", and the two labels act as the two faces of one switch.
 * Clicking the visible label writes the opposite value and calls showFingerState to recolor the
 * background and swap the labels. The network and lifecycle callbacks from WindowsManager are left
 * empty.
 */
package com.android.dazhihui.trade;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.util.PreferenceHelper;
import com.pribevik.app.R;
import com.pribevik.supportlib.module.fingerprint.FingerPrintLoginHelper;

public class TradeFingerLoginSetting extends WindowsManager{
	private View titleBar;
	private TextView titleText;
	private FingerPrintLoginHelper fingerManager;
	private TextView openFingerLoginLabel,closeFingerLoginLabel;
	private RelativeLayout fingerBgLayout;
	private boolean fingerLoginEnabled;
	@Override
	public void init() {
		setContentView(R.layout.finger_login_layout);

		setSystemUITransparent(true, findViewById(R.id.trade_title), false);
		this.setTradeTitle("指纹解锁");
		titleBar = findViewById(R.id.trade_title);
		titleText = (TextView)titleBar.findViewById(R.id.title_str);
		titleText.setTextSize(17);
		fingerManager = new FingerPrintLoginHelper(getApplicationContext());
		fingerBgLayout = (RelativeLayout)findViewById(R.id.trade_finger_bg);
		openFingerLoginLabel = (TextView)findViewById(R.id.trade_finger_open);
		closeFingerLoginLabel = (TextView)findViewById(R.id.trade_finger_close);
		// The key comes from TradeConfig2.currentAccount, so an account must be set before this
		// screen opens; each account keeps its own flag, and a missing key reads as false.
		fingerLoginEnabled = PreferenceHelper.getInstance(getApplicationContext()).getBoolean(TradeConfig2.currentAccount.getACCT_CODE() + "_fingerlogin", false);
		// When fingerprint is unavailable the switch is drawn off whatever the stored flag says,
		// but the flag itself is not changed.
		if (fingerManager.isFingerprintAvailable()){
			showFingerState(fingerLoginEnabled);

		}else{
			showFingerState(false);
		}
		// closeFingerLoginLabel is the label visible in the off state, so clicking it turns the
		// feature on; if fingerprint is unavailable it only shows a toast and leaves the
		// preference untouched.
		this.closeFingerLoginLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fingerManager.isFingerprintAvailable()){
					showFingerState(true);
					PreferenceHelper.getInstance(getApplicationContext()).putBoolean(TradeConfig2.currentAccount.getACCT_CODE() + "_fingerlogin", true);
				}else{
					Toast.makeText(getApplicationContext(), "现在不能使用指纹功能",Toast.LENGTH_SHORT).show();

				}
			}
		});
		// openFingerLoginLabel is visible in the on state; clicking it turns the feature off with
		// no availability check.
		this.openFingerLoginLabel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showFingerState(false);
				PreferenceHelper.getInstance(getApplicationContext()).putBoolean(TradeConfig2.currentAccount.getACCT_CODE() + "_fingerlogin", false);
			}
		});

	}

	/**
	 * After each call exactly one label is visible: true shows openFingerLoginLabel on the header
	 * color, false shows closeFingerLoginLabel on the third-font color.
	 */
	private void showFingerState(boolean open){
		// The layout background must be a GradientDrawable, or this cast throws
		// ClassCastException.
		GradientDrawable bgDrawable = ((GradientDrawable)fingerBgLayout.getBackground());
		bgDrawable.setColor(open?ContextCompat.getColor(TradeFingerLoginSetting.this, R.color.color_header_background):
	    ContextCompat.getColor(TradeFingerLoginSetting.this, R.color.color_third_font));
		if(open){
			openFingerLoginLabel.setVisibility(View.VISIBLE);
			closeFingerLoginLabel.setVisibility(View.GONE);
		}else{
			openFingerLoginLabel.setVisibility(View.GONE);
			closeFingerLoginLabel.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void update() {

	}



	@Override
	public void clean() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void httpCompleted(NetResponse response) {

	}

	@Override
	public void httpException(Exception e) {

	}

}
