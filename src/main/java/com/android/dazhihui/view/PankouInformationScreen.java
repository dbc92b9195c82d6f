/*
 * Shows the order-book summary for one stock. init reads the name and code from the launching
 * Intent, builds the header and paging buttons, and calls sendDetailData, which bundles five
 * sub-requests into one Request keyed by screenId. httpCompleted decodes whichever sub-responses
 * are present, fills a 20-slot quote array and a reversed trade-detail table, and hands both to
 * PankouInformationView. clickSpecItem pages through trade details by moving beginId and number
 * and resending the whole bundle. beginId, position and oldPosition are shared between the
 * response parser and that pager.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Menu;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.PopupGridAdpater;
import com.android.dazhihui.adapter.PopupListAdpater;
import com.android.dazhihui.ctrl.PankouInformationView;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.CustomImageHeader;
import com.android.dazhihui.widget.CustomImageHeader.OnChildClickedListener;
import com.android.dazhihui.widget.CustomImageHeader.TitleCreator;
import com.android.dazhihui.widget.CustomImageHeader.TitleObjects;
import com.obravan.dazhihui.R;

/**
 * Implements TitleCreator so that mHeaderView.create(this, this) in init can call back into
 * createTitleObj to fill the header's title, popup list and grid.
 */
public class PankouInformationScreen extends WindowsManager implements TitleCreator{
	private PankouInformationView mPankouView;
	private ScrollView mScrollView;
	private Button mPreviousBtn;
	private Button mNextBtn;
	CustomImageHeader mHeaderView;
	
	/**第二页请求首地址*/
	private 	int beginId= -1;
	/**
	 * Start address reported by the latest trade-detail response; clickSpecItem copies it into
	 * beginId when paging backward.
	 */
	private 	int position;
	/**
	 * First start address seen, captured while beginId is still -1; a forward page that reaches it
	 * resets paging to the newest records.
	 */
	private 	int oldPosition;
	/**第二页上一页*/
	private final int previousValue = -20;
	/**第二页下一页*/
	private final int nextValue = 20;
	/**请求上一页 ，下一页标识*/
	private 	int number = previousValue;
	/** 股票类型 */
	private int stockType;
	/**
	 * Read by clickSpecItem: 3 pages backward from position, and any other value pages forward by
	 * 20.
	 */
	int state;

	
	/**
	 * Kept as fields, unlike preClose, so a response without the 2939 block reuses the last values
	 * for the market-value and limit-price slots.
	 */
	private int totalShares = 0; // 总股本
	private int limitUpPrice = 0;
	private int limitDownPrice = 0;
	
