/*
 * Coordinates a K-line screen's two-level menu: a head view (smhContrl) holds the main menu type
 * array and the selected main index, and a Gallery shows the sub items through an adapter and
 * click listener created in setRect. setContainer must run before setRect, because setRect lays
 * out the container and calls init, which sizes the head FrameLayout and the Gallery. The adapter
 * used by freshName and setMenuType exists only after setRect. doSelect and doSelect_ read the
 * current main menu type and drive the KlineScreen through setDDE or setKlineTimer, using a code
 * derived from the sub item position.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.KlineScreen;
import com.obravan.dazhihui.R;

/**
 * K线主菜单和子菜单控制类
 * 
 */
public class SubMenuCtrl {

	int StockType;
	private boolean isFirstIn;
	
	int stockMarket;

	WindowsManager application;

	private Gallery subLayout;
	private boolean isSelect;
	public Rectangle rect;
	
	MySubMenuHeadCtrl smhContrl;
	int menu_Width;
	
	int subMenu_Width;
	int menu_Height;
	int subMenu_Height;
	int subMenuX;
	/**
	 *Y偏移量
	 */
	int offy;
	/**
	 * Last index passed to setSubIndex; setSubMenuIndex moves the Gallery selection without
	 * changing it.
	 */
	int subMenuIndex;
	/**
	 * Label of the selected sub item, looked up in setSubIndex; it keeps its previous value when
	 * that lookup throws.
	 */
	String subMenuName = "";
	

	/**
	 * The context must be a WindowsManager, or the cast throws ClassCastException.
	 */
	public SubMenuCtrl(Context context, int[] MainMenuType,int stockMarket) {
		application = (WindowsManager) context;
		smhContrl = new MySubMenuHeadCtrl(context);
		//主菜单type
		smhContrl.setMainMenuType(MainMenuType);// 设置主菜单
		this.stockMarket = stockMarket;
	};
	
	/**
	 * Holds a reference back to this controller; freshAdapter queues its what==0 messages here.
	 */
	Handler handler = new SubMenuHandler(this);
	
	
	SubMenuAdapter adapter;
	
	
	public void close() {
		
		smhContrl.close();
	}

	/**
	 * Applies a tapped sub item by mapping position through the current main menu type. Types 0
	 * and 1 change nothing. Type 2 maps positions 0–4 to DDE codes 0–4, type 3 maps 0–8 to 5–13,
	 * and type 4 maps 0–7 to K-line timer slots 0–7. Positions outside those ranges do nothing,
	 * and types 2–4 need the host to be a KlineScreen.
	 */
	public void doSelect(int position) {
		Functions.Log("SubMenuCtrl", "doSelect");
		if (application instanceof KlineScreen) {
			((KlineScreen)application).clearAllSubMenuFocus();
		}
		// A null type array throws NullPointerException, and a main index outside the array throws
		// ArrayIndexOutOfBoundsException.
		int type = smhContrl.getMainMenuType()[smhContrl.getMainIndex()];

		setMainFocus(true);
		
		switch (type) {
		case 0:
			break;

		case 1:
			break;

		case 2:

			if (position == 0) {

				((KlineScreen) application).setDDE(0);

			} else if (position == 1) {

				((KlineScreen) application).setDDE(1);

			} else if (position == 2) {

				((KlineScreen) application).setDDE(2);

			} else if (position == 3) {

				((KlineScreen) application).setDDE(3);

			} else if (position == 4) {

				((KlineScreen) application).setDDE(4);

			}

			break;
		// Offset by five from the position: position 0 gives DDE 5 and position 8 gives DDE 13.
		case 3:
			if (position == 0) {

				((KlineScreen) application).setDDE(5);

			} else if (position == 1) {

				((KlineScreen) application).setDDE(6);

			} else if (position == 2) {

				((KlineScreen) application).setDDE(7);

			} else if (position == 3) {

				((KlineScreen) application).setDDE(8);

			} else if (position == 4) {

				((KlineScreen) application).setDDE(9);
			} else if (position == 5) {

				((KlineScreen) application).setDDE(10);
			} else if (position == 6) {

				((KlineScreen) application).setDDE(11);
			} else if (position == 7) {

				((KlineScreen) application).setDDE(12);
			}else if (position == 8) {

				((KlineScreen) application).setDDE(13);

			}
			break;
		case 4:

			// Each branch skips setKlineTimer when getKind already matches that slot's kind. Slots
			// 0–4 pair with kinds 1–5 and slots 5–7 with kinds 7–9, so no slot here pairs with
			// kind 6.
			if (position == 0) {

				if (((KlineScreen) application).getKind() != 1) {
					((KlineScreen) application).setKlineTimer(0);

				}

			} else if (position == 1) {

				if (((KlineScreen) application).getKind() != 2) {
					((KlineScreen) application).setKlineTimer(1);

				}

			}
			// Starts a new if chain, but positions 0 and 1 match nothing in it, so at most one
			// branch runs per call.
			if (position == 2) {

				if (((KlineScreen) application).getKind() != 3) {
					((KlineScreen) application).setKlineTimer(2);

				}

			} else if (position == 3) {

				if (((KlineScreen) application).getKind() != 4) {
					((KlineScreen) application).setKlineTimer(3);

				}

			} else if (position == 4) {

				if (((KlineScreen) application).getKind() != 5) {
					((KlineScreen) application).setKlineTimer(4);

				}

			} else if (position == 5) {
				if (((KlineScreen) application).getKind() != 7) {
					((KlineScreen) application).setKlineTimer(5);
				}
			} else if (position == 6) {
				if (((KlineScreen) application).getKind() != 8) {
					((KlineScreen) application).setKlineTimer(6);
				}
			} else if (position == 7) {
				if (((KlineScreen) application).getKind() != 9) {
					((KlineScreen) application).setKlineTimer(7);
				}
			}
			break;
		}

	}

