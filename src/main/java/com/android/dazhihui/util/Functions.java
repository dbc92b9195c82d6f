package com.android.dazhihui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.MainScreen;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.screen.NewMainScreen;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.Vector;

/**
 * The app's static helpers: logging, screen switching, the own-stock ("free stock") and
 * recently-viewed ("later stock") lists kept in RmsAdapter, user-action statistics, the cloud
 * trade addresses, and text formatting for the list screens.
 */
public class Functions {
	private static final String TAG = "app";
	/** Name shown for a stock whose name has not arrived yet (as NewInitScreen uses). */
	private static final String LOADING_NAME = "正在加载";
	private static final int MAX_FREE_STOCK = 100;
	private static final int MAX_LATER_STOCK = 50;
	/** Two taps closer than this count as one (DoubleClickCheck). */
	private static final long DOUBLE_CLICK_MS = 1000;

	private static long sLastClick;

	// ---------------------------------------------------------------- logging

	public static void Log(String msg) {
		android.util.Log.d(TAG, String.valueOf(msg));
	}

	public static void Log(String tag, String msg) {
		android.util.Log.d(String.valueOf(tag), String.valueOf(msg));
	}

	public static void logV(String tag, String msg) {
		android.util.Log.v(String.valueOf(tag), String.valueOf(msg));
	}

	public static void logI(String tag, String msg) {
		android.util.Log.i(String.valueOf(tag), String.valueOf(msg));
	}

	/** Messages of the account/login flow. */
	public static void okLog(String msg) {
		android.util.Log.i(TAG + "-ok", String.valueOf(msg));
	}

	// ---------------------------------------------------------------- screens and process

	/** Opens the main screen (the screen after the splash and the first-run pages). */
	public static void gotoSpecHomeActivity(Activity from) {
		from.startActivity(new Intent(from, NewMainScreen.class));
	}

	/** Finishes every screen in Globe.ViewContainer and empties it. */
	public static void removeAllScreen() {
		Vector<WindowsManager> screens = new Vector<WindowsManager>(Globe.ViewContainer);
		for (WindowsManager w : screens) {
			if (w != null) {
				w.finish();
			}
		}
		Globe.ViewContainer.removeAllElements();
	}

	/** The legacy main menu if it is still in the screen stack, else null. */
	public static MainScreen findMainMenu() {
		for (WindowsManager w : Globe.ViewContainer) {
			if (w instanceof MainScreen) {
				return (MainScreen) w;
			}
		}
		return null;
	}

	public static void killProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** True when the previous call was less than a second ago, so a repeated tap is dropped. */
	public static synchronized boolean DoubleClickCheck() {
		long now = System.currentTimeMillis();
		boolean repeated = now - sLastClick < DOUBLE_CLICK_MS;
		sLastClick = now;
		return repeated;
	}

	/**
	 * True when the user's rights (Globe.limits, from the login reply) include the given bit;
	 * otherwise the screen, if any, says so and the caller does not open the function.
	 */
	public static boolean LimitCheck(int bit, WindowsManager screen) {
		return LimitCheck(bit, null, screen);
	}

	/** As LimitCheck(int, WindowsManager); message, when not null, is the text shown on refusal. */
	public static boolean LimitCheck(int bit, String message, WindowsManager screen) {
		if ((Globe.limits >>> bit & 1L) != 0) {
			return true;
		}
		if (screen != null) {
			screen.showMessage(message != null ? message : "您还没有该功能的权限！");
		}
		return false;
	}

	/**
	 * Follows a link: a relative url is taken against base. With a WebView the page loads there,
	 * otherwise the in-app browser opens it.
	 */
	public static void goNextUrl(WindowsManager screen, WebView webView, String url, String base) {
		if (url == null) {
			return;
		}
		if (url.indexOf("://") < 0 && base != null) {
			if (url.startsWith("/")) {
				int s = base.indexOf("://");
				int e = s < 0 ? -1 : base.indexOf('/', s + 3);
				url = (e < 0 ? base : base.substring(0, e)) + url;
			} else {
				url = base.endsWith("/") ? base + url : base + "/" + url;
			}
		}
		if (webView != null) {
			webView.loadUrl(url);
		} else if (screen != null) {
			Bundle b = new Bundle();
			b.putString("nexturl", url);
			screen.startActivity(new Intent(screen, BrowserScreen.class).putExtras(b));
		}
	}

