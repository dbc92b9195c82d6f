/*
 * Decodes a list response into table rows. Each record is read field by field in a fixed order and
 * turned into display strings and colours for ten columns, with price, change and delta coloured
 * by comparison with the previous close. moreInit records a user action with the code 1051.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.mainstub.TableLayout2955Fragment;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;

public class BondFragment extends TableLayout2955Fragment implements TitleCreator {

	
	@Override
	protected void decode2955Data(int len, int requestID,
			StructResponse response) {
		// count and the _data, _colors and _types arrays come from TableLayout2955Fragment. Here
		// the requestID parameter is the first row to fill, so record i lands in row requestID +
		// i.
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
			// This short is read only to keep the stream aligned. len is not consulted, so every
			// record has the same fixed layout.
			response.readShort();
			int totalVolume = response.readInt();
			int index = requestID + i;
			_data[index][1] = Drawer.formatPrice(lastPriceInt, decimals);
			_colors[index][1] = Drawer.getColor(lastPriceInt, prevCloseInt);
			_data[index][2] = Drawer.formatRate(lastPriceInt, prevCloseInt);
			_colors[index][2] = _colors[index][1];
			_data[index][3] = Drawer.formatDelta(lastPriceInt, prevCloseInt,
					decimals);
			_colors[index][3] = _colors[index][1];
			_data[index][4] = Drawer.formatPrice(prevCloseInt, decimals);
			_colors[index][4] = 0xFFFFFFFF;

			_data[index][5] = Functions.formatNumString(Drawer
					.parseLong(totalVolume));
			_colors[index][5] = 0xFFFFFF00;

			// Turnover is multiplied by 10000 after parseLong, before formatting.
			_data[index][6] = Functions.formatNumString(Drawer
					.parseLong(totalTurnoverInt) * 10000);
			_colors[index][6] = 0xFF00FFFF;
			_data[index][7] = Drawer.formatPrice(highPrice, decimals);
			_colors[index][7] = Drawer.getColor(highPrice, prevCloseInt);
			_data[index][8] = Drawer.formatPrice(lowPrice, decimals);
			_colors[index][8] = Drawer.getColor(lowPrice, prevCloseInt);
			_data[index][9] = marketID;
			_colors[index][9] = 0xFFFFFF00;
		}
	}
	@Override
	protected void moreInit() {
		Functions.statisticsUserAction("", 1051);
	}
}
