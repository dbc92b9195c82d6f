/*
 * Draws a two-day minute chart: the left half of the plot shows the rows in data and the right
 * half the rows in todayData, each with a price curve, an average curve and volume bars, plus a
 * third panel for a level-2 series in the level-2 modes. Binary packets are parsed by setData_New
 * and the setDataDDX, setDataTradeVol and setDataBuySellVol methods into row arrays that the paint
 * methods read. positionInit turns the control's rectangle and mode into panel offsets and hit
 * rectangles, so it runs (through setRect or setMode) before drawing or touch handling. onDraw
 * recomputes the value ranges in getMaxMinData on every frame, then paints the frame, curves,
 * scales and, while delayTime is positive, a crosshair and detail box for the selected point.
 * Touch and D-pad input pick the selected point through setIndex, which also reports the selected
 * price to the host screen.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.silver.SilverMinuteScreen;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.MinuteScreen;
import com.obravan.dazhihui.R;

import java.math.BigDecimal;

public class SilverTwoDaysMinuteCtrl extends Control {
	/**
	 * Values for level2kind; they choose which level-2 series paintMinute draws and
	 * paintLevel2Scale labels, and a tap on recLv2 in mode 3 cycles through them in order 0, 1, 2,
	 * 0.
	 */
	public static final int KIND_DDE = 0;
	public static final int KIND_TRADEVOL = 1;
	public static final int KIND_BUYSELLVOL = 2;
	/**
	 * Layout modes; several places compare mode with the literal 3, which is MODE_LEVEL2_SMALL.
	 */
	public static final int MODE_NORMAl = 0;
	public static final int MODE_SMALL = 1;
	public static final int MODE_LEVEL2 = 2;
	public static final int MODE_LEVEL2_SMALL = 3;
	public static final int MODE_FUTURE = 4;
	public static final int MODE_FUTURE_SMALL = 5;
	public static final int MODE_TITLE = 6;
	/**
	 * When true, index refers to a row of todayData in the right half; when false, to a row of
	 * data in the left half.
	 */
	boolean isTodaySelected = false;//是否当日时间线.
	/**
	 * Each row is {time, price, average, volume, extra}; setData_New stores the field flagged 0x04
	 * in column 2 and the field flagged 0x02 in column 3.
	 */
	private int[][] data;//分时数据
	/**
	 * May hold more slots than filled rows; todayDataLength counts the rows that came from the
	 * packet.
	 */
	private int[][] todayData; //当日时间线数据
	private int todayDataLength;
	public int totalPoint = 241; // 总点数
	/**
	 * -1 means nothing is selected; setIndex clamps it to the last filled row.
	 */
	private int index = -1;//选中点索引
	/**
	 * Destination start used when a later level-2 packet is copied into an existing series array.
	 */
	private int offset = 0;
	private int position = 0;
	private int realLen;
	private byte decLen;// 数据的小数点位数
	private int closePrice;// 收盘价(为了计算涨跌值)
	/**
	 * When non-zero, the header shows this price instead of the last row of data.
	 */
	private int mPrice;// 最新的成交价格
	private int amount;// 现手
	private int zd;
	private int zg;
	/**
	 * paintMinute moves the marker rectangle recStar only when these two differ or a layout
	 * refresh is pending.
	 */
	private int infoTimeOld = 0;// 信息标志时间
	private int infoTime = 0;// 信息标志时间
	private int space;
	private int detail_tag;
	private int stockType;
	/**
	 * The countdowns in delayTime only advance while this is true, so the crosshair stays visible
	 * as long as the pointer is held down.
	 */
	private boolean mIsPointReleased;
	private WindowsManager mInstance;
	private Resources mResources;
	/**
	 * Set to 30 by a selection; the crosshair and detail box are drawn only while it is above
	 * zero.
	 */
	private int delayTime = 0;
	private int delayTime2 = 0;
	Bitmap bg = null;
	private Rectangle recLv2;
	private Rectangle recMinute;
	private Rectangle recStar;
	public Rectangle recStockLeft;
	public Rectangle recStockRight;
	public Rectangle recBtn3;
	public Rectangle recBtn4;
	private int[][] dataDDE = null;
	private int maxDDE = 0;
	private int minDDE = 0;
	/**
	 * Number of rows of data in use, taken from the last type-1 packet.
	 */
	private int length = 0;//曲线长度
	/**
	 * max1 and min1 bound the price axis and max2 the volume axis; getMaxMinData rewrites them on
	 * each frame.
	 */
	private int max1 = 0, min1 = 0, max2 = 0, min2 = 0;
	private String[] labels = null;
	/**
	 * texts and colors are parallel arrays with one slot per detail row; the detail painters
	 * overwrite them for the selected point.
	 */
	private String[] texts = { "", "", "", "", "", "", "" };
	private int[] colors = { 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000,
			0xFF000000, 0xFF000000, 0xFF000000 };
	Path pricePath;
	Path avgPath;
	private int[] volumes;
	private int[] tradeVol = null;
	private int tradeMax = 0;
	private int tradeMin = 0;
	private int[][] buysellVol = null;
	private int buysellMax = 0;
	private int buysellMin = 0;
	private int[] indexUpDown_data = null;
	private int mode = 1;//界面模式
	private int level2kind = 1;// level2类型
	/**
	 * x0 is the left margin reserved for scale labels and w0 the plot width; x1 and w1 are copies
	 * used to map touch x to an index.
	 */
	private int x0, w0, w1, x1;
	/**
	 * y1 is the title height and y2 the top of the volume panel, both relative to this.y, while y3
	 * (level-2 panel top) already includes this.y.
	 */
	private int h1, h2, h3, h4;
	private int y1, y2, y3, y4;
	Canvas canvas;
	/**
	 * Becomes false once the middle slot of data is filled in a small mode, which moves the volume
	 * labels from the right side to the left side.
	 */
	private boolean bAm = true;//上下午标识
	private int moneyMode = 1;// 软件制式
	private boolean isRefresh = false;
	private Bitmap tip;
	/**
	 * Header column widths, all derived from Globe.arg0 by positionInit or the add*Button methods.
	 */
	private int ww1, ww2, ww3, ww4;
	private int ww5;
	private int[] iFutureStaticData;
	private int[] bigModeColor;
	private String[] bigModeData;
	private String stockCode, stockName;
	private String mStrMax = "";
	private String mStrMin = "";
	private String mStrMax2 = "";
	private String mStrMin2 = "";
	private String mBtnNameL2 = "";
	private String mBtnNameKline = "";
	private String mStrddx = "";
	private String mStrddy = "";
	private String mStrAccumulate = "";
	private String mStrBuyOrders = "";
	private String mStrSellOrders = "";
	/**
	 * Maps an up/down value to an absolute y around the middle of the price panel, with 120
	 * reaching a quarter of the panel minus 2 pixels; for h1 = 200 the middle is 100 below y + y1,
	 * value 120 lands 48 pixels above it and value -60 lands 24 pixels below it.
	 */
	private int getY4(int value) {
		return y + y1 + (h1 >> 1) - (((h1 >> 2) - 2) * value / 120);
	}
	/**
	 * Static, so all instances share its size, alignment and color; paintWords and the detail box
	 * set these before each use.
	 */
	private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint p_hugetxt = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * **************Y轴*********************************************************
	 */
	private int getY1(int value, int max) {
		// Negative values clamp to the bottom and a zero max becomes 2 to avoid dividing by zero.
		// For h1 = 201 and max 100, value 50 gives tmp 100 and y1 + 101, value 100 gives y1 + 1,
		// value 0 gives y1 + 201. The result is relative to this.y, so callers add y + 2.
		if (value < 0)
			value = 0;
		if (max == 0)
			max = 2;
		int tmp = value * (h1 - 1) / max;
		return y1 + (h1 - tmp > 0 ? h1 - tmp : 0);
	}

	/**
	 * 获取Y坐标2
	 * 
	 * @param value
	 * @param max
	 * @return
	 */
	private int getY2(int value, int max) {
		// Volume scale with no clamping: for h2 = 101 and max 200, value 100 gives tmp 50 and y2 +
		// 52, value 0 gives y2 + h2 + 1, just under the panel.
		if (max == 0)
			max = 2;
		int tmp = value * (h2 - 1) / max;
		return y2 + h2 + 1 - tmp;
	}

	/**
	 * 获取Y坐标3
	 * 
	 * @param value
	 * @return
	 */
	private int getY3(int value) {
		// Places maxDDE at y3 and minDDE at y3 + h3. With maxDDE 30, minDDE -10 and h3 80 the
		// total is 40, so value 30 maps to y3, value 0 to y3 + 60 and value -10 to y3 + 80.
		int total = maxDDE + Math.abs(minDDE);
		if (total == 0)
			total = 1;
		value = value < 0 ? Math.abs(value) + maxDDE : maxDDE - value;
		return y3 + value * h3 / total;
	}

	/**
	 * 获取Y坐标3
	 * 
	 * @param value
	 * @return
	 */
	private int getY3TradeVol(int value) {
		// Same mapping as getY3 over tradeMax and tradeMin, inset 2 pixels at top and bottom.
		int total = tradeMax + Math.abs(tradeMin);
		if (total == 0)
			total = 1;
		value = value < 0 ? Math.abs(value) + tradeMax : tradeMax - value;
		return y3 + 2 + value * (h3 - 4) / total;
	}

	/**
	 * 获取Y坐标3
	 * 
	 * @param value
	 * @return
	 */
	private int getY3Buysell(int value) {
		// Linear scale with buysellMin at the bottom and buysellMax at the top; with min 100, max
		// 300 and h3 80, value 200 gives 100 * 80 / 200 = 40 and y3 + 40.
		int total = buysellMax - buysellMin;
		if (total == 0)
			total = 1;
		value = value - buysellMin;
		return y3 + h3 - value * h3 / total;
	}
	public SilverTwoDaysMinuteCtrl(Context context) {
		super(context);
		// The context must be the WindowsManager activity; it is kept for the marker tap action.
		mInstance = (WindowsManager) context;
		mResources = context.getResources();
		delayTime2 = 30;
		tip = BaseFuction.createBitmap(mResources, R.drawable.tip1,Globe.scale_h2 / Globe.scal, Globe.scale_h2 / Globe.scal);
		labels = mResources.getStringArray(R.array.minutectrl_label);
		mStrMax = mResources.getString(R.string.xianshou);
		mStrMin = mResources.getString(R.string.zongshou);
		mStrMax2 = mResources.getString(R.string.zuigao);
		mStrMin2 = mResources.getString(R.string.zuidi);
		mBtnNameKline = mResources.getString(R.string.kline);
		mBtnNameL2 = mResources.getString(R.string.l2index);
		mStrddx = mResources.getString(R.string.ddx);//大单线
		mStrddy = mResources.getString(R.string.danshucha);//单数差
		mStrAccumulate = mResources.getString(R.string.accumulate);//累积
		mStrBuyOrders = mResources.getString(R.string.buyorders);//买入委托
		mStrSellOrders = mResources.getString(R.string.sellorders);//卖出委托
	}


	/**
	 * Times are packed as HHMM, so 1435 gives minute 35 here and hour 14 in getHour.
	 */
	public int getMin(int time) {
		return time % 100;
	}

	public int getHour(int time) {
		return time / 100;
	}
	/**
	 * Draws the marker icon at recStar, which paintMinute places; nothing is drawn until a marker
	 * rectangle exists.
	 */
	private void paintLandmine(Canvas canvas) {

		if (recStar != null) {
			int x = recStar.x;
			int y = recStar.y;
			BaseFuction.drawBitmap(Globe.img_Landmine, x, y, canvas);
		}
	}
	/**
	 * Paints the title bar: price with arrow, change rate and change value, and stock name and
	 * code, with separate layouts for orientation 0 and for the other orientation.
	 */
	private void paintDate(Canvas canvas) {
		try {
			int price;//当前价
			// && binds tighter than ||, so a non-zero mPrice is used whatever the state of data;
			// otherwise the last filled row of data is used, and closePrice when neither exists.
			if (data != null && length <= data.length && data[0] != null || mPrice != 0) {
				if (mPrice != 0) {
					price = mPrice;
				} else {
					price = data[length - 1][1];
				}
			} else {
				price = closePrice;
			}
			int priceColor = Drawer.getColor3(price, closePrice);
			int top = y;
			// Mode 3 draws its title above the control, shifted up by the sub-menu height.
			if (mode == 3) {
				top = y - Globe.rec_subMenu02.getHeight();
				canvas.save();
				BaseFuction.setClip(x, top, Globe.fullScreenWidth, y1, canvas);
				Globe.drawable_Titlebg_Minute.draw(canvas);
			} else {
				canvas.save();
				BaseFuction.setClip(x, y, Globe.fullScreenWidth, y1, canvas);
				Globe.drawable_Titlebg_Minute.draw(canvas);
			}
			p_hugetxt.setColor(0xFFFFFFFF);
			p_hugetxt.setTextSize(Globe.gameFontHeight);
			String stringNewPrice = Drawer.formatPrice(price, decLen);
			String rate2 = Drawer.formatRate2(price, closePrice);
			String deltaDate = Drawer.formatDelta3(price, closePrice, decLen);
			int winDay = BaseFuction.stringWidthWithSize(rate2,Globe.stockPondFontSmall);
			int loseDay = BaseFuction.stringWidthWithSize(deltaDate,Globe.stockPondFontSmall);
			boolean isHK = false;
			// Codes starting with "HK" are never appended to the name.
			if (stockCode.startsWith("HK")) {
				isHK = true;
			}
			if (application.orientation == 0) {
				p_hugetxt.setFakeBoldText(true);//设置是否使用伪粗体文本
				p_hugetxt.setTypeface(Typeface.DEFAULT_BOLD);//字体样式BOLD
				// Chooses the gray, red or green backdrop by matching the color that
				// Drawer.getColor3 returned for the price against two fixed values.
				if (priceColor == 0xFF989898) {
					Globe.drawable_gray.draw(canvas);
				} else if (priceColor == 0xFFDD0000) {
					Globe.drawable_red.draw(canvas);
				} else {
					Globe.drawable_green.draw(canvas);
				}
				int image_w = Globe.img_upArrow.getWidth() + 6 + BaseFuction.stringWidthWithPaint(stringNewPrice, p_hugetxt);
				// Centers arrow plus price inside the first column: with ww1 230 and a combined
				// width of 130, pad is 50 on each side.
				int pad = (ww1 - image_w) / 2;
				if (price > closePrice) {
					BaseFuction.drawBitmap(Globe.img_upArrow, x + 3 + pad,top + 4 - (Globe.img_upArrow.getHeight() - Globe.gameFontHeight >> 1), canvas);
				} else if (price != closePrice) {
					BaseFuction.drawBitmap(Globe.img_downArrow, x + 3 + pad,top + 4 - (Globe.img_upArrow.getHeight() - Globe.gameFontHeight >> 1),canvas);
				}
				BaseFuction.drawStringWithP(stringNewPrice, x + 6 + Globe.img_downArrow.getWidth() + pad, top + 4,
						Align.LEFT, canvas, p_hugetxt);
				p_hugetxt.setTextSize(Globe.stockPondFontSmall);//涨跌
				p_hugetxt.setColor(0xFFFFFFFF);
				// Splits the width left after the rate and change strings into three equal gaps,
				// before, between and after them.
				int gap = (ww1 - winDay - loseDay) / 3;
				BaseFuction.drawStringWithP(rate2, x + 3 + gap, top + 4 + Globe.gameFontHeight + 8, Align.LEFT,canvas, p_hugetxt);
				BaseFuction.drawStringWithP(deltaDate, x + 3 + gap + (winDay + gap),top + 4 + Globe.gameFontHeight + 8, Align.LEFT, canvas, p_hugetxt);
				p_hugetxt.setFakeBoldText(false);
				p_hugetxt.setTypeface(Typeface.DEFAULT);//常规字体
				boolean isTwo = false;
				int yCor = y1 - Globe.img_leftArrow.getHeight() >> 1;
				int w = ww2 - Globe.img_leftArrow.getWidth() * 2;
				String strCode = Functions.getRealCode(stockCode);
				String strName = stockName;
				if (strName.endsWith("(")) {
					strName = strName.substring(0, strName.length() - 1);
				}
				if (isHK == false) {
					// Names over 5 characters are cut one character at a time until they fit w; if
					// any cut was made one more character is replaced by "..", and the code moves
					// to a second, smaller line.
					if (strName.length() > 5) {
						boolean branched = false;
						while (BaseFuction.stringWidthWithPaint(strName, p_hugetxt) > w) {
							strName = strName.substring(0, strName.length() - 1);
							branched = true;
						}
						if (branched) {
							String temp = strName.substring(0,strName.length() - 1);
							strName = temp + "..";
						}
						yCor = (y1 - Globe.img_leftArrow.getHeight()) / 3;
						strCode = "(" + strCode + ")";
						isTwo = true;
					} else {
						// Short names carry the code in parentheses on the same line.
						strName = strName + "(" + strCode + ")";
					}
				}
				int pad2 = (w - 8 - BaseFuction.stringWidthWithPaint(strName,p_hugetxt)) / 2;
				int x_value = x + ww1 + 4 + Globe.img_leftArrow.getWidth()+pad2;
				BaseFuction.drawStringWithP(strName, x_value, top + yCor
						- (Globe.stockPondFontSmall >> 1), Align.LEFT, canvas,
						p_hugetxt);
				if (isTwo) {
					p_hugetxt.setTextSize(Globe.stockPondFontMini);
					int pad3 = (w - 8 - BaseFuction.stringWidthWithPaint(
							strCode, p_hugetxt)) / 2;//偏移
					BaseFuction.drawStringWithP(strCode, x + ww1 + 4+ Globe.img_leftArrow.getWidth() + pad3, top + yCor
							+ 3 + ((int) p_hugetxt.getTextSize() >> 1),
							Align.LEFT, canvas, p_hugetxt);
				}
				// Stops here until setBigModeData has supplied the statistics shown under the
				// name.
				if (bigModeData == null)
					return;
				int textWidth = BaseFuction.stringWidthWithSize(mStrMax + ":"
						+ bigModeData[0], Globe.subMenuFontWidth);
				// Switches to the mini font when the first statistic would take half of the
				// available width.
				if (textWidth >= (w - 16 >> 1)) {
					p_hugetxt.setTextSize(Globe.stockPondFontMini);
				} else {
					p_hugetxt.setTextSize(Globe.subMenuFontWidth);
				}
				int _y = top + yCor + Globe.img_leftArrow.getHeight()
						- ((int) p_hugetxt.getTextSize() >> 1);
				if (isTwo) {
					_y = y + top - yCor - ((int) p_hugetxt.getTextSize() >> 1);
				}
				int _x = x_value - (pad2 - 2);
				p_hugetxt.setColor(0xFFFFFFFF);
				// Stock types 0, 7, 8 and 17 use the second pair of label strings; all other types
				// use the first pair.
				if (stockType == 0 || stockType == 7 || stockType == 8
						|| stockType == 17) {
					BaseFuction.drawStringWithP(mStrMax2 + ":", _x, _y,
							Align.LEFT, canvas, p_hugetxt);
				} else {
					BaseFuction.drawStringWithP(mStrMax + ":", _x, _y,
							Align.LEFT, canvas, p_hugetxt);
				}
				_x += BaseFuction.stringWidthWithPaint(mStrMax + ":", p_hugetxt) + 2;//偏移
				p_hugetxt.setColor(bigModeColor[0]);
				BaseFuction.drawStringWithP(bigModeData[0], _x, _y, Align.LEFT,
						canvas, p_hugetxt);
				// The second statistic is right-aligned against the right arrow, and its label is
				// placed to the left of it.
				_x = recStockRight.x - 2;
				p_hugetxt.setColor(bigModeColor[1]);
				BaseFuction.drawStringWithP(bigModeData[1], _x, _y, Align.RIGHT,
						canvas, p_hugetxt);
				_x -= (BaseFuction.stringWidthWithPaint(bigModeData[1],
						p_hugetxt) + 4);//偏移
				p_hugetxt.setColor(0xFFFFFFFF);

				if (stockType == 0 || stockType == 7 || stockType == 8
						|| stockType == 17) {
					BaseFuction.drawStringWithP(mStrMin2 + ":", _x, _y,
							Align.RIGHT, canvas, p_hugetxt);
				} else {
					BaseFuction.drawStringWithP(mStrMin + ":", _x, _y,
							Align.RIGHT, canvas, p_hugetxt);
				}
				if (recStockLeft == null || recStockRight == null) {
					return;
				}
				BaseFuction.drawBitmap(Globe.img_leftArrow,
						recStockLeft.x, top + yCor, canvas);
				BaseFuction.drawBitmap(Globe.img_rightArrow,
						recStockRight.x, top + yCor, canvas);
			} else {
				// Landscape layout: name, code, price, rate and change sit on one row between the
				// arrows and the two button areas.
				p_hugetxt.setFakeBoldText(true);
				p_hugetxt.setTypeface(Typeface.DEFAULT_BOLD);
				if (recStockLeft == null || recStockRight == null) {
					return;
				}
				int yCor = y1 - Globe.img_leftArrow.getHeight() >> 1;
				BaseFuction.drawBitmap(Globe.img_leftArrow,
						recStockLeft.x, y + yCor, canvas);
				BaseFuction.drawBitmap(Globe.img_rightArrow,
						recStockRight.x, y + yCor, canvas);
				BaseFuction.mPaint4.setColor(Color.GRAY);
				if (recBtn3 != null) {
					BaseFuction.drawLine(recBtn3.x, y + 2, recBtn3.x, y + y1, canvas);
				}
				BaseFuction.drawLine(recBtn4.x, y + 2, recBtn4.x, y + y1, canvas);
				String strCode = Functions.getRealCode(stockCode);
				String strName = stockName;
				if (strName.endsWith("(")) {
					strName = strName.substring(0, strName.length() - 1);
				}
				// In landscape, non-HK names over 7 characters drop the code and are cut to fit
				// between the arrows, ending in "..".
				if (!isHK && strName.length() > 7) {
					strCode = "";
					boolean branched = false;
					int w = 0;
					w = (recStockRight.x - recStockLeft.x
							- recStockLeft.width);
					while (BaseFuction.stringWidthWithSize(strName,
							Globe.subMenuFontWidth) > w) {
						strName = strName.substring(0, strName.length() - 1);
						branched = true;
					}
					if (branched) {
						String temp = strName.substring(0,
								strName.length() - 1);
						strName = temp + "..";
						strCode = "";
					}
				}
				int txtWidth1 = BaseFuction.stringWidthWithSize(
						stringNewPrice, Globe.gameFontHeight);
				int txtWidth2 = BaseFuction
						.stringWidthWithSize(strCode,
								Globe.subMenuFontWidth);
				int txtWidth3 = BaseFuction.stringWidthWithSize(strName,
						Globe.subMenuFontWidth);
				if (isHK) {
					txtWidth2 = 0;
				}
				// Free width beside name and code is split into three gaps, or two for HK codes
				// where the code is not drawn.
				int gap1 = (ww4 - txtWidth2 - txtWidth3) / (isHK ? 2 : 3);
				// Free width of the price column is split into four gaps around price, rate and
				// change, and is kept in space for the x advances below.
				space = (ww5 - winDay - loseDay - txtWidth1) / 4;
				int x = recStockLeft.x + recStockLeft.width + gap1;//股票名称X轴
				p_hugetxt.setColor(0xFFFFFFFF);
				p_hugetxt.setTextSize(Globe.subMenuFontWidth);
				BaseFuction.drawStringWithP(strName, x, y + (y1 - Globe.subMenuFontWidth >> 1), Align.LEFT, canvas, p_hugetxt);
				if (!isHK) {
					BaseFuction.drawStringWithP(
							strCode,
							x + (txtWidth3 + gap1),
							y
									+ (y1 - Globe.subMenuFontWidth >> 1),
							Align.LEFT, canvas, p_hugetxt);
				}
				x = recStockRight.x + recStockRight.width + space;//股票价格X轴
				p_hugetxt.setTextSize(Globe.gameFontHeight);
				p_hugetxt.setColor(priceColor);
				BaseFuction.drawStringWithP(stringNewPrice, x, y
						+ (y1 - Globe.gameFontHeight >> 1), Align.LEFT,
						canvas, p_hugetxt);
				p_hugetxt.setTextSize(Globe.stockPondFontSmall);//涨幅X轴
				x += (space + txtWidth1);
				BaseFuction.drawStringWithP(
						rate2,
						x,
						y
								+ (y1 - Globe.stockPondFontSmall >> 1),
						Align.LEFT, canvas, p_hugetxt);
				x += (space + winDay);//跌幅X轴
				BaseFuction.drawStringWithP(
						deltaDate,
						x,
						y
								+ (y1 - Globe.stockPondFontSmall >> 1),
						Align.LEFT, canvas, p_hugetxt);
				p_hugetxt.setColor(0xFFFFFFFF);
				if (recBtn3 != null) {
					BaseFuction.drawStringWithP(mBtnNameL2, recBtn3.x
							+ (ww2 - Globe.stockPondFontSmall * 3 >> 1), y
							+ (y1 - Globe.stockPondFontSmall >> 1),
							Align.LEFT, canvas, p_hugetxt);
				}
				BaseFuction.drawStringWithP(mBtnNameKline, recBtn4.x
						+ (ww2 - Globe.stockPondFontSmall * 2 >> 1), y
						+ (y1 - Globe.stockPondFontSmall >> 1),
						Align.LEFT, canvas, p_hugetxt);
			}
			canvas.restore();
		} catch (Exception e) {
			Functions.Log("test", "exception paintDate");
		}

	}
	/**
	 * Shortens a digit string to at most five characters by putting a point 4 digits from the
	 * right (under 10 digits) or 8 from the right. "12345678" becomes "1234.5678", is cut to
	 * "1234." and loses the trailing point; "1234567" gives "123.4"; "1234567890" gives "12.34".
	 * paintY2 adds the unit suffix and only passes strings of 7 or more digits.
	 */
	private String StringToBill(String s) {
		String st = "";
		s = s.trim();
		int len = s.length();
		if (len < 10) {
			StringBuffer bill = new StringBuffer();
			bill.append(s.substring(0, len - 4)).append(".")
					.append(s.substring(len - 4, len));
			String Str = bill.toString();
			bill = new StringBuffer();
			bill.append(Str.substring(0, 5));
			Str = bill.toString();
			if (Str.charAt(4) == '.') {
				bill = new StringBuffer();
				bill.append(Str.substring(0, 4));
			}
			st = bill.toString();// 取一位小数点
		} else {
			StringBuffer bill = new StringBuffer();
			bill.append(s.substring(0, len - 8)).append(".")
					.append(s.substring(len - 8, len));
			String Str = bill.toString();
			bill = new StringBuffer();
			bill.append(Str.substring(0, 5));
			Str = bill.toString();
			if (Str.charAt(4) == '.') {
				bill = new StringBuffer();
				bill.append(Str.substring(0, 4));
			}
			st = bill.toString();// 取一位小数点
		}
		return st;
	}
	/**
	 * Anchor bits: 8 right-aligns at x and 1 centers; 0x20 lifts y by a full number height and 2
	 * by half. Callers pass 20, which sets none of these bits, so text starts at x, or 24, whose
	 * bit 8 right-aligns it.
	 */
	public static void paintWords(Canvas canvas, String str, int x, int y,
			int anchor) {
		int len = BaseFuction.stringWidth2(str);
		if ((anchor & 8) != 0)
			x -= len;
		else if ((anchor & 1) != 0)
			x -= len / 2;
		if ((anchor & 0x20) != 0)
			y -= Drawer.NUMBER_HEIGHT;
		else if ((anchor & 2) != 0)
			y -= Drawer.NUMBER_HEIGHT / 2;
		if (str == null) {
			str = "--";
		}
		// The text is drawn with its baseline 12 pixels below y.
		paint.setTextSize(Drawer.NUMBER_WIDTH);
		paint.setTextAlign(Align.LEFT);
		canvas.drawText(str, x, y + 12, paint);
	}
	public int getMode() {
		return mode;
	}
	public void setLevel2Kind(int level2kind) {
		this.level2kind = level2kind;
	}

	public void setMaxMin(int zg, int zd) {
		this.zg = zg;
		this.zd = zd;
	}
	/**
	 * Layout depends on mode, so every mode change rebuilds the rectangles and offsets.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		positionInit();
	}
	@Override
	public void setRect(Rectangle r) {
		super.setRect(r);
		positionInit();
	}
	/**
	 * Replaces both arrays, dropping every earlier row.
	 */
	public void setDataLen(int len) {
		data = new int[len][];
		volumes = new int[len];
	}
	public void setPrice(int price) {
		mPrice = price;// 最新的成交价格
	}
	public int getPosition() {
		return position;
	}
	public void setTodayDataLen(int len) {
		todayData = new int[len][];
	}
	/**
	 * Copies the row references into a new outer array exactly as long as value, so every slot
	 * counts as filled.
	 */
	public void setTodayData(int[][] value) {
		todayData = new int[value.length][];
		System.arraycopy(value, 0, todayData, 0, value.length);
		todayDataLength = value.length;
	}
	public void setStockType(int stockType) {
		this.stockType = stockType;
	}
	public void setClosePrice(int price) {
		closePrice = price;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public int[][] getData() {
		return data;
	}
	@Override
	public void cleanUp() {
		tip = null;
	}
	/**
	 * Fills a zero price, average or volume from the previous row, for rows 1 up to the
	 * second-to-last; for example prices 100, 0, 0, 105 become 100, 100, 100, 105. Errors end the
	 * fill early and are only printed.
	 */
	private void checkPriceNull() {
		try {
			for (int i = 1; i < data.length - 1; i++) {
				if (null != data[i]) {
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
			e.printStackTrace();
		}
	}
	/**
	 * 解析分时数据, type 为 1 时存入 data, 为 0 时存入 todayData
	 */
	public void setData_New(int date, byte[] src, byte decLen, int type) {
		try {
			if (src == null || src.length == 0) {
				postInvalidate();
				return;
			}
			StructResponse response = new StructResponse(src);
			this.decLen = decLen;
			response.readByte();
			int flag = response.readByte();
			position = response.readShort();// 当前数据所处位置
			realLen = response.readShort();// 本次包中数据数量
			int tmp[][] = new int[realLen][5];// 临时存储区
			for (int i = 0; i < realLen; i++) {
				int number1 = response.readInt();
				int number2 = 0;
				int number3 = 0;
				int number4 = 0;
				int volume = 0;
				tmp[i][0] = number1;
				// Fields are read in bit order 0x01, 0x02, 0x04, 0x08; with flag 0x0B the row
				// reads price, the 0x02 field and the extra value, and column 2 stays 0.
				if ((flag & 0x01) != 0) {
					number2 = response.readInt();
				}
				if ((flag & 0x02) != 0) {
					number3 = response.readInt();
				}
				if ((flag & 0x04) != 0) {
					number4 = response.readInt();
				}
				if ((flag & 0x08) != 0) {
					volume = response.readInt();
				}
				tmp[i][1] = number2;
				tmp[i][2] = number4;
				tmp[i][3] = number3;
				tmp[i][4] = volume;
			}
			int len = tmp.length;
			if (type == 1) {
				// data is sized to exactly this packet, so data.length equals length afterwards
				// and paintMinute spaces the left half by that count.
				setDataLen(realLen);
				System.arraycopy(tmp, 0, data, 0, len);
				length = len;
				// Runs only for the left-half data; todayData rows keep their zero values.
				checkPriceNull();
			} else if (type == 0) {// 0 当日交易分时
				// In this branch todayData gets 264 rows, or as many rows as the packet holds when
				// that is more. paintMinute spaces points by todayData.length, so the right half is
				// scaled for at least 264 slots.
				setTodayDataLen(len > 264 ? len : 264);
				System.arraycopy(tmp, 0, todayData, 0, len);
				todayDataLength = len;
			}
			// Any type other than 0 or 1 just triggers a redraw.
			postInvalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public int realDataLen() {
		return realLen;
	}
	/**
	 * 设置信息标志时间
	 */
	public void setInfoTime(int value) {
		infoTime = value;
	}
	/**
	 * 设置指数涨跌数据
	 */
	public void setDataIndexUpDown(int[] data) {
		if (indexUpDown_data == null || indexUpDown_data.length == 0) {
			this.indexUpDown_data = data;
		} else {
			if (data != null && data.length > 0) {
				int[] temp_data = new int[indexUpDown_data.length+ data.length];
				System.arraycopy(indexUpDown_data, 0, temp_data, 0, indexUpDown_data.length);
				System.arraycopy(data, 0, temp_data, indexUpDown_data.length, data.length);
				indexUpDown_data = temp_data;
			} 
		}
	}
	public int getMinuteDataLen() {
		return data == null ? 0 : data.length;
	}
	/**
	 * Ignored while data has no rows, even for a right-half selection. The value is clamped to the
	 * last filled row of the chosen half; a negative value clears the crosshair countdown.
	 */
	public void setIndex(int value) {
		if (length == 0)
			return;
		if (isTodaySelected) {
			if (value >= todayDataLength - 1) {
				value = todayDataLength - 1;
			}
		} else {
			if (value >= length - 1) {
				value = length - 1;
			}
		}
		index = value;
		if (index >= 0) {
			delayTime = 30;
		} else {
			delayTime = 0;
		}
		try {
			if (isTodaySelected) {
				if (todayData == null || index >= todayData.length) {
					return;
				}
				Drawer.formatPrice(todayData[index][1], decLen);
				Drawer.formatPrice(todayData[index][1] - closePrice, decLen);
				Drawer.formatRate(todayData[index][1], closePrice);
				// The host screen is told only about a row that exists and has at least a price
				// column.
				if (index >= 0 && index < todayData.length
						&& todayData[index] != null
						&& todayData[index].length >= 2) {
					((SilverMinuteScreen) application).onMinuteCtrlSelected(
							todayData[index][1], closePrice, decLen);
				}
			} else {
				if (data == null || index >= data.length) {
					return;
				}
				Drawer.formatPrice(data[index][1], decLen);
				Drawer.formatPrice(data[index][1] - closePrice, decLen);
				Drawer.formatRate(data[index][1], closePrice);
				if (index >= 0 && index < data.length && data[index] != null && data[index].length >= 2) {
					((SilverMinuteScreen) application).onMinuteCtrlSelected(
							data[index][1], closePrice, decLen);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onPressed(int keyCode) {
		// Title mode has no chart selection, so keys are ignored.
		if (mode == MODE_TITLE) {
			return;
		}
		pressKeyCode = keyCode;
		switch (pressKeyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:// 左键
			// Left clamps at the first
			// point; right is clamped by setIndex.
			int pos = index - 1;
			setIndex(pos < 0 ? 0 : pos);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:// 右键
			// From no selection (-1) the right key selects row 0.
			setIndex(index + 1);
			break;
		}
	}
	@Override
	public void onReleased(int keyCode) {
		pressKeyCode = 0;
	}
	private int pressKeyCode;
	@Override
	public void onPointerPressed(int x, int y) {
		Functions.Log("test", "pointerPressed x=" + x + " y=" + y);
		mIsPointReleased = false;
		// In title mode only the two stock arrows respond; 1 moves to the stock on the left arrow
		// and 0 to the right one.
		if (mode == MODE_TITLE) {
			if (recStockLeft != null && recStockLeft.contains(x, y)) {
				((MinuteScreen) application).goToNextStock(1);
			} else if (recStockRight != null && recStockRight.contains(x, y)) {
				((MinuteScreen) application).goToNextStock(0);
			}
		} else if ((recBtn3 == null || !recBtn3.contains(x, y))
				&& (recBtn4 == null || !recBtn4.contains(x, y))) {
			if (recStockLeft != null && recStockLeft.contains(x, y)) {
				((MinuteScreen) application).goToNextStock(1);
			} else if (recStockRight != null && recStockRight.contains(x, y)) {
				((MinuteScreen) application).goToNextStock(0);
			} else if (recStar != null && recStar.contains(x, y)) {
				// The marker icon triggers host action 18.
				mInstance.doActionWidth(18);
			} else if (mode == 3 && recLv2 != null && recLv2.contains(x, y)) {
				// Tested before recMinute because the level-2 panel lies inside the chart
				// rectangle; each tap cycles 0, 1, 2, 0.
				level2kind = (++level2kind) % 3;
			} else if (recMinute.contains(x, y)) {
				int value = 0;
				// The left half maps to data and the right half to todayData. With x1 50 and w1
				// 400 each half is 200 wide; x 150 gives 100 * 241 / 200 = 120 for 241 rows, and x
				// 300 gives 50 * 264 / 200 = 66 in a 264-slot todayData.
				if (x < x1 + (w1 / 2)) {
					if (null == data)
						return;
					value = ((x - x1) * data.length) / (w1 / 2);
					isTodaySelected = false;
				} else {
					if (null == todayData)
						return;
					value = ((x - x1 - w1 / 2) * todayData.length) / (w1 / 2);
					isTodaySelected = true;
				}
				if (value < 0) {
					value = 0;
				}
				setIndex(value);
			}
		}
	}
	@Override
	public void onPointerDragged(int x, int y) {
		mIsPointReleased = false;
		if (mode == MODE_TITLE) {
			return;
		}
		// Same mapping as a tap on the chart, so dragging moves the selection between the two
		// halves.
		if (recMinute.contains(x, y)) {
			int value = 0;
			if (x < x1 + (w1 / 2)) {
				if (null == data)
					return;
				value = ((x - x1) * data.length) / (w1 / 2);
				isTodaySelected = false;
			} else {
				if (null == todayData)
					return;
				value = ((x - x1 - w1 / 2) * todayData.length) / (w1 / 2);
				isTodaySelected = true;
			}
			if (value < 0) {
				value = 0;
			}
			setIndex(value);
		}
	}
	@Override
	public void onPointerReleased(int x, int y) {
		mIsPointReleased = true;
	}
	/**
	 * 画曲线(包含今天的)
	 * 
	 * @param canvas
	 */
	private void paintMinute(Canvas canvas) {
		if (null == data || null == data[0]) {
			return;
		}
		// Local copy that follows the previous point's x, used as the start of buy/sell segments
		// and as the marker position; this.x0 stays the left margin.
		int x0 = this.x0;//上一点X坐标
		getY1(data[0][1] - min1, max1 - min1);
		getY1(data[0][2] - min1, max1 - min1);
		initPath();// 重置
		int lastSellY = 0;
		int lastBuyY = 0;
		int px;
		for (int i = 0; i < length; i++) {
			px = this.x0 + ((w0 - 2) / 2 * i / data.length);
			if (data[i] == null) {
				break;
			}
			int priceY = getY1(data[i][1] - min1, max1 - min1);
			int avgY = getY1(data[i][2] - min1, max1 - min1);
			int volY = getY2(data[i][3], max2);
			if (i == 0) {
				pricePath.moveTo(x + px, priceY + y + 2);
				avgPath.moveTo(x + px, avgY + y + 2);
			} else {
				pricePath.lineTo(x + px, priceY + y + 2);
				avgPath.lineTo(x + px, avgY + y + 2);
			}
			// Index up/down bars are drawn only for stock type 0, from the mapped value to the
			// middle of the price panel, in one color for values of 0 and above and another for
			// negatives.
			if (stockType == 0 && indexUpDown_data != null
					&& indexUpDown_data.length > 0
					&& i < indexUpDown_data.length) {
				int upDownY = getY4(indexUpDown_data[i]);
				int color = 0xFFFF5454;
				if (indexUpDown_data[i] < 0)
					color = 0xFF54FFFF;
				BaseFuction.drawLine(x + px, upDownY, x + px, y + y1 + h1 / 2, color,canvas);
			}
			// Places the marker once per infoTime change or after a layout refresh, at the row
			// whose time matches infoTime or else at the last row, clamped between the left margin
			// and the right edge.
			if ((infoTimeOld != infoTime || (infoTime != 0 && isRefresh))
					&& (data[i][0] == infoTime || i == length - 1)) {
				infoTimeOld = infoTime;
				int pointWidth = Globe.img_Landmine.getWidth();
				int xp = x + x0 - pointWidth / 2;
				if (xp > x + width - pointWidth / 2) {
					xp = x + width - pointWidth / 2;
				} else if (xp < x + this.x0) {
					xp = x + this.x0;
				}
				recStar = new Rectangle(xp, y + y1 + h1 / 2 - (pointWidth >> 1), pointWidth + 10, pointWidth + 10);
				isRefresh = false;
			}
			// Volume bars are clipped to the volume panel so tall values cannot spill into the
			// price panel.
			if (volY >= 0 && y + volY <= y + y2 + h2) {
				canvas.save();
				BaseFuction.setClip(0, y2 + 2, Globe.fullScreenWidth, y2 + h2, canvas);
				BaseFuction.drawLine(x + px, y + volY, x + px, y + y2 + h2 - 1, 0xFFFFFF00,canvas);
				canvas.restore();
			}
			// Start from the previous values so the buy/sell lines still connect when a series has
			// no data.
			int sellY = lastSellY;
			int buyY = lastBuyY;
			// Level-2 series are drawn only in mode 3 and MODE_LEVEL2.
			if (mode == 3 || mode == MODE_LEVEL2) {
				switch (level2kind) {
				case KIND_DDE:// DDE
					if (dataDDE != null) {
						buyY = getY3(dataDDE[i][0]);
						if (dataDDE[i][1] >= 0) {
							BaseFuction.mPaint4.setColor(0xFFFF0000);
						} else {
							BaseFuction.mPaint4.setColor(0xFF52FFFF);
						}
						BaseFuction.drawLine(x + px, getY3(0), x + px,getY3(dataDDE[i][1]), canvas);
					}
					break;
				case KIND_TRADEVOL:
					if (tradeVol != null) {
						int y3tr = getY3TradeVol(tradeVol[i]);
						if (tradeVol[i] >= 0) {
							BaseFuction.mPaint4.setColor(0xFFFF0000);
						} else {
							BaseFuction.mPaint4.setColor(0xFF52FFFF);
						}
						BaseFuction.drawLine(x + px, getY3TradeVol(0), x + px, y3tr, canvas);
					}
					break;
				case KIND_BUYSELLVOL:// 买卖档
					if (buysellVol != null) {
						buyY = getY3Buysell(buysellVol[i][0]);
						BaseFuction.mPaint4.setColor(0xFFFF0000);
						// For row 0 the segment starts and ends at the same y, so no line joins it
						// to an earlier point.
						BaseFuction.drawLine(x + x0, i == 0 ? buyY : lastBuyY, x + px, buyY,canvas);
						sellY = getY3Buysell(buysellVol[i][1]);
						BaseFuction.mPaint4.setColor(0xFF00FF00);
						BaseFuction.drawLine(x + x0, i == 0 ? sellY : lastSellY, x + px, sellY,canvas);
					}
					break;
				}
			}
			lastSellY = sellY;
			lastBuyY = buyY;
			x0 = px;
		}
		// mPaint4 is shared with other drawing, so style and color are set again before each path
		// is stroked.
		BaseFuction.mPaint4.setAntiAlias(true);
		BaseFuction.mPaint4.setStyle(Style.STROKE);
		BaseFuction.mPaint4.setColor(0xFF444444);
		canvas.drawPath(pricePath, BaseFuction.mPaint4);
		BaseFuction.mPaint4.setColor(0xffc0c000);
		canvas.drawPath(avgPath, BaseFuction.mPaint4);
		// Reset between the passes so the right-half curve does not connect to the end of the
		// left-half curve.
		initPath();// 重置
		for (int i = 0; i < todayDataLength; i++) {
			// Offset by half the plot width and spaced by todayData.length, so the 264 or more
			// slots fill the right half.
			px = this.x0 + (w0 - 2) / 2 + ((w0 - 2) / 2 * i / todayData.length);
			if (todayData[i] == null) {
				break;
			}
			int priceY = getY1(todayData[i][1] - min1, max1 - min1);
			int avgY = getY1(todayData[i][2] - min1, max1 - min1);
			int volY = getY2(todayData[i][3], max2);
			if (i == 0) {
				pricePath.moveTo(x + px, priceY + y + 2);
				avgPath.moveTo(x + px, avgY + y + 2);
			} else {
				pricePath.lineTo(x + px, priceY + y + 2);
				avgPath.lineTo(x + px, avgY + y + 2);
			}
			if ((infoTimeOld != infoTime || (infoTime != 0 && isRefresh))
					&& (data[i][0] == infoTime || i == length - 1)) {
				infoTimeOld = infoTime;
				int pointWidth = Globe.img_Landmine.getWidth();
				int xp = x + x0 - pointWidth / 2;
				if (xp > x + width - pointWidth / 2) {
					xp = x + width - pointWidth / 2;
				} else if (xp < x + this.x0) {
					xp = x + this.x0;
				}
				recStar = new Rectangle(xp, y + y1 + h1 / 2 - (pointWidth >> 1), pointWidth + 10, pointWidth + 10);
				isRefresh = false;
			}
			if (volY >= 0 && y + volY <= y + y2 + h2) {
				canvas.save();
				BaseFuction.setClip(0, y2 + 2, Globe.fullScreenWidth,
						y2 + h2, canvas);
				BaseFuction.drawLine(x + px, y + volY, x + px, y
						+ y2 + h2 - 1, 0xFFFFFF00, canvas);
				canvas.restore();
			}
			x0 = px;
		}
		BaseFuction.mPaint4.setAntiAlias(true);
		BaseFuction.mPaint4.setStyle(Style.STROKE);
		BaseFuction.mPaint4.setColor(0xFF444444);
		canvas.drawPath(pricePath, BaseFuction.mPaint4);
		BaseFuction.mPaint4.setColor(0xffc0c000);
		canvas.drawPath(avgPath, BaseFuction.mPaint4);
	}
	public int getAmount() {
		return amount;
	}
	public int[][] getLevel2BUYSELL() {
		return buysellVol;
	}
	public int[] getLevel2TRADEVOL() {
		return tradeVol;
	}
	public int[][] getLevel2DDX() {
		return dataDDE;
	}
	public boolean getHasInfo() {
		return recStar != null;
	}
	/**
	 * Creates the paths on first use and clears them afterwards, so one pair is reused every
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
	}
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		// Normal mode clips 15 pixels higher and 20 wider than the control; level-2 small mode
		// extends up by the sub-menu height used by its title.
		if (mode == MODE_NORMAl) {
			BaseFuction.setClip(x, y - 15, width + 20, height + 15, canvas);
		} else if (mode == MODE_LEVEL2_SMALL) {
			BaseFuction.setClip(x, y - Globe.rec_subMenu02.getHeight(),
					Globe.fullScreenWidth, height + Globe.rec_subMenu02.getHeight(), canvas);
		} else {
			BaseFuction.setClip(x, y, Globe.fullScreenWidth, height, canvas);
		}
		// Large modes draw curves, both scales, the level-2 labels, the crosshair and the detail
		// box; small modes draw curves, the price scale and the crosshair.
		if (mode == MODE_NORMAl || mode == MODE_LEVEL2 || mode == MODE_FUTURE) {
			paintFrame(canvas);
			paintLandmine(canvas);
			if (length == 0 && todayDataLength == 0) {
				return;
			}
			// Ranges are recomputed each frame so newly arrived rows rescale both panels.
			getMaxMinData();// 计算最大最小值
			paintMinute(canvas);// 画曲线
			paintScale(canvas);
			paintLevel2Scale(canvas);
			paintMoveLine(canvas);// 竖线和底下时间和数值
			paintDetailMsg(canvas);// 画详细信息
			
		} else if (mode == MODE_SMALL || mode == MODE_LEVEL2_SMALL || mode == MODE_FUTURE_SMALL) {
			paintFrame(canvas);
			paintLandmine(canvas);
			if (length == 0) {
				return;
			}
			// Once set to false it is never set back in this class.
			if (data[data.length / 2] != null) {
				bAm = false;
			}
			getMaxMinData();
			paintMinute(canvas);
			paintY1(canvas, max1, min1, decLen, true);
			paintMoveLine(canvas);
		}
		canvas.restore();
	}

	/**
	 * Labels the active level-2 series and shows its value at the selected row, or at the last row
	 * when nothing is selected or the selection is in the right half.
	 */
	private void paintLevel2Scale(Canvas canvas) {
		if (mode == 3 || mode == MODE_LEVEL2) {
			paintY3(canvas);
			switch (level2kind) {
			case KIND_DDE:// level2
				Drawer.paintWords(canvas, mStrddx, x + x0, y3 + 2
						- Drawer.NUMBER_HEIGHT, 20);
				Drawer.paintWords(canvas, mStrAccumulate, x + x0 + w0 / 2, y3
						+ 2 - Drawer.NUMBER_HEIGHT, 20);//累积
				if (dataDDE != null && dataDDE.length != 0) {
					// With no selection, or a selection in the right half, the latest point
					// (length - 1) is shown; otherwise the selected index.
					if (index == -1 || isTodaySelected) {
						BaseFuction.mPaint2.setColor(0xFFFFFFFF);
						Drawer.drawNumber(canvas, ":"
								+ Drawer.formatLeve2Price(dataDDE[length - 1]
										[1], 3), x + x0 + Drawer.NUMBER_HEIGHT
								* 2, y3 + 2 - Drawer.NUMBER_HEIGHT, 20);
						BaseFuction.mPaint2.setColor(0xFFFFFF00);
						Drawer.drawNumber(canvas, ":"
								+ Drawer.formatLeve2Price(dataDDE[length - 1]
										[0], 3), x + x0 + w0 / 2
								+ Drawer.NUMBER_HEIGHT * 2, y3 + 2
								- Drawer.NUMBER_HEIGHT, 20);
					} else {
						BaseFuction.mPaint2.setColor(0xFFFFFFFF);
						Drawer.drawNumber(canvas, ":"
								+ Drawer.formatLeve2Price(dataDDE[index][1], 3),
								x + x0 + Drawer.NUMBER_HEIGHT * 2, y3 + 2
										- Drawer.NUMBER_HEIGHT, 20);
						BaseFuction.mPaint2.setColor(0xFFFFFF00);
						Drawer.drawNumber(canvas, ":"
								+ Drawer.formatLeve2Price(dataDDE[index][0], 3),
								x + x0 + w0 / 2 + Drawer.NUMBER_HEIGHT * 2, y3
										+ 2 - Drawer.NUMBER_HEIGHT, 20);
					}
				}
				break;
			case KIND_TRADEVOL:// 单数差
				Drawer.paintWords(canvas, mStrddy, x + x0, y3 + 2
						- Drawer.NUMBER_HEIGHT, 20);
				if (tradeVol != null && tradeVol.length != 0) {
					if (index == -1 || isTodaySelected) {
						BaseFuction.mPaint2.setColor(0xFFFFFFFF);
						Drawer.drawNumber(canvas, ":" + tradeVol[length - 1], x
								+ x0 + Drawer.NUMBER_HEIGHT * 3, y3 + 2
								- Drawer.NUMBER_HEIGHT, 20);
					} else {
						BaseFuction.mPaint2.setColor(0xFFFFFFFF);
						Drawer.drawNumber(canvas, ":" + tradeVol[index], x + x0
								+ Drawer.NUMBER_HEIGHT * 3, y3 + 2
								- Drawer.NUMBER_HEIGHT, 20);
					}
				}
				break;
			case KIND_BUYSELLVOL:// 买卖委托
				Drawer.paintWords(canvas, mStrBuyOrders, x + x0 + w0 / 2, y3 + 2 - Drawer.NUMBER_HEIGHT, 20);//买入委托
				Drawer.paintWords(canvas, mStrSellOrders, x + x0, y3 + 2 - Drawer.NUMBER_HEIGHT, 20);//卖出委托
				if (buysellVol != null && buysellVol.length != 0) {
					// Sell figures start just after the sell label, whose width is measured at the
					// number height.
					int _x1 = BaseFuction.stringWidthWithSize(mStrSellOrders, Drawer.NUMBER_HEIGHT) + 2;
					if (index == -1 || isTodaySelected) {
						BaseFuction.mPaint2.setColor(0xFFFF0000);
						Drawer.drawNumber(canvas, ":" + buysellVol[length - 1][0], x
								+ x0 + w0 / 2 + Drawer.NUMBER_HEIGHT * 2, y3 + 2 - Drawer.NUMBER_HEIGHT, 20);
						BaseFuction.mPaint2.setColor(0xFF00FF00);
						Drawer.drawNumber(canvas, ":" + buysellVol[length - 1][1], x + x0 + _x1, y3 + 2 - Drawer.NUMBER_HEIGHT, 20);
					} else {
						BaseFuction.mPaint2.setColor(0xFFFF0000);
						Drawer.drawNumber(canvas, ":" + buysellVol[index][0], x + x0 + w0 / 2 + Drawer.NUMBER_HEIGHT * 2,
										y3 + 2 - Drawer.NUMBER_HEIGHT, 20);
						BaseFuction.mPaint2.setColor(0xFF00FF00);
						Drawer.drawNumber(canvas, ":"
								+ buysellVol[index][1], x + x0 + _x1, y3 + 2- Drawer.NUMBER_HEIGHT, 20);
					}
				}
				break;
			}
		}
	}

	/**
	 * 画外框
	 */
	private void paintFrame(Canvas canvas) {
		int _y = y;
		BaseFuction.mPaint.setColor(0xFF676767);
		BaseFuction.drawRect(x + 1, y1 + _y + 2, x + width - 2, height - y1 - 2, canvas);
		BaseFuction.mPaint4.setColor(0xFF676767);
		BaseFuction.drawLine(x + 1, y2 + _y + 2, x + width - 2, y2 + _y + 2, canvas);
		BaseFuction.drawLine(x + x0 - 1, y1 + _y, x + x0 - 1,y2 + _y + h2, canvas);
		BaseFuction.drawLine(x + x0, y1 + _y + h1 / 2, x + width - 2, y1+ _y + h1 / 2, canvas);
		if (mode == 3 || mode == MODE_LEVEL2) {
			BaseFuction.drawLine(x + x0 + 1, y3 + 1- Drawer.NUMBER_HEIGHT, x + width - 2, y3 + 1- Drawer.NUMBER_HEIGHT, canvas);
		}
		// Horizontal dots every 3 pixels at one quarter and three quarters of the price panel
		// height.
		int dy[] = { y1 + _y + h1 / 4, y1 + _y + h1 * 3 / 4 };
		for (int i = 0; i < dy.length; i++) {
			int y = dy[i];
			for (int px = x + x0 + 1; px < width - 1; px += 3) {
				BaseFuction.drawLine(px, y, px, y, canvas);
			}
		}
		// The dashed line at the middle of the plot marks the border between data and todayData.
		int dx = x + x0 + w0 / 2;
		for (int i = y1 + _y + 1; i <= y1 + _y + h1 + h3; i += 3) {
			BaseFuction.drawLine(dx, i, dx, i + 3, canvas);
		}
		for (int i = y2 + _y + 1; i <= y2 + _y + h2 + h3 + Drawer.NUMBER_HEIGHT; i += 3) {
			BaseFuction.drawLine(dx, i, dx, i + 3, canvas);
		}
		// Dotted vertical lines at one and three quarters of the plot width, one in each day.
		int dx1[] = { x + x0 + w0 * 1 / 4, x + x0 + w0 * 3 / 4 };
		BaseFuction.mPaint4.setAntiAlias(true);
		BaseFuction.mPaint4.setStyle(Style.STROKE);
		BaseFuction.mPaint4.setColor(0xFF444444);
		BaseFuction.mPaint4.setColor(0xFF676767);
		for (int i = 0; i < dx1.length; i++) {
			int x = dx1[i];
			for (int j = _y + 2; j < y2 + _y + h2 - 2; j += 3) {
				BaseFuction.drawLine(x, j, x, j, canvas);
			}
		}
	}

	/**
	 * Draws the crosshair through the selected point and its time label; the countdown advances
	 * only after the pointer is released.
	 */
	private void paintMoveLine(Canvas canvas) {
		if (delayTime <= 0) {
			return;
		}
		if (mIsPointReleased) {
			delayTime--;
		}
		if (delayTime < 0) {
			delayTime = 0;
		}
		// Skips drawing when the selected row does not exist in the chosen array.
		if (index == -1) {
			return;
		} else {
			if (isTodaySelected) {
				if (null == todayData || index >= todayData.length
						|| todayData[index] == null) {
					return;
				}
			} else {
				if (null == data || index >= data.length || null == data[index]) {
					return;
				}
			}
		}
		canvas.save();
		BaseFuction.setClip(x, y, width, height, canvas);
		int ppx;
		int ppy;
		if (isTodaySelected) {
			// Right-half points are offset by half of w1 from the left margin.
			int centerLine = x0 + w1 / 2;
			ppx = centerLine + ((w0 / 2) * index / todayData.length);
			ppy = getY1(todayData[index][1] - min1, max1 - min1);
		} else {
			ppx = x0 + ((w0 / 2) * index / data.length);
			ppy = getY1(data[index][1] - min1, max1 - min1);
		}
		BaseFuction.drawLine(x + ppx, y + 2, x + ppx,
				y + y2 + h2 - 1 + h3 + Drawer.NUMBER_HEIGHT, 0xFFB96B00, canvas);
		BaseFuction.drawLine(x + 1, y + ppy + 2, x + width - 2,
				y + ppy + 2, 0xFFB96B00, canvas);
		String t = null;
		try {
			if (isTodaySelected) {
				t = Drawer.formatTime(todayData[index][0]);
			} else {
				t = Drawer.formatTime(data[index][0]);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			t = "";
		}
		// Within 20 pixels of either edge the time is aligned toward the inside so it stays within
		// the plot.
		if (ppx < 20) {
			BaseFuction.drawStringForMoveLineTime((""+t), ppx,
					y + h1, 0xFF888888, Align.LEFT, canvas);
		} else if (w0 - ppx < 20) {
			BaseFuction.drawStringForMoveLineTime((""+t), ppx,
					y + h1, 0xFF888888, Align.RIGHT, canvas);
		} else {
			BaseFuction.drawStringForMoveLineTime((""+t), ppx,
					y + h1, 0xFF888888, Align.CENTER, canvas);
		}
		canvas.restore();
	}
	/**
	 * Colors for the statistics in the title; paintDate uses slots 0 and 1.
	 */
	public void setBigModeColor(int c1, int c2, int c3, int c4) {
		bigModeColor = new int[4];
		bigModeColor[0] = c1;// color1
		bigModeColor[1] = c2;// color2
		bigModeColor[2] = c3;// color3
		bigModeColor[3] = c4;// color4
	}
	/**
	 * Statistic strings for the title; paintDate returns early while these are unset.
	 */
	public void setBigModeData(String vol1, String vol2, String vol3, String vol4) {
		bigModeData = new String[4];
		bigModeData[0] = vol1;
		bigModeData[1] = vol2;
		bigModeData[2] = vol3;
		bigModeData[3] = vol4;
	}
	/**
	 * 设置期货静态数据
	 */
	public void setFutureStaticData(int[] data) {
		this.iFutureStaticData = data;
	}
	/**
	 * 设置名称
	 * 
	 * @param code
	 * @param name
	 */
	public void setName(String code, String name) {
		this.stockCode = code;
		this.stockName = name;
	}
	/**
	 * Uses y1 as the button height, so it yields a zero-height button until positionInit has run.
	 * Once recBtn3 exists, each later positionInit rebuilds both title buttons side by side.
	 */
	public void addL2Button() {
		ww1 = Globe.arg0 * 230 / 100;
		ww2 = Globe.arg0 * 45 / 100;
		ww3 = Globe.arg0 * 45 / 100;
		ww4 = (ww1 >> 1) - 4 - (Globe.img_leftArrow.getWidth() << 1);
		ww5 = ww1 >> 1;
		int x1 = x + ww1;
		int y = this.y;
		int height = y1;
		recBtn3 = new Rectangle(x1, y, ww3, height);
	}
	/**
	 * Title layout with only the K-line button; positionInit keeps rebuilding it while recBtn3 is
	 * null and recBtn4 is set.
	 */
	public void addKlineButton() {
		ww1 = Globe.arg0 * 275 / 100;
		ww2 = Globe.arg0 * 45 / 100;
		ww3 = 0;
		ww4 = (Globe.arg0 * 230 / 100 >> 1) - 4 - (Globe.img_leftArrow.getWidth() << 1);
		ww5 = ww1 - (Globe.arg0 * 230 / 100 >> 1);
		int int_y = this.y;
		int int_height = y1;
		int int_x = x + ww1;
		recBtn4 = new Rectangle(int_x, int_y, ww2, int_height);
	}
	/**
	 * 设置位置信息
	 */
	public void positionInit() {
		isRefresh = true;
		switch (mode) {
		case MODE_NORMAl:
		case MODE_LEVEL2:
		case MODE_FUTURE:// 大模式
			// Title height scales with Globe.arg2, and the left margin fits five number widths for
			// the price labels.
			y1 = Globe.arg2 * 36 / 100;
			x0 = Drawer.NUMBER_WIDTH * 5;//左边
			w0 = width - x0;//总宽度
			w1 = w0;
			x1 = x0;
			if (mode == MODE_LEVEL2) {
				// Multiplying by 2 and dividing by 2 leaves the integer unchanged, so h1 is the
				// height below the title minus 3; the volume panel gets half of h1 and the level-2
				// panel the rest.
				h1 = (this.height - y1 - 5) * 2 / 2 + 2;
				y2 = y1 + h1 + 1;
				h2 = h1 / 2;
				y3 = y + y1 + h1 + h2 + 1 + Drawer.NUMBER_HEIGHT;
				h3 = this.height - y2 - h2 - Drawer.NUMBER_HEIGHT;
				recMinute = new Rectangle(x + x0, y + y1, w0, y3 + h3 - y1);
				recLv2 = new Rectangle(x + x0, y3, w0, h3);
			} else {
				// Without a level-2 panel the volume panel takes what is left: height 400 and y1
				// 36 give h1 359, y2 396 and h2 3.
				h1 = (this.height - y1 - 5) * 3 / 3;
				y2 = y1 + h1 + 1;
				h2 = this.height - y2 - 1;
				recMinute = new Rectangle(x + x0, y + y1, w0, y2 + h2 - y1);
				recLv2 = null;
			}
			int titleWidth = Globe.arg0 * 230 / 100;
			ww3 = Globe.arg0 * 45 / 100;
			ww4 = (titleWidth >> 1) - 4 - (Globe.img_leftArrow.getWidth() << 1);
			ww5 = titleWidth >> 1;
			recStockLeft = new Rectangle(x + 2, y, Globe.img_leftArrow.getWidth(), y1);
			recStockRight = new Rectangle(x + 2 + Globe.img_leftArrow.getWidth() + ww4, y, Globe.img_rightArrow.getWidth(), y1);
			break;
		// Title mode only rebuilds the stock arrows from the current ww1 and ww2.
		case MODE_TITLE: {// 标题模式
			int _y = y;
			recStockLeft = new Rectangle(x + ww1 + 4, _y, Globe.img_leftArrow.getWidth(), y1);
			recStockRight = new Rectangle(x + ww1 + ww2 - 4 - Globe.img_rightArrow.getWidth(), _y, Globe.img_rightArrow.getWidth(), y1);
			break;
		}
		case MODE_LEVEL2_SMALL:
		case MODE_SMALL:
		case MODE_FUTURE_SMALL: {// 小模式
			y1 = Globe.MK_Height;//切换按钮长度
			y1 =0;
			// Small modes have no label margin; scale labels are drawn over the plot.
			x0 = 2;
			w0 = width - x0;//
			w1 = w0;//同上
			x1 = x;
			if (mode == MODE_SMALL || mode == MODE_FUTURE_SMALL) {
				h1 = (this.height - this.y1 - 5) * 3 / 3;// 曲线高度
				y2 = y1 + h1 + 1;//X时间轴Y坐标位置
				h2 = this.height - y2 - 1;//成交量高度
				recMinute = new Rectangle(x1, y + y1, width, y2 + h2 - y1);
				recLv2 = null;//level2
			} else {
				h1 = (this.height - y1 - 5) * 2 / 2 + 2;
				y2 = y1 + h1 + 1;
				h2 = h1 / 2;
				y3 = y + y1 + h1 + h2 + 1 + Drawer.NUMBER_HEIGHT;
				h3 = this.height - y2 - h2 - Drawer.NUMBER_HEIGHT;
				recMinute = new Rectangle(x + x0, y + y1, w0, y3 + h3 - y1);
				recLv2 = new Rectangle(x + x0, y3, w0, h3);
				h4 = (this.height - y1 - 5) * 2 / 3;
			}
			ww1 = Globe.arg0 * 120 / 100;
			ww2 = Globe.arg0 * 200 / 100;
			int _y = y;
			if (mode == 3) {
				_y = y - Globe.rec_subMenu02.getHeight();//得到切换按钮长度
			}
			recStockLeft = new Rectangle(x + ww1 + 4, _y, Globe.img_leftArrow.getWidth(), y1);
			recStockRight = new Rectangle(x + ww1 + ww2 - 4 - Globe.img_rightArrow.getWidth(), _y, Globe.img_rightArrow.getWidth(), y1);
			// Small modes drop both title buttons, so the code after this switch falls through to
			// the default widths.
			recBtn3 = null;
			recBtn4 = null;
			break;
		}
		}
		// Button layout follows whichever add*Button call created the buttons: both buttons, then
		// K-line only, otherwise the default title widths.
		if (recBtn3 != null) {
			ww1 = Globe.arg0 * 230 / 100;
			ww2 = Globe.arg0 * 45 / 100;
			ww3 = Globe.arg0 * 45 / 100;
			ww4 = (ww1 >> 1) - 4 - (Globe.img_leftArrow.getWidth() << 1);
			ww5 = ww1 >> 1;
			int x1 = x + ww1;
			int y = this.y;
			int height = y1;
			recBtn3 = new Rectangle(x1, y, ww2, height);
			int x2 = x1 + ww2;
			recBtn4 = new Rectangle(x2, y, ww3, height);
		} else if (recBtn4 != null) {
			ww1 = Globe.arg0 * 275 / 100;
			ww2 = Globe.arg0 * 45 / 100;
			ww3 = 0;
			ww4 = (Globe.arg0 * 230 / 100 >> 1) - 4 - (Globe.img_leftArrow.getWidth() << 1);
			ww5 = ww1 - (Globe.arg0 * 230 / 100 >> 1);
			int int_y = this.y;
			int int_height = y1;
			int int_x = x + ww1;
			recBtn4 = new Rectangle(int_x, int_y, ww2, int_height);
		} else {
			ww1 = Globe.arg0 * 120 / 100;
			ww2 = Globe.arg0 * 200 / 100;
		}
		int y = this.y;
		if (mode == 3) { 
			y = this.y - Globe.rec_subMenu02.getHeight();
		}
		// The price backdrops are sized only for orientation 0, where paintDate draws them.
		if (application.orientation == 0) {
			Globe.drawable_gray.setBounds(x, y + 1, x + ww1, y1 + y - 2);
			Globe.drawable_green.setBounds(x, y + 1, x + ww1, y1 + y - 2);
			Globe.drawable_red.setBounds(x, y + 1, x + ww1, y1 + y - 2);
		}
		Globe.drawable_Titlebg_Minute.setBounds(x, y, Globe.fullScreenWidth, y1 + y);
	}
	/**
	 * 画详细信息--大
	 */
	private void paintDetailMsg(Canvas canvas) {
		// Reads the half that holds the selection; the local shadows the field for the rest of the
		// method.
		int[][] data = isTodaySelected ? todayData : this.data;
		if (delayTime <= 0 || index == -1 || data[index] == null) {
			return;
		}
		// A row with time 0 shows dashes in white instead of values.
		if (data[index][0] == 0) {
			texts[0] = "-";
			texts[1] = "-";
			texts[2] = "-";
			texts[3] = "-";
			texts[4] = "-";
			colors[0] = 0xFFFFFFFF;
			colors[1] = 0xFFFFFFFF;
			colors[2] = 0xFFFFFFFF;
			colors[3] = 0xFFFFFFFF;
			colors[4] = 0xFFFFFFFF;
			if (detail_tag == 1) {
				texts[5] = "-";
				colors[5] = 0xFFFFFFFF;
				texts[6] = "-";
				colors[6] = 0xFFFFFFFF;
			}
		} else {
			texts[0] = Drawer.formatTime(data[index][0]);//形式化时间
			texts[1] = Drawer.formatPrice(data[index][1], decLen);
			texts[2] = Drawer.formatRate(data[index][1], closePrice);
			texts[3] = Drawer.formatPrice(data[index][2], decLen);
			texts[4] = "" + data[index][3];
			colors[0] = 0xFFFFFFFF;
			colors[1] = Drawer.getColor(data[index][1], closePrice);
			colors[2] = colors[1];
			colors[3] = Drawer.getColor(data[index][2], closePrice);
			colors[4] = Color.YELLOW;
			// With detail_tag 1, two more rows show the extra column and its change from the
			// previous row; row 0 is compared with slot 6 of the static data.
			if (detail_tag == 1) {
				texts[5] = "" + data[index][4];
				colors[5] = 0xFFFFFFFF;
				int t = 0;
				if (index == 0) {
					t = data[index][4] - iFutureStaticData[6];
				} else {
					t = data[index][4] - data[index - 1][4];
				}
				texts[6] = "" + t;
				colors[6] = Drawer.getColor(t);
			}
		}
		// The last two labels are shown only when detail_tag is 1.
		int total = labels.length - 2;
		if (detail_tag == 1) {
			total = labels.length;
		}
		// The box is two thirds of the chart height but never shorter than the price panel.
		int bh = (this.height - y1 - 5) * 2/ 3;
		if (bh <= y2 - y) {
			bh = y2 - y;
		}
		// Spreads 2 * total text lines over bh with one more gap than lines: bh 300, total 5 and
		// number width 20 give (300 - 200) / 11 = 9. With no room, gaps become 0 and bh is
		// recomputed to fit the text.
		space = (bh - total * 2 * Drawer.NUMBER_WIDTH)	/ ((total * 2) + 1);
		if (space <= 0) {
			space = 0;
			bh = total * (Drawer.NUMBER_HEIGHT + space) * 2 + 2;
		}
		int cy = y + y1 + 2 + space;
		BaseFuction.mPaint.setColor(0xFF000000);
		BaseFuction.fillRect(x + 1, y + y1 + 1, x0 - 2, bh - 2, canvas);
		for (int i = 0; i < total; ++i) {
			paint.setColor(0xFF444444);
			// Labels start at the left edge and values are right-aligned against the margin, as
			// anchors 20 and 24 select.
			paintWords(canvas, labels[i], x + 2, cy, 20);
			cy += (space + Drawer.NUMBER_HEIGHT);
			paint.setColor(colors[i]);
			paintWords(canvas, texts[i], x0 - 4, cy, 24);
			cy += (space + Drawer.NUMBER_HEIGHT);
		}
		// Advances the same countdown as paintMoveLine, so in large modes it drops twice per frame
		// after release.
		if (mIsPointReleased) {
			delayTime--;
		}
		if (delayTime < 0) {
			delayTime = 0;
		}
	}
	int oldIndex = -1;
	/**
	 * 画详细信息--小
	 */
	private void paintDetailMsgSmall(Canvas canvas) {
		if (delayTime <= 0) {
			return;
		}
		// Without a selection the cached bitmap and its canvas are released and the cache key is
		// reset.
		if (index == -1) {
			if (bg != null) {
				bg = null;
			}
			if (this.canvas != null) {
				this.canvas = null;
			}
			oldIndex = -1;
			return;
		}
		if (data[index] == null) {
			return;
		}
		texts[0] = Drawer.formatTime(data[index][0]);
		texts[1] = Drawer.formatPrice(data[index][1], decLen);
		texts[2] = Drawer.formatRate(data[index][1], closePrice);
		texts[3] = Drawer.formatPrice(data[index][2], decLen);
		texts[4] = "" + data[index][3];
		colors[0] = 0xFFFFFFFF;
		colors[1] = Drawer.getColor(data[index][1], closePrice);
		colors[2] = colors[1];
		colors[3] = Drawer.getColor(data[index][2], closePrice);
		colors[4] = Color.YELLOW;
		int total = labels.length - 2;
		if (detail_tag == 1) {
			texts[5] = "" + data[index][4];
			colors[5] = 0xFFFFFFFF;
			int t = 0;
			if (index == 0) {
				t = data[index][4] - iFutureStaticData[6];
			} else {
				t = data[index][4] - data[index - 1][4];
			}
			texts[6] = "" + t;
			colors[6] = Drawer.getColor(t);
			total = labels.length;
		}
		// Relative position of the selection; past the middle the box goes to the left margin,
		// otherwise to the right edge, so it stays away from the selected point.
		int x0 = w0 * index / data.length + 1;//跟手
		int cx;
		if (x0 > w0 / 2) {
			cx = this.x0;
		} else {
			cx = width - Drawer.NUMBER_WIDTH * 6;
		}
		int cy = y + y1 + 5;
		int bh = total * (Drawer.NUMBER_HEIGHT * 2 + 2) + 4; 
		if (index != oldIndex) { // 移动一个才重画
			// Width and height fall back to 1 because a bitmap needs positive dimensions.
			bg = Bitmap.createBitmap(
					Drawer.NUMBER_WIDTH * 6 - 1 <= 0 ? 1
							: Drawer.NUMBER_WIDTH * 6 - 1,
					bh + 2 <= 0 ? 1 : bh + 2, Bitmap.Config.ARGB_8888);
			this.canvas= new Canvas(bg);
			oldIndex = index;
			paint.setColor(0xFF000000);
			paint.setAlpha(160);
			paint.setStyle(Style.FILL);
			this.canvas.drawRect(0, 1, cx + Drawer.NUMBER_WIDTH * 6 - 2, cy
					+ bh + 1, paint);
			paint.setAlpha(255);
			paint.setColor(0xFFA0A0A0);
			paint.setStyle(Style.STROKE);
			this.canvas.drawRect(0, 0, 0 + Drawer.NUMBER_WIDTH * 6 - 1,
					bh + 2, paint);
			int ty = (int) (2.0F * Globe.scal) + Drawer.NUMBER_WIDTH >> 1;
			for (int i = 0; i < total; ++i) {
				paint.setColor(Color.WHITE);
				paintWords(this.canvas, labels[i], 2, ty + 1,
						20);
				ty += Drawer.NUMBER_HEIGHT;
				paint.setColor(colors[i]);
				paintWords(this.canvas, texts[i], Drawer.NUMBER_WIDTH * 5 - 3,
						ty + 1, 24);
				ty += (Drawer.NUMBER_HEIGHT + 2);
			}
		}
		if (bg != null) {
			BaseFuction.drawBitmap(bg, cx, cy - 1,
					canvas);
		}
		if (mIsPointReleased) {
			delayTime--;
		}
		if (delayTime < 0) {
			delayTime = 0;
		}
	}
	/**
	 * 设置上证指数模式下level2数据
	 */
	public void setDataDDX(byte[] value) {
		StructResponse response = new StructResponse(value);
		int tmp[][] = new int[response.readShort()][2];// 本次包中数据数量
		for (int i = 0; i < tmp.length; i++) {
			tmp[i][0] = response.readShortWithSign();
		}
		int len = tmp.length;
		if (len > 0) {
			if (dataDDE == null) {
				dataDDE = new int[241][2];
				System.arraycopy(tmp, 0, dataDDE, 0, len);
			} else {
				System.arraycopy(tmp, 0, dataDDE, offset, len);
			}
		}
		for (int i = 1; i < tmp.length; i++) {
			dataDDE[i][1] = tmp[i][0] - tmp[i - 1][0];
			// The range starts at 0 and only widens across packets, so the zero line always stays
			// inside the DDE panel.
			maxDDE = Math.max(maxDDE, dataDDE[i][1]);
			minDDE = Math.min(minDDE, dataDDE[i][1]);
		}
	}
	/**
	 * 设置上证指数模式下level2数据
	 */
	public void setDataTradeVol(byte[] value) {
		StructResponse response = new StructResponse(value);
		int tmp[] = new int[response.readShort()];// 本次包中数据数量
		for (int i = 0; i < tmp.length; i++) {
			tmp[i] = response.readSpecialSignInt();
			tradeMax = Math.max(tradeMax, tmp[i]);
			tradeMin = Math.min(tradeMin, tmp[i]);
		}
		int len = tmp.length;
		if (len > 0) {
			if (tradeVol == null) {
				tradeVol = new int[241];
				System.arraycopy(tmp, 0, tradeVol, 0, len);
			} else {
				System.arraycopy(tmp, 0, tradeVol, offset, len);
			}
		}
	}
	/**
	 * 设置上证指数模式下level2数据 第一位是买，第二位是卖
	 */
	public void setDataBuySellVol(byte[] value) {
		StructResponse response = new StructResponse(value);
		int tmp[][] = new int[response.readShort()][2];// 本次包中数据数量
		for (int i = 0; i < tmp.length; i++) {
			int buy = response.readInt();
			int sell = response.readInt();
			tmp[i][0] = buy;
			tmp[i][1] = sell;
			buysellMax = Math.max(buysellMax, tmp[i][0]);
			buysellMax = Math.max(buysellMax, tmp[i][1]);
			// The minimum is seeded from the first buy value when no series exists yet, so it does
			// not stay at 0; after that it keeps the lowest value seen.
			if (i == 0 && buysellVol == null) {
				buysellMin = tmp[i][0];
			} else {
				buysellMin = Math.min(buysellMin, tmp[i][0]);
				buysellMin = Math.min(buysellMin, tmp[i][1]);
			}
		}
		int len = tmp.length;
		if (len > 0) {
			if (buysellVol == null) {
				buysellVol = new int[241][2];
				System.arraycopy(tmp, 0, buysellVol, 0, len);
			} else {
				System.arraycopy(tmp, 0, buysellVol, offset, len);
			}
		}
	}
	/**
	 * 计算价格和成交量的最大最小值
	 */
	private void getMaxMinData() {
		if (data == null)
			return;
		max1 = Integer.MIN_VALUE;
		min1 = Integer.MAX_VALUE;
		max2 = Integer.MIN_VALUE;
		int diff = 0;
		for (int i = 0; i < length; i++) {
			if (null != data[i]) {
				if (data[i][1] > max1) {
					max1 = data[i][1];
				}
				if (data[i][1] < min1) {
					min1 = data[i][1];
				}
				if (Math.abs(data[i][1] - closePrice) > diff) {
					diff = Math.abs(data[i][1] - closePrice);
				}
				if (data[i][3] > max2) {
					max2 = data[i][3];
				}
			}
		}
		if (todayData != null) {
			for (int i = 0; i < todayDataLength; i++) {
				if (todayData[i] != null) {
					if (Math.abs(todayData[i][1] - closePrice) > diff) {
						diff = Math.abs(todayData[i][1] - closePrice);
					}
					if (todayData[i][1] > max1) {
						max1 = todayData[i][1];
					}
					if (todayData[i][1] < min1) {
						min1 = todayData[i][1];
					}
					if (todayData[i][3] > max2) {
						max2 = todayData[i][3];
					}
				}
			}
			// With today rows present the range becomes closePrice plus and minus the largest
			// deviation, centering the close: close 1000 and prices 980 to 1030 give 970 to 1030.
			// Volume is floored at 2.
			max1 = closePrice + diff;
			min1 = closePrice - diff;
			if (max2 < 2)
				max2 = 2;
		}
	}
	/**
	 * 画y轴
	 */
	private void paintScale(Canvas canvas) {
		paintY2(canvas, max2, 0xFFFFFF00);// 画y轴
		if (delayTime <= 0 || mode != MODE_SMALL && mode != MODE_LEVEL2_SMALL
				&& mode != MODE_FUTURE_SMALL) {
			paintY1(canvas, max1, min1, decLen, true);
		}
	}
	/**
	 * 画Y1
	 * 
	 * @param max1
	 * @param min1
	 * @param decLen
	 * @param flag
	 */
	private void paintY1(Canvas canvas, int max1, int min1, int decLen,
			boolean flag) {
		// Five labels step from max1 down to min1 in quarters, with percentages taken against the
		// midpoint pc. For 970 to 1030, pc is 1000 and the middle row is forced to "0.00%". Other
		// rows come out near 3% and 1.5%, truncated toward zero to two decimals.
		int pc = max1 - (max1 - min1) / 2;
		for (int row = 0; row < 5; row++) {
			int value = max1 - (max1 - min1) * row / 4; // 值
			// Negative values get no label.
			if (value < 0) {
				continue;
			}
			int valueY = y1+2 + (h1- Drawer.NUMBER_HEIGHT-4)*row/4;//涨跌点画线Y轴
			String valueString = Drawer.format(value, decLen);
			float v = (float) (value - pc) / pc;//pc 中间值
			BigDecimal b = new BigDecimal(100.0F * v);
			String drawStr = b.setScale(2, BigDecimal.ROUND_DOWN).toString();
			drawStr += "%";
			if (v == 0) {
				drawStr = "0.00%";
			}
			BaseFuction.mPaint2.setColor(Color.parseColor("#ffc0c0c0"));
			// Large modes show only the price, right-aligned in the margin; small modes add the
			// percentage at the right edge and color both by the sign of the change.
			if (mode == MODE_NORMAl || mode == MODE_LEVEL2 || mode == MODE_FUTURE) {
				Drawer.drawNumber(canvas, valueString, x + x0 - 3, y + valueY, 24);
			} else if (mode == MODE_SMALL || mode == MODE_LEVEL2_SMALL || mode == MODE_FUTURE_SMALL) {
				int c;
				if (v > 0) {
					c = Color.parseColor("#ff6c6c");
				} else if (v < 0) {
					c = Color.parseColor("#21b43f");
				} else {
					c = 0xFF888888;
				}
				Drawer.drawNumberForSilver(canvas, drawStr, x + x0 + w0 - 3, y + valueY, 24, c);
				Drawer.drawNumberForSilver(canvas, valueString, x + x0 + 2, y + valueY, 20,  c);
			}
		}
	}
	/**
	 * 画Y2
	 * 
	 * @param max2
	 * @param color
	 */
	private void paintY2(Canvas canvas, int max2, int color) {
		BaseFuction.mPaint2.setColor(color);
		for (int i = 0; i < 2; i++) {
			// Two labels: max2 at the top and max2 / 2 halfway down.
			int value = max2 * (2 - i) / 2;
			int valueY = y2 + 2 + (h2 - Drawer.NUMBER_HEIGHT) * i / 2;
			String string = String.valueOf(value);
			// For stock type 0, values of 7 or more digits are shortened by StringToBill; 12345678
			// becomes "1234" plus the sTenHundred suffix, and 10 or more digits use
			// sHundredMillion.
			if (stockType == 0 && string.length() >= 7) {
				if (string.length() < 10) {
					String str = StringToBill(string);
					string = str + Globe.sTenHundred;
				} else {
					String str = StringToBill(string);
					string = str + Globe.sHundredMillion;
				}
			}
			if (mode == MODE_NORMAl || mode == MODE_LEVEL2 || mode == MODE_FUTURE) {
				Drawer.drawNumber(canvas, string, x + x0 - 3, y + valueY, 24);
			} else if (mode == MODE_SMALL || mode == MODE_LEVEL2_SMALL || mode == MODE_FUTURE_SMALL) {
				// In small modes bAm moves the labels from the right side to the left side once
				// the middle of data is filled.
				if (bAm) {
					Drawer.drawNumber(canvas, string, x + x0 + w0 - 3, y+ valueY, 24);
				} else {
					Drawer.drawNumber(canvas, string, x + x0 + 2, y+ valueY, 20);
				}
			}
		}
	}
	/**
	 * 画Y3
	 */
	private void paintY3(Canvas canvas) {
		// Labels the top and bottom of the level-2 panel with the range of the active series, with
		// DDE values formatted to 3 decimals. The labels are drawn only in large modes.
		BaseFuction.mPaint2.setColor(0xFFFF0000);
		String maxLabel = "";
		String minLabel = "";
		switch (level2kind) {
		case KIND_DDE:// DDE
			maxLabel = Drawer.formatPrice(maxDDE, 3);
			minLabel = Drawer.formatPrice(minDDE, 3);
			break;
		case KIND_TRADEVOL:
			maxLabel = String.valueOf(tradeMax);
			minLabel = String.valueOf(tradeMin);
			break;
		case KIND_BUYSELLVOL:// 买卖档
			maxLabel = String.valueOf(buysellMax);
			minLabel = String.valueOf(buysellMin);
			break;
		}
		if (mode == MODE_NORMAl || mode == MODE_LEVEL2 || mode == MODE_FUTURE) {
			Drawer.drawNumber(canvas, maxLabel, x + x0 - 3, y3 + 2
					- Drawer.NUMBER_HEIGHT, 24);
			Drawer.drawNumber(canvas, minLabel, x + x0 - 3, y3 + h3 - 2,
					40);
		}

	}
}
