/*
 * Loads the signing agreements for screen 3162 and moves straight on to signing the selected one
 * once the data arrives. init reads optional extras, then send12376 requests the list with
 * requestType as field "1026". httpCompleted fills the table, keeps the reply in holder, and calls
 * sign with the selected row's values. holder is shared by goToMinute, getTradeData and sign,
 * which all index it by the table selection. sign either quits with a status message, opens
 * RiskInfo when bizType is 3183, or opens ElectronicSign with the row's parameters.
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
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.util.HashMap;
import java.util.Hashtable;

public class ESign2 extends WindowsManager {
	private int number = Globe.Table_Number;
	private TableLayoutTrade tableCtrl;
	/**
	 * headers and fields are parallel: column i of data is read from fields[i], and getTradeData
	 * keys the row map by fields[i].
	 */
	private String[] headers = TradeLogin.Headers12377 == null ? new String[] { "签约名称", "协议状态", "状态说明", "协议标示", "提示信息", "签署类型",
		"账号类别", "相关文档个数", "综合信息", "回调参数" } : TradeLogin.Headers12377;
	private String[] fields = TradeLogin.fields12377 == null ? new String[] { "1862", "1863", "1043", "1864", "1865", "1819",
		"1021", "1866", "1867", "1800", 
	} : TradeLogin.fields12377;
	protected boolean showHeader = true;
	protected int count = 0;
	protected int startIndex = 0;
	protected int totalCount = 0;
	public String[][] data = null;
	public int[][] colors = null;
	private Button signBtn;
	/**
	 * Sent as field "1026" of request 12376; init resets a missing or empty extra to "1".
	 */
	private String requestType = "1";
	private String phone;
	private boolean isOpenAgent;
	/**
	 * Comes from the "type" extra; 3183 sends sign to RiskInfo instead of ElectronicSign.
	 */
	private int bizType = 0;
	//跳转Tag
	public static final String TYPE = "TYPE";
	public static final String PHONE = "PHONE";
	public static final String AGENT = "AGENT";
	/**
	 * Set only by a successful non-empty reply, so sign returns early until then.
	 */
	protected DataHolder holder;
	public void clean() {

	}

	public void destroy() {

	}

	/**
	 * 账户签约
	 */
	public void goToMinute() {
		// An already-signed row (field "1863" equal to "1") shows its "1043" status text, or a
		// default message when that is empty, and quits; other rows go to the confirmation dialog.
		if (count == 0)
			return;
		int curx = tableCtrl.getSelection();
		int rowlen = tableCtrl.getDataLen();
		if (curx < 0 || curx >= rowlen) {
			return;
		}
		String qdzt = holder.getString(curx, "1863");
		if (qdzt != null && qdzt.equals("1")) {// 查看签订状态
			String statusText = holder.getString(curx, "1043");
			showMessageQuit(statusText == null || "".equals(statusText) ? "   该产品已经签署，无需再签署 " : statusText);
		} else {
			gotoTradeOperate();
		}
	}

	private Hashtable getTradeData() {
		// Returns the selected row as field-code to value pairs, leaving out null values; a
		// selection outside holder's rows, such as -1, gives an empty map.
		int selection = tableCtrl.getSelection();// 获得当前选中的行数
		int rowlen = holder.getRowCount();
		Hashtable hashtable = new Hashtable();
		if (selection < 0 || selection >= rowlen) {
			return hashtable;
		}
		for (int i = 0; i < headers.length; i++) {
			String value = holder.getString(selection,fields[i]);
			if (value != null) {
				hashtable.put(fields[i], value);
			}
		}
		return hashtable;
	}							
	public void gotoTradeOperate() {
		if (data == null) {
			return;
		}
		// The confirmation lists every column of the selected row as "header: value" and ends with
		// a question; signing proceeds only through the dialog's positive button.
		StringBuilder confirmText = new StringBuilder();
		HashMap params = new HashMap();// 订单参数
		int len = fields.length;
		int curx = tableCtrl.getSelection();
		int rowlen = data.length;
		if (curx < 0 || curx >= rowlen) {
			return;
		}
		for (int i = 0; i < len; i++) {
			confirmText.append(headers[i]).append(":\t").append(data[curx][i]).append("\n");
			params.put(fields[i], data[0][i]);
		}
		confirmText.append("你确认吗？");
		Hashtable hashtable = getTradeData();
		isConfirm("详细信息", confirmText.toString(), "签署", hashtable);
	}

	public void httpCompleted(Response aResponse) {
		TradePack[] tradeReps = aResponse.getTradePack();
		// Replies tagged -1369 are ignored; any other reply with no packs shows a
		// connection-failure toast.
		if (aResponse.getTradeRequestId() != -1369) {
			if (tradeReps == null) {
				Toast mToast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				mToast.show();
			} else {
				if (aResponse.getTradeRequestId() == 2) {
					DataHolder from = DataHolder.getFrom(tradeReps[0].getData());
					if (!from.isOK()) {
						Toast mToast = Toast.makeText(this, from.getMessage(), Toast.LENGTH_SHORT);
						mToast.setGravity(Gravity.CENTER, 0, 0);
						mToast.show();
					} else {
						count = from.getRowCount(); // 行数
						data = new String[count][headers.length]; // 先给对象分配空间，这样才能使用
						colors = new int[count][headers.length];
						if (count == 0) {
							tableCtrl.setNoDataText("-无记录-");
							tableCtrl.postInvalidate();
						} else {
							if (count > 0) {
								data = new String[count][headers.length]; // 先给对象分配空间，这样才能使用
								for (int i = 0; i < count; i++) {
									for (int j = 0; j < headers.length; j++) {
										data[i][j] = from.getString(i, fields[j]);
										if (data[i][j] == null) {
											data[i][j] = "--";
										}
									}
								}
								// holder must be stored before setValue and sign, because sign and
								// getTradeData read rows from it.
								holder = from;
								setValue(from);
								tableCtrl.setAllLength(totalCount);
								tableCtrl.setSendId(0);
								tableCtrl.setFields(fields);
								tableCtrl.setData(1, data, colors);
								// Signing starts without a tap whenever the current selection
								// already falls within the new rows; otherwise sign returns and
								// the user selects through goToMinute.
								sign(getTradeData());
							}
							tableCtrl.forceSend(false);
							tableCtrl.invalidate();
						}
					}
				}
			}
		}
	}

	public void httpException(Exception aException) {

	}

	public void init() {
		// The screen id is always 3162 here, whatever the extras say.
		screenId = 3162;
		setContentView(R.layout.stockregionlist_layout);
		super.setTradeTitle("账户签约");
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			requestType = bundle.getString(TYPE);
			phone = bundle.getString(PHONE);
			isOpenAgent = bundle.getBoolean(AGENT);
			bizType=bundle.getInt("type",0);
		}
		if (requestType == null || "".equals(requestType)) {
			requestType = "1";
		}
		// The table is created before the request is sent, so httpCompleted can fill it.
		initTable();
		send12376();
	}

	/** 初始化表格. */
	private void initTable() {
		tableCtrl = (TableLayoutTrade) findViewById(R.id.stockregionlist_framelayout);

		tableCtrl.setHeaders(headers);
		tableCtrl.setCanClick(null);
		tableCtrl.setStockName(headers[0]);
		tableCtrl.setRect(Globe.recTable);
		tableCtrl.setHasTwoRow(false);
		// For example a table 600 pixels high with a 25-pixel font gives 600 / 40 = 15 rows.
		number = Globe.recTable.getHeight() / (Globe.gameFontHeight + 15);
	}

	public void onCreateOptionMenu(Menu menuObj) {

	}

	public void onOptionMenuSelect(int index) {

	}

	// 12376
	public void send12376() {
		// setString returns the DataHolder, so the request type is set while the 12376 request is
		// built.
		DataHolder dhnqpc = TradeHelper.getDataHolder("12376").setString("1026", requestType);
		TradePack pkNqpc = new TradePack(dhnqpc.getData());
		TradePack[] tradePacks = { pkNqpc };
		Request r = new Request(tradePacks, 21000, screenId);
		sendRequest(r, 2);
	}

	protected void setValue(DataHolder holder) {
		for (int j = 0; j < count; j++) {
			colors[j][0] = TradeHelper.getCellColor(j, 0);
			for (int k = 1; k < headers.length; k++) {
				colors[j][k] = TradeHelper.getCellColor(j, k);
			}
		}
	}

	private void isConfirm(String title, String confirmText, String okText, Object message) {
		// The positive button passes the row map to ESign2SignListener; the negative button uses
		// ESign2CancelListener.
		new AlertDialog.Builder(ESign2.this).setTitle(title).setMessage(confirmText).setPositiveButton(okText,
				new ESign2SignListener(this, message)).setNegativeButton(R.string.cancel,
				new ESign2CancelListener(this)).show();
	}

	public void sign(Hashtable<String, String> map) {
		// The selection is checked against count, the number of rows in holder.
		if (count == 0 || holder == null)
			return;
		int curx = tableCtrl.getSelection();
		if (curx < 0 || curx >= count) {
			return;
		}
		String qdzt = holder.getString(curx, "1863");
		if (qdzt != null && qdzt.equals("1")) {
			String statusText = holder.getString(curx, "1043");
			showMessageQuit(statusText == null || "".equals(statusText) ? "   该产品已经签署，无需再签署 " : statusText);
		} else {
			if(bizType==3183){
				// For bizType 3183, six fields of the selected row are copied in this fixed order,
				// with missing ones as "", and RiskInfo also gets type "3" and bizType as
				// "screenId".
				String[] bj = new String[] { "1867", "1800", "1864", "1819","1021" , "1865" };
				String[] values = new String[bj.length];
				for (int i = 0; i < bj.length; i++) {
					values[i] = holder.getString(curx,bj[i]);
					if (values[i] == null) {
						values[i] = "";
					}
				}
				String type ="3";
				Bundle bundle = new Bundle();
				bundle.putStringArray("data", values);
				bundle.putString("type", type);
				bundle.putInt("screenId", bizType);
				changeTo(RiskInfo.class, bundle);
			}else{
				// Values come from the map built by getTradeData, so "1090" and "1115" are present
				// only when the configured fields include them; the default field list has
				// neither.
				String accountType = Functions.nonNull(map.get("1021"));//accounttype
				String signName =  Functions.nonNull(map.get("1862"));//title
				Functions.nonNull(map.get("1043"));
				String signtype =  Functions.nonNull(map.get("1819"));//signtype
				String productCode = Functions.nonNull(map.get("1090"));//fundcode
				String fundcompany=Functions.nonNull(map.get("1115"));//fundcompany
				String protocol =  Functions.nonNull(map.get("1864"));//protocol
				String prompttext = Functions.nonNull(map.get("1865"));//prompttext
				Functions.nonNull(map.get("1866"));
				String xyparams =  Functions.nonNull(map.get("1867"));//document
				String callARG =  Functions.nonNull(map.get("1800"));//callbackparam
				Bundle bundle = new Bundle();
				bundle.putString("id_title", signName);
				bundle.putString("id_fundcode", productCode);
				bundle.putString("id_fundcompany", fundcompany);
				bundle.putString("id_document", xyparams);
				bundle.putString("id_callARG", callARG);
				bundle.putString("id_protocol", protocol);
				bundle.putString("id_prompttext", prompttext);
				bundle.putString("id_signtype", signtype);
				bundle.putString("id_accounttype", accountType);
				bundle.putString("id_type", requestType);
				bundle.putInt("type", bizType);
				bundle.putBoolean("id_agent", isOpenAgent);
				// "id_phone" is added only when a PHONE extra was supplied.
				if(phone!=null){
					bundle.putString("id_phone", phone);
				}
				changeTo(ElectronicSign.class, bundle);
			}
			// Both paths close this screen after starting the next one.
			finish();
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
