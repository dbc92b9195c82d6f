/*
 * Launch screen that restores saved settings into the shared Globe and Network statics, picks an
 * opening image, and after a delay routes to the next screen. init() reads the store through
 * readRMS, binds the views and, once the first warning has been shown, checks connectivity and
 * starts BootstrapManager networking. onResume sends the opening-image request (id 972) and arms
 * switchScreen. httpCompleted passes matching image URLs to showImage, which uses the memory cache
 * or a Volley request. windowInit derives screen metrics that RectangleInit later reads, so it
 * must run before systemInit.
 */
package com.android.dazhihui.view.screen;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.android.volley.toolbox.ImageRequest;
import com.android.net.toolbox.RequestQueueFactory;
import com.android.volley.RequestQueue;
import com.android.dazhihui.BaseThread;
import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.model.BootstrapManager;
import com.android.dazhihui.model.HomePageDataManager;
import com.android.dazhihui.net.ConnectTimeoutException;
import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.IdSaveUtil;
import com.android.dazhihui.view.BulletScreen;
import com.android.dazhihui.view.MessageCenterScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.obravan.dazhihui.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash activity; changeScreen decides the destination from the intent flags read in init and the
 * stored first-warning state.
 */
public class NewInitScreen extends WindowsManager {

	public static final int SEND_INIT = 0;

	String mAppName;
	TelephonyManager mTelManager;

	/**
	 * Set on the first non-timeout network exception so the layout offsets are reset at most once
	 * per instance.
	 */
	private boolean mExceptionCatched = false;
	/**
	 * Decoded from the stored OPEN_ADS_PICTURE bytes in readRMS and recycled in destroy.
	 */
	Bitmap mBitmapAd;
	/**
	 * Obtained lazily from RmsAdapter.get() in readRMS or init; each read below is followed by
	 * close().
	 */
	RmsAdapter rms;

	// 店道通知：1、新消息 2、点击某只股票，直接进入分时 3、我的个股异动提醒点击通知可以进入个股异动消息中心界面
	private boolean isNotification = false;
	private boolean isMineNotification = false;
	private boolean isPublicMessage = false;

	/**
	 * Created in init; showImage adds image requests to it.
	 */
	private RequestQueue mRequestQueue;
	/**
	 * Latest opening image from the cache; MyThreads reads this field when it runs, not when it is
	 * posted.
	 */
	Bitmap bitmap = null;

	/**
	 * Also used as the Volley request tag, so pending image requests for this view can be
	 * cancelled as a group.
	 */
	ImageView initBg;
	ViewFlipper mViewFlipper;
	private ImageView mAdView;
	/**
	 * Milliseconds before the switch to the next screen; init sets it to 0 for notification or
	 * public-message launches.
	 */
	public int SCREEN_DELAY = 3000;
	ScreenChangeTask mChangeScreen = new ScreenChangeTask(this);

	/**
	 * Removes any pending switch before posting a new one, so only one is queued; since onResume
	 * calls this, each resume restarts the full countdown.
	 */
	private void switchScreen() {
		mViewFlipper.removeCallbacks(mChangeScreen);
		mViewFlipper.postDelayed(mChangeScreen, SCREEN_DELAY);
	}

