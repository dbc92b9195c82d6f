/*
 * Shows a message-center screen with two tabs: public notices loaded as paged JSON over HTTP into
 * a pull-to-refresh list, and history warnings fetched with a binary request. init and onNewIntent
 * both go through processOnNewIntent, which reads the "type" extra to choose the starting tab.
 * Pulling or paging the list calls loading, which issues page requests, and httpCompleted decodes
 * each JSON reply into jpNewsVo and feeds the news adapter. History replies arrive in
 * httpComplete_HistoryWarning. The tab bar's changed callback swaps the visible layout, and
 * updateView toggles the shared no-data view for whichever tab is shown.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.pojo.WarningMessage;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.UserActionDataFormat;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.vo.JpNewsVo;
import com.android.dazhihui.widget.AppendList;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.MenuItemView;
import com.obravan.dazhihui.R;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageCenterScreen extends WindowsManager implements
		AppendList.OnLoadingListener, CustomHeader.OnChildClickedListener,
		MenuItemView.OnChangeListener, CustomHeader.TitleCreator {

	ListView mListView;
	NewsListAdapter mAdapter;
	AppendList append;
	/**
	 * Holds the current page URL and the decoded news items. It is created lazily by the first
	 * request and read again for paging and refresh.
	 */
	JpNewsVo jpNewsVo;

	private CustomHeader mTitle;
	private MenuItemView mMenuItemView;
	private MessageCenterNewsClickListener mListItemClickListener;

	private LinearLayout commonMessage;
	
	private TextView mNoDataTv;
	private View noDataView;
	
	public final static int MSG_WARNNING = 1;
	
	/* 板块推送 */
	private StockInfoAdapter mSsjpAdapter;
	
	/**
	 * Set from the "isHistory" intent extra on each new intent.
	 */
	private boolean isWarn = false;
	public final static int MSG_PUBLIC = 0;
	
	/* 历史预警 */
	public final static int MSG_MARKET_REALTIME = 0; // 市场实时消息
	List<WarningMessage> mWarningMessages;
	WarningMessageAdapter mHistoryAdapter;
	private WarningMessageClickListener mMyOnItemClickListener;
	
	/**
	 * Starts at 0 and is never advanced in this class, so each history request asks for the first
	 * batch.
	 */
	private int startIndex = 0; // 记录拉取消息的起始位置,每次启动都加载历史预警信息
	private int messageNum = 20; // 每次拉取消息的条数
	
	private int type = 0; // 请求消息类型 主要操作码
	
	int totalNum;
	
	private Button moreBtn;

	/**
	 * Not filled or read within this class.
	 */
	ArrayList<String> values = new ArrayList<String>();

	String title = "公共消息";
	
	/* 翻页相关 */
	private int number = -10; // 每页主题的数量
	private int index = -1;	// 翻到哪一页
	
	/* listview刷新 */
	private long listLastRefreshTimes = 0;

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void getTitle(CustomHeader title) {
		return;
	}

	@Override
	public void init() {
		this.setContentView(R.layout.message_center_screen);
		processOnNewIntent();

		// Shows the "no public messages" prompt until a reply arrives. It does nothing if
		// processOnNewIntent returned early because there was no intent.
		updateView(false, getResources().getString(R.string.no_public_msg));
	}

	@Override
	public void update() {
	}

	@Override
	public void clean() {
	}

	@Override
	public void onOptionMenuSelect(int index) {
	}

	@Override
	public void showNotify() {
		refreshData();
	}

	/**
	 * 初始化可追加的列表.
	 * 
	 * @param listView
	 */
	private void initAppendList(AppendList listView) {
		// A cache hint of 0 removes the list's background cache colour.
		listView.setCacheColorHint(0);
		listView.setDivider(R.drawable.leftsparkline);
		// 追加的行点击事件
		listView.setOnItemClickListener(mListItemClickListener);
		// 列表追加事件.
		listView.setOnLoadingListener(this);
		// 列表加载动画.
		listView.setBotLoadingAnimation(
				AnimationUtils.loadAnimation(this, R.anim.rotate_run),
				AnimationUtils.loadAnimation(this, R.anim.rotate_back),
				R.id.hj_List_animView);
		listView.setTopLoadingAnimation(
				AnimationUtils.loadAnimation(this, R.anim.rotate_run),
				AnimationUtils.loadAnimation(this, R.anim.rotate_back),
				R.id.hj_List_TanimView);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * 根据公共消息数量决定是否显示无数据提示;
	 * 
	 * @param count
	 */
	private void isShowPrompt(int count) {
		if (count > 0) {
			updateView(true, null);
		} else {
			updateView(false, getResources().getString(R.string.no_public_msg));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that processOnNewIntent, which calls getIntent, reads the new
		// extras and not the ones from launch.
		this.setIntent(intent);
		Functions.Log(">>> MessageCenterScreen.onNewIntent");
		processOnNewIntent();
	}

	/**
	 * Forwards to the list's completed call with a fixed 3000 and ignores msgCode. When no
	 * AppendList was built, as when the screen opens on the history tab, this does nothing.
	 */
	private void overComplete(int status, int msgCode, boolean boo) {
		if (append != null) {
			append.completed(status, 3000, boo);
		} 
	}

	/**
	 * 初始化(onCreate和onNewIntent公用).
	 */
	private void processOnNewIntent() {
		Intent intent = this.getIntent();
		if (intent == null) {
			return;
		}
		
		boolean isExit = intent.getBooleanExtra("isHistory", false);
		isWarn = isExit;
		
		// Any non-zero value takes the history branch below, but only 1 makes show switch layouts.
		type = getIntent().getIntExtra("type", 0);

		mTitle = (CustomHeader) findViewById(R.id.messageCenterTitle);		
		mTitle.create(this, this);
		mTitle.setTitle(getResources().getString(R.string.xxzx), false);
		mTitle.setOnHeaderButtonClickListener(this);
		
		mMenuItemView = (MenuItemView) findViewById(R.id.messageCenterMenu);
		mMenuItemView.setOnChangeListener(this);
		mListView = (ListView) findViewById(R.id.messageCenterList);
		
		/* 公共消息 */
		commonMessage = (LinearLayout)findViewById(R.id.commonMessage);
		
		noDataView = findViewById(R.id.noDataView);
		mNoDataTv = (TextView) findViewById(R.id.noDataTv);
		
		// 历史预警更多按钮
		moreBtn = (Button) findViewById(R.id.moreBtn);
		// The button is hidden here and never shown again in this class.
		moreBtn.setOnClickListener(new MessageCenterMoreClickListener(this));
		moreBtn.setVisibility(View.GONE);
		
		/* 板块推送 */
		mSsjpAdapter = new StockInfoAdapter(this);
		
		/* 历史预警 */
		mWarningMessages = new ArrayList<WarningMessage>();
		mHistoryAdapter = new WarningMessageAdapter(this);

		// 用户行为统计.
		Functions.statisticsUserAction("", 1159);
		// The news adapter and the list click listener must exist before initAppendList, which
		// attaches that listener.
		if (type == 0) {
		
			mAdapter = new NewsListAdapter(this);
			
			mListItemClickListener = new MessageCenterNewsClickListener(this);
			
			// On a repeated onNewIntent, the old list is detached first so that the layout never
			// holds two AppendLists.
			if (append != null) {
				commonMessage.removeView(append);
			}
			append = new AppendList(this, R.layout.hj_ui_top_lottery, R.layout.hj_ui_bottom);
			initAppendList(append);
			append.setAdapter(mAdapter);
			commonMessage.addView(append);
			// This request also creates jpNewsVo. The loading callbacks depend on that, because
			// the AppendList exists only on this branch.
			requestByUrl("/json/wml/json/config/tzggmore_android_1.json", 971);// 公共消息第一页
			show(type);
			mMenuItemView.setSelectIndex(0);
		} else {
			show(type);
			mListView.setAdapter(mHistoryAdapter);
			sendHistoryWarning();
			mMenuItemView.setSelectIndex(1);
		}

		// Set on both branches, so the history list always has its click handler whichever tab
		// opened first.
		mMyOnItemClickListener = new WarningMessageClickListener(this);
		mListView.setOnItemClickListener(mMyOnItemClickListener);
	}

	private void requestByUrl(String url, int requestId) {
		if (jpNewsVo == null) {
			jpNewsVo = new JpNewsVo();
		}
		jpNewsVo.setCurrentUrl(url);
		// Relative paths get the fixed host prepended. A URL that already contains the host is
		// sent unchanged.
		if (url.indexOf("http://203.0.113.10") == -1) {
			url = "http://203.0.113.10" + url;
		}
		Request request = new Request(url, requestId,getScreenId());
		sendRequest(request, true);

	}

	private void requestAppendByUrl(String url) {
		if (jpNewsVo == null) {
			jpNewsVo = new JpNewsVo();
			jpNewsVo.setCurrentUrl(url);
		} else {
			// At either end of the paging range, the list's loading state is closed with 2100 or
			// 2200 and a toast is shown. No request is sent, and the current URL is left as it
			// was.
			if (jpNewsVo.isFirst(url)) {
				overComplete(2100, 3001, false);// 到第一页时候隐藏刷新按钮
				Toast.makeText(MessageCenterScreen.this,
						getResources().getString(R.string.isFirstPage), 2000)
						.show();
				return;
			} else if (jpNewsVo.isLast(url)) {
				overComplete(2200, 3001, false);
				Toast.makeText(MessageCenterScreen.this,
						getResources().getString(R.string.isLastPage), 2000)
						.show();
				return;
			} else {
				jpNewsVo.setCurrentUrl(url);
			}
		}
		if (url.indexOf("http://203.0.113.10") == -1) {
			url = "http://203.0.113.10" + url;
		}
		Request request = new Request(url, 971,getScreenId());
		// The pipe index is the page field index, which stays -1 in this class.
		request.setPipeIndex(index);
		sendRequest(request, true);

	}

	@Override
	public void animationOver(View v, int status) {
		// The bottom arrow uses arrow1 for status 4000 and arrow otherwise. The top arrow uses the
		// reverse pair, so both point the right way for their drag direction.
		if (v.getId() == R.id.hj_List_animView) {
			TextView tv = (TextView) commonMessage.findViewById(R.id.hj_ListBot_tv);
			if (status == 4000) {
				((ImageView) v).setImageResource(R.drawable.arrow1);
				tv.setText(getResources().getString(R.string.release_loaddata));
			} else {
				((ImageView) v).setImageResource(R.drawable.arrow);
				tv.setText(getResources().getString(R.string.drag_up_refresh));
			}
		} else {
			TextView tv = (TextView) commonMessage.findViewById(R.id.hj_ListTop_tv);
			if (status == 4000) {
				((ImageView) v).setImageResource(R.drawable.arrow);
				tv.setText(getResources().getString(R.string.release_loaddata));
			} else {
				((ImageView) v).setImageResource(R.drawable.arrow1);
				tv.setText(getResources()
						.getString(R.string.drag_down_refresh));
			}
		}
	}
	
	public void changeNews() {
		if ("/json/wml/json/config/tzggmore_android_1.json" != null
				&& "/json/wml/json/config/tzggmore_android_1.json".length() >= 4) {
			// Cached items are redisplayed without a request. If the cache is empty, the adapter
			// is cleared and the first page is requested again.
			if (jpNewsVo != null && jpNewsVo.getDataList().size() > 0) {
				mAdapter.setNewsList(jpNewsVo.getDataList());
			} else {
				mAdapter.setNewsList(null);
				requestByUrl("/json/wml/json/config/tzggmore_android_1.json", 971);
			}
			// Posts an empty message to a new MessageCenterHandler and then scrolls the list back
			// to the top.
			Message m = Message.obtain();
			MessageCenterHandler handler = new MessageCenterHandler(this);
			handler.sendMessage(m);
			append.scrollPosition(0);
		}
	}

	@Override
	public void prepareAnimation(View v1, View v2) {
		((ImageView) commonMessage.findViewById(R.id.hj_List_animView))
				.setImageResource(R.drawable.arrow);
		((TextView) commonMessage.findViewById(R.id.hj_ListBot_tv))
				.setText(getResources().getString(R.string.drag_up_refresh));
		((ProgressBar) commonMessage.findViewById(R.id.hj_gress_bottom))
				.setVisibility(View.INVISIBLE);
	}

	@Override
	public void prepareLoading(View v1, View v2, int status) {
	}

	@Override
	public void loading(View v1, int status) {
		TextView tv = null;
		ProgressBar bar = null;
		// Status 2200 uses the bottom text and progress views. Every other status uses the top
		// pair.
		if (status == 2200) {
			tv = (TextView) commonMessage.findViewById(R.id.hj_ListBot_tv);
			bar = (ProgressBar) commonMessage.findViewById(R.id.hj_gress_bottom);
		} else {
			tv = (TextView) commonMessage.findViewById(R.id.hj_ListTop_tv);
			bar = (ProgressBar) commonMessage.findViewById(R.id.hj_gress_Top);
		}

		bar.setVisibility(View.VISIBLE);
		tv.setVisibility(View.GONE);

		// With status 2100, if less than 180000 ms (three minutes) have passed since the last
		// success, the list is closed with a toast and no request. For example, a refresh 120000
		// ms after the last one is refused. Otherwise the cache is cleared, so changeNews takes
		// its empty branch and requests page one.
		if (status == 2100) {
			// 距上次刷新不足3分钟时不重新请求
			if (System.currentTimeMillis() - listLastRefreshTimes < 180000) {
				append.completed(2100, 3001, false);// 到第一页时候隐藏刷新按钮
				Toast.makeText(MessageCenterScreen.this,
						getResources().getString(R.string.nodata_update), 1000)
						.show();
			} else {
				jpNewsVo.getDataList().clear();
				changeNews();
			}

		} else {
			String curUrl = jpNewsVo.getNextUrl();
			// Requires ".json" to appear after position 0, so an empty next URL, or one without
			// that suffix, sends nothing.
			if (curUrl.indexOf(".json") > 0) {
				requestAppendByUrl(curUrl);
			}
		}
	}

	@Override
	public void overLoading(View v1, View v2, int status) {
		if (status == 2200) {
			((ProgressBar) commonMessage.findViewById(R.id.hj_gress_bottom))
					.setVisibility(View.INVISIBLE);
		}
		((ProgressBar) commonMessage.findViewById(R.id.hj_gress_Top))
				.setVisibility(View.INVISIBLE);
		((TextView) commonMessage.findViewById(R.id.hj_ListTop_tv))
				.setVisibility(View.VISIBLE);
		((TextView) commonMessage.findViewById(R.id.hj_ListBot_tv))
				.setVisibility(View.VISIBLE);
	}

	@Override
	public void cancelLoading(View v1, View v2, int status) {
		// Only the bottom text is made visible again. The top text only has its wording reset.
		if (status == 2200) {
			TextView tv = (TextView) commonMessage.findViewById(R.id.hj_ListBot_tv);
			tv.setText(getResources().getString(R.string.drag_up_refresh));
			tv.setVisibility(View.VISIBLE);
		} else {
			TextView tv = (TextView) commonMessage.findViewById(R.id.hj_ListTop_tv);
			tv.setText(getResources().getString(R.string.drag_down_refresh));
		}
	}

	@Override
	public boolean OnChildClick(View child) {

		// Each header child must carry an Integer tag. Tag 0 closes the screen, tag 3 opens stock
		// search, and other tags are consumed with no action.
		Integer tag = (Integer) child.getTag();

		switch (tag) {
		case 0:
			finish();
			break;

		case 3:
			changeTo(SearchStockScreen.class);
			break;

		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// When this is the last screen in Globe.ViewContainer, the main screen is opened
			// before this one is removed and finished.
			if (Globe.ViewContainer.size() <= 1) {
				Bundle mBundle = new Bundle();
				changeTo(NewMainScreen.class, mBundle);
			}
			Globe.ViewContainer.removeElement(this);
			finish();
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	/**
	 * <p>
	 * Title: 浏览历史预警信息
	 * </p>
	 * <p>
	 * Description: 封装3001/302历史预警请求的发送
	 * </p>
	 */
	public void sendHistoryWarning() {
		
		// The outer 3001 packet carries a 2 byte and then the encoded 302 body. The field order
		// below must match what the server parses.
		StructRequest req = new StructRequest(3001);
		req.writeByte(2);
		StructRequest sr = new StructRequest(302);
		
		sr.writeString(Globe.nullString);// 站点
		sr.writeString(Globe.nullString);// 子站点

		// Phone numbers shorter than 11 characters are sent as an empty string, not truncated or
		// padded.
		if (Globe.phoneNumber.length() < 11) {
			sr.writeString("");
		} else {
			sr.writeString(Globe.phoneNumber);// 手机号
		}

		sr.writeString(Globe.userId);// 用户Id
		sr.writeString(Globe.deviceId);// 设备号
		// 值固定为3
		sr.writeByte(3);
		
		sr.writeString(Globe.version);// 版本号
		
		// Both values are written as shorts. With the defaults, this asks for 20 messages starting
		// at 0.
		sr.writeShort(startIndex); // 起始位置，第一次进入为0
		sr.writeShort(messageNum); // 请求条数,默认20条
		
		// Wraps the 302 body with Globe.sWarnSubExtend. Only the resulting bytes are appended to
		// the outer request.
		UserActionDataFormat dataFormat = new UserActionDataFormat(sr,
				Globe.sWarnSubExtend);

		// 写入用户操作记录.
		req.writeByteArray(dataFormat.getContent());

		Request request = new Request(req);
		sendWarningRequest(request, false);
	}
	
	public void send() {
		// Writes a fixed code string, then type, index and number as shorts, in that order. With
		// the defaults these are 0, -1 and -10.
		StructRequest req = new StructRequest(2602);
		req.writeString("SH600389");
		req.writeShort(type);
		req.writeShort(index);
		req.writeShort(number);
		Request rr = new Request(req,screenId);
		rr.setPipeIndex(1024);										
		sendRequest(rr, true);
		// The request is closed only after sendRequest has been called with it.
		req.close();
	}
	
	@Override
	public void httpCompleted(Response response) {
		// Only replies with id 971, the public-notice page id used by both request methods, are
		// handled here.
		if(response.getCommId()==971){
			byte[] content = response.getData();
			String jsonData = null;
			try {
				if (content != null) {
					jsonData = new String(content, "utf-8");
					jpNewsVo.decode(jsonData);
					mAdapter.setNewsList(jpNewsVo.getDataList());
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			isShowPrompt(mAdapter.getCount());
			// A null body leaves the list loading state, the refresh time and the header text
			// unchanged.
			if (content != null) {
				Globe.isHasWarning = false;
				overComplete(2200, 3001, true);
				// Recorded only on success, so a failed refresh does not start the three-minute
				// wait in loading.
				listLastRefreshTimes = System.currentTimeMillis();
				((TextView) append.findViewById(R.id.hj_listtop_time))
						.setText("上次更新于"
								+ new SimpleDateFormat("MM/dd HH:mm:ss")
										.format(new Date(listLastRefreshTimes)));
			}
		}
	
	}

	public void httpComplete_HistoryWarning(StructResponse response) {

		// The reply starts with a total count. A second short, read only when the total is
		// positive, gives how many records follow.
		int count = response.readShort();
		if (mWarningMessages == null) {
			mWarningMessages = new ArrayList<WarningMessage>();
		} else {
			// Each reply replaces the list contents rather than appending to them.
			mWarningMessages.clear();
		}

		int i;
		Functions.Log("=======totalNum=" + count);
		if (count > 0) {
			count = response.readShort();
			Functions.Log("=======messNum=" + count);
			if (count > 0) {
				String message;

				String time;
				String title;
				int type;
				// Every record is read in full, including those that are dropped, so the reads
				// stay aligned. For example, with records of type 0 and type 3, only the first is
				// kept.
				for (i = 0; i < count; i++) {
					type = response.readInt(); // 资讯类型
					time = response.readString(); // 资讯发布时间
					title = response.readString(); // 资讯标题
					// Each message is built as the title, then the time in full-width parentheses,
					// then a newline and the content.
					message = title
							+ "（" + time
							+ "）"
							+ "\n" + response.readString(); // 资讯内容
					if (type == 0) {
						mWarningMessages.add(new WarningMessage(type, time, title,
								message));
					}
					Functions.Log("=======mess=" + message);
				}
			}
		}

		try {
			mHistoryAdapter.notifyDataSetChanged();
			mHistoryAdapter.notifyDataSetInvalidated();
			// The prompt follows the adapter's count, not the size of mWarningMessages.
			if (mHistoryAdapter.getCount() > 0) {
				updateView(true, null);
			} else {
				updateView(false,
						getResources().getString(R.string.no_history_msg));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void show(int type) {

		// 显示对应布局
		switch (type) {
		// Values other than 0 and 1 leave both layouts as they are.
		case 0: // 公共消息
			commonMessage.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			break;
		case 1: // 历史预警
			commonMessage.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * <p>
	 * Title: 是否隐藏无数据提示
	 * </p>
	 * <p>
	 * Description: 不隐藏时显示提示文字
	 * </p>
	 * @param isShow
	 * @param mess
	 */
	private void updateView(boolean isShow, String mess) {
		// Showing data only hides the prompt. The message text is set only when the prompt is
		// shown.
		if (isShow) {
			noDataView.setVisibility(View.GONE);
		} else {
			noDataView.setVisibility(View.VISIBLE);
			mNoDataTv.setText(mess);
		}
	}
	
	public void refreshData() {
		try {
			// Requests again only while the history adapter is attached. Any exception is
			// swallowed.
			if (mListView.getAdapter() == mHistoryAdapter) {
				Functions.Log("=======history");
				sendHistoryWarning();
			} 
		} catch (Exception e) {
		}
	}
	
	@Override
	public void changed(int oldIndex, int newIndex) {
		// The prompt is hidden first. Tab 0 then re-derives it from the news count, which counts
		// as 0 when the screen opened on history and no news adapter exists.
		updateView(true, null);
		switch (newIndex) {
		/* 公共消息 */
		case 0:
			isShowPrompt(mAdapter == null ? 0 : mAdapter.getCount());
			show(MSG_PUBLIC);
			break;
		/* 历史预警 */
		case 1:
			// The history list is re-requested on every switch to this tab.
			show(MSG_WARNNING);
			mListView.setAdapter(mHistoryAdapter);
			sendHistoryWarning();
			break;
		default:
			break;
		}
	}

	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects tit) {
		// The header is created with an empty title. processOnNewIntent sets the visible title
		// right after create.
		tit.style = 0x2128;
		tit.mTitle = "";
	}

	@Override
	public void destroy() {
		Functions.Log(">>> MessageCenterScreen.onDestroy");
	}

	@Override
	public void httpException(Exception e) {
		
	}
}
