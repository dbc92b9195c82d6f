package com.android.dazhihui.util;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.dazhihui.Globe;

import java.util.Locale;

/**
 * Number formatting and text drawing for the custom-drawn quote screens.
 * <p>
 * Quote values arrive as scaled ints: a price with decLen decimals (1234 with 2 is 12.34), a rate
 * in hundredths of a percent (125 is 1.25%). A price of 0 means "no trade" and prints "--".
 * <p>
 * The draw methods take a J2ME-style anchor: 1 HCENTER, 2 VCENTER, 4 LEFT, 8 RIGHT, 16 TOP,
 * 32 BOTTOM (20 = top-left, 24 = top-right, 40 = bottom-right, 17 = top-centre). y is the top of
 * the text unless VCENTER or BOTTOM is given. Text is drawn with BaseFuction.mPaint2, whose colour
 * the caller sets; the variants with a colour argument set it first.
 */
public class Drawer {
	/** Text size of the numbers (px), set by init() from the screen size. */
	public static int NUMBER_WIDTH = 12;
	/** Line height of a number at NUMBER_WIDTH (px). */
	public static int NUMBER_HEIGHT = 14;

	private static final int RED = 0xFFFF0000;
	private static final int GREEN = 0xFF00FF00;
	private static final int WHITE = 0xFFFFFFFF;

	/** Run after the window metrics are in Globe (NewInitScreen.windowInit). */
	public static void init() {
		NUMBER_WIDTH = Math.max(10, Globe.stockPondFontSmall > 0 ? Globe.stockPondFontSmall
				: 15 * Globe.arg0 / 100);
		Paint p = BaseFuction.mPaint2;
		p.setTextSize(NUMBER_WIDTH);
		Paint.FontMetricsInt fm = p.getFontMetricsInt();
		NUMBER_HEIGHT = fm.descent - fm.ascent;
		BaseFuction.mPaint.setTextSize(Globe.gameFontHeight);
	}

	// ---------------------------------------------------------------- numbers

	/** The int read as unsigned 32 bits (volumes and amounts). */
	public static long parseLong(int v) {
		return v & 0xFFFFFFFFL;
	}

	/** The int read as signed (net flows). */
	public static long parseLongWithSign(int v) {
		return v;
	}

	/** v / 10^decLen with decLen decimals; 0 gives "0.00" (decLen 2). */
	public static String format(int v, int decLen) {
		return decimal(v, decLen);
	}

	/** Like format, but a price of 0 (no trade) gives "--". */
	public static String formatPrice(int v, int decLen) {
		return v == 0 ? "--" : decimal(v, decLen);
	}

	/** Level-2 indicator values (DDX and the like): may be 0 or negative, so no "--". */
	public static String formatLeve2Price(int v, int decLen) {
		return decimal(v, decLen);
	}

	/** Rounds a value carrying one extra digit: 1235 gives 124, -1235 gives -124. */
	public static int format56(int v) {
		return v >= 0 ? (v + 5) / 10 : (v - 5) / 10;
	}

	public static String formatNumberWithDecimal(float v, int dec) {
		return String.format(Locale.US, "%." + Math.max(0, dec) + "f", v);
	}

	public static String formatNumber(double v, int dec) {
		return String.format(Locale.US, "%." + Math.max(0, dec) + "f", v);
	}

	/** now - close as a price: "+0.12", "-0.12", "0.00"; "--" when either is 0. */
	public static String formatDelta(int now, int close, int decLen) {
		if (now == 0 || close == 0) {
			return "--";
		}
		return (now > close ? "+" : "") + decimal(now - close, decLen);
	}

	/** Table form of formatDelta: no "+", the colour shows the direction. */
	public static String formatDelta2(int now, int close, int decLen) {
		return now == 0 || close == 0 ? "--" : decimal(now - close, decLen);
	}

	/** Chart-title form of formatDelta (signed). */
	public static String formatDelta3(int now, int close, int decLen) {
		return formatDelta(now, close, decLen);
	}

	/** (now - base) / base in hundredths of a percent, rounded; 0 when base is 0. */
	public static int getRate(long now, long base) {
		if (base == 0) {
			return 0;
		}
		return (int) Math.round((now - base) * 10000.0 / base);
	}

	/** A rate from getRate: "1.25%", "-1.25%", "0.00%"; callers that show a "+" add it. */
	public static String formatRate(int rate) {
		return decimal(rate, 2) + "%";
	}

	/** Rate of now against base, signed: "+1.25%", "-1.25%", "0.00%"; "--" when either is 0. */
	public static String formatRate(long now, long base) {
		int rate = getRate(now, base);
		return now == 0 || base == 0 ? "--" : (rate > 0 ? "+" : "") + formatRate(rate);
	}

