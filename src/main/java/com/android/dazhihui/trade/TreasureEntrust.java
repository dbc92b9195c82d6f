/*
 * Declares the state of an entrust screen: a mode, paired option name and value arrays with a
 * selected index, display labels, an input field, confirm, cancel and more buttons, and a type
 * spinner. Every method except setEntrustData and the constructor is native, including init and
 * both network callbacks, with bodies bound in the static initializer.
 */
package com.android.dazhihui.trade;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.model.EntrustData;

public class TreasureEntrust extends WindowsManager{

	private int mode;
	private String[] optionNames, optionValues;
	private int selectedIndex;
	private TextView nameView, codeView, timeView, statusView;
	private TextView priceLabel, amountLabel, feeLabel, hintView;
	private EditText inputField;
	private String productCode;
	private String selectedValue;
	private boolean confirmed;

	private Button confirmButton, cancelButton;

	private Button moreButton;
	/**
	 * Static, so one EntrustData is shared by all instances; setEntrustData overwrites it with
	 * whatever it is given, null included, and the last value written wins.
	 */
	private static EntrustData entrustData;

	static {
		// Binds the native method bodies through the hotfix helper.
		fixHelper.fixfunc(new int[]{9773, 9774, 9775, 9776, 9777, 9778, 9779, 9780, 9781, 9782, 9783, 9784});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public TreasureEntrust() {
	}

	public static void setEntrustData(EntrustData data) {
		entrustData = data;
	}
	private native void a(Intent intent);
	private native void a(int index);
	private native boolean b();
	private native boolean c();
	private native void a();
	public native void a(String productCode);
	public native void b(String hint);

	private Spinner typeSpinner;

	private native void b(int position);

	@Override
	public native void init();

	@Override
	public native void httpCompleted(NetResponse response);

	@Override
	public native void httpException(Exception error);
}
