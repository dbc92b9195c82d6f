/*
 * Draws an intraday minute chart for one security: a title strip with price, change and name, a
 * price and average-price area, a volume area and, in the MODE_LEVEL2 layouts, a third area for a
 * DDX, trade-volume or buy/sell series. Byte buffers are decoded with StructResponse by
 * setData_New and the setData* methods, and later packets are merged at the shared `offset` that
 * setData_New finds. onDraw then rescales with getMaxMinData and paints frame, lines, scales,
 * cross-hair and a detail box. setRect or setMode must run positionInit first, because it computes
 * the layout fields and hit rectangles that painting and pointer handling read. Touch and D-pad
 * input pick a point through setIndex, which starts the `delayTime` countdown that the detail
 * painters decrease once the pointer is released.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.MinuteScreen;
import com.obravan.dazhihui.R;

public class MinuteCtrl extends Control {
	/**
	 * KIND_* values select the series in the third area; a tap on recLv2 in MODE_LEVEL2_SMALL
	 * cycles them 0, 1, 2, 0 through (level2kind + 1) % 3.
	 */
	public static final int KIND_BUYSELLVOL = 2;
	public static final int KIND_DDE = 0;
	public static final int KIND_TRADEVOL = 1;
	/**
	 * Modes 0, 2 and 4 use the large layout with scale labels in a left margin of five number
	 * widths; modes 1, 3 and 5 use the small layout with labels drawn inside the chart; mode 6
	 * paints only the title strip.
	 */
	public static final int MODE_FUTURE = 4;
	public static final int MODE_FUTURE_SMALL = 5;
	public static final int MODE_LEVEL2 = 2;
	public static final int MODE_LEVEL2_SMALL = 3;
	public static final int MODE_NORMAl = 0;
	public static final int MODE_SMALL = 1;
	public static final int MODE_TITLE = 6;
	/**
	 * Static, so colour, alpha and style set by one instance carry over to every other instance
	 * that calls paintWords or builds a small detail box.
	 */
	private static Paint paint;
	static {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	private int amount;
	/**
	 * Rebuilt on every paintMinute through initPath, which reuses the Path objects instead of
	 * allocating new ones per frame.
	 */
	Path avgPath;
	Path pricePath;
	/**
	 * Cached detail-box image for the small layouts, with its own canvas below;
	 * paintDetailMsgSmall redraws it only when index differs from oldIndex and drops both when
	 * index is -1.
	 */
	Bitmap bg;
	private int[] bigModeColor; // 股票标题显示
	private String[] bigModeData;
	Canvas canvas;
	/**
	 * Reference price for colours, change rate, the centre of the price scale and the fill value
	 * for rows with no price.
	 */
	private int closePrice;
	/**
	 * One row per minute: [0] HHMM time, [1] price, [2] average price, [3] minute volume, and [4]
	 * open interest when detail_tag is 1. checkPriceNull turns column 3 into the difference of the
	 * cumulative volumes array for rows after the first.
	 */
	private int[][] data;
	private byte decLen; // 小数位数
	/**
	 * Frames left to show the cross-hair and detail box; setIndex sets it to 30 and the detail
	 * painters count it down only after the pointer is released.
	 */
	private int delayTime;
	/**
	 * Read from the first packet byte; 1 means rows carry a fifth column and the detail box shows
	 * the two extra label lines.
	 */
	private int detail_tag;
	/**
	 * Recomputed from the trading sessions in setData_New when Globe.zipSign is 2, and then used
	 * as the row count for setDataLen.
	 */
	public int totalPoint = 241; // 总分时点数

	private int h1;
	private int h2;
	private int h3;
	private int h4;
	/**
	 * Element 6 is the baseline for the open-interest change of the first point in both detail
	 * painters, so it must be set before a futures point 0 is selected.
	 */
	private int[] iFutureStaticData; // 期货普通静态数据
	private boolean mIsPointReleased; // 是否放手
	private WindowsManager mInstance; // 管理类
	private Resources mResources; // 资源类
	/**
	 * Recorded on key press and cleared on release.
	 */
	private int pressKeyCode; // 按键

	public Rectangle recBtn3; // L2按钮
	public Rectangle recBtn4;
	private Rectangle recLv2; // Level2指标区域
	private Rectangle recMinute;

	private Rectangle recStar;
	public Rectangle recStockLeft;
	public Rectangle recStockRight;

	/**
	 * The value the title strip actually displays, set through setLatestPrice.
	 */
	int latestPrice; // 最新价;

	/**
	 * Scratch gap width shared between paintDate and paintDetailMsg; each recomputes it before
	 * use.
	 */
	private int space;

	/**
	 * Row count of the last packet, read from its header.
	 */
	private int realLen;
	private String stockCode; // 股票代码
	private String stockName;
	private int stockType; // 股票类型
	/**
	 * Cumulative volume per row, from which checkPriceNull derives the per-minute volume in data
	 * column 3.
	 */
	private int[] volumes; // 累计量信息

	/**
	 * Chart width; x0 is its left offset inside the control. w1 and x1 are the width and origin
	 * that the pointer handlers use to map a touch x to a row.
	 */
	private int w0;

	private int w1;
	private int ww1;
	private int ww2;
	private int ww3;
	private int ww4;
	private int ww5;

	private int x0;

	private int x1;

	private int y1;

	private int y2;
	private int y3;

	private int y4;

	/**
	 * zd and zg, set through setMaxMin, replace the scanned extremes as the scale bounds for every
	 * stockType other than 0.
	 */
	private int zd; // 最低价

	private int zg; // 最高价;

	/**
	 * Read from the packet header and mirrored into Globe.point.
	 */
	private int position = 0;

	/**
	 * Time of the information marker; paintMinute places recStar at the row with this time and
	 * copies it into infoTimeOld so the marker is not recomputed until the time changes or
	 * positionInit sets isRefresh.
	 */
	private int infoTime = 0;

	private int infoTimeOld = 0;

	/**
	 * 241 rows; column 0 holds the cumulative value read from the buffer and column 1 the change
	 * from the previous row, which is what the bars show.
	 */
	private int[][] dataDDE = null;
	private int maxDDE = 0;
	private int minDDE = 0;
	private int length = 0;
	/**
	 * Selected row, or -1 when none is selected; the label painters then show the last row, length
	 * - 1.
	 */
	private int index = -1;
	/**
	 * max1 and min1 bound the price scale, and max2 is the largest minute volume; getMaxMinData
	 * recomputes all of them before each paint.
	 */
	private int max1 = 0;
	private int min1 = 0;
	private int max2 = 0;
	private int min2 = 0;
	private int mPrice;
	/**
	 * Row where the latest setData_New packet began; the level-2 and up/down setters copy their
	 * packets to the same row, so they must follow setData_New for that packet.
	 */
	private int offset = 0;

	/**
	 * Label lines for the detail box; the last two are used only when detail_tag is 1, and texts
	 * and colors hold the matching value and colour per line.
	 */
	private String[] labels = null;
	private String[] texts = { "", "", "", "", "", "", "" };
	private int[] colors = { 0xff000000, 0xff000000, 0xff000000, 0xff000000,
			0xff000000, 0xff000000, 0xff000000 };

	private int[] tradeVol = null;
	private int tradeMax = 0;
	private int tradeMin = 0;

	private int[][] buysellVol = null;
	private int buysellMax = 0;
	private int buysellMin = 0;

	private int[] indexUpDown_data = null;

	private int mode = MODE_SMALL;
	private int level2kind = KIND_TRADEVOL;
	/**
	 * True until the middle row of data is filled; small layouts then draw scale labels at the
	 * right inside edge, and onDraw switches them to the left once afternoon data exists.
	 */
	private boolean bAm = true;
	private int moneyMode = 1;

	/**
	 * Set by positionInit so the next paintMinute recomputes the marker rectangle even if infoTime
	 * has not changed.
	 */
	private boolean isRefresh = false; // 是否刷新界面

	private String mStrMax = ""; // 显手

	private String mStrMin = ""; // 总手

	private String mStrMax2 = ""; // 最高

	private String mStrMin2 = ""; // 最低

	private String mBtnNameKline = ""; // K线

	private String mBtnNameL2 = ""; // L2

	private String mStrddx = ""; // DDX

	private String mStrddy = ""; // 资金流

	private String mStrAccumulate = ""; // 累计

	private String mStrBuyOrders = ""; // 买单

	private String mStrSellOrders = ""; // 卖单

	/**
	 * Per-instance paint for the title strip, whose size, colour and bold state paintDate changes
	 * for each piece of text.
	 */
	Paint p_hugetxt;

	private Bitmap tip;
	/**
	 * Frames for which the tip bitmap is still shown; once it reaches 0, Globe.isShownMinTip is
	 * cleared for every chart.
	 */
	private int delayTime2;
	int oldIndex = -1;

	/**
	 * The context must be the WindowsManager, because it is cast and kept for resources and
	 * actions.
	 */
	public MinuteCtrl(Context context) {
		super(context);
		p_hugetxt = new Paint(Paint.ANTI_ALIAS_FLAG);
		mInstance = (WindowsManager) context;
		mResources = context.getResources();
		delayTime2 = 30;
		tip = BaseFuction.createBitmap(mResources,
				R.drawable.tip1,
				Globe.scale_h2 / Globe.scal,
				Globe.scale_h2 / Globe.scal);

		labels = mResources.getStringArray(R.array.minutectrl_label);
		mStrMax = mInstance.getResources().getString(R.string.xianshou);
		mStrMin = mInstance.getResources().getString(R.string.zongshou);
		mStrMax2 = mInstance.getResources().getString(R.string.zuigao);
		mStrMin2 = mInstance.getResources().getString(R.string.zuidi);
		mBtnNameKline = mResources.getString(R.string.kline);
		mBtnNameL2 = mResources.getString(R.string.l2index);

		mStrddx = mResources.getString(R.string.ddx);
		mStrddy = mResources.getString(R.string.zijinliu);
		mStrAccumulate = mResources.getString(R.string.accumulate);
		mStrBuyOrders = mResources.getString(R.string.buyorders);
		mStrSellOrders = mResources.getString(R.string.sellorders);
	}

	/**
	 * Shortens a digit string of at least 7 characters. The point goes 4 digits from the right
	 * below 10 digits and 8 from the right otherwise, the result is cut to 5 characters, and a
	 * trailing point is dropped. Examples: "1234567" gives "123.4567" then "123.4"; "12345678"
	 * gives "1234." then "1234"; "1234567890" gives "12.34".
	 */
	private String StringToBill(String strBerforFormate) {
		String strAfterFormate = "";
		String str = strBerforFormate.trim();
		int size = str.length();
		if (size < 10) {
			StringBuffer format_str0 = new StringBuffer();
			format_str0.append(str.substring(0, size - 4)).append(".")
					.append(str.substring(size - 4, size));
			String sFor1 = format_str0.toString();
			format_str0 = new StringBuffer();
			format_str0.append(sFor1.substring(0, 5));
			String sFor2 = format_str0.toString();
			// A point left in the fifth character would show as a dangling point, so only the four
			// digits before it are kept.
			if (sFor2.charAt(4) == '.') {
				format_str0 = new StringBuffer();
				format_str0.append(sFor2.substring(0, 4));
			}
			strAfterFormate = format_str0.toString();
		} else {
			StringBuffer format_str0 = new StringBuffer();
			format_str0.append(str.substring(0, size - 8)).append(".")
					.append(str.substring(size - 8, size));
			String sFor1 = format_str0.toString();
			format_str0 = new StringBuffer();
			format_str0.append(sFor1.substring(0, 5));
			String sFor2 = format_str0.toString();
			if (sFor2.charAt(4) == '.') {
				format_str0 = new StringBuffer();
				format_str0.append(sFor2.substring(0, 4));
			}
			strAfterFormate = format_str0.toString();
		}
		return strAfterFormate;
	}

	/**
	 * Fills gaps in price, average and cumulative volume. A forward pass copies the previous row's
	 * value over zeros, a backward pass covers leading zeros from the next row, and any remaining
	 * zeros take closePrice. The final loop turns cumulative volume into per-minute volume.
	 */
	private void checkPriceNull() {
		// The try wraps the whole loop, so the first exception, such as a null neighbour row, ends
		// the rest of this pass.
		try {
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
		} catch (Exception e) {

		}
		try {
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
		} catch (Exception ex) {

		}
		// Row 0 is expected to exist; if its price is still zero after both passes, it and its
		// average start at the previous close.
		if (data[0][1] == 0) {
			data[0][1] = closePrice;
			data[0][2] = closePrice;
		}
		// Each iteration has its own try, so null rows past `length` are skipped one at a time and
		// the loop continues.
		for (int i = data.length - 1; i > 0; i--) {
			try {
				if (data[i][1] == 0) {
					data[i][1] = closePrice;
				}
				if (data[i][2] == 0) {
					data[i][2] = closePrice;
				}
				// Example: cumulative volumes 500 then 620 give a minute volume of 120 for the
				// second row.
				data[i][3] = volumes[i] - volumes[i - 1];
			} catch (Exception ex) {

			}
		}
		data[0][3] = data[0][3];
	}

	/**
	 * Scans the first `length` rows; price and average both widen max1 and min1, and column 3
	 * gives the volume maximum.
	 */
	private void getMaxMinData() {
		if (data == null) {
			return;
		}
		max1 = Integer.MIN_VALUE;
		min1 = Integer.MAX_VALUE;
		max2 = Integer.MIN_VALUE;

		for (int i = 0; i < length; i++) {
			if (data[i] == null) {
				continue;
			}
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

		// For stockType 0 the scale is symmetric in whole percent around the close. Example: close
		// 1000, scanned high 1035 and low 990 give dif 35 and x = 3 + 1 = 4, so the scale is 960
		// to 1040.
		if (stockType == 0) {
			int dif = Math.max(Math.abs(max1 - closePrice),
					Math.abs(min1 - closePrice));
			// With no close price the percentage cannot be taken, so a fixed 0 to 2 range is used.
			if (closePrice == 0) {
				max1 = 2;
				min1 = 0;
			} else {
				int x = (dif * 100 / closePrice) + 1;
				max1 = closePrice + closePrice * x / 100;
				min1 = closePrice - closePrice * x / 100;
			}
		} else {
			// Other types centre on the close using the day's high and low with a minimum
			// half-range of 2. Example: close 1000, zg 1012, zd 995 give dif 12 and a 988 to 1012
			// scale.
			max1 = zg;
			min1 = zd;
			int dif = Math.max(Math.abs(max1 - closePrice),
					Math.abs(min1 - closePrice));
			if (dif < 2) {
				dif = 2;
			}
			max1 = closePrice + dif;
			min1 = closePrice - dif;
		}
		// Keeps the volume range at 2 or more so getY2 never divides by zero.
		if (max2 < 2) {
			max2 = 2;
		}

	}

	/**
	 * Maps an offset above min1 into the price area top-down, relative to the control. Example: h1
	 * 201, range 80, price offset 40 give h = 100 and a result of y1 + 101; values past the range
	 * are clamped to the top edge.
	 */
	private int getY1(int price, int range) {
		price = price < 0 ? 0 : price;
		int h = (h1 - 1) * price / range;
		int top = (h1 - h > 0) ? (h1 - h) : 0;
		return top + y1;
	}

	/**
	 * Top of a volume bar measured up from the bottom of the volume area, scaled against max2.
	 */
	private int getY2(int vol, int range) {
		int h = (h2 - 1) * vol / range;
		return y2 + h2 + 1 - h;
	}

	/**
	 * maxDDE maps to y3 and minDDE, which is never above 0, to y3 + h3; both branches compute
	 * maxDDE - vol. Example: maxDDE 30, minDDE -10, h3 80 put 0 at y3 + 60 and -10 at y3 + 80.
	 */
	private int getY3(int vol) {
		int range = (maxDDE + Math.abs(minDDE));
		int h = 0;
		range = (range == 0) ? 1 : range;
		vol = (vol < 0) ? (Math.abs(vol) + maxDDE) : (maxDDE - vol);
		h = h3 * vol / range;
		return y3 + h;
	}

	/**
	 * Linear mapping with buysellMin at the bottom of the area and buysellMax at the top; a zero
	 * range is treated as 1.
	 */
	private int getY3Buysell(int vol) {
		int range = buysellMax - buysellMin;
		range = range == 0 ? 1 : range;
		vol = vol - buysellMin;
		int h = h3 * vol / range;
		return y3 + h3 - h;
	}

	/**
	 * Same mapping as getY3 but with tradeMax and tradeMin and a 2 px margin at top and bottom.
	 */
	private int getY3TradeVol(int vol) {
		int range = tradeMax + Math.abs(tradeMin);
		int h = 0;
		range = (range == 0) ? 1 : range;
		vol = (vol < 0) ? (Math.abs(vol) + tradeMax) : (tradeMax - vol);
		h = (h3 - 4) * vol / range;
		return y3 + h + 2;
	}

	/**
	 * Scales a value of 120 to a quarter of the price area, less 2 px, above its middle line.
	 * Unlike getY1 it already includes the control's y. Example: h1 200 puts 120 at 48 px above
	 * the middle and -60 at 24 px below.
	 */
	private int getY4(int value) {
		int h = ((h1 >> 2) - 2) * value / 120;
		return y + y1 + (h1 >> 1) - h;
	}

	private void paintDate(Canvas canvas) {
		String str = "";
		int price = 0;
		String delta = "";
		try {
			if ((data != null && length <= data.length && data[0] != null)
					|| mPrice != 0) {
				price = mPrice != 0 ? mPrice : data[length - 1][1];
			} else {
				price = closePrice;
			}
			price = latestPrice;
			int priceColor = Drawer.getColor3(price, closePrice);
			int m = y;
			// In MODE_LEVEL2_SMALL the strip sits above the control by the height of
			// Globe.rec_subMenu02, matching top2 in positionInit and the enlarged clip in onDraw.
			if (mode == MODE_LEVEL2_SMALL) {
				m = y - Globe.rec_subMenu02.getHeight();
				canvas.save();
				BaseFuction.setClip(x, m, Globe.fullScreenWidth, y1, canvas);
				Globe.drawable_Titlebg_Minute.draw(canvas);
			} else {
				canvas.save();
				BaseFuction.setClip(x, y, Globe.fullScreenWidth, y1, canvas);
				Globe.drawable_Titlebg_Minute.draw(canvas);
			}

			p_hugetxt.setColor(Color.WHITE);
			p_hugetxt.setTextSize(Globe.gameFontHeight);
			str = Drawer.formatPrice(price, decLen);
			String rate = Drawer.formatRate2(price, closePrice);
			delta = Drawer.formatDelta3(price, closePrice, decLen);

			int wRate = BaseFuction.stringWidthWithSize(rate,
					Globe.stockPondFontSmall);
			int wDelta = BaseFuction.stringWidthWithSize(delta,
					Globe.stockPondFontSmall);

			// 当前股票是否为港股
			boolean isHK = false;
			// Codes beginning with "HK" keep their full name and get no code in brackets.
			String code = stockCode;
			if (code.startsWith("HK")) {
				isHK = true;
			}

			// Orientation 0 stacks the layout: a coloured box of width ww1 holds price, rate and
			// change, the name sits between the arrows, and a line from bigModeData goes below.
			// Other orientations use a single row.
			if (application.orientation == 0) {
				p_hugetxt.setFakeBoldText(true);
				p_hugetxt.setTypeface(Typeface.DEFAULT_BOLD);
				// The box background is picked by comparing the colour from Drawer.getColor3 with
				// two constants; any other colour gets the green drawable.
				if (priceColor == 0xff989898) {
					Globe.drawable_gray.draw(canvas);
				} else if (priceColor == 0xffdd0000) {
					Globe.drawable_red.draw(canvas);
				} else {
					Globe.drawable_green.draw(canvas);
				}

				// ww centres the arrow and price text inside the box width ww1.
				int wArrow = Globe.img_upArrow.getWidth() + 3;
				int ww = (ww1 - wArrow - 3 - BaseFuction
						.stringWidthWithPaint(str, p_hugetxt)) / 2;
				// No arrow is drawn when price equals the close.
				if (price > closePrice) {
					BaseFuction.drawBitmap(Globe.img_upArrow, x + 3 + ww, m
							+ 4
							- (Globe.img_upArrow.getHeight() - Globe.gameFontHeight >> 1),
							canvas);
				} else if (price != closePrice) {
					BaseFuction
							.drawBitmap(
									Globe.img_downArrow,
									x + 3 + ww,
									m
											+ 4
											- (Globe.img_upArrow.getHeight() - Globe.gameFontHeight >> 1),
									canvas);
				}
				BaseFuction.drawStringWithP(str, x + ww + 6
						+ Globe.img_downArrow.getWidth(), m + 4,
						Align.LEFT, canvas, p_hugetxt);

				p_hugetxt.setTextSize(Globe.stockPondFontSmall);
				p_hugetxt.setColor(Color.WHITE);

				// The leftover width is split into three equal gaps around rate and change.
				// Example: ww1 300, widths 60 and 90 give gaps of 50, so rate starts at x + 53 and
				// change at x + 163.
				int jwRate = (ww1 - wRate - wDelta) / 3;
				BaseFuction.drawStringWithP(rate, x + 3 + jwRate, m + 4 + Globe.gameFontHeight + 8, Align.LEFT,
						canvas, p_hugetxt);
				BaseFuction.drawStringWithP(delta, x + 3 + jwRate + (jwRate + wRate), m + 4 + Globe.gameFontHeight + 8, Align.LEFT,
						canvas, p_hugetxt);

				// 取消粗体
				p_hugetxt.setFakeBoldText(false);
				p_hugetxt.setTypeface(Typeface.DEFAULT);

				// Subtraction binds tighter than shift, so this is (y1 - arrow height) / 2, which
				// centres the arrows vertically.
				int arrowY = y1 - Globe.img_leftArrow.getHeight() >> 1;

				int stockLength = ww2 - Globe.img_leftArrow.getWidth() * 2;
				// 画股票名称
				String stockcode = Functions.getRealCode(stockCode);
				String dispnameStr = stockName;

				if (dispnameStr.endsWith("(")) {
					dispnameStr = dispnameStr.substring(0,
							dispnameStr.length() - 1);
				}
				boolean isNameLong = false;

				if (!isHK) {
					// 非港股
					if (dispnameStr.length() > 5) {
						boolean isCut = false;
						while (BaseFuction.stringWidthWithPaint(dispnameStr,
								p_hugetxt) > stockLength) {
							dispnameStr = dispnameStr.substring(0,
									dispnameStr.length() - 1);
							isCut = true;
						}
						if (isCut) {
							dispnameStr = dispnameStr.substring(0,
									dispnameStr.length() - 1);
							dispnameStr += "..";
						}
						arrowY = ((y1 - Globe.img_leftArrow.getHeight()) / 3);
						stockcode = "(" + stockcode + ")";
						isNameLong = true;
					} else {
						dispnameStr = dispnameStr + "(" + stockcode + ")";
					}
				}

				// left_x centres the name in the space between the arrows, less 8 px.
				int left_x = (stockLength - 8 - BaseFuction
						.stringWidthWithPaint(dispnameStr, p_hugetxt)) / 2;
				int nameLeft = x + ww1 + 4 + Globe.img_leftArrow.getWidth()
						+ left_x;
				BaseFuction.drawStringWithP(dispnameStr, nameLeft, m + arrowY
						- (Globe.stockPondFontSmall >> 1), Align.LEFT, canvas,
						p_hugetxt);

				if (isNameLong) {
					p_hugetxt.setTextSize(Globe.stockPondFontMini);
					int codeLeft = (stockLength - 8 - BaseFuction
							.stringWidthWithPaint(stockcode, p_hugetxt)) / 2;
					BaseFuction.drawStringWithP(
							stockcode,
							x + ww1 + 4
									+ Globe.img_leftArrow.getWidth() + codeLeft,
							m + arrowY + 3 + ((int) p_hugetxt.getTextSize()>>1),
							Align.LEFT, canvas, p_hugetxt);
				}

				// 画大资料
				if (bigModeData == null) {
					canvas.restore();
					return;
				}
				String maxName = mStrMax + ":" + bigModeData[0];
				int len = BaseFuction.stringWidthWithSize(maxName,
						Globe.subMenuFontWidth);
				// Parsed as (stockLength - 16) >> 1; a label wider than half the space falls back
				// to the mini font.
				if (len >= stockLength - 16 >> 1) {
					p_hugetxt.setTextSize(Globe.stockPondFontMini);
				} else {
					p_hugetxt.setTextSize(Globe.subMenuFontWidth);
				}

				// The bottom line sits under the arrows, or is measured up from the strip bottom
				// when the name took two lines.
				int btmY = m + arrowY + Globe.img_leftArrow.getHeight()
						- (int) p_hugetxt.getTextSize() / 2;
				if (isNameLong) {
					btmY = (y + m) - arrowY - (int) p_hugetxt.getTextSize()
							/ 2;
				}

				int actualLeft = nameLeft - (left_x - 2);
				p_hugetxt.setColor(-1);
				// These stock types label the two values with the high and low strings instead of
				// mStrMax and mStrMin.
				if ((stockType == 0) || (stockType == 7)
						|| (stockType == 8) || stockType == 17) {
					BaseFuction.drawStringWithP(mStrMax2 + ":",
							actualLeft, btmY, Align.LEFT, canvas, p_hugetxt);
				} else {
					BaseFuction.drawStringWithP(mStrMax + ":", actualLeft,
							btmY, Align.LEFT, canvas, p_hugetxt);
				}
				int len1 = BaseFuction.stringWidthWithPaint(mStrMax + ":",
						p_hugetxt);
				actualLeft += len1 + 2;
				p_hugetxt.setColor(bigModeColor[0]);
				BaseFuction.drawStringWithP(bigModeData[0], actualLeft,
						btmY, Align.LEFT, canvas, p_hugetxt);

				// The second value is right-aligned against the right arrow, and its label is
				// drawn right-aligned just left of it.
				actualLeft = recStockRight.x - 2;
				p_hugetxt.setColor(bigModeColor[1]);
				BaseFuction.drawStringWithP(bigModeData[1], actualLeft,
						btmY, Align.RIGHT, canvas, p_hugetxt);

				actualLeft -= BaseFuction.stringWidthWithPaint(
						bigModeData[1], p_hugetxt) + 4;
				p_hugetxt.setColor(-1);

				if ((stockType == 0) || (stockType == 7)
						|| (stockType == 8) || stockType == 17) {
					BaseFuction.drawStringWithP(mStrMin2 + ":", actualLeft,
							btmY, Align.RIGHT, canvas, p_hugetxt);
				} else {
					BaseFuction.drawStringWithP(mStrMin + ":", actualLeft,
							btmY, Align.RIGHT, canvas, p_hugetxt);
				}

				// Arrow positions come from positionInit, so nothing more is drawn before layout.
				if (recStockLeft == null || recStockRight == null) {
					canvas.restore();
					return;
				}
				BaseFuction.drawBitmap(Globe.img_leftArrow, recStockLeft.x,
						m + arrowY, canvas);
				BaseFuction.drawBitmap(Globe.img_rightArrow,
						recStockRight.x, m + arrowY, canvas);
			} else {
				p_hugetxt.setFakeBoldText(true);
				p_hugetxt.setTypeface(Typeface.DEFAULT_BOLD);
				if (recStockLeft == null || recStockRight == null) {
					canvas.restore();
					return;
				}
				// Same (y1 - height) >> 1 centring as the other branch.
				int arrowY = y1 - Globe.img_leftArrow.getHeight() >> 1;
				// 画箭头
				BaseFuction.drawBitmap(Globe.img_leftArrow, recStockLeft.x,
						y + arrowY, canvas);
				BaseFuction.drawBitmap(Globe.img_rightArrow,
						recStockRight.x, y + arrowY, canvas);
				// 画竖线
				BaseFuction.mPaint4.setColor(0xff888888);
				if (recBtn3 != null) {
					BaseFuction.drawLine(recBtn3.x, y + 2, recBtn3.x, y
							+ y1, canvas);
				}
				BaseFuction.drawLine(recBtn4.x, y + 2, recBtn4.x, y + y1,
						canvas);

				// 画股票名称
				String dispname = "";

				String stockcode = Functions.getRealCode(stockCode);
				String dispnameStr = stockName;
				if (dispnameStr.endsWith("(")) {
					dispnameStr = dispnameStr.substring(0,
							dispnameStr.length() - 1);
				}
				// Non-HK names over 7 characters drop the code and are trimmed to the width
				// between the arrows, ending in ".." if cut.
				if (!isHK && dispnameStr.length() > 7) {
					boolean isNameLong = false;
					stockcode = "";
					int stockLength = (recStockRight.x - recStockLeft.x)
							- recStockLeft.width;
					while (BaseFuction.stringWidthWithSize(dispnameStr,
							Globe.subMenuFontWidth) > stockLength) {
						dispnameStr = dispnameStr.substring(0,
								dispnameStr.length() - 1);
						isNameLong = true;
					}
					if (isNameLong) {
						dispnameStr = dispnameStr.substring(0,
								dispnameStr.length() - 1);
						dispnameStr += "..";
					}
				}
				dispname = dispnameStr;
				int pwith = BaseFuction.stringWidthWithSize(str,
						Globe.gameFontHeight);
				int qwith = BaseFuction.stringWidthWithSize(stockcode,
						Globe.subMenuFontWidth);
				int wwwith = BaseFuction.stringWidthWithSize(dispname,
						Globe.subMenuFontWidth);

				if (isHK) {
					qwith = 0;
				}
				// The gap count includes the one after the last item: three for name and code, two
				// for a name alone.
				int parts = isHK ? 2 : 3;
				// Four gaps surround price, rate and change inside ww5. Example: ww5 400 with
				// widths 60, 80 and 100 gives a gap of 40.
				space = (ww5 - wRate - wDelta - pwith) / 4;
				int jwwith = (ww4 - qwith - wwwith) / parts;
				int nameLeft = recStockLeft.x + recStockLeft.width + jwwith;

				p_hugetxt.setColor(Color.WHITE);
				p_hugetxt.setTextSize(Globe.subMenuFontWidth);
				BaseFuction.drawStringWithP(dispname, nameLeft, y
						+ (y1 - Globe.subMenuFontWidth >> 1), Align.LEFT,
						canvas, p_hugetxt);
				if (!isHK) {
					BaseFuction.drawStringWithP(stockcode, nameLeft
							+ (wwwith + jwwith), y
							+ (y1 - Globe.subMenuFontWidth >> 1), Align.LEFT,
							canvas, p_hugetxt);
				}

				int plx = recStockRight.x + recStockRight.width + space;
				p_hugetxt.setTextSize(Globe.gameFontHeight);
				p_hugetxt.setColor(priceColor);
				BaseFuction.drawStringWithP(str, plx, y
						+ (y1 - Globe.gameFontHeight >> 1), Align.LEFT,
						canvas, p_hugetxt);
				p_hugetxt.setTextSize(Globe.stockPondFontSmall);
				BaseFuction.drawStringWithP(rate, plx + (space + pwith), y
						+ (y1 - Globe.stockPondFontSmall >> 1), Align.LEFT,
						canvas, p_hugetxt);
				BaseFuction.drawStringWithP(delta, plx + (space + pwith)
						+ (space + wRate), y
						+ (y1 - Globe.stockPondFontSmall >> 1), Align.LEFT,
						canvas, p_hugetxt);

				p_hugetxt.setColor(Color.WHITE);
				if (recBtn3 != null) {
					BaseFuction.drawStringWithP(mBtnNameL2, recBtn3.x
							+ (ww2 - Globe.stockPondFontSmall * 3 >> 1), y
							+ (y1 - Globe.stockPondFontSmall >> 1), Align.LEFT,
							canvas, p_hugetxt);
				}
				BaseFuction.drawStringWithP(mBtnNameKline, recBtn4.x
						+ (ww2 - Globe.stockPondFontSmall * 2 >> 1), y
						+ (y1 - Globe.stockPondFontSmall >> 1), Align.LEFT,
						canvas, p_hugetxt);
			}
			canvas.restore();
		} catch (Exception ex) {

		}
	}

	/**
	 * Large-layout detail box in the left margin below the title, shown while delayTime is
	 * positive and a row is selected.
	 */
	private void paintDetailMsg(Canvas canvas) {
		int start;
		if (delayTime <= 0) {
			return;
		}
		if (index == -1) {
			return;
		}
		if (data[index] == null) {
			return;
		}
		// A row with time 0 shows dashes instead of formatted values.
		if (data[index][0] == 0) {
			texts[0] = "-";
			texts[1] = "-";
			texts[2] = "-";
			texts[3] = "-";
			texts[4] = "-";
			colors[0] = 0xffffffff;
			colors[1] = 0xffffffff;
			colors[2] = 0xffffffff;
			colors[3] = 0xffffffff;
			colors[4] = 0xffffffff;

			if (detail_tag == 1) {
				texts[5] = "-";
				colors[5] = 0xffffffff;
				texts[6] = "-";
				colors[6] = 0xffffffff;
			}
		} else {
			texts[0] = Drawer.formatTime(data[index][0]);
			texts[1] = Drawer.formatPrice(data[index][1], decLen);
			texts[2] = Drawer.formatRate(data[index][1], closePrice);
			texts[3] = Drawer.formatPrice(data[index][2], decLen);
			texts[4] = String.valueOf(data[index][3]);
			colors[0] = 0xffffffff;
			colors[1] = Drawer.getColor(data[index][1], closePrice);
			colors[2] = colors[1];
			colors[3] = Drawer.getColor(data[index][2], closePrice);
			colors[4] = 0xffffff00;

			if (detail_tag == 1) {
				texts[5] = String.valueOf(data[index][4]);
				colors[5] = 0xffffffff;
				int diff = 0;
				if (index == 0) {
					diff = data[index][4] - iFutureStaticData[6];
				} else {
					diff = data[index][4] - data[index - 1][4];
				}
				texts[6] = String.valueOf(diff);
				colors[6] = Drawer.getColor(diff);
			}
		}

		// The last two label lines, open interest and its change, are shown only for detail_tag 1.
		int line_total = labels.length - 2;
		if (detail_tag == 1) {
			line_total = labels.length;
		}
		// The box takes two thirds of the chart height but never less than the space above the
		// volume area. Its gap is the leftover height over 2n + 1 slots. Example: height 300, 5
		// lines, NUMBER_WIDTH 20 give (300 - 200) / 11 = 9.
		int msgHeight = (height - y1 - 5) * 2 / 3;
		if (msgHeight <= y2 - y) {
			msgHeight = y2 - y;
		}
		space = (msgHeight - 2 * line_total * Drawer.NUMBER_WIDTH)
				/ (2 * line_total + 1);
		if (space <= 0) {
			space = 0;
			msgHeight = 2 + line_total * 2 * (Drawer.NUMBER_HEIGHT + space);
		}
		int line_y = y + y1 + 2 + space;
		BaseFuction.mPaint.setColor(0xff000000);
		BaseFuction.fillRect(x + 1, y + y1 + 1, x0 - 2, -2 + msgHeight, canvas);
		// Each entry uses two lines: the label left-aligned, then the value right-aligned against
		// x0 - 4.
		for (start = 0; start < line_total; start++) {
			paint.setColor(0xffffffff);
			paintWords(canvas, labels[start], x + 2, line_y, 4 | 16);
			line_y += Drawer.NUMBER_HEIGHT + space;
			paint.setColor(colors[start]);
			paintWords(canvas, texts[start], x0 - 4, line_y, 8 | 16);
			line_y += Drawer.NUMBER_HEIGHT + space;
		}
		// The countdown runs only after release, so holding a finger keeps the box open.
		if (mIsPointReleased) {
			delayTime--;
		}
		if (delayTime < 0) {
			delayTime = 0;
		}
	}

	/**
	 * Small-layout detail box drawn as a cached semi-transparent bitmap beside the selected point.
	 */
	private void paintDetailMsgSmall(Canvas canvas) {
		int start;
		if (delayTime <= 0) {
			return;
		}
		if (index == -1) {
			if (bg != null)
				bg = null;
			if (this.canvas != null)
				this.canvas = null;

			oldIndex = -1;
			return;
		}
		if (data[index] == null) {
			return;
		}
		// Texts and colours are refreshed every frame, but they reach the bitmap only when index
		// changes.
		texts[0] = Drawer.formatTime(data[index][0]);
		texts[1] = Drawer.formatPrice(data[index][1], decLen);
		texts[2] = Drawer.formatRate(data[index][1], closePrice);
		texts[3] = Drawer.formatPrice(data[index][2], decLen);
		texts[4] = String.valueOf(data[index][3]);
		colors[0] = 0xffffffff;
		colors[1] = Drawer.getColor(data[index][1], closePrice);
		colors[2] = colors[1];
		colors[3] = Drawer.getColor(data[index][2], closePrice);
		colors[4] = 0xffffff00;

		int line_total = labels.length - 2;
		if (detail_tag == 1) {
			texts[5] = String.valueOf(data[index][4]);
			colors[5] = 0xffffffff;
			int diff = 0;
			if (index == 0) {
				diff = data[index][4] - iFutureStaticData[6];
			} else {
				diff = data[index][4] - data[index - 1][4];
			}
			texts[6] = String.valueOf(diff);
			colors[6] = Drawer.getColor(diff);
			line_total = labels.length;
		}
		int left_x = 0;
		int top_y = 0;
		int bottom_y = 0;
		int max_w = Drawer.NUMBER_WIDTH * 6;
		// A point in the right half puts the box at the left margin, otherwise at the right edge.
		// Example: w0 400, 241 rows, index 150 give 249 + 1 = 250 > 200, so the box goes left.
		if (((w0 * index) / data.length + 1) > w0 / 2) {
			left_x = x0;
		} else {
			left_x = width - Drawer.NUMBER_WIDTH * 6;
		}
		top_y = y + y1 + 5;
		bottom_y = (Drawer.NUMBER_HEIGHT * 2 + 2) * line_total + 4;
		// The bitmap is rebuilt only for a new index; sizes are kept at 1 or more because
		// Bitmap.createBitmap rejects zero.
		if (index != oldIndex) {
			bg = Bitmap.createBitmap(max_w - 1 <= 0 ? 1 : max_w - 1, bottom_y
					+ 2 <= 0 ? 1 : bottom_y + 2, Bitmap.Config.ARGB_8888);
			this.canvas = new Canvas(bg);
			oldIndex = index;
			// Paint state is changed on the shared static paint, so alpha is set back to 0xff
			// before the border and text are drawn.
			paint.setColor(0xff000000);
			paint.setAlpha(0xa0);
			paint.setStyle(Paint.Style.FILL);
			this.canvas.drawRect(0.0f, 1.0f, max_w + left_x - 2,
					top_y + bottom_y + 1, paint);
			paint.setAlpha(0xff);
			paint.setColor(0xffa0a0a0);
			paint.setStyle(Paint.Style.STROKE);
			this.canvas.drawRect(0.0f, 0.0f, max_w + 0 - 1, bottom_y + 2, paint);
			// Parsed as ((int)(2 * Globe.scal) + NUMBER_WIDTH) >> 1 and used as the first text
			// baseline.
			int line_y = (int) (2 * Globe.scal) + Drawer.NUMBER_WIDTH >> 1;

			for (start = 0; start < line_total; start++) {
				paint.setColor(0xffffffff);
				paintWords(this.canvas, labels[start], 2, line_y + 1, 4 | 16);
				line_y += Drawer.NUMBER_HEIGHT;
				paint.setColor(colors[start]);
				paintWords(this.canvas, texts[start], max_w - Drawer.NUMBER_WIDTH * 1
						- 3, line_y + 1, 8 | 16);
				line_y += Drawer.NUMBER_HEIGHT + 2;
			}
		}
		if (bg != null) {
			BaseFuction.drawBitmap(bg, left_x, top_y - 1, canvas);
		}
		if (mIsPointReleased) {
			delayTime--;
		}
		if (delayTime < 0) {
			delayTime = 0;
		}
	}

	/**
	 * Draws the border, the separator above the volume area, the left margin line and the price
	 * mid-line, then dotted grid lines made of single points every 3 px.
	 */
	private void paintFrame(Canvas canvas) {
		int top = y;
		BaseFuction.mPaint.setColor(0xff676767);
		int TWO_size = 2;
		BaseFuction.drawRect(x + 1, top + y1 + 2, x + width - 2, height - y1
						- TWO_size, canvas);
		BaseFuction.mPaint4.setColor(0xff676767);
		BaseFuction.drawLine(x + 1, top + y2 + 2, x + width - 2, top + y2 + 2,
				canvas);
		BaseFuction.drawLine(x + x0 - 1, y1 + top, x + x0 - 1, y2 + top
				+ h2, canvas);
		BaseFuction.drawLine(x + x0, top + y1 + h1 / 2, x + width - 2, top
				+ y1 + h1 / 2, canvas);
		// Modes 3 and 2 are the two MODE_LEVEL2 layouts; this line separates the label row above
		// the third area.
		if (mode == 3 || mode == 2) {
			BaseFuction.drawLine(x + x0 + 1, y3 + 1
					- Drawer.NUMBER_HEIGHT, x + width - TWO_size, y3 + 1
					- Drawer.NUMBER_HEIGHT, canvas);
		}
		// Dotted rows sit at the quarter, half and three-quarter marks of the price area, the
		// middle of the volume area and the middle of the third area. y3 already includes the
		// control's y, so no top is added to it.
		int[] h_list = { top + y1 + h1 / 4, top + y1 + h1 / 2,
				top + y1 + h1 * 3 / 4, top + y2 + h2 / 2,
				y3 + (h3 - Drawer.NUMBER_HEIGHT) / 2 };
		int dx = 3;
		for (int i = 0; i < h_list.length; i++) {
			int h = h_list[i];
			for (int ix = x + x0 + 1; ix < width - 1; ix += dx) {
				BaseFuction.drawLine(ix, h, ix, h, canvas);
			}
		}
		// The vertical dotted line marks the middle of the chart width.
		int x1 = x + x0;
		int x2 = x1 + w0 / 2;
		int dy = 3;
		for (int iy = top + (y1 + 1); iy <= top + y1 + h1 + h3; iy += dy) {
			BaseFuction.drawLine(x2, iy, x2, iy, canvas);
		}
		for (int iy = top + (y2 + 1); iy <= top + y2 + h2 + h3
				+ Drawer.NUMBER_HEIGHT; iy += dy) {
			BaseFuction.drawLine(x2, iy, x2, iy, canvas);
		}
	}

	/**
	 * recStar is placed by paintMinute, so this shows the previous frame's marker position.
	 */
	private void paintLandmine(Canvas canvas) {
		if (recStar != null) {
			int x = recStar.x;
			int y = recStar.y;
			BaseFuction.drawBitmap(Globe.img_Landmine, x, y, canvas);
		}
	}

	/**
	 * Writes the name of the third-area series and its value at the selected row, or at the last
	 * row when nothing is selected.
	 */
	private void paintLevel2Scale(Canvas canvas) {
		if (mode == MODE_LEVEL2_SMALL || mode == MODE_LEVEL2) {
			paintY3(canvas);
			switch (level2kind) {
			case KIND_DDE:
				String name = mStrddx;

				name = mStrddx;
				Drawer.paintWords(canvas, name, x + x0, y3 + 2
						- Drawer.NUMBER_HEIGHT, 4 | 16);
				name = mStrAccumulate;
				Drawer.paintWords(canvas, name, x + x0 + w0 / 2, y3 + 2
						- Drawer.NUMBER_HEIGHT, 4 | 16);
				int offset = Drawer.NUMBER_HEIGHT * 2;
				// dataDDE rows are indexed with the price-data row, so both series are expected to
				// cover the same minutes.
				if (dataDDE == null || dataDDE.length == 0) {
					return;
				}
				if (index == -1) {
					BaseFuction.mPaint2.setColor(Color.WHITE);
					// Column 1, the per-point change, follows the DDX label, and column 0, the
					// running total, follows the accumulate label.
					Drawer.drawNumber(canvas,
							":"
									+ Drawer.formatLeve2Price(
											dataDDE[length - 1][1], 3), x + x0
									+ offset,
							y3 + 2 - Drawer.NUMBER_HEIGHT, 4 | 16);

					BaseFuction.mPaint2.setColor(Color.YELLOW);
					Drawer.drawNumber(
							canvas,
							":"
									+ Drawer.formatLeve2Price(
											dataDDE[length - 1][0], 3), x + x0
									+ w0 / 2 + offset, y3 + 2
									- Drawer.NUMBER_HEIGHT, 4 | 16);

				} else {
					BaseFuction.mPaint2.setColor(Color.WHITE);
					Drawer.drawNumber(
							canvas,
							":"
									+ Drawer.formatLeve2Price(
											dataDDE[index][1], 3), x + x0
									+ offset, y3 + 2 - Drawer.NUMBER_HEIGHT, 4 | 16);

					BaseFuction.mPaint2.setColor(Color.YELLOW);
					Drawer.drawNumber(
							canvas,
							":"
									+ Drawer.formatLeve2Price(
											dataDDE[index][0], 3), x + x0
									+ w0 / 2 + offset, y3 + 2
									- Drawer.NUMBER_HEIGHT, 4 | 16);
				}

				break;
			case KIND_TRADEVOL:
				name = mStrddy;

				Drawer.paintWords(canvas, name, x + x0, y3 + 2
						- Drawer.NUMBER_HEIGHT, 4 | 16);
				if (tradeVol == null || tradeVol.length == 0) {
					return;
				}
				// This local offset shadows the field, so the merge position is not affected.
				offset = Drawer.NUMBER_HEIGHT * 3;
				if (index == -1) {
					BaseFuction.mPaint2.setColor(Color.WHITE);
					Drawer.drawNumber(canvas,
							":" + tradeVol[length - 1], x
									+ x0 + offset, y3 + 2 - Drawer.NUMBER_HEIGHT,
							4 | 16);
				} else {
					BaseFuction.mPaint2.setColor(Color.WHITE);
					Drawer.drawNumber(canvas, ":"
							+ tradeVol[index],
							x + x0 + offset, y3 + 2 - Drawer.NUMBER_HEIGHT, 4 | 16);
				}
				break;
			// Buy values, column 0, go in the right half and sell values, column 1, at the left,
			// after a gap as wide as the sell label.
			case KIND_BUYSELLVOL:
				name = mStrBuyOrders;

				Drawer.paintWords(canvas, name, x + x0 + w0 / 2, y3 + 2
						- Drawer.NUMBER_HEIGHT, 4 | 16);
				name = mStrSellOrders;
				Drawer.paintWords(canvas, name, x + x0, y3 + 2
						- Drawer.NUMBER_HEIGHT, 4 | 16);
				if ((buysellVol == null) || buysellVol.length == 0) {
					return;
				}
				int l2 = BaseFuction.stringWidthWithSize(name,
						Drawer.NUMBER_HEIGHT) + 2;
				offset = Drawer.NUMBER_HEIGHT * 2;
				if (index == -1) {
					BaseFuction.mPaint2.setColor(0xffff0000);
					Drawer.drawNumber(canvas,
							":" + buysellVol[length - 1][0], x + x0
									+ w0 / 2 + offset,
							y3 + 2 - Drawer.NUMBER_HEIGHT, 4 | 16);
					BaseFuction.mPaint2.setColor(Color.GREEN);
					Drawer.drawNumber(canvas,
							":" + buysellVol[length - 1][1], l2 + x + x0,
							y3 + 2 - Drawer.NUMBER_HEIGHT, 4 | 16);
				} else {
					BaseFuction.mPaint2.setColor(0xffff0000);
					Drawer.drawNumber(canvas, ":" + buysellVol[index][0], x
							+ x0 + w0 / 2 + offset, y3 + 2 - Drawer.NUMBER_HEIGHT
							, 4 | 16);
					BaseFuction.mPaint2.setColor(Color.GREEN);
					Drawer.drawNumber(canvas, ":" + buysellVol[index][1], l2
							+ x + x0, y3 + 2 - Drawer.NUMBER_HEIGHT, 4 | 16);
				}
				break;
			}
		}
	}

	/**
	 * Builds the price and average paths and draws volume bars, index up/down bars, the info
	 * marker and the third-area series in one pass over the first `length` rows, which must all be
	 * non-null.
	 */
	private void paintMinute(Canvas canvas) {
		// This local shadows the field y3 and holds the previous sell point's y for the buy/sell
		// polyline, while oldY2 holds the previous buy point.
		int y3 = 0;
		if ((data == null) || (data[0] == null))
			return;
		int oldPriceX = x0;
		int oldPriceY1 = getY1(data[0][1] - min1, max1 - min1);
		int oldAvgY1 = getY1(data[0][2] - min1, max1 - min1);
		int oldY2 = 0;
		if ((mode == MODE_LEVEL2_SMALL) || (mode == MODE_LEVEL2)) {
			switch (level2kind) {
			case KIND_DDE:
				if (dataDDE != null) {
					oldY2 = getY3(dataDDE[0][0]);
				}
				break;
			case KIND_TRADEVOL:
				break;
			case KIND_BUYSELLVOL:
				if (buysellVol != null) {
					oldY2 = getY3Buysell(buysellVol[0][0]);
					y3 = getY3Buysell(buysellVol[0][1]);
				}
				break;
			}

		}
		initPath();
		for (int i = 0; i < length; i++) {
			// x is scaled by the full-day row count, so a partial day fills only the left part.
			// Example: w0 402, 241 rows, i 120 give 400 * 120 / 241 = 199.
			int x1 = x0 + (w0 - 2) * i / data.length;
			int y1 = getY1(data[i][1] - min1, max1 - min1);
			int avgy1 = getY1(data[i][2] - min1, max1 - min1);
			int y2 = getY2(data[i][3], max2);
			if (i == 0) {
				pricePath.moveTo(x1 + x, y1 + y + 2);
				avgPath.moveTo(x1 + x, avgy1 + y + 2);
			} else {
				pricePath.lineTo(x1 + x, y1 + y + 2);
				avgPath.lineTo(x1 + x, avgy1 + y + 2);
			}
			// Up/down bars are drawn only for stockType 0, from the price mid-line to getY4 of the
			// value, with the colour chosen by sign.
			if ((stockType == 0) && (indexUpDown_data != null)
					&& (indexUpDown_data.length > 0)
					&& (i < indexUpDown_data.length)) {
				int valueZ2Y = getY4(indexUpDown_data[i]);
				int valueZ2Color = 0xffff5454;
				if (indexUpDown_data[i] < 0) {
					valueZ2Color = 0xff54ffff;
				}

				BaseFuction.drawLine(x + x1, valueZ2Y, x + x1, y + this.y1 + h1
						/ 2, valueZ2Color, canvas);
			}
			// The marker is placed only when infoTime changed, or when it is non-zero with a
			// refresh pending. It goes at the row whose time matches, or at the last row if none
			// does; otherwise this branch does nothing.
			if (((infoTimeOld == infoTime) && ((infoTime == 0) || (!isRefresh)))
					|| ((data[i][0] != infoTime) && (i != length - 1))) {
			} else {
				infoTimeOld = infoTime;
				int starSize = Globe.img_Landmine.getWidth();
				// 以上一个点的横坐标为准
				int starX = x + oldPriceX - starSize / 2;
				if (starX > x + width - starSize / 2) {
					starX = x + width - starSize / 2;
				} else if (starX < x + x0) {
					starX = x + x0;
				}
				int starY = y + this.y1 + h1 / 2;
				recStar = new Rectangle(starX, starY - (starSize >> 1),
						starSize + 10, starSize + 10);
				// Clearing the flag stops the marker from being recomputed every frame.
				isRefresh = false;
			}
			// Each bar is clipped to the volume area so bars that overshoot do not run into the
			// price area.
			if ((y2 >= 0) && (y + y2 <= y + this.y2 + h2)) {
				canvas.save();
				BaseFuction.setClip(0, this.y2 + 2, Globe.fullScreenWidth, this.y2
						+ h2, canvas);
				BaseFuction.drawLine(x + x1, y + y2, x + x1, y + this.y2 + h2 - 1,
						0xffffff00, canvas);
				canvas.restore();
			}
			if ((mode == MODE_LEVEL2_SMALL) || (mode == MODE_LEVEL2)) {
				switch (level2kind) {
				case KIND_DDE:
					if (dataDDE != null) {
						oldY2 = getY3(dataDDE[i][0]);
						BaseFuction.mPaint4
								.setColor((dataDDE[i][1] >= 0) ? 0xffff0000
										: 0xff52ffff);
						BaseFuction.drawLine(x + x1, getY3(0), x + x1,
								getY3(dataDDE[i][1]), canvas);
					}
					break;
				case KIND_TRADEVOL:
					if (tradeVol != null) {
						int tradeVolY = getY3TradeVol(tradeVol[i]);
						BaseFuction.mPaint4
								.setColor((tradeVol[i] >= 0) ? 0xffff0000 : 0xff52ffff);
						BaseFuction.drawLine(x + x1, getY3TradeVol(0), x + x1,
								tradeVolY, canvas);
					}
					break;
				// Buy and sell are drawn as polylines from the previous point, and their y values
				// are carried in oldY2 and the local y3.
				case KIND_BUYSELLVOL:
					if ((buysellVol != null)) {
						int buyY = getY3Buysell(buysellVol[i][0]);
						BaseFuction.mPaint4.setColor(0xffff0000);
						BaseFuction.drawLine(x + oldPriceX, oldY2, x + x1, buyY,
								canvas);
						int sellY = getY3Buysell(buysellVol[i][1]);
						BaseFuction.mPaint4.setColor(Color.GREEN);
						BaseFuction.drawLine(x + oldPriceX, y3, x + x1, sellY, canvas);
						oldY2 = buyY;
						y3 = sellY;
					}
					break;
				}
			}
			oldPriceX = x1;
		}
		// These settings stay on the shared mPaint4 after this method returns.
		BaseFuction.mPaint4.setAntiAlias(true);
		BaseFuction.mPaint4.setStyle(Paint.Style.STROKE);
		BaseFuction.mPaint4.setColor(Color.WHITE);
		canvas.drawPath(pricePath, BaseFuction.mPaint4);

		BaseFuction.mPaint4.setColor(0xffc0c000);
		canvas.drawPath(avgPath, BaseFuction.mPaint4);
	}

	/**
	 * Draws the cross-hair through the selected row: a vertical line through all areas and a
	 * horizontal line at its price.
	 */
	private void paintMoveLine(Canvas canvas) {
		if (delayTime <= 0)
			return;
		if (index == -1)
			return;
		if (data[index] == null) {
			return;
		}
		canvas.save();
		BaseFuction.setClip(x, y, width, height, canvas);

		// Uses the full w0, while paintMinute uses w0 - 2, so the line can sit up to 2 px to the
		// right of the plotted point.
		int x1 = x0 + w0 * index / data.length;
		BaseFuction.drawLine(x + x1, y + y1 + 2, x1 + x, y + y2 + h2 - 1
				+ h3 + Drawer.NUMBER_HEIGHT, 0xffb96b00, canvas);

		int y1 = getY1(data[index][1] - min1, max1 - min1);
		BaseFuction
				.drawLine(x + 1, y + y1 + 2, x + width - 2, y + y1 + 2, 0xffb96b00,
						canvas);
		canvas.restore();
	}

	private void paintScale(Canvas canvas) {
		paintY2(canvas, max2, Color.YELLOW);
		// In the small layouts the price labels are hidden while the detail box is showing.
		if (delayTime <= 0 || ((mode != MODE_SMALL) && (mode != MODE_LEVEL2_SMALL) && (mode != MODE_FUTURE_SMALL))) {
			paintY1(canvas, max1, min1, decLen, true);
		}
	}

	/**
	 * alt bit 0x8 right-aligns and 0x1 centres horizontally; 0x20 lifts the text one number height
	 * and 0x2 half a height. The 4 | 16 that callers pass matches none of them, so the text is
	 * drawn left-aligned at x with its baseline at y + 12.
	 */
	public static void paintWords(Canvas canvas, String text, int x,
			int y, int alt) {
		int wordsWidth = BaseFuction.stringWidth2(text);
		if ((alt & 0x8) != 0) {
			x -= wordsWidth;
		} else if ((alt & 0x1) != 0) {
			x -= wordsWidth / 2;
		}
		if ((alt & 0x20) != 0) {
			y -= Drawer.NUMBER_HEIGHT;
		} else if ((alt & 0x2) != 0) {
			y -= Drawer.NUMBER_HEIGHT / 2;
		}
		if (text == null) {
			text = "--";
		}
		paint.setTextSize(Drawer.NUMBER_WIDTH);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(text, x, y + 12, paint);
	}

	/**
	 * Five labels from max down to min at quarter steps, skipping negative prices. Example: max
	 * 1040, min 960 give 1040, 1020, 1000, 980, 960.
	 */
	private void paintY1(Canvas canvas, int max, int min, int decLen,
			boolean isColorJudge) {

		for (int i = 0; i < 5; i++) {
			int price = max - (max - min) * i / 4;
			if (price < 0) {
				continue;
			}
			int priceY = 2 + y1 + (h1 - Drawer.NUMBER_HEIGHT - 4)
					* i / 4;
			String price_str = Drawer.format(price, decLen);
			// For stockType 0 the decimal part and the point are cut. Example: decLen 2 turns
			// "3012.45" into "3012".
			if (stockType == 0) {
				price_str = price_str.substring(0, price_str.length() - decLen
						- 1);
			}
			if (isColorJudge) {
				// With colour judging on, the top two rows share one colour, the middle row is
				// white and the bottom two are green.
				BaseFuction.mPaint2.setColor((i < 2) ? 0xffff0000
						: (i == 2 ? Color.WHITE : Color.GREEN));
			} else {
				BaseFuction.mPaint2.setColor(0xffff0000);
			}
			if ((mode == MODE_NORMAl) || (mode == MODE_LEVEL2)
					|| (mode == MODE_FUTURE)) {
				Drawer.drawNumber(canvas, price_str, x + x0 - 3, priceY
						+ y, 8 | 16);
			} else {
				// Title mode draws no labels; small layouts put them at the right inside edge
				// while bAm holds, otherwise at the left.
				if ((mode != MODE_SMALL) && (mode != MODE_LEVEL2_SMALL) && (mode != MODE_FUTURE_SMALL))
					continue;
				if (bAm)
					Drawer.drawNumber(canvas, price_str, x + x0 + w0 - 3,
							priceY + y, 8 | 16);
				else
					Drawer.drawNumber(canvas, price_str, x + x0 + 2,
							priceY + y, 4 | 16);
			}
		}
	}

	/**
	 * Two volume labels, max and max / 2, starting at the top of the volume area.
	 */
	private void paintY2(Canvas canvas, int max, int color) {
		BaseFuction.mPaint2.setColor(color);
		for (int i = 0; i < 2; i++) {
			int y3 = y2 + 2 + (h2 - Drawer.NUMBER_HEIGHT) * i / 2;
			String string = String.valueOf((max * (2 - i)) / 2);
			// For stockType 0, values of 7 or more digits are shortened with a unit suffix.
			// Example: 25000000 becomes "2500" plus Globe.sTenHundred.
			if (stockType == 0 && string.length() >= 7) {
				int len = string.length();
				if (len < 10) {
					String strOne = StringToBill(string);
					string = strOne + Globe.sTenHundred;
				} else {
					String strOne = StringToBill(string);
					string = strOne + Globe.sHundredMillion;
				}
			}

			if ((mode == MODE_NORMAl) || (mode == MODE_LEVEL2)
					|| (mode == MODE_FUTURE)) {
				Drawer.drawNumber(canvas, string, x + x0 - 3, y3
						+ y, 8 | 16);
			} else {
				if ((mode != MODE_SMALL) && (mode != MODE_LEVEL2_SMALL) && (mode != MODE_FUTURE_SMALL))
					continue;
				if (bAm)
					Drawer.drawNumber(canvas, string, x + x0 + w0 - 3,
							y3 + y, 8 | 16);
				else
					Drawer.drawNumber(canvas, string, x + x0 + 2,
							y3 + y, 4 | 16);
			}
		}
	}

	/**
	 * Shows the maximum at the top and the minimum at the bottom of the third area, only in the
	 * large layouts.
	 */
	private void paintY3(Canvas canvas) {
		String string1 = "";
		String string2 = "";

		BaseFuction.mPaint2.setColor(0xffff0000);
		switch (level2kind) {
		case KIND_DDE: // DDX的最大值和最小值
			string1 = Drawer.formatPrice(maxDDE, 3);
			string2 = Drawer
					.formatPrice(minDDE, 3);
			break;
		case KIND_TRADEVOL:
			string1 = tradeMax+"";
			string2 = tradeMin+"";
			break;
		case KIND_BUYSELLVOL:
			string1 = String.valueOf(buysellMax);
			string2 = String.valueOf(buysellMin);
			break;
		}
		if ((mode == MODE_NORMAl) || (mode == MODE_LEVEL2)
				|| (mode == MODE_FUTURE)) {
			Drawer.drawNumber(canvas, string1, x + x0 - 3, y3 + 2
					- Drawer.NUMBER_HEIGHT, 8 | 16);
			Drawer.drawNumber(canvas, string2, x + x0 - 3, y3 + h3 - 2, 8 | 32);
		}
	}

	/**
	 * Sets the title widths for a layout with only a chart button; positionInit later rebuilds
	 * recBtn4 from these same percentages of Globe.arg0.
	 */
	public void addKlineButton(){
		ww1 = Globe.arg0 * 275 / 100;
		ww2 = Globe.arg0 * 45 / 100;
		ww3 = 0;
		ww4 = (Globe.arg0 * 230 / 100 >> 1) - 4
				- (Globe.img_leftArrow.getWidth() << 1);
		ww5 = ww1 - (Globe.arg0 * 230 / 100 >> 1);
		int top = y;
		int bottom = y1;
		recBtn4 = new Rectangle(x + ww1, top, ww2, bottom);
	}
	/**
	 * A non-null recBtn3 makes positionInit lay out both buttons, recBtn3 then recBtn4, so call
	 * this before setRect or setMode.
	 */
	public void addL2Button() {
		ww1 = Globe.arg0 * 230 / 100;
		ww2 = Globe.arg0 * 45 / 100;
		ww3 = Globe.arg0 * 45 / 100;
		ww4 = (ww1 >> 1) - 4
				- (Globe.img_leftArrow.getWidth() << 1);
		ww5 = ww1 >> 1;

		int top = y;
		int bottom = y1;
		recBtn3 = new Rectangle(x + ww1, top, ww3, bottom);
	}

	@Override
	public void cleanUp() {
		tip = null;
	}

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
	 * Times are encoded as HHMM. Example: 1130 gives hour 11 and minute 30.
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

	public int getMinuteDataLen() {

		return data == null ? 0 : data.length;
	}

	public int getMode() {
		return mode;
	}

	public int getPosition() {
		return position;
	}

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
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		BaseFuction.mPaint.setTextSize(Globe.gameFontHeight);

		canvas.save();
		if (mode == MODE_NORMAl) {
			BaseFuction.setClip(x, y - 15, width + 20, height + 15, canvas);
		}else if(mode == MODE_LEVEL2_SMALL){
			BaseFuction.setClip(x,
					y - Globe.rec_subMenu02.getHeight(),
					Globe.fullScreenWidth, height+Globe.rec_subMenu02.getHeight(), canvas);
		} else {
			BaseFuction.setClip(x, y, Globe.fullScreenWidth, height, canvas);// 防止画面越界
		}
		if (mode == MODE_TITLE) {
			paintDate(canvas);
			return;
		}

		if ((mode == MODE_NORMAl) || (mode == MODE_LEVEL2)
				|| (mode == MODE_FUTURE)) {
			paintFrame(canvas);
			paintLandmine(canvas);
			paintDate(canvas);
			if (length == 0)
				return;
			// The scale must be recomputed before paintMinute, because getY1 and getY2 read max1,
			// min1 and max2.
			getMaxMinData();
			paintMinute(canvas);
			paintScale(canvas);
			paintLevel2Scale(canvas);
			paintMoveLine(canvas);
			paintDetailMsg(canvas);
		}else if (mode == MODE_SMALL || mode == MODE_LEVEL2_SMALL
				|| mode == MODE_FUTURE_SMALL) {
			paintFrame(canvas);
			paintLandmine(canvas);
			paintDate(canvas);
			if (length == 0)
				return;
			// Data at the middle row means the afternoon has started, so small-layout scale labels
			// move to the left.
			if (data[data.length>>1] != null) {
				bAm = false;
			}

			getMaxMinData();
			paintMinute(canvas);
			paintScale(canvas);
			paintLevel2Scale(canvas);
			paintMoveLine(canvas);
			paintDetailMsgSmall(canvas);
		}

		// 提示界面
		if (application.orientation == 0 && delayTime2 > 0 && Globe.isShownMinTip){
			int w = tip.getWidth();
			int h = tip.getHeight();
			int x = (Globe.fullScreenWidth - w) >> 1;
			int y = this.y + this.y1 + (this.height - this.y1 - h >> 1);
			canvas.save();
			BaseFuction.setClip(x, y, w, h, canvas);
			BaseFuction.drawBitmap(tip, x, y, canvas);
			canvas.restore();
			delayTime2--;
			if(delayTime2 <= 0){
				Globe.isShownMinTip = false;
			}
		}
		canvas.restore();
	}

	@Override
	public void onPointerDragged(int x, int y) {
		mIsPointReleased = false;
		if (mode == MODE_TITLE) {
			return;
		}
		if (recMinute.contains(x, y)) {
			// Maps the touch x to a row. Large layouts use x0 as origin and small ones the
			// control's x. Example: w1 400, 241 rows, x - x1 = 200 give row 120. setIndex clamps
			// the upper end.
			int index = (x - x1) * data.length / w1;
			index = index >= 0 ? index : 0;
			setIndex(index);
		}
	}

	@Override
	public void onPointerPressed(int x, int y) {
		mIsPointReleased = false;
		if (mode == MODE_TITLE) {
			// In title mode only the arrows react; the left arrow passes 1 and the right passes 0
			// to goToNextStock.
			if (recStockLeft != null && recStockLeft.contains(x, y)) {
				((MinuteScreen) application).goToNextStock(1);
			} else if (recStockRight != null && recStockRight.contains(x, y)) {
				((MinuteScreen) application).goToNextStock(0);
			}
			return;
		}
		// Presses on the title buttons are ignored here.
		if (((recBtn3 != null && recBtn3.contains(x, y)) || (recBtn4 != null && recBtn4
				.contains(x, y)))) {
			return;
		}
		if (recStockLeft != null && recStockLeft.contains(x, y)) {
			((MinuteScreen) application).goToNextStock(1);
		} else if (recStockRight != null && recStockRight.contains(x, y)) {
			((MinuteScreen) application).goToNextStock(0);
		} else if (recStar != null && recStar.contains(x, y)) {
			// A tap on the info marker triggers action 18 through WindowsManager.
			mInstance.doActionWidth(18);
		} else if (mode == MODE_LEVEL2_SMALL && recLv2 != null
				&& recLv2.contains(x, y)) {
			level2kind = (level2kind + 1) % 3;
		} else if (recMinute.contains(x, y)) {
			int index = (x - x1) * data.length / w1;
			index = index < 0 ? 0 : index;
			setIndex(index);
		}
	}

	@Override
	public void onPointerReleased(int x, int y) {
		mIsPointReleased = true;
	}

	@Override
	public void onPressed(int keyCode) {
		if (mode == MODE_TITLE) {
			return;
		}
		pressKeyCode = keyCode;
		switch (pressKeyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// From -1, both keys select row 0; moving right past the end is clamped by setIndex.
			int index = this.index - 1;
			index = index < 0 ? 0 : index;
			setIndex(index);
			return;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			setIndex(this.index + 1);
			return;
		}
	}

	@Override
	public void onReleased(int keyCode) {
		pressKeyCode = 0;
	}

	/**
	 * Computes the layout for the current mode and rect. For MODE_LEVEL2 layouts the price area
	 * takes half of the height below the title plus 2, volume half of that, then a label row and
	 * the third area. Example: height 500, y1 60 give h1 219, y2 280, h2 109.
	 */
	public void positionInit() {
		this.isRefresh = true;
		int top;
		int top2;
		if (mode == MODE_NORMAl || mode == MODE_LEVEL2 || mode == MODE_FUTURE) {
			// Large layouts use 36% of Globe.arg2 for the title height.
			y1 = Globe.arg2 * 36 / 100;

			x0 = Drawer.NUMBER_WIDTH * 5;
			w0 = width - x0;
			w1 = w0;
			x1 = x0;
			if ((mode == MODE_NORMAl) || (mode == MODE_FUTURE)) {
				h1 = (2 * (height - y1 - 5) / 3);
				y2 = y1 + h1 + 1;
				h2 = height - (y2) - 1;
				recMinute = new Rectangle(x + x0, y + y1, w0, y2 + h2 - y1);
				recLv2 = null;
			} else {
				h1 = (1 * (height - y1 - 5) / 2) + 2;
				y2 = y1 + h1 + 1;// 交易量所在的y坐标
				h2 = h1 / 2;
				// y3 is absolute because it includes y, unlike y1 and y2; painters add y only to
				// the latter.
				y3 = y + (y1 + h1 + h2 + 1) + Drawer.NUMBER_HEIGHT;// Level2指标y坐标
				h3 = height - (y2) - h2 - Drawer.NUMBER_HEIGHT;
				recMinute = new Rectangle(x + x0, y + y1, w0, y3 + h3 - y1);
				recLv2 = new Rectangle(x + x0, y3, w0, h3);
			}

			int rwN = Globe.arg0 * 230 / 100;
			ww3 = Globe.arg0 * 45 / 100;
			ww4 = (rwN >> 1) - 4 - (Globe.img_leftArrow.getWidth() << 1);
			ww5 = rwN >> 1;

			recStockLeft = new Rectangle(x + 2, y, Globe.img_leftArrow
					.getWidth(), y1);
			recStockRight = new Rectangle(x + 2
					+ Globe.img_leftArrow.getWidth() + ww4,
					y, Globe.img_rightArrow.getWidth(), y1);
		} else if (mode == MODE_TITLE) {
			top = y;
			recStockLeft = new Rectangle(x + ww1 + 4, top, Globe.img_leftArrow
					.getWidth(), y1);
			recStockRight = new Rectangle(x + ww1 + ww2 - 4
					- Globe.img_rightArrow.getWidth(), top,
					Globe.img_rightArrow.getWidth(), y1);
		} else if (mode == MODE_SMALL || mode == MODE_LEVEL2_SMALL
				|| mode == MODE_FUTURE_SMALL) {
			y1 = Globe.MK_Height;

			x0 = 2;
			w0 = width - x0;
			w1 = w0;
			// Small layouts map touches from the control's left edge, not from x0.
			x1 = x;
			if ((mode == MODE_SMALL) || (mode == MODE_FUTURE_SMALL)) {
				h1 = (2 * (height - y1 - 5) / 3);
				y2 = y1 + h1 + 1;
				h2 = height - (y2) - 1;
				recMinute = new Rectangle(x1, y + y1, width, y2 + h2 - y1);
				recLv2 = null;
			} else {
				h1 = (1 * (height - y1 - 5) / 2) + 2;
				y2 = y1 + h1 + 1;
				h2 = h1 / 2;
				y3 = y + (y1 + h1 + h2 + 1) + Drawer.NUMBER_HEIGHT;
				h3 = height - (y2) - h2 - Drawer.NUMBER_HEIGHT;
				recMinute = new Rectangle(x + x0, y + y1, w0, y3 + h3 - y1);
				recLv2 = new Rectangle(x + x0, y3, w0, h3);
				h4 = (height - y1 - 5) * 2 / 3;
			}

			ww1 = Globe.arg0 * 120 / 100;
			ww2 = Globe.arg0 * 200 / 100;

			top2 = y;
			if (mode == MODE_LEVEL2_SMALL) {
				top2 = y - Globe.rec_subMenu02.getHeight();
			}
			recStockLeft = new Rectangle(x + ww1 + 4, top2, Globe.img_leftArrow
					.getWidth(), y1);
			recStockRight = new Rectangle(x + ww1 + ww2 - 4
					- Globe.img_rightArrow.getWidth(), top2,
					Globe.img_rightArrow.getWidth(), y1);
			recBtn3 = null;
			recBtn4 = null;
		}
		// Button widths depend on which button rectangles exist: both, only recBtn4, or none.
		if (recBtn3 != null) {
			ww1 = Globe.arg0 * 230 / 100;
			ww2 = Globe.arg0 * 45 / 100;
			ww3 = Globe.arg0 * 45 / 100;
			ww4 = (ww1 >> 1) - 4 - (Globe.img_leftArrow.getWidth() << 1);
			ww5 = ww1 >> 1;
			int left = x + ww1;
			recBtn3 = new Rectangle(left, y, ww2, y1);
			recBtn4 = new Rectangle(left + ww2, y, ww3, y1);
		} else if (recBtn4 != null) {
			ww1 = Globe.arg0 * 275 / 100;
			ww2 = Globe.arg0 * 45 / 100;
			ww3 = 0;
			int rwN = Globe.arg0 * 230 / 100;
			ww4 = (rwN >> 1) - 4 - (Globe.img_leftArrow.getWidth() << 1);
			ww5 = ww1 - (rwN >> 1);
			recBtn4 = new Rectangle(x + ww1, y, ww2, y1);
		} else {
			ww1 = Globe.arg0 * 120 / 100;
			ww2 = Globe.arg0 * 200 / 100;
		}
		top = y;
		if (mode == MODE_LEVEL2_SMALL) {
			top = y - Globe.rec_subMenu02.getHeight();
		}
		// Only the stacked orientation-0 title uses the coloured price boxes, which are sized to
		// width ww1.
		if (application.orientation == 0) {
			Globe.drawable_gray.setBounds(x, top + 1, x + ww1, y1 + top - 2);
			Globe.drawable_green.setBounds(x, top + 1, x + ww1, y1 + top - 2);
			Globe.drawable_red.setBounds(x, top + 1, x + ww1, y1 + top - 2);
		}
		Globe.drawable_Titlebg_Minute.setBounds(x, top, Globe.fullScreenWidth,
				y1 + top);
	}

	public int realDataLen() {
		return realLen;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setBigModeColor(int maxColor, int minColor, int kcolor,
			int gongjiColor) {
		bigModeColor = new int[4];
		bigModeColor[0] = maxColor;
		bigModeColor[1] = minColor;
		bigModeColor[2] = kcolor;
		bigModeColor[3] = gongjiColor;
	}

	public void setBigModeData(String maxData, String minData, String kData,
			String pbData) {
		bigModeData = new String[4];
		bigModeData[0] = maxData;
		bigModeData[1] = minData;
		bigModeData[2] = kData;
		bigModeData[3] = pbData;
	}

	public void setClosePrice(int closePrice) {
		this.closePrice = closePrice;
	}

	/**
	 * Reads a short count and then buy and sell int pairs. The running max and min are never
	 * reset, and the max starts from 0. The first packet ever seeds the min from its first pair.
	 * Later packets are copied in at `offset`.
	 */
	public void setDataBuySellVol(byte[] buf) {
		StructResponse response = new StructResponse(buf);
		int lenOfAll = response.readShort();
		int[][] vol = new int[lenOfAll][2];
		for (int i = 0; i < vol.length; i++) {
			int data1 = response.readInt();
			int data2 = response.readInt();
			vol[i][0] = data1;
			vol[i][1] = data2;
			buysellMax = Math.max(buysellMax, vol[i][0]);
			buysellMax = Math.max(buysellMax, vol[i][1]);
			if (i == 0 && buysellVol == null) {
				buysellMin = Math.min(vol[i][0], vol[i][1]);
			} else {
				buysellMin = Math.min(buysellMin, vol[i][0]);
				buysellMin = Math.min(buysellMin, vol[i][1]);
			}
		}
		int len = vol.length;
		if (len > 0) {
			if (buysellVol == null) {
				buysellVol = new int[241][2];
				System.arraycopy(vol, 0, buysellVol, 0, len);
			} else {
				System.arraycopy(vol, 0, buysellVol, offset, len);
			}
		}
	}

	/**
	 * Only cumulative DDX is read into column 0. Column 1 is the change from the previous point.
	 * maxDDE and minDDE start at 0, so the range always includes 0.
	 */
	public void setDataDDX(byte[] data) {
		StructResponse response = new StructResponse(data);
		int lenOfAll = response.readShort();
		int[][] dde = new int[lenOfAll][2];
		for (int i = 0; i < dde.length; i++) {
			dde[i][0] = response.readShortWithSign();
		}
		int len = dde.length;
		// Changes are recomputed from the first row of the new packet, which is row 1 on the first
		// packet; row 0's change stays 0.
		int start = dataDDE == null ? 0 : offset;
		if (len > 0) {
			if (dataDDE == null) {
				dataDDE = new int[241][2];
				System.arraycopy(dde, 0, dataDDE, 0, len);
			} else {
				System.arraycopy(dde, 0, dataDDE, offset, len);
			}
		}
		// Example: a stored total of 10 at row 49 and a packet at offset 50 starting with 13 give
		// a change of 3 at row 50.
		for (int i = start > 0 ? start : 1; i < start + dde.length; i++) {
			dataDDE[i][1] = dataDDE[i][0] - dataDDE[i - 1][0];
			maxDDE = Math.max(maxDDE, dataDDE[i][1]);
			minDDE = Math.min(minDDE, dataDDE[i][1]);
		}
	}

	/**
	 * The first non-empty array replaces the data; later arrays are merged at `offset`, and the
	 * array grows when needed. Example: length 100, offset 98, 5 new values give length 103.
	 */
	public void setDataIndexUpDown(int[] data) {
		if ((indexUpDown_data == null) || indexUpDown_data.length == 0) {
			indexUpDown_data = data;
		} else if ((data != null) && (data.length > 0)) {
			int[] newData = new int[Math.max(indexUpDown_data.length, offset + data.length)];
			System.arraycopy(indexUpDown_data, 0, newData, 0, indexUpDown_data.length);
			System.arraycopy(data, 0, newData, offset, data.length);
			indexUpDown_data = newData;
		}
	}

	/**
	 * Resetting length to 0 makes the next setData_New treat its packet as the first.
	 */
	public void setDataLen(int setLen) {
		data = new int[setLen][];
		volumes = new int[setLen];
		length = 0;
	}

	/**
	 * Reads a short count and then signed values; the running max and min start from 0 and are
	 * kept across packets.
	 */
	public void setDataTradeVol(byte[] buf) {
		StructResponse response = new StructResponse(buf);
		int lenOfAll = response.readShort();
		int[] vol = new int[lenOfAll];
		for (int i = 0; i < vol.length; i++) {
			vol[i] = response.readSpecialSignInt();
			tradeMax = Math.max(tradeMax, vol[i]);
			tradeMin = Math.min(tradeMin, vol[i]);
		}
		int len = vol.length;
		if (len > 0) {
			if (tradeVol == null) {
				tradeVol = new int[241];
				System.arraycopy(vol, 0, tradeVol, 0, len);
			} else {
				System.arraycopy(vol, 0, tradeVol, offset, len);
			}
		}
	}

	public void setData_New(byte[] buf, byte decLen) {
		try {
			StructResponse response = new StructResponse(buf);
			this.decLen = decLen;
			// The header is a detail tag, two ignored bytes, then position and the row count.
			this.detail_tag = response.readByte();

			response.readByte();
			response.readByte();

			position = response.readShort();
			realLen = response.readShort();
			Globe.point = position;
			// Computes the row count from the trading sessions. Example: 0930-1130 and 1300-1500
			// with span 1 give 240 minutes, so totalPoint is 241; data is reallocated only when
			// that count changes.
			if (Globe.zipSign == 2) {
				int span = response.readByte();
				int bizcount = response.readShort();
				int period = 0;
				for (int i = 0; i < bizcount; i++) {
					int bizstart = response.readShort();
					int bizend = response.readShort();

					int hstart = getHour(bizstart);
					int hend = getHour(bizend);
					int mstart = getMin(bizstart);
					int mend = getMin(bizend);

					int _period = 0;
					// A session whose end hour is below its start hour crosses midnight. Example:
					// 2100 to 0230 gives 60 + 120 + 30 + 120 = 330 minutes.
					if (hstart <= hend) {
						_period = 60 * (hend - hstart) + (mend - mstart);
					} else {
						// 跨越零点的交易时段
						_period = 60 - mstart + 60 * (23 - hstart) + mend + 60 * hend;
					}
					period += _period / span;
				}
				if (period < 0) {
					period = 241;
				}
				totalPoint = period + 1;
				if (data == null || data.length != totalPoint) {
					setDataLen(totalPoint);
				}
			}
			if (realLen == 0) {
			}
			int[][] value = null;
			if (detail_tag == 1) { // 期货
				value = new int[realLen][5];
			} else { // 股票，指数
				value = new int[realLen][4];
			}
			for (int i = 0; i < value.length; i++) {
				// Rows are read as time, price, volume, then average, so volume lands in column 3
				// and average in column 2.
				value[i][0] = response.readInt();// cur time
				value[i][1] = response.readInt();//price
				value[i][3] = response.readInt(); // vol
				value[i][2] = response.readInt();// average

				if (detail_tag == 1) {
					value[i][4] = response.readInt(); // open interest
				}

				// On a later packet the volumes are stored at offset once it is found below.
				if (length == 0) {
					volumes[i] = value[i][3];
				}
			}

			int len = value.length;
			if (len > 0) {
				// The first packet fills from row 0 and returns.
				if (length == 0) {
					System.arraycopy(value, 0, data, 0, len);
					length = len;
					checkPriceNull();
					return;
				}
				// A later packet overwrites from the last row whose time equals its first time, or
				// appends at `length` if none matches. Example: length 120, a 3-row packet
				// starting at row 119's time give offset 119 and length 122.
				int startTime = value[0][0];
				offset = length;
				for (int i = length - 1; i >= 0; i--) {
					if (data[i][0] == startTime) {
						offset = i;
						break;
					}
				}
				System.arraycopy(value, 0, data, offset, len);
				for (int i = 0; i < len; i++) {
					volumes[offset + i] = value[i][3];
				}
				length = offset + len;
				checkPriceNull();
			}
		} catch (Exception e) {
		}
	}

	public void setFutureStaticData(int[] ks) {
		iFutureStaticData = ks;
	}

	/**
	 * Clamps to the last filled row; a negative index hides the cross-hair by zeroing delayTime.
	 */
	public void setIndex(int index) {
		if (length == 0) {
			return;
		}
		index = index >= length - 1 ? (length - 1) : index;
		this.index = index;
		if (index >= 0) {
			delayTime = 30;
		} else {
			delayTime = 0;
		}
	}

	public void setInfoTime(int time) {
		this.infoTime = time;
	}

	public void setLatestPrice(int latestPrice) {
		this.latestPrice = latestPrice;

	}

	public void setLevel2Kind(int kind) {
		level2kind = kind;
	}

	public void setMaxMin(int zg, int zd) {
		this.zg = zg;
		this.zd = zd;
	}

	/**
	 * positionInit uses the current rect, so setRect should come first.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		positionInit();
	}

	public void setName(String code, String name) {
		stockCode = code;
		stockName = name;
	}

	public void setPrice(int price) {
		mPrice = price;
	}

	@Override
	public void setRect(Rectangle rec) {
		super.setRect(rec);
		positionInit();
	}

	public void setStockType(int stockType) {
		this.stockType = stockType;
	}
}
