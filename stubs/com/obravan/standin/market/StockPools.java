/*
 * Stand-in: the stock pools (stock pond) of the app's quote server, for QuoteServer. The pools and
 * their members, each with its entry day, are read from market-pools.csv beside the market data
 * set; an entry's price is the member's close on that day and its quote the data set's (DayTape,
 * MarketDay). Layouts as view.InitScreen and DecisionSystem read 2949, StockPondScreen 2950, and
 * the three screens asking 2954 read its warning.
 *
 * Records: 2949 the pools, 2950 a sub-pool's members, 2954 kind 1 the pools' warning (its row of
 * market-pools.csv).
 */
package com.obravan.standin.market;

import com.obravan.standin.market.MarketDay.Quote;
import com.obravan.standin.market.Wire.In;
import com.obravan.standin.market.Wire.Out;

import java.io.EOFException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StockPools {

    private final MarketDay market;
    private final DayTape tape;
    private final List<String[]> rows;

    StockPools(MarketDay market, DayTape tape, Path file) {
        this.market = market;
        this.tape = tape;
        this.rows = DayTape.rows(file);
    }

    byte[] answer(int id, byte[] payload) throws EOFException {
        switch (id) {
            case 2949: return pools();
            case 2950: return members(new In(payload));
            case 2954: return warning();
            default: return null;
        }
    }

    /** 2954 kind 1: u16 1, the warning row's text as a WML card under its title; no record when the file has none. */
    private byte[] warning() {
        for (String[] f : rows) {
            if (f[0].equals("warning")) {
                String text = String.join(",", Arrays.copyOfRange(f, 2, f.length));
                return new Out().u16(1).str("<wml><card title=\"" + f[1] + "\"><p>" + text + "</p></card></wml>").bytes();
            }
        }
        return null;
    }

    /** The members of the sub-pool with the id, as "code@yyyymmdd"; empty when none has it. */
    public List<String> entries(int subId) {
        for (String[] f : rows) if (f[0].equals("sub") && Integer.parseInt(f[4]) == subId) return List.of(f[6].trim().split(" +"));
        return new ArrayList<>();
    }

    /** 2949: u16 pools, per pool name, short name, u16 type, u16 sub-pools, per sub-pool name, short name, u16 id, u8 kind, i32 0. */
    private byte[] pools() {
        List<String[]> pools = new ArrayList<>();
        for (String[] f : rows) if (f[0].equals("pool")) pools.add(f);
        Out o = new Out().u16(pools.size());
        for (String[] p : pools) {
            List<String[]> subs = new ArrayList<>();
            for (String[] f : rows) if (f[0].equals("sub") && f[1].equals(p[1])) subs.add(f);
            o.str(p[1]).str(p[2]).u16(Integer.parseInt(p[3])).u16(subs.size());
            for (String[] s : subs) o.str(s[2]).str(s[3]).u16(Integer.parseInt(s[4])).u8(Integer.parseInt(s[5])).i32(0);
        }
        return o.bytes();
    }

    /**
     * 2950 (u16 sub-pool id, u16 start, u16 count): u16 id, u16 total, i32 the day (yyyymmdd), u16
     * n, per member code, name, u8 type, u8 decimals, u16 0, previous close, open, high, low,
     * previous close again, last, entry time (packed as the app's times), entry price.
     */
    private byte[] members(In in) throws EOFException {
        int id = in.u16();
        int start = in.u16();
        int count = in.u16();
        List<String> all = entries(id);
        List<String> page = all.subList(Math.min(start, all.size()), Math.min(all.size(), start + count));
        Out o = new Out().u16(id).u16(all.size()).i32(market.year * 10000 + market.month * 100 + market.day).u16(page.size());
        for (String e : page) {
            Quote q = market.get(e.substring(0, e.indexOf('@')));
            int day = Integer.parseInt(e.substring(e.indexOf('@') + 1));
            int price = 0;
            for (int[] bar : tape.bars(q, 7)) if (bar[0] == day) price = bar[4];
            o.str(q.code).str(q.name).u8(q.type).u8(q.decimals).u16(0).i32(q.prevClose).i32(q.open).i32(q.high).i32(q.low)
                    .i32(q.prevClose).i32(q.last).i32(day / 10000 << 20 | day / 100 % 100 << 16 | day % 100 << 11 | 15 << 6).i32(price);
        }
        return o.bytes();
    }
}
