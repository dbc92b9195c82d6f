package com.android.dazhihui.ctrl;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.VelocityTracker;
import com.android.dazhihui.view.KlineChartFragment;
import com.android.dazhihui.view.KlineScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.obravan.dazhihui.R;

import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * K线
 *
 * Chart control for K-line rows in data. Column 4 is the value every indicator follows, while WR
 * takes window highs from column 2 and lows from column 3. offset is the first row shown and index
 * is the cursor column on screen.
 *
 * Draws BOLL lines over the main area and CCI, DDX and DDY sub-charts for the bars from offset
 * onward, each bar klineWidth pixels wide.
 *
 * Draws a candlestick price chart with volume bars, buy/sell tags and ex-rights markers, plus KDJ
 * and MACD sub-charts, for the bars from offset onward.
 *
 * K-line chart control: setters for the chart's data, layout, names and
 * display state, and the layout logic in setRect that places the chart,
 * volume and DDX areas.
 */
public class KlineCtrl extends Control {
	private static final int CURSOR_STATUS = 1;
	private static final int COMMON_STATUS = 0;
	private static final int MUTI_TOUCH_STATUS = 2;

	private Resources mResources;
	private KlineChartFragment mFragment;
	public final static int MODE_TITLE = 100;
	/**
	 * Shared by every instance through paintWords, which sets text size and alignment on each
	 * call, so callers set the color right before each paintWords call.
	 */
	private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private DisplayMetrics mMetrics;
	
	// 间距+1个像素
	private int KLINE_WIDTH = 5;// 单根蜡烛的宽度

	// K线宽度
	private int klineWidth = KLINE_WIDTH;

	// rects
	private Rectangle recDDX;// DDE区域绑定的矩形
	// K線圖绘遍矩形区域
	private Rectangle recKLine;
	private Rectangle recVol;// 成交量区域绑定的矩形

	/**
	 * First byte of each setData buffer; when it is 1 every record carries an extra int in column
	 * 7, and paintDetailMsg switches to labels2 and to per-row differences of column 7 and volume.
	 */
	private int cc_tag;
	/**
	 * Set while setData parses and while moveScreen waits for older bars; moveScreen ignores
	 * scroll requests while it is true.
	 */
	public boolean isReadData = false; //是否正在读数据
	Paint p_hugetxt = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Set by reset(); while true, setData, setDataBS, setDataDDX, setDataDDY, setDataDDZ and
	 * setDataSUPL replace their arrays with the new batch instead of merging it.
	 */
	public boolean isReset;
	public Rectangle recJia, recJian;// + 加号键, - 减号键
	private String stockCode;
	private int stockType;
	private String stockName;
	private String name = "";
	public static String kname = "";
	public Rectangle recBtn3;
	public Rectangle recBtn4;
	// 均线更新集合
	private int[] avgs = { 5, 10, 20, 30 };
	private int volColor;
	/**
	 * Volume per row, parallel to data; doExright rescales it for the adjusted modes and
	 * back_volData keeps the raw values.
	 */
	private long[] volData;
	/**
	 * avgVol[j][k] is the average volume of the avgs[k] rows ending at row j; avgs holds the
	 * periods 5, 10, 20 and 30 shared by price and volume averages. Rows before a window is full
	 * stay zero, which the line painters skip.
	 */
	private long[][] avgVol;
	/**
	 * Each row is read as [1] open, [2] high, [3] low, [4] close; column 0 holds the date.
	 */
	private int[][] data, back_data;
	/**
	 * Raw volumes matching back_data; doExright always starts from these, so switching adjustment
	 * modes repeatedly does not compound.
	 */
	private long[] back_volData;
	/**
	 * avgPrice[j][k] is the avgs[k]-row close average at row j, multiplied by 10 and passed
	 * through Drawer.format56; it stays zero until the window is full.
	 */
	private int[][] avgPrice;
	/**
	 * boll[i] = {mid, upper, lower} in ten-times close units, zero for rows 0 to 25; paintScale
	 * divides by 10 to compare them with prices.
	 */
	private int[][] boll;
	/**
	 * dma[i] = {10-row minus 50-row close average, 10-row average of that difference}; zero before
	 * rows 50 and 60 respectively.
	 */
	private int[][] dma;
	/**
	 * exRightsTime holds the event dates matched against column 0; exRightsMulti and exRightsAdd
	 * are the per-event factors doExright applies, the multiplier in units of 1/10000; exRightsId
	 * flags each data row that falls on an event date.
	 */
	private int[] exRightsAdd, exRightsMulti, exRightsId, exRightsTime;

	String[] labels = null;
	String[] labels2 = null;
	private String vol;
	private String xsVol;
	private int xsVolColor;
	private int[] colors = new int[] { Color.WHITE, Color.YELLOW, Color.MAGENTA,
			Color.GREEN };
	/**
	 * Cursor column counted from offset, so the bar under the cursor is data[offset + index]; -1
	 * means no cursor and -100 means it was dismissed through setIndex(-100).
	 */
	private int index = -1;// 在数组中的索引
	/**
	 * Price range (max1, min1) and volume maximum (max2) of the visible rows, recomputed by
	 * paintScale at the start of every draw and read by the other painters for their Y mapping.
	 */
	private int max1 = 0;
	private int min1 = 0;
	private long max2 = 0L;
	private String[] days = null;
	private int msgBaseId = 0;

	/**
	 * Columns per row: fast EMA and slow EMA of ten times the close, DIFF, DEA and the histogram 2
	 * * (DIFF - DEA).
	 */
	private int[][] macd = null;
	private int maxMacd = 0; // 指标最大值
	private int minMacd = 0; // 指标最小值
	/**
	 * K, D and J per row, scaled so 10000 is 100.00; row 0 starts at 5000.
	 */
	private int[][] kdj = null;
	// [[rsi1,rsi2,rsi3]...]
	private int[][] rsi = null;
	/**
	 * rsi rows hold RSI over 6, 12 and 24 changes in per mille (1000 is 100%); bias rows hold the
	 * deviation of the close from its 6, 12 and 24-row averages, also in per mille.
	 */
	private int[][] bias = null;
	private int maxBias = 0, minBias = 0;
	// CCI
	private int[] cci = null;
	/**
	 * cci holds CCI times ten per row; maxCci and minCci are recomputed over the visible range in
	 * paintCciLine.
	 */
	private int maxCci = 0, minCci = 0;
	/**
	 * Countdown that keeps the cursor and detail panel visible: setIndex sets 30, and after the
	 * finger lifts paintDetailMsg takes one off per draw until moveCloseLine clears the cursor at
	 * 1.
	 */
	public int delayTime; // 十字光标延时
	/**
	 * When true, dates are intraday values: days are formatted with Functions.getDay and doExright
	 * does nothing.
	 */
	private boolean isMin;

	// DDX,DDY指标
	private int ddxMax = 0, ddxMin = 0;
	private int ddyMax = 0, ddyMin = 0;
	private int ddzMin = 0, ddzMax = 0;
	/**
	 * ddx and ddy have four rows of which only row 0 is filled; ddz has row 0 for the value and
	 * row 1 for the band width. Each is kept as long as data by zero padding or by prepending
	 * cached copies.
	 */
	private int[][] ddx = null, ddy = null, ddz = null;
	/**
	 * References to ddx, ddy and ddz taken after each setDataXXX call; the paint methods prepend
	 * them in a loop until the series is at least as long as data.
	 */
	private int[][] tempDDX, tempDDY, tempDDZ;// DDX辅数据, DDY辅数据
	/* 以下定义资金流相关的变量 */
	private int[] day_supl = null;
	/**
	 * Number of fund-flow values in supl; paintSUPL keeps prepending the cached temp arrays while
	 * this is below data.length.
	 */
	private int suplNum = 0; // 资金流向数目
	private int[] supl = null;
	private int[] suplH = null; // 两个相邻资金流的差的绝对值
	private int suplMin = 0, suplMax = 0; // 资金流向[最大资金流，最小资金流]
	private int suplHeight = 0; // 两个相邻资金流的差的绝对值的最大值，为了确定Y象素的计算参数
	/**
	 * wr[i] = {14-row WR, 28-row WR}, scaled so 10000 is 100.00, zero until the window is full.
	 */
	private int[][] wr;
	// 扩展区域模式
	private int extraMode; // 当前所显示的附表
	/**
	 * bs and tag come from setDataBS: tag[i] holds three bit flags and bs[i] four prices and an
	 * energy level. extraMode picks the lower pane in portrait: 0 a hint line, 9 DDX, 10 DDY, 11
	 * DDZ, 12 fund flow, 13 BS text.
	 */
	private int[][] bs = null;
	private int[][] tag = null;
	private int data_Index;
	/**
	 * Index of the first visible row; offset + size can exceed data.length when fewer rows than
	 * columns exist, so paintScale, paintKLine and paintSUPL clamp their end to the series.
	 */
	private int offset;
	/**
	 * Number of bar columns that fit in w0, recomputed whenever klineWidth changes.
	 */
	private int size;
	private int price;
	/**
	 * Previous close: the color reference for the first row's volume bar and for the title price,
	 * change and rate.
	 */
	private int closePrice;//前收价
	/**
	 * Period code set by setKind; setType maps it to kname, and only kind 7 lets setData apply
	 * doExright.
	 */
	private int kind;

	/**
	 * Copies of day_supl, supl, suplH, suplNum, bs and tag saved after each load, prepended by
	 * paintSUPL and paintBS when data grows.
	 */
	private int[] tempDay_supl = null;
	private int tempSuplNum = 0;
	private int[] tempSupl = null;
	private int[] tempSuplH = null;
	private int[][] tempBs = null;
	private int[][] tempTag = null;
	/**
	 * Hit areas for switching stocks; the New variants are rewritten by paintTitle to match where
	 * the arrows were last drawn, and onPointerPressed tests those.
	 */
	public Rectangle recStockLeft, recStockRight, recStockLeftNew, recStockRightNew;
	public Rectangle rectCursor; //十字光标的有效区
	public Rectangle recVolBtn;
	private Bitmap mDelSelfStockImg, mAddSelfStockImg;
	/**
	 * Hit area of the add/remove watch-list button, placed by paintTitle from the divider to the
	 * right edge.
	 */
	private Rectangle mSelfStockRect;
	public Rectangle rectPeriod, rectExtRight;// rectPeriod: 周期键
	private Drawable mSelfStockDivideLine;
	private int decLen;//小数点位数
	/**
	 * Selects the volume-pane content: 0 volume with averages, 1 MACD, 2 KDJ, 3 RSI, 4 BIAS, 5
	 * CCI, 6 WR, 7 volume plus BOLL on the price area, 8 DMA; in landscape 9 to 13 put the DDE
	 * panes there; 100 draws only the background.
	 */
	private int mode;
	
	// 最近一天日期
	private int nowday;
	// 复权,0不复权，1为前复权，2为后复权
	/**
	 * 用户复权方式
	 */
	private int exRightsType;
	/*
	 * K line
	 */
	private String btn3_name;
	/**
	 * Menu labels for the index and period buttons; periodName is compared by reference with
	 * periodNames[5] in onPointerPressed, so it must be taken from this array.
	 */
	private String[] indexNames = null, periodNames = null;
	private String indexName, periodName;

	/**
	 * Record count of the latest first-load or prepended batch; init(cu) uses it, and setDataSUPL
	 * reads that many fund-flow slots.
	 */
	private int cu;

	/**
	 * Layout values set by setRect and resetLayout: y1/h1 bound the price area, y2/h2 the volume
	 * or indicator area and y5/h5 the DDE pane, all measured from y.
	 */
	private int h1;
	private int h2;
	private int h5;
	/**
	 * Half the bar width, added to a column's left edge to reach its centre.
	 */
	private int o;
	/**
	 * w0 is the plot width right of the x0-wide axis column, so size = w0 / klineWidth.
	 */
	private int w0;
	/**
	 * ww1 and ww2 are title-bar section widths derived from Globe.arg0; ww3 to ww5 are set only in
	 * landscape.
	 */
	private int ww1;
	private int ww2;
	private int ww3;
	private int ww4;
	private int ww5;
	/**
	 * Width of the left axis column, four digit widths plus 3 pixels; bar i sits at x + x0 + (i -
	 * offset) * klineWidth.
	 */
	private int x0;
	/**
	 * Title-bar height, read from R.dimen.tlineMinHeight in setRect.
	 */
	private int y0;
	private int y1;
	private int y2;
	private int y5;
	private int zdj;
	private int zgj;
	/**
	 * Pixels per fund-flow unit, computed in paintSUPL as the pane height divided by the padded
	 * value range.
	 */
	float pixelH;

	// 统计5,30天内最高，最低，平均值
	private int fiveDayHighPrice = Integer.MIN_VALUE;
	/**
	 * High and low start at the extreme sentinels so the first row replaces them;
	 * getFiveAndThirtyKlineData reports 0 while a sentinel is still in place.
	 */
	private int fiveDayLowPrice = Integer.MAX_VALUE;
	private int fiveDaySumPrice = 0;
	private int fiveDayNum = 0;
	private int thirtyDayHighPrice = Integer.MIN_VALUE;
	private int thirtyDayLowPrice = Integer.MAX_VALUE;
	private int thirtyDaySumPrice = 0;
	private int thirtyDayNum = 0;
	// 是否显式大单追踪的图标
	private boolean mShowDDE = true;
	// 1 = portrait
	int mOrientation = 1;//横屏竖屏标志

	/**
	 * Finger spacing at the previous pinch step; a change between 20 and 200 pixels per move event
	 * triggers one zoom step.
	 */
	private float mPointDistances = 1.0F; //两只手指之间的距离

	private float mStartY; //记录用户按下时候的Y坐标

	private VelocityTracker mVelocityTracker; //速度追踪器

	/**
	 * X of the last move event, so each move compares with the previous one rather than with the
	 * press point.
	 */
	private float mLastX;
	private int mTouchSlop;

	// 快速滑动
	private int mMaxVelocity = ViewConfiguration.getMaximumFlingVelocity();
	// 触摸模式：0 普通，1 横向拖动，2 双指缩放
	private int mTouchModel = 0;
	/**
	 * Set on release and cleared on press or drag; paintDetailMsg counts delayTime down only while
	 * it is true.
	 */
	private boolean mIsPointReleased;// true:手指离开屏幕

	public int type_w = 0;
	/**
	 * Element 0 is the first date of the most recent batch that started a new history or extended
	 * it backwards.
	 */
	private Vector<Integer> vec_position = new Vector<Integer>();
	private String mStrMax = "", mStrMin = "";
	private String mStrMax2 = "", mStrMin2 = "";

	/**
	 * Total volume from setTotalVol; when non-zero the detail panel shows the ratio of (volume +
	 * total) to total through Drawer.formatRate, otherwise a dash.
	 */
	private long totalVol = 0L;

	/**
	 * Parses the eight-digit date ints in column 0; format below rewrites them with slashes for
	 * the date labels.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

	private DateFormat format = new SimpleDateFormat("yyyy/MM/dd");

	/**
	 * 是否添加数据
	 */
	private boolean isAddData;

