/*
 * Fills a table from a list response whose records carry a fixed block of price fields followed by
 * optional fields. Each optional field is present only when its matching bit of len is set. Each
 * record becomes seventeen columns of text and colour, starting at the row given by the requestID
 * parameter. For requestID 101 and 102, moreInit passes an all-false array of 16 to setCanClick.
 * It also records user actions keyed by the fragment's requestID.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.mainstub.TableLayout2955Fragment;

public class CashRankingFragment extends TableLayout2955Fragment {

	@Override
	protected void moreInit() {
		if (requestID == 102||requestID==101) {
			mTableLayout.setCanClick(new boolean[16]);
		}
		
		 if(requestID == 88){
			 Functions.statisticsUserAction("", 1088);
		}
		 else if(requestID == 89){
			 Functions.statisticsUserAction("", 1089);
		 }
		// Recorded for every requestID, after the optional 1088 or 1089 action.
		Functions.statisticsUserAction("", 1003);
	}

	@Override
	protected void decode2955Data(int len, int requestID,
			StructResponse response) {

		for (int i = 0; i < count; i++) {

			String marketID = response.readString();
			_data[requestID + i][0] = response.readString();
			_colors[requestID + i][0] = 0xFFFF9C00;
			int decimals = response.readByte();
			int priceType = response.readByte();
			_types[requestID + i] = priceType;
			int prevCloseInt = response.readInt();
			int openPrice = response.readInt();
			int lastPriceInt = response.readInt();
			int highPrice = response.readInt();
			int lowPrice = response.readInt();
			int totalTurnoverInt = response.readInt();
			// Uses the field this.requestID, not the parameter of the same name, which here is
			// only a row offset.
			if (this.requestID == 105) {
				_cfg[requestID + i] = response.readShort();
			}
			int changehand =0;
			int totalVolumeInt = 0;
			// Optional fields must be read in ascending bit order to match the stream; an absent
			// field keeps 0. Example: len 0x101 sets bits 0 and 8, so a short and an int are read,
			// then two signed ints. The spread, cash rate and suspension fields stay 0.
			if ((len >>> 0 & 1)!=0) {
				changehand =response.readShort();
				totalVolumeInt = response.readInt();
			}
			int bigsurging =0;
			if ((len >>> 3 & 1)!=0) {
				bigsurging =response.readShort();
			}
			int avgprice =0;
			if ((len >>> 4 & 1)!=0) {
				avgprice = response.readShort();
			}
			int _spread=0;
			if ((len >>> 5 & 1)!=0) {
				_spread = response.readShortWithSign();
			}
			int _cashrate=0;
			if ((len >>> 6 & 1)!=0) {
				_cashrate = response.readShortWithSign();
			}
			//停牌
			int tingpai=0;
			if ((len >>> 7 & 1)!=0) {
				tingpai=response.readByte();
			}
			//净流入
			int jingliu=0;
			int jingchuliu=0;
			if ((len >>> 8 & 1)!=0) {
				jingliu=response.readIntWithSign();
				jingchuliu=response.readIntWithSign();
			}
			//融
			boolean _loanable =false;
			// The bit 15 byte is read only when the _loanable array exists. In that case every row
			// gets an entry, which is false when the bit is clear.
			if (!(this._loanable == null)) {
				if ((len >>> 15 & 1)!=0) {
					_loanable = ((response.readByte() & 1) == 1 );
				}
				this._loanable[requestID + i]  = _loanable;
			}
			int index = requestID + i;
			_data[index][1] = Drawer.formatPrice(lastPriceInt, decimals);
			_colors[index][1] = Drawer.getColor(lastPriceInt, prevCloseInt);
			_data[index][2] = Drawer.formatRate4(lastPriceInt, prevCloseInt);
			_colors[index][2] = _colors[index][1];
			_data[index][3] = Drawer.formatDelta2(lastPriceInt, prevCloseInt,
					decimals);
			_colors[index][3] = _colors[index][1];
			_data[index][4] = Drawer.formatPrice(prevCloseInt, decimals);
			_colors[index][4] = 0xFFFFFFFF;

			_data[index][5] = Functions.formatNumString(Drawer
					.parseLong(totalVolumeInt));
			_colors[index][5] = 0xFFFFFF00;

			_data[index][6] = Functions.formatNumString(Drawer
					.parseLong(totalTurnoverInt) * 10000);
			_colors[index][6] = 0xFF00FFFF;
			_data[index][7] = Drawer.formatPrice(highPrice, decimals);
			_colors[index][7] = Drawer.getColor(highPrice, prevCloseInt);
			_data[index][8] = Drawer.formatPrice(lowPrice, decimals);
			_colors[index][8] = Drawer.getColor(lowPrice, prevCloseInt);
			_data[index][9] = Drawer.formatPercent2(highPrice - lowPrice, prevCloseInt);
			_colors[index][9] = 0xFFFFFFFF;
			_data[index][10] = Drawer.formatIncreasedRate(_spread, _data[index] [1]);
			// The spread is shifted by 10000 and compared with 10000, so a spread of -25 is
			// coloured as getColor(9975, 10000).
			_colors[index][10] = Drawer.getColor(_spread + 10000,10000);
			_data[index][11] = Drawer.formatRateHuge1000_2(avgprice);
			_colors[index][11] = 0xFFFFFF00;
			_data[index][12] = Drawer.formatPrice(bigsurging,2);
			_colors[index][12] = 0xFFFFFFFF;
			// The cash rate arrives in hundredths: 1234 becomes 12.34 before formatting with two
			// decimals.
			_data[index][13] = Drawer.formatNumberWithDecimal(_cashrate/100F,2);
			_colors[index][13] = Drawer.getColor(_cashrate);
			_data[index][14] = Drawer.formatRateHuge1000_2(jingliu);
			_colors[index][14] = 0xFFFFFF00;
			_data[index][15] = Drawer.formatRateHuge1000_2(jingchuliu);
			_colors[index][15] = 0xFFFFFFFF;
			// Runs after column 0 has its default colour, so a suspension flag of 1 overrides it.
			if (tingpai == 1) {
				_colors[index][0] = 0xffffffff;
			}
			_data[index][16] = marketID;
			_colors[index][16] = 0xFF00FFFF;
		}
	}

}
