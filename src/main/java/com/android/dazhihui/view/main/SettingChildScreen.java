/*
 * Runs several settings and account pages from one activity: the integer "screenType" extra read
 * in init picks a registration layout, a hand-off to the account list, a personal center, a
 * settings page or an about page, and later handlers branch on that same value. The personal
 * center loads binding data with packed requests: onResume sends a 158 request, its reply in
 * httpCompleted sends a 160 request, and both replies reach mHandler as JSON strings, which fill
 * the fields that a tap on the bank row passes on. A token path sends a 3009/101 JSON request
 * whose reply can start a login through BootstrapManager, and the result comes back through
 * processLoginedSuccessfully and processLoginedComplete. Account state lives in Globe statics and
 * is copied into RmsAdapter, where every get or put is followed by close; clearAccountInfo resets
 * both and ends the trade session.
 */
package com.android.dazhihui.view.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.encrypt.EncryptTools;
import com.android.dazhihui.encrypt.StockEncryptor;
import com.android.dazhihui.listener.HeaderClickListener;
import com.android.dazhihui.model.BootstrapManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.trade.AccountList;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.SharedPreferencesUtil;
import com.android.dazhihui.util.UpdateManager;
import com.android.dazhihui.util.UserActionDataFormat;
import com.android.dazhihui.view.BoundBankCardScreen;
import com.android.dazhihui.view.BoundCellphoneScreen;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.BulletScreen;
import com.android.dazhihui.view.LeadScreen;
import com.android.dazhihui.widget.SwitchView;
import com.obravan.dazhihui.R;
import com.obravan.dazhihui.analytics.ExceptionReporter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingChildScreen extends WindowsManager implements View.OnClickListener, HeaderClickListener {

	/**
	 * Values of msg.what that mHandler handles: 0 carries the user-info reply JSON and 1 the
	 * bank-card JSON; the literal 2 sent from httpCompleted equals DATA_MSG_INDEX_NOBIND and marks
	 * both bindings as absent.
	 */
	private static final int DATA_MSG_INDEX_BIND_CARD = 1;
	private static final int DATA_MSG_INDEX_BIND_INFO = 0;
	private static final int DATA_MSG_INDEX_NOBIND = 2;

	/**
	 * Dialog id handled in onCreateDialog; confirming that dialog clears all account data and
	 * opens the account list.
	 */
	public static final int RE_LOGIN_DIALOG = 1001;// 重新登陆对话框

	public static com.tencent.connect.auth.QQAuth mQQAuth;

	// 头部标题
	private TextView titleStr, titleRigster;
	private View titleBack;
	// 登录界面控件
	private TextView forgetPwd;
	private PopupWindow popWin;
	private View popView;
	private EditText et_name, et_password;
	private View feedback;
	private View newGuide;
	private View riskNote;
	private TextView versionTv;
	private View check_new_version;
	private Button exitView;
	/**
	 * Screen mode read from the "screenType" extra in init; onHeaderClick, onPause and onResume
	 * branch on it again, so it has to stay fixed after init.
	 */
	private int type = 0;
	private ImageView grade1, grade2, grade3, grade4, grade5;

	/**
	 * Typed credentials used after a successful login; both start empty, and
	 * processLoginedSuccessfully skips each one while it is empty.
	 */
	private String account = "", password = "";

	int sendType = 0;
	private String fromType = "FROM_STOCK";
	private boolean existAccount = false;

	private TextView userName;
	private View refreshView;
	private boolean mLoginSuccess = false;
	/**
	 * Bank binding state passed as BIND_TYPE when the bank row is tapped: empty until the bank
	 * reply arrives, then "1" when a card is on record and "2" when none is.
	 */
	private String TYPE = "";
	RmsAdapter rms;
	/**
	 * Placeholder shown in place of a saved password; a password equal to it is never hashed or
	 * stored because it is not real input.
	 */
	private final String sSTAR_PWD = "******";
	String trueName;
	String idCard;
	/**
	 * Index of the synchro option checked when showSettingDialog opens, copied from
	 * Globe.needSynchroType.
	 */
	int rg_Selection = -1;

	private View changePwdView;

	private View bindsPhoneView;
	View bindsBankView;

	private TextView bindPhoneTv;
	TextView bindBankTv;

	private View nickView;
	private TextView nickName;

	ImageView bindBankArrow;
	private ImageView bindPhoneArrow;

	private View uploadErrorView;

	/**
	 * Filled from the first card of the bank reply in mHandler and passed unchanged to
	 * BoundBankCardScreen.
	 */
	private String bankCode;
	private String proCode;
	private String cityCode;
	private String subAdress;

	private View gradeView;

	private View defaultView;
	private View tel1, tel2;
	private View checkersion;
	private View defaultMainView;

	private CheckBox zfCheckBox, hsCheckBox, zsCheckBox, zjlCheckBox;
	private ViewGroup ssjpView, screenView, xxdlView, stockView, mSynBtn;

	private SwitchView ssjpSwitch;
	private SwitchView screenSwitch;
	private SwitchView xxdlSwitch;
	SwitchView sview;
    private SwitchView stockSwitch;

	private View dataClearView;
	private View rishTips;
	private String bankcardno;
	private boolean isComplete = false;

	private com.tencent.tauth.Tencent mTencent;

	/**
	 * Created on the first update check in onClick and stopped and dropped in destroy, so a later
	 * check builds a new queue.
	 */
	private com.android.volley.RequestQueue mRequestQueue;

	public SettingChildScreen() {
	}

	/**
	 * Intent extra key for a boolean that init reads only for screen type 1; it defaults to false.
	 */
	public static String EXIST_ACCOUNT = "EXIST_ACCOUNT";

	/**
	 * Credentials that AutoRegisterTask hands to the token request; while either one is empty that
	 * request is not sent.
	 */
	String openId = "";
	String access_token = "";

	@Override
	public void init() {
		Intent intent = getIntent();
		type = intent.getIntExtra("screenType", 0);
		rms = RmsAdapter.get();
		// Picks the page by screen type: 0 registration, 1 login hand-off, 2 personal center, 4
		// settings, 5 an empty handler and 6 about; any other value sets no layout. Type 1
		// registers the login listener before reading its extras and then calls gotoLogin. The
		// trade refresh flag is raised for every type.
		if (type == 0) {
			gotoRegister();
		} else if (type == 1) {
			BootstrapManager.getInstance().setLoginListener(this.mLoginListener);
			if (intent != null) {
				fromType = intent.getStringExtra("REGISTER_FROM_TYPE");
				registerName = intent.getStringExtra("name");
				registerPwd = intent.getStringExtra("pwd");
				userType = intent.getStringExtra("BUNDLE_REGISTER_TYPE");
				existAccount = intent.getBooleanExtra(EXIST_ACCOUNT, false);
			}
			gotoLogin();
		} else if (type == 2) {
			gotoUserManager();
		} else if (type == 4) {
			gotoFunctionSet();
		} else if (type == 5) {
			gotoOpinion();
		} else if (type == 6) {
			gotoAbout();
		}
		Globe.mTradeNeedRefresh = true;
	}

	private String userType;

	@Override
	public void clean() {
	}

	@Override
	public void onHeaderClick(int index) {
		// Only the login mode reacts to header taps, and only index 0 closes the screen.
		if (type == 1) {
			switch (index) {
			case 0:
				finishScreen();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void destroy() {
		// Stopping the queue ends pending update checks; setting it to null makes onClick build a
		// fresh queue next time.
		if (mRequestQueue != null) {
			mRequestQueue.stop();
			mRequestQueue = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The login listener is held only while this screen is in front and is set again in
		// onResume, so a paused screen gets no login results.
		if (type == 1) {
			BootstrapManager.getInstance().setLoginListener(null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (nickName != null) {
			nickName.setText(Globe.nickName);
		}
		// Both views are found only in gotoUserManager, so the null check keeps this to the
		// personal center.
		if (bindPhoneTv != null && bindPhoneArrow != null) {
			if (TextUtils.isEmpty(Globe.phoneNumber)) {
				bindPhoneTv.setText(getResources().getString(R.string.notbind));
				bindPhoneArrow.setVisibility(View.VISIBLE);
			} else {
				// Masks the middle four of eleven digits, for example 13812345678 becomes
				// 138****5678; a number without eleven digits in a row is shown as it is.
				bindPhoneTv.setText(Globe.phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
				bindPhoneArrow.setVisibility(View.INVISIBLE);
			}
		}
		if (type == 1) {
			BootstrapManager.getInstance().setLoginListener(mLoginListener);
		}
		// Each resume reloads the binding data: this sends the user-info request, and a successful
		// reply in httpCompleted sends the bank request in turn.
		if (type == 2) {
			rms.getString("USER_BIND_INFO");
			rms.close();
			rms.getString("USER_BANK_INFO");
			rms.close();
			sendGetBindUserInfo();
		}
	}

	@Override
	protected void processLoginedSuccessfully(long savedVersion) {
		mLoginSuccess = true;
		// The success flag is set on every call, but the toast, the saving and the finish happen
		// only when sendType is 0.
		if (sendType == 0) {
			showToast(getResources().getString(R.string.loginSuccess));
			// 密码
			if (!TextUtils.isEmpty(password) && !password.equals(sSTAR_PWD)) {
				// Runs only for real input: the password is hashed to hex MD5, the hex text is
				// encrypted with the market encryptor, and both forms are kept in Globe and in the
				// store.
				Globe.userPassWord = password;
				Globe.userMD5Pwd = (EncryptTools.genMD5DigestInHex(Globe.userPassWord));
				Globe.userRsaPwd = DzhApplication.getAppInstance().getMarketEncryptor()
   								.encrypt(Globe.userMD5Pwd.getBytes());
				rms.put("USER_MD5_PWD", Globe.userMD5Pwd);
				rms.close();
				rms.put("USER_RSA_PWD", Globe.userRsaPwd);
				rms.close();
			}
			// 用户名
			if (TextUtils.isEmpty(Globe.userName) && !TextUtils.isEmpty(account)) {
				// A user name that is already set is kept; the typed account fills it only when
				// none exists.
				Globe.userName = account;
				rms.put("USER_NAME", Globe.userName);
				rms.close();
			}
			finish();
		}
	}


	@Override
	protected void processNetworkException(Exception e) {
		super.processNetworkException(e);
	}

	@Override
	public void httpException(Exception e) {
	}

	@Override
	public void httpCompleted(Response response) {

		int isNew = -1;
		int errorCode;
		StructResponse responseInfo;
		// A response can carry data for both 2972 and 3009; each block is parsed on its own, so
		// one reply can run both branches.
		byte[] buffer = response.getData(2972);
		if (buffer != null) {
			responseInfo = new StructResponse(buffer);
			// Header order: one byte, the inner function number as a short, then two shorts that
			// are skipped; these reads have to come before the body.
			responseInfo.readByte();
			int funcNo = responseInfo.readShort();
			responseInfo.readShort();
			responseInfo.readShort();
			if (funcNo == 147) {
				// On success the body holds a user name and a plain password; the password is
				// hashed and encrypted as in processLoginedSuccessfully, the need-change flag is
				// set to 1, and all four values are stored.
				errorCode = responseInfo.readByte();
				if (errorCode == 0) {
					StockEncryptor mEnc = DzhApplication.getAppInstance().getMarketEncryptor();
					Globe.userName = responseInfo.readString();
					String pwd=responseInfo.readString();
					Globe.userMD5Pwd = EncryptTools.genMD5DigestInHex(pwd);
					Globe.userRsaPwd = mEnc.encrypt(Globe.userMD5Pwd.getBytes());
					Globe.needChangePwd = 1;
					Functions.Log("username:"+Globe.userName);
					RmsAdapter rms = RmsAdapter.get();
					rms.put("USER_NAME", Globe.userName);
					rms.close();
					rms.put("USER_RSA_PWD", Globe.userRsaPwd);
					rms.close();
					rms.put("USER_MD5_PWD", Globe.userMD5Pwd);
					rms.close();
					rms.put("NEED_CHANGE_PWD", Globe.needChangePwd);
					rms.close();
					// The follow-up goes out 500 ms later through a Handler on the current
					// thread's looper; it sends the openId and access_token pair and does nothing
					// while either is empty.
					new Handler().postDelayed(new AutoRegisterTask(SettingChildScreen.this), 500);
					Functions.Log("qqName: "+Globe.userName);
				}
			} else if (funcNo == 160) {
				// Reply to sendGetBindBankInfo; on success the JSON body goes to mHandler as
				// DATA_MSG_INDEX_BIND_CARD, and errors 1 and 2 only show a toast, leaving the bank
				// views unchanged.
				errorCode = responseInfo.readByte();
				if (errorCode == 0) {
					String content = responseInfo.readString();
					Message msg = mHandler.obtainMessage(DATA_MSG_INDEX_BIND_CARD, content);
					mHandler.sendMessage(msg);
				} else if (errorCode == 1) {
					showToast("用户名或密码错误");
				} else if (errorCode == 2) {
					showToast("其他错误");
				}

			} else if (funcNo == 158) {
				errorCode = responseInfo.readByte();
				if (errorCode == 0) {
					// The bank request is sent before the user-info body is passed on, so the two
					// replies are handled separately; error 2 posts message 2, which marks both
					// bindings absent.
					sendGetBindBankInfo();
					String content = responseInfo.readString();
					Message msg = mHandler.obtainMessage(DATA_MSG_INDEX_BIND_INFO, content);
					mHandler.sendMessage(msg);
				} else if (errorCode == 1) {
					showToast("用户名或密码错误");
				} else if (errorCode == 2) {
					mHandler.sendEmptyMessage(2);
				}
			}
		}
		byte[] buffer3009 = response.getData(3009);
		if (buffer3009 != null) {
			responseInfo = new StructResponse(buffer3009);
			responseInfo.readByte();
			int funcNo = responseInfo.readShort();
			responseInfo.readShort();
			responseInfo.readShort();
			// Reply to the token request built by sendTencentBind(access_token, openid); its body
			// is a JSON string.
			if (funcNo == 101) {
				int status = -1;
				String content = responseInfo.readString();
				Functions.Log("content3009101: " + content);
				JSONObject dataObj;
				String userName = "";
				String passwdMd5 = "";
				try {
					// Worked cases: JSON that cannot be parsed keeps status at -1 and shows the
					// failure toast; status 0 with a missing field throws before is_new is read,
					// so isNew stays -1 and nothing happens; status 0 with is_new 0 logs in.
					dataObj = new JSONObject(content);
					if (dataObj != null) {
						status = dataObj.getInt("status");
						if (status == 0) {
							userName = dataObj.getString("realuname");
							passwdMd5 = dataObj.getString("passwdmd5");
							isNew = dataObj.getInt("is_new");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (status == 0) {
					// Only is_new 0 logs in here. The server's MD5 becomes the stored hash and is
					// encrypted locally; any other is_new value is ignored.
					if (isNew == 0) {
						Globe.userName = userName;
						StockEncryptor mEnc = DzhApplication.getAppInstance().getMarketEncryptor();
						Globe.userMD5Pwd = passwdMd5;
						Globe.userRsaPwd = mEnc.encrypt(passwdMd5.getBytes());
						showNetLoadingDialog();
						BootstrapManager.getInstance().sendUserLogin();
					}
				} else {
					showToast(getResources().getString(R.string.dlsb));
				}
			}
		}

	}

	/**
	 * Sends the deferred token request posted from the 147 branch of httpCompleted; it reads the
	 * openId and access_token fields when it runs, not when it is built.
	 */
	class AutoRegisterTask implements Runnable {
		WindowsManager screen;

		public AutoRegisterTask(WindowsManager screen) {
			this.screen = screen;
		}

		@Override
		public void run() {
			sendTencentBind(access_token, openId);
		}
	}

	private void finishScreen() {
		// Hides the keyboard for both input fields before finishing so it does not stay up over
		// the next screen.
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_name.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(et_password.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		this.finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// BACK is consumed here for every key action and super is skipped, so onKeyDown never gets
		// it; an open popup is closed instead of finishing.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (popWin != null && popWin.isShowing()) {
				popWin.dismiss();
			} else {
				finish();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 进入设置
	 */
	private void gotoFunctionSet() {
		// Builds the settings page; each switch gets its state from the store or Globe and is
		// added to its row before its listener is set.
		setContentView(R.layout.setting_function_set);
		setNormalTitle(1, "设置");
		uploadErrorView = findViewById(R.id.upload_log);
		uploadErrorView.setVisibility(View.VISIBLE);
		uploadErrorView.setOnClickListener(this);
		refreshView = findViewById(R.id.refreshSet);
		dataClearView = findViewById(R.id.dataClear);
		defaultMainView = findViewById(R.id.defaultMain);
		checkersion=findViewById(R.id.check_version);
		rishTips=findViewById(R.id.riskNote_tips);
		defaultMainView.setOnClickListener(this);
		rishTips.setOnClickListener(this);
		checkersion.setOnClickListener(this);
		View indexSetting = findViewById(R.id.index_setting);
		ssjpView = (ViewGroup) findViewById(R.id.ssjpSet);
		screenView = (ViewGroup) findViewById(R.id.screenOn);
		 mSynBtn = (ViewGroup) findViewById(R.id.items_syn);
		// The sync row stays hidden but still gets a switch below, so its listener is in place.
		mSynBtn.setVisibility(View.GONE);
        xxdlView=(ViewGroup) findViewById(R.id.xxdlPushSwitch);
        stockView=(ViewGroup) findViewById(R.id.stockPushSwitch);
        zfCheckBox=(CheckBox) findViewById(R.id.zfydPushCheckbox);
        hsCheckBox=(CheckBox) findViewById(R.id.hsydPushCheckbox);
        zsCheckBox=(CheckBox) findViewById(R.id.zsydPushCheckbox);
        zjlCheckBox=(CheckBox) findViewById(R.id.zjlydPushCheckbox);
		exitView = (Button) findViewById(R.id.reLogin);
		exitView.setOnClickListener(this);
		refreshView.setOnClickListener(this);
		dataClearView.setOnClickListener(this);
		indexSetting.setOnClickListener(this);

		// Logging out is offered only while logged in.
		if (!Globe.isLogined())
			exitView.setVisibility(View.GONE);
		else
			exitView.setVisibility(View.VISIBLE);

		// The stored value is inverted: 0 turns the switch on and any other value turns it off.
		Globe.infoAutoShow = rms.getInt("INFO_AUTO_SHOW");
		rms.close();
		if (Globe.infoAutoShow == 0) {
			ssjpSwitch = new SwitchView(SettingChildScreen.this, true);
		} else {
			ssjpSwitch = new SwitchView(SettingChildScreen.this, false);
		}
		ssjpView.addView(ssjpSwitch);
		ssjpSwitch.setOnCheckedChangeListener(new InfoAutoShowListener(SettingChildScreen.this));

		// Read from Globe, not the store: 1 turns the switch on and any other value turns it off.
		if (Globe.needSynchro == 1) {
			sview = new SwitchView(SettingChildScreen.this, true);
		} else {
			sview = new SwitchView(SettingChildScreen.this, false);
		}
		mSynBtn.addView(sview);
		sview.setOnCheckedChangeListener(new SynchroSwitchListener(SettingChildScreen.this));

		// 0 turns the switch off; any other stored value turns it on.
		Globe.screenOnorOff = rms.getInt("SCREEN_ON_OR_OFF");
		rms.close();
		if (Globe.screenOnorOff == 0) {
			screenSwitch = new SwitchView(SettingChildScreen.this, false);
		} else {
			screenSwitch = new SwitchView(SettingChildScreen.this, true);
		}
		screenView.addView(screenSwitch);
		screenSwitch.setOnCheckedChangeListener(new ScreenOnSwitchListener(SettingChildScreen.this));

		// 1 turns the switch on; any other stored value turns it off.
		Globe.sMineStockInfoFlag = rms.getInt("MINE_MSG_FLAG");
		rms.close();
		if (Globe.sMineStockInfoFlag == 1) {
			xxdlSwitch = new SwitchView(SettingChildScreen.this, true);
		} else {
			xxdlSwitch = new SwitchView(SettingChildScreen.this, false);
		}
		xxdlView.addView(xxdlSwitch);
		xxdlSwitch.setOnCheckedChangeListener(new MineMsgSwitchListener(SettingChildScreen.this));

	}

	private void gotoUserManager() {
		// Builds the personal center from Globe values; the bind texts and arrows are filled later
		// by onResume and mHandler, not here.
		setContentView(R.layout.user_center);
		setNormalTitle(1, "个人中心");
		nickName = (TextView) findViewById(R.id.nickTv);
		userName = (TextView) findViewById(R.id.userName);
		bindsPhoneView = findViewById(R.id.bindsPhoneView);
		bindsBankView = findViewById(R.id.bindsBankView);
		changePwdView = findViewById(R.id.changePwdView);
		bindPhoneTv = (TextView) findViewById(R.id.bindPhoneTv);
		bindBankTv = (TextView) findViewById(R.id.bindBankTv);
		nickView = findViewById(R.id.nickView);
		bindPhoneArrow = (ImageView) findViewById(R.id.bindPhoneArrow);
		bindBankArrow = (ImageView) findViewById(R.id.bindBankArrow);
		gradeView = findViewById(R.id.gradeView);
		grade1 = (ImageView) findViewById(R.id.user_grade1);
		grade2 = (ImageView) findViewById(R.id.user_grade2);
		grade3 = (ImageView) findViewById(R.id.user_grade3);
		grade4 = (ImageView) findViewById(R.id.user_grade4);
		grade5 = (ImageView) findViewById(R.id.user_grade5);
		bindsPhoneView.setOnClickListener(this);
		bindsBankView.setOnClickListener(this);
		changePwdView.setOnClickListener(this);
		nickView.setOnClickListener(this);
		gradeView.setOnClickListener(this);

		userName.setText(Globe.userName);
		Bundle bun = getIntent().getExtras();
		// Fills the first gradeLength of five stars, for example 3 checks stars 1 to 3 and leaves
		// 4 and 5 unchecked; 0 or less leaves all unchecked and 5 or more checks all. A missing
		// int in the extras reads as 0.
		int gradeLength = bun.getInt("USER_GRADE");
		if (gradeLength >= 1) {
			grade1.setBackgroundDrawable(getResources().getDrawable(R.drawable.grade_checked));
		} else {
			grade1.setBackgroundDrawable(getResources().getDrawable(R.drawable.grade_uncheckeds));
		}
		if (gradeLength >= 2) {
			grade2.setBackgroundDrawable(getResources().getDrawable(R.drawable.grade_checked));
		} else {
			grade2.setBackgroundDrawable(getResources().getDrawable(R.drawable.grade_uncheckeds));
		}
		if (gradeLength >= 3) {
			grade3.setBackgroundDrawable(getResources().getDrawable(R.drawable.grade_checked));
		} else {
			grade3.setBackgroundDrawable(getResources().getDrawable(R.drawable.grade_uncheckeds));
		}
		if (gradeLength >= 4) {
			grade4.setBackgroundDrawable(getResources().getDrawable(R.drawable.grade_checked));
		} else {
			grade4.setBackgroundDrawable(getResources().getDrawable(R.drawable.grade_uncheckeds));
		}
		if (gradeLength >= 5) {
			grade5.setBackgroundDrawable(getResources().getDrawable(R.drawable.grade_checked));
		} else {
			grade5.setBackgroundDrawable(getResources().getDrawable(R.drawable.grade_uncheckeds));
		}
	}

	/** 关于 **/
	private void gotoAbout() {
		setContentView(R.layout.about_fragment);
		setNormalTitle(1, "关于");
		feedback = findViewById(R.id.feedback);
		newGuide = findViewById(R.id.newGuide);
		riskNote = findViewById(R.id.riskNote);
		versionTv = (TextView) findViewById(R.id.versionTv);
		check_new_version = findViewById(R.id.check_new_version);
		tel1=findViewById(R.id.hotImg);
		tel2=findViewById(R.id.coopImg);
		ImageView img_new_version = (ImageView) findViewById(R.id.img_new_version);
		TextView textView_version_note = (TextView) findViewById(R.id.textView_version_note);
		riskNote.setOnClickListener(this);
		check_new_version.setOnClickListener(this);
		tel1.setOnClickListener(this);
		tel2.setOnClickListener(this);
		feedback.setOnClickListener(this);
		newGuide.setOnClickListener(this);
		riskNote.setOnClickListener(this);
		check_new_version.setOnClickListener(this);
		// 'V' is a char added to a String, so this concatenates, for example version 3.2 gives
		// "V3.2".
		versionTv.setText('V' + Globe.version);
		// The new-version badge and the note exclude each other: the badge shows only when
		// hasNewVersion is true.
		if (hasNewVersion()) {
			img_new_version.setVisibility(View.VISIBLE);
			textView_version_note.setVisibility(View.GONE);
		} else {
			img_new_version.setVisibility(View.GONE);
			textView_version_note.setVisibility(View.VISIBLE);
		}
	}

	/** 登录 **/
	private void gotoLogin() {
		// This screen shows no login form: the account list opens with accobool false and this
		// screen finishes at once.
		Bundle bundle=new Bundle();
		bundle.putBoolean("accobool", false);
		changeTo(AccountList.class,bundle);
		finish();
	}

	/** 注册 **/
	private void gotoRegister() {
		// Only the layout is set; no views are wired and no title is set.
		setContentView(R.layout.register_screen);
	}

	
	private void gotoOpinion() {
	}

	private void setNormalTitle(int type, String title) {
		titleBack = findViewById(R.id.title_back);

		// The register link appears only for title type 0; every call in this class passes 1.
		if (type == 0) {
			titleRigster = (TextView) findViewById(R.id.title_register);
			titleRigster.setVisibility(View.VISIBLE);
		}
		titleStr = (TextView) findViewById(R.id.title_str);
		titleStr.setText(title);
		titleBack.setOnClickListener(new ChildScreenCloseListener(SettingChildScreen.this));
	}

	@Override
	public void onClick(View v) {
		// Built in advance for the rows that open SettingThirdScreen; each such case adds its own
		// screenType (5, 4, 6 or 10) before starting it.
		Intent intent = new Intent(SettingChildScreen.this, SettingThirdScreen.class);
		switch (v.getId()) {
		case R.id.newGuide:
			Bundle bundle = new Bundle();
			bundle.putInt("gallry", 0);
			changeTo(LeadScreen.class, bundle);
			break;

			case R.id.riskNote:
            case R.id.riskNote_tips:
                promptTrade(getString(R.string.dangerRules), getString(R.string.market_risk_content));
                break;

		case R.id.feedback:
			// The feedback page gets platform, version, platform name and phone number as query
			// parameters and opens in BrowserScreen.
			String nexturl = "http://feedback.example/feedback/mobile/index.php?r=yjfk.show&platform=" + Globe.platform
					+ "&version=" + Globe.version + "&platname=" + Globe.platname + "&phonenumber=" + Globe.phoneNumber;
			Bundle bundle1 = new Bundle();
			bundle1.putString("nexturl", nexturl);
			bundle1.putString("names", getResources().getString(R.string.yjfk));
			changeTo(BrowserScreen.class, bundle1);
			break;

		case R.id.check_version:
		case R.id.check_new_version:
			// A cached update descriptor is used when present: its android version is compared
			// with the installed version name, and screenId 2 (newer, with notice text and
			// download address copied into Globe) or 3 (already current) goes to BulletScreen. A
			// cache that fails to parse is only logged.
			String strInfo = SharedPreferencesUtil.getInstance(getApplicationContext()).getString("UPDATE_INFO");
			if (!TextUtils.isEmpty(strInfo)) {
				try {
					JSONObject objInfo = new JSONObject(strInfo);
					JSONObject objAndroid = objInfo.optJSONObject("android");
					String version = objAndroid.optString("version");

					// For example, a cached 2.10.1 against an installed 2.9.0 counts as newer,
					// because segment lengths are compared before text.
					boolean isNewer = isNewerVersion(version, UpdateManager.getVersionName(getApplicationContext()));

					int screenId = 2;
					if (isNewer) {
						screenId = 2;
						Globe.sUpdateNotified = true;
						Globe.sNewVersion = version;
						Globe.sUpdateWords = objAndroid.optString("noticeText");
						Globe.updateUrl = objAndroid.optString("loadAddress");
						Globe.bulletinWords = Globe.sUpdateWords;
					} else {
						Globe.bulletinWords = "您当前版本为: " + Globe.version + ", 已经是最新版本！";
						screenId = 3;
					}

					Bundle bundle2 = new Bundle();
					bundle2.putInt("screenId", screenId);
					bundle2.putString("title", getString(R.string.updateSoft));
					changeTo(BulletScreen.class, bundle2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// With no cache the descriptor is fetched with a GET (method 0) that skips the
				// HTTP cache; UpdateCheckListener handles the reply and errors go to
				// NoopErrorListener.
				String newVersion = "https://update.example/download/app/version.json";

				if (mRequestQueue == null) {
					mRequestQueue = com.android.volley.toolbox.Volley.newRequestQueue(SettingChildScreen.this);
				}
				com.android.volley.toolbox.StringRequest request = new com.android.volley.toolbox.StringRequest(0, newVersion, new UpdateCheckListener(SettingChildScreen.this), new NoopErrorListener(SettingChildScreen.this));
				request.setShouldCache(false);
				mRequestQueue.add(request);
				// start is called on every check, while the queue itself is created once and
				// reused until destroy.
				mRequestQueue.start();
			}

			break;

		case R.id.hotImg:
			String phTel = getString(R.string.toldfriend_comphone);
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call
			// and needs no call permission.
			Intent intent1 = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phTel));
			startActivity(intent1);
			break;

		case R.id.coopImg:
			String coopTel = getString(R.string.CoopLine);
			Intent intent2 = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + coopTel));
			startActivity(intent2);
			break;

		case R.id.call:
			startActivity(new Intent("android.intent.action.DIAL", Uri.parse(getResources().getString(
					R.string.browserphonenumber))));
			break;
		case R.id.mobileFind:
			Intent retrieve = new Intent(SettingChildScreen.this, null);
			retrieve.putExtra("REGISTER_FROM_TYPE", "FROM_STOCK");
			startActivity(retrieve);
			break;
		case R.id.callFind:
			startActivity(new Intent("android.intent.action.DIAL", Uri.parse(getResources().getString(
					R.string.browserphonenumber))));
			break;
		// These cases serve the forgot-password popup and the two input fields.
		case R.id.resetCancel:// 取消重置密码
			if (popWin != null) {
				popWin.dismiss();
			}
			break;
		case R.id.nickCancel: // 删除用户名
			et_name.setText("");
			break;
		case R.id.pwdCancel:// 删除密码
			et_password.setText("");
			break;
		case R.id.dataClear:
			intent.putExtra("screenType", 5);
			startActivity(intent);
			break;
		case R.id.refreshSet:
			intent.putExtra("screenType", 4);
			startActivity(intent);
			break;
		case R.id.defaultMain:
			intent.putExtra("screenType", 6);
			startActivity(intent);
			break;

		case R.id.upload_log:
			// The log file is read from the external storage root; the upload also carries phone
			// type, platform, app version and, when a mobile account is stored, its first entry as
			// phoneNum.
			String sdFile = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
			String filename = sdFile + "/log_error_dzh.txt";
			Map<String, String> map = new HashMap<String, String>();
			map.put("phoneType", Globe.phoneType + "");
			map.put("phoneVer", Globe.platform);
			map.put("appVer", ExceptionReporter.getAppVersion(v.getContext()));
			if (Storage.MOBILE_ACCOUNT != null)
				map.put("phoneNum", Storage.MOBILE_ACCOUNT[0]);

			// The progress bar is shown before the upload call and hidden after it returns.
			findViewById(R.id.rectangleProgressBar).setVisibility(View.VISIBLE);
			ExceptionReporter.uploadFile(SettingChildScreen.this, "http://203.0.113.10/data/api/breakdown/log",
					map, filename, "file", "multipart/form-data");
			findViewById(R.id.rectangleProgressBar).setVisibility(View.GONE);
			break;
		case R.id.index_setting:
			intent.putExtra("screenType", 10);
			startActivity(intent);
			break;
		case R.id.title_back:
			finish();
			break;
		case R.id.gradeView:
			Bundle b = new Bundle();
			String next = Globe.trade_rule + "/exchange/levelhelp";
			b.putString("nexturl", next);
			b.putString("names", "等级说明");
			changeTo(BrowserScreen.class, b);
			break;

		case R.id.bindsPhoneView:
			// A number that is already bound only shows a toast; return skips the bind screen.
			if (Globe.phoneNumber != null && Globe.phoneNumber.length() > 0) {
				showToast(getResources().getString(R.string.isBind));
				return;
			}
			changeTo(BoundCellphoneScreen.class);
			break;

		case R.id.bindsBankView:
			// These values come from mHandler and stay null or empty until the binding replies
			// arrive.
			Bundle bundle3 = new Bundle();
			bundle3.putString("BIND_TYPE", TYPE);
			bundle3.putString("BIND_BANK_NUM", bankcardno);
			bundle3.putString("BIND_TRUENAME", trueName);
			bundle3.putString("BIND_IDCARD", idCard);
			bundle3.putString("BIND_BANK_CODE", bankCode);
			bundle3.putString("BIND_PRO_CODE", proCode);
			bundle3.putString("BIND_CITY_CODE", cityCode);
			bundle3.putString("BIND_SUB_ADDRESS", subAdress);
			changeTo(BoundBankCardScreen.class, bundle3);
			break;

		default:
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// 设置提示对话框
		Dialog dialog = null;
		switch (id) {
		case RE_LOGIN_DIALOG:
			String message = this.getString(R.string.exitConfirm);
			// Confirm clears the account info and opens the account list; cancel and dismissal
			// only close the dialog.
			dialog = (new AlertDialog.Builder(SettingChildScreen.this)).setMessage(message)
					.setPositiveButton(this.getString(R.string.confirm), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							clearAccountInfo();
							Bundle bundle = new Bundle();
							bundle.putBoolean("accobool", false);
							changeTo(AccountList.class, bundle);
						}
					}).setNegativeButton(this.getString(R.string.cancel), new NoOpDialogClickListener(this))
					.setOnCancelListener(new NoOpDialogCancelListener(this)).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	final void clearAccountInfo() {
		// Instance form that clears through this screen's store.
		clearAccountInfo(rms);
	}

	/** Forgets the logged-in account in memory and in the store, and ends the trade session. */
	static void clearAccountInfo(RmsAdapter rms) {
		// Memory is reset first and the same values are then written to the store, so both agree
		// afterwards; the RSA password becomes the bytes of Globe.nullString rather than null.
		Globe.phoneNumber = "";
		Globe.userId = "";
		Globe.userName = "";
		Globe.userPassWord = "";
		Globe.userRanId = "";
		Globe.httpKey = 0;
		Globe.httpKeyValidateTime = 0;
		Globe.setLoginState(false);
		Globe.sLotteryUser = "";
		Globe.sLotteryUserId = 0;
		Globe.sDzhScore = 0;
		Globe.sDzhGrade = 0;
		Globe.userMD5Pwd = "";
		Globe.userRsaPwd = Globe.nullString.getBytes();
		Globe.needChangePwd = 0;
		Globe.cloudId = "";
		Globe.CloudAddr = "";
		Globe.isFirstEntryYcp = false;
		Globe.isFirstEntryJck = false;
		Globe.isFirstEntryJxj = false;
		Globe.isFirstEntryJyXh = false;
		Globe.isFirstEntryJyQq = false;
		Globe.sCanPush = false;
		Globe.vact = "";
		Globe.phoneNum_cloud = "";
		Globe.Token = "";

		// Ends the pay session as part of logging out.
		DzhApplication.getAppInstance().setInPaySession(false);

		Globe.stockVersion = 0;
		rms.put("STOCK_VERSION", Globe.stockVersion);
		rms.close();
		rms.put("PHONE_NUMBER", Globe.phoneNumber);
		rms.close();
		rms.put("USER_ID", Globe.userId);
		rms.close();
		rms.put("USER_NAME", Globe.userName);
		rms.close();
		rms.put("USER_PASSWORD", Globe.userPassWord);
		rms.close();
		rms.put("USER_RANID", Globe.userRanId);
		rms.close();
		rms.put("USER_MD5_PWD", Globe.userMD5Pwd);
		rms.close();
		rms.put("USER_RSA_PWD", Globe.userRsaPwd);
		rms.close();
		rms.put("NEED_CHANGE_PWD", Globe.needChangePwd);
		rms.close();
		rms.put("CLOUD_ID", Globe.cloudId);
		rms.close();
		rms.put("VACT", Globe.vact);
		rms.close();
		rms.put("CLOUD_PHONE_NUMBER", Globe.phoneNum_cloud);
		rms.close();
		// The two binding flags are stored with their current Globe values; this method does not
		// reset them.
		rms.put("USER_BIND_INFO", Globe.has_bind_userinfo);
		rms.close();
		rms.put("USER_BANK_INFO", Globe.has_bind_bankinfo);
		rms.close();
		Globe.limits = 0;
		rms.put("LIMITS", Globe.limits);
		rms.close();
		// The trade session is shut down last: the heartbeat flag is lowered, Protector is told it
		// is done, and TradeHelper is cleared.
		TradeHelper.canHeart = false;
		Protector.getInstance().done();
		TradeHelper.clear();
	}

	// 设置界面
	public void showSettingDialog(String title) {
		// Builds a radio list from a string array inside a scroll view and shows it in a dialog
		// with confirm, cancel and dismissal listeners.
		ScrollView scrollView = new ScrollView(this);
		scrollView.setLayoutParams(new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		RadioGroup rg = new RadioGroup(this);
		rg.setLayoutParams(new TableRow.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
				RadioGroup.LayoutParams.WRAP_CONTENT));
		String array[] = this.getResources().getStringArray(R.array.mainmenu_sub_setting_array_11);
		RadioButton[] radioButtons = new RadioButton[array.length];
		for (int i = 0; i < array.length; i++) {
			radioButtons[i] = new RadioButton(this);
			radioButtons[i].setLayoutParams(new TableRow.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
					RadioGroup.LayoutParams.WRAP_CONTENT));
			radioButtons[i].setText(array[i]);
			// The button at index k gets id k+1, so a listener has to subtract 1 to get back the
			// array index.
			radioButtons[i].setId(i + 1);
			rg.addView(radioButtons[i]);
		}
		layout.addView(rg);
		// Globe.needSynchroType has to lie between 0 and the array length minus one, or this
		// indexing throws.
		rg_Selection = Globe.needSynchroType;
		radioButtons[rg_Selection].setChecked(true);
		rg.setOnCheckedChangeListener(new SynchroRadioCheckListener(this));
		scrollView.addView(layout);

		menuDialog = new AlertDialog.Builder(SettingChildScreen.this).setTitle(title).setView(scrollView)
				.setPositiveButton(getString(R.string.confirm), new SynchroConfirmListener(this))
				.setNegativeButton(getString(R.string.cancel), new SynchroManualConfirmListener(this))
				.setOnCancelListener(new SynchroCancelListener(this)).show();
	}

	/**
	 * Wraps an inner 160 request holding the user name and the RSA password in an outer 2972
	 * request that starts with byte 2; the reply comes back in httpCompleted under funcNo 160.
	 */
	private void sendGetBindBankInfo() {
		StructRequest req = new StructRequest(2972);
		req.writeByte(2);
		StructRequest req2 = new StructRequest(160);
		req2.writeString(Globe.userName);
		req2.writeByteArray(Globe.userRsaPwd, 0);
		req.writeByteArray(new UserActionDataFormat(req2).getContent());
		sendRequest(new Request(req, 507), true);
		req.close();
	}

	/**
	 * Same wrapping with an inner 158 request plus a key string asking for true name and id card;
	 * a successful reply also calls sendGetBindBankInfo.
	 */
	private void sendGetBindUserInfo() {
		StructRequest req = new StructRequest(2972);
		req.writeByte(2);
		StructRequest req2 = new StructRequest(158);
		req2.writeString(Globe.userName);
		req2.writeByteArray(Globe.userRsaPwd, 0);
		req2.writeString("keytp=truename&keytp=idcard");
		req.writeByteArray(new UserActionDataFormat(req2).getContent());
		sendRequest(new Request(req, 507), true);
		req.close();
	}

	// 忘记密码弹出窗口机制
	private void openPopWin() {
		// The popup view is inflated once and its three rows are wired to onClick; later calls
		// reuse it.
		if (popView == null) {
			popView = this.getLayoutInflater().inflate(R.layout.forget_pwd_pop, null);
			TextView mobileFindView = (TextView) popView.findViewById(R.id.mobileFind);
			TextView callFindView = (TextView) popView.findViewById(R.id.callFind);
			TextView resetCancelView = (TextView) popView.findViewById(R.id.resetCancel);
			mobileFindView.setOnClickListener(this);
			callFindView.setOnClickListener(this);
			resetCancelView.setOnClickListener(this);
		}
		if (popWin == null) {
			popWin = new PopupWindow(popView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			// A transparent background drawable lets the focusable popup close on outside touches
			// and on BACK.
			popWin.setBackgroundDrawable(new ColorDrawable(0));
			popWin.setFocusable(true);
			popWin.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			popWin.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		}
		// Shown full screen, anchored at the top center of the decor view.
		popWin.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER | Gravity.TOP, 0, 0);
	}

	/*
	 * 功能：展示提示对话框
	 */
	public void promptTrade(String title, String content) {
		(new AlertDialog.Builder(this)).setTitle(title).setMessage(content)
				.setPositiveButton(R.string.confirm, null).show();
	}


	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int item) {
	}

	@Override
	public void update() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same rule as dispatchKeyEvent, except that closing goes through finishScreen so the
		// keyboard is hidden too.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popWin != null && popWin.isShowing()) {
				popWin.dismiss();
			} else {
				finishScreen();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Without a known announced version this is false; otherwise versionCompair gets the installed
	 * version first and the announced one second.
	 */
	private boolean hasNewVersion() {
		if (TextUtils.isEmpty(Globe.sNewVersion)) {
			return false;
		} else {
			return versionCompair(Globe.version.trim(), Globe.sNewVersion.trim());
		}
	}

	// Compares two dotted version strings segment by segment.
	public boolean versionCompair(String version1, String version2) {
		// The loop runs once more than the larger count from Functions.findTagCount. Each pass
		// cuts the leading segment off both strings, and a string with no separator left is used
		// whole and then replaced by "0", so the shorter version is padded with zeros. A
		// stringCompair result of 0 returns true and 2 returns false at once; any other result
		// moves to the next segment, and running out of passes returns false.
		char tagSeg = '.';
		int level1 = Functions.findTagCount(version1, tagSeg);
		int level2 = Functions.findTagCount(version2, tagSeg);

		int index = level1;
		if (index <= level2) {
			index = level2;
		}

		String segStr1 = version1;
		String segStr2 = version2;

		for (; index >= 0; index--) {
			int pos = Functions.findTag(segStr1, tagSeg);

			String v1 = segStr1;
			if (pos >= 0) {
				v1 = segStr1.substring(0, pos);
				if (pos < segStr1.length() - 1) {
					segStr1 = segStr1.substring(pos + 1);
				} else {
					segStr1 = "0";
				}
			} else {
				segStr1 = "0";
			}

			pos = Functions.findTag(segStr2, tagSeg);
			String v2 = segStr2;
			if (pos >= 0) {
				v2 = segStr2.substring(0, pos);
				if (pos < segStr2.length() - 1) {
					segStr2 = segStr2.substring(pos + 1);
				} else {
					segStr2 = "0";
				}
			} else {
				segStr2 = "0";
			}

			int segResult = Functions.stringCompair(v1, v2);
			if (segResult == 0) {
				return true;
			}

			if (segResult == 2)
			{
				return false;
			}
		}

		return false;
	}

	// Returns true when newVersion is later than currVersion, comparing the leading digits of each dotted segment.
	public static boolean isNewerVersion(String newVersion, String currVersion) {
		// Both arguments must be non-null. Each segment is cut at its first non-digit and stripped
		// of leading zeros, so "05" becomes "5" and "3beta" becomes "3", and a missing segment
		// counts as "". The longer digit string wins, and equal lengths compare as text, which
		// matches numeric order. Example: "2.10" against "2.9" gives "10" against "9", longer
		// wins, true; "1.0" against "1" gives "" and "" in the second segment and returns false.
		String[] n = newVersion.trim().split("\\.");
		String[] c = currVersion.trim().split("\\.");
		for (int i = 0; i < Math.max(n.length, c.length); i++) {
			String a = i < n.length ? n[i].replaceAll("\\D.*$", "").replaceFirst("^0+", "") : "";
			String b = i < c.length ? c[i].replaceAll("\\D.*$", "").replaceFirst("^0+", "") : "";
			if (a.length() != b.length()) {
				return a.length() > b.length();
			}
			int r = a.compareTo(b);
			if (r != 0) {
				return r > 0;
			}
		}
		return false;
	}

	@Override
	protected void processLoginedComplete() {
		// On failure this screen is handed to WarnActivity, which opens with the warn id from
		// BootstrapManager; success is handled in processLoginedSuccessfully.
		if (sendType == 0 && !BootstrapManager.getInstance().loginSuccess()) {
			WarnActivity.setInstance(SettingChildScreen.this);
			Bundle bundle = new Bundle();
			bundle.putInt("type", BootstrapManager.getInstance().getWarnId());
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(SettingChildScreen.this, WarnActivity.class);
			startActivity(intent);
		}
	}

	private void sendLogin() {
		// The typed password replaces the stored one only when the stored one is not the
		// placeholder, and the RSA form is set to null with it. Then the loading dialog shows and
		// BootstrapManager sends the login, whose results come back through the overridden login
		// callbacks.
		Globe.userName = account;
		// 密码
		if (!Globe.userPassWord.equals(sSTAR_PWD)) {
			Globe.userPassWord = password;
			Globe.userRsaPwd = null;
		}

		showNetLoadingDialog();
		BootstrapManager.getInstance().sendUserLogin();

	}

	private String loginType = "mobile";
	private String registerName;
	private String registerPwd;


	private void sendTencentBind(String qQid) {
		// An empty id is only logged; otherwise a 147 request carrying the "keytp=qqid&key="
		// string plus the id goes out inside a 2972 request.
		if (TextUtils.isEmpty(qQid)) {
			Functions.Log("openId empty");
		} else {
			StructRequest request = new StructRequest();
			StructRequest req = new StructRequest(2972);
			req.writeByte(2);
			StructRequest req2 = new StructRequest(147);
			req2.writeString("keytp=qqid&key=" + qQid);
			req.writeByteArray(new UserActionDataFormat(req2).getContent());
			sendRequest(new Request(req, 500), true);
		}
	}

	/**
	 * Created with the screen, so it runs on that thread and may touch views; it parses the JSON
	 * bodies that httpCompleted passes in.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == DATA_MSG_INDEX_BIND_CARD) {
				if (msg.obj instanceof String) {
					String content = (String) msg.obj;
					try {
						JSONObject data = new JSONObject(content);
						// Only the first card is used; a missing or empty "bankcard" array marks
						// the bank as not bound. Either way the flag is stored.
						JSONArray card = data.optJSONArray("bankcard");
						if (card != null && card.length() > 0) {
							Functions.Log("card content: " + card.toString());
							Globe.has_bind_bankinfo = "1";
							JSONObject bankInfo = card.getJSONObject(0);
							if (bankInfo != null) {
								String bankNo = bankInfo.optString("bankcardnumber");
								bindBankTv.setText(bankNo);
								TYPE = "1";
								bankcardno = bankNo;
								bankCode = bankInfo.optString("bank");
								proCode = bankInfo.optString("province");
								cityCode = bankInfo.optString("city");
								subAdress = bankInfo.optString("branch");
							}
						} else {
							Globe.has_bind_bankinfo = "2";
							TYPE = "2";
							bindBankTv.setText(getResources().getString(R.string.notbind));
						}
						rms.put("USER_BANK_INFO", Globe.has_bind_bankinfo);
						rms.close();					
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (msg.what == DATA_MSG_INDEX_BIND_INFO) {
				String sInfo = (String) msg.obj;
				// A null or empty body leaves everything unchanged and stores nothing.
				if (null != sInfo && !sInfo.equals("")) {
					try {
						JSONObject obj = new JSONObject(sInfo);
						if (null != obj) {
							String truename = obj.optString("truename");
							// A true name marks the user info as bound and replaces the user name
							// shown; the id card is kept only when present, so an earlier value
							// survives an empty one.
							if (!TextUtils.isEmpty(truename)) {
								Globe.has_bind_userinfo = "1";
								trueName = truename;
								userName.setText(truename);
							} else {
								Globe.has_bind_userinfo = "2";
							}
							String idCord = obj.optString("idcard");
							if (!TextUtils.isEmpty(idCord)) {
								idCard = idCord;
							}
						}
						rms.put("USER_BIND_INFO", Globe.has_bind_userinfo);
						rms.close();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (msg.what == 2) {
				// Error 2 from the user-info request lands here: both flags become "2" in memory
				// only, and the bank text shows not bound.
				Globe.has_bind_userinfo = "2";
				Globe.has_bind_bankinfo = "2";
				bindBankTv.setText(getResources().getString(R.string.notbind));
			}
		}
	};

	private void sendTencentBind(String access_token, String openid) {
		if (TextUtils.isEmpty(access_token) || TextUtils.isEmpty(openid)) {
			return;
		}
		com.google.gson.Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("type", "qqid");
		map.put("access_token", access_token);
		map.put("openid", openid);
		String qq_auth = gson.toJson(map, (new StringMapTypeToken(this)).getType());
		StructRequest stReq = new StructRequest(3009);
		stReq.writeByte(2);
		StructRequest stReq2 = new StructRequest(101);
		stReq2.writeString(qq_auth);
		stReq.writeByteArray(new UserActionDataFormat(stReq2).getContent());
		sendRequest(new Request(stReq, 500), true);
	}

}
