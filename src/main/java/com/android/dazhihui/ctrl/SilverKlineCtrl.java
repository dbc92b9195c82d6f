/*
 * Draws a scrollable candlestick chart with a volume or indicator panel below it, and computes the
 * indicators itself from bar records decoded out of binary payloads. setData parses bars into data
 * and volData, keeps unadjusted copies in back_data and back_volData, and then replaces, splices
 * the tail of, or prepends to the series it holds; the do* methods then rebuild the indicator
 * arrays from data. setDataBS, setDataDDX, setDataDDY, setDataDDZ and setDataSUPL read isAddData,
 * isReset, cu and data.length, so they must come after the matching setData. onDraw calls
 * paintScale first, because it sets max1, min1 and max2, which later painters use to map values to
 * pixels, and then picks one lower-panel painter from mode. offset (first visible bar), size (bars
 * that fit) and index (selected position in the window) are shared by the touch, key and fling
 * handlers and by the painters.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.silver.SilverMinuteScreen;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Extends Control, whose x, y, width, height, rect and application fields are used throughout;
 * application is cast to SilverMinuteScreen to report selections and to ask for more bars.
 */
public class SilverKlineCtrl extends Control
{
	/**
	 * Per-instance Paint for header, title and readout text. Each painter sets its own size,
	 * typeface, bold flag and colour before drawing, because the previous painter leaves them
	 * changed.
	 */
	Paint p_hugetxt = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Static, so one Paint with its current colour and text size is shared by all instances and by
	 * the static paintWords; callers set its colour just before paintWords draws with it.
	 */
	private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * onPointerDragged ignores drags while mode equals this value. onDraw has no branch for it, so
	 * in this mode only the candles, the price averages and the overlays are drawn.
	 */
	public static final int MODE_TITLE = 100;
	/**
	 * Static and written by setType, so the instance that last called setType decides the period
	 * name seen by all instances.
	 */
	public static String kname = "";

	private String name = "";

	/**
	 * Decimal places passed to the price formatters; set from the setData argument.
	 */
	private int decLen;
	
	private String vol;
	private String xsVol;
	private int volColor;
	private int xsVolColor;
	private int vipColor;
	/**
	 * Read by paintTitle, where 0, 7, 8 and 17 select the zgj/zdj pair, and by paintY1 and
	 * paintY2, where 0 trims decimals and shortens long volume labels.
	 */
	private int stockType;
	/**
	 * Set when any parsed bar has non-zero volume; a fresh load then starts in mode 0, otherwise
	 * in mode 1.
	 */
	boolean hasVol = false;
	/**
	 * Used by paintDetailMsg as the base of a rate; 0 makes that row show "-".
	 */
	private long totalVol = 0L;

	/**
	 * Moving-average periods. Index k pairs with colors[k] and with column k of avgPrice and
	 * avgVol; avgs[1] also sizes getSize and the readout font test.
	 */
	private int[] avgs = { 5, 10, 20, 30};
	/**
	 * avgPrice[bar][k] and avgVol[bar][k], filled by doAvg. Bars before avgs[k] - 1 keep 0, and
	 * the line painters draw no segment for a zero value.
	 */
	private int[][] avgPrice;
	private long[][] avgVol;
	int pixelH;
	String[] labels = null;
	String[] labels2 = null;
	/**
	 * Line colours of the four averages, in the order of avgs.
	 */
	private int[] colors = { -12303292, Color.parseColor("#f7c71a"), Color.parseColor("#ffff76f5"),
			Color.parseColor("#ff1ab239") };

	/**
	 * Horizontal pixels per bar. CtrlFlingUp and CtrlFlingDown change it in steps of 2; reset and
	 * reSize set it back to 6.
	 */
	private int klineWidth = 12;
	/**
	 * Offset from a bar's left edge to its wick, klineWidth / 2 - 1, so a width of 6 gives 2.
	 */
	private int klineCenter;
	/**
	 * Layout set by setRect relative to the control origin: x0 and w0 are the chart's left edge
	 * and width, y1 and h1 the candle panel, y2 and h2 the lower panel, and y0 the title band
	 * height.
	 */
	private int x0;
	private int y0;
	private int w0;
	private int y1;
	private int h1;
	private int y2;
	private int h2;
	/**
	 * Bars that fit in the chart, w0 / klineWidth.
	 */
	private int size;

	private int data_Index;
	/**
	 * One flag per bar from doExright, 1 where the bar's time equals an ex-rights time; paintKLine
	 * draws a triangle marker on those bars.
	 */
	private int exRightsId[];
	/**
	 * Selected bar as a position inside the visible window, so its data row is index + offset. -1
	 * means nothing is selected; -100 means the selection is hidden after a scroll.
	 */
	private int index = -1;
	/**
	 * Period kind from setKind. setType maps it to kname, 7 makes setData run doExright, and
	 * values above 6 enable the date row in orientation 0.
	 */
	private int kind;
	/**
	 * Visible price range, recomputed by paintScale on every draw and used by getY1; paintScale
	 * keeps max1 - min1 at 4 or more.
	 */
	private int max1 = 0;
	private int min1 = 0;
	/**
	 * Largest visible volume, at least 2 after paintScale, used by getY2.
	 */
	private long max2 = 0L;
	/**
	 * False from a press or drag until release. While false, the crosshair timer delayTime does
	 * not count down, so the crosshair stays while a finger is down.
	 */
	private boolean mIsPointReleased;
	/**
	 * recKLine covers both panels and takes selection taps; recVol is the lower panel alone, where
	 * a tap cycles mode.
	 */
	private Rectangle recKLine;
	private Rectangle recVol;
	/**
	 * Lower-panel choice read by onDraw: 0 paintVolAvgLine, 1 paintMacdLine, 2 paintKdjLine, 3
	 * paintRsiLine, 4 paintBiasLine, 5 paintCciLine, 6 paintWR, 7 volume averages plus paintBoll,
	 * 8 paintDMA, 9 to 11 the DDX, DDY and DDZ painters, 12 paintSUPL, 13 paintBS and candle
	 * markers.
	 */
	private int mode;
	/**
	 * When true, doExright leaves the bars unadjusted and time labels come from Functions.getDay.
	 */
	private boolean isMin;
	/**
	 * Index of the first visible bar; the scroll handlers keep it between 0 and data.length -
	 * size.
	 */
	private int offset;
	/**
	 * Bars as last received, without ex-rights adjustment. doExright rebuilds data and volData
	 * from these, so adjustments never compound.
	 */
	private int[][] back_data;
	private long[] back_volData;
	/**
	 * Time labels parallel to data; for isMin they come from Functions.getDay, and painters drop
	 * their first five characters.
	 */
	private String[] days = null;
	/**
	 * One row of 8 ints per bar: column 0 a time value, columns 1 to 4 prices (indicator code
	 * treats 2 as high, 3 as low and 4 as close), 5 the volume divided by 10000, 6 a second scaled
	 * field, and 7 an extra field read only when cc_tag is 1.
	 */
	private int[][] data;
	/**
	 * Volumes, index for index with data.
	 */
	private long[] volData;
	private int msgBaseId = 0;
	/**
	 * Per bar: fast average, slow average, diff, dea and histogram, all at ten times the close's
	 * scale.
	 */
	private int[][] macd = null;
	private int maxMacd = 0;
	private int minMacd = 0;
	/**
	 * K, D and J per bar, where 10000 maps to the top of the lower panel.
	 */
	private int[][] kdj = null;
	/**
	 * Three RSI values per bar on a 0 to 1000 scale.
	 */
	private int[][] rsi = null;
	/**
	 * Three deviations of the close from its 6, 12 and 24 bar means, in per mille of the mean.
	 */
	private int[][] bias = null;
	/**
	 * Middle, upper and lower band per bar at ten times the price scale; the first 26 bars stay 0.
	 */
	private int[][] boll;
	private int maxBias = 0;
	private int minBias = 0;
	/**
	 * One value per bar, ten times the ratio doCCI computes; maxCci and minCci are refreshed by
	 * paintCciLine.
	 */
	private int[] cci = null;
	private int maxCci = 0;
	private int minCci = 0;
	/**
	 * Per bar: the 10-bar minus 50-bar close average, and a 10-bar average of that difference.
	 */
	private int[][] dma;
	private int ddxMax = 0;
	private int ddxMin = 0;
	private int ddyMax = 0;
	private int ddyMin = 0;
	private int ddzMin = 0;
	private int ddzMax = 0;
	/**
	 * Filled by setDataDDX, setDataDDY and setDataDDZ. DDX and DDY use only row 0; DDZ uses row 0
	 * for the value and row 1 for a thickness.
	 */
	private int[][] ddx = null;
	private int[][] ddy = null;
	private int[][] ddz = null;
	/**
	 * Per-bar times received with the SUPL values, left-padded with zeros to match data.
	 */
	private int[] day_supl = null;
	/**
	 * Number of SUPL entries held; above 1, paintSUPL draws change bars from bar-to-bar
	 * differences.
	 */
	private int suplNum = 0;
	/**
	 * Values from setDataSUPL, drawn and labelled as supl + 5000.
	 */
	private int[] supl = null;
	/**
	 * suplH holds absolute steps between neighbouring SUPL values; suplHeight is the largest of
	 * them, used to pad the SUPL scale.
	 */
	private int[] suplH = null;
	private int suplMin = 0;
	private int suplMax = 0;
	private int suplHeight = 0;
	/**
	 * From setDataBS: bs holds four price levels and one signed level per bar, tag three bit flags
	 * per bar; both feed paintBS and the mode 13 candle markers.
	 */
	private int[][] bs = null;
	private int[][] tag = null;
	private String stockCode;
	private String stockName;
	private int closePrice;
	/**
	 * Set by setData when the received series starts before the held one and is prepended; the
	 * indicator setters read it to prepend their own data too.
	 */
	private boolean isAddData;
	/**
	 * Element 0 holds the first time of the first load or of the last prepended block.
	 */
	private Vector<Integer> vec_position = new Vector<Integer>();
	/**
	 * Time of the last bar of the first load; ex-rights type 1 leaves bars with this time
	 * unadjusted.
	 */
	private int nowday;
	/**
	 * Ex-rights times with their multiplier and addend, stored together by setExrights; doExright
	 * reads the three arrays at the same index.
	 */
	private int[] exRightsTime;
	private int[] exRightsMulti;
	private int[] exRightsAdd;
	int silverKind;
	/**
	 * 0 no adjustment, 1 and 2 the two adjustment directions in doExright; paintKLine also picks
	 * the marker shape from it.
	 */
	private int exRightsType;

	/**
	 * Last press position, stored by onPointerPressed.
	 */
	private int lastAction_x;

	private int lastAction_y;

	/**
	 * Two values per bar, for 14 and 28 bar windows, on a 0 to 10000 scale.
	 */
	private int[][] wr;

	/**
	 * Frames the crosshair stays visible. setIndex sets 30, and paintMoveLine and paintDetailMsg
	 * take one off per draw after release.
	 */
	public int delayTime;

	/**
	 * Current price, compared with closePrice for title colours, arrows, rate and delta.
	 */
	private int price;

	/**
	 * Set by reset. While true, setData and the indicator setters replace their arrays instead of
	 * merging.
	 */
	public boolean isReset;

	/**
	 * True while setData parses, and from the moment moveScreen asks for older bars until the next
	 * setData ends; moveScreen ignores scrolls while it is true.
	 */
	public boolean isReadData;
	
	/**
	 * Left indent of the indicator readouts: 0 in orientation 0, otherwise the width of a period
	 * label plus 10.
	 */
	public int type_w = 0;
	
	private Resources mResources;

	/**
	 * Pair set by setZgZd, formatted with decLen and shown by paintTitle for the stock types.
	 */
	private int zgj;
	private int zdj;
	
	/**
	 * Labels paired with the title values: mStrMax and mStrMin with xsVol and vol, mStrMax2 and
	 * mStrMin2 with zgj and zdj.
	 */
	private  String mStrMax = "";
	private  String mStrMin = "";
	private  String mStrMax2 = "";
	private  String mStrMin2 = "";
	
	private int delayTime2;
	
	/**
	 * Scroll buttons on the right edge, centred on the panel boundary by setRect; recJia moves
	 * back one bar, recJian forward one.
	 */
	public Rectangle recJia;
	public Rectangle recJian;
	
	/**
	 * Arrow areas beside the name in the header; recBtn3 and recBtn4 exist only when orientation
	 * is not 0.
	 */
	public Rectangle recStockLeft;
	public Rectangle recStockRight;
	
	public Rectangle recBtn3;
	public Rectangle recBtn4;
	/**
	 * Header widths derived from Globe.arg0 in setRect; ww3 to ww5 are set only when orientation
	 * is not 0.
	 */
	private int ww1;
	private int ww2;
	private int ww3;
	private int ww4;
	private int ww5;
	
	private Bitmap tip;

	/**
	 * Label of the adjustment button, set by doExright to match the chosen adjustment type.
	 */
	private String btn3_name;

	/**
	 * Bar count of the last full load or prepended block. reset and reSize pass it to init, and
	 * setDataSUPL sizes its arrays from it.
	 */
	private int cu;

	/**
	 * First byte of the setData payload. 1 adds column 7 to each record and makes paintDetailMsg
	 * use labels2 and a different set of rows.
	 */
	private int cc_tag;

	/**
	 * Loads the fixed strings and label arrays from resources; sizes and positions wait for
	 * setRect.
	 */
	public SilverKlineCtrl(Context context)
	{
		super(context);
		mResources = context.getResources();
		delayTime2 = 30;
		tip = BaseFuction.createBitmap(mResources, R.drawable.tip1, Globe.scale_h2/Globe.scal, Globe.scale_h2/Globe.scal);
		btn3_name = context.getString(R.string.noexright);
		this.name = mResources.getString(R.string.klinetrend);
		kname = mResources.getString(R.string.kline_day);
		this.labels = mResources.getStringArray(R.array.klinectrl_label1);
		this.labels2 = mResources.getStringArray(R.array.klinectrl_label2);
		this.mStrMax = mResources.getString(R.string.xianshou);
		this.mStrMin = mResources.getString(R.string.zongshou);
		this.mStrMax2 = mResources.getString(R.string.zuigao);
		this.mStrMin2 = mResources.getString(R.string.zuidi);
	}

	/**
	 * Turns a digit string into a short figure by placing a decimal point 4 digits from the end
	 * when the string has fewer than 10 characters, otherwise 8, and keeping 5 characters (4 if
	 * the fifth is the point). "1234567" gives "123.4", "12345678" gives "1234", "1234567890"
	 * gives "12.34". The shown callers pass strings of 7 or more characters.
	 */
	private String StringToBill(String value)
	{
		String tmp = value.trim();
		String str ="";
		StringBuffer buffer;
		int len = tmp.length();
		// Fewer than 10 characters: shift by 4 places; the caller appends the matching unit
		// string.
		if (len < 10)
		{
			buffer = new StringBuffer();
			buffer.append(tmp.substring(0, len - 4)).append(".").append(tmp.substring(len - 4, len));
			String s_bill = buffer.toString();
			buffer =  new StringBuffer();
			// Keep five characters, enough for an integer part and a short fraction.
			buffer.append(s_bill.substring(0, 5));
			
			// If the fifth character is the point, drop it so the result does not end in ".".
			if (buffer.toString().charAt(4) == '.')
			{
				buffer =  new StringBuffer();
				buffer.append(s_bill.substring(0, 4));
			}
			str = buffer.toString();
		}
		else
		{
			// 10 or more characters: shift by 8 places, so at least two integer digits remain
			// before the point.
			buffer = new StringBuffer();
			buffer.append(tmp.substring(0, len - 8)).append(".")
					.append(tmp.substring(len - 8, len));
			
			String s_bill = buffer.toString();
			buffer =  new StringBuffer();
			buffer.append(s_bill.substring(0, 5));
			
			if (buffer.toString().charAt(4) == '.')
			{
				buffer =  new StringBuffer();
				buffer.append(s_bill.substring(0, 4));
			}
			str = buffer.toString();
		}
		return str;
	}

	/**
	 * Builds price and volume moving averages with a running window sum: add the new bar and, once
	 * the window is full, subtract the bar that left it. For period 5 with closes 100, 102, 104,
	 * 106 and 108, the sum is 520 and bar 4 stores Drawer.format56(520 * 10 / 5), that is
	 * format56(1040).
	 */
	private void doAvg()
	{
		this.avgPrice = new int[this.data.length][this.avgs.length];
		for (int m = 0; m < this.avgs.length; m++)
		{
			int n = 0;
			for (int i1 = 0; i1 < this.data.length; i1++)
			{
				// Once the window holds avgs[m] bars, remove the oldest so n stays the sum of the
				// last avgs[m] closes.
				if (i1 >= this.avgs[m])
					n -= this.data[(i1 - this.avgs[m])][4];
				n += this.data[i1][4];
				// Only bars with a full window are stored, so Math.min always returns the period
				// here; earlier rows keep 0.
				if (i1 >= -1 + this.avgs[m])
					this.avgPrice[i1][m] = Drawer.format56(n * 10 / Math.min(1 + i1, this.avgs[m]));
			}
		}
		// Same running sum for volume, stored as a plain long average without formatting.
		this.avgVol = new long[this.data.length][this.avgs.length];
		for (int j = 0; j < this.avgs.length; j++)
		{
			long l = 0L;
			for (int k = 0; k < this.data.length; k++)
			{
				if (k >= this.avgs[j])
					l -= this.volData[(k - this.avgs[j])];
				l += this.volData[k];
				if (k >= -1 + this.avgs[j])
					this.avgVol[k][j] = (l / Math.min(1 + k, this.avgs[j]));
			}
		}
	}

	/**
	 * Computes the close's deviation from its 6, 12 and 24 bar means. Each bar walks back through
	 * at most 24 bars, taking a snapshot of the running mean after 6, 12 and 24 steps; bar 0 stays
	 * 0 and is never part of a window.
	 */
	private void doBIAS()
	{
		this.bias = new int[this.data.length][3];
		this.bias[0][0] = 0;
		this.bias[0][1] = 0;
		this.bias[0][2] = 0;
		int avg24 = 0;
		int avg12 = 0;
		int avg6 = 0;
		for (int i = 1; i < this.data.length; i++)
		{
			int close = this.data[i][4];
			int sum = 0;
			// i - i5 > 0 stops before bar 0, so early bars use shorter windows; at bar 3 all three
			// means are the mean of bars 3, 2 and 1.
			for (int i5 = 0; (i5 < 24) && (i - i5 > 0); i5++)
			{
				sum += this.data[(i - i5)][4];
				if (i5 < 6)
					avg6 = sum / (i5 + 1);
				if (i5 < 12)
					avg12 = sum / (i5 + 1);
				if (i5 < 24)
					avg24 = sum / (i5 + 1);
			}
			// Per mille of the mean: a close of 110 against a mean of 100 gives 100.
			this.bias[i][0] = ((close - avg6) * 1000 / avg6);
			this.bias[i][1] = ((close - avg12) * 1000 / avg12);
			this.bias[i][2] = ((close - avg24) * 1000 / avg24);
		}
	}

	/**
	 * Computes bands over a 26-bar window: the middle is the mean close at ten times the price
	 * scale, and the outer bands are that plus or minus two deviations. setData and doExrightData
	 * call it inside try/catch.
	 */
	private void doBOLL()
	{
		this.boll = new int[this.data.length][3];
		// The first 26 rows are zeroed as warm-up; painters skip zero band values.
		for (int i = 0; i < 26; i++)
		{
			this.boll[i][0] = 0;
			this.boll[i][1] = 0;
			this.boll[i][2] = 0;
		}
		// From bar 26 on, each bar uses the 26 closes ending at itself.
		for (int j = 26; j < this.data.length; j++)
		{
			long k = 0L;
			for (int m = j - 25; m <= j; m++)
				k += (long) this.data[m][4];
			// Mean close at ten times the price scale: closes of 100 give 1000.
			int n = (int)(k * 10L / 26);
			
			int positive = 0;
			long sumSquares = 0L;
			// Squared deviations of each close, scaled by 10, from the scaled mean.
			for (int i30 = j - 25; i30 <= j; i30++)
				sumSquares += (long) ((this.data[i30][4] * 10 - n) * (this.data[i30][4] * 10 - n));
			
			positive = (sumSquares > 0L)?1:0;
			
			// Scaling by 100 over 26 before the root gives the deviation at 100 times the price
			// scale: if every close is one unit from the mean, each term is 100, the sum 2600, and
			// 2600 * 100 / 26 = 10000, so sigma is 100 and the upper band is n + 20.
			int sigma = (int)Math.sqrt( Math.abs(sumSquares) * 100L / 26);
			
			if (positive == 0)
				sigma *= -1;
			
			// 2 * sigma / 10 converts σ × 100 back to the ×10 scale of n. A constant series gives all
			// three bands equal to n.
			int upper = 2 * sigma / 10 + n;
			int lower = n - sigma * 2 / 10;
			this.boll[j][0] = n;
			this.boll[j][1] = upper;
			this.boll[j][2] = lower;
		}
	}

	/**
	 * Computes a per-bar ratio from the mean and mean absolute deviation of up to 14 closes ending
	 * at the bar (bar 0 included) and the mean of columns 2, 3 and 4.
	 */
	private void doCCI()
	{
		this.cci = new int[this.data.length];
		int meanDev = 0;
		int mean = 0;
		for (int i = 0; i < this.data.length; i++)
		{
			int k = 0;
			// Window of up to 14 bars; near the start it shrinks to the bars available, so bar 0
			// uses only itself.
			for (int i1 = 0; (i1 < 14) && (i - i1 >= 0); i1++)
			{
				k += this.data[(i - i1)][4];
				mean = k / (i1 + 1);
			}
			int m = 0;
			// Mean absolute deviation of the same closes from that mean.
			for (int n = 0; (n < 14) && (i - n >= 0); n++)
			{
				m += Math.abs(mean - this.data[(i - n)][4]);
				meanDev = m / (n + 1);
			}
			int typical = (this.data[i][2] + this.data[i][3] + this.data[i][4]) / 3;
			this.cci[i] = 0;
			if (meanDev != 0)
				this.cci[i] = (typical - mean) * 2000 / 3 / meanDev;
		}
	}

	/**
	 * Computes the difference of the 10 and 50 bar close averages, and a 10-bar average of that
	 * difference. Bars below 50 store 0 for the difference and bars below 60 store 0 for its
	 * average, so the second average only ever reads bars with real differences.
	 */
	private void doDMA()
	{
		this.dma = new int[this.data.length][2];
		for (int i = 0; i < this.data.length; i++)
		{
			int m;
			if (i >= 50)
			{
				int j = 0;
				for (int k = i - 10 + 1; k <= i; k++)
					j += this.data[k][4];
				m = j / 10;
			}
			else
			{
				m = 0;
			}
			
			int n;
			if (i >= 50)
			{
				int j = 0;
				for (int k = i - 50 + 1; k <= i; k++)
					j += this.data[k][4];
				n = j / 50;
			}
			else
			{
				n = 0;
			}
			
			this.dma[i][0] = (m - n);
			
			if (i >= 60)
			{
				int j1 = 0;
				for (int k1 = i - 10 + 1; k1 <= i; k1++)
					j1 += this.dma[k1][0];
				// Averages column 0 over bars i - 9 to i; with i at least 60 all of them are at
				// least 51.
				this.dma[i][1] = (j1 / 10);
			}
			else
			{
				this.dma[i][1] = 0;
			}
		}
	}

