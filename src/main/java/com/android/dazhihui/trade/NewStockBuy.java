/*
 * Runs a new-share subscription screen for one typed 6-digit security code. A code (preset in
 * scode or typed) goes to sendQueryPrice, and the server's 11103 reply sets the exchange, account
 * selection, price precision and a one-time default price, then triggers send12124. The
 * 12124/12125 reply fills the quota texts, and isConfirm builds the dialog whose confirm listener
 * leads to sendEntrust, which posts order 12508 or 12512 depending on type. Order replies
 * 12508–12513 show either an error or the contract number, and clear the form in both cases.
 * mCurrAction records the outstanding request so httpException can warn only about timed-out
 * orders.
 */
package com.android.dazhihui.trade;

import java.util.Arrays;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.obravan.dazhihui.R;

public class NewStockBuy extends WindowsManager {
	
	private FrameLayout FrameLayout_Minute;
	
	Spinner mAccountSpinner;
	
	EditText mCodeEt;
	
	TextView mNameTxt;
	
	EditText mPriceEt;
	
	EditText mOperateNumEt;
	
	TextView buyAmountText;
	
	TextView upLimitText;
	
	private TextView canBuyNumberText;
	
	private ImageView mPlusPriceBtn;
	
	private ImageView mAddPriceBtn;
	
	private ImageView mPlusNumBtn;
	
	private ImageView mAddNumBtn;
	
	ArrayAdapter<String> adapter;
	
	private ArrayAdapter<String> adapter2;
	
	/**
	 * Exchange type taken from field 1021 of the quote reply; sendQueryPrice resets it to null so
	 * the account logic below never uses a previous code's exchange.
	 */
	String exchangeType;
	String market;
	
	private static final int DELAY_TIME = 3000;
	
	String code = "";
	int type;
	
	/**
	 * Compared with the intent's "TYPE" extra in sendEntrust; the default extra 0 equals this, so
	 * a plain launch sends the 12508 order.
	 */
	static int TRADE = 0;
	private static int MARGIN = 1;
	
	/**
	 * Recomputed from quote prices in httpCompleted by Drawer.getColor.
	 */
	private int color = 0xFFFFFFFF;
	private String price = "";
	
	private static final int QUERY_NUMBER = 0x01;

	private String scode = null;
	private String saccount = null;
	
	/**
	 * While true, a quote reply will not overwrite the price field with the server's default
	 * price.
	 */
	boolean priceEdited = false;
	
	double myMoney = 0;
	
	private String mOperateType = "申购";
	private String mCanOperateType = "";

	private static final int ACTION_DEALCOUNT = 11110; //成交统计
	private static final int ACTION_QUERYPRICE = 11102; //查询价格
	private static final int ACTION_QUERYLIMIT = 12124;  //查询额度
	private static final int ACTION_ENTRUST = 11116;

	private static final int ACTION_NONE = -1;
	/**
	 * Set before each request and reset to ACTION_NONE on every response or exception, so
	 * httpException can tell which request failed.
	 */
	private int mCurrAction = ACTION_NONE;
	
	/**
	 * Holds -1 when the quote reply has no parseable field 3801.
	 */
	int mDecimalNum = 2; // 价格精度
	
	private String value1396 = "1";
	private String value1515 = "0";
	
	String price_data1 = "";
	private String price_data2 = "";

	/**
	 * Eight integers read in sequence from response block 2939; slot 0 holds the first byte, read
	 * as the futures flag.
	 */
	protected int[] futureStaticData = new int[8];

	// 证券代码类型
	private String codeType = "";

	int sendCount = 0;

	/**
	 * Decimal pattern with one zero per fractional digit of the default price, e.g. "0.000" for a
	 * three-decimal price.
	 */
	String strFormat = "0.00";

	QueryPriceHandler mSendHandler;

	/**
	 * 是否被查询过一次
	 */
	int onlyone = 0;
	
	/** 第几个是选中的帐号。 */
	int spinnerId;
	/**
	 * Account row chosen in send12124 and read by isConfirm and sendEntrust, so those two rely on
	 * a quota query having run first.
	 */
	String[] account;
	
