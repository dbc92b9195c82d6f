/*
 * Requests data for one security code and shows the returned rows in a scrollable TableLayout.
 * onCreate reads the code and name from the arguments. onCreateView sets up the table's headers
 * and title and sends the first request, and requestDataAfterShow sends it again. httpCompleted
 * decodes whichever response blocks are present into parallel text and colour arrays for the
 * table, and each block has its own field order. sendTable reacts to table paging by moving
 * new_beginID and requesting again, while old_beginID keeps the start of the last page applied so
 * each reply can tell whether the window moved.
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

public class FundHoldFragment extends BaseFragment{
	/**
	 * Filled from the "code" argument and sent as the only payload of every request.
	 */
	protected String stockCode;
	/**
	 * Filled from the "name" argument and used only to build the table title.
	 */
	protected String stockName;
	private TableLayout mTableLayout;
	private byte turn = 0;
	/**
	 * Start index of the page being asked for. sendTable sets it, and httpCompleted compares it
	 * with old_beginID and passes it to the table as the send id.
	 */
	private int new_beginID = 0;
	/**
	 * Start index of the last page written to the table. Every decoded block and the exception
	 * path set it to new_beginID.
	 */
	private int old_beginID = 0;
	/**
	 * Page size. The 2312, 2313 and 2314 decoders compare it with the returned count to decide
	 * whether to add a spare row. It starts at Globe.Table_Number_ and becomes 10 once the user
	 * pages.
	 */
	private int number;
	private int index;
	private boolean isStock=true;
	
	/**
	 * Builds a 2312 request that carries only stockCode, sends it under this fragment's screen id
	 * and then closes the request struct. The paging fields are not written, so they only shape
	 * how the reply is laid out.
	 */
	private void logicSelf() {
		StructRequest kk;
		kk=new StructRequest(2312);
		kk.writeString(stockCode);
		Request request=new Request(kk,getScreenId());
		sendRequest(request,true);
		kk.close();	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must not be null: a fragment created without arguments throws a
		// NullPointerException on the next line.
		Bundle b=getArguments();
		stockCode=b.getString("code");
		stockName=b.getString("name");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View mView=inflater.inflate(R.layout.fundshare_layout, null);
		mTableLayout = (TableLayout) mView.findViewById(R.id.fundshare_table);
		mTableLayout.setFragment(this);
		StringBuilder sb = new StringBuilder();
		sb.append(stockName);
		// The title is the name followed by a bracketed resource string, as in "name(text)".
		sb.append("(").append(getString(R.string.cglb)).append(")");
		String sTitle = sb.toString();
		String[] tableHeader= getResources().getStringArray(R.array.fund_table_header_3);
		mTableLayout.setHeaders(tableHeader);
		mTableLayout.setCanClick(null);
		mTableLayout.setHeadColum(0);
		mTableLayout.setStockName(sTitle);
		mTableLayout.setScroll(true);
		// Set before the first request so that the 2312 reply compares its row count against the
		// initial page size.
		number=Globe.Table_Number_;
		logicSelf();
		return mView;
	}

	@Override
	public void sendTable(int type) {
		if (type == 2) {
			// Paging back only acts when the current start is past zero.
			if (new_beginID != 0) {
				WindowsManager w = (WindowsManager) getActivity();
				w.delAutoRequest(autoRequest);
				number = 10;
				// Steps back one page of 10 and clamps at zero. A begin id of 25 gives 15, and a
				// begin id of 6 gives 0.
				new_beginID = (mTableLayout.getBeginId() - number > 0) ? (mTableLayout.getBeginId() - number) : 0;
				// On screen id 2601 the start index still moves, but no request is sent.
				if (getScreenId() != 2601) {
					logicSelf();
				}
			}
		} else if(type==3){
			// Paging forward needs loaded data and the table reporting more rows than it has
			// shown.
			if (mTableLayout.getData() != null && mTableLayout.hasMoreInfo()) {
				WindowsManager w = (WindowsManager) getActivity();
				w.delAutoRequest(autoRequest);
				// The next page starts right after the last shown row: an end id of 19 gives 20.
				new_beginID = mTableLayout.getEndId() + 1;
				number = 10;
				if (getScreenId() != 2601) {
					logicSelf();
				}
			}
		}
		
	}
	
	@Override
	public void requestDataAfterShow() {
		logicSelf();
	}

	@Override
	public void httpCompleted(Response response) {
		try {
		byte[] HGTLiShiData=response.getData(2300);
		if (HGTLiShiData != null) {
			StructResponse ddd = new StructResponse(HGTLiShiData);
			int Number = ddd.readShort();
			String[][] sData = new String[Number][mTableLayout.getHeaders().length];
			int[] arrayColor = new int[Number];
			int[][] mColor = new int[Number][mTableLayout.getHeaders().length];
			int subIndex = Number - 1;
			// The loop counts i down, and the row index |i - subIndex| equals subIndex - i, so
			// rows fill 0, 1, 2 in read order. With Number 3, i = 2 gives row 0 and i = 0 gives
			// row 2. The reads inside must stay in the server's field order.
			for (int i = subIndex; i >= 0; i--) {
				arrayColor[Math.abs(i - subIndex) + 0] = 2;
				// The code is read first but shown in column 6, after the name in column 0.
				String wStockCode = ddd.readString();
				sData[Math.abs(i - subIndex) + 0][0] = ddd.readString();
				mColor[Math.abs(i - subIndex) + 0][0] = 0xffff9c00;
				int cent = ddd.readByte();
				int nowPrice = ddd.readInt();
				int lastClose = ddd.readInt();
				sData[Math.abs(i - subIndex) + 0][1] = Drawer.formatPrice(nowPrice, cent);
				// Columns 1 and 2 share the colour that Drawer derives from nowPrice against
				// lastClose.
				mColor[Math.abs(i - subIndex) + 0][1] = Drawer.getColor(nowPrice, lastClose);// 数字的颜色;
				sData[Math.abs(i - subIndex) + 0][2] = (Drawer.formatRate(nowPrice, lastClose));
				mColor[Math.abs(i - subIndex) + 0][2] = mColor[Math.abs(i - subIndex) + 0][1];
				int amout = ddd.readInt();
				sData[Math.abs(i - subIndex) + 0][3] = Drawer.formatPrice(amout, cent);
				mColor[Math.abs(i - subIndex) + 0][3] = 0xffffffff;
				sData[Math.abs(i - subIndex) + 0][4] = String.valueOf(ddd.readInt());
				mColor[Math.abs(i - subIndex) + 0][4] = 0xffffffff;
				sData[Math.abs(i - subIndex) + 0][5] = (Drawer.formatPrice(lastClose, cent));
				mColor[Math.abs(i - subIndex) + 0][5] = 0xffffffff;
				sData[Math.abs(i - subIndex) + 0][6] = (wStockCode);
				mColor[Math.abs(i - subIndex) + 0][6] = 0xffffff00;
			}
			int length = ddd.readShort();
			// More rows exist when this page ends before the total. With new_beginID 20, Number 10
			// and length 35, 30 < 35 is true.
			boolean bInfo = (new_beginID + Number < length) && true;
			mTableLayout.setMoreInfo(bInfo);
			mTableLayout.setAllLength(length);
			mTableLayout.setSendId(new_beginID);
			// 0 when the page start is unchanged and the table already holds data, otherwise 1.
			int loanable = (((new_beginID == old_beginID) && mTableLayout.getDataLen() > 0) ? 0 : 1);
			mTableLayout.setDataAndLoanableState(loanable,sData, mColor, null,arrayColor);
			mTableLayout.forceSend(false);
			// Paging forward scrolls up one item only once the table holds at least 50 rows.
			// Paging back always scrolls down one item.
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
		
		byte[] data_54 = response.getData(2301);
		if (data_54 != null) {
			StructResponse ddd = new StructResponse(data_54);
			int Number = ddd.readShort();
			String[][] sData = new String[Number][mTableLayout.getHeaders().length];
			int[][] mColor = new int[Number][mTableLayout.getHeaders().length];
			int subIndex = Number - 1;
			for (int i = subIndex; i >= 0; i--) {
				String wStockCode = ddd.readString();
				// Same row layout and paging logic as the 2300 block, with no per-row colour array
				// passed to the table.
				sData[Math.abs(i - subIndex) + 0][0] = ddd.readString();
				mColor[Math.abs(i - subIndex) + 0][0] = 0xffff9c00;
				int cent = ddd.readByte();
				int nowPrice =ddd.readInt();
				int buyPrice =ddd.readInt();
				int sellPrice =ddd.readInt();
				int sch = ddd.readInt();
				sData[Math.abs(i - subIndex) + 0][1] = Drawer.formatPrice(nowPrice, cent);
				mColor[Math.abs(i - subIndex) + 0][1] = 0xffffffff;
				sData[Math.abs(i - subIndex) + 0][2] = Drawer.formatPrice(buyPrice,  cent);
				mColor[Math.abs(i - subIndex) + 0][2] = 0xffffffff;
				sData[Math.abs(i - subIndex) + 0][3] = Drawer.formatPrice(sellPrice,cent);
				mColor[Math.abs(i - subIndex) + 0][3] = 0xffffffff;
				// Columns are filled out of read order here: the int after sch goes to column 5
				// and sch goes to column 4.
				sData[Math.abs(i - subIndex) + 0][5] = String.valueOf(ddd.readInt());
				mColor[Math.abs(i - subIndex) + 0][5] = 0xffffffff;
				sData[Math.abs(i - subIndex) + 0][4] = (Drawer.formatPrice(sch, cent));
				mColor[Math.abs(i - subIndex) + 0][4] = 0xffffffff;
				sData[Math.abs(i - subIndex) + 0][6] = (wStockCode);
				mColor[Math.abs(i - subIndex) + 0][6] = 0xffffff00;
			}
			int length = ddd.readShort();
			boolean bInfo = (new_beginID + Number < length);
			mTableLayout.setMoreInfo(bInfo);
			mTableLayout.setAllLength(length);
			mTableLayout.setSendId(new_beginID);
			int loanable = (((new_beginID == old_beginID) && mTableLayout.getDataLen() > 0) ? 0 : 1);
			mTableLayout.setData(loanable, sData, mColor);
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
		
		byte[] data_2313 = response.getData(2313);
		if (data_2313 != null) {
			StructResponse ddd = new StructResponse(data_2313);
			int Number = ddd.readShort();
			// table rows: one extra when the page is full, one more when not at the start
			int rows;
			if (Number == number) {
				rows = Number + 1;
			} else {
				rows = Number;
			}
			// Example: with number 10, Number 10 and new_beginID 20 there are 12 rows. Only the
			// first 10 are filled, and the rest stay null.
			if (new_beginID > 0) {
				rows++;
			}
			// This block and the 2314 and 2312 blocks report no further pages and use their own
			// row count as the total.
			mTableLayout.setMoreInfo(false);
			mTableLayout.setAllLength(Number);
			String[][] sData = new String[rows][mTableLayout.getHeaders().length];
			int[][] mColor = new int[rows][mTableLayout.getHeaders().length];
			int subIndex = Number - 1;
			for (int i = subIndex; i >= 0; i--) {
				int period = ddd.readInt();
				int base = ddd.readInt();
				int increase = ddd.readInt();
				int decrease = ddd.readInt();
				sData[Math.abs(i - subIndex) + 0][0] = String.valueOf(period);
				mColor[Math.abs(i - subIndex) + 0][0] = 0xffffffff;
				sData[Math.abs(i - subIndex) + 0][1] = String.valueOf(base);
				mColor[Math.abs(i - subIndex) + 0][1] = 0xffffffff;
				sData[Math.abs(i - subIndex) + 0][2] = String.valueOf(increase);
				mColor[Math.abs(i - subIndex) + 0][2] = 0xffffffff;
				sData[Math.abs(i - subIndex) + 0][3] = String.valueOf(decrease);
				mColor[Math.abs(i - subIndex) + 0][3] = 0xffffffff;
				// Column 4 is base + increase - decrease and column 5 is the net change. For base
				// 100, increase 30 and decrease 10 that gives 120 and 20.
				sData[Math.abs(i - subIndex) + 0][4] = String.valueOf(base + increase - decrease);
				mColor[Math.abs(i - subIndex) + 0][4] = 0xffffffff;
				sData[Math.abs(i - subIndex) + 0][5] = String.valueOf(increase - decrease);
				mColor[Math.abs(i - subIndex) + 0][5] = 0xffffffff;
			}
			mTableLayout.setSendId(new_beginID);
			int loanable = (((new_beginID == old_beginID) && mTableLayout.getDataLen() > 0) ? 0 : 1);
			mTableLayout.setData(loanable, sData, mColor);
			mTableLayout.forceSend(false);
			// Unlike the 2300 and 2301 blocks, this one does not scroll the table when the start
			// index changes.
			old_beginID = new_beginID;
		}
		
		byte[] data_55 = response.getData(2314);
		if (data_55 != null) {
			StructResponse ddd = new StructResponse(data_55);
			int Number = ddd.readShort();
			int rows;
			if (Number == number) {
				rows = Number + 1;
			} else {
				rows = Number;
			}
			if (new_beginID > 0) {
				rows++;
			}
			mTableLayout.setMoreInfo(false);
			mTableLayout.setAllLength(Number);
			String[][] sData = new String[rows][mTableLayout.getHeaders().length];
			int[][] mColor = new int[rows][mTableLayout.getHeaders().length];
			int subIndex = Number - 1;
			for (int i = subIndex; i >= 0; i--) {
				int nowPrice =ddd.readInt();
				int buyPrice =ddd.readInt();
				int sellPrice =ddd.readInt();
				int sch = ddd.readInt();
				int ch = ddd.readInt();
				sData[Math.abs(i - subIndex) + 0][0] = String.valueOf(nowPrice);
				mColor[Math.abs(i - subIndex) + 0][0] = 0xffffffff;
				sData[Math.abs(i - subIndex) + 0][1] = String.valueOf(buyPrice);
				mColor[Math.abs(i - subIndex) + 0][1] = 0xffffffff;
				sData[Math.abs(i - subIndex) + 0][2] = String.valueOf(sellPrice);
				mColor[Math.abs(i - subIndex) + 0][2] = 0xffffffff;
				sData[Math.abs(i - subIndex) + 0][3] = String.valueOf(sch);
				mColor[Math.abs(i - subIndex) + 0][3] = 0xffffffff;
				// Columns 4 and 6 show sch and ch as shares of their sum sch + ch.
				sData[Math.abs(i - subIndex) + 0][4] = Drawer.formatPercent(sch, sch+ch);
				mColor[Math.abs(i - subIndex) + 0][4] = 0xffffffff;
				sData[Math.abs(i - subIndex) + 0][5] = String.valueOf(ch);
				mColor[Math.abs(i - subIndex) + 0][5] = 0xffffffff;
				sData[Math.abs(i - subIndex) + 0][6] = Drawer.formatPercent(ch, sch+ch);
				mColor[Math.abs(i - subIndex) + 0][6] = 0xffffffff;
			}
			mTableLayout.setSendId(new_beginID);
			int loanable = (((new_beginID == old_beginID) && mTableLayout.getDataLen() > 0) ? 0 : 1);
			mTableLayout.setData(loanable, sData, mColor);
			mTableLayout.forceSend(false);
			old_beginID = new_beginID;
		}
		
		// This is the block that logicSelf asks for.
		byte[] data_53 = response.getData(2312);
		if (data_53 != null) {
			StructResponse ddd = new StructResponse(data_53);
			int Number = ddd.readShort();
			int rows;
			if (Number == number) {
				rows = Number + 1;
			} else {
				rows = Number;
			}
			if (new_beginID > 0) {
				rows++;
			}
			mTableLayout.setMoreInfo(false);
			mTableLayout.setAllLength(Number);
			String[][] sData = new String[rows][mTableLayout.getHeaders().length];
			int[][] mColor = new int[rows][mTableLayout.getHeaders().length];
			int subIndex = Number - 1;
			for (int i = subIndex; i >= 0; i--) {
				// Column 6 takes the first string and column 0 the second, so the read order
				// differs from the column order.
				sData[Math.abs(i - subIndex) + 0][6] = ddd.readString();
				mColor[Math.abs(i - subIndex) + 0][6] = 0xffffffff;
				sData[Math.abs(i - subIndex) + 0][0] = ddd.readString();
				mColor[Math.abs(i - subIndex) + 0][0] = 0xffff9c00;
				int nowPrice =ddd.readInt();
				int dQuantity =ddd.readInt();
				int rate = ddd.readInt();
				int dCos = ddd.readInt();
				sData[Math.abs(i - subIndex) + 0][1]=String.valueOf(dQuantity);
				mColor[Math.abs(i - subIndex) + 0][1] = 0xffffffff;
				// rate and dCos are formatted with Drawer.format(value, 2) and then given a
				// percent sign.
				String dRate = Drawer.format(rate, 2);
				sData[Math.abs(i - subIndex) + 0][2] = dRate+"%";
				mColor[Math.abs(i - subIndex) + 0][2] = 0xffffffff;
				String dCosInt = Drawer.format(dCos, 2);
				sData[Math.abs(i - subIndex) + 0][3] = dCosInt+"%";
				mColor[Math.abs(i - subIndex) + 0][3] = 0xffffffff;
				sData[Math.abs(i - subIndex) + 0][4]=String.valueOf(nowPrice);
				mColor[Math.abs(i - subIndex) + 0][4] = 0xffffffff;
				sData[Math.abs(i - subIndex) + 0][5] = Drawer.formatRate(dQuantity,nowPrice);
				mColor[Math.abs(i - subIndex) + 0][5] = 0xffffffff;
			}
			mTableLayout.setSendId(new_beginID);
			int loanable = (((new_beginID == old_beginID) && mTableLayout.getDataLen() > 0) ? 0 : 1);
			mTableLayout.setData(loanable, sData, mColor);
			mTableLayout.forceSend(false);
			old_beginID = new_beginID;
		}
		
		byte[] data_50 = response.getData(2310);
		if (data_50 != null) {
			StructResponse ddd = new StructResponse(data_50);
			ddd.readString();
			ddd.readString();
			ddd.readByte();
			ddd.readByte();
			response.getData(2311);
		}
		} catch (Exception e) {
			e.printStackTrace();
			// Syncing old_beginID keeps the next reply from treating the failed page as a move,
			// and forceSend(false) is still called as on success.
			old_beginID = new_beginID;
			mTableLayout.forceSend(false);
		}
	}

	@Override
	public void clearDataBeforeShow() {
		
	}

}
