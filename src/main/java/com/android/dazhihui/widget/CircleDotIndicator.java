/*
 * Draws a row of page-indicator dots: every slot gets a circle in the inactive paint, then one
 * circle in the active paint is drawn over the slot for the current page. Dot count, radius,
 * spacing, colors and styles come from XML attributes or defaults, and initColors turns them into
 * the two paints. onSwitched stores the parent's width and the selected page's pixel offset, which
 * onDraw turns back into a dot position. onMeasure sizes the view to fit every dot plus padding
 * unless the parent fixes a size.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.obravan.dazhihui.R;

public class CircleDotIndicator extends View implements Animation.AnimationListener {

	Animation animation;
	private static final int COUNT_DEFAULT = 4;
	private int mCount;

	private static final int STYLE_STROKE = 0;
	private static final int STYLE_FILL = 1;

	private float radius = 4;
	private float spacing = 4;

	private UpdateConfirmListener timer;
	int fadeOutTime = 0;

	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * currentScroll is the selected page's pixel offset and flowWidth the width of one page, so
	 * their ratio is the page index.
	 */
	private int currentScroll = 0;
	private int flowWidth = 0;

	public CircleDotIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.circleDotIndicatorAttrs);
		// Indices point into R.styleable.circleDotIndicatorAttrs: 0 count, 1 active color, 2
		// inactive color, 3 radius, 4 centered, 5 fade-out time, 6 spacing, 7 inactive style, 8
		// active style.
		int activeStyle = a.getInt(8, STYLE_FILL);
		int activeColor = a.getColor(1, 0xFFFFFFFF);
		int inactiveStyle = a.getInt(7, STYLE_STROKE);
		int inactiveColor = a.getColor(2, 0x44FFFFFF);
		radius = a.getDimension(3, radius);
		spacing = a.getDimension(6, spacing);
		fadeOutTime = a.getInt(5, 0);
		mCentered = a.getBoolean(4, false);
		mCount = a.getInt(0, COUNT_DEFAULT);
		a.recycle();

		initColors(activeColor, inactiveColor, activeStyle, inactiveStyle);
	}

	public CircleDotIndicator(Context context) {
		super(context);
		initColors(0xFFFFFFFF, 0xFFFFFFFF, STYLE_FILL, STYLE_STROKE);
	}

	/**
	 * Any inactive style other than STYLE_FILL becomes a stroke, and any active style other than
	 * STYLE_STROKE becomes a fill.
	 */
	private void initColors(int activeColor, int inactiveColor,
			int activeDecoration, int inactiveDecoration) {
		switch (inactiveDecoration) {
		case STYLE_FILL:
			mPaintInactive.setStyle(Paint.Style.FILL);
			break;
		default:
			mPaintInactive.setStyle(Paint.Style.STROKE);
			break;
		}

		mPaintInactive.setColor(inactiveColor);

		switch (activeDecoration) {
		case STYLE_STROKE:
			mPaintActive.setStyle(Paint.Style.STROKE);
			break;
		default:
			mPaintActive.setStyle(Paint.Style.FILL);
			break;
		}

		mPaintActive.setColor(activeColor);
	}

	public void setFillColor(int color) {
		mPaintActive.setColor(color);
		invalidate();
	}

	public void setStrokeColor(int color) {
		mPaintInactive.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final int count = mCount;
		// Draw stroked circles
		float longOffset = 0.0f;

		final float dWm = radius * 2;
		// Center-to-center distance between neighboring dots: one diameter plus the gap; with
		// radius 4 and spacing 4 this is 12.
		final float dWp = spacing + dWm;
		final int paddingLeft = getPaddingLeft();

		for (int i = 0; i < count; i++) {
			longOffset = (i * dWp);
			final float dX = paddingLeft + radius + longOffset;
			final float dY = getPaddingTop() + radius;
			canvas.drawCircle(dX, dY, radius, mPaintInactive);
		}

		// Page index times dot pitch; for position 2 and a parent 480 wide, currentScroll is 960
		// and 960 * 12 / 480 = 24, the third slot. A zero flowWidth, as before any onSwitched,
		// falls back to the first dot and avoids dividing by zero.
		final float scrollpos = (flowWidth != 0 ? currentScroll * dWp
				/ flowWidth : 0.0f);

		{

			final float selectedLongOffset = scrollpos;
			final float drawLong = paddingLeft + radius + selectedLongOffset;

			final float dX = drawLong;
			final float dY = getPaddingTop() + radius;
			canvas.drawCircle(dX, dY, radius, mPaintActive);
		}
	}

	private boolean mCentered;

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// Without an exact size, the height is one diameter plus vertical padding, with 1
			// added so the cast to int does not cut off the circle's edge.
			result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);

			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			int count = mCount;
			// Padding plus count diameters plus count - 1 gaps, plus 1 for truncation; 4 dots with
			// radius 4, spacing 4 and no padding give 32 + 12 + 1 = 45.
			result = (int) ((getPaddingLeft() + getPaddingRight()
					+ ((count * 2) * radius) + ((count - 1) * spacing)) + 1);
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	public void onScrolled(int currentPage, int offsetPixels, int offsetAmount,
			int itemCount) {
	}

	public void onSwitched(int position) {
		setVisibility(View.VISIBLE);
		// The parent must be a ViewGroup; before it is laid out its width is 0, so onDraw keeps
		// the active dot on the first slot.
		flowWidth = ((ViewGroup) getParent()).getWidth();
		currentScroll = flowWidth * position;
		invalidate();
	}

	private void resetTimer() {
		if (fadeOutTime > 0) {
			if (timer != null && timer.running) {
				timer.cancel();
			} else {
				timer = new UpdateConfirmListener(this);
				timer.execute();
			}
		}
	}

	public Animation.AnimationListener animationListener = this;

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the indicator also gives up its layout space; the next
		// onSwitched makes it visible again.
		this.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}
}
