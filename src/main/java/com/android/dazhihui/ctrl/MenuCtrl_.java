/*
 * Draws a row of icon menu entries on a background bitmap and turns a tap into navigation between
 * stock screens. The entries of each menu type come from Globe.MainMenuIndex, whose values index
 * both the Globe.Menu_Up icons and, offset by 11, the name string array. A press inside the menu
 * records the column under the finger. A release over the same column makes it the current index
 * and runs doSelect(), which switches on that index and MenuType to open a minute, warning or
 * search screen or to step back. While focused, the current entry is drawn over a highlighted
 * background.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.AddWarningScreen;
import com.android.dazhihui.view.KlineScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.SearchStockScreen;
import com.obravan.dazhihui.R;

/**
 * 菜单控件
 * 
 */
public class MenuCtrl_ extends Control {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// 沪深300指数
	private String HS300 = "SH000300";

	private String[] name;
	private Rectangle MainMenu_Rect;
	int y1;
	// 各个菜单的宽度
	int menu_Width;
	// 菜单的高度
	int menu_Height;

	public static final int MAXINDEX = 6;

	// 当前下标
	int mainMenuIndex;
	// 上一下标
	int lastMainMenuIndex;
	/**
	 * Column under the last press, or -1 after a release.
	 */
	int pressIndex;

	/**
	 * Set by a press inside the menu area; doSelect() does nothing until it is true.
	 */
	public boolean mainMenuPressCheck;
	/**
	 * When true, drawMainMenu paints the highlighted background under mainMenuIndex.
	 */
	public boolean mainMenuFoucs;

	private boolean isPress;
	private int menuicon_height;

	int MenuType;

	int mainmenu_offx;
	int mainmenu_offy;

	/**
	 * TYPE_MINUTE and TYPE_KLINE are values compared against MenuType.
	 */
	static final int TYPE_MINUTE = 0;
	static final int TYPE_KLINE = 3;

	int stockMarket;

	int StockType;

	public MenuCtrl_(Context context, int MenuType, int marketType) {
		super(context);
		this.MenuType = MenuType;
		this.stockMarket = marketType;
		int w = Globe.MainMenu_Bg2.getWidth();
		// One pixel taller than the background bitmap; MainMenu_Rect in init() uses the bitmap
		// height itself.
		int h = Globe.MainMenu_Bg2.getHeight() + 1;
		paint.setTextSize(Drawer.NUMBER_HEIGHT);
		// Color -1 is opaque white.
		paint.setColor(-1);
		this.setRect(new Rectangle(0, 0, w, h));
		// Entry names are read as name[m - 11] in drawMainMenu, so the first element of the array
		// belongs to icon index 11.
		name = context.getResources().getStringArray(R.array.menuctrl_name);
		init();
	}

	/**
	 * 初始化函数
	 * 
	 */
	public void init() {
		// Icon index of the first entry of this menu type, used only to size the horizontal icon
		// offset.
		int temp = (Globe.MainMenuIndex.elementAt(MenuType))[0];
		MainMenu_Rect = new Rectangle(x, y, width, Globe.MainMenu_Bg2.getHeight());
		y1 = y + MainMenu_Rect.getHeight();

		// Every entry gets an equal share of the width; a 482-pixel control with 5 entries gives
		// 96 pixels each, leaving 2 pixels unused.
		menu_Width = width / Globe.MainMenuIndex.elementAt(MenuType).length;
		menu_Height = MainMenu_Rect.getHeight();

		// Centers an icon in its column: a 96-pixel column and a 40-pixel icon give (96 - 40) >> 1
		// = 28. All entries share this offset, measured from the icon of the first entry.
		mainmenu_offx = (menu_Width - Globe.Menu_Up[temp].getWidth()) >> 1;

		mainMenuIndex = 0;

		mainMenuFoucs = false;
	}

	public void onDraw(Canvas canvas) {
		drawMainMenu(canvas);
	}

