/*
 * Routes menu item taps to app pages, trading flows or web pages, and saves and loads
 * LinkedHashMaps in the app cache directory with Java serialization. theJumpFunction reads an
 * ItemInfo's link type: "CS" items are looked up in getPageIndex and either switch the
 * MainStubFragment to a page or set TradeLogin.LOGINING_PAGE and hand off to goToTrade, while "BS"
 * items open their URL in BrowserScreen. goToTrade first requires a bound mobile account, then
 * branches on login state and login type, opening a screen, asking to switch accounts, or starting
 * the trade login. readData and saveData build their paths the same way.
 */
package com.android.dazhihui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.BondMenu;
import com.android.dazhihui.trade.CashSteward;
import com.android.dazhihui.trade.Entrust;
import com.android.dazhihui.trade.IFundMenu;
import com.android.dazhihui.trade.MarginMenuGeneral;
import com.android.dazhihui.trade.NewStockMenu;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TreasureMenu;
import com.android.dazhihui.trade.hgt.HGTFunctionsList;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.main.MainStubFragment;
import com.android.dazhihui.view.mainstub.FreeStockFragment;
import com.android.dazhihui.view.mainstub.MarketHomeFragment;
import com.android.dazhihui.vo.ItemInfo;
import com.obravan.dazhihui.R;
import com.obravan.dazhihui.analytics.AppInstallChecker;
import com.obravan.dazhihui.analytics.ExceptionReporter;
import com.pribevik.weirongzi.LoginFlow;
import com.pribevik.weirongzi.util.NumberUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;

/**
 * All members are static; the class keeps no state of its own and writes the shared flag
 * TradeLogin.LOGINING_PAGE instead.
 */
public class SaveTheDataUtil {
	/**
	 * 交易ID
	 */
	// 沪港通交易id
	private static final String TRADE_HGT_ID = "20001";
	// 新股申购交易id
	private static final String TRADE_XGSG_ID = "20002";
	// THB1交易id
	private static final String TRADE_THB1_ID = "20003";
	// THB2交易id
	private static final String TRADE_THB2_ID = "20004";
	// 现金管家交易id
	private static final String TRADE_XJGJ_ID = "20005";
	// 场内基金交易id
	private static final String TRADE_CNJJ_ID = "20006";
	// 债券质押交易id
	private static final String TRADE_ZQZY_ID = "20007";
	// 融资融券交易id
	private static final String TRADE_RZRQ_ID = "20008";
	// 普通买入交易id
	private static final String TRADE_PTMR_ID = "20009";
	// 普通卖出交易id
	private static final String TRADE_PTMC_ID = "20010";
	// 手机开户交易id
	private static final String TRADE_SJKH_ID = "20011";
	// 微融资交易id
	private static final String TRADE_WRZ_ID = "10010";

	/**
	 * 获取菜单对应的页面索引
	 * 
	 * @param funid
	 *            菜单跳转的id
	 * @return pageIndex[0]：要切换到的页面；pageIndex[1]：fragment页的索引；
	 *         pageIndex[2]：一级索引；无对应页面时均为-1
	 */
	static int[] getPageIndex(String funid) {
		// A fresh array is made for each call and all three slots are filled on every path; funid
		// must be non-null because equals is called on it.
		int[] pageIndex = new int[3];
		// Ids 10001 to 10004 all map to page 301 with first-level index 2 and differ only in the
		// fragment index, 0 to 3; 10005 maps to page 318.
		if (funid.equals("10001")) {
			pageIndex[0] = 301;
			pageIndex[1] = 0;
			pageIndex[2] = 2;
		} else if (funid.equals("10002")) {
			pageIndex[0] = 301;
			pageIndex[1] = 1;
			pageIndex[2] = 2;
		} else if (funid.equals("10003")) {
			pageIndex[0] = 301;
			pageIndex[1] = 2;
			pageIndex[2] = 2;
		} else if (funid.equals("10004")) {
			pageIndex[0] = 301;
			pageIndex[1] = 3;
			pageIndex[2] = 2;
		} else if (funid.equals("10005")) {
			pageIndex[0] = 318;
			pageIndex[1] = 1;
			pageIndex[2] = 1;
		} else {// 没有对应页面的设置为-1，由交易流程处理
			// Every other id lands here, including all the trade ids such as 20001, and the -1 in
			// slot 0 is what sends theJumpFunction to the trade branch.
			pageIndex[0] = -1;
			pageIndex[1] = -1;
			pageIndex[2] = -1;
		}
		return pageIndex;
	}

