/*
 * Builds a stock market overview page: a grid of three index quotes at the top, then five ranked
 * sections (plates, change, five-minute change, fund flow, turnover), each a title plus a list
 * adapter chained into one MergeAdapter. A refresh sends one index request, two 2984 plate
 * requests and six 2955 ranking requests, all tagged with this fragment's hash code as pipe index.
 * httpCompleted drops responses with another pipe index and parses the rest into MainStockVo
 * lists. Once a section's batch is complete, it posts a copy to mHandler with the section index as
 * the message code. Display lists are read from the inner file cache when the activity is created
 * or the page resumes, and written back on hide and pause; changeToMore and gotoMinute open detail
 * screens for a section or row.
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
import com.android.dazhihui.model.MarketManager;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.pojo.MarketFiveZdfStockHolder;
import com.android.dazhihui.pojo.MarketFundFlowHolder;
import com.android.dazhihui.pojo.MarketHSStockHolder;
import com.android.dazhihui.pojo.MarketHandOverHolder;
import com.android.dazhihui.pojo.MarketPlateStockHolder;
import com.android.dazhihui.pojo.MarketZdfStockHolder;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.MarketPlateScreen;
import com.android.dazhihui.view.MarketSubPlateScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.view.mainstub.TableLayout2955Activity;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.vo.MainStockVo;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Vector;

public class NewHSMarketFragment extends BaseFragment implements View.OnClickListener {
	private View mView;
	private ListView mListView;
	/**
	 * This fragment's hashCode, set in onCreateView and copied into every request as pipe index;
	 * httpCompleted skips any response whose pipe index differs, so data meant for another
	 * instance is never parsed here.
	 */
	private int hasCode;
	/**
	 * One adapter per section, indexed like names; index i is also the section type given to the
	 * adapter and to its title.
	 */
	MarketBkListAdapter[] mMListAdapters;
	/**
	 * Message codes for mHandler; 0 to 4 line up with the positions in names, so a section index
	 * doubles as its message code.
	 */
	private static final int DATA_MSG_INDEX_PLATE = 0;
	private static final int DATA_MSG_INDEX_ZDF = 1;
	private static final int DATA_MSG_INDEX_FIVE_ZDF = 2;
	private static final int DATA_MSG_INDEX_FUND_FLOW = 3;
	private static final int DATA_MSG_INDEX_HAND_OVER = 4;
	private static final int DATA_MSG_INDEX_HKSTOCK = 5;
	private View header;
	/**
	 * Display lists, one per section plus the index grid; these are what saveCacheData writes,
	 * while the *VoList fields further down only collect response batches.
	 */
	ArrayList<MainStockVo> mHandOverList;
	ArrayList<MainStockVo> mFundFlowList;
	ArrayList<MainStockVo> mFiveZdfList;
	ArrayList<MainStockVo> mZdfList;
	ArrayList<MainStockVo> mPlateList;
	ArrayList<MainStockVo> mGridItemList;

	/**
	 * Sort direction byte for 2955 requests; change and fund flow are requested once in each
	 * direction.
	 */
	private static final int PLATE_TURN_DOWN = 0;
	private static final int PLATE_TURN_UP = 1;
	/**
	 * Each id is written into its 2955 request and comes back as the second short of the response,
	 * where it selects the optional field blocks and tells httpCompleted which ranking the rows
	 * belong to.
	 */
	private static final int ZDF_REQUEST_ID = 33272;
	private static final int FIVEZDF_REQUEST_ID = 32928;
	private static final int FUND_FLOW_REQUEST_ID = 37904;
	private static final int HAND_OVER_REQUEST_ID = 33273;
	/**
	 * The array length fixes the number of sections, and the order fixes the type index used by
	 * buildLabel, changeToMore and gotoMinute.
	 */
	private String names[] = { "板块", "涨跌幅", "5分钟涨跌幅", "资金流", "换手率榜" };
	/**
	 * Same order as the three codes put into mHKZSCode.
	 */
	String[] mGridItemNames = { "上证指数", "沪深指数", "创业板指数" };
	/**
	 * Serves as the title type of the index header and as the request id of the index quote
	 * request; the same value read back as the response type is how grid data is recognised.
	 */
	private final int REQUEST_HKZS = 60006 + 4;
	private TextView indexName;
	private RelativeLayout label;
	private ImageView moreTv;
	private HSMarketMoreClickListener plateLabelOnClickListener;

	private MarketPlateStockHolder plateStockHolder;
	private MarketZdfStockHolder zdfStockHolder;
	private MarketFiveZdfStockHolder fiveZdfStockHolder;
	private MarketFundFlowHolder fundFlowHolder;
	private MarketHandOverHolder handOverHolder;
	private MarketHSStockHolder shStockHolder;
	MarketZdfStockAdapter mAdpter;

	/**
	 * Accumulators for response batches: plates, change and fund flow collect two halves before
	 * posting, the other two are replaced per response.
	 */
	private ArrayList<MainStockVo> mPlateVoList;
	private ArrayList<MainStockVo> mZdfVoList;
	private ArrayList<MainStockVo> mFiveZdfVoList;
	private ArrayList<MainStockVo> mFundFlowVoList;
	private ArrayList<MainStockVo> mHandOverVoList;
	GridView mHKGridView;
	private Vector<String> mHKZSCode;
	private com.commonsware.cwac.merge.MergeAdapter mMergeAdapter = null;

	/**
	 * Inflates a section title and wires one listener carrying type to both the caption and the
	 * arrow icon. Each call overwrites label, indexName, moreTv and the listener field, so after
	 * onCreateView they refer to the last title built; each listener object keeps its own type.
	 */
	private RelativeLayout buildLabel(int type, LayoutInflater inflater) {
		label = (RelativeLayout) inflater.inflate(R.layout.hs_market_index_title, null);
		indexName = (TextView) label.findViewById(R.id.indexName);
		moreTv = (ImageView) label.findViewById(R.id.moreTv);
		plateLabelOnClickListener = new HSMarketMoreClickListener(this, type);
		indexName.setOnClickListener(plateLabelOnClickListener);
		moreTv.setOnClickListener(plateLabelOnClickListener);
		// REQUEST_HKZS lies outside names and gets its own caption; any other type must be a valid
		// index into names.
		if (type == REQUEST_HKZS) {
			indexName.setText("指数");
		} else {
			indexName.setText(names[type]);
		}
		return label;
	}

	/**
	 * Must run after header is inflated; the grid adapter is refreshed from httpCompleted once
	 * mGridItemList is replaced.
	 */
	private void initHeadData() {
		mHKGridView = (GridView) header.findViewById(R.id.hkMarketGrid);
		mAdpter = new MarketZdfStockAdapter(this);
		mHKGridView.setAdapter(mAdpter);
		mHKGridView.setOnItemClickListener(new HSMarketItemClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Taken before any request is built, since every request copies it as pipe index.
		hasCode = this.hashCode();
		mView = inflater.inflate(R.layout.hs_market_layout, null);
		mListView = (ListView) mView.findViewById(R.id.market_hs_listview);
		// Header order matters: index title first, then the grid of index quotes, both scrolling
		// with the list above the sections.
		mListView.addHeaderView(buildLabel(REQUEST_HKZS, inflater));
		header = LayoutInflater.from(getActivity()).inflate(R.layout.hk_market_head, null);
		mListView.addHeaderView(header);

		mMergeAdapter = new com.commonsware.cwac.merge.MergeAdapter();
		mMListAdapters = new MarketBkListAdapter[names.length];
		// With five names this adds title 0, adapter 0, title 1, adapter 1 and so on, so each
		// section's rows sit right under their title.
		for (int i = 0; i <= names.length - 1; i++) {
			mMergeAdapter.addView(buildLabel(i, inflater));
			MarketBkListAdapter adapter = new MarketBkListAdapter(this, null, i);
			mMListAdapters[i] = adapter;
			mMergeAdapter.addAdapter(adapter);

		}
		mListView.setAdapter(mMergeAdapter);
		initHeadData();

		return mView;
	}

	/**
	 * Sends one full round. Plate and change accumulators are emptied first so halves left from an
	 * earlier round are not counted toward this round's 6 or 10. The first block asks for the
	 * PLATE_TURN_DOWN half of every ranking; the second asks for the second plate half and the
	 * PLATE_TURN_UP halves of change and fund flow, so those two end with 5 + 5 = 10 rows while
	 * five-minute change and turnover get a single 5.
	 */
	public void sendtoRefresh(boolean refresh) {
		mPlateVoList.clear();
		mZdfVoList.clear();
		sendRequest(REQUEST_HKZS, mHKZSCode, refresh);
		send2984Request(0, refresh);// request plates
		sendRequest(ZDF_REQUEST_ID, PLATE_TURN_DOWN, refresh, 1);// request change ranking
		sendRequest(FIVEZDF_REQUEST_ID, PLATE_TURN_DOWN, refresh, 25);// request 5-minute change ranking
		sendRequest(FUND_FLOW_REQUEST_ID, PLATE_TURN_DOWN, refresh, 17);// request fund flow ranking
		sendRequest(HAND_OVER_REQUEST_ID, PLATE_TURN_DOWN, refresh, 21);// request turnover ranking

		send2984Request(1, refresh);
		sendRequest(ZDF_REQUEST_ID, PLATE_TURN_UP, refresh, 1);// request change ranking
		sendRequest(FUND_FLOW_REQUEST_ID, PLATE_TURN_UP, refresh, 17);// request fund flow ranking

	}

	/**
	 * Builds a 2984 request for one plate half picked by index (0 or 1 in sendtoRefresh); the last
	 * short is 3, and the plate batch counts as complete at 6 rows, after both halves.
	 */
	private void send2984Request(int index, boolean bl)
	{
		StructRequest request[] = new StructRequest[1];
		request[0] = new StructRequest(2984);
		request[0].writeByte(1);
		request[0].writeByte(index);
		request[0].writeByte(0);
		request[0].writeShort(0);
		request[0].writeShort(3);
		Request request2 = new Request(request, this.getScreenId());
		request2.setPipeIndex(hasCode);
		this.sendRequest(request2, bl);
		request[0].close();
	}

	/**
	 * Ranking request: paixu is the sort-field byte, sortordId the direction, and the last short
	 * is 5, consistent with the check for 10 after two requests. A leading zero short precedes
	 * requestId, so the response's first short (type) is 0 and the second carries the id.
	 */
	private void sendRequest(int requestId, int sortordId, boolean bl, int paixu) {
		StructRequest[] request = new StructRequest[1];
		request[0] = new StructRequest(2955); // 2955
		request[0].writeShort(0);
		request[0].writeShort(requestId);
		request[0].writeByte(paixu);
		request[0].writeByte(sortordId);
		request[0].writeShort(0);
		request[0].writeShort(5);
		Request request2 = new Request(request, this.getScreenId());
		request2.setPipeIndex(hasCode);
		this.sendRequest(request2, bl);
		request[0].close();
	}

	/**
	 * Index quote request: requestId is written first and 0 second, the reverse of the ranking
	 * request, so httpCompleted sees REQUEST_HKZS as the type and 0 in the mask slot.
	 */
	private void sendRequest(int requestId, Vector<String> vector, boolean bl) {
		StructRequest request = new StructRequest(2955);
		request.writeShort(requestId);
		request.writeShort(0);
		request.writeVector(vector);
		Request request2 = new Request(request, this.getScreenId());
		request2.setPipeIndex(hasCode);
		this.sendRequest(request2, bl);
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Creates the accumulators and mHKZSCode and starts the cache reads; this has to come
		// before any refresh, since sendtoRefresh and httpCompleted use those objects.
		initCacheData();
	}

	@Override
	public void clearDataBeforeShow() {

	}

	@Override
	public void requestDataAfterShow() {
		// true here and from onResume and scrollTop, false from autoEvent; the flag is passed
		// unchanged to every sendRequest call.
		sendtoRefresh(true);
	}

	@Override
	public void beforeHidden() {
		super.beforeHidden();
		saveCacheData();
	}

	@Override
	public void onPause() {
		super.onPause();
		saveCacheData();
		delAutoRequest(autoRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when the hosting screen reports index 301; the cast requires the activity
		// to be a NewMainScreen. initCacheData also resets the accumulators, dropping any half
		// batch from before the pause.
		if (((NewMainScreen) getActivity()).getCurrentIndex() == 301) {
			initCacheData();
			sendtoRefresh(true);
		}
	}

	@Override
	public void autoEvent() {
		super.autoEvent();
		// Same round as a manual refresh, differing only by the false flag.
		sendtoRefresh(false);

	}

	/**
	 * Writes six caches, one per display list; each holder is made on first save and reused
	 * afterwards through setList, so later saves pick up whatever list object the field holds at
	 * that moment.
	 */
	private void saveCacheData() {
		if (shStockHolder == null) {
			shStockHolder = new MarketHSStockHolder(mGridItemList);
		} else
			shStockHolder.setList(mGridItemList);

		DzhApplication.getAppInstance().getInnerCacheMgr().doWriteCacheTask(shStockHolder);

		if (plateStockHolder == null) {
			plateStockHolder = new MarketPlateStockHolder(mPlateList);
		} else
			plateStockHolder.setList(mPlateList);

		DzhApplication.getAppInstance().getInnerCacheMgr().doWriteCacheTask(plateStockHolder);

		if (zdfStockHolder == null) {
			zdfStockHolder = new MarketZdfStockHolder(mZdfList);
		} else
			zdfStockHolder.setList(mZdfList);

		DzhApplication.getAppInstance().getInnerCacheMgr().doWriteCacheTask(zdfStockHolder);

		if (fiveZdfStockHolder == null) {
			fiveZdfStockHolder = new MarketFiveZdfStockHolder(mFiveZdfList);
		} else
			fiveZdfStockHolder.setList(mFiveZdfList);

		DzhApplication.getAppInstance().getInnerCacheMgr().doWriteCacheTask(fiveZdfStockHolder);

		if (fundFlowHolder == null) {
			fundFlowHolder = new MarketFundFlowHolder(mFundFlowList);
		} else
			fundFlowHolder.setList(mFundFlowList);

		DzhApplication.getAppInstance().getInnerCacheMgr().doWriteCacheTask(fundFlowHolder);

		if (handOverHolder == null) {
			handOverHolder = new MarketHandOverHolder(mHandOverList);
		} else
			handOverHolder.setList(mHandOverList);

		DzhApplication.getAppInstance().getInnerCacheMgr().doWriteCacheTask(handOverHolder);

	}

	/**
	 * A response may carry a 2984 part, a 2955 part or both; each is checked separately and
	 * handled only when the pipe index matches hasCode. Fields are read strictly in sent order, so
	 * every discarded read still has to happen to keep later fields aligned.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void httpCompleted(Response response) {

		byte[] data = response.getData(2984);
		int pipeId = response.getPipeIndex();
		if (data != null && pipeId == hasCode) {
			StructResponse srp = new StructResponse(data);
			// First short is discarded; the second is the row count.
			srp.readShort();
			int count = srp.readShort(); // read count
			ArrayList<MainStockVo> list = new ArrayList<MainStockVo>();
			// Counts down only to loop count times; rows are still appended in the order read.
			for (int i = count - 1; i >= 0; i--) {
				MainStockVo stock = new MainStockVo();
				stock.setModuleCode(srp.readString());
				stock.setStockName(srp.readString());
				srp.readByte();
				srp.readInt();
				int orginalBkZf = srp.readInt();
				String bkzf = Drawer.formatRate(orginalBkZf);
				// Rates without a minus get a leading plus so every row shows a sign.
				if (!bkzf.contains("-")) {
					bkzf = "+" + bkzf;
				}
				stock.setBkZf(bkzf);
				stock.setBkColor(Drawer.getFiveColor(orginalBkZf));
				stock.setModule_id(srp.readShort());
				srp.readString();
				stock.setCfgName(srp.readString());
				int decl = srp.readByte();
				stock.setCfgZx(Drawer.formatPrice(srp.readInt(), decl));
				stock.setCfgZf(Drawer.formatRate(srp.readInt()));
				list.add(stock);
			}
			mPlateVoList.addAll(list);
			// Two plate halves of 3 make 6. The batch is copied before clearing because mHandler
			// reads the posted list later, and clearing the shared list would empty what was sent.
			if (mPlateVoList.size() == 6) {
				ArrayList<MainStockVo> zdfList = new ArrayList<MainStockVo>();
				for (int i = 0; i < mPlateVoList.size(); i++) {
					zdfList.add(i, mPlateVoList.get(i));
				}
				mPlateVoList.clear();
				Message msg = mHandler.obtainMessage(DATA_MSG_INDEX_PLATE, zdfList);
				mHandler.sendMessage(msg);
			}

		}

		byte[] data3 = response.getData(2955);
		int pipeId3 = response.getPipeIndex();
		if (data3 != null && pipeId3 == hasCode) {
			StructResponse srp = new StructResponse(data3);
			// 0 for rankings, REQUEST_HKZS for index quotes, following the two sendRequest
			// overloads.
			int type = srp.readShort();
			// field mask of the ranking, also used to tell the requests apart
			int v = srp.readShort();
			srp.readShort();

			int count = srp.readShort();
			ArrayList<MainStockVo> list = new ArrayList<MainStockVo>();
			// Any other type falls through the switch and its rows are ignored.
			switch (type) {
			case 0:
			case 60006 + 4:
				for (int i = 0; i < count; i++) {
					MainStockVo stock = new MainStockVo();

					// Fixed part of every row: code, name, decimals, stock type, then ints of
					// which zs, zx and cje are kept.
					stock.setStockCode(srp.readString());
					stock.setStockName(srp.readString());
					int decl = srp.readByte();
					stock.setDecl(decl);
					int stockType = srp.readByte();
					stock.setZs(srp.readInt());
					srp.readInt();
					int zx = srp.readInt();
					stock.setZxData(zx);
					srp.readInt();
					srp.readInt();

					int cje = srp.readInt();

					stock.setCje(cje);

					stock.setType(stockType);

					int fzf = 0;
					int inflow = 0;
					int outflow = 0;
					int wt = 0;
					boolean isLoanables = false;

					if (type == 105) {
						srp.readShort();
					}
					// optional blocks, each present when its bit of the field mask is set
					if (((v >>> 0) & 0x01) != 0) {
						srp.readShort();
						srp.readInt();
					}
					if (((v >>> 1) & 0x01) != 0) {
						srp.readShort();
					}
					if (((v >>> 2) & 0x01) != 0) {
						srp.readShort();
					}
					if (((v >>> 3) & 0x01) != 0) {
						srp.readShort();
					}
					if (((v >>> 4) & 0x01) != 0) {
						wt = srp.readShort();
					}
					if (((v >>> 5) & 0x01) != 0) {
						fzf = srp.readShortWithSign();
					}
					if (((v >>> 6) & 0x01) != 0) {
						srp.readShortWithSign();
					}
					if (((v >>> 7) & 0x01) != 0) {
						srp.readByte();
					}
					if (((v >>> 8) & 0x01) != 0) {
						srp.readIntWithSign();
						srp.readIntWithSign();
					}
					if (((v >>> 9) & 0x01) != 0) {
						srp.readInt();
						srp.readInt();
					}
					if (((v >>> 10) & 0x01) != 0) {
						srp.readIntWithSign();
						srp.readInt();
						srp.readIntWithSign();
						srp.readInt();
					}
					if (((v >>> 11) & 0x01) != 0) {
						srp.readShortWithSign();
						srp.readShortWithSign();
						srp.readIntWithSign();
						srp.readIntWithSign();
						srp.readIntWithSign();

						srp.readByte();
						srp.readByte();
					}
					if (((v >>> 12) & 0x01) != 0) {
						inflow = srp.readInt();
						outflow = srp.readInt();
						srp.readInt();
						srp.readInt();
						srp.readInt();
						srp.readInt();
						srp.readInt();
						srp.readInt();
					}
					if (((v >>> 13) & 0x01) != 0) {
						srp.readInt();
						srp.readInt();
						srp.readInt();
						srp.readInt();
					}
					if (((v >>> 14) & 0x01) != 0) {
						srp.readShort();
						srp.readShort();
						srp.readShort();
						srp.readShort();
						srp.readShort();
						srp.readShort();
					}
					if (((v >>> 15) & 0x01) != 0) {
						// Only the lowest bit of this byte sets the flag.
						isLoanables = (srp.readByte() & 0x01) == 1;
					}

					// A result of "--" is stored unchanged; any other result gets a percent sign,
					// plus a leading plus when it has no minus, e.g. 1.25 becomes +1.25% and -0.40
					// becomes -0.40%.
					String five = Drawer.formatIncreasedRate(fzf, Drawer.formatPrice(zx, decl));
					if (five.trim().equals("--")) {
						stock.setFiveZf(five);
					} else {
						if (five.contains("-")) {
							five = five + "%";
							stock.setFiveZf(five);
						} else {
							five = "+" + five + "%";
							stock.setFiveZf(five);
						}
					}

					stock.setLoanable(isLoanables);
					stock.setFiveColor(Drawer.getFiveColor(fzf + 10000, 10000));
					// Net flow is inflow minus outflow: inflow 800 and outflow 500 give 300, shown
					// with a leading plus; 500 and 800 give -300 with the formatter's minus. Rows
					// without the bit 12 block keep both at 0.
					String je = Functions.formatNumString2(inflow - outflow);
					if (!je.contains("-")) {
						je = "+" + je;
					}
					stock.setJe(je);
					stock.setJeColor(Drawer.getFiveColor(inflow - outflow));
					// wt stays 0 when bit 4 is absent; a "--" result gets no percent sign.
					String hsl = Drawer.formatRateHuge1000_2(wt);
					if (hsl.trim().equals("--")) {
						stock.setHsl(hsl);
					} else {
						hsl = hsl + "%";
						stock.setHsl(hsl);
					}

					stock.setHslColor(-857518);
					list.add(stock);
				}

				// Index quotes replace the grid list wholesale and refresh its adapter directly;
				// ranking rows go through mHandler instead.
				if (type == 60006 + 4) {
					mGridItemList = list;
					mAdpter.notifyDataSetChanged();
				} else if (type == 0) {
					// v carries the request id, so equality picks the ranking. Change and fund
					// flow wait for both halves, 5 + 5 = 10, and post a copy before clearing;
					// five-minute change and turnover come from one request each and are posted as
					// received.
					if (v == ZDF_REQUEST_ID) {
						mZdfVoList.addAll(list);
						if (mZdfVoList.size() == 10) {
							ArrayList<MainStockVo> zdfList = new ArrayList<MainStockVo>();
							for (int i = 0; i < mZdfVoList.size(); i++) {
								zdfList.add(i, mZdfVoList.get(i));
							}
							mZdfVoList.clear();
							Message msg = mHandler.obtainMessage(DATA_MSG_INDEX_ZDF, zdfList);
							mHandler.sendMessage(msg);
						}

					} else if (v == FIVEZDF_REQUEST_ID) {
						// Each response builds a new list, so it can be posted without copying.
						mFiveZdfVoList = list;
						Message msg = mHandler.obtainMessage(DATA_MSG_INDEX_FIVE_ZDF, mFiveZdfVoList);
						mHandler.sendMessage(msg);
					} else if (v == FUND_FLOW_REQUEST_ID) {
						mFundFlowVoList.addAll(list);
						if (mFundFlowVoList.size() == 10) {
							ArrayList<MainStockVo> fundFlowList = new ArrayList<MainStockVo>();
							for (int i = 0; i < mFundFlowVoList.size(); i++) {
								fundFlowList.add(i, mFundFlowVoList.get(i));
							}
							mFundFlowVoList.clear();
							Message msg = mHandler.obtainMessage(DATA_MSG_INDEX_FUND_FLOW, fundFlowList);
							mHandler.sendMessage(msg);
						}

					} else if (v == HAND_OVER_REQUEST_ID) {
						mHandOverVoList = list;
						Message msg = mHandler.obtainMessage(DATA_MSG_INDEX_HAND_OVER, mHandOverVoList);
						mHandler.sendMessage(msg);
					}

				}

			}

		}
	}

	/**
	 * Receives section lists with a DATA_MSG_INDEX_* code as what and the list as obj.
	 */
	Handler mHandler = new HSMarketHandler(this);

	/**
	 * Recreates every accumulator and the three index codes, then starts one cache read per
	 * display list; results come back through callbacks holding this fragment, so display lists
	 * fill in asynchronously. Responses still in flight land in the new, empty accumulators.
	 */
	@SuppressWarnings("unchecked")
	public void initCacheData() {

		mHKZSCode = new Vector<String>();
		mHKZSCode.add("SH000001");
		mHKZSCode.add("399001");
		mHKZSCode.add("399006");

		mGridItemList = new ArrayList<MainStockVo>();

		mPlateVoList = new ArrayList<MainStockVo>();
		mZdfVoList = new ArrayList<MainStockVo>();
		mFiveZdfVoList = new ArrayList<MainStockVo>();
		mFundFlowVoList = new ArrayList<MainStockVo>();
		mHandOverVoList = new ArrayList<MainStockVo>();

		FileCacheManager cacheMgr = DzhApplication.getAppInstance().getInnerCacheMgr();

		cacheMgr.doReadCacheTask(MarketHSStockHolder.class, new HSCacheCallback(this));

		cacheMgr.doReadCacheTask(MarketPlateStockHolder.class, new PlateCacheCallback(this));

		cacheMgr.doReadCacheTask(MarketZdfStockHolder.class, new ZdfCacheCallback(this));

		cacheMgr.doReadCacheTask(MarketFiveZdfStockHolder.class, new FiveZdfCacheCallback(this));
		cacheMgr.doReadCacheTask(MarketFundFlowHolder.class, new FundFlowCacheCallback(this));
		cacheMgr.doReadCacheTask(MarketHandOverHolder.class, new HandOverCacheCallback(this));

	}

	/**
	 * Opens the full list behind a section title. type must be a section index 0 to 4 or
	 * REQUEST_HKZS; no other value assigns intent. Types 2 and 3 take entries 3 and 1 of the child
	 * list fetched by name, so that list needs at least four entries; type 4 uses the same market
	 * as type 1 and adds a MARKET_HSL flag.
	 */
	public void changeToMore(int type) {
		Intent intent = null;
		Bundle bundle = new Bundle();
		ArrayList<MarketVo> list = MarketManager.get().getChildList("决策");
		if (type == 0) {
			MarketVo marketVo = MarketManager.get().getMarketVo("板块");
			bundle.putParcelable("market_vo", marketVo);
			intent = new Intent(getActivity(), MarketPlateScreen.class);
			Functions.statisticsUserAction("", 1195);
		} else if (type == 1) {
			MarketVo marketVo = MarketManager.get().getMarketVo("沪深市场");
			bundle.putParcelable("market_vo", marketVo);
			intent = new Intent(getActivity(), TableLayout2955Activity.class);
			Functions.statisticsUserAction("", 1196);
		} else if (type == 2) {
			MarketVo marketVo = list.get(3);
			bundle.putParcelable("market_vo", marketVo);
			intent = new Intent(getActivity(), TableLayout2955Activity.class);
			Functions.statisticsUserAction("", 1197);
		} else if (type == 3) {
			MarketVo marketVo = list.get(1);
			bundle.putParcelable("market_vo", marketVo);
			intent = new Intent(getActivity(), TableLayout2955Activity.class);
			Functions.statisticsUserAction("", 1198);
		} else if (type == 4) {
			MarketVo marketVo = MarketManager.get().getMarketVo("沪深市场");
			bundle.putParcelable("market_vo", marketVo);
			bundle.putString("MARKET_HSL", "MARKET_HSL");
			intent = new Intent(getActivity(), TableLayout2955Activity.class);
			Functions.statisticsUserAction("", 1199);
		} else if (type == REQUEST_HKZS) {
			MarketVo marketVo = MarketManager.get().getMarketVo("沪深指数");
			bundle.putParcelable("market_vo", marketVo);
			intent = new Intent(getActivity(), TableLayout2955Activity.class);
			Functions.statisticsUserAction("", 1196);
		}
		intent.putExtras(bundle);
		startActivity(intent);

	}

	/**
	 * Opens detail for one row of a section. Plates (type 0) go to the sub-plate screen built from
	 * the row's module id and code. For types 1 to 4 the whole section list is copied into
	 * Globe.stockVos and Globe.stockCodeArrayIndex is set to position, so the minute screen gets
	 * the neighbouring stocks too; position must lie inside the chosen list.
	 */
	public void gotoMinute(int type, int position) {

		// Cleared for every type so entries from an earlier tap never remain in the shared list.
		Globe.stockVos.clear();
		if (type == 0) {
			int type_id = mPlateList.get(position).getModule_id();
			MarketVo market = new MarketVo("市场板块", false, false, type_id);

			Bundle bn = new Bundle();
			bn.putString("code", mPlateList.get(position).getModuleCode());
			bn.putParcelable("market_vo", market);
			Intent intent = new Intent(this.getActivity(), MarketSubPlateScreen.class);
			intent.putExtras(bn);
			startActivity(intent);

		} else if (type == 1) {
			for (int i = 0; i < mZdfList.size(); ++i) {
				Globe.stockVos.add(new StockVo(mZdfList.get(i).getStockName(), mZdfList.get(i).getStockCode(), mZdfList
						.get(i).getType(), mZdfList.get(i).isLoanable()));
			}

		} else if (type == 2) {
			for (int i = 0; i < mFiveZdfList.size(); ++i) {
				Globe.stockVos.add(new StockVo(mFiveZdfList.get(i).getStockName(), mFiveZdfList.get(i).getStockCode(),
						mFiveZdfList.get(i).getType(), mFiveZdfList.get(i).isLoanable()));
			}

		} else if (type == 3) {
			for (int i = 0; i < mFundFlowList.size(); ++i) {
					Globe.stockVos.add(new StockVo(mFundFlowList.get(i).getStockName(), mFundFlowList.get(i)
							.getStockCode(), mFundFlowList.get(i).getType(), mFundFlowList.get(i).isLoanable()));
			}

		} else if (type == 4) {
			for (int i = 0; i < mHandOverList.size(); ++i) {
				Globe.stockVos.add(new StockVo(mHandOverList.get(i).getStockName(), mHandOverList.get(i).getStockCode(),
						mHandOverList.get(i).getType(), mHandOverList.get(i).isLoanable()));
			}

		}

		// For a type outside 0 to 4, Globe.stockVos stays empty and get(position) throws.
		if (type != 0) {
			Globe.stockCodeArrayIndex = position;
			Bundle bundle = new Bundle();

			bundle.putParcelable("stock_vo", Globe.stockVos.get(position));
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(getActivity(), MinuteScreen.class);
			startActivity(intent);
		}
	}

	/**
	 * Jumps to the first row only when isChanged, but refreshes in every case.
	 */
	public void scrollTop(boolean isChanged) {
		if (mListView != null && isChanged) {
			mListView.setSelection(0);
		}
		sendtoRefresh(true);

	}

}
