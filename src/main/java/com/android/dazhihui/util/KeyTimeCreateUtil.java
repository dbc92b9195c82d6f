/*
 * Builds a GET URL that carries the current local time, to the minute, as a keytime parameter.
 */
package com.android.dazhihui.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * @Description 生成请求keytime的工具类
 * 
 */
public class KeyTimeCreateUtil {

	/**
	 * 
	 * 创建带keytime的请求字串（GET方式）
	 */
	public static String createKeyTimeStringUrl(String url) {
		// Always adds "?", so the input url is expected to have no query string yet.
		StringBuffer sb = new StringBuffer(url + "?keytime=");
		try {
			Date date = new Date();
			// Minute precision means every call within the same minute gives the same URL.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
			sb.append(sdf.format(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