	/** Chart-title form of formatRate. */
	public static String formatRate2(int now, int base) {
		return formatRate(now, base);
	}

	/** Bare rate for tables: "1.25", "-1.25", "0.00" (callers add sign and "%"); "--" when either is 0. */
	public static String formatRate4(int now, int base) {
		return now == 0 || base == 0 ? "--" : decimal(getRate(now, base), 2);
	}

	/**
	 * A value in hundredths ("1234" is 12.34) printed bare; from 1000 up the decimals are dropped
	 * so the column stays narrow.
	 */
	public static String formatRateHuge1000_2(int v) {
		return Math.abs(v) >= 100000 ? String.valueOf(v / 100) : decimal(v, 2);
	}

	/** A rate in hundredths of a percent next to a price; "--" when the price text is "--". */
	public static String formatIncreasedRate(int rate, String priceText) {
		if (priceText == null || priceText.trim().equals("--")) {
			return "--";
		}
		return decimal(rate, 2);
	}

	/** part as a percentage of total: "30.00%"; "--" when total is 0. */
	public static String formatPercent(long part, long total) {
		if (total == 0) {
			return "--";
		}
		return decimal(Math.round(part * 10000.0 / total), 2) + "%";
	}

	public static String formatPercent2(int part, int total) {
		return formatPercent(part, total);
	}

	/** A volume as its plain decimal digits, unshortened (no 万/亿). */
	public static String formatVolumn(long v) {
		return String.valueOf(v);
	}

	/** An index volume, carried unsigned. */
	public static String formatVolumn4Index(int v) {
		return unit(parseLong(v));
	}

	/** An amount counted in 万: 12345 gives "1.23亿", 800 gives "800万". */
	public static String formatSpecialNumber(long v) {
		return Math.abs(v) >= 10000 ? decimal(Math.round(v / 100.0), 2) + "亿" : v + "万";
	}

	/** A net money flow counted in 万, signed. */
	public static String formatZJL(long v) {
		return unit(v * 10000L);
	}

	// ---------------------------------------------------------------- time

	/** HHmm gives "09:30"; HHmmss gives "09:30:15". */
	public static String formatTime(int t) {
		if (t >= 10000) {
			return String.format(Locale.US, "%02d:%02d:%02d", t / 10000, t / 100 % 100, t % 100);
		}
		return String.format(Locale.US, "%02d:%02d", t / 100, t % 100);
	}

	/** yyyyMMdd gives "MM/dd", the form Functions.getDay_OnlyMD gives. */
	public static String formatTime3(int yyyymmdd) {
		return String.format(Locale.US, "%02d/%02d", yyyymmdd / 100 % 100, yyyymmdd % 100);
	}

	/** yyyyMMdd gives "yyyy/MM/dd"; a shorter value is a time of day (formatTime). */
	public static String formatTime4(int v) {
		if (v < 1000000) {
			return formatTime(v);
		}
		return String.format(Locale.US, "%04d/%02d/%02d", v / 10000, v / 100 % 100, v % 100);
	}

