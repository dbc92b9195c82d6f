/*
 * Shows a block of text wrapped by BaseFuction.splitString to the screen width minus 10. Each line
 * is drawn one Globe.gameFontHeight below the last, starting from a 5-pixel inset. Each
 * constructor wraps the text first, then sizes its rect from the line count, optionally scaled by
 * hh. Its layout params are set 5 pixels taller than that rect.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.util.BaseFuction;

import java.util.ArrayList;

/**
 * 多行文本显示控件
 * 
 */
public class TextCtrl extends Control {

	private ArrayList<String> arrayText = new ArrayList<String>();
	private int offy1 = 0;

	public TextCtrl(Context context, String text, int offy) {

		super(context);
		setText(text);
		// setText must run first because the height comes from the line count: 3 lines at font
		// height 20 give 60, and the layout height becomes 65.
		setRect(new Rectangle(0, 0, Globe.fullScreenWidth, arrayText.size()
				* Globe.gameFontHeight));
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.height = height + 5;
		lp.width = width;
		this.setLayoutParams(lp);
		this.offy1 = offy;
	}

	public TextCtrl(Context context, String text, int offy, float hh) {

		super(context);
		setText(text);
		// hh scales the height: 3 lines, font 20 and hh 1.5 give 90.
		setRect(new Rectangle(0, 0, Globe.fullScreenWidth,
				(int) (arrayText.size() * Globe.gameFontHeight * hh)));
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.height = height + 5;
		lp.width = width;
		this.setLayoutParams(lp);
		this.offy1 = offy;
	}

	@Override
	public void cleanUp() {

	}

	
	/**
	 * Returns 0 for every point.
	 */
	public int getSelectId(int x, int y) {
		return 0;
	}

	@Override
	public void onDraw(Canvas canvas) {

		// The paint is shared, so its text size is set again on every draw.
		BaseFuction.mPaint.setTextSize(Globe.gameFontHeight);

		for (int i = 0; i < arrayText.size(); i++) {
			BaseFuction.drawString(arrayText.get(i), x + 5, y + 5 + Globe.gameFontHeight * i,
					-1, Paint.Align.LEFT, canvas);
		}

	}

	@Override
	public void onLongPress(int x, int y) {

	}
	

	@Override
	public void onPointerPressed(int x, int y) {

	}

	@Override
	public void onPointerReleased(int x, int y) {

	}
	
	@Override
	public void onPressed(int id) {

	}

	@Override
	public void onReleased(int id) {

	}

	public void setText(String strTs) {

		// Clears the old list, then replaces it with the list splitString returns.
		arrayText.clear();
		arrayText = BaseFuction.splitString(strTs, Globe.fullScreenWidth - 10,
				Globe.fullScreenWidth - 10);
	}

}
