/*
 * Collects a user name and password, checks them on the device, sends a registration request and
 * reacts to the server's answer. The clear icons empty each field, the agreement link opens
 * ForGetPwdScreen with a fixed address, and a checkbox shows or hides the password. On the
 * register button, onClick checks agreement, then the name, then the password, and stops with a
 * toast at the first failure. Only when all three pass does sendRegister encrypt the password with
 * the StockEncryptor made in init and send the request. httpCompleted parses the reply and passes
 * the outcome to mHandler as message 0 or 1.
 */
package com.android.dazhihui.silver.home;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.encrypt.StockEncryptor;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.UserActionDataFormat;
import com.android.dazhihui.widget.MyEditText;
import com.obravan.dazhihui.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册页
 *
 */
public class RegisteScreen extends WindowsManager implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	private RelativeLayout mTitleView;
	private TextView head_ui_title;
	private ImageView head_ui_back;
	private MyEditText user_register_yhmed,user_register_mimaed;//输入用户名
	ImageView user_register_clearyhm, user_register_clearmima;//清空用户名密码
	private TextView user_register_yhxy;//用户协议
	private CheckBox user_register_checkbox_xsmm,user_register_checkbox_agree;//显示密码 用户协议 同意条款
	private Button user_register_loginbtn;
	/**
	 * Built in init before findById, so it exists before any click can reach sendRegister.
	 */
	private StockEncryptor mStkEncoder;
	/**
	 * Set only in sendRegister from the trimmed fields, so they hold the values of the last
	 * request sent.
	 */
	private String userName = "";
	private String passWord = "";
	@Override
	public void init() {
		//用户注册
		screenId = 2078;
		setContentView(R.layout.user_register);
		//获取安全密钥
		mStkEncoder = new StockEncryptor(this);
		findById();
		initData();
		
	}

	@Override
	public void destroy() {
		
	}

	private void findById() {
		mTitleView = (RelativeLayout)findViewById(R.id.user_register_head);
		head_ui_back = (ImageView) mTitleView.findViewById(R.id.head_ui_back);
		head_ui_back.setVisibility(View.VISIBLE);
		
		head_ui_title=(TextView)mTitleView.findViewById(R.id.head_ui_title);
		head_ui_title.setVisibility(View.VISIBLE);
		
		user_register_yhmed=(MyEditText)findViewById(R.id.user_register_yhmed);
		user_register_mimaed=(MyEditText)findViewById(R.id.user_register_mimaed);
		
		user_register_clearyhm=(ImageView)findViewById(R.id.user_register_clearyhm);
		user_register_clearmima=(ImageView)findViewById(R.id.user_register_clearmima);
		
		user_register_yhxy=(TextView)findViewById(R.id.user_register_yhxy);
		
		user_register_checkbox_xsmm=(CheckBox)findViewById(R.id.user_register_checkbox_xsmm);
		
		user_register_checkbox_agree=(CheckBox)findViewById(R.id.user_register_checkbox_agree);
		
		user_register_loginbtn=(Button)findViewById(R.id.user_register_loginbtn);
		
		
		
	}
	private void initData() {
		//设置标题
		head_ui_title.setText(R.string.register);
		//监听返回事件
		head_ui_back.setOnClickListener(this);
		//清空用户名密码
		user_register_clearyhm.setOnClickListener(this);
		user_register_clearmima.setOnClickListener(this);
		//协议
		user_register_yhxy.setOnClickListener(this);
		//注册按钮
		user_register_loginbtn.setOnClickListener(this);
		//监听显示密码按钮
		user_register_checkbox_xsmm.setOnCheckedChangeListener(this);
		
		TextChangeListener();
		
		
		
	}
	/**
	 * 监听用户名和密码输入框的文本变化
	 */

	private void TextChangeListener() {
		user_register_yhmed.addTextChangedListener(new UsernameTextWatcher(this));
		user_register_mimaed.addTextChangedListener(new PasswordTextWatcher(this));
		
	}
	
	/**
	 * A field initialiser, so the handler exists from construction, before init runs and before
	 * any reply reaches httpCompleted.
	 */
	private Handler mHandler = new RegisterHandler(this);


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
	public void update() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.head_ui_back:
			finish();
			break;
			//清空用户名文本框
		case R.id.user_register_clearyhm:
			user_register_yhmed.setText("");
			break;
			//清空密码文本框
		case R.id.user_register_clearmima:
			user_register_mimaed.setText("");
			break;
			//用户协议
		case R.id.user_register_yhxy:
			Bundle b = new Bundle();
			// The agreement page reuses the web screen, which needs both TITLE and URL in the
			// bundle.
			b.putString("TITLE", getString(R.string.forgetpwdtitle));
			b.putString("URL", "http://pay.example/rulesregister.jsp");
			changeTo(this, ForGetPwdScreen.class , b);
			break;
		case R.id.user_register_loginbtn:
			//这里需要判断用户名和密码了 
			if (!user_register_checkbox_agree.isChecked()) {
				showToast(getResources().getString(R.string.agreeYhxy));
				return;
			}
			// This length is taken on the field itself, without the trim used below. For example,
			// "  ab  " has length 6 and passes here, but its trimmed form "ab" has 2 characters
			// and fails the pattern.
			if (user_register_yhmed != null && user_register_yhmed.length() >= 4
					&& user_register_yhmed.length() <= 20) {
				// Each of the 4 to 20 characters must be a CJK ideograph from the two listed
				// ranges or a word character (ASCII letter, digit or underscore). For example,
				// "user_01" passes and "user-01" fails on the hyphen.
				Pattern p = Pattern.compile("^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{4,20}$");
				Matcher m = p.matcher(user_register_yhmed.getText().toString().trim());
				boolean b1 = m.matches();
				if (!b1) {
					showToast(getResources().getString(R.string.nickRem));
					return;
				}

				// Here the trimmed text is measured and must be 4 to 19 characters long.
				if (user_register_mimaed != null && user_register_mimaed.getText().toString().trim().length() >= 4
						&& user_register_mimaed.getText().toString().trim().length() <= 19) {

					// matches() needs the whole password to be Chinese characters to hit. So
					// "密码密码" is rejected, while a mix such as "ab密码" passes on to sendRegister.
					Pattern pwd = Pattern.compile("[\u4e00-\u9fa5]+");
					Matcher mpwd = pwd.matcher(user_register_mimaed.getText().toString().trim());
					boolean b3 = mpwd.matches();
					if (b3) {
						showToast(getResources().getString(R.string.pwdRem));
						return;
					}
					sendRegister();
				//第二次判断密码位数
				}else {
					showToast(getResources().getString(R.string.pwdRem));
					return;
				}
			//第一次判断用户名位数
			}else {
				showToast(getResources().getString(R.string.nickRem));
				return;
			}
			
			break;

		
		
		}
		
	}

	/**
	 * 注册发送请求
	 */
	private void sendRegister() {
		userName = user_register_yhmed.getText().toString().trim();
		passWord = user_register_mimaed.getText().toString().trim();
		// The outer request 2972 carries a byte 2 and then the formatted inner request 126. The
		// inner request holds the name as a string and the encrypted password bytes.
		StructRequest sr = new StructRequest(2972);
		sr.writeByte(2);
		StructRequest loginRequest = new StructRequest(126); //注册请求
		loginRequest.writeString(userName);	//发送用户名
		loginRequest.writeByteArray(mStkEncoder.encrypt(passWord.getBytes()), 0);
		UserActionDataFormat data = new UserActionDataFormat(loginRequest);
		byte[] bytes = data.getContent();
		sr.writeByteArray(bytes);
		// The request id 2078 is the same value as this screen's screenId.
		sendRequest(new Request(sr, 2078), true);
		
	}

	@Override
	public void httpCompleted(Response response) {
		// Only the 2972 block is read; a reply without it is ignored.
		byte[] content = response.getData(2972);
		if (content != null) {
			StructResponse sr = new StructResponse(content);
			// The header fields are read in the order the reply lays them out. Only result is
			// used, and the error byte is read only when result is 126.
			int function = sr.readByte();
			int result = sr.readShort();
			int begin = sr.readShort();
			int end = sr.readShort();
			if (result == 126 ) { 
				int error = sr.readByte();
				// Error 0 sets the global login state to false and clears the lottery user name
				// and id before sending message 0. Errors 1 and 2 both send message 1, and any
				// other code sends nothing.
				if (error == 0) {
					Globe.setLoginState(false);
					Globe.sLotteryUser="";
					Globe.sLotteryUserId=0;
					mHandler.sendEmptyMessage(0);
				}else if (error == 1) {
					mHandler.sendEmptyMessage(1);
				}else if (error == 2) {
					mHandler.sendEmptyMessage(1);
				}
				
			}
			
		}	
	}

	@Override
	public void httpException(Exception excp) {
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		//显示密码
		case R.id.user_register_checkbox_xsmm:
			// 设置光标
			if (user_register_checkbox_xsmm.isChecked()) {
				// 显示密码
				user_register_mimaed.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				Editable etext = user_register_mimaed.getText();
				Selection.setSelection(etext, etext.length());
			} else {
				// 隐藏显示
				user_register_mimaed.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				Editable etext = user_register_mimaed.getText();
				Selection.setSelection(etext, etext.length());

			}
			break;

		default:
			break;
		}
		
	}

}
