/*
 * Reads device and app identity details from Android system services. getDeviceId builds a UUID
 * from the telephony device id, SIM serial and ANDROID_ID, and caches it in a static field for
 * later calls. If that fails it falls back to getSerialNumber, and when both fail it throws. The
 * other methods are stateless lookups.
 */
package com.pribevik.weirongzi.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {
    private static final Uri gservicesUri = Uri.parse("content://com.google.android.gsf.gservices");
    private static String cachedDeviceId = null;

    /**
     * 系统版本号
     */
    public static String getOsVersion() {
        // Uses the string SDK field, e.g. "Android-19" on API level 19.
        return "Android-" + android.os.Build.VERSION.SDK;
    }

    /**
     * 设备特有的deviceId
     */
    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }

        try {
            final TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            final String tmDevice, tmSerial, androidId;
            // Concatenating with "" turns a null value into the text "null", so missing ids still
            // hash without failing.
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();

            androidId = "" + android.provider.Settings.Secure.getString(
                    context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);

            // The most significant half is the ANDROID_ID hash; the least significant half puts
            // the device id hash in the upper 32 bits and ORs in the SIM serial hash.
            UUID deviceUuid = new UUID(androidId.hashCode(),
                    ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            cachedDeviceId = deviceUuid.toString();
        } catch (Exception e) {
            try {
                cachedDeviceId = getSerialNumber(context);
            } catch (Exception e2) {
                throw new RuntimeException(
                        "FATAL!!!! - This device doesn't have a UNIQUE Serial Number",
                        e);
            }
        }

        return cachedDeviceId;
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /***
     * 设备唯一序列号
     */
    public static String getSerialNumber(Context context) throws Exception {
        String serial = null;
        // Build.SERIAL is read only above API level 9. Otherwise, or when it is null or "unknown",
        // ANDROID_ID is used, and it is rejected if null, the literal "android_id" or the one
        // excluded value, in any case.
        if (Build.VERSION.SDK_INT > 9) {
            serial = Build.SERIAL;
        }

        if (serial == null || serial.equalsIgnoreCase("unknown")) {
            serial = android.provider.Settings.Secure.getString(
                    context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);

            if (serial == null || serial.equalsIgnoreCase("android_id")
                    || serial.equalsIgnoreCase("9774d56d682e549c"))
                throw new Exception(
                        "FATAL!!!! - This device doesn't have a UNIQUE Serial Number");
        }

        return serial;
    }

    /***
     * 应用版本名称
     */
    public static String getAppVersion(Context context) {
        String version = "";

        try {
            PackageInfo pInfo;
            pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }

        return version;
    }
}
