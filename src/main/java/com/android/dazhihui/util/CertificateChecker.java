/*
 * Checks the device certificate store for a certificate that is valid at a given time, requests
 * one from the trade server when needed, and signs contracts with it. Installing and signing both
 * fill a trade DataHolder, need the caller to be a WindowsManager, and end in send, which keeps
 * the listener and an application context in static fields. The screen must then pass its reply to
 * handleResponse, or a network error to handleException; either one takes the pending listener
 * once and clears it. Only one request can be pending: a second send replaces the earlier
 * listener.
 */
package com.android.dazhihui.util;

import android.content.Context;

import cn.com.brivotia.mobile.android.InfosecAndroidSecurity;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.pribevik.supportlib.cache.UserInfoCache;

import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

/**
 * 本机数字证书（InfosecAndroidSecurity 的证书库）的检查、安装和签名。
 *
 * 安装和签名走交易通道：请求由调用的交易界面（WindowsManager）发出，请求号 REQUEST_ID；界面在
 * httpCompleted 里先把应答交给 handleResponse，结果再交给调用时的 listener；网络出错时在 httpException
 * 里调用 handleException。
 * 12394 证书申请：1900 证书请求（P10，Base64），1031 密码（已加密），1004 证件号码，2002 手机号；
 * 应答 1900 为签发的证书链（Base64），导入本机证书库。
 * 12396 电子签名：1901 签名原文，1902 签名（PKCS7 带原文，Base64），1903 证书序列号，1026 签名方式。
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
		// Text with at least 8 digits (a whole date) is taken as the check time. Null or shorter
		// text falls back to the device clock, which getCertFlag and getCertSn always use.
		Date date = time != null && time.replaceAll("\\D", "").length() >= 8 ? Util.yyyymmddhhmmssToDate(time)
				: new Date();
		// checkValidity throws for a certificate that has expired or is not yet valid. The first
		// certificate that passes is returned, so when several are valid, the store's order
		// decides which one is used.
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
		// The serial is written in base 16, for example 255 gives "FF". signContract uses it both
		// to pick the signing certificate and as field 1903.
		return cert == null ? "" : cert.getSerialNumber().toString(16).toUpperCase();
	}

	/** 本机证书库的口令（与其他使用该证书库的模块相同）。 */
	private static final String STORE_PIN = "123456";
	/** 证书申请和签名请求的请求号。 */
	public static final int REQUEST_ID = 1390;

	/**
	 * Set by send and read and cleared by handleResponse and handleException; null means no
	 * request is waiting.
	 */
	private static CertInitListener pendingListener;
	private static Context pendingContext;

	/**
	 * 申请并安装数字证书：本机生成密钥和证书请求，连同密码发给交易服务器，签发的证书导入本机证书库。
	 * idNumber、mobile 为空时不发送。
	 */
	public static void installCertificate(Context context, String idNumber, String mobile, String password,
			CertInitListener listener) {
		DataHolder holder = TradeHelper.getDataHolder("12394");
		// A null holder means the trade session is not logged in. The WindowsManager check is
		// needed because send casts the context to send the request.
		if (holder == null || !(context instanceof WindowsManager)) {
			listener.onFailed("请先登录交易");
			return;
		}
		// Creates the key pair and a PKCS#10 request for a 2048-bit RSA key signed with
		// SHA1WithRSA, with the trade account code as CN.
		String p10 = new InfosecAndroidSecurity(context).CreateP10("CN=" + TradeHelper.getAccountCode() + ",O=trade",
				"SHA1WithRSA", "2048", STORE_PIN);
		// Failures come back as text starting with "Error Msg:"; substring(10) drops that
		// 10-character prefix before it is shown.
		if (p10 == null || p10.startsWith("Error Msg:")) {
			listener.onFailed("证书请求生成失败" + (p10 == null ? "" : "：" + p10.substring(10)));
			return;
		}
		holder.setString("1900", p10).setString("1031", password);
		if (idNumber != null) {
			holder.setString("1004", idNumber);
		}
		if (mobile != null) {
			holder.setString("2002", mobile);
		}
		send(context, holder, listener);
	}

	/** 同 installCertificate：检查不到证书时安装。 */
	public static void check(Context context, String idNumber, String mobile, String password, CertInitListener listener) {
		// Validity here is judged by the device clock, not by server time.
		if (getCertFlag(context) == 1) {
			listener.onSuccess();
			return;
		}
		installCertificate(context, idNumber, mobile, password, listener);
	}

	/**
	 * 用本机证书签署电子合同：md5Keys、formIdKeys、formVersionKeys 是配置缓存（UserInfoCache）里合同的
	 * 摘要、编号和版本的键，与 signMd5、formType 一起组成签名原文（每份合同一行“编号|版本|摘要”，再加
	 * “signMd5|formType”）；签名方式 initDigitCert 随请求发送。
	 */
	public static void signContract(int initDigitCert, Context context, List<String> md5Keys, List<String> formIdKeys,
			List<String> formVersionKeys, String signMd5, String formType, CertInitListener listener) {
		DataHolder holder = TradeHelper.getDataHolder("12396");
		if (holder == null || !(context instanceof WindowsManager)) {
			listener.onFailed("请先登录交易");
			return;
		}
		String sn = getCertSn(context);
		if (sn.length() == 0) {
			listener.onFailed("本机没有有效的数字证书");
			return;
		}
		UserInfoCache cache = UserInfoCache.getInstance(context);
		StringBuilder plain = new StringBuilder();
		// The loop runs over md5Keys, so formIdKeys and formVersionKeys must be at least as long.
		// For example, two contracts give "id1|v1|m1\nid2|v2|m2\nsignMd5|formType", with each
		// value read from the cache.
		for (int i = 0; i < md5Keys.size(); i++) {
			plain.append(cache.getString(formIdKeys.get(i))).append('|').append(cache.getString(formVersionKeys.get(i)))
					.append('|').append(cache.getString(md5Keys.get(i))).append('\n');
		}
		plain.append(signMd5 == null ? "" : signMd5).append('|').append(formType);
		InfosecAndroidSecurity kms = new InfosecAndroidSecurity(context);
		// Success is judged by the library's last error number, not by the return value. On
		// failure the returned text is shown as the reason.
		String signature = kms.AttachedSign(plain.toString().getBytes(), sn, STORE_PIN);
		if (!"00000000".equals(kms.getLastErrnum)) {
			listener.onFailed("合同签名失败：" + signature);
			return;
		}
		// The exact text that was signed is sent as field 1901, so the server can compare it with
		// the attached original in the signature.
		holder.setString("1901", plain.toString()).setString("1902", signature).setString("1903", sn)
				.setInt("1026", initDigitCert);
		send(context, holder, listener);
	}

	private static void send(Context context, DataHolder holder, CertInitListener listener) {
		pendingListener = listener;
		// The application context is kept so that the static field does not hold the screen.
		// handleResponse later uses it to import the certificate.
		pendingContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
		WindowsManager screen = (WindowsManager) context;
		// REQUEST_ID lets handleResponse recognise this reply among the screen's other replies.
		screen.sendRequest(new TradeRequest(new TradePack[] { new TradePack(holder.getData()) }, 21000, screen.screenId),
				REQUEST_ID);
	}

	/** 交易界面的网络出错：有未完成的证书申请或签名时，按失败交给其 listener。 */
	public static void handleException() {
		CertInitListener listener = pendingListener;
		// The field is cleared before the callback runs, so a listener that starts a new request
		// keeps its new pending state.
		pendingListener = null;
		if (listener != null) {
			listener.onFailed("连接失败，请重试!");
		}
	}

	/**
	 * 交易界面收到的应答：是证书申请或签名的应答时处理掉并返回 true（结果交给 listener），否则返回 false。
	 */
	public static boolean handleResponse(NetResponse response) {
		// Returning false leaves the reply to the screen. This also happens when nothing is
		// pending, for example after handleException has already reported the failure.
		if (response == null || response.getRequestId() != REQUEST_ID || pendingListener == null) {
			return false;
		}
		CertInitListener listener = pendingListener;
		pendingListener = null;
		TradePack[] packs = response.getTradePacks();
		if (packs == null || packs.length == 0) {
			listener.onFailed("连接失败，请重试!");
			return true;
		}
		DataHolder reply = DataHolder.parse(packs[0].getData());
		if (!reply.isSuccess()) {
			listener.onFailed(reply.getMessage());
			return true;
		}
		// The chain is taken from field 1900 of the first row. If it is missing, nothing is
		// imported and the request counts as a success.
		String chain = reply.getRowCount() > 0 ? reply.getString(0, "1900") : null;
		if (chain != null) {
			InfosecAndroidSecurity kms = new InfosecAndroidSecurity(pendingContext);
			String result = kms.ImportCert(chain, STORE_PIN);
			if (!"00000000".equals(kms.getLastErrnum)) {
				listener.onFailed("证书安装失败：" + result);
				return true;
			}
		}
		listener.onSuccess();
		return true;
	}
}
