/*
 * Shows a four-tab news screen: a ViewPager holds one pull-to-load AppendList per tab, and all of
 * them share a single NewsListRightAdapter that keeps a separate list for each tab index. Tab data
 * lives in mDataVo, one JpNewsVo per tab. requestByUrl and requestAppendByUrl send requests tagged
 * with that tab's request id and pipe index, and httpCompleted decodes a reply only if it matches
 * the tab still selected. Tab 3 is filled from locally stored favorites instead of the network.
 * Page 0 also carries a swiping top-ad header fed from Globe.mImgDataList, and a bottom AdverView
 * is rotated by update() every few seconds. onCreateView must run initView before
 * onActivityCreated runs initData, because initData uses the adapters and arrays that initView
 * creates.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.adapter.NewsMenuAdapter;
import com.android.dazhihui.model.HomePageDataManager;
import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.service.AdvLoadServer;
import com.android.dazhihui.util.AdvFileSaveUtil;
import com.android.dazhihui.util.FavoriteInfoUtil;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.KeyTimeCreateUtil;
import com.android.dazhihui.util.SaveTheDataUtil;
import com.android.dazhihui.util.UserPacketStatistic;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.vo.AdvLinkVo;
import com.android.dazhihui.vo.AdverVo;
import com.android.dazhihui.vo.JpNewsVo;
import com.android.dazhihui.vo.NewPopVo;
import com.android.dazhihui.vo.NewsVo;
import com.android.dazhihui.vo.news.BodyField;
import com.android.dazhihui.vo.news.HeaderField;
import com.android.dazhihui.widget.AdverView;
import com.android.dazhihui.widget.AdverView.AdverCloseListener;
import com.android.dazhihui.widget.AppendList;
import com.android.dazhihui.widget.AppendList.OnLoadingListener;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.TabPageIndicator;
import com.android.dazhihui.widget.adv.CircleFlowIndicator;
import com.android.dazhihui.widget.adv.ViewFlow;
import com.obravan.dazhihui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewsListRight extends BaseFragment implements AdverCloseListener, OnLoadingListener,
		OnChildClickedListener, TitleCreator {
	/**
	 * Number of tabs; it sizes mDataVo, listLastRefreshTimes and the list pages built in initView.
	 */
	private static final int NEWS_TAB_COUNT = 4;

	private final static String ENCODE = "utf-8";
	AppendList mAppendList;
	List<TopAdsItem> mTopAdsdata = new ArrayList<TopAdsItem>();
	String[] mNames;
	JpNewsVo[] mDataVo;
	private JpNewsVo mImgDataVo;

	private View showPopView; // popupwindow布局
	private PopupWindow mPopupWindow; // 菜单弹出框
	private NewsMenuAdapter mPopAdapter;
	private RelativeLayout mTopAdsLayout;
	private TopAdsAdapter mTopAdsAdapter;
	private View mRootView;
	NewsListRightAdapter mAdapter;
	TextView mTipAdsView;
	/**
	 * Request ids for tabs 0 to 2, looked up by tab index; httpCompleted accepts a news reply only
	 * when its comm id equals the entry for the selected tab.
	 */
	private int[] newsRequestId = { 969, 966, 970 };

	private NewsListItemClickListener mListItemClickListener;

	private Integer[] ids;
	private int statusBarHeight;
	private TabPageIndicator mIndicator;
	private ViewPager mViewPager;

	private boolean isLastPage = false;
	/**
	 * Time of each tab's last successful news reply, indexed by tab; loading() refuses a pull-down
	 * refresh within three minutes of it.
	 */
	private long[] listLastRefreshTimes = new long[NEWS_TAB_COUNT];
	/**
	 * Page counter used by sendJsonRequest, which asks for localPages + 1.
	 */
	private int localPages = 0;
	// 判断是否特殊样式的刷新
	boolean mIsSpecialFormat = false;

	int mSelectedPos; // 记录ViewPage当前页面
	private String tag = "NewsListRight";
	/**
	 * True when the fragment was restored from saved state; requestDataAfterShow reloads data only
	 * then, and httpCompleted sets it back to false.
	 */
	private boolean isResume = false;
	private String time = null; // 当天日期，作为广告数据的保存键

	private ViewPager.OnPageChangeListener mPageChangListener = new NewsTabPageListener(this);

	private PagerAdapter mPageAdapter = new NewsPagerAdapter(this);
	ArrayList<View> pageViews;
	ViewFlow mViewFlow;

	/**
	 * Maps a tab position to a data slot: 0 to 5 come back unchanged and any other value gives -1,
	 * which requestByUrl and requestAppendByUrl treat as "send nothing".
	 */
	final int getIndex(int index) {
		int result = -1;
		switch (index) {
		case 0:
			result = 0;
			break;
		case 1:
			result = 1;
			break;
		case 2:
			result = 2;
			break;
		case 3:
			result = 3;
			break;
		case 4:
			result = 4;
			break;
		case 5:
			result = 5;
			break;
		}
		return result;
	}

	private AdvLinkVo advLinkVo;

	/**
	 * Rebuilds tab 3 from every favorite held by FavoriteInfoUtil, creating its JpNewsVo on first
	 * use, and pushes the decoded list into the shared adapter.
	 */
	private void getLocalFavoriteInfo() {
		FavoriteInfoUtil util = FavoriteInfoUtil.getInstance(getActivity());
		HashMap<String, String> result = util.getAllFavorteInfo();
		if (mDataVo[3] == null) {
			mDataVo[3] = new JpNewsVo();
		}
		mDataVo[3].decodeFavoriteData(result);
		mAdapter.setNewsList(3, mDataVo[3].getDataList());
	}

	/**
	 * Gives each tab's list a transparent background and divider, this fragment as its item and
	 * loading callbacks, and rotate animations bound to the top and bottom arrow views.
	 */
	private void initAppendList(AppendList appendList) {
		appendList.setCacheColorHint(Color.TRANSPARENT);
		appendList.setDivider(new ColorDrawable(Color.TRANSPARENT));
		appendList.setOnItemClickListener(mListItemClickListener);
		appendList.setOnLoadingListener(this);
		appendList.setBotLoadingAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_run),
				AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_back), R.id.hj_List_animView);
		appendList.setTopLoadingAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_run),
				AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_back), R.id.hj_List_TanimView);
		appendList.setSelector(getResources().getDrawable(R.drawable.home_icon_selector));
	}

	/**
	 * Loads the page-0 top ads and the first news list; it needs mDataVo, mAdapter, mTopAdsAdapter
	 * and a non-empty Globe.popVos, all of which initView sets up first.
	 */
	private final void initData() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		time = format.format(new java.util.Date(System.currentTimeMillis()));

		// When no news ads are cached in memory, it reuses ad text saved earlier under today's
		// date key, so the ad config is downloaded at most once per day while the saved copy is
		// current.
		if (Globe.mImgDataList.get("202") == null) {
			LinkedHashMap<String, String> saveAddress = (LinkedHashMap<String, String>) SaveTheDataUtil.readData(
					getActivity(), "/advertisingAddress.txt");
			if (saveAddress != null && saveAddress.get(time) != null) {
				String address = saveAddress.get(time);
				parsingAdvertisingData(address);
			}
		}

		// mSelectedPos is still 0 here, so the first tab's URL is requested into slot 0.
		requestByUrl(Globe.popVos.get(0).getUrl());
		requestImgNews();// 请求广告图片
	}

	/**
	 * Builds the top-ad header, the tab popup menu, the bottom advert and the four list pages,
	 * then attaches the pager to the tab indicator.
	 */
	private void initView() {
		mTopAdsLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.hj_ui_ads, null, false);
		mTopAdsAdapter = new TopAdsAdapter(this, getActivity());
		mViewFlow = (ViewFlow) mTopAdsLayout.findViewById(R.id.vf_ad);
		mViewFlow.setAdapter(mTopAdsAdapter);
		mViewFlow.setmSideBuffer(1); // 设置左右视图缓存数1
		CircleFlowIndicator indic = (CircleFlowIndicator) mTopAdsLayout.findViewById(R.id.vf_indic_ad);
		mViewFlow.setFlowIndicator(indic);
		mTipAdsView = (TextView) mTopAdsLayout.findViewById(R.id.tip_ad);
		mViewFlow.setOnViewSwitchListener(new TopAdsSwitchListener(this));
		mViewFlow.setOnItemClickListener(new TopAdsItemClickListener(this));
		// The popup is built from Globe.popVos, so the tab list is filled from resources first if
		// it is empty.
		if (Globe.popVos == null || Globe.popVos.size() == 0) {
			initVosData();
		}
		initPopWindow();

		// -1 stops update() from rotating the bottom advert until checkAndLoadAdv finds a matching
		// local file and sets a real time.
		mAdvFreshTime = -1;
		mAdverView = (AdverView) mRootView.findViewById(R.id.myAdvView);
		mAdverView.setForceClose(Globe.NewsListForceClose);
		mAdverView.setOnAdverCloseListener(this);
		// Advert slot id passed to checkAndLoadAdv and kept for update() to reuse on each
		// rotation.
		mCurrentType = 4;
		checkAndLoadAdv(mCurrentType);

		mListItemClickListener = new NewsListItemClickListener(this);
		mDataVo = new JpNewsVo[NEWS_TAB_COUNT];

		mAdapter = new NewsListRightAdapter(this);

		mIndicator = (TabPageIndicator) mRootView.findViewById(R.id.browser_tab);
		mViewPager = (ViewPager) mRootView.findViewById(R.id.browser_pager);

		pageViews = new ArrayList<View>();
		// 四个页面的添加
		for (int i = 0; i < NEWS_TAB_COUNT; i++) {
			// Each page is a new AppendList with top and bottom loading layouts, and all four
			// share mAdapter; only page 0 gets the top-ad header.
			AppendList append = new AppendList(getActivity(), R.layout.hj_ui_top_lottery, R.layout.hj_ui_bottom);
			initAppendList(append);
			pageViews.add(append);
			switch (i) {
			case 0:
				// 添加顶部广告
				append.addListHeaderView(mTopAdsLayout);
				append.setAdapter(mAdapter);
				break;
			default:
				// 普通的页面
				append.setAdapter(mAdapter);
				break;
			}
		}
		// mAppendList starts as page 0's list; changeTabNews points it at the selected tab's
		// list, which scrolling, the refresh time label and overComplete act on.
		mAppendList = (AppendList) pageViews.get(0);
		// Page changes reach mPageChangListener through the indicator, not through the pager
		// directly.
		mViewPager.setAdapter(mPageAdapter);
		mIndicator.setViewPager(mViewPager);
		mIndicator.setOnPageChangeListener(mPageChangListener);
	}

	/**
	 * Switches to, or reloads, the tab at position: it shows cached items if the tab has any and
	 * otherwise fetches them, then scrolls to the top and closes the popup menu. refresh() and
	 * loading() both reach the network through here after emptying the list.
	 */
	public void changeTabNews(int position) {
		if (3 == position) {
			mIsSpecialFormat = true;
		} else {
			mIsSpecialFormat = false;
		}
		mSelectedPos = position;
		if (position < pageViews.size()) {
			mAppendList = (AppendList) pageViews.get(position);
		}
		// Positions without a configured entry, and URLs shorter than four characters, stop here
		// after the current list has already been switched.
		if (Globe.popVos == null || Globe.popVos.size() == 0 || position >= Globe.popVos.size()) {
			return;
		}

		String url = Globe.popVos.get(position).getUrl();
		if (url == null || url == null || url.length() < 4) {
			return;
		}
		int index = getIndex(mSelectedPos);
		// Tab 0 asks for its top ads again; tab 3 reloads favorites only if they changed since the
		// last load and then clears the flag.
		if (index == 0) {
			// 重新请求广告
			requestImgNews();
		} else {
			if (index == 3 && FavoriteInfoUtil.getInstance(getActivity()).mbFavoriteChanged) {
				FavoriteInfoUtil.getInstance(getActivity()).mbFavoriteChanged = false;
				getLocalFavoriteInfo();
			}
		}
		// A non-empty cached list is shown without a request; loading() clears the list before
		// calling here so that a refresh falls through to the fetch branch.
		if (mDataVo[index] != null && mDataVo[index].getDataList().size() > 0) {
			mAdapter.setNewsList(index, mDataVo[index].getDataList());
		} else {
			// Clears the tab before fetching so old rows are not shown. Tab 2 uses its URL
			// unchanged, and tabs other than 2 and 3 go through
			// KeyTimeCreateUtil.createKeyTimeStringUrl.
			mAdapter.setNewsList(index, null);
			if (mSelectedPos == 3) {
				getLocalFavoriteInfo();
			} else if (mSelectedPos == 2) {
				requestByUrl(Globe.popVos.get(position).getUrl());
			} else {
				requestByUrl(KeyTimeCreateUtil.createKeyTimeStringUrl(Globe.popVos.get(position).getUrl()));
			}
		}
		// Posts an empty message to NewsListScrollHandler, then resets the now-current list to its
		// first row.
		Message message = Message.obtain();
		new NewsListScrollHandler(NewsListRight.this).sendMessage(message);
		mAppendList.scrollPosition(0);
		// mPopupWindow is created in initPopWindow, which initView always calls before this can
		// run.
		mPopupWindow.dismiss();
	}

	/**
	 * Fills Globe.homePageTitleName, Globe.homePageTitleUrl and Globe.popVos from the paired
	 * string arrays, matching entries by index and giving tab i icon GameConst.ids[i].
	 */
	private void initVosData() {
		Globe.homePageTitleName = new ArrayList<String>();
		Globe.homePageTitleUrl = new ArrayList<String>();
		Globe.popVos = new ArrayList<NewPopVo>();
		String[] name = getResources().getStringArray(R.array.news_title_name);
		String[] url = getResources().getStringArray(R.array.news_title_url);
		for (int i = 0; i < name.length; i++) {
			Globe.homePageTitleName.add(name[i]);
			String tempUrl = url[i];
			if (!tempUrl.startsWith("favorite://") && tempUrl.indexOf("http://mnews.provider.example") == -1) {
				tempUrl = "http://203.0.113.10" + url[i];
			}
			Globe.homePageTitleUrl.add(tempUrl);
			NewPopVo vo = new NewPopVo();
			vo.setName(name[i]);
			vo.setUrl(tempUrl);
			vo.setImgId(GameConst.ids[i]);
			Globe.popVos.add(vo);
		}
	}

	/**
	 * Handles header button clicks: a view tagged 2 triggers refresh() and returns true, and any
	 * other tag returns false.
	 */
	@Override
	public boolean OnChildClick(View view) {
		boolean result = true;

		switch ((Integer) view.getTag()) {
		case 2:
			refresh();
			break;
		default:
			result = false;
			break;

		}
		return result;
	}

	/**
	 * Swaps the arrow image and prompt while the user drags: type 4000 shows the release prompt,
	 * any other type shows the drag prompt. The bottom and top views use the two arrow drawables
	 * in opposite order.
	 */
	@Override
	public void animationOver(View view, int type) {
		TextView loadingMsg;
		if (view.getId() == R.id.hj_List_animView) {
			loadingMsg = (TextView) mRootView.findViewById(R.id.hj_ListBot_tv);

			if (type == 4000) {
				((ImageView) view).setImageResource(R.drawable.arrow1);
				loadingMsg.setText(getResources().getString(R.string.release_loaddata));
			} else {
				((ImageView) view).setImageResource(R.drawable.arrow);
				loadingMsg.setText(getResources().getString(R.string.drag_up_refresh));
			}
		} else {
			loadingMsg = (TextView) mRootView.findViewById(R.id.hj_ListTop_tv);
			if (type == 4000) {
				((ImageView) view).setImageResource(R.drawable.arrow);

				loadingMsg.setText(getResources().getString(R.string.release_loaddata));

			} else {
				((ImageView) view).setImageResource(R.drawable.arrow1);
				loadingMsg.setText(getResources().getString(R.string.drag_down_refresh));
			}
		}
	}

	/**
	 * Restores the drag prompt on the bottom view for type 2200 and on the top view for any other
	 * type.
	 */
	@Override
	public void cancelLoading(View view, View view1, int type) {
		if (type == 2200) {
			TextView loadingMsg = (TextView) mRootView.findViewById(R.id.hj_ListBot_tv);
			loadingMsg.setText(getResources().getString(R.string.drag_up_refresh));
			loadingMsg.setVisibility(View.VISIBLE);

		} else {
			TextView loadingMsg = (TextView) mRootView.findViewById(R.id.hj_ListTop_tv);
			loadingMsg.setText(getResources().getString(R.string.drag_down_refresh));
		}

	}

	/**
	 * Gives the header the news title text and a refresh icon as its extra button.
	 */
	@Override
	public void createTitleObj(Context context, TitleObjects to) {
		String _title_name = "";
		_title_name = context.getResources().getString(R.string.zixun);
		to.style = 8228;
		to.mMoreDrawable = context.getResources().getDrawable(R.drawable.icon_refresh);
		to.mTitle = _title_name;
	}

	/**
	 * Action 3 opens the tab menu popup; other actions are ignored.
	 */
	public void doActionWidth(int action) {
		if (action == 3) {
			openPop();
		}
	}

	@Override
	public void getTitle(CustomHeader mHeader) {
	}

	/**
	 * Routes replies by comm id: news replies for the selected tab fill that tab's list, and comm
	 * 950 carries the ad config. A failed decode ends the load as unsuccessful.
	 */
	@Override
	public void httpCompleted(Response response) {
		int index = getIndex(mSelectedPos);
		// Replies for tab 3, or for a tab the user has already left, fail this check and are
		// dropped.
		if (index >= 0 && index < newsRequestId.length && response.getCommId() == newsRequestId[index]) {
			byte[] buffer = response.getData();
			try {
				String responseValue = new String(buffer, ENCODE);

				// The pipe index set by requestByUrl or requestAppendByUrl must also equal the
				// selected tab, so a late reply cannot overwrite another tab.
				if (index == response.getPipeIndex()) {
					// Tab 1's body gets square brackets around it before decoding.
					if (index == 1) {
						responseValue = "[" + responseValue + "]";
					}
					mDataVo[index].decode(responseValue);
					mAdapter.setNewsList(index, mDataVo[index].getDataList());
					// Ends the loading animation as successful; the refresh time recorded next
					// feeds the three-minute check in loading().
					overComplete(2200, 3001, true);
					// 刷新成功，保存刷新完成的时间
					listLastRefreshTimes[mSelectedPos] = System.currentTimeMillis();
					((TextView) mAppendList.findViewById(R.id.hj_listtop_time)).setText("上次更新于"
							+ new SimpleDateFormat("MM/dd HH:mm:ss").format(new Date(
									listLastRefreshTimes[mSelectedPos])));
				}
			} catch (Exception e) {
				e.printStackTrace();
				overComplete(2200, 3001, false);
			}
		} else if (response.getCommId() == 950) {
			byte[] buffer = response.getData();
			try {
				String responseValue = new String(buffer, ENCODE);
				// 解析获取的地址
				parsingAdvertisingData(responseValue);

				// 按日期保存获取的数据
				LinkedHashMap<String, String> saveAddress = new LinkedHashMap<String, String>();
				saveAddress.put(time, responseValue);
				SaveTheDataUtil.saveData(getActivity(), "/advertisingAddress.txt", saveAddress);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Any reply, matched or not, clears the restored flag so requestDataAfterShow does not
		// reload again.
		isResume = false;
	}

	/**
	 * Any network failure ends the current load as a failed 2100 completion.
	 */
	@Override
	public void httpException(Exception error) {
		overComplete(2100, 3001, false);
	}

	/**
	 * Builds the tab menu: a grid with one cell per Globe.popVos entry, which uses that entry's
	 * icon when i is below GameConst.ids.length and the common icon otherwise.
	 */
	public void initPopWindow() {
		showPopView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_layout2, null);
		mPopupWindow = new PopupWindow(showPopView);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		GridView gridview = (GridView) showPopView.findViewById(R.id.popup_gridview);
		mNames = new String[Globe.popVos.size()];
		ids = new Integer[Globe.popVos.size()];
		for (int i = 0; i < mNames.length; i++) {
			mNames[i] = Globe.popVos.get(i).getName();
			if (i < GameConst.ids.length) {
				ids[i] = Globe.popVos.get(i).getImgId();
			} else {
				ids[i] = R.drawable.icon_common;
			}
		}
		mPopAdapter = new NewsMenuAdapter(getActivity(), 0, ids, mNames, mSelectedPos);
		gridview.setAdapter(mPopAdapter);
		int row2 = 0;
		// Rows are the entry count divided by four, rounded up; for example, 6 entries give 6 / 4
		// = 1 with remainder 2, so 2 rows, and the grid is 2 × dip85 high.
		if (mNames.length % 4 == 0) {
			row2 = mNames.length / 4;
		} else {
			row2 = mNames.length / 4 + 1;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) getResources().getDimension(R.dimen.dip310),
				(int) (row2 * getResources().getDimension(R.dimen.dip85)));
		gridview.setLayoutParams(params);
		gridview.setOnItemClickListener(new NewsTabItemClickListener(this));
	}

	/**
	 * Starts a pull load: type 2200 uses the bottom progress and text, and other types use the top
	 * ones. Type 2100 refreshes the tab; any other type fetches the next page.
	 */
	@Override
	public void loading(View view, int type) {
		TextView loadingMsg = null;
		ProgressBar progress = null;
		if (type == 2200) {
			loadingMsg = (TextView) mRootView.findViewById(R.id.hj_ListBot_tv);
			progress = (ProgressBar) mRootView.findViewById(R.id.hj_gress_bottom);
		} else {
			loadingMsg = (TextView) mRootView.findViewById(R.id.hj_ListTop_tv);
			progress = (ProgressBar) mRootView.findViewById(R.id.hj_gress_Top);
		}
		progress.setVisibility(ProgressBar.VISIBLE);
		loadingMsg.setVisibility(View.GONE);
		if (type == 2100) {
			// 3 * 60 * 1000 = 180000 ms; inside that window the refresh is cancelled with a toast
			// and no request is sent.
			if (System.currentTimeMillis() - listLastRefreshTimes[mSelectedPos] < 3 * 60 * 1000) {
				// 三分钟内不重新刷新
				mAppendList.completed(2100, 3001, false);
				Toast.makeText(getActivity(), getResources().getString(R.string.nodata_update), 1000).show();
			} else {
				int index = getIndex(mSelectedPos);
				// Emptying the list makes changeTabNews skip the cached branch and request fresh
				// data.
				mDataVo[index].getDataList().clear();
				changeTabNews(mSelectedPos);
			}
		} else {

			int index = getIndex(mSelectedPos);
			// Loads the next page using the URL that the tab's JpNewsVo reports;
			// requestAppendByUrl stops at the first or last page.
			requestAppendByUrl(mDataVo[index].getNextUrl());

		}
	}

	/**
	 * Records whether the fragment was restored before initData sends the first requests.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState == null) {
			isResume = false;
		} else {
			isResume = true;
		}
		initData();
		Functions.statisticsUserAction("", 1210);
	}

	/**
	 * Opens the link for the bottom advert image currently shown, chosen by advIndex.
	 */
	@Override
	public void onClick(View view) {
		if (advLinkVo != null) {
			AdvFileSaveUtil.analysisHref(advLinkVo.getUrl(advIndex), getActivity());
		}
	}

	/**
	 * Inflates the layout and builds the views; the popup is rebuilt here whenever a tab list
	 * exists, although initView has already built one.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.layout_news_list, container, false);
		initView();
		if (Globe.popVos != null && Globe.popVos.size() > 0) {
			initPopWindow();
		}
		return mRootView;
	}

	/**
	 * Stops the bottom advert before the fragment is torn down.
	 */
	@Override
	public void onDestroy() {
		if (mAdverView != null) {
			mAdverView.stop();
		}
		super.onDestroy();
	}

	/**
	 * Globe.popVos can be empty again on return, so it is rebuilt; favorites changed elsewhere are
	 * reloaded only while tab 3 is selected.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (Globe.popVos == null || Globe.popVos.size() == 0) {
			initVosData();
		}
		if (FavoriteInfoUtil.getInstance(getActivity()).mbFavoriteChanged && 3 == getIndex(mSelectedPos)) {
			getLocalFavoriteInfo();
			FavoriteInfoUtil.getInstance(getActivity()).mbFavoriteChanged = false;
		}
	}

	/**
	 * Shows the tab menu under the title bar with the current tab highlighted; it does nothing
	 * until the adapter and at least one tab exist.
	 */
	public void openPop() {
		if (mPopAdapter != null && Globe.popVos != null && Globe.popVos.size() >= 1) {
			mPopAdapter.setSelected(mSelectedPos);
			mPopupWindow.setWidth((int) getResources().getDimension(R.dimen.dip310));
			int row = 0;
			// Same rounding up as initPopWindow: 5 tabs give 5 / 4 = 1 with remainder 1, so 2
			// rows.
			int temp = Globe.popVos.size() / 4;
			if (Globe.popVos.size() % 4 != 0) {
				row = temp + 1;
			} else {
				row = temp;
			}
			int mHeight = row * (int) getResources().getDimension(R.dimen.dip85);
			mPopupWindow.setHeight(mHeight);
			mPopupWindow.setFocusable(true);
			// 主要用于获取状态栏的高度
			Rect rect = new Rect();
			Window window = getActivity().getWindow();
			// The top of the visible display frame is the status bar height, which is added to
			// Globe.Title_H so the popup opens just below the title.
			window.getDecorView().getWindowVisibleDisplayFrame(rect);
			// 获取状态栏高度
			statusBarHeight = rect.top;
			mPopupWindow.showAtLocation((View) mRootView.findViewById(R.id.faterview),
					Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Globe.Title_H + statusBarHeight);
			mPopupWindow.update();
		}
	}

	/**
	 * Finishes the current list's loading state; the list's own type is always passed as 3000,
	 * whatever typeLoad is.
	 */
	private void overComplete(int typeCallBack, int typeLoad, boolean isSuccess) {
		if (mAppendList != null) {
			mAppendList.completed(typeCallBack, 3000, isSuccess);
		}
	}

	/**
	 * The parameter carries the raw ad config text. It creates the "201" and "202" ad lists if
	 * either is missing, or empties both, decodes into them, and gives the "202" list to the
	 * top-ad pager.
	 */
	private void parsingAdvertisingData(String time) {
		JpNewsVo homeAdsData = Globe.mImgDataList.get("201");
		JpNewsVo newsAdsData = Globe.mImgDataList.get("202");
		if (homeAdsData == null || newsAdsData == null) {
			homeAdsData = new JpNewsVo();
			Globe.mImgDataList.put("201", homeAdsData);
			newsAdsData = new JpNewsVo();
			Globe.mImgDataList.put("202", newsAdsData);
		} else {

			homeAdsData.clear();
			newsAdsData.clear();
		}
		// 解析图片地址

		homeAdsData.decodeAdvertising(time, homeAdsData.getDataList(), newsAdsData.getDataList());
		mTopAdsAdapter.setAdsData(newsAdsData.getDataList());
	}

	/**
	 * Requests a following page for the selected tab after checking the URL against the tab's
	 * first and last page.
	 */
	private void requestAppendByUrl(String url) {
		int index = getIndex(mSelectedPos);
		if (index != -1) {
			if (mDataVo == null) {
				mDataVo[index] = new JpNewsVo();
				mDataVo[index].setCurrentUrl(url);
			} else {
				// A first-page URL ends the load as a failed 2100 and a last-page URL as a failed
				// 2200, each with a toast and no request.
				if (mDataVo[index].isFirst(url)) {
					overComplete(2100, 3001, false);
					Toast.makeText(getActivity(), getResources().getString(R.string.isFirstPage), 2000).show();
					return;
				} else if (mDataVo[index].isLast(url)) {
					overComplete(2200, 3001, false);
					Toast.makeText(getActivity(), getResources().getString(R.string.isLastPage), 2000).show();
					return;
				} else {
					mDataVo[index].setCurrentUrl(url);
				}
			}
			// Pipe index equals the tab index, which httpCompleted checks before decoding.
			Request request = new Request(url, newsRequestId[index], getScreenId());
			request.setPipeIndex(index);
			sendRequest(request, true);
		}
	}

	/**
	 * Loads a fresh list for the selected tab, creating its JpNewsVo on first use and recording
	 * the URL as the tab's current one.
	 */
	private void requestByUrl(String url) {
		int index = getIndex(mSelectedPos);
		if (index != -1) {
			if (mDataVo[index] == null) {
				mDataVo[index] = new JpNewsVo();
			}
			mDataVo[index].setCurrentUrl(url);
			Request request = new Request(url, newsRequestId[index], getScreenId());
			request.setPipeIndex(index);
			sendRequest(request, true);
		}
	}

	// 网络请求新闻图片
	private void requestImgNews() {
		// Uses in-memory ads if present; otherwise it either builds default ads from resources or
		// downloads the ad config as comm 950, whose reply httpCompleted parses.
		if (Globe.mImgDataList.get("202") == null) {
			// sGprsChoice 不为 4 时使用本地默认广告
			if (Network.sGprsChoice != 4) {
				Globe.isDefault = true;
				String[] homeAdUrls = getResources().getStringArray(
						R.array.home_advertising_default_image_adlink);
				String[] newsAdUrls = getResources().getStringArray(
						R.array.news_advertising_default_image_adlink);
				JpNewsVo homeAdsData = Globe.mImgDataList.get("201");
				JpNewsVo newsAdsData = Globe.mImgDataList.get("202");
				if (homeAdsData == null || newsAdsData == null) {
					homeAdsData = new JpNewsVo();
					newsAdsData = new JpNewsVo();
					Globe.mImgDataList.put("201", homeAdsData);
					Globe.mImgDataList.put("202", newsAdsData);
				} else {

					homeAdsData.clear();
					newsAdsData.clear();
				}
				for (int i = 0; i < homeAdUrls.length; i++) {
					NewsVo newsVo = new NewsVo();
					newsVo.setImgUrl("home" + i);
					newsVo.setUrl(homeAdUrls[i]);
					homeAdsData.addData(newsVo);
				}
				for (int i = 0; i < newsAdUrls.length; i++) {
					NewsVo newsVo = new NewsVo();
					newsVo.setImgUrl("home" + i);
					newsVo.setUrl(newsAdUrls[i]);
					newsAdsData.addData(newsVo);
				}
				newsAdsData = Globe.mImgDataList.get("202");
				mTopAdsAdapter.setAdsData(newsAdsData.getDataList());
				return;
			}
			Request request = new Request(
					"http://203.0.113.10/json/wml/json/config/client_advimg.json",
					950, getScreenId());
			sendRequest(request, true);
		} else {

			// Ads already in memory go straight to the top-ad pager without a request.
			JpNewsVo newsAdsData = Globe.mImgDataList.get("202");
			mTopAdsAdapter.setAdsData(newsAdsData.getDataList());
		}

	}

	/**
	 * Sends a 3005 struct request whose payload is byte 2 followed by a JSON list holding one map
	 * of "data" and "header". It asks for page localPages + 1 of up to 20 codes from
	 * Globe.vecFreeStock.
	 */
	private void sendJsonRequest() {
		int len = Globe.vecFreeStock.size();
		// An empty code list, or isLastPage, ends the bottom load as failed with a last-page
		// toast.
		if (isLastPage || len == 0) {
			mAppendList.completed(2200, 3001, false);
			Toast.makeText(getActivity(), getResources().getString(R.string.isLastPage), 1000).show();
			return;
		}
		if (len > 20) {
			len = 20;
		}
		com.google.gson.Gson gs = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		StringBuilder codes = new StringBuilder();
		for (int i = 0; i < len; i++) {
			codes.append(Globe.vecFreeStock.get(i)).append(",");
		}
		// Codes are joined with a comma after each one, so the last comma is removed; for example
		// "A,B," becomes "A,B".
		codes.deleteCharAt(codes.length() - 1);
		map.put("data", new BodyField(0, "", "", localPages + 1, codes.toString()));
		map.put("header", new HeaderField(100));
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>(1);
		datas.add(map);
		java.lang.reflect.Type listType = new NewsListTypeToken(this).getType();
		String jsonString = gs.toJson(datas, listType);

		StructRequest request = new StructRequest(3005);
		request.writeByte(2);
		request.writeByteArray(jsonString.getBytes());
		Request q = new Request(request);
		sendRequest(q, true);
		q.addPacketStatisticItem(new UserPacketStatistic(String
				.valueOf(3005), "100"));
	}

	public void statictsUserAction(String url) {

		if (url.endsWith("wap/ui/ydui/index.html")) {

		} else if (url.endsWith("wap/ui/ydui/jcsj.html")) {

		} else if (url.endsWith("wap/ui/ydui/ssgs.html")) {

		} else if (url.endsWith("wap/ui/ydui/hgsj.html")) {

		} else if (url.endsWith("wap/news/news/gaoduan/zxzx.html")) {

		} else if (url.endsWith("wap/news/news/gaoduan/rmxw.html")) {

		} else if (url.endsWith("wap/news/news/gaoduan/jrgg/1.html")) {

		} else if (url.endsWith("wap/news/news/gaoduan/gsxw/1.html")) {

		} else if (url.endsWith("wap/news/news/gaoduan/jryw/1.html")) {

		} else if (url.endsWith("wap/news/news/gaoduan/chjy/1.html")) {

		} else if (url.endsWith("wap/news/news/gaoduan/yjbg/1.html")) {

		} else if (url.endsWith("wap/news/news/gaoduan/yzbw/1.html")) {

		} else if (url.endsWith("wap/news/news/gaoduan/zhyj/1.html")) {

		} else if (url.endsWith("wap/news/news/gaoduan/bgtd/1.html")) {

		} else if (url.endsWith("wap/news/news/gaoduan/qqsc/1.html")) {

		} else if (url.endsWith("http://sq.provider.example/market/index/")) {

		} else if (url.endsWith("http://sq.provider.example/roadshow")) {

		} else if (url.endsWith("http://sq.provider.example/roadshow/optionmine")) {

		} else if (url.endsWith("http://sq.provider.example/guess/index/id/1/")) {

		}

	}

	/**
	 * Advances the bottom advert every time more than 3000 ms have passed since the last image was
	 * shown, but only with two or more images and while it is not force-closed.
	 */
	@Override
	public void update() {
		if (mAdvFreshTime != -1 && advPiceCount >= 2 && !mAdverView.isForceClosed()) { // 如果这是两张或以上
			long cTime = System.currentTimeMillis();
			if (cTime - mAdvFreshTime > 3000) { // 大于三秒
				// advIndex wraps around; with 3 images, index 2 becomes 3 % 3 = 0.
				advIndex++;
				advIndex = advIndex % (advPiceCount);
				checkAndLoadAdv(mCurrentType);
			}
		}
	}

	@Override
	public void requestDataAfterShow() {// 请求网络数据
		if (isResume) {
			initData();
		}
	}

	@Override
	public void clearDataBeforeShow() {

	}

	/**
	 * The bottom advert view, with the slot id it shows and the time of its last image change.
	 */
	private AdverView mAdverView;// 资讯广告
	private int mCurrentType;
	private long mAdvFreshTime; // 广告刷新时间

	/**
	 * Shows the advert for slot resId: it fetches the advert map if missing, downloads the files
	 * when the local copy is absent or out of date, and otherwise shows image advIndex.
	 */
	public void checkAndLoadAdv(int resId) {
		if (!mAdverView.isForceClosed()) {
			if (Globe.Advmap == null) {
				HomePageDataManager.get().requestAdvMap(); // 获取广告数据
			} else {
				// No matching local files: rotation stops (time -1) and AdvLoadServer is asked to
				// fetch this slot's list and version.
				if (!checkFile(resId)) {
					mAdvFreshTime = -1;
					AdverVo adv = (AdverVo) Globe.getAdvmap().get(resId);
					AdvLoadServer server = AdvLoadServer.getInstance();
					if (server != null && adv != null) {
						server.startLoad(adv.getList(), adv.getVersion(), resId);
					}
				} else {
					// Recording the show time restarts the 3000 ms wait in update().
					mAdvFreshTime = System.currentTimeMillis();
					if (mAdverView.isShowed() == false) {
						mAdverView.open();
					}
					mAdverView.changeImage(AdvFileSaveUtil.getBitMapByStream(resId, advIndex, getActivity()));
				}
			}
		}
	}

	/**
	 * True only if the slot's JSON file exists, its link data is readable, Globe.Advmap has the
	 * slot and the versions match. As a side effect it sets advLinkVo and advPiceCount.
	 */
	private boolean checkFile(int resID) {
		boolean isExsit = AdvFileSaveUtil.checkJSonFile(resID, getActivity()); // 查询Json是否存在
		if (isExsit) {
			advLinkVo = AdvFileSaveUtil.readHrefVo(resID, getActivity());
			if (advLinkVo != null) {
				advPiceCount = advLinkVo.getCount();
			}
			AdverVo advVo = Globe.Advmap.get(resID);
			if (advLinkVo == null || advVo == null) {
				return false;
			} else {
				if (advVo.getVersion() == advLinkVo.getVersion()) {
					return true;
				} else {
					return false;
				}
			}
		} else {
			return false;
		}
	}

	/**
	 * Index of the bottom advert image shown and linked; update() wraps it by advPiceCount.
	 */
	private int advIndex; // 当前广告的下标

	private int advPiceCount; // 当前的数目

	/**
	 * Sizes the advert to width × 78 / 480 and gives the pager the same bottom margin so the
	 * advert does not cover the list; for example, a width of 1080 gives 175.5, cast to 175 px.
	 */
	@Override
	public void opened() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAdverView.getLayoutParams();
		if (params != null) {
			float height = Globe.fullScreenWidth * 78 / 480.0f;
			params.height = (int) height;
			mAdverView.setLayoutParams(params);
		}
		if (mViewPager != null) {
			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
			if (params2 != null) {
				params2.setMargins(0, 0, 0, (int) (Globe.fullScreenWidth * 78 / 480.0f));
				mViewPager.setLayoutParams(params2);

			}
		}
	}

	/**
	 * Remembers the close in Globe.NewsListForceClose, which initView passes to the advert's
	 * setForceClose when the view is rebuilt, and gives the pager back its full height.
	 */
	@Override
	public void closed() {
		Globe.NewsListForceClose = true;
		if (mViewPager != null) {
			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
			if (params2 != null) {
				params2.setMargins(0, 0, 0, 0);
				mViewPager.setLayoutParams(params2);

			}
		}
	}

	/**
	 * Hides the bottom progress for type 2200, then always restores the top end and shows the
	 * bottom text again.
	 */
	@Override
	public void overLoading(View view, View view1, int type) {
		if (type == 2200) {
			ProgressBar progress = (ProgressBar) mRootView.findViewById(R.id.hj_gress_bottom);
			progress.setVisibility(View.INVISIBLE);
		}
		// A news reply completes a pull-down as 2200 too, so the top end is restored either way.
		((ProgressBar) mRootView.findViewById(R.id.hj_gress_Top)).setVisibility(View.INVISIBLE);
		((TextView) mRootView.findViewById(R.id.hj_ListTop_tv)).setVisibility(View.VISIBLE);
		TextView loadingMsg = (TextView) mRootView.findViewById(R.id.hj_ListBot_tv);
		loadingMsg.setVisibility(View.VISIBLE);
	}

	/**
	 * Puts the bottom arrow, drag-up prompt and hidden progress back into their starting state.
	 */
	@Override
	public void prepareAnimation(View view, View view1) {
		ImageView iv = (ImageView) mRootView.findViewById(R.id.hj_List_animView);
		iv.setImageResource(R.drawable.arrow);
		TextView loadingMsg = (TextView) mRootView.findViewById(R.id.hj_ListBot_tv);
		loadingMsg.setText(getResources().getString(R.string.drag_up_refresh));
		ProgressBar progress = (ProgressBar) mRootView.findViewById(R.id.hj_gress_bottom);
		progress.setVisibility(View.INVISIBLE);
	}

	@Override
	public void prepareLoading(View view, View view1, int type) {
	}

	/**
	 * Reloads the selected tab through changeTabNews, which reuses cached items if the tab has
	 * any.
	 */
	@Override
	public void refresh() {
		changeTabNews(mSelectedPos);
	}
}
