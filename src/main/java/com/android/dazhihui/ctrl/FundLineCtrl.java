/*
 * Draws a line chart of price and average price decoded from a binary payload. setData reads a
 * short count and then that many int triples (date, price, average), and fills zero gaps from
 * neighbouring entries. setRect derives the chart area, and onDraw draws the frame and then, when
 * there is data, the scale, both lines, the edge dates, a cursor line and a detail box. Touch and
 * D-pad input move index, where -1 hides the cursor. setRect must come before drawing or touch
 * handling, because both rely on the rectangles and chart sizes it sets.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;

import com.android.dazhihui.Rectangle;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.obravan.dazhihui.R;

/**
 * 分时线
 */
public class FundLineCtrl extends Control {
	/**
	 * A 50x50 area at the chart's top-left; drags inside it do not move the cursor.
	 */
	private Rectangle recStar;// 星星区域
	private Rectangle recMinute;

	private boolean hasInfo;// 标志是否有个人信息

	private String stockCode;// 代码
	private String stockName;// 名称
	/**
	 * Prices are integers scaled by 10^decLen, so 1234 with decLen 2 means 12.34.
	 */
	private byte decLen;// 小数位数
	private int position;// 现增持仓
	private int amount;// 盈亏额
	// 左右间隔
	private int chartLeft;
	private int chartWidth;
	// 上下间隔
	private int chartTop;
	private int chartHeight;
	// 基础资讯ID
	private int msgBaseId;

	/**
	 * 分时数据,每项3个值,依次为:
	 * 
	 * <pre>
	 * 1,日期,为0则无数据
	 * 2,价格(均为1/10^n)
	 * 3,均价(均为1/10^n)
	 * </pre>
	 */
	private int[][] data = null;
	/** 长度:根据实际数据容量,异常错误则为0 */
	private int length = 0;

	/** 索引 */
	private int index = -1;

	/** 时间段1的最大值和最小值,用于左刻度 */
	private int max1 = 0, min1 = 0;
	/** 时间段1的最大值和最小值,用于右刻度 */
	private int max2 = 0, min2 = 0;
	/** 偏移 */
	private int offset = 0;
	/** 标签 */
	private String[] labels = null;
	/** 文字 */
	private String[] texts = { "", "", "", "", "" };
	/** 颜色 */
	private int[] colors = new int[5];

	/** 时间 */
	private long lastTime = 0;
	// 分时图是否为上午
	private boolean morningSession = true;

	public FundLineCtrl(Context context) {
		super(context);
		labels = application.getResources().getStringArray(R.array.fundline_laber);
	}

