/*
 * Shows fund-holding tables for one stock in a scrolling TableLayout. The code and name come from
 * the fragment arguments, and both onResume and requestDataAfterShow call logicSelf, which sends
 * one request of type 2314 carrying the stock code. httpCompleted then checks the response for
 * blocks 2300, 2301, 2313, 2314, 2312 and 2310 in that order. Each block that is present becomes
 * parallel text and colour grids that are handed to the table. new_beginID and old_beginID are
 * shared between sendTable, which picks the start row when the user pages, and httpCompleted,
 * which uses them to choose the setData mode and, for blocks 2300 and 2301, the scroll direction.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.widget.TableLayout;
import com.obravan.dazhihui.R;

public class FundStructFragment extends BaseFragment {
	protected String stockCode;
	protected String stockName;
	private TableLayout mTableLayout;
	private byte turn = 0;
	/**
	 * number is the row count of a full screen, set from Globe.Table_Number_ and forced to 10 when
	 * paging. new_beginID is the start row chosen by sendTable, and old_beginID is the one last
	 * applied. They differ only from a page request until a response block or an error brings them
	 * level.
	 */
	private int number, new_beginID = 0, old_beginID = 0, index;
	private boolean isStock = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments returns null for a fragment created without arguments, so reading code and
		// name would throw NullPointerException here.
		Bundle bundle = getArguments();
		stockCode = bundle.getString("code");
		stockName = bundle.getString("name");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fundshare_layout, null);
		mTableLayout = (TableLayout) layout.findViewById(R.id.fundshare_table);
		mTableLayout.setFragment(this);// 设置Fragment[供该table调用request使用]
		String[] header = getResources().getStringArray(R.array.fund_table_header_5);
		mTableLayout.setHeaders(header);// 设置表头
		mTableLayout.setCanClick(null);// 是否可点击
		mTableLayout.setHeadColum(0);// 设置点击头,那么哪个可以排序
		mTableLayout.setStockName(header[0]);// 设置表的名字,用来分隔界面
		mTableLayout.setScroll(true);// 设置是否滚动[true]还是静止[false]
		mTableLayout.setHasTwoRow(false);// 设置是否有2行表[默认只有1行]
		number = Globe.Table_Number_;// 设置表一整屏放多少行,用于非拖动时可显示数
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume sends a fresh request, so returning to the screen reloads the table.
		logicSelf();
	}

	@Override
	public void clearDataBeforeShow() {
	}

	@Override
	public void requestDataAfterShow() {
		logicSelf();
	}

	private void logicSelf() {
		// The only payload is the stock code, and the response to this one request type is scanned
		// for all the blocks handled in httpCompleted.
		StructRequest mStructRequest = new StructRequest(2314);
		mStructRequest.writeString(stockCode);
		sendRequest(new Request(mStructRequest, this.getScreenId()), true);
		mStructRequest.close();
	}

	@Override
	public void httpCompleted(Response response) {
		try {
			byte[] content = response.getData(2300);// 个股基金持股表
			if (content != null) {
				StructResponse mStructResponse = new StructResponse(content);
				// The row count comes first as a short. The grids are len rows by one column per
				// header, so an empty block (len 0) still reaches setData with zero rows.
				int len = (int) mStructResponse.readShort();
				String[][] data = new String[len][mTableLayout.getHeaders().length];
				int[][] colors = new int[len][mTableLayout.getHeaders().length];
				// Rows are filled in stream order: Math.abs(i - (len - 1)) equals len - 1 - i, so
				// with len 3 the loop's i = 2, 1, 0 fills rows 0, 1, 2.
				for (int i = len - 1; i >= 0; i--) {
					String stockCode = mStructResponse.readString();
					// Each record starts with the code string, held back for column 6, then the
					// name for column 0. Reads must follow the block's exact field order, or every
					// later field shifts.
					data[Math.abs(i - (len - 1)) + 0][0] = mStructResponse.readString();
					colors[Math.abs(i - (len - 1)) + 0][0] = -25600;// 橙色
					// dec is the decimal count used by every formatPrice call of this record.
					int dec = (int) mStructResponse.readByte();
					int newPrice = mStructResponse.readInt();// 最新价
					int lastPrice = mStructResponse.readInt();// 昨收盘
					data[Math.abs(i - (len - 1)) + 0][1] = Drawer.formatPrice(newPrice, dec);// 现价
					// The price and change columns share one colour, taken from comparing the
					// current price with the previous close.
					colors[Math.abs(i - (len - 1)) + 0][1] = Drawer.getColor(newPrice, lastPrice);
					data[Math.abs(i - (len - 1)) + 0][2] = Drawer.formatRate(newPrice, lastPrice);//涨幅
					colors[Math.abs(i - (len - 1)) + 0][2] = colors[Math.abs(i - (len - 1)) + 0][1];
					data[Math.abs(i - (len - 1)) + 0][3] = Drawer.formatPrice(mStructResponse.readInt(), dec);// 持股市值
					colors[Math.abs(i - (len - 1)) + 0][3] = -1;// 白色
					data[Math.abs(i - (len - 1)) + 0][4] = String.valueOf(mStructResponse.readInt());// 持股数量(万)
					colors[Math.abs(i - (len - 1)) + 0][4] = -1;// 白色
					data[Math.abs(i - (len - 1)) + 0][5] = Drawer.formatPrice(lastPrice, dec);// 昨收价
					colors[Math.abs(i - (len - 1)) + 0][5] = -1;// 白色
					// Writing column 6 needs at least seven headers; fewer would throw and land in
					// the catch below.
					data[Math.abs(i - (len - 1)) + 0][6] = stockCode;// 股票代码
					colors[Math.abs(i - (len - 1)) + 0][6] = -256;// 黄色
				}
				// A trailing short gives the total row count. With new_beginID 20 and len 10, a
				// total of 35 sets hasMore, while a total of 30 does not.
				int all = (int) mStructResponse.readShort();
				boolean hasMore = new_beginID + len < all ? true : false;
				mTableLayout.setMoreInfo(hasMore);
				mTableLayout.setAllLength(all);
				mTableLayout.setSendId(new_beginID);
				// The mode is 0 when the start row is unchanged and the table already holds data,
				// otherwise 1. A first load into an empty table, or any page move, passes 1.
				int tempPageTurn = new_beginID == old_beginID && mTableLayout.getDataLen() > 0 ? 0 : 1;
				mTableLayout.setData(tempPageTurn, data, colors);
				mTableLayout.forceSend(false);
				// After a forward page the view moves up one item, but only once the table holds
				// at least 50 rows. A backward page always moves down one item.
				if (new_beginID != old_beginID) {
					if (new_beginID > old_beginID) {
						if (mTableLayout.getDataLen() >= 50) {
							mTableLayout.moveUpOneItem();
						}
					} else {
						mTableLayout.moveDownOneItem();
					}
				}
				// Recording the applied start makes the next response without a page move pass 0
				// to setData.
				old_beginID = new_beginID;
			}
			content = response.getData(2301);// 指数基金持股表
			if (content != null) {
				StructResponse mStructResponse = new StructResponse(content);
				int len = (int) mStructResponse.readShort();
				String[][] data = new String[len][mTableLayout.getHeaders().length];
				int[][] colors = new int[len][mTableLayout.getHeaders().length];
				for (int i = len - 1; i >= 0; i--) {
					String stockCode = mStructResponse.readString();
					data[Math.abs(i - (len - 1)) + 0][0] = mStructResponse.readString();
					colors[Math.abs(i - (len - 1)) + 0][0] = -25600;// 橙色
					int dec = (int) mStructResponse.readByte();
					int newPrice = mStructResponse.readInt();
					int lastPrice = mStructResponse.readInt();
					// Field order differs from block 2300: after the two prices come num and mvx,
					// then one more int that goes to column 5, while mvx goes to column 4.
					int num = mStructResponse.readInt();
					int mvx = mStructResponse.readInt();
					data[Math.abs(i - (len - 1)) + 0][1] = Drawer.formatPrice(newPrice, dec);
					// Unlike block 2300, no column here is coloured by price change; all of them
					// are white.
					colors[Math.abs(i - (len - 1)) + 0][1] = -1;// 白色
					data[Math.abs(i - (len - 1)) + 0][2] = Drawer.formatPrice(lastPrice, dec);
					colors[Math.abs(i - (len - 1)) + 0][2] = -1;// 白色
					data[Math.abs(i - (len - 1)) + 0][3] = Drawer.formatPrice(num, dec);
					colors[Math.abs(i - (len - 1)) + 0][3] = -1;// 白色
					data[Math.abs(i - (len - 1)) + 0][5] = String.valueOf(mStructResponse.readInt());
					colors[Math.abs(i - (len - 1)) + 0][5] = -1;// 白色
					data[Math.abs(i - (len - 1)) + 0][4] = Drawer.formatPrice(mvx, dec);
					colors[Math.abs(i - (len - 1)) + 0][4] = -1;// 白色
					data[Math.abs(i - (len - 1)) + 0][6] = stockCode;// 股票代码
					colors[Math.abs(i - (len - 1)) + 0][6] = -256;// 黄色
				}
				int all = (int) mStructResponse.readShort();
				boolean hasMore = new_beginID + len < all ? true : false;
				mTableLayout.setMoreInfo(hasMore);
				mTableLayout.setAllLength(all);
				mTableLayout.setSendId(new_beginID);
				int tempPageTurn = new_beginID == old_beginID && mTableLayout.getDataLen() > 0 ? 0 : 1;
				mTableLayout.setData(tempPageTurn, data, colors);
				mTableLayout.forceSend(false);
				if (new_beginID != old_beginID) {
					if (new_beginID > old_beginID) {
						if (mTableLayout.getDataLen() >= 50) {
							mTableLayout.moveUpOneItem();
						}
					} else {
						mTableLayout.moveDownOneItem();
					}
				}
				old_beginID = new_beginID;
			}
			content = response.getData(2313);// A基金持股表
			if (content != null) {
				StructResponse mStructResponse = new StructResponse(content);
				int len = (int) mStructResponse.readShort(), ii;
				String[][] data = null;
				int[][] colors = null;
				// ii is the grid row count: one extra row when len equals a full screen, and one
				// more when new_beginID is above 0. For example, number 10, len 10 and new_beginID
				// 10 give 12 rows, of which only the first 10 are filled.
				if (len == number) {
					ii = len + 1;
				} else {
					ii = len;
				}
				if (new_beginID > 0)
					ii += 1;
				// This block has no total, so paging is switched off and len is used as the total.
				mTableLayout.setMoreInfo(false);
				mTableLayout.setAllLength(len);
				data = new String[ii][mTableLayout.getHeaders().length];
				colors = new int[ii][mTableLayout.getHeaders().length];
				for (int i = len - 1; i >= 0; i--) {
					// Each record is four ints. Column 4 is b + av - bv and column 5 is av - bv,
					// so b 100, av 30 and bv 10 show 120 and 20.
					int a = mStructResponse.readInt();
					int b = mStructResponse.readInt();
					int av = mStructResponse.readInt();
					int bv = mStructResponse.readInt();
					data[Math.abs(i - (len - 1)) + 0][0] = String.valueOf(a);
					colors[Math.abs(i - (len - 1)) + 0][0] = -1;// 白色
					data[Math.abs(i - (len - 1)) + 0][1] = String.valueOf(b);
					colors[Math.abs(i - (len - 1)) + 0][1] = -1;// 白色
					data[Math.abs(i - (len - 1)) + 0][2] = String.valueOf(av);
					colors[Math.abs(i - (len - 1)) + 0][2] = -1;// 白色
					data[Math.abs(i - (len - 1)) + 0][3] = String.valueOf(bv);
					colors[Math.abs(i - (len - 1)) + 0][3] = -1;// 白色
					data[Math.abs(i - (len - 1)) + 0][4] = String.valueOf(b + av - bv);
					colors[Math.abs(i - (len - 1)) + 0][4] = -1;// 白色
					data[Math.abs(i - (len - 1)) + 0][5] = String.valueOf(av - bv);
					colors[Math.abs(i - (len - 1)) + 0][5] = -1;// 白色
				}
				mTableLayout.setSendId(new_beginID);
				int tempPageTurn = new_beginID == old_beginID && mTableLayout.getDataLen() > 0 ? 0 : 1;
				mTableLayout.setData(tempPageTurn, data, colors);
				mTableLayout.forceSend(false);
				// Blocks 2313, 2314 and 2312 do not scroll the view; they only record the applied
				// start row.
				old_beginID = new_beginID;
			}
			content = response.getData(2314);// B基金持股表,个股间持主要持股
			if (content != null) {
				StructResponse mStructResponse = new StructResponse(content);
				int len = (int) mStructResponse.readShort(), ii;
				String[][] data = null;
				int[][] colors = null;
				if (len == number) {
					ii = len + 1;
				} else {
					ii = len;
				}
				if (new_beginID > 0)
					ii += 1;
				mTableLayout.setMoreInfo(false);
				mTableLayout.setAllLength(len);
				data = new String[ii][mTableLayout.getHeaders().length];
				colors = new int[ii][mTableLayout.getHeaders().length];
				for (int i = len - 1; i >= 0; i--) {
					int a = mStructResponse.readInt();
					int b = mStructResponse.readInt();
					int av = mStructResponse.readInt();
					int bv = mStructResponse.readInt();
					// A fifth int n follows. Columns 4 and 6 give bv and n as percentages of their
					// sum bv + n.
					int n = mStructResponse.readInt();
					data[Math.abs(i - (len - 1)) + 0][0] = String.valueOf(a);
					colors[Math.abs(i - (len - 1)) + 0][0] = -1;// 白色
					data[Math.abs(i - (len - 1)) + 0][1] = String.valueOf(b);
					colors[Math.abs(i - (len - 1)) + 0][1] = -1;// 白色
					data[Math.abs(i - (len - 1)) + 0][2] = String.valueOf(av);
					colors[Math.abs(i - (len - 1)) + 0][2] = -1;// 白色
					data[Math.abs(i - (len - 1)) + 0][3] = String.valueOf(bv);
					colors[Math.abs(i - (len - 1)) + 0][3] = -1;// 白色
					data[Math.abs(i - (len - 1)) + 0][4] = Drawer.formatPercent(bv, bv + n);
					colors[Math.abs(i - (len - 1)) + 0][4] = -1;// 白色
					data[Math.abs(i - (len - 1)) + 0][5] = String.valueOf(n);
					colors[Math.abs(i - (len - 1)) + 0][5] = -1;// 白色
					data[Math.abs(i - (len - 1)) + 0][6] = Drawer.formatPercent(n, bv + n);
					colors[Math.abs(i - (len - 1)) + 0][6] = -1;// 白色
				}
				mTableLayout.setSendId(new_beginID);
				int tempPageTurn = new_beginID == old_beginID && mTableLayout.getDataLen() > 0 ? 0 : 1;
				mTableLayout.setData(tempPageTurn, data, colors);
				mTableLayout.forceSend(false);
				old_beginID = new_beginID;
			}
			content = response.getData(2312);// AH基金持股表
			if (content != null) {
				StructResponse mStructResponse = new StructResponse(content);
				int len = (int) mStructResponse.readShort(), ii;
				String[][] data = null;
				int[][] colors = null;
				if (len == number) {
					ii = len + 1;
				} else {
					ii = len;
				}
				if (new_beginID > 0)
					ii += 1;
				mTableLayout.setMoreInfo(false);
				mTableLayout.setAllLength(len);
				data = new String[ii][mTableLayout.getHeaders().length];
				colors = new int[ii][mTableLayout.getHeaders().length];
				for (int i = len - 1; i >= 0; i--) {
					// Records start with two strings, the first going to column 6 and the second
					// (orange) to column 0, followed by four ints: b, t, tb and zr.
					data[Math.abs(i - (len - 1)) + 0][6] = mStructResponse.readString();
					colors[Math.abs(i - (len - 1)) + 0][6] = -1;// 白色
					data[Math.abs(i - (len - 1)) + 0][0] = mStructResponse.readString();
					colors[Math.abs(i - (len - 1)) + 0][0] = -25600;// 橙色
					int b = mStructResponse.readInt();
					int t = mStructResponse.readInt();
					int tb = mStructResponse.readInt();
					int zr = mStructResponse.readInt();
					data[Math.abs(i - (len - 1)) + 0][1] = String.valueOf(t);
					colors[Math.abs(i - (len - 1)) + 0][1] = -1;
					// tb and zr pass through Drawer.format with 2 and get a literal percent sign
					// appended; column 5 is Drawer.formatRate of t against b.
					data[Math.abs(i - (len - 1)) + 0][2] = Drawer.format(tb, 2) + "%";
					colors[Math.abs(i - (len - 1)) + 0][2] = -1;
					data[Math.abs(i - (len - 1)) + 0][3] = Drawer.format(zr, 2) + "%";
					colors[Math.abs(i - (len - 1)) + 0][3] = -1;
					data[Math.abs(i - (len - 1)) + 0][4] = String.valueOf(b);
					colors[Math.abs(i - (len - 1)) + 0][4] = -1;
					data[Math.abs(i - (len - 1)) + 0][5] = Drawer.formatRate(t, b);
					colors[Math.abs(i - (len - 1)) + 0][5] = -1;
				}
				mTableLayout.setSendId(new_beginID);
				int tempPageTurn = new_beginID == old_beginID && mTableLayout.getDataLen() > 0 ? 0 : 1;
				mTableLayout.setData(tempPageTurn, data, colors);
				mTableLayout.forceSend(false);
				old_beginID = new_beginID;
			}
			content = response.getData(2310);
			// Block 2310 is read field by field and its values are dropped, and the result of
			// fetching block 2311 is not kept, so neither changes the table.
			if (content != null) {
				StructResponse mStructResponse = new StructResponse(content);
				// 读出后不使用
				mStructResponse.readString();
				mStructResponse.readString();
				mStructResponse.readByte();
				mStructResponse.readByte();
				response.getData(2311);
			}
		} catch (Exception e) {
			// A parse error, such as a block shorter than its row count implies, is only logged.
			// old_beginID is then brought level with new_beginID and forceSend(false) is called,
			// just as after a block that parses.
			e.printStackTrace();
			old_beginID = new_beginID;
			mTableLayout.forceSend(false);
		}
	}

	@Override
	public void sendTable(int eventType) {
		if (eventType == 2) {// 往后一页
			// Event 2 steps back toward the first row, 10 rows below the table's current begin id
			// and never below 0: a begin id of 25 gives 15, and 6 gives 0. Nothing happens when
			// new_beginID is already 0.
			if (new_beginID != 0) {
				((WindowsManager) getActivity()).delAutoRequest(autoRequest);
				number = 10;
				new_beginID = mTableLayout.getBeginId() - number > 0 ?
						mTableLayout.getBeginId() - number : 0;
				// On screen 2601 the start row is updated, but no request is sent from here.
				if (this.getScreenId() != 2601) {
					logicSelf();
				}
			}
		} else if (eventType == 3) {// 往前一页
			// Event 3 moves forward only when the table has data and the last response reported
			// more rows. The new start is one past the table's end id, so an end id of 29 gives
			// 30.
			if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
				((WindowsManager) getActivity()).delAutoRequest(autoRequest);
				new_beginID = mTableLayout.getEndId() + 1;
				number = 10;
				if (this.getScreenId() != 2601) {
					logicSelf();
				}
			}
		}
	}
}
