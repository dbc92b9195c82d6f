/*
 * Lets the user set message notification switches: a master switch, a night switch and five
 * message categories. init shows the title, the masked phone number of a logged-in user, or hides
 * that panel, and then initSwitches loads each switch from preferences into both the switch and a
 * matching Saved field. Nothing is written while switches are toggled. onStop writes back only the
 * switches that differ from their Saved field, and a category change also sets settingChanged.
 * When that flag is set, onDestroy builds a list of codes for the enabled categories.
 */
package com.android.dazhihui.view.message;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.TradeConfig;
import com.android.dazhihui.util.PrefsUtil;
import com.pribevik.app.R;
import com.pribevik.app.analytics.core.StatisticsTracker;
import com.pribevik.supportlib.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterSetting extends WindowsManager implements View.OnClickListener {
	private SwitchButton openSwitch;
	SwitchButton nightSwitch;
	private SwitchButton recommendSwitch;
	private SwitchButton systemNoteSwitch;
	private SwitchButton financialSwitch;
	private SwitchButton newStockSwitch;
	private SwitchButton myNewsSwitch;
	private String userPhone;
	/**
	 * Set only by the five category switches in onStop; the open and night switches never set it.
	 */
	private boolean settingChanged = false;
	private SharedPreferences prefs;
	// 记录开关初始状态
	private boolean openSaved;
	private boolean nightSaved;
	private boolean recommendSaved;
	private boolean systemNoteSaved;
	private boolean financialSaved;
	private boolean newStockSaved;
	private boolean myNewsSaved;

	@Override
	public void init() {
		setContentView(R.layout.activity_message_center_settings);
		TextView titleTextView = (TextView) this.findViewById(R.id.title_str);
		titleTextView.setText("消息中心设置");
		this.findViewById(R.id.title_back).setOnClickListener(this);
		TextView userTelView = (TextView) this.findViewById(R.id.user_tel);
		// With no user info, or an empty first entry, the logged-in panel is hidden and userPhone
		// stays null.
		if (TradeConfig.userInfo == null || TextUtils.isEmpty(TradeConfig.userInfo[0])) {
			this.findViewById(R.id.logined_panel).setVisibility(View.GONE);
		} else {
			userPhone = TradeConfig.userInfo[0];
			// 格式为：前3位***末1位
			if (userPhone.length() > 7) {
				userTelView.setText((new StringBuilder(userPhone.substring(0, 3))).append("***").append(userPhone.substring(userPhone.length() - 1)).toString());
			} else {
				userTelView.setText("");
			}
		}

		setSystemUITransparent(true, findViewById(R.id.setting_title), false);

		// 设置各个设置开关的状态
		initSwitches();
	}

	/**
	 * 初始化消息提示的开关选择
	 */
	private void initSwitches() {
		openSwitch = (SwitchButton) this.findViewById(R.id.switch_open);
		nightSwitch = (SwitchButton) this.findViewById(R.id.switch_night);
		recommendSwitch = (SwitchButton) this.findViewById(R.id.switch_recomment);
		systemNoteSwitch = (SwitchButton) this.findViewById(R.id.switch_system_note);
		financialSwitch = (SwitchButton) this.findViewById(R.id.switch_financial_secretary);
		newStockSwitch = (SwitchButton) this.findViewById(R.id.switch_newstock_issure);
		myNewsSwitch = (SwitchButton) this.findViewById(R.id.switch_mynews_issure);
		prefs = PrefsUtil.getPreferences(this);
		// Defaults when nothing is stored: the open switch and the five categories are on, and the
		// night switch is off.
		openSaved = prefs.getBoolean("switch_open", true);
		openSwitch.setCheckedImmediately(openSaved);
		// With the master switch off, the stored night value is never read. The night switch is
		// shown off and disabled, and nightSaved keeps its field default of false.
		if (openSaved) {
			nightSaved = prefs.getBoolean("switch_night", false);
			nightSwitch.setCheckedImmediately(nightSaved);
		} else {
			nightSwitch.setCheckedImmediately(false);
			nightSwitch.setEnabled(false);
		}
		// The listener is attached only after the initial setCheckedImmediately call, so loading
		// the saved state cannot trigger it.
		openSwitch.setOnCheckedChangeListener(new OpenSwitchChangeListener(this));
		recommendSaved = prefs.getBoolean("switch_recomment", true);
		recommendSwitch.setCheckedImmediately(recommendSaved);
		systemNoteSaved = prefs.getBoolean("switch_system_note", true);
		systemNoteSwitch.setCheckedImmediately(systemNoteSaved);
		financialSaved = prefs.getBoolean("switch_financial_secretary", true);
		financialSwitch.setCheckedImmediately(financialSaved);
		newStockSaved = prefs.getBoolean("switch_newstock_issure", true);
		newStockSwitch.setCheckedImmediately(newStockSaved);
		myNewsSaved = prefs.getBoolean("switch_mynews_issure", true);
		myNewsSwitch.setCheckedImmediately(myNewsSaved);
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
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int item) {
	}

	@Override
	public void httpCompleted(NetResponse response) {
	}

	@Override
	public void httpException(Exception error) {
	}

	@Override
	public void onClick(View v) {
		// Only the title back button is handled; clicks on any other view do nothing.
		if (v.getId() == R.id.title_back) {
			this.finish();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// 比较开关状态是否改变
		if (openSaved != openSwitch.isChecked()) {
			prefs.edit().putBoolean("switch_open", openSaved = !openSaved).apply();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("notify_open", openSwitch.isChecked() ? "1" : "0");
			StatisticsTracker.onEventWithParams(getApplicationContext(), "210002", map);
		}

		// The night switch is persisted but does not mark settingChanged.
		if (nightSaved != nightSwitch.isChecked()) {
			prefs.edit().putBoolean("switch_night", nightSaved = !nightSaved).apply();
		}

		if (recommendSaved != recommendSwitch.isChecked()) {
			prefs.edit().putBoolean("switch_recomment", recommendSaved = !recommendSaved).apply();
			settingChanged = true;
		}
		if (systemNoteSaved != systemNoteSwitch.isChecked()) {
			prefs.edit().putBoolean("switch_system_note", systemNoteSaved = !systemNoteSaved).apply();
			settingChanged = true;
		}
		if (financialSaved != financialSwitch.isChecked()) {
			prefs.edit().putBoolean("switch_financial_secretary", financialSaved = !financialSaved).apply();
			settingChanged = true;
		}
		if (newStockSaved != newStockSwitch.isChecked()) {
			prefs.edit().putBoolean("switch_newstock_issure", newStockSaved = !newStockSaved).apply();
			settingChanged = true;
		}
		if (myNewsSaved != myNewsSwitch.isChecked()) {
			prefs.edit().putBoolean("switch_mynews_issure", myNewsSaved = !myNewsSaved).apply();
			settingChanged = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 发生过改动时收集开启的消息类型
		if (settingChanged) {
			List<String> modelList = new ArrayList<String>();

			if (recommendSwitch.isChecked()) {
				modelList.add("NN");
			}
			if (systemNoteSwitch.isChecked()) {
				modelList.add("SN");
			}
			if (financialSwitch.isChecked()) {
				modelList.add("FS");
			}
			if (newStockSwitch.isChecked()) {
				modelList.add("NS");
			}
			if (myNewsSwitch.isChecked()) {
				modelList.add("AM");
				modelList.add("TA");
			}
		}
	}
}
