/*
 * Shows the current connection and build settings (market and trade server addresses, first HTTP
 * server, limits, version, company id, debug flag and the package version code) in a settings
 * screen. It also wires the crash, restore-default and save-IP buttons to listeners that receive
 * this screen. checkIpFormat validates an address string in the form these listeners can use.
 */
package com.android.dazhihui.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetConstants;
import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.Response;
import com.obravan.dazhihui.R;

public class ScrectScreen extends WindowsManager{
	
//	属性				描述功能			
//	mTradeEt			交易IP的edittext
	
	EditText mTradeEt;

	@Override
	public void init() {
		screenId = 500;
		setContentView(R.layout.secret);
		EditText mSce_et = (EditText) findViewById(R.id.sce_et);
		EditText mEt_setIp = (EditText) findViewById(R.id.et_setIp);
		mTradeEt = (EditText) findViewById(R.id.et_setIp_trade);
		mSce_et.setText(Network.sSerHangIP);
		EditText mSceEtTrade = (EditText) findViewById(R.id.sce_et_trade);
		mSceEtTrade.setText(Network.sSerTradeIP);
		EditText mFu_tv_dd = (EditText) findViewById(R.id.tv_dd);

		TextView mTransCode = (TextView) findViewById(R.id.sce_tx2);
		mTransCode.setText("" + Globe.limits);
		// Only the first entry of the HTTP server list is shown.
		mFu_tv_dd.setText(NetConstants.HTTP_SERVER[0]);
		TextView version = (TextView) findViewById(R.id.sce_tx3);
		version.setText(String.valueOf(Globe.version));
		TextView mSce_tx1 = (TextView) findViewById(R.id.sce_tx1);
		mSce_tx1.setText(""+ Globe.sCompanyId);
		TextView sce_tx4 = (TextView) findViewById(R.id.sce_tx4);
		// The debug flag is shown as a yes/no word rather than true/false.
		sce_tx4.setText(Globe.debug ? "是" : "否");
		
		try {
			PackageManager pm = this.getPackageManager();
			PackageInfo pi = null;
			// If the package lookup fails, the exception is swallowed and the version-code view
			// keeps its layout text.
			pi = pm.getPackageInfo(this.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			int versionCode = pi.versionCode;
			
			TextView versionCodeView = (TextView) findViewById(R.id.version_code);
			versionCodeView.setText(String.valueOf(versionCode));
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		Button mBtnKill = (Button) findViewById(R.id.btn_kill);
		mBtnKill.setOnClickListener(new ScrectCrashClickListener(this));
		
		Button mSce_btn = (Button) findViewById(R.id.sce_btn);
		
		Button mRe_btn = (Button) findViewById(R.id.re_btn);
		mRe_btn.setOnClickListener(new ScrectRestoreDefaultListener(this));
		// The save listener gets the general IP field; the trade IP field is kept in mTradeEt
		// instead.
		mSce_btn.setOnClickListener(new ScrectSaveIpListener(this,mEt_setIp));
		
		TextView addressView = (TextView) findViewById(R.id.address_json);
		// Fixed help text that lists three configuration addresses, one per block.
		addressView.setText("行情配置文件：\nhttp://news.example/wap/data/bkinfo.json\n\n开机画面配置:\nhttp://news.example/wap/data/mobile/openimg.json\n\n内部广告配置地址:\nhttp://news.example/wap/data/mobile/advImg.json");
	}
	
	@Override
	public void clean() {
	}
	
	
	/**
	 * Accepts only digits, '.' and ':', rejects an empty string, and requires the last ':' to come
	 * after the last '.', so a port is needed.
	 */
	final boolean checkIpFormat(String ip){
		boolean b = true;
		if (ip.length() == 0) {
			b = false;
		}
		for (int i = 0; i < ip.length(); i++) {
			char temp = ip.charAt(i);
			if ((temp == '.' || temp == ':') || (temp <= '9' && temp >= '0')) {

			} else {
				b = false;
			}
		}
		if (b) {
			int port = ip.lastIndexOf(":");
			int point = ip.lastIndexOf(".");
			if (point > port) {
				b = false;
			}
		}
		return b;
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int featureId) {
	}

	@Override
	public void update() {
	}
	
	
	@Override
	public void httpCompleted(Response response) {
	}

	@Override
	public void httpException(Exception exception){
	}

	@Override
	public void destroy() {
		
	}

}
