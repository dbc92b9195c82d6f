/*
 * Base activity extending FragmentActivity, holding a progress dialog, an isLoading flag and
 * title-bar views (bar, left and right layouts and icons, title text). Its overrides of onCreate,
 * onDestroy, state save and restore, key and touch dispatch, and back press are all native.
 * Subclasses inherit these fields and the a(int), a(String) and b(String) helpers.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;

public class BaseActivity extends FragmentActivity {
	
	/**
	 * Public, like isLoading, so code outside the class hierarchy can read or replace the dialog
	 * directly.
	 */
	public Dialog progressDialog;
	public boolean isLoading;
	protected LinearLayout leftLayout;
	protected LinearLayout rightLayout;
	protected ImageView leftIcon;
	protected ImageView rightIcon;
	protected RelativeLayout titleBar;
	protected TextView titleText;
	
	static {
		// Registers the base class's fixed ids with fixHelper at class load; this runs before any
		// subclass's static block.
		fixHelper.fixfunc(new int[]{16033, 16034, 16035, 16036, 16037, 16038, 16039, 16040, 16041, 16042, 16043});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}
	
	public BaseActivity() {
	}
	
	/**
	 * Overloads of a, one taking an int and one a String; the overload is chosen by the argument
	 * type at each call site.
	 */
	protected native void a(int titleId);
	
	protected native void a(String title);
	
	protected native void b(String msg);
	
	@Override
	public native boolean dispatchKeyEvent(KeyEvent event);
	
	/**
	 * Overriding dispatchTouchEvent means every touch on any subclass screen passes through this
	 * native method first.
	 */
	@Override
	public native boolean dispatchTouchEvent(MotionEvent ev);
	
	@Override
	public native void onBackPressed();
	
	@Override
	protected native void onCreate(Bundle savedInstanceState);
	
	@Override
	protected native void onDestroy();
	
	/**
	 * The NewApi lint suppression affects only build-time checks for this method.
	 */
	@Override
	@SuppressLint("NewApi")
	protected native void onRestoreInstanceState(Bundle savedInstanceState);
	
	@Override
	protected native void onSaveInstanceState(Bundle outState);
}
