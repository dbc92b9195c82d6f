/*
 * Runs the app's main screen: it builds the views, sends binary struct requests and URL requests,
 * and decodes the replies in httpCompleted into list adapters, a minute chart and a rotating
 * advert banner. Requests carry either a command id (URL replies) or a pipe index (struct
 * replies), and httpCompleted uses these tags to decide which list to rebuild or append to. Some
 * replies chain a follow-up request: the SH block-trade reply triggers the SZ one, and a long
 * stock list triggers a second page. Three timestamps (mListFreshTime, mLeftFreshTime,
 * mAdvFreshTime) use -1 to mean paused, and update() polls them to re-send requests or rotate the
 * advert. Menu tabs arrive through changed(type, idx), page swipes through changeTo(xFrom), and
 * init must run before any of them because it looks up every view.
 */
package com.android.dazhihui.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.DdanListAdapter;
import com.android.dazhihui.adapter.GridViewAdapter;
import com.android.dazhihui.adapter.HotStockAdapter;
import com.android.dazhihui.adapter.LeftListTitleAdapter;
import com.android.dazhihui.adapter.LeftNewsAdapter;
import com.android.dazhihui.adapter.MainListAdapter;
import com.android.dazhihui.adapter.MainStockAdapter;
import com.android.dazhihui.ctrl.MainUpStockCtrl;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.service.AdvLoadServer;
import com.android.dazhihui.service.FileManager;
import com.android.dazhihui.util.AdvFileSaveUtil;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.KeyTimeCreateUtil;
import com.android.dazhihui.util.OpenAdsLoader;
import com.android.dazhihui.vo.AdvLinkVo;
import com.android.dazhihui.vo.AdverVo;
import com.android.dazhihui.vo.DaDanJYVo;
import com.android.dazhihui.vo.HotStockVo;
import com.android.dazhihui.vo.LeftNewsVo;
import com.android.dazhihui.vo.JpNewsVo;
import com.android.dazhihui.vo.MainScreenStockVo;
import com.android.dazhihui.vo.MainVoList;
import com.android.dazhihui.vo.NewPopVo;
import com.android.dazhihui.vo.NewsVo;
import com.android.dazhihui.widget.AdverView;
import com.android.dazhihui.widget.AdverView.AdverCloseListener;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CircleFlowIndicator;
import com.android.dazhihui.widget.DzhMinuteView;
import com.android.dazhihui.widget.MenuItemView;
import com.android.dazhihui.widget.MenuItemView.OnChangeListener;
import com.android.dazhihui.widget.MultiScreen;
import com.android.dazhihui.widget.MultiScreen.ScreenChangeListener;
import com.android.dazhihui.widget.NoScrollListView;
import com.android.dazhihui.widget.PartScrollView;
import com.android.dazhihui.widget.StickySectionListView;
import com.android.dazhihui.widget.TitleView;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import lib.sectioned.list.adapter.SectionedListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listener roles: AdverView reports banner open and close, each MenuItemView reports tab changes
 * through changed(), and MultiScreen reports page switches through changeTo(); all of them and
 * every network reply mutate the fields below.
 */