	@Override
	public void init() {
		screenId = 2104;
		setContentView(R.layout.pankou_information_screen);
		
		//组件初始化
		mPankouView = (PankouInformationView)findViewById(R.id.pankou_information_view);
		mScrollView = (ScrollView)findViewById(R.id.pankou_scrollview);
		mPankouView.setOwnScrollView(mScrollView);
		
		mPreviousBtn = (Button)findViewById(R.id.previous_page_btn);
		mNextBtn = (Button)findViewById(R.id.next_page_btn);
		mPreviousBtn.setOnClickListener(new PankouSpecItemClickOne(this));
		mNextBtn.setOnClickListener(new PankouSpecItemClickTwo(this));

		//步骤一：获取股票名称和股票代码
		Intent intent =  getIntent();
		stockName = intent.getStringExtra("name");
		stockCode = intent.getStringExtra("code");
		//步骤二：初始化头组件
		mHeaderView = (CustomImageHeader)findViewById(R.id.pankou_head);
		// The three header listener fields are already set here, because field initializers run
		// during construction, before init can be called.
		mHeaderView.create(this, this);

		//设置带图片的左边按钮
		mHeaderView.setLeftResource(R.drawable.kling_header_left_btn);
		// The first load goes out with beginId -1 and number -20.
		sendDetailData();
	}
	
	
	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}
	
	/* 事件处理 */
	@Override
	public void httpCompleted(Response response) {
		// Every slot starts as an empty string, so any slot that no received block fills shows
		// blank rather than null.
		String[] stockInfo = new String[20];
		int[] stockColors = new int[20];
		
		String[] upDown = new String[14];
		int[] upDownColor = new int[14];
		
		for(int i =0; i< stockInfo.length; i++){
			stockInfo[i] = "";
		}
		
		for(int i = 0; i< upDown.length; i++){
			upDown[i] = "";
		}
		
		//小数点
		int decimal = 2;
		//昨收价
		int preClose = 0;
		//流通股本
		int circulatedShareCapital = 0;
		//量比
		int ratio = 0;
		
		// The read order is fixed by the payload layout: two strings, two bytes, a skipped short,
		// then five ints. Reading any field out of order shifts every later value. Without this
		// block, decimal stays 2 and preClose stays 0.
		byte[] stockBaseData = response.getData(2939);//查询股票基本信息
		if (stockBaseData != null) {
			StructResponse stockDataStruct = new StructResponse(stockBaseData);
			stockDataStruct.readString(); // 名称
			stockDataStruct.readString(); // 代码
			stockType = stockDataStruct.readByte(); // 股票类型
			decimal = stockDataStruct.readByte(); // 小数点位数
			stockDataStruct.readShort(); // 备用
			preClose = stockDataStruct.readInt(); // 前收价
			 limitUpPrice = stockDataStruct.readInt();
			 limitDownPrice = stockDataStruct.readInt();
			circulatedShareCapital = stockDataStruct.readInt(); // 流通股本
			totalShares = stockDataStruct.readInt(); // 总股本
		}
		
		byte[] stockData = response.getData(2940);//查询股票简要行情
		if (stockData != null) {
			StructResponse stockDataStruct = new StructResponse(stockData);
			int timestamp = stockDataStruct.readByte(); // 是否时间戳
			//--------第一组数据------------
			int closePrice = stockDataStruct.readInt(); // 现价
			int openPrice = stockDataStruct.readInt(); // 开盘价
			int topPrice = stockDataStruct.readInt(); // 最高价
			int bottomPrice = stockDataStruct.readInt(); // 最低价

			long totalQuantity = Drawer.parseLong(stockDataStruct.readInt()); // 成交数量
			long volumn = Drawer.parseLong(stockDataStruct.readInt());
			
			//外盘数量
			int outerPlate = stockDataStruct.readInt();
			//内盘数量
			int innerPlate = stockDataStruct.readInt();
			
			//均价
			int averagePrice = stockDataStruct.readInt();

			// The three extra ints are present only when the timestamp flag is 1; skipping them
			// keeps ratio and gearNumber aligned.
			if (timestamp == 1) {
				//跳过时间戳附带的数据
				stockDataStruct.readInt();
				stockDataStruct.readInt();
				stockDataStruct.readInt();
			}
			
			//委比
			ratio = stockDataStruct.readShort();
			//买卖档次
			int gearNumber = stockDataStruct.readShort();
		
			// The gearNumber price and volume pairs are consumed without being shown.
			for (int i = 0; i < gearNumber; i++) {
				stockDataStruct.readInt(); // 买价
				stockDataStruct.readInt(); // 买量
			}
		
			//****第一组数据设置操作****
			//现价
			stockInfo[0] = Drawer.formatPrice(closePrice, decimal);
			stockColors[0] = Drawer.getColor(closePrice, preClose);
			//均价
			stockInfo[1] = Drawer.formatPrice(averagePrice, decimal);
			stockColors[1] = Drawer.getColor(averagePrice, preClose);
			
			//涨跌
			stockInfo[2] = Drawer.formatDelta(closePrice, preClose, decimal);
			stockColors[2] = Drawer.getColor(closePrice, preClose);
			//涨幅
			stockInfo[3] = Drawer.formatRate(closePrice, preClose);
			stockColors[3] = Drawer.getColor(closePrice, preClose);

			//今开
			stockInfo[4] = Drawer.formatPrice(openPrice, decimal);
			stockColors[4] = Drawer.getColor(openPrice, preClose);

			//昨收
			stockInfo[5] = Drawer.formatPrice(preClose, decimal);
			stockColors[5] = -11337729;

			//现总量
			stockInfo[6] = Drawer.formatVolumn(totalQuantity);
			stockColors[6] = -11337729;
			
			//内盘
			stockInfo[7] = Drawer.formatVolumn(innerPlate);
			stockColors[7] = -11337729;
			
			//换手率
			stockInfo[8] = Drawer.formatRate(((int)totalQuantity + circulatedShareCapital), circulatedShareCapital);
			if(stockInfo[8].startsWith("+"))
			{
				stockInfo[8] = stockInfo[8].substring(1);
			}
			stockColors[8] = -11337729;
			
			//振幅
			stockInfo[9] = Drawer.formatRate(topPrice, bottomPrice);
			stockColors[9] = -11337729;

			//金额
			stockInfo[10] = Drawer.formatVolumn(volumn)+"万";
			stockColors[10] = -11337729;
			//量比
			stockInfo[11] = Drawer.formatPrice(ratio, 2);
			stockColors[11] = -11337729;
			
			//外盘
			stockInfo[12] = Drawer.formatVolumn(outerPlate);
			stockColors[12] = Color.GREEN;
			//总量减外盘
			stockInfo[13] = Drawer.formatVolumn((int) (totalQuantity - outerPlate));
			stockColors[13] = Color.RED;
			//总市值
			stockInfo[14] = ""+totalShares/10000*closePrice/100;
			stockColors[14] = stockColors[0];
			//流通市值
			stockInfo[15] = ""+circulatedShareCapital/10000*closePrice/100;
			stockColors[15] = stockColors[0];
			//最高
			stockInfo[16] = Drawer.formatPrice(topPrice, decimal);
			stockColors[16] = Drawer.getColor(topPrice, preClose);
			//最低
			stockInfo[17] = Drawer.formatPrice(bottomPrice, decimal);
			stockColors[17] = Drawer.getColor(bottomPrice, preClose);
			
			//涨停
			stockInfo[18] = Drawer.formatPrice(limitUpPrice,decimal);
			stockColors[18] = Color.RED;
			
			//跌停
			stockInfo[19] = Drawer.formatPrice(limitDownPrice,decimal);
			stockColors[19] = Color.GREEN;

			// The slots reach the view only inside the 2940 branch, so without that block the
			// quote area is left as it was.
			mPankouView.setPankouData(stockInfo, stockColors);
		}
		byte[] stockSpeed = response.getData(2206);
		if (stockSpeed != null) {
			StructResponse stockDataStruct = new StructResponse(stockSpeed);
			
			upDown[9] =stockDataStruct.readShort()+"";
			upDown[11] = stockDataStruct.readShort()+"";
			upDown[13] = stockDataStruct.readShort()+"";
			upDownColor[9] = Color.RED;
			upDownColor[11] = -11337729;
			upDownColor[13] = Color.GREEN;
			stockDataStruct.readInt();
			stockDataStruct.readInt();
			
			stockInfo[15] = Drawer.formatVolumn(stockDataStruct.readInt());
			stockColors[15] = stockColors[0];
			
		}

		//***********
		byte[] stepData = response.getData(2942); // 委托
		if (stepData != null) {
			StructResponse stockDataStruct = new StructResponse(stepData);

			int topSize; // 卖方档位数
			int bottomSize; // 买方档位数
			stockDataStruct.readByte();
			topSize = stockDataStruct.readByte();
			bottomSize = stockDataStruct.readByte();
			stockDataStruct.readShort();
			int[][] steps = new int[stockDataStruct.readShort()][4];

			for (int i = 0; i < steps.length; i++) {
				steps[i][0] = stockDataStruct.readInt();
				steps[i][1] = stockDataStruct.readInt();
				steps[i][3] = stockDataStruct.readInt();
				steps[i][2] = stockDataStruct.readInt();
			}
		}
		
		byte[] detailData = response.getData(2941);//个股历史交易
		if (detailData != null) {
			StructResponse stockDataStruct = new StructResponse(detailData);

			int  timestamp = (int) stockDataStruct.readByte(); // 是否时间戳
			position = stockDataStruct.readInt(); // 本次请求起始地址
			// Only while beginId is still unset does the reported start become both the paging
			// anchor and oldPosition, so later pages never move the anchor.
			if(beginId <= 0)
			{
				oldPosition = position;
				beginId = position;
			}

			int[][] detailNumArr;
			int volumnOrUpDown; // 价格字段最高位：0 绿色，否则红色
			
			int detailNum = stockDataStruct.readShort(); // 个数
			int[] rate = new int[detailNum];
			detailNumArr = new int[detailNum][4];
			//时间
			String[] time = new String[detailNum];
			//价格
			String[][] textRows;
			//颜色
			int[][] textColor ; 
			
			// Record 0 serves only as the baseline for the first arrow, so the table has
			// detailNum-1 rows; 0 or 1 records give an empty table.
			if((detailNum-1)>0)
			{
				textRows = new String[detailNum-1][3];
				textColor =new int[detailNum-1][3];
			}else{
				textRows = new String[0][3];
				textColor =new int[0][3];
			}
			

			for (int i = 0; i < detailNum; i++) {
				detailNumArr[i][0] = stockDataStruct.readInt(); // 时间
				rate[i] = stockDataStruct.readInt();
				// Bit 31 carries the colour flag. Shifting left and then unsigned right clears it,
				// so 0x80000064 gives price 100. The arithmetic >> 31 yields -1 for a set bit and
				// 0 otherwise.
				detailNumArr[i][1] = rate[i] << 1 >>> 1; // 当前交易价格（去掉最高位）
				volumnOrUpDown = rate[i] >> 31;
				detailNumArr[i][3] = stockDataStruct.readInt(); // 成交量
				if (timestamp == 1) {
					// This int is read only when the flag is 1; otherwise the next int already
					// belongs to the following record.
					detailNumArr[i][2] = stockDataStruct.readInt(); // 时间戳附带数据
				}
				int rowLen = detailNum-1;
				if (i > 0) {
					// 倒序填入表格
					int indexArr = Math.abs(i - rowLen);
					time[i] = Drawer.formatTime(detailNumArr[i][0]);
					textRows[indexArr][0] = time[i];
					textColor[indexArr][0] = Color.WHITE;
					//现价
					String priceText = Drawer.format(detailNumArr[i][1], decimal);
					textColor[indexArr][1] = Drawer.getColor(detailNumArr[i][1], preClose);

					// The arrow compares each record with the previous one in arrival order, which
					// is why record 0 is still decoded.
					int delta = detailNumArr[i][1] - detailNumArr[i-1][1];
					if(delta > 0)
					{
						priceText = priceText + "↑";
					}
					else if(delta < 0)
					{
						priceText = priceText + "↓";
					}
					textRows[indexArr][1] = priceText;
					//现量
					textRows[indexArr][2] = detailNumArr[i][3] + "";
					// 绿色0，红色1
					if (volumnOrUpDown == 0) {
						textColor[indexArr][2] = Color.GREEN;
					} else {
						textColor[indexArr][2] = Color.RED;
					}
				}
			}

			mPankouView.setStepTradeData(textRows,textColor);
		}
	}

	@Override
	public void httpException(Exception exception) {
	}

	@Override
	public void update() {
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int id) {
	}

	/**
	 * 发送盘口信息相关数据请求
	 */
	public void sendDetailData() {

		StructRequest stockBaseStruct = new StructRequest(2939); // 个股基本行情
		stockBaseStruct.writeString(stockCode);

		StructRequest specialPriceStruct = new StructRequest(2206);
		specialPriceStruct.writeString(stockCode);

		StructRequest stockDataStruct = new StructRequest(2940); // 股票简要行情
		stockDataStruct.writeString(stockCode);

		StructRequest depthStruct = new StructRequest(2942); // 个股委托信息(深度行情)
		depthStruct.writeString(stockCode);
		depthStruct.writeShort(Globe.point);

		StructRequest historyDataStruct = new StructRequest(2941); // 个股历史交易
		historyDataStruct.writeString(stockCode);
		historyDataStruct.writeInt(beginId);
		historyDataStruct.writeShort(number);

		Request r = new Request(
				new StructRequest[] { stockBaseStruct,specialPriceStruct, stockDataStruct, depthStruct, historyDataStruct }, screenId);
		sendRequest(r, true);
		setAutoRequest(r);
	}

	@Override
	public boolean clickSpecItem() {
		// 请求第二页
		if(state ==3)
		{
			beginId = position;
			number = previousValue;
			sendDetailData();
		}else{
			beginId += Math.abs(number);
			number = nextValue;
			if(beginId >= oldPosition)
			{
				beginId = -1;
				number = -20;
			}
			sendDetailData();
		}
		return false;
	}


	@Override
	public void getTitle(CustomImageHeader header) {
	}
	@Override
	public void createTitleObj(Context context, TitleObjects mTitleObj) {
		// A blank name leaves the code as the whole title; otherwise the name and code are shown
		// on two lines.
		if (stockName.trim().equals("")) {
			mTitleObj.mTitle = stockCode;
		} else {
			mTitleObj.mTitle = stockName + "\n" + stockCode;
		}
		String[] headPopMenu = this.getResources().getStringArray(
				R.array.pop_stock_list);
		mTitleObj.mPopListAdapter = new PopupListAdpater(
				context, null, headPopMenu);
		mTitleObj.mListListener = headerPopListListener;
		mTitleObj.mListener = headerPopBtnListener;
		// The first grid icon and its string array switch between the delete and add variants,
		// depending on whether the code is already in the stock list. The other seven icons are
		// the same in both branches.
		if(Functions.existFreeStock(stockCode))
		{
			int[] headGridMenuId = {
					R.drawable.popmenu_deletestock,
					R.drawable.popmenu_warning,
					R.drawable.popmenu_refresh,
					R.drawable.popmenu_message,
					R.drawable.popmenu_minute,
					R.drawable.popmenu_buy,
					R.drawable.popmenu_sell,
					R.drawable.popmenu_repeal,
					};
			mTitleObj.mPopGridAdpater =  new PopupGridAdpater(context,null,headGridMenuId,this.getResources().getStringArray(R.array.stock_kline_menu_array2));
		}else{
			int[] headGridMenuId = {
					R.drawable.popmenu_addstock,
					R.drawable.popmenu_warning,
					R.drawable.popmenu_refresh,
					R.drawable.popmenu_message,
					R.drawable.popmenu_minute,
					R.drawable.popmenu_buy,
					R.drawable.popmenu_sell,
					R.drawable.popmenu_repeal,
					};
			mTitleObj.mPopGridAdpater =  new PopupGridAdpater(context,null,headGridMenuId,this.getResources().getStringArray(R.array.stock_kline_menu_array1));
		}
		
		mTitleObj.mGridListener = headerPopGridListListener;
	}
	
	private OnChildClickedListener headerPopBtnListener = new PankouHeaderClickListener(this);

	private AdapterView.OnItemClickListener headerPopListListener = new PankouMenuClickListener(this);

	private AdapterView.OnItemClickListener headerPopGridListListener = new PankouActionClickListener(this);

	
}
