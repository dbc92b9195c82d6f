package com.android.dazhihui.ctrl;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.VelocityTracker;
import com.android.dazhihui.view.KlineChartFragment;
import com.android.dazhihui.view.KlineScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.obravan.dazhihui.R;
import java.util.Vector;

public class KlineCtrl extends Control
{
	private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int[][] data;
	private int decLen;
	public int delayTime;
	private int[] exRightsTime;
	// 扩展区域模式
	private int extraMode;
	private int h1;
	private int h2;
	private int h5;
	public boolean isReadData;// 正在扳数据
	private KlineChartFragment mFragment;
	private boolean mIsPointReleased;
	private Rectangle mSelfStockRect;
	private VelocityTracker mVelocityTracker;
	private int mode;
	// 最近一天日期
	private int nowday;
	private int o;
	private int offset;
	public Rectangle recBtn3;
	public Rectangle recBtn4;
	private Rectangle recDDX;// DDE区域绑定的矩形
	public Rectangle recJia;// +
	public Rectangle recJian;// -
	// K線圖绘遍矩形区域
	private Rectangle recKLine;
	public Rectangle recStockLeftNew;
	public Rectangle recStockRightNew;
	private Rectangle recVol;// 成交量区域绑定的矩形
	public Rectangle recVolBtn;
	public Rectangle rectExtRight;
	public Rectangle rectPeriod;
	private int size;
	private String stockCode;
	private int[][] tempDDX;
	private int[][] tempDDY;
	private int[][] tempDDZ;
	private int w0;
	private int x0;
	private int y1;
	private int y2;
	private int y5;
	// 间距+1个像素
	private int KLINE_WIDTH = 5;
	// 均线更新集合
	private int[] avgs = new int[]{5, 10, 20, 30};
	// K线宽度
	private int klineWidth = KLINE_WIDTH;
	// 在数组中的索引
	private int index = -1;
	private int ddxMax = 0;
	private int ddxMin = 0;
	private int ddyMax = 0;
	private int ddyMin = 0;
	private int ddzMin = 0;
	private int ddzMax = 0;
	private int[][] ddx = null;
	private int[][] ddy = null;
	private int[][] ddz = null;
	private int[] day_supl = null;
	private int suplNum = 0;
	private int[] supl = null;
	private int[] suplH = null;
	private int suplMin = 0;
	private int suplMax = 0;
	private int suplHeight = 0;
	private int[][] bs = null;
	private int[][] tag = null;
	private Vector<Integer> vec_position = new Vector<>();
	private int fiveDayHighPrice = Integer.MIN_VALUE;
	private int fiveDayLowPrice = Integer.MAX_VALUE;
	private int fiveDaySumPrice = 0;
	private int fiveDayNum = 0;
	private int thirtyDayHighPrice = Integer.MIN_VALUE;
	private int thirtyDayLowPrice = Integer.MAX_VALUE;
	private int thirtyDaySumPrice = 0;
	private int thirtyDayNum = 0;
	private boolean mShowDDE = true;
	private int[] tempDay_supl = null;
	private int tempSuplNum = 0;
	private int[] tempSupl = null;
	private int[] tempSuplH = null;
	private int[][] tempBs = null;
	private int[][] tempTag = null;
	private String[] periodNames = null;
	int mOrientation = 1;
	private Resources mResources;
	private String btn3_name;
	private String periodName;

