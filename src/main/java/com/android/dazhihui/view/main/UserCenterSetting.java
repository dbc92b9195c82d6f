/*
 * A settings page in which one onClick dispatcher handles every row: theme switching with a fading
 * snapshot, a start page chooser, server reset, the refresh-frequency screen, log upload, a risk
 * notice, a version check and account info. Two statics, nextUrl and loggedIn, are shared by all
 * instances and written by helper classes through the access methods. Together they decide whether
 * the version row shows the new tag and whether tapping it opens the browser or checks again. init
 * builds the receiver that onResume registers and onPause unregisters, so init must run before
 * onResume.
 */
package com.android.dazhihui.view.main;

import a.does.not.Exists2;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.fixHelper;
import com.android.dazhihui.AppConfig;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.model.BootstrapManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.task.BackgroundTask;
import com.android.dazhihui.trade.TradeConfig;
import com.android.dazhihui.util.AccountUtil;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.market.MarketView;
import com.android.dazhihui.widget.IosStyleView.IosStyleDialog;
import com.pribevik.app.R;
import com.pribevik.app.analytics.core.StatisticsTracker;
import com.pribevik.changeskin.SkinManager;
import com.pribevik.supportlib.loader.ContentLoader;
import com.pribevik.supportlib.net.UrlRequester;
import com.pribevik.supportlib.net.NetworkUtils;
import com.pribevik.supportlib.widget.SwitchButton;
import com.pribevik.supportlib.widget.dialog.CommonDialog;

public class UserCenterSetting extends WindowsManager implements View.OnClickListener {

	/**
	 * The order matters. Index 0 is shown when startPageType is 0, indexes 1 to 5 match the
	 * startPageId values in updateStartPageText, and the same array supplies the action sheet
	 * items.
	 */
	private static final String[] tabNames = new String[] { "智能", "资讯", "行情", "交易", "理财", "我的"};
	/**
	 * An empty value means no newer version is known. Being static, the value outlives this screen
	 * and is set through access$3800.
	 */
	private static String nextUrl = "";
	/**
	 * Set through access$4100. Only together with a non-empty nextUrl does it turn on the new tag
	 * and send the version row to the browser.
	 */
	private static boolean loggedIn = false;
	private RmsAdapter rmsAdapter;
	private View unregistView;
	private View unregistDivider;
	private View newTag, checkTag;
	/**
	 * Set to true in resetServer, set to false in init and written or read by helpers through
	 * access$4000 and access$4800.
	 */
	private boolean serverResetting = false;
	/** 白天夜间模式 */
	private View lightThemeView, darkThemeView;
	private TextView lightThemeText, darkThemeText;
	private ImageView lightPreview, darkPreview;
	private TextView startPageText;
	private IosStyleDialog styleDialog;
	private IpChangeReceiver ipChangeReceiver;

	/**
	 * Static bridges that let the listener and callback classes reach private members. The setter
	 * variants return the value they store.
	 */
	static RmsAdapter access$3700(UserCenterSetting setting) {
		return setting.rmsAdapter;
	}

	static String access$3800(String url) {
		UserCenterSetting.nextUrl = url;
		return url;
	}

	static void access$3900(UserCenterSetting setting, int mode) {
		setting.applySkin(mode);
	}

	static boolean access$4000(UserCenterSetting setting, boolean resetting) {
		setting.serverResetting = resetting;
		return resetting;
	}

	static boolean access$4100(boolean value) {
		UserCenterSetting.loggedIn = value;
		return value;
	}

	static IosStyleDialog access$4200(UserCenterSetting setting) {
		return setting.styleDialog;
	}

	static void access$4300(UserCenterSetting setting) {
		setting.updateStartPageText();
	}

	static View access$4400(UserCenterSetting setting) {
		return setting.unregistView;
	}

	static View access$4500(UserCenterSetting setting) {
		return setting.unregistDivider;
	}

	static void access$4600(UserCenterSetting setting) {
		setting.openBrowser();
	}

	static void access$4700(UserCenterSetting setting) {
		setting.updateVersionEntry();
	}

	static boolean access$4800(UserCenterSetting setting) {
		return setting.serverResetting;
	}

