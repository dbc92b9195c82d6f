/*
 * Shows the Hong Kong market page: a header grid of three index quotes above six stock sections,
 * each a title label followed by a StockListAdapter, all inside one MergeAdapter. sendtoRefresh
 * sends one index request and two requests per section, each tagged with this instance's hash as
 * pipe index. httpCompleted decodes the replies: index rows replace the grid list at once, while
 * section rows are buffered until six arrive and a copy is then posted to mHandler. initCacheData
 * must run before any refresh because it creates the code vector and the buffers, and
 * saveCacheData writes the current lists back through the app's cache manager on pause or hide.
 * Clicks lead to changeToMore for a section's full table or to gotoMinute for one stock.
 */
package com.android.dazhihui.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.Globe;
import com.android.dazhihui.file.FileCacheManager;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.pojo.MarketAHStockHolder;
import com.android.dazhihui.pojo.MarketGQStockHolder;
import com.android.dazhihui.pojo.MarketHCStockHolder;
import com.android.dazhihui.pojo.MarketHKStockHolder;
import com.android.dazhihui.pojo.MarketHKTHStockHolder;
import com.android.dazhihui.pojo.MarketLCStockHolder;
import com.android.dazhihui.pojo.MarketZBStockHolder;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.view.mainstub.TableLayout2955Activity;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.vo.MainStockVo;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 港交所
 * 
 */
