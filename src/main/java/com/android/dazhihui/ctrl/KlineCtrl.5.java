package com.android.dazhihui.ctrl;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.obravan.dazhihui.R;

/**
 * Draws a candlestick price chart with volume bars, buy/sell tags and ex-rights markers, plus KDJ
 * and MACD sub-charts, for the bars from offset onward.
 */
public class KlineCtrl extends Control {
	private int KLINE_WIDTH = 5;
	private int klineWidth = KLINE_WIDTH;
	private int offset;
	private int o;
	Paint p_hugetxt = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mode;
	private int decLen;
	private int size;
	private int index = -1;
	private int exRightsType;
	private int[] exRightsId;

	/**
	 * Each row is read as [1] open, [2] high, [3] low, [4] close; column 0 is not used here.
	 */
	private int[][] data;
	private long[] volData;
	private int max1 = 0;
	private int min1 = 0;
	private long max2 = 0;
	private int closePrice;
	private int y1;
	private int extraMode; // 当前所显示的附表
	private int[][] macd = null;
	private int maxMacd = 0; // 指标最大值
	private int minMacd = 0; // 指标最小值
	private int y2;
	private int h2;
	private int[][] kdj = null;
	private int[][] tag = null;
	int mOrientation = Configuration.ORIENTATION_PORTRAIT;
	private int w0;
	private int x0;
	private DisplayMetrics mMetrics;
	private int y0;

	private void paintKLine(Canvas g) {
		g.save();
		// 设定显示范围
		BaseFuction.setClip(x, y + y1, width, height, g);

		// Clamp so a window reaching past the end of data draws only the bars that exist.
		int maxSize = (offset + size) > data.length ? data.length
				: (offset + size);

		int titleSize = 6;
		int[][] temp = new int[2][3];

		int temScreen = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, titleSize, mMetrics);
		// Tag text grows with bar width. With KLINE_WIDTH 5, widths up to 2 get the base size, 5
		// gets +4, 3 to 4 and 6 to 9 get +8, 10 to 17 get +14, and wider bars get +18.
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

			boolean isUp = data[i][1] < data[i][4];
			// 如果开盘价和收盘价相等，则判断当天收盘价和昨日收盘价之间的关系
			if (i > 0 && data[i][1] == data[i][4]) {
				// A flat bar counts as up unless its close is below the previous close. The first
				// bar stays up.
				isUp = data[i][4] < data[i - 1][4] ? false : true;
			}
			int color = isUp ? 0xffe74053 : 0xff34ace6;
			boolean isVolUp = true;
			int volColor = 0;
			// Volume colour compares the close with the previous close, or with closePrice for the
			// first bar. It is independent of the candle colour.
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
			for (int j = 0; j < 4; j++) {
				yAr[j] = getY1(data[i][j + 1] - min1, max1 - min1);
			}
			int vol2 = getY2(volData[i], max2);

