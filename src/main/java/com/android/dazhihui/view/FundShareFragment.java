/*
 * Shows fund data for one stock code in a scrolling table. onCreate takes the code and name from
 * the fragment arguments, and onCreateView configures the TableLayout and the page size. onResume
 * or requestDataAfterShow then send a 2313 request for that code. httpCompleted checks the
 * response for sections 2300, 2301, 2313, 2314, 2312 and 2310 in that order; for each present one
 * it decodes the records in read order into parallel text and color arrays and passes them to the
 * same table. The pair new_beginID and old_beginID is shared by all sections to choose the setData
 * mode and the scroll step. A decoding exception is caught and still updates old_beginID and calls
 * forceSend(false).
 */
package com.android.dazhihui.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.Globe;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.widget.TableLayout;
import com.obravan.dazhihui.R;

/**
 * Each section present in a response calls setData on the one table built in onCreateView, in the
 * order httpCompleted checks them.
 */
public class FundShareFragment extends BaseFragment {
	/** 股票代码 */
	protected String stockCode;
	/** 股票名称 */
	protected String stockName;

	/** 参数:上一次面板控件 */
	private TableLayout mTableLayout;
	/** 参数：切换面板标记 */
	private byte turn = 0;
	/** 参数：期望开始 id */
	private int new_beginID = 0;
	/** 参数：上一次开始 id */
	private int old_beginID = 0;
	/** 参数：当前选中面板 */
	private int index;

	// 一页显示的个数
	private int tableNumber;

	private boolean isStock = true;

	@Override
	public void clearDataBeforeShow() {

	}

