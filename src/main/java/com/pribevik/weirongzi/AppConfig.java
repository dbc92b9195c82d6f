/*
 * Holds the finance module's account, session, certificate and limit values as static fields,
 * shared by every caller, each null until code assigns it.
 */
package com.pribevik.weirongzi;

/**
 * 融资模块运行期的账户与会话信息：登录、证书、风险测评等应答写入这里，其后的请求从这里取参数。
 * 未取得前为 null。
 */
public class AppConfig {
	// 登录账户
	public static String accountNo;
	public static String branchNo;
	public static String loginType;
	public static String cifAccount;
	public static String clientId;
	public static String clientName;
	public static String clientCode;
	public static String userId;
	public static String userCode;
	public static String password;
	public static String businessAccount;
	public static String businAccount;
	public static String businessType;
	public static String accountType;
	public static String fundAccount;
	public static String fundId;
	public static String netId;
	public static String loanAccount;
	// 会话与设备
	public static String key;
	public static String secret;
	public static String uuid;
	public static String appKey;
	public static String appCode;
	public static String deviceId;
	public static String version;
	public static String extraParam;
	// 证书
	public static String certSn;
	public static String certSerial;
	public static String signOriginal;
	public static String md5Code;
	// 额度
	public static String fundLimit;
	public static String impawnBalance;
	public static String balance;

	/**
	 * 登录所得的值也以各界面读取的名字存放：请求的 password 参数各界面取 accountNo 或 userId、userCode、
	 * clientCode、appKey、key、password，loan_branch_no 取 branchNo 或 deviceId、secret、fundId，
	 * loan_busin_account 取 loginType 或 version、uuid、netId。
	 */
	static void shareLogin() {
		// Chained assignment runs right to left, so all six fields end equal to accountNo; run
		// before accountNo is set, it makes them all null.
		userId = userCode = clientCode = appKey = key = password = accountNo;
		// Copies branchNo into deviceId, secret and fundId, replacing whatever they held.
		deviceId = secret = fundId = branchNo;
		// The copies do not follow later changes to the source fields, so they keep the values
		// from the last call until it runs again.
		version = uuid = netId = loginType;
	}
}
