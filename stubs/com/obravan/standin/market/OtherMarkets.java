/*
 * Stand-in: the futures exchanges and open-ended funds of the stand-in quote server (QuoteServer),
 * which stands for the app's quote server, read from market-other.csv beside the market data set
 * (invented figures). A futures contract's prices are its row of the MarketDay data set; the file
 * adds its exchange, open interest and previous settlement.
 *
 * Records: 2981 the futures tree (the lists of exchanges: "商品期货", "大宗电子" (the bulk-commodity
 * e-trading markets, MyFutruesScreen's mode 3003) and the international futures, which
 * MyFutruesScreen takes for its mode 3002), 2938 an exchange's contracts, 2331 a fund type's funds.
 * An exchange's letter in the tree is the first of its name's pinyin initials (market-pinyin.csv).
 */
package com.obravan.standin.market;

import com.obravan.standin.market.MarketDay.Quote;
import com.obravan.standin.market.Wire.In;
import com.obravan.standin.market.Wire.Out;

import java.io.EOFException;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

public final class OtherMarkets {

    /** A futures contract: {open interest, previous open interest, previous settlement}. */
    private final Map<Quote, int[]> contracts = new LinkedHashMap<>();
    private final Map<Quote, Integer> exchangeOf = new LinkedHashMap<>();
    /** Per futures list (its name), exchange id to name, in file order. */
    private final Map<String, Map<Integer, String>> lists = new LinkedHashMap<>();
    /** Fund rows: type, then the fields of the file (strings). */
    private final List<String[]> funds = new ArrayList<>();
    /** Pinyin initials by name (market-pinyin.csv). */
    private final Map<String, String> initials = new HashMap<>();

    public OtherMarkets(MarketDay market, Path file) {
        for (String[] f : DayTape.rows(file.resolveSibling("market-pinyin.csv"))) initials.put(f[0], f[1]);
        for (String[] f : DayTape.rows(file)) {
            if (f[0].equals("fund")) {
                funds.add(f);
                continue;
            }
            Quote q = market.get(f[4]);
            if (q == null) continue;
            int id = Integer.parseInt(f[2]);
            lists.computeIfAbsent(f[1], k -> new LinkedHashMap<>()).put(id, f[3]);
            exchangeOf.put(q, id);
            contracts.put(q, new int[]{Integer.parseInt(f[5]), Integer.parseInt(f[6]), scaled(f[7], q.decimals)});
        }
    }

    private static int scaled(String s, int decimals) {
        return new BigDecimal(s.trim()).movePointRight(decimals).intValueExact();
    }

    /** The exchanges' names by id of the futures list of that name, in file order (none when unknown). */
    public Map<Integer, String> exchanges(String list) {
        return lists.getOrDefault(list, new LinkedHashMap<>());
    }

    /** The contracts of an exchange, in file order. */
    public List<Quote> contracts(int exchange) {
        List<Quote> out = new ArrayList<>();
        for (Map.Entry<Quote, Integer> e : exchangeOf.entrySet()) if (e.getValue() == exchange) out.add(e.getKey());
        return out;
    }

    /** {open interest, previous open interest, previous settlement} of a contract. */
    public int[] position(Quote contract) {
        return contracts.get(contract);
    }

    /** The funds of a type (1-5), each {type, code, name, date, values...}. */
    public List<String[]> funds(int type) {
        List<String[]> out = new ArrayList<>();
        for (String[] f : funds) if (Integer.parseInt(f[1]) == type) out.add(java.util.Arrays.copyOfRange(f, 1, f.length));
        return out;
    }

    byte[] answer(int id, byte[] payload) throws EOFException {
        In in = new In(payload);
        switch (id) {
            case 2981: return tree();
            case 2938: return futures(in);
            case 2331: return fundPage(in);
            default: return null;
        }
    }

    /**
     * 2981: u16 lists, per list its name, four bytes, u16 exchanges, per exchange its name, u8
     * show, u8 type, u8 letter (of its name's pinyin initials, 0 when none), u8 0 (no children),
     * i16 its id.
     */
    private byte[] tree() {
        Out o = new Out().u16(lists.size());
        for (Map.Entry<String, Map<Integer, String>> l : lists.entrySet()) {
            o.str(l.getKey()).u8(0).u8(0).u8(0).u8(0).u16(l.getValue().size());
            for (Map.Entry<Integer, String> e : l.getValue().entrySet()) o.str(e.getValue()).u8(0).u8(7).u8(initials.getOrDefault(e.getValue(), "\0").charAt(0)).u8(0).u16(e.getKey());
        }
        return o.bytes();
    }

    /**
     * 2938 (u16 exchange id, u8 direction, u8 column, u16 start, u16 count): u16 total, u16 n, per
     * contract code, name, u8 decimals, u16 0, last, previous close, volume, high, low, average
     * (amount / volume is not kept: the day's mid price), 0, open, previous settlement, open
     * interest, previous open interest; sorted by the change against the previous settlement,
     * falling first for direction 0.
     */
    private byte[] futures(In in) throws EOFException {
        List<Quote> rows = contracts(in.u16());
        int direction = in.u8();
        in.u8();
        Comparator<Quote> cmp = Comparator.comparingDouble(q -> (double) (q.last - position(q)[2]) / position(q)[2]);
        rows.sort(direction == 0 ? cmp.reversed() : cmp);
        int start = Math.min(in.u16(), rows.size());
        List<Quote> page = rows.subList(start, Math.min(rows.size(), start + in.u16()));
        Out o = new Out().u16(rows.size()).u16(page.size());
        for (Quote q : page) {
            int[] p = position(q);
            o.str(q.code).str(q.name).u8(q.decimals).u16(0).i32(q.last).i32(q.prevClose).i32(q.volume)
                    .i32(q.high).i32(q.low).i32((q.high + q.low) / 2).i32(0).i32(q.open).i32(p[2]).i32(p[0]).i32(p[1]);
        }
        return o.bytes();
    }

    /**
     * 2331 (u16 0, u16 start, u16 count, u8 column, u8 direction, u8 type): u8 type, u16 total, u16
     * n, per fund code, name, date, then for types 1-4 unit value, accumulated value, 0, previous
     * unit value and five zeros, for type 5 (money funds) income per 10k units, 7-day yield, 0,
     * 1-month yield, 1-year yield; values x10000. Sorted by the first value, largest first for
     * direction 0.
     */
    private byte[] fundPage(In in) throws EOFException {
        in.u16();
        int start = in.u16();
        int count = in.u16();
        in.u8();
        int direction = in.u8();
        int type = in.u8();
        List<String[]> rows = funds(type);
        ToIntFunction<String[]> value = f -> scaled(f[4], 4);
        Comparator<String[]> cmp = Comparator.comparingInt(value);
        rows.sort(direction == 0 ? cmp.reversed() : cmp);
        start = Math.min(start, rows.size());
        List<String[]> page = rows.subList(start, Math.min(rows.size(), start + count));
        Out o = new Out().u8(type).u16(rows.size()).u16(page.size());
        for (String[] f : page) {
            o.str(f[1]).str(f[2]).i32(Integer.parseInt(f[3]));
            if (type == 5) {
                o.i32(scaled(f[4], 4)).i32(scaled(f[5], 4)).i32(0).i32(scaled(f[6], 4)).i32(scaled(f[7], 4));
            } else {
                o.i32(scaled(f[4], 4)).i32(scaled(f[5], 4)).i32(0).i32(scaled(f[6], 4)).i32(0).i32(0).i32(0).i32(0).i32(0);
            }
        }
        return o.bytes();
    }
}
