/*
 * Pull-to-refresh container that builds its own header and footer rows in onFinishInflate and
 * places them around the content. onInterceptTouchEvent takes a drag past the touch slop only when
 * the content is already at the matching edge. onTouchEvent then moves all three children together
 * and, on release, either starts loading or posts a reset. mOffset is the shared shift: moveBy
 * keeps it in step with the views' positions, and onLayout reapplies it, so a relayout during a
 * pull keeps the same picture.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obravan.dazhihui.R;

/**
 * 上下拉刷新容器. Wraps one content child (child 1) between a header (child 0, above it) and a
 * footer (child 2, below it), both hidden. Pulling the content down at its top shows the header,
 * pulling it up at its end shows the footer; released past the header height it loads (the
 * listener's onRefresh or onLoadMore, spinner shown), otherwise it springs back. complete() puts
 * everything back (PullDownResetRunnable). mMode: 0 idle, 1 pulling down, 2 pulling up, 3 loading.
 */
public class PullDownView extends ViewGroup {

	public interface OnPullListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int MODE_IDLE = 0;
	private static final int MODE_DOWN = 1;
	private static final int MODE_UP = 2;
	private static final int MODE_LOADING = 3;

	/**
	 * Taller of the header and footer heights; it is both the pull distance that arms loading and
	 * the distance a loading pull rests at.
	 */
	int mHeadHeight;
	int mHeight;
	int mMode = MODE_IDLE;
	/**
	 * Signed shift of all children in px: positive while the header shows, negative while the
	 * footer shows, zero at rest.
	 */
	int mOffset;
	TextView tvHNotice;
	TextView tvFNotice;
	private View mHeader;
	private View mFooter;
	private float mLastY;
	private float mDownY;
	private final int mTouchSlop;
	private OnPullListener mListener;

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnPullListener(OnPullListener listener) {
		mListener = listener;
	}

	private View makeEnd(boolean top) {
		Context context = getContext();
		LinearLayout end = new LinearLayout(context);
		end.setGravity(Gravity.CENTER);
		// 12dp of vertical padding in px, e.g. 24 at density 2; the notice text reuses it as its
		// gap from the arrow.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		end.setPadding(0, padding, 0, padding);
		ImageView arrow = new ImageView(context);
		arrow.setId(R.id.iv_arrow);
		arrow.setImageResource(top ? R.drawable.arrow : R.drawable.arrow1);
		end.addView(arrow);
		ProgressBar pb = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		pb.setId(R.id.pb);
		pb.setVisibility(GONE);
		end.addView(pb);
		TextView notice = new TextView(context);
		notice.setPadding(padding, 0, 0, 0);
		notice.setText(top ? R.string.top_slide_notice : R.string.bottom_slide_notice);
		end.addView(notice);
		if (top) tvHNotice = notice; else tvFNotice = notice;
		end.setVisibility(GONE);
		return end;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHeader = makeEnd(true);
		mFooter = makeEnd(false);
		// The header goes in at index 0 and the footer at the end, so an inflated content view
		// sits at index 1 and getChildCount() > 2 means there is content.
		addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
		// UNSPECIFIED height lets the header and footer take their natural height.
		int endSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		mHeader.measure(widthSpec, endSpec);
		mFooter.measure(widthSpec, endSpec);
		// The content is exactly as tall as this view, so at mOffset 0 it fills it and the header
		// and footer lie just outside.
		if (getChildCount() > 2) getChildAt(1).measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		mHeadHeight = Math.max(mHeader.getMeasuredHeight(), mFooter.getMeasuredHeight());
		mHeight = height;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l;
		// E.g. mHeadHeight 120 and mOffset 0 put the header at -120..0, off screen; the footer
		// sits at mHeight..mHeight+120.
		mHeader.layout(0, mOffset - mHeadHeight, w, mOffset);
		if (getChildCount() > 2) getChildAt(1).layout(0, mOffset, w, mOffset + mHeight);
		mFooter.layout(0, mOffset + mHeight, w, mOffset + mHeight + mHeadHeight);
	}

