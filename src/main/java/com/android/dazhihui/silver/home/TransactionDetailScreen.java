/*
 * Shows the transaction detail list. init builds the layout and initData sends one request for the
 * account's records. httpCompleted parses the reply into Translation objects and posts them to a
 * TransactionHandler. The request nests sub-request 134, which carries the stored user name, the
 * encrypted stored password and a JSON query, inside a 2972 block. The RmsAdapter is closed after
 * each read.
 */
package com.android.dazhihui.silver.home;

import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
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
import com.android.dazhihui.util.TimeUtil;
import com.android.dazhihui.util.UserActionDataFormat;
import com.android.dazhihui.vo.Translation;
import com.android.dazhihui.widget.TableLayoutTrade;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionDetailScreen extends WindowsManager implements View.OnClickListener{
	
	private RelativeLayout mTitleView;
	private ImageView head_ui_back;
	private TextView head_ui_title;
	
	private StockEncryptor mStkEncoder = null;
	private RmsAdapter rms;
	
	TableLayoutTrade transfer_out_layout;
	/**
	 * Column titles are operation date, time, operation, amount and type; the first also goes to
	 * setStockName.
	 */
	String[] headers = {"操作日期" ,"时间","操作","金额","类型"};
	public String[][] data = null;
	public int[][] colors = null;
	
	/**
	 * httpCompleted sends this handler code 0 with the parsed list, or code 1 with an error
	 * string.
	 */
	private Handler mHandler = new TransactionHandler(this);
	
	/**
	 * 查询布局
	 */
	private void findById(){
		mTitleView = (RelativeLayout) findViewById(R.id.translation_head);
		head_ui_back = (ImageView) mTitleView.findViewById(R.id.head_ui_back);
	    head_ui_back.setVisibility(View.VISIBLE);
		
	    head_ui_title = (TextView) mTitleView.findViewById(R.id.head_ui_title);
	    head_ui_title.setVisibility(View.VISIBLE);
		
		transfer_out_layout = (TableLayoutTrade) findViewById(R.id.translation_tablelayout);
		transfer_out_layout.setHeaders(headers);
		transfer_out_layout.setCanClick(null);
		transfer_out_layout.setStockName(headers[0]);
		transfer_out_layout.setHasTwoRow(false);
	}
	
	private void initData(){
		head_ui_title.setText(R.string.jiaoyimingxi);
		head_ui_back.setOnClickListener(this);
		
		 initToJson();
		 // sendTransInfo needs rms and mStkEncoder, which init sets before calling findById and
		 // initData.
		 sendTransInfo();
	}
	/**
	 * 转换成JSON字符串
	 */
    private String initToJson(){
    	// The query asks for rows 1 to 20 with CloudType 1, over a range from TimeUtil.BeforeTime
    	// at 00:00:00 to the current date at TimeUtil.StockTimes.
    	int STARTINDEX  = 1;       //开始行
		int ENDINDEX  = 20;       //结束行
		int CLOUDTYPE  = 1;
    	// The result looks like {"UserName":"…","BeginDate":"… 00:00:00","EndDate":"…
    	// …","StartIndex":1,"EndIndex":20,"CloudType":"1"}: the indexes are JSON numbers, while
    	// CloudType is quoted.
    	StringBuffer sb= new StringBuffer();
    	sb.append("{")
    	.append("\"UserName\":\"").append(rms.getString("USER_NAME"));
    	rms.close();
    	sb.append("\",\"BeginDate\":\"").append(TimeUtil.BeforeTime()+ " " + "00:00:00")
		 .append("\",\"EndDate\":\"").append(TimeUtil.CurrentTime() + " " + TimeUtil.StockTimes())
		 .append("\",\"StartIndex\":").append(STARTINDEX)
    	 .append(",\"EndIndex\":").append(ENDINDEX)
    	 .append(",\"CloudType\":\"").append(CLOUDTYPE)
    	 .append("\"}");
    	return sb.toString();
    }
    /**
	 * 发送交易明细查询请求
	 */
    private void sendTransInfo() {
    	StructRequest[] registRequest = new StructRequest[1];
		// The outer 2972 block holds the byte 2 followed by the serialized inner request 134 as a
		// byte array.
		registRequest[0] = new StructRequest(2972);
		registRequest[0].writeByte(2);
		
		StructRequest trade = new StructRequest(134);
		trade.writeString(rms.getString("USER_NAME"));
		rms.close();
		// The stored password bytes are encrypted with StockEncryptor before being written with
		// writeByteArray(..., 0).
		byte[] btPassword = mStkEncoder.encrypt(rms.getString("USER_PASSWORD").getBytes());
		rms.close();
		trade.writeByteArray(btPassword,0);
		trade.writeString(initToJson());
		// UserActionDataFormat wraps request 134, and getContent gives the bytes that go into the
		// 2972 block.
		UserActionDataFormat userActionDataFormat = new UserActionDataFormat(trade);
		byte[] tmpvalue = userActionDataFormat.getContent();
		registRequest[0].writeByteArray(tmpvalue);
		
		// 2073 is the same id that init assigns to screenId.
		Request registreq = new Request(registRequest[0],2073);
		sendRequest(registreq, true);
    }
    
	@Override
	public void clean() {
		
	}

	@Override
	public void destroy() {
		
	}

	@Override
	public void httpCompleted(Response response) {
		// Only the 2972 block is read, so a response without it is ignored.
		byte[] buffer = response.getData(2972);
		if (buffer != null) {
			StructResponse stkResponse = new StructResponse(buffer);
			// The header is one byte, then a short flag naming the inner request, then two shorts
			// that are skipped; this order must match the reply layout.
			stkResponse.readByte();
			int flag = stkResponse.readShort();
			stkResponse.readShort();
			stkResponse.readShort();
			switch (flag) {
			case 134: {
				final int STATUS = 0;
				final int ISCLOUD = 1;
				// A status byte follows, then a string that is parsed as JSON only when the status
				// is 0.
				int retComdity = stkResponse.readByte();
		    	String strRetValue = stkResponse.readString();
		    	// Status 0 carries a BizData array. Statuses 1 and 2 are logged and sent as
		    	// message 1, and any other status is ignored.
		    	switch(retComdity){
		    		case STATUS:
		    			try{
		    				JSONArray array= null;
		    				JSONObject object = null;
		    				// A missing BizData key or malformed JSON throws JSONException, which
		    				// is only printed, so no message reaches the handler; optString yields
		    				// an empty string for absent fields.
		    				array = new JSONObject(strRetValue).getJSONArray("BizData");
		    				List<Translation> listTransfer = new ArrayList<Translation>();
		    		    	for (int i = 0; i < array.length(); i++) {
		    		    		Translation transfers = new Translation();
		    		    		object = array.optJSONObject(i);
		    		    		transfers.setUserID(object.optString("UserID"));
		    		    		transfers.setUserName(object.optString("UserName"));
		    		    		transfers.setOperateType(object.optString("OperateType"));
		    		    		transfers.setBeanQuantity(object.optString("BeanQuantity"));
		    		    		transfers.setReason(object.optString("Reason"));
		    		    		transfers.setCreateDate(object.optString("CreateDate"));
		    		    		listTransfer.add(transfers);
		    		    	}
		    		    	
		    		    	Message message = mHandler.obtainMessage(0);
		    		    	message.obj = listTransfer;
		    		    	mHandler.sendMessage(message);
		    			}catch(JSONException e){
		    				e.printStackTrace();
		    			}
		    			break;
		    		case ISCLOUD:
		    			LogUtil.log("OFF",getString(R.string.yhmhmmcw));
		    			mHandler.sendMessage(mHandler.obtainMessage(1, getString(R.string.yhmhmmcw)));
		    			break;
		    		case 2:
		    			LogUtil.log("OFF",getString(R.string.zhdcxsb));
		    			mHandler.sendMessage(mHandler.obtainMessage(1, getString(R.string.zhdcxsb)));
		    			break;
		    	}
				break;
			}
			}
		}
	}

	@Override
	public void httpException(Exception e) {
		
	}

	@Override
	public void init() {
		// This id matches the one in the Request built by sendTransInfo.
		screenId = 2073;  
		setContentView(R.layout.translationdetail);
		
		// Both are set before initData, since initToJson and sendTransInfo use them.
		mStkEncoder = new StockEncryptor(this);
		rms = RmsAdapter.get();
		
		findById();
		initData();
	}

	@Override
	public void onClick(View view) {
		// The header back arrow finishes the screen.
		switch(view.getId()){
		case R.id.head_ui_back:
			finish();
			break;
		}
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
		
	}

	@Override
	public void onOptionMenuSelect(int index) {
		
	}

	@Override
	public void update() {
		
	}
}
