/*
 * Draws an intraday minute chart control. It shows a price curve and average line across a fixed
 * session width, volume bars below them, optional extra series (column four of each row, DDE
 * changes, per-minute trade difference, buy and sell counts, index change bars), a header with
 * price, change and navigation arrows, and a crosshair with a detail popup. setData_New parses
 * binary rows into data, merges increments at the row whose time matches, fills gaps in
 * checkPriceNull and notifies the owning SilverMinuteScreen; the level2 setters then write at the
 * same shared offset. setRect and setMode run positionInit, which computes every region that
 * onDraw, getMaxMinData and the getY helpers read. Touch and key input select a row through
 * setIndex, which starts a countdown that the paint methods run down once the pointer is released.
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
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.silver.SilverMinuteScreen;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.MinuteScreen;
import com.obravan.dazhihui.R;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Holds data, layout and selection state for one chart; the coordinate fields are recomputed by
 * positionInit, so they hold no usable values until setRect or setMode has run.
 */
public class SilverMinuteCtrl extends Control {
	public static final int MODE_NORMAl = 0;           //正常显示模式
	public static final int MODE_SMALL = 1;            //最小化显示模式
	public static final int MODE_LEVEL2 = 2;           //正常显示下的level2模式
	public static final int MODE_LEVEL2_SMALL = 3;     //级别小化下的level2模式（在最小化模式下）
	public static final int MODE_FUTURE = 4;           //正常显示下的期货模式
	public static final int MODE_FUTURE_SMALL = 5;   //期货最小化显示模式
	public static final int MODE_TITLE = 6;			//走势图上方专用
	//--------------Level2模式下的Y轴显示类型------
	public static final int KIND_DDE= 0;//DDE指标
	public static final int KIND_TRADEVOL= 1;//每分钟买卖盘差量
	public static final int KIND_BUYSELLVOL= 2;//买单手数和卖单手数
	private Bitmap tip;
	//--------------绘图变量----------------------
	public int totalPoint = 241;
	/**
	 * Width reserved for price labels: five number widths in normal modes and 2 in small modes;
	 * the plot starts at x + x0.
	 */
	private int x0;              //Y轴坐标
	private int w0;              //图宽 (整体宽 - Y轴宽)
	private int w1;			     //触摸区宽
	private int x1;              //图形区起始x坐标
	/**
	 * Height of the header bar above the plot, relative to y; 0 in small modes.
	 */
	private int y1;
	/**
	 * Top of the volume area, relative to y, one pixel below the price area.
	 */
	private int y2;
	/**
	 * Top of the level2 area; unlike y1 and y2 it already includes y, so the getY3 helpers return
	 * absolute coordinates.
	 */
	private int y3;
	private int y4;
	/**
	 * Price area height that getY1 maps values into.
	 */
	private int h1;
	/**
	 * Volume area height; in level2 modes it is half of h1.
	 */
	private int h2;
    /**
     * Level2 area height used by the getY3 helpers.
     */
    private int h3;
    private int h4;
	/**
	 * Tap target that cycles level2kind in MODE_LEVEL2_SMALL; null in modes without a level2 area.
	 */
	private Rectangle recLv2;
	/**
	 * Area where presses and drags select a row.
	 */
	private Rectangle recMinute;
	/**
	 * Hit box of the marker image, placed by paintMinute; once it is non-null, getHasInfo returns
	 * true.
	 */
	private Rectangle recStar;
	/**
	 * Arrow rectangles: a tap on the left one calls goToNextStock(1), a tap on the right one
	 * goToNextStock(0).
	 */
	public Rectangle recStockLeft;
	public Rectangle recStockRight;
	/**
	 * Header buttons; which of them exist decides the header widths chosen at the end of
	 * positionInit, and onPointerPressed ignores taps on them.
	 */
	public Rectangle recBtn3;
	public Rectangle recBtn4;
	/**
	 * Decimal places passed to the price formatters, replaced on each setData_New call.
	 */
	private byte decLen;
	/**
	 * Read from the response header and mirrored into Globe.point.
	 */
	private int position=0;
	
	/**
	 * Previous close: the baseline for colours, percentage labels, scale range and gap filling.
	 */
	private int closePrice;
	/**
	 * Live price set from outside; when nonzero it replaces the last row's price in the header.
	 */
	private int mPrice;
	/**
	 * While false the delayTime countdown is held, so the crosshair stays up during a drag.
	 */
	private boolean mIsPointReleased;
	/**
	 * Shared by every instance; paintWords draws with it, so callers set its colour just before
	 * each call.
	 */
	private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint p_hugetxt = new Paint(Paint.ANTI_ALIAS_FLAG);
	//------------Level2参数-------------------------
	private int detail_tag;	//数据格式标记
	/**
	 * Marker time; when it differs from infoTimeOld, paintMinute moves recStar once and copies it
	 * into infoTimeOld.
	 */
	private int infoTime = 0;
	private int infoTimeOld = 0;
	/**
	 * 241 rows of [raw value, change from previous row], filled by setDataDDX.
	 */
	private int[][] dataDDE = null; //DDE值数组
	/**
	 * Range of the change column; both start at 0 and only widen, so maxDDE >= 0 >= minDDE, which
	 * getY3 relies on for its zero line.
	 */
	private int maxDDE = 0;
	private int minDDE = 0;
	private int amount;
	//------------最小化模式的参数-------------------
	private int length = 0;
	/**
	 * Selected row, or -1 for none.
	 */
	private int index = -1;
	//----------数据---------------------------------
	private int[][] data;
	/**
	 * High and low from setMaxMin; they set the price scale only when stockType is not 0.
	 */
	private int zg;
	private int zd;
	/**
	 * Price scale bounds and volume maximum, recomputed each frame by getMaxMinData.
	 */
	private int max1 = 0;
	private int min1 = 0;
	private int max2 = 0;
	private int min2 = 0;
	/**
	 * Range of column 4 over the filled rows, valid only when detail_tag is 1.
	 */
	int maxCC;
	int minCC;
	//--------用于增量时数据的对齐------------------
	private int offset = 0;
	//------------------------------------
	private String[] labels = null;
	/**
	 * Seven value slots for the detail popup, matched by position to labels.
	 */
	private String[] texts = { "", "", "", "", "", "", "" };
	private int[] colors = { 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000, 0xFF000000 };
	//-----------------------------------------
	private int delayTime;
	private int delayTime2;
	/**
	 * Scratch gap shared by the header layout and the detail popup; each recomputes it before use.
	 */
	private int space;
	//--------level2数据的参数-------------
	private int[] tradeVol = null; //每分钟买卖盘差量数组
	private int tradeMax = 0;
	private int tradeMin = 0;
	private int[][] buysellVol = null;  //买单手数和卖单手数
	private int buysellMax = 0;
	private int buysellMin = 0;
	//--------level2类型----0 DDE , 1 每分钟买卖盘差量 , 2 买单手数和卖单手数
	private int level2kind = 1;
	/**
	 * Stays MODE_SMALL until setMode is called.
	 */
	private int mode = 1;
	/**
	 * Cleared in small modes once the middle row of data is filled.
	 */
	private boolean bAm = true;
	private int moneyMode = 1;
	//--------最小化模式的数据---------------------------------
	private int realLen;                   //真实数据长度

	private String stockCode;
	private String stockName;
	private int stockType;
	private int pressKeyCode;
	/**
	 * Set by positionInit so that the next paintMinute places the marker again even if infoTime is
	 * unchanged.
	 */
	private boolean isRefresh = false;
    //---------上方信息栏-----------------------------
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
	 * Header widths scaled by Globe.arg0/100 and chosen in positionInit by which buttons exist;
	 * paintDate reads them to place the name, price and button captions.
	 */
	private int ww1;
	private int ww2;
	private int ww3;
	private int ww4;
	private int ww5;
	/**
	 * Colours and texts for the extra header values; paintDate reads slots 0 and 1.
	 */
	private int[] bigModeColor;
	private String[] bigModeData;
	/**
	 * Fixed captions spaced evenly along the bottom edge; they do not follow timeLabelsDrawX.
	 */
	String [] timeStrs={"06:00","10:00","14:00","18:00","22:00","02:00"};
	
	/**
	 * The context must be a WindowsManager, since it is cast; the tip bitmap is scaled by
	 * Globe.scale_h2/Globe.scal, and all header captions are loaded once here.
	 */
	public SilverMinuteCtrl(Context mContext) {
		super(mContext);
		mInstance = (WindowsManager) mContext;
		mResources = mContext.getResources();
		delayTime2 = 30;
		tip = BaseFuction.createBitmap(mResources, 
				R.drawable.tip1, 
				Globe.scale_h2/Globe.scal, 
				Globe.scale_h2/Globe.scal);
		labels = mResources.getStringArray(R.array.minutectrl_label);
		// 得到字符串
		this.mStrMax = mResources.getString(R.string.xianshou);
		this.mStrMin = mResources.getString(R.string.zongshou);
		this.mStrMax2 = mResources.getString(R.string.zuigao);
		this.mStrMin2 = mResources.getString(R.string.zuidi);
		this.mBtnNameKline =mResources.getString(R.string.kline);
		this.mBtnNameL2 =mResources.getString(R.string.l2index);
		this.mStrddx =mResources.getString(R.string.ddx);
		this.mStrddy =mResources.getString(R.string.danshucha);
		this.mStrAccumulate =mResources.getString(R.string.accumulate);
		this.mStrBuyOrders =mResources.getString(R.string.buyorders);
		this.mStrSellOrders =mResources.getString(R.string.sellorders);
	}
	
	/**
	 * Keeps at most five characters of a digit string after placing a decimal point four digits
	 * from the right (length under 10) or eight digits from the right, and drops a trailing point.
	 * For example "2468000" becomes "246.8000", then "246.8"; "12345678" becomes "1234.5678", then
	 * "1234.", and finally "1234". Callers pass at least seven digits and append the unit.
	 */
	private String StringToBill(String s)
	{
		s = s.trim();
		int len = s.length();
		StringBuffer sB;
		if(len < 10){
			sB = new StringBuffer();
			sB.append(s.substring(0,len - 4)).append(".").append(s.substring(len - 4, len));
			s = sB.toString();
			
			sB = new StringBuffer();
			sB.append(s.substring(0,5));
			s = sB.toString();

			// A point in the fifth place would be left dangling, so only the four digits before it
			// are kept; otherwise sB still holds the five-character cut.
			if(s.charAt(4) == '.'){
				sB = new StringBuffer();
				sB.append(s.substring(0,4));
			}
			s = sB.toString();
		}
		else{
			sB = new StringBuffer();
			sB.append(s.substring(0,len - 8)).append(".").append(s.substring(len - 8, len));
			s = sB.toString();
			
			sB = new StringBuffer();
			sB.append(s.substring(0,5));
			s = sB.toString();

			if(s.charAt(4) == '.'){
				sB = new StringBuffer();
				sB.append(s.substring(0,4));
			}
			s = sB.toString();
		}
		
		return s;
	}

