package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Holds a list and asks its listener for the next page when the list is scrolled to its end
 * ("footer load"); the spinner row stays until onFooterLoadComplete().
 */
public class LoadAndRefreshView extends LinearLayout implements AbsListView.OnScrollListener {
	public interface OnFooterLoadListener {
		void onFooterLoad(LoadAndRefreshView view, int start, int length);
	}

	private static final int PAGE_LENGTH = 20;
	private OnFooterLoadListener mFooterListener;
	private boolean mEnableRefresh;
	private boolean mEnableLoad;
	private boolean mLoading;
	/** A user scroll is going on: only that reaches the end of the list, not a layout pass. */
	private boolean mScrolling;
	private ListView mListView;
	private TextView mFooter;

	public LoadAndRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ListView) {
				mListView = (ListView) getChildAt(i);
				mListView.setOnScrollListener(this);
			}
		}
		mFooter = new TextView(getContext());
		mFooter.setText("正在加载...");
		mFooter.setPadding(0, 16, 0, 16);
		mFooter.setVisibility(View.GONE);
		addView(mFooter);
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		mFooterListener = listener;
	}

	public void setEnableRefreshingOrLoad(boolean refresh, boolean load) {
		mEnableRefresh = refresh;
		mEnableLoad = load;
	}

	public void onFooterLoadComplete() {
		mLoading = false;
		mFooter.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrolling = scrollState != SCROLL_STATE_IDLE;
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		if (mScrolling && mEnableLoad && !mLoading && mFooterListener != null && total > 0 && first + visible >= total) {
			mLoading = true;
			mFooter.setVisibility(View.VISIBLE);
			mFooterListener.onFooterLoad(this, total, PAGE_LENGTH);
		}
	}
}
