/*
 * Draws a quote header for one security: name and code, current price, change and change rate
 * coloured by comparison with the close price, plus two extra figures held in mData. Callers push
 * values through setCode, setPrice, setCurPrice and setData, and onDraw picks the landscape or
 * portrait layout from the flag set by setOrentation. A press on the left arrow region or around
 * the centre calls goToNextStock. paintPort records mPicWidth, which onTouchEvent uses for its hit
 * regions, so those regions depend on a portrait draw having happened.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class  TlineTitle extends View{
	private final static int mUpY = 12;
	private final static int mLeftX = 4;
	private final static int mRightX = 10;
	private String mStockCode = "";
	private String mStockName = "";
	private int mStockType = 0;
	private int mStockMarket = 0;
	private int mCurPrice = 0;
	private int mCloPrice = 0;
	private int mDecLen = 0;
	/**
	 * Two figures shown in the right half of the portrait layout: volumes or high and low prices,
	 * depending on the type and market set by setPrice.
	 */
	private int[] mData = new int [2];
	private String mStrMax = "";//现手
	private String mStrMin = "";//总手
	private String mStrMax2 = "";//最高
	private String mStrMin2 = "";//最低
	private Bitmap mLeftPict = null;
	private Bitmap mRightPict = null;
	Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnClickListener mCallback = null;
	private boolean mPicVis = true;
	private boolean isKline = false;
	private int mPriceSize;
	private int mIncSize;
	private int mMinSize;
	private int mLargeSize;
	private int mMinHeight;
	private int mMinWidth;
	private boolean mIsLand;
	/**
	 * Set only in paintPort, so it stays 0 until the first portrait draw and the touch regions are
	 * narrower until then.
	 */
	private int mPicWidth;

	private int mWidth;
	private int mHeight;


	public TlineTitle(Context context)
	{
		this(context, null);
	}

	public TlineTitle(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public TlineTitle(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		Resources res = context.getResources();
		mPriceSize = res.getDimensionPixelSize(R.dimen.tlinePrice);
		mIncSize = res.getDimensionPixelSize(R.dimen.tlineInc);
		mMinSize = res.getDimensionPixelSize(R.dimen.tlineMin);
		mLargeSize = res.getDimensionPixelSize(R.dimen.font24);
		mMinHeight = res.getDimensionPixelSize(R.dimen.tlineMinHeight);
		mMinWidth = res.getDimensionPixelSize(R.dimen.tlineMinWidth);

		// The right arrow is produced from the left bitmap by Bitmap_Trancelate with 180, so both
		// arrows share one size.
		mLeftPict = Bitmap.createBitmap(BitmapFactory.decodeResource(res, R.drawable.larrow));
		mRightPict =BaseFuction.Bitmap_Trancelate(mLeftPict, 180);
		mStrMax = res.getString(R.string.xianshou);
		mStrMin = res.getString(R.string.zongshou);
		mStrMax2 = res.getString(R.string.zuigao);
		mStrMin2 = res.getString(R.string.zuidi);
	}	

	/**
	 * Drops the last four characters and then appends a dot plus the next two characters, giving
	 * the value divided by 10,000 truncated to two decimals. For example, "123456" becomes "12"
	 * after the delete, then "12.34". The input needs at least four characters for the delete, and
	 * paintPort only calls this with five or more.
	 */
	private String StringToWan(String tar) {
		int lenth = tar.length();
		StringBuffer mBuffer = new StringBuffer(tar);
		mBuffer.delete(lenth-4, lenth);
		int len = mBuffer.length();
		mBuffer.append(".");
		mBuffer.append(tar.substring(len, len+2));
		return mBuffer.toString();
	}
	/**
	 * The pattern allows zero digits, so an empty string returns true. Any sign, dot or space
	 * makes it return false.
	 */
	public static boolean isNumeric(String str){ 
		Pattern pattern = Pattern.compile("[0-9]*"); 
		Matcher isNum = pattern.matcher(str);
		if( !isNum.matches() ){
			return false; 
		} 
		return true; 
	}


	/**
	 * Resets only the price fields and mData. Name, code, type and market are kept, and nothing is
	 * redrawn.
	 */
	public  void initData(){
		mCurPrice = 0;
		mCloPrice = 0;
		mDecLen = 0;
		mData = new int [2];
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(mIsLand){
			paintLand(canvas);
		}else{
			paintPort(canvas);
		}
	}

	/**
	 * When the height mode is not EXACTLY, both the height and the width are capped by the minimum
	 * dimension resources. For example, an AT_MOST height of 500 with mMinHeight 80 measures as
	 * 80.
	 */
	@Override
	protected void onMeasure(int w, int h) {
		int dw = MeasureSpec.getSize(w);
		int hMode = MeasureSpec.getMode(h);
		int dh = MeasureSpec.getSize(h);

		if(hMode != MeasureSpec.EXACTLY){
			dh = Math.min(mMinHeight, dh); 
		}
		dw = (hMode != MeasureSpec.EXACTLY) ? Math.min(mMinWidth, dw) : dw;
		setMeasuredDimension(dw, dh);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The stored size drives both layouts and the touch hit regions.
		mWidth = w;
		mHeight = h;
	}

	/**
	 * On ACTION_DOWN the left region spans 0 to 19 plus 1.5 times mPicWidth and sends 1. The
	 * central region sends 0. With mWidth 480 and mPicWidth 20, the regions are 0 to 49 and 205 to
	 * 305. The parent is told not to intercept, so the following moves stay here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = true;

		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();

		switch(action){
		case MotionEvent.ACTION_DOWN:
			if (x >= 0 && x <= 4 + 15 + mPicWidth + (mPicWidth/2)) {
				if (mCallback != null) {
					mCallback.goToNextStock(1);
					getParent().requestDisallowInterceptTouchEvent(true);
				}//左翻页
			} 
			else if(x >= ((mWidth/2) - 10 - 15 - (mPicWidth/2))
					&& x <= ((mWidth/2) + mPicWidth + 10 + 25 + (mPicWidth/2))){
				if (mCallback != null) {
					mCallback.goToNextStock(0);
					getParent().requestDisallowInterceptTouchEvent(true);
				}//右翻页
			}			
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
		// UP and CANCEL fall through, so super also handles them after interception is released.
		default:
			flag = super.onTouchEvent(event);
		}
		return flag;
	}
	/**
	 * Name and code are stacked at the left, with the narrower one shifted by half the width
	 * difference. For example, widths 100 and 60 shift the code by 20. The price is right-aligned
	 * at the centre. The change starts 60 past the centre, and the rate starts 90 past the centre
	 * plus the change width.
	 */
	public void paintLand(Canvas canvas) {
		int clr = Drawer.getColor3(mCurPrice, mCloPrice);
		String strPrice = Drawer.formatPrice(mCurPrice, mDecLen);
		String strPrepc = Drawer.formatRate2(mCurPrice, mCloPrice);
		String strDiff = Drawer.formatDelta3(mCurPrice, mCloPrice, mDecLen);
		int startx = mRightX;
		int starty = mUpY; 
		int len  = BaseFuction.stringWidthWithSize(mStockName, mPriceSize);
		int len2  = BaseFuction.stringWidthWithSize(mStockCode, mIncSize);
		mPaint.setTextSize(mPriceSize);
		mPaint.setColor(0xffB7B7B7);		
		mPaint.setFakeBoldText(false); 
		if(len>len2){
			BaseFuction.drawStringWithP(mStockName, startx, starty, Paint.Align.LEFT, canvas, mPaint);
			mPaint.setTextSize(mIncSize);			    
			BaseFuction.drawStringWithP(mStockCode, startx+(len-len2)/2, mHeight-mIncSize-starty, Paint.Align.LEFT, canvas, mPaint);
		}else{
			BaseFuction.drawStringWithP(mStockName, startx+(len2-len)/2, starty, Paint.Align.LEFT, canvas, mPaint);
			mPaint.setTextSize(mIncSize);
			BaseFuction.drawStringWithP(mStockCode, startx, mHeight - mIncSize-starty, Paint.Align.LEFT, canvas, mPaint);			
		}
		// These typeface and bold settings stay on the shared mPaint after this method returns.
		mPaint.setTypeface(Typeface.DEFAULT );
		mPaint.setFakeBoldText(true);
		mPaint.setColor(clr);
		mPaint.setTextSize(mLargeSize);	
		BaseFuction.drawStringWithP(strPrice, mWidth/2,
				(mHeight - mLargeSize)/2, Paint.Align.RIGHT, canvas, mPaint);
		mPaint.setTextSize(mPriceSize);

		//绘制涨跌
		BaseFuction.drawStringWithP(strDiff, mWidth/2+60, 
				(mHeight - mPriceSize)/2, Paint.Align.LEFT, canvas, mPaint);	
		BaseFuction.drawStringWithP(strPrepc, BaseFuction.stringWidthWithSize(strDiff, mPriceSize)+mWidth/2+90,
				(mHeight - mPriceSize)/2, Paint.Align.LEFT, canvas, mPaint);		
	}

	/**
	 * The left half holds the left arrow, the change and rate on the bottom row, and the price on
	 * the top row, right-aligned to the end of the rate. The right half starts after the right
	 * arrow at mWidth/2+10+mPicWidth.
	 */
	public void paintPort(Canvas canvas) {
		int clr = Drawer.getColor3(mCurPrice, mCloPrice);

		String strPrice = Drawer.formatPrice(mCurPrice, mDecLen);
		String strPrepc = Drawer.formatRate2(mCurPrice, mCloPrice);
		String strDiff = Drawer.formatDelta3(mCurPrice, mCloPrice, mDecLen);
		int len1 = BaseFuction.stringWidthWithSize(strDiff, mIncSize);
		int len2 = BaseFuction.stringWidthWithSize(strPrepc, mIncSize);
		int startx = 0;
		int starty = mUpY;
		mPicWidth = mLeftPict.getWidth();
		int w =  mWidth - mPicWidth * 2;
		int w2=mWidth/2+10-mPicWidth;
		int w3=mWidth/2-10-mPicWidth;
		mPaint.setColor(clr);
		mPaint.setFakeBoldText(true); 
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// Vertically centres both arrows in the view.
		starty = (mHeight - mLeftPict.getHeight())/2;
		if(mPicVis){
			BaseFuction.drawBitmap(mLeftPict, startx, starty, canvas);		
			BaseFuction.drawBitmap(mRightPict, mWidth/2+10, starty, canvas);
		}
		startx = mPicWidth;
		mPaint.setTextSize(mIncSize);
		// Splits the space left over by the two strings into three equal gaps. For example, w2 =
		// 480/2+10-20 = 230 with widths 40 and 50 gives an inc of 46.
		int inc=(w2-len1-len2)/3;
		BaseFuction.drawStringWithP(strDiff, startx+inc, 
				mHeight-mIncSize-mUpY, Paint.Align.LEFT, canvas, mPaint);
		BaseFuction.drawStringWithP(strPrepc, startx+len1+inc*2, 
				mHeight-mIncSize-mUpY, Paint.Align.LEFT, canvas, mPaint);
		mPaint.setTextSize(mPriceSize);
		BaseFuction.drawStringWithP(strPrice, startx+len1+inc*2+len2, mUpY, Paint.Align.RIGHT, canvas, mPaint);
		int price = 0;
		mPaint.setColor(0xffB7B7B7); 
		mPaint.setTextSize(mMinSize);	
		mPaint.setFakeBoldText(false); 
		mPaint.setTypeface(Typeface.DEFAULT );
		startx =mWidth/2+10+mPicWidth;
		// A non-zero type in markets 0, 1, 11 or 12 shows the volume pair. Every other case shows
		// the mData values formatted as prices.
		if(mStockType != 0 && 
				(mStockMarket==0 || mStockMarket==1 || mStockMarket==11 || mStockMarket==12)){	
			String strMM1 = Drawer.formatVolumn(mData[0]);
			String strMM2 = Drawer.formatVolumn(mData[1]);
			int len = BaseFuction.stringWidthWithSize(strMM1, mMinSize);
			len2 = BaseFuction.stringWidthWithSize(strMM2, mMinSize);
			len = len>len2?len:len2;
			int len3 = BaseFuction.stringWidthWithSize(mStrMax, mMinSize);
			// Labels are left-aligned at startx+inc1 and values are right-aligned at mWidth-inc1,
			// using the wider of the two values for the gap.
			int inc1 = (w3-len-len3)/3;
			BaseFuction.drawStringWithP(mStrMax, startx+inc1, starty=16, Paint.Align.LEFT, canvas, mPaint);
			BaseFuction.drawStringWithP(mStrMin, startx+inc1, starty=mHeight-mMinSize-mUpY-2, Paint.Align.LEFT, canvas, mPaint);	
			mPaint.setColor(Color.YELLOW); 
			String st1 = Drawer.formatVolumn(mData[0]);
			// Formatted volumes of five or more characters are shortened by StringToWan and
			// suffixed with 万. For example, "123456" becomes "12.34万".
			if(st1.length()>=5){
				String str=StringToWan(st1);
				st1=str+"万";				
				BaseFuction.drawStringWithP(st1, mWidth-inc1, starty=16, Paint.Align.RIGHT, canvas, mPaint);				
			}else{
				BaseFuction.drawStringWithP(st1, mWidth-inc1, starty=16, Paint.Align.RIGHT, canvas, mPaint);
			}			
			st1 = Drawer.formatVolumn(mData[1]);
			if(st1.length()>=5){
				String str = StringToWan(st1);
				st1 = str+"万";				
				BaseFuction.drawStringWithP(st1, mWidth-inc1, starty= mHeight - mMinSize - mUpY - 2, Paint.Align.RIGHT, canvas, mPaint);
			}else{
				BaseFuction.drawStringWithP(st1, mWidth-inc1, starty= mHeight - mMinSize - mUpY - 2, Paint.Align.RIGHT, canvas, mPaint);
			}
		}
		else{
			String price1 = Drawer.formatPrice(mData[0], mDecLen);
			String price2 = Drawer.formatPrice(mData[1], mDecLen);	
			int len = BaseFuction.stringWidthWithSize(price1, mMinSize);
			len2 = BaseFuction.stringWidthWithSize(price2, mMinSize);
			len = len>len2?len:len2;
			int len3 = BaseFuction.stringWidthWithSize(mStrMax2, mMinSize);
			int xinc1 = (w3-len-len3)/3;
			BaseFuction.drawStringWithP(mStrMax2, startx+xinc1, starty=16, Paint.Align.LEFT, canvas, mPaint);
			BaseFuction.drawStringWithP(mStrMin2, startx+xinc1, starty=mHeight-mMinSize-mUpY-2, Paint.Align.LEFT, canvas, mPaint);
			// Values above the close get the first colour. Equal or lower values get the second.
			price = mData[0]>mCloPrice?0xffEF3939:0xff4CA92A; 
			mPaint.setColor(price);	
			BaseFuction.drawStringWithP(price1, mWidth-xinc1, starty=16, Paint.Align.RIGHT, canvas, mPaint);

			price = mData[1]>mCloPrice?0xffEF3939:0xff4CA92A; 
			mPaint.setColor(price);			
			BaseFuction.drawStringWithP(price2, mWidth-xinc1, starty= mHeight - mMinSize - mUpY-2, Paint.Align.RIGHT, canvas, mPaint);
		}
	}

	public void setCallback(OnClickListener l){
		mCallback = l;
	}

	/**
	 * None of these setters redraws the view, so callers must invalidate after updating it.
	 */
	public void setCode(String name, String code){
		mStockName = name;
		mStockCode = code;
	}

	public void setCurPrice(int curPrice){
		mCurPrice = curPrice;
	}

	public void setData(int arg1, int arg2){
		mData[0]= arg1;
		mData[1]= arg2; 
	}

	public void setIsKline(boolean isKline){
		this.isKline = isKline;
	}

	/**
	 * An orient of 1 selects landscape and any other value selects portrait. postInvalidate lets
	 * this be called off the UI thread.
	 */
	public void setOrentation(int orient){
		if(orient == 1){
			mIsLand = true;
		}else{
			mIsLand = false;
		}
		postInvalidate();
	}

	public void setPicVis(boolean isVisible){
		// Hides only the arrow bitmaps. The touch regions in onTouchEvent still respond.
		mPicVis = isVisible;
	}

	/**
	 * The market is derived from the code through Functions.getMarket, and paintPort uses it with
	 * the type to choose between volumes and prices.
	 */
	public void setPrice(String code, int type, int cloPrice, int decLen){
		mStockType = type;
		mCloPrice = cloPrice;
		mDecLen = decLen;
		mStockMarket = Functions.getMarket(code);
	}

	/**
	 * goToNextStock receives 1 from the left region and 0 from the central region.
	 */
	public interface OnClickListener {
		void goToNextStock(int vis);
	}
}
