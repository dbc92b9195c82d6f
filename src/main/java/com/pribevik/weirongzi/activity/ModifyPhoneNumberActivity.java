/*
 * Lets the user change the bound phone number. The number field starts read-only, and tapping the
 * edit icon reveals the input area and makes it typeable. The send-code button checks the number,
 * swaps itself for a 60-second countdown driven by CountdownThread and the handler, and then
 * requests a code. Submit checks the number and the code, then calls changePhoneNumber. The back
 * key and the on-screen back area both call returnResult first, so the caller gets phoneNumber
 * back under result code 100.
 */
package com.pribevik.weirongzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribevik.weirongzi.AnimRes;
import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.ColorRes;
import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.dialog.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * @description
 *           修改绑定手机号码
 * 
 */
public class ModifyPhoneNumberActivity extends BaseActivity implements
		View.OnClickListener {

	EditText phoneInput; // 手机号码输入框
	private EditText codeInput; // 验证码输入框

	Button sendCodeButton;	// 发送验证码按钮
	Button submitButton;	// 提交修改按钮
	RelativeLayout countdownLayout; // 时间倒计时框，为显示在 sendCodeButton 的位置

	TextView infoText;
	LinearLayout inputLayout;

	/**
	 * Cleared when the views are set up and whenever a new code is requested; set once a change
	 * request has been issued.
	 */
	boolean submitted;		// 已提交修改
	String phoneNumber;
	
	/**
	 * Read from the "intent_modify" extra; it is 0 when the extra is absent.
	 */
	int modifyType; // 启动时传入的修改方式
	
	/** 倒计时秒数 */
	int countdownSeconds = 0;
	private TextView tipText;
	/**
	 * Messages go to a ModifyPhoneCountdownHandler holding this activity. The no-argument Handler
	 * binds to the looper of the thread that builds the activity, which is the main thread.
	 */
	Handler handler = new Handler(new ModifyPhoneCountdownHandler(
			this));
	
	ImageView editIcon;

	private void initViews() {
		backLayout.setVisibility(View.VISIBLE);
		titleText.setText("手机号码");

		phoneInput = (EditText) findViewById(IdRes.phoneEdit);
		codeInput = (EditText) findViewById(IdRes.codeEdit);
		sendCodeButton = (Button) findViewById(IdRes.sendCodeButton);
		submitButton = (Button) findViewById(IdRes.submitButton);
		countdownLayout = (RelativeLayout) findViewById(IdRes.countdownLayout);
		infoText = (TextView) findViewById(IdRes.infoText);
		inputLayout = (LinearLayout) findViewById(IdRes.inputLayout);
		
		tipText = (TextView) findViewById(IdRes.tipText);
		editIcon = (ImageView) findViewById(IdRes.editIcon);
		
		submitted = false;
		
		countdownLayout.setVisibility(View.GONE);
		
		// TYPE_NULL keeps the keyboard from editing the number until the edit icon switches the
		// field to text input.
		phoneInput.setInputType(InputType.TYPE_NULL);
		
		Intent intent = getIntent();
		modifyType = intent.getIntExtra("intent_modify", 0);
	}

	private void setListeners() {
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		editIcon.setOnClickListener(this);
		backLayout = (LinearLayout) findViewById(IdRes.backLayout);
	}

	private void requestVerifyCode(String phone) {
		ApiClient.requestPasswordReset(getApplicationContext(), phone,
				AppConfig.clientCode, new VerifyCodeCallback(
						this, this));
	}

	private void changePhoneNumber(String phone, String code) {
		ApiClient.sendMessage(getApplicationContext(), phone, code,
				AppConfig.clientCode, 
				new ModifyPhoneSuccessCallback(this, this,
						phone));
	}

	private void returnResult() {
		Intent result = new Intent();
		result.putExtra("phoneNO", phoneNumber);
		// Result code 100 carries the number under "phoneNO". Both back paths call this before the
		// activity finishes, which is when the result is delivered to the caller.
		setResult(100, result);
	}

	/** 显示加载框并从服务器加载信息 */
	final void loadPhoneInfo() {
		loadingDialog = LoadingDialog.showLoading(this, "加载中…", false, null);
		ApiClient.queryLoanRecords(this, AppConfig.clientCode,
				new LoanRouteCallback(this, this));
	}

	@Override
	public void onBackPressed() {
		returnResult();
		super.onBackPressed();

		this.overridePendingTransition(AnimRes.animEnter,
				AnimRes.animEnterBack);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.editIcon) {
			
			editIcon.setVisibility(View.GONE);
			inputLayout.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.VISIBLE);
			sendCodeButton.setVisibility(View.VISIBLE);
			
			phoneInput.setHint("请输入手机号");
			// The field becomes editable only from here, matching the TYPE_NULL set in initViews.
			phoneInput.setInputType(InputType.TYPE_CLASS_TEXT);
			
		} else if (v.getId() == IdRes.sendCodeButton) {
			
			if (TextUtils.isEmpty(phoneInput.getText().toString())) {
				showToast("手机号码不能为空");
			} else {
				String str = phoneInput.getText().toString();
				// matches() needs the whole string to be digits, so "12a45" fails. An empty string
				// never reaches this check because it is rejected above.
				Pattern pattern = Pattern.compile("[0-9]*");
				Matcher matcher = pattern.matcher(str);
				if (!matcher.matches()) {
					showToast("手机号必须是数字");
				} else {
					// This is only a lower bound: 10 digits are rejected, while 11 or more pass.
					if (phoneInput.getText().toString().length() < 11) {
						showToast("请输入正确的手机号码");
						return;
					}
					
					/** 隐藏按钮，显示倒计时 */
					sendCodeButton.setVisibility(View.GONE);
					countdownLayout.setVisibility(View.VISIBLE);
					// The countdown takes the button's place and starts at 60 before
					// CountdownThread, which receives this activity, is started.
					countdownSeconds = 60;
					submitted = false;
					new CountdownThread(this).start();

					requestVerifyCode(phoneInput.getText().toString());
				}
			}
		} else if (v.getId() == IdRes.submitButton) {
			if (TextUtils.isEmpty(phoneInput.getText().toString())) {
				showToast("手机号码不能为空");
			} else if (phoneInput.getText().toString().length() < 11) {
				showToast("请输入正确的手机号码");
			} else if (TextUtils.isEmpty(codeInput.getText().toString())) {
				showToast("验证码不能为空");
			} else {
				// The button is disabled and greyed before the request goes out, so repeat taps
				// cannot send a second change request.
				submitButton.setClickable(false);
				submitButton.setBackgroundColor(getResources().getColor(
						ColorRes.buttonDisabled));
				changePhoneNumber(phoneInput.getText().toString(), codeInput
						.getText().toString());

				submitted = true;
				// The code field is cleared once the request is issued, so a retry needs a newly
				// entered code.
				codeInput.setText("");
			}
		} else if (v.getId() == IdRes.backLayout) {
			// The on-screen back area does what onBackPressed does: it hands back the result,
			// closes the activity and plays the same transition.
			returnResult();
			finish();
			this.overridePendingTransition(AnimRes.animEnter,
					AnimRes.animEnterBack);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be in place before initViews looks up views, and the views must be bound
		// before setListeners attaches to them.
		initLayout(LayoutRes.activityModifyPhoneNumber);

		initViews();
		setListeners();
	}
}