	// 绘制主菜单
	public void drawMainMenu(Canvas g) {
		// 画背景图
		BaseFuction.drawBitmap(Globe.MainMenu_Bg2, x, y, g);

		// 获取每个下标
		int count = Globe.MainMenuIndex.elementAt(MenuType).length;

		// Types 8 and 9 take the icon height from entry 1, whose label is drawn; other types use
		// entry 0.
		if (MenuType == 8 || MenuType == 9) {
			menuicon_height = Globe.Menu_Up[Globe.MainMenuIndex.elementAt(MenuType)[1]].getHeight();
		} else {
			menuicon_height = Globe.Menu_Up[Globe.MainMenuIndex.elementAt(MenuType)[0]].getHeight();
		}
		// Vertically centers the icon, a 2-pixel gap and one text line: a 60-pixel menu, 30-pixel
		// icon and 16-pixel text give (60 - 48) >> 1 = 6.
		mainmenu_offy = (menu_Height - (menuicon_height + 2 + Drawer.NUMBER_HEIGHT)) >> 1;

		if (mainMenuFoucs) {
			// This save is undone by the restore in paintMainMenuBgDown, so that method must
			// always follow a save.
			g.save();

			paintMainMenuBgDown(g, mainMenuIndex);
		}
		// 画每一个菜单
		for (int i = 0; i < count; i++) {
			int j = i;

			int m = Globe.MainMenuIndex.elementAt(MenuType)[j];

			// For menu types 0 and 1 with StockType 0, the third entry is drawn with icon 17 and
			// name[6] instead of the configured entry.
			if ((MenuType == TYPE_MINUTE || MenuType == 1) && StockType == 0 && i == 2) {
				m = 17;
			}

			if ((MenuType == 8 || MenuType == 9) && i == 0) {
				// 只画图标，不画文字
				BaseFuction.drawBitmap(Globe.Menu_Up[m], x + mainmenu_offx + menu_Width * i, y + mainmenu_offy, g);
			} else {
				BaseFuction.drawBitmap(Globe.Menu_Up[m], x + mainmenu_offx + menu_Width * i, y + mainmenu_offy, g);
				BaseFuction.drawStringWithP(name[m - 11], x + menu_Width * i + (menu_Width >> 1), y + mainmenu_offy + menuicon_height + 2,
						Paint.Align.CENTER, g, paint);
			}
		}
	}

	/**
	 * 菜单切换bg点亮
	 * 
	 */
	public void paintMainMenuBgDown(Canvas g, int pos) {
		// Clipped to the selected column, so the highlight bitmap shows only behind that entry;
		// the clip lasts until the restore below.
		BaseFuction.setClip(x + menu_Width * pos, y, menu_Width, menu_Height, g);

		BaseFuction.drawBitmap(Globe.MainMenuBg_Down2, x + menu_Width * pos, y, g);
		g.restore();
	}

	public void cleanUp() {

	}

	public void onPointerPressed(int x, int y) {

		// Presses outside the control are ignored; only those inside MainMenu_Rect arm a
		// selection.
		if (rect.contains(x, y)) {
			Functions.Log("menu press");
			isPress = true;

			if (MainMenu_Rect.contains(x, y)) {
				mainMenuPressCheck = true;
				mainMenuFoucs = true;

				pressIndex = this.getMainSelectId(x, y);

			}
		}
	}

	public void onPointerDragged(int x, int y) {
	}

	public void onPointerReleased(int x, int y) {

		if (mainMenuFoucs) {
			// A selection is committed only when the release lands in the same column as the
			// press, so sliding to another entry cancels it.
			if (this.getMainSelectId(x, y) == pressIndex) {
				lastMainMenuIndex = mainMenuIndex;
				mainMenuIndex = pressIndex;

				this.doSelect();
			}

			// Focus, and with it the highlight, is cleared after columns 0 and 1 in types 8 and 9
			// and after column 4 in any type; other columns stay highlighted.
			if (MenuType == 8 || MenuType == 9) {
				if (pressIndex == 0 || pressIndex == 1) {
					mainMenuFoucs = false;
				}
			}

			if (pressIndex == 4) {
				mainMenuFoucs = false;
			}
		}
		Functions.Log("menu release");
		// -1 means no press is in progress until the next onPointerPressed.
		pressIndex = -1;
		isPress = false;
	}

	public void onPressed(int keyCode) {
	}

	public void onReleased(int keyCode) {

	}

