/*
 * Turns integer work IDs sent from web pages into in-app navigation. gotoPage switches on the ID
 * and, for most IDs, starts a screen from the given WindowsManager, often with a "market_vo"
 * parcelable chosen through MarketManager. A few IDs use changeTo, trade setup or nothing at all,
 * and unmatched IDs load a fixed page in the WebView. gotoTrade picks between a phone-verification
 * tip, trade login, and the margin or normal trade menu, based on shared login state.
 */
package com.android.dazhihui.util;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.model.MarketManager;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.moneybox.FundHome;
import com.android.dazhihui.trade.MarginMenuGeneral;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenuGeneral;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.view.BoundCellphoneScreen;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.FuturesActivity;
import com.android.dazhihui.view.MarketPlateScreen;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.view.main.SettingChildScreen;
import com.android.dazhihui.view.mainstub.TableLayout2955Activity;
import com.android.dazhihui.view.screen.NewMainScreen;

import java.util.ArrayList;

public final class LinkageJumpUtil {
	/**
	 * These values are matched against workID in gotoPage. IDs with no case there, such as the
	 * lottery IDs, fall through to the default page load.
	 */
	static final int WAP_BKJC = 1;
	static final int WAP_JDTJ = 2;
	public static final int WAP_MINUTE = 3;
	static final int WAP_RANK = 5;
	static final int WAP_INDEX = 6;
	public static final int WAP_KLINE = 7;
	static final int WAP_MINE = 8;
	static final int WAP_INEX = 9;
	static final int WAP_PING = 10;
	static final int WAP_WAIHUI = 11;
	static final int WAP_HONGKONG = 12;
	static final int WAP_TRADE = 14;
	static final int WAP_REGISTER = 19;
	static final int WAP_CYB = 21;
	static final int WAP_GZQH = 24;
	static final int WAP_LOGIN_2 = 26;// 目前跟手机注册用同一个界面
	static final int WAP_BIND = 28;
	static final int WAP_MSG = 29;
	static final int WAP_STOCK_CASH = 34;
	static final int WAP_FIVE_MINUTE = 37;
	static final int WAP_WARNING = 39;
	static final int WAP_XGFX = 41;
	/**
	 * 真实模拟炒股大赛--随手跟单--跟随方案管理
	 */
	static final int WAP_MONI_FOLLOW_MASTER_MONI = 46;
	/**
	 * 真实模拟炒股大赛--随手跟单--高手风采
	 */
	static final int WAP_MONI_FOLLOW_MASTER_REAL = 47;
	/**
	 * 真实模拟炒股大赛--模拟炒股--去交易
	 */
	static final int WAP_MONI_TRADE = 48;
	/**
	 * Dialog弹出电话
	 */
	static final int WAP_TEL = 44;
	/**
	 * 大乐透彩种
	 */
	static final int WAP_LOTTERY_DLT = 51;
	/**
	 * 双色球彩种
	 */
	static final int WAP_LOTTERY_SSQ = 50;
	/**
	 * 11选5彩种
	 */
	static final int WAP_LOTTERY_11X5 = 52;
	/**
	 * 福彩3D
	 */
	static final int WAP_LOTTERY_FC3D = 53;
	/**
	 * 快三
	 */
	static final int WAP_LOTTERY_K3 = 54;
	/**
	 * 排列3
	 */
	static final int WAP_LOTTERY_PL3 = 55;
	/**
	 * 排列5
	 */
	static final int WAP_LOTTERY_PL5 = 56;
	/**
	 * 七星彩
	 */
	static final int WAP_LOTTERY_QXC = 57;
	/**
	 * 七乐彩
	 */
	static final int WAP_LOTTERY_QLC = 58;
	/**
	 * 竞彩足球
	 */
	static final int WAP_LOTTERY_JCZQ = 59;
	/**
	 * 胜负彩
	 */
	static final int WAP_LOTTERY_SFC = 60;
	/**
	 * 任选九
	 */
	static final int WAP_LOTTERY_RXJ = 61;
	/**
	 * 北京单场
	 */
	static final int WAP_LOTTERY_BEIDAN = 62;
	/**
	 * 篮彩
	 */
	static final int WAP_LOTTERY_BASKETBALL = 63;
	/**
	 * 购彩大厅
	 */
	public static final int WAP_LOTTERY_MAIN = 77;
	static final int WAP_LOTTERY_HALL = 67;
	static final int WAP_LOTTERY_GROUP_LIST = 68;
	static final int WAP_LOTTERY_GROUP_DETAIL = 69;
	/**
	 * 购彩大厅--安全中心
	 */
	static final int WAP_LOTTERY_SAFE_CENTER = 66;
	/**
	 * 购彩大厅--去提现
	 */
	static final int WAP_LOTTERY_WITHDRAW = 65;
	/**
	 * 购彩大厅--在线充值(快捷充值)
	 */
	static final int WAP_LOTTERY_RECHARGE = 64;

