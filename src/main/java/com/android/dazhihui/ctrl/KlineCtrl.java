package com.android.dazhihui.ctrl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.VelocityTracker;
import com.android.dazhihui.view.KlineChartFragment;
import com.obravan.dazhihui.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

public class KlineCtrl extends Control {
	private static final int CURSOR_STATUS = 1;
	private static final int COMMON_STATUS = 0;
	private static final int MUTI_TOUCH_STATUS = 2;

	private Resources mResources;
	private KlineChartFragment mFragment;
	public final static int MODE_TITLE = 100;
	private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private DisplayMetrics mMetrics;
	
	private int KLINE_WIDTH = 5;

	private int klineWidth = KLINE_WIDTH;

	private Rectangle recDDX;
	private Rectangle recKLine;
	private Rectangle recVol;

	private int cc_tag;
	public boolean isReadData = false;
	Paint p_hugetxt = new Paint(Paint.ANTI_ALIAS_FLAG);

	public boolean isReset;
	public Rectangle recJia, recJian;
	private String stockCode;
	private int stockType;
	private String stockName;
	private String name = "";
	public static String kname = "";
	public Rectangle recBtn3;
	public Rectangle recBtn4;
	private int[] avgs = { 5, 10, 20, 30 };
	private int volColor;
	private long[] volData;
	private long[][] avgVol;
	private int[][] data, back_data;
	private long[] back_volData;
	private int[][] avgPrice;
	private int[][] boll;
	private int[][] dma;
	private int[] exRightsAdd, exRightsMulti, exRightsId, exRightsTime;

	String[] labels = null;
	String[] labels2 = null;
	private String vol;
	private String xsVol;
	private int xsVolColor;
	private int[] colors = new int[] { Color.WHITE, Color.YELLOW, Color.MAGENTA,
			Color.GREEN };
	private int index = -1;
	private int max1 = 0;
	private int min1 = 0;
	private long max2 = 0L;
	private String[] days = null;
	private int msgBaseId = 0;

	private int[][] macd = null;
	private int maxMacd = 0;
	private int minMacd = 0;
	private int[][] kdj = null;
	private int[][] rsi = null;
	private int[][] bias = null;
	private int maxBias = 0, minBias = 0;
	private int[] cci = null;
	private int maxCci = 0, minCci = 0;
	public int delayTime;
	private boolean isMin;

	private int ddxMax = 0, ddxMin = 0;
	private int ddyMax = 0, ddyMin = 0;
	private int ddzMin = 0, ddzMax = 0;
	private int[][] ddx = null, ddy = null, ddz = null;
	private int[][] tempDDX, tempDDY, tempDDZ;
	private int[] day_supl = null;
	private int suplNum = 0;
	private int[] supl = null;
	private int[] suplH = null;
	private int suplMin = 0, suplMax = 0;
	private int suplHeight = 0;
	private int[][] wr;
	private int extraMode;
	private int[][] bs = null;
	private int[][] tag = null;
	private int data_Index;
	private int offset;
	private int size;
	private int price;
	private int closePrice;
	private int kind;

	private int[] tempDay_supl = null;
	private int tempSuplNum = 0;
	private int[] tempSupl = null;
	private int[] tempSuplH = null;
	private int[][] tempBs = null;
	private int[][] tempTag = null;
	public Rectangle recStockLeft, recStockRight, recStockLeftNew, recStockRightNew;
	public Rectangle rectCursor;
	public Rectangle recVolBtn;
	private Bitmap mDelSelfStockImg, mAddSelfStockImg;
	private Rectangle mSelfStockRect;
	public Rectangle rectPeriod, rectExtRight;
	private Drawable mSelfStockDivideLine;
	private int decLen;
	private int mode;
	
	private int nowday;
	// 复权,0不复权，1为前复权，2为后复权
	private int exRightsType;
	private String btn3_name;
	private String[] indexNames = null, periodNames = null;
	private String indexName, periodName;

	private int cu;

	private int h1;
	private int h2;
	private int h5;
	private int o;
	private int w0;
	private int ww1;
	private int ww2;
	private int ww3;
	private int ww4;
	private int ww5;
	private int x0;
	private int y0;
	private int y1;
	private int y2;
	private int y5;
	private int zdj;
	private int zgj;
	float pixelH;

	private int fiveDayHighPrice = Integer.MIN_VALUE;
	private int fiveDayLowPrice = Integer.MAX_VALUE;
	private int fiveDaySumPrice = 0;
	private int fiveDayNum = 0;
	private int thirtyDayHighPrice = Integer.MIN_VALUE;
	private int thirtyDayLowPrice = Integer.MAX_VALUE;
	private int thirtyDaySumPrice = 0;
	private int thirtyDayNum = 0;
	private boolean mShowDDE = true;
	int mOrientation = 1;

