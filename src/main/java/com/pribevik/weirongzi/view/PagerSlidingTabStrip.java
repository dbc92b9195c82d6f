/*
 * Keeps one TextView tab per page of the attached ViewPager inside a single LinearLayout child,
 * and paints the underline and the current-page indicator itself in onDraw. setViewPager stores
 * the pager, listens for page selection and builds the tabs; setShouldExpand and setTextSize
 * rebuild the tabs, while the underline colour setter only redraws. Nothing here watches the
 * pager's adapter, so notifyDataSetChanged must be called whenever the adapter or its page count
 * changes.
 */
package com.pribevik.weirongzi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页签条：ViewPager 每页一个文字页签（页标题），点击页签翻到该页，翻页时当前页签下画指示线；
 * 底部画一条下划线。shouldExpand 时各页签平分宽度。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Holds the tabs in page order, so child index equals page index, which onDraw relies on.
	 */
	private final LinearLayout tabs;
	private final Paint paint = new Paint();
	private ViewPager pager;
	private boolean shouldExpand;
	private int underlineColor = 0x1A000000;
	private int indicatorColor = 0xFF666666;
	private int textSize = 12;
	/**
	 * Page whose tab gets the indicator, set on page selection and again after every rebuild.
	 */
	private int current;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the tab row to the strip's width when the tabs are narrower, which the
		// equal-width mode needs.
		setFillViewport(true);
		// Without this the container skips onDraw, and neither line would be painted.
		setWillNotDraw(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		// Layout params are chosen when each tab is created, so changing the mode means building
		// the tabs again.
		notifyDataSetChanged();
	}

	public void setUnderlineColor(int underlineColor) {
		this.underlineColor = underlineColor;
		invalidate();
	}

	/** 页签文字大小（像素）。 */
	public void setTextSize(int textSizePx) {
		this.textSize = textSizePx;
		notifyDataSetChanged();
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// setOnPageChangeListener holds a single listener, so this replaces any listener set
		// earlier on the pager.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				current = position;
				invalidate();
			}
		});
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		tabs.removeAllViews();
		// With no pager or adapter yet, the strip is left empty until the next rebuild.
		if (pager == null || pager.getAdapter() == null) {
			return;
		}
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setPadding(24, 0, 24, 0);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 gives every tab an equal share: three tabs in 300 px get 100
			// px each.
			tabs.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// Follow the pager's current page, since the rebuilt tabs start with no selection.
		current = pager.getCurrentItem();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		paint.setColor(underlineColor);
		// A 2 px underline across all the tabs; the indicator drawn next covers it under the
		// current tab.
		canvas.drawRect(0, height - 2, tabs.getWidth(), height, paint);
		View tab = tabs.getChildAt(current);
		// getChildAt gives null when there are no tabs or current is out of range, and then no
		// indicator is drawn.
		if (tab != null) {
			paint.setColor(indicatorColor);
			canvas.drawRect(tab.getLeft(), height - 6, tab.getRight(), height, paint);
		}
	}
}