	/**
	 * 初始化微信接口
	 * */
	static final int WAP_WEIXIN_SDK = 79;
	
	static final int WAP_LINJIANG = 80;
	static final int WAP_MEGAGAME = 75;
	/**
	 * 获取权限接口
	 */
	static final int WAP_GET_PERMISSION = 76;
	static final int WAP_MY_LOTTERY = 82;
	static final int WAP_MXFA = 83;
	static final int WAP_PKS = 84;
	/**
	 * 世界杯版本
	 */
	static final int WAP_WORLD_CUP = 85;

	static final int WAP_KS_GGL = 86;

	/**
	 * 开奖公告
	 */
	static final int WAP_LOTTERY_KJGG = 87;
	static final int WAP_GRZX = 88;
	static final int WAP_ZHD_DETAIL = 89;
	static final int WAP_BROSWER = 33;
	/**
	 * 跳转到钱柜首页
	 */
	static final int WAP_MONEY_CABINET = 92;

	/**
	 * 跳转到其他页面
	 */
	public static void gotoPage(WindowsManager screen, WebView wv, int workID) {
		// Runs for every ID, but the list is only used by WAP_STOCK_CASH (index 1) and
		// WAP_FIVE_MINUTE (index 3), which need at least two and four entries respectively.
		MarketManager mIntance = MarketManager.get();
		ArrayList<MarketVo> l = mIntance.getChildList("决策");
		Bundle bundle = null;
		Intent intent = null;
		switch (workID) {
		// Opens the main screen with no extras.
		case WAP_MINE:
			intent = new Intent(screen, NewMainScreen.class);
			screen.startActivity(intent);
			break;
		case WAP_BKJC:
			bundle = new Bundle();
			bundle.putParcelable("market_vo", mIntance.getMarketVo("板块"));
			intent = new Intent(screen, MarketPlateScreen.class);
			intent.putExtras(bundle);
			screen.startActivity(intent);
			break;
		// Only looks up the plate market; no screen is opened.
		case WAP_JDTJ:
			mIntance.getMarketVo("板块");
			break;
		// Uses changeTo instead of startActivity, then reports a statistics action.
		case WAP_MONEY_CABINET:
			screen.changeTo(FundHome.class);
			Functions.statisticsUserAction("", 1165);
			break;
		// These IDs are consumed with no action, which keeps them out of the default URL load.
		case WAP_WARNING:
		case WAP_MEGAGAME:
		case WAP_GET_PERMISSION:
		case WAP_ZHD_DETAIL:
			break;
		case WAP_RANK:
			bundle = new Bundle();
			bundle.putParcelable("market_vo", mIntance.getMarketVo("沪深A股"));
			intent = new Intent(screen, TableLayout2955Activity.class);
			intent.putExtras(bundle);
			screen.startActivity(intent);
			break;
		// Both IDs go to the table screen. The index case looks up an existing market by name,
		// while the Hong Kong case builds a new MarketVo.
		case WAP_INDEX:
		case WAP_HONGKONG:
			bundle = new Bundle();
			if (workID == WAP_INDEX) {
				bundle.putParcelable("market_vo", mIntance.getMarketVo("常用指数"));
			} else {
				bundle.putParcelable("market_vo", new MarketVo("香港指数", false,
						false, 30));
			}
			intent = new Intent(screen, TableLayout2955Activity.class);
			intent.putExtras(bundle);
			screen.startActivity(intent);
			break;
		// Opens stock search with searchType 0.
		case WAP_PING:
			intent = new Intent(screen, SearchStockScreen.class);
			Bundle searchBundle = new Bundle();
			searchBundle.putInt("searchType", 0);
			intent.putExtras(searchBundle);
			screen.startActivity(intent);
			break;
		case WAP_INEX:
			bundle = new Bundle();
			bundle.putParcelable("market_vo", mIntance.getMarketVo("沪深指数"));
			intent = new Intent(screen, TableLayout2955Activity.class);
			intent.putExtras(bundle);
			screen.startActivity(intent);
			break;
		case WAP_WAIHUI:
			bundle = new Bundle();
			bundle.putParcelable("market_vo", new MarketVo("人民币中间价", false,
					false, 109));
			intent = new Intent(screen, TableLayout2955Activity.class);
			intent.putExtras(bundle);
			screen.startActivity(intent);
			break;
		// Takes the second entry of the commodity futures list, so that list needs at least two
		// items. It opens the futures screen instead of the table screen.
		case WAP_GZQH:
			bundle = new Bundle();
			bundle.putParcelable("market_vo",
					MarketManager.get().getChildList("商品期货").get(1));
			intent = new Intent(screen, FuturesActivity.class);
			intent.putExtras(bundle);
			screen.startActivity(intent);
			break;
		case WAP_CYB:
			bundle = new Bundle();
			bundle.putParcelable("market_vo", mIntance.getMarketVo("创业板"));
			intent = new Intent(screen, TableLayout2955Activity.class);
			intent.putExtras(bundle);
			screen.startActivity(intent);
			break;
		// Register and login share the settings screen with screenType 1. When the caller is a
		// BrowserScreen, it is also told to forward to login after the new screen is started.
		case WAP_REGISTER:
		case WAP_LOGIN_2:
			intent = new Intent(screen, SettingChildScreen.class);
			intent.putExtra("screenType", 1);
			screen.startActivity(intent);

			if (screen instanceof BrowserScreen) {
				((BrowserScreen) screen)
						.innerForwardScreen(BrowserScreen.InnerForward.FORWARD_LOGIN);
			}
			break;
		case WAP_TRADE:
			gotoTrade(screen);
			break;
		case WAP_STOCK_CASH:
			bundle = new Bundle();
			bundle.putParcelable("market_vo", l.get(1));
			intent = new Intent(screen, TableLayout2955Activity.class);
			intent.putExtras(bundle);
			screen.startActivity(intent);
			break;
		// Opens the main screen at page_index 350.
		case WAP_XGFX:
			intent = new Intent(screen, NewMainScreen.class);
			bundle = new Bundle();
			bundle.putInt("page_index", 350);
			intent.putExtras(bundle);
			screen.startActivity(intent);
			break;
		case WAP_FIVE_MINUTE:
			bundle = new Bundle();
			bundle.putParcelable("market_vo", l.get(3));
			intent = new Intent(screen, TableLayout2955Activity.class);
			intent.putExtras(bundle);
			screen.startActivity(intent);
			break;
		case WAP_BIND:
			intent = new Intent(screen, BoundCellphoneScreen.class);
			screen.startActivity(intent);
			// 绑定手机
			break;
		// Same settings screen as register, but with screenType 2.
		case WAP_GRZX:
			intent = new Intent(screen, SettingChildScreen.class);
			intent.putExtra("screenType", 2);
			screen.startActivity(intent);
			break;
		default:
			// Only this branch uses wv, so callers can pass a null WebView only for IDs handled
			// above.
			wv.loadUrl("http://mo.stockapp.example/util/1121tz/index.php");
			break;
		}
	}

