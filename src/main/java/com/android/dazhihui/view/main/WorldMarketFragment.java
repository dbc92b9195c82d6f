/*
 * Table fragment for world-market quotes. After the activity is created it runs init. The moreInit
 * override records a usage statistic keyed on requestID. decode2955Data turns each of count
 * entries in a 2955 reply into ten cells with colors at rows 0 to count - 1.
 */
package com.android.dazhihui.view.main;

import android.content.Context;
import android.os.Bundle;

import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.TitleObjectsUtils;
import com.android.dazhihui.view.mainstub.TableLayout2955Fragment;
import com.android.dazhihui.widget.CustomHeader;

/**
 * 全球财经TableLayout2955的数据处理
 * 
 */
public class WorldMarketFragment extends TableLayout2955Fragment {
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	@Override
	public void getTitle(CustomHeader title) {
	}

	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects obj) {
		TitleObjectsUtils.create4(context, obj, "外汇");
	}


	@Override
	protected void moreInit() {
		// Request ids 104 and 110 log action 1049, 109 logs 1087, and any other id logs nothing.
		switch (requestID) {

		case 104:
			Functions.statisticsUserAction("", 1049);
			break;
		case 109:
			Functions.statisticsUserAction("", 1087);

			break;
		case 110:
			Functions.statisticsUserAction("", 1049);
			break;
		default:
			return;
		}
	}

	@Override
	protected void decode2955Data(int size, int packetStartIndex, StructResponse st) {
		for (int k = 0; k < count; k++) {
			String packCode;
			int decLen, packType, preClosePrice, openPrice, nowPrice, avgPrice, amount;
			int chargePosition = 0;

			packCode = st.readString();
			_data[k][0] = st.readString();
			_colors[k][0] = 0xffff9c00;

			decLen = st.readByte();
			packType = st.readByte();
			_types[k] = packType;
			preClosePrice = st.readInt();
			st.readInt();
			nowPrice = st.readInt();
			openPrice = st.readInt();
			avgPrice = st.readInt();
			// The last fixed int is amount, which is shown later multiplied by 10000.
			amount = st.readInt();

			// Bit 0 of size adds a skipped short and a position int; without it the position
			// column shows 0, formatted.
			if ((size >>> 0 & 1) != 0) {
				st.readShort();
				chargePosition = st.readInt();

			}

			// Bit 15 adds one byte whose lowest bit is the loanable flag; when the bit is clear,
			// _loanable keeps its earlier value for this row.
			if ((size >>> 15 & 1) != 0) {
				boolean loanable = false;
				loanable = (st.readByte() & 0x01) == 1;
				_loanable[k] = loanable;
			}


			_data[k][1] = Drawer.formatPrice(nowPrice, decLen); // 最新
			_colors[k][1] = Drawer.getColor(nowPrice, preClosePrice);

			// Rate, delta, open and average are all measured against the previous close, and each
			// is colored by comparing it with that close.
			_data[k][2] = Drawer.formatRate(nowPrice, preClosePrice);
			_colors[k][2] = _colors[k][1];// 涨跌幅

			_data[k][3] = Drawer.formatDelta(nowPrice, preClosePrice, decLen);
			_colors[k][3] = _colors[k][1];// 涨跌

			_data[k][4] = Drawer.formatPrice(preClosePrice, decLen); // 昨收
			_colors[k][4] = 0xffffffff;

			_data[k][5] = Functions.formatNumString(Drawer.parseLong(chargePosition));
			_colors[k][5] = 0xffffff00;

			_data[k][6] = Functions.formatNumString(Drawer.parseLong(amount) * 10000L);
			_colors[k][6] = 0xff00ffff;

			_data[k][7] = Drawer.formatPrice(openPrice, decLen);
			_colors[k][7] = Drawer.getColor(openPrice, preClosePrice);

			_data[k][8] = Drawer.formatPrice(avgPrice, decLen);
			_colors[k][8] = Drawer.getColor(avgPrice, preClosePrice);

			_data[k][9] = packCode;
			_colors[k][9] = 0xffffff00;
		}

	}
}
