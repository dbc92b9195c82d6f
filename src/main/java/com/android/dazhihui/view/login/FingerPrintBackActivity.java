/*
 * Shows a welcome-back screen for the current trading account and offers fingerprint login, a
 * switch of login method or a switch of account. init fills the account labels from
 * TradeConfig2.currentAccount and wires the clicks. Tapping the fingerprint icon opens a dialog
 * and starts authentication through FingerPrintLoginHelper; onPause stops it and destroy releases
 * it. startLogin shows a loading dialog, arms a 10-second timeout and sends the login request, and
 * matching HTTP responses are passed to TradeConfig2.
 */
package com.android.dazhihui.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.model.BootstrapManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.MobileVerifed;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.TradeConfig;
import com.android.dazhihui.trade.TradeConfig2;
import com.android.dazhihui.util.DialogUtil;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.pribevik.app.R;
import com.pribevik.supportlib.module.fingerprint.FingerPrintLoginHelper;
import com.pribevik.supportlib.util.Logger;
import com.pribevik.supportlib.widget.dialog.CommonDialog;

public class FingerPrintBackActivity extends WindowsManager implements View.OnClickListener{
	
	private TextView accountTypeText;
	private ImageView fingerPrintIcon;
	
	private ImageView backImage;
	
	private TextView accountText;
	private TextView loginMethodText;
	private TextView changeAccountText;
	
	boolean paused;
	
	FingerPrintLoginHelper fingerPrintLogin;
	
	private CommonDialog fingerPrintDialog;
	
	@Override
	public void init() {
		setContentView(R.layout.finger_back_layout);
		setSystemUITransparent(true, true, findViewById(R.id.trade_title), false);
		
		super.setTradeTitle("欢迎回来");
		View titleView = findViewById(R.id.trade_title);
		backImage = (ImageView) titleView.findViewById(R.id.title_normal_back);
		backImage.setImageResource(R.drawable.icon_close_blue);
		backImage.setOnClickListener(new BackClickListener(this));
		
		TextView titleName = (TextView) titleView.findViewById(R.id.title_name_str);
		titleName.setText("欢迎回来");
		
		accountTypeText = (TextView) findViewById(R.id.account_type);
		fingerPrintIcon = (ImageView) findViewById(R.id.finger_print);
		
		accountText = (TextView) findViewById(R.id.finger_back_account);
		loginMethodText = (TextView) findViewById(R.id.finger_change_login_method);
		changeAccountText = (TextView) findViewById(R.id.finger_change_account);
		
		
		// Without a current account the labels keep their layout text, but the clicks and the
		// fingerprint helper are still set up.
		if (TradeConfig2.currentAccount != null) {
			String account = TradeConfig2.currentAccount.getACCT_CODE();
			String branch = TradeConfig2.currentAccount.getBRANCH_NAME();
			String acc_type = TradeConfig2.currentAccount.getACCT_TYPE();
			
			String accountHideStr = DialogUtil.maskAccounts(new String[]{account});
			String accountType; //0：一户通	1：资金	2:身份证	5：客户代码	其他：股东代码
			// The default display is the branch name, two spaces and the masked code; the ID-card
			// case replaces the masked part.
			String accountStr = branch+"  "+accountHideStr;
			if("0".equals(acc_type))
			{
				accountType = "一户通";
			}
			else if("1".equals(acc_type))
			{
				accountType = "资金";
			}
			else if("2".equals(acc_type))
			{
				//身份证
				accountType = "身份证";
				// Needs an account code of at least four characters, or substring throws. For
				// example, "ABCD5678" shows as "****5678".
				String hideAccount = account.substring(account.length()-4, account.length());
				accountStr = branch+"  "+"****"+hideAccount;
			}
			else 
			{
				if("5".equals(acc_type))
				{
					accountType = "客户代码";
				}
				else
					accountType = "股东代码";
			}
			accountTypeText.setText(accountType);
			accountText.setText(accountStr);
		}
		
		fingerPrintIcon.setOnClickListener(this);
		loginMethodText.setOnClickListener(this);
		changeAccountText.setOnClickListener(this);
		
		fingerPrintLogin = new FingerPrintLoginHelper(this);
	}
	
	
	@Override
	public void update() {
	}

