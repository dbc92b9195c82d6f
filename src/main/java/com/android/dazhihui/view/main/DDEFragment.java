/*
 * Decodes each row of a 2955 reply into the inherited _data, _colors, _types, _cfg and _loanable
 * arrays, starting at row total. moreInit only records a user-action statistic. The row layout has
 * two optional fields. A short is read only when requestID is 105, and a flag byte is read only
 * when _loanable exists and bit 15 of parse70 is set.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.mainstub.TableLayout2955Fragment;

public class DDEFragment extends TableLayout2955Fragment {
    @Override
    public void moreInit() {
        Functions.statisticsUserAction("", 1005);
    }

    @Override
    protected void decode2955Data(int parse70, int total, StructResponse res) {
        // Reads count rows and stores them at total + i, so rows already in the arrays stay in
        // place.
        for (int i = 0; i < count; i++) {
            String code = res.readString();
            _data[total + i][0] = res.readString();
            _colors[total + i][0] = 0xFFFF9C00;
            int psType = res.readByte();
            int market_type = res.readByte();
            _types[total + i] = market_type;
            int cur_record = res.readInt();
            res.readInt();// 今开
            int nowPrice = res.readInt();// 最新点位
            res.readInt();// 最高
            res.readInt();// 最低
            res.readInt();// 现手(最新成交量)
            // The price-attribute short is present only for request 105; reading it otherwise
            // would shift every later field.
            if (requestID == 105) {
                int cfg = res.readShort();// 价位属性
                _cfg[total + i] = cfg;
            }
            int parse30 = res.readByte();
            int fsy = res.readShortWithSign();
            _data[total + i][1] = Drawer.formatPrice(fsy, 3);
            int sCPrice = res.readShortWithSign();
            _data[total + i][2] = Drawer.formatPrice(sCPrice, 3);
            int txCfe = res.readIntWithSign();
            _data[total + i][3] = Drawer.formatPrice(txCfe, 3);
            int ff = res.readIntWithSign();
            _data[total + i][4] = Drawer.formatPrice(ff, 3);
            int ff2 = res.readIntWithSign();
            _data[total + i][5] = Drawer.formatPrice(ff2, 3);
            int countValue = res.readByte();
            _data[total + i][6] = Drawer.formatPrice(countValue, 0);
            int ff4 = res.readByte();
            _data[total + i][7] = Drawer.formatPrice(ff4, 0);
            // Columns 1 to 7 all use the same grey.
            for (int j = 1; j < 8; j++) {
                _colors[total + i][j] = 0xFFC0C0C0;
            }
            _data[total + i][8] = Drawer.formatPrice(nowPrice, psType);
            // The fourth value read, held in cur_record, is the reference nowPrice is compared
            // against for both color and rate.
            _colors[total + i][8] = Drawer.getColor(nowPrice, cur_record);
            _data[total + i][9] = Drawer.formatRate4(nowPrice, cur_record);
            _colors[total + i][9] = _colors[total + i][8];
            boolean isSelectStock = false;
            if (parse30 == 1) {
                _colors[total + i][0] = 0xFFFFFFFF;
            }
            _data[total + i][10] = code;
            _colors[total + i][10] = 0xFFFFFF00;

            if (_loanable != null) {
                // Bit 15 of parse70 announces a trailing flag byte, e.g. parse70 0x8000 gives
                // (0x8000 >>> 15) & 1 = 1, and the flag's lowest bit marks the row.
                if ((parse70 >>> 15 & 1) != 0) {
                    int flag = res.readByte();
                    if ((flag & 0x01) == 1) {
                        isSelectStock = true;
                    }
                }
                _loanable[total + i] = isSelectStock;
            }
        }
    }
}
