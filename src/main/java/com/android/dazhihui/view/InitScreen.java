/*
 * Startup splash screen that loads saved settings into the shared Globe fields, picks a server and
 * a network proxy, runs the first server exchange and then opens the first real screen. init()
 * restores stored state and sets sendMode, which decides whether a separate 1000 request runs
 * before the login batch. Each update() tick moves a progress index through STATE_INIT,
 * STATE_LOGIN and STATE_PAGE, and sends requests at fixed index values. The progress stalls at
 * fixed points until httpCompleted raises index past them. A network error or a 20-second silence
 * goes through httpException and stores CONNCET_SUCCESS=1, so the next launch skips the saved
 * server. Every read or write on the static rms adapter is followed by close().
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.InitCtrl;
import com.android.dazhihui.model.StockPondElement;
import com.android.dazhihui.net.NetConstants;
import com.android.dazhihui.net.NetFirstInit;
import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.service.FileManager;
import com.android.dazhihui.service.WarningService;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.IdSaveUtil;
import com.android.dazhihui.util.UpdateManager;
import com.android.dazhihui.util.UserActionDataFormat;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.vo.JpNewsVo;
import com.android.dazhihui.wml.Browser;
import com.obravan.dazhihui.R;

import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

import org.apache.http.util.EncodingUtils;

/**
 * 系统初始化屏
 *
 */