	/**
	 * Loads labels and icons once. periodName starts at periodNames[5], the exact instance
	 * onPointerPressed compares with, so DDE taps change extraMode until another period is chosen.
	 * mTouchSlop is the platform's scaled slop, used to tell horizontal from vertical drags.
	 */
	public KlineCtrl(Context context) {
		super(context);
		// KLINE_WIDTH starts at 5 and becomes 5 dip in pixels; it is the default bar width that
		// reset and reSize restore, the reference for the zoom limits KLINE_WIDTH - 3 and
		// KLINE_WIDTH + 11, and the base for text and stroke steps in paintKLine.
		KLINE_WIDTH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, KLINE_WIDTH,
				context.getResources().getDisplayMetrics());
		klineWidth = KLINE_WIDTH;
		mResources = context.getResources();
		btn3_name = context.getString(R.string.exright);
		indexNames = mResources.getStringArray(R.array.minutekline_menu_array_4);
		periodNames = mResources.getStringArray(R.array.minutekline_menu_array_5);
		indexName = indexNames[0];
		periodName = periodNames[5];
		name = mResources.getString(R.string.klinetrend);
		kname = mResources.getString(R.string.kline_day);
		labels = mResources.getStringArray(R.array.klinectrl_label1);
		labels2 = mResources.getStringArray(R.array.klinectrl_label2);
		mStrMax = mResources.getString(R.string.xianshou);
		mStrMin = mResources.getString(R.string.zongshou);
		mStrMax2 = mResources.getString(R.string.zuigao);
		mStrMin2 = mResources.getString(R.string.zuidi);
		mSelfStockDivideLine = BaseFuction.createDrawable(getResources(), R.drawable.stock_up_vline);
		mAddSelfStockImg = BaseFuction.createBitmap(getResources(), R.drawable.icon_addstock, 0.7F, 0.7F);
		mDelSelfStockImg = BaseFuction.createBitmap(getResources(), R.drawable.icon_del, 0.7F, 0.7F);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMetrics = context.getResources().getDisplayMetrics();
	}

	// 在倒数第4位（不足10位）或倒数第8位前插入小数点，取前5个字符，去掉末尾的小数点
	private String StringToBill(String str) {
		// Shortens a digit string for the detail panel: below ten characters a dot goes before the
		// last four digits, otherwise before the last eight, then only the first five characters
		// are kept. For 123456789 the dotted form is 12345.6789 and the result 12345; 1234567890
		// gives 12.34567890 and then 12.34. At least four characters are needed, or substring
		// throws.
		String trimmed = str.trim();
		int length = trimmed.length();
		String result;
		if (length < 10) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(trimmed.substring(0, length - 4)).append(".").append(trimmed.substring(length - 4, length));
			String withDot = buffer.toString();
			StringBuffer shortBuffer = new StringBuffer();
			shortBuffer.append(withDot.substring(0, 5));
			String shortStr = shortBuffer.toString();
			// A five-character cut ending on the dot means the integer part had four digits, so
			// the dot is dropped: 12345678 becomes 1234. and then 1234.
			if (shortStr.charAt(4) == '.') {
				shortBuffer = new StringBuffer();
				shortBuffer.append(shortStr.substring(0, 4));
			}
			result = shortBuffer.toString();
		} else {
			StringBuffer buffer = new StringBuffer();
			buffer.append(trimmed.substring(0, length - 8)).append(".").append(trimmed.substring(length - 8, length));
			String withDot = buffer.toString();
			StringBuffer shortBuffer = new StringBuffer();
			shortBuffer.append(withDot.substring(0, 5));
			String shortStr = shortBuffer.toString();
			if (shortStr.charAt(4) == '.') {
				shortBuffer = new StringBuffer();
				shortBuffer.append(shortStr.substring(0, 4));
			}
			result = shortBuffer.toString();
		}
		return result;
	}

	private void acquireVelocityTracker(MotionEvent event) {
		// The tracker lives from the first event until releaseVelocityTracker on up or cancel and
		// collects every event, so the move branch can read a horizontal velocity.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	// 两个触点之间的距离，单点时为0
	private float distances(MotionEvent event) {
		float distance;
		// Only the first two pointers are measured; with one pointer the result is 0, which keeps
		// the pinch start check (distance above 10) from firing.
		if (event.getPointerCount() > 1) {
			float dx = event.getX(0) - event.getX(1);
			float dy = event.getY(0) - event.getY(1);
			distance = FloatMath.sqrt(dx * dx + dy * dy);
		} else {
			distance = 0.0F;
		}
		return distance;
	}

	private void doAvg() {
		// Each average uses a running sum: add the new close, subtract the close that left the
		// window. With period 5 nothing is written for rows 0 to 3, and from row 4 on the divisor
		// min(j + 1, 5) is always 5, so early rows stay 0 and the line painters start at row
		// avgs[i] - 1.
		avgPrice = new int[data.length][avgs.length];
		for (int i = 0; i < avgs.length; i++) {
			// 计算移动平均
			int sum = 0;
			for (int j = 0; j < data.length; j++) {
				// Once the window is full the row falling out is avgs[i] rows back; subtracting it
				// keeps the sum at exactly avgs[i] terms.
				if (j >= avgs[i])
					sum -= data[j - avgs[i]][4];
				sum += data[j][4];
				if (j >= avgs[i] - 1) {
					// The sum is scaled by 10 before dividing, so the average keeps one extra
					// digit before Drawer.format56 processes it.
					avgPrice[j][i] = Drawer.format56(sum * 10 / Math.min(j
							+ 1, avgs[i]));
				}
			}
		}

		
		// Volume averages use the same running window with a long sum and no extra scaling,
		// matching the units of volData.
		avgVol = new long[data.length][avgs.length];
		for (int i = 0; i < avgs.length; i++) {
			long sum = 0;
			for (int j = 0; j < data.length; j++) {
				if (j >= avgs[i])
					sum -= volData[j - avgs[i]];
				sum += volData[j];
				if (j >= avgs[i] - 1) {
					avgVol[j][i] = sum / Math.min(j + 1, avgs[i]);
				}
			}
		}
	}

	// BIAS
	private void doBIAS() {
		// Row 0 stays zero; every later row compares its close with the averages of up to 6, 12
		// and 24 closes counted back from itself, stopping before row 0.
		bias = new int[data.length][3];
		bias[0][0] = 0;
		bias[0][1] = 0;
		bias[0][2] = 0;
		int avg6 = 0;
		int avg12 = 0;
		int avg24 = 0;
		for (int i = 1; i < data.length; i++) {
			int now_close_kl = data[i][4];
			int sum = 0;
			
			// The inner loop walks back one row per step, refreshing avg6 while j < 6, avg12 while
			// j < 12 and avg24 each step; near the start the windows are shorter, so at row 3 all
			// three averages cover rows 1 to 3.
			for (int j = 0; j < 24; j++) {
				if (i - j > 0) {
					sum += data[i - j][4];
					if (j < 6)
						avg6 = sum / (j + 1);
					if (j < 12)
						avg12 = sum / (j + 1);
					if (j < 24)
						avg24 = sum / (j + 1);

				} else {
					break;
				}
			}
			// Deviation in per mille: a close of 110 against an average of 100 gives (110 - 100) *
			// 1000 / 100 = 100, shown as 10.0 by the one-decimal formatter.
			bias[i][0] = (now_close_kl - avg6) * 1000 / avg6;
			bias[i][1] = (now_close_kl - avg12) * 1000 / avg12;
			bias[i][2] = (now_close_kl - avg24) * 1000 / avg24;
		}

	}

	// BOLL
	private void doBOLL() {
		// Rows 0 to 25 keep zeros, so the bands first appear at row 26 and paintBoll starts
		// drawing from there.
		boll = new int[data.length][3];
		for (int i = 0; i < 26 && i < data.length; i++) {
			boll[i][0] = 0;
			boll[i][1] = 0;
			boll[i][2] = 0;
		}

		for (int i = 26; i < data.length; i++) {
			long sum2 = 0;
			for (int j = i - 26 + 1; j <= i; j++)
				sum2 += data[j][4];
			// mid is the 26-row close average times ten, keeping one extra digit.
			int mid = (int) (sum2 * 10 / 26);
			// n日的(C - MA)2之和
			sum2 = 0;
			boolean negFlag = true;
			for (int j = i - 26 + 1; j <= i; j++) {
				// Deviations are taken in the same ten-times units as mid, so the sum is 100 times
				// the plain sum of squared deviations.
				sum2 += (data[j][4] * 10 - mid) * (data[j][4] * 10 - mid);
			}
			// The sum is only zero when every close equals the average, in which case MD is zero
			// and the sign flip below changes nothing.
			if (sum2 <= 0)
				negFlag = false;
			// 求根得到标准差
			int MD = (int) Math.sqrt(Math.abs(sum2) * 100 / 26);
			if (!negFlag)
				MD = -MD;
			// Multiplying by 100 before the root makes MD one hundred times the standard
			// deviation, so 2 * MD / 10 is twice the deviation in ten-times units. For a deviation
			// of 3, MD is 300 and each band sits 60 units, that is 2 * 3 * 10, from mid.
			int ub = mid + 2 * MD / 10;
			int lb = mid - 2 * MD / 10;
			boll[i][0] = mid;
			boll[i][1] = ub;
			boll[i][2] = lb;
		}
	}

	// CCI
	private void doCCI() {
		// For each row, MA is the mean of up to 14 closes ending there and MD the mean absolute
		// distance of those closes from MA; rows near the start use the closes available.
		cci = new int[data.length];
		int MA = 0;
		int MD = 0;
		for (int i = 0; i < data.length; i++) {
			// 计算CCI
			int sum = 0;
			for (int j = 0; j < 14; j++) { // 求周期14的平均值
				if ((i - j) >= 0) {
					sum += data[i - j][4];
					MA = sum / (j + 1);
				}
			}

			sum = 0;
			for (int j = 0; j < 14; j++) { // 求周期14的平均差
				if ((i - j) >= 0) {
					sum += Math.abs(MA - data[i - j][4]);
					MD = sum / (j + 1);
				}
			}

			// Typical price is the mean of high, low and close.
			int TP = (data[i][2] + data[i][3] + data[i][4]) / 3;
			cci[i] = 0;
			if (MD != 0) {
				// (TP - MA) * 2000 / 3 / MD equals (TP - MA) / (0.015 * MD) times ten, so the
				// value carries one decimal. With TP 105, MA 100 and MD 5 it is 10000 / 3 / 5 =
				// 666, shown as 66.6; MD 0 leaves 0.
				cci[i] = ((TP - MA) * 2000) / 3 / MD;
			}
		}
	}

	// DMA
	private void doDMA() {

		// Both averages exist only from row 50, so dma[i][0] is zero before it; the second column,
		// a 10-row average of the first, starts at row 60 so its window covers only rows where the
		// first column is defined.
		dma = new int[data.length][2];
		for (int i = 0; i < data.length; i++) {
			// 计算DMA
			int sum1 = 0;
			int sum2 = 0;
			int ma1, ma2;
			if (i >= 50) {
				for (int j = i - 10 + 1; j <= i; j++) {
					sum1 += data[j][4];
				}
				ma1 = sum1 / 10;
			} else {
				ma1 = 0;
			}

			if (i >= 50) {

				for (int j = i - 50 + 1; j <= i; j++)
					sum2 += data[j][4];
				ma2 = sum2 / 50;

			} else {
				ma2 = 0;
			}

			int now_dma = ma1 - ma2;

			dma[i][0] = now_dma;
			if (i >= 60) {
				int sum3 = 0;

				for (int j = i - 10 + 1; j <= i; j++) {
					sum3 += dma[j][0];

				}

				dma[i][1] = sum3 / 10;
			} else {
				dma[i][1] = 0;
			}

		}
	}

	/**
	 * Rebuilds data and volData from the raw back_data and back_volData for adjustment type 0
	 * (none), 1 or 2, and rebuilds exRightsId. Returns at once without event dates and skips
	 * everything for intraday data. Prices become (p * exRightsMulti[j] + exRightsAdd[j] * 100) /
	 * 10000 and volumes v * 10000 / exRightsMulti[j]; with p 1000, multiplier 8000 and add -50 the
	 * price becomes (8000000 - 5000) / 10000 = 799. The date ranges assume exRightsTime is
	 * ascending.
	 */
	private void doExright(int type) {

		if (exRightsTime == null || exRightsTime.length == 0)
			return;
		exRightsType = type;

		if (!isMin) {
			// Each copied row is eight wide, matching the rows setData builds; adjusted values are
			// written only into these copies.
			int[][] dist_data = new int[back_data.length][8];
			long[] volDataAfterExright = new long[back_volData.length];// 复制原始成交量
			for (int i = 0; i < back_data.length; i++) {
				if (i < volDataAfterExright.length) {
					volDataAfterExright[i] = back_volData[i];
				}
				for (int m = 0; m < back_data[0].length; m++) {
					dist_data[i][m] = back_data[i][m];
				}

			}

			// temp_index[i] becomes 1 when row i's date equals an event date; paintKLine draws a
			// marker for those rows.
			int[] temp_index = new int[dist_data.length];
			// 除权除息后的数据
			for (int i = 0; i < dist_data.length; i++) {
				int t = dist_data[i][0];

				// Type 1 leaves the row dated nowday, the newest date of the first load,
				// untouched; any other row before the first event takes factor 0, and a row
				// strictly between events j - 1 and j takes factor j. Rows on an event date or
				// after the last one keep raw values.
				if (type == 1) {// 前复权
					btn3_name = application.getString(R.string.exrightprevious);
					// 当天的数据不做复权
					if (t != nowday) {
						for (int j = 0; j < exRightsTime.length; j++) {
							// 标记除权除息日
							if (t == exRightsTime[j]) {
								temp_index[i] = 1;
								Functions.Log("t=" + t);
							}

							// 在除权日期之前的数据计算除权数据
							if (j == 0 && t < exRightsTime[j]) {
								dist_data[i][1] = (dist_data[i][1]
										* exRightsMulti[j] + exRightsAdd[j] * 100) / 10000;
								dist_data[i][2] = (dist_data[i][2]
										* exRightsMulti[j] + exRightsAdd[j] * 100) / 10000;
								dist_data[i][3] = (dist_data[i][3]
										* exRightsMulti[j] + exRightsAdd[j] * 100) / 10000;
								dist_data[i][4] = (dist_data[i][4]
										* exRightsMulti[j] + exRightsAdd[j] * 100) / 10000;
								volDataAfterExright[i] = (long) (volDataAfterExright[i] * 10000 / exRightsMulti[j]);
							} else if (j > 0 && t > exRightsTime[j - 1]
									&& t < exRightsTime[j]) {
								dist_data[i][1] = (dist_data[i][1]
										* exRightsMulti[j] + exRightsAdd[j] * 100) / 10000;
								dist_data[i][2] = (dist_data[i][2]
										* exRightsMulti[j] + exRightsAdd[j] * 100) / 10000;
								dist_data[i][3] = (dist_data[i][3]
										* exRightsMulti[j] + exRightsAdd[j] * 100) / 10000;
								dist_data[i][4] = (dist_data[i][4]
										* exRightsMulti[j] + exRightsAdd[j] * 100) / 10000;
								volDataAfterExright[i] = (long) (volDataAfterExright[i] * 10000 / exRightsMulti[j]);
							}
						}
					}

				} else if (type == 2) {// 后复权
					btn3_name = application.getString(R.string.exrightnext);
					// Type 2 applies factor j to rows from event j up to but excluding event j +
					// 1, and the last factor to every row on or after the last event; rows before
					// the first event stay raw.
					for (int j = 0; j < exRightsTime.length; j++) {
						// 标记除权除息日
						if (t == exRightsTime[j]) {
							temp_index[i] = 1;
							Functions.Log("t=" + t);
						}
						// 后复权
						if (j == exRightsTime.length - 1
								&& t >= exRightsTime[j]) {
							dist_data[i][1] = (dist_data[i][1]
									* exRightsMulti[j] + exRightsAdd[j] * 100) / 10000;
							dist_data[i][2] = (dist_data[i][2]
									* exRightsMulti[j] + exRightsAdd[j] * 100) / 10000;
							dist_data[i][3] = (dist_data[i][3]
									* exRightsMulti[j] + exRightsAdd[j] * 100) / 10000;
							dist_data[i][4] = (dist_data[i][4]
									* exRightsMulti[j] + exRightsAdd[j] * 100) / 10000;
							volDataAfterExright[i] = (long) (volDataAfterExright[i] * 10000 / exRightsMulti[j]);
						} else if (j < exRightsTime.length - 1
								&& t >= exRightsTime[j]
								&& t < exRightsTime[j + 1]) {
							dist_data[i][1] = (dist_data[i][1]
									* exRightsMulti[j] + exRightsAdd[j] * 100) / 10000;
							dist_data[i][2] = (dist_data[i][2]
									* exRightsMulti[j] + exRightsAdd[j] * 100) / 10000;
							dist_data[i][3] = (dist_data[i][3]
									* exRightsMulti[j] + exRightsAdd[j] * 100) / 10000;
							dist_data[i][4] = (dist_data[i][4]
									* exRightsMulti[j] + exRightsAdd[j] * 100) / 10000;
							volDataAfterExright[i] = (long) (volDataAfterExright[i] * 10000 / exRightsMulti[j]);
						}
					}

				} else {
					// Type 0 only marks event rows and restores the plain button label.
					for (int j = 0; j < exRightsTime.length; j++) {
						// 标记除权除息日
						if (t == exRightsTime[j]) {
							temp_index[i] = 1;
							
						}
					}
					btn3_name = application.getString(R.string.exright);
				}
			}

			if (type == 0) {
				// 不复权时复制原始数据
				data = new int[back_data.length][];
				// Type 0 copies only the outer array, so data rows are the same row arrays as
				// back_data; in-place writes such as paintScale filling a zero high reach
				// back_data too.
				System.arraycopy(back_data, 0, data, 0, back_data.length);

				volData = new long[back_volData.length];
				System.arraycopy(back_volData, 0, volData, 0,
						back_volData.length);

			} else {
				// Adjusted copies replace data while back_data stays raw, so a later call can
				// switch modes again.
				data = dist_data;
				volData = volDataAfterExright;
			}
			
			this.exRightsId = temp_index;
		}
	}

	private void doKDJ() {
		// Row 0 starts K, D and J at 5000, that is 50.00; each later row smooths a 9-row
		// stochastic value into K and D.
		kdj = new int[data.length][2 + 1];
		kdj[0][0] = 5000;
		kdj[0][1] = 5000;
		kdj[0][2] = 5000;
		for (int i = 1; i < data.length; i++) {
			// 取9日内的 最大值与最小值
			int high9 = 0;
			int low9 = 0;
			// The window covers rows i down to i - 8, whichever exist; j == 0 seeds low9 and high9
			// from row i itself.
			for (int j = 0; j < 9; j++) {
				if (j == 0) {
					low9 = data[i - j][3];
					high9 = data[i - j][2];
				}
				if ((i - j) >= 0) {
					if (low9 > data[i - j][3]) {
						low9 = data[i - j][3];
					}
					if (high9 < data[i - j][2]) {
						high9 = data[i - j][2];
					}
				}
			}
			int diff = data[i][4] - low9;
			int diff2 = high9 - low9;
			// A flat window would divide by zero, so its range becomes 1.
			if (diff2 == 0)
				diff2 = 1;
			// Worked step: previous K and D of 5000 and RSV 8000 give K = 3333 + 2666 = 5999, D =
			// 3333 + 1999 = 5332 and J = 17997 - 10664 = 7333; each term is truncated by integer
			// division.
			int RSV = diff * 10000 / diff2;
			int K = kdj[i - 1][0] * 2 / 3 + RSV / 3;
			int D = kdj[i - 1][1] * 2 / 3 + K / 3;
			int J = 3 * K - 2 * D;
			kdj[i][0] = K;
			kdj[i][1] = D;
			kdj[i][2] = J;
		}
	}

    private void doMACD() {
        // Row 0 seeds both EMAs with ten times the first close, so DIFF, DEA and the histogram
        // start at zero.
        this.macd = (int[][]) Array.newInstance(Integer.TYPE, new int[]{this.data.length, 5});
        this.macd[0][0] = this.data[0][4] * 10;
        this.macd[0][1] = this.data[0][4] * 10;
        this.macd[0][2] = this.macd[0][0] - this.macd[0][1];
        this.macd[0][3] = this.macd[0][2] * 10;
        this.macd[0][4] = this.macd[0][2] - this.macd[0][3];
        for (int i = 1; i < this.data.length; i++) {
            // Fast EMA with weight 2/13 and slow EMA with 2/27, both on ten times the close; DEA
            // uses weight 2/10 on DIFF. paintMacdLine divides by 1000 when labelling.
            int fastMA = ((this.macd[i - 1][0] * 11) + ((this.data[i][4] * 10) * 2)) / 13;
            int slowMA = ((this.macd[i - 1][1] * 25) + ((this.data[i][4] * 10) * 2)) / 27;
            int diff = fastMA - slowMA;
            int dea = ((this.macd[i - 1][3] * 8) + (diff * 2)) / 10;
            this.macd[i][0] = fastMA;
            this.macd[i][1] = slowMA;
            this.macd[i][2] = diff;
            this.macd[i][3] = dea;
            // Histogram is twice DIFF minus DEA; its sign picks the bar color in paintMacdLine.
            this.macd[i][4] = (diff - dea) * 2;
        }
    }

    private void doRSI() {
        // a6 to b24 live outside the row loop but are overwritten on every row, because j = 0
        // always runs for i >= 1.
        int a6 = 0;
        int b6 = 0;
        int a12 = 0;
        int b12 = 0;
        int a24 = 0;
        int b24 = 0;
        this.rsi = (int[][]) Array.newInstance(Integer.TYPE, new int[]{this.data.length, 3});
        this.rsi[0][0] = 0;
        this.rsi[0][1] = 0;
        this.rsi[0][2] = 0;
        for (int i = 1; i < this.data.length; i++) {
            int b = 0;
            int a = 0;
            // Walks back over up to 24 close-to-close changes, stopping at the change from row 0
            // to row 1. Gains add to a and losses to b; a6/b6 stop updating after 6 changes and
            // a12/b12 after 12.
            for (int j = 0; j < 24 && i - j > 0; j++) {
                int change = this.data[i - j][4] - this.data[(i - j) - 1][4];
                if (change > 0) {
                    a += change;
                } else {
                    b += change;
                }
                if (j < 6) {
                    a6 = a;
                    b6 = Math.abs(b);
                }
                if (j < 12) {
                    a12 = a;
                    b12 = Math.abs(b);
                }
                if (j < 24) {
                    a24 = a;
                    b24 = Math.abs(b);
                }
            }
            if (a6 + b6 == 0) {
                this.rsi[i][0] = 0;
            } else {
                // Per-mille RSI: gains of 30 and losses of 20 give 30 * 1000 / 50 = 600, shown as
                // 60.0; no movement at all gives 0.
                this.rsi[i][0] = (a6 * 1000) / (a6 + b6);
            }
            if (a12 + b12 == 0) {
                this.rsi[i][1] = 0;
            } else {
                this.rsi[i][1] = (a12 * 1000) / (a12 + b12);
            }
            if (a24 + b24 == 0) {
                this.rsi[i][2] = 0;
            } else {
                this.rsi[i][2] = (a24 * 1000) / (a24 + b24);
            }
        }
    }

    private void doWR() {
        // WR over 14 and 28 rows: how far the close sits below the window high as a share of the
        // high-low range, scaled so 10000 is 100.00. With high 120, low 100 and close 110 it is 10
        // * 10000 / 20 = 5000.
        this.wr = (int[][]) Array.newInstance(Integer.TYPE, new int[]{this.data.length, 2});
        for (int i = 0; i < this.data.length; i++) {
            int hhv;
            int llv;
            int j;
            if (i >= 14) {
                hhv = 0;
                // The running high starts at 0 and the low at 100000, so the first row of the
                // window sets both as long as its prices lie in that range.
                llv = 100000;
                for (j = (i - 14) + 1; j <= i; j++) {
                    if (hhv < this.data[j][2]) {
                        hhv = this.data[j][2];
                    }
                    if (llv > this.data[j][3]) {
                        llv = this.data[j][3];
                    }
                }
                // Equal high and low give 0 instead of dividing by zero.
                this.wr[i][0] = hhv == llv ? 0 : ((hhv - this.data[i][4]) * 10000) / (hhv - llv);
            } else {
                this.wr[i][0] = 0;
            }
            if (i >= 28) {
                hhv = 0;
                llv = 100000;
                for (j = (i - 28) + 1; j <= i; j++) {
                    if (hhv < this.data[j][2]) {
                        hhv = this.data[j][2];
                    }
                    if (llv > this.data[j][3]) {
                        llv = this.data[j][3];
                    }
                }
                this.wr[i][1] = hhv == llv ? 0 : ((hhv - this.data[i][4]) * 10000) / (hhv - llv);
            } else {
                this.wr[i][1] = 0;
            }
        }
    }

    /**
     * Picks unit and precision by size: below 10000 as is; up to 999999 in units of 10000 with two
     * decimals (12345 is 1.2345 before formatting), then one decimal below 10000000 and none below
     * 100000000; beyond that in units of 100000000 with two decimals up to ten digits, one decimal
     * for exactly eleven digits and none from twelve digits on.
     */
    private String formatLongNum(long number) {
        String result;
        String numStr = String.valueOf(number);
        if (number < 10000) {
            result = Drawer.formatNumber(number, 0);
        } else if (number >= 10000 && number < 1000000) {
            result = String.valueOf(Drawer.formatNumber(((double) number) / 10000.0d, 2)) + "万";
        } else if (number >= 1000000 && number < 10000000) {
            result = String.valueOf(Drawer.formatNumber(((double) number) / 10000.0d, 1)) + "万";
        } else if (number >= 10000000 && number < 100000000) {
            result = String.valueOf(Drawer.formatNumber(((double) number) / 10000.0d, 0)) + "万";
        } else if (number >= 100000000 && numStr.length() < 11) {
            result = String.valueOf(Drawer.formatNumber(((double) number) / 1.0E8d, 2)) + "亿";
        } else if (numStr.length() < 11 || numStr.length() >= 12) {
            result = String.valueOf(Drawer.formatNumber(((double) number) / 1.0E8d, 0)) + "亿";
        } else {
            result = String.valueOf(Drawer.formatNumber(((double) number) / 1.0E8d, 1)) + "亿";
        }
        return result;
    }

    /**
     * Colors column i of row cur against the previous row's close; row 0 has no predecessor, so
     * its own open is the reference.
     */
    private int getColor(int cur, int i) {
        if (cur == 0) {
            return Drawer.getColor(this.data[cur][i], this.data[cur][1]);
        }
        return Drawer.getColor(this.data[cur][i], this.data[cur - 1][4]);
    }

    /**
     * Maps a price offset to a pixel row: y1 + h1 - 1 is the bottom, and the offset rises (h1 - 1)
     * * price / avePrice pixels. With h1 201, range 100 and offset 50, the row is y1 + 100. Rows
     * above y1 + 1 are clamped to it. Callers pass max1 - min1, which paintScale keeps at 4 or
     * more.
     */
    private int getY1(int price, int avePrice) {
        int y2 = (this.y1 + this.h1) - 1;
        int y = ((this.h1 - 1) * price) / avePrice;
        int ref = y2 - y;
        if (ref < this.y1 + 1) {
            return this.y1 + 1;
        }
        return ref;
    }

    /**
     * Maps a volume into the volume area: (h2 - 1) * value / max pixels above its bottom row,
     * multiplied in long so large volumes do not overflow int. paintScale keeps max2 at 2 or more.
     */
    private int getY2(long hhv, long llv) {
        return (((this.y2 + this.h2) - 1) - ((int) ((((long) (this.h2 - 1)) * hhv) / llv)));
    }

    /**
     * Same mapping as getY1 without the top clamp; paintStockAvgLine relies on its clip to hide
     * values beyond the range.
     */
    private int getY3(int v, int hhv) {
        return ((this.y1 + this.h1) - 1) - (((this.h1 - 1) * v) / hhv);
    }

    /**
     * Fits size = w0 / klineWidth bars and places the window so it ends at row curIndex: with w0
     * 300 and klineWidth 10, size is 30 and curIndex 100 gives offset 70. Fewer rows than columns
     * give offset 0.
     */
    private void init(int curIndex) {
        this.size = this.w0 / this.klineWidth;
        this.o = this.klineWidth / 2;
        if (this.data != null) {
            this.offset = Math.max(0, curIndex - this.size);
        }
    }

    /**
     * Draws the latest close just right of the stock name, colored by comparison with the previous
     * close; it stays -1 when unchanged or when only one row exists.
     */
    private void paintAvgIndex(Canvas canvas) {
        int cur = this.data.length - 1;
        int x1 = BaseFuction.stringWidth(String.valueOf(this.stockName) + this.name) + 2 + 6;
        int today = this.data[cur][4];
        int color = -1;
        if (this.data.length > 1) {
            int last = this.data[cur - 1][4];
            if (today != last) {
                color = today > last ? -65536 : -16711936;
            }
        }
        BaseFuction.mPaint.setColor(color);
        Drawer.drawNumber(canvas, Drawer.formatPrice(today, this.decLen), x1 + this.x, this.y + (this.y1 - 3), 36);
    }

    private void paintBS(Canvas canvas) {
        // Uses the cursor row or, without a cursor, the last row.
        int index2;
        if (this.index < 0) {
            index2 = this.data.length - 1;
        } else {
            index2 = this.index + this.offset;
        }
        canvas.save();
        BaseFuction.setClip(this.x, this.y5 + this.y, this.width, this.h5, canvas);
        BaseFuction.mPaint.setColor(-13684945);
        BaseFuction.fillRect(this.x, this.y5 + this.y, this.width, this.h5, canvas);
        // prepend the cached earlier rows until tag and bs cover all of data
        while (this.tag != null && this.tag.length < this.data.length) {
            int m = this.tempTag.length;
            int[][] tagbak = (int[][]) Array.newInstance(Integer.TYPE, new int[]{this.tag.length + m, 3});
            System.arraycopy(this.tempTag, 0, tagbak, 0, m);
            System.arraycopy(this.tag, 0, tagbak, m, this.tag.length);
            int m2 = this.tempBs.length;
            int[][] bsbak = (int[][]) Array.newInstance(Integer.TYPE, new int[]{this.bs.length + m2, 5});
            System.arraycopy(this.tempBs, 0, bsbak, 0, m2);
            System.arraycopy(this.bs, 0, bsbak, m2, this.bs.length);
            this.tag = tagbak;
            this.bs = bsbak;
        }
        int x = this.x + 2;
        int y = (this.y + this.y5) + 2;
        float bsSize = 0.8f;
        // Landscape uses smaller text so the three lines fit the pane.
        if (this.mOrientation != 1) {
            bsSize = 0.6f;
        }
        try {
            Drawer.paintBSWords(canvas, "BS点: ", x, y, 20, bsSize);
            x += BaseFuction.stringBSWidth("BS点: ", bsSize);
            // tag column 0 is the position flag. When it is 1, a 0 the day before gives the
            // B-point label and otherwise the holding label, followed by threshold bs[index2][0];
            // when it is 0, a 1 the day before gives the S-point label and otherwise the cash
            // label, followed by bs[index2][1]. Row 0 has no day before, so line1Type is -1.
            if (this.tag[index2][0] == 1) {
                int line1Type;
                if (index2 > 0) {
                    line1Type = this.tag[index2 - 1][0];
                } else {
                    line1Type = -1;
                }
                if (line1Type == 0) {
                    Drawer.paintBSWords(canvas, "B点", x, y, 20, bsSize);
                    x += BaseFuction.stringBSWidth("B点", bsSize);
                } else {
                    Drawer.paintBSWords(canvas, "持股", x, y, 20, bsSize);
                    x += BaseFuction.stringBSWidth("持股", bsSize);
                }
                Drawer.paintBSWords(canvas, ",明日收盘价<", x, y, 20, bsSize);
                x += BaseFuction.stringBSWidth(",明日收盘价<", bsSize);
                BaseFuction.mPaint2.setColor(-256);
                Drawer.paintBSWords(canvas, Drawer.formatLeve2Price(this.bs[index2][0], this.decLen), x, y, 20, bsSize);
                x += BaseFuction.stringBSWidth(Drawer.formatLeve2Price(this.bs[index2][0], this.decLen), bsSize);
                BaseFuction.mPaint2.setColor(-1);
                Drawer.paintBSWords(canvas, "出现S点", x, y, 20, bsSize);
            } else {
                int line1Type;
                if (index2 > 0) {
                    line1Type = this.tag[index2 - 1][0];
                } else {
                    line1Type = -1;
                }
                if (line1Type == 1) {
                    Drawer.paintBSWords(canvas, "S点", x, y, 20, bsSize);
                    x += BaseFuction.stringBSWidth("S点", bsSize);
                } else {
                    Drawer.paintBSWords(canvas, "持币", x, y, 20, bsSize);
                    x += BaseFuction.stringBSWidth("持币", bsSize);
                }
                Drawer.paintBSWords(canvas, ",若明日收盘价>", x, y, 20, bsSize);
                x += BaseFuction.stringBSWidth(",若明日收盘价>", bsSize);
                BaseFuction.mPaint2.setColor(-256);
                Drawer.paintBSWords(canvas, Drawer.formatLeve2Price(this.bs[index2][1], this.decLen), x, y, 20, bsSize);
                x += BaseFuction.stringBSWidth(Drawer.formatLeve2Price(this.bs[index2][1], this.decLen), bsSize);
                BaseFuction.mPaint2.setColor(-1);
                Drawer.paintBSWords(canvas, "出现B点", x, y, 20, bsSize);
            }
            x = this.x + 2;
            y += Drawer.NUMBER_HEIGHT + 10;
            Drawer.paintBSWords(canvas, "短线: ", x, y, 20, bsSize);
            x += BaseFuction.stringBSWidth("短线: ", bsSize);
            // tag column 1 selects the short-term line: 1 shows bs[index2][2] as the threshold, 0
            // shows bs[index2][3].
            if (this.tag[index2][1] == 1) {
                Drawer.paintBSWords(canvas, "向上", x, y, 20, bsSize);
                x += BaseFuction.stringBSWidth("向上", bsSize);
                Drawer.paintBSWords(canvas, ",明日收盘价<", x, y, 20, bsSize);
                x += BaseFuction.stringBSWidth(",明日收盘价<", bsSize);
                BaseFuction.mPaint2.setColor(-256);
                Drawer.paintBSWords(canvas, Drawer.formatLeve2Price(this.bs[index2][2], this.decLen), x, y, 20, bsSize);
                x += BaseFuction.stringBSWidth(Drawer.formatLeve2Price(this.bs[index2][2], this.decLen), bsSize);
                BaseFuction.mPaint2.setColor(-1);
                Drawer.paintBSWords(canvas, "出现卖出机会", x, y, 20, bsSize);
            } else {
                Drawer.paintBSWords(canvas, "向下", x, y, 20, bsSize);
                x += BaseFuction.stringBSWidth("向下", bsSize);
                Drawer.paintBSWords(canvas, ",若明日收盘价>", x, y, 20, bsSize);
                x += BaseFuction.stringBSWidth(",若明日收盘价>", bsSize);
                BaseFuction.mPaint2.setColor(-256);
                Drawer.paintBSWords(canvas, Drawer.formatLeve2Price(this.bs[index2][3], this.decLen), x, y, 20, bsSize);
                x += BaseFuction.stringBSWidth(Drawer.formatLeve2Price(this.bs[index2][3], this.decLen), bsSize);
                BaseFuction.mPaint2.setColor(-1);
                Drawer.paintBSWords(canvas, "出现买入机会", x, y, 20, bsSize);
            }
            x = this.x + 2;
            y += Drawer.NUMBER_HEIGHT + 10;
            // Energy level is bs[index2][4] printed with two decimals.
            Drawer.paintBSWords(canvas, "能量级别: " + Drawer.formatLeve2Price(this.bs[index2][4], 2) + "级", x, y, 20, bsSize);
        } catch (Exception e) {
        }
        canvas.restore();
    }

    private void paintBiasLine(Canvas canvas) {
        int textX;
        int x1;
        int x2;
        int textY;
        int totle;
        int zero;
        int startY;
        int endY;
        canvas.save();
        BaseFuction.setClip(this.x + this.x0, this.y2 + this.y, this.w0, this.h2, canvas);
        // The range runs from offset to the series end, not just the visible columns, and always
        // includes zero because both bounds start at 0.
        this.maxBias = 0;
        this.minBias = 0;
        for (int i = this.offset; i < this.bias.length - 1; i++) {
            this.maxBias = Math.max(Math.max(Math.max(this.bias[i][0], this.bias[i][1]), this.bias[i][2]), this.maxBias);
            this.minBias = Math.min(Math.min(Math.min(this.bias[i][0], this.bias[i][1]), this.bias[i][2]), this.minBias);
        }
        totle = Math.abs(this.maxBias) + Math.abs(this.minBias);
        if (totle == 0) {
            canvas.restore();
            return;
        }
        zero = 0;
        if (this.minBias < 0) {
            // zero is the zero line's offset from the pane top. With minBias -50, maxBias 150 and
            // h2 100, totle is 200 and zero is 75; a value of 150 maps to 75 - 75 = 0 and -50 to
            // 75 + 25 = 100.
            zero = this.h2 - ((this.h2 * Math.abs(this.minBias)) / totle);
        }
        for (int i2 = this.offset; i2 < this.bias.length - 1; i2++) {
            x1 = ((this.x + this.x0) + ((i2 - this.offset) * this.klineWidth)) + this.o;
            x2 = ((this.x + this.x0) + (((i2 + 1) - this.offset) * this.klineWidth)) + this.o;
            startY = this.y + this.y2 + zero - (this.h2 * this.bias[i2][0]) / totle;
            endY = this.y + this.y2 + zero - (this.h2 * this.bias[i2 + 1][0]) / totle;
            BaseFuction.drawLine(x1, startY, x2, endY, -1, canvas);
            startY = this.y + this.y2 + zero - (this.h2 * this.bias[i2][1]) / totle;
            endY = this.y + this.y2 + zero - (this.h2 * this.bias[i2 + 1][1]) / totle;
            BaseFuction.drawLine(x1, startY, x2, endY, -256, canvas);
            startY = this.y + this.y2 + zero - (this.h2 * this.bias[i2][2]) / totle;
            endY = this.y + this.y2 + zero - (this.h2 * this.bias[i2 + 1][2]) / totle;
            BaseFuction.drawLine(x1, startY, x2, endY, -65281, canvas);
        }
        canvas.restore();
        canvas.save();
        BaseFuction.setClip(this.x, this.y2 + this.y, (this.width - this.w0) - 2, this.h2, canvas);
        // The axis column gets a solid fill before its max, min and midpoint labels are drawn.
        BaseFuction.fillRect(this.x + 1, this.y2 + this.y, (this.width - this.w0) - 1, this.h2, -14474461, canvas);
        BaseFuction.mPaint2.setColor(-174);
        Drawer.drawNumber(canvas, Drawer.formatPrice(this.maxBias, 1), (this.x + this.x0) - 3, (this.y + this.y2) + 2, 24);
        Drawer.drawNumber(canvas, Drawer.formatPrice(this.minBias, 1), (this.x + this.x0) - 3, ((this.y + this.y2) + this.h2) - 2, 40);
        Drawer.drawNumber(canvas, Drawer.formatPrice((this.maxBias + this.minBias) / 2, 1), (this.x + this.x0) - 3, ((this.y + this.y2) + (this.h2 / 2)) - 2, 24);
        canvas.restore();
        // Cursor readout goes below the pane in portrait and right of the left-side buttons in
        // landscape.
        if (this.index != -1 && this.index != -100) {
            int max = this.offset + this.index;
            if (this.mOrientation == 1) {
                textX = this.x + this.x0;
                textY = ((this.y + this.y2) + this.h2) + 8;
            } else {
                textX = this.x + (this.x0 * 2);
                textX += 16;
                textY = ((this.y1 - this.y0 - 2 - (int) this.p_hugetxt.getTextSize()) >> 1)
                        + (this.y + this.y2 + this.h2 + Drawer.NUMBER_HEIGHT);
            }
            BaseFuction.mPaint2.setColor(-1);
            Drawer.paintKWords(canvas, "BIAS1: ", textX, textY, 20);
            textX += (BaseFuction.stringWidth2("BIAS1:: ") * 3) / 4;
            Drawer.drawKNumber(canvas, Drawer.formatPrice(this.bias[max][0], 1), textX, textY, 20);
            textX += (Drawer.NUMBER_WIDTH * 3) / 2;
            BaseFuction.mPaint2.setColor(-256);
            Drawer.paintKWords(canvas, "BIAS2: ", textX, textY, 20);
            textX += (BaseFuction.stringWidth2("BIAS2:: ") * 3) / 4;
            Drawer.drawKNumber(canvas, Drawer.formatPrice(this.bias[max][1], 1), textX, textY, 20);
            textX += (Drawer.NUMBER_WIDTH * 3) / 2;
            BaseFuction.mPaint2.setColor(-65281);
            Drawer.paintKWords(canvas, "BIAS3: ", textX, textY, 20);
            textX += (BaseFuction.stringWidth2("BIAS3:: ") * 3) / 4;
            Drawer.drawKNumber(canvas, Drawer.formatPrice(this.bias[max][2], 1), textX, textY, 20);
        }
    }

	private void paintBoll(Canvas canvas) {
		Paint paint4 = BaseFuction.mPaint4;
		canvas.save();
		int[] lineColor = new int[] { Color.WHITE, Color.YELLOW, Color.MAGENTA };
		int startPositionX, endPositionX, startPositionY, endPositionY;
		BaseFuction.setClip(x + x0, y + y1, w0, h1, canvas);
		for (int i = 0; i < lineColor.length; i++) {
			// BOLL has no values before row 26, so shorter series draw nothing.
			if (data.length < 26)
				continue;
			paint4.setColor(lineColor[i]);
			// Starting at the later of offset and 26 skips the zero rows; segments whose end value
			// is not positive are skipped while the start point still advances.
			int r = Math.max(offset, 26);
			if (r >= boll.length || r < 0)
				continue;
			startPositionX = this.x + x0 + (r - offset) * klineWidth
					+ o;
			// boll is in ten-times units, so min1 and max1 are scaled by 10 to share getY1's
			// mapping with the candles.
			startPositionY = y
					+ getY1(boll[r][i] - min1 * 10, max1 * 10 - min1 * 10);

			for (int j = r; j < boll.length; j++) {
				// 计算Y和其它坐标
				endPositionX = this.x + x0 + (j - offset) * klineWidth
						+ o;
				endPositionY = y
						+ getY1(boll[j][i] - min1 * 10, max1 * 10 - min1 * 10);
				if (boll[j][i] > 0) {
					BaseFuction.drawLine(startPositionX, startPositionY, endPositionX,
							endPositionY, canvas);
				}
				// 将endPosition转为startPosition
				startPositionX = endPositionX;
				startPositionY = endPositionY;
			}
		}
		canvas.restore();
		if (index == -1 || index == -100)
			return;
		int tempX = x + x0;
		int tempY = y + y2 + h2 + 8;
		if (mOrientation != Configuration.ORIENTATION_PORTRAIT) {
			tempY = (y1 - y0 - 2 - (int) p_hugetxt.getTextSize() >> 1)
					+ (y + y2 + h2 + Drawer.NUMBER_HEIGHT);
			tempX = x + x0 * 2 + 16;
		}
		// 显示选中K线的布林值
		String[] lineString = new String[] { "MID: ", "UPP: ", "LOW: " };
		int priceX = tempX;
		String priceS = lineString[0]
				+ Drawer.formatPrice(boll[index + offset][0], 3);
		p_hugetxt.setTypeface(Typeface.DEFAULT);
		p_hugetxt.setFakeBoldText(false);
		p_hugetxt.setTextSize(Drawer.NUMBER_WIDTH * 3 / 4);
		// When the MID text would take a third of the usable width or more, all three labels
		// switch to a smaller font.
		if (BaseFuction.stringWidthWithSize(priceS, Drawer.NUMBER_WIDTH * 3 / 4) >= (w0 -
					x0)/ 3 - 15){
			p_hugetxt.setTextSize(Globe.subMenuFontWidth*3/4);
		}
		for (int j = 0; j < 3; j++) {
			StringBuffer tString = new StringBuffer();
			p_hugetxt.setColor(lineColor[j]);
			tString.append(lineString[j]);
			tString.append(Drawer.formatPrice(boll[index + offset][j], 3));
			BaseFuction.drawStringWithP(tString.toString(), priceX,
					tempY + (Globe.gameFontHeight - 2 - Drawer.NUMBER_HEIGHT >> 1),
					Paint.Align.LEFT, canvas, p_hugetxt);
			// Each label starts 10 pixels after the previous one, measured at the size just
			// chosen.
			priceX += (BaseFuction.stringWidthWithSize(tString.toString(),
					(int) p_hugetxt.getTextSize()) + 10);
		}
	}

	/**
	 * 绘制CCI
	 * 
	 * @param canvas
	 */
	private void paintCciLine(Canvas canvas) {
		canvas.save();
		// 设置裁剪区域
		BaseFuction.setClip(x + x0, y + y2, w0, h2, canvas);
		int oldDataLength = offset;// 原本k线数据长度
		maxCci = 0;
		minCci = 0;
		// The range runs from offset to the series end, and both bounds start at 0 so the zero
		// line stays inside the pane.
		for (int i = oldDataLength; i < cci.length - 1; i++) {
			maxCci = Math.max(cci[i], maxCci);
			minCci = Math.min(cci[i], minCci);
		}

		int allCci = (Math.abs(maxCci) + Math.abs(minCci));
		if (allCci == 0) {
			canvas.restore();
			return;
		}
		
		int flagY = 0;
		if (minCci < 0) {
			// Zero-line offset as in the BIAS pane: with minCci -300, maxCci 100 and h2 80 it is
			// 80 - 80 * 300 / 400 = 20.
			flagY = h2 - h2 * (Math.abs(minCci)) / (allCci);
		}

		for (int i = oldDataLength; i < cci.length - 1; i++) { // 画线模式
			int xStart = x + x0 + (i - oldDataLength) * klineWidth + o;

			int xEnd = x + x0 + (i + 1 - oldDataLength) * klineWidth + o;

			int yStart = y + y2 + flagY - h2 * cci[i] / (allCci); 

			int yEnd = y + y2 + flagY - h2 * cci[i + 1]
					/ (allCci);

			BaseFuction.drawLine(xStart, yStart, xEnd, yEnd, Color.WHITE, canvas);
		}
		canvas.restore();
		canvas.save();
		// 表格框
		BaseFuction.setClip(x, y + y2, width - w0 - 2, h2, canvas);
		BaseFuction.fillRect(x + 1, y + y2, width - w0 - 1, h2,
				0xff232323, canvas);

		// 绘出小数点
		BaseFuction.mPaint2.setColor(0xffffff52);
		int tempY = y + y2 + 2;

		Drawer.drawNumber(canvas, Drawer.formatPrice(maxCci, 1), x + x0 - 3,
				tempY, 24);
		tempY = y + y2 + h2 - 2;

		Drawer.drawNumber(canvas, Drawer.formatPrice(minCci, 1), x + x0 - 3,
				tempY, 40);
		tempY = y + y2 + h2 / 2 - 2;

		Drawer.drawNumber(canvas, Drawer.formatPrice((maxCci + minCci) / 2, 1), x
				+ x0 - 3, tempY, 24);
		canvas.restore();
		if (index == -1 || index == -100) {
			return;// 没有点击
		}
		int index2 = index + oldDataLength;
		int y1 = 0;
		int x1 = 0;
		if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
			y1 = y + y2 + h2 + 8;
			x1 = x + x0;
		} else 
		{ // 横屏的
			y1 = (this.y1 - y0 - 2 - (int) p_hugetxt.getTextSize() >> 1)
					+ (y + y2 + h2 + Drawer.NUMBER_HEIGHT);
			x1 = x + x0 * 2 + 16;
		}
		BaseFuction.mPaint2.setColor(Color.WHITE);
		Drawer.paintKWords(canvas, "CCI: ", x1, y1, 20);
		x1 += BaseFuction.stringWidth2("CCI:: ");
		Drawer.drawKNumber(canvas, Drawer.formatPrice(cci[index2], 1), x1, y1,
				20);
	}

	/**
	 * DDX绘图
	 * 
	 * @param canvas
	 */
	private void paintDDXLine(Canvas canvas) {

		// Nothing is drawn until setDataDDX has delivered values.
		if (ddx == null)
			return;
		// 将辅数据拼接到前面，直到长度不小于K线数据
		while (ddx[0].length < data.length) {
			// Prepends the cached tempDDX rows to ddx until ddx[0] is at least data.length long,
			// so index i matches data row i.
			int[][] tmp = new int[4][tempDDX[0].length + ddx[0].length];
			for (int k = 0; k < tmp.length; k++) {
				System.arraycopy(tempDDX[k], 0, tmp[k], 0, tempDDX[0].length);
				System.arraycopy(ddx[k], 0, tmp[k], tempDDX[0].length,
						ddx[0].length);
			}
			ddx = tmp;
		}

		ddxMin = 0;
		ddxMax = 0;
		int tempY = 0;
		int tempX = 0;
		int i;
		int dY;
		int j;
		for (i = offset; i < ddx[0].length; i++) {
			ddxMax = Math.max(ddx[0][i], ddxMax);
			ddxMin = Math.min(ddx[0][i], ddxMin);
		}
		int startX = x + x0;
		// Labels start 8 dip below the pane top; dY is the span between the max label and the min
		// label, with zero halfway.
		int startY = y + y5 + (int) mResources.getDimension(R.dimen.dip8);
		int baseWidth = w0;
		// divider is the full value span, 1 when every value is 0.
		final int amount = ddxMax + Math.abs(ddxMin);
		final int divider = (amount == 0) ? 1 : amount;
		canvas.save();
		BaseFuction.setClip(x, y + y5, width - w0 - 2, h5,
				canvas);

		BaseFuction.fillRect(x + 1, y + y5, width - w0 - 1, h5,
				0xff232323, canvas);
		dY = (this.h5 - Drawer.NUMBER_HEIGHT - 2);
		paint.setColor(0xffff0000);
		paintWords(canvas, "" + Drawer.formatLeve2Price(ddxMax, 3), x
				+ x0 - 3, startY, 24, Drawer.NUMBER_WIDTH * 6
				/ 7);
		paintWords(canvas, "0.00", x + x0 - 3, startY + dY / 2,
				24, Drawer.NUMBER_WIDTH * 6 / 7);
		paintWords(canvas, "" + Drawer.formatLeve2Price(ddxMin, 3), x
				+ x0 - 3, startY + dY, 24, Drawer.NUMBER_WIDTH * 6 / 7);
		canvas.restore();

		tempY = (h5 - 2);
		tempX = y + y5 + 2;
		final int halfVal = ddxMax;
		// height is the distance from the pane top to the zero line, at least 12 pixels. With 100
		// usable pixels, ddxMax 30 and ddxMin -20 it is 100 * 30 / 50 = 60; a value of 15 then
		// draws a 15 * 60 / 30 = 30 pixel bar upward and -20 a 40 pixel bar downward.
		final int halfAmt = tempY * halfVal / divider;
		final int height = (halfAmt < 12) ? 12 : halfAmt; 
		canvas.save();
		BaseFuction.setClip(x + x0, y + y5, w0, h5,
				canvas);
		if ((ddx != null) && (ddx.length != 0)) {
			for (i = offset; i < ddx[0].length; i++) {
				j = (i - offset) * klineWidth;
				int highAmount = 0;
				// With no positive values ddxMax is 0, so every bar keeps the minimum height of 1
				// pixel.
				if (ddxMax != 0) {
					highAmount = Math.abs(ddx[0][i]) * height / ddxMax;
				}
				if (highAmount <= 0)
					highAmount = 1;

					// Non-negative values rise from the zero line with one gradient, negative
					// values hang below it with another; the shader is cleared after each bar
					// because mPaint is shared.
					if (ddx[0][i] >= 0) {
						BaseFuction.mPaint.setColor(0xffe74053);
						Shader mShader = new LinearGradient(startX + j,
								tempX + height - highAmount, startX + j
										+ klineWidth - 2, tempX + height
										- highAmount, new int[] { 0xff98202f,
										0xffe74053, 0xffce2036 }, null,
								Shader.TileMode.CLAMP);
						BaseFuction.mPaint.setShader(mShader);
						BaseFuction.fillRect(startX + j, tempX + height - highAmount,
								klineWidth - 2, highAmount, canvas);
						
						BaseFuction.mPaint.setShader(null);
					} else {
						BaseFuction.mPaint.setColor(0xff34ace6);
						Shader mShader = new LinearGradient(startX + j, tempX
								+ height, startX + j + klineWidth - 2, tempX
								+ height, new int[] { 0xff1368aa, 0xff34ace6,
								0xff0982d6 }, null, Shader.TileMode.CLAMP);
						BaseFuction.mPaint.setShader(mShader);
						BaseFuction.fillRect(startX + j, tempX + height, klineWidth - 2,
								highAmount, canvas);
						BaseFuction.mPaint.setShader(null);
					}
			}

			// The readout row is the cursor row or the last row; an index past the series end
			// throws and the catch skips the number.
			int current = (this.index < 0)? (data.length - 1): this.index + this.offset;
			canvas.restore();
			int sy = y + y5 + (int) mResources.getDimension(R.dimen.dip10);
			int sx = x + x0 + (int) mResources.getDimension(R.dimen.dip5);
			paint.setColor(0xffadadad);
			paintWords(canvas, "DDX:", sx, sy, 20, Drawer.NUMBER_WIDTH * 6 / 7);
			sx += Drawer.NUMBER_WIDTH *2 + 7;
			try {
				paintWords(canvas, Drawer.formatLeve2Price(ddx[0][current], 3), sx, sy, 20, Drawer.NUMBER_WIDTH * 6 / 7);
			} catch (Exception e) {
			}
			return;
		}
		canvas.restore();

	}

	/**
	 * DDY绘图
	 * 
	 * @param canvas
	 */
	private void paintDDYLine(Canvas canvas) {

		// Same layout and scaling as the DDX pane, driven by ddy.
		if (ddy == null)
			return;
		// 将辅数据拼接到前面，直到长度不小于K线数据
		while (ddy[0].length < data.length) {
			int[][] tmp = new int[4][tempDDY[0].length + ddy[0].length];
			for (int k = 0; k < tmp.length; k++) {
				System.arraycopy(tempDDY[k], 0, tmp[k], 0, tempDDY[0].length);
				System.arraycopy(ddy[k], 0, tmp[k], tempDDY[0].length,
						ddy[0].length);
			}
			ddy = tmp;
		}

		ddyMin = 0;
		ddyMax = 0;
		int tempY = 0;
		int tempX = 0;
		int i;
		int dY;
		int j;
		for (i = offset; i < ddy[0].length; i++) {
			ddyMax = Math.max(ddy[0][i], ddyMax);
			ddyMin = Math.min(ddy[0][i], ddyMin);
		}
		int startX = x + x0;
		int startY = y + y5 + (int) mResources.getDimension(R.dimen.dip8);
		int baseWidth = w0;
		dY = (this.h5 - Drawer.NUMBER_HEIGHT - 2);
		final int amount = ddyMax + Math.abs(ddyMin);
		final int divider = (amount == 0) ? 1 : amount;
		canvas.save();
		BaseFuction.setClip(x, y + y5, width - w0 - 2, h5,
				canvas);

		BaseFuction.fillRect(x + 1, y + y5, width - w0 - 1, h5,
				0xff232323, canvas);
		paint.setColor(0xffff0000);
		paintWords(canvas, "" + Drawer.formatLeve2Price(ddyMax, 3), x
				+ x0 - 3, startY, 24, Drawer.NUMBER_WIDTH * 6
				/ 7);
		paintWords(canvas, "0.00", x + x0 - 3, startY + dY / 2,
				24, Drawer.NUMBER_WIDTH * 6 / 7);

		paintWords(canvas, "" + Drawer.formatLeve2Price(ddyMin, 3), x
				+ x0 - 3, startY + dY, 24, Drawer.NUMBER_WIDTH * 6 / 7);
		canvas.restore();

		tempX = y + y5 + 2;
		final int maxHeight = (h5 - 2);
		int height = ddyMax;
		// height, the zero line's distance from the pane top, is ddyMax / (ddyMax + |ddyMin|) of
		// the usable height, raised to at least 12 so small positive bars stay visible.
		height = height * maxHeight / divider;
		if (height < 12)
			height = 12; //保证柱子尽量显示出来！
		final int origin = maxHeight - height;
		canvas.save();
		BaseFuction.setClip(x + x0, y + y5, w0, h5,
				canvas);
		if ((ddy == null) || (ddy.length == 0)) {
			canvas.restore();
			return;
		}

		for (i = offset; i < ddy[0].length; i++) {
			j = (i - offset) * klineWidth;
			int highAmount = 0;
			if (ddyMax != 0) {
				highAmount = Math.abs(ddy[0][i]) * height / ddyMax;
			}
			if (highAmount <= 0)
				highAmount = 1;

				if (ddy[0][i] >= 0) {
				BaseFuction.mPaint.setColor(0xffe74053);
				Shader mShader = new LinearGradient(startX + j, tempX + height
						- highAmount, startX + j + klineWidth - 2, tempX
						+ height - highAmount, new int[] { 0xff98202f,
						0xffe74053, 0xffce2036 }, null, Shader.TileMode.CLAMP);
				BaseFuction.mPaint.setShader(mShader);
				BaseFuction.fillRect(startX + j, tempX + height - highAmount, klineWidth - 2,
						highAmount, canvas);

				BaseFuction.mPaint.setShader(null);
			} else {
				BaseFuction.mPaint.setColor(0xff34ace6);
				Shader mShader = new LinearGradient(startX + j, tempX + height,
						startX + j + klineWidth - 2, tempX + height,
						new int[] { 0xff1368aa, 0xff34ace6, 0xff0982d6 }, null,
						Shader.TileMode.CLAMP);
				BaseFuction.mPaint.setShader(mShader);
				BaseFuction.fillRect(startX + j, tempX + height, klineWidth - 2, highAmount, canvas);
				BaseFuction.mPaint.setShader(null);
			}
		}
		canvas.restore();
		int current = (this.index < 0)? (data.length - 1): this.index + this.offset;
		int sy = y + y5 + (int) mResources.getDimension(R.dimen.dip10);
		int sx = x + x0 + (int) mResources.getDimension(R.dimen.dip5);
		paint.setColor(0xffadadad);
		paintWords(canvas, "DDY:", sx, sy, 20, Drawer.NUMBER_WIDTH * 6 / 7);
		sx += Drawer.NUMBER_WIDTH * 2 + 7;
		try {
			paintWords(canvas, Drawer.formatLeve2Price(ddy[0][current], 3), sx, sy, 20, Drawer.NUMBER_WIDTH * 6 / 7);
		} catch (Exception e) {
		}
	}

	private void paintDDZLine(Canvas canvas) {
		// Nothing is drawn until setDataDDZ has delivered values.
		if (ddz == null || ddz.length == 0)
			return;
		while (ddz[0].length < data.length) {
			int blank = tempDDZ[0].length;
			int[][] tmp = new int[2][blank + ddz[0].length];
			for (int k = 0; k < tmp.length; k++) {// 填充
				System.arraycopy(tempDDZ[k], 0, tmp[k], 0, blank);
				System.arraycopy(ddz[k], 0, tmp[k], blank, ddz[0].length);
			}
			ddz = tmp;
		}
		ddzMin = 0;
		ddzMax = 0;
		int ddzCMax = 0;
		int ddzCMin = 0;
		// 遍历找出全局最大最小值
		for (int i = offset; i < ddz[0].length; i++) {
			ddzMax = Math.max(ddz[0][i], ddzMax);
			ddzMin = Math.min(ddz[0][i], ddzMin);
			ddzCMax = Math.max(ddz[1][i], ddzCMax);
			ddzCMin = Math.min(ddz[1][i], ddzCMin);
		}
		// A negative maximum is raised to 0 so the zero line stays within the pane.
		ddzMax = (ddzMax < 0 ? 0 : ddzMax);
		canvas.save();
		int labelTop = y + y5 + (int) mResources.getDimension(R.dimen.dip8);
		int dh = h5 - Drawer.NUMBER_HEIGHT - 2;
		BaseFuction.setClip(x, y + y5, width - w0 - 2, h5, canvas);
		BaseFuction.fillRect(x + 1, y + y5, width - w0 - 1, h5, 0xFF232323, canvas);
		paint.setColor(0xFFFF0000);
		paintWords(canvas, "" + Drawer.formatLeve2Price(ddzMax, 3), x + x0 - 3, labelTop, 24, Drawer.NUMBER_WIDTH * 6 / 7);
		paintWords(canvas, "0.00", x + x0 - 3, labelTop + dh / 2, 24, Drawer.NUMBER_WIDTH * 6 / 7);
		paintWords(canvas, "" + Drawer.formatLeve2Price(ddzMin, 3), x + x0 - 3, labelTop + dh, 24, Drawer.NUMBER_WIDTH * 6 / 7);
		canvas.restore();
		int ddzLeft = x + x0;
		int ddzTop = y + y5 + 2;
		int ddzWidth = w0;
		int ddzHeight = h5 - 2;
		// With no values at all, ddzMax becomes 1 so the split below does not divide by zero.
		if (ddzMax == 0 && ddzMin == 0) {
			ddzMax = 1;
		}
		// maxHeight is the part of the pane above the zero line and minHeight the rest; with 100
		// pixels, ddzMax 30 and ddzMin -20 they are 60 and 40.
		int maxHeight = ddzMax * ddzHeight / (ddzMax + Math.abs(ddzMin));
		int minHeight = ddzHeight - maxHeight;// 负号区域的高度
		if (ddzTop + maxHeight > y5 + h5 - Drawer.NUMBER_HEIGHT) {
			int limit = y5 + h5 - Drawer.NUMBER_HEIGHT;
		}
		canvas.save();
		BaseFuction.setClip(x + x0, y + y5, w0, h5, canvas);
		BaseFuction.mPaint4.setColor(0xFFC00000);
		BaseFuction.drawLine(ddzLeft, ddzTop + maxHeight, ddzWidth + ddzLeft, ddzTop + maxHeight, canvas);
		int nextX = 0, nextTop = 0, nextBottom = 0;
		int prevTop = 0, prevBottom = 0, prevX = 0;
		int len = ddz[0].length;
		int halfWidth = (klineWidth >> 1);
		// Each row becomes a filled band whose top sits at the scaled value and whose other edge
		// is ddz[1][i] * 2 pixels away, upward for positive values and downward otherwise. The
		// polygon reaches to the midpoints shared with the neighbouring rows, so consecutive bands
		// meet.
		for (int i = offset; i < len; i++) {
			int curX = ddzLeft + (i - offset) * klineWidth + halfWidth;
			int top0 = 0;
			int height0 = 0;
			if (ddz[0][i] > 0) {
				try {
					// Positive values map linearly from the zero line (maxHeight) up to the top at
					// ddzMax; others map down from the zero line by |value| / |ddzMin| of
					// minHeight.
					top0 = maxHeight - ddz[0][i] * maxHeight / ddzMax;
					height0 = ddz[1][i] * 2;
				} catch (Exception e) {
				}
			} else {
				try {
					top0 = maxHeight + Math.abs(ddz[0][i]) * minHeight / Math.abs(ddzMin);
					height0 = 0 - ddz[1][i] * 2;
				} catch (Exception e) {
				}
			}
			int curTop = ddzTop + top0;
			int curBottom = curTop - height0;
			boolean hasNext = (i + 1 >= ddz[0].length ? false : true);
			if (hasNext) {
				nextX = ddzLeft + (i + 1 - offset) * klineWidth + halfWidth;
				int top1 = 0;
				int height1 = 0;
				if (ddz[0][i + 1] > 0) {
					try {
						top1 = maxHeight - ddz[0][i + 1] * maxHeight / ddzMax;
						height1 = ddz[1][i + 1] * 2;
					} catch (Exception e) {
					}
				} else {
					try {
						top1 = maxHeight + Math.abs(ddz[0][i + 1]) * minHeight / Math.abs(ddzMin);
						height1 = 0 - ddz[1][i + 1] * 2;
					} catch (Exception e) {
					}
				}
				nextTop = top1 + ddzTop;
				nextBottom = nextTop - height1;
			}
			boolean hasPrev = (i - 1 < 0 ? false : true);
			if (hasPrev) {
				prevX = ddzLeft + (i - 1 - offset) * klineWidth + halfWidth;
				int top2 = 0;
				int height2 = 0;
				if (ddz[0][i - 1] > 0) {
					try {
						top2 = maxHeight - ddz[0][i - 1] * maxHeight / ddzMax;
						height2 = ddz[1][i - 1] * 2;
					} catch (Exception e) {
					}
				} else {
					try {
						top2 = maxHeight + Math.abs(ddz[0][i - 1]) * minHeight / Math.abs(ddzMin);
						height2 = 0 - ddz[1][i - 1] * 2;
					} catch (Exception e) {
					}
				}
				prevTop = top2 + ddzTop;
				prevBottom = prevTop - height2;
				if (prevX < ddzLeft) {
					prevX = ddzLeft;
				}
			}
			// 相邻两点的中点
			int prevMidTop = (curTop + prevTop) >> 1;
			int prevMidX = (curX + prevX) >> 1;
			int prevMidBottom = (curBottom + prevBottom) >> 1;

			int nextMidTop = (curTop + nextTop) >> 1;
			int nextMidX = (nextX + curX) >> 1;
			int nextMidBottom = (curBottom + nextBottom) >> 1;

			Path path1 = new Path();
			// Interior rows use both midpoints, and the first row only reaches forward to the next
			// midpoint.
			if (hasNext && hasPrev) {
				path1.lineTo(prevMidX, prevMidTop);
				path1.lineTo(curX, curTop);
				path1.lineTo(nextMidX, nextMidTop);
				path1.lineTo(nextMidX, nextMidBottom);
				path1.lineTo(curX, curBottom);
				path1.lineTo(prevMidX, prevMidBottom);
				path1.lineTo(prevMidX, prevMidTop);
			} else if (hasNext) {
				path1.lineTo(curX, curTop);
				path1.lineTo(nextMidX, nextMidTop);
				path1.lineTo(nextMidX, nextMidBottom);
				path1.lineTo(curX, curBottom);
				path1.lineTo(curX, curTop);
			} else if (hasPrev) {
				path1.lineTo(nextMidX, nextMidTop);
				path1.lineTo(nextX, nextTop);
				path1.lineTo(nextX, nextBottom);
				path1.lineTo(nextMidX, nextMidBottom);
				path1.lineTo(nextMidX, nextMidTop);
			}
			// 画实心
			int temcolor = 0XFFFF0000;
			if (ddz[0][i] < 0) {
				temcolor = 0XFF00FF00;
			}
			paint.setColor(temcolor);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawPath(path1, paint);
		}
		canvas.restore();

		int idx = index < 0 ? data.length - 1 : index + offset;
		int textTop = y + y5 + (int) mResources.getDimension(R.dimen.dip10);
		int textLeft = x + x0 + (int) mResources.getDimension(R.dimen.dip5);
		paint.setColor(0XFFADADAD);
		paintWords(canvas, "DDZ:", textLeft, textTop, 20, Drawer.NUMBER_WIDTH * 6 / 7);
		textLeft += Drawer.NUMBER_WIDTH * 2 + 7;
		try {
			paintWords(canvas, Drawer.formatLeve2Price(ddz[0][idx], 3), textLeft, textTop, 20, Drawer.NUMBER_WIDTH * 6 / 7);
		} catch (Exception e) {
		}
	}

	private void paintDMA(Canvas canvas) {
		canvas.save();
		BaseFuction.setClip(x + x0, y + y2, w0, h2, canvas);
		// The range spans both DMA columns from offset to the series end; min starts at
		// Integer.MAX_VALUE and max at 0.
		int max = 0, min = Integer.MAX_VALUE;
		int tmpDiff = 0;
		for (int i = offset; i < dma.length - 1; i++) {
			if (max < dma[i][0]) {
				max = dma[i][0];
			}
			if (max < dma[i][1]) {
				max = dma[i][1];
			}
			if (min > dma[i][0]) {
				min = dma[i][0];
			}
			if (min > dma[i][1]) {
				min = dma[i][1];
			}
		}
		tmpDiff = max - min;
		for (int i = offset; i < dma.length - 1; i++) {
			int startx = x + x0 + (i - offset) * klineWidth + o;
			int endx = x + x0 + (i + 1 - offset) * klineWidth + o;
			// The first line starts at row 50 and the second at row 60, matching where doDMA fills
			// each column.
			if (i >= 50) {
				BaseFuction.mPaint4.setColor(0XFFFFFFFF);
				BaseFuction.drawLine(startx, y + y2 + h2 - (h2 * (dma[i][0] - min) / tmpDiff),
						endx, y + y2 + h2 - (h2 * (dma[i + 1][0] - min) / tmpDiff), canvas);
				if (i >= 60) {
					BaseFuction.mPaint4.setColor(0XFFFFFF00);
					BaseFuction.drawLine(startx, y + y2 + h2 - (h2 * (dma[i][1] - min) / tmpDiff),
							endx, y + y2 + h2 - (h2 * (dma[i + 1][1] - min) / tmpDiff), canvas);
				}
			}
		}
		canvas.restore();

		canvas.save();
		BaseFuction.setClip(x, y + y2, width - w0 - 2, h2, canvas);
		BaseFuction.mPaint.setColor(0xff232323);
		BaseFuction.fillRect(x + 1, y + y2, width - w0 - 1, h2, canvas);

		BaseFuction.mPaint2.setARGB(255, 255, 255, 82);
		int topY = y + y2 + 2;
		Drawer.paintWords2(canvas, Drawer.formatPrice(max, 2), x + x0 - 3, topY, 24);

		int bottomY = y + y2 + h2 - 2;
		Drawer.paintWords2(canvas, Drawer.format(min, 2), x + x0 - 3, bottomY, 40);

		int midY = y + y2 + h2 / 2 - 2;
		Drawer.paintWords2(canvas, Drawer.formatPrice((min + max) / 2, 2), x + x0 - 3, midY, 10);
		canvas.restore();

		if (index == -1 || index == -100) {
			return;
		}
		int i = index + offset;
		int left, top;
		if (mOrientation == 1) {
			top = y + y2 + h2 + 8;
			left = x + x0;
		} else {
			top = y + y2 + h2 + ((y1 - y0 - 2 - (int) p_hugetxt.getTextSize()) >> 1)
					+ Drawer.NUMBER_HEIGHT;
			left = x + x0 * 2 + 16;
		}
		// The readout is skipped when the cursor row lies beyond the series.
		if (i < dma.length) {
			BaseFuction.mPaint2.setColor(0xffffffff);
			Drawer.paintKWords(canvas, "DDD: ", left, top + Globe.gameFontHeight / 2, 6);
			left += BaseFuction.stringWidth2("DDD: ");
			Drawer.drawKNumber(canvas, Drawer.formatPrice(dma[i][0], 2), left, top + Globe.gameFontHeight / 2, 6);
			left += Drawer.NUMBER_WIDTH * 7 / 2;

			BaseFuction.mPaint2.setColor(0xffffff00);
			Drawer.paintKWords(canvas, "AMA: ", left, top + Globe.gameFontHeight / 2, 0xffcccc41, 6);

			left += BaseFuction.stringWidth2("AMA: ");
			Drawer.paintKWords(canvas, Drawer.formatPrice(dma[i][1], 2), left, top + Globe.gameFontHeight / 2, 0xffcccc41,
					6);
		}
	}

	private void paintDate(Canvas canvas) {
		canvas.save();
		BaseFuction.setClip(x, y, width, height, canvas);
		// Dates are drawn only when application.orientation is 0; otherwise the period name kname
		// is written under the volume pane.
		if (application.orientation == 0) {
			if (mode == 0 || index < 0) {
				// The left label is the first visible row's date; daily dates go from the
				// eight-digit int to slash form, and a parse failure keeps the digits.
				String day = String.valueOf(data[offset][0]);
				if (isMin) {
					day = Functions.getDay(data[offset][0]);
				} else {
					try {
						Date date = dateFormat.parse(day);
						day = format.format(date);
					} catch (ParseException e) {
					}
				}
				p_hugetxt.setTextSize(Globe.subMenuFontWidth);
				p_hugetxt.setColor(0xffadadad);
				BaseFuction.drawStringWithP(day, x + x0, y + y5 + h5 + 3, Paint.Align.CENTER, canvas, p_hugetxt);

				// The right label is the last visible row, offset + size - 1, or the last row when
				// the window runs past the data; intraday mode always uses the last row.
				int len = (offset + size) > data.length ? data.length - 1 : offset + size - 1;

				day = String.valueOf(data[len][0]);
				if (isMin) {
					day = Functions.getDay(data[data.length - 1][0]);
				} else {
					try {
						Date date = dateFormat.parse(day);
						day = format.format(date);
					} catch (ParseException e) {
					}
				}
				BaseFuction.drawStringWithP(day, x + width - 10, y + y5 + h5 + 3, Paint.Align.RIGHT, canvas, p_hugetxt);
			}

		} else {
			Drawer.paintWords(canvas, kname, x + 1, y + y2 + h2 + 5, 0xfff39105, 20);

		}
		canvas.restore();
	}

	private void paintDetailMsg(Canvas canvas) {
		// Shows nothing once the cursor countdown has run out or before averages exist.
		if (delayTime <= 0 || avgPrice == null) {
			return;
		}
		int len = labels.length;
		String[] label = labels;
		// cc_tag 1 uses the second label set, whose items 6 to 9 are the close change, column 7,
		// its change and the volume change.
		if (cc_tag == 1) {
			len = labels2.length;
			label = labels2;
		}
		String[] value = new String[len];
		int[] color = new int[len];

		if (index != -1 && index != -100) {
			int i = index + offset;
			// The row is clamped to the last average row and then checked against data and days,
			// so a cursor past the end shows the last bar.
			if (i > avgPrice.length - 1) {
				i = avgPrice.length - 1;
			}
			if (i < 0 || i >= data.length || i >= days.length) {
				return;
			}
			value[0] = String.valueOf(data[i][0]);
			// Dropping the first two digits of the eight-digit date leaves six for the narrow
			// panel; intraday rows use the day string from its fifth character on.
			value[0] = value[0].substring(2, value[0].length());

			if (isMin) {

				value[0] = days[i];
				value[0] = value[0].substring(5, value[0].length());
			}
			value[1] = Drawer.formatPrice(data[i][1], decLen);
			value[2] = Drawer.formatPrice(data[i][2], decLen);
			value[3] = Drawer.formatPrice(data[i][3], decLen);
			value[4] = Drawer.formatPrice(data[i][4], decLen);
			value[5] = formatLongNum(volData[i]);

			color[0] = 0XFFFFFFFF;
			color[1] = getColor(i, 1);
			color[2] = getColor(i, 2);
			color[3] = getColor(i, 3);
			color[4] = getColor(i, 4);

			color[5] = 0XFFFFFF00;// 成交量
			if (cc_tag == 0) {
				if (data[i][6] == 0) {
					value[6] = "-";
				} else {
					// Column 6, stored as the raw value divided by 100, is shown with six zeros
					// appended; StringToBill shortens it again when drawn.
					value[6] = String.valueOf(data[i][6]) + "000000";
				}
				color[6] = 0XFF00FFFF;
				if (i > 0) {
					value[7] = Drawer.formatRate(data[i][4], data[i - 1][4]);
					color[7] = Drawer.getColor(data[i][4], data[i - 1][4]);
				} else {
					value[7] = "";
					color[7] = 0;
				}

				if (totalVol != 0) {

					// Ratio through Drawer.formatRate of (volume + total) to total; a zero total
					// shows a dash.
					value[8] = Drawer.formatRate(volData[i] + totalVol, totalVol);
					color[8] = 0XFFFFFFFF;
				} else {
					value[8] = "-";
					color[8] = 0XFFFFFFFF;
				}
			} else {

				// 涨跌额
				if (i > 0) {
					value[6] = Drawer.formatDelta(data[i][4], data[i - 1][4], decLen);
					color[6] = Drawer.getColor(data[i][4], data[i - 1][4]);
				} else {
					value[6] = "";
					color[6] = 0;
				}
				value[7] = String.valueOf(data[i][7]);
				color[7] = 0XFFFFFFFF;

				int var;
				if (i == 0) {
					var = 0;
				} else {
					var = data[i][7] - data[i - 1][7];
				}

				value[8] = String.valueOf(var);
				color[8] = Drawer.getColor(var);

				long vol;
				if (i == 0) {
					vol = 0;
				} else {
					vol = volData[i] - volData[i - 1];
				}
				value[9] = String.valueOf(vol);
				color[9] = Drawer.getColor((int) vol);
			}

			// 深色背景
			int h = y5 + h5 - y1 - 2;
			// Each value takes two text rows, label then value, so the panel height h is split
			// into value.length * 2 steps.
			int dy = h / (value.length * 2);
			BaseFuction.fillRect(x + 1, y + y1 + 1, x0 - 2, h, 0xee373737, canvas);
			int top = y + y1 + dy / 2;
			float fontSize = (Drawer.NUMBER_WIDTH * 4) / 5;
			if (mOrientation != 1) {
				fontSize = (Drawer.NUMBER_WIDTH * 3) / 5;
			}
			for (int j = 0; j < value.length; j++) {
				// Items 5 and 6 (6 only when cc_tag is 0) are long numbers: 5 is always drawn as
				// is, while item 6 of 7 to 9 characters is shortened by StringToBill under one
				// unit label and 10 or more characters under another.
				if (!(j == 5 || (j == 6 && cc_tag == 0))) {
					paint.setColor(0XFFFFFFFF);
					paintWords(canvas, label[j], x + 1, top + 1, 20, fontSize);
					top += dy;
					paint.setColor(color[j]);
					paintWords(canvas, value[j], x + x0 - 2, top + 1, 24, fontSize);
					top += dy;
				} else {
					paint.setColor(0XFFFFFFFF);
					paintWords(canvas, label[j], x + 1, top + 1, 20, fontSize);
					top += dy;
					if (value[j].length() < 7 || j == 5) {
						paint.setColor(color[j]);
						paintWords(canvas, value[j], x + x0 - 1, top + 1, 24, fontSize);
					} else if (value[j].length() < 10) {
						paint.setColor(0XFFFFFFFF);
						paintWords(canvas, Globe.sTenHundred, x0 - 2 - Drawer.NUMBER_HEIGHT - x, top + 1 - 2, 20, fontSize);
						paint.setColor(color[j]);
						paintWords(canvas, StringToBill(value[j]), x0 - 2 - Drawer.NUMBER_HEIGHT - x, top + 1, 24,
								fontSize);
					} else {
						paint.setColor(0XFFFFFFFF);
						paintWords(canvas, Globe.sHundredMillion, x0 - 2 - Drawer.NUMBER_HEIGHT - x, top + 1 - 2, 20,
								fontSize);
						paint.setColor(color[j]);
						paintWords(canvas, StringToBill(value[j]), x0 - 2 - Drawer.NUMBER_HEIGHT - x, top + 1, 24,
								fontSize);
					}

					top += dy;
				}
			}
			// 处理延时快速收起十字线;
			if (mIsPointReleased) {
				// The countdown runs only after release: at 1 moveCloseLine removes the cursor,
				// otherwise it drops by one per draw, so from setIndex's 30 the cursor survives 29
				// draws.
				if (delayTime == 1) {
					moveCloseLine();
				} else {
					delayTime--;
				}
			}

			if (delayTime < 0) {
				delayTime = 0;
			}
		} else {
			// Without a cursor the countdown is cleared.
			delayTime = 0;
		}
	}

	/**
	 * Draws a box around the price and volume areas, a divider at y2 and the axis column's right
	 * edge; the DDE pane gets its own box only when shown.
	 */
	private void paintFrame(Canvas canvas) {
		// 画边框
		BaseFuction.drawRect(x, y + y1 - 1, width - 1, h1 + 2 + h2, 0xff676767, canvas);
		// 画横线
		BaseFuction.mPaint4.setColor(0xff676767);
		BaseFuction.drawLine(x, y + y2 - 1, x + width - 1, y + y2 - 1, canvas);
		// 画竖线
		BaseFuction.drawLine(x + x0 - 1, y + y1, x + x0 - 1, y + y2 + h2, canvas);
		if (mShowDDE) {
			BaseFuction.drawRect(x, y + y5 - 1, width - 1, h5 + 2, 0xff676767, canvas);
			// 画竖线
			BaseFuction.drawLine(x + x0 - 1, y + y5, x + x0 - 1, y + y5 + h5, canvas);
		} else {
			BaseFuction.drawLine(x, y + y5, x + width - 1, y + y5, canvas);
		}
		// 画虚线
		int[] mh = new int[5];
		// Dotted guides at a quarter, half and three quarters of the price area, half the volume
		// area and half the DDE pane, the last dropped when the pane is hidden; dots are 3 pixels
		// apart.
		mh[0] = y + y1 + h1 / 4;
		mh[1] = y + y1 + h1 / 2;
		mh[2] = y + y1 + h1 * 3 / 4;
		mh[3] = y + y2 + h2 / 2;
		mh[4] = y + y5 + h5 / 2;
		int count = mh.length;
		if (!mShowDDE) {
			count -= 1;
		}
		for (int k = 0; k < count; k++) {
			int py = mh[k];
			for (int px = x + x0 + 1; px < width - 1; px += 3) {
				BaseFuction.drawLine(px, py, px, py, canvas);
			}
		}
	}

	private void paintKLine(Canvas g) {
		g.save();
		// 设定显示范围
		BaseFuction.setClip(x, y + y1, width, height, g);

		// Stops at data.length when the window extends past the last row.
		int maxSize = (offset + size) > data.length ? data.length
				: (offset + size);

		int titleSize = 6;
		// temp[0] tracks the lowest low and temp[1] the highest high with their pixel positions; 0
		// marks an empty slot, and the >= and <= comparisons let a later bar win ties.
		int[][] temp = new int[2][3];

		int temScreen = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, titleSize, mMetrics);
		// Letter size for the B/S marks grows in steps with bar width from a 6 dip base.
		if (klineWidth <= KLINE_WIDTH - 3) {
			p_hugetxt.setTextSize(temScreen);
		} else if (klineWidth == KLINE_WIDTH) {
			p_hugetxt.setTextSize(temScreen + 4);
		} else if (klineWidth <= KLINE_WIDTH + 4) {
			p_hugetxt.setTextSize(temScreen + 8);
		} else if (klineWidth <= KLINE_WIDTH + 12) {
			p_hugetxt.setTextSize(temScreen + 14);
		} else {
			p_hugetxt.setTextSize(temScreen + 18);
		}

		for (int i = offset; i < maxSize; i++) {
			int startdraw = x0 + (i - offset) * klineWidth;

			// A bar is up when close exceeds open; when they are equal it counts as up unless the
			// close fell from the previous close.
			boolean isUp = data[i][1] < data[i][4];
			// 如果开盘价和收盘价相等，则判断当天收盘价和昨日收盘价之间的关系
			if (i > 0 && data[i][1] == data[i][4]) {
				isUp = data[i][4] < data[i - 1][4] ? false : true;
			}
			int color = isUp ? 0xffe74053 : 0xff34ace6;
			boolean isVolUp = true;
			int volColor = 0;
			// Volume color follows the close change instead, against the previous close or, for
			// row 0, closePrice.
			if (i > 0 && data[i][4] < data[i - 1][4]) {
				isVolUp = false;
				volColor = 0xff34ace6;
			} else if (i == 0 && data[i][4] < closePrice) {
				isVolUp = false;
				volColor = 0xff34ace6;
			} else {
				isVolUp = true;
				volColor = 0xffe74053;
			}

			BaseFuction.mPaint.setColor(color);
			BaseFuction.mPaint4.setColor(color);

			int[] yAr = new int[4];
			// yAr holds the pixel rows of open, high, low and close, in that order.
			for (int j = 0; j < 4; j++) {
				yAr[j] = getY1(data[i][j + 1] - min1, max1 - min1);
			}
			int vol2 = getY2(volData[i], max2);

			// 数据为0不画蜡烛图
			if (data[i][1] != 0) {
				// A zero open means the row has no prices, so no wick is drawn; the body branch
				// below then stops the whole pass.
				float width = TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 1.6f, mMetrics);
				// The wick stroke narrows as bars get thinner; widths matching no step keep 1.6
				// dip.
				if (klineWidth <= KLINE_WIDTH - 3) {
					width = TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 0.6f, mMetrics);
				} else if (klineWidth <= KLINE_WIDTH + 4) {
					width = TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 1.0f, mMetrics);
				} else if (klineWidth <= KLINE_WIDTH + 8) {
					width = TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 1.2f, mMetrics);
				} else if (klineWidth == KLINE_WIDTH + 10) {
					width = TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 1.4f, mMetrics);
				}
				BaseFuction.mPaint4.setStrokeWidth(width);
				// Two segments, open to low and high to close, together cover the full high-low
				// range for both up and down bars.
				BaseFuction.drawLine(x + startdraw + o, y + yAr[0],
						x + startdraw + o, y + yAr[2], g);
				BaseFuction.drawLine(x + startdraw + o, y + yAr[1], x
						+ startdraw + o, y + yAr[3], g);
				width = TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 1.0f, mMetrics);
				BaseFuction.mPaint4.setStrokeWidth(width);
			}

			// 保存最低价
			if (temp[0][0] == 0 || temp[0][0] >= data[i][3]) {
				temp[0][0] = data[i][3];
				temp[0][1] = x + startdraw + o;
				temp[0][2] = y + yAr[2];
			}
			// 保存最高价
			if (temp[1][0] == 0 || temp[1][0] <= data[i][2]) {
				temp[1][0] = data[i][2];
				temp[1][1] = x + startdraw + o;
				temp[1][2] = y + yAr[1];
			}

			if (isUp) {
				// 数据为0时结束绘制
				if (data[i][1] == 0) {
					// A zero open ends the pass here, skipping the remaining bars and the high/low
					// labels.
					g.restore();
					return;
				}

				int w = klineWidth - 2;
				if (w <= 0) {
					w = 1;
				}

				// 画出K线蜡烛
				LinearGradient mLinearGradient = new LinearGradient(x
						+ startdraw, y + yAr[3], x + startdraw + w, y
						+ yAr[3], new int[] { 0xff98202f, 0xffe74053,
						0xffce2036 }, null, Shader.TileMode.CLAMP);
				BaseFuction.mPaint.setShader(mLinearGradient);
				int height = 0;
				// A flat body gets one pixel of height so it stays visible.
				if (yAr[0] - yAr[3] == 0) {
					height = 1;
				} else {
					height = yAr[0] - yAr[3];
				}
				BaseFuction.fillRect(x + startdraw, y + yAr[3], w, height,
						color, g);
				BaseFuction.mPaint.setShader(null);

				// 画出买卖点
				if (extraMode == 13 || mode == 13) {
					// Without a tag row the continue also skips this bar's volume bar and
					// ex-rights marker.
					if (tag == null || i >= tag.length) {
						continue;
					}
					p_hugetxt.setTypeface(Typeface.DEFAULT_BOLD);
					int val = -1;
					if (i > 0) {
						val = tag[i - 1][0];
					}

					// B is drawn at the low when tag column 0 turns from 0 to 1, S above the high
					// when it turns from 1 to 0; row 0 compares with -1, so it never gets a mark.
					if (tag[i][0] == 1 && val == 0) {
						p_hugetxt.setColor(Color.YELLOW);
						BaseFuction.drawStringWithP("B", x + startdraw
								+ (w >> 1), y + yAr[2],
								Paint.Align.CENTER, g, p_hugetxt);
					} else if (tag[i][0] == 0 && val == 1) {
						p_hugetxt.setColor(Color.GREEN);
						BaseFuction.drawStringWithP("S", x + startdraw
								+ (w >> 1), y + yAr[1]
								- (int) p_hugetxt.getTextSize(),
								Paint.Align.CENTER, g, p_hugetxt);
					}
					p_hugetxt.setTypeface(Typeface.DEFAULT);
				}

			} else {
				// 数据为0时结束绘制
				if (data[i][1] == 0) {
					g.restore();
					return;
				}

				// 画出K线蜡烛
				LinearGradient mLinearGradient = new LinearGradient(x
						+ startdraw, y + yAr[0], x + startdraw
						+ klineWidth - 1, y + yAr[0], new int[] {
						0xff1368aa, 0xff34ace6, 0xff0982d6 }, null,
						Shader.TileMode.CLAMP);
				BaseFuction.mPaint.setShader(mLinearGradient);
				BaseFuction.fillRect(x + startdraw, y + yAr[0], klineWidth
						- 1, yAr[3] - yAr[0] + 1, color, g);
				BaseFuction.mPaint.setShader(null);

				// 画出买卖点
				if (extraMode == 13 || mode == 13) {
					if (tag == null || i >= tag.length) {
						continue;
					}
					p_hugetxt.setTypeface(Typeface.DEFAULT_BOLD);
					int val = -1;
					if (i > 0) {
						val = tag[i - 1][0];
					}
					if (tag[i][0] == 1 && val == 0) {
						p_hugetxt.setColor(Color.YELLOW);
						BaseFuction.drawStringWithP("B", x + startdraw
								+ ((klineWidth - 1) >> 1), y + yAr[2],
								Paint.Align.CENTER, g, p_hugetxt);
					} else if (tag[i][0] == 0 && val == 1) {
						p_hugetxt.setColor(Color.GREEN);
						BaseFuction.drawStringWithP("S", x + startdraw
								+ ((klineWidth - 1) >> 1), y + yAr[1]
								- (int) p_hugetxt.getTextSize(),
								Paint.Align.CENTER, g, p_hugetxt);
					}
					p_hugetxt.setTypeface(Typeface.DEFAULT);
				}
			}

			if (isVolUp) {
				int w = klineWidth - 2;
				if (w <= 0) {
					w = 1;
				}
				// 画出成交量
				if (mode == 0 || mode == 7) {
					// Volume bars appear only in modes 0 and 7, where the lower area shows volume;
					// they run from the scaled volume down to the area's bottom row y2 + h2 - 1.
					LinearGradient mLinearGradient = new LinearGradient(x
							+ startdraw, y + vol2, x + startdraw + w, y + vol2,
							new int[] { 0xff98202f, 0xffe74053, 0xffce2036 },
							null, Shader.TileMode.CLAMP);
					BaseFuction.mPaint.setShader(mLinearGradient);
					BaseFuction.fillRect(x + startdraw, y + vol2, w, y2
							+ h2 - 1 - vol2, volColor, g);
					BaseFuction.mPaint.setShader(null);
				}
			} else {
				// 画出成交量
				if (mode == 0 || mode == 7) {
					LinearGradient mLinearGradient = new LinearGradient(x
							+ startdraw, y + vol2, x + startdraw + klineWidth
							- 1, y + vol2, new int[] { 0xff1368aa, 0xff34ace6,
							0xff0982d6 }, null, Shader.TileMode.CLAMP);
					BaseFuction.mPaint.setShader(mLinearGradient);
					BaseFuction.fillRect(x + startdraw, y + vol2, klineWidth
							- 1, y2 + h2 - 1 - vol2 + 1, volColor, g);
					BaseFuction.mPaint.setShader(null);

				}
			}

			// 画除权除息标志
			if (exRightsId != null && i < exRightsId.length) {
				// Rows flagged by doExright get a triangle at the top of the volume area; its
				// orientation depends on exRightsType.
				if (exRightsId[i] == 1) {
					int w = klineWidth + 2;
					int px = x + startdraw + (w >> 1) - 2;
					int py = y + y2;
					if (exRightsType == 0) {
						BaseFuction.mPaint.setColor(0xff777777);
						BaseFuction.fillTriangle(px, py - w, px - (w >> 1), py,
								px + (w >> 1), py, g);
					} else if (exRightsType == 1) {
						BaseFuction.mPaint.setColor(Color.MAGENTA);
						BaseFuction.fillTriangle(px - (w >> 1), py - (w >> 1),
								px + (w >> 1), py - w, px + (w >> 1), py, g);
					} else {
						BaseFuction.mPaint.setColor(Color.MAGENTA);
						BaseFuction.fillTriangle(px + (w >> 1), py - (w >> 1),
								px - (w >> 1), py - w, px - (w >> 1), py, g);
					}
				}
			}
		}
		BaseFuction.mPaint4.setColor(Color.YELLOW);
		int angel = (int) getResources().getDimension(R.dimen.dip15);
		// The string named max holds temp[0][0], the lowest low, and min below holds the highest
		// high; each label goes right of its point when it fits within width, otherwise left,
		// joined by a 15 dip leader line.
		String max = Drawer.format(temp[0][0], decLen);
		int wd = BaseFuction.stringWidthWithSize(max, Globe.subMenuFontWidth);
		p_hugetxt.setTextSize(Globe.subMenuFontWidth);
		p_hugetxt.setColor(Color.YELLOW);
		int high = (int) p_hugetxt.getTextSize();
		if (wd + angel + temp[0][1] < width) {
			BaseFuction.drawLine(temp[0][1], temp[0][2], temp[0][1] + angel,
					temp[0][2] - high / 2, g);
			BaseFuction.drawStringWithP(max, temp[0][1] + angel, temp[0][2]
					- high, Paint.Align.LEFT, g, p_hugetxt);
		} else {
			BaseFuction.drawLine(temp[0][1], temp[0][2], temp[0][1] - angel,
					temp[0][2] - high / 2, g);
			BaseFuction.drawStringWithP(max, temp[0][1] - angel, temp[0][2]
					- high, Paint.Align.RIGHT, g, p_hugetxt);
		}

		String min = Drawer.format(temp[1][0], decLen);
		wd = BaseFuction.stringWidthWithSize(min, Globe.subMenuFontWidth);
		if (wd + angel + temp[1][1] < width) {
			BaseFuction.drawLine(temp[1][1], temp[1][2], temp[1][1] + angel,
					temp[1][2] + high / 2, g);
			BaseFuction.drawStringWithP(min, temp[1][1] + angel, temp[1][2] + 1,
					Paint.Align.LEFT, g, p_hugetxt);
		} else {
			BaseFuction.drawLine(temp[1][1], temp[1][2], temp[1][1] - angel,
					temp[1][2] + high / 2, g);
			BaseFuction.drawStringWithP(min, temp[1][1] - angel, temp[1][2] + 1,
					Paint.Align.RIGHT, g, p_hugetxt);
		}
		g.restore();
	}

	private void paintKdjLine(Canvas canvas) {
		canvas.save();

		int xOffset = x + x0;
		int yOffset = y + y2;

		BaseFuction.setClip(x + x0, y + y2, w0, h2,
				canvas);

		// 从偏移开始画简线
		for (int i = offset; i < kdj.length - 1; i++) {
			// K and D lines map 0 to 10000 onto the pane from bottom to top.
			int startx = xOffset + (i - offset) * klineWidth + o;
			int endx = xOffset + (i + 1 - offset) * klineWidth + o;

			// 白线
			BaseFuction.drawLine(startx,
					yOffset + h2 - h2 * kdj[i][0] / 10000,
					endx, yOffset + h2 - h2 * kdj[i + 1][0]
							/ 10000, 0xffffffff, canvas);

			// 黄线
			BaseFuction.drawLine(startx,
					yOffset + h2 - h2 * kdj[i][1] / 10000,
					endx, yOffset + h2 - h2 * kdj[i + 1][1]
							/ 10000, 0xffffff00, canvas);

			// 粉线
			int starty = yOffset + h2 - h2 * kdj[i][2] / 10000;
			// J can leave the 0 to 10000 range, so its endpoints are clamped to one pixel inside
			// the pane.
			if (kdj[i][2] > 10000) {
				starty = yOffset + 1;
			} else if (kdj[i][2] < 0) {
				starty = yOffset + h2 - 1;
			}
			int endy = yOffset + h2 - h2 * kdj[i + 1][2]
					/ 10000;
			if (kdj[i + 1][2] > 10000) {
				endy = yOffset + 1;
			} else if (kdj[i + 1][2] < 0) {
				endy = yOffset + h2 - 1;
			}
			BaseFuction.drawLine(startx, starty, endx, endy, 0xffff00ff, canvas);
		}
		canvas.restore();

		// 画K线描述
		canvas.save();
		BaseFuction.setClip(x, y + y2, width - w0 - 2, h2,
				canvas);
		BaseFuction.fillRect(x + 1, y + y2, width - w0 - 1,
				h2, 0xff232323, canvas);
		BaseFuction.mPaint2.setColor(0xffffff52);
		int ys = y + y2 + 2;
		// Axis labels for 100, 0 and 50, passed as ten-times values to the one-decimal formatter.
		Drawer.drawNumber(canvas, Drawer.formatPrice(1000, 1), x + x0
				- 3, ys, 24);
		ys = y + y2 + h2 - 2;
		Drawer.drawNumber(canvas, Drawer.format(0, 1), x + x0 - 3, ys,
				40);
		ys = y + y2 + h2 / 2 - 2;
		Drawer.drawNumber(canvas, Drawer.formatPrice(500, 1), x + x0
				- 3, ys, 24);

		canvas.restore();

		if (index == -1 || index == -100) {
			return;
		}
		int pos = index + offset;

		// 画k线值 各k线颜色不一样
		int height;
		if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
			height = y + y2 + h2 + 8;
			xOffset = x + x0;
		} else {
			height = ((y1 - y0 - 2 - (int) p_hugetxt.getTextSize()) >> 1)
					+ (y + y2 + h2 + Drawer.NUMBER_HEIGHT);
			xOffset = x + x0 * 2 + 16;
		}

		BaseFuction.mPaint2.setColor(0xffffffff);
		Drawer.paintKWords(canvas, "K: ", xOffset, height, 20);
		xOffset += BaseFuction.stringWidth2("K:: ");
		// kdj values divided by 100 give the percentage, shown with one decimal.
		Drawer.drawKNumber(canvas, Drawer.formatNumberWithDecimal(kdj[pos][0] / 100f, 1), xOffset, height, 20);
		xOffset += Drawer.NUMBER_WIDTH * 3;

		BaseFuction.mPaint2.setColor(0xffffff00);
		Drawer.paintKWords(canvas, "D: ", xOffset, height, 20);
		xOffset += BaseFuction.stringWidth2("D:: ");
		Drawer.drawKNumber(canvas, Drawer.formatNumberWithDecimal(kdj[pos][1] / 100f, 1), xOffset, height, 20);
		xOffset += Drawer.NUMBER_WIDTH * 3;

		BaseFuction.mPaint2.setColor(0xffff00ff);
		Drawer.paintKWords(canvas, "J: ", xOffset, height, 20);
		xOffset += BaseFuction.stringWidth2("J: ");
		Drawer.drawKNumber(canvas, Drawer.formatNumberWithDecimal(kdj[pos][2] / 100f, 1), xOffset, height, 20);
	}

	private void paintMacdLine(Canvas canvas) {

		canvas.save();
		int xOffset = x + x0;
		int yOffset = y + y2;

		BaseFuction.setClip(x + x0, y + y2, w0, h2,
				canvas);

		// 计算最大值
		maxMacd = 0;
		minMacd = 0;
		// The range covers DIFF, DEA and half the histogram, and always includes 0.
		for (int i = offset; i < macd.length - 1; i++) {
			maxMacd = Math.max(Math.max(Math.max(macd[i][2], macd[i][3]),
					macd[i][4] / 2), maxMacd);
			minMacd = Math.min(Math.min(Math.min(macd[i][2], macd[i][3]),
					macd[i][4] / 2), minMacd);
		}

		int maxV = Math.abs(maxMacd) + Math.abs(minMacd);
		// An all-zero range draws nothing, not even the cursor readout.
		if (maxV == 0) {
			canvas.restore();
		} else {
			// 算出0轴对应的值
			int start0Y = 0;
			if (minMacd < 0) {
				// Zero-line offset from the pane top, computed as in the BIAS pane.
				start0Y = h2 - h2 * Math.abs(minMacd) / maxV;
			}

			// 从偏移开始画简线
			for (int i = offset; i < macd.length; i++) {
				int startx = xOffset + (i - offset) * klineWidth + o;
				int endx = xOffset + (i + 1 - offset) * klineWidth + o;

				// The last row has no next point, so it only gets its histogram bar.
				if (i < macd.length - 1) {
					BaseFuction.mPaint4.setColor(0xffffffff);
					BaseFuction.drawLine(startx, yOffset + start0Y - h2
							* macd[i][2] / maxV, endx, yOffset + start0Y
							- h2 * macd[i + 1][2] / maxV, canvas);

					BaseFuction.mPaint4.setColor(0xffffff00);
					BaseFuction.drawLine(startx, yOffset + start0Y - h2
							* macd[i][3] / maxV, endx, yOffset + start0Y
							- h2 * macd[i + 1][3] / maxV, canvas);
				}
				// 柱线
				int sty = yOffset + start0Y;
				if (macd[i][4] > 0) {
					BaseFuction.mPaint4.setColor(0xffff5252);
				} else {
					BaseFuction.mPaint4.setColor(0xff52ffff);
				}
				// Histogram bars run from the zero line by h2 * value / maxV pixels.
				BaseFuction.drawLine(startx, sty, startx, sty - h2
						* macd[i][4] / maxV, canvas);
			}

			canvas.restore();

			// 画K线描述
			canvas.save();
			BaseFuction.setClip(x, y + y2, width - w0 - 2,
					h2, canvas);
			BaseFuction.fillRect(x + 1, y + y2, width - w0 - 1,
					h2, 0xff232323, canvas);
			BaseFuction.mPaint2.setColor(0xffffff00);
			int ys = y + y2 + 2;
			// Values are divided by 1000 and shown with two decimals.
			Drawer.drawNumber(canvas, Drawer.formatNumberWithDecimal(
					maxMacd / 1000f, 2), x + x0 - 3, ys,
					24);
			ys = y + y2 + h2 - 2;
			Drawer.drawNumber(canvas, Drawer.formatNumberWithDecimal(
					minMacd / 1000f, 2), x + x0 - 3, ys,
					40);
			ys = y + y2 + h2 / 2 - 2;
			Drawer.drawNumber(canvas, Drawer.formatNumberWithDecimal((maxMacd
					+ minMacd) / 2 / 1000f, 2), x + x0 - 3, ys,
					24);

			canvas.restore();

			if (index == -1 || index == -100) {
				return;
			}
			int pos = index + offset;

			// 画k线值 各k线颜色不一样
			int height;
			if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
				height = y + y2 + h2 + 8;
				xOffset = x + x0;
			} else {
				height = ((y1 - y0 - 2 - (int) p_hugetxt.getTextSize()) >> 1)
						+ (y + y2 + h2 + Drawer.NUMBER_HEIGHT);
				xOffset = x + x0 * 2 + 16;
			}

			BaseFuction.mPaint2.setColor(0xffffffff);
			Drawer.paintKWords(canvas, "DIFF: ", xOffset, height,
					20);
			xOffset += BaseFuction.stringWidth2("DIFF:: ");
			if (pos < macd.length) {
				Drawer.drawKNumber(canvas, Drawer.formatNumberWithDecimal(
						macd[pos][2] / 1000f, 2), xOffset, height,
						20);
			}
			xOffset += (Drawer.NUMBER_WIDTH * 3 / 4) * 5;

			BaseFuction.mPaint2.setColor(0xffffff00);
			Drawer.paintKWords(canvas, "DEA: ", xOffset, height,
					20);
			xOffset += BaseFuction.stringWidth2("DEA:: ");
			if (pos < macd.length) {
				Drawer.drawKNumber(canvas, Drawer.formatNumberWithDecimal(
						macd[pos][3] / 1000f, 2), xOffset, height,
						20);
			}
		}
	}

    private void paintMoveLine(Canvas graphics) {
        // Draws the cursor cross: a vertical line through the bar centre over the price/volume
        // areas and over the DDE pane, and a horizontal line at the bar's close.
        if (delayTime <= 0 || avgPrice == null) {
            return;
        }
        if (index == -1 || index == -100) {
            return;
        } else {
            // d is the bar centre measured from x.
            int d = x0 + index * klineWidth + o;
            // 画竖线
            BaseFuction.drawLine(x + d, y + 1 + y1,
                    x + d, y + y2 + h2 - 1, Color.WHITE,
                    graphics);
            BaseFuction.drawLine(x + d, y + 1 + y5,
                    x + d, y + y5 + h5 - 1,
                    Color.WHITE, graphics);
            // 画横线
            int p = index;
            p += offset;
            // The row is clamped to the last average row before its close is looked up.
            if (p > avgPrice.length - 1) {
                p = avgPrice.length - 1;
            }
            if (p >= 0 && p < data.length) {
                int dy = getY1(data[p][4] - min1, max1 - min1);
                BaseFuction.drawLine(x + 1, y + dy, x + width - 3,
                        y + dy, Color.WHITE, graphics);
            }
        }
    }

    /**
     * RSI相关描画
     */
    private void paintRsiLine(Canvas graphics) {
        int i;
        int d;
        int p;
        int nextD;
        int nextP;

        graphics.save();
        BaseFuction.setClip(x + x0, y
                + y2, w0, h2, graphics);
        // 绘制三根线
        for (i = offset; i < rsi.length - 1; i++) {
            // RSI1 and RSI2 map 0 to 1000 onto the pane; RSI3's endpoints are clamped to one pixel
            // inside it.
            d = x + x0 + (i - offset) * klineWidth + o;
            nextD = x + x0 + (i + 1 - offset) * klineWidth
                    + o;
            // rsi1
            p = y + y2 + h2 - h2 * rsi[i][0] / 1000;
            nextP = y + y2 + h2 - h2
                    * rsi[i + 1][0] / 1000;
            BaseFuction.drawLine(d, p, nextD, nextP, Color.WHITE, graphics);
            // rsi2
            p = y + y2 + h2 - h2 * rsi[i][1] / 1000;
            nextP = y + y2 + h2 - h2
                    * rsi[i + 1][1] / 1000;
            BaseFuction.drawLine(d, p, nextD, nextP, Color.YELLOW, graphics);

            // rsi3
            p = y + y2 + h2 - h2 * rsi[i][2] / 1000;
            if (rsi[i][2] > 1000) {
                p = y + y2 + 1;

            } else if (rsi[i][2] < 0) {
                p = y + y2 + h2 - 1;

            }

            nextP = y + y2 + h2 - h2
                    * rsi[i + 1][2] / 1000;
            if (rsi[i + 1][2] > 1000) {
                nextP = y + y2 + 1;

            } else if (rsi[i + 1][2] < 0) {
                nextP = y + y2 + h2 - 1;

            }
            BaseFuction.drawLine(d, p, nextD, nextP, Color.MAGENTA, graphics);
        }

        graphics.restore();

        // 绘制RSI左轴数字
        graphics.save();
        BaseFuction.setClip(x, y + y2, width
                - w0 - 2, h2, graphics);
        BaseFuction.fillRect(x + 1, y + y2, width -
                w0 - 1, h2, 0xFF232323, graphics);

        BaseFuction.mPaint2.setColor(0XFFFFFF52);
        int rsiNumberY = 2;
        // Axis labels for 100, 0 and 50 as ten-times values for the one-decimal formatter; the
        // variable min is reused for all three.
        String min = Drawer.formatPrice(1000, 1);
        Drawer.drawNumber(graphics, min, (x + x0) - 3, y
                + y2 + rsiNumberY, 0X18);
        min = Drawer.format(0, 1);
        Drawer.drawNumber(graphics, min, (x + x0) - 3, y
                + y2 + h2 - rsiNumberY, 0X28);
        min = Drawer.formatPrice(500, 1);
        Drawer.drawNumber(graphics, min, (x + x0) - 3, y
                + y2 + h2 / 2 - rsiNumberY, 0X18);
        graphics.restore();
        if (index == -1 || index == -100) {
            return;
        } else {
            // 绘制RSI信息条
            int fixIndex = index + offset;
            int x2;
            int y3;
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                y3 = y + y2 + h2 + 8;
                x2 = x + x0;
            } else {
                y3 = (y + y2 + h2 + Drawer.NUMBER_HEIGHT)
                        + ((y1 - y0 - 2 - (int) p_hugetxt.getTextSize()) >> 1);
                x2 = x + x0 * 2 + 16;
            }
            BaseFuction.mPaint2.setColor(Color.WHITE);
            Drawer.paintKWords(graphics, "RSI1: ", x2, y3, 0X14);
            d = x2 += BaseFuction.stringWidth2("RSI1:: ") * 3 / 4;
            Drawer.drawKNumber(graphics, Drawer.formatPrice(
                    rsi[fixIndex][0], 1), d, y3, 0X14);

            d = x2 += Drawer.NUMBER_WIDTH * 2;
            BaseFuction.mPaint2.setColor(Color.YELLOW);
            Drawer.paintKWords(graphics, "RSI2: ", d, y3, 0X14);
            d = x2 += BaseFuction.stringWidth2("RSI2:: ") * 3 / 4;
            Drawer.drawKNumber(graphics, Drawer.formatPrice(
                    rsi[fixIndex][1], 1), d, y3, 0X14);

            d = x2 += Drawer.NUMBER_WIDTH * 2;
            BaseFuction.mPaint2.setColor(Color.MAGENTA);
            Drawer.paintKWords(graphics, "RSI3: ", d, y3, 0X14);
            d = x2 += BaseFuction.stringWidth2("RSI3: ") * 3 / 4;
            Drawer.drawKNumber(graphics, Drawer.formatPrice(
                    rsi[fixIndex][2], 1), d, y3, 0X14);
        }
    }

    private void paintSUPL(Canvas graphics) {
        if (supl == null) {
            return;
        }

        // Prepends the cached arrays until suplNum covers data; suplNum grows by the cached suplH
        // length on each pass.
        while (suplNum < data.length) {
            int len = tempSupl.length;
            // 创建一个长度为N1+N2的数组
            int[] newArray = new int[len + supl.length];
            int len2 = tempDay_supl.length;
            // 创建一个长度为N1+N2的数组
            int[] newArray2 = new int[len2 + day_supl.length];
            int len3 = tempSuplH.length;
            int[] newArray3 = new int[len3 + suplH.length];
            // 把旧数据接在新数据之后复制到新数组中
            System.arraycopy(tempSupl, 0, newArray, 0, len);
            System.arraycopy(supl, 0, newArray, len, supl.length);
            System.arraycopy(tempDay_supl, 0, newArray2, 0, len2);
            System.arraycopy(day_supl, 0, newArray2, len2, day_supl.length);
            System.arraycopy(tempSuplH, 0, newArray3, 0, len3);
            System.arraycopy(suplH, 0, newArray3, len3, suplH.length);
            day_supl = newArray2;
            supl = newArray;
            suplH = newArray3;
            suplNum = len3 + suplNum;
        }
        // suplH must be at least as long as supl because the loop below writes suplH[i - 1] for
        // each visible row.
        if (suplH.length < supl.length) {
            suplH = new int[supl.length];
        }

        try {
            int maxIndex;
            if (size + offset > supl.length) {
                maxIndex = supl.length;
            } else {
                maxIndex = size + offset;
            }
            int num = 0;
            int i = offset;
            // Starting values bound the result: after the +5000 shift below, the maximum is at
            // least 0 and the minimum at most 5000.
            suplMax = -5000;
            suplMin = 0;
            suplHeight = 0;
            for (; i < maxIndex; i++) {
                suplMax = Math.max(supl[i], suplMax);
                suplMin = Math.min(supl[i], suplMin);
                if (i > 0) {
                    // 算出两个相邻资金流的差的绝对值
                    num = Math.abs(supl[i] - supl[i - 1]);
                    suplH[i - 1] = num;
                    // 找出这些绝对值的最大值
                    if (i >= offset && i < maxIndex - 1) {
                        // suplHeight, the largest step between neighbours inside the window, later
                        // raises the top of the range by twice that step.
                        suplHeight = Math.max(suplH[i - 1], suplHeight);
                    }
                } else {
                    suplH[0] = num = 0;
                    suplHeight = 0;
                }
            }

            num = suplHeight;
            // Values are displayed shifted by +5000, both on the axis and in the readout.
            suplMin = suplMin + 5000;
            suplMax = suplMax + 5000;
            // 资金流边框

            int x1 = x + x0 + 2;
            int y1 = y + y5 + (int) mResources.getDimension(R.dimen.dip8);
            int bsScaleH = h5 - Drawer.NUMBER_HEIGHT - 2;
            int bsScaleSpace = bsScaleH / 2; // 上下坐标差
            int decLen = 2;

            graphics.save();
            BaseFuction.setClip(x, y + y5,
                    width - w0 - 2, h5, graphics);
            BaseFuction.fillRect(x + 1, y + y5, width -
                    w0 - 1, h5, 0xFF232323, graphics);
            paint.setColor(0XffFF0000);

            paintWords(graphics, "" + Drawer.formatLeve2Price(suplMax, decLen),
                    (x + x0) - 3, y1, 0X18, Drawer.NUMBER_WIDTH * 6
                            / 7);
            paintWords(graphics, ""
                    + Drawer.formatLeve2Price((suplMax + suplMin) / 2, decLen),
                    (x + x0) - 3, y1 + bsScaleSpace, 0X18,
                    Drawer.NUMBER_WIDTH * 6 / 7);
            paintWords(graphics, "" + Drawer.formatLeve2Price(suplMin, decLen),
                    (x + x0) - 3, y1 + bsScaleH, 0X18,
                    Drawer.NUMBER_WIDTH * 6 / 7);
            graphics.restore();

            // Y象素绘制
            suplMax += num * 2;
            int py = h5 - 2;// 金额画线，最大可用Y象素
            int dise = suplMax - suplMin;
            dise = (dise == 0 ? 1 : dise);
            // pixelH converts value units to pixels after the top was raised by twice the largest
            // step; with 100 usable pixels and a range of 400 it is 0.25.
            pixelH = py * 1.0f / dise;
            if ((suplMax == 5000) && (suplMin == 5000)) {
                suplMin = 0;
            }
            // 绘制资金流线
            y1 = y + y5 + bsScaleH;// 基准Y坐标
            graphics.save();
            BaseFuction.setClip(x, y + y5, width, h5, graphics);
            for (i = offset; i < maxIndex; i++) {
                x1 = x + x0 + 2 + (i - offset) * klineWidth;
                int nextX = x + x0 + 2 + (i - offset + 1)
                        * klineWidth;
                if (i < maxIndex - 1) {
                    // Y for a value is measured up from the baseline y1 by (value + 5000 -
                    // suplMin) * pixelH, suplMin being already shifted.
                    BaseFuction.drawLine(x1, (int) (y1 - (supl[i] - suplMin + 5000) * pixelH),
                            nextX,
                            (int) (y1 - (supl[i + 1] - suplMin + 5000) * pixelH),
                            0XFFF59300, graphics);
                }
                // num is the change from the previous row, 0 for the first row or when only one
                // value exists.
                num = i == 0 ? 0 : (suplNum > 1 ? supl[i] - supl[i - 1] : 0);
                // 绘制柱线
                int gapNum = Math.abs(num);
                int gradient = o;
                int lineH = 0;
                // Bar thickness tiers by the size of the change: below 50 half of o, below 100 o,
                // below 200 one and a half o, otherwise twice o, never below 1 pixel. With
                // klineWidth 10, o is 5 and a change of 120 gives 7.
                if (gapNum >= 0 && gapNum < 50) {
                    lineH = gradient / 2;
                }
                if (gapNum >= 50 && gapNum < 100) {
                    lineH = gradient;
                }
                if (gapNum >= 100 && gapNum < 200) {
                    lineH = gradient * 3 / 2;
                }
                if (gapNum >= 200) {
                    lineH = gradient * 2;
                }
                if (lineH < 1) {
                    lineH = 1;
                }

                // 上下交替画柱线
                int lineY = (int) (y1 - (supl[i] + num - suplMin + 5000) * pixelH);
                int basePY = (int) (y1 - (supl[i] - suplMin + 5000) * pixelH);
                int lineHeight = Math.abs(basePY - lineY);
                lineHeight = lineHeight == 0 ? 1 : lineHeight;
                // Falls and rises are drawn in different colors, each spanning from the point to
                // the point plus the change; bars one pixel thick become single lines.
                if (num <= 0) {
                    if (lineH > 1) {
                        BaseFuction.fillRect(x1 - lineH / 2, basePY, lineH,
                                lineHeight, 0XFF00FFFF, graphics);
                    } else {
                        BaseFuction.drawLine(x1, basePY, x1, lineY, 0XFF00FFFF, graphics);
                    }
                } else {
                    if (lineH > 1) {
                        BaseFuction.fillRect(x1 - lineH / 2, lineY, lineH,
                                lineHeight, 0XFFFF0000, graphics);
                    } else {
                        BaseFuction.drawLine(x1, lineY, x1, basePY, 0XFFFF0000, graphics);
                    }
                }
            }
            graphics.restore();

            // 绘制当前资金流向数值
            int index2 = index;
            if (index2 < 0) {
                index2 = data.length - 1;
            } else {
                index2 = index + offset;
            }
            int sy = y + y5 + (int) mResources.getDimension(R.dimen.dip10);
            int sx = x + x0 + (int) mResources.getDimension(R.dimen.dip5);
            paint.setColor(0xFFADADAD);
            paintWords(graphics, "资金流向:", sx, sy, 0X14, Drawer.NUMBER_WIDTH * 6 / 7);
            // Readout of the cursor or last row, shifted by 5000 like the axis labels.
            int tenThousand = supl[index2] + 5000;
            sx += BaseFuction.stringWidth2("资金流向:");
            String str = Drawer.formatLeve2Price(tenThousand, 2);
            paintWords(graphics, str, sx, sy, 0X14, Drawer.NUMBER_WIDTH * 6 / 7);

        } catch (Exception ex) {
            // 绘制出错时忽略
        }
    }

    /**
     * 根据传入的数据，自动绘制坐标轴上的刻度，
     * 并且计算出最高价、最低价和最大量
     */
    private void paintScale(Canvas graphics) {
        // 绘制最高价与最低价的坐标值
        max1 = Integer.MIN_VALUE;
        // Scans the visible rows for the highest high, lowest low and largest volume; in mode 7
        // the BOLL bands, divided back to price units, widen the range, ignoring zero values for
        // the low side.
        min1 = Integer.MAX_VALUE;
        max2 = 0;
        int endIndex = offset + size;
        if (endIndex > data.length) {
            endIndex = data.length;
        }
        for (int i = offset; i < endIndex; i++) {
            if (data[i][2] > max1) {
                max1 = data[i][2];
            }
            if (data[i][3] < min1) {
                min1 = data[i][3];
            }
            if (data[i][2] == 0) {
                // A zero high is replaced by the close after the comparison, so the fix only
                // affects later draws.
                data[i][2] = data[i][4];
            }
            if (volData[i] > max2) {
                max2 = volData[i];
            }
            // 求布林线取值范围
            if (mode == 7) {
                if (boll != null && i < boll.length) {
                    for (int j = 0; j < 3; j++) {
                        if (max1 < boll[i][j] / 10) {
                            max1 = boll[i][j] / 10;
                        }
                        if (min1 > boll[i][j] / 10 && boll[i][j] != 0) {
                            min1 = boll[i][j] / 10;
                        }
                    }
                }
            }
        }
        // A range below 4 is widened downward: max1 1000 and min1 998 become 1000 and 996, which
        // also keeps getY1 from dividing by zero.
        if (max1 - min1 < 4) {
            min1 = max1 - 4;
        }
        // max2 below 2 becomes 2 so getY2 never divides by zero.
        if (max2 < 2) {
            max2 = 2;
        }

        paintY1(graphics, max1, min1, decLen, false);
        paintY2(graphics, max2, Color.RED);

        // 绘制均线的值
        paintShowAvgPrice(graphics);
    }

    /**
     * 绘制均线的值
     */
    private void paintShowAvgPrice(Canvas graphics) {
        if (avgPrice != null) {
            int dy, d;
            // In portrait with the DDE pane, the adjustment button with label btn3_name is drawn
            // at the top right above the plot.
            if ((mShowDDE) && (mOrientation == Configuration.ORIENTATION_PORTRAIT)) {
                Globe.drawable_Buttonbg_Kline.setBounds(w0, y + y0, x + w0 + x0, y + y1 - 2);
                Globe.drawable_Buttonbg_Kline.draw(graphics);
                p_hugetxt.setColor(0xFFADADAD);
                p_hugetxt.setFakeBoldText(true);//true为粗体，false为非粗体
                p_hugetxt.setTypeface(Typeface.DEFAULT_BOLD);//Typeface.DEFAULT为常规，Typeface.DEFAULT_BOLD为粗体
                p_hugetxt.setTextSize(Globe.subMenuFontWidth);
                dy = ((y1 - y0 - 2 - (int) p_hugetxt.getTextSize()) >> 1);
                BaseFuction.drawStringWithP(btn3_name, w0 + x0 / 2, dy + y + y0, Paint.Align.CENTER, graphics, p_hugetxt);
            }
            // Values come from the cursor row clamped to the series, or from the last row.
            int p = avgPrice.length - 1;
            if (index != -1 && index != -100) {
                // 修正p
                p = index;
                p += offset;

                if (p > avgPrice.length - 1) {
                    p = avgPrice.length - 1;
                }
            }
            // Landscape prefixes the values with MA( and spaces four slots after it; portrait
            // gives each of the four values a quarter of the width.
            int stringWidthMax = BaseFuction.stringWidthWithSize("MA( )", Globe.subMenuFontWidth);
            int stringOffset;
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                if (!mShowDDE)
                    stringOffset = (width - x) / 4;
                else
                    stringOffset = (width - x - x0) / 4;
                dy = y + y0 + 5;
                d = x + 2;
            } else {
                stringOffset = (width - x - 2 * x0 - stringWidthMax) / 4;
                dy = y + y0 + 5;
                d = x + x0 + 2;
            }
            //计算分时均线字符最大允许宽度
            StringBuffer buffer = new StringBuffer().append(avgs[1] + ":" + Drawer.format(avgPrice[p][1], decLen));
            p_hugetxt.setTypeface(Typeface.DEFAULT);
            p_hugetxt.setFakeBoldText(false);
            p_hugetxt.setTextSize(Globe.subMenuFontWidth);
            // If the 10-row value would not fit its slot, all four switch to the smaller font.
            if (BaseFuction.stringWidthWithSize(buffer.toString(), Globe.subMenuFontWidth) >= stringOffset) {
                p_hugetxt.setTextSize(Globe.kSubMenuFontWidth);
            }

            p_hugetxt.setColor(Color.WHITE);
            // This local offset shadows the field; it is the padding that centres the text between
            // y0 and y1.
            int offset = (y1 - y0 - 2 - (int) p_hugetxt.getTextSize()) >> 1;
            int y = this.y + y0 + offset;
            if (mOrientation != Configuration.ORIENTATION_PORTRAIT)
                BaseFuction.drawStringWithP(" MA(", d, y, Paint.Align.LEFT, graphics, p_hugetxt);
            int[] colors = {Color.WHITE, Color.YELLOW,
                    Color.MAGENTA, Color.GREEN};
            for (int i = 0; i < 4; i++) {
                buffer = new StringBuffer();
                buffer.append(avgs[i] + ":"
                        + Drawer.format(avgPrice[p][i], decLen));
                if (i == 3) {
                    if (mOrientation != Configuration.ORIENTATION_PORTRAIT)
                        buffer.append(" )");
                }
                p_hugetxt.setColor(colors[i]);
                if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    BaseFuction.drawStringWithP(buffer.toString(), i * stringOffset + d, y, Paint.Align.LEFT, graphics, p_hugetxt);
                } else {
                    BaseFuction.drawStringWithP(buffer.toString(), d + stringWidthMax + i * stringOffset, y, Paint.Align.LEFT, graphics, p_hugetxt);
                }
            }
        }
    }

    private void paintSign(Canvas graphics) {
        graphics.save();
        // Draws the minus and plus bitmaps inside their own hit rectangles so taps and images line
        // up.
        BaseFuction.setClip(recJian.x, recJian.y,
                recJian.width, recJian.height, graphics);
        BaseFuction.drawBitmap(Globe.img_jian, recJian.x, recJian.y, graphics);
        graphics.restore();

        graphics.save();
        BaseFuction.setClip(recJia.x, recJia.y,
                recJia.width, recJia.height, graphics);
        BaseFuction.drawBitmap(Globe.img_jia, recJia.x, recJia.y, graphics);
        graphics.restore();
    }

    /**
     * 绘制均线
     */
    private void paintStockAvgLine(Canvas graphics) {
        // Skipped in modes 7 and 13, where the price area shows BOLL or B/S marks, and before
        // averages exist.
        if (mode == 13 || mode == 7 || avgPrice == null) {
            return;
        }

        graphics.save();
        BaseFuction.setClip(x, y + y1, width, h1, graphics);
        for (int i = 0; i < colors.length; i++) {
            // A line is drawn only when the series is at least one window long.
            if (data.length >= avgs[i]) {
                // 开始绘制第几条曲线
                BaseFuction.mPaint4.setColor(colors[i]);
                // Starts at the first row with a full window or the first visible row, whichever
                // is later, and skips segments ending at a zero average.
                int n = Math.max(offset, avgs[i] - 1);
                int dx = x0 + (n - offset) * klineWidth;
                int dx2 = dx + o;
                int dy3 = getY3(avgPrice[n][i] - min1, max1 - min1);
                for (int j = n; j < data.length; j++) {
                    dx = x0 + (j - offset) * klineWidth;
                    int dx3 = dx + o;
                    int dy4 = getY3(avgPrice[j][i] - min1, max1 - min1);
                    if (avgPrice[j][i] > 0) {
                        BaseFuction.drawLine(x + dx2, y + dy3, x + dx3, y
                                + dy4, graphics);
                    }
                    dy3 = dy4;
                    dx2 = dx3;
                }
            }
        }
        graphics.restore();
    }

	// This excerpt is part 7 of 10 of the KlineCtrl class. It holds the drawing code for the
	// title bar, the volume and average lines, the volume period buttons, and the WR indicator.
	// Members used here but declared elsewhere in the class:
	//   private int KLINE_WIDTH
	//   private String formatLongNum(long l)
	//   private int getY2(long l, long l1)

	//画标题栏
	private void paintTitle(Canvas canvas) {
		// Painted only when application.orientation is 0.
		if(application.orientation != 0)
			return;

		String stockName = this.stockName;
		String stockCode = this.stockCode;
		// Codes starting with HK skip the name truncation and code suffix below.
		boolean isHKStock =  stockCode!=null && (stockCode.startsWith("HK"))? true : false;
		String str0 = "";
		int color = Drawer.getColor3(price, closePrice);
		int mLeftW = ww1;
		 
		canvas.save();
		BaseFuction.setClip(x, y, Globe.fullScreenWidth, y0, canvas);
		//背景
		Globe.drawable_Titlebg_Kline.setBounds(x, y, x + Globe.fullScreenWidth, y + y0);
		Globe.drawable_Titlebg_Kline.draw(canvas);

		//最新价
		p_hugetxt.setColor(color);
		p_hugetxt.setFakeBoldText(true);
		p_hugetxt.setTypeface(Typeface.DEFAULT_BOLD);
		p_hugetxt.setTextSize(Globe.gameFontHeight);
		
		//涨跌额，涨跌幅，最新价
		String strTmp = "";
		String strTmp1 = "";
		String strTmp2 = "";
		
		str0 = Drawer.formatPrice(price, decLen);
		strTmp1 = Drawer.formatRate2(price, closePrice);
		strTmp2 = Drawer.formatDelta3(price, closePrice, decLen);
		int tmp =  BaseFuction.stringWidthWithSize(strTmp1, Globe.stockPondFontSmall);
		int tmp2 = BaseFuction.stringWidthWithSize(strTmp2, Globe.stockPondFontSmall);
		// The large latest price is colored by its relation to closePrice and placed after the
		// left arrow area.
		BaseFuction.drawStringWithP(str0
				, mLeftW - Globe.img_upArrow.getWidth() - 6 - BaseFuction.stringWidthWithPaint(str0, p_hugetxt)
						+ x + 6 + Globe.img_downArrow.getWidth() + recStockLeft.width
				, y + 10
				, Align.LEFT, canvas, p_hugetxt);

		// 涨幅涨跌额 文字改小
		p_hugetxt.setTextSize(Globe.stockPondFontSmall);
		p_hugetxt.setColor(color);
		// The width left after both small strings is split into three equal gaps, spreading the
		// change and the rate across the section.
		int bais_ = (mLeftW-tmp-tmp2)/3;
		BaseFuction.drawStringWithP(strTmp2, x + 9 + bais_ + recStockLeft.width
				, y+4+Globe.gameFontHeight + 8 + 10, Align.LEFT, canvas, p_hugetxt);
		BaseFuction.drawStringWithP(strTmp1, x + 9 + bais_*2  + recStockLeft.width + tmp
				, y+4+Globe.gameFontHeight + 8 + 10, Align.LEFT, canvas, p_hugetxt);
		p_hugetxt.setFakeBoldText(false);
		p_hugetxt.setTypeface(Typeface.DEFAULT);
		int tempX = x + 9 + bais_*3 + recStockLeft.width + tmp + tmp2 + 15;
		BaseFuction
				.drawBitmap(
						Globe.img_leftArrow,
						recStockLeft.x,
						y + (y0 - y - Globe.img_leftArrow
								.getHeight()) / 2, canvas);
		BaseFuction
				.drawBitmap(
						Globe.img_rightArrow,
						tempX,
						y + (y0 - y - Globe.img_leftArrow
								.getHeight()) / 2, canvas);
		// Arrow hit rectangles are rebuilt from this draw, two arrow widths wide and spanning the
		// title height, so onPointerPressed follows the drawn positions.
		if (null == recStockLeftNew) {
			recStockLeftNew = new Rectangle(recStockLeft.x, y,
					Globe.img_rightArrow.getWidth() * 2, y0 - y);
		} else {
			recStockLeftNew.x = recStockLeft.x;
			recStockLeftNew.y = y;
			recStockLeftNew.width = Globe.img_rightArrow.getWidth() * 2;
			recStockLeftNew.height = y0 - y;
		}
		if (null == recStockRightNew) {
			recStockRightNew = new Rectangle(tempX, y,
					Globe.img_rightArrow.getWidth() * 2, y0 - y);
		} else {
			recStockRightNew.x = tempX;
			recStockRightNew.y = y;
			recStockRightNew.width = Globe.img_rightArrow.getWidth() * 2;
			recStockRightNew.height = y0 - y;
		}

		int tempY = (y0 - Globe.img_leftArrow.getHeight()) >> 1;
		// 名字截断
		int klineStrWidth = ww2
				- Globe.img_leftArrow.getWidth() * 2;
		boolean hasNameM = false;
		String strCode = Functions.getRealCode(stockCode);
		stockName = stockName.endsWith("(") ? stockName.substring(0,
				stockName.length() - 1) : stockName;
		if (!isHKStock) {
			// Names over five characters are trimmed one character at a time until they fit
			// klineStrWidth; a trimmed name loses one more character and gets two dots. Shorter
			// names get the code appended in parentheses.
			if (stockName.length() > 5) {
				while (BaseFuction.stringWidthWithPaint(
							stockName, p_hugetxt) > klineStrWidth){
					stockName = stockName
							.substring(0, stockName.length() - 1);
					hasNameM = true;
				}
				if (hasNameM) {
					String traName = stockName.substring(0,
							stockName.length() - 1);
					traName = traName + "..";
					stockName = traName;
				}
				tempY = (y0 - Globe.img_leftArrow.getHeight()) / 3;
				str0 = "(" + strCode + ")";

			} else {
				stockName = stockName + "(" + strCode + ")";
			}
		}

		int tempX2 = (klineStrWidth - 8 - BaseFuction
				.stringWidthWithPaint(stockName, p_hugetxt)) / 2;

		// Stock types 0, 7, 8 and 17 show the high and low prices below; other types show the two
		// volume strings from setZsXs.
		tempX = x + mLeftW + 4 + Globe.img_leftArrow.getWidth() + tempX2;
		// 最高最低价
		if (stockType == 0
				|| stockType == 7 || stockType == 8 || stockType == 17) {
			str0 = Drawer.formatPrice(zgj, decLen);

			strTmp = Drawer.formatPrice(zdj, decLen);
		} else {
			str0 = this.xsVol;

			strTmp = this.vol;
		}
		
		//文字太长调整字号
		int tempWidth = BaseFuction.stringWidthWithSize(mStrMax + ":" + str0, Globe.subMenuFontWidth);
		int xLong = (klineStrWidth-16)>>1;
		// The text size drops when label plus value would take half the name section or more.
		if (tempWidth >= xLong) {
			p_hugetxt.setTextSize(Globe.stockPondFontMini);
		} else {
			p_hugetxt.setTextSize(Globe.subMenuFontWidth);
		}
		// 两行文字之间的垂直间距
		int lineGap = (y0 - (int)p_hugetxt.getTextSize()*2) / 3;
		tempY = y + lineGap;
		tempX2 -= 2;
		tempX = tempX - tempX2;
		
		p_hugetxt.setColor(-1);
		// Both values get six leading spaces and the first is padded further to the second's
		// length, so the two lines have the same character count.
		strTmp = "      "+ strTmp;
		str0 = "      " + str0;
		while (str0.length() < strTmp.length()) {
			str0 = " " + str0;
		}
		tempWidth = BaseFuction.stringWidthWithPaint(mStrMin + strTmp, p_hugetxt)+2;
		tempX2 = (klineStrWidth - 8 - tempWidth)/2;
		tempX = x + mLeftW + 4 + Globe.img_leftArrow.getWidth();
		tempX = tempX + tempX2;
		if (stockType == 0
				|| stockType == 7 || stockType == 8 || stockType == 17) {
			BaseFuction.drawStringWithP(mStrMax2 + str0, tempX, tempY,
					Align.LEFT, canvas, p_hugetxt);
		} else {
			BaseFuction.drawStringWithP(mStrMax + str0, tempX, tempY,
					Align.LEFT, canvas, p_hugetxt);
		}

		tempY = tempY + (y0 - (int)p_hugetxt.getTextSize()*2) / 3+(int)p_hugetxt.getTextSize();
		p_hugetxt.setColor(-1);
		if (stockType == 0
				|| stockType == 7 || stockType == 8 || stockType==17 ) {
			BaseFuction.drawStringWithP(mStrMin2 + strTmp, tempX, tempY,
					Align.LEFT, canvas, p_hugetxt);
		} else {
			BaseFuction.drawStringWithP(mStrMin + strTmp, tempX, tempY,
					Align.LEFT, canvas, p_hugetxt);		
		}

		// The divider sits right of the wider line, and the watch-list button fills the space from
		// there to the right edge.
		mSelfStockDivideLine.setBounds(tempX+tempWidth+lineGap, y, tempX+tempWidth+lineGap+2, y0);
		mSelfStockDivideLine.draw(canvas);
		tempX = tempX+tempWidth+lineGap+2;
		
		// 加入/删除自选股按钮
		if(Functions.existFreeStock(stockCode)){
			// Icon and label depend on whether the code is already in the watch list; both are
			// centred in the remaining width.
			int tempW = (y0-y - (int)p_hugetxt.getTextSize()-mDelSelfStockImg.getHeight())/3;
			tempY = y + tempW;
			BaseFuction.drawBitmap(mDelSelfStockImg, (width+x+tempX-mDelSelfStockImg.getWidth())/2, tempY, canvas);
			tempY = y + tempW*3/2 + mDelSelfStockImg.getHeight();
			BaseFuction.drawStringWithP(getResources().getString(R.string.delstock), (width+x+tempX)/2, tempY,
					Align.CENTER, canvas, p_hugetxt);
		}else{
			int tempW = (y0-y - (int)p_hugetxt.getTextSize()-mAddSelfStockImg.getHeight())/3;
			tempY = y + tempW;
			BaseFuction.drawBitmap(mAddSelfStockImg, (width+x+tempX-mAddSelfStockImg.getWidth())/2, tempY, canvas);
			tempY = y + tempW*3/2 + mAddSelfStockImg.getHeight();
	
			BaseFuction.drawStringWithP(getResources().getString(R.string.addstock), (width+x+tempX)/2, tempY,
					Align.CENTER, canvas, p_hugetxt);
		}

		if(null == mSelfStockRect){
			mSelfStockRect = new Rectangle(tempX, y, x+width-tempX, y0-y);
		}else{
			mSelfStockRect.x = tempX;
			mSelfStockRect.y = y;
			mSelfStockRect.width = x+width-tempX;
			mSelfStockRect.height = y0-y;
		}
		
		canvas.restore();

	}


	//量平均线
	private void paintVolAvgLine(Canvas canvas) {
		canvas.save();
		BaseFuction.setClip(x + x0, y + y2, w0,
				h2, canvas);
		// Same drawing as the price averages, using avgVol scaled by getY2 against max2.
		for (int j = 0; j < colors.length; j++) {
			if (data.length < avgs[j])
				continue;
			BaseFuction.mPaint4.setColor(colors[j]);
			int lastAvgX = -1;
			int lastAvgY = -1;
			int j2 = Math.max(offset, avgs[j] - 1);
			int i2 = x + x0 + (j2 - offset) * klineWidth;
			lastAvgX = i2 + o;
			lastAvgY = y + getY2(avgVol[j2][j], max2);
			for (int i = j2; i < data.length; i++) {
				i2 = x + x0 + (i - offset) * klineWidth;
				int avgX = i2 + o;
				int avgY = y + getY2(avgVol[i][j], max2);
				if (avgVol[i][j] > 0)
					BaseFuction.drawLine(lastAvgX, lastAvgY, avgX, avgY, canvas);
				lastAvgX = avgX;
				lastAvgY = avgY;
			}
		}
		canvas.restore();
		// The VOL readout needs a live countdown as well as a cursor.
		if (index != -1 && index != -100 && delayTime > 0) {
			int i = index + offset;
			int textY = 0;
			int textX = 0;
			if(mOrientation  == 1 ){
			 textY = (y1 - y0 - 2 - (int) BaseFuction.mPaint2
					.getTextSize() >> 1)
					+ (y + y2 + h2);
			
			 textX = x + x0;
			}else {
				 textY = (y1 - y0 - 2 - (int) BaseFuction.mPaint2
						.getTextSize() >> 1)
						+ (y + y2 + h2 + Drawer.NUMBER_HEIGHT);
				 textX = x + x0 *2+16;
			}
			BaseFuction.mPaint2.setColor(0xffffff00);
			Drawer.paintKWords(canvas, " VOL: ", textX, textY,
					16);
			textX = textX + BaseFuction.stringWidth2(" VOL: ");
			if (i < volData.length) {
				Drawer.drawKNumber(canvas, formatLongNum(volData[i]),
						textX, textY, 20);
			}
		}
	}

	//量切换按钮
	private void paintVolPeriodButton(Canvas canvas) {
		// Portrait draws the index button at the left and the period button at the right below the
		// volume area; landscape puts period, index, a middle background and, with DDE shown, the
		// adjustment button in a row one number height lower.
		if(mOrientation ==  1){
			Globe.drawable_Buttonbg_Kline.setBounds(x, y + y2 + h2, x + x0, y + y5 - 2);
			Globe.drawable_Buttonbg_Kline.draw(canvas);
			Globe.drawable_Buttonbg_Kline.setBounds(x + width - x0, y + y2 + h2, x + width, y + y5 - 2);
			Globe.drawable_Buttonbg_Kline.draw(canvas);
		
			p_hugetxt.setColor(0xffadadad);
			p_hugetxt.setFakeBoldText(true);
			p_hugetxt.setTypeface(Typeface.DEFAULT_BOLD);
			p_hugetxt.setTextSize(Globe.subMenuFontWidth);
			int tempY = y1 - y0 - 2- (int)p_hugetxt.getTextSize() >> 1;
			
			BaseFuction
					.drawStringWithP(
							indexName,x
									+ x0/2,
							y + y2 + h2
									+ tempY,
							Align.CENTER, canvas, p_hugetxt);
			BaseFuction
					.drawStringWithP(
							periodName,
							x + width- x0/2,
							y + y2 + h2
									+ tempY,
							Align.CENTER, canvas, p_hugetxt);
		
		}else{
			
			Globe.drawable_Buttonbg_Kline.setBounds(x, y + y2 + h2+ Drawer.NUMBER_HEIGHT, x + x0, y + y2 + h2+Drawer.NUMBER_HEIGHT*3-2);
			Globe.drawable_Buttonbg_Kline.draw(canvas);
			Globe.drawable_Buttonbg_Kline.setBounds(x + x0+1, y + y2 + h2+Drawer.NUMBER_HEIGHT, x + x0*2+1, y + y2 + h2+Drawer.NUMBER_HEIGHT*3-2);
			Globe.drawable_Buttonbg_Kline.draw(canvas);
			Globe.drawable_Buttonbg_Kline.setBounds(x + x0*2+2, y + y2 + h2+Drawer.NUMBER_HEIGHT, x + width-x0-1, y + y2 + h2+Drawer.NUMBER_HEIGHT*3-2);
			Globe.drawable_Buttonbg_Kline.draw(canvas);
			if(mShowDDE){
			Globe.drawable_Buttonbg_Kline.setBounds(x + width-x0, y + y2 + h2+Drawer.NUMBER_HEIGHT, x + width, y + y2 + h2+Drawer.NUMBER_HEIGHT*3-2);
			Globe.drawable_Buttonbg_Kline.draw(canvas);
			}
			p_hugetxt.setColor(0xffadadad);
			p_hugetxt.setFakeBoldText(true);
			p_hugetxt.setTypeface(Typeface.DEFAULT_BOLD);
			p_hugetxt.setTextSize(Globe.subMenuFontWidth);
			int tempY = y1 - y0 - 2- (int)p_hugetxt.getTextSize() >> 1;
			
			BaseFuction
					.drawStringWithP(
							periodName,x
									+ x0/2,
							y + y2 + h2 +Drawer.NUMBER_HEIGHT
									+ tempY,
							Align.CENTER, canvas, p_hugetxt);
			BaseFuction
					.drawStringWithP(
							indexName,
							x + x0+1+ x0/2,
							y + y2 + h2 +Drawer.NUMBER_HEIGHT
									+ tempY,
							Align.CENTER, canvas, p_hugetxt);
			if(mShowDDE){
			BaseFuction
					.drawStringWithP(
							btn3_name,
							x + width-x0/2,
							y + y2 + h2 +Drawer.NUMBER_HEIGHT
									+ tempY,
							Align.CENTER, canvas, p_hugetxt);
			}
		
			

		}
	}


	//WR指标
	private void paintWR(Canvas canvas) {
		canvas.save();
		BaseFuction.setClip(x + x0,
				y + y2, w0, h2,
				canvas);
		int min = Integer.MAX_VALUE;
		int max = 0;
		// The range covers both WR columns from offset to the end; min starts at Integer.MAX_VALUE
		// and max at 0.
		for (int i = offset; i < wr.length - 1; i++) {
			if (max < wr[i][0])
				max = wr[i][0];
			if (max < wr[i][1])
				max = wr[i][1];
			if (min > wr[i][0])
				min = wr[i][0];
			if (min > wr[i][1])
				min = wr[i][1];
		}

		int dif = max - min;
		// A flat range draws nothing, including the readout.
		if (dif != 0) {
			for (int i = offset; i < wr.length - 1; i++) {
				int x1 = x + x0 + (i - offset) * klineWidth
						+ o;
				int x2 = x + x0 + (i + 1 - offset) * klineWidth
						+ o;
				BaseFuction.mPaint4.setColor(0xffffffff);
				BaseFuction.drawLine(x1, y + y2 + h2
						- h2 * (wr[i][0] - min) / dif, x2,
						y + y2 + h2 - h2
								* (wr[i + 1][0] - min) / dif, canvas);
				BaseFuction.mPaint4.setColor(0xffffff00);
				BaseFuction.drawLine(x1, y + y2 + h2
						- h2 * (wr[i][1] - min) / dif, x2,
						y + y2 + h2 - h2
								* (wr[i + 1][1] - min) / dif, canvas);
			}
			canvas.restore();
			
			canvas.save();
			BaseFuction.setClip(x, y + y2,
					width - w0-2, h2, canvas);
			BaseFuction.mPaint.setColor(0xFF232323);
			BaseFuction.fillRect(x+1, y + y2, width - w0-1, h2, canvas);
			BaseFuction.mPaint2.setARGB(255, 255, 255, 82);
			int tempY = y + y2 + 2;
			Drawer.paintWords2(canvas, Drawer.formatPrice(max, 2),
					x + x0 - 3, tempY,
					24);
			tempY = y + y2 + h2 - 2;
			Drawer.paintWords2(canvas, Drawer.format(min, 2),
					x + x0 - 3, tempY,
					40);
			tempY = y + y2 + h2 / 2 - 2;
			Drawer.paintWords2(canvas,
					Drawer.formatPrice((max + min) / 2, 2),
					x + x0 - 3, tempY,
					10);
			canvas.restore();

		} else {
			canvas.restore();
			return;
		}

		if (index != -1 && index != -100) {
			int i = index + offset;
			int tempY = 0;
			int tempX = 0;
			if(mOrientation  == 1 ){
				tempY = y + y2 + h2+ 8;
				tempX = x + x0;
				
			}else {
				tempY =(y1 - y0 - 2- (int)p_hugetxt.getTextSize() >> 1)+ (y + y2 + h2+ Drawer.NUMBER_HEIGHT);
				tempX = x + x0*2+16;
			}
	
			if (i < wr.length) {
				BaseFuction.mPaint2.setColor(0xffffffff);
				Drawer.paintKWords(canvas, "WR1: ", tempX,
						tempY + Globe.gameFontHeight / 2,
						6);
				tempX += BaseFuction.stringWidth2("WR1: ");
				Drawer.drawKNumber(
						canvas,
						Drawer.formatPrice(wr[i][0], 2),
						tempX,
						tempY
								+ Globe.gameFontHeight / 2,
						6);
				tempX += Drawer.NUMBER_WIDTH * 3;
				
				BaseFuction.mPaint2.setColor(0xffffff00);
				Drawer.paintKWords2(canvas, "WR2: ", tempX,
						tempY + Globe.gameFontHeight / 2,
						6);
				tempX += BaseFuction.stringWidth2("WR2: ");
				Drawer.paintKWords2(
						canvas,
						Drawer.formatPrice(wr[i][1], 2),
						tempX,
						tempY
								+ Globe.gameFontHeight / 2,
						6);

			}
		}
	}

	
    /**
     * Draws text with bit-flag alignment: 0x20 lifts it by its size, 0x02 by half, 0x08
     * right-aligns, and the baseline is y + 12. Align 24 (0x18) right-aligns without lifting, 40
     * (0x28) right-aligns and lifts, 20 (0x14) draws left-aligned in place. A null string draws
     * two dashes.
     */
    public static void paintWords(Canvas canvas, String str, int x, int y
            , int align,float textSize){
        	  
        paint.setTextSize(textSize);
        if((align & 0x20) != 0)
        	y -= textSize;
        else if((align & 2) != 0)
        	y -= textSize/2;
        if(str==null) str = "--";
        
        if((align & 8)!=0) paint.setTextAlign(Paint.Align.RIGHT);
        else paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(str, x, y+12, paint);
            
    }

	/**
	 * Zooms out by 2 pixels per call until klineWidth is KLINE_WIDTH - 3 or less, keeping the
	 * window's right edge fixed: with w0 300 and offset 70, going from width 10 to 8 changes size
	 * from 30 to 37 and offset to 63, so the last visible row stays 99.
	 */
	public void CtrlFlingDown()
	{
		int size0 = size;
		int offset0 = offset;
		if (klineWidth > KLINE_WIDTH - 3)
		{
			klineWidth -= 2;
		}
		size = w0 / klineWidth;
		o = klineWidth / 2;
		offset = size0 - size + offset0;
		// max is the largest offset that still fills the screen; clamping to [0, max] covers short
		// series and zooming near either end.
		int max = Math.max(0, data.length - size);
		if (offset < 0)
		{
			offset = 0;
		}
		else if (offset > max)
		{
			offset = max;
		}
	}

	/**
	 * Pages forward by a full screen, stopping at the last full window.
	 */
	public void CtrlFlingLeft()
	{
		int max = Math.max(0, data.length - size);
		offset += size;
		if (offset >= max)
		{
			offset = (max);
		}
	}

	public void CtrlFlingRight()
	{
		// At the oldest loaded row a right fling asks the host for older bars instead of
		// scrolling; otherwise it pages back a full screen.
		if (offset == 0)
		{
			if (mFragment != null)
			{
				mFragment.goToNextKline(5);
			}
			else
			{
				((KlineScreen) application).goToNextKline(5);
			}
		}
		else
		{
			offset -= size;
			if (offset < 0)
			{
				offset = (0);
			}
		}
	}

	/**
	 * Zooms in by 2 pixels per call while klineWidth is below KLINE_WIDTH + 11, with the same
	 * right-edge anchoring as CtrlFlingDown.
	 */
	public void CtrlFlingUp()
	{
		int size0 = size;
		int offset0 = offset;
		if (klineWidth < KLINE_WIDTH + 11)
		{
			klineWidth += 2;
		}
		size = w0 / klineWidth;
		o = klineWidth / 2;
		offset = size0 - size + offset0;
		int max = Math.max(0, data.length - size);
		if (offset < 0)
		{
			offset = 0;
		}
		else if (offset > max)
		{
			offset = max;
		}
	}

	/**
	 * Recycles the tracker so the next gesture obtains a fresh one.
	 */
	private void releaseVelocityTracker()
	{
		if (mVelocityTracker != null)
		{
			mVelocityTracker.clear();
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	/**
	 * Moves the cursor to column index, scrolling one bar when pushed past either edge. maxIndex
	 * is the last visible column: with 100 rows and size 30, max is 70 and maxIndex 29; with 20
	 * rows it is 19. -100 only stops the countdown, any other value restarts it at 30.
	 */
	private void setIndex(int index)
	{
		if (data == null || data.length == 0)
		{
			return;
		}
		int max = Math.max(0, data.length - size);
		int maxIndex = data.length - max - 1;

		if (index == -100)
		{
			delayTime = 0;
		}
		else
		{
			if (index > maxIndex)
			{
				// Past the right edge the window shifts one bar if more rows remain, and the
				// cursor sticks to the last column.
				if (offset + size < data.length)
				{
					offset += 1;
					index = maxIndex;
				}
				else
				{
					index = maxIndex;
				}
			}
			else if (index < 0)
			{
				if (offset > 0)
				{
					offset -= 1;
				}
				index = 0;
			}
			delayTime = 30;
		}
		this.index = index;
	}

	/**
	 * Clears all loaded series and also resets the lower pane to its hint and the adjustment
	 * button label.
	 */
	public void cleanData()
	{
		changeOrientationCleanData();
		extraMode = 0; // 将扩展区域模式设置为0
		btn3_name = getContext().getString(R.string.exright);
	}

	/**
	 * Drops every series and cached copy so the next setData starts from an empty chart; cursor
	 * and scroll position reset too.
	 */
	public void changeOrientationCleanData()
	{
		data = null;
		index = -1;
		offset = 0;
		ddxMax = 0;
		ddxMin = 0;
		ddyMax = 0;
		ddyMin = 0;
		ddzMin = 0;
		ddzMax = 0;
		ddx = null;
		ddy = null;
		ddz = null;
		tempDDX = null;
		tempDDY = null;
		tempDDZ = null;
		// 超顶盘及超底盘
		day_supl = null;
		suplNum = 0;
		supl = null;
		suplH = null;
		suplMin = 0;
		suplMax = 0;
		suplHeight = 0;

		bs = null;
		tag = null;

		nowday = 0;

		tempDay_supl = null;
		tempSuplNum = 0;
		tempSuplH = null;
		tempSupl = null;
		tempTag = null;
		tempBs = null;
	}

	@Override
	public void cleanUp()
	{

	}

	/**
	 * Applies adjustment type mode and recomputes in dependency order: doExright rewrites data
	 * first, then doAvg and the indicators read it. BOLL, WR and DMA are wrapped so an exception
	 * in one does not stop the rest.
	 */
	public void doExrightData(int mode)
	{
		doExright(mode);
		doAvg();
		try
		{
			// BOLL 指标
			doBOLL();
		}
		catch (Exception e)
		{

		}
		try
		{
			doWR();
		}
		catch (Exception e)
		{

		}
		try
		{
			doDMA();
		}
		catch (Exception e)
		{

		}
		doMACD();
		doKDJ();
		doRSI();
		doBIAS();
		doCCI();
		setType();
	}

	public int[][] getBS()
	{
		return bs;
	}

	public int[][] getDDX()
	{
		return ddx;
	}

	public int[][] getDDY()
	{
		return ddy;
	}

	public int[][] getDDZ()
	{
		return ddz;
	}

	public int getDelayTime()
	{
		return delayTime;
	}

	/**
	 * 获取除权信息
	 */
	public int[] getExright()
	{
		return exRightsTime;
	}

	public int getExtraMode()
	{
		return extraMode;
	}

	/**
	 * Returns high, low and average close over the last 5 and last 30 raw rows as formatted
	 * prices; any field still at its sentinel or with a zero count reads 0.
	 */
	public String[] getFiveAndThirtyKlineData()
	{
		String[] fiveAndThirtyData = new String[6];
		if (fiveDayHighPrice == Integer.MIN_VALUE)
		{
			fiveAndThirtyData[0] = 0 + "";
		}
		else
		{
			fiveAndThirtyData[0] = Drawer.formatPrice(fiveDayHighPrice, decLen);
		}

		if (fiveDayLowPrice == Integer.MAX_VALUE)
		{
			fiveAndThirtyData[1] = 0 + "";
		}
		else
		{
			fiveAndThirtyData[1] = Drawer.formatPrice(fiveDayLowPrice, decLen);
		}

		if (fiveDayNum == 0)
		{
			fiveAndThirtyData[2] = 0 + "";
		}
		else
		{
			fiveAndThirtyData[2] = Drawer.formatPrice(fiveDaySumPrice / fiveDayNum, decLen);
		}

		if (thirtyDayHighPrice == Integer.MIN_VALUE)
		{
			fiveAndThirtyData[3] = 0 + "";
		}
		else
		{
			fiveAndThirtyData[3] = Drawer.formatPrice(thirtyDayHighPrice, decLen);
		}

		if (thirtyDayLowPrice == Integer.MAX_VALUE)
		{
			fiveAndThirtyData[4] = 0 + "";
		}
		else
		{
			fiveAndThirtyData[4] = Drawer.formatPrice(thirtyDayLowPrice, decLen);
		}

		if (thirtyDayNum == 0)
		{
			fiveAndThirtyData[5] = 0 + "";
		}
		else
		{
			fiveAndThirtyData[5] = Drawer.formatPrice(thirtyDaySumPrice / thirtyDayNum, decLen);
		}

		return fiveAndThirtyData;
	}

	public int getFrameRectTop()
	{
		return y + y1;
	}

	public int getH1()
	{
		return h1;
	}

	public Rectangle getLeftArrow()
	{
		return recJia;
	}

	public int getMaxSize()
	{
		return 150;
	}

	public int getMode()
	{
		return mode;
	}

	public int getNowPosition()
	{
		return nowday;
	}

	public Vector<Integer> getPosition()
	{
		return vec_position;
	}

	public Rectangle getRightArrow()
	{
		return recJian;
	}

	public int[] getSUPL()
	{
		return supl;
	}

	/**
	 * Visible column count plus avgs[1] - 1, the rows a 10-row average needs before its first
	 * value.
	 */
	public int getSize()
	{
		return w0 / klineWidth + avgs[1] - 1;
	}

	public boolean isEmpty()
	{
		return data == null;
	}

	/**
	 * Acts only with a fragment host: moveScreen(5) runs and its scroll is undone by restoring
	 * offset, then the cursor, touch position and countdown are cleared and a redraw is requested.
	 */
	public void moveCloseLine()
	{
		if (mFragment != null)
		{
			int keepOffset = offset;
			moveScreen(5);
			offset = keepOffset;
			mFragment.touchX = -1;
			mFragment.touchY = -1;
			delayTime = 0;
			index = -1;
			invalidate();
		}
	}

	/**
	 * dir 5 steps one bar toward newer rows and puts the cursor on the last visible column; dir 6
	 * steps one bar toward older rows and puts it on the first, and at offset 0 asks the host for
	 * older bars, blocking further scrolls through isReadData until setData finishes.
	 */
	public void moveScreen(int dir)
	{
		if (!isReadData && data != null)
		{
			Functions.Log("offset = " + offset);
			if (dir == 5)
			{
				if (offset + size < data.length)
				{
					offset += 1;
				}
				// data.length - max(0, data.length - size) - 1 is the last visible column, the
				// same maxIndex setIndex computes.
				setIndex(data.length - Math.max(0, data.length - size) - 1);
			}
			else if (dir == 6)
			{
				if (offset > 0)
				{
					offset -= 1;
				}
				else
				{
					isReadData = true;
					if (mFragment != null)
					{
						mFragment.goToNextKline(5);
					}
					else
					{
						((KlineScreen) application).goToNextKline(5);
					}
				}
				setIndex(0);
			}
		}
		else
		{
			Functions.Log("isReadData = " + isReadData);
		}
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		// Order matters: frame, then paintScale to set max1, min1 and max2, then candles, averages
		// and dates, then the pane picked by mode (and extraMode in portrait), and last the cursor
		// cross and detail panel so they sit on top.
		canvas.save();
		BaseFuction.setClip(x, y, width, height, canvas);
		Globe.drawable_bg_Kline.setBounds(x, y, width, height);
		Globe.drawable_bg_Kline.draw(canvas);
		// Mode 100 shows only the background.
		if (mode == 100)
		{
			canvas.restore();
		}
		else
		{
			paintFrame(canvas);
			if (data == null)
			{
				canvas.restore();
				return;
			}
			paintScale(canvas);
			paintKLine(canvas);
			paintStockAvgLine(canvas);
			paintDate(canvas);
			if (mOrientation == Configuration.ORIENTATION_PORTRAIT)
			{
				if (mode == 0)
				{
					paintVolAvgLine(canvas);
				}
				else if (mode == 1)
				{
					paintMacdLine(canvas);
				}
				else if (mode == 2)
				{
					paintKdjLine(canvas);
				}
				else if (mode == 3)
				{
					paintRsiLine(canvas);
				}
				else if (mode == 4)
				{
					paintBiasLine(canvas);
				}
				else if (mode == 5)
				{
					paintCciLine(canvas);
				}
				else if (mode == 6)
				{
					paintWR(canvas);
				}
				else if (mode == 8)
				{
					paintDMA(canvas);
				}
				else if (mode == 7)
				{
					// 成交量区域的线
					paintVolAvgLine(canvas);
					paintBoll(canvas);
				}
				paintVolPeriodButton(canvas);
				// In portrait the DDE pane follows extraMode; 0 shows a hint line.
				if (mShowDDE)
				{
					if (extraMode == 9)
					{
						paintDDXLine(canvas);
					}
					else if (extraMode == 10)
					{
						paintDDYLine(canvas);
					}
					else if (extraMode == 11)
					{
						paintDDZLine(canvas);
					}
					else if (extraMode == 12)
					{
						paintSUPL(canvas);
					}
					else if (extraMode == 0)
					{
						paint.setColor(0xffadadad);
						paintWords(canvas, mResources.getString(R.string.kline_dde_hint), x + x0 + 5, y + y5 + 10, 20, Drawer.NUMBER_WIDTH * 6 / 7);
					}
				}
				paintMoveLine(canvas);
				paintDetailMsg(canvas);
				if (extraMode == 13)
				{
					if (mShowDDE)
					{
						paintBS(canvas);
					}
				}
			}
			else
			{
				paintVolPeriodButton(canvas);
				if (mode == 0)
				{
					paintVolAvgLine(canvas);
				}
				else if (mode == 1)
				{
					paintMacdLine(canvas);
				}
				else if (mode == 2)
				{
					paintKdjLine(canvas);
				}
				else if (mode == 3)
				{
					paintRsiLine(canvas);
				}
				else if (mode == 4)
				{
					paintBiasLine(canvas);
				}
				else if (mode == 5)
				{
					paintCciLine(canvas);
				}
				else if (mode == 6)
				{
					paintWR(canvas);
				}
				else if (mode == 8)
				{
					paintDMA(canvas);
				}
				else if (mode == 7)
				{
					// 成交量区域的线
					paintVolAvgLine(canvas);
					paintBoll(canvas);
				}
				else if (mode == 9)
				{
					paintDDXLine(canvas);
				}
				else if (mode == 10)
				{
					paintDDYLine(canvas);
				}
				else if (mode == 11)
				{
					paintDDZLine(canvas);
				}
				else if (mode == 12)
				{
					paintSUPL(canvas);
				}
				else if (mode == 0)
				{
					// 填充默认颜色
					BaseFuction.fillRect(x + 1, y + y5, width - w0 - 1, h5, 0xff2f2f2f, canvas);
					// 画分笔提示文字
					paint.setColor(0xffadadad);
					paintWords(canvas, mResources.getString(R.string.kline_dde_hint), x + x0 + 5, y + y5 + 10, 20, Drawer.NUMBER_WIDTH * 6 / 7);
				}
				paintMoveLine(canvas);
				paintDetailMsg(canvas);
				if (mode == 13)
				{
					paintBS(canvas);
				}
			}
			paintSign(canvas);
			canvas.restore();
			// Resets the shared mPaint4 stroke width that paintKLine changed.
			BaseFuction.mPaint4.setStrokeWidth(0);
			super.onDraw(canvas);
		}
	}

	@Override
	public void onLongPress(int x, int y)
	{
		// A long press on plus or minus scrolls one bar, like a tap.
		if (recJia.contains(x, y))
		{
			moveScreen(6);
		}
		else if (recJian.contains(x, y))
		{
			moveScreen(5);
		}
	}

	@Override
	public void onPointerDragged(int x, int y)
	{
		mIsPointReleased = false;
		// Dragging over the price/volume area or the DDE pane moves the cursor to the column under
		// x; elsewhere inside the control it stops the countdown.
		if (mode != 100 && rect.contains(x, y))
		{
			if (recKLine.contains(x, y))
			{
				setIndex((x - x0) / klineWidth);
			}
			else if (recDDX.contains(x, y))
			{
				setIndex((x - x0) / klineWidth);
			}
			else
			{
				delayTime = 0;
			}
		}
	}

	@Override
	public void onPointerPressed(int x, int y)
	{
		mIsPointReleased = false;
		// In mode 100 only the stock-switch arrows respond: left asks for stock 1 and right for
		// stock 0, through the fragment's activity or the screen.
		if (mode == 100)
		{
			if (recStockLeftNew != null && recStockLeftNew.contains(x, y))
			{
				if (mFragment != null)
				{
					((MinuteScreen) mFragment.getActivity()).goToNextStock(1);
				}
				else
				{
					((KlineScreen) application).goToNextStock(1);
				}
			}
			else if (recStockRightNew != null && recStockRightNew.contains(x, y))
			{
				if (mFragment != null)
				{
					((MinuteScreen) mFragment.getActivity()).goToNextStock(0);
				}
				else
				{
					((KlineScreen) application).goToNextStock(0);
				}
			}
		}
		else
		{
			// Hit tests run in this order, so the plus and minus buttons, which lie inside
			// recKLine's volume part, win over the cursor handling below.
			if (recJia.contains(x, y))
			{
				Functions.statisticsUserAction(stockCode, 1225);
				moveScreen(6);
			}
			else if (recJian.contains(x, y))
			{
				Functions.statisticsUserAction(stockCode, 1225);
				moveScreen(5);
			}
			else if (recBtn3 != null && recBtn3.contains(x, y))
			{
				if (mFragment == null)
				{
					((KlineScreen) application).showList();
				}
			}
			else if (recBtn4 != null && recBtn4.contains(x, y))
			{
				if (mFragment != null)
				{
					mFragment.goToMinute();
				}
				else
				{
					((KlineScreen) application).goToMinute();
				}
			}
			else if (recStockLeftNew != null && recStockLeftNew.contains(x, y))
			{
				if (mFragment != null)
				{
					((MinuteScreen) mFragment.getActivity()).goToNextStock(1);
				}
				else
				{
					((KlineScreen) application).goToNextStock(1);
				}
			}
			else if (recStockRightNew != null && recStockRightNew.contains(x, y))
			{
				if (mFragment != null)
				{
					((MinuteScreen) mFragment.getActivity()).goToNextStock(0);
				}
				else
				{
					((KlineScreen) application).goToNextStock(0);
				}
			}
			else if (mSelfStockRect != null && mSelfStockRect.contains(x, y))
			{
				if (mFragment != null)
				{
					mFragment.selfStockAreaClick();
				}
			}
			else if (recKLine.contains(x, y))
			{
				// Taps in the volume part of recKLine do not move the cursor.
				if (!recVol.contains(x, y))
				{
					setIndex((x - x0) / klineWidth);
				}
			}
			else if (recDDX.contains(x, y))
			{
				// With no DDE data loaded the tap asks the host for pane extraMode - 9; otherwise
				// it cycles extraMode through 9 to 13 and tells the host the zero-based pane.
				// extraMode itself changes only when periodName is the same object as
				// periodNames[5].
				if (ddx == null && ddy == null && ddz == null)
				{
					if (mFragment != null)
					{
						mFragment.setDDE((extraMode - 9));
					}
				}
				else
				{
					// 14 wraps to 9, so from the BS pane (13) a tap returns to DDX and the host
					// receives 0.
					int type = extraMode + 1;
					if (type > 13)
					{
						type = 9;
					}
					if (mFragment != null)
					{
						mFragment.setDDE((type - 9));
					}
					else
					{
						((KlineScreen) application).setSubMenu_Sub_Index(type - 9);
						((KlineScreen) application).setDDE(type - 9);
					}
					if (periodName == periodNames[5])
					{
						extraMode = type;
					}
				}
			}
			else if (rectPeriod.contains(x, y))
			{
				if (mFragment != null)
				{
					mFragment.doActionWidth(20);
				}
				else
				{
					application.doActionWidth(20);
				}
			}
			else if (recVolBtn.contains(x, y))
			{
				if (mFragment != null)
				{
					mFragment.doActionWidth(21);
				}
				else
				{
					application.doActionWidth(21);
				}
			}
			else if (rectExtRight.contains(x, y))
			{
				if (mFragment != null)
				{
					mFragment.doActionWidth(19);
				}
				else
				{
					application.doActionWidth(19);
				}
			}
			else
			{
				// A tap anywhere else removes the cursor.
				moveCloseLine();
			}
		}
	}

	@Override
	public void onPointerReleased(int x, int y)
	{
		mIsPointReleased = true;
	}

	@Override
	public void onPressed(int key)
	{
		// Left and right move the cursor one column, up and down zoom, centre calls
		// application.finish(); keys are ignored without data.
		if (data != null)
		{
			if (key == KeyEvent.KEYCODE_DPAD_LEFT)
			{
				setIndex(index - 1);
			}
			else if (key == KeyEvent.KEYCODE_DPAD_RIGHT)
			{
				setIndex(index + 1);
			}
			else if (key == KeyEvent.KEYCODE_DPAD_UP)
			{
				CtrlFlingUp();
			}
			else if (key == KeyEvent.KEYCODE_DPAD_DOWN)
			{
				CtrlFlingDown();
			}
			else if (key == KeyEvent.KEYCODE_DPAD_CENTER)
			{
				application.finish();
			}
		}
	}

	/**
	 * Five price labels spaced evenly from max down to min, skipping negative values: max 1100 and
	 * min 1000 give 1100, 1075, 1050, 1025 and 1000. With flag set the top two, the middle and the
	 * rest get three colors; otherwise all share one.
	 */
	private void paintY1(Canvas c, int max, int min, int len, boolean flag)
	{
		for (int i = 0; i < 5; ++i)
		{
			final int value = max - i * (max - min) / (5 - 1);
			if (value >= 0)
			{
				int rowY = y1 + (int) mResources.getDimension(R.dimen.dip10) + i * (h1 - Drawer.NUMBER_HEIGHT - 4) / 4;
				final String words = Drawer.format(value, len);
				int color;
				if (flag)
				{
					if (i < 2)
					{
						color = 0xffff0000;
					}
					else if (i == 2)
					{
						color = 0xffffffff;
					}
					else
					{
						color = 0xff00ff00;
					}
				}
				else
				{
					color = 0xffff0000;
				}
				paint.setColor(color);
				paintWords(c, words, x + x0 - 3, rowY + y, 24, Drawer.NUMBER_WIDTH * 6 / 7);
			}
		}
	}

	/**
	 * Three volume labels, the maximum, half of it and 0, spaced half of h2 less the label height
	 * apart, all in color i.
	 */
	private void paintY2(Canvas c, long maxMin, int i)
	{
		for (int j = 0; j < 3; ++j)
		{
			final int position = j * (h2 - Drawer.NUMBER_HEIGHT - 4) / 2;
			int y = y2 + (int) mResources.getDimension(R.dimen.dip10) + position;
			final long value = (2 - j) * maxMin / 2;
			String str = formatLongNum(value);
			paint.setColor(i);
			paintWords(c, str, x + x0 - 3, y + this.y, 24, Drawer.NUMBER_WIDTH * 6 / 7);
		}
	}

    /**
     * Every event feeds the velocity tracker and ends in invalidate. mTouchModel is 0 while
     * undecided, 1 for a horizontal drag that keeps the parent from intercepting, 2 for a pinch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        acquireVelocityTracker(event);
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mTouchModel = 0;
                mLastX = event.getX();
                mStartY = event.getY();
                // A press inside the control is handled at once; presses outside the DDE pane are
                // consumed and set focus, while DDE presses and presses outside the control return
                // false.
                if (rect.contains(touchX, touchY)) {
                    onPointerPressed(touchX, touchY);
                    if (!recDDX.contains(touchX, touchY)) {
                        if (mFragment != null) {
                            mFragment.touchX = touchX;
                            mFragment.touchY = touchY;
                        }
                        isFocus = true;
                        break;
                    }
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchModel = 0;
                mLastX = event.getX();
                if (mFragment != null) {
                    mFragment.touchX = -1;
                    mFragment.touchY = -1;
                }
                onPointerReleased(touchX, touchY);
                // Lifting the finger lets the parent intercept again.
                getParent().requestDisallowInterceptTouchEvent(false);
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_MOVE:
                // During a pinch each move compares the finger spacing with the last one; a change
                // between 20 and 200 pixels zooms one step in or out.
                if (mTouchModel != 0 && mTouchModel != 1) {
                    if (mTouchModel == 2) {
                        // 双指距离变化决定放大或缩小
                        float newDistances = distances(event);
                        float change = newDistances - mPointDistances;
                        if (change > 20.0F && change < 200.0F) {
                            CtrlFlingUp();
                        } else if (change < -20.0F && change > -200.0F) {
                            CtrlFlingDown();
                        }
                        mPointDistances = newDistances;
                    }
                    break;
                }
                if (rectCursor.contains(touchX, touchY)) {
                    float moveX = event.getX();
                    float moveY = event.getY();
                    int dx = (int) (moveX - mLastX);
                    int dy = (int) Math.abs(moveY - mStartY);
                    // Mostly horizontal motion claims the gesture, unless it is a fast rightward
                    // swipe (more than 15 slops or 1500 pixels per second), which hands it back to
                    // the parent.
                    if (Math.abs(dx) > dy) {
                        mTouchModel = 1;
                        mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                        float xVelocity = mVelocityTracker.getXVelocity();
                        // 快速右滑时交给父控件处理
                        if ((dx > mTouchSlop * 15 && dx > dy) || xVelocity > 1500.0F) {
                            mTouchModel = 0;
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    } else {
                        // Vertical motion returns the gesture to the parent when the DDE pane is
                        // shown: more than 15 slops after a horizontal drag, otherwise more than
                        // one slop.
                        boolean movedVertically = mTouchModel == 1 ? dy > mTouchSlop * 15 : dy > mTouchSlop;
                        if (mShowDDE && movedVertically) {
                            mTouchModel = 0;
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Moving over plus or minus repeats their press; anywhere else drags the cursor.
                if (!recJia.contains(touchX, touchY) && !recJian.contains(touchX, touchY)) {
                    if (mFragment != null) {
                        mFragment.touchX = touchX;
                        mFragment.touchY = touchY;
                    }
                    onPointerDragged(touchX, touchY);
                } else {
                    onPointerPressed(touchX, touchY);
                }
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger at least 10 pixels away starts pinch mode and keeps the parent
                // from intercepting.
                mPointDistances = distances(event);
                if (mPointDistances > 10.0F) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    mTouchModel = 2;
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Restores the default bar width and recomputes the window for cu rows.
     */
    public void reSize() {
        klineWidth = KLINE_WIDTH;
        this.init(cu);
    }

    /**
     * As reSize, and also sets isReset so the next data calls replace their arrays rather than
     * merge.
     */
    public void reset() {
        klineWidth = KLINE_WIDTH;
        this.init(cu);
        isReset = true;
    }

    public void resetLayout(boolean isShowDDE) {
        mShowDDE = isShowDDE;

        // Landscape, or portrait with the pane shown, uses setRect's layout; hiding the pane in
        // portrait gives the price area two thirds and the volume area one third, with a
        // zero-height DDE rectangle.
        if (mShowDDE || mOrientation == 2) {
            setRect(this.rect);

        } else {
            // 隐藏大单提示后，重新布局大单以上区域
            h1 = (this.height - y - y1 - Drawer.NUMBER_HEIGHT * 3) * 2 / 3;
            y2 = y1 + h1 + 1;
            h2 = (this.height - y - y1 - Drawer.NUMBER_HEIGHT * 3) / 3;
            recKLine = new Rectangle(x + x0, y + y1, w0, y2 + h2 - y1);
            rectCursor = new Rectangle(x + x0, y + y1, w0, y2 - y1);
            recVol = new Rectangle(x + x0, y + y2, w0,
                    h2);
            recVolBtn = new Rectangle(x, y + y2 + h2, x0,
                    Drawer.NUMBER_HEIGHT * 2);

            recJia = new Rectangle(this.width - Globe.img_jian.getWidth()
                    - Globe.img_jia.getWidth() - 2, y + y2,
                    Globe.img_jia.getWidth(), Globe.img_jia.getHeight());
            recJian = new Rectangle(this.width - Globe.img_jian.getWidth(), y
                    + y2, Globe.img_jian.getWidth(), Globe.img_jian.getHeight());
            this.ww1 = Globe.arg0 * 120 / 100;
            this.ww2 = Globe.arg0 * 200 / 100;
            y5 = y2 + h2 + Drawer.NUMBER_HEIGHT * 2;
            // h5 of 0 makes recDDX empty, so taps never land in the pane.
            h5 = 0;

            if (application.orientation == 0) {
                recStockLeft = new Rectangle(x + 4, y, Globe.img_leftArrow.getWidth(), this.y0);
                recStockLeftNew = new Rectangle(x + 4, y, Globe.img_leftArrow.getWidth(), this.y0);
                recStockRight = new Rectangle(x + ww1
                        + ww2 - 4 - Globe.img_rightArrow.getWidth(), y,
                        Globe.img_rightArrow.getWidth(), this.y0);
                recStockRightNew = new Rectangle(x + ww1
                        + ww2 - 4 - Globe.img_rightArrow.getWidth(), y,
                        Globe.img_rightArrow.getWidth(), this.y0);
                recBtn3 = null;
                recBtn4 = null;
                Globe.drawable_gray.setBounds(x, y + 1, x + ww1, y + this.y0 - 2);
                Globe.drawable_green.setBounds(x, y + 1, x + ww1, y + this.y0 - 2);
                Globe.drawable_red.setBounds(x, y + 1, x + ww1, y + this.y0 - 2);

                type_w = 0;
            }

            mode = 0;
            setIndexName(0); // 初始化均线
            this.isMin = false;
            rectPeriod = new Rectangle(x + w0, y + y2 + h2,
                    x0, Drawer.NUMBER_HEIGHT * 2);
            recDDX = new Rectangle(x + x0, y + y5,
                    w0, h5);
            rectExtRight = new Rectangle(this.w0, this.y + y0,
                    this.x0, y1 - y0);
        }
    }

    public void setClose(int close) {
        this.closePrice = close;// 昨收
    }

    /**
     * Parses one batch and merges it: a byte cc_tag, a short record count, then per record an int
     * date, four int prices (open, high, low, close), an int volume, an int kept divided by 100 in
     * column 6 and, when cc_tag is 1, one more int. A batch older than the loaded first row is
     * prepended, otherwise it replaces the tail from the matching date; all indicators are then
     * recomputed.
     */
    public void setData(byte[] buffer, int decLen, int exRightsType) {
        this.exRightsType = exRightsType;
        if (buffer != null && buffer.length > 0) {
            Functions.Log("set data begin");

            this.isReadData = true;
            StructResponse response = new StructResponse(buffer);
            this.decLen = decLen;

            cc_tag = response.readByte();
            int dogCount = response.readShort();
            isAddData = false;
            if (dogCount > 0) {
                // 创建临时存放数据的数组

                int[][] temp_data = new int[dogCount][8];
                long[] temp_volData = new long[dogCount];
                String[] temp_days = new String[dogCount];

                for (int i = 0; i < dogCount; i++) {
                    temp_data[i][0] = response.readInt();
                    if (i == 0 && this.data != null) {

                        Functions.Log(temp_data[i][0] + "------" + this.data[0][0]);
                        // isAddData marks older history to prepend; it is decided only against an
                        // existing series.
                        if (temp_data[i][0] >= this.data[0][0]) {
                            Functions.Log("all ready have this data");
                            isAddData = false;
                        } else {
                            Functions.Log("add data on head");
                            isAddData = true;
                        }
                    }

                    // vec_position[0] records this batch's first date when it starts or extends
                    // history backwards; on the very first load nowday becomes the last record's
                    // date.
                    if (i == 0 && (isAddData == true || this.data == null)) {
                        if (vec_position.size() < 1) {
                            vec_position.add(new Integer(temp_data[i][0]));
                        } else {
                            vec_position.set(0, new Integer(temp_data[i][0]));
                        }
                    } else if (this.data == null) {
                        if (i == temp_data.length - 1) {
                            this.nowday = temp_data[i][0];
                        }
                    }

                    temp_days[i] = Integer.toString(temp_data[i][0]);
                    if (isMin) {
                        temp_days[i] = Functions.getDay(temp_data[i][0]);
                    }
                    temp_data[i][1] = response.readInt();
                    temp_data[i][2] = response.readInt();
                    temp_data[i][3] = response.readInt();
                    temp_data[i][4] = response.readInt();
                    temp_volData[i] = Drawer.parseLong(response.readInt());
                    // Column 5 keeps the volume divided by 10000 and column 6 the next value
                    // divided by 100.
                    temp_data[i][5] = (int) (temp_volData[i] / 10000);
                    temp_data[i][6] = (int) (Drawer.parseLong(response.readInt()) / 100);

                    if (cc_tag == 1) {
                        temp_data[i][7] = response.readInt();
                    }
                }

                if (this.data != null && !isReset) {

                    if (this.data != null && isAddData) {
                        Functions.Log("isAddData");
                        // cu and init(dogCount) place the window so it ends at row dogCount - 1,
                        // the last of the new rows: offset becomes dogCount - size, or 0.
                        this.cu = dogCount;

                        int oldNum = this.data.length;
                        // New rows go first and old rows after, in data, volData, days and the raw
                        // copies alike, so old row indexes shift by dogCount.
                        int[][] temp_datatemp = new int[oldNum + temp_data.length][];
                        System.arraycopy(temp_data, 0, temp_datatemp, 0,
                                temp_data.length);
                        System.arraycopy(this.data, 0, temp_datatemp,
                                temp_data.length, oldNum);

                        long[] temp_volDatatemp = new long[oldNum
                                + temp_volData.length];
                        System.arraycopy(temp_volData, 0, temp_volDatatemp, 0,
                                temp_volData.length);
                        System.arraycopy(this.volData, 0, temp_volDatatemp,
                                temp_volData.length, oldNum);

                        String[] temp_daystemp = new String[oldNum
                                + temp_days.length];
                        System.arraycopy(temp_days, 0, temp_daystemp, 0,
                                temp_days.length);
                        System.arraycopy(this.days, 0, temp_daystemp,
                                temp_days.length, oldNum);

                        // back 历史存储
                        int oldBackNum = this.back_data.length;
                        int[][] temp_datatemp_back = new int[oldBackNum
                                + temp_data.length][];
                        System.arraycopy(temp_data, 0, temp_datatemp_back, 0,
                                temp_data.length);
                        System.arraycopy(this.back_data, 0,
                                temp_datatemp_back, temp_data.length,
                                oldBackNum);

                        long[] temp_volDatatemp_back = new long[oldBackNum
                                + temp_volData.length];
                        System.arraycopy(temp_volData, 0,
                                temp_volDatatemp_back, 0, temp_volData.length);
                        System.arraycopy(this.back_volData, 0,
                                temp_volDatatemp_back, temp_volData.length,
                                oldBackNum);

                        this.data = temp_datatemp;
                        this.volData = temp_volDatatemp;
                        this.days = temp_daystemp;

                        this.back_data = temp_datatemp_back;
                        this.back_volData = temp_volDatatemp_back;

                        // 更换复权数据
                        if (kind == 7) {
                            // Only kind 7 applies price adjustment after a merge.
                            doExright(exRightsType);
                        }

                        this.init(dogCount);
                        // 调整WR,DMA 均线跟随
                        try {
                            doBOLL();
                        } catch (Exception e) {
                        }
                        try {
                            doWR();
                        } catch (Exception e) {
                        }
                        try {
                            doDMA();
                        } catch (Exception e) {
                        }
                    } else {
                        // This path skips doExright and init. BOLL, WR, DMA, doAvg and the
                        // indicators below run on the merged arrays.
                        Functions.Log("refresh");
                        // Keeps old rows before the last one dated like the batch's first record
                        // and appends the batch there; without a match the batch follows all old
                        // rows. With 100 old rows and a batch of 3 starting at row 98's date, the
                        // result has 101 rows.
                        int newstartday = temp_data[0][0];
                        int oldsize = this.data.length;

                        for (int i = this.data.length - 1; i >= 0; i--) {
                            if (this.data[i][0] == newstartday) {
                                oldsize = i;
                                break;
                            }
                        }

                        int[][] temp_datatemp = new int[oldsize + temp_data.length][];
                        System.arraycopy(this.data, 0, temp_datatemp, 0, oldsize);
                        System.arraycopy(temp_data, 0, temp_datatemp, oldsize,
                                temp_data.length);

                        long[] temp_volDatatemp = new long[oldsize + temp_volData.length];
                        System.arraycopy(this.volData, 0, temp_volDatatemp, 0, oldsize);
                        System.arraycopy(temp_volData, 0, temp_volDatatemp,
                                oldsize, temp_volData.length);

                        String[] temp_daystemp = new String[oldsize + temp_days.length];
                        System.arraycopy(this.days, 0, temp_daystemp, 0, oldsize);
                        System.arraycopy(temp_days, 0, temp_daystemp, oldsize,
                                temp_days.length);

                        // back 历史记录
                        int[][] temp_datatemp_back = new int[oldsize + temp_data.length][];
                        System.arraycopy(this.back_data, 0, temp_datatemp_back, 0, oldsize);
                        System.arraycopy(temp_data, 0, temp_datatemp_back, oldsize,
                                temp_data.length);

                        long[] temp_volDatatemp_back = new long[oldsize
                                + temp_volData.length];
                        System.arraycopy(this.back_volData, 0,
                                temp_volDatatemp_back, 0, oldsize);
                        System.arraycopy(temp_volData, 0,
                                temp_volDatatemp_back, oldsize,
                                temp_volData.length);

                        this.data = temp_datatemp;
                        this.volData = temp_volDatatemp;
                        this.days = temp_daystemp;

                        this.back_data = temp_datatemp_back;
                        this.back_volData = temp_volDatatemp_back;
                        try {
                            doBOLL();
                        } catch (Exception e) {
                        }
                        try {
                            doWR();
                        } catch (Exception e) {
                        }
                        try {
                            doDMA();
                        } catch (Exception e) {
                        }
                    }


                } else {
                    Functions.Log("isReset");

                    // First load or reset: data and back_data are the same array until doExright
                    // builds adjusted copies.
                    this.cu = dogCount;
                    this.data = temp_data;
                    this.volData = temp_volData;
                    this.days = temp_days;

                    this.back_data = temp_data;
                    this.back_volData = temp_volData;// 备份历史数据

                    // 更换复权数据
                    if (kind == 7) {
                        doExright(exRightsType);
                    }

                    this.init(dogCount);

                    // 调整WR,DMA 均线跟随
                    try {
                        doBOLL();
                    } catch (Exception e) {
                    }
                    try {
                        doWR();
                    } catch (Exception e) {
                    }
                    try {
                        doDMA();
                    } catch (Exception e) {
                    }

                }
                // The five- and thirty-day figures come from the last 5 and 30 rows of the merged
                // series; back_data keeps them unadjusted. Columns 2, 3 and 4 are high, low and
                // close.
                fiveDayHighPrice = Integer.MIN_VALUE;
                fiveDayLowPrice = Integer.MAX_VALUE;
                fiveDaySumPrice = 0;
                fiveDayNum = 0;
                thirtyDayHighPrice = Integer.MIN_VALUE;
                thirtyDayLowPrice = Integer.MAX_VALUE;
                thirtyDaySumPrice = 0;
                thirtyDayNum = 0;
                for (int i = 0; i < back_data.length; i++) {
                    if (back_data.length - i <= 5) {
                        if (back_data[i][2] > fiveDayHighPrice) {
                            fiveDayHighPrice = back_data[i][2];
                        }
                        if (back_data[i][3] < fiveDayLowPrice) {
                            fiveDayLowPrice = back_data[i][3];
                        }
                        fiveDaySumPrice += back_data[i][4];
                        fiveDayNum++;
                    }

                    if (back_data.length - i <= 30) {
                        if (back_data[i][2] > thirtyDayHighPrice) {
                            thirtyDayHighPrice = back_data[i][2];
                        }
                        if (back_data[i][3] < thirtyDayLowPrice) {
                            thirtyDayLowPrice = back_data[i][3];
                        }
                        thirtyDaySumPrice += back_data[i][4];
                        thirtyDayNum++;
                    }
                }
                doAvg();
            }
            // These run even when the batch held no records, as long as data is loaded.
            if (this.data != null) {
                doMACD();
                doKDJ();
                doRSI();
                doBIAS();
                doCCI();
            }
            setType();

            this.isReadData = false;
            Functions.Log("set data end");
            // Without DDX values the host is told to show pane 0.
            if (ddx == null) {
                if (mFragment != null) {
                    mFragment.setDDE(0);
                } else {
                    ((KlineScreen) application).setDDE(0);
                }

            }
        } else {
            // An empty buffer only clears the busy flag.
            this.isReadData = false;
        }
    }

    /**
     * Reads a short count and per record a flag byte, four ints and a signed short; bits 1, 2 and
     * 4 of the byte become tag columns 0 to 2. The first batch or a reset replaces tag and bs, and
     * an older-history batch (isAddData from the last setData) is prepended. tempTag and tempBs
     * then reference the current arrays for paintBS.
     */
    public void setDataBS(byte[] buffer, int index) {
        if (null != buffer) {

            StructResponse responseBs = new StructResponse(buffer);
            int count = responseBs.readShort();
            int[][] temp_tag = new int[count][3];
            int[][] temp_bs = new int[count][5];
            Functions.Log("count = " + count);
            for (int i = 0; i < count; i++) {
                int v = responseBs.readByte();
                temp_tag[i][0] = ((v & 1) != 0
                        ? 1 : 0);
                temp_tag[i][1] = ((v & 2) != 0
                        ? 1 : 0);
                temp_tag[i][2] = ((v & 4) != 0
                        ? 1 : 0);
                temp_bs[i][0] = responseBs.readInt();
                temp_bs[i][1] = responseBs.readInt();
                temp_bs[i][2] = responseBs.readInt();
                temp_bs[i][3] = responseBs.readInt();
                temp_bs[i][4] = responseBs.readShortWithSign();
            }
            if (this.tag == null || isReset) {
                this.tag = temp_tag;
                this.bs = temp_bs;
            } else if (isAddData) {
                int tempTagLen = this.tag.length;
                int[][] TagData = new int[tempTagLen + temp_tag.length][3];
                System.arraycopy(temp_tag, 0, TagData, 0, temp_tag.length);
                System.arraycopy(this.tag, 0, TagData, temp_tag.length,
                        tempTagLen);
                int tempBsLen = this.bs.length;
                int[][] bsData = new int[tempBsLen + temp_bs.length][5];
                System.arraycopy(temp_bs, 0, bsData, 0, temp_bs.length);
                System.arraycopy(this.bs, 0, bsData, temp_bs.length, tempBsLen);
                this.tag = TagData;
                this.bs = bsData;
            }
            tempTag = tag;
            tempBs = bs;
        }
    }

    /**
     * Reads a short count and per record an int date and a signed short into row 0. A first or
     * reset batch shorter than data is padded at the front with zeros so index i matches data row
     * i: with 100 rows and 80 values the first 20 are 0. isAddData prepends the batch; any other
     * batch leaves ddx as it is.
     */
    public void setDataDDX(byte[] buffer, int index) {
        if (null != buffer) {
            StructResponse responseDDX = new StructResponse(buffer);
            int count = responseDDX.readShort();
            if (count > 0) {
                int temp_day[] = new int[count];
                int temp_ddx[][] = new int[4][count];
                for (int i = 0; i < count; i++) {
                    temp_day[i] = responseDDX.readInt();
                    Functions.Log("ddx day[" + i + "] = " + temp_day[i]);
                    temp_ddx[0][i] = responseDDX.readShortWithSign();
                }
                if (ddx == null || isReset) {
                    // 保证ddx的长度等于当前data长度，前面补0
                    if (data.length > count) {
                        int[][] realddx = new int[4][data.length];
                        int differ = data.length - count;
                        int[][] differt = new int[4][differ];
                        for (int k = 0; k < realddx.length; k++) {
                            System.arraycopy(differt[k], 0, realddx[k], 0, differ);
                            System.arraycopy(temp_ddx[k], 0, realddx[k], differ, count);
                        }
                        ddx = realddx;
                    } else {
                        ddx = temp_ddx;
                    }
                } else if (isAddData) {
                    int ddxlen = ddx[0].length;
                    int[][] realddx = new int[4][count + ddxlen];
                    for (int k = 0; k < realddx.length; k++) {
                        System.arraycopy(temp_ddx[k], 0, realddx[k], 0, count);
                        System.arraycopy(ddx[k], 0, realddx[k], count, ddxlen);
                    }
                    ddx = realddx;
                }
                tempDDX = ddx;
            }
        }
    }

    /**
     * Same format and merge rules as setDataDDX, applied to ddy.
     */
    public void setDataDDY(byte[] buffer, int index) {
        if (buffer != null) {
            StructResponse responseDDY = new StructResponse(buffer);
            int count = responseDDY.readShort();
            if (count > 0) {
                int temp_day[] = new int[count];
                int temp_ddy[][] = new int[4][count];
                for (int i = 0; i < count; i++) {
                    temp_day[i] = responseDDY.readInt();
                    temp_ddy[0][i] = responseDDY.readShortWithSign();
                }
                if (ddy == null || isReset) {
                    // 保证ddy的长度等于当前data长度，前面补0
                    if (data.length > count) {
                        int[][] realddy = new int[4][data.length];
                        int differ = data.length - count;
                        int[][] differt = new int[4][differ];
                        for (int k = 0; k < realddy.length; k++) {
                            System.arraycopy(differt[k], 0, realddy[k], 0, differ);
                            System.arraycopy(temp_ddy[k], 0, realddy[k], differ, count);
                        }
                        ddy = realddy;
                    } else {
                        ddy = temp_ddy;
                    }
                } else if (isAddData) {
                    int ddylen = ddy[0].length;
                    int[][] realddy = new int[4][count + ddylen];
                    for (int k = 0; k < realddy.length; k++) {
                        System.arraycopy(temp_ddy[k], 0, realddy[k], 0, count);
                        System.arraycopy(ddy[k], 0, realddy[k], count, ddylen);
                    }
                    ddy = realddy;
                }
                tempDDY = ddy;
            }
        }
    }

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	public void setTotalVol(long totalVol1)
	{
		totalVol = totalVol1;
	}

	public void setIsMin( boolean isMin )
	{
		this.isMin = isMin;
	}

	public void setExtraMode(int mode)
	{
		this.extraMode = mode;
	}

	public void setExRightBtn(String btn3_name)
	{
		this.btn3_name = btn3_name;
	}

	
	/**
	 * Sets the period, refreshes kname and requests a redraw through postInvalidate, which may be
	 * called off the UI thread.
	 */
	public void setKind(int kind1)
	{
		this.kind = kind1;
		setType();
		postInvalidate();
		return;
	}

	/**
	 * Maps kind to the static kname shared by all instances; codes without a case leave kname
	 * unchanged.
	 */
	public void setType()
	{
		switch (kind)
		{
		case 1: kname = mResources.getString(R.string.kline_1min); break;	
		case 2: kname = mResources.getString(R.string.kline_5min); break;	
		case 3: kname = mResources.getString(R.string.kline_15min); break;	
		case 4: kname = mResources.getString(R.string.kline_30min); break;	
		case 5: kname = mResources.getString(R.string.kline_60min); break;	
		case 7: kname = mResources.getString(R.string.kline_day); break;	
		case 8: kname = mResources.getString(R.string.kline_week); break;	
		case 9: kname = mResources.getString(R.string.kline_month); break;
		}
		return;
	}

	
	public void setOrientation(int orientation)
	{
		this.mOrientation = orientation;
	}

	
	public void setMode(int mode1)
	{
		this.mode = mode1;
	}

	
	/**
	 * Portrait and landscape use different label arrays; index must be valid for the chosen one.
	 */
	public void setIndexName( int index )
	{
		if(mOrientation==1)
		{
			indexNames = mResources.getStringArray(R.array.minutekline_menu_array_4);
			indexName = indexNames[index];
		}else
		{
			indexNames = mResources.getStringArray(R.array.minutekline_menu_array_4_landscape);
			indexName = indexNames[index];
			
		}		
	}

	/**
	 * Keeps the array element itself, which onPointerPressed compares by reference with
	 * periodNames[5].
	 */
	public void setPeriodName( int index )
	{
		periodName = periodNames[index];
	}

	
	public void setParentFragment(KlineChartFragment fragment)
	{
		this.mFragment = fragment;
	}

	
	public void setName(String stockCode1, String stockName1)
	{
		this.stockCode = stockCode1;
		this.stockName = stockName1;
	}

	public void setPrice(int price) 
	{
		this.price = price;
	}

	public void setZgZd(int zgj, int zdj) 
	{
		this.zgj = zgj;
		this.zdj = zdj;
	}

	
	public void setZsXs(String vol, String xsVol) 
	{
		this.vol = vol;
		this.xsVol = xsVol;
	}

	public void setStockType(int type) 
	{
		this.stockType = type;
	}

	/**
	 * Computes every layout field from the control's rectangle and resets mode to 0 and isMin to
	 * false. Portrait splits the space below the title and readout rows into half price, quarter
	 * volume and quarter DDE: with height 800, y 0, y0 60 and number height 20, y1 is 101, the
	 * space 639, h1 319, h2 and h5 159, y2 421 and y5 620.
	 */
	@Override
	public void setRect(Rectangle rect) 
	{
		super.setRect(rect);
		data_Index = 0;
		// Axis column wide enough for four digits.
		x0 = Drawer.NUMBER_WIDTH * 4 + 3;
		w0 = width - x0 - 1;
		y0 = getResources().getDimensionPixelSize(R.dimen.tlineMinHeight);
		if(mOrientation==1)
		{
			y1 = y0 + 1 + 2
					* Drawer.NUMBER_HEIGHT;
			h1 = (height - y - y1 - 3 * Drawer.NUMBER_HEIGHT)
					/ 2;
			y2 = y1 + h1 + 1;
			h2 = (height - y - y1 - 3 * Drawer.NUMBER_HEIGHT) / 4;
			recKLine = new Rectangle(x + x0, y + y1, w0,
					y2 + h2 - y1);
			rectCursor = new Rectangle(x + x0, y + y1, w0,
					y2 - y1);
			recVol = new Rectangle(x + x0, y + y2,
					w0, h2);

			recVolBtn = new Rectangle(x, y + y2 + h2, x0,
					 2* Drawer.NUMBER_HEIGHT);
			
			int jiaTopY = y + y2;
			int xx = width - Globe.img_jian.getWidth();
			int xx2 = xx - Globe.img_jia.getWidth() - 2;
			recJia = new Rectangle(xx2, jiaTopY, Globe.img_jia.getWidth(), Globe.img_jia.getHeight());
			recJian = new Rectangle(xx, jiaTopY, Globe.img_jian.getWidth(), Globe.img_jian.getHeight());
			
			ww1 = Globe.arg0 * 120 / 100;
			ww2 = Globe.arg0 * 200 / 100;
			y5 = y2 + h2 + 2 * Drawer.NUMBER_HEIGHT;
			h5 = (height - y - y1 - 3 * Drawer.NUMBER_HEIGHT) / 4;
	
			recStockLeft = new Rectangle(x + 4, y, Globe.img_leftArrow.getWidth(), y0);
			recStockLeftNew = new Rectangle(x + 4, y, Globe.img_leftArrow.getWidth(), y0);
			recStockRight = new Rectangle(x + ww1 + ww2 - 4 - Globe.img_rightArrow.getWidth(), y, 
				Globe.img_rightArrow.getWidth(), y0);
			recStockRightNew = new Rectangle(x + ww1 + ww2 - 4 - Globe.img_rightArrow.getWidth(), y, 
					Globe.img_rightArrow.getWidth(), y0);
			recBtn3 = null;
			recBtn4 = null;
			Globe.drawable_gray.setBounds(
					x,
					y + 1, 
					x + ww1,
					y + y0 - 2);
			Globe.drawable_green.setBounds(
					x, 
					y + 1, 
					x + ww1,
					y + y0 - 2);
			Globe.drawable_red.setBounds(x, y + 1,
					x + ww1, 
					y + y0 - 2);
			type_w = 0;
			mode = 0;
    
			setIndexName(0);
			isMin = false;	  		
			rectPeriod = new Rectangle(
						x + w0, 
						y + y2 + h2, 
						x0, 
						2 * Drawer.NUMBER_HEIGHT);
			recDDX = new Rectangle(
						x + x0, 
						y + y5, 
						w0, 
						h5);
			int extRightY = y0;
			rectExtRight = new Rectangle(
						w0, 
						y + extRightY,
						x0, 
						y1 - extRightY);
			}
			else
			{
				// Landscape keeps a shorter readout row of one and a half number heights and gives
				// two thirds of the space to price and one third to volume.
				y1 = y0 + 1 + Drawer.NUMBER_HEIGHT * 3 / 2;
				h1 = (height - y - y1 - 3 * Drawer.NUMBER_HEIGHT)*2/3;
				y2 = y1 + h1 + 1;
				h2 = (height - y - y1 - 3 * Drawer.NUMBER_HEIGHT) / 3;
				recKLine = new Rectangle(x + x0, y + y1, w0,
						y2 + h2 - y1);
				rectCursor = new Rectangle(x + x0, y + y1, w0,
						y2 - y1);
				recVol = new Rectangle(x + x0, y + y2,
						w0, h2);	
				recVolBtn = new Rectangle(x + x0, y + y2 + h2+Drawer.NUMBER_HEIGHT, x0, 2 * Drawer.NUMBER_HEIGHT); 						
				int jiaTopY = y + y2;
				int xx = width - Globe.img_jian.getWidth();
				int xx2 = xx - Globe.img_jia.getWidth() - 2;
				recJia = new Rectangle(xx2, jiaTopY, Globe.img_jia.getWidth(), Globe.img_jia.getHeight());
				recJian = new Rectangle(xx, jiaTopY, Globe.img_jian.getWidth(), Globe.img_jian.getHeight());
				
				// 股票名称的区域
				ww1 = Globe.arg0 * 120 / 100;
				ww2 = Globe.arg0 * 200 / 100;
				// ddx;
				y5 = y1 + h1 + 1;
				// y5 equals y2 here, so the DDE content drawn in landscape shares the volume area,
				// and recDDX below stays empty.
				h5 = (height - y - y1 - 3 * Drawer.NUMBER_HEIGHT) / 3;
				
				int wid = Globe.arg0 * 230 / 100;
				ww3 = Globe.arg0 * 45 / 100;
				ww4 = (wid >> 1) - 4 - (Globe.img_leftArrow.getWidth() << 1);
				ww5 = (wid >> 1);
		
				recStockLeft = new Rectangle(x + 2, y, Globe.img_leftArrow.getWidth(), y1);
				recStockRight = new Rectangle(x + 2 + ww4 + Globe.img_leftArrow.getWidth(), y, 
					Globe.img_rightArrow.getWidth(), y1);
				recBtn3 = new Rectangle(x + wid, y, ww3, y1);
				recBtn4 = new Rectangle(x + wid + ww3, y, ww3, y1);
				Globe.drawable_Titlebg_Kline.setBounds(x, y,x+Globe.fullScreenWidth,y+y1);
				type_w = BaseFuction.stringWidthWithSize(mResources.getString(R.string.kline_60min), Drawer.NUMBER_HEIGHT)+10;
				mode = 0;
					    
				setIndexName(0);
				isMin = false;	  						
				rectPeriod = new Rectangle(
							x, 
							y + y2 + h2+Drawer.NUMBER_HEIGHT, 
							x0, 
							2 * Drawer.NUMBER_HEIGHT);	
				recDDX = new Rectangle(
						0, 
						0, 
						0, 
						0);					
				rectExtRight = new Rectangle(
						w0, 
						y + y2 + h2+Drawer.NUMBER_HEIGHT,
						x0, 
						2* Drawer.NUMBER_HEIGHT);
			}
	}

	/**
	 * Stores event data for doExright; it takes effect on the next setData or doExrightData.
	 */
	public void setExrights(int exRightsType2, int[] exRightsTime2,
			int[] exRightsMulti2, int[] exRightsAdd2) 
	{
		exRightsType = exRightsType2;
		exRightsTime = exRightsTime2;
		exRightsMulti = exRightsMulti2;
		exRightsAdd = exRightsAdd2;
	}

    

	public void setPosition(Vector<Integer> vec_position) 
	{
		this.vec_position = vec_position;
	}

	/**
	 * Reads a short count and per record an int date, a value via readSpecialSignInt and a width
	 * byte. A first or reset batch shorter than data is front-padded with zeros; an older-history
	 * batch is prepended. tempDDZ then references the result.
	 */
	public void setDataDDZ(byte[] data, int len) 
	{
		if (data != null) 
		{
			StructResponse response = new StructResponse(data);
			int ddzNum = response.readShort();
			int[] ddz_day = null;

			if (ddzNum > 0) {
				ddz_day = new int[ddzNum];
				int[][] ddz_temp = new int[2][ddzNum];
				for (int i = 0; i < ddzNum; i++) {
					ddz_day[i] = response.readInt(); 
					Functions.Log("ddz day[" + i + "] = " + ddz_day[i]);
					ddz_temp[0][i] = response.readSpecialSignInt(); 
					ddz_temp[1][i] = response.readByte(); 
				}
				// A non-reset batch that is not older history leaves ddz unchanged.
				if (ddz != null && !isReset) 
				{
					if (ddz != null && isAddData) {
						int oldNum = ddz[0].length;
						int[][] temp_ddz = new int[2][oldNum + ddzNum];
						for (int i = 0; i < temp_ddz.length; i++) 
						{
							System.arraycopy(ddz_temp[i], 0, temp_ddz[i], 0,
									ddzNum);
							System.arraycopy(ddz[i], 0, temp_ddz[i], ddzNum,
									oldNum);
						}
						ddz = temp_ddz;
					}
				}
				else 
				{
					// pad the front with zeros up to the chart's data length
					if (this.data.length > ddzNum) 
					{
						int[][] temp_ddz = new int[2][this.data.length];
						int[][] temp_ddz1 = new int[2][this.data.length - ddzNum];
						for (int i = 0; i < temp_ddz.length; i++) 
						{
							System.arraycopy(temp_ddz1[i], 0, temp_ddz[i], 0,
									temp_ddz1[i].length);
							System.arraycopy(ddz_temp[i], 0, temp_ddz[i],
									temp_ddz1[i].length, ddzNum);
						}
						ddz = temp_ddz;
					} else {
						ddz = ddz_temp;
					}
				}
				tempDDZ = ddz;
			}
		}
		return;
	}

	/**
	 * Reads a short count, then fills cu slots, the record count of the last first-load or
	 * prepended batch: the first newNum slots get an int date and a signed short each, the rest
	 * stay 0, and records beyond cu are not read. The first or reset batch is front-padded to
	 * data.length; an older-history batch is prepended with its dates and step array. The temp
	 * copies are refreshed for paintSUPL.
	 */
	public void setDataSUPL(byte[] data, int len) 
	{
		if (data != null) 
		{
			int[] suplH_day;
			StructResponse response = new StructResponse(data);
			int newNum = response.readShort();
			if (newNum > 0) 
			{
				int[] supl_day = new int[cu];
				int[] supl_shuju = new int[cu];
				suplMax = 0;
				suplMin = 0;
				suplHeight = 0;
				if (newNum > 1) 
				{
					// suplH_day has one entry per adjacent pair, cu - 1 entries, or a single slot
					// when only one value arrived.
					suplH_day = new int[cu - 1];
				} else {
					suplH_day = new int[1];
				}
				for (int i = 0; i < cu; i++) {
					if (i < newNum) 
					{
						supl_day[i] = response.readInt(); 
						Functions.Log("supl day[" + i + "] = " + supl_day[i]);
						supl_shuju[i] = response.readShortWithSign(); 
					} 
					else 
					{
						supl_shuju[i] = 0;
					}
				}
				if (supl != null && !isReset) 
				{
					if (supl != null && isAddData) 
					{
						int oldNum = supl.length;
						int[] temp_supl = new int[supl_shuju.length + oldNum];
						System.arraycopy(supl_shuju, 0, temp_supl, 0,
								supl_shuju.length); 
						System.arraycopy(supl, 0, temp_supl,
								supl_shuju.length, oldNum); 
						oldNum = day_supl.length;
						int[] temp_day = new int[supl_day.length + oldNum];
						System.arraycopy(supl_day, 0, temp_day, 0,
								supl_day.length); 
						System.arraycopy(day_supl, 0, temp_day, supl_day.length,
								oldNum); 
						oldNum = suplH.length;
						int[] temp_suplH = new int[suplH_day.length + oldNum];
						System.arraycopy(suplH_day, 0, temp_suplH, 0,
								suplH_day.length); 
						System.arraycopy(suplH, 0, temp_suplH,
								suplH_day.length, oldNum); 
						day_supl = temp_day;
						supl = temp_supl;
						suplH = temp_suplH;
						suplNum = suplNum + newNum;
					}
				} 
				else 
				{
					int[] temp_supl;
					// pad the front with zeros up to the chart's data length
					if (this.data.length > newNum) 
					{
						// Front padding: with 100 data rows and 70 values, slots 0 to 29 are 0 in
						// both the dates and the values.
						int[] temp_day = new int[this.data.length];
						int[] day = new int[this.data.length - newNum];
						System.arraycopy(day, 0, temp_day, 0,
								day.length); 
						System.arraycopy(supl_day, 0, temp_day, day.length,
								newNum); 
						day_supl = temp_day;
						temp_supl = new int[this.data.length];
						System.arraycopy(day, 0, temp_supl, 0,
								day.length);
						System.arraycopy(supl_shuju, 0, temp_supl,
								day.length, newNum); 
						supl = temp_supl;
						suplNum = this.data.length;
					} else {
						day_supl = supl_day;
						supl = supl_shuju;
						suplNum = newNum;
					}
					suplH = suplH_day;
				}
				tempDay_supl = day_supl;
				tempSupl = supl;
				tempSuplH = suplH;
				tempSuplNum = suplNum;
			}
		}
		return;
	}

	public void setGestureDetector(GestureDetector gesture)
	{}
}
