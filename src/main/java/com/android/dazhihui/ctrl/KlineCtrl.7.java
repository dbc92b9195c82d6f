package com.android.dazhihui.ctrl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

// This excerpt is part 7 of 10 of the KlineCtrl class. It holds the drawing code for the
// title bar, the volume and average lines, the volume period buttons, and the WR indicator.
// Members used here but declared elsewhere in the class:
//   private int KLINE_WIDTH
//   private String formatLongNum(long l)
//   private int getY2(long l, long l1)
public class KlineCtrl extends Control{
    /**
     * Shared by every instance and changed by paintWords on each call, so its text size and
     * alignment are whatever the last caller set. Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    private static Paint paint = new Paint(1);
	public Rectangle recStockLeft;
	public Rectangle recStockLeftNew;
	public Rectangle recStockRightNew;
	private long[] volData;
	private long[][] avgVol;
	private int[][] wr;
	private int[][] data;
	private long max2 = 0L;
	public int delayTime;
	private String stockName;
	private String stockCode;

	private int price;
	private int closePrice;
	private int zgj;
	private int zdj;
	private int decLen;
	private String xsVol;
	private String vol;
	
	private int y0;
	private int h2;
	private int y2;
	private int y1;
	private int y5;
	private int x0;
	private int w0;
	private int o;
	Paint p_hugetxt = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int[] avgs = {5, 10, 20, 30};
	/**
	 * Paired by position with avgs and with the column index of avgVol: 5 is Color.WHITE, 10
	 * YELLOW, 20 MAGENTA, 30 GREEN. Reordering one array without the others mismatches the lines.
	 */
	private int[] colors = {-1, -256, -65281, -16711936};
	/**
	 * Both -1 and -100 mean "no cursor"; the paint methods draw cursor text only for other values.
	 */
	private int index = -1;
	private int offset;
	private int klineWidth = KLINE_WIDTH;
	private int ww1;
	private int stockType;
	private int ww2;
	private String mStrMax = "";
	private String mStrMax2 = "";
	private String mStrMin = "";
	private String mStrMin2 = "";
	private boolean mShowDDE = true;
	int mOrientation = 1;
	private Rectangle mSelfStockRect;
	private Drawable mSelfStockDivideLine;
	private Bitmap mAddSelfStockImg;
	private Bitmap mDelSelfStockImg;
	//画标题栏
	private void paintTitle(Canvas canvas) {
		// The title bar is drawn only when application.orientation is 0; returning before save()
		// keeps save/restore balanced.
		if(application.orientation != 0)
			return;

		String stockName = this.stockName;
		String stockCode = this.stockCode;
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
		BaseFuction.drawStringWithP(str0
				, mLeftW - Globe.img_upArrow.getWidth() - 6 - BaseFuction.stringWidthWithPaint(str0, p_hugetxt)
						+ x + 6 + Globe.img_downArrow.getWidth() + recStockLeft.width
				, y + 10
				, Align.LEFT, canvas, p_hugetxt);

		// 涨幅涨跌额 文字改小
		p_hugetxt.setTextSize(Globe.stockPondFontSmall);
		p_hugetxt.setColor(color);
		// Splits the space left beside the two small strings into three equal gaps, e.g. mLeftW
		// 300, widths 60 and 90 give 50.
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
		// Hit areas for the previous/next arrows are reused across frames and are twice the arrow
		// width to make them easier to touch.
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
		// stockName must be non-null here. A trailing "(" is dropped before measuring.
		stockName = stockName.endsWith("(") ? stockName.substring(0,
				stockName.length() - 1) : stockName;
		if (!isHKStock) {
			// Names over 5 characters are cut one character at a time until they fit, then the
			// last kept character is replaced by "..". Shorter names get the code appended
			// instead. HK codes skip both.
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
		// Switches to the mini font once "label:value" at the normal size reaches half the name
		// area less 16.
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
		strTmp = "      "+ strTmp;
		str0 = "      " + str0;
		// Both values get six leading spaces, then the first is left-padded to the second's length
		// so the two rows line up, e.g. "      8.25" gains one space against "      10.25".
		while (str0.length() < strTmp.length()) {
			str0 = " " + str0;
		}
		// Only the second row with mStrMin is measured. The divider and button placement follow
		// this width even when mStrMin2 is the label drawn.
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

		// Second baseline is one gap plus one text height below the first.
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

		mSelfStockDivideLine.setBounds(tempX+tempWidth+lineGap, y, tempX+tempWidth+lineGap+2, y0);
		mSelfStockDivideLine.draw(canvas);
		tempX = tempX+tempWidth+lineGap+2;
		
		// 加入/删除自选股按钮
		if(Functions.existFreeStock(stockCode)){
			int tempW = (y0-y - (int)p_hugetxt.getTextSize()-mDelSelfStockImg.getHeight())/3;
			tempY = y + tempW;
			// (width+x+tempX)/2 is the midpoint between the divider and the right edge, so the
			// icon and label are centred in that area.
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

		// Touch area for the add/delete button runs from the divider to the right edge of the
		// control.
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
		for (int j = 0; j < colors.length; j++) {
			// A period longer than the data has no values and is skipped.
			if (data.length < avgs[j])
				continue;
			BaseFuction.mPaint4.setColor(colors[j]);
			int lastAvgX = -1;
			int lastAvgY = -1;
			// Starts at the first bar where the average exists or at the first visible bar, e.g.
			// period 20 with offset 0 starts at 19. The first pass draws a zero-length segment.
			int j2 = Math.max(offset, avgs[j] - 1);
			int i2 = x + x0 + (j2 - offset) * klineWidth;
			lastAvgX = i2 + o;
			lastAvgY = y + getY2(avgVol[j2][j], max2);
			for (int i = j2; i < data.length; i++) {
				i2 = x + x0 + (i - offset) * klineWidth;
				int avgX = i2 + o;
				int avgY = y + getY2(avgVol[i][j], max2);
				// Segments ending on a zero average are skipped, but that point still becomes the
				// start of the next segment.
				if (avgVol[i][j] > 0)
					BaseFuction.drawLine(lastAvgX, lastAvgY, avgX, avgY, canvas);
				lastAvgX = avgX;
				lastAvgY = avgY;
			}
		}
		// Restored before the label so the VOL text can be drawn outside the chart clip.
		canvas.restore();
		if (index != -1 && index != -100 && delayTime > 0) {
			// index is relative to the visible window; adding offset gives the data index.
			int i = index + offset;
			int textY = 0;
			int textX = 0;
			if(mOrientation  == 1 ){
			 // ">>" binds after the subtractions, so this halves the whole (y1 - y0 - 2 -
			 // textSize) to centre text in the strip below the chart.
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
		// Orientation 1 gets two buttons at the chart's left and right. Otherwise a row of three
		// (four with mShowDDE) starts one NUMBER_HEIGHT below the chart, and the index and period
		// labels swap sides.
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

	private String btn3_name;
	private String indexName;
	private String periodName;


	//WR指标
	private void paintWR(Canvas canvas) {
		canvas.save();
		BaseFuction.setClip(x + x0,
				y + y2, w0, h2,
				canvas);
		// max starts at 0, so it never drops below 0. The last row is not scanned and is reached
		// only as the end of the final segment.
		int min = Integer.MAX_VALUE;
		int max = 0;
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
		// A flat range would divide by zero below, so nothing, including the cursor text, is
		// drawn.
		if (dif != 0) {
			for (int i = offset; i < wr.length - 1; i++) {
				int x1 = x + x0 + (i - offset) * klineWidth
						+ o;
				int x2 = x + x0 + (i + 1 - offset) * klineWidth
						+ o;
				BaseFuction.mPaint4.setColor(0xffffffff);
				// Maps min to the chart bottom and max to the top, e.g. h2 100, range 20..80,
				// value 50 sits 50 px above the bottom.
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
			// Swaps the clip to the axis area left of the chart and fills it before writing the
			// max, mid and min labels.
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

		// Unlike the VOL label, this does not wait on delayTime.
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
	
    public static void paintWords(Canvas canvas, String str, int x, int y
            , int align,float textSize){
        	  
        paint.setTextSize(textSize);
        // Flag 0x20 lifts the text by its full size and flag 2 by half. Flag 8 right-aligns,
        // otherwise it is left-aligned. A null string prints "--", and the baseline is always 12
        // px below y.
        if((align & 0x20) != 0)
        	y -= textSize;
        else if((align & 2) != 0)
        	y -= textSize/2;
        if(str==null) str = "--";
        
        if((align & 8)!=0) paint.setTextAlign(Paint.Align.RIGHT);
        else paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(str, x, y+12, paint);
            
    }
	
}
