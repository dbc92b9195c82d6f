/*
 * Draws a page of stock rows, three to a screen above a paging bar. Each row has text lines, pond
 * names and a small chart on its right half. The owning screen fills the arrays through the
 * setters, calling setData_Word first because it sizes the chart slots that setData_MK fills. The
 * screen reads state and the selection during its callbacks. Touches and keys move mSelect, a tap
 * opens the row through goToMinute, and paging sets state only while clickSpecItem runs.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;

/**
 * Stock pond page of StockPondScreen: one row per stock with its words (name, code, price, entry
 * time, entry price, change, change since entry), the ponds it is in, and a small chart (minute
 * line when its type is 1, otherwise the last K-line bars). A bottom bar pages: state 2 asks the
 * screen for the previous page, state 3 for the next one. A tapped row is selected and opened.
 */
public class StockPondCtrl extends Control {
	/** 0 idle, 1 a row pressed, 2 previous page, 3 next page. */
	public int state;
	private String[][] mWords;
	private int[][] mColors;
	private int[] mTypes;
	private int[] mDataLen;
	private int[] mClose;
	private String[][] mPondNames;
	private int[][] mPondTimes;
	private int[][][] mCharts = new int[0][][];
	private int mDot;
	/** Number of rows with K-line bars and with minute lines. */
	private int mKlineLen, mMinuteLen;
	/**
	 * When false, requests for the next page are dropped and that label is drawn in the divider
	 * colour.
	 */
	private boolean mMoreInfo;
	private int mSelect;
	private int mPressedRow = -1;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public StockPondCtrl(Context context) {
		super(context);
		mPaint.setTextSize(14 * mDisplayMetrics.density);
	}

	public void setMoreInfo(boolean more) {
		mMoreInfo = more;
	}

	public void resetIndex() {
		mSelect = 0;
		state = 0;
	}

	public void setData_Word(String[][] words, int[][] colors) {
		mWords = words;
		mColors = colors;
		// Replaces all chart slots, dropping any charts set for the previous rows.
		mCharts = new int[words.length][][];
	}

	public void setKlineLen(int len) {
		mKlineLen = len;
	}

	public void setMinuteLen(int len) {
		mMinuteLen = len;
	}

	public void setType(int[] types) {
		mTypes = types;
	}

	public void setDataLen(int[] len) {
		mDataLen = len;
	}

	public void setClosePrice(int[] close) {
		mClose = close;
	}

	public void setInStockPond(String[][] names, int[][] times) {
		mPondNames = names;
		mPondTimes = times;
	}

	public void setData_MK(int index, int[][] data, int dot) {
		// An index at or past the row count is ignored.
		if (index < mCharts.length) {
			mCharts[index] = data;
		}
		mDot = dot;
		postInvalidate();
	}

	public int getSelectIndex() {
		return mSelect;
	}

	public String[] getSelectItem() {
		// Returns a single empty string when there are no words or the selection is past them.
		return mWords != null && mSelect < mWords.length ? mWords[mSelect] : new String[] { "" };
	}

	@Override
	public void cleanUp() {
		mWords = null;
		mCharts = new int[0][][];
	}

	private int rows() {
		return mWords == null ? 0 : mWords.length;
	}

	private int barHeight() {
		return (int) (32 * mDisplayMetrics.density);
	}

	private int rowHeight() {
		// Three rows share the height above the bar, with a minimum of 1 so rowAt never divides by
		// zero. Example: height 900 at density 2 gives a 64-pixel bar and rows of (900 - 64) / 3 =
		// 278.
		return Math.max(1, (getHeight() - barHeight()) / 3);
	}

	/** Row under y, -1 for the bottom bar or nothing. */
	private int rowAt(int y) {
		if (y >= getHeight() - barHeight()) {
			return -1;
		}
		int r = y / rowHeight();
		return r < rows() ? r : -1;
	}

	@Override
	public void onPointerPressed(int x, int y) {
		mPressedRow = rowAt(y);
		if (mPressedRow >= 0) {
			mSelect = mPressedRow;
			state = 1;
			postInvalidate();
		}
	}

	@Override
	public void onPointerReleased(int x, int y) {
		// A release on the bar pages whatever was pressed: the left half goes to the previous
		// page, the right half to the next.
		if (y >= getHeight() - barHeight()) {
			page(x < getWidth() / 2 ? 2 : 3);
		} else if (mPressedRow >= 0 && rowAt(y) == mPressedRow) {
			// A row opens only when the release lands on the same row that was pressed; state
			// returns to 0 before the screen is told.
			state = 0;
			application.goToMinute();
		}
		mPressedRow = -1;
	}

	@Override
	public void onLongPress(int x, int y) {
		// Selects the row without opening it.
		int r = rowAt(y);
		if (r >= 0) {
			mSelect = r;
			postInvalidate();
		}
	}

