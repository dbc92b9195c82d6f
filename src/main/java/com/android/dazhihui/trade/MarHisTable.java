/*
 * Shows a paged, date-bounded history table (orders, fills or funds flow) and fills it from server
 * replies. initViews has to run first: it copies screenId into mCategory, picks the matching
 * header and field arrays, and sizes the page from the table rectangle. sendTable clears the table
 * and calls sendMarHisTableH, which builds a request from sdate, edate, beginID and number and
 * sends it under id 2. httpCompleted handles that reply: it copies each row's cells into data and
 * colors, passes them to the table, and puts "current/total" pages in the title. sendTable(from)
 * moves beginID back or forward when the table asks for more rows.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
import android.widget.Toast;

import com.android.dazhihui.DateActivity;
import com.android.dazhihui.Globe;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

/**
 * 对账单
 */
public class MarHisTable extends DateActivity {

	/**
	 * One-based page shown in the title, derived from beginID and number.
	 */
	private int curPage;

	private int totalNumber;

	private int totalPage;

	private TableLayoutTrade mTableLayout;

	protected DataHolder holder;

	/*
	 * 最大读取行数
	 */
	private int number = Globe.Table_Number;

	/**
	 * Row offset sent with each request; sendTable(from) changes it, setBeginID sets it, and
	 * resetBeginId sets it back to zero.
	 */
	private int beginID = 0;

	/**
	 * beginID of the last handled reply, compared with beginID to choose which way the table
	 * scrolls.
	 */
	private int oldId = 0;

	/**
	 * Key passed to the table with both the row data and the holder.
	 */
	private byte turn = 1;

	/**
	 * Copy of screenId made in initViews; selects both the request type and the title.
	 */
	private int mCategory;

	/**
	 * 历史委托
	 */
	private String[] mHisEntrHeader = (TradeLogin.Headers12145 == null) ? new String[] { "证券代码", "证券名称", "买卖标志",
			"买卖说明", "状态说明", "委托价格", "委托数量", "成交数量", "撤单数量", "股东代码", "委托日期", "委托时间" } : TradeLogin.Headers12145;

	/**
	 * The fields array is matched to the headers array by index, and httpCompleted reads fields[j]
	 * for each header j, so each pair must be at least as long as its headers (the fallbacks are
	 * 12/12, 14/14 and 21/21).
	 */
	private String[] mHisEntrfields = (TradeLogin.fields12145 == null) ? new String[] { "1036", "1037", "1026", "1027",
			"1043", "1041", "1040", "1047", "1054", "1019", "1038", "1039" } : TradeLogin.fields12145;

	/**
	 * 历史成交
	 */
	private String[] mHisTurHeader = (TradeLogin.Headers12147 == null) ? new String[] { "证券代码", "证券名称", "买卖标志",
			"买卖说明", "成交价格", "成交数量", "成交类型", "成交金额", "币种", "成交日期", "成交时间", "成交编号", "股东代码", "交易所代码" } : TradeLogin.Headers12147;

	private String[] mHisTurfields = (TradeLogin.fields12147 == null) ? new String[] { "1036", "1037", "1026", "1027",
			"1048", "1047", "1294", "1049", "1028", "1045", "1046", "1050", "1019", "1003" } : TradeLogin.fields12147;

	/**
	 * 历史资金流水
	 */
	private String[] mHisFouHeader = (TradeLogin.Headers12149 == null) ? new String[] { "成交日期", "成交时间", "业务名称",
			"币种", "发生金额", "资金余额", "股东名称", "证券代码", "证券名称", "成交价格", "成交数量", "成交金额", "手续费", "印花税", "过户费", "结算费",
			"交易规费", "证管费", "经手费", "交易所过户费", "其它费" } : TradeLogin.Headers12149;

	private String[] mHisFoufields = (TradeLogin.fields12149 == null) ? new String[] { "1045", "1046", "1083", "1311",
			"1080", "1077", "1020", "1036", "1037", "1048", "1047", "1049", "1076", "1070", "1067", "1069", "1341",
			"1342", "1343", "1344", "1345" } : TradeLogin.fields12149;

	private String[] headers;

	private String[] fields;

	protected boolean showHeader = true;

	protected int count = 0;

	protected int startIndex = 0;

	protected int totalCount = 0;

	public String[][] data = null;

	public int[][] colors = null;

	@Override
	public void clean() {
	}