public class InitScreen extends WindowsManager {
	/**
	 * Set by sendPhone: 0 means nothing was sent, 1 means the telephony number was sent, 2 means
	 * the stored random id was sent; update() reads it right after the call.
	 */
	private int phoneSign;
	private boolean isPause;
	private static final int IP_MAX_LENGTH = 3;
	private static final String STR_PROXY_CMWAP = "10.0.0.172";
	private static final String STR_PROXY_CTWAP = "10.0.0.200";
	public static RmsAdapter rms;
	private static WebView sWebView;
	private TelephonyManager tm;
	private InitCtrl initCtrl;
	private Drawable drawable_ad;
	private NetFirstInit mNetFirstInit = null;
	/**
	 * 1 when the last run did not record a failure and a saved SERIP exists. The 1000 request then
	 * goes inside the login batch. 0 sends 1000 alone first and lets its reply choose the server.
	 */
	private int sendMode = 0;
	private int update = 0;
	private String phoneNumber_TM;
	/**
	 * Read from CONN_FLAG; when it is 1 and SER_DIP is stored, init() uses SER_DIP instead of a
	 * random server. The timeout path in update() writes it back to 0.
	 */
	private int mConnectFlag;
	/**
	 * Read from CONNCET_SUCCESS. Despite the name, 1 records that the last attempt failed
	 * (httpException and the timeout write 1), and the 2936 login reply writes 0.
	 */
	private int mConnectSuccess;
	private String mConsumeIp;
	boolean mIsInit;
	/**
	 * Start of the current 20-second timeout window in update(); 0 means the window has not
	 * started and turns off the timeout check.
	 */
	private long time;
	private String title;
	private final int STATE_INIT = 0;
	private final int STATE_LOGIN = 1;
	private final int STATE_PAGE = 2;
	private final int SEND_INIT = 0;
	private final int SEND_LOGIN = 1;
	/**
	 * One of STATE_INIT, STATE_LOGIN or STATE_PAGE; update() moves it forward only, and each step
	 * resets index to 0.
	 */
	private int state = 0;
	/**
	 * Ten rows of five main-menu codes that menuInit copies into Globe.MainMenuIndex;
	 * httpCompleted may append one more row built from stock-pond data.
	 */
	private int[][] mmIndex_Array = { { 11, 13, 12, 14, 15 },
			{ 11, 13, 12, 14, 15 }, { 3, 25, 10, 9, 4 },
			{ 11, 13, 16, 14, 15 }, { 11, 13, 16, 14, 15 },
			{ 19, 18, 14, 4, 9 }, { 15, 18, 14, 4, 9 }, { 6, 7, 8, 9, 10 },
			{ 19, 18, 12, 14, 15 }, { 20, 18, 12, 14, 15 } };
	/**
	 * Filled from resources at the start of init(), before readRMS copies it into the three hotkey
	 * title arrays when none are stored.
	 */
	private String[] str_init_hotkey = null;
	/**
	 * Default checked flags and ids for the hotkey sets; readRMS copies these arrays instead of
	 * sharing them, so later edits to Globe's arrays leave these defaults intact.
	 */
	private boolean[] bool_init_hotkey = { true, true, true, true, true, true,
			true, true, true, true, true, true, true, true, true };
	private byte[] byte_init_hotkey = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12,
			13, 14, 15 };
	/**
	 * 异常
	 */
	private boolean hasException = false;
	/**
	 * 是否已经进入下一屏
	 */
	private boolean hasChange = false;
	/**
	 * 连接系统
	 */
	private final byte NET_FAIL_SYS = 0;
	/**
	 * 用户自己关闭数据链接
	 */
	private final byte NET_FAIL_SELF = 1;
	FrameLayout mainLayout;
	private boolean mIsNetworkUp = true;
	private boolean needExceptionTip = false;

	/**
	 * Progress 0..95 that update() advances and initCtrl draws; httpCompleted sets it to 62 and 92
	 * to release the stalls in the login and page states.
	 */
	private int index;// 进度条当前长度

	private String Url;// 从我的收藏消息中心跳转中的url参数

	private boolean isAlarm = false;
	private boolean isNotification = false;
	private boolean isMineNotification = false;
	private boolean isMineStockNotification = false;
	private String TAG = "InitScreen";

	/**
	 * 程序全称
	 */
	private String mBrowserName = "";
	/**
	 * PROXY
	 */
	private String apn = "";
	private String netTypeName = "";

	/**
	 * 比对ip
	 */
	private boolean compareProxy(String proxy, String target) {
		if (proxy == null || target == null) {
			return false;
		}

		ArrayList<String> v1 = null;
		ArrayList<String> v2 = null;
		v1 = Util.splitTrimString(proxy, ".");
		v2 = Util.splitTrimString(target, ".");

		if (v1.size() != v2.size()) {
			return false;
		}

		for (int i = 0; i < v1.size(); i++) {
			if (v1.get(i).length() > IP_MAX_LENGTH
					|| v2.get(i).length() > IP_MAX_LENGTH) {
				return false;
			}

			try {
				int part1 = Integer.parseInt(v1.get(i));
				int part2 = Integer.parseInt(v2.get(i));
				if (part1 != part2) {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * 设备号
	 */
	public static String getDeviceId(Context ctx) {
		// Tries three sources in order: the telephony device id, then the Wi-Fi MAC address, then
		// the stored Globe.systemId.
		String id = null;
		// 获得默认的网络接口类型--电话类型。
		TelephonyManager ph = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (ph != null) {
			// 读取系统IMEI（国际移动设备标识）/MEID
			id = ph.getDeviceId();
		}
		if (id == null) {
			WifiManager wifi = (WifiManager) ctx
					.getSystemService(Context.WIFI_SERVICE);
			// 如果IMEI没获取到，就取WiFi的物理地址
			WifiInfo info = wifi.getConnectionInfo();
			id = info.getMacAddress();
		}

		if (id == null) {
			// 如果以上的方式都无法获取，那就只能写死。。。。
			id = Globe.systemId;
		}
		return id;

	}

	/**
	 * 产生编码
	 */
	public static String randomString(TelephonyManager tm) {
		// Builds "802", then either the device id zero-padded until the buffer reaches 19
		// characters or 16 random digits, then a trailing "R". A 15-digit id gives "802" + id +
		// "0" + "R", 20 characters. An id longer than 16 digits is not padded or cut.
		SecureRandom rand = new SecureRandom();
		StringBuffer buffer = new StringBuffer();
		buffer.append(802); // 3位
		if (tm != null) {
			String imei = tm.getDeviceId();
			if (imei != null && imei.length() > 0) {
				buffer.append(imei);
				while (buffer.length() < 19) {
					buffer.append("0");
				}
			} else {
				for (int j = 0; j < 16; j++) {
					buffer.append(Math.abs(rand.nextInt()) % 10);
				}
			}
		} else {
			for (int j = 0; j < 16; j++) {
				buffer.append(Math.abs(rand.nextInt()) % 10);
			}
		}
		buffer.append("R");
		return buffer.toString();
	}

	/**
	 * 从记事本中读取相应的数据
	 */
	private void readRMS() {
		// Each key is read and rms.close() follows right after. A stored 0 or null means the key
		// was never set, and the code then puts in its own default.
		Globe.MainAdvForceClose = false;
		Globe.NewsListForceClose = false;
		Globe.NewsDetailForceClose = false;
		Globe.Advmap = new HashMap<>();
		Globe.popVos = new ArrayList<>();
		// 暂时取消操作指示
		Globe.isShownKlineTip = true;
		Globe.isShownMinTip = true;
		
		//是否需要提醒更新版本
		Globe.sIsNeedTipUpdate = rms.getInt("NEEDTIPUPDATE");
		rms.close();
		//读出最新的消息ID
		Globe.sMessWarnId = rms.getInt("LastWarnId");
		rms.close();
		//最后一条自选股通知消息
		Globe.sMineStockWarnId = rms.getInt("LastMineStockWarnId");
		rms.close();
		//最后一条系统通知消息
		Globe.sPublicWarnId = rms.getInt("LastPublicWarnId");
		rms.close();
		//上一次服务器返回的最新版本号，为空表示没有更新或者是第一次
		Globe.sNewVersion = rms.getString("NEWVERSION");
		rms.close();
		//是否拉伸表格
		Globe.isTableStretch = rms.getInt("TABLE_STRETCH");
		rms.close();
		//读取系统id
		Globe.systemId = rms.getString("SYSTEM_ID");
		rms.close();
		//设备号
		Globe.deviceId = rms.getString("DEVICE_ID");
		rms.close();
		Globe.warningId = rms.getInt("WARNING_ID");
		rms.close();
		Globe.stockpond_wId = rms.getInt("STOCKPOND_ID");
		rms.close();
		//标记是否是VIP
		Globe.isVIP = rms.getInt("IS_VIP");
		rms.close();
		// 设置是否开启拉伸F10
		Globe.isTableF10 = rms.getInt("TABLE_F10");
		rms.close();
		//首先显示的页面
		Globe.firstView = rms.getInt("FIRST_VIEW");
		if (Globe.firstView == 0) {
			// Stored 0 means no page chosen yet, so the first page defaults to view code 318.
			Globe.firstView = 318;
		}
		rms.close();

		Globe.infoAutoShow = rms.getInt("INFO_AUTO_SHOW");
		rms.close();

		//区别包的id
		Globe.sCompanyId = rms.getInt("COMPANY_ID");
		rms.close();
		//是否同步
		Globe.needSynchro = rms.getInt("SYNCHRO_AUTO");
		rms.close();
		// The default of 1 is written back to storage here, unlike the other defaults, so later
		// reads of SYNCHRO_AUTO see 1 instead of 0.
		if (Globe.needSynchro == 0) {
			Globe.needSynchro = 1;
			rms.put("SYNCHRO_AUTO", Globe.needSynchro);
			rms.close();
		}
		Globe.needSynchroType = rms.getInt("SYNCHRO_AUTO_TYPE");
		rms.close();
		//排名页面刷新时间间隔
		Globe.TIME_RANK = rms.getInt("TIME_RANK");
		if (Globe.TIME_RANK == 0) {
			Globe.TIME_RANK = 15;
		}
		rms.close();
		//K线页面刷新时间间隔
		Globe.TIME_KLINE = rms.getInt("TIME_KLINE");
		if (Globe.TIME_KLINE == 0) {
			Globe.TIME_KLINE = 15;
		}
		rms.close();
		//分时页面刷新时间间隔
		Globe.TIME_MINUTE = rms.getInt("TIME_MINUTE");
		if (Globe.TIME_MINUTE == 0) {
			Globe.TIME_MINUTE = 5;
		}
		rms.close();

		// 0 means unset and becomes server choice 2; the default stays in memory only.
		Network.sServerChoice = rms.getInt("SERVER_CHOICE");
		rms.close();
		if (Network.sServerChoice == 0) {
			Network.sServerChoice = 2;
		}

		//快捷栏
		Globe.ShortCutChoice = rms.getByteArray("SHORTCUT_CHOICE");
		rms.close();
		if (Globe.ShortCutChoice == null) {
			// Default shortcut bar entries 1, 3, 6 and 8 when nothing is stored.
			Globe.ShortCutChoice = new byte[4];
			Globe.ShortCutChoice[0] = 0x01;
			Globe.ShortCutChoice[1] = 0x03;
			Globe.ShortCutChoice[2] = 0x06;
			Globe.ShortCutChoice[3] = 0x08;
		}

		//消息提示
		Globe.MessageBoxChoice = rms
				.getByteArray("MESSAGEBOX_CHOICE");
		if (Globe.MessageBoxChoice == null) {
			Globe.MessageBoxChoice = new byte[3];
		}
		rms.close();
		//短信提示
		Globe.SMSMessageBoxChoice = rms
				.getInt("SMSMESSAGEBOX_CHOICE");
		if (Globe.SMSMessageBoxChoice == 0) {
			Globe.SMSMessageBoxChoice = 1;
		}
		rms.close();

		//初始化“免费自选”
		byte[] rms_stock = rms.getByteArray("STOCK_FREE");
		rms.close();

		// On first run the built-in free stock list is added entry by entry and saved right away;
		// later runs decode the saved vector.
		if (rms_stock == null) {
			for (int i = 0; i < GameConst.STOCK_LIST_FREE.length; i++) {
				Functions.addFreeStock(GameConst.STOCK_LIST_FREE[i], GameConst.STOCK_LIST_FREE_NAME[i]);
			}
			Functions.saveFreeStock();
		} else {
			StructResponse pr = new StructResponse(rms_stock);
			Globe.vecFreeStock = pr.readVector();
		}

		Globe.isMarkName = rms.getInt("MARK_NAME");
		rms.close();
		//是否自动登录
		Globe.isLoginAuto = rms.getInt("AUTO_LOGIN");
		rms.close();
		//“我关注的”自选股
		byte[] rms_stock_later = rms.getByteArray("STOCK_LATER");
		rms.close();

		if (rms_stock_later != null) {
			StructResponse pr_later = new StructResponse(rms_stock_later);
			Globe.vecLaterStock = pr_later.readVector();
		} else {
			// With nothing stored, the watch list is reset to two codes, SZ399001 and SH000001.
			Globe.vecLaterStock.removeAllElements();
			Globe.vecLaterStock.addElement("SZ399001");
			Globe.vecLaterStock.addElement("SH000001");
		}

		//“快捷栏”的索引
		byte[] menu = rms.getByteArray("SHORTCUT_MENU");
		rms.close();
		// Default menu indexes 0..3 are saved right away, so the SHORTCUT_MENU key exists on the
		// next run.
		if (menu == null) {
			Globe.menuSelectIndexs = new int[4];
			Globe.menuSelectIndexs[0] = 0;
			Globe.menuSelectIndexs[1] = 1;
			Globe.menuSelectIndexs[2] = 2;
			Globe.menuSelectIndexs[3] = 3;
			Functions.saveMenuIndexs();
		} else {
			StructResponse pr = new StructResponse(menu);
			Globe.menuSelectIndexs = pr.readInts();
		}

		//手机号
		Globe.phoneNumber = rms.getString("PHONE_NUMBER");
		rms.close();
		if (Globe.phoneNumber == null) {
			Globe.phoneNumber = "";
		}
		//用户ID
		Globe.userId = rms.getString("USER_ID");
		rms.close();
		if (Globe.userId == null) {
			Globe.userId = "";
		}
		//用户名称
		Globe.userName = rms.getString("USER_NAME");
		rms.close();
		if (Globe.userName == null) {
			Globe.userName = "";
		}
		//用户密码
		Globe.userPassWord = rms.getString("USER_PASSWORD");
		rms.close();
		if (Globe.userPassWord == null) {
			Globe.userPassWord = "";
		}
		//用户MD5密码
		Globe.userMD5Pwd = rms.getString("USER_MD5_PWD");
		rms.close();
		if (Globe.userMD5Pwd == null) {
			Globe.userMD5Pwd = "";
		}
		//用户RSA加密码
		Globe.userRsaPwd = rms.getByteArray("USER_RSA_PWD");
		rms.close();
		if (Globe.userRsaPwd == null) {
			// An empty value is stored as the bytes of Globe.nullString, so later code never gets
			// a null array here.
			Globe.userRsaPwd = Globe.nullString.getBytes();
		}
		Globe.userRanId = rms.getString("USER_RANID");
		rms.close();
		if (Globe.userRanId == null) {
			Globe.userRanId = "";
		}
		Globe.sMineStockInfoFlag = rms.getInt("MINE_MSG_FLAG");
		rms.close();
		if (Globe.sMineStockInfoFlag == 0) {
			Globe.sMineStockInfoFlag = 2;
		}
		//广告页
		byte[] adsPicture = rms.getByteArray("OPEN_ADS_PICTURE");
		rms.close();
		// A broken ad image fails quietly and leaves drawable_ad null; update() then keeps the
		// default logo.
		if (adsPicture != null) {
			try {
				Bitmap bmp = BitmapFactory.decodeByteArray(adsPicture, 0,
						adsPicture.length);
				drawable_ad = new BitmapDrawable(bmp);
			} catch (Exception e) {
			}
		}
		Globe.hasShownFirstWarn = rms.getInt("FIRST_WARN");
		rms.close();
		Globe.hasShownStockPondWarn = rms.getInt("STOCKPOND_WARN");
		rms.close();
		//我的自选股的数量
		Globe.MineStockSum = rms.getInt("MINESTOCK_SUM");
		rms.close();
		Globe.CashRanking_HotKeyTitle = rms.getStringArray("HOTKEY_TITLE");
		rms.close();
		// Needs str_init_hotkey, which init() loads before it calls readRMS; calling readRMS
		// before that would fail here.
		if (Globe.CashRanking_HotKeyTitle == null) {
			Globe.CashRanking_HotKeyTitle = new String[str_init_hotkey.length];
			System.arraycopy(str_init_hotkey, 0, Globe.CashRanking_HotKeyTitle, 0,
					str_init_hotkey.length);
		}
		Globe.CashRanking_isHotkeyChecked = rms
				.getBoolArray("HOTKEY_CHECK");
		rms.close();
		if (Globe.CashRanking_isHotkeyChecked == null) {
			Globe.CashRanking_isHotkeyChecked = new boolean[bool_init_hotkey.length];
			System.arraycopy(bool_init_hotkey, 0, Globe.CashRanking_isHotkeyChecked,
					0, bool_init_hotkey.length);
		}
		Globe.CashRanking_HotKeyId = rms.getByteArray("HOTKEY_ID");
		rms.close();
		if (Globe.CashRanking_HotKeyId == null) {
			Globe.CashRanking_HotKeyId = new byte[byte_init_hotkey.length];
			System.arraycopy(byte_init_hotkey, 0, Globe.CashRanking_HotKeyId, 0,
					byte_init_hotkey.length);
		}

		Globe.StockLater_HotKeyTitle = rms
				.getStringArray("HOTKEY_TITLE_2");
		rms.close();
		if (Globe.StockLater_HotKeyTitle == null) {
			Globe.StockLater_HotKeyTitle = new String[str_init_hotkey.length];
			System.arraycopy(str_init_hotkey, 0, Globe.StockLater_HotKeyTitle, 0,
					str_init_hotkey.length);
		}
		Globe.StockLater_isHotkeyChecked = rms
				.getBoolArray("HOTKEY_CHECK_2");
		rms.close();
		if (Globe.StockLater_isHotkeyChecked == null) {
			Globe.StockLater_isHotkeyChecked = new boolean[bool_init_hotkey.length];
			System.arraycopy(bool_init_hotkey, 0, Globe.StockLater_isHotkeyChecked,
					0, bool_init_hotkey.length);
		}
		Globe.StockLater_HotKeyId = rms.getByteArray("HOTKEY_ID_2");
		rms.close();
		if (Globe.StockLater_HotKeyId == null) {
			Globe.StockLater_HotKeyId = new byte[byte_init_hotkey.length];
			System.arraycopy(byte_init_hotkey, 0, Globe.StockLater_HotKeyId, 0,
					byte_init_hotkey.length);
		}

		Globe.StockMine_HotKeyTitle = rms
				.getStringArray("HOTKEY_TITLE_3");
		rms.close();
		if (Globe.StockMine_HotKeyTitle == null) {
			Globe.StockMine_HotKeyTitle = new String[str_init_hotkey.length];
			System.arraycopy(str_init_hotkey, 0, Globe.StockMine_HotKeyTitle, 0,
					str_init_hotkey.length);
		}
		Globe.StockMine_isHotkeyChecked = rms
				.getBoolArray("HOTKEY_CHECK_3");
		rms.close();
		if (Globe.StockMine_isHotkeyChecked == null) {
			Globe.StockMine_isHotkeyChecked = new boolean[bool_init_hotkey.length];
			System.arraycopy(bool_init_hotkey, 0, Globe.StockMine_isHotkeyChecked,
					0, bool_init_hotkey.length);
		}
		Globe.StockMine_HotKeyId = rms.getByteArray("HOTKEY_ID_3");
		rms.close();
		if (Globe.StockMine_HotKeyId == null) {
			Globe.StockMine_HotKeyId = new byte[byte_init_hotkey.length];
			System.arraycopy(byte_init_hotkey, 0, Globe.StockMine_HotKeyId, 0,
					byte_init_hotkey.length);
		}
		// 读取新闻的Id
		Globe.newsIdMap = IdSaveUtil.getInstance().getIds(this);
		if (Globe.newsIdMap == null)
			Globe.newsIdMap = new HashMap<>();
		// 读取存储的新闻json文件
		String strJson = FileManager.getInstance().readData(this,
				"newsjson");
		if (strJson != null) {
			// json 数据解析
			Globe.mMainNewsData = new JpNewsVo();
			Globe.mMainNewsData.decode(strJson, true);
		}

		// True when the stored flag is 0, which includes a first run where the key was never
		// written.
		Globe.mIsFirstInFreeStock = rms
				.getInt("IS_FIRST_IN_FREESTOCK") == 0;
		rms.close();
	}

	@Override
	public void BitmapInit() {
		// Only sizes the menu bitmap arrays; the entries stay null until other code fills them.
		Globe.Menu_Up = new Bitmap[21];
		Globe.Menu_Down = new Bitmap[11];
	}

	@Override
	public void RectangleInit() {
		// Reads fullScreenWidth, fullScreenHeight, arg1 and gameFontHeight, which windowInit sets,
		// so windowInit must run first.
		Globe.rec_Alert = new Rectangle(Globe.fullScreenWidth / 2 + 25, 0,
				Globe.fullScreenWidth / 2 - 25, 32);

		Globe.recTable = new Rectangle(0, 0, Globe.fullScreenWidth,
				Globe.fullScreenHeight - (Globe.arg1 * 70 / 100));

		// Rows that fit, minus one. With a table height of 400 and gameFontHeight 20, 400 / 38 =
		// 10, so Table_Number becomes 9.
		Globe.Table_Number = Globe.recTable.getHeight()
				/ (Globe.gameFontHeight + 18);
		Globe.Table_Number--;
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
		// Frees the splash view's resources and drops the ad drawable and init helper reference.
		this.initCtrl.cleanUp();
		this.drawable_ad = null;
		this.mNetFirstInit = null;
	}

	public void destroyApp() {
		// Removes this screen from the shared view stack before finishing, so the stack no longer
		// lists a closed screen.
		Globe.ViewContainer.removeElement(this);
		finish();
		return;
	}

	/**
	 * 获取网络类型
	 */
	public String getAPN() {
		// Gives "wifi" on Wi-Fi, the network's extra info (the APN name) on other types, and ""
		// when there is no active network, the extra info is null or the lookup throws;
		// netTypeName is updated as a side effect.
		try {
			ConnectivityManager mConnectivity = (ConnectivityManager) this
					.getSystemService(this.CONNECTIVITY_SERVICE);
			NetworkInfo info = mConnectivity.getActiveNetworkInfo();
			if (info != null) {
				netTypeName = info.getTypeName().toLowerCase();
				if (!netTypeName.equals("wifi")) {
					this.apn = info.getExtraInfo();
					if (this.apn == null) {
						this.apn = "";
					}
				} else
					this.apn = "wifi";
			} else {
				this.apn = "";
			}
		} catch (Exception e) {
			this.apn = "";
		}
		return this.apn;
	}

	/**
	 * 从assets里面读取ID
	 */
	public void getFromAssets() {
		// The whole compId.txt asset is read as UTF-8, and the text is parsed as an integer
		// company id and stored as COMPANY_ID. If the asset is missing or empty, the id stays 0.
		String result = "";
		try {
			InputStream in = getResources().getAssets().open("compId.txt");
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			result = EncodingUtils.getString(buffer, "UTF-8");
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!"".equals(result)) {
			Globe.sCompanyId = Integer.parseInt(result);
			if (rms != null) {
				rms = RmsAdapter.get();
			}
			rms.put("COMPANY_ID", Globe.sCompanyId);
			rms.close();
		} else {
			Globe.sCompanyId = 0;
		}
	}

	/**
	 * 随机选择服务器
	 */
	public String getServerIp() {
		Functions.Log("search new ip");
		Random ran = new Random();
		// Math.abs of the remainder keeps the index inside HTTP_SERVER, since the remainder's size
		// is always less than the array length.
		int temp = Math.abs(ran.nextInt() % NetConstants.HTTP_SERVER.length);
		String ip = NetConstants.HTTP_SERVER[temp];
		return ip;
	}

	@Override
	public void httpCompleted(Response resp) {
		// 初始化相关配置信息
		byte[] buffer = resp.getData(1000);
		if (buffer != null) {
			StructResponse sr = new StructResponse(buffer);
			String[] ips = sr.readStrings();

			sr.readStrings();

			String words = sr.readString();
			Globe.bulletinWords = Functions.formatSpecString(words);
			Functions.Log("公告信息 = " + words);
			String versionText = sr.readString();
			String update_version = versionText.trim();
			Functions.Log("新版本号 = " + versionText);
			String urlText = sr.readString();
			Globe.updateUrl = urlText.trim();
			Functions.Log("下载地址 = " + urlText);
			update = sr.readByte();
			Globe.setVersionUpdateFlag(update == 1);

			try {
				sr.readByte();
				int tempAvailable = sr.readByte();
				sr.readByte();
				sr.readShort();
				// An update notice whose version differs from the stored one resets NEEDTIPUPDATE
				// to 0, so the update bulletin shows again even if the user turned it off for an
				// older version.
				if (update == 1) {
					Globe.sUpdateWords = Functions.formatSpecString(sr
							.readString());
					if (Globe.sNewVersion == null) {
						Globe.sNewVersion = update_version;
						Globe.sIsNeedTipUpdate = 0;
						rms.put("NEWVERSION", update_version);
						rms.close();
					} else if (!Globe.sNewVersion.equals(update_version)) {
						Globe.sNewVersion = update_version;
						Globe.sIsNeedTipUpdate = 0;
						rms.put("NEEDTIPUPDATE", Globe.sIsNeedTipUpdate);
						rms.close();
						rms.put("NEWVERSION", update_version);
						rms.close();
					}
				} else if (Globe.sNewVersion == null) {
					Globe.sNewVersion = update_version;
				}

				if (tempAvailable == 0) {
					Globe.isShownWarnInMin = true;
				} else {
					Globe.isShownWarnInMin = false;
				}
			} catch (Exception e) {
				Globe.isShownWarnInMin = true;
			}

			// The first address is "host:port"; getAdsPort splits it, and only sendMode 0 replaces
			// the current server with it, because sendMode 1 already connected to the saved one.
			String tempTradeIP = ips[0];
			String[] temp = Functions.getAdsPort(tempTradeIP);
			String tx = temp[0];
			int tport = Integer.parseInt(temp[1]);
			// 将服务器ip保存在全局变量中，避免以后调用的时候解析ip冒号端口
			if (sendMode == 0) {
				Network.sSerHangIP = tempTradeIP;
				Network.sSerHangIP2 = tx;
				Network.sSerHangPort = tport;
			}
			// 调试模式
			if (Globe.getDebugStatue()) {
				Network.sSerTradeIP = "203.0.113.64:8843";
				Network.sSerTradeIP2 = "203.0.113.64";
				Network.sSerTradePort = 8843;
			}

			// 保存登录服务器
			rms.put("SERIP", tempTradeIP);
			rms.close();
			// The trailing "R" that randomString adds is removed before storing, so later runs
			// send the id without it.
			if (Globe.systemId.endsWith("R")) {
				Globe.systemId = Globe.systemId.substring(0,
						Globe.systemId.length() - 1);
			}
			rms.put("SYSTEM_ID", Globe.systemId);
			rms.close();
			if (Globe.deviceId != null) {
				rms.put("DEVICE_ID", Globe.deviceId);
				rms.close();
			}

			Globe.httpKey = 0L;
			Globe.httpKeyValidateTime = 0L;
			// In sendMode 0 this reply ends the init step: open connections are cleared so login
			// uses the new server, and index jumps to 62 to release the STATE_LOGIN stall at 60.
			if (sendMode == 0) {
				BaseThread.getInstance().getNetWork().allCleanUp();
				index = 62;
				try {
					Thread.sleep(100L);
				} catch (Exception e) {
				}
			}
		}

		// 总配置信息
		buffer = resp.getData(2947);
		// Each entry carries a 1-based slot number: byte 1 fills TEXTVIEW_DATA[0]. Slots outside
		// 1..count are read and dropped.
		if (buffer != null) {
			StructResponse sr = new StructResponse(buffer);
			int count = sr.readShort();
			Globe.TEXTVIEW_DATA = new String[count];
			for (int i = 0; i < count; i++) {
				int itemIndex = sr.readByte() - 1;
				String item = sr.readString();
				if (itemIndex < Globe.TEXTVIEW_DATA.length && itemIndex >= 0) {
					Globe.TEXTVIEW_DATA[itemIndex] = Functions
							.formatSpecString(item);
				}
			}
		}

		// 登录VIP系统
		buffer = resp.getData(2936);
		if (buffer != null) {
			rms.put("GPRS_CHOICE", Network.sGprsChoice);
			rms.close();
			StructResponse sr = new StructResponse(buffer);
			int sign = sr.readByte();

			Functions.Log("LOGIN sign = " + sign);

			// Signs 0, 7 and 10 give a session key and may start stock sync. 6 gives a key only. 9
			// gives a key and an expiry notice. Any other sign gets no key, and then a non-empty
			// userId replaces any expiry text from sign 8 with the VIP failure notice.
			if (sign != 0 && sign != 7 && sign != 10) {
				if (sign == 6) {
					Globe.httpKey = sr.readLong();
					Functions.Log("key received");
				} else if (sign == 9) {
					Globe.httpKey = sr.readLong();
					Globe.bulletinWords = "尊敬的用户\n您的帐户已经过期！\n如有疑问联系客服：021-55501234 询问具体原因。";
				} else {
					if (sign == 8) {
						Globe.bulletinWords = "尊敬的用户\n您的帐户已经过期！\n如有疑问联系客服：021-55501234 询问具体原因。";
					}
					if (Globe.userId != null && Globe.userId.length() > 0) {
						Globe.bulletinWords = "尊敬的用户，本次登录失败，未获取到您的VIP权限!\n请联系客服：021-55501234 询问具体原因。\n您可以继续进入使用，但是权限为普通用户权限。";
					}
				}
			} else {
				Globe.httpKey = sr.readLong();
				Functions.Log("key received");
				if (Globe.needSynchro == 1) {
					sendDownloadStock();
				}
			}

			// Only signs 0 and 7 count as VIP; sign 10 still gets a key but is saved as non-VIP.
			if (sign != 0 && sign != 7) {
				Globe.isVIP = 0;
				rms.put("IS_VIP", Globe.isVIP);
				rms.close();
			} else {
				Globe.isVIP = 1;
				rms.put("IS_VIP", Globe.isVIP);
				rms.close();
			}

			Globe.limits = sr.readLong();
			Functions.Log("Globe.limits = " + Globe.limits);
			rms.put("LIMITS", Globe.limits);
			rms.close();

			// 读取权限的起始时间
			Globe.limitsTime = sr.readInts();

			// Index 92 moves progress past the 85..90 stall in STATE_PAGE, and CONNCET_SUCCESS=0
			// marks the connection as good for the next launch.
			index = 92;
			rms.put("CONNCET_SUCCESS", 0);
			rms.close();
		}

		// 股票池配置信息
		buffer = resp.getData(2949);
		if (buffer != null) {
			if (buffer.length == 0) {
				Globe.canShowStockPond = false;
			}
			StructResponse pr = new StructResponse(buffer);
			int len_f = pr.readShort();
			// 动态生成主菜单
			int[] tmp_stockPond = new int[5];
			// The array is sized by the count the server sent, but at most three pools are parsed;
			// canShowStockPond is true only when the server sent three or more.
			Globe.a_stockPond_f = new StockPondElement[len_f];
			// Sub-menu names go after the five K-line sub-menus that menuInit adds at positions
			// 0..4, so pool sub-menus start at index 5.
			int subMenuIndex = 5;
			// 最多显示3个股票池
			if (len_f >= 3) {
				len_f = 3;
				Globe.canShowStockPond = true;
			} else {
				Globe.canShowStockPond = false;
			}
			for (int k = 0; k < len_f; k++) {
				String marketCode = pr.readString();
				String marketName = pr.readString();
				int marketType = pr.readShort();
				Globe.a_stockPond_f[k] = new StockPondElement(marketCode,
						marketName, marketType, -1);
				// 把动态股票池添加到主菜单中
				if (marketType == 1) {
					tmp_stockPond[k] = 2;
				} else if (marketType == 2) {
					tmp_stockPond[k] = 3;
				} else if (marketType == 3) {
					tmp_stockPond[k] = 4;
				} else if (marketType == 4) {
					tmp_stockPond[k] = 5;
				}
				int subCount = pr.readShort();
				String[] subName = null;

				if (subCount > 0) {
					Globe.a_stockPond_f[k].setStockPondSon(subCount,
							subMenuIndex);
					subName = new String[subCount];
				}

				for (int i = 0; i < subCount; i++) {
					String subCode = pr.readString();
					String subStockName = pr.readString();
					int subMarketType = pr.readShort();
					int subFunType = pr.readByte();
					pr.readInt();
					subName[i] = subStockName;
					Globe.a_stockPond_f[k].sonElement[i] = new StockPondElement(
							subCode, subStockName, subMarketType, subFunType);
				}
				// Slots that exist already are overwritten in place, so a repeated login does not
				// keep adding sub-menu rows.
				if (subCount > 0) {
					if (Globe.SubMenuName.size() <= subMenuIndex) {
						Globe.SubMenuName.add(subName);
					} else {
						Globe.SubMenuName.set(subMenuIndex, subName);
					}
					subMenuIndex++;
				}
			}
			// With three pools the row ends with codes 0 and 1 and is added as an extra main-menu
			// row; with fewer pools no row is added.
			if (len_f == 3) {
				tmp_stockPond[3] = 0;
				tmp_stockPond[4] = 1;
				Globe.MainMenuIndex.add(tmp_stockPond);
			}
		}

		// 用户登录时带过来的提醒信息
		buffer = resp.getData(2954);
		if (buffer != null) {
			StructResponse pr = new StructResponse(buffer);
			pr.readShort();
			String messText = pr.readString();

			// The reminder text is rendered as markup; its body becomes the bulletin text, and its
			// title is passed to BulletScreen when the first-warning page opens.
			Browser b = new Browser(this);
			b.executeData_3(messText.getBytes());
			String words = b.getWapRenderSB();
			this.title = b.getWapRenderUITitle();
			Globe.bulletinWords = words;
		}

		// Any reply restarts the 20-second timeout window in update().
		time = System.currentTimeMillis();
	}

	@Override
	public void httpException(Exception e) {
		// Only the first error counts: it records a failed connection for the next launch and
		// shows the network dialog, unless the message is the socket send-data marker. onStart
		// later calls init() again, which clears hasException.
		if (!hasException) {
			if (mNetFirstInit != null) {
				mNetFirstInit.cleanUp();
			}

			hasException = true;
			Globe.beginY = 0;
			Globe.titlebarH = 0;
			mConnectSuccess = 1;

			if (rms == null) {
				rms = RmsAdapter.get();
			}
			rms.put("CONNCET_SUCCESS", mConnectSuccess);
			rms.close();

			if (!"EXCEPTION_SOCKET_SENDDATA_EXCEPTION".equals(e.getMessage())) {
				showDialog(5001);
			}
		}
	}

	@Override
	public void init() {
		// 热键的初始标题
		str_init_hotkey = getResources().getStringArray(
				R.array.hotkey_init_array);

		mIsInit = false;
		hasException = false;
		isPause = false;
		time = 0L;
		index = 0;
		Globe.httpKey = 0L;
		// Resets the staged progress so that init() can run again from onStart after an error.
		state = STATE_INIT;

		Bundle bundleData = getIntent().getExtras();
		mBrowserName = getResources().getString(R.string.app_name);
		if (bundleData != null) {
			isAlarm = bundleData.getBoolean("isAlarm");
			isNotification = bundleData.getBoolean("isNotification");
			stockCode = bundleData.getString("code");
			stockName = bundleData.getString("name");
			isMineNotification = bundleData.getBoolean("isMineNotification");
			isMineStockNotification = bundleData.getBoolean("isMineStockNotification");
			mBrowserName = bundleData.getString("names");
			Url = bundleData.getString("MineUrl");
		}

		try {
			this.startService(new Intent(this, WarningService.class));
		} catch (Exception e) {
		}
		// The version the init request (1000) sends and 检查更新 compares, as the launcher sets it
		// (WarningService sets it only when it starts before BaseThread runs).
		Globe.version = UpdateManager.getVersionName(this);

		Globe.newTime = 0L;
		time = 0L;
		if (!BaseThread.getInstance().isRunning) {
			BaseThread.getInstance().startHandler();
		}
		screenId = 100;

		setContentView(R.layout.init_layout);

		setProgressBarVisibility(true);

		rms = RmsAdapter.get();
		mainLayout = (FrameLayout) this.findViewById(R.id.init_layout);
		initCtrl = new InitCtrl(this);
		mainLayout.addView(initCtrl);

		tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

		phoneNumber_TM = tm.getLine1Number();
		if (phoneNumber_TM == null) {
			phoneNumber_TM = "";
		}

		/** 确定连接哪个服务器 **/
		Network.sSerHangIP = rms.getString("SERIP");
		rms.close();
		mConnectSuccess = rms.getInt("CONNCET_SUCCESS");
		rms.close();
		mConnectFlag = rms.getInt("CONN_FLAG");
		rms.close();
		mConsumeIp = rms.getString("SER_DIP");
		rms.close();

		// Reuses the saved server when the last run did not fail; otherwise it uses the user-set
		// SER_DIP or a random server, and a malformed address clears CONN_FLAG and picks a random
		// server instead.
		if (mConnectSuccess != 1 && Network.sSerHangIP != null) {
			sendMode = 1;
			String[] temp = Functions.getAdsPort(Network.sSerHangIP);
			Network.sSerHangIP2 = temp[0];
			Network.sSerHangPort = Integer.parseInt(temp[1]);
		} else {
			sendMode = 0;
			if (mConnectFlag == 1 && mConsumeIp != null) {
				Network.sSerHangIP = mConsumeIp;
				Globe.isSetIp = true;
			} else {
				Network.sSerHangIP = getServerIp();
			}
			try {
				String[] temp = Functions.getAdsPort(Network.sSerHangIP);
				Network.sSerHangIP2 = temp[0].trim();
				Network.sSerHangPort = Integer.parseInt(temp[1].trim());
			} catch (Exception e) {
				rms.put("CONN_FLAG", 0);
				rms.close();
				Network.sSerHangIP = getServerIp();
				String[] temp = Functions.getAdsPort(Network.sSerHangIP);
				Network.sSerHangIP2 = temp[0].trim();
				Network.sSerHangPort = Integer.parseInt(temp[1].trim());
			}
		}

		// 应用名称
		Globe.limits = rms.getLong("LIMITS");
		rms.close();

		String[] appname = getResources().getStringArray(R.array.app_name_array);
		// Bits of the stored limits choose the name shown on the splash, checked in order bit 13,
		// 11, 10, then 8 or 7. For example, limits 0x800 sets only bit 11, so appname[1] is shown.
		if ((int) ((Globe.limits >>> 13) & 1L) == 1) {
			this.initCtrl.setName(appname[0]);
		} else if ((int) ((Globe.limits >>> 11) & 1L) == 1) {
			this.initCtrl.setName(appname[1]);
		} else if ((int) ((Globe.limits >>> 10) & 1L) == 1) {
			this.initCtrl.setName(appname[2]);
		} else if (((int) ((Globe.limits >>> 8) & 1L) == 1)
				|| ((int) ((Globe.limits >>> 7) & 1L) == 1)) {
			this.initCtrl.setName(appname[3]);
		} else {
			this.initCtrl.setName(appname[4]);
		}

		new Storage(this).close();
		// readRMS must follow the hotkey resource load at the top of init(), because it copies
		// str_init_hotkey.
		readRMS();

		// With no stored phone number, a device id is filled in first so that requestPhoneNum has
		// one available.
		if (Globe.phoneNumber == null || Globe.phoneNumber.length() == 0) {
			if (Globe.deviceId == null || Globe.deviceId.length() == 0) {
				Globe.deviceId = getDeviceId(this);
			}
			requestPhoneNum();
		}

		// 初始化网络设置
		netInit();

		// The pre-draw listener is added last, once initCtrl is in the layout.
		mainLayout.getViewTreeObserver().addOnPreDrawListener(
				new InitScreenPreDrawListener(this));
	}

	public void menuInit() {
		// 初始化一级菜单
		Globe.MainMenuIndex = new Vector<int[]>();
		for (int i = 0; i < mmIndex_Array.length; i++) {
			Globe.MainMenuIndex.add(mmIndex_Array[i]);
		}
		// 初始化二级菜单,1个临时的K线菜单
		String[] SubMenuLeftLTemp = getResources().getStringArray(
				R.array.minutekline_menu_name);
		Globe.SubMenuName = new Vector<String[]>();
		Globe.SubMenuName2 = new Vector<String>();

		for (int i = 0; i < SubMenuLeftLTemp.length; i++) {
			Globe.SubMenuName2.add(SubMenuLeftLTemp[i]);
		}

		Globe.SubMenuName
				.add(getResources().getStringArray(R.array.minutekline_menu_array_1));
		Globe.SubMenuName
				.add(getResources().getStringArray(R.array.minutekline_menu_array_2));
		Globe.SubMenuName
				.add(getResources().getStringArray(R.array.minutekline_menu_array_3));
		Globe.SubMenuName
				.add(getResources().getStringArray(R.array.minutekline_menu_array_4));
		Globe.SubMenuName
				.add(getResources().getStringArray(R.array.minutekline_menu_array_5));

	}

	/**
	 * 网络初始化
	 */
	public void netInit() {
		// 获取网络类型
		getAPN();
		Functions.Log("GprsGhoice" + Network.sGprsChoice);
		Functions.Log("NetworkInfo APN", apn);
		// WIFI网络定为4
		if (apn.equals("wifi")) {
			// Wi-Fi is choice 4 and uses the stored WIFI_PROXY/WIFI_PORT; a stored empty host
			// means no proxy.
			Network.sGprsChoice = 4;
			String proxyHost = this.rms.getString("WIFI_PROXY");
			this.rms.close();
			int proxyPort = this.rms.getInt("WIFI_PORT");
			this.rms.close();

			if (proxyHost != null && proxyHost.length() == 0) {
				// 空字符串表示没有代理
				Network.sProxy = null;
				Network.sPort = 0;
			} else {
				Network.sProxy = proxyHost;
				Network.sPort = proxyPort;
			}
		}
		Functions.Log("GprsGhoice+WIFI:" + Network.sGprsChoice);
		// On a mobile network the system's default proxy picks the type: STR_PROXY_CMWAP gives 2,
		// STR_PROXY_CTWAP gives 3, and no proxy or any other proxy gives 1 with no proxy.
		if (Network.sGprsChoice != 4) {
			// wap连接的时候选定代理类型
			Network.sProxy = Proxy.getDefaultHost();
			Network.sPort = Proxy.getDefaultPort();
			// 无代理类型
			if (Network.sProxy == null) {
				Network.sGprsChoice = 1;
				Network.sPort = 0;
			}
			// 代理ip类型是cmwap
			else if (compareProxy(Network.sProxy, STR_PROXY_CMWAP)) {
				Network.sGprsChoice = 2;
			}
			// 代理ip类型是ctwap
			else if (compareProxy(Network.sProxy, STR_PROXY_CTWAP)) {
				Network.sGprsChoice = 3;
			}
			// 代理类型非法,一概归为 无代理类型
			else {
				Network.sGprsChoice = 1;
				Network.sProxy = null;
				Network.sPort = 0;
			}
		}
		Globe.TIME_HEART = 30;
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Functions.Log(this.toString(), "onCreateDialog");
		Dialog dialog;
		switch (id) {
		case 5001:
			// The positive button opens the network settings listener and the negative one the
			// exit listener; when the user comes back, onStart retries through init().
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.wlztts)
					.setMessage(R.string.wlztsummery)
					.setPositiveButton(R.string.szwl,
							new OpenSettingsClickListener(this))
					.setNegativeButton(R.string.quit,
							new ExitConfirmClickListener(this)).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back removes the screen from the view stack and finishes it, but the method still
			// returns false, so the key is reported as not handled.
			Globe.ViewContainer.removeElement(this);

			this.finish();
		}
		return false;
	}

	@Override
	public void onOptionMenuSelect(int code) {
	}

	@Override
	public void onPause() {
		isPause = true;
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		Functions.Log(this.toString(), "start windowsmannager");
		// Only after an error: the old handler is removed and init() starts the whole sequence
		// again.
		if (hasException) {
			BaseThread.getInstance().removeHandler();
			init();
		}
	}

	public void sendInit() {
		//获取不到GPRS类型
		if (Network.sGprsChoice == 0) {
			Network.sGprsChoice = 1;
		}

		StructRequest sr = new StructRequest(1000);
		// 版本号
		sr.writeString(Globe.version);

		if (Globe.systemId == null || Globe.systemId.length() == 0) {
			Globe.systemId = randomString(tm);
		}
		if (Globe.deviceId == null || Globe.deviceId.length() == 0) {
			Globe.deviceId = getDeviceId(this);
		}
		sr.writeString(Globe.systemId);
		sr.writeString(Globe.platform);// 平台

		sr.writeByte(Globe.isVIP);// 用户是否是VIP
		sendRequest(new Request(sr, 100), false);
	}

	public void sendLogin() {
		// 请求个数
		int len = 0;
		// Request count: 4 for 2936, 2947, 2949 and 3000, plus a leading 1000 in sendMode 1, plus
		// a trailing 2954 when no first warning has been shown, so 4 to 6 in all.
		if (sendMode == 1) {
			len = 5;
		} else {
			len = 4;
		}

		if (Globe.hasShownFirstWarn == 0) {
			len += 1;
		}

		StructRequest sr[] = new StructRequest[len];
		int index = 0;
		if (sendMode == 1) {
			sr[index] = new StructRequest(1000);
			// 版本号
			sr[index].writeString(Globe.version);

			if (Globe.systemId == null || Globe.systemId.length() == 0) {
				Globe.systemId = randomString(tm);
			}
			if (Globe.deviceId == null || Globe.deviceId.length() == 0) {
				Globe.deviceId = getDeviceId(this);
			}
			sr[index].writeString(Globe.systemId);
			sr[index].writeString(Globe.platform);// 平台

			sr[index].writeByte(Globe.isVIP == 1 ? 1 : 0);// 用户是否是VIP

			index += 1;
		}

		sr[index] = new StructRequest(2936);

		// 用户ID
		if (Globe.userId.length() < 2) {
			sr[index].writeInt(100000);
		} else {
			sr[index].writeInt(Integer.parseInt(Globe.userId));
		}
		// 手机号码
		if (Globe.phoneNumber.length() < 11) {
			sr[index].writeString("");
		} else {
			sr[index].writeString(Globe.phoneNumber);
		}

		// 用户名
		if (Globe.isLoginAuto == 1 || Globe.userName.length() == 0) {
			sr[index].writeString("");
		} else {
			sr[index].writeString(Globe.userName);
		}

		// 用户密码
		if (Globe.isLoginAuto == 1 || Globe.userPassWord.length() == 0) {
			sr[index].writeString("");
		} else {
			sr[index].writeString(Globe.userPassWord);
		}

		index += 1;

		// 总配置信息
		sr[index] = new StructRequest(2947);
		index += 1;
		// 股票池配置信息
		sr[index] = new StructRequest(2949);
		index += 1;
		// 用户设备基本信息
		sr[index] = new StructRequest(3000);
		sr[index].writeByte(0);
		StructRequest sr2 = new StructRequest(104);
		sr2.writeInt(0); // 标识
		// 用户名
		if (Globe.userName.length() == 0) {
			sr2.writeString("");
		} else {
			sr2.writeString(Globe.userName);
		}

		// 手机号码
		if (Globe.phoneNumber.length() < 11) {
			sr2.writeString("");
		} else {
			sr2.writeString(Globe.phoneNumber);
		}

		String tempSystemId = Globe.systemId;
		{
			// Both checks look at the stored id, so only one trailing "R" or "A" is removed, and
			// Globe.systemId itself is unchanged.
			if (Globe.systemId.endsWith("R")) {
				tempSystemId = Globe.systemId.substring(0,
						Globe.systemId.length() - 1);
			}
			if (Globe.systemId.endsWith("A")) {
				tempSystemId = Globe.systemId.substring(0,
						Globe.systemId.length() - 1);
			}
		}
		sr2.writeString(tempSystemId);// 移动设备号
		sr2.writeString(Globe.platform); // 平台
		sr2.writeString(Globe.phoneType); // 移动设备类型
		sr2.writeString(Globe.version); // 版本号
		int flag = 1;
		// Network flag: choice 1 sends 0, choice 2 sends 1, choice 4 sends 2, and choice 3 or
		// anything else sends 0.
		if (Network.sGprsChoice == 1) {
			flag = 0;
		} else if (Network.sGprsChoice != 2) {
			flag = Network.sGprsChoice == 4 ? 2 : 0;
		}
		sr2.writeInt(flag); // 网络类型
		sr2.writeString(Globe.deviceId); // 设备号
		UserActionDataFormat userGjData = new UserActionDataFormat(sr2);
		byte[] tempGj = userGjData.getContent();
		sr[index].writeByteArray(tempGj);
		index += 1;

		// 首次登录时请求提醒信息
		if (Globe.hasShownFirstWarn == 0) {
			sr[index] = new StructRequest(2954);
			sr[index].writeShort(0);
			sr[index].writeShort(0);
		}

		sendRequest(new Request(sr, 100), false);
	}

	public void sendPhone() {
		phoneSign = 0;
		String phoneOrRan = "";
		// Only for users without an id: an 11-character telephony number is sent first, or else a
		// 33-character stored random id. Otherwise phoneSign stays 0 and nothing is sent.
		if (Globe.userId.length() < 2) {
			if (phoneNumber_TM.length() == 11) {
				phoneSign = 1;
				phoneOrRan = phoneNumber_TM;
			} else if (Globe.userRanId.length() == 33) {
				phoneSign = 2;
				phoneOrRan = Globe.userRanId;
			}
		}

		if (phoneSign == 1 || phoneSign == 2) {
			StructRequest sr = new StructRequest(2948);
			sr.writeByte(phoneSign);
			sr.writeString(phoneOrRan);// 手机号，或者随机码
			sendRequest(new Request(sr, 100), false);
		}
	}

	@Override
	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public void showNotify() {
		// Restarts the timeout window from the shared clock, so time spent in the background does
		// not count toward the 20 seconds.
		time = Globe.newTime;
		isPause = false;
		super.showNotify();
	}

	@Override
	public ComponentName startService(Intent service) {
		// Sets the service's activity flag before the service starts.
		WarningService.isActivity = true;
		return super.startService(service);
	}

	public void systemInit() {
		String deviceType = Build.MODEL;
		String deviceOS = Build.VERSION.RELEASE;
		Globe.phoneType = deviceType + "+" + deviceOS;
		Functions.Log("APP>>>>>>>>>" + Globe.phoneType);
		// The model plus OS string is cut to 20 characters before it goes into request 104.
		if (Globe.phoneType.length() > 20) {
			Globe.phoneType = Globe.phoneType.substring(0, 20);
		}
		RectangleInit();
		BitmapInit();

		Globe.sTenHundred = getString(R.string.tenthousand);
		Globe.sHundredMillion = getString(R.string.hundredmillion);
		Globe.sUserActionStructs.clear();
	}

	@Override
	public void update() {
		initCtrl.postInvalidate();
		// Fires when 20 seconds pass with no reply while the screen is running and not paused. It
		// reports an error and stores CONNCET_SUCCESS=1 and CONN_FLAG=0, so the next launch skips
		// both the saved and the user-set server.
		if (Globe.newTime - time >= 20000L && this.isFinished == false
				&& this.isPause == false && time != 0L) {
			// 20秒超时
			time = Globe.newTime;
			// 发生异常
			httpException(new Exception("socketException!"));
			rms.put("CONNCET_SUCCESS", 1);
			rms.put("CONN_FLAG", 0);
			rms.close();
		} else {
			if (time == 0L)
				time = System.currentTimeMillis();

			// The blocks run in the order page, login, init, so a state change made in a later
			// block takes effect on the next tick.
			if (state == STATE_PAGE) {
				// Progress stops between 85 and 90 until the 2936 login reply sets index to 92,
				// and it is capped at 95.
				if (index < 85 || index > 90)
					index += 1;

				index = index >= 95 ? 95 : index;

				if (index == 11 && drawable_ad != null) {
					initCtrl.setLogo(drawable_ad);
				}
				// At 95 the next screen is chosen once, in priority order: stock notification,
				// message centre, mine-stock messages, alarm (which only closes), first warning,
				// version update, server bulletin, then a default welcome text.
				if (index == 95 && hasChange == false && isPause == false) {
					hasChange = true;
					time = Globe.newTime;
					if (isNotification) {
						Bundle data = new Bundle();
						data.putString("code", stockCode);
						data.putString("name", stockName);
						changeTo(MinuteScreen.class, data);
					} else if (isMineNotification) {
						Bundle data = new Bundle();
						data.putInt("type", 0);
						changeTo(MessageCenterScreen.class, data);
					} else if (isMineStockNotification) {
						Bundle data = new Bundle();
						data.putInt("type", 1);
						changeTo(MessageCenterScreen.class, data);
					} else if (isAlarm) {
						destroyApp();
						return;
					}
					// 第一次显示提醒页面
					else if (Globe.hasShownFirstWarn == 0) {
						Bundle data = new Bundle();
						data.putInt("screenId", 10);
						data.putString("title", title);
						changeTo(BulletScreen.class, data);
					}
					// 版本更新
					else if (Globe.sIsNeedTipUpdate == 0 && update == 1) {
						Globe.bulletinWords = Globe.sUpdateWords;
						Bundle data = new Bundle();
						data.putInt("screenId", 1);
						changeTo(BulletScreen.class, data);
					} else if (Globe.bulletinWords != null
							&& Globe.bulletinWords.length() != 0) {
						Bundle data = new Bundle();
						data.putInt("screenId", 0);
						changeTo(BulletScreen.class, data);
					} else {
						Globe.bulletinWords = "欢迎使用示例手机版软件!";
						Bundle data = new Bundle();
						data.putInt("screenId", 0);
						changeTo(BulletScreen.class, data);
					}
					destroyApp();
					return;

				}
			}

			if (state == STATE_LOGIN) {
				// Progress stops at 60 until the 1000 reply sets index to 62. At 65 the phone
				// request is sent, and if nothing was sent index jumps to 95 to start login at
				// once.
				if (index < 60 || index > 60) {
					index += 1;
				}

				index = index >= 95 ? 95 : index;

				if (index == 65) {
					sendPhone();
					if (phoneSign == 0) {
						index = 95;
					}
				} else if (index == 95) {
					time = Globe.newTime;
					state = STATE_PAGE;
					index = 0;
					sendLogin();
				}

				if (index == 1 && drawable_ad != null) {
					initCtrl.setLogo(drawable_ad);
				}
			}
			if (state == STATE_INIT) {
				// 这个界面只显示一会之后，跳到登录界面
				if (index == 90) {
					time = Globe.newTime;
					if (Globe.sCompanyId == 0) {
						getFromAssets();
					}

					if (sendMode == 0) {
						state = STATE_LOGIN;
						index = 0;
						sendInit();
					} else {
						state = STATE_PAGE;
						index = 0;
						sendLogin();
					}
				}
				index += 10;
			}
			initCtrl.setProgress(index);
		}
	}

	@Override
	public void windowInit() {
		getWindow().findViewById(android.R.id.content);
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// 状态栏高度
		int statusBarHeight = frame.top;
		//获得状态栏和标题栏的高度
		int contentTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
		// Content top includes the title bar. When it reads 0, the status bar height is used as
		// the top and no title bar is assumed.
		Globe.beginY = contentTop; 		// (悬浮时)状态低内容区域离顶部的距离
		
		if (Globe.beginY == 0) {
			Globe.beginY = statusBarHeight;
			Globe.titlebarH = 0;
		} else {
			Globe.titlebarH = Globe.beginY - statusBarHeight;
		}
		//魅族状态栏处理，有虚拟按键
		String system = android.os.Build.VERSION.INCREMENTAL;
		// On builds whose incremental version contains this marker, the gap below the visible
		// frame is counted as a bottom bar and taken off the usable height.
		if (system.contains("Flyme")) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Globe.systemBottomH = wm.getDefaultDisplay().getHeight() - frame.bottom;
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		Globe.fullScreenWidth = dm.widthPixels;
		Globe.fullScreenHeight = dm.heightPixels-Globe.beginY-Globe.systemBottomH;
		// 0：竖屏，1：横屏
		if(Globe.fullScreenHeight >= Globe.fullScreenWidth){
			orientation = 0;
		}else {
			orientation = 1;
		}
		Globe.scale_w = 1.0f;
		Globe.scale_h = 1.0f;
		Globe.scal = getResources().getDisplayMetrics().density;

		if (orientation == 0) {
			// Scale factors are percentages of a 320-wide, 480-tall base. Width 720 gives arg0 =
			// 225, so gameFontHeight = 225 * 20 / 100 = 45.
			Globe.arg0 = (Globe.fullScreenWidth * 100) / 320;
			Globe.arg1 = ((Globe.fullScreenHeight + Globe.beginY) * 100) / 480;
			Globe.arg2 = Globe.arg1;

			Globe.scale_w = (float) Globe.fullScreenWidth / 320;
			Globe.scale_h = (float) (Globe.fullScreenHeight + Globe.beginY)
					/ 480;
			Globe.scale_h2 = Globe.scale_h;
			Globe.scale_icon = 1.0f;

			Globe.gameFontHeight = Globe.arg0 * 20 / 100;
			Globe.gameFontHeight16 = Globe.arg0 * 16 / 100;
			Globe.gameFontHeight14 = Globe.arg0 * 12 / 100;

			Globe.subMenuFontWidth = Globe.arg0 * 12 / 100;
			Globe.kSubMenuFontWidth = Globe.arg0 * 10 / 100;
			Globe.titleFontWidth = Globe.arg0 * 18 / 100;
			Globe.stockPondFontBig = Globe.arg0 * 24 / 100;
			Globe.stockPondFontNormal = Globe.arg0 * 15 / 100;
			Globe.stockPondFontSmall = Globe.arg0 * 15 / 100;
			Globe.stockPondFontMini = Globe.arg0 * 10 / 100;
			Globe.gameFontHuge = Globe.arg0 * 54 / 100;
			if (Globe.gameFontHeight < 16) {
				BaseFuction.TextOffY = 2;
			} else {
				BaseFuction.TextOffY = 4;
			}
		} else {
			// In landscape, fonts scale from arg2, the height against a base of 320, instead of
			// the width.
			Globe.arg0 = (Globe.fullScreenWidth * 100) / 320;
			Globe.arg1 = ((Globe.fullScreenHeight + Globe.beginY) * 100) / 480;
			Globe.arg2 = ((Globe.fullScreenHeight + Globe.beginY) * 100) / 320;


			Globe.scale_w = (float) Globe.fullScreenWidth / 320;
			Globe.scale_h = (float) (Globe.fullScreenHeight + Globe.beginY)
					/ 480;
			Globe.scale_h2 = (float) (Globe.fullScreenHeight + Globe.beginY)
					/ 320;
			Globe.scale_icon = 1.0f;

			Globe.gameFontHeight = Globe.arg2 * 20 / 100;
			Globe.gameFontHeight16 = Globe.arg2 * 16 / 100;
			Globe.subMenuFontWidth = Globe.arg2 * 13 / 100;
			Globe.titleFontWidth = Globe.arg2 * 18 / 100;
			Globe.stockPondFontBig = Globe.arg2 * 24 / 100;
			Globe.stockPondFontNormal = Globe.arg2 * 18 / 100;
			Globe.stockPondFontSmall = Globe.arg2 * 15 / 100;
			Globe.stockPondFontMini = Globe.arg2 * 10 / 100;
			Globe.gameFontHuge = Globe.arg2 * 54 / 100;
			if (Globe.gameFontHeight < 16) {
				BaseFuction.TextOffY = 2;
			} else {
				BaseFuction.TextOffY = 4;
			}
		}

		// 按钮条的高度，根据设备的dpi计算
		Globe.BottomButton_H = (int) (42 * Globe.scal);
		// 标题条的高度，根据设备的dpi计算
		Globe.Title_H = (int) (50 * Globe.scal);
		// K曲线高度
		Globe.MK_Height = Globe.arg2 * 48 / 100;

		// Row height is twice the small font plus 10, and the header is 80% of that: a small font
		// of 33 gives rows of 76 and a header of 60.
		Globe.TableCell_H = Globe.stockPondFontSmall * 2 + 10;
		Globe.TableHead_H = Globe.TableCell_H * 80 / 100;

		Globe.popUpWin_Height = 79;

		// initCtrl is set up last, after every Globe size it reads has been set.
		initCtrl.init();
	}

	
}