  /**
   * Order is required here. rmsAdapter must exist before setupLockScreenSwitch reads from it, and
   * startPageText, newTag and checkTag must be found before the update methods touch them.
   */
  @Override
  public void init() {
		setContentView(R.layout.user_center_setting);
		setSystemUITransparent(true,this.findViewById(R.id.title_normal),false);
		super.setTradeTitle(getResources().getString(R.string.mine_settings));
		rmsAdapter = RmsAdapter.getInstance();
    setupLockScreenSwitch();
		setupThemeViews();
		this.findViewById(R.id.ly_user_info_setting).setOnClickListener(this);
		this.findViewById(R.id.start_page).setOnClickListener(this);
		this.findViewById(R.id.reset_server).setOnClickListener(this);
		this.findViewById(R.id.refresh_frequency).setOnClickListener(this);
		this.findViewById(R.id.send_log).setOnClickListener(this);
		this.findViewById(R.id.risk_warning).setOnClickListener(this);
		this.findViewById(R.id.version_about).setOnClickListener(this);
    unregistDivider = this.findViewById(R.id.unregist_divider);
    unregistView = this.findViewById(R.id.unregist);
    unregistView.setOnClickListener(this);
		newTag = findViewById(R.id.tv_new);
		checkTag = findViewById(R.id.tv_check);
		((TextView)findViewById(R.id.tv_version)).setText(getString(R.string.usercenter_version, NetworkUtils.getVersionName(this), String.valueOf(NetworkUtils.getVersionCode(this))));
		startPageText = (TextView) findViewById(R.id.start_page_tv);
		updateStartPageText();
		updateThemeState();
		// Only created here; it is registered in onResume and unregistered in onPause.
		ipChangeReceiver = new IpChangeReceiver();
		serverResetting = false;
		updateVersionEntry();
		// The non-forced version check runs only while no newer version is known. The same
		// condition guards the version row in onClick.
		if (!loggedIn || TextUtils.isEmpty(nextUrl)) {
			checkAppVersion(false);
		}
	}
  
	private void setupLockScreenSwitch() {
		final SwitchButton screenLockSwitch = (SwitchButton) this.findViewById(R.id.switch_lock_screen);
		// The stored value goes into the app-wide AppConfig.screenLockMode, and the adapter is
		// closed right after this single read.
		AppConfig.screenLockMode = rmsAdapter.getInt("SCREEN_ON_OR_OFF");
		rmsAdapter.close();
		// 0 means off and any other stored value means on. The switch is set before its listener
		// is attached, so this initial state never reaches the listener.
		if (AppConfig.screenLockMode == 0) {
			screenLockSwitch.setCheckedImmediately(false);
		} else {
			screenLockSwitch.setCheckedImmediately(true);
		}
		screenLockSwitch.setOnCheckedChangeListener(new LockScreenCheckedListener(this));
	}

	private void setupThemeViews() {
		lightThemeView = findViewById(R.id.change_light_theme);
		darkThemeView = findViewById(R.id.change_dark_theme);
		lightThemeText = (TextView) findViewById(R.id.tv_light_theme);
		darkThemeText = (TextView) findViewById(R.id.tv_dark_theme);
		lightPreview = (ImageView) findViewById(R.id.light_preview);
		darkPreview = (ImageView) findViewById(R.id.dark_preview);
		lightThemeView.setOnClickListener(this);
		darkThemeView.setOnClickListener(this);
	}

	/**
	 * Worked example: with startPageType 0 the text is tabNames[0] whatever the id. With another
	 * type and startPageId 318 the text is tabNames[2]. An id outside 105, 318, 360, 350 and 370
	 * leaves the text unchanged.
	 */
	private void updateStartPageText() {
		if (AppConfig.startPageType == 0) {
			startPageText.setText(tabNames[0]);
		} else {
			if (AppConfig.startPageId == 105) {
				startPageText.setText(tabNames[1]);
			} else if (AppConfig.startPageId == 318) {
				startPageText.setText(tabNames[2]);
			} else if (AppConfig.startPageId == 360) {
				startPageText.setText(tabNames[3]);
			} else if (AppConfig.startPageId == 350) {
				startPageText.setText(tabNames[4]);
			} else if (AppConfig.startPageId == 370) {
				startPageText.setText(tabNames[5]);
			}
		}
	}