	/**
	 * Rebuilds data and volData from back_data and back_volData for the given adjustment type.
	 * Type 1 adjusts bars before an event using the next event's factors; type 2 adjusts bars on
	 * or after an event using that event's factors; type 0 restores the raw bars. Each type also
	 * flags bars whose time equals an event time.
	 */
	private void doExright(int exRightsType) {
		// Without ex-rights times nothing changes, not even exRightsType.
		if ((this.exRightsTime == null) || (this.exRightsTime.length == 0))
			return;
		this.exRightsType = exRightsType;
		// Minute-style data keeps its bars; only the recorded type changes.
		if (this.isMin)
			return;
		// Element-by-element copy, so the adjustments below never touch back_data.
		int[][] dataTemp = new int[this.back_data.length][8];
		long[] volTemp = new long[this.back_volData.length];
		
		for (int i = 0; i < this.back_data.length; i++) {
			if (i < volTemp.length) {
				volTemp[i] = this.back_volData[i];
			}
			for (int m = 0; m < this.back_data[0].length; m++) {
				dataTemp[i][m] = this.back_data[i][m];
			}
		}
		
		// exRightsFlags[n] becomes 1 where a bar's time equals any ex-rights time; it replaces
		// exRightsId at the end.
		int[] exRightsFlags = new int[dataTemp.length];
		for (int n = 0; n < dataTemp.length; n++) {
			int t = dataTemp[n][0];
			if (exRightsType == 1) {
				this.btn3_name = this.application
						.getString(R.string.exrightprevious);
				// The bar whose time equals nowday is never adjusted in this mode.
				if (t != this.nowday) {
					for (int k = 0; k < this.exRightsTime.length; k++) {
						if (t == this.exRightsTime[k]) {
							exRightsFlags[n] = 1;
							Functions.Log("t=" + t);
						}
						// Bars before the first event take event 0's factors; for k above 0, bars
						// strictly between event k-1 and event k take event k's. A bar exactly on
						// an event time matches neither test.
						if ((k == 0) && (t < this.exRightsTime[k])) {
							// Adjusted price = (price * multi + add * 100) / 10000: a price of
							// 1000 with multi 5000 and add 0 becomes 500, and with multi 10000 and
							// add 0 stays 1000.
							dataTemp[n][1] = (
								(dataTemp[n][1] * this.exRightsMulti[k] + this.exRightsAdd[k] * 100) / 10000);
							dataTemp[n][2] = (
								(dataTemp[n][2] * this.exRightsMulti[k] + this.exRightsAdd[k] * 100) / 10000);
							dataTemp[n][3] = (
								(dataTemp[n][3] * this.exRightsMulti[k] + this.exRightsAdd[k] * 100) / 10000);
							dataTemp[n][4] = (
								(dataTemp[n][4] * this.exRightsMulti[k] + this.exRightsAdd[k] * 100) / 10000);
							// Volume moves the other way, times 10000 / multi: 300 with multi 5000
							// becomes 600.
							volTemp[n] = (volTemp[n] * 10000L /
								this.exRightsMulti[k]);
						} else if ((k > 0)
								&& (t > this.exRightsTime[(k - 1)])
								&& (t < this.exRightsTime[k])) {
							dataTemp[n][1] = (
								(dataTemp[n][1] * this.exRightsMulti[k] + this.exRightsAdd[k] * 100) / 10000);
							dataTemp[n][2] = (
								(dataTemp[n][2] * this.exRightsMulti[k] + this.exRightsAdd[k] * 100) / 10000);
							dataTemp[n][3] = (
								(dataTemp[n][3] * this.exRightsMulti[k] + this.exRightsAdd[k] * 100) / 10000);
							dataTemp[n][4] = (
								(dataTemp[n][4] * this.exRightsMulti[k] + this.exRightsAdd[k] * 100) / 10000);
							volTemp[n] = (volTemp[n] * 10000L /
								this.exRightsMulti[k]);
						}
					}
				}
			} else if (exRightsType == 2) {
				this.btn3_name = this.application
						.getString(R.string.exrightnext);
				// Type 2 looks forward from each event: a bar takes the factors of the latest
				// event at or before it.
				for (int p = 0; p < this.exRightsTime.length; p++) {
					if (t == this.exRightsTime[p]) {
						exRightsFlags[n] = 1;
						Functions.Log("t=" + t);
					}
					// The last event covers every bar from its time on; earlier events cover up to
					// the next event's time. Bars before the first event stay raw.
					if ((p == this.exRightsTime.length - 1)
							&& (t >= this.exRightsTime[p])) {
						dataTemp[n][1] = (
								(dataTemp[n][1] * this.exRightsMulti[p] + this.exRightsAdd[p] * 100) / 10000);
						dataTemp[n][2] = (
								(dataTemp[n][2] * this.exRightsMulti[p] + this.exRightsAdd[p] * 100) / 10000);
						dataTemp[n][3] = (
								(dataTemp[n][3] * this.exRightsMulti[p] + this.exRightsAdd[p] * 100) / 10000);
						dataTemp[n][4] = (
								(dataTemp[n][4] * this.exRightsMulti[p] + this.exRightsAdd[p] * 100) / 10000);
						volTemp[n] = (volTemp[n] * 10000L /
								this.exRightsMulti[p]);
					} else if ((p < this.exRightsTime.length - 1)
							&& (t >= this.exRightsTime[p])
							&& (t < this.exRightsTime[(p + 1)])) {
						dataTemp[n][1] = (
								(dataTemp[n][1] * this.exRightsMulti[p] + this.exRightsAdd[p] * 100) / 10000);
						dataTemp[n][2] = (
								(dataTemp[n][2] * this.exRightsMulti[p] + this.exRightsAdd[p] * 100) / 10000);
						dataTemp[n][3] = (
								(dataTemp[n][3] * this.exRightsMulti[p] + this.exRightsAdd[p] * 100) / 10000);
						dataTemp[n][4] = (
								(dataTemp[n][4] * this.exRightsMulti[p] + this.exRightsAdd[p] * 100) / 10000);
						volTemp[n] = (volTemp[n] * 10000L /
								this.exRightsMulti[p]);
					}
				}
			} else {
				// Type 0 only records the flags; the bars stay raw.
				for (int i1 = 0; i1 < this.exRightsTime.length; i1++) {
					if (t == this.exRightsTime[i1]) {
						exRightsFlags[n] = 1;
					}
				}
				this.btn3_name = this.application
						.getString(R.string.noexright);
			}
		}
		
		// Type 0 copies back_data row references with System.arraycopy, so data and back_data
		// share row arrays, and in-place edits such as paintScale's reach back_data too.
		if (exRightsType == 0) {
			this.data = new int[this.back_data.length][];
			System.arraycopy(this.back_data, 0, this.data, 0,
					this.back_data.length);
			this.volData = new long[this.back_volData.length];
			System.arraycopy(this.back_volData, 0, this.volData, 0,
					this.back_volData.length);
		} else {
			this.data = dataTemp;
			this.volData = volTemp;
		}

		this.exRightsId = exRightsFlags;
	}

	/**
	 * Computes K, D and J from the last 9 bars, scaled so 10000 is the top; bar 0 starts at 5000
	 * each. Starting from 5000, 5000 with a close at the window high: rsv 10000, K = 3333 + 3333 =
	 * 6666, D = 3333 + 2222 = 5555, J = 3 * 6666 - 2 * 5555 = 8888.
	 */
	private void doKDJ()
	{
		this.kdj = new int[this.data.length][3];
		this.kdj[0][0] = 5000;
		this.kdj[0][1] = 5000;
		this.kdj[0][2] = 5000;
		int i = 1;
		int high = 0;
		int low = 0;
		while (i < this.data.length)
		{
			// The first step seeds low and high from bar i; the i - i1 >= 0 test skips steps
			// before bar 0, so early bars use fewer than 9 bars.
			for (int i1 = 0; i1 < 9; i1++)
			{
				if (i1 == 0)
				{
					low = this.data[(i - i1)][3];
					high = this.data[(i - i1)][2];
				}
				if (i - i1 >= 0)
				{
					if (low > this.data[(i - i1)][3])
						low = this.data[(i - i1)][3];
					if (high < this.data[(i - i1)][2])
						high = this.data[(i - i1)][2];
				}
			}
			int close = this.data[i][4];
			int closeMinusLow = close - low;
			int range = high - low;
			// A flat window would divide by zero; 1 makes rsv 0 there.
			if (range == 0)
				range = 1;
			int rsv = closeMinusLow * 10000/range;//记录此时的rsv
			// K keeps two thirds of the previous K plus a third of rsv, and D two thirds of the
			// previous D plus a third of the new K.
			int k2 = this.kdj[(i - 1)][0] * 2/ 3;
			int k1 = rsv / 3 + k2;//记录此时的k
			int d = this.kdj[(i - 1)][1] * 2 / 3;
			int d1 = d + k1 /3;//记录此时的d
			int j1 = 3 * k1 - 2 * d1;//记录此时的j
			this.kdj[i][0] = k1;
			this.kdj[i][1] = d1;
			this.kdj[i][2] = j1;
			i++;
		}
	}

	/**
	 * Computes the two close averages, their difference, a smoothed difference and a histogram,
	 * all at ten times the close scale. The weights 2/13, 2/27 and 2/10 are those of 12, 26 and 9
	 * period exponential averages, matching the MACD(12,26,9) label in paintMacdLine.
	 */
	private void doMACD()
	{
		this.macd = new int[this.data.length][5];
		// Both averages start at the first close, so diff, dea and histogram start at 0.
		this.macd[0][0] = (this.data[0][4] * 10);
		this.macd[0][1] = (this.data[0][4] * 10);
		this.macd[0][2] = (this.macd[0][0] - this.macd[0][1]);
		this.macd[0][3] = (this.macd[0][2] * 10);
		this.macd[0][4] = (this.macd[0][2] - this.macd[0][3]);
		
		int i = 1;
		while (i < this.data.length)
		{
			// fast keeps 11/13 of the previous value and adds 2/13 of the scaled close; slow keeps
			// 25/27 and adds 2/27.
			int fast = (this.macd[(i - 1)][0] * 11 + this.data[i][4] * 10 * 2) / 13;
			int slow = (this.macd[(i - 1)][1] * 25 + this.data[i][4] * 10 * 2) / 27;
			int diff = fast - slow;
			// dea keeps 8/10 of the previous dea and adds 2/10 of diff.
			int dime = (this.macd[(i - 1)][3] * 8 + diff * 2) / 10;
			this.macd[i][0] = (fast);
			this.macd[i][1] = (slow);
			this.macd[i][2] = (diff);
			this.macd[i][3] = (dime);
			// The histogram is twice diff minus dea.
			this.macd[i][4] = (2 * (diff - dime));
			i++;
		}
	}

	/**
	 * Computes three RSI values from up to 6, 12 and 24 close-to-close changes ending at each bar,
	 * as gains * 1000 / (gains + losses). Changes +2, +1, -1, +3, -2 and +1 give gains 7 and
	 * losses 3, so 700.
	 */
	private void doRSI()
	{
		this.rsi = new int[this.data.length][3];
		this.rsi[0][0] = 0;
		this.rsi[0][1] = 0;
		this.rsi[0][2] = 0;
		
		int i = 1;
		int r1 = 0;
		int r2 = 0;
		int r3 = 0;
		int l1 = 0;
		int l2 = 0;
		int l3 = 0;
		
		while (i < this.data.length)
		{
			int lossSum = 0;
			int gainSum = 0;
			// Walks back one change at a time; i - i1 > 0 keeps a previous bar available, so early
			// bars use fewer changes.
			for (int i1 = 0; (i1 < 24) && (i - i1 > 0); i1++)
			{
				int upDown = this.data[(i - i1)][4] - this.data[(i - i1 - 1)][4];
				if (upDown > 0)
					gainSum += upDown;
				else
					lossSum += upDown;
				
				// Snapshots after the first 6, 12 and 24 changes give the three windows from one
				// pass.
				if (i1 < 6)
				{
					l1 = Math.abs(lossSum);
					r1 = gainSum;
				}
				if (i1 < 12)
				{
					l2 = Math.abs(lossSum);
					r2 = gainSum;
				}
				if (i1 < 24)
				{
					l3 = Math.abs(lossSum);
					r3 = gainSum;
				}
			}
			
			// A window with no change stores 0.
			if( (r1+l1)!=0)
			{
				this.rsi[i][0] =r1 * 1000/(r1 + l1);
			}
			else
			{
				this.rsi[i][0] =0;
			}
			if((r2+l2)!=0)
			{
				this.rsi[i][1] =r2 * 1000/(r2 + l2);
			}
			else
			{
				this.rsi[i][1] =0;
			}
			
			if((r3+l3)!=0)
			{
				this.rsi[i][2] =r3 * 1000/(r3 + l3);
			}
			else
			{
				this.rsi[i][2] =0;
			}
			
			i++;
		}
	}

	/**
	 * Computes, for 14 and 28 bar windows, how far the close sits below the window high as a share
	 * of the high-low range, scaled to 10000. High 110, low 100 and close 104 give 6 * 10000 / 10
	 * = 6000. Bars before a full window store 0; callers wrap the call in try/catch.
	 */
	private void doWR()
	{
		this.wr = new int[this.data.length][2];
		for (int i = 0; i < this.data.length; i++)
		{
			if (i >= 14)
			{
				int lowest = 100000;
				int highest = 0;
				for (int i1 = i - 14 + 1; i1 <= i; i1++)
				{
					if (highest < this.data[i1][2])
						highest = this.data[i1][2];
					if (lowest > this.data[i1][3])
						lowest = this.data[i1][3];
				}
				this.wr[i][0] = ((highest - this.data[i][4]) * 10000/(highest - lowest));
			}
			else
			{
				this.wr[i][0] = 0;
			}
			if (i >= 28)
			{
				int lowest = 100000;
				int highest = 0;
				for (int i1 = i - 28 + 1; i1 <= i; i1++)
				{
					if (highest < this.data[i1][2])
						highest = this.data[i1][2];
					if (lowest > this.data[i1][3])
						lowest = this.data[i1][3];
				}
				this.wr[i][1] = ((highest - this.data[i][4]) * 10000/(highest - lowest));
			}
			else
			{
				this.wr[i][1] = 0;
			}
		}
	}

	/**
	 * Colour of one price column from Drawer.getColor: compared with the previous bar's close, or
	 * for bar 0 with its own column 1.
	 */
	private int getColor(int row, int column) {
		if (row == 0) {
			return Drawer.getColor(this.data[row][column],
					this.data[row][1]);
		}
		return Drawer.getColor(this.data[row][column],
				this.data[(row - 1)][4]);
	}

	/**
	 * Maps a value in 0..range to a candle-panel row: range reaches the top, 0 the bottom at y1 +
	 * h1 - 1, and results above y1 + 1 are pulled down to it. With h1 201, value 50 and range 100:
	 * y1 + 200 - 100 = y1 + 100. paintScale keeps range at 4 or more.
	 */
	private int getY1(int value, int range) {
		int i = this.y1 + this.h1 - 1 - (this.h1 - 1) * value / range;
		if (i < 1 + this.y1) {
			i = 1 + this.y1;
		}
		return i;
	}

	/**
	 * Same mapping for the lower panel without clamping; paintScale keeps max2 at least 2, so
	 * range is never 0 here.
	 */
	private int getY2(long value, long range) {
		return this.y2 + this.h2 - 1 - (int) ((this.h2 - 1) * value / range);
	}

	/**
	 * Fits the bar count to the width and scrolls to the end: w0 600 and klineWidth 6 give size
	 * 100 and klineCenter 2, and count 150 gives offset 50.
	 */
	private void init(int count) {
		this.size = (this.w0 / this.klineWidth);
		this.klineCenter = (this.klineWidth / 2 - 1);
		if (this.data != null)
			this.offset = Math.max(0, count - this.size);
	}

	/**
	 * Draws the last close after the name, coloured by whether it rose or fell against the
	 * previous close.
	 */
	private void paintAvgIndex(Canvas canvas) {
		int i = BaseFuction
				.stringWidth(this.stockName + this.name)
				+ 2 + 6;
		int j = this.data[(-1 + this.data.length)][4];
		int k = -12303292;
		if (this.data.length > 1) {
			int m = this.data[(-2 + this.data.length)][4];
			if (j != m)
				if (j > m) {
					k = Color.parseColor("#ffFF6c6c");
				} else {
					k = Color.parseColor("#ff1ab239");
				}

		}
		BaseFuction.mPaint.setColor(k);
		Drawer.drawNumber(canvas, Drawer.formatPrice(j, this.decLen),
				i + this.x, this.y + this.y1 - 3, 36);
	}

	/**
	 * Writes three lines of text for the selected bar, or for the last bar when nothing is
	 * selected, from tag and bs. The first line depends on tag[total][0] and the flag before it,
	 * the second on tag[total][1], and the third shows bs[total][4].
	 */
	private void paintBS(Canvas canvas) {
		int total;

		// A negative index, -1 or -100, means the text follows the last bar.
		if (index < 0) {
			total = data.length - 1;
		}
		else {
			total = index + offset;
		}
		canvas.save();
		BaseFuction.setClip(this.x, this.y + this.y2, this.width, this.h2,
				canvas);
		BaseFuction.mPaint.setColor(0xff000000);
		BaseFuction.fillRect(this.x, this.y + this.y2, this.width, this.h2,
				canvas);
		int x = this.x + 2;
		int y = this.y + this.y2 + 2;
		// The try leaves the panel partly written, without failing, when tag or bs is shorter than
		// data or missing.
		try {
			Drawer.paintWords4(canvas, "BS点: ", x, y, 20);
			x += BaseFuction.stringWidth3("BS点: ");
			if (this.tag[total][0] == 1) {
				// The first bar has no previous flag, so -1 stands in, which matches neither 0 nor
				// 1.
				if ((total > 0 ? this.tag[(total - 1)][0] : -1) == 0) {
					Drawer.paintWords4(canvas, "B点", x, y, 20);
					x += BaseFuction.stringWidth3("B点");
				} else {
					Drawer.paintWords4(canvas, "持股", x, y, 20);
					x += BaseFuction.stringWidth3("持股");
				}
				Drawer.paintWords4(canvas, ",明日收盘价<", x, y, 20);
				x += BaseFuction
						.stringWidth3(",明日收盘价<");
				BaseFuction.mPaint2
						.setColor(Color.parseColor("#f7c71a"));
				Drawer.paintWords4(canvas,
						Drawer.formatLeve2Price(this.bs[total][0], this.decLen), x, y,
						20);
				// Advances by the width of a fixed sample price instead of the drawn value, so the
				// following text lines up whatever the value's length.
				x += BaseFuction.stringWidth3("100.00");
				Drawer.paintWords4(canvas, "出现S点", x, y, 20);
			} else {
				if ((total > 0 ? this.tag[(total - 1)][0] : -1) == 1) {
					Drawer.paintWords4(canvas, "S点", x, y, 20);
					x += BaseFuction.stringWidth3("S点");
				} else {
					Drawer.paintWords4(canvas, "持币", x, y, 20);
					x += BaseFuction.stringWidth3("持币");
				}
				Drawer.paintWords4(canvas, ",若明日收盘价>", x, y, 20);
				x += BaseFuction
						.stringWidth3(",若明日收盘价>");
				BaseFuction.mPaint2
						.setColor(Color.parseColor("#f7c71a"));
				Drawer.paintWords4(canvas,
						Drawer.formatLeve2Price(this.bs[total][1], this.decLen), x, y,
						20);
				x += BaseFuction.stringWidth3("100.00");
				Drawer.paintWords4(canvas, "出现B点", x, y, 20);
			}
			x = this.x + 2;
			y += (5 + Drawer.NUMBER_HEIGHT);
			Drawer.paintWords4(canvas, "短线: ", x, y, 20);
			x += BaseFuction.stringWidth3("短线: ");
			if (this.tag[total][1] == 1) {
				Drawer.paintWords4(canvas, "向上", x, y, 20);
				x += BaseFuction.stringWidth3("向上");
				Drawer.paintWords4(canvas, ",明日收盘价<", x, y, 20);
				x += BaseFuction
						.stringWidth3(",明日收盘价<");
				BaseFuction.mPaint2
						.setColor(Color.parseColor("#f7c71a"));
				Drawer.paintWords4(canvas,
						Drawer.formatLeve2Price(this.bs[total][2], this.decLen), x, y,
						20);
				x += BaseFuction.stringWidth3("100.00");
				Drawer.paintWords4(canvas, "出现卖出机会", x, y, 20);
			} else {
				Drawer.paintWords4(canvas, "向下", x, y, 20);
				x += BaseFuction.stringWidth3("向下");
				Drawer.paintWords4(canvas, ",若明日收盘价>", x, y, 20);
				x += BaseFuction
						.stringWidth3(",若明日收盘价>");
				BaseFuction.mPaint2
						.setColor(Color.parseColor("#f7c71a"));
				Drawer.paintWords4(canvas,
						Drawer.formatLeve2Price(this.bs[total][3], this.decLen), x, y,
						20);
				x += BaseFuction.stringWidth3("100.00");
				Drawer.paintWords4(canvas, "出现买入机会", x, y, 20);
			}
			x = this.x + 2;
			y += (5 + Drawer.NUMBER_HEIGHT);
			Drawer.paintWords4(
					canvas,
					"能量级别: "
							+ Drawer.formatLeve2Price(this.bs[total][4], 2)
							+ "级", x,
					y, 20);
		} catch (Exception e) {
		}
		canvas.restore();
	}

