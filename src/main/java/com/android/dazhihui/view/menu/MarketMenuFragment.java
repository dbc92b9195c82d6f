/*
 * Builds a left-side market menu of seven ExpandalbeGridView sections, each filled from a child
 * list that MarketManager keeps under a category name. The grids are filled in onCreateView, and
 * onResume then sends two requests while isRequested is false: a struct request with id 2981 and
 * an HTTP request with comm id 933. Both replies come back through httpCompleted. The 933 body is
 * decoded as JSON into MarketManager. The 2981 payload is written to a cache file, decoded as
 * futures data, and the futures grid is rebuilt from the refreshed list. MarketManager is the
 * shared state between the initial fill and these later refreshes.
 */
package com.android.dazhihui.view.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.dazhihui.model.MarketManager;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.widget.ExpandalbeGridView;
import com.obravan.dazhihui.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;

public class MarketMenuFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	ArrayList<MarketVo> mHushenList;
	ArrayList<MarketVo> mHongKongList;
	ArrayList<MarketVo> mGlobalList;
	ArrayList<MarketVo> mFuturesList;
	ArrayList<MarketVo> mExchangeList;
	ArrayList<MarketVo> mFundList;
	ArrayList<MarketVo> mBondList;

	ExpandalbeGridView mGridHushen;
	ExpandalbeGridView mGridHongkong;
	ExpandalbeGridView mGridGlobal;
	ExpandalbeGridView mGridFutures;
	ExpandalbeGridView mGridExchange;
	ExpandalbeGridView mGridFund;
	ExpandalbeGridView mGridBond;

	/**
	 * Holds five drawable ids, passed only to the first grid's create call in place of the int
	 * argument that the other grids receive.
	 */
	Integer[] mResIds;

	Integer[] mHushenCodes;
	Integer[] mHongkongCodes;
	Integer[] mGlobalCodes;
	Integer[] mFuturesCodes;
	Integer[] mExchangeCodes;
	Integer[] mFundCodes;
	Integer[] mBondCodes;

	String[] mHushenMarkets;
	String[] mHonkongMarkets;
	String[] mGlobalMarkets;
	String[] mFuturesMarkets;
	String[] mExchangeMarkets;
	String[] mFundMarkets;
	String[] mBondMarkets;

	public final static int SWITCH_MARKET_ID = 1001;
	public boolean isRequested;

	/**
	 * Reads every list from the MarketManager singleton as it stands now, so the grids show
	 * whatever that singleton held before any reply from this fragment arrived.
	 */
	private void initData() {
		mResIds = new Integer[] { R.drawable.icon_hushen_a,
				R.drawable.icon_bkjc, R.drawable.icon_hushen_index,
				R.drawable.icon_zxb, R.drawable.icon_cyb };
		MarketManager manager = MarketManager.get();
		this.mHushenList = manager.getChildList("沪深市场");
		this.mHongKongList = manager.getChildList("香港市场");
		this.mGlobalList = manager.getChildList("全球市场");
		this.mFuturesList = manager.getChildList("商品期货");
		this.mExchangeList = manager.getChildList("外汇");
		this.mFundList = manager.getChildList("基金");
		this.mBondList = manager.getChildList("债券");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.left_menu, container, false);
		mGridHushen = (ExpandalbeGridView) view
				.findViewById(R.id.gridview_hushen);
		mGridHongkong = (ExpandalbeGridView) view
				.findViewById(R.id.gridview_hongkong);
		mGridGlobal = (ExpandalbeGridView) view
				.findViewById(R.id.gridview_global);
		mGridFutures = (ExpandalbeGridView) view
				.findViewById(R.id.gridview_futures);
		mGridExchange = (ExpandalbeGridView) view
				.findViewById(R.id.gridview_exchange);
		mGridFund = (ExpandalbeGridView) view.findViewById(R.id.gridview_fund);
		mGridBond = (ExpandalbeGridView) view.findViewById(R.id.gridview_bond);
		// Must run after the findViewById lookups and before the create calls, because those calls
		// read the list fields set here.
		initData();
		mGridHushen.create(mHushenList, mResIds, this);
		mGridHongkong.create(mHongKongList, 3, this);
		mGridGlobal.create(mGlobalList, 3, this);
		mGridFutures.create(mFuturesList, 2, this);
		mGridExchange.create(mExchangeList, 3, this);
		mGridFund.create(mFundList, 3, this);
		mGridBond.create(mBondList, 3, this);
		return view;
	}

	@Override
	public void clearDataBeforeShow() {

	}

	@Override
	public void requestDataAfterShow() {

	}

	@Override
	public void httpCompleted(Response response) {
		// The stock-list body is treated as UTF-8 JSON. A parse failure is only printed, which
		// leaves MarketManager with its previous data. A null body is skipped.
		if (response.getCommId() == 933) {
			byte[] data = response.getData();
			if (data != null) {
				String result;
				try {
					result = new String(data, "UTF-8");
					MarketManager.get().decodeStockList(result);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		// This check sits outside the 933 branch, so every response is examined for a 2981
		// payload. Payloads of two bytes or fewer are ignored.
		byte[] data = response.getData(2981);
		if (data != null && data.length > 2) {
			String path = getActivity().getCacheDir().getPath() + File.separator + "2981.txt";
			File file = new File(path);
			FileOutputStream fout;
			try {
				// Each reply overwrites the same 2981.txt file in the app cache directory. A write
				// failure is printed, and decoding still goes ahead from the in-memory bytes.
				fout = new FileOutputStream(file);
				fout.write(data);
				fout.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			StructResponse sresponse = new StructResponse(data);
			MarketManager.get().decodeFutures(sresponse);
			// Re-reads the futures list because decodeFutures has just updated MarketManager's
			// copy.
			mFuturesList = MarketManager.get().getChildList("商品期货");
			// The futures grid is rebuilt only when the list holds at least seven entries. With,
			// say, five entries the grid keeps the layout built in onCreateView.
			if (mFuturesList != null && mFuturesList.size() >= 7) {
				mGridFutures.create(mFuturesList, 7, this);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	public void requestFutures() {
		StructRequest request = new StructRequest(2981);
		Request r = new Request(request, 1000);
		sendRequest(r, false);
		// The request is closed once sendRequest has taken it.
		request.close();
	}

	public void requestStockLists() {
		Request request = new Request(
				"http://news.example/wap/data/scfl.json", 933, 1000);
		sendRequest(request, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both requests go out on every resume while isRequested stays false.
		if (!isRequested) {
			requestFutures();
			requestStockLists();
		}
	}
}
