/*
 * Fetches 2955 stock table data for one screen and decodes it into the parallel row arrays, in one
 * of two modes. In list mode the codes in mStockCodes are requested in batches of 50. Each batch
 * carries pipe index 14862 plus its offset, and decodeTableData turns that index back into the
 * first row the batch fills. sendListRequests then posts mRunnalbe on mHandler to run after
 * Globe.TIME_RANK seconds. Otherwise one sorted window is requested by start and length, and for
 * non-HK stocks each decoded reply re-registers a windowed auto request. Region (107) replies and
 * 2989 replies are decoded alongside the table.
 */
package com.android.dazhihui.view.mainstub;

import android.os.Handler;

import com.android.dazhihui.Globe;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.vo.HHStkVo;
import com.android.dazhihui.vo.Stock2955Vo;

import java.util.Vector;

public class TableLayout2955Activity extends TableLayoutAbstractActivity{
	/**
	 * Posted by sendListRequests and removed there and in onPause, so this code keeps at most one
	 * delayed run pending.
	 */
	RefreshListRunnable mRunnalbe;
	Handler mHandler;
	
	public TableLayout2955Activity(){
		super();
		mRunnalbe = new RefreshListRunnable(this);
		mHandler = new Handler();
	}

	/**
	 * A reply without a 2989 part leaves hhView unchanged.
	 */
	private void getHHResp(Response aResponse) {
		byte[] subBuf = aResponse.getData(2989);
		if (subBuf != null) {
			StructResponse structResponse = new StructResponse(subBuf);
			HHStkVo hhvo = new HHStkVo();
			hhvo.decode(structResponse);
			hhView.setData(hhvo);
		}
	}

	/**
	 * Only requestID 207 asks for the 2989 data; the request has nothing written beyond its type.
	 */
	private void sendHHReq() {
		if (requestID == 207) {
			StructRequest req = new StructRequest(2989);
			sendRequest(new Request(req, getScreenId()), false);
		}
	}

	@Override
	protected void decodeTableData(Response aResponse) {
		// Bit 12 of requestType selects the market's current child type for formatting; with that
		// bit clear, child type 0 is used.
		int mChildType = 0;
		if (((requestType >>> 12) & 0x01) != 0) {
			mChildType = mMarketVo.getCurrentChild();
		}
		Stock2955Vo vo2955 = new Stock2955Vo();
		byte[] subBuf = aResponse.getData(2955);
		if (subBuf != null) {
			StructResponse structResponse = new StructResponse(subBuf);
			int reqId = structResponse.readShort();
			// A region reply fills the shared Globe.region_data and Globe.region_colors instead of
			// the rows and returns early, so no 2989 part is decoded for it.
			if (isRegionSub && reqId == 107) {
				int subId = structResponse.readShort();
				structResponse.readShort();
				structResponse.readShort();
				Stock2955Vo region2955Vo = new Stock2955Vo();
				region2955Vo.decode(structResponse, reqId, subId);
				region2955Vo.getData(headers, Globe.region_data, 
						Globe.region_colors, mChildType);
				return;
			}
			// The header after the id holds the echoed request id, the total row count and the
			// number of rows in this reply; a negative count is treated as zero.
			int mRequestId = structResponse.readShort();
			totalNumber = structResponse.readShort();
			count = structResponse.readShort();
			int num = Math.max(count, 0);
			int mPos = 0;
			if (isRequestList) {
				// The pipe index was sent as 14862 plus the batch offset, so subtracting 14862
				// gives the first row of this batch; an out-of-range result falls back to row 0.
				mPos = aResponse.getPipeIndex() - 14862;
				if (mPos < 0 || mPos >= mStockCodes.size()) {
					mPos = 0;
				}
			}
			int num2 = num;
			boolean isMoreInfo = false;
			if (isRequestList) {
				// The row count is the list size less this batch's shortfall. Example: with 120
				// codes, the batch at 100 expects min(20, 50) = 20 rows; if 18 arrive, the table
				// has 120 - 2 = 118 rows.
				num2 = mStockCodes.size()
						- (Math.min(mStockCodes.size() - mPos, 50) - num);
			} else {
				// More rows exist when the window start plus the rows received is below the total,
				// e.g. 0 + 30 < 100.
				isMoreInfo = new_beginID + num < totalNumber;
			}
			mTableLayout.setMoreInfo(isMoreInfo);
			mTableLayout.setAllLength(totalNumber);
			// In list mode the arrays are kept while their size still fits, so rows from earlier
			// batches stay; otherwise they are rebuilt and rows without data show "-".
			if (!isRequestList || _data == null || _data.length != num2
					|| (num2 > 0 && _data[0].length != headers.length)) {
				_data = new String[num2][headers.length];
				_colors = new int[num2][headers.length];
				_types = new int[num2];
				_cfg = new int[num2];
				_loanable = new boolean[num2];
				for (int i = 0; i < _data.length; i++) {
					_types[i] = 1;
					for (int j = 0; j < headers.length; j++) {
						_data[i][j] = "-";
						_colors[i][j] = 0xffffff;
					}
				}
			}
			// Rows are written from mPos, so each batch lands after the rows of earlier batches,
			// and the type, cfg and loanable arrays stay aligned with _data.
			for (int i = 0; i < num; i++) {
				vo2955.decode(structResponse, reqId, mRequestId);
				_types[mPos + i] = vo2955.type;
				_cfg[mPos + i] = vo2955.cfg;
				_loanable[mPos + i] = vo2955.isLoanable;
				vo2955.getData(headers, _data[mPos + i], _colors[mPos
						+ i], mChildType);
			}
			isDataUpdate = true;
			inflateData();

			if (!isHKStock)
				setAutoRefresh();
		}
		// Runs even when the reply has no 2955 part.
		getHHResp(aResponse);
	}