	/**
	 * Plots the three BIAS lines in the lower panel on a shared scale with zero inside the range,
	 * then the scale labels and, when a bar is selected, a readout.
	 */
	private void paintBiasLine(Canvas canvas) {
		canvas.save();
		BaseFuction.setClip(this.x + this.x0, this.y + this.y2, this.w0, this.h2,
				canvas);
		// Both bounds start at 0, so the range always includes zero even if the visible values
		// share a sign.
		this.maxBias = 0;
		this.minBias = 0;
		int i = this.offset;
		while (i < -1 + this.bias.length) {
			this.maxBias = Math.max(
					Math.max(Math.max(this.bias[i][0], this.bias[i][1]),
							this.bias[i][2]), this.maxBias);
			this.minBias = Math.min(
					Math.min(Math.min(this.bias[i][0], this.bias[i][1]),
							this.bias[i][2]), this.minBias);
			i++;
		}
		// Total span; zero lines get no plot.
		int j = Math.abs(this.maxBias)
				+ Math.abs(this.minBias);
		if (j == 0) {
			canvas.restore();
			return;
		}
		int k = 0;
		// Zero line from the panel top: with max 300 and min -100, j is 400 and k is three
		// quarters of h2, so 300 lands at the top and -100 at the bottom.
		if (this.minBias < 0)
			k = this.h2 - this.h2 * Math.abs(this.minBias) / j;
		// Runs to the last bar rather than the last visible one; the clip hides the rest.
		for (int m = this.offset; m < -1 + this.bias.length; m++) {
			int barX = this.x + this.x0
					+ (m - this.offset) * this.klineWidth + this.klineCenter;
			int nextBarX = this.x
					+ this.x0
					+ (1 + (m - this.offset))
					* this.klineWidth + this.klineCenter;
			BaseFuction.drawLine(barX, this.y + this.y2 + k - this.h2
					* this.bias[m][0] / j, nextBarX, this.y + this.y2 + k - this.h2
					* this.bias[(m + 1)][0] / j,
					-12303292, canvas);

			BaseFuction
					.drawLine(
							barX,
							this.y + this.y2 + k - this.h2
									* this.bias[m][1] / j,
							nextBarX,
							this.y + this.y2 + k - this.h2
									* this.bias[(m + 1)][1] / j,
							Color.parseColor("#f7c71a"), canvas);
			BaseFuction
					.drawLine(
							barX,
							this.y + this.y2 + k - this.h2
									* this.bias[m][2] / j,
							nextBarX,
							this.y + this.y2 + k - this.h2
									* this.bias[(m + 1)][2] / j, Color.parseColor("#ffff76f5"),
							canvas);
		}
		canvas.restore();
		canvas.save();
		// Label column left of the chart, repainted before drawing the top, bottom and middle
		// values.
		BaseFuction.setClip(this.x, this.y + this.y2, this.width - this.w0 - 2,
				this.h2, canvas);
		BaseFuction.fillRect(this.x + 1, this.y + this.y2, this.width
				- this.w0 - 1, this.h2, -1, canvas);
		BaseFuction.mPaint.setColor(0xFFFFFF52);
		Drawer.drawNumber(canvas,
				Drawer.formatPrice(this.maxBias, 1), this.x + this.x0
						- 3, this.y + this.y2 + 2, 24);
		Drawer.drawNumber(canvas,
				Drawer.formatPrice(this.minBias, 1), this.x + this.x0
						- 3, this.y + this.y2 + this.h2 - 2, 40);
		Drawer.drawNumber(canvas,
				Drawer.formatPrice((this.maxBias + this.minBias) / 2, 1), this.x
						+ this.x0 - 3, this.y + this.y2 + this.h2 / 2 - 2, 24);
		canvas.restore();
		// -1 and -100 mean no selection, so only the lines and labels are drawn.
		if ((this.index == -1) || (this.index == -100))
			return;
		int pos = this.index + this.offset;
		if (pos > this.bias.length)
			return;
		int p = this.y + this.y2 + this.h2 + 5;
		int q = this.x + this.type_w;
		BaseFuction.fillRect(q, p, this.width, Globe.gameFontHeight, -1,
				canvas);
		BaseFuction.mPaint.setColor(-3355583);
		Drawer.paintWords(canvas, "BIAS1: ", q, p, 20);
		// The extra colon in the measured string adds a small gap before the number.
		q += BaseFuction.stringWidth2("BIAS1:: ");
		Drawer.drawNumber(canvas,
				Drawer.formatPrice(this.bias[pos][0], 1), q, p, 20);
		q += Drawer.NUMBER_WIDTH * 3;
		Drawer.paintWords(canvas, "BIAS2: ", q, p, 20);
		q += BaseFuction.stringWidth2("BIAS2:: ");
		Drawer.drawNumber(canvas,
				Drawer.formatPrice(this.bias[pos][1], 1), q, p, 20);
		q += Drawer.NUMBER_WIDTH * 3;
		Drawer.paintWords(canvas, "BIAS3: ", q, p, 20);
		q += BaseFuction.stringWidth2("BIAS3:: ");
		Drawer.drawNumber(canvas,
				Drawer.formatPrice(this.bias[pos][2], 1), q, p, 20);
	}

	/**
	 * Draws the three bands over the candles using getY1 at ten times scale, then, when a bar is
	 * selected, writes the three band values below the lower panel.
	 */
	private void paintBoll(Canvas canvas) {
		canvas.save();
		int[] colors = { -12303292, Color.parseColor("#f7c71a"), Color.parseColor("#ffff76f5") };
		BaseFuction.setClip(this.x + this.x0, this.y + this.y1, this.w0, this.h1,
				canvas);
		for (int i = 0; i < colors.length; i++) {
			// The first 26 bars have no bands, so shorter series draw no lines.
			if (this.data.length >= 26) {
				BaseFuction.mPaint4.setColor(colors[i]);
				int j = this.offset;
				// Starts at the first bar with a band value or at the first visible bar, whichever
				// is later.
				j = Math.max(j, 26);
				if ((j > -1 + this.boll.length) || (j < 0))
					continue;
				int prevX = this.x + this.x0
						+ (j - this.offset) * this.klineWidth + this.klineCenter;
				int prevY = this.y
						+ getY1(this.boll[j][i] - this.min1 * 10, this.max1
								* 10 - this.min1 * 10);
				while (j < this.boll.length)
				{
					int curX = this.x + this.x0
							+ (j - this.offset) * this.klineWidth + this.klineCenter;
					int curY = this.y
							+ getY1(this.boll[j][i] - this.min1 * 10, this.max1
									* 10 - this.min1 * 10);
					// Zero values from the warm-up are not joined, avoiding a segment down to
					// zero.
					if (this.boll[j][i] > 0)
						BaseFuction.drawLine(prevX, prevY, curX, curY, canvas);
					j++;
					prevX = curX;
					prevY = curY;
				}
			}
		}
		canvas.restore();
		if ((this.index == -1) || (this.index == -100))
			return;
		String[] titles = { "MID: ", "UPP: ", "LOW: " };

		int i5 = this.x;
		int p = i5 + this.type_w;

		int q = this.y + this.y2 + this.h2 + 5;

		BaseFuction.mPaint.setColor(-1);
		BaseFuction.fillRect(p, q, this.width, this.height
				- (this.y2 + this.h2), canvas);
		BaseFuction.mPaint2.setColor(-12303292);
		StringBuffer buffer1 = new StringBuffer();
		 
		buffer1.append(titles[0]).append(Drawer.formatPrice(this.boll[(this.index + this.offset)][0], 3));
		p_hugetxt.setTypeface(Typeface.DEFAULT);
		p_hugetxt.setFakeBoldText(false); 
		p_hugetxt.setTextSize(Drawer.NUMBER_WIDTH);
		int i1 = BaseFuction.stringWidthWithSize(buffer1.toString(), Drawer.NUMBER_WIDTH);
		// If the first readout is at least a third of w0 minus 15 wide, a smaller font is used for
		// all three.
		int i2 = this.w0 / 3 - 15;
		if (i1 >= i2)
			p_hugetxt.setTextSize(Globe.subMenuFontWidth);
		int j = 0;
		StringBuffer buffer2;	
		while (j < 3)
		{
			buffer2 = new StringBuffer();
			p_hugetxt.setColor(colors[j]);
			buffer2.append(titles[j]);
			buffer2.append(Drawer.formatPrice(boll[(index + offset)][j], 3));

			BaseFuction.drawStringWithP(buffer2.toString(), p, q + ((Globe.gameFontHeight - 2 - Drawer.NUMBER_HEIGHT) >> 1),Paint.Align.LEFT, canvas, p_hugetxt);
			p += BaseFuction.stringWidthWithSize(buffer2.toString(), (int) p_hugetxt.getTextSize()) + 10;
			j++;
		}
	}

	/**
	 * Plots CCI in the lower panel on a range that includes zero, using the same zero-line
	 * placement as paintBiasLine, then the labels and the selected value.
	 */
	private void paintCciLine(Canvas canvas) {
		canvas.save();
		BaseFuction.setClip(this.x + this.x0, this.y + this.y2, this.w0, this.h2,
				canvas);
		this.maxCci = 0;
		this.minCci = 0;
		for (int i = this.offset; i < -1 + this.cci.length; i++) {
			this.maxCci = Math.max(this.cci[i], this.maxCci);
			this.minCci = Math.min(this.cci[i], this.minCci);
		}
		int j = Math.abs(this.maxCci) + Math.abs(this.minCci);
		if (j == 0) {
			canvas.restore();
			return;
		}
		int k = 0;
		if (this.minCci < 0)
			k = this.h2 - this.h2 * Math.abs(this.minCci) / j;
		for (int m = this.offset; m < -1 + this.cci.length; m++) {
			int barX = this.x + this.x0
					+ (m - this.offset) * this.klineWidth + this.klineCenter;
			int nextBarX = this.x
					+ this.x0
					+ (1 + (m - this.offset))
					* this.klineWidth + this.klineCenter;
			BaseFuction.drawLine(barX,
					this.y + this.y2 + k - this.h2
							* this.cci[m]
							/ j, nextBarX,
							this.y + this.y2 + k - this.h2
									* this.cci[(m + 1)]
									/ j,
									-12303292, canvas);
		}
		canvas.restore();
		canvas.save();
		BaseFuction.setClip(this.x, this.y + this.y2, this.width - this.w0 - 2,
				this.h2, canvas);
		BaseFuction.fillRect(this.x + 1, this.y + this.y2, this.width
				- this.w0 - 1, this.h2, -1, canvas);
		BaseFuction.mPaint.setColor(0xFFFFFF52);
		Drawer.drawNumber(canvas,
				Drawer.formatPrice(this.maxCci, 1), this.x + this.x0
						- 3, this.y + this.y2 + 2, 24);
		Drawer.drawNumber(canvas,
				Drawer.formatPrice(this.minCci, 1), this.x + this.x0
						- 3, this.y + this.y2 + this.h2 - 2, 40);
		Drawer.drawNumber(canvas,
				Drawer.formatPrice((this.maxCci + this.minCci) / 2, 1), this.x
						+ this.x0 - 3, this.y + this.y2 + this.h2 / 2 - 2, 24);
		canvas.restore();
		if ((this.index == -1) || (this.index == -100))
			return;
		int pos = this.index + this.offset;
		if (pos > this.cci.length)
			return;
		int y = this.y + this.y2 + this.h2 + 5;
		int x = this.x + this.type_w;
		BaseFuction.fillRect(x, y, this.width, Globe.gameFontHeight, -1,
				canvas);
		BaseFuction.mPaint.setColor(-3355583);
		Drawer.paintWords(canvas, "CCI: ", x, y, 20);
		x += BaseFuction.stringWidth2("CCI:: ");
		Drawer.drawNumber(canvas,
				Drawer.formatPrice(this.cci[pos], 1), x, y, 20);
	}

	/**
	 * Draws DDX row 0 as bars rising or falling from a zero line, then the value for the selected
	 * or last bar. Positive bars rise from the line and negative ones hang below it.
	 */
	private void paintDDXLine(Canvas canvas) {
		if (this.ddx == null)
			return;
		this.ddxMin = 0;
		this.ddxMax = 0;
		for (int i1 = this.offset; i1 < this.ddx[0].length; i1++)
		{
			this.ddxMax = Math.max(this.ddx[0][i1], this.ddxMax);
			this.ddxMin = Math.min(this.ddx[0][i1], this.ddxMin);
		}
		int i = this.x + this.x0;
		int j = 2 + (this.y + this.y2);
		int k = this.w0;
		int m = -2 + this.h2;
		// The span keeps ddxMin as a positive size; an all-zero window gets 1 to avoid dividing by
		// zero.
		int n = this.ddxMax + Math.abs(this.ddxMin);
		if (n == 0)
			n = 1;
		// Pixels above the zero line: max 300, min -100 and m 98 give 300 * 98 / 400 = 73; at
		// least 12 pixels are kept above the line.
		int zeroY = this.ddxMax * m/n;
		if (zeroY < 12)
			zeroY = 12;
		int belowHeight = m - zeroY;
		canvas.save();
		BaseFuction.setClip(this.x, this.y + this.y2, this.width
				- this.w0 - 2, this.h2, canvas);
		BaseFuction.mPaint.setColor(-12303292);
		BaseFuction.fillRect(this.x + 1, this.y + this.y2, this.width
				- this.w0 - 1, this.h2, canvas);
		BaseFuction.mPaint2.setColor(Color.parseColor("#ffFF6c6c"));
		Drawer.drawNumber(canvas, "0.00", this.x
				+ this.x0 - 3, j + zeroY, 24);
		canvas.restore();
		canvas.save();
		BaseFuction.setClip(this.x + this.x0, this.y + this.y2, this.w0,
				this.h2, canvas);
		BaseFuction.mPaint.setColor(-1);
		BaseFuction.fillRect(this.x + this.x0, this.y + this.y2, this.w0,
				this.h2, canvas);
		
		if ((this.ddx == null) || (this.ddx.length == 0))
		{
			canvas.restore();
			return;
		}
		for (int i1 = this.offset; i1 < this.ddx[0].length; i1++)
		{
			int barX = (i1 - this.offset) * this.klineWidth;
			int barHeight;
			// Bars on both sides use the positive side's scale: with zeroY 73 and max 300, a value
			// of -100 hangs 24 pixels.
			if (this.ddxMax != 0)
				barHeight = Math.abs(this.ddx[0][i1]) * zeroY/this.ddxMax;
			else
				barHeight = 0;
			// Bars of zero height get 1 pixel, so every bar stays visible.
			if (barHeight <= 0)
				barHeight = 1;
			if (this.ddx[0][i1] >= 0)
			{
				BaseFuction.mPaint.setColor(Color.parseColor("#ffFF6c6c"));
				BaseFuction.drawRect(i + barX, j + zeroY - barHeight, this.klineWidth - 2, barHeight, canvas);
				BaseFuction.fillRect(i + barX, j + zeroY - barHeight, this.klineWidth - 2, barHeight, canvas);
			}
			else {
				BaseFuction.mPaint.setColor(-11337729);
				BaseFuction.drawRect(i + barX, j + zeroY, this.klineWidth - 2, barHeight, canvas);
				BaseFuction.fillRect(i + barX, j + zeroY, this.klineWidth - 2, barHeight, canvas);
			}
		} 
		// With no selection the readout follows the last bar.
		int selected;
		if (this.index < 0)
			selected = this.data.length - 1;
		else
		{
			selected = this.index + this.offset;
		}
		canvas.restore();
		if (selected >= this.ddx[0].length)
			return;
		int textY = this.y + this.y2 + this.h2 + 5;
		int space = this.x + this.x0 + this.w0 / 2 - 10;
		Drawer.paintWords(canvas, "DDX:", space, textY, 24);
		space += (3 * Drawer.NUMBER_WIDTH + 7);
		// The try hides a missing value when the selected index lies outside ddx.
		try {
			Drawer.drawNumber(canvas,
					Drawer.formatLeve2Price(this.ddx[0][selected], 3), space, textY, 24);
		} catch (Exception e) {
		}
	}

	/**
	 * Mirrors paintDDXLine for DDY row 0: same zero-line placement, same bar scale and readout.
	 */
	private void paintDDYLine(Canvas canvas) {
		if (this.ddy == null)
			return;
		this.ddyMin = 0;
		this.ddyMax = 0;
		for (int i1 = this.offset; i1 < this.ddy[0].length; i1++)
		{
			this.ddyMax = Math.max(this.ddy[0][i1], this.ddyMax);
			this.ddyMin = Math.min(this.ddy[0][i1], this.ddyMin);
		}
		int i = this.x + this.x0;
		int j = 2 + (this.y + this.y2);
		int k = this.w0;
		int m = -2 + this.h2;
		int n = this.ddyMax + Math.abs(this.ddyMin);
		if (n == 0)
			n = 1;
		int zeroY = this.ddyMax * m/n;
		if (zeroY < 12)
		{
			zeroY = 12;
		}
		int belowHeight = m - zeroY;
		canvas.save();
		BaseFuction.setClip(this.x, this.y + this.y2, this.width
				- this.w0 - 2, this.h2, canvas);
		BaseFuction.mPaint.setColor(-12303292);
		BaseFuction.fillRect(this.x + 1, this.y + this.y2, this.width
				- this.w0 - 1, this.h2, canvas);
		BaseFuction.mPaint2.setColor(Color.parseColor("#ffFF6c6c"));
		Drawer.drawNumber(canvas, "0.00", this.x
				+ this.x0 - 3, j + zeroY, 24);
		canvas.restore();
		canvas.save();
		BaseFuction.setClip(this.x + this.x0, this.y + this.y2, this.w0,
				this.h2, canvas);
		BaseFuction.mPaint.setColor(-1);
		BaseFuction.fillRect(this.x + this.x0, this.y + this.y2, this.w0,
				this.h2, canvas);
		
		if ((this.ddy == null) || (this.ddy.length == 0))
		{
			canvas.restore();
			return;
		}
		for (int i1 = this.offset; i1 < this.ddy[0].length; i1++)
		{
			int barX = (i1 - this.offset) * this.klineWidth;
			int barHeight;
			if (this.ddyMax != 0)
				barHeight = Math.abs(this.ddy[0][i1]) * zeroY/this.ddyMax;
			else
				barHeight = 0;
			if (barHeight <= 0)
				barHeight = 1;
			if (this.ddy[0][i1] >= 0)
			{
				BaseFuction.mPaint.setColor(Color.parseColor("#ffFF6c6c"));
				BaseFuction.drawRect(i + barX, j + zeroY - barHeight, this.klineWidth - 2, barHeight, canvas);
				BaseFuction.fillRect(i + barX, j + zeroY - barHeight, this.klineWidth - 2, barHeight, canvas);
			}
			else {
				BaseFuction.mPaint.setColor(-11337729);
				BaseFuction.drawRect(i + barX, j + zeroY, this.klineWidth - 2, barHeight, canvas);
				BaseFuction.fillRect(i + barX, j + zeroY, this.klineWidth - 2, barHeight, canvas);
			}
		} 
		canvas.restore();
		
		int selected;
		if (this.index < 0)
			selected = this.data.length - 1;
		else
		{
			selected = this.index + this.offset;
		}
		int textY = this.y + this.y2 + this.h2 + 5;
		int space = this.x + this.x0 + this.w0 / 2 - 10;
		Drawer.paintWords(canvas, "DDY:", space, textY, 24);
		space += (3 * Drawer.NUMBER_WIDTH + 7);
		try {
			Drawer.drawNumber(canvas,
					Drawer.formatLeve2Price(this.ddy[0][selected], 3), space, textY, 24);
		} catch (Exception e) {
		}
	}

	/**
	 * Draws DDZ as a ribbon along a zero line: row 0 sets each point's height and row 1 its
	 * thickness. Each bar adds a polygon from the midpoint with its left neighbour to the midpoint
	 * with its right neighbour, filled by the sign of its value.
	 */
	private void paintDDZLine(Canvas canvas) {
		if ((this.ddz == null) || (this.ddz.length == 0))
			return;
		this.ddzMin = 0;
		this.ddzMax = 0;
		int sizeMax = 0;
		int sizeMin = 0;
		for (int i = this.offset; i < this.ddz[0].length; i++) {
			this.ddzMax = Math.max(this.ddz[0][i], this.ddzMax);
			this.ddzMin = Math.min(this.ddz[0][i], this.ddzMin);
			sizeMax = Math.max(this.ddz[1][i], sizeMax);
			sizeMin = Math.min(this.ddz[1][i], sizeMin);
		}
		
		// A negative maximum is raised to 0 so positive heights start at the zero line.
		this.ddzMax = ((this.ddzMax < 0) ? 0 : this.ddzMax);

		canvas.save();
		int start_x0 = this.x + this.x0;
		int start_y = 2 + (this.y + this.y2);
		int w0 = this.w0;
		int areaHeight = -2 + this.h2;

		// An all-zero window gets ddzMax 1 so the scale below never divides by zero.
		if ((this.ddzMax == 0) && (this.ddzMin == 0))
			this.ddzMax = 1;

		// Splits the panel by the share of the positive range: max 30 and min -10 over 100 pixels
		// give 75 above the line and 25 below.
		int upHeight = this.ddzMax * areaHeight / (this.ddzMax + Math.abs(this.ddzMin));
		int downHeight = areaHeight - upHeight;
		int zeroY = start_y + upHeight;
		if (zeroY > this.y2 + this.h2 - Drawer.NUMBER_HEIGHT)
			zeroY = this.y2 + this.h2
					- Drawer.NUMBER_HEIGHT;

		BaseFuction.setClip(this.x, this.y + this.y2, this.width
				- this.w0 - 2, this.h2, canvas);
		BaseFuction.mPaint.setColor(-1);
		BaseFuction.fillRect(this.x + 1, this.y + this.y2, this.width
				- this.w0 - 1, this.h2, canvas);
		BaseFuction.mPaint2.setColor(Color.parseColor("#ffFF6c6c"));
		Drawer.drawNumber(canvas, "0.00", this.x
				+ this.x0 - 3, zeroY, 24);
		canvas.restore();
		canvas.save();
		BaseFuction.setClip(this.x + this.x0, this.y + this.y2, this.w0,
				this.h2, canvas);
		BaseFuction.mPaint.setColor(-16777216);
		BaseFuction.fillRect(this.x + this.x0, this.y + this.y2, this.w0,
				this.h2, canvas);
		BaseFuction.mPaint4.setColor(-4194304);

		BaseFuction.drawLine(start_x0, start_y + upHeight, w0 + start_x0, start_y + upHeight, canvas);

		int nextX = 0;
		int nextY = 0;
		int nextTop = 0;
		int prevY = 0;
		int prevTop = 0;
		int prevX = 0;
		int oldLen = this.ddz[0].length;
		int halfWidth_klineWidth = this.klineWidth >> 1;

		for (int j4 = this.offset; j4 < oldLen; j4++)
		{
			int curX = (j4 - this.offset) * this.klineWidth + start_x0 + halfWidth_klineWidth;

			int curOffset = 0;
			int curThick = 0;
			// Positive values scale against ddzMax above the line; zero and negative ones scale
			// against ddzMin below it, with the thickness sign flipped so the ribbon grows
			// downward.
			if (this.ddz[0][j4] > 0)
			{
				// The try blocks catch division by zero when ddzMin is 0 for a zero value, leaving
				// offset and thickness 0.
				try
				{
					curOffset = upHeight - this.ddz[0][j4] * upHeight / this.ddzMax;
					curThick = this.ddz[1][j4] * 2;
				} catch (Exception e) {
				}
			}
			else
			{
				try
				{
					curOffset = Math.abs(this.ddz[0][j4]) * downHeight
							/ Math.abs(this.ddzMin) + upHeight;
					curThick = 0 - this.ddz[1][j4] * 2;
				} catch (Exception e) {
				}
			}
			int curY = start_y + curOffset;
			int curTop = curY - curThick;

			// The next point sets the right half of the shape; the last bar has none.
			boolean hasNext = j4 + 1 < this.ddz[0].length;
			if (hasNext)
			{
				nextX = (j4 + 1 - this.offset) * this.klineWidth + start_x0 + halfWidth_klineWidth;
				int nextOffset = 0;
				int nextThick = 0;
				if (this.ddz[0][(j4 + 1)] > 0)
				{
					try {
						nextOffset = upHeight - this.ddz[0][(j4 + 1)] * upHeight /
							this.ddzMax;
						nextThick = this.ddz[1][(j4 + 1)] * 2;
					} catch (Exception e) {
					}
				}
				else
				{
					try {
						nextOffset = Math.abs(this.ddz[0][(j4 + 1)]) * downHeight /
							Math.abs(this.ddzMin) + upHeight;
						nextThick = 0 - this.ddz[1][(j4 + 1)] * 2;
					}
					catch (Exception e) {
					}
				}
				nextY = nextOffset + start_y;
				nextTop = nextY - nextThick;
			}
			// The previous point sets the left half; its x is kept inside the chart when it falls
			// left of the edge.
			boolean hasPrev = j4 - 1 >= 0;
			if (hasPrev)
			{
				prevX = (j4 - 1 - this.offset) * this.klineWidth + start_x0 + halfWidth_klineWidth;
				int prevOffset = 0;
				int prevThick = 0;
				if (this.ddz[0][(j4 - 1)] > 0){
					try {
						prevOffset = upHeight - this.ddz[0][(j4 - 1)] * upHeight 
							/ this.ddzMax;
						prevThick = this.ddz[1][(j4 - 1)] * 2;
					} catch (Exception e) {
					}
				}
				else
				{
					try {
						prevOffset = Math.abs(this.ddz[0][(j4 - 1)]) * downHeight
							/ Math.abs(this.ddzMin) + upHeight;
						prevThick = 0 - this.ddz[1][(j4 - 1)] * 2;
					} catch (Exception e) {
					}
				}
				
				prevY = prevOffset + start_y;
				prevTop = prevY - prevThick;
				if (prevX < start_x0)
					prevX = start_x0;
			}
			// Shift binds after addition, so these are the averages (curY + prevY) / 2 and so on,
			// the midpoints where neighbouring shapes meet.
			int midPrevY = curY + prevY >> 1;
			int midPrevX = curX + prevX >> 1;
			int midPrevTop = curTop + prevTop >> 1;
			int midNextY = curY + nextY >> 1;
			int midNextX = nextX + curX >> 1;
			int midNextTop = curTop + nextTop >> 1;
			Path path = new Path();
			if (hasNext && hasPrev)
			{
				// With both neighbours: bottom edge from the left midpoint through this point to
				// the right midpoint, back along the top edge, and closed.
				path.moveTo(midPrevX, midPrevY);
				path.lineTo(curX, curY);
				path.lineTo(midNextX, midNextY);
				path.lineTo(midNextX, midNextTop);
				path.lineTo(curX, curTop);
				path.lineTo(midPrevX, midPrevTop);
				path.lineTo(midPrevX, midPrevY);
			} else if (hasNext) {
				// At the last visible bar of a run with no earlier bar: only the right half is
				// drawn.
				path.moveTo(curX, curY);
				path.lineTo(midNextX, midNextY);
				path.lineTo(midNextX, midNextTop);
				path.lineTo(curX, curTop);
				path.lineTo(curX, curY);
			} else if (hasPrev) {
				// Without a next point, nextX and nextY keep the previous loop's values.
				path.moveTo(midNextX, midNextY);
				path.lineTo(nextX, nextY);
				path.lineTo(nextX, nextTop);
				path.lineTo(midNextX, midNextTop);
				path.lineTo(midNextX, midNextY);
			}
			// Value sign picks the fill: one colour for zero and above, another for negative.
			int fillColor = -65536;
			if (this.ddz[0][j4] < 0)
				fillColor = -16711936;
			paint.setColor(fillColor);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawPath(path, paint);
		} 
		canvas.restore();
		
		int selected;
		if (this.index < 0)
			selected = this.data.length - 1;
		else
		{
			selected = this.index + this.offset;
		}
		int labelY = this.y + this.y2 + this.h2 + 5;
		int labelX = this.x + this.x0 + this.w0 / 2 - 10;
		Drawer.paintWords(canvas, "DDZ: ", labelX, labelY, 24);
		labelX += (3 * Drawer.NUMBER_WIDTH + 7);
		try {
			Drawer.drawNumber(canvas,
					Drawer.formatLeve2Price(this.ddz[0][selected], 3), labelX, labelY, 24);
		} catch (Exception e) {
		}
	}