	private float mPointDistances = 1.0F;

	private float mStartY;

	private VelocityTracker mVelocityTracker;

	private float mLastX;
	private int mTouchSlop;

	private int mMaxVelocity = ViewConfiguration.getMaximumFlingVelocity();
	private int mTouchModel = 0;
	private boolean mIsPointReleased;

	public int type_w = 0;
	private Vector<Integer> vec_position = new Vector<Integer>();
	private String mStrMax = "", mStrMin = "";
	private String mStrMax2 = "", mStrMin2 = "";

	private long totalVol = 0L;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

	private DateFormat format = new SimpleDateFormat("yyyy/MM/dd");

	private boolean isAddData;

	public KlineCtrl(Context context) {
		super(context);
		KLINE_WIDTH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, KLINE_WIDTH,
				context.getResources().getDisplayMetrics());
		// The field initializer copied the raw 5 before it was converted to pixels, so klineWidth
		// is reset here.
		klineWidth = KLINE_WIDTH;
		mResources = context.getResources();
		btn3_name = context.getString(R.string.exright);
		indexNames = mResources.getStringArray(R.array.minutekline_menu_array_4);
		periodNames = mResources.getStringArray(R.array.minutekline_menu_array_5);
		indexName = indexNames[0];
		// This assumes the period array has at least 6 entries.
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
		// The trimmed string must have at least 4 characters, or substring throws. For example,
		// "123456789" becomes "12345.6789" and is cut to "12345". "12345678" gives "1234." and
		// then "1234". "1234567890" gives "12.34567890" and then "12.34".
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
		// The tracker is created lazily on the first movement and reused afterwards.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	// 两个触点之间的距离，单点时为0
	private float distances(MotionEvent event) {
		float distance;
		// With a single touch point the distance is 0.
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
		avgPrice = new int[data.length][avgs.length];
		for (int i = 0; i < avgs.length; i++) {
			// 计算移动平均
			int sum = 0;
			for (int j = 0; j < data.length; j++) {
				if (j >= avgs[i])
					sum -= data[j - avgs[i]][4];
				// Column 4 is the close. Rows before the window is full stay 0, so MA5 first
				// appears at index 4. Once a value is written, the Math.min always returns the
				// full window length.
				sum += data[j][4];
				if (j >= avgs[i] - 1) {
					avgPrice[j][i] = Drawer.format56(sum * 10 / Math.min(j
							+ 1, avgs[i]));
				}
			}
		}

		
		avgVol = new long[data.length][avgs.length];
		for (int i = 0; i < avgs.length; i++) {
			long sum = 0;
			for (int j = 0; j < data.length; j++) {
				if (j >= avgs[i])
					sum -= volData[j - avgs[i]];
				sum += volData[j];
				if (j >= avgs[i] - 1) {
					// Volume averages follow the same window rule as the price averages but are
					// not scaled by 10.
					avgVol[j][i] = sum / Math.min(j + 1, avgs[i]);
				}
			}
		}
	}

	// BIAS
	private void doBIAS() {
		bias = new int[data.length][3];
		bias[0][0] = 0;
		bias[0][1] = 0;
		bias[0][2] = 0;
		int ma = 0;
		int ma_0 = 0;
		int ma_kl = 0;
		// The inner test i - j > 0 never reaches bar 0, so early bars average fewer closes. The
		// result is per mille: close 1100 against an average of 1000 gives 100.
		for (int i = 1; i < data.length; i++) {
			int now_close_kl = data[i][4];
			int sum = 0;
			
			for (int j = 0; j < 24; j++) {
				if (i - j > 0) {
					sum += data[i - j][4];
					if (j < 6)
						ma = sum / (j + 1);
					if (j < 12)
						ma_0 = sum / (j + 1);
					if (j < 24)
						ma_kl = sum / (j + 1);

				} else {
					break;
				}
			}
			bias[i][0] = (now_close_kl - ma) * 1000 / ma;
			bias[i][1] = (now_close_kl - ma_0) * 1000 / ma_0;
			bias[i][2] = (now_close_kl - ma_kl) * 1000 / ma_kl;
		}

	}

	// BOLL
	private void doBOLL() {
		boll = new int[data.length][3];
		for (int i = 0; i < 26 && i < data.length; i++) {
			boll[i][0] = 0;
			boll[i][1] = 0;
			boll[i][2] = 0;
		}

		// The first 26 rows stay 0. mid is the 26-bar mean close times 10.
		for (int i = 26; i < data.length; i++) {
			long sum2 = 0;
			for (int j = i - 26 + 1; j <= i; j++)
				sum2 += data[j][4];
			int mid = (int) (sum2 * 10 / 26);
			// n日的(C - MA)2之和
			sum2 = 0;
			boolean negFlag = true;
			for (int j = i - 26 + 1; j <= i; j++) {
				sum2 += (data[j][4] * 10 - mid) * (data[j][4] * 10 - mid);
			}
			if (sum2 <= 0)
				negFlag = false;
			// 求根得到标准差
			int MD = (int) Math.sqrt(Math.abs(sum2) * 100 / 26);
			if (!negFlag)
				MD = -MD;
			int ub = mid + 2 * MD / 10;
			int lb = mid - 2 * MD / 10;
			boll[i][0] = mid;
			boll[i][1] = ub;
			boll[i][2] = lb;
		}
	}

