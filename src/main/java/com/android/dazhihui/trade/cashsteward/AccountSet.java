/*
 * Shows and edits the settings of a cash-steward account. init sends request 12300, and
 * httpCompleted fills accountInfo from the reply row whose 1090 field is 952100. onClick opens
 * PersonalInfo or InfoDetailModify with that map as extras, toggles participation through request
 * 12308, or ends the account through request 12306 after two confirmations. httpCompleted routes
 * every reply by its request id (1 to 5). accountInfo, participating and modified are shared by
 * all these steps, and exitWithResult hands the changed values back to the caller.
 */
package com.android.dazhihui.trade.cashsteward;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.trade.TradeConfig2;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.pribevik.app.R;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A setting screen for funds management account.
 */

public class AccountSet extends WindowsManager implements View.OnClickListener
{
	private RelativeLayout personalInfoLayout;
	private RelativeLayout retentionLayout;
	private RelativeLayout suspendLayout;
	private RelativeLayout terminationLayout;
	private TextView suspendText;
	private TextView suspendTipView;
	private TextView amountView;
	/**
	 * Falls back to three built-in labels when TradeConfig2 supplies none. Only the array's length
	 * is read here, as the number of fields copied from each row, so accountFieldKeys must be at
	 * least as long.
	 */
	private String[] signLabels = TradeConfig2.cashStewardLabels == null
			? new String[] { "签署日期", "签署时间", "客户号" } : TradeConfig2.cashStewardLabels;
	/**
	 * Field codes read from each reply row and stored in accountInfo under the same code. With the
	 * defaults only three codes are kept, so lookups such as 1737 or 1042 find a value only when
	 * the configured keys include them.
	 */
	private String[] accountFieldKeys = TradeConfig2.cashStewardKeys == null
			? new String[] { "1573", "1574", "1016" } : TradeConfig2.cashStewardKeys;
	/**
	 * Holds the fields of the first reply row whose 1090 is 952100, keyed by field code. It is
	 * sent as extras to the editors, read by both outgoing requests, and patched by
	 * onActivityResult and by reply 4.
	 */
	private HashMap<String, String> accountInfo = new HashMap<String, String>();
	/**
	 * Starts true and is reset from the loaded amount. onClick uses it to choose between
	 * suspending and resuming, and a successful reply 4 flips it.
	 */
	private boolean participating = true;
	/**
	 * Set after any successful change so that exitWithResult reports RESULT_OK.
	 */
	private boolean modified = false;
	
	@Override
	public void init()
	{
		setContentView(R.layout.cashsteward_setting_layout);
		this.setSystemUITransparent(true, findViewById(R.id.cashstewardset_title), false);
		// Every TradeRequest below carries screenId, so it must be set before requestAccountInfo
		// runs.
		this.screenId = 3314;

		super.setTradeTitle("账户设置");
		
		findViewById(R.id.tv_info_account_save).setVisibility(View.GONE);
		
		this.personalInfoLayout = ((RelativeLayout)findViewById(R.id.personal_info_setting));
		this.retentionLayout = ((RelativeLayout)findViewById(R.id.retention_amount));
		this.suspendLayout = ((RelativeLayout)findViewById(R.id.suspend_participation));
		this.terminationLayout = ((RelativeLayout)findViewById(R.id.account_termination));
		this.suspendText = ((TextView)findViewById(R.id.tv_suspend_participation));
		this.suspendTipView = ((TextView)findViewById(R.id.suspend_tip));
		this.amountView = ((TextView)findViewById(R.id.tv_amount));
		findViewById(R.id.title_back).setOnClickListener(this);
		this.personalInfoLayout.setOnClickListener(this);
		this.retentionLayout.setOnClickListener(this);
		this.suspendLayout.setOnClickListener(this);
		this.terminationLayout.setOnClickListener(this);
		
		// Id 1 only refreshes the view; ids 2 and 3 come from onClick and also open an editor once
		// the data arrives.
		requestAccountInfo(1);
	}
	
	/**
	 * Copies each entry as a String extra named by its field code, so the opened screen reads the
	 * same codes; an empty map adds nothing.
	 */
	private void copyToBundle(Bundle bundle, HashMap<String,String> map)
	{
		Iterator iterator = map.keySet().iterator();
		while (true)
		{
			if (!iterator.hasNext()) {
				return;
			}
			String key = (String)iterator.next();
			bundle.putString(key, map.get(key));
		}
	}
	