	public static String formatTime(int year, int month, int day, int hour, int minute, int second) {
		return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour,
				minute, second);
	}

	// ---------------------------------------------------------------- colours

	/** Red above base, green below, white when equal or when now is 0 (no trade). */
	public static int getColor(int now, int base) {
		return now == 0 || now == base ? WHITE : now > base ? RED : GREEN;
	}

	/** Price texts of the entrust screens compared as numbers, as getColor(int, int). */
	public static int getColor(String now, String base) {
		double n = BaseFuction.getTransStrToDouble(now);
		double b = BaseFuction.getTransStrToDouble(base);
		return n == 0 || n == b ? WHITE : n > b ? RED : GREEN;
	}

	/** By the sign of v. */
	public static int getColor(long v) {
		return v > 0 ? RED : v < 0 ? GREEN : WHITE;
	}

	/** Chart-title colours: as getColor, with grey for unchanged. */
	public static int getColor3(int now, int base) {
		return now == 0 || now == base ? 0xFFB7B7B7 : now > base ? RED : GREEN;
	}

	/** The softer up/down/flat colours of the list screens (as vo.MainStockVo). */
	public static int getFiveColor(int now, int base) {
		return now == 0 || now == base ? 0xFF7C8794 : now > base ? 0xFFEF3939 : 0xFF4CA92A;
	}

	public static int getFiveColor(int v) {
		return getFiveColor(v, 0);
	}

	// ---------------------------------------------------------------- drawing

	public static void drawNumber(Canvas canvas, String s, int x, int y, int anchor) {
		draw(canvas, s, x, y, anchor, NUMBER_WIDTH);
	}

	public static void drawNumber(Canvas canvas, String s, int x, int y, int anchor, int textSize) {
		draw(canvas, s, x, y, anchor, textSize);
	}

	public static void drawNumberForSilver(Canvas canvas, String s, int x, int y, int anchor, int color) {
		BaseFuction.mPaint2.setColor(color);
		draw(canvas, s, x, y, anchor, NUMBER_WIDTH);
	}

	public static void paintWords(Canvas canvas, String s, int x, int y, int anchor) {
		draw(canvas, s, x, y, anchor, NUMBER_WIDTH);
	}

	public static void paintWords(Canvas canvas, String s, int x, int y, int color, int anchor) {
		BaseFuction.mPaint2.setColor(color);
		draw(canvas, s, x, y, anchor, NUMBER_WIDTH);
	}

	public static void paintWords(Canvas canvas, String s, int x, int y, int anchor, float textSize) {
		draw(canvas, s, x, y, anchor, textSize);
	}

	public static void paintWords(Canvas canvas, String s, int x, int y, int color, int textSize, int anchor) {
		BaseFuction.mPaint2.setColor(color);
		draw(canvas, s, x, y, anchor, textSize);
	}

	/** Axis labels of the K-line chart, at 6/7 of the number size. */
	public static void paintWords2(Canvas canvas, String s, int x, int y, int anchor) {
		draw(canvas, s, x, y, anchor, NUMBER_WIDTH * 6f / 7f);
	}

	/** BS-point words of the silver K-line (BaseFuction.stringWidth3 measures them). */
	public static void paintWords4(Canvas canvas, String s, int x, int y, int anchor) {
		draw(canvas, s, x, y, anchor, NUMBER_WIDTH * BaseFuction.BS_SCALE);
	}

	public static void paintWordsForSilver(Canvas canvas, String s, int x, int y, int color, int anchor) {
		BaseFuction.mPaint2.setColor(color);
		draw(canvas, s, x, y, anchor, NUMBER_WIDTH);
	}

	/** BS-point words at scale times the number size (BaseFuction.stringBSWidth measures them). */
	public static void paintBSWords(Canvas canvas, String s, int x, int y, int anchor, float scale) {
		draw(canvas, s, x, y, anchor, NUMBER_WIDTH * scale);
	}

	/** Indicator labels of the K-line chart, at 3/4 of the number size. */
	public static void paintKWords(Canvas canvas, String s, int x, int y, int anchor) {
		draw(canvas, s, x, y, anchor, NUMBER_WIDTH * 3f / 4f);
	}

	public static void paintKWords(Canvas canvas, String s, int x, int y, int color, int anchor) {
		BaseFuction.mPaint2.setColor(color);
		draw(canvas, s, x, y, anchor, NUMBER_WIDTH * 3f / 4f);
	}

	/** Indicator labels at the full number size (measured with BaseFuction.stringWidth2). */
	public static void paintKWords2(Canvas canvas, String s, int x, int y, int anchor) {
		draw(canvas, s, x, y, anchor, NUMBER_WIDTH);
	}

	public static void drawKNumber(Canvas canvas, String s, int x, int y, int anchor) {
		draw(canvas, s, x, y, anchor, NUMBER_WIDTH * 3f / 4f);
	}

	// ---------------------------------------------------------------- helpers

	private static void draw(Canvas canvas, String s, int x, int y, int anchor, float textSize) {
		Paint p = BaseFuction.mPaint2;
		float old = p.getTextSize();
		p.setTextSize(textSize);
		BaseFuction.drawAnchored(canvas, s == null ? "--" : s, x, y, anchor, p);
		p.setTextSize(old);
	}

	/** v / 10^dec with dec decimals, exact (no float rounding). */
	static String decimal(long v, int dec) {
		if (dec <= 0) {
			return String.valueOf(v);
		}
		String digits = String.valueOf(Math.abs(v));
		while (digits.length() <= dec) {
			digits = "0" + digits;
		}
		int p = digits.length() - dec;
		return (v < 0 ? "-" : "") + digits.substring(0, p) + "." + digits.substring(p);
	}

	/** Below 10000 as is, below 10^8 in 万, then in 亿, with two decimals. */
	static String unit(long v) {
		long a = Math.abs(v);
		if (a < 10000L) {
			return String.valueOf(v);
		}
		if (a < 100000000L) {
			return decimal(Math.round(v / 100.0), 2) + "万";
		}
		return decimal(Math.round(v / 1000000.0), 2) + "亿";
	}
}