	@Override
	protected void requestStockCodes() {
	}

	/**
	 * Uses the same batching as sendListRequests but sends each batch with false and leaves
	 * mRunnalbe unscheduled.
	 */
	final void sendListRefresh(){
		if (mStockCodes == null || mStockCodes.size() == 0 || !isRequestList) {
			return;
		}
		mTableLayout.setTurn(turn);
		mTableLayout.setScroll(true);
		for (int i = 0; i < mStockCodes.size(); i += 50) {
			int nRequestCount = 0;
			if ((i + 50) < mStockCodes.size()) {
				nRequestCount = 50;
			} else {
				nRequestCount = mStockCodes.size() - i;
			}
			StructRequest[] reqArr = new StructRequest[1];
			reqArr[0] = new StructRequest(2955);
			reqArr[0].writeShort(requestID);
			reqArr[0].writeShort(requestType);
			reqArr[0].writeVector(mStockCodes, i, nRequestCount);
			Request req = new Request(reqArr, getScreenId());
			// The offset returns with the reply, where decodeTableData subtracts 14862 to find the
			// target row.
			req.setPipeIndex(14862 + i);
			sendRequest(req, false);
		}
	}
	
	@Override
	protected void sendListRequests(boolean bason) {
		if (mStockCodes == null || mStockCodes.size() == 0 || !isRequestList) {
			return;
		}
		mTableLayout.setTurn(turn);
		mTableLayout.setScroll(true);
		for (int i = 0; i < mStockCodes.size(); i += 50) {
			int nRequestCount = 0;
			if ((i + 50) < mStockCodes.size()) {
				nRequestCount = 50;
			} else {
				nRequestCount = mStockCodes.size() - i;
			}
			StructRequest[] reqArr = new StructRequest[1];
			reqArr[0] = new StructRequest(2955);
			reqArr[0].writeShort(requestID);
			reqArr[0].writeShort(requestType);
			reqArr[0].writeVector(mStockCodes, i, nRequestCount);
			Request req = new Request(reqArr, getScreenId());
			req.setPipeIndex(14862 + i);
			sendRequest(req, bason);
		}
		// Removing the pending run first keeps one refresh queued, which fires Globe.TIME_RANK
		// seconds later.
		mHandler.removeCallbacks(mRunnalbe);
		mHandler.postDelayed(mRunnalbe, Globe.TIME_RANK * 1000);
	}
	
