/*
 * Screen for moving funds between the user's own capital accounts. On start it lays out the inputs
 * and sends a 12092 account query with request id 9. httpCompleted turns each reply row into one
 * slot of six parallel arrays, moves the first account of type "1" to slot 0 and fills the
 * spinners. The outgoing account is the row in index and the incoming account is the position
 * selected in mSpinnerAccountIn. btnConfirm checks the amount and asks for confirmation, and
 * transferCap sends a 12094 request with id 1 whose reply message is shown.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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

public class CapitalTransfer extends WindowsManager {
	
	/*转出帐号的货币类型*/
	private String[] moneyType;
	/*币种名称*/
	private String[] moneyTypeStr;
	/*可用金额*/
	private String[] amountValid;
	/*账号*/
	private String[] accounts;
	/*银行名称*/
	private String[] bankNames;
	/*账号类型*/
	private String[] accountsType;
	/**
	 * Server-supplied header and field lists from TradeLogin win when non-null; otherwise these
	 * defaults apply, pairing each header with the field code at the same position.
	 */
	String[] headerDetails=TradeLogin.Headers12093==null?new String[]{"银行代码", "银行名称", "币种","资金账号","资金余额","可用资金","可取资金"}:TradeLogin.Headers12093;
	String[] fieldDetails=TradeLogin.fields12093==null?new String[]{"1186", "1187", "1028","1017","1077", "1078", "1079"}:TradeLogin.fields12093;
	protected DataHolder holder;
	/**
	 * Row count of the last successful 12092 reply; it bounds every parallel array, and btnConfirm
	 * uses it to reject an out-of-range incoming selection.
	 */
	private int count;
	
	private Spinner mSpinnerAccountIn;
	private Spinner mSpinnerAccountOut;
	private Spinner mSpinnerMoneyType;
	private TextView mTvPass;
	private EditText mEdPass;
	private EditText mAmountValid;
	private EditText mAmountOut;
	Button mBtnConfirm;
	Button mBtnBack;
    /**
     * Row of the outgoing account in the parallel arrays, used by btnConfirm, transferCap and
     * updateAmountInfo; getAccountInfo resets it to 0.
     */
    int index;

	@Override
	public void init() {
		screenId=3125;
		// 指明功能界面的布局文件.
		setContentView(R.layout.capital_transfer);
		// <标题栏首字段>
		super.setTradeTitle("内部划转");
		
		// 拿出布局中控件的引用.	
		mSpinnerAccountIn = (Spinner) findViewById(R.id.spinner_account_in);
		mSpinnerAccountOut = (Spinner) findViewById(R.id.spinner_account_out);	
		mSpinnerMoneyType = (Spinner) findViewById(R.id.spinner_money_type);
		mAmountValid = (EditText) findViewById(R.id.et_valid_amount);
		mAmountOut = (EditText) findViewById(R.id.et_out_amount);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		mBtnBack = (Button) findViewById(R.id.btn_back);
		
		//处理控件点击事件
		CapitalTransferClickListener mClickListener = new CapitalTransferClickListener(this);
		mBtnConfirm.setOnClickListener(mClickListener);
		mBtnBack.setOnClickListener(mClickListener);

		mTvPass=(TextView)findViewById(R.id.tv_pass);
		mEdPass=(EditText)findViewById(R.id.et_pass);
		mTvPass.setVisibility(View.VISIBLE);
		mEdPass.setVisibility(View.VISIBLE);
		// Without the password requirement the field is disabled and shows a placeholder, and
		// transferCap then sends an empty 1031 or leaves it out.
		if(!TradeLogin.sNeedPassWithFundsAllocatedAndImputation){
			mEdPass.setEnabled(false);
			mEdPass.setText("无需填写");
		}
		
		// The reply arrives later in httpCompleted, so until then count is 0 and btnConfirm's
		// range check rejects any incoming selection.
		fetchAllAcounts();
	}
	
	/**
	 * 将人民币帐号放在第一个
	 */
	private void bringRMBAccountToFront() {
		// 将人民币帐号放在第一个
		if (accounts.length > 0) {
			int index = 0;
			boolean bringToFront = false;
			// 默认账号类型！=1
			if (!accountsType[0].equals("1")) {
				for (int i = 1; i < accountsType.length; i++) {
					if (accountsType[i].equals("1")) {
						index = i;
						bringToFront = true;
						break;
					}
				}
			}
			if (bringToFront && index > 0) {
				switchContainerElems(moneyType, 0, index);
				switchContainerElems(moneyTypeStr, 0, index);
				switchContainerElems(amountValid, 0, index);
				switchContainerElems(accounts, 0, index);
				switchContainerElems(bankNames, 0, index);
				switchContainerElems(accountsType, 0, index);
			}
		}

	}
	
	final void btnConfirm() {
		// 定义数据存储容器
		String _SC_CurrentFreezOriBalance=mAmountValid.getText().toString();
		String _SC_CurrentTransferBalance = mAmountOut.getText().toString();
		
		double _SC_currentBalance=0;
		
		// Checks run in this order: empty transfer amount, empty available amount, unparsable
		// amount, amount above available, then incoming selection outside 0..count-1.
		if(null==_SC_CurrentTransferBalance || _SC_CurrentTransferBalance.length()==0){
			Toast _toast=Toast.makeText(CapitalTransfer.this,
					"请您先输入转出金额", Toast.LENGTH_SHORT);
			_toast.setGravity(Gravity.CENTER, 0, 0);
			_toast.show();
			
		}else if(null==_SC_CurrentFreezOriBalance ||_SC_CurrentFreezOriBalance.length()==0){
			Toast _toast=Toast.makeText(CapitalTransfer.this,
					"可转金额不足", Toast.LENGTH_SHORT);
			_toast.setGravity(Gravity.CENTER, 0, 0);
			_toast.show();
			
		}else{
			try {
				// A value such as "100.5" parses to 100.5. Text that does not parse shows the same
				// prompt as an empty field and stops here.
				_SC_currentBalance=Double.valueOf(_SC_CurrentTransferBalance);
			} catch (NumberFormatException e) {
				Toast _toast=Toast.makeText(CapitalTransfer.this,
						"请您先输入转出金额", Toast.LENGTH_SHORT);
				_toast.setGravity(Gravity.CENTER, 0, 0);
				_toast.show();
				return;
			}
			long _SC_chg=mSpinnerAccountIn.getSelectedItemId();
			
			// With available "500.00" and amount "600", 600 > 500 and the insufficient-funds toast
			// is shown instead of the dialog.
			if(_SC_currentBalance>Double.valueOf(_SC_CurrentFreezOriBalance)){
				Toast _toast=Toast.makeText(CapitalTransfer.this,
						"可转金额不足", Toast.LENGTH_SHORT);
				_toast.setGravity(Gravity.CENTER, 0, 0);
				_toast.show();
				
			}else if(_SC_chg<0||_SC_chg>=count){
				Toast _toast=Toast.makeText(CapitalTransfer.this,
						"请您先选择转出账号", Toast.LENGTH_SHORT);
				_toast.setGravity(Gravity.CENTER, 0, 0);
				_toast.show();
				
			}else{
				// ArrayAdapter item ids equal positions, so this is the incoming row in the
				// parallel arrays. The cast cannot overflow because the id was just checked to be
				// below count.
				int _SC_in=(int) _SC_chg;
				StringBuffer sb=new StringBuffer();
				// The amount is printed from the parsed double, so an entry of "100" appears as
				// "100.0".
				sb.append("币种:").append(moneyTypeStr[index])
				.append("\n转出账号:").append(bankNames[index]+"("+accounts[index]+")")
				.append("\n转入账号:").append(bankNames[_SC_in]+"("+accounts[_SC_in]+")")
				.append("\n转出金额:").append(String.valueOf(_SC_currentBalance))
				.append("\n确定内部划转？");
				// No request is sent here; the dialog's button listeners, which receive this
				// screen, decide what follows.
				new AlertDialog.Builder(CapitalTransfer.this).
		        setTitle("内部划转").
		        setMessage(sb).
		        setPositiveButton(R.string.confirm, 
		        		new CapitalTransferConfirmListener (this)
		        ).
		        setNegativeButton(R.string.cancel, 
		        		new CapitalTransferCancelListener(this)
		        ).
		        show();
			}
		}
	}
	
	/**
	 * 将指定容器的index1与index2位置的值对调
	 * 
	 * @param container
	 * @param index1
	 * @param index2
	 */
	private void switchContainerElems(String[] container,int index1,int index2){
		String temp = container[index1];
		container[index1] = container[index2];
		container[index2] = temp;
	}

	/**
	 * Each label has the form "name(account)" for the same row of both arrays, so spinner
	 * positions match array rows.
	 */
	private String[] buildBankAccountItems(){
		
		String[] _temp = new String[bankNames.length];
		if(null!=bankNames && null!=accounts){
			for(int i = 0;i < bankNames.length;i++){
				_temp[i] = bankNames[i]+"("+accounts[i]+")";
			}
			return _temp;
		}else
			return _temp;
		
	}

	/**
	 * 获取所有银行账号
	 */
	private void fetchAllAcounts(){
		// Request id 9 routes the reply to the account-list branch of httpCompleted.
		DataHolder holder=TradeHelper.getDataHolder("12092");
				TradePack _pack = new TradePack(holder.getData());
				Request _request = new Request(new TradePack[] { _pack },
						21000, screenId);
				sendRequest(_request, 9);
	}

	private void getAccountInfo() {
		// Both account spinners share one label array, so a position in either one names the same
		// row. index goes back to 0 to match each spinner's default first selection.
		if (count > 0) {
			// 显示币种信息
			ArrayAdapter<String> _adapterMoneyType = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item,new String[]{moneyTypeStr[0]});
			_adapterMoneyType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinnerMoneyType.setPrompt(("币种类别"));
			mSpinnerMoneyType.setAdapter(_adapterMoneyType);
			
			String[] _bankAccountItems = buildBankAccountItems();
			// 显示转出账号
			ArrayAdapter<String> _adapterOutComBox = new ArrayAdapter<String>(CapitalTransfer.this,
					android.R.layout.simple_spinner_item, _bankAccountItems);
			_adapterOutComBox.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinnerAccountOut.setPrompt("转出账户");
			mSpinnerAccountOut.setAdapter(_adapterOutComBox);
			// 设置转出账号选择监听器
			mSpinnerAccountOut.setOnItemSelectedListener(new CapitalTransferSpinnerListener(this));
			
			
			// 显示转入账号
			ArrayAdapter<String> _adapterTransferInComBox = new ArrayAdapter<String>(CapitalTransfer.this,
					android.R.layout.simple_spinner_item, _bankAccountItems);
			_adapterTransferInComBox.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinnerAccountIn.setAdapter(_adapterTransferInComBox);
			mSpinnerAccountIn.setPrompt("转出账户");
			
			//默认选择第一个银行账号
			index = 0;
			// 更新币种，可用金额
			updateAmountInfo();
		}
	}
	
	
	/**
	 * 更新币种，可用金额
	 */
	final void updateAmountInfo() {
		// 获取转出账号在列表中的索引
		if (index >= 0 && index <= count) {
			// The available amount and the one-item currency spinner are both taken from row
			// index, so they always describe the outgoing account.
			mAmountValid.setText(amountValid[index]);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					CapitalTransfer.this,
					android.R.layout.simple_spinner_item,
					new String[] { moneyTypeStr[index] });
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinnerMoneyType.setAdapter(adapter);
		} else {
			mAmountValid.setText("");
		}
	}
	
	
	@Override
	public void onOptionMenuSelect(int itemID) {
		
	}
	
	@Override
	public void destroy() {
		
	}
	
	/**
	 * 划转金额 12094
	 */
	final void transferCap() {
		// Login type 1 always sends 1031, with the password or an empty string. Type 2 adds 1552 =
		// "1" and sends 1031 only when a password is required. Any other type sends nothing. The
		// amount is parsed again and sent in double form, so "100" goes out as "100.0".
		if (1 == TradeLogin.sCurrLoginType) {
			DataHolder _holder = TradeHelper.getDataHolder("12094").setString("1405", accounts[index])
					.setString("1406", accounts[(int) mSpinnerAccountIn.getSelectedItemId()])
					.setString("1028", moneyType[index])
					.setString("1192",String.valueOf(Double.valueOf(mAmountOut.getText().toString())))
					.setString("1031", TradeLogin.sNeedPassWithFundsAllocatedAndImputation ? mEdPass.getText().toString() : "");
			TradePack _pack = new TradePack(_holder.getData());
			Request _request = new Request(new TradePack[] { _pack },
					21000, screenId);
			sendRequest(_request, 1);
		} else if (2 == TradeLogin.sCurrLoginType) {
			/* 需要输入资金密码 */
			if (TradeLogin.sNeedPassWithFundsAllocatedAndImputation) {
				DataHolder _holder = TradeHelper.getDataHolder("12094")
						.setString("1405", accounts[index])
						.setString("1406", accounts[(int) mSpinnerAccountIn.getSelectedItemId()])
						.setString("1028", moneyType[index])
						.setString("1192",String.valueOf(Double.valueOf(mAmountOut.getText().toString())))
						.setString("1552", "1")
						.setString("1031", mEdPass.getText().toString());
				TradePack _pack = new TradePack(_holder.getData());
				Request _request = new Request(new TradePack[] { _pack },
						21000, screenId);
				sendRequest(_request, 1);
			} else {
				/* 无需输入资金密码 */
				DataHolder _holder = TradeHelper.getDataHolder("12094")
						.setString("1405", accounts[index])
						.setString("1406", accounts[(int) mSpinnerAccountIn.getSelectedItemId()])
						.setString("1028", moneyType[index])
						.setString("1192",String.valueOf(Double.valueOf(mAmountOut.getText().toString())))
						.setString("1552", "1");
				TradePack _pack = new TradePack(_holder.getData());
				Request _request = new Request(new TradePack[] { _pack },
						21000, screenId);
				sendRequest(_request, 1);
			}
		}
		// The amount field is cleared whatever the login type, before any reply arrives.
		mAmountOut.setText("");
	}

	@Override
	public void httpCompleted(Response response) {
		TradePack[] _tradePack = response.getTradePack();
		// Request id 9 is the account list from fetchAllAcounts, and id 1 is the transfer result
		// from transferCap.
		if(response.getTradeRequestId()==9){
			DataHolder _holder=DataHolder.getFrom(_tradePack[0].getData());
			if(_holder.isOK()){
				count = _holder.getRowCount();
				if(count>0){
					accounts = new String[count];
					bankNames = new String[count];
					moneyType = new String[count];
					amountValid = new String[count];
					moneyTypeStr = new String[count];
					accountsType = new String[count];
					
					String accountType = null;
					String bankName = null;
					String money = null;
					String account = null;
					String valid = null;
					
					for (int i = 0; i < count; i++) {
						account = _holder.getString(i,"1017");
						bankName = _holder.getString(i,"1187");
						// When sGetOrDoWithCapital is 1 the available amount comes from 1078,
						// otherwise from 1079; in the default headers these are 可用资金 and 可取资金.
						if(TradeLogin.sGetOrDoWithCapital==1){
							valid = _holder.getString(i,"1078");
						}else{
							valid = _holder.getString(i,"1079");
						}
						money = _holder.getString(i,"1028");
					
						accounts[i] = account;
						bankNames[i] = bankName;
						moneyType[i] = money;
						amountValid[i] = valid;
						// The currency code from 1028 is kept for the request, and its display
						// name is kept for the screen.
						moneyTypeStr[i] = TradeHelper.getCurrencyName(money);
						accountType = _holder.getString(i,"1415");
						accountsType[i] = accountType;
					}
					// 将人民币放在第一位
					bringRMBAccountToFront();
					holder = _holder;
					//获取账号信息
					getAccountInfo();
				}
				
			}else{
				showMessage(_holder.getMessage());
			}
		}else if(response.getTradeRequestId()==1){
			DataHolder _holder=DataHolder.getFrom(_tradePack[0].getData());
			if(_holder.isOK()){
			
					/*转账交易为同步返回，直接返回成功或者失败*/
				showMessageQuit(_holder.getString(0,"1208"));
			
			}else{
				showMessage(_holder.getMessage());
			}
		}
	}

	@Override
	public void httpException(Exception e) {
		
	}
	
	@Override
	public void update() {
	}
	
	@Override
	public void clean() {
		
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

}
