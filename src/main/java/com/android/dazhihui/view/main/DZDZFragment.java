/*
 * Shows one market's quotes as a paged, sortable table and opens a minute chart for a chosen row.
 * initData takes the market from the "market_vo" parameter, resetTable restores the default sort
 * and paging, and sendFutureTable sends a 2938 request carrying the market id, sort direction,
 * sort code, start row and row count. httpCompleted accepts only the 2938 reply whose pipe index
 * equals requestID, decodes it into 14 text and color columns and hands them to the TableLayout.
 * sendTable pages by 10 rows and seqTable changes the sort, both by sending again. init ends with
 * mTitle.create, so getTitle must have supplied the header first.
 */
package com.android.dazhihui.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.Globe;
import com.android.dazhihui.model.MarketManager;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.TableLayout;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Vector;

public class DZDZFragment extends BaseFragment implements TitleCreator {
	/**
	 * Table widget found in init; it keeps the rows, the begin and end row ids and the selection
	 * that paging and goToMinute read.
	 */
	private TableLayout mTableLayout;

	/**
	 * Column titles from the future_table_header array; their count sets the width of each decoded
	 * row, and httpCompleted fills indexes 0 to 13, so it needs at least 14 entries.
	 */
	String[] headers;
	private View view;
	/**
	 * Per-column click flags given to the table; only index 2 is set, in the constructor.
	 */
	boolean[] canClick = new boolean[13];
	/**
	 * Codes of the last decoded page, in row order; rebuilt on each accepted reply.
	 */
	private String[] codes = null;
	/**
	 * Market id of the last 2938 request, also used as its pipe index; replies with another pipe
	 * index are ignored.
	 */
	private int requestID;

	/**
	 * Sort code written into the request: 0 after resetTable, 4 or 1 after seqTable.
	 */
	private int seqID = 0;

	/** 排序方向 */
	private byte turn = 1;

	/** 要求的个数 */
	private int number = Globe.Table_Number_;

	/** 从那个开始取 */
	private int new_beginID = 0;
	/** 原来从那个开始取 */
	private int old_beginID = 0;
	private String titleName = null;
	private String[] titleNames = null;
	private int[] ids = null;
	/**
	 * Set by setFutureType from the market type.
	 */
	private boolean isFuture = true;
	private int totalNumber;
	private CustomHeader mTitle = null;

	/**
	 * Holds the one market from the parameters; index picks from it and stays 0 in this class.
	 */
	private ArrayList<MarketVo> list = new ArrayList<MarketVo>();
	private int index = 0;

	/**
	 * Column 2 is the only clickable column; seqTable turns position 2 into sort code 1.
	 */
	public DZDZFragment() {
		canClick[2] = true;
	}

	/**
	 * Builds the header from the dzdz string, also keeping that string in titleName; automatic
	 * title change is off.
	 */
	public void createTitleObj(Context context, TitleObjects obj) {
		obj.style = 8744;
		obj.mTitle = titleName = context.getResources().getString(R.string.dzdz);
		obj.isTitleChangedAuto = false;
	}