	/**
	 * Plots the DMA difference and its average scaled to their combined visible range, then labels
	 * and the selected values.
	 */
	private void paintDMA(Canvas canvas) {
		canvas.save();
		BaseFuction.setClip(this.x + this.x0, this.y + this.y2, this.w0, this.h2,
				canvas);
		// The maximum starts at 0 and the minimum at Integer.MAX_VALUE, both folded over both
		// columns from offset on.
		int i = 0;
		int j = Integer.MAX_VALUE;
		for (int k = this.offset; k < -1 + this.dma.length; k++) {
			if (i < this.dma[k][0]) {
				i = this.dma[k][0];
			}
			if (i < this.dma[k][1]) {
				i = this.dma[k][1];
			}
			if (j > this.dma[k][0]) {
				j = this.dma[k][0];
			}
			if (j <= this.dma[k][1])
				continue;
			j = this.dma[k][1];
		}

		// Plot height: max 40 and min -20 give 60, so 10 lands halfway up.
		int m = i - j;
		for (int n = this.offset; n < -1 + this.dma.length; n++) {
			int barX = this.x + this.x0
					+ (n - this.offset) * this.klineWidth + this.klineCenter;
			int nextBarX = this.x
					+ this.x0
					+ (1 + (n - this.offset))
					* this.klineWidth + this.klineCenter;
			// Bars below 50 have no difference and bars below 60 no average, so their segments are
			// skipped.
			if (n < 50)
				continue;
			BaseFuction.mPaint4.setColor(-12303292);
			BaseFuction
					.drawLine(
							barX,
							this.y + this.y2 + this.h2 - this.h2
									* (this.dma[n][0] - j) / m,
							nextBarX,
							this.y + this.y2 + this.h2 - this.h2
									* (this.dma[(n + 1)][0] - j) / m,
							canvas);
			if (n < 60)
				continue;
			BaseFuction
					.mPaint4
					.setColor(Color.parseColor("#f7c71a"));
			BaseFuction
					.drawLine(
							barX,
							this.y + this.y2 + this.h2 - this.h2
									* (this.dma[n][1] - j) / m,
							nextBarX,
							this.y + this.y2 + this.h2 - this.h2
									* (this.dma[(n + 1)][1] - j) / m, canvas);
		}

		canvas.restore();
		canvas.save();
		BaseFuction.setClip(this.x, this.y + this.y2,
				this.width - this.w0 - 2, this.h2, canvas);
		BaseFuction.mPaint.setColor(-16777216);
		BaseFuction.fillRect(this.x + 1, this.y + this.y2, this.width
				- this.w0 - 1, this.h2, canvas);
		BaseFuction.mPaint2.setARGB(255, 255, 255, 82);
		Drawer.paintWords2(canvas,
				Drawer.formatPrice(i, 2), this.x + this.x0
						- 3, this.y + this.y2 + 2, 24);
		Drawer.paintWords2(canvas, Drawer.format(j, 2),
				this.x + this.x0 - 3, this.y + this.y2 + this.h2 - 2, 40);
		Drawer.paintWords2(canvas,
				Drawer.formatPrice((j + i) / 2, 2), this.x + this.x0
						- 3, this.y + this.y2 + this.h2 / 2 - 2, 10);
		canvas.restore();
		if ((this.index == -1) || (this.index == -100))
			return;
		int pos = this.index + this.offset;
		int textY = this.y + this.y2 + this.h2 + 2;
		int textX = this.x + this.type_w;
		if (pos >= this.dma.length)
			return;
		BaseFuction.mPaint.setColor(-1);
		BaseFuction.fillRect(textX, textY, this.width, Globe.gameFontHeight, canvas);
		Drawer.paintWords(canvas, "DDD: ", textX, textY + Globe.gameFontHeight / 2, 6);
		textX += BaseFuction.stringWidth2("DDD: ");
		Drawer.drawNumber(canvas,
				Drawer.formatPrice(this.dma[pos][0], 2), textX, textY + Globe.gameFontHeight / 2, 6);
		textX += (Drawer.NUMBER_WIDTH * 7);
		Drawer.paintWords(canvas, "AMA: ", textX, textY + Globe.gameFontHeight / 2, -3355583, 6);
		textX += BaseFuction.stringWidth2("AMA: ");
		Drawer.paintWords(canvas,
				Drawer.formatPrice(this.dma[pos][1], 2), textX, textY + Globe.gameFontHeight / 2, -3355583, 6);
	}

	/**
	 * Writes five time labels under the panels in orientation 0 for day or longer periods when
	 * mode is 0 or nothing is selected. They come from the first, quarter, half, three-quarter and
	 * last bars of the whole series, placed at the chart's start, its quarter marks and its right
	 * edge.
	 */
	private void paintDate(Canvas canvas) {
		canvas.save();
		BaseFuction.setClip(this.x, this.y, this.width, this.height,
				canvas);
		if ((this.application.orientation == 0) && (this.kind > 6)
				&& ((this.mode == 0) || (this.index < 0)))
		{
			BaseFuction.mPaint2.setColor(-2236963);
			// Needs at least 4 bars so the quarter positions exist.
			if (this.data.length < 4)
				return;
			// Drops the first four digits and puts "/" after the next two, so 12345678 shows as
			// 56/78; for isMin the label comes from Functions.getDay.
			String str1 = String.valueOf(this.data[0][0]);
			str1 = str1.substring(4);
			str1 = str1.substring(0, 2) + "/" + str1.substring(2);
			
			String s_day = "";
			if (this.isMin)
			{
				s_day = Functions.getDay(this.data[0][0]);
			}
			else
			{
				s_day = str1;
			}

			int x = 0;
			int y = this.y + y2 + h2 + 5;
			x = this.x;
			x += this.x0;
			
			Drawer.drawNumberForSilver(canvas, s_day, x, y, 20, -2236963);
			// 1/4
			
			String s_day1 = String.valueOf(this.data[(0 + this.data.length / 4)][0]);
			s_day1 = s_day1.substring(4);
			s_day1 = s_day1.substring(0, 2) + "/" + s_day1.substring(2);
			
			String s_day2 = "";
			if (this.isMin)
			{
				s_day2 = Functions.getDay(this.data[(0 + this.data.length / 4)][0]);
			}
			else
			{
				s_day2 = s_day1;
			}
			x = this.x;
			x += this.x0;
			x += w0*1/4;
			
			Drawer.drawNumberForSilver(canvas, s_day2, x, y, 17, -2236963);
			// 2/4
			
			String s_day3 = String.valueOf(this.data[(0 + this.data.length * 2 / 4)][0]);
			s_day3 = s_day3.substring(4);
			s_day3 = s_day3.substring(0, 2) + "/" + s_day3.substring(2);
			
			String s_day4 = "";
			if (this.isMin)
			{
				s_day4 = Functions.getDay(this.data[(0 + this.data.length * 2 / 4)][0]);
			}
			else
			{
				s_day4 = s_day3;
			}
			x = this.x;
			x += this.x0;
			x += w0*2/4;
			
			Drawer.drawNumberForSilver(canvas, s_day4, x, y, 17, -2236963);
			// 3/4
			
			String s_day5 = String.valueOf(this.data[(0 + this.data.length * 3 / 4)][0]);
			s_day5 = s_day5.substring(4);
			s_day5 = s_day5.substring(0, 2) + "/" + s_day5.substring(2);
			
			String s_day6 = "";
			if (this.isMin)
			{
				s_day6 = Functions.getDay(this.data[(0 + this.data.length * 3 / 4)][0]);
			}
			else
			{
				s_day6 = s_day5;
			}
			x = this.x;
			x += this.x0;
			x += w0*3/4;
			
			Drawer.drawNumberForSilver(canvas, s_day6, x, y, 17, -2236963);
			// 4/4
			
			String s_day7 = String.valueOf(this.data[(-1 + this.data.length)][0]);
			s_day7 = s_day7.substring(4);
			s_day7 = s_day7.substring(0, 2) + "/" + s_day7.substring(2);
			
			String s_day8 = "";
			if (this.isMin)
			{
				s_day8 = Functions.getDay(this.data[(-1 + this.data.length)][0]);
			}
			else
			{
				s_day8 = s_day7;
			}
			x = this.x;
			x += this.width;
			x -= 2;
			
			Drawer.drawNumberForSilver(canvas, s_day8, x, y, 24, -2236963);
		}
		canvas.restore();
	}

	/**
	 * Fills the left column with labelled values for the selected bar while the crosshair timer
	 * runs, and counts the timer down after release. Row contents depend on cc_tag.
	 */
	private void paintDetailMsg(Canvas canvas)
	{
		// Runs only while delayTime is positive, averages exist and index is below days.length.
		if ((this.delayTime > 0) && (this.avgPrice != null) && (this.index < this.days.length))
		{
			int length = this.labels.length;
			String[] label = this.labels;
			// cc_tag 1 uses the second label set and a different length.
			if (cc_tag == 1)
			{
				length = this.labels2.length;
				label = this.labels2;
			}
			String[] values = new String[length];
			int[] colors = new int[length];
			// With no selection the timer stops at once.
			if ((this.index == -1) || (this.index == -100))
			{
				this.delayTime = 0;
				return;
			}
			
			// The data row is index + offset, capped to the last row.
			int total = this.index + this.offset;
			if (total > this.avgPrice.length - 1)
				total = this.avgPrice.length - 1;
			if ((total < 0) || (total >= this.data.length))
				return;

			values[0] = String.valueOf(this.data[total][0]);
			// Drops the first two characters of the time; isMin labels drop the first five of the
			// days entry instead.
			values[0] = values[0].substring(2, values[0].length());
			
			if (isMin)
			{
				values[0] = this.days[total];
				values[0] = values[0].substring(5, values[0].length());
			}			
			
			values[1] = Drawer.formatPrice(this.data[total][1], this.decLen);
			values[2] = Drawer.formatPrice(this.data[total][2], this.decLen);
			values[3] = Drawer.formatPrice(this.data[total][3], this.decLen);
			values[4] = Drawer.formatPrice(this.data[total][4], this.decLen);
			values[5] = String.valueOf(this.volData[total]);
			colors[0] = -12303292;
			colors[1] = getColor(total, 1);
			colors[2] = getColor(total, 2);
			colors[3] = getColor(total, 3);
			colors[4] = getColor(total, 4);
			colors[5] = Color.parseColor("#f7c71a");
			if (this.cc_tag == 0)
			{
				if (this.data[total][6] == 0)
					values[6] = "-";
				else {
					// Appends six zero characters to column 6, so 12 shows as 12000000; 0 shows
					// "-".
					values[6] = new StringBuilder(String.valueOf(this.data[total][6])).append("000000")
							.toString();
				}
				colors[6] = Color.parseColor("#ff5ae5de");
				int k;
				if (total > 0) {
					values[7] = Drawer.formatRate(this.data[total][4],
							this.data[(total - 1)][4]);
					k = Drawer.getColor(this.data[total][4],
							this.data[(total - 1)][4]);
				} else {
					values[7] = "";
					k = 0;
				}
				colors[7] = k;
				// Rate of the bar's volume plus totalVol against totalVol, or "-" when totalVol is
				// 0.
				if (this.totalVol != 0L) {
					values[8] = Drawer.formatRate(this.volData[total] + this.totalVol,
							this.totalVol);
					colors[8] = -12303292;
				} else {
					values[8] = "-";
					colors[8] = -12303292;
				}
			}
			else
			{
				// cc_tag 1: price change from the previous close, column 7 with its change, and
				// the volume change; the first bar shows 0 changes.
				int k;
				if (total > 0) {
					values[6] = Drawer.formatDelta(this.data[total][4],
							this.data[(total - 1)][4], this.decLen);
					k = Drawer.getColor(this.data[total][4],
							this.data[(total - 1)][4]);
				} else {
					values[6] = "";
					k = 0;
				}
				colors[6] = k;
				values[7] = String.valueOf(this.data[total][7]);
				colors[7] = -12303292;
				int m;
				if (total == 0)
					m = 0;
				else
					m = this.data[total][7] - this.data[(total - 1)][7];
				values[8] = String.valueOf(m);
				colors[8] = Drawer.getColor(m);
				long l;
				if (total == 0)
					l = 0L;
				else
					l = this.volData[total] - this.volData[(total - 1)];
				values[9] = String.valueOf(l);
				colors[9] = Drawer.getColor((int)l);
			}
			// j is the column height; m the equal gap between rows, so rows spread evenly down the
			// column.
			int j = this.height - this.y1 - 2 - Drawer.NUMBER_HEIGHT - 5;
			int m = (j - Drawer.NUMBER_HEIGHT * values.length)
					/ (values.length + 1);
			BaseFuction.fillRect(this.x + 1, this.y + this.y1 + 1,
					this.x0 - 2, j, -1, canvas);

			int w = this.y + this.y1 + 1 + m;
			for (int n = 0; n < values.length; n++) {
				// Rows 5, and 6 when cc_tag is 0, may hold long numbers, so they go through the
				// shortening below.
				if ((n != 5) && ((n != 6) || (this.cc_tag != 0))) {
					paint.setColor(-1);
					paintWords(canvas, label[n], this.x + 1,
							w + 1, 20);
					paint.setColor(colors[n]);
					paintWords(canvas, values[n], this.x + this.x0 - 2, w + 1,
							24);
					w += Drawer.NUMBER_HEIGHT + m;
				} else {
					paint.setColor(-1);
					paintWords(canvas, label[n], this.x + 1,
							w + 1, 20);
					// Up to 6 characters are written as they are, 7 to 9 are shortened with
					// Globe.sTenHundred above them, and 10 or more with Globe.sHundredMillion.
					if (values[n].length() < 7) {
						paint.setColor(colors[n]);
						paintWords(canvas, values[n], this.x + this.x0 - 1,
								w + 1, 24);
					} else if (values[n].length() < 10) {
						paint.setColor(-1);
						paintWords(canvas, Globe.sTenHundred, this.x0 - 2
								- Drawer.NUMBER_HEIGHT - this.x,
								w + 1 - 2, 20);
						paint.setColor(colors[n]);
						paintWords(canvas,
								StringToBill(values[n]), this.x0 - 2
										- Drawer.NUMBER_HEIGHT - this.x, w + 1, 24);
					} else {
						paint.setColor(-1);
						paintWords(canvas, Globe.sHundredMillion, this.x0 - 2
								- Drawer.NUMBER_HEIGHT - this.x,
								w + 1 - 2, 20);
						paint.setColor(colors[n]);
						paintWords(canvas,
								StringToBill(values[n]), this.x0 - 2
										- Drawer.NUMBER_HEIGHT - this.x, w + 1,
										24);
					}
					w += Drawer.NUMBER_HEIGHT + m;
				}
			}
			// The timer counts down only after release and stops at 0.
			if (this.mIsPointReleased)
				this.delayTime -= 1;
			if (this.delayTime < 0) {
				this.delayTime = 0;
			}
		}
	}

	/**
	 * Paints the background, the border around both panels, the line between them, the chart's
	 * left edge and a light grid.
	 */
	private void paintFrame(Canvas canvas) {
		BaseFuction.fillRect(this.x, this.y, this.width,
				this.height, -1, canvas);

		BaseFuction.drawRect(this.x, this.y + this.y1 - 1, this.width - 1,
				this.h1 + 2 + this.h2, -10000537, canvas);

		BaseFuction.mPaint4.setColor(-10000537);
		BaseFuction.drawLine(this.x, this.y + this.y2 - 1, this.x
				+ this.width - 1, this.y + this.y2 - 1,
				canvas);
		BaseFuction.drawLine(this.x + this.x0 - 1,
				this.y + this.y1, this.x + this.x0 - 1,
				this.y + this.y2 + this.h2,
				canvas);

		// Dotted rows at a quarter, half and three quarters of the candle panel and halfway down
		// the lower panel, one dot every 3 pixels.
		int[] rows = new int[4];
		rows[0] = (this.y + this.y1 + this.h1 / 4);
		rows[1] = (this.y + this.y1 + this.h1 / 2);
		rows[2] = (this.y + this.y1 + this.h1 * 3 / 4);
		rows[3] = (this.y + this.y2 + this.h2 / 2);
		// dotted horizontal grid lines
		for (int m = 0; m < rows.length; m++) {
			int n = rows[m];
			for (int i1 = 1 + (this.x + this.x0); i1 < -1 + 
				this.width; i1 += 3)
				BaseFuction.drawLine(i1, n, i1, n,
						canvas);
		}
		// Three solid columns at the quarter marks of w0 across both panels.
		int[] columns = new int[3];
		columns[0] = (this.x + this.x0 + this.w0 * 1 / 4);
		columns[1] = (this.x + this.x0 + this.w0 * 2 / 4);
		columns[2] = (this.x + this.x0 + this.w0 * 3 / 4);

		for (int k = 0; k < columns.length; k++)
		{
			int j = columns[k];
			BaseFuction.drawLine(j, this.y + this.y1, j, this.y
					+ this.y2 + this.h2,
					canvas);
		}
	}

	/**
	 * Draws the visible candles, their volume bars in modes 0 and 7, buy and sell markers in mode
	 * 13, and ex-rights markers. Each bar is placed at x0 + (k - offset) * klineWidth.
	 */
	private void paintKLine(Canvas canvas) {
		canvas.save();
		int i = this.y + this.y1;
		BaseFuction.setClip(this.x, i, this.width, this.height,
				canvas);
		// The window ends at offset + size or the end of the data.
		int j = this.size + this.offset;
		if (j > this.data.length)
			j = this.data.length;
		for (int k = this.offset; k < j; k++)
		{
			int n = this.x0 + (k - this.offset) * this.klineWidth;
			// A bar is rising when column 1 is below the close; when they are equal, when the
			// close is at or above the previous close.
			boolean reColor = this.data[k][1] < this.data[k][4];
			if ((k > 0) && (this.data[k][1] == this.data[k][4])) {
				reColor = this.data[k][4] >= this.data[(k - 1)][4];
			}
			int stationColor;
			if (reColor)
				stationColor = Color.parseColor("#ffFF6c6c");//red
			else {
				stationColor = Color.parseColor("#ff5ae5de");//green
			}

			int color = Color.parseColor("#ffFF6c6c");
			boolean volUp;
			// Volume colour compares the close with the previous close, or for the first bar with
			// closePrice.
			if ((k > 0) && (this.data[k][4] < this.data[(k - 1)][4]))
			{
				color = Color.parseColor("#ff5ae5de");//green
				volUp = false;
			}
			else if ((k == 0) && (this.data[k][4] < this.closePrice)) {
				color = Color.parseColor("#ff5ae5de");
				volUp = false;
			}
			else {
				volUp = true;
			}
			BaseFuction.mPaint.setColor(stationColor);
			BaseFuction.mPaint4.setColor(stationColor);
			int outPutY1[] = new int[4];
			// Pixel rows of columns 1 to 4 in order, so outPutY1[3] is the close.
			for (int m = 0; m < 4; m++)
			{
				outPutY1[m] = getY1(this.data[k][(m + 1)] - this.min1, this.max1
						- this.min1);
			}

			int outPutY2 = getY2(this.volData[k], this.max2);

			// Two wick segments: column 1 to column 3, and column 2 to the close.
			if (this.data[k][1] != 0)
			{
				BaseFuction.drawLine(this.x + n + this.klineCenter, this.y
						+ outPutY1[0], this.x + n + this.klineCenter, this.y
						+ outPutY1[2], canvas);
				BaseFuction.drawLine(this.x + n + this.klineCenter, this.y
						+ outPutY1[1], this.x + n + this.klineCenter, this.y
						+ outPutY1[3], canvas);
			}
			
			if (reColor) {
				// A zero column 1 ends the loop for this and the later bars, restoring the canvas
				// first.
				if (this.data[k][1] == 0) {
					canvas.restore();
					return;
				}
				int width = this.klineWidth - 2;
				if (width <= 0) {
					width = 1;
				}
				// Rising body from the close down to column 1, klineWidth - 2 wide and at least 1
				// pixel.
				BaseFuction.fillRect(this.x + n, this.y
						+ outPutY1[3], width, outPutY1[0]
						- outPutY1[3], stationColor,
						canvas);

				// In mode 13 a flag change 0 to 1 draws the B image under the body and 1 to 0 the
				// S image above it; a bar without a flag skips the rest, volume and marker
				// included.
				if (this.mode == 13) {
					if ((this.tag == null) || (k >= this.tag.length))
						continue;
					int prevTag;
					if (k > 0) {
						prevTag = this.tag[(k - 1)][0];
					} else {
						prevTag = -1;
					}
					if ((this.tag[k][0] == 1) && (prevTag == 0))
						BaseFuction.drawBitmap(Globe.img_bPoint, this.x + n
								+ (width >> 1), this.y
								+ outPutY1[3] + outPutY1[0] - outPutY1[3], 17,
								canvas);
					else if ((this.tag[k][0] == 0) && (prevTag == 1))
						BaseFuction.drawBitmap(Globe.img_sPoint, this.x + n
								+ (width >> 1), this.y
								+ outPutY1[3], 33, canvas);
				}
			} else {
				if (this.data[k][1] == 0) {
					canvas.restore();
					return;
				}
				// Falling body from column 1 down to the close, one pixel wider and taller than a
				// rising body.
				BaseFuction.fillRect(this.x + n, this.y
						+ outPutY1[0], this.klineWidth - 1,
						outPutY1[3] - outPutY1[0] + 1, stationColor,
						canvas);

				if (this.mode == 13)
				{
					if ((this.tag == null) || (k >= this.tag.length))
						continue;
					int prevTag;
					if (k > 0) {
						prevTag = this.tag[(k - 1)][0];
					} else {
						prevTag = -1;
					}
					if ((this.tag[k][0] == 1) && (prevTag == 0))
						BaseFuction.drawBitmap(Globe.img_bPoint, this.x + n
								+ (this.klineWidth - 1 >> 1), this.y
								+ outPutY1[0] + outPutY1[3] - outPutY1[0] + 1, 17,
								canvas);
					else if ((this.tag[k][0] == 0) && (prevTag == 1))
						BaseFuction.drawBitmap(Globe.img_sPoint, this.x + n
								+ (this.klineWidth - 1 >> 1), this.y
								+ outPutY1[0], 33, canvas);
				}
			}
			
			// Volume bars appear only in modes 0 and 7, where the lower panel shows volume.
			if (volUp)
			{
				int width = this.klineWidth - 2;
				if (width <= 0) {
					width = 1;
				}
				if ((this.mode == 0) || (this.mode == 7))
				{
					BaseFuction.fillRect(this.x + n, this.y
							+ outPutY2, width,
							this.y2 + this.h2 - 1 - outPutY2, color,
							canvas);
				}
			}
			else if ((this.mode == 0) || (this.mode == 7))
			{
				BaseFuction.fillRect(this.x + n, this.y
						+ outPutY2, this.klineWidth - 1,
						this.y2 + this.h2 - 1 - outPutY2 + 1, color,
						canvas);
			}
			// ex-rights marker
			if ((this.exRightsId != null) && (k < this.exRightsId.length) && (this.exRightsId[k] == 1))
			{
				// Marker size is klineWidth + 2, sitting on the line between the panels.
				int markSize = this.klineWidth + 2;
				int markX = this.x + n + (markSize >> 1) - 2;
				int markY = this.y + this.y2;
				// Type 0 draws an upward triangle, type 1 one pointing left and type 2 one
				// pointing right.
				if (this.exRightsType == 0) {
					BaseFuction.mPaint.setColor(-8947849);
					BaseFuction.fillTriangle(markX, markY - markSize, markX - (markSize >> 1), markY,
							(markSize >> 1) + markX, markY, canvas);
				} else if (this.exRightsType == 1) {
					BaseFuction.mPaint.setColor(Color.parseColor("#ffff76f5"));
					BaseFuction.fillTriangle(markX - (markSize >> 1), markY - (markSize >> 1),
							markX + (markSize >> 1), markY - markSize, markX + (markSize >> 1), markY, canvas);
				} else {
					BaseFuction.mPaint.setColor(Color.parseColor("#ffff76f5"));
					BaseFuction.fillTriangle(markX + (markSize >> 1), markY - (markSize >> 1),
							markX - (markSize >> 1), markY - markSize, markX - (markSize >> 1), markY, canvas);
				}
			}
		}
		canvas.restore();
	}

