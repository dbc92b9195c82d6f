/*
 * Screen where the user types or dictates a question and sends it to a chosen expert. init
 * restores the phone number and device id from storage. It keeps only the experts whose type
 * parses to 1, picks the current expert, and schedules a timer task to run 500 ms later. sendData
 * wraps the input text, device id and the expert's username and id in a one-element JSON array and
 * sends it as struct request 3005 after a leading byte 2. httpCompleted reads the 3005 reply: a
 * header error of "0" clears the input, shows a success toast and closes the screen, and any other
 * result shows a failure toast. Voice input starts the platform speech recognizer and shows its
 * matches in a popup anchored under the input box.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.view.Menu;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.MenuListPopupWindow;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.vo.ldb.LdbUserInfoVo;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 提问 */
public class GoldTimeAsk extends WindowsManager {
	//输入框
	EditText mInputView;
	/**
	 * Set in init from the input method service, so hiddenSystemInput and showSystemInput must not
	 * run before init.
	 */
	private InputMethodManager inputMethodManager;
	//语音输入按钮
	private ImageView mMicroView;
	//取消按钮
	private Button mCancelBtn;
	//发送按钮
	private Button mSendBtn;
	//专家类型布局
	LinearLayout mProfessionalLayout;
	//专家类型文本
	TextView mProfessinalView;
	/**
	 * Expert the question goes to; wrapAskData reads its username and id, so it must be set before
	 * sending.
	 */
	LdbUserInfoVo mCurrentUserInfo;
	/**
	 * Holds only the experts whose type parses to 1; init replaces it when the intent carries
	 * extras.
	 */
	ArrayList<LdbUserInfoVo> mExpertList = new ArrayList<LdbUserInfoVo>();
	/**
	 * Usernames of mExpertList in the same order, so index i names the expert at index i.
	 */
	ArrayList<String> mProfessionalList;
	MenuListPopupWindow mProfessionalPopup;
	/**
	 * Lets onActivityResult tell the recognizer's reply apart from other results.
	 */
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
	private MenuListPopupWindow mVoiceListPopup;
	/**
	 * Matches from the last recognition, cleared before each new one and then replaced by the list
	 * onActivityResult receives.
	 */
	private ArrayList<String> mRecognizerMatches;
	/**
	 * Created in init and cancelled in destroy, which discards the delayed task if it has not run
	 * yet.
	 */
	private Timer mInputTimer;
	/**
	 * The input type stays TYPE_NULL afterwards; showSystemInput shows the keyboard but does not
	 * restore the input type.
	 */
	final void hiddenSystemInput(){
		//隐藏系统键盘
		inputMethodManager.hideSoftInputFromWindow(mInputView.getWindowToken(), 0);
		//设置输入类型为空，屏蔽长按等动作
		mInputView.setInputType(InputType.TYPE_NULL);
	}
	final void showSystemInput(){
		//显示系统键盘
		inputMethodManager.showSoftInput(mInputView, 0);
	}
	/**
	 * The reply comes back through onActivityResult tagged with VOICE_RECOGNITION_REQUEST_CODE.
	 */
	final void startVoiceRecognitionActivity(){
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speekSearchNotice));
		// Null until the first recognition result arrives.
		if (mRecognizerMatches != null) {
			mRecognizerMatches.clear();
		}
		startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
	}
	/** 提问数据打包 */
	private String wrapAskData()throws JSONException{
		// Builds [{"data":{...},"header":{"service":"102"}}]; for example, input "hello" becomes
		// "content":"hello", and ruid takes whatever getId returns.
		JSONArray array = new JSONArray();
		JSONObject object = new JSONObject();
		JSONObject data = new JSONObject();
		JSONObject header = new JSONObject();
		data.put("type", "1");
		data.put("content", mInputView.getText().toString());
		String nAskDevice = Globe.deviceId;
		Functions.Log("====nAskDevice: "+nAskDevice);
		data.put("mac", nAskDevice);
		// Throws if mCurrentUserInfo is unset, because init sets it only when the launching intent
		// has extras.
		data.put("uname",mCurrentUserInfo.getUsername());
		data.put("ruid", mCurrentUserInfo.getId());
		data.put("client", "3");
		data.put("ptype", "2");
		object.put("data", data);
		header.put("service", "102");
		object.put("header", header);
		array.put(object);
		return array.toString();
	}
	/** 发送数据 */
	final void sendData()throws JSONException{
		// One request with id 3005: a leading byte 2, then the JSON text encoded in the platform
		// default charset.
		StructRequest[] requests = new StructRequest[1];
		StructRequest request = new StructRequest(3005);
		request.writeByte(2);
		String askData = wrapAskData();
		request.writeByteArray(askData.getBytes());
		requests[0] = request;
		// Tagged with screenId 2107, which init sets.
		Request req = new Request(requests, screenId);
		sendRequest(req, true);
		//操作统计
		Functions.statisticsUserAction(stockCode,1131);
	}
	
	//解析服务器返回提问数据
	private boolean parseReceiveData(String data){
		try {
			// Drops any text before the first '['. If there is none, indexOf returns -1, substring
			// throws, and the catch returns false.
			data = data.substring(data.indexOf("["));
			JSONArray array = new JSONArray(data);
			JSONObject object = array.getJSONObject(0);
			JSONObject header = object.getJSONObject("header");
			// A missing error field gives "" through optString and counts as failure; a missing
			// header throws and also yields false.
			if (header.optString("error").equals("0")) {// 0代表操作成功
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public void init() {
		screenId = 2107;
		setContentView(R.layout.gold_time_ask);
		//恢复保存的管理号
		RmsAdapter adapter = RmsAdapter.get();
		// Globe.deviceId loaded here is what wrapAskData sends as "mac".
		Globe.phoneNumber = adapter.getString("PHONE_NUMBER");
		adapter.close();
		Globe.deviceId = adapter.getString("DEVICE_ID");
		adapter.close();
		
		//输入框
		mInputView = (EditText) findViewById(R.id.inputView);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		mInputView.setFocusable(true);
		mInputView.requestFocus();
		mInputView.setOnClickListener(new GoldTimeAskInputClickListener(this));
		//语音输入控件
		mMicroView = (ImageView) findViewById(R.id.img_micro);
		mMicroView.setOnClickListener(new GoldTimeAskVoiceClickListener(this));
		//取消按钮
		mCancelBtn = (Button) findViewById(R.id.header_left_btn);
		mCancelBtn.setOnClickListener(new GoldTimeAskCloseClickListener(this));
		//发送按钮
		mSendBtn = (Button) findViewById(R.id.header_right_btn);
		mSendBtn.setOnClickListener(new GoldTimeAskSendClickListener(this));
		//专家类型
		mProfessionalLayout = (LinearLayout) findViewById(R.id.professionSelectView);
		mProfessionalLayout.setOnClickListener(new GoldTimeAskProfessionalClickListener(this));
		mProfessinalView = (TextView) findViewById(R.id.professionView);
		Bundle extras = getIntent().getExtras();
		if (extras  != null) {
			ArrayList<LdbUserInfoVo> list = extras.getParcelableArrayList("BUNDLE_LDB_EXPERT_LIST");
			mExpertList = new ArrayList<LdbUserInfoVo>();
			// parseInt throws NumberFormatException on a non-numeric type.
			for (LdbUserInfoVo vo : list) {
				if (Integer.parseInt(vo.getType()) == 1) {
					mExpertList.add(vo);
				}
			}
			// The position indexes the unfiltered list. If that entry was filtered out, the first
			// type-1 expert is used instead: with [A(type 2), B(type 1)] and position 0, A is
			// absent, so B becomes current.
			int position = extras.getInt("BUNDLE_LDB_EXPERT_POSITION");
			mCurrentUserInfo = list.get(position);
			if (!mExpertList.contains(mCurrentUserInfo)) {
				mCurrentUserInfo = mExpertList.get(0);
			}
			mProfessinalView.setText(mCurrentUserInfo.getUsername());
		}
		// Filled after the extras block, so it stays empty when the intent has no extras.
		mProfessionalList = new ArrayList<String>();
		for (int i = 0, size = mExpertList.size(); i < size; i++) {
			mProfessionalList.add(mExpertList.get(i).getUsername());
		}
		//提示输入键盘
		mInputTimer = new Timer();
		// Runs once, 500 ms after init, on the Timer's own background thread.
		mInputTimer.schedule(new GoldTimeAskInputTimerTask(this), 500);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes and cancelled recognitions only reach super.
		if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK) {
		// Fill the list view with the strings the recognizer thought it could have heard
			mRecognizerMatches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// The popup is created once and reused; later results only replace its list.
			if (mVoiceListPopup == null) {
				mVoiceListPopup = new MenuListPopupWindow(this, mRecognizerMatches);
				mVoiceListPopup.setBackground(R.drawable.bg_search_normallist);
				mVoiceListPopup.setTextColor(Color.BLACK);
				mVoiceListPopup.setOnSelectItmeListener(new GoldTimeAskExpertSelectListener(this));
			} else {
				mVoiceListPopup.setList(mRecognizerMatches);
			}
			// Widened to the full screen width each time before it is shown under the input box.
			mVoiceListPopup.setListViewWidth(Globe.fullScreenWidth);
			mVoiceListPopup.showMenuListWindow(mInputView);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void update() {
	}

	@Override
	public void onOptionMenuSelect(int item) {
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void httpCompleted(Response aResponse) {
		if (aResponse != null) {
			// Only the reply to request 3005 is read; other ids in the response are ignored.
			byte[] data = aResponse.getData(3005);
			if (data != null) {
				StructResponse response = new StructResponse(data);
				response.readByte();
				// Skips the first byte and decodes the rest as text in the default charset, the
				// same way sendData encoded the question.
				String sData = new String(data, 1, data.length-1);
				boolean isSuccess = parseReceiveData(sData);
				if (isSuccess) {
					mInputView.setText("");
					Toast.makeText(this, getResources().getString(R.string.gold_time_ask_success_hint), Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(this, getResources().getString(R.string.gold_time_ask_failed_hint), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void httpException(Exception e) {
	}

	@Override
	public void destroy() {
		// Null check lets destroy run safely more than once.
		if (mInputTimer != null) {
			mInputTimer.cancel();
			mInputTimer = null;
		}
	}

	@Override
	public void clean() {
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder builder;
		switch(id){
		//手机绑定提示框
		case 230:
			builder = new AlertDialog.Builder(this);
			dialog = builder.setMessage(getResources().getString(R.string.gold_time_validate_cell))
					.setPositiveButton(getString(R.string.confirm),new GoldTimeAskBindPhoneClickListener(this))
					.setNegativeButton(getString(R.string.cancel),new GoldTimeAskNoopDialogListener(this))
					.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}
}