			// 数据为0不画蜡烛图
			if (data[i][1] != 0) {
				float width = TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 1.6f, mMetrics);
				// Wick stroke by bar width (KLINE_WIDTH 5): up to 2 gives 0.6dp, 3 to 9 gives
				// 1.0dp, 10 to 13 gives 1.2dp, exactly 15 gives 1.4dp, and 14 or 16 and up keep
				// 1.6dp.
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
				// The two segments run open to low and high to close. Together they span high to
				// low whichever of open and close is higher.
				BaseFuction.drawLine(x + startdraw + o, y + yAr[0],
						x + startdraw + o, y + yAr[2], g);
				BaseFuction.drawLine(x + startdraw + o, y + yAr[1], x
						+ startdraw + o, y + yAr[3], g);
				// mPaint4 is shared and static, so its stroke goes back to 1dp for later drawing.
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
					g.restore();
					return;
				}

				// Body width is never below 1 pixel. Down bodies use klineWidth - 1 instead.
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
				// Open equal to close would give a zero-height body, so it is drawn as a 1-pixel
				// line.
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
					// This continue also skips the volume bar and ex-rights marker for this bar.
					if (tag == null || i >= tag.length) {
						continue;
					}
					p_hugetxt.setTypeface(Typeface.DEFAULT_BOLD);
					int val = -1;
					if (i > 0) {
						val = tag[i - 1][0];
					}

					// B marks a 0-to-1 change of tag from the previous bar and S a 1-to-0 change.
					// The first bar has val -1, so it is never tagged.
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
				if (exRightsId[i] == 1) {
					// The marker is klineWidth + 2 wide. For width 5, w is 7 and the half-width is
					// 3. Type 0 points up, type 1 points left, and any other type points right.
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
		// Despite the variable name, this labels temp[0], the lowest low in view.
		String max = Drawer.format(temp[0][0], decLen);
		int wd = BaseFuction.stringWidthWithSize(max, Globe.subMenuFontWidth);
		// This changes the shared tag paint size. The next paint sets it again from klineWidth.
		p_hugetxt.setTextSize(Globe.subMenuFontWidth);
		p_hugetxt.setColor(Color.YELLOW);
		int high = (int) p_hugetxt.getTextSize();
		// The label goes to the right of the point unless its text and leader would reach past
		// width, then it goes to the left.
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
			// Only the J line is pinned 1 pixel inside the band when out of range. K and D rely on
			// the clip.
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
		Drawer.drawNumber(canvas, Drawer.formatPrice(1000, 1), x + x0
				- 3, ys, 24);
		ys = y + y2 + h2 - 2;
		Drawer.drawNumber(canvas, Drawer.format(0, 1), x + x0 - 3, ys,
				40);
		ys = y + y2 + h2 / 2 - 2;
		Drawer.drawNumber(canvas, Drawer.formatPrice(500, 1), x + x0
				- 3, ys, 24);

		canvas.restore();

		// An index of -1 or -100 leaves out the value readout.
		if (index == -1 || index == -100) {
			return;
		}
		// index counts from the first visible bar, so it is shifted by offset to reach the data
		// row.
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
		for (int i = offset; i < macd.length - 1; i++) {
			maxMacd = Math.max(Math.max(Math.max(macd[i][2], macd[i][3]),
					macd[i][4] / 2), maxMacd);
			minMacd = Math.min(Math.min(Math.min(macd[i][2], macd[i][3]),
					macd[i][4] / 2), minMacd);
		}

		int maxV = Math.abs(maxMacd) + Math.abs(minMacd);
		// A zero span would divide by zero below, so nothing is drawn, not even the axis labels.
		if (maxV == 0) {
			canvas.restore();
		} else {
			// 算出0轴对应的值
			int start0Y = 0;
			if (minMacd < 0) {
				// start0Y is the zero axis measured from the band top. With h2 100, max 300 and
				// min -100, maxV is 400 and the axis sits at 75.
				start0Y = h2 - h2 * Math.abs(minMacd) / maxV;
			}

			// 从偏移开始画简线
			for (int i = offset; i < macd.length; i++) {
				int startx = xOffset + (i - offset) * klineWidth + o;
				int endx = xOffset + (i + 1 - offset) * klineWidth + o;

				// The DIFF and DEA lines need a next bar, but the histogram bar is drawn for every
				// bar including the last.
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
				// Positive histogram bars are red. Zero and negative bars are cyan.
				if (macd[i][4] > 0) {
					BaseFuction.mPaint4.setColor(0xffff5252);
				} else {
					BaseFuction.mPaint4.setColor(0xff52ffff);
				}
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
			// MACD values are stored in thousandths, so 1500 is passed as 1.5.
			Drawer.drawNumber(canvas, Drawer.formatNumberWithDecimal(
					maxMacd / 1000f, 2), x + x0 - 3, ys,
					24);
			ys = y + y2 + h2 - 2;
			Drawer.drawNumber(canvas, Drawer.formatNumberWithDecimal(
					minMacd / 1000f, 2), x + x0 - 3, ys,
					40);
			ys = y + y2 + h2 / 2 - 2;
			// The midpoint label is the integer mean of max and min before scaling.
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
			// The readout is drawn only when the selected row exists in macd.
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
}
