/*
 * Binds a phone number to the logged-in account in two steps: first request a verification code
 * for the typed number, then send the number and code together with the stored username and
 * encrypted password. Both requests share a binary frame with outer id 2972 and are sent under
 * screen id 2070. httpCompleted reads the reply's inner id and result flag and maps them to
 * handler what-codes. A 60-second countdown starts on the first code request and is cancelled in
 * destroy.
 */
package com.android.dazhihui.silver.home;

import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.encrypt.StockEncryptor;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.silver.util.LogUtil;
import com.android.dazhihui.util.UserActionDataFormat;
import com.android.dazhihui.widget.MyEditText;
import com.obravan.dazhihui.R;

public class BindPhoneScreen extends WindowsManager implements View.OnClickListener {

	private RelativeLayout mTitleView;
	private ImageView head_ui_back;
	private TextView head_ui_title;
	private Button bindphone_bdbtn;
	Button bindphone_hqyzmbtn;
	private MyEditText bindphone_numed,bindphone_yzmed;
	/**
	 * Created only on the first valid code request and never set back to null here. A later tap
	 * still sends the request but does not restart the countdown.
	 */
	private VerifyCodeCountDown myTime;
	private RmsAdapter rms;
	private String phoneNum="",yzm="";
	private StockEncryptor mStkEncoder = null;

	/**
	 * Receives the what-codes that httpCompleted derives from each reply's inner id and flag.
	 */
	private Handler mHandler = new BindPhoneHandler(this);
	@Override
	public void init() {
		screenId = 2070;
		setContentView(R.layout.bindphone);

		mStkEncoder = new StockEncryptor(this);
		rms = RmsAdapter.get();

		findById();
		initData();
	}

	private void findById() {
		mTitleView = (RelativeLayout) findViewById(R.id.bindphone_head);
		head_ui_back = (ImageView) mTitleView.findViewById(R.id.head_ui_back);
		head_ui_back.setVisibility(View.VISIBLE);
		head_ui_title = (TextView) mTitleView.findViewById(R.id.head_ui_title);
		head_ui_title.setVisibility(View.VISIBLE);
		bindphone_numed=(MyEditText)findViewById(R.id.bindphone_numed);
		bindphone_yzmed=(MyEditText)findViewById(R.id.bindphone_yzmed);
		bindphone_bdbtn=(Button)findViewById(R.id.bindphone_bdbtn);
		bindphone_hqyzmbtn=(Button)findViewById(R.id.bindphone_hqyzmbtn);
		
	}

	private void initData() {
		head_ui_title.setText(R.string.bangdingphone);
		head_ui_back.setOnClickListener(this);
		bindphone_hqyzmbtn.setText(R.string.hqyzm);
		bindphone_hqyzmbtn.setOnClickListener(this);
		bindphone_bdbtn.setOnClickListener(this);

	}
	
	/**
	 * 
	 * 发送绑定手机号请求
	 */
	private void sendBindPhone(){
		phoneNum = bindphone_numed.getText().toString().trim();//手机号
		yzm= bindphone_yzmed.getText().toString().trim();//验证码
		StructRequest[] SROut = new StructRequest[1];

		SROut[0] = new StructRequest(2972);
		SROut[0].writeByte(2);

		// Inner request 129 carries the username, encrypted password, phone and code in that
		// order. Its reply is matched by this id.
		StructRequest SRMesageIn = new StructRequest(129);
		SRMesageIn.writeString(rms.getString("USER_NAME"));
		rms.close();
		byte[] byteEncrypt = mStkEncoder.encrypt(rms
				.getString("USER_PASSWORD").getBytes());
		rms.close();
		SRMesageIn.writeByteArray(byteEncrypt, 0);
		
		SRMesageIn.writeString(phoneNum);
		// The code is sent as an int, so "012345" becomes 12345. Non-digit text makes the Integer
		// constructor throw NumberFormatException.
		SRMesageIn.writeInt(new Integer(yzm));
		
		UserActionDataFormat data = new UserActionDataFormat(SRMesageIn);
		byte[] _param = data.getContent();
		SROut[0].writeByteArray(_param);
		Request req=new Request(SROut[0], 2070);
		sendRequest(req,true);
		
	}
	
