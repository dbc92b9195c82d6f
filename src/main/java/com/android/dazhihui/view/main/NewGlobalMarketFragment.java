/*
 * Builds one merged list with a title view and an adapter for each section. The list is filled
 * first from six cache holders and then from network replies, and the section lists are written
 * back to the cache when the page is hidden or paused. sendtoRefresh sends one 2955 request per
 * section, plus a 2981 futures request until both the gold and crude markets are known.
 * httpCompleted drops replies that carry another pipe index, decodes the rows and passes them to
 * mHandler tagged with their section. The section lists are read by gotoMinute and saveCacheData.
 */
package com.android.dazhihui.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.Globe;
import com.android.dazhihui.file.FileCacheManager;
import com.android.dazhihui.model.MarketManager;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.pojo.ExchangeStockHolder;
import com.android.dazhihui.pojo.FuelStockHolder;
import com.android.dazhihui.pojo.GlobalIndexStockHolder;
import com.android.dazhihui.pojo.GlodenStockHolder;
import com.android.dazhihui.pojo.RmbPriceStockHolder;
import com.android.dazhihui.pojo.SilverStockHolder;
import com.android.dazhihui.view.FuturesActivity;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.view.mainstub.TableLayout2955Activity;
import com.android.dazhihui.vo.MainStockVo;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 全球市场: world indexes, RMB central parity, forex, silver, gold and crude oil, one list section
 * each. The section index (0–5) is the message type of mHandler, the index of mMListAdapters and
 * of detailNames, and the type passed to changeToMore and gotoMinute.
 */
public class NewGlobalMarketFragment extends BaseFragment {

	/**
	 * names sets the section count: onCreateView builds one label and adapter per entry, and
	 * httpCompleted drops any type outside 0 to names.length - 1. It must stay in step with codes
	 * and detailNames.
	 */
	private String[] names = { "全球股指", "人民币中间价", "外汇", "白银", "黄金", "原油" };
	/** Placeholder rows shown before the first data arrives. */
	String[][] detailNames = new String[][] {
			{ "道琼斯", "纳斯达克", "恒生指数", "标普 500", "日经 225", "韩国 kospi", "英国富时", "德国 DAX", "法国 CAC" },
			{ "美元/人民币", "港币/人民币", "欧元/人民币", "100日元/人民币", "英镑/人民币" },
			{ "美元指数", "欧元/美元", "英镑/美元", "美元/日元" },
			{ "白银现货", "Comex白银(SIY0)", "Ag(T+D)" },
			{ "黄金现货", "Comex黄金(GCY0)", "Au(T+D)" },
			{ "布伦特原油(XBZY0)", "美原油连续(CLY0)" } };
	/**
	 * codes[i] is written as the code vector of section i's 2955 request, so row i must match
	 * names[i].
	 */
	private String[][] codes = new String[][] {
			{ "IXDJIA", "IXNDX", "HKHSI", "IXSPX", "IXN225", "IXKSP2", "IXFTSE", "IXGDAXI", "IXFCHI" },
			{ "IBUSDCNYC", "IBHKDCNYC", "IBEURCNYC", "IBJPYCNYC", "IBGBPCNYC" },
			{ "FEUDI", "FEEURUSD", "FEGBPUSD", "FEUSDJPY" },
			{ "FEXAGUSD", "CXSIY0", "SGAg(T+D)" },
			{ "FEXAUUSD", "CXGCY0", "SGAu(T+D)" },
			{ "NXXBZY0", "NXCLY0" } };
	/** The 2955 type written for section i is REQUEST_BASE + i and comes back in the reply header. */
	private static final int REQUEST_BASE = 60001;

	/**
	 * Section data, mapped to indexes 0 to 5 by getList; while one is null, gotoMinute opens
	 * nothing for that section.
	 */
	ArrayList<MainStockVo> worldList;
	ArrayList<MainStockVo> RMBList;
	ArrayList<MainStockVo> forchangeList;
	ArrayList<MainStockVo> silverList;
	ArrayList<MainStockVo> goldenList;
	ArrayList<MainStockVo> crudeList;

