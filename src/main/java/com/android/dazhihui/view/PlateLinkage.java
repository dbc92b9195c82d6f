/*
 * Lists the stocks linked to one stock's sector. init reads the name and code from the Intent,
 * sets up the header and calls sendSingleStockQuery, which sends one 2973 sub-request carrying the
 * short 2 and the code. httpCompleted decodes the reply into PlateItem rows held in items and
 * passes that list to PlateLinkageView. The header title and popup menus are built in
 * createTitleObj, the same way as on the order-book screen.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.AdapterView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.PopupGridAdpater;
import com.android.dazhihui.adapter.PopupListAdpater;
import com.android.dazhihui.ctrl.PlateLinkageView;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.pojo.PlateItem;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.CustomImageHeader;
import com.android.dazhihui.widget.CustomImageHeader.OnChildClickedListener;
import com.android.dazhihui.widget.CustomImageHeader.TitleCreator;
import com.android.dazhihui.widget.CustomImageHeader.TitleObjects;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;

public class  PlateLinkage extends WindowsManager implements TitleCreator{

	CustomImageHeader mHeaderView;
	/** 板块联动界面 */
	private PlateLinkageView mPlateLinkageView;
	/** 板块基本信息 */
	private List<PlateItem> items = new ArrayList<PlateItem>();
	
	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void init() {
		screenId = 2103;
		setContentView(R.layout.plate_linkage);
		mPlateLinkageView = (PlateLinkageView) findViewById(R.id.plate_linkage_view);

		Intent intent = getIntent();
		stockName = intent.getStringExtra("name");
		stockCode = intent.getStringExtra("code");
		mHeaderView = (CustomImageHeader) findViewById(R.id.plate_linkage_head);
		mHeaderView.create(this, this);
		// 设置带图片的左边按钮
		mHeaderView.setLeftResource(R.drawable.kling_header_left_btn);
		
		sendSingleStockQuery();
	}

	@Override
	public void httpCompleted(Response response) {
		// A null response is ignored, leaving items and the view unchanged.
		if(response == null) return;
		
		byte[] stockZodiac = response.getData(2973); // 版块关联个股信息
		if (stockZodiac != null) {
			StructResponse stockDataStruct = new StructResponse(stockZodiac);
			int count = stockDataStruct.readShort();
			
			// Bit 1 of the leading short gates the whole list. For example, 2 or 3 passes while 1
			// or 4 does not, and in that case items and the view keep their previous contents.
			if(((count >>> 1) & 1) != 0)
			{
				// 读取各栏数据
				items.clear();
				// covertId is used as the number of stock records that follow.
				int covertId = stockDataStruct.readShort();
				for(int i=0; i<covertId;i++)
				{
					String code = stockDataStruct.readString();
					String name = stockDataStruct.readString();
					int decimal = stockDataStruct.readByte(); // 小数点位数
					int closePrice = stockDataStruct.readInt(); // 现价
					int percentage = stockDataStruct.readInt(); // 涨幅 万分
					int speed = stockDataStruct.readShort();
					long money = Drawer.parseLongWithSign(stockDataStruct.readInt());
					PlateItem item = new PlateItem(); 
					item.code = code;
					item.name = name;
					// Adding 10000 turns the per-ten-thousand change into a value over a base of
					// 10000; for example, 250 becomes 10250 against 10000. The colour below uses
					// the same pair.
					item.zf = Drawer.formatRate(percentage + 10000, 10000);
					item.bid = speed;
					item.zjlr = Drawer.formatZJL(money);

					// The price is divided by 100 whatever decimal is; decimal only sets how many
					// digits are shown.
					float leaseNew =(float)closePrice / 100 ;
					item.zxj = Drawer.formatNumberWithDecimal(leaseNew, decimal);

					// Recovers the change from the current price and the percentage. For example,
					// closePrice 1100 with percentage 1000 gives 1100 - 1100/1.1 = 100, which is
					// cast to int and divided by 100 to give 1.00.
					float leaseOld = (int) (closePrice - closePrice / (1.0F + percentage / 10000.0F)) / 100.0F;
					item.zd =  Drawer.formatNumberWithDecimal(leaseOld,decimal);
					item.color =  Drawer.getColor(percentage + 10000, 10000);
					items.add(item);
				}
				mPlateLinkageView.setData(items);
			}
			
			
			
		}
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int index) {
	}

	@Override
	public void update() {
	}

	@Override
	public void httpException(Exception exception) {
	}

	@Override
	public void getTitle(CustomImageHeader header) {
	}
	
	@Override
	public void createTitleObj(Context context, TitleObjects mTitleObj) {
		// The title falls back to the code alone when the name is blank.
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
		// As on the order-book screen, the first icon and its string array depend on whether the
		// code is already in the stock list.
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

	private OnChildClickedListener headerPopBtnListener = new PlateLinkageHeaderListener(this);
	
	private AdapterView.OnItemClickListener headerPopListListener = new PlateLinkageMenuClickListener(this);

	private AdapterView.OnItemClickListener headerPopGridListListener = new PlateLinkageActionListener(this);

	/**
	 * 板块关联个股查询
	 */
	final void sendSingleStockQuery() {
		// This request is sent with false and is not passed to setAutoRequest, unlike the
		// order-book bundle.
		StructRequest s = new StructRequest(2973); // 板块关联个股信息
		s.writeShort(2);
		s.writeString(stockCode);
		Request r = new Request(new StructRequest[] { s }, screenId);
		sendRequest(r, false);	
	}

}