	/**
	 * 跳转交易
	 */
	public static void gotoTrade(WindowsManager context) {
		// A missing, empty or blank first mobile account means the phone is unverified, and a tip
		// is shown instead of entering trading.
		if (Storage.MOBILE_ACCOUNT == null
				|| Storage.MOBILE_ACCOUNT.length == 0
				|| Storage.MOBILE_ACCOUNT[0].equals("")) {
			context.showMobileUnVerifyTip("SynchCodes");
		} else {
			// Without a trade login, enterTrade handles login. Once logged in, sCurrLoginType
			// selects the margin or the normal trade menu.
			if (!TradeHelper.getTradeLoginState()) {
				TradeHelper.enterTrade(context);
			} else {
				// 2: margin (credit) account login
				if (TradeLogin.sCurrLoginType == 2) {
					context.changeTo(MarginMenuGeneral.class);
				} else {
					context.changeTo(TradeMenuGeneral.class);
				}
			}
		}
	}
	
	//添加跳转
	public static void gotoGroupDetail(WindowsManager context,String groupCode,String groupName){
		
	}
	public static void gotoStockDetail(String code,int type){
		
	}
	public static void gotoLiveHall(WindowsManager context,String groupCode){
		
	}
	public static void gotoLiveDetail(WindowsManager context,String newsId,String newsName){
		
	}
}
