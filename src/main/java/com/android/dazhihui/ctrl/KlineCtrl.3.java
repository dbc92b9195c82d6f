package com.android.dazhihui.ctrl;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.obravan.dazhihui.R;

/**
 * Draws BOLL lines over the main area and CCI, DDX and DDY sub-charts for the bars from offset
 * onward, each bar klineWidth pixels wide.
 */
public class KlineCtrl extends Control {
	private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int[][] boll;
	private int[][] data;
	private int h1;
	private int h2;
	private int h5;
	private int o;
	private int offset;
	private int[][] tempDDX;// DDX辅数据
	private int[][] tempDDY;// DDY辅数据
	private int w0;
	private int x0;
	private int y0;
	private int y1;
	private int y2;
	private int y5;

	Paint p_hugetxt = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int klineWidth = KLINE_WIDTH;

	private int index = -1;
	private int max1 = 0;
	private int min1 = 0;

	// CCI
	private int[] cci = null;
	private int maxCci = 0;
	private int minCci = 0;

	// DDX,DDY指标
	private int ddxMax = 0;
	private int ddxMin = 0;
	private int ddyMax = 0;
	private int ddyMin = 0;
	private int[][] ddx = null;
	private int[][] ddy = null;

	int mOrientation = Configuration.ORIENTATION_PORTRAIT;
	private Resources mResources;

