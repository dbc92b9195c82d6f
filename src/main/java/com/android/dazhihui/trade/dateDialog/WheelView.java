/*
 * A wheel view that keeps a current item index and a pixel offset, scrollingOffset, for the part
 * of a move not yet turned into whole items. doScroll adds movement to the offset and shifts
 * currentItem once per full item height. justify hands the remainder, or the distance to the
 * neighbouring item, to the scroller. finishScrolling zeroes the offset. onDraw paints seven rows
 * around the centre, shifted by the offset, so the view redraws smoothly while the index changes
 * in steps. Gesture and handler classes share these package-private fields directly.
 */
package com.android.dazhihui.trade.dateDialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A vertical wheel of text items (the android-wheel pattern): dragging moves it directly
 * (WheelGestureListener), a fling or release animates it through the scroller, driven by
 * WheelScrollHandler (message 0 scrolls then justifies, 1 justifies then finishes), and it always
 * settles with an item in the centre.
 */
public class WheelView extends View {

    /** Items of a wheel. */
    public interface Adapter {
        int getItemsCount();

        String getItem(int index);
    }

    private static final int MESSAGE_SCROLL = 0;
    private static final int MESSAGE_JUSTIFY = 1;
    private static final int SCROLLING_DURATION = 400;
    private static final int MIN_DELTA_FOR_SCROLLING = 1;

    Adapter adapter;
    /**
     * Index into the adapter; it starts at 0 and setCurrentItem keeps it inside 0..count-1.
     */
    int currentItem;
    boolean isCyclic;
    boolean isScrollingPerformed;
    /**
     * Pixels the items are drawn away from their rest position; 0 means an item sits exactly in
     * the centre band.
     */
    int scrollingOffset;
    int lastScrollY;
    Scroller scroller;
    Handler animationHandler = new WheelScrollHandler(this);

    /**
     * Five rows set the measured height; onDraw paints one more row on each side so partly
     * scrolled rows fill the edges.
     */
    private final int visibleItems = 5;
    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
    private final Paint linePaint = new Paint();
    private GestureDetector gestureDetector;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        itemPaint.setTextSize(18 * density);
        itemPaint.setColor(0xFF888888);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(20 * density);
        currentPaint.setColor(0xFF000000);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(density);
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        // Cubic ease-out, (t-1)^3 + 1: it maps 0 to 0 and 1 to 1, and 0.5 already to 0.875, so a
        // snap starts fast and slows down.
        scroller = new Scroller(context, new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                t -= 1.0f;
                return t * t * t + 1.0f;
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indices are ignored on a plain wheel and wrapped on a cyclic one. With 12
     * items, -1 becomes 11 and 13 becomes 1. An unchanged index skips the redraw.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            currentItem = index;
            invalidate();
        }
    }

    int getItemHeight() {
        Paint.FontMetrics fm = currentPaint.getFontMetrics();
        // The row height is 1.8 times the bold 20 dp text height, so unselected 18 dp text also
        // fits.
        return (int) Math.ceil((fm.descent - fm.ascent) * 1.8f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact width, the widest item plus padding and 40 px is used, capped by the
        // available size under AT_MOST.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            float max = 0;
            for (int i = 0; adapter != null && i < adapter.getItemsCount(); i++) {
                max = Math.max(max, currentPaint.measureText(adapter.getItem(i)));
            }
            int desired = (int) max + getPaddingLeft() + getPaddingRight() + 40;
            width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(desired, width) : desired;
        }
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        int center = getHeight() / 2;
        float x = getWidth() / 2f;
        int count = adapter.getItemsCount();
        // visibleItems / 2 + 1 is 3, so rows -3..3 are drawn.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Bold only for the centre item at rest; while the offset is non-zero every row uses
            // the grey paint.
            Paint paint = i == 0 && scrollingOffset == 0 ? currentPaint : itemPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the mean of ascent and descent moves the baseline so the glyphs are
            // centred on the row's middle.
            float y = center + i * itemHeight + scrollingOffset - (fm.ascent + fm.descent) / 2;
            canvas.drawText(adapter.getItem(index), x, y, paint);
        }
        // The two lines frame the centre row, one item height apart.
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, linePaint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            // Returns true even without an adapter, so the touch is consumed and not passed to the
            // parent.
            return true;
        }
        // An ACTION_UP the detector did not consume, such as the end of a slow drag, triggers a
        // snap to the nearest item.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /** Moves the wheel by delta pixels, changing the current item each whole item height. */
    void doScroll(int delta) {
        scrollingOffset += delta;
        // Integer division gives whole items moved. With item height 60, an offset of 130 moves
        // two items and leaves 10 px.
        int count = scrollingOffset / getItemHeight();
        int pos = currentItem - count;
        int items = adapter.getItemsCount();
        if (isCyclic && items > 0) {
            while (pos < 0) {
                pos += items;
            }
            pos %= items;
        } else if (isScrollingPerformed) {
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= items) {
                count = currentItem - items + 1;
                pos = items - 1;
            }
        } else {
            // Outside an active scroll the index is just clamped; count is not adjusted.
            pos = Math.min(Math.max(pos, 0), items - 1);
        }
        // The offset is kept before setCurrentItem, and the remainder is computed from it after
        // the index has changed.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * getItemHeight();
        // Keeps a large positive offset between one and two view heights: with height 300, 650
        // becomes 350.
        if (scrollingOffset > getHeight()) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }

    /**
     * Clearing first means at most one animation step is queued at a time.
     */
    void setNextMessage(int message) {
        clearMessages();
        animationHandler.sendEmptyMessage(message);
    }

    void clearMessages() {
        animationHandler.removeMessages(MESSAGE_SCROLL);
        animationHandler.removeMessages(MESSAGE_JUSTIFY);
    }

    /** Scrolls the rest of the way so an item sits in the centre. */
    void justify() {
        if (adapter == null) {
            return;
        }
        lastScrollY = 0;
        int offset = scrollingOffset;
        int itemHeight = getItemHeight();
        // needToIncrease asks whether there is an item in the offset's direction. If there is, or
        // the wheel is cyclic, and the offset exceeds half an item, the target becomes the
        // neighbouring item. With item height 60, an offset of 40 becomes -21, while 20 stays 20.
        boolean needToIncrease = offset > 0 ? currentItem < adapter.getItemsCount() : currentItem > 0;
        if ((isCyclic || needToIncrease) && Math.abs((float) offset) > (float) itemHeight / 2) {
            if (offset < 0) {
                offset += itemHeight + MIN_DELTA_FOR_SCROLLING;
            } else {
                offset -= itemHeight + MIN_DELTA_FOR_SCROLLING;
            }
        }
        // A remainder of 1 px or less ends at once, without animation.
        if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
            scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
            setNextMessage(MESSAGE_JUSTIFY);
        } else {
            finishScrolling();
        }
    }

    /**
     * While set, doScroll stops a non-cyclic wheel at its ends instead of clamping the index
     * alone.
     */
    void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
        }
    }

    void finishScrolling() {
        isScrollingPerformed = false;
        // Resetting the offset puts the current item exactly in the centre and back in bold.
        scrollingOffset = 0;
        invalidate();
    }
}
