/*
 * Shows the outcome of a financing application along with a form for a mobile number and an SMS
 * code. loadIntentData reads the amount, account, mobile and deal flag extras, sets the result
 * title and hint from the flag, and fills in the mobile number from the extra or from
 * ApiClient.queryStatus. The send-code button starts a 60-second countdown on a background thread
 * that posts to handler, which updates the button, and then requests the code. The confirm button
 * sends mobile and code with ApiClient.sendMessage and finishes on success. The close button fires
 * a loan record query and finishes at once.
 */
package com.pribevik.weirongzi.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribevik.weirongzi.AnimRes;
import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.ColorRes;
import com.pribevik.weirongzi.DrawableRes;
import com.pribevik.weirongzi.GSession;
import com.pribevik.weirongzi.GSessionCallback;
import com.pribevik.weirongzi.HookedGSessionCallback;
import com.pribevik.weirongzi.R;
import com.pribevik.weirongzi.UIHelp;
import com.pribevik.weirongzi.dialog.LoadingDialog;

import org.json.JSONObject;

public class LoanConfirmActivity extends BaseActivity implements View.OnClickListener{

	private TextView resultHintText, resultTitleText;
	RelativeLayout captchaLayout;
	LinearLayout formLayout;
	TextView mobileText;
	private ImageView clearButton;
	EditText mobileEdit;
	private EditText captchaEdit;
	Button sendCodeButton;
	private Button confirmButton;
	private Button closeButton;
	//融资信息
	private String loanMoney,loanAccount,dealFlag;

	/**
	 * Seconds left before a code can be requested again. The countdown thread and the failed-send
	 * callback write it; handler reads it.
	 */
	int countdownSeconds = 0;
	/**
	 * Built during field initialization, so it is tied to the looper of the thread constructing
	 * the activity, the main thread. That lets the countdown thread change the button through
	 * posted messages.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 0) {
				// At 0 or below the button text resets and the button becomes clickable again;
				// otherwise it shows the seconds left.
				if (countdownSeconds <= 0) {
					sendCodeButton.setText("发送验证码");
					sendCodeButton.setClickable(true);
				} else {
					sendCodeButton.setText("重新发送" + countdownSeconds);
				}
			}
			// Returning false lets Handler.handleMessage run as well; its default does nothing.
			return false;
		}
	});
	
	private void initViews() {
		titleText.setText("微融资");
		backLayout.setVisibility(View.VISIBLE);
		
		resultTitleText = (TextView) findViewById(R.id.loan_confirm_result_title_tv);
		resultHintText = (TextView) findViewById(R.id.loan_confirm_result_hint_tv);
		closeButton = (Button) findViewById(R.id.loan_confirm_close_btn);
		captchaLayout = (RelativeLayout) findViewById(R.id.loan_confirm_captcha_rl);
		formLayout = (LinearLayout) findViewById(R.id.loan_confirm_form_ll);
		mobileText = (TextView) findViewById(R.id.loan_confirm_mobile_tv);
		clearButton = (ImageView) findViewById(R.id.loan_confirm_clear_iv);
		mobileEdit = (EditText) findViewById(R.id.loan_confirm_mobile_et);
		captchaEdit = (EditText) findViewById(R.id.loan_confirm_captcha_et);
		sendCodeButton = (Button) findViewById(R.id.loan_confirm_send_code_btn);
		confirmButton = (Button) findViewById(R.id.loan_confirm_btn);
	}

	private void bindListeners() {
		clearButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}
	
	/**
	 * 载入上一页的参数
	 */
	private void loadIntentData() {
		Intent intent = getIntent();
		
		loanMoney = intent.getStringExtra("loan_money");
		loanAccount = intent.getStringExtra("loan_account");
		String mobileTel = intent.getStringExtra("mobile_tel");
		dealFlag = intent.getStringExtra("deal_flag");
		
		//申请成功
		if("1".equals(dealFlag)){
			resultTitleText.setTextColor(getResources().getColor(ColorRes.successText));
			resultTitleText.setText("申请提交成功！");
			resultHintText.setText("您申请的"+loanMoney+"元资金,将到达您的资金账户"+loanAccount+",请及时查收,如果您需撤单");
		}
		
		//申请正在审核
		if("0".equals(dealFlag)){
			resultTitleText.setTextColor(getResources().getColor(ColorRes.alertText));
			resultTitleText.setText("申请正在审核！");
			Drawable icon = getResources().getDrawable( DrawableRes.alertIcon );
			icon.setBounds( 0, 0, icon.getMinimumWidth(), icon.getMinimumHeight() );
			resultTitleText.setCompoundDrawables( icon, null, null, null );
			resultHintText.setText("");
		}else if("2".equals(dealFlag)){
			resultTitleText.setTextColor(getResources().getColor(ColorRes.alertText));
			String errorMsg = getIntent().getStringExtra("error_reason");
			resultTitleText.setText("申请失败！"+errorMsg);
			Drawable icon = getResources().getDrawable( DrawableRes.alertIcon );
			icon.setBounds( 0, 0, icon.getMinimumWidth(), icon.getMinimumHeight() );
			resultTitleText.setCompoundDrawables( icon, null, null, null );
			resultHintText.setText("");
		}
		
		//初始化手机号
		if(mobileTel != null && !TextUtils.isEmpty(mobileTel)){
			mobileText.setText(mobileTel);
		}else{
			fetchMobile();
		}
	}
	
	
	/**
	 * 获取手机号
	 */
	private void fetchMobile() {
		final String appKey = AppConfig.appKey;
		ApiClient.queryStatus(getApplicationContext(), appKey, new HookedGSessionCallback(LoanConfirmActivity.this) {

			@Override
			public void onResponse(JSONObject response, GSession session,
					Throwable exception) {
				super.onResponse(response, session, exception);
				// The number is taken from the session only when there is no exception, the code
				// is 0 and oldOk() holds. Otherwise mobileText keeps its current text.
				if (exception == null && response != null
						&& response.optInt("code") == 0 && oldOk()) {
					mobileText.setText(session.getMobileTel());
				}
			}
		});
	}



