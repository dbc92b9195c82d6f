/*
 * Runs an order-entry screen whose behaviour is chosen by a numeric trade category taken from the
 * launching intent. The user types a six-character code, a price and a quantity. sendQueryPrice or
 * sendQueryPriceUpdate asks for a quote, and httpCompleted stores the reply rows in stockList.
 * loadHangQingData then paints the name, the price limits, the five-level order book and a first
 * default price. sendDealCount asks for the maximum tradable quantity, isConfirm shows a summary
 * dialog with warnings, and sendEntrust sends the order and clears the form. mCurrAction is shared
 * by the senders, httpCompleted and httpException to track which request is in flight. sendMinute
 * registers struct requests whose replies httpCompleted decodes into the minute chart controls
 * built by initMinute.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.TradeStockListAdapter;
import com.android.dazhihui.ctrl.MinuteCtrl;
import com.android.dazhihui.ctrl.MinuteWordsCtrl;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the form, quote, order-book and chart state used by the request builders, the response
 * handler and the listener objects created in init; the package-private fields such as mCodeEt,
 * stockList and priceheartThread can be reached from other classes in the same package.
 */
public class MarEntrust extends WindowsManager {
	/** 委托价格. */
	private String mPrice;
	/** 委托数量. */
	private String mOperateNum;
	/** 可操作类型的标识名. */
	private String mCanOperateType = "";
	/** 上下文成员变量，对应 action. */
	private int mCurrAction = ACTION_NONE;
	/** 空动作. */
	private static final int ACTION_NONE = -1;
	/** 查询报价. */
	private static final int ACTION_QUERYPRICE = 11102;
	/** 可操作最大量. */
	private static final int ACTION_DEALCOUNT = 11110;
	/** 委托. */
	private static final int ACTION_ENTRUST = 11116;
	/** 股票数量输入框. */
	EditText mOperateNumEt;
	/** 股票价格输入框. */
	EditText mPriceEt;
	/** 证券代码输入框. */
	EditText mCodeEt;
	/** 最大可交易数量. */
	TextView mCanOperateNumTxt;
	/** 附加数值. */
	private TextView mAlsoText;
	/** 字体颜色. */
	private int color = -1;
	private String price = "";
	/** 交易类别. */
	private int mCategory;
	/** 查询报价. */
	public static final String FID_11102 = "11102";
	/** 可操作数量查询. */
	public static final String FID_12124 = "12124";
	/** 可买数量. */
	public static final String FID_11110 = "11110";
	/** 可操作数量查询. */
	public static final String FID_12130 = "12130"; 
	/** 委托. */
	public static final String FID_12026 = "12026";
	/** 委托. */
	public static final String FID_12150 = "12150";
	/** 委托. */
	public static final String FID_12134 = "12134";
	/** 用于刷行情的计时器. */
	MarEntrustRefreshTimer priceheartThread;
	/**
	 * Optional intent extras: scode pre-fills the code field and triggers a quote query in init,
	 * and saccount overrides the account choice in loadHangQingData when its number matches an
	 * account row.
	 */
	private String scode = null;
	private String saccount = null;
	/**
	 * Checked together with onlyone before loadHangQingData writes a default price into the price
	 * field.
	 */
	boolean priceEdited = false;
	/**
	 * When true, the next update() sends a deal-count request and sets it back to false.
	 */
	boolean boolentrust = false;
	private boolean boolenLook = false;
	//请求的分钟数据
	private Request reqAuto;
	//股票当前股票类型
	private int type;
	private int[] beginLoc;
	protected MinuteCtrl minuteCtrl;
	private FrameLayout FrameLayout_Minute;
	protected MinuteWordsCtrl minWCtrl;
	/**
	 * Four slots filled by loadHangQingData, with slot 0 left null: slot 1 from field 6001, slot 2
	 * the latest price, slot 3 the previous close; set to null whenever a quote query is sent so
	 * isConfirm skips it until the next quote is painted.
	 */
	private String[] type_info;
	/**
	 * Set to true once a quote reply has produced rows.
	 */
	private boolean minuteBL = false;
	public static final String TAG = "MarEntrust";
	/**
	 * Rows of the last quote reply, each a map keyed by the hangqingFields ids plus 1036 for the
	 * code; stockList_selectPosition picks the row that loadHangQingData paints.
	 */
	List<Map<String, Object>> stockList;
	int stockList_selectPosition = 0;
	int spinnerId;
	/**
	 * Built in init from TradeHelper.STOCK_ACCOUNTS as the account type followed by the account
	 * number; loadHangQingData attaches it again if the spinner has no adapter or a blank first
	 * item.
	 */
	private ArrayAdapter<String> adapter;

	TextView mRisePriceTxt, mDropPriceTxt, mNameTxt, mNowPriceEt, mBeforePriceTxt;
	TextView mBuyPriceTxt01, mSellPriceTxt01;
	TextView mBuyPriceTxt02, mSellPriceTxt02;
	TextView mBuyPriceTxt03, mSellPriceTxt03;
	TextView mBuyPriceTxt04, mSellPriceTxt04;
	TextView mBuyPriceTxt05, mSellPriceTxt05;
	private TextView mSellNumTxt01, mBuyNumTxt01;
	private TextView mSellNumTxt02, mBuyNumTxt02;
	private TextView mSellNumTxt03, mBuyNumTxt03;
	private TextView mSellNumTxt04, mBuyNumTxt04;
	private TextView mSellNumTxt05, mBuyNumTxt05;
	String codeType = "";
	/**
	 * Decimal pattern derived from the length of the default price's fraction, so 10.125 gives
	 * 0.000; any price without digits after a point gives 0.00.
	 */
	String strFormat = "0.00";//格式信息
	/**
	 * Market code read from field 1021 of the selected quote row; 3 sets codeType to SH and 2 sets
	 * it to SZ, and a null market is sent as 0 in the category 101 deal-count request.
	 */
	String mMarket;
	private Spinner mAccountSpinner;
	private ImageView mPlusNumBtn;
	private ImageView mAddNumBtn;
	private ImageView mPlumPriceBtn;
	private ImageView mAddPriceBtn;
	/** 附加数值所在布局. */
	private LinearLayout mAlsoLayout;
	/** 附加数值标题. */
	private TextView mAlsoStr;
	/**
	 * Filled from field 1078 of a reply whose trade request id is 5, after trimming.
	 */
	double myMoney = 0;
	/** Action. */
	private int touchAction;
	/** X pointer location. */
	private int touchX;
	/** Y pointer location. */
	private int touchY;
	String mCode = "";
	/**
	 * Holds the decimal count parsed from field 3801 of the painted row, or -1 when that value
	 * does not parse.
	 */
	int mDecimalNum = 2;
	/**
	 * Eight values from the 2939 reply in read order: two bytes, a short and five ints; slot 3 is
	 * the reference close used for colours, and slot 7, when nonzero, replaces it as the chart
	 * close for types 7, 8 and 17.
	 */
	protected int futureStaticData[] = new int[8];
	/**
	 * Field ids copied from every quote row into stockList; loadHangQingData reads them by index:
	 * 1 decimals, 2 latest price, 3 previous close, 4 type info, 5 name, 6 and 7 rise and drop
	 * limits, 8 to 17 order-book prices and 18 to 27 order-book volumes.
	 */
	private String[] hangqingFields = { "1021", "3801", "1181", "1178", "6001",
			"1037", "1172", "1173", "1156", "1167", "1157", "1168", "1158",
			"1169", "1160", "1161", "1170", "1171", "1151", "1152", "1153",
			"1154", "1155", "1162", "1163", "1164", "1165", "1166" };
	
	/**
	 * False for a quote query started by the user or by scode, so a reply with several rows opens
	 * the selection dialog; update() sets it true on the timer's half timeout, and such refresh
	 * replies repaint the current row directly.
	 */
	boolean ifRefreshHangqing = false;
	/**
	 * Account row returned by getStockAccount: index 0 is the market code sent as 1021 and index 1
	 * the shareholder account sent as 1019; sendEntrust reads it as sendDealCount last left it.
	 */
	String[] mCurrAccounts;
	/**
	 * Decimal count from slot 1 of the 2939 reply, used to format chart prices and passed to
	 * setData_New.
	 */
	private int decLen = 0;
	
	/** 操作类型名称. */
	String mOperateType = "";
	
