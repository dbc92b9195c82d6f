/*
 * Abstract base for custom-drawn Views. It keeps bounds copied from a Rectangle as public
 * x/y/width/height, an active flag switched by onActive/onLostActive, a tab index and a visible
 * flag. It also reads the default display's metrics at construction. The pointer and key hooks do
 * nothing, so subclasses override only the ones they need, and every subclass must supply cleanUp.
 * Both constructors cast the context to WindowsManager.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;

public abstract class Control extends View {

	/**
	 * Filled in by setRect or the Rectangle constructor; beginY changes only through setBeginY.
	 */
	public int x, y, width, height, beginY;

	protected int tabIndex = 0;

	protected boolean isActive = false;
	
	public boolean isFocus; 

	protected WindowsManager application;

	public Rectangle rect = null;
	
	/**
	 * A plain field, separate from View visibility, and false by default; AlertTextCtrl draws
	 * nothing while it is false.
	 */
	public boolean visible;
	
	protected Display mDisplay;
	protected DisplayMetrics mDisplayMetrics;
	
	public abstract void cleanUp();

	public int getTabIndex() {
		return tabIndex;
	}

	public boolean isActive() {
		return isActive;
	}

	public void onActive() {
		isActive = true;
	}

	public void onLongPress(int x, int y) {

	}

	public void onLostActive() {
		isActive = false;
	}

	public void onPointerDragged(int x, int y) {

	}

	public void onPointerPressed(int x, int y) {

	}

	public void onPointerReleased(int x, int y) {

	}

	public void onPressed(int keyCode) {

	}

	public void onReleased(int keyCode) {

	}

	public void setBeginY(int beginY) {
		this.beginY = beginY;
	}

	/**
	 * Subclasses call this first and then rebuild their own layout from the new fields, as
	 * AlertTextCtrl and FundLineCtrl do.
	 */
	public void setRect(Rectangle rec) {
		width = rec.getWidth();
		height = rec.getHeight();
		x = rec.getX();
		y = rec.getY();
		this.rect = rec;
	}

	public void setTabIndex(int index) {
		tabIndex = index;
	}

	public Control(Context context) {
		super(context);
		application = (WindowsManager) context;

		// Metrics of the default display, kept for subclasses to size themselves against.
		WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mDisplay = m.getDefaultDisplay();
		mDisplayMetrics = new DisplayMetrics();
		mDisplay.getMetrics(mDisplayMetrics);
	}

	public Control(Context context, Rectangle rec) {
		super(context);
		application = (WindowsManager) context;
		width = rec.getWidth();
		height = rec.getHeight();
		x = rec.getX();
		y = rec.getY();
		this.rect = rec;

		WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mDisplay = m.getDefaultDisplay();
		mDisplayMetrics = new DisplayMetrics();
		mDisplay.getMetrics(mDisplayMetrics);

	}

}
