/*
 * Draws a three-slot tab strip over a background bitmap centred in the view, with the selected
 * slot highlighted. onLayout sets rect, tabWidth and bg, so it has to run before dispatchDraw or
 * getIndex. A touch-down turns the x position into a slot through getIndex, stores it in index,
 * calls doSelect and invalidates, so dispatchDraw repaints the highlight on the new slot. setIndex
 * changes the selection without requesting a redraw.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.BaseFuction;
import com.obravan.dazhihui.R;

public class Tab extends ViewGroup {
	private Context mContext;

	private WindowsManager application;

	/**
	 * Labels are drawn in array order, one per slot, so itemNum must not exceed this array's
	 * length.
	 */
	private String[] name = { "功能设置", "账户管理", "使用帮助" };

	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Drawable bg;

	private Rectangle rect;
	private int index;
	private int tabWidth;
	private int itemNum;

	public Tab(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The cast requires the inflating context to be a WindowsManager; any other context throws
		// ClassCastException here.
		application = (WindowsManager) mContext;
		itemNum = 3;

		textPaint.setTextSize(Globe.titleFontWidth);
		textPaint.setColor(Color.WHITE);
	}

	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		bg.draw(canvas);

		// Subtraction binds tighter than >>, so this is (rect.width - bitmapWidth) / 2, which
		// centres the bitmap; a width of 480 and a bitmap of 300 give 90.
		int sx = rect.width - Globe.zjlx_Bg2.getWidth() >> 1;
		int sy = rect.height - Globe.zjlx_Bg2.getHeight() >> 1;

		BaseFuction.drawBitmap(Globe.zjlx_Bg2, sx, sy, canvas);

		// Centres the text band vertically: a height of 60 and a font size of 20 give rect.y + 20.
		int textY = rect.y + (rect.height - Globe.titleFontWidth >> 1);
		for (int i = 0; i < itemNum; ++i) {
			int x = sx + tabWidth * i;

			// The pressed bitmap is drawn at the same origin but clipped to this slot's column, so
			// only the selected slot looks pressed; save and restore keep that clip off the labels
			// and the later slots.
			if (i == index) {
				canvas.save();
				BaseFuction.setClip(x, 0, tabWidth, rect.height, canvas);
				BaseFuction.drawBitmap(Globe.zjlxBg2_Down, sx, sy, canvas);
				canvas.restore();
			}

			// Each label is centred on its slot's midpoint, x + tabWidth / 2.
			BaseFuction.drawStringWithP(name[i], x + tabWidth / 2, textY,
					Paint.Align.CENTER, canvas, textPaint);
		}
	}

	public void doSelect() {
		switch (index) {
		case 0:

			break;

		case 1:

			break;

		case 2:
			break;
		}
	}

	public int getIndex(int x, int y) {
		// Integer division maps x, taken from the bitmap's left edge as dispatchDraw places it, to a
		// slot. With tabWidth 100 and the bitmap at 90, x 389 gives 2. Any x past the last slot is
		// clamped to itemNum - 1. tabWidth is 0 until layout.
		int _index = (x - (rect.width - Globe.zjlx_Bg2.getWidth() >> 1)) / tabWidth;
		if (_index >= itemNum)
			_index = itemNum - 1;
		return _index;
	}

	protected void onLayout(boolean isChanged, int l, int t, int r, int b) {
		rect = new Rectangle(l, t, r - l, b - t);
		// The slots divide the centred background bitmap. Remainder pixels are dropped, for
		// example 301 / 3 gives 100.
		tabWidth = Globe.zjlx_Bg2.getWidth() / itemNum;

		// The drawable is created again on every layout pass, and its bounds follow the new right
		// and bottom edges.
		bg = BaseFuction.createDrawable(mContext.getResources(),
				R.drawable.shape07);
		bg.setBounds(0, 0, r, b);
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Coordinates are truncated to int; getIndex uses only x.
			index = getIndex((int) x, (int) y);
			doSelect();
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:

			break;
		case MotionEvent.ACTION_UP:

			break;
		}
		// Returning true for every action keeps this view receiving the rest of the gesture.
		return true;
	}

	public void setIndex(int i) {
		// No invalidate here, so the new selection appears on the next draw.
		index = i;
	}
}