	/**
	 * 发送获取验证码
	 */
	private void sendGetYzm() {
		phoneNum = bindphone_numed.getText().toString().trim();//手机号
		StructRequest[] SROut = new StructRequest[1];

		SROut[0] = new StructRequest(2972);
		SROut[0].writeByte(2);

		// Inner request 111 sends only a leading byte 0 and the phone number, with no credentials.
		StructRequest SRMesageIn = new StructRequest(111);
		SRMesageIn.writeByte(0);
		SRMesageIn.writeString(phoneNum);
		
		UserActionDataFormat data = new UserActionDataFormat(SRMesageIn);
		byte[] _param = data.getContent();
		SROut[0].writeByteArray(_param);
		Request req=new Request(SROut[0], 2070);
		sendRequest(req,true);
	}
	
	
	@Override
	public void httpCompleted(Response response) {
		
		byte[] data=response.getData(2972);
		if(data!=null){
			
			StructResponse w  = new StructResponse(data);
			
			// Skips a leading byte, reads the inner id, and skips two shorts before the result
			// flag.
			w.readByte();
			int id=w.readShort();
			w.readShort();
			w.readShort();
			if(id==111){//获取验证码
				int errorFlag = w.readByte();
				LogUtil.log("OFF", "result==" + errorFlag);
				// Flags 0, 1 and 2 map to what-codes 6, 3 and 5. Any other flag sends nothing.
				if (errorFlag == 0) {
					mHandler.sendEmptyMessage(6);
				} else if (errorFlag == 1) {
					mHandler.sendEmptyMessage(3);
				}else if (errorFlag == 2) {
					mHandler.sendEmptyMessage(5);
				}
				
				
			} else if (id == 129) {//绑定手机号
				int errorFlag = w.readByte();
				
				// Flags 0 to 3 map to what-codes 0, 1, 2 and 4. Any other flag sends nothing.
				if (errorFlag == 0) {
					mHandler.sendEmptyMessage(0);
				} else if (errorFlag == 1) {
					mHandler.sendEmptyMessage(1);
				} else if (errorFlag == 2) {
					mHandler.sendEmptyMessage(2);
				} else if (errorFlag == 3) {
					mHandler.sendEmptyMessage(4);
				}
			}
		}
	}

	@Override
	public void httpException(Exception exception) {

	}

	@Override
	public void update() {
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
		// Cancelling stops further countdown ticks after the screen is destroyed.
		if (myTime != null) {
			myTime.cancel();
		}
	}

	@Override
	public void onOptionMenuSelect(int index) {
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.bindphone_hqyzmbtn:
			// The two bounds together require exactly 11 characters.
			if (bindphone_numed!=null&&bindphone_numed.length()>=11&&bindphone_numed.length()<=11) {
					sendGetYzm();
					if (myTime==null) {
						myTime = new VerifyCodeCountDown(this, 1000 * 60, 1000);
						myTime.start();
					}
			} else {
				showToast(getString(R.string.phonenumberiswrong));
			}
			break;
		case R.id.bindphone_bdbtn:
			if (bindphone_numed!=null&&bindphone_numed.length()>=11&&bindphone_numed.length()<=11) {
				// The code must be exactly 6 characters before the bind request is sent.
				if (bindphone_yzmed!=null&&bindphone_yzmed.length()>=6&&bindphone_yzmed.length()<=6) {
						sendBindPhone();
					
				}else {
					showToast(getString(R.string.checknumberiswrong));
				}
			} else {
				showToast(getString(R.string.phonenumberiswrong));
			}
			break;
		case R.id.head_ui_back:
			finish();
			break;

		default:
			break;
		}
	
	}
}
