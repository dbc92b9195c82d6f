/*
 * Shows vote records from the trade server as a paged table. init fixes the mode and type,
 * setupTitle chooses the title, headers and fields, initTable sizes the table and pageSize, and
 * loadData sends the first request. requestByType sends either the day's entrust query or the
 * results query with the current beginId offset and pageSize. sendTable moves beginId for page up
 * or page down and resends. httpCompleted fills the cellData and cellColors grids from the reply
 * and passes them to the table along with the paging counters.
 */
package com.android.dazhihui.trade.vote;

import android.view.MotionEvent;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.AppConfig;
import com.android.dazhihui.Globe;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.trade.TradeConfig2;
import com.android.dazhihui.util.DialogUtil;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.pribevik.app.R;

/**
 * 投票结果列表页面
 * 
 * 
 */
public class VoteResultsList extends WindowsManager {

	/**
	 * Holds the last successful reply that had rows; setCellColors receives it.
	 */
	protected DataHolder holder;
	// ====表格======
	private TableLayoutTrade table;

	public String cellData[][] = null;
	public int[][] cellColors = null;

	/**
	 * Set in httpCompleted from allLength, pageSize and beginId.
	 */
	private int totalRows, pageCount, currentPage;
	protected int recordCount = 0;// 记录数

	/** 首列颜色 */
	private int redColor = 0xffebab27;

	/** 其余列颜色 */
	private int greenColor = 0xff333333;

	/** 数据总数 */
	protected int allLength = 0;

	/**
	 * Initial value only; initTable replaces it with the number of rows that fit in the table.
	 */
	private int pageSize = AppConfig.defaultPageSize;

	/**
	 * beginId is the zero-based row offset sent under 1206; lastBeginId is the offset of the
	 * previous handled reply, used to decide which way the table scrolls.
	 */
	private int beginId = 0;
	private int lastBeginId = 0;

	/**
	 * A null config gives one empty column, so headers and fields are never null; setupTitle
	 * replaces both for the results and entrust views.
	 */
	private String[] headers = (TradeConfig2.voteHeaders == null) ? new String[] { "" }
			: TradeConfig2.voteHeaders;
	private String[] fields = (TradeConfig2.voteFields == null) ? new String[] { "" }
			: TradeConfig2.voteFields;

	private int type = 0;

	private String title = "";
	
	private boolean isNewVersion = false;
	
	@Override
	public void init() {
		
			// In mode 2 type is ignored and the results query is always used.
			isNewVersion = (TradeConfig2.tradeMode == 2);
			
			// 100 means the day's entrust list and 101 means results; any other value sets only a
			// title and sends no request.
			type = getIntent().getIntExtra("type", 0);

			setContentView(R.layout.hgt_voteinfo_layout);
                        this.setSystemUITransparent(true, super.findViewById(R.id.trade_title),false);
			// 设置标题名称
			setupTitle();
			
			// 设置表格属性
			initTable();

			// Runs last: the request sends the pageSize that initTable computed, and initTable
			// hands the table the headers that setupTitle chose.
			loadData();
	}