	/**
	 * 跳转到Fragment
	 * 
	 * @param pageIndex
	 * @param classIndex
	 * @param fragment
	 */
	private static void changeToFragment(int pageIndex, int classIndex,
			MainStubFragment fragment) {
		// The first-level index is stored on the fragment before switchPage is called; the bundle
		// carries no extras.
		Bundle bundle = new Bundle();
		fragment.currentIndex = classIndex;
		fragment.switchPage(pageIndex, bundle);
	}

	/**
	 * @param itemInfo
	 * @param fragment
	 * @param manager
	 */
	public static void theJumpFunction(ItemInfo itemInfo,
			MainStubFragment fragment, WindowsManager manager) {
		// linktype：“CS”代表跳转到程序页面;“BS”代表跳到到网页页面
		if (!TextUtils.isEmpty(itemInfo.getLinktype())
				&& itemInfo.getLinktype().equalsIgnoreCase("CS")) {
			// The page lookup runs before the event switch, but only slot 0 decides between the
			// fragment branch and the trade branch below.
			int[] pageIndces = getPageIndex(itemInfo.getFunid());
			// parseInt throws NumberFormatException on a non-numeric funid before any navigation
			// happens; numeric ids outside the listed cases log no event but still navigate.
			switch (Integer.parseInt(itemInfo.getFunid())) {
			case 10001:
				ExceptionReporter.logEvent(manager, "120101");
				break;
			case 10002:
				ExceptionReporter.logEvent(manager, "120102");
				break;
			case 10003:
				ExceptionReporter.logEvent(manager, "120107");
				break;
			case 10004:
				ExceptionReporter.logEvent(manager, "120109");
				break;
			case 10005:
				ExceptionReporter.logEvent(manager, "120110");
				break;
			case 10010:// 微融资
				ExceptionReporter.logEvent(manager, "120108");
				break;
			case 10011:
				ExceptionReporter.logEvent(manager, "120105");
				break;
			case 20001:// 沪港通
				ExceptionReporter.logEvent(manager, "120111");
				break;
			case 20002:// 新股申购
				ExceptionReporter.logEvent(manager, "120112");
				break;
			case 20003:
				ExceptionReporter.logEvent(manager, "120113");
				break;
			case 20004:
				ExceptionReporter.logEvent(manager, "120103");
				break;
			case 20005:// 现金管家
				ExceptionReporter.logEvent(manager, "120114");
				break;
			case 20006:// 场内基金
				ExceptionReporter.logEvent(manager, "120115");
				break;
			case 20007:// 债券质押
				ExceptionReporter.logEvent(manager, "120116");
				break;
			case 20008:// 融资融券
				ExceptionReporter.logEvent(manager, "120104");
				break;
			case 20009:// 普通买入
				ExceptionReporter.logEvent(manager, "120117");
				break;
			case 20010:// 普通卖出
				ExceptionReporter.logEvent(manager, "120118");
				break;
			case 20011:// 手机开户
				ExceptionReporter.logEvent(manager, "120106");
				break;
			}
			// Example: funid 10002 gives {301, 1, 2}, so page 301 is shown with currentIndex 2,
			// and fragment index 1 then goes to designatedMarket or jumpToNewsPage, depending on
			// which fragment is current.
			if (pageIndces[0] > 0) {// 有对应页面，直接显示Fragment
				changeToFragment(pageIndces[0], pageIndces[2], fragment);
				// This check runs after the switch, so it sees whatever fragment switchPage left
				// in mCurrentFragment; other fragment types get no sub-index.
				if (fragment.mCurrentFragment instanceof MarketHomeFragment) {
					MarketHomeFragment mar = (MarketHomeFragment) fragment.mCurrentFragment;
					mar.designatedMarket(pageIndces[1]);
				} else if (fragment.mCurrentFragment instanceof FreeStockFragment) {
					FreeStockFragment fre = (FreeStockFragment) fragment.mCurrentFragment;
					fre.jumpToNewsPage(pageIndces[1]);
				}
			} else {// 不需要跳转到Fragment，即：调用登录-委托进行交易
				// 设置界面跳转标志位
				String funid = itemInfo.getFunid();
				// LOGINING_PAGE is stored before goToTrade runs; an id that matches no branch
				// leaves the earlier value in place, and when trading is already logged in, most
				// branches of goToTrade overwrite it with 4.
				if (funid.equals(TRADE_HGT_ID)) {// 沪港通
					TradeLogin.LOGINING_PAGE = 7;
				} else if (funid.equals(TRADE_THB1_ID)) {
					TradeLogin.LOGINING_PAGE = 8;
				} else if (funid.equals(TRADE_THB2_ID)) {
					TradeLogin.LOGINING_PAGE = 9;
				} else if (funid.equals(TRADE_XGSG_ID)) {// 新股申购
					TradeLogin.LOGINING_PAGE = 10;
				} else if (funid.equals(TRADE_XJGJ_ID)) {// 现金管家
					TradeLogin.LOGINING_PAGE = 11;
				} else if (funid.equals(TRADE_CNJJ_ID)) {// 场内基金
					TradeLogin.LOGINING_PAGE = 12;
				} else if (funid.equals(TRADE_ZQZY_ID)) {// 债券质押
					TradeLogin.LOGINING_PAGE = 13;
				} else if (funid.equals(TRADE_RZRQ_ID)) {// 融资融券
					TradeLogin.LOGINING_PAGE = 14;
				} else if (funid.equals(TRADE_PTMR_ID)) {// 普通买入
					TradeLogin.LOGINING_PAGE = 5;
				} else if (funid.equals(TRADE_PTMC_ID)) {// 普通卖出
					TradeLogin.LOGINING_PAGE = 6;
				}
				else if (funid.equals(TRADE_SJKH_ID)) {// 手机开户
					// 判断是否安装了手机开户APP
					if (AppInstallChecker.isInstalled(manager.getApplicationContext(), "com.zalravel.gtsckh")) {
						// 如果安装了就跳转到APP
						Intent intent = manager
								.getApplicationContext()
								.getPackageManager()
								.getLaunchIntentForPackage("com.zalravel.gtsckh");
						// Starts the installed app and returns, so goToTrade is skipped for this
						// id.
						manager.startActivity(intent);
						return;
					} else {
						// 如果没有安装就跳转到该APP的下载网页
						Intent intent = new Intent();
						// Without the app, a VIEW intent opens the download URI from string
						// resources; this path also returns before goToTrade.
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(manager
								.getString(R.string.yhtkh_download_uri));
						intent.setData(content_url);
						manager.startActivity(intent);
						return;
					}
				}
				// Reached for the listed trade ids and for any CS id with no page mapping, such as
				// 10010 or 10011 if they arrive as CS.
				goToTrade(manager, funid);
			}
		}
		// linktype：“BS”代表跳转到网页页面
		else if (!TextUtils.isEmpty(itemInfo.getLinktype())
				&& itemInfo.getLinktype().equalsIgnoreCase("BS")) {
			// A missing or empty URL makes the BS branch do nothing.
			String address = itemInfo.getLinkurl();
			if (!TextUtils.isEmpty(address)) {
				String url = address;
				if (address.indexOf("//") == -1)
					url = "http://" + address;
				Bundle bundle = new Bundle();
				bundle.putString("nexturl", url);
				bundle.putString("names", " ");
				// For the micro-financing id the prepared bundle goes unused; control passes to
				// goToTrade with LOGINING_PAGE set to 17.
				if (itemInfo.getFunid().equals(TRADE_WRZ_ID)) {
					TradeLogin.LOGINING_PAGE = 17;// 微融资
					goToTrade(manager, itemInfo.getFunid());
				} else {
					// Only id 10011 adds the newShares flag to the browser bundle.
					if (itemInfo.getFunid().equals("10011")) {
						bundle.putBoolean("newShares", true);
					}
					manager.changeTo(BrowserScreen.class, bundle);
				}
			}
		}
	}