	/**
	 * Replaces the periodic request for the sorted window; the old auto request is always dropped,
	 * and list mode registers none.
	 */
	private void setAutoRefresh(){
		delAutoRequest(autoRequest);
		if (!isRequestList) {
			int start = mTableLayout.getBeginId();
			int len = mTableLayout.getDataLen();
			int currentClick = mTableLayout.getCurrentShowBeginId();
			// Windows over 50 rows shrink to 50, starting 20 rows above the first shown row when
			// that row is at least 20. Example: shown from 35 with length 80 gives start 15 and
			// length 50.
			if (len > 50) {
				start = (currentClick >= 20) ? (currentClick - 20) : start;
				len = 50;
			}
			mTableLayout.setRefreshBeginId(start);
			// The refresh begin id is already set here, even when these ids stop the request from
			// being built.
			if (number == 0 || requestID == 106 || requestID == 107) {
				return;
			}
			mTableLayout.setTurn(turn);
			mTableLayout.setScroll(false);
			if (start == 0 && len == 0) {
				len = number;
			}
			Functions.logI("TableLayoutFragment", "send2955 start & len" + start
					+ " " + len);
			try {
				if (isRegionSub) {
					StructRequest[] myReq = new StructRequest[2];
					myReq[0] = new StructRequest(2955);
					myReq[0].writeShort(requestID);
					myReq[0].writeShort(requestType);
					myReq[0].writeByte(sortId[sortIndex]);
					myReq[0].writeByte(turn);
					myReq[0].writeShort(start);
					myReq[0].writeShort(len);
					myReq[1] = new StructRequest(2955);
					myReq[1].writeShort(107);
					myReq[1].writeShort(requestType);
					Vector<String> mHeaderIndex = new Vector<String>();
					mHeaderIndex.add(Globe.region_data[Globe.region_data.length - 1]);
					myReq[1].writeVector(mHeaderIndex);
					Request myRequest = new Request(myReq, getScreenId());
					autoRequest = myRequest;
					// The StructRequests are closed only after the Request has been built from
					// them.
					myReq[0].close();
					myReq[1].close();
				} else {
					StructRequest[] myReq = new StructRequest[1];
					myReq[0] = new StructRequest(2955);
					myReq[0].writeShort(requestID);
					myReq[0].writeShort(requestType);
					myReq[0].writeByte(sortId[sortIndex]);
					myReq[0].writeByte(turn);
					myReq[0].writeShort(start);
					myReq[0].writeShort(len);
					Request myRequest = new Request(myReq, getScreenId());
					autoRequest = myRequest;
					myReq[0].close();
				}
				// If building fails, the exception is logged and no auto request stays registered,
				// because the old one was removed at the start.
				setAutoRequest(autoRequest);
				
			} catch (Exception e) {
				Functions.Log(">>> sending 2955 failed: param error");
			}
		}
	}
	
	@Override
	protected void sendNotListRequest(int start, int len, boolean bason) {
		delAutoRequest(autoRequest);
		if (number == 0 || requestID == 106 || requestID == 107) {
			return;
		}
		mTableLayout.setTurn(turn);
		mTableLayout.setScroll(false);
		if (start == 0 && len == 0) {
			len = number;
		}
		Functions.logI("TableLayoutFragment", "send2955 start & len" + start + " " + len);
		try {
			StructRequest[] myReq = new StructRequest[1];
			myReq[0] = new StructRequest(2955);
			myReq[0].writeShort(requestID);
			myReq[0].writeShort(requestType);
			myReq[0].writeByte(sortId[sortIndex]);
			myReq[0].writeByte(turn);
			myReq[0].writeShort(start);
			myReq[0].writeShort(len);
			Request req = new Request(myReq, getScreenId());
			sendRequest(req, bason);
			myReq[0].close();

			if (isRegionSub) {
				myReq = new StructRequest[1];
				myReq[0] = new StructRequest(2955);
				myReq[0].writeShort(107);
				myReq[0].writeShort(requestType);
				Vector<String> v = new Vector<String>();
				v.add(Globe.region_data[Globe.region_data.length - 1]);
				myReq[0].writeVector(v);
				req = new Request(myReq, getScreenId());
				sendRequest(req, bason);
				myReq[0].close();
			}
			
			sendHHReq();
		} catch (Exception e) {
			Functions.Log(">>> sending 2955 failed: param error");
		}
	}
	
	
	@Override
	public void httpCompleted(Response response) {
		// Replies for another screen id are dropped before the base class sees them.
		if (response.getScreenId() != screenId) {
			return;
		}
		super.httpCompleted(response);
	}
	
	@Override
	public void init() {
		// Set before super.init() so the base initialization already sees this screen id.
		screenId = 21008;
		super.init();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops the pending list refresh from firing while paused.
		mHandler.removeCallbacks(mRunnalbe);
	}
}
