package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.obravan.dazhihui.R;

/**
 * 可下拉刷新、上拉追加的列表. A ListView with a loading header above it and a loading footer below
 * it, both out of sight. Pulling the list down at its top reveals the header (type 2100, refresh),
 * pulling it up at its end reveals the footer (type 2200, append). Past the header/footer height
 * the arrow turns (animationOver with 4000, release loads); releasing there keeps the end shown and
 * calls prepareLoading then loading; releasing before it calls cancelLoading. The owner ends a load
 * with completed(type, code, success), from any thread.
 */
public class AppendList extends ViewGroup {
	/** 空闲状态, the only state in which rows take clicks. */
	public static final int STATE_NORMAL = 1000;
	public static final int TYPE_TOP = 2100;
	public static final int TYPE_BOTTOM = 2200;
	/** animationOver type: pulled past the end's height, releasing loads. */
	public static final int ANIM_RELEASE = 4000;
	/** animationOver type: back under the end's height, releasing cancels. */
	public static final int ANIM_PULL = 4001;

	public interface OnItemClickListener {
		void onItemClick(View parent, View view, int position, long id);
	}

	public interface OnItemLongClickListener {
		boolean onItemLongClick(View parent, View view, int position, long id);
	}

	public interface OnLoadingListener {
		/** A pull starts: put both ends in their idle look. */
		void prepareAnimation(View top, View bottom);

		/** The arrow of one end finished turning; type is 4000 (release loads) or 4001. */
		void animationOver(View animView, int type);

		void prepareLoading(View top, View bottom, int type);

		/** Released past the threshold: load (2100 refresh, 2200 append). */
		void loading(View end, int type);

		/** The load ended (completed). */
		void overLoading(View top, View bottom, int type);

		/** The pull ended without loading, or the load failed. */
		void cancelLoading(View top, View bottom, int type);
	}

	final ListView mListView;
	private final View mTopView;
	private final View mBottomView;
	private View mTopAnimView, mBottomAnimView;
	private Animation mTopRun, mTopBack, mBotRun, mBotBack;
	private OnLoadingListener mLoadingListener;
	OnItemClickListener mItemClickListener;
	OnItemLongClickListener mLongListener;
	int mCurrentState = STATE_NORMAL;
	boolean canClick = true;
	private boolean mLoading;
	private boolean mOverThreshold;
	private float mDownY;
	private final int mTouchSlop;
	private final Scroller mScroller;

