/*
 * Either checks or records a gesture pattern, depending on whether LockPatternUtils already holds
 * a stored pattern string. initData chooses the mode. With a stored pattern, it blanks the skip
 * text and attaches FingerPwdVerifyListener. Without one, it shows the skip text, the saved user
 * name when logged in, and a prompt toast, then attaches FingerPwdSetListener. Tapping skip stores
 * tiaoguo under USER_FINGER and closes the screen.
 */
package com.android.dazhihui.silver.home;

import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.LockPatternUtils;
import com.android.dazhihui.widget.LockPatternView;
import com.obravan.dazhihui.R;

public class SetFingerPwdScreen extends WindowsManager implements View.OnClickListener{
	private TextView setfingerpwd_tiaoguo;
	private TextView setfingerpwd_username;
	LockPatternView lockPatternView;
	LockPatternUtils util;
	/**
	 * The stored pattern string read in initData; an empty or blank value selects drawing mode.
	 */
	String nofingerpwd = "";
	String currentPwd = "";
	RmsAdapter rms;
	/**
	 * Package-private, so classes in this package, such as the pattern listeners given this
	 * screen, can reach these fields.
	 */
	boolean state = false;
	boolean tag = false;
	@Override
	public void init() {
		// 输入手势密码
		screenId = 2069;
		setContentView(R.layout.setfingerpwd);
		
		// rms and util must exist before initData runs, because it reads both.
		rms = RmsAdapter.get();
		util = new LockPatternUtils(this);
		findById();
		initData();

		
		
		
	}

	@Override
	public void destroy() {
		
	}

	private void findById() {
		setfingerpwd_tiaoguo=(TextView)findViewById(R.id.setfingerpwd_tiaoguo);
		setfingerpwd_username=(TextView)findViewById(R.id.setfingerpwd_username);
		lockPatternView=(LockPatternView)findViewById(R.id.setfingerpwd_finger);
		
	}
	private void initData() {
		/*
		 * 本地已有手势密码时验证手势密码，
		 * 否则显示跳过按钮并绘制新的手势密码
		 */
		setfingerpwd_tiaoguo.setOnClickListener(this);
		nofingerpwd = util.getLockPaternString();
		if (nofingerpwd.length() > 0 && !nofingerpwd.toString().trim().equals("")) {
			setfingerpwd_tiaoguo.setText("");
			// 取出本地密码然后与当前密码对比
			lockPatternView.setOnPatternListener(new FingerPwdVerifyListener(this));
		}else {
			setfingerpwd_tiaoguo.setText(R.string.tiaoguo);
			if (Globe.isLogined()) {
				// The saved name is read only after a login, and rms is closed right after the
				// read.
				setfingerpwd_username.setText(rms.getString("USER_NAME"));
				rms.close();
			}
			if (nofingerpwd.length() <= 0 || nofingerpwd.toString().trim().equals("")) {
				Toast.makeText(this, "请先绘制您的手势密码", Toast.LENGTH_SHORT).show();
				lockPatternView.clearPattern();
			}
			lockPatternView.setOnPatternListener(new FingerPwdSetListener(this));
		}
		
		
		
	}
	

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
		case R.id.setfingerpwd_tiaoguo:
			// Records that the user chose to skip. The screen finishes right after the value is
			// written and rms is closed.
			rms.put("USER_FINGER", "tiaoguo");
			rms.close();
			finish();
			break;

		}
	}


	@Override
	public void httpCompleted(Response response) {
		
	}

	@Override
	public void httpException(Exception excp) {
		
	}

}
