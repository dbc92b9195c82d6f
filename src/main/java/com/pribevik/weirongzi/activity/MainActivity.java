/*
 * Runs the main screen. onCreate lays out a tabbed pager and starts LoginFlow with the launch
 * intent's extras, and every onStart opens an ad session and logs in again with the account and
 * password kept in PreferenceStore. login checks both values before calling ApiClient.login. When
 * a dialog reports dismissal through DialogListener, checkVersion fetches account info, and
 * checkCertInstalled either continues with installCert or opens CertInstallActivity. Each network
 * callback receives this activity and, where one exists, the active dialog.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.AnimRes;
import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.R;
import com.pribevik.weirongzi.IdContainerRes;
import com.pribevik.weirongzi.LoginFlow;
import com.pribevik.weirongzi.dialog.LoadingDialog;
import com.pribevik.weirongzi.listener.DialogListener;
import com.pribevik.weirongzi.util.CertHelper;
import com.pribevik.weirongzi.util.Logger2;
import com.pribevik.weirongzi.util.NumberUtils;
import com.pribevik.weirongzi.util.PreferenceStore;
import com.android.dazhihui.widget.NewsPagerSlidingTabStrip;

public class MainActivity extends BaseActivity implements DialogListener {
	LoadingDialog loadingDialogHelper;
	private NewsPagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private MainPagerAdapter pagerAdapter;

	private void initViews() {
		backLayout.setVisibility(View.VISIBLE);
		titleText.setText(R.string.main_title);
		
        tabStrip = (NewsPagerSlidingTabStrip) findViewById(R.id.login_tabs); 
        viewPager = (ViewPager) findViewById(R.id.vp_login);
        pagerAdapter = new MainPagerAdapter(this,getSupportFragmentManager()); 
        viewPager.setAdapter(pagerAdapter); 
        tabStrip.setShouldExpand(true); 
        tabStrip.setViewPager(viewPager); 
        tabStrip.setUnderlineColor(getResources().getColor(R.color.tab_strip_color));
        tabStrip.setTextSize(getResources().getDimensionPixelSize(IdContainerRes.idContainer));
	}

	private void initAd() {
		// The session number is "AD-UMP-", then the app version name, then "-000000"; a version
		// name 2.1 gives "AD-UMP-2.1-000000".
		String sno = "AD-UMP-" + NumberUtils.getAppVersionName(this) + "-000000";
		ApiClient.openSession(this, sno, new MainSessionCallback(this, this));
	}

	private void checkVersion(Dialog dialog) { 
		ApiClient.fetchAccountInfo(this, new LoginTypeCallback(this,this, dialog));
	}

	final void checkCertInstalled(Dialog dialog) {
		int checkCode = CertHelper.getInstance().checkCertStatus(getApplicationContext());
		Logger2.logMessage("本地存在吗:" + (checkCode == 1 ? "存在" : "不存在"));

		// Code 1 means a local certificate is present, as the log line above reports; any other
		// value sends the user to CertInstallActivity.
		if (1 == checkCode) {
			installCert(dialog);
		} else {
			// The dialog is dismissed only if it is still showing; overridePendingTransition comes
			// after startActivity so that it applies to that transition.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			this.startActivity(new Intent(this, CertInstallActivity.class));
			this.overridePendingTransition(AnimRes.animExit, AnimRes.animExitBack);
		}
	}

	private void installCert(Dialog dialog) {
		ApiClient.queryLoanStatus(this, AppConfig.key, AppConfig.secret, AppConfig.uuid, new LocalCertCheckCallback(this, this, dialog));
	}
	
	final void loginWithCert(Dialog dialog) {
		String key = AppConfig.key;
		String sec = AppConfig.secret;
		String uuid_str = AppConfig.uuid;
		// Uses the application context rather than the activity, and passes the key and dialog on
		// to the callback.
		ApiClient.queryLoanInfo(getApplicationContext(),key, sec, uuid_str, new LoanQualityCheckCallback(this, this, key,dialog));
	}

	final void checkCertUpdate(Dialog dialog) {
		ApiClient.queryLoanRecords(this, AppConfig.key, new PhoneBindCheckCallback(this, this, dialog));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.layout_main);
		initViews();
		String flag = this.getIntent().getStringExtra("loginFlag");
		String et_yihutong = this.getIntent().getStringExtra("et_yihutong");		
		String et_yihutong1 = this.getIntent().getStringExtra("et_yihutong1");		
		String et_yihutong2 = this.getIntent().getStringExtra("et_yihutong2");
		Logger2.logMessage(flag+"|"+et_yihutong1);
		LoginFlow loginFlow = new LoginFlow();
		loginFlow.login(this,flag,et_yihutong,et_yihutong1,et_yihutong2);
	}

	@Override
	protected void onStart() {
		// initAd runs before super.onStart and on every start, so each return to this screen opens
		// a new session and repeats the saved-credential login.
		initAd();
		super.onStart();
		savedAccount = PreferenceStore.getInstance(this).getString("cif_account");
		savedPassword = PreferenceStore.getInstance(this).getString("password");
		// If either saved value is missing or empty, login shows a toast instead of sending a
		// request.
		login(savedAccount, savedPassword);
	}

	@Override
	public void dismiss(Dialog dialog) {
		// A dismissal reported through DialogListener continues the flow by checking the version
		// with the same dialog.
		checkVersion(dialog) ;
	}

	String loginAccount;
	String loginPassword;
	private String loginType;
	private String savedAccount;
	private String savedPassword;

	public void login(String account, String password) {
		if (TextUtils.isEmpty(account)) {
			Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// The account and password are kept in fields before the request, and the login type
			// is always "0" on this path.
			loginAccount = account;
			loginPassword = password;
			loginType = "0";
			loadingDialog = LoadingDialog.showLoading(this, "登录中…", false, null);
			ApiClient.login(getApplicationContext(), loginAccount, loginType, loginPassword, new MainAccountCallback(this, this));
		}
	}

	Fragment[] fragments;
}