	public AppendList(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.hj_ui_top_lottery, R.layout.hj_ui_bottom);
	}

	public AppendList(Context context, int topLayout, int bottomLayout) {
		this(context, null, topLayout, bottomLayout);
	}

	private AppendList(Context context, AttributeSet attrs, int topLayout, int bottomLayout) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mTopView = inflater.inflate(topLayout, this, false);
		mBottomView = inflater.inflate(bottomLayout, this, false);
		mListView = new ListView(context);
		mListView.setOnItemClickListener(new AppendListItemClickForwarder(this));
		mListView.setOnItemLongClickListener(new AppendListItemLongClickForwarder(this));
		addView(mTopView);
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mBottomView);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mScroller = new Scroller(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChild(mListView, widthMeasureSpec, heightMeasureSpec);
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int width = MeasureSpec.makeMeasureSpec(mListView.getMeasuredWidth(), MeasureSpec.EXACTLY);
		mTopView.measure(width, unspecified);
		mBottomView.measure(width, unspecified);
		setMeasuredDimension(resolveSize(mListView.getMeasuredWidth(), widthMeasureSpec),
				resolveSize(mListView.getMeasuredHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l, h = b - t;
		mTopView.layout(0, -mTopView.getMeasuredHeight(), w, 0);
		mListView.layout(0, 0, w, h);
		mBottomView.layout(0, h, w, h + mBottomView.getMeasuredHeight());
	}

	private boolean atTop() {
		if (mListView.getChildCount() == 0) return true;
		return mListView.getFirstVisiblePosition() == 0
				&& mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
	}

	private boolean atBottom() {
		int count = mListView.getChildCount();
		if (count == 0) return true;
		return mListView.getLastVisiblePosition() == mListView.getCount() - 1
				&& mListView.getChildAt(count - 1).getBottom() <= mListView.getHeight() - mListView.getPaddingBottom();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mLoading) return false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			canClick = true;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			if (mLoadingListener != null && Math.abs(dy) > mTouchSlop) {
				if (dy > 0 && atTop()) {
					startPull(TYPE_TOP, ev.getY());
					return true;
				} else if (dy < 0 && atBottom()) {
					startPull(TYPE_BOTTOM, ev.getY());
					return true;
				}
			}
			break;
		}
		return false;
	}

	private void startPull(int type, float y) {
		mCurrentState = type;
		canClick = false;
		mOverThreshold = false;
		mDownY = y;
		mScroller.forceFinished(true);
		mLoadingListener.prepareAnimation(mTopView, mBottomView);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mCurrentState == STATE_NORMAL || mLoading) return super.onTouchEvent(ev);
		boolean top = mCurrentState == TYPE_TOP;
		int height = top ? mTopView.getMeasuredHeight() : mBottomView.getMeasuredHeight();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Half the finger travel, so the end follows with some resistance.
			int pulled = (int) ((ev.getY() - mDownY) / 2);
			pulled = top ? Math.max(0, pulled) : Math.max(0, -pulled);
			scrollTo(0, top ? -pulled : pulled);
			boolean over = pulled >= height;
			if (over != mOverThreshold) {
				mOverThreshold = over;
				View anim = top ? mTopAnimView : mBottomAnimView;
				Animation a = over ? (top ? mTopRun : mBotRun) : (top ? mTopBack : mBotBack);
				if (anim != null && a != null) {
					a.setAnimationListener(new ArrowListener(anim, over ? ANIM_RELEASE : ANIM_PULL));
					anim.startAnimation(a);
				} else if (anim != null) {
					mLoadingListener.animationOver(anim, over ? ANIM_RELEASE : ANIM_PULL);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int type = mCurrentState;
			if (mOverThreshold) {
				mLoading = true;
				smoothScrollTo(top ? -height : height);
				mLoadingListener.prepareLoading(mTopView, mBottomView, type);
				mLoadingListener.loading(top ? mTopView : mBottomView, type);
			} else {
				smoothScrollTo(0);
				mCurrentState = STATE_NORMAL;
				mLoadingListener.cancelLoading(mTopView, mBottomView, type);
			}
			return true;
		}
		return true;
	}

	private void smoothScrollTo(int y) {
		mScroller.forceFinished(true);
		mScroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 250);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(0, mScroller.getCurrY());
			postInvalidate();
		}
	}

	/** Turns the arrow image over for good once its turn animation has run. */
	private class ArrowListener implements Animation.AnimationListener, Runnable {
		private final View view;
		private final int type;

		ArrowListener(View view, int type) {
			this.view = view;
			this.type = type;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			post(this);
		}

		public void run() {
			view.clearAnimation();
			if (mLoadingListener != null) mLoadingListener.animationOver(view, type);
		}
	}

	/**
	 * Ends the load of the given end (2100 or 2200). code is the caller's result code (3000, 3001)
	 * and is not used by the list. Safe from any thread: the work runs on the UI thread.
	 */
	public void completed(int type, int code, boolean success) {
		post(new AppendListCompletionTask(this, type, code, success));
	}

	void processCompleted(int type, int code, boolean success) {
		if (mCurrentState == STATE_NORMAL && !mLoading) return;
		mLoading = false;
		mOverThreshold = false;
		mCurrentState = STATE_NORMAL;
		canClick = true;
		smoothScrollTo(0);
		if (mLoadingListener != null) {
			mLoadingListener.overLoading(mTopView, mBottomView, type);
			if (!success) mLoadingListener.cancelLoading(mTopView, mBottomView, type);
		}
	}

	public void setOnLoadingListener(OnLoadingListener listener) {
		mLoadingListener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		mLongListener = listener;
	}

	/** run turns the arrow when the pull passes the header height, back turns it again. */
	public void setTopLoadingAnimation(Animation run, Animation back, int animViewId) {
		mTopRun = run;
		mTopBack = back;
		mTopAnimView = mTopView.findViewById(animViewId);
	}

	public void setBotLoadingAnimation(Animation run, Animation back, int animViewId) {
		mBotRun = run;
		mBotBack = back;
		mBottomAnimView = mBottomView.findViewById(animViewId);
	}

	public void setAdapter(ListAdapter adapter) {
		mListView.setAdapter(adapter);
	}

	public void addHeaderView(View view) {
		mListView.addHeaderView(view);
	}

	/** Adds a row above the data rows (e.g. the ads), before setAdapter. */
	public void addListHeaderView(View view) {
		mListView.addHeaderView(view);
	}

	public int getHeaderViewsCount() {
		return mListView.getHeaderViewsCount();
	}

	public void scrollPosition(int position) {
		mListView.setSelection(position);
	}

	public void setDivider(int resId) {
		mListView.setDivider(getResources().getDrawable(resId));
	}

	public void setDivider(Drawable divider) {
		mListView.setDivider(divider);
	}

	public void setDividerHeight(int height) {
		mListView.setDividerHeight(height);
	}

	public void setSelector(Drawable selector) {
		mListView.setSelector(selector);
	}

	public void setCacheColorHint(int color) {
		mListView.setCacheColorHint(color);
	}

	public void setScrollingCacheEnabled(boolean enabled) {
		mListView.setScrollingCacheEnabled(enabled);
	}

	/** Lets go of the owner: listeners and adapter are dropped when the screen is destroyed. */
	public void unbind() {
		mLoadingListener = null;
		mItemClickListener = null;
		mLongListener = null;
		mListView.setAdapter(null);
	}
}
