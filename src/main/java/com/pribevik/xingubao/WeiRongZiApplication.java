/*
 * Application subclass that, at process start, records whether the installed package has the
 * debuggable flag and caches this app's PackageInfo in static fields that any code can read. Both
 * values come from PackageManager lookups on the app's own package name. Until onCreate runs, the
 * statics hold their defaults of false and null.
 */
package com.pribevik.xingubao;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class WeiRongZiApplication extends Application {
	
	/**
	 * Set once per process in onCreate; it stays false if the package lookup throws.
	 */
	public static boolean debuggable;
	/**
	 * Stays null if getPackageInfo throws NameNotFoundException, because the empty catch leaves it
	 * unassigned.
	 */
	public static PackageInfo packageInfo;
	
	/**
	 * Starts as an empty list in onCreate; no getter is declared for it here.
	 */
	private List<Activity> activities;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		debuggable = checkDebuggable();
		activities = new ArrayList<Activity>();
		try {
			PackageManager packageManager = getPackageManager();
			packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
	
	private boolean checkDebuggable() {
		boolean debuggable = false;
		try {
			PackageManager pm = this.getPackageManager();
			PackageInfo appInfo = pm.getPackageInfo(this.getPackageName(), 0);
			// Masks the manifest flags with FLAG_DEBUGGABLE, and any nonzero result means the bit
			// is set. For example, flags 0x2 & 0x2 = 2, which gives true, while flags 0x0 gives 0,
			// which gives false.
			debuggable = (0 != (appInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return debuggable;
	}
}
