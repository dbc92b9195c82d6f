/*
 * Draws a horizontal row of sub-menu labels for one menu type, taken from Globe.SubMenuName, over
 * a shape background and a centred bitmap, and tracks the selected index. setRect must run before
 * drawing or hit-testing: it sets each slot's width to the control width divided by the label
 * count and creates the background drawable. A press inside rect selects the slot under x and
 * tells doSelect whether the index changed.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.util.BaseFuction;
import com.obravan.dazhihui.R;

public class SubMenuCtrl_ extends Control {
	int type;
	int index;

	String[] name;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);;
	private int menuWidth;
	private Drawable bg;

	public SubMenuCtrl_(Context context, int type) {
		super(context);
		this.type = type;
		name = Globe.SubMenuName.elementAt(type);
		paint.setTextSize(Globe.stockPondFontSmall);
		paint.setColor(Color.WHITE);
	}

	@Override
	public void cleanUp() {

	}

	public void doSelect(boolean isChaned) {
		switch (type) {
		case 0:
			if (index == 0) {

			} else if (index == 1) {
				if (!isChaned) {

				}
			}
			break;
		case 1:
			if (index == 0) {

			} else if (index == 2) {

			} else if (index == 1) {

			}
			break;

		default:
			break;
		}
	}

	/**
	 * Slot under x relative to the left edge, not clamped to the label count. For example, an
	 * offset of 130 with menuWidth 60 gives 2. menuWidth 0, the value before setRect, throws
	 * ArithmeticException.
	 */
	public int getIndex(int x, int y) {
		return (x - this.x) / menuWidth;
	}

	public int getType() {
		return type;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (visible) {

			canvas.save();
			BaseFuction.setClip(x, y, width, height, canvas);
			bg.draw(canvas);
			
			// Centres Globe.zjlx_Bg. Minus binds tighter than the shift, so this is (width -
			// bitmapWidth)>>1; width 300 and bitmap 240 give x+30.
			int left = x + (width - Globe.zjlx_Bg.getWidth() >> 1);
			int top = y + (height - Globe.zjlx_Bg.getHeight() >> 1);

			BaseFuction.drawBitmap(Globe.zjlx_Bg, left, top, canvas);

			int offy = y + ((height - Globe.stockPondFontSmall) >> 1);
			// Labels are stepped by gap, not menuWidth. menuWidth 100 with left 30 gives 100 - 20
			// = 80.
			int gap = menuWidth - left * 2 / 3;
			
			for (int i = 0; i < name.length; i++) {
				int itemLeft = left + gap * i;
				// Highlights the selected slot by clipping to its gap-wide strip and drawing the
				// whole pressed bitmap at the same origin, so only that strip shows.
				if (i == index) {

					canvas.save();
					BaseFuction.setClip(itemLeft, y, gap, height, canvas);
					BaseFuction.drawBitmap(Globe.zjlxBg_Down, left, top, canvas);
					canvas.restore();
				}
				BaseFuction.drawStringWithP(name[i], itemLeft + (gap / 2), offy,
						Paint.Align.CENTER, canvas, paint);
			}
		canvas.restore();
		}
	}

	@Override
	public void onLongPress(int x, int y) {
		onPointerPressed(x, y);
	}

	@Override
	public void onPointerPressed(int x, int y) {
		if(this.rect.contains(x, y)){
			int newIndex = getIndex(x, y);
			// Computed before index is overwritten, so doSelect learns whether the press changed
			// the selection.
			boolean isAction = newIndex != index;
			index = newIndex;
			
			doSelect(isAction);

		}
	}

	@Override
	public void onPointerReleased(int x, int y) {

	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public void setRect(Rectangle rect) {
		super.setRect(rect);
		menuWidth = this.width / name.length;
		
		bg = BaseFuction.createDrawable(application.getResources(), R.drawable.shape07);
		bg.setBounds(x, y, x+ width, y+height);
	}

	public void setType(int type) {
		this.type = type;
		// Refreshes the labels and slot width for the new type; bg keeps its old bounds.
		name = Globe.SubMenuName.elementAt(type);
		menuWidth = this.width / name.length;
	}
}
