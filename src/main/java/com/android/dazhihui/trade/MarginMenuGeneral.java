/*
 * Shows the margin-trading home screen: a three-page pager of capital balances with three
 * indicator dots, and a grid of menu entries read from an XML asset. init finds the views, fills
 * the pager with an adapter that has no data yet, and builds the grid from margin_menu_config.xml.
 * Each onResume sends a capital query with request id 1, and httpCompleted swaps in a new pager
 * adapter built from the reply. On the first pause a receiver for the "close_Activity" broadcast
 * is registered so that another screen can finish this one, and onDestroy unregisters it.
 */
package com.android.dazhihui.trade;

import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

/**
 * 融资融券主菜单页面
 */

public class MarginMenuGeneral extends WindowsManager {
	private ViewPager mVpCapital;
	private NoScrollGridView mGvMenu;
	/**
	 * One dot per capital page; changeRound expects this array and the three inflated pages to
	 * line up, index 0 to 2.
	 */
	private ImageView[] mIvRounds;

	ArrayList<LinearLayout> mViewList = null;
	private PagerAdapter mPagerAdapter = null;
	ArrayList<TradeMenuItem> mMenuList = null;
	private MarginMenuGeneralCloseActivityBroadCast receiver;

	@SuppressWarnings("deprecation")
	@Override
	public void init() {
		ExceptionReporter.logEvent(getApplicationContext(), "170000");
		setContentView(R.layout.margin_menu_new);
		screenId = 3050;
		super.setTradeTitle("融资融券");
		mVpCapital = (ViewPager) findViewById(R.id.vpCapital);
		mGvMenu = (NoScrollGridView) findViewById(R.id.gvOperation);
		mIvRounds = new ImageView[3];
		mIvRounds[0] = (ImageView) findViewById(R.id.ivRound0);
		mIvRounds[1] = (ImageView) findViewById(R.id.ivRound1);
		mIvRounds[2] = (ImageView) findViewById(R.id.ivRound2);
		// Whatever the prior state, the login flag is true once this screen has been initialised.
		if(!TradeHelper.getTradeLoginState()){
			TradeHelper.setTradeLoginState(true);
		}
		Protector.getInstance().check(this);
		// initPage must run after the views are looked up, because it sets the listener and the
		// current item on mVpCapital.
		initPage();
		initMenu();
	}

	private void initPage() {
		LayoutInflater inflater = LayoutInflater.from(this);
		mViewList = new ArrayList<LinearLayout>();
		// Three pages are inflated from one layout; their content is filled by the pager adapter,
		// not here.
		mViewList.add((LinearLayout) inflater.inflate(R.layout.trade_capital_layout, null));
		mViewList.add((LinearLayout) inflater.inflate(R.layout.trade_capital_layout, null));
		mViewList.add((LinearLayout) inflater.inflate(R.layout.trade_capital_layout, null));
		mVpCapital.setOnPageChangeListener(new PageChangeListener(this));
		// The pager starts with null data so that the pages show before the first reply;
		// httpCompleted replaces the adapter when data arrives.
		SetViewPageData(null);
		changeRound(0);
	}

	private void SetViewPageData(ResponseCapitalBalanceListData data) {
		// A fresh adapter is built on each call rather than updating the old one, so the pager
		// redraws entirely from the new data.
		mPagerAdapter = new MarginMenuPagerAdapter(this, data);
		mVpCapital.setAdapter(mPagerAdapter);
	}

	/**
	 * Moves the pager to index and enables only that dot; for example, index 1 leaves dots 0 and 2
	 * disabled.
	 */
	final void changeRound(int index) {
		mVpCapital.setCurrentItem(index);
		for (int i = 0; i < mIvRounds.length; i++) {
			if (index == i) {
				mIvRounds[i].setEnabled(true);
			} else {
				mIvRounds[i].setEnabled(false);
			}
		}
	}

