/*
 * Asks PackageManager for the package with flags 0. Null or empty input, or a name it does not
 * know, returns false.
 */
package com.obravan.dazhihui.analytics;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 判断某个应用（包名）是否已安装。
 */
public class AppInstallChecker {

	public static boolean isInstalled(Context context, String packageName) {
		if (context == null || packageName == null || packageName.length() == 0) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