	/**
	 * Branches are tried in priority order: public message, stock notification, own-stock
	 * notification, returning user, first run. For example, a launch with both isNotification and
	 * isMineNotification true opens MinuteScreen with isFromNotification true and clears both
	 * flags. Only the public-message, returning-user and first-run branches call finish().
	 */
	final void changeScreen() {
		if (isPublicMessage) {
			Bundle bundle = new Bundle();
			bundle.putInt("type", 0);
			bundle.putInt("notificationId", 2);
			changeTo(NewMainScreen.class, bundle);
			isPublicMessage = false;
			finish();
		} else if (isNotification) {
			// When Globe.mIsGoToLottery is set, no screen is opened, but both flags are still
			// cleared below.
			if (!Globe.mIsGoToLottery) {
				Bundle b = new Bundle();
				b.putString("code", stockCode);
				b.putString("name", stockName);
				b.putBoolean("isFromNotification", isMineNotification);
				changeTo(MinuteScreen.class, b);
			}
			isMineNotification = false;
			isNotification = false;
		} else if (isMineNotification) {
			Bundle bundle = new Bundle();
			bundle.putInt("type", 0);
			changeTo(MessageCenterScreen.class, bundle);
			isMineNotification = false;
		} else if (Globe.hasShownFirstWarn != 0) {
			Functions.gotoSpecHomeActivity(this);
			finish();
		} else {
			Globe.isFirstEntryKline = true;
			Globe.isFirstEntryMoneyCabinet = true;
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 10);
			bundle.putString("title", getString(R.string.market_risk_title));
			changeTo(BulletScreen.class, bundle);
			finish();
		}
	}
	
	/**
	 * Copies persisted settings into Globe and Network. Where a stored int reads 0, a default is
	 * used: some defaults are written back (SYNCHRO_AUTO, the TIME_* values), while others
	 * (FIRST_VIEW, SERVER_CHOICE, MINE_MSG_FLAG) stay in memory only. init calls this before it
	 * tests Globe.hasShownFirstWarn, which is set here.
	 */
	private void readRMS() {
		// Per-launch flags and containers are reset before anything is read.
		Globe.MainAdvForceClose = false;
		Globe.NewsListForceClose = false;
		Globe.NewsDetailForceClose = false;
		Globe.NewsLotteryDetailForceClose = false;
		Globe.Advmap = new HashMap<>();
		Globe.popVos = new ArrayList<>();
		Globe.isShownKlineTip = true;
		Globe.isShownMinTip = true;
		if (rms == null) {
			rms = RmsAdapter.get();
		}
		Globe.sIsNeedTipUpdate = rms.getInt("NEEDTIPUPDATE");
		rms.close();
		Globe.sMessWarnId = rms.getInt("LastWarnId");
		rms.close();
		Globe.sMineStockWarnId = rms.getInt("LastMineStockWarnId");
		rms.close();
		Globe.sPublicWarnId = rms.getInt("LastPublicWarnId");
		rms.close();
		Globe.sNewVersion = rms.getString("NEWVERSION");
		rms.close();

		Globe.isTableStretch = rms.getInt("TABLE_STRETCH");
		rms.close();
		Globe.warningId = rms.getInt("WARNING_ID");
		rms.close();
		Globe.stockpond_wId = rms.getInt("STOCKPOND_ID");
		rms.close();
		Globe.stockVersion = rms.getLong("STOCK_VERSION");
		rms.close();
		Globe.isTableF10 = rms.getInt("TABLE_F10");
		rms.close();
		Globe.firstView = rms.getInt("FIRST_VIEW");
		// A stored 0 becomes 318 for this run only; nothing is written back.
		if (Globe.firstView == 0) {
			Globe.firstView = 318;
		}
		rms.close();
		// Always forced to 1 and stored, whatever was saved before.
		Globe.infoAutoShow = 1;
		rms.put("INFO_AUTO_SHOW", Globe.infoAutoShow);
		rms.close();

		Globe.needSynchro = rms.getInt("SYNCHRO_AUTO");
		rms.close();
		// A 0 is replaced by STK_SYNC_DISABLE and persisted, so later launches read a nonzero
		// value.
		if (Globe.needSynchro == 0) {
			Globe.needSynchro = Globe.STK_SYNC_DISABLE;
			rms.put("SYNCHRO_AUTO", Globe.needSynchro);
			rms.close();
		}
		Globe.needSynchroType = rms.getInt("SYNCHRO_AUTO_TYPE");
		rms.close();

		// The defaults are 15 for rank and K-line and 5 for minute; all three are written back
		// further down, after the trade-address block.
		Globe.TIME_RANK = rms.getInt("TIME_RANK");
		if (Globe.TIME_RANK == 0) {
			Globe.TIME_RANK = 15;
		}

		rms.close();

		Globe.TIME_KLINE = rms.getInt("TIME_KLINE");
		if (Globe.TIME_KLINE == 0) {
			Globe.TIME_KLINE = 15;
		}

		rms.close();

		Globe.TIME_MINUTE = rms.getInt("TIME_MINUTE");
		if (Globe.TIME_MINUTE == 0) {
			Globe.TIME_MINUTE = 5;
		}
		rms.close();

		// 读入交易IP
		if (rms.getInt("CONN_FLAG", 0) == 1) {
			Network.sSerTradeIP = rms.getString("SERTRADEIP");
			Network.sSerHangIP = rms.getString("SERIP");
		}
		// A stored trade address is split by Functions.getAdsPort into host and port.
		// Integer.parseInt throws NumberFormatException for a non-numeric port part, and nothing
		// in readRMS catches it.
		String curAddress = null;
		curAddress = rms.getString("SERTRADEIP");
		if (curAddress != null) {
			String[] strings = Functions.getAdsPort(curAddress);
			String ads = strings[0];
			int port = Integer.parseInt(strings[1]);
			Network.sSerTradeIP = curAddress;
			Network.sSerTradeIP2 = ads;
			Network.sSerTradePort = port;
		}
		// Only a stored value of exactly 1 sets the trade-change flag.
		if (rms.getInt("TRADE_TAG") == 1) {
			Globe.tradeChangeTag = true;
		} else {
			Globe.tradeChangeTag = false;
		}
		rms.put("TIME_RANK", Globe.TIME_RANK);
		rms.close();
		rms.put("TIME_MINUTE", Globe.TIME_MINUTE);
		rms.close();
		rms.put("TIME_KLINE", Globe.TIME_KLINE);
		rms.close();

		Globe.TIME_STOCK_MINE = rms.getInt("TIME_STOCK_MINE");
		if (Globe.TIME_STOCK_MINE == 0) {
			Globe.TIME_STOCK_MINE = Globe.TIME_STOCK_DEFAULT;
		}
		rms.close();

		Network.sServerChoice = rms.getInt("SERVER_CHOICE");
		rms.close();
		// A stored 0 selects server choice 2 in memory only.
		if (Network.sServerChoice == 0) {
			Network.sServerChoice = 2;
		}

		// 读入快捷键设置
		Globe.ShortCutChoice = rms.getByteArray("SHORTCUT_CHOICE");
		rms.close();
		// The defaults are shortcuts {1, 3, 6, 8}, three zero message-box bytes, and an SMS choice
		// of 1.
		if (Globe.ShortCutChoice == null) {
			Globe.ShortCutChoice = new byte[] { 1, 3, 6, 8, };
		}
		Globe.MessageBoxChoice = rms.getByteArray("MESSAGEBOX_CHOICE");
		if (Globe.MessageBoxChoice == null) {
			Globe.MessageBoxChoice = new byte[3];
		}
		rms.close();
		Globe.SMSMessageBoxChoice = rms.getInt("SMSMESSAGEBOX_CHOICE");
		if (Globe.SMSMessageBoxChoice == 0) {
			Globe.SMSMessageBoxChoice = 1;
		}
		rms.close();

		// 读入昵称
		Globe.nickName = rms.getString("NICK_NAME");
		rms.close();
		// 获取免费股票
		byte[] stocks = rms.getByteArray("STOCK_FREE");
		rms.close();
		// With no saved free list, the lists are seeded pairwise by index from GameConst, so
		// STOCK_LIST_FREE_NAME must be at least as long as STOCK_LIST_FREE; the result is then
		// saved.
		if (stocks == null) {
			// 如果暂时没有免费股票，初始化全部
			for (int i = 0; i < GameConst.STOCK_LIST_FREE.length; i++) {
				Functions.addFreeStock(GameConst.STOCK_LIST_FREE[i],
						GameConst.STOCK_LIST_FREE_NAME[i]);
			}
			Functions.saveFreeStock();
		} else {
			StructResponse stkRes = new StructResponse(stocks);
			Globe.vecFreeStock = stkRes.readVector();
		}

		// 获得股票名称
		byte[] stocksName = rms.getByteArray("STOCK_FREE_NAME");
		if (stocksName != null) {
			StructResponse responseName = new StructResponse(stocksName);
			Globe.vecFreeStockName = responseName.readVector();
		}

		// 获得股票名称
		stocksName = rms.getByteArray("STOCK_FREE_NAME");
		rms.close();
		if (stocksName != null) {
			StructResponse responseName = new StructResponse(stocksName);
			Globe.vecFreeStockName = responseName.readVector();
		}
		Globe.isMarkName = rms.getInt("MARK_NAME");
		rms.close();

		Globe.isLoginAuto = rms.getInt("AUTO_LOGIN");
		rms.close();

		// The first call fills vecLaterStock from STOCK_LATER, and the second fills the separate
		// vec2LaterStock from STOCKS_LATER.
		restoreLatestStocksInfo();

		restoreLatestStockInfo();

		byte[] indexsByte = rms.getByteArray("SHORTCUT_MENU");
		rms.close();
		// With no saved menu, the indexes 0 to 3 are used and saved.
		if (indexsByte == null) {
			int[] indexs = new int[4];
			indexs[0] = 0;
			indexs[1] = 1;
			indexs[2] = 2;
			indexs[3] = 3;
			Globe.menuSelectIndexs = indexs;
			Functions.saveMenuIndexs();
		} else {
			StructResponse s = new StructResponse(indexsByte);
			Globe.menuSelectIndexs = s.readInts();
		}
		Globe.sMineStockInfoFlag = rms.getInt("MINE_MSG_FLAG");
		rms.close();
		// A stored 0 becomes 2 in memory only.
		if (Globe.sMineStockInfoFlag == 0) {
			Globe.sMineStockInfoFlag = 2;
		}

		// 取广告图片
		byte[] adsBt = rms.getByteArray("OPEN_ADS_PICTURE");
		rms.close();
		// BitmapFactory.decodeByteArray returns null for undecodable bytes, leaving mBitmapAd
		// null.
		if (adsBt != null) {
			mBitmapAd = BitmapFactory.decodeByteArray(adsBt, 0, adsBt.length);
		}
		
		Globe.hasShownFirstWarn = rms.getInt("FIRST_WARN");
		rms.close();
		Globe.hasShownStockPondWarn = rms.getInt("STOCKPOND_WARN");
		rms.close();
		Globe.MineStockSum = rms.getInt("MINESTOCK_SUM");
		rms.close();
		Globe.newsIdMap = IdSaveUtil.getInstance().getIds(
				getApplicationContext());
		// IdSaveUtil may return null, so an empty map keeps later lookups from failing.
		if (Globe.newsIdMap == null) {
			Globe.newsIdMap = new HashMap<>();
		}
		// A stored 0 means the screen has not been visited yet, so the first-entry flag becomes
		// true.
		Globe.mIsFirstIn = rms.getInt("IS_FIRST_IN_MINUTE") == 0;
		rms.close();
		Globe.mIsFirstHome = rms.getInt("IS_FIRST_IN_HOME") == 0;
		rms.close();
	}

	/**
	 * Reads the same keys as restoreLatestStocksInfo but replaces the Globe vectors with the
	 * decoded ones instead of copying into them.
	 */
	private void restoreFreeStocksInfo() {
		// 免费版的所有股票信息
		byte[] latestStocks = rms.getByteArray("STOCK_LATER");
		rms.close();
		if (latestStocks != null) {
			StructResponse stkRes = new StructResponse(latestStocks);
			Globe.vecLaterStock = stkRes.readVector();
		} else {
			Globe.vecLaterStock.removeAllElements();
			if (GameConst.STOCK_LIST_LATEST != null
					&& GameConst.STOCK_LIST_LATEST.length > 0) {
				for (String s : GameConst.STOCK_LIST_LATEST) {
					Globe.vecLaterStock.addElement(s);
				}
			}
		}
		// 获得股票名称
		byte[] latestStocksName = rms.getByteArray("STOCK_LATER_NAME");
		rms.close();
		if (latestStocksName != null) {
			StructResponse responseName = new StructResponse(latestStocksName);
			Globe.vecLaterStockName = responseName.readVector();
		} else {
			Globe.vecLaterStockName.removeAllElements();
			if (GameConst.STOCK_LIST_LATEST_NAME != null
					&& GameConst.STOCK_LIST_LATEST_NAME.length > 0) {
				for (String s : GameConst.STOCK_LIST_LATEST_NAME) {
					Globe.vecLaterStockName.addElement(s);
				}
			}
		}
		// Codes and names must stay index-aligned. For example, 5 codes and 3 names give 5 loading
		// placeholders in place of the names.
		if (Globe.vecLaterStockName.size() != Globe.vecLaterStock.size()) {
			Globe.vecLaterStockName.removeAllElements();
			for (int i = 0; i < Globe.vecLaterStock.size(); i++) {
				Globe.vecLaterStockName.addElement("正在加载");
			}
		}

	}

	// 恢复最近股票列表（STOCKS_LATER）及其名称
	private void restoreLatestStockInfo() {
		byte[] latestStocks = rms.getByteArray("STOCKS_LATER");
		rms.close();
		if (latestStocks != null) {
			StructResponse stkRes = new StructResponse(latestStocks);
			Globe.vec2LaterStock = stkRes.readVector();
		} else {
			Globe.vec2LaterStock.removeAllElements();
			if (GameConst.STOCK_LIST_LATEST != null
					&& GameConst.STOCK_LIST_LATEST.length > 0) {
				for (String s : GameConst.STOCK_LIST_LATEST) {
					Globe.vec2LaterStock.addElement(s);
				}
			}
		}
		// 获得股票名称
		byte[] latestStocksName = rms.getByteArray("STOCKS_LATER_NAME");
		rms.close();
		if (latestStocksName != null) {
			StructResponse responseName = new StructResponse(latestStocksName);
			Globe.vec2LaterStockName = responseName.readVector();
		} else {
			Globe.vec2LaterStockName.removeAllElements();
			if (GameConst.STOCK_LIST_LATEST_NAME != null
					&& GameConst.STOCK_LIST_LATEST_NAME.length > 0) {
				for (String s : GameConst.STOCK_LIST_LATEST_NAME) {
					Globe.vec2LaterStockName.addElement(s);
				}
			}
		}
		if (Globe.vec2LaterStockName.size() != Globe.vec2LaterStock.size()) {
			Globe.vec2LaterStockName.removeAllElements();
			for (int i = 0; i < Globe.vec2LaterStock.size(); i++) {
				Globe.vec2LaterStockName.addElement("正在加载");
			}
		}
	}

	/**
	 * Copies decoded entries into the existing Globe vectors element by element, so every holder
	 * of those Vector objects sees the update. A null or empty decoded vector leaves the current
	 * contents untouched.
	 */
	private void restoreLatestStocksInfo() {

		byte[] latestStocks = rms.getByteArray("STOCK_LATER");
		rms.close();
		if (latestStocks != null) {
			StructResponse stkRes = new StructResponse(latestStocks);
			Vector<String> lastStocks = stkRes.readVector();
			if (lastStocks != null && lastStocks.size() > 0) {
				Globe.vecLaterStock.removeAllElements();
				for (int j = 0; j < lastStocks.size(); j++) {
					Globe.vecLaterStock.addElement(lastStocks.get(j));
				}
			}
		} else {
			Globe.vecLaterStock.removeAllElements();
			if (GameConst.STOCK_LIST_LATEST != null
					&& GameConst.STOCK_LIST_LATEST.length > 0) {
				for (String s : GameConst.STOCK_LIST_LATEST) {
					Globe.vecLaterStock.addElement(s);
				}
			}
		}
		// 获得股票名称
		byte[] latestStocksName = rms.getByteArray("STOCK_LATER_NAME");
		rms.close();
		if (latestStocksName != null) {
			StructResponse responseName = new StructResponse(latestStocksName);
			Vector<String> lastStocksName = responseName.readVector();
			if (lastStocksName != null && lastStocksName.size() > 0) {
				Globe.vecLaterStockName.removeAllElements();
				for (int j = 0; j < lastStocksName.size(); j++) {
					Globe.vecLaterStockName.addElement(lastStocksName.get(j));
				}
			}
		} else {
			Globe.vecLaterStockName.removeAllElements();
			if (GameConst.STOCK_LIST_LATEST_NAME != null
					&& GameConst.STOCK_LIST_LATEST_NAME.length > 0) {
				for (String s : GameConst.STOCK_LIST_LATEST_NAME) {
					Globe.vecLaterStockName.addElement(s);
				}
			}
		}
		// Keeps names aligned with codes: any count mismatch turns every name into the loading
		// placeholder.
		if (Globe.vecLaterStockName.size() != Globe.vecLaterStock.size()) {
			Globe.vecLaterStockName.removeAllElements();
			for (int i = 0; i < Globe.vecLaterStock.size(); i++) {
				Globe.vecLaterStockName.addElement("正在加载");
			}
		}
	}

	/**
	 * 引导图片显示
	 * 
	 * @param urlPath
	 */
	private void showImage(String urlPath) {
		// On a cache hit, the image is shown no sooner than 1000 ms after onResume recorded time.
		// For example, a hit 300 ms after the request posts with a 700 ms delay, and a hit at 1500
		// ms posts with 0.
		try {
			bitmap = Globe.mMemoryCache.get(urlPath);
			if (bitmap != null) {
				long currentTime = System.currentTimeMillis();
				mMyThreads = new MyThreads(this);
				if (currentTime - time >= 1000) {
					mHandler.postDelayed(mMyThreads, 0);
				} else {
					mHandler.postDelayed(mMyThreads, 1000 - (currentTime - time));
				}
			} else {
				// On a miss, a Volley request decodes the image at up to 640x1136 in ARGB_8888,
				// and BitmapLoadListener receives it with its URL. cancelAll on the initBg tag
				// drops earlier pending requests, so only the newest one can complete.
				ImageRequest imageRequest = new ImageRequest(urlPath, new BitmapLoadListener(this,
						urlPath), 640, 1136, Bitmap.Config.ARGB_8888, null);
				imageRequest.setShouldCache(true);
				imageRequest.setTag(initBg);
				mRequestQueue.cancelAll(initBg);
				mRequestQueue.add(imageRequest);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	Handler mHandler = new NewInitScreenHandler(this);
	Runnable mMyThreads;

	@Override
	public void BitmapInit() {
		// Allocates 21 and 11 empty slots; no bitmaps are loaded here.
		Globe.Menu_Up = new Bitmap[21];
		Globe.Menu_Down = new Bitmap[11];
	}

	@Override
	public void RectangleInit() {
		Globe.rec_Alert = new Rectangle(Globe.fullScreenWidth / 2 + 25, 0,
				Globe.fullScreenWidth / 2 - 25, 32);
		Globe.recTable = new Rectangle(0, 0, Globe.fullScreenWidth,
				Globe.fullScreenHeight - Globe.arg1 * 70 / 100);
		Globe.Table_Number = Globe.recTable.getHeight()
				/ (Globe.gameFontHeight + 18);
		Globe.Table_Number--;

	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
		// Clears the login listener so BootstrapManager stops calling back into this screen, then
		// frees the ad bitmap.
		BootstrapManager.getInstance().setLoginListener(null);
		if (mBitmapAd != null) {
			mBitmapAd.recycle();
			mBitmapAd = null;
		}
	}

	@Override
	public void httpCompleted(Response response) {
		// The payload is a UTF-8 JSON array. From its first element's "data", each entry's "gtja"
		// items are scanned, and every item whose "plat" list contains "1" has its "url" shown.
		// Missing keys raise JSONException, which is printed; with several matches, later cache
		// misses cancel earlier ones by tag.
		if (response.getCommId() == 972) {
			byte[] data = response.getData();
			try {
				JSONArray array = null;
				String json = new String(data, "utf-8");
				array = new JSONArray(json);
				JSONObject imgObject = array.getJSONObject(0);
				JSONArray array2 = imgObject.getJSONArray("data");
				for (int i = 0; i < array2.length(); i++) {
					JSONObject dataObject = array2.getJSONObject(i);
					JSONArray gtjaList = dataObject.getJSONArray("gtja");
					for (int j = 0; j < gtjaList.length(); j++) {
						JSONObject gtjaObject = gtjaList.getJSONObject(j);
						JSONArray gtjaArray = gtjaObject.getJSONArray("plat");
						for (int k = 0; k < gtjaArray.length(); k++) {
							String platStr = gtjaArray.getString(k);
							if (platStr.equals("1")) {
								String vs = gtjaObject.getString("vs");
								String pi = gtjaObject.getString("pi");
								showImage(gtjaObject.getString("url"));
							}
						}
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void httpException(Exception exception) {
	}

	long time = 0L;

	@Override
	public void init() {
		// The cache gets one eighth of the app memory class. For example, a memory class of 64
		// gives 1024 * 1024 * 64 / 8 = 8388608 bytes.
		screenId = 100;
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		int memoryClass = am.getMemoryClass();
		int cacheSize = 1024 * 1024 * memoryClass / 8;
		Globe.mMemoryCache = new BitmapCache(this, cacheSize);
		Globe.httpKey = 0;
		Globe.httpKeyValidateTime = 0;
		mTelManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		Intent intent = getIntent();
		// When extras exist, the same key is read again from them; a notification or
		// public-message launch skips the delay entirely.
		isPublicMessage = intent.getBooleanExtra("isPublicMessage", false);
		Bundle extras = intent.getExtras();
		if (extras != null) {
			isNotification = extras.getBoolean("isNotification");
			stockCode = extras.getString("code");
			stockName = extras.getString("name");
			isMineNotification = extras.getBoolean("isMineNotification", false);
			isPublicMessage = extras.getBoolean("isPublicMessage", false);
			if (isNotification || isPublicMessage) {
				SCREEN_DELAY = 0;
			}
		}

		mRequestQueue = RequestQueueFactory.createRequestQueue(this);

		Storage storage = new Storage(this);
		storage.close();
		// Must run before the hasShownFirstWarn test below and before views that rely on Globe
		// values.
		readRMS();
		setContentView(R.layout.new_init_layout);

		mViewFlipper = (ViewFlipper) findViewById(R.id.flipper);
		mViewFlipper.setInAnimation(this, R.anim.fade_in);
		mViewFlipper.setOutAnimation(this, R.anim.fade_out);

		mAdView = (ImageView) findViewById(R.id.ads);

		initBg = (ImageView) findViewById(R.id.init_bg);

		mViewFlipper.getViewTreeObserver().addOnPreDrawListener(
				new InitPreDrawListener(this));
		// On a first launch (no warning shown yet), no networking starts here; the route goes to
		// the risk bulletin.
		if (Globe.hasShownFirstWarn != 0) {

			// The network counts as available if any interface reports CONNECTED. Otherwise a
			// toast is shown but startup continues.
			ConnectivityManager mConnect = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			Globe.sNetAvailable = false;
			NetworkInfo info[] = mConnect.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						Globe.sNetAvailable = true;
						break;
					}
				}
			}
			if (!Globe.sNetAvailable) {
				Toast.makeText(this, R.string.network_exception,
						Toast.LENGTH_SHORT).show();
			}
			BaseThread.getInstance().makePostingMsgServiceReady();
			if (BaseThread.getInstance().getNetWork() != null) {
				BaseThread.getInstance().getNetWork()
						.cleanupBlockingCheckList();
			}
			BootstrapManager.getInstance().initNet();
			BootstrapManager.getInstance().setLoginListener(mLoginListener);
			// In mode 0, only the init exchange runs and home-page data is not prepared here.
			final boolean justSendInit = BootstrapManager.getInstance()
					.getMode() == 0;
			if (rms == null) {
				rms = RmsAdapter.get();
			}
			// With CONN_FLAG set to 1, the stored addresses are reused and sendInit is skipped.
			if (rms.getInt("CONN_FLAG", 0) == 1) {
				Network.sSerTradeIP = rms.getString("SERTRADEIP");
				Network.sSerHangIP = rms.getString("SERIP");
			} else {
				BootstrapManager.getInstance().sendInit();
			}
			if (!justSendInit) {
				if (!HomePageDataManager.get().isDataInited()) {
					HomePageDataManager.get().prepareHomePageData(true);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Cancels the pending switch so that no navigation fires after the exit starts.
		mViewFlipper.removeCallbacks(mChangeScreen);
		onExitApp();
	}

	@Override
	public void onCreateOptionMenu(Menu optionMenu) {
	}

	@Override
	public void onOptionMenuSelect(int item) {
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// The opening image is requested only when sGprsChoice is not 1 and the warning was
		// already shown; time feeds the 1000 ms minimum in showImage. The switch is armed in every
		// case.
		if (Network.sGprsChoice != 1
				&& Globe.hasShownFirstWarn != 0) {
			time = System.currentTimeMillis();
			Request req = new Request(
					"http://203.0.113.10/json/wml/json/config/app_openimg.json",
					972, getScreenId());
			sendRequest(req, true);
		}
		switchScreen();
		super.onResume();
	}

	@Override
	protected void processInitComplete() {
		super.processInitComplete();
	}

	@Override
	protected void processNetworkException(Exception exception) {
		// Connect timeouts are only logged. Any other exception zeroes the layout offsets once,
		// unless the screen is finishing.
		if (exception != null && (exception instanceof ConnectTimeoutException)) {
			Functions.Log("!!! init net exception");
		} else if (!mExceptionCatched && !isFinishing()) {
			mExceptionCatched = true;
			Globe.beginY = 0;
			Globe.titlebarH = 0;
		}
	}

	@Override
	public void showNetLoadingDialog() {
	}

	/**
	 * The phone type is model + "+" + release, cut to its first 20 characters; for example, a
	 * 26-character value keeps 20. RectangleInit then reads the metrics from windowInit.
	 */
	public void systemInit() {
		String strMode = android.os.Build.MODEL;
		String strVersion = android.os.Build.VERSION.RELEASE;
		Globe.phoneType = new StringBuilder(String.valueOf(strMode)).append("+")
				.append(strVersion).toString();
		Functions.Log("DZH>>>>>>>>>" + Globe.phoneType);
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
	}

	@Override
	public void windowInit() {
		// beginY is the content view's top. If that is 0, the status bar height from the visible
		// frame is used and the title bar counts as 0; for example, a top of 146 with a 50 status
		// bar gives titlebarH 96.
		View contentView = getWindow().findViewById(Window.ID_ANDROID_CONTENT);
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top;
		int contentViewTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT)
				.getTop();
		Globe.beginY = contentViewTop;
		if (Globe.beginY == 0) {
			Globe.beginY = statusBarHeight;
			Globe.titlebarH = 0;
		} else {
			Globe.titlebarH = Globe.beginY - statusBarHeight;
		}
		// On builds whose incremental version string contains this marker, the bottom system area
		// is the display height minus the visible frame's bottom; on others, systemBottomH keeps
		// its earlier value.
		if (Build.VERSION.INCREMENTAL.contains("Flyme")) {
			Globe.systemBottomH = (((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay()).getHeight()
					- rect.bottom;
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Globe.fullScreenWidth = dm.widthPixels;
		Globe.fullScreenHeight = dm.heightPixels - Globe.beginY
				- Globe.systemBottomH;
		// Orientation 0 (portrait) when the usable height is at least the width, otherwise 1.
		if (Globe.fullScreenHeight >= Globe.fullScreenWidth) {
			orientation = 0;
		} else {
			orientation = 1;
		}
		Globe.scale_w = 1.0f;
		Globe.scale_h = 1.0f;
		Globe.scal = getResources().getDisplayMetrics().density;
		// Portrait scales against a 320x480 baseline. For example, a 720x1280 display with beginY
		// 50 gives height 1230, arg0 225, arg1 = arg2 = 266, gameFontHeight 45 and TextOffY 4.
		if (orientation == 0) {
			Globe.arg0 = Globe.fullScreenWidth * 100 / 320;
			Globe.arg1 = (Globe.fullScreenHeight + Globe.beginY) * 100 / 480;
			Globe.arg2 = Globe.arg1;
			Globe.scale_w = ((float) Globe.fullScreenWidth) / 320f;
			Globe.scale_h = ((float) (Globe.fullScreenHeight + Globe.beginY)) / 480f;
			Globe.scale_h2 = Globe.scale_h;

			Globe.scale_icon = 1.0f;
			Globe.gameFontHeight = 20 * Globe.arg0 / 100;
			Globe.gameFontHeight16 = 16 * Globe.arg0 / 100;
			Globe.gameFontHeight14 = 12 * Globe.arg0 / 100;
			Globe.subMenuFontWidth = 12 * Globe.arg0 / 100;
			Globe.kSubMenuFontWidth = 10 * Globe.arg0 / 100;
			Globe.titleFontWidth = 18 * Globe.arg0 / 100;
			Globe.stockPondFontBig = 24 * Globe.arg0 / 100;
			Globe.stockPondFontNormal = 15 * Globe.arg0 / 100;
			Globe.stockPondFontSmall = 15 * Globe.arg0 / 100;
			Globe.stockPondFontMini = 10 * Globe.arg0 / 100;
			Globe.gameFontHuge = 54 * Globe.arg0 / 100;
			if (Globe.gameFontHeight < 16) {
				BaseFuction.TextOffY = 2;
			} else {
				BaseFuction.TextOffY = 4;
			}
		} else {
			// Landscape font sizes use arg2, the height relative to 320; gameFontHeight14 and
			// kSubMenuFontWidth are not set here and keep earlier values.
			Globe.arg0 = Globe.fullScreenWidth * 100 / 320;
			Globe.arg1 = (Globe.fullScreenHeight + Globe.beginY) * 100 / 480;
			Globe.arg2 = (Globe.fullScreenHeight + Globe.beginY) * 100 / 320;

			Globe.scale_w = ((float) Globe.fullScreenWidth) / 320f;
			Globe.scale_h = ((float) (Globe.fullScreenHeight + Globe.beginY)) / 480f;
			Globe.scale_h2 = ((float) (Globe.fullScreenHeight + Globe.beginY)) / 320f;
			Globe.scale_icon = 1.0f;
			Globe.gameFontHeight = 20 * Globe.arg2 / 100;
			Globe.gameFontHeight16 = 16 * Globe.arg2 / 100;
			Globe.subMenuFontWidth = 13 * Globe.arg2 / 100;
			Globe.titleFontWidth = 18 * Globe.arg2 / 100;
			Globe.stockPondFontBig = 24 * Globe.arg2 / 100;
			Globe.stockPondFontNormal = 18 * Globe.arg2 / 100;
			Globe.stockPondFontSmall = 15 * Globe.arg2 / 100;
			Globe.stockPondFontMini = 10 * Globe.arg2 / 100;
			Globe.gameFontHuge = 54 * Globe.arg2 / 100;

			if (Globe.gameFontHeight < 16) {
				BaseFuction.TextOffY = 2;
			} else {
				BaseFuction.TextOffY = 4;
			}
		}

		// Button and title heights scale with density; for example, 2.0 gives 84 and 100. In the
		// portrait example, stockPondFontSmall 33 gives a cell height of 76 and a header of 60,
		// and MK_Height is 266 * 48 / 100 = 127.
		Globe.BottomButton_H = (int) (42 * Globe.scal);
		Globe.Title_H = (int) (50 * Globe.scal);
		Globe.MK_Height = Globe.arg2 * 48 / 100;
		Globe.TableCell_H = Globe.stockPondFontSmall * 2 + 10;
		Globe.TableHead_H = Globe.TableCell_H * 80 / 100;
		Globe.popUpWin_Height = 79;
	}

	/**
	 * Posted on mHandler by showImage, so the bitmap is applied on the handler's thread after the
	 * computed delay.
	 */
	public static class MyThreads implements Runnable {
		
		private final NewInitScreen screen;

		public MyThreads(NewInitScreen screen) {
			this.screen = screen;
		}

		@Override
		public void run() {
			screen.initBg.setImageBitmap(screen.bitmap);
		}

	}
}
