/*
 * Application subclass that, at startup, records whether the app is built debuggable and caches
 * its own PackageInfo in public static fields for the rest of the app.
 */
package com.pribevik.weirongzi;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class WeiRongZiApplication extends Application {
	public static boolean debuggable;


	public static PackageInfo packageInfo;


	private List<Activity> activities;

	/**
	 * Reads FLAG_DEBUGGABLE from the package's ApplicationInfo; if the package lookup fails, the
	 * result stays false.
	 */
	private boolean isDebuggable() {
		boolean debuggable = false;

		PackageManager pm = getPackageManager();
		try {
			ApplicationInfo appinfo = pm.getPackageInfo(getPackageName(), 0).applicationInfo;
			debuggable = 0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE);
		} catch (PackageManager.NameNotFoundException e) {

			/* debuggable variable will remain false */
			e.printStackTrace();
		}

		return debuggable;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity is created, so activities can read this
		// field.
		debuggable = isDebuggable();
		activities = new ArrayList<Activity>();
		try {
			// If the lookup fails, packageInfo stays null, so readers must allow for null.
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

}