	/**
	 * One adapter per section, built in onCreateView with a null list and its section index.
	 */
	GlobalMarketAdapter[] mMListAdapters;
	Handler mHandler = new GlobalMarketHandler(this);

	private View mView;
	private ListView listView;
	/** Pipe index of every request, so replies meant for another instance are dropped. */
	private int hasCode;
	/**
	 * These are found in the 2981 futures list. Until both are set, sendtoRefresh keeps asking for
	 * that list, and changeToMore opens nothing for crude oil or for silver and gold while the
	 * matching one is null.
	 */
	private MarketVo goldenVo, crudeVo;

	private GlobalIndexStockHolder worldHolder;
	private RmbPriceStockHolder rmbHolder;
	private ExchangeStockHolder exchangeHolder;
	private SilverStockHolder silverHolder;
	private GlodenStockHolder goldenHolder;
	private FuelStockHolder fuelHolder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set before any request can go out; sendtoRefresh stamps it on every request and
		// httpCompleted compares against it.
		hasCode = hashCode();
		mView = inflater.inflate(R.layout.hk_market_layout, null);
		listView = (ListView) mView.findViewById(R.id.market_hk_listview);
		// Sections are added as label i followed by list i.
		com.commonsware.cwac.merge.MergeAdapter adapter = new com.commonsware.cwac.merge.MergeAdapter();
		// Sized from names, so an adapter's index matches its message type.
		mMListAdapters = new GlobalMarketAdapter[names.length];
		for (int i = 0; i < names.length; i++) {
			RelativeLayout label = (RelativeLayout) inflater.inflate(R.layout.hs_market_index_title, null);
			TextView indexName = (TextView) label.findViewById(R.id.indexName);
			ImageView moreTv = (ImageView) label.findViewById(R.id.moreTv);
			indexName.setText(names[i]);
			// Each label's more icon gets its own section index i, which is later handed to
			// changeToMore.
			moreTv.setOnClickListener(new MoreClickListener(this, i));
			adapter.addView(label);
			mMListAdapters[i] = new GlobalMarketAdapter(this, null, i);
			adapter.addAdapter(mMListAdapters[i]);
		}
		listView.setAdapter(adapter);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Cache reads start for all six sections, each holder class with its own callback bound to
		// this fragment.
		FileCacheManager manager = DzhApplication.getAppInstance().getInnerCacheMgr();
		manager.doReadCacheTask(GlobalIndexStockHolder.class, new GlobalIndexCacheCallback(this));
		manager.doReadCacheTask(RmbPriceStockHolder.class, new RmbPriceCacheCallback(this));
		manager.doReadCacheTask(ExchangeStockHolder.class, new ExchangeCacheCallback(this));
		manager.doReadCacheTask(SilverStockHolder.class, new SilverCacheCallback(this));
		manager.doReadCacheTask(GlodenStockHolder.class, new GoldenCacheCallback(this));
		manager.doReadCacheTask(FuelStockHolder.class, new FuelCacheCallback(this));
	}

	/**
	 * "More" of a section: the index and exchange sections open the table screen of their market,
	 * silver and gold the Shanghai gold exchange and crude oil NYMEX (both from the 2981 futures
	 * list, which sendtoRefresh asks for).
	 */
	public void changeToMore(int type) {
		MarketVo vo = null;
		Intent intent;
		if (type == 0) {
			// Example: type 0 opens the first child of 全球市场. Types 1 and 2 open children 0 and 1
			// of 外汇, so type 2 needs at least two children.
			ArrayList<MarketVo> list = MarketManager.get().getChildList("全球市场");
			vo = list != null && list.size() > 0 ? list.get(0) : null;
		} else if (type == 1 || type == 2) {
			ArrayList<MarketVo> list = MarketManager.get().getChildList("外汇");
			vo = list != null && list.size() > type - 1 ? list.get(type - 1) : null;
		} else if (type == 3 || type == 4) {
			// Silver and gold both open the same futures market.
			vo = goldenVo;
		} else if (type == 5) {
			vo = crudeVo;
		}
		// An unknown type or a missing market leaves the screen unchanged.
		if (vo == null) {
			return;
		}
		// Types 3 to 5 are futures markets and open FuturesActivity; types 0 to 2 open the table
		// screen.
		intent = new Intent(getActivity(), type >= 3 ? FuturesActivity.class : TableLayout2955Activity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("market_vo", vo);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Any index outside 0 to 5 yields null.
	 */
	private ArrayList<MainStockVo> getList(int type) {
		switch (type) {
		case 0: return worldList;
		case 1: return RMBList;
		case 2: return forchangeList;
		case 3: return silverList;
		case 4: return goldenList;
		case 5: return crudeList;
		default: return null;
		}
	}

	/**
	 * Rebuilds Globe.stockVos from one section and opens the minute screen on row position.
	 */
	public void gotoMinute(int type, int position) {
		ArrayList<MainStockVo> list = getList(type);
		// Stops when the section has no data yet or when position lies past its end.
		if (list == null || position >= list.size()) {
			return;
		}
		// Globe.stockVos is replaced by the whole section, not just the tapped row, and
		// stockCodeArrayIndex marks the opened row.
		Globe.stockVos.clear();
		for (int i = 0; i < list.size(); i++) {
			MainStockVo vo = list.get(i);
			Globe.stockVos.add(new StockVo(vo.getStockName(), vo.getStockCode(), vo.getType(), vo.isLoanable()));
		}
		Globe.stockCodeArrayIndex = position;
		Bundle bundle = new Bundle();
		bundle.putParcelable("stock_vo", Globe.stockVos.get(position));
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(getActivity(), MinuteScreen.class);
		startActivity(intent);
	}

	/**
	 * show only controls the scroll back to the first row; the refresh is sent either way, always
	 * with its show flag true.
	 */
	public void scrollTop(boolean show) {
		if (listView != null && show) {
			listView.setSelection(0);
		}
		this.sendtoRefresh(true);
	}

	/** Asks for all six sections, and for the futures list while the gold/crude markets are unknown. */
	public void sendtoRefresh(boolean show) {
		// The futures request is always sent with show false. It is repeated on every refresh
		// until httpCompleted has found both markets.
		if (goldenVo == null || crudeVo == null) {
			StructRequest futures = new StructRequest(2981);
			Request r = new Request(futures, this.getScreenId());
			r.setPipeIndex(hasCode);
			sendRequest(r, false);
			futures.close();
		}
		for (int i = 0; i < codes.length; i++) {
			Vector<String> v = new Vector<String>();
			for (String c : codes[i]) {
				v.add(c);
			}
			StructRequest re = new StructRequest(2955);
			// The section index is encoded in the request type so the reply can be routed back to
			// its section.
			re.writeShort(REQUEST_BASE + i);
			re.writeShort(0);
			re.writeVector(v);
			Request request = new Request(re, this.getScreenId());
			request.setPipeIndex(hasCode);
			// Six separate requests go out, each with the caller's show flag, and each reply is
			// handled on its own.
			sendRequest(request, show);
			re.close();
		}
	}

	@Override
	public void autoEvent() {
		super.autoEvent();
		// The periodic path refreshes with show false.
		this.sendtoRefresh(false);
	}

	@Override
	public void httpCompleted(Response response) {
		// A reply to another instance's request is ignored before any decoding.
		if (response.getPipeIndex() != hasCode) {
			return;
		}
		byte[] futures = response.getData(2981);
		// A futures payload of two bytes or fewer is treated as empty and skipped.
		if (futures != null && futures.length > 2) {
			MarketManager.get().decodeFutures(new StructResponse(futures));
			// Only the children of 商品期货 are scanned; a later child with the same name overwrites
			// an earlier match.
			ArrayList<MarketVo> marList = MarketManager.get().getChildList("商品期货");
			for (int i = 0; marList != null && i < marList.size(); i++) {
				if (marList.get(i).getName().equals("上海黄金")) {
					goldenVo = marList.get(i);
				} else if (marList.get(i).getName().equals("纽约NYMEX")) {
					crudeVo = marList.get(i);
				}
			}
		}
		byte[] data = response.getData(2955);
		// A response may carry the 2981 part, the 2955 part or both; without 2955 only the futures
		// markets are updated.
		if (data == null) {
			return;
		}
		// Header: type, sub code, length, count; then count rows of code, name, decimals, type and
		// six ints, all of which must be read to stay aligned.
		StructResponse sr = new StructResponse(data);
		// Example: a reply type of 60006 gives 60006 - 60001 = 5, the crude oil section.
		int type = sr.readShort() - REQUEST_BASE;
		sr.readShort();
		sr.readShort();
		int count = sr.readShort();
		ArrayList<MainStockVo> list = new ArrayList<MainStockVo>();
		for (int j = 0; j < count; j++) {
			MainStockVo vo = new MainStockVo();
			vo.setStockCode(sr.readString());
			vo.setStockName(sr.readString());
			vo.setDecl(sr.readByte());
			vo.setType(sr.readByte());
			vo.setZs(sr.readInt());// 昨收
			sr.readInt();
			vo.setZxData(sr.readInt());// 最新价
			sr.readInt();
			sr.readInt();
			vo.setCje(sr.readInt());
			vo.setLoanable(false);
			list.add(vo);
		}
		if (type >= 0 && type < names.length) {
			// The list is not applied here; it is posted with what set to the section index and
			// obj set to the list.
			mHandler.sendMessage(mHandler.obtainMessage(type, list));
		}
	}

	/** Writes the six sections to the cache; holders are created once and then reused. */
	private void saveCacheData() {
		// Each holder is made to wrap the current list for its section, even a null one.
		FileCacheManager manager = DzhApplication.getAppInstance().getInnerCacheMgr();
		if (worldHolder == null) worldHolder = new GlobalIndexStockHolder(worldList); else worldHolder.setList(worldList);
		manager.doWriteCacheTask(worldHolder);
		if (rmbHolder == null) rmbHolder = new RmbPriceStockHolder(RMBList); else rmbHolder.setList(RMBList);
		manager.doWriteCacheTask(rmbHolder);
		if (exchangeHolder == null) exchangeHolder = new ExchangeStockHolder(forchangeList); else exchangeHolder.setList(forchangeList);
		manager.doWriteCacheTask(exchangeHolder);
		if (silverHolder == null) silverHolder = new SilverStockHolder(silverList); else silverHolder.setList(silverList);
		manager.doWriteCacheTask(silverHolder);
		if (goldenHolder == null) goldenHolder = new GlodenStockHolder(goldenList); else goldenHolder.setList(goldenList);
		manager.doWriteCacheTask(goldenHolder);
		if (fuelHolder == null) fuelHolder = new FuelStockHolder(crudeList); else fuelHolder.setList(crudeList);
		manager.doWriteCacheTask(fuelHolder);
	}

	@Override
	public void beforeHidden() {
		super.beforeHidden();
		// The cache is written both here and in onPause.
		saveCacheData();
	}

	@Override
	public void onPause() {
		super.onPause();
		saveCacheData();
		// After saving, pausing also removes autoRequest.
		this.delAutoRequest(autoRequest);
	}

	/**
	 * Left empty: this page clears nothing before it is shown and sends nothing on show; refreshes
	 * come from scrollTop and autoEvent.
	 */
	@Override
	public void clearDataBeforeShow() {
	}

	@Override
	public void requestDataAfterShow() {
	}
}
