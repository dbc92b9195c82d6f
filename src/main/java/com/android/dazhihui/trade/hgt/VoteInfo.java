/*
 * Queries vote information rows for a stock code, shows them page by page in a trade table, and
 * returns a chosen row to the screen that started it. initData takes the account from intent
 * extras; confirm and sendVoteInfo send a 12814 query built from the account, the typed code,
 * beginID and number, and httpCompleted fills the table from a 12815 reply. sendTable moves
 * beginID a page back or forward and queries again, while oldId lets httpCompleted tell which way
 * the page moved.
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

public class VoteInfo extends WindowsManager {
	private LinearLayout inputLayout;
	EditText mCodeEt;
	private Button searchBt;
	private TableLayoutTrade mTableLayout;
	private FrameLayout m_FrameLayout;
	
	private int curPage, totalPage, totalNumber;
	int number = Globe.Table_Number;
	private int beginID = 0; // 在请求服务器时，传递此ID，作为请求信息起始位置。
	private int oldId = 0;
	private String accountType, accountCode; // 记录当前操作的账户类型和账号。
	/**
	 * Falls back to a single empty-string array when TradeLogin holds none, so headers[0] stays
	 * valid; fields is read by header index, so it must be at least as long as headers.
	 */
	private String[] headers = TradeLogin.Headers12815 == null ? new String[] {
			"" } : TradeLogin.Headers12815;
	private String[] fields = TradeLogin.fields12815 == null ? new String[] {
			"" } : TradeLogin.fields12815;
	
	protected int count = 0;
	protected int totalCount = 0;
	public String[][] data = null;
	public int[][] colors = null;
	protected DataHolder holder;
	
	String code;
	int keyCode;
	boolean hasMeasured = false;
	
	public void update() {
		if (mTableLayout != null) {
			mTableLayout.postInvalidate();
		}
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
	
	@Override
	public void onCreateOptionMenu(Menu menu) {
	}
	
	@Override
	public void onOptionMenuSelect(int id) {
	}
	
	public void clean() {
	}
	
	public void destroy() {
	}
	
	@Override
	public void init() {
		this.setContentView(R.layout.hgt_voteinfo_layout);
		super.setTradeTitle("投票信息");
		findViews();
		registerListeners();
	}

	private void findViews() {
		inputLayout = (LinearLayout) findViewById(R.id.voteInfo_inputCode);
		inputLayout.setVisibility(View.VISIBLE);
		mCodeEt = (EditText) findViewById(R.id.voteInfo_inputCodeEdt);
		InputFilter[] filters = { new InputFilter.LengthFilter(5) };
		mCodeEt.setFilters(filters);
		mCodeEt.setHint("请输入证券代码");
		mCodeEt.setHintTextColor(Color.GRAY);
		searchBt = (Button) findViewById(R.id.voteInfo_inputCodeBtn);
		
		mTableLayout = (TableLayoutTrade) findViewById(R.id.voteInfo_framelayout);
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(null);
		mTableLayout.setStockName(headers[0]);
		mTableLayout.setHasTwoRow(false);
		mTableLayout.setRect(Globe.recTable);
		
		mCodeEt.getViewTreeObserver().addOnPreDrawListener(new VoteInfoPreDrawListener(this));
		mCodeEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
		mCodeEt.addTextChangedListener(new VoteInfoTextWatcher(this));
	}
	
	/**
	 * Reads the extras VoteDeclareOpenInfoListener puts under code, AccountType and AccountCode; a
	 * missing account key leaves its field null, so sendVoteInfo only shows toast 2.
	 */
	final void initData() {
		Bundle bundle = getIntent().getExtras();
		code = bundle.getString("code");
		accountType = bundle.getString("AccountType");
		accountCode = bundle.getString("AccountCode");
		// A full 5-character code is only placed in the input; a missing or shorter one sends a
		// query at once, and sendVoteInfo then uses whatever the input box holds.
		if (code != null && code.length() == 5) {
			mCodeEt.setText(code);
			mCodeEt.setSelection(mCodeEt.getText().length());
		}

		if (code == null || code.length() < 5) {
			sendVoteInfo();
		}
	}
	
	@Override
	public void showToast(int id) {
		switch (id) {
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
	
	private void registerListeners() {
		mCodeEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
		searchBt.setOnClickListener(new VoteInfoConfirmClickListener(this));
	}

	/**
	 * Needs a non-empty shared account list, else toast 2; resetting the table before sending
	 * makes the reply load as a fresh first page.
	 */
	final void confirm() {
		if (TradeOrders.SH_AND_HK_ACCOUNT == null
				|| TradeOrders.SH_AND_HK_ACCOUNT.length == 0) {
			showToast(2);
			return;
		}
		code = mCodeEt.getText().toString();
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mCodeEt.getWindowToken(), 0);
		resetTableLayout();
		sendVoteInfo();
	}
	
	/**
	 * Zeroing beginID and oldId makes the next request start at row 0 and keeps httpCompleted from
	 * shifting the view.
	 */
	final void resetTableLayout() {
		mTableLayout.removeData();
		beginID = 0;
		oldId = 0;
		mTableLayout.revertYPosition();
		mTableLayout.postInvalidate();
	}

	final void sendVoteInfo() {
		if (accountType == null || accountCode == null) {
			showToast(2);
			return;
		}
		code = mCodeEt.getText().toString();
		// A code that is not exactly 5 characters, such as a partial 700, is sent as empty.
		if (code == null || code.length() != 5)
			code = "";
		DataHolder in_dataHolder = TradeHelper.getDataHolder("12814")
				.setString("1021", accountType).setString("1019", accountCode)
				.setString("1036", code).setInt("1206", beginID)
				.setInt("1277", number).setString("1022", "").setString("1023", "")
				.setString("2315", "3");
		TradePack[] tPack = { new TradePack(in_dataHolder.getData()) };
		
		sendRequest(new Request(tPack, 21000, screenId), 2);
	}
	
	@Override
	public void sendTable(int action) {
		if (action == 2) {
			if (beginID != 0) {
				delAutoRequest(autoRequest);
				// Steps back number rows, clamped at 0: with number 20, a begin id of 50 gives 30
				// and one of 15 gives 0.
				beginID = mTableLayout.getBeginId() - number > 0 ? mTableLayout.getBeginId()- number : 0;
				sendVoteInfo();
			}
		} else if (action == 3) {
			if (mTableLayout.getData() != null) {
				// Only runs while the table reports more rows; the next page starts one past the
				// last row id.
				if (mTableLayout.hasMoreInfo()) {
					delAutoRequest(autoRequest);
					beginID = mTableLayout.getEndId() + 1;
					sendVoteInfo();
				}
			}
		}
	}
	
	/**
	 * Does nothing without rows or with a selection outside the held data; otherwise returns the
	 * selected row's 1036, 6020 and 6021 values as code, proposalCode and announceCode.
	 */
	@Override
	public void goToMinute() {
		if (totalCount == 0) {
			return;
		}
		int sPos = mTableLayout.getSelection();
		int lsize = mTableLayout.getDataLen();
		if (sPos < 0 || sPos >= lsize) {
			return;
		}
		Hashtable<String, String> selectedData = mTableLayout.getRowTradeData();
		String code = Functions.nonNull(selectedData.get("1036"));
		String proposalCode = Functions.nonNull(selectedData.get("6020"));
		String announceCode = Functions.nonNull(selectedData.get("6021"));
		Intent intent = new Intent();
		intent.putExtra("code", code);
		intent.putExtra("proposalCode", proposalCode);
		intent.putExtra("announceCode", announceCode);
		// Result code 100 matches the request code VoteDeclareOpenInfoListener opens this screen
		// with.
		setResult(100, intent);
		finish();
	}
	
	/**
	 * Only the first trade pack is read; a null pack array, a failed reply, whose message is
	 * shown, or a missing function id stops here.
	 */
	@Override
	public void httpCompleted(Response response) {
		TradePack[] tPacks = response.getTradePack();
		if (tPacks == null) return;
		
		DataBuffer.decodeString(tPacks[0].getData());
		DataHolder dataHolder = DataHolder.getFrom(tPacks[0].getData());

		if (!dataHolder.isOK()) {
			showMessage(dataHolder.getMessage());
			return;
		}

		if (dataHolder.getFunc() == null)
			return;

		int func = Integer.parseInt(dataHolder.getFunc());
		switch (func) {
		case 12815:
			count = dataHolder.getRowCount();
			// An empty page shows the no-record text and breaks early, so the totals, page figures
			// and oldId keep their old values.
			if (count == 0) {
				mTableLayout.setNoDataText("-无记录-");
				mTableLayout.postInvalidate();
				break;
			} else if (count > 0) {
				data = new String[count][headers.length];
				colors = new int[count][headers.length];
				totalCount = dataHolder.getInt("1289");
				for (int i = 0; i < count; i++) {
					for (int j = 0; j < headers.length; j++) {
						data[i][j] = dataHolder.getString(i, fields[j]);
					}
				}
				holder = dataHolder;
				setValue(dataHolder);
				
				mTableLayout.setAllLength(totalCount);
				mTableLayout.setSendId(beginID);
				mTableLayout.setFields(fields);
				mTableLayout.setData(1, data, colors);
				
				mTableLayout.addDataHolder(1, dataHolder);
			} else {
				data = null;
				mTableLayout.removeData();
			}
			mTableLayout.forceSend(false);
			mTableLayout.invalidate();
			totalNumber = totalCount;
			// Rounds up: totalCount 45 with number 20 gives 2 pages plus 1 for the remainder, so
			// 3; beginID 40 gives curPage 40/20 + 1 = 3; a total of 0 still counts as 1 page.
			totalPage = totalNumber / number;
			totalPage = totalNumber % number == 0 ? totalPage : totalPage + 1;
			curPage = beginID == 0 ? 1 : beginID / number + 1;
			totalPage = totalPage == 0 ? 1 : totalPage;
			// With 50 or more rows held, a later page moves the view up one item; an equal id, as
			// after a reset, moves nothing.
			if (beginID != oldId) {// 判断上下翻页
				if (beginID > oldId) { // 往下翻一页
					// 判断是否需要自动移动一行才够显示
					if (mTableLayout.getDataLen() >= 50) {
						mTableLayout.moveUpOneItem();
					}
				} else { // 往上翻一页一行
					mTableLayout.moveDownOneItem();
				}
			}
			oldId = beginID;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Colors every cell of the first count rows by row and column; it writes into colors, so it
	 * must run after colors is allocated.
	 */
	protected void setValue(DataHolder data) {
		for (int i = 0; i < count; i++) {
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int j = 1; j < headers.length; j++) {
				colors[i][j] = TradeHelper.getCellColor(i, j);
			}
		}
	}
	
	@Override
	public void httpException(Exception e) {
	}
}
