package com.android.dazhihui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 展开/收起动画 for the "more" grids of the market pages: a shown grid shrinks to nothing and is
 * hidden, a hidden one is shown and grows to its measured height. The button that asked is marked
 * selected while its grid is open.
 */
public class ExpandCollapseAnimation extends Animation {
	private static final int DURATION = 300;
	private final View mTarget;
	private final int mHeight;
	private final boolean mExpand;

	private ExpandCollapseAnimation(View target, boolean expand) {
		mTarget = target;
		mExpand = expand;
		mHeight = expand ? measureOpenHeight(target) : target.getMeasuredHeight();
		setDuration(DURATION);
	}

	private static int measureOpenHeight(View target) {
		View parent = (View) target.getParent();
		int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
		target.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return target.getMeasuredHeight();
	}

	/** Opens target when hidden, closes it when shown; button shows the new state as selected. */
	public static void animate(View button, View target) {
		boolean expand = target.getVisibility() != View.VISIBLE;
		ExpandCollapseAnimation animation = new ExpandCollapseAnimation(target, expand);
		if (expand) {
			target.getLayoutParams().height = 0;
			target.setVisibility(View.VISIBLE);
		}
		button.setSelected(expand);
		target.startAnimation(animation);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		ViewGroup.LayoutParams params = mTarget.getLayoutParams();
		if (interpolatedTime >= 1f) {
			// Done: back to wrap_content, or hidden after a collapse.
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			if (!mExpand) mTarget.setVisibility(View.GONE);
		} else {
			params.height = (int) (mHeight * (mExpand ? interpolatedTime : 1f - interpolatedTime));
		}
		mTarget.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
