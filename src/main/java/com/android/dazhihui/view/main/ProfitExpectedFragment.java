/*
 * Shows the expected-profit list of one market at a time, filled from a list that is fetched
 * whole. The table is bound once to mData through CsyExpectedScreen.bindTable. Each request is
 * sent with comm id 900, on creation, on pull-to-refresh and after the page is shown. A reply is
 * parsed into mAll and then narrowed into mData for mMarket. A market switch from the header only
 * refilters mAll, with no new request. Every finished request, every failed one and every
 * load-more pull posts message 0 to mHandler.
 */
package com.android.dazhihui.view.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.adapter.CsyDragAdapter;
import com.android.dazhihui.adapter.PopupListAdpater;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.KeyTimeCreateUtil;
import com.android.dazhihui.view.CsyExpectedScreen;
import com.android.dazhihui.view.ProfitExpectedScreen;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.DragTitleEx;
import com.android.dazhihui.widget.PullDownView;
import com.android.dazhihui.widget.VHDragListView;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 业绩预期 as a page of the main screen: ProfitExpectedScreen's list, with the market list on the
 * host's header (ProfitMarketSwitchListener); the host's header handles back, refresh and search.
 */
public class ProfitExpectedFragment extends BaseFragment implements CustomHeader.TitleCreator {
	PullDownView mPullDownView;
	/**
	 * Rows the table shows. The same list object is handed to bindTable and is refilled in place
	 * by ProfitExpectedScreen.fill, so the adapter keeps seeing it; the shown code never reassigns
	 * it.
	 */
	List<HashMap<Integer, String>> mData = new ArrayList<HashMap<Integer, String>>();
	/**
	 * Parsed rows of every market. Each reply replaces this list, and mData is rebuilt from it.
	 */
	private List<HashMap<Integer, String>> mAll = new ArrayList<HashMap<Integer, String>>();
	/**
	 * Index into ProfitExpectedScreen.MARKETS, starting at 0. It picks both the header title and
	 * the rows that fill keeps.
	 */
	private int mMarket;
	/**
	 * Set only when the host calls getTitle, so it can still be null when switchMarket runs.
	 */
	private CustomHeader mHeader;
	private CsyDragAdapter mAdapter;
	private final Handler mHandler = new ProfitExpectedHandler(this);
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_csy_expected_list, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		VHDragListView table = (VHDragListView) view.findViewById(R.id.drag_table);
		// bindTable returns the adapter that clearDataBeforeShow, switchMarket and httpCompleted
		// notify after changing mData.
		mAdapter = CsyExpectedScreen.bindTable(getActivity(), (DragTitleEx) view.findViewById(R.id.drag_title), table,
				mData);
		table.setOnItemClickListener(new ProfitItemClickListener(this));
		mPullDownView = (PullDownView) view.findViewById(R.id.pull_down_view);
		mPullDownView.setOnPullListener(new PullDownView.OnPullListener() {
			public void onRefresh() {
				sendReq();
			}

			// The list comes whole, so there is no more to load.
			public void onLoadMore() {
				mHandler.sendEmptyMessage(0);
			}
		});
		// First load. requestDataAfterShow sends the same request again each time the page is
		// shown.
		sendReq();
	}

	@Override
	public void createTitleObj(Context context, TitleObjects obj) {
		obj.style = 8776;
		obj.mTitle = ProfitExpectedScreen.MARKETS[mMarket];
		// Popup entries 0, 1 and 2 are paired with the MARKETS labels, the same indexes that
		// switchMarket takes.
		obj.mPopListAdapter = new PopupListAdpater(context, new int[] { 0, 1, 2 }, ProfitExpectedScreen.MARKETS);
		obj.mListListener = new ProfitMarketSwitchListener(this);
	}

	@Override
	public void getTitle(CustomHeader header) {
		mHeader = header;
	}

	@Override
	public void clearDataBeforeShow() {
		// Both lists are emptied so the page shows no old rows while the new request runs. The
		// adapter is null if the view has not been built yet.
		mAll.clear();
		mData.clear();
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	@Override
	public void requestDataAfterShow() {
		sendReq();
	}

	private void sendReq() {
		// Comm id 900 is the only reply httpCompleted handles. The list URL gets a key-and-time
		// string from KeyTimeCreateUtil.
		sendRequest(new Request(KeyTimeCreateUtil.createKeyTimeStringUrl(CsyExpectedScreen.LIST_URL), 900, 9000), true);
	}

	void switchMarket(int market) {
		// Choosing the current market changes nothing. For example, going from 0 to 1 sets the
		// title to MARKETS[1] and refills mData with market 1's rows from mAll, without a request.
		if (market == mMarket)
			return;
		mMarket = market;
		if (mHeader != null)
			mHeader.setTitle(ProfitExpectedScreen.MARKETS[market], true);
		ProfitExpectedScreen.fill(mAll, market, mData);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void httpCompleted(Response response) {
		// Replies with any other comm id are ignored and post no message.
		if (response.getCommId() == 900) {
			byte[] data = response.getData();
			if (data != null) {
				try {
					// On a JSONException both lists keep their previous rows, and message 0 is
					// still posted below.
					mAll = CsyExpectedScreen.parseList(new String(data));
					ProfitExpectedScreen.fill(mAll, mMarket, mData);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			mHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void httpException(Exception e) {
		mHandler.sendEmptyMessage(0);
	}
}
