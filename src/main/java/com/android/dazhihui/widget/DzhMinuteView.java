package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.android.dazhihui.Globe;
import com.android.dazhihui.net.StructResponse;

import java.util.Locale;

/**
 * 首页个股分时小图. Fed with the 2939 (static: code, name, type, decimals, close), 2940 (dynamic:
 * current price, high, low) and 2942 (minute points) replies of one stock, it draws the price line
 * and the average line around the previous close with the stock's name and price above.
 * getPosition() is the point position of the last 2942 reply, for the incremental request;
 * getLastFreshTime() is -1 until points arrive and after reset().
 */
public class DzhMinuteView extends View {
	private static final int DEFAULT_TOTAL_POINT = 241;

	private String mStockCode;
	private String mStockName;
	private int mStockType;
	private int mDecLen;
	private int mClosePrice;
	private int mCurPrice;
	private int mPosition;
	private int mTotalPoint = DEFAULT_TOTAL_POINT;
	/** Points: [0] time, [1] price, [2] average, [3] volume (cumulative as received). */
	private int[][] mData = new int[0][];
	private int mLength;
	private long mLastFreshTime = -1;

	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mAvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mGridPaint = new Paint();
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private final float mDensity;

	public DzhMinuteView(Context context) {
		this(context, null);
	}

