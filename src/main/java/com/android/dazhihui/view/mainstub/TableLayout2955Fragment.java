/*
 * Decodes 2955 stock table replies into the parallel row arrays _data, _colors, _types, _cfg and
 * _loanable, and sends the requests that produce them. List mode requests mStockCodes in batches
 * of 50, each tagged with pipe index 14862 plus the batch offset, and the decoder writes each
 * batch starting at that offset. Otherwise one sorted window is requested by start and length,
 * plus a region request (107) when isRegionSub is set. The private methods grow, swap and
 * httpAfterList reorder rows in place by the current sort column and direction.
 */
package com.android.dazhihui.view.mainstub;

import com.android.dazhihui.Globe;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.vo.Stock2955Vo;

import java.util.Vector;

public class TableLayout2955Fragment extends TableLayoutBaseFragment {

	public TableLayout2955Fragment() {
		super();
	}
	
	/**
	 * Returns true only when both strings parse as floats and the first is smaller; any parse
	 * failure gives false.
	 */
	private boolean grow(String arg1, String arg2) {
		try {
			float a = Float.valueOf(arg1);
			float b = Float.valueOf(arg2);
			if (a < b) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * Bubble-sorts the rows in place through swap; after a pass, sorting ends if that pass's last
	 * comparison made no swap.
	 */
	private void httpAfterList() {
		for (int i = 0; i < _data.length - 1; i++) {
			boolean isSwap = false;
			for (int j = 0; j < _data.length - 1 - i; j++) {
				isSwap = swap(j);
			}
			if (!isSwap)
				return;
		}
	}
	
	protected void decode2955Data(int reqId, int subType, StructResponse structResponse) {
		
	}
	
	/**
	 * Swaps rows j and j+1 in every parallel array when they are out of order, and reports whether
	 * it did. List mode compares column sortIndex; otherwise it compares column sortId[sortIndex].
	 * With turn 0, "1.5" above "2.0" swaps, giving descending order. With turn 1, rows swap unless
	 * the first value is smaller, so equal or unparseable values also swap.
	 */
	private boolean swap(int j) {
		int tag = -1;
		if (isRequestList) {
			tag = sortIndex;
		} else {
			tag = sortId[sortIndex];
		}
		if (turn == 0 && grow(_data[j][tag], _data[j + 1][tag]) || 
				turn == 1 && !grow(_data[j][tag], _data[j + 1][tag])) {
			String[] temp = _data[j];
			_data[j] = _data[j + 1];
			_data[j + 1] = temp;
			int[] temp2 = _colors[j];
			_colors[j] = _colors[j + 1];
			_colors[j + 1] = temp2;
			int temp3 = _types[j];
			_types[j] = _types[j + 1];
			_types[j + 1] = temp3;
			// _cfg and _loanable are swapped only when they have been allocated.
			if (_cfg != null) {
				int temp4 = _cfg[j];
				_cfg[j] = _cfg[j + 1];
				_cfg[j + 1] = temp4;
			}
			if (_loanable != null) {
				boolean temp5 = _loanable[j];
				_loanable[j] = _loanable[j + 1];
				_loanable[j + 1] = temp5;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void decodeTableData(Response aResponse) {
		int mChildType = 0;
		// Bit 12 of requestType selects the market's current child type; otherwise 0 is used.
		if (((requestType >>> 12) & 0x01) != 0) {
			mChildType = mMarketVo.getCurrentChild();
		}
		Stock2955Vo vo2955 = new Stock2955Vo();
		byte[] subBuf = aResponse.getData(2955);
		if (subBuf != null) {
			StructResponse structResponse = new StructResponse(subBuf);
			int reqId = structResponse.readShort();
			// A region reply fills the shared Globe region arrays and returns without touching the
			// rows.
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
			int mRequestId = structResponse.readShort();
			totalNumber = structResponse.readShort();
			count = structResponse.readShort();
			int num = Math.max(count, 0);
			int mPos = 0;
			if (isRequestList) {
				// Subtracting the 14862 base from the pipe index gives the batch's first row; an
				// out-of-range value falls back to 0.
				mPos = aResponse.getPipeIndex() - 14862;
				if (mPos < 0 || mPos >= mStockCodes.size()) {
					mPos = 0;
				}
			}
			int num2 = num;
			boolean isMoreInfo = false;
			if (isRequestList) {
				// The row count is the list size less this batch's shortfall. Example: 50 codes in
				// one batch with 45 rows returned gives 50 - (50 - 45) = 45.
				num2 = mStockCodes.size()
						- (Math.min(mStockCodes.size() - mPos, 50) - num);
			} else {
				isMoreInfo = new_beginID + num < totalNumber;
			}
			mTableLayout.setMoreInfo(isMoreInfo);
			mTableLayout.setAllLength(totalNumber);
			// The arrays are reallocated only when the row or column count changed. The loop below
			// resets every row after a reallocation, and always outside list mode.
			boolean resetRows = !isRequestList;
			// An empty array or a changed column count also forces reallocation.
			if(_data==null || _data.length!=num2 || _data.length==0 || _data[0].length!=headers.length){
				_data = new String[num2][headers.length];
				_colors = new int[num2][headers.length];
				_types = new int[num2];
				_cfg = new int[num2];
				_loanable = new boolean[num2];
				resetRows = true;
			}
			for (int i = 0; resetRows && i < _data.length; i++) {
				_types[i] = 1;
				for (int j = 0; j < headers.length; j++) {
					_data[i][j] = "-";
					_colors[i][j] = 0xffffff;
				}
			}
			// Each decoded row goes to mPos + i, keeping every array aligned with _data.
			for (int i = 0; i < num; i++) {
				vo2955.decode(structResponse, reqId, mRequestId);
				_types[mPos + i] = vo2955.type;
				_cfg[mPos + i] = vo2955.cfg;
				_loanable[mPos + i] = vo2955.isLoanable;
				vo2955.getData(headers, _data[mPos + i], _colors[mPos
						+ i], mChildType);
			}
			// Only flags the update; nothing here redraws the table or schedules a refresh.
			isDataUpdate = true;
		}
	}
	
	protected void moreInit() {

	}

	@Override
	protected void sendNotListRequest(int start, int len, boolean bason) {
		// Sends only the window and, on region screens, a request for the last Globe.region_data
		// entry; no auto request is dropped and no 2989 request is sent.
		if (number == 0 || requestID == 106 || requestID == 107) {
			return;
		}
		mTableLayout.setTurn(turn);
		mTableLayout.setScroll(false);
		// A zero start and length asks for number rows.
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
		} catch (Exception e) {
			Functions.Log(">>> sending 2955 failed: param error");
		}

	}
	
	protected int http_before(StructResponse _structResponse) {
		return 0;
	}

	@Override
	protected void requestStockCodes() {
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
			// The batch offset comes back with the reply and becomes the row where decodeTableData
			// writes the batch.
			req.setPipeIndex(14862 + i);
			sendRequest(req, bason);
		}
	}
}
