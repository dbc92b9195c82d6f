/*
 * Static settings and shared state for the whole app. Several names point to the same vectors, so
 * adding to one list shows through all of its aliases. The index, page-size, warning and URL
 * fields are separate variables, however, and assigning one does not change the others.
 */
package com.android.dazhihui;

import android.content.res.Resources;
import android.os.Bundle;

import com.android.dazhihui.freestock.StockGroup;
import com.android.dazhihui.model.StockVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 运行期的公共设置与状态。界面栈与股票浏览列表就是 Globe 中的同一对象
 * （Globe.ViewContainer、Globe.stockVos），两边看到的内容一致。
 */
public class AppConfig {
	/** 已打开的界面（先开的在前）。 */
	public static final Vector<WindowsManager> screenStack = Globe.ViewContainer;
	/**
	 * This is the same Vector object as screenStack, not a copy.
	 */
	public static final Vector<WindowsManager> windowStack = Globe.ViewContainer;

	/** 行情页上下翻看的股票列表及当前位置（见 stock.StockDataSender）。 */
	public static final Vector<StockVo> stockList = Globe.stockVos;
	public static final Vector<StockVo> stockVoList = Globe.stockVos;
	public static final Vector<StockVo> browseStockList = Globe.stockVos;
	/**
	 * These three index fields are independent ints, unlike the list aliases above, so updating
	 * one leaves the other two unchanged.
	 */
	public static int stockIndex = 0;
	public static int stockVoIndex = 0;
	public static int browseStockIndex = 0;

	/** 自选股分组。 */
	public static List<StockGroup> stockGroups = new ArrayList<StockGroup>();

	/**
	 * Read once from the system display metrics when the class loads, so the values are not
	 * refreshed later, for example after a rotation.
	 */
	public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
	public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

	/** 交易查询每页条数（字段 1277）。 */
	public static int tradePageSize = 20;
	/**
	 * This is a separate variable from tradePageSize; changing one does not change the other.
	 */
	public static int defaultPageSize = 20;
	/** 行情自动刷新间隔（秒）。 */
	public static int refreshSeconds = 5;

	/** 首页：类型 0 为默认首页，否则为 startPageId 指定的页面。 */
	public static int startPageType = 0;
	public static int startPageId = 318;
	public static int screenLockMode = 0;

	/** 外部链接在首页未启动时要打开的功能，等首页起来后处理。 */
	public static final Bundle pendingParams = new Bundle();
	public static boolean openInitScreen = false;

	public static boolean showMsgRedDot = false;
	public static boolean showMsgTabRedDot = false;

	/** 非 Wi-Fi 网络下播放语音前先提示。 */
	public static boolean warnOnMobileNetwork = true;
	/**
	 * These three flags are separate booleans that all start true; setting one does not set the
	 * others.
	 */
	public static boolean audioNonWifiWarning = true;
	public static boolean warnNonWifi = true;

	public static String baseUrl = "http://203.0.113.10";
	/**
	 * This is independent of baseUrl even though both start with the same value.
	 */
	public static String operationBaseUrl = "http://203.0.113.10";
}
