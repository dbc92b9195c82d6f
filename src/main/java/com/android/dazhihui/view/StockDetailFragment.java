/*
 * Shows quote details for one security inside a WindowsManager-hosted fragment. onCreate reads the
 * code and type from the fragment params, and onCreateView picks either the index layout or the
 * stock layout (which has a header row and a tick list) by Functions.isHSIndex. sendDetailData
 * batches the 2939, 2206, 2940 and 2942 requests, plus 2941 for type 1, into one Request that is
 * also registered with setAutoRequest. httpCompleted decodes each reply block, fills parallel text
 * and color arrays, hands them to setDataIndex or setDataStock, then loads tick rows into the list
 * adapter. The footer buttons and clickSpecItem page the tick list by changing beginId and number
 * before a new request.
 */
package com.android.dazhihui.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.GridViewAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.base.BaseFragment;
import com.obravan.dazhihui.R;

public class StockDetailFragment extends BaseFragment {
	private String mStockCode;
	private int mStockType;
	WindowsManager mWManager;

	private View rootView;
	/**
	 * Zero until update first runs; once nonzero, update skips the list setup and the first
	 * request, so that work happens only once.
	 */
	private int listH;
	private LayoutParams layout_Head;
	LayoutParams layout_Ele;
	private Object[] tv_showHeaders;
	String[] headers = null;
	boolean hasTwoRow = false;
	private boolean hasMoreInfo;
	private Request reqAuto;
	private StockDetailFragmentListAdapter adapter;
	private TableLayout tableLayout;
	private LinearLayout head_layout;
	private ListView myListView;
	/**
	 * Tick id written into the 2941 request; any value <= 0 lets the next 2941 reply set both
	 * beginId and oldPosition to the returned position.
	 */
	private int beginId = -1;
	/**
	 * Signed tick count written after beginId; clickSpecItem switches it between -20 and 20.
	 */
	private int number = -20;
	/**
	 * First position recorded; clickSpecItem treats it as the upper bound and resets to beginId
	 * -1, number -20 once beginId reaches it.
	 */
	private int oldPosition;
	private int position;
	int state;
	private GridViewAdapter mGridViewAdapter = null;

	private int zgb = 0;
	private int ztj = 0;
	private int dtj = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must be a WindowsManager; any other activity fails this cast with
		// ClassCastException.
		mWManager = (WindowsManager) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mStockType taken here may later be replaced by the type byte in a 2939 reply.
		Bundle data = this.getParams();
		mStockCode = data.getString("code");
		mStockType = data.getInt("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mGridViewAdapter = new GridViewAdapter(mWManager, 2, GameConst.popupWin_Table_Ids,
				GameConst.popupWin_Table_Names);
		if (Functions.isHSIndex(mStockCode)) {
			rootView = inflater.inflate(R.layout.stocklistdetail_layout1, null);
			mWManager.setFatherLayout(rootView.findViewById(R.id.stocklist_list));
		} else {
			rootView = inflater.inflate(R.layout.stocklistdetail_layout2, null);
			mWManager.setFatherLayout(rootView.findViewById(R.id.stocklist_list2));
			tableLayout = (TableLayout) rootView.findViewById(R.id.stocklist_tablelayout2);
			head_layout = (LinearLayout) rootView.findViewById(R.id.stockliststock_headlayout);
			myListView = (ListView) rootView.findViewById(R.id.stockliststock_list);
			// initHead adds views to head_layout, so it must run after the findViewById calls
			// above.
			initHead();
		}

		rootView.setBackgroundColor(0xFF000000);

