package com.android.dazhihui.widget;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for the chart head. With setOneLine(true) its (styled) text stays on one line and is
 * squeezed horizontally, down to half width, when it is wider than the view.
 */
public class DzhTextView extends TextView {
	private static final float MIN_SCALE = 0.5f;
	private boolean mOneLine;

	public DzhTextView(Context context) {
		super(context);
	}

	public DzhTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOneLine(boolean oneLine) {
		mOneLine = oneLine;
		setSingleLine(oneLine);
		if (!oneLine) setTextScaleX(1f);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mOneLine && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			float available = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
			TextPaint unscaled = new TextPaint(getPaint());
			unscaled.setTextScaleX(1f);
			float wanted = Layout.getDesiredWidth(getText(), unscaled);
			float scale = wanted > available && wanted > 0 ? Math.max(MIN_SCALE, available / wanted) : 1f;
			if (getTextScaleX() != scale) setTextScaleX(scale);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
