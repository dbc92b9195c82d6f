package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A two-position slide button of the header. mBound is the whole button and mActiveBound the
 * highlighted half; a tap on the other half slides the highlight there on a worker thread
 * (ScrollButtonSlideTask to the right, ScrollButtonSlideRunnable to the left) and reports the new
 * position, 0 for left and 1 for right, to the listener through mHandler.
 */
public class ScrollButton extends View {

    public interface OnButtonSwitched {
        void onSwitch(int index);
    }

    final RectF mBound = new RectF();
    final RectF mActiveBound = new RectF();
    final Handler mHandler = new ScrollButtonHandler(this);
    volatile boolean isSliding;
    private int mIndex;
    private OnButtonSwitched mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScrollButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonSwitchListener(OnButtonSwitched listener) {
        mListener = listener;
    }

    /** Reports the selected position to the listener. */
    void notifyChange(int index) {
        if (mListener != null) {
            mListener.onSwitch(index);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBound.set(0, 0, w, h);
        float left = mIndex == 0 ? 0 : w / 2.0f;
        mActiveBound.set(left, 0, left + w / 2.0f, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !isSliding) {
            int index = event.getX() < mBound.centerX() ? 0 : 1;
            if (index != mIndex) {
                mIndex = index;
                isSliding = true;
                new Thread(index == 1 ? new ScrollButtonSlideTask(this) : new ScrollButtonSlideRunnable(this)).start();
                // Messages 1 and 2 report positions 0 and 1.
                mHandler.sendEmptyMessage(index + 1);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = mBound.height() / 2;
        mPaint.setColor(0xFF1F2A3A);
        canvas.drawRoundRect(mBound, radius, radius, mPaint);
        mPaint.setColor(0xFF3B7DD8);
        canvas.drawRoundRect(mActiveBound, radius, radius, mPaint);
    }
}
