/*
 * Static helpers for device id, connection type and app version. Each returns a neutral value such
 * as "", false or 0 when a system service or the package info cannot be had.
 */
package com.pribevik.supportlib.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkUtils {

	/** 设备号：优先取 IMEI，取不到时用 ANDROID_ID，都没有时为 ""。 */
	public static String getDeviceId(Context context) {
		String id = null;
		// Reading the IMEI can throw without phone-state permission; the exception is swallowed so
		// the ANDROID_ID fallback runs.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm == null ? null : tm.getDeviceId();
		} catch (Exception e) {
			// 无权限时改用 ANDROID_ID
		}
		// A null or empty IMEI both fall through to ANDROID_ID.
		if (TextUtils.isEmpty(id)) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}

	/** 当前连着 Wi-Fi。 */
	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// A network that is active but not yet connected makes both isWifi and isMobile return
		// false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** 当前连着移动网络。 */
	public static boolean isMobile(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		// 0 stands for a failed package lookup.
		return info == null ? 0 : info.versionCode;
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Looks up this app's own package with no extra flags; any exception becomes null,
			// which the version getters map to "" or 0.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}
}
