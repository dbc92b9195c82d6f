/*
 * Shows a paged table of signing records and lets the user start an electronic signing from the
 * selected row. init picks the column set and request from the "screenId" extra (3171 or 3162),
 * sends one request tagged 2, and httpCompleted fills the table and computes paging from the
 * reply. The shared fields count, data, colors and beginID carry state from one response to the
 * next. sign, reached through goToMinute, inspects the selected row and either opens RiskInfo,
 * asks the user to open a fund account, or shows a status message.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.widget.Button;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.util.Hashtable;

public class ESign extends WindowsManager {
	private int number = Globe.Table_Number;
	private int beginID = 0;
	/**
	 * Compared with beginID after each response to decide which way the table scrolls, then
	 * overwritten with beginID.
	 */
	private int oldId = 0;// 记录上次的id号, 判断上下滑动
	private int curPage;
	private int totalNumber;
	private int totalPage;
	/**
	 * Each headers array must be as long as its fields array, because column j of data is read
	 * from fields[j]; the defaults are used only when TradeLogin supplies no array.
	 */
	private String[] headers_12383 = TradeLogin.Headers12383 == null ? new String[] { "签署日期", "签署时间", "客户号" }
			: TradeLogin.Headers12383;
	private String[] fields_12383 = TradeLogin.fields12383 == null ? new String[] { "1573", "1574", "1016" }
			: TradeLogin.fields12383;
	private String[] headers_12295 = TradeLogin.Headers12295 == null ? new String[] { "签署日期", "签署时间", "客户号" }
			: TradeLogin.Headers12295;
	private String[] fields_12295 = TradeLogin.fields12295 == null ? new String[] { "1573", "1574", "1016" }
			: TradeLogin.fields12295;
	private TableLayoutTrade tableCtrl;
	private String[] headers;
	private String[] fields;
	protected boolean showHeader = true;
	protected int count = 0;
	protected int startIndex = 0;
	protected int totalCount = 0;
	public String[][] data = null;
	public int[][] colors = null;
	private Button signBtn;

	public void clean() {

	}

	public void destroy() {

	}

	/**
	 * 电子签名
	 */
	public void goToMinute() {
		// Signing is started from the selected row through sign; goToMinute adds nothing else.
		sign();
	}

	public void httpCompleted(Response aResponse) {
		TradePack[] tradeReps = aResponse.getTradePack();
		// Replies tagged -1369 are ignored entirely; any other reply with no trade packs shows a
		// connection-failure toast.
		if (aResponse.getTradeRequestId() != -1369) {
			if (tradeReps == null) {
				Toast mToast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();
			} else {
				// Only tag 2 is handled, which is the tag both send12294 and send12382 pass to
				// sendRequest.
				if (aResponse.getTradeRequestId() == 2) {
					DataHolder holder = DataHolder.getFrom(tradeReps[0].getData());
					if (!holder.isOK()) {
						Toast mToast = Toast.makeText(this, holder.getMessage(), Toast.LENGTH_SHORT);
						mToast.setGravity(Gravity.CENTER, 0, 0);
						mToast.show();
					} else {
						count = holder.getRowCount(); // 行数
						data = new String[count][headers.length]; // 先给对象分配空间，这样才能使用
						colors = new int[count][headers.length];
						if (count == 0) {
							tableCtrl.setNoDataText("-无记录-");
							tableCtrl.postInvalidate();
						} else {
							if (count > 0) {
								// The server-side total in field "1289" drives both the table
								// length and the page count below.
								totalCount = holder.getInt("1289");
								data = new String[count][headers.length]; // 先给对象分配空间，这样才能使用
								for (int i = 0; i < count; i++) {
									for (int j = 0; j < headers.length; j++) {
										// Missing cells are shown as "--" so the table never
										// receives null text.
										data[i][j] = holder.getString(i, fields[j]);
										if (data[i][j] == null) {
											data[i][j] = "--";
										}
									}
								}
								// setValue must run after data is filled because it reads
								// data[j][3] and data[j][4] for wide rows.
								setValue(holder);
								tableCtrl.setAllLength(totalCount);
								tableCtrl.setSendId(beginID);
								tableCtrl.setFields(fields);
								tableCtrl.setData(1, data, colors);
								tableCtrl.addDataHolder(1, holder);
							}
							tableCtrl.forceSend(false);
							tableCtrl.invalidate();

							totalNumber = totalCount;
							// Page count is a ceiling division, for example totalCount 45 with
							// number 20 gives 2, then 3 for the remainder; a zero total is raised
							// to one page.
							totalPage = totalNumber / number;
							if (totalNumber % number != 0) {
								totalPage = totalPage + 1;
							}
							// For example beginID 40 with number 20 gives page 3.
							curPage = beginID == 0 ? 1 : beginID / number + 1;
							if (totalPage == 0) {
								totalPage = 1;
							}

							// A larger beginID scrolls up one item only once the table holds at
							// least 50 rows; a smaller one always scrolls down one item.
							if (beginID != oldId) {
								if (beginID > oldId) {
									if (tableCtrl.getDataLen() >= 50) {
										tableCtrl.moveUpOneItem();
									}
								} else {
									tableCtrl.moveDownOneItem();
								}
							}
							oldId = beginID;
							super.setTitle("账户签约");
						}
					}
				}
			}
		}
	}

	public void httpException(Exception aException) {

	}

	public void init() {
		Bundle bundle = this.getIntent().getExtras();
		screenId = bundle.getInt("screenId");
		setContentView(R.layout.stockregionlist_layout);
		super.setTradeTitle("账户签约");
		// Screen 3171 pairs the 12383 columns with request 12382, and 3162 pairs the 12295 columns
		// with request 12294.
		if (screenId == 3171) {
			headers = headers_12383;
			fields = fields_12383;
			send12382();
		} else if (screenId == 3162) {
			headers = headers_12295;
			fields = fields_12295;
			send12294();
		}
		initTable();
	}

	/** 初始化表格. */
	private void initTable() {
		tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);

		tableCtrl.setHeaders(headers);
		tableCtrl.setCanClick(null);
		tableCtrl.setStockName(headers[0]);
		tableCtrl.setHasTwoRow(false);
		tableCtrl.setRect(Globe.recTable);
		// Rows per page now come from the screen height, for example 800 / 40 = 20, replacing the
		// Globe.Table_Number default used in the paging division.
		number = Globe.fullScreenHeight / Globe.TableCell_H;
	}

	public void onCreateOptionMenu(Menu menuObj) {

	}

	public void onOptionMenuSelect(int index) {

	}

	// 12294
	public void send12294() {
		DataHolder dh = TradeHelper.getDataHolder("12294");
		TradePack pk = new TradePack(dh.getData());
		TradePack[] tradePacks = { pk };
		// The reply is matched back in httpCompleted by the tag 2 given to sendRequest.
		Request r = new Request(tradePacks, 21000, screenId);
		sendRequest(r, 2);
	}

	// 12382
	public void send12382() {
		DataHolder dh = TradeHelper.getDataHolder("12382");
		TradePack pk = new TradePack(dh.getData());
		TradePack[] tradePacks = { pk };
		Request r = new Request(tradePacks, 21000, screenId);
		sendRequest(r, 2);
	}

	public void setBeginID(int curPage) {
		this.beginID = curPage;
	}

	/**
	 * Column 3's colour is replaced by one derived from columns 3 and 4 when rows have at least
	 * five columns.
	 */
	protected void setValue(DataHolder holder) {
		// Each cell first gets the default colour for its row and column position.
		for (int j = 0; j < count; j++) {
			colors[j][0] = TradeHelper.getCellColor(j, 0);
			for (int k = 1; k < headers.length; k++) {
				colors[j][k] = TradeHelper.getCellColor(j, k);
			}
			if (headers.length > 4) {
				colors[j][3] = TradeHelper.getColor(data[j][3], data[j][4]);
			}
		}
	}
	
	private void checkDetail() {
		// Builds one "header: value" line per column of the selected row, shows "-" for null
		// values, and does nothing when the table is empty or nothing valid is selected.
		if (count != 0) {
			int curx = tableCtrl.getSelection();
			int rowlen = tableCtrl.getDataLen();
			if (curx < 0 || curx >= rowlen) {
				return;
			}
			String[] tableData = tableCtrl.getRowTradeData_TableData();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < headers.length; i++) {
				String value = tableData[i];
				if (value == null) {
					value = "-";
				}
				sb.append("\n" + headers[i] + ": " + value);
			}
			Util.createAlertDialog(this, "信息", sb.toString(), "确定", null, null, null).show();
		} else {
			return;
		}
	}

	public void sign() {
		// Needs loaded rows and a selection inside the table's data length; otherwise it returns
		// silently.
		if (count == 0)
			return;
		int curx = tableCtrl.getSelection();
		int rowlen = tableCtrl.getDataLen();
		if (curx < 0 || curx >= rowlen) {
			return;
		}

		Hashtable tableHash = tableCtrl.getRowTradeData();
		// Field "1871" must equal "1" to continue; any other value reports an already-signed cash
		// account, and a missing value reports bad signing parameters.
		String value = (String) tableHash.get("1871");
		if (value != null) {
			if (value.equals("1")) {
				String qdzt = (String) tableHash.get("1863");// 签订状态
				// A "1863" value of "1" means the row is already signed, so no navigation happens.
				if (qdzt != null && qdzt.equals("1")) {// 查看签订状态
					showMessage("   该产品已经签署，无需再签署");
				} else {
					String kh = (String) tableHash.get("1944");
					// Unless "1944" is exactly "0", the fourteen fields below are copied in this
					// fixed order, with missing ones as "", since RiskInfo receives them only by
					// position.
					if (kh == null || !kh.equals("0")) {
						String[] bj = new String[] { "1867", "1800", "1090", "1091", "1089", "1018", "1183",
								"1182", "1185", "2002", "1025", "1737", "1115", "1865" };
						String[] value2 = new String[bj.length];
						for (int i = 0; i < bj.length; i++) {
							value2[i] = (String) tableHash.get(bj[i]);
							if (value2[i] == null) {
								value2[i] = "";
							}
						}
						// Type is "3" for screen 3171 and "0" otherwise.
						String type ="0";
						if(screenId == 3171){
							type ="3";
						}
						Bundle bundle = new Bundle();
						bundle.putStringArray("data", value2);
						bundle.putString("type", type);
						changeTo(RiskInfo.class, bundle);
						// This screen closes after handing over to RiskInfo.
						ESign.this.finish();
					} else {
						// When "1944" is "0", the dialog names the fund company from "1089" and
						// passes the whole row to ESignFundOpenListener for account opening.
						String fundName = (String) tableHash.get("1089");
						new AlertDialog.Builder(this).setTitle("提示")
								.setMessage("基金公司" + fundName + "尚未开户，请首先开户再执行签署电子合同操作。")
								.setPositiveButton("开户", new ESignFundOpenListener(this, tableHash))
								.setNegativeButton("取消", new ESignDialogListener(this)).show();
					}
				}
			} else {
				showMessage("   该现金账户“已签约”");
			}
		} else {
			showMessage("   获取签约参数有误！");
		}
	}

	@Override
	public void update() {
		// Redraws only after initTable has created the table.
		if (tableCtrl != null) {
			tableCtrl.postInvalidate();
		}
	}

}
