/*
 * Fills the shared table arrays from a 2955 reply. Each of count entries is read in wire order
 * from the StructResponse, with optional fields gated by bits 7 and 15 of size and by requestID.
 * The entry's name, four change rates, price, price rate and code go into _data and _colors at row
 * packetStartIndex + k.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.view.mainstub.TableLayout2955Fragment;
import com.android.dazhihui.widget.CustomHeader;

/**
 * 分段统计TableLayout2955的数据处理
 * 
 */
public class StageStaticFragment extends TableLayout2955Fragment implements CustomHeader.TitleCreator {


	/**
	 * 解析
	 * 
	 */
	@Override
	protected void decode2955Data(int size, int packetStartIndex, StructResponse st) {
		for (int k = 0; k < count; k++) {
			String packCode;
			int decLen, packType, preClosePrice, nowPrice;
			int varNow, varOpen, varMax, varMin;

			packCode = st.readString();
			_data[packetStartIndex + k][0] = st.readString();
			_colors[packetStartIndex + k][0] = 0xffff9c00;

			decLen = st.readByte();
			packType = st.readByte();
			_types[packetStartIndex + k] = packType;

			preClosePrice = st.readInt();
			// The ints that are not used are still read, so the later fields stay aligned.
			st.readInt();
			nowPrice = st.readInt();
			st.readInt();
			st.readInt();
			st.readInt();
			// This extra short is present only when requestID is 105.
			if (requestID == 105) {
				_cfg[packetStartIndex + k] = st.readShort();
			}

			int buyOrSell = 0;// 买卖-7

			int bit7;
			// Bit 7 of size signals that a one-byte buy/sell flag follows; a value of 1 later sets
			// the name cell's color to 0xffffffff.
			bit7 = (size >>> 7) & 1;

			if (bit7 != 0) {
				buyOrSell = st.readByte();
			}
			varNow = st.readInt();
			varOpen = st.readInt();
			varMax = st.readInt();
			varMin = st.readInt();

			if (_loanable != null) {
				boolean loanable = false;
				// When _loanable is allocated, bit 15 of size gates a byte whose lowest bit is the
				// flag; without bit 15 the row is marked false.
				if (((size >>> 15) & 1) != 0) {
					loanable = (st.readByte() & 0x01) == 1;
				}
				_loanable[packetStartIndex + k] = loanable;
			}
			// Each change value is an offset from 10000, so it is formatted as (10000 + var) over
			// 10000; e.g. var 250 is passed as 10250 against 10000.
			_data[packetStartIndex + k][1] = Drawer.formatRate4(10000 + varNow, 10000);
			_colors[packetStartIndex + k][1] = Drawer.getColor(10000 + varNow, 10000);
			_data[packetStartIndex + k][2] = Drawer.formatRate4(10000 + varOpen, 10000);
			_colors[packetStartIndex + k][2] = 0xff00ffff;
			// The open and low columns drop a leading plus sign and use a fixed color instead of
			// an up/down color.
			if (_data[packetStartIndex + k][2].startsWith("+")) {
				_data[packetStartIndex + k][2] = _data[packetStartIndex + k][2].substring(1);
			}
			_data[packetStartIndex + k][3] = Drawer.formatRate4(10000 + varMax, 10000);// 最高
			_colors[packetStartIndex + k][3] = Drawer.getColor(10000 + varMax, 10000);
			_data[packetStartIndex + k][4] = Drawer.formatRate4(10000 + varMin, 10000);// 最低
			_colors[packetStartIndex + k][4] = 0xff00ffff;
			if (_data[packetStartIndex + k][4].startsWith("+")) {
				_data[packetStartIndex + k][4] = _data[packetStartIndex + k][4].substring(1);

			}

			_data[packetStartIndex + k][5] = Drawer.formatPrice(nowPrice, decLen);
			_colors[packetStartIndex + k][5] = Drawer.getColor(nowPrice, preClosePrice);

			_data[packetStartIndex + k][6] = Drawer.formatRate4(nowPrice, preClosePrice);
			_colors[packetStartIndex + k][6] = _colors[packetStartIndex + k][5];

			if (buyOrSell == 1) {
				_colors[packetStartIndex + k][0] = 0xffffffff;
			}

			_data[packetStartIndex + k][7] = packCode;
			_colors[packetStartIndex + k][7] = 0xffffff00;
		}
	}

}
