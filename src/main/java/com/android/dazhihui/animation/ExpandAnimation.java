/*
 * Animates a view's layout height between zero and its full height. The constructor picks the
 * direction from the view's visibility, and the height goes back to WRAP_CONTENT when the
 * animation ends.
 */
package com.android.dazhihui.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shows a hidden view by growing it to its measured height, or hides a shown one by shrinking it,
 * over the given duration (ms).
 */
public class ExpandAnimation extends Animation {
    private final View mView;
    private final boolean mExpand;
    private final int mHeight;

    public ExpandAnimation(View view, int duration) {
        mView = view;
        // A view that is not VISIBLE expands, and a visible one collapses from its current
        // measured height. The parent must already be laid out, since its width bounds the
        // measure.
        mExpand = view.getVisibility() != View.VISIBLE;
        if (mExpand) {
            view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Setting height 0 before showing the view keeps it from appearing at full size before
            // the first frame.
            view.getLayoutParams().height = 0;
            view.setVisibility(View.VISIBLE);
        }
        mHeight = view.getMeasuredHeight();
        setDuration(duration);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        if (interpolatedTime >= 1f) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (!mExpand) {
                mView.setVisibility(View.GONE);
            }
        } else {
            // Example: with mHeight 200 and interpolatedTime 0.25, the height is 50 when expanding
            // and 150 when collapsing.
            params.height = (int) (mHeight * (mExpand ? interpolatedTime : 1f - interpolatedTime));
        }
        mView.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
