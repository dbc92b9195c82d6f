/*
 * Drives one order-entry screen for ordinary and margin stock trades, with the category read from
 * the launching intent choosing the layout, the labels, the title and the request fields. init
 * builds one of three layouts. The screen then talks to the trade server through three requests:
 * sendQueryPrice (id 2) fetches a quote, sendDealCount (id 3) fetches the available amount or
 * quantity, and sendMargin (id 4) submits the order. httpCompleted routes each reply by that id
 * into the views. A successful quote reply sets the deal flag, and update() then issues one
 * deal-count request. sendMargin reads the account pair that sendDealCount last stored in
 * sSHaccout.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Drawer;
import com.obravan.dazhihui.R;

public class MarginTransaction extends WindowsManager {
	/**
	 * Category code read from the intent extras. setTitle maps 101/102 to ordinary buy and sell,
	 * and 301 to 306 to the margin operations. 201 and 202 share the sale layout but get no
	 * available-quantity query.
	 */
	private int mCategory;// 操作类型
	private TextView mSpiStr;
	private EditText mNeed;
	EditText mCan;
	private TextView mNeedStr, mAsloStr;
	EditText mAslo;// 还券数量

	private LinearLayout mCodeLayout;// 证券代码的布局

	private TextView mCodeStr;// 证券代码的提示信息

	private LinearLayout mCanLayout;// 可买数量、可卖数量的布局
	private LinearLayout mStockNameLayout;// 证券名称等的布局

	private TextView mPriceStr;// 委买价格、卖价等
	private TextView mQuanyityStr;// 委买数量、卖数量等
	private TextView mCanStr;// 可买数量、可卖数量
	TextView mStockNameStr;// 证券名称等的提示信息

	private LinearLayout mNeedLayout;
	private LinearLayout mAsloLayout;// 还券数量的布局
	EditText mStockCode, mStockName, mStockPrice, mStockQuantity;
	private Button mCertain;
	// 获取交易所股东账号
	String[] sSHaccout;
	private int sAlsocIndex;
	/**
	 * Account number passed in the intent extras. When set, a quote reply selects the spinner row
	 * that matches both this number and the reply's account type.
	 */
	private String sAccount;// 帐户号
	private String sCode, can;// 证券代码、可买数量、可卖数量
	private String sPrice, sQuantity;
	private LinearLayout mPriceLayout;
	private LinearLayout mQuanyityLayout;
	TextView mDropLimit;
	TextView mSwellLimit;
	private TextView mStrBuy01, mStrSell01, mStrSwell, mStrDrop;
	TextView mBuy01, mSell01;
	private LinearLayout maximumLayout;
	private TextView maximumStr;
	EditText maximum;
	private Button all;
	/**
	 * Spinner adapter of account rows. Categories where getEmptyAccount is true keep it here
	 * unattached until a quote reply or a tap on the spinner attaches it.
	 */
	private ArrayAdapter<String> adapter;
	ArrayAdapter<String> adapter2;
	private int type;
	private LinearLayout mQuantityLayout;
	private TextView mQuantityStr;
	EditText mQuantity;
	private String action;// 截取的委买、委卖等
	Spinner mSpinner;
	int spinnerId;// 股东账户的某条记录的id
	String market;// 市场号
	String code = ""; // 股票代码
	/**
	 * Colour of the last value passed through Drawer.getColor, reused in turn for the price,
	 * upper-limit and lower-limit texts.
	 */
	private int color = -1;
	/**
	 * Current price worked out from the last quote reply. sendDealCount sends it under 1041 for
	 * category 101.
	 */
	private String price = ""; // 当前最新价
	private String str1021;// 保存股东账户
	/**
	 * While false, each quote reply overwrites the price box, so a typed price survives only after
	 * this is set.
	 */
	boolean priceEdited = false;
	/**
	 * Set by a successful quote reply and cleared by update() after it sends one deal-count
	 * request.
	 */
	private boolean deal = false;// 判断是哪一个消息处理的，便于accountSelect进
	/**
	 * Reset to true at the start of sendMargin. checkInfo clears it to stop the order before
	 * anything is sent.
	 */
	private boolean infoValid = true;
	/**
	 * Because && binds tighter than ||, the blank pair is returned when the category allows an
	 * empty account and no adapter is set, when the adapter has no items, or when its first item
	 * is blank. Otherwise the pair is the STOCK_ACCOUNTS row at the spinner's selected item id,
	 * e.g. id 1 gives STOCK_ACCOUNTS[1]. The length check keeps that index from running past an
	 * empty account table.
	 */
	final String[] getStockAccount() {
		String[] sSHaccount = { "", "" };
		if (getEmptyAccount() && mSpinner.getAdapter() == null
				|| mSpinner.getAdapter().getCount() == 0
				|| mSpinner.getAdapter().getItem(0).toString().equals("")) {
			sSHaccount = new String[] { "", "" };
		} else {
			int selected = (int) mSpinner.getSelectedItemId();
			if (TradeHelper.STOCK_ACCOUNTS.length == 0) { // 当真的没有股东号的时候，默认值为“”，“”。防止数组溢出。
				sSHaccount = new String[] { "", "" };
			} else {
				sSHaccount = TradeHelper.STOCK_ACCOUNTS[selected];
			}
		}
		return sSHaccount;
	}

	/**
	 * 初始化现金归还View
	 */
	private void initCashSwapView() {
		mSpiStr.setText("币种");
		// A single currency row, so this spinner never lists stock accounts.
		String item[] = { "人民币" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new MarginTransactionCountSelectListener(this));
		mCodeLayout.setVisibility(View.GONE);
		mPriceLayout.setVisibility(View.GONE);
		mQuanyityLayout.setVisibility(View.GONE);
		mStockNameLayout.setVisibility(View.GONE);
		mSwellLimit.setVisibility(View.GONE);
		mDropLimit.setVisibility(View.GONE);
		mBuy01.setVisibility(View.GONE);
		mSell01.setVisibility(View.GONE);
		mStrSwell.setVisibility(View.GONE);
		mStrDrop.setVisibility(View.GONE);
		mStrBuy01.setVisibility(View.GONE);
		mStrSell01.setVisibility(View.GONE);
		mCanStr.setText("可用金额");
		// Both amount boxes are read-only. The deal-count reply for 303 fills them from keys 1462
		// and 1463.
		mCan.setEnabled(false);
		mCan.setFocusable(false);
		mNeedLayout.setVisibility(View.VISIBLE);
		mNeed.setEnabled(false);
		mNeed.setFocusable(false);
		mAsloLayout.setVisibility(View.VISIBLE);
		mCertain.setOnClickListener(new MarginTransactionConfirmClickListener(this));
		// 发送查询可用金额的数据包
		sendDealCount();
	}

	/**
	 * 初始化卖出View
	 */
	private void initSaleView() {
		// Buy-to-return-securities (305) shows an extra read-only quantity row, filled from key
		// 1463 of the deal-count reply.
		if (mCategory == 305) {
			mQuantityLayout.setVisibility(View.VISIBLE);
			mQuantity.setFocusable(false);
		}
		// action and can come from MarginArg.getAction in init, so the same layout is labelled per
		// category.
		mPriceStr.setText(action + "价格");
		mQuanyityStr.setText(action + "数量");
		mCanStr.setText(can + "数量");
		// Each row reads "<account type> <account number>", built from the two columns of
		// STOCK_ACCOUNTS in the same order, so row i maps back to STOCK_ACCOUNTS[i].
		String item[] = new String[TradeHelper.STOCK_ACCOUNTS.length];
		for (int i = 0; i < item.length; i++) {
			item[i] = TradeHelper.getAccountType(TradeHelper.STOCK_ACCOUNTS[i][0])
					+ " " + TradeHelper.STOCK_ACCOUNTS[i][1];
		}
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner.setVisibility(View.VISIBLE);
		// For every category that reaches this method except 201 and 202, the adapter is left
		// unset here. httpCompleted or dispatchTouchEvent attaches it later.
		if (!getEmptyAccount()) {// 禁忌帐户时，是不可以设置它的适配器
			mSpinner.setAdapter(adapter);
		}
		if (item != null && item.length > 0) {
			mSpinner.setSelection(0); // 默认选择第一项
		}
		mSpinner.setOnItemSelectedListener(new MarginTransactionAccountSelectListener(this));
		mCertain.setOnClickListener(new MarginTransactionSubmitClickListener(this));
		// Six characters is the length checkInfo insists on, so the box cannot take a longer code.
		InputFilter[] filters = { new InputFilter.LengthFilter(6) };
		mStockCode.setFilters(filters);
		mStockName.setFocusable(false);
		mCan.setFocusable(false);

		mSwellLimit.setFocusable(false);
		mDropLimit.setFocusable(false);

		// The watcher is added before the prefilled code is written, so a code passed in the
		// extras goes through the same watcher path as a typed one.
		mStockCode.addTextChangedListener(new MarginTransactionCodeWatcher(this));

		if (sCode != null) {
			if (!sCode.equals("")) {
				mStockCode.setText(sCode);
			}
		}
		// 201 and 202 hide the available and price rows. This matches sendDealCount returning
		// early for them and checkInfo not requiring a price.
		if (201 == mCategory
				|| 202 == mCategory) {
			mCanLayout.setVisibility(View.GONE);
			mPriceLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化现券归还View
	 */
	private void initXQSwapView() {
		String item[] = new String[TradeHelper.STOCK_ACCOUNTS.length];
		for (int i = 0; i < item.length; i++) {
			item[i] = TradeHelper.getAccountType(TradeHelper.STOCK_ACCOUNTS[i][0])
					+ " " + TradeHelper.STOCK_ACCOUNTS[i][1];
		}
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner.setVisibility(View.VISIBLE);
		// Category 306 is the only one that reaches this method, and getEmptyAccount is true for
		// it, so this branch is skipped. The next check attaches the adapter at once.
		if (!getEmptyAccount()) {// 禁忌帐户时，是不可以设置它的适配器
			mSpinner.setAdapter(adapter);
		}
		if (mSpinner.getAdapter() == null
				|| mSpinner.getAdapter().getItem(0).toString().equals("")) {
			mSpinner.setAdapter(adapter);
		}
		mSpinner.setOnItemSelectedListener(new MarginTransactionSpinnerSelectListener(this));
		mPriceLayout.setVisibility(View.GONE);
		mQuanyityLayout.setVisibility(View.GONE);
		// The maximum views are looked up only in this layout. httpCompleted and sendMargin touch
		// maximum only when the category is 306.
		maximumLayout = (LinearLayout) findViewById(R.id.margin_MaximumLayout);
		maximumLayout.setVisibility(View.VISIBLE);
		maximumStr = (TextView) findViewById(R.id.margin_MaximumStr);
		maximum = (EditText) findViewById(R.id.margin_Maximum);
		maximum.setEnabled(false);
		all = (Button) findViewById(R.id.margin_All);
		all.setOnClickListener(new MarginTransactionMaxFillClickListener(this));
		mCanStr.setText("需还券量");
		mCan.setEnabled(false);
		mAsloLayout.setVisibility(View.VISIBLE);
		mAsloStr.setText("还券数量");
		InputFilter[] filters = { new InputFilter.LengthFilter(6) };
		mStockCode.setFilters(filters);
		mStockCode.addTextChangedListener(new MarginTransactionPriceWatcher(this));
		if (sCode != null) {
			if (!sCode.equals("")) {
				mStockCode.setText(sCode);
			}
		}
		mCertain.setText("下单");
		mCertain.setOnClickListener(new MarginTransactionOrderClickListener(this));
	}

	/**
	 * Categories outside the listed cases, such as 201 and 202, leave the title unchanged.
	 */
	public void setTitle() {
		switch (mCategory) {
		case 101:
			setTitle("普通买入");
			break;
		case 102:
			setTitle("普通卖出");
			break;
		case 301:
			setTitle("融资买入");
			break;
		case 302:
			setTitle("卖券还款");
			break;
		case 303:
			setTitle("现金还款");
			break;
		case 304:
			setTitle("融券卖出");
			break;
		case 305:
			setTitle("买券还券");
			break;
		case 306:
			setTitle("现券还券");
			break;
		default:
			break;
		}
	}

	@Override
	public void update() {
		// Consumes the flag set by a quote reply, so each quote reply leads to one deal-count
		// request.
		if (deal) {
			sendDealCount();
			deal = false;
		}
	}

	public void sendDealCount() {
		// These two categories get no deal-count request, and their hidden available row is never
		// filled.
		if (201 == mCategory
				|| 202 == mCategory) {
			return;
		}
		// Refreshes the stored account pair. sendMargin later sends it without reading the spinner
		// again.
		sSHaccout = getStockAccount();
		DataHolder data = null;
		switch (mCategory) {
		case 101:
			// Ordinary buy uses the code, market and price from the last quote reply, not the text
			// boxes. A missing market is sent as "0".
			data = TradeHelper.getDataHolder("11110").setString("1019", sSHaccout[1])
					.setString("1021", sSHaccout[0])
					.setString("1003", market == null ? "0" : market)
					.setString("1036", code).setString("1041", price)
					.setString("1078", "0").setString("1247", "0")
					.setString("1552", "1");
			break;
		case 102:
			data = TradeHelper.getDataHolder("12130")
					.setString("1019", sSHaccout[1]).setString("1036", code)
					.setString("1206", "0").setString("1277", "1")
					.setString("1552", "1").setString("1026", "2");
			break;
		case 301:// 可买融资买入数量
			// The margin categories read the code and price boxes directly. They differ only in
			// the value under 1026, from 1 to 6.
			sCode = mStockCode.getText().toString();
			sPrice = mStockPrice.getText().toString();
			data = TradeHelper.getDataHolder("12124").setString("1019", sSHaccout[1])
					.setString("1021", sSHaccout[0]).setString("1036", sCode)
					.setString("1041", sPrice).setString("1026", "1")
					.setString("1552", "1");
			break;
		case 302:// 可卖卖出操作数量
			sCode = mStockCode.getText().toString();
			sPrice = mStockPrice.getText().toString();
			data = TradeHelper.getDataHolder("12124").setString("1019", sSHaccout[1])
					.setString("1021", sSHaccout[0]).setString("1036", sCode)
					.setString("1041", sPrice).setString("1026", "3")
					.setString("1552", "1");
			break;
		case 303:// 可用金额
			sCode = mStockCode.getText().toString();
			sPrice = mStockPrice.getText().toString();
			data = TradeHelper.getDataHolder("12124").setString("1019", sSHaccout[1])
					.setString("1021", sSHaccout[0]).setString("1036", sCode)
					.setString("1041", sPrice).setString("1026", "5")
					.setString("1552", "1");
			break;
		case 304:// 可卖融券卖出操作数量
			sCode = mStockCode.getText().toString();
			sPrice = mStockPrice.getText().toString();
			data = TradeHelper.getDataHolder("12124").setString("1019", sSHaccout[1])
					.setString("1021", sSHaccout[0]).setString("1036", sCode)
					.setString("1041", sPrice).setString("1026", "2")
					.setString("1552", "1");
			break;
		case 305:// 可买买券还券操作数量
			sCode = mStockCode.getText().toString();
			sPrice = mStockPrice.getText().toString();
			data = TradeHelper.getDataHolder("12124").setString("1019", sSHaccout[1])
					.setString("1021", sSHaccout[0]).setString("1036", sCode)
					.setString("1041", sPrice).setString("1026", "4")
					.setString("1552", "1");
			break;
		case 306:// 可卖现券还券操作数量
			sCode = mStockCode.getText().toString();
			sPrice = mStockPrice.getText().toString();
			data = TradeHelper.getDataHolder("12124").setString("1019", sSHaccout[1])
					.setString("1021", sSHaccout[0]).setString("1036", sCode)
					.setString("1041", sPrice).setString("1026", "6")
					.setString("1552", "1");
			break;
		}
		TradePack pack[] = new TradePack[] { new TradePack(data.getData()) };
		sendRequest(new Request(pack, 21000, this.screenId), 3, false);
	}

	@Override
	public void httpCompleted(Response response) { // 接收协议返回数据
		// The title is re-applied on every reply, whatever its request id.
		super.setTitle(MarginArg.getMarTitle(mCategory));
		TradePack tPacks[] = response.getTradePack();
		DataHolder dh = null;
		if (response.getTradeRequestId() == -1369) {
			return;
		}
		// 如果是网络断开，没有返回的，则不进入
		if (tPacks == null) {
			// No packs on an order request (id 4) leaves the outcome unknown, so the user is told
			// to check today's orders instead of getting a success or failure message.
			if (response.getTradeRequestId() == 4) {
				showMessage("　　网络连接异常，请查询今日委托，检查本次委托是否"
						+ "提交成功。");
			}
			return; // 因为没有返回，所以不往下走了。
		} else {
			// Only the first pack of a reply is read.
			dh = DataHolder.getFrom(tPacks[0].getData());
		}

		// Quote reply, answering sendQueryPrice. An empty result set changes nothing and leaves
		// deal unset.
		if (response.getTradeRequestId() == 2) {
			dh.isOK();
			if (dh.getRowCount() != 0) {
				str1021 = dh.getString(0, "1021");
				// Attaches the deferred adapter once the reply names an account type and the
				// spinner has none or a blank one.
				if (getEmptyAccount() && str1021 != null
						&& !str1021.equals("")
						&& (mSpinner.getAdapter() == null
								|| mSpinner.getAdapter().getItem(0).toString()
										.equals(""))) {
					mSpinner.setAdapter(adapter);// 这里在渲染下
				}
				// When the selected row's type differs from the reply's, the first row with a
				// matching type is selected.
				if (TradeHelper.STOCK_ACCOUNTS.length > 0 && str1021 != null
						&& !str1021
								.equals(TradeHelper.STOCK_ACCOUNTS[(int) mSpinner
										.getSelectedItemId()][0])) {
					for (int i = 0; i < TradeHelper.STOCK_ACCOUNTS.length; i++) {
						if (str1021.equals(TradeHelper.STOCK_ACCOUNTS[i][0])) {
							mSpinner.setSelection(i);
							break;
						}
					}
				}
				// An account number from the extras takes precedence: the row matching both number
				// and type is selected, after the type-only match above.
				if (sAccount != null && !sAccount.equals("")
						&& str1021 != null && !str1021.equals("")) {
					for (int i = 0; i < TradeHelper.STOCK_ACCOUNTS.length; i++) {
						if (sAccount
								.equals(TradeHelper.STOCK_ACCOUNTS[i][1])
								&& str1021.equals(TradeHelper.STOCK_ACCOUNTS[i][0])) {
							mSpinner.setSelection(i);
							break;
						}
					}
				}
				// Saved for the ordinary-buy deal-count request in sendDealCount.
				market = dh.getString(0, "1003"); // 保存市场号
				// 查价成功后，相关信息的填充
				String data1[] = new String[1];
				String bd[] = { "1181" };
				for (int i = 0; i < data1.length; i++) {
					data1[i] = dh.getString(0, bd[i]);
				}
				String data2[] = new String[1];
				String bd2[] = { "1178" };
				for (int i = 0; i < data2.length; i++) {
					data2[i] = dh.getString(0, bd2[i]);
				}
				// The current price is derived in two trimPriceJudge passes, from the values under
				// 1181 and 1178. The value under 1178 also serves as the base that every colour
				// below is measured against.
				String JSprice = TradeHelper.trimnull(TradeHelper.trimPriceJudge(
						data1[data1.length - 1], data2[data2.length - 1])); // 取得正确的现价
				String basePrice = TradeHelper.trimnull(data2[data2.length - 1]); // 取得正确的昨收
				String prices = TradeHelper.trimPriceJudge(JSprice, basePrice); // 这里才是正确的现价
				color = Drawer.getColor(prices, basePrice);
				price = prices;

				mStockNameStr.setText(dh.getString(0, "1037")); // 证券名称
				// The name box shows the price trimmed by trimPrice with argument 3, while
				// mStockNameStr shows the security name.
				mStockName.setText(TradeHelper.trimPrice(prices, 3));
				mStockName.setTextColor(color);

				// 涨停板
				String zdb = dh.getString(0, "1172");
				color = Drawer.getColor(zdb, basePrice);
				mSwellLimit.setText(zdb);
				mSwellLimit.setTextColor(color);

				// 跌停板
				String dtb = dh.getString(0, "1173");
				color = Drawer.getColor(dtb, basePrice);
				mDropLimit.setText(dtb);
				mDropLimit.setTextColor(color);

				// 买一卖一
				mBuy01.setText(dh.getString(0, "1156"));
				mBuy01.setTextColor(Color.RED);
				mSell01.setText(dh.getString(0, "1167"));
				mSell01.setTextColor(Color.GREEN);

				// Triggers one deal-count request on the next update().
				deal = true;
				if (!priceEdited) {
					mStockPrice.setText(TradeHelper.trimPrice(price));
				}
			}

		} else if (response.getTradeRequestId() == 3) {
			String dealCount = null;
			switch (mCategory) {
			case 101:
			case 102:
				dealCount = dh.getString(0, "1061");
				mCan.setText(dealCount);
				break;
			case 301:
			case 302:
			case 304:
			case 305:
			case 306:
				// 306 takes its required quantity from 1463 and fills maximum from 1568. The other
				// margin categories take 1462. A missing 1568 or 1463 value becomes an empty
				// string.
				if (mCategory == 306) {
					dealCount = dh.getString(0, "1463");
					String inText = dh.getString(0, "1568");
					inText = inText == null ? "" : inText;
					maximum.setText(inText);
				} else {
					dealCount = dh.getString(0, "1462");
				}
				mCan.setText(dealCount);
				if (mCategory == 305) {
					String inText = dh.getString(0, "1463");
					inText = inText == null ? "" : inText;
					mQuantity.setText(inText);
				}
				break;
			case 303:// 可用金额
				dealCount = dh.getString(0, "1462");
				mCan.setText(dealCount);
				String inText = dh.getString(0, "1463");
				mNeed.setText(inText);
				break;
			}
		} else if (response.getTradeRequestId() == 4) {// 委托
			if (dh.isOK()) {
				// On success the value under 1042 is shown as the contract number.
				showMessageQuit("　　委托请求提交成功。合同号为："
						+ dh.getString(0, "1042"));
			} else {
				showMessage(dh.getMessage());
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) { // 当点击的是自己时，因为不是item，所以item没变化，这时就不如适配器了。
		// The deferred adapter is attached only on a finger lift inside the spinner's on-screen
		// bounds. The event is always passed on to super, so the spinner still handles the tap.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (getEmptyAccount()
					&& isViewContains(mSpinner, (int) ev.getX(), (int) ev.getY()) // 身处某控件之上。）
					&& (mSpinner.getAdapter() == null || mSpinner.getAdapter().getItem(0).toString().equals(""))) { // 当前设置的适配器为空
				mSpinner.setAdapter(adapter);// 这里在渲染下
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void httpException(Exception e) {
	}

	@Override
	public void init() {
		// The extras carry the category, an optional security code and an optional account number.
		Bundle bundle = getIntent().getExtras(); // 得到意图的附加包
		mCategory = bundle.getInt("margin_trading_mark");
		sCode = bundle.getString("scode");
		sAccount = bundle.getString("saccount");
		setContentView(R.layout.margin_transaction);
		super.setTradeTitle(MarginArg.getMarTitle(mCategory));
		// Every view is looked up before the category switch, because each init*View method writes
		// to these fields.
		mSpiStr = (TextView) findViewById(R.id.margin_spistr);
		mCodeLayout = (LinearLayout) findViewById(R.id.mar_codeLayout);
		mCodeStr = (TextView) findViewById(R.id.mar_code);

		mPriceLayout = (LinearLayout) findViewById(R.id.margin_BuyPriceLayout);
		mPriceStr = (TextView) findViewById(R.id.margin_BuyPriceStr);
		mQuanyityLayout = (LinearLayout) findViewById(R.id.margin_BuyQuanyityLayout);
		mQuanyityStr = (TextView) findViewById(R.id.margin_BuyQuanyityStr);
		mCanLayout = (LinearLayout) findViewById(R.id.margin_CanLayout);
		mCanStr = (TextView) findViewById(R.id.margin_CanStr);
		mStockNameLayout = (LinearLayout) findViewById(R.id.margin_StockNameLayout);
		mStockNameStr = (TextView) findViewById(R.id.margin_StockNameStr);
		mNeedLayout = (LinearLayout) findViewById(R.id.margin_needLayout);
		mNeedStr = (TextView) findViewById(R.id.margin_needstr);
		mAsloLayout = (LinearLayout) findViewById(R.id.margin_alsoLayout);
		mAsloStr = (TextView) findViewById(R.id.margin_alsostr);

		// 控件
		mSpinner = (Spinner) findViewById(R.id.margin_select);
		mStockCode = (EditText) findViewById(R.id.margin_StockCode);
		mStockPrice = (EditText) findViewById(R.id.margin_StockPrice);
		mStockQuantity = (EditText) findViewById(R.id.margin_StockQuanyity);
		mStockName = (EditText) findViewById(R.id.margin_StockName);
		mCan = (EditText) findViewById(R.id.margin_can);
		mNeed = (EditText) findViewById(R.id.margin_need);
		mAslo = (EditText) findViewById(R.id.margin_also);
		mSwellLimit = (TextView) findViewById(R.id.margin_SwellLimit);
		mDropLimit = (TextView) findViewById(R.id.margin_DropLimit);
		mBuy01 = (TextView) findViewById(R.id.margin_Buy_1);
		mSell01 = (TextView) findViewById(R.id.margin_Sell_1);
		mCertain = (Button) findViewById(R.id.margin_certain);
		mStrSwell = (TextView) findViewById(R.id.mar_strSellLimt);
		mStrDrop = (TextView) findViewById(R.id.mar_strDropLimit);
		mStrBuy01 = (TextView) findViewById(R.id.mar_strBuy01);
		mStrSell01 = (TextView) findViewById(R.id.mar_strSell01);
		mQuantityLayout = (LinearLayout) findViewById(R.id.margin_quantityLayout);
		mQuantityStr = (TextView) findViewById(R.id.margin_quantityStr);
		mQuantity = (EditText) findViewById(R.id.margin_quantity);
		String item[] = MarginArg.getAction(mCategory);
		action = item[0];
		can = item[1];
		// 101 to 305 share the sale layout, except 303, which gets the cash layout. 306 gets its
		// own layout. Any other category builds none.
		switch (mCategory) {
		case 101:
		case 102:
		case 201:
		case 202:
		case 301:
		case 302:
		case 304:
		case 305:
			initSaleView();
			break;
		case 303:
			initCashSwapView();
			break;
		case 306:
			initXQSwapView();
			break;
		}
		String[] item2 = { "" };
		adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, item2);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	/**
	 * Checks a point in screen coordinates against the view's on-screen rectangle, edges included.
	 * For a view at (100, 200) sized 50×40, the point (150, 240) is inside and (151, 210) is not.
	 */
	private boolean isViewContains(View view, int rx, int ry) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		int w = view.getWidth();
		int h = view.getHeight();
		if (rx < x || rx > x + w || ry < y || ry > y + h) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int mark) {
	}

	/**
	 * True for 101, 102, 301, 302, 304, 305 and 306, and false for 201, 202, 303 and any other
	 * value. Where true, the account adapter is attached only after a quote reply or a tap.
	 */
	public boolean getEmptyAccount() {
		switch (mCategory) {
		case 101:
		case 102:
		case 301:
		case 302:
		case 304:
		case 305:
		case 306:
			return true;
		default:
			return false;
		}
	}

	final void isConfirm() {
		// The summary is built from the current box text and labels, so it shows what sendMargin
		// will read once the dialog is confirmed.
		String msg = "";
		switch (mCategory) {
		case 101:
		case 102:
		case 201:
		case 202:
		case 301:
		case 302:
		case 304:
		case 305:
			msg = "证券代码：" + mStockCode.getText().toString() + "\n"
					+ mPriceStr.getText().toString() + "："
					+ mStockPrice.getText().toString() + "\n"
					+ mQuanyityStr.getText().toString() + "："
					+ mStockQuantity.getText().toString() + "\n";
			break;
		// Cash repayment summarises amounts rather than a security.
		case 303:
			msg = "可用金额：" + mCan.getText().toString() + "\n"
					+ mNeedStr.getText().toString() + "："
					+ mNeed.getText().toString() + "\n"
					+ mAsloStr.getText().toString() + "："
					+ mAslo.getText().toString() + "\n";
			break;
		case 306:
			msg = "证券代码：" + mStockCode.getText().toString() + "\n"
					+ mPriceStr.getText().toString() + "："
					+ mStockPrice.getText().toString() + "\n"
					+ mAsloStr.getText().toString() + "："
					+ mAslo.getText().toString() + "\n";
			break;
		}
		// The dialog title uses the category's action word. Both buttons get a listener bound to
		// this screen.
		new AlertDialog.Builder(this)
				.setTitle("您确认" + action + "吗？").setMessage(msg)
				.setPositiveButton(R.string.confirm,new MarginTransactionConfirmListener(this)) // 确认
				.setNegativeButton(R.string.cancel,new MarginTransactionCancelListener(this)).show();
	}


	final void sendMargin() { // 提交委托
		// Code, quantity and price are read once here. checkInfo validates these copies, not the
		// boxes.
		sCode = mStockCode.getText().toString();
		sQuantity = mStockQuantity.getText().toString();
		sPrice = mStockPrice.getText().toString();
		infoValid = true;
		DataHolder data = null;
		switch (mCategory) {
		case 101:
			// checkInfo runs only in the cases that call it. 303 and 306 build their packs without
			// validation.
			checkInfo();
			data = TradeHelper.getDataHolder("12134").setString("1026", "0")
					.setString("1019", sSHaccout[1]).setString("1003", "")
					.setString("1036", sCode).setString("1041", sPrice)
					.setString("1040", sQuantity).setString("1021", sSHaccout[0]);
			break;
		case 102:
			checkInfo();
			data = TradeHelper.getDataHolder("12134").setString("1026", "1")
					.setString("1019", sSHaccout[1]).setString("1003", "")
					.setString("1036", sCode).setString("1041", sPrice)
					.setString("1040", sQuantity).setString("1021", sSHaccout[0]);
			break;
		case 201:
			checkInfo();
			data = TradeHelper.getDataHolder("12150").setString("1026", "1")
					.setString("1019", sSHaccout[1]).setString("1021", sSHaccout[0])
					.setString("1003", "").setString("1036", sCode)
					.setString("1040", sQuantity);
			break;
		case 202:
			checkInfo();
			data = TradeHelper.getDataHolder("12150").setString("1026", "2")
					.setString("1019", sSHaccout[1]).setString("1021", sSHaccout[0])
					.setString("1003", "").setString("1036", sCode)
					.setString("1040", sQuantity);
			break;
		case 301:// 融资买入
			checkInfo();
			data = TradeHelper.getDataHolder("12026").setString("1026", "1")
					.setString("1019", sSHaccout[1]).setString("1021", sSHaccout[0])
					.setString("1003", "").setString("1036", sCode)
					.setString("1041", sPrice).setString("1040", sQuantity);
			break;
		case 302:// 卖券还款
			checkInfo();
			data = TradeHelper.getDataHolder("12026").setString("1026", "3")
					.setString("1019", sSHaccout[1]).setString("1021", sSHaccout[0])
					.setString("1003", "").setString("1036", sCode)
					.setString("1041", sPrice).setString("1040", sQuantity);
			break;
		case 303:// 现金还款
			// The repayment amount from mAslo goes under 1041. Keys 1028 and 1558 are sent as 0.
			String sNeed = mAslo.getText().toString();
			sAlsocIndex = 0;
			data = TradeHelper
					.getDataHolder("12026").setString("1026", "5")
					.setString("1019", sSHaccout[1]).setString("1021", sSHaccout[0])
					.setString("1003", "").setString("1036", sCode)
					.setString("1041", sNeed).setString("1040", sQuantity)
					.setInt("1028", 0).setInt("1558", sAlsocIndex);
			break;
		case 304:// 融券卖出
			checkInfo();
			data = TradeHelper.getDataHolder("12026").setString("1026", "2")
					.setString("1019", sSHaccout[1]).setString("1021", sSHaccout[0])
					.setString("1003", "").setString("1036", sCode)
					.setString("1041", sPrice).setString("1040", sQuantity);
			break;
		case 305:// 买券还券
			checkInfo();
			data = TradeHelper.getDataHolder("12026").setString("1026", "4")
					.setString("1019", sSHaccout[1]).setString("1021", sSHaccout[0])
					.setString("1003", "").setString("1036", sCode)
					.setString("1041", sPrice).setString("1040", sQuantity);
			break;
		case 306:// 现券还券
			// The return count goes under 1040 and the price is fixed at "0".
			String sCounts = mAslo.getText().toString();
			sAlsocIndex = 0;
			data = TradeHelper.getDataHolder("12026").setString("1026", "6")
					.setString("1019", sSHaccout[1]).setString("1021", sSHaccout[0])
					.setString("1003", "").setString("1036", sCode)
					.setString("1041", "0").setString("1040", sCounts)
					.setInt("1558", sAlsocIndex);
			break;
		}
		// Stops after the pack is built but before anything is sent, so a failed check leaves
		// every box as typed.
		if (!infoValid) {
			return;
		}
		TradePack pack[] = new TradePack[] { new TradePack(data.getData()) };
		sendRequest(new Request(pack, 21000, this.screenId),
				4);
		// The boxes are cleared right after sending, before the id 4 reply arrives. Its outcome is
		// shown only through httpCompleted.
		switch (mCategory) {
		case 101:
		case 102:
		case 201:
		case 202:
		case 301:
		case 302:
		case 304:
		case 305:
			mStockCode.setText("");
			mStockPrice.setText("");
			mStockQuantity.setText("");
			mStockName.setText("");
			mCan.setText("");
			break;
		case 303:
			mAslo.setText("");
			break;
		case 306:
			mStockCode.setText("");
			mStockPrice.setText("");
			mAslo.setText("");
			mBuy01.setText("");
			mSell01.setText("");
			maximum.setText("");
			break;
		}
	}

	/*
	 * 检查证券代码，数量，价格
	 */
	private void checkInfo() {
		// 303 and 306 have no case here, and sendMargin does not call this method for them.
		switch (mCategory) {
		case 101:
		case 102:
		case 201:
		case 202:
		case 301:
		case 302:
		case 304:
		case 305:
			if ("".equals(sCode) || "".equals(sQuantity)
					|| ("".equals(sPrice) && 201 != mCategory && 202 != mCategory)) {
				Toast.makeText(this, "　　证券代码、价格、数量都必须填写。", Toast.LENGTH_SHORT).show();
				infoValid = false;
			} else {
				// A code shorter than 6 characters produces a toast and stops the order.
				if (6 != sCode.length()) {
					Toast.makeText(this, "　　证券代码须为完整 6 位。", Toast.LENGTH_SHORT).show();
					infoValid = false;
				}
			}
		}
	}

	/**
	 * 显示信息
	 * 
	 * <pre>
	 * 0:证券代码、价格、数量都必须填写
	 * 1:证券代码须为完整 6 位
	 * 其他:委托请求提交中，请稍候……
	 * </pre>
	 */
	@Override
	public void showToast(int i) {
		// Same texts as checkInfo, but centred on screen. Any value other than 0 or 1 shows the
		// order-in-progress text.
		Toast toast = null;
		if (i == 0) {
			toast = Toast.makeText(this, "　　证券代码、价格、数量都必须填写。", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (i == 1) {
			toast = Toast.makeText(this, "　　证券代码须为完整 6 位。", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			toast = Toast.makeText(this, "　　委托请求提交中，请稍候……", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	public void sendQueryPrice() {
		// Cleared so that str1021 only ever holds the account type from this query's reply.
		str1021 = null;
		// The market is always sent as "0" here. The reply supplies the real market, which
		// httpCompleted saves.
		DataHolder data = TradeHelper.getDataHolder("11102").setString("1003", "0")
				.setString("1036", code).setString("1552", "1");
		TradePack pack[] = new TradePack[] { new TradePack(data.getData()) };
		sendRequest(new Request(pack, 21000, this.screenId),
				2);
	}

	public void setCode(String scode) {
		// Writing the box runs the text watcher attached in init*View, as typing would.
		mStockCode.setText(scode);
	}

}
