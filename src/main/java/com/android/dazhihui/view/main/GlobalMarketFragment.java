/*
 * Decodes the market rows of a 2955 reply into the shared table arrays of TableLayout2955Fragment
 * and reports user action 1003 on init. Each record is read in a fixed order: code, name, stop,
 * kind, zuoshou, a skipped int, price, high, low, total amount, a skipped short and current
 * volume. Ten columns are filled for each row starting at ps, with zuoshou as the reference for
 * the rise and fall colors.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.mainstub.TableLayout2955Fragment;

public class GlobalMarketFragment extends TableLayout2955Fragment {

    @Override
    protected void moreInit() {
        Functions.statisticsUserAction("", 1003);
    }

    @Override
    protected void decode2955Data(int type, int ps, StructResponse sr) {
        // count and the arrays come from the base class, and rows ps through ps+count-1 must fit
        // in _data, _colors and _types.
        for (int j = 0; j < count; j++) {
            String code = sr.readString();
            _data[ps + j][0] = sr.readString();
            _colors[ps + j][0] = -25600;
            int stop = sr.readByte();
            int kind = sr.readByte();
            _types[ps + j] = kind;
            int zuoshou = sr.readInt();
            sr.readInt();
            int price = sr.readInt();
            int high = sr.readInt();
            int low = sr.readInt();
            int totalMount = sr.readInt();
            sr.readShort();
            int currentNum = sr.readInt();

            _data[ps + j][1] = Drawer.formatPrice(price, stop);
            _colors[ps + j][1] = Drawer.getColor(price, zuoshou);

            _data[ps + j][2] = Drawer.formatRate(price, zuoshou);
            _colors[ps + j][2] = _colors[ps + j][1];

            _data[ps + j][3] = Drawer.formatDelta(price, zuoshou, stop);
            _colors[ps + j][3] = _colors[ps + j][1];

            _data[ps + j][4] = Drawer.formatPrice(zuoshou, stop);

            _colors[ps + j][4] = -1;

            _data[ps + j][5] = Functions.formatNumString(Drawer
                    .parseLong(currentNum));
            _colors[ps + j][5] = -256;

            // The total amount is scaled by 10000 before formatting; the "* 1" leaves it
            // unchanged.
            _data[ps + j][6] = Functions
                    .formatNumString(Drawer.parseLong(totalMount) * 1 * 10000);
            _colors[ps + j][6] = -16711681;

            _data[ps + j][7] = Drawer.formatPrice(high, stop);
            _colors[ps + j][7] = Drawer.getColor(high, zuoshou);

            _data[ps + j][8] = Drawer.formatPrice(low, stop);
            _colors[ps + j][8] = Drawer.getColor(low, zuoshou);

            _data[ps + j][9] = code;
            _colors[ps + j][9] = -256;
        }
    }
}
