/*
 * Draws the data source's item texts in a vertical column with the current item on the centre
 * line, and turns touch input into a pixel offset from that item. Drags arrive through the
 * GestureDetector's onScroll, and flings through the Scroller, which computeScroll drains; both
 * feed doScroll, which moves currentItem by whole rows and keeps the remainder in scrollOffset.
 * When a drag ends without a fling, or a fling finishes, justify snaps to the nearest row and ends
 * the scroll notifications that startScrolling began.
 */
package com.pribevik.weirongzi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.pribevik.weirongzi.adapter.WheelDataSource;
import com.pribevik.weirongzi.listener.OnWheelChangedListener;
import com.pribevik.weirongzi.listener.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列数据源的各项文字，中间一行为当前项。拖动或快速滑动后停在最近的一项；
 * 当前项改变时通知 OnWheelChangedListener，滚动开始与结束时通知 OnWheelScrollListener。
 * 循环模式下首尾相接。
 */
public class WheelView extends View {

	private WheelDataSource adapter;
	private int currentItem;
	/**
	 * Sets the measured height in rows, and with it how many rows onDraw paints around the centre.
	 */
	private int visibleItems = 5;
	private boolean cyclic;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	/** 相对当前项的偏移像素，向上拖为正。 */
	private int scrollOffset;
	/**
	 * Scroller position already applied, so computeScroll passes on only the change since the last
	 * frame.
	 */
	private int lastScrollY;
	/**
	 * True from the first drag of a gesture until justify, so scroll listeners get one start and
	 * one end per gesture.
	 */
	private boolean scrolling;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.GRAY);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch stops a running fling where it is; the offset stays mid-row until the
				// finger lifts.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				startScrolling();
				// dy is the previous position minus the current one, so moving the finger up gives
				// a positive delta and the items move up.
				doScroll((int) dy);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// Each fling starts at zero, and negating vy makes an upward fling grow y with the
				// same sign as a drag. The int-extreme bounds leave only the velocity to limit the
				// fling.
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) -vy, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				postInvalidate();
				return true;
			}
		});
		gestureDetector.setIsLongpressEnabled(false);
	}

	public void setAdapter(WheelDataSource adapter) {
		this.adapter = adapter;
		scrollOffset = 0;
		// The offset is cleared so the new data rests exactly on a row.
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 越界的下标：循环模式下取模，否则忽略。 */
	public void setCurrentItem(int index) {
		int count = itemCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// With count 5, index -1 gives ((-1 % 5) + 5) % 5 = 4, and index 7 gives 2.
			index = ((index % count) + count) % count;
		}
		// Listeners hear only real changes, with the old and the new index.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int itemCount() {
		return adapter == null ? 0 : adapter.getItemCount();
	}

	private int itemHeight() {
		// The row pitch is 2.2 times the text size, which is 18sp as set in the constructor.
		return (int) (textPaint.getTextSize() * 2.2f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for visibleItems rows of height and eight text sizes of width, within the parent's
		// limits.
		int height = resolveSize(itemHeight() * visibleItems, heightMeasureSpec);
		int width = resolveSize((int) (textPaint.getTextSize() * 8), widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = itemCount();
		if (count == 0) {
			return;
		}
		int h = itemHeight();
		int centerY = getHeight() / 2;
		// One extra row on each side fills the edges while scrolled; with visibleItems 5, rows
		// from current-3 to current+3 are drawn.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItemText(index);
			if (text == null) {
				continue;
			}
			// A positive offset lifts every row by that many pixels.
			float y = centerY + i * h - scrollOffset;
			// Only the centre row at rest is drawn in black.
			textPaint.setColor(i == 0 && scrollOffset == 0 ? Color.BLACK : Color.GRAY);
			// Subtracting half of ascent plus descent centres the glyphs vertically on y.
			canvas.drawText(text, getWidth() / 2f, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
		}
		canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, linePaint);
		canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (itemCount() == 0) {
			// With no items, touches are consumed without any scrolling.
			return true;
		}
		// When the detector does not consume the up event, as when no fling starts, the wheel
		// snaps at once; a fling snaps later in computeScroll.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
			if (scroller.isFinished()) {
				// The fling has ended, so snap to a row and report the end of scrolling.
				justify();
			} else {
				postInvalidate();
			}
		}
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollStart(this);
			}
		}
	}

	/** 按像素滚动，跨过整行时改变当前项；非循环模式在两端止住。 */
	private void doScroll(int delta) {
		int h = itemHeight();
		int count = itemCount();
		scrollOffset += delta;
		// Division truncates toward zero, so only whole rows move the item. With h 50, current 2
		// and offset 30, a delta of 90 makes offset 120, steps 2, current 4 and offset 20.
		int steps = scrollOffset / h;
		int target = currentItem + steps;
		if (!cyclic) {
			// Example of the non-cyclic limit: with current 0, h 50, offset -10 and delta -100,
			// offset becomes -110 and steps -2. The target is below 0, so steps becomes 0 and the
			// offset is held at -25, half a row past the first item.
			if (target < 0) {
				steps = -currentItem;
				scrollOffset = Math.max(scrollOffset, steps * h - h / 2);
			} else if (target >= count) {
				steps = count - 1 - currentItem;
				scrollOffset = Math.min(scrollOffset, steps * h + h / 2);
			}
		}
		if (steps != 0) {
			// The whole rows become the new current item, and only the remainder stays in the
			// offset.
			scrollOffset -= steps * h;
			setCurrentItem(currentItem + steps);
		}
		invalidate();
	}

	/** 停到最近的一项，并报告滚动结束。 */
	private void justify() {
		scroller.forceFinished(true);
		int h = itemHeight();
		// Past half a row, scroll exactly to the next row edge so that doScroll steps once. With h
		// 50 and offset 30, this scrolls by 20, reaching 50, and moves one item forward.
		if (Math.abs(scrollOffset) > h / 2) {
			doScroll(scrollOffset > 0 ? h - scrollOffset : -h - scrollOffset);
		}
		// An offset of half a row or less springs back to the current item.
		scrollOffset = 0;
		invalidate();
		// Only a gesture that actually started scrolling reports an end.
		if (scrolling) {
			scrolling = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollEnd(this);
			}
		}
	}
}