	public DzhMinuteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = getResources().getDisplayMetrics().density;
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeWidth(mDensity);
		mLinePaint.setColor(0xFFFFFFFF);
		mAvePaint.setStyle(Paint.Style.STROKE);
		mAvePaint.setStrokeWidth(mDensity);
		mAvePaint.setColor(0xFFFFFF00);
		mGridPaint.setColor(0xFF404040);
		mTextPaint.setTextSize(12 * mDensity);
	}

	public String getStockCode() {
		return mStockCode;
	}

	public String getStockName() {
		return mStockName;
	}

	public long getLastFreshTime() {
		return mLastFreshTime;
	}

	/** Makes the next poll due at once (keeps -1, i.e. no stock yet). */
	public void resetFreshTime() {
		if (mLastFreshTime != -1) mLastFreshTime = 0;
	}

	public int getPosition() {
		return mPosition;
	}

	/** Forgets the stock and its points. */
	public void reset() {
		mStockCode = null;
		mStockName = null;
		mCurPrice = 0;
		mClosePrice = 0;
		mPosition = 0;
		mTotalPoint = DEFAULT_TOTAL_POINT;
		mData = new int[0][];
		mLength = 0;
		mLastFreshTime = -1;
		invalidate();
	}

	/** 2939: code, name, type, decimals, a short, then eight ints of which [1] is the close. */
	public void setStaticData(byte[] data) {
		if (data == null || data.length == 0) return;
		StructResponse res = new StructResponse(data);
		String code = res.readString();
		String name = res.readString();
		if (mStockCode != null && !mStockCode.equals(code)) {
			mData = new int[0][];
			mLength = 0;
			mPosition = 0;
		}
		mStockCode = code;
		mStockName = name;
		mStockType = res.readByte();
		mDecLen = res.readByte();
		res.readShort();
		int close = res.readInt();
		res.readInt();
		res.readInt();
		res.readInt();
		int futureClose = res.readInt();
		// Futures (types 7, 8, 17) settle against the last field when it is set.
		boolean future = mStockType == 7 || mStockType == 8 || mStockType == 17;
		mClosePrice = future && futureClose != 0 ? futureClose : close;
		invalidate();
	}

	/** 2940: a flag byte, then the current price first. */
	public void setDynamicData(byte[] data) {
		if (data == null || data.length == 0) return;
		StructResponse res = new StructResponse(data);
		res.readByte();
		mCurPrice = res.readInt();
		invalidate();
	}

	/**
	 * 2942: flag, two bytes, position, point count, (with zip sign 2 the session table giving the
	 * day's point count), then per point time, price, volume, average (and one more int when the
	 * flag is 1). A batch starting at a time already held overwrites from there.
	 */
	public void setLineNewData(byte[] data) {
		if (data == null || data.length == 0) return;
		try {
			StructResponse res = new StructResponse(data);
			int detailTag = res.readByte();
			res.readByte();
			res.readByte();
			mPosition = res.readShort();
			int realLen = res.readShort();
			if (Globe.zipSign == 2) {
				int n = Math.max(1, res.readByte());
				int len = res.readShort();
				int sum = 0;
				for (int i = 0; i < len; i++) {
					int from = res.readShort(), to = res.readShort();
					int minutes = to / 100 * 60 + to % 100 - (from / 100 * 60 + from % 100);
					if (minutes < 0) minutes += 24 * 60;
					sum += minutes / n;
				}
				mTotalPoint = (sum <= 0 ? DEFAULT_TOTAL_POINT : sum) + 1;
			}
			int[][] batch = new int[Math.min(realLen, mTotalPoint)][4];
			for (int[] p : batch) {
				p[0] = res.readInt();
				p[1] = res.readInt();
				p[3] = res.readInt();
				p[2] = res.readInt();
				if (detailTag == 1) res.readInt();
			}
			if (mData.length != mTotalPoint) {
				int[][] grown = new int[mTotalPoint][];
				System.arraycopy(mData, 0, grown, 0, Math.min(mLength, mTotalPoint));
				mData = grown;
				mLength = Math.min(mLength, mTotalPoint);
			}
			int offset = mLength;
			if (batch.length > 0) {
				for (int i = mLength - 1; i >= 0; i--) {
					if (mData[i][0] == batch[0][0]) {
						offset = i;
						break;
					}
				}
			}
			int count = Math.min(batch.length, mTotalPoint - offset);
			System.arraycopy(batch, 0, mData, offset, count);
			mLength = offset + count;
			mLastFreshTime = System.currentTimeMillis();
		} catch (Exception e) {
			// A truncated reply keeps what was read.
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : resolveSize((int) (150 * mDensity), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	private String formatPrice(int price) {
		return String.format(Locale.US, "%." + mDecLen + "f", price / Math.pow(10, mDecLen));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float textH = mTextPaint.getTextSize() + 4 * mDensity;
		float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
		float top = getPaddingTop() + textH, bottom = getHeight() - getPaddingBottom();
		if (mStockName != null) {
			mTextPaint.setColor(0xFFFFFFFF);
			canvas.drawText(mStockName, left, top - 4 * mDensity, mTextPaint);
			int price = mCurPrice != 0 ? mCurPrice : (mLength > 0 ? mData[mLength - 1][1] : mClosePrice);
			mTextPaint.setColor(price > mClosePrice ? 0xFFFF3333 : price < mClosePrice ? 0xFF00CC00 : 0xFFFFFFFF);
			String text = formatPrice(price);
			canvas.drawText(text, right - mTextPaint.measureText(text), top - 4 * mDensity, mTextPaint);
		}
		float middle = (top + bottom) / 2;
		canvas.drawLine(left, top, right, top, mGridPaint);
		canvas.drawLine(left, middle, right, middle, mGridPaint);
		canvas.drawLine(left, bottom - 1, right, bottom - 1, mGridPaint);
		if (mLength == 0 || mClosePrice == 0) return;
		// The close sits in the middle; the scale fits the farthest price or average from it.
		int range = 1;
		for (int i = 0; i < mLength; i++) {
			range = Math.max(range, Math.abs(mData[i][1] - mClosePrice));
			if (mData[i][2] != 0) range = Math.max(range, Math.abs(mData[i][2] - mClosePrice));
		}
		float stepX = (right - left) / Math.max(1, mTotalPoint - 1);
		float halfH = (bottom - top) / 2 - mDensity;
		drawLine(canvas, 1, left, middle, stepX, halfH, range, mLinePaint);
		drawLine(canvas, 2, left, middle, stepX, halfH, range, mAvePaint);
	}

	private void drawLine(Canvas canvas, int column, float left, float middle, float stepX, float halfH, int range, Paint paint) {
		mPath.rewind();
		boolean started = false;
		for (int i = 0; i < mLength; i++) {
			int value = mData[i][column];
			if (value == 0) continue;
			float x = left + i * stepX;
			float y = middle - (value - mClosePrice) * halfH / range;
			if (started) {
				mPath.lineTo(x, y);
			} else {
				mPath.moveTo(x, y);
				started = true;
			}
		}
		canvas.drawPath(mPath, paint);
	}
}
