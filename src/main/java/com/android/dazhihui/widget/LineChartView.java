/*
 * Draws a chart of values against positions. setData stores the labels, the points and the min/max
 * scale, then asks for a redraw. onDraw paints five grid lines, then the labels in a band along
 * the bottom, then one stroked path through the points in list order.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 收益折线图 (cash steward): points on a value scale from min to max, with the x-axis labels spread
 * evenly under the chart.
 */
public class LineChartView extends View {

	/** One point: its position along the x-axis (0..1) and its value. */
	public static class ChartPoint {
		/**
		 * Fraction of the plot width. onDraw does not clamp it, so values outside 0..1 land beyond
		 * the side padding.
		 */
		public final float x;
		public final double value;

		public ChartPoint(float x, double value) {
			this.x = x;
			this.value = value;
		}
	}

	private ArrayList<String> mLabels = new ArrayList<String>();
	private ArrayList<ChartPoint> mPoints = new ArrayList<ChartPoint>();
	private double mMax = 1, mMin = 0;
	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mGridPaint = new Paint();
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();

	public LineChartView(Context context) {
		this(context, null);
	}

	public LineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeWidth(2 * density);
		mLinePaint.setColor(0xFFFF6600);
		mGridPaint.setColor(0xFFE0E0E0);
		mTextPaint.setColor(0xFF999999);
		mTextPaint.setTextSize(10 * density);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * The lists are kept as given, not copied, and a null list becomes an empty one.
	 */
	public void setData(ArrayList<String> labels, ArrayList<ChartPoint> points, double max, double min) {
		mLabels = labels != null ? labels : new ArrayList<String>();
		mPoints = points != null ? points : new ArrayList<ChartPoint>();
		mMax = max;
		mMin = min;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
		// The plot area ends above the label band, which takes the text size plus 4 px.
		float top = getPaddingTop(), bottom = getHeight() - getPaddingBottom() - mTextPaint.getTextSize() - 4;
		for (int i = 0; i <= 4; i++) {
			float y = top + (bottom - top) * i / 4;
			canvas.drawLine(left, y, right, y, mGridPaint);
		}
		int n = mLabels.size();
		for (int i = 0; i < n; i++) {
			// A single label is centred. Otherwise the first label sits at left and the last at
			// right: n=3 over 0..300 gives 0, 150 and 300.
			float x = n == 1 ? (left + right) / 2 : left + (right - left) * i / (n - 1);
			canvas.drawText(mLabels.get(i), x, getHeight() - getPaddingBottom() - 2, mTextPaint);
		}
		if (mPoints.isEmpty()) return;
		// Equal max and min would divide by zero, so the range falls back to 1.
		double range = mMax - mMin == 0 ? 1 : mMax - mMin;
		mPath.rewind();
		for (int i = 0; i < mPoints.size(); i++) {
			ChartPoint p = mPoints.get(i);
			float x = left + (right - left) * p.x;
			// Value min maps to bottom and max to top. With min 0, max 10, value 5, top 0 and
			// bottom 200, y is 100.
			float y = (float) (bottom - (bottom - top) * (p.value - mMin) / range);
			if (i == 0) mPath.moveTo(x, y); else mPath.lineTo(x, y);
		}
		canvas.drawPath(mPath, mLinePaint);
	}
}
