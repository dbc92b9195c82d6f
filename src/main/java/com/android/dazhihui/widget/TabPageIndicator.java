/*
 * Builds one tab per adapter page and keeps tab selection and the bound ViewPager in step. The
 * indicator installs itself as the pager's page change listener and passes each callback on to
 * mListener. Every selection, whether from a swipe, a tab click or code, goes through
 * setCurrentItem. That method moves the pager, marks the matching tab selected and posts a
 * runnable that scrolls the row to centre the tab. setCurrentItem throws until setViewPager has
 * bound a pager, so a pager must be bound first.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 页签指示器. One TabView per page of the bound ViewPager, titled from the adapter's page titles,
 * in a row that scrolls to keep the selected tab centred. A tab click switches the pager; clicking
 * the current tab again is reported as a reselect.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
	/**
	 * Used in place of a null page title, so each tab gets text.
	 */
	private static final CharSequence EMPTY_TITLE = "";

	public interface OnTabReselectedListener {
		void onTabReselected(int position);
	}

	private final LinearLayout mTabLayout;
	/**
	 * A single listener is shared by all tabs, which tell themselves apart by the index set in
	 * addTab.
	 */
	private final View.OnClickListener mTabClickListener = new TabClickListener(this);
	/**
	 * Holds the pending centring scroll, so it can be cancelled when replaced, re-posted on attach
	 * and removed on detach.
	 */
	private Runnable mTabSelector;
	ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	/** Widest a tab may be; -1 for no limit. */
	int mMaxTabWidth;
	private int mSelectedTabIndex;
	OnTabReselectedListener mTabReselectedListener;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mTabLayout = new LinearLayout(context);
		addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// An exact width fills the viewport, so the weighted tabs stretch to share it.
		boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
		setFillViewport(lockedExpanded);
		int childCount = mTabLayout.getChildCount();
		// For example, an exact width of 1000 px gives a cap of 400 with five tabs and 500 with
		// two; one tab or an unspecified width gives -1.
		if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
			// More than two tabs: each at most 40% of the width, else half of it.
			mMaxTabWidth = childCount > 2 ? (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f)
					: MeasureSpec.getSize(widthMeasureSpec) / 2;
		} else {
			mMaxTabWidth = -1;
		}
		// Read before measuring, so a change in width can re-centre the selected tab afterwards.
		int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (lockedExpanded && oldWidth != getMeasuredWidth()) {
			setCurrentItem(mSelectedTabIndex);
		}
	}

	private void animateToTab(int position) {
		final View tabView = mTabLayout.getChildAt(position);
		if (mTabSelector != null) removeCallbacks(mTabSelector);
		mTabSelector = new Runnable() {
			public void run() {
				// Centring example: a tab at left 600 and 200 wide in a 1000-wide row scrolls to
				// 600 - 400 = 200. The tab's position is read when the runnable runs, after
				// layout.
				smoothScrollTo(tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2, 0);
				mTabSelector = null;
			}
		};
		post(mTabSelector);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A centring removed on detach is posted again here.
		if (mTabSelector != null) post(mTabSelector);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mTabSelector != null) removeCallbacks(mTabSelector);
	}

	private void addTab(int index, CharSequence text) {
		TabView tabView = new TabView(this, getContext());
		tabView.index = index;
		tabView.setFocusable(true);
		tabView.setOnClickListener(mTabClickListener);
		tabView.setText(text);
		// A width of 0 with weight 1 makes the tabs split the row equally when the viewport is
		// filled.
		mTabLayout.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}

	public void onPageScrollStateChanged(int state) {
		if (mListener != null) mListener.onPageScrollStateChanged(state);
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (mListener != null) mListener.onPageSelected(position);
	}

	public void setViewPager(ViewPager view) {
		// Rebinding the same pager does nothing.
		if (mViewPager == view) return;
		// The old pager is unhooked so it stops reporting to this indicator.
		if (mViewPager != null) mViewPager.setOnPageChangeListener(null);
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			addTab(i, title == null ? EMPTY_TITLE : title);
		}
		// Keeps the selection inside the new page count: index 4 becomes 2 when five pages shrink
		// to three. With zero pages it becomes -1, and no tab is then selected.
		if (mSelectedTabIndex >= count) mSelectedTabIndex = count - 1;
		setCurrentItem(mSelectedTabIndex);
		requestLayout();
	}

	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		// The given position replaces whatever notifyDataSetChanged selected.
		setCurrentItem(initialPosition);
	}

	public void setCurrentItem(int item) {
		if (mViewPager == null) throw new IllegalStateException("ViewPager has not been bound.");
		mSelectedTabIndex = item;
		mViewPager.setCurrentItem(item);
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			View child = mTabLayout.getChildAt(i);
			boolean isSelected = i == item;
			child.setSelected(isSelected);
			// Only the selected tab triggers the centring scroll.
			if (isSelected) animateToTab(item);
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Receives every page callback forwarded by this indicator, because the indicator itself
		// takes the pager's listener slot.
		mListener = listener;
	}
}
