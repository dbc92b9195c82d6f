/*
 * Lists orders in a table and sends a cancel request for the selected one. init builds the table
 * and calls sendCancel, whose tag 2 reply fills data and colors; paging through sendTable(int)
 * moves beginID and fetches again. isConfirm stores the selected row's "1800" value in entrustNo
 * and shows a confirmation dialog. execute then calls sendTable(), which sends the cancel request
 * tagged 3, and that reply's message goes to showMessageQuit or showMessage.
 */
package com.android.dazhihui.trade.hgt;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.Menu;
import android.widget.Button;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

public class Revocation extends WindowsManager {
	TableLayoutTrade mTableLayout;
	protected DataHolder holder;
	private int number = Globe.Table_Number;
	private int beginID = 0;
	private int oldId = 0;
	private int totalPage;
	private int curPage;
	private int totalNumber;
	private byte turn = 1;
	/**
	 * Set by isConfirm from the selected row and sent as "1800" by sendTable(). isConfirm must
	 * therefore run before that request.
	 */
	private String entrustNo;
	/**
	 * A null TradeLogin array becomes one empty column. fields is read with headers' length, so it
	 * needs at least as many entries.
	 */
	private String[] headers =  TradeLogin.Headers12657 == null ? new String[]{""} : TradeLogin.Headers12657;
	private String[] fields = TradeLogin.fields12657 == null ? new String[]{""} : TradeLogin.fields12657;
	protected boolean showHeader = true;
	protected int count = 0;
	protected int startIndex = 0;
	protected int totalCount = 0;
	public String[][] data = null;
	public int[][] colors = null;
	
    private boolean boolcancel = false;
	private int lastSelIndex = -1;


	private void initTable() {
		mTableLayout = (TableLayoutTrade) findViewById(R.id.canceltable_framelayout);
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(null);
		mTableLayout.setStockName(headers[0]);
		mTableLayout.setRect(Globe.recTable);
		mTableLayout.setHasTwoRow(false);
		// For example, a recTable height of 300 and a gameFontHeight of 10 give 300 / 25 = 12 rows
		// per request.
		number = Globe.recTable.getHeight() / (Globe.gameFontHeight + 15);
	}

	@Override
	public void init() {
		// Must be set before sendCancel, because each Request carries screenId.
		screenId = 3181;
		setContentView(R.layout.canceltable_layout);
		super.setTradeTitle("委托撤单");
		initTable();
		sendCancel();
		Button button = (Button)findViewById(R.id.cancel_btn);
		button.setOnClickListener(new RevocationConfirmClickListener(this));
	}

	@Override
	public void execute() {
		sendTable();
	}
	