	public void doSelect() {
		if (mainMenuPressCheck) {
			switch (mainMenuIndex) {
			case 0:
				// Column 0 in types 4, 1 and 9: with no MinuteScreen instance, a new MinuteScreen
				// opens for the same code and name and this screen finishes; otherwise it goes
				// back, first asking the minute screen to flash once unless the type is 9.
				if (MenuType == 4 || MenuType == 1 || MenuType == 9) {

					KlineScreen tmp = ((KlineScreen) application);
					MinuteScreen ms = (MinuteScreen) tmp.getInstance();

					if (ms == null) {

						String code = application.getStockCode();
						String name = application.getStockName();
						Bundle b = new Bundle();
						b.putString("code", code);
						b.putString("name", name);
						application.changeTo(MinuteScreen.class, b);
						application.finish();
					} else {
						if (MenuType != 9) {
							ms.sendFlashOnce();
						}
						((KlineScreen) application).back(MenuType);
					}

				}
				break;
			case 1:
				if (MenuType == TYPE_MINUTE || MenuType == TYPE_KLINE) {

				} else if (MenuType == 1) {

					((KlineScreen) this.application).setDDE(5);
				} else if (MenuType == 8 || MenuType == 9) {
					// Opens the warning editor with screenId 8002 and Globe.warningItem set when
					// this code already has a warning, or 8001 when the index is below 0.
					int index = Functions.isExistWarnCode(application.getStockCode());
					Bundle bundle = new Bundle();

					if (index >= 0) {
						bundle.putInt("screenId", 8002);

						Globe.warningItem = Globe.sWarningSets.get(index);
					} else {
						bundle.putInt("screenId", 8001);

					}
					bundle.putString("name", application.getStockName());
					bundle.putString("code", application.getStockCode());
					application.changeTo(AddWarningScreen.class, bundle);
				}
				break;
			case 2:
				if (MenuType == 1 || MenuType == 9) {

					KlineScreen tmp = ((KlineScreen) application);
					MinuteScreen ms = (MinuteScreen) tmp.getInstance();

					if (ms == null) {

						String code = application.getStockCode();
						String name = application.getStockName();

						// StockType 0 maps to type 1, any other StockType to type 2.
						int type = StockType == 0 ? 1 : 2;

						Bundle b = new Bundle();
						b.putString("code", code);
						b.putString("name", name);
						b.putInt("type", type);
						b.putInt("isStock", StockType);

						application.changeTo(MinuteScreen.class, b);
						application.finish();
					} else {
						((KlineScreen) application).back(MenuType);
					}
				} else if (MenuType == 4) {

					// Type 4 follows the same path, but always sends type 1.
					KlineScreen tmp = ((KlineScreen) application);
					MinuteScreen ms = (MinuteScreen) tmp.getInstance();

					if (ms == null) {
						String code = application.getStockCode();
						String name = application.getStockName();
						Bundle b = new Bundle();
						b.putString("code", code);
						b.putString("name", name);
						b.putInt("type", 1);
						b.putInt("isStock", StockType);
						application.changeTo(MinuteScreen.class, b);
						application.finish();
					} else {
						((KlineScreen) application).back(MenuType);
					}

				}

				break;
			case 3:
				if (MenuType == 1 || MenuType == 9) {
					// Column 3 first switches the KlineScreen back to tab 0 if another tab is
					// shown; only from tab 0 does it go to the minute screen, with type 3 for
					// StockType 0 and 4 otherwise.
					if (((KlineScreen) application).getTabId() != 0) {
						mainMenuFoucs = false;
						((KlineScreen) application).setTab(0);
					} else {
						KlineScreen tmp = ((KlineScreen) application);
						MinuteScreen ms = (MinuteScreen) tmp.getInstance();

						if (ms == null) {

							String code = application.getStockCode();
							String name = application.getStockName();

							int type = StockType == 0 ? 3 : 4;

							Bundle b = new Bundle();
							b.putString("code", code);
							b.putString("name", name);
							b.putInt("type", type);
							b.putInt("isStock", StockType);
							application.changeTo(MinuteScreen.class, b);
							application.finish();
						} else {
							((KlineScreen) application).back(MenuType);
						}
					}
				} else if (MenuType == 4) {
					// Same as the branch above, except that type is always 3.
					if (((KlineScreen) application).getTabId() != 0) {
						mainMenuFoucs = false;
						((KlineScreen) application).setTab(0);
					} else {
						KlineScreen tmp = ((KlineScreen) application);
						MinuteScreen ms = (MinuteScreen) tmp.getInstance();

						if (ms == null) {

							String code = application.getStockCode();
							String name = application.getStockName();

							Bundle b = new Bundle();
							b.putString("code", code);
							b.putString("name", name);
							b.putInt("type", 3);
							b.putInt("isStock", StockType);
							application.changeTo(MinuteScreen.class, b);
							application.finish();
						} else {
							((KlineScreen) application).back(MenuType);
						}
					}
				}
				break;
			case 4:
				// Column 4 opens the search screen whatever the menu type.
				this.application.changeTo(SearchStockScreen.class);
				break;
			}
		}
	}

	/**
	 * 获取当前选项
	 * 
	 */
	public int getMainSelectId(int x, int y) {
		// Column = x / menu_Width, clamped to the last entry: with 96-pixel columns and 4 entries,
		// x = 470 gives 4, clamped to 3.
		int pos = x / menu_Width;
		if (pos >= Globe.MainMenuIndex.elementAt(MenuType).length) {
			pos = Globe.MainMenuIndex.elementAt(MenuType).length - 1;
		}
		return pos;
	}

	public void setStockType(int stockType) {
		StockType = stockType;
	}

	public void setMenuType(int menuType) {
		MenuType = menuType;
	}

	public void setMainFocus(boolean on) {
		mainMenuFoucs = on;
	}

	public void setStockMarket(int stockMarket) {
		this.stockMarket = stockMarket;
	}

	public int getMainMenuIndex() {
		return mainMenuIndex;
	}

	public void setMainIndex(int index) {
		mainMenuIndex = index;
	}

	public int getLastMainMenuIndex() {
		return lastMainMenuIndex;
	}

	public int getMenuType() {
		return MenuType;
	}
}