	/**
	 * 跳转交易
	 * 
	 * @param manager
	 * @param funid
	 */
	private static void goToTrade(final WindowsManager manager, String funid) {
		// 跳转交易，判断是否绑定手机号
		if (Storage.MOBILE_ACCOUNT == null
				|| Storage.MOBILE_ACCOUNT.length == 0
				|| Storage.MOBILE_ACCOUNT[0].equals("")) {
			// 去手机认证页面
			manager.showMobileUnVerifyTip("SynchCodes");
			// A null MOBILE_ACCOUNT, an empty one, or one with an empty first entry stops here
			// after the verification tip, whatever the login state.
			return;
		}

		// When trading is not logged in, every id goes to TradeHelper.enterTrade and the
		// LOGINING_PAGE value set by the caller stays unchanged.
		if (TradeHelper.getTradeLoginState()) {// 已登录交易
			if (funid.equals(TRADE_HGT_ID)) {// 沪港通
				// Going by the inline comments, login type 2 is the credit account; for this id an
				// ordinary-account screen is opened only outside it, and otherwise the user is
				// asked to switch.
				if (TradeLogin.sCurrLoginType == 2) {// 信用账户
					String text = "您已登录信用交易账户，是否切换退出";
					showIfChangeLoginDialog(manager, text);
				} else {
					TradeLogin.LOGINING_PAGE = 4;
					manager.changeTo(HGTFunctionsList.class);
				}
			} else if (funid.equals(TRADE_THB1_ID)) {
				if (TradeLogin.sCurrLoginType == 2) {// 信用账户
					String text = "您已登录信用交易账户，是否切换退出";
					showIfChangeLoginDialog(manager, text);
				} else {
					TradeLogin.LOGINING_PAGE = 4;// 已经登入交易
					Bundle bundle = new Bundle();
					bundle.putInt("screenId", 30571);
					manager.changeTo(TreasureMenu.class, bundle);
				}
			} else if (funid.equals(TRADE_THB2_ID)) {
				if (TradeLogin.sCurrLoginType == 2) {// 信用账户
					String text = "您已登录信用交易账户，是否切换退出";
					showIfChangeLoginDialog(manager, text);
				} else {
					TradeLogin.LOGINING_PAGE = 4;// 已经登入交易
					Bundle bundle = new Bundle();
					bundle.putInt("screenId", 30572);
					manager.changeTo(TreasureMenu.class, bundle);
				}
			} else if (funid.equals(TRADE_XGSG_ID)) {// 新股申购
				// New-share subscription opens for both account types; TYPE is 1 for the credit
				// type and 0 otherwise.
				TradeLogin.LOGINING_PAGE = 4;// 已经登入交易
				if (TradeLogin.sCurrLoginType == 2) {// 信用账户
					Bundle bundle = new Bundle();
					bundle.putInt("TYPE", 1);
					manager.changeTo(NewStockMenu.class, bundle);
				} else {
					Bundle bundle = new Bundle();
					bundle.putInt("TYPE", 0);
					manager.changeTo(NewStockMenu.class, bundle);
				}
			} else if (funid.equals(TRADE_XJGJ_ID)) {// 现金管家
				if (TradeLogin.sCurrLoginType == 2) {
					// 当登录信用交易账户时，询问是否切换登录
					String text = "您已登录信用交易账户，是否切换退出";
					showIfChangeLoginDialog(manager, text);
				} else {
					TradeLogin.LOGINING_PAGE = 4;
					manager.changeTo(CashSteward.class);
				}
			} else if (funid.equals(TRADE_CNJJ_ID)) {// 场内基金
				if (TradeLogin.sCurrLoginType == 2) {
					// 当登录信用交易账户时，询问是否切换登录
					String text = "您已登录信用交易账户，是否切换退出";
					showIfChangeLoginDialog(manager, text);
				} else {
					TradeLogin.LOGINING_PAGE = 4;
					// On-exchange funds also need valid client accounts; if they fail the check,
					// the user is notified and no screen opens.
					if (!TradeHelper.checkValidClientAccounts()) {
						TradeHelper.notifyInvalidAccount(manager);
						return;
					} else {
						manager.changeTo(IFundMenu.class);
					}
				}
			} else if (funid.equals(TRADE_ZQZY_ID)) {// 债券质押
				if (TradeLogin.sCurrLoginType == 2) {
					// 当登录信用交易账户时，询问是否切换登录
					String text = "您已登录信用交易账户，是否切换退出";
					showIfChangeLoginDialog(manager, text);
				} else {
					TradeLogin.LOGINING_PAGE = 4;
					manager.changeTo(BondMenu.class);
				}
			} else if (funid.equals(TRADE_RZRQ_ID)) {// 融资融券
				// Margin trading is the reverse case: it opens only for login type 2 and asks
				// ordinary accounts to switch.
				if (TradeLogin.sCurrLoginType == 2) {
					// 已登录信用交易账户，直接进入融资融券
					TradeLogin.LOGINING_PAGE = 4;
					manager.changeTo(MarginMenuGeneral.class);
				} else {
					String text = "您已登录普通交易账户，是否切换退出";
					showIfChangeLoginDialog(manager, text);
				}
			} else if (funid.equals(TRADE_PTMR_ID)) {// 普通买入
				if (TradeLogin.sCurrLoginType == 2) {
					// 当登录信用交易账户时，询问是否切换登录
					String text = "您已登录信用交易账户，是否切换退出";
					showIfChangeLoginDialog(manager, text);
				} else {
					TradeLogin.LOGINING_PAGE = 4;
					Bundle bundle = new Bundle();
					// screenId 0 opens Entrust for buying, and the sell branch below passes 1.
					bundle.putInt("screenId", 0);
					manager.changeTo(Entrust.class, bundle);
				}
			} else if (funid.equals(TRADE_PTMC_ID)) {// 普通卖出
				if (TradeLogin.sCurrLoginType == 2) {
					// 当登录信用交易账户时，询问是否切换登录
					String text = "您已登录信用交易账户，是否切换退出";
					showIfChangeLoginDialog(manager, text);
				} else {
					TradeLogin.LOGINING_PAGE = 4;
					Bundle bundle = new Bundle();
					bundle.putInt("screenId", 1);
					manager.changeTo(Entrust.class, bundle);
				}
			} else if (funid.equals(TRADE_WRZ_ID)) {// 微融资
				// The fixed default endpoint stays in use if the host lookup throws; otherwise the
				// resolved IP replaces it, keeping port 4003.
				String loginpoint = "https://203.0.113.23:4003/";
				try {
					InetAddress address = InetAddress
							.getByName("login.example");
					String ip = address.getHostAddress();
					loginpoint = "https://" + ip + ":4003/";
				} catch (Exception e) {
					e.printStackTrace();
				}
				String bookAccount = "";
				// An account of 1 to 10 characters is left-padded with zeros to 10, so "12345"
				// becomes "0000012345", then prefixed with "03" and the department; a longer
				// account leaves bookAccount empty.
				if (TradeLogin.LoginedAccount.length() <= 10) {
					// 账号左补零到10位
					String str = "000000000" + TradeLogin.LoginedAccount;
					String account = str.substring(str.length() - 10,
							str.length());
					bookAccount = "03" + TradeLogin.Logindepart + account;
				}
				TradeLogin.LOGINING_PAGE = 4;// 已经登入交易
				// The stored login password goes through NumberUtils.rsaPublicKeyCrypt and is then
				// passed to LoginFlow along with the booking account and the department.
				String encryptPwd = NumberUtils.rsaPublicKeyCrypt(manager,
						TradeLogin.LoginPass);
				new LoginFlow().loginWithServer(manager, "1", bookAccount,
						encryptPwd, TradeLogin.Logindepart, loginpoint,
						"ADYYZ-UMP-");
			}
		} else {
			// 未登录交易
			TradeHelper.enterTrade(manager);
		}
	}