	@Override
	public void clean() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if (id == R.id.finger_print) 
		{
			startFingerPrintLogin();
		}else if (id == R.id.finger_change_login_method) 
		{
			TradeHelper.switchLoginMethod(this);
		}else if (id == R.id.finger_change_account) 
		{
			TradeHelper.isFingerPrintLogin = false;
			TradeHelper.resetAccount();
			// Goes to the login screen only when the saved-account array exists, has the expected
			// length and has a non-empty second entry. Otherwise the mobile verification screen
			// opens.
			if (TradeConfig.savedAccounts != null && TradeConfig.savedAccounts.length == TradeConfig.savedAccountsLength && !TradeConfig.savedAccounts[1].equals("")) {
				// 正常登录界面记录有账号密码则进入登录界面
				Bundle bundle = new Bundle();
				bundle.putBoolean("showSelectDialog", true);
				bundle.putBoolean("fromTrade", true);
				changeTo(LoginActivity.class, bundle);
			} else {
				// 如果没有保存的账号则进入补充资料登录界面
				changeTo(MobileVerifed.class, new Bundle());
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-press event is handled here; key repeats and other keys get the
		// default handling. FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
		// NewMainScreen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			TradeHelper.isFingerPrintLogin = false;
			
			Bundle bundles = new Bundle();
			bundles.putInt("page_index", -1);
			Intent intent = new Intent();
			intent.setClass(this, NewMainScreen.class);
			intent.putExtras(bundles);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	// ////////////////////////////////////指纹登陆////////////////////////////////////////
	final void startFingerPrintLogin() {
		if (fingerPrintLogin == null) {
			fingerPrintLogin = new FingerPrintLoginHelper(this);
		}
		
				
		// The dialog is built and shown once, and only shown again on later taps. Its cancel
		// listener is registered at that first build.
		if (fingerPrintDialog == null) {
			LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
			View v = inflater.inflate(R.layout.finger_print_dialog, null);

			fingerPrintDialog = new CommonDialog.AlertDialogBuilder(this)
					.setView(v)
					.setNegativeButton("取消", null)
					.setOnCancelListener(new CancelDialogListener(this))
					.show();
			
		} else {
			fingerPrintDialog.show();
		}
		
		// A fresh listener is set before every start of authentication.
		fingerPrintLogin.setListener(new FingerPrintListener(this));
		fingerPrintLogin.startAuthenticate();
	}
	
	final void stopFingerPrintLogin() {
		try {
			// A showing dialog is dismissed and authentication is cancelled in every case.
			// Errors are logged so onPause still completes.
			if (fingerPrintDialog!= null && fingerPrintDialog.isShowing()) {
				fingerPrintDialog.dismiss();
			}
			if(fingerPrintLogin!= null){
				fingerPrintLogin.cancelAuthenticate();
			}
		} catch (Exception e) {
			Logger.log("jdoe", "stopFingerPrintLogin exception: " + e.getMessage());
		}
	}
	
	
	private static final int CONN_TIMEOUT = 10000;
	private Handler timeoutHandler;
	
	final void startLogin() {
		showNetLoadingDialog();
		
		// The timeout is armed before the request goes out through sendD, with a
		// LoginResponseCallback bound to this screen.
		loginInProgress = false;
		
		// 超时Handler
		startTimeout();
		// 登录数据包
		BootstrapManager.getInstance().sendD(new LoginResponseCallback(this));
		
		
	}
	boolean loginInProgress;
	
	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		Logger.log("jdoe", "onResume()");
		// paused is cleared first; ResumeRunnable runs 300 ms later on this thread's handler.
		new Handler().postDelayed(new ResumeRunnable(this), 300);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		paused = true;
		Logger.log("jdoe", "onPause()");
		// Every pause ends any fingerprint session, so a later tap on the icon has to start it
		// again.
		stopFingerPrintLogin();
		
		
	}
	
	@Override
	public void destroy() {
		// Removes any pending timeout message and then releases the fingerprint helper; exceptions
		// from either step are ignored.
		if (timeoutHandler != null) {
			try {
				timeoutHandler.removeMessages(0);
			} catch (Exception e) {
				;
			}
		}
		if (fingerPrintLogin != null) {
			try {
				fingerPrintLogin.release();
			} catch (Exception e) {
				;
			}
		}
		
	}
	
	@Override
	public void httpCompleted(NetResponse response) {
		// A response is dropped when it carries error code -1369, belongs to another screenId or
		// has no data. Only the rest reach TradeConfig2.
		if (response.getErrorCode() == -1369) {
			return;
		}
		if (response.getScreenId() != screenId) {
			return;
		}
		if (response.getData() == null) {
			return;
		}
		Logger.log("jd", "------------login callback!!!------------");
		TradeConfig2.getInstance(this).handleResponse(response);
	}
	
	@Override
	public void httpException(Exception e) {
		// Failures are only logged; this method leaves the loading dialog and the timeout as they
		// are.
		Logger.log("jd", "------------login callback exception !!!------------");
	}
	
	private void startTimeout() {
		try {
			// On the first call timeoutHandler is still null and the resulting exception is
			// swallowed. Later calls drop the previous handler's pending message before that
			// handler is replaced.
			timeoutHandler.removeMessages(0);
		}catch (Exception e) {
		}
		timeoutHandler = new TimeoutHandler(this);

		// Message 0 fires after CONN_TIMEOUT, 10000 ms, and TimeoutHandler handles it.
		timeoutHandler.sendEmptyMessageDelayed(0, CONN_TIMEOUT);
		
	}
	
}
