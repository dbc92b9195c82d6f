package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 融资融券标记: the small boxed "融" shown after the name of a stock that can be traded on margin.
 * The box is drawn in the text colour.
 */
public class RongTextView extends TextView {
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();

	public RongTextView(Context context) {
		this(context, null);
	}

	public RongTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (TextUtils.isEmpty(getText())) setText("融");
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setGravity(Gravity.CENTER);
		int pad = (int) (2 * getResources().getDisplayMetrics().density);
		setPadding(pad, 0, pad, 0);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = mBorderPaint.getStrokeWidth() / 2;
		mRect.set(half, half, getWidth() - half, getHeight() - half);
		mBorderPaint.setColor(getCurrentTextColor());
		canvas.drawRoundRect(mRect, 2 * half, 2 * half, mBorderPaint);
	}
}