	/** 初始化控件状态. */
	private void initViewSetup() {
		// Only categories 302, 305 and 306 show the extra-value row; these are also the only
		// categories whose deal-count reply fills mAlsoText in httpCompleted.
		switch (mCategory) {
		case 302:
		case 305:
		case 306:
			mAlsoLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 取得盘口数量字段并换算为手数（非负时除以100）.
	 * 
	 * @param info
	 *            行情数据
	 * @param fIdentify
	 *            数量对应的字段号
	 * @return 换算后的数量，字段不存在时为"0"
	 */
	private String getStockNum(Map<String, Object> info, String fIdentify) {
		String dataValue = null;
		// A missing field and a present field that does not parse both end up as 0 in the returned
		// text.
		if (null != info.get(fIdentify)) {
			dataValue = info.get(fIdentify).toString();
		}
		if (dataValue != null) {
			int dataInt = -1;
			try {
				dataInt = Integer.parseInt(dataValue);
			} catch (NumberFormatException e) {
				dataInt = 0;
			}
			// Non-negative values are divided by 100 with integer truncation, so 12345 becomes 123
			// and 99 becomes 0; negative values are returned unchanged.
			return String.valueOf((dataInt >= 0) ? dataInt / 100 : dataInt);
		} else {
			return "0";
		}
	}
	
	/**
	 * Returns the caption suffix that init appends to mCanOperateType: 数量 for categories 101, 102,
	 * 301 and 304, and an empty string for every other category.
	 */
	private String handlerCanText() {
		StringBuilder sbdData = new StringBuilder();
		switch (mCategory) {
		case 101:{
			sbdData.append("数量");
		}
			break;
		case 102:
		case 301:
		case 304: {
			sbdData.append("数量");
		}
			break;
		default:
			break;
		}
		return sbdData.toString();
	}
	
	/**
	 * Uses the spinner's selected item id as an index into TradeHelper.STOCK_ACCOUNTS; with no
	 * accounts it returns three empty strings, so the builders can still read indexes 0 and 1.
	 */
	final String[] getStockAccount() {
		int index = (int) mAccountSpinner.getSelectedItemId();
		if (TradeHelper.STOCK_ACCOUNTS.length == 0) {
			return new String[] { "", "", "" };
		}
		return TradeHelper.STOCK_ACCOUNTS[index];
	}

	/**
	 * Sends the quote query for mCode as trade request id 2; httpCompleted recognises the reply by
	 * function id 11103, and a null or empty mCode sends nothing and leaves mCurrAction unchanged.
	 */
	public void sendQueryPrice() {
		if (null != mCode && mCode.length() != 0) {
			mCurrAction = ACTION_QUERYPRICE;
			type_info = null;
			DataHolder ht = TradeHelper.getDataHolder(FID_11102)
					.setString("1003", "0")
					.setString("1036", mCode)
					.setString("1552", "1");
			TradePack tPack = new TradePack(ht.getData());
			TradePack[] packs = new TradePack[1];
			packs[0] = tPack;
			Request request = new Request(packs, 21000,
					screenId);
			sendRequest(request, 2);
		}
	}
	
	/**
	 * Builds the same query as sendQueryPrice, but takes the code straight from the input field
	 * and sends only when it has exactly six characters, so a partly typed code such as 60000
	 * produces no request.
	 */
	public void sendQueryPriceUpdate() {
		String code = mCodeEt.getText().toString();
		if (code.length() == 6) {
			mCurrAction = ACTION_QUERYPRICE;
			type_info = null;
			DataHolder ht = TradeHelper.getDataHolder(FID_11102)
					.setString("1003", "0").setString("1036", code)
					.setString("1552", "1");
			TradePack tPack = new TradePack(ht.getData());
			TradePack[] packs = new TradePack[1];
			packs[0] = tPack;
			Request request = new Request(packs, 21000,
					screenId);
			sendRequest(request, 2);
		}
	}
	
	/**
	 * Requests the maximum tradable quantity for the code, price and selected account as trade
	 * request id 3; httpCompleted writes the reply into mCanOperateNumTxt and, for some
	 * categories, mAlsoText.
	 */
	public void sendDealCount() {
		// A pending entrust keeps ACTION_ENTRUST so that a timeout during this request still gives
		// the entrust warning.
		if (mCurrAction != ACTION_ENTRUST) {
			mCurrAction = ACTION_DEALCOUNT;
		}
		// Categories 201 and 202 have no deal-count request, so the method returns before reading
		// the fields or building a pack.
		if (201 == mCategory || 202 == mCategory) {
			return;
		}
		// Refreshes mCurrAccounts from the spinner on every call; sendEntrust later sends these
		// same values.
		mCurrAccounts = getStockAccount();
		mCode = mCodeEt.getText().toString();
		mPrice = mPriceEt.getText().toString();
		DataHolder dataHolder = null;
		// The category picks the request: 101 uses FID_11110, 102 uses FID_12130, and 301 to 306
		// use FID_12124 with field 1026 set to 1, 3, 5, 2, 4 and 6 in that order.
		switch (mCategory) {
		case 101: {
			dataHolder = TradeHelper.getDataHolder(FID_11110)
					.setString("1019", mCurrAccounts[1])
					.setString("1021", mCurrAccounts[0])
					.setString("1003", mMarket == null ? "0" : mMarket)
					.setString("1036", mCode)
					.setString("1041", mPrice)
					.setString("1078", "0")
					.setString("1247", "0")
					.setString("1552", "1");
		}
			break;
		case 102: {
			dataHolder = TradeHelper.getDataHolder(FID_12130)
					.setString("1019", mCurrAccounts[1])
					.setString("1036", mCode)
					.setString("1206", "0")
					.setString("1277", "1")
					.setString("1552", "1")
					.setString("1026", "2");
		}
			break;
		case 301: {
			mCode = mCodeEt.getText().toString();
			mPrice = mPriceEt.getText().toString();
			dataHolder = TradeHelper.getDataHolder(FID_12124)
					.setString("1019", mCurrAccounts[1])// 股东帐户
					.setString("1021", mCurrAccounts[0])// 市场代码
					.setString("1036", mCode).setString("1041", mPrice)// 委托价格
					.setString("1026", "1")
					.setString("1552", "1");
		}
			break;
		case 302: {
			mCode = mCodeEt.getText().toString();
			mPrice = mPriceEt.getText().toString();
			dataHolder = TradeHelper.getDataHolder(FID_12124)
					.setString("1019", mCurrAccounts[1])// 股东帐户
					.setString("1021", mCurrAccounts[0])// 市场代码
					.setString("1036", mCode).setString("1041", mPrice)// 委托价格
					.setString("1026", "3")
					.setString("1552", "1");
		}
			break;
		case 303: {
			mCode = mCodeEt.getText().toString();
			mPrice = mPriceEt.getText().toString();
			dataHolder = TradeHelper.getDataHolder(FID_12124)
					.setString("1019", mCurrAccounts[1])// 股东帐户
					.setString("1021", mCurrAccounts[0])// 市场代码
					.setString("1036", mCode).setString("1041", mPrice)// 委托价格
					.setString("1026", "5")
					.setString("1552", "1");
		}
			break;
		case 304: {
			mCode = mCodeEt.getText().toString();
			mPrice = mPriceEt.getText().toString();
			dataHolder = TradeHelper.getDataHolder(FID_12124)
					.setString("1019", mCurrAccounts[1])// 股东帐户
					.setString("1021", mCurrAccounts[0])// 市场代码
					.setString("1036", mCode).setString("1041", mPrice)// 委托价格
					.setString("1026", "2")
					.setString("1552", "1");
		}
			break;
		case 305: {
			mCode = mCodeEt.getText().toString();
			mPrice = mPriceEt.getText().toString();
			dataHolder = TradeHelper.getDataHolder(FID_12124)
					.setString("1019", mCurrAccounts[1])// 股东帐户
					.setString("1021", mCurrAccounts[0])// 市场代码
					.setString("1036", mCode).setString("1041", mPrice)// 委托价格
					.setString("1026", "4")
					.setString("1552", "1");
		}
			break;
		case 306: {
			mCode = mCodeEt.getText().toString();
			mPrice = mPriceEt.getText().toString();
			dataHolder = TradeHelper.getDataHolder(FID_12124)
					.setString("1019", mCurrAccounts[1])// 股东帐户
					.setString("1021", mCurrAccounts[0])// 市场代码
					.setString("1036", mCode).setString("1041", mPrice)// 委托价格
					.setString("1026", "6")
					.setString("1552", "1");
		}
			break;
		default:
			break;
		}

		TradePack tPack = new TradePack(dataHolder.getData());
		TradePack[] packs = new TradePack[1];
		packs[0] = tPack;
		Request request = new Request(packs, 21000,
				screenId);
		// Unlike the quote and entrust senders, this call passes an explicit third argument of
		// false.
		sendRequest(request, 3, false);
	}

	public void sendEntrust() {
		// The action is marked before anything is sent, so an exception raised for this request
		// leads httpException to show the entrust warning.
		mCurrAction = ACTION_ENTRUST;
		mCode = mCodeEt.getText().toString();
		mPrice = mPriceEt.getText().toString();
		mOperateNum = mOperateNumEt.getText().toString();
		DataHolder dataHolder = null;
		// 根据参数种类发送不同的请求包
		switch (mCategory) {
		case 101: {
			checkInfo();
			// The account fields come from mCurrAccounts as sendDealCount last set it, not from
			// the spinner's current state.
			dataHolder = TradeHelper.getDataHolder(FID_12134)
					.setString("1026", "0")
					.setString("1019", mCurrAccounts[1])
					.setString("1003", "")
					.setString("1036", mCode)
					.setString("1041", mPrice)
					.setString("1040", mOperateNum)
					.setString("1021", mCurrAccounts[0]);
		}
			break;
		case 102: {
			checkInfo();
			dataHolder = TradeHelper.getDataHolder(FID_12134)
					.setString("1026", "1")
					.setString("1019", mCurrAccounts[1])
					.setString("1003", "")
					.setString("1036", mCode)
					.setString("1041", mPrice)
					.setString("1040", mOperateNum)
					.setString("1021", mCurrAccounts[0]);
		}
			break;
		case 201: {
			checkInfo();
			dataHolder = TradeHelper.getDataHolder(FID_12150)
					.setString("1026", "1")
					.setString("1019", mCurrAccounts[1])
					.setString("1021", mCurrAccounts[0])
					.setString("1003", "")
					.setString("1036", mCode)
					.setString("1040", mOperateNum);
		}
			break;
		case 202: {
			checkInfo();
			dataHolder = TradeHelper.getDataHolder(FID_12150)
					.setString("1026", "2")
					.setString("1019", mCurrAccounts[1])
					.setString("1021", mCurrAccounts[0])
					.setString("1003", "")
					.setString("1036", mCode)
					.setString("1040", mOperateNum);
		}
			break;
		case 301: {
			checkInfo();
			dataHolder = TradeHelper.getDataHolder(FID_12026)
					.setString("1026", "1")
					.setString("1019", mCurrAccounts[1])
					.setString("1021", mCurrAccounts[0])
					.setString("1003", "")
					.setString("1036", mCode)
					.setString("1041", mPrice)
					.setString("1040", mOperateNum);
		}
			break;
		case 302: {
			checkInfo();
			dataHolder = TradeHelper.getDataHolder(FID_12026)
					.setString("1026", "3")
					.setString("1019", mCurrAccounts[1])
					.setString("1021", mCurrAccounts[0])
					.setString("1003", "")
					.setString("1036", mCode)
					.setString("1041", mPrice)
					.setString("1040", mOperateNum);
		}
			break;
		case 303: {
			// Category 303 reads the price field again into a local, skips checkInfo, and adds
			// fields 1028 and 1558 set to 0.
			String priceValue = mPriceEt.getText().toString();
			dataHolder = TradeHelper.getDataHolder(FID_12026)
					.setString("1026", "5")
					.setString("1019", mCurrAccounts[1])
					.setString("1021", mCurrAccounts[0])
					.setString("1003", "")
					.setString("1036", mCode)
					.setString("1041", priceValue)
					.setString("1040", mOperateNum)
					.setInt("1028", 0)
					.setInt("1558", 0);
		}
			break;
		case 304: {
			checkInfo();
			dataHolder = TradeHelper.getDataHolder(FID_12026)
					.setString("1026", "2")
					.setString("1019", mCurrAccounts[1])
					.setString("1021", mCurrAccounts[0])
					.setString("1003", "")
					.setString("1036", mCode)
					.setString("1041", mPrice)
					.setString("1040", mOperateNum);
		}
			break;
		case 305: {
			checkInfo();
			dataHolder = TradeHelper.getDataHolder(FID_12026)
					.setString("1026", "4")
					.setString("1019", mCurrAccounts[1])
					.setString("1021", mCurrAccounts[0])
					.setString("1003", "")
					.setString("1036", mCode)
					.setString("1041", mPrice)
					.setString("1040", mOperateNum);
		}
			break;	
		case 306:{
			// Category 306 sends a fixed price of 0 whatever the price field holds, skips
			// checkInfo, and adds field 1558 set to 0.
			dataHolder = TradeHelper.getDataHolder(FID_12026)
					.setString("1026", "6")
					.setString("1019", mCurrAccounts[1])
					.setString("1021", mCurrAccounts[0])
					.setString("1003", "")
					.setString("1036", mCode)
					.setString("1041", "0")
					.setString("1040", mOperateNum)
					.setInt("1558", 0);
		}
			break;
		default:
			break;
		}
		TradePack tPack = new TradePack(dataHolder.getData());
		TradePack[] packs = new TradePack[1];
		packs[0] = tPack;
		Request request = new Request(packs, 21000,
				screenId);
		// Sent as trade request id 4; httpCompleted and isResponeEntrustOK use that id to tell
		// entrust replies apart.
		sendRequest(request, 4);
		// The form and stockList are cleared as soon as the request is queued, before any reply
		// arrives, so a failed entrust leaves the user with an empty form.
		clearAllData();
	}

	// 清理所有数据
	final void clearAllData() {
		// Empties stockList, resets mCode and blanks every input, quote and order-book view;
		// unlike clearAllDataInCode it also clears the code field itself.
		if (null != stockList && stockList.size() > 0) {
			stockList.clear();
		}
		mCode = "";
		mCodeEt.setText("");// 证券代码
		mNameTxt.setText(""); // 证券名称
		mPriceEt.setText("");// 价格
		mOperateNumEt.setText("");// 数量
		mCanOperateNumTxt.setText("");
		mAlsoText.setText("");
		// 最新价格
		mNowPriceEt.setText("");// 最新
		mBeforePriceTxt.setText(""); // 昨收
		mRisePriceTxt.setText(""); // 涨停
		mDropPriceTxt.setText(""); // 跌停
		// 买卖盘
		mBuyPriceTxt01.setText(""); // 买1价
		mSellPriceTxt01.setText(""); // 卖1价
		mBuyPriceTxt02.setText(""); // 买2价
		mSellPriceTxt02.setText(""); // 卖2价
		mBuyPriceTxt03.setText(""); // 买3价
		mSellPriceTxt03.setText(""); // 卖3价
		mBuyPriceTxt04.setText(""); // 买4价
		mSellPriceTxt04.setText(""); // 卖4价
		mBuyPriceTxt05.setText(""); // 买5价
		mSellPriceTxt05.setText(""); // 卖5价

		mBuyNumTxt01.setText(""); // 买1量
		mBuyNumTxt02.setText(""); // 买2量
		mBuyNumTxt03.setText(""); // 买3量
		mBuyNumTxt04.setText(""); // 买4量
		mBuyNumTxt05.setText(""); // 买5量
		mSellNumTxt01.setText(""); // 卖1量
		mSellNumTxt02.setText(""); // 卖2量
		mSellNumTxt03.setText(""); // 卖3量
		mSellNumTxt04.setText(""); // 卖4量
		mSellNumTxt05.setText(""); // 卖5量
	}

	/** 使输入框的输入光标定位到内容最后. */
	final void setPriceEtSelection() {
		// Moves the cursor to the end only when there is text, so an empty field is never given a
		// selection.
		if (mPriceEt.getText() != null && mPriceEt.getText().length() > 0) {
			mPriceEt.setSelection(mPriceEt.getText().length());
		}
	}

	/**
	 * 检查参数是否为空以及代码长度.
	 */
	private void checkInfo() {
		// Categories 303 and 306 are not checked here, which matches sendEntrust not calling
		// checkInfo for them.
		switch (mCategory) {
		case 101:
		case 102:
		case 201:
		case 202:
		case 301:
		case 302:
		case 304:
		case 305: {
			// This toast appears only when all three inputs are empty; a single blank field, such
			// as an empty quantity with code 600000, passes this test and reaches the length
			// check.
			if ("".equals(mCode) && "".equals(mOperateNum) && "".equals(mPrice)) {
				Toast.makeText(MarEntrust.this, "　　证券代码、价格、数量都必须填写。",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Any code length other than six, such as the five characters of 60000, shows the
			// length toast; an empty code reaches this check when the price or quantity is filled.
			if (6 != mCode.length()) {
				Toast.makeText(MarEntrust.this, "　　证券代码须为完整 6 位。",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
			break;
		default:
			break;
		}
	}

	private void prmptExecption(final String sMsg) {
		// Routes the toast through runOnUiThread, so prmptExecption can be called from
		// httpException on any thread.
		runOnUiThread( new MarEntrustShowMessageRunnable(this, sMsg));
	}

	/**
	 * Derives the reply function id as the request id plus one, so 12026 becomes 12027; input that
	 * does not parse is logged and returned unchanged, and then matches no reply.
	 */
	private String respFunctionID(String fidFunc) {
		String fid = fidFunc;
		try {
			fid = String.valueOf(Integer.parseInt(fidFunc) + 1);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return fid;
	}


	/**
	 * Paints the row at stockList_selectPosition: it selects the account, sets codeType, fills the
	 * name, prices, limits and order book, and on the first load fills a default price. Requires
	 * that row to exist and every field used to be present, because values are read with toString.
	 */
	final void loadHangQingData() {
		Map<String, Object> info = stockList.get(stockList_selectPosition);
		String[] array = null;
		int dataInt = -1; // 位数
		mMarket = info.get("1021").toString();
		// The adapter is attached again when the spinner has none or its first item is blank,
		// before any selection is made.
		if (null != mMarket && !mMarket.equals("")) {
			if (null == mAccountSpinner.getAdapter()
					|| mAccountSpinner.getAdapter().getItem(0).toString()
							.equals("")) {
				mAccountSpinner.setAdapter(adapter);
			}
		}
		// Among accounts whose market matches, the first one with column 2 equal to 1 is selected
		// and ends the loop; if none is flagged, the last matching row stays selected.
		for (int i = 0; i < TradeHelper.STOCK_ACCOUNTS.length; i++) {
			array = TradeHelper.STOCK_ACCOUNTS[i];
			if (array[0].equals(mMarket)) {
				if (null != array[2] && array[2].equals("1")) {
					mAccountSpinner.setSelection(i);
					break;
				} else {
					mAccountSpinner.setSelection(i);
				}
			}
		}
		// A non-empty saccount extra overrides the market-based choice when its value equals the
		// account number in column 1.
		if(null!=saccount&&!saccount.equals("")){
			for (int i = 0; i < TradeHelper.STOCK_ACCOUNTS.length; i++) {
				array = TradeHelper.STOCK_ACCOUNTS[i];
				if (saccount.equals(array[1])) {
					mAccountSpinner.setSelection(i);
					break;
				} 
			}
		}
		mMarket = info.get("1021").toString();
		if (null != mMarket) {
			// Markets other than 3 and 2 leave codeType as it was, which is empty on the first
			// load; sendMinute prefixes the code with it.
			if (mMarket.equals("3")) {
				codeType = "SH";
			} else if (mMarket.equals("2")) {
				codeType = "SZ";
			}
		}
		String value1 = info.get(hangqingFields[1]).toString();
		if (null != value1) {
			dataInt = -1;
			try {
				dataInt = Integer.parseInt(value1);
			} catch (Exception e) {
			}
		}
		// A failed parse stores -1, and the same dataInt is passed to every trimPrice call below.
		mDecimalNum = dataInt;
		String fNewest = info.get(hangqingFields[2]).toString();
		String fPrice = info.get(hangqingFields[3]).toString();
		fNewest = TradeHelper.trimPrice(fNewest, dataInt);
		fPrice = TradeHelper.trimPrice(fPrice, dataInt);
		fNewest = TradeHelper.trimnull(fNewest);
		fPrice = TradeHelper.trimnull(fPrice);
		type_info = new String[4];
		type_info[1] = info.get(hangqingFields[4]).toString();
		type_info[2] = fNewest;
		type_info[3] = fPrice;
		// Each price is coloured against the previous close fPrice through Drawer.getColor, while
		// the order-book volumes below are always painted white.
		color = Drawer.getColor(fNewest, fPrice);
		price = fNewest;
		mNameTxt.setText(info.get(hangqingFields[5]).toString());// 名称
		// 最新价格
		mNowPriceEt.setText(fNewest);
		mNowPriceEt.setTextColor(color);// 最新
		mBeforePriceTxt.setText(fPrice); // 昨收
		value1 = info.get(hangqingFields[6]).toString();
		value1 = TradeHelper.trimPrice(value1, dataInt);
		color = Drawer.getColor(value1, fPrice);
		mRisePriceTxt.setText(value1);// 涨停
		mRisePriceTxt.setTextColor(color);
		value1 = info.get(hangqingFields[7]).toString();
		value1 = TradeHelper.trimPrice(value1, dataInt);
		color = Drawer.getColor(value1, fPrice);
		mDropPriceTxt.setText(value1);// 跌停
		mDropPriceTxt.setTextColor(color);
		
		// 买卖盘
		value1 = info.get(hangqingFields[8]).toString();
		value1 = TradeHelper.trimPrice(value1, dataInt);
		mBuyPriceTxt01.setText(value1);// 买1价
		mBuyPriceTxt01.setTextColor(Drawer.getColor(value1, fPrice));
		value1 = info.get(hangqingFields[9]).toString();
		value1 = TradeHelper.trimPrice(value1, dataInt);
		mSellPriceTxt01.setText(value1);// 卖1价
		mSellPriceTxt01.setTextColor(Drawer.getColor(value1, fPrice));

		value1 = info.get(hangqingFields[10]).toString();
		value1 = TradeHelper.trimPrice(value1, dataInt);
		mBuyPriceTxt02.setText(value1);// 买2价
		mBuyPriceTxt02.setTextColor(Drawer.getColor(value1, fPrice));
		value1 = info.get(hangqingFields[11]).toString();
		value1 = TradeHelper.trimPrice(value1, dataInt);
		mSellPriceTxt02.setText(value1);// 卖2价
		mSellPriceTxt02.setTextColor(Drawer.getColor(value1, fPrice));

		value1 = info.get(hangqingFields[12]).toString();
		value1 = TradeHelper.trimPrice(value1, dataInt);
		mBuyPriceTxt03.setText(value1);// 买3价
		mBuyPriceTxt03.setTextColor(Drawer.getColor(value1, fPrice));
		value1 = info.get(hangqingFields[13]).toString();
		value1 = TradeHelper.trimPrice(value1, dataInt);
		mSellPriceTxt03.setText(value1);// 卖3价
		mSellPriceTxt03.setTextColor(Drawer.getColor(value1, fPrice));

		value1 = info.get(hangqingFields[14]).toString();
		value1 = TradeHelper.trimPrice(value1, dataInt);
		mBuyPriceTxt04.setText(value1);// 买4价
		mBuyPriceTxt04.setTextColor(Drawer.getColor(value1, fPrice));
		value1 = info.get(hangqingFields[16]).toString();
		value1 = TradeHelper.trimPrice(value1, dataInt);
		mSellPriceTxt04.setText(value1);// 卖4价
		mSellPriceTxt04.setTextColor(Drawer.getColor(value1, fPrice));

		value1 = info.get(hangqingFields[15]).toString();
		value1 = TradeHelper.trimPrice(value1, dataInt);
		mBuyPriceTxt05.setText(value1);// 买5价
		mBuyPriceTxt05.setTextColor(Drawer.getColor(value1, fPrice));
		value1 = info.get(hangqingFields[17]).toString();
		value1 = TradeHelper.trimPrice(value1, dataInt);
		mSellPriceTxt05.setText(value1);// 卖5价
		mSellPriceTxt05.setTextColor(Drawer.getColor(value1, fPrice));

		// Volumes go through getStockNum, so field values are shown divided by 100.
		mBuyNumTxt01.setText(getStockNum(info, hangqingFields[18])); // 买1量
		mBuyNumTxt02.setText(getStockNum(info, hangqingFields[19])); // 买2量
		mBuyNumTxt03.setText(getStockNum(info, hangqingFields[20])); // 买3量
		mBuyNumTxt04.setText(getStockNum(info, hangqingFields[21])); // 买4量
		mBuyNumTxt05.setText(getStockNum(info, hangqingFields[22])); // 买5量
		mSellNumTxt01.setText(getStockNum(info, hangqingFields[23]));
		mSellNumTxt02.setText(getStockNum(info, hangqingFields[24]));
		mSellNumTxt03.setText(getStockNum(info, hangqingFields[25]));
		mSellNumTxt04.setText(getStockNum(info, hangqingFields[26]));
		mSellNumTxt05.setText(getStockNum(info, hangqingFields[27]));
		mBuyNumTxt01.setTextColor(Color.WHITE);
		mBuyNumTxt02.setTextColor(Color.WHITE);
		mBuyNumTxt03.setTextColor(Color.WHITE);
		mBuyNumTxt04.setTextColor(Color.WHITE);
		mBuyNumTxt05.setTextColor(Color.WHITE);
		mSellNumTxt01.setTextColor(Color.WHITE);
		mSellNumTxt02.setTextColor(Color.WHITE);
		mSellNumTxt03.setTextColor(Color.WHITE);
		mSellNumTxt04.setTextColor(Color.WHITE);
		mSellNumTxt05.setTextColor(Color.WHITE);
		// onlyone is only incremented in this class, so the default price is written once per
		// screen and only if priceEdited is still false at that time.
		if (!priceEdited&&onlyone==0) {
			// 只在首次加载且价格未被编辑时填入默认价格
			String defaultPrice = TradeHelper.getDefaultPrice(mOperateType,
					TradeHelper.trimPrice(info.get(hangqingFields[8])
							.toString(), dataInt),
					TradeHelper.trimPrice(info.get(hangqingFields[9])
							.toString(), dataInt), fNewest, fPrice);
			// Example: 8.125 has its point at index 1 and length 5, so 5 - 1 - 1 = 3 decimals and
			// strFormat becomes 0.000; 8. gives 0 decimals and 8 has no point, and both fall back
			// to 0.00.
			int decimalPointIndex = defaultPrice.indexOf(".");
			int defaultPriceDataLen = 0;
			if (decimalPointIndex > 0) {
				defaultPriceDataLen = defaultPrice.length()
						- decimalPointIndex - 1;
				if (defaultPriceDataLen > 0) {
					strFormat = "0.";
					for (int i = 0; i < defaultPriceDataLen; i++) {
						strFormat += "0";
					}
				} else {
					strFormat = "0.00";
				}
			} else {
				strFormat = "0.00";
			}
			mPriceEt.setText(defaultPrice);
			setPriceEtSelection();
			onlyone++;
		}

	}
	
	/**
	 * Builds the warning text appended to the confirm dialog: blank fields count as 0, each broken
	 * rule adds one line, and the closing sentence is added only when at least one rule was
	 * broken.
	 */
	private String reckon() {
		StringBuffer sbd = new StringBuffer();
		sbd.append("\t\t");
		double price = 0;
		double count = 0;
		double stockCount = 0;
		double stopPrice = 0;
		double floorPrice = 0;
		boolean ifAlert = false;
		String price_ = mPriceEt.getText().toString();
		String count_ = mOperateNumEt.getText().toString();
		String stockCount_ = mCanOperateNumTxt.getText().toString();
		String stopPrice_ = mRisePriceTxt.getText().toString();
		String floorPrice_ = mDropPriceTxt.getText().toString();
		if (!price_.equals("")) {
			price = BaseFuction.getTransStrToDouble(price_);
		}
		if (!count_.equals("")) {
			count = BaseFuction.getTransStrToDouble(count_);
		}
		if (!stockCount_.equals("")) {
			stockCount = BaseFuction.getTransStrToDouble(stockCount_);
		}
		if (!stopPrice_.equals("")) {
			stopPrice = BaseFuction.getTransStrToDouble(stopPrice_);
		}
		if (!floorPrice_.equals("")) {
			floorPrice = BaseFuction.getTransStrToDouble(floorPrice_);
		}
		// Example: a price of 10.50 with a rise limit of 10.00 adds the above-limit line, and the
		// closing sentence then follows.
		if (price > stopPrice) {
			sbd.append(mOperateType + "的价格高于涨停价，\n");
			ifAlert = true;
		}
		if (price < floorPrice) {
			sbd.append(mOperateType + "的价格低于跌停价，\n");
			ifAlert = true;
		}
		// Compares the entered quantity with the number shown in mCanOperateNumTxt, which comes
		// from the last deal-count reply.
		if (count > stockCount) {
			sbd.append(mOperateType + "的数量大于最大" + mCanOperateType + "，\n");
			ifAlert = true;
		}
		if (ifAlert) {
			sbd.append("交易可能不会成功。");
		}
		return sbd.toString();
	}
	
	/**
	 * Blanks the same views as clearAllData but keeps the code field, mCode and stockList.
	 */
	final void clearAllDataInCode() {
		mNameTxt.setText(""); // 证券名称
		mPriceEt.setText("");// 价格
		mOperateNumEt.setText("");// 数量
		mCanOperateNumTxt.setText("");
		mAlsoText.setText("");
		// 最新价格
		mNowPriceEt.setText("");// 最新
		mBeforePriceTxt.setText(""); // 昨收
		mRisePriceTxt.setText(""); // 涨停
		mDropPriceTxt.setText(""); // 跌停
		// 买卖盘
		mBuyPriceTxt01.setText(""); // 买1价
		mSellPriceTxt01.setText(""); // 卖1价
		mBuyPriceTxt02.setText(""); // 买2价
		mSellPriceTxt02.setText(""); // 卖2价
		mBuyPriceTxt03.setText(""); // 买3价
		mSellPriceTxt03.setText(""); // 卖3价
		mBuyPriceTxt04.setText(""); // 买4价
		mSellPriceTxt04.setText(""); // 卖4价
		mBuyPriceTxt05.setText(""); // 买5价
		mSellPriceTxt05.setText(""); // 卖5价
				
		mBuyNumTxt01.setText(""); // 买1量
		mBuyNumTxt02.setText(""); // 买2量
		mBuyNumTxt03.setText(""); // 买3量
		mBuyNumTxt04.setText(""); // 买4量
		mBuyNumTxt05.setText(""); // 买5量
		mSellNumTxt01.setText(""); // 卖1量
		mSellNumTxt02.setText(""); // 卖2量
		mSellNumTxt03.setText(""); // 卖3量
		mSellNumTxt04.setText(""); // 卖4量
		mSellNumTxt05.setText(""); // 卖5量
		
	}
	
	private void clearQuantity() {
		mOperateNumEt.setText("");// 数量
	} 

	/**
	 * Shows a notice about the subscription limit; the confirm and cancel actions are handled by
	 * the two listener objects.
	 */
	private void showNotice() {
		new AlertDialog.Builder(this)
		.setMessage(
		"请参考您的市值配售新股限额，如超出限额申购，超过的资金将被冻结，当日清算结束后解冻")
		.setPositiveButton(R.string.confirm, new MarEntrustConfirmDialogListener(this))
		.setNegativeButton(R.string.cancel, new MarEntrustCancelDialogListener(this)).show();
	}
	
	/**
	 * Appended to the confirmation text only for category 304.
	 */
	public final String LQSELL_TXT = "\n\n\t\t"
			+ "交易所规定融券卖出价格不能低于最新成交价，当天未成交的，不能低于前收盘价，低于上述价格的申报为无效申报。因此可能造成废单，请及时查看委托状态，关注下单结果。";
	
	/**
	 * Reads the three inputs into mCode, mPrice and mOperateNum, then shows a dialog that lists
	 * them together with reckon's warnings; the confirm button is handled by
	 * MarEntrustSendDialogListener and cancel by MarEntrustNoOpDialogListener.
	 */
	final void isConfirm() {
		mCode = mCodeEt.getText().toString();
		mPrice = mPriceEt.getText().toString();
		mOperateNum = mOperateNumEt.getText().toString();
		String showInfo = "";
		showInfo += "证券代码:" + mCode + "\n";
		showInfo += "证券名称:" + mNameTxt.getText().toString() + "\n";
		showInfo += mOperateType + "价格:" + mPrice + "\n";
		showInfo += mOperateType + "数量:" + mOperateNum + "\n" + "\n";
		showInfo += reckon();
		if (mCategory == 304) {
			showInfo += LQSELL_TXT;
		}
		// The quote summary is added only for categories 101 and 102, and only after
		// loadHangQingData has filled type_info for the current quote.
		if (null != type_info
				&& (mCategory == 101 || mCategory == 102)) {
			showInfo += TradeHelper.getTypeInfo(type_info, mPrice);
		}
		new AlertDialog.Builder(this)
				.setTitle("您确认" + this.mOperateType + "吗？")
				.setMessage(showInfo)
				.setPositiveButton(R.string.confirm,
						new MarEntrustSendDialogListener(this))
				.setNegativeButton(R.string.cancel,
						new MarEntrustNoOpDialogListener(this)).show();
	}

	/**
	 * Handles one response that may carry the chart struct parts 2939, 2940 and 2942 as well as a
	 * trade pack; the struct parts are read first, then mCurrAction is reset and the trade pack is
	 * dispatched by its reply function id.
	 */
	@Override
	public void httpCompleted(Response response) {
		byte[] tempbuffer = null;
		StructResponse temppackage = null;
		tempbuffer = response.getData(2939);
		if (tempbuffer != null) {
			// An empty 2939 buffer ends the whole method, so the chart parts and any trade pack in
			// the same response are not processed.
			if (tempbuffer.length == 0) {
				return;
			}
			temppackage = new StructResponse(tempbuffer);
			String smsCode = temppackage.readString();
			String name = temppackage.readString();
			// substring(2) drops the first two characters, matching the SH or SZ prefix that
			// sendMinute writes before mCode; a reply for any other code is dropped along with the
			// rest of the response.
			if (smsCode != null && !smsCode.substring(2, smsCode.length()).equals(mCode)) {
				return;
			}
			if (minuteCtrl != null && smsCode != null && smsCode.length() >= 3 && name != null) {
				minuteCtrl.setName(
						smsCode.substring(2, smsCode.length()), name);
			}
			// The reads must follow the reply's byte layout in order: byte, byte, short, then five
			// ints.
			futureStaticData = new int[8];
			futureStaticData[0] = temppackage.readByte();
			futureStaticData[1] = temppackage.readByte();
			futureStaticData[2] = temppackage.readShort();
			futureStaticData[3] = temppackage.readInt();
			futureStaticData[4] = temppackage.readInt();
			futureStaticData[5] = temppackage.readInt();
			futureStaticData[6] = temppackage.readInt();
			futureStaticData[7] = temppackage.readInt();
			minWCtrl.setFutureStaticData(futureStaticData);
			minuteCtrl.setFutureStaticData(futureStaticData);
			type = futureStaticData[0];
			minuteCtrl.setStockType(type);
			// For types 7, 8 and 17 the chart mode follows orientation: mode 5 when orientation is
			// 0, mode 4 when it is 1 or 3, and no change when the mode already matches.
			if (type == 7 || type == 8 || type == 17) {
				if (minuteCtrl.getMode() != 5 && orientation == 0) {
					minuteCtrl.setMode(5);
				} else if (minuteCtrl.getMode() != 4
						&& (orientation == 1 || orientation == 3)) {
					minuteCtrl.setMode(4);
				}
			}
			if ((orientation == 1 || orientation == 3)
					&& minuteCtrl.recBtn4 == null) {
				minuteCtrl.addKlineButton();
			}
			minWCtrl.setType(type);
			// decLen is set here, before the 2940 and 2942 parts below format prices with it.
			decLen = futureStaticData[1];
		}
		
		tempbuffer = response.getData(2940);
		if (tempbuffer != null) {
			// Only slots 0 to 5 are filled below; the rest stay empty strings with colour 0.
			String[] details = new String[13];
			for (int i = 0; i < details.length; i++) {
				details[i] = "";
			}
			int[] stringColor = new int[13];
			temppackage = new StructResponse(tempbuffer);
			int statLevel = temppackage.readByte();
			int mLastPrice = temppackage.readInt();
			int mAveragePrice = temppackage.readInt();
			int mHighPrice = temppackage.readInt();
			int mLowPrice = temppackage.readInt();
			long mTotalMoney = Drawer.parseLong(temppackage.readInt());
			long mTotal = Drawer.parseLong(temppackage.readInt());
			// These values are not used but are still read to move the buffer forward: status
			// level 1 adds three more ints, and the count read as a short is followed by that many
			// pairs of ints, all skipped.
			temppackage.readInt();
			temppackage.readInt();
			temppackage.readInt();

			if (statLevel == 1) {
				temppackage.readInt();
				temppackage.readInt();
				temppackage.readInt();
			}

			temppackage.readShort();
			int mListDataCount = temppackage.readShort();

			for (int i = 0; i < mListDataCount; i++) {
				temppackage.readInt();
				temppackage.readInt();
			}

			details[3] = Drawer.formatVolumn(mTotal);
			stringColor[3] = 0xff00ffff;

			// Change, rate and colours are all measured against slot 3 from the latest 2939 reply,
			// or against 0 if no 2939 reply has been read yet.
			int priceClose = futureStaticData[3];
			// 处理最新价、涨跌、涨幅
			details[0] = Drawer.formatPrice(mLastPrice, decLen);
			stringColor[0] = Drawer.getColor(mLastPrice, priceClose);
			details[1] = Drawer.formatDelta(mLastPrice, priceClose, decLen);
			stringColor[1] = Drawer.getColor(mLastPrice, priceClose);
			details[2] = Drawer.formatRate(mLastPrice, priceClose);
			stringColor[2] = Drawer.getColor(mLastPrice, priceClose);

			// 处理最高
			details[4] = Drawer.formatPrice(mHighPrice, decLen);
			stringColor[4] = Drawer.getColor(mHighPrice, priceClose);

			// 处理最低
			details[5] = Drawer.formatPrice(mLowPrice, decLen);
			stringColor[5] = Drawer.getColor(mLowPrice, priceClose);

			minWCtrl.setModeOneData(details, stringColor);

			String high = Drawer.formatPrice(mAveragePrice, decLen);
			int highColor = Drawer.getColor(mAveragePrice, priceClose);
			String mdHigh = Drawer.formatPrice(priceClose, decLen);
			minuteCtrl.setMaxMin(mHighPrice, mLowPrice);
			minuteCtrl.setBigModeData(details[4], details[5], high, mdHigh);
			minuteCtrl.setBigModeColor(stringColor[4], stringColor[5],
					highColor, 0xffffffff);
			minuteCtrl.setAmount((int) mTotalMoney);		
		}

		tempbuffer = response.getData(2942);
		if (tempbuffer != null) {
			// The chart close is slot 3, except for types 7, 8 and 17, which use slot 7 unless
			// that slot is 0.
			if (type != 7 && type != 8 && type != 17) {
				minuteCtrl.setClosePrice(futureStaticData[3]);
			} else {
				if (futureStaticData[7] == 0) {
					minuteCtrl.setClosePrice(futureStaticData[3]);
				} else {
					minuteCtrl.setClosePrice(futureStaticData[7]);
				}
			}
			minuteCtrl.setData_New(tempbuffer, (byte) decLen);
		}
		// The action is reset before the trade packs are read, so httpException only warns for a
		// request still in flight; an entrust stays marked until its own reply arrives.
		if (mCurrAction != ACTION_ENTRUST || response.getTradeRequestId() == 4) {
			mCurrAction = ACTION_NONE;
		}
		TradePack[] packs = response.getTradePack();
		// A missing trade pack is reported only for an entrust (request id 4), whose result is
		// then unknown, so the user is told to check today's orders.
		if (null == packs) {
			switch (response.getTradeRequestId()) {
			case 4:// 委托
				{
					showMessage("　　网络连接异常，请查询今日委托，检查本次委托是否提交成功。");
					return;					
				}	
			default:
				break;
			}
		} else {
			byte[] s = packs[0].getData();
			DataBuffer.decodeString(s);
			DataHolder dh = DataHolder.getFrom(packs[0].getData());
			String tb1 = dh.getFunc();
			if (tb1 != null) {
				if (tb1.equals(respFunctionID(FID_11102))) {
					// A failed quote clears the name but still goes on to read whatever rows the
					// reply holds.
					if (!dh.isOK()) {
						mNameTxt.setText("");// 清除证券名称
					}
					final int stockListSize = dh.getRowCount();//结果集合个数
					// A reply with no rows leaves stockList and the views as they were, and skips
					// isResponeEntrustOK.
					if (stockListSize == 0)
						return;
					if (stockList == null) {
						stockList = new ArrayList<Map<String, Object>>();
					}
					if (null != stockList && stockList.size() > 0) {
						stockList.clear();
					}
					for (int i = 0; i < stockListSize; i++) {
						Map<String, Object> data = new HashMap<String, Object>();
						for (int n = 0; n < hangqingFields.length; n++) {
							data.put(hangqingFields[n],
									dh.getString(i, hangqingFields[n]));
						}
						// The rows only copy hangqingFields, so the code is added under 1036 for
						// later use.
						data.put("1036", mCode);// 隐藏参数，保存证券代码
						stockList.add(data);
					}
					// A user-started query with several rows opens the selection dialog; one row,
					// or any refresh, paints directly, and a refresh keeps the previously chosen
					// row index.
					if (!ifRefreshHangqing) {
						if (stockListSize > 1) {// 1个以上
							showStockSelectDialog();														
						} else {
							stockList_selectPosition = 0;
							loadHangQingData();
						}
					} else {
						loadHangQingData();
					}
					minuteBL = true;
				} else if (tb1.equals((respFunctionID(FID_11110)))
						|| tb1.equals(respFunctionID(FID_12130))|| tb1.equals(respFunctionID(FID_12124))) {
					// A failed deal-count reply returns silently, leaving the last shown quantity
					// in place.
					if (!dh.isOK()) {
						return;
					}
					if (dh.getRowCount() == 0) {
						mCanOperateNumTxt.setText("0");
					} else {

						int acRow = 0;
						// With several rows, the last row whose 1019 value equals mMarket is used;
						// if none matches, row 0 is used.
						if (dh.getRowCount() > 1) {
							// 多行时取与当前市场相符的一行
							for (int j = 0; j < dh.getRowCount(); j++) {
								String tempMarket = dh.getString(j, "1019");
								if (tempMarket != null && mMarket != null && !mMarket.equals("") && mMarket.equals(tempMarket)) {
									acRow = j;
								}
							}
						} else {
							acRow = 0;
						}
						// Categories 101 and 102 read 1061 and show 0 when it is absent; 301 to
						// 306 read 1462, and 302, 305 and 306 also fill mAlsoText from 1463, or
						// from 1568 when 1463 is absent.
						switch (mCategory) {
						case 101:
						case 102: {
							String value1 = dh.getString(acRow, "1061");
							if (value1 == null) {
								value1 = "0";
							}
							mCanOperateNumTxt.setText(value1);
							break;
						}
						case 301:	
						case 304: {
							String value2 = "";
							value2 = dh.getString(acRow, "1462");
							mCanOperateNumTxt.setText(value2);
							break;
						}
						case 302:	
						case 305: 
						case 306: {
							String value2 = "";
							value2 = dh.getString(acRow, "1462");
							mCanOperateNumTxt.setText(value2);
							String value3 = "";
							value3 = dh.getString(acRow, "1463");
							if (value3 == null) {
								value3 = dh.getString(acRow, "1568");
							}
							mAlsoText.setText(value3);
						}
							break;
						case 303: {
							String value2 = "";
							value2 = dh.getString(acRow, "1462");
							mCanOperateNumTxt.setText(value2);
						}
							break;
						default:
							break;
						}
					}
				} else if (tb1.equals(respFunctionID(FID_12134))
						|| tb1.equals(respFunctionID(FID_12026)) || tb1.equals(respFunctionID(FID_12150))) {
					// The form is cleared again whatever the outcome; on success the contract
					// number from field 1042 is shown and the chart auto request is removed.
					clearAllData();// 清除
					if (dh.isOK()) {
						showMessageQuit("　　委托请求提交成功。合同号为：" + dh.getString(0, "1042"));
						if (null != reqAuto) {
							delAutoRequest(reqAuto);
							reqAuto = null;
						}
					} else {
						showMessage(dh.getMessage());
					}
				} else {
					// Replies with trade request id 5 store field 1078 in myMoney and set
					// boolenLook; a failed reply shows its message instead.
					if (response.getTradeRequestId() == 5) {
						if (null == packs) {
							showMessage("　　连接失败，请重试!");
							return;
						}
						DataHolder holder = DataHolder.getFrom(packs[0]
								.getData());
						if (!holder.isOK()) {
							showMessage(holder.getMessage());
							return;
						}
						String str_th = holder.getString(0, "1078");
						str_th = str_th.trim();
						myMoney = BaseFuction
								.getTransStrToDouble(str_th);
						boolenLook = true;
					}
				}
				// Reached for every trade reply with a function id that has not returned early
				// above.
				isResponeEntrustOK(response);
			}
		}
	}

	/**
	 * 委托请求应答
	 * 
	 * @param response
	 * @return true,如果处理成功；否则false.
	 */
	private boolean isResponeEntrustOK(Response response) {
		// The do/while(false) lets break skip the line that sets result to true: null packs and a
		// failed entrust reply (id 4) return false, and every other reply returns true.
		boolean result = false;
		TradePack[] packs = response.getTradePack();
		do {
			if (null != packs) {// 委托请求应答
				if (response.getTradeRequestId() == 4) {
					DataHolder holder = DataHolder.getFrom(packs[0].getData());
					if (!holder.isOK()) {
						showMessage(holder.getMessage());// 弹出错误窗口
						break;
					}
				}
				result = true;
			}
		} while (false);
		return result;
	}

	@Override
	public void httpException(Exception e) {
		// Only an entrust in flight warns the user, since its outcome is unknown; mCurrAction is
		// reset in every case.
		switch (mCurrAction) {
		case ACTION_ENTRUST:
			prmptExecption("请求超时，请查询当日委托，确认是否成功提交 ");
			break;
		default:
			break;
		}
		mCurrAction = ACTION_NONE;
	}

	/**
	 * Tests raw screen coordinates against the view's on-screen bounds, with every edge counted as
	 * inside: a view 100 wide at x 20 contains raw x from 20 to 120.
	 */
	private boolean isViewContains(View view, int rawX, int rawY) {
		int[] l = new int[2];
		view.getLocationOnScreen(l);
		int x = l[0];
		int y = l[1];
		int w = view.getWidth();
		int h = view.getHeight();

		if (rawX < x || rawX > x + w || rawY < y || rawY > y + h) {
			return false;
		}
		return true;
	}

	@Override
	public void update() {

		// A pending boolentrust flag sends one deal-count request and is then cleared.
		if (null != priceheartThread && boolentrust) {// 委托
			sendDealCount();
			boolentrust = false;
		}
		// On the timer's timeout it sends a deal-count request and resets the timer's tick count
		// and flags so the timeout can fire again.
		if (null != priceheartThread && priceheartThread.timedOut) {// 可委托数量
			sendDealCount();
			priceheartThread.elapsedTicks = 0;
			priceheartThread.active = false;
			priceheartThread.timedOut = false;
		}
		// The half-timeout flag is cleared only when the code field holds six characters;
		// otherwise it stays set and is checked again on the next update.
		if (null != priceheartThread && priceheartThread.halfTimeout) {
			if (mCodeEt.getText().toString().length() == 6) {
				ifRefreshHangqing = true;
				priceheartThread.counter = 0;
				priceheartThread.halfTimeout = false;
			}
		}
	}

	/*
	 * 以下为分钟走势图
	 */
	public void initMinute() {
		// Removes the previous chart views so that repeated calls do not stack controls in the
		// frame.
		if (FrameLayout_Minute != null) {
			FrameLayout_Minute.removeAllViews();
		}
		beginLoc = new int[2];
		FrameLayout_Minute = (FrameLayout) this.findViewById(R.id.minute_layout);
		ViewGroup.LayoutParams layoutParams = FrameLayout_Minute
				.getLayoutParams();
		// The frame height and the chart rectangle both come from Globe.mCtrlHeight, and the chart
		// spans Globe.fullScreenWidth; Globe.wtMinute is replaced as shared state.
		layoutParams.height = Globe.mCtrlHeight;
		FrameLayout_Minute.setLayoutParams(layoutParams);
		minuteCtrl = new MinuteCtrl(this);
		Globe.isShownMinTip = false;
		minuteCtrl.setDataLen(241);
		Globe.wtMinute = new Rectangle(0, 0, Globe.fullScreenWidth,
				Globe.mCtrlHeight);
		minuteCtrl.setRect(Globe.wtMinute);
		FrameLayout_Minute.addView(minuteCtrl);
		minWCtrl = new MinuteWordsCtrl(this);
		minWCtrl.setRect(new Rectangle(-140, -140, 0, 0));
		FrameLayout_Minute.addView(minWCtrl);
	}

	/**
	 * Order matters here: the timer starts first, the layout is set before any findViewById,
	 * mCategory is read before screenId and the captions, and the scode query is sent before the
	 * code watcher is attached, so pre-filling the field does not trigger the watcher.
	 */
	@Override
	public void init() {
		// 用于刷行情的计时器
		priceheartThread = new MarEntrustRefreshTimer(this);
		if (!priceheartThread.active) {
			priceheartThread.start();
		}
		Bundle bundle = this.getIntent().getExtras();
		scode = bundle.getString("scode");
		saccount = bundle.getString("saccount");
		// -----------委托界面代码-------------//
		setContentView(R.layout.trade_entrust);
		mCategory = bundle.getInt("margin_trading_mark");// 交易类别
		super.setTradeTitle(MarginArg.getMarTitle(mCategory));
		// For example, category 305 gives screenId 3473, and every request this screen sends
		// carries it.
		screenId = mCategory + 3168;
		String[] types = MarginArg.getAction(mCategory);
		mOperateType = types[0];
		mCanOperateType = types[1];
		TextView losePriceTxt = (TextView) findViewById(R.id.stock_price_text);
		TextView loseNumTxt = (TextView) findViewById(R.id.operate_num_text);
		TextView canNumTxt = (TextView) findViewById(R.id.can_num_text);
		mAlsoLayout = (LinearLayout) this
				.findViewById(R.id.also_value_layout);
		mAlsoStr = (TextView) this.findViewById(R.id.also_text);
		mNameTxt = (TextView) findViewById(R.id.stock_name_text); // 证券名称
		losePriceTxt.setText(this.mOperateType+"价格");
		loseNumTxt.setText(this.mOperateType+"数量");
		String value1 = handlerCanText();
		canNumTxt.setText(this.mCanOperateType+value1);
		String[] accounts = new String[TradeHelper.STOCK_ACCOUNTS.length];
		String[] cell;
		// Each spinner label joins the account type for the market in column 0 with the account
		// number in column 1.
		for (int i = 0; i < accounts.length; i++) {
			cell = TradeHelper.STOCK_ACCOUNTS[i];
			accounts[i] = TradeHelper.getAccountType(cell[0]) + " " + cell[1];
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, accounts);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mAccountSpinner = (Spinner) this.findViewById(R.id.account_spinner1);
		// The spinner is hidden, yet its selection still decides which account getStockAccount
		// returns.
		mAccountSpinner.setVisibility(View.INVISIBLE);
		mAccountSpinner.setAdapter(adapter);
		mAccountSpinner.setOnItemSelectedListener( new MarEntrustSpinnerListener( this ) );

		Button btn = (Button) findViewById(R.id.operate_btn);
		if (mOperateType != null) {
			btn.setText(mOperateType);
			// A sell operation gets a green button; every other operation keeps the layout's
			// background.
			if (mOperateType.equals("卖出")) {
				btn.setBackgroundColor(Color.parseColor("#4ca92a"));
			}
		}
		btn.setOnClickListener(new MarEntrustConfirmClickListener(this));
		mCodeEt = (EditText) findViewById(R.id.stock_code_et);
		mPriceEt = (EditText) findViewById(R.id.stock_price_et);
		mOperateNumEt = (EditText) findViewById(R.id.stock_operate_et);
		mCanOperateNumTxt = (TextView) findViewById(R.id.can_num_value_text);
		mAlsoText = (TextView) findViewById(R.id.also_value_text);
		mNowPriceEt = (TextView) findViewById(R.id.price_now_text);
		mBeforePriceTxt = (TextView) findViewById(R.id.price_before_text);
		mRisePriceTxt = (TextView) findViewById(R.id.price_rise_text);
		mDropPriceTxt = (TextView) findViewById(R.id.price_drop_text);
		mBuyPriceTxt01 = (TextView) findViewById(R.id.buy01_price_text); // 买1价
		mSellPriceTxt01 = (TextView) findViewById(R.id.sell01_price_text); // 卖1价
		mBuyPriceTxt02 = (TextView) findViewById(R.id.buy02_price_text); // 买2价
		mSellPriceTxt02 = (TextView) findViewById(R.id.sell02_price_text); // 卖2价
		mBuyPriceTxt03 = (TextView) findViewById(R.id.buy03_price_text); // 买3价
		mSellPriceTxt03 = (TextView) findViewById(R.id.sell03_price_text); // 卖3价
		mBuyPriceTxt04 = (TextView) findViewById(R.id.buy04_price_text); // 买4价
		mSellPriceTxt04 = (TextView) findViewById(R.id.sell04_price_text); // 卖4价
		mBuyPriceTxt05 = (TextView) findViewById(R.id.buy05_price_text); // 买5价
		mSellPriceTxt05 = (TextView) findViewById(R.id.sell05_price_text); // 卖5价
		mBuyNumTxt01 = (TextView) findViewById(R.id.buy01_num_text); // 买1量
		mBuyNumTxt02 = (TextView) findViewById(R.id.buy02_num_text); // 买2量
		mBuyNumTxt03 = (TextView) findViewById(R.id.buy03_num_text); // 买3量
		mBuyNumTxt04 = (TextView) findViewById(R.id.buy04_num_text); // 买4量
		mBuyNumTxt05 = (TextView) findViewById(R.id.buy05_num_text); // 买5量

		mSellNumTxt01 = (TextView) findViewById(R.id.sell01_num_text); // 卖1量
		mSellNumTxt02 = (TextView) findViewById(R.id.sell02_num_text); // 卖2量
		mSellNumTxt03 = (TextView) findViewById(R.id.sell03_num_text); // 卖3量
		mSellNumTxt04 = (TextView) findViewById(R.id.sell04_num_text); // 卖4量
		mSellNumTxt05 = (TextView) findViewById(R.id.sell05_num_text); // 卖5量
		mPlusNumBtn = (ImageView) findViewById(R.id.num_plus_btn);
		mAddNumBtn = (ImageView) findViewById(R.id.num_add_btn);
		mPlumPriceBtn = (ImageView) findViewById(R.id.price_plus_btn);
		mAddPriceBtn = (ImageView) findViewById(R.id.price_add_btn);
		Button clearBtn = (Button) findViewById(R.id.clear_btn);
		clearBtn.setOnClickListener(new MarEntrustClearListener(this));
		mPlusNumBtn.setOnClickListener(new MarEntrustMinusHundredListener(this));
		mAddNumBtn.setOnClickListener(new MarEntrustPlusHundredListener(this));
		mPlumPriceBtn.setOnClickListener(new MarEntrustPriceMinusListener(this));
		mAddPriceBtn.setOnClickListener(new MarEntrustPricePlusListener(this));
		mPriceEt.setOnEditorActionListener(new MarEntrustQuantityListener(this));
		// The code field is limited to six characters, the length that sendQueryPriceUpdate,
		// checkInfo and update wait for.
		mCodeEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		mRisePriceTxt.setFocusable(false);
		mDropPriceTxt.setFocusable(false);
		if (null != scode) {
			mCodeEt.setText(scode);
			mCode = scode;
			ifRefreshHangqing = false;
			sendQueryPrice();
		}
		mCodeEt.addTextChangedListener(new MarEntrustCodeWatcher(this));
		mPriceEt.addTextChangedListener(new MarEntrustPriceTextWatcher(this));
		// 买卖盘点击监听
		LinearLayout ll01 = (LinearLayout) findViewById(R.id.buy_1);
		LinearLayout ll02 = (LinearLayout) findViewById(R.id.buy_2);
		LinearLayout ll03 = (LinearLayout) findViewById(R.id.buy_3);
		LinearLayout ll04 = (LinearLayout) findViewById(R.id.buy_4);
		LinearLayout ll05 = (LinearLayout) findViewById(R.id.buy_5);
		LinearLayout ll11 = (LinearLayout) findViewById(R.id.sall_1);
		LinearLayout ll12 = (LinearLayout) findViewById(R.id.sall_2);
		LinearLayout ll13 = (LinearLayout) findViewById(R.id.sall_3);
		LinearLayout ll14 = (LinearLayout) findViewById(R.id.sall_4);
		LinearLayout ll15 = (LinearLayout) findViewById(R.id.sall_5);
		// Only the five buy rows get half-screen-width params; the sell rows keep their layout
		// sizes.
		LinearLayout.LayoutParams mPrams = new LinearLayout.LayoutParams(Globe.fullScreenWidth/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll01.setLayoutParams(mPrams);
		ll02.setLayoutParams(mPrams);
		ll03.setLayoutParams(mPrams);
		ll04.setLayoutParams(mPrams);
		ll05.setLayoutParams(mPrams);
		ll01.setOnClickListener(new MarEntrustBuyPrice01Listener(MarEntrust.this));
		ll02.setOnClickListener(new MarEntrustBuyPrice02Listener(MarEntrust.this));
		ll03.setOnClickListener(new MarEntrustBuyPrice03Listener(MarEntrust.this));
		ll04.setOnClickListener(new MarEntrustBuyPrice04Listener(MarEntrust.this));
		ll05.setOnClickListener(new MarEntrustBuyPrice05Listener(MarEntrust.this));
		ll11.setOnClickListener(new MarEntrustSellPrice01Listener(MarEntrust.this));
		ll12.setOnClickListener(new MarEntrustSellPrice02Listener(MarEntrust.this));
		ll13.setOnClickListener(new MarEntrustSellPrice03Listener(MarEntrust.this));
		ll14.setOnClickListener(new MarEntrustSellPrice04Listener(MarEntrust.this));
		ll15.setOnClickListener(new MarEntrustSellPrice05Listener(MarEntrust.this));
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.zuixin_1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.zuoshou_1);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.zhangting_1);
		LinearLayout ll4 = (LinearLayout) findViewById(R.id.dieting_1);
		ll1.setOnClickListener(new MarEntrustNowPriceListener(MarEntrust.this));
		ll2.setOnClickListener(new MarEntrustBeforePriceListener(MarEntrust.this));
		ll3.setOnClickListener(new MarEntrustRisePriceListener(MarEntrust.this));
		ll4.setOnClickListener(new MarEntrustDropPriceListener(MarEntrust.this));
		// Runs after mAlsoLayout has been found above, since initViewSetup changes its visibility.
		initViewSetup();
		BitmapInit();
	}

	int onlyone = 0;
	boolean isStopPriceTask = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
		// Setting priceheartThread to null makes update()'s null checks skip all timer work from
		// now on.
		isStopPriceTask = true;
		priceheartThread = null;
		System.gc();
	}

	/** Set touch screen action. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch reaches onTouchEvent before normal dispatch, so the chart sees gestures even
		// when a child view consumes them.
		onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchAction = event.getAction();
		int x = (int) event.getX();
		// y is first shifted by the title bar and begin heights and then by the chart frame's top
		// in the window, putting it in chart coordinates before hit-testing.
		int y = (int) event.getY() - (Globe.titlebarH + Globe.beginH);
		mGestureDetector.onTouchEvent(event);
		// The chart handlers run only after initMinute has created both controls; otherwise the
		// event goes to the superclass.
		if (minuteCtrl != null && minWCtrl != null) {
			FrameLayout_Minute.getLocationInWindow(beginLoc);
			y = y - beginLoc[1];
			switch (touchAction) {
			case MotionEvent.ACTION_DOWN:
				touchX = x;
				touchY = y;
				if (minuteCtrl.rect.contains(x, y)) {
					minuteCtrl.isFocus = true;
					minWCtrl.isFocus = false;
					minuteCtrl.onPointerPressed(x, y);
				} else {
					minWCtrl.isFocus = false;
					minuteCtrl.isFocus = false;
				}
				break;
			case MotionEvent.ACTION_UP:
				touchX = -1;
				touchY = -1;
				if (minuteCtrl.rect.contains(x, y)) {
					minuteCtrl.onPointerReleased(x, y);
				} else if (minWCtrl.rect.contains(x, y)) {
					minWCtrl.onPointerReleased(x, y);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				touchX = x;
				touchY = y;
				if (minuteCtrl.rect.contains(x, y)) {
					minuteCtrl.isFocus = true;
					minWCtrl.isFocus = false;
					minuteCtrl.onPointerDragged(x, y);
				} else if (minWCtrl.rect.contains(x, y)) {
					minWCtrl.isFocus = true;
					minuteCtrl.isFocus = false;
					minWCtrl.onPointerDragged(x, y);
				} else {
					minWCtrl.isFocus = false;
					minuteCtrl.isFocus = false;
				}
				break;
			default:
				break;
			}
		} else {
			return super.onTouchEvent(event);
		}
		return true;
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int i) {
	}

	private void showStockSelectDialog() {
		// Lists the stockList rows in a dialog without a title; the chosen row is handled by
		// MarEntrustStockSelectListener, which receives the adapter and the dialog.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.stockcode_list_layout);
		ListView stockListView = (ListView)dialog.findViewById(R.id.entrust_stocklist);
		final TradeStockListAdapter tAdapter = new TradeStockListAdapter(stockList, this);
		stockListView.setAdapter(tAdapter);
		stockListView.setSelection(0);
		stockListView.setOnItemClickListener(new MarEntrustStockSelectListener(this, tAdapter, dialog));
		dialog.show();
	}
	
	@Override
	public void showToast(int type) {
		// Types 0, 1 and 3 pick their own messages; every other type, including 2, shows the
		// submitting message.
		if (type == 0) {
			Toast toast = Toast.makeText(this, "　　证券代码、价格、数量都必须填写。", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (type == 1) {
			Toast toast = Toast.makeText(this, "　　证券代码须为完整 6 位。",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (type == 3) {
			Toast toast = Toast.makeText(this, "　　正在获取数据中，请稍候……", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			Toast toast = Toast.makeText(this, "　　委托请求提交中，请稍候……",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

	}
	
	/**
	 * Removes any previous auto request, then sends the 2939, 2940 and 2942 parts for codeType
	 * plus mCode, with the last part also carrying the type argument as a short; the request is
	 * registered with setAutoRequest and kept in reqAuto so it can be removed later.
	 */
	public void sendMinute(int type) {
		if (null != reqAuto) {
			delAutoRequest(reqAuto);
			reqAuto = null;
		}
		StructRequest p0 = new StructRequest(2939);
		p0.writeString(codeType + mCode);
		StructRequest p1 = new StructRequest(2940);
		p1.writeString(codeType + mCode);
		StructRequest p2 = new StructRequest(2942);
		p2.writeString(codeType + mCode);
		p2.writeShort(type);
		StructRequest[] packs = new StructRequest[] { p0, p1, p2 };
		Request request = new Request(packs, screenId);
		sendRequest(request, true);
		setAutoRequest(request);
		reqAuto = request;
		resetFlashIndex();
	}

	public void setCode(String sname) {
		// Only sets the field text; mCode is updated later, when a sender reads the field.
		mCodeEt.setText(sname);
	}

	@Override
	public void BitmapInit() {
		// Creates the chart images each time it runs and stores them in Globe statics, replacing
		// earlier ones; the four drawables further down are created only while still null.
		Globe.img_upArrow = BaseFuction.createBitmap(getResources(),
				R.drawable.minute_arrow, Globe.scale_h2, Globe.scale_h2);
		Globe.img_downArrow = BaseFuction.Bitmap_Trancelate(Globe.img_upArrow,
				180);
		Globe.img_Landmine = BaseFuction.createBitmap(getResources(),
				R.drawable.landmine, Globe.scale_icon, Globe.scale_icon);
		// 加载分钟数据相关图片
			Globe.MainMenu_Bg2 = BaseFuction.createBitmap(getResources(),R.drawable.upermenubar,
					Globe.scale_w, Globe.scale_h2);
			Globe.MainMenuBg_Down2 = BaseFuction.createBitmap(getResources(),R.drawable.upmenu_down,
					Globe.scale_w, Globe.scale_h2);
			Globe.zjlx_Bg = BaseFuction.createBitmap(getResources(),R.drawable.zjlx_bg,
					Globe.scale_w, Globe.scale_h2);
			Globe.zjlxBg_Down = BaseFuction.createBitmap(getResources(),R.drawable.zjlx_bg_down,
					Globe.scale_w, Globe.scale_h2);
			Globe.img_leftArrow = BaseFuction.createBitmap(getResources(),
					R.drawable.larrow, Globe.scale_h2, Globe.scale_h2);
			Globe.img_rightArrow = BaseFuction.Bitmap_Trancelate(
					Globe.img_leftArrow,180);
			Globe.img_bxm_bg = BaseFuction.createBitmap(getResources(),
					R.drawable.pxm_bg, Globe.scale_h2, Globe.scale_h2);
			// Fills slots 11 to 17 of the shared Globe.Menu_Up array, leaving its other slots as
			// they are.
			Globe.Menu_Up[11] = BaseFuction.createBitmap(getResources(),
					R.drawable.fs, Globe.scale_icon, Globe.scale_icon);
			Globe.Menu_Up[12] = BaseFuction.createBitmap(getResources(),
					R.drawable.f10, Globe.scale_icon, Globe.scale_icon);
			Globe.Menu_Up[13] = BaseFuction.createBitmap(getResources(),
					R.drawable.kline, Globe.scale_icon, Globe.scale_icon);
			Globe.Menu_Up[14] = BaseFuction.createBitmap(getResources(),
					R.drawable.zx, Globe.scale_icon, Globe.scale_icon);
			Globe.Menu_Up[15] = BaseFuction.createBitmap(getResources(),
					R.drawable.cx, Globe.scale_icon, Globe.scale_icon);
			Globe.Menu_Up[16] = BaseFuction.createBitmap(getResources(),
					R.drawable.jl, Globe.scale_icon, Globe.scale_icon);
			Globe.Menu_Up[17] = BaseFuction.createBitmap(getResources(),
					R.drawable.fx, Globe.scale_icon, Globe.scale_icon);
			if (Globe.drawable_Titlebg == null) {
				Globe.drawable_Titlebg = BaseFuction.createDrawable(
						getResources(), R.drawable.shape03);
			}
			if (Globe.drawable_red == null) {
				Globe.drawable_red = BaseFuction.createDrawable(getResources(),
						R.drawable.shape04);
			}
			if (Globe.drawable_green == null) {
				Globe.drawable_green = BaseFuction.createDrawable(
						getResources(), R.drawable.shape05);
			}
			if (Globe.drawable_gray == null) {
				Globe.drawable_gray = BaseFuction.createDrawable(getResources(),
						R.drawable.shape06);
			}
	}
}
