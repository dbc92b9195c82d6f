package com.android.dazhihui.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.android.dazhihui.Globe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Canvas drawing in the J2ME Graphics manner, with shared paints whose colour the caller sets
 * before a draw: mPaint for fills, rectangles and strings, mPaint2 for numbers and words
 * (Drawer), mPaint4 for lines and paths. Rectangles are x, y, width, height; a string's y is its
 * top. Also bitmap loading/scaling and a few number-text helpers of the entrust screens.
 */
public class BaseFuction {
	public static Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public static Paint mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
	public static Paint mPaint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Extra top offset of strings, set by windowInit from the font size (2 or 4 px). */
	public static int TextOffY = 2;

	/** Size of the BS-point words against Drawer.NUMBER_WIDTH. */
	static final float BS_SCALE = 0.8f;

	private static final Paint sMeasure = new Paint(Paint.ANTI_ALIAS_FLAG);

	// ---------------------------------------------------------------- strings

	/** Draws s with its top at y, aligned to x as align says, with the caller's paint. */
	public static void drawStringWithP(String s, int x, int y, Paint.Align align, Canvas canvas, Paint paint) {
		if (s == null) {
			return;
		}
		Paint.Align old = paint.getTextAlign();
		paint.setTextAlign(align);
		canvas.drawText(s, x, y - paint.getFontMetricsInt().ascent, paint);
		paint.setTextAlign(old);
	}

	public static void drawString(String s, int x, int y, Paint.Align align, Canvas canvas) {
		drawStringWithP(s, x, y + TextOffY, align, canvas, mPaint);
	}

	public static void drawString(String s, int x, int y, int color, Paint.Align align, Canvas canvas) {
		mPaint.setColor(color);
		drawString(s, x, y, align, canvas);
	}

	/** The time label under the moving cross line, at 3/4 of the number size. */
	public static void drawStringForMoveLineTime(String s, int x, int y, int color, Paint.Align align, Canvas canvas) {
		float old = mPaint.getTextSize();
		mPaint.setColor(color);
		mPaint.setTextSize(Drawer.NUMBER_WIDTH * 3f / 4f);
		drawStringWithP(s, x, y, align, canvas, mPaint);
		mPaint.setTextSize(old);
	}

	/** Draws with a J2ME anchor (see Drawer). */
	static void drawAnchored(Canvas canvas, String s, int x, int y, int anchor, Paint p) {
		Paint.FontMetricsInt fm = p.getFontMetricsInt();
		float w = p.measureText(s);
		float dx = (anchor & 8) != 0 ? x - w : (anchor & 1) != 0 ? x - w / 2 : x;
		int base = (anchor & 32) != 0 ? y - fm.descent
				: (anchor & 2) != 0 ? y - (fm.ascent + fm.descent) / 2 : y - fm.ascent;
		Paint.Align old = p.getTextAlign();
		p.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(s, dx, base, p);
		p.setTextAlign(old);
	}

	/** Width at the size drawString uses (Globe.gameFontHeight). */
	public static int stringWidth(String s) {
		return stringWidthWithSize(s, Globe.gameFontHeight);
	}

	public static int stringWidth0(String s) {
		return stringWidth(s);
	}

	/** Width at the number size (Drawer.paintWords, drawNumber). */
	public static int stringWidth2(String s) {
		return width(s, Drawer.NUMBER_WIDTH);
	}

	public static int stringWidth2ForSilver(String s) {
		return stringWidth2(s);
	}

	/** Width at the size of Drawer.paintWords4. */
	public static int stringWidth3(String s) {
		return width(s, Drawer.NUMBER_WIDTH * BS_SCALE);
	}

	/** Width at scale times the number size (Drawer.paintBSWords). */
	public static int stringBSWidth(String s, float scale) {
		return width(s, Drawer.NUMBER_WIDTH * scale);
	}

	public static int stringWidthWithSize(String s, int textSize) {
		return width(s, textSize);
	}

	public static int stringWidthHeightSize(String s, int textSize) {
		return width(s, textSize);
	}

	public static int stringWidthWithPaint(String s, Paint paint) {
		return s == null ? 0 : (int) Math.ceil(paint.measureText(s));
	}

	private static int width(String s, float textSize) {
		if (s == null) {
			return 0;
		}
		synchronized (sMeasure) {
			sMeasure.setTextSize(textSize);
			return (int) Math.ceil(sMeasure.measureText(s));
		}
	}

	/** Breaks s into lines no wider than width as measured with paint; "\n" also breaks. */
	public static List<String> spliteMultiLine(String s, int width, Paint paint) {
		List<String> lines = new ArrayList<String>();
		if (s == null) {
			return lines;
		}
		for (String part : s.split("\n", -1)) {
			while (part.length() > 0) {
				int n = Math.max(1, paint.breakText(part, true, Math.max(1, width), null));
				lines.add(part.substring(0, n));
				part = part.substring(n);
			}
		}
		return lines;
	}

	/**
	 * Lines of s for drawString: the first no wider than firstWidth, the others than width;
	 * "\n" also breaks.
	 */
	public static ArrayList<String> splitString(String s, int firstWidth, int width) {
		ArrayList<String> lines = new ArrayList<String>();
		if (s == null) {
			return lines;
		}
		synchronized (sMeasure) {
			sMeasure.setTextSize(Globe.gameFontHeight);
			for (String part : s.split("\n", -1)) {
				while (part.length() > 0) {
					int w = lines.isEmpty() ? firstWidth : width;
					int n = Math.max(1, sMeasure.breakText(part, true, Math.max(1, w), null));
					lines.add(part.substring(0, n));
					part = part.substring(n);
				}
			}
		}
		return lines;
	}