	/**
	 * 显示是否切换交易账户的提示框
	 * 
	 * @param manager
	 * @param text
	 */
	private static void showIfChangeLoginDialog(final WindowsManager manager,
			String text) {
		// Confirm hands the manager to TradeEnterListener, cancel uses NoOpDialogListener, and the
		// dialog is shown at once.
		Util.createAlertDialog(manager, "提示",
				text.toString(), "确定", "取消", new TradeEnterListener(manager),
				new NoOpDialogListener()).show();
	}

	/**
	 * 反序列化
	 * 
	 * @param activity
	 * @param fileName
	 */
	public static Object readData(Activity activity, String fileName) {
		// Returns null when the file is missing, cannot be read, or fails to deserialize; the
		// exception is only printed.
		Object readObject = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			// No separator is added between the cache path and fileName, so the name needs its own
			// leading slash to land inside the cache directory.
			String dirPath = activity.getCacheDir().getAbsolutePath() + fileName;// 缓存目录 + 文件名
			fis = new FileInputStream(dirPath);
			ois = new ObjectInputStream(fis);
			Object readObject2 = ois.readObject();
			readObject = readObject2;
			// Closes the streams on success; finally also passes both to IOUtilities.closeStream,
			// which covers the exception path.
			ois.close();
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtilities.closeStream(ois);
			IOUtilities.closeStream(fis);
		}
		return readObject;
	}

	/**
	 * 序列化
	 * 
	 * @param activity
	 * @param fileName
	 * @param map
	 */
	public static void saveData(Activity activity, String fileName,
			LinkedHashMap<?, ?> map) {
		// Writes the whole map as one serialized object, replacing any earlier contents of the
		// file; failures are printed and not reported to the caller.
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// Same path rule as readData, so readData finds this file only when given the same
			// fileName.
			String dirPath = activity.getCacheDir().getAbsolutePath() + fileName;// 缓存目录 + 文件名
			File file = new File(dirPath);// 创建一个file 对象
			if (!file.exists()) {// 判断文件是否存在
				file.createNewFile();
			}
			Log.e("dev_user", "path=" + dirPath);
			fos = new FileOutputStream(dirPath);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(map);
			oos.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtilities.closeStream(oos);
			IOUtilities.closeStream(fos);
		}
	}

	/**
	 * 序列化
	 * 
	 * @param context
	 * @param fileName
	 * @param map
	 */
	public static void saveData(Context context, String fileName,
			LinkedHashMap<?, ?> map) {
		// Takes the same steps as the Activity overload but accepts any Context, so code without
		// an Activity can save through it.
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			String dirPath = context.getCacheDir().getAbsolutePath() + fileName;// 缓存目录 + 文件名
			File file = new File(dirPath);// 创建一个file 对象
			if (!file.exists()) {// 判断文件是否存在
				file.createNewFile();
			}
			Log.e("dev_user", "path=" + dirPath);
			fos = new FileOutputStream(dirPath);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(map);
			oos.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtilities.closeStream(oos);
			IOUtilities.closeStream(fos);
		}
	}
}
