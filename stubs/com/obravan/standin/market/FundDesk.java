/*
 * Stand-in: a fund's net-value trend for the stand-in quote server (QuoteServer, standing for the
 * app's quote server), computed from the fund rows of market-other.csv that OtherMarkets holds:
 *
 *   2310  (code): code, name, u8 market 0, u8 decimals of the values (4).
 *   2311  (code): u16 days, per day yyyymmdd, unit value, accumulated value (x10000), oldest
 *         first: the trading day before the row's date (its previous unit value, the accumulated
 *         value less the day's change) and the row's date; a money fund only its date (income per
 *         10k units, 7-day yield).
 * An unknown code gets no record.
 */
package com.obravan.standin.market;

import com.obravan.standin.market.Wire.In;
import com.obravan.standin.market.Wire.Out;

import java.io.EOFException;
import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public final class FundDesk {

    private final OtherMarkets others;

    FundDesk(OtherMarkets others) {
        this.others = others;
    }

    /** The fund row {type, code, name, date, values...} of the code, or null. */
    private String[] fund(String code) {
        for (int type = 1; type <= 5; type++) {
            for (String[] f : others.funds(type)) if (f[1].equals(code)) return f;
        }
        return null;
    }

    private static int scaled(String s) {
        return new BigDecimal(s.trim()).movePointRight(4).intValueExact();
    }

    /** The trend of the fund: per day {yyyymmdd, unit value, accumulated value}, oldest first; none for an unknown code. */
    public List<int[]> trend(String code) {
        List<int[]> out = new ArrayList<>();
        String[] f = fund(code);
        if (f == null) return out;
        int date = Integer.parseInt(f[3]), unit = scaled(f[4]), total = scaled(f[5]);
        if (!f[0].equals("5")) {
            LocalDate day = LocalDate.of(date / 10000, date / 100 % 100, date % 100).minusDays(1);
            while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) day = day.minusDays(1);
            int previous = scaled(f[6]);
            out.add(new int[]{day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth(), previous, total - unit + previous});
        }
        out.add(new int[]{date, unit, total});
        return out;
    }

    byte[] answer(int id, In in) throws EOFException {
        String code = in.str();
        String[] f = fund(code);
        if (f == null) return null;
        if (id == 2310) return new Out().str(code).str(f[2]).u8(0).u8(4).bytes();
        List<int[]> days = trend(code);
        Out o = new Out().u16(days.size());
        for (int[] d : days) o.i32(d[0]).i32(d[1]).i32(d[2]);
        return o.bytes();
    }
}
