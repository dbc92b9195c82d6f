/*
 * Shows a fund-merge screen that moves money from secondary fund accounts into one main account.
 * init inflates the form and sends request 12092, tagged 0. When the reply arrives, httpCompleted
 * fills the table rows in data, the raw values in dataedit and the per-account rows in localData.
 * updateMainAccountInfo then picks the main account and adds up the other accounts of the same
 * currency into the form. mergeCapital shows a confirmation dialog, and doMergeCapital sends
 * request 12100, tagged 1, whose reply is shown as a toast before the screen closes.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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

/**
 * 一键汇总
 * 
 */
public class CapitalMerge extends WindowsManager {

	private LinearLayout baseRelativeLayout;

	private RelativeLayout detailRelativeLayout;

	private TableLayoutTrade tableCtrl;

	// 通信时数据
	private String[][] data;

	private int[][] colors;

	private String dataedit[][];

	/**
	 * When the login data gives no headers, seven default titles are used. Fields below hold one
	 * more code than headers, so the last code is read only for localData and never becomes a
	 * table column.
	 */
	String[] headers = TradeLogin.Headers12093 != null ? TradeLogin.Headers12093 : new String[] {
			"银行代码", "银行名称", "币种", "资金账号", "资金余额", "可用资金", "可取资金" };

	String[] fields = TradeLogin.fields12093 != null ? TradeLogin.fields12093 : new String[] {
			"1186", "1187", "1028", "1017", "1077", "1078", "1079", "1415" };

	protected DataHolder holder;
	
	private int count;

	// 每行: 资金账号, 可转金额, 币种, 主账号标志
	private String[][] localData = null;

	/**
	 * This order does not match the localData columns. httpCompleted maps each code by name into
	 * account, amount, currency and main-flag slots.
	 */
	private String[] localfields = { "1017", "1078", "1079", "1028", "1415" };
	
	Button mBtnConfirm, mBtnShowDetail;
	EditText mAccount, mValidAmount, mMergePass;
	Spinner mSpinnerMoneyType;
	boolean mainAccountVisible = true;

	/**
	 * index stays -1 until updateMainAccountInfo chooses a row. availableAmount and restAccountNum
	 * start at zero and are only ever added to there.
	 */
	private int index = -1;
	private double availableAmount = 0;
	private int restAccountNum = 0;

	@Override
	public void onCreateOptionMenu(Menu menu) {
		super.createMenu(R.menu.submenu_info, menu);
	}

	@Override
	public void onOptionMenuSelect(int id) {
		switch (id) {
		case R.id.info_menuitem_check:
			goToMinute();
			break;
		}
	}

	@Override
	public void init() {
		// screenId is passed to every Request built on this screen, so it must be set before
		// fetchAllAcounts runs at the end of init.
		screenId = 3126;
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		baseRelativeLayout = (LinearLayout) inflater.inflate(
				R.layout.capital_merge, null);
		setContentView(baseRelativeLayout);

		super.setTradeTitle("一键汇总");

		// The detail layout is only inflated here. It becomes visible when showDetailLayout swaps
		// the content view to it.
		detailRelativeLayout = (RelativeLayout) inflater.inflate(
				R.layout.capital_merge_detail, null);
		// These lookups search the current content view, so they must come after
		// setContentView(baseRelativeLayout).
		mAccount = (EditText) findViewById(R.id.et_account);
		mValidAmount = (EditText) findViewById(R.id.et_valid_amount);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		mBtnShowDetail = (Button) findViewById(R.id.btn_detail);
		mSpinnerMoneyType = (Spinner) findViewById(R.id.spinner_money_type);
		mMergePass = (EditText) findViewById(R.id.et_valid_pass);
		mBtnConfirm.setOnClickListener(new CapitalMergeClickListener(this));
		mBtnShowDetail.setOnClickListener(new CapitalMergeClickListener(this));
		
		// When no password is required, the field is disabled and shows placeholder text.
		// doMergeCapital then sends an empty string for 1031 instead of the field text.
		if(!TradeLogin.sNeedPassWithFundsAllocatedAndImputation) {
			mMergePass.setText("无需填写");
			mMergePass.setEnabled(false);
		}

		// 查询资金账户和余额
		fetchAllAcounts();
	}