	/**
	 * Plots K, D and J in the lower panel, where 10000 is the top and 0 the bottom, with fixed
	 * scale labels and a readout of the selected bar.
	 */
	private void paintKdjLine(Canvas canvas) {
		canvas.save();
		BaseFuction.setClip(this.x + this.x0, this.y + this.y2, this.w0, this.h2,
				canvas);
		for (int i = this.offset; i < -1 + this.kdj.length; i++) {
			int j = this.x + this.x0
					+ (i - this.offset) * this.klineWidth + this.klineCenter;
			int k = this.x
					+ this.x0
					+ (1 + (i - this.offset))
					* this.klineWidth + this.klineCenter;
			BaseFuction.drawLine(j,
					this.y + this.y2 + this.h2
							- this.h2 * this.kdj[i][0]
							/ 10000, k,
							this.y + this.y2 + this.h2
									- this.h2 * this.kdj[(i + 1)][0]
									/ 10000,
									-12303292, canvas);
			BaseFuction.drawLine(j,
					this.y + this.y2 + this.h2
							- this.h2 * this.kdj[i][1]
							/ 10000, k,
							this.y + this.y2 + this.h2
									- this.h2 * this.kdj[(i + 1)][1]
									/ 10000,
									Color.parseColor("#f7c71a"), canvas);
			// J can leave 0..10000, so its ends are held one pixel inside the panel.
			int m = this.y + this.y2 + this.h2 - this.h2 * this.kdj[i][2] / 10000;
			if (this.kdj[i][2] > 10000)
				m = this.y + this.y2 + 1;
			else if (this.kdj[i][2] < 0) {
				m = this.y + this.y2 + this.h2 - 1;
			}
			int n = this.y + this.y2 + this.h2
					- this.h2 * this.kdj[(i + 1)][2] / 10000;
			if (this.kdj[(i + 1)][2] > 10000)
				n = this.y + this.y2 + 1;
			else if (this.kdj[(i + 1)][2] < 0) {
				n = this.y + this.y2 + this.h2 - 1;
			}
			BaseFuction.drawLine(j, m, k, n,
					Color.parseColor("#ffff76f5"), canvas);
		}
		canvas.restore();
		canvas.save();
		BaseFuction.setClip(this.x, this.y + this.y2,
				this.width - this.w0 - 2, this.h2, canvas);
		BaseFuction.fillRect(this.x + 1, this.y + this.y2, this.width
				- this.w0 - 1, this.h2, -1, canvas);
		BaseFuction.mPaint.setColor(0xFFFFFF52);
		// Labels are fixed at 100, 50 and 0, matching the fixed scale.
		Drawer.drawNumber(canvas,
				Drawer.formatPrice(1000, 1), this.x + this.x0
						- 3, this.y + this.y2 + 2, 24);
		Drawer.drawNumber(canvas, Drawer.format(0, 1),
				this.x + this.x0 - 3, this.y + this.y2 + this.h2 - 2, 40);
		Drawer.drawNumber(canvas,
				Drawer.formatPrice(500, 1), this.x + this.x0
						- 3, this.y + this.y2 + this.h2 / 2 - 2, 24);
		canvas.restore();
		if ((this.index == -1) || (this.index == -100))
			return;
		int pos = this.index + this.offset;
		if (pos > this.kdj.length)
			return;
		int textY = this.y + this.y2 + this.h2 + 5;
		int textX = this.x + this.type_w / 4;
		BaseFuction.fillRect(textX, textY, this.width, Globe.gameFontHeight, -1,
				canvas);
		BaseFuction.mPaint.setColor(-3355583);
		Drawer.paintWords(canvas, "KDJ(9,3,3) ", textX, textY, -12303292, 20);
		textX += BaseFuction.stringWidth2("KDJ(9,3,3) ") + 20;
		Drawer.paintWords(canvas, "K: ", textX, textY, Color.parseColor("#ffff76f5"), 20);
		textX += BaseFuction.stringWidth2("K:: ");
		BaseFuction.mPaint2.setColor(Color.parseColor("#ffff76f5"));
		// Values are divided by 100 for display: 6666 shows as 66.7.
		Drawer.drawNumber(canvas,
				Drawer.formatNumberWithDecimal(this.kdj[pos][0] / 100.0F, 1), textX,
				textY, 20);
		textX += Drawer.NUMBER_WIDTH * 4;
		Drawer.paintWords(canvas, "D: ", textX, textY, Color.parseColor("#f7c71a"), 20);
		textX += BaseFuction.stringWidth2("D:: ");
		BaseFuction.mPaint2.setColor(Color.parseColor("#f7c71a"));
		Drawer.drawNumber(canvas,
				Drawer.formatNumberWithDecimal(this.kdj[pos][1] / 100.0F, 1), textX, textY, 20);
		textX += Drawer.NUMBER_WIDTH * 4;
		Drawer.paintWords(canvas, "J: ", textX, textY, -12303292, 20);
		textX += BaseFuction.stringWidth2("J: ");
		BaseFuction.mPaint2.setColor(-12303292);
		Drawer.drawNumber(canvas,
				Drawer.formatNumberWithDecimal(this.kdj[pos][2] / 100.0F, 1), textX, textY, 20);
	}

	/**
	 * Plots diff and dea as lines and the histogram as vertical strokes around a zero line, then
	 * labels and a readout.
	 */
	private void paintMacdLine(Canvas canvas) {
		canvas.save();
		BaseFuction.setClip(this.x + this.x0, this.y + this.y2, this.w0, this.h2,
				canvas);
		this.maxMacd = 0;
		this.minMacd = 0;
		int i = this.offset;
		while (i < -1 + this.macd.length) {
			// The range uses half of each histogram value.
			this.maxMacd = Math
					.max(Math.max(Math.max(this.macd[i][2], this.macd[i][3]),
									this.macd[i][4] / 2), this.maxMacd);
			this.minMacd = Math
					.min(Math.min(Math.min(this.macd[i][2], this.macd[i][3]),
									this.macd[i][4] / 2), this.minMacd);
			i++;
		}
		int j = Math.abs(this.maxMacd)
				+ Math.abs(this.minMacd);
		if (j == 0) {
			canvas.restore();
			return;
		}
		int k = 0;
		// Zero line placed like paintBiasLine's: max 300 and min -100 put it three quarters down.
		if (this.minMacd < 0)
			k = this.h2 - this.h2 * Math.abs(this.minMacd) / j;
		// Runs through the last bar so its histogram stroke is drawn; lines need the next bar and
		// stop one earlier.
		for (int m = this.offset; m < this.macd.length; m++) {
			int barX = this.x + this.x0
					+ (m - this.offset) * this.klineWidth + this.klineCenter;
			int nextBarX = this.x
					+ this.x0
					+ (1 + (m - this.offset))
					* this.klineWidth + this.klineCenter;
			if (m < -1 + this.macd.length) {
				BaseFuction.mPaint4.setColor(-12303292);
				BaseFuction.drawLine(barX, this.y + this.y2 + k - this.h2
						* this.macd[m][2]
								/ j, nextBarX,
								this.y + this.y2 + k - this.h2
										* this.macd[(m + 1)][2]
										/ j, canvas);

				BaseFuction.mPaint4.setColor(Color.parseColor("#f7c71a"));
				BaseFuction.drawLine(barX, this.y + this.y2 + k - this.h2
						* this.macd[m][3]
								/ j, nextBarX,
								this.y + this.y2 + k - this.h2
										* this.macd[(m + 1)][3]
										/ j, canvas);
			}
			int i2 = this.y + this.y2 + k;
			if (this.macd[m][4] > 0)
				BaseFuction.mPaint4.setColor(Color.parseColor("#ff6c6c"));
			else
				BaseFuction.mPaint4.setColor(Color.parseColor("#5ae5de"));
			// Each stroke runs from the zero line by the full histogram value scaled to the span.
			BaseFuction.drawLine(barX, i2, barX, i2
					- this.h2 * this.macd[m][4] / j, canvas);
		}
		canvas.restore();
		canvas.save();
		BaseFuction.setClip(this.x, this.y + this.y2, this.width
				- this.w0 - 2, this.h2, canvas);
		BaseFuction.fillRect(this.x + 1, this.y + this.y2, this.width
				- this.w0 - 1, this.h2, -1, canvas);

		BaseFuction.mPaint.setColor(Color.parseColor("#f7c71a"));
		// Values are divided by 1000 for display, removing the ten-times scale and three more
		// digits.
		Drawer.drawNumber(
				canvas,
				Drawer.formatNumberWithDecimal(this.maxMacd / 1000.0F, 2), this.x + this.x0
						- 3, this.y + this.y2 + 2, 24);
		Drawer.drawNumber(
				canvas,
				Drawer.formatNumberWithDecimal(this.minMacd / 1000.0F, 2), this.x + this.x0
						- 3, this.y + this.y2 + this.h2 - 2, 40);
		Drawer.drawNumber(
				canvas,
				Drawer.formatNumberWithDecimal((this.maxMacd + this.minMacd) / 2 / 1000.0F, 2), this.x
						+ this.x0 - 3, this.y + this.y2 + this.h2 / 2 - 2, 24);
		canvas.restore();
		if (this.index == -100)
			return;
		// With no selection, index -1 gives offset - 1, held at 0.
		int pos = this.index + this.offset;
		if (pos < 0)
			pos = 0;
		if (pos > this.macd.length)
			return;
		int textY = this.y + this.y2 + this.h2 + 5;
		int textX = this.x + this.type_w;
		BaseFuction.fillRect(textX, textY, this.width, Globe.gameFontHeight, -1,
				canvas);
		BaseFuction.mPaint.setColor(Color.parseColor("#f7c71a"));
		Drawer.paintWordsForSilver(canvas, "MACD(12,26,9)", textX, textY, -12303292,
				20);
		textX += BaseFuction.stringWidth2ForSilver("MACD(12,26,9)  ") + 10;
		String str = "DIFF: "
				+ Drawer.formatNumberWithDecimal(this.macd[pos][2] / 1000.0F, 2);
		Drawer.paintWordsForSilver(canvas, str, textX, textY, -12303292, 20);
		textX += BaseFuction.stringWidth2ForSilver(str) + 10;
		str = "DEA: "
				+ Drawer.formatNumberWithDecimal(this.macd[pos][3] / 1000.0F, 2);
		Drawer.paintWordsForSilver(canvas, str, textX, textY,
				Color.parseColor("#f7c71a"), 20);
		textX += BaseFuction.stringWidth2ForSilver(str) + 10;
		str = "MACD: "
				+ Drawer.formatNumberWithDecimal((this.macd[pos][3] - this.macd[pos][2]) / 1000.0F, 2);
		Drawer.paintWordsForSilver(canvas, str, textX, textY, -12303292, 20);
	}

	/**
	 * Draws the crosshair for the selected bar while delayTime is positive: a vertical line at the
	 * bar, a horizontal one at its close, and the bar's time under the candle panel. The timer
	 * counts down after release.
	 */
	private void paintMoveLine(Canvas canvas) {
		if ((this.delayTime <= 0) || (this.avgPrice == null) || (this.delayTime <= 0))
			return;
		if (this.mIsPointReleased)
			this.delayTime -= 1;
		if (this.delayTime < 0)
			this.delayTime = 0;
		if ((this.index == -1) || (this.index == -100))
			return;
		// The bar's centre x in the visible window.
		int i = this.x0 + this.index * this.klineWidth + this.klineCenter;
		BaseFuction.drawLine(this.x + i, this.y + this.y1 + 1, this.x + i, this.y + this.y2 + this.h2 - 1, -4625664, canvas);
		
		int j = this.index + this.offset;
		// The row is capped to the last bar.
		if (j > this.avgPrice.length - 1)
			j = this.avgPrice.length - 1;
		if ((j < 0) || (j >= this.data.length))
			return;
		int k = getY1(this.data[j][4] - this.min1, this.max1
				- this.min1);
		BaseFuction.drawLine(this.x + 1, this.y + k, this.x
				+ this.width - 3, k + this.y, -4625664, canvas);
		
		String s3 = String.valueOf(this.data[j][0]);
		s3 = s3.substring(2, s3.length());
		
		if(isMin)
		{
			s3 = this.days[j];
			s3 = s3.substring(5, s3.length());
		}
		
		// Within 20 pixels of either edge the time label is aligned toward the inside, otherwise
		// centred on the line.
		if (i < 20) {
			String s4 = "" + s3;
			BaseFuction.drawStringForMoveLineTime(s4, i, this.h1 + this.y,
					-7829368, Paint.Align.LEFT, canvas);
		} else if (this.w0 - i < 20) {
			String s4 = "" + s3;
			BaseFuction.drawStringForMoveLineTime(s4, i, this.h1 + this.y,
					-7829368, Paint.Align.RIGHT, canvas);
		} else {
			String s4 = "" + s3;
			BaseFuction.drawStringForMoveLineTime(s4, i, this.h1 + this.y,
					-7829368, Paint.Align.CENTER, canvas);
		}
	}

	private void paintName(Canvas canvas) {
	}

	/**
	 * Plots the three RSI lines where 1000 is the top and 0 the bottom, with fixed labels and a
	 * readout.
	 */
	private void paintRsiLine(Canvas canvas) {
		canvas.save();
		BaseFuction.setClip(this.x + this.x0, this.y + this.y2, this.w0, this.h2,
				canvas);
		for (int i = this.offset; i < -1 + this.rsi.length; i++) {
			int j = this.x + this.x0
					+ (i - this.offset) * this.klineWidth + this.klineCenter;
			int k = this.x
					+ this.x0
					+ (1 + (i - this.offset))
					* this.klineWidth + this.klineCenter;
			BaseFuction.drawLine(
					j,
					this.y + this.y2 + this.h2
							- this.h2 * this.rsi[i][0]
							/ 1000,
							k,
							this.y + this.y2 + this.h2
									- this.h2 * this.rsi[(i + 1)][0]
									/ 1000,
									-12303292, canvas);
			BaseFuction.drawLine(j,
					this.y + this.y2 + this.h2
							- this.h2 * this.rsi[i][1]
							/ 1000, k,
							this.y + this.y2 + this.h2
									- this.h2 * this.rsi[(i + 1)][1]
									/ 1000,
									Color.parseColor("#f7c71a"), canvas);
			// The third line's ends are held inside the panel when the value leaves 0..1000.
			int m = this.y + this.y2 + this.h2 - this.h2 * this.rsi[i][2] / 1000;
			if (this.rsi[i][2] > 1000)
				m = this.y + this.y2 + 1;
			else if (this.rsi[i][2] < 0) {
				m = this.y + this.y2 + this.h2 - 1;
			}
			int n = this.y + this.y2 + this.h2
					- this.h2 * this.rsi[(i + 1)][2] / 1000;
			if (this.rsi[(i + 1)][2] > 1000)
				n = this.y + this.y2 + 1;
			else if (this.rsi[(i + 1)][2] < 0) {
				n = this.y + this.y2 + this.h2 - 1;
			}
			BaseFuction.drawLine(j, m, k, n,
					Color.parseColor("#ffff76f5"), canvas);
		}
		canvas.restore();
		canvas.save();
		BaseFuction.setClip(this.x, this.y + this.y2,
				this.width - this.w0 - 2, this.h2, canvas);
		BaseFuction.fillRect(this.x + 1, this.y + this.y2, this.width
				- this.w0 - 1, this.h2, -1, canvas);
		BaseFuction.mPaint.setColor(0xFFFFFF52);
		Drawer.drawNumber(canvas,
				Drawer.formatPrice(1000, 1), this.x + this.x0
						- 3, this.y + this.y2 + 2, 24);
		Drawer.drawNumber(canvas, Drawer.format(0, 1),
				this.x + this.x0 - 3, this.y + this.y2 + this.h2 - 2, 40);
		Drawer.drawNumber(canvas,
				Drawer.formatPrice(500, 1), this.x + this.x0
						- 3, this.y + this.y2 + this.h2 / 2 - 2, 24);
		canvas.restore();
		if ((this.index == -1) || (this.index == -100))
			return;
		int pos = this.index + this.offset;
		if (pos >= this.rsi.length)
			return;
		int textY = this.y + this.y2 + this.h2 + 5;
		int textX = this.x + this.type_w;
		BaseFuction.fillRect(textX, textY, this.width, Globe.gameFontHeight, -1,
				canvas);
		BaseFuction.mPaint.setColor(-3355583);
		Drawer.paintWords(canvas, "RSI1: ", textX, textY, 20);
		textX += BaseFuction.stringWidth2("RSI1:: ");
		Drawer.drawNumber(canvas,
				Drawer.formatPrice(this.rsi[pos][0], 1), textX, textY, 20);
		textX += Drawer.NUMBER_WIDTH * 3;
		Drawer.paintWords(canvas, "RSI2: ", textX, textY, 20);
		textX += BaseFuction.stringWidth2("RSI2:: ");
		Drawer.drawNumber(canvas,
				Drawer.formatPrice(this.rsi[pos][1], 1), textX, textY, 20);
		textX += Drawer.NUMBER_WIDTH * 3;
		Drawer.paintWords(canvas, "RSI3: ", textX, textY, 20);
		textX += BaseFuction.stringWidth2("RSI3: ");
		Drawer.drawNumber(canvas,
				Drawer.formatPrice(this.rsi[pos][2], 1), textX, textY, 20);
	}

