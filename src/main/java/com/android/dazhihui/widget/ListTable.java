/*
 * Draws a large-order summary: a centred inflow title, then side-by-side buy and sell blocks, each
 * with a header row of order count and average lots and two rows of extra-large and large orders
 * with amount and ratio, plus an optional tappable "more" strip below. setTradeInfo and
 * setMoreShowed store state and call requestLayout. onMeasure derives the height from the number
 * of trade elements, and onDraw lays everything out in fixed row steps and records the "more"
 * rectangle. onTouchEvent checks each press against that rectangle to call the registered
 * listener.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.android.dazhihui.Rectangle;
import com.android.dazhihui.pojo.LargeTradeInfo;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.obravan.dazhihui.R;

import java.util.Arrays;

public class ListTable extends View {

	protected DisplayMetrics mDisplayMetrics = null;

	private int mTextSize = 0;// 字号

	private int mTitleHeight = 0;// 标题高度
	private int mTextSep = 0;// 文字上下间隔
	private int mSpaceHeight = 0;// 每行上下空白高度

	private int mWidth;// 宽度
	private int mHeight;// 高度

	private int x, y;// 坐标

	private static final int MIN_TEXT_SEP = 10;

	private LargeTradeInfo mTradeInfo = null;

	/**
	 * Row count used for the measured height and the "more" position; onMeasure replaces it with
	 * the element count only while "more" is shown, otherwise the last value (10 at start) is
	 * kept.
	 */
	private int mShowCount = 10;// 显示的数量

	private boolean mMoreShow = true;// 是否能显示更多
	private int[] mBigTradeColor = { 0xffef3939, 0xff4ca92a, 0xffef3939,
			0xff4ca92a, 0xffef3939, 0xff4ca92a };
	private int mRectColor = 0xff676767;

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private static final String[] mBuyStrs = { "特大买单", "大买单" };
	private static final String[] mSellStrs = { "特大卖单", "大卖单" };
	private static final int[] mColorsRed = { 0xffff1818, 0xffc24042 };
	private static final int[] mColorsGreen = { 0xff00ff00, 0xff06c240 };
	private String[] mBigTradeType = null;

	private OnMoreClickListener listener = null;
	private Rectangle mMoreRect;

	public ListTable(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ListTable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		mDisplayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(mDisplayMetrics);

		Resources res = context.getResources();
		mTitleHeight = res.getDimensionPixelSize(R.dimen.largeTradeTitle);
		mTextSize = res.getDimensionPixelSize(R.dimen.list_table_size);
		mTextSep = 12;
		// A row step is mSpaceHeight + mTextSep, i.e. text size plus 24, so with a 20px text size
		// each row, and the "more" strip, takes 44px.
		mSpaceHeight = mTextSize + mTextSep;
		mLineStroken = res.getDimensionPixelSize(R.dimen.lineStroke);
		mBigTradeType = res.getStringArray(R.array.bigtrade_type);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mTradeInfo != null) {
			canvas.save();
			int nHalfWidth = mWidth / 2;// 中间
			// x and y are always 0 because onSizeChanged resets them, so the clip covers the whole
			// view.
			BaseFuction.setClip(x, y, mWidth, mHeight, canvas);

			// 分割框
			BaseFuction.mPaint.setColor(mRectColor);
			BaseFuction.drawRect(x, y, mWidth, mHeight + 1, canvas);

			// 大单流入

			mPaint.setColor(0xffd7e3ec);
			mPaint.setTextSize(mTextSize + 2);
			String strInFlow = "大单流入" + mTradeInfo.getInFlow();
			int nMySize = BaseFuction.stringWidthWithSize(strInFlow,
					mTextSize + 2);
			// The title uses a font 2px larger, is centred by its measured width and is vertically
			// offset inside the title band.
			BaseFuction.drawStringWithP(strInFlow, (mWidth - nMySize) / 2,
					(mTitleHeight - mTextSize) / 2, Paint.Align.LEFT, canvas, mPaint);

			int nLeftY = y + mTitleHeight;

			// 上方板块
			BaseFuction.mPaint.setColor(mRectColor);
			// Each half box is three row steps tall: one header row plus the two order rows.
			BaseFuction.drawRect(x, nLeftY, mWidth / 2 - 1, (mSpaceHeight + mTextSep) * 3, canvas);
			BaseFuction.drawRect(x + mWidth / 2 + 1, nLeftY, mWidth / 2 - 1, (mSpaceHeight + mTextSep)
					* 3, canvas);

			// The header row is filled red on the buy side and green on the sell side, inset 1px
			// so the borders stay visible.
			BaseFuction.fillRect(x + 1, nLeftY + 1, mWidth / 2 - 2, mSpaceHeight + mTextSep - 2, 0xffff0000,
					canvas);
			BaseFuction.fillRect(mWidth / 2 + 2, nLeftY + 1, mWidth / 2 - 2, mSpaceHeight + mTextSep - 2,
					0xff326018, canvas);

			mPaint.setTextSize(mTextSize);
			int[] bigBuy = mTradeInfo.getBigBuy();
			int[] bigSell = mTradeInfo.getBigSell();
			String[] buyRatio = mTradeInfo.getBuyRatio();
			String[] sellRatio = mTradeInfo.getSellRatio();
			int nLeftTemY = nLeftY + mTextSep;
			String strCount = "共" + mTradeInfo.getBuyNum() + "单";
			String aveNum = mTradeInfo.getAveBuyHand() + "手/单";
			String strCount2 = "共" + mTradeInfo.getSellNum() + "单";
			String aveNum2 = mTradeInfo.getAveSellHand() + "手/单";
			int countNum = BaseFuction.stringWidthWithSize(strCount, mTextSize);
			int countNum2 = BaseFuction.stringWidthWithSize(strCount2,
					mTextSize);
			Drawer.paintWords(canvas, strCount, x + 5, nLeftTemY, 0xffd7e3ec,
					mTextSize, 20);
			// Average lots start 10px after the measured width of the count text.
			Drawer.paintWords(canvas, aveNum, x + 5 + 10 + countNum, nLeftTemY,
					0xffd7e3ec, mTextSize, 20);
			Drawer.paintWords(canvas, strCount2, nHalfWidth + 5, nLeftTemY,
					0xffd7e3ec, mTextSize, 20);
			Drawer.paintWords(canvas, aveNum2, nHalfWidth + 5 + 10 + countNum2,
					nLeftTemY, 0xffd7e3ec, mTextSize, 20);
			// 调试大单，使大单内容适应空间
			int maxEle = 0;
			int textSize = mTextSize;
			// maxEle is the largest digit count among all buy and sell amounts, so a run of that
			// many '0' characters stands in for the widest number when measuring.
			for (int i = 0; i < bigBuy.length; i++) {
				if (maxEle < String.valueOf(bigBuy[i]).length())
					maxEle = String.valueOf(bigBuy[i]).length();
			}
			for (int i = 0; i < bigSell.length; i++) {
				if (maxEle < String.valueOf(bigSell[i]).length())
					maxEle = String.valueOf(bigSell[i]).length();
			}
			char[] arr = new char[maxEle];
			Arrays.fill(arr, '0');
			String zero = new String(arr);
			int nLength = 0;
			int nLength2 = 0;
			int nLength3 = 0;
			// Each pass measures and then subtracts 2. If 24 is too wide and 22 fits, the first
			// pass measures at 24 and leaves 22, the second measures at 22 and leaves 20, and
			// adding 2 back restores 22, the size that fits.
			do {
				nLength = BaseFuction.stringWidthWithSize("特大买单", textSize);// 文字长度
				nLength2 = BaseFuction.stringWidthWithSize("00.00%", textSize);
				nLength3 = BaseFuction.stringWidthWithSize(zero, textSize);
				textSize -= 2;
			} while ((nLength + nLength2 + nLength3) > (nHalfWidth - 20));
			textSize += 2;
			// Half of the spare width in a half panel, used as padding in front of the number
			// column.
			int nLeft = (nHalfWidth - nLength - nLength2 - nLength3) / 2;
			mPaint.setColor(0xffd7e3ec);
			mPaint.setTextSize(textSize);
			nLeftTemY = nLeftTemY + (mSpaceHeight + mTextSep);
			// Two rows are drawn, and bigBuy, bigSell, buyRatio and sellRatio are indexed by i, so
			// each must hold at least two entries.
			for (int i = 0; i < mBuyStrs.length; i++) {
				mPaint.setColor(mColorsRed[i]);
				BaseFuction.drawStringWithP(mBuyStrs[i], x + 2, nLeftTemY,
						Paint.Align.LEFT, canvas, mPaint);
				mPaint.setColor(0xffd7e3ec);
				// Amounts are right-aligned at label width plus widest-number width plus padding,
				// so the digits of both rows line up in one column.
				BaseFuction.drawStringWithP(String.valueOf(bigBuy[i]), x + 2
						+ nLeft + nLength + nLength3, nLeftTemY, Paint.Align.RIGHT,
						canvas, mPaint);
				// Ratios are right-aligned against the centre divider, pulled back by half the
				// line stroke so they do not touch it.
				BaseFuction.drawStringWithP(buyRatio[i], nHalfWidth - 2 - mLineStroken
						/ 2, nLeftTemY, Paint.Align.RIGHT, canvas, mPaint);

				mPaint.setColor(mColorsGreen[i]);
				BaseFuction.drawStringWithP(mSellStrs[i], nHalfWidth + 2
						+ mLineStroken / 2, nLeftTemY, Paint.Align.LEFT, canvas,
						mPaint);
				mPaint.setColor(0xffd7e3ec);
				BaseFuction.drawStringWithP(String.valueOf(bigSell[i]),
						nHalfWidth + 2 + mLineStroken / 2 + nLeft + nLength
								+ nLength3, nLeftTemY, Paint.Align.RIGHT, canvas,
						mPaint);
				BaseFuction.drawStringWithP(sellRatio[i], mWidth - 2, nLeftTemY,
						Paint.Align.RIGHT, canvas, mPaint);
				nLeftTemY += mSpaceHeight;
				// The step is mSpaceHeight, then a separator line, then mTextSep, which keeps a
				// gap on both sides of each line.
				if (i != (mBuyStrs.length - 1)) {// 最后一行下方不画分隔线
					BaseFuction.drawLine(x, nLeftTemY, mWidth, nLeftTemY,
							mRectColor, canvas);
				}
				nLeftTemY += mTextSep;
			}
			// The clip is restored before the "more" rectangle is stored; that rectangle lies
			// below the drawn blocks.
			canvas.restore();
			// "More" takes the last row step, the one onMeasure adds while it shows.
			mMoreRect = mMoreShow ? new Rectangle(x, y + mTitleHeight + (mSpaceHeight + mTextSep)
					* (mShowCount + 4), mWidth, mSpaceHeight + mTextSep) : null;
		}
	}

	/**
	 * Line stroke width from resources; it is added once to every measured height and halved to
	 * keep text clear of the centre divider.
	 */
	private int mLineStroken;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int nWidth = 0;
		int nHeight = 0;

		nWidth = MeasureSpec.getSize(widthMeasureSpec);
		int nModeHeight = MeasureSpec.getMode(heightMeasureSpec);
		nHeight = MeasureSpec.getSize(heightMeasureSpec);

		// In EXACTLY mode the height from the spec is kept unchanged.
		if (nModeHeight != MeasureSpec.EXACTLY) {

			if (mTradeInfo != null && mTradeInfo.getTradeElems().size() != 0) {
				if (mMoreShow) {
					mShowCount = mTradeInfo.getTradeElems().size();
					// With a 40px title, 44px row step and 3 elements, the height is 40 + 44*8 +
					// stroke, and the "more" strip drawn later spans 348 to 392.
					nHeight = mTitleHeight + (mSpaceHeight + mTextSep)
							* (mShowCount + 5) + mLineStroken;
				} else {// 查看更多不算在里面
					nHeight = mTitleHeight + (mSpaceHeight + mTextSep)
							* (mShowCount + 4) + mLineStroken;
				}
			} else {
				// With no data or no elements, the height covers only the title and four row
				// steps.
				nHeight = mTitleHeight + (mSpaceHeight + mTextSep) * 4
						+ mLineStroken;
			}
		}

		setMeasuredDimension(nWidth, nHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
		x = 0;
		y = 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bRet = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int downX = (int) event.getX();
			int downY = (int) event.getY();
			// A press outside the rectangle, or any other action, falls through to the default
			// branch and View's own handling.
			if (mMoreRect != null && mMoreRect.contains(downX, downY)) {
				listener.moreListener();
				bRet = true;
				break;
			}
		default:
			bRet = super.onTouchEvent(event);
		}

		return bRet;
	}

	/**
	 * 设置查看更多是否可以显示
	 */
	public void setMoreShowed(boolean b) {
		// Layout is requested only on a real change, whereas setTradeInfo always requests it.
		if (mMoreShow != b) {
			mMoreShow = b;
			requestLayout();
		}
	}

	/**
	 * 设置显示的大宗交易信息
	 * 
	 * @param info
	 *            相关大宗交易信息
	 * @param bShow
	 *            是否显示查看更多
	 */
	public void setTradeInfo(LargeTradeInfo info, boolean bShow) {
		mTradeInfo = info;
		mMoreShow = bShow;
		// Remeasuring lets the height follow the new element count, and the next onDraw rebuilds
		// the "more" rectangle.
		requestLayout();
	}

	/**
	 * 注册查看更多监听器
	 */
	public void setOnMoreClickListener(OnMoreClickListener listener) {
		// The listener is called on ACTION_DOWN inside the "more" rectangle.
		this.listener = listener;
	}

	public interface OnMoreClickListener {
		void moreListener() ;
	}
}