		return rootView;
	}

	@Override
	public void httpCompleted(Response httpResponse) {
		byte[] data;
		StructResponse response;

		int point = 2;
		int close = 0;
		int stockShares = 0;
		// texts feeds setDataStock (19 views) and texts1 feeds setDataIndex (14 views). Every slot
		// starts as "", so a missing block leaves blank text, and an empty slot 0 makes both
		// setters return early, which happens whenever no 2940 block arrived.
		String[] texts = new String[19];
		int[] colors = new int[19];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = "";
		}
		String[] texts1 = new String[14];
		int[] colors1 = new int[14];
		for (int i = 0; i < texts1.length; i++) {
			texts1[i] = "";
		}
		// A null result means that block is absent, and its fields keep their defaults (point 2,
		// close 0, stockShares 0).
		data = httpResponse.getData(2939);
		if (data != null) {
			response = new StructResponse(data);
			// Fields must be read in wire order; the two leading strings are consumed only to
			// reach the type and decimal-point bytes.
			response.readString();

			response.readString();
			// This replaces the type from the params, so it decides both which setter runs below
			// and whether the next sendDetailData adds the 2941 request.
			mStockType = response.readByte();
			point = response.readByte();
			response.readShort();
			close = response.readInt();
			ztj = response.readInt();
			dtj = response.readInt();
			stockShares = response.readInt();
			zgb = response.readInt();

		}
		data = httpResponse.getData(2940);
		if (data != null) {
			response = new StructResponse(data);
			int buysellFlag = response.readByte();
			int price = response.readInt();
			int high = response.readInt();
			int low = response.readInt();
			int open = response.readInt();
			long volume = Drawer.parseLong(response.readInt());
			long amount = Drawer.parseLong(response.readInt());
			int outsideVolume = response.readInt();
			int insideVolume = response.readInt();
			int bid = response.readInt();
			// With flag 1, three extra ints precede the short fields and must be consumed so
			// shortPrice and shortCount are read at the right offset.
			if (buysellFlag == 1) {
				response.readInt();
				response.readInt();
				response.readInt();
			}
			int shortPrice = response.readShort();
			int shortCount = response.readShort();

			int len = shortCount;
			for (int i = 0; i < len; i++) {
				response.readInt();
				response.readInt();
			}

			texts[11] = Drawer.formatVolumn(amount ) + "万";
			colors[11] = -11337729;
			// amount is a long, so amount * 10000 is computed in long arithmetic.
			texts1[12] = Functions.formatNumString(amount * 10000 );
			colors1[12] = colors[11];
			
			// Colors come from Drawer.getColor against the previous close, so the same close
			// drives every up/down color below.
			texts[0] = Drawer.formatPrice(high, point);
			colors[0] = Drawer.getColor(high, close);
			texts1[0]=Drawer.formatPrice(price, point);
			colors1[0] = Drawer.getColor(price, close);
			texts[1] = Drawer.formatPrice(bid, point);
			colors[1] = Drawer.getColor(bid, close);
			texts[2] = Drawer.formatDelta(price, close, point);
			colors[2] = Drawer.getColor(price, close);
			texts1[2]=texts[2];
			colors1[2] = colors[2];
			texts[3] = Drawer.formatPrice(close, point);
			colors[3] = -11337729;
			texts1[1]=texts[3];
			colors1[1]=colors[3];
			texts[4] = Drawer.formatRate(price, close);
			colors[4] = Drawer.getColor(price, close);
			texts1[4]=texts[4];
			colors1[4]=colors[4];
			texts1[3]=Drawer.formatPrice(high, point);
			colors1[3]=Drawer.getColor(high, close);
			texts[7] = Drawer.formatVolumn(volume);
			colors[7] = -11337729;
			texts1[10]=Functions.formatNumString(volume);
			colors1[10]=colors[7];
			texts[9] = Drawer.formatVolumn(insideVolume);
			colors[9] = -11337729;
			
			// Passing volume + stockShares against stockShares has the same shape as the
			// price-versus-close rate call, giving volume relative to stockShares; the leading
			// plus sign is stripped so the figure shows unsigned.
			texts[6] = Drawer.formatRate((int)volume + stockShares, stockShares);
			if (texts[6].startsWith("+")) {
				texts[6] = texts[6].substring(1);
			}
			colors[6] = -11337729;
			
			// Formatted with a fixed 2 decimals, not with point.
			texts[12] = Drawer.formatPrice(shortPrice, 2);
			colors[12] = -11337729;
			texts1[8] = texts[12];
			colors1[8] = colors[12];
			
			texts[8] = Drawer.formatPrice(low, point);
			colors[8] = Drawer.getColor(low, close);
			texts1[5] = texts[8];
			colors1[5] = colors[8];
			
			texts[10] = Drawer.formatPrice(open, point);
			colors[10] = Drawer.getColor(open, close);
			texts1[7] = texts[10];
			colors1[7] = colors[10];
			
			// Unlike the other rates, this one compares low against open rather than against
			// close.
			texts[5] = Drawer.formatRate(low, open);
			colors[5] = -11337729;
			texts1[6] = texts[5];
			colors1[6] = colors[5];
			texts[13] = Drawer.formatPrice(ztj, point);
			colors[13] = Color.RED;

			texts[14] = Drawer.formatPrice(dtj, point);
			colors[14] = Color.GREEN;
			texts[15] = Drawer.formatVolumn(outsideVolume);
			colors[15] = Color.GREEN;
			texts[16] = Drawer.formatVolumn((int) (volume - outsideVolume));
			colors[16] = Color.RED;
			// Integer arithmetic truncates at each step from left to right: zgb 1,234,567 and
			// price 1,050 give 123 * 1050 / 100 = 1291.
			texts[17] = zgb / 10000 * price / 100+"";
			colors[17] = colors[0];
			// This slot is overwritten by the 2206 block when that block is present.
			texts[18] = stockShares / 10000 * price / 100+"";
			colors[18] = colors[0];
			
			
		}

		data = httpResponse.getData(2206);
		if (data != null) {
			response = new StructResponse(data);
			int hourShares = response.readShort();
			int dayShares = response.readShort();
			int weekShares = response.readShort();
			texts1[9]=hourShares+"";
			texts1[11]=dayShares+"";
			texts1[13]=weekShares+"";
			colors1[9]=Color.RED;
			colors1[11]=-11337729;
			colors1[13]=Color.GREEN;
			int report = response.readInt();
			int holder = response.readInt();
			int flowHolder = response.readInt();
			// Overwrites texts[18] from the 2940 block, so the 2206 value wins when both arrive.
			texts[18] = Drawer.formatVolumn(flowHolder);
			colors[18] = colors[0];
			
		}

		data = httpResponse.getData(2942);
		if (data != null) {
			response = new StructResponse(data);
			int date = response.readByte();
			int time = response.readByte();
			int flagData = response.readByte();
			response.readShort();
			int count = response.readShort();
			int[][] bidInfo = new int[count][4];

			for (int i = 0; i < bidInfo.length; i++) {
				bidInfo[i][0] = response.readInt();
				bidInfo[i][1] = response.readInt();
				bidInfo[i][3] = response.readInt();
				bidInfo[i][2] = response.readInt();

			}
		}

		// Type 0 uses the 14-slot index views, any other type the 19-slot stock views.
		if (mStockType == 0) {
			setDataIndex(texts1, colors1);
		} else {
			setDataStock(texts, colors);
		}

		data = httpResponse.getData(2941);
		if (data != null) {
			response = new StructResponse(data);
			int buysellFlag = response.readByte();
			// The first reply after beginId is reset records the returned position as both beginId
			// and oldPosition; later pages keep them.
			position = response.readInt();
			if (beginId <= 0) {
				oldPosition = position;
				beginId = position;
			}
			int count = response.readShort();
			int[] tempPrices = new int[count];
			String[] tempTimes = new String[count];
			int length = 0;
			// Clamped so a count of 0 or 1 yields zero rows instead of a negative array size.
			if (count - 1 > 0)
				length = count - 1;
			else
				length = 0;
			String[][] tempInfos = new String[length][3];
			int[][] tempColors = new int[length][3];
			// Record 0 only seeds tempPrices for the first arrow; records 1 to count-1 become rows
			// in reverse, row = length - i, so with count 5 record 1 lands in row 3 and record 4
			// in row 0.
			for (int i = 0; i < count; i++) {
				int time = response.readInt();
				// The shift below is arithmetic, so day is 0 or -1, which later picks green for 0
				// and red otherwise.
				int dayType = response.readInt();
				// the sign bit carries the buy/sell side, the rest is the price
				int day = dayType >> 31;
				int price = dayType & 0x7FFFFFFF;
				tempPrices[i] = price;

				int volume = response.readInt();
				
				// The extra int present with flag 1 must be consumed to keep the next record
				// aligned.
				if (buysellFlag == 1) {
					response.readInt();
				}

				String arrow = "";
				if (i > 0) {
					int row = Math.abs(i - length);
					tempTimes[i] = Drawer.formatTime(time);
					tempInfos[row][0] = tempTimes[i];
					tempColors[row][0] = Color.WHITE;
					String priceText = Drawer.format(price, point);
					tempColors[row][1] = Drawer.getColor(price, close);
					// Compares with the previous record's price, record 0 included; equal prices
					// get no arrow.
					int delta = tempPrices[i] - tempPrices[i - 1];
					if (delta > 0) {
						arrow = "↑";
					} else if (delta < 0) {
						arrow = "↓";
					}
					tempInfos[row][1] = priceText + arrow;
					tempInfos[row][2] = volume + "";

					if (day == 0) {
						tempColors[row][2] = Color.GREEN;
					} else {
						tempColors[row][2] = Color.RED;
					}
				}
			}
			// adapter and myListView exist only after the stock layout and initList, and 2941 is
			// requested only for type 1, the same condition under which update calls initList.
			adapter.setData(tempColors, tempInfos);
			myListView.setAdapter(adapter);
		}
	}

	@Override
	public void clearDataBeforeShow() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Index codes request data right away; other layouts wait for the first update call.
		if (Functions.isHSIndex(mStockCode))
			sendDetailData();

	}

	@Override
	public void requestDataAfterShow() {

	}

	public void sendDetailData() {

		StructRequest[] structRequests;

		// Type 1 adds the paged 2941 request carrying beginId and number.
		if (mStockType == 1) {
			structRequests = new StructRequest[5];
			structRequests[0] = new StructRequest(2939);
			structRequests[0].writeString(mStockCode);

			structRequests[1] = new StructRequest(2206);
			structRequests[1].writeString(mStockCode);

			structRequests[2] = new StructRequest(2940);
			structRequests[2].writeString(mStockCode);

			structRequests[3] = new StructRequest(2942);
			structRequests[3].writeString(mStockCode);
			structRequests[3].writeShort(Globe.point);

			structRequests[4] = new StructRequest(2941);
			structRequests[4].writeString(mStockCode);

			// beginId and number are copied into the request when it is built, so a page change
			// needs a new sendDetailData call to take effect.
			structRequests[4].writeInt(beginId);

			structRequests[4].writeShort(number);
		} else {
			structRequests = new StructRequest[4];
			structRequests[0] = new StructRequest(2939);
			structRequests[0].writeString(mStockCode);

			structRequests[1] = new StructRequest(2206);
			structRequests[1].writeString(mStockCode);

			structRequests[2] = new StructRequest(2940);
			structRequests[2].writeString(mStockCode);

			structRequests[3] = new StructRequest(2942);
			structRequests[3].writeString(mStockCode);
			structRequests[3].writeShort(Globe.point);
		}

		Request request = new Request(structRequests, mWManager.getScreenId());

		sendRequest(request, true);
		// The same Request is both sent now and registered with setAutoRequest.
		reqAuto = request;
		setAutoRequest(request);

	}

	@Override
	public void update() {
		if (mStockType == 1) {
			if (listH == 0) {
				// Remaining height after the bottom buttons and two small-font lines.
				listH = Globe.fullScreenHeight - Globe.BottomButton_H - 2 * Globe.stockPondFontSmall;
				initList();
				sendDetailData();
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			openPopupwin();
			break;
		default:
			break;
		}
		// Always returns false, whatever key was pressed.
		return false;
	}

	public void openPopupwin() {

		int width = 0;
		width = Globe.fullScreenWidth;

		int height = 0;
		// Twice the scaled popup height plus one pixel, across the full screen width.
		height = (int) (2 * Globe.popUpWin_Height * Globe.scal) + 1;
		mWManager.layoutPopupwin(width, height, mGridViewAdapter);
		mWManager.openPopupwin();

	}

	/**
	 * Every entry except 6 removes screens with removeScreenWithoutId(1000) and opens a screen
	 * with a Bundle carrying screenId; entry 5 does this only if LimitCheck(1) passes, and entry 6
	 * opens HKMarketScreen without a Bundle.
	 */
	public void popWinItemSelected(int position) {

		Bundle mBundle = null;

		switch (position) {
		case 0:

			mWManager.removeScreenWithoutId(1000);

			mBundle = new Bundle();

			mBundle.putInt("screenId", 1110);

			mWManager.changeTo(StockListScreen.class, mBundle);
			break;
		case 1:

			mWManager.removeScreenWithoutId(1000);
			Globe.canShowFXJ = false;
			// Bit 13 of Globe.limits: a limits value with that bit set gives 1 and enables
			// canShowFXJ.
			int limit_FXJ = (int) (Globe.limits >>> 13 & 1);
			if (limit_FXJ == 1) {
				Globe.canShowFXJ = true;
			}

			mBundle = new Bundle();
			// The two flags choose the screen id: both true 1001, only FXJ 1003, only stock pond
			// 1004, neither 1002.
			if (Globe.canShowStockPond == true && Globe.canShowFXJ == true) {
				mBundle.putInt("screenId", 1001);
			} else if (Globe.canShowStockPond == false && Globe.canShowFXJ == true) {
				mBundle.putInt("screenId", 1003);
			} else if (Globe.canShowStockPond == true && Globe.canShowFXJ == false) {
				mBundle.putInt("screenId", 1004);
			} else {
				mBundle.putInt("screenId", 1002);
			}
			mWManager.changeTo(DecisionSystem.class, mBundle);
			break;
		case 2:

			mWManager.removeScreenWithoutId(1000);

			mBundle = new Bundle();
			mBundle.putInt("screenId", 4052);
			mWManager.changeTo(FiveMinuteListScreen.class, mBundle);
			break;

		case 3:

			mWManager.removeScreenWithoutId(1000);
			mBundle = new Bundle();
			mBundle.putInt("screenId", 4100);
			mBundle.putInt("datakey", 3001);
			mWManager.changeTo(MyFutruesScreen.class, mBundle);
			break;

		case 4:

			mWManager.removeScreenWithoutId(1000);
			mBundle = new Bundle();
			mBundle.putInt("screenId", 2601);
			mBundle.putBoolean("isStock", true);
			mWManager.changeTo(FundListScreen.class, mBundle);
			break;

		case 5:
			boolean getFlag = Functions.LimitCheck(1, mWManager);
			if (getFlag) {
				mWManager.removeScreenWithoutId(1000);
				mBundle = new Bundle();
				mBundle.putInt("screenId", 20109);
				mWManager.changeTo(WorldMarketScreen.class, mBundle);
			}
			break;

		case 6:
			mWManager.removeScreenWithoutId(1000);

			mWManager.changeTo(HKMarketScreen.class);
			break;

		default:
			break;
		}

	}

	public void initHead() {
		headers = getResources().getStringArray(R.array.stockdetail_table_header);
		// Integer division, so with width 480 and 5 headers each column is 96 pixels and any
		// remainder is left unused.
		int width = Globe.fullScreenWidth / headers.length;
		int height = 2 * Globe.stockPondFontSmall + 8;

		// Header cells get 2 * stockPondFontSmall, while element cells in layout_Ele are 8 pixels
		// taller.
		layout_Head = new LayoutParams(width, height - 8);
		layout_Ele = new LayoutParams(width, height);
		for (int i = 0; i < headers.length; i++) {

			TextView tView = new TextView(mWManager);
			tView.setTextColor(Color.CYAN);

			tView.setText((headers[i]));
			// The pixel font size is divided by Globe.scal because setTextSize takes scaled-pixel
			// units.
			tView.setTextSize(Globe.stockPondFontSmall / Globe.scal);
			tView.setLayoutParams(layout_Head);
			tView.setGravity(Gravity.CENTER);

			head_layout.addView(tView);
		}
	}

	public void initList() {
		adapter = new StockDetailFragmentListAdapter(this);
		LinearLayout ll = new LinearLayout(mWManager);
		// Both buttons share this params object with weight 1, so they split the row width
		// equally.
		LayoutParams layouParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		Button btn = new Button(mWManager);
		btn.setText(getString(R.string.previouspage));
		layouParams.weight = 1;
		btn.setLayoutParams(layouParams);
		Button btn1 = new Button(mWManager);
		btn1.setText(getString(R.string.nextpage));
		layouParams.weight = 1;
		btn1.setLayoutParams(layouParams);
		ll.addView(btn);
		ll.addView(btn1);
		// The footer is added only once, so a repeated initList does not stack button rows.
		if (myListView.getFooterViewsCount() == 0) {
			myListView.addFooterView(ll);
		}
		// The next-page button gets the FirstTabClick listener and the previous-page button the
		// SecondTabClick listener.
		btn1.setOnClickListener(new StockDetailFragmentFirstTabClick(this));
		btn.setOnClickListener(new StockDetailFragmentSecondTabClick(this));
	}

	public boolean clickSpecItem() {

		// State 3 restarts from the last returned position with -20. Otherwise beginId moves up by
		// |number|, e.g. 100 with -20 becomes 120 with 20, and if oldPosition is 110 it resets to
		// -1 and -20.
		if (state == 3) {
			beginId = position;
			number = -20;
			sendDetailData();
		} else {
			beginId = beginId + Math.abs(number);
			number = 20;
			if (beginId >= oldPosition) {
				beginId = -1;
				number = -20;
			}
			sendDetailData();

		}
		return false;
	}

	public void setDataIndex(String[] texts, int[] colors) {
		// Skips the update when slot 0 is empty, which is the case when no 2940 block arrived.
		if (texts == null || texts.length == 0 || texts[0].length() == 0)
			return;
		TextView tView = (TextView) rootView.findViewById(R.id.stocklistindex_text1);
		tView.setText(texts[0]);
		tView.setTextColor(colors[0]);

		tView = (TextView) rootView.findViewById(R.id.stocklistindex_text2);
		tView.setText(texts[1]);
		tView.setTextColor(colors[1]);

		tView = (TextView) rootView.findViewById(R.id.stocklistindex_text3);
		tView.setText(texts[2]);
		tView.setTextColor(colors[2]);

		tView = (TextView) rootView.findViewById(R.id.stocklistindex_text4);
		tView.setText(texts[3]);
		tView.setTextColor(colors[3]);

		tView = (TextView) rootView.findViewById(R.id.stocklistindex_text5);
		tView.setText(texts[4]);
		tView.setTextColor(colors[4]);

		tView = (TextView) rootView.findViewById(R.id.stocklistindex_text6);
		tView.setText(texts[5]);
		tView.setTextColor(colors[5]);

		tView = (TextView) rootView.findViewById(R.id.stocklistindex_text7);
		tView.setText(texts[6]);
		tView.setTextColor(colors[6]);

		tView = (TextView) rootView.findViewById(R.id.stocklistindex_text8);
		tView.setText(texts[7]);
		tView.setTextColor(colors[7]);

		tView = (TextView) rootView.findViewById(R.id.stocklistindex_text9);
		tView.setText(texts[8]);
		tView.setTextColor(colors[8]);

		tView = (TextView) rootView.findViewById(R.id.stocklistindex_text10);
		tView.setText(texts[9]);
		tView.setTextColor(colors[9]);

		tView = (TextView) rootView.findViewById(R.id.stocklistindex_text11);
		tView.setText(texts[10]);
		tView.setTextColor(colors[10]);

		tView = (TextView) rootView.findViewById(R.id.stocklistindex_text12);
		tView.setText(texts[11]);
		tView.setTextColor(colors[11]);

		tView = (TextView) rootView.findViewById(R.id.stocklistindex_text13);
		tView.setText(texts[12]);
		tView.setTextColor(colors[12]);
		
		tView = (TextView) rootView.findViewById(R.id.stocklistindex_text14);
		tView.setText(texts[13]);
		tView.setTextColor(colors[13]);
		

	}

	public void setDataStock(String[] texts, int[] colors) {
		if (texts == null || texts.length == 0 || texts[0].length() == 0)
			return;
		for (int i = 0; i < texts.length; i++) {
			// Relies on the ids from stockliststock_text1 onward being consecutive for all 19
			// slots.
			TextView tView = (TextView) rootView.findViewById(R.id.stockliststock_text1 + i);
			tView.setText(texts[i]);
			tView.setTextColor(colors[i]);
		}

	}

}
