package com.android.dazhihui.view;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.CsyDragAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.KeyTimeCreateUtil;
import com.android.dazhihui.widget.DragTitleEx;
import com.android.dazhihui.widget.PullDownView;
import com.android.dazhihui.widget.TaskBar;
import com.android.dazhihui.widget.TitleView;
import com.android.dazhihui.widget.VHDragListView;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 超预期列表. Fetches the list (comm 900) from the same host as CsyExpectedDetailScreen and shows
 * it in a drag table inside a PullDownView; pulling down fetches it again, a row opens the minute
 * screen. The list parser and table set-up are shared with the 业绩预期 screens.
 */
public class CsyExpectedScreen extends WindowsManager {
	/**
	 * The list file's name appears nowhere in the tree; "csy/list.json" under the detail screen's
	 * URL_BASE is the plainest name beside its ".../mgsy.json" and ".../detail.json".
	 */
	public static final String LIST_URL = "http://news.example/wap/data/ipad/stock/csy/list.json";
	/** JSON key of each row column: 0 name, 1 code (e.g. "SH600000"), then the five figures. */
	private static final String[] KEYS = { "name", "code", "mgsy", "cyqfd", "jlr", "jlrzz", "pj" };
	/** Title of the locked name/code column, then of columns 2 to 6. */
	private static final String[] TITLES = { "名称代码", "每股收益", "超预期(%)", "净利润(亿)", "净利润增长(%)", "评级" };

	PullDownView mPullDownView;
	List<HashMap<Integer, String>> mData;
	private CsyDragAdapter mAdapter;
	private final Handler mHandler = new CsyExpectedHandler(this);

	/**
	 * Rows of a JSON array of objects, keyed 0 to 6 as KEYS. Name and code must be present; a
	 * missing figure is left out and shows as "--".
	 */
	public static List<HashMap<Integer, String>> parseList(String result) throws JSONException {
		JSONArray array = new JSONArray(result);
		List<HashMap<Integer, String>> rows = new ArrayList<HashMap<Integer, String>>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			HashMap<Integer, String> row = new HashMap<Integer, String>();
			for (int k = 0; k < KEYS.length; k++) {
				if (k < 2 || o.has(KEYS[k]))
					row.put(k, o.getString(KEYS[k]));
			}
			rows.add(row);
		}
		return rows;
	}

	/** Joins title, table and adapter over data and sets the column titles. */
	public static CsyDragAdapter bindTable(Context context, DragTitleEx title, VHDragListView table,
			List<HashMap<Integer, String>> data) {
		CsyDragAdapter adapter = new CsyDragAdapter(context, R.layout.ui_csy_item, KEYS.length, data);
		table.setAdapter(adapter);
		table.setTitleContent(title);
		title.setListView(table);
		// The adapter's cells and the row's locked column are 100 dp wide.
		int cell = (int) (100 * context.getResources().getDisplayMetrics().density);
		HashMap<Integer, String> cols = new HashMap<Integer, String>();
		int[] widths = new int[TITLES.length];
		for (int i = 0; i < TITLES.length; i++) {
			cols.put(i, TITLES[i]);
			widths[i] = cell;
		}
		title.setCols(cols, widths);
		return adapter;
	}

	@Override
	public void init() {
		screenId = 9000;
		setContentView(R.layout.layout_csy_expected);
		setFatherLayout(findViewById(R.id.table_layout));
		((TitleView) findViewById(R.id.table_upbar)).setTitle("超预期");
		TaskBar taskBar = (TaskBar) findViewById(R.id.table_btnbar);
		taskBar.setLeftId(14);
		taskBar.setRightId(-1);
		mData = new ArrayList<HashMap<Integer, String>>();
		VHDragListView table = (VHDragListView) findViewById(R.id.drag_table);
		mAdapter = bindTable(this, (DragTitleEx) findViewById(R.id.drag_title), table, mData);
		table.setOnItemClickListener(new CsyExpectedItemClickListener(this));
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
		sendReq();
	}

	void sendReq() {
		sendRequest(new Request(KeyTimeCreateUtil.createKeyTimeStringUrl(LIST_URL), 900, 9000), true);
	}

	@Override
	public void httpCompleted(Response aResponse) {
		if (aResponse.getCommId() == 900) {
			byte[] data = aResponse.getData();
			if (data != null) {
				try {
					// Parsed first, so a bad list leaves the old rows.
					List<HashMap<Integer, String>> rows = parseList(new String(data));
					mData.clear();
					mData.addAll(rows);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			mHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void httpException(Exception exception) {
		mHandler.sendEmptyMessage(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// As CsyExpectedDetailScreen: the last screen left shows dialog 0 instead of finishing.
			if (Globe.ViewContainer.size() <= 1) {
				showDialog(0);
			} else {
				Globe.ViewContainer.removeElement(this);
				finish();
			}
			break;
		case KeyEvent.KEYCODE_SEARCH:
			changeTo(SearchStockScreen.class);
			break;
		}
		return false;
	}
}