	@Override
	public void httpCompleted(Response response) {
		TradePack[] packs = response.getTradePack();
		if (packs != null) {
			// Only the first pack of the response is decoded.
			byte[] buffer = packs[0].getData();
			DataHolder dataholder = DataHolder.getFrom(buffer);
			if (!dataholder.isOK()) {
				Toast toast = Toast.makeText(this, dataholder.getMessage(),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				// The tag passed to sendRequest picks the branch: 0 is the account query from
				// fetchAllAcounts, and 1 is the merge from doMergeCapital.
				if (response.getTradeRequestId() == 0) {
					count = dataholder.getRowCount();
					data = new String[count][headers.length];
					colors = new int[count][headers.length];
					// dataedit has five columns, one per localfields code, so index j into it is
					// valid whenever j < localfields.length.
					dataedit = new String[count][5];
					if (count > 0) {
						dataholder.getInt("1289");
						data = new String[count][headers.length];
						localData = new String[data.length][4];
						// Only one of 1078 and 1079 fills the amount slot, chosen by
						// sGetOrDoWithCapital. For example, with sGetOrDoWithCapital 0, "1078"
						// matches no branch, and "1079" goes into localData[i][1].
						for (int i = 0; i < count; i++) {
							for (int j = 0; j < fields.length; j++) {
								// 只保存表头中显示的列
								if (j < headers.length) {
									data[i][j] = dataholder.getString(i, fields[j]);
								}

								if (j < localfields.length) {
									dataedit[i][j] = dataholder.getString(i,
											localfields[j]);

									if (localfields[j].equals("1415")) {
										localData[i][3] = dataedit[i][j];
									} else if (localfields[j].equals("1028")) {
										localData[i][2] = dataedit[i][j];
									} else if (TradeLogin.sGetOrDoWithCapital == 0
											&& localfields[j].equals("1079")) {
										localData[i][1] = dataedit[i][j];
									} else if (TradeLogin.sGetOrDoWithCapital != 0
											&& localfields[j].equals("1078")) {
										localData[i][1] = dataedit[i][j];
									} else if (localfields[j].equals("1017")) {
										localData[i][0] = dataedit[i][j];
									}
								}
							}

						}
						// The holder is kept for setValue when the detail table is first built.
						holder = dataholder;
						updateMainAccountInfo();
					}
				} else if (response.getTradeRequestId() == 1) {
					if (dataholder.isOK()) {
						// A null message in field 1208 becomes a single space so the toast can
						// still be made. finish then closes the merge screen.
						String msg = dataholder.getString(0, "1208");
						Toast toast = Toast.makeText(this, msg == null ? " " : msg,
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						finish();
					} else {
						Toast toast = Toast.makeText(this, dataholder.getString("1208"),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}

				}
			}
		}
	}

	final void doMergeCapital() {
		// Without a chosen account, currency "0" is sent.
		String currency = localData != null && index >= 0 ? localData[index][2]: "0";
		DataHolder holder = TradeHelper.getDataHolder("12100");
		holder.setString("1406", mAccount.getText().toString())
			  .setString("1028", currency)
			  .setString("1031", TradeLogin.sNeedPassWithFundsAllocatedAndImputation ? mMergePass.getText().toString() : "");
		TradePack[] packs = new TradePack[] { new TradePack(holder.getData()) };
		sendRequest(new Request(packs, 21000, screenId), 1);
	}

	private void fetchAllAcounts() {
		DataHolder holder = TradeHelper.getDataHolder("12092");
		TradePack[] packs = new TradePack[] { new TradePack(holder.getData()) };
		sendRequest(new Request(packs, 21000, screenId), 0);
	}

	private void initTable() {
		// The table lives inside the detail layout, not the current content view, so it is looked
		// up there.
		tableCtrl = (TableLayoutTrade) detailRelativeLayout.findViewById(R.id.capital_detail_framelayout);
		tableCtrl.setHeaders(headers);
		tableCtrl.setCanClick(null);
		tableCtrl.setStockName(headers[0]);
		tableCtrl.setRect(Globe.recTable);
		tableCtrl.setHasTwoRow(false);
	}

	public void showDetailLayout() {
		setContentView(detailRelativeLayout);
		// The table is built and filled only on the first call. Later calls just switch the view
		// back and reset the title.
		if (tableCtrl == null) {
			initTable();
			if (data != null && data.length > 0) {
				setValue(holder);
				tableCtrl.setAllLength(count);
				tableCtrl.setSendId(0);
				tableCtrl.setFields(fields);
				// The colors grid must be filled by setValue before it is handed to the table
				// together with data.
				tableCtrl.setData(1, data, colors);
			}
			tableCtrl.forceSend(false);
			tableCtrl.invalidate();
		}
		setTradeTitle("资金账号明细");
	}

	@Override
	public void update() {
		if (tableCtrl != null) {
			tableCtrl.postInvalidate();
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
		// The details dialog needs the table to exist and to have rows. The selection is also
		// checked against data's bounds.
		if (count == 0 || tableCtrl == null) {
			return;
		}

		int select = tableCtrl.getSelection();
		int length = data.length;
		if ((select < 0) || (select >= length)) {
			return;
		}

		String[] vertitical = data[select];
		StringBuffer buffer = new StringBuffer();
		// Each header becomes a line such as "\n银行代码: value", and a null cell is shown as "-".
		for (int i = 0; i < headers.length; i++) {
			String value;
			value = vertitical[i];
			if (value == null) {
				value = "-";
			}
			buffer.append("\n").append(headers[i]).append(": ").append(value);
		}
		Util.createAlertDialog(this, "信息",
				buffer.toString(), "确定", null, null, null).show();
	}

	private void setValue(DataHolder holder) {
		for (int i = 0; i < count; i++) {
			// Column 0 is set first and the inner loop covers columns 1 and up, so every cell in
			// the row gets a color from TradeHelper.
			colors[i][0] = TradeHelper.getCellColor(i, 0);
			for (int col = 1; col < headers.length; col++) {
				colors[i][col] = TradeHelper.getCellColor(i, col);
			}
		}// end for
	}

	@Override
	public void httpException(Exception exception) {
	}

	final void mergeCapital() {
		StringBuffer sb = new StringBuffer();
		// The dialog repeats the account currently in the edit field, the currency name of the
		// chosen row, and the summed availableAmount.
		sb.append("归集账号:").append(mAccount.getText().toString())
				.append("\n币种:").append(
						index >= 0 && localData != null ? TradeHelper
								.getCurrencyName(localData[index][2])
								: "")
				.append("\n可转金额：").append(availableAmount).append(
						"\n\n确定资金归集？");
		new AlertDialog.Builder(this).setTitle("一键汇总").setMessage(
				sb).setPositiveButton(R.string.confirm,
				new CapitalMergeConfirmListener(this)).setNegativeButton(
				R.string.cancel, new CapitalMergeCancelListener(this)).show();
	}
	
	/**
	 * Picks the main account as the first row with currency "0" and flag "1", and falls back to
	 * row 0 if none matches. It then sums the amounts of every other row with the same currency.
	 * Example: A (currency 0, flag 1, 100), B (currency 0, flag 0, 50.5) and C (currency 1, flag
	 * 0, 30) give index 0, availableAmount 50.5 and restAccountNum 1.
	 */
	private void updateMainAccountInfo() {
		if (data == null || data.length <= 0) {
			return;
		}
		
		for(int i = 0; i < localData.length; i++) {
			if(localData[i][2].equals("0") && localData[i][3].equals("1")) {
				index = i;
				break;
			}
		}
		if(index == -1) {
			index = 0;
		}
		if(index < 0) {
			return;
		}

		// 累计同币种其他账号的金额
		for (int i = 0; i < localData.length; i++) {
			if (i != index && localData[i][2].equals(localData[index][2])) {
				// An amount that is not numeric makes parseDouble throw NumberFormatException.
				availableAmount += Double.parseDouble(localData[i][1]);
				restAccountNum++;
			}
		}

		mAccount.setText(localData[index][0]);
		// The spinner gets a single entry, the main account's currency name, and is made
		// non-clickable, so the currency cannot be changed.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, new String[] { TradeHelper
						.getCurrencyName(localData[index][2]) });
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerMoneyType.setAdapter(adapter);
		mSpinnerMoneyType.setClickable(false);
		mValidAmount.setText(String.valueOf(availableAmount));
	}
}