	@Override
	public void showToast(int what) {
		// Codes other than 1 and 2 show nothing.
		switch (what) {
		case 1:
			Toast.makeText(this, "请输入5位证券代码。", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(this, "没有股东账号，无法完成查询。", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	// ====发送请求 =====
	private void requestByType() {
			if (isNewVersion) {
					requestResults();
			}else {
					// Any type other than 100 or 101 sends nothing, so the table stays empty.
					switch (type) {
					case 100:
							requestEntrustList();
							break;
					case 101:
							requestResults();
							break;
						default:
								break;
					}
			}
			
	}
	
	/**
	 * 当日投票委托查询
	 * */
	private void requestEntrustList() {
			// Entrust query 12894: account, fund account, row offset under 1206, page size under
			// 1277, and 0 under 2315.
			DataHolder dataHolder = TradeHelper.createRequest("12894")
							.put("1016", TradeConfig2.account) // 账号 string*30|
							.put("1030", TradeConfig2.fundAccount) // 资金账号	string*12 |
							.put("1206", beginId).put("1277", pageSize)
							.put("2315", 0);
			TradePack[] pack = { new TradePack(dataHolder.toBytes()) };
			TradeRequest mlrequest = new TradeRequest(pack, 21000, screenId);
			sendRequest(mlrequest, 0);
	}

	/**
	 * 投票结果列表查询
	 * */
	private void requestResults() {
			// httpCompleted does not check which request was sent; it switches on the function id
			// found in the reply.
			String functionID = "12886";
			DataHolder dataHolder = TradeHelper.createRequest(functionID)
							.put("1016", TradeConfig2.account) // 账号 string*30|
							.put("1030", TradeConfig2.fundAccount) // 资金账号 string*12|
							.put("1206", beginId).put("1277", pageSize)
							.put("2315", 0);
							
			TradePack[] pack = { new TradePack(dataHolder.toBytes()) };

			TradeRequest mlrequest = new TradeRequest(pack, 21000, screenId);

			sendRequest(mlrequest, 0);
	}

	// ====初始化表格========
	private void initTable() {
		table = (TableLayoutTrade) findViewById(R.id.voteInfo_framelayout);
		table.setHeaders(this.headers);
		table.setCanClick(null);
		table.setStockName(headers[0]);
		table.setHasTwoRow(false);
		table.setRect(Globe.recTable);
		// Rows that fit in the table: height 600 with font height 25 gives 600 / 40 = 15.
		pageSize = Globe.recTable.getHeight() / (Globe.gameFontHeight + 15);

	}

	// ========加载数据===========
	private void loadData() {
		requestByType();
	}

	// =========界面相关================

	private void setupTitle() {
		
		if (isNewVersion) {
			title = "投票结果查询";
			// 投票结果列表查询
			this.headers = (TradeConfig2.voteResultHeaders == null) ? new String[] { "" }
							: TradeConfig2.voteResultHeaders;
			this.fields = (TradeConfig2.voteResultFields == null) ? new String[] { "" }
							: TradeConfig2.voteResultFields;
		}else {
				switch (type) {
				case 100:
						title = "当日投票委托查询";
						// 当日投票委托明细查询
						this.headers = (TradeConfig2.voteEntrustHeaders == null) ? new String[] { "" } : TradeConfig2.voteEntrustHeaders;
						this.fields = (TradeConfig2.voteEntrustFields == null) ? new String[] { "" } : TradeConfig2.voteEntrustFields;
						break;
				case 101:
						title = "投票结果查询";
						// 投票结果列表查询
						this.headers = (TradeConfig2.voteResultHeaders == null) ? new String[] { "" } : TradeConfig2.voteResultHeaders;
						this.fields = (TradeConfig2.voteResultFields == null) ? new String[] { "" } : TradeConfig2.voteResultFields;
						break;
				default:
						title = "投票申报结果";
						break;
				
				}
				
		}
		// 设置标题
		setTradeTitle(title);

	}
	
	// ==============翻页========

	// 上翻
	public void sendTable(int Direction) {
		// 2 is page up and 3 is page down; any other value does nothing.
		if (Direction == 2) {

			if (beginId != 0)// 非第一页
			{
				this.delAutoRequest(autoRequest);
				// Steps back one page from the table's first id and clamps at 0: a first id of 40
				// with pageSize 15 gives 25, and 10 gives 0.
				beginId = this.table.getBeginId() - pageSize > 0 ? this.table
						.getBeginId() - pageSize : 0;

				requestByType();
			}
		} else if (Direction == 3)// 下翻
		{

			// Page down stops when the table has no data or reports no more rows.
			if (this.table.getData() == null
					|| !this.table.hasMoreInfo()) {
				return;
			}

			this.delAutoRequest(autoRequest);

			// The next page starts just after the last id the table holds.
			beginId = this.table.getEndId() + 1;

			requestByType();
		}
	}

	// ==================处理相应==================

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch event that reaches the activity.
		return true;
	}

	public void update() {
		if (table != null) {
			table.postInvalidate();
		}
	}

	// 数据返回
	@Override
	public void httpCompleted(NetResponse response) {
		TradePack t[] = response.getTradePacks();
		if (t != null) {

			DataBuffer.load(t[0].getData());

			DataHolder dataHolder = DataHolder.parse(t[0].getData());
			// On failure the message is shown and the table keeps its old contents.
			if (!dataHolder.isSuccess()) {
				showMessage(dataHolder.getMessage());
				return;
			}

			if (dataHolder.getFunctionId() != null) {
				int nFunctionID = Integer.parseInt(dataHolder.getFunctionId());
				switch (nFunctionID) {

				case 12775:
				case 12887:
				case 12895: {
					this.recordCount = dataHolder.getRowCount();
					// Zero rows shows "-无记录-" and breaks out of the switch, so the page counters
					// and lastBeginId stay unchanged.
					if (recordCount == 0) {
						table.setNoDataText("-无记录-");
						table.postInvalidate();
						break;
					} else if(recordCount > 0){
						cellData = new String[recordCount][this.headers.length];
						cellColors = new int[recordCount][headers.length];
						// 数据总数
						allLength = dataHolder.getInt("1289");

						for (int i = 0; i < recordCount; i++) {
							for (int idx = 0; idx < headers.length; idx++) {
								// Column idx reads fields[idx], so fields needs at least as many
								// entries as headers.
								cellData[i][idx] = dataHolder.getString(i,
										this.fields[idx]);
							}
						}
						holder = dataHolder;
						setCellColors(holder);

						table.setAllLength(allLength);
						table.setSendId(beginId);

						table.setFields(fields);

						table.setData(1, cellData, cellColors);
						table.addDataHolder(1, dataHolder);
					}else {
							cellData = null;
							table.removeData();
					}
					table.forceSend(false);
					table.invalidate();

					// 总页数及当前页数
					this.totalRows = allLength;
					// Ceiling division: allLength 31 with pageSize 15 gives 2 plus 1 for the
					// remainder, so 3 pages; beginId 30 then gives currentPage 30 / 15 + 1 = 3.
					this.pageCount = totalRows / pageSize;

					if (totalRows % pageSize != 0) {
						this.pageCount++;
					}
					this.currentPage = (beginId == 0) ? 1 : beginId / pageSize + 1;

					// An empty total still counts as one page.
					if (pageCount == 0) {
						pageCount = 1;
					}
					// Moving forward scrolls up one item only once the table holds at least 50
					// rows; moving back always scrolls down one item; the same offset, as on the
					// first load (0 and 0), does not scroll.
					if (beginId != lastBeginId) {
						if (beginId > lastBeginId) {
							if (table.getDataLen() >= 50) {
								table.moveUpOneItem();
							}
						} else {
							table.moveDownOneItem();
						}
					}
					lastBeginId = beginId;
					break;
				}
				default:
				}
			}

		}
	}

	/**
	 * 设置单元格颜色：首列与其余列分别着色
	 * 
	 * @param holder
	 */
	protected void setCellColors(DataHolder holder) {
		// Colours depend only on the column: the first column gets redColor and all others get
		// greenColor, whatever the cell values.
		for (int i = 0; i < recordCount; i++) {
			this.cellColors[i][0] = redColor;
			for (int j = 1; j < headers.length; j++) {
				this.cellColors[i][j] = greenColor;
			}
		}

	}

	@Override
	public void httpException(Exception paramException) {
	}

	// ====选中事件===
	public void goToMinute() {
		if (allLength == 0) {
			return;
		}

		int selectIndex = table.getSelection();
		int dataLen = table.getDataLen();
		// The selection must fall within the rows currently held by the table.
		if (selectIndex < 0 || selectIndex >= dataLen) {
			return;
		}

		String[] rowData = table.getRowTradeData_TableData();
		StringBuffer msg = new StringBuffer();
		for (int i = 0; i < this.headers.length; i++) {
			String value = rowData[i];
			if (value == null) {
				value = "-";
			}
			// Each column becomes a "header: value" line, with "-" for a null value, shown in a
			// dialog with a single confirm button.
			msg.append("\n").append(headers[i]).append(": ").append(value);
		}
		DialogUtil.createDialog(this, "信息", msg.toString(), "确定",
				null, null, null).show();
	}

}