	private void paintBoll(Canvas canvas) {
		Paint paint4 = BaseFuction.mPaint4;
		canvas.save();
		int[] lineColor = new int[] { Color.WHITE, Color.YELLOW, Color.MAGENTA };
		int startPositionX, endPositionX, startPositionY, endPositionY;
		BaseFuction.setClip(x + x0, y + y1, w0, h1, canvas);
		for (int i = 0; i < lineColor.length; i++) {
			// With fewer than 26 bars no BOLL line is drawn at all.
			if (data.length < 26)
				continue;
			paint4.setColor(lineColor[i]);
			// Drawing starts at bar 26 or at the first visible bar, whichever is later; r - offset
			// is its column on screen.
			int r = Math.max(offset, 26);
			if (r >= boll.length || r < 0)
				continue;
			startPositionX = this.x + x0 + (r - offset) * klineWidth
					+ o;
			startPositionY = y
					+ getY1(boll[r][i] - min1 * 10, max1 * 10 - min1 * 10);

			for (int j = r; j < boll.length; j++) {
				// 计算Y和其它坐标
				endPositionX = this.x + x0 + (j - offset) * klineWidth
						+ o;
				endPositionY = y
						+ getY1(boll[j][i] - min1 * 10, max1 * 10 - min1 * 10);
				// A non-positive value skips its segment but the start point still moves on,
				// leaving a gap.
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
		// -1 and -100 both mean no bar is selected, so no values are labelled.
		if (index == -1 || index == -100)
			return;
		int tempX = x + x0;
		int tempY = y + y2 + h2 + 8;
		if (mOrientation != Configuration.ORIENTATION_PORTRAIT) {
			// The shift binds after the subtractions, so this is half of (y1 - y0 - 2 - textSize);
			// for example (60 - 10 - 2 - 18) >> 1 = 15.
			tempY = (y1 - y0 - 2 - (int) p_hugetxt.getTextSize() >> 1)
					+ (y + y2 + h2 + Drawer.NUMBER_HEIGHT);
			tempX = x + x0 * 2 + 16;
		}
		// 显示选中K线的布林值
		String[] lineString = new String[] { "MID: ", "UPP: ", "LOW: " };
		int priceX = tempX;
		// index counts from the first visible bar; adding offset gives the position in boll.
		String priceS = lineString[0]
				+ Drawer.formatPrice(boll[index + offset][0], 3);
		p_hugetxt.setTypeface(Typeface.DEFAULT);
		p_hugetxt.setFakeBoldText(false);
		p_hugetxt.setTextSize(Drawer.NUMBER_WIDTH * 3 / 4);
		// Falls back to a smaller font when one label would take more than a third of the width.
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
			// Each label starts 10 pixels after the previous one ends.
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
		// Both start at 0, so the range always includes zero: maxCci >= 0 and minCci <= 0.
		maxCci = 0;
		minCci = 0;
		for (int i = oldDataLength; i < cci.length - 1; i++) {
			maxCci = Math.max(cci[i], maxCci);
			minCci = Math.min(cci[i], minCci);
		}

		int allCci = (Math.abs(maxCci) + Math.abs(minCci));
		// A zero range would divide by zero below; restore first so the save stays balanced.
		if (allCci == 0) {
			canvas.restore();
			return;
		}
		
		int flagY = 0;
		if (minCci < 0) {
			// flagY is the zero line inside the panel. With h2 = 100, min -50, max 150: allCci =
			// 200, flagY = 75, so 150 maps to 0 (top) and -50 to 100 (bottom).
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
			// this.y1 is the field; the local y1 hides it here.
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

		if (ddx == null)
			return;
		// 将辅数据拼接到前面，直到长度不小于K线数据
		while (ddx[0].length < data.length) {
			int[][] tmp = new int[4][tempDDX[0].length + ddx[0].length];
			for (int k = 0; k < tmp.length; k++) {
				System.arraycopy(tempDDX[k], 0, tmp[k], 0, tempDDX[0].length);
				System.arraycopy(ddx[k], 0, tmp[k], tempDDX[0].length,
						ddx[0].length);
			}
			ddx = tmp;
		}

		// Reset to 0 so the range always includes zero.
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
		int startY = y + y5 + (int) mResources.getDimension(R.dimen.dip8);
		int baseWidth = w0;
		final int amount = ddxMax + Math.abs(ddxMin);
		// divider is never 0, so the scaling below cannot divide by zero.
		final int divider = (amount == 0) ? 1 : amount;
		canvas.save();
		BaseFuction.setClip(x, y + y5, width - w0 - 2, h5,
				canvas);

		BaseFuction.fillRect(x + 1, y + y5, width - w0 - 1, h5,
				0xff232323, canvas);
		// dY spaces the top, middle and bottom labels.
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
		// Despite the name, tempX is a y coordinate: the top of the bar area. Bars above zero rise
		// from tempX + height, bars below it hang from there.
		tempX = y + y5 + 2;
		final int halfVal = ddxMax;
		// Share of the panel height for positive values: h5 = 102, max 30, min -10 gives 100 * 30
		// / 40 = 75. It is kept at least 12 pixels.
		final int halfAmt = tempY * halfVal / divider;
		final int height = (halfAmt < 12) ? 12 : halfAmt; 
		canvas.save();
		BaseFuction.setClip(x + x0, y + y5, w0, h5,
				canvas);
		if ((ddx != null) && (ddx.length != 0)) {
			for (i = offset; i < ddx[0].length; i++) {
				j = (i - offset) * klineWidth;
				int highAmount = 0;
				if (ddxMax != 0) {
					// Bars are scaled against ddxMax on both sides: with ddxMax 30 and height 75,
					// a value of -10 gives 25 pixels.
					highAmount = Math.abs(ddx[0][i]) * height / ddxMax;
				}
				// Every bar is at least 1 pixel high, so zero values still show.
				if (highAmount <= 0)
					highAmount = 1;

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
						
						// mPaint is shared, so the gradient is removed before other fills use it.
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

			// With no selection the latest bar's value is shown.
			int current = (this.index < 0)? (data.length - 1): this.index + this.offset;
			canvas.restore();
			int sy = y + y5 + (int) mResources.getDimension(R.dimen.dip10);
			int sx = x + x0 + (int) mResources.getDimension(R.dimen.dip5);
			paint.setColor(0xffadadad);
			paintWords(canvas, "DDX:", sx, sy, 20, Drawer.NUMBER_WIDTH * 6 / 7);
			sx += Drawer.NUMBER_WIDTH *2 + 7;
			// A current outside ddx leaves the value unlabelled instead of stopping the draw.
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
		// With ddyMax 30, min -10 and h5 = 102: 30 * 100 / 40 = 75 pixels above zero.
		height = height * maxHeight / divider;
		if (height < 12)
			height = 12; //保证柱子尽量显示出来！
		final int origin = maxHeight - height;
		canvas.save();
		BaseFuction.setClip(x + x0, y + y5, w0, h5,
				canvas);
		// Restores the clip saved above before returning.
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
		// With no selection the latest bar's value is shown.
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

}