	public void CtrlFlingDown()
	{
		int size0 = size;
		int offset0 = offset;
		// Width only steps by 2 from 5, so it stays odd: narrowing stops at 1 and never reaches 0,
		// which keeps w0 / klineWidth from dividing by zero.
		if (klineWidth > KLINE_WIDTH - 3)
		{
			klineWidth -= 2;
		}
		size = w0 / klineWidth;
		o = klineWidth / 2;
		// Keeps the right edge fixed while zooming, since offset + size stays equal to offset0 +
		// size0. For example, with w0 = 300 and width going 5 to 3, size goes 60 to 100 and offset
		// goes 140 to 100, so the last visible bar stays at 200.
		offset = size0 - size + offset0;
		// Clamps offset into [0, data.length - size], so the window never starts before the first
		// bar or runs past the last one.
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

	public void CtrlFlingLeft()
	{
		int max = Math.max(0, data.length - size);
		// Pages a full screen forward, stopping where the last bar reaches the right edge.
		offset += size;
		if (offset >= max)
		{
			offset = (max);
		}
	}

	public void CtrlFlingRight()
	{
		// At offset 0 no earlier bars remain in memory, so this asks for more data instead of
		// paging.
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

	public void CtrlFlingUp()
	{
		int size0 = size;
		int offset0 = offset;
		// Widening stops at 17 (5, 7, ..., 17), which bounds how few bars fit on screen.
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

	private void releaseVelocityTracker()
	{
		if (mVelocityTracker != null)
		{
			mVelocityTracker.clear();
			mVelocityTracker.recycle();
			// Cleared after recycle so the recycled tracker cannot be used again.
			mVelocityTracker = null;
		}
	}

	private void setIndex(int index)
	{
		if (data == null || data.length == 0)
		{
			return;
		}
		int max = Math.max(0, data.length - size);
		// This equals min(size, data.length) - 1, the last visible slot. With 200 bars and size
		// 60, max is 140 and maxIndex is 59. With only 40 bars, max is 0 and maxIndex is 39.
		int maxIndex = data.length - max - 1;

		// -100 is a sentinel that keeps the given index and zeroes delayTime instead of clamping
		// it.
		if (index == -100)
		{
			delayTime = 0;
		}
		else
		{
			// Moving past either edge of the window scrolls it by one bar and pins the cursor to
			// that edge, so key and drag moves can walk through the whole series.
			if (index > maxIndex)
			{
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

	public void cleanData()
	{
		changeOrientationCleanData();
		extraMode = 0; // 将扩展区域模式设置为0
		btn3_name = getContext().getString(R.string.exright);
	}

	/**
	 * Unlike cleanData, this keeps extraMode and the button label, so the DDE mode survives a
	 * rotation.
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

	public void doExrightData(int mode)
	{
		// Runs before every indicator calculation below.
		doExright(mode);
		doAvg();
		// BOLL, WR and DMA are each wrapped in their own try, so a failure in one does not stop
		// the indicators that follow.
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

	public String[] getFiveAndThirtyKlineData()
	{
		String[] fiveAndThirtyData = new String[6];
		// MIN_VALUE and MAX_VALUE mean nothing has been recorded yet, so "0" is shown. Slots 0 to
		// 2 hold the five-day high, low and average, and slots 3 to 5 hold the thirty-day ones.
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
			// Integer division truncates the average before it is formatted.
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

	public int getSize()
	{
		// Visible bar count plus avgs[1] - 1 (nine) more. For example, w0 = 300 with width 5 gives
		// 60 + 9 = 69.
		return w0 / klineWidth + avgs[1] - 1;
	}

	public boolean isEmpty()
	{
		return data == null;
	}

	public void moveCloseLine()
	{
		if (mFragment != null)
		{
			moveScreen(5);
			mFragment.touchX = -1;
			mFragment.touchY = -1;
			delayTime = 0;
			index = -1;
			invalidate();
		}
	}

	public void moveScreen(int dir)
	{
		// While isReadData is set, moves are ignored, so repeated presses at offset 0 cannot issue
		// more than one goToNextKline request.
		if (!isReadData && data != null)
		{
			Functions.Log("offset = " + offset);
			if (dir == 5)
			{
				if (offset + size < data.length)
				{
					offset += 1;
				}
				// Puts the cursor on the last visible bar after stepping right.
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
				// Puts the cursor on the first visible bar after stepping left.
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
		// Every path below calls restore exactly once to match this save, including the early
		// return when there is no data.
		canvas.save();
		BaseFuction.setClip(x, y, width, height, canvas);
		Globe.drawable_bg_Kline.setBounds(x, y, width, height);
		Globe.drawable_bg_Kline.draw(canvas);
		// Mode 100 draws only the background and skips every chart layer.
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
			// In portrait, mode picks the indicator and extraMode picks the DDE area separately.
			// In landscape, mode alone covers both.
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
			// Resets the shared paint's stroke width before the base class draws.
			BaseFuction.mPaint4.setStrokeWidth(0);
			// Runs after restore, so this drawing is not limited by the clip set above.
			super.onDraw(canvas);
		}
	}

	@Override
	public void onLongPress(int x, int y)
	{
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
		if (mode != 100 && rect.contains(x, y))
		{
			if (recKLine.contains(x, y))
			{
				// Converts the touch x into a slot within the visible window.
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
				// Earlier branches win, so every button is tested before a tap is treated as bar
				// selection, and taps in the volume area select no bar.
				if (!recVol.contains(x, y))
				{
					setIndex((x - x0) / klineWidth);
				}
			}
			else if (recDDX.contains(x, y))
			{
				if (ddx == null && ddy == null && ddz == null)
				{
					if (mFragment != null)
					{
						mFragment.setDDE((extraMode - 9));
					}
				}
				else
				{
					// Each tap cycles the extra area through modes 9 to 13 and wraps from 13 back
					// to 9, so setDDE always receives 0 to 4 here.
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
		if (data != null)
		{
			// These codes match Android's D-pad keys: 21 left, 22 right, 19 up, 20 down and 23
			// center.
			if (key == 21)
			{
				setIndex(index - 1);
			}
			else if (key == 22)
			{
				setIndex(index + 1);
			}
			else if (key == 19)
			{
				CtrlFlingUp();
			}
			else if (key == 20)
			{
				CtrlFlingDown();
			}
			else if (key == 23)
			{
				application.finish();
			}
		}
	}

	private void paintY1(Canvas c, int max, int min, int len, boolean flag)
	{
		for (int i = 0; i < 5; ++i)
		{
			// Five evenly spaced labels from max down to min. For example, max 100 and min 20 give
			// 100, 80, 60, 40, 20. Negative values are not drawn.
			final int value = max - i * (max - min) / (5 - 1);
			if (value >= 0)
			{
				int rowY = y1 + (int) mResources.getDimension(R.dimen.dip10) + i * (h1 - Drawer.NUMBER_HEIGHT - 4) / 4;
				final String words = Drawer.format(value, len);
				int color;
				if (flag)
				{
					// With flag set, the top two labels are red, the middle one is white and the
					// bottom two are green.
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

	private void paintY2(Canvas c, long maxMin, int i)
	{
		for (int j = 0; j < 3; ++j)
		{
			final int position = j * (h2 - Drawer.NUMBER_HEIGHT - 4) / 2;
			int y = y2 + (int) mResources.getDimension(R.dimen.dip10) + position;
			// Three labels: maxMin, half of it, then 0. For example, 1000 gives 1000, 500, 0.
			final long value = (2 - j) * maxMin / 2;
			String str = formatLongNum(value);
			paint.setColor(i);
			paintWords(c, str, x + x0 - 3, y + this.y, 24, Drawer.NUMBER_WIDTH * 6 / 7);
		}
	}
}
