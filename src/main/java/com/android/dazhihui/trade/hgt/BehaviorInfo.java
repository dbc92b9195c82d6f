/*
 * Shows a paged table of company-action records for one shareholder account, filtered by an
 * optional five-character security code and by one of four category buttons. The chosen category
 * is kept in butState: "H63" sends request 12816 and shows the 12817 headers, while any other
 * value sends 12818 with the category under key "1738" and shows the 12819 headers. Every request
 * starts at row offset beginID. httpCompleted fills the table from the reply, and sendTable moves
 * beginID back or forward a page and re-sends through the same branch. goToMinute hands the
 * selected row's code, action code and type back to the caller and closes the screen.
 */
package com.android.dazhihui.trade.hgt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.util.Hashtable;

/**
 * 公司行为信息
 * 
 */
public class BehaviorInfo extends WindowsManager {
	private String accountType;
	private String accountCode;
	/**
	 * Security code last read from mCodeEt; a value that is not exactly 5 characters is sent to
	 * the server as an empty string.
	 */
	String code;
	private String[] headers;
	private String[] fields;
	/**
	 * Category code of the highlighted button; "H63" picks the stateless request, every other
	 * value is sent as the "1738" filter.
	 */
	String butState;
	private TableLayoutTrade mTableLayout;

	Button cashBut;
	private Button purchaseBut;
	private Button exerciseBut;
	private Button prospectusBut;

	private FrameLayout m_FrameLayout;
	private LinearLayout buttonsLayout;
	private LinearLayout inputLayout;
	View line;
	EditText mCodeEt;
	private Button searchBt;
	/**
	 * Rows asked for per page (key "1277"); it is also the step sendTable uses to move beginID.
	 */
	int number = Globe.Table_Number;
	/**
	 * Offset of the first row requested (key "1206"); resetTableLayout sets it back to 0 for every
	 * new query.
	 */
	private int beginID = 0;
	/**
	 * Offset of the previous reply, compared with beginID to tell which way the table scrolled.
	 */
	private int oldId = 0;

	private int totalNumber;
	private int totalPage;
	private int curPage;

	protected int count = 0;
	protected int totalCount = 0;

	protected DataHolder holder;
	/**
	 * Cell texts and colours of the current page, one row per record and one column per header,
	 * rebuilt on each reply.
	 */
	private String[][] data = null;
	private int[][] colors = null;
	boolean hasMeasured = false;

