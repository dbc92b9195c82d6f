/*
 * Lets the user reorder rows of a ListView whose adapter also implements DragListAdapter.
 * onInterceptTouchEvent records the pressed row. If the press lands on a visible move handle, it
 * snapshots the row into a bitmap and shows it in a separate floating window via WindowManager.
 * While that image exists, onTouchEvent handles the rest of the gesture. Moves go to onDrag, which
 * moves the image, tracks the target row and scrolls near the edges. Up or cancel removes the
 * image and lets onDrop apply the move through the adapter.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obravan.dazhihui.R;

/**
 * 可拖动排序的列表 (my-stock editing). Pressing a row's move handle (R.id.move_item) lifts a picture
 * of the row that follows the finger; the list scrolls when it nears an edge, and on release the
 * row's item is moved to where it was dropped through the adapter's remove/insert.
 */
public class DragListView extends ListView {

	/** Adapter side of the move: items are [code, name] pairs. */
	public interface DragListAdapter {
		String[] getItem(int position);

		/**
		 * In onDrop, remove runs before insert, so the insert index is counted in the list without
		 * the moved item.
		 */
		void remove(String[] item);

		void insert(String[] item, int index);
	}

	private ImageView mDragImageView;
	private int mDragSrcPosition;
	private int mDragPosition;
	/**
	 * The distance from the row's top to the finger, so the picture keeps the same grab point
	 * under the finger.
	 */
	private int mDragPoint;
	/**
	 * Screen y minus list y at the press. Adding it turns list coordinates into the window
	 * coordinates the floating image is placed by.
	 */
	private int mDragOffset;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mWindowParams;
	private final int mScaledTouchSlop;
	/**
	 * Above mUpScrollBounce the list scrolls one way, and below mDownScrollBounce the other. Both
	 * bounds are set when a drag starts.
	 */
	private int mUpScrollBounce;
	private int mDownScrollBounce;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScaledTouchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && getAdapter() instanceof DragListAdapter) {
			int x = (int) ev.getX(), y = (int) ev.getY();
			mDragSrcPosition = mDragPosition = pointToPosition(x, y);
			// A press between or below all rows starts no drag and gets normal list handling.
			if (mDragPosition == AdapterView.INVALID_POSITION) return super.onInterceptTouchEvent(ev);
			ViewGroup itemView = (ViewGroup) getChildAt(mDragPosition - getFirstVisiblePosition());
			mDragPoint = y - itemView.getTop();
			mDragOffset = (int) (ev.getRawY() - y);
			View dragger = itemView.findViewById(R.id.move_item);
			// Any x right of a point 20px left of the handle's left edge counts as grabbing the
			// handle.
			if (dragger != null && dragger.getVisibility() == View.VISIBLE && x > dragger.getLeft() - 20) {
				// The zone bound is the nearer of the top third and a slop above the finger, so a
				// drag begun high up doesn't scroll at once. Height 900, y 200, slop 16 give
				// min(184, 300) = 184.
				mUpScrollBounce = Math.min(y - mScaledTouchSlop, getHeight() / 3);
				mDownScrollBounce = Math.max(y + mScaledTouchSlop, getHeight() * 2 / 3);
				itemView.setDrawingCacheEnabled(true);
				// The cache is copied before being disabled, because disabling the cache releases
				// it.
				Bitmap bm = Bitmap.createBitmap(itemView.getDrawingCache());
				itemView.setDrawingCacheEnabled(false);
				startDrag(bm, y);
				// The press is not intercepted. The drag state set here is what onTouchEvent
				// checks on later events.
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragImageView != null && mDragPosition != INVALID_POSITION) {
			int y = (int) ev.getY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				onDrag(y);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				stopDrag();
				onDrop(y);
				break;
			}
			// While dragging, every event is consumed so the list neither scrolls nor clicks rows
			// itself.
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void startDrag(Bitmap bm, int y) {
		// Removes any leftover floating image first, so at most one drag window is on screen.
		stopDrag();
		mWindowParams = new WindowManager.LayoutParams();
		mWindowParams.gravity = Gravity.TOP | Gravity.LEFT;
		mWindowParams.x = 0;
		mWindowParams.y = y - mDragPoint + mDragOffset;
		mWindowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		mWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// A not-touchable, not-focusable window never takes the finger's events away from the
		// list.
		mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		mWindowParams.format = PixelFormat.TRANSLUCENT;
		mWindowParams.windowAnimations = 0;
		mWindowParams.alpha = 0.8f;
		ImageView imageView = new ImageView(getContext());
		imageView.setImageBitmap(bm);
		mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		mWindowManager.addView(imageView, mWindowParams);
		mDragImageView = imageView;
	}

	private void stopDrag() {
		if (mDragImageView != null) {
			mWindowManager.removeView(mDragImageView);
			mDragImageView = null;
		}
	}

	private void onDrag(int y) {
		if (mDragImageView != null) {
			mWindowParams.y = y - mDragPoint + mDragOffset;
			mWindowManager.updateViewLayout(mDragImageView, mWindowParams);
		}
		// x 0 is used so only the vertical position picks the row.
		int tempPosition = pointToPosition(0, y);
		// Between rows the previous target is kept.
		if (tempPosition != INVALID_POSITION) mDragPosition = tempPosition;
		// Near the top or bottom third the list scrolls by a step toward that edge.
		int scrollHeight = 0;
		if (y < mUpScrollBounce) {
			scrollHeight = 8;
		} else if (y > mDownScrollBounce) {
			scrollHeight = -8;
		}
		if (scrollHeight != 0) {
			View child = getChildAt(mDragPosition - getFirstVisiblePosition());
			// Setting the target row's top 8px lower brings earlier rows into view, and -8 brings
			// later ones. This repeats on each move event while the finger stays in a zone.
			if (child != null) setSelectionFromTop(mDragPosition, child.getTop() + scrollHeight);
		}
	}

	private void onDrop(int y) {
		int tempPosition = pointToPosition(0, y);
		if (tempPosition != INVALID_POSITION) mDragPosition = tempPosition;
		// Dropped above or below all rows: first or last place.
		if (y < getChildAt(0).getTop()) {
			mDragPosition = 0;
		} else if (y > getChildAt(getChildCount() - 1).getBottom()) {
			// The last adapter index, so the item goes to the end.
			mDragPosition = getAdapter().getCount() - 1;
		}
		// Source 2 with target 5 on rows r0..r6 gives r0 r1 r3 r4 r5 r2 r6. The item lands after
		// the row it was dropped on.
		if (mDragPosition >= 0 && mDragPosition < getAdapter().getCount() && mDragPosition != mDragSrcPosition) {
			DragListAdapter adapter = (DragListAdapter) getAdapter();
			String[] item = adapter.getItem(mDragSrcPosition);
			adapter.remove(item);
			adapter.insert(item, mDragPosition);
		}
	}
}
