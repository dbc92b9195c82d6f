/*
 * Turns each of count entries in a 2955 reply into a cash-flow row at index k. The fixed fields
 * are read in order, then optional groups gated by bits 4, 10, 12 and 15 of size. The current
 * child page of mMarketVo chooses which inflow, outflow, total and rate inputs fill the columns.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.mainstub.TableLayout2955Fragment;

/**
 * 现金流TableLayout2955Fragment的数据处理
 * 
 */
public class StockCashFragment extends TableLayout2955Fragment  {
	@Override
	protected void decode2955Data(int size, int packetStartIndex, StructResponse st) {

		for (int k = 0; k < count; k++) {
			String packCode;
			int packType, preClosePrice, openPrice;
			long nowPrice;
			int varMajorIn, varMajorOut, varLittleIn, varLittleOut;
			int varPrice = 0;
			int bit4, bit10, bit12, bit15;
			packCode = st.readString();
			_data[k][0] = st.readString();
			_colors[k][0] = 0xffff9c00;

			st.readByte();
			packType = st.readByte();
			_types[k] = packType;

			preClosePrice = st.readInt();
			st.readInt();
			openPrice = st.readInt();
			st.readInt();
			st.readInt();
			nowPrice = Drawer.parseLong(st.readInt());

			long varCashIn = 0, varCashOut = 0, rUpCash = 0, rDownCash = 0, rUpAward = 0, rDownAward = 0, rUpFloat = 0, rDownFloat = 0;

			bit4 = (size >>> 4) & 1;
			bit10 = (size >>> 10) & 1;
			bit12 = (size >>> 12) & 1;
			bit15 = (size >>> 15) & 1;

			// The optional groups appear in the order of bits 4, 10, 12 and 15. A clear bit means
			// the group is absent from the stream, and its values stay 0.
			if (bit4 != 0) {
				varPrice = st.readShort();
			}

			if (bit10 != 0) {
				varMajorIn = st.readInt();
				varMajorOut = st.readInt();
				varLittleIn = st.readInt();
				varLittleOut = st.readInt();
			}
			else{
				varMajorIn = 0;
				varMajorOut = 0;
				varLittleIn = 0;
				varLittleOut = 0;
			}

			if (bit12 != 0) {
				varCashIn = Drawer.parseLongWithSign(st.readInt());
				varCashOut = Drawer.parseLongWithSign(st.readInt());

				rUpCash = Drawer.parseLongWithSign(st.readInt());
				rDownCash = Drawer.parseLongWithSign(st.readInt());

				rUpAward = Drawer.parseLongWithSign(st.readInt());
				rDownAward = Drawer.parseLongWithSign(st.readInt());

				rUpFloat = Drawer.parseLongWithSign(st.readInt());
				rDownFloat = Drawer.parseLongWithSign(st.readInt());
			}

			if(bit15 != 0)
			{
				boolean loanable =(st.readByte() & 0x01) == 1;
				_loanable[k] = loanable;
			}

			// 按当前子页选择对应的一组流入、流出和基数
			long flowIn = varCashIn;
			long flowOut = varCashOut;
			long flowTotal = nowPrice;
			int rateValue = openPrice;
			int rateBase = preClosePrice;
			int varValue = varPrice;
			// Child 1 uses the second and third bit-12 values as flows and the fourth as total,
			// with the major bit-10 figures as offsets from 10000. Child 2 shifts the bit-12
			// values onward and uses the little figures. Any other child keeps cash in and out,
			// the sixth int as total, and open over previous close.
			switch (mMarketVo.getCurrentChild()) {
			case 1:
				flowIn = rUpCash;
				flowOut = rDownCash;
				flowTotal = rUpAward;
				rateValue = varMajorIn + 10000;
				rateBase = 10000;
				varValue = varMajorOut;
				break;
			case 2:
				flowIn = rDownAward;
				flowOut = rUpFloat;
				flowTotal = rDownFloat;
				rateValue = varLittleIn + 10000;
				rateBase = 10000;
				varValue = varLittleOut;
				break;
			default:
				break;
			}

			// Net flow is inflow minus outflow. Its absolute value is shown as a percent of the
			// total, and its sign picks the color; e.g. in 120 and out 80 give 40.
			long zhuCount = flowIn - flowOut;
			String zhuRate = Drawer.formatPercent(Math.abs(zhuCount), flowTotal);

			_data[k][1] = Functions.formatNumString2(zhuCount);
			_colors[k][1] = Drawer.getColor(zhuCount);
			_data[k][2] = zhuRate;
			_colors[k][2] = _colors[k][1];
			
			_data[k][3] = Functions.formatNumString2(flowIn);
			_colors[k][3] = 0xffff0000;
			_data[k][4] = Functions.formatNumString2(flowOut);
			_colors[k][4] = 0xff00ff00;
			_data[k][5] = Functions.formatNumString(flowTotal*10000);
			_colors[k][5] = 0xff00ffff;

			_data[k][6] = Drawer.formatRate4(rateValue, rateBase);
			// The percent sign is added only when the formatter did not return a lone dash.
			if (!"-".equals(_data[k][6])) {
				_data[k][6] = _data[k][6] + "%";
			}
			_colors[k][6] = Drawer.getColor(rateValue, rateBase);

			_data[k][7] = Drawer.formatRate4(varValue + 10000, 10000);
			
			if (!"-".equals(_data[k][7])) {
				_data[k][7] = _data[k][7] + "%";
			}
			_colors[k][7] = 0xff00ffff;

			_data[k][8] = packCode;
			_colors[k][8] = 0xffffff00;

		}


	}

}