	public void doSelectOrNot(boolean isSel) {
		isSelect = isSel;
		
	}

	/**
	 * Applies the default sub item when a main tab is chosen. Types 0 and 1 select item 0. Type 2
	 * resets DDE to 0 unless it is 9. Types 3 and 4 reset it to 5 unless it is 0, and type 4 also
	 * moves the timer to slot 5 unless the kind is 7, then selects item 5. Types 2–4 log a
	 * user-action statistic with the stock code and a per-type action code.
	 */
	public void doSelect_(int position) {

		Functions.Log("SubMenuCtrl", "doSelect_");
		
		int type = smhContrl.getMainMenuType()[smhContrl.getMainIndex()];
		if (type == 1) {
			setSubIndex(0);
		} else if (type == 0) {
			setSubIndex(0);
		} else if (type == 2) {
			if (((KlineScreen) application).getDDE() != 9) {
				((KlineScreen)application).setDDE(0);
			}
			setSubIndex(0);
			Functions.statisticsUserAction(application.getStockCode(),
					1054);
		} else if (type == 3) {
			if (((KlineScreen) application).getDDE() != 0) {
				((KlineScreen) application).setDDE(5);
			}
			setSubIndex(0);
			Functions.statisticsUserAction(application.getStockCode(),
					1061);
		} else if (type == 4) {
			if (((KlineScreen) application).getKind() != 7) {
				((KlineScreen)application).setKlineTimer(5);
			}
			if (((KlineScreen) application).getDDE() != 0) {
				((KlineScreen) application).setDDE(5);
			}
			setSubIndex(5);
			Functions.statisticsUserAction(application.getStockCode(),
					1060);
		}
	}

	/**
	 * Drops any pending what==0 message before sending a new one, so several calls made before the
	 * handler runs leave only one queued message.
	 */
	public void freshAdapter() {
		handler.removeMessages(0);
		Message msg = handler.obtainMessage(0, 1, 1, "Message order");
		handler.sendMessage(msg);
	}
	
	
	/**
	 * adapter is null until setRect runs, so calling this earlier throws NullPointerException.
	 */
	public void freshName() {
		//更新菜单
		adapter.refresh();
		
	}


	public int getMainMenuIndex() {
		return smhContrl.getMainIndex();
	}

