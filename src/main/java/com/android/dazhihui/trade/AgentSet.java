/*
 * Runs a screen that reads or sets one amount on the trade server, in one of two modes chosen by
 * the "type" extra (30571 or 30572). For either mode, init sends a query, and its reply fills the
 * amount field. A later submit sends a setting request. Every request carries a numeric tag, and
 * httpCompleted handles each reply by its tag: tags 3 and 5 fill the form, while tags 2, 4 and 6
 * show the server's result and close the screen. In mode 30572, the mYear/mMonth/mDay fields feed
 * the date pickers built in onCreateDialog. The money, startDate and endDate fields are captured
 * from reply 5 and later resent by sendAgentclosed2.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//预留资金设置
public class AgentSet extends WindowsManager
{

	/**委托业务代码*/
	int bizType = 0;
	/**金额填写框*/
	EditText et1;
	/**预留资金提示文字1*/
	private TextView tx1;
	/**预留资金提示文字2*/
	private TextView tx2;
	/**
	 * Holds the date rows; changeViewById hides it in mode 30571 and shows it in mode 30572.
	 */
	private LinearLayout ll_data;
	/**开始日期*/
	TextView et_st;
	/**到期日期*/
	TextView et_ed;
	/**开始日期布局*/
	private LinearLayout startDateLayout;
	/**结束日期布局*/
	private LinearLayout endDateLayout;
	/**开始日期按钮*/
	private Button btn_st;
	/**结束日期按钮*/
	private Button btn_ed;
	/**开始日期变量*/
	private String startDate = "";
	/**结束日期变量*/
	private String endDate = "";
	
	/** This integer will uniquely define the dialog to be used for displaying date picker.*/
	static final int S_DATE_DIALOG_ID = 0;
	/**
	 * Dialog ids handled by onCreateDialog: 0 builds the start-date picker and 1 builds the
	 * end-date picker.
	 */
	static final int E_DATE_DIALOG_ID = 1;

	/**
	 * Picker state: the plain names hold the start date and the names ending in 2 hold the end
	 * date. They are seeded with today only in mode 30572 and otherwise stay 0.
	 */
	int mYear,mYear2;
	int mMonth,mMonth2;
	int mDay,mDay2;

	/**操作方式选择框*/
	private Spinner operateModeSpinner;
	/**操作方式数组*/
	private String[] operateModes = new String[]{"\u589e\u52a0","\u53d6\u6d88"};
	/**上送操作方式码*/
	String[] operateModesCodes = new String[]{"1","0"};
	/**操作方式*/
	String operateMode = "1";


	/**大额预约提取市值*/
	private String money = "";

	/**
	 * Callbacks invoked when the user has picked the start date and the end date.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new AgentSetStartDateListener(this);
	/**
	 * Field initializers run before init, so both listeners exist before any view is wired.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener2 = new AgentSetEndDateListener(this);
	

	@Override
	public void init()
	{ 
		// With no extras, bizType stays 0, so the title, the view set-up and the initial query are
		// all skipped.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			bizType = bundle.getInt("type", 0);
		}
		// Every Request built by this screen carries this screen id.
		screenId = 30651;
		this.setContentView(R.layout.agentset_layout);
		setTitle();
		tx1 = (TextView)findViewById(R.id.tx1);
		et1 = (EditText)findViewById(R.id.et1);		 
		tx2 = (TextView)findViewById(R.id.tx2);	
		ll_data = (LinearLayout)this.findViewById(R.id.llData);
		startDateLayout = (LinearLayout) this.findViewById(R.id.agentSet_startDateLayout);
		endDateLayout = (LinearLayout) this.findViewById(R.id.agentSet_endDateLayout);
		et_st = (TextView)findViewById(R.id.et_st);
		et_ed = (TextView)findViewById(R.id.et_ed);
		btn_st =  (Button)findViewById(R.id.st_btn);
		btn_ed =  (Button)findViewById(R.id.ed_btn);
		operateModeSpinner = (Spinner)findViewById(R.id.agentSet_operate_mode_spinner);
		// Must run after the findViewById lookups above, because it dereferences those views.
		changeViewById();
		Button btn = (Button) findViewById(R.id.btn);		 
		btn.setOnClickListener(new AgentSetSubmitListener(this));
		// The query reply (tag 3 or 5) fills et1 with the current server value before the user
		// edits it.
		if(bizType == 30571){
			sendAgent();
		}else if(bizType == 30572){
			sendAgent2();
		}
	}
	/**设置标题栏*/
	public void setTitle(){
		// Any other bizType leaves the trade title unset.
		if(30571 == bizType){
			super.setTradeTitle("\u9884\u7559\u91d1\u989d\u8bbe\u7f6e");
		}else if(30572 == bizType){
			super.setTradeTitle("\u9884\u7ea6\u53d6\u6b3e\u8bbe\u7f6e");
		}
	}
	/**
	 * Adapts the views to the business type; for 30572 the date fields are
	 * initialised to today and the date pickers and operate mode spinner are set up.
	 */
	private void changeViewById(){
		if(30571 == bizType){
			tx2.setText(getResources().getString(R.string.agentset_treasure_1_warn));
			ll_data.setVisibility(View.GONE);
			tx1.setText("\u9884\u7559\u91d1\u989d");
			operateModeSpinner.setVisibility(View.GONE);
		}
		else if(30572 == bizType){
			tx2.setText(getResources().getString(R.string.agentset_treasure_2_warn));
			ll_data.setVisibility(View.VISIBLE);
			tx1.setText("\u9884\u7ea6\u53d6\u6b3e\u91d1\u989d");
			et_st.setText(TradeHelper.getDate(0));
			et_ed.setText(TradeHelper.getDate(0));
			// get the current date
			Calendar calendar = Calendar.getInstance();
			// Calendar months are zero-based, so March gives 2; updateDisplay adds 1 back.
			mYear = calendar.get(Calendar.YEAR);
			mMonth = calendar.get(Calendar.MONTH);
			mDay = calendar.get(Calendar.DAY_OF_MONTH);
			mYear2 = calendar.get(Calendar.YEAR);
			mMonth2 = calendar.get(Calendar.MONTH);
			mDay2 = calendar.get(Calendar.DAY_OF_MONTH);

			startDateLayout.setOnClickListener(new AgentSetShowDialogZeroListener(this));
			endDateLayout.setOnClickListener(new AgentSetShowDialogOneListener(this));	
			et_st.setOnClickListener(new AgentSetShowDialogRetryListener(this));	
			et_ed.setOnClickListener(new AgentSetShowDatePickerListener(this));	
			//初始化操作方式选择器
			ArrayAdapter<String> operateModeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, operateModes);
			operateModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			operateModeSpinner.setAdapter(operateModeAdapter);
			// operateModes and operateModesCodes are parallel by index, so selection 0 matches the
			// default operateMode "1" (operateModesCodes[0]).
			operateModeSpinner.setSelection(0);
			operateModeSpinner.setOnItemSelectedListener(new AgentSetOperateModeListener(this));	
		}
	}
	/**
	 * Returns whether the first yyyyMMdd date is before the second one; false if either cannot be parsed.
	 */
	public static boolean compare_date(String DATE1, String DATE2) {
		// before() is strict, so two equal dates return false.
		DateFormat df = new SimpleDateFormat("yyyyMMdd");
		boolean temp = false;
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if(dt1.before(dt2)){
				temp = true;
			}else{
				temp = false;
			}
		} catch (Exception exception) {
			// A parse failure, for example malformed text, lands here and the method returns
			// false.
			exception.printStackTrace();
		}
		return temp;
	}

	@Override
	public void clean()
	{

	}

	@Override
	public void showToast(int type)
	{
		// Only type 0 shows a message; every other type does nothing.
		if (type == 0)
		{
			Toast toast = Toast.makeText(AgentSet.this, "\u3000\u3000\u9884\u7559\u8d44\u91d1\u5fc5\u987b\u586b\u5199\u3002", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0,0 );
			toast.show();

		}
	}

	/**
	 * Zero-pads to two digits: 7 gives "07" and 12 gives "12". Values of 10 or more, such as a
	 * four-digit year, are returned unchanged.
	 */
	static private String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	/**
	 * Updates the date in the TextView
	 */
	final void updateDisplay() {
		// Builds yyyyMMdd text; for example, mMonth 0 and mDay 5 append "01" and "05" after the
		// year. This is the form compare_date parses.
		et_st.setText(
				new StringBuilder()
				// Month is 0 based so add 1
				.append(pad(mYear)).append(pad(mMonth+1))
				.append(pad(mDay)));
	}
	/**
	 * End-date counterpart of updateDisplay, reading the fields whose names end in 2.
	 */
	final void updateDisplay2() {
		et_ed.setText(
				new StringBuilder()
				// Month is 0 based so add 1
				.append(pad(mYear2)).append(pad(mMonth2+1))
				.append(pad(mDay2)));
	}

	private void oncreatetishi()
	{
		// Shows a two-button alert; each button and the cancel action get a listener bound to this
		// screen.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("\u63d0\u793a");
		dialog.setMessage("\n\n\u60a8\u7684\u53d6\u6b3e\u9884\u7ea6\u8bb0\u5f55\u5df2\u5b58\u5728\uff0c\u91cd\u65b0\u8bbe\u7f6e\u9700\u8981\u5220\u9664\u4e4b\u524d\u7684\u8bb0\u5f55\uff0c\u786e\u5b9a\u5220\u9664\uff1f\n\n");
		dialog.setPositiveButton("\u5220\u9664", new AgentSetCloseConfirmListener(this));
		dialog.setNegativeButton("\u53d6\u6d88", new AgentSetDismissListener(this));
		dialog.setOnCancelListener(new AgentSetCancelListener(this));
		dialog.show();
	}

	/** Create a new dialog for date picker */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The platform calls this the first time a dialog id is shown, with the picker's initial
		// date taken from the current picker fields.
		switch (id) {
		case S_DATE_DIALOG_ID:
			DatePickerDialog dialogS = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
			dialogS.setTitle("\u8bf7\u9009\u62e9\u5f00\u59cb\u65e5\u671f");
			return dialogS;
		case E_DATE_DIALOG_ID:
			DatePickerDialog dialogE = new DatePickerDialog(this, mDateSetListener2, mYear2, mMonth2, mDay2);
			dialogE.setTitle("\u8bf7\u9009\u62e9\u5230\u671f\u65e5\u671f");
			return dialogE;

		}
		// An unknown id returns null, so no dialog is created.
		return null;
	}

	@Override
	public void onCreateOptionMenu(Menu menu)
	{
	}

	@Override
	public void onOptionMenuSelect(int id)
	{
	}

	@Override
	public void update()
	{
	}

	/**查询预留金额*/
	public void sendAgent(){
		// Field 6013 is 1 in mode 30572 and 0 otherwise; init calls this only in mode 30571, so
		// init always sends 0.
		DataHolder dh = TradeHelper.getDataHolder("12216");
		if(bizType == 30572){
			dh.setInt("6013", 1);
		}else{
			dh.setInt("6013", 0);
		}
		TradePack[] tp = new TradePack[1];
		tp[0] = new TradePack(dh.getData());
		// Tag 3 sends the reply to the branch that fills et1 from column 1737.
		sendRequest(new Request(tp,21000,screenId),3);
	}
	/**查询预约取款设置*/
	public void sendAgent2(){
		DataHolder dh = TradeHelper.getDataHolder("12646");		
		TradePack[] tp = new TradePack[1];
		tp[0] = new TradePack(dh.getData());
		// Tag 5 sends the reply to the branch that stores the amount and dates for a later close
		// request.
		sendRequest(new Request(tp,21000,screenId),5);
	}
	/** 发送预留资金设置请求 */
	public void sendAgentSet()
	{
		// The amount is sent as the raw text of et1, exactly as typed.
		DataHolder dh = TradeHelper.getDataHolder("12214").setString("1737", et1.getText().toString());

		TradePack[] tp = new TradePack[1];
		tp[0] = new TradePack(dh.getData());
		sendRequest(new Request(tp,21000,screenId),2);

	}
	/** 发送大额预约设置请求 */
	public void sendAgentSet2()
	{
		// The dates are read from the text views as they appear on screen; field 1026 is "1" here
		// and "0" in sendAgentclosed2.
		DataHolder dh = TradeHelper.getDataHolder("12644").setString("2384", et1.getText().toString())
				.setString("1022", et_st.getText().toString())
				.setString("1023",et_ed.getText().toString())
				.setString("1026", "1");
		TradePack[] tp = new TradePack[1];
		tp[0] = new TradePack(dh.getData());
		sendRequest(new Request(tp,21000,screenId),4);
	}
	/** 发送大额预约关闭请求 */
	public void sendAgentclosed2()
	{
		// Resends the amount and dates captured from reply 5; until that reply arrives, these
		// fields still hold their initial values.
		DataHolder dh = TradeHelper.getDataHolder("12644").setString("1026", "0")
				.setString("2384", money)
				.setString("1022", startDate)
				.setString("1023", endDate);
		TradePack[] tp = new TradePack[1];
		tp[0] = new TradePack(dh.getData());
		sendRequest(new Request(tp,21000,screenId),6);
	}		

	@Override
	public void httpCompleted(Response r)
	{
		TradePack[] tp = r.getTradePack();
		// -1369 marks the heartbeat response
		if (r.getTradeRequestId()!=-1369 && tp != null)
		{
			// Only the first pack is read, matching the single-pack requests this screen sends.
			DataHolder dh=DataHolder.getFrom(tp[0].getData());
			Toast toast ;
			// The branches are separate ifs, but each tag matches only one of them.
			if (r.getTradeRequestId() == 2)
			{
				if (!dh.isOK())
				{
					toast = Toast.makeText(this, dh.getMessage(), Toast.LENGTH_SHORT);					
					toast.setGravity(Gravity.CENTER, 0,0 );
					toast.show();
					return;
				}
				// Stores the typed amount in static AgentMenu state and raises its change flag
				// before closing.
				AgentMenu.moneyTreasure1 = et1.getText().toString();
				AgentMenu.AgentChange = true;
				// The success text comes from column 1208 of row 0.
				toast=Toast.makeText(this, dh.getString(0, "1208"), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0,0 );
				toast.show();
				finish();
			}
			if (r.getTradeRequestId() == 4)
			{
				if (!dh.isOK())
				{
					toast = Toast.makeText(this, dh.getMessage(), Toast.LENGTH_SHORT);					
					toast.setGravity(Gravity.CENTER, 0,0 );
					toast.show();
					return;
				}
				AgentMenu.moneyTreasure2 = et1.getText().toString();
				AgentMenu.AgentChange = true;
				toast=Toast.makeText(this, dh.getString(0, "1208"), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0,0 );
				toast.show();
				finish();
			}
			if (r.getTradeRequestId() == 3)
			{
				// Unlike tags 2, 4 and 6, a failure here does not return, so a row that is present
				// is still shown.
				if (!dh.isOK())
				{
					toast = Toast.makeText(this, dh.getMessage(), Toast.LENGTH_SHORT);					
					toast.setGravity(Gravity.CENTER, 0,0 );
					toast.show();					
				}
				if (dh.getRowCount() > 0)
				{
					dh.getString(0, "1739").trim();
					String money = dh.getString(0, "1737").trim();
					// A server value of ".00" is shown as "0.00"; any other value is shown as it
					// is.
					if(money.equals(".00")){
						money = "0.00";
					}
					
					et1.setText(money);
					// Moves the cursor to the end of the filled-in amount.
					et1.setSelection(et1.getText().length());
				}
			}
			if (r.getTradeRequestId() == 5)
			{
				if (!dh.isOK())
				{
					toast = Toast.makeText(this, dh.getMessage(), Toast.LENGTH_SHORT);					
					toast.setGravity(Gravity.CENTER, 0,0 );
					toast.show();					
				}
				if (dh.getRowCount() > 0)
				{
					
					// Assigns the money field, not a local as in the tag 3 branch, so
					// sendAgentclosed2 can resend it.
					money = dh.getString(0, "2384").trim();
					if(money.equals(".00")){
						money = "0.00";
					}
					et1.setText(money);
					et1.setSelection(et1.getText().length());
					// The dates are kept only in mode 30572; otherwise startDate and endDate keep
					// their earlier values.
					if(bizType == 30572){
						startDate = dh.getString(0, "1022").trim();
						endDate = dh.getString(0, "1023").trim();
					}
				}
			}
			if (r.getTradeRequestId() == 6)
			{
				if (!dh.isOK())
				{
					toast = Toast.makeText(this, dh.getMessage(), Toast.LENGTH_SHORT);					
					toast.setGravity(Gravity.CENTER, 0,0 );
					toast.show();
					return;
				}
				toast = Toast.makeText(this, dh.getString(0, "1208"), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0,0 );
				toast.show();
				finish();

			}
		}

	}

	@Override
	public void httpException(Exception e)
	{
	}

	@Override
	public void destroy()
	{
	}

}
