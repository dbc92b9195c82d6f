/*
 * Shows one stock's candlestick (K-line) chart with its quote header, extra indicator panes,
 * price-adjustment options and F10 information tabs. It fetches data through the base class,
 * either as binary multi-block struct requests keyed by numeric block ids or as URL requests, and
 * httpCompleted routes each returned block into KlineCtrl and the tab layouts. The fields kind
 * (chart period), position (start offset), exRightsType, type/stockType and tabId are shared by
 * all request builders and menu handlers. init must run first: it reads the code and name from the
 * launching intent, builds the views, then calls setTab(0), which creates the KlineCtrl that most
 * other methods use without a null check. A static instance links this screen to a MinuteScreen,
 * and back, mine-list and menu actions delegate to it.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.GridViewAdapter;
import com.android.dazhihui.adapter.PopupGridAdpater;
import com.android.dazhihui.adapter.PopupListAdpater;
import com.android.dazhihui.ctrl.BrowserCtrl_;
import com.android.dazhihui.ctrl.KlineBasicLay;
import com.android.dazhihui.ctrl.KlineCtrl;
import com.android.dazhihui.ctrl.KlineDataLay;
import com.android.dazhihui.ctrl.KlineTechnicalLay;
import com.android.dazhihui.ctrl.MenuCtrl_;
import com.android.dazhihui.ctrl.ProgressCtrl;
import com.android.dazhihui.ctrl.SubMenuCtrl;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.trade.CancelTable;
import com.android.dazhihui.trade.Entrust;
import com.android.dazhihui.trade.MarginMenuGeneral;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenuGeneral;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.vo.KLineBasicLayVo;
import com.android.dazhihui.vo.KLineDataLayVo;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomImageHeader;
import com.android.dazhihui.widget.CustomImageHeader.OnChildClickedListener;
import com.android.dazhihui.widget.CustomImageHeader.TitleCreator;
import com.android.dazhihui.widget.CustomImageHeader.TitleObjects;
import com.android.dazhihui.widget.MenuItemView;
import com.android.dazhihui.widget.PartScrollView;
import com.android.dazhihui.widget.TaskBar;
import com.obravan.dazhihui.R;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Implements TitleCreator so the CustomImageHeader created in init can call back into
 * createTitleObj to build its title text and its popup list and grid.
 */
public class KlineScreen extends WindowsManager implements TitleCreator {
	/**
	 * Long-press point in content coordinates, stored by LongPressControl; update() tests it
	 * against the chart's plus/minus rectangles on every refresh, so the chart keeps moving while
	 * the point stays inside one of them. A value of zero or less on either axis turns the check
	 * off.
	 */
	public int touchX;
	public int touchY;
	/**
	 * Page address for the F10 web tabs, rebuilt by setTab(1) and setTab(2) from the stock code
	 * and type.
	 */
	private String infoUrl = "";
	/**
	 * One PopupWindow shared by every popup on this screen; it is created with the sub-menu list
	 * view, and the period, price-adjustment and volume openers each swap in their own content
	 * view before showing it.
	 */
	PopupWindow mPopupWindow;
	private View showPupView;
	private GridView volPopGrid;
	private LinearLayout volPopView;
	private GridView kindPupGrid;
	private View kindPupView;
	private View exRightPupView;
	private GridView mExRightPupGrid;
	private ListView mPupList;

	private PartScrollView mScrollView;
	CustomImageHeader klineHeader;
	KlineCtrl klineCtrl;
	KlineBasicLay klineBasicLay;
	KlineDataLay klineDataLay;
	KlineTechnicalLay klineTechLay;
	private BottomButton button;
	private TaskBar mTaskBar;
	private FrameLayout m_FrameLayout;
	private WebView myWebView;

	SubMenuCtrl subMenuCtrl_1;
	private Gallery subMenuGallery;
	private FrameLayout frame_subMenu1;
	private LinearLayout Linear_subMenu1;

	/**
	 * Start offset written into the K-line request; setKlineTimer and an orientation change reset
	 * it to 0, send stores whatever offset it is given, and goToNextKline takes it from the chart
	 * control.
	 */
	private int position;
	/**
	 * Adapter for the bottom popup grid, rebuilt on every openPopupwin call to match the current
	 * menu type and stock type.
	 */
	private GridViewAdapter adapter = null;

	/**
	 * Shared link to another screen; back, backAll, addToMineList, delFromMineList and
	 * popWinItemSelected cast it to MinuteScreen, so only a MinuteScreen may be stored here.
	 * destroy clears it.
	 */
	private static WindowsManager instance;

	/**
	 * Chart period code written into the K-line request. setKlineTimer maps options 0..7 to kinds
	 * 1..5, 7, 8 and 9; 7 is treated as the daily chart, the only kind for which price-adjustment
	 * data is requested together with the bars.
	 */
	private int kind = 7;
	/**
	 * stockType and decLen come from the stock info block in httpCompleted; decLen is passed to
	 * every KlineCtrl data setter. stockMarket comes from Functions.getMarket and feeds the menu
	 * controls.
	 */
	private int stockMarket,leftButtonWidth,rightButtonWidth,stockType = 0,decLen;

	private FrameLayout klineMenu;
	private MenuCtrl_ menuCtrl;
	/**
	 * tabId holds the tab chosen by setTab (0 chart, 1 and 2 web pages, 3 chart in mode 13); key
	 * handling and update() only act on the chart in some of these tabs.
	 */
	private int tabId,submenuId,submenuIndex,mainmenuIndex;
	/**
	 * Copy of stockType taken from the info block; it starts at 0, so the menus built before the
	 * first response treat the stock as type 0.
	 */
	int type = 0;
	private String curUrl = "";
	private boolean isMineStock = false;
	/**
	 * The last auto-refresh request registered by setSend(…, true), kept so the price-adjustment
	 * senders can cancel it before sending their own request.
	 */
	private Request reqAuto;
	/**
	 * Only the value 2 goes out on the wire as a 1; both 0 and 1 are sent as 0, as send and the
	 * two exrights senders show.
	 */
	private int exRightsType = 0;//0,none,1 前复权,2 后复权
	private String[] right_name = null;

	String[] popupWin_Stock_Names = null;
	/**
	 * Icons for the plain-stock popup; each Ids array must have the same length and order as its
	 * Names array, which init loads from a resource array, because GridViewAdapter receives them
	 * as a pair.
	 */
	Integer[] popupWin_Stock_Ids = { R.drawable.menu_pankou, R.drawable.menu_f10, R.drawable.menu_attention, R.drawable.menu_broadcast, R.drawable.menu_realifno };

	String[] popupWin_Stock_Warn_Names = null;
	/**
	 * Warning-capable stock popup with six entries; for HK codes openPopupwin shows only entry 5
	 * of this array.
	 */
	Integer[] popupWin_Stock_Warn_Ids = { R.drawable.menu_pankou, R.drawable.menu_f10, R.drawable.menu_attention, R.drawable.menu_broadcast, R.drawable.menu_realifno, R.drawable.menu_xxyj };

	String[] popupWin_Index_Names = null;
	Integer[] popupWin_Index_Ids = { R.drawable.menu_pankou };

	String[] popupWin_future_Names = null;
	String[] popupWin_future_Names2 = null;
	Integer[] popupWin_future_Ids = { R.drawable.menu_bdg, R.drawable.menu_f10 };
	/**
	 * Single-item F10 popup used for futures types 7 and 17 and for type 8 codes that do not start
	 * with "SF".
	 */
	Integer[] popupWin_future_Ids2 = { R.drawable.menu_f10 };

	String[] popupWin_trade_Names = null;
	/**
	 * Trade popup; popWinItemSelected reads indexes 0..3 of this menu as buy, sell, cancel and
	 * more.
	 */
	Integer[] popupWin_trade_Ids = { R.drawable.menu_tradebuy, R.drawable.menu_tradesell, R.drawable.menu_tradecancel,
			R.drawable.menu_trademore };

	String[] popupWin_DEBT_Names = null;//债券
	Integer[] popupWin_DEBT_Ids = { R.drawable.menu_pankou, R.drawable.menu_broadcast, R.drawable.menu_realifno };

	public int getTabId() {
		return tabId;
	}
	private ProgressCtrl progressCtrl;
	private BrowserCtrl_ browserCtrl;
	/**
	 * Holds just the current code after a mine-list add or delete; it is cleared and refilled on
	 * each change.
	 */
	private Vector<String> code = new Vector<String>();
	/**
	 * Set when only the adjustment block was requested, so httpCompleted must apply the adjustment
	 * to bars already loaded instead of waiting for new bars.
	 */
	private boolean mNeedDoExrights;

	/**
	 * Returns the shared linked screen, or null once destroy has run.
	 */
	public static WindowsManager getInstance() {
		return instance;
	}

	/**
	 * Stores the shared linked screen used by back, mine-list and menu actions.
	 */
	public static void setInstance(WindowsManager instance) {
		KlineScreen.instance = instance;
	}

	// 设置Menu
	public void setMainMenuIndex(int index) {
		// menuCtrl is null in landscape, so this does nothing there; a negative index removes
		// focus instead of selecting an entry.
		if (menuCtrl != null) {
			if (index < 0) {
				menuCtrl.setMainFocus(false);
			} else {
				menuCtrl.setMainIndex(index);
			}
		}
	}

	// 设置二级Menu
	public void setSubMenu_Main_Index(int index) {
		// The name refresh must follow the index change, otherwise the sub-menu keeps showing the
		// previous entry's label.
		if (subMenuCtrl_1 != null) {
			subMenuCtrl_1.setMainIndex(index);
			subMenuCtrl_1.freshName();
		}
	}

	//清除所有二级菜单
	public void clearAllSubMenuFocus() {
		if (subMenuCtrl_1 != null) {
			subMenuCtrl_1.setMainFocus(false);
		}
	}

	private boolean isWebtobs;
	private boolean isDDX;
	
	/**
	 * Applies an indicator choice. Values 0..4 switch the extra pane to modes 9..13 and fetch its
	 * data, values 5..13 pick the main indicator as mode dde - 5 (for example 7 gives setMode(2)),
	 * and anything else does nothing. The chart tab is selected first so the change is visible.
	 */
	public void setDDE(int dde) {
		if (tabId != 0) {
			setTab(0);
		}
		// 附加指标需要相应权限
		if (dde < 5) {
			// Values under 5 are refused for type-0 stocks unless the code is an HS index, and
			// also when the permission check fails: check 12 for values 0..3 and check 9 for value
			// 4. The method then returns without any message.
			if (type == 0 && !Functions.isHSIndex(stockCode)) {
				return;
			}
			if(dde < 4){
				if (!Functions.LimitCheck(12,this)) {
					return;
				}
			}else{
				if (!Functions.LimitCheck(9,this)) {
					return;
				}
			}
		}
		// Each branch acts only when the extra mode really changes. On the daily chart at offset 0
		// the bars are already loaded, so only the missing block is fetched (isAppend 0), and only
		// when the cached array is empty. On any other period or offset, isAppend 1 reloads the
		// chart as daily and adds the block. Example: on weekly kind 8, dde 0 calls
		// sendLevel2DDX(1), which sets kind to 7.
		if (dde == 0) {
			if (klineCtrl.getExtraMode() != 9) {
				klineCtrl.setExtraMode(9);
				if (kind == 7 && position == 0) {
					// 检查当前是否已有次股票次数据
					if (klineCtrl.getDDX() == null || klineCtrl.getDDX()[0].length == 0) {
						sendLevel2DDX(0);
					}
				} else {
					sendLevel2DDX(1);
				}
				// Records a usage statistic with a different action id for type-0 stocks than for
				// the others.
				if (stockType == 0) {
					Functions.statisticsUserAction(stockCode, 1081);
				} else {
					Functions.statisticsUserAction(stockCode, 1055);
				}
			}
		} else if (dde == 1) {
			if (klineCtrl.getExtraMode() != 10) {
				klineCtrl.setExtraMode(10);
				if (kind == 7 && position == 0) {
					// 检查当前是否已有次股票次数据
					if (klineCtrl.getDDY() == null || klineCtrl.getDDY()[0].length == 0) {
						sendLevel2DDY(0);
					}
				} else {
					sendLevel2DDY(1);
				}
				if (stockType == 0) {
					Functions.statisticsUserAction(stockCode, 1082);
				}

			}
		} else if (dde == 2) {
			if (klineCtrl.getExtraMode() != 11) {
				klineCtrl.setExtraMode(11);
				if (kind == 7 && position == 0) {
					// 检查当前是否已有次股票次数据
					if (klineCtrl.getDDZ() == null || klineCtrl.getDDZ()[0].length == 0) {
						sendLevel2DDZ(0);
					}
				} else {
					sendLevel2DDZ(1);
				}
				if (stockType == 0) {
					Functions.statisticsUserAction(stockCode, 1083);
				}
			}
		}else if(dde == 3){
			if (klineCtrl.getExtraMode() != 12) {
				klineCtrl.setExtraMode(12);
				if (kind == 7 && position == 0) {
					// 检查当前是否已有次股票次数据
					if (klineCtrl.getSUPL() == null || klineCtrl.getSUPL().length == 0) {
						sendLevel2SUPL(0);
					}
				} else {
					sendLevel2SUPL(1);
				}
			}
		}
		else if (dde == 4) {
			if (klineCtrl.getExtraMode() != 13) {
				klineCtrl.setExtraMode(13);
				if (kind == 7 && position == 0) {
					// 检查当前是否已有次股票次数据
					if (klineCtrl.getBS() == null || klineCtrl.getBS().length == 0) {
						sendLevel2BS(0);
					}
				} else {
					sendLevel2BS(1);
				}
				Functions.statisticsUserAction(stockCode, 1059);
			}
		} else if (dde == 5) {
			klineCtrl.setMode(0);
		} else if (dde == 6) {
			klineCtrl.setMode(1);
		} else if (dde == 7) {
			klineCtrl.setMode(2);

		} else if (dde == 8) {
			klineCtrl.setMode(3);
		} else if (dde == 9) {
			klineCtrl.setMode(4);
		} else if (dde == 10) {
			klineCtrl.setMode(5);
		} else if (dde == 11) {
			klineCtrl.setMode(6);
		} else if (dde == 12) {
			klineCtrl.setMode(7);
		} else if (dde == 13) {
			klineCtrl.setMode(8);
		}
	}

