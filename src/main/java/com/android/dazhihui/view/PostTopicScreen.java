/*
 * Posts the text typed into the input box either as a new topic (askExpert) or as a comment on an
 * existing topic (submitCommentRequest), then handles the server's reply. Each send wraps a body
 * object and a service-111 header in a one-element JSON list and sends it as a request with code
 * 3005: one byte 2, then the JSON bytes. The cancel, send and text-watch listeners created in init
 * each receive this screen. httpCompleted reads the 3005 reply and closes the screen when the
 * header reports no error for type 2 or 3.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.vo.TopicVo;
import com.android.dazhihui.vo.news.CommentBodyField;
import com.android.dazhihui.vo.news.HeaderField;
import com.obravan.dazhihui.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostTopicScreen extends WindowsManager {

	//	属性					功能	
	//	mCancelBtn				取消按钮
	//	mSendBtn				发送按钮
	//	mInputView				输入框
	//	mType					类中所使用的变量 

	EditText mInputView;
	
	private Button mCancelBtn;
	private Button mSendBtn;
	
	/**
	 * Holds 2 only until init runs with extras, because init then overwrites it from the "type"
	 * key, which yields 0 when that key is absent.
	 */
	int mType = 2;

	private String mStockCode = "";
	private String mTitle;
	private String mTopicId; 

	@Override
	public void init() {
		screenId = 2109;
		Bundle bundle = getIntent().getExtras();
		
		if(bundle!= null)
		{
			stockCode = bundle.getString("code");
			mTitle = bundle.getString("title");
			mType= bundle.getInt("type");
			mTopicId = bundle.getString("topicid");
		}
		
		setContentView(R.layout.gold_time_ask);
		this.findViewById(R.id.selContain).setVisibility(View.GONE);
		TextView view = (TextView) findViewById(R.id.header_title);
		// The header text is replaced only for a non-empty title, so a missing or empty title
		// keeps the layout's own header text.
		if(!TextUtils.isEmpty(mTitle))
		{
			view.setText(mTitle);
		}
		mInputView = (EditText) this.findViewById(R.id.inputView);
		mCancelBtn = (Button) this.findViewById(R.id.header_left_btn);
		mSendBtn = (Button) this.findViewById(R.id.header_right_btn);
		mInputView.setHint(R.string.send_topic_hint);
		mCancelBtn.setOnClickListener(new PostTopicCloseListener(this));
		mSendBtn = (Button) this.findViewById(R.id.header_right_btn);
		
		mSendBtn.setOnClickListener(new PostTopicActionClickListener(this));

		mInputView.addTextChangedListener(new PostTopicLengthWatcher(this));
	}
	
	@Override
	public void clean() {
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
	
	/**
	 * Cuts input to at most n encoded bytes without splitting a character: with UTF-8 and n=5,
	 * "ab中文" gives 1+1+3 bytes for "ab中", then 文 needs 3 bytes with 0 left, so the loop stops and
	 * "ab中" is returned.
	 */
	public String truncate(String input,int n,String charsetName) throws UnsupportedEncodingException {
		// Zero or negative n is rejected with an exception rather than returning an empty string.
		if(n <= 0){
			throw new ArrayIndexOutOfBoundsException("StringUtils: truncate(String s, int n), 参数n不能为负数!");
		}
		// An n larger than the whole encoding is lowered to the encoded length, so the buffer is
		// never bigger than the input needs.
		if(n>input.getBytes(charsetName).length){
			n = input.getBytes(charsetName).length;
		}else{
			Toast.makeText(this, "内容不超过140字！", Toast.LENGTH_SHORT).show();
		}
		byte[] all = new byte[n];
		int i = 0;
		for (int k = 0; k < input.length(); k++) {
			char char1 = input.charAt(k);
			if (String.valueOf(char1).getBytes(charsetName).length > n
					- i) {
				break;
			}
			byte[] b = String.valueOf(char1)
					.getBytes(charsetName);
			for (int j = 0; j < b.length; j++) {
				all[i++] = b[j];
			}
		}
		// Only the first i bytes are decoded, because the buffer's tail stays zero when the loop
		// breaks early.
		return new String(all, 0, i, charsetName);
	}


	public void askExpert() {
		// Empty text is rejected below with a toast, and no request is sent.
		String conent = mInputView.getText().toString();
		
		if (conent != null && !conent.equals("")) {
		
			com.google.gson.Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
			
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			String uuid = Globe.deviceId;
			// The "2" here is the type that httpCompleted accepts as a topic reply.
			TopicVo vo = new TopicVo("2", Globe.deviceId, Globe.userName,
					Globe.nickName, stockCode, conent);
			data.put("data", vo);
			data.put("header", new HeaderField(111, Globe.systemId));
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(
					1);
			list.add(data);
			// Gson is given the full generic list type so the map values are written with their
			// declared structure rather than the erased Object type.
			Type listTypeB = new PostTopicFieldListType(this).getType();
			// HTML escaping is disabled on this Gson, so characters such as < and & in the user's
			// text go out unescaped.
			String json = gson.toJson(list, listTypeB);
			// Both send paths use this same frame; the JSON is encoded with the platform default
			// charset.
			StructRequest sr = new StructRequest(3005);
			// 这里是第二个字段要放的数据。
			sr.writeByte(2);
			// 第三个字段json串
			sr.writeByteArray(json.getBytes());
			Request rq = new Request(sr);

			sendRequest(rq, true);
		} else {
			Toast.makeText(this, getResources().getString(R.string.topic_empty),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 评论的请求
	 * */
	final void submitCommentRequest() {
		String conent = mInputView.getText().toString();

		if (conent != null && !conent.equals("")) {

			com.google.gson.Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();

			Map<String, Object> data = new LinkedHashMap<String, Object>();
			
			// Type 3 marks a comment; mTopicId comes from the "topicid" extra and is null when no
			// extra was supplied.
			CommentBodyField vo = new CommentBodyField(3,Globe.deviceId,Globe.userName,Globe.nickName,mTopicId,conent);
			
			data.put("data", vo);
			data.put("header", new HeaderField(111, Globe.systemId));
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(
					1);
			list.add(data);
			Type listTypeB = new PostTopicFieldListTypeB(this).getType();
			String json = gson.toJson(list, listTypeB);
			StructRequest sr = new StructRequest(3005);
			// 这里是第二个字段要放的数据。
			sr.writeByte(2);
			// 第三个字段json串
			sr.writeByteArray(json.getBytes());
			Request rq = new Request(sr);

			sendRequest(rq, true);
		} else {
			Toast.makeText(this, getResources().getString(R.string.topic_empty),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void httpCompleted(Response response) {
		// Replies without a 3005 payload are ignored, and the screen stays open.
		byte[] b = response.getData(3005);
		if (b == null)
			return;
		StructResponse sr = new StructResponse(b);
		// One is subtracted to skip the leading byte; the JSON starts at offset 1.
		short length = (short) (b.length - 1);
		sr.readByte();

		// Any parse error shows the failure message and leaves the screen open.
		try {
			String json = new String(b, 1, length);
			System.out.println("json news: " + json);
			if (json != null) {
				JSONArray array = new JSONArray(json);
				JSONObject object = array.getJSONObject(0);
				JSONObject objectHeader = object.optJSONObject("header");
				int service = objectHeader.optInt("service");
				int type = objectHeader.optInt("type");

				// Only service 111 with type 2 (topic) or type 3 (comment) is acted on; any other
				// header is ignored without a message.
				if (service == 111 && (type == 2 || type == 3)) {
					JSONObject header = object.optJSONObject("header");
					if (header.optInt("error") == 0) {
						Globe.mTopicRefresh = true;
						Toast.makeText(this, "提问成功", Toast.LENGTH_SHORT).show();
						// Success sets the global refresh flag, returns result code 1000 to the
						// launching screen and closes this one; a non-zero error keeps it open for
						// a retry.
						this.setResult(1000);
						this.finish();
					}else{
						Toast.makeText(this, "提问失败,请稍后重试", Toast.LENGTH_SHORT).show();
					}
				}

			}
		} catch (Exception e) {
			Toast.makeText(this, "提问失败,请稍后重试", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void httpException(Exception exception){
	}

	@Override
	public void destroy() {
		
	}

}