	/**
	 * Starts a new search from the typed code: hides the keyboard and resets the table first so
	 * the reply is shown from row 0, then sends the request that matches the current category.
	 */
	final void confirm() {
		code = mCodeEt.getText().toString();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mCodeEt.getWindowToken(), 0);
		resetTableLayout();
		if (butState.equals("H63")) {
			sendBehaviorInfo();
		} else {
			sendBehaviorInfoWithState();
		}
	}

	@Override
	public void clean() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void goToMinute() {
		// Nothing is selectable until a reply has reported a non-zero total.
		if (totalCount == 0) {
			return;
		}
		int pos = mTableLayout.getSelection();
		int max = mTableLayout.getDataLen();
		if (pos < 0 || pos >= max) {
			return;
		}
		// The row's values are looked up by field key, and nonNull guards missing keys before they
		// go into the result intent.
		Hashtable data = mTableLayout.getRowTradeData();
		String code = Functions.nonNull((String) data.get("1036"));
		String behaviorCode = Functions.nonNull((String) data.get("6034"));
		String bussType = Functions.nonNull((String) data.get("1738"));
		Intent in = new Intent();
		in.putExtra("code", code);
		in.putExtra("behaviorCode", behaviorCode);
		in.putExtra("bussType", bussType);
		// Result code 100 carries the code, action code and business type back to the screen that
		// started this one.
		setResult(100, in);
		finish();
	}

	@Override
	public void httpCompleted(Response response) {
		TradePack[] result = response.getTradePack();
		if (result != null) {
			// Only the first pack of the reply is read.
			DataBuffer.decodeString(result[0].getData());
			DataHolder dh = DataHolder.getFrom(result[0].getData());
			// A failed reply only shows the server's message and leaves the table as it was.
			if (dh.isOK() == false) {
				showMessage(dh.getMessage());
			} else {
				if (dh.getFunc() != null) {
					int func = Integer.parseInt(dh.getFunc());
					switch (func) {
					case 12817:
					case 12819:
						count = dh.getRowCount();
						// An empty page shows the no-record text and breaks out early, so totals,
						// paging and oldId are not updated.
						if (count == 0) {
							mTableLayout.setNoDataText("-无记录-");
							mTableLayout.postInvalidate();
							break;
						} else if (count > 0) {
							// Each row is filled by walking headers and reading the value under
							// fields[j], so fields must have at least as many entries as headers.
							data = new String[count][headers.length];
							colors = new int[count][headers.length];
							totalCount = dh.getInt("1289");
							for (int i = 0; i < count; i++) {
								for (int j = 0; j < headers.length; j++) {
									data[i][j] = dh.getString(i, fields[j]);
								}
							}
							holder = dh;
							setValue(dh);
							mTableLayout.setAllLength(totalCount);
							mTableLayout.setSendId(beginID);
							mTableLayout.setFields(fields);
							mTableLayout.setData(1, data, colors);
							mTableLayout.addDataHolder(1, dh);
						} else {
							data = null;
							mTableLayout.removeData();
						}
						mTableLayout.forceSend(false);
						mTableLayout.invalidate();

						// Page count is the total divided by the page size, rounded up and at
						// least 1: a total of 45 with 20 per page gives 2 plus 1 for the
						// remainder, so 3 pages; a beginID of 40 gives curPage 40/20+1 = 3.
						totalNumber = totalCount;
						totalPage = totalNumber / number;
						if (totalNumber % number != 0) {
							totalPage += 1;
						}
						curPage = (beginID == 0) ? 1 : ((beginID / number) + 1);
						if (totalPage == 0) {
							totalPage = 1;
						}
						// When the offset grows, the table shifts up one item once it holds 50 or
						// more rows; when it shrinks, it shifts down. Saving oldId afterwards
						// makes the next reply compare against this one.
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
						break;
					}
				}
			}
		}
	}

	@Override
	public void httpException(Exception e) {

	}

	@Override
	public void init() {
		setContentView(R.layout.hgt_behaviorinfo_layout);
		super.setTradeTitle("公司行为信息");
		findViews();
		registerListeners();
	}

	private void findViews() {
		inputLayout = (LinearLayout) findViewById(R.id.behaviorInfo_inputCode);
		buttonsLayout = (LinearLayout) findViewById(R.id.behaviorInfo_buttonsLayout);
		line = findViewById(R.id.behaviorInfo_line);
		inputLayout.setVisibility(View.VISIBLE);
		buttonsLayout.setVisibility(View.VISIBLE);
		line.setVisibility(View.VISIBLE);
		mCodeEt = (EditText) findViewById(R.id.behaviorInfo_inputCodeEdt);
		searchBt = (Button) findViewById(R.id.behaviorInfo_inputCodeBtn);

		cashBut = (Button) findViewById(R.id.behavior_bt1);
		purchaseBut = (Button) findViewById(R.id.behavior_bt2);
		exerciseBut = (Button) findViewById(R.id.behavior_bt3);
		prospectusBut = (Button) findViewById(R.id.behavior_bt4);

		mTableLayout = (TableLayoutTrade) findViewById(R.id.behaviorInfo_framelayout);

		mTableLayout.setCanClick(null);
		mTableLayout.setHasTwoRow(false);
		mTableLayout.setRect(Globe.recTable);

		cashBut.setOnClickListener(new ClickEvent(this));
		purchaseBut.setOnClickListener(new ClickEvent(this));
		exerciseBut.setOnClickListener(new ClickEvent(this));
		prospectusBut.setOnClickListener(new ClickEvent(this));
		// The pre-draw listener, the 5-character length limit and the text watcher are wired to
		// the input row; the length filter is set again in registerListeners.
		line.getViewTreeObserver().addOnPreDrawListener(new BehaviorInfoPreDrawListener(this));
		mCodeEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
		mCodeEt.addTextChangedListener(new BehaviorInfoCodeWatcher(this));
	}

	/**
	 * Reads account type, account code and an optional code from the intent extras, highlights the
	 * cash button with state "H66", and puts a 5-character code into the input with the cursor at
	 * its end.
	 */
	final void initData() {
		Bundle bundle = getIntent().getExtras();
		accountType = bundle.getString("AccountType");
		accountCode = bundle.getString("AccountCode");
		butState = "H66";
		setButtonsBackground(cashBut);
		code = bundle.getString("code");
		if (code != null) {
			if (code.length() == 5) {
				mCodeEt.setText(code);
				mCodeEt.setSelection(mCodeEt.getText().length());
			}
		}
		// A request goes out from here only when no code was passed or it is shorter than 5
		// characters; a 5-character code fills the box and sends nothing.
		if (code == null || code.length() < 5) {
			if (butState.equals("H63")) {
				setHeader12817();
				sendBehaviorInfo();
			} else {
				setHeader12819();
				sendBehaviorInfoWithState();
			}
		}
	}

	private void registerListeners() {
		mCodeEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
		mCodeEt.setHint("请输入证券代码");
		mCodeEt.setHintTextColor(Color.GRAY);
		searchBt.setOnClickListener(new BehaviorInfoConfirmClickListener(this));
	}

	/**
	 * Clears the rows and sets both offsets to 0, so the next reply is treated as a fresh first
	 * page with no scroll shift.
	 */
	final void resetTableLayout() {
		mTableLayout.removeData();
		beginID = 0;
		oldId = 0;
		mTableLayout.revertYPosition();
		mTableLayout.postInvalidate();
	}

	/**
	 * Without account type and code the request cannot be built, so a toast is shown instead.
	 */
	final void sendBehaviorInfo() {
		if (accountType == null || accountCode == null) {
			showToast(2);
			return;
		}
		code = mCodeEt.getText().toString();
		if (code == null || code.length() != 5) {
			code = "";
		}

		// 公司行为信息
		DataHolder send = TradeHelper.getDataHolder("12816");
		send.setString("1021", accountType);
		send.setString("1019", accountCode);
		send.setString("1036", code);
		// The row offset and page size together choose which page the server returns.
		send.setInt("1206", beginID);
		// 每页数据
		send.setInt("1277", number);
		send.setString("1022", "");
		send.setString("1023", "");
		send.setString("2315", "3");
		TradePack[] packs = new TradePack[] { new TradePack(send.getData()) };
		Request request = new Request(packs, 21000, screenId);
		sendRequest(request, 2);

	}
	
	/**
	 * Same request as sendBehaviorInfo, but with function 12818 and the current category under
	 * "1738".
	 */
	final void sendBehaviorInfoWithState() {
		if (accountType == null || accountCode == null) {
			showToast(2);
			return;
		}
		code = mCodeEt.getText().toString();
		if (code == null || code.length() != 5) {
			code = "";
		}
		// 公司行为信息
		DataHolder send = TradeHelper.getDataHolder("12818");
		send.setString("1021", accountType);
		send.setString("1019", accountCode);
		send.setString("1036", code);
		send.setInt("1206", beginID);
		// 每页数据
		send.setInt("1277", number);
		send.setString("1022", "");
		send.setString("1023", "");
		// 1738字段上送所选按钮对应的代码
		send.setString("1738", butState);
		send.setString("2315", "3");
		TradePack[] packs = new TradePack[] { new TradePack(send.getData()) };
		Request request = new Request(packs, 21000, screenId);
		sendRequest(request, 2);
	}

	/**
	 * Highlights the button that was passed and paints the other three black; a view that is none
	 * of the four leaves all of them black.
	 */
	final void setButtonsBackground(View view) {
		if (view != cashBut) {
			cashBut.setBackgroundColor(Color.BLACK);
		} else {
			cashBut.setBackgroundColor(Color.parseColor("#6495ed"));
		}

		if (view != purchaseBut) {
			purchaseBut.setBackgroundColor(Color.BLACK);
		} else {
			purchaseBut.setBackgroundColor(Color.parseColor("#6495ed"));
		}

		if (view != exerciseBut) {
			exerciseBut.setBackgroundColor(Color.BLACK);
		} else {
			exerciseBut.setBackgroundColor(Color.parseColor("#6495ed"));
		}
		
		if (view != prospectusBut) {
			prospectusBut.setBackgroundColor(Color.BLACK);
		} else {
			prospectusBut.setBackgroundColor(Color.parseColor("#6495ed"));
		}

	}

	/**
	 * Falls back to one empty header and field when the login tables are null, so headers[0] is
	 * always there for setStockName.
	 */
	final void setHeader12817() {
		headers = TradeLogin.Headers12817 == null ? new String[] { "" } : TradeLogin.Headers12817;
		fields = TradeLogin.fields12817 == null ? new String[] { "" } : TradeLogin.fields12817;
		mTableLayout.setHeaders(headers);
		mTableLayout.setStockName(headers[0]);
	}

	final void setHeader12819() {
		headers = TradeLogin.Headers12819 == null ? new String[] { "" } : TradeLogin.Headers12819;
		fields = TradeLogin.fields12819 == null ? new String[] { "" } : TradeLogin.fields12819;
		mTableLayout.setHeaders(headers);
		mTableLayout.setStockName(headers[0]);
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int optionMenuId) {

	}

	/**
	 * Returning true consumes every touch event that reaches the activity.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	/**
	 * Type 2 steps back one page and type 3 steps forward; any other type is ignored. Each pending
	 * auto request is dropped before the new one is sent.
	 */
	@Override
	public void sendTable(int type) {
		if (type == 2) {
			if (beginID == 0) {
				return;
			} else {
				delAutoRequest(autoRequest);
				// The new offset is the table's first id minus one page, floored at 0: a begin id
				// of 30 with 20 per page gives 10, and a begin id of 15 gives 0.
				beginID = (mTableLayout.getBeginId() - number > 0) ? (mTableLayout
						.getBeginId() - number) : 0;
				if (butState.equals("H63")) {
					sendBehaviorInfo();
				} else {
					sendBehaviorInfoWithState();
				}
			}
		} else if (type == 3) {
			// Moving forward needs loaded rows and the table's report that more rows exist; the
			// next offset is the last shown id plus one, so an end id of 19 gives 20.
			if (mTableLayout.getData() == null || mTableLayout.hasMoreInfo() == false) {
				return;
			}
			delAutoRequest(autoRequest);
			beginID = mTableLayout.getEndId() + 1;
			if (butState.equals("H63")) {
				sendBehaviorInfo();
			} else {
				sendBehaviorInfoWithState();
			}
		} else {
			return;
		}
	}

	/**
	 * Sets a colour for each cell of the current page from TradeHelper by row and column index.
	 */
	protected void setValue(DataHolder dh) {
		for (int i = 0; i < count; i++) {
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++) {
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}

	@Override
	public void showToast(int type) {
		switch (type) {
		case 1:
			Toast.makeText(this, "请输入5位证券代码。", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(this, "没有股东账号，无法完成搜索。", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	/**
	 * The null check covers calls made before findViews has found the table.
	 */
	@Override
	public void update() {
		if (mTableLayout != null) {
			mTableLayout.postInvalidate();
		}
	}
}
