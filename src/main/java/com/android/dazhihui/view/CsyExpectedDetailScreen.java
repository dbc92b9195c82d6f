/*
 * Shows forecast data for one stock: a graph, a four-column table of forecast rows and a grade
 * label. init reads the stock code and name from the intent extras, builds the views and seeds the
 * table with four empty rows. It then requests two JSON files whose path is built from the code.
 * httpCompleted routes reply 901 to the graph as raw text and reply 902 to inflateTable.
 * inflateTable fills the rows, sizes the columns and sets the grade. The back, menu and search
 * keys and the popup menu move to other screens through changeTo.
 */
package com.android.dazhihui.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.CsyDetailDragAdapter;
import com.android.dazhihui.adapter.GridViewAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.KeyTimeCreateUtil;
import com.android.dazhihui.widget.CsyExpGraph;
import com.android.dazhihui.widget.CsyStateView;
import com.android.dazhihui.widget.DragTitleEx;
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

public class CsyExpectedDetailScreen extends WindowsManager {
	/** 布局文件组件。 */
	private List<HashMap<Integer, String>> mData;
	private CsyDetailDragAdapter mAdapter;
	private DragTitleEx mTitle;
	private VHDragListView mTable;
	private CsyExpGraph mGraph;
	private CsyStateView mStateView;
	private ScrollView mContainer;
	/** 按键编号。 */
	private int mKeyCode;
	private GridViewAdapter mMenuAdapter = null; // 菜单图片
	private TextView tvCsyPj;

	/** Activity所需要的资源。 */
	private String mStockCode;
	private String mStockName;
	/**
	 * Column count, shared by the adapter, the placeholder widths and measureWidth; each row key
	 * array in inflateTable has exactly this many entries.
	 */
	private static final int Size = 4;
	private static final String URL_BASE = "http://news.example/wap/data/ipad/stock/";
	private static final int ColorYellow = Color.parseColor("#FF9000");
	private static final int ColorBlue = Color.parseColor("#17C6FF");
	/**
	 * Indexed by bqGrade - 1, so only grades 1 to 5 have a title.
	 */
	private static final String[] GradeTitle = { "卖出", "减持", "中性", "增持", "买入" };
	/**
	 * One static Paint used only for measuring; measureWidth resets its text size on every call.
	 */
	private static final Paint mPaint = new Paint();

	/**
	 * Maps column index i to the string under keys[i]; a missing key throws JSONException, which
	 * stops the whole table update.
	 */
	private HashMap<Integer, String> inflateRow(String[] keys, JSONObject data) throws JSONException {
		int size = keys.length;
		final HashMap<Integer, String> r = new HashMap<Integer, String>();
		for (int i = 0; i < size; i++) {
			r.put(i, data.getString(keys[i]));
		}
		return r;
	}

