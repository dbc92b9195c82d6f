/*
 * Runs the general trading menu: a pager of capital balances with one page per currency that has a
 * value, a grid of menu entries read from an asset XML file, and four shortcut entries. init binds
 * the views, shows an empty pager and builds the grid. Each onResume either sends a balance query
 * with request id 1 or, when no session is held, tears the session down and calls
 * TradeHelper.enterTrade. httpCompleted rebuilds the pager from the matching reply. onPause
 * registers a receiver that finishes the screen on close_Activity, and onDestroy unregisters it.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.datamodel.ResponseCapitalBalanceListData;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.trade.n.data.TradeMenuItem;
import com.android.dazhihui.util.IOUtilities;
import com.android.dazhihui.widget.NoScrollGridView;
import com.obravan.dazhihui.R;
import com.obravan.dazhihui.analytics.ExceptionReporter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TradeMenuGeneral extends WindowsManager {
	public static final String TRANSACTION_BUYING = "买入";// 买入
	public static final String TRANSACTION_SELLING = "卖出";// 卖出
	public static final String TRANSACTION_CANCEL_ORDER = "撤单";// 撤单
	public static final String TRANSACTION_INTEGRATED_QUERY = "综合查询";// 查询

	public static final String TRANSACTION_HGT = "港股通";// 港股通
	public static final String TRANSACTION_SETTING = "设置";// 设置
	public static final String TRANSACTION_NEW_STOCK_BUYING = "新股申购";// 新股申购
	public static final String TRANSACTION_DAILY_TRADE = "当日委托";// 当日委托
	public static final String TRANSACTION_DAILY_DEAL = "当日成交";// 当日成交

	public static final String TRANSACTION_CAPITAL_STOCKS = "资金股份";// 资金股份
	public static final String TRANSACTION_CAPITAL_TO_STOCKS = "银证转账";// 银证转账
	public static final String TRANSACTION_FUND_MENU = "开放基金";// 开放基金
	public static final String TRANSACTION_CASH_STEWARD = "现金管家";// 现金管家
	public static final String TRANSACTION_TIANHUI_TREASURE = "天汇宝2号";//天汇宝2号

	public static final String[] FUND_TYPE = { "人民币", "美元", "港币" };

	LayoutInflater layoutInflater;
	ArrayList<LinearLayout> mViewList = null;
	public static final int[] VIEW_TO_CURRENCY_TYPE = { 0, 1, 2 };
	private PagerAdapter mPagerAdapter = null;//为ViewPager准备的paper
	private ViewPager mVpCapital;
	/**
	 * The three page indicators; changeRound enables only the one matching the current page, and
	 * SetViewPageData hides the extras.
	 */
	private ImageView[] mIvRounds;
	private LinearLayout tradeNormalLayout;
	ArrayList<TradeMenuItem> mMenuList = null;
	
	private RelativeLayout mOpenFund;
	private RelativeLayout mOther;
	private RelativeLayout mSetting;
	private RelativeLayout mChangeAccount;
	/**
	 * Currency type of each page added by SetViewPageData, in page order, kept alongside
	 * mViewList.
	 */
	ArrayList<Integer> mListCurrencyType = null;
	private NoScrollGridView mGvMenu;

	/**
	 * Rebuilds the balance pager from a reply. Passing null clears the lists and installs an
	 * adapter over null data, which initPage uses as the empty start state. mViewList and
	 * mListCurrencyType must already exist, and initPage creates them.
	 */
	private void SetViewPageData(ResponseCapitalBalanceListData data) {
		if (mViewList != null) {
			mViewList.clear();
		}
		if (mListCurrencyType != null) {
			mListCurrencyType.clear();
		}
		if (data != null) {
			int num = 0;
			for (int i = 0; i < 3; i++) {
				// A currency index among the three whose Available value is "--" gets no page; for
				// example, only indexes 0 and 2 filled gives num 2 and hides the third indicator.
				if (!data.GetData(i).Available.equals("--")) {
					mViewList.add((LinearLayout) layoutInflater.inflate(
									R.layout.trade_capital_layout, null));
					mListCurrencyType
							.add(Integer.valueOf(data.GetData(i).currencyType));
					num++;
				}

			}
			// All indicators are shown first. With three pages all stay shown, with two
			// the third is hidden, and with one all are hidden because there is nothing to switch
			// between.
			for (int i = 0; i < mIvRounds.length; i++) {
				mIvRounds[i].setVisibility(View.VISIBLE);
			}
			if (num == 2) {
				findViewById(R.id.ivRound2).setVisibility(View.GONE);
			} else if (num == 1) {
				findViewById(R.id.ivRound0).setVisibility(View.GONE);
				findViewById(R.id.ivRound1).setVisibility(View.GONE);
				findViewById(R.id.ivRound2).setVisibility(View.GONE);
			}
		}

		// The adapter is rebuilt from data on every call rather than updated.
		mPagerAdapter = new CapitalBalancePagerAdapter(this, data);
		mVpCapital.setAdapter(mPagerAdapter);
	}

	/**
	 * 换帐号确认dialog
	 */
	final void changeAccount() {
		// Confirming hands off to MenuReenterListener, and cancelling to
		// MenuDialogDismissListener.
		new AlertDialog.Builder(this).setTitle("您确认更换账号吗？")
				.setPositiveButton(R.string.confirm,new MenuReenterListener(this))
				.setNegativeButton(R.string.cancel,new MenuDialogDismissListener(this)).show();
	}

	/**
	 * 引导圈跟随viewPager切换 改变
	 * 
	 * @param index 当前选定的pager
	 */
	final void changeRound(int index) {
		// Index 0 enables the first indicator and disables the rest; an index above 2 leaves every
		// indicator disabled.
		mVpCapital.setCurrentItem(index);
		for (int i = 0; i < mIvRounds.length; i++) {
			if (index == i) {
				mIvRounds[i].setEnabled(true);
			} else {
				mIvRounds[i].setEnabled(false);
			}
		}
	}

	/**
	 * 初始化资金ViewPager，并跳转到第一页。
	 */
	private void initPage() {
		layoutInflater = LayoutInflater.from(this);
		mViewList = new ArrayList<LinearLayout>();
		mListCurrencyType = new ArrayList<Integer>();

		// Page swipes go through CapitalPageChangeListener; the lists are created first because
		// SetViewPageData clears and fills them.
		mVpCapital.setOnPageChangeListener(new CapitalPageChangeListener(this));
		SetViewPageData(null);
		changeRound(0);

	}

	/**
	 * 查询资金余额，未登录时重新进入交易
	 */
	private void sendCapital() {
		// Without the 11104 holder or a logged-in account, the heartbeat is turned off, Protector
		// is marked done and the helper state is cleared; TradeHelper.enterTrade is then called
		// and this screen finishes.
		if (TradeHelper.getDataHolder("11104") == null
				|| TextUtils.isEmpty(TradeLogin.LoginedAccount)) {
			TradeHelper.canHeart=false;
			Protector.getInstance().done();
			TradeHelper.clear();
			TradeHelper.enterTrade(this);
			this.finish();
		}else {
			// Sets fields 1028 and 1234 on the 11104 holder before sending; request id 1 is what
			// httpCompleted matches.
			DataHolder dh = TradeHelper.getDataHolder("11104").setString(
					"1028", "9").setString("1234", "1");
			TradePack[] tps = { new TradePack(dh.getData()) };
			Request requestInit = new Request(tps, 21000, screenId);
			sendRequest(requestInit, 1, false);
		}
	}

	@Override
	public void destroy() {
	}

	@Override
	public void clean() {
	}

	@Override
	public void onOptionMenuSelect(int position) {
		
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void update() {
	}

	@Override
	public void init() {

		setContentView(R.layout.trade_menu_new);
		screenId = 3050;
		super.setTradeTitle("普通交易");
		// Views are looked up only after setContentView, and initPage runs after the pager and the
		// indicators are bound because it uses both.
		mVpCapital = (ViewPager)findViewById(R.id.vpCapital);
		mGvMenu = (NoScrollGridView)findViewById(R.id.gvOperation);
		mIvRounds = new ImageView[]{
			(ImageView)findViewById(R.id.ivRound0),
			(ImageView)findViewById(R.id.ivRound1),
			(ImageView)findViewById(R.id.ivRound2)
		};
		// The trade login state is forced to true when this screen starts, then Protector checks
		// this screen.
		if(!TradeHelper.getTradeLoginState()){
			TradeHelper.setTradeLoginState(true);
		}
		Protector.getInstance().check(this);
		initPage();
		initMenu();
		initOtherLayout();
	}

	/*
	 * 划分layout
	 * 
	 */
	protected void initOtherLayout() {
		 tradeNormalLayout = (LinearLayout) findViewById(R.id.tradeNormalLayout);
		 mOpenFund = (RelativeLayout) findViewById(R.id.openFund);
		 mOther = (RelativeLayout) findViewById(R.id.other);
		 mSetting = (RelativeLayout) findViewById(R.id.setting);
		 mChangeAccount = (RelativeLayout) findViewById(R.id.change_account);

		// 显示普通交易的layout
		tradeNormalLayout.setVisibility(View.VISIBLE);

		// One listener serves all four entries and tells them apart by view id.
		ClickEvent listener = new ClickEvent(this);
		 mOpenFund.setOnClickListener(listener);
		 mOther.setOnClickListener(listener);
		 mSetting.setOnClickListener(listener);
		 mChangeAccount.setOnClickListener(listener);
	}

	@Override
	public void httpCompleted(Response response) {
		TradePack[] tp = response.getTradePack();
		// Replies tagged -1369 or without trade packs are ignored; request 1 carries the balance
		// list that rebuilds the pager.
		if (response.getTradeRequestId() == -1369) {

		} else if (tp != null) {
			if (response.getTradeRequestId() == 1) {

				byte[] trxData = tp[0].getData();
				DataHolder dh = DataHolder.getFrom(trxData);
				SetViewPageData(new ResponseCapitalBalanceListData(tp[0]));

			}
		}
	}

	@Override
	public void httpException(Exception e) {

	}

	/**
	 * popup广播接收器 用于关闭普通交易即子页面
	 * 
	 */
	private CloseActivityBroadCast receiver;

	@Override
	public void onResume() {
		super.onResume();
		// The balance is queried on each resume, so returning to the screen either refreshes the
		// pages or, without a session, goes back through TradeHelper.enterTrade.
		sendCapital();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Any receiver left from an earlier pause is unregistered first, so only one is registered
		// at a time. The new one stays registered until the next pause or onDestroy, so a
		// close_Activity broadcast finishes this screen even while it is in the background.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		receiver = new CloseActivityBroadCast(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("close_Activity");
		registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	
	
	/*
	 * 设置功能菜单
	 */
	protected void initMenu() {
		// Menu items and their icons are built as two lists of equal length and order, which the
		// adapter indexes by the same position.
		mMenuList = buildMenuListByConfig("trade_menu_config.xml");
		ArrayList<Drawable> menuIcon = getDrawableBylist(mMenuList);
		MenuListAdapter menuAdapter = new MenuListAdapter(this,mMenuList,menuIcon,this);
		mGvMenu.setAdapter(menuAdapter);
		mGvMenu.setOnItemClickListener(new TradeMenuItemClickListener(this));
	}

	/*
	 * 解析xml文件的功能菜单
	 * filename:trade_menu_config.xml
	 */
	protected ArrayList<TradeMenuItem> buildMenuListByConfig(String filename) {
		ArrayList<TradeMenuItem>list = new ArrayList<TradeMenuItem>();
		InputStream is = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			is = getAssets().open(filename);
			parser.setInput(is,"UTF-8");
			int eventType = parser.getEventType();
			TradeMenuItem menuItem=null;	
			// Each MenuItem start tag opens a new item, Name and Source text fill the current
			// item, and the MenuItem end tag appends it; Name and Source therefore have to sit
			// inside a MenuItem.
			while(eventType!=XmlPullParser.END_DOCUMENT){	
				switch(eventType){
			    case XmlPullParser.START_DOCUMENT:
			    	break;
			    case XmlPullParser.START_TAG:
			    	if("MenuItem".equals(parser.getName())){
			    	menuItem = new TradeMenuItem();
			    	}else if("Name".equals(parser.getName()))
			    	{
			    		menuItem.setMenuName(parser.nextText());
			    	}else if("Source".equals(parser.getName()))
			    	{
			    		menuItem.setSource(parser.nextText());
			    	}
			    	break;
			    case XmlPullParser.END_TAG:
			    	if("MenuItem".equals(parser.getName())){
			    		list.add(menuItem);			    		
			    	}
			    	break;
				}
				
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IOUtilities.closeStream(is);
		}
		return list;
		
	}
	
	
	/**
	 * 获取功能菜单图标列表
	 * 一对一的关系
	 */
	protected ArrayList<Drawable> getDrawableBylist(ArrayList<TradeMenuItem> tradeMenuItems) {
		ArrayList<Drawable> result= new ArrayList<Drawable>();
		for (int i = 0; i < tradeMenuItems.size(); i++) {
			// The Source string is resolved to a drawable id through getSourceIdByName.
			int iconId = getSourceIdByName("drawable",tradeMenuItems.get(i).getSource());
			Drawable iconDrawable = getResources().getDrawable(iconId);
			result.add(iconDrawable);
		}
		return result;
	}

	/*
	 * 监听按钮点击操作
	 */
	public static class ClickEvent implements View.OnClickListener {
		final TradeMenuGeneral tradeMenuGeneral;

		public ClickEvent(TradeMenuGeneral tradeMenuGeneral){
			this.tradeMenuGeneral = tradeMenuGeneral;
		}

		@Override
		public void onClick(View v) {
			// Each entry logs its own event code through ExceptionReporter before acting;
			// change_account asks for confirmation instead of switching screens.
			switch (v.getId()) {
			case R.id.openFund:
				ExceptionReporter.logEvent(v.getContext(), "141300");
				this.tradeMenuGeneral.changeTo(FundMenu.class);
				break;
			case R.id.other:
				ExceptionReporter.logEvent(v.getContext(), "141400");
				this.tradeMenuGeneral.changeTo(TradeOtherBussLists.class);
				break;
			case R.id.setting:
				ExceptionReporter.logEvent(v.getContext(), "141500");
				this.tradeMenuGeneral.changeTo(TradeSettingMenu.class);
				break;
			case R.id.change_account:
				ExceptionReporter.logEvent(v.getContext(), "141600");
				this.tradeMenuGeneral.changeAccount();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * popup广播接收器 用于关闭普通交易即子页面
	 * 
	 */
	public static class CloseActivityBroadCast extends BroadcastReceiver {
		final TradeMenuGeneral tradeMenuGeneral;

		public CloseActivityBroadCast(TradeMenuGeneral tradeMenuGeneral){
			this.tradeMenuGeneral = tradeMenuGeneral;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the close_Activity action finishes the menu screen.
			if (intent.getAction().equals("close_Activity")) {
				this.tradeMenuGeneral.finish();
			}
		}
	}

	public static class MenuListAdapter extends BaseAdapter {
		private  ArrayList<TradeMenuItem> menuList = null;
		private  ArrayList<Drawable>iconList = null;
		private   LayoutInflater mLayoutInflater = null;
		final TradeMenuGeneral tradeMenuGeneral;
	
		/**
		 * menuList and iconList must match in length and order; context only supplies the
		 * inflater.
		 */
		public  MenuListAdapter(TradeMenuGeneral tradeMenuGeneral,ArrayList menuList,ArrayList iconList, Context context)
		{
			this.tradeMenuGeneral = tradeMenuGeneral;
			this.menuList = menuList;
			this.iconList = iconList;
			mLayoutInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
		
			return menuList.size();
		}

		@Override
		public Object getItem(int position) {
			return menuList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuItemHolder menuItemHolder;
			// Rows are reused through convertView, and a MenuItemHolder tag caches the icon and
			// title views, so findViewById runs once per new row.
			if(convertView == null){
				convertView = mLayoutInflater.inflate(R.layout.trade_menu_item, null);
				menuItemHolder = new MenuItemHolder(this);
				menuItemHolder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
				menuItemHolder.title = (TextView) convertView.findViewById(R.id.tvName);
				convertView.setTag(menuItemHolder);
			}else{
				menuItemHolder= (MenuItemHolder)convertView.getTag();
			}
		
			// The icon is set as the view's background, not as its image content.
			menuItemHolder.icon.setBackgroundDrawable(iconList.get(position));
			menuItemHolder.title.setText(menuList.get(position).getMenuName());
			return convertView;
		}

	}
}