	/**
	 * Fills gaps left by missing points. Zero prices, averages and cumulative volumes first take
	 * the previous row's value, and any remaining zero price falls back to closePrice. Column 3 is
	 * then turned from cumulative volume into the change since the previous row; row 0 keeps the
	 * value it was read with.
	 */
	private void checkPriceNull(){
		try {
			// Forward pass; it stops before the last row and skips null rows, and a null
			// predecessor throws, which ends the whole pass through the catch.
			for (int i = 1; i<data.length-1; i++){
				if (data[i] == null) continue;
				if (data[i][1] == 0)
					data[i][1] = data[i-1][1];
				if (data[i][2] == 0)
					data[i][2] = data[i-1][2];
				if (volumes[i] == 0)
					volumes[i] = volumes[i-1];
			}
		} catch (Exception e) {
		}
		if (data[0][1]== 0){
			data[0][1]= closePrice;
			data[0][2]= closePrice;
		}
		// Backward pass over every allocated row; a null row throws inside the per-row try and is
		// skipped. Example: volumes 100, 150, 0 become 100, 150, 150, and column 3 of the last two
		// rows becomes 50 and 0.
		for (int i = data.length-1; i > 0; i--){
			try {
				if (data[i][1]== 0){
					data[i][1]= closePrice ;
				}
				if (data[i][2]== 0){
					data[i][2]= closePrice;
				}
				if (volumes[i]== 0){
					volumes[i]= volumes[i-1];
				}
				data[i][3] = volumes[i] - volumes[i-1];
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Recomputes the price range, volume maximum and column 4 range over the filled rows. For
	 * stockType 0 the range is a whole percentage around closePrice: with close 1000 and prices
	 * from 980 to 1025, m is 25 and rate is 25*100/1000+1 = 3, giving 970..1030. Other types use
	 * zg and zd, made symmetric around closePrice with a half-width of at least 2.
	 */
	private void getMaxMinData() {
		if (data == null) 
			return;
		if(detail_tag==1){
			maxCC = Integer.MIN_VALUE;
			minCC = Integer.MAX_VALUE;
			for (int i = 0; i < length; i++) {
				// A null or short row ends the method early, leaving the price and volume bounds
				// from the previous call.
				if (data[i] == null || data[i].length < 4) return;
				if (data[i][4] > maxCC) maxCC = data[i][4];
				if (data[i][4] < minCC) minCC = data[i][4];
			}
		}
		max1 = Integer.MIN_VALUE;
		min1 = Integer.MAX_VALUE;
		max2 = Integer.MIN_VALUE;
		for (int i = 0; i < length; i++) {
			if (data[i] == null) continue;
			if (data[i][1] > max1) max1 = data[i][1];
			if (data[i][1] < min1) min1 = data[i][1];
			if (data[i][2] > max1) max1 = data[i][2];
			if (data[i][2] < min1) min1 = data[i][2];
			if (data[i][3] > max2) max2 = data[i][3];
		}

		if(stockType==0){
			int m = Math.max(Math.abs(max1 - closePrice), Math.abs(min1 - closePrice));
			int base = closePrice;
			// A zero close would divide by zero, so the fixed range 0..2 is used.
			if (base == 0) {
				max1 = 2;
				min1 = 0;
			} else {
				int rate = m * 100 / base + 1;
				max1 = base * rate / 100 + base;
				min1 = base - rate * base / 100;
			}
		}else{
			max1 = zg;
			min1 = zd;
			int m = Math.max(Math.abs(max1 - closePrice), Math.abs(min1 - closePrice));
			if (m < 2) m = 2;
			max1 = closePrice + m;
			min1 = closePrice - m;
		}
		// Keeps the divisor of getY2 at 2 or more when all volumes are zero.
		if (max2 < 2) max2= 2;
	}

	/**
	 * Maps a value already offset by min1 onto the price area, with 0 at the bottom and max one
	 * pixel below the top; the result is relative to y. Example: h1 = 200, max = 100, value = 50
	 * gives 200 - 199*50/100 = 101, so y1 + 101. Negative values clamp to the bottom, and max must
	 * be nonzero.
	 */
	private int getY1(int value, int max) {
		value = value < 0 ? 0 : value;
		int y =  h1 - ((h1 - 1) * value / max);
		return y1 +(y > 0 ? y : 0);
	}

	/**
	 * Same mapping into the upper half of the volume area, used for column 4; it returns 1 for a
	 * zero range, and paintMinute draws this line only while maxCC is nonzero.
	 */
	private int getY1CC(int value, int max) {
		if(max == 0) return 1;
		value = value < 0 || max == 0 ? 0 : value;
		int y =  h2 / 2 - ((h2 / 2 - 1) * value / max);
		return y2 + (y > 0 ? y : 0);
	}

	/**
	 * 成交量柱的y坐标计算公式
	 * 
	 * @param value
	 *            真实值
	 * @param max
	 *            最大值
	 * @return y坐标
	 */
	private int getY2(int value, int max) {
		// Example: h2 = 100, max = 200, value = 100 gives y = 99*100/200 = 49, so the bar top is
		// y2 + 52; value 0 gives y2 + 101, the baseline.
		int y = (h2 - 1) * value / max;
		return y2 + h2 + 1 - y;
	}

	/**
	 * 得到对应的y坐标（仅用于level2）
	 */
	private int getY3(int value) {
		// The span runs from maxDDE at the top down to minDDE, so zero sits maxDDE units below the
		// top. Example: maxDDE 30, minDDE -10 and h3 80 give y3 + 60 for value 0 and y3 + 80 for
		// value -10.
		int max = maxDDE + Math.abs(minDDE);
		if (max == 0) max = 1;
		value = value < 0 ? maxDDE + Math.abs(value) : maxDDE - value ;
		int y = h3 * value / max;
		return y3 + y;
	}
	/**
	 * 得到对应的y坐标（买单手数和卖单手数）
	 */
	private int getY3Buysell(int value) {
		// Linear from buysellMin at the bottom to buysellMax at the top; a zero span is treated as
		// 1.
		int max = buysellMax - buysellMin;
		if (max == 0) max = 1;
		value = value - buysellMin;
		int y = h3 * value / max;
		return y3 + h3 - y;
	}
	
	/**
	 * 得到对应的y坐标（每分钟买卖盘差量）
	 */
	private int getY3TradeVol(int value) {
		// Works like getY3 but leaves a 2-pixel margin at each end of the level2 area.
		int max = tradeMax + Math.abs(tradeMin);
		if (max == 0) max = 1;
		value = value < 0 ? tradeMax + Math.abs(value) : tradeMax - value ;
		int y = (h3 - 4)* value / max;
		return y3+2 + y;
	}
	private int getY4(int value) {
		// Treats 120 as a full bar, which is a quarter of h1 less 2 pixels, measured up from the
		// middle of the price area and returned in absolute coordinates. Example: h1 = 200 and
		// value 60 give (50-2)*60/120 = 24 pixels above the middle; negative values go below it.
		int y = ((h1  >> 2) - 2) * value / 120;
		return this.y+y1+(h1  >> 1)-y;
	}
	/**
	 * Marks each row whose hhmm time is at least 200 past the last marked row, so dotted lines
	 * fall about every two hours. Once a time drops below its predecessor, the session is taken to
	 * have passed midnight and 2400 is added to all later times. Row i maps to x1 +
	 * i*w1/data.length, the same spacing the touch handlers invert.
	 */
	private void initTimeLine(int[][] data, int w1, int x1) {
		if (data == null || data.length == 0) return;
		Vector<Integer> v = new Vector<Integer>();
		int preT = data[0][0];
		boolean isAm = false;
		for (int i = 1; i < data.length; i++) {
			if (data[i] == null || data[i].length < 1) continue;
			if (data[i][0] < data[i-1][0]) isAm = true;
			int t = data[i][0];
			if (isAm) t = 2400 + data[i][0];
			if (Math.abs(t - preT) >= 200) {
				v.add(Integer.valueOf(i));
				preT = t;
			}
		}
		int size = v.size();
		timeLabelsDrawX = new int[size];
		for (int i = 0; i < size; i++) {
			int index = v.elementAt(i);
			timeLabelsDrawX[i] = x1 + index * w1 / data.length;
		}
	}
	/**
	 * Draws the header: price, percentage, change, name and code, arrows, and in orientation 0 the
	 * two extra values. The price is mPrice when set, otherwise the last filled row, or closePrice
	 * when no row is usable; Drawer.getColor3 of it picks the background and the arrow. Exceptions
	 * are logged and end the drawing.
	 */
	private void paintDate(Canvas canvas)
	{
		int color3;
		boolean small = false;
		int newMPrice =0;
		try {
			if ((data == null || length > data.length || data[0] == null)
					&& mPrice == 0)
				newMPrice = closePrice;
			else{
				if (mPrice != 0)
					newMPrice = mPrice;
				else
					newMPrice = data[length-1][1];
			}
			color3= Drawer.getColor3(newMPrice, closePrice);
			int tempY=y;
			// In MODE_LEVEL2_SMALL the header sits above the control, shifted up by the submenu
			// height, matching the bounds set in positionInit.
			if(mode==MODE_LEVEL2_SMALL){
				tempY=y-Globe.rec_subMenu02.getHeight();
				canvas.save();
				BaseFuction.setClip(x, tempY, Globe.fullScreenWidth, y1, canvas);
				Globe.drawable_Titlebg_Minute.draw(canvas);
			}else{
				canvas.save();
				BaseFuction.setClip(x, y, Globe.fullScreenWidth, y1, canvas);
				Globe.drawable_Titlebg_Minute.draw(canvas);
			}
			p_hugetxt.setColor(Color.WHITE);
			p_hugetxt.setTextSize(Globe.gameFontHeight);
			String priceStr=Drawer.formatPrice(newMPrice, decLen);
			String rate=Drawer.formatRate2(newMPrice, closePrice);
			String delta=Drawer.formatDelta3(newMPrice, closePrice, decLen);
			int rateWidth=BaseFuction.stringWidthWithSize(rate, Globe.stockPondFontSmall);
			int deltaWidth=BaseFuction.stringWidthWithSize(delta, Globe.stockPondFontSmall);
			boolean isHK = stockCode.startsWith("HK");
			
			if(application.orientation == 0){
				p_hugetxt.setFakeBoldText(true);
				p_hugetxt.setTypeface(Typeface.DEFAULT_BOLD);
				// The background is picked by comparing color3 with two fixed colours; any other
				// value gets the green drawable.
				if(color3==0xff989898)
					Globe.drawable_gray.draw(canvas);
				else if(color3==0xffdd0000){
					Globe.drawable_red.draw(canvas);
				}
				else{
					Globe.drawable_green.draw(canvas);
				}
				// Centres the arrow plus price inside ww1.
				int px=(ww1-Globe.img_upArrow.getWidth()-6-BaseFuction.stringWidthWithPaint(priceStr, p_hugetxt))/2;
				if(newMPrice > closePrice){
					BaseFuction.drawBitmap(Globe.img_upArrow, 
							x+3+px, 
							tempY+4-((Globe.img_upArrow.getHeight()-Globe.gameFontHeight)>>1), 
							canvas);
				}
				else if(newMPrice != closePrice){
					BaseFuction.drawBitmap(Globe.img_downArrow, 
							x+3+px, 
							tempY+4-((Globe.img_upArrow.getHeight()-Globe.gameFontHeight)>>1),  
							canvas);
				}
				BaseFuction.drawStringWithP( priceStr , 
						x+6+px+Globe.img_downArrow.getWidth(), 
						tempY+4, 
						Paint.Align.LEFT, 
						canvas, 
						p_hugetxt);
				// Splits ww1 minus the widths of rate and change into three equal gaps.
				int spF = (ww1-rateWidth-deltaWidth)/3;
				p_hugetxt.setTextSize(Globe.stockPondFontSmall);
				p_hugetxt.setColor(Color.WHITE);
				BaseFuction.drawStringWithP(rate, 
						x+3+spF, 
						tempY+4+Globe.gameFontHeight+8, 
						Paint.Align.LEFT, 
						canvas, 
						p_hugetxt);
				BaseFuction.drawStringWithP(delta, 
						x+3+spF+(rateWidth+spF),
						tempY+4+Globe.gameFontHeight+8,  
						Paint.Align.LEFT, 
						canvas, 
						p_hugetxt);
				p_hugetxt.setFakeBoldText(false);
				p_hugetxt.setTypeface(Typeface.DEFAULT);
				int arrowoffy=((y1- Globe.img_leftArrow.getHeight())>>1);
				int nameWidth=(ww2-Globe.img_leftArrow.getWidth()*2);
				int fPand=0;
				String code=Functions.getRealCode(stockCode);
				String name=stockName;
				if(name.endsWith("(")){
					name=name.substring(0,name.length()-1);
				}
				// Codes starting with HK get no code text. Other names over five characters are
				// cut to fit between the arrows, and the code moves to its own smaller line (fPand
				// 3); shorter names get the code appended in parentheses.
				if(!isHK){
					if(name.length()>5){
						// Removes characters until the name fits, then one more to make room for
						// the two-dot suffix.
						while(BaseFuction.stringWidthWithPaint(name, p_hugetxt)>nameWidth){
							name=name.substring(0, name.length()-1);
							small=true;
						}
						if(small){
							name=name.substring(0, name.length()-1);
							name=name+"..";
						}
						arrowoffy=(y1- Globe.img_leftArrow.getHeight())/3;
						code="("+code+")";
						fPand=3;
					}
					else
						name+="("+code+")";
				}
				int nameOffx=(nameWidth-8-BaseFuction.stringWidthWithPaint(name, p_hugetxt))/2;
				int nameX=x+ww1+4+Globe.img_leftArrow.getWidth()+nameOffx;
				int nameOffy=0;
				BaseFuction.drawStringWithP(name, 
						nameX,
						tempY+arrowoffy-(Globe.stockPondFontSmall>>1), 
						Paint.Align.LEFT, 
						canvas, 
						p_hugetxt);
				if(fPand==3){
					p_hugetxt.setTextSize(Globe.stockPondFontMini);
					int codeOffx=(nameWidth-8-BaseFuction.stringWidthWithPaint(code, p_hugetxt))/2;
					nameOffy=((int)p_hugetxt.getTextSize()>>1)+3;
					BaseFuction.drawStringWithP(code, 
							x+ww1+4+Globe.img_leftArrow.getWidth()+codeOffx,
							tempY+arrowoffy+nameOffy,  
							Paint.Align.LEFT, 
							canvas, 
							p_hugetxt);
				}
				// Without setBigModeData the extra values are not drawn.
				if(bigModeData==null) return;
				if(BaseFuction.stringWidthWithSize(mStrMax+":"+bigModeData[0], Globe.subMenuFontWidth)>=((nameWidth-16)>>1)){
					p_hugetxt.setTextSize(Globe.stockPondFontMini);
				}else{
					p_hugetxt.setTextSize(Globe.subMenuFontWidth);
				}
				nameOffy=tempY+arrowoffy+ Globe.img_leftArrow.getHeight()-((int)p_hugetxt.getTextSize()>>1);
				if(fPand==3){
					nameOffy=y+tempY-arrowoffy-((int)p_hugetxt.getTextSize()>>1);
				}
				int labelX=nameX-(nameOffx-2);
				p_hugetxt.setColor(0xffffffff);
				// Stock types 0, 7, 8 and 17 use the second caption pair.
				if(stockType!=0&&stockType!=7&&stockType!=8&&stockType!=17){
					BaseFuction.drawStringWithP(mStrMax+":",labelX ,nameOffy, Paint.Align.LEFT, canvas, p_hugetxt);
				}else{
					BaseFuction.drawStringWithP(mStrMax2+":",labelX ,nameOffy, Paint.Align.LEFT, canvas, p_hugetxt);
				}
				labelX+=BaseFuction.stringWidthWithPaint(mStrMax+":", p_hugetxt)+2;
				p_hugetxt.setColor(bigModeColor[0]);
				BaseFuction.drawStringWithP(bigModeData[0],labelX,nameOffy, Paint.Align.LEFT, canvas, p_hugetxt);
				int rightX=recStockRight.x-2;
				p_hugetxt.setColor(bigModeColor[1]);
				BaseFuction.drawStringWithP(bigModeData[1],rightX,nameOffy, Paint.Align.RIGHT, canvas, p_hugetxt);
				rightX-=(BaseFuction.stringWidthWithPaint(bigModeData[1], p_hugetxt)+4);
				p_hugetxt.setColor(0xffffffff);
				if(stockType!=0&&stockType!=7&&stockType!=8&&stockType!=17)
				{
					BaseFuction.drawStringWithP(mStrMin+":",rightX,nameOffy, Paint.Align.RIGHT, canvas, p_hugetxt);
				}
				else{
					BaseFuction.drawStringWithP(mStrMin2+":",rightX,nameOffy, Paint.Align.RIGHT, canvas, p_hugetxt);
				}
				
				if(recStockLeft==null||recStockRight==null)return;
				BaseFuction.drawBitmap(Globe.img_leftArrow, recStockLeft.x, tempY+arrowoffy, canvas);
				BaseFuction.drawBitmap(Globe.img_rightArrow, recStockRight.x, tempY+arrowoffy, canvas);
			}
			else
			{
				// Single-row header: name and code between the arrows, then price, percentage and
				// change spaced within ww5, then the button captions.
				p_hugetxt.setFakeBoldText(true);
				p_hugetxt.setTypeface(Typeface.DEFAULT_BOLD);
				if(recStockLeft==null||recStockRight==null)return;
				int offy=((y1- Globe.img_leftArrow.getHeight())>>1);
				BaseFuction.drawBitmap(Globe.img_leftArrow, recStockLeft.x, y+offy, canvas);
				BaseFuction.drawBitmap(Globe.img_rightArrow, recStockRight.x, offy+y, canvas);
				BaseFuction.mPaint4.setColor(0xff888888);
				if(recBtn3!=null)
					BaseFuction.drawLine(recBtn3.x, y+2, recBtn3.x, y+y1, canvas);
				BaseFuction.drawLine(recBtn4.x, y+2, recBtn4.x, y+y1, canvas);
				
				String code=Functions.getRealCode(stockCode);
				String name=stockName;
				if(name.endsWith("(")){
					name=name.substring(0,name.length()-1);
				}
				// Non-HK names over seven characters drop the code and are cut to the width
				// between the arrows.
				if(isHK==false&&name.length()>7)	{
					code="";	
					int len=recStockRight.x-recStockLeft.x-recStockLeft.width;
					while(BaseFuction.stringWidthWithSize(name, Globe.subMenuFontWidth)>len){
						name=name.substring(0, name.length()-1);
						small=true;
					}
					if(small){
						name=name.substring(0, name.length()-1);
						name=name+"..";
						code="";
					}
				} 
				
				int priceStrWidth=BaseFuction.stringWidthWithSize(priceStr, Globe.gameFontHeight);
				int codeWidth=BaseFuction.stringWidthWithSize(code, Globe.subMenuFontWidth);
				int nameWidth=BaseFuction.stringWidthWithSize(name, Globe.subMenuFontWidth);
				int fPand=(isHK?0:codeWidth);
				int t=(isHK?2:3);
				// The width left in ww5 after the three texts is split into four gaps.
				int ws5=ww5-rateWidth-deltaWidth-priceStrWidth;
				space=ws5/4;
				// Centres name and code within ww4; t is 3 when a code is drawn (three gaps) and 2
				// otherwise.
				int left=(ww4-fPand-nameWidth)/t;
				int x=recStockLeft.x+recStockLeft.width+left;
				p_hugetxt.setColor(0xffffffff);
				p_hugetxt.setTextSize(Globe.subMenuFontWidth);
				BaseFuction.drawStringWithP(name, x, y+((y1-Globe.subMenuFontWidth)>>1), Paint.Align.LEFT, canvas, p_hugetxt);
				if(isHK==false){
					BaseFuction.drawStringWithP(code, x+(nameWidth+left), y+((y1-Globe.subMenuFontWidth)>>1), Paint.Align.LEFT, canvas, p_hugetxt);
				}
				x=recStockRight.x+recStockRight.width+space;
				p_hugetxt.setTextSize(Globe.gameFontHeight);
				p_hugetxt.setColor(color3);
				BaseFuction.drawStringWithP(priceStr, x, y+((y1-Globe.gameFontHeight)>>1), Paint.Align.LEFT, canvas, p_hugetxt);
				p_hugetxt.setTextSize(Globe.stockPondFontSmall);
				BaseFuction.drawStringWithP(rate, x+(priceStrWidth+space), y+((y1-Globe.stockPondFontSmall)>>1), Paint.Align.LEFT, canvas, p_hugetxt);
				BaseFuction.drawStringWithP(delta, x+(priceStrWidth+rateWidth+space*2), y+((y1-Globe.stockPondFontSmall)>>1), Paint.Align.LEFT, canvas, p_hugetxt);
				p_hugetxt.setColor(0xffffffff);
				if(recBtn3!=null)
					BaseFuction.drawStringWithP(mBtnNameL2, recBtn3.x+((ww2-Globe.stockPondFontSmall*3)>>1),y+ ((y1-Globe.stockPondFontSmall)>>1), Paint.Align.LEFT, canvas, p_hugetxt);
				BaseFuction.drawStringWithP(mBtnNameKline, recBtn4.x+((ww2-Globe.stockPondFontSmall*2)>>1), y+((y1-Globe.stockPondFontSmall)>>1), Paint.Align.LEFT, canvas, p_hugetxt);
			}
			canvas.restore();
		}
		catch(Exception error){
			Functions.Log("test", "exception paintDate");
		}
	}
	
	/**
	 * While delayTime is positive, draws the selected row as a label and value list in a black box
	 * left of the Y axis. Rows with time 0 show dashes. With detail_tag 1, two more rows show
	 * column 4 and its change from the previous row, with iFutureStaticData[6] used as the
	 * predecessor of row 0.
	 */
	private void paintDetailMsg(Canvas canvas) {
		if (delayTime <= 0) return;
		if (index == -1 || (data[index] == null )) return;
		if (data[index][0]==0){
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
			if(detail_tag==1){
				texts[5] = "-";
				colors[5] = 0xFFFFFFFF;
				texts[6] = "-";
				colors[6] = 0xFFFFFFFF;
			}
		}else{
			texts[0] = Drawer.formatTime(data[index][0]);
			texts[1] = Drawer.formatPrice(data[index][1], decLen);
			texts[2] = Drawer.formatRate(data[index][1], closePrice);//涨幅
			texts[3] = Drawer.formatPrice(data[index][2], decLen);
			texts[4] = String.valueOf(data[index][3]);
			colors[0] = 0xFFFFFFFF;
			colors[1] = Drawer.getColor(data[index][1], closePrice);
			colors[2] =colors[1];
			colors[3] = Drawer.getColor(data[index][2], closePrice);
			colors[4] = 0xFFFFFF00;
			if(detail_tag==1){
				texts[5]= String.valueOf(data[index][4]);
				colors[5] = 0xFFFFFFFF;
				int twhs=0;
				if(index==0){
					twhs=data[index][4]-iFutureStaticData[6];
				}else{
					twhs=data[index][4]-data[index-1][4];
				}
				texts[6] = String.valueOf(twhs);
				colors[6] = Drawer.getColor(twhs);
			}
		}

		// Without column 4 the last two labels are left out.
		int rows = labels.length - 2;
		if(detail_tag==1)
			rows = labels.length;
		// The box takes two thirds of the space under the header but no less than the price area,
		// and space spreads rows*2 text lines evenly; if they do not fit, the gaps drop to 0 and
		// the box shrinks to the text.
		int baseHeight=(height - y1 - 5)*2/3;
		if(baseHeight <= y2-y) baseHeight = y2-y;
		space = (baseHeight - rows * 2*Drawer.NUMBER_WIDTH)/ (rows * 2 + 1);
		if (space <= 0) {
			space = 0;
			baseHeight = (Drawer.NUMBER_HEIGHT + space) * rows * 2 + 2;
		}
		int top = y + y1 + 2 + space;
		BaseFuction.mPaint.setColor(0xFF000000);
		BaseFuction.fillRect(x + 1, y + y1 + 1, x0 - 2, baseHeight - 2,canvas);
		
		for (int i = 0; i < rows; i++) {
			// 左边
			paint.setColor(0xFFFFFFFF);
			// Anchor 20 has neither the right nor the centre bit, so labels are left-aligned; 24
			// carries bit 8, so values are right-aligned against the axis.
			paintWords(canvas, labels[i], x + 2, top, 20);
			top += (Drawer.NUMBER_HEIGHT + space);
			// 右边
			paint.setColor(colors[i]);
			paintWords(canvas, texts[i], x0 - 4, top, 24);
			top += (Drawer.NUMBER_HEIGHT + space);
		}
		// The countdown runs only after release, so the box stays while the finger is down.
		if(mIsPointReleased)
			delayTime--;
		if (delayTime < 0)
			delayTime = 0;
	}
	Bitmap bg;
	Canvas canvas;
	int oldIndex = -1;
	/**
	 * Floating popup for small modes. It is rendered into the bg bitmap and redrawn from that
	 * cache until the selection changes; clearing the selection drops the cache. The popup goes to
	 * the left when the selected point is in the right half of the plot and to the right edge
	 * otherwise, so it does not cover the point.
	 */
	private void paintDetailMsgSmall(Canvas canvas) {
		if (delayTime <= 0) return;
		if( index == -1){
			if(bg != null){
				bg = null;
			}
			if(this.canvas != null){
				this.canvas = null;
			}
			oldIndex = -1;
			return;
		}
		if (data[index] == null ) return;
		texts[0] = Drawer.formatTime(data[index][0]);
		texts[1] = Drawer.formatPrice(data[index][1], decLen);
		texts[2] = Drawer.formatRate(data[index][1], closePrice);//涨幅
		texts[3] = Drawer.formatPrice(data[index][2], decLen);
		texts[4] = String.valueOf(data[index][3]);
		colors[0] = 0xFFFFFFFF;
		colors[1] = Drawer.getColor(data[index][1], closePrice);
		colors[2] = colors[1];
		colors[3] = Drawer.getColor(data[index][2], closePrice);
		colors[4] = 0xFFFFFF00;
		int rows = labels.length - 2;
		if(detail_tag==1){
			texts[5]= String.valueOf(data[index][4]);
			colors[5] = 0xFFFFFFFF;
			int twhs=0;
			if(index==0){
				twhs=data[index][4]-iFutureStaticData[6];
			}else{
				twhs=data[index][4]-data[index-1][4];
			}
			texts[6] = String.valueOf(twhs);
			colors[6] = Drawer.getColor(twhs);
			rows = labels.length;
		}
		int left=0;
		if(w0 * index / data.length+1>w0/2){
			left=x0;
		}else{
			left=width-(Drawer.NUMBER_WIDTH*6);
		}
		final int top = y+y1+5;
		// Each row takes two text heights plus 2, with 4 pixels of padding.
		final int height = (Drawer.NUMBER_HEIGHT * 2 + 2) * rows + 4;
		if(index != oldIndex)
		{
			bg = Bitmap.createBitmap(Drawer.NUMBER_WIDTH*6-1 <= 0 ? 1 : Drawer.NUMBER_WIDTH*6-1, 
					height+2 <= 0 ? 1 : height+2, 
					Bitmap.Config.ARGB_8888);
			
			this.canvas = new Canvas(bg);
			oldIndex = index;
			paint.setColor(0xff000000);
			// Alpha 160 gives the translucent black fill; it is reset to 255 before the border so
			// that later users of the shared paint draw opaque.
			paint.setAlpha(160);
			paint.setStyle(Paint.Style.FILL);
			this.canvas.drawRect(0,1, left+(Drawer.NUMBER_WIDTH*6)-2, top+height+1, paint);
			paint.setAlpha(255);
			paint.setColor(0xffa0a0a0);
			paint.setStyle(Paint.Style.STROKE);
			this.canvas.drawRect(0,0, 0+(Drawer.NUMBER_WIDTH*6)-1, (height+1)+1, paint);
			 // Offset of the first row inside the bitmap, scaled by Globe.scal.
			 int space1=(int)(2*Globe.scal)+Drawer.NUMBER_WIDTH;
			 int top1=space1>>1;
			for(int i = 0; i < rows; i++) {
				// 左边
				paint.setColor(Color.WHITE);
				paintWords(this.canvas, labels[i], 2, top1+1, 20);
				top1 += (Drawer.NUMBER_HEIGHT);
				paint.setColor(colors[i]);
				paintWords(this.canvas, texts[i], Drawer.NUMBER_WIDTH*5-3, top1+1, 24);
				top1 += (Drawer.NUMBER_HEIGHT+2);
			}
		}
		if(bg != null)
			BaseFuction.drawBitmap(bg, left, top-1, canvas);
		if(mIsPointReleased)
			delayTime--;
		if (delayTime < 0)
			delayTime = 0;
	}
	
	/**
	 * Draws the grid: outer border, divider above the volume area, Y axis, solid middle line,
	 * dotted quarter lines, dotted verticals at timeLabelsDrawX and the fixed time captions. The
	 * local x and y inside the loops shadow the fields, so the loop bodies use the loop values.
	 */
	private void paintFrame(Canvas canvas) {
		int offY = y;
		BaseFuction.mPaint.setColor(0xFF676767);
		BaseFuction.drawRect(x + 1, y1 + offY + 2, x + width - 2, height - y1 - 2, canvas);
		BaseFuction.mPaint4.setColor(0xFF676767);
		BaseFuction.drawLine(x + 1, y2 + offY +2, x + width - 2, y2 + offY+2, canvas);
		BaseFuction.drawLine(x + x0-1, y1 + offY , x + x0-1, y2+offY + h2 , canvas);//Y轴
		BaseFuction.drawLine(x + x0, y1 + offY + (h1 / 2), x + width - 2, y1 + offY + (h1 / 2), canvas);
		if (mode == MODE_LEVEL2_SMALL||mode == MODE_LEVEL2) {
			//---level2模式下额外画一条线
		    	BaseFuction.drawLine(x + x0 + 1, y3 + 1 - Drawer.NUMBER_HEIGHT, x + width - 2, y3 + 1 - Drawer.NUMBER_HEIGHT, canvas);
		}

		int[] bars = {
			y1 + offY+ (h1 / 4),
			y1 + offY+ h1 * 3 / 4,
		};
		for (int j = 0; j < bars.length; j++) {
			int y = bars[j];
			// One-pixel dashes every 3 pixels form the dotted line.
			for (int i = x+x0 + 1; i < width - 1; i += 3) {
				BaseFuction.drawLine(i, y, i, y, canvas);
			}
		}

		if (timeLabelsDrawX != null) {
			for (int j = 0; j < timeLabelsDrawX.length; j++) {
				int x = timeLabelsDrawX[j];
				// Stops 26 pixels above the bottom, leaving room for the time captions.
				for (int i = offY + 1; i < height + offY - 26 ; i += 3) {
					BaseFuction.drawLine(x, i, x, i, canvas);
				}
			}
		}
		
		// A new Paint of size 16 per call keeps these captions independent of the shared paints.
		Paint paint = new Paint();			
		paint.setColor(Color.parseColor("#ffc0c0c0"));
		paint.setTextSize(16);
		canvas.drawText(timeStrs[0], 1, height-6, paint); 
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);

		for (int i = 1; i < timeStrs.length; i++) {
			// Captions after the first are centred at equal fractions of the width.
			canvas.drawText(timeStrs[i], width/timeStrs.length*i, height-6, paint);
		}
		paint.setColor(Color.parseColor("#ff676767"));
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText("04:00", width-1, height-6, paint); 

		canvas.drawLine(x, height-2,width  , height-2, paint);
	}


	Path pricePath;
	Path avgPath;
	Path pathCC;
	
	/**
	 * Draws the marker where paintMinute last placed recStar; nothing is drawn before the first
	 * placement.
	 */
	private void paintLandmine(Canvas canvas){
		if(recStar == null) return;
		int x = recStar.x;
		int y = recStar.y;
		BaseFuction.drawBitmap(Globe.img_Landmine, x, y, canvas);
	}

	/**
	 * Draws the level2 scale, caption and current value for the active kind; with no selection it
	 * shows the last filled row's value, otherwise the selected row's.
	 */
	private void paintLevel2Scale(Canvas canvas){
		if (mode == MODE_LEVEL2_SMALL || mode == MODE_LEVEL2) {
			paintY3(canvas);
			switch (level2kind) {
			case KIND_DDE:
				 Drawer.paintWords(canvas, mStrddx, x + x0,y3+2 - Drawer.NUMBER_HEIGHT,20);
				 Drawer.paintWords(canvas, mStrAccumulate,x + x0 +w0/2,y3+2 - Drawer.NUMBER_HEIGHT,20);
				if (dataDDE == null || dataDDE.length ==0) return;
				if(index==-1){
					BaseFuction.mPaint2.setColor(0xffffffff);
					Drawer.drawNumber(canvas,
							":"+Drawer.formatLeve2Price(dataDDE[length - 1][1],3), x + x0 +Drawer.NUMBER_HEIGHT*2,y3+2 - Drawer.NUMBER_HEIGHT , 20 );
					BaseFuction.mPaint2.setColor(0xffffff00);
					Drawer.drawNumber(canvas,
							":"+Drawer.formatLeve2Price(dataDDE[length - 1][0],3), x + x0 +w0/2+Drawer.NUMBER_HEIGHT*2,y3+2 - Drawer.NUMBER_HEIGHT , 20 );
				}else{
					BaseFuction.mPaint2.setColor(0xffffffff);
					Drawer.drawNumber(canvas,
							":"+Drawer.formatLeve2Price(dataDDE[index][1],3), x + x0 +Drawer.NUMBER_HEIGHT*2,y3+2 - Drawer.NUMBER_HEIGHT , 20 );
					BaseFuction.mPaint2.setColor(0xffffff00);
					Drawer.drawNumber(canvas,
							":"+Drawer.formatLeve2Price(dataDDE[index][0],3), x + x0 +w0/2+Drawer.NUMBER_HEIGHT*2,y3+2 - Drawer.NUMBER_HEIGHT , 20 );
				}
				break;
			case KIND_TRADEVOL:
				Drawer.paintWords(canvas, mStrddy,x + x0,y3+2 - Drawer.NUMBER_HEIGHT,20);
				if (tradeVol == null ||tradeVol.length ==0) return;
				if(index==-1){
					BaseFuction.mPaint2.setColor(0xffffffff);
					Drawer.drawNumber(canvas,
							":"+tradeVol[length - 1],x + x0 +Drawer.NUMBER_HEIGHT*3,y3+2 - Drawer.NUMBER_HEIGHT , 20 );
				}else{
					BaseFuction.mPaint2.setColor(0xffffffff);
					Drawer.drawNumber(canvas,
							":"+tradeVol[index],x + x0 +Drawer.NUMBER_HEIGHT*3,y3+2 - Drawer.NUMBER_HEIGHT , 20 );
				}
				break;
			case KIND_BUYSELLVOL:
				Drawer.paintWords(canvas, mStrBuyOrders,x + x0 +w0/2,y3+2 - Drawer.NUMBER_HEIGHT,20);
				Drawer.paintWords(canvas, mStrSellOrders,x + x0,y3+2 - Drawer.NUMBER_HEIGHT,20);
				if (buysellVol == null ||buysellVol.length == 0) return;
				int px2 = BaseFuction.stringWidthWithSize(mStrSellOrders, Drawer.NUMBER_HEIGHT)+2;
				if(index==-1){
					BaseFuction.mPaint2.setColor(0xffff0000);
					Drawer.drawNumber(canvas,
							":"+buysellVol[length - 1][0], x + x0 +w0/2+Drawer.NUMBER_HEIGHT*2,y3+2 - Drawer.NUMBER_HEIGHT , 20 );
					BaseFuction.mPaint2.setColor(0xff00ff00);
					Drawer.drawNumber(canvas,
							":"+buysellVol[length - 1][1],x + x0+px2,y3+2 - Drawer.NUMBER_HEIGHT, 20 );
				}else{
					BaseFuction.mPaint2.setColor(0xffff0000);
					Drawer.drawNumber(canvas,
							":"+buysellVol[index][0], x + x0 +w0/2+Drawer.NUMBER_HEIGHT*2,y3+2 - Drawer.NUMBER_HEIGHT , 20 );
					BaseFuction.mPaint2.setColor(0xff00ff00);
					Drawer.drawNumber(canvas,
							":"+buysellVol[index][1], x + x0+px2,y3+2 - Drawer.NUMBER_HEIGHT, 20 );
				}
				break;
			}
		}
	}
	/**
	 * Builds the price, average and column 4 paths, and for each filled row draws the volume bar,
	 * index bar, marker position and level2 series. X positions divide the whole session: row i
	 * sits at x0 + (w0-2)*i/data.length, so with 241 rows and w0 = 484, row 120 is at x0 + 240
	 * however many rows are filled. The relative y values from getY1 are offset by y + 2.
	 */
	private void paintMinute(Canvas canvas) {
		if (data == null || data[0] == null) return;
		// Holds the previous row's x so that buy and sell lines join consecutive points; starts at
		// the axis.
		int x2ff=x0;
		getY1(data[0][1] - min1, max1 - min1);
		getY1(data[0][2] - min1, max1 - min1);
		initPath();
		int preBuysellY1 = 0;
		int preBuysellY2 = 0;
		for (int i = 0; i < length; i++) {
			int nextX = x0 + (w0-2) * i / data.length;
			int priceY = getY1(data[i][1] - min1, max1 - min1);
			int avgY = getY1(data[i][2] - min1, max1 - min1);
			int volY = getY2(data[i][3], max2);
			if(detail_tag==1 && maxCC != 0){
				int cc = getY1CC(data[i][4] - minCC, maxCC-minCC);
				if (i == 0)
					pathCC.moveTo(x + nextX, cc + y + 2);
				else {
					pathCC.lineTo(x + nextX, cc + y + 2);
				}
			}
			if (i == 0) {
				pricePath.moveTo(x + nextX, priceY + y + 2);//成交价曲线
				avgPath.moveTo(x + nextX, avgY + y + 2);//均价线
			} else {
				pricePath.lineTo(x + nextX, priceY + y + 2);//成交价曲线
				avgPath.lineTo(x + nextX, avgY + y + 2);//均价线
			}
			//--------画大盘的指数涨幅线-------------------
			if(stockType == 0
					&&indexUpDown_data != null
					&&indexUpDown_data.length > 0
					&& i < indexUpDown_data.length) {
				int y4 = getY4(indexUpDown_data[i]);
				int x_int = 0xFFFF5454;//up
				if(indexUpDown_data[i] < 0) // down
					x_int = 0xFF54FFFF;
				BaseFuction.drawLine(x + nextX, y4, x + nextX, y + y1 + h1 / 2, x_int, canvas);
			}
			//------所有"地雷"定位----------------
			
			if((infoTimeOld != infoTime || (infoTime != 0 && isRefresh)) && (data[i][0] == infoTime|| i == length-1)){
				infoTimeOld = infoTime;
				int r = Globe.img_Landmine.getWidth();
				int left = x + x2ff - r / 2;
				if (left > x + width - r / 2)
					left = x + width - r / 2;
				else if (left < x + x0)
					left = x + x0;
				recStar = new Rectangle(left, y + y1 + h1 / 2 - (r >> 1), r + 10, r+10);
				isRefresh = false;
			}
			// Volume bars are clipped to the volume area so tall bars cannot cross into the price
			// area.
			if(volY >= 0 && y + volY <= y + y2 + h2){
				canvas.save();
				BaseFuction.setClip(0, y2+2, Globe.fullScreenWidth, y2 + h2, canvas);
				BaseFuction.drawLine(x + nextX, y + volY, x + nextX, y + y2 + h2-1, 0xFFFFFF00, canvas);
				canvas.restore();
			}
			if (mode == MODE_LEVEL2_SMALL || mode == MODE_LEVEL2) {
				switch (level2kind) {
				case KIND_DDE:
					if(dataDDE!=null){
						int y3_1 = 0;
						if(dataDDE[i][1]>=0){
							y3_1 = 0xffff0000;
						}else{
							y3_1 = 0xff52ffff;
						}
						BaseFuction.mPaint4.setColor(y3_1);
						BaseFuction.drawLine(x + nextX, getY3(0), x + nextX, getY3(dataDDE[i][1]), canvas);
					}
					break;
				case KIND_TRADEVOL:
					 if(tradeVol == null) break;
					 int tradeY = getY3TradeVol(tradeVol[i]);
					int y3_1 = 0;
					if(tradeVol[i]>=0){
						y3_1 = 0xffff0000;
					}else{
						y3_1 = 0xff52ffff;
					}
					BaseFuction.mPaint4.setColor(y3_1);
					BaseFuction.drawLine(x + nextX, getY3TradeVol(0), x + nextX, tradeY, canvas);
					break;
				case KIND_BUYSELLVOL:
					 if(buysellVol == null) break;
					 int buyY = getY3Buysell(buysellVol[i][0]);
					// For the first row each line starts at its own point, so the first segment
					// has zero length.
					if (i == 0) preBuysellY1 = buyY;
					BaseFuction.mPaint4.setColor(0xffff0000);
					BaseFuction.drawLine(x + x2ff, preBuysellY1, x + nextX, buyY, canvas);
					 int sellY = getY3Buysell(buysellVol[i][1]);
					if (i == 0) preBuysellY2 = sellY;
					BaseFuction.mPaint4.setColor(0xff00ff00);
					BaseFuction.drawLine(x +x2ff, preBuysellY2, x + nextX, sellY, canvas);
					preBuysellY1 = buyY;
					preBuysellY2 = sellY;
					break;
				}
			}
			x2ff = nextX;
		}
		// These settings remain on the shared mPaint4 after this method returns.
		BaseFuction.mPaint4.setAntiAlias(true);
		BaseFuction.mPaint4.setStyle(Paint.Style.STROKE);
		BaseFuction.mPaint4.setColor(0xff444444);
		canvas.drawPath(pricePath, BaseFuction.mPaint4);//成交价曲线
		BaseFuction.mPaint4.setColor(0xffC0C000);
		canvas.drawPath(avgPath, BaseFuction.mPaint4);
		if(detail_tag==1 && maxCC!=0){
			BaseFuction.mPaint4.setColor(0xff444444);
			canvas.drawPath(pathCC, BaseFuction.mPaint4);
		}

	}

	/**
	 * Draws the crosshair for the selected row: a vertical line at its x, a horizontal line at its
	 * price, and its time at h1 below y, aligned left or right when within 20 pixels of an edge.
	 */
	private void paintMoveLine(Canvas canvas) {
		if(delayTime <= 0)
			return;
		if(mIsPointReleased)
			delayTime--;
		if (delayTime < 0)
			delayTime = 0;
		if(index == -1 || data == null | index >= data.length ||data[index] == null)return;
		{
			canvas.save();
			BaseFuction.setClip(x, y, width, height, canvas);
			int i = x0 + (w0 * index / data.length);
			BaseFuction.drawLine(x + i, y + y1 + 2, x + i, y + height - 26, 0xFFB96B00, canvas);
			int y1 = getY1(data[index][1] - min1, max1 - min1);
			BaseFuction.drawLine(x + 1, y + y1 + 2, x + width - 2, y1+y + 2, 0xFFB96B00, canvas);
			String time = Drawer.formatTime(data[index][0]);
			if(i<20)
				BaseFuction.drawStringForMoveLineTime(time, i, h1+y, 0xff888888, Paint.Align.LEFT, canvas);
			else if(w0-i< 20){
				BaseFuction.drawStringForMoveLineTime(time, i, h1+y, 0xff888888, Paint.Align.RIGHT, canvas);
			}
			else
				BaseFuction.drawStringForMoveLineTime(time, i, h1+y, 0xff888888, Paint.Align.CENTER, canvas);
			canvas.restore();
		}
	}

	/**
	 * The volume scale is drawn in every mode; the price scale is hidden only in small modes while
	 * a selection is showing.
	 */
	private void paintScale(Canvas canvas) {
			paintY2(canvas, max2, 0xffFFFF00);
			if(delayTime<= 0||mode!=MODE_SMALL&&mode!=MODE_LEVEL2_SMALL&&mode!=MODE_FUTURE_SMALL){
				paintY1(canvas, max1, min1, decLen,true);
			}
	}

	// anchor: 8 右对齐, 1 水平居中, 0x20 底部, 2 垂直居中
	public static void paintWords(Canvas canvas, String str, int x, int y,
			int anchor) {
		// Right alignment takes precedence over centring, and bottom over vertical centre; bits
		// 0x10 and 4 are not tested, so anchors 20 and 24 act as plain left and right. Text is
		// drawn 12 pixels below y with the shared paint at size NUMBER_WIDTH, and a null string
		// becomes "--".
		int width = BaseFuction.stringWidth2(str);
		if ((anchor & 8) != 0) {
			x -= width;
		} else if ((anchor & 1) != 0) {
			x -= width / 2;
		}

		if ((anchor & 0x20) != 0) {
			y -= Drawer.NUMBER_HEIGHT;
		} else if ((anchor & 2) != 0) {
			y -= Drawer.NUMBER_HEIGHT / 2;
		}
		String s = str == null ? "--" : str;
		paint.setTextSize(Drawer.NUMBER_WIDTH);//设置字号
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(s, x, y + 12, paint);//写字
	}
	/**
	 * Draws five price labels from max down to min and, in small modes, each label's percentage
	 * from the midpoint, truncated to two places. The middle label (i = 2) equals the midpoint
	 * exactly and reads 0.00%. With a nonzero close, getMaxMinData makes the range symmetric, so
	 * the midpoint is closePrice. Negative values are skipped.
	 */
	private void paintY1(Canvas canvas, int max, int min, int scale,boolean zdf) {
		int center = max - (max - min) / 2;
		for (int i = 0; i < 5; i++) {
			int value = max - (max - min) * i / 4;
			if (value < 0) continue;
			float tp = (float) (value - center) / (float) center;
			BigDecimal bd1 = new BigDecimal(100.0f * tp);
			String rate = bd1.setScale(2, BigDecimal.ROUND_DOWN).toString() + "%";
			if (tp == 0) rate = "0.00%";
			int gap = (h1 - (Drawer.NUMBER_HEIGHT) - 4) ;
			int top = y1+ 2 + (gap) * i / 4;
			String priceText = Drawer.format(value, scale);
			BaseFuction.mPaint2.setColor(0xffC0C0C0);
			if(mode ==MODE_NORMAl|| mode ==MODE_LEVEL2|| mode == MODE_FUTURE){
				Drawer.drawNumber(canvas, priceText, x + x0 - 3, y + top, 24);
			}else if(mode ==MODE_SMALL|| mode ==MODE_LEVEL2_SMALL|| mode == MODE_FUTURE_SMALL){
				int color;
				// The label colour follows the sign of the percentage.
				if(tp > 0){
					color = 0xffff6c6c;
				}else if(tp < 0){
					color = 0xff21b43f;
				}else{
					color = Color.GRAY;
				}
				Drawer.drawNumberForSilver(canvas, rate, x + x0 + w0 - 3, y + top, 24,color);
				Drawer.drawNumberForSilver(canvas, priceText, x + x0 + 2, y + top, 20,color);
			}
		}
	}

	/**
	 * Draws the volume maximum and half of it at the top and middle of the volume area. For
	 * stockType 0, values of seven or more digits are shortened: 2468000 becomes "246.8" plus
	 * Globe.sTenHundred, and values of ten or more digits get Globe.sHundredMillion.
	 */
	private void paintY2(Canvas canvas, int max, int color) {
			BaseFuction.mPaint2.setColor(color);
			for (int i = 0; i < 2; i++) {
				int gap = (h2 - Drawer.NUMBER_HEIGHT);
				int top = y2 + 2 + (gap) * i / 2;
				String text = String.valueOf(max * (2 - i) / 2);
				if(stockType==0){
					if(text.length()>=7){
						if(text.length()<10){
							text=StringToBill(text);
							text=text+Globe.sTenHundred;
						}
						else{
							text=StringToBill(text);
							text=text+Globe.sHundredMillion;
						}
						
					}
				}
				if(   mode ==MODE_NORMAl || mode ==MODE_LEVEL2 || mode ==MODE_FUTURE){
					Drawer.drawNumber(canvas, text, x + x0 - 3, y + top, 24);
				}else if(  mode ==MODE_SMALL|| mode ==MODE_FUTURE_SMALL|| mode ==MODE_LEVEL2_SMALL){
					Drawer.drawNumberForSilver(canvas, text, x + x0 + 2, y + top, 20,color);
				}
			}
		// With column 4 present, its max and min are drawn at the top and middle of the volume
		// area.
		if (detail_tag == 1 && maxCC != 0) {
			String s1 = "" + maxCC;
			Drawer.drawNumberForSilver(canvas, s1, x + w0, y + y2 + 2, 24, color);
			String s2 = "" + minCC;
			Drawer.drawNumberForSilver(canvas, s2, x + w0, y + y2 + (h2 / 2), 40, color);
		}
	}

	/**
	 * Draws the top and bottom bounds of the active level2 series; DDE bounds are formatted with
	 * three decimals.
	 */
	private void paintY3(Canvas canvas) {
		String max2 = "";
		String min2 = "";
		BaseFuction.mPaint2.setColor(0xffff0000);
		switch (level2kind) {
		case KIND_DDE:
			max2 = Drawer.formatPrice(maxDDE,3);
			min2 = Drawer.formatPrice(minDDE,3);
			break;
		case KIND_TRADEVOL:
			max2 = String.valueOf(tradeMax);
			min2 = String.valueOf(tradeMin);
			break;
		case KIND_BUYSELLVOL:
			max2 = String.valueOf(buysellMax);
			min2 = String.valueOf(buysellMin);
			 break;
		}
		if(mode ==MODE_NORMAl|| mode ==MODE_LEVEL2|| mode == MODE_FUTURE){
			Drawer.drawNumber(canvas, max2, x + x0 - 3, y3+2 - Drawer.NUMBER_HEIGHT, 24);
			Drawer.drawNumber(canvas, min2, x + x0 - 3, y3 + h3-2, 40);
		}else if(   mode ==MODE_SMALL|| mode ==MODE_LEVEL2_SMALL|| mode == MODE_FUTURE_SMALL){
			Drawer.drawNumber(canvas, max2, x + x0 +w0 - 3, y3+2, 24);
			Drawer.drawNumber(canvas, min2, x + x0 +w0 - 3, y3 + h3-2, 40);
		}
	}
	/**
	 * Switches the header to a layout with a K-line button to the right of the price block; x, y
	 * and y1 must already be set by setRect. A later positionInit in a normal mode keeps this
	 * layout because recBtn4 is then non-null, while small modes clear both buttons.
	 */
	public void addKlineButton(){
		ww1= 275*Globe.arg0/100;
        ww2= 45*Globe.arg0/100;
        ww3= 0;
        int baseWidth = 230*Globe.arg0/100;
        ww4=(baseWidth>>1)-4-(Globe.img_leftArrow.getWidth()<<1);
        ww5=ww1-(baseWidth>>1);
        recBtn4 = new Rectangle(x + ww1, y, ww2, y1);
	}
	/**
	 * Same for the level2 button; a later positionInit in a normal mode lays out both buttons,
	 * with recBtn4 after recBtn3.
	 */
	public void addL2Button(){
		ww1= 230*Globe.arg0/100;
        ww2= 45*Globe.arg0/100;
        ww3= 45*Globe.arg0/100;
        ww4=(ww1>>1)-4-(Globe.img_leftArrow.getWidth()<<1);
        ww5 = ww1>>1;
        recBtn3 = new Rectangle(x + ww1, y, ww3, y1);
	}
	
	@Override
	public void cleanUp() {
		tip =null;
	}
	
	
	public int getAmount() {
		return amount;
	}

	public int[][] getData() {
		return data;
	}

	/**
	 * True once paintMinute has placed the marker.
	 */
	public boolean getHasInfo(){
		if(recStar==null)
			return false;
		else
			return true;
	}

	/**
	 * Splits an hhmm time: 1430 gives 14 here and 30 in getMin.
	 */
	public int getHour(int a){
		int temp = a;
		return temp/100;
	}
	/**
	 * 得到level2的买单手数和卖单手数数据
	 */
	public int[][] getLevel2BUYSELL() {
		return buysellVol;
	}
	/**
	 * 得到Level2的DDX数据
	 */
	public int[][] getLevel2DDX() {
		return dataDDE;
	}
	/**
	 * 得到level2的每分钟买卖盘差量数据
	 */
	public int[] getLevel2TRADEVOL() {
		return tradeVol;
	}
	public int getMin(int a){
		int temp = a;
		return temp % 100;
	}
	/**
	 * 得到数据的长度
	 */
	public int getMinuteDataLen() {
		// Number of allocated rows, not the number filled (see length).
		return data==null?0:data.length;
	}

	/**
	 * 得到显示模式
	 */
	public int getMode() {
		return this.mode;
	}

	public int getPosition(){
		return position;
	}
	
	/**
	 * Reuses the three paths between frames instead of allocating new ones.
	 */
	public void initPath() {
		if (pricePath == null)
			pricePath = new Path();
		else
			pricePath.reset();
		if (avgPath == null)
			avgPath = new Path();
		else
			avgPath.reset();
		if (pathCC == null)
			pathCC = new Path();
		else
			pathCC.reset();
	}
	
	/**
	 * Clips to the control (15 pixels higher in MODE_NORMAl, extended up for the header in
	 * MODE_LEVEL2_SMALL), then paints in a fixed order: frame and marker, then, if any row is
	 * filled, the ranges from getMaxMinData followed by the curves, scales and crosshair that
	 * depend on them. MODE_TITLE paints only the base control. Every path restores the saved
	 * canvas state.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
       canvas.save();
		if (mode == MODE_NORMAl) {
			BaseFuction.setClip(x, y-15, width+20, height+15, canvas);
		}else if(mode==MODE_LEVEL2_SMALL){
			BaseFuction.setClip(x,y-Globe.rec_subMenu02.getHeight(), Globe.fullScreenWidth, height+Globe.rec_subMenu02.getHeight(), canvas);
		}
		else
			BaseFuction.setClip(x, y, Globe.fullScreenWidth, height, canvas);

		 if (mode == MODE_SMALL || mode == MODE_LEVEL2_SMALL
				|| mode == MODE_FUTURE_SMALL) {
			 //最小化模式下
		    	paintFrame(canvas);
		    	paintLandmine(canvas);
				if(length == 0) { canvas.restore(); return; }
				if(data[data.length/2]!=null)
					bAm = false;
				getMaxMinData();
				paintMinute(canvas);
				paintY1(canvas, max1, min1, decLen,true);
		    	paintMoveLine(canvas);
		} else if (mode == MODE_NORMAl || mode == MODE_LEVEL2
				|| mode == MODE_FUTURE) {
			//普通模式下
			paintFrame(canvas);
			paintLandmine(canvas);
			if(length == 0) { canvas.restore(); return; }
			getMaxMinData();
			paintMinute(canvas);
			paintScale(canvas);
			paintLevel2Scale(canvas);
			paintMoveLine(canvas);
		 }
		 canvas.restore();
	}
	
	/**
	 * Maps the touch x to a row by inverting the x spacing: with x1 = 60, w1 = 480 and 241 rows, x
	 * = 300 gives 240*241/480 = 120. Negative rows clamp to 0 here, and rows past the end are
	 * capped in setIndex.
	 */
	@Override
	public void onPointerDragged(int x, int y) {
		mIsPointReleased = false;
		if(mode == MODE_TITLE)return;
		if (data != null && recMinute.contains(x, y)) {
			int new_index = (x - x1) * data.length / w1;
			if (new_index < 0) new_index = 0;
			setIndex(new_index);
		}

	}
	/**
	 * Handles a tap in priority order. Title mode reacts only to the arrows; header buttons are
	 * left alone; the arrows switch stock; the marker calls doActionWidth(18); in
	 * MODE_LEVEL2_SMALL the level2 area cycles level2kind; otherwise the tap selects a row as a
	 * drag does. The casts require the owner to be a MinuteScreen.
	 */
	@Override
	public void onPointerPressed(int x, int y) {
		Functions.Log("test", "pointerPressed x="+x+" y="+y);
		mIsPointReleased = false;
		if(mode == MODE_TITLE){
			if(recStockLeft!=null&&recStockLeft.contains(x, y)){
					((MinuteScreen)application).goToNextStock(1);
			}else if(recStockRight!=null&&recStockRight.contains(x, y)){
				((MinuteScreen)application).goToNextStock(0);
			}
			return;
		}
		if((recBtn3 != null&&recBtn3.contains(x, y))||(recBtn4 != null&&recBtn4.contains(x, y))){
			return;
		}
		
		if(recStockLeft!=null&&recStockLeft.contains(x, y)){
			((MinuteScreen)application).goToNextStock(1);
		}else if(recStockRight!=null&&recStockRight.contains(x, y)){
			((MinuteScreen)application).goToNextStock(0);
		}
		else if(recStar != null&& recStar.contains(x, y)){
			mInstance.doActionWidth(18);
			return;
		}else if(mode ==MODE_LEVEL2_SMALL&&recLv2!=null&&recLv2.contains(x, y)){
			level2kind = level2kind + 1;
			level2kind = level2kind%3;
			return;
		}
		else if (data != null && recMinute.contains(x, y)) {
			int new_index = (x - x1) * data.length / w1;
			if (new_index < 0) new_index = 0;
			setIndex(new_index);
		}
		
	}
	
	/**
	 * Lets the countdown run, so the crosshair disappears after delayTime frames.
	 */
	@Override
	public void onPointerReleased(int x, int y) {
		//----放开手指--------------
		mIsPointReleased = true;
	}
	
	/**
	 * The left and right D-pad keys move the selection by one row; the left step stops at 0 and
	 * setIndex caps the right one.
	 */
	@Override
	public void onPressed(int p ) {
		if(mode == MODE_TITLE)return;
		this.pressKeyCode = p;
		switch (pressKeyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT: // 左键
			int index0 = index - 1;
			if (index0 < 0) index0 = 0;
			setIndex(index0);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT: // 右键
			setIndex(index + 1);
			break;
		}
	}
	@Override
	public void onReleased(int p) {
		this.pressKeyCode = 0;
	}
	
	/**
	 * Recomputes every region from x, y, width and height for the current mode and sets isRefresh
	 * so the marker is placed again. Normal modes get a header 36% of Globe.arg2 high and a Y axis
	 * five number widths wide; small modes get no header and a 2-pixel axis, with touch measured
	 * from x. Level2 modes take h2 = h1/2 for volume and put the level2 area below it. The closing
	 * branches pick header widths from whichever buttons exist and set bounds on the shared Globe
	 * drawables.
	 */
	public void positionInit() {
		isRefresh = true;
		if(mode == MODE_NORMAl || mode ==MODE_LEVEL2 || mode ==MODE_FUTURE){
			y1=(Globe.arg2*36/100);
			x0 = Drawer.NUMBER_WIDTH*5;
            w0 = width - x0;
			w1 = w0;
			x1 = x0;
			if(mode == MODE_NORMAl || mode == MODE_FUTURE){
				// (height - y1 - 5)*3/3 equals height - y1 - 5; another 24 pixels come off for the
				// band where paintFrame writes the time captions.
				h1 = (height - y1 - 5)*3/3-24;
				y2 = y1 + h1 + 1;
				h2 = height - y2 - 1;
				recMinute = new Rectangle(x + x0,y + y1, w0, y2+h2-y1); //分时
				recLv2 = null;
			}else{
				h1 = (height - y1 - 5)*2/2+2 - 24;
				y2 = y1 + h1 + 1;
				h2 = h1/2;
	            y3 = y + y1 + h1 + h2 + 1 + Drawer.NUMBER_HEIGHT;
	            h3 = height - y2 - h2 - Drawer.NUMBER_HEIGHT;
				recMinute = new Rectangle(x + x0,y + y1, w0, y3+h3-y1); //分时
				recLv2 = new Rectangle(x + x0, y3,w0,h3); //level2
			}
			int baseWidth = 230*Globe.arg0/100;
	        ww3= 45*Globe.arg0/100;
	        ww4=(baseWidth>>1)-4-(Globe.img_leftArrow.getWidth()<<1);
	        ww5=baseWidth>>1;
	        recStockLeft = new Rectangle(x + 2, y, Globe.img_leftArrow.getWidth(), y1);
			recStockRight = new Rectangle(x + 2+Globe.img_leftArrow.getWidth()+ww4, y, Globe.img_rightArrow.getWidth(), y1);
			
		} else if (mode == MODE_SMALL ||mode == MODE_LEVEL2_SMALL || mode == MODE_FUTURE_SMALL) {
			y1=0;
			x0 = 2;
			w0 = width - x0;
			w1 = w0;
			x1 = x;
			if(mode == MODE_SMALL || mode == MODE_FUTURE_SMALL){
				h1 = (height - y1 - 5)*3/3-24;
				y2 = y1 + h1 + 1;
				h2 = height - y2 - 1;
				recMinute = new Rectangle(x1,y + y1, width, y2+h2-y1); //分时
				recLv2 = null;
			}else{
				h1 = (height - y1 - 5)*2/2+2 - 24;
				y2 = y1 + h1 + 1;
				h2 = h1/2;
	            y3 = y + y1 + h1 + h2 + 1 + Drawer.NUMBER_HEIGHT;
	            h3 = height - y2 - h2 - Drawer.NUMBER_HEIGHT;
				recMinute = new Rectangle(x + x0,y + y1, w0, y3+h3-y1); //分时
				recLv2 = new Rectangle(x + x0, y3,w0,h3); //level2
				h4 = (height - y1 - 5)*2/3;
			}
			ww1 = 120*Globe.arg0/100;
	        ww2= 200*Globe.arg0/100;
	        int offy = y;
	        // In MODE_LEVEL2_SMALL the arrows sit in the header drawn above the control.
	        if(mode == MODE_LEVEL2_SMALL){
	        	offy = y-Globe.rec_subMenu02.getHeight();
	        }
			recStockLeft = new Rectangle(x + ww1+4, offy, Globe.img_leftArrow.getWidth(), y1);
			recStockRight = new Rectangle(x + ww1+ww2-4-Globe.img_rightArrow.getWidth(), offy, Globe.img_rightArrow.getWidth(), y1);
			recBtn3 = null;
			recBtn4 = null;
		}else if(mode ==MODE_TITLE){
			recStockLeft = new Rectangle(x + ww1+4, y, Globe.img_leftArrow.getWidth(), y1);
			recStockRight = new Rectangle(x + ww1+ww2-4-Globe.img_rightArrow.getWidth(), y, Globe.img_rightArrow.getWidth(), y1);
		}
		if(recBtn3!=null){
			ww1= 230*Globe.arg0/100;
	        ww2= 45*Globe.arg0/100;
	        ww3= 45*Globe.arg0/100;
	        ww4=(ww1>>1)-4-(Globe.img_leftArrow.getWidth()<<1);
	        ww5=ww1>>1;
	        recBtn3 = new Rectangle(x + ww1, y, ww2, y1);
	        recBtn4 = new Rectangle(x + ww2+ww1, y, ww3, y1);
		}else if(recBtn4!=null){
			ww1= 275*Globe.arg0/100;
	        ww2= 45*Globe.arg0/100;
	        ww3= 0;
	        int baseWidth = 230*Globe.arg0/100;
	        ww4=(baseWidth>>1)-4-(Globe.img_leftArrow.getWidth()<<1);
	        ww5=ww1-(baseWidth>>1);
	        recBtn4 = new Rectangle(x + ww1, y, ww2, y1);
		}else{
			ww1 = 120*Globe.arg0/100;
	        ww2= 200*Globe.arg0/100;
		}
		int offy=y;
		if(mode ==MODE_LEVEL2_SMALL){
			offy=y-Globe.rec_subMenu02.getHeight();
		}
		// Only orientation 0 uses the coloured price backgrounds.
		if(application.orientation == 0){
			Globe.drawable_gray.setBounds(x,offy+1,x+ww1, y1+offy-2);
			Globe.drawable_green.setBounds(x,offy+1,x+ww1, y1+offy-2);
			Globe.drawable_red.setBounds(x,offy+1,x+ww1, y1+offy-2);
		}
		Globe.drawable_Titlebg_Minute.setBounds(x, offy, Globe.fullScreenWidth, y1+offy);
	}

	public int realDataLen() {
		return this.realLen;
	}
	
	public void setAmount(int amount) {
		this.amount = amount;
	}
	/**
	 * paintDate reads slots 0 and 1 here and in setBigModeData.
	 */
	public void setBigModeColor(int l1,int r1,int l2,int r2){
		bigModeColor =new int[4];
		bigModeColor[0]=l1;
		bigModeColor[1]=r1;
		bigModeColor[2]=l2;
		bigModeColor[3]=r2;
	}
	
	public void setBigModeData(String l1,String r1,String l2,String r2){
		bigModeData =new String[4];
		bigModeData[0]=l1;
		bigModeData[1]=r1;
		bigModeData[2]=l2;
		bigModeData[3]=r2;
	}
	
	/**
	 * 设置昨收盘
	 * 
	 * @param preClose
	 */
	public void setClosePrice(int preClose) {
		this.closePrice = preClose;
	}
	/**
	 * Parses a count followed by pairs of buy and sell ints. The first call allocates 241 rows and
	 * copies from row 0; later calls copy to offset, where the last setData_New increment began,
	 * so the rows line up with that increment. Max and min accumulate across calls and are not
	 * reset.
	 */
	public void setDataBuySellVol(byte[] data) {
		StructResponse response = new StructResponse(data);
		int len = response.readShort();
		int[][] temp = new int[len][2];
		int bs;
		int sb;
		for (int i = 0; i < temp.length; i++) {
			bs = response.readInt();
			sb = response.readInt();
			temp[i][0] =bs;
			temp[i][1] =sb;
			buysellMax = Math.max(buysellMax, temp[i][0]);
			buysellMax = Math.max(buysellMax, temp[i][1]);
			// For the very first row the minimum starts from the buy value instead of 0.
			if(i==0&&buysellVol==null) 
				buysellMin = temp[i][0];
			else{
				buysellMin = Math.min(buysellMin, temp[i][0]);
				buysellMin = Math.min(buysellMin, temp[i][1]);
			}
		}

		int length = temp.length;
		if (length > 0 ) {
			if(buysellVol==null){
				buysellVol = new int[241][2];
				System.arraycopy(temp, 0, buysellVol, 0, length);
			}else{
				System.arraycopy(temp, 0, buysellVol, offset, length);
			}
		}
	}
	/**
	 * Parses signed short values into column 0, then sets column 1 to the change from the previous
	 * row and widens the DDE range. On the first fill the changes start at row 1, so row 0 keeps
	 * 0; later fills start at offset, or at 1 if offset is 0. Example: raw values 5, 8, 6 give
	 * changes 0, 3, -2, with maxDDE 3 and minDDE -2.
	 */
	public void setDataDDX(byte[] data) {
		StructResponse response = new StructResponse(data);
		int len = response.readShort();
		int[][] temp = new int[len][2];
		for (int i = 0; i < temp.length; i++) {
			temp[i][0] =response.readShortWithSign();
		}
		int base = 0;
		int length = temp.length;
		if (length > 0) {
			if(dataDDE==null){
				dataDDE = new int[241][2];
				System.arraycopy(temp, 0, dataDDE, 0, length);
			}else{
				base = offset;
				System.arraycopy(temp, 0, dataDDE, offset, length);
			}
		}
		for (int i = base > 0 ? base : 1; i < base + temp.length; i++) {
			dataDDE[i][1] = dataDDE[i][0] - dataDDE[i-1][0];
			maxDDE = Math.max(maxDDE, dataDDE[i][1]);
			minDDE = Math.min(minDDE, dataDDE[i][1]); 
		}
	}
	/**
	 * 大盘指数涨幅
	 * @param data
	 */
	private int[] indexUpDown_data = null; //大盘指数涨幅数组
	/**
	 * The first non-empty array is kept as given; later arrays are overlaid at offset onto a copy
	 * grown to fit. Example: an existing length of 100, offset 98 and 5 new values give a
	 * 103-entry array with entries 98 to 102 replaced.
	 */
	public void setDataIndexUpDown(int[] data) {
		if(indexUpDown_data == null || indexUpDown_data.length == 0)
			indexUpDown_data = data;
		else if(data != null &&  data.length > 0){
			int[] new_data = new int[Math.max(indexUpDown_data.length, offset + data.length)];
			System.arraycopy(indexUpDown_data, 0, new_data, 0, indexUpDown_data.length);
			System.arraycopy(data, 0, new_data, offset, data.length);
			indexUpDown_data = new_data;
		}
	}

	/**
	 * Allocates null rows and the cumulative volume array and discards the existing rows; it must
	 * run before rows are stored, which setData_New does itself only when Globe.zipSign is 2.
	 */
	public void setDataLen(int l){
		data = new int[l][];
		volumes = new int[l];
	}
	
	/**
	 * Reads a count and then signed values; the range accumulates from 0 across calls, and the
	 * rows land at offset like the other level2 setters.
	 */
	public void setDataTradeVol(byte[] data) {
		StructResponse response = new StructResponse(data);
		int len = response.readShort();
		int[] temp = new int[len];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = response.readSpecialSignInt();
			tradeMax = Math.max(tradeMax, temp[i]);
			tradeMin = Math.min(tradeMin, temp[i]);
		}
		int length = temp.length;
		if (length > 0) {
			if(tradeVol==null){
				tradeVol = new int[241];
				System.arraycopy(temp, 0, tradeVol, 0, length);
			}else{
				System.arraycopy(temp, 0, tradeVol, offset, length);
			}
		}
	}
	/**
	 * Slot 6 serves as the value of column 4 before row 0 in the detail popups.
	 */
	private int[] iFutureStaticData;
	
	/**
	 * Cumulative volume per row as received; checkPriceNull derives column 3 of data from
	 * consecutive differences.
	 */
	private int[] volumes;
	//-------------接收普通分时数据------------
	int timeNum;
	/**
	 * Parses one minute-data response and merges it into data. The header holds a format byte, two
	 * skipped bytes, position and the row count; when Globe.zipSign is 2 it also holds the minutes
	 * per point and a list of hhmm segments whose lengths set totalPoint. Each row is time, price,
	 * volume, average and, with detail_tag 1, a fifth int, so volume comes before average in the
	 * stream. An exception is printed and may leave data partly updated.
	 */
	@SuppressWarnings("static-access")
	public void setData_New(int day, byte[] data,byte decLen) {
		try{
			
			StructResponse response = new StructResponse(data);
			this.decLen = decLen;
							
			detail_tag = response.readByte(); // 一标记字节（数据格式）
			response.readByte();
			response.readByte();
			position = response.readShort();
			realLen = response.readShort();
			Globe.point = position;
			if(Globe.zipSign == 2){
				int timeType = response.readByte();
				timeNum = response.readShort();
				timeSegments = new int[timeNum][4];
				int num = 0;
				for(int i = 0; i < timeNum; i++){
					int startTime = response.readShort();
					int endTime = response.readShort();
					int startTimeH = getHour(startTime);
					int endTimeH = getHour(endTime);
					int startTimeM = getMin(startTime);
					int endTimeM = getMin(endTime);
					timeSegments[i][0] = startTimeH;
					timeSegments[i][1] = endTimeH;
					timeSegments[i][2] = startTimeM;
					timeSegments[i][3] = endTimeM;
					// A segment whose start hour is after its end hour wraps past midnight: 20:00
					// to 02:30 with one-minute points gives (4*60 - 0) + (2*60 + 30) = 390 points.
					if(startTimeH <= endTimeH)
						num = num + ((endTimeH - startTimeH)*60 + (endTimeM - startTimeM))/timeType;
					else
						num = num + (((24 - startTimeH)*60 - startTimeM) + (endTimeH*60 + endTimeM))/timeType;
				}
				// A negative sum falls back to 241 points.
				if(num < 0)
					num = 241;
				// One more point than intervals so both ends are included; the arrays are
				// reallocated only when the count changes.
				totalPoint = num+1;
				if(this.data == null || this.data.length != totalPoint)
					setDataLen(totalPoint);
			}
		
			if (realLen == 0) return;
			int[][] temp ;
			
			if(detail_tag==1)
				temp= new int[realLen][5];
			else
				temp= new int[realLen][4];
			for (int i = 0; i < temp.length; i++) {	
				temp[i][0] = response.readInt(); // 时间
				temp[i][1] = response.readInt(); // 价格
				temp[i][3] = response.readInt();  // 成交量
				temp[i][2] = response.readInt(); // 均价
				if(detail_tag==1){
					temp[i][4] = response.readInt();
				}
				// On the first load the cumulative volumes are stored directly at row i.
				if (this.length == 0) {
					volumes[i] = temp[i][3];
				}
				// For an increment, row i is stored at offset+i once offset is known below.
			}
		
			int length = temp.length;
			if (length > 0) {
				// Incremental load: the last filled row with the same time as the first new row is
				// overwritten, or the new rows are appended at this.length when none matches.
				// Example: 100 rows ending at 1039 and new rows starting at 1039 give offset 99
				// and a length of 99 plus the new count.
				if (this.length != 0) {
					int offset2 = 0;
					offset2 = temp[0][0];
					offset = this.length;
					for (int i = this.length - 1; i >= 0; i--) {
						if (this.data != null 
								&& this.data[i] != null 
								&& this.data[i][0] == offset2) {
							offset = i;
							break;
						}
					}
					for (int i = 0; i < length; i++)
						volumes[offset + i] = temp[i][3];
					System.arraycopy(temp, 0, this.data, offset, length);
					this.length = offset+length;
					
		            checkPriceNull();
				} else {
					
					System.arraycopy(temp, 0, this.data, 0, length);
					this.length = length;
		            checkPriceNull();
				}
				Functions.Log("test", "111 "+this.data.length);
				((SilverMinuteScreen)application).onMinuteCtrlDataArrived(this.data,w1,x1);
				initTimeLine(this.data, w1, x1);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void setFutureStaticData(int[] data) {
		this.iFutureStaticData = data;
	}
	
	/**
	 * 设置所选择的点
	 * 
	 * @param newIndex
	 */
	public void setIndex(int newIndex) {
		// With no rows there is no selection. Values past the last filled row clamp to it;
		// negative values are not raised here and clear the countdown instead. A valid row
		// restarts the 30-frame countdown and reports its price, closePrice and decLen to the
		// owning screen.
		if (this.length == 0) return;
		if (newIndex >= this.length-1) {
			newIndex = this.length-1;
		}
		this.index = newIndex;
		if(index >=0){
			delayTime=30;
		}else
			delayTime=0;
		// A selection beyond the array, or on a row not yet filled, is kept but not reported.
		if(index < 0 ||index >= data.length || data[index] == null || data[index].length < 2) return;
		((SilverMinuteScreen)application).onMinuteCtrlSelected(data[index][1], closePrice,decLen);
	}
	/**
	 * The layout depends on the bounds, so every resize recomputes it.
	 */
	@Override
	public void setRect(Rectangle r) {
		super.setRect(r);
		positionInit();
	}
	public void setInfoTime(int infotime){
		this.infoTime=infotime;
	}
	public void setLevel2Kind(int kind) {
		this.level2kind = kind;
	}
	/**
	 * Day high and low; they set the price scale only when stockType is not 0.
	 */
	public void setMaxMin(int max, int min){
		this.zg = max;
		this.zd = min;
	}
	
	/**
	 * 设置显示模式
	 * 
	 * @param mode
	 */
	public void setMode( int mode) {
		// Regions differ per mode, so the layout is rebuilt at once.
		this.mode = mode;
		positionInit();
	}
	public void setName(String stockcode,String stockname){
		this.stockCode=stockcode;
		this.stockName=stockname;
	}
	
	public void setPrice(int mPrice) {
		this.mPrice = mPrice;
	}
	
	public void setStockType(int stockType) {
		this.stockType = stockType;
	}
	
	/**
	 * X positions of the dotted time lines, set by initTimeLine and read by paintFrame.
	 */
	int[] timeLabelsDrawX;
	/**
	 * One entry per segment: [start hour, end hour, start minute, end minute], filled when
	 * Globe.zipSign is 2.
	 */
	int[][] timeSegments;
	

	/**
	 * Stores into timeLabelPositionX, which paintFrame does not read; the drawn lines come from
	 * timeLabelsDrawX.
	 */
	public void setTimeLabelPositionX(int[] timeLabelsDrawX) {
		this.timeLabelPositionX = timeLabelsDrawX;
	}

	int[] timeLabelPositionX;

	/**
	 * Owner cast in the constructor; it receives marker taps.
	 */
	private WindowsManager mInstance;

	private Resources mResources;

}
