/*
 * Draws the main-menu tab strip: a background bitmap, one bold centred label per MainMenuType
 * entry taken from Globe.SubMenuName2, a pressed bitmap behind the selected tab when focused, and
 * gray dividers for two or three tabs. Tab width and text offset come from setPosition, and the
 * bitmaps come from Globe, so both must be prepared before drawing. Nothing is drawn while
 * isVisible is false.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.util.BaseFuction;

public class SubMenuHeadCtrl extends Control {

	private int[] MainMenuType;
	private boolean isVisible;
	private Paint paint;

	private int offy;
	private int menu_Width;
	private int mainMenuIndex;

	public SubMenuHeadCtrl(Context context) {
		super(context);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(Globe.stockPondFontSmall);
	}

	@Override
	public void cleanUp() {
		
	}
	
	public void drawMainMenu(Canvas canvas) {
		// 默认背景：
		BaseFuction.drawBitmap(Globe.img_menuBg, x, y, canvas);
		// Stops after the background when there is no type array or the index is out of range, so
		// a bad index draws no labels instead of throwing.
		if (!(MainMenuType != null && mainMenuIndex >= 0 && mainMenuIndex < MainMenuType.length)) {
			return;
		}
		int length = MainMenuType.length;
		for (int i = 0; i < length; i++) {

			if (isFocus && i == mainMenuIndex) {
				// Index 1 with tab width 60 puts the pressed bitmap at x+60.
				int menu_x = x + mainMenuIndex * menu_Width;

				BaseFuction
						.drawBitmap(Globe.img_menuBg_down, menu_x, y, canvas);
			}
			paint.setColor(0xffffffff);

			// Label i is centred at x + menu_Width/2 + menu_Width*i; for example, i=1 with width
			// 60 gives x+90.
			BaseFuction.drawStringWithP(Globe.SubMenuName2
					.elementAt(MainMenuType[i]), x + menu_Width / 2 + menu_Width
					* i, y + offy, Paint.Align.CENTER, canvas, paint);
		}
		
		// Sets the shared static paint to gray before the separators. Two or three tabs get an
		// inner divider at 1/2 or at 1/3 and 2/3 of width, plus a right edge line.
		BaseFuction.mPaint4.setColor(Color.GRAY);
		if (MainMenuType.length == 2) {
			BaseFuction.drawLine(x + (width >> 1), y + 2, x
					+ (width >> 1), y
					+ Globe.img_menuBg.getHeight() - 2, canvas);
			BaseFuction.drawLine(x + width, y + 2, x + width, y
					+ Globe.img_menuBg.getHeight() - 2, canvas);
		}
		if (MainMenuType.length == 3) {
			BaseFuction.drawLine(x + (width / 3), y + 2, x
					+ (width / 3), y
							+ Globe.img_menuBg.getHeight() - 2, canvas);
			BaseFuction.drawLine(x + (width * 2 / 3), y + 2, x
					+ (width * 2 / 3), y
							+ Globe.img_menuBg.getHeight() - 2, canvas);
			BaseFuction.drawLine(x + width, y + 2, x + width, y
					+ Globe.img_menuBg.getHeight() - 2, canvas);

		}
	}

	public int getMainIndex() {
		return mainMenuIndex;
	}

	public int[] getMainMenuType() {
		return MainMenuType;
	}

	public boolean isVisible() {
		return isVisible;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (isVisible) {
			
			// Bold is set on each draw, just before the labels are painted.
			paint.setFakeBoldText(true);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			drawMainMenu(canvas);
		}
	}
	

	public void setMainFocus(boolean isFocus) {
		this.isFocus = isFocus;
	}

	public void setMainIndex(int menuIndex) {
		this.mainMenuIndex = menuIndex;
	}

	public void setMainMenuType(int[] menudata) {
		MainMenuType = menudata;
	}

	/**
	 * Both values are supplied by the caller; tab width 0 stacks every label at x.
	 */
	public void setPosition(int offy, int menu_Width) {
		this.offy = offy;
		this.menu_Width = menu_Width;
	}

	
	@Override
	public void setRect(Rectangle rect) {
		super.setRect(rect);
	}

	public void setVisible(boolean b) {
		this.isVisible = b;
	}
}
