/*
 * Stand-in: the sectors (plates) of the stand-in quote server (QuoteServer), which stands for the
 * app's quote server. The sectors and their member stocks are read from market-plates.csv beside
 * the market data set (an invented grouping); each sector's quote is computed from its members'
 * quotes in the MarketDay data set: a sector index based at 1000.00 moving by the float-value
 * weighted change of its members, the members' volume, amount and fund flow summed, and its
 * leading stock (the member with the largest change).
 *
 * Records: 2984 sector ranking, 2973 a stock's sectors (mask bit 1), 2929 index contribution.
 */
package com.obravan.standin.market;

import com.obravan.standin.market.MarketDay.Quote;
import com.obravan.standin.market.Wire.In;
import com.obravan.standin.market.Wire.Out;

import java.io.EOFException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Plates {

    /** The index base of every sector (1000.00). */
    static final int BASE = 100000;

    private final MarketDay market;
    private final Map<Quote, List<Quote>> members = new LinkedHashMap<>();

    public Plates(MarketDay market, Path file) {
        this.market = market;
        for (String[] f : DayTape.rows(file)) {
            List<Quote> stocks = new ArrayList<>();
            for (String c : f[2].trim().split(" +")) if (market.get(c) != null) stocks.add(market.get(c));
            members.put(quote(f[0].trim(), f[1].trim(), stocks), stocks);
        }
    }

    /** The sector's quote from its members; lists 105 (sectors) and 41 (sector fund flow). */
    private static Quote quote(String code, String name, List<Quote> stocks) {
        Quote p = new Quote();
        p.code = code;
        p.name = name;
        p.decimals = 2;
        p.prevClose = BASE;
        double weight = 0, open = 0, high = 0, low = 0, last = 0;
        for (Quote s : stocks) {
            double w = (double) s.floatShares * s.prevClose;
            weight += w;
            open += w * s.open / s.prevClose;
            high += w * s.high / s.prevClose;
            low += w * s.low / s.prevClose;
            last += w * s.last / s.prevClose;
            p.volume += s.volume;
            p.amount += s.amount;
            p.inflow += s.inflow;
            p.outflow += s.outflow;
        }
        p.open = (int) Math.round(BASE * open / weight);
        p.high = (int) Math.round(BASE * high / weight);
        p.low = (int) Math.round(BASE * low / weight);
        p.last = (int) Math.round(BASE * last / weight);
        p.lists.add(105);
        p.lists.add(41);
        return p;
    }

    public List<Quote> quotes() {
        return new ArrayList<>(members.keySet());
    }

    public List<Quote> members(Quote plate) {
        return members.get(plate);
    }

    /** The members of the sector with the id (a sector's stock list, 2955), null when no sector has it. */
    List<Quote> members(int id) {
        for (Map.Entry<Quote, List<Quote>> e : members.entrySet()) if (id(e.getKey()) == id) return new ArrayList<>(e.getValue());
        return null;
    }

    /** The sector id the app keeps with a sector row: the digits of its code (BI0475: 475). */
    static int id(Quote plate) {
        return Integer.parseInt(plate.code.substring(2));
    }

    /** The member with the largest change. */
    public Quote leader(Quote plate) {
        return members.get(plate).stream().max(Comparator.comparingInt(Quote::changeRate)).get();
    }

    /** The sectors sorted by change, falling (direction 0) or rising. */
    public List<Quote> ranked(int direction) {
        List<Quote> out = quotes();
        Comparator<Quote> cmp = Comparator.comparingInt(Quote::changeRate);
        out.sort(direction == 0 ? cmp.reversed() : cmp);
        return out;
    }

    /**
     * A member's contribution to its market's index (SH000001 for SH, SZ399001 for SZ) in index
     * points x100: the index's previous close times the member's change weighted by its float value
     * among the market's A-shares in the data set.
     */
    public int contribution(Quote stock) {
        Quote index = market.get(stock.code.startsWith("SH") ? "SH000001" : "SZ399001");
        double weight = 0;
        for (Quote s : market.ofType(1)) {
            if (s.code.startsWith(stock.code.substring(0, 2))) weight += (double) s.floatShares * s.prevClose;
        }
        double share = (double) stock.floatShares * (stock.last - stock.prevClose) / weight;
        return (int) Math.round(index.prevClose * share);
    }

    byte[] answer(int id, byte[] payload) throws EOFException {
        In in = new In(payload);
        switch (id) {
            case 2984: return ranking(in);
            case 2973: return stockPlates(in);
            case 2929: return contributions(in);
            default: return null;
        }
    }

    /**
     * 2984 (u8 1, u8 direction, u8 0, u16 start, u16 count): u16 total, u16 n, per sector code,
     * name, u8 decimals, index, change (0.01 %), u16 id, leading stock code and name, u8 its
     * decimals, its price and its change (0.01 %).
     */
    private byte[] ranking(In in) throws EOFException {
        in.u8();
        List<Quote> all = ranked(in.u8());
        in.u8();
        int start = Math.min(in.u16(), all.size());
        List<Quote> page = all.subList(start, Math.min(all.size(), start + in.u16()));
        Out o = new Out().u16(all.size()).u16(page.size());
        for (Quote p : page) {
            Quote lead = leader(p);
            o.str(p.code).str(p.name).u8(p.decimals).i32(p.last).i32(p.changeRate()).u16(id(p))
                    .str(lead.code).str(lead.name).u8(lead.decimals).i32(lead.last).i32(lead.changeRate());
        }
        return o.bytes();
    }

    /**
     * 2973 (u16 mask, code): the mask answered (bit 1 only: the stock's sectors), u16 n, per sector
     * code, name, u8 decimals, index, change (0.01 %), u16 id, net fund flow (10k yuan).
     */
    private byte[] stockPlates(In in) throws EOFException {
        int mask = in.u16() & 0x02;
        Quote stock = market.get(in.str());
        Out o = new Out().u16(mask);
        if (mask == 0) return o.bytes();
        List<Quote> owned = new ArrayList<>();
        for (Map.Entry<Quote, List<Quote>> e : members.entrySet()) if (e.getValue().contains(stock)) owned.add(e.getKey());
        o.u16(owned.size());
        for (Quote p : owned) {
            o.str(p.code).str(p.name).u8(p.decimals).i32(p.last).i32(p.changeRate()).u16(id(p)).i32(p.inflow - p.outflow);
        }
        return o.bytes();
    }

    /**
     * 2929 (two bytes of the market prefix, u8 0 rising / 1 falling, u16 start, u16 count): u16 n,
     * per stock code, name, contribution (index points x100), i16 change (0.01 %); the market's
     * A-shares that lift (0) or drag (1) its index, the largest first.
     */
    private byte[] contributions(In in) throws EOFException {
        String prefix = new String(new char[]{(char) in.u8(), (char) in.u8()});
        boolean down = in.u8() == 1;
        int start = in.u16();
        int count = in.u16();
        List<Quote> out = new ArrayList<>();
        for (Quote s : market.ofType(1)) {
            int c = contribution(s);
            if (s.code.startsWith(prefix) && (down ? c < 0 : c > 0)) out.add(s);
        }
        Comparator<Quote> cmp = Comparator.comparingInt(this::contribution);
        out.sort(down ? cmp : cmp.reversed());
        List<Quote> page = out.subList(Math.min(start, out.size()), Math.min(out.size(), start + count));
        Out o = new Out().u16(page.size());
        for (Quote s : page) o.str(s.code).str(s.name).i32(contribution(s)).u16(s.changeRate());
        return o.bytes();
    }
}
