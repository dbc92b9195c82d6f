/*
 * Shows a forecast list under a header that offers back, a market list on the title, refresh and
 * search, and lets the user narrow the rows by market. init lays out the header over the list
 * layout and binds the table to mData, then sends the comm 900 request. httpCompleted parses the
 * reply into mAll and copies the rows of the current market into mData. switchMarket repeats only
 * that copy, using the rows already held, without a new request. Each reply, failed request or
 * load-more pull posts empty message 0 to mHandler.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.CsyDragAdapter;
import com.android.dazhihui.adapter.PopupListAdpater;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.KeyTimeCreateUtil;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.DragTitleEx;
import com.android.dazhihui.widget.PullDownView;
import com.android.dazhihui.widget.VHDragListView;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 业绩预期: the forecast list of CsyExpectedScreen (comm 900) under a header with back, a market
 * list on the title (ProfitExpectedMarketSwitchListener), refresh and search
 * (ProfitExpectedHeaderListener). The market picks the rows whose code has its prefix.
 */
public class ProfitExpectedScreen extends WindowsManager implements CustomHeader.TitleCreator {
	/**
	 * MARKETS and PREFIXES are parallel: index i gives a market's title and the prefix its codes
	 * start with. Index 0 has an empty prefix, and startsWith("") is true for any string, so 沪深
	 * keeps every row.
	 */
	public static final String[] MARKETS = { "沪深", "沪市", "深市" };
	private static final String[] PREFIXES = { "", "SH", "SZ" };

	PullDownView mPullDownView;
	/**
	 * The list the table adapter draws. It is assigned once in init and afterwards only refilled
	 * in place by fill, so the adapter keeps the same list.
	 */
	List<HashMap<Integer, String>> mData;
	/**
	 * Every parsed row, whatever its market. Each parsed reply replaces it, and fill reads it
	 * again on every market switch.
	 */
	private List<HashMap<Integer, String>> mAll = new ArrayList<HashMap<Integer, String>>();
	/**
	 * Index into MARKETS and PREFIXES; it starts at 0 (沪深).
	 */
	private int mMarket;
	private CustomHeader mHeader;
	private CsyDragAdapter mAdapter;
	private final Handler mHandler = new ProfitExpectedHandler(this);

	/** Refills into with the rows of all whose code (key 1) starts with the market's prefix. */
	public static void fill(List<HashMap<Integer, String>> all, int market, List<HashMap<Integer, String>> into) {
		// The list is cleared first, so rows from the previous market never remain. For example,
		// with market 1 and codes "SH600000" and "SZ000001", only the first row is kept.
		into.clear();
		for (HashMap<Integer, String> row : all) {
			if (row.get(1).startsWith(PREFIXES[market]))
				into.add(row);
		}
	}

	@Override
	public void init() {
		// The same id is passed to the Request in sendReq.
		screenId = 9000;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		mHeader = new CustomHeader(this, null);
		root.addView(mHeader, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(getLayoutInflater().inflate(R.layout.layout_csy_expected_list, root, false),
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		setFatherLayout(root);
		mHeader.create(this, this);
		// mData must exist before bindTable, which receives it as the table's data.
		mData = new ArrayList<HashMap<Integer, String>>();
		VHDragListView table = (VHDragListView) findViewById(R.id.drag_table);
		mAdapter = CsyExpectedScreen.bindTable(this, (DragTitleEx) findViewById(R.id.drag_title), table, mData);
		table.setOnItemClickListener(new ProfitExpectedItemClickListener(this));
		mPullDownView = (PullDownView) findViewById(R.id.pull_down_view);
		mPullDownView.setOnPullListener(new PullDownView.OnPullListener() {
			public void onRefresh() {
				sendReq();
			}

			// The list comes whole, so there is no more to load.
			public void onLoadMore() {
				mHandler.sendEmptyMessage(0);
			}
		});
		// First load; refresh and the header call sendReq again.
		sendReq();
	}

	/** Back, market list on the title, refresh and search (8776, as StageStaticScreen). */
	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects obj) {
		obj.style = 8776;
		// The title always shows the market currently selected.
		obj.mTitle = MARKETS[mMarket];
		obj.mListener = new ProfitExpectedHeaderListener(this);
		// The ids 0, 1 and 2 line up with the indexes of MARKETS.
		obj.mPopListAdapter = new PopupListAdpater(context, new int[] { 0, 1, 2 }, MARKETS);
		obj.mListListener = new ProfitExpectedMarketSwitchListener(this);
	}

	@Override
	public void getTitle(CustomHeader header) {
	}

	void sendReq() {
		// Comm 900 for screen 9000; the URL is built from CsyExpectedScreen.LIST_URL by
		// KeyTimeCreateUtil.
		sendRequest(new Request(KeyTimeCreateUtil.createKeyTimeStringUrl(CsyExpectedScreen.LIST_URL), 900, 9000), true);
	}

	@Override
	public void switchMarket(int market) {
		// Picking the market already shown does nothing, not even a redraw.
		if (market == mMarket)
			return;
		mMarket = market;
		mHeader.setTitle(MARKETS[market], true);
		// Filters the rows already held in mAll; no request is sent.
		fill(mAll, market, mData);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void httpCompleted(Response response) {
		if (response.getCommId() == 900) {
			byte[] data = response.getData();
			if (data != null) {
				try {
					// If parsing throws, mAll and mData keep their previous rows.
					mAll = CsyExpectedScreen.parseList(new String(data));
					fill(mAll, mMarket, mData);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Posted whether the data was missing, parsed or failed to parse.
			mHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void httpException(Exception exception) {
		// A failed request posts the same message as a reply.
		mHandler.sendEmptyMessage(0);
	}
}