	/**
	 * Code, price and quantity of the last order sent, kept after clearAllData empties the form.
	 */
	private String[] data_v;
	
	private int[] beginLoc;
	
	private int touchAction;
	private int touchX;
	private int touchY;
	

	@Override
	public void BitmapInit() {
		// Rebuilds these shared Globe bitmaps at the current scale each time it is called; the
		// down and right arrows come from the up and left arrows passed through Bitmap_Trancelate
		// with 180.
		Globe.img_upArrow = BaseFuction.createBitmap(this.getResources(),
				R.drawable.minute_arrow, Globe.scale_h2, Globe.scale_h2);
		Globe.img_downArrow = BaseFuction.Bitmap_Trancelate(
				Globe.img_upArrow, 180);

		Globe.img_Landmine = BaseFuction.createBitmap(this.getResources(),
				R.drawable.landmine, Globe.scale_icon, Globe.scale_icon);

		Globe.MainMenu_Bg2 = BaseFuction.createBitmap(this.getResources(),
				R.drawable.upermenubar, Globe.scale_w, Globe.scale_h2);
		Globe.MainMenuBg_Down2 = BaseFuction.createBitmap(this.getResources(),
				R.drawable.upmenu_down, Globe.scale_w, Globe.scale_h2);
		Globe.zjlx_Bg = BaseFuction.createBitmap(this.getResources(),
				R.drawable.zjlx_bg, Globe.scale_w, Globe.scale_h2);
		Globe.zjlxBg_Down = BaseFuction.createBitmap(this.getResources(),
				R.drawable.zjlx_bg_down, Globe.scale_w, Globe.scale_h2);

		Globe.img_leftArrow = BaseFuction.createBitmap(this.getResources(),
				R.drawable.larrow, Globe.scale_h2, Globe.scale_h2);
		Globe.img_rightArrow = BaseFuction.Bitmap_Trancelate(
				Globe.img_leftArrow, 180);

		Globe.img_bxm_bg = BaseFuction.createBitmap(this.getResources(),
				R.drawable.pxm_bg, Globe.scale_h2, Globe.scale_h2);

		Globe.Menu_Up[11] = BaseFuction.createBitmap(this.getResources(),
				R.drawable.fs, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Up[12] = BaseFuction.createBitmap(this.getResources(),
				R.drawable.f10, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Up[13] = BaseFuction.createBitmap(this.getResources(),
				R.drawable.kline, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Up[14] = BaseFuction.createBitmap(this.getResources(),
				R.drawable.zx, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Up[15] = BaseFuction.createBitmap(this.getResources(),
				R.drawable.cx, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Up[16] = BaseFuction.createBitmap(this.getResources(),
				R.drawable.jl, Globe.scale_icon, Globe.scale_icon);
		Globe.Menu_Up[17] = BaseFuction.createBitmap(this.getResources(),
				R.drawable.fx, Globe.scale_icon, Globe.scale_icon);

		// The drawables below are created only if still null, so one set stays shared across
		// screens.
		if (Globe.drawable_Titlebg == null) {
			Globe.drawable_Titlebg = BaseFuction.createDrawable(this
					.getResources(), R.drawable.shape03);
		}
		if (Globe.drawable_red == null) {
			Globe.drawable_red = BaseFuction.createDrawable(this.getResources(),
					R.drawable.shape04);
		}
		if (Globe.drawable_green == null) {
			Globe.drawable_green = BaseFuction.createDrawable(
					this.getResources(), R.drawable.shape05);
		}
		if (Globe.drawable_gray == null) {
			Globe.drawable_gray = BaseFuction.createDrawable(this.getResources(),
					R.drawable.shape06);
		}
	}

	@Override
	public void clean() {
		
	}

	@Override
	public void destroy() {
		System.gc();
	}

	@Override
	public void httpCompleted(Response response) {

		// Block 2939 must be read field by field in order, because StructResponse moves forward on
		// each read even when the value is discarded.
		byte[] bs = response.getData(2939);
		if (bs != null) {
			if (bs.length == 0) {
				return;
			}
			StructResponse sr = new StructResponse(bs);
			String stockCode = sr.readString();
			sr.readString();
			// 返回的不是当前代码时忽略
			if (stockCode != null && !stockCode.substring(2, stockCode.length()).equals(code)) {
				return;
			}
			futureStaticData = new int[8];
			int isFuture = sr.readByte(); // 是否期货
			futureStaticData[0] = isFuture;
			futureStaticData[1] = sr.readByte();
			futureStaticData[2] = sr.readShort();
			futureStaticData[3] = sr.readInt();
			futureStaticData[4] = sr.readInt();
			futureStaticData[5] = sr.readInt();
			futureStaticData[6] = sr.readInt();
			futureStaticData[7] = sr.readInt();
		}
		byte[] data = response.getData(2940);
		if (data != null) {
			String[] strInfoData = new String[13];
			Arrays.fill(strInfoData, "");
			int[] colorInfoData = new int[13];
			StructResponse sr = new StructResponse(data);
			// The futures flag decides whether three extra ints follow, so skipping them keeps the
			// later short fields aligned.
			int isFutrue = sr.readByte(); // 是否期货
			Drawer.parseLong(sr.readInt());
			long vol = Drawer.parseLong(sr.readInt());
			sr.readInt();
			sr.readInt();
			sr.readInt();

			if (isFutrue == 1) {
				sr.readInt();
				sr.readInt();
				sr.readInt();
			}
			sr.readShort();
			// Each of these trailing entries takes two ints, which are read and discarded.
			int filedCount2 = sr.readShort();
			for (int i = 0; i < filedCount2; i++) {
				sr.readInt();
				sr.readInt();
			}
			strInfoData[3] = Drawer.formatVolumn(vol);
			colorInfoData[3] = 0xFF00FFFF; // 青色
		}
		mCurrAction = ACTION_NONE;
		TradePack[] tradePacks = response.getTradePack();
		if (tradePacks == null) {
			// Request id 4 is the one sendEntrust uses, so a missing trade pack there means the
			// order may or may not have reached the server.
			if (response.getTradeRequestId() == 4) {
				showMessage("　　网络连接异常，请查询今日委托，检查本次委托是否提交成功。");
			}
			return;
		}
		String strData = DataBuffer.decodeString(tradePacks[0].getData());
		DataHolder dataHolder = DataHolder.getFrom(tradePacks[0].getData());
		String func = dataHolder.getFunc();
		switch (Integer.parseInt(func)) {
		case 11103:
			if(!dataHolder.isOK()){
				mNameTxt.setText("");
			}
			String value = dataHolder.getString(0, "2284");
			if("1".equals(value)){
				if(dataHolder.getRowCount() == 0){
					return;
				}
				exchangeType = dataHolder.getString(0, "1021");
				if(exchangeType != null && !exchangeType.equals("")){
					// Installs the full account adapter if the spinner has none, or if its first
					// item is the blank entry used by adapter2.
					if (mAccountSpinner.getAdapter() == null || (mAccountSpinner.getAdapter().getCount() > 0 && mAccountSpinner.getAdapter().getItem(0).toString().equals(""))){
						mAccountSpinner.setAdapter(adapter);
					}
				}
				// Selects the last account row whose exchange matches, but stops early at the
				// first matching row whose third column is "1"; e.g. matches at rows 1 and 4 with
				// only row 4 flagged select 4, and with none flagged also end on 4.
				int count = TradeHelper.STOCK_ACCOUNTS.length;
				for(int i=0; i<count; i++)
				{
					if(TradeHelper.STOCK_ACCOUNTS[i][0].equals(exchangeType))
					{
						String can_operate = TradeHelper.STOCK_ACCOUNTS[i][2];
						if (can_operate != null && can_operate.equals("1")) {
							mAccountSpinner.setSelection(i);
							break;
						} else {
							mAccountSpinner.setSelection(i);
						}
					}
				}
				// A preset saccount takes priority over the exchange match above.
				if(saccount != null && !saccount.equals(""))
				{
					for(int i=0; i<TradeHelper.STOCK_ACCOUNTS.length; i++){
						if(saccount.equals(TradeHelper.STOCK_ACCOUNTS[i][1])){
							mAccountSpinner.setSelection(i);
							break;
						}
					}
				}
				
				market = dataHolder.getString(0, "1021");
				//证券类型
				if (market != null) {
					// Market "3" maps to SH and "2" to SZ; any other value leaves codeType
					// unchanged.
					if (market.equals("3")) {
						codeType = "SH";
					} else if (market.equals("2")) {
						codeType = "SZ";
					}
				}

				int decimalNum = -1;
				value = dataHolder.getValue(strData, "3801");
				if (value != null) {
					try {
						decimalNum = Integer.parseInt(value);
					} catch (Exception e) {}
				}
				mDecimalNum = decimalNum;
				
				// decimalNum may still be -1 here, and it is passed to trimPrice as given.
				String nowPrice = TradeHelper.trimPrice(dataHolder.getString(0, "1181"), decimalNum);
				String preClosePrice = TradeHelper.trimPrice(dataHolder.getString(0, "1178"), decimalNum);

				String newpriceValue = TradeHelper.trimnull(nowPrice);
				String preClosePriceValue = TradeHelper.trimnull(preClosePrice);
				color = Drawer.getColor(newpriceValue, preClosePriceValue);

				price = newpriceValue;

				mNameTxt.setText(dataHolder.getString(0, "1037")); // 证券名称

				String maxPrice = TradeHelper.trimPrice(dataHolder.getString(0, "1172"), decimalNum);
				color = Drawer.getColor(maxPrice, preClosePriceValue);
				String minPrice = TradeHelper.trimPrice(dataHolder.getString(0, "1173"), decimalNum);
				color = Drawer.getColor(minPrice, preClosePriceValue);
				
				TradeHelper.trimPrice(dataHolder.getString(0, "1156"), decimalNum);

				// Fills the price box only once and only if the user has not typed a price, so
				// later quote replies do not overwrite it.
				if (!priceEdited && onlyone == 0) {
					String priceValue = TradeHelper.trimPrice(dataHolder.getString(0, "1156"), decimalNum);
					String prcieValue1167 = TradeHelper.trimPrice(dataHolder.getString(0, "1167"), decimalNum);
					String defaultPrice = TradeHelper.getDefaultPrice(mOperateType, priceValue, prcieValue1167, newpriceValue, preClosePriceValue);
					sendCount = 0;
					// For "12.345" the dot is at 2, giving 3 fractional digits and strFormat
					// "0.000"; "12." gives 0 digits and "0.00"; with no dot, or a leading dot,
					// strFormat keeps its previous value.
					int pos = defaultPrice.indexOf(".");
					if (pos > 0) {
						int posSize = defaultPrice.length() - pos - 1;
						if (posSize > 0) {
							strFormat = "0.";
							for (int i = 0; i < posSize; i++) {
								strFormat = strFormat + "0";
							}
						} else
							strFormat = "0.00";
					}
					mPriceEt.setText(defaultPrice);
					onlyone++;
				}
				// 查询额度
				send12124();
				
			} else {
				promoteNotNewStock();
			}
			break;
		case 11111:
		case 11147:
			// Handles account replies: a preset saccount matching both account and exchange wins,
			// then the returned account 1019 matched with the exchange, and otherwise the account
			// alone when it differs from the current selection.
			if (exchangeType != null && !exchangeType.equals("")) {
				if (mAccountSpinner.getAdapter() == null
						|| (mAccountSpinner.getAdapter().getItem(0).toString().equals("")))
					mAccountSpinner.setAdapter(adapter);
			}
			if (saccount != null && !saccount.equals("")&& exchangeType != null && !exchangeType.equals("")) {
				for(int i=0; i<TradeHelper.STOCK_ACCOUNTS.length; i++)
				{
					if(saccount.equals(TradeHelper.STOCK_ACCOUNTS[i][1]) 
							&& exchangeType.equals(TradeHelper.STOCK_ACCOUNTS[i][0]))
					{
						mAccountSpinner.setSelection(i);
						break;
					}
				}
				return;
			}
			String account = dataHolder.getString(0, "1019");
			if (account != null && exchangeType != null
					&& !exchangeType.equals("")) {
				for (int i = 0; i < TradeHelper.STOCK_ACCOUNTS.length; i++) {
					if (account.equals(TradeHelper.STOCK_ACCOUNTS[i][1])
							&& exchangeType
							.equals(TradeHelper.STOCK_ACCOUNTS[i][0])) {
						mAccountSpinner.setSelection(i);
						break;
					}
				}
				return;
			}
			// 不等于默认交易帐号时，给Spinner赋值。
			if (account != null
					&& TradeHelper.STOCK_ACCOUNTS.length > 0
					&& !account
							.equals(TradeHelper.STOCK_ACCOUNTS[(int) mAccountSpinner
									.getSelectedItemId()][1])) {

				for (int j = 0; j < TradeHelper.STOCK_ACCOUNTS.length; j++) {
					if (account.equals(TradeHelper.STOCK_ACCOUNTS[j][1])) {
						mAccountSpinner.setSelection(j);
						return;
					}
				}
			}
			break;
		case ACTION_QUERYLIMIT:
		case 12125:
			// Only a successful, non-empty reply updates the three quota texts, so a failure
			// leaves the old values showing.
			if (dataHolder.isOK() && dataHolder.getRowCount() != 0) {
				String upLimitValue = dataHolder.getString(0, "1464");
				String buyAmountValue = dataHolder.getString(0, "1568");
				String canBuyNumberValue = dataHolder.getString(0, "1462");
				buyAmountText.setText(buyAmountValue);
				upLimitText.setText(upLimitValue);
				canBuyNumberText.setText(canBuyNumberValue);
			}
			break;
		case 12508:
		case 12509:
		case 12512:
		case 12513:
			// Failed orders show the server message; the form is cleared in both outcomes, and
			// success then reports contract number 1042.
			if (!dataHolder.isOK()) {
				promptTrade(dataHolder.getMessage());
			}
			clearAllData();
			
			if (dataHolder.isOK()) {
				String count = dataHolder.getString(0, "1042"); //合同号
				showMessageQuit("　　委托请求提交成功。合同号为：" + count);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void httpException(Exception e) {
		// Only an order timeout gets a prompt, telling the user to check today's orders since the
		// order's fate is unknown; other failures are silent.
		switch (mCurrAction) {
		case ACTION_ENTRUST:
			prmptExecption("请求超时，请查询当日委托，确认是否成功提交 ");
			break;
		default:
			break;
		}
		mCurrAction = ACTION_NONE;
	}

	@Override
	public void init() {
		Intent intent = getIntent();
		// A missing "TYPE" extra defaults to 0, the TRADE path.
		type = intent.getIntExtra("TYPE", 0);
		screenId = 30791;
		setContentView(R.layout.trade_newstock_buy);
		super.setTradeTitle("新股申购");
		TextView stockPriceText = (TextView)findViewById(R.id.stock_price_text);
		TextView operateNumText = (TextView)findViewById(R.id.operate_num_text);
		mNameTxt = (TextView)findViewById(R.id.stock_name_text);
		
		stockPriceText.setText("买入价格");
		operateNumText.setText("买入数量");
		buyAmountText = (TextView)findViewById(R.id.buy_amount_text);
		upLimitText = (TextView)findViewById(R.id.up_limit_text);
		canBuyNumberText = (TextView)findViewById(R.id.canbuy_num_text);
		
		// Builds one label per STOCK_ACCOUNTS row, the account-type name plus the account number,
		// in array order so the spinner position equals the row index.
		String[] stockAccounts = new String[TradeHelper.STOCK_ACCOUNTS.length];
		for(int i=0; i<stockAccounts.length; i++)
		{
			stockAccounts[i] = TradeHelper.getAccountType(TradeHelper.STOCK_ACCOUNTS[i][0]) + " " + TradeHelper.STOCK_ACCOUNTS[i][1];
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stockAccounts);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	
		// Single blank item; the 11103 and 11111/11147 handlers test for a blank first item to
		// decide whether to swap in the full adapter.
		adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[]{""});
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		mAccountSpinner = (Spinner)findViewById(R.id.account_spinner1);
		// The spinner is kept invisible; accounts are chosen in code from server replies rather
		// than by the user.
		mAccountSpinner.setVisibility(View.INVISIBLE);
		mAccountSpinner.setAdapter(adapter);
		mAccountSpinner.setOnItemSelectedListener(new StockAccountSelectListener(this));
				
		
		if(saccount != null && !saccount.equals(""))
		{
			mAccountSpinner.setAdapter(adapter);
			for(int i=0; i<TradeHelper.STOCK_ACCOUNTS.length; i++){
				if(saccount.equals(TradeHelper.STOCK_ACCOUNTS[i][1])){
					mAccountSpinner.setSelection(i);
					break;
				}
			}
		}
		
		Button deal_btn = (Button)findViewById(R.id.operate_btn);
		if(mOperateType != null)
		{
			deal_btn.setText(mOperateType);
		}
		deal_btn.setOnClickListener(new OrderSubmitClickListener(this));
		
		//初始化一些东西
		mCodeEt = (EditText)findViewById(R.id.stock_code_et);
		mPriceEt = (EditText)findViewById(R.id.stock_price_et);
		mOperateNumEt = (EditText)findViewById(R.id.stock_operate_et);
		mPlusNumBtn = (ImageView)findViewById(R.id.num_plus_btn);
		mAddNumBtn = (ImageView)findViewById(R.id.num_add_btn);
		mPlusPriceBtn = (ImageView)findViewById(R.id.price_plus_btn);
		mAddPriceBtn = (ImageView)findViewById(R.id.price_add_btn);
		Button clearBtn = (Button)findViewById(R.id.clear_btn);
		clearBtn.setOnClickListener(new ClearDataClickListener(this));
		
		mPlusNumBtn.setOnClickListener(new DecreaseAmountClickListener(this));
		mAddNumBtn.setOnClickListener(new IncreaseAmountClickListener(this));
		mPlusPriceBtn.setOnClickListener(new DecreasePriceClickListener(this));
		mAddPriceBtn.setOnClickListener(new IncreasePriceClickListener(this));
		
		// Caps the code at 6 characters, matching the full-length rule shown by showToast(1).
		mCodeEt.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(6)});
		
		// A preset code is queried at once, and the text watcher is added only afterwards, so this
		// setText does not also trigger it.
		if (scode != null) {
			mCodeEt.setText(scode);
			code = scode;					
			sendQueryPrice();
		}
		mCodeEt.addTextChangedListener(new NewStockBuyCodeTextWatcher(this));
		
		mPriceEt.addTextChangedListener(new PriceTextWatcher(this));
		// Created after the possible sendQueryPrice above, so that first query does not go through
		// the handler.
		mSendHandler = new QueryPriceHandler(this);
		
		BitmapInit(); 
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onOptionMenuSelect(int index) {

	}

	@Override
	public void showToast(int type) {
		
		// Type 0 means missing fields, 1 a code shorter than 6 digits, 3 data still loading, and
		// any other value, such as 2, an order in progress.
		if(type == 0)
		{
			Toast toast = Toast.makeText(NewStockBuy.this, "　　证券代码、价格、数量都必须填写。", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();				
		}
		else if(type == 1)
		{
			Toast toast = Toast.makeText(NewStockBuy.this, "　　证券代码须为完整 6 位。", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();				
		}
		else if(type == 3)
		{
			Toast toast = Toast.makeText(NewStockBuy.this, "　　正在获取数据中，请稍候……", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();				
		}
		else
		{
			Toast toast = Toast.makeText(NewStockBuy.this, "　　委托请求提交中，请稍候……", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();				
		}	
	}

	@Override
	public void update() {
		
	}
	
	/**
	 * 清空所有数据
	 */
	final void clearAllData() {
		// Also clears the quota texts and the stored price strings, and sets code to null so
		// sendQueryPrice sends nothing until a new code is set.
		mCodeEt.setText("");
		mNameTxt.setText("");
		mPriceEt.setText("");
		mOperateNumEt.setText("");
		buyAmountText.setText("");
		upLimitText.setText("");
		canBuyNumberText.setText("");
		
		price_data1 = "";
		price_data2 = "";
		code = null;
	}

	/**
	 * 清空证券代码输入时连带的数据。
	 */
	final void clearAllDataInCode() {
		// Leaves the quota texts in place, unlike clearAllData; clearNumberData clears those
		// separately.
		code = null;
		mNameTxt.setText("");
		mPriceEt.setText("");
		mOperateNumEt.setText("");
	}
	
	/**
	 * 清空数量的联动数据
	 */
	final void clearNumberData() {
		buyAmountText.setText("");
		upLimitText.setText("");
		canBuyNumberText.setText("");
	}
	
	/**
	 * 清空数量
	 */
	private void clearQuantity() {
		mOperateNumEt.setText("");
	}
	
	/**
	 * 获得当前选中的股东账户
	 * @return
	 */
	final String[] getStockAccount() {
		// An empty account list yields three empty strings, so callers can always index 0 to 2
		// without a null check.
		int offset = (int)mAccountSpinner.getSelectedItemId();
		if(TradeHelper.STOCK_ACCOUNTS.length == 0)
			return new String[]{"","",""};
		else
			return TradeHelper.STOCK_ACCOUNTS[offset];
	}

	/**
	 * 向服务器提交查询盘口数据
	 */
	public void sendQueryPrice()
	{
		// Does nothing when code is null, as it is after any clear.
		if(code != null){
			exchangeType = null;
			mCurrAction = ACTION_QUERYPRICE;
			// 11102 证券报价查询
			DataHolder dataHolder = TradeHelper.getDataHolder("11102")
											   .setString("1003", "0")
											   .setString("1036", code);
			TradePack[] tradePacks = { new TradePack(dataHolder.getData())};
			sendRequest(new Request(tradePacks,21000,screenId),2);
		}
	}
	
	/**
	 * 向服务器提交查询新股额度
	 */
	public void send12124()
	{
		// Also refreshes the shared account field that the confirmation dialog and sendEntrust
		// read later.
		mCurrAction = ACTION_QUERYLIMIT;
		account = getStockAccount();	
		String stockCode = mCodeEt.getText().toString();
		String priceValue = mPriceEt.getText().toString();
		DataHolder dataHolder = TradeHelper.getDataHolder("12124")
				.setString("1019", account[1])
				.setString("1036", stockCode)
				.setString("1026", "43")
				.setString("1021", account[0])
				.setString("1041", priceValue);
		
		TradePack[] tradePacks = new TradePack[] { new TradePack(dataHolder.getData())};
		// Sent with request id 3, which httpCompleted does not single out when the reply lacks
		// trade packs.
		sendRequest(new Request(tradePacks, 21000, screenId),3, false);		
	}
	
	/**
	 * 委托
	 */
	public void sendEntrust() {
		mCurrAction = ACTION_ENTRUST;

		// 委托
		String stockCode = mCodeEt.getText().toString();
		String priceValue = mPriceEt.getText().toString();
		String quantity = mOperateNumEt.getText().toString();
		
		DataHolder dataHolder = null;
		// TRADE sends function 12508 and MARGIN sends 12512, which carries the extra field 1552
		// set to "1"; the account comes from the last send12124 call.
		if (type == TRADE) {
			
			dataHolder = TradeHelper.getDataHolder("12508")
					.setString("1021", account[0])
					.setString("1019", account[1])
					.setString("1036", stockCode)
					.setString("1041", priceValue)
					.setString("1040", quantity);
			
		} else if (type == MARGIN) {

			dataHolder = TradeHelper.getDataHolder("12512")
					.setString("1021", account[0])
					.setString("1019", account[1])
					.setString("1036", stockCode)
					.setString("1041", priceValue)
					.setString("1040", quantity).setString("1552", "1"); // 默认为 1
	
		}
		
		data_v = null;
		data_v = new String[3];
		data_v[0] = stockCode;
		data_v[1] = priceValue;
		data_v[2] = quantity;
	
		TradePack[] tradePacks = { new TradePack(dataHolder.getData())};
		// Request id 4 marks this as the order, which httpCompleted checks to warn when no trade
		// pack returns.
		sendRequest(new Request(tradePacks,21000,screenId),4);
		// The form is cleared right after sending, before any reply, so the reply handler cannot
		// rely on the form's values; data_v keeps them.
		clearAllData();
	}
	
	public void setCode(String code) {
		mCodeEt.setText(code);
	}
	
	public void promptTrade(String promptMsg) {
		new AlertDialog.Builder(NewStockBuy.this)
		.setTitle(R.string.warn).setMessage(promptMsg)
		.setPositiveButton(R.string.confirm, null).show();
	}

	/**
	 * 提示
	 */
	final void showNotice() {
		new AlertDialog.Builder(this)
		.setMessage("请参考您的市值配售新股额度，如超出额度申购，超过的资金将被冻结，当日清算结束后解冻")
		.setPositiveButton(R.string.confirm, new ConfirmDialogListener(this))
		.setNegativeButton(R.string.cancel,  new DismissDialogClickListener(this)).show();	
	}
	
	/**
	 * 提示申购代码无效
	 */
	private void promoteNotNewStock() {
		new AlertDialog.Builder(NewStockBuy.this)
		.setTitle("提示")
		.setMessage("申购代码无效")
		.setPositiveButton(R.string.confirm, new ClearDataDialogListener(this))
		.setOnCancelListener(new ClearDataCancelListener(this)).create()
		.show();
	}

	/**
	 * 生成价格、数量超限时的提示文字
	 */
	private String reckon() {
		StringBuffer buffer = new StringBuffer();
		
		boolean canDeal = false;
		
		String price = mPriceEt.getText().toString();
		String quantityValue = mOperateNumEt.getText().toString();
		
		double priceValue = 0;
		double quantity = 0;
		
		if (!price.equals("")) 
		{
			priceValue = BaseFuction.getTransStrToDouble(price);
		}
		if (!quantityValue.equals("")) 
		{
			quantity = BaseFuction.getTransStrToDouble(quantityValue);
		}

		if( priceValue>0 ){ 
			buffer.append(mOperateType+"的价格高于涨停价，"+"\n");
			canDeal = true;
		}
		if( priceValue < 0){
			buffer.append(mOperateType+"的价格低于跌停价，"+"\n");
			canDeal = true;
		}
		
		if( quantity>0){
			buffer.append(mOperateType+"的数量大于最大"+mCanOperateType + "，"+"\n");
			canDeal = true;
		}

		if(canDeal){
			buffer.append("交易可能不会成功。");
		}
		return buffer.toString();
	}
	
	/**
	 * 确认
	 */
	final void isConfirm() {
		String content = "";
		// Reads account[1], so the account field must have been set by send12124 before this
		// dialog is built.
		content += "股东代码:" + account[1] + "\n";
		content += "证券代码:" + mCodeEt.getText().toString() + "\n";
		content += "证券名称:" + mNameTxt.getText().toString() + "\n";
		content += "申购数量:" + mOperateNumEt.getText().toString() + "\n";
		
		new AlertDialog.Builder(this)
		.setTitle("是否确认申购").
		setMessage(content).
		setPositiveButton(R.string.confirm, new SendEntrustDialogListener(this)).
		setNegativeButton(R.string.cancel, new CancelDialogClickListener(this)).show();
	

	}
	
	/**
	 * 设置光标到文本的末尾
	 */
	final void setPriceEtSelection() {
		// Moves the cursor to the end only when the box holds text.
		if(mPriceEt.getText() != null && mPriceEt.getText().length() > 0)
			mPriceEt.setSelection(mPriceEt.getText().length());
	}
		
	private void prmptExecption(String info){
		// Posts the message to the UI thread, so the dialog is shown there whatever thread
		// httpException runs on.
		runOnUiThread(new ShowMessageRunnable(NewStockBuy.this, info));
	}
	
}