	/**
	 * Returns the main indicator mode, not the extra-pane mode that setDDE values 0..4 change.
	 */
	public int getDDE() {
		return klineCtrl.getMode();
	}

	/**
	 * The bundle built here is never passed on; the result depends only on enterTradeMenu.
	 */
	public void goToTrade() {
		Bundle bundle = new Bundle();
		bundle.putInt("screenId", 5500);
		enterTradeMenu();
	}

	private void enterTradeMenu() {

		// Three outcomes: with no stored mobile account (null, empty or a blank first entry) a
		// verification tip is shown and nothing else happens; without a trade login the login flow
		// starts; otherwise login type 2 opens the margin menu and any other type opens the
		// general trade menu.
		if (Storage.MOBILE_ACCOUNT == null || Storage.MOBILE_ACCOUNT.length == 0
				|| Storage.MOBILE_ACCOUNT[0].equals("")) {
			showMobileUnVerifyTip("SynchCodes");
			return;
		}
		if (!TradeHelper.getTradeLoginState()) {
			TradeHelper.enterTrade(this);
		} else if (TradeLogin.sCurrLoginType == 2) {
			changeTo(MarginMenuGeneral.class);
		} else {
			changeTo(TradeMenuGeneral.class);
		}
	}

	public void back(int menuType1) {
		back(menuType1, false);
	}

