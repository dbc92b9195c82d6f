/*
 * Decodes 2955 rows into the fund-flow table of TableLayout2955Fragment, filling text, colours,
 * market types, loanable flags and, for request 105, config values. For each of count rows it
 * reads the fixed fields, then optional blocks whose presence depends on bits 4, 10, 12 and 15 of
 * newRequestId, so the read order has to match the response layout exactly. Inflow, outflow and
 * net are computed for three periods, and the current child of mMarketVo picks which period fills
 * columns 1 to 7, while column 8 gets the first string read.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.mainstub.TableLayout2955Fragment;

public class ModuleCashFragment extends TableLayout2955Fragment {

	@Override
	protected void decode2955Data(int newRequestId, int offset, StructResponse res) {
		for (int i = 0; i < count; i++) {
			String code = res.readString();
			_data[i][0] = res.readString();
			_colors[i][0] = -25600;
			// This byte is skipped; the next one is the market type.
			res.readByte();
			int marketType = res.readByte();
			_types[i] = marketType;

			int prevClose, preBuyVol, preSellVol;

			prevClose = res.readInt();
			res.readInt();
			preBuyVol = res.readInt();
			res.readInt();
			res.readInt();
			preSellVol = res.readInt();
			// _cfg is indexed from offset, while every other array here is indexed by i.
			if (requestID == 105) {
				_cfg[offset + i] = res.readShort();
			}
			// Serves as the period-1 amount and as the base for its percentage.
			long sellVolL = Drawer.parseLong(preSellVol);

			long inflow1 = 0, outflow1 = 0, inflow2 = 0, outflow2 = 0, amount2 = 0, inflow3 = 0, outflow3 = 0, amount3 = 0;
			int ratio1 = 0;
			// 扩展位掩码
			if ((newRequestId >>> 4 & 1) != 0) {
				ratio1 = res.readShort();
			}

			int change2 = 0, ratio2 = 0, change3 = 0, ratio3 = 0;
			// Bit 10 adds four ints, change and ratio for periods 2 and 3; newRequestId 0x1410
			// sets bits 4, 10 and 12, so all three of those blocks are read.
			if ((newRequestId >>> 10 & 1) != 0) {
				change2 = res.readInt();
				ratio2 = res.readInt();
				change3 = res.readInt();
				ratio3 = res.readInt();
			}

			if ((newRequestId >>> 12 & 1) != 0) {
				inflow1 = Drawer.parseLongWithSign(res.readInt());
				outflow1 = Drawer.parseLongWithSign(res.readInt());
				inflow2 = Drawer.parseLongWithSign(res.readInt());
				outflow2 = Drawer.parseLongWithSign(res.readInt());
				amount2 = Drawer.parseLongWithSign(res.readInt());
				inflow3 = Drawer.parseLongWithSign(res.readInt());
				outflow3 = Drawer.parseLongWithSign(res.readInt());
				amount3 = Drawer.parseLongWithSign(res.readInt());
			}

			// Bit 15 adds one byte, and only its lowest bit sets the loanable flag.
			boolean loanable = (newRequestId >>> 15 & 1) != 0;
			if (loanable) {
				_loanable[i] = ((res.readByte() & 1) == 1);
			}

			// Nets stay 0 when bit 12 is clear, because all flows start at 0.
			long net1 = inflow1 - outflow1;
			long net2 = inflow2 - outflow2;
			long net3 = inflow3 - outflow3;
			// Each percentage uses the absolute net against its period's amount, so a net outflow
			// and an equal inflow give the same text.
			String percent1 = Drawer.formatPercent(Math.abs(net1), sellVolL);
			String percent2 = Drawer.formatPercent(Math.abs(net2), amount2);
			String percent3 = Drawer.formatPercent(Math.abs(net3), amount3);

			// 根据当前子项选择要显示的一组数据
			long net, inflow, outflow, amount;
			String percent;
			int rate, rateBase, ratio;
			// Children 1 and 2 both use rate base 10000, each with 10000 added to
			// the change. Any other child uses preBuyVol over prevClose.
			if (mMarketVo.getCurrentChild() == 1) {
				net = net2;
				percent = percent2;
				inflow = inflow2;
				outflow = outflow2;
				amount = amount2;
				// Change is shifted onto base 10000, so a change of 250 becomes rate 10250 over
				// 10000.
				rate = change2 + 10000;
				rateBase = 10000;
				ratio = ratio2;
			} else if (mMarketVo.getCurrentChild() == 2) {
				net = net3;
				percent = percent3;
				inflow = inflow3;
				outflow = outflow3;
				amount = amount3;
				rate = change3 + 10000;
				rateBase = 10000;
				ratio = ratio3;
			} else {
				net = net1;
				percent = percent1;
				inflow = inflow1;
				outflow = outflow1;
				amount = sellVolL;
				rate = preBuyVol;
				rateBase = prevClose;
				ratio = ratio1;
			}

			_data[i][1] = Functions.formatNumString2(net);
			_colors[i][1] = Drawer.getColor(net);
			_data[i][2] = percent;
			_colors[i][2] = _colors[i][1];
			_data[i][3] = Functions.formatNumString2(inflow);
			_colors[i][3] = -65536;
			_data[i][4] = Functions.formatNumString2(outflow);
			_colors[i][4] = -16711936;
			_data[i][5] = Functions.formatNumString(10000L * amount);
			_colors[i][5] = -16711681;
			_data[i][6] = Drawer.formatRate4(rate, rateBase);
			// formatRate4 can return "-", and that is shown without a percent sign.
			if (!"-".equals(_data[i][6])) {
				_data[i][6] = _data[i][6] + "%";
			}
			_colors[i][6] = Drawer.getColor(rate, rateBase);
			// Ratio is shifted onto the same base, so a ratio of -50 becomes 9950 over 10000.
			_data[i][7] = Drawer.formatRate4(ratio + 10000, 10000);
			if (!"-".equals(_data[i][7])) {
				_data[i][7] = _data[i][7] + "%";
			}
			_colors[i][7] = -16711681;
			_data[i][8] = code;
			_colors[i][8] = -256;
		}
	}

}