	/**
	 * The reply starts with the total row count and the page size, then for each row a code, a
	 * column 0 string and fixed price fields that must be read in exactly this order, including
	 * the unnamed short and int that are read only to skip them.
	 */
	public void httpCompleted(Response response) {
		try {
			// A null payload means the reply holds no 2938 data; a pipe index other than requestID
			// means it answers a different market, so both are dropped.
			byte[] buffer = response.getData(2938);
			if (buffer == null || requestID != response.getPipeIndex()) {
				return;
			}
			StructResponse structResponse = new StructResponse(buffer);
			int allNumber = structResponse.readShort();// 总数
			int listNum = structResponse.readShort();// 列表中显示的数目
			String _data[][] = new String[listNum][headers.length];
			int _colors[][] = new int[listNum][headers.length];
			codes = new String[listNum];
			int endID = listNum - 1;
			// More rows exist when this page ends before the total: begin 20, page 10, total 35
			// gives 30 < 35, so more is shown.
			if ((listNum + new_beginID) < allNumber) {
				mTableLayout.setMoreInfo(true);
			} else {
				mTableLayout.setMoreInfo(false);
			}
			mTableLayout.setAllLength(allNumber);

			// i counts down from endID but the row is endID - i, so rows land in the order
			// received: with 3 rows, i = 2, 1, 0 fills rows 0, 1, 2.
			for (int i = endID; i >= 0; i--) {

				String code = structResponse.readString();
				// For the 大圆银泰 table the "YT" prefix is cut off for display and goToMinute adds it
				// back; resetTable trims the name to 4 characters, which still matches this
				// prefix.
				if (((mTableLayout.getStockName() != null) && (mTableLayout.getStockName().startsWith("大圆银泰")) && (code.startsWith("YT")))) {
					code = code.substring(2, code.length());
				}
				codes[0 + Math.abs(i - endID)] = code;
				
				_data[0 + Math.abs(i - endID)][0] = structResponse.readString();
				_colors[0 + Math.abs(i - endID)][0] = 0xffff9c00;
				// Digit count handed to every price formatter of this row.
				int cnt = structResponse.readByte();
				structResponse.readShort();
				int value = structResponse.readInt();
				int lastPrice = structResponse.readInt();
				int volume = structResponse.readInt();
				int max = structResponse.readInt();
				int min = structResponse.readInt();
				int openInt = structResponse.readInt();
				structResponse.readInt();
				int sellPrice = structResponse.readInt();
				int buyPrice = structResponse.readInt();
				int deltaVolume = structResponse.readInt();
				int settlePrice = structResponse.readInt();
				// 比较基准价，买价为0时取昨结
				int basePrice = buyPrice;
				if (0 == buyPrice)
					basePrice = lastPrice;
				// 新价
				_data[0 + Math.abs(i - endID)][1] = Drawer.formatPrice(value, cnt);
				// Price columns are colored by comparing with basePrice; the rise and change
				// columns reuse this color.
				_colors[0 + Math.abs(i - endID)][1] = Drawer.getColor(value, basePrice);
				// 涨幅
				_data[0 + Math.abs(i - endID)][2] = Drawer.formatRate4(value, basePrice);
				_colors[0 + Math.abs(i - endID)][2] = _colors[0 + Math.abs(i - endID)][1];
				// 涨跌
				_data[0 + Math.abs(i - endID)][3] = Drawer.formatDelta(value, basePrice, cnt);
				_colors[0 + Math.abs(i - endID)][3] = _colors[0 + Math.abs(i - endID)][1];
				// 增仓
				_data[0 + Math.abs(i - endID)][4] = Drawer.format(deltaVolume - settlePrice, 0);
				_colors[0 + Math.abs(i - endID)][4] = 0xffffffff;
				// 现手
				_data[0 + Math.abs(i - endID)][5] = Functions.formatNumString(Drawer.parseLong(volume));
				_colors[0 + Math.abs(i - endID)][5] = 0xff00ffff;
				// 总手
				_data[0 + Math.abs(i - endID)][6] = Functions.formatNumString(String.valueOf(deltaVolume));
				_colors[0 + Math.abs(i - endID)][6] = 0xffffff00;

				// Column 7 holds the sell price, colored against basePrice.
				_data[0 + Math.abs(i - endID)][7] = Drawer.formatPrice(sellPrice, cnt);
				_colors[0 + Math.abs(i - endID)][7] = Drawer.getColor(sellPrice, basePrice);
				// 买1
				_data[0 + Math.abs(i - endID)][8] = Drawer.formatPrice(buyPrice, cnt);
				_colors[0 + Math.abs(i - endID)][8] = Drawer.getColor(buyPrice, basePrice);
				// 结算
				_data[0 + Math.abs(i - endID)][9] = Drawer.formatPrice(openInt, cnt);
				_colors[0 + Math.abs(i - endID)][9] = 0xffffffff;
				// 最高
				_data[0 + Math.abs(i - endID)][10] = Drawer.formatPrice(max, cnt);
				_colors[0 + Math.abs(i - endID)][10] = Drawer.getColor(max, basePrice);
				// 最低
				_data[0 + Math.abs(i - endID)][11] = Drawer.formatPrice(min, cnt);
				_colors[0 + Math.abs(i - endID)][11] = Drawer.getColor(min, basePrice);
				// 昨结
				_data[0 + Math.abs(i - endID)][12] = Drawer.formatPrice(lastPrice, cnt);
				_colors[0 + Math.abs(i - endID)][12] = 0xffffffff;

				// Column 13 carries the code as well, in yellow.
				_data[0 + Math.abs(i - endID)][13] = codes[0 + Math.abs(i - endID)];
				_colors[0 + Math.abs(i - endID)][13] = 0xffffff00;
			}
			// Tells the table which start row this page was asked from.
			mTableLayout.setSendId(new_beginID);
			boolean isReset = false;

			// A moved page or an empty table replaces the rows with mode 1; a reply for the same
			// page passes mode 0.
			if(new_beginID != old_beginID||mTableLayout.getDataLen() <= 0){
				isReset = true;
			}
					

			mTableLayout.setData(isReset ? 1 : 0, _data, _colors);
			mTableLayout.forceSend(false);
			/**
			 * 判断表格处于上下移动状态*/
			if (new_beginID != old_beginID) {
				if (new_beginID > old_beginID) {
					// Moving forward scrolls up one item only once the table holds at least 50
					// rows; moving back always scrolls down one item.
					if (mTableLayout.getDataLen() >= 50) {
						mTableLayout.moveUpOneItem();
					}
				} else {
					mTableLayout.moveDownOneItem();
				}
			}
			// Recorded only after a full decode, so the next reply can tell whether the page
			// moved.
			old_beginID = new_beginID;
		} catch (Exception e) {
			// Rolls the page start back so the next paging step starts again from the last good
			// page.
			new_beginID = old_beginID;
			mTableLayout.forceSend(false);
			e.printStackTrace();
		}

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.dzdz_fragment, null);
		return view;
	}

	/**
	 * Pages by 10 rows: position 2 goes back, position 3 goes forward. Back uses max(beginId - 10,
	 * 0), so begin 25 gives 15 and begin 6 gives 0, and does nothing once new_beginID is 0;
	 * forward starts at endId + 1 and needs data and more rows. number stays 10 until seqTable or
	 * resetTable restores the default.
	 */
	public void sendTable(int position) {
		if(position==2){
			if(new_beginID!=0){
				number = 10;
				new_beginID = mTableLayout.getBeginId()-number>0 ? mTableLayout.getBeginId()-number : 0;
				sendFutureTable(false);
			}
		}else if(position==3){
			if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
				new_beginID = mTableLayout.getEndId() + 1;
				number = 10;
				sendFutureTable(false);
			}
		}	
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		init();
	}

	/**
	 * Maps position 1 to sort code 4, position 2 to 1 and anything else to 0. A new code sets turn
	 * 0 and a repeated one flips it, so after a reset two taps on column 2 give code 1 with turn
	 * 0, then turn 1. Paging goes back to row 0 with the default count, the table is cleared and
	 * the request is sent with isRegistAuto true.
	 */
	public void seqTable(int position) {
		Functions.Log("seqtable id = " + position);
		int type = 0;
		switch (position) {
		case 1:
			type = 4;
			break;
		case 2:
			type = 1;
			break;
		}
		/**
		 * 与前次相同则翻转，否则初始化turn */
		if (type != seqID) {
			turn = 0;
		} else {
			turn = turn == 0 ? (byte) 1 : (byte) 0;
		}
		seqID = type;

		new_beginID = old_beginID = 0;
		number = Globe.Table_Number_;

		mTableLayout.revertYPosition();
		mTableLayout.removeData();
		mTableLayout.setTurn(turn);
		sendFutureTable(true);
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	/**
	 * Order matters: headers before initTable, initData before resetTable, which reads titleNames
	 * and list, and resetTable before the send, since it zeroes paging and sort.
	 */
	public void init() {
		headers = getResources().getStringArray(R.array.future_table_header);
		mTableLayout = (TableLayout) view.findViewById(R.id.table2_tableLayout);
		mTableLayout.setFragment(this);

		initData();
		initTable();
		resetTable();
		sendFutureTable(true);
		mTitle.create(getActivity(), this);
	}


	/**
	 * Rebuilds list, titleNames and ids from the "market_vo" parameter and puts requestID and
	 * index back to 0. resetTable and sendFutureTable need this market, so init relies on the
	 * parameter being present.
	 */
	private void initData() {

		MarketVo marketVo = (MarketVo) getParams().getParcelable("market_vo");

		titleName = null;
		titleNames = null;
		ids = null;
		requestID = 0;
		index = 0;
		if (marketVo != null) {
			titleName = marketVo.getName();
			list.clear();
			list.add(marketVo);

			index = 0;
			titleNames = new String[list.size()];
			ids = new int[list.size()];
			for (int i = 0; i < list.size(); i++) {
				titleNames[i] = list.get(i).getName();
				ids[i] = list.get(i).getId();
			}

		}
	}

	/**
	 * Uses the market's id, or for a menu market the id of its first child when MarketManager
	 * lists one. The payload is the id as a short, turn, seqID, start row and row count; the pipe
	 * index is the id so httpCompleted can match the reply. The request is also kept in
	 * autoRequest.
	 */
	private void sendFutureTable(boolean isRegistAuto) {
		StructRequest st = new StructRequest(2938);

		requestID = list.get(index).getId();
		if (list.get(index).isMenu()) {
			ArrayList<MarketVo> cList = MarketManager.get().getChildList(list.get(index).getName());
			if (cList.size() > 0) {
				requestID = cList.get(0).getId();
			}
		}
		// Negative ids keep only their low 16 bits: -2 becomes 0xFFFE, which is 65534.
		if(requestID<0){
			requestID=requestID&0xFFFF;
		}
		st.writeShort(requestID);
		st.writeByte((int) turn);
		st.writeByte(seqID);
		st.writeShort(new_beginID);
		st.writeShort(number);
		Request request = new Request(st, this.getScreenId());
		request.setPipeIndex(requestID);
		sendRequest(request, isRegistAuto);
		autoRequest = request;

		st.close();
	}

	/**
	 * Asks for the rows the table already shows, from its begin row for its current length, with
	 * the last requestID, so a refresh after showing repeats the visible page instead of moving
	 * it.
	 */
	private void sendFutureTableByRefresh(boolean isRegistAuto) {
		StructRequest st = new StructRequest(2938);
		st.writeShort(requestID<0?requestID&0xFFFF:requestID);
		st.writeByte((int) turn);
		st.writeByte(seqID);
		st.writeShort(mTableLayout.getBeginId());
		st.writeShort(mTableLayout.getDataLen());
		Request request = new Request(st, this.getScreenId());
		request.setPipeIndex(requestID);
		sendRequest(request, isRegistAuto);
		autoRequest = request;

		st.close();
	}

	/**
	 * Configures the table before its init and adds a loading row; headers must already be loaded.
	 */
	private void initTable() {
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(canClick);
		mTableLayout.setHeadColum(1);
		mTableLayout.setScroll(false);
		mTableLayout.setItemNum(5);
		mTableLayout.init();
		mTableLayout.addLoadItem();
	}

	/**
	 * Restores the default sort (code 0, turn 1) and the first page with the default count, clears
	 * the table and names it after the market. Names over 4 characters are cut to 4 plus "..", so
	 * a 6-character name shows its first 4 then "..".
	 */
	private void resetTable() {

		seqID = 0;
		turn = 1;
		new_beginID = 0;
		old_beginID = 0;
		number = Globe.Table_Number_;

		String thisStr = titleNames[index];
		if (thisStr.length() > 4) {
			thisStr = thisStr.substring(0, 4);
			thisStr += "..";
		}
		mTableLayout.removeData();
		mTableLayout.revertAllPosition();
		mTableLayout.setStockName(thisStr);
		setFutureType(list.get(index).getType());

	}
	public void tempResetTable(){
		resetTable();
	}
	/**
	 * Types 7, 8 and 0x7F count as futures; every other type clears isFuture.
	 */
	private void setFutureType(int stockType) {
		if (stockType == 7 || stockType == 8 || stockType == 0x7F) {
			isFuture = true;
		} else {
			isFuture = false;
		}
	}

	/**
	 * Only flags a rebuild; requestDataAfterShow then runs init in full, and without the flag it
	 * just refreshes the visible page.
	 */
	public void clearDataBeforeShow() {
		needReInit = true;
	}

	@Override
	public void requestDataAfterShow() {
		if (isNeedReInit()) {
			init();
			needReInit = false;
		}else{
			sendFutureTableByRefresh(true);
		}

	}

	@Override
	public void getTitle(CustomHeader obj) {
		mTitle = obj;
	}

	/**
	 * Builds Globe.stockVos from every row, taking the name from column 0 and the code from the
	 * table, with "YT" put back for the 大圆银泰 table and type 7 on each entry, then opens
	 * MinuteScreen at the selected row. It does nothing unless there are codes, the selection lies
	 * within them and the data rows match the codes in count.
	 */
	public void goToMinute() {
		/**
		 * 跳转参数 stockVos 合约list stockCodeArrayIndex 指定码
		 * 要使用的数据为codes和_data[i][0] */
		Vector codeArray = mTableLayout.getCode();
		if (codeArray != null) {
			int thisStockIndex = mTableLayout.getSelection();
			int size = codeArray.size();
			if (thisStockIndex >=0 && thisStockIndex < size) {
				Vector data = mTableLayout.getData();
				if (data.size() == size) {
					Globe.stockVos.clear();
					boolean isDziTable = mTableLayout.getStockName().startsWith("大圆银泰") ? true : false;
					for (int i = 0; i < size; i++) {
						Globe.stockVos.add(new StockVo(((String[]) data.get(i))[0], isDziTable ? "YT"+ (String) codeArray.get(i) : (String) codeArray.get(i), 7, false));
					}
					Globe.stockCodeArrayIndex = thisStockIndex;
					Bundle bundle = new Bundle();
					bundle.putParcelable("stock_vo", Globe.stockVos.get(thisStockIndex));
					Intent intent = new Intent();
					intent.putExtras(bundle);
					intent.setClass(getActivity(), MinuteScreen.class);
					startActivity(intent);
				}
			}
		}
	}

}
