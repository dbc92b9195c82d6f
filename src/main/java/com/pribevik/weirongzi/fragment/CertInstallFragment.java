/*
 * Screen for applying for and installing a certificate. The apply button checks the ID number, the
 * password and the agreement box, then applyCert builds a request with CertHelper and AppConfig
 * values. applyCert sends that request through ApiClient while a loading dialog held on the
 * BaseActivity is showing. installCert imports certData and certAlias, records the serial and on
 * success goes on to queryCert with the same dialog; showExpiredDialog, deleteCert and
 * deleteCertWithDialog start the other server calls. The password field is driven by KeyboardUtil2
 * instead of the system keyboard, and touches elsewhere in the keyboard container go to
 * HideKeyboardTouchListener.
 */
package com.pribevik.weirongzi.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribevik.keyboard.KeyboardUtil2;
import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.DrawableRes;
import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.dialog.LoadingDialog;
import com.pribevik.weirongzi.util.CertHelper;
import com.pribevik.weirongzi.util.Logger2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CertInstallFragment extends Fragment implements View.OnClickListener {

	private Button applyButton;
	
	private EditText idCardInput;
	
	private EditText passwordInput;
	
	private TextView agreementLink;
	
	private CheckBox agreeCheck;
	
	private RelativeLayout keyboardContainer;
	
	/**
	 * installCert imports whatever these fields hold when it runs, so both must be set before it
	 * is called.
	 */
	String certData;
	String certAlias;
	
	InputMethodManager inputMethodManager;
	
	/**
	 * Time of the last accepted click in milliseconds; starting at 0 lets the first click through.
	 */
	long lastClickTime = 0;
	
	/**
	 * 申请证书
	 * @param type
	 */
	void applyCert(int type){
		// Certificate request text built by CertHelper from the application context.
		String p10 = CertHelper.getInstance().createP10(getActivity().getApplicationContext());
		String idCard = idCardInput.getText().toString();
		String password = passwordInput.getText().toString();
		Logger2.logTagged("TEST", p10 + "|" + idCard + "|" + "******" + "|" + AppConfig.userId + "|" + AppConfig.deviceId + "|" + AppConfig.version);
		// type 1 shows the first-application text; any other value shows the reapply text.
		String msgText = type == 1 ? "证书申请中…" : "证书重新申请中…";
		Logger2.logDebug("zj_apply", AppConfig.userId + "|" + AppConfig.deviceId + "|" + AppConfig.version);
		BaseActivity baseActivity = (BaseActivity) getActivity();
		// The loading dialog is stored on the activity's loadingDialog field, not on this
		// fragment, and the back key cannot cancel it. The submit call that follows gets a
		// CertApplyCallback bound to this fragment and the activity.
		baseActivity.loadingDialog = LoadingDialog.showLoading(getActivity(), msgText, false, null);
		//提交信息
		ApiClient.submitIdentityInfo(getActivity(), p10, idCard, password, AppConfig.userId, AppConfig.deviceId, AppConfig.version, new CertApplyCallback(this, (BaseActivity) getActivity()));
		
	}

	private void queryCert(Dialog dialog){
		String userId = AppConfig.userId;
		String deviceId = AppConfig.deviceId;
		String version = AppConfig.version;
		// The dialog is passed on so that LoanQualityCallback receives the loading dialog started
		// earlier.
		ApiClient.queryLoanInfo(getActivity(), userId, deviceId, version, new LoanQualityCallback(this, (BaseActivity) this.getActivity(), userId, dialog));
	}
	
	private void initViews(View view) {
		//keyboard
		keyboardContainer = (RelativeLayout) view.findViewById(IdRes.keyboard_container);
		applyButton = (Button) view.findViewById(IdRes.btn_apply);
		idCardInput = (EditText) view.findViewById(IdRes.id_card_input);
		agreementLink = (TextView) view.findViewById(IdRes.agreement_link);
		passwordInput = (EditText) view.findViewById(IdRes.password_input);
		applyButton.setOnClickListener(this);
		agreeCheck = (CheckBox) view.findViewById(IdRes.agree_check);
		// Called before the custom keyboard is set up, so the system keyboard does not open for
		// the password field.
		disableSoftInput(passwordInput);
		
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		//密码框键盘
		KeyboardUtil2 keyboardUtil = new KeyboardUtil2(null, this, getActivity(), passwordInput, "0", new CertInstallKeyboardListener(this));
	    // Walks the whole keyboard container, so touching any non-input view inside it reaches
	    // HideKeyboardTouchListener.
	    bindKeyboard(keyboardContainer, keyboardUtil);
		
		// The touch and focus listeners on both fields share one KeyboardUtil2 instance and the
		// root view.
		passwordInput.setOnTouchListener(new CertPasswordTouchListener(this, view, keyboardUtil));
		
		passwordInput.setOnFocusChangeListener(new CertPasswordFocusListener(this, view, keyboardUtil));
				
		idCardInput.setOnTouchListener(new CertFieldTouchListener(this, keyboardUtil, view));
		
		idCardInput.setOnFocusChangeListener(new CertFieldFocusListener(this, keyboardUtil, view));
		
		agreementLink.setOnClickListener(this);
		
	
	}
	
	/**
	 * 绑定键盘
	 * @param view
	 * @param keyboardUtil
	 */
	private void bindKeyboard(View view, KeyboardUtil2 keyboardUtil){
		// Recursive. EditTexts get no touch listener, but every ViewGroup's children are still
		// visited, so a container holding three buttons gets four listeners: its own plus one per
		// child.
		try {
			if (!(view instanceof EditText)){
				 view.setOnTouchListener(new HideKeyboardTouchListener(this));
			}
			if (view instanceof ViewGroup) {
				
				for (int i=0;i<((ViewGroup)view).getChildCount();i++){
					bindKeyboard(((ViewGroup)view).getChildAt(i), keyboardUtil);
				}
				
			}
		} catch (Exception e) {
		}
	}
	
	final void showExpiredDialog(){
		// Not cancelable, so the user has to choose delete or cancel.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), StyleRes.alert_dialog);
		dialogBuilder.setMessage("是否删除并下载新证书？")
		.setTitle("证书已过期").setCancelable(false)
		.setPositiveButton("删除", new DeleteCertClickListener(this))
		.setNegativeButton("取消", new DismissClickListener(this));
		AlertDialog certExpiredDialog = dialogBuilder.create();
		certExpiredDialog.show();
	}
	
	final void deleteCertWithDialog(Dialog dialog){
		// Only starts the loan records query; the dialog is handed to LoanListCallback, and this
		// method shows nothing itself.
		ApiClient.queryLoanRecords(getActivity(), AppConfig.userId, new LoanListCallback(this, (BaseActivity) getActivity(), dialog));
	}
	
	
	final void finishActivity(){
		getActivity().finish();
	}
	
	/**
	 * 开户协议
	 */
	private void openAgreement(){
		try {

			// Opens the agreement document with a VIEW intent. If no app can handle it,
			// startActivity throws and the toast below is shown instead.
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://loan.example/eloan/resources/doc/CAagreement.pdf"));
			getActivity().startActivity(intent);



		} catch (Exception e) {
			Toast.makeText(getActivity(), "您的手机不支持这种格式", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 删除证书
	 */
	public void deleteCert(){
		BaseActivity baseActivity = (BaseActivity) getActivity();
		// Shows a non-cancelable loading dialog on the activity, then calls queryLoanBranch with a
		// CertInstallCallback.
		baseActivity.loadingDialog = LoadingDialog.showLoading(getActivity(), "正在删除证书…", false, null);
		ApiClient.queryLoanBranch(getActivity(), AppConfig.userId, AppConfig.deviceId, AppConfig.version, new CertInstallCallback(this, (BaseActivity) getActivity()));
	}
	
	
	/**
	 * 安装证书
	 */
	public void installCert(Dialog dialog, String serial){
		((LoadingDialog) dialog).setMessage("正在安装证书…");
		// The cast before this call requires dialog to be a LoadingDialog. State 0 means failure
		// and 1 means success; any other value leaves the dialog showing and takes no further
		// step.
		int state = CertHelper.getInstance().importCert(getActivity(), certData, certAlias);
		if (state == 0) {
			// The dialog is closed only on failure; on success it stays open and carries on into
			// queryCert.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("证书安装失败！").setIcon(DrawableRes.ic_alert).create().show();
		} else if (state == 1) {
			Logger2.logMessage("证书安装成功>>>>>>>>");
			// Both serial fields get the same value.
			AppConfig.certSerial = serial;
			AppConfig.certSn = serial;
			Logger2.logMessage("SN->" + AppConfig.certSerial);
			Logger2.logMessage("SN16->" + CertHelper.getInstance().getCertSnHex(getActivity()));
			Logger2.logMessage("证书安装成功<<<<<<<<");
			// Continues into the loan query with the dialog still open.
			queryCert(dialog);
            
		}
	}
	
	/**
	 * 禁用软键盘的方法
	 * 
	 * @param editText
	 */
	public void disableSoftInput(EditText editText) {
		// Also keeps the soft keyboard hidden for the whole activity window, not just for this
		// field.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		int currentVersion = Build.VERSION.SDK_INT;
		String methodName = null;
		// API 16 and up uses setShowSoftInputOnFocus and 14 to 15 use the older method name. Below
		// 14 there is no method name, so the input type is cleared instead.
		if (currentVersion >= 16) {
			// 4.1
			methodName = "setShowSoftInputOnFocus";
		} else if (currentVersion >= 14) {
			// 4.0
			methodName = "setSoftInputShownOnFocus";
		}
		if (methodName == null) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
			Class<EditText> cls = EditText.class;
			Method setShowSoftInputOnFocus;
			try {
				// The method is looked up by reflection and called with false; if it is missing,
				// the field falls back to TYPE_NULL.
				setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(editText, false);
			} catch (NoSuchMethodException e) {
				editText.setInputType(InputType.TYPE_NULL);
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		//再次点击间隔2秒
		if (System.currentTimeMillis() - lastClickTime > 2 * 1000) {
			// Clicks within 2000 ms of the last accepted click are dropped. With a click accepted
			// at 10000, a click at 11500 returns and one at 12001 passes; both buttons share this
			// timer.
			lastClickTime = System.currentTimeMillis();
		} else {
			return;
		}
		//申请证书按钮
		if (v.getId() == IdRes.btn_apply) {
			// The ID number is checked first, then the password, then the agreement box; the first
			// check that fails shows a toast and stops the click.
			if (TextUtils.isEmpty(idCardInput.getText())){
				Toast.makeText(getActivity(), "身份证号码不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else {
				if (TextUtils.isEmpty(passwordInput.getText())){
					Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			if (!agreeCheck.isChecked()) {
			   Toast.makeText(getActivity(), "请选择我已阅读协议", Toast.LENGTH_LONG).show();	
			   return;
			}
			applyButton.setClickable(false);
			//提交信息
			applyCert(1);
			applyButton.setClickable(true);
			
			return;
		}
		//开户协议
		if (v.getId() == IdRes.agreement_link) {
			openAgreement();
			return;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutRes.fragment_cert_install, container, false);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// initViews needs the view inflated in onCreateView.
		initViews(view);
		super.onViewCreated(view, savedInstanceState);
	}
}
