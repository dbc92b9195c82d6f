/*
 * Activity whose onCreate, onActivityResult and private a() are native, so its setup and its
 * handling of results from launched activities run through JNI. It adds no fields to BaseActivity.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;

public class CertInstallActivity extends BaseActivity {
	
	static {
		// Registers this class's ids with fixHelper when the class loads.
		fixHelper.fixfunc(new int[]{20964, 20965, 20966, 20967});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}
	
	public CertInstallActivity() {
	}
	
	private native void a();
	
	@Override
	protected native void onActivityResult(int requestCode, int resultCode, Intent data);
	
	@Override
	protected native void onCreate(Bundle savedInstanceState);
}
