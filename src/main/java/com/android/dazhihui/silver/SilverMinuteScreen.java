/*
 * Shows live quotes, charts and quick orders for one instrument, with requests and replies
 * exchanged as numbered binary blocks. Requests are built as StructRequest packs and sent through
 * WindowsManager. httpCompleted decodes each returned block into shared fields (futureStaticData,
 * decLen, type, time) and into three chart controls: intraday, two-day and candlestick. The
 * basic-data block fills futureStaticData, which every price handler indexes, so it has to arrive
 * before those handlers run. Intraday data is polled as an auto request until the chart holds all
 * its points, and then polling stops. Capital and order trade replies reach the same callback,
 * told apart by trade request id, and the capital reply is kept in a static holder that sizes
 * quick-order lots.
 */
package com.android.dazhihui.silver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.SilverKlineCtrl;
import com.android.dazhihui.ctrl.SilverMinuteCtrl;
import com.android.dazhihui.ctrl.SilverTwoDaysMinuteCtrl;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.NotificationMessage;
import com.android.dazhihui.view.AddWarningScreen;
import com.android.dazhihui.view.MainScreen;
import com.android.dazhihui.widget.BaiyinBottomButton;
import com.obravan.dazhihui.R;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * One screen instance shows one instrument at a time; the code and name come from the intent first
 * and are replaced by the server's basic-data reply.
 */
public class SilverMinuteScreen extends WindowsManager implements AdapterView.OnItemClickListener{
	protected SilverMinuteCtrl minuteCtrl;
	protected String stockCode;
	protected String stockName;
	/**
	 * Last value decoded from the 2957 block; setMinSend writes it into its 2957 pack, so each
	 * poll carries the newest reply's time instead of the 0 that sendMinute starts with.
	 */
	private int time;
	CoordinateLabelView minuteLabelsView;
	/**
	 * Both latest prices are formatted in updateTopDataUI each time it passes its price checks;
	 * being public and static, they outlive this instance.
	 */
	public static String newest_sell_price;
	public static String newest_buy_price;
	/**
	 * Set from the code returned in the basic-data block, not from the intent.
	 */
	public static String baiyin_StockCode;
	/**
	 * Holds the last 16002 or 16003 trade reply, assigned in httpCompleted before its OK check, so
	 * a failed reply also replaces it; getMaxOpenNumber reads its field 1078.
	 */
	public static DataHolder capitalHolder_16002;
	/** 条件单 +/- 按钮的步长：价格、第一和第二个限价（与 PriceStepClickListener、LimitStep1/2ClickListener 的 10 一致） */
	public static double dobuleStep = 10.0, dobuleStep1 = 10.0, dobuleStep2 = 10.0;
	/**
	 * Passed to minuteCtrl.setData_New with each intraday block; sendMinute sets it from its
	 * argument and setMinSend from minuteCtrl.getPosition().
	 */
	int minutePosition;//返回的单前数据的起始点
	
	ImageView imageView;
	Button silver_button1,silver_button2,silver_button3,silver_button4,silver_button5,silver_button6;
		
	LinearLayout quickBuyButton,quickSellButton,conditionOpenPositionButton,layoutForTimePanel;
	/**
	 * Candle period of the last sendKline call; goToNextKline and the single-candle polling set up
	 * after each candle reply reuse it.
	 */
	private int klineKind = 7;
	
	int stockMarket;
	
	/**
	 * Set by LongPressControl and reset to -1 on ACTION_UP; while both are positive, every
	 * update() call scrolls the candle chart if the point lies on one of its arrow rectangles.
	 */
	public int touchX,touchY;
	
	private GridView kindPupGrid;
	PopupWindow mPopupWindow;
	private View kindPupView;
	
	SilverTwoDaysMinuteCtrl twoDaysCtrl;
	SilverKlineCtrl klineCtrl;
	
	boolean setHKMW;
	private SilverMinuteTopLeftTextTask mTask;
	
	/**
	 * Start position of the last candle request, stored by sendKline.
	 */
	int klinePosition=0;
	private boolean isWarn = false;
	
	/**
	 * Reused buffer that getLocationInWindow fills with the chart frame's window origin, in
	 * onTouchEvent and onWindowFocusChanged.
	 */
	int[] location=new int[2];
	
	/**
	 * Guards onWindowFocusChanged so the measured chart size is applied only once.
	 */
	boolean isCtrlInited=false;
	/**
	 * Decimal places used when formatting prices; 2 until the basic-data block supplies
	 * futureStaticData[1].
	 */
	int decLen = 2;
	private int exRightsType = 0;
	/**
	 * Largest lot count for the quick-order dialog, recomputed in onPrepareDialog for ids 103 and
	 * 104.
	 */
	int maxOpenNum=0;
	
	/**
	 * Null until the first basic-data reply. setMinSend leaves out the basic-data pack once it is
	 * set. The price, intraday and two-day handlers index it directly, so it must be filled before
	 * those blocks are handled.
	 */
	int[] futureStaticData =null;
	/*	futureStaticData数组定义
	 *		[0]	-1代表未知， 0代表指数，1代表个股
	 *		[1]	小数位数
	 *		[2]	买入单位（仅个股）
	 *		[3]	昨收
	 *		[4]	昨开（仅个股）
	 *		[5]	总手（仅个股）
	 *		[6]	日均量
	 *		[7]	期货结算价
	 */
	
	String oldLp = "",oldDelt = "",oldDeltRate ="";
	/**
	 * oldLp, oldDelt, oldDeltRate and oldColor keep the last header texts and color written by
	 * updateTopDataUI.
	 */
	int oldColor = 0;
	
	/**
	 * Instrument type from futureStaticData[0]. httpCompleted routes 0 to the index parser, 7, 8
	 * and 17 to the futures parser, and every other value to the stock parser. The same three
	 * values make the settlement price the reference close.
	 */
	int type = 0;
	int kind =0; 
	int mode = 0;		//币种类型，0：人民币，1：美元，2：港元
	
	/**
	 * Display width cached by initButtons.
	 */
	int screenWidth=0;
	
	/**
	 * Selected tab: 0 sends touches to the intraday chart, 1 to the two-day chart and 2 through 5
	 * to the candle chart; update() redraws the two-day chart only when it is 1.
	 */
	int currIndex = 0;
	int todayPosition = 0;
	/**
	 * Start position given to twoDaysCtrl.setData_New when a two-day block arrives.
	 */
	int yesterdasyPosition = 0;
	/**
	 * Day value of the last sendTwoDayMinute call; a two-day reply is drawn only when it is 1.
	 */
	int currentDay = 0;
	/**
	 * Becomes true once a basic-data block has been parsed; onResume restarts the push feed only
	 * after that, so resuming before any reply does not subscribe.
	 */
	boolean stockCodeReturned = false;
	
	@Override
	public void init(){
		// Reads the code, name and warning flag from the intent extras, so the launching intent
		// must carry them; the market is derived from the intent's code and is recomputed once the
		// server answers.
		Bundle bundle = this.getIntent().getExtras();
		stockCode = bundle.getString("code");
		stockName = bundle.getString("name");
		stockMarket = Functions.getMarket(stockCode);
		isWarn = bundle.getBoolean("isWarn");
		// Every request built by this screen carries this screen id.
		screenId = 9002;
		setContentView(R.layout.silver_minute_layout);
		((TextView)findViewById(R.id.table_upbar)).setText(stockName);
		
		BaiyinBottomButton mainMenu = (BaiyinBottomButton)findViewById(R.id.mainmenu_button);
		mainMenu.setSelectedIndex(0);
		
		quickBuyButton = (LinearLayout)findViewById(R.id.quickBuyButton);
		quickSellButton = (LinearLayout)findViewById(R.id.quickSellButton);
		conditionOpenPositionButton = (LinearLayout)findViewById(R.id.conditionOpenPositionButton);
		
		MinuteScreenClickListener buttonListener = new MinuteScreenClickListener(this); 
		quickBuyButton.setOnClickListener(buttonListener);
		quickSellButton.setOnClickListener(buttonListener);
		conditionOpenPositionButton.setOnClickListener(buttonListener);
		
		minuteCtrl = new SilverMinuteCtrl(this);
		// Sizes the intraday chart for 241 points.
		minuteCtrl.setDataLen(241);
		twoDaysCtrl = new SilverTwoDaysMinuteCtrl(this);
		FrameLayout minuteTableLayout = (FrameLayout) this.findViewById(R.id.silver_minuteCtrlStub);
		
		// Provisional 400-pixel rectangle for the first layout; onWindowFocusChanged swaps in the
		// measured frame size once the window gains focus.
		Rectangle rect = new Rectangle();
		rect.width = getWindowManager().getDefaultDisplay().getWidth();
		rect.height = 400;
		minuteTableLayout.getLayoutParams().height =  400;
		minuteCtrl.setRect(rect);
		// klineCtrl is still null on the first call, so the candle control is created here and
		// given the intent's code and name.
		if (klineCtrl == null || klineCtrl.isEmpty())
		{
			klineCtrl = new SilverKlineCtrl(this);
			klineCtrl.setName(stockCode, stockName);
		}
		klineCtrl.isFocus = true;
		FrameLayout.LayoutParams layoutParams_fr = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		minuteTableLayout.addView(minuteCtrl, layoutParams_fr);//主图
		minuteTableLayout.requestFocus();
		minuteTableLayout.setFocusable(true);
		// Requests intraday data from the chart's current start position; the basic-data block in
		// the reply then fills futureStaticData for every later handler.
		this.sendMinute(minuteCtrl.getPosition());
		//标签按钮
		initButtons();
				
	}
	
	public void initButtons(){
		imageView = (ImageView)findViewById(R.id.selectButtonIndicator);
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		// The tab indicator gets one sixth of the width left after 6 pixels, e.g. (720 - 6) / 6 =
		// 119 pixels on a 720-pixel display.
		imageView.getLayoutParams().width = (display.getWidth()-6)/6;
		
		silver_button1  = (Button)this.findViewById(R.id.silver_button1);
		silver_button2  = (Button)this.findViewById(R.id.silver_button2);
		silver_button3  = (Button)this.findViewById(R.id.silver_button3);
		silver_button4  = (Button)this.findViewById(R.id.silver_button4);
		silver_button5  = (Button)this.findViewById(R.id.silver_button5);
		silver_button6  = (Button)this.findViewById(R.id.silver_button6);
		// Only the sixth tab shows the tip drawable on its right; openPeriodKindPop anchors its
		// period popup under this button.
		silver_button6.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.silver_miniute_button_tip, 0);
		