public class NewHKMarketFragment extends BaseFragment implements
		android.view.View.OnClickListener {

	/**
	 * Window code of the index-quote request; httpCompleted also uses it to recognise that reply
	 * and send it to the header grid.
	 */
	private final int REQUEST_HKZS = 0XEA6A;

	private View mView;
	private TextView indexName;
	private ImageView moreTv;
	/**
	 * Section titles in section-index order (0 港股通 to 5 蓝筹股); buildLabel and changeToMore read
	 * them by that index, and the array's length fixes how many sections onCreateView builds.
	 */
	private String[] names = { "港股通", "AH 股", "国企股", "香港主板", "红筹股", "蓝筹股" };
	ArrayList<MainStockVo> mGridItemList;
	private ListView listView;
	private Vector<StockVo> stockVo;
	/**
	 * Index codes sent in the header request; initCacheData fills them, and they must be set
	 * before the first sendtoRefresh.
	 */
	private Vector<String> mHKZSCode;
	/* 缓存数据 start */
	private MarketHKTHStockHolder hkThStockHolder;
	/**
	 * Each cache holder is created on the first save and reused after that; hkThStockHolder stores
	 * section 0 (mHKList), while hkStockHolder stores the header grid list.
	 */
	private MarketHKStockHolder hkStockHolder;
	private MarketAHStockHolder ahStockHolder;
	private MarketGQStockHolder gqStockHolder;
	private MarketZBStockHolder zbStockHolder;
	private MarketHCStockHolder hcStockHolder;
	private MarketLCStockHolder lcStockHolder;

	/* 缓存数据 end */

	/**
	 * Handler 消息类型
	 */
	private static final int DATA_MSG_INDEX_HKTHSTOCK = 0;
	/**
	 * These are the what values mHandler receives: each names the section whose six rows are in
	 * obj, and 港股通 rows are posted under DATA_MSG_INDEX_HKTHSTOCK.
	 */
	private static final int DATA_MSG_INDEX_AHSTOCK = 1;
	private static final int DATA_MSG_INDEX_GQSTOCK = 2;
	private static final int DATA_MSG_INDEX_ZBSTOCK = 3;
	private static final int DATA_MSG_INDEX_HCSTOCK = 4;
	private static final int DATA_MSG_INDEX_LCSTOCK = 5;
	private static final int DATA_MSG_INDEX_HKSTOCK = 6;

	/**
	 * This fragment's hashCode, stamped on every request as pipe index; httpCompleted drops
	 * replies whose pipe index differs, so 2955 replies for other screens are not decoded here.
	 */
	private int hasCode;

	/* 港股通 AH GQ ZB HC LC共6个头板块 */
	private final int REQUEST_AH = 0X22;
	/**
	 * Window codes of the section requests; changeToMore passes the same numbers in decimal, e.g.
	 * REQUEST_GQ 0x1F is 31 and REQUEST_HK 0xCF is 207.
	 */
	private final int REQUEST_GQ = 0X1F;
	private final int REQUEST_ZB = 0X23;
	private final int REQUEST_HC = 0X20;
	private final int REQUEST_LC = 0X21;
	/* 港股通 */
	private final int REQUEST_HK = 0XCF;

	/* 港股通 AH GQ ZB HC LC 的数据集合 */
	private ArrayList<MainStockVo> mHKVoList;
	/**
	 * Per-section buffers that collect rows from the two replies of a refresh; httpCompleted
	 * empties one as soon as it holds exactly six rows.
	 */
	private ArrayList<MainStockVo> mAHVoList;
	private ArrayList<MainStockVo> mGQVoList;
	private ArrayList<MainStockVo> mZBVoList;
	private ArrayList<MainStockVo> mHCVoList;
	private ArrayList<MainStockVo> mLCVoList;

	/* 港股通 AH GQ ZB HC LC 的数据填充集合 */
	ArrayList<MainStockVo> mHKList;
	/**
	 * Displayed rows per section, read by gotoMinute and written to the cache by saveCacheData.
	 */
	ArrayList<MainStockVo> mAHList;
	ArrayList<MainStockVo> mGQList;
	ArrayList<MainStockVo> mZBList;
	ArrayList<MainStockVo> mHCList;
	ArrayList<MainStockVo> mLCList;

	/**
	 * One adapter per section, indexed like names.
	 */
	StockListAdapter[] mMListAdapters;

	/**
	 * Joins the six label views and six section adapters into the single list below the header.
	 */
	private com.commonsware.cwac.merge.MergeAdapter adapter = null;
	
	/**
	 * Holds only the listener from the latest buildLabel call; each label keeps its own listener.
	 */
	private HKMarketMoreClickListener plateLabelOnClickListener;
	
	/** HEAD **/
	private View header;
	GridView mHKGridView;
	String[] mGridItemNames = { "恒生指数", "国企指数", "红筹指数" };
	HKMarketGridAdapter mAdpter;
	private RelativeLayout label;
	/**
	 * Receives section rows from httpCompleted as messages and is built with this fragment as its
	 * argument.
	 */
	Handler mHandler = new HKMarketHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set before any request goes out, since sendRequest stamps it and httpCompleted compares
		// against it.
		hasCode = hashCode();
		mView = inflater.inflate(R.layout.hk_market_layout, null);
		listView = (ListView) mView.findViewById(R.id.market_hk_listview);
		header = LayoutInflater.from(getActivity()).inflate(R.layout.hk_market_head, null);
		// The header is added before setAdapter so that it sits above the merged sections.
		listView.addHeaderView(header);

		adapter = new com.commonsware.cwac.merge.MergeAdapter();
		mMListAdapters = new StockListAdapter[names.length];
		// For each section a title label is appended before its adapter, so the list reads label
		// 0, rows 0, label 1, rows 1, and so on.
		for (int i = 0; i <= names.length - 1; i++) {
			adapter.addView(buildLabel(i, inflater));
			StockListAdapter f = new StockListAdapter(this, null, i);
			mMListAdapters[i] = f;
			adapter.addAdapter(f);
		}
		listView.setAdapter(adapter);
		initHeadData();

		return mView;
	}
	
	private RelativeLayout buildLabel(int i, LayoutInflater inflater) {
		// label, indexName and moreTv are overwritten on every call, so after onCreateView they
		// point at the last section's views; each returned label keeps its own listener bound to
		// index i.
		label = (RelativeLayout) inflater.inflate(
				R.layout.hs_market_index_title, null);
		indexName = (TextView) label.findViewById(R.id.indexName);
		moreTv = (ImageView) label.findViewById(R.id.moreTv);
		plateLabelOnClickListener = new HKMarketMoreClickListener(this, i);
		indexName.setOnClickListener(plateLabelOnClickListener);
		moreTv.setOnClickListener(plateLabelOnClickListener);
		indexName.setText(names[i]);
		return label;
	}
	
	private void initHeadData() {
		mHKGridView = (GridView) header.findViewById(R.id.hkMarketGrid);
		mAdpter = new HKMarketGridAdapter(this);
		mHKGridView.setAdapter(mAdpter);
		mHKGridView
				.setOnItemClickListener(new HKMarketItemClickListener(this));
	}

	/**
	 * Opens TableLayout2955Activity for a section's full table. areaIndex must be 0 to 5, and the
	 * last MarketVo argument is that section's request code in decimal (0 gives 207 = 0xCF, 1
	 * gives 34 = 0x22). Only sections 0 to 3 also log a statistics action.
	 */
	public void changeToMore(int areaIndex) {
		Bundle mBundle = new Bundle();
		Intent mIntent = null;
		
		/**
		 * "港股通";
		"AH股";
		"国企股";
		"香港主板";
		"红筹股";
		"蓝筹股";
		 */
		if (areaIndex == 0) {
			mBundle.putParcelable("market_vo", new MarketVo(names[0],
					false, false, 207));
			mIntent = new Intent(getActivity(), TableLayout2955Activity.class);
			Functions.statisticsUserAction("", 1409);

		} else if (areaIndex == 1) {
			mBundle.putParcelable("market_vo", new MarketVo("AH股",
					false, false, 34));
			mIntent = new Intent(getActivity(), TableLayout2955Activity.class);
			Functions.statisticsUserAction("", 1200);

		} else if (areaIndex == 2) {
			mBundle.putParcelable("market_vo", new MarketVo(names[2],
					false, false, 31));
			mIntent = new Intent(getActivity(), TableLayout2955Activity.class);
			Functions.statisticsUserAction("", 1201);

		} else if (areaIndex == 3) {
			mBundle.putParcelable("market_vo", new MarketVo(names[3],
					false, false, 35));
			mIntent = new Intent(getActivity(), TableLayout2955Activity.class);
			Functions.statisticsUserAction("", 1202);

		} else if (areaIndex == 4) {
			mBundle.putParcelable("market_vo", new MarketVo(names[4],
					false, false, 32));
			mIntent = new Intent(getActivity(), TableLayout2955Activity.class);

		} else if (areaIndex == 5) {
			mBundle.putParcelable("market_vo", new MarketVo(names[5],
					false, false, 33));
			mIntent = new Intent(getActivity(), TableLayout2955Activity.class);

		}
		mIntent.putExtras(mBundle);
		startActivity(mIntent);

	}

	/**
	 * Replaces the global Globe.stockVos with the chosen section's stocks, then opens MinuteScreen
	 * on the stock at stockCodeArrayIndex; that index must be below the section's size or get
	 * throws.
	 */
	public void gotoMinute(int index, int stockCodeArrayIndex) {
		Globe.stockVos.clear();
		if(index == 0){
			for (int i = 0; i < mHKList.size(); i++) {
				
				// Section 0 also carries zx, zf and zd into each StockVo, while the other sections
				// use the four-argument constructor.
				Globe.stockVos.add(new StockVo(mHKList.get(i).getStockName(),
						mHKList.get(i).getStockCode(), mHKList.get(i).getType(),
						mHKList.get(i).isLoanable(), mHKList.get(i).getZx(), mHKList.get(i).getZf(), mHKList.get(i).getZd()));
			}
		}else if(index == 1){
			for (int i = 0; i < mAHList.size(); i++) {
				Globe.stockVos.add(new StockVo(mAHList.get(i).getStockName(),
						mAHList.get(i).getStockCode(), mAHList.get(i).getType(),
						mAHList.get(i).isLoanable()));
			}
		}else if(index == 2){
			for (int i = 0; i < mGQList.size(); i++) {
				Globe.stockVos.add(new StockVo(mGQList.get(i).getStockName(),
						mGQList.get(i).getStockCode(), mGQList.get(i).getType(),
						mGQList.get(i).isLoanable()));
			}
		}else if(index == 3){
			for (int i = 0; i < mZBList.size(); i++) {
				Globe.stockVos.add(new StockVo(mZBList.get(i).getStockName(),
						mZBList.get(i).getStockCode(), mZBList.get(i).getType(),
						mZBList.get(i).isLoanable()));
			}
		}else if(index == 4){
			for (int i = 0; i < mHCList.size(); i++) {
				Globe.stockVos.add(new StockVo(mHCList.get(i).getStockName(),
						mHCList.get(i).getStockCode(), mHCList.get(i).getType(),
						mHCList.get(i).isLoanable()));
			}
		}else if(index == 5){
			for (int i = 0; i < mLCList.size(); i++) {
				Globe.stockVos.add(new StockVo(mLCList.get(i).getStockName(),
						mLCList.get(i).getStockCode(), mLCList.get(i).getType(),
						mLCList.get(i).isLoanable()));
			}
		}
		
		
		// Stored in Globe next to the list it indexes, as well as passed in the bundle.
		Globe.stockCodeArrayIndex = stockCodeArrayIndex;
		Bundle bundle = new Bundle();
		bundle.putParcelable("stock_vo", Globe.stockVos.get(stockCodeArrayIndex));
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(getActivity(), MinuteScreen.class);
		startActivity(intent);
	}

	/**
	 * 发出自动刷新请求
	 */
	@Override
	public void autoEvent() {
		super.autoEvent();
		// Automatic refreshes pass show false, unlike scrollTop, which passes true.
		this.sendtoRefresh(false);
	}

	@Override
	public void requestDataAfterShow() {

	}

	@Override
	public void clearDataBeforeShow() {

	}

	@Override
	public void beforeHidden() {
		super.beforeHidden();
		// Hiding the fragment saves the lists, as onPause does.
		saveCacheData();

	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 发起请求方法
	 * 
	 */
	public void sendtoRefresh(boolean show) {
		// 恒指
		sendRequest(REQUEST_HKZS, mHKZSCode, show);
		// 港股通
		sendRequest(REQUEST_HK, 0x00, show);
		// AH股
		sendRequest(REQUEST_AH, 0x00, show);
		// 国企股
		sendRequest(REQUEST_GQ, 0x00, show);
		// 香港主板
		sendRequest(REQUEST_ZB, 0x00, show);
		// 红筹股
		sendRequest(REQUEST_HC, 0x00, show);
		// 蓝筹股
		sendRequest(REQUEST_LC, 0x00, show);
		
		// 港股通
		sendRequest(REQUEST_HK, 0x01, show);
		// AH股
		sendRequest(REQUEST_AH, 0x01, show);
		// 国企股
		sendRequest(REQUEST_GQ, 0x01, show);
		// 香港主板
		sendRequest(REQUEST_ZB, 0x01, show);
		// 红筹股
		sendRequest(REQUEST_HC, 0x01, show);
		// 蓝筹股
		sendRequest(REQUEST_LC, 0x01, show);

	}

	/**
	 * 发起香港市场后台请求
	 * 
	 * @param windCode
	 */
	private void sendRequest(int windCode, int order, boolean show) {
		// Each section is requested twice per refresh, once with order 0x00 and once with 0x01,
		// and httpCompleted merges both replies in that section's buffer.
		StructRequest[] structRequest = new StructRequest[1];
		structRequest[0] = new StructRequest(2955);
		structRequest[0].writeShort(windCode);
		structRequest[0].writeShort(0);
		structRequest[0].writeByte(1);
		structRequest[0].writeByte(order);
		structRequest[0].writeShort(0);
		structRequest[0].writeShort(3);
		Request request = new Request(structRequest, this.getScreenId());
		// The pipe index tag lets httpCompleted reject 2955 replies meant for other instances.
		request.setPipeIndex(hasCode);
		this.sendRequest(request, show);
		// Closed only after the request has been handed to sendRequest.
		structRequest[0].close();
	}
	
	/**
	 * 发起香港市场恒指后台请求
	 * 
	 * @param windCode
	 */
	private void sendRequest(int windCode, Vector<String> windcodes, boolean show) {
		// In the index variant the code vector from mHKZSCode takes the place of the byte and
		// short fields that the section variant writes.
		StructRequest structRequest = new StructRequest(2955);
		structRequest.writeShort(windCode);
		structRequest.writeShort(0);
		structRequest.writeVector(windcodes);
		Request request = new Request(structRequest, this.getScreenId());
		request.setPipeIndex(hasCode);
		this.sendRequest(request, show);
	}

	@Override
	public void httpCompleted(Response response) {
		// Only replies carrying a 2955 block and this instance's pipe index are decoded; all
		// others are ignored.
		byte[] data = response.getData(2955);
		int pipeIndex = response.getPipeIndex();
		if (data != null && pipeIndex == hasCode) {
			StructResponse mStructResponse = new StructResponse(data);
			// The reply header (window code, sub code, length, row count) is read in that order
			// even where unused, so that the reader reaches the rows.
			int wndCode = mStructResponse.readShort();
			@SuppressWarnings("unused")
			int subCode = mStructResponse.readShort();
			@SuppressWarnings("unused")
			int len = mStructResponse.readShort();
			int count = mStructResponse.readShort();
			ArrayList<MainStockVo> list = new ArrayList<MainStockVo>();
			stockVo = new Vector<StockVo>();
			// Every known window code falls through to one row parser; an unknown code reads
			// nothing further.
			switch (wndCode) {
			case REQUEST_AH:
			case REQUEST_GQ:
			case REQUEST_ZB:
			case REQUEST_HC:
			case REQUEST_LC:
				// 指数跳动请求
			case REQUEST_HKZS:
			case REQUEST_HK:
				// Every field of a row is read in order, used or not, because skipping one would
				// shift every following read.
				for (int j = 0; j < count; j++) {
					MainStockVo mStockVo = new MainStockVo();
					String stockCode = mStructResponse.readString();
					String stockName = mStructResponse.readString();
					mStockVo.setStockCode(stockCode);
					mStockVo.setStockName(stockName);
					mStockVo.setDecl(mStructResponse.readByte());
					int type = mStructResponse.readByte();
					mStockVo.setType(type);
					// 最新价
				    mStockVo.setZs(mStructResponse.readInt());
				    mStructResponse.readInt();// 跌品数
					// 涨幅
					mStockVo.setZxData(mStructResponse.readInt());
					mStructResponse.readInt();// 涨品数
					mStructResponse.readInt();// 沪深换手
					mStockVo.setCje(mStructResponse.readInt());
					mStockVo.setLoanable(false);
					list.add(mStockVo);
					stockVo.add(new StockVo(stockName, stockCode, type, false));
				}

				// 恒指列表
				if (wndCode == REQUEST_HKZS) {
					this.mGridItemList = list;
					mAdpter.notifyDataSetChanged();
				}
				// AH股
				else if (wndCode == REQUEST_AH) {
					// Rows from both order replies build up here; at exactly six a copy goes to
					// mHandler and the buffer is emptied, e.g. three rows plus three rows from the
					// two replies of one refresh. The check is for exactly six, so the two replies
					// together must add up to six.
					this.mAHVoList.addAll(list);
					if (this.mAHVoList.size() == 6) {
						// A copy is sent because the buffer is cleared straight after, while the
						// handler reads the list later.
						ArrayList<MainStockVo> mList = new ArrayList<MainStockVo>();
						for (int i = 0; i < mAHVoList.size(); i++) {
							mList.add(i, mAHVoList.get(i));
						}
						this.mAHVoList.clear();
						Message msg = mHandler.obtainMessage(
								DATA_MSG_INDEX_AHSTOCK, mList);
						mHandler.sendMessage(msg);
					}
				}
				// 国企股
				else if (wndCode == REQUEST_GQ) {
					this.mGQVoList.addAll(list);
					if (this.mGQVoList.size() == 6) {
						ArrayList<MainStockVo> mList = new ArrayList<MainStockVo>();
						for (int i = 0; i < mGQVoList.size(); i++) {
							mList.add(i, mGQVoList.get(i));
						}
						this.mGQVoList.clear();
						Message msg = mHandler.obtainMessage(
								DATA_MSG_INDEX_GQSTOCK, mList);
						mHandler.sendMessage(msg);
					}
				}
				// 香港主板
				else if (wndCode == REQUEST_ZB) {
					this.mZBVoList.addAll(list);
					if (this.mZBVoList.size() == 6) {
						ArrayList<MainStockVo> mList = new ArrayList<MainStockVo>();
						for (int i = 0; i < mZBVoList.size(); i++) {
							mList.add(i, mZBVoList.get(i));
						}
						this.mZBVoList.clear();
						Message msg = mHandler.obtainMessage(
								DATA_MSG_INDEX_ZBSTOCK, mList);
						mHandler.sendMessage(msg);
					}
				}
				// 红筹股
				else if (wndCode == REQUEST_HC) {
					this.mHCVoList.addAll(list);
					if (this.mHCVoList.size() == 6) {
						ArrayList<MainStockVo> mList = new ArrayList<MainStockVo>();
						for (int i = 0; i < mHCVoList.size(); i++) {
							mList.add(i, mHCVoList.get(i));
						}
						this.mHCVoList.clear();
						Message msg = mHandler.obtainMessage(
								DATA_MSG_INDEX_HCSTOCK, mList);
						mHandler.sendMessage(msg);
					}
				}
				// 蓝筹股
				else if (wndCode == REQUEST_LC) {
					this.mLCVoList.addAll(list);
					if (this.mLCVoList.size() == 6) {
						ArrayList<MainStockVo> mList = new ArrayList<MainStockVo>();
						for (int i = 0; i < mLCVoList.size(); i++) {
							mList.add(i, mLCVoList.get(i));
						}
						this.mLCVoList.clear();
						Message msg = mHandler.obtainMessage(
								DATA_MSG_INDEX_LCSTOCK, mList);
						mHandler.sendMessage(msg);
					}
				}
				
				// 港股通
				else if (wndCode == REQUEST_HK) {
					// Section 0 rows are posted under DATA_MSG_INDEX_HKTHSTOCK.
					this.mHKVoList.addAll(list);
					if (this.mHKVoList.size() == 6) {
						ArrayList<MainStockVo> mList = new ArrayList<MainStockVo>();
						for (int j = 0; j < mHKVoList.size(); j++) {
							mList.add(j, mHKVoList.get(j));
						}
						this.mHKVoList.clear();
						Message msg = mHandler.obtainMessage(
								DATA_MSG_INDEX_HKTHSTOCK, mList);
						mHandler.sendMessage(msg);
					}
				}

				break;

			}

		}
	}

	/**
	 * 读取缓存数据
	 * 
	 */
	public void initCacheData() {

		// Built here before the first sendtoRefresh, which sends this vector in the index request.
		mHKZSCode = new Vector<String>();
		mHKZSCode.add("HKHSI");
		mHKZSCode.add("HKHSCEI");
		mHKZSCode.add("HKHSCCI");

		// 恒指
		this.mGridItemList = new ArrayList<MainStockVo>();

		this.mAHVoList = new ArrayList<MainStockVo>();
		this.mGQVoList = new ArrayList<MainStockVo>();
		this.mZBVoList = new ArrayList<MainStockVo>();
		this.mHCVoList = new ArrayList<MainStockVo>();
		this.mLCVoList = new ArrayList<MainStockVo>();

		this.mHKVoList = new ArrayList<MainStockVo>();

		// Asks the app cache manager to read each of the seven holder types, each with its own
		// callback bound to this fragment.
		FileCacheManager manager = DzhApplication.getAppInstance()
				.getInnerCacheMgr();
		manager.doReadCacheTask(MarketHKTHStockHolder.class,
				new HKTHCacheCallback(this));
		manager.doReadCacheTask(MarketHKStockHolder.class,
				new HKCacheCallback(this));
		manager.doReadCacheTask(MarketAHStockHolder.class,
				new AHCacheCallback(this));
		manager.doReadCacheTask(MarketGQStockHolder.class,
				new GQCacheCallback(this));
		manager.doReadCacheTask(MarketZBStockHolder.class,
				new ZBCacheCallback(this));
		manager.doReadCacheTask(MarketHCStockHolder.class,
				new HCCacheCallback(this));
		manager.doReadCacheTask(MarketLCStockHolder.class,
				new LCCacheCallback(this));

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Called here, after onCreateView has built the views.
		initCacheData();
	}

	/**
	 * 设置行情缓存数据
	 * 
	 */
	private void saveCacheData() {
		// Each holder is created once from its list, later updated through setList, and written
		// right after each update.
		if (this.hkThStockHolder == null) {
			this.hkThStockHolder = new MarketHKTHStockHolder(this.mHKList);
		} else {
			this.hkThStockHolder.setList(this.mHKList);
		}
		DzhApplication.getAppInstance().getInnerCacheMgr()
				.doWriteCacheTask(this.hkThStockHolder);

		if (this.hkStockHolder == null) {
			// This holder stores the header grid list, not a section.
			this.hkStockHolder = new MarketHKStockHolder(this.mGridItemList);
		} else {
			this.hkStockHolder.setList(this.mGridItemList);
		}
		DzhApplication.getAppInstance().getInnerCacheMgr()
				.doWriteCacheTask(this.hkStockHolder);

		if (this.ahStockHolder == null) {
			this.ahStockHolder = new MarketAHStockHolder(this.mAHList);
		} else {
			this.ahStockHolder.setList(this.mAHList);
		}
		DzhApplication.getAppInstance().getInnerCacheMgr()
				.doWriteCacheTask(this.ahStockHolder);

		if (this.gqStockHolder == null) {
			this.gqStockHolder = new MarketGQStockHolder(this.mGQList);
		} else {
			this.gqStockHolder.setList(this.mGQList);
		}
		DzhApplication.getAppInstance().getInnerCacheMgr()
				.doWriteCacheTask(this.gqStockHolder);

		if (this.zbStockHolder == null) {
			this.zbStockHolder = new MarketZBStockHolder(this.mZBList);
		} else {
			this.zbStockHolder.setList(this.mZBList);
		}
		DzhApplication.getAppInstance().getInnerCacheMgr()
				.doWriteCacheTask(this.zbStockHolder);

		if (this.hcStockHolder == null) {
			this.hcStockHolder = new MarketHCStockHolder(this.mHCList);
		} else {
			this.hcStockHolder.setList(this.mHCList);
		}
		DzhApplication.getAppInstance().getInnerCacheMgr()
				.doWriteCacheTask(this.hcStockHolder);

		if (this.lcStockHolder == null) {
			this.lcStockHolder = new MarketLCStockHolder(this.mLCList);
		} else {
			this.lcStockHolder.setList(this.mLCList);
		}
		DzhApplication.getAppInstance().getInnerCacheMgr()
				.doWriteCacheTask(this.lcStockHolder);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 写入缓存信息
		saveCacheData();
		// After saving, the auto request is removed through the base class.
		this.delAutoRequest(autoRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The cast requires the host activity to be a NewMainScreen; any other host throws
		// ClassCastException.
		if (((NewMainScreen) getActivity()).getCurrentIndex() != 301) {
		}
	}

	/**
	 * Scrolls to the top only when show is true, but refreshes every time, always with show true.
	 */
	public void scrollTop(boolean show) {
		if (listView != null && show) {
			listView.setSelection(0);
		}
		this.sendtoRefresh(true);
	}

}