	/**
	 * The row of the active theme is disabled so it cannot be picked again. Only the skin name
	 * "dark" counts as dark, and any other name, empty included, is shown as light.
	 */
	private void updateThemeState() {
		if ("dark".equals(SkinManager.getInstance().getSkinName())) {
			darkThemeView.setEnabled(false);
			lightThemeView.setEnabled(true);
			darkPreview.setBackgroundResource(R.drawable.shape_withstroke_3);
			lightPreview.setBackgroundResource(R.drawable.theme_indicator_unselected);
			darkThemeText.setTextColor(0xFF28A4E9);
			lightThemeText.setTextColor(getResources().getColor(R.color.color_first_font));
		} else {
			darkThemeView.setEnabled(true);
			lightThemeView.setEnabled(false);
			lightPreview.setBackgroundResource(R.drawable.shape_withstroke_3);
			darkPreview.setBackgroundResource(R.drawable.theme_indicator_unselected);
			lightThemeText.setTextColor(0xFF28A4E9);
			darkThemeText.setTextColor(getResources().getColor(R.color.color_first_font));
		}
	}

	/**
	 * The new tag and the check tag are mutually exclusive. The new tag is shown only when
	 * loggedIn is true and nextUrl is non-empty.
	 */
	private void updateVersionEntry() {
		if (loggedIn && !TextUtils.isEmpty(nextUrl)) {
			checkTag.setVisibility(View.GONE);
			newTag.setVisibility(View.VISIBLE);
		} else {
			checkTag.setVisibility(View.VISIBLE);
			newTag.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.change_light_theme) {
			// An empty skin name is treated as the light theme already being active. So light is
			// applied only when a name is set, and dark only when none is set.
			if (!TextUtils.isEmpty(SkinManager.getInstance().getSkinName())) {
				switchTheme(0);
			}
		} else if (view.getId() == R.id.change_dark_theme) {
			if (TextUtils.isEmpty(SkinManager.getInstance().getSkinName())) {
				switchTheme(1);
			}
		} else if (view.getId() == R.id.start_page) {
			StatisticsTracker.trackEvent(this, "270504");
			showStartPageDialog();
		} else if (view.getId() == R.id.reset_server) {
			resetServer();
		} else if (view.getId() == R.id.refresh_frequency) {
			StatisticsTracker.trackEvent(this, "270503");
			Intent intent = new Intent(UserCenterSetting.this, RefreshFrequencySetting.class);
			intent.putExtra("screenType", 4);
			startActivity(intent);
		} else if (view.getId() == R.id.unregist) {
			StatisticsTracker.trackEvent(this, "270502");
			showUnregisterDialog();
		} else if (view.getId() == R.id.send_log) {
			sendLog();
		} else if (view.getId() == R.id.risk_warning) {
			StatisticsTracker.trackEvent(this, "270506");
			showRiskWarning();
		} else if (view.getId() == R.id.version_about) {
			StatisticsTracker.trackEvent(this, "270505");
			// With no newer version known, tapping forces a fresh check. Otherwise it opens
			// nextUrl.
			if (!loggedIn || TextUtils.isEmpty(nextUrl)) {
				checkAppVersion(true);
			} else {
				openBrowser();
			}
		} else if (view.getId() == R.id.ly_user_info_setting) {
			AccountUtil.openAccountInfo(this, null); // 设置
		}
	}

