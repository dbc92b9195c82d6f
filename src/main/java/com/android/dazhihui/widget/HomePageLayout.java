/*
 * A ListView that hosts the home page: a header holding the index board, lottery flipper, ad
 * carousel and a link to all stocks, then free-stock rows from a FreeListAdapter, then a footer
 * with later-trade and news lists. Clicks, long presses, a near-bottom drag and idle scrolls are
 * all turned into Handler messages whose what codes are the USER_ACTION constants. Nothing is sent
 * until setActionListener supplies the handler, because each sender returns early on null.
 * onTouchEvent feeds a GestureDetector, whose scroll callback reports that the footer has come
 * into view. The idle scroll state computes a window of rows to refresh and sends it as arg1 and
 * arg2.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.adapter.DynamicListAdapter;
import com.android.dazhihui.lottery.view.ViewFlipperLotteryGeneral;
import com.android.dazhihui.pojo.AdvInfo;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.mainstub.HomeFragment;
import com.android.dazhihui.view.sub.FreeListAdapter;
import com.android.dazhihui.view.sub.LaterListAdapter;
import com.android.dazhihui.vo.MainScreenStockVo;
import com.android.dazhihui.vo.MainStockVo;
import com.android.dazhihui.widget.adv.CircleFlowIndicator;
import com.android.dazhihui.widget.adv.ViewFlow;
import com.obravan.dazhihui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页自定义容器
 * 
 */
