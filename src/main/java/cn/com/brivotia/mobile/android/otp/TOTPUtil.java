/*
 * Computes time-based one-time passwords with HMAC-SHA1. The public method turns the current time
 * into a step counter; the package-private overload packs that counter into 8 big-endian bytes,
 * computes the HMAC of them with the key, and cuts the hash down to a 31-bit number. That number
 * is reduced to the requested digit count and left-padded with zeros. No state is kept between
 * calls.
 */
package cn.com.brivotia.mobile.android.otp;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 基于时间的一次性口令（RFC 6238 TOTP，HMAC-SHA1，时间从 Unix 纪元起算）
 */
public class TOTPUtil {

	/**
	 * Indexed by digit count, so a digits value below 0 or above 8 makes the lookup throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int[] DIGITS_POWER = {
		1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000
	};

	/**
	 * 按当前时间生成口令
	 *
	 * @param key 种子（HMAC 密钥）
	 * @param digits 口令位数，1 到 8
	 * @param timeStepSeconds 时间步长（秒）
	 * @return 左补0到 digits 位的口令
	 */
	public static String generateTOTP(byte[] key, int digits, int timeStepSeconds)
			throws GeneralSecurityException {
		// Integer division truncates, so 59 seconds with a 30-second step gives counter 1. A step
		// of 0 throws ArithmeticException.
		return generateTOTP(key, System.currentTimeMillis() / 1000L / timeStepSeconds, digits);
	}

	/**
	 * 按时间步序号生成口令
	 */
	static String generateTOTP(byte[] key, long counter, int digits) throws GeneralSecurityException {
		byte[] msg = new byte[8];
		// The lowest byte goes into msg[7], so counter 1 becomes 00 00 00 00 00 00 00 01. The
		// unsigned shift keeps the sign bit from spreading back in.
		for (int i = 7; i >= 0; i--) {
			msg[i] = (byte) (counter & 0xff);
			counter >>>= 8;
		}
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(key, "RAW"));
		byte[] hash = mac.doFinal(msg);

		// 动态截取：取末字节低4位作偏移，读出31位整数
		int offset = hash[hash.length - 1] & 0x0f;
		// Masking the first byte with 0x7f clears the sign bit, so binary is never negative. The
		// offset is at most 15 and a SHA-1 hash has 20 bytes, so offset + 3 stays in range.
		int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
				| ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
		// For example, binary 1284755224 with 6 digits gives 755224, and a remainder of 1234 is
		// padded to "001234".
		String result = Integer.toString(binary % DIGITS_POWER[digits]);
		StringBuilder sb = new StringBuilder(digits);
		for (int i = result.length(); i < digits; i++) {
			sb.append('0');
		}
		return sb.append(result).toString();
	}
}