	/**
	 * 按x坐标计算主菜单序号，超出时取最后一项
	 */
	public int getMainSelectId(int x, int y) {
		int newIndex;
		// A zero tab width, set for a missing or single-entry main menu, avoids division by zero
		// and maps every x to 0.
		if (menu_Width == 0) {
			newIndex = 0;
		} else {
			// With menu_Width 60 and three types, x=130 gives 2, and x=500 gives 8, which is
			// clamped to 2; y is not used.
			newIndex = x / menu_Width;
			int MainMenuType[] = smhContrl.getMainMenuType();
			newIndex = newIndex >= MainMenuType.length ? MainMenuType.length - 1
					: newIndex;
		}
		return newIndex;
	}

	public int[] getMenuType() {
		return smhContrl.getMainMenuType();
	}

	public int getSubMenuIndex() {
		return subMenuIndex;
	}

	
	/**
	 * Set only by setVisible, which also shows or hides the views.
	 */
	private boolean isVisible;

	/**
	 * 初始化宽高数据
	 */
	public void init() {
		// Reads rect, headLayout and subLayout, so setContainer and the rect assignment in setRect
		// must come first.
		isFirstIn = true;
		
		// Tab width is 0 for no array or one entry. Two entries use 60 and three use 40, each
		// scaled by Globe.scal*Globe.arg0/100. Four or more entries leave menu_Width at its
		// previous value.
		if (smhContrl.getMainMenuType() == null) {
			menu_Width = 0;
		}else if (smhContrl.getMainMenuType().length == 1) {
			menu_Width = 0;
		}else if (smhContrl.getMainMenuType().length == 2) {
			menu_Width = (int)(60 * Globe.scal * Globe.arg0 /100);
		}else if (smhContrl.getMainMenuType().length == 3) {
			menu_Width = (int)(40 * Globe.scal * Globe.arg0 /100);
		}
		
		
		// Total head width. A null array gives 1, not 0, so the head is not hidden below. One
		// entry gives 1*0 = 0. Two tabs of 60 give 120.
		int length = smhContrl.getMainMenuType() == null ? 1
				: smhContrl.getMainMenuType().length * menu_Width;
		
		
		int subWidth = (rect.width - length);

		// Builds the shared strip and pressed-tab bitmaps only when tabs have width;
		// SubMenuHeadCtrl.drawMainMenu draws these globals.
		if (menu_Width > 0) {
			Globe.img_menuBg = BaseFuction.createBitmap(
					application.getResources(), R.drawable.minute_bg,
					length / 8f / Globe.scal, Globe.scale_h2 / Globe.scal);
			Globe.img_menuBg_down = BaseFuction.createBitmap(
					application.getResources(), R.drawable.minute_bg_down,
					menu_Width / 8f / Globe.scal, Globe.scale_h2 / Globe.scal);
		}

		
		// Nonzero orientation splits the remaining width into five sub items, and orientation 0
		// into three. For example, rect.width 480 with length 120 gives 360/3 = 120.
		if (application.orientation != 0)
		{
			subMenu_Width = subWidth / 5;
		}else {
			subMenu_Width = subWidth / 3;
		}
		
		subMenuX = rect.x + length;

		menu_Height = rect.height;
		subMenu_Height = menu_Height;

		// Centres one small-font line vertically: height 40 and font 20 give (40-20)>>1 = 10.
		offy = (menu_Height - Globe.stockPondFontSmall) >> 1;
	 
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,rect.height);
		lp.setMargins(0, 0, 10, 0);
		headLayout.setLayoutParams(lp);
		
		//主菜单宽度为0时隐藏主菜单
		if (length == 0) {
			headLayout.setVisibility(View.INVISIBLE);
			smhContrl.setVisible(false);
		}
		
		// Weight 1 lets the Gallery take whatever width the head leaves.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				rect.height,1);
		subLayout.setLayoutParams(lp1);
		