	protected void initMenu() {
		mMenuList = buildMenuListByConfig("margin_menu_config.xml");
		// getDrawableBylist returns drawables in the same order as mMenuList, which the grid
		// adapter relies on to pair each icon with its label by position.
		ArrayList<Drawable> drawableList = getDrawableBylist(mMenuList);
		MarginMenuGeneralMenuListAdapter menuListAdapter = new MarginMenuGeneralMenuListAdapter(MarginMenuGeneral.this,
				mMenuList, drawableList, this);
		mGvMenu.setAdapter(menuListAdapter);
		mGvMenu.setOnItemClickListener(new MarginMenuItemClickListener(MarginMenuGeneral.this));
	}

	/**
	 * 解析配置文件，获取配置列表
	 */
	protected ArrayList<TradeMenuItem> buildMenuListByConfig(String configPath) {
		ArrayList<TradeMenuItem> list = new ArrayList<TradeMenuItem>();
		InputStream in = null;
		try {
			XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
			pullFactory.setNamespaceAware(true);
			XmlPullParser pullParser = pullFactory.newPullParser();
			in = getAssets().open(configPath);
			pullParser.setInput(in, "UTF-8");
			int event = pullParser.getEventType();
			TradeMenuItem menuItem = null;
			// A MenuItem start tag creates an item, the Name and Source children fill it, and its
			// end tag appends it; Name and Source are expected only inside a MenuItem.
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("MenuItem".equals(pullParser.getName())) {
						menuItem = new TradeMenuItem();
					} else if ("Name".equals(pullParser.getName())) {
						menuItem.setMenuName(pullParser.nextText());
					} else if ("Source".equals(pullParser.getName())) {
						menuItem.setSource(pullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if ("MenuItem".equals(pullParser.getName())) {
						list.add(menuItem);
					}
					break;
				}
				event = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// This runs on success and on failure, so the asset stream is released; in is still
			// null if open failed.
			IOUtilities.closeStream(in);
		}
		return list;
	}

	protected ArrayList<Drawable> getDrawableBylist(ArrayList<TradeMenuItem> menuList) {
		ArrayList<Drawable> dr = new ArrayList<Drawable>();
		int resId;
		for (int i = 0; i < menuList.size(); i++) {
			// Source holds a drawable resource name, which getSourceIdByName turns into a resource
			// id.
			resId = getSourceIdByName("drawable", menuList.get(i).getSource());
			dr.add(getResources().getDrawable(resId));
		}
		return dr;
	}

	private void sendCapital() {
		DataHolder dataHolder = TradeHelper.getDataHolder("12132").setString("1028", "9");
		TradePack[] pack = new TradePack[] { new TradePack(dataHolder.getData()) };
		Request request = new Request(pack, 21000, screenId);
		// Request id 1 is what httpCompleted checks to recognise the capital reply.
		sendRequest(request, 1, false);

	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int i) {

	}

	@Override
	public void update() {

	}

	@Override
	public void clean() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void httpCompleted(Response response) {
		TradePack []tradePacks = response.getTradePack();
		// Replies without trade packs are ignored, and the pager keeps what it showed.
		if (tradePacks == null) {
			return;
		}
		if (response.getTradeRequestId() == 1) {
			TradePack pack = tradePacks[0];
			ResponseCapitalBalanceListData data = new ResponseCapitalBalanceListData(pack);
			SetViewPageData(data);
		}
	
	}

	@Override
	public void httpException(Exception e) {
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// The query is sent on every resume, so balances refresh each time the screen returns to
		// the front.
		sendCapital();
	}

	@Override
	public void onPause() {
		
		super.onPause();
		// Because of the null check, the receiver is registered only on the first pause, however
		// often the screen is paused.
		if (receiver == null) {
			receiver = new MarginMenuGeneralCloseActivityBroadCast(MarginMenuGeneral.this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("close_Activity");
			registerReceiver(receiver, intentFilter);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
