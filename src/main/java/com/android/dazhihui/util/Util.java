/*
 * Groups static helpers that are unrelated to one another. closeStream delegates to IOUtilities
 * and getFromAssets to ListMarketType.Util, while UIDisplayUtil builds its dialogs on
 * createAlertDialog.
 */
package com.android.dazhihui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 通用小工具：提示框、字符串拆分、流关闭、时间串解析、设备号生成、assets 读取。
 */
public class Util {
	/** 设备号（systemId）的位数。 */
	private static final int RANDOM_ID_LENGTH = 19;

	/**
	 * 标题、内容与最多两个按钮的提示框；按钮文字为 null 或 "" 时不加该按钮，监听为 null 时点击只关闭。
	 */
	public static AlertDialog.Builder createAlertDialog(Context context, String title, String message,
			String positiveText, String negativeText, DialogInterface.OnClickListener positive,
			DialogInterface.OnClickListener negative) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A null or empty title leaves the dialog without a title; the message is set even when it
		// is null.
		if (title != null && title.length() > 0) {
			builder.setTitle(title);
		}
		builder.setMessage(message);
		if (positiveText != null && positiveText.length() > 0) {
			builder.setPositiveButton(positiveText, positive);
		}
		if (negativeText != null && negativeText.length() > 0) {
			builder.setNegativeButton(negativeText, negative);
		}
		return builder;
	}

	/** 按 separator 拆分并去掉每段两端空白，例如 "10. 0.0.1" 得 [10, 0, 0, 1]。 */
	public static ArrayList<String> splitTrimString(String str, String separator) {
		ArrayList<String> list = new ArrayList<String>();
		if (str == null) {
			return list;
		}
		int start = 0;
		int index;
		// With separator ",", "a,,b" gives [a, "", b]; a trailing separator adds a final empty
		// element, and a string with no separator gives one element.
		while ((index = str.indexOf(separator, start)) != -1) {
			list.add(str.substring(start, index).trim());
			start = index + separator.length();
		}
		list.add(str.substring(start).trim());
		return list;
	}

	public static void closeStream(Closeable stream) {
		IOUtilities.closeStream(stream);
	}

	/**
	 * "yyyyMMddHHmmss" 形式的时间（其中的分隔符被忽略，缺的时分秒按 0），无法解析时为当前时间。
	 */
	public static Date yyyymmddhhmmssToDate(String time) {
		StringBuilder digits = new StringBuilder();
		if (time != null) {
			// Keeps at most the first 14 digits and skips any other character, so a yyyy-MM-dd
			// HH:mm value yields twelve digits, which are then padded with two zeros for the
			// seconds.
			for (int i = 0; i < time.length() && digits.length() < 14; i++) {
				char c = time.charAt(i);
				if (c >= '0' && c <= '9') {
					digits.append(c);
				}
			}
		}
		// Fewer than 8 digits cannot hold a full date, so that input falls through to the current
		// time.
		if (digits.length() >= 8) {
			while (digits.length() < 14) {
				digits.append('0');
			}
			try {
				// SimpleDateFormat is lenient by default, so out-of-range fields roll over instead
				// of failing: month 13 becomes January of the next year.
				return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(digits.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return new Date();
	}

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * 以数字前缀（渠道号）开头、随机数字补足 19 位的设备号；前缀不是数字或过长时抛 IllegalArgumentException。
	 */
	public static String getRandomIdWithPrefix(String prefix) {
		// The pattern "\\d*" also accepts an empty prefix, which gives 19 random digits. A prefix
		// of 19 or more characters is rejected, so at least one random digit is always appended.
		if (prefix == null || prefix.length() >= RANDOM_ID_LENGTH || !prefix.matches("\\d*")) {
			throw new IllegalArgumentException("bad id prefix: " + prefix);
		}
		SecureRandom rand = new SecureRandom();
		StringBuilder sb = new StringBuilder(RANDOM_ID_LENGTH);
		sb.append(prefix);
		while (sb.length() < RANDOM_ID_LENGTH) {
			// nextInt(10) adds one decimal digit per step; a 4-digit prefix gets 15 random digits.
			sb.append(rand.nextInt(10));
		}
		return sb.toString();
	}

	/** assets/compId.txt 中的渠道（公司）号；没有或读不出时为 0。 */
	public static int getChannelIdFromAssets(Context context) {
		InputStream in = null;
		try {
			in = context.getAssets().open("compId.txt");
			// available() is taken as the asset's whole size, and one read fills the buffer; n is
			// the count of bytes actually read.
			byte[] buffer = new byte[in.available()];
			int n = in.read(buffer);
			String text = n > 0 ? new String(buffer, 0, n, "UTF-8").trim() : "";
			// An empty file gives 0, and so does any failure, such as a missing file or
			// non-numeric text, which ends in the catch.
			return text.length() == 0 ? 0 : Integer.parseInt(text);
		} catch (Exception e) {
			return 0;
		} finally {
			closeStream(in);
		}
	}

	/** assets 中文本文件的内容（各行直接相连）。 */
	public static String getFromAssets(AssetManager asset, String fileName) throws IOException {
		return ListMarketType.Util.getFromAssets(asset, fileName);
	}
}