	/**
	 * Plots SUPL as a line with one bar per point showing its change from the previous point;
	 * values are shown plus 5000 and the scale is padded by the largest step. The try hides any
	 * failure.
	 */
	private void paintSUPL(Canvas canvas)
	{
		if (this.supl == null) return;
		try {
			// The window ends at offset + size or the end of supl.
			int end = this.size + this.offset;
			if (end > this.supl.length) {
				end = this.supl.length;
			}
			// The maximum starts at -5000, which is 0 after the +5000 shift, and the minimum at 0.
			this.suplMax = -5000;
			this.suplMin = 0;
			for (int i3 = this.offset; i3 < end; i3++) {
				this.suplMax = Math.max(this.supl[i3], this.suplMax);
				this.suplMin = Math.min(this.supl[i3], this.suplMin);
				// suplHeight is a field and is zeroed here only when the loop reaches bar 0;
				// otherwise it also keeps steps seen in earlier draws.
				if (i3 > 0) {
					this.suplH[(i3 - 1)] = Math.abs(this.supl[i3]- this.supl[(i3 - 1)]);
					if ((i3 >= this.offset) && (i3 < end - 1))
						this.suplHeight = Math.max(this.suplH[(i3 - 1)],this.suplHeight);
				}
				else {
					this.suplH[0] = 0;
					this.suplHeight = 0;
				}
			}
			// Shift to display values, then widen both ends by the largest step so change bars
			// stay inside the panel.
			this.suplMin += 5000;
			this.suplMax += 5000;
			this.suplMin -= this.suplHeight;
			this.suplMax += this.suplHeight;
			int k = this.suplMax - this.suplMin;
			if (k == 0)
				k = 1;
			
			// Pixels per unit times 10000: range 200 over 98 pixels gives 4900, so one unit is
			// 0.49 pixels.
			this.pixelH = ((this.h2 - 2) * 10000/ k);
			int x = this.x + this.x0 + 2;
			int y = 2 + (this.y + this.y2);
			int h = -2 + this.h2;
			canvas.save();
			BaseFuction.setClip(this.x, this.y + this.y2, this.width
					- this.w0 - 2, this.h2, canvas);
			BaseFuction.fillRect(this.x + 1, this.y + this.y2, this.width
					- this.w0 - 1, this.h2, -1, canvas);
			BaseFuction.mPaint2
					.setColor(Color.parseColor("#ffFF6c6c"));
			Drawer.drawNumber(
					canvas,
					""
							+ Drawer.formatLeve2Price(this.suplMax,
									2), this.x + this.x0 - 3, y,
					24);
			Drawer.drawNumber(
					canvas,
					""
							+ Drawer.formatLeve2Price(
									(this.suplMax + this.suplMin) / 2, 2),
					this.x + this.x0 - 3, h / 2 + y, 10);
			Drawer.drawNumber(canvas, ""
					+ Drawer.formatLeve2Price(
						this.suplMin, 2), this.x + this.x0
						- 3, y + h, 40);
			canvas.restore();
			// A flat 5000 range moves the bottom to 0.
			if ((this.suplMax == 5000) && (this.suplMin == 5000)){
				this.suplMin = 0;
			}
			
			int bottom = this.y + this.y2 + h;
			canvas.save();
			BaseFuction.setClip(this.x, this.y + this.y2, this.width,
					this.h2, canvas);
			for (int i3 = this.offset; i3 < end; i3++) {
				int startX = (i3 - this.offset) * this.klineWidth + x;
				int nextX = x + (i3 - this.offset + 1) * this.klineWidth;
				
				// Line to the next point, skipped for the last visible point.
				if (i3 < end - 1) {
					BaseFuction.drawLine(
							startX,
							bottom
									- (this.supl[i3] - this.suplMin + 5000) * this.pixelH
									/ 10000,
							nextX,
							bottom
									- (this.supl[(i3 + 1)] - this.suplMin + 5000) * this.pixelH
									/ 10000, -683264, canvas);
				}
				// With suplNum of 1 or less, or at bar 0, the change is 0.
				int delta;
				if (i3 == 0)
					delta = 0;
				else if (this.suplNum > 1)
					delta = this.supl[i3] - this.supl[(i3 - 1)];
				else
					delta = 0;
				
				int abs = Math.abs(delta);
				int center = this.klineCenter;
				
				// bar width grows with the size of the change
				int barWidth;
				// With klineCenter 2: change 30 gives width 1, 70 gives 2, 150 gives 3 and 250
				// gives 4.
				if ((abs >= 0) && (abs < 50))		barWidth = center / 2;
				else								barWidth = 0;
				if ((abs >= 50) && (abs < 100))		barWidth = center;
				if ((abs >= 100) && (abs < 200))	barWidth = center * 3 / 2;
				if (abs >= 200)						barWidth = center * 2;
				if (barWidth < 1)					barWidth = 1;
				
				// top is the point moved by its change, base the point itself.
				int top = bottom
						- (this.supl[i3] + delta - this.suplMin + 5000) * this.pixelH
						/ 10000;
				
				int base = bottom
						- (this.supl[i3] - this.suplMin + 5000) * this.pixelH
						/ 10000;
				
				int barHeight = Math.abs(base - top);
				
				if (barHeight == 0) {
					barHeight = 1;
				}
				// Falls and zero changes are drawn downward from the point in one colour, rises
				// upward from it in another; bars 1 pixel wide become lines.
				if (delta <= 0) {
					if (barWidth > 1) {
						BaseFuction.fillRect(startX - barWidth / 2, base, barWidth, barHeight,
								Color.parseColor("#ff5ae5de"),
								canvas);
					} else {
						BaseFuction.drawLine(startX, base,
								startX, top,
								Color.parseColor("#ff5ae5de"),
								canvas);
					}
				} else if (barWidth > 1) {
					BaseFuction.fillRect(startX - barWidth / 2,
							top, barWidth, barHeight, -65536, canvas);
				} else {
					BaseFuction.drawLine(startX, top,
							startX, base, -65536, canvas);
				}
			}
			canvas.restore();
			int selected;
			if (this.index < 0) {
				selected = this.data.length - 1;
			} else {
				selected = this.index + this.offset;
			}
			int labelY = this.y + this.y2 + this.h2 + 5;
			int labelX = this.x + this.x0 + this.w0 / 2 - 10;
			
			BaseFuction.mPaint.setColor(-12303292);
			Drawer.paintWords(canvas, "SUPL: ", labelX, labelY, 24);
			labelX += BaseFuction.stringWidth2("SUPL: ");
			BaseFuction.mPaint2.setColor(-12303292);
			int day = this.day_supl[selected];
			// The readout shows the selected or last value plus 5000.
			Drawer.drawNumber(canvas,
					Drawer.formatLeve2Price(this.supl[selected] + 5000, 2), labelX, labelY, 24);
		} catch (Exception e) {
		}
	}

	/**
	 * Finds the visible price and volume range, widens it for bands in mode 7, enforces minimums,
	 * and draws both scales and the average readout. onDraw calls it first because the later
	 * painters use max1, min1 and max2.
	 */
	private void paintScale(Canvas canvas) {
		this.max1 = Integer.MIN_VALUE;
		this.min1 = Integer.MAX_VALUE;
		this.max2 = 0L;
		
		int i = this.size + this.offset;
		
		if (i > this.data.length) {
			i = this.data.length;
		}
		
		// Columns 2 and 3 set the range from the visible bars only.
		for (int j = this.offset; j < i; j++) {
			
			if (this.data[j][2] > this.max1){
				this.max1 = this.data[j][2];
			}
			
			if (this.data[j][3] < this.min1){
				this.min1 = this.data[j][3];
			}
			
			// A zero column 2 is replaced in place by the close, so later scans see a real value.
			if(this.data[j][2]==0){
				this.data[j][2]=this.data[j][4];
			}
			
			if (this.volData[j] > this.max2){
				this.max2 = this.volData[j];
			}
			
			// Only mode 7 with bands for this bar widens the range; bands are at ten times price
			// scale.
			if ((this.mode != 7) || (this.boll == null)
					|| (j >= this.boll.length))
				continue;
			for (int k = 0; k < 3; k++) {
				if (this.max1 < this.boll[j][k] / 10)
					this.max1 = (this.boll[j][k] / 10);
				// Zero bands from the warm-up are left out of the minimum.
				if ((this.min1 <= this.boll[j][k] / 10)
						|| (this.boll[j][k] == 0))
					continue;
				this.min1 = (this.boll[j][k] / 10);
			}
		}

		// A range under 4 is widened downward so getY1 never divides by zero.
		if (this.max1 - this.min1 < 4) {
			this.min1 = (-4 + this.max1);
		}

		if (this.max2 < 2L) {
			this.max2 = 2L;
		}
	
		paintY1(canvas, this.max1, this.min1, this.decLen, false);
		paintY2(canvas, this.max2, Color.parseColor("#ffFF6c6c"));
		paintShowAvgPrice(canvas);
	}

	/**
	 * Writes the four moving-average values for the selected or last bar. When orientation is not
	 * 0 it first draws the header: name and code between the stock arrows, price with its rate and
	 * delta, and the two button labels.
	 */
	private void paintShowAvgPrice(Canvas canvas)
	{
		if (this.avgPrice == null)
			return;
		// The last bar by default, or the selected one capped to the last.
		int total = this.avgPrice.length - 1;
		if ((this.index != -1) && (this.index != -100)) {
			total = this.index + this.offset;
			if (total > this.avgPrice.length - 1)
				total = this.avgPrice.length - 1;
		}
		
		int textY;
		int itemWidth;
		int startX;
		// Orientation 0: readouts go in the top band across the full width.
		if (this.application.orientation == 0) {
			itemWidth = this.width / 4;
			textY = this.y + this.y0 + 5;
			startX = this.x + 2;
		}
		else {
			textY = this.y + this.y1 + 2;
			startX = this.x0 + 2;
			itemWidth = this.w0 / 4;
			
			int priceColor = Drawer.getColor3(this.price, this.closePrice);
			this.p_hugetxt.setColor(-12303292);
			this.p_hugetxt.setFakeBoldText(true);
			this.p_hugetxt.setTypeface(Typeface.DEFAULT_BOLD);
			String s = Functions.getRealCode(this.stockCode);
			String name = this.stockName;
			// A trailing "(" is removed from the name.
			if (name.endsWith("(")) 
				name = name
					.substring(0, name.length() - 1);
			
			boolean b;
			// Codes starting with "HK" hide the code; longer names are cut to fit and also hide
			// the code.
			if (this.stockCode.startsWith("HK"))
				b = true;
			else if (name.length() > 7)
			{
				// Names over 7 characters lose characters until they fit between the arrows, then
				// one more for "..".
				int maxWidth = this.recStockRight.x
						- this.recStockLeft.x
						- this.recStockLeft.width;
				boolean cut = false;
				while(BaseFuction
						.stringWidthWithSize(
								name,
								Globe.subMenuFontWidth) > maxWidth)
				{
					name = name
							.substring(
									0,
									name.length() - 1);
					cut = true;
				}
				if (cut)
				{
					name = name
							.substring(
									0,
									name.length() - 1);
					name = name + "..";
				}
				b = false;
				s = "";
			} else
			{
				b = false;
			}

			String highPriceStr1 = Drawer.formatPrice(this.price, this.decLen);
			String corDivurePer = Drawer.formatRate(this.price, this.closePrice);
			String corDivure = Drawer.formatDelta(this.price, this.closePrice, this.decLen);

			int corDivurePerWidth = BaseFuction.stringWidthWithSize(corDivurePer, Globe.stockPondFontSmall);
			int corDivureWidth = BaseFuction.stringWidthWithSize(corDivure, Globe.stockPondFontSmall);

			int stockCodeWidth = BaseFuction.stringWidthWithSize(s, Globe.subMenuFontWidth);
			int stockNameWidth = BaseFuction
					.stringWidthWithSize(name,
							Globe.subMenuFontWidth);
			if (b){
				stockCodeWidth = 0;
			}
			// Centres the arrows vertically in the y1 header; shift binds after subtraction.
			int tempHeight = this.y1 - Globe.img_leftArrow.getHeight() >> 1;
			BaseFuction.drawBitmap(Globe.img_leftArrow, this.recStockLeft.x, this.y
					+ tempHeight, canvas);
			BaseFuction.drawBitmap(Globe.img_rightArrow, this.recStockRight.x, tempHeight
					+ this.y, canvas);
			
			BaseFuction.mPaint4.setColor(-7829368);
			if (this.recBtn3 != null) {
				BaseFuction.drawLine(this.recBtn3.x, this.y, this.recBtn3.x, this.y
						+ this.y1 - 2, canvas);
			}
			
			BaseFuction.drawLine(this.recBtn4.x, this.y, this.recBtn4.x, this.y
					+ this.y1 - 2, canvas);
			
			int priceWidth = BaseFuction
					.stringWidthWithSize(
							highPriceStr1,
							Globe.gameFontHeight);

			// Equal gaps: the space left after price, rate and delta split four ways.
			int j4 = (this.ww5 - corDivurePerWidth - corDivureWidth - priceWidth) / 4;
			// The space left after name and code, split in three, or in two when the code is
			// hidden.
			int i2 = (this.ww4 - stockCodeWidth - stockNameWidth) / (b ? 2 : 3);
			
			int j6 = this.recStockLeft.x
					+ this.recStockLeft.width
					+ i2;
			
			this.p_hugetxt.setColor(-12303292);
			this.p_hugetxt.setTextSize(Globe.subMenuFontWidth);
			BaseFuction.drawStringWithP(name, j6, this.y + (this.y1 - Globe.subMenuFontWidth >> 1),Paint.Align.LEFT, canvas,
					this.p_hugetxt);
			
			if (!b)
			{
				BaseFuction.drawStringWithP(s,
						j6 + (stockNameWidth + i2), (this.y1 - Globe.subMenuFontWidth >> 1) + this.y,
						Paint.Align.LEFT, canvas, this.p_hugetxt);
			}
			
			int k = this.recStockRight.x
					+ this.recStockRight.width + j4;
			
			this.p_hugetxt.setTextSize(Globe.gameFontHeight);
			this.p_hugetxt.setColor(priceColor);
			BaseFuction.drawStringWithP(highPriceStr1, k, (this.y1 - Globe.gameFontHeight >> 1)
					+ this.y, Paint.Align.LEFT,
					canvas, this.p_hugetxt);
			
			this.p_hugetxt.setTextSize(Globe.stockPondFontSmall);
			k += priceWidth + j4;
			
			BaseFuction.drawStringWithP(corDivurePer, k, (this.y1 - Globe.stockPondFontSmall >> 1)
					+ this.y,
					Paint.Align.LEFT, canvas, this.p_hugetxt);
			
			BaseFuction.drawStringWithP(corDivure, k + (corDivurePerWidth + j4),
					(this.y1 - Globe.stockPondFontSmall >> 1) + this.y,
					Paint.Align.LEFT, canvas, this.p_hugetxt);
			
			this.p_hugetxt.setTextSize(Globe.stockPondFontSmall);
			this.p_hugetxt.setColor(-12303292);
			if (this.recBtn3 != null) {
				BaseFuction.drawStringWithP(this.btn3_name, this.recBtn3.x
						+ (this.ww3 - Globe.stockPondFontSmall
								* this.btn3_name.length() >> 1), this.y
						+ (this.y1 - Globe.stockPondFontSmall >> 1),
						Paint.Align.LEFT, canvas, this.p_hugetxt);
			}

			BaseFuction.drawStringWithP(this.mResources.getString(R.string.minutetrend),
					this.recBtn4.x + (this.ww3 - Globe.stockPondFontSmall * 2 >> 1), this.y
					+ (this.y1 - Globe.stockPondFontSmall >> 1),
					Paint.Align.LEFT, canvas, this.p_hugetxt);
		}
		
		// If the avgs[1] readout is as wide as an item slot at NUMBER_WIDTH, the smaller font is
		// used for all four.
		StringBuffer buffer1 = new StringBuffer()
				.append(new StringBuilder(String.valueOf(this.avgs[1])).append(":")
						.append(Drawer.format(this.avgPrice[total][1], this.decLen)).toString());
		this.p_hugetxt.setTypeface(Typeface.DEFAULT);
		this.p_hugetxt.setFakeBoldText(false);
		this.p_hugetxt.setTextSize(Drawer.NUMBER_WIDTH);
		if (BaseFuction.stringWidthWithSize(buffer1.toString(),
				Drawer.NUMBER_WIDTH) >= itemWidth) {
			this.p_hugetxt.setTextSize(Globe.subMenuFontWidth);
		}
		
		// Four slots: the "period:" label, then the value just after it in the matching line
		// colour.
		for (int k3 = 0; k3 < 4; k3++) {
			StringBuffer buffer2 = new StringBuffer();
			buffer2.append(new StringBuilder(String.valueOf(this.avgs[k3]))
							.append(":").toString());
			this.p_hugetxt.setColor(-5395027);
			BaseFuction.drawStringWithP(buffer2.toString(), itemWidth * k3 + startX,
					textY, Paint.Align.LEFT, canvas,
					this.p_hugetxt);
			int k4 = BaseFuction.stringWidthWithPaint(
					buffer2.toString(), this.p_hugetxt);
			StringBuffer buffer3 = new StringBuffer().append(Drawer
					.format(this.avgPrice[total][k3], this.decLen));
			this.p_hugetxt.setColor(this.colors[k3]);
			BaseFuction.drawStringWithP(buffer3.toString(), k4 + 
					(itemWidth * k3 + startX), textY, Paint.Align.LEFT,
					canvas, this.p_hugetxt);
		}
	}

	/**
	 * Draws the two scroll button images, each clipped to its own rectangle.
	 */
	private void paintSign(Canvas canvas)
	{
		canvas.save();
		BaseFuction.setClip(this.recJian.x, this.recJian.y,
				this.recJian.width, this.recJian.height, canvas);
		BaseFuction.drawBitmap(Globe.img_jian, this.recJian.x, this.recJian.y,
				canvas);
		canvas.restore();
		canvas.save();
		BaseFuction.setClip(this.recJia.x, this.recJia.y, this.recJia.width,
				this.recJia.height, canvas);
		BaseFuction.drawBitmap(Globe.img_jia, this.recJia.x, this.recJia.y,
				canvas);
		canvas.restore();
	}

	/**
	 * Draws the four price averages over the candles, except in modes 13 and 7 or before doAvg has
	 * run.
	 */
	private void paintStockAvgLine(Canvas canvas) {
		if ((this.mode == 13) || (this.mode == 7) || (this.avgPrice == null))
			return;
		canvas.save();
		BaseFuction.setClip(this.x, this.y + this.y1, this.width,
				this.h1, canvas);
		for (int i = 0; i < this.colors.length; i++) {
			// Series shorter than a period have no value for it and draw no line.
			if (this.data.length >= this.avgs[i]) {
				BaseFuction.mPaint4.setColor(this.colors[i]);
				int initX = this.offset;
				// Starts at the first full window or the first visible bar, whichever is later.
				initX = Math.max(initX, this.avgs[i] - 1);
				int startX = this.x + this.x0
						+ (initX - this.offset) * this.klineWidth + this.klineCenter;
				int endX=startX;
				int startY = this.y
						+ getY1(this.avgPrice[initX][i] - this.min1, this.max1
								- this.min1);
				int endY = startY;
				while (initX < this.data.length) {
					endX = this.x + this.x0
							+ (initX - this.offset) * this.klineWidth + this.klineCenter;
					endY = this.y
							+ getY1(this.avgPrice[initX][i] - this.min1, this.max1
									- this.min1);
					// Zero warm-up values are not joined.
					if (this.avgPrice[initX][i] > 0)
						BaseFuction.drawLine(startX, startY, endX,
								endY, canvas);
					startX = endX;
					startY = endY;
					initX++;
				}
			}
		}
		canvas.restore();
	}

	/**
	 * Draws the title band in orientation 0: price with an up or down arrow, rate and delta, name
	 * and code, and two labelled values. Other orientations get the header from paintShowAvgPrice.
	 */
	private void paintTitle(Canvas canvas) {
		if (this.application.orientation != 0) {
			return;
		}
		boolean isHK = (this.stockCode != null) && (this.stockCode.startsWith("HK"));

		int corDivureColor = Drawer.getColor3(price, closePrice);
		int y = this.y;
		canvas.save();
		BaseFuction.setClip(this.x, this.y, Globe.fullScreenWidth, this.y0,
				canvas);
		
		Globe.drawable_Titlebg_Kline.setBounds(this.x, this.y, this.x
				+ Globe.fullScreenWidth, this.y + this.y0);
		Globe.drawable_Titlebg_Kline.draw(canvas);
		
		this.p_hugetxt.setColor(-12303292);
		this.p_hugetxt.setFakeBoldText(true);
		this.p_hugetxt.setTypeface(Typeface.DEFAULT_BOLD);
		this.p_hugetxt.setTextSize(Globe.gameFontHeight);
		
		String highPriceStr = Drawer.formatPrice(this.price, this.decLen);
		String corDivurePer = Drawer.formatRate2(this.price, this.closePrice);
		String corDivure = Drawer.formatDelta3(this.price, this.closePrice, this.decLen);
		
		int corDivurePerWidth = BaseFuction.stringWidthWithSize(corDivurePer, Globe.stockPondFontSmall);
		int corDivureWidth = BaseFuction.stringWidthWithSize(corDivure, Globe.stockPondFontSmall);
		
		// The price colour picks the backdrop; other values fall through to the last drawable.
		if (corDivureColor == -6776680)
			Globe.drawable_gray.draw(canvas);
		else if (corDivureColor == -2293760)
			Globe.drawable_red.draw(canvas);
		else
			Globe.drawable_green.draw(canvas);

		// Centres the arrow plus price inside ww1.
		int temp = (this.ww1 - Globe.img_upArrow.getWidth()
				- 6 - BaseFuction.stringWidthWithPaint(highPriceStr,
				this.p_hugetxt)) / 2;
		
		// Up arrow when the price is above closePrice, down arrow when lower and not 0.
		if (this.price > this.closePrice)
		{
			BaseFuction.drawBitmap(Globe.img_upArrow, this.x + 3 + temp, y
					+ 4
					- (Globe.img_upArrow.getHeight() - Globe.gameFontHeight >> 1),
					canvas);
		}
		else if ((this.price != this.closePrice) && (this.price != 0))
		{
			BaseFuction.drawBitmap(Globe.img_downArrow, this.x + 3 + temp, y
					+ 4
					- (Globe.img_upArrow.getHeight()
							- Globe.gameFontHeight >> 1), canvas);
		}
		BaseFuction
				.drawStringWithP(highPriceStr, temp + this.x + 6
						+ Globe.img_downArrow.getWidth(), y
						+ 4, Paint.Align.LEFT, canvas, this.p_hugetxt);

		this.p_hugetxt.setTextSize(Globe.stockPondFontSmall);
		this.p_hugetxt.setColor(-1);

		// Equal gaps around the rate and delta inside ww1.
		int tempXWidth = (this.ww1 - corDivurePerWidth - corDivureWidth) / 3;
		
		int x = this.x + 3 + tempXWidth;

		BaseFuction.drawStringWithP(corDivurePer, x, y + 4 + Globe.gameFontHeight + 8, Paint.Align.LEFT, canvas, this.p_hugetxt);
		BaseFuction.drawStringWithP(corDivure, x + (corDivurePerWidth + tempXWidth), y + 4 + Globe.gameFontHeight + 8, Paint.Align.LEFT, canvas, this.p_hugetxt);

		this.p_hugetxt.setFakeBoldText(false);
		this.p_hugetxt.setTypeface(Typeface.DEFAULT);
		
		int j8 = this.y0 - Globe.img_leftArrow.getHeight() >> 1;
		int k = this.ww2 - Globe.img_leftArrow.getWidth() * 2;
		String str = Functions.getRealCode(this.stockCode);
		String s = this.stockName;
		 
		if (s.endsWith("("))
		{
			s = s.substring(0, s.length() - 1);
		}
		boolean twoLines = false;
		if (!isHK) {
			// Names over 5 characters are cut to fit and split onto two lines, with the code in
			// parentheses on the second; shorter names take the code on one line.
			if (s.length() > 5) {
				boolean cut = false;
				while (BaseFuction.stringWidthWithPaint(s, this.p_hugetxt) > k)
				{
					s = s.substring(0, s.length() - 1);
					cut = true;
				}
				
				if (cut) {
					s = s.substring(0, s.length() - 1);
					s = s + "..";
				}
				j8 = (this.y0 - Globe.img_leftArrow.getHeight()) / 3;
				str = "(" + str + ")";
				twoLines = true;
			}
			else {
				s = s + "(" + str + ")";
			}
		}
			
		// Centres the name in the space between the arrows.
		int i8 = (k - 8 - BaseFuction.stringWidthWithPaint(s, this.p_hugetxt)) / 2;
		
		int xStr = this.x + this.ww1 + 4 + Globe.img_leftArrow.getWidth() + i8;
	 	 
		BaseFuction.drawStringWithP(s, xStr, y + j8
				- (Globe.stockPondFontSmall >> 1), Paint.Align.LEFT,
				canvas, this.p_hugetxt);
		if (twoLines) {
			this.p_hugetxt.setTextSize(Globe.stockPondFontMini);
			int codeOffset = (k - 8 - BaseFuction.stringWidthWithPaint(str,
					this.p_hugetxt)) / 2;
			BaseFuction.drawStringWithP(str, this.x + this.ww1 + 4
					+ Globe.img_leftArrow.getWidth() + codeOffset, y
					+ j8 + 3 + ((int) this.p_hugetxt.getTextSize() >> 1),
					Paint.Align.LEFT, canvas, this.p_hugetxt);
		}
		String low;
		String high;
		int lowColor;
		int highColor;
		// Stock types 0, 7, 8 and 17 show zgj and zdj; others show xsVol and vol.
		boolean isStock = (this.stockType == 0)
				|| (this.stockType == 7)
				|| (this.stockType == 8)
				|| (this.stockType == 17);
		 
		if (!isStock) {
			high = this.xsVol;
			low = this.vol;
			lowColor = -11337729;
			highColor = -11337729;
		} else {
			high = Drawer.formatPrice(this.zgj, this.decLen);
			low = Drawer.formatPrice(this.zdj, this.decLen);
			highColor = Drawer.getColor3(this.zgj, this.closePrice);
			lowColor = Drawer.getColor3(this.zdj, this.closePrice);
		}
			 
		// Shift binds after subtraction, so the test is against half of k - 16; a wider label
		// switches to the mini font.
		if (BaseFuction.stringWidthWithSize(this.mStrMax + ":" + high,
				Globe.subMenuFontWidth) >= k - 16 >> 1)
			this.p_hugetxt.setTextSize(Globe.stockPondFontMini);
		else
			this.p_hugetxt.setTextSize(Globe.subMenuFontWidth);
		
		// Values sit under the name, or a line higher when the name takes two lines.
		int textY = y + j8 + Globe.img_leftArrow.getHeight()
				- ((int) this.p_hugetxt.getTextSize() >> 1);
		if (twoLines) {
			textY = this.y + y - j8 -
					((int) this.p_hugetxt.getTextSize() >> 1);
		}
		 
		xStr = xStr - (i8 - 2);
		 
		this.p_hugetxt.setColor(-1);
		if (!isStock)
			BaseFuction.drawStringWithP(this.mStrMax + ":", xStr,
					textY, Paint.Align.LEFT, canvas, this.p_hugetxt);
		else {
			BaseFuction.drawStringWithP(this.mStrMax2 + ":", xStr,
					textY, Paint.Align.LEFT, canvas, this.p_hugetxt);
		}
		 
		xStr += (BaseFuction.stringWidthWithPaint(this.mStrMax + ":",
						this.p_hugetxt) + 2);
		this.p_hugetxt.setColor(highColor);
		BaseFuction.drawStringWithP(high, xStr, textY, Paint.Align.LEFT,
				canvas, this.p_hugetxt);
		 
		// The second value is right-aligned against the right arrow, with its label ending four
		// pixels before it.
		xStr = this.recStockRight.x - 2;
		this.p_hugetxt.setColor(lowColor);
		BaseFuction.drawStringWithP(low, xStr, textY, Paint.Align.RIGHT,
				canvas, this.p_hugetxt);
		
		xStr -= (BaseFuction.stringWidthWithPaint(low, this.p_hugetxt) + 4);
		this.p_hugetxt.setColor(-1);
		if (!isStock)
			BaseFuction.drawStringWithP(this.mStrMin + ":", xStr, textY,
					Paint.Align.RIGHT, canvas, this.p_hugetxt);
		else
			BaseFuction.drawStringWithP(this.mStrMin2 + ":", xStr, textY,
					Paint.Align.RIGHT, canvas, this.p_hugetxt);
		if ((this.recStockLeft != null) && (this.recStockRight != null)) 
		{
			BaseFuction.drawBitmap(Globe.img_leftArrow, this.recStockLeft.x, y
					+ j8, canvas);
			BaseFuction.drawBitmap(Globe.img_rightArrow, this.recStockRight.x, y
					+ j8, canvas);
			canvas.restore();
		}
	}