	@Override
	public void httpCompleted(Response baseResponse) {
		// One try block covers every section, so an exception in an early section skips all later
		// ones.
		try {

			// getData returns null when section 2300 is absent, and the whole block is then
			// skipped.
			byte[] elst1 = baseResponse.getData(2300);
			if (elst1 != null) { // 窝轮
				// Payload layout is a short record count, then per record two strings, a market
				// byte and four ints, then a trailing short total; the reads must stay in this
				// order.
				StructResponse response2300 = new StructResponse(elst1);
				int totalSize2300 = response2300.readShort(); // 本次返回记录条数
				// Column count comes from the headers set in onCreateView, and this section writes
				// columns 0 to 6, so the header array needs at least seven entries.
				String[][] tableValues2300 = new String[totalSize2300][mTableLayout.getHeaders().length];
				int[][] tableColors2300 = new int[totalSize2300][mTableLayout.getHeaders().length];
				// The loop counts down, but the row index abs(i - total + 1) equals total-1-i, so
				// records land in read order: with total 3, i = 2, 1, 0 fill rows 0, 1, 2.
				for (int i = totalSize2300 - 1; i >= 0; i--) {
					int id = i;
					String stockName = response2300.readString(); // 股票名称
					String stockCode = response2300.readString(); // 股票代码
					int marketId = response2300.readByte(); // 市场代码
					int now2300 = response2300.readInt(); // 现价
					int close2300 = response2300.readInt(); // 昨结算
					int yieldRate = response2300.readInt(); // 杠杆 * 100
					int commissionRate = response2300.readInt(); // 溢价率,溢价率*100
					/****************************************************************************************************/

					tableValues2300[Math.abs(id - totalSize2300 + 1) + 0][0] = stockCode;
					// The code column always gets color -25600, the same value used for codes in
					// sections 2301 and 2312.
					tableColors2300[Math.abs(id - totalSize2300 + 1) + 0][0] = -25600;
					tableValues2300[Math.abs(id - totalSize2300 + 1) + 0][1] = Drawer.formatPrice(now2300, marketId);
					// Price color comes from Drawer.getColor comparing now2300 with close2300, and
					// column 2 reuses that color for the rate.
					tableColors2300[Math.abs(id - totalSize2300 + 1) + 0][1] = Drawer.getColor(now2300, close2300);
					// Column 2 is the change rate formatted from the current price and the
					// previous settlement.
					tableValues2300[Math.abs(id - totalSize2300 + 1) + 0][2] = Drawer
							.formatRate(now2300, close2300);// 涨幅
					tableColors2300[Math.abs(id - totalSize2300 + 1) + 0][2] = tableColors2300[Math.abs(id
							- totalSize2300 + 1) + 0][1];
					// The leverage int goes through formatPrice with the row's market id, the same
					// scaling used for the price columns.
					tableValues2300[Math.abs(id - totalSize2300 + 1) + 0][3] = Drawer.formatPrice(yieldRate, marketId);// 实际杠杆
					tableColors2300[Math.abs(id - totalSize2300 + 1) + 0][3] = Color.WHITE;
					// Column 4 shows the raw int with no formatting.
					tableValues2300[Math.abs(id - totalSize2300 + 1) + 0][4] = String.valueOf(commissionRate);// 剩余天数
					tableColors2300[Math.abs(id - totalSize2300 + 1) + 0][4] = Color.WHITE;
					tableValues2300[Math.abs(id - totalSize2300 + 1) + 0][5] = Drawer.formatPrice(close2300, marketId);// 行权价
					tableColors2300[Math.abs(id - totalSize2300 + 1) + 0][5] = Color.WHITE;
					tableValues2300[Math.abs(id - totalSize2300 + 1) + 0][6] = stockName;
					tableColors2300[Math.abs(id - totalSize2300 + 1) + 0][6] = 0xffffff00;

				}

				/****************************************************************************************************/
				// 求的份额总数
				int totalSize = response2300.readShort();
				// 是否有下一页
				boolean more = false;
				// More pages exist when this page ends before the total: begin 0 with 20 records
				// and a total of 35 gives 20 < 35, true.
				more = new_beginID + totalSize2300 < totalSize;
				mTableLayout.setMoreInfo(more);
				mTableLayout.setAllLength(totalSize);

				mTableLayout.setSendId(new_beginID);
				// Mode 0 when the same begin id is refreshed and the table already holds rows;
				// otherwise 1, for a different page or an empty table.
				int mode = 1;
				if (new_beginID == old_beginID && mTableLayout.getDataLen() > 0) {
					mode = 0;
				}
				mTableLayout.setData(mode, tableValues2300, tableColors2300);
				mTableLayout.forceSend(false);
				// After the data is set, a larger begin id scrolls up one item only once the table
				// holds at least 50 rows; a smaller begin id always scrolls down one item.
				if (new_beginID != old_beginID) {
					if (new_beginID > old_beginID) {
						if (mTableLayout.getDataLen() >= 50) {
							mTableLayout.moveUpOneItem();
						}
					} else
						mTableLayout.moveDownOneItem();
				}
				// Recorded last, so the next response is compared against this page.
				old_beginID = new_beginID;

			}

			byte[] elst2 = baseResponse.getData(2301);
			// Section 2301 decodes like 2300, but each record carries five ints after the market
			// byte.
			if (elst2 != null) {// 权证
				StructResponse response2301 = new StructResponse(elst2);
				int totalSize2301 = response2301.readShort(); // 本次返回记录条数
				String[][] tableValues2301 = new String[totalSize2301][mTableLayout.getHeaders().length];
				int[][] tableColors2301 = new int[totalSize2301][mTableLayout.getHeaders().length];
				for (int i = totalSize2301 - 1; i >= 0; i--) {
					int id = i;
					String stockName = response2301.readString(); // 股票名称
					String stockCode = response2301.readString(); // 股票代码
					int marketId = response2301.readByte(); // 市场代码
					int now2301 = response2301.readInt(); // 现价
					int buy2301 = response2301.readInt(); // 买价
					int sell2301 = response2301.readInt(); // 卖价
					int close2301 = response2301.readInt(); // 昨结算
					int strategyRate = response2301.readInt(); // 杠杆 * 100
					/****************************************************************************************************/

					tableValues2301[Math.abs(id - totalSize2301 + 1) + 0][0] = stockCode;
					tableColors2301[Math.abs(id - totalSize2301 + 1) + 0][0] = -25600;
					tableValues2301[Math.abs(id - totalSize2301 + 1) + 0][1] = Drawer.formatPrice(now2301, marketId);
					// Unlike 2300, the price column here is plain white rather than colored by the
					// change.
					tableColors2301[Math.abs(id - totalSize2301 + 1) + 0][1] = Color.WHITE;
					tableValues2301[Math.abs(id - totalSize2301 + 1) + 0][2] = Drawer.formatPrice(buy2301, marketId);
					tableColors2301[Math.abs(id - totalSize2301 + 1) + 0][2] = Color.WHITE;
					tableValues2301[Math.abs(id - totalSize2301 + 1) + 0][3] = Drawer.formatPrice(sell2301, marketId);
					tableColors2301[Math.abs(id - totalSize2301 + 1) + 0][3] = Color.WHITE;
					// Column 5 takes the raw rate and column 4 the previous settlement price, so
					// the column order differs from the read order.
					tableValues2301[Math.abs(id - totalSize2301 + 1) + 0][5] = String.valueOf(strategyRate);// 剩余天数
					tableColors2301[Math.abs(id - totalSize2301 + 1) + 0][5] = Color.WHITE;
					tableValues2301[Math.abs(id - totalSize2301 + 1) + 0][4] = Drawer.formatPrice(close2301, marketId);// 行权价
					tableColors2301[Math.abs(id - totalSize2301 + 1) + 0][4] = Color.WHITE;
					tableValues2301[Math.abs(id - totalSize2301 + 1) + 0][6] = stockName;
					tableColors2301[Math.abs(id - totalSize2301 + 1) + 0][6] = 0xffffff00;

				}

				/****************************************************************************************************/
				// 求的份额总数
				int totalSize = response2301.readShort();
				// 是否有下一页
				boolean more = false;
				// Same next-page test as section 2300, using this section's record count.
				more = new_beginID + totalSize2301 < totalSize;
				mTableLayout.setMoreInfo(more);
				mTableLayout.setAllLength(totalSize);

				mTableLayout.setSendId(new_beginID);
				int mode = 1;
				if (new_beginID == old_beginID && mTableLayout.getDataLen() > 0) {
					mode = 0;
				}
				mTableLayout.setData(mode, tableValues2301, tableColors2301);
				mTableLayout.forceSend(false);
				if (new_beginID != old_beginID) {
					if (new_beginID > old_beginID) {
						if (mTableLayout.getDataLen() >= 50) {
							mTableLayout.moveUpOneItem();
						}
					} else
						mTableLayout.moveDownOneItem();
				}
				old_beginID = new_beginID;
			}
			// 仓位
			byte[] elst3 = baseResponse.getData(2313);
			// Section 2313 answers the request sent by logicSelf; it has no trailing total, so the
			// record count doubles as the total and more-info is always set false.
			if (elst3 != null) {
				StructResponse response2313 = new StructResponse(elst3);

				// 返回记录数
				int RecNum = response2313.readShort();
				int size_ = RecNum;
				// Row count grows by one when the reply fills a whole page and by one more when
				// the begin id is past 0: tableNumber 20, 20 records and begin 10 give 22 rows, of
				// which only the first 20 are filled.
				if (RecNum == tableNumber) {
					size_++;
				}
				int totalSize = 0;
				if (new_beginID > 0) {
					size_++;
				}
				// 返回的总数
				totalSize = RecNum;
				mTableLayout.setMoreInfo(false);
				mTableLayout.setAllLength(totalSize);

				String[][] tableValues2313 = new String[size_][mTableLayout.getHeaders().length];
				int[][] tableColors2313 = new int[size_][mTableLayout.getHeaders().length];
				// Each record is four ints read in order, placed by the same read-order row index
				// as above.
				for (int i = RecNum - 1; i >= 0; i--) {
					int id = i;
					int hasAmount = response2313.readInt(); // 持仓数量
					int canSellAmount = response2313.readInt(); // 可卖数量
					int todayAmount = response2313.readInt(); // 当天申购数量
					int isSellAmount = response2313.readInt(); // 当天已卖数量
					/****************************************************************************************************/
					tableValues2313[Math.abs(id - RecNum + 1) + 0][0] = String.valueOf(hasAmount);
					tableColors2313[Math.abs(id - RecNum + 1) + 0][0] = Color.WHITE;
					tableValues2313[Math.abs(id - RecNum + 1) + 0][1] = String.valueOf(canSellAmount);
					tableColors2313[Math.abs(id - RecNum + 1) + 0][1] = Color.WHITE;
					tableValues2313[Math.abs(id - RecNum + 1) + 0][2] = String.valueOf(todayAmount);
					tableColors2313[Math.abs(id - RecNum + 1) + 0][2] = Color.WHITE;
					tableValues2313[Math.abs(id - RecNum + 1) + 0][3] = String.valueOf(isSellAmount);
					tableColors2313[Math.abs(id - RecNum + 1) + 0][3] = Color.WHITE;
					// Column 4 is the sellable amount plus today's amount minus today's sold
					// amount: 100, 30 and 10 give 120. Column 5 is today minus sold, here 20.
					tableValues2313[Math.abs(id - RecNum + 1) + 0][4] = String
							.valueOf(canSellAmount + todayAmount - isSellAmount);
					tableColors2313[Math.abs(id - RecNum + 1) + 0][4] = Color.WHITE;

					tableValues2313[Math.abs(id - RecNum + 1) + 0][5] = String.valueOf(todayAmount - isSellAmount);
					tableColors2313[Math.abs(id - RecNum + 1) + 0][5] = Color.WHITE;

				}
				// Unlike 2300 and 2301 there is no scroll step here; only the mode choice and the
				// begin-id bookkeeping are repeated.
				mTableLayout.setSendId(new_beginID);
				int mode = 1;
				if (new_beginID == old_beginID && mTableLayout.getDataLen() > 0) {
					mode = 0;
				}
				mTableLayout.setData(mode, tableValues2313, tableColors2313);
				mTableLayout.forceSend(false);
				old_beginID = new_beginID;
			}
			// 资产
			byte[] elst4 = baseResponse.getData(2314);
			// Section 2314 sizes its rows the same way as 2313 and reads five ints per record.
			if (elst4 != null) {
				StructResponse response2314 = new StructResponse(elst4);

				// 返回记录数
				int RecNum = response2314.readShort();
				int size_ = RecNum;
				if (RecNum == tableNumber) {
					size_++;
				}
				int totalSize = 0;
				if (new_beginID > 0) {
					size_++;
				}
				// 返回的总数
				totalSize = RecNum;
				mTableLayout.setMoreInfo(false);
				mTableLayout.setAllLength(totalSize);

				String[][] tableValues2314 = new String[size_][mTableLayout.getHeaders().length];
				int[][] tableColors2314 = new int[size_][mTableLayout.getHeaders().length];
				for (int i = RecNum - 1; i >= 0; i--) {
					int id = i;
					int money = response2314.readInt(); // 可用资金
					int beforeMarket = response2314.readInt(); // 股票市值
					int dealMarket = response2314.readInt(); // 交易性市值
					int preMarket = response2314.readInt(); // 预设性市值
					int totalAssets = response2314.readInt(); // 总资产
					/****************************************************************************************************/
					tableValues2314[Math.abs(id - RecNum + 1) + 0][0] = String.valueOf(money);
					tableColors2314[Math.abs(id - RecNum + 1) + 0][0] = Color.WHITE;
					tableValues2314[Math.abs(id - RecNum + 1) + 0][1] = String.valueOf(beforeMarket);
					tableColors2314[Math.abs(id - RecNum + 1) + 0][1] = Color.WHITE;
					tableValues2314[Math.abs(id - RecNum + 1) + 0][2] = String.valueOf(dealMarket);
					tableColors2314[Math.abs(id - RecNum + 1) + 0][2] = Color.WHITE;
					tableValues2314[Math.abs(id - RecNum + 1) + 0][3] = String.valueOf(preMarket);
					tableColors2314[Math.abs(id - RecNum + 1) + 0][3] = Color.WHITE;
					// Columns 4 and 6 each pass one value against the sum of preMarket and
					// totalAssets: 200 and 800 give both calls the base 1000.
					tableValues2314[Math.abs(id - RecNum + 1) + 0][4] = Drawer.formatPercent(
							preMarket, preMarket + totalAssets);
					tableColors2314[Math.abs(id - RecNum + 1) + 0][4] = Color.WHITE;
					tableValues2314[Math.abs(id - RecNum + 1) + 0][5] = String.valueOf(totalAssets);
					tableColors2314[Math.abs(id - RecNum + 1) + 0][5] = Color.WHITE;
					tableValues2314[Math.abs(id - RecNum + 1) + 0][6] = Drawer.formatPercent(totalAssets,
							preMarket + totalAssets);
					tableColors2314[Math.abs(id - RecNum + 1) + 0][6] = Color.WHITE;

				}
				mTableLayout.setSendId(new_beginID);
				int mode = 1;
				if (new_beginID == old_beginID && mTableLayout.getDataLen() > 0) {
					mode = 0;
				}
				mTableLayout.setData(mode, tableValues2314, tableColors2314);
				mTableLayout.forceSend(false);
				old_beginID = new_beginID;
			}
			// 结算数据
			byte[] elst5 = baseResponse.getData(2312);
			// Section 2312 reads two strings and four ints per record; columns are filled out of
			// read order, with the name in 6 and the code in 0.
			if (elst5 != null) {
				StructResponse response2312 = new StructResponse(elst5);

				// 返回记录数
				int RecNum = response2312.readShort();
				int size_ = RecNum;
				if (RecNum == tableNumber) {
					size_++;
				}
				int totalSize = 0;
				if (new_beginID > 0) {
					size_++;
				}
				// 返回的总数
				totalSize = RecNum;
				mTableLayout.setMoreInfo(false);
				mTableLayout.setAllLength(totalSize);

				String[][] tableValues2312 = new String[size_][mTableLayout.getHeaders().length];
				int[][] tableColors2312 = new int[size_][mTableLayout.getHeaders().length];
				for (int i = RecNum - 1; i >= 0; i--) {
					int id = i;
					String stockName = response2312.readString(); // 股票名称
					String stockCode = response2312.readString(); // 股票代码
					int innerCode = response2312.readInt(); // 内部代码
					int price = response2312.readInt(); // 最新价
					int todayAmount = response2312.readInt(); // 当天申购数量
					int profitPer = response2312.readInt(); // 实际收益率 * 100
					/****************************************************************************************************/
					tableValues2312[Math.abs(id - RecNum + 1) + 0][6] = stockName;
					tableColors2312[Math.abs(id - RecNum + 1) + 0][6] = Color.WHITE;
					tableValues2312[Math.abs(id - RecNum + 1) + 0][0] = stockCode;
					tableColors2312[Math.abs(id - RecNum + 1) + 0][0] = -25600;
					tableValues2312[Math.abs(id - RecNum + 1) + 0][1] = String.valueOf(price);
					tableColors2312[Math.abs(id - RecNum + 1) + 0][1] = Color.WHITE;
					// Columns 2 and 3 format their ints with two decimals through Drawer.format
					// and append a percent sign.
					tableValues2312[Math.abs(id - RecNum + 1) + 0][2] = Drawer.format(todayAmount, 2) + "%";
					tableColors2312[Math.abs(id - RecNum + 1) + 0][2] = Color.WHITE;
					tableValues2312[Math.abs(id - RecNum + 1) + 0][3] = Drawer.format(profitPer, 2) + "%";
					tableColors2312[Math.abs(id - RecNum + 1) + 0][3] = Color.WHITE;
					tableValues2312[Math.abs(id - RecNum + 1) + 0][4] = String.valueOf(innerCode);
					tableColors2312[Math.abs(id - RecNum + 1) + 0][4] = Color.WHITE;
					// Column 5 is a rate of price against the inner-code value, computed by the
					// same formatRate used for the 2300 change.
					tableValues2312[Math.abs(id - RecNum + 1) + 0][5] = Drawer
							.formatRate(price, innerCode);
					tableColors2312[Math.abs(id - RecNum + 1) + 0][5] = Color.WHITE;

				}
				mTableLayout.setSendId(new_beginID);
				int mode = 1;
				if (new_beginID == old_beginID && mTableLayout.getDataLen() > 0) {
					mode = 0;
				}
				mTableLayout.setData(mode, tableValues2312, tableColors2312);
				mTableLayout.forceSend(false);
				old_beginID = new_beginID;
			}

			// 折溢价详情数据
			byte[] elst6 = baseResponse.getData(2310);
			if (elst6 != null) {
				StructResponse response2310 = new StructResponse(elst6);
				response2310.readString(); // 股票名称
				response2310.readString(); // 股票代码
				response2310.readByte(); // 申购代码
				response2310.readByte(); // 赎回代码
				baseResponse.getData(2311);
			}

		} catch (Exception e) {
			// On any decoding or table error the begin id is still marked as handled and
			// forceSend(false) is called, as at the end of each successful section.
			e.printStackTrace();
			old_beginID = new_beginID;
			mTableLayout.forceSend(false);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires an arguments Bundle; the code read here is the only field logicSelf sends.
		Bundle base = getArguments();
		stockCode = base.getString("code");
		stockName = base.getString("name");
	}

	/** 构造页面显示信息 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root;
		// Inflated with a null root, so layout parameters from the layout's root element are not
		// applied against a parent.
		root = inflater.inflate(R.layout.fundshare_layout, null);
		mTableLayout = (TableLayout) root.findViewById(R.id.fundshare_table);
		mTableLayout.setFragment(this);
		// These headers fix the column count that sizes every row array in httpCompleted, and
		// headers[0] also becomes the table's stock-name label.
		String headers[] = getResources().getStringArray(R.array.fund_table_header_4);
		mTableLayout.setHeaders(headers);
		mTableLayout.setCanClick(null);
		mTableLayout.setHeadColum(0);
		mTableLayout.setStockName(headers[0]);
		mTableLayout.setScroll(true);
		mTableLayout.setHasTwoRow(false);
		// Page size must be set here before any response arrives, because httpCompleted compares
		// record counts with it.
		tableNumber = Globe.Table_Number_;

		return root;
	}

	/** 重载onResume，使Activity得到焦点时被调用 */
	@Override
	public void onResume() {
		super.onResume();
		// Every resume sends the 2313 request again, so returning to the page refreshes the table.
		logicSelf();
	}

	/** 针对操作 */
	private void logicSelf() {
		// Builds a 2313 request carrying only the stock code, sends it tagged with this screen's
		// id, and closes the request struct only after it has been handed to sendRequest.
		StructRequest srtcut = new StructRequest(2313);
		srtcut.writeString(stockCode);
		sendRequest(new Request(srtcut, getScreenId()), true);
		srtcut.close();
	}

	@Override
	public void requestDataAfterShow() {
		// Sends the same request as onResume.
		logicSelf();
	}

}
