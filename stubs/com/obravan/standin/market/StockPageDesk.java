/*
 * Stand-in: the further records of the stock page that the stand-in quote server (QuoteServer,
 * standing for the app's quote server) answers here, each computed from the MarketDay data set,
 * the minute line and days of DayTape, stock-news.csv and market-exrights.csv beside them:
 *
 *   2923  fund flow per minute (the minute chart's 资金流量 bars): the minute's amount, in 10k
 *         yuan, bought (+) or sold (-) as DayTape's tick of that minute went.
 *   2957  information time: HHMM of the stock's newest item of stock-news.csv on the data set's
 *         day (the minute chart's news mark); empty when it has none that day.
 *   2960  attention of a stock, its turnover (0.01 %) so far: rank among the A-shares and the
 *         newest points of the day's attention line; empty for any other code.
 *   2962  the attention line of the stock's sector (the first of Plates holding it).
 *   2959  the attention lists (GameConst's 5601 stock and 5602 sector list): 1 the A-shares, 0
 *         the sectors of Plates (their members' turnover), by attention.
 *   2920  DDZ per day: big ticks' (as DDX counts them) buying less selling hands per 1000 hands
 *         of the day's volume, and the big ticks per ten ticks.
 *   2928  SUPL per day: the same for the extra-large ticks.
 *   dde() the day's DDX, DDY and DDZ, the DDX over 5 and 60 days and its red days (2955's DDE
 *         block, which QuoteServer sends); a sector's from its members', none for an index.
 *   2933  BS points per day: hold (close at or over its 5-day average) and short-term up (close
 *         at or over its 3-day average), the closes tomorrow must cross to turn them, energy
 *         (volume per 5-day average volume, x100).
 *   2958  ex-rights table of market-exrights.csv: per event its date and the factor and shift
 *         (price * multi + add * 100) / 10000 the app applies, forward (0) or backward (1).
 *   2946  the system warning put up (warn()), when it is newer than the id the app sends.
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
import java.util.List;

public final class StockPageDesk {

    private final MarketDay market;
    private final DayTape tape;
    private final Plates plates;
    private final List<String[]> news;
    private final List<String[]> exrights;
    private String warning;
    private int warningId;

    StockPageDesk(MarketDay market, DayTape tape, Plates plates, Path dir) {
        this.market = market;
        this.tape = tape;
        this.plates = plates;
        this.news = DayTape.rows(dir.resolve("stock-news.csv"));
        this.exrights = DayTape.rows(dir.resolve("market-exrights.csv"));
    }

    /** Puts up a system warning (null takes it down); an app is sent it once (2946). Returns its id. */
    public synchronized int warn(String text) {
        warning = text;
        return ++warningId;
    }

    byte[] answer(int id, byte[] payload) throws EOFException {
        In in = new In(payload);
        if (id == 2959) return attentionList(in.u16(), in.u16(), in.u8());
        if (id == 2946) return warning(in.i32());
        Quote q = tape.find(in.str());
        switch (id) {
            case 2923: return q == null ? null : flowLine(q, in.i32());
            case 2957: return q == null ? null : infoTime(q);
            case 2960: return q == null || q.type != 1 ? new byte[0] : attention(q, in.u16());
            case 2962: return q == null || q.type != 1 ? new byte[0] : sectorAttention(q, in.u16());
            case 2920: case 2928: case 2933: return q == null ? null : daySeries(id, q, in.i32(), in.u16());
            case 2958: return q == null ? null : exrights(q, in.u8());
            default: return null;
        }
    }

    /** Per minute: the minute's amount (10k yuan), signed by its tick's side. */
    public int[] flow(Quote q) {
        List<int[]> ticks = tape.ticks(q);
        int[] out = new int[ticks.size()];
        for (int i = 0; i < out.length; i++) {
            int[] t = ticks.get(i);
            long amount = q.volume == 0 ? 0 : Math.round((double) q.amount * t[2] / q.volume);
            out[i] = (int) Math.max(-0x7FFFFF, Math.min(0x7FFFFF, t[3] == 1 ? -amount : amount));
        }
        return out;
    }

    /** 2923 (code, i32 first minute): u16 n, per minute an i24. */
    private byte[] flowLine(Quote q, int from) {
        int[] flow = flow(q);
        from = Math.max(0, Math.min(from, flow.length));
        Out o = new Out().u16(flow.length - from);
        for (int i = from; i < flow.length; i++) o.u16(flow[i]).u8(flow[i] >> 16);
        return o.bytes();
    }

    /** HHMM of the stock's newest news item on the data set's day, or 0. */
    public int newsTime(Quote q) {
        String day = String.format("%04d-%02d-%02d ", market.year, market.month, market.day);
        int newest = 0;
        for (String[] n : news) {
            if (n[1].equals(q.code) && n[2].startsWith(day)) {
                newest = Math.max(newest, Integer.parseInt(n[2].substring(11, 13) + n[2].substring(14, 16)));
            }
        }
        return newest;
    }

    private byte[] infoTime(Quote q) {
        int time = newsTime(q);
        return time == 0 ? new byte[0] : new Out().i32(time).bytes();
    }

    /** Turnover in 0.01 % of a volume (hands) over float shares (10k shares), as Quote.turnover. */
    private static int turnover(long volume, long floatShares) {
        return floatShares == 0 ? 0 : (int) Math.round(volume * 100.0 / floatShares);
    }

    /** A stock's attention, its turnover; a sector's, its members' volume over their float shares. */
    public int attention(Quote q) {
        List<Quote> members = plates.members(q);
        if (members == null) return q.turnover();
        long volume = 0, shares = 0;
        for (Quote m : members) {
            volume += m.volume;
            shares += m.floatShares;
        }
        return turnover(volume, shares);
    }

    /** The A-shares, or the sectors, by attention, highest first. */
    public List<Quote> byAttention(boolean sectors) {
        List<Quote> out = sectors ? plates.quotes() : new ArrayList<>(market.ofType(1));
        out.sort(Comparator.comparingInt((Quote q) -> attention(q)).reversed());
        return out;
    }

    /** 2960 (code, u16 points): u8 decimals, u16 rank (0 first), u16 n, per point HHMM, attention, price. */
    private byte[] attention(Quote q, int points) {
        int[][] m = tape.minutes(q);
        int from = Math.max(0, m.length - Math.max(1, points));
        Out o = new Out().u8(q.decimals).u16(byAttention(false).indexOf(q)).u16(m.length - from);
        for (int i = from; i < m.length; i++) {
            o.i32(m[i][0]).i32(turnover(m[i][2], q.floatShares)).i32(m[i][1]);
        }
        return o.bytes();
    }

    /**
     * 2962 (code, u16 points): the first sector of Plates holding the stock: code, name, u8
     * decimals, u16 n, per point HHMM, its members' attention so far and the sector's index.
     */
    private byte[] sectorAttention(Quote q, int points) {
        for (Quote p : plates.quotes()) {
            List<Quote> members = plates.members(p);
            if (!members.contains(q)) continue;
            int[][] m = tape.minutes(p);
            long shares = 0;
            for (Quote s : members) shares += s.floatShares;
            int from = Math.max(0, m.length - Math.max(1, points));
            Out o = new Out().str(p.code).str(p.name).u8(p.decimals).u16(m.length - from);
            for (int i = from; i < m.length; i++) o.i32(m[i][0]).i32(turnover(m[i][2], shares)).i32(m[i][1]);
            return o.bytes();
        }
        return new byte[0];
    }

    /** 2959 (u16 start, u16 count, u8 list): u16 total, u16 start, u16 n, per row code, name, attention, change rate. */
    private byte[] attentionList(int start, int count, int list) {
        List<Quote> rows = byAttention(list == 0);
        int from = Math.min(start, rows.size()), to = Math.min(rows.size(), from + count);
        Out o = new Out().u16(rows.size()).u16(from).u16(to - from);
        for (Quote q : rows.subList(from, to)) o.str(q.code).str(q.name).i32(attention(q)).i32(q.changeRate());
        return o.bytes();
    }

    /** Per day bar: {date, DDZ, big ticks per ten, SUPL, BS flags, hold line, short line, energy}. */
    public List<int[]> days(Quote q) {
        List<int[]> bars = tape.bars(q, 7);
        List<int[]> out = new ArrayList<>();
        for (int t = 0; t < bars.size(); t++) {
            int[] d = bars.get(t);
            Quote day = DayTape.dayOf(q, d);
            long average = Math.max(1, day.volume / DayTape.POINTS);
            long big = 0, huge = 0;
            int ticks = 0, bigTicks = 0;
            for (int[] k : tape.ticks(day)) {
                ticks++;
                int side = k[3] == 1 ? -k[2] : k[2];
                if (k[2] * 4L >= 5 * average) { big += side; bigTicks++; }
                if (k[2] * 5L >= 7 * average) huge += side;
            }
            long volume = Math.max(1, day.volume);
            int hold = average(bars, t, 4), shortLine = average(bars, t, 2);
            int flags = (d[4] >= average(bars, t, 5) ? 1 : 0) | (d[4] >= average(bars, t, 3) ? 2 : 0);
            int energy = (int) (d[5] * 100L * Math.min(5, t + 1) / Math.max(1, sum(bars, t, 5, 5)));
            out.add(new int[]{d[0], (int) (big * 1000 / volume), bigTicks * 10 / ticks, (int) (huge * 1000 / volume),
                    flags, hold, shortLine, energy});
        }
        return out;
    }

    /**
     * The DDE block of the data set's day (2955 bit 11): DDX, DDY and DDZ (ddeDays), the DDX summed
     * over the last 5 and the last 60 days (as many as there are), the days of the last 10 whose DDX
     * was above 0 and those in a row up to the day. A row with neither float shares nor members (an
     * index, another market's) has no series: zeros, which the tables show as "--".
     */
    public int[] dde(Quote q) {
        if (q.floatShares == 0 && plates.members(q) == null) return new int[7];
        List<int[]> x = ddeDays(q);
        int t = x.size() - 1;
        int five = 0, sixty = 0, red = 0, row = 0;
        for (int i = t; i >= 0 && t - i < 60; i--) {
            int v = x.get(i)[0];
            sixty += v;
            if (t - i < 5) five += v;
            if (t - i < 10 && v > 0) red++;
        }
        while (row <= t && x.get(t - row)[0] > 0) row++;
        return new int[]{x.get(t)[0], x.get(t)[1], x.get(t)[2], five, sixty, red, row};
    }

    /**
     * Per day {DDX, DDY, DDZ}, oldest first: a stock's DayTape.ddxDdy and days; a sector's from its
     * members' over the days they all have, as its stage is: DDX weighted by their float shares, DDY
     * by their ticks (as many each), DDZ by their day's volume.
     */
    private List<int[]> ddeDays(Quote q) {
        List<Quote> members = plates.members(q);
        List<int[]> out = new ArrayList<>();
        if (members == null) {
            List<int[]> x = tape.ddxDdy(q), z = days(q);
            for (int i = 0; i < x.size(); i++) out.add(new int[]{x.get(i)[1], x.get(i)[2], z.get(i)[1]});
            return out;
        }
        List<List<int[]>> each = new ArrayList<>();
        int n = Integer.MAX_VALUE;
        for (Quote m : members) {
            each.add(ddeDays(m));
            n = Math.min(n, each.get(each.size() - 1).size());
        }
        for (int back = n; back > 0; back--) {
            double shares = 0, volume = 0, ddx = 0, ddy = 0, ddz = 0;
            for (int j = 0; j < members.size(); j++) {
                Quote m = members.get(j);
                List<int[]> d = each.get(j), bars = tape.bars(m, 7);
                int[] v = d.get(d.size() - back);
                int dayVolume = bars.get(bars.size() - back)[5];
                shares += m.floatShares;
                ddx += (double) m.floatShares * v[0];
                ddy += v[1];
                volume += dayVolume;
                ddz += (double) dayVolume * v[2];
            }
            out.add(new int[]{(int) Math.round(ddx / shares), (int) Math.round(ddy / members.size()), (int) Math.round(ddz / volume)});
        }
        return out;
    }

    /** The sum of field f over the n bars up to bar t (as many as there are). */
    private static long sum(List<int[]> bars, int t, int n, int f) {
        long s = 0;
        for (int i = Math.max(0, t - n + 1); i <= t; i++) s += bars.get(i)[f];
        return s;
    }

    /** The average close of the n bars up to bar t: tomorrow's close crossing it crosses the n+1-day average. */
    private static int average(List<int[]> bars, int t, int n) {
        return (int) Math.round(sum(bars, t, n, 4) / (double) Math.min(n, t + 1));
    }

    /**
     * 2920 / 2928 / 2933 (code, i32 position, u16 count): u16 days, per day yyyymmdd and DDZ (i24)
     * with its width (u8), SUPL (i16), or BS flags (u8), hold line twice, short line twice, energy (i16).
     */
    private byte[] daySeries(int id, Quote q, int position, int count) {
        List<int[]> all = days(q);
        int end = Math.max(0, all.size() - Math.max(0, position));
        int first = Math.max(0, end - count);
        Out o = new Out().u16(end - first);
        for (int[] d : all.subList(first, end)) {
            if (id == 2920) o.i32(d[0]).u16(d[1]).u8(d[1] >> 16).u8(d[2]);
            else if (id == 2928) o.i32(d[0]).u16(d[3]);
            else o.u8(d[4]).i32(d[5]).i32(d[5]).i32(d[6]).i32(d[6]).u16(d[7]);
        }
        return o.bytes();
    }

    /**
     * The ex-rights events of the stock, oldest first: {date, multi, add}. An event (cash c a
     * share, b bonus shares a share) maps a price p before it to (p - c) / (1 + b); forward, the
     * bars before event j take the events from j on, backward the bars from event j on take the
     * events up to j undone.
     */
    public List<int[]> exrights(Quote q, boolean backward) {
        List<double[]> events = new ArrayList<>();
        for (String[] f : exrights) {
            if (f[0].equals(q.code)) {
                events.add(new double[]{Integer.parseInt(f[1]),
                        new BigDecimal(f[2].trim()).movePointRight(q.decimals).doubleValue(), Double.parseDouble(f[3])});
            }
        }
        events.sort(Comparator.comparingDouble(e -> e[0]));
        List<int[]> out = new ArrayList<>();
        for (int j = 0; j < events.size(); j++) {
            double a = 1, b = 0;
            if (!backward) {
                for (int e = j; e < events.size(); e++) {   // p -> (p - c) / (1 + b), oldest first
                    double k = 1 / (1 + events.get(e)[2]);
                    b = (b - events.get(e)[1]) * k;
                    a *= k;
                }
            } else {
                for (int e = j; e >= 0; e--) {              // p -> p (1 + b) + c, newest first
                    double k = 1 + events.get(e)[2];
                    b = b * k + events.get(e)[1];
                    a *= k;
                }
            }
            out.add(new int[]{(int) events.get(j)[0], (int) Math.round(a * 10000), (int) Math.round(b * 100)});
        }
        return out;
    }

    /** 2958 (code, u8 0 forward / 1 backward): u16 n, per event date, multi, add. */
    private byte[] exrights(Quote q, int type) {
        List<int[]> events = exrights(q, type == 1);
        Out o = new Out().u16(events.size());
        for (int[] e : events) o.i32(e[0]).i32(e[1]).i32(e[2]);
        return o.bytes();
    }

    /** 2946 (i32 last id seen): i32 id and text of the warning up when it is newer; else empty. */
    private synchronized byte[] warning(int seen) {
        if (warning == null || seen >= warningId) return new byte[0];
        return new Out().i32(warningId).str(warning).bytes();
    }
}