public class MainScreen extends WindowsManager implements
		AdverCloseListener, OnChangeListener, ScreenChangeListener {
	private ListView mAppendList;
	DzhMinuteView mMinuteView;
	private BottomButton mBottomButton;
	private CircleFlowIndicator mIndicator;
	private MultiScreen mMultiScreen;
	/**
	 * MultiScreen page index kept by changeTo; update() auto-refreshes the stock list and minute
	 * chart only on page 1 and the left list only on page 0, and checkAndLoadAdv shows no banner
	 * image on page 2.
	 */
	private int currentScreen;

	MainListAdapter mMainNewsAdapter;
	JpNewsVo mDownNewsVo;
	private AdverView mAdverView;
	private GridView mGrid_IconAll;
	private PartScrollView mPartScroll;
	List<MainScreenStockVo> mStockList;
	private MainStockAdapter mStockAdapter;
	private GridViewAdapter mGridAdapter;
	private DdanListAdapter mLeftDdanAdapter;
	LeftNewsAdapter mLeftNewsAdapter;
	private HotStockAdapter mHotStockAdapter;
	private LeftListTitleAdapter mLeftTitleAdapter;
	private SectionedListAdapter mLeftAdapter;
	private MainUpStockCtrl mUpContrl;
	private NoScrollListView mListView;
	private StickySectionListView mLeftListView2;
	private ListView mLeftListView;
	private TextView mTvNodata;
	private MainMinuteViewClickListener mClickListener;
	private MainStockClickListener mItemClickLitener;
	private MainDdanClickListener mDanItemClick;

	/**
	 * Time of the last stock-list request or bind; -1 turns the 30-second refresh in update() off,
	 * and doActionWidth(1) sets it to 0 so the next update() call refreshes at once.
	 */
	private long mListFreshTime;
	/**
	 * Market codes for the global-market tab, rebuilt by initMarketStockCode and sent as one
	 * vector by sendGlobleMaket.
	 */
	private Vector<String> mGlobleMaket;
	private int mBeginId;

	/**
	 * Item count written into both requests of sentSVLiu; initData sets it to 5.
	 */
	private int number;

	/**
	 * Time of the last left-list request or bind; update() re-requests after 15 seconds on page 0
	 * unless mLeftCanFresh is false, which is the case only on the left news tab.
	 */
	private long mLeftFreshTime;
	private boolean mLeftCanFresh;

	/**
	 * Time the current banner image was shown; -1 while a download is pending, which stops
	 * rotation in update() until checkAndLoadAdv finds the cache again.
	 */
	private long mAdvFreshTime;
	private TitleView mTitleView;
	
	LeftNewsVo mLeftNewsVo;
	/**
	 * Index of the banner image now shown, taken modulo advPiceCount, which checkFile reads from
	 * the cached link file.
	 */
	private int advIndex;
	private int advPiceCount;
	/**
	 * Advert type used as key into Globe.Advmap and into the cache files: 50 off the left page, or
	 * 1 to 3 from the left menu tab through getTypeByIndex.
	 */
	private int mCurrentType;
	
	/**
	 * Set only for the first news tab; the next 902 reply is written to the "newsjson" file once
	 * and the flag is then cleared.
	 */
	private boolean canSave;
	
	private String mLeftCurrentUrl;
	
	/**
	 * Selected stock-menu tab, 0 to 3, choosing which request update() repeats; when it is 3, a
	 * 1001 reply is never paged beyond the first batch.
	 */
	private int mCurrentIndex = -1;
	/**
	 * Set once a cached advert has been shown; update() rotates images only after this.
	 */
	private boolean isLoadOver;
	private AdvLinkVo advLinkVo;
	/**
	 * Drawables for the main grid, handed to GridViewAdapter in initGridViewLayout together with
	 * the string array main_icons.
	 */
	private Integer[] icons = { R.drawable.wdzx, R.drawable.zxll,
			R.drawable.icon_zdph,// 涨跌排行
			R.drawable.dpzs,// 大盘指数
			R.drawable.gnsc,// 功能市场
			R.drawable.qqsc, R.drawable.bkjc,// 板块聚财
			R.drawable.jcxt,// 聚财系统
			R.drawable.xxyj,// 信息研究
			R.drawable.jpzx,// 金牌资讯
			R.drawable.wtjy, // 委托交易
			R.drawable.sz };

	/**
	 * Popup menu icons used when the popup type is 3 (page 1); the set below is used for types 2
	 * and 4, and the two sets differ only in the first icon.
	 */
	private Integer[] mMenuIds01 = new Integer[] { R.drawable.menu_gnb,
			R.drawable.menu_community, R.drawable.menu_recommand,
			R.drawable.yjfk };
	private Integer[] mMenuIds02 = new Integer[] {
			R.drawable.menu_broadcast, R.drawable.menu_community,
			R.drawable.menu_recommand, R.drawable.yjfk };

	/**
	 * Filled from string arrays in initData and handed to GridViewAdapter next to the icon arrays
	 * above.
	 */
	private String[] mMenuNames01 = null;
	private String[] mMenuNames02 = null;
	
	/**
	 * Attention list decoded from each 2982 reply; 2310 replies update its values in place, and
	 * mGzdList2 holds the copies that the adapter is given.
	 */
	private List<HotStockVo> mGzdList;
	List<HotStockVo> mGzdList2;
	
	/**
	 * Block-trade list built across two replies, SH records from pipe 2201 and then SZ records
	 * from pipe 1022; mDdanList2 holds the copies bound to the adapter.
	 */
	private List<DaDanJYVo> mDdanList;
	List<DaDanJYVo> mDdanList2;
	
	private MenuItemView mStockMenu;
	private MenuItemView mNewsMenu;
	MenuItemView mLeftMenu;

	public static final String ENCODE = "UTF-8";

	/* 备份关注度列表 */
	private void backUpGzd() {
		// Appends backUp() of each item to mGzdList2, so the caller must create a new mGzdList2
		// first or the items pile up; a null mGzdList leaves it empty, and the caller then shows
		// the no-data text.
		synchronized (this) {
			if (mGzdList != null) {
				for (int i = 0; i < mGzdList.size(); i++) {
					HotStockVo vo = mGzdList.get(i).backUp();
					mGzdList2.add(vo);
				}
			}
		}
	}
	private void backUpdata(){
		// Same copy step for block trades: appends into mDdanList2, which updateDadanList
		// recreates just before this call.
		synchronized (this) {
			if (mDdanList != null) {
				for (int i = 0; i < mDdanList.size(); i++) {
					DaDanJYVo vo = mDdanList.get(i).backUp();
					mDdanList2.add(vo);
				}
			}
		}
	} 
	/**
	 * 检查缓存文件
	 * @param type
	 */
	private boolean checkFile(int type) {
		// True only when the cached JSON file exists, the link data can be read, Globe.Advmap has
		// an entry for the type and both versions are equal; for example cached version 3 against
		// map version 4 gives false, and checkAndLoadAdv then downloads again. advLinkVo and
		// advPiceCount are updated even when the result is false.
		boolean fileFlag = AdvFileSaveUtil.checkJSonFile(type, this);
		if (fileFlag) {
			advLinkVo = AdvFileSaveUtil.readHrefVo(type, this);
			advPiceCount = advLinkVo != null ? advLinkVo.getCount() : advPiceCount;
			AdverVo vo = Globe.Advmap.get(type);
			if(advLinkVo!=null && vo!=null){
				if(vo.getVersion() != advLinkVo.getVersion()){
					fileFlag = false;
				}
			}else{
				fileFlag = false;
			}
		}
		
		return fileFlag;
	}

	/**
	 * Must run after setContentView and before initGridViewLayout and initData, which use the
	 * views found here; it also wires every click and tab listener to this screen.
	 */
	private void findAllComponent() {
		mTitleView = (TitleView) findViewById(R.id.table_upbar);// 通过id找到标题面板

		mPartScroll = (PartScrollView) findViewById(R.id.myScroll); 
		
		mMultiScreen = (MultiScreen)this.findViewById(R.id.myMul);
		mMultiScreen.addScreenChangeListener(this);

		mBottomButton = (BottomButton) findViewById(R.id.mainmenu_button);
		mBottomButton.setSelectedIndex(0);

		mAdverView = (AdverView) findViewById(R.id.myAdvView);
		mAdverView.setOnAdverCloseListener(this);

		mIndicator = (CircleFlowIndicator) findViewById(R.id.screenDot);
		mMultiScreen.setFlowIndicator(mIndicator);
		//加载主菜单GridView
		mGrid_IconAll = (GridView) findViewById(R.id.mainmenu_gridall);
		mGrid_IconAll.setOnItemClickListener(new MainMenuClickListener(this));
		//加载新闻列表
		mListView = (NoScrollListView) findViewById(R.id.main_info_list);
		mListView.setOnItemClickListener(new MainNewsClickListener(this));
		
		mUpContrl = (MainUpStockCtrl) findViewById(R.id.main_up_stock);
		mAppendList = (ListView) findViewById(R.id.appendStockList);
		mMinuteView = (DzhMinuteView) findViewById(R.id.myMinuteView);
		
		mItemClickLitener = new MainStockClickListener(this);
		mAppendList.setOnItemClickListener(mItemClickLitener);
		
		mStockMenu = (MenuItemView) findViewById(R.id.minuteMenu);
		mNewsMenu = (MenuItemView) findViewById(R.id.newMenu); 
		
		mStockMenu.setOnChangeListener(this);
		mNewsMenu.setOnChangeListener(this);
		
		mTvNodata = (TextView) findViewById(R.id.tv_noData);
		
		mLeftMenu = (MenuItemView) findViewById(R.id.LeftMenu); 
		mLeftListView = (ListView) findViewById(R.id.mLeftListView);
		mLeftMenu.setOnChangeListener(this);
		mDanItemClick = new MainDdanClickListener(this);
		mLeftListView.setOnItemClickListener(mDanItemClick);
		// 加载左侧新闻
		mLeftListView2 = (StickySectionListView) findViewById(R.id.mLeftListView2); 
		MainLeftNewsClickListener leftListClick = new MainLeftNewsClickListener(this);
		mLeftListView2.setOnItemClickListener(leftListClick);
		
		//部分可滑
		float x = Globe.fullScreenWidth - getResources().getDimension(R.dimen.dip140);
		// Region handed to PartScrollView: a strip 140dip wide and 150dip tall on the right edge,
		// starting 35dip plus the up-stock control height from the top; for example, with a 480px
		// screen and dip140 equal to 140px, x is 340.
		float y = getResources().getDimension(R.dimen.dip35) + getResources().getDimension(R.dimen.main_upstock_height);
		float w = getResources().getDimension(R.dimen.dip140);
		float h =  getResources().getDimension(R.dimen.dip150);
		mPartScroll.setPartScrollPos(x,y,w,h);
		//点击分时走势
		mClickListener = new MainMinuteViewClickListener(this);
		mMinuteView.setClickable(true);
		mMinuteView.setOnClickListener(mClickListener);
	}

	/**
	 * Maps the sign of a value to a display colour: positive gives #ff6c6c, negative gives #21b43f
	 * and zero gives gray.
	 */
	public static int getHangQingColor(int value){
		if (value > 0) {
			return Color.parseColor("#ff6c6c");
		} else if (value < 0) {
			return Color.parseColor("#21b43f");
		} else {
			return Color.GRAY;
		}
	}
	/**
	 * Left menu tab 0, 1 or 2 becomes advert type 1, 2 or 3; any other index leaves mCurrentType
	 * as it was.
	 */
	private void getTypeByIndex() {
		switch (mLeftMenu.getCurrentIndex()) {
        case 0:
              mCurrentType = 1;
              break;
        case 1:
              mCurrentType = 2;
              break;
        case 2:
              mCurrentType = 3;
              break;
        }
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		// Defaults: page 1, the first stock tab, and paused refresh timestamps until the first
		// data is bound.
		currentScreen = 1;
		mCurrentIndex = 0;
		mListFreshTime = -1;
		
		mLeftFreshTime = -1;
		mLeftCanFresh = true;
		
		initMarketStockCode();
		
		mBeginId = 0;
		number = 5;
		mMenuNames01 = getResources().getStringArray(R.array.mainmenu_popwin_array_1);
		mMenuNames02 = getResources().getStringArray(R.array.mainmenu_popwin_array_2);
		// Advert type for pages other than the left one.
		mCurrentType = 50;
		
		// First requests: the upper stock control, the free-stock list (type 107, sent with the
		// wait flag true), the menu titles whose 907 reply starts the news list, and the advert
		// request.
		mUpContrl.sendRequest();
		sendMineStockInfo(107, true);
		requestListTitle();
		sendAvdLoad();
	}
	
	private void initMarketStockCode(){
		// A new vector on each call; sendGlobleMaket calls this only when the vector is null or
		// empty, and the codes are sent in this order.
		mGlobleMaket = new Vector<String>();
		mGlobleMaket.add("SFIF0001");
		//道琼斯
		mGlobleMaket.add("IXDJIA");
	
		//那斯达克
		mGlobleMaket.add("IXNDX");
		
		//标准
		mGlobleMaket.add("IXSPX");
	
		//恒生指数
		mGlobleMaket.add("HKHSI");
		//日经
		mGlobleMaket.add("IXN225");
		//KOSPI
		mGlobleMaket.add("IXKSP2");
		
		//富时100
		mGlobleMaket.add("IXFTSE");
		//德国DAX
		mGlobleMaket.add("IXGDAXI");
		//法国CAC
		mGlobleMaket.add("IXFCHI");
		mGlobleMaket.add("CXGCY0");
		mGlobleMaket.add("SCau0001");
		mGlobleMaket.add("CXSIY0");
		//NYMEX原油
		mGlobleMaket.add("NXCLY0");
		//美元指数
		mGlobleMaket.add("IXUDI");
	}

	private void initWebListNews(){
		// Runs after the 907 reply has filled Globe.homePageTitleName and Globe.homePageTitleUrl;
		// it loads the first tab with canSave set so that this reply gets saved.
		mNewsMenu.updateMenu(Globe.homePageTitleName);
        canSave = true;
        requestNewsList(0,false);
	}
	
	/**
	 * 判断是否在列表中
	 * @param code
	 * @return
	 */
	private boolean isInList(String code) {
		// Null code or empty list gives false; otherwise it is a linear search for an exact code
		// match.
		if (code == null || mStockList == null || mStockList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < mStockList.size(); i++) {
			if (mStockList.get(i).getStockCode().equals(code)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Measures a grid item before layout: width MATCH_PARENT becomes an unspecified spec, a
	 * positive layout height is used exactly and any other height is left unspecified, so
	 * getMeasuredHeight returns the item's natural height.
	 */
	private void measureView(View view){  
		if(view != null){
	        ViewGroup.LayoutParams p = view.getLayoutParams();  
	        if (p == null) {  
	            p = new ViewGroup.LayoutParams(  
	                    ViewGroup.LayoutParams.MATCH_PARENT,  
	                    ViewGroup.LayoutParams.WRAP_CONTENT);  
	        }  
	        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,  
	                0, p.width);  
	        int lpHeight = p.height;  
	        int childHeightSpec;  
	        if (lpHeight > 0) {  
	            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,  
	                    View.MeasureSpec.EXACTLY);  
	        } else {  
	            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,  
	                    View.MeasureSpec.UNSPECIFIED);  
	        }  
	        view.measure(childWidthSpec, childHeightSpec);  
		}
    } 

	private void postInit() {
		
		// Spreads four grid rows over the height between the title bar and the bottom bar; for
		// example, a height of 800 minus dip10 = 10, bottom 60, title 50 and four items of 120
		// gives (800-10-60-50-480)/4 = 50 spacing and a 25 top margin.
		if (mGrid_IconAll != null) {
			View child = mGrid_IconAll.getChildAt(0);
			measureView(child);
			int itemHeigth = 0;
			// Before the grid has laid out any child, getChildAt(0) is null and the item height
			// counts as 0.
			if(child != null){
				itemHeigth = child.getMeasuredHeight();
			}
			int geshu = 4;
			
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			
			int spacing = (int)((Globe.fullScreenHeight - getResources().getDimension(R.dimen.dip10) - Globe.BottomButton_H -
					Globe.Title_H - itemHeigth * geshu) / geshu);
			// Keeps a 5px gap when the items already fill or overflow the available height.
			if(spacing <= 0){
				spacing = 5;
			}
			param.setMargins(0, spacing / 2, 0, 0);
			mGrid_IconAll.setLayoutParams(param);
			mGrid_IconAll.setVerticalSpacing(spacing);
		}
	}

	private void requestGzdList1() {
		// Attention-list request; its 2982 reply replaces mGzdList and rebinds the left list in
		// httpCompleted.
		StructRequest req = new StructRequest(2982);
		req.writeShort(0);
		req.writeShort(20);
		req.writeByte(1);
		Request req1 = new Request(req,this.screenId);
		this.sendRequest(req1, false);
	}

	private void requestJRYWInit(){
		String url = getResources().getString(R.string.main_left_jryw);
		// Left news request with command 908, shown with the wait flag; KeyTimeCreateUtil adds its
		// key/time parameters to the URL.
		requestByUrl(KeyTimeCreateUtil.createKeyTimeStringUrl(url),908,true);
	}

	private void requestListTitle(){
		String url = getResources().getString(R.string.main_popMenu);
		requestByUrl(KeyTimeCreateUtil.createKeyTimeStringUrl(url),907,false);
	}
	
	final void requestMoreList(String url, int cmdId){
		// URLs shorter than 4 characters count as no more pages and show a toast; note that
		// requestByUrl also drops URLs shorter than 5, so a 4-character URL passes here but sends
		// nothing.
		if(url != null && url.length() >= 4){
			requestByUrl(url,cmdId,false);
		}
		else{
			Toast.makeText(MainScreen.this, getResources().getString(R.string.nomore), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 请求新闻列表刷新
	 * @param index
	 */
	private void requestNewsList(int index, boolean bShowDialog){
		// An index outside homePageTitleUrl is ignored; otherwise the URL is remembered so a later
		// JpNewsVo is told which list it decodes, and it is requested as command 902.
		if(index >= 0 && index < Globe.homePageTitleUrl.size()){
			String s = Globe.homePageTitleUrl.get(index);
			mLeftCurrentUrl = s;
			if(mDownNewsVo != null){
				mDownNewsVo.setCurrentUrl(mLeftCurrentUrl);
			}
			requestByUrl(KeyTimeCreateUtil.createKeyTimeStringUrl(s),902,bShowDialog);
		}
	}

	private void requestPzjk() {
		// SH block-trade request on pipe 2201; its reply starts a new mDdanList and chains
		// requestPzjk2.
		StructRequest req = new StructRequest(2977);
		req.writeString("SH");
		req.writeShort(0);
		req.writeShort(10);
		Request req1 = new Request(req, this.screenId);
		req1.setPipeIndex(2201);
		this.sendRequest(req1, false);
	}

	private void requestPzjk2() {
		// SZ block-trade request on pipe 1022; its reply appends to mDdanList and then binds the
		// combined list.
		StructRequest req = new StructRequest(2977);
		req.writeString("SZ");
		req.writeShort(0);
		req.writeShort(10);
		Request req1 = new Request(req, this.screenId);
		req1.setPipeIndex(1022);
		this.sendRequest(req1, false);
	}

	final void requestStockLine(String code, int typeIndex){
		// Three struct requests for one stock batched into one Request on pipe 1100; the 2939,
		// 2940 and 2942 replies feed the minute view's static, dynamic and line data.
		StructRequest req1 = new StructRequest(2939);
		req1.writeString(code);

		StructRequest req2 = new StructRequest(2940);
		req2.writeString(code);

		StructRequest req3 = new StructRequest(2942);
		req3.writeString(code);
		req3.writeShort(typeIndex);
		
		Request req = new Request(new StructRequest[] { req1, req2, req3 }, this.screenId);
	    	req.setPipeIndex(1100);
	    	this.sendRequest(req, false);
	}
	
	/**
	 * 发送广告请求
	 */
	private void sendAvdLoad() {
		
		// Advert request with command 906, sent without the wait flag.
		Request request = new Request(KeyTimeCreateUtil.createKeyTimeStringUrl("http://mnews.stockapp.example/wap/data/mobile/advImg.json"),906,this.screenId);
		this.sendRequest(request,false);
	}
	//自选股
	private void sendFreeStockList(boolean wait,boolean flush,int begin,int number,int type) {
		// Second page of a stock vector: writes items begin..begin+number of the later (106) or
		// free (107) vector; for any other type no vector is written. The pipe 1002 reply is
		// appended to mStockList.
		StructRequest req = new StructRequest(2955);
		req.writeShort(type);
		req.writeShort(0);
		if(type == 106){
			req.writeVector(Globe.vecLaterStock, begin, number);
		}
		else if(type == 107){
			req.writeVector(Globe.vecFreeStock, begin, number);
		}
		Request req1 = new Request(req, this.screenId);
		req1.setPipeIndex(1002);
		this.sendRequest(req1, wait);
		req.close();
	}
	
	/**
	 * 发送全球动态请求
	 */
	private void sendGlobleMaket() {
		if(mGlobleMaket == null || mGlobleMaket.size() < 1){
			initMarketStockCode();
		}
		// Pipe 1001 starts a new mStockList, and because mCurrentIndex is 3 on this tab the reply
		// is never paged.
		mBeginId = 0;
		StructRequest req = new StructRequest(2955);
		req.writeShort(107);
		req.writeShort(0);
		req.writeVector(mGlobleMaket);
		Request req1 = new Request(req, this.screenId);
		req1.setPipeIndex(1001);
		this.sendRequest(req1, false);
		req.close();
	}
	/**
	 * 自选股信息请求
	 */
	private void sendMineStockInfo(int type, boolean wait) {
		// Sends the whole later (106) or free (107) vector on pipe 1001; when that vector holds
		// more than 50 codes, the reply handler asks for items 50 to 99 before binding.
		mBeginId = 0;
		StructRequest req = new StructRequest(2955);
		req.writeShort(type);
		req.writeShort(0);
		if(type == 106){
			req.writeVector(Globe.vecLaterStock);
		}
		else if(type == 107){
			req.writeVector(Globe.vecFreeStock);
		}
		Request req1 = new Request(req, this.screenId);
		req1.setPipeIndex(1001);
		this.sendRequest(req1, wait);
		req.close();
	}
	
	private void sentSVLiu() { 
		// Two 2955 requests that differ only in the fourth byte, 0 or 1; the pipe 2010 reply
		// starts a new mStockList, the pipe 1010 reply appends, and both rebind the list.
		StructRequest req0 = new StructRequest(2955);
		req0.writeShort(0);
		req0.writeShort(4096);
		req0.writeByte(17);
		req0.writeByte(0);
		req0.writeShort(0);
		req0.writeShort(number);
		Request req = new Request(req0, this.screenId);
		req.setPipeIndex(2010);

		StructRequest req1 = new StructRequest(2955);
		req1.writeShort(0);
		req1.writeShort(4096);
		req1.writeByte(17);
		req1.writeByte(1);
		req1.writeShort(0);
		req1.writeShort(number);
		Request req2 = new Request(req1, this.screenId);
		req2.setPipeIndex(1010);
		this.sendRequest(req, false);
		this.sendRequest(req2, false);
	}
	
	/**
	 * 绑定LeftList左侧数据
	 */
	final void upLeftNews(){
		// The first call builds the title and news adapters and attaches them to the sticky list;
		// later calls only refresh the data. mLeftNewsVo must already be decoded before either
		// path runs.
		if(mLeftTitleAdapter != null && mLeftAdapter != null && mLeftNewsAdapter != null){
			if(mLeftNewsAdapter != null){
				mLeftNewsAdapter.refresh(mLeftNewsVo.getTxsVoList(), mLeftNewsVo.getXwqdVoList(), 
						mLeftNewsVo.getGdxwVoList(), mLeftNewsVo.getGgywVoList());
				mLeftTitleAdapter.reset();
				mLeftAdapter.notifyDataSetChanged();
			}
		}else{
			mLeftAdapter = (SectionedListAdapter) getLastNonConfigurationInstance();
			mLeftTitleAdapter = new LeftListTitleAdapter();
			mLeftNewsAdapter = new LeftNewsAdapter(mLeftNewsVo.getTxsVoList(), mLeftNewsVo.getXwqdVoList(), 
					mLeftNewsVo.getGdxwVoList(), mLeftNewsVo.getGgywVoList(),this);
			mLeftAdapter = mLeftTitleAdapter.createAdapterTitle(mLeftNewsAdapter, this);
			mLeftListView2.setAdapter(mLeftAdapter);
			mLeftNewsAdapter.notifyDataSetChanged();
			mLeftListView2.requestLayout();
		}
	}
	//绑定大单数据
	private void updateDadanList(){
		// Both left adapters share mLeftListView, so the other one is dropped here; switching back
		// creates it again and re-attaches it.
		mHotStockAdapter = null;
		mDdanList2 = new ArrayList<DaDanJYVo>();
		backUpdata();
		if(mLeftDdanAdapter == null){
			mLeftDdanAdapter = new DdanListAdapter(mDdanList2, this);
			mLeftListView.setAdapter(mLeftDdanAdapter);
		}else{
			mLeftDdanAdapter.updateData(mDdanList2);
		}
		
		// An empty copy hides the list and shows the no-data text instead.
		if(mDdanList2.size() < 1){
			mLeftListView.setVisibility(View.GONE);
			mTvNodata.setVisibility(View.VISIBLE);
		}else{
			mLeftListView.setVisibility(View.VISIBLE);
			mTvNodata.setVisibility(View.GONE);
		}
		
		// Restarts the 15-second left refresh countdown.
		mLeftFreshTime = System.currentTimeMillis();
	}
	
	//绑定下侧数据
	private void updateDownList(List<NewsVo> list){
		// The first bind creates and attaches the adapter, and later binds swap its data.
		if(mMainNewsAdapter == null){
			mMainNewsAdapter = new MainListAdapter(list,this);
			mListView.setAdapter(mMainNewsAdapter);
		}else{
			if(mMainNewsAdapter != null){
				mMainNewsAdapter.setData(list);
				mMainNewsAdapter.notifyDataSetChanged();
			}
		}
	}
	//绑定关注度数据
	private void updateGzdList(){
			// Mirror of updateDadanList for the attention list, dropping the block-trade adapter
			// that shares the same ListView.
			mLeftDdanAdapter = null;
			mGzdList2 = new ArrayList<HotStockVo>();
			backUpGzd();
			if(mHotStockAdapter == null){
				mHotStockAdapter = new HotStockAdapter(mGzdList2, this);
				mLeftListView.setAdapter(mHotStockAdapter);
			}else{
				mHotStockAdapter.refresh(mGzdList2);
			}
			
			if(mGzdList2.size() < 1){
				mLeftListView.setVisibility(View.GONE);
				mTvNodata.setVisibility(View.VISIBLE);
			}else{
				mLeftListView.setVisibility(View.VISIBLE);
				mTvNodata.setVisibility(View.GONE);
			}
			mLeftFreshTime = System.currentTimeMillis();
	}
	
	/**
	 * 绑定stockList数据
	 * @param list
	 */
	private void updateStockList(List<MainScreenStockVo> list){
		// A null list is ignored; every bind stamps mListFreshTime, which restarts the 30-second
		// countdown in update().
		if(list != null){
			mListFreshTime = System.currentTimeMillis();
			if(mStockAdapter == null){
				mStockAdapter = new MainStockAdapter(list, this);
				mAppendList.setAdapter(mStockAdapter);
			}else{
				mStockAdapter.update(list);
				mStockAdapter.notifyDataSetChanged();
			}
			
			// 请求个股分时数据
			if(mMinuteView != null && mStockList.size() > 0){
				if(!isInList(mMinuteView.getStockCode())){
					mMinuteView.reset();
					requestStockLine(mStockList.get(0).getStockCode(), 0);
				}
			}
		}
	}

	public void add(int xOld, int xNv) {

	}

	public void askRefresh() {

	}

	@Override
	public void changeTo(int xFrom) {
		// On page 2 the banner is closed and its bottom margin removed. On page 0 the advert type
		// follows the left tab, and the block-trade tab (type 1) is requested again; page 1 uses
		// type 50. Unless the user force-closed the banner, rotation restarts at image 0.
		currentScreen = xFrom;
		if(xFrom == 2){
			mAdverView.close();
			if(mMultiScreen != null && mAdverView != null){
			  RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams)mMultiScreen.getLayoutParams();
	          if(scrollParams != null){
		    		scrollParams.setMargins(0, 0, 0, 0);
		    		mMultiScreen.setLayoutParams(scrollParams);
		    		mMultiScreen.requestLayout();
	    		}
	    	  }
		}else{
			if(xFrom == 0){
				getTypeByIndex();
				if(mCurrentType == 1){
					requestPzjk();
				}
			}
			else{
				mCurrentType = 50;
			}
			if(!mAdverView.isForceClosed()){
				advIndex = 0;
				mAdverView.free();
				checkAndLoadAdv(mCurrentType);
			}
		}
	}

	@Override
	public void changed(int type, int idx) {
		
		// Type 1 is the news menu: only tab 0 sets canSave, and this branch returns early, so no
		// advert reload follows.
		if(type == 1){ //新闻
			switch (idx) {
				case 0:
					canSave = true;
					requestNewsList(0,false);
					break;
				case 1:
					canSave = false;
					requestNewsList(1,false);
					break;
			    case 2:
			    	canSave = false;
			    	requestNewsList(2,false);
			    	break;
			    case 3:
			    	canSave = false;
			    	requestNewsList(3,false);
			    	break;
			}
			return;
		}else if(type == 0){ //个股多空等
			// Type 0 is the stock menu: each tab resets the list position and the chart, sends its
			// request and stamps the refresh time, and mCurrentIndex then picks what update()
			// repeats.
			switch(idx){
			case 0:
				mListFreshTime = -1;
				mCurrentIndex = 0;
				mBeginId = 0;
				mAppendList.setSelection(0);
				mMinuteView.reset();
				sendMineStockInfo(107, false);
				mListFreshTime = System.currentTimeMillis();
				break;
			case 1:
				mListFreshTime = -1;
				mCurrentIndex = 1;
				mBeginId = 0;
				mAppendList.setSelection(0);
				mMinuteView.reset();
				sentSVLiu();
				mListFreshTime = System.currentTimeMillis();
				break;
			case 2:
				mListFreshTime = -1;
				mCurrentIndex = 2;
				mBeginId = 0;
				mAppendList.setSelection(0);
				mMinuteView.reset();
				sendMineStockInfo(106, false);
				mListFreshTime = System.currentTimeMillis();
				break;
			case 3:
				mListFreshTime = -1;
				mCurrentIndex = 3;
				mBeginId = 0;
				mAppendList.setSelection(0);
				mMinuteView.reset();
				sendGlobleMaket();
				mListFreshTime = System.currentTimeMillis();
				break;
			}
		}else if(type == 2){
			// Type 2 is the left menu: tabs 0 and 1 show the plain list with a 15-second refresh,
			// tab 2 shows the sticky news list with refresh off; afterwards the advert is reloaded
			// for the new left type.
			switch(idx){
			case 0:
				mLeftListView2.setVisibility(View.GONE);
				mTvNodata.setVisibility(View.GONE);
				mLeftListView.setVisibility(View.VISIBLE);
				mLeftListView.setSelection(0);
				mLeftCanFresh = true;
				mLeftFreshTime = System.currentTimeMillis();
				requestPzjk();
				Functions.statisticsUserAction("", 1127);
				break;
			case 1:
				mLeftListView2.setVisibility(View.GONE);
				mTvNodata.setVisibility(View.GONE);
				mLeftListView.setVisibility(View.VISIBLE);
				mTvNodata.setVisibility(View.GONE);
				mLeftListView.setSelection(0);
				mLeftCanFresh = true;
				mLeftFreshTime = System.currentTimeMillis();
				requestGzdList1();
				Functions.statisticsUserAction("", 1128);
				break;
			case 2:
				mLeftCanFresh = false;
				mLeftListView2.setVisibility(View.VISIBLE);
				mLeftListView.setVisibility(View.GONE);
				mTvNodata.setVisibility(View.GONE);
				mLeftListView2.setSelection(0);
				requestJRYWInit();
				break;
			}
			getTypeByIndex();
			checkAndLoadAdv(mCurrentType);
		}
	}
	public void checkAndLoadAdv(int advType) {
		// Does nothing when the user force-closed the banner. A valid cache shows image advIndex,
		// except on page 2. Otherwise mAdvFreshTime goes to -1 and AdvLoadServer downloads; its
		// completion reaches loadOver, which calls this again.
		if(!mAdverView.isForceClosed()){
			boolean fileFlag = checkFile(advType);
			if (!fileFlag) { // 下载广告
				mAdvFreshTime = -1;
				if(Globe.Advmap != null){
					
					AdverVo vo = Globe.Advmap.get(advType);
					AdvLoadServer server = AdvLoadServer.getInstance();
					if(server != null && vo != null){
						server.startLoad(vo.getList(), vo.getVersion(), advType);
					}
					else{
						// No advert configured for this type: the banner is closed and the
						// MultiScreen's bottom margin is removed.
						if(vo == null){
							mAdverView.close();
							if(mMultiScreen != null && mAdverView != null){
					          RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams)mMultiScreen.getLayoutParams();
					          if(scrollParams != null){
						    		scrollParams.setMargins(0, 0, 0, 0);
						    		mMultiScreen.setLayoutParams(scrollParams);
						    		mMultiScreen.requestLayout();
					    		}
					    	  }
						}
					}
				}
			} else {
				isLoadOver = true;
				mAdvFreshTime = System.currentTimeMillis();
				if (currentScreen != 2) {
					mAdverView.open();
					mAdverView.changeImage(AdvFileSaveUtil.getBitMapByStream(advType, advIndex, this));
				}
			}
		}
	}

	@Override
	public void clean() {
	}

	@Override
	public void closed() {
		// User closed the banner: the space is given back, Globe.MainAdvForceClose is set, and a
		// statistics event is sent whose id depends on the advert type.
		if(mMultiScreen != null && mAdverView != null){
        RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams)mMultiScreen.getLayoutParams();
        if(scrollParams != null){
	    		scrollParams.setMargins(0, 0, 0, 0);
	    		mMultiScreen.setLayoutParams(scrollParams);
	    		mMultiScreen.requestLayout();
    		}
    	}
		Globe.MainAdvForceClose = true;
		if(mCurrentType == 50){
			Functions.statisticsUserAction("", 1107);
		}
		else if(mCurrentType == 1){
			Functions.statisticsUserAction("", 1108);
		}
		else if(mCurrentType == 2){
			Functions.statisticsUserAction("", 1109);
		}
		else if(mCurrentType == 3){
			Functions.statisticsUserAction("", 1110);
		}
	}

	@Override
	public void destroy() {
		// Stops the banner view; onDestroy does the same.
		if (mAdverView != null) {
			mAdverView.stop();
		}
	}

	@Override
	public void doActionWidth(int action) {
		// Action 1 refreshes the whole screen: the upper control, the minute chart's timer, and
		// the stock list, which gets mListFreshTime 0 so the next update() sees over 30 seconds
		// elapsed (a paused list stays paused). Action 14 reloads the advert.
		super.doActionWidth(action);
		switch (action) {
		case 1:
			sendFlashOnce();
			if (mUpContrl != null) {
				mUpContrl.refresh();
			}
			if (mListFreshTime != -1) {
				mListFreshTime = 0;
			}
			if(mMinuteView != null){
				mMinuteView.resetFreshTime();
			}
			break;
		case 14:
			checkAndLoadAdv(mCurrentType);
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到具体索引界面
	 * 
	 * @param screenIndex
	 */
	public void goToScreen(int screenIndex) {
		if (mMultiScreen != null) {
			mMultiScreen.SlideToScreen(screenIndex);
		}
	}

	/** 请求数据应答包处理 */
	@Override
	public void httpCompleted(Response resp) {
		// URL replies are picked by command id; anything else is read as struct data, where each
		// struct type is checked on its own, so one response holding several types is handled in
		// one pass.
		if (resp == null)
			return;
		if(resp.getCommId() == 908){
			// The decoder object is reused and reset; if decoding throws, the exception is only
			// printed, the object stays reset and the view is not rebound.
			if(mLeftNewsVo == null){
				mLeftNewsVo = new LeftNewsVo();
			}else{
				mLeftNewsVo.reset();
			}
			byte[] data = resp.getData();
			if(data != null){
				try {
					String sData = new String(data,ENCODE);
					mLeftNewsVo.decode(sData);
					upLeftNews();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else if(resp.getCommId() == 907){
			byte[] data = resp.getData();
			try {
				String sData = new String(data,ENCODE);
				// Skips any prefix before the first '['; a reply without '[' makes substring
				// throw, which the catch below prints.
				String json = sData.substring(sData.indexOf("["));
				JSONArray arr = new JSONArray(json);
				JSONObject obj = arr.getJSONObject(0);
				JSONObject objData = obj.getJSONObject("data");
				JSONArray titleNames = objData.getJSONArray("homePage");
				// Tab names and URLs are replaced together, so the same index refers to the same
				// tab in both lists.
				Globe.homePageTitleName = new ArrayList<String>();
				Globe.homePageTitleUrl = new ArrayList<String>();
				for(int i = 0; i< titleNames.length(); i++){
					JSONObject objTemp = titleNames.getJSONObject(i);
					Globe.homePageTitleName.add(objTemp.getString("keyname").trim());
					Globe.homePageTitleUrl.add(objTemp.getString("keyurl").trim());
				}
				initWebListNews();
				
				// Popup entries: imgid is required (getInt throws when it is missing), while
				// countid defaults to 0 through optInt.
				JSONArray partPage = objData.getJSONArray("partPage");
				Globe.popVos = new ArrayList<NewPopVo>();
				for(int i = 0; i< partPage.length(); i++){
					NewPopVo vo = new NewPopVo();
					JSONObject objTemp = partPage.getJSONObject(i);
					vo.setName(objTemp.getString("keyname").trim());
					vo.setUrl(objTemp.getString("keyurl").trim());
					vo.setImgId(objTemp.getInt("imgid"));
					vo.setCountId(objTemp.optInt("countid"));
					Globe.popVos.add(vo);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(resp.getCommId() == 902){
			byte[] data = resp.getData();
			try {
				String sData = new String(data,ENCODE);
				// Clears the shared cached news so onWindowFocusChanged does not put older data
				// back over this reply.
				Globe.mMainNewsData = null;
				// Replies of 2 characters or fewer are ignored and the list keeps its old data.
				if(sData != null && sData.length() > 2){
					if(mDownNewsVo == null){
						mDownNewsVo = new JpNewsVo();
						mDownNewsVo.setCurrentUrl(mLeftCurrentUrl);
					}
					mDownNewsVo.decode(sData, true);
					updateDownList(mDownNewsVo.getDataList());
					if(canSave){
						canSave = false;
						FileManager.getInstance().saveData(this, sData, "newsjson");
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(resp.getCommId() == 909 || resp.getCommId() == 910 || resp.getCommId() == 911 || resp.getCommId() == 912 ){
			byte[] data = resp.getData();
			try {
				String sData = new String(data,ENCODE);
				mLeftNewsVo.decode(sData, resp.getCommId());
				upLeftNews();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else{
		// Pipe index of the reply, plus its 2955 body if it has one.
		int pId = resp.getPipeIndex();
		byte[] data = resp.getData(2955);
		 // Pipe 1020 feeds the upper control: a header of four shorts whose last is the record
		 // count, then records whose first one becomes the left item and the rest the list.
		 if (data != null && pId == 1020) {
			 StructResponse response = new StructResponse(data);
		
		    	response.readShort();
		    	response.readShort();
		    	response.readShort();
		    	int vSzSum = response.readShort();
		    	
		    	MainVoList vlist = new MainVoList();
		        List<MainScreenStockVo> vocel = new ArrayList<MainScreenStockVo>();
		        // Every field is read in wire order, and unused ones are read only to move the
		        // cursor; the record layout has to match the server exactly.
		        for (int i = 0; i < vSzSum; i++) {
		            MainScreenStockVo vo = new MainScreenStockVo(this);
		            String code = response.readString();
		            String name = response.readString();
		            vo.setStockCode(code);
		            vo.setStockName(name);
		            vo.setDecl(response.readByte());
		            response.readByte();
		            vo.setZs(response.readInt());
		            response.readInt();
		            vo.setZxData(response.readInt());
		            response.readInt();
		            response.readInt();
		            vo.setCje(response.readInt());
		            vo.setLiuInfo(response.readInt(), response.readInt());
		            response.readInt();
		            response.readInt();
		            response.readInt();
		            response.readInt();
		            response.readInt();
		            response.readInt();
		            if(i == 0){
		            	vlist.setLeftVo(vo);
		            }
		            else{
		                vocel.add(vo);
		            }
		        }
		        vlist.setListData(vocel);
           	mUpContrl.setData(vlist);
           	 
		 }
		 else if((data != null && (pId == 1001 || pId == 1002)) || pId == 2010 || pId == 1010){
			 StructResponse response = new StructResponse(data);
			// First header short, compared below with 106 and 107 to choose which vector to page.
			int vType = response.readShort();
		    	response.readShort();
		    	response.readShort();
		    	int vSzSum = response.readShort();
		    	
		    	// Pipes 1001 and 2010 start a new list, 1010 appends, and 1002 appends to the
		    	// existing list; records arriving while mStockList is null are dropped.
		    	if(pId == 1001 || pId == 2010){
		    		mStockList = new ArrayList<MainScreenStockVo>();
		    	}else if(pId == 1010){
		    		if(mStockList == null){
			            mStockList = new ArrayList<MainScreenStockVo>();
			        }
		    	}
		        for (int i = 0; i < vSzSum; i++) {
		            MainScreenStockVo vo = new MainScreenStockVo(this);
		            String code = response.readString();
		            String name = response.readString();
		            vo.setStockCode(code);
		            vo.setStockName(name);
		            vo.setDecl(response.readByte());
		            response.readByte();
		            vo.setZs(response.readInt());
		            response.readInt();
		            vo.setZxData(response.readInt());
		            response.readInt();
		            response.readInt();
		            vo.setCje(response.readInt());
		            // Replies to sentSVLiu carry eight more ints per record, two of which go to
		            // setLiuInfo.
		            if(pId == 2010 || pId == 1010){
		            	vo.setLiuInfo(response.readInt(), response.readInt());
		            	vo.setType(2);
		            	response.readInt();
		            	response.readInt();
		            	response.readInt();
		            	response.readInt();
		            	response.readInt();
		            	response.readInt();
		            }
		            if(mStockList != null){
		            	mStockList.add(vo);
		            }
		        }
		        // Paging example: 120 free stocks give a first 1001 reply, then
		        // sendFreeStockList(begin 50, count 50) whose 1002 reply is appended and bound;
		        // codes beyond 100 are not requested.
		        if(pId == 1001 && mCurrentIndex != 3){
		            if(vType == 106 && Globe.vecLaterStock.size() > 50){
		            	sendFreeStockList(false,false,50,50,vType);
		            }
		            else if(vType == 107 && Globe.vecFreeStock.size() > 50){
		            	sendFreeStockList(false,false,50,50,vType);
		            }
		            else{
		            	updateStockList(mStockList);
		            }
		        }
		        else{
		        	updateStockList(mStockList);
		        }
       }else if(data != null && pId == 2310 && mGzdList != null){
    	   	StructResponse response = new StructResponse(data);
          response.readShort();
          response.readShort();
          response.readShort();
          int szSum = response.readShort();
          for (int i = 0; i < szSum; i++) {
              String code = response.readString();
              response.readString(); 
              int decl = response.readByte();
              response.readByte();
              response.readInt();
              response.readInt();
              int zx = response.readInt();
              response.readInt();
              response.readInt();
              response.readInt();
              for (int j = 0; j < mGzdList.size(); j++) {
                  // Codes are compared trimmed and only the first match is updated.
                  if (mGzdList.get(j).getCode().trim().equals(code.trim())) {
                  	 mGzdList.get(j).setZx(zx);
                  	 mGzdList.get(j).setDecl(decl);
                      break;
                  }
              }
          } 
       }
		// 大单数据
		byte[] data3 = resp.getData(2977);
		if (data3 != null) {
	        // Pipe 2201 (SH) starts a fresh list and pipe 1022 (SZ) appends, so the bound list
	        // holds SH records followed by SZ records.
	        if(pId == 2201 || mDdanList == null){
	        	mDdanList = new ArrayList<DaDanJYVo>();
	        }
          StructResponse response = new StructResponse(data3);
          // Header: one ignored short, then the record count.
          response.readShort();
          int szSum = response.readShort();
          for (int i = 0; i < szSum; i++) {
              String code = response.readString();
              String name = response.readString();
              int types = response.readByte();
              int time = response.readShort();
              int value = response.readInt();
              DaDanJYVo vo = new DaDanJYVo();
              vo.setCode(code);
              vo.setName(name);
              vo.setType(types);
              vo.setTime(time);
              vo.setData(value);
              mDdanList.add(vo);
          } 
          // The SH reply chains the SZ request, and only the SZ reply binds the combined list.
          if(pId == 2201){
          	requestPzjk2();
          }else if(pId == 1022){
          	updateDadanList();
          }
      }
		byte[] data4 = resp.getData(2982);
		 if(data4 != null){
			 StructResponse response = new StructResponse(data4);
	    	   response.readShort();
			   response.readShort();
			   int szSum = response.readShort();
			   // Each 2982 reply replaces the list; fields are read in the order code, name, gzd,
			   // zf, decl, zx, which differs from the setter order.
			   mGzdList = new ArrayList<HotStockVo>();
			   for (int i = 0; i < szSum; i++) {
				   HotStockVo vo = new HotStockVo();
				   String code = response.readString();
				   String name = response.readString();
				   int gzd = response.readInt();
				   int zf = response.readInt();
				   int decl = response.readByte();
				   int zx = response.readInt();
				   vo.setCode(code);
				   vo.setName(name);
				   vo.setGzd(gzd);
				   vo.setZf(zf);
				   vo.setZx(zx);
				   vo.setDecl(decl);
				   mGzdList.add(vo);
			   } 
			   updateGzdList();
	     }
		// 个股分时数据
		byte[] data1 = resp.getData(2939);
		if(data1 != null){
			mMinuteView.setStaticData(data1);
		}
		byte[] data2 = resp.getData(2940);
		if(data2 != null){
			mMinuteView.setDynamicData(data2);
		}
		byte[] linedata = resp.getData(2942);
		if(linedata != null){
			mMinuteView.setLineNewData(linedata);
		}
		}
	}
	
	@Override
	public void httpException(Exception e) {
		
	}

	@Override
	public void init() {
		// Screen id 1000 tags every request this screen sends. The order matters: the layout is
		// set before views are looked up, and views are looked up before the grid and the data are
		// set up.
		screenId = 1000;
		setContentView(R.layout.mainmenu_layout);
		setFatherLayout(this.findViewById(R.id.mainmenu_layout));
		OpenAdsLoader.RequestListConfig();
		findAllComponent();
		initGridViewLayout();

		int type = 1;
		// getInt returns 0 when "type" is missing, so an extras bundle without it opens page 0; a
		// saved state overrides the intent, and the default of 1 leaves the start page alone.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getInt("type");
		}
		if (savedInstanceState != null) {
			type = savedInstanceState.getInt("type");
		}
		if (type == 0) {
			mMultiScreen.SlideToScreen(0);
		} else if (type == 2) {
			mMultiScreen.SlideToScreen(2);
		}
		initData();
		// 更新消息数目
		sendWarnMessageNum();
	}

	/**
	 * 初始化返回主目面板
	 */
	public void initGridViewLayout() {
		String[] main_icons = getResources().getStringArray(R.array.main_icons);
		mGridAdapter = new GridViewAdapter(this, 0, icons, main_icons);
		mGrid_IconAll.setAdapter(mGridAdapter);
		mGrid_IconAll.setSelector(R.drawable.icon_down);
		// orientation comes from the superclass; 0 gives three columns and any other value gives
		// five.
		if (orientation == 0) {
			mGrid_IconAll.setNumColumns(3);
		} else {
			mGrid_IconAll.setNumColumns(5);
		}
	}

	@Override
	public void loadOver(int advType) {
		// Download finished: checking again finds a cache that now matches the version, so the
		// image is shown.
		super.loadOver(advType);
		checkAndLoadAdv(advType);
	}
	@Override
	public void onClick(View v) {
		// Opens the link for the banner image now shown, taken by advIndex from the cached link
		// data.
		if(advLinkVo!=null){
			AdvFileSaveUtil.analysisHref(advLinkVo.getUrl(advIndex), this);
		}
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onDestroy() {
		if (mAdverView != null) {
			mAdverView.stop();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, including the ones handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog(0);
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			changeTo(SearchStockScreen.class);
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			openPopupwin();
		}
		return false;
	}

	@Override
	public void onOptionMenuSelect(int option) {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// Grid spacing is computed again on each focus change, because child heights are known
		// only after layout.
		postInit();
		
		// Restores news that another screen stored globally, unless a 902 reply has since cleared
		// it.
		if(Globe.mMainNewsData != null){
			mDownNewsVo = Globe.mMainNewsData;
			updateDownList(Globe.mMainNewsData.getDataList());
		}
	}

	@Override
	public void openPopupwin() {
		// Popup type is the page index plus 2: page 0 gives 2, page 1 gives 3, page 2 gives 4.
		int type = mMultiScreen.getCurrentScreenIndex() + 2;
		GridViewAdapter popAdapter;
		if(type == 2 || type ==4){
			popAdapter = new GridViewAdapter(this, type,
					mMenuIds02, mMenuNames02);
		}else{
			popAdapter = new GridViewAdapter(this, type,
					mMenuIds01, mMenuNames01);
		}
		int position = Globe.fullScreenWidth;
		int length = mMenuIds02.length;
		// Rows of four icons, rounded up: 4 icons make 1 row and 5 would make 2; the height is the
		// row height times rows times Globe.scal, plus 1.
		int rollCount = length % 4;
		if(rollCount == 0){
			rollCount = length / 4;
		}
		else{
			rollCount = length / 4 + 1;
		}
		layoutPopupwin(position, (int) (Globe.popUpWin_Height * rollCount
				* Globe.scal) + 1, popAdapter);
		super.openPopupwin();
	}

	@Override
	public void opened() {
		if(mMultiScreen != null && mAdverView != null){
	         RelativeLayout.LayoutParams advParams = (RelativeLayout.LayoutParams)mAdverView.getLayoutParams();
	         // The banner keeps a 78:480 ratio to screen width, for example 78px at 480 or 117px
	         // at 720, and the MultiScreen gets the same bottom margin so the banner does not
	         // cover it.
	         float height = (float)(Globe.fullScreenWidth * 78) / 480f;
	         if(advParams != null){
		    	 	advParams.height = (int)(height);
		    	 	mAdverView.setLayoutParams(advParams);
	    		}
	    	  RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams)mMultiScreen.getLayoutParams();
		    if(scrollParams != null){
	    		scrollParams.setMargins(0, 0, 0, (int)(height));
	    		mMultiScreen.setLayoutParams(scrollParams);
	    	}
    	}
	}

	@Override
	public void popWinItemSelected(int paramInt) {

		// Same type mapping as openPopupwin: on pages 0 and 2 item 0 opens the browser screen,
		// while on page 1 it slides to page 2; items 1 to 3 do the same on every page.
		int type = mMultiScreen.getCurrentScreenIndex() + 2;
		if(type == 2 || type == 4){
			switch (paramInt) {
			case 0:{
				String url = getResources().getString(R.string.zjzb);
				Bundle bundle = new Bundle();
				bundle.putString("nexturl","http://mnews.stockapp.example/wap/html/1/market/zbxw/1.html");
				bundle.putString("names",url);
				changeTo(BrowserScreen.class, bundle);
			}
				break;
			case 1:{
				String url = getResources().getString(R.string.sq);
				String nexturl = Functions.getLoginUserUrl("http://sq.stockapp.example/market/");
				Bundle bundle = new Bundle();
				bundle.putString("nexturl",nexturl);
				bundle.putString("names",url);
				changeTo(BrowserScreen.class, bundle);
			}
				break;
			case 2:
				changeTo(ToldFriendScreen.class);
				break;
			case 3:{
				String nexturl = "http://sq.stockapp.example/feedback/mobile/index.php?r=yjfk.show&platform="+Globe.platform+"&version=" +Globe.version+"&platname="+Globe.platname+"&phonenumber="+Globe.phoneNumber;
				String names = getResources().getString(R.string.yjfk);
				Bundle bundle = new Bundle();
				bundle.putString("nexturl",nexturl);
				bundle.putString("names",names);
				changeTo(BrowserScreen.class, bundle);
			}
				break;
			
			}
		}else{
			switch (paramInt) {
			case 0:
				mMultiScreen.SlideToScreen(2);
				break;
			case 1:{
				String url = getResources().getString(R.string.sq);
				String nexturl = Functions.getLoginUserUrl("http://sq.stockapp.example/market/");
				Bundle bundle = new Bundle();
				bundle.putString("nexturl",nexturl);
				bundle.putString("names",url);
				changeTo(BrowserScreen.class, bundle);
			}
				break;
			case 2:
				changeTo(ToldFriendScreen.class);
				break;
			case 3:{
				String nexturl = "http://sq.stockapp.example/feedback/mobile/index.php?r=yjfk.show&platform="+ Globe.platform+"&version=" + Globe.version+"&platname="+Globe.platname+"&phonenumber="+Globe.phoneNumber;
				String names = getResources().getString(R.string.yjfk);
				Bundle bundle = new Bundle();
				bundle.putString("nexturl",nexturl);
				bundle.putString("names",names);
				changeTo(BrowserScreen.class, bundle);
			}
				break;

			}
		}
	}

	public void ref() {
		
	}

	public void refreshAdapter() {
		// Copies the global warning-message count into the title bar.
		if(mTitleView!=null){
			mTitleView.setMessageCount(Globe.sWarnMessNum);
		}
	}

	public void reloadPos(int index) {
		
	}

	public void requestByUrl(String url, int cmdId,boolean needShow){
		// Null URLs and URLs shorter than 5 characters are dropped without sending anything.
		if(url == null || url.length() < 5){
			return;
		}
		Request req = new Request(url, cmdId, this.screenId);
		this.sendRequest(req,needShow);
	}
	
	@Override
	public void showNotify() {
		// Refreshes the message count and then redraws the title bar.
		super.showNotify();
        refreshAdapter();
        mTitleView.update();
	}

	@Override
	public void update() {
		 // Rotation needs at least two images, a shown image and 5 seconds since it appeared;
		 // advIndex wraps, for example with 3 images it goes 0, 1, 2, 0.
		 if (mAdverView != null && mAdvFreshTime != -1 && advPiceCount >= 2 && !mAdverView.isForceClosed()){
			if(isLoadOver && (System.currentTimeMillis() - mAdvFreshTime > 5 * 1000) ){
					advIndex++;
					advIndex %= advPiceCount;
					checkAndLoadAdv(mCurrentType);
			}
		 }
		// Reloads the chart's stock every 30 seconds on page 1, keeping the chart's current
		// position; a chart that has never loaded (-1) is skipped.
		if(mMinuteView != null && 
				(mMinuteView.getLastFreshTime() != -1 && mMinuteView.getStockCode() != null && (System.currentTimeMillis() - mMinuteView.getLastFreshTime() > 30 * 1000) && currentScreen == 1)){
			requestStockLine(mMinuteView.getStockCode(), mMinuteView.getPosition());
		}
		// The stamp is taken before sending, so a reply that never arrives does not cause a
		// request on every call.
		if(mListFreshTime != -1 && (System.currentTimeMillis() - mListFreshTime > 30 * 1000) && currentScreen == 1){
			mListFreshTime = System.currentTimeMillis();
			if(mCurrentIndex == 0){
				sendMineStockInfo(107, false);
			}else if(mCurrentIndex == 1){
				sentSVLiu();
			}else if(mCurrentIndex == 2){
				sendMineStockInfo(106, false);
			}else if(mCurrentIndex == 3){
				sendGlobleMaket();
			}
		}
		// Left list: re-requests the block-trade or attention tab every 15 seconds on page 0; the
		// news tab has mLeftCanFresh false.
		if(mLeftFreshTime != -1 && (System.currentTimeMillis() - mLeftFreshTime > 15 * 1000) && currentScreen == 0 && mLeftCanFresh){
			if(mLeftMenu.getCurrentIndex() == 0){
				requestPzjk();
			}else if(mLeftMenu.getCurrentIndex() == 1){
				requestGzdList1();
			}
			mLeftFreshTime = System.currentTimeMillis();
		}
		
		// The upper control gets its own update on every call.
		if(mUpContrl != null){
			mUpContrl.update();
		}
	}

}