	/**
	 * 发验证码请求
	 */
	private void sendSmsCode() {
		String mobileTel = mobileEdit.getText().toString();
		ApiClient.requestPasswordReset(getApplicationContext(), mobileTel, AppConfig.appKey,
				new GSessionCallback(LoanConfirmActivity.this) {

					@Override
					public void onResponse(JSONObject response, GSession session, Throwable exception) {
						// code and msg are inherited from the GSessionCallback base. On failure
						// the countdown is set to 0 and a message is posted, so the button resets
						// at once. On success the countdown keeps running.
						if (code != 0) {
							UIHelp.showToast(TextUtils.isEmpty(msg) ? "验证码发送失败" : msg);
							countdownSeconds = 0;
							handler.sendEmptyMessage(0);
						}
					}
				});
	}

	private void changePassword() {
		loadingDialog = LoadingDialog.showLoading(this, "密码修改中…", false, null);

		ApiClient.sendMessage(this, mobileEdit.getText().toString(), captchaEdit
				.getText().toString(), AppConfig.appKey, new HookedGSessionCallback(this) {
			@Override
			public void onAfter() {
				// Dismisses the dialog that changePassword stored in the shared loadingDialog
				// field.
				loadingDialog.dismiss();
			}

			@Override
			public void onResponse(JSONObject response, GSession session,
					Throwable exception) {
				if (exception != null) {
					UIHelp.showToast(response.optString("msg"));
				} else if (response.optInt("code") == 0) {
					// Only a code of 0, with no exception, closes the screen. Other codes leave it
					// open with no message.
					finish();
				}
			}
		});
	}

	private boolean validateCaptcha() {
		boolean valid = false;

		String captcha = captchaEdit.getText().toString();
		if (!TextUtils.isEmpty(captcha)) {
			valid = true;
		} else {
			Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
		}

		return valid;
	}

	private boolean validateMobile() {
		boolean valid = false;

		String mobile = mobileEdit.getText().toString();
		// Only the length is checked: any text of 8 or more characters passes.
		if (mobile.length() >= 8) {
			valid = true;
		} else {
			Toast.makeText(this, "手机号输入位数不正确", Toast.LENGTH_SHORT).show();
		}

		return valid;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.loan_confirm_clear_iv) {// 清空输入
			mobileEdit.setText("");
			captchaEdit.setText("");
			
			captchaLayout.setVisibility(View.GONE);
			formLayout.setVisibility(View.VISIBLE);

		} else if (view.getId() == R.id.loan_confirm_send_code_btn) {
			// 校验表单
			if (!validateMobile()) {
				return;
			}

			// The button stays unclickable until handler sees countdownSeconds at 0 or below.
			sendCodeButton.setClickable(false);
			countdownSeconds = 60;
			new Thread() {
				@Override
				public void run() {
					// The thread posts for 60, 59 … 0 and sleeps a second after each post. The
					// button therefore ticks about once a second and resets after roughly 60
					// seconds. After the post at 0 the value drops to -1 and the thread ends.
					while (countdownSeconds >= 0) {
						handler.sendEmptyMessage(0);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
						}
						countdownSeconds--;
					}
				}
			}.start();

			// The code request starts right after the countdown thread, without waiting for it.
			sendSmsCode();
		} else if (view.getId() == R.id.loan_confirm_btn) {// 改密码
			// 校验表单
			if (!validateCaptcha()) {
				return;
			}

			changePassword();
		}else if(view.getId() == R.id.loan_confirm_close_btn){ //关闭
			// The query's callbacks are empty, and finish runs without waiting for a response.
			ApiClient.queryLoanRecords(LoanConfirmActivity.this, AppConfig.appKey, new HookedGSessionCallback(LoanConfirmActivity.this) {

				@Override
				public void onBefore() {
				}

				@Override
				public void onAfter() {
				}

				@Override
				public void onResponse(JSONObject response, GSession session,
						Throwable exception) {
				}
			});
			finish();
			overridePendingTransition( AnimRes.animExit, AnimRes.animExitBack );
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The listeners need the views bound by initViews, and loadIntentData writes into those
		// views, so this order must hold.
		initLayout(R.layout.activity_loan_confirm);
		
		initViews();
		bindListeners();

		loadIntentData();
	}
	
}
