/*
 * Shows a paged table of historical orders fetched from the trade server between a start and an
 * end date, filtered by position type and buy/sell type. init builds the view, fills the date
 * fields and calls sendCancel, which sends a "16060" request with request id 2 and arms a one-shot
 * 10-second timer. httpCompleted turns the reply's rows into the data and colors arrays, maps
 * coded cells to labels and hands them to the table before stopping the timer. sendTable pages by
 * moving new_beginID, and successhit resets paging and re-queries. The flags mIsQueryEnd,
 * sendException and catchException pass query and error state between the network callbacks and
 * update.
 */
package com.android.dazhihui.silver;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.widget.BaiyinBottomButton;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class BaiyinHistoryTable extends WindowsManager {
	/**
	 * Reply of the last query whose rows were parsed; httpCompleted assigns it only after a
	 * non-empty, successful answer.
	 */
	protected DataHolder holder;
	/**
	 * Paging step; sendTable sets it to 10 before computing a new start index.
	 */
	private int number = Globe.Table_Number;
	TableLayoutTrade mTableLayout;
	private FrameLayout m_FrameLayout;
	/**
	 * Start index wanted by the latest page request; httpCompleted compares it with old_beginID to
	 * scroll the table one item up or down.
	 */
	private int new_beginID = 0;
	private int old_beginID = 0;
	private byte turn = 1;
	/**
	 * Labels and field codes fall back to defaults when EntrustLogin provides none; the parse loop
	 * reads fields[col] for every col below headers.length, so fields must be at least as long as
	 * headers and in the same order.
	 */
	private String[] headers = EntrustLogin.Headers16061 == null?
			new String[] { "证券名称", "委托数量", "委托价格", "买卖类别", "申报时间",
					"证券代码", "合同号" } : EntrustLogin.Headers16061;
	private String[] fields = EntrustLogin.fields16061 == null? new String[] { "1037", "1040",
									"1041", "1026", "1039", "1036", "1042"
		} : EntrustLogin.fields16061;
	
	protected boolean showHeader = true;
	protected int count = 0;
	protected int startIndex = 0;
	protected int totalCount = 0;
	/**
	 * Cell texts and colors of the current page, sized rows by headers.length and rebuilt on each
	 * reply.
	 */
	public String[][] data = null;
	public int[][] colors = null;
	boolean boolcancel = false;
	private int curPage;
	private int totalPage;
	private int totalNumber;

	EditText editText1, editText2, editText3, editText4;
	/**
	 * Choice lists for the position and buy/sell dialogs; entry 0 is written into editText3 and
	 * editText4 at start.
	 */
	String[] spinner1Strs = { "全部", "开仓", "平仓" };
	String[] spinner2Strs = { "全部", "买入", "卖出" };
	int hitcount = 0;
	private String sdate, edate;
	/**
	 * Sent as field 3021 (position type) and field 3019 (buy/sell type) by sendCancel.
	 */
	int defaultPositionType = 3;
	int defaultBuySellType = 2;
	private DatePickerDialog.OnDateSetListener mDateSetListener = new BaiyinHistoryStartDateListener(this);

	private DatePickerDialog.OnDateSetListener mDateSetListener2 = new BaiyinHistoryEndDateListener(this);
	
	int mYear, mMonth, mDay;

	int mYear2, mMonth2, mDay2;

	/**
	 * False while a query started by successhit is outstanding, so further search clicks are
	 * ignored until a reply or exception sets it back to true.
	 */
	private boolean mIsQueryEnd = true;

	/**
	 * Raised by httpException when a request was still marked as sent; update then shows the
	 * timeout toast once and clears it.
	 */
	private boolean catchException = false;

	/**
	 * Set after each send and cleared by a handled reply, marking whether an exception belongs to
	 * a pending request.
	 */
	private boolean sendException = false;

	private Timer mTimer = null;

	private TimerTask mTimerTask = null;

	private Handler mHandler = null;

	/**
	 * Pads to two digits for the yyyyMMdd text, e.g. 7 gives "07" and 12 gives "12".
	 */
	private static String pad(int c) {

		if (c >= 10)

			return String.valueOf(c);

		else

			return "0" + String.valueOf(c);

	}
	
	/**
	 * Cancels any pending timer first so at most one refresh task is scheduled; a cancelled Timer
	 * cannot be reused, so new Timer and task objects are made, and the task runs once after 10000
	 * ms.
	 */
	private void startTimer() {
		stopTimer();
		if(mTimer == null){
			mTimer = new Timer();
		}
		if (mTimerTask == null) {
			mTimerTask = new BaiyinHistoryRefreshTask(this);
		}
		if (mTimer != null && mTimerTask != null){
			mTimer.schedule(mTimerTask, 10000);
		}
	}

	/**
	 * Nulls both references so the next startTimer builds fresh ones.
	 */
	final void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}
	
	@Override
	public void LongPressControl(MotionEvent ev) {

	}

	/***** 单击触发 *****/
	@Override
	public boolean clickSpecItem() {
		return false;
	}

	@Override
	public void clean() {

	}

	@Override
	public void destroy() { // 析构方法

	}

	/**************** 创建OPTION MENU *********************************************/
	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	/**************** 处理OPTION MENU *********************************************/
	@Override
	public void onOptionMenuSelect(int item) {

	}

	@Override
	public void goToMinute() {

	}

	/**
	 * 处理服务器响应
	 * 
	 * @param response
	 *            服务器响应的信息
	 */
	@Override
	public void httpCompleted(Response response) {

		mTableLayout.setMoreInfo(false);
		TradePack[] pack = response.getTradePack();

		// Replies with id -1369 are ignored without clearing sendException.
		if (response.getTradeRequestId() == -1369) {

		} else {
			// A reply without packets is treated as a failed connection: the query is marked
			// finished and the refresh timer is stopped.
			if(pack == null) {
				mIsQueryEnd = true;
				Toast toast = Toast.makeText(this, "　　连接失败，请重试!",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				stopTimer();
				return;
			}
			mIsQueryEnd = true;

			// Only id 2, the id sendCancel uses, is parsed; a reply from another function number
			// returns early and leaves the timer running.
			if (response.getTradeRequestId() == 2) {
				DataHolder holder = DataHolder.getFrom(pack[0].getData());
				String func_no = holder.getFunc();
				
				if (!func_no.equals("16060") && !func_no.equals("16061")) {
					return;
				}
				
				if (!holder.isOK()) {
					Toast toast = Toast.makeText(this, holder.getMessage(),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					stopTimer();
					return;
				}
				
				Log.d("test", holder.toString());

				count = holder.getRowCount();

				
				if (count == 0) {
					stopTimer();
					mTableLayout.setNoDataText("--无数据记录--");
					return;
				}
				
				if (count > 0) {
					data = new String[count][headers.length];
					colors = new int[count][headers.length];

					int thisCount = count;
					// The value read from field 1289 is replaced at once by this reply's row
					// count, so setAllLength receives the number of rows on this page.
					totalCount = holder.getInt("1289");
					totalCount = thisCount;
					for (int row = 0; row < thisCount; row++) {
						for (int col = 0; col < headers.length; col++) {
							try {
								data[row][col] = holder.getString(row,
										fields[col]);
								
								// A missing cell becomes "-" before trim, so trim is never called
								// on null.
								if (data[row][col] == null)
									data[row][col] = "-";
								data[row][col] = data[row][col].trim();
								
								// Cells start grey; field 3019 turns "0" into a red buy label and
								// "1" into a green sell label, and any other value is shown as
								// returned.
								colors[row][col] = Color.parseColor("#989898");
								if (fields[col].equals("3019")) {
									if (data[row][col].equals("0")) {
										data[row][col] = "买";
										colors[row][col] = Color
												.parseColor("#ff282a");
									} else if (data[row][col].equals("1")){
										data[row][col] = "卖";
										colors[row][col] = Color
												.parseColor("#21b43f");
									}
									
								} else if (fields[col].equals("3021")) {
									if (data[row][col].equals("1")) {
										data[row][col] = "开仓";
									} else if (data[row][col].equals("2")) {
										data[row][col] = "平仓";
									} else if (data[row][col].equals("4")) {
										data[row][col] = "设定止盈价";
									} else if (data[row][col].equals("5")) {
										data[row][col] = "设定止损价";
									} else if (data[row][col].equals("6")) {
										data[row][col] = "设定委托价";
									}
								} else if (fields[col].equals("3116")) {
									if (data[row][col].equals("0")) {
										data[row][col] = "挂单";
									} else if (data[row][col].equals("1")) {
										data[row][col] = "手工平仓";
									} else if (data[row][col].equals("2")) {
										data[row][col] = "自动平仓";
									} else if (data[row][col].equals("4")) {
										data[row][col] = "持仓";
									} else if (data[row][col].equals("5")) {
										data[row][col] = "已撤单";
									} else if (data[row][col].equals("6")) {
										data[row][col] = "成交单";
									}
								}
							} catch (Exception e) {
								data[row][col] = "-";
							}
						}
					}

					this.holder = holder;

					mTableLayout.setAllLength(totalCount);
					mTableLayout.setSendId(new_beginID);
					mTableLayout.setFields(fields);
					mTableLayout.setData(1, data, colors);
					mTableLayout.forceSend(false);

					// After a page change the view shifts by one item: forward paging moves up
					// only when the table holds at least 50 rows, backward paging always moves
					// down.
					if (new_beginID != old_beginID) {
						if (new_beginID > old_beginID) {
							if (mTableLayout.getDataLen() >= 50) {
								mTableLayout.moveUpOneItem();
							}
						} else {
							mTableLayout.moveDownOneItem();
						}
					}
					old_beginID = new_beginID;
				} 
				stopTimer();
			}
			sendException = false;
		}

	}

	/**
	 * 网络异常
	 */
	@Override
	public void httpException(Exception e) {
		// A network error stops the refresh timer and opens dialog 4, the disconnect prompt that
		// leads to logout.
		stopTimer();
		showDialog(4);
		if(sendException){
			catchException = true;
			sendException = false;
		}
		if(! mIsQueryEnd){
			mIsQueryEnd = true;
		}
	}

	/**************** 刷新界面 *********************************************/
	@Override
	public void update() {
		if (catchException) {
			showToast(1);
			catchException = false;
		}
		if (mTableLayout != null) {
			mTableLayout.postInvalidate();			
		}
	}

	/***** 自定义事件处理 *****/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All touches on the activity are consumed here; the fields use their own listeners.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	int keyCode;

	@Override
	public boolean onKeyDown(int keyCoder, android.view.KeyEvent event) {
		// Back finishes the screen and still passes the key on to the superclass.
		this.keyCode = keyCoder;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 返回键

			finish();
			break;
		}
		return super.onKeyDown(keyCoder, event);
	}

	@Override
	public void init() {
		// Screen id 9006 travels with every Request built in sendCancel.
		screenId = 9006;
		setContentView(R.layout.baiyin_history_layout);
		mTableLayout = (TableLayoutTrade) findViewById(R.id.funkstock_tableLayout);
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(null);
		mTableLayout.setStockName(headers[0]);
		mTableLayout.setHasTwoRow(false);
		mHandler = new BaiyinHistoryErrorHandler(this);
		// 底部菜单选中项
		BaiyinBottomButton button = (BaiyinBottomButton) findViewById(R.id.mainmenu_button);
		button.setSelectedIndex(4);
		editText1 = (EditText) findViewById(R.id.historysearch_et1);
		editText2 = (EditText) findViewById(R.id.historysearch_et2);
		editText3 = (EditText) findViewById(R.id.editText3);
		editText4 = (EditText) findViewById(R.id.editText4);
		// TYPE_NULL keeps the soft keyboard from opening. Values are set through the dialogs
		// opened by the touch listeners.
		editText1.setInputType(InputType.TYPE_NULL);
		editText2.setInputType(InputType.TYPE_NULL);
		editText3.setInputType(InputType.TYPE_NULL);
		editText4.setInputType(InputType.TYPE_NULL);
		editText1.setOnTouchListener(new BaiyinHistoryTouchDialog0Listener(this));
		editText2.setOnTouchListener(new BaiyinHistoryTouchDialog1Listener(this));
		editText3.setText(spinner1Strs[0]);
		editText4.setText(spinner2Strs[0]);
		editText3.setOnTouchListener(new BaiyinHistoryTouchDialog2Listener(this));
		editText4.setOnTouchListener(new HistoryTableTouchListener(this));
		Button button1 = (Button) findViewById(R.id.historysearch_button1);
		button1.setOnClickListener(new HistoryQueryClickListener(this));

		// On the first visit the dates come from TradeHelper's defaults; otherwise the text
		// already in the fields is reused.
		if (hitcount == 0) {
			sdate = TradeHelper.getBeginDate();
			edate = TradeHelper.getEndDate();
			editText1.setText(sdate);
			editText2.setText(edate);
		} else {
			sdate = editText1.getText().toString();
			edate = editText2.getText().toString();
		}

		// The start text is read as yyyyMMdd: characters 0–4 are the year, 4–6 the month (minus 1
		// because Calendar months start at 0) and 6–8 the day, so a shorter text makes substring
		// throw.
		mYear = Integer.valueOf(editText1.getText().toString().substring(0, 4));
		mMonth = Integer.valueOf(editText1.getText().toString().substring(4, 6)) - 1;
		mDay = Integer.valueOf(editText1.getText().toString().substring(6, 8));
		// The end-date picker starts at today's date.
		final Calendar c = Calendar.getInstance();
		mYear2 = c.get(Calendar.YEAR);

		mMonth2 = c.get(Calendar.MONTH);

		mDay2 = c.get(Calendar.DAY_OF_MONTH);

		sendCancel(true);
	}

	public void showToast1(int s) {

		if (s == 0) {
			Toast toast = Toast.makeText(this, "正在查询请等待......",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (s == 2) {
			 Toast toast = Toast.makeText(this, "没有取到数据 ", Toast.LENGTH_SHORT);
			 toast.setGravity(Gravity.CENTER, 0, 0);
			 toast.show();
		 }

	}

	@Override
	public void onPause() {
		super.onPause();
		stopTimer();
	}
	
	@Override
	public void showToast(int s) {
		if (s == 1) {
			Toast toast = Toast.makeText(this, "  网络连接超时请重试......", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	@Override
	public void showMessage(String message) {
		new AlertDialog.Builder(this).setMessage(message)
		.setPositiveButton("确定", new BaiyinHistoryClearDataClickListener(this)).show();
	}

	/**
	 * Clears paging state and table contents, then re-queries with the dates currently shown;
	 * ignored while an earlier search is still pending.
	 */
	public void successhit() {
		if (mIsQueryEnd) {
			new_beginID = 0;
			old_beginID = 0;
			mTableLayout.removeData();
			mTableLayout.revertYPosition();
			mTableLayout.postInvalidate();
			sdate = editText1.getText().toString();
			edate = editText2.getText().toString();
			sendCancel(true);
			mIsQueryEnd = false;
		}
	}

	/**
	 * Builds a "16060" request with empty field 3072, the two filter types and the date range in
	 * fields 1022 and 1023, sends it with id 2 and arms the 10-second timer; the flag is only
	 * passed on to sendRequest.
	 */
	public void sendCancel(boolean starttimer) {
		DataHolder holder = TradeHelper.getDataHolder("16060");
		holder.setString("3072", "");
		holder.setString("3021", ""+defaultPositionType);
		holder.setString("3019", ""+defaultBuySellType);

		holder.setString("1022", sdate);
		holder.setString("1023", edate);
		
		TradePack pack = new TradePack(holder.getData());
		TradePack[] pa = new TradePack[1];
		pa[0] = pack;
		sendRequest(new Request(pa, 21000, screenId),
				  2, starttimer);
		sendException = true;
		startTimer();
	}


	
	/**
	 * 发送查询请求
	 * sendType 为 2 时向前翻页，为 3 时向后翻页
	 */
	@Override
	public void sendTable(int sendType) {
		// Backward paging steps the start back by 10, clamped at 0: a begin id of 25 gives 15 and
		// 4 gives 0; nothing is sent when new_beginID is already 0.
		if (sendType == 2) {
			if (new_beginID != 0) {
				delAutoRequest(autoRequest);
				number = 10;
				new_beginID = mTableLayout.getBeginId() - number > 0 ? mTableLayout
						.getBeginId() - number
						: 0;
				sendCancel(false);
			}
		} else if (sendType == 3) {
			// Forward paging needs rows on screen and the table reporting more data, then starts
			// one after the last shown index.
			if (mTableLayout.getData() == null) {
				return;
			}
			if (mTableLayout.hasMoreInfo()) {
				delAutoRequest(autoRequest);
			} else {
				return;
			}
			new_beginID = mTableLayout.getEndId() + 1;
			number = 10;
			sendCancel(false);
		}

	}

	/**
	 * Overwrites every cell color with TradeHelper.getCellColor; colors must already hold count
	 * rows of headers.length entries.
	 */
	protected void setValue(DataHolder data) {
		for (int i = 0; i < count; i++) {
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++) {
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}

	/**
	 * Posts code i to the error handler created in init; before init nothing is sent.
	 */
	public void sendMessage(int i) {
		if (mHandler != null) {
			Message message = Message.obtain(mHandler, i);
			mHandler.sendMessage(message);
		}

	}

	/**
	 * 0 reports both dates missing, 1 an incomplete date and any other value a start later than
	 * the end.
	 */
	public void Prompt(int index) {
		if (index == 0) {
			promptTrade("　　起始日期和结束日期都必须填写。");
		} else if (index == 1) {
			promptTrade("　　起始日期、结束日期未填写完整。");
		} else {
			promptTrade("　　起始日期,不能比结束日期晚。");
		}
	}
	
	/**
	 * Ids: 0 and 1 are the start and end date pickers, 2 and 3 the position and buy/sell choice
	 * lists, 4 the disconnect prompt, 5 the timeout prompt; unknown ids give null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {

		case 0:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
			((DatePickerDialog) dialog).setTitle("请选择开始日期");
			return dialog;

		case 1:

			dialog = new DatePickerDialog(this, mDateSetListener2, mYear2,
					mMonth2, mDay2);
			((DatePickerDialog) dialog).setTitle("请选择结束日期");
			return dialog;

		case 2:
			dialog = new AlertDialog.Builder(this).setItems(spinner1Strs,
					new HistorySpinnerDialogListener(this)).create();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			return dialog;
		case 3:
			dialog = new AlertDialog.Builder(this).setItems(spinner2Strs,
					new BaiyinHistoryKindChoiceListener(this)).create();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			return dialog;
		case 4:
			// 网络异常，请重新登录
			dialog = new AlertDialog.Builder(this)
					.setTitle("委托服务器连接断开，请重新登录委托！")
					.setPositiveButton(R.string.confirm,
							new BaiyinHistoryLogoutClickListener(this)).create();
			// The key listener handles keys on the disconnect prompt itself.
			dialog.setOnKeyListener(new BaiyinHistoryLogoutKeyListener(this, (AlertDialog) dialog));
			return dialog;
		case 5:
			dialog = new AlertDialog.Builder(this).setTitle("请求超时，请重试！").setPositiveButton(R.string.confirm,
					new BaiyinHistoryStopTimerClickListener(this)).create();
			return dialog;
		}
		return null;
	}
	
	/**
	 * Writes the picked start date back as yyyyMMdd, adding 1 to the 0-based month so the text
	 * parses again in init.
	 */
	final void updateDisplay() {

		editText1.setText(new StringBuilder().append(pad(mYear)).append(
				pad(mMonth + 1)).append(pad(mDay)));

	}


	// 更新日期显示

	final void updateDisplay2() {

		editText2.setText(new StringBuilder().append(pad(mYear2)).append(
				pad(mMonth2 + 1)).append(pad(mDay2)));

	}

	/**
	 * Plain warning dialog whose confirm button only closes it.
	 */
	public void promptTrade(String content) {
		new AlertDialog.Builder(this)
				.setTitle(R.string.warn)
				.setMessage(content)
				.setPositiveButton(R.string.confirm, null)
				.show();
	}
}
