package com.android.dazhihui.util;

import android.content.Context;

import cn.com.brivotia.mobile.android.InfosecAndroidSecurity;

import java.security.cert.X509Certificate;
import java.util.Date;

/**
 * 本机数字证书（InfosecAndroidSecurity 的证书库）的检查。
 */
public class CertificateChecker {

	public interface CertInitListener {
		void onSuccess();

		void onFailed(String message);
	}

	/** 在 time（服务器时间，含年月日时按其判断，否则按本机时间）有效的本机证书；没有时为 null。 */
	private static X509Certificate validCert(Context context, String time) {
		X509Certificate[] certs = new InfosecAndroidSecurity(context).getCerts();
		if (certs == null) {
			return null;
		}
		Date date = time != null && time.replaceAll("\\D", "").length() >= 8 ? Util.yyyymmddhhmmssToDate(time)
				: new Date();
		for (X509Certificate cert : certs) {
			try {
				cert.checkValidity(date);
				return cert;
			} catch (Exception e) {
				// 已过期或尚未生效
			}
		}
		return null;
	}

	/** 检查本机是否有在 time 有效的证书，结果交给 listener。 */
	public static void init(Context context, String time, CertInitListener listener) {
		if (validCert(context, time) != null) {
			listener.onSuccess();
		} else {
			listener.onFailed("本机没有有效的数字证书");
		}
	}

	/** 1：本机有有效证书；0：没有。 */
	public static int getCertFlag(Context context) {
		return validCert(context, null) != null ? 1 : 0;
	}

	/** 有效证书的序列号（大写十六进制）；没有时为 ""。 */
	public static String getCertSn(Context context) {
		X509Certificate cert = validCert(context, null);
		return cert == null ? "" : cert.getSerialNumber().toString(16).toUpperCase();
	}
}