	/**
	 * When the linked minute screen is still alive it is brought to the front with
	 * FLAG_ACTIVITY_REORDER_TO_FRONT instead of being created again, and this screen stays in
	 * Globe.ViewContainer. Otherwise this screen is removed and finished, and MainScreen is opened
	 * first when at most one screen remains. The tip flag is cleared in every case.
	 */
	public void back(int menuType1, boolean bTichu) {
		if (instance != null && !instance.isFinishing()) {
			Intent intent;
			if (menuType1 != 9 && bTichu) {
				MinuteScreen minuteScreen = (MinuteScreen) instance;
			}
			intent = new Intent(KlineScreen.this, MinuteScreen.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		} else if (Globe.ViewContainer.size() <= 1) {
			changeTo(MainScreen.class);
			Globe.ViewContainer.remove(this);
			finish();
		} else {
			Globe.ViewContainer.remove(this);
			finish();
		}
		Globe.isShownKlineTip = false;
	}

	/**
	 * Closes the linked minute screen through its own back() before finishing this one.
	 */
	public void backAll() {
		if (instance != null) {
			((MinuteScreen) instance).back();
		}
		finish();
		Globe.ViewContainer.remove(this);
	}

	@Override
	public void LongPressControl(MotionEvent e) {
		int resumeX = (int) e.getX();
		int resumeY = (int) e.getY() - Globe.beginY;
		this.touchX= resumeX;
		this.touchY= resumeY;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Returns -1 when there is no sub-menu or menu type, and also when the current main index is
	 * outside the type array, because that exception is swallowed.
	 */
	public int getSubMenuId() {
		int subMenuId = -1;
		if (subMenuCtrl_1 != null && subMenuCtrl_1.getMenuType() != null) {
			try {
				subMenuId = subMenuCtrl_1.getMenuType()[subMenuCtrl_1.getMainMenuIndex()];
			} catch (Exception ex) {

			}
		}
		return subMenuId;
	}
	
	/**
	 * Turns warning menu type 9 back into type 1; setTab(1) calls this when opening the stock F10
	 * page.
	 */
	public void changeWarnMenuType() {
		if (menuCtrl != null && menuCtrl.getMenuType() == 9) {
			menuCtrl.setMenuType(1);
		}
	}

	/**
	 * The selection is cleared before the new sub index is set and the adapter refreshed, so the
	 * previous item does not stay highlighted.
	 */
	public void setSubMenu_Sub_Index(int index) {
		if (subMenuCtrl_1 != null) {
			subMenuCtrl_1.doSelectOrNot(false);
			subMenuCtrl_1.setSubIndex(index);
			subMenuCtrl_1.freshAdapter();
		}
	}

	@Override
	public void onOptionMenuSelect(int index) {
	}

	@Override
	public void onOptionMenuSelect(String msg, int index) {
		switch (index) {
		case 0:
			if (exRightsType == 1) {
				break;
			}
			exRightsType = 1;
			if (kind != 7) {
				if (subMenuCtrl_1 != null) {
					subMenuCtrl_1.setMainIndex(0);
					subMenuCtrl_1.freshName();
					subMenuCtrl_1.setSubIndex(5);
				}
				sendExrights(exRightsType);
			} else {
				// 日线只需请求复权数据
				sendExrightsWithoutKlineData(exRightsType);
			}
			break;
		case 1:
			if (exRightsType == 2) {
				break;
			}
			exRightsType = 2;
			if (kind != 7) {
				if (subMenuCtrl_1 != null) {
					subMenuCtrl_1.setMainIndex(0);
					subMenuCtrl_1.freshName();
					subMenuCtrl_1.setSubIndex(5);
				}
				sendExrights(exRightsType);
			} else {
				// 日线只需请求复权数据
				sendExrightsWithoutKlineData(exRightsType);
			}
			break;
		case 2:
			if (exRightsType == 0) {
				break;
			}
			exRightsType = 0;
			if (kind != 7) {
				if (subMenuCtrl_1 != null) {
					subMenuCtrl_1.setMainIndex(0);
					subMenuCtrl_1.freshName();
					subMenuCtrl_1.setSubIndex(5);
				}
				sendExrights(exRightsType);
			} else {
				// 日线只需请求复权数据
				sendExrightsWithoutKlineData(exRightsType);
			}
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void clean() {

	}

	/**
	 * Clears the static link so later screens do not reach a finished screen, then releases the
	 * chart control's resources.
	 */
	@Override
	public void destroy() {
		instance = null;
		if (klineCtrl != null) {
			klineCtrl.cleanUp();
		}
	}

	@Override
	public void openPopupwinWithType(int type) {
		this.menuType = type;
		if (menuType == 2) {
			if (this.type == 0 || this.type == 3 || this.type == 6) {
				goToTrade();
			} else if (this.type == 7 || this.type == 8 || this.type == 17) {
				goToTrade();
			} else {
				if(!TradeHelper.hasLogined()){
					goToTrade();
				}else{
					if (stockCode.startsWith("HK")) {
						goToTrade();
					} else {
						openPopupwin();						
					}
				}
			}
		} else {
			openPopupwin();
		}
	}

	/**
	 * Switches the chart period. Options 0..4 become minute kinds 1..5 (isMin true), and options
	 * 5, 6 and 7 become kinds 7, 8 and 9 (isMin false). Each option clears the old bars, resets
	 * the view and requests from offset 0; for example option 6 sends kind 8. An option outside
	 * 0..7 only renames the period. The chart tab is selected first so the request lands in the
	 * visible chart.
	 */
	public void setKlineTimer(int option) {
		position = 0;// 重置之前位置
		if (tabId != 0) {
			setTab(0);
		}
		switch (option) {
		case 0:
			klineCtrl.cleanData();
			klineCtrl.reset();
			klineCtrl.setIsMin(true);
			// KL
			kind = 1;
			send(kind, position, false);
			break;
		case 1:
			klineCtrl.cleanData();
			klineCtrl.reset();
			klineCtrl.setIsMin(true);
			// KL
			kind = 2;
			send(kind, position, false);
			break;
		case 2:
			klineCtrl.cleanData();
			klineCtrl.reset();
			klineCtrl.setIsMin(true);
			// KL
			kind = 3;
			send(kind, position, false);
			break;
		case 3:
			klineCtrl.cleanData();
			klineCtrl.reset();
			klineCtrl.setIsMin(true);
			// KL
			kind = 4;
			send(kind, position, false);
			break;
		case 4:
			klineCtrl.cleanData();
			klineCtrl.reset();
			klineCtrl.setIsMin(true);
			// KL
			kind = 5;
			send(kind, position, false);
			break;
		case 5:
			klineCtrl.cleanData();
			klineCtrl.reset();
			klineCtrl.setIsMin(false);
			kind = 7;
			send(kind, position, false);
			break;
		case 6:
			klineCtrl.cleanData();
			klineCtrl.reset();
			klineCtrl.setIsMin(false);
			kind = 8;
			send(kind, position, false);
			break;
		case 7:
			klineCtrl.cleanData();
			klineCtrl.reset();
			klineCtrl.setIsMin(false);
			kind = 9;
			send(kind, position, false);
			break;
		}
		klineCtrl.setPeriodName(option);
	}

	/**
	 * Builds one multi-block request: block 2944 carries bars for this kind from the offset with
	 * the control's maximum count, 2939 the stock info and 2940 the quote. The daily kind adds
	 * block 2958 for price adjustment. Any auto refresh for screen 2100 is cancelled first so it
	 * cannot interleave with the new bars.
	 */
	private void send(int kind, int position, boolean isAuto) {
		this.position = position;
		Functions.Log("position = " + position);
		// 取消自动刷新
		BaseThread.getInstance().getNetWork().delAutoRequest(2100);
		klineCtrl.setKind(kind);
		StructRequest messagebody[] = null;
		// The BS block 2933 is added only when isWebtobs is set and bit 9 of Globe.limits is on.
		// Sizes: daily with BS uses 5 slots (adjustment at 3, BS at 4), non-daily with BS uses 4
		// (BS at 3), and without BS it is 4 or 3.
		if(isWebtobs && (int) ((Globe.limits >>> 9) & 0x01L) != 0){
			if (kind == 7) {
				messagebody = new StructRequest[5];
			} else {
				messagebody = new StructRequest[4];
			}
		}else {
			if (kind == 7) {
				messagebody = new StructRequest[4];
			} else {
				messagebody = new StructRequest[3];
			}
		}
		messagebody[0] = new StructRequest(2944);
		messagebody[0].writeString(stockCode);
		messagebody[0].writeByte(kind);
		messagebody[0].writeInt(position);
		messagebody[0].writeShort(klineCtrl.getMaxSize());
		messagebody[1] = new StructRequest(2939);
		messagebody[1].writeString(stockCode);

		messagebody[2] = new StructRequest(2940);
		messagebody[2].writeString(stockCode);
		if (kind == 7) {
			int subkind = 0;
			// Subkind 1 only for exRightsType 2; types 0 and 1 both send 0.
			if (exRightsType == 2) {
				subkind = 1;
			}
			messagebody[3] = new StructRequest(2958);
			messagebody[3].writeString(stockCode);
			messagebody[3].writeByte(subkind);
		}
		// Same condition as the sizing above, so the last slot is free exactly when this block is
		// written.
		if(isWebtobs && ( int) ((Globe.limits >>> 9) & 0x01L) != 0){
			// BS点请求放在最后一位
			messagebody[messagebody.length - 1] = new StructRequest(2933);
			messagebody[messagebody.length - 1].writeString(stockCode);
			messagebody[messagebody.length - 1].writeInt(position);
			messagebody[messagebody.length - 1].writeShort(klineCtrl.getMaxSize());
		}
		// isAuto is passed through so the same request can be sent once or registered as a
		// repeating request.
		Request request = new Request(messagebody, screenId);
		sendRequest(request, isAuto);
	}



	/**
	 * Shows BS points unless mode 13 is already active. The refresh is stopped and isWebtobs set;
	 * on the daily chart only the BS block is appended, otherwise the chart is reloaded as daily.
	 * When the sub-menu has three main entries, mode 13 is selected with main 2, sub 4; a missing
	 * menu type throws, and that exception is swallowed.
	 */
	public void gotoBS() {
		if (klineCtrl.getMode() != 13) {
			BaseThread.getInstance().getNetWork().delAutoRequest(2100);
			isWebtobs = true;
			if (kind == 7) {
				sendLevel2BS(0);
			} else {
				sendLevel2BS(1);
			}

			try {
				if (subMenuCtrl_1.getMenuType().length == 3) {
					klineCtrl.setMode(13);
					setMainMenuIndex(1);
					subMenuCtrl_1.setMainIndex(2);
					subMenuCtrl_1.freshName();
					subMenuCtrl_1.setSubIndex(4);
				}
			} catch (Exception e) {

			}
		}
	}

	// 发送F10基本资料的协议;918
	private void requestBasicLayData(){
		// Requests the F10 basic-data JSON as id 918, sent once; httpCompleted decodes it into
		// klineBasicLay.
		String s = "http://info.example/" + "/wap/data/ipad/stock/"+ compoundMidSegmentURL() + "/f10/F10_Jbm.json";
		requestByUrl(s, 918,false);
	}

	//拼接上stockCode的中间字段
	private String compoundMidSegmentURL() {
		// Builds the path part from the code. Example "SH600000": first two chars "SH", last two
		// "00", rest "600000", giving "SH/00/600000". The code must have at least two characters
		// or substring throws.
		String mWebSharp;
		String code = stockCode.trim();
		mWebSharp = code.substring(0, 2) + "/" + // 交易所代码
		code.substring(code.length() - 2) + "/"; // 代码末两位
		mWebSharp += code.substring(2);
		return mWebSharp;
	}	
	
	//发送F10数据资料的协议;919
	private void requestDataLayData(){
		// Requests the F10 data JSON as id 919 through the same path layout.
		String s = "http://info.example/" + "/wap/data/ipad/stock/"+ compoundMidSegmentURL() + "/f10/F10_Sjm.json";
		requestByUrl(s, 919,false);
	}

	@Override
	public void httpException(Exception e) {

	}

	@Override
	public void update() {
		if (menuCtrl != null) {
			menuCtrl.postInvalidate();
		}
		if (klineCtrl != null) {
			klineCtrl.postInvalidate();
		}
		if (touchX > 0 && touchY > 0) {
			if (klineCtrl.recJia.contains(touchX, touchY)) {
				klineCtrl.moveScreen(6);
			} else if (klineCtrl.recJian.contains(touchX, touchY)) {
				klineCtrl.moveScreen(5);
			}
		}
		if (orientation == 0) {
			if (tabId == 0 || tabId==3) {
				if (subMenuCtrl_1 != null) {
					if (klineCtrl != null && klineCtrl.getDelayTime() > 0) {
						if(subMenuCtrl_1.isVisible()){
							subMenuCtrl_1.setVisible(false);
						}
					} else {
						if(!subMenuCtrl_1.isVisible()){
							subMenuCtrl_1.setVisible(true);
						}
					}
				}
			}
		}
	}

	// 发送附加数据的协议
	private void sendLevel2DDX(int isAppend) {
		klineCtrl.setKind(7);
		StructRequest[] messagebody = null;
		if (isAppend == 0) {
			messagebody = new StructRequest[2];
			messagebody[0] = new StructRequest(2939);
			messagebody[0].writeString(stockCode);
			messagebody[1] = new StructRequest(2918);
			messagebody[1].writeString(stockCode);
			messagebody[1].writeInt(0);
			messagebody[1].writeShort(klineCtrl.getMaxSize());
		} else {
			klineCtrl.cleanData();
			klineCtrl.reset();
			klineCtrl.setIsMin(false);
			kind = 7;
			// KL
			messagebody = new StructRequest[3];
			messagebody[0] = new StructRequest(2944);
			messagebody[0].writeString(stockCode);
			messagebody[0].writeByte(kind);
			messagebody[0].writeInt(0);
			messagebody[0].writeShort(klineCtrl.getMaxSize());
			messagebody[1] = new StructRequest(2939);
			messagebody[1].writeString(stockCode);
			messagebody[messagebody.length - 1] = new StructRequest(2918);
			messagebody[messagebody.length - 1].writeString(stockCode);
			messagebody[messagebody.length - 1].writeInt(0);
			messagebody[messagebody.length - 1].writeShort(klineCtrl.getMaxSize());
		}
		Request request = new Request(messagebody, screenId);
		sendRequest(request, false);
	}

	/**
	 * Same pattern as sendLevel2DDX, using block 2919 for the DDY pane.
	 */
	private void sendLevel2DDY(int isAppend) {
		klineCtrl.setKind(7);
		StructRequest[] messagebody = null;
		if (isAppend == 0) {
			messagebody = new StructRequest[2];
			messagebody[0] = new StructRequest(2939);
			messagebody[0].writeString(stockCode);
			messagebody[1] = new StructRequest(2919);
			messagebody[1].writeString(stockCode);
			messagebody[1].writeInt(0);
			messagebody[1].writeShort(klineCtrl.getMaxSize());
		} else {
			klineCtrl.cleanData();
			klineCtrl.reset();
			klineCtrl.setIsMin(false);
			kind = 7;
			// KL
			messagebody = new StructRequest[3];
			messagebody[0] = new StructRequest(2944);
			messagebody[0].writeString(stockCode);
			messagebody[0].writeByte(kind);
			messagebody[0].writeInt(0);
			messagebody[0].writeShort(klineCtrl.getMaxSize());
			messagebody[1] = new StructRequest(2939);
			messagebody[1].writeString(stockCode);
			messagebody[messagebody.length - 1] = new StructRequest(2919);
			messagebody[messagebody.length - 1].writeString(stockCode);
			messagebody[messagebody.length - 1].writeInt(0);
			messagebody[messagebody.length - 1].writeShort(klineCtrl.getMaxSize());
		}
		Request request = new Request(messagebody, screenId);
		sendRequest(request, false);
	}

	/**
	 * Same pattern as sendLevel2DDX, using block 2920 for the DDZ pane.
	 */
	private void sendLevel2DDZ(int isAppend) {
		klineCtrl.setKind(7);
		StructRequest[] messagebody = null;
		if (isAppend == 0) {
			messagebody = new StructRequest[2];
			messagebody[0] = new StructRequest(2939);
			messagebody[0].writeString(stockCode);
			messagebody[1] = new StructRequest(2920);
			messagebody[1].writeString(stockCode);
			messagebody[1].writeInt(0);
			messagebody[1].writeShort(klineCtrl.getMaxSize());
		} else {
			klineCtrl.cleanData();
			klineCtrl.reset();
			klineCtrl.setIsMin(false);
			kind = 7;
			// KL
			messagebody = new StructRequest[3];
			messagebody[0] = new StructRequest(2944);
			messagebody[0].writeString(stockCode);
			messagebody[0].writeByte(kind);
			messagebody[0].writeInt(0);
			messagebody[0].writeShort(klineCtrl.getMaxSize());
			messagebody[1] = new StructRequest(2939);
			messagebody[1].writeString(stockCode);
			messagebody[messagebody.length - 1] = new StructRequest(2920);
			messagebody[messagebody.length - 1].writeString(stockCode);
			messagebody[messagebody.length - 1].writeInt(0);
			messagebody[messagebody.length - 1].writeShort(klineCtrl.getMaxSize());
		}
		Request request = new Request(messagebody, screenId);
		sendRequest(request, false);
	}
	
	/**
	 * Same pattern as sendLevel2DDX, using block 2928 for the SUPL pane.
	 */
	private void sendLevel2SUPL(int isAppend) {
		klineCtrl.setKind(7);
		StructRequest[] messagebody = null;
		if (isAppend == 0) {
			messagebody = new StructRequest[2];
			messagebody[0] = new StructRequest(2939);
			messagebody[0].writeString(stockCode);
			messagebody[1] = new StructRequest(2928);
			messagebody[1].writeString(stockCode);
			messagebody[1].writeInt(0);
			messagebody[1].writeShort(klineCtrl.getMaxSize());
		} else {
			klineCtrl.cleanData();
			klineCtrl.reset();
			klineCtrl.setIsMin(false);
			kind = 7;
			// KL
			messagebody = new StructRequest[3];
			messagebody[0] = new StructRequest(2944);
			messagebody[0].writeString(stockCode);
			messagebody[0].writeByte(kind);
			messagebody[0].writeInt(0);
			messagebody[0].writeShort(klineCtrl.getMaxSize());
			messagebody[1] = new StructRequest(2939);
			messagebody[1].writeString(stockCode);
			messagebody[messagebody.length - 1] = new StructRequest(2928);
			messagebody[messagebody.length - 1].writeString(stockCode);
			messagebody[messagebody.length - 1].writeInt(0);
			messagebody[messagebody.length - 1].writeShort(klineCtrl.getMaxSize());
		}
		Request request = new Request(messagebody, screenId);
		sendRequest(request, false);
	}

	/**
	 * Same pattern for BS block 2933, with one difference: the append form (isAppend 0) sends the
	 * current position as the offset, while the reload form always starts at 0.
	 */
	private void sendLevel2BS(int isAppend) {
		klineCtrl.setKind(7);
		StructRequest[] messagebody = null;
		if (isAppend == 0) {
			messagebody = new StructRequest[2];
			messagebody[0] = new StructRequest(2939);
			messagebody[0].writeString(stockCode);
			messagebody[1] = new StructRequest(2933);
			messagebody[1].writeString(stockCode);
			messagebody[1].writeInt(position);
			messagebody[1].writeShort(klineCtrl.getMaxSize());
		} else {
			klineCtrl.cleanData();
			klineCtrl.reset();
			klineCtrl.setIsMin(false);
			kind = 7;
			// KL
			messagebody = new StructRequest[3];
			messagebody[0] = new StructRequest(2944);
			messagebody[0].writeString(stockCode);
			messagebody[0].writeByte(kind);
			messagebody[0].writeInt(0);
			messagebody[0].writeShort(klineCtrl.getMaxSize());
			messagebody[1] = new StructRequest(2939);
			messagebody[1].writeString(stockCode);
			messagebody[messagebody.length - 1] = new StructRequest(2933);
			messagebody[messagebody.length - 1].writeString(stockCode);
			messagebody[messagebody.length - 1].writeInt(0);
			messagebody[messagebody.length - 1].writeShort(klineCtrl.getMaxSize());
		}
		Request request = new Request(messagebody, screenId);
		sendRequest(request, false);
	}

	// 复权

	private void sendExrights(int subkind) {
		mNeedDoExrights = false;
		// 取消自动刷新的
		delAutoRequest(reqAuto);
		exRightsType = subkind;
		kind = 7;
		klineCtrl.setKind(kind);
		klineCtrl.cleanData();
		klineCtrl.reset();
		klineCtrl.setIsMin(false);
		StructRequest[] messagebody = null;
		messagebody = new StructRequest[3];
		messagebody[0] = new StructRequest(2944);
		messagebody[0].writeString(stockCode);
		messagebody[0].writeByte(kind);
		messagebody[0].writeInt(0);
		messagebody[0].writeShort(klineCtrl.getMaxSize());
		messagebody[1] = new StructRequest(2939);
		messagebody[1].writeString(stockCode);

		// 后复权发1,其余发0
		if (subkind == 2) {
			subkind = 1;
		} else {
			subkind = 0;
		}
		messagebody[messagebody.length - 1] = new StructRequest(2958);
		messagebody[messagebody.length - 1].writeString(stockCode);
		messagebody[messagebody.length - 1].writeByte(subkind);
		Request request = new Request(messagebody, screenId);
		sendRequest(request, false);
	}

	/**
	 * Requests only the adjustment block for the daily chart already shown; the flag makes
	 * httpCompleted apply it to the loaded bars. No bars come back, so the auto refresh cancelled
	 * here is not registered again until the next bar response.
	 */
	private void sendExrightsWithoutKlineData(int subkind) {
		mNeedDoExrights = true;
		delAutoRequest(reqAuto);
		exRightsType = subkind;
		// 后复权发1,其余发0
		if (subkind == 2) {
			subkind = 1;
		} else {
			subkind = 0;
		}
		StructRequest messagebody = new StructRequest(2958);
		messagebody.writeString(stockCode);
		messagebody.writeByte(subkind);
		sendRequest(new Request(messagebody, screenId), false);
	}
	
	public int getKind(){
		return kind;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (klineCtrl != null && tabId == 0) {
			klineCtrl.onReleased(keyCode);
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (klineCtrl != null && tabId == 0) {
			klineCtrl.onPressed(keyCode);
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (myWebView != null && myWebView.getVisibility() == View.VISIBLE) {
				if (myWebView.canGoBack()) {
					myWebView.goBack();
				} else {
					if (menuCtrl == null || menuCtrl.getMenuType() != 9) {
							setMainMenuIndex(1);
					}
					setTab(0);
				}
				return true;
			}
			back((menuCtrl != null) ? menuCtrl.getMenuType() : 0, true);
			return false;
		case KeyEvent.KEYCODE_MENU:
			menuType = 1;
			openPopupwin();
			return false;
		case KeyEvent.KEYCODE_SEARCH:
			// 行情转自选进行股票查询
			changeTo(SearchStockScreen.class);
			return false;
		}
		return false;
	}

	/**
	 * Shows the adjustment choices as a dialog built from the kline_button_array names.
	 */
	public void showList() {
		showMenuDialog("复权", right_name);
	}

	@Override
	public void init() {

		// 菜单按钮名字Name
		right_name = getResources().getStringArray(R.array.kline_button_array);
		// 弹出窗口菜单1
		popupWin_Stock_Names = getResources().getStringArray(R.array.kline_popwin_array_1);
		// 弹出窗口菜单2
		popupWin_Index_Names = getResources().getStringArray(R.array.kline_popwin_array_2);
		// 弹出窗口菜单3
		popupWin_future_Names = getResources().getStringArray(R.array.kline_popwin_array_3);
		popupWin_future_Names2 = new String[1];
		popupWin_future_Names2[0] = "F10";
		// 弹出窗口菜单4
		popupWin_trade_Names = getResources().getStringArray(R.array.kline_popwin_array_4);
		// 弹出窗口菜单5
		popupWin_DEBT_Names = getResources().getStringArray(R.array.kline_popwin_array_5);
		// 弹出窗口菜单6
		popupWin_Stock_Warn_Names = getResources().getStringArray(R.array.kline_popwin_array_6);

		screenId = 2100;
		Bundle bundle = this.getIntent().getExtras();
		// Every new screen starts without adjustment, so the first daily request asks for subkind
		// 0.
		exRightsType = 0;
		if (bundle != null) {
			isWebtobs = bundle.getBoolean("webtobs");
			stockCode = bundle.getString("code");
			stockName = bundle.getString("name");
		}
		setContentView(R.layout.kline_layout);

		klineHeader = (CustomImageHeader) findViewById(R.id.klineHeader);
		klineHeader.create(this, this);
		klineHeader.setLeftResource(R.drawable.kling_header_left_btn);
		
		
		// =======================竖屏需要的控件==============

		setFatherLayout((RelativeLayout) findViewById(R.id.kline_relativelayout));
		m_FrameLayout = (FrameLayout) findViewById(R.id.kline_framelayout01);
		klineMenu = (FrameLayout) findViewById(R.id.kline_menu);
		mScrollView = (PartScrollView) findViewById(R.id.kling_scrollview);
		mScrollView.setHorCal(true);
		MenuItemView tabMenu = (MenuItemView) findViewById(R.id.klineTabMenu);
		klineTechLay = (KlineTechnicalLay) findViewById(R.id.klineTechTab);
		klineBasicLay = (KlineBasicLay) findViewById(R.id.klineBasicTab);
		klineDataLay = (KlineDataLay) findViewById(R.id.klineDataTab);
		
		tabMenu.setOnChangeListener(new KlineScreenMenuChangeListener(this));
		menuCtrl = new MenuCtrl_(this, 1, stockMarket);
		
		button = (BottomButton) findViewById(R.id.kline_button);
		mTaskBar = (TaskBar) findViewById(R.id.kline_btnbar);
		// Left button 3 is the add-to-list state and 4 the delete state, as httpCompleted chooses
		// from isMineStock; right button 5 is fixed.
		mTaskBar.setLeftId(3);
		mTaskBar.setRightId(5);

		initPopWindow();
		
		
		// ====================SubMenu
		Linear_subMenu1 = (LinearLayout) findViewById(R.id.kline_submenu);
		frame_subMenu1 = (FrameLayout) findViewById(R.id.kline_submenu_frame);
		subMenuGallery = (Gallery) findViewById(R.id.kline_gallery);
		myWebView = (WebView) findViewById(R.id.kline_webview);
		progressCtrl = new ProgressCtrl(this);
		progressCtrl.setRect(new Rectangle(Globe.recKlineBrowser.x, Globe.recKlineBrowser.y, Globe.recKlineBrowser.width, 6));
		FrameLayout progress = (FrameLayout) findViewById(R.id.kline_progress);
		progress.addView(progressCtrl);

		// Starts with two main sub-menu entries; initSubMenuCtrl later widens this to {4, 3, 2}
		// when the stock type and permission bit 12 allow it.
		int submenu[] = new int[] { 4, 3 };
		subMenuCtrl_1 = new SubMenuCtrl(this, submenu, stockMarket);
		subMenuCtrl_1.setContainer(Linear_subMenu1, frame_subMenu1, subMenuGallery);
		subMenuCtrl_1.setRect(Globe.rec_subMenu01);
		// 设置subMenu菜单的焦点 初始化
		submenuIndex = 5;
		this.subMenuCtrl_1.setSubIndex(submenuIndex);
		// orientation is 0 in portrait (see onConfigurationChanged). In landscape the main menu
		// control is dropped and the menu, task bar and bottom button are hidden, so every later
		// use of menuCtrl must check it for null.
		if (orientation != 0) {
			menuCtrl = null;
			klineMenu.setVisibility(View.INVISIBLE);
			mTaskBar.setVisibility(View.INVISIBLE);
			button.setVisibility(View.INVISIBLE);
		} else {
			// 设置MainMenu菜单的焦点 竖屏
			mainmenuIndex = 1;
			menuCtrl.setMainIndex(mainmenuIndex);
			menuCtrl.setMainFocus(true);
			klineMenu.addView(menuCtrl);
		}
		setTab(0);
		// 统计k线页的访问次数
		Functions.statisticsUserAction(stockCode, 1053);
	}

	// =============================初始化popwin=========================
	public void initPopWindow() {
		// Each popup content view is inflated once and reused. The list view serves the sub-menu
		// list, the three-item grid serves price adjustment, the four-column grid serves chart
		// periods, and the left-aligned grid serves volume indicators, each with its own click
		// listener. All of them are shown through the single mPopupWindow.
		showPupView = LayoutInflater.from(this).inflate(R.layout.sub_poplayout, null);
		mPopupWindow = new PopupWindow(showPupView);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		mPupList = (ListView) showPupView.findViewById(R.id.pupList);
		mPupList.setOnItemClickListener(new SubMenuItemClickListener(this));
		
		// =======复权弹窗: 前复权、后复权、不复权
		exRightPupView = LayoutInflater.from(this).inflate(R.layout.ui_popup_exright, null);
		mExRightPupGrid = (GridView) exRightPupView.findViewById(R.id.ex_right_popup);
		ArrayAdapter<String> exRightAdapter = new ArrayAdapter<String>(this, R.layout.pup_item_ui, R.id.pupLsttv, 
				new String[]{this.getString(R.string.exrightprevious),this.getString(R.string.exrightnext),this.getString(R.string.noexright)});
		mExRightPupGrid.setAdapter(exRightAdapter);
		mExRightPupGrid.setOnItemClickListener(new OptionMenuItemClickListener(this));
		
		// =======================================
		kindPupView = LayoutInflater.from(this).inflate(R.layout.ui_popup_kline, null);
		kindPupGrid = (GridView) kindPupView.findViewById(R.id.kline_popup);
		kindPupGrid.setNumColumns(4);
		ArrayAdapter<String> kindAdapter = new ArrayAdapter<String>(this, R.layout.pup_item_ui, R.id.pupLsttv,
				getResources().getStringArray(R.array.minutekline_menu_array_5));
		kindPupGrid.setAdapter(kindAdapter);
		kindPupGrid.setOnItemClickListener(new KlineTimerItemClickListener(this));
		// =========================================
		volPopView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ui_popup_kline, null);
		volPopView.setGravity(Gravity.LEFT);
		volPopGrid = (GridView)volPopView.findViewById(R.id.kline_popup);
		ArrayAdapter<String> volAdapter = new ArrayAdapter<String>(this, R.layout.pup_item_ui, R.id.pupLsttv,
				getResources().getStringArray(R.array.minutekline_menu_array_4));
		volPopGrid.setAdapter(volAdapter);
		volPopGrid.setOnItemClickListener(new DdeItemClickListener(this));
		// ===============================================
		mPopupWindow.setOnDismissListener(new PopupDismissListener(this));
	}

	/**
	 * Sizes the period grid for four columns (four dip65 cells plus 3% of Globe.arg0) and 3.5
	 * rows, and right-aligns it. Example: period button at y 400, height 40, scrolled 100 gives
	 * locY 320; on a 1280-high screen 320 < 640, so the up arrow shows and the popup drops to 380.
	 * In the lower half it is lifted by three dip30 rows and the down arrow shows instead.
	 */
	public void openPeriodKindPop() {
		int sWidth = Globe.arg0 * 3 / 100 + (int) (getResources().getDimension(R.dimen.dip65)) * 4;
		int sHeight = (int) (getResources().getDimension(R.dimen.dip30) * 3.5);
		mPopupWindow.setWidth(sWidth);
		mPopupWindow.setHeight(sHeight);
		mPopupWindow.setFocusable(true);
		Rectangle rec = klineCtrl.rectPeriod;
		
		int locY = rec.y + rec.height / 2 - mScrollView.getScrollY();
		ImageView up_arrow = (ImageView)kindPupView.findViewById(R.id.up_arrow);
		ImageView down_arrow = (ImageView)kindPupView.findViewById(R.id.down_arrow);
		if((locY) < Globe.fullScreenHeight/2){
			down_arrow.setVisibility(View.INVISIBLE);
			up_arrow.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)up_arrow.getLayoutParams();
			// The arrow's right margin of half the button width lines its tip up with the middle
			// of the period button.
			lp.rightMargin = rec.width / 2;
			locY += rec.height * 3 / 2;
		}else{
			down_arrow.setVisibility(View.VISIBLE);
			up_arrow.setVisibility(View.INVISIBLE);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)down_arrow.getLayoutParams();
			lp.rightMargin = rec.width / 2;
			locY -= (int) (getResources().getDimension(R.dimen.dip30)) * 3;
		}
		kindPupView.requestLayout();
		mPopupWindow.setContentView(kindPupView);
		mPopupWindow.showAtLocation(klineCtrl, Gravity.LEFT | Gravity.TOP, Globe.fullScreenWidth - sWidth , locY);
		mPopupWindow.update();
	
	}
	/**
	 * Lists the current sub-menu's main entries by name, looked up in Globe.SubMenuName2 by their
	 * type ids, and shows them just above the sub-menu frame. Height is n rows of dip30 plus n-1
	 * gaps of arg0/100; for example 3 entries, 60 px rows and arg0 720 give 180 + 2*7 = 194.
	 * Nothing happens while the menu type is null.
	 */
	public void openListPup() {
		if (frame_subMenu1 != null) {
			int[] menu = subMenuCtrl_1.getMenuType();
			if (menu == null) {
				return;
			}
			String[] names = new String[menu.length];
			for (int i = 0; i < names.length; i++) {
				names[i] = Globe.SubMenuName2.elementAt(menu[i]);
			}
			ArrayAdapter<String> arrAdapter = new ArrayAdapter<String>(this, R.layout.pup_item_ui, R.id.pupLsttv,
					names);
			mPupList.setAdapter(arrAdapter);

			int locY = 0;
			int[] xy = new int[2];

			frame_subMenu1.getLocationOnScreen(xy);
			locY = xy[1];

			int imgWidth = (int) (getResources().getDimension(R.dimen.dip65));
			int imgHeight = (int) (getResources().getDimension(R.dimen.dip30));
			int sWidth = (int) (imgWidth);
			int sHeight = (int) (menu.length * imgHeight + (menu.length - 1) * Globe.arg0 / 100);

			mPopupWindow.setWidth(sWidth);
			mPopupWindow.setHeight(sHeight);
			mPopupWindow.setFocusable(true);
			mPopupWindow.showAtLocation(getFatherLayout(), Gravity.LEFT | Gravity.TOP, Globe.arg0 * 4 / 100,
					locY - sHeight - Globe.arg0 * 4 / 100);
			mPopupWindow.update();
		}
	}

	// 弹出菜单
	@Override
	public void openPopupwin() {
		int row = 1;
		if (menuType == 2) {
			adapter = new GridViewAdapter(this, type, popupWin_trade_Ids, popupWin_trade_Names);
			setMenuGrid_Colum(4);
		} else if (type == 8) {
			if ("SF".equals(stockCode.substring(0, 2))) {
				adapter = new GridViewAdapter(this, type, popupWin_future_Ids, popupWin_future_Names);
				setMenuGrid_Colum(2);
			} else {
				adapter = new GridViewAdapter(this, type, popupWin_future_Ids2, popupWin_future_Names2);
				setMenuGrid_Colum(1);
			}
		} else if (type == 7 || type == 17) {
			adapter = new GridViewAdapter(this, type, popupWin_future_Ids2, popupWin_future_Names2);
			setMenuGrid_Colum(1);
		} else if (type == 6) {
			return;
		} else if (type == 3) {
			adapter = new GridViewAdapter(this, type, popupWin_DEBT_Ids, popupWin_DEBT_Names);
			setMenuGrid_Colum(3);
		} else if (Functions.isNeedWarnStock(type, stockCode)) {
			if (stockCode.startsWith("HK")) {
				String[] tempName = new String[1];
				tempName[0] = popupWin_Stock_Warn_Names[5];
				Integer[] tempId = new Integer[1];
				tempId[0] = popupWin_Stock_Warn_Ids[5];
				adapter = new GridViewAdapter(this, type, tempId, tempName);
				setMenuGrid_Colum(1);
			} else{
				adapter = new GridViewAdapter(this, type, popupWin_Stock_Warn_Ids, popupWin_Stock_Warn_Names);
				setMenuGrid_Colum(3);
				row = 2;
			}
		} else if (stockCode.startsWith("HK") || stockCode.startsWith("IX")) {
			return;
		} else if (type == 0) {
			adapter = new GridViewAdapter(this, type, popupWin_Index_Ids, popupWin_Index_Names);
			setMenuGrid_Colum(1);
		} else {
			adapter = new GridViewAdapter(this, type, popupWin_Stock_Ids, popupWin_Stock_Names);
			setMenuGrid_Colum(3);
			row = 2;
		}

		layoutPopupwin(Globe.fullScreenWidth,
				(int) (row * Globe.popUpWin_Height * Globe.scal) + 1, adapter);
		super.openPopupwin();
	}

	// 弹出菜单点击事件
	@Override
	public void popWinItemSelected(int itemId) {
		if (menuType == 2) {
			switch (itemId) {
			case 0:
				// 买入
				if (TradeHelper.hasLogined()) {
					Bundle bundle0 = new Bundle();
					bundle0.putInt("screenId", 0);
					bundle0.putString("scode", stockCode.substring(2));
					changeTo(Entrust.class, bundle0);
				}
				break;
			case 1:
				// 卖出
				if (TradeHelper.hasLogined()) {
					Bundle bundle1 = new Bundle();
					bundle1.putInt("screenId", 1);
					bundle1.putString("scode", stockCode.substring(2));
					changeTo(Entrust.class, bundle1);
				}
				break;
			case 2:
				// 撤单
				if (TradeHelper.hasLogined()) {
					changeTo(CancelTable.class);
				}
				break;
			case 3:
				// 更多
				if (TradeHelper.getTradeLoginState()) {
					if (TradeLogin.sCurrLoginType == 2) {
						changeTo(MarginMenuGeneral.class);						
					} else {
						changeTo(TradeMenuGeneral.class);
					}
				}
				break;
			}
		} else if (type == 8) {
			if ("SF".equals(stockCode.substring(0, 2))) {
				switch (itemId) {
				case 0:
					// For "SF" futures, item 0 makes the linked minute screen current, stores kind
					// 4 in its intent and closes this screen, returning to it. Nothing happens
					// when there is no linked screen.
					if (instance != null) {
						Log.e("KlineScreen", "setCurrentWindow");
						BaseThread.getInstance().setCurrentWindow((MinuteScreen) instance);
						int tempTimerIndex = 4;
						instance.getIntent().putExtra("kind", tempTimerIndex);
						finish();
					}
					break;
				case 1:
					// F10
					setTab(1);
					break;
				}
			} else {
				switch (itemId) {
				case 0:
					// F10
					setTab(1);
					break;
				}
			}
		} else if (type == 7 || type == 17) {
			switch (itemId) {
			case 0:
				// F10
				setTab(1);
				break;
			}
		} else if (type == 6) {

		} else if (type == 3) {
			switch (itemId) {
			case 0:
				Bundle bundle = new Bundle();
				bundle.putInt("screenId", 2030);
				bundle.putString("code", stockCode);
				changeTo(StockDetailScreen.class, bundle);
				break;
			case 1:
				// 资讯直播
				String title = getResources()
						.getString(R.string.zjzb);
				Bundle bdd = new Bundle();
				bdd.putString("nexturl", "http://info.example/wap/html/1/market/zbxw/1.html");
				bdd.putString("names", title);
				changeTo(BrowserScreen.class, bdd);
				break;
			case 2:
				Bundle bd = new Bundle();
				bd.putInt("stockinfo", 2200);
				bd.putString("code", stockCode);
				changeTo(StockInfoScreen.class, bd);
			}
		} else if (Functions.isNeedWarnStock(type, stockCode)) {
			if (stockCode.startsWith("HK")) {
				switch (itemId) {
				case 0:
					// An existing warning entry for the code opens the warning editor with
					// screenId 8002 and is placed in Globe.warningItem; with none, screenId 8001
					// is used.
					int index = Functions.isExistWarnCode(getStockCode());
					Bundle bd = new Bundle();
					if (index >= 0) {
						bd.putInt("screenId", 8002);
						Globe.warningItem = Globe.sWarningSets.get(index);
					} else {
						bd.putInt("screenId", 8001);
					}
					bd.putString("name", getStockName());
					bd.putString("code", getStockCode());
					changeTo(AddWarningScreen.class, bd);
					break;
				}
			} else {
				switch (itemId) {
				case 0:
					Bundle bundle = new Bundle();
					bundle.putInt("screenId", 2030);
					bundle.putString("code", stockCode);
					changeTo(StockDetailScreen.class, bundle);
					break;
				case 1:
					setTab(1);
					break;
				case 2:
					Bundle bd3 = new Bundle();
					bd3.putInt("type", 100);
					bd3.putString("code", stockCode);
					bd3.putString("name", stockName);
					changeTo(InterestLevelScreen.class, bd3);
					InterestLevelScreen.setInstance(this);
					break;
				case 3:
					// 资讯直播
					String title = getResources()
							.getString(R.string.zjzb);
					Bundle bdd = new Bundle();
					bdd.putString("nexturl", "http://info.example/wap/html/1/market/zbxw/1.html");
					bdd.putString("names", title);
					changeTo(BrowserScreen.class, bdd);
					break;					
				case 4:
					Bundle bd1 = new Bundle();
					bd1.putInt("stockinfo", 2200);
					bd1.putString("code", stockCode);
					changeTo(StockInfoScreen.class, bd1);
					break;
				case 5:
					int index1 = Functions.isExistWarnCode(getStockCode());
					Bundle bd2 = new Bundle();
					if (index1 >= 0) {
						bd2.putInt("screenId", 8002);
						Globe.warningItem = Globe.sWarningSets.get(index1);
					} else {
						bd2.putInt("screenId", 8001);
					}
					bd2.putString("name", getStockName());
					bd2.putString("code", getStockCode());
					changeTo(AddWarningScreen.class, bd2);
					break;
				}
			}
		} else if (stockCode.startsWith("HK") || stockCode.startsWith("IX")) {

		} else if (type == 0) {
			switch (itemId) {
			case 0:
				Bundle bundle = new Bundle();
				bundle.putInt("screenId", 2040);
				bundle.putString("code", stockCode);
				changeTo(StockDetailScreen.class, bundle);
				break;
			}
		} else {
			switch (itemId) {
			case 0:
				Bundle bundle = new Bundle();
				bundle.putInt("screenId", 2030);
				bundle.putString("code", stockCode);
				changeTo(StockDetailScreen.class, bundle);
				break;
			case 1:
				setTab(1);
				break;
			case 2:
				Bundle bd = new Bundle();
				bd.putInt("type", 100);
				bd.putString("code", stockCode);
				bd.putString("name", stockName);
				changeTo(InterestLevelScreen.class, bd);
				InterestLevelScreen.setInstance(this);
				break;					
			case 3:
				// 资讯直播
				String title = getResources()
						.getString(R.string.zjzb);
				Bundle bdd = new Bundle();
				bdd.putString("nexturl", "http://info.example/wap/html/1/market/zbxw/1.html");
				bdd.putString("names", title);
				changeTo(BrowserScreen.class, bdd);
				break;
			case 4:
				Bundle bd1 = new Bundle();
				bd1.putInt("stockinfo", 2200);
				bd1.putString("code", stockCode);
				changeTo(StockInfoScreen.class, bd1);
				break;
			case 5:
				int index = Functions.isExistWarnCode(getStockCode());
				Bundle bd2 = new Bundle();
				if (index >= 0) {
					bd2.putInt("screenId", 8002);
					Globe.warningItem = Globe.sWarningSets.get(index);
				} else {
					bd2.putInt("screenId", 8001);
				}
				bd2.putString("name", getStockName());
				bd2.putString("code", getStockCode());
				changeTo(AddWarningScreen.class, bd2);
				break;
			}
		}
	}

	@Override
	public void sendFlashOnce() {
		if (stockCode.startsWith("HK") ) {
			setSend(kind, false);
		} else {
			super.sendFlashOnce();
		}
	}

	/**
	 * Passes the delay to the chart; update() hides the sub-menu while that delay is positive.
	 */
	public void setDelayTime(int delay) {
		klineCtrl.setDelayTime(delay);		
	}

	/**
	 * Puts the chart back into the frame at Globe.recKline size after clearing the frame. The
	 * sub-menu starts hidden in portrait, where update() shows it again, and visible in landscape.
	 * Warning-capable stocks switch the main menu to type 9 without focus.
	 */
	public void goToFrame01() {
		if (orientation == 0) {
			subMenuCtrl_1.setVisible(false);
		} else {
			subMenuCtrl_1.setVisible(true);
		}
		initSubMenuCtrl();
		m_FrameLayout.removeAllViews();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Globe.recKline.width, Globe.recKline.height);
		m_FrameLayout.addView(klineCtrl,lp);
		
		if (menuCtrl != null) {
			if (Functions.isNeedWarnStock(type, stockCode) && menuCtrl.getMenuType() != 9) {
				menuCtrl.setMenuType(9);
				// 当前切换到分析 不显示焦点
				menuCtrl.setMainFocus(false);
			}
		}
	}

	/**
	 * Chooses the sub-menu's main entries. Three entries ({4, 3, 2}) are used only for HS indexes
	 * of type 0 and for ordinary stocks, and only when bit 12 of Globe.limits is set; every other
	 * case gets {4, 3}. init() runs only when the length changes, so the current selection
	 * survives repeated calls. When widening while on tab 3, the BS entry (main 2, sub 4) is
	 * reselected.
	 */
	public void initSubMenuCtrl() {
		if (type == 7 || type == 8 || type == 17) {
			if (subMenuCtrl_1.getMenuType().length != 2) {
				subMenuCtrl_1.setMenuType(new int[] { 4, 3 });
				subMenuCtrl_1.init();
			}
			if (menuCtrl != null) {
				menuCtrl.setMenuType(4);
			}
		} else if (type == 6) {
			if (subMenuCtrl_1.getMenuType().length != 2) {
				subMenuCtrl_1.setMenuType(new int[] { 4, 3 });
				subMenuCtrl_1.init();
			}
		} else if (type == 3) {
			if (subMenuCtrl_1.getMenuType().length != 2) {
				subMenuCtrl_1.setMenuType(new int[] { 4, 3 });
				subMenuCtrl_1.init();
			}
		} else if (stockCode.startsWith("HK")) {
			if (subMenuCtrl_1.getMenuType().length != 2) {
				subMenuCtrl_1.setMenuType(new int[] { 4, 3 });
				subMenuCtrl_1.init();
			}
		} else if (stockCode.startsWith("IX")) {
			if (subMenuCtrl_1.getMenuType().length != 2) {
				subMenuCtrl_1.setMenuType(new int[] { 4, 3 });
				subMenuCtrl_1.init();
			}
		} else if (type == 0) {
			if (Functions.isHSIndex(stockCode)
					&& (int) ((Globe.limits >>> 12) & 0x01L) != 0) {
				if (subMenuCtrl_1.getMenuType().length != 3) {
					subMenuCtrl_1.setMenuType(new int[] { 4, 3, 2 });
					subMenuCtrl_1.init();
					if (tabId == 3 && subMenuCtrl_1.getMainMenuIndex() != 2) {
						subMenuCtrl_1.setMainIndex(2);
						subMenuCtrl_1.freshName();
						subMenuCtrl_1.setSubIndex(4);
					}
				}
			} else {
				if (subMenuCtrl_1.getMenuType().length != 2) {
					subMenuCtrl_1.setMenuType(new int[] { 4, 3 });
					subMenuCtrl_1.init();
				}
			}
		} else {
			if ((int) ((Globe.limits >>> 12) & 0x01L) != 0) {
				if (subMenuCtrl_1.getMenuType().length != 3) {
					subMenuCtrl_1.setMenuType(new int[] { 4, 3, 2 });
					subMenuCtrl_1.init();
					if (tabId == 3 && subMenuCtrl_1.getMainMenuIndex() != 2) {
						subMenuCtrl_1.setMainIndex(2);
						subMenuCtrl_1.freshName();
						subMenuCtrl_1.setSubIndex(4);
					}
				}
			} else {
				if (subMenuCtrl_1.getMenuType().length != 2) {
					subMenuCtrl_1.setMenuType(new int[] { 4, 3 });
					subMenuCtrl_1.init();
				}
			}
			// For ordinary stocks on the daily chart, a pending isWebtobs or isDDX request jumps
			// straight to mode 13 (sub 4) or mode 9 (sub 0) under main entry 2. Each flag is
			// cleared after use, so the jump happens once.
			if (kind == 7) {
				if(isWebtobs){
					if (klineCtrl.getMode() != 13) {
						klineCtrl.setMode(13);
						setMainMenuIndex(1);
						subMenuCtrl_1.setMainIndex(2);
						subMenuCtrl_1.freshName();
						subMenuCtrl_1.setSubIndex(4);
					}
					isWebtobs = false;
				}else if (isDDX) {
					if (klineCtrl.getMode() != 9) {
						klineCtrl.setMode(9);
						setMainMenuIndex(1);
						subMenuCtrl_1.setMainIndex(2);
						subMenuCtrl_1.freshName();
						subMenuCtrl_1.setSubIndex(0);
					}				
					isDDX = false;
				}
			}
		}
}

	@Override
	public void BitmapInit(){
		Globe.img_upArrow = BaseFuction.createBitmap(getResources(), R.drawable.minute_arrow, Globe.scale_h2 / Globe.scal,
				Globe.scale_h2 / Globe.scal);
		Globe.img_downArrow = BaseFuction.Bitmap_Trancelate(Globe.img_upArrow, 180);

		Globe.img_leftArrow = BaseFuction.createBitmap(getResources(), R.drawable.larrow, Globe.scale_h2 / Globe.scal,
				Globe.scale_h2 / Globe.scal);
		Globe.img_rightArrow = BaseFuction.Bitmap_Trancelate(Globe.img_leftArrow, 180);

		Globe.img_bPoint = BaseFuction.createBitmap(getResources(), R.drawable.b, Globe.scale_h / Globe.scal,
				Globe.scale_h / Globe.scal);
		Globe.img_sPoint = BaseFuction.createBitmap(getResources(), R.drawable.s, Globe.scale_h / Globe.scal,
				Globe.scale_h / Globe.scal);
		Globe.img_jia = BaseFuction.createBitmap(getResources(), R.drawable.leftarrow, Globe.scale_h2 / Globe.scal,
				Globe.scale_h2 / Globe.scal);
		Globe.img_jian = BaseFuction.createBitmap(getResources(), R.drawable.rightarrow, Globe.scale_h2 / Globe.scal,
				Globe.scale_h2 / Globe.scal);
		// =====菜单图标
		Globe.Menu_Up[11] = BaseFuction.createBitmap(getResources(), R.drawable.fs,
				Globe.scale_icon / 1.5F, Globe.scale_icon / 1.5F);
		Globe.Menu_Up[12] = BaseFuction.createBitmap(getResources(), R.drawable.zjlx, Globe.scale_icon
				/ 1.5F, Globe.scale_icon / 1.5F);
		Globe.Menu_Up[13] = BaseFuction.createBitmap(getResources(), R.drawable.kline, Globe.scale_icon
				/ 1.5F, Globe.scale_icon / 1.5F);
		Globe.Menu_Up[14] = BaseFuction.createBitmap(getResources(), R.drawable.zx, Globe.scale_icon / 1.5F,
				Globe.scale_icon / 1.5F);
		Globe.Menu_Up[15] = BaseFuction.createBitmap(getResources(), R.drawable.cx, Globe.scale_icon / 1.5F,
				Globe.scale_icon / 1.5F);
		Globe.Menu_Up[16] = BaseFuction.createBitmap(getResources(), R.drawable.jl,
				Globe.scale_icon / 1.5F, Globe.scale_icon / 1.5F);
		Globe.Menu_Up[17] = BaseFuction.createBitmap(getResources(), R.drawable.fx,
				Globe.scale_icon / 1.5F, Globe.scale_icon / 1.5F);
		Globe.Menu_Up[18] = BaseFuction.createBitmap(getResources(), R.drawable.yj, Globe.scale_icon
				/ 1.5F, Globe.scale_icon / 1.5F);
		Globe.Menu_Up[19] = BaseFuction.createBitmap(getResources(), R.drawable.icon_new_fs, Globe.scale_icon
				/ 1.5F, Globe.scale_icon / 1.5F);
		Globe.Menu_Up[20] = BaseFuction.createBitmap(getResources(), R.drawable.icon_new_kx, Globe.scale_icon
				/ 1.5F, Globe.scale_icon / 1.5F);
		Globe.MainMenu_Bg2 = BaseFuction.createBitmap(getResources(), R.drawable.upermenubar, Globe.scale_w / Globe.scal,
				Globe.scale_h2 / Globe.scal);
		Globe.MainMenuBg_Down2 = BaseFuction.createBitmap(getResources(), R.drawable.upmenu_down, Globe.scale_w
				/ Globe.scal, Globe.scale_h2 / Globe.scal);

		if (Globe.drawable_Titlebg_Kline == null) {
			Globe.drawable_Titlebg_Kline = BaseFuction.createDrawable(getResources(), R.drawable.shape03);
		}

		if (Globe.drawable_red == null) {
			Globe.drawable_red = BaseFuction.createDrawable(getResources(), R.drawable.shape04);
		}

		if (Globe.drawable_green == null) {
			Globe.drawable_green = BaseFuction.createDrawable(getResources(), R.drawable.shape05);
		}

		if (Globe.drawable_gray == null) {
			Globe.drawable_gray = BaseFuction.createDrawable(getResources(), R.drawable.shape06);
		}

		if (Globe.drawable_Buttonbg_Kline == null) {
			Globe.drawable_Buttonbg_Kline = BaseFuction.createDrawable(getResources(), R.drawable.sub_bg);
		}

		if (Globe.drawable_bg_Kline == null) {
			Globe.drawable_bg_Kline = BaseFuction.createDrawable(getResources(), R.drawable.tline_bg);
		}
		
	}

	@Override
	public void RectangleInit() {
		if (Globe.sTaskHeight == 0) {
			Globe.sTaskHeight = (int) (Globe.rec_btn2.getHeight() * Globe.scale_deny + 4.0F * Globe.scal);
		}

		int titleHeight = (int) getResources().getDimension(R.dimen.title_height);
		int contentHeightL = Globe.fullScreenHeight - titleHeight;
		if (orientation == 0) {
			Globe.recKline = new Rectangle(0, titleHeight, Globe.fullScreenWidth, Globe.fullScreenHeight);
			// Uses Globe.MainMenu_Bg2, so BitmapInit must run before this method.
			Globe.recKlineBrowser = new Rectangle(0, Globe.MainMenu_Bg2.getHeight() + Globe.MK_Height,
					Globe.fullScreenWidth, contentHeightL - Globe.MK_Height);
			Globe.rec_subMenu01 = new Rectangle(0, Globe.recKline.getY() + Globe.recKline.getHeight()
					- Drawer.NUMBER_HEIGHT, Globe.fullScreenWidth, (Globe.arg2) * 30 / 100);
		} else {
			Globe.recKline = new Rectangle(0, 0, Globe.fullScreenWidth, Globe.fullScreenHeight - (Globe.arg2) * 30
					/ 100 + Globe.titlebarH);
			Globe.recKlineBrowser = new Rectangle(0, 0, Globe.fullScreenWidth, Globe.fullScreenHeight + Globe.titlebarH);
			Globe.rec_subMenu01 = new Rectangle(0, Globe.recKline.getY() + Globe.recKline.getHeight(),
					Globe.fullScreenWidth, (Globe.arg2) * 30 / 100);
		}
	}

	@Override
	public void httpCompleted(Response response) {
		if (response != null) {
			if (response.getCommId() == 918) {// 基本资料
				byte[] jsonBytes = response.getData();
				String jsonStr;
				KLineBasicLayVo vo = new KLineBasicLayVo();
				try {
					jsonStr = new String(jsonBytes, "UTF-8");
					 vo.decode(jsonStr);
					 klineBasicLay.setDataVo(vo);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}			
			}else if(response.getCommId() == 919){// F10数据资料
				byte[] jsonBytes = response.getData();
				String jsonStr;
				KLineDataLayVo vo = new KLineDataLayVo();
				try {
					jsonStr = new String(jsonBytes, "UTF-8");
					vo.decode(jsonStr);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}		
			}else {
				try {
					byte[] info = response.getData(2939);
					if (info != null) {
						StructResponse in = new StructResponse(info);
						String s = in.readString();
						String name = in.readString();
						// A response for a different code, such as one for the stock shown before,
						// is dropped whole: the other blocks are skipped as well.
						if (!s.equals(stockCode)) {
							return;
						}
						stockCode = s;
						stockName = name;
						isMineStock = Functions.existFreeStock(stockCode);
						if (isMineStock && mTaskBar.getLeftId() != 4) {
							mTaskBar.setLeftId(4);
						} else if (!isMineStock && mTaskBar.getLeftId() != 3) {
							mTaskBar.setLeftId(3);
						}
						klineCtrl.setName(stockCode, stockName);
						// Field order is fixed by the block layout: type byte, decLen byte, one
						// skipped short, previous close, two skipped ints, total volume (converted
						// by Drawer.parseLong) and yclose.
						stockType = in.readByte();
						decLen = in.readByte();
						in.readShort();
						int preClose = in.readInt();
						in.readInt();
						in.readInt();
						long totalVol = Drawer.parseLong(in.readInt());
						int yclose = in.readInt();
						type = stockType;
						// Futures types 7, 8 and 17 use yclose as the reference close unless it is
						// 0; every other type uses preClose.
						if (type != 7 && type != 8 && type != 17) {
							klineCtrl.setClose(preClose);
						} else if (yclose == 0) {
							klineCtrl.setClose(preClose);
						} else {
							klineCtrl.setClose(yclose);
						}
						// 获取stock的市场
						stockMarket = Functions.getMarket(stockCode);
						Functions.addToLaterStock(stockCode, stockName, stockType);
						Functions.addTooLaterStock(stockCode, stockName, stockType);
						if (Functions.isNeedWarnStock(type, stockCode)) {
							if (menuCtrl != null) {
								menuCtrl.setMenuType(9);
								// 当前切换到分析 不显示焦点
								menuCtrl.setMainFocus(false);
							}
						}
						// 设置MENU类型
						if (menuCtrl != null) {
							menuCtrl.setStockType(stockType);
							menuCtrl.setStockMarket(stockMarket);
						}
						// Runs after type is known, because the sub-menu layout depends on it.
						initSubMenuCtrl();
						klineCtrl.setTotalVol(totalVol);
						klineCtrl.setStockType(type);
					}

					byte[] quoteInfo = response.getData(2940);
					if (quoteInfo != null) {
						StructResponse in = new StructResponse(quoteInfo);
						in.readByte();
						int currPrice = in.readInt();
						in.readInt();
						int high = in.readInt();
						int low = in.readInt();
						int half = in.readInt();
						in.readInt();
						in.readInt();
						int totalnum = in.readInt();
						Log.e("KlineCtrl", "最新价:"+currPrice+"最高价:"+high+"最低价:"+low);
						klineCtrl.setPrice((currPrice));
						klineCtrl.setZgZd(high, low);
						klineCtrl.setZsXs(Drawer.formatVolumn(half), Drawer.formatVolumn(totalnum));
					}

					byte[] exrights = response.getData(2958);
					if (exrights != null) {
						StructResponse in = new StructResponse(exrights);
						// Layout: a count short, then per entry a time int and two signed ints for
						// the before and after values. A count of 0 gives empty arrays.
						int num = in.readShort();
						int[] times = new int[num];
						int[] before = new int[num];
						int[] after = new int[num];
						for (int i = 0; i < num; i++) {
							times[i] = in.readInt();
							before[i] = in.readIntWithSign();
							after[i] = in.readIntWithSign();
						}
						klineCtrl.setExrights(exRightsType, times, before, after);
						if (mNeedDoExrights) {
							// 没有新的k线数据 直接处理
							klineCtrl.doExrightData(exRightsType);
						}
					}

					byte[] kline = response.getData(2944);
					if (kline != null) {
						// After each batch of bars the method registers the repeating one-bar
						// refresh, so the chart keeps updating until another request cancels it.
						// This is the only place that re-registers it.
						klineCtrl.setData(kline, decLen, exRightsType);
						klineTechLay.setFiveAndThirtyDayData(klineCtrl.getFiveAndThirtyKlineData());
						setSend(kind, true);
					}

					byte[] ddx = response.getData(2918);
					if (ddx != null) {
						klineCtrl.setDataDDX(ddx,decLen);
					}

					byte[] ddy = response.getData(2919);
					if (ddy != null) {
						klineCtrl.setDataDDY(ddy, decLen);
					}

					byte[] ddz = response.getData(2920);
					if (ddz != null) {
						klineCtrl.setDataDDZ(ddz, decLen);
					}

					byte[] supl = response.getData(2928);
					if (supl != null) {
						klineCtrl.setDataSUPL(supl, decLen);
					}

					byte[] bs = response.getData(2933);
					if (bs != null) {
						klineCtrl.setDataBS(bs, decLen);
					}

					byte[] otherData = response.getData(2973);
					if (otherData != null) {
						klineTechLay.setData(otherData);
					}
					if (klineCtrl.isReset) {
						klineCtrl.isReset = false;
					}
				} catch (Exception ex) {
					setReadData(false);
				}
			}
			Log.e("klineScreel", "screen:"+screenId);
		}
	}

	/**
	 * Builds the refresh request: bars of the given kind from offset 0 with a count of 1 (only the
	 * latest bar) plus the quote block. With test true it becomes the repeating request and is
	 * stored in both autoRequest and reqAuto so the exrights senders can cancel it; with false it
	 * is sent once.
	 */
	public void setSend(int mode, boolean test) {
		StructRequest messagebody[] = new StructRequest[2];
		messagebody[0] = new StructRequest(2944);
		messagebody[0].writeString(stockCode);
		messagebody[0].writeByte(mode);
		messagebody[0].writeInt(0);
		messagebody[0].writeShort(1);
		messagebody[1] = new StructRequest(2940);
		messagebody[1].writeString(stockCode);

		Request request1 = new Request(messagebody, screenId);
		if (test) {
			setAutoRequest(request1);
			autoRequest = request1;
			reqAuto = request1;
		} else {
			sendRequest(request1, false);
		}
	}

	public void setReadData(boolean test) {
		if (klineCtrl != null) {
			klineCtrl.isReadData = test;
		}
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void getTitle(CustomImageHeader header) {

	}

	@Override
	public void createTitleObj(Context context, TitleObjects obj) {
		String title = "";
		if (stockName.trim().equals("")) {
			title = stockCode;
		} else {
			title = stockName + "\n" + stockCode;
		}
		obj.mTitle = title;
		String[] list1 = this.getResources().getStringArray(R.array.pop_stock_list);
		PopupListAdpater pop_adapter = new PopupListAdpater(context, null, list1);
		obj.mPopListAdapter = pop_adapter;
		obj.mListListener = headerPopListListener;
		obj.mListener = headerPopBtnListener;
		if (Functions.existFreeStock(stockCode)) {
			int ids[] = { R.drawable.popmenu_deletestock, R.drawable.popmenu_warning, R.drawable.popmenu_refresh,
					R.drawable.popmenu_message, R.drawable.popmenu_minute//分时
					, R.drawable.popmenu_buy, R.drawable.popmenu_sell/*卖出*/
					, R.drawable.popmenu_repeal,};//撤单 
			String[] texts = getResources().getStringArray(R.array.stock_kline_menu_array2);
			PopupGridAdpater grid_adapter = new PopupGridAdpater(context, null, ids, texts);
			obj.mPopGridAdpater = grid_adapter;
		} else {
			int ids[] = { R.drawable.popmenu_addstock, R.drawable.popmenu_warning, R.drawable.popmenu_refresh,
					R.drawable.popmenu_message, R.drawable.popmenu_minute//分时
					, R.drawable.popmenu_buy, R.drawable.popmenu_sell/*卖出*/
					, R.drawable.popmenu_repeal,};//撤单 
			String[] texts = getResources().getStringArray(R.array.stock_kline_menu_array1);
			PopupGridAdpater grid_adapter = new PopupGridAdpater(context, null, ids, texts);
			obj.mPopGridAdpater = grid_adapter;
		}
		obj.mGridListener = headerPopGridListListener;
	}

	/**
	 * Header listeners are created when the screen is constructed and receive this screen for
	 * their callbacks.
	 */
	private OnChildClickedListener headerPopBtnListener = new KlineHeaderClickListener(this);

	private AdapterView.OnItemClickListener headerPopListListener = new KlineScreenMenuItemClickListener(this);

	private AdapterView.OnItemClickListener headerPopGridListListener = new KlineScreenMoreMenuListener(this);

	@Override
	public String getStockCode() {
		return stockCode;
	}

	@Override
	public void showNotify() {
		windowInit();
	}

	@Override
	public boolean addToMineList() {
		if (instance != null) {
			if (((MinuteScreen) instance).addToMineList()) {
				code.clear();
				code.add(stockCode);
				isMineStock = false;
				mTaskBar.setLeftIdWithInit(4);
				return true;
			}
		} else {
			if (Functions.addFreeStock(stockCode, stockName)) {
				Functions.saveFreeStock();
				isMineStock = false;
				mTaskBar.setLeftIdWithInit(4);
				return true;
			} else {
				if (Globe.vecFreeStock.size() >= 100) {
					Bundle bd = new Bundle();
					bd.putInt("type", 32);
					Intent intent = new Intent();
					intent.putExtras(bd);
					intent.setClass(this, WarnActivity.class);
					startActivity(intent);
					return false;
				}
			}
		}
		return false;
	}

	@Override
	public void delFromMineList() {
		if (instance != null) {
			((MinuteScreen) instance).delFromMineList();
		} else {
			Functions.delFreeStock(stockCode, stockName);
			code.clear();
			code.add(stockCode);
		}
		isMineStock = true;
		mTaskBar.setLeftIdWithInit(3);
	}

	@Override
	public void goToMinute() {
		if (instance != null && !instance.isFinishing()) {
			Intent intent = new Intent(KlineScreen.this, MinuteScreen.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("code", stockCode);
			bundle.putString("name", stockName);
			changeTo(MinuteScreen.class, bundle);
			finish();
		}
		overridePendingTransition(0, 0);
	}

	/**
	 * 翻到下一段k线
	 */
	public void goToNextKline(int direction) {
		if (klineCtrl != null) {
			Vector<Integer> positions = klineCtrl.getPosition();
			int size = positions.size();
			if (direction != 4 && direction == 5 && size > 0) {
				int nextPosition = positions.elementAt(0).intValue();
				send(kind, nextPosition, true);
				klineCtrl.setMode(0);
				klineCtrl.isReset = false;
			}
		}
	}

	@Override
	public void onFlingLeft(float x, float y) {
		super.onFlingLeft(x, y);
		finish();
		overridePendingTransition(R.anim.push_right_in_layout, R.anim.push_left_out_layout);
	}

	@Override
	public void doActionWidth(int action) {
		super.doActionWidth(action);
		if (action == 17) {
			openListPup();
			if (subMenuCtrl_1 != null) {
				subMenuCtrl_1.open();
			}
		} else if(action == 19){
			openExRightPup();
		} else if(action == 20){
			openPeriodKindPop();
		} else if(action == 21){
			openVOLIndexPop();
		}
	}

	/**
	 * 移动到下一个股票
	 */
	public void goToNextStock(int nextOrPre) {
		if (Globe.stockCodeArray == null || Globe.stockCodeArray.length == 0) {
			return;
		}
		if (nextOrPre == 0) {
			Globe.stockCodeArrayIndex = (Globe.stockCodeArrayIndex + 1) % Globe.stockCodeArray.length;
		} else {
			Globe.stockCodeArrayIndex = (Globe.stockCodeArrayIndex + (Globe.stockCodeArray.length) - 1)
					% Globe.stockCodeArray.length;
		}
		String code= Globe.stockCodeArray[Globe.stockCodeArrayIndex];
		Bundle bundle = new Bundle();
		bundle.putString("code", code);
		bundle.putString("name", "");
		changeTo(KlineScreen.class, bundle);
		if (instance != null) {
			instance.finish();
		}
		finish();
	}

	@Override
	public void onFlingRight(float x, float y) {
		super.onFlingRight(x, y);
		goToMinute();
		finish();
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	@Override
	public void onFlingUp(float x, float y) {
		if (klineCtrl != null && klineCtrl.rectCursor.contains((int)x, (int)y - mScrollView.getScrollY())) {
			klineCtrl.CtrlFlingUp();
		}
	}

	@Override
	public void onFlingDown(float x, float y) {
		if (klineCtrl != null && klineCtrl.rectCursor.contains((int)x, (int)y - mScrollView.getScrollY())) {
			klineCtrl.CtrlFlingDown();
		}
	}

	/**
	 * Switches tabs. Tab 0 creates the chart and requests bars only when there is no control or it
	 * is empty; otherwise it just reapplies the rectangle. Every entry to tab 0 also requests both
	 * F10 JSON files, the BS block and the single-stock query. Tabs 1 and 2 show a web page in
	 * portrait, with the chart in mode 100 to hide it, and hand the URL to Functions.goNextUrl in
	 * landscape. Tab 3 shows the chart in mode 13.
	 */
	public void setTab(int index) {
		this.tabId = index;
		switch (index) {
		case 0:
			if (klineCtrl == null || klineCtrl.isEmpty()) {
				klineCtrl = new KlineCtrl(this);
				klineCtrl.setRect(Globe.recKline);
				klineCtrl.setName(stockCode, stockName);
				klineCtrl.setGestureDetector(mGestureDetector);
				// The scroll view learns the cursor rectangle only when a new control is created
				// here.
				mScrollView.setPartScrollPos(klineCtrl.rectCursor.x, klineCtrl.rectCursor.y, 
						klineCtrl.rectCursor.width, klineCtrl.rectCursor.height);
				send(kind, position, false);
			} else {
				klineCtrl.setRect(Globe.recKline);
			}
			klineCtrl.isFocus = true;
			myWebView.setVisibility(View.INVISIBLE);
			progressCtrl.end();
			goToFrame01();
			//请求F10基本资料数据
			requestBasicLayData();
			requestDataLayData();
			sendLevel2BS(0);
			klineCtrl.setKind(kind);
			sendSingleStockQuery();// 两融支持标志查询
			break;
		case 1:
			String s = stockCode.toUpperCase();
			if (type == 7 || type == 8 || type == 17) {
				infoUrl = "http://info.example/wap/html/1/spsc/" + s + "/1.html";
			} else if (type == 0) {
				infoUrl = "http://info.example/wap/news/news/gaoduan/index.html";
			} else {
				// Globe.isTableF10 0 selects the trader-index page; any other value selects the
				// index page.
				if(Globe.isTableF10 == 0){
					infoUrl = "http://info.example/wap/news/stock/" + stockCode.substring(0, 2) + "/"
						+ stockCode.substring(2, stockCode.length()) + "/trader-index.html";
				}else{
					infoUrl = "http://info.example/wap/html/1/stock/" + stockCode.substring(0, 2) + "/"
						+ stockCode.substring(2, stockCode.length()) + "/index.html";
				}
				changeWarnMenuType();
			}
			if (orientation == 0) {
				m_FrameLayout.removeAllViews();
				if(klineCtrl!=null){
					klineCtrl.setRect(Globe.recKline);
					klineCtrl.setMode(100);//设置k线模式  用来控件显示和隐藏
				}
				if(subMenuCtrl_1!=null){
					subMenuCtrl_1.setVisible(false);
				}
				myWebView.setVisibility(View.VISIBLE);
				progressCtrl.start();
				browserCtrl = new BrowserCtrl_(KlineScreen.this, myWebView, progressCtrl, infoUrl);
				browserCtrl.setRect(Globe.recKlineBrowser);
				m_FrameLayout.addView(klineCtrl);
			} else {
				Functions.goNextUrl(KlineScreen.this, null, infoUrl, null);
			}
			break;
		case 2:
			// Unlike tab 1, this test uses stockType rather than type, so it follows the latest
			// info block directly.
			if (stockType == 7 || stockType == 8 || stockType == 17) {
					infoUrl = "http://info.example/wap/html/1//market/indexqhtouch.html";
			} else if (type == 0) {
				infoUrl = "http://info.example/wap/news/news/gaoduan/index.html";
			} else {
					infoUrl = "http://info.example/wap/news/stock/" + stockCode.substring(0, 2) + "/"
						+ stockCode.substring(2, stockCode.length()) + "/index_gaoduan.html";
			}
			if (orientation == 0) {
				if(klineCtrl!=null){
					klineCtrl.setRect(Globe.recKline);
					klineCtrl.setMode(100);//设置k线模式  用来控件显示和隐藏
				}
				m_FrameLayout.removeAllViews();
				if(subMenuCtrl_1!=null){
					subMenuCtrl_1.setVisible(false);
				}
				myWebView.setVisibility(View.VISIBLE);
				progressCtrl.start();
				browserCtrl = new BrowserCtrl_(KlineScreen.this, myWebView, progressCtrl, infoUrl);
				browserCtrl.setRect(Globe.recKlineBrowser);
				m_FrameLayout.addView(klineCtrl);
			} else {
				Functions.goNextUrl(KlineScreen.this, null, infoUrl, null);
			}
			break;
		case 3:
			if (klineCtrl == null || klineCtrl.isEmpty()) {
				klineCtrl = new KlineCtrl(this);
				klineCtrl.setRect(Globe.recKline);
				klineCtrl.setName(stockCode, stockName);
				// Tab 3 sends its first request as a repeating one, unlike tab 0.
				send(kind, position, true);
			} else {
				klineCtrl.setRect(Globe.recKline);
			}
			klineCtrl.isFocus = true;
			myWebView.setVisibility(View.INVISIBLE);
			progressCtrl.end();
			goToFrame01();
			klineCtrl.setMode(13);
			break;
		}
	}

	/**
	 * 发送一个url请求
	 * 
	 * @param url
	 * @param commId
	 * @param isAutoRequest
	 */
	public void requestByUrl(String url, int commId, boolean isAutoRequest) {
		if (url == null || url.length() < 5) {
			return;
		}
		sendRequest(new Request(url, commId, screenId), isAutoRequest);
	}
	/**
	 * Sends block 2973 with the short 0x0F followed by the code; httpCompleted passes the reply to
	 * klineTechLay.
	 */
	private void sendSingleStockQuery(){
		StructRequest[] message = { new StructRequest(2973)};
		message[0].writeShort(0x0F);
		message[0].writeString(stockCode);
		sendRequest(new Request(message, screenId), false);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		orientation = newConfig.orientation - 1;
		Functions.Log("orientation = " + orientation);
		windowInit();
		BitmapInit();
		RectangleInit();
		closePopupwin();
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (menuDialog != null && menuDialog.isShowing()) {
				menuDialog.dismiss();
			}
			klineMenu.setVisibility(View.VISIBLE);
			mTaskBar.setVisibility(View.VISIBLE);
			button.setVisibility(View.VISIBLE);
			klineMenu.removeAllViews();
			mTaskBar.setRightId(5);
			// 判断该股是否为自选股 竖屏,设置taskBar的按钮图标
			if (isMineStock && mTaskBar.getLeftId() != 4) {
				mTaskBar.setLeftId(4);
			} else if (!isMineStock && mTaskBar.getLeftId() != 3) {
				mTaskBar.setLeftId(3);
			}
			menuCtrl = new MenuCtrl_(this, 1, stockMarket);
			mainmenuIndex = 1;
			menuCtrl.setMainIndex(mainmenuIndex);
			menuCtrl.setMainFocus(true);

			if (Functions.isNeedWarnStock(type, stockCode)) {
				menuCtrl.setMenuType(9);
				// 当前切换到分析 不显示焦点
				menuCtrl.setMainFocus(false);
			} else if (type == 7 || type == 8 || type == 17) {
				menuCtrl.setMenuType(4);
			}

			// 设置MENU类型 竖屏
			menuCtrl.setStockType(stockType);
			menuCtrl.setStockMarket(stockMarket);
			klineMenu.addView(menuCtrl);
			// 重新初始化显示切换竖屏
			if (kind != 7) {
				klineCtrl = null;
				kind = 7;
				position = 0;
			}

			// Both orientations reset the sub-menu to main 0, sub 5 to match the daily kind.
			subMenuCtrl_1.setRect(Globe.rec_subMenu01);
			submenuIndex = 5;
			this.subMenuCtrl_1.setMainIndex(0);
			this.subMenuCtrl_1.setSubIndex(submenuIndex);
			this.subMenuCtrl_1.freshName();
			setTab(0);
			subMenuCtrl_1.init();
		} else {
			menuCtrl = null;
			klineMenu.setVisibility(View.INVISIBLE);
			mTaskBar.setVisibility(View.INVISIBLE);
			button.setVisibility(View.INVISIBLE);
			// 重新初始化显示切换横屏
			if (kind != 7) {
				klineCtrl = null;
				kind = 7;
				position = 0;
			}

			subMenuCtrl_1.setRect(Globe.rec_subMenu01);
			submenuIndex = 5;
			this.subMenuCtrl_1.setMainIndex(0);
			this.subMenuCtrl_1.setSubIndex(submenuIndex);
			this.subMenuCtrl_1.freshName();
			setTab(0);
			subMenuCtrl_1.init();
		}
		// setTab(0) above guarantees a control exists here, so the resize reaches the current
		// chart.
		klineCtrl.reSize();
	}

	/**
	 * Sizes the three-item adjustment grid as three dip65 cells plus 2% of Globe.arg0 wide and two
	 * dip30 rows high. It is right-aligned and placed two button heights below the top of the
	 * adjust button, minus the scroll offset, with the arrow's right margin at half the button
	 * width.
	 */
	public void openExRightPup() {
		int imgHeight = (int) (getResources().getDimension(R.dimen.dip30)) * 2;
		int sWidth = (int) (getResources().getDimension(R.dimen.dip65)) * 3 + Globe.arg0 * 2 / 100;
		int sHeight = (int) (imgHeight);
		mPopupWindow.setWidth(sWidth);
		mPopupWindow.setHeight(sHeight);
		mPopupWindow.setFocusable(true);
		Rectangle rec = klineCtrl.rectExtRight;
		int locY = rec.y + rec.height * 2 - mScrollView.getScrollY();
		ImageView arrow = (ImageView)exRightPupView.findViewById(R.id.gv_arrow);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)arrow.getLayoutParams();
		lp.rightMargin = rec.width / 2;
		exRightPupView.requestLayout();
		mPopupWindow.setContentView(exRightPupView);
		mPopupWindow.showAtLocation(klineCtrl, Gravity.LEFT | Gravity.TOP,  Globe.fullScreenWidth - sWidth , locY);
		mPopupWindow.update();
	}
	
	/**
	 * Like openPeriodKindPop but left-aligned at x 0 and 4.5 rows high. It drops below the volume
	 * button when that button is in the upper half of the screen and is lifted by four dip30 rows
	 * otherwise. The arrow uses a left margin of half the button width.
	 */
	public void openVOLIndexPop(){
		int sWidth = (int) (getResources().getDimension(R.dimen.dip65)) * 3 + Globe.arg0 * 2 / 100;
		int sHeight = (int) (getResources().getDimension(R.dimen.dip30) * 4.5);
		mPopupWindow.setWidth(sWidth);
		mPopupWindow.setHeight(sHeight);
		mPopupWindow.setFocusable(true);
		Rectangle rec = klineCtrl.recVolBtn;		
		int locY = rec.y + rec.height / 2 - mScrollView.getScrollY();
		ImageView up_arrow = (ImageView)volPopView.findViewById(R.id.up_arrow);
		ImageView down_arrow = (ImageView)volPopView.findViewById(R.id.down_arrow);
		if((locY) < Globe.fullScreenHeight/2){
			down_arrow.setVisibility(View.INVISIBLE);
			up_arrow.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)up_arrow.getLayoutParams();
			lp.leftMargin = rec.width / 2;
			locY += rec.height * 3 / 2;			
		}else{
			down_arrow.setVisibility(View.VISIBLE);
			up_arrow.setVisibility(View.INVISIBLE);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)down_arrow.getLayoutParams();
			lp.leftMargin = rec.width / 2;
			locY -= (int) (getResources().getDimension(R.dimen.dip30)) * 4;
		}
		volPopView.requestLayout();
		mPopupWindow.setContentView(volPopView);
		mPopupWindow.showAtLocation(klineCtrl, Gravity.LEFT | Gravity.TOP, 0, locY);
		mPopupWindow.update();
	}

}