	/**
	 * Draws the four volume averages in the lower panel with getY2, from the first full window or
	 * the first visible bar, skipping zero values.
	 */
	private void paintVolAvgLine(Canvas canvas)
	{
		canvas.save();
		BaseFuction.setClip(this.x + this.x0, this.y + this.y2, this.w0,
				this.h2, canvas);
		for (int i = 0; i < this.colors.length; i++) {
			if (this.data.length >= this.avgs[i]) {
				BaseFuction.mPaint4.setColor(this.colors[i]);
				int j = this.offset;
				j = Math.max(j, this.avgs[i] - 1);
				int prevX = this.x + this.x0
						+ (j - this.offset) * this.klineWidth + this.klineCenter;
				int prevY = this.y
						+ getY2(this.avgVol[j][i], this.max2);
				while (j < this.data.length) {
					int curX = this.x + this.x0
							+ (j - this.offset) * this.klineWidth + this.klineCenter;
					int curY = this.y
							+ getY2(this.avgVol[j][i], this.max2);
					if (this.avgVol[j][i] > 0L)
						BaseFuction.drawLine(prevX, prevY, curX, curY, canvas);
					j++;
					prevX = curX;
					prevY = curY;
				}
			}
		}
		canvas.restore();
	}

	/**
	 * Plots the two WR lines on their combined visible range, then labels and the selected values;
	 * a zero range draws nothing.
	 */
	private void paintWR(Canvas canvas) {
		canvas.save();
		BaseFuction.setClip(this.x + this.x0, this.y + this.y2, this.w0,
				this.h2, canvas);
		int i = 0;
		int j = Integer.MAX_VALUE;
		for (int k = this.offset; k < -1 + this.wr.length; k++) {
			if (i < this.wr[k][0]) {
				i = this.wr[k][0];
			}
			if (i < this.wr[k][1]) {
				i = this.wr[k][1];
			}
			if (j > this.wr[k][0]) {
				j = this.wr[k][0];
			}
			if (j <= this.wr[k][1])
				continue;
			j = this.wr[k][1];
		}

		int m = i - j;
		if (m == 0) {
			canvas.restore();
			return;
		}
		
		for (int n = this.offset; n < -1 + this.wr.length; n++) {
			int barX = this.x + this.x0
					+ (n - this.offset) * this.klineWidth + this.klineCenter;
			int nextBarX = this.x
					+ this.x0
					+ (1 + (n - this.offset))
					* this.klineWidth + this.klineCenter;
			BaseFuction.mPaint4.setColor(-12303292);
			BaseFuction.drawLine(barX, this.y + this.y2
					+ this.h2 - this.h2
					* (this.wr[n][0] - j) / m, nextBarX, this.y + this.y2
					+ this.h2 - this.h2
					* (this.wr[(n + 1)][0] - j) / m, canvas);
			BaseFuction.mPaint4.setColor(Color.parseColor("#f7c71a"));
			BaseFuction.drawLine(barX, this.y + this.y2
					+ this.h2 - this.h2
					* (this.wr[n][1] - j) / m, nextBarX, this.y + this.y2
					+ this.h2 - this.h2
					* (this.wr[(n + 1)][1] - j) / m, canvas);
		}

		canvas.restore();
		canvas.save();
		BaseFuction.setClip(this.x, this.y + this.y2,
				this.width - this.w0 - 2, this.h2, canvas);
		BaseFuction.mPaint.setColor(-12303292);
		BaseFuction.fillRect(this.x + 1, this.y + this.y2, this.width
				- this.w0 - 1, this.h2, canvas);
		BaseFuction.mPaint2.setARGB(255, 255, 255, 82);
		Drawer.paintWords2(canvas,
				Drawer.formatPrice(i, 2), this.x + this.x0
						- 3, this.y + this.y2 + 2, 24);
		Drawer.paintWords2(canvas, Drawer.format(j, 2),
				this.x + this.x0 - 3, this.y + this.y2 + this.h2 - 2, 40);
		Drawer.paintWords2(canvas,
				Drawer.formatPrice((j + i) / 2, 2), this.x + this.x0
						- 3, this.y + this.y2 + this.h2 / 2 - 2, 10);
		canvas.restore();
		if ((this.index == -1) || (this.index == -100))
			return;
		int pos = this.index + this.offset;
		int textY = this.y + this.y2 + this.h2 + 2;
		int textX = this.x + this.type_w;
		if (pos >= this.wr.length)
			return;
		BaseFuction.mPaint.setColor(-1);
		BaseFuction.fillRect(textX, textY, this.width, Globe.gameFontHeight, canvas);
		BaseFuction.mPaint2.setColor(-12303292);
		Drawer.paintWords(canvas, "WR1: ", textX, textY + Globe.gameFontHeight / 2, 6);
		textX += BaseFuction.stringWidth2("WR1: ");
		Drawer.drawNumber(canvas, Drawer.formatPrice(this.wr[pos][0], 2), textX, textY + Globe.gameFontHeight / 2, 6);

		textX += Drawer.NUMBER_WIDTH * 7;
		BaseFuction.mPaint2.setARGB(255, 204, 204, 65);
		Drawer.paintWords2(canvas, "WR2: ", textX, textY + Globe.gameFontHeight / 2, 6);

		textX += BaseFuction.stringWidth2("WR2: ");
		Drawer.paintWords2(canvas, Drawer.formatPrice(this.wr[pos][1], 2), textX, textY + Globe.gameFontHeight / 2, 6);
	}

	/**
	 * Draws text with the shared paint, moved by anchor bits: 0x8 right-aligns, 0x1 centres, 0x20
	 * lifts by NUMBER_HEIGHT and 0x2 by half. Anchor 24 (0x18) right-aligns; 20 (0x14) sets no
	 * handled bit and leaves the text left-aligned. A null string shows "--".
	 */
	public static void paintWords(Canvas canvas, String s, int x,
			int y, int anchor) {
		int i = BaseFuction.stringWidth2(s);
		if ((anchor & 0x8) != 0)
			x -= i;
		else if ((anchor & 0x1) != 0)
			x -= i / 2;
		if ((anchor & 0x20) != 0)
			y -= Drawer.NUMBER_HEIGHT;
		else if ((anchor & 0x2) != 0)
			y -= Drawer.NUMBER_HEIGHT / 2;
		if (s == null)
			s = "--";
		paint.setTextSize(Drawer.NUMBER_WIDTH);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(s, x, 12 + y, paint);
	}

	/**
	 * Writes five price labels from max down to min in quarter steps, coloured by whether each is
	 * above, below or at the midpoint; negative values are skipped. With max 120 and min 80 the
	 * labels are 120, 110, 100, 90 and 80, and 120 gets the above colour.
	 */
	private void paintY1(Canvas canvas, int max, int min, int decLen, boolean asPercent)
	{
		int i = max - (max - min) / 2;
		for (int j = 0; j < 5; j++){
			
			int value = max - (max - min) * j / 4;
			
			// (设置刻度值)
			if(value >= 0)
			{
				// f is the share above or below the midpoint; only its sign is used for the
				// colour.
				float f = (float) (value - i) / i;
				BigDecimal decimal = new BigDecimal(100.0F * f);
				String str = decimal.setScale(2, 1).toString() + "%";
				
				int k = this.y1 + 2 + (this.h1 - Drawer.NUMBER_HEIGHT - 4) * j / 4;
				String v_min = Drawer.format(value, decLen);
				if (this.stockType == 0){
					// Stock type 0 drops the point and decimals: "12.34" with decLen 2 becomes
					// "12".
					v_min = v_min.substring(0, v_min.length() - decLen - 1);
				}
				int n;
				if(f>0.0F)n = Color.parseColor("#ff6c6c");
				else if(f<0.0F)n = Color.parseColor("#21b43f");
				else n = -7829368;
				
				BaseFuction.mPaint2.setColor(n);
				Drawer.paintWordsForSilver(canvas, v_min, x0+this.x, k+y, n,20);
			}
		}
	}

	/**
	 * Writes max2 at the top and max2 / 2 halfway down the lower panel.
	 */
	private void paintY2(Canvas canvas, long max2, int color)
	{
		for (int i = 0; i < 2; i++)//固定2个y轴坐标点
		{
			int i2 = this.y2 + 2 + (this.h2 - Drawer.NUMBER_HEIGHT) * i / 2;
			String s = String.valueOf((2 - i) * max2 / 2L);
			if (this.stockType == 0)
			{
				// Stock type 0 shortens values of 7 or more digits with StringToBill and a unit:
				// 12345678 becomes "1234" plus Globe.sTenHundred.
				if (s.length() >= 7)
				{
					if (s.length() < 10)
					{
						String s1 = StringToBill(s);
						s = s1 + Globe.sTenHundred;
					}
					else
					{
						String s1 = StringToBill(s);
						s = s1 + Globe.sHundredMillion;
					}
				}
			}
			Drawer.paintWordsForSilver(canvas, s, this.x +this.x0, y + i2, color, 20);
		}
	}

	/**
	 * Sets the selected window position, scrolling one bar when it runs past either edge, restarts
	 * the crosshair timer, and reports the selected close and the close before it to
	 * SilverMinuteScreen. -100 clears the timer.
	 */
	private void setIndex(int index) {
		if ((this.data == null) || (this.data.length == 0))
			return;
		// j is the last valid window position, min(size, data.length) - 1.
		int i = Math.max(0, this.data.length - this.size);
		int j = this.data.length - i - 1;
		
		if(index==-100)
		{
			delayTime=0;
		}
		else
		{
			// Past the right end: scroll forward one bar if possible and hold at the end. Size 100
			// with 150 bars: index 100 at offset 49 becomes offset 50, index 99.
			if (index > j) {
				if (this.offset + this.size < this.data.length) {
					this.offset += 1;
					index = j;
				} else {
					index = j;
				}
			} else if (index < 0) {
				if (this.offset > 0) {
					this.offset -= 1;
				}
				
				index = 0;
			}
			this.delayTime = 30;
	
		}
		this.index = index;
		if ((this.index < 0) || (this.index >= this.data.length)
				|| (this.data[this.index] == null))
			return;
		if (this.data[this.index].length < 2){
			return;
		}
		
		int selectedPrice = this.data[(this.index + this.offset)][4];
		int k = this.data[(this.index + this.offset)][4];
		int m;
		if (this.index + this.offset > 0)
			m = this.data[(this.index + this.offset - 1)][4];
		else {
			// The first bar reports its own close as the previous one.
			m = k;
		}
		((SilverMinuteScreen) this.application).onMinuteCtrlSelected(selectedPrice, m,
				this.decLen);
	}

	/**
	 * Narrows bars by 2 while wider than 3, keeping the same last visible bar. w0 600: width 6 to
	 * 4 takes size from 100 to 150, and offset 50 becomes 100 - 150 + 50 = 0, then held between 0
	 * and data.length - size.
	 */
	public void CtrlFlingDown() {
		int i = this.size;
		int j = this.offset;
		this.index = -1;
		if (this.klineWidth > 3) this.klineWidth -= 2;
		this.size = (this.w0 / this.klineWidth);
		this.klineCenter = (this.klineWidth / 2 - 1);
		this.offset = (i - this.size + j);
		int k = Math.max(0, this.data.length - this.size);
		if (this.offset < 0)
			this.offset = 0;
		else if (this.offset > k)
			this.offset = k;
	}

	/**
	 * Pages forward by one screen, held at the last full screen.
	 */
	public void CtrlFlingLeft() {
		int i = Math.max(0, this.data.length - this.size);
		this.offset += this.size;
		if (this.offset >= i)
			this.offset = i;
	}

	/**
	 * Pages back by one screen, held at 0.
	 */
	public void CtrlFlingRight() {
		if (this.offset == 0)
			return;
		this.offset -= this.size;
		if (this.offset < 0)
			this.offset = 0;
	}

	/**
	 * Widens bars by 2 while narrower than 9, keeping the same last visible bar: width 6 to 8
	 * takes size 100 to 75, and offset 50 becomes 75, still ending at bar 150.
	 */
	public void CtrlFlingUp() {
		int i = this.size;
		int j = this.offset;
		this.index = -1;
		if (this.klineWidth<9) this.klineWidth += 2;
		this.size = (this.w0 / this.klineWidth);
		this.klineCenter = (this.klineWidth / 2 - 1);
		this.offset = (i - this.size + j);
		int k = Math.max(0, this.data.length - this.size);
		if (this.offset < 0)
			this.offset = 0;
		else if (this.offset > k)
			this.offset = k;
	}

	/**
	 * onDraw then paints only the frame, and isEmpty returns true.
	 */
	public void cleanData() {
		this.data = null;
		this.index = -1;
	}

	@Override
	public void cleanUp() {
		this.tip = null;
	}

	/**
	 * Reapplies ex-rights of the given type and rebuilds the indicators from the adjusted bars;
	 * doExright comes first because the do* methods read data.
	 */
	public void doExrightData(int exRightsType) {
		doExright(exRightsType);
		
		doAvg();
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

		doMACD();

		doKDJ();

		doRSI();

		doBIAS();

		doCCI();

		setType();
	}

	public int[][] getBS() {
		return this.bs;
	}

	public int[][] getDDX() {
		return this.ddx;
	}

	public int[][] getDDY() {
		return this.ddy;
	}

	public int[][] getDDZ() {
		return this.ddz;
	}

	public int getDelayTime() {
		return this.delayTime;
	}

	public int[] getExright() {
		return this.exRightsTime;
	}

	public int getFrameRectTop() {
		return this.y + this.y1;
	}

	public int getH1() {
		return this.h1;
	}

	public Rectangle getLeftArrow() {
		return this.recJia;
	}

	/**
	 * Fixed at 150.
	 */
	public int getMaxSize() {
		return 150;
	}

	public int getMode() {
		return this.mode;
	}

	public int getNowPosition() {
		return this.nowday;
	}

	public Vector<Integer> getPosition() {
		return this.vec_position;
	}

	public Rectangle getRightArrow() {
		return this.recJian;
	}

	public int[] getSUPL() {
		return this.supl;
	}

	/**
	 * Visible bars plus avgs[1] - 1, the earlier bars an avgs[1]-bar window needs before its first
	 * full value: w0 600 and width 6 give 109.
	 */
	public int getSize() {
		return this.w0 / this.klineWidth + this.avgs[1] - 1;
	}

	public boolean isEmpty() {
		return this.data == null;
	}

	/**
	 * Scrolls one bar: 5 forward while more bars follow, 6 back. At offset 0, direction 6 sets
	 * isReadData and asks the screen for older bars. index -100 hides the crosshair while
	 * scrolling.
	 */
	public void moveScreen(int direction) {
		if ((!this.isReadData) && (this.data != null)) {
			this.index = -100;
			Functions.Log("offset = " + offset);
			if(direction == 5){
				if(this.offset+this.size<this.data.length)
				this.offset+=1;
			}
			else if(direction == 6)
			{
				if(this.offset>0)
				this.offset-=1;
				else
				{
					isReadData = true;
					((SilverMinuteScreen) this.application).goToNextKline(5);
				}
			}
		}else {
			Functions.Log("isReadData = " + isReadData);
		}
	}

	/**
	 * Paints background and frame, then, with data, scales, candles, averages, dates, the lower
	 * panel chosen by mode, the crosshair, the BS text in mode 13 and the scroll buttons.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		canvas.save();
		BaseFuction.setClip(this.x, this.y, this.width, this.height,
				canvas);
		BaseFuction.fillRect(this.x, this.y, this.width, this.height,
				-1, canvas);
		paintFrame(canvas);
		if (this.data == null) {
			canvas.restore();
			return;
		}
		paintScale(canvas);
		paintKLine(canvas);
		paintStockAvgLine(canvas);
		paintDate(canvas);
		if (this.mode == 0)
			paintVolAvgLine(canvas);
		else if (this.mode == 1)
			paintMacdLine(canvas);
		else if (this.mode == 2)
			paintKdjLine(canvas);
		else if (this.mode == 3)
			paintRsiLine(canvas);
		else if (this.mode == 4)
			paintBiasLine(canvas);
		else if (this.mode == 5)
			paintCciLine(canvas);
		else if (this.mode == 9)
			paintDDXLine(canvas);
		else if (this.mode == 10)
			paintDDYLine(canvas);
		else if (this.mode == 11)
			paintDDZLine(canvas);
		else if (this.mode == 12)
			paintSUPL(canvas);
		else if (this.mode == 6)
			paintWR(canvas);
		else if (this.mode == 8)
			paintDMA(canvas);
		else if (this.mode == 7) {
			paintVolAvgLine(canvas);
			paintBoll(canvas);
		}
		// Drawn after the panels so the crosshair sits on top.
		paintMoveLine(canvas);
		if (this.mode == 13)
			paintBS(canvas);
		paintSign(canvas);
		canvas.restore();
		super.onDraw(canvas);
	}

	/**
	 * A long press on a scroll button scrolls one bar, like a tap.
	 */
	@Override
	public void onLongPress(int x, int y) {
		if (this.recJia.contains(x, y))
			moveScreen(6);
		else if (this.recJian.contains(x, y))
			moveScreen(5);
	}

	/**
	 * Dragging inside the chart moves the selection to the bar under the finger; elsewhere the
	 * crosshair timer stops.
	 */
	@Override
	public void onPointerDragged(int x, int y)
	{
		this.mIsPointReleased = false;
		if(mode==MODE_TITLE||!rect.contains(x, y))
			return;
		
		if (this.recKLine.contains(x, y))
		{
			setIndex((x - this.x0) / this.klineWidth);
		}
		else {
			this.delayTime = 0;
		}
	}

	/**
	 * Routes a tap: scroll buttons scroll one bar and pass the tap position to the screen, header
	 * buttons and arrows do nothing here, the lower panel cycles mode, the candle panel selects a
	 * bar, and anything else clears the selection.
	 */
	@Override
	public void onPointerPressed(int lastAction_x, int lastAction_y)
	{
		this.mIsPointReleased = false;
		this.lastAction_y = lastAction_y;
		this.lastAction_x = lastAction_x;
		if (this.recJia.contains(lastAction_x, lastAction_y))
		{
			moveScreen(6);
			((SilverMinuteScreen) this.application).touchX = lastAction_x;
			((SilverMinuteScreen) this.application).touchY = lastAction_y;
		}
		else if (this.recJian.contains(lastAction_x, lastAction_y))
		{
			moveScreen(5);
			((SilverMinuteScreen) this.application).touchX = lastAction_x;
			((SilverMinuteScreen) this.application).touchY = lastAction_y;
		}
		else if (((this.recBtn3 != null) && (this.recBtn3.contains(lastAction_x, lastAction_y)))
				|| ((this.recBtn4 != null) && (this.recBtn4.contains(lastAction_x, lastAction_y))))
		{
		}
		else if (((this.recStockLeft != null) && (this.recStockLeft.contains(lastAction_x, lastAction_y)))
				|| ((this.recStockRight != null) && (this.recStockRight.contains(lastAction_x, lastAction_y))))
		{
		}
		else if (this.recKLine.contains(lastAction_x, lastAction_y))
		{
			if (this.recVol.contains(lastAction_x, lastAction_y))
			{
				// Modes 0 to 6 step through 1 to 6: 6 becomes 7 % 7 = 0, which becomes 1, and 0
				// enters at 1. Modes 9 to 13 cycle back to 9; 7 and 8 stay.
				if (this.mode <= 6)
				{
					this.mode = (1 + this.mode);
					this.mode %= 7;
					if (this.mode == 0)
						this.mode = 1;
				}
				else if (this.mode >= 9)
				{
					int nextMode = 1 + this.mode;
					this.mode = nextMode <= 13 ? nextMode : 9;
				}
			}
			else {
				setIndex((lastAction_x - this.x0) / this.klineWidth);
			}
		}
		else
		{
			this.delayTime = 0;
			this.index = -1;
		}
	}

	@Override
	public void onPointerReleased(int x, int y)
	{
		// Lets the crosshair timer count down.
		this.mIsPointReleased = true;
	}

	@Override
	public void onPressed(int keyCode)
	{
		if (this.data == null)
			return;
		// D-pad left and right move the selection, up widens, down narrows, and centre closes
		// both screens.
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
		{
			// With no selection, index -1 becomes -2, which scrolls back one bar and selects the
			// first position.
			setIndex(this.index - 1);
		}
		else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
		{
			setIndex(this.index + 1);
		}
		else if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
		{
			CtrlFlingUp();
		}
		else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
		{
			CtrlFlingDown();
		}
		else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
		{
			SilverMinuteScreen.getInstance().finish();
			this.application.finish();
		}
	}

	/**
	 * Resets the bar width to 6 and refits the window for the last count in cu.
	 */
	public void reSize() {
		this.klineWidth = 6;
		init(this.cu);
	}

	/**
	 * Like reSize, but also sets isReset so the next payloads replace the held arrays.
	 */
	public void reset() {
		this.klineWidth = 6;
		init(cu);
		this.isReset = true;
	}

	public void setClose(int closePrice) {
		this.closePrice = closePrice;
	}

