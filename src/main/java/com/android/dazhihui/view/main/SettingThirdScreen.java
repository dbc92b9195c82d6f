package com.android.dazhihui.view.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

import java.util.Vector;

/**
 * Third-level setting pages opened from SettingChildScreen with the "screenType" extra: 4 refresh
 * frequency, 5 data clearing, 6 start page. Types 1 (bind phone number, then SMS code) and 2
 * (recommend to a friend) reuse the bind and recommend layouts.
 * type is the row kind SettingThirdAdapter draws: 0 title plus info, 5 title only, 6 title plus
 * check icon.
 */
public class SettingThirdScreen extends WindowsManager {

	int type;
	String[] array;
	String[] infoArray;
	RmsAdapter rms;
	SettingThirdAdapter mAdapter;
	EditText et_input;
	EditText et_sms;
	String checkNumber;
	private int screenType;
	/** Refresh seconds offered, in the order of mainmenu_sub_setting_array_5. */
	private final int[] times = { 5, 15, 20, 30, 60 };

	@Override
	public void init() {
		screenType = getIntent().getIntExtra("screenType", 0);
		rms = RmsAdapter.get();
		if (screenType == 1) {
			gotoBindPhone();
			return;
		}
		if (screenType == 2) {
			gotoToldFriend();
			return;
		}
		setContentView(R.layout.setting_third_screen);
		findViewById(R.id.title_back).setOnClickListener(new ThirdScreenBackListener(this));
		TextView title = (TextView) findViewById(R.id.title_str);
		ListView list = (ListView) findViewById(R.id.setting_third_list);
		if (screenType == 4) {
			// Rows: rank, minute and K-line refresh; the info column shows the current seconds.
			title.setText(R.string.mainmenu_setting_title_1);
			type = 0;
			array = getResources().getStringArray(R.array.mainmenu_sub_setting_array_6);
			fillRefreshInfo();
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					showRefreshDialog(position);
				}
			});
		} else if (screenType == 5) {
			// 清空自选股, 重置交易设置, 恢复默认设置; logging out is done in the user centre.
			title.setText(R.string.mainmenu_setting_title_7);
			type = 5;
			String[] all = getResources().getStringArray(R.array.mainmenu_sub_setting_array_1);
			array = new String[] { all[0], all[2], all[3] };
			list.setOnItemClickListener(new DelayedItemClickListener(this));
		} else if (screenType == 6) {
			title.setText(R.string.mainmenu_setting_title_2);
			type = 6;
			array = getResources().getStringArray(R.array.mainmenu_sub_setting_array_4);
			list.setOnItemClickListener(new FirstViewSelectListener(this));
		}
		mAdapter = new SettingThirdAdapter(this);
		list.setAdapter(mAdapter);
	}

	private void fillRefreshInfo() {
		infoArray = new String[] { Globe.TIME_RANK + "秒", Globe.TIME_MINUTE + "秒", Globe.TIME_KLINE + "秒" };
	}

	private void showRefreshDialog(final int row) {
		int current = row == 0 ? Globe.TIME_RANK : row == 1 ? Globe.TIME_MINUTE : Globe.TIME_KLINE;
		int checked = 0;
		for (int i = 0; i < times.length; i++) {
			if (times[i] == current) {
				checked = i;
			}
		}
		new AlertDialog.Builder(this).setTitle(array[row])
				.setSingleChoiceItems(R.array.mainmenu_sub_setting_array_5, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Each value is kept in Globe and stored under its own key, as the old
						// setting dialog does.
						if (row == 0) {
							Globe.TIME_RANK = times[which];
							rms.put("TIME_RANK", Globe.TIME_RANK);
						} else if (row == 1) {
							Globe.TIME_MINUTE = times[which];
							rms.put("TIME_MINUTE", Globe.TIME_MINUTE);
						} else {
							Globe.TIME_KLINE = times[which];
							rms.put("TIME_KLINE", Globe.TIME_KLINE);
						}
						rms.close();
						fillRefreshInfo();
						mAdapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	/** Data-clearing confirmations; the id is the row of the type 5 list. */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Other pages keep the base screen's dialogs under these ids.
		if (type != 5) {
			return super.onCreateDialog(id);
		}
		switch (id) {
		case 0:
			return new AlertDialog.Builder(this).setTitle(R.string.warn).setMessage(R.string.mainmenu_delall_1)
					.setPositiveButton(R.string.confirm, new ClearMineStocksListener(this))
					.setNegativeButton(R.string.cancel, new KeepDialogListener(this)).create();
		case 1:
			return new AlertDialog.Builder(this).setTitle(R.string.warn).setMessage(R.string.mainmenu_delall_3)
					.setPositiveButton(R.string.confirm, new ResetStorageListener(this))
					.setNegativeButton(R.string.cancel, new SettingThirdCloseDialogListener(this)).create();
		case 2:
			return new AlertDialog.Builder(this).setTitle(R.string.warn).setMessage(R.string.mainmenu_delall_4)
					.setPositiveButton(R.string.confirm, new ClearStorageDialogListener(this))
					.setNegativeButton(R.string.cancel, new SettingThirdCloseDialogListener(this)).create();
		default:
			return super.onCreateDialog(id);
		}
	}

	/** Phone binding: number first, then the SMS code sent to it. */
	private void gotoBindPhone() {
		setContentView(R.layout.bound_cellphone_screen);
		((TextView) findViewById(R.id.title_str)).setText(R.string.bangdingphone);
		findViewById(R.id.title_back).setOnClickListener(new ThirdScreenBackListener(this));
		EditText cellphone = (EditText) findViewById(R.id.boundNumber);
		et_sms = (EditText) findViewById(R.id.verCode);
		et_sms.setEnabled(false);
		findViewById(R.id.getVerCode).setOnClickListener(new PhoneNumberSubmitListener(this, cellphone));
		findViewById(R.id.boundConfirmBtn).setOnClickListener(new SmsCodeSubmitListener(this));
		TextView call = (TextView) findViewById(R.id.cellphone);
		call.setText(getString(R.string.phonenumber));
		call.setOnClickListener(new CallPhoneListener(this));
	}

	/** Recommending the software to a friend by SMS. */
	private void gotoToldFriend() {
		setContentView(R.layout.toldfriend_layout);
		screenId = 2003;
		et_input = (EditText) findViewById(R.id.tf_et1);
		((TextView) findViewById(R.id.tf_tv1)).setText(Functions.getTextView(5));
		findViewById(R.id.tf_btn1).setOnClickListener(new InviteSendListener(this));
		findViewById(R.id.tf_btn2).setOnClickListener(new ThirdScreenCloseListener(this));
	}

	/** Opens the SMS-code step once the number is sent. */
	void gotoSms() {
		et_sms.setEnabled(true);
		et_sms.setText("");
		et_sms.requestFocus();
	}

	/** 2903: asks the server to send a check code to Globe.phoneNumber. */
	void sendRegister() {
		StructRequest sr = new StructRequest(2903);
		sr.writeString(Globe.phoneNumber);
		sendRequest(new Request(sr, screenId), true);
		sr.close();
	}

	/** 2904: the number with the code the user typed; the reply carries the user id and limits. */
	void sendCheck() {
		StructRequest sr = new StructRequest(2904);
		sr.writeString(Globe.phoneNumber);
		sr.writeString(checkNumber);
		sendRequest(new Request(sr, screenId), true);
		sr.close();
	}

	/** 2908: the sender's number (or the service number) and the friend's number. */
	void send() {
		StructRequest sr = new StructRequest(2908);
		if (Globe.phoneNumber != null && Globe.phoneNumber.length() >= 11) {
			sr.writeString(Globe.phoneNumber);
		} else {
			sr.writeString("400-00000000");
		}
		sr.writeStrings(new String[] { et_input.getText().toString() });
		sendRequest(new Request(sr, screenId), true);
		sr.close();
	}

	/** Reply to the device unbind (3003/109) sent when all data is cleared; 0 is success. */
	public void unbindResult(int result) {
		showToast(result == 0 ? "已解除绑定" : "解除绑定失败");
	}

	/** Empties the free-stock and recently viewed lists and saves both. */
	void clearMineAndLatestStks(int unused) {
		Globe.vecFreeStock = new Vector<String>();
		Globe.vecLaterStock = new Vector<String>();
		Functions.saveFreeStock();
		Functions.saveLaterStock();
	}

	/** Forgets the logged-in account in memory and in storage, and ends the trade session. */
	void clearAccountInfo() {
		SettingChildScreen.clearAccountInfo(rms);
	}

	@Override
	public void httpCompleted(Response response) {
		byte[] data = response.getData(2908);
		if (data != null) {
			if (new StructResponse(data).readByte() == 0) {
				et_input.setText("");
				showToast(getString(R.string.toldfriendsuccess));
			} else {
				showToast(getString(R.string.toldfriendfall));
			}
		}
		data = response.getData(2903);
		if (data != null) {
			int flag = new StructResponse(data).readByte();
			showToast(getString(flag == 0 ? R.string.checksuccess : flag == 1 ? R.string.checkfallnumber : R.string.checkfallother));
		}
		data = response.getData(2904);
		if (data != null) {
			StructResponse sr = new StructResponse(data);
			int sign = sr.readByte();
			if (sign == 0) {
				rms.put("PHONE_NUMBER", Globe.phoneNumber);
				rms.close();
				Globe.userId = "" + sr.readInt();
				rms.put("USER_ID", Globe.userId);
				rms.close();
				Globe.limits = sr.readLong();
				Globe.limitsTime = sr.readInts();
				rms.put("LIMITS", Globe.limits);
				rms.close();
				showToast(getString(R.string.bindsuccessful));
				finish();
			} else {
				// 2 and 4 mean a wrong phone number; anything else a wrong code.
				Globe.phoneNumber = "";
				showToast(getString(sign == 2 || sign == 4 ? R.string.phonenumberiswrong : R.string.checknumberiswrong));
			}
		}
	}

	@Override
	public void httpException(Exception e) {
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
}