		// One listener instance serves all six tabs and receives this screen.
		SilverMinuteTabClickListener silver_minuteTabClickListener=new SilverMinuteTabClickListener(this);
		silver_button1.setOnClickListener(silver_minuteTabClickListener);
		silver_button2.setOnClickListener(silver_minuteTabClickListener);
		silver_button3.setOnClickListener(silver_minuteTabClickListener);
		silver_button4.setOnClickListener(silver_minuteTabClickListener);
		silver_button5.setOnClickListener(silver_minuteTabClickListener);
		silver_button6.setOnClickListener(silver_minuteTabClickListener);
	}
	
	private void myShowDialog(int id) {
		Dialog mAlertDialog = new Dialog(this);
		mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//  将自定义的对话框加入对话框中
		mAlertDialog.setContentView(R.layout.baiyin_quik_entrust_dialog);
		//  显示自定义对话框
		mAlertDialog.show();
	}

	// 请求K 线数据 
	final void sendKline(int kind, int p,boolean reflush)
	{		
		// Drops the candle auto request keyed 2100 before the new fetch, then stores position and
		// kind so goToNextKline and later polling use the same period.
		BaseThread.getInstance().getNetWork().delAutoRequest(2100);
		klinePosition = p;
		klineKind = kind;
		Functions.Log("position = " + klinePosition);
		klineCtrl.setKind(kind);
		// The first pack asks for candles with code, period byte, start position and the control's
		// maximum size as a short; the two after it ask for the basic and price blocks of the same
		// code, so the reply also refreshes futureStaticData.
		StructRequest[] pack = new StructRequest[3];
		pack[0] = new StructRequest(2944);
		pack[0].writeString(stockCode);
		pack[0].writeByte(kind);
		pack[0].writeInt(p);
		pack[0].writeShort(klineCtrl.getMaxSize());
		
		pack[1] = new StructRequest(2939);
        pack[1].writeString(stockCode);
        
        pack[2] = new StructRequest(2940);
		pack[2].writeString(stockCode);
		
        Request request = new Request(pack, screenId);
        // reflush is handed straight to sendRequest; goToNextKline passes true.
        sendRequest(request,reflush);
	}
	
	private void sendMinute(int position) {
		// Remembers the start position so the reply's intraday block is merged at the same offset.
		minutePosition = position;
		if (stockCode != null) {
			StructRequest[] pack;
			// Markets 0 and 1 get the full set of quote, order-book, tick, flow and time packs.
			// Markets above 5, except 10, get only the intraday, basic, price and time packs.
			// Every other market gets the set without 2915, 2917 and 2923.
			if(stockMarket == 1 || stockMarket == 0){
				if(Functions.isHSIndex(stockCode)){
					// One slot more than the ten fixed packs when Functions.isHSIndex reports the
					// code as an index.
					pack = new StructRequest[11];
				}else{
					pack = new StructRequest[10];
				}
				
				pack[0] = new StructRequest(2939);
				pack[0].writeString(stockCode);
				
				pack[1] = new StructRequest(2940);
				pack[1].writeString(stockCode);

				pack[2] = new StructRequest(2942);
				pack[2].writeString(stockCode);
				pack[2].writeShort(position);

				pack[3] = new StructRequest(2204);
				pack[3].writeString(stockCode);

				pack[4] = new StructRequest(2206);
				pack[4].writeString(stockCode);
				
				pack[5] = new StructRequest(2941);
				pack[5].writeString(stockCode);
				pack[5].writeInt(0);//最后一个记录的时间，0表示从头开始获取数据
				// Asks for 30 tick records.
				pack[5].writeShort(30);
				
				pack[6] = new StructRequest(2915);
				pack[6].writeString(stockCode);

				pack[7] = new StructRequest(2917);
				pack[7].writeString(stockCode);
				pack[7].writeInt(0);
				
				pack[8] = new StructRequest(2923);
				pack[8].writeString(stockCode);
				pack[8].writeInt(0);
								
				//当前分时时间
				pack[9] = new StructRequest(2957);
				pack[9].writeString(stockCode);
				pack[9].writeInt(0);
				
				// The 2965 pack, which carries the chart position as a short, is written only for
				// these three literal codes.
				if(stockCode.equals("SH000001") || stockCode.equals("SZ399001") || stockCode.equals("399001")){
					//涨跌家数
					pack[10] = new StructRequest(2965);
					pack[10].writeString(stockCode);
					pack[10].writeShort(position);
				}

			}else if(stockMarket > 5 && stockMarket != 10){
				pack = new StructRequest[4];
				pack[0] = new StructRequest(2942);
				pack[0].writeString(stockCode);
				pack[0].writeShort(position);
				
				pack[1] = new StructRequest(2939);
				pack[1].writeString(stockCode);
				
				pack[2] = new StructRequest(2940);
				pack[2].writeString(stockCode);
				
				//当前分时时间
				pack[3] = new StructRequest(2957);
				pack[3].writeString(stockCode);
				pack[3].writeInt(0);
			}else {
				// Eight slots for the same three codes, seven otherwise.
				if(stockCode.equals("SH000001") || stockCode.equals("SZ399001") || stockCode.equals("399001"))
					pack = new StructRequest[8];
				else
					pack = new StructRequest[7];
				
				pack[0] = new StructRequest(2939);
				pack[0].writeString(stockCode);
				
				pack[1] = new StructRequest(2940);
				pack[1].writeString(stockCode);

				pack[2] = new StructRequest(2942);
				pack[2].writeString(stockCode);
				pack[2].writeShort(position);

				pack[3] = new StructRequest(2204);
				pack[3].writeString(stockCode);

				pack[4] = new StructRequest(2206);
				pack[4].writeString(stockCode);
				
				//分笔明细
				pack[5] = new StructRequest(2941);
				pack[5].writeString(stockCode);
				pack[5].writeInt(0);
				pack[5].writeShort(30);
				
				//当前分时时间
				pack[6] = new StructRequest(2957);
				pack[6].writeString(stockCode);
				pack[6].writeInt(0);
				
				if(stockCode.equals("SH000001") || stockCode.equals("SZ399001") || stockCode.equals("399001")){
					//涨跌家数
					pack[7] = new StructRequest(2965);
					pack[7].writeString(stockCode);
					pack[7].writeShort(position);
				}

			}
			
			Request request = new Request(pack, screenId);
			sendRequest(request,true);
			// A code starting with HK has the request sent once and the 2000 auto request removed.
			// Any other code has the same request registered for polling and kept in autoRequest,
			// so httpCompleted can cancel it once the chart is full.
			if(stockCode.startsWith("HK")){
				BaseThread.getInstance().getNetWork().delAutoRequest(2000);
			}else{
				setAutoRequest(request);
				autoRequest = request;
			}
		}

	}

	//初始推送行情
	private void sendPushHangQing(){
		// Subscribes the push feed for the single current code on pipe 1002; httpCompleted accepts
		// a 2978 block only when it holds exactly one entry for this code.
		Vector<String> codes = new Vector<String>();
		codes.add(stockCode);
		StructRequest[] pack = new StructRequest[1];
        pack[0] = new StructRequest(2978);
        pack[0].writeByte(2);	// 0-自选、1-走势流水、2-全部
        pack[0].writeInt(1342882);
        pack[0].writeInt(1342882);
        // Writes the one-element code vector with the 0 and 50 arguments that writeVector takes.
        pack[0].writeVector(codes, 0, 50);
        Request request = new Request(pack, screenId);
        request.setPipeIndex(1002);
        sendRequest(request,false);
	}
	
	//发送停止主推行情
	public void sendStopPushHangQing(){
		// Sends the same 2978 id on the same pipe with mode 0 and no codes; onPause calls it on
		// every pause, and onResume subscribes again.
		StructRequest[] pack = new StructRequest[1];
        pack[0] = new StructRequest(2978);
        pack[0].writeByte(0);	// 0-停止推送行情
        Request request = new Request(pack, screenId);
        request.setPipeIndex(1002);
        sendRequest(request,false);
	}

	// 请求两日交易数据结构
	final void sendTwoDayMinute(short currentDay,int time)
	{
		// Stores the day so the reply handler knows whether to draw. The pack sends the code, the
		// day byte, bytes 0 and 15, the time as a short and a trailing 0 short.
		this.currentDay = currentDay;
		if (stockCode != null) {
			StructRequest[] pack;
			pack = new StructRequest[1];

			pack[0] = new StructRequest(2985);
			pack[0].writeString(stockCode);
			pack[0].writeByte(currentDay);
			pack[0].writeByte(0);
			pack[0].writeByte(15);
			pack[0].writeShort(time);
			pack[0].writeShort(0);

			Request request = new Request(pack, screenId);
			sendRequest(request,false);
		}
	}
	
	private void setMinSend(boolean repeat)
	{
		// Rebuilds the polling request from the chart's current position and the last 2957 time,
		// so each poll continues where the previous reply ended.
		minutePosition = minuteCtrl.getPosition();
		StructRequest[] pack;
		if(stockMarket == 1 || stockMarket == 0){
			// Ten packs for an ordinary code and eleven for an index code, e.g. 9 + 1 + 1 = 11
			// when Functions.isHSIndex is true, which leaves slot 10 for the 2965 pack below.
			pack = new StructRequest[9 + (Functions.isHSIndex(stockCode)?1:0) + 1];
			
			pack[0] = new StructRequest(2939);
			pack[0].writeString(stockCode);

			pack[1] = new StructRequest(2940);
			pack[1].writeString(stockCode);

			pack[2] = new StructRequest(2942);
			pack[2].writeString(stockCode);
			pack[2].writeShort(minutePosition);
			
			pack[3] = new StructRequest(2204);
			pack[3].writeString(stockCode);

			pack[4] = new StructRequest(2206);
			pack[4].writeString(stockCode);
			
			pack[5] = new StructRequest(2941);
			pack[5].writeString(stockCode);
			pack[5].writeInt(0);//最后一个记录的时间，0表示从头开始获取数据
			pack[5].writeShort(30);

			pack[6] = new StructRequest(2915);
			pack[6].writeString(stockCode);

			pack[7] = new StructRequest(2917);
			pack[7].writeString(stockCode);
			pack[7].writeInt(0);
			
			pack[8] = new StructRequest(2923);
			pack[8].writeString(stockCode);
			// Unlike sendMinute, the 2923 pack here carries the chart position instead of 0.
			pack[8].writeInt(minutePosition);
			
			//当前分时时间
			pack[9] = new StructRequest(2957);
			pack[9].writeString(stockCode);
			pack[9].writeInt(time);
			
			if(Functions.isHSIndex(stockCode)){
				//涨跌家数
				pack[10] = new StructRequest(2965);
				pack[10].writeString(stockCode);
				pack[10].writeShort(minutePosition);
			}

		}else if(stockMarket > 5 && stockMarket != 10){
			// Three packs once futureStaticData is known and four before, with the basic-data pack
			// last.
			if(futureStaticData == null){
				pack = new StructRequest[4];
			}else{
				pack = new StructRequest[3];
			}
			pack[0] = new StructRequest(2942);
			pack[0].writeString(stockCode);
			pack[0].writeShort(minutePosition);
			
			pack[1] = new StructRequest(2940);
			pack[1].writeString(stockCode);
			
			pack[2] = new StructRequest(2957);
			pack[2].writeString(stockCode);
			pack[2].writeInt(time);
			
			if(futureStaticData == null){
				pack[3] = new StructRequest(2939);
				pack[3].writeString(stockCode);
			}
		}else{
			// The size counts the optional packs. An ordinary code with futureStaticData set gives
			// 6, and an index code before the first basic reply gives 6 + 1 + 1 = 8. The running
			// index i keeps the filled slots contiguous.
			pack = new StructRequest[6 + (Functions.isHSIndex(stockCode)?1:0) + (futureStaticData == null?1:0)];
			int i =0;
			if(futureStaticData == null){
				pack[i] = new StructRequest(2939);
				pack[i++].writeString(stockCode);
			}
			
			pack[i] = new StructRequest(2940);
			pack[i++].writeString(stockCode);

			pack[i] = new StructRequest(2942);
			pack[i].writeString(stockCode);
			pack[i++].writeShort(minutePosition);

			pack[i] = new StructRequest(2204);
			pack[i++].writeString(stockCode);

			pack[i] = new StructRequest(2206);
			pack[i++].writeString(stockCode);
			
			//分笔明细
			pack[i] = new StructRequest(2941);
			pack[i].writeString(stockCode);
			pack[i].writeInt(0);
			pack[i++].writeShort(30);
			
			//当前分时时间
			pack[i] = new StructRequest(2957);
			pack[i].writeString(stockCode);
			pack[i++].writeInt(time);
			
			if(Functions.isHSIndex(stockCode)){
				//涨跌家数
				pack[i] = new StructRequest(2965);
				pack[i].writeString(stockCode);
				pack[i++].writeShort(minutePosition);
			}
		}
		
		Request request = new Request(pack, screenId);
		// With repeat, the request is only registered for polling, not sent at once, and an HK
		// code just loses the 2000 auto request with nothing sent. Without repeat, it goes out
		// once.
		if(repeat)
		{
			if(stockCode.startsWith("HK")){
				BaseThread.getInstance().getNetWork().delAutoRequest(2000);
			}else{
				setAutoRequest(request);
				autoRequest = request;
			}
		}
		else
			sendRequest(request,false);
	}
	
	public void setJLTable(int sign)
	{
		// Replaces the polling request with a single tick request that starts from sign and asks
		// for 21 records; autoRequest follows it, so the intraday handler cancels this one when
		// polling stops.
		StructRequest pack = new StructRequest(2941);
		pack.writeString(stockCode);
		pack.writeInt(sign);
		pack.writeShort(21);
		Request request = new Request(pack, screenId);

		setAutoRequest(request);
		autoRequest = request;
	}
	
	public void setKlineSend(int position,boolean repeat)
	{
		StructRequest[] pack = new StructRequest[2];
		// The parameter is the candle period, written as the period byte with start 0 and count 1,
		// so each poll fetches just the newest candle plus the price block.
		klineCtrl.setKind(position);
		pack[0] = new StructRequest(2944);
		pack[0].writeString(stockCode);
		pack[0].writeByte(position);
		pack[0].writeInt(0);
		pack[0].writeShort(1);
		
		pack[1] = new StructRequest(2940);
		pack[1].writeString(stockCode);
		
		Request request = new Request(pack, screenId);
		// httpCompleted calls this with repeat true after every candle reply, which keeps the
		// single-candle poll registered.
		if (repeat) {
			setAutoRequest(request);
			autoRequest = request;
		}else
			sendRequest(request,false);
	}
	
	private void httpTYPE_INDEX(Response response,int decLen){
		// Reads the index price block field by field. The read order must match the server layout
		// exactly, and the three flow fields exist only when the first byte is 1.
		byte[] buf0 = response.getData(2940);
		if (buf0 != null) {
			int[] out3 = new int[13];
			String[] str3 = new String[13];
			int[] color3 = new int[13];
			for (int i = 0; i < str3.length; i++) {
				str3[i] = "";//初始化
			}

			StructResponse in = new StructResponse(buf0);
			int fiveFive =in.readByte();	//0:无五档 1:有五档
			out3[0] = in.readInt();			//当前价
			out3[1] = in.readInt();			//昨收
			out3[2] = in.readInt();			//最高
			out3[3] = in.readInt();			//最低
			long hs = Drawer.parseLong(in.readInt());	//总手
	    	long je = Drawer.parseLong(in.readInt());	//总额
	    	int xs = in.readInt();	//笔数
			in.readInt();	//类型
			int zs = in.readInt();	//盘后现手
			int nwp = 0,nbp = 0,nAmountSell = 0;
			if(fiveFive==1 )
			{
				nwp = in.readInt();//外盘 SellAll
				nbp = in.readInt();//内盘 BuyAll
				nAmountSell = in.readInt() ;//卖单
			}
			
			// Reference prices come from the basic-data block. openPrice is futureStaticData[7]
			// when positive, else the close, and priceStartLine prefers the close; e.g. close 0
			// and settlement 3800 give 3800 for both.
			int closePrice = futureStaticData[3];
			int openPrice = futureStaticData[7];
			if(openPrice <= 0){
				openPrice = closePrice;
			}
			int priceStartLine = closePrice>0 ?closePrice:openPrice ;
			//字符串格式化后数据填充
            updateMoreMiddleInfo(hs, nbp, nbp-futureStaticData[6], nwp);
			// Skips a short, then reads the order book as count price/volume pairs.
			in.readShort();
			// The middle two book entries are later passed as sell and buy; with count 10 they are
			// price[4] and price[5], so the block needs at least two entries.
			int count = in.readShort();				// 当前数量
			final int[] price = new int[count];
			final int[] volume = new int[count];
			for (int i = 0; i < count; i++) {
				price[i] = in.readInt();
				volume[i] = in.readInt();
			}
			//字符串格式化后数据填充
			updateTopDataUI(out3[0], openPrice, price[count/2-1],price[count/2],out3[1],zs, decLen);
			updateMiddleDataUI(priceStartLine, out3[2], out3[3], decLen);
			
			str3[3] = Drawer.formatVolumn(je);
			color3[3] = -16711681;
			String sb = Drawer.formatDelta(out3[0], futureStaticData[3], decLen);
			str3[1] = sb;
			color3[1] = Drawer.getColor(out3[0], futureStaticData[3]);
			sb = Drawer.formatRate(out3[0], futureStaticData[3]);
			str3[2] = sb;
			color3[2] = Drawer.getColor(out3[0], futureStaticData[3]);
			str3[4] = Drawer.formatPrice(out3[2], decLen);
			color3[4] = Drawer.getColor(out3[2], futureStaticData[3]);
			str3[5] = Drawer.formatPrice(out3[3], decLen);
			color3[5] = Drawer.getColor(out3[3], futureStaticData[3]);
			String todayOpen = Drawer.formatPrice(out3[1], decLen);
			int todayOpenColor = Drawer.getColor(out3[1], futureStaticData[3]);
			str3[0] = todayOpen;
			color3[0] = todayOpenColor;
			
			String sucPrice = Drawer.formatPrice(futureStaticData[3], decLen);
			// Hands the high, low, formatted corner texts, price and volume to the intraday chart;
			// the close's color is passed as -1.
			minuteCtrl.setMaxMin(out3[2], out3[3]);
			minuteCtrl.setBigModeData(str3[4],str3[5],todayOpen,sucPrice);
			minuteCtrl.setBigModeColor(color3[4],color3[5],todayOpenColor,-1);
			minuteCtrl.setPrice(out3[0]);
			minuteCtrl.setAmount((int)hs);
		}

		// 处理涨跌个数
		buf0 =response.getData(2977);
		// The 2965 block is a short count followed by one byte per point, passed unchanged to
		// setDataIndexUpDown.
		buf0 = response.getData(2965);
		if (buf0 != null) {
			StructResponse in = new StructResponse(buf0);
			int count = in.readShort();
			int[] outPrice = new int[count];
			for (int i = 0; i < count; i++) {
				outPrice[i] = in.readByte();
			}
			minuteCtrl.setDataIndexUpDown(outPrice);
		}
	}

	private void httpTYPE_STOCK(Response response,int decLen){
		int preCloseInit = 0;
		// preCloseInit starts at 0, becomes futureStaticData[3] once the price block is read, and
		// is then replaced by the first int of the 2204 block. So tick and bar colors use the
		// order-book reference whenever that block arrives.
		byte[] buf0 =response.getData(2940);
		if (buf0 != null) {
			int[] out3 = new int[13];
			String[] str3 = new String[13];
			
			for (int i = 0; i < str3.length; i++) {
				str3[i] = "";//初始化
			}
			
			int[] color3 = new int[13];

			StructResponse in = new StructResponse(buf0);
			int fiveFive =in.readByte();	//0:无五档 1:有五档
			out3[0] = in.readInt();			//当前价
			out3[1] = in.readInt();			//开盘
			out3[2] = in.readInt();			//最高
			out3[3] = in.readInt();			//最低
			// The stock layout differs from the index one after the low. It carries volume,
			// amount, outer volume, current hand and one more int, then the optional three fields,
			// then the average as a short.
			int hs = in.readInt();	//总手
	    	long je = Drawer.parseLong(in.readInt());	//总额
	    	int outVolume = in.readInt();
	    	int xs = in.readInt();	//现手
			int zs = in.readInt();
			int avg = 0;
			int gl = 0;
			int nwp = 0,nbp = 0,nAmountSell=0;
			if(fiveFive==1 )
			{
				nwp = in.readInt();//外盘
				nbp = in.readInt();//内盘
				nAmountSell = in.readInt();
			}
			
			int closePrice = futureStaticData[3];
			int openPrice = futureStaticData[7];
			if(openPrice <= 0){
				openPrice = closePrice;
			}
			int priceStartLine = closePrice>0 ?closePrice:openPrice ;
			//字符串格式化后数据填充
            updateMoreMiddleInfo(hs, nbp, nAmountSell, nwp);
			avg = in.readShort();	//均价

			int count = in.readShort();				// 当前数量
			final int[] price = new int[count];
			final int[] volume = new int[count];
			for (int i = 0; i < count; i++) {
				price[i] = in.readInt();
				volume[i] = in.readInt();
			}
			preCloseInit = futureStaticData[3];
			//字符串格式化后数据填充
			updateTopDataUI(out3[0], openPrice, price[count/2-1],price[count/2],out3[1],zs, decLen);
			updateMiddleDataUI(priceStartLine, out3[2], out3[3], decLen);
			str3[0] = Drawer.formatPrice(out3[1], decLen);
			color3[0] = Drawer.getColor(out3[1], preCloseInit);
			int xs1 = (int) Math.pow(10, decLen);
			str3[1] = Drawer.formatPrice(zs, decLen);
			color3[1] = Drawer.getColor(zs, preCloseInit);
			str3[2] = Drawer.formatDelta(out3[0], preCloseInit, decLen);
			color3[2] = Drawer.getColor(out3[0], preCloseInit);
			str3[3] = Drawer.formatRate(out3[0], preCloseInit);
			color3[3] = Drawer.getColor(out3[0], preCloseInit);
			
			str3[4] = Drawer.formatVolumn(hs);
			color3[4] = -11337729;
			
			str3[5] = Drawer.formatVolumn(xs);
			color3[5] = -11337729;
			
			gl = hs + 0;	//用基本信息包中的换手率
			str3[6] = Drawer.formatRate(gl, 0);
			// formatRate can return a leading plus; it is dropped so the value reads unsigned.
			if (str3[6].startsWith("+")) {
				str3[6] = str3[6].substring(1);
			}
			color3[6] = -256;

			str3[7] = Drawer.formatPrice(avg, 2);
			color3[7] = -256;

			str3[8] = Drawer.formatVolumn(outVolume);
			color3[8] = -16711936;

			// Inner volume is total minus outer, e.g. 500 - 320 = 180.
			str3[9] = Drawer.formatVolumn(hs - outVolume);
			color3[9] = -65536;

			str3[10] = Drawer.formatPrice(out3[2], decLen);
			color3[10] = Drawer.getColor(out3[2], preCloseInit);

			str3[11] = Drawer.formatPrice(out3[3], decLen);
			color3[11] = Drawer.getColor(out3[3], preCloseInit);

			str3[12] = Drawer.formatPrice(preCloseInit, decLen);
			color3[12] = -1;

			String[] strText= new String[3];
			int[] intColors = new int[3];
			strText[0] = str3[0];
			intColors[0] = color3[0];
			strText[1] = str3[3];
			intColors[1] = color3[3];
			strText[2] = str3[4];
			
			//价格显示在文本框
			String todayOpen = Drawer.formatPrice(out3[1], decLen);
			int todayOpenColor = Drawer.getColor(out3[1], preCloseInit);
			minuteCtrl.setMaxMin(out3[2], out3[3]);
			minuteCtrl.setBigModeData(str3[5],str3[4],todayOpen,str3[12]);//隔着放
			minuteCtrl.setBigModeColor(color3[5],color3[4],todayOpenColor,color3[12]);//隔着放
			minuteCtrl.setPrice(out3[0]);
			minuteCtrl.setAmount(hs);
			Log.e("KlineCtrl","最新价:" + out3[0] + "最高价:" + out3[2] + "最低价:" + out3[3]);
			//设定最新价，用于坐标尺的参考
			klineCtrl.setPrice(out3[0]);
			//设定真高真低
			klineCtrl.setZgZd(out3[2],out3[3]);
			//成交量，现手
			klineCtrl.setZsXs(Drawer.formatVolumn(hs), Drawer.formatVolumn(xs));
		}
		
		buf0 =response.getData(2204);
		if (buf0 != null) {
			String[] BuyStr= new String[20];
			String[] SellStr= new String[20];
			int[] BuyColor = new int[10];
			int[] SellColor= new int[10];
			
			StructResponse in = new StructResponse(buf0);
			// The order-book block starts with its own reference price, which then colors every
			// price below, including the tick and bar lists.
			preCloseInit = in.readInt();
			int wtbData_count = in.readShort();//五挡行情的持买持卖数量
			String[] strData = new String[wtbData_count*2];
			for(int i=0; i<strData.length; i++)
				strData[i] = "";
			int[] colorData = new int[wtbData_count];
			for (int i = 0; i < wtbData_count; i++) {
				int tempInt = in.readInt();
				strData[i*2] = Drawer.formatPrice(tempInt,decLen);
				strData[i*2+1] = Drawer.formatVolumn(in.readInt());
				colorData[i] = Drawer.getColor(tempInt,preCloseInit);
			}
			// The first five entries fill SellStr slots 10 to 19 and SellColor 5 to 9; the next
			// five fill BuyStr 0 to 9 and BuyColor 0 to 4. So this loop needs at least ten entries
			// in the block.
			for(int i=0; i<5; i++){
				SellStr[i*2+10] = strData[i*2];
				SellStr[i*2+1+10] = strData[i*2+1];
				BuyStr[i*2] = strData[(i+5)*2];
				BuyStr[i*2+1] = strData[(i+5)*2+1];
				
				SellColor[i+5] = colorData[i];
				BuyColor[i] = colorData[i+5];
			}

			buf0 =response.getData(2915);
			if(buf0 != null){
				StructResponse in2 = new StructResponse(buf0);
				in2.readInt();	//偏移
				in2.readInt();	//序号
				in2.readInt();	//股票代码
				in2.readInt();	//成交回报成交时间
				wtbData_count= in2.readShort();
				// Entries 0 to 4 of the 2915 block overwrite SellStr at even slots 0 to 8 and
				// SellColor 0 to 4. Later entries go to BuyStr at i*2 and BuyColor at i, e.g.
				// entry 6 fills BuyStr[12].
				for(int i=0; i<wtbData_count; i++){
					int tempInt = in2.readInt();
					if(i<5){
						SellStr[i*2] = Drawer.formatPrice(tempInt,decLen);
						SellColor[i] = Drawer.getColor(tempInt,preCloseInit);
					}else{
						BuyStr[i*2] = Drawer.formatPrice(tempInt,decLen);
						BuyColor[i] = Drawer.getColor(tempInt,preCloseInit);
					}
					int temp = in2.readInt();
					if(i<5){
						SellStr[i*2+1] = Drawer.formatVolumn(temp);
					}else{
						BuyStr[i*2+1] = Drawer.formatVolumn(temp);
					}
				}
			 }
		}
		
		buf0 =  response.getData(2941);		// 明细
		if (buf0 != null) {
			StructResponse in = new StructResponse(buf0);
			// A leading byte decides whether each tick carries an extra count int; the int after
			// it is skipped.
			int fiveFive = in.readByte();
			in.readInt();
			int number = in.readShort();		//当前包含数量
			int[][] outInt = new int[number][3];
			int[] colors = new int[number];
			int[] colors2 = new int[number];// 单量
			String[][] strs = new String[outInt.length][];

			for (int i = 0; i < number; i++) {
				outInt[i][0] = in.readInt();
				int temp = in.readInt();
				// The price int carries the direction in its top bit. The arithmetic shift yields
				// 0 or -1 and the mask clears the bit; e.g. 0x80000FA0 gives way -1 and price
				// 4000.
				int way = temp >> 31;	// 主动方向
				outInt[i][1] = temp&0x7FFFFFFF;
				outInt[i][2] = in.readInt();
				if(fiveFive == 1)
					in.readInt();//笔数
				colors[i] = Drawer.getColor(outInt[i][1], preCloseInit);
				// Direction 0 gets #21b43f and any other value #ff6c6c, the same two colors
				// updateTopDataUI uses for prices below and above the close.
				if(way==0)
				{
					colors2[i] = Color.parseColor("#21b43f");
				}
				else
				{
					colors2[i] = Color.parseColor("#ff6c6c");
				}
				strs[i] = new String[3];
				strs[i][0] =Drawer.formatTime(outInt[i][0]);
				strs[i][1] = Drawer.formatPrice(outInt[i][1], decLen);
				strs[i][2] = Drawer.formatVolumn(outInt[i][2]);
			}
		}
		
		buf0 =response.getData(2916);
	    if(buf0 != null){
	        int[][] outInt= null;
	        StructResponse in = new StructResponse(buf0);
	        // Each bar holds time, price and volume. Volume is divided by 100 and a result of 0
	        // becomes 1, e.g. 50 gives 1 and 250 gives 2.
	        int nBars = in.readInt();
	        int count = in.readShort();
	        outInt = new int[count][3];
	        for(int j=0;j<count;j++){
	            outInt[j][0]=in.readInt();	//时间
	            outInt[j][1]=in.readInt();	//价格
	            outInt[j][2]=in.readInt()/100;//成交量
	            if(outInt[j][2]==0) outInt[j][2]=1;
	        }
	        
	        int[] volumeColor = null;
			int[] lineColor = null;
			if (outInt.length > 0) {
				// 正负色
				volumeColor = new int[outInt.length];
				for (int i = 0; i < outInt.length; i++) {
					volumeColor[i] = Drawer.getColor(outInt[i][1], preCloseInit);
				}
			}
			
			if (outInt.length > 0) {
				// 阶梯色
				lineColor = new int[outInt.length];

				// Step colors change only when the price moves, comparing each price to the
				// previous one. E.g. prices 100, 100, 101 keep the first color twice, then take
				// the color of 101 against 100.
				int lastColor = Drawer.getColor(outInt[0][1], preCloseInit);
				lineColor[0] = lastColor;
				if (outInt.length > 0) {
					for (int i = 1; i < outInt.length; i++) {
						if (outInt[i][1] != outInt[i - 1][1]) {
							lastColor = Drawer.getColor(outInt[i][1],
									outInt[i - 1][1]);
						}
						lineColor[i] = lastColor;
					}
				}
			}

			String[][] strs = new String[count][3];

			int repeatTime = 0;

			// Repeated times show a counter instead; times 930, 930, 930, 931 yield the formatted
			// time, "2", "3", then the formatted time again.
			for (int i = 0; i < count; i++) {
				if (i > 0 && outInt[i - 1][0] == outInt[i][0]) {
					if (repeatTime == 0) {
						repeatTime = 2;
					} else {
						repeatTime++;
					}
					strs[i][0] = String.valueOf(repeatTime);
				} else {
					repeatTime = 0;
					strs[i][0] = Drawer.formatTime(outInt[i][0]);
				}

				strs[i][1] = Drawer.formatPrice(outInt[i][1], decLen);
				strs[i][2] = Drawer.formatVolumn(outInt[i][2]);
			}
	    }
	    //处理流动比例
	    buf0 = response.getData(2923);
	    if(buf0!=null){
			// These three blocks go to the intraday chart as raw bytes for it to parse.
			minuteCtrl.setDataTradeVol(buf0);
	    }
	    
	    //处理大单动向
	    buf0 = response.getData(2922);
	    if(buf0!=null){
	    	minuteCtrl.setDataDDX(buf0);
	    }
	    
	    //成交统计
	    buf0 = response.getData(2924);
	    if(buf0!=null){
	    	minuteCtrl.setDataBuySellVol(buf0);
	    }
	}
	
	public void httpType_Future(Response response)
	{
		// The futures price block has nine ints; when the first byte is 1 it then adds outer,
		// inner and a signed int read with readIntWithSign.
		byte[] buf0 =  response.getData(2940);
		if (buf0 != null) {
			int[] out3 = new int[13];
			StructResponse in = new StructResponse(buf0);
			int fiveFive =in.readByte();	//0:无五档 1:有五档
			out3[0] = in.readInt();			//当前价
			out3[1] = in.readInt();			//昨收
			out3[2] = in.readInt();			//最高
			out3[3] = in.readInt();			//最低
			out3[4] = in.readInt();			//总手
			out3[5] = in.readInt();			//总额
			out3[6] = in.readInt();			//持仓
			out3[7] = in.readInt();			//昨持
			out3[8] = in.readInt();			//平均价
			if(fiveFive==1)
			{
				out3[9] = in.readInt();//外盘
				out3[10] = in.readInt();//内盘
				out3[11] = in.readIntWithSign();//DY指标
			}

			int closePrice = futureStaticData[3];
			int openPrice = futureStaticData[7];
			if(openPrice <= 0){
				openPrice = closePrice;
			}
			int priceStartLine = closePrice>0 ?closePrice:openPrice ;
			// Gain is out3[10] less futureStaticData[6], e.g. 1200 - 1000 = 200, and is passed to
			// updateMoreMiddleInfo.
			int nPosGain = out3[10] - futureStaticData[6];
			
			//字符串格式化后数据填充
            updateMoreMiddleInfo(out3[4], out3[10], nPosGain, out3[9]);

			out3[12] = in.readShort();
			// A short is stored in out3[12] before this count. The middle two book prices are
			// later passed as sell and buy, and out3[1] and out3[8] fill the two right-hand
			// fields.
			int wtbData_count = in.readShort();	//五档行情的持买持卖数量
			final int[] price = new int[wtbData_count];
			final int[] volume = new int[wtbData_count];
			for (int i = 0; i < wtbData_count; i++) {
				price[i] = in.readInt();
				volume[i] = in.readInt();
			}
			//字符串格式化后数据填充
			updateTopDataUI(out3[0], openPrice, price[wtbData_count/2-1],price[wtbData_count/2],out3[1],out3[8], decLen);
			updateMiddleDataUI(priceStartLine, out3[2], out3[3], decLen);

			minuteCtrl.setAmount(out3[4]);
			
			//设置现在的价格
			minuteCtrl.setPrice(out3[0]);
			//把最高最低告知分钟曲线类
			minuteCtrl.setMaxMin(out3[2],out3[3]);
		}
	}

	private void updateMiddleDataUI(int priceStartLine, int maxPrice, int minPrice, int decLen) {
	}

	private void updateMoreMiddleInfo(long volume, int inner, int gain, int outer) {
	}

	private void updateTopDataUI(int price, int closePrice, int sellPrice, int buyPrice, int rightPrice2, int rightPrice4, int decLen)
	{
		// Nothing is written unless price and closePrice are both positive, which also keeps the
		// rate division away from zero.
		if(price > 0 && closePrice > 0)
		{
			TextView priceView = (TextView)findViewById(R.id.topLeftTextView1);
			TextView deltaView = (TextView)findViewById(R.id.topLeftTextView2);
			TextView rateView = (TextView)findViewById(R.id.topLeftTextView3);
			TextView sellView = (TextView)findViewById(R.id.topRightTextView1);
			TextView rightView2 = (TextView)findViewById(R.id.topRightTextView2);
			TextView buyView = (TextView)findViewById(R.id.topRightTextView3);
			TextView rightView4 = (TextView)findViewById(R.id.topRightTextView4);
			priceView.setText("" + Drawer.formatPrice(price, decLen));
			oldLp = priceView.getText().toString();
			int delta = price - closePrice;
			// The rate goes through float and then BigDecimal, rounded half-up to two places;
			// price 5120 and close 5000 give delta 120 and 2.4, shown as +2.40%.
			BigDecimal rate = new BigDecimal((float)delta / closePrice * 100.0f);
			// A delta of 0 shows "0" and "0.00%"; only positive deltas get a "+" prefix here.
			if(delta == 0)
			{
				deltaView.setText("0");
				rateView.setText("0.00%");
			}
			else if(delta > 0)
			{
				deltaView.setText("+" + Drawer.formatPrice(delta, decLen));
				rateView.setText("+" + rate.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "%");
			}
			else
			{
				deltaView.setText(Drawer.formatPrice(delta, decLen));
				rateView.setText(rate.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "%");
			}
			// The texts and color are kept in the old* fields after each write.
			oldDelt = deltaView.getText().toString();
			oldDeltRate = rateView.getText().toString();
			int color = MainScreen.getHangQingColor(delta);
			oldColor = color;
			priceView.setTextColor(color);
			deltaView.setTextColor(color);
			rateView.setTextColor(color);
			// Sell and buy colors compare against closePrice; a price of 0 keeps the previous
			// color, but its text is still set.
			if(sellPrice != 0)
			{
				if(sellPrice > closePrice)
					sellView.setTextColor(Color.parseColor("#ff6c6c"));
				else if(sellPrice == closePrice)
					sellView.setTextColor(Color.GRAY);
				else
					sellView.setTextColor(Color.parseColor("#21b43f"));
			}
			if(buyPrice != 0)
			{
				if(buyPrice > closePrice)
					buyView.setTextColor(Color.parseColor("#ff6c6c"));
				else if(buyPrice == closePrice)
					buyView.setTextColor(Color.GRAY);
				else
					buyView.setTextColor(Color.parseColor("#21b43f"));
			}
			sellView.setText("" + Drawer.formatPrice(sellPrice, decLen));
			buyView.setText("" + Drawer.formatPrice(buyPrice, decLen));
			rightView2.setText("" + Drawer.formatPrice(rightPrice2, decLen));
			rightView4.setText("" + Drawer.formatPrice(rightPrice4, decLen));
			// The static latest prices feed the quick buy and sell buttons, whose texts
			// onPrepareDialog later copies as the order price.
			newest_buy_price = Drawer.formatPrice(buyPrice, decLen);
			newest_sell_price = Drawer.formatPrice(sellPrice, decLen);
			TextView quickBuy = (TextView)findViewById(R.id.textViewQuickBuy);
			TextView quickSell = (TextView)findViewById(R.id.textViewQuickSell);
			quickBuy.setText(newest_buy_price);
			quickSell.setText(newest_sell_price);
		}
	}

	@Override
	public void onCreateOptionMenu(Menu optionMenu) {

	}

	@Override
	public void onOptionMenuSelect(int id) {

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	public void openPeriodKindPop()
	{
		// Builds a fresh popup on each call with a four-column grid of period names from the
		// string array; item clicks go to SilverMinutePeriodItemClickListener.
		kindPupView = LayoutInflater.from(this).inflate(R.layout.ui_popup_kline, null); 
		mPopupWindow = new PopupWindow(kindPupView);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		kindPupGrid = (GridView) (kindPupView.findViewById(R.id.kline_popup));
		kindPupGrid.setNumColumns(4);
		ArrayAdapter<String> arr = new ArrayAdapter<String>(this, R.layout.pup_item_ui, R.id.pupLsttv,
				getResources().getStringArray(R.array.silver_minutekline_menu_array_5));
		kindPupGrid.setAdapter(arr);
		kindPupGrid.setSelector(R.drawable.baiyin_button_dropdown_background);
		
		kindPupGrid.setOnItemClickListener(new SilverMinutePeriodItemClickListener(this));
		// Height is 3.5 times dip30, truncated after the product. Width casts dip65 to int before
		// multiplying by 4, e.g. 97.5 gives 388, and then gains 3% of Globe.arg0.
		int high = (int)(getResources().getDimension(R.dimen.dip30)*3.5);
		int width = (int)getResources().getDimension(R.dimen.dip65)*4;
		
		mPopupWindow.setWidth(width+Globe.arg0*3/100) ;
		mPopupWindow.setHeight(high);
		mPopupWindow.setFocusable(true);
				
		kindPupView.requestLayout();
		mPopupWindow.setContentView(kindPupView);

		// The popup hangs under the sixth tab; being focusable with a background drawable, it
		// takes key events and closes on touches outside it.
		mPopupWindow.showAsDropDown(silver_button6);
		mPopupWindow.update();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Dialog ids: 101 shows the stored notification text, 4 and 5 are error prompts, 103 and
		// 104 share the quick-order layout, and 102 is the capital dialog.
		switch (id) {
		case 101:	// 消息
			dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.xxyj))
					   .setMessage(NotificationMessage.sMessage)
					   .setPositiveButton(R.string.more, new SilverMinuteHistoryClickListener(this))
					   .setNegativeButton(R.string.cancel,new SilverMinuteClearMessageClickListener(this))
					   .setOnCancelListener(new SilverMinuteClearMessageCancelListener(this))
					   .create();
			break;
			
		case 4:	// 委托服务器断开,重新登录,
			AlertDialog mAlertDialog = new AlertDialog.Builder(this)
			.setTitle("委托服务器连接断开，请重新登录委托！")
			.setPositiveButton(R.string.confirm, new SilverMinuteLogoutClickListener(this))
			.create();
			// The key listener receives the logout dialog it is attached to.
			mAlertDialog.setOnKeyListener(new SilverMinuteLogoutKeyListener(this, mAlertDialog));
		dialog = mAlertDialog;
		break;
		
		case 5:	//超时，请重试
			dialog = new AlertDialog.Builder(this)
						  .setTitle("请求超时，请重试！")
						  .setPositiveButton(R.string.confirm,new SilverMinuteEmptyClickListener(this))
						  .create();
			break;
		case 103:
		case 104:	
			//  得到自定义对话框
			View myDiglogView = getLayoutInflater().inflate(R.layout.baiyin_quik_entrust_dialog, 
												(ViewGroup) findViewById(R.id.baiyin_quik_entrust_dialog));
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			//  将自定义的对话框加入对话框中
			dialog.setContentView(myDiglogView);
			dialog.show();
		break;
		case 102:
			//  得到自定义对话框
			View myDiglogView2 = getLayoutInflater().inflate(R.layout.baiyin_capital_dialog, 
												(ViewGroup) findViewById(R.id.baiyin_capital_dialog));
			
			// Dialog 102 is shown at once by the builder and returned directly; one listener
			// handles its exit, plus and minus buttons.
			AlertDialog alertDialog = new AlertDialog.Builder(this).setView(myDiglogView2).show(); 
			 Button ok = (Button) myDiglogView2.findViewById(R.id.buttonExit);
			 Button plus = (Button)myDiglogView2.findViewById(R.id.button2);
			 Button minus = (Button)myDiglogView2.findViewById(R.id.button3);
			 TransferOutDialogClickListener listener = new TransferOutDialogClickListener(this,alertDialog);
			 ok.setOnClickListener(listener);
			 plus.setOnClickListener(listener);
			 minus.setOnClickListener(listener);
			 return alertDialog;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// Runs before every showing of 103 or 104, so prices, lot counts and the quantity are
		// refreshed each time.
		if (id == 103 || id == 104) 
		{
			TextView textViewBuySell = (TextView) dialog.findViewById(R.id.textView2);
			TextView textViewPrice = (TextView) dialog.findViewById(R.id.textView3);
			TextView quickBuy = (TextView)findViewById(R.id.textViewQuickBuy);
			TextView quickSell = (TextView)findViewById(R.id.textViewQuickSell);
			textViewPrice.setText(quickBuy.getText());
			
			Button quarter = (Button) dialog.findViewById(R.id.button1);
			Button third = (Button) dialog.findViewById(R.id.button2);
			Button half = (Button) dialog.findViewById(R.id.button3);
			Button full = (Button) dialog.findViewById(R.id.button4);
			Button cancel = (Button) dialog.findViewById(R.id.buttonCancel);
			Button OK = (Button)dialog.findViewById(R.id.buttonOK);
			
			// 103 is the buy side and takes the quick-buy price; 104 is the sell side with the
			// quick-sell price. maxOpenNum comes from getMaxOpenNumber of that price text.
			if(id == 103)
			{
				textViewBuySell.setText("买入");
				textViewPrice.setText(quickBuy.getText());
				textViewBuySell.setTextColor(Color.parseColor("#ff7b7b"));
				OK.setBackgroundResource(R.drawable.baiyin_big_button_background_red);
				maxOpenNum = getMaxOpenNumber(quickBuy.getText().toString());
			}
			else if(id == 104)
			{
				textViewBuySell.setText("卖出");
				textViewPrice.setText(quickSell.getText());
				textViewBuySell.setTextColor(Color.parseColor("#52c3ff"));
				OK.setBackgroundResource(R.drawable.baiyin_big_button_background_blue);
				maxOpenNum = getMaxOpenNumber(quickSell.getText().toString());
			}
			
			// Lot buttons use integer division, e.g. maxOpenNum 10 shows 2, 3, 5 and 10 hands.
			quarter.setText("1/4 " + (maxOpenNum/4) + "手");
			third.setText("1/3 " + (maxOpenNum/3) + "手");
			half.setText("1/2 " + (maxOpenNum/2) + "手");
			full.setText("全部 " + maxOpenNum + "手");

			EditText number  = (EditText) dialog.findViewById(R.id.editText1);
			// The quantity resets to 1 with the cursor placed after it.
			number.setText("1");
			number.setSelection(number.getText().toString().length());
			
			// A new listener is attached on each preparation and receives the dialog id, so the OK
			// button knows the side.
			QuickOrderDialogClickListener listener = new QuickOrderDialogClickListener(this, number, dialog, id,textViewPrice);
			quarter.setOnClickListener(listener);
			third.setOnClickListener(listener);
			half.setOnClickListener(listener);
			full.setOnClickListener(listener);
			cancel.setOnClickListener(listener);
			OK.setOnClickListener(listener);
		}
	}
	
	public static int getMaxOpenNumber(String price)
	{
		// Lots are capital / (price * leverage * (margin + fee)), truncated. Capital 50000, price
		// 5000, leverage 1, margin 0.08 and fee 0.0008 give 50000 / 404 = 123.7, so 123.
		int maxOpenNumber = 0;
		// EntrustLogin.dataHolder_16016 is read outside the try. Until a 16002 or 16003 reply is
		// stored, the capital is empty and the result is 0.
		String userCapitalStr = capitalHolder_16002 == null ? "" : capitalHolder_16002.getString(0, "1078");
		String leverage = EntrustLogin.dataHolder_16016.getString(0, "3616");
		String marketMargin = EntrustLogin.dataHolder_16016.getString(0, "3619");
		String tradeFee = EntrustLogin.dataHolder_16016.getString(0, "3432");
		
		try{
			maxOpenNumber = (int)(Double.parseDouble(userCapitalStr)/((Double.parseDouble(price)*Double.parseDouble(leverage)*(Double.parseDouble(marketMargin)+Double.parseDouble(tradeFee)))));
		}catch (Exception e) {
			Functions.Log("test",e.getMessage());
			maxOpenNumber = 0;
		}
		
		//可开手数上限
		String maxLimitStr = EntrustLogin.dataHolder_16016.getString(0, "3618");
		// The cap defaults to 100 when field 3618 does not parse, so the 123 above would become
		// 100.
		int maxLimit = 100; 
		try{
			maxLimit = Integer.parseInt(maxLimitStr);
		}catch(Exception e){
			Functions.Log("test",e.getMessage());
		}
		
		maxOpenNumber = Math.min(maxOpenNumber,maxLimit);
		
		// Negative inputs can make the quotient negative, so it is clamped to 0.
		if(maxOpenNumber < 0)
		{
			maxOpenNumber = 0;
		}
		return maxOpenNumber;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The push subscription is restored only after a basic-data block has come back. The
		// capital query runs on every resume, so the order dialogs size from fresh funds.
		// Exceptions here are only logged.
		try{
			if(stockCodeReturned){
				sendPushHangQing();
			}
			//获取资金
			sendCapital();
		}catch(Exception e){
			Functions.Log("test", ""+e.getMessage());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Each pause stops the push feed.
		sendStopPushHangQing();
	}
	
	@Override
	public void clean() {

	}

	@Override
	public void update() {
		// Redraws the intraday and candle controls on every update, and the two-day chart only on
		// tab 1.
		if (minuteCtrl != null)
			minuteCtrl.postInvalidate();
		if (klineCtrl != null)
			klineCtrl.postInvalidate();
		
		if(currIndex ==1 && twoDaysCtrl!=null){
			twoDaysCtrl.postInvalidate();
		}
		
		// While a long press is held, touchX and touchY stay positive, so each update scrolls the
		// candles: 6 inside recJia, 5 inside recJian.
		if(touchX > 0 && touchY>0)
		{
			if(klineCtrl.recJia.contains(touchX,touchY)){
				klineCtrl.moveScreen(6);
			}else if(klineCtrl.recJian.contains(touchX,touchY)){
				klineCtrl.moveScreen(5);
			}
		}
	}
	
	@Override
	public void destroy()
	{
		if (minuteCtrl != null) 
		{
			// Only the intraday control is cleaned up here.
			minuteCtrl.cleanUp();
		}
	}

	@Override
	public void doActionWidth(int action) {
		super.doActionWidth(action);
		// Action 18 does nothing here; 6 opens AddWarningScreen with this screen's name and code,
		// and 23 shows the capital dialog 102.
		if (action != 18) {
			if (action == 6) {
				Bundle bundle = new Bundle();
				bundle.putString("name", stockName);
				bundle.putString("code", stockCode);
				changeTo(AddWarningScreen.class, bundle);
			} else if (action == 23) {
				showDialog(102);
			}
		}
	}

	public void goToNextKline(int direction) {
		if (klineCtrl != null) {
			// Only direction 5 with a nonempty position list loads more. The first stored position
			// becomes the next start, requested with reflush true, and isReset is cleared.
			Vector<Integer> position = klineCtrl.getPosition();
			int size = position.size();
			if (direction == 5 && size > 0) {
				int nextPosition = position.elementAt(0).intValue();
				sendKline(klineKind, nextPosition, true);
				klineCtrl.isReset = false;
			}
		}
	}
	
	@Override
	public void httpCompleted(Response response) {
		// Trade replies are checked first by trade request id. Id 2 ends the callback here, while
		// id 3 falls through to the market blocks after storing the capital holder.
		if (response.getTradeRequestId() == 2) {//16022 委托 或 16023 撤单
			dismissNetLoadingDialog();
			TradePack[] data = response.getTradePack();
			if (data != null) 
			{
				// Only the first trade pack is read, and its function code must be 16022 or 16023.
				TradePack pack = data[0];
				DataHolder holder = DataHolder.getFrom(pack.getData());
				String func = holder.getFunc();
				if(func.equals("16022") || func.equals("16023"))
				{
					Log.d("test", "id=2" + holder);
					if (!holder.isOK()) {
						Toast toast = Toast.makeText(this, holder.getMessage(), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} 
					else 
					{
						// On success, the contract number from field 1042 is shown and capital is
						// requested again to reflect the order.
						showMessage("\u3000\u3000委托请求提交成功。合同号为：" + holder.getString(0, "1042"));
						//委托成功，需要刷新账户
						sendCapital();
					}
				}
			} 
			else
			{
				Toast toast = Toast.makeText(this, "\u3000\u3000连接失败，请重试!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			return;
		} 
		
		if(response.getTradeRequestId() == 3) //16002查资金
		{
			TradePack[] data = response.getTradePack();
			if(data == null)
			{
				Toast toast = Toast.makeText(this, "\u3000\u3000连接失败，请重试!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			TradePack pack = data[0];
			DataHolder holder = DataHolder.getFrom(pack.getData());
			
			String func = holder.getFunc();
			if(!func.equals("16002") && !func.equals("16003"))
			{
				return;
			}
			Log.d("test", "id=3 " + holder);
			// Stored before the OK check, so even a failed reply replaces the holder that
			// getMaxOpenNumber reads.
			capitalHolder_16002= holder;
			if (!holder.isOK()) 
			{
				Toast toast = Toast.makeText(this, holder.getMessage(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
		}
		
		// The basic-data block is parsed first, so the price, intraday, candle and two-day blocks
		// later in the same response see its futureStaticData, type and decLen.
		byte[] buf0 = response.getData(2939);	// 基本资料
		if (buf0 != null) 
		{
			// An empty block ends the whole callback, skipping every later block in this response.
			if (buf0.length == 0) { return; }
			
			StructResponse in0 = new StructResponse(buf0);
			String s0 = in0.readString();
			String s1 = in0.readString();
			// The server's code and name replace those from the intent.
			stockCode = s0;
			stockName = s1;

			baiyin_StockCode = stockCode;
			
			Functions.Log("test", "stockCode="+stockCode + " stockName="+stockName);
			
			futureStaticData = new int[8];
			futureStaticData[0] = in0.readByte();	//0:指数; 1:个股
			futureStaticData[1] = in0.readByte();	//小数点
			futureStaticData[2] = in0.readShort();
			futureStaticData[3] = in0.readInt();	//昨收
			futureStaticData[4] = in0.readInt();	//昨开
			futureStaticData[5] = in0.readInt();	//总手
			futureStaticData[6] = in0.readInt();	//日均量；结算额
			futureStaticData[7] = in0.readInt();	//结算价
			decLen = futureStaticData[1];
			type = futureStaticData[0];
			// The market is recomputed from the server's code, so later request branches follow
			// it.
			stockMarket = Functions.getMarket(s0);
			minuteCtrl.setFutureStaticData(futureStaticData);
			minuteCtrl.setName(stockCode, stockName);
			minuteCtrl.setStockType(type);
			
			klineCtrl.setName(stockCode, stockName);
			// For types 7, 8 and 17, the settlement price in futureStaticData[7] is the reference
			// close unless it is 0; every other type uses futureStaticData[3].
			if(type == 7 || type ==8 || type == 17){
				if(futureStaticData[7] == 0)
					klineCtrl.setClose(futureStaticData[3]);
				else 
					klineCtrl.setClose(futureStaticData[7]);
			}else
				klineCtrl.setClose(futureStaticData[3]);
			klineCtrl.setTotalVol(futureStaticData[6]);
			klineCtrl.setStockType(type);
			
			// Marks the code as known and subscribes the push feed.
			stockCodeReturned = true;
			sendPushHangQing();
		}
		
		//主推行情
		buf0 = response.getData(2978);
		if(buf0 != null)
		{
			StructResponse data 		= new StructResponse(buf0);
			data.readInt();
			int 	count				= data.readShort(); //当前包含行情数量
			// A push block holding anything but exactly one entry returns from the whole callback,
			// so later blocks in that response are skipped.
			if(count != 1)
				return;
			
			data.readShort();
			// Entries for any other code are ignored.
			if(data.readString().equals(stockCode))
			{
				data.readByte();
				int		pushDecLen			= data.readByte();
				int		closePrice			= data.readInt();
				int		settlePrice			= data.readInt();
				int		refValue			= data.readInt();
				int		openPrice			= data.readInt();
				int		maxPrice			= data.readInt(); 			//最高价
				int		minPrice			= data.readInt(); 			//最低价
				int		curPrice			= data.readInt(); 			//成交价
				int		avgPrice			= data.readInt();
				int		volume				= data.readInt();
				int		positionValue		= data.readInt();
				int		sellPrice			= data.readInt();
				int		buyPrice			= data.readInt();
				// Gain is the position value less the reference value, e.g. 10500 - 10000 = 500.
				int		gain				= positionValue - refValue;
				int		basePrice;
				// The base is the settlement price when positive, else the close; close 5000 with
				// settle 0 gives 5000, settle 5010 gives 5010. The header uses the push's own
				// decimal count, not decLen.
				if(settlePrice <= 0)
					basePrice = closePrice;
				else
					basePrice = settlePrice;
				int priceStartLine = closePrice <= 0 ? basePrice : closePrice;
				updateTopDataUI(curPrice, basePrice, sellPrice, buyPrice, openPrice, avgPrice, pushDecLen);
				updateMiddleDataUI(priceStartLine, maxPrice, minPrice, pushDecLen);
				updateMoreMiddleInfo(volume, positionValue, gain, settlePrice);
			}
		}
		
		//当前分时时间
		buf0 = response.getData(2957);
		if (buf0 != null && buf0.length > 0)
		{
			// Kept for setMinSend and shown on the intraday chart.
			time = new StructResponse(buf0).readInt();
			minuteCtrl.setInfoTime(time);
		}
		            				
		// 分时数据
		buf0 = response.getData(2942);
		if (buf0 != null) {			
			
			// Same reference-close rule as for the candle control.
			if(type == 7 || type ==8 || type == 17){//期货昨收
				if(futureStaticData[7] == 0)
					minuteCtrl.setClosePrice(futureStaticData[3]);
				else 
					minuteCtrl.setClosePrice(futureStaticData[7]);
			}else
				//获取昨收
				minuteCtrl.setClosePrice(futureStaticData[3]);
			
			minuteCtrl.setData_New(minutePosition, buf0, (byte) decLen);
			// Polling continues while the chart holds fewer real points than its total, e.g. 120
			// against 241, except for HK codes; the 2000 auto request is dropped before setMinSend
			// registers the new one. Otherwise, including every HK code, both autoRequest and the
			// 2000 entry are cancelled.
			if((minuteCtrl.realDataLen() < minuteCtrl.totalPoint) && !stockCode.startsWith("HK"))
			{
				//分时要轮询
				BaseThread.getInstance().getNetWork().delAutoRequest(2000);
				this.setMinSend(true);
			} 
			
			else 			
			{ // 停止轮询
				delAutoRequest(autoRequest);
				BaseThread.getInstance().getNetWork().delAutoRequest(2000);
			}
		}
		
		//K线数据
		buf0 = response.getData(2944);
		if (buf0 != null) 
		{
			
			// The candle control gets the stored period, the data with decLen and rights type 0;
			// then the newest-candle poll is registered.
			klineCtrl.setSilverKind(klineKind);
			klineCtrl.setData(buf0, decLen, exRightsType);
			this.setKlineSend(klineKind, true);
		}
		
		// One of the three parsers runs on every response. Each checks its own blocks for null,
		// and each reads futureStaticData once its price block is present.
		if(type == 0) //指数
			httpTYPE_INDEX(response,decLen);
		else if( type == 7 || type ==8 || type == 17){
			httpType_Future(response);
		}else {
			httpTYPE_STOCK(response,decLen);
		}
		
		// 两日分时
		buf0 = response.getData(2985);
		if (buf0 != null)
		{
			// Two-day data uses the same reference-close rule. It is drawn only when the last
			// request was for day 1, with today's points passed from minuteCtrl.getData().
			if(type == 7 || type ==8  || type == 17){//期货昨收
				if(futureStaticData[7] == 0)
					twoDaysCtrl.setClosePrice(futureStaticData[3]);
				else 
					twoDaysCtrl.setClosePrice(futureStaticData[7]);
			}else
				//获取昨收
				twoDaysCtrl.setClosePrice(futureStaticData[3]);
			
			twoDaysCtrl.setName(stockCode, stockName);
			twoDaysCtrl.setStockType(type);
			if (currentDay == 1) 
			{
				//画两日分时数据；
				twoDaysCtrl.setData_New(yesterdasyPosition, buf0, (byte) decLen,currentDay);
				twoDaysCtrl.setTodayData(minuteCtrl.getData()); 				//获取当日分时数据
			}
		}
	}

	@Override
	public void httpException(Exception exception) {
		// Any network exception shows the dialog with id 4.
		showDialog(4);
	}

	@Override
	public void showMessage(String text) {

		// A plain alert with one confirm button wired to SilverMinuteDialogDismissListener.
		new AlertDialog.Builder(this)
				.setMessage(text)
				.setPositiveButton("确定", new SilverMinuteDialogDismissListener(this))
				.show();
	}

	public void sendCapital()
	{
		// Builds the 16002 trade pack with TradeHelper and sends it with trade id 3, which routes
		// the reply to the capital branch of httpCompleted.
		DataHolder dataHolder = TradeHelper.getDataHolder("16002");
		TradePack[] packs = new TradePack[]{new TradePack(dataHolder.getData())};
		Request request = new Request(packs, 21000, screenId);
		Log.d("test", "sendCapital " + dataHolder);
		sendRequest(request, 3, false);
	}

	public void sendEntust(String code, String price, String amount)
	{
		// Fills a 16022 order holder: the code goes to 3019, the price to 1041 and the amount to
		// 1040, with fixed values for 3017, 1007 and 3021. Trade id 2 routes the reply to the
		// order branch.
		DataHolder holder = TradeHelper.getDataHolder("16022").setString("3017", "DZHAG").setString("3019", code)
				.setString("1041", price).setString("1040", amount).setString("1007", "0").setString("3021", "1");
		TradePack[] packs = new TradePack[]{new TradePack(holder.getData())};
		Request request = new Request(packs, 21000, screenId);
		Log.d("test", "sendEntust = " + holder);
		sendRequest(request, 2);
	}

	@Override
	public void BitmapInit() {

		// Loads shared images into Globe statics, sized by Globe's scale factors; the down and
		// right arrows are made from the up and left images with Bitmap_Trancelate and 180.
		Globe.img_upArrow = BaseFuction.createBitmap(getResources(), R.drawable.minute_arrow,Globe.scale_h2 / Globe.scal,Globe.scale_h2 / Globe.scal);
		Globe.img_downArrow = BaseFuction.Bitmap_Trancelate(Globe.img_upArrow, 180);
		Globe.img_Landmine = BaseFuction.createBitmap(getResources(),R.drawable.landmine, Globe.scale_icon/1.5f, Globe.scale_icon/1.5f);
		
		//主菜单背景条
		Globe.MainMenu_Bg2 = BaseFuction.createBitmap(getResources(),R.drawable.upermenubar,Globe.scale_w/Globe.scal,Globe.scale_h2/Globe.scal);
		Globe.MainMenuBg_Down2 = BaseFuction.createBitmap(getResources(),R.drawable.upmenu_down,Globe.scale_w/Globe.scal,Globe.scale_h2/Globe.scal);
		Globe.zjlx_Bg = BaseFuction.createBitmap(getResources(),R.drawable.zjlx_bg,Globe.scale_w/Globe.scal,Globe.scale_h2/Globe.scal);
		Globe.zjlxBg_Down = BaseFuction.createBitmap(getResources(),R.drawable.zjlx_bg_down,Globe.scale_w/Globe.scal,Globe.scale_h2/Globe.scal);
		Globe.img_leftArrow = BaseFuction.createBitmap(getResources(),R.drawable.larrow,Globe.scale_h2/Globe.scal,Globe.scale_h2/Globe.scal);
		Globe.img_rightArrow = BaseFuction.Bitmap_Trancelate(Globe.img_leftArrow,180);
		Globe.img_bxm_bg = BaseFuction.createBitmap(getResources(),R.drawable.pxm_bg,Globe.scale_h2/Globe.scal,Globe.scale_h2/Globe.scal);
		
		// Fresh arrays on every call; only slots 11 to 20 of Menu_Up are filled here.
		Globe.Menu_Up = new Bitmap[21];
		Globe.Menu_Down = new Bitmap[11];
		
		Globe.Menu_Up[11] = BaseFuction.createBitmap(getResources(),R.drawable.fs,Globe.scale_icon/1.5f,Globe.scale_icon/1.5f);
		Globe.Menu_Up[12] = BaseFuction.createBitmap(getResources(),R.drawable.zjlx,Globe.scale_icon/1.5f,Globe.scale_icon/1.5f);
		Globe.Menu_Up[13] = BaseFuction.createBitmap(getResources(),R.drawable.kline,Globe.scale_icon/1.5f,Globe.scale_icon/1.5f);
		Globe.Menu_Up[14] = BaseFuction.createBitmap(getResources(),R.drawable.zx,Globe.scale_icon/1.5f,Globe.scale_icon/1.5f);
		Globe.Menu_Up[15] = BaseFuction.createBitmap(getResources(),R.drawable.cx,Globe.scale_icon/1.5f,Globe.scale_icon/1.5f);
		Globe.Menu_Up[16] = BaseFuction.createBitmap(getResources(),R.drawable.jl,Globe.scale_icon/1.5f,Globe.scale_icon/1.5f);
		Globe.Menu_Up[17] = BaseFuction.createBitmap(getResources(),R.drawable.fx,Globe.scale_icon/1.5f,Globe.scale_icon/1.5f);
		Globe.Menu_Up[18] = BaseFuction.createBitmap(getResources(),R.drawable.yj,Globe.scale_icon/1.5f,Globe.scale_icon/1.5f);
		Globe.Menu_Up[19] = BaseFuction.createBitmap(getResources(),R.drawable.icon_new_fs,Globe.scale_icon/1.5f,Globe.scale_icon/1.5f);
		Globe.Menu_Up[20] = BaseFuction.createBitmap(getResources(),R.drawable.icon_new_kx,Globe.scale_icon/1.5f,Globe.scale_icon/1.5f);
		
		// Drawables are created only while still null, so existing ones are kept.
		if(Globe.drawable_Titlebg_Minute == null)
			Globe.drawable_Titlebg_Minute = BaseFuction.createDrawable(getResources(),R.drawable.shape03);
		if(Globe.drawable_red == null)
			Globe.drawable_red = BaseFuction.createDrawable(getResources(),R.drawable.shape04);
		if(Globe.drawable_green == null)
			Globe.drawable_green = BaseFuction.createDrawable(getResources(),R.drawable.shape05);
		if(Globe.drawable_gray == null)
			Globe.drawable_gray = BaseFuction.createDrawable(getResources(),R.drawable.shape06);
		
		// 色块 条
		Globe.img_upArrow = BaseFuction.createBitmap(getResources(),R.drawable.minute_arrow, Globe.scale_h2 / Globe.scal, Globe.scale_h2 / Globe.scal);
		Globe.img_downArrow = BaseFuction.Bitmap_Trancelate(Globe.img_upArrow,180);
		Globe.img_leftArrow = BaseFuction.createBitmap(getResources(),R.drawable.larrow, Globe.scale_h2 / Globe.scal, Globe.scale_h2 / Globe.scal);
		Globe.img_rightArrow = BaseFuction.Bitmap_Trancelate(Globe.img_leftArrow, 180);
		Globe.img_bPoint = BaseFuction.createBitmap(getResources(),R.drawable.b, Globe.scale_h/Globe. scal, Globe.scale_h / Globe.scal);
		Globe.img_sPoint = BaseFuction.createBitmap(getResources(),R.drawable.s, Globe.scale_h / Globe.scal, Globe.scale_h / Globe.scal);
		Globe.img_jia = BaseFuction.createBitmap(getResources(),R.drawable.leftarrow, Globe.scale_h2 / Globe.scal, Globe.scale_h2 / Globe.scal);
		Globe.img_jian = BaseFuction.createBitmap(getResources(),R.drawable.rightarrow, Globe.scale_h2 / Globe.scal, Globe.scale_h2 / Globe.scal);

		Globe.Menu_Up[11] = BaseFuction.createBitmap(getResources(),R.drawable.fs,Globe.scale_icon/1.5f,Globe.scale_icon/1.5f);
		Globe.Menu_Up[12] = BaseFuction.createBitmap(getResources(),R.drawable.zjlx,Globe.scale_icon/1.5f,Globe.scale_icon/1.5f);
		Globe.Menu_Up[13] = BaseFuction.createBitmap(getResources(),R.drawable.kline,Globe.scale_icon/1.5f,Globe.scale_icon/1.5f);
		Globe.Menu_Up[14] = BaseFuction.createBitmap(getResources(),R.drawable.zx,Globe.scale_icon/1.5f,Globe.scale_icon/1.5f);
		Globe.Menu_Up[15] = BaseFuction.createBitmap(getResources(),R.drawable.cx,Globe.scale_icon/1.5f,Globe.scale_icon/1.5f);
		Globe.Menu_Up[16] = BaseFuction.createBitmap(getResources(),R.drawable.jl,Globe.scale_icon/1.5f,Globe.scale_icon/1.5f);
		Globe.Menu_Up[17] = BaseFuction.createBitmap(getResources(),R.drawable.fx,Globe.scale_icon/1.5f,Globe.scale_icon/1.5f);
		Globe.Menu_Up[18] = BaseFuction.createBitmap(getResources(),R.drawable.yj,Globe.scale_icon/1.5f,Globe.scale_icon/1.5f);
		Globe.Menu_Up[19] = BaseFuction.createBitmap(getResources(),R.drawable.icon_new_fs,Globe.scale_icon/1.5f,Globe.scale_icon/1.5f);
		Globe.Menu_Up[20] = BaseFuction.createBitmap(getResources(),R.drawable.icon_new_kx,Globe.scale_icon/1.5f,Globe.scale_icon/1.5f);
		
		//主菜单背景条
		Globe.MainMenu_Bg2 = BaseFuction.createBitmap(getResources(),R.drawable.upermenubar,Globe.scale_w/Globe.scal,Globe.scale_h2/Globe.scal);
		Globe.MainMenuBg_Down2 = BaseFuction.createBitmap(getResources(),R.drawable.upmenu_down,Globe.scale_w/Globe.scal,Globe.scale_h2/Globe.scal);
		
		if(Globe.drawable_Titlebg_Kline == null)
			Globe.drawable_Titlebg_Kline = BaseFuction.createDrawable(getResources(),R.drawable.shape03);
		if(Globe.drawable_red == null)
			Globe.drawable_red = BaseFuction.createDrawable(getResources(),R.drawable.shape04);
		if(Globe.drawable_green == null)
			Globe.drawable_green = BaseFuction.createDrawable(getResources(),R.drawable.shape05);
		if(Globe.drawable_gray == null)
			Globe.drawable_gray = BaseFuction.createDrawable(getResources(),R.drawable.shape06);
	}

	@Override
	public void RectangleInit() {
		
		// sTaskHeight is computed only the first time it is 0.
		if(Globe.sTaskHeight==0)
			Globe.sTaskHeight = (int) (Globe.rec_btn2.getHeight()*Globe.scale_deny + 2*2*Globe.scal );//轮播高
		int refreshHeight = Globe.fullScreenHeight+Globe.titlebarH;
		// Chart area height is the full height plus the title bar, less the menu bar, task strip
		// and bottom buttons, e.g. 1200 + 50 - 60 - 40 - 100 = 1050.
		int minuteBottomHeight = refreshHeight-Globe.MainMenu_Bg2.getHeight()-Globe.sTaskHeight-Globe.BottomButton_H;
		Globe.rec_MinuteList_Big = new Rectangle(0,0,Globe.fullScreenWidth, minuteBottomHeight);//无信息版的区域
		
		Globe.rec_subMenu02 = new Rectangle(0,Globe.MainMenu_Bg2.getHeight()+1+Globe.MK_Height,Globe.fullScreenWidth,Globe.arg2*38/100);
		
		Globe.recMinuteBrowser = new Rectangle(0,Globe.MainMenu_Bg2.getHeight()+1+Globe.MK_Height,Globe.fullScreenWidth,
				minuteBottomHeight-Globe.MK_Height);
		
		//== 横屏竖屏的 界面切换==
		if(orientation == 0){
			// Orientation 0 makes the chart 190*arg0/100 wide, with the info panel starting at
			// 192*arg0/100; e.g. arg0 320 gives 608 and 614. The other orientation uses 182 and
			// 138 and fills refreshHeight.
			Globe.recMinute = new Rectangle(0,Globe.MainMenu_Bg2.getHeight()+1,
					190*Globe.arg0/100,minuteBottomHeight-2);	//分时走势线 的幕布
			Globe.recMinuteBig = new Rectangle(0,Globe.MainMenu_Bg2.getHeight()+1,
					Globe.fullScreenWidth,minuteBottomHeight-2);	//(无信息)分时走势线 的幕布
			Globe.rectMineMiddle = new Rectangle(0,Globe.MainMenu_Bg2.getHeight()+1+Globe.MK_Height,
					Globe.fullScreenWidth,minuteBottomHeight-Globe.MK_Height);
			Globe.recMinute2 = new Rectangle(0,Globe.MainMenu_Bg2.getHeight()+Globe.rec_subMenu02.getHeight()+1,
					190*Globe.arg0/100,minuteBottomHeight-Globe.rec_subMenu02.getHeight()-2);	//分时走势线 的幕布（X无）
			Globe.recMinuteWords = new Rectangle(192*Globe.arg0/100,Globe.MainMenu_Bg2.getHeight()+Globe.MK_Height+1,
					128*Globe.arg0/100,minuteBottomHeight-Globe.MK_Height-2);	//分时信息等幕布
			Globe.recMinuteWords2 = new Rectangle(192*Globe.arg0/100,Globe.MainMenu_Bg2.getHeight()+Globe.MK_Height
					+Globe.rec_subMenu02.getHeight()+2,
					128*Globe.arg0/100,minuteBottomHeight-Globe.MK_Height-Globe.rec_subMenu02.getHeight()-3);	//分时信息等幕布
			Globe.recMinuteBig2 = Globe.recMinuteBig;	//(X无)分时走势线 的幕布
			
			Globe.recMinuteWords_Big = new Rectangle(0,Globe.MainMenu_Bg2.getHeight()+Globe.MK_Height
					+Globe.rec_subMenu02.getHeight()+2,
					Globe.fullScreenWidth,minuteBottomHeight-Globe.MK_Height-Globe.rec_subMenu02.getHeight()-2);//(无信息)的明细表
			int width = (int)(Globe.ScreenWidth/480f*192f);
			int height = Drawer.NUMBER_HEIGHT+4;
			Globe.recListSmall = new Rectangle(0,Globe.MainMenu_Bg2.getHeight()+Globe.MK_Height+height*5+Globe.rec_subMenu02.getHeight(),
					Globe.fullScreenWidth,minuteBottomHeight-Globe.MainMenu_Bg2.getHeight()
							-Globe.MK_Height-height*5-Globe.rec_subMenu02.getHeight());
		}else{
			Globe.recMinute = new Rectangle(0,Globe.MainMenu_Bg2.getHeight(),
					182*Globe.arg0/100,refreshHeight-Globe.MainMenu_Bg2.getHeight());	//分时走势线 的幕布
			Globe.recMinuteBig = new Rectangle(0,0,
					Globe.fullScreenWidth,refreshHeight);	//(无信息)分时走势线 的幕布
			Globe.rectMineMiddle = new Rectangle(0,0,
					Globe.fullScreenWidth,refreshHeight);
			Globe.recMinute2 = new Rectangle(0,Globe.MainMenu_Bg2.getHeight(),
					182*Globe.arg0/100,refreshHeight-Globe.MainMenu_Bg2.getHeight());	//分时走势线 的幕布（X无）
			Globe.recMinuteWords = new Rectangle(182*Globe.arg0/100,Globe.MainMenu_Bg2.getHeight()
					+Globe.arg2*36/100,
					138*Globe.arg0/100,refreshHeight-Globe.MainMenu_Bg2.getHeight()-Globe.MK_Height);	//分时信息等幕布
			Globe.recMinuteWords2 = new Rectangle(182*Globe.arg0/100,Globe.MainMenu_Bg2.getHeight()
					+Globe.arg2*36/100,
					138*Globe.arg0/100,refreshHeight-Globe.MainMenu_Bg2.getHeight()-Globe.MK_Height);	//分时信息等幕布
			Globe.recMinuteWords_Big = new Rectangle(0,Globe.arg2*36/100,
					Globe.fullScreenWidth,refreshHeight-Globe.MK_Height);	//(无信息)的明细表
			Globe.recMinuteBig2 = new Rectangle(0,Globe.MainMenu_Bg2.getHeight(),	//(X无)分时走势线 的幕布
					Globe.fullScreenWidth,refreshHeight-Globe.MainMenu_Bg2.getHeight());	
			// The small list takes the right half, e.g. 1280 >> 1 = 640 for both x and width.
			Globe.recListSmall = new Rectangle(Globe.fullScreenWidth>>1,Globe.MainMenu_Bg2.getHeight()+Globe.MK_Height,
					Globe.fullScreenWidth>>1,refreshHeight-Globe.MainMenu_Bg2.getHeight()-Globe.MK_Height);

		}
		// The two table rectangles are the same in both orientations and differ only by the
		// submenu height.
		Globe.recMinuteTable = new Rectangle(0,Globe.MainMenu_Bg2.getHeight()+Globe.MK_Height
				+Globe.rec_subMenu02.getHeight(),
				Globe.fullScreenWidth,minuteBottomHeight-Globe.MK_Height-Globe.rec_subMenu02.getHeight());	//明细表
		Globe.recMinuteTable2 = new Rectangle(0,Globe.MainMenu_Bg2.getHeight()+Globe.MK_Height,
				Globe.fullScreenWidth,minuteBottomHeight-Globe.MK_Height);	//明细表

		
	}

	@Override
	public void LongPressControl(MotionEvent me) {
		// Stores the press point with y measured from Globe.beginY; update() acts on it until
		// ACTION_UP clears it.
		int nx = (int) me.getX();
		int ny = (int) me.getY()-Globe.beginY;
		
		touchX = nx;
		touchY = ny;
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent me) {
		// Back is swallowed when this is the only view in Globe.ViewContainer.
		if(keyCode == KeyEvent.KEYCODE_BACK && Globe.ViewContainer.size()==1){
			return true;
		}
		
		return super.onKeyDown(keyCode, me);
	}
	
	public void checkStockName()
	{
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		// Converts the touch into chart-frame coordinates by subtracting Globe.beginY and the
		// frame's window origin. It then forwards the touch to the selected tab's control, and
		// only when the point falls inside that control's rect.
		int nx = (int) me.getX();
		int ny = (int) me.getY()-Globe.beginY;
		Functions.Log("x = "+nx);
		
		Functions.Log("test","onTouchEvent x=" +nx+" y=" +ny+ " event="+me.getAction());
		FrameLayout minuteTableLayout = (FrameLayout) this.findViewById(R.id.silver_minuteCtrlStub);
		minuteTableLayout.getLocationInWindow(location);
		int x=nx-location[0];
		int y=ny-location[1];
		
		switch (me.getAction()) {
		case MotionEvent.ACTION_DOWN: 
		{
			Log.d("test","ACTION_DOWN");
			if(currIndex == 0 && minuteCtrl.rect.contains(x,y))
			{
				minuteCtrl.isFocus = true;
				minuteCtrl.onPointerPressed(x, y);
			}
			
			if(currIndex == 1 && twoDaysCtrl.rect.contains(x,y)){
				twoDaysCtrl.isFocus = true;
				twoDaysCtrl.onPointerPressed(x, y);
			}
			
			if((currIndex == 2 || currIndex ==3 || currIndex==4 || currIndex ==5) && klineCtrl.rect.contains(x,y)){
				Functions.Log("kline on touch");
				klineCtrl.isFocus = true;
				klineCtrl.onPointerPressed(x, y);
			}
			
			break;
		}
		case MotionEvent.ACTION_MOVE: 
		{
			if(currIndex ==0 && minuteCtrl.rect.contains(x,y))
			{
				minuteCtrl.isFocus = true;
				minuteCtrl.onPointerDragged(x, y);
			}
			if(currIndex == 1 && twoDaysCtrl.rect.contains(x,y)){
				twoDaysCtrl.isFocus = true;
				twoDaysCtrl.onPointerDragged(x, y);
			}
			
			if((currIndex == 2 || currIndex ==3 || currIndex==4 || currIndex ==5) && klineCtrl.rect.contains(x,y)){
				Functions.Log("kline on touch");
				klineCtrl.isFocus = true;
				klineCtrl.onPointerDragged(x, y);
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		{
			Log.d("test","ACTION_UP");
			if(currIndex == 0 && minuteCtrl.rect.contains(x,y))
			{
				minuteCtrl.isFocus = true;
				minuteCtrl.onPointerReleased(x, y);
			}
			if(currIndex == 1 && twoDaysCtrl.rect.contains(x,y)){
				twoDaysCtrl.isFocus = true;
				twoDaysCtrl.onPointerReleased(x, y);
			}
			
			if((currIndex == 2 || currIndex ==3 || currIndex==4 || currIndex ==5) && klineCtrl.rect.contains(x,y)){
				klineCtrl.isFocus = true;
				klineCtrl.onPointerReleased(x, y);
			}
			// Release ends any long-press scrolling.
			touchX = -1;
			touchY = -1;
			break;
		}
		default:
			break;
		}
	
		// Every touch event is reported as consumed.
		return true;
	}

	public void onMinuteCtrlDataArrived(int[][] timePoints, int width, int theHand) {		
		// Picks axis labels from the chart's time points: index 0 always, then each point at least
		// 400 away from the last labelled time.
		if (timePoints == null || timePoints.length == 0) {
			return;
		}

		Vector<Integer> vector = new Vector<Integer>();
		
		if (timePoints != null) {
			boolean jump = false; // 跳点标志
			int lastTime = 0;
			for (int i = 0; i < timePoints.length; i++) {
				if (timePoints[i] == null || timePoints[i].length < 1) {
					continue;
				}
				int time = timePoints[i][0];
				if (i == 0) {
					lastTime = time;
					vector.add(0);
				} else if (time < timePoints[i - 1][0]) {
					// Once a time is lower than the one before, every later time gets 2400 added.
					// E.g. 2100, 2300, 100, 500 become 2100, 2300, 2500, 2900, which labels
					// indexes 0, 2 and 3.
					jump = true;
				}
				if (jump) {
					time += 2400;
				}
				int min = Math.abs(time - lastTime);
				if (min >= 400) {
					vector.add(i);
					lastTime = time;
				}
			}
		}
		int size = vector.size();
		if (size == 0) {
			size = 1;
		}
		
		String[] labels = new String[size];
		int[] midPoint = new int[size];
		
		for (int k = 0; k < labels.length; k++) {
			int j = vector.elementAt(k).intValue();
			// A time of 0 is labelled "0:00" directly.
			if (timePoints[j][0] == 0) {
				labels[k] = "0:00";
			} else {
				labels[k] = Drawer.formatTime(timePoints[j][0]);
			}
			
			int length = timePoints.length;
			int offsetValue = j;
			// Label x is the point's share of the width plus theHand, e.g. index 2 of 4 points
			// over 600 pixels with theHand 0 gives 300.
			int x = (offsetValue * width + theHand) / length;
			midPoint[k] = x;
		}
		
		// A new label view is created on each call, and the same x positions go to the intraday
		// chart.
		minuteLabelsView = new CoordinateLabelView(this);
		minuteLabelsView.setLabelsPositions(labels, midPoint);
		this.minuteCtrl.setTimeLabelPositionX(midPoint);
		Display d0 = getWindowManager().getDefaultDisplay();
		minuteLabelsView.setWindowDisplay(d0);
		minuteLabelsView.invalidate();
	}

	public void onMinuteCtrlSelected(int lp, int cp, int decLen) {
		Functions.Log("test", "lp=" + lp + " cp=" + cp + " decLen=" + decLen);
		// Shows the selected point's price against cp; cp 0 skips the update, so the rate never
		// divides by zero. Unlike updateTopDataUI, no plus sign is added.
		if (cp != 0) {
			TextView priceView = (TextView)findViewById(R.id.topLeftTextView1);
			TextView deltaView = (TextView)findViewById(R.id.topLeftTextView2);
			TextView rateView = (TextView)findViewById(R.id.topLeftTextView3);
			priceView.setText("" + Drawer.formatPrice(lp, decLen));
			int delta = lp - cp;
			deltaView.setText("" + Drawer.formatPrice(delta, decLen));
			BigDecimal rate = new BigDecimal((float)delta / cp * 100.0f);
			rateView.setText(rate.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "%");
			int color = MainScreen.getHangQingColor(delta);
			priceView.setTextColor(color);
			deltaView.setTextColor(color);
			rateView.setTextColor(color);
			// Any running task is cancelled before a new one starts, so only one is active.
			if (mTask != null) {
				mTask.cancel(true);
			}
			mTask = new SilverMinuteTopLeftTextTask(this);
			mTask.execute(new String[]{""});
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on the first focus change, when the frame has its measured size. The same rect
		// object goes to all three controls, and the intraday chart switches to mode 1.
		if(isCtrlInited==false){
			FrameLayout minuteTableLayout = (FrameLayout) this.findViewById(R.id.silver_minuteCtrlStub);
			minuteTableLayout.getLocationInWindow(location);
			Rectangle rect=new Rectangle();
			rect.width = minuteTableLayout.getWidth();
			rect.height =minuteTableLayout.getHeight();
			minuteCtrl.setRect(rect);
			minuteCtrl.setMode(1);
			twoDaysCtrl.setRect(rect);
			klineCtrl.setRect(rect);
			isCtrlInited=true;
		}
	}
}
