/*
 * Draws an intraday minute chart as a custom View. The chart has a price band with a current-price
 * path, an average-price path and a gradient fill, a volume band, and, in level-2 modes, an
 * indicator band fed by one of three extra series. setData_New parses each minute batch, merges it
 * into fixed-size arrays and records a shared offset; the DDX, buy/sell and trade-volume parsers
 * place their later batches at that same offset, so for each batch setData_New has to run first.
 * onDraw rescales with getMaxMinData and then paints the frame, series, scales, crosshair and
 * buttons over the geometry that positionInit derived from the view size and mode. A long press
 * followed by a drag moves a crosshair index whose detail rows go to the listener, and taps on the
 * rectangles cached during painting toggle full size, request news or switch the indicator kind.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Arrays;

public class MinuteCtrl extends View {
	private Drawable img_btn;
	/**
	 * Layout modes passed to setMode. positionInit sets geometry only for MODE_SMALL and
	 * MODE_LEVEL2_SMALL, so any other mode keeps the band positions from the previous layout.
	 */
	public static final int MODE_NORMAl = 0;
	public static final int MODE_SMALL = 1;
	public static final int MODE_LEVEL2 = 2;
	public static final int MODE_LEVEL2_SMALL = 3;
	public static final int MODE_FUTURE = 4;
	public static final int MODE_FUTURE_SMALL = 5;
	public static final int MODE_TITLE = 6;

	/**
	 * Values for level2kind. A tap on the level-2 band cycles with modulo 3, so that path reaches
	 * only DDE, TRADEVOL and BUYSELLVOL; KIND_VOLUME is set by switchKind, setLevel2Kind or
	 * landscape orientation.
	 */
	public static final int KIND_DDE = 0;
	public static final int KIND_TRADEVOL = 1;
	public static final int KIND_BUYSELLVOL = 2;
	public static final int KIND_VOLUME = 3;

	public static final int ORIENTATION_PORTRAIT = 0;
	public static final int ORIENTATION_LANDSPACE = 1;
	private boolean mIsLand = false;

	/**
	 * Used as the message code posted to mHandler, not as a delay; setIndex removes any pending
	 * one and posts a fresh one 1500 ms later.
	 */
	private static final int TIME_OUT = 1000;

	/**
	 * Sent through levelChanged when the marker is tapped; it lies outside the kind values 0 to 3,
	 * so the listener can tell it apart from a kind change.
	 */
	public static final int LEVEL_NEWS = 10;

	/**
	 * max1 and min1 bound the price axis and max2 bounds the volume axis; getMaxMinData recomputes
	 * them on every draw that has data.
	 */
	private int max1 = 0;
	private int min1 = 0;
	private int max2 = 0;
	private int min2 = 0;

	private int mTextSize = 0; // 字体大小
	private int mNorSize = 0;
	private int mBotHeight;

	private String stockCode; // 股票代码
	/**
	 * Reference price for the percentage labels in paintY1, for the symmetric price range and for
	 * the fallback fill in checkPriceNull.
	 */
	private int closePrice; // 昨收
	private int mPrice; // 当前价格

	/**
	 * indexChanged gets the crosshair detail rows, or two nulls when the crosshair is cleared;
	 * levelChanged gets a new indicator kind or LEVEL_NEWS; sizeChanged gets the new full-size
	 * flag.
	 */
	public interface OnChangeListener {
		void indexChanged(ArrayList<String> texts, ArrayList<Integer> colors);

		void levelChanged(int level);

		void sizeChanged(boolean isFull);
	}

	protected DisplayMetrics mDisplayMetrics = null;
	private WindowManager windowManager;
	private Bitmap img_Landmine = null; // 地雷
	private Bitmap img_in = null; // 缩放到小图
	private Bitmap img_in_down = null; // 缩放到小图
	private Bitmap img_out = null; // 缩放大图
	private Bitmap img_out_down = null; // 缩放大图
	/**
	 * These hit areas are rebuilt while painting (recLv2 in positionInit), so a touch is tested
	 * against the geometry of the last draw or layout.
	 */
	private Rectangle recInout = null; // 放大缩小点击范围
	private Rectangle recStar = null; // 星号点击范围
	private Rectangle recLv2 = null; // 二档切换
	private Rectangle recZb = null; // 指标选择
	private Rectangle recVol = null; // 成交量
	private ArrayList<String> texts = new ArrayList<String>();
	private ArrayList<Integer> colors = new ArrayList<Integer>();

	private int stockType;
	private String mStrddx = "";
	private String mStrddy = "";
	private String mStrAccumulate = "";// 累计
	private String mStrBuyOrders = "";
	private String mStrSellOrders = "";
	private int amount; // 成交金额
	/**
	 * mFull flips on each release over the size button; mTouchIn holds while a press stays inside
	 * recInout; mMoveState turns on once a long press starts crosshair dragging.
	 */
	private boolean mFull = false;
	private boolean mTouchIn = false;
	private boolean mMoveState = false;

	private byte decLen;

	private float mLastMotionX;
	private float mLastMotionY;
	private int mTouchSlop;
	/**
	 * Slot count of the minute axis. It is recomputed from the session table only when
	 * Globe.zipSign is 2; otherwise 241 stays.
	 */
	public int totalPoint = 241;// 数据总点数
	private int position = 0; // 数据开始点

	/**
	 * Horizontal extent the points are spread over. paintMinute divides it by data.length, the
	 * slot count, so a half-filled day covers about half the width.
	 */
	private int drawWidth;// 绘制区域宽以(除去留的空位)
	/**
	 * Divisor that maps a touch x coordinate to a data slot in onTouchEvent.
	 */
	private int touchWidth;

	private int mode = MODE_SMALL;
	private int leftMargin;
	private int rightMargin;
	private int priceTop;
	private int priceHeight;
	private int volumeTop;
	private int volumeHeight;
	private int indicatorTop;
	private int indicatorHeight;
	private int bottomTop; // 底部起点
	private int bottomHeight; // 底部高度
	private int mWidth;
	private int mHeight;

	private PopupWindow mPopupWindow;

	private OnChangeListener listener;

	public void cleanUp() {
	}

	private int infoTimeOld = 0;

	private int infoTime = 0;
	private String[] bigModeData;
	private int[] bigModeColor;

	/**
	 * Entry 6 is the baseline for the first point's fifth-field change in calDetailMsg, so the
	 * array needs at least seven entries whenever detail_tag is 1.
	 */
	private int[] iFutureStaticData;

	/**
	 * Static, so every instance shares this Paint; each painter sets the size or color it needs
	 * before drawing instead of relying on an earlier call.
	 */
	private static Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Path pricePath;
	Path avgPath;

	/**
	 * Rebuilds texts and colors for the row at index: time, price, change rate against closePrice,
	 * average price and volume, plus the fifth field and its change when detail_tag is 1. It does
	 * nothing unless a crosshair is active (delayTime > 0, index != -1), so the lists then keep
	 * their last contents.
	 */
	private void calDetailMsg() {

		if (delayTime > 0 && index != -1) {
			if (data[index] != null) {
				texts.clear();
				colors.clear();
				// A row with time 0 is shown as dashes, with the same entry count as a filled row
				// (five, or seven with detail_tag 1).
				if (data[index][0] == 0) {
					texts.addAll(Arrays.asList("-", "-", "-", "-", "-"));
					colors.addAll(Arrays.asList(-2628628,
							-2628628, -2628628, -2628628,
							-2628628));
					if (detail_tag == 1) {
						texts.addAll(Arrays.asList("-", "-"));
						colors.addAll(Arrays.asList(-2628628,
								-2628628));
					}
				} else {
					texts.add(Drawer.formatTime(data[index][0]));
					texts.add(Drawer.formatPrice(data[index][1], decLen));
					texts.add(Drawer.formatRate(data[index][1], closePrice));
					texts.add(Drawer.formatPrice(data[index][2], decLen));
					texts.add(String.valueOf(data[index][3]));
					colors.add(-256);
					colors.add(Drawer.getFiveColor(data[index][1], closePrice));
					colors.add(Drawer.getFiveColor(data[index][1], closePrice));
					colors.add(Drawer.getFiveColor(data[index][2], closePrice));
					colors.add(-256);
					if (detail_tag == 1) {
						texts.add(String.valueOf(data[index][4]));
						colors.add(-2628628);
						int tempDiff;
						// Row 0 has no predecessor, so the fifth-field change is measured from
						// iFutureStaticData[6]. For example, a value of 5020 against a baseline of
						// 5000 gives 20.
						if (index == 0) {
							tempDiff = (data[index][4] - iFutureStaticData[6]);
						} else {
							tempDiff = (data[index][4] - data[index - 1][4]);
						}
						texts.add(String.valueOf(tempDiff));

						colors.add(Drawer.getFiveColor(tempDiff));
					}
				}
			}
		}
	}

	/**
	 * Fills zero price, average and cumulative-volume entries from neighbours, then turns the
	 * cumulative volumes into per-slot volume in column 3. For example, volumes 100, 150, 0 become
	 * 100, 150, 150 after the forward fill, which gives 50 for row 1 and 0 for row 2.
	 */
	private void checkPriceNull() {

		try {
			// Forward pass: a zero takes the value of the row before it. The try wraps the whole
			// loop, so the first exception, such as a null earlier row, ends the pass.
			for (int i = 1; i < data.length - 1; i++) {
				if (data[i] != null) {
					if (data[i][1] == 0) {
						data[i][1] = data[i - 1][1];
					}
					if (data[i][2] == 0) {
						data[i][2] = data[i - 1][2];
					}
					if (volumes[i] == 0) {
						volumes[i] = volumes[i - 1];
					}
				}
			}
		} catch (Exception ignored) {

		}

		try {
			// Backward pass: leading zeros take the first later value, so a series that starts 0,
			// 0, 980 becomes 980, 980, 980.
			for (int i = data.length - 2; i >= 0; i--) {
				if (data[i] != null) {
					if (data[i][1] == 0) {
						data[i][1] = data[i + 1][1];
					}
					if (data[i][2] == 0) {
						data[i][2] = data[i + 1][2];
					}
					if (volumes[i] == 0) {
						volumes[i] = volumes[i + 1];
					}
				}
			}
		} catch (Exception ignored) {
		}
		// Row 0 always exists here, because setData_New calls this only after at least one row is
		// stored. If it is still empty, closePrice seeds both price and average.
		if (data[0][1] == 0) {// 防止第第一个数据没有
			data[0][1] = closePrice;
			data[0][2] = closePrice;
		}

		// Each row has its own try, so a null slot beyond the filled length skips only that row.
		// Row 0 keeps the volume read from the stream, which equals volumes[0].
		for (int i = data.length - 1; i > 0; i--) {
			try {
				if (data[i][1] == 0) {
					data[i][1] = closePrice;
				}
				if (data[i][2] == 0) {
					data[i][2] = closePrice;
				}
				data[i][3] = volumes[i] - volumes[i - 1];
			} catch (Exception ignore) {
			}
		}
		data[0][3] = data[0][3];
	}

	/**
	 * Shortens a volume with Chinese units, truncating instead of rounding. Examples: 123456 gives
	 * "12.34万" and 5000000 gives "500.0万". 12345678 gives "1234万" and 250000000 gives "2.50亿".
	 * Values below 10000, including negatives, are returned as plain digits.
	 */
	private String formatVol(int a) {
		String s = String.valueOf(a);
		int len = s.length();

		StringBuffer sb = new StringBuffer(s);
		String r = "";
		if (a >= 10000 && a <= 1000000) {
			sb.delete(len - 4, len);
			len = sb.length();
			r = sb.append(".").append(s.substring(len, len + 2)).toString()
					+ "万";
		} else if (a > 1000000 && a <= 10000000) {
			sb.delete(len - 4, len);
			len = sb.length();
			r = sb.append(".").append(s.substring(len, len + 1)).toString()
					+ "万";
		} else if (a > 10000000 && a < 100000000) {
			sb.delete(len - 4, len);
			len = sb.length();
			r = sb.toString() + "万";
		} else if (a >= 100000000) {
			sb.delete(len - 8, len);
			len = sb.length();
			r = sb.append(".").append(s.substring(len, len + 2)).toString()
					+ "亿";
		} else {
			r = a + "";
		}
		return r;
	}

	/**
	 * Scans the first length rows for the price/average extremes and the largest per-slot volume,
	 * then replaces the price range with one centred on closePrice. When stockType is 0 the
	 * half-width is a whole percent rounded up: close 1000 with data 980..1030 gives dis 30, then
	 * 30*100/1000+1 = 4, so the range is 960..1040.
	 */
	private void getMaxMinData() {
		if (data != null) {
			max1 = Integer.MIN_VALUE;
			min1 = Integer.MAX_VALUE;
			max2 = Integer.MIN_VALUE;
			for (int i = 0; i < length; i++) {
				if (data[i] != null) {
					if (data[i][1] > max1) {
						max1 = data[i][1];
					}
					if (data[i][1] < min1) {
						min1 = data[i][1];
					}
					if (data[i][2] > max1) {
						max1 = data[i][2];
					}
					if (data[i][2] < min1) {
						min1 = data[i][2];
					}
					if (data[i][3] > max2) {
						max2 = data[i][3];
					}
				}
			}
			if (stockType == 0) {

				int dis = Math.max(Math.abs(max1 - closePrice),
						Math.abs(min1 - closePrice));
				// A half-width equal to closePrice is replaced with a fixed 28.
				if (dis == closePrice) {
					dis = 28;

				}
				if (closePrice == 0) {
					max1 = 2;
					min1 = 0;
				} else {
					dis = dis * 100 / closePrice + 1;
					max1 = closePrice * (dis) / 100 + closePrice;
					min1 = closePrice - closePrice * (dis) / 100;
				}
			} else {
				// For other stock types the scan result is discarded and the bounds from setMaxMin
				// are used. The half-width is at least 2, so the range is never narrower than 4.
				max1 = highBound;
				min1 = lowBound;
				int dis = Math.max(Math.abs(max1 - closePrice),
						Math.abs(min1 - closePrice));
				if (dis < 2) {
					dis = 2;
				} else if (dis == closePrice) {
					dis = 28;
				}
				max1 = closePrice + dis;
				min1 = closePrice - dis;

			}
			// The floor of 2 keeps getY2 from dividing by zero when every volume is 0 or 1.
			if (max2 < 2) {
				max2 = 2;
			}
		}
	}

	/**
	 * Maps an offset above min onto the price band, with dis at the top. Negative offsets clamp to
	 * the bottom and offsets above dis clamp to priceTop. For example, priceHeight 201, priceTop
	 * 0, y 40 and dis 80 give d = 200*40/80 = 100, so y is 101.
	 */
	private int getY1(int y, int dis) {
		if (y < 0) {
			y = 0;
		}
		int d = (priceHeight - 1) * y / dis;
		return priceHeight - d > 0 ? (priceHeight - d + priceTop)
				: (0 + priceTop);
	}

	/**
	 * Maps a volume onto the volume band, with dis at the top. For example, volumeTop 202 and
	 * volumeHeight 100 put y = dis at 303-99 = 204 and y = 0 at 303; the clip in paintMinute trims
	 * the bar to the band.
	 */
	private int getY2(int y, int dis) {
		return (volumeTop + volumeHeight + 1) - (volumeHeight - 1) * y / dis;
	}

	/**
	 * Linear map for DDX differences: maxDDE sits just below the text row and minDDE at the band
	 * bottom. Both branches equal maxDDE - y. For example, maxDDE 30, minDDE -10, band 100 and
	 * text 20 put y = 0 at 30*80/40 = 60 below the top.
	 */
	private int getY3(int y) {
		int dis = maxDDE + Math.abs(minDDE);
		int _dis = dis == 0 ? 1 : dis;
		int _y;
		if (y < 0) {
			_y = maxDDE + Math.abs(y);
		} else {
			_y = maxDDE - y;
		}
		int top = indicatorTop + mTextSize;
		return _y * (indicatorHeight - mTextSize) / _dis + top;
	}

	/**
	 * Linear map with buysellMin at the band bottom and buysellMax one text row below the band
	 * top; a zero spread is treated as 1.
	 */
	private int getY3Buysell(int y) {
		int dis = buysellMax - buysellMin;
		int _dis = dis == 0 ? 1 : dis;
		int _y = y - buysellMin;
		return indicatorTop + indicatorHeight - _y
				* (indicatorHeight - mTextSize) / _dis;
	}

	/**
	 * Same mapping as getY3 over tradeMax..tradeMin, with 2 px of padding above and below.
	 * tradeMin never exceeds 0, so the zero line is always inside the band.
	 */
	private int getY3TradeVol(int y) {
		int dis = tradeMax + Math.abs(tradeMin);
		int _dis = dis == 0 ? 1 : dis;
		int _y;
		if (y < 0) {
			_y = tradeMax + Math.abs(y);
		} else {
			_y = tradeMax - y;
		}
		return _y * (indicatorHeight - mTextSize - 4) / _dis + indicatorTop
				+ mTextSize + 2;
	}

	/**
	 * Centres the up/down series on the middle of the price band; ±120 reaches a quarter of the
	 * band height less 2 px. For example, priceHeight 200 and y 60 give 100 - 48*60/120 = 76.
	 */
	private int getY4(int y) {
		return priceTop + (priceHeight >> 1) - ((priceHeight >> 2) - 2) * y
				/ 120;
	}

	/**
	 * In landscape outside MODE_SMALL, draws the volume and indicator buttons in the bottom bar
	 * and records their hit areas for onTouchEvent. It also shows the latest DDX pair, taken from
	 * the last filled slot and not from the crosshair.
	 */
	private void paintBot(Canvas c) {
		if (mIsLand && mode != MODE_SMALL) {
			int width = 4;
			int left = width + leftMargin;
			int top = 4 + bottomTop;
			mPaint.setTextSize(mNorSize);
			mPaint.setColor(-2628628);

			img_btn.setBounds(left, top, left + mNorSize * 5, bottomTop
					+ bottomHeight - 4);
			img_btn.draw(c);
			recVol = new Rectangle(left, top, mNorSize * 5, bottomHeight - 8);
			BaseFuction.drawStringWithP("成交量", left + mNorSize, bottomTop
					+ (bottomHeight - mNorSize) / 2, Paint.Align.LEFT, c, mPaint);

			width += mNorSize * 5 + 4;
			left = width + leftMargin;
			img_btn.setBounds(left, top, left + mNorSize * 5, bottomTop
					+ bottomHeight - 4);
			img_btn.draw(c);
			recZb = new Rectangle(left, top, mNorSize * 5, bottomHeight - 8);
			BaseFuction.drawStringWithP("L2指标", left + mNorSize / 2, bottomTop
					+ (bottomHeight - mNorSize) / 2, Paint.Align.LEFT, c, mPaint);

			width += mNorSize * 4;
			left = width + leftMargin;
			top = bottomTop + bottomHeight / 2;

			BaseFuction.mPaint.setColor(-2628628);
			BaseFuction.fillTriangle(left, top, left + 16, top, left + 8,
					top + 10, c);

			if (dataDDE != null) {
				BaseFuction.drawStringWithP("DDX:"
						+ Drawer.formatLeve2Price(dataDDE[length - 1][1], 3),
						mWidth / 2, bottomTop + (bottomHeight - mNorSize) / 2,
						Paint.Align.LEFT, c, mPaint);
				BaseFuction.drawStringWithP("累计:"
						+ Drawer.formatLeve2Price(dataDDE[length - 1][0], 3),
						mWidth / 2 + mNorSize * 10, bottomTop
								+ (bottomHeight - mNorSize) / 2,
						Paint.Align.LEFT, c, mPaint);
			}
		}
	}

	/**
	 * Paints the outer box, the band boxes and the separators, then dotted guide rows at the
	 * quarters of the price band and at the middle of the volume and indicator bands.
	 */
	private void paintFrame(Canvas c) {
		int x = 0;
		int y = 0;

		BaseFuction.mPaint.setColor(-10000537);
		BaseFuction.drawRect(x + 0, y + priceTop, mWidth - 1, mHeight
				- priceTop, c);
		BaseFuction.drawRect(x + 1, y + priceTop + priceHeight, mWidth - 2,
				volumeHeight, c);
		BaseFuction.drawRect(x + 1, y + priceTop + priceHeight
				+ volumeHeight, mWidth - 2, indicatorHeight, c);

		BaseFuction.mPaint4.setColor(-10000537);
		BaseFuction.drawLine(x + 0, volumeTop, mWidth - 1, volumeTop, c);
		BaseFuction.drawLine(x + leftMargin - 1, y + priceTop, x + leftMargin
				- 1, volumeTop + volumeHeight, c);
		BaseFuction.drawLine(x + leftMargin + 1, indicatorTop, mWidth - 1,
				indicatorTop, c);

		int countX[] = {
				y + priceTop + priceHeight / 4,// ** 0
				y + priceTop + priceHeight / 2,// ** 1
				y + priceTop + priceHeight * 3 / 4,// ** 2
				y + volumeTop + volumeHeight / 2,// ** 3
				indicatorTop + indicatorHeight / 2// ** 下部指标分成两份
		}; // ** 虚线

		// Each dot is a zero-length line drawn every third pixel from just right of leftMargin.
		for (int k = 0; k < countX.length; k++) {
			// ** 起点
			for (int i = x + leftMargin + 1; i < mWidth - 1; i += 3) {
				BaseFuction.drawLine(i, countX[k], i, countX[k], c);
			}
		}
	}

	/**
	 * Portrait only. The bitmap is chosen from mFull (which icon) and mTouchIn (pressed or not),
	 * and it sits at the right edge halfway down. The hit area uses img_out's size for all four
	 * images.
	 */
	private void paintInoutImg(Canvas c) {
		if (!mIsLand) {
			int w = img_out.getWidth();
			int h = img_out.getHeight();

			if (mFull) {
				if (mTouchIn) {
					BaseFuction.drawBitmap(img_out_down, mWidth - w, mHeight / 2, c);
				} else {
					BaseFuction.drawBitmap(img_out, mWidth - w, mHeight / 2, c);
				}

			} else {
				if (mTouchIn) {
					BaseFuction.drawBitmap(img_in_down, mWidth - w, mHeight / 2, c);
				} else {
					BaseFuction.drawBitmap(img_in, mWidth - w, mHeight / 2, c);
				}
			}
			recInout = new Rectangle(mWidth - w,
					mHeight / 2,
					w,
					h);
		}
	}

	/**
	 * recStar is set in paintMinute, which onDraw calls after this, so a newly placed marker
	 * appears on the following draw. Non-index stocks only.
	 */
	private void paintLandmine(Canvas c) {
		if (recStar != null && stockType != 0) {
			int x = recStar.x;
			int y = recStar.y;
			BaseFuction.drawBitmap(img_Landmine, x, y, c);
		}
	}

	/**
	 * Level-2 modes only: draws the indicator max/min labels and the captions with values, taken
	 * from the crosshair row or, when no crosshair is active, from the last filled slot.
	 */
	private void paintLevel2Scale(Canvas c) {
		if (mode == MODE_LEVEL2_SMALL || mode == MODE_LEVEL2) {
			paintY3(c);
			mPaint.setColor(-7829368);
			switch (level2kind) {
			case KIND_DDE:
				paintWords(c, mStrddx, leftMargin, indicatorTop + 2, 20);
				paintWords(c, mStrAccumulate, leftMargin + drawWidth / 2,
						indicatorTop + 2, 20);

				if (dataDDE != null && dataDDE.length != 0) {
					if (index == -1) {
						BaseFuction.mPaint2.setColor(-7829368);
						Drawer.drawNumber(
								c,
								":"
										+ Drawer.formatLeve2Price(
												dataDDE[length - 1][1], 3),
								leftMargin + mTextSize * 2, indicatorTop + 2,
								20, mTextSize);

						BaseFuction.mPaint2.setColor(-256);
						Drawer.drawNumber(
								c,
								":"
										+ Drawer.formatLeve2Price(
												dataDDE[length - 1][0], 3),
								leftMargin + drawWidth / 2 + mTextSize * 2,
								indicatorTop + 2, 20, mTextSize);
					} else {
						BaseFuction.mPaint2.setColor(-7829368);
						Drawer.drawNumber(
								c,
								":"
										+ Drawer.formatLeve2Price(
												dataDDE[index][1], 3),
								leftMargin + mTextSize * 2, indicatorTop + 2,
								20, mTextSize);

						BaseFuction.mPaint2.setColor(-256);
						Drawer.drawNumber(
								c,
								":"
										+ Drawer.formatLeve2Price(
												dataDDE[index][0], 3),
								leftMargin + drawWidth / 2 + mTextSize * 2,
								indicatorTop + 2, 20, mTextSize);

					}
				}
				break;
			case KIND_TRADEVOL:
				paintWords(c, mStrddy, leftMargin + 0, indicatorTop + 2, 20);
				if (tradeVol != null && tradeVol.length == 0) {

				}
				break;
			case KIND_BUYSELLVOL:
				mPaint.setColor(-1099463);
				paintWords(c, mStrBuyOrders, leftMargin + drawWidth / 2,
						indicatorTop + 2, 20);
				mPaint.setColor(-11753177);
				paintWords(c, mStrSellOrders, leftMargin, indicatorTop + 2, 20);

				if (buysellVol != null && buysellVol.length != 0) {
					// Offsets the sell value by the measured caption width, because the sell
					// caption starts at the left margin.
					int strW = BaseFuction.stringWidthWithSize(mStrSellOrders,
							mTextSize) + 2;
					if (index == -1) {

						BaseFuction.mPaint2.setColor(-1099463);
						Drawer.drawNumber(
								c,
								":" + formatVol(buysellVol[length - 1][0]),
								leftMargin + drawWidth / 2 + mTextSize * 2,
								indicatorTop + 2, 20, mTextSize);

						BaseFuction.mPaint2.setColor(-11753177);
						Drawer.drawNumber(
								c,
								":" + formatVol(buysellVol[length - 1][1]),
								leftMargin + strW, indicatorTop + 2,
								20, mTextSize);
					} else {
						BaseFuction.mPaint2.setColor(-1099463);
						Drawer.drawNumber(
								c,
								":" + formatVol(buysellVol[index][0]),
								leftMargin + drawWidth / 2 + mTextSize * 2,
								indicatorTop + 2, 20, mTextSize);

						BaseFuction.mPaint2.setColor(-11753177);
						Drawer.drawNumber(
								c,
								":" + formatVol(buysellVol[index][1]),
								leftMargin + strW, indicatorTop + 2,
								20, mTextSize);
					}
				}
				break;
			case KIND_VOLUME:
				paintY2(c, max2, -256);
				paintY1(c, max1, min1, decLen, true);

				break;
			default:
				break;
			}
		}
	}

	/**
	 * Set to 30 by setIndex for a valid index and to 0 on clear; calDetailMsg and paintMoveLine
	 * act only while it is above 0.
	 */
	private int delayTime;
	private Path mPathShadowLine;

	/**
	 * Builds the price and average paths and the fill outline point by point, drawing volume and
	 * level-2 bars as it goes, then strokes both paths and fills the outline. x holds the previous
	 * point's position and x2 the current one. For example, drawWidth 482 with 241 slots puts slot
	 * 120 at 1 + 480*120/241 = 240.
	 */
	private void paintMinute(Canvas c) {// ** 绘制分时图
		if (data == null || data[0] == null) {
			return;
		}
		int x = leftMargin;
		int yDDX = 0;
		int yDDY = 0;

		int y1 = getY1(data[0][1] - min1, max1 - min1);
		getY1(data[0][2] - min1, max1 - min1);
		if (mode == MODE_LEVEL2_SMALL || mode == MODE_LEVEL2) {
			switch (level2kind) {
			case KIND_DDE:
				if (dataDDE != null) {
					yDDX = getY3(dataDDE[0][0]);
				}
				break;
			case KIND_BUYSELLVOL:
				if (buysellVol != null) {
					yDDX = getY3Buysell(buysellVol[0][0]);
					yDDY = getY3Buysell(buysellVol[0][1]);
				}
				break;
			default:
				break;
			}
		}
		initPath();

		// **半透明
		mPaintShadowLine.setShader(new LinearGradient(x, priceTop
				+ priceHeight, x, priceTop, 6243092, -295746796,
				Shader.TileMode.MIRROR));
		// The fill outline starts at the band bottom on the left, rises to the first price and
		// then follows the price path.
		mPathShadowLine.moveTo(x, priceTop + priceHeight);
		mPathShadowLine.lineTo(0 + x, 0 + y1);

		for (int i = 0; i < length; i++) {
            int x2 = leftMargin + (drawWidth - 2) * i / data.length;
            int priceY = getY1(data[i][1] - min1, max1 - min1);
            int avgY2 = getY1(data[i][2] - min1, max1 - min1);
            int volumeY = getY2(data[i][3], max2);
            if (i == 0) {
                // Both paths are drawn 2 px below the mapped value, and the fill outline follows
                // the same offset.
                pricePath.moveTo(0 + x2, 0 + priceY + 2);
                avgPath.moveTo(0 + x2, 0 + avgY2 + 2);
            } else {
                pricePath.lineTo(0 + x2, 0 + priceY + 2);
                avgPath.lineTo(0 + x2, 0 + avgY2 + 2);
            }

			mPathShadowLine.lineTo(0 + x2, 0 + priceY + 2);

			// 绘制涨跌指标
			if (stockType == 0) {
				// Index stocks only. The up/down bar runs from the band centre to getY4, coloured
				// by sign; slots past the end of that series get no bar.
				if (indexUpDown_data != null && indexUpDown_data.length > 0) {
					if (i < indexUpDown_data.length) {
						int y4 = getY4(indexUpDown_data[i]);
						int col2 = -2662560;
						if (indexUpDown_data[i] < 0) {
							col2 = -16145191;
						}
						BaseFuction.drawLine(0 + x2 , y4, 0 + x2,
								priceTop + priceHeight / 2, col2, c);
					}
				}
			}

			// Places the news marker when infoTime has changed since the last placement, or when a
			// refresh is pending and infoTime is set. It lands at the row whose time matches, or
			// at the last filled row, and is clamped between leftMargin and mWidth - imgW/2.
			if (infoTimeOld != infoTime
					|| (infoTime != 0 && isRefresh)) {
				if (data[i][0] == infoTime || i == length - 1) {
					// 取到刷新的点
					infoTimeOld = infoTime;
					int imgW = img_Landmine.getWidth();
					// x still holds the previous point's position at this step, so the marker is
					// centred there.
					int landmineX = 0 + x - imgW / 2;
					if (landmineX > 0 + mWidth - imgW / 2) {
						landmineX = 0 + mWidth - imgW / 2;
					} else if (landmineX < 0 + leftMargin) {
						landmineX = 0 + leftMargin;
					}
					recStar = new Rectangle(
							landmineX,
							0 + priceTop + priceHeight / 2 - (imgW >> 1), imgW + 10,
							imgW += 10);
					isRefresh = false;
				}
			}
			// Volume bars appear in MODE_SMALL or in portrait; in landscape level-2 they come only
			// from the KIND_VOLUME branch below. Heights outside the band are skipped, and the
			// clip keeps the top 2 px of the band clear.
			if (mode == MODE_SMALL || !mIsLand) {
				if (volumeY < 0 || (0 + volumeY > volumeTop + 0 + volumeHeight)) {

				} else {
					c.save();
					BaseFuction.setClip(0, volumeTop + 2, mWidth, volumeTop
							+ volumeHeight, c); // ** 上下2px不在红框内
					BaseFuction.drawLine(0 + x2, 0 + volumeY, 0 + x2, volumeTop
							+ 0 + volumeHeight - 1, -256, c);
					c.restore();
				}
			}

			if (mode == MODE_LEVEL2_SMALL || mode == MODE_LEVEL2) {
				switch (level2kind) {
				case KIND_DDE:
					if (dataDDE != null) {
						yDDX = getY3(dataDDE[i][0]);
						// Each DDX bar runs from the zero line to the slot's difference and is
						// coloured by its sign.
						if (dataDDE[i][1] >= 0) {
							BaseFuction.mPaint4.setColor(-1099463);
						} else {
							BaseFuction.mPaint4.setColor(-11753177);
						}
						BaseFuction.drawLine(0 + x2, getY3(0), 0 + x2,
								getY3(dataDDE[i][1]), c);
					}
					break;
				case KIND_TRADEVOL:
					if (tradeVol != null) {
						int tradeY = getY3TradeVol(tradeVol[i]);
						if (tradeVol[i] >= 0) {
							BaseFuction.mPaint4.setColor(-1099463);
						} else {
							BaseFuction.mPaint4.setColor(-11753177);
						}
						BaseFuction.drawLine(0 + x2, getY3TradeVol(0), 0 + x2,
								tradeY, c);
					}
					break;
				case KIND_BUYSELLVOL:
					if (buysellVol != null) {

						int buyY = getY3Buysell(buysellVol[i][0]);
						BaseFuction.mPaint4.setColor(-1099463);
						// Buy and sell are drawn as segments from the previous point (x,
						// yDDX/yDDY, seeded from row 0 before the loop) to the current one.
						BaseFuction.drawLine(0 + x, yDDX, 0 + x2, buyY, c);

						int sellY = getY3Buysell(buysellVol[i][1]);
						BaseFuction.mPaint4.setColor(-11753177);
						BaseFuction.drawLine(0 + x, yDDY, 0 + x2, sellY, c);
						yDDY = sellY;
						yDDX = buyY;
					}
					break;
				case KIND_VOLUME:

					c.save();
					BaseFuction.setClip(0, volumeTop + 2, mWidth, volumeTop
							+ volumeHeight, c); // ** 上下2px不在红框内
					BaseFuction.drawLine(0 + x2, 0 + volumeY, 0 + x2, volumeTop
							+ 0 + volumeHeight - 1, -256, c);
					c.restore();
					break;
				default:
					break;
				}
			}
			x = x2;
		}
		BaseFuction.mPaint4.setAntiAlias(true);// 消除锯齿
		BaseFuction.mPaint4.setStyle(Paint.Style.STROKE);
		BaseFuction.mPaint4.setColor(-2628628); // ** 时价
		
		c.drawPath(pricePath, BaseFuction.mPaint4);
		BaseFuction.mPaint4.setColor(-4145152); // ** 均价
		c.drawPath(avgPath, BaseFuction.mPaint4);
		
		// **半透明
		int datalength = ((drawWidth - 2) * length / data.length);
		mPathShadowLine.lineTo(0 + datalength, 0 + priceTop + priceHeight);
		mPathShadowLine.close();
		c.drawPath(mPathShadowLine, mPaintShadowLine);
	}

	/**
	 * Crosshair at the index slot: a vertical line through all bands and a horizontal line at that
	 * row's price.
	 */
	private void paintMoveLine(Canvas c) {// ** 移动的线

		if ( delayTime > 0 && index != -1 && data[index] != null) {
			c.save();
			BaseFuction.setClip(0, 0, mWidth, mHeight, c);
			int x = leftMargin + index * drawWidth / data.length;

			BaseFuction.drawLine(x, priceTop+2,
					x, volumeTop + volumeHeight - 1 + indicatorHeight 
							+ mTextSize, -2628628, c);

			int y = getY1(data[index][1] - min1, max1 - min1);

			BaseFuction.drawLine(1, y + 1, mWidth - 2, y + 1, 
					-2628628, c);

			c.restore();
		}
	}

	private void paintScale(Canvas c) {

		// Volume labels appear only where volume bars are shown, that is in MODE_SMALL or with
		// KIND_VOLUME; price labels always appear.
		if (mode == MODE_SMALL || level2kind == KIND_VOLUME) {
			paintY2(c, max2, -256);
		}
		paintY1(c, max1, min1, decLen, true);

	}

	/**
	 * Five labels from max down to min at quarter steps, each with its distance from closePrice as
	 * a truncated one-decimal percent. For example, max 1040, min 960 and close 1000 give 1020 at
	 * step 1, which is 2.0%. Negative values are skipped. With pp, the top two, middle and bottom
	 * two rows get separate colours.
	 */
	private void paintY1(Canvas c, int max, int min, int decLen2, boolean pp) {
		int v = 0;
		int d = 0;
		int y = 0;
		float r = 0;
		String t1 = "";
		String p = "";
		for (int i = 0; i < 5; i++) {
			v = max - ((max - min) * i / 4);
			if (v < 0) {
				continue;
			}
			y = priceTop + 2 + (priceHeight - mTextSize - 4) * i / 4;
			t1 = Drawer.format(v, decLen2);

			r = Math.abs((v - closePrice)) * 100.0f / closePrice;

			d = (int) (r * 10);// ** 保留一位小数
			p = d / 10.0 + "%";

			if (stockType == 0) { // ** 指数去掉小数部分
				// For index stocks the last decLen2+1 characters of the formatted value are
				// removed.
				t1 = t1.substring(0, t1.length() - decLen2 - 1);
			}
			if (pp) {
				BaseFuction.mPaint2.setColor(i < 2 ? -1099463
						: (i == 2 ? -2628628 : -11753177));

				mPaint.setColor(i < 2 ? -1099463
						: (i == 2 ? -2628628 : -11753177));

			} else {
				BaseFuction.mPaint2.setColor(-1099463);
				mPaint.setColor(-1099463);
			}

			Drawer.drawNumber(c, t1, leftMargin + 2,
					y, 20, mTextSize);
			BaseFuction.drawStringWithP(p, mWidth - 2, y, Paint.Align.RIGHT, c, mPaint);// 右边界

		}
	}

	/**
	 * Two labels: y2 at the band top and y2/2 at the middle, shortened with formatVol for index
	 * stocks. bAm decides whether they go at the right end or the left end of the band.
	 */
	private void paintY2(Canvas c, int y2, int color) {
		BaseFuction.mPaint2.setColor(color);
		int y;
		int dis;
		String t1;
		for (int i = 0; i < 2; i++) {
			y = volumeTop + 2 + (volumeHeight - mTextSize) * i / 2;
			dis = y2 * (2 - i) / 2;
			t1 = String.valueOf(dis);
			if (stockType == 0) {
				t1 = formatVol(dis);
			}
			if (bAm) {
				Drawer.drawNumber(c, t1, leftMargin + drawWidth - 3, y,
						24, mTextSize);
			} else {
				Drawer.drawNumber(c, t1, leftMargin + 2, y, 20, mTextSize);
			}

		}
	}

	/**
	 * Writes the current indicator's max and min at the top and bottom of the band, only in the
	 * full-size modes. KIND_VOLUME leaves both strings empty.
	 */
	private void paintY3(Canvas c) {
		BaseFuction.mPaint2.setColor(-1099463);
		String t1 = "";
		String t2 = "";

		switch (level2kind) {
		case KIND_DDE:
			t1 = Drawer.formatPrice(maxDDE, 3);
			t2 = Drawer.formatPrice(minDDE, 3);
			break;
		case KIND_TRADEVOL:
			t1 = String.valueOf(tradeMax);
			t2 = String.valueOf(tradeMin);
			break;
		case KIND_BUYSELLVOL:
			t1 = String.valueOf(buysellMax);
			t2 = String.valueOf(buysellMin);
			break;
		}

		if (mode == MODE_NORMAl || mode == MODE_LEVEL2
				|| mode == MODE_FUTURE) {
			Drawer.drawNumber(c, t1, leftMargin - 3, indicatorTop + 2
					- mTextSize, 24, mTextSize);

			Drawer.drawNumber(c, t2, leftMargin - 3, indicatorTop
					+ indicatorHeight - 2,
					40, mTextSize);

		}
	}

	/**
	 * length counts the filled rows in data, which can be fewer than data.length slots. Each row
	 * is time, price, average and per-slot volume, plus a fifth field when detail_tag is 1.
	 */
	private int length = 0;
	private int[][] data;
	/**
	 * Cumulative volume per slot as read from the stream; checkPriceNull turns it into per-slot
	 * volume in data.
	 */
	private int[] volumes;// 成交量;
	/**
	 * -1 means no crosshair; otherwise a row in 0..length-1, clamped by setIndex.
	 */
	private int index = -1;
	private int detail_tag;

	// ** 0:dde // ** 1:trade vol // ** 2:buysell vol // ** 3:volume
	private int level2kind = KIND_TRADEVOL;
	/**
	 * Starts true and is cleared only in onDraw, once the middle slot of data holds a row.
	 */
	private boolean bAm = true;
	/**
	 * Forces the marker to be placed again on the next paintMinute, even if infoTime has not
	 * changed.
	 */
	private boolean isRefresh = false;

	public int getAmount() {
		return amount;
	}

	public int[][] getData() {
		return data;
	}

	public boolean getHasInfo() {
		return recStar != null;
	}

	/**
	 * Times are HHMM integers, so 1130 gives hour 11 and minute 30.
	 */
	public int getHour(int time) {
		return time / 100;
	}

	public int[][] getLevel2BUYSELL() {
		return buysellVol;
	}

	public int[][] getLevel2DDX() {
		return dataDDE;
	}

	public int[] getLevel2TRADEVOL() {
		return tradeVol;
	}

	public int getMin(int time) {
		return time % 100;
	}

	/**
	 * Returns the slot count, not the number of filled rows.
	 */
	public int getMinuteDataLen() {

		return data == null ? 0 : data.length;
	}

	public int getMode() {
		return mode;
	}

	public int getPosition() {
		return position;
	}

	public int getTotalPoint() {
		return totalPoint;
	}

	/**
	 * Resets data, indicator series, ranges, offset and marker before a new load; the minute
	 * arrays are reallocated at 241 slots.
	 */
	public void initData() {
		length = 0;

		infoTimeOld = 0;
		infoTime = 0;
		recStar = null;
		setIndex(-1);
		setDataLen(241);
		isRefresh = true;
		dataDDE = null;
		maxDDE = 0;
		minDDE = 0;

		buysellVol = null;
		buysellMax = 0;
		buysellMin = 0;

		tradeVol = null;
		tradeMax = 0;
		tradeMin = 0;

		offset = 0;

		indexUpDown_data = null;
	}

	/**
	 * Reuses the three Path objects between draws, so painting does not allocate new ones each
	 * frame.
	 */
	public void initPath() {
		if (pricePath == null) {
			pricePath = new Path();
		} else {
			pricePath.reset();
		}
		if (avgPath == null) {
			avgPath = new Path();
		} else {
			avgPath.reset();
		}
		if (mPathShadowLine == null) {
			mPathShadowLine = new Path();
		} else {
			mPathShadowLine.reset();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		BaseFuction.mPaint.setTextSize(mTextSize);
		mPaint.setTextSize(mTextSize);
		canvas.save();
		paintFrame(canvas);
		paintLandmine(canvas);
		// With no rows yet, only the frame and the marker from earlier are drawn. The order
		// matters: ranges first, then series, labels, crosshair and buttons on top.
		if (length != 0) {

			if (data[data.length / 2] != null) {
				bAm = false;
			}
			getMaxMinData();
			paintMinute(canvas);
			paintScale(canvas);
			paintLevel2Scale(canvas);
			paintMoveLine(canvas);
			paintInoutImg(canvas);
			paintBot(canvas);
		}
		canvas.restore();
	}

	/**
	 * An EXACTLY size is taken as given. Otherwise the view asks for 66% of the display width and
	 * 60% of its height, capped by the spec size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		int height;

		if (widthMode == MeasureSpec.EXACTLY) {
			// Parent has told us how big to be. So be it.
			width = widthSpecSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min((int) (mDisplayMetrics.widthPixels * .66),
					widthSpecSize);
		} else {
			width = Math.min((int) (mDisplayMetrics.widthPixels * .66),
					widthSpecSize);
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			// Parent has told us how big to be. So be it.
			height = heightSpecSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min((int) (mDisplayMetrics.heightPixels * 0.6),
					heightSpecSize);
		} else {
			height = Math.min((int) (mDisplayMetrics.heightPixels * 0.6),
					heightSpecSize);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);
		mWidth = w;
		mHeight = h;
		// Band geometry depends on the new size, so the layout is recomputed before the next draw.
		positionInit();
	}

	/**
	 * Returns true for every event so the view receives the whole gesture. Release decides the
	 * action: size toggle, news, volume kind or indicator popup, in that priority.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mLastMotionY = y;
			if (recInout != null) {
				if (recInout.contains((int) x, (int) y)) {
					mTouchIn = true;
					break;
				}
			}
			if (mode == MODE_LEVEL2_SMALL) {
				if (recLv2 != null && recLv2.contains((int) x, (int) y)) {
					// Cycles 0, 1, 2, 0. Coming from KIND_VOLUME (3), the increment gives 4, and 4
					// % 3 is 1.
					level2kind = ++level2kind % 3;
					if (listener != null) {
						listener.levelChanged(level2kind);
					}
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mTouchIn) {
				if (recInout != null) {
					if (!recInout.contains((int) x, (int) y)) {
						mTouchIn = false;
					}
				}
			}

			if (!mTouchIn) {
				if (data != null) {
					// Crosshair dragging starts only when horizontal travel is still within touch
					// slop and the press has lasted longer than MOVE_TIME; after that the parent
					// stops intercepting, so the drag is not taken as a scroll.
					int d = (int) (-mLastMotionX + x);
					if (!mMoveState && Math.abs(d) < mTouchSlop
							&& (event.getEventTime() - event.getDownTime()) > MOVE_TIME) {
						mMoveState = true;
						getParent().requestDisallowInterceptTouchEvent(true);
					}
					if (mMoveState) {
						// Maps x onto a slot. For example, touchWidth 480 with 241 slots maps x
						// 240 to slot 120; setIndex clamps anything past the last filled row.
						d = (int) x * data.length / (touchWidth);
						setIndex(d >= 0 ? d : 0);
						postInvalidate();
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mTouchIn) {
				mFull = !mFull;
				mTouchIn = false;

				listener.sizeChanged(mFull);
			} else if (recStar != null && recStar.contains((int) x, (int) y)) {
				if (listener != null) {
					listener.levelChanged(LEVEL_NEWS);
				}
			} else if (recVol != null && recVol.contains((int) x, (int) y)) {
				switchKind(KIND_VOLUME);
			} else if (recZb != null && recZb.contains((int) x, (int) y)
					&& mPopupWindow != null) {
				mPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY,
						mNorSize * 6, bottomTop);
			}
			// Every release ends dragging and lets the parent intercept touches again.
			mMoveState = false;
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		return true;
	}

	// anchor: 8 右对齐, 1 水平居中, 0x20 底部, 2 垂直居中
	public void paintWords(Canvas canvas, String s, int x, int y, int anchor) {
		int width = stringWidth2(s);
		if ((anchor & 8) != 0) {
			x -= width;
		} else if ((anchor & 1) != 0) {
			x -= width / 2;
		}
		if ((anchor & 0x20) != 0) {
			y -= mTextSize;
		} else if ((anchor & 2) != 0) {
			y -= mTextSize / 2;
		}
		s = s == null ? "--" : s;
		mPaint.setTextSize(mTextSize);
		mPaint.setTextAlign(Paint.Align.LEFT);
		Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
		canvas.drawText(s, x, y - fontMetrics.ascent, mPaint);
	}

	/**
	 * Computes band positions from mWidth, mHeight and mode, and flags the marker for
	 * re-placement. For example, MODE_SMALL with height 302 gives a price band of 200, a volume
	 * band from 201 with height 100, and no indicator band.
	 */
	public void positionInit() {
		isRefresh = true;

		if (mode == MODE_SMALL) {
			leftMargin = 1;
			drawWidth = mWidth - leftMargin;
			touchWidth = drawWidth;
			rightMargin = 0;
			priceTop = 0;
			priceHeight = (mHeight - 2) * 2 / 3;
			volumeTop = priceTop + priceHeight + 1;
			volumeHeight = priceHeight / 2;
			indicatorTop = 0;
			indicatorHeight = 0;
			recLv2 = null;
		} else if (mode == MODE_LEVEL2_SMALL) {

			if (mIsLand) {
				leftMargin = 1;
				drawWidth = mWidth - leftMargin;
				touchWidth = drawWidth;
				rightMargin = 0;
				priceTop = 0;
				// In landscape the bottom button bar is removed first, and the indicator band uses
				// the same area as the volume band.
				priceHeight = (mHeight - mBotHeight - 2) * 2 / 3;
				volumeTop = priceTop + priceHeight + 1;
				volumeHeight = priceHeight / 2;
				indicatorTop = volumeTop;
				indicatorHeight = volumeHeight;
				bottomTop = indicatorTop + indicatorHeight + 1;
				bottomHeight = mBotHeight;
				recLv2 = null;
			} else {
				leftMargin = 1;
				drawWidth = mWidth - leftMargin;
				touchWidth = drawWidth;
				rightMargin = 0;
				priceTop = 0;
				// In portrait the price band is about half the height, the volume band half of
				// that and the indicator takes the rest. For example, height 402 gives price 202,
				// volume 101 from 203, and indicator 98 from 304.
				priceHeight = ((mHeight - 2) * 1 / 2 + 2);
				volumeTop = priceTop + priceHeight + 1;
				volumeHeight = priceHeight / 2;
				indicatorTop = priceTop + priceHeight + volumeHeight + 1;
				indicatorHeight = mHeight - volumeTop - volumeHeight;
				recLv2 = new Rectangle(leftMargin, indicatorTop, drawWidth,
						indicatorHeight);
			}
		}
	}

	/**
	 * Row count stated in the latest payload header, capped at totalPoint when the session table
	 * is present.
	 */
	private int realLen;

	public int realDataLen() {
		return realLen;
	}

	public void setAmount(int a) {
		amount = a;
	}

	public void setBigModeColor(int price, int arrow, int size, int rate) {
		bigModeColor = new int[4];
		bigModeColor[0] = price;
		bigModeColor[1] = arrow;
		bigModeColor[2] = size;
		bigModeColor[3] = rate;
	}

	public void setBigModeData(String price, String arrow, String size,
			String rate) {
		bigModeData = new String[4];
		bigModeData[0] = price;
		bigModeData[1] = arrow;
		bigModeData[2] = size;
		bigModeData[3] = rate;
	}

	public void setClosePrice(int closePrice) {
		this.closePrice = closePrice;
	}

	public void setCode(String code) {
		this.stockCode = code;
	}

	public void setData(int[][] data) {
		this.data = data;
	}

	private int offset = 0;

	/**
	 * Reads a count, then buy/sell int pairs. buysellMax and buysellMin run across batches until
	 * initData resets them. The first batch fills 241 slots from 0 and later batches land at
	 * offset, with row references copied by System.arraycopy.
	 */
	public void setDataBuySellVol(byte[] bs) {
		StructResponse response = new StructResponse(bs);
		int len = response.readShort();

		int ds[][] = new int[len][2];

		len = ds.length;
		for (int i = 0; i < len; i++) {
			ds[i][0] = response.readInt();
			ds[i][1] = response.readInt();
			buysellMax = Math.max(buysellMax, ds[i][0]);
			buysellMax = Math.max(buysellMax, ds[i][1]);
			// The first value of the first batch seeds the minimum.
			if (i == 0 && buysellVol == null) {
				buysellMin = Math.min(ds[i][0], ds[i][1]);
			} else {
				buysellMin = Math.min(buysellMin, ds[i][0]);
				buysellMin = Math.min(buysellMin, ds[i][1]);
			}
		}

		int _max = ds.length;
		if (_max <= 0) {
			return;
		}

		if (buysellVol == null) {
			buysellVol = new int[241][2];
			System.arraycopy(ds, 0, buysellVol, 0, _max);
		} else {
			System.arraycopy(ds, 0, buysellVol, offset, _max);
		}

	}

	/**
	 * The difference for row i is column 0 of row i minus column 0 of row i-1; for example, 5, 8,
	 * 6 give 0, 3, -2. maxDDE and minDDE start at 0, so the range always contains zero.
	 */
	public void setDataDDX(byte[] bs) {
		StructResponse response = new StructResponse(bs);
		int len = response.readShort();
		int ds[][] = new int[len][2];
		for (int i = 0; i < ds.length; i++) {
			// Only column 0 is read from the stream. Column 1 of row i gets the difference from
			// the row before it.
			ds[i][0] = response.readShortWithSign();
		}
		int _max = ds.length;
		if (_max <= 0) {
			return;
		}

		// Taken before dataDDE is assigned, so the first batch starts at 0 and later batches at
		// the offset set by setData_New.
		int start = dataDDE == null ? 0 : offset;
		if (dataDDE == null) {
			dataDDE = new int[241][2];
			System.arraycopy(ds, 0, dataDDE, 0, _max);
		} else {
			System.arraycopy(ds, 0, dataDDE, offset, _max);
		}

		// The first batch starts at 1 because row 0 has no predecessor; a later batch starts at
		// offset, comparing against the last row of the earlier data.
		for (int i = start > 0 ? start : 1; i < start + ds.length; i++) {
			dataDDE[i][1] = dataDDE[i][0] - dataDDE[i - 1][0];
			maxDDE = Math.max(maxDDE, dataDDE[i][1]);
			minDDE = Math.min(minDDE, dataDDE[i][1]);
		}
	}

	private int indexUpDown_data[] = null;

	/**
	 * The first non-empty array is stored as given. A later one is merged at offset into a new
	 * array long enough for both: for example, length 100, offset 98 and 5 values give length 103,
	 * with slots 98..102 replaced.
	 */
	public void setDataIndexUpDown(int da[]) {

		if (indexUpDown_data == null || indexUpDown_data.length == 0) {
			indexUpDown_data = da;

		} else {

			if (da != null && da.length > 0) {
				int[] newData = new int[Math.max(indexUpDown_data.length, offset + da.length)];
				System.arraycopy(indexUpDown_data, 0, newData, 0, indexUpDown_data.length);
				System.arraycopy(da, 0, newData, offset, da.length);
				indexUpDown_data = newData;
			}
		}

	}

	/**
	 * Allocates empty slots and sets length to 0, so the next minute batch is stored as a first
	 * batch.
	 */
	public void setDataLen(int len) {
		data = new int[len][];
		volumes = new int[len];
		length = 0;
	}

	private int tradeMax = 0;
	private int tradeMin = 0;
	private int buysellMax = 0;
	private int buysellMin = 0;
	private int[][] dataDDE = null;
	private int[][] buysellVol = null;
	private int tradeVol[] = null;
	private int maxDDE = 0;
	private int minDDE = 0;

	/**
	 * Reads a count, then signed values. tradeMax and tradeMin start at 0 and persist across
	 * batches, so the range always spans zero; placement follows the same first-batch/offset rule
	 * as the other series.
	 */
	public void setDataTradeVol(byte[] bs) {
		StructResponse response = new StructResponse(bs);
		int len = response.readShort();
		int ds[] = new int[len];
		for (int i = 0; i < ds.length; i++) {
			ds[i] = response.readSpecialSignInt();
			tradeMax = Math.max(tradeMax, ds[i]);
			tradeMin = Math.min(tradeMin, ds[i]);
		}

		int _max = ds.length;
		if (_max <= 0) {
			return;
		}

		if (tradeVol == null) {
			tradeVol = new int[241];
			System.arraycopy(ds, 0, tradeVol, 0, _max);
		} else {
			System.arraycopy(ds, 0, tradeVol, offset, _max);
		}
	}

	/**
	 * 解析分时数据
	 */
	public void setData_New(int type, byte[] b, byte dec) {
		// The whole parse runs inside one try, so a read error returns silently and leaves any
		// fields already assigned. The header supplies detail_tag, two skipped bytes, the start
		// position and the row count.
		try{
		StructResponse response = new StructResponse(b);
		decLen = dec;
		detail_tag = response.readByte();
		response.readByte();
		response.readByte();
		position = response.readShort();
		realLen = response.readShort();

		Globe.point = position;
		if (Globe.zipSign == 2) {
			int n = response.readByte();
			int len = response.readShort();
			int sessionStart = 0;
			int sessionEnd = 0;
			int sumPoint = 0;
			for (int i = 0; i < len; i++) {
				sessionStart = response.readShort();
				sessionEnd = response.readShort();
				int h1 = getHour(sessionStart);
				int h2 = getHour(sessionEnd);
				int m1 = getMin(sessionStart);
				int m2 = getMin(sessionEnd);
				int num;

				// Session length in minutes from HHMM pairs: 0930 to 1130 gives 120. A session
				// that crosses midnight, such as 2100 to 0230, gives 120 + 60 + 150 = 330.
				if (h1 <= h2) {
					num = (h2 - h1) * 60 + (m2 - m1);
				} else {
					// 跨越午夜的时段
					num = (23 - h1) * 60 + (60 - m1) + (h2 * 60 + m2);
				}
				// Divided by n, then summed. With n 1, the sessions 0930-1130 and 1300-1500 give
				// 240, and the +1 below makes 241 slots.
				num = num / n;
				sumPoint += num;
			}
			if (sumPoint < 0) {
				sumPoint = 241;
			}
			sumPoint += 1;
			totalPoint = sumPoint;
			realLen = realLen > totalPoint ? totalPoint : realLen;

			// A new slot count discards the stored rows, so this batch is taken as the first one.
			if (data == null || data.length != totalPoint) {
				setDataLen(totalPoint);
			}

		}
		if (realLen == 0) {
			return;
		}

		int[][] da;

		if (detail_tag == 1) {
			da = new int[realLen][5];
		} else {
			da = new int[realLen][4];
		}

		for (int i = 0; i < da.length; i++) {
			// Stream order is time, price, volume, average, so column 3 is read before column 2.
			da[i][0] = response.readInt();
			da[i][1] = response.readInt();
			da[i][3] = response.readInt();
			da[i][2] = response.readInt();
			if (detail_tag == 1) {
				da[i][4] = response.readInt();
			}
			// A later batch is written to volumes at offset once it is found below.
			if (length == 0) {
				volumes[i] = da[i][3];
			}
		}

		int _max = da.length;
		if (_max <= 0) {
			return;
		}

		// First batch: stored from slot 0, then gaps are filled and volumes converted.
		if (length == 0) {
			System.arraycopy(da, 0, data, 0, _max);
			length = _max;
			checkPriceNull();
			return;
		}
		// A later batch overwrites from the last stored row whose time equals its first time, or
		// is appended at length if no row matches. For example, length 100 with row 99 at 1039 and
		// a 3-row batch starting at 1039 gives offset 99 and length 102.
		int temp = da[0][0];

		offset = length;
		for (int i = length - 1; i >= 0; i--) {
			if (data[i][0] == temp) {
				offset = i;
				break;
			}
		}
		System.arraycopy(da, 0, data, offset, _max);
		for (int i = 0; i < _max; i++) {
			volumes[offset + i] = da[i][3];
		}
		length = offset + _max;

		checkPriceNull();
		
		}catch(Exception e){}
		
	}

	/**
	 * Minimum press time in milliseconds, counted from ACTION_DOWN, before crosshair dragging can
	 * start.
	 */
	public static final int MOVE_TIME = 500;

	public void setFutureStaticData(int[] iFutureStaticData) {
		this.iFutureStaticData = iFutureStaticData;
	}

	/**
	 * Ignored until rows exist. A non-negative index is clamped to the last filled row, turns on
	 * delayTime, refreshes the detail rows and reschedules the TIME_OUT message; -1 sends nulls.
	 * Both paths call the listener, so one has to be set first.
	 */
	public void setIndex(int index) {
		if (length != 0) {
			if (index >= length - 1) {
				index = length - 1;
			}
			this.index = index;
			if (index >= 0) {
				delayTime = 30;
			} else {
				delayTime = 0;
			}
			if (index != -1) {
				calDetailMsg();
				listener.indexChanged(texts, colors);
				mHandler.removeMessages(TIME_OUT);
				mHandler.sendMessageDelayed(mHandler.obtainMessage(TIME_OUT), 1500L);
			} else {
				listener.indexChanged(null, null);
			}
		}
	}

	public void setInfoTime(int infoTime) {
		this.infoTime = infoTime;
	}

	public void setLevel2Kind(int level2kind) {
		this.level2kind = level2kind;
	}

	/**
	 * 设置范围
	 */

	private int highBound;
	private int lowBound;

	/**
	 * Used as the price range bounds only for stocks whose stockType is not 0.
	 */
	public void setMaxMin(int max, int min) {
		highBound = max;
		lowBound = min;
	}

	/**
	 * Lays out again at once with the current size.
	 */
	public void setMode(int style) {
		this.mode = style;
		positionInit();
	}

	public void setOnChangeListener(OnChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Refreshes the display metrics that onMeasure uses; landscape also forces KIND_VOLUME. The
	 * band layout is not recomputed here, so it waits for setMode or a size change.
	 */
	public void setOrentation(int o) {
		windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
		if (o == ORIENTATION_LANDSPACE) {
			mIsLand = true;
			level2kind = KIND_VOLUME;
		} else {
			mIsLand = false;
		}
	}

	public void setPopupWindow(PopupWindow popupWindow) {
		mPopupWindow = popupWindow;
	}

	public void setPrice(int price) {
		this.mPrice = price;
	}

	public void setStockType(int stockType2) {
		stockType = stockType2;
	}

	/**
	 * Measures the ink bounds of the text at mTextSize; null or empty gives 0.
	 */
	public int stringWidth2(String str) {
		int width = 0;
		if (str != null && str.length() != 0) {
			mPaint.setTextSize(mTextSize);

			Rect bounds = new Rect();
			mPaint.getTextBounds(str, 0, str.length(), bounds);
			width = bounds.width();
		}
		return width;
	}

	public void switchKind(int i) {
		level2kind = i;
	}

	public MinuteCtrl(Context context) {
		this(context, null);
	}

	public MinuteCtrl(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Loads the text sizes, bottom-bar height, bitmaps, captions and touch slop once. The display
	 * metrics read here size the view in onMeasure.
	 */
	public MinuteCtrl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		mDisplayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
		Resources resources = context.getResources();
		mTextSize = resources.getDimensionPixelSize(R.dimen.subMenuFontWidth);
		mNorSize = resources.getDimensionPixelSize(R.dimen.font16);
		mBotHeight = resources.getDimensionPixelSize(R.dimen.dip35);
		mPaint.setTextSize(mTextSize);
		img_Landmine = BitmapFactory.decodeResource(getResources(),
				R.drawable.landmine);
		img_out = BitmapFactory.decodeResource(getResources(),
				R.drawable.tree_out_btn_up);
		img_in = BitmapFactory.decodeResource(getResources(),
				R.drawable.tree_in_btn_up);
		img_out_down = BitmapFactory.decodeResource(getResources(),
				R.drawable.tree_out_btn_down);
		img_in_down = BitmapFactory.decodeResource(getResources(),
				R.drawable.tree_in_btn_down);
		img_btn = BaseFuction.createDrawable(getResources(),
				R.drawable.kline_button);
		mStrddx = resources.getString(R.string.ddx);
		mStrddy = resources.getString(R.string.zijinliu);
		mStrAccumulate = resources.getString(R.string.accumulate);
		mStrBuyOrders = resources.getString(R.string.buyorders);
		mStrSellOrders = resources.getString(R.string.sellorders);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
	}

	private Paint mPaintShadowLine = new Paint(Paint.ANTI_ALIAS_FLAG);// ** 半透明
	/**
	 * Receives the TIME_OUT messages that setIndex posts.
	 */
	private Handler mHandler = new MinuteRefreshHandler(this);

}
