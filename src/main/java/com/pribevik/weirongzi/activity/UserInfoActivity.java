/*
 * Shows the user's phone number and offers back, change-phone and hotline actions. Back behaves
 * according to the "userway" extra. A phone number changed in `ModifyPhoneNumberActivity` comes
 * back through `onActivityResult` and is shown here.
 */
package com.pribevik.weirongzi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribevik.weirongzi.AnimRes;
import com.pribevik.weirongzi.ApiClient;
import com.pribevik.weirongzi.AppConfig;
import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.util.Logger2;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout backLayout2;
	private RelativeLayout phoneLayout;
	private TextView phoneText;
	private Button hotlineButton;

	private String phoneNo;
	/**
	 * Read from the "userway" extra; "1" makes back close the screen, and "2" makes it request
	 * loan records.
	 */
	private String userWay;

	private void initViews() {
		backLayout.setVisibility(View.VISIBLE);
		titleText.setText("微融资");
		backLayout2 = (RelativeLayout) this.findViewById(IdRes.user_back_layout);
		phoneLayout = (RelativeLayout) this.findViewById(IdRes.phone_layout);
		phoneText = (TextView) this.findViewById(IdRes.phone_text);
		hotlineButton = (Button) this.findViewById(IdRes.hotline_button);

		userWay = getIntent().getStringExtra("userway");

	}

	private void bindListeners() {
		backLayout2.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		hotlineButton.setOnClickListener(this);
	}

	private void requestUserInfo() {

		// The reply goes to a `LoanRecordCallback` created with this activity.
		ApiClient.queryLoanRecords(this, AppConfig.userId,
				new LoanRecordCallback(this,this));

	}

	private void dialHotline() {

		String where = "tel:" + "5550100";
		// `ACTION_DIAL` only opens the dialer with the number filled in, so no call permission is
		// needed.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(where));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the result code is checked, not the request code 99. A result of 100 must carry an
		// intent with extras, or the reads below throw `NullPointerException`.
		if (100 == resultCode) {
			Logger2.logMessage(resultCode + "");
			Bundle bundle = intent.getExtras();
			phoneNo = bundle.getString("phoneNO");
			// An empty value and the literal text "null" both leave the old number showing.
			if (!TextUtils.isEmpty(phoneNo) && !"null".equals(phoneNo)) {
				phoneText.setText("手机号码" + phoneNo);
			}

		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.user_back_layout) {
			// 返回
			if ("1".equals(userWay)) {
				this.finish();
				overridePendingTransition(AnimRes.back_enter,
						AnimRes.back_exit);
			} else if ("2".equals(userWay)) {
				this.requestUserInfo();
			}

		} else if (v.getId() == IdRes.phone_layout) {
			Intent intent = new Intent(this,
					ModifyPhoneNumberActivity.class);
			// Request code 99 is sent, but `onActivityResult` reacts to result code 100 regardless
			// of it.
			startActivityForResult(intent, 99);
			overridePendingTransition(AnimRes.forward_enter,
					AnimRes.forward_exit);
		} else if (v.getId() == IdRes.hotline_button) {
			dialHotline();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first so that the views `initViews` looks up exist.
		this.initLayout(LayoutRes.activity_user_info);
		initViews();
		bindListeners();

	}

}