	/**
	 * Only the three history ids set headers and fields; any other id leaves both null.
	 */
	private void initData(int screenId) {
		switch (screenId) {
		case MarginArg.QUE_HISTORY_ENTRUST:
			headers = mHisEntrHeader;
			fields = mHisEntrfields;
			break;
		case MarginArg.QUE_HISTORY_TURNOVER:
			headers = mHisTurHeader;
			fields = mHisTurfields;
			break;
		case MarginArg.QUE_HISTORY_FOUNDSFLOW:
			headers = mHisFouHeader;
			fields = mHisFoufields;
			break;
		}

	}

	/**
	 * Needs headers from initData, because headers[0] is read here.
	 */
	private void initTable() {
		mTableLayout = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);
		// 设置数据
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(null);
		mTableLayout.setStockName(headers[0]);
		mTableLayout.setRect(Globe.recTable);
		mTableLayout.setHasTwoRow(false);
		// The page size replaces the Globe.Table_Number default: a 600-pixel-high rect with a font
		// height of 25 gives 600 / 40 = 15 rows.
		this.number = Globe.recTable.getHeight() / (Globe.gameFontHeight + 15);

	}

	@Override
	public void destroy() {
	}

	@Override
	public void goToMinute() {
		// Shows the selected row as one "header: value" line per column, with "-" for null cells.
		if (totalCount == 0) {// 没有数据
			return;
		}
		int onPosition = mTableLayout.getSelection();
		int mIndex = mTableLayout.getDataLen();
		if (onPosition < 0 || onPosition >= mIndex) {// 没有选中
			return;
		}
		String[] temp = mTableLayout.getRowTradeData_TableData();
		StringBuffer message = new StringBuffer();
		for (int i = 0; i < headers.length; i++) {
			String item = temp[i];
			if (item == null) {
				item = "-";
			}
			message.append("\n").append(headers[i]).append(": ").append(item);
		}
		String contect = message.toString();
		Util.createAlertDialog(this, "信息", contect, "确定", null, null, null).show();
	}

	@Override
	public void httpCompleted(Response response) {
		TradePack[] packs = response.getTradePack();
		String msg = "　　连接失败，请重试!";
		// Replies carrying this request id are dropped without any message.
		if (response.getTradeRequestId() == -1369) {
			return;
		}
		if (packs == null) {
			Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		// Id 2 is the id sendMarHisTableH sends with.
		if (response.getTradeRequestId() == 2) {
			if (packs == null) {
				Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			DataHolder holder = DataHolder.getFrom(packs[0].getData());
			if (!holder.isOK()) {
				Toast toast = Toast.makeText(this, holder.getMessage(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				// Zero rows only sets the "no records" text; the paging and title code below runs
				// only when there are rows.
				count = holder.getRowCount();
				data = new String[count][headers.length];
				colors = new int[count][headers.length];
				if (count == 0) {
					mTableLayout.setNoDataText("-无记录-");
					mTableLayout.postInvalidate();
				} else {
					if (count > 0) {
						// The total row count comes from the reply, not from the number of rows in
						// this page.
						totalCount = holder.getInt("1289");
						data = new String[count][headers.length];
						for (int i = 0; i < count; ++i)
							for (int j = 0; j < headers.length; ++j) {
								String s = holder.getString(i, fields[j]);
								if (s == null)
									s = "";
								data[i][j] = s;
							}
						this.holder = holder;
						setValue(holder);
						mTableLayout.setAllLength(totalCount);
						mTableLayout.setSendId(beginID);
						mTableLayout.setFields(fields);
						mTableLayout.setData(turn, data, colors);
						mTableLayout.addDataHolder(turn, holder);
					}
					mTableLayout.forceSend(false);
					mTableLayout.invalidate();
					totalNumber = totalCount;
					// Rounded-up division: 45 rows with 10 per page gives 4 + 1 = 5 pages; no rows
					// gives 0, which is raised to 1 below.
					totalPage = ((totalNumber / number) + ((totalNumber % number) == 0 ? 0 : 1));

					// beginID 20 with 10 per page gives page 20 / 10 + 1 = 3, so the title might
					// read "历史委托查询3/5".
					curPage = (beginID == 0) ? 1 : ((beginID / number) + 1);
					if (totalPage == 0) {
						totalPage = 1;
					}
					// A later offset scrolls the table up one item, but only once it holds at
					// least 50 rows; an earlier offset always scrolls it down one item.
					if (beginID != oldId) {
						if (beginID > oldId) {
							if (mTableLayout.getDataLen() >= 50) {
								mTableLayout.moveUpOneItem();
							}
						} else {
							mTableLayout.moveDownOneItem();
						}
					}
					oldId = beginID;
					MarHisTable.super.setTitle(MarginArg.getMarTitle(mCategory) + (curPage) + "/" + totalPage);
				}
			}
		}
	}

	@Override
	public void httpException(Exception exception) {
	}

	@Override
	public void initViews() {
		mCategory = screenId;
		initData(screenId);
		initTable();
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
		super.createMenu(R.menu.entrusttable_menu, menu);
	}

	@Override
	public void onOptionMenuSelect(int menuId) {
		switch (menuId)
		{
			case R.id.tradetable_menuitem1:
				goToMinute();
				break;
		}
	}

	/**
	 * 重置listid
	 */
	@Override
	public void resetBeginId() {
		beginID = 0;
		oldId = 0;
	}

	/**
	 * All three categories send the same date range, offset and page size; the funds-flow request
	 * differs in its last fields.
	 */
	public void sendMarHisTableH() {
		DataHolder pack = null;

		switch (mCategory) {

		case MarginArg.QUE_HISTORY_ENTRUST:
			pack = TradeHelper.getDataHolder("12144").setString("1022", this.sdate).setString("1023", this.edate)
					.setInt("1206", beginID).setInt("1277", number).setString("1026", "2").setString("1552", "1");
			break;
		case MarginArg.QUE_HISTORY_TURNOVER:
			pack = TradeHelper.getDataHolder("12146").setString("1022", this.sdate).setString("1023", this.edate)
					.setInt("1206", beginID).setInt("1277", number).setString("1026", "2").setString("1552", "1");

			break;
		case MarginArg.QUE_HISTORY_FOUNDSFLOW:
			pack = TradeHelper.getDataHolder("12148").setString("1022", this.sdate).setString("1023", this.edate)
					.setInt("1206", beginID).setInt("1277", number).setInt("1028", 0).setString("1026", "")
					.setString("1552", "1");
			break;
		}

		TradePack[] packs = { new TradePack(pack.getData()) };
		// Request id 2 sends the reply to the handling branch in httpCompleted.
		sendRequest(new Request(packs, 21000, screenId), 2);
	}

	@Override
	public void sendTable() {
		mTableLayout.removeData();
		sendMarHisTableH();
	}

	@Override
	public void sendTable(int from) {
		// from 2 loads the rows before the table's first id, and only when beginID is not already
		// 0; from 3 loads the rows after its last id, and only while the table reports more. Both
		// drop the pending auto request and set the page to 10 rows; super.sendTable runs in every
		// case.
		if (from == 2) {
			if (beginID != 0) {
				MarHisTable.super.delAutoRequest(autoRequest);
				number = 10;
				// Moves back one page from the table's first id, down to no less than 0: first id
				// 25 gives 15, first id 5 gives 0.
				this.beginID = mTableLayout.getBeginId() - this.number > 0 ? mTableLayout.getBeginId() - this.number
						: 0;
				sendMarHisTableH();
			}
		} else if (from == 3) {
			if (mTableLayout.getData() != null) {
				if (mTableLayout.hasMoreInfo()) {
					MarHisTable.super.delAutoRequest(autoRequest);
					this.beginID = mTableLayout.getEndId() + 1;
					number = 10;
					sendMarHisTableH();
				}
			}
		}
		super.sendTable(from);
	}

	public void setBeginID(int beginID) {
		this.beginID = beginID;
	}

	public void setTitle() {
		setTitle("历史成交");
	}

	/**
	 * Fills colors for every cell of the first count rows from TradeHelper by row and column, so
	 * count and colors must already be set, as httpCompleted does.
	 */
	protected void setValue(DataHolder holder) {

		for (int row = 0; row < count; ++row) {

			int c = TradeHelper.getCellColor(row, 0);
			colors[row][0] = c;
			for (int p = 1; p < headers.length; ++p) {
				c = TradeHelper.getCellColor(row, p);
				colors[row][p] = c;
			}
		}
	}

	@Override
	public void update() {
		if (mTableLayout != null) {
			mTableLayout.postInvalidate();
		}

	}

}