	@Override
	public void onPressed(int keyCode) {
		// The up and down keys move the selection within 0 to rows() - 1.
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP && mSelect > 0) {
			mSelect--;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && mSelect < rows() - 1) {
			mSelect++;
		}
		postInvalidate();
	}

	public void CtrlFlingUp() {
		page(3);
	}

	public void CtrlFlingDown() {
		page(2);
	}

	private void page(int s) {
		if (s == 3 && !mMoreInfo) {
			return;
		}
		// state holds the direction only during the call, so the screen can read which way to
		// page; it is back to 0 afterwards.
		state = s;
		application.clickSpecItem();
		state = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int rh = rowHeight();
		int pad = (int) (4 * mDisplayMetrics.density);
		int lineH = Drawer.NUMBER_HEIGHT + pad;
		for (int r = 0; r < rows(); r++) {
			int top = r * rh;
			if (r == mSelect) {
				BaseFuction.fillRect(0, top, w, rh, 0xff1c2b3a, canvas);
			}
			String[] word = mWords[r];
			int[] color = mColors[r];
			// name and code, price and change, entry time and price, change since entry
			int[][] cells = { { 0, 1 }, { 2, 5 }, { 3, 4 }, { 6 } };
			for (int l = 0; l < cells.length; l++) {
				int x = pad;
				for (int c : cells[l]) {
					mPaint.setColor(color[c] == 0 ? -1 : color[c]);
					String s = word[c] == null ? "" : word[c];
					BaseFuction.drawStringWithP(s, x, top + pad + l * lineH, Paint.Align.LEFT, canvas, mPaint);
					x += BaseFuction.stringWidthWithPaint(s, mPaint) + pad * 2;
				}
			}
			if (mPondNames != null && r < mPondNames.length) {
				StringBuilder sb = new StringBuilder();
				for (String n : mPondNames[r]) {
					sb.append(n).append(' ');
				}
				mPaint.setColor(-256);
				BaseFuction.drawStringWithP(sb.toString(), pad, top + pad + 4 * lineH, Paint.Align.LEFT, canvas, mPaint);
			}
			// The chart takes the right half of the row, inset by the padding.
			drawChart(canvas, r, w / 2, top + pad, w / 2 - pad, rh - pad * 2);
			BaseFuction.drawLine(0, top + rh - 1, w, top + rh - 1, 0xff676767, canvas);
		}
		int barTop = getHeight() - barHeight();
		mPaint.setColor(-1);
		BaseFuction.drawStringWithP("上一页", w / 4, barTop + pad, Paint.Align.CENTER, canvas, mPaint);
		mPaint.setColor(mMoreInfo ? -1 : 0xff676767);
		BaseFuction.drawStringWithP("下一页", w * 3 / 4, barTop + pad, Paint.Align.CENTER, canvas, mPaint);
	}

	/** Minute rows: price line against the close. K-line rows: bars of open, high, low, close. */
	private void drawChart(Canvas canvas, int r, int x, int y, int w, int h) {
		int[][] data = r < mCharts.length ? mCharts[r] : null;
		int len = mDataLen != null && r < mDataLen.length ? mDataLen[r] : 0;
		if (data == null || len <= 0 || w <= 0 || h <= 0) {
			return;
		}
		// Type 1 rows are minute lines using entry 1 of each point. Other rows are bars using
		// entries 1 to 4 as open, high, low and close.
		boolean minute = mTypes != null && r < mTypes.length && mTypes[r] == 1;
		int close = mClose != null && r < mClose.length ? mClose[r] : 0;
		int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
		for (int i = 0; i < len && i < data.length; i++) {
			if (minute) {
				max = Math.max(max, data[i][1]);
				min = Math.min(min, data[i][1]);
			} else {
				max = Math.max(max, data[i][2]);
				min = Math.min(min, data[i][3]);
			}
		}
		if (minute && close > 0) {
			// Minute charts centre on the close. Example: a close of 1000 with prices from 980 to
			// 1030 gives d = 30 and a range of 970 to 1030.
			int d = Math.max(Math.abs(max - close), Math.abs(close - min));
			max = close + d;
			min = close - d;
		}
		int range = Math.max(1, max - min);
		if (minute) {
			int points = data.length;
			int lastX = -1, lastY = 0;
			for (int i = 0; i < len && i < data.length; i++) {
				// Points are spread over data.length slots rather than len, so a partly filled
				// series covers only the left part of the chart.
				int px = x + i * w / Math.max(1, points - 1);
				int py = y + (max - data[i][1]) * h / range;
				if (lastX >= 0) {
					BaseFuction.drawLine(lastX, lastY, px, py, -1, canvas);
				}
				lastX = px;
				lastY = py;
			}
			int cy = y + (max - close) * h / range;
			BaseFuction.drawLine(x, cy, x + w, cy, 0xff676767, canvas);
		} else {
			int bw = w / 8;
			for (int i = 0; i < len && i < data.length; i++) {
				int bx = x + i * bw + bw / 2;
				// A close at or above the open takes the first colour, otherwise the second. The
				// body is at least 1 pixel tall.
				int color = data[i][4] >= data[i][1] ? 0xffef3939 : 0xff4ca92a;
				BaseFuction.drawLine(bx, y + (max - data[i][2]) * h / range, bx, y + (max - data[i][3]) * h / range, color, canvas);
				int o = y + (max - data[i][1]) * h / range, c = y + (max - data[i][4]) * h / range;
				BaseFuction.fillRect(bx - bw / 3, Math.min(o, c), bw * 2 / 3, Math.max(1, Math.abs(o - c)), color, canvas);
			}
		}
	}
}
