/*
 * Drives a screen for opening a fund regular-investment plan. init builds the form and sends the
 * fund-company query, tagged 2. Choosing a company sends a fund-list query, tagged 5. Typing a
 * six-digit code sends a lookup by code, tagged 6. Choosing a fund fills the code, name, company
 * and risk level and leads to a balance query, tagged 3. Submitting checks the inputs, asks for
 * confirmation and sends the order, tagged 4. httpCompleted routes each reply by its tag into the
 * shared arrays and column indexes. Those arrays, the codedit flag and the boolfentrust flag link
 * the callbacks together.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

import java.util.Calendar;

public class FundVoteEntrust extends WindowsManager {

	private int type;
	private Button btn;
	int fundnameSpinnerId;
	/**
	 * Start and end dates sent with the order, as yyyyMMdd strings. init sets them from the
	 * defaults, and sendButtonClick overwrites them with the chosen dates.
	 */
	private String edate, sdate;
	EditText fundcode, usenum, fundname, buynum, beforenum, fundmoney;
	int usenumSpinnerId, buynumSpinnerId;
	EditText historysearch_et1, historysearch_et2;
	final static int S_DATE_DIALOG_ID = 0;
	final static int E_DATE_DIALOG_ID = 1;
	int mYear, mMonth, mDay, mYear2, mMonth2, mDay2;
	private TextView usemoney;
	private Button message;
	private CheckBox che1;
	private int idColumn; // 基金公司代码 列号
	private int companyColumn; // 基金公司列号
	private int companyIndex; // 基金公司 列号
	int nameIndex; // 基金名称 列号
	int codeIndex; // 基金代码 列号
	/**
	 * Pairs of cycle code and display name. Column 0 is the value sent in field 1398, and
	 * buynumSpinnerId indexes the rows.
	 */
	private String[][] buyCycleOptions = { { "0", "每月" }, { "1", "每周" },
			{ "2", "每季度" }, { "3", "每年" }, { "4", "每天" } };
	/**
	 * Cycle names offered in the cycle dialog, built in init from TradeLogin.string1398. It stays
	 * null when that string is empty.
	 */
	String[] buyCycleNames;
	private String[] fundcompany_hz;
	/**
	 * Column titles for the company rows. They must line up one to one with fields, because the
	 * rows are sized by headers but filled by fields.
	 */
	private String[] headers = (TradeLogin.Headers11925 == null) ? 
	new String[] { "基金公司代码", "基金公司" }
	:TradeLogin.Headers11925;
	/**
	 * Field codes read from each reply row of request 2, in column order. The TradeLogin values
	 * are used when present, and this default is used otherwise.
	 */
	private String[] fields = (TradeLogin.fields11925 == null ) ?
	new String[] { "1115", "1089" } : TradeLogin.fields11925;
	/**
	 * One row per fund company from reply 2, with columns in the order of fields.
	 */
	String[][] fundcompany;
	private String[] fundmessage_hz;
	/**
	 * Last radio id handled by a choice dialog. It is reset to -1 before each dialog so that the
	 * first real check always differs from it.
	 */
	int rg_Selection = -1;
	/**
	 * Row of the fund that is currently chosen. It is used by the info dialog and by setFundLevel.
	 */
	String fundmessageById[];
	private String[] headers2 = (TradeLogin.Headers11917==null)?
	new String[] { "基金代码", "基金名称", "基金状态", "基金风险等级",	"基金净值", "基金公司",
			"基金认购方式", "基金总份额" }:TradeLogin.Headers11917;
	private String[] fields2 = (TradeLogin.fields11917 == null) ?
	new String[] { "1090", "1091", "1123", "1323", "1094", "1089", "1286",
			"1259" } : TradeLogin.fields11917;
	/**
	 * One row per fund from reply 5 or 6, with columns in the order of fields2. Rows are sized by
	 * headers2.length, so fields2 must not be longer than headers2.
	 */
	String[][] fundmessage;
	private String usenumid;
	String code = "";
	/**
	 * codedit gates the fund-code watcher. It starts false, so typing a code does nothing until a
	 * reply 5 or 6 has set it true.
	 */
	boolean codedit = false, clicked = false;
	/**
	 * Set when the fund changes. The next update() call then sends one balance query and clears
	 * it.
	 */
	private boolean boolfentrust = false;
	/**
	 * Risk level of the chosen fund, or -1 when none was parsed. It is compared with
	 * TradeLogin.myFundLevel on submit.
	 */
	int fundLevel = -1;
	/**
	 * Row count of the latest reply 2, 5 or 6 that was parsed.
	 */
	protected int count = 0;

	// 判断周期是否尚未加入,防止重复
	private boolean isNewCycle(String newCycle) {
		// Returns true when the list is missing, when a null slot is reached before a match, or
		// when no filled slot matches. It returns false only when a match comes before any null
		// slot.
		if (buyCycleNames == null || buyCycleNames.length == 0) {
			return true;
		}
		for (int i = 0; i < buyCycleNames.length; i++) {
			if (buyCycleNames[i] == null)
				return true;
			if (buyCycleNames[i].equals(newCycle)) {
				return false;
			}
		}
		return true;
	}

	// 取所选基金的风险等级
	private void setFundLevel(String[] row) {
		// Resets the level first, so a row without field 1323 leaves -1. If several columns hold
		// 1323, the last non-empty one wins. A non-numeric value makes parseInt throw
		// NumberFormatException.
		fundLevel = -1;
		for (int k = 0; k < fields2.length; k++) {
			if (fields2[k].equals("1323") && row[k] != null && row[k].length() != 0) {
				fundLevel = Integer.parseInt(row[k]);
			}
		}
	}

	// 周期名称在 buyCycleOptions 中的位置
	private int cycleIndex(String name) {
		// An unknown name falls back to row 0, so its code becomes "0".
		for (int i = 0; i < buyCycleOptions.length; i++) {
			if (buyCycleOptions[i][1].equals(name)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Shown when the fund's level is above the client's. The No button only clears clicked. The
	 * Yes button sends the order, and any exception is shown as a message rather than crashing.
	 */
	final void isConfirm() {
		new AlertDialog.Builder(this)
				.setTitle("提示信息")
				.setMessage("您申购的基金风险级别超过您的风险承受能力，是否下单？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						try {
							
							// The order is sent only when the risk level is in range. If no risk
							// level was parsed, fundLevel stays -1 and nothing is sent.
							if (1 <= fundLevel && fundLevel <= 5) {
						
								sendFundEntrust();
							}

						} catch (Exception e) {
							showMessage(e.getMessage());
						}
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						clicked = false;
					}

				}).show();
	}

	// 提交：检查输入，基金风险等级高于客户承受能力时先确认，否则弹出开户确认
	static void sendButtonClick(FundVoteEntrust entrust) {
		// Checks run in order and stop at the first failure: both dates filled, start not after
		// end, all fields filled, code of six characters. The dates are equal-length yyyyMMdd
		// strings, so compareTo gives the same order as the calendar. The LengthFilter caps the
		// code at six, so the length check only rejects shorter codes. A fundLevel of -1 is never
		// above myFundLevel, so it goes straight to the summary dialog.
		String start = entrust.historysearch_et1.getText().toString();
		String end = entrust.historysearch_et2.getText().toString();
		if (start.length() == 0 || end.length() == 0) {
			entrust.showToast(0);
		} else if (start.compareTo(end) > 0) {
			entrust.showToast(2);
		} else if (entrust.fundcode.getText().length() == 0 || entrust.usenum.getText().length() == 0
				|| entrust.fundname.getText().toString().trim().length() == 0
				|| entrust.fundmoney.getText().length() == 0 || entrust.beforenum.getText().length() == 0) {
			entrust.showToast(3);
		} else if (entrust.fundcode.getText().length() != 6) {
			entrust.showToast(4);
		} else {
			// The chosen dates replace the defaults that sendFundEntrust sends.
			entrust.sdate = start;
			entrust.edate = end;
			if (TradeLogin.myFundLevel < entrust.fundLevel) {
				entrust.isConfirm();
			} else {
				entrust.oncreatetishiEntrust();
			}
		}
	}

	// Pads a number to two digits
	private static String pad(int c) {
		// Values from 0 to 9 get a leading zero: 7 becomes "07" and 12 stays "12". Four-digit
		// years pass through unchanged.
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	// Shows the start date as yyyyMMdd
	final void updateDisplay() {
		// DatePicker months run from 0 to 11, so 1 is added. mMonth 0 becomes "01".
		historysearch_et1.setText(new StringBuilder().append(pad(mYear))
				.append(pad(mMonth + 1)).append(pad(mDay)));

	}

	/**
	 * Same as updateDisplay, for the end date from the second picker's fields.
	 */
	final void updateDisplay2() {
		historysearch_et2.setText(new StringBuilder().append(pad(mYear2))
				.append(pad(mMonth2 + 1)).append(pad(mDay2)));

	}

	/**
	 * Stores the picked start date so the field and a later picker open on it.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int month, int day) {
			mYear = year;
			mMonth = month;
			mDay = day;
			updateDisplay();
		}

	};
	private DatePickerDialog.OnDateSetListener mDateSetListener2 = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int month, int day) {
			mYear2 = year;
			mMonth2 = month;
			mDay2 = day;
			updateDisplay2();
		}
	};

	/**
	 * Sends one balance query for each time boolfentrust was set since the last update, then
	 * clears the flag.
	 */
	@Override
	public void update() {
		if (boolfentrust) {
			sendBalance();
			boolfentrust = false;
		}
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int item) {
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}

	/**
	 * Finds the company row whose name column matches the company field text and returns its id
	 * column. It returns "" when there are no rows or no row matches.
	 */
	public String getusenumid() {
		if (fundcompany == null || fundcompany.length == 0) {
			return "";
		}
		for (int i = 0; i < fundcompany.length; i++) {
			if (fundcompany[i][companyColumn].equals(usenum.getText()
					.toString())) {
				return fundcompany[i][idColumn];
			}
		}
		return "";

	}

	@Override
	public void execute() {
		// Sends the order with the current form values.
		sendFundEntrust();
	}

	@Override
	public void httpCompleted(Response response) {
		// Replies tagged -1369 are dropped. A reply with no packs shows a network warning only for
		// the order (tag 4), because the order's outcome is then unknown. The other tags return
		// silently.
		TradePack[] packs = response.getTradePack();
		if (response.getTradeRequestId() == -1369)
			return;
		if (packs == null) {
			if (response.getTradeRequestId() == 4) {
				Toast toast = Toast.makeText(this,
						"　　网络连接异常，请查询今日委托，检查本次委托是否提交成功。", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			return;
		}
		DataHolder data = DataHolder.getFrom(packs[0].getData());

		if (response.getTradeRequestId() == 2) {	
			// Reads the first row's risk field if present. The company rows follow, and idColumn
			// and companyColumn record where fields 1115 and 1089 landed.
			DataHolder dh = data;
			if (dh.isOK() && dh.getRowCount() > 0) {
				String str1323 = dh.getString(0, "1323");
				if (str1323 != null && !str1323.equals(""))
					fundLevel = Integer.parseInt(str1323);
			}
			if ((count = data.getRowCount()) != 0) {
				fundcompany = new String[count][headers.length];
				fundcompany_hz = new String[count];
				for (int j = 0; j < count; j++)// 循环取数
				{
					for (int k = 0; k < fields.length; k++)// 循环位置
					{
						fundcompany[j][k] = data.getString(j, fields[k]);
						if (fields[k].equals("1089")) {
							// Display names for the company dialog are taken from the second
							// configured field of each row.
							fundcompany_hz[j] = data.getString(j, fields[1]);
							companyColumn = k;
						}
						if (fields[k].equals("1115")) {
							idColumn = k;
						}
					}
				}
				// Seeds the company id with the first row's first column until getusenumid
				// recomputes it at send time.
				usenumid = fundcompany[0][0];
				usenum.setHint("请选择");
			}
			
			
		} else if (response.getTradeRequestId() == 3) {
			DataHolder dh = data;
			if (dh.isOK() && dh.getRowCount() > 0) {

				// Shows the first row's field 1078 as the usable amount.
				usemoney.setText(data.getString(0, "1078"));
			}
			
			
		} else if (response.getTradeRequestId() == 4) {
			// On success, the contract number is shown through showMessageQuit. Otherwise the
			// server's message is shown.
			if (data.isOK())
			{
				String contractNo = data.getString(0, "1042");// 取合同号返回用

				showMessageQuit("　　委托请求提交成功。合同号为：" + contractNo);
			} else {
				String errorMsg = data.getMessage();
				showMessage(errorMsg);
			}
			
			
			
		} else if (response.getTradeRequestId() == 5) {
			// A failure toast does not stop parsing, so any rows still replace the fund list.
			if (!data.isOK()) {

				Toast toast = Toast.makeText(this, data.getMessage(),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}
			if ((count = data.getRowCount()) != 0) {
				fundmessage = new String[count][headers2.length];
				fundmessage_hz = new String[count];
				for (int j = 0; j < count; j++)// 循环取数
				{
					for (int k = 0; k < fields2.length; k++)// 循环位置
					{

						fundmessage[j][k] = data.getString(j, fields2[k]);
						if (fields2[k].equals("1091")) {
							fundmessage_hz[j] = fundmessage[j][k];
							nameIndex = k;
						}
						if (fields2[k].equals("1090"))
							codeIndex = k;
						if (fields2[k].equals("1089"))
							companyIndex = k;

					}
				}

				// Defaults the chosen fund to the first row but clears the shown name, so the user
				// must pick one.
				fundmessageById = fundmessage[0];
				fundname.setText("");
				fundname.setHint("请选择");
				// codedit is turned off while the code is cleared, so the watcher neither looks up
				// nor clears the chosen company. Setting it true afterwards lets later typing trigger lookups.
				codedit = false;
				fundcode.setText("");
				codedit = true;
				// Queues a balance query for the next update().
				boolfentrust = true;
			}
			
			
			
		} else if (response.getTradeRequestId() == 6) {
			// Lookup by code. The first row fills the code, name, company and risk level.
			if (!data.isOK()) {

				Toast toast = Toast.makeText(this, data.getMessage(),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}
			if ((count = data.getRowCount()) != 0) {
				fundmessage = new String[count][headers2.length];
				fundmessage_hz = new String[count];
				for (int j = 0; j < count; j++)// 循环取数
				{
					for (int k = 0; k < fields2.length; k++)// 循环位置
					{

						fundmessage[j][k] = data.getString(j, fields2[k]);
						if (fields2[k].equals("1091")) {
							fundmessage_hz[j] = fundmessage[j][k];
							nameIndex = k;
						}
						if (fields2[k].equals("1090"))
							codeIndex = k;
						if (fields2[k].equals("1089"))
							companyIndex = k;

					}
				}

				fundmessageById = fundmessage[0];
				setFundLevel(fundmessageById);
				// Turned off while the code is written back, so the six-digit text does not make
				// the watcher send request 6 again in a loop.
				codedit = false;
				fundcode.setText(fundmessage[0][codeIndex]);
				codedit = true;
				if (fundmessage[0][codeIndex] != null) {
					// Moves the cursor to the end of the written code.
					fundcode.setSelection(fundcode.getText().length());// 光标 获取焦点状态下，光标的位置
				}
				fundname.setText(fundmessage[0][nameIndex]);// 基金名称

				usenum.setText(fundmessage[0][companyIndex]);
				boolfentrust = true;

			} else {
				// No fund matched. The name is set to a single space, which the trimmed check in
				// sendButtonClick treats as empty. fundmessage_hz is cleared so the name dialog
				// will not open.
				usenum.setText("");
				fundname.setText(" ");
				fundmessage_hz = null;

			}
		}
	}

	/**
	 * Errors from requests are ignored here.
	 */
	@Override	
	public void httpException(Exception error) {		
	}

	/**
	 * Sets the screen title shown in setTitle.
	 */
	public void setTitle() {
		setTitle("基金定投开户");
	}

	/**
	 * Binds the views, wires every listener and the date fields, builds the cycle list, then sends
	 * the company query. That query must be sent last because its reply writes into the views
	 * bound here.
	 */
	@Override
	public void init() {
		getIntent().getExtras();

		screenId = 30601;
		setContentView(R.layout.fundvoteentrust_layout);
		super.setTradeTitle("基金定投开户");// 主要用于显示标题

		fundcode = ((EditText) findViewById(R.id.fe_tx11));
		usenum = ((EditText) findViewById(R.id.fe_tx22));
		fundname = ((EditText) findViewById(R.id.fe_tx24));
		buynum = ((EditText) findViewById(R.id.fe_tx32));
		beforenum = ((EditText) findViewById(R.id.fe_tx34));
		fundmoney = ((EditText) findViewById(R.id.fe_tx62));
		usemoney = ((TextView) findViewById(R.id.fe_name64));
		message = (Button) findViewById(R.id.fe_name13);
		che1 = (CheckBox) findViewById(R.id.entrust_checkBox52);

		// Caps the code at six characters, the length the watcher waits for before looking it up.
		fundcode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });

		fundcode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// At six characters the lookup by code is sent. Clearing the field also clears the
				// company and name and queues a balance query.
				if (codedit) {
					if (arg0.length() == 6) {
						code = fundcode.getEditableText().toString();
						sendFundInfoById();

					}
					if (arg0.length() == 0) {
						usenum.setText("");
						fundname.setText("");
						boolfentrust = true;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}

		});

		btn = (Button) findViewById(R.id.fe_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendButtonClick(FundVoteEntrust.this);
			}
		});
		// The company, name and cycle fields are not focusable, so they are changed only through
		// their choice dialogs.
		usenum.setFocusable(false);
		usenum.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (fundcompany != null && fundcompany.length != 0) {
					rg_Selection = -1;

					showSettingDialog(1, "基金公司");

				} else {
					 usenum.setText("");
					 showToast(5);
				}
			}
		});
		fundname.setFocusable(false);
		fundname.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// fundmessage_hz[]有存才查询
				if (fundmessage_hz != null) {
					rg_Selection = -1;

					showSettingDialog(2, "基金名称");
				}else if (fundmessage == null || fundmessage.length == 0) {
					fundname.setText("");
					showToast(1);
				}
			}
		});

		buynum.setFocusable(false);
		buynum.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (buyCycleNames != null && buyCycleNames.length != 0) {
					rg_Selection = -1;
					showSettingDialog(3, "定投周期");
				}
			}
		});
		// Shows the chosen fund's details, or an error toast when no fund has been chosen yet.
		message.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (fundmessageById == null || fundmessageById.length == 0) {					
					showToast(5);
				} else {
					oncreatetishi();
				}
			}
		});

		historysearch_et1 = ((EditText) findViewById(R.id.fe_tx42));
		historysearch_et2 = ((EditText) findViewById(R.id.fe_tx44));
		// Default dates come from TradeHelper.getDate with offsets 0 and 30.
		sdate = TradeHelper.getDate(0);
		edate = TradeHelper.getDate(30);
		historysearch_et1.setText(sdate);
		historysearch_et1.setFocusable(false);

		historysearch_et2.setText(edate);
		historysearch_et2.setFocusable(false);

		// The default dates are split by position as yyyyMMdd into year, zero-based month and day
		// for the pickers. A string shorter than eight characters would make substring throw.
		mYear = Integer.valueOf(historysearch_et1.getText().toString()
				.substring(0, 4));
		mMonth = Integer.valueOf(historysearch_et1.getText().toString()
				.substring(4, 6)) - 1;
		mDay = Integer.valueOf(historysearch_et1.getText().toString()
				.substring(6, 8));
		final Calendar c = Calendar.getInstance();

		mYear2 = Integer.valueOf(historysearch_et2.getText().toString()
				.substring(0, 4));
		mMonth2 = Integer.valueOf(historysearch_et2.getText().toString()
				.substring(4, 6)) - 1;
		mDay2 = Integer.valueOf(historysearch_et2.getText().toString()
				.substring(6, 8));

		historysearch_et1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(S_DATE_DIALOG_ID);

			}
		});
		historysearch_et2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				showDialog(E_DATE_DIALOG_ID);
			}
		});

		// The first character of the string gives the slot count, so the count is read as a single
		// digit.
		String str1398 = TradeLogin.string1398;
		if (str1398.length() != 0) {
			int count = Integer.valueOf(str1398.substring(0, 1));
			buyCycleNames = new String[count];
			// Each pass tests the five names in a fixed order and may write more than one of them
			// into slot i. The last one written stays.
			for (int i = 0; i < count; i++) {
				if (str1398.indexOf("每月") != -1 && isNewCycle("每月")) {
					buyCycleNames[i] = "每月";
				}
				if (str1398.indexOf("每周") != -1 && isNewCycle("每周")) {
					buyCycleNames[i] = "每周";
				}
				if (str1398.indexOf("每季度") != -1 && isNewCycle("每季度")) {
					buyCycleNames[i] = "每季度";
				}
				if (str1398.indexOf("每年") != -1 && isNewCycle("每年")) {
					buyCycleNames[i] = "每年";
				}
				if (str1398.indexOf("每天") != -1 && isNewCycle("每天")) {
					buyCycleNames[i] = "每天";
				}
			}
		}
		// Preselects the first cycle and records its row in buyCycleOptions for the order.
		if (buyCycleNames!=null&& buyCycleNames.length != 0) {
			buynum.setText(buyCycleNames[0]);
			buynumSpinnerId = cycleIndex(buyCycleNames[0]);
		}
		sendQueryFund();
	}// init()结束

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case S_DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
			dialog.setTitle("请选择开始日期");
			break;
		case E_DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener2, mYear2,
					mMonth2, mDay2);
			dialog.setTitle("请选择结束日期");
			break;
		}
		return dialog;
	}

	/**
	 * Lists each header from headers2 next to the matching value in the chosen fund's row. Rows
	 * are sized by headers2.length, so the indexes stay in range.
	 */
	public void oncreatetishi() {
		if (fundmessageById != null && fundmessageById.length != 0) {
			String fundnamedata = "";
			for (int i = 0; i < headers2.length; i++) {
				fundnamedata = fundnamedata + headers2[i] + ":  "
						+ fundmessageById[i] + "\n";
			}
			new AlertDialog.Builder(this)
					.setTitle("基金信息")
					.setMessage(fundnamedata)
					.setPositiveButton("返回",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
		}
	}

	/**
	 * Shows the order summary from the current form values. The 确定 button sends the order, while
	 * 取消 or the back key only clears clicked.
	 */
	public void oncreatetishiEntrust() {
		String message = "";
		String usenumdata = "基金公司：" + usenum.getText().toString() + "\n";
		String fundnameData = "基金代码：" + fundcode.getText().toString() + "\n";
		String beforenumdata = "每月扣款日：" + beforenum.getText().toString() + "\n";
		String buynumdata = "每月定投金额： " + fundmoney.getText().toString() + "\n";
		String beganddata = "开始日期：" + historysearch_et1.getText().toString()
				+ "\n";
		String enddata = "结束日期：" + historysearch_et2.getText().toString()
				+ "\n";

		message = message + usenumdata + fundnameData + beforenumdata
				+ buynumdata + beganddata + enddata;
		new AlertDialog.Builder(this)
				.setTitle("开户确认")
				.setMessage(message)
				.setPositiveButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								clicked = false;

							}
						})
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							sendFundEntrust();
						} catch (Exception e) {
							showMessage(e.getMessage());
						}
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						clicked = false;
					}
				}).show();
	}

	/**
	 * Ids 0, 2, 3, 4 and 5 each show a centred toast. Any other id shows nothing.
	 */
	@Override
	public void showToast(final int toastId) {
		if (toastId == 3) {
			Toast toast = Toast.makeText(this,
					"　　基金代码,基金公司,基金名称,金额,周期发送日都必须填写。", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		if (toastId == 4) {
			Toast toast = Toast.makeText(this, "　　基金代码必须为完整的6位。",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		if (toastId == 5) {
			Toast toast = Toast.makeText(this, "　　网络数据获取错误请退出本界面重试。",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		if (toastId == 0) {
			Toast toast = Toast.makeText(this, "　　起始日期和结束日期都必须填写。",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (toastId == 2) {
			Toast toast = Toast.makeText(this, "　　起始日期,不能比结束日期晚。", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	// Shows a choice dialog: 1 fund company, 2 fund name, 3 investment cycle
	public void showSettingDialog(int stockCode, String messageid) {
		// Builds a radio list whose button ids start at 1, so checkedId - 1 indexes the source
		// array. The current field text is checked before the listener is attached, so
		// preselecting does not trigger a selection. With no match, the company and name lists
		// start with nothing checked and the cycle list checks its first entry. A company pick
		// sends the fund query. A fund pick copies its row into the form and sends a balance
		// query; codedit is already true then, so a six-character code also sends the lookup by
		// code. A cycle pick sets buynumSpinnerId.
		if (stockCode == 1) {
			if (fundcompany_hz == null) {
				return;
			}
		}
		if (stockCode == 2) {
			if (fundmessage_hz == null) {
				return;
			}
		}
		clicked = false;
		ScrollView scrollView = new ScrollView(this);
		scrollView.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		if (stockCode == 1) {

			RadioGroup radioGroupL1 = new RadioGroup(this);
			radioGroupL1.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			String[] fundnameSettingRadio = (fundcompany_hz);
			RadioButton[] rbfundnameSetting = new RadioButton[fundcompany_hz.length];

			for (int i = 0; i < fundnameSettingRadio.length; i++) {
				rbfundnameSetting[i] = new RadioButton(this);
				rbfundnameSetting[i].setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				rbfundnameSetting[i].setText(fundnameSettingRadio[i]);
				rbfundnameSetting[i].setId(i + 1);
				radioGroupL1.addView(rbfundnameSetting[i]);
			}
			linearLayout.addView(radioGroupL1);
			rg_Selection = -1;
			int k = -1;
			for (int i = 0; i < fundcompany_hz.length; i++) {
				if (usenum.getText().toString().equals(fundcompany_hz[i])) {
					k = i;
				}
			}
			if (k == -1 && fundcompany_hz.length > 0) {
				radioGroupL1.clearCheck();
			} else {
				rbfundnameSetting[k].setChecked(true);
			}
			radioGroupL1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (rg_Selection != checkedId) {
						rg_Selection = checkedId;
						if (menuDialog != null) {
							menuDialog.dismiss();
							// menuDialog is assigned only after the dialog is shown, which is why
							// this branch checks it for null.
							usenum.setText(fundcompany_hz[checkedId - 1]);
							usenumSpinnerId = checkedId - 1;
							sendFundInfo();
						}
					}

				}
			});
			
		} else if (stockCode == 2) {
			RadioGroup radioGroupL1 = new RadioGroup(this);
			radioGroupL1.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			// 设置显示内容
			String[] fundnameSettingRadio = (fundmessage_hz);
			RadioButton[] rbfundnameSetting = new RadioButton[fundmessage_hz.length];

			for (int i = 0; i < fundnameSettingRadio.length; i++) {
				rbfundnameSetting[i] = new RadioButton(this);
				rbfundnameSetting[i].setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				rbfundnameSetting[i].setText(fundnameSettingRadio[i]);
				rbfundnameSetting[i].setId(i + 1);
				radioGroupL1.addView(rbfundnameSetting[i]);
			}
			linearLayout.addView(radioGroupL1);
			rg_Selection = -1;
			int k = -1;
			for (int i = 0; i < fundmessage_hz.length; i++) {
				if (fundname.getText().toString().equals(fundmessage_hz[i])) {
					k = i;
				}
			}
			if (k == -1 && fundmessage_hz.length > 0) {
				radioGroupL1.clearCheck();
			} else {
				rbfundnameSetting[k].setChecked(true);
			}
			radioGroupL1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (rg_Selection != checkedId) {
						rg_Selection = checkedId;
						if (menuDialog != null) {
							menuDialog.dismiss();
							fundmessageById = fundmessage[checkedId - 1];
							setFundLevel(fundmessageById);
							fundcode.setText(fundmessageById[codeIndex]);
							fundcode.setSelection(fundcode.getText().length());
							fundname.setText(fundmessage_hz[checkedId - 1]);
							usenum.setText(fundmessageById[companyIndex]);
							sendBalance();
						}
					}

				}
			});

		} else if (stockCode == 3) {
			RadioGroup radioGroupL1 = new RadioGroup(this);
			radioGroupL1.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			// 设置显示内容
			String[] operateRank = (buyCycleNames);
			RadioButton[] rbUnit = new RadioButton[buyCycleNames.length];
			for (int i = 0; i < operateRank.length; i++) {
				rbUnit[i] = new RadioButton(this);
				rbUnit[i].setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				rbUnit[i].setText(operateRank[i]);
				rbUnit[i].setId(i + 1);
				radioGroupL1.addView(rbUnit[i]);
			}
			linearLayout.addView(radioGroupL1);
			rg_Selection = -1;
			int k = -1;
			for (int i = 0; i < buyCycleNames.length; i++) {
				if (buynum.getText().toString().equals(buyCycleNames[i])) {
					k = i;
				}
			}
			if (k == -1 && buyCycleNames.length > 0) {
				rbUnit[0].setChecked(true);
			} else {
				rbUnit[k].setChecked(true);
			}
			radioGroupL1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (rg_Selection != checkedId) {
						rg_Selection = checkedId;
						if (menuDialog != null) {
							menuDialog.dismiss();
							buynum.setText(buyCycleNames[checkedId - 1]);
							buynumSpinnerId = cycleIndex(buyCycleNames[checkedId - 1]);
						}
					}

				}
			});

		}

		// The dialog is stored in menuDialog so the listeners can dismiss it.
		scrollView.addView(linearLayout);
		menuDialog = new AlertDialog.Builder(this).setTitle(messageid)
				.setView(scrollView).show();
	}

	// 查询开始
	public void sendQueryFund() {
		// Sends query 11924 tagged 2, with field 1206 set to "0" and field 1277 set to "100". The
		// reply fills the company list.
		DataHolder bh = TradeHelper.getDataHolder("11924");

		bh.setString("1011", "");
		bh.setString("1206", "0");
		bh.setString("1277", "100");
		TradePack[] packs = {
				new TradePack(bh.getData()) };
		sendRequest(new Request(packs, 21000, screenId), 2);
	}

	// 余额查询
	public void sendBalance() {
		// Sends query 11104 tagged 3. Its reply sets the usable amount.
		DataHolder bh = TradeHelper.getDataHolder("11104");

		bh.setString("1028", "0");// 货币币种--币种标识
		bh.setString("1234", "1");// 返回标志 1全部 0数据
		TradePack[] packs = {
				new TradePack(bh.getData()) };
		sendRequest(new Request(packs, 21000, screenId), 3);
	}

	public void sendFundEntrust() {
		// The company id is recomputed from the company field text, so it is "" when the text
		// matches no company row. The cycle code comes from buyCycleOptions, using the row
		// recorded by cycleIndex.
		usenumid = getusenumid();
		DataHolder bh = TradeHelper
				.getDataHolder("12082");
		bh.setString("1115", usenumid); // 1115--基金公司代码
		bh.setString("1090", fundcode.getText().toString()); // 1090--基金代码
		bh.setString("1093", fundmoney.getText().toString()); // 1093
		bh.setString("1022", sdate);
		bh.setString("1023", edate);
		bh.setString("1397", beforenum.getText().toString()); // 1397--代扣款日期
		bh.setString("1398", buyCycleOptions[buynumSpinnerId][0]); // 1398--周期

		TradePack[] packs = {
				new TradePack(bh.getData()) };
		sendRequest(new Request(packs, 21000, screenId), 4);
	}

	// 基金信息查询
	public void sendFundInfo() {
		// Queries funds for the chosen company, tagged 5. It sends the first column of that
		// company's row, which is field 1115 under the default fields.
		DataHolder bh = TradeHelper.getDataHolder("11916");

		bh.setString("1321", "0");// 1321--外部系统标志
		bh.setString("1395", "");// 1395--基金信息完整开始日期
		bh.setString("1412", "");// 1412--基金信息完整结束日期
		bh.setString("1090", "");// 1090--基金代码
		bh.setString("1115", fundcompany[usenumSpinnerId][0]);// 1115--基金公司代码
		bh.setString("1206", "0");// 1206--查询标志
		bh.setString("1277", "100");// 1277--返回值数量限制

		TradePack[] packs = {
				new TradePack(bh.getData()) };
		sendRequest(new Request(packs, 21000, screenId), 5);
	}

	public void sendFundInfoById() {
		// Looks up a fund by the code the watcher captured, tagged 6, with the company left blank.
		DataHolder bh = TradeHelper.getDataHolder("11916");

		bh.setString("1321", "0");// 1321--外部系统标志
		bh.setString("1395", "");// 1395--基金信息完整开始日期
		bh.setString("1412", "");// 1412--基金信息完整结束日期
		bh.setString("1090", code);// 1090--基金代码
		bh.setString("1115", "");// 1115--基金公司代码
		bh.setString("1206", "0");// 1206--查询标志
		bh.setString("1277", "100");// 1277--返回值数量限制
		TradePack[] packs = {
				new TradePack(bh.getData()) };
		sendRequest(new Request(packs, 21000, screenId), 6);
	}

}
