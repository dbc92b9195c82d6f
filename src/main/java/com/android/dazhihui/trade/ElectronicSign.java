/*
 * Walks the user through signing documents passed in the launch extras, then sends the signature
 * request. init reads the extras, splits the document list and builds the views; setupBookLayout
 * shows the document at mIndex, fetching type "0" text with request 12378 (request id 1) or
 * loading a type "1" link in the WebView. Signing goes through handlerRequstSign: sign type "1"
 * first asks the user to pick holder accounts matched against TradeHelper.STOCK_ACCOUNTS, then
 * sendTrade12380 runs (request id 2). httpCompleted matches each reply's function code, which is
 * the request code plus one, and shows text or dialogs. Buttons and dialogs act through listener
 * classes built with this screen.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ElectronicSign extends WindowsManager {

	public static final String TAG = "CashBaoElectronSign";
	public static final String ID_TITLE = "id_title";
	public static final String ID_FUNDCODE = "id_fundcode";
	public static final String ID_FUNDCOMPANY = "id_fundcompany";
	public static final String ID_DOCUMENT = "id_document";
	public static final String ID_CALLARG = "id_callARG";
	public static final String ID_PROTOCOL = "id_protocol";
	public static final String ID_SIGNTYPE = "id_signtype";
	public static final String ID_ACCOUNTTYPE = "id_accounttype";
	public static final String SIGN_TYPE_0 = "0";
	public static final String SIGN_TYPE_1 = "1";
	public static final String ID_PROMPTTEXT = "id_prompttext";
	public static final String ID_TYPE = "id_type";
	public static final String ID_PHONE = "id_phone";
	public static final String ID_AGENT = "id_agent";

	public static class SignDocument {
		public String name;
		public String id;
		public String type;
		public String http;
	}

	private Button btYes;
	private TextView mPromptTextView;
	private LinearLayout mBookLinear;
	CheckBox mAcceptBox;
	/**
	 * Position in mDocuments of the document on screen; setupBookLayout reads it both to pick the
	 * document and to choose the button label.
	 */
	int mIndex = 0;
	int bizType = 0;
	WebView webView;
	/**
	 * Stays null when the launch extras carry no document string, and setupBookLayout then does
	 * nothing.
	 */
	ArrayList<SignDocument> mDocuments;
	boolean isOpenAgent;

	private String mTitle;
	private String mFundCode;
	private String mFundCompanyCode;
	private String mDocumentId;
	private String mCallArg;
	private String mProtocolId;
	private String mSignType;
	private String mAccountTypeString;
	private String mPromptString;
	String mType;
	String phone;

	/**
	 * Maps an account name (STOCK_ACCOUNTS column 1) to its type code (column 0); rebuilt from
	 * scratch on each account-selection pass.
	 */
	private HashMap<String, String> mSignActMap;
	/**
	 * Names the user has ticked in the account dialog; sendTrade12380 turns each one into a type
	 * code through mSignActMap.
	 */
	HashSet<String> mSignAccounts;

	final boolean isAccept() {
		return mAcceptBox.isChecked();
	}

	/**
	 * Needs the sign-type extra to be present, since it calls equals on mSignType.
	 */
	private boolean isSignNeedHolderCode() {
		return mSignType.equals(SIGN_TYPE_1);
	}

	/**
	 * For sign type "1" the request is sent only after the account dialog; any other type sends at
	 * once with the agent flag from the extras.
	 */
	final void handlerRequstSign() {
		if (this.isSignNeedHolderCode()) {
			setupSignNeedHolerCode12380(mAccountTypeString);
		} else {
			sendTrade12380(isOpenAgent);
		}
	}

	private void handlerRequstText(SignDocument document) {
		sendTrade12378(document);
	}

	// 每四个字段为一份文档：名称、编号、类型、链接
	public static ArrayList<SignDocument> parseDocument(String name) {
		// Fields are split on the control character with code 2, and the limit of -1 keeps
		// trailing empty fields, so an empty final link still completes a group. A leftover
		// partial group is dropped: 9 fields give 2 documents and the ninth is ignored. An empty
		// input yields one empty field and so an empty list.
		ArrayList<SignDocument> array = new ArrayList<SignDocument>();
		SignDocument document = null;
		char start = 2;
		// The leading backslash makes the regex read the separator character literally.
		String[] fields = name.split("\\" + String.valueOf(start), -1);
		int count = fields.length / 4;
		for (int i = 0; i < count; i++) {
			document = new SignDocument();
			document.name = fields[i * 4 + 0];
			document.id = fields[i * 4 + 1];
			document.type = fields[i * 4 + 2];
			document.http = fields[i * 4 + 3];
			array.add(document);
		}
		return array;
	}

	private static String[] parseSignAccountType(String name) {
		char start = 2;
		// Same separator as parseDocument; an empty string comes back as a single empty entry, not
		// as an empty array.
		return name.split("\\" + String.valueOf(start), -1);
	}

	private void promptChoiceAccount(String[] array, boolean[] choice) {
		// The dialog lists the given names as they are, and the choice array supplies their
		// initial ticks.
		final int count = array.length;
		String[] name = new String[count];
		for (int i = 0; i < count; i++) {
			String s = mSignActMap.get(array[i]);
			name[i] = array[i];
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择股东帐号");
		builder.setMultiChoiceItems(name, choice,
				new ElectronicSignAccountChoiceListener(this, array));
		// 添加CheckBox
		CheckBox mAgentBox = new CheckBox(this);
		// Only business type 30572 shows the agent checkbox, but the box is passed to the confirm
		// listener in every case.
		if(bizType==30572){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mAgentBox.setLayoutParams(params);
			mAgentBox.setText("是否开通代理委托");
			mAgentBox.setTextColor(Color.WHITE);
			builder.setView(mAgentBox);
		}
		builder.setPositiveButton("确定", new ElectronicSignConfirmListener(this,
				mAgentBox));
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void init() {
		// Every field stays null when the screen is started without extras.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mTitle = bundle.getString(ID_TITLE);
			mFundCode = bundle.getString(ID_FUNDCODE);
			mFundCompanyCode = bundle.getString(ID_FUNDCOMPANY);
			mDocumentId = bundle.getString(ID_DOCUMENT);
			mCallArg = bundle.getString(ID_CALLARG);
			mProtocolId = bundle.getString(ID_PROTOCOL);
			mSignType = bundle.getString(ID_SIGNTYPE);
			mAccountTypeString = bundle.getString(ID_ACCOUNTTYPE);
			mPromptString = bundle.getString(ID_PROMPTTEXT);
			if (mDocumentId != null)
				mDocuments = parseDocument(mDocumentId);
			mType = bundle.getString(ID_TYPE);
			phone = bundle.getString(ID_PHONE);
			isOpenAgent = bundle.getBoolean(ID_AGENT);
			// Business type is read from the plain key "type" and defaults to 0; httpCompleted
			// uses it to choose which code to append after signing.
			bizType = bundle.getInt("type", 0);
			if(phone == null || phone.length()==0){
				phone = "";
				// mType must be present whenever no phone is given; types "1" and "3" then ask for
				// a phone number before anything is signed.
				if(mType.equals("1") || mType.equals("3")){
					this.setPhone();
				}
			}
		}
		this.setContentView(R.layout.electronsign);
		mPromptTextView = (TextView) findViewById(R.id.PromptText);
		mBookLinear = (LinearLayout) findViewById(R.id.BookFrame);
		mAcceptBox = (CheckBox) findViewById(R.id.YiJing);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.setWebViewClient(new ElectronicSignWebViewClient(this));
		mPromptTextView.setText(mPromptString);
		btYes = (Button) findViewById(R.id.YES);
		btYes.setOnClickListener(new ElectronicSignNextListener(this));

		Button btCancel = (Button) findViewById(R.id.NO);
		btCancel.setOnClickListener(new ElectronicSignCloseListener(this));
		// Runs only after every view lookup, because it touches webView, mPromptTextView and
		// btYes.
		this.setupBookLayout();
		if (mTitle != null)
			super.setTitle(mTitle);
	}

	/**
	 * With 3 documents and mIndex 1, document 1 is shown and the button reads "next" because 2 <
	 * 3; at mIndex 2 it reads "agree and sign". A type other than "0" or "1" leaves the views as
	 * they are, and an mIndex past the end only updates the label.
	 */
	final void setupBookLayout() {
		if (mDocuments != null) {
			int count = mDocuments.size();
			if (mIndex < count) {
				if (mDocuments.get(mIndex).type.equals(SIGN_TYPE_0)) {
					webView.setVisibility(View.GONE);
					mPromptTextView.setText("");
					mPromptTextView.setVisibility(View.GONE);
					handlerRequstText(mDocuments.get(mIndex));
				} else if (mDocuments.get(mIndex).type.equals(SIGN_TYPE_1)) {
					webView.loadUrl(mDocuments.get(mIndex).http);
					webView.setVisibility(View.VISIBLE);
					mPromptTextView.setVisibility(View.GONE);
				}
			}
			if (mIndex + 1 < count) {
				btYes.setText("下一条");
			} else {
				btYes.setText("同意签署");
			}
		}
	}

	private void clickBook(Object o) {
		// Text documents are fetched again through request 12378; link documents open in
		// TradeBrowser and not in the embedded WebView.
		SignDocument document = ((SignDocument) o);
		if (document.type.equals(SIGN_TYPE_0)) {
			handlerRequstText((SignDocument) o);
		} else if (document.type.equals(SIGN_TYPE_1)) {
			TradeBrowser.open(this, document.http);
		}
	}

	private void setupSignNeedHolerCode12380(String accountType) {
		String[] array = parseSignAccountType(accountType);
		if (array == null || array.length == 0) {
			promptTrade("无下发股东类型");
		}

		// The set is reused across passes and emptied, so earlier choices do not carry over.
		if (mSignAccounts == null) {
			mSignAccounts = new HashSet<String>();
		} else {
			mSignAccounts.clear();
		}
		mSignActMap = new HashMap<String, String>();
		int signCount = array.length;
		int accountCount = TradeHelper.STOCK_ACCOUNTS.length;
		// Each requested type code is checked against every STOCK_ACCOUNTS row. One code that
		// matches two rows adds two names, and rows sharing a name collapse into one map entry.
		for (int i = 0; i < signCount; i++) {
			for (int j = 0; j < accountCount; j++) {
				if (array[i].equals(TradeHelper.STOCK_ACCOUNTS[j][0])) {
					mSignActMap.put(TradeHelper.STOCK_ACCOUNTS[j][1],
							TradeHelper.STOCK_ACCOUNTS[j][0]);
				}
			}
		}

		if (!mSignActMap.isEmpty()) {
			Set<String> names = mSignActMap.keySet();
			// Keys come out in HashMap order, so the dialog order can differ from the
			// STOCK_ACCOUNTS order.
			String[] keys = names.toArray(new String[0]);
			/* 默认全部选中 */
			mSignAccounts.addAll(names);
			boolean[] choice = new boolean[keys.length];
			for (int i = 0; i < choice.length; i++) {
				choice[i] = true;
			}
			promptChoiceAccount(keys, choice);
		} else {
			promptTrade("没有匹配的股东账号");
		}
	}

	/**
	 * Reply codes are the request code plus one: 12378 gives "12379".
	 */
	public static String respFunctionID(int id) {
		int index = id + 1;
		return String.valueOf(index);
	}

	private void sendTrade12378(SignDocument document) {
		String func = "12378";
		String protocolid = "";
		String documentid = "";

		protocolid = Functions.nonNull(mProtocolId);
		documentid = Functions.nonNull(document.id);

		String callArg = Functions.nonNull(mCallArg);

		// Tags 1864, 1868 and 1800 carry the protocol id, the document id and the call argument;
		// request id 1 sends failures to the plain error dialog in httpCompleted.
		DataHolder holder = TradeHelper.getDataHolder(func);
		holder.setString("1864", protocolid);
		holder.setString("1868", documentid);
		holder.setString("1800", callArg);
		TradePack[] trades = { new TradePack(holder.getData()) };
		Request request = new Request(trades, 21000, this.screenId);
		this.sendRequest(request, 1);
	}

	final void sendTrade12380(boolean isOpenAgent) {
		String func = "12380";

		String protocolid = "";
		String signType = "";

		protocolid = Functions.nonNull(mProtocolId);
		signType = Functions.nonNull(mSignType);

		String callArg = Functions.nonNull(mCallArg);

		StringBuilder buffer = new StringBuilder();
		StringBuilder bufferAct = new StringBuilder();

		// Both lists are built from the same iteration of mSignAccounts, so the type codes and the
		// names stay in matching order. With names X and Y mapped to a and b, tag 1021 gets "a,b"
		// and tag 1019 gets "X,Y".
		if (this.isSignNeedHolderCode()) {
			Iterator<String> it = mSignAccounts.iterator();
			while (it.hasNext()) {
				String account = it.next();
				bufferAct.append(mSignActMap.get(account)).append(",");
				buffer.append(account).append(",");
			}
		}
		// 去掉末尾的逗号
		String stockactno = bufferAct.length() > 0 ? bufferAct.substring(0, bufferAct.length() - 1) : "";
		String holdercode = buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : "";

		DataHolder holder = TradeHelper.getDataHolder(func);
		holder.setString("1864", protocolid);
		// Tag 1026 is "00" when the agent option is on and "01" when it is off.
		holder.setString("1026","0"+(isOpenAgent ? "0" : "1"));
		holder.setString("1021", stockactno);
		holder.setString("1019", holdercode);
		holder.setString("2002", phone);
		holder.setString("1800", callArg);

		TradePack[] trades = { new TradePack(holder.getData()) };
		Request request = new Request(trades, 21000, this.screenId);
		this.sendRequest(request, 2);
	}

	@Override
	public void httpCompleted(Response r) {
		TradePack[] trades = r.getTradePack();
		int id = r.getTradeRequestId();
		// Replies tagged -1369, or with no trade packs, are ignored.
		if (id == -1369 || trades == null) {
			return;
		}

		TradePack f = trades[0];
		DataHolder holder = DataHolder.getFrom(f.getData());
		if (!holder.isOK()) {
			// Failures of text requests only show the message; failures of the signing request
			// show a dialog that carries the positive flag and drop screen 30572, and also 30571
			// when mType is "1".
			if (id == 1) {
				promptTrade(holder.getMessage());
			} else if (id == 2) {
				promptTrade(holder.getMessage(), true);
				if(mType.equals("1")){
					this.removeScreenById(30571);
				}
				this.removeScreenById(30572);
			}
			return;
		}
		String func = holder.getFunc();
		if (func != null) {
			if (func.equals(respFunctionID(12378))) {
				String m = holder.getString(0, "1208");
				if (m == null) {
					m = "";
				}
				mPromptTextView.setText(m);
				mPromptTextView.setVisibility(View.VISIBLE);
			} else if (func.equals(respFunctionID(12384))) {
				String m = holder.getString(0, "1208");
				promptTrade(m);
			} else if (func.equals(respFunctionID(12380))) {
				String m = holder.getString(0, "1208");
				promptTrade(m, true, "提示");
				// After a successful signing, bizType 30571 appends "12" and 30572 appends "11" to
				// TradeLogin.str_1925; other types append nothing.
				if (bizType == 30571) {
					TradeLogin.str_1925 = Functions.addStrings(
							TradeLogin.str_1925, "12");
				} else if (bizType == 30572) {
					TradeLogin.str_1925 = Functions.addStrings(
							TradeLogin.str_1925, "11");
				}
			}
		}
	}

	@Override
	public void httpException(Exception e) {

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

	public void promptTrade(String m) {
		new AlertDialog.Builder(this).setTitle(R.string.warn).setMessage(m)
				.setPositiveButton(R.string.confirm, null).show();
	}
	
	public void promptTrade(String title, String m) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(m)
				.setPositiveButton(R.string.confirm, null).show();
	}

	/**
	 * The boolean is passed on to both the confirm listener and the cancel listener, so closing
	 * the dialog either way reaches code that knows the flag.
	 */
	public void promptTrade(String m, boolean positive) {
		new AlertDialog.Builder(this)
				.setTitle(R.string.warn)
				.setMessage(m)
				.setPositiveButton(R.string.confirm,
						new ElectronicSignDialogFinishListener(this, positive))
				.setOnCancelListener(
						new ElectronicSignDismissFinishListener(this, positive))
				.show();
	}
	
	
	
	public void promptTrade(String m, boolean positive, String title) {
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(m)
				.setPositiveButton(R.string.confirm,
						new ElectronicSignOkFinishListener(this, positive))
				.setOnCancelListener(
						new ElectronicSignBackFinishListener(this, positive))
				.show();
	}
	
	/**
	 * Back cannot dismiss this dialog because setCancelable(false) is set, so the user has to
	 * press one of the two buttons.
	 */
	final void setPhone(){
		LayoutInflater  inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialogview, null);
		new AlertDialog.Builder(this)
		.setTitle("请预留您的手机号：")
		.setView(layout)
		.setPositiveButton("开通", new ElectronicSignPhoneListener(this,layout))
		.setNegativeButton("取消", new ElectronicSignStateListener(this))
		.setOnCancelListener(new ElectronicSignCancelListener(this))
		.setCancelable(false)
		.show();
	}
}