	private void inflateTable(String result) {
		try {
			// Only the first object of the array is read.
			JSONArray jsonArray = new JSONArray(result);
			JSONObject json = jsonArray.getJSONObject(0);
			JSONObject mgsy = json.getJSONObject("mgsyMap");
			JSONObject jlr = json.getJSONObject("jlrMap");
			JSONObject yysr = json.getJSONObject("yysrMap");
			JSONObject szbhl = json.getJSONObject("szbhlMap");
			List<HashMap<Integer, String>> tmp = new ArrayList<HashMap<Integer, String>>();
			// The header row comes from the top-level object, and each data row takes column 0
			// from the "anames" key of its own sub-object.
			HashMap<Integer, String> title = inflateRow(new String[] { "anames", "ycyear", "ycnextyear1", "ycnextyear2" },
					json);
			HashMap<Integer, String> rmgsy = inflateRow(new String[] { "anames", "mgsy1", "mgsy2", "mgsy3" }, mgsy);
			HashMap<Integer, String> rjlr = inflateRow(new String[] { "anames", "jlr1", "jlr2", "jlr3" }, jlr);
			HashMap<Integer, String> ryysr = inflateRow(new String[] { "anames", "yysr1", "yysr2", "yysr3" }, yysr);
			HashMap<Integer, String> rszbhl = inflateRow(new String[] { "anames", "szbhl1", "szbhl2", "szbhl3" }, szbhl);
			// The row order is fixed: mgsy, jlr, yysr, then szbhl.
			mData.clear();
			mData.add(rmgsy);
			mData.add(rjlr);
			mData.add(ryysr);
			mData.add(rszbhl);
			tmp.add(title);
			// Widths are measured over the header and data rows together, so each column fits its
			// widest cell in either.
			tmp.addAll(mData);
			int[] width = measureWidth(tmp);
			mTitle.setCols(title, width);
			mAdapter.setWidths(width);
			mAdapter.notifyDataSetInvalidated();
			// Read after the table is already updated, so if this key is missing the new table
			// stays and the grade views keep their old content.
			int bqGrade = json.getInt("bqGrade");
			// A grade of zero or less leaves mStateView untouched and shows "无".
			if (bqGrade > 0) {
				this.mStateView.setState(bqGrade);
				this.mStateView.invalidate();
				this.tvCsyPj.setText(GradeTitle[bqGrade - 1]);
			} else {
				this.tvCsyPj.setText("无");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拼凑请求链接并发送请求。
	 */
	private void sendReq() {
		// Example: a code of "AB123456" gives the path "AB/56/123456".
		String suffix = mStockCode.substring(0, 2) + "/" + mStockCode.substring(mStockCode.length() - 2) + "/"
				+ mStockCode.substring(2);
		// The ids 901 and 902 set here are the values httpCompleted dispatches on.
		sendRequest(
				new Request(KeyTimeCreateUtil.createKeyTimeStringUrl(URL_BASE + suffix + "/mgsy.json"), 901, 9001),
				true);
		sendRequest(new Request(KeyTimeCreateUtil.createKeyTimeStringUrl(URL_BASE + suffix + "/detail.json"), 902,
				9001), true);
	}

	/** 重写函数。 */
	@Override
	public void httpCompleted(final Response aResponse) {
		// The two checks are independent, and a null payload for either one is skipped.
		if (aResponse.getCommId() == 901) {
			byte data[] = aResponse.getData();
			if (data != null) {
				String result = new String(data);
				mGraph.setData(result);
				mGraph.postInvalidate();
			}
		}
		if (aResponse.getCommId() == 902) {
			byte[] data = aResponse.getData();
			if (data != null) {
				String result = new String(data);
				inflateTable(result);
			}
		}
		// Scrolls back to the top after every reply, even one without data.
		mContainer.scrollTo(0, 0);
	}

	@Override
	public void httpException(final Exception exception) {
	}

	@Override
	public void clean() {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void init() {
		if (savedInstanceState != null) {
			screenId = savedInstanceState.getInt("screenId");
		}
		Bundle mBundle = getIntent().getExtras();
		// Without extras mStockCode stays null, and sendReq then fails on substring.
		if (mBundle != null) {
			mStockCode = (String) mBundle.get("code");
			mStockName = (String) mBundle.get("name");
		}
		setContentView(R.layout.layout_csy_expected_detail);
		setFatherLayout(findViewById(R.id.table_layout));
		((TitleView) this.findViewById(R.id.table_upbar)).setTitle(mStockName);
		mContainer = (ScrollView) findViewById(R.id.container);
		TaskBar mTaskBar = (TaskBar) this.findViewById(R.id.table_btnbar);
		mTaskBar.setLeftId(14);
		mTaskBar.setRightId(-1);
		mMenuAdapter = new GridViewAdapter(this, 2, GameConst.popupWin_Table_Ids, GameConst.popupWin_Table_Names);
		mGraph = (CsyExpGraph) findViewById(R.id.csy_exp_graph);
		mTitle = (DragTitleEx) findViewById(R.id.drag_title);
		mTable = (VHDragListView) findViewById(R.id.drag_table);
		mData = new ArrayList<HashMap<Integer, String>>();
		mAdapter = new CsyDetailDragAdapter(this, R.layout.ui_csy_detail_item, Size, mData);
		// Placeholder widths, used until the first 902 reply is measured.
		mAdapter.setWidths(new int[] { 100, 100, 100, 100 });
		// Four empty rows keep the table at its final height until inflateTable replaces them.
		mData.add(new HashMap<Integer, String>());
		mData.add(new HashMap<Integer, String>());
		mData.add(new HashMap<Integer, String>());
		mData.add(new HashMap<Integer, String>());
		mTable.setAdapter(mAdapter);
		// Title and list are linked in both directions so they scroll together.
		mTable.setTitleContent(mTitle);
		mTitle.setListView(mTable);
		this.mStateView = (CsyStateView) findViewById(R.id.csy_state_view);
		this.tvCsyPj = (TextView) findViewById(R.id.tv_csy_pj);
		// Sent last because the replies update views that must already be found.
		sendReq();
		Functions.statisticsUserAction(mStockCode, 1090); // 统计分析次数
	}

	@Override
	public void onOptionMenuSelect(int index) {
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void openPopupwin() {
		// The height is twice the scaled popup row height plus one.
		layoutPopupwin(Globe.fullScreenWidth, (int) (2 * Globe.popUpWin_Height * Globe.scal) + 1, mMenuAdapter);
		super.openPopupwin();
	}

	@Override
	public void update() {
	}

	/**
	 * Each column gets its widest cell width at text size 14, scaled by Globe.scal, rounded up,
	 * plus 20; for example, a widest cell of 57.3 gives 78. Every row must hold a value for each
	 * of the Size columns.
	 */
	public int[] measureWidth(List<HashMap<Integer, String>> table) {
		mPaint.setTextSize(14f);
		int[] r = new int[Size];
		for (int column = 0; column < r.length; column++) {
			double max = 0;
			for (int row = 0; row < table.size(); row++) {
				String text = table.get(row).get(column);
				double w = mPaint.measureText(text) * Globe.scal;
				if (w > max)
					max = w;
			}
			r[column] = (int) Math.ceil(max) + 20;
		}
		return r;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		mKeyCode = keyCode;
		switch (mKeyCode) {
		case KeyEvent.KEYCODE_BACK:
			// When this is the only screen in Globe.ViewContainer, dialog 0 is shown instead of
			// closing.
			if (Globe.ViewContainer.size() <= 1) {
				showDialog(0);
			} else {
				Globe.ViewContainer.removeElement(this);
				finish();
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			openPopupwin();
			break;
		case KeyEvent.KEYCODE_SEARCH:
			changeTo(SearchStockScreen.class);
			break;
		}
		// Always returns false, so the key event is never marked as handled here.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Clears the code that onKeyDown stored.
		mKeyCode = 0;
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * PopupWindowItem点击响应函数。
	 * 
	 * @param index
	 *            选项的索引。
	 */

	@Override
	public void popWinItemSelected(int index) {
		Bundle mBundle = null;
		switch (index) {
		case 0: {
			// Every case that navigates first calls removeScreenWithoutId(1000).
			removeScreenWithoutId(1000);
			mBundle = new Bundle();
			mBundle.putInt("screenId", 1110);
			changeTo(StockListScreen.class, mBundle);
		}
			break;
		case 1: {
			Globe.canShowFXJ = false;
			// Bit 13 of Globe.limits alone sets canShowFXJ.
			int funcid13 = (int) (Globe.limits >>> 13 & 1);
			if (funcid13 == 1) {
				Globe.canShowFXJ = true;
			}
			mBundle = new Bundle();
			// The four combinations of canShowStockPond and canShowFXJ each pick a different
			// screenId.
			if (Globe.canShowStockPond && Globe.canShowFXJ) {
				mBundle.putInt("screenId", 1001);
			} else if (Globe.canShowStockPond == false && Globe.canShowFXJ == true) {
				mBundle.putInt("screenId", 1003);
			} else if (Globe.canShowStockPond == true && Globe.canShowFXJ == false) {
				mBundle.putInt("screenId", 1004);
			} else {
				mBundle.putInt("screenId", 1002);
			}
			removeScreenWithoutId(1000);
			changeTo(DecisionSystem.class, mBundle);
		}
			break;
		case 2: {
			removeScreenWithoutId(1000);
			mBundle = new Bundle();
			mBundle.putInt("screenId", 4052);
			changeTo(FiveMinuteListScreen.class, mBundle);
		}
			break;
		case 3:
			removeScreenWithoutId(1000);
			mBundle = new Bundle();
			mBundle.putInt("screenId", 4100);
			mBundle.putInt("datakey", 3001);
			changeTo(MyFutruesScreen.class, mBundle);
			break;
		case 4:
			removeScreenWithoutId(1000);
			mBundle = new Bundle();
			mBundle.putInt("screenId", 2601);
			mBundle.putBoolean("isStock", true);
			changeTo(FundListScreen.class, mBundle);
			break;
		case 5:
			// Moves to the next screen only when LimitCheck(1, this) returns true; otherwise
			// nothing happens.
			if (Functions.LimitCheck(1, CsyExpectedDetailScreen.this)) {
				removeScreenWithoutId(1000);
				mBundle = new Bundle();
				mBundle.putInt("screenId", 20109);
				changeTo(WorldMarketScreen.class, mBundle);
			}
			break;
		case 6:
			removeScreenWithoutId(1000);
			changeTo(HKMarketScreen.class);
			break;
		}
	}
}