	/**
	 * Sends nothing while there are no rows or when the selection lies outside the loaded rows.
	 */
	public void sendTable() {
		int pos = mTableLayout.getSelection();
		int len = mTableLayout.getDataLen();
		if(totalCount == 0){
			return;
		}
		if (pos >= 0 && pos < len) {
			TradePack tPack;
			DataHolder dh = TradeHelper.getDataHolder(
					"12652")
					.setString("1800", entrustNo)
					.setString("2315", "3");
			tPack = new TradePack(dh.getData());
			TradePack[] tPacks = new TradePack[] { tPack };

			Request request = new Request(tPacks, 21000,
					screenId);
			sendRequest(request, 3);
		}
	}
	
	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int item) {
	}

	@Override
	public void update() {
		if (mTableLayout != null) {
			mTableLayout.postInvalidate();
		}
		// A set flag fetches the list once on the next update and is cleared right afterwards.
		if (boolcancel) {
			sendCancel();
			boolcancel = false;
		}
	}

	final void isConfirm() {

		// Stops when there are no rows, or when the inherited index is at or past totalCount.
		if(totalCount == 0){
			return ;
		}
		if (index >= totalCount) {
			return;
		}

		entrustNo = null;
		// entrustNo is reset and then taken from the selected row's "1800" entry after passing
		// through Functions.nonNull.
		entrustNo = Functions.nonNull((String) mTableLayout.getRowTradeData().get("1800"));
		String[] values = mTableLayout.getRowTradeData_TableData();
		StringBuffer sb = new StringBuffer();
		// Builds one "\nheader: value" line per column, with "-" in place of a null cell.
		for (int i = 0; i < headers.length; i++) {
			String x = values[i];
			if (x == null) {
				x = "-";
			}
			sb.append("\n").append(headers[i]).append(": ").append(x);
		}

		String content = sb.toString();
		if (content == null) {
			content = "";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(content);
		builder.setTitle("撤单提示：");
		builder.setPositiveButton("确定",
				new RevocationSendDialogListener(this));
		builder.setNegativeButton("取消", new RevocationDismissDialogListener(this));
		builder.create().show();
	}

	@Override
	public void goToMinute() {
		isConfirm();
	}

	@Override
	public void httpCompleted(Response response) {
		TradePack[] pack = response.getTradePack();
		// Replies tagged -1369 are dropped without any message.
		if (response.getTradeRequestId() == -1369) {

			return;
		}
		// A null pack array means no reply data, so a centered toast asks the user to retry.
		if (pack == null) {
			Toast toast = Toast.makeText(this, "　　连接失败，请重试!",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		if (response.getTradeRequestId() == 2) {
			DataHolder holder = DataHolder.getFrom(pack[0].getData());
			if (!holder.isOK()) {
				Toast toast = Toast.makeText(this, holder.getMessage(),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			} else {
				count = holder.getRowCount();
				if (count == 0) {
					// Resetting totalCount to 0 makes isConfirm and sendTable() do nothing until
					// rows arrive again.
					totalCount = 0;
					mTableLayout.setNoDataText("-无记录-");
					mTableLayout.postInvalidate();
				}else{
					if (count > 0) {
						data = new String[count][headers.length];
						colors = new int[count][headers.length];
						// The total comes from field "1289", not from this reply's row count.
						// Cells are copied as returned, so null values stay null.
						totalCount = holder.getInt("1289");
						for (int i = 0; i < count; i++) {
							for (int j = 0; j < headers.length; j++) {
								data[i][j] = holder.getString(i, fields[j]);
							}
						}
						this.holder = holder;
						setValue(holder);
						mTableLayout.setAllLength(totalCount);
						mTableLayout.setSendId(beginID);
						mTableLayout.setFields(fields);
						mTableLayout.setData(1, data,colors);
						mTableLayout.addDataHolder(1, holder);
					}
					mTableLayout.forceSend(false);
					mTableLayout.invalidate();
					totalNumber = totalCount;
					// Rounds up: a totalNumber of 7 with number 12 gives 0 + 1 = 1 page. A total
					// of 0 is forced to 1 below.
					totalPage = (totalNumber / number)
							+ ((totalNumber % number != 0) ? 1 : 0);
					curPage = (beginID == 0) ? 1 : ((beginID / number) + 1);
					totalPage = (totalPage == 0) ? 1 : totalPage;
					// Scrolls up one item on a forward move once 50 or more rows are held, or down
					// one item on a backward move.
					if (beginID != oldId) {
						if (beginID > oldId) {
							if (mTableLayout.getDataLen() >= 50)
								mTableLayout.moveUpOneItem();
						} else {
							mTableLayout.moveDownOneItem();
						}
					}
					oldId = beginID;
				}
			}
		}
		// Tag 3 is the cancel reply. On success, the first row's "1208" text (or an empty string)
		// goes to showMessageQuit; otherwise the error text goes to showMessage.
		if (response.getTradeRequestId() == 3) {
			DataHolder holder = DataHolder.getFrom(pack[0].getData());
			if(holder.isOK()){
				String msg = holder.getString(0,"1208");
				if (msg == null) {
					msg = "";
				}
				showMessageQuit(msg);
			} else {
				showMessage(holder.getMessage());
			}
		}
	}

	@Override
	public void httpException(Exception error) {

	}

	public void setBeginID(int id) {
		this.beginID = id;
	}

	/**
	 * Asks for number rows starting at beginID, tagged 2 so the list branch of httpCompleted
	 * handles the reply.
	 */
	public void sendCancel() {
		DataHolder dh = TradeHelper
				.getDataHolder("12656")
				.setInt("1206", beginID)
				.setInt("1277", number)
				.setString("2315", "3");
		TradePack[] tPacks = new TradePack[] { new TradePack(dh.getData()) };
		Request request = new Request(tPacks, 21000,
				screenId);
		sendRequest(request, 2);
	}

	/**
	 * Command 2 goes back and command 3 goes forward, each fetching 10 rows. For example, a begin
	 * id of 25 gives a new beginID of 15, and 8 clamps to 0. super.sendTable always runs
	 * afterwards.
	 */
	@Override
	public void sendTable(int cmd) {
		if (cmd == 2) {
			if (beginID != 0) {
				delAutoRequest(autoRequest);
				number = 10;
				beginID = (mTableLayout.getBeginId() - number > 0) ? mTableLayout
						.getBeginId() - number
						: 0;
				sendCancel();
			}
		} else if (cmd == 3) {
			if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
				delAutoRequest(autoRequest);
				beginID = mTableLayout.getEndId() + 1;
				number = 10;
				sendCancel();
			}
		}
		super.sendTable(cmd);
	}

	/**
	 * Fills colors cell by cell from TradeHelper.getCellColor. It must run after colors is sized
	 * and before setData.
	 */
	protected void setValue(DataHolder holder)
	{
		for(int i=0;i<count;i++)
		{
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for(int j=1;j<headers.length;j++)
			{
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}
}