	// ---------------------------------------------------------------- shapes

	/** Limits drawing to the box; callers save/restore the canvas around it. */
	public static void setClip(int x, int y, int w, int h, Canvas canvas) {
		canvas.clipRect(x, y, x + w, y + h);
	}

	public static void drawLine(int x1, int y1, int x2, int y2, Canvas canvas) {
		canvas.drawLine(x1, y1, x2, y2, mPaint4);
	}

	public static void drawLine(int x1, int y1, int x2, int y2, int color, Canvas canvas) {
		mPaint4.setColor(color);
		drawLine(x1, y1, x2, y2, canvas);
	}

	public static void fillRect(int x, int y, int w, int h, Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, mPaint);
	}

	public static void fillRect(int x, int y, int w, int h, int color, Canvas canvas) {
		mPaint.setColor(color);
		fillRect(x, y, w, h, canvas);
	}

	/** The outline of the box. */
	public static void drawRect(int x, int y, int w, int h, Canvas canvas) {
		mPaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + w, y + h, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
	}

	public static void drawRect(int x, int y, int w, int h, int color, Canvas canvas) {
		mPaint.setColor(color);
		drawRect(x, y, w, h, canvas);
	}

	public static void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, Canvas canvas) {
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, mPaint);
	}

	/** J2ME angles: degrees counter-clockwise from three o'clock. */
	public static void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle, Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawArc(new RectF(x, y, x + w, y + h), -startAngle, -arcAngle, true, mPaint);
	}

	public static void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH, int color, Canvas canvas) {
		mPaint.setColor(color);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(new RectF(x, y, x + w, y + h), arcW / 2f, arcH / 2f, mPaint);
	}

	// ---------------------------------------------------------------- bitmaps

	public static void drawBitmap(Bitmap b, int x, int y, Canvas canvas) {
		if (b != null) {
			canvas.drawBitmap(b, x, y, null);
		}
	}

	/** (x, y) is the anchor point (see Drawer). */
	public static void drawBitmap(Bitmap b, int x, int y, int anchor, Canvas canvas) {
		if (b == null) {
			return;
		}
		int w = b.getWidth();
		int h = b.getHeight();
		int left = (anchor & 8) != 0 ? x - w : (anchor & 1) != 0 ? x - w / 2 : x;
		int top = (anchor & 32) != 0 ? y - h : (anchor & 2) != 0 ? y - h / 2 : y;
		canvas.drawBitmap(b, left, top, null);
	}

	/**
	 * Draws the region (sx, sy, w, h) of the bitmap into the box (dx, dy, w, h); a bitmap smaller
	 * than the region is stretched over the box.
	 */
	public static void drawBitmap(Bitmap b, int sx, int sy, int w, int h, int dx, int dy, Canvas canvas) {
		if (b == null) {
			return;
		}
		Rect src = new Rect(sx, sy, Math.min(sx + w, b.getWidth()), Math.min(sy + h, b.getHeight()));
		canvas.drawBitmap(b, src, new Rect(dx, dy, dx + w, dy + h), null);
	}

	/** The drawable resource decoded and scaled by sx, sy (at least 1 px). */
	public static Bitmap createBitmap(Resources res, int id, float sx, float sy) {
		return setBitmapScale(BitmapFactory.decodeResource(res, id), sx, sy);
	}

	public static Bitmap createBitmap_normal(Resources res, int id) {
		return BitmapFactory.decodeResource(res, id);
	}

	public static Drawable createDrawable(Resources res, int id) {
		return res.getDrawable(id);
	}

	public static Bitmap setBitmapScale(Bitmap b, float sx, float sy) {
		if (b == null || (sx == 1f && sy == 1f)) {
			return b;
		}
		return Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * sx)),
				Math.max(1, Math.round(b.getHeight() * sy)), true);
	}

	/** A copy turned by degrees (clockwise). */
	public static Bitmap Bitmap_Trancelate(Bitmap b, int degrees) {
		if (b == null) {
			return null;
		}
		Matrix m = new Matrix();
		m.postRotate(degrees);
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
	}

	// ---------------------------------------------------------------- numbers in text fields

	/** d in the DecimalFormat pattern, e.g. 12.3 with "0.00" gives "12.30". */
	public static String getFormatString(double d, String pattern) {
		return new DecimalFormat(pattern).format(d);
	}

	/** The number text s in the pattern; text that is not a number counts as 0. */
	public static String getFormatString(String s, String pattern) {
		return getFormatString(getTransStrToDouble(s), pattern);
	}

	/** The number in s, or 0 when s is empty or not a number. */
	public static double getTransStrToDouble(String s) {
		try {
			return s == null ? 0 : Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int getTransStrToInt(String s) {
		try {
			return s == null ? 0 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---------------------------------------------------------------- screens

	public static void activeIntent(Activity from, Class<?> to) {
		from.startActivity(new Intent(from, to));
	}

	public static void activeBundle(Activity from, Class<?> to, Bundle extras) {
		Intent intent = new Intent(from, to);
		intent.putExtras(extras);
		from.startActivity(intent);
	}
}
