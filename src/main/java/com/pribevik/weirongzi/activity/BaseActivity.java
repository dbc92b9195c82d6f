/*
 * Common base for the app's screens. initLayout wraps the given layout in a custom title bar and
 * makes its back area finish the activity. onCreate and onDestroy add and remove each instance in
 * LoginFlow's activity stack. Subclasses share loadingDialog for their progress dialogs.
 */
package com.pribevik.weirongzi.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribevik.weirongzi.AnimRes;
import com.pribevik.weirongzi.LoginFlow;
import com.pribevik.weirongzi.R;

public class BaseActivity extends FragmentActivity{
	
	public Dialog loadingDialog;
	
	protected LinearLayout backLayout;
	protected LinearLayout rightLayout;
	protected TextView titleText;
	
	/**
	 * 共用layout方法
	 * @param layoutID
	 */
	protected void initLayout(int layoutID){
		// requestWindowFeature must run before setContentView, which otherwise throws
		// AndroidRuntimeException. setFeatureInt afterwards puts common_title into the title area.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//自定义标题栏
		setContentView(layoutID);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.common_title);
		backLayout = (LinearLayout) findViewById(R.id.common_title_back_ll);
		rightLayout =(LinearLayout) findViewById(R.id.common_title_right_ll);
		titleText = (TextView) findViewById(R.id.common_title_tv);
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 短Toast提示
	 * @param msg
	 */
	protected void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onBackPressed() {
		finish();
		// The transition is set right after finish and before super.onBackPressed, which would
		// also finish the activity.
		overridePendingTransition(AnimRes.animEnter,
				AnimRes.animEnterBack);
		super.onBackPressed();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {  
	    super.onCreate(savedInstanceState);
	    LoginFlow.getActivityStack().add(this);  
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoginFlow.removeActivity(this);
	}
	
	
}