	/**
	 * Parses a bar payload: a tag byte, a short count, then per bar a time, four prices, a volume,
	 * another value and, for tag 1, a column 7. The bars replace the held series on a first load
	 * or after reset, are prepended when they start earlier, and otherwise replace the tail from
	 * the matching time on. An empty payload only clears isReadData.
	 */
	public void setData(byte[] bs, int decLen, int exRightsType)
	{
		this.exRightsType = exRightsType;
		
		if((null != bs) && (bs.length > 0))
		{
			Functions.Log("set data begin");
			this.isReadData = true;
			StructResponse response = new StructResponse(bs);
			this.decLen = decLen;
			this.cc_tag = response.readByte();
			int count = response.readShort();
			this.isAddData = false;
			
			this.hasVol = false;
			if (count > 0) {
				int[][] records = new int[count][8];
				long[] vols = new long[count];
				String[] dayStrs = new String[count];
				
				for (int l = 0; l < count; l++) 
				{
					records[l][0] = response.readInt();
	
					// The first record's time against the held first time decides between
					// refreshing the tail and prepending.
					if ((l == 0) && (this.data != null)) {
						Functions.Log(String.valueOf(records[l][0]) + "------"
								+ this.data[0][0]);
						if (records[l][0] >= this.data[0][0]) {
							Functions.Log("all ready have this data");
							this.isAddData = false;
						} else {
							Functions.Log("add data on head");
							this.isAddData = true;
						}
					}
					
					// On a first load or prepend, the new first time goes into vec_position
					// element 0.
					if ((l == 0) && (this.isAddData || (this.data == null)))
					{
						if (this.vec_position.size() < 1)
							this.vec_position.add(new Integer(records[l][0]));
						else {
							this.vec_position.set(0, new Integer(records[l][0]));
						}
					}
					else if ((this.data == null) && (l == count - 1)) {
						// On a first load of more than one bar, the last time becomes nowday.
						this.nowday = records[l][0];
					}
					
					dayStrs[l] = Integer.toString(records[l][0]);
					Functions.Log("day[" + l + "]=" + dayStrs[l]);
					if (this.isMin)
					{
						dayStrs[l] = Functions.getDay(records[l][0]);
					}
					
					records[l][1] = response.readInt();
					records[l][2] = response.readInt();
					records[l][3] = response.readInt();
					records[l][4] = response.readInt();
					// records[l][5] keeps the volume divided by 10000; column 6 keeps the value
					// divided by 100.
					vols[l] = Drawer.parseLong(response.readInt());
					records[l][5] = (int)(vols[l] / 10000L);
					records[l][6] = (int)(Drawer.parseLong(response.readInt()) / 100L);
					if (this.cc_tag == 1)
						records[l][7] = response.readInt();
					if (0L != vols[l])
						this.hasVol = true;
				}

				// Replace path: mode 0 when there is volume, else 1; cu is the count; both data
				// and back copies point at the new arrays.
				if ((this.data == null) || (this.isReset))
				{
					if (!this.hasVol) {
						setMode(1);
					}
					else {
						setMode(0);
					}
					
					Functions.Log("isReset");
					
					this.cu = count;
					
					this.data = records;
					this.volData = vols;
					this.days = dayStrs;
					this.back_data = records;
					this.back_volData = vols;
					// Day-kind bars get the stored adjustment at once.
					if (this.kind == 7){
						doExright(exRightsType);
					}
					// Scrolls to the newest bars.
					init(count);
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
				else if (!this.isAddData)
				{
					// Refresh path: the received block replaces everything from the last held bar
					// with the same first time. Bars at t0 to t9 with a block of 3 starting at t8
					// give t0 to t7 plus the 3 new ones; offset is kept.
					Functions.Log("refresh");
					
					int firstDay = records[0][0];
					int length = this.data.length;
					int i4 = this.data.length - 1;
					// find where the received bars start in the current data
					while ((i4 >= 0) && (this.data[i4][0] != firstDay))
						i4--;
					// No matching time means the block is appended after the held bars.
					if (i4 < 0)
						i4 = length;
					
					int[][] dataTmp = new int[i4 + count][];
					System.arraycopy(this.data, 0, dataTmp, 0, i4);
					System.arraycopy(records, 0, dataTmp, i4, count);
					long[] volDataTmp = new long[i4 + count];
					System.arraycopy(this.volData, 0, volDataTmp, 0, i4);
					System.arraycopy(vols, 0, volDataTmp, i4, count);

					int[][] back_data_tmp = new int[i4 + count][];
					System.arraycopy(this.back_data, 0, back_data_tmp, 0, i4);
					System.arraycopy(records, 0, back_data_tmp, i4, count);
					long[] back_volData_tmp = new long[i4 + count];
					System.arraycopy(this.back_volData, 0, back_volData_tmp, 0, i4);
					System.arraycopy(vols, 0, back_volData_tmp, i4, count);
					
					String[] daysTmp = new String[i4 + count];
					System.arraycopy(this.days, 0, daysTmp, 0, i4);
					System.arraycopy(dayStrs, 0, daysTmp, i4, count);
					
					this.data = dataTmp;
					this.volData = volDataTmp;
					this.days = daysTmp;
					this.back_data = back_data_tmp;
					this.back_volData = back_volData_tmp;
					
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
					// Prepend path: the received block goes before the held bars in data, days and
					// the back copies.
					Functions.Log("isAddData");
					
					this.cu = count;
					
					int i1 = this.data.length;
					int[][] dataTmp = new int[i1 + count][];
					System.arraycopy(records, 0, dataTmp, 0, count);
					System.arraycopy(this.data, 0, dataTmp, count, i1);
					long[] volDataTmp = new long[i1 + count];
					System.arraycopy(vols, 0, volDataTmp, 0, count);
					System.arraycopy(this.volData, 0, volDataTmp, count, i1);
					String[] daysTmp = new String[i1 + count];
					System.arraycopy(dayStrs, 0, daysTmp, 0, count);
					System.arraycopy(this.days, 0, daysTmp, count, i1);
					int backLength = this.back_data.length;
					int[][] back_data_tmp = new int[backLength + count][];
					System.arraycopy(records, 0, back_data_tmp, 0, count);
					System.arraycopy(this.back_data, 0, back_data_tmp, count, backLength);
					long[] back_volData_tmp = new long[backLength + count];
					System.arraycopy(vols, 0, back_volData_tmp, 0, count);
					System.arraycopy(this.back_volData, 0, back_volData_tmp, count, backLength);
					
					this.data = dataTmp;
					this.volData = volDataTmp;
					this.days = daysTmp;
					this.back_data = back_data_tmp;
					this.back_volData = back_volData_tmp;
					if (this.kind == 7){
						doExright(exRightsType);
					}
					
					// init with the block's count places the window so it ends at the last
					// prepended bar.
					init(count);
					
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
				// These indicators are rebuilt on all three paths.
				doAvg();
				doMACD();
				doKDJ();
				doRSI();
				doBIAS();
				doCCI();
			}
			setType();
			this.isReadData = false;
			Functions.Log("set data end");
			return;
		}
		// Null or empty payload: nothing changes.
		this.isReadData = false;
	}

	/**
	 * Parses per-bar flags and levels: a flag byte split into three bits, four ints and a signed
	 * short. They replace the held arrays on the first load or after reset, are prepended when
	 * isAddData, and are dropped otherwise. Flags 5 give 1, 0, 1.
	 */
	public void setDataBS(byte[] bs, int type)
	{
		if (bs == null)
			return;
		StructResponse response = new StructResponse(bs);
		int count = response.readShort();
		int[][] tags = new int[count][3];
		int[][] levels = new int[count][5];
		
		Functions.Log("count = " + count);
		for (int j = 0; j < count; j++)
		{
			int flags = response.readByte();
			tags[j][0] = ((flags & 0x1) != 0 ? 1 : 0);
			tags[j][1] = ((flags & 0x2) != 0 ? 1 : 0);
			tags[j][2] = ((flags & 0x4) != 0 ? 1 : 0);
			levels[j][0] = response.readInt();
			levels[j][1] = response.readInt();
			levels[j][2] = response.readInt();
			levels[j][3] = response.readInt();
			levels[j][4] = response.readShortWithSign();
		}

		if ((this.tag == null) || (this.isReset)) {
			this.tag = tags;
			this.bs = levels;
			return;
		}
		// A tail refresh keeps the arrays it has.
		if ((this.tag == null) || (!this.isAddData))
			return;
		int m = this.tag.length;
		int[][] mergedTags = new int[tags.length + m][3];
		System.arraycopy(tags, 0, mergedTags, 0, tags.length);
		System.arraycopy(this.tag, 0, mergedTags, tags.length, m);
		int n = this.bs.length;
		int[][] mergedLevels = new int[levels.length + n][5];
		System.arraycopy(levels, 0, mergedLevels, 0,
				levels.length);
		System.arraycopy(this.bs, 0, mergedLevels, levels.length, n);

		this.tag = mergedTags;
		this.bs = mergedLevels;
	}

	/**
	 * Reads a time and a signed short per bar into row 0 of a 4-row array. On the first load or
	 * after reset the values are left-padded with zeros to data.length so they line up with the
	 * last bars; otherwise they are prepended when isAddData. With 150 bars and 100 values, 50
	 * zeros come first.
	 */
	public void setDataDDX(byte[] bs, int type) {
		if (bs == null)
			return;
		StructResponse response = new StructResponse(bs);
		int count = response.readShort();
		if (count <= 0)
			return;
		
		int[] day_ddx = new int[count];
		
		int[][] values = new int[4][count];
		for (int k = 0; k < count; k++) {
			day_ddx[k] = response.readInt();
			 
			Functions.Log("ddx day[" + k + "] = " + day_ddx[k]);
			
			values[0][k] = response.readShortWithSign();
		}
		
		// A tail refresh keeps the held values unchanged.
		if ((this.ddx != null) && (!this.isReset)) {
			if ((this.ddx != null) && (this.isAddData)) {
				int m = this.ddx[0].length;
				int[][] merged = new int[4][m + count];
				
				for (int k = 0; k < merged.length; k++) {
					System.arraycopy(values[k], 0, merged[k], 0, count);
					System.arraycopy(this.ddx[k], 0, merged[k], count, m);
				}
				
				this.ddx = merged;
			}
		} else {
			
			// Reads data.length, so setData must have loaded bars first.
			if (this.data.length > count) {
				int[][] padded = new int[4][this.data.length];
				int padLength = this.data.length - count;
				int[][] empty = new int[4][padLength];

				for (int m = 0; m < padded.length; m++) {
					System.arraycopy(empty[m], 0, padded[m], 0, padLength);
					System.arraycopy(values[m], 0, padded[m], padLength, count);
				}
				
				this.ddx = padded;
				
			} else {
				
				this.ddx = values;
			}
		}
	}

	/**
	 * Mirrors setDataDDX for DDY: times are read and dropped, values go to row 0, padded or
	 * prepended the same way.
	 */
	public void setDataDDY(byte[] bs, int type) {
		if (bs == null)
			return;
		StructResponse response = new StructResponse(bs);
		int count = response.readShort();
		if (count <= 0)
			return;
		
		int[] day_ddy = new int[count];
		
		int[][] values = new int[4][count];
		for (int k = 0; k < count; k++) {	
			day_ddy[k] = response.readInt();
			 
			values[0][k] = response.readShortWithSign();
		}
		
		if ((this.ddy != null) && (!this.isReset)) {
			if ((this.ddy != null) && (this.isAddData)) {
				int m = this.ddy[0].length;
				int[][] merged = new int[4][m + count];
				
				for (int k = 0; k < merged.length; k++) {
					System.arraycopy(values[k], 0, merged[k], 0, count);
					System.arraycopy(this.ddy[k], 0, merged[k], count, m);
				}
				
				this.ddy = merged;
			}
		} else {
	
			if (this.data.length > count) {
				int[][] padded = new int[4][this.data.length];
				int n = this.data.length - count;
				int[][] empty = new int[4][n];
				for (int m = 0; m < padded.length; m++) {
					System.arraycopy(empty[m], 0, padded[m], 0, n);
					System.arraycopy(values[m], 0, padded[m], n, count);
				}
				this.ddy = padded;
				
			} else {
				
				this.ddy = values;
			}
		}
	}

	/**
	 * Like setDataDDX, but with two rows: a value from readSpecialSignInt and a thickness byte
	 * used by paintDDZLine.
	 */
	public void setDataDDZ(byte[] bs, int type) {
		if (bs == null)
			return;
		StructResponse response = new StructResponse(bs);
		int count = response.readShort();
		if (count <= 0){
			return;
		}
		
		int[] day_ddz = new int[count];
		int[][] values = new int[2][count];
		for (int k = 0; k < count; k++) {
			day_ddz[k] = response.readInt();
			Functions.Log("ddz day[" + k + "] = " + day_ddz[k]);
			
			values[0][k] = response.readSpecialSignInt();
			values[1][k] = response.readByte();
		}
		
		if ((this.ddz != null) && (!this.isReset)) {
			if ((this.ddz != null) && (this.isAddData)) {
				int i3 = this.ddz[0].length;
				int[][] merged = new int[2][i3 + count];
				
				for (int k = 0; k < merged.length; k++) {
					System.arraycopy(values[k], 0, merged[k], 0, count);
					System.arraycopy(this.ddz[k], 0, merged[k], count, i3);
				}
				this.ddz = merged;
			}
		} else {

			if (this.data.length > count) {
				int[][] padded = new int[2][this.data.length];
				int i3 = this.data.length - count;
				int[][] empty = new int[2][i3];
				for (int m = 0; m < padded.length; m++) {
					System.arraycopy(empty[m], 0, padded[m], 0, i3);
					System.arraycopy(values[m], 0, padded[m], i3, count);
				}
				this.ddz = padded;
				
			} else {
				
				this.ddz = values;
			}
		}
	}

	/**
	 * Reads up to cu SUPL values with their times, padding missing ones with 0, then pads them to
	 * data.length on the first load or after reset, or prepends them when isAddData. Arrays are
	 * sized from cu, so setData must set it first.
	 */
	public void setDataSUPL(byte[] bs, int type) {
		
		if(bs!=null)
		{
			StructResponse response = new StructResponse(bs);
			int count = response.readShort();
			if(count>0)
			{
				// Entries past the received count stay 0.
				int[] day_supl = new int[this.cu];
				int[] supl = new int[this.cu];
				this.suplMax = 0;
				this.suplMin = 0;
				this.suplHeight = 0;
				
				int[] heights;
				
				// suplH is sized for the steps between cu points, or 1 when only one value
				// arrived.
				if (count > 1)
					heights = new int[this.cu -1];
				else {
					heights = new int[1];
				}
				
				for (int k = 0; k < this.cu; k++) {
					if (k < count) {
						
						day_supl[k] = response.readInt();
						
						Functions.Log("supl day[" + k + "] = " + day_supl[k]);
						
						supl[k] = response.readShortWithSign();
					}
					else {
						supl[k] = 0;
					}
				}
				
				// First load or reset: left-pad to data.length like the DDX setters, and set
				// suplNum to the resulting length.
				if ((this.supl == null) || (this.isReset)) {
					if (this.data.length > count) {
						int[] padded = new int[this.data.length];
						int o = this.data.length - count;
						
						int[] empty = new int[o];
						
						System.arraycopy(empty, 0, padded, 0, o);
						System.arraycopy(day_supl, 0, padded, o, count);
						this.day_supl = padded;
						
						padded = new int[this.data.length];
						System.arraycopy(empty, 0, padded, 0, o);
						System.arraycopy(supl, 0, padded, o, count);
						this.supl = padded;
						this.suplNum = this.data.length;
					}else {
						this.day_supl = day_supl;
						this.supl = supl;
						this.suplNum = count;
					}
					this.suplH = heights;
					return;
				}
				// Prepend path merges values, times and step heights, adding count to suplNum.
				if ((this.supl != null) && (this.isAddData)) {
					int m = this.supl.length;
					int[] mergedSupl = new int[supl.length + m];
					System.arraycopy(supl, 0, mergedSupl, 0, supl.length);
					System.arraycopy(this.supl, 0, mergedSupl, supl.length, m);
					int n = this.day_supl.length;
					int[] mergedDays = new int[day_supl.length + n];
					System.arraycopy(day_supl, 0, mergedDays, 0, day_supl.length);
					System.arraycopy(this.day_supl, 0, mergedDays, day_supl.length, n);
					int i2 = this.suplH.length;
					int[] mergedHeights = new int[heights.length + i2];
					System.arraycopy(heights, 0, mergedHeights, 0, heights.length);
					System.arraycopy(this.suplH, 0, mergedHeights, heights.length, i2);
					
					this.day_supl = mergedDays;
					this.supl = mergedSupl;
					this.suplH = mergedHeights;
					this.suplNum += count;
				}
			}
		}
	}

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	/**
	 * Only stores the events; doExrightData applies them.
	 */
	public void setExrights(int exRightsType, int[] exRightsTime,
			int[] exRightsMulti, int[] exRightsAdd) {
		this.exRightsType = exRightsType;
		this.exRightsTime = exRightsTime;
		this.exRightsMulti = exRightsMulti;
		this.exRightsAdd = exRightsAdd;
	}

	public void setIsMin(boolean isMin) {
		this.isMin = isMin;
	}

	/**
	 * Updates kname for the new kind and asks for a redraw.
	 */
	public void setKind(int kind) {
		this.kind = kind;
		setType();
		postInvalidate();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setName(String stockCode, String stockName) {
		this.stockCode = stockCode;
		this.stockName = stockName;
	}

	public void setPosition(Vector<Integer> vec_position) {
		this.vec_position = vec_position;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	/**
	 * Lays out both panels and the buttons from the control rectangle. The candle panel takes two
	 * thirds of the height below y1 minus the label row: height 600, y1 50 and NUMBER_HEIGHT 15
	 * give h1 353, y2 404 and h2 176.
	 */
	@Override
	public void setRect(Rectangle rectangle)
	{
		super.setRect(rectangle);
		
		this.data_Index = 0;
		// The second assignment wins, leaving x0 at 0 so the chart spans the full width; y0
		// likewise ends at 0.
		this.x0 = (Drawer.NUMBER_WIDTH * 5 + 3);
		this.x0 = 0;
		this.w0 = (this.width - this.x0 - 1);
		this.y0 = Globe.MK_Height;
		this.y0 = 0;
		
		// Orientation 0 puts a single label row above the candles; otherwise the header takes a
		// share of Globe.arg2.
		if(application.orientation==0)
			this.y1 = (this.y0 + 6 + Drawer.NUMBER_HEIGHT);
		else 
			this.y1 = Globe.arg2 * 36/100 ;
		
		this.h1 = ((this.height - this.y1 - Drawer.NUMBER_HEIGHT - 5) * 2 / 3);
		this.y2 = (1 + (this.y1 + this.h1));
		this.h2 = (-Drawer.NUMBER_HEIGHT + (this.height - this.y2 - 5));

		// recKLine spans both panels so selection taps work over the lower panel too;
		// onPointerPressed checks recVol first.
		this.recKLine = new Rectangle(this.x + this.x0, this.y + this.y1,
				this.w0, this.y2 + this.h2 - this.y1);
		this.recVol = new Rectangle(this.x + this.x0, this.y + this.y2,
				this.w0, this.h2);
		
		// The two buttons sit at the right edge, centred on the line between the panels, recJia 6
		// pixels left of recJian.
		int i = this.y + this.y2 - Globe.img_jia.getHeight() / 2;
		int i1 = this.width - Globe.img_jian.getWidth();
		int j = i1 - Globe.img_jia.getWidth() - 6;
		this.recJia = new Rectangle(j, i, Globe.img_jia.getWidth(), Globe.img_jia.getHeight());
		this.recJian = new Rectangle(i1, i, Globe.img_jian.getWidth(), Globe.img_jian.getHeight());
		this.ww1 = (Globe.arg0 * 120/100);
		this.ww2 = (Globe.arg0 * 200/100);
		if(application.orientation==0)
		{
			this.recStockLeft = new Rectangle(this.x + this.ww1 + 4,
					this.y, Globe.img_leftArrow.getWidth(),
					this.y0);
			this.recStockRight = new Rectangle(this.x + this.ww1 + this.ww2 - 4
					- Globe.img_rightArrow.getWidth(), this.y,
					Globe.img_rightArrow.getWidth(), this.y0);
			this.recBtn3 = null;
			this.recBtn4 = null;
			
			Globe.drawable_gray.setBounds(this.x, this.y + 1, this.x
					+ this.ww1, this.y + this.y0 - 2);
			Globe.drawable_green.setBounds(this.x, this.y + 1, this.x
					+ this.ww1, this.y + this.y0 - 2);
			Globe.drawable_red.setBounds(this.x, this.y + 1, this.x
					+ this.ww1, this.y + this.y0 - 2);
			this.type_w=0;
		}
		else {
			int i3 = Globe.arg0 * 230/100;
			this.ww3 = (Globe.arg0 *45/100);
			this.ww4 = ((i3 >> 1) - 4 - (Globe.img_leftArrow.getWidth() << 1));
			this.ww5 = (i3 >> 1);
			this.recStockLeft = new Rectangle(this.x + 2, 
					this.y, Globe.img_leftArrow.getWidth(),
					this.y1);
			this.recStockRight = new Rectangle(this.x + 2 + this.ww4
					+ Globe.img_leftArrow.getWidth(), this.y,
					Globe.img_rightArrow.getWidth(), this.y1);
			this.recBtn3 = new Rectangle(this.x + i3, this.y, this.ww3,
					this.y1);
			this.recBtn4 = new Rectangle(this.x + i3 + this.ww3, this.y,
					this.ww3, this.y1);
			Globe.drawable_Titlebg_Kline.setBounds(this.x, this.y, this.x
					+ Globe.fullScreenWidth, this.y + this.y1);
			this.type_w = (BaseFuction.stringWidthWithSize(mResources.getString(R.string.kline_60min),
					Drawer.NUMBER_HEIGHT)+10);
		}
		// Resets mode and isMin, so setSilverKind or setIsMin must come after setRect.
		this.mode = 0;
		this.isMin = false;
	}

	/**
	 * Kinds 5 and below are treated as minute-style.
	 */
	public void setSilverKind(int silverKind)
	{
		this.silverKind = silverKind;
		if (silverKind <= 5) this.isMin = true;
		else
		{
			this.isMin = false;
		}
	}

	public void setStockType(int stockType) {
		this.stockType = stockType;
	}

	public void setTotalVol(long totalVol) {
		this.totalVol = totalVol;
	}

	/**
	 * Maps kind to the static period name; other kinds leave kname unchanged.
	 */
	public void setType() {
		switch (this.kind) {
		case 1:
			kname = mResources
					.getString(R.string.kline_1min);
			break;
		case 2:
			kname = mResources
					.getString(R.string.kline_5min);
			break;
		case 3:
			kname = mResources
					.getString(R.string.kline_15min);
			break;
		case 4:
			kname = mResources
					.getString(R.string.kline_30min);
			break;
		case 5:
			kname = mResources
					.getString(R.string.kline_60min);
			break;
		case 7:
			kname = mResources
					.getString(R.string.kline_day);
			break;
		case 8:
			kname = mResources
					.getString(R.string.kline_week);
			break;
		case 9:
			kname = mResources
					.getString(R.string.kline_month);
			break;
		default:
			break;
		}
	}

	public void setZgZd(int zgj, int zdj) {
		this.zgj = zgj;
		this.zdj = zdj;
	}

	public void setZsXs(String vol, String xsVol) {
		this.vol = vol;
		this.xsVol = xsVol;
	}
}
