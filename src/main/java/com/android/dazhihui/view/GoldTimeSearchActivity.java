/*
 * Shows one stock's name, code, price and change above a pageable list of question items for that
 * stock. init reads the code, name, type and expert list from the intent, or falls back to a fixed
 * code when there are no extras. It suppresses the system keyboard on the input, attaches a
 * KeyboardUtil to it and calls sendData(0). sendData bundles three struct requests: 2939 for base
 * info, 2940 for price and 3005 for a JSON page query built from the paging state in
 * mSearchDataVo. httpCompleted handles the replies in that order, because the change shown from
 * 2940 depends on the previous close and decimal count taken from 2939. clearDataBeforeShow and
 * requestDataAfterShow reset the views and query again when the screen is shown again.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.TitleObjectsUtils;
import com.android.dazhihui.vo.GoldTimeSearchVo;
import com.android.dazhihui.vo.ldb.LdbUserInfoVo;
import com.android.dazhihui.widget.AppendList;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.KeyboardUtil;
import com.obravan.dazhihui.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class GoldTimeSearchActivity extends WindowsManager implements OnChildClickedListener, TitleCreator {
	View mRootView;
	//顶部bar文本
	private CustomHeader mTitle;
	//股票名称
	private TextView mStockNameView;
	//股票代码
	private TextView mStockCodeView;
	//当前价格
	private TextView mCurrentPriceView;
	//涨跌
	private TextView mRaiseDownPointView;
	//涨跌幅百分比
	private TextView mRaiseDownPercentageView;
	
	//先前的搜索时间
	private long mLastSearchTime;
	/**
	 * Text that process checks: the cancel icon is visible only while it is non-empty. init sets
	 * it to "".
	 */
	private CharSequence mSearchStr;
	private ImageView mCancelView;
	/**
	 * Decimal places from the 2939 reply; used to format the price and change from the 2940 reply.
	 */
	private int mDecLen;
	private int mCurrentPrice;
	/**
	 * Raw integer base price for the colour, the change and the percentage; it stays 0 until a
	 * 2939 reply arrives.
	 */
	private int mLastClosePrice;
	// 数据列表
	private AppendList	mDataListView;
	//数据适配器
	private GoldTimeSearchAdapter mSearchAdapter;
	//空数据布局
	private LinearLayout mNoDataView;
	//股票选择面板
	private RelativeLayout mStockPanel;
	//搜索数据
	GoldTimeSearchVo mSearchDataVo;
	//请求当页页数
	private final String mPageSize = "20";
	private EditText mInput;
	//是否输入值改变了
	private boolean mInputValueChange;
	//登录后的专家列表
	ArrayList<LdbUserInfoVo> mExpertList;
	//股票代码名称类型
	String stockCode;
	String stockName;
	/**
	 * Defaults to 1 when init finds no "type" extra.
	 */
	int stockType = 1;
	//问专家按钮
	private Button mAskAnalistBtn;
	private KeyboardUtil mKeyboard;
	
	//更新完成，包括求更多
	private void overComplete(int cid, int pid, boolean success){
		// Ends the list's loading state; does nothing before init has bound the list view.
		if(mDataListView != null){
			mDataListView.completed(cid, pid, success);
		}
	}
	//根据输入内容显示或隐藏取消按钮
	private void process() {
		// mSearchStr must be non-null, which is why init sets it to "".
		if (mSearchStr.length() > 0) {
			mCancelView.setVisibility(View.VISIBLE);
		} else {
			mCancelView.setVisibility(View.GONE);
		}
	}

	final void sendData(int aPage)throws JSONException{
		// All three requests go in one Request, so a single response can carry ids 2939, 2940 and
		// 3005.
		StructRequest reqs[] = new StructRequest[3];
		StructRequest reqBaseInfo = new StructRequest(2939);
		reqBaseInfo.writeString(stockCode);
		reqs[0] = reqBaseInfo;
		
		StructRequest reqPriceInfo = new StructRequest(2940);
		reqPriceInfo.writeString(stockCode);
		reqs[1] = reqPriceInfo;
		
		StructRequest reqUpDown = new StructRequest(3005);
		reqUpDown.writeByte(2);
		String nowPage = mSearchDataVo.getCurrPage();
		String sData;
		// With no current page, an unpaged query for 20 items is sent. Otherwise aPage is added to
		// the current page: current "3" with aPage 1 passes "3" and "4" together with the stored
		// from and to ids.
		if (nowPage != null && !nowPage.equals("")) {
			// Integer.valueOf throws NumberFormatException on a non-numeric page, and this method
			// does not catch it.
			int page = Integer.valueOf(nowPage).intValue();
			sData = GoldTimeSearchVo.requestJsonData(stockCode, nowPage, String.valueOf(page+aPage), mPageSize, mSearchDataVo.getFromId(), mSearchDataVo.getToId());
		}else{
			sData = GoldTimeSearchVo.requestJsonData(stockCode, "", "", mPageSize, "", "");
		}
		reqUpDown.writeByteArray(sData.getBytes());
		reqs[2] = reqUpDown;
		Request request = new Request(reqs, screenId);
		sendRequest(request, true);
		//操作统计
		Functions.statisticsUserAction(stockCode,1132);
	}
	/** 适配2.x、3.x设置输入类型API */
	private void setInputType(){
		// API 10 and below use TYPE_NULL. Later versions hide the soft input and reflectively call
		// setSoftInputShownOnFocus(false); if that method is missing, the exception is only
		// logged.
		if (android.os.Build.VERSION.SDK_INT<=10) {
			mInput.setInputType(InputType.TYPE_NULL);
		} else {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
			try {
				//3.0以后屏蔽系统键盘的方法
				Class<EditText> cEditText = EditText.class;
				Method setShowSoftInputOnFocus;
				setShowSoftInputOnFocus = cEditText.getMethod("setSoftInputShownOnFocus", boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(mInput, false);
			} catch (Exception e) {
				//屏蔽失败不做其他操作
				e.printStackTrace();
			}
		}
	}
	@Override
	public void init() {
		setContentView(R.layout.gold_time_search);
		// Every view is looked up through the window's decor view.
		mRootView = getWindow().getDecorView();
		mStockNameView = (TextView) mRootView.findViewById(R.id.stock_name_view);
		mStockCodeView = (TextView) mRootView.findViewById(R.id.stock_code_view);
		mCurrentPriceView = (TextView) mRootView.findViewById(R.id.current_price_view);
		mRaiseDownPointView = (TextView) mRootView.findViewById(R.id.raise_down_point_view);
		mRaiseDownPercentageView = (TextView) mRootView.findViewById(R.id.raise_down_percentage);
		mDataListView = (AppendList) mRootView.findViewById(R.id.search_data_list);
		// The list must be found before settingListView attaches the adapter and loading listener.
		settingListView();
		mNoDataView = (LinearLayout) mRootView.findViewById(R.id.search_no_data_layout);
		mAskAnalistBtn = (Button) mRootView.findViewById(R.id.ask_to_analist_btn);
		mAskAnalistBtn.setOnClickListener(new GoldTimeSearchExpertClickListener(this));
		mStockPanel = (RelativeLayout) mRootView.findViewById(R.id.middle_layout);
		mStockPanel.setOnClickListener(new GoldTimeSearchMinuteClickListener(this));
		//输入控件
		mInput = (EditText)mRootView.findViewById(R.id.edit);
		// 设置不使用系统键盘
		setInputType();
		mKeyboard = new KeyboardUtil(this,this, mInput);
		mInput.setOnClickListener(new GoldTimeSearchStockClickListener(this));
		RelativeLayout rl = (RelativeLayout)mRootView.findViewById(R.id.searchstock_rl);
		rl.setOnClickListener(new GoldTimeSearchStockButtonListener(this));

		mCancelView = (ImageView)mRootView.findViewById(R.id.searchstock_cancel);
		// Stays hidden until process finds input text.
		mCancelView.setVisibility(View.GONE);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mExpertList = extras.getParcelableArrayList("BUNDLE_LDB_EXPERT_LIST");
			stockCode = extras.getString("code");
			stockName = extras.getString("name");
			stockType = extras.getInt("type", 1);
			mStockNameView.setText(stockName);
			mStockCodeView.setText(stockCode);
		} else {
			// Without extras, a fixed code is used and mExpertList stays null.
			stockCode = "601519";
		}
		// Strips every non-digit for the input box only: "SH601519" shows as "601519", while
		// stockCode keeps the prefix for requests.
		Pattern p = Pattern.compile("[^0-9]");
		//匹配出不是数字的字符，替换为“”，把SH，SZ前缀去掉
		Matcher m = p.matcher(stockCode);
		mInput.setText(m.replaceAll(""));
		mSearchStr = "";
		// sendData reads its paging state, so the vo must exist before the first request.
		mSearchDataVo = new GoldTimeSearchVo(this);
		//请求服务器数据
		try {
			sendData(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/** 设置ListView */
	private void settingListView(){
		mSearchAdapter = new GoldTimeSearchAdapter(this);
		mDataListView.setAdapter(mSearchAdapter);
		mDataListView.setOnLoadingListener(new GoldTimeSearchLoadingListener(this));
		mDataListView.setBotLoadingAnimation(
				AnimationUtils.loadAnimation(this, R.anim.rotate_run),
				AnimationUtils.loadAnimation(this, R.anim.rotate_back),
				R.id.hj_List_animView);
		mDataListView.setTopLoadingAnimation(
				AnimationUtils.loadAnimation(this, R.anim.rotate_run),
				AnimationUtils.loadAnimation(this, R.anim.rotate_back),
				R.id.hj_List_TanimView);
		// Colour 0 is fully transparent, for the cache hint and, below, for the selector.
		mDataListView.setCacheColorHint(0);
		mDataListView.setScrollingCacheEnabled(false);
		// 设置有黑点，即设置透明
		mDataListView.setSelector(new ColorDrawable(0));
		mDataListView.setDivider(R.color.transparent);
		mDataListView.setDividerHeight((int) getResources().getDimension(R.dimen.dip5));
	}
	
	@Override
	public void update() {
		/** 时间间隔为半秒 */
		if (mInputValueChange && System.currentTimeMillis() >= (mLastSearchTime + 500)) {
			mInputValueChange = false;
			process();
		}
	}

	@Override
	public void onOptionMenuSelect(int item) {
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void getTitle(CustomHeader title) {
		mTitle = title;
	}

	@Override
	public void httpCompleted(Response aResponse) {
		if (aResponse != null) {
			byte[] data = aResponse.getData(2939);
			if (data != null) {
				StructResponse response = new StructResponse(data);
				String code = response.readString();
				String name = response.readString();
				// This return leaves the whole method, so the 2940 and 3005 parts of the same
				// response are skipped as well.
				if (!code.equals(stockCode)) {
					return ;
				}
				stockCode = code;
				stockName = name;
				mStockNameView.setText(stockName);
				// Shows the code without a two-letter market prefix: "SZ000001" shows as "000001".
				if (stockCode.startsWith("SH") || stockCode.startsWith("SZ")) {
					mStockCodeView.setText(stockCode.substring(2));
				} else {
					mStockCodeView.setText(stockCode);
				}
				/** 证券类型 */ int type = response.readByte();
				/** 小数位数 */ mDecLen = response.readByte();
				/** 今量 */ response.readShort();
				/** 昨收 */ int close = response.readInt();
				/** 最高 */ response.readInt();
				/** 最低 */ response.readInt();
				/** 成交量 */ Drawer.parseLong(response.readInt());
				/** 昨结算 */ int settlePrice = response.readInt();
				// For types 0x07, 0x08 and 0x11, a non-zero settlement price replaces the previous
				// close as the base; a settlement of 0 falls back to close.
				if (type == 0x07 || type == 0x08 || 
						type == 0x11) {
					if (settlePrice != 0) {
						mLastClosePrice = settlePrice;
					}else{
						mLastClosePrice = close;
					}
				}else{
					mLastClosePrice = close;
				}
			}
			byte[] data2 = aResponse.getData(2940);
			if (data2 != null) {
				StructResponse response = new StructResponse(data2);
				/** 屏幕上的标志 */ response.readByte();
				/** 当前价 */ int nowPrice = response.readInt();
				mCurrentPrice = nowPrice;
				/** 结算 */ response.readInt();
				/** 现量 */ response.readInt();
				/** 委买价1 */ response.readInt();
				/** 委卖价1 */ response.readInt();
				/** 成交额 */ response.readInt();
				/** 总手 */ response.readInt();
				/** 外盘 */ response.readInt();
				// If this response had no 2939 part, the base and decimal count from an earlier
				// response are used.
				int color = Drawer.getColor3(mCurrentPrice, mLastClosePrice);
				String nowPriceStr = Drawer.formatPrice(nowPrice, mDecLen);
				String rose = Drawer.formatRate2(nowPrice, mLastClosePrice);
				String deltaPrice = Drawer.formatDelta3(nowPrice, mLastClosePrice, mDecLen);
				mCurrentPriceView.setTextColor(color);
				mCurrentPriceView.setText(nowPriceStr);
				mRaiseDownPointView.setTextColor(color);
				mRaiseDownPointView.setText(deltaPrice);
				mRaiseDownPercentageView.setTextColor(color);
				mRaiseDownPercentageView.setText(rose);
			}
			byte[] install = aResponse.getData(3005);
			if (install != null) {
				StructResponse response = new StructResponse(install);
				response.readByte();
				//服务器返回数据为json数组
				String str = new String(install, 1, install.length-1);
				GoldTimeSearchVo date = new GoldTimeSearchVo(this);
				date.decode(str);
				// A reply with no items keeps the previous data, so an empty load-more leaves the
				// list as it was.
				if (date.getItems().size() > 0) {
					mSearchDataVo = date;
					mSearchAdapter.notifyDataSetChanged();
				}
				// The list's loading indicator is finished even when the reply added nothing.
				overComplete(2100,3001,true);
				//请求的服务器有数据
				if (mSearchDataVo.getItems().size() > 0) {
					mDataListView.setVisibility(View.VISIBLE);
					mNoDataView.setVisibility(View.GONE);
				} else {//服务器没有数据则显示空界面
					mDataListView.setVisibility(View.GONE);
					mNoDataView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void httpException(Exception e) {
	}

	@Override
	public void destroy() {
	}

	@Override
	public boolean OnChildClick(View view) {
		// The tag must be an Integer; a null tag throws on unboxing. Only tag 2 is handled: it
		// repeats the query with the current page state and returns true.
		switch ((Integer)view.getTag()) {
		case 2:
			try {
				//发送请求
				sendData(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}

	@Override
	public void createTitleObj(Context mContext, TitleObjects mObjs) {
		TitleObjectsUtils.create4(mContext, mObjs, mContext.getResources().getString(R.string.myAdviser));
		// Routes header clicks back to OnChildClick.
		mObjs.mListener = this;
	}
	@Override
	public void clean() {
	}
    /** 再次显示页面重置数据 */
	public void clearDataBeforeShow(){
		// Unlike init, a missing "type" here gives 0, and missing extras keep the previous code.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			stockCode = extras.getString("code");
			stockName = extras.getString("name");
			stockType = extras.getInt("type");
		}
		Pattern p = Pattern.compile("[^0-9]");
		//匹配出不是数字的字符，替换为“”，把SH，SZ前缀去掉
		Matcher m = p.matcher(stockCode);
		mInput.setText(m.replaceAll(""));
		// Shows the empty view until the next 3005 reply; the paging state in mSearchDataVo is not
		// reset here.
		mDataListView.setVisibility(View.GONE);
		mNoDataView.setVisibility(View.VISIBLE);
		mStockNameView.setText("");
		mStockCodeView.setText("");
		mCurrentPriceView.setText("");
		mRaiseDownPointView.setText("");
		mRaiseDownPercentageView.setText("");
	}
    /** 再次显示页面重新请求数据 */
	public void requestDataAfterShow(){
		//发送请求
		try {
			// Meant to follow clearDataBeforeShow, so the request uses the stockCode it refreshed.
			sendData(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
