/*
 * Screen for signing protocols. It keeps an agreement checkbox, a list of protocol names with its
 * adapter and list view, and a confirm button. Showing, confirming and dismissing the protocol
 * dialog, and opening a protocol, are native methods bound when the class loads. Nested classes
 * reach these steps through access$3800 to access$4100 and read the checkbox through access$3700.
 */
package com.pribevik.xingubao.activity;

import a.does.not.Exists0;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;

import java.util.ArrayList;

/**
 * 签署协议页面
 */
public class SignQualiProtocolActivity extends BaseActivity {

	// 由 fixHelper 注册本类的本地方法实现
	static {
		// Class initialisation completes before any method here runs, so the native bodies are in
		// place before onCreate.
		fixHelper.fixfunc(new int[]{16972, 16973, 16974, 16975, 16976, 16977, 16978});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	// 供内部类访问的方法
	static CheckBox access$3700(SignQualiProtocolActivity activity) {
		return activity.agreeCheckBox;
	}

	static void access$3800(SignQualiProtocolActivity activity, Dialog dialog) {
		activity.showProtocolDialog(dialog);
	}

	static void access$3900(SignQualiProtocolActivity activity, Dialog dialog, String s, String s1) {
		// Passes the dialog, then jumpRead, then url, in confirmProtocol's declared order.
		activity.confirmProtocol(dialog, s, s1);
	}

	static void access$4000(SignQualiProtocolActivity activity, String s) {
		activity.openProtocol(s);
	}

	static void access$4100(SignQualiProtocolActivity activity, Dialog dialog) {
		activity.dismissDialog(dialog);
	}

	@Override
	protected native void onCreate(Bundle savedInstanceState);
	private native void initViews() ;
	private native void showProtocolDialog(Dialog mSqpDialog);
	private native void confirmProtocol(Dialog mSqpDialog, final String jumpRead,final String url) ;
	private native void dismissDialog(Dialog mSqpDialog);
	private native void openProtocol(String jumpRead);
	
	private Button confirmButton;
	private ArrayList<String> protocolNames;
	private ListView protocolList;
	private ArrayAdapter protocolAdapter;
	private CheckBox agreeCheckBox;
	private TextView titleView;

	private LinearLayout protocolLayout;
}
