/*
 * Draws one outlined dot per page and a filled dot that slides between them as the view scrolls.
 * count() takes the page count from the bound ViewFlow when there is one, otherwise from mCount.
 * Both onScrolled forms store an offset in currentScroll and a page width in flowWidth, and onDraw
 * turns their ratio into a position in dot pitches. When the size is not fixed, onMeasure makes
 * the view just large enough for the dots.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obravan.dazhihui.R;

/**
 * 圆点页面指示器. One outlined dot per page and a filled dot that follows the scroll offset. Bound to
 * a ViewFlow the page count is the flow's getViewsCount(); fed by a pager through onScrolled(h,
 * width) the count comes from the dotCount attribute (3 when not set).
 */
public class CircleFlowIndicator extends View implements FlowIndicator {
	private static final int STYLE_STROKE = 0;
	private static final int STYLE_FILL = 1;

	private float radius = 4;
	private int mCount = 3;
	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewFlow viewFlow;
	private int currentScroll = 0;
	private int flowWidth = 0;
	private boolean mCentered;

	public CircleFlowIndicator(Context context) {
		super(context);
		// Without attributes both dots use the same colour, the active one filled and the others
		// outlined.
		initColors(0xFFFFFFFF, 0xFFFFFFFF, STYLE_FILL, STYLE_STROKE);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes override the defaults; the inactive default colour here differs from the
		// no-attribute constructor's.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.circleDotIndicatorAttrs);
		mCount = a.getInt(R.styleable.circleDotIndicatorAttrs_dotCount, mCount);
		radius = a.getDimension(R.styleable.circleDotIndicatorAttrs_dotRadius, radius);
		mCentered = a.getBoolean(R.styleable.circleDotIndicatorAttrs_centered, false);
		initColors(a.getColor(R.styleable.circleDotIndicatorAttrs_activeColor, 0xFFFFFFFF),
				a.getColor(R.styleable.circleDotIndicatorAttrs_inactiveColor, 0x44FFFFFF),
				a.getInt(R.styleable.circleDotIndicatorAttrs_activeType, STYLE_FILL),
				a.getInt(R.styleable.circleDotIndicatorAttrs_inactiveType, STYLE_STROKE));
		// The TypedArray is recycled once every attribute has been read.
		a.recycle();
	}

	private void initColors(int activeColor, int inactiveColor, int activeType, int inactiveType) {
		// Any inactive type other than STYLE_FILL draws outlined, and any active type other than
		// STYLE_STROKE draws filled.
		mPaintInactive.setStyle(inactiveType == STYLE_FILL ? Paint.Style.FILL : Paint.Style.STROKE);
		mPaintInactive.setColor(inactiveColor);
		mPaintActive.setStyle(activeType == STYLE_STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
		mPaintActive.setColor(activeColor);
	}

	private int count() {
		return viewFlow != null ? viewFlow.getViewsCount() : mCount;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = count();
		// Dot pitch is three radii (a diameter and a one-radius gap).
		float circleSeparation = 2 * radius + radius;
		float centeringOffset = 0;
		int leftPadding = getPaddingLeft();
		if (mCentered) {
			// For example, width 100, 3 dots and radius 4 give a pitch of 12 and an offset of
			// (100-36)/2 = 32; the left padding is still added on top.
			centeringOffset = (getWidth() - count * circleSeparation) / 2f;
		}
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(leftPadding + radius + i * circleSeparation + centeringOffset,
					getPaddingTop() + radius, radius, mPaintInactive);
		}
		// For example, a scroll of 720 over pages 480 wide is 1.5 pages, which gives cx 18 with
		// pitch 12, halfway between the second and third dots; while flowWidth is 0 the dot stays
		// on the first place.
		float cx = flowWidth != 0 ? currentScroll * circleSeparation / flowWidth : 0;
		canvas.drawCircle(leftPadding + radius + cx + centeringOffset, getPaddingTop() + radius, radius, mPaintActive);
	}

	public void onSwitched(View view, int position) {
	}

	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		// The width may still be 0 before layout, so onScrolled reads it again.
		flowWidth = viewFlow.getWidth();
		invalidate();
	}

	/** From a ViewFlow: h runs over the whole (repeated) adapter, so it is folded onto count pages. */
	public void onScrolled(int h, int v, int oldh, int oldv) {
		// The first scroll makes the indicator visible.
		setVisibility(View.VISIBLE);
		flowWidth = viewFlow != null ? viewFlow.getWidth() : flowWidth;
		int range = count() * flowWidth;
		// With 3 pages 480 wide the range is 1440, so h 1920 folds to 480, the second dot; a zero
		// range leaves h as it is.
		currentScroll = range != 0 ? h % range : h;
		invalidate();
	}

	/** From a pager: h is its scroll offset, width the page width. */
	public void onScrolled(int h, int width) {
		flowWidth = width;
		// A pager offset is used unfolded.
		currentScroll = h;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) return specSize;
		int count = count();
		// Padding plus one diameter per dot plus a one-radius gap between dots, plus 1: 3 dots of
		// radius 4 give 24+8+1 = 33.
		int result = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius + 1);
		return specMode == MeasureSpec.AT_MOST ? Math.min(result, specSize) : result;
	}

	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) return specSize;
		// One diameter plus vertical padding plus 1.
		int result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
		return specMode == MeasureSpec.AT_MOST ? Math.min(result, specSize) : result;
	}
}