	/** The community address with the logged-in user's id and name, as the site expects. */
	public static String getLoginUserUrl(String url) {
		if (Globe.userId == null || Globe.userId.length() == 0) {
			return url;
		}
		try {
			return url + (url.indexOf('?') < 0 ? "?" : "&") + "userid=" + URLEncoder.encode(Globe.userId, "UTF-8")
					+ "&username=" + URLEncoder.encode(nonNull(Globe.userName), "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return url;
		}
	}

	/** One of the texts the server sends at login (record 2947), 0-based; null if absent. */
	public static String getTextView(int index) {
		String[] t = Globe.TEXTVIEW_DATA;
		return t != null && index >= 0 && index < t.length ? t[index] : null;
	}

	/** A drawable bundled under this name, or 0. */
	public static int getDrawId(String name) {
		Context c = DzhApplication.getAppInstance();
		if (c == null || name == null) {
			return 0;
		}
		return c.getResources().getIdentifier(name, "drawable", c.getPackageName());
	}

	/** The bundled icon of function funId (drawable "fun_" + id), or 0 when there is none. */
	public static int getDrawId(int funId) {
		return getDrawId("fun_" + funId);
	}

	public static int dip2px(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(Context context, int px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	// ---------------------------------------------------------------- statistics

	/** Counts one use of function id (for stock code, or ""), sent later by sendUserAction. */
	public static void statisticsUserAction(String code, int id) {
		String c = nonNull(code);
		String key = id + "_" + c;
		synchronized (Globe.sUserActionStructs) {
			UserActionStruct s = Globe.sUserActionStructs.get(key);
			if (s == null) {
				s = new UserActionStruct();
				s.time = (int) (System.currentTimeMillis() / 1000);
				s.stockCode = c;
				s.id = id;
				Globe.sUserActionStructs.put(key, s);
			}
			s.frequency++;
		}
	}

	/** A new 33-character id for this install (RMS USER_RANID). */
	public static String randomRanId() {
		String chars = "0123456789abcdefghijklmnopqrstuvwxyz";
		Random r = new Random();
		StringBuilder sb = new StringBuilder(33);
		for (int i = 0; i < 33; i++) {
			sb.append(chars.charAt(r.nextInt(chars.length())));
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- own stocks (STOCK_FREE)

	public static boolean existFreeStock(String code) {
		return code != null && Globe.vecFreeStock.contains(code);
	}

	public static boolean addFreeStock(String code) {
		return addFreeStock(code, null);
	}

	/**
	 * Puts the stock at the head of the own-stock list. A stock already listed only gets the name
	 * (the list is not reordered); false then, and when the list holds 100 stocks. Save with
	 * saveFreeStock.
	 */
	public static boolean addFreeStock(String code, String name) {
		if (code == null) {
			return false;
		}
		padNames(Globe.vecFreeStock, Globe.vecFreeStockName);
		int i = Globe.vecFreeStock.indexOf(code);
		if (i >= 0) {
			if (name != null) {
				Globe.vecFreeStockName.set(i, name);
			}
			return false;
		}
		if (Globe.vecFreeStock.size() >= MAX_FREE_STOCK) {
			return false;
		}
		Globe.vecFreeStock.add(0, code);
		Globe.vecFreeStockName.add(0, name != null ? name : LOADING_NAME);
		return true;
	}

	/** Removes the stock and saves the list. */
	public static void delFreeStock(String code, String name) {
		padNames(Globe.vecFreeStock, Globe.vecFreeStockName);
		int i = Globe.vecFreeStock.indexOf(code);
		if (i >= 0) {
			Globe.vecFreeStock.remove(i);
			Globe.vecFreeStockName.remove(i);
		}
		saveFreeStock();
	}

	public static void delAllFreeStock() {
		Globe.vecFreeStock.removeAllElements();
		Globe.vecFreeStockName.removeAllElements();
		saveFreeStock();
	}

	/** Appends the codes (a list downloaded from the server) in their order. */
	public static void UpdateStock(String[] codes) {
		if (codes == null) {
			return;
		}
		padNames(Globe.vecFreeStock, Globe.vecFreeStockName);
		for (String c : codes) {
			if (c != null && !Globe.vecFreeStock.contains(c)) {
				Globe.vecFreeStock.add(c);
				Globe.vecFreeStockName.add(LOADING_NAME);
			}
		}
	}

	/** Writes the own-stock codes, names and count (STOCK_FREE, STOCK_FREE_NAME, MINESTOCK_SUM). */
	public static void saveFreeStock() {
		padNames(Globe.vecFreeStock, Globe.vecFreeStockName);
		RmsAdapter rms = RmsAdapter.get();
		rms.put("STOCK_FREE", vectorBytes(Globe.vecFreeStock));
		rms.put("STOCK_FREE_NAME", vectorBytes(Globe.vecFreeStockName));
		Globe.MineStockSum = Globe.vecFreeStock.size();
		rms.put("MINESTOCK_SUM", Globe.MineStockSum);
		rms.close();
	}

	// ---------------------------------------------------------------- recently viewed (STOCK_LATER)

	/** Records a viewed stock as the newest (last) entry of the recent list and saves it. */
	public static void addToLaterStock(String code, String name, int type) {
		addLater(Globe.vecLaterStock, Globe.vecLaterStockName, code, name);
		saveLaterStock();
	}

	/** The same for the second recent list (STOCKS_LATER). */
	public static void addTooLaterStock(String code, String name, int type) {
		addLater(Globe.vec2LaterStock, Globe.vec2LaterStockName, code, name);
		saveLaterStock();
	}

	/** Writes both recent lists with their names. */
	public static void saveLaterStock() {
		padNames(Globe.vecLaterStock, Globe.vecLaterStockName);
		padNames(Globe.vec2LaterStock, Globe.vec2LaterStockName);
		RmsAdapter rms = RmsAdapter.get();
		rms.put("STOCK_LATER", vectorBytes(Globe.vecLaterStock));
		rms.put("STOCK_LATER_NAME", vectorBytes(Globe.vecLaterStockName));
		rms.put("STOCKS_LATER", vectorBytes(Globe.vec2LaterStock));
		rms.put("STOCKS_LATER_NAME", vectorBytes(Globe.vec2LaterStockName));
		rms.close();
	}

	private static void addLater(Vector<String> codes, Vector<String> names, String code, String name) {
		if (code == null) {
			return;
		}
		padNames(codes, names);
		int i = codes.indexOf(code);
		if (i >= 0) {
			codes.remove(i);
			names.remove(i);
		}
		codes.add(code);
		names.add(name != null ? name : LOADING_NAME);
		while (codes.size() > MAX_LATER_STOCK) {
			codes.remove(0);
			names.remove(0);
		}
	}

	/** Keeps the name list as long as the code list. */
	private static void padNames(Vector<String> codes, Vector<String> names) {
		while (names.size() < codes.size()) {
			names.add(LOADING_NAME);
		}
		while (names.size() > codes.size()) {
			names.remove(names.size() - 1);
		}
	}

	private static byte[] vectorBytes(Vector<String> v) {
		StructRequest r = new StructRequest();
		r.writeVector(v);
		byte[] b = r.getBytes();
		r.close();
		return b;
	}

	/** Writes Globe.menuSelectIndexs (the chosen shortcut menu) as SHORTCUT_MENU. */
	public static void saveMenuIndexs() {
		if (Globe.menuSelectIndexs == null) {
			return;
		}
		StructRequest r = new StructRequest();
		r.writeInts(Globe.menuSelectIndexs);
		RmsAdapter rms = RmsAdapter.get();
		rms.put("SHORTCUT_MENU", r.getBytes());
		rms.close();
		r.close();
	}

	// ---------------------------------------------------------------- cloud trade addresses

	/** The saved cloud-code to "ip:port" list map, or null when none was saved. */
	public static Map<String, Vector<String>> getCloudIps() {
		RmsAdapter rms = RmsAdapter.get();
		String s = rms.getString("CLOUD_TRADE_ADDRESS");
		rms.close();
		if (s == null) {
			return null;
		}
		try {
			JSONObject o = new JSONObject(s);
			Map<String, Vector<String>> map = new HashMap<String, Vector<String>>();
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				JSONArray a = o.getJSONArray(k);
				Vector<String> v = new Vector<String>();
				for (int i = 0; i < a.length(); i++) {
					v.add(a.getString(i));
				}
				map.put(k, v);
			}
			return map;
		} catch (JSONException e) {
			return null;
		}
	}

	/** Saves Globe.cloudMap for getCloudIps. */
	public static void saveCloudIps() {
		if (Globe.cloudMap == null) {
			return;
		}
		JSONObject o = new JSONObject();
		try {
			for (Map.Entry<String, Vector<String>> e : Globe.cloudMap.entrySet()) {
				o.put(e.getKey(), new JSONArray(e.getValue()));
			}
		} catch (JSONException e) {
			return;
		}
		RmsAdapter rms = RmsAdapter.get();
		rms.put("CLOUD_TRADE_ADDRESS", o.toString());
		rms.close();
	}

	/** The saved reasons of the cloud "bean" activity (CLOUD_BEAN_REASONS); empty when none. */
	public static HashMap<String, String> getBeanReasons() {
		RmsAdapter rms = RmsAdapter.get();
		String s = rms.getString("CLOUD_BEAN_REASONS");
		rms.close();
		HashMap<String, String> map = s == null ? null : string2HashMap(s);
		return map != null ? map : new HashMap<String, String>();
	}

	// ---------------------------------------------------------------- codes

	/** The code without its two-letter market prefix: "SH600000" gives "600000". */
	public static String getRealCode(String code) {
		if (code != null && code.length() > 2 && Character.isLetter(code.charAt(0))
				&& Character.isLetter(code.charAt(1))) {
			return code.substring(2);
		}
		return code;
	}

	/** The market (GameConst.MARKET_*) of a prefixed code. */
	public static int getMarket(String code) {
		if (code == null) {
			return 10;
		}
		String c = code.toUpperCase(Locale.US);
		if (c.startsWith("SH")) {
			return 0;
		}
		if (c.startsWith("SZ")) {
			return 1;
		}
		if (c.startsWith("HK")) {
			return 2;
		}
		if (c.startsWith("HH")) {
			return 14;
		}
		if (c.startsWith("IX") || c.startsWith("YT") || c.startsWith("FE")) {
			return 3;
		}
		if (c.startsWith("BI")) {
			return 4;
		}
		if (c.startsWith("OP")) {
			return 13;
		}
		return 10;
	}

	/** Shanghai (SH000xxx) and Shenzhen (SZ399xxx) index codes. */
	public static boolean isHSIndex(String code) {
		return code != null && (code.startsWith("SH000") || code.startsWith("SZ399"));
	}

	/** Warnings are offered for Shanghai/Shenzhen indexes, shares, funds, ETF, LOF and B shares. */
	public static boolean isNeedWarnStock(int type, String code) {
		if (code == null || !(code.startsWith("SH") || code.startsWith("SZ"))) {
			return false;
		}
		return type == 0 || type == 1 || type == 2 || type == 10 || type == 11 || type == 16;
	}

	/** Index in Globe.sWarningSets of the warning set for this code, or -1. */
	public static int isExistWarnCode(String code) {
		if (Globe.sWarningSets == null || code == null) {
			return -1;
		}
		for (int i = 0; i < Globe.sWarningSets.size(); i++) {
			if (code.equals(Globe.sWarningSets.get(i).getmWarningCode())) {
				return i;
			}
		}
		return -1;
	}

	// ---------------------------------------------------------------- text

	public static String nonNull(String s) {
		return s == null ? "" : s;
	}

	/** An amount in yuan (or shares): "9999", "1.23万", "4.56亿". */
	public static String formatNumString(long v) {
		return Drawer.unit(v);
	}

	/** Digit text, as formatNumString(long); other text is returned as is. */
	public static String formatNumString(String s) {
		return formatNumString3(s);
	}

	/** An amount counted in 万 (net flows), signed: -12345 gives "-1.23亿". */
	public static String formatNumString2(long v) {
		return Drawer.unit(v * 10000L);
	}

	/** A count given as digit text, as formatNumString; other text is returned as is. */
	public static String formatNumString3(String s) {
		try {
			return formatNumString(Long.parseLong(s.trim()));
		} catch (RuntimeException e) {
			return s;
		}
	}

	public static String getFloatString(float v, int dec) {
		return String.format(Locale.US, "%." + Math.max(0, dec) + "f", v);
	}

	/** Server text: "\n" written as two characters, and "<br>", become line breaks. */
	public static String formatSpecString(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("\\r\\n", "\n").replace("\\n", "\n").replaceAll("(?i)<br\\s*/?>", "\n");
	}

	/**
	 * Cuts the text so that it fits in the given number of lines of width px at the font size,
	 * ending with "..." when it was cut.
	 */
	public static String formatString(String s, int width, int textSize, int lines) {
		if (s == null) {
			return null;
		}
		Paint p = new Paint();
		p.setTextSize(textSize);
		int pos = 0;
		for (int line = 0; line < lines && pos < s.length(); line++) {
			pos += Math.max(1, p.breakText(s, pos, s.length(), true, Math.max(1, width), null));
		}
		if (pos >= s.length()) {
			return s;
		}
		String cut = s.substring(0, pos);
		while (cut.length() > 0 && p.measureText(cut + "...") > (float) width * lines) {
			cut = cut.substring(0, cut.length() - 1);
		}
		return cut + "...";
	}

	/** Sets the words, each in its colour, pixel size and style (1 bold), as the view's text. */
	public static void initText(Resources res, TextView view, String[] words, int[] colors, int[] sizes, int[] styles) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		for (int i = 0; i < words.length; i++) {
			int start = sb.length();
			sb.append(nonNull(words[i]));
			int end = sb.length();
			if (colors != null && i < colors.length) {
				sb.setSpan(new ForegroundColorSpan(colors[i]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (sizes != null && i < sizes.length && sizes[i] > 0) {
				sb.setSpan(new AbsoluteSizeSpan(sizes[i]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (styles != null && i < styles.length && styles[i] == 1) {
				sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		view.setText(sb);
	}

	/** Sets the words, each in its colour, as the view's text. */
	public static void setTextViewColor(WindowsManager screen, TextView view, String[] words, int[] colors) {
		initText(screen.getResources(), view, words, colors, null, null);
	}

	/** The text followed by the icon, or null when there is no icon. */
	public static SpannableString createSpannable(int textWidth, String text, Drawable icon) {
		if (icon == null || text == null) {
			return null;
		}
		SpannableString ss = new SpannableString(text + " ");
		icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		ss.setSpan(new ImageSpan(icon), text.length(), text.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/** Appends s to the array (a new array; null counts as empty). */
	public static String[] addStrings(String[] arr, String s) {
		String[] r = new String[arr == null ? 1 : arr.length + 1];
		if (arr != null) {
			System.arraycopy(arr, 0, r, 0, arr.length);
		}
		r[r.length - 1] = s;
		return r;
	}

	public static String[][] addStrings2(String[][] arr, String[] s) {
		String[][] r = new String[arr == null ? 1 : arr.length + 1][];
		if (arr != null) {
			System.arraycopy(arr, 0, r, 0, arr.length);
		}
		r[r.length - 1] = s;
		return r;
	}

	/** A JSON object of strings as a map; null when the text is not such an object. */
	public static HashMap<String, String> string2HashMap(String json) {
		try {
			JSONObject o = new JSONObject(json);
			HashMap<String, String> map = new HashMap<String, String>();
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				map.put(k, o.optString(k));
			}
			return map;
		} catch (JSONException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}

	public static String hashMap2String(HashMap<String, String> map) {
		return new JSONObject(map).toString();
	}

	// ---------------------------------------------------------------- versions

	/** Number of c in s. */
	public static int findTagCount(String s, char c) {
		int n = 0;
		for (int i = 0; s != null && i < s.length(); i++) {
			if (s.charAt(i) == c) {
				n++;
			}
		}
		return n;
	}

	/** Position of the first c in s, or -1. */
	public static int findTag(String s, char c) {
		return s == null ? -1 : s.indexOf(c);
	}

	/**
	 * Compares two version segments, as numbers when both are: 0 when b is later than a, 2 when
	 * earlier, 1 when equal.
	 */
	public static int stringCompair(String a, String b) {
		int d;
		try {
			d = Long.valueOf(b.trim()).compareTo(Long.valueOf(a.trim()));
		} catch (RuntimeException e) {
			d = nonNull(b).trim().compareTo(nonNull(a).trim());
		}
		return d > 0 ? 0 : d < 0 ? 2 : 1;
	}

	/** True when dotted version newVersion is later than current. */
	public static boolean hasNewVersion(String current, String newVersion) {
		if (newVersion == null || newVersion.trim().length() == 0) {
			return false;
		}
		String[] a = nonNull(current).trim().split("\\.");
		String[] b = newVersion.trim().split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int r = stringCompair(i < a.length ? a[i] : "0", i < b.length ? b[i] : "0");
			if (r != 1) {
				return r == 0;
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- time

	public static long getTimeMill() {
		return System.currentTimeMillis();
	}

	/** Days from 1970-01-01 to the date (month 1-12). */
	public static int CalcluteDay(int year, int month, int day) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.clear();
		c.set(year, month - 1, day);
		return (int) (c.getTimeInMillis() / 86400000L);
	}

	/** A minute K-line time, packed as year(12 bits) month(4) day(5) hour(5) minute(6). */
	public static String getDay(int packed) {
		return String.format(Locale.US, "%04d/%02d/%02d %02d:%02d", packed >>> 20 & 0xfff, packed >>> 16 & 0xf,
				packed >>> 11 & 0x1f, packed >>> 6 & 0x1f, packed & 0x3f);
	}

	/** "MM/dd" of a packed time (see getDay). */
	public static String getDay_OnlyMD(int packed) {
		return String.format(Locale.US, "%02d/%02d", packed >>> 16 & 0xf, packed >>> 11 & 0x1f);
	}

	/** "HH:mm" of a packed time (see getDay). */
	public static String getDay_OnlyHM(int packed) {
		return String.format(Locale.US, "%02d:%02d", packed >>> 6 & 0x1f, packed & 0x3f);
	}

	/** A news time ("yyyy-MM-dd HH:mm:ss"): "HH:mm" when today, "MM-dd" before; other text as is. */
	public static String handleTimeFormat(String time) {
		Date d = parseTime(time);
		if (d == null) {
			return time;
		}
		return new SimpleDateFormat(isToday(d) ? "HH:mm" : "MM-dd", Locale.US).format(d);
	}

	/** A comment time: "HH:mm" when today, "MM-dd HH:mm" before; other text as is. */
	public static String handleTimeFormat2(String time) {
		Date d = parseTime(time);
		if (d == null) {
			return time;
		}
		return new SimpleDateFormat(isToday(d) ? "HH:mm" : "MM-dd HH:mm", Locale.US).format(d);
	}

	/** Epoch seconds (or milliseconds) as "yyyy-MM-dd HH:mm"; other text as is. */
	public static String transTime(String time) {
		if (time == null || !time.trim().matches("\\d{9,13}")) {
			return time;
		}
		long v = Long.parseLong(time.trim());
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(v < 100000000000L ? v * 1000 : v));
	}

	private static Date parseTime(String time) {
		if (time == null) {
			return null;
		}
		String digits = time.replaceAll("\\D", "");
		if (digits.length() < 8) {
			return null;
		}
		digits = (digits + "000000").substring(0, 14);
		try {
			return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(digits);
		} catch (java.text.ParseException e) {
			return null;
		}
	}

	private static boolean isToday(Date d) {
		Calendar a = Calendar.getInstance();
		Calendar b = Calendar.getInstance();
		b.setTime(d);
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	// ---------------------------------------------------------------- addresses

	/** "host:port" split into {host, port}; without a port the port is "80". */
	public static String[] getAdsPort(String address) {
		if (address == null) {
			return new String[] { "", "80" };
		}
		int i = address.lastIndexOf(':');
		if (i < 0) {
			return new String[] { address.trim(), "80" };
		}
		return new String[] { address.substring(0, i).trim(), address.substring(i + 1).trim() };
	}
}
