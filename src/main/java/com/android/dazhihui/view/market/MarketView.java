/*
 * A TextureView that draws minute and K-line charts onto its own surface, with its layout kept in
 * static fields shared by every instance. The static block fills those fields once, at class load:
 * margins and label sizes from DensityUtil, the split ratios of the chart areas, two mode flags
 * read from MinuteDataStore and KlineStore, and one ColorTable. Drawing, touch handling, sizing,
 * surface callbacks and the fling and smooth-scroll runnables are declared native. The Java code
 * with bodies covers the constructors, static setters and getters, and two formatters for dates
 * and times.
 */
package com.android.dazhihui.view.market;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.ali.fixHelper;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.util.DensityUtil;
import com.android.dazhihui.view.market.data.KlineStore;
import com.android.dazhihui.view.market.data.MinuteData;
import com.android.dazhihui.view.market.data.MinuteDataStore;

import java.util.List;

public class MarketView extends TextureView implements
		TextureView.SurfaceTextureListener {

	/**
	 * Static initializers like this one sit above the static block, so they run first and
	 * initStatics then overwrites them. Moving the block upward would let these zeros stay.
	 */
	static float topMargin = 0f;

	public static float klineRatio = 0f;

	/**
	 * This value plus klineRatio (0.6637168) adds up to about 1.
	 */
	public static final float minuteRatio = 0.33628318f;

	public static float subRatio = 0f;

	public static float topY = 0f;

	public static float bottomY = 0f;

	public static float labelSize = 0f;
	public static float priceRatio = 0f;
	/**
	 * This value plus priceRatio (0.7079646) also adds up to about 1.
	 */
	public static final float volumeRatio = 0.2920354f;
	static boolean isVertical;

	public static float leftX;

	public static float rightX;

	private static float offsetX;

	private static float offsetY;

	public static float offsetLeft = 0f;

	private static float labelWidth;

	private static float textHeight;

	private static float textAscent;

	public static float labelMargin = 0f;

	public static float labelGap = 0f;

	static int pageIndex;

	float touchX;
	float downX;
	float downY;
	TouchMode touchMode;
	private float lastTouchDistance;
	private int viewWidth;
	private int viewHeight;
	public static float priceTop;
	public static float priceBottom;
	public static float volumeTop;
	public static float volumeBottom;
	public static float amountTop;
	public static float amountBottom;
	public static float indicatorTop;
	public static float indicatorBottom;
	public static float maxValue;
	public static float minValue;
	public static float scaleX;
	public static float scaleY;
	private static boolean isAShareMode;
	private static boolean isBShareMode;
	/**
	 * The field is volatile, so a write made on one thread is seen by reads on another without
	 * locking.
	 */
	volatile boolean isDrawing;
	private boolean isMoveLine;
	private boolean isSubFigOpen;
	private float scrollOffset;
	private Surface surface;
	RectF subRect;
	RectF klineRect;
	private RectF minuteRect;
	/**
	 * The object is created once in initStatics, and getColorTable hands this same object to every
	 * caller.
	 */
	public static ColorTable colorTable;
	private static Bitmap minuteBitmap;
	private static Bitmap klineBitmap;
	private static Bitmap volumeBitmap;
	/**
	 * The field is static, so a call to setHandler replaces the handler for all MarketView
	 * instances at once.
	 */
	static Handler uiHandler;
	private String timeLabel;
	private StockVo stock;
	private boolean isKlineSubOpen;
	private boolean isMinuteSubOpen;
	private Paint fillPaint;
	private Paint linePaint;
	private Paint textPaint;
	private Paint labelPaint;
	private Paint gridPaint;
	private Paint volumePaint;
	private Paint borderPaint;
	private View.OnTouchListener touchListener;
	private View.OnTouchListener gestureListener;
	FlingRunnable flingRunner;
	SmoothScrollRunnable smoothScroller;

	private int period;
	private int mainType;

	static {
        fixHelper.fixfunc(new int[]{5607, 5608, 5609, 5610, 5611, 5612, 5613, 5614, 5615, 5616, 5617, 5618, 5619, 5620, 5621, 5622, 5623, 5624, 5625, 5626, 5627, 5628, 5629, 5630, 5631, 5632, 5633, 5634, 5635, 5636, 5637, 5638, 5639, 5640, 5641, 5642, 5643, 5644, 5645, 5646, 5647, 5648, 5649, 5650, 5651, 5652, 5653, 5654, 5655, 5656, 5657, 5658});
        initStatics();
        // never true at runtime
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

	static void initStatics() {
		// leftX, rightX and topY start equal to this margin, so it must be assigned before them.
		topMargin = DensityUtil.dpToPx(22.0f);
		klineRatio = 0.6637168f;
		subRatio = 0f;
		topY = topMargin;
		bottomY = 0f;
		labelSize = DensityUtil.dpToPx(20.0f);
		priceRatio = 0.7079646f;
		leftX = topMargin;
		rightX = topMargin;
		offsetLeft = 0f;
		labelMargin = DensityUtil.dpToPx(20.0f);
		labelGap = DensityUtil.dpToPx(10.0f);
		pageIndex = 0;
		// Both flags are read only once, at class load. A later change in either store is not seen
		// here unless initStatics runs again.
		isAShareMode = MinuteDataStore.getInstance().isEnabled();
		isBShareMode = KlineStore.getInstance().isEnabled();
		colorTable = new ColorTable();
	}
	
	public static float getCustomHeight() {
		return customHeight;
	}

	/**
	 * The field has no initializer, so getCustomHeight returns 0 until something assigns it.
	 */
	private static float customHeight;

	public static void setOrientation(boolean isVertical) {
		MarketView.isVertical = isVertical;
		// Both branches set the same zero offsets, so the stored flag is the only thing that
		// differs between orientations.
		if (MarketView.isVertical) {
			offsetX = 0.0f;
			offsetY = 0.0f;
		} else {
			offsetX = 0.0f;
			offsetY = 0.0f;
		}
	}

	public static void setHandler(Handler handler) {
		uiHandler = handler;
	}

	public MarketView(Context context) {
		super(context);
	}

	public MarketView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarketView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * TextureView has had this four-argument constructor only since API level 21.
	 */
	public MarketView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public native void setHasMoveLine(boolean b);

	public native void setKlineSubFigOpen(boolean isOpen);

	public static ColorTable getColorTable() {
		return colorTable;
	}

	public native void setMinuteSubFigOpen(boolean isOpen);

	public static String formatDateTime(int datetime, boolean isInday) {
		String result;
		if (isInday) {
			// packed as year(12 bits) month(4) day(5) hour(5) minute(6)
			int year = datetime >>> 20 & 0xfff;
			// The masks take the month (4 bits from bit 16), the day (5 bits from bit 11), the
			// hour (5 bits from bit 6) and the minute (the low 6 bits). For example, month 3, day
			// 5, hour 9 and minute 30 print as 03/05 09:30.
			result = String.format("%02d/%02d %02d:%02d", Integer.valueOf(datetime >>> 16 & 0xf),
					Integer.valueOf(datetime >>> 11 & 0x1f), Integer.valueOf(datetime >>> 6 & 0x1f),
					Integer.valueOf(datetime & 0x3f));
		} else {
			// decimal yyyyMMdd
			int year = datetime / 10000;
			// datetime / 100 leaves yyyyMM, and subtracting year * 100 leaves MM. The day is what
			// remains after taking both out of datetime.
			int month = datetime / 100 - year * 100;
			result = String.format("%04d/%02d/%02d", Integer.valueOf(year), Integer.valueOf(month),
					Integer.valueOf(datetime - year * 10000 - month * 100));
		}
		return result;
	}

	public static String formatTime(int time) {
		// time is hhmm written as a decimal. For 930 the hour is 9 and the minute is 930 - 900 =
		// 30, printed as 09:30.
		int hour = time / 100;
		return String.format("%02d:%02d", Integer.valueOf(hour), Integer.valueOf(time - hour * 100));
	}

	private native float scaleValue(float paramFloat, int paramInt);

	private native void drawBackground(Canvas paramCanvas);

	private native void drawPriceAxis(Canvas paramCanvas, float paramFloat);

	private native void drawGrid(Canvas paramCanvas, float paramFloat1,
			float paramFloat2);

	private native void drawSeries(Canvas paramCanvas, int paramInt,
			List<MinuteData> paramList, float paramFloat);

	private native void drawIndicators(Canvas paramCanvas,
			List<MinuteData> paramList);

	private native void drawTimeAxis(Canvas paramCanvas, boolean paramBoolean);

	private native void drawVolumeBar(boolean paramBoolean, Canvas paramCanvas,
			int paramInt, float paramFloat);

	private native void drawKlineBar(boolean paramBoolean, Canvas paramCanvas,
			KlineStore.KlineData paramMinData);

	private native void appendLabel(boolean paramBoolean,
			StringBuilder paramStringBuilder, float paramFloat);

	private native void drawMinuteItem(boolean paramBoolean1,
			boolean paramBoolean2, Canvas paramCanvas, MinuteData paramMinData,
			int paramInt, boolean paramBoolean3, float paramFloat);

	private native void drawKlineItem(boolean paramBoolean1, boolean paramBoolean2,
			Canvas paramCanvas, KlineStore.KlineData paramMinData, int paramInt, boolean paramBoolean3,
			float paramFloat);

	private native String formatPeriod(int paramInt1, int paramInt2);

	private native void drawLabels(Canvas paramCanvas, float paramFloat);
	
	private native void drawMinute(Canvas paramCanvas);

	private native void drawCrossLine(Canvas paramCanvas);

	private native void drawVolume(Canvas paramCanvas);

	private native void drawKline(Canvas paramCanvas);

	private native void drawSubFig(Canvas paramCanvas);

	private native void drawMoveLine(Canvas paramCanvas);

	public native void setMainType(int type);

	private native void drawTitle(Canvas paramCanvas);

	private native void drawBorder(Canvas paramCanvas);

	private native void drawLegend(Canvas paramCanvas);

	public native void setSize(int paramInt1, int paramInt2);

	public native void setStock(boolean paramBoolean, StockVo stock2);

	public native void setDataReady(boolean paramBoolean1,
			boolean paramBoolean2);

	public native boolean isReady();

	public native void startDraw();

	private native boolean isTouchValid();

	public native void setSubFigState(boolean paramBoolean1, boolean paramBoolean2);

	public native void stopDraw();

	private native void updateLayout();

	public native void refresh();

	@Override
	protected native void onMeasure(int paramInt1, int paramInt2);

	/**
	 * These are the four states touchMode can hold.
	 */
	enum TouchMode {
		idle, view, drag, scale
	}

	@Override
	public native void onSurfaceTextureAvailable(SurfaceTexture paramSurfaceTexture,
			int paramInt1, int paramInt2);

	/**
	 * Returning true lets TextureView release the SurfaceTexture itself. Returning false leaves
	 * that release to this listener.
	 */
	@Override
	public native boolean onSurfaceTextureDestroyed(
			SurfaceTexture paramSurfaceTexture);

	@Override
	public native void onSurfaceTextureSizeChanged(
			SurfaceTexture paramSurfaceTexture, int paramInt1, int paramInt2);

	@Override
	public native void onSurfaceTextureUpdated(SurfaceTexture paramSurfaceTexture);

	public native void invalidateChart();

	public native int getMinutePosOffset();

	public native int getKlinePosOffset();

	private native void resetState();

	/**
	 * Besides its enclosing MarketView it keeps its own owner reference. Its private constructor
	 * means only MarketView code can create it.
	 */
	class SmoothScrollRunnable implements Runnable {
		MarketView owner;
		private float targetY;
		private float targetX;

		static {
			fixHelper.fixfunc(new int[]{13720, 13721, 13722, 13723});
			// never true at runtime
			if (Build.VERSION.SDK_INT <= 0) {
				Exists2.class.toString();
			}
		}

		private SmoothScrollRunnable() {

		}

		public native void setTarget(float paramFloat1, float paramFloat2);

		@Override
		public native void run();
	}

	class FlingRunnable implements Runnable {

		MarketView owner;

		static {
			fixHelper.fixfunc(new int[]{13708, 13709, 13710});
			// never true at runtime
			if (Build.VERSION.SDK_INT <= 0) {
				Exists2.class.toString();
			}
		}

		/**
		 * As with SmoothScrollRunnable, the private constructor limits creation to MarketView
		 * code, and the target view is kept in owner.
		 */
		private FlingRunnable() {

		}

		@Override
		public native void run();
	}

	public native void clearCache();

	public native void updateColors();
}