	// CCI
	private void doCCI() {
		cci = new int[data.length];
		int MA = 0;
		int MD = 0;
		for (int i = 0; i < data.length; i++) {
			// 计算CCI
			int sum = 0;
			// Near the start the window covers only the bars that exist. MA and the mean deviation
			// come from closes only, while TP also uses columns 2 and 3.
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

			int TP = (data[i][2] + data[i][3] + data[i][4]) / 3;
			cci[i] = 0;
			if (MD != 0) {
				// 2000 / 3 equals 1 / 0.015 times 10, so CCI is stored times 10. It is 0 when the
				// mean deviation is 0.
				cci[i] = ((TP - MA) * 2000) / 3 / MD;
			}
		}
	}

	// DMA
	private void doDMA() {

		dma = new int[data.length][2];
		for (int i = 0; i < data.length; i++) {
			// 计算DMA
			int sum1 = 0;
			int sum2 = 0;
			int ma1, ma2;
			// Both averages stay 0 until 50 bars exist, even though the 10-bar average would need
			// only 10.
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
			// Starting at 60 means every DMA in the 10-bar window comes from index 51 or later, so
			// no zero placeholder enters the average.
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

	private void doExright(int type) {

		// With no event data this returns early, so exRightsType, btn3_name and data keep their
		// earlier values. Minute data is never adjusted.
		if (exRightsTime == null || exRightsTime.length == 0)
			return;
		exRightsType = type;

		if (!isMin) {
			int[][] dist_data = new int[back_data.length][8];
			long[] volDataAfterExright = new long[back_volData.length];// 复制原始成交量
			for (int i = 0; i < back_data.length; i++) {
				if (i < volDataAfterExright.length) {
					volDataAfterExright[i] = back_volData[i];
				}
				// The width of the first source row decides how many columns are copied into rows
				// of 8, so each source row must have at most 8 columns and at least as many as row
				// 0.
				for (int m = 0; m < back_data[0].length; m++) {
					dist_data[i][m] = back_data[i][m];
				}

			}

			int[] temp_index = new int[dist_data.length];
			// 除权除息后的数据
			for (int i = 0; i < dist_data.length; i++) {
				int t = dist_data[i][0];

				// Forward mode: bars before the first event date use event 0. Bars strictly
				// between event j-1 and event j use event j. A bar on an event date, and today's
				// bar, are left as they are. This relies on exRightsTime being in ascending order.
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
								// The adjusted price is (price * multi + add * 100) / 10000.
								// Volume is scaled the other way, by 10000 / multi, so it stays
								// consistent with the price.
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
				// This copies only the row references, so data and back_data share the same row
				// arrays in unadjusted mode. The adjusted branches build fresh rows, which keeps
				// back_data as the source for switching the mode again.
				System.arraycopy(back_data, 0, data, 0, back_data.length);

				volData = new long[back_volData.length];
				System.arraycopy(back_volData, 0, volData, 0,
						back_volData.length);

			} else {
				data = dist_data;
				volData = volDataAfterExright;
			}
			
			// A 1 marks a bar whose date equals an event date.
			this.exRightsId = temp_index;
		}
	}

	private void doKDJ() {
		kdj = new int[data.length][2 + 1];
		// 5000 is the neutral 50 at the times-100 scale used by RSV.
		kdj[0][0] = 5000;
		kdj[0][1] = 5000;
		kdj[0][2] = 5000;
		for (int i = 1; i < data.length; i++) {
			// 取9日内的 最大值与最小值
			int high9 = 0;
			int low9 = 0;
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
			// A flat 9-bar range would divide by zero. Using 1 makes RSV follow close minus the
			// low.
			if (diff2 == 0)
				diff2 = 1;
			int RSV = diff * 10000 / diff2;
			// K smooths RSV with weights 2/3 and 1/3, D smooths K the same way, and J = 3K - 2D
			// can fall outside 0 to 10000.
			int K = kdj[i - 1][0] * 2 / 3 + RSV / 3;
			int D = kdj[i - 1][1] * 2 / 3 + K / 3;
			int J = 3 * K - 2 * D;
			kdj[i][0] = K;
			kdj[i][1] = D;
			kdj[i][2] = J;
		}
	}
}
