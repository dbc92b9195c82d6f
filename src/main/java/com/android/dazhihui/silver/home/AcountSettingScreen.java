/*
 * Shows the account settings page and switches between a logged-in panel and a login prompt, based
 * on Globe's login state checked in onResume. On resume it may query the account's bean balance
 * with a framed binary request, and it loads an app list either from a cached apps.json file or
 * from the server. Replies arrive in httpCompleted, which parses them and hands the results to
 * mHandler as Message objects carrying a what-code and an obj. Taps open other screens, request
 * version data, or log out by clearing stored credentials and trade state. Stored credentials are
 * read through RmsAdapter, which is closed after each access.
 */
package com.android.dazhihui.silver.home;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.encrypt.StockEncryptor;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.silver.util.FileUtil;
import com.android.dazhihui.silver.util.JsonUtil;
import com.android.dazhihui.silver.util.LogUtil;
import com.android.dazhihui.silver.vo.IntefaceAddress;
import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.util.UpdateManager;
import com.android.dazhihui.util.UserActionDataFormat;
import com.android.dazhihui.vo.UpdateVo;
import com.android.dazhihui.vo.ZhBeanVo;
import com.android.dazhihui.widget.MyGridView;
import com.android.dazhihui.widget.PartScrollView;
import com.obravan.dazhihui.R;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AcountSettingScreen extends WindowsManager implements
		View.OnClickListener {
	private RelativeLayout mTitleView;
	private ImageView head_ui_back ;
	private TextView head_ui_title ;
	private Button acount_setting_loginbtn ,acount_setting_zrbtn,acount_setting_dczhbtn;
	private RelativeLayout acount_setting_jymxrel,acount_setting_xgdlmmrel,acount_setting_sjrzrel,versiongengxin,aboutrel;
	MyGridView image_giridview;
	private RmsAdapter rms;
	private ImageView acountbottom_updateimg;
	RelativeLayout acount_setting_nologinrel;
	LinearLayout acount_setting_loginlinear;
	TextView acountbottom_zhanghuming,acountbottom_zhdnumtv;
	/**
	 * Filled from storage in onResume; both must be non-blank before the balance query is sent.
	 */
	private String name = "",password="";
	/**
	 * Encrypts the stored password before it is written into the balance request.
	 */
	private StockEncryptor mStkEncoder = null;
	PartScrollView acount_setting_scrollview;
	@Override
	public void init() {

		screenId = 2076;
		setContentView(R.layout.acount_setting);

		mStkEncoder = new StockEncryptor(this);
		rms = RmsAdapter.get();
	manager=new UpdateManager(this);
		findById();
		// initData must run after findById, because it sets text and listeners on the views that
		// findById looks up.
		initData();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resetting the flag means the balance query in onResume runs only after homeorlogin has
		// been set to "check" again.
		Globe.homeorlogin="";
	}

	@Override
	public void onStop() {
		super.onStop();
		Globe.homeorlogin="";
	}

	private void findById() {
		mTitleView = (RelativeLayout) findViewById(R.id.acount_setting_head);
		head_ui_back = (ImageView) mTitleView.findViewById(R.id.head_ui_back);
		head_ui_back.setVisibility(View.VISIBLE);
		head_ui_title = (TextView) mTitleView.findViewById(R.id.head_ui_title);
		head_ui_title.setVisibility(View.VISIBLE);
		acount_setting_loginbtn=(Button)findViewById(R.id.acount_setting_loginbtn);
		acountbottom_zhanghuming=(TextView)findViewById(R.id.acount_setting_zhanghuming);
		acountbottom_zhdnumtv=(TextView)findViewById(R.id.acount_setting_zhdnumtv);
		acount_setting_zrbtn=(Button)findViewById(R.id.acount_setting_zrbtn);
		acount_setting_jymxrel=(RelativeLayout)findViewById(R.id.acount_setting_jymxrel);
		acount_setting_xgdlmmrel=(RelativeLayout)findViewById(R.id.acount_setting_xgdlmmrel);
		acount_setting_sjrzrel=(RelativeLayout)findViewById(R.id.acount_setting_sjrzrel);
		acount_setting_dczhbtn=(Button)findViewById(R.id.acount_setting_dczhbtn);
		acount_setting_loginlinear=(LinearLayout)findViewById(R.id.acount_setting_loginlinear);
		acount_setting_nologinrel=(RelativeLayout)findViewById(R.id.acount_setting_nologinrel);
		versiongengxin=(RelativeLayout)findViewById(R.id.versiongengxin);
		aboutrel=(RelativeLayout)findViewById(R.id.aboutrel);
		image_giridview=(MyGridView)findViewById(R.id.image_giridview);
		acountbottom_updateimg=(ImageView)findViewById(R.id.acountbottom_updateimg);
		acount_setting_scrollview=(PartScrollView)findViewById(R.id.acount_setting_scrollview);
	}

	private void initData() {
		head_ui_title.setText(R.string.zhsetting);//账户设置
		head_ui_back.setOnClickListener(this);
		acount_setting_zrbtn.setOnClickListener(this);
		acount_setting_loginbtn.setOnClickListener(this);
		acount_setting_jymxrel.setOnClickListener(this);
		acount_setting_xgdlmmrel.setOnClickListener(this);
		acount_setting_sjrzrel.setOnClickListener(this);
		acount_setting_dczhbtn.setOnClickListener(this);
		versiongengxin.setOnClickListener(this);
		aboutrel.setOnClickListener(this);
		// The update badge is hidden only when the stored VERSION_UPDATE value equals
		// "newVersion"; any other value shows it.
		if(rms.getString("VERSION_UPDATE").equals("newVersion")){
			acountbottom_updateimg.setVisibility(View.GONE);
		}else{
			acountbottom_updateimg.setVisibility(View.VISIBLE);
		}
		rms.close();
		
	}
	/**
	 * Receives what-codes 0, 3, 4, 5 and 6 from this class. For 0 the obj is a ZhBeanVo, for 4 the
	 * parsed version list, and for 5 the app list.
	 */
	private Handler mHandler = new AccountSettingHandler(this);
	
	
	UpdateManager manager;
	String packagName="";
	/**
	 * 初始化版本信息数据
	 */
	private void initVersonData() {
		String url = IntefaceAddress.UPDATE;
		// The reply returns to httpCompleted with comm id 918.
		sendRequest(new Request(url, 918, screenId), true);
	}
	String appUrl="";
	
	private List<UpdateVo> appdlist;
	
	
	/**
	 * 初始化应用宝数据
	 */
	private void initAppData() {
		String url = IntefaceAddress.APP_URL;
		// The reply returns to httpCompleted with comm id 919, where it is cached and parsed.
		sendRequest(new Request(url, 919, screenId), true);
	}
	@Override
	public void httpCompleted(Response response) {
		// These checks are not chained with else, so every response also reaches the struct-block
		// check further down. A parse failure is only printed, and no message is sent.
		if (response.getCommId() == 918) {
			byte[] data = response.getData();
			String json = new String(data);
			try {
				List<UpdateVo> versionInfoVo = JsonUtil.parseUpdateData(json,"1");
				Message msg = mHandler.obtainMessage(4);
				msg.obj = versionInfoVo;
				mHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (response.getCommId() == 919) {
			byte[] data = response.getData();
			String json = new String(data);
			// Caching the JSON and setting Globe.apps lets a later onResume read apps.json without
			// fetching again.
			FileUtil.CreatAppJsonFile(this, "apps.json", json);
			Globe.apps=true;
			try {
				appdlist = JsonUtil.parseAppsData(json);
				
				Message msg = mHandler.obtainMessage(5);
				msg.obj = appdlist;
				mHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Block layout: one skipped byte, a short inner id, and two skipped shorts. Only id 132,
		// the balance query built in checkZHDCount, is handled.
		byte[] data=response.getData(2972);
		if(data!=null){
			StructResponse w  = new StructResponse(data);
			w.readByte();
			int id=w.readShort();
			w.readShort();
			w.readShort();
			if(id==132){
				int errorFlag = w.readByte();
				String message = w.readString();
				LogUtil.log("OFF", "extraMsg=="+message);
				// Flag 0 means the message is JSON whose BizData object holds UserName and
				// BeanQuantity. Flags 1 and 2 are only logged, and no UI message is sent.
				if (errorFlag==0) {
					try {
						ZhBeanVo vo = new ZhBeanVo();
					
						JSONObject jsonObject = new JSONObject(message).getJSONObject("BizData");
						String UserName = jsonObject.getString("UserName");
						double BeanQuantity = jsonObject.getDouble("BeanQuantity");
						vo.setUserName(UserName);
						// Always two decimals, for example 12.5 becomes "12.50" and 3 becomes
						// "3.00".
						vo.setBeanQuantity(new DecimalFormat("0.00").format(BeanQuantity));
						Message msg = mHandler.obtainMessage(0);
						msg.obj=vo;
						mHandler.sendMessage(msg);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (errorFlag == 1) {
					LogUtil.log("OFF", getString(R.string.yhmhmmcw));
				} else if (errorFlag == 2) {
					LogUtil.log("OFF", getString(R.string.zhdcxsb));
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
	}

	@Override
	public void doActionWidth(int type) {
		if (type == 24) {
			// Dialog id 0 is passed, but onCreateDialog builds the same dialog for any id.
			showDialog(0);
		}
	}

	@Override
	public void onOptionMenuSelect(int index) {

	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}
	
	@Override
	public Dialog onCreateDialog(int id) {
		View view = null;
		Dialog dialog = null;
		view = getLayoutInflater().inflate(
				R.layout.baiyin_no_premission_tip_dialog,
				(ViewGroup) findViewById(R.id.baiyin_capital_dialog));
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		TextView text = (TextView) view.findViewById(R.id.textView2);
		SpannableString ss = new SpannableString("您暂时还没有开通权限，请登录http://events.example/wealth-page/ 开通或拨打电话： 010-55501234 咨询。");
		// The start and end values are character offsets into ss, so changing the text requires
		// recounting both spans.
		ss.setSpan(new URLSpan("http://events.example/wealth-page/"), 14, 48, 33); // 设置文字的单击事件
		ss.setSpan(new URLSpan("tel:010-55501234"), 57, 70, 33); // 设置文字的单击事件
		text.setText(ss);
		// Without LinkMovementMethod, taps on the URLSpans would not be dispatched and the links
		// would do nothing.
		text.setMovementMethod(LinkMovementMethod.getInstance());
		Button buttonCancel = (Button) view.findViewById(R.id.buttonCancel);
		// The listener is given the dialog so that it can close that dialog.
		buttonCancel.setOnClickListener(new DialogCancelListener(this, dialog));
		return dialog;
	}

	
	
	
	/**
	 * Builds a nested request: an outer struct 2972 whose first byte is 2, wrapping an inner
	 * struct 132 that holds the username and the encrypted password, packed by
	 * UserActionDataFormat.
	 */
	private void checkZHDCount() {

		mStkEncoder = new StockEncryptor(this);
		StructRequest[] SROut = new StructRequest[1];

		SROut[0] = new StructRequest(2972);
		SROut[0].writeByte(2);

		StructRequest SRMesageIn = new StructRequest(132);
		SRMesageIn.writeString(rms.getString("USER_NAME"));
		rms.close();
		// The password String is turned into bytes with the platform default charset before
		// encryption.
		byte[] byteEncrypt = mStkEncoder.encrypt(rms
				.getString("USER_PASSWORD").getBytes());
		rms.close();
		SRMesageIn.writeByteArray(byteEncrypt, 0);
		UserActionDataFormat data = new UserActionDataFormat(SRMesageIn);
		byte[] _param = data.getContent();
		SROut[0].writeByteArray(_param);
		// 2076 matches the screenId set in init, and the reply is read in httpCompleted under id
		// 132.
		Request req=new Request(SROut[0], 2076);
		sendRequest(req,true);
	}

	
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		if(Globe.isLogined()){
			acount_setting_nologinrel.setVisibility(View.GONE);
			acount_setting_loginlinear.setVisibility(View.VISIBLE);
			
			name = rms.getString("USER_NAME");
			rms.close();
			password = rms.getString("USER_PASSWORD");
			rms.close();
			if(Globe.homeorlogin.equals("check")){
				// Both values must be non-null and non-blank; for example a name of "  " skips the
				// query.
				if(name!=null&&!name.toString().trim().equals("")&&password!=null&&!password.toString().trim().equals("")){
					checkZHDCount();
				}
			}
		}else{
			acount_setting_nologinrel.setVisibility(View.VISIBLE);
			acount_setting_loginlinear.setVisibility(View.GONE);
		}
		// If Globe.apps is true and the cache exists, only the cache is used. If Globe.apps is
		// false, a cached list is shown first and then refreshed from the server. With no cache
		// file, both branches fetch from the server.
		if (Globe.apps==true) {
			String SDpath = FileUtil.SdCard(this, "apps.json");
			if (FileUtil.fileIsExists(SDpath)) {
				try {
					appdlist = JsonUtil.parseAppsData(FileUtil.ReadFile(SDpath));
					Message msg = mHandler.obtainMessage(5);
					msg.obj = appdlist;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				initAppData();
			}
		} else {
			String SDpath = FileUtil.SdCard(this, "apps.json");
			if (FileUtil.fileIsExists(SDpath)) {
				try {
					appdlist = JsonUtil.parseAppsData(FileUtil.ReadFile(SDpath));
					Message msg = mHandler.obtainMessage(5);
					msg.obj = appdlist;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				initAppData();
			} else {
				initAppData();
			}
		}
		
		
	}
	
	/**
	 * Launches the first launcher activity of the installed package named urlData.
	 */
	final void openApp(String urlData){
		try {
			PackageInfo	pi = getPackageManager().getPackageInfo(urlData, 0);
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			resolveIntent.setPackage(pi.packageName);

			List<ResolveInfo> apps = getPackageManager().queryIntentActivities(resolveIntent, 0);

			// If the package has no launcher activity, ri is null and nothing is started.
			ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
			if (ri != null ) {
				String packageName = ri.activityInfo.packageName;
				String className = ri.activityInfo.name;

				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);

				ComponentName cn = new ComponentName(packageName, className);

				intent.setComponent(cn);
				startActivityForResult( intent, -1);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A package that is not installed is reported to the handler as what-code 6.
			mHandler.sendEmptyMessage(6);
		}
		
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.acount_setting_zrbtn:
			changeTo(this, ChangeOutScreen.class);//转入
			break;
		case R.id.acount_setting_jymxrel:
			changeTo(this,TransactionDetailScreen.class);
			break;
		case R.id.acount_setting_xgdlmmrel:
			changeTo(this,ChangePwdScreen.class);
			break;
		case R.id.acount_setting_sjrzrel:
			changeTo(this,BindPhoneScreen.class);
			break;
		case R.id.acount_setting_dczhbtn:
			//退出成功，清空本地用户名和密码,否则点击登陆按钮时会默认验证
			rms.put("USER_NAME", "");
			rms.close();
			rms.put("USER_PASSWORD", "");
			rms.close();
			// The order is: stored credentials cleared, handler told with code 3, login state set
			// false, trade helper cleared and heartbeat stopped, protector finished, limits reset
			// to 0.
			mHandler.sendEmptyMessage(3);
			Globe.setLoginState(false);
			TradeHelper.clear();
			TradeHelper.canHeart = false;
			Protector.getInstance().done();
			Globe.limits = 0L;
			break;
		case R.id.versiongengxin:
			initVersonData();
			break;
		case R.id.aboutrel:
			changeTo(this,AboutScreen.class);
			break;
		case R.id.head_ui_back:
			finish();
			break;
		default:
			break;
		}
	}
}
