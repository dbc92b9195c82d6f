package com.android.dazhihui.ctrl;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class KlineCtrl extends Control {
	private DateFormat format = new SimpleDateFormat("yyyy/MM/dd");

	Paint p_hugetxt = new Paint(Paint.ANTI_ALIAS_FLAG);
	private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int h1;
	private int h2;
	private int h5;
	private int x0;
	private int y0;
	private int w0;
	private int y1;
	private int y2;
	private int y5;
	private int o;
	public int delayTime; // 十字光标延时
	private boolean mIsPointReleased;// true:手指离开屏幕
	private String[] days = null;
	public static String kname = "";
	String[] labels = null;
	String[] labels2 = null;
	private int decLen;
	private int[][] data;
	private long[] volData;
	private int size;
	private int offset;
	private int klineWidth = KLINE_WIDTH;
	private int index = -1;

	private int mode;
	private int[][] avgPrice;
	private int[][] dma;
	private int cc_tag;
	private boolean isMin;
	private int ddzMin = 0;
	private int ddzMax = 0;
	private int[][] ddz = null;
	private int[][] tempDDZ;
	private boolean mShowDDE = true;
	private Resources mResources;
	int mOrientation = 1;

	private long totalVol = 0L;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

	private void paintDDZLine(Canvas canvas) {
		if (ddz == null || ddz.length == 0)
			return;
		// Pads ddz at the front with the whole of tempDDZ on each pass until it has at least as
		// many columns as data, so ddz column i lines up with bar data[i]. For example, 80 columns
		// plus 30 blank gives 110, which covers 100 bars in one pass.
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
			// The extremes start at 0, so ddzMax is never below 0 and ddzMin is never above 0. The
			// zero line therefore always falls inside the band.
			ddzMax = Math.max(ddz[0][i], ddzMax);
			ddzMin = Math.min(ddz[0][i], ddzMin);
			ddzCMax = Math.max(ddz[1][i], ddzCMax);
			ddzCMin = Math.min(ddz[1][i], ddzCMin);
		}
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
		// If every value is zero, ddzMax is set to 1 so the divisor below is not zero.
		if (ddzMax == 0 && ddzMin == 0) {
			ddzMax = 1;
		}
		// Splits the band height between the positive and negative ranges. For example, with
		// ddzMax 300, ddzMin -100 and a height of 80, maxHeight is 300*80/400 = 60 and minHeight
		// is 20, so the zero line sits 60px below ddzTop.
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
		for (int i = offset; i < len; i++) {
			int curX = ddzLeft + (i - offset) * klineWidth + halfWidth;
			int top0 = 0;
			int height0 = 0;
			if (ddz[0][i] > 0) {
				try {
					top0 = maxHeight - ddz[0][i] * maxHeight / ddzMax;
					// The ribbon thickness is twice ddz[1]. Its sign is flipped for non-positive
					// values, and curBottom is measured upward from curTop by that amount.
					height0 = ddz[1][i] * 2;
				} catch (Exception e) {
				}
			} else {
				// A value of exactly 0 lands here. When ddzMin is also 0, the division throws
				// ArithmeticException, which is caught, so top0 and height0 stay 0.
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
			// This is true for any i > 0, even when i-1 lies before offset. The x of such a point
			// is left of the panel, so it is clamped to ddzLeft.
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

		// With no crosshair (index < 0) the label shows the last bar. Otherwise index counts from
		// offset. An out-of-range idx is swallowed by the catch below.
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
		int max = 0, min = Integer.MAX_VALUE;
		int tmpDiff = 0;
		// The loop stops at dma.length-2 because each segment also reads entry i+1. max starts at
		// 0, so a range of all-negative values still reports 0 as its top.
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
			// The first line is drawn only from entry 50 on, and the second only from entry 60 on.
			// Earlier visible entries still count toward min and max.
			if (i >= 50) {
				BaseFuction.mPaint4.setColor(0XFFFFFFFF);
				// Maps min to the bottom of the h2 panel and max to its top.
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

		// Both -1 and -100 mean no crosshair is selected, so no values are printed.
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
		if (application.orientation == 0) {
			if (mode == 0 || index < 0) {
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

				// The last visible bar is clamped to the final element. For example, offset 40,
				// size 60 and 90 bars give 89. The minute branch always uses the final element.
				int len = (offset + size) > (data.length - 1) ? data.length - 1 : offset + size;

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
		if (delayTime <= 0 || avgPrice == null) {
			return;
		}
		int len = labels.length;
		String[] label = labels;
		if (cc_tag == 1) {
			len = labels2.length;
			label = labels2;
		}
		String[] value = new String[len];
		int[] color = new int[len];

		if (index != -1 && index != -100) {
			int i = index + offset;
			// The index is first clamped to avgPrice, then checked against data and days. If it is
			// outside either of those, nothing is drawn.
			if (i > avgPrice.length - 1) {
				i = avgPrice.length - 1;
			}
			if (i < 0 || i >= data.length || i >= days.length) {
				return;
			}
			value[0] = String.valueOf(data[i][0]);
			// Drops the first two characters of the numeric day. Minute mode instead takes days[i]
			// from character 5 on.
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
					// Scales the figure by appending six zeros to the text. Long strings are then
					// shortened by StringToBill below.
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

				// When totalVol is 0 the ratio is not computed and "-" is shown.
				if (totalVol != 0) {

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
			// Each entry takes two rows, one for the label and one for the value. For example, h
			// 300 with 9 values gives dy = 300/18 = 16.
			int dy = h / (value.length * 2);
			BaseFuction.fillRect(x + 1, y + y1 + 1, x0 - 2, h, 0xee373737, canvas);
			int top = y + y1 + dy / 2;
			float fontSize = (Drawer.NUMBER_WIDTH * 4) / 5;
			if (mOrientation != 1) {
				fontSize = (Drawer.NUMBER_WIDTH * 3) / 5;
			}
			for (int j = 0; j < value.length; j++) {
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
					// Values shorter than 7 characters, and the volume at j == 5, are printed as
					// they are. Lengths 7 to 9 get the Globe.sTenHundred unit label, and 10 or
					// more get Globe.sHundredMillion.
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
			// With no crosshair selected, the countdown is cleared so a later touch starts fresh.
			delayTime = 0;
		}
	}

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
		mh[0] = y + y1 + h1 / 4;
		mh[1] = y + y1 + h1 / 2;
		mh[2] = y + y1 + h1 * 3 / 4;
		mh[3] = y + y2 + h2 / 2;
		mh[4] = y + y5 + h5 / 2;
		// mh[4] is the DDE panel's dotted line. Because it is last, dropping one from the count
		// skips it when the panel is hidden.
		int count = mh.length;
		if (!mShowDDE) {
			count -= 1;
		}
		for (int k = 0; k < count; k++) {
			int py = mh[k];
			// Draws a dot every third pixel to make the dotted line.
			for (int px = x + x0 + 1; px < width - 1; px += 3) {
				BaseFuction.drawLine(px, py, px, py, canvas);
			}
		}
	}

}