	private View body() {
		return getChildCount() > 2 ? getChildAt(1) : null;
	}

	private boolean bodyAtTop() {
		View body = body();
		if (body instanceof AbsListView) {
			AbsListView list = (AbsListView) body;
			// At the top means no rows, or first item shown with its top not above the top
			// padding.
			return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		return body == null || body.getScrollY() == 0;
	}

	private boolean bodyAtBottom() {
		View body = body();
		if (body instanceof AbsListView) {
			AbsListView list = (AbsListView) body;
			int count = list.getChildCount();
			return count == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
					&& list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
		}
		return body == null || !body.canScrollVertically(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While loading, no new pull starts and touches pass to the content.
		if (mMode == MODE_LOADING) return false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			// E.g. slop 16 and a finger 20px below its down point, with the content at its top,
			// start a downward pull.
			if (dy > mTouchSlop && bodyAtTop()) {
				startPull(MODE_DOWN, ev.getY());
				return true;
			} else if (dy < -mTouchSlop && bodyAtBottom()) {
				startPull(MODE_UP, ev.getY());
				return true;
			}
			break;
		}
		return false;
	}

	private void startPull(int mode, float y) {
		mMode = mode;
		// The first drag step is measured from here, not from the down point, so the slop distance
		// does not make the header jump.
		mLastY = y;
		(mode == MODE_DOWN ? mHeader : mFooter).setVisibility(VISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Outside a pull, events are consumed only while loading.
		if (mMode != MODE_DOWN && mMode != MODE_UP) return mMode == MODE_LOADING;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Half the finger travel, kept on the side being pulled.
			int step = (int) ((ev.getY() - mLastY) / 2);
			mLastY = ev.getY();
			// Clamping keeps a downward pull from going above rest and an upward pull from going
			// below it.
			int offset = mMode == MODE_DOWN ? Math.max(0, mOffset + step) : Math.min(0, mOffset + step);
			moveBy(offset - mOffset);
			// E.g. with mHeadHeight 120, a finger travel of 240px gives offset 120 and the
			// "release" text.
			boolean ready = Math.abs(mOffset) >= mHeadHeight;
			TextView notice = mMode == MODE_DOWN ? tvHNotice : tvFNotice;
			notice.setText(ready ? R.string.release_loaddata
					: mMode == MODE_DOWN ? R.string.top_slide_notice : R.string.bottom_slide_notice);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (Math.abs(mOffset) >= mHeadHeight) {
				boolean down = mMode == MODE_DOWN;
				View end = down ? mHeader : mFooter;
				// Snaps the pull to rest at exactly one header height, so the spinner row stays
				// fully visible while loading.
				moveBy((down ? mHeadHeight : -mHeadHeight) - mOffset);
				end.findViewById(R.id.iv_arrow).setVisibility(GONE);
				end.findViewById(R.id.pb).setVisibility(VISIBLE);
				(down ? tvHNotice : tvFNotice).setText(R.string.data_isLoading);
				mMode = MODE_LOADING;
				if (mListener != null) {
					if (down) mListener.onRefresh(); else mListener.onLoadMore();
				}
			} else {
				// A short pull springs back through the same reset that complete() uses.
				post(new PullDownResetRunnable(this));
			}
			return true;
		}
		return true;
	}

	private void moveBy(int dy) {
		// Skips a zero move to avoid a needless invalidate.
		if (dy == 0) return;
		mOffset += dy;
		// offsetTopAndBottom moves views without a layout pass; mOffset records the shift for
		// onLayout.
		mHeader.offsetTopAndBottom(dy);
		if (body() != null) body().offsetTopAndBottom(dy);
		mFooter.offsetTopAndBottom(dy);
		invalidate();
	}

	/** Loading has ended (what: the caller's result code): back to the idle look. */
	public void complete(int what) {
		// The reset runs later from the view's message queue.
		post(new PullDownResetRunnable(this));
	}
}
