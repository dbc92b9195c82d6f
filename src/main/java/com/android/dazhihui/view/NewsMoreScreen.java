/*
 * Shows a pull-to-refresh news list for one of three categories, chosen by the "title" intent
 * extra, and fetches its pages over HTTP. init builds the views, then initData picks an index into
 * the parallel homeDataUrl and homeRequestId arrays and requests the first page. httpCompleted
 * decodes each reply into the shared jpNewsVo, hands the items to the adapter and stamps the
 * refresh time. The list's loading callbacks drive paging: pull-down reloads through changeNews at
 * most once per three minutes, and pull-up sends jpNewsVo's next URL to requestAppendByUrl, while
 * the other callbacks swap arrow images and hint texts.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.vo.JpNewsVo;
import com.android.dazhihui.widget.AppendList;
import com.android.dazhihui.widget.AppendList.OnLoadingListener;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.obravan.dazhihui.R;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NewsMoreScreen extends WindowsManager implements OnLoadingListener,
		OnChildClickedListener,TitleCreator {
	
	private int hasCode;
	private CustomHeader mTitle;
	private LinearLayout mRootView;
  private PopupWindow mPopupWindow;
	NewsMoreAdapter mAdapter;
	private NewsMoreItemClickListener mListItemClickListener;
	AppendList append;
	
	// 列表的上次刷新的时间
	private long listLastRefreshTimes = 0;
		
	/**
	 * Matched by position with the homeDataUrl entries loaded in initView; getUrlIndex picks one
	 * pair, and httpCompleted tells replies apart by these ids.
	 */
	private int[] homeRequestId = {964, 965, 966};
	private String[] homeDataUrl = null;
	
	JpNewsVo jpNewsVo;
	/**
	 * Set to 0, 1 or 2 by initData and reused for every later page request, so pages stay in the
	 * same category.
	 */
	private int getUrlIndex = 0;
	String title = null;
	private String refreshUrl = null;
	
	private static final String ENCODE = "utf-8";

	/**
	 * Routes item taps to mListItemClickListener, which must already exist, and list loading
	 * events back to this screen's OnLoadingListener methods. Both pull directions use the same
	 * run and back animations but drive different image views.
	 */
	private void initAppendList(AppendList append) {
		append.setCacheColorHint(0);
		append.setDivider(R.drawable.leftsparkline);//设置listview的divider
		append.setOnItemClickListener(mListItemClickListener);//设置点击事件监听器
		append.setOnLoadingListener(this);//设置下拉加载监听器
		//上拉加载更多动画效果
		append.setBotLoadingAnimation(
				AnimationUtils.loadAnimation(NewsMoreScreen.this,
						R.anim.rotate_run),//logo图片加速旋转动画
				AnimationUtils.loadAnimation(NewsMoreScreen.this,
						R.anim.rotate_back),//logo图片减速旋转动画
				R.id.hj_List_animView);//logo图片id
		//下拉刷新列表动画效果
		append.setTopLoadingAnimation(
				AnimationUtils.loadAnimation(NewsMoreScreen.this,
						R.anim.rotate_run),//logo图片加速旋转动画
				AnimationUtils.loadAnimation(NewsMoreScreen.this,
						R.anim.rotate_back),//logo图片减速旋转动画
				R.id.hj_List_TanimView);//logo图片id
		//去掉单击时出现的黄沙背景
		append.setSelector(new ColorDrawable(0));
	}
	
	/**
	 * "新闻政策" gives index 1, "行业研究" gives 2, and anything else, null included, gives 0. For example
	 * "行业研究" requests homeDataUrl[2] with id 966. It reads homeDataUrl, so it must run after
	 * initView.
	 */
	private void initData(){
		if ("新闻政策".equals(title)) {
			this.getUrlIndex = 1;
		} else if ("行业研究".equals(title)) {
			this.getUrlIndex = 2;
		} else {
			this.getUrlIndex = 0;
		}
		requestByUrl(homeDataUrl[this.getUrlIndex],homeRequestId[this.getUrlIndex]);
	}
	
	/**
	 * mTitle.create calls back into createTitleObj, so title must be read first. The adapter and
	 * click listener are created before initAppendList, which attaches them.
	 */
	private void initView() {

		mTitle.create(this, this);

		homeDataUrl = getResources().getStringArray(R.array.home_data_url);
		mAdapter = new NewsMoreAdapter(this);
		mListItemClickListener = new NewsMoreItemClickListener(this);
		
		append = new AppendList(this, R.layout.hj_ui_top_lottery,
				R.layout.hj_ui_bottom);
		initAppendList(append);
		append.setAdapter(mAdapter);
		mRootView.addView(append);
	}
	
	/**
	 * 列表刷新结果
	 * 
	 * @param type
	 * @param errorCode
	 * @param show
	 */
	private void overComplete(final int type, final int errorCode,
			final boolean show) {
		// Skips the call if the list is not built yet; only type and show reach the list, with a
		// fixed 3000.
		if (append != null) {
			append.completed(type, 3000, show);
		}
	}
	
	/**
	 * 上拉加载时访问下一页地址
	 * 
	 * @param url
	 */
	private void requestAppendByUrl(String url) {
		// The first call only records the URL. On later calls, a first or last page completes the
		// list without showing it and shows a toast instead of sending anything. Otherwise the
		// request carries the current category's id, so httpCompleted parses it like that
		// category's first page.
		if (jpNewsVo == null) {
			jpNewsVo = new JpNewsVo();
			jpNewsVo.setCurrentUrl(url);
		} else {
			if (jpNewsVo.isFirst(url)) {
				overComplete(2100, 3001, false);
				Toast.makeText(this, getResources().getString(R.string.isFirstPage), 2000).show();
				return;
			} else if (jpNewsVo.isLast(url)) {
				overComplete(2200, 3001, false);
				Toast.makeText(this, getResources().getString(R.string.isLastPage), 2000).show();
				return;
			}
			jpNewsVo.setCurrentUrl(url);
		}
		// A URL without the fixed host anywhere in it gets the host prepended; jpNewsVo keeps the
		// unprefixed form.
		if (url.indexOf("http://203.0.113.1") == -1) {
			url = "http://203.0.113.1" + url;
		}
		Request request = new Request(url, homeRequestId[this.getUrlIndex], getScreenId());
		request.setPipeIndex(index);
		sendRequest(request, true);
	}
	
	/**
	 * 访问指定Url,切换新闻中心
	 * 
	 * @param url
	 */
	private void requestByUrl(String url, int requestId){
		// Creates jpNewsVo lazily and records the unprefixed URL, so later isFirst and isLast
		// checks compare against it.
		if (jpNewsVo == null) {
			jpNewsVo = new JpNewsVo();
		}
	
		jpNewsVo.setCurrentUrl(url);
		
		if (url.indexOf("http://203.0.113.1") == -1) {
			url = "http://203.0.113.1" + url;
		}
		
		sendRequest(new Request(url, requestId, getScreenId()), true);
	}
	
	@Override
	public void getTitle(CustomHeader mTitle) {
		this.mTitle = mTitle;
	}

	@Override
	public void clean() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void httpCompleted(Response response) {
		// Stays null when commId matches none of the three ids, and then the refresh time and
		// header text are left alone.
		byte[] data = null;
		int commId = response.getCommId();
		Functions.Log(">>>> commId ：" + commId);
		//解析数据
		if(commId == homeRequestId[0]){
			try {
				data = response.getData();
				String temp = new String(data, ENCODE);
				// jpNewsVo is never null here, because requestByUrl or requestAppendByUrl creates
				// it before sending any request.
				jpNewsVo.decode(temp);
				mAdapter.setNewsList(commId ,jpNewsVo.getDataList());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else if(commId == homeRequestId[1]){
			try {
				data = response.getData();
				String temp = new String(data, ENCODE);
				// Only replies with id 965 are wrapped in brackets before decoding; the other two
				// are decoded as received.
				temp = "[" + temp + "]";
				jpNewsVo.decode(temp);
				mAdapter.setNewsList(commId,jpNewsVo.getDataList());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else if(commId == homeRequestId[2]){
			try {
				data = response.getData();
				String temp = new String(data, ENCODE);
				jpNewsVo.decode(temp);
				mAdapter.setNewsList(commId ,jpNewsVo.getDataList());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// After a decoded reply, the list is completed as 2200 with show true. The time is saved
		// for the three-minute check in loading and shown in the header as month/day
		// hour:minute:second.
		if(data != null){
			overComplete(2200, 3001,true);
			//记录上次刷新时间
			listLastRefreshTimes = System.currentTimeMillis();
			TextView textview = (TextView) append.findViewById(R.id.hj_listtop_time);
			SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm:ss");
			textview.setText("上次更新于" + format.format(new Date(listLastRefreshTimes)));
		}
	}

	@Override
	public void httpException(Exception exception) {

	}

	@Override
	public void init() {
		screenId = 5203;
		hasCode = this.hashCode();
		setContentView(R.layout.news_more_screen);
		setFatherLayout(findViewById(R.id.news_more_layout));
		// The intent must carry an extras bundle; the title inside it may be absent, which selects
		// category 0 and the header "资讯".
		this.title = getIntent().getExtras().getString("title");
		mTitle = (CustomHeader) findViewById(R.id.news_more_title);
		mRootView = (LinearLayout) findViewById(R.id.news_more_LinearLayout);
		initView();
		initData();
	}

	@Override
	public void update() {

	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int position) {

	}

	@Override
	public void createTitleObj(Context context, TitleObjects titleObjects) {
		titleObjects.style = 8744;
		// With no title extra, the header falls back to "资讯".
		if (title != null) {
			titleObjects.mTitle = title;
		} else {
			titleObjects.mTitle = "资讯";
		}
		titleObjects.mListener = this;
	}

	@Override
	public boolean OnChildClick(View v) {
		// Tags must be Integers. Tag 0 closes the screen and tag 3 opens search; any other tag is
		// ignored but still reported as handled.
		switch ((Integer) v.getTag()) {
		case 0:
			finish();
			break;
		case 3: // 快速搜索
			changeTo(SearchStockScreen.class);
			break;
		}
		return true;
	}

	@Override
	public void animationOver(View view, int errorType) {
		// The bottom image and the top image use opposite arrows. errorType 4000 shows the release
		// hint; any other value restores that side's drag hint.
		if(view.getId() == R.id.hj_List_animView){
			TextView text = (TextView) mRootView.findViewById(R.id.hj_ListBot_tv);
			if (errorType == 4000) {
				((ImageView) view).setImageResource(R.drawable.arrow1);
				text.setText(getResources().getString(R.string.release_loaddata));
				
			} else {
				((ImageView) view).setImageResource(R.drawable.arrow);
				text.setText(getResources().getString(R.string.drag_up_refresh));
			}
		}else{
			TextView text = (TextView) mRootView.findViewById(R.id.hj_ListTop_tv);
			if (errorType == 4000) {
				((ImageView) view).setImageResource(R.drawable.arrow);
				text.setText(getResources().getString(R.string.release_loaddata));
			} else {
				((ImageView) view).setImageResource(R.drawable.arrow1);
				text.setText(getResources().getString(R.string.drag_down_refresh));
			}
		}
	}
	

	@Override
	public void cancelLoading(View changeView, View normalView,
			int loadingStatus) {
		// Status 2200 means the bottom footer; any other status resets the top header text.
		if(loadingStatus == 2200){
			TextView text = (TextView) mRootView.findViewById(R.id.hj_ListBot_tv);
			text.setText(getResources().getString(R.string.drag_up_refresh));
			text.setVisibility(View.VISIBLE);
		}else{
			TextView text = (TextView) mRootView.findViewById(R.id.hj_ListTop_tv);
			text.setText(getResources().getString(R.string.drag_down_refresh));
		}
	}

	@Override
	public void loading(View changeView, int loadingStatus) {
			TextView text = null;
			ProgressBar progress = null;
			// Status 2200 selects the footer widgets; every other status, 2100 included, selects
			// the header widgets.
			if (loadingStatus == 2200) {
				text = (TextView) mRootView.findViewById(R.id.hj_ListBot_tv);
				progress = (ProgressBar) mRootView
						.findViewById(R.id.hj_gress_bottom);
			} else {
				text = (TextView) mRootView.findViewById(R.id.hj_ListTop_tv);
				progress = (ProgressBar) mRootView
						.findViewById(R.id.hj_gress_Top);
			}
			progress.setVisibility(View.VISIBLE);
			text.setVisibility(View.GONE);

			// 下拉刷新：三分钟内不重复刷新
			if (loadingStatus == 2100) {

				// 3 * 60 * 1000 = 180000 ms after the last decoded reply. For example, a pull
				// 120000 ms after it is refused with a toast, while one 200000 ms after it clears
				// the items so changeNews fetches again. listLastRefreshTimes starts at 0, so the
				// first pull always passes.
				if (System.currentTimeMillis() - listLastRefreshTimes < 3 * 60 * 1000) {
					append.completed(2100, 3001, false);
					Toast.makeText(this, getResources().getString(R.string.nodata_update),
							1000).show();
				} else {
					// 重新加载新闻列表
					jpNewsVo.getDataList().clear();
					changeNews();
				}
				
			} else {
				// Any status other than 2100 pages forward to jpNewsVo's next URL.
				this.requestAppendByUrl(this.jpNewsVo.getNextUrl());
			}
		}

	@Override
	public void overLoading(View changeView, View normalView, int loadingStatus) {
		if(loadingStatus == 2200){
			ProgressBar progress = (ProgressBar) mRootView
					.findViewById(R.id.hj_gress_bottom);
			progress.setVisibility(View.INVISIBLE);
		}
		// The list has one loading state and a reply always completes it as 2200, so the top
		// progress bar is hidden and the top text shown again for both statuses, as is the
		// bottom text; the bottom progress bar is hidden only for 2200.
		((ProgressBar) mRootView.findViewById(R.id.hj_gress_Top)).setVisibility(View.INVISIBLE);
		((TextView) mRootView.findViewById(R.id.hj_ListTop_tv)).setVisibility(View.VISIBLE);
		TextView text = (TextView) mRootView.findViewById(R.id.hj_ListBot_tv);
		text.setVisibility(View.VISIBLE);
	}

	@Override
	public void prepareAnimation(View changeView, View normalView) {
		// Resets only the footer to its idle look (arrow image, drag-up hint, hidden progress);
		// the header is left alone.
		ImageView img = (ImageView) mRootView
				.findViewById(R.id.hj_List_animView);
		img.setImageResource(R.drawable.arrow);

		TextView textTmp = (TextView) mRootView.findViewById(R.id.hj_ListBot_tv);
		textTmp.setText(getResources().getString(R.string.drag_up_refresh));
		ProgressBar progress = (ProgressBar) mRootView
				.findViewById(R.id.hj_gress_bottom);
		progress.setVisibility(View.INVISIBLE);
	}

	@Override
	public void prepareLoading(View headView, View footView, int loadingStatus) {

	}
	
	/**
	 * 切换新闻中心时，重新绘制界面
	 */
	public void changeNews(){
		// Does nothing when the category URL is null or shorter than 4 characters. Stored items
		// are shown again without a request; an empty list clears the adapter and refetches the
		// first page, which is always the case after a pull-down. Then it posts an empty message
		// to a new NewsMoreScrollHandler and scrolls to the top.
		String url = homeDataUrl[this.getUrlIndex];
		if (url != null && url.length() >= 4) {
			if (jpNewsVo != null && jpNewsVo.getDataList().size() > 0) {
				mAdapter.setNewsList(index ,jpNewsVo.getDataList());
			} else {
				mAdapter.setNewsList(index ,null);
				requestByUrl(homeDataUrl[this.getUrlIndex],homeRequestId[this.getUrlIndex]);
			}
			Message msg = Message.obtain();
			NewsMoreScrollHandler pool = new NewsMoreScrollHandler(this);
			pool.sendMessage(msg);
			append.scrollPosition(0);
		}
	}
	
}