public class HomePageLayout extends ListView implements GestureDetector.OnGestureListener,View.OnClickListener,
		AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,AbsListView.OnScrollListener{
	/**
	 * Values for Message.what sent to the handler; arg1 carries a position, a view id or -1
	 * depending on the action, and only the refresh message uses arg2.
	 */
	public static final int USER_ACTION_INDEX_CLICK = 0x00;// 指数行情

	public static final int USER_ACTION_LOTTERY_CLICK = 0x01;// 登陆
	
	public static final int USER_ACTION_SLIDE_BOTTOM = 0x02;// 下滑
	
	public static final int USER_ACTION_LATER_ITEM_CLICK = 0x03;// 稍后交易点击股票
	
	public static final int USER_ACTION_DYNAMIC_ITEM_CLICK = 0x04;// 大智动态新闻
	public static final int USER_ACTION_WDTG_CLICK = 0x05;// 我的投顾

	public static final int USER_ACTION_NEWS_CLICK = 0x06;// 市场热点消息
	
	public static final int USER_ACTION_LATER_MORE = 0x07;// 稍后交易更多
	
	public static final int USER_ACTION_FREE_CLICK = 0x08;// 免费自选股点击股票
	public static final int USER_ACTION_FREE_LONG_CLICK = 0x09;// 修改免费自选股
	
	public static final int USER_ACTION_REFRESH_FREE = 0x0a;// 刷新自选股
	public static final int USER_ACTION_SEARCH_CLICK=0xb;//搜索股票
	public static final int USER_ACTION_ADVER_CLOSE_CLICK=0xc;//关闭图片广告
	public static final int USER_ACTION_MOVE_DYNAMIC = 0x0d;// 大智动态新闻向上移动
	public static final int USER_ACTION_HIDE_DYNAMIC = 0x0e;// 大智动态新闻移动结束
	public static final int USER_ACTION_CLICK_STOCK_ALL=0xf;
	
	/**
	 * Set by showFooter and cleared by hideFooter; while true, onScroll stops sending
	 * USER_ACTION_SLIDE_BOTTOM.
	 */
	private boolean isShowingFooter; 
	
	private FreeListAdapter mAdapter;
	
	private float lastTouchY;// 上次触摸时Y值
	private float currentTouchY;
	/**
	 * Reused buffer for getLocationOnScreen; index 1 holds the on-screen top of dynamicFli.
	 */
	private int [] location=new int[2];
	private float pressY=0;// 按下Y值
	private GestureDetector mGestureDetector;
	public int LIST_SCROLL_STATE=0;
	Handler mHandler;
	/**
	 * The current refresh window of free-stock rows, updated in onScrollStateChanged; it starts as
	 * 0 to 24.
	 */
	public int LIST_REQUEST_FIRST_ITEM=0;
	public int LIST_REQUEST_LAST_ITEM=24;
	/**
	 * 1 when the last idle scroll showed a single row (first equals last), otherwise 0.
	 */
	public int requestStatus=0;
	private IndexBoard mHomeIndex;
	private ViewFlipperLotteryGeneral mHomeLottery;
	private TextView xiaobian;
	private View nullView;
	private View dynamicFli;
	private View dynamicMore;
	private View laterView;
	private View bottom;
	private NoScrollListView mLaterList;
	private NoScrollListView mDynamicList;
	private Context mContext;
	/**
	 * Screen height minus the title bar, computed lazily by getHight on the first qualifying
	 * onScroll; 0 means not yet computed.
	 */
	private int screenHight=0;
	private String[] xbNames = null;
	private int xbIndex = 0;
	private LinearLayout homePageAdvView;
	private ViewFlow mViewFlow;
	private CircleFlowIndicator advIndicator;
	private ImageButton advCloseBtn;
	public HomePageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		
		View view=LayoutInflater.from(mContext).inflate(R.layout.ui_home_top, null);
		// The header takes list position 0, so free-stock rows start at position 1, and the footer
		// is the last position.
		addHeaderView(view);
		
		bottom = LayoutInflater.from(mContext).inflate(R.layout.ui_home_bottom, null);
		addFooterView(bottom);
		
		laterView = bottom.findViewById(R.id.laterView);
		xiaobian = (TextView) bottom.findViewById(R.id.xiaobian);
		mHomeIndex = (IndexBoard) view.findViewById(R.id.home_index);
		mHomeLottery = (ViewFlipperLotteryGeneral) view.findViewById(R.id.home_lottery);
		homePageAdvView=(LinearLayout) view.findViewById(R.id.home_page_adv);
        mViewFlow = (ViewFlow) view.findViewById(R.id.vf_ad);
        advIndicator=(CircleFlowIndicator)view.findViewById(R.id.vf_indic_ad);
        advCloseBtn=(ImageButton) view.findViewById(R.id.adv_btn_close);
        advCloseBtn.setOnClickListener(this);
		mLaterList = (NoScrollListView) bottom.findViewById(R.id.laterList);
		mDynamicList = (NoScrollListView) bottom.findViewById(R.id.dynamicList);
		dynamicFli = bottom.findViewById(R.id.dynamicFilling);
		dynamicMore = bottom.findViewById(R.id.dynamicMore);
		nullView = bottom.findViewById(R.id.nullView);
		nullView.setOnClickListener(this);
		((TextView) view.findViewById(R.id.zxgAll)).setOnClickListener(this);

		
		setBackgroundColor(getResources().getColor(R.color.mainListBg));
		setDivider(getResources().getDrawable(R.drawable.main_drivid_bg));
		setHeaderDividersEnabled(false);
		setFooterDividersEnabled(false);
		
		mHomeIndex.setOnClickListener(this);
		mHomeLottery.setOnClickListener(this);
		
		mLaterList.setOnItemClickListener(this);
		
		mDynamicList.setOnItemClickListener(this);
		
		setOnScrollListener(this);
		setOnItemClickListener(this);
		setOnItemLongClickListener(this);
    	
    	// This detector only receives events through onTouchEvent below; its onScroll callback is
    	// the one that detects the drag to the bottom.
    	mGestureDetector = new GestureDetector(this);
	}
	
	private void getHight(){
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		int size[] = {width, height};
		// For example, at density 2.0, 52 dp becomes 104 px, so a 1920 px screen gives screenHight
		// 1816.
		int titleHight = dip2px(52);
		screenHight=size[1]-titleHight;
	}
	public void changeHomeLayout(){
		// nullView acts as the empty-state prompt: it shows when no adapter is set or the adapter
		// has no rows, and clicking it sends USER_ACTION_SEARCH_CLICK.
		if(mAdapter != null && mAdapter.getCount() >= 1){
			nullView.setVisibility(View.GONE);
		}else{
			nullView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 获取页面状态
	 */
	public int getAdvPageStatus(){
		return homePageAdvView.getVisibility();
	}
	public void changeXb(){
		if (xbNames == null)
			xbNames = getResources().getStringArray(R.array.pzhd_xb);
		if (Globe.day < 0)
			Globe.day = 0;
		// Picks one of three strings by day: the value from CalcluteDay for the global date,
		// modulo 3, indexes pzhd_xb.
		int val = Functions.CalcluteDay(Globe.year, Globe.month, Globe.day) % 3;
		if (xbIndex != val)
			xbIndex = val;
		// The length check guards against the resource array holding fewer than three entries.
		if (xiaobian != null && xbNames.length > xbIndex) {
			xiaobian.setText(String.format(getResources().getString(R.string.dzxb),
					xbNames[xbIndex]));
		}
	}
	
	public void controlAdv(AdvInfo advInfo,HashMap<String,MainStockVo> rise5Stock,Map<String,Integer> lotteryMap){
		mHomeLottery.controlAdv(advInfo,rise5Stock,lotteryMap);
	}
	public int dip2px(float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel; for example, 10 dp at density
		// 1.5 gives 15.5, which becomes 15.
		return (int) (dpValue * scale + 0.5f);
	}
	 
	public ListAdapter getLaterAdapter(){
		return mLaterList != null ? mLaterList.getAdapter() : null;
	}
	
	public int getLaterVisible(){
		return laterView != null ? laterView.getVisibility() : View.GONE;
	}
	
	public int getSelectionPos(){
		return mViewFlow.getSelectedItemPosition();
	}

	public void hideFooter(){
		isShowingFooter=false;
		if(dynamicMore!=null)
			dynamicMore.setVisibility(GONE);
	}

	/**
	 * 隐藏账号登录条目
	 */
	public void hideLoginView(){
		mHomeLottery.hideLoginView();
	}

	@Override
	public void onClick(View v) {
		if(mHandler==null) return;
		switch(v.getId()){
		case R.id.adv_btn_close:
			Message message=Message.obtain();
			message.what=USER_ACTION_ADVER_CLOSE_CLICK;
			// -1 in arg1 distinguishes this close from other close requests sent with the same
			// code.
			message.arg1=-1;
			mHandler.sendMessage(message);
			break;
		case R.id.zxgAll:
			mHandler.sendEmptyMessage(USER_ACTION_CLICK_STOCK_ALL);
			break;
		case R.id.nullView:
			mHandler.sendEmptyMessage(USER_ACTION_SEARCH_CLICK);
			break;
		case R.id.home_index:
			mHandler.sendEmptyMessage(USER_ACTION_INDEX_CLICK);
			break;
		case R.id.home_lottery:
			Message OnClickMessage = Message.obtain();
			OnClickMessage.what = USER_ACTION_LOTTERY_CLICK;
			// The id of the view currently shown by the flipper tells the handler which lottery
			// entry was tapped.
			OnClickMessage.arg1 = mHomeLottery.getCurrentView().getId();
			mHandler.sendMessage(OnClickMessage);
			break;
		}
		
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(mHandler==null) return;
		Message message=Message.obtain();
		message.arg1=position;
		// One listener serves three lists, so the parent decides the code. For this list the
		// position counts the header. If no parent matches, what stays 0, the same code as
		// USER_ACTION_INDEX_CLICK.
		if(parent==this){
			message.what=USER_ACTION_FREE_CLICK;
		}else if(parent==mLaterList){
			
			message.what=USER_ACTION_LATER_ITEM_CLICK;	
		}else if(parent==mDynamicList){
			message.what=USER_ACTION_DYNAMIC_ITEM_CLICK;
			
		}
		mHandler.sendMessage(message);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if(mHandler==null) return false;
		Message message=Message.obtain();
		message.arg1=position;
		message.what=USER_ACTION_FREE_LONG_CLICK;
		mHandler.sendMessage(message);
		// Returning true consumes the long press, so no item click follows it. Every long press on
		// this list is reported as a free-stock edit.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Runs only while the last or second-to-last position, the footer or the last row above
		// it, is visible. For example, with a header, 10 rows and a footer, getCount is 12, so the
		// last visible position must be at least 11.
		if(mHandler!=null&&getLastVisiblePosition()>getCount()-2){
			if(screenHight==0){
				getHight();
			}
			
			dynamicFli.getLocationOnScreen(location);
			Functions.Log("adapter: "+location[1]+"  "+getLastVisiblePosition()+"  "+getCount());
			// Fires when the top of dynamicFli lies on screen within screenHight and the finger is
			// moving up (positive distanceY). It can fire on every such scroll event until
			// showFooter is called.
			if(!isShowingFooter&&location[1]>0&&(screenHight-location[1]>=0)&&distanceY>1){
				mHandler.sendEmptyMessage(USER_ACTION_SLIDE_BOTTOM);
			}
		}
		
		
		// Returning false leaves the scroll to ListView's own touch handling.
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		LIST_SCROLL_STATE = scrollState;
		switch(scrollState){
		case SCROLL_STATE_FLING:
			break;
		case SCROLL_STATE_IDLE:
			int first = view.getFirstVisiblePosition();
			// Minus 2 removes the header and footer. first and last are raw list positions, so
			// they still count the header.
			int freeDataSize = view.getCount()-2;
			int last = view.getLastVisiblePosition();
			int newFirst = LIST_REQUEST_FIRST_ITEM;
			int newLast = LIST_REQUEST_LAST_ITEM;

			// When the row count disagrees with the global free-stock vector, the window is reset
			// to 0 to 50 near the top, or shifted back by 20 rows. For example, 60 to 84 becomes
			// 40 to 64.
			if(freeDataSize!=Globe.vecFreeStock.size()) {
					if (LIST_REQUEST_FIRST_ITEM < 40) {
						LIST_REQUEST_FIRST_ITEM = 0;
						LIST_REQUEST_LAST_ITEM = 50;
					} else {
						LIST_REQUEST_FIRST_ITEM -= 20;
						LIST_REQUEST_LAST_ITEM -= 20;
					}
			} else {
				// Otherwise the window is the visible rows plus 10 on each side, clamped to 0 and
				// to the row count. For example, first 25, last 35 and 100 rows give 15 to 45.
				LIST_REQUEST_FIRST_ITEM = first < 10 ? 0 : first-10;
				LIST_REQUEST_LAST_ITEM = freeDataSize <= last+10 ? freeDataSize : last+10;
			}
			if(mHandler!=null) {
				// A refresh is sent if the window start moved earlier or the end moved later, and
				// not when only one row is visible. For example, an old window of 0 to 24 and a
				// new one of 15 to 45 sends, because 24 < 45.
				if ((newFirst > LIST_REQUEST_FIRST_ITEM || newLast <= LIST_REQUEST_LAST_ITEM-1) && first != last) {
					Message msg = Message.obtain();
					msg.arg1 = LIST_REQUEST_FIRST_ITEM;
					msg.arg2 = LIST_REQUEST_LAST_ITEM;
					msg.what = USER_ACTION_REFRESH_FREE;
					mHandler.sendMessage(msg);
				}
				if(first == last) {
					requestStatus = 1;
				} else {
					requestStatus = 0;
				}
				Functions.Log("onscrollItem: " + LIST_REQUEST_FIRST_ITEM + "   " + LIST_REQUEST_LAST_ITEM + "   " + last + "   " + first + "   " + newFirst + "  " + newLast);
			}
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			break;
		}
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The y values tracked here are only logged and stored; no decision in this class reads
		// them.
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = y;
				pressY = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				currentTouchY = y;
				float dy = currentTouchY - lastTouchY;
				lastTouchY = currentTouchY;
				Functions.Log("filling dy: " + dy);
				if(pressY == 0) {
					pressY = y;
				}
				dynamicFli.getLocationOnScreen(location);
				break;
			default:
				break;
		}
		// The detector must see every event for its onScroll to fire, and super still performs the
		// normal list scrolling and clicks.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
	
    public void setActionListener(Handler handler) {
    	mHandler = handler;
    }
    public Adapter setAdvAdapter(HomeFragment.AdsAdapter adapter){
		mViewFlow.setAdapter(adapter);
		// The returned adapter is whatever ViewFlow holds after the set, so callers can check that
		// it took effect.
		return mViewFlow.getAdapter();
    }
    public void setAdvCloseBtnVisible(int visible){
    	// Any value other than 1 sets the button to INVISIBLE. This method only ever hides it.
    	if(visible!=1)
    		advCloseBtn.setVisibility(View.INVISIBLE);
    }
    /**
     * 设置广告条总显示
     * @param position
     */
    public void setAdvIndication(int position){
    	mViewFlow.setmSideBuffer(position);
    }
    public void setAdvPageVisible(int visible){
    	if(homePageAdvView!=null){
    		homePageAdvView.setVisibility(visible);
    		// Hiding the ad page also stops the auto-scroll timer, but making it visible again
    		// does not restart it; startCarousel must be called for that.
    		if(visible==View.GONE) stopCarousel();
    	}
    }

	public ListAdapter setDynamicAdapter(DynamicListAdapter adapter){
		mDynamicList.setAdapter(adapter);
		return mDynamicList.getAdapter();
	}
    public void setFlowIndicator(){
		mViewFlow.setFlowIndicator(advIndicator);
    }
	
	public ListAdapter setFreeAdapter( FreeListAdapter adapter){
		mAdapter=adapter;
		setAdapter(adapter);
		// Because headers and footers were added, getAdapter returns ListView's wrapping adapter
		// rather than the one passed in.
		return getAdapter();
	}
	
	public void setIndex(MainScreenStockVo data){
    	mHomeIndex.setData(data);
	}

	public ListAdapter setLaterAdapter( LaterListAdapter adapter){
		mLaterList.setAdapter(adapter);
		return mLaterList.getAdapter();
	}
	
	public void setLaterVisible(int visible){
		if(laterView != null){
    		laterView.setVisibility(visible);
    	}
	}
	
	/**
	 * 设置彩票数据
	 */
	public boolean setLotteryData(Map<String,Integer> dataList, boolean hasRefreshDate){
		return mHomeLottery.updateDisplayedItems(dataList, hasRefreshDate);
	}
    public void setSelectionItem(int i){
		mViewFlow.setSelection(i);
    }

	public void showFooter(){
		isShowingFooter=true;
		// Unlike hideFooter, this assumes dynamicMore was found in the footer layout.
		dynamicMore.setVisibility(VISIBLE);
	}

	/**
	 *显示登录条目
	 */
	public void showLoginView(Map<String,Integer> dataList){
		mHomeLottery.showLoginView(dataList);
	}
	/**
	 * 滚动到下一个彩票条目
	 */
	public void switchLottery(){
		mHomeLottery.showNext();  
	}
	public void startCarousel(long T){
		// The order is enable auto flow, set the interval, then start the timer, so the timer
		// starts with the new interval.
		mViewFlow.enableAutoFlow();
		mViewFlow.setTimeSpan(T);
		mViewFlow.startAutoFlowTimer();
	}
	public void stopCarousel(){
		mViewFlow.disableAutoFlow();
		mViewFlow.stopAutoFlowTimer();
	}
}