	@Override
	public void onClick(View view)
	{
		int i = view.getId();
		if (i == R.id.personal_info_setting)
		{
			// With nothing loaded yet, request 2 fetches the data and httpCompleted opens
			// PersonalInfo itself on success.
			if (this.accountInfo.size() != 0) {
				Bundle bundle = new Bundle();
				copyToBundle(bundle, this.accountInfo);
				Intent intent = new Intent(this, PersonalInfo.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1);
			} else {
				Toast.makeText(this, "正在拉取个人信息，请稍后...", Toast.LENGTH_SHORT).show();
				requestAccountInfo(2);
			}
		} else if (i == R.id.retention_amount)
		{
			if (this.accountInfo.size() != 0) {
				Bundle bundle = new Bundle();
				copyToBundle(bundle, this.accountInfo);
				// Request code 2 sends this editor's result to the amount branch of
				// onActivityResult.
				bundle.putInt("TYPE", 4);
				Intent intent = new Intent(this, InfoDetailModify.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 2);
			} else {
				Toast.makeText(this, "正在拉取账户信息，请稍后...", Toast.LENGTH_SHORT).show();
				requestAccountInfo(3);
			}
		} else if (i == R.id.suspend_participation)
		{
			// Suspending asks first and sends 9900000000.00, while resuming sends 1000.00 at once.
			// Either way the view changes only when httpCompleted sees reply 4 succeed.
			if (this.participating) {
				ConfirmDialog dialog = new ConfirmDialog(this, R.style.Theme_dialog_holo, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialogInterface, int i) {
						// Any other button leaves the account untouched.
						if (i == DialogInterface.BUTTON_POSITIVE) {
							requestSuspendParticipation("9900000000.00");
						}
					}
				});
				dialog.setMessage("您将全额赎回现金管家份额，并从今日起不再申购。您的未付收益将于季度结转日到账，您也可以再次选择参与；欢迎您下次再来。");
				dialog.show();
			} else {
				requestSuspendParticipation("1000.00");
			}
		} else if (i == R.id.account_termination)
		{
			// Ending the account takes two confirmations before request 5 is sent.
			showTerminateDialog(1);
		} else if (i == R.id.title_back)
		{
			exitWithResult();
		}
	}
	
	/**
	 * Step 1 shows the first warning, and its positive button reopens this dialog at step 2, whose
	 * positive button sends the termination request. The negative button at either step only
	 * closes the dialog.
	 */
	private void showTerminateDialog(final int step)
	{
		ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.Theme_dialog_holo, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				if (which == DialogInterface.BUTTON_POSITIVE)
				{
					if (step == 1)
					{
						showTerminateDialog(2);
					} else if (step == 2)
					{
						requestAccountData();
					}
				}
			}
		});
		String message = "账户解约，很不划算的呢！您本季度的未付收益将视为自动放弃，只能按活期存款利率来计算，您可以考虑使用暂停参与功能哦~";
		String positiveText = "先解约吧";
		String negativeText = "先考虑下？";
		if (step == 2)
		{
			message = "确定要解约吗？现在后悔还来得及哦~";
			positiveText = "坚决解约";
			negativeText = "再考虑下？";
		}
		confirmDialog.setMessage(message);
		confirmDialog.setPositiveText(positiveText);
		confirmDialog.setNegativeText(negativeText);
		confirmDialog.show();
	}
	
	/**
	 * These callbacks are left empty; the screen's work happens in init, onClick and the network
	 * callbacks.
	 */
	@Override
	public void update(){}
	
	@Override
	public void clean(){}
	
	@Override
	public void destroy(){}
	
	@Override
	public void onCreateOptionMenu(Menu menu){}
	
	@Override
	public void onOptionMenuSelect(int itemId){}
	
	@Override
	public void httpCompleted(NetResponse response)
	{
		TradePack[] packs = response.getTradePacks();
		// Replies with id -1369 are dropped before any check, so they never show the failure
		// toast.
		if (response.getRequestId() == -1369) {
			return;
		}
		// A null pack array counts as a connection failure; otherwise packs[0] is taken to exist.
		if (packs == null) {
			Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (response.getRequestId() == 1 || response.getRequestId() == 2 || response.getRequestId() == 3) {
			DataHolder holder = DataHolder.parse(packs[0].getData());
			if (!holder.isSuccess()) {
				Toast toast = Toast.makeText(this, holder.getMessage(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				boolean tag = false;
				int count = holder.getRowCount();
				// Zero rows means no signed account, so the screen shows the message and quits.
				if (count == 0) {
					showMessageQuit("您已经解约现金管家，请重新签约");
				} else {
					if (count > 0) {
						holder.setIndexKey("1289");
						// Each row is copied into accountInfo. A row whose 1090 is 952100 sets tag
						// and ends the loop with its fields kept, while any other row's fields are
						// cleared before the next row. If no row matches, accountInfo ends empty
						// and tag stays false.
						for (int i = 0; i < count; i++)
						{
							for (int j = 0; j < this.signLabels.length; j++)
							{
								if ("952100".equals(holder.getString(i, "1090"))) {
									tag = true;
								}
								this.accountInfo.put(this.accountFieldKeys[j], holder.getString(i, this.accountFieldKeys[j]));
							}
							if (tag) {
								String amount = this.accountInfo.get("1737");
								// A missing amount leaves the view as it was.
								if (amount != null) {
									// an amount of 9.9e9 or more marks a suspended participation
									if (Double.parseDouble(amount) >= 9900000000L) {
										participating = false;
										suspendText.setText("参与");
										suspendTipView.setVisibility(View.GONE);
										amountView.setVisibility(View.GONE);
									} else {
										amountView.setText(amount);
										participating = true;
										suspendText.setText("暂停参与");
										suspendTipView.setVisibility(View.VISIBLE);
										amountView.setVisibility(View.VISIBLE);
									}
								}
								break;
							}
							accountInfo.clear();
						}
					}
					// Here tag is false only when no row matched, so no editor opens and the toast
					// says nothing was found.
					if (response.getRequestId() == 2)
					{
						if (tag) {
							Bundle bundle = new Bundle();
							this.copyToBundle(bundle, this.accountInfo);
							Intent intent = new Intent(this, PersonalInfo.class);
							intent.putExtras(bundle);
							startActivityForResult(intent, 1);
						} else {
							Toast.makeText(this, "未获取到现金管家相关信息", Toast.LENGTH_SHORT).show();	
						}
					}
					else if (response.getRequestId() == 3)
					{
						if (tag) {		
							Bundle bundle = new Bundle();
							this.copyToBundle(bundle, this.accountInfo);
							bundle.putInt("TYPE", 4);
							Intent intent = new Intent(this, InfoDetailModify.class);
							intent.putExtras(bundle);
							startActivityForResult(intent, 2);
						} else {
							Toast.makeText(this, "未获取到现金管家相关信息", Toast.LENGTH_SHORT).show();	
						}
					}
				}
					
			}
		} else if (response.getRequestId() == 4) {
			// A successful reply means the amount that was sent took effect, so the state is
			// flipped instead of read back.
			DataHolder holder = DataHolder.parse(packs[0].getData());
			holder.getString(0, "1208");
			if (!holder.isSuccess()) {
				Toast toast = Toast.makeText(this, holder.getMessage(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				this.participating = (!this.participating);
				if (this.participating) {
					// Resuming stores 1000.00, the amount requestSuspendParticipation sent, not
					// any earlier retention amount.
					this.accountInfo.put("1737", "1000.00");
					this.suspendTipView.setVisibility(View.VISIBLE);
					this.suspendText.setText("暂停参与");
					this.amountView.setText(this.accountInfo.get("1737"));
					this.amountView.setVisibility(View.VISIBLE);
				} else {
					this.accountInfo.put("1737", "9900000000.00");
					this.suspendTipView.setVisibility(View.GONE);
					this.suspendText.setText("参与");
					this.amountView.setVisibility(View.GONE);
				}
				this.modified = true;
			}
		} else if (response.getRequestId() == 5) {
			DataHolder holder = DataHolder.parse(packs[0].getData());
			if (!holder.isSuccess()) {
				Toast toast = Toast.makeText(this, holder.getMessage(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				// Sets the static SessionState fields, which any class that reads them sees,
				// before the screen quits.
				SessionState.signState = 2;
				SessionState.signFlag = "0";
				String message = holder.getString(0, "1208");
				if (message == null) {
					message = "";
				}
				showMessageQuit(message);
				// CashStewardExMain.CloseCashStewardBroadCast checks for this action before
				// finishing that screen.
				sendBroadcast(new Intent("com.pribevik.CLOSE_CASHSTEWARD"));
			}
		}
	}
	
	@Override
	public void httpException(Exception e){}
	
	public void requestAccountInfo(int requestId)
	{
		// Sends request 12300 with no fields beyond what createRequest adds.
		DataHolder holder = TradeHelper.createRequest("12300");
		TradePack[] packs = new TradePack[1];
		packs[0] = new TradePack(holder.getBytes());
		// requestId comes back as getRequestId() in httpCompleted.
		sendRequest(new TradeRequest(packs, 21000, this.screenId), requestId);
	}
	
	private void requestSuspendParticipation(String amount)
	{
		TradeRequest request;
		// Sends the new amount under 1737 together with the session value and the account fields;
		// nullToEmpty turns any missing field into an empty string.
		DataHolder holder = TradeHelper.createRequest("12308")
				.put("1042", nullToEmpty(this.accountInfo.get("1042")))
				.put("1598", TradeHelper.getSessionValue())
				.put("1737", amount)
				.put("1800", nullToEmpty(this.accountInfo.get("1800")))
				.put("1090", nullToEmpty(this.accountInfo.get("1090")))
				.put("1115", nullToEmpty(this.accountInfo.get("1115")))
				.put("2002", nullToEmpty(this.accountInfo.get("2002")))
				.put("1025", nullToEmpty(this.accountInfo.get("1025")));
		TradePack[] packs = new TradePack[1];
		packs[0] = new TradePack(holder.getBytes());
		request = new TradeRequest(packs, 21000, this.screenId);
		sendRequest(request, 4);
	}
	
	private void requestAccountData()
	{
		TradeRequest request;
		// Carries the same account fields as the suspend request but leaves out 1598 and 1737.
		DataHolder holder = TradeHelper.createRequest("12306")
				.put("1042", nullToEmpty(this.accountInfo.get("1042")))
				.put("1800", nullToEmpty(this.accountInfo.get("1800")))
				.put("1090", nullToEmpty(this.accountInfo.get("1090")))
				.put("1115", nullToEmpty(this.accountInfo.get("1115")))
				.put("2002", nullToEmpty(this.accountInfo.get("2002")))
				.put("1025", nullToEmpty(this.accountInfo.get("1025")));
		
		TradePack[] packs = new TradePack[1];
		packs[0] = new TradePack(holder.getBytes());
		
		request = new TradeRequest(packs, 21000, this.screenId);
		sendRequest(request, 5);
	}
	
	/**
	 * Lets absent map entries go into a request as empty strings instead of null.
	 */
	private String nullToEmpty(String value)
	{
		if (value == null) {
			value = "";
		}
		return value;

	}
	
	private void exitWithResult()
	{
		// Without a change no result is set, so the caller gets Android's default RESULT_CANCELED.
		// With a change it receives 2002, 1025 and 1737, each of which is null if it was never
		// loaded.
		if (this.modified) {
			Intent intent = new Intent();
			intent.putExtra("2002", this.accountInfo.get("2002"));
			intent.putExtra("1025", this.accountInfo.get("1025"));
			intent.putExtra("1737", this.accountInfo.get("1737"));
			setResult(RESULT_OK, intent);
		}
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any OK result sets modified, even if the values did not change.
		if (resultCode == RESULT_OK)
		{
			this.modified = true;
			// Results with code 1 are read for 2002 and 1025, and results with code 2 for 1737.
			if (requestCode != 1) {
				if (requestCode == 2)
				{
					String amount = data.getStringExtra("1737");
					if (amount == null) {
						// A missing amount defaults to 1000.00, the same value used when resuming.
						amount = "1000.00";
					}
					this.accountInfo.put("1737", amount);
					// For example, 9900000000.00 parses to 9.9e9, meets the bound and shows the
					// suspended state. 5000.00 falls below the bound and shows the amount with the
					// pause option.
					if (Double.parseDouble(amount) >= 9900000000L) {
						this.participating = false;
						this.suspendText.setText("参与");
						this.suspendTipView.setVisibility(View.GONE);
						this.amountView.setVisibility(View.GONE);
						this.amountView.setText(amount);
					} else {
						this.participating = true;
						this.amountView.setVisibility(View.VISIBLE);
						this.suspendText.setText("暂停参与");
						this.suspendTipView.setVisibility(View.VISIBLE);
						this.amountView.setText(amount);
					}
				}
			} else {
				String value2002 = data.getStringExtra("2002");
				if (value2002 == null) {
					value2002 = "";
				}
				String value1025 = data.getStringExtra("1025");
				if (value1025 == null) {
					value1025 = "";
				}
				this.accountInfo.put("2002", value2002);
				this.accountInfo.put("1025", value1025);
			}
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Back works like the title back button, so the result is reported either way.
		exitWithResult();
	}
}
