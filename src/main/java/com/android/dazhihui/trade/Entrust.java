/*
 * Runs the buy or sell order-entry screen: the intent extras choose the side, a stock code loads
 * quote rows into a five-level bid/ask panel, and the user confirms and submits an order. Trade
 * requests are DataHolder packs wrapped in TradePack and sent with request id 2 (quote), 3
 * (tradable quantity) or 4 (entrust). Every reply reaches httpCompleted, which parses the
 * minute-chart structs 2939, 2940 and 2942 and then switches on the trade pack's function number.
 * mCurrAction records the trade request in flight so that httpException warns only when an entrust
 * reply is lost. update() reads flags on priceheartThread to refresh the quantity or the quote.
 * sendEntrust reads the account array, and only sendDealCount assigns it, so a quantity request
 * must run before an order is sent.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView.OnItemClickListener;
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

public class Entrust extends WindowsManager {
	
	/**
	 * Function numbers written into outgoing trade packs. mCurrAction holds one of them, or
	 * ACTION_NONE (-1) when no trade request is tracked; the 11116 value also appears as a reply
	 * case in httpCompleted.
	 */
	private static final int ACTION_ENTRUST = 11116;
	private static final int ACTION_QUERYPRICE = 11102;
	private static final int ACTION_DEALCOUNT = 11110;
	private static final int ACTION_NONE = -1;
	private FrameLayout FrameLayout_Minute;
	protected MinuteCtrl minuteCtrl;
	protected MinuteWordsCtrl minWCtrl;
	/**
	 * Set only by initMinute. onTouchEvent reads this array and FrameLayout_Minute only once
	 * minuteCtrl and minWCtrl are both non-null, so initMinute must run before the chart takes
	 * touches.
	 */
	private int[] beginLoc;
	/**
	 * Created and started in init. destroy sets it to null, and every branch of update() checks
	 * for null, so polling-driven requests stop after destroy.
	 */
	PricePollThread priceheartThread;
	private boolean minuteBL = false;
	/**
	 * Stock code used for quote, quantity and chart requests. clearAllData and clearAllDataInCode
	 * set it to null, and sendQueryPrice then returns without sending until the code is set again.
	 */
	String code = "";
	private int color = Color.WHITE;
	/**
	 * Last price of the most recently loaded quote; on a buy, sendDealCount sends it when the
	 * price box is empty.
	 */
	private String price = "";

	/**
	 * Latest touch action and chart-relative coordinates; ACTION_UP resets touchX and touchY to
	 * -1.
	 */
	private int touchAction;
	private int touchX;
	private int touchY;

	EditText mCodeEt;//代码
	private Spinner mAccountSpinner;//账号btn
	TextView mNameTxt;//证券名称
	EditText mPriceEt;//价格编辑文本框
	EditText mOperateNumEt;//可操作股数编辑文本框
	TextView mCanOperateNumTxt;//可操作股数
	TextView mNowPriceEt;//最新
	TextView mBeforePriceTxt;//昨收价
	TextView mRisePriceTxt;//涨停价
	TextView mDropPriceTxt;//跌停价

	TextView mBuyPriceTxt01;//买一价
	TextView mSellPriceTxt01;//卖一价
	TextView mBuyPriceTxt02;//买二价
	TextView mSellPriceTxt02;//卖二价
	TextView mBuyPriceTxt03;//买三价
	TextView mSellPriceTxt03;//卖三价
	TextView mBuyPriceTxt04;//买四价
	TextView mSellPriceTxt04;//卖四价
	TextView mBuyPriceTxt05;//买五价
	TextView mSellPriceTxt05;//卖五价

	
	private TextView mBuyNumTxt01;//买一量
	private TextView mSellNumTxt01;//卖一量
	private TextView mBuyNumTxt02;//买二量
	private TextView mSellNumTxt02;//卖二量
	private TextView mBuyNumTxt03;//买三量
	private TextView mSellNumTxt03;//卖三量
	private TextView mBuyNumTxt04;//买四量
	private TextView mSellNumTxt04;//卖四量
	private TextView mBuyNumTxt05;//买五量
	private TextView mSellNumTxt05;//卖五量
	
	/**
	 * Code, price and quantity captured by the last sendEntrust so that sendEntrust1 can submit
	 * them again; null when nothing is saved.
	 */
	private String[] data_v;
	/**
	 * Row of TradeHelper.STOCK_ACCOUNTS: [0] is compared with quote field 1021, [1] is the account
	 * number compared with saccount and field 1019, and [2] is a flag checked for "1". Only
	 * sendDealCount assigns it; both entrust senders read it.
	 */
	String[] account;

	private ImageView mPlusNumBtn;
	private ImageView mAddNumBtn;
	private ImageView mPlusPriceBtn;
	private ImageView mAddPriceBtn;
	/**
	 * Auto-refresh request registered by sendMinute. It is removed before a new one replaces it
	 * and after a successful entrust.
	 */
	private Request reqAuto;
	int spinnerId;
	
	
	/**
	 * Resets the whole form: it empties stockList, the code box and every quote field, clears
	 * price_data1 and price_data2, and sets code to null. Both entrust senders call it right after
	 * sending, and httpCompleted calls it on every entrust reply before reading the result.
	 */
	final void clearAllData() {
		if(stockList != null && stockList.size() > 0){
			stockList.clear();
		}
		mCodeEt.setText("");
		mNameTxt.setText("");
		mPriceEt.setText("");
		mOperateNumEt.setText("");
		mCanOperateNumTxt.setText("");
		mNowPriceEt.setText("");
		mBeforePriceTxt.setText("");
		mRisePriceTxt.setText("");
		mDropPriceTxt.setText("");
		
		mBuyPriceTxt01.setText("");
		mSellPriceTxt01.setText("");
		mBuyPriceTxt02.setText("");
		mSellPriceTxt02.setText("");
		mBuyPriceTxt03.setText("");
		mSellPriceTxt03.setText("");
		mBuyPriceTxt04.setText("");
		mSellPriceTxt04.setText("");
		mBuyPriceTxt05.setText("");
		mSellPriceTxt05.setText("");
		
		mBuyNumTxt01.setText("");
		mBuyNumTxt02.setText("");
		mBuyNumTxt03.setText("");
		mBuyNumTxt04.setText("");
		mBuyNumTxt05.setText("");
		mSellNumTxt01.setText("");
		mSellNumTxt02.setText("");
		mSellNumTxt03.setText("");
		mSellNumTxt04.setText("");
		mSellNumTxt05.setText("");
		price_data1 = "";
		price_data2 = "";
		
		
		code = null;
	}
	
	/**
	 * Clears every quote field and sets code to null, but keeps the code box text, stockList,
	 * price_data1 and price_data2.
	 */
	final void clearAllDataInCode() {
		code = null;
		mNameTxt.setText("");
		mPriceEt.setText("");
		mOperateNumEt.setText("");
		mCanOperateNumTxt.setText("");
		mNowPriceEt.setText("");
		mBeforePriceTxt.setText("");
		mRisePriceTxt.setText("");
		mDropPriceTxt.setText("");
		
		mBuyPriceTxt01.setText("");
		mSellPriceTxt01.setText("");
		mBuyPriceTxt02.setText("");
		mSellPriceTxt02.setText("");
		mBuyPriceTxt03.setText("");
		mSellPriceTxt03.setText("");
		mBuyPriceTxt04.setText("");
		mSellPriceTxt04.setText("");
		mBuyPriceTxt05.setText("");
		mSellPriceTxt05.setText("");
		
		mBuyNumTxt01.setText("");
		mBuyNumTxt02.setText("");
		mBuyNumTxt03.setText("");
		mBuyNumTxt04.setText("");
		mBuyNumTxt05.setText("");
		mSellNumTxt01.setText("");
		mSellNumTxt02.setText("");
		mSellNumTxt03.setText("");
		mSellNumTxt04.setText("");
		mSellNumTxt05.setText("");
	}


	/**
	 * Clears the quote fields, price_data1 and price_data2, but keeps both the code box and the
	 * code field, so a quote can be requested again for the same code.
	 */
	final void clearDataWithOutCode() {
		mNameTxt.setText("");
		mPriceEt.setText("");
		mOperateNumEt.setText("");
		mCanOperateNumTxt.setText("");
		mNowPriceEt.setText("");
		mBeforePriceTxt.setText("");
		mRisePriceTxt.setText("");
		mDropPriceTxt.setText("");
		
		mBuyPriceTxt01.setText("");
		mSellPriceTxt01.setText("");
		mBuyPriceTxt02.setText("");
		mSellPriceTxt02.setText("");
		mBuyPriceTxt03.setText("");
		mSellPriceTxt03.setText("");
		mBuyPriceTxt04.setText("");
		mSellPriceTxt04.setText("");
		mBuyPriceTxt05.setText("");
		mSellPriceTxt05.setText("");
		
		mBuyNumTxt01.setText("");
		mBuyNumTxt02.setText("");
		mBuyNumTxt03.setText("");
		mBuyNumTxt04.setText("");
		mBuyNumTxt05.setText("");
		mSellNumTxt01.setText("");
		mSellNumTxt02.setText("");
		mSellNumTxt03.setText("");
		mSellNumTxt04.setText("");
		mSellNumTxt05.setText("");
		price_data1 = "";
		price_data2 = "";
	}


	private void clearQuantity() {
		mOperateNumEt.setText("");
	}
	
	/**
	 * The spinner's selected item id indexes STOCK_ACCOUNTS directly, because init builds the
	 * spinner's adapter from those rows in the same order. With no accounts it returns three empty
	 * strings, so callers can still read [0] and [1].
	 */
	final String[] getStockAccount() {
		int index = (int) mAccountSpinner.getSelectedItemId();
		if (TradeHelper.STOCK_ACCOUNTS.length == 0) {
			return new String[]{"", "", ""};
		} else {
			return TradeHelper.STOCK_ACCOUNTS[index];
		}
	}

	private ArrayAdapter<String> adapter;
	private ArrayAdapter<String> adapter2;

	/**
	 * Filled from the 2939 struct. [1] is copied into decLen, [3] is the close used for colours
	 * and for the chart, and [7] replaces it as the chart close for types 7, 8 and 17 when it is
	 * non-zero.
	 */
	protected int[] futureStaticData = new int[8];
	/**
	 * Decimal count read from field 3801 of the selected quote row; -1 when that field does not
	 * parse as a number.
	 */
	int mDecimalNum = 2;
	/**
	 * Decimal places used to format chart prices, taken from futureStaticData[1] on each 2939
	 * reply.
	 */
	private int decLen = 0;

	/**
	 * Market prefix that sendMinute puts in front of code. loadHangQingData sets it to "SH" when
	 * field 1021 is "3" and to "SZ" when it is "2"; for other values it keeps its previous value.
	 */
	String codeType = "";

	/**
	 * Number pattern with as many decimals as the default price. For example, "10.125" gives
	 * "0.000", and a price with no fraction gives "0.00".
	 */
	String strFormat = "0.00";
	
	/**
	 * Reads an integer volume field and divides it by 100 when it is not negative. For example,
	 * "12345" gives "123" and "-5" stays "-5". Text that does not parse becomes 0 and then "0",
	 * and a missing field also gives "0".
	 */
	private String getStockNum(Map<String, Object> map, String field) {
		String numstr = null;
		if (map.get(field) != null) {
			numstr = map.get(field).toString();
		}
		if (numstr != null) {
			int num = 0;
			try {
				num = Integer.parseInt(numstr);
			} catch (NumberFormatException e) {
			}
			numstr = String.valueOf(num >= 0 ? num / 100 : num);
		} else {
			numstr = String.valueOf(0);
		}
		return numstr;
	}
	
	public static final String HZ_WTBUY = "委托买入";
	public static final String HZ_WTSELL = "委托卖出";
	/**
	 * Consumed by update(): when it is true and the poll thread is still set, update() sends one
	 * quantity request and clears the flag.
	 */
	boolean boolentrust = false;
	private boolean boolenLook = false;
	public static final String TAG = "dzh";

	/**
	 * Holds [1] field 6001, [2] the last price and [3] the previous close of the loaded quote; [0]
	 * stays null. isConfirm passes it to TradeHelper.getTypeInfo, and sendQueryPrice clears it.
	 */
	private String[] type_info;
	/**
	 * Builds the confirmation text from the form and shows a dialog whose confirm button runs
	 * EntrustSendDialog. Limit and quantity warnings are added for every buy, and for a sell only
	 * when the code is longer than three characters and does not start with "204". For example,
	 * selling "204001" shows only code, name, price and quantity.
	 */
	final void isConfirm() {
		String code = mCodeEt.getText().toString();
		String message ="";
		message += "证券代码:"+code+"\n";
		message += "证券名称:"+mNameTxt.getText().toString()+"\n";
		message += mOperateType+"价格:"+mPriceEt.getText().toString()+"\n";
		message += mOperateType+"数量:"+mOperateNumEt.getText().toString()+"\n";
		if(type ==0 || (code.length() >3 && !code.substring(0, 3).equals("204"))){
			message+=reckon();
			if(type_info!=null){
				message += TradeHelper.getTypeInfo(type_info, mPriceEt.getText().toString());
			}
		}
		new AlertDialog.Builder(this).setTitle(type == 0 ? "您确认买入吗？" : "您确认卖出吗？")
		/* 设置提示内容 */
		.setMessage(message)
		.setPositiveButton(R.string.confirm, new EntrustSendDialog(this))
		.setNegativeButton(R.string.cancel,
				new EntrustNoopDialogB(this)).show();
	}

	/**
	 * Side read from the "screenId" extra: 0 labels the screen as buy and any other value as sell.
	 * httpCompleted also checks for 7, 8 and 17 to pick the chart close price.
	 */
	int type;
	/**
	 * Field 1021 of the selected quote row, or null before a quote loads. It is used to match
	 * account rows and to pick the row in the quantity reply.
	 */
	private String str1021 = null;
	/**
	 * Counts default-price fills. loadHangQingData fills the price box only while this is 0, so
	 * later quote refreshes leave the price as it is.
	 */
	int onlyone = 0;
	/**
	 * Hit test against the view's on-screen rectangle, with both edges included. For example, a
	 * view at x=10 with width 100 accepts rx from 10 to 110.
	 */
	private boolean isViewContains(View view, int rx, int ry) {
	    int[] l = new int[2];
	    view.getLocationOnScreen(l);
	    int x = l[0];
	    int y = l[1];
	    int w = view.getWidth();
	    int h = view.getHeight();

	    if (rx < x || rx > x + w || ry < y || ry > y + h) {
	        return false;
	    }
	    return true;
	}
	/**
	 * On finger-up over the account spinner, restores the account adapter when the spinner has no
	 * adapter or its first item is an empty string. Every event then goes to onTouchEvent for the
	 * chart and on to normal dispatch, whose result is returned.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(ev.getAction() == MotionEvent.ACTION_UP) {
			if(isViewContains(mAccountSpinner, (int)ev.getX(), (int)ev.getY())) {
				if(mAccountSpinner.getAdapter() == null || mAccountSpinner.getAdapter().getItem(0).toString().equals(""))
				mAccountSpinner.setAdapter(adapter);
			}
	    }
		onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Requests quote rows for code with request id 2. type_info and str1021 are cleared first so
	 * that an older quote cannot feed isConfirm or account matching. The reply rows are handled by
	 * the 11103 case in httpCompleted.
	 */
	public void sendQueryPrice() {
		if (code == null || code.length() == 0) {
			return;
		}
		type_info = null;
		str1021 = null;
		mCurrAction = ACTION_QUERYPRICE;
		DataHolder holder = TradeHelper.getDataHolder(String.valueOf(ACTION_QUERYPRICE)).setString("1003", "0").setString("1036", code);
        TradePack[] datas = new TradePack[1];
        datas[0] = new TradePack(holder.getData());
        sendRequest(new Request(datas, 21000, screenId), 2);
	}
	
	/**
	 * Fills the form from the stockList row at stockList_selectPosition: account, market prefix,
	 * decimals, last/close/limit prices, five bid and ask levels and, at most once, a default
	 * price. Each price goes through TradeHelper.trimPrice with the row's decimal count and is
	 * coloured by Drawer.getColor against the previous close large2.
	 */
	final void loadHangQingData() {
		Map<String, Object> map = stockList.get(stockList_selectPosition);
		str1021 = map.get("1021").toString();
		if(str1021 != null && !str1021.equals("")) {
			if(mAccountSpinner.getAdapter() == null || mAccountSpinner.getAdapter().getItem(0).toString().equals(""))
			mAccountSpinner.setAdapter(adapter);
		}
		// Selects every account row whose type equals str1021 and stops at the first one flagged
		// "1". If no matching row is flagged, the last match stays selected.
		for (int i = 0; i < TradeHelper.STOCK_ACCOUNTS.length; i++) {
			if (TradeHelper.STOCK_ACCOUNTS[i][0].equals(str1021)) {
				String defaultFlag = TradeHelper.STOCK_ACCOUNTS[i][2];
				if(defaultFlag!=null && defaultFlag.equals("1")){
					mAccountSpinner.setSelection(i);
					break;
				}else{
					mAccountSpinner.setSelection(i);
				}
			}
		}

		// An account number passed in the intent overrides the type-based choice above.
		if(saccount!=null && !saccount.equals("")){
			for (int i = 0; i < TradeHelper.STOCK_ACCOUNTS.length; i++) {
				if (saccount.equals(TradeHelper.STOCK_ACCOUNTS[i][1])) {
					mAccountSpinner.setSelection(i);
					break;
				}
			}
		}
		
		market = map.get("1021").toString();
		if(market!=null){
			if (market.equals("3")) {
				codeType = "SH";
			}else if (market.equals("2")) {
				codeType = "SZ";
			}
		}
		// Stays -1 when field 3801 does not parse, and trimPrice then receives -1 as the decimal
		// count.
		int decimalNum = -1;
		String large7 = map.get("3801").toString();
		if (large7 != null) {
			try {
				decimalNum = Integer.parseInt(large7);
			} catch (Exception e) {
			}
		}
		
		mDecimalNum = decimalNum;
		String large0 = TradeHelper.trimPrice(
				map.get("1181").toString(), decimalNum);
		String large2 = TradeHelper.trimPrice(
				map.get("1178").toString(), decimalNum);

		large0 = TradeHelper.trimnull(large0);
		large2 = TradeHelper.trimnull(large2);

		// type_info is replaced here, so isConfirm always sees the quote that was loaded last.
		String[] data = new String[4];
		data[1] = map.get("6001").toString();
		data[2] = large0;
		data[3] = large2;
		type_info = data;
		color = Drawer.getColor(large0, large2);
		price = large0;

		mNameTxt.setText(map.get("1037").toString());
		mNowPriceEt.setText(large0);
		mNowPriceEt.setTextColor(color);
		mBeforePriceTxt.setText(large2);

		String large3 = TradeHelper.trimPrice(
				map.get("1172").toString(), decimalNum);
		color = Drawer.getColor(large3, large2);
		mRisePriceTxt.setText(large3);
		mRisePriceTxt.setTextColor(color);
		
		String large4 = TradeHelper.trimPrice(
				map.get("1173").toString(), decimalNum);
		color = Drawer.getColor(large4, large2);
		mDropPriceTxt.setText(large4);
		mDropPriceTxt.setTextColor(color);
		
		
		String data_1 = TradeHelper.trimPrice(map.get("1156").toString(), decimalNum);
		mBuyPriceTxt01.setText(data_1);//买一价 
		mBuyPriceTxt01.setTextColor(Drawer.getColor(data_1, large2));
		
		 data_1 = TradeHelper.trimPrice(map.get("1167").toString(), decimalNum);
		mSellPriceTxt01.setText(data_1);//卖一价
		mSellPriceTxt01.setTextColor(Drawer.getColor(data_1, large2));
		
		data_1 = TradeHelper.trimPrice(map.get("1157").toString(), decimalNum);
		mBuyPriceTxt02.setText(data_1);//买二价 
		mBuyPriceTxt02.setTextColor(Drawer.getColor(data_1, large2));
		 data_1 = TradeHelper.trimPrice(map.get("1168").toString(), decimalNum);
		mSellPriceTxt02.setText(data_1);//卖二价
		mSellPriceTxt02.setTextColor(Drawer.getColor(data_1, large2));
		
		data_1 = TradeHelper.trimPrice(map.get("1158").toString(), decimalNum);
		mBuyPriceTxt03.setText(data_1);//买三价 
		mBuyPriceTxt03.setTextColor(Drawer.getColor(data_1, large2));
		 data_1 = TradeHelper.trimPrice(map.get("1169").toString(), decimalNum);
		mSellPriceTxt03.setText(data_1);//卖三价
		mSellPriceTxt03.setTextColor(Drawer.getColor(data_1, large2));
		
		data_1 = TradeHelper.trimPrice(map.get("1160").toString(), decimalNum);
		mBuyPriceTxt04.setText(data_1);//买四价 
		mBuyPriceTxt04.setTextColor(Drawer.getColor(data_1, large2));
		 data_1 = TradeHelper.trimPrice(map.get("1170").toString(), decimalNum);
		mSellPriceTxt04.setText(data_1);//卖四价
		mSellPriceTxt04.setTextColor(Drawer.getColor(data_1, large2));
		
		data_1 = TradeHelper.trimPrice(map.get("1161").toString(), decimalNum);
		mBuyPriceTxt05.setText(data_1);//买五价 
		mBuyPriceTxt05.setTextColor(Drawer.getColor(data_1, large2));
		 data_1 = TradeHelper.trimPrice(map.get("1171").toString(), decimalNum);
		mSellPriceTxt05.setText(data_1);//卖五价
		mSellPriceTxt05.setTextColor(Drawer.getColor(data_1, large2));
		
		
		mBuyNumTxt01.setText(getStockNum(map, "1151"));//买一
		mBuyNumTxt02.setText(getStockNum(map, "1152"));//买二
		mBuyNumTxt03.setText(getStockNum(map, "1153"));//买三
		mBuyNumTxt04.setText(getStockNum(map, "1154"));//买四
		mBuyNumTxt05.setText(getStockNum(map, "1155"));//买五
		
		mSellNumTxt01.setText(getStockNum(map, "1162"));//卖一
		mSellNumTxt02.setText(getStockNum(map, "1163"));//卖二
		mSellNumTxt03.setText(getStockNum(map, "1164"));//卖三
		mSellNumTxt04.setText(getStockNum(map, "1165"));//卖四
		mSellNumTxt05.setText(getStockNum(map, "1166"));//卖五
		
		// -1 is Color.WHITE as an int, so all volume texts are white whatever their value.
		mBuyNumTxt01.setTextColor(-1);
		mBuyNumTxt02.setTextColor(-1);
		mBuyNumTxt03.setTextColor(-1);
		mBuyNumTxt04.setTextColor(-1);
		mBuyNumTxt05.setTextColor(-1);

		mSellNumTxt01.setTextColor(-1);
		mSellNumTxt02.setTextColor(-1);
		mSellNumTxt03.setTextColor(-1);
		mSellNumTxt04.setTextColor(-1);
		mSellNumTxt05.setTextColor(-1);
		
		// The default price is set only when priceEdited is false and no default has been set yet.
		// TradeHelper.getDefaultPrice chooses it from bid one, ask one, the last price and the
		// close, according to the operation type.
		if(!priceEdited  && onlyone == 0){
			String large5 = TradeHelper.trimPrice(map.get("1156").toString(), decimalNum);
			String large6 = TradeHelper.trimPrice(map.get("1167").toString(), decimalNum);
				large6 = TradeHelper.getDefaultPrice(mOperateType,large5, large6, large0, large2);

			// Counts the digits after the first dot. For example, "3.50" has index 1 and length 2,
			// which gives "0.00". A price starting with "." has index 0 and also falls back to
			// "0.00".
			final int index = large6.indexOf(".");
			if(index > 0){
				int length = large6.length()-index-1;
				if(length > 0){
					strFormat= "0.";
					for (int i = 0; i < length; i++) {
						strFormat +="0";
					}
				}else{
					strFormat= "0.00";
				}
			}else{
				strFormat= "0.00";
			}
			mPriceEt.setText(large6);
			setPriceEtSelection();
			onlyone++;
		}
	}

	/**
	 * Returns warning lines, or "" when no check fails: price above the limit-up text, price below
	 * the limit-down text, or quantity above the can-operate figure. Any warning is followed by a
	 * closing line. Empty texts count as 0; for example, price 10.50 with limit up 10.00 and a
	 * quantity within range gives one warning plus the closing line.
	 */
	private String reckon() {
		boolean bool = false;
		StringBuffer message = new StringBuffer();
		String price = mPriceEt.getText().toString();
		String number = mOperateNumEt.getText().toString();
		String stock_num = mCanOperateNumTxt.getText().toString();
		String riseText = mRisePriceTxt.getText().toString();
		String dropText = mDropPriceTxt.getText().toString();
		double dprice = 0, dnumber = 0, dstock_num = 0, risePrice = 0, dropPrice = 0;
		if(!price.equals("")){
			dprice = BaseFuction.getTransStrToDouble(price);
		}
		if(!number.equals("")){
			dnumber = BaseFuction.getTransStrToDouble(number);
		}
		if(!stock_num.equals("")){
			dstock_num = BaseFuction.getTransStrToDouble(stock_num);
		}
		if(!riseText.equals("")){
			risePrice = BaseFuction.getTransStrToDouble(riseText);
		}
		if(!dropText.equals("")){
			dropPrice = BaseFuction.getTransStrToDouble(dropText);
		}
		if (dprice > risePrice) {
			message.append(mOperateType+"的价格高于涨停价，\n");
			bool = true;
		}

		if (dprice < dropPrice) {
			message.append(mOperateType+"的价格低于跌停价，\n");
			bool = true;
		}
		if(dnumber > dstock_num){
			message.append(mOperateType+"的数量大于最大"+mCanOperateType+"，\n");
			bool = true;
		}
		if(bool) message.append("交易可能不会成功。\n");
		return message.toString();
	}
	
	
	/**
	 * Puts the caret after the last character of the price box; an empty box is left untouched.
	 */
	final void setPriceEtSelection() {
		if(mPriceEt.getText()!=null && mPriceEt.getText().length() > 0){
			mPriceEt.setSelection(mPriceEt.getText().length());
		}
	}


	/**
	 * Shows the subscription-limit notice; the confirm button runs EntrustConfirmDialogOk and the
	 * cancel button runs EntrustNoopDialogA.
	 */
	final void showNotice() {
		new AlertDialog.Builder(this)
		/* 设置提示内容 */
		.setMessage(
				"请参考您的市值配售新股限额，如超出限额申购，超过的资金将被冻结，" + "当日清算结束后解冻")
		.setPositiveButton(R.string.confirm, new EntrustConfirmDialogOk(this))
				.setNegativeButton(R.string.cancel,
						new EntrustNoopDialogA(this)).show();
	}
	
	/**
	 * Field 1021 of the loaded row, sent as field 1003. When it is null, sendDealCount sends "0"
	 * and the entrust senders send account[0].
	 */
	String market;
	double myMoney = 0;
	String mOperateType="";
	private String mCanOperateType ="";
	
	/**
	 * The trade request whose failure httpException must report. httpCompleted and httpException
	 * reset it to -1.
	 */
	private int mCurrAction = ACTION_NONE;
	
	/**
	 * Fields copied from every quote row into its stockList map. loadHangQingData reads each of
	 * them with toString().
	 */
	private String[] hangqingFields = {
			"1021", "3801","1181", "1178", "6001", "1037", "1172", "1173",
			"1156","1167","1157","1168","1158","1169","1160","1161","1170","1171",
			"1151","1152","1153","1154","1155","1162","1163","1164","1165","1166" };
	/**
	 * Code and account number taken from the intent extras; init uses them to prefill the code box
	 * and preselect the account.
	 */
	private String scode = null;
	private String saccount = null;
	/**
	 * Sent as fields 1396 and 1515 with every entrust. sendEntrust1 resets them to these defaults
	 * after one use.
	 */
	String str1396 = "1";
	String str1515 = "0";
	/**
	 * When true, a quote reply loads row 0 directly instead of offering the selection dialog.
	 * update() sets it for polling refreshes, and init clears it for the first query.
	 */
	boolean ifRefreshHangqing = false;
	
	/**
	 * Requests the tradable quantity with request id 3. The reply is handled by the 11111/11147
	 * case in httpCompleted. mCurrAction is left as ACTION_ENTRUST while an entrust is pending, so
	 * a failure is still reported as an entrust timeout.
	 */
	public void sendDealCount() {
		if (mCurrAction != ACTION_ENTRUST) {
			mCurrAction = ACTION_DEALCOUNT;
		}
		// The only place that assigns account, which sendEntrust and sendEntrust1 both read.
		account = getStockAccount();
		DataHolder holder = null;
			// A buy sends account type, account number, market, code and price. The price is the
			// box text, or the last quoted price when the box is empty.
			if(type == 0){
				String price = mPriceEt.getText().toString().length()>0?mPriceEt.getText().toString():this.price;
				holder = TradeHelper.getDataHolder(String.valueOf(ACTION_DEALCOUNT))
						.setString("1021", account[0])
						.setString("1019", account[1])
						.setString("1003", (market==null?"0":market))
						.setString("1036", code)
						.setString("1041", price)
						.setString("1078", "0");
				holder.setString("1247", "0");
			}else{
				// A sell uses function 11146 with only the account number, code and two fixed
				// fields, so neither price nor market affects it.
				holder = TradeHelper.getDataHolder(String.valueOf(11146))
						.setString("1019", account[1])
						.setString("1036", code)
						.setString("1206", "0")
						.setString("1277", "1");
			}
		
		TradePack[] datas = new TradePack[1];
        datas[0] = new TradePack(holder.getData());
        sendRequest(new Request(datas, 21000, screenId), 3, false);  
	}

	/**
	 * Sends the order with request id 4. It uses the account chosen at the last sendDealCount, not
	 * necessarily the spinner's current row. The form is cleared right after sending, so the reply
	 * handler and any resend must rely on data_v rather than on the widgets.
	 */
	public void sendEntrust() {
		mCurrAction = ACTION_ENTRUST;
		String stockCode = mCodeEt.getText().toString();
		String entrustPrice = mPriceEt.getText().toString();
		String entrustNum = mOperateNumEt.getText().toString();
		DataHolder holder = TradeHelper.getDataHolder(String.valueOf(ACTION_ENTRUST))
				.setString("1026", String.valueOf(type))
				.setString("1021", account[0])
				.setString("1019", account[1])
				.setString("1003", (market==null?account[0]:market))
				.setString("1036", stockCode)
				.setString("1041", entrustPrice)
				.setString("1029", "1")
				.setString("1040", entrustNum)
				.setString("1396", str1396)
				.setString("1515", str1515);
		// Saves the sent values for sendEntrust1, because clearAllData below empties the boxes.
		data_v = null;
		data_v = new String[3];
		data_v[0] = stockCode;
		data_v[1] = entrustPrice;
		data_v[2] = entrustNum;
		TradePack[] datas = new TradePack[1];
		datas[0] = new TradePack(holder.getData());
		sendRequest(new Request(datas, 21000, screenId), 4);
		clearAllData();
	}

	// 用上次保存的代码、价格、数量重新提交委托
	public void sendEntrust1() {
		// Does nothing unless sendEntrust saved values and no resend has used them yet.
		if (data_v == null) {
			return;
		}
		mCurrAction = ACTION_ENTRUST;
		DataHolder holder = TradeHelper.getDataHolder(String.valueOf(ACTION_ENTRUST))
				.setString("1026", String.valueOf(type))
				.setString("1021", account[0])
				.setString("1019", account[1])
				.setString("1003", (market==null?account[0]:market))
				.setString("1036", data_v[0])
				.setString("1041", data_v[1])
				.setString("1029", "1")
				.setString("1040", data_v[2])
				.setString("1396", str1396)
				.setString("1515", str1515);
		// Clearing data_v makes a second call a no-op, and the 1396/1515 values go back to their
		// defaults for the next order.
		data_v = null;
		str1396 = "1";
		str1515 = "0";
		TradePack[] datas = new TradePack[1];
		datas[0] = new TradePack(holder.getData());
		sendRequest(new Request(datas, 21000, screenId), 4);
		clearAllData();
	}
	
	/**
	 * Reset to "" together with the quote fields by clearAllData and clearDataWithOutCode.
	 */
	String price_data1="";
	String price_data2="";

	/**
	 * Builds one request of three structs (2939, 2940 and 2942) for codeType plus code, and action
	 * is written after the code in the third struct. The request is registered as the auto request
	 * so it repeats. Any previous auto request is removed first, so only one chart feed runs at a
	 * time.
	 */
	public void sendMinute(int action) {
		if (reqAuto != null) {
			delAutoRequest(reqAuto);
			reqAuto = null;
		}
		StructRequest[] datas = new StructRequest[3];
			datas[0] = new StructRequest(2939);
			datas[0].writeString(codeType+code);

			datas[1] = new StructRequest(2940);
		datas[1].writeString(codeType+code);
		
			datas[2] = new StructRequest(2942);
			datas[2].writeString(codeType+code);
		datas[2].writeShort(action);

		Request request = new Request(datas, screenId);

		sendRequest(request, true);
		setAutoRequest(request);
		reqAuto = request;
		resetFlashIndex();
	}

	public void setCode(String text) {
		mCodeEt.setText(text);
	}
	
	/**
	 * Handles every reply. It first updates the minute chart from structs 2939, 2940 and 2942 when
	 * they are present, and then processes the trade pack: quote rows (11103), tradable quantity
	 * (11111/11147) or entrust result (11116/11117).
	 */
	@Override
	public void httpCompleted(Response response) {
		byte[] staticByte = response.getData(2939);
		if (staticByte != null && staticByte.length > 0) {
			// Code, name, then byte (type), byte (decimal count), short and five ints ([3] the close).
			StructResponse staticResponse = new StructResponse(staticByte);
			staticResponse.readString();
			staticResponse.readString();
			futureStaticData[0] = staticResponse.readByte();
			futureStaticData[1] = staticResponse.readByte();
			futureStaticData[2] = staticResponse.readShort();
			for (int i = 3; i < futureStaticData.length; i++) {
				futureStaticData[i] = staticResponse.readInt();
			}
			// Chart prices from 2940 and 2942 are formatted with this decimal count, so a 2939
			// struct must arrive before they display correctly.
			decLen = futureStaticData[1];
		}
		// Reads the fields in their fixed order; the values that are skipped are still read so
		// that later fields line up. flag 1 adds three extra ints, and a short count is followed
		// by that many int pairs.
		byte[] nineByte = response.getData(2940);
		if (nineByte != null) {
			String[] nowPrice = new String[13];

			for (int i = 0; i < nowPrice.length; i++) {
				nowPrice[i] = "";
			}

			int[] nowViewColor = new int[13];
			StructResponse structResponse = new StructResponse(nineByte);
			
			int flag = structResponse.readByte();
			int latestPrice = structResponse.readInt();
			int avgPrice = structResponse.readInt();
			int highPrice = structResponse.readInt();
			int lowPrice = structResponse.readInt();
			long amount = Drawer.parseLong(structResponse.readInt());
			long volume = Drawer.parseLong(structResponse.readInt());
			structResponse.readInt();
			structResponse.readInt();
			structResponse.readInt();
			if (flag == 1) {
				structResponse.readInt();
				structResponse.readInt();
				structResponse.readInt();
			}
			structResponse.readShort();
			int num = structResponse.readShort();
			for (int i = 0; i < num; i++) {
				structResponse.readInt();
				structResponse.readInt();
			}

			// Slots for the word panel: [0] last price, [1] change, [2] change rate, [3] volume in
			// cyan, [4] high and [5] low. Price slots are coloured against the close from
			// futureStaticData[3]; slots 6 to 12 stay empty.
			nowPrice[3] = Drawer.formatVolumn(volume);
			nowViewColor[3] = Color.CYAN;
			int closePrice = futureStaticData[3];
			nowPrice[0] = Drawer.formatPrice(latestPrice, decLen);
			nowViewColor[0] = Drawer.getColor(latestPrice, closePrice);
			nowPrice[1] = Drawer.formatDelta(latestPrice, closePrice, decLen);
			nowViewColor[1] = Drawer.getColor(latestPrice, closePrice);
			nowPrice[2] = Drawer.formatRate(latestPrice, closePrice);
			nowViewColor[2] = Drawer.getColor(latestPrice, closePrice);
			nowPrice[4] = Drawer.formatPrice(highPrice, decLen);
			nowViewColor[4] = Drawer.getColor(highPrice, closePrice);
			nowPrice[5] = Drawer.formatPrice(lowPrice, decLen);
			nowViewColor[5] = Drawer.getColor(lowPrice, closePrice);

			minWCtrl.setModeOneData(nowPrice, nowViewColor);
			
			String avgPriceText = Drawer.formatPrice(avgPrice, decLen);
			int avgPriceColor = Drawer.getColor(avgPrice, closePrice);
			String closePriceText = Drawer.formatPrice(closePrice, decLen);
			minuteCtrl.setMaxMin(highPrice, lowPrice);
			minuteCtrl.setBigModeData(nowPrice[4], nowPrice[5],
					avgPriceText, closePriceText);
			minuteCtrl.setBigModeColor(nowViewColor[4], nowViewColor[5],
					avgPriceColor, -1);
			minuteCtrl.setAmount((int) amount);
			minuteCtrl.setLatestPrice(latestPrice);
		}
		byte[] data = response.getData(2942);
		if (data != null) {
			// For types 7, 8 and 17 the chart close is futureStaticData[7], unless that value is
			// 0; every other type uses futureStaticData[3].
			if(type==7 || type ==8 || type ==17){
				if (futureStaticData[7] == 0) {
					minuteCtrl.setClosePrice(futureStaticData[3]);
				} else {
					minuteCtrl.setClosePrice(futureStaticData[7]);
				}
			}else{
				minuteCtrl.setClosePrice(futureStaticData[3]);
			}
			
			
			minuteCtrl.setData_New(data, (byte) decLen);
		}
		
		// Only trade replies reset mCurrAction, before the trade pack is parsed, so a later
		// exception is not reported as an entrust timeout; an entrust stays marked until its own
		// reply arrives.
		TradePack[] entrust_info = response.getTradePack();
		if ((entrust_info != null && mCurrAction != ACTION_ENTRUST) || response.getTradeRequestId() == 4) {
			mCurrAction = -1;
		}

		// A reply to an entrust (request id 4) without a trade pack leaves the order outcome
		// unknown, so the user is told to check today's orders.
		if (entrust_info == null) {
			if (response.getTradeRequestId() == 4) {
				showMessage("　　网络连接异常，请查询今日委托，检查本次委托是否提交成功。");
			}
		} else {
			int func;
			// The function number from the decoded holder selects the branch below; a non-numeric
			// function would throw from parseInt.
			DataBuffer.decodeString(entrust_info[0].getData());
			DataHolder dataHolder = DataHolder.getFrom(entrust_info[0].getData());
			func = Integer.parseInt(dataHolder.getFunc());
			
			switch (func) {
			case 11103: //查行情
				if(!dataHolder.isOK()){
					mNameTxt.setText("");
				}
				
				// A reply with no rows leaves stockList and the form unchanged.
				int datacount = dataHolder.getRowCount();
				if(datacount!=0){
				// 刷新行情
				if (stockList == null) {
					stockList = new ArrayList<Map<String, Object>>();
				}
				if(stockList!=null && stockList.size()>0){
					stockList.clear();
				}
				for (int index = 0; index < datacount; index++) {
					Map<String, Object> map = new HashMap<String, Object>();
					for (int cursor = 0; cursor < hangqingFields.length; cursor++) {
						map.put(hangqingFields[cursor], dataHolder.getString(index, hangqingFields[cursor]));
					}
					// Stores the requested code in each row under "1036", replacing any value
					// copied under that key.
					map.put("1036", this.code);
					stockList.add(map);
				}
				// On a first query with more than one row, the user picks a row in a dialog;
				// otherwise row 0 loads at once. Polling refreshes always load
				// stockList_selectPosition directly.
				if(!ifRefreshHangqing){
					final int showSelectStockNum = 1;
					if (datacount > showSelectStockNum) {
						showStockSelectDialog();
					} else {
						stockList_selectPosition = 0;
						loadHangQingData();
					}
				}else{
					loadHangQingData();
				}
				
				minuteBL = true;
				}
				break;
				
			case 11111:
			case 11147:
				

				// Selects the account in this order: intent account number plus matching type
				// first, then the reply's 1019 plus matching type, and finally the reply's 1019
				// alone when no quote type is known.
				if(str1021 != null && !str1021.equals("")) {
					if(mAccountSpinner.getAdapter() == null || mAccountSpinner.getAdapter().getItem(0).toString().equals(""))
					mAccountSpinner.setAdapter(adapter);
				}
				if(saccount!=null && !saccount.equals("") && str1021 != null && !str1021.equals("")){
					for (int i = 0; i < TradeHelper.STOCK_ACCOUNTS.length; i++) {
						if (saccount.equals(TradeHelper.STOCK_ACCOUNTS[i][1])) {
							if(str1021.equals(TradeHelper.STOCK_ACCOUNTS[i][0])){
								mAccountSpinner.setSelection(i);
								break;
							}
							
						}
					}
				}else{
					String s = dataHolder.getString(0, "1019");
					if(s!=null && str1021 != null && !str1021.equals("")){
						
						for (int i = 0; i < TradeHelper.STOCK_ACCOUNTS.length; i++) {
							if (s.equals(TradeHelper.STOCK_ACCOUNTS[i][1])) {
								if(str1021.equals(TradeHelper.STOCK_ACCOUNTS[i][0])){
									mAccountSpinner.setSelection(i);
									break;
								}
							}
						}
					}else if(s!=null && TradeHelper.STOCK_ACCOUNTS.length>0){
						if(!s.equals(TradeHelper.STOCK_ACCOUNTS[(int) mAccountSpinner.getSelectedItemId()][1])){
							for (int i = 0; i < TradeHelper.STOCK_ACCOUNTS.length; i++) {
								if (s.equals(TradeHelper.STOCK_ACCOUNTS[i][1])) {
									mAccountSpinner.setSelection(i);
									break;
								}
							}
						}
					}
				}

				
				
				if (dataHolder.getRowCount() == 0) {

					mCanOperateNumTxt.setText("0");
				} else {
					// With several rows, picks the last row whose 1019 equals str1021; with one
					// row, or no match, row 0 is used.
					int row  =0;
					if(dataHolder.getRowCount()>1){
						for (int i = 0; i < dataHolder.getRowCount(); i++) {
							String s = dataHolder.getString(i, "1019");
							if(s!=null && str1021 != null && !str1021.equals("") && str1021.equals(s)){
								row = i;
							}
						}
					}
				
					
					// Shows field 1061 as the can-operate count; zero or negative values are shown
					// as "0".
					int mTotal = Integer.parseInt(dataHolder.getString(row, "1061"));
						if (mTotal > 0) {
							mCanOperateNumTxt.setText(dataHolder.getString(row, "1061"));
						} else {
							mCanOperateNumTxt.setText("0");
						}
				}
				break;
				
			case 11116:
			case 11117:
				// The form is cleared before the result is examined, so both success and failure
				// leave an empty form.
				clearAllData();
				if (dataHolder.isOK()) {
					String prompt = null;
					// On a successful buy that returns a 1208 prompt, a dialog is shown instead of
					// the success message; its confirm button runs EntrustSendDialogAlt, and the
					// break skips the message below.
					if(type == 0){
						 prompt = dataHolder.getString(0, "1208");
						if(prompt!=null){
							new AlertDialog.Builder(this)
							/* 设置提示内容 */
							.setTitle("提示信息")
							.setMessage(prompt)
							.setPositiveButton("确定", new EntrustSendDialogAlt(this))
									.setNegativeButton("取消",
											new EntrustNoopDialogC(this)).show();
							break;
						}
					}
					
					
					
					// Shows the 1042 value with the success text and stops the chart auto request.
					showMessageQuit("　　委托请求提交成功。合同号为："+dataHolder.getString(0, "1042"));
					if (reqAuto != null) {
						delAutoRequest(reqAuto);
						reqAuto = null;
					}
					
				} else {
					showMessage(dataHolder.getMessage());
				}
				break;
			default:
				break;
			}
		}
	}  

	/**
	 * Posts the message to the UI thread with runOnUiThread, because httpException shows it
	 * through ShowMessageTask rather than directly.
	 */
	private void prmptExecption(String message) {
		runOnUiThread(new ShowMessageTask(this, message));
	}

	/**
	 * Only a failed entrust produces a message, asking the user to check whether the order went
	 * through; every failure then clears mCurrAction.
	 */
	@Override
	public void httpException(Exception ex) {
		switch (mCurrAction) {
		case ACTION_ENTRUST:
			prmptExecption("请求超时，请查询当日委托，确认是否成功提交 ");
			break;
		case -1:
			break;
		default:
			break;
		}
		mCurrAction = -1;
	}
	/**
	 * When true, loadHangQingData keeps the user's price instead of filling the default.
	 */
	boolean priceEdited = false;
	/**
	 * Starts the poll thread, reads type, scode and saccount from the extras, binds every widget
	 * and listener, and queries the quote at once when a code was passed in. screenId is type plus
	 * 3072; for example, type 0 gives 3072. The extras must contain a bundle, because it is used
	 * without a null check.
	 */
	@Override
	public void init() {
		priceheartThread = new PricePollThread(this);
		if(!priceheartThread.watching){
			priceheartThread.start();
		}
		
		Bundle bundle =getIntent().getExtras();
		type = bundle.getInt("screenId");
		this.scode = bundle.getString("scode");
		this.saccount = bundle.getString("saccount");
		
		screenId = type+3072;
		mOperateType = type == 0 ? "买入" : "卖出";
		mCanOperateType = type == 0 ? "可买": "可卖";

		setContentView(R.layout.trade_entrust);
		super.setTradeTitle("委托" + mOperateType);


		TextView stockPriceTxt = (TextView) this
				.findViewById(R.id.stock_price_text);
		TextView stockOperNumTxt = (TextView) this
				.findViewById(R.id.operate_num_text);
		TextView canNumTxt = (TextView) this.findViewById(R.id.can_num_text);

		mNameTxt = (TextView) this.findViewById(R.id.stock_name_text);

		stockPriceTxt.setText(mOperateType + "价格");
		stockOperNumTxt.setText(mOperateType + "数量");
		canNumTxt.setText(mCanOperateType + "数量");

		
		// Each spinner row shows the account type name and the account number, in the same order
		// as STOCK_ACCOUNTS, which lets getStockAccount index the array by spinner position.
		String[] rowA = new String[TradeHelper.STOCK_ACCOUNTS.length];
		for (int i = 0; i < rowA.length; i++) {
			rowA[i] = TradeHelper.getAccountType(TradeHelper.STOCK_ACCOUNTS[i][0]) + " " + TradeHelper.STOCK_ACCOUNTS[i][1];
		}

		adapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, rowA);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// A one-item adapter holding an empty string; dispatchTouchEvent and the reply handlers
		// treat an empty first item as a spinner that needs the account adapter again.
		String[] rowB = new String[]{""};

		adapter2 = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, rowB);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		mAccountSpinner = (Spinner) this.findViewById(R.id.account_spinner1);
		mAccountSpinner.setVisibility(android.view.View.VISIBLE);
		mAccountSpinner.setOnItemSelectedListener(new EntrustSpinnerListener(this));
		
		mAccountSpinner.setAdapter(adapter);
		mAccountSpinner.setSelection(0);
		
		// Preselects the account whose number matches the intent's saccount; without a match, row
		// 0 stays selected.
		if(saccount!=null && !saccount.equals("")){
			for (int i = 0; i < TradeHelper.STOCK_ACCOUNTS.length; i++) {
				if (saccount.equals(TradeHelper.STOCK_ACCOUNTS[i][1])) {
					mAccountSpinner.setSelection(i);
					break;
				}
			}
		}
		
		/************************* 委托按钮 *************************/
		Button entrustBtn = (Button) findViewById(R.id.operate_btn);
		// The confirm button carries the operation label, and on the sell screen it gets a green
		// background.
		if (mOperateType != null) {
			entrustBtn.setText(mOperateType);
			if(mOperateType.equals("卖出")){

				entrustBtn.setBackgroundColor(Color.parseColor("#4ca92a"));
			}
		}
		entrustBtn.setOnClickListener(new EntrustConfirmClick(this));

		mCodeEt = (EditText) findViewById(R.id.stock_code_et);
		mPriceEt = (EditText) findViewById(R.id.stock_price_et); // 价格编辑文本框控件
		mOperateNumEt = (EditText) findViewById(R.id.stock_operate_et); // 可操作股数编辑文本框控件
		mCanOperateNumTxt = (TextView) findViewById(R.id.can_num_value_text); // 可操作股数控件

		mNowPriceEt = (TextView) findViewById(R.id.price_now_text);// 最新
		mBeforePriceTxt = (TextView) findViewById(R.id.price_before_text);// 昨收价
		mRisePriceTxt = (TextView) findViewById(R.id.price_rise_text);// 涨停价
		mDropPriceTxt = (TextView) findViewById(R.id.price_drop_text);// 跌停价

		mBuyPriceTxt01 = (TextView) findViewById(R.id.buy01_price_text);// 买一价
		mSellPriceTxt01 = (TextView) findViewById(R.id.sell01_price_text);// 卖一价
		
		mBuyPriceTxt02 = (TextView) findViewById(R.id.buy02_price_text);// 买二价
		mSellPriceTxt02 = (TextView) findViewById(R.id.sell02_price_text);// 卖二价

		mBuyPriceTxt03 = (TextView) findViewById(R.id.buy03_price_text);// 买三价
		mSellPriceTxt03 = (TextView) findViewById(R.id.sell03_price_text);// 卖三价
		
		mBuyPriceTxt04 = (TextView) findViewById(R.id.buy04_price_text);// 买四价
		mSellPriceTxt04 = (TextView) findViewById(R.id.sell04_price_text);// 卖四价
		
		mBuyPriceTxt05 = (TextView) findViewById(R.id.buy05_price_text);// 买五价
		mSellPriceTxt05 = (TextView) findViewById(R.id.sell05_price_text);// 卖五价
		
		mBuyNumTxt01 = (TextView) findViewById(R.id.buy01_num_text);// 买一量
		mBuyNumTxt02 = (TextView) findViewById(R.id.buy02_num_text);// 买二量
		mBuyNumTxt03 = (TextView) findViewById(R.id.buy03_num_text);// 买三量
		mBuyNumTxt04 = (TextView) findViewById(R.id.buy04_num_text);// 买四量
		mBuyNumTxt05 = (TextView) findViewById(R.id.buy05_num_text);// 买五量
		
		mSellNumTxt01 = (TextView) findViewById(R.id.sell01_num_text);// 卖一量
		mSellNumTxt02 = (TextView) findViewById(R.id.sell02_num_text);// 卖二量
		mSellNumTxt03 = (TextView) findViewById(R.id.sell03_num_text);// 卖三量
		mSellNumTxt04 = (TextView) findViewById(R.id.sell04_num_text);// 卖四量
		mSellNumTxt05 = (TextView) findViewById(R.id.sell05_num_text);// 卖五量

		mPlusNumBtn = (ImageView) findViewById(R.id.num_plus_btn);
		mAddNumBtn = (ImageView) findViewById(R.id.num_add_btn);

		mPlusPriceBtn = (ImageView) findViewById(R.id.price_plus_btn);
		mAddPriceBtn = (ImageView) findViewById(R.id.price_add_btn);
		
		Button clearBtn = (Button) findViewById(R.id.clear_btn);

		/************************* 监听 *************************/
		clearBtn.setOnClickListener(new ClearAllDataClick(this));//清除代码、名称。。。

		mPlusNumBtn.setOnClickListener(new OperateNumMinusClick(this));
		
		mAddNumBtn.setOnClickListener(new OperateNumPlusClick(this));
		
		mPlusPriceBtn.setOnClickListener(new PriceDownStepClick(this));
		mAddPriceBtn.setOnClickListener(new PriceUpStepClick(this));
		mPriceEt.setOnEditorActionListener(new CanOperateEditorAction(this));

		/************************* 代码限制 *************************/
		mCodeEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		mRisePriceTxt.setFocusable(false);
		mDropPriceTxt.setFocusable(false);
		
		
		// The code from the intent is applied before the text watchers are added, so this setText
		// does not trigger CodeTextWatcher.
		if(scode!=null){
			mCodeEt.setText(scode);
			code = this.scode;
			ifRefreshHangqing = false;
			sendQueryPrice();
		}
			mCodeEt.addTextChangedListener(new CodeTextWatcher(this));
			mPriceEt.addTextChangedListener(new EntrustPriceWatcher(this));

		LinearLayout buyLayout1 = (LinearLayout)this.findViewById(R.id.buy_1);
		LinearLayout buyLayout2 = (LinearLayout)this.findViewById(R.id.buy_2);
		LinearLayout buyLayout3 = (LinearLayout)this.findViewById(R.id.buy_3);
		LinearLayout buyLayout4 = (LinearLayout)this.findViewById(R.id.buy_4);
		LinearLayout buyLayout5 = (LinearLayout)this.findViewById(R.id.buy_5);
		LinearLayout call_Layout1 = (LinearLayout)this.findViewById(R.id.sall_1);
		LinearLayout call_Layout2 = (LinearLayout)this.findViewById(R.id.sall_2);
		LinearLayout call_Layout3 = (LinearLayout)this.findViewById(R.id.sall_3);
		LinearLayout call_Layout4 = (LinearLayout)this.findViewById(R.id.sall_4);
		LinearLayout call_Layout5 = (LinearLayout)this.findViewById(R.id.sall_5);
		// Each bid row takes half the screen width. Tapping any bid or ask row, or the last,
		// close, limit-up or limit-down cell, runs a listener built with this screen.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Globe.fullScreenWidth/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		buyLayout1.setLayoutParams(params);
		buyLayout2.setLayoutParams(params);
		buyLayout3.setLayoutParams(params);
		buyLayout4.setLayoutParams(params);
		buyLayout5.setLayoutParams(params);
		buyLayout1.setOnClickListener(new EntrustBuyPrice01Listener(this));
		buyLayout2.setOnClickListener(new EntrustBuyPrice02Listener(this));
		buyLayout3.setOnClickListener(new EntrustBuyPrice03Listener(this));
		buyLayout4.setOnClickListener(new EntrustBuyPrice04Listener(this));
		buyLayout5.setOnClickListener(new EntrustBuyPrice05Listener(this));
		call_Layout1.setOnClickListener(new EntrustSellPrice01Listener(this));
		call_Layout2.setOnClickListener(new EntrustSellPrice02Listener(this));
		call_Layout3.setOnClickListener(new EntrustSellPrice03Listener(this));
		call_Layout4.setOnClickListener(new EntrustSellPrice04Listener(this));
		call_Layout5.setOnClickListener(new SellPriceFillClick(this));
		
		LinearLayout nowLayout = (LinearLayout)this.findViewById(R.id.zuixin_1);
		LinearLayout zuoshou = (LinearLayout)this.findViewById(R.id.zuoshou_1);
		LinearLayout zhangting = (LinearLayout)this.findViewById(R.id.zhangting_1);
		LinearLayout dieting = (LinearLayout)this.findViewById(R.id.dieting_1);
		nowLayout.setOnClickListener(new NowPriceFillClick(this));
		zuoshou.setOnClickListener(new BeforePriceFillClick(this));
		zhangting.setOnClickListener(new RisePriceFillClick(this));
		dieting.setOnClickListener(new DropPriceFillClick(this));
		
		BitmapInit();
	}

	/**
	 * Quote rows from the last 11103 reply, one map per row keyed by the hangqingFields plus
	 * "1036"; stockList_selectPosition picks the row that loadHangQingData shows.
	 */
	List<Map<String, Object>> stockList;
	int stockList_selectPosition = 0;

	/**
	 * Set by destroy to mark that price polling should stop.
	 */
	boolean isStopPriceTask = false;
    
	/**
	 * Lists the quote rows in a dialog without a title bar; StockListItemClick receives the
	 * adapter and the dialog to handle the user's pick.
	 */
	private void showStockSelectDialog() {

		final Dialog dialog = new Dialog(this);
		// 去掉标题栏
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.stockcode_list_layout);

		ListView listView = (ListView) dialog
				.findViewById(R.id.entrust_stocklist);
		TradeStockListAdapter adapter = new TradeStockListAdapter(stockList,
				this);
		listView.setAdapter(adapter);
		listView.setSelection(0);

		OnItemClickListener itemListener = new StockListItemClick(this, adapter,
				dialog);
		listView.setOnItemClickListener(itemListener);
		dialog.show();
	}

	/**
	 * Marks polling as stopped and drops the thread reference, which disables every branch of
	 * update().
	 */
	@Override
	public void destroy() {
		this.isStopPriceTask = true;
		priceheartThread = null;
		System.gc();
	}

	@Override
	public void clean() {
	}

	/**
	 * Runs up to three actions in order. A pending boolentrust sends a quantity request, and a
	 * priceChanged flag sends another and resets the thread's counters. A paused thread re-queries
	 * the quote only when the code has exactly 6 characters; an early return leaves paused set, so
	 * the refresh is retried on a later call.
	 */
	@Override
	public void update() {
		if(priceheartThread!=null){
			if(boolentrust){
				sendDealCount();
				boolentrust = false;
			}
		}
		if (priceheartThread!=null && priceheartThread.priceChanged) {
			sendDealCount();
			priceheartThread.ticks=0;
			priceheartThread.watching=false;
			priceheartThread.priceChanged = false;
		}
		if (priceheartThread!=null && priceheartThread.paused ) {
			if(mCodeEt.getText().toString().length() != 6){
				return;
			}
			ifRefreshHangqing = true;
			sendQueryPrice();
			priceheartThread.elapsedTicks=0;
			priceheartThread.paused = false;
		}
	}
	
	
	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int item) {
	}

	/**
	 * Kind 0 asks for all of code, price and quantity, kind 1 asks for a full 6-digit code, and
	 * kind 3 says data is loading. Any other kind says the order is being submitted.
	 */
	@Override
	public void showToast(int kind) {
		Toast toast;
		if (kind == 0) {
			toast = Toast.makeText(this, "　　证券代码、价格、数量都必须填写。", Toast.LENGTH_SHORT);
		} else if (kind == 1) {
			toast = Toast.makeText(this, "　　证券代码须为完整 6 位。", Toast.LENGTH_SHORT);
		} else if (kind == 3) {
			toast = Toast.makeText(this, "　　正在获取数据中，请稍候……", Toast.LENGTH_SHORT);
		} else {
			toast = Toast.makeText(this, "　　委托请求提交中，请稍候……", Toast.LENGTH_SHORT);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Feeds the gesture detector, then moves y into chart coordinates by subtracting the title bar
	 * and top heights and the frame's window y. The event is routed to whichever chart control's
	 * rect holds the point, and the focus flags are set to match. Before initMinute it defers to
	 * the base handler.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		touchAction = event.getAction();
		int px = (int) event.getX();
		int py = (int)event.getY()-(Globe.titlebarH+Globe.beginH);
		mGestureDetector.onTouchEvent(event);
		if (minuteCtrl == null || minWCtrl == null) {
			result = super.onTouchEvent(event);
		}else{
		FrameLayout_Minute.getLocationInWindow(beginLoc);
		py = py - beginLoc[1];
		switch (touchAction) {
		case MotionEvent.ACTION_DOWN:
			touchX = px;
			touchY = py;
			if (minuteCtrl.rect.contains(px, py)) {
				minuteCtrl.isFocus = true;
				minWCtrl.isFocus = false;
				minuteCtrl.onPointerPressed(px, py);
			} else {
				minuteCtrl.isFocus = false;
				minWCtrl.isFocus = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			touchX = px;
			touchY = py;
			if (minuteCtrl.rect.contains(px, py)) {
				minuteCtrl.isFocus = true;
				minWCtrl.isFocus = false;
				minuteCtrl.onPointerDragged(px, py);
			} else if (minWCtrl.rect.contains(px, py)) {
				minuteCtrl.isFocus = false;
				minWCtrl.isFocus = true;
				minWCtrl.onPointerDragged(px, py);
			} else {
				minuteCtrl.isFocus = false;
				minWCtrl.isFocus = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			touchX = -1;
			touchY = -1;
			if (minuteCtrl.rect.contains(px, py)) {
				minuteCtrl.onPointerReleased(px, py);
			} else if (minWCtrl.rect.contains(px, py)) {
				minWCtrl.onPointerReleased(px, py);
			}
			break;
		}
		}
		return result;
	}

	/**
	 * Rebuilds the shared Globe bitmaps on every call. The down and right arrows are derived from
	 * the up and left arrows through Bitmap_Trancelate with 180, and the four shape drawables are
	 * created only when they are still null.
	 */
	@Override
	public void BitmapInit() {
		Globe.img_upArrow = BaseFuction.createBitmap(getResources(),
				R.drawable.minute_arrow, Globe.scale_h2, Globe.scale_h2);

		Globe.img_downArrow = BaseFuction.Bitmap_Trancelate(
				Globe.img_upArrow, 180);

		
		Globe.img_Landmine = BaseFuction.createBitmap(getResources(),
				R.drawable.landmine, Globe.scale_icon, Globe.scale_icon);

		Globe.MainMenu_Bg2 = BaseFuction.createBitmap(getResources(),
				R.drawable.upermenubar, Globe.scale_w, Globe.scale_h2);

		Globe.MainMenuBg_Down2 = BaseFuction.createBitmap(getResources(),
				R.drawable.upmenu_down, Globe.scale_w, Globe.scale_h2);

		Globe.zjlx_Bg = BaseFuction.createBitmap(getResources(),
				R.drawable.zjlx_bg, Globe.scale_w, Globe.scale_h2);

		Globe.zjlxBg_Down  = BaseFuction.createBitmap(getResources(),
				R.drawable.zjlx_bg_down, Globe.scale_w, Globe.scale_h2);

		Globe.img_leftArrow = BaseFuction.createBitmap(getResources(),
				R.drawable.larrow, Globe.scale_h2, Globe.scale_h2);
		
		Globe.img_rightArrow = BaseFuction.Bitmap_Trancelate(
				Globe.img_leftArrow, 180);

		Globe.img_bxm_bg = BaseFuction.createBitmap(getResources(),
				R.drawable.pxm_bg, Globe.scale_h2, Globe.scale_h2);

		Globe.Menu_Up[11] = BaseFuction.createBitmap(getResources(),
				R.drawable.fs, Globe.scale_icon, Globe.scale_icon);//分时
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
		
		if (Globe.drawable_Titlebg == null)
			Globe.drawable_Titlebg = BaseFuction.createDrawable(getResources(),
					R.drawable.shape03);
		if (Globe.drawable_red == null)
			Globe.drawable_red = BaseFuction.createDrawable(getResources(),
					R.drawable.shape04);
		if (Globe.drawable_green == null)
			Globe.drawable_green = BaseFuction.createDrawable(getResources(),
					R.drawable.shape05);
		if (Globe.drawable_gray == null)
			Globe.drawable_gray = BaseFuction.createDrawable(getResources(),
					R.drawable.shape06);
	}
	
	/**
	 * Builds the chart area: it clears any earlier views, sizes the frame to Globe.mCtrlHeight,
	 * and adds a MinuteCtrl covering the full width followed by a MinuteWordsCtrl. It also sets
	 * beginLoc and FrameLayout_Minute, which onTouchEvent needs.
	 */
	public void initMinute() {
		if(FrameLayout_Minute!=null){
			FrameLayout_Minute.removeAllViews();
		}

		beginLoc = new int[2];
		
		FrameLayout_Minute = (FrameLayout) findViewById(R.id.minute_layout);
		ViewGroup.LayoutParams lp = FrameLayout_Minute
				.getLayoutParams();
		lp.height = Globe.mCtrlHeight;
		FrameLayout_Minute.setLayoutParams(lp);
		minuteCtrl = new MinuteCtrl(this);
		Globe.isShownMinTip = false;
		minuteCtrl.setDataLen(241);
		Globe.wtMinute = new Rectangle(0, 0,
				Globe.fullScreenWidth, Globe.mCtrlHeight);
		if (Globe.drawable_Titlebg_Minute == null)
			Globe.drawable_Titlebg_Minute = BaseFuction.createDrawable(
					getResources(), R.drawable.shape03);
		minuteCtrl.setRect(Globe.wtMinute);
		FrameLayout_Minute.addView(minuteCtrl);
		minWCtrl = new MinuteWordsCtrl(this);
		minWCtrl.setRect(new Rectangle(-140,
				-140, 0, 0));
		FrameLayout_Minute.addView(minWCtrl);
	}
}