		Functions.Log("SubMenuCtrl", "sub init");
	}

	
	/**
	 * Reports the Gallery's focusable flag, which setSubFocus controls.
	 */
	public boolean isSubFocus() {
		return subLayout.isFocusable();
	}

	public boolean isVisible() {
		return isVisible;
	}

	/**
	 * Applies only with more than one main tab. A press inside rect at or left of the head's right
	 * edge sends action 17 to the window. A null head counts as width 0.
	 */
	public void onPointerPressed(int x, int y) {
		if (smhContrl.getMainMenuType().length != 1) {
			if (rect.contains(x, y)
					&& x <=(headLayout!=null?headLayout.getWidth():0)) {
				application.doActionWidth(17);
			}
		}
	}
	
	public void onPressed(int id) {
	}
	
	public void onReleased(int id) {
		
	}
	
	public void open() {
		
		smhContrl.open();
	}
	
	public void revertMenu() {
		smhContrl.setMainIndex(0);
		
	}

	
	private LinearLayout container ;
	private FrameLayout headLayout;
	
	/**
	 * Must be called before setRect, which lays out and fills these views.
	 */
	public void setContainer(LinearLayout container,FrameLayout f,Gallery g){
		this.container = container;
		this.headLayout = f ;
		this.headLayout.setBackgroundResource(R.drawable.sub_bg);
		this.subLayout = g ;
	}
	
	
	public void setMainFocus(boolean b) {
		
		
	}

	public void setMainIndex(int index) {
		smhContrl.setMainIndex(index);
		
	}

	public void setMenuType(int[] type) {

		smhContrl.setMainMenuType(type);
		//更新菜单
		adapter.refresh();

	}

	/**
	 * rect must be stored before init reads it. The head view is re-added after removeAllViews, so
	 * repeated calls leave it in the head only once. The adapter and click listener are recreated
	 * each time.
	 */
	public void setRect(Rectangle rect) {
		//设置容器的位置
		this.rect = rect;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rect.width, rect.height);
		lp.setMargins(rect.x, rect.y, 0, 0);
		container.setLayoutParams(lp);
		
		init();//初始化父菜单及子菜单 

		headLayout.removeAllViews();
		headLayout.addView(smhContrl);
		
		adapter = new SubMenuAdapter(this,application);
		subLayout.setAdapter(adapter);
		subLayout .setOnItemClickListener(new SubMenuItemClickListener(this));
		setMainFocus(true);
		setSubFocus(false);
	}

	public void setStockMarket(int stockType) {
		this.stockMarket = stockType;
	}

	public void setStockType(int stockZs) {
		StockType = stockZs;
		
	}

	/**
	 * Turning focus on only makes the Gallery focusable. Turning it off also clears focus from
	 * both the container and the Gallery.
	 */
	public void setSubFocus(boolean isFocus) {
		
		subLayout.setFocusable(isFocus);
		if (!isFocus) {
			container.setFocusable(isFocus);
			container.clearFocus();
			subLayout.clearFocus();
		}
		
		
	}

	/**
	 * Stores the index and selects it in the Gallery, then looks up the label for the current main
	 * type in Globe.SubMenuName. Any exception from a bad type or index is swallowed.
	 */
	public void setSubIndex(int index) {
		
		subMenuIndex = index;
		
		subLayout.setSelection(index);
		
		try {
			
			int type = smhContrl.getMainMenuType()[smhContrl.getMainIndex()];
			subMenuName = Globe.SubMenuName.elementAt(type)[index];
			Functions.Log("SubMenuCtrl", "setSubIndex");
			
		} catch (Exception e) {
			
		}
		
	}

	
	/**
	 * Unlike setSubIndex, this leaves subMenuIndex and subMenuName unchanged.
	 */
	public void setSubMenuIndex(int index) {
		isFirstIn = true;
		subLayout.setSelection(index);
	}

	public void setVisible(boolean b) {
		isVisible = b;
		if (isVisible) {
			container.setVisibility(RelativeLayout.VISIBLE);
			subLayout.setVisibility(Gallery.VISIBLE);
		} else {
			container.setVisibility(RelativeLayout.INVISIBLE);
			subLayout.setVisibility(Gallery.INVISIBLE);
			
		}
		// A single main tab keeps the head hidden whatever b is.
		if (smhContrl.getMainMenuType().length == 1) {
			smhContrl.setVisible(false);
		}else {
			smhContrl.setVisible(isVisible);
		}
	}

	public void update() {
		
		if (smhContrl!=null) {
			// postInvalidate queues a redraw, so this may be called off the UI thread.
			smhContrl.postInvalidate();
		}
		
		
	}

	

	

}
