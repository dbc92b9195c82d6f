/*
 * Stand-in: the legacy fund list page of the stand-in quote server (QuoteServer, standing for the
 * app's quote server), computed from the fund rows of market-other.csv that OtherMarkets holds:
 *
 *   2300  (u8 0, u8 turn, u16 start, u16 count): u16 rows, per fund (types 1-4, the file's order)
 *         code, name, u8 decimals (4), unit value, previous unit value, accumulated value (x10000),
 *         date yyyymmdd; then u16 the number of such funds.
 */
package com.obravan.standin.market;

import com.obravan.standin.market.Wire.In;
import com.obravan.standin.market.Wire.Out;

import java.io.EOFException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class FundLists {

    static byte[] allFunds(OtherMarkets others, In in) throws EOFException {
        in.u8();
        in.u8();
        int start = in.u16(), count = in.u16();
        List<String[]> funds = new ArrayList<>();
        for (int type = 1; type <= 4; type++) funds.addAll(others.funds(type));
        List<String[]> page = funds.subList(Math.min(start, funds.size()), Math.min(start + count, funds.size()));
        Out o = new Out().u16(page.size());
        for (String[] f : page) {
            o.str(f[1]).str(f[2]).u8(4).i32(scaled(f[4])).i32(scaled(f[6])).i32(scaled(f[5])).i32(Integer.parseInt(f[3]));
        }
        return o.u16(funds.size()).bytes();
    }

    private static int scaled(String s) {
        return new BigDecimal(s.trim()).movePointRight(4).intValueExact();
    }
}
