package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView whose compound drawables can be tapped. A tap on a drawable (its bounds widened by the
 * lazy margins) goes to the DrawableClickListener; unless alwaysClick is set it then does not
 * count as a click on the text. With allDrawableTouchedResponse a left/right drawable takes the
 * whole height of the view (a top/bottom one the whole width), otherwise just its own box.
 */
public class CompoundDrawablesTextView extends TextView {

	public interface DrawableClickListener {
		enum DrawablePosition {
			LEFT, TOP, RIGHT, BOTTOM
		}

		void onClick(DrawablePosition position);
	}

	private DrawableClickListener mDrawableClickListener;
	private int mLazyX;
	private int mLazyY;
	private boolean mAllDrawableTouchedResponse = true;
	private boolean mAlwaysClick = true;
	private DrawableClickListener.DrawablePosition mTouched;

	public CompoundDrawablesTextView(Context context) {
		super(context);
	}

	public CompoundDrawablesTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawableClickListener(DrawableClickListener listener) {
		mDrawableClickListener = listener;
	}

	/** Extra touch margin in px around each drawable, horizontally and vertically. */
	public void setLazy(int lazyX, int lazyY) {
		mLazyX = lazyX;
		mLazyY = lazyY;
	}

	public void setAllDrawableTouchedResponse(boolean all) {
		mAllDrawableTouchedResponse = all;
	}

	/** true: the text's own click fires too when a drawable is tapped. */
	public void setAlwaysClick(boolean alwaysClick) {
		mAlwaysClick = alwaysClick;
	}

	private DrawableClickListener.DrawablePosition hit(float x, float y) {
		Drawable[] d = getCompoundDrawables();
		int w = getWidth(), h = getHeight();
		for (DrawableClickListener.DrawablePosition p : DrawableClickListener.DrawablePosition.values()) {
			Drawable drawable = d[p.ordinal()];
			if (drawable == null) continue;
			int dw = drawable.getBounds().width(), dh = drawable.getBounds().height();
			Rect area = new Rect();
			switch (p) {
			case LEFT:
				area.set(0, (h - dh) / 2, getPaddingLeft() + dw, (h + dh) / 2);
				break;
			case RIGHT:
				area.set(w - getPaddingRight() - dw, (h - dh) / 2, w, (h + dh) / 2);
				break;
			case TOP:
				area.set((w - dw) / 2, 0, (w + dw) / 2, getPaddingTop() + dh);
				break;
			default:
				area.set((w - dw) / 2, h - getPaddingBottom() - dh, (w + dw) / 2, h);
				break;
			}
			if (mAllDrawableTouchedResponse) {
				if (p == DrawableClickListener.DrawablePosition.LEFT || p == DrawableClickListener.DrawablePosition.RIGHT) {
					area.top = 0;
					area.bottom = h;
				} else {
					area.left = 0;
					area.right = w;
				}
			}
			area.inset(-mLazyX, -mLazyY);
			if (area.contains((int) x, (int) y)) return p;
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mDrawableClickListener != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mTouched = hit(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
				DrawableClickListener.DrawablePosition touched = mTouched;
				mTouched = null;
				if (touched != null && touched == hit(event.getX(), event.getY())) {
					mDrawableClickListener.onClick(touched);
					if (!mAlwaysClick) {
						cancelLongPress();
						setPressed(false);
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				mTouched = null;
				break;
			}
		}
		return super.onTouchEvent(event);
	}
}