	/**
	 * The snapshot is taken first, so the overlay still shows the old look while the rest of the
	 * screen changes. The mode is passed on to the animation listener.
	 */
	private void switchTheme(int mode) {
		fadeOutSnapshot(mode);
		final Intent intent = new Intent();
		intent.setAction("com.pribevik.yyz.broadcast.action.skin.change");
		UserCenterSetting.this.sendBroadcast(intent);
		// Reads the skin name from SkinManager at this moment to choose which row to disable.
		updateThemeState();
		MarketView.getColorTable().reload();
		if (mode == 0) {
			Toast.makeText(getApplicationContext(), "已为您切换白色行情主题", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getApplicationContext(), "已为您切换黑色行情主题", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 切换主题后做过渡动画
	 */
	private void fadeOutSnapshot(final int mode) {
		// The bitmap is copied from the drawing cache before the cache is disabled, because
		// disabling the cache releases its bitmap.
		final View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
		contentView.setDrawingCacheEnabled(true);
		contentView.buildDrawingCache(true);
		final Bitmap snapshot = Bitmap.createBitmap(contentView.getDrawingCache());
		contentView.setDrawingCacheEnabled(false);
		final View animateView = new View(this);
		animateView.setBackgroundDrawable(new BitmapDrawable(getResources(), snapshot));
		final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		((ViewGroup) contentView).addView(animateView, params);
		// Fades the overlay from fully opaque to fully transparent over 800 ms. The listeners
		// receive the overlay, the content view and the snapshot.
		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(animateView, "alpha", 1.0f, 0.0f).setDuration(800);
		alphaAnimator.addUpdateListener(new SnapshotFadeUpdateListener(this, animateView));
		alphaAnimator.addListener(new SnapshotFadeListener(this, mode, contentView, animateView, snapshot));
		alphaAnimator.start();
	}
	
	/**
	 * Mode 0 restores the default skin and mode 1 switches to "dark". Any other value changes
	 * nothing.
	 */
	private void applySkin(int mode) {
		if (mode == 0) {
			SkinManager.getInstance().restoreDefaultSkin();
		} else {
			if (1 == mode) {
				SkinManager.getInstance().changeSkin("dark");
			}
		}
	}
	
	private void showStartPageDialog() {
		// The dialog is kept in a field so its listeners can reach it through access$4200.
		styleDialog = new IosStyleDialog(null, null, null, null, tabNames, this, IosStyleDialog.Style.ActionSheet, new StartPageItemListener(this)).setCancelable(true).setDialogListener(new StartPageDialogListener(this));
		styleDialog.show();
	}
	
	private void showUnregisterDialog() {
		new CommonDialog.Builder(this).setTitle(R.string.warn).setMessage(getString(R.string.mainmenu_delall_4)).setPositiveButton(R.string.confirm, new UnregisterConfirmListener(this)).setNegativeButton(R.string.cancel, null).create().show();
	}
	
	private void sendLog() {
		LogSendCallback callback = new LogSendCallback(this);
		BackgroundTask task = new BackgroundTask();
		task.init(this, callback);
		task.start();
	}
	
	private void resetServer() {
		// The flag is raised before the trade IP change and the request start, so it is already
		// set when either reports back.
		serverResetting = true;
		BootstrapManager.getInstance().changeTradeHangIp(true, true);
		new UrlRequester(this, "server.example", null).request("https://");
	}
	
	private void showRiskWarning() {
		new CommonDialog.Builder(this).setTitle(R.string.warn).setMessage(getString(R.string.market_risk_content)).setPositiveButton(R.string.confirm, null).show();
	}
	
	/**
	 * forceCheck is false when called from init and true when the user taps the version row. The
	 * loading dialog is shown before the asynchronous load starts.
	 */
	private void checkAppVersion(boolean forceCheck) {
		showNetLoadingDialog();
		ContentLoader.getInstance().load(AppConfig.baseUrl + "/operation/config/my/officialAppVersion.json", new VersionCheckCallback(this, forceCheck));
	}
	
	private void openBrowser() {
		Bundle bundle = new Bundle();
		// The browser screen receives the stored URL under the key "nexturl".
		bundle.putString("nexturl", nextUrl);
		changeTo(BrowserScreen.class, bundle);
	}
  
	@Override
	public void httpCompleted(NetResponse response) {
		
	}

	@Override
	public void httpException(Exception e) {
		
	}

	/**
	 * Handles the IP-changed action while it is registered, that is between onResume and onPause.
	 * Its onReceive is native.
	 */
	public class IpChangeReceiver extends BroadcastReceiver {
		UserCenterSetting outer;

		static {
			fixHelper.fixfunc(new int[]{6823, 6824});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists2.class.toString();
			}
		}
		@Override
		public native void onReceive(Context context, Intent intent);  		
	}

	/**
	 * Registration happens on every resume and is balanced by the unregister call in onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		registerIpReceiver();
		// The checks run in order: null first, then length, then the first entry. This avoids a
		// null dereference and an index error. The unregister row is shown only when the first
		// account is non-empty.
		if (TradeConfig.accounts != null && TradeConfig.accounts.length != 0 && !TradeConfig.accounts[0].equals("")) {
			unregistView.setVisibility(View.VISIBLE);
			unregistDivider.setVisibility(View.VISIBLE);
		} else {
			unregistView.setVisibility(View.GONE);
			unregistDivider.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterIpReceiver();
	}

	private void registerIpReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.pribevik.daizhihui.IPChanged");
		registerReceiver(ipChangeReceiver, filter);
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
	 * The catch keeps onPause from failing in that case.
	 */
	private void unregisterIpReceiver() {
		try {
			if (ipChangeReceiver != null) {
				unregisterReceiver(ipChangeReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
