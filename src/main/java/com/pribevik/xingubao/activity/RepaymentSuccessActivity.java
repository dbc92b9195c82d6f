/*
 * Screen shown after a successful repayment. onCreate and initViews are native and registered when
 * the class loads, and the Java side keeps only a title, a message and a done button.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.ali.fixHelper;

/**
 * 还款成功界面
 */
public class RepaymentSuccessActivity extends BaseActivity {

	// 由 fixHelper 注册本类的本地方法实现
	static {
		fixHelper.fixfunc(new int[]{27298, 27299, 27300});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	@Override
	protected native void onCreate(Bundle savedInstanceState);
	private native void initViews();
	private TextView titleView;
	private TextView messageView;
	private Button doneButton;
}