	/**
	 * 检查价格是否有数据空缺,并补齐
	 */
	private void checkPriceNull() {
		// The forward pass fills a zero price or average from the previous entry. The backward
		// pass then fills from the next entry and reaches index 0. For prices [0,7,0,0,9] the
		// result is [7,7,7,7,9]. Exceptions are swallowed, so an empty array skips the work.
		try {
			for (int i = 1; i < data.length - 1; i++) {
				if (data[i] != null) {
					if (data[i][1] == 0) {
						data[i][1] = data[i - 1][1];
					}
					if (data[i][2] == 0) {
						data[i][2] = data[i - 1][2];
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
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获取Y坐标
	 * 
	 * @param v
	 *            数值
	 * @param max
	 *            最大值
	 * @return Y坐标
	 */
	private int getY1(int v, int max) {
		// Maps v in 0..max to a y offset: 0 lands 4 px above the chart bottom and max lands at
		// chartTop. With chartTop 20, chartHeight 104, max 100 and v 50 the result is 70. A max of
		// 0 pins every value to the bottom.
		return chartTop + chartHeight - 4 - (max == 0 ? 0 : (chartHeight - 4) * v / max);
	}

	/**
	 * 初始化绘图区域
	 */
	private void init() {
		chartLeft = Drawer.NUMBER_WIDTH * 4;
		chartWidth = width - chartLeft - 2;
		chartTop = Drawer.NUMBER_HEIGHT + 8;
		chartHeight = height - chartTop - Drawer.NUMBER_HEIGHT - 5;
		// Both rectangles include x and y, so they can be tested directly against the screen
		// coordinates of pointer events.
		recMinute = new Rectangle(x + chartLeft, y + chartTop, chartWidth, chartHeight);
		recStar = new Rectangle(x + chartLeft, y + chartTop, 50, 50);
	}

	/**
	 * 绘制日期
	 * 
	 * @param g
	 *            画布
	 */
	private void paintDate(Canvas g) {
		BaseFuction.mPaint2.setColor(0xffdddddd);
		// Dates of the first shown entry and the last entry, placed under the chart's left and
		// right edges.
		Drawer.drawNumber(g, String.valueOf(data[offset][0]), x + chartLeft, y + chartTop + chartHeight + 2, 17);
		Drawer.drawNumber(g, String.valueOf(data[data.length - 1][0]), x + width - 2, y + chartTop + chartHeight + 2, 24);
	}

	/**
	 * 绘制数据信息
	 * 
	 * @param g
	 *            画布
	 */
	private void paintDetailMsg(Canvas g) {
		if (index != -1) {
			// 赋值
			if (data[index][0] == 0) {
				texts[0] = "-";
				texts[1] = "-";
				texts[2] = "-";

				colors[0] = 0xffffffff;
				colors[1] = 0xffffffff;
				colors[2] = 0xffffff00;

			} else {
				texts[0] = String.valueOf(data[index][0]);
				texts[1] = Drawer.formatPrice(data[index][1], decLen);
				texts[2] = Drawer.formatPrice(data[index][2], decLen);

				colors[0] = 0xffffffff;
				colors[1] = 0xffffffff;
				colors[2] = 0xffffff00;
			}
			// 判断浮动窗位置(屏幕左侧则浮动窗位于右侧，相反)
			int drawX;
			// The box goes to the half away from the cursor. With chartWidth 200, 100 entries and
			// index 60, 121 > 100, so it sits at the left.
			if (chartWidth * index / data.length + 1 > chartWidth / 2) {
				drawX = chartLeft;
			} else {
				drawX = width - Drawer.NUMBER_WIDTH * 5;
			}
			int drawY = y + chartTop;
			// This local height hides the field: two number rows plus 2 px for each label, plus a
			// 4 px margin.
			int height = (Drawer.NUMBER_HEIGHT + Drawer.NUMBER_HEIGHT + 2) * labels.length + 4;
			// 绘制边框
			int w = Drawer.NUMBER_WIDTH;
			int h = Drawer.NUMBER_HEIGHT;
			BaseFuction.mPaint.setColor(0xff404040);
			BaseFuction.fillRect(drawX, drawY, w * 2 + chartLeft - 1, height + 1, g);
			BaseFuction.mPaint.setColor(0xffa0a0a0);
			BaseFuction.drawRect(drawX, drawY - 1, w * 2 + chartLeft - 1, height + 2, g);

			// 绘制数据
			int t = drawY + 2;
			for (int i = 0; i < labels.length; i++) {

				Drawer.paintWords(g, labels[i], drawX + 2, t, 20);
				t += h;

				// ORing with zero leaves colors[i] unchanged.
				BaseFuction.mPaint2.setColor(0x00_000000 | colors[i]);
				Drawer.drawNumber(g, texts[i], drawX + 2, t, 20);
				t += h + 2;
			}
		}
	}

	/**
	 * 绘制表框
	 * 
	 * @param g
	 *            画布
	 */

	private void paintFrame(Canvas g) {
		// 详细表框
		BaseFuction.mPaint.setColor(0xffc00000);
		BaseFuction.drawRect(x + 1, y + chartTop - 1, width - 2, chartHeight, g);
		BaseFuction.drawRect(x + chartLeft + 1, y + chartTop - 1, chartWidth - 1, chartHeight, g);
		BaseFuction.mPaint4.setColor(0xffa00000);
		for (int i = 0; i < 3; i++) {
			for (int j = x + chartLeft + 1; j < x + width - 1; j += 3) {
				// Three dotted horizontal gridlines at quarter heights, made of one-pixel segments
				// every 3 px.
				BaseFuction.drawLine(j, y + chartTop + chartHeight / 4 * (i + 1), j, y + chartTop + chartHeight / 4 * (i + 1), g);
			}
		}

	}

	/**
	 * 分时图
	 * 
	 * @param g
	 *            画布
	 */
	private void paintMinute(Canvas g) {
		// 绘制分时线、均价线

		int cx1 = chartLeft + 2, y1 = getY1(data[0][1] - min1, max1 - min1), y2 = getY1(data[0][2] - min1, max1 - min1);
		// Each step joins the previous point to point i, so the first segment has zero length. x
		// is spaced by data.length, and y uses min1/max1, which paintScale sets earlier in the
		// same onDraw.
		for (int i = 0; i < length; i++) {
			int cx2 = chartLeft + 2 + (chartWidth - 2) * i / data.length;
			int y3 = getY1(data[i][1] - min1, max1 - min1);
			int y4 = getY1(data[i][2] - min1, max1 - min1);

			// 均价线
			BaseFuction.mPaint4.setColor(0xffffff00);
			BaseFuction.drawLine(x + cx1, y2 + y, x + cx2, y + y4, g);
			// 分时线
			BaseFuction.mPaint4.setColor(0xffffffff);
			BaseFuction.drawLine(x + cx1, y1 + y, x + cx2, y + y3, g);
			y1 = y3;
			y2 = y4;
			cx1 = cx2;
		}
	}

	/**
	 * 移动线
	 * 
	 * @param g
	 *            画布
	 */
	private void paintMoveLine(Canvas g) {
		if (index != -1) {
			// Uses the same x mapping as the plotted points, so the cursor lines up with entry
			// index.
			int c = chartLeft + 1 + chartWidth * index / data.length;
			BaseFuction.mPaint4.setColor(0xffa0a0a0);
			BaseFuction.drawLine(x + c, y + chartTop, x + c, y + chartTop + chartHeight - 2, g);
		}
	}

	/**
	 * 写股票名称
	 * 
	 * @param g
	 *            画布
	 */
	private void paintName(Canvas g) {
	}

	/**
	 * 绘制刻度
	 * 
	 * @param g
	 *            画布
	 */
	private void paintScale(Canvas g) {
		// 寻找两个时间段的最大值最小值
		int m1 = 0x80000000, m2 = 0x7fffffff;
		// Price and average are scanned together, starting from Integer.MIN_VALUE and MAX_VALUE,
		// so both lines share one scale.
		for (int i = 0; i < length; i++) {
			if (data[i][1] > m1) {
				m1 = data[i][1];
			}
			if (data[i][1] < m2) {
				m2 = data[i][1];
			}
			if (data[i][2] > m1) {
				m1 = data[i][2];
			}
			if (data[i][2] < m2) {
				m2 = data[i][2];
			}
		}
		max1 = m1;
		min1 = m2;

		// 绘制刻度
		paintY1(g, max1, min1, decLen, true);
	}

	/**
	 * 绘制左侧刻度
	 * 
	 * @param g
	 *            画布
	 * @param max
	 *            最大值
	 * @param min
	 *            最小值
	 * @param prec
	 *            位置小数位数
	 * @param isPercent
	 *            是否为百分比
	 */
	private void paintY1(Canvas g, int max, int min, int prec, boolean isPercent) {
		// 绘制刻度文字
		for (int i = 0; i < 5; i++) {
			// Five labels step down from max to min in quarters; 1200 and 1000 give 1200, 1150,
			// 1100, 1050, 1000. Negative values get no label.
			int m = max - (max - min) * i / 4;
			if (m >= 0) {
				int l = chartTop + 2 + (chartHeight - Drawer.NUMBER_HEIGHT - 4) * i / 4;

				String t = Drawer.format(m, prec);
				BaseFuction.mPaint2.setColor(0xffff0000);
				Drawer.drawNumber(g, t, x + chartLeft - 3, l + y, 24);
			}
		}
		BaseFuction.mPaint2.setColor(0xffffffff);
		// The last entry's price is shown above the chart.
		Drawer.drawNumber(g, Drawer.format(data[length - 1][1], prec), x + chartLeft, y + chartTop - 3, 36);
	}

	public void cleanUp() {

	}

	public boolean getHasInfo() {
		return hasInfo;
	}

	/**
	 * 获取当前持有股数的平均成本
	 * 
	 * @return 当前持有股数的平均成本
	 */
	public int getLastPositionAvgPrice() {
		try {
			// Returns the last entry's average, or 0 when there is no data, because the exception
			// is caught.
			return data[length - 1][2];
		} catch (Exception e) {
		}
		return 0;
	}

	public int getPosition() {
		return position;
	}

	public void onDraw(Canvas g) {
		BaseFuction.setClip(x, y, width, height, g);
		paintFrame(g);
		if (length == 0) {
			return;
		}

		// 绘制
		paintScale(g);
		paintMinute(g);
		paintDate(g);
		paintMoveLine(g);
		paintDetailMsg(g);

	}

	public void onLongPress(int x, int y) {
		// 长按预留接口
	}

	public void onPointerDragged(int x, int y) {
		if (recStar != null && recMinute != null && data != null) {
			if (recStar.contains(x, y)) {

			} else {
				if (recMinute.contains(x, y)) {
					// Reverses the cursor's x mapping: with chartWidth 200 and 100 entries, a
					// touch 50 px into the chart gives index 25. setIndex then checks the range.
					this.setIndex((x - this.x - chartLeft - 1) * data.length / chartWidth);
				}
			}
		}
	}

	public void onPointerPressed(int x, int y) {

	}

	public void onPointerReleased(int x, int y) {
		if (recStar != null && recMinute != null && data != null) {
			if (recStar.contains(x, y) && hasInfo) {
			} else {
				if (recMinute.contains(x, y)) {
					this.setIndex((x - this.x - chartLeft - 1) * data.length / chartWidth);
				} else {
					// Releasing outside the chart clears the cursor.
					this.setIndex(-1);
				}
			}
		}

	}

	public void onPressed(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Moving left from 0 gives -1, which hides the cursor; from -1 it gives -2, which
			// wraps to the last entry.
			this.setIndex(index - 1);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			this.setIndex(index + 1);
			break;
		}
	}

	public void onReleased(int keyCode) {

	}

	/**
	 * 设置数据
	 * 
	 * @param data
	 *            原始数据
	 * @param prec
	 *            小数位数
	 */
	public void setData(byte[] data, byte prec) {
		StructResponse resp = new StructResponse(data);
		decLen = prec;
		// Payload layout: a short count, then count triples of ints, read in that order.
		length = resp.readShort();
		this.data = new int[length][3];
		for (int i = 0; i < this.data.length; i++) {
			this.data[i][0] = resp.readInt();
			this.data[i][1] = resp.readInt();
			this.data[i][2] = resp.readInt();
		}
		checkPriceNull();
	}

	public void setIndex(int index) {
		if (length == 0) {
			return;
		}
		// Values below -1 wrap to the last entry and values at or past length become -1. With no
		// data the call does nothing.
		if (index < -1) {
			index = length - 1;
		} else if (index >= length) {
			index = -1;
		}
		this.index = index;
	}

	/**
	 * 设置名称
	 * 
	 * @param stockCode
	 *            代码
	 * @param stockName
	 *            名称
	 */
	public void setName(String stockCode, String stockName) {
		this.stockCode = stockCode;
		this.stockName = stockName;
	}

	public void setRect(Rectangle rec) {
		// super runs first so x, y, width and height are current before init derives the chart
		// area from them.
		super.setRect(rec);
		init();
	}

}
