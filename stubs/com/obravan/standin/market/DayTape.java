/*
 * Stand-in: the intraday and history records of the stand-in quote server (QuoteServer), which
 * stands for the app's quote server. Everything is computed from the MarketDay data set and
 * market-history.csv beside it (the earlier days' bars and fund flow and the time of each stock's
 * high and low):
 *
 *   minute line   241 points 09:30-11:30, 13:01-15:00; the price runs straight from the open to the
 *                 day's high and low (in the order of their times) and on to the last price, the
 *                 day's volume is spread over the minutes (more at the open and the close).
 *   ticks         one per minute: its time, price and volume; a sell when the price fell.
 *   order book    five sell and five buy levels a price step around the last price, each level
 *                 holding a tenth of the volume of one of the day's last minutes.
 *   外盘, 委比     the buy ticks' volume; the order book's buy less sell volume over their sum.
 *   stages        rise and turnover over the last n days (2955's stage block).
 *   fund flow     main-force inflow, outflow and amount over the last n days (2955's flow block).
 *   bars          minute periods (1, 5, 15, 30, 60) from the minute line, days from the history
 *                 and the data set's day, a week and a month bar summed from those days.
 *
 * Records (payloads as the app writes and reads them, see each method): 2942 minute line, 2941
 * ticks, 2204 order book, 2206 index breadth, 2944 K-line, 2976 big trades, 2918/2919 the daily
 * DDX/DDY series (each day's minute line made from its bar the same way).
 */
package com.obravan.standin.market;

import com.obravan.standin.market.MarketDay.Quote;
import com.obravan.standin.market.Wire.In;
import com.obravan.standin.market.Wire.Out;

import java.io.EOFException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DayTape {

    /** Minutes in the day's line: the opening point and 240 trading minutes. */
    public static final int POINTS = 241;

    private final MarketDay market;
    private final Map<String, int[]> shapes = new HashMap<>();
    private final Map<String, List<int[]>> history = new HashMap<>();
    /** Per code, the earlier days' {inflow, outflow} (10k yuan) by yyyymmdd. */
    private final Map<String, Map<Integer, int[]>> flows = new HashMap<>();

    public DayTape(MarketDay market, Path historyFile) {
        this.market = market;
        for (String[] f : rows(historyFile)) {
            Quote q = market.get(f[0]);
            if (q == null) continue;
            if (f[1].equals("shape")) {
                shapes.put(q.code, new int[]{Integer.parseInt(f[2]), Integer.parseInt(f[3])});
            } else {
                history.computeIfAbsent(q.code, k -> new ArrayList<>()).add(new int[]{Integer.parseInt(f[1]),
                        scaled(f[2], q), scaled(f[3], q), scaled(f[4], q), scaled(f[5], q),
                        Integer.parseInt(f[6]), Integer.parseInt(f[7])});
                if (f.length > 9) {
                    flows.computeIfAbsent(q.code, k -> new HashMap<>()).put(Integer.parseInt(f[1]),
                            new int[]{Integer.parseInt(f[8]), Integer.parseInt(f[9])});
                }
            }
        }
    }

    /** The comma-separated fields of each row of a data file beside the data set (none when it is missing). */
    static List<String[]> rows(Path file) {
        List<String[]> out = new ArrayList<>();
        if (!Files.exists(file)) return out;
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) out.add(line.split(","));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    private static int scaled(String s, Quote q) {
        return new BigDecimal(s.trim()).movePointRight(q.decimals).intValueExact();
    }

    /** HHMM of point i (0 = 09:30, 120 = 11:30, 121 = 13:01, 240 = 15:00). */
    public static int time(int i) {
        int m = i <= 120 ? 9 * 60 + 30 + i : 13 * 60 + i - 120;
        return m / 60 * 100 + m % 60;
    }

    private static int index(int hhmm) {
        int m = hhmm / 100 * 60 + hhmm % 100;
        return m <= 11 * 60 + 30 ? m - (9 * 60 + 30) : m - 13 * 60 + 120;
    }

    /** The day's minute line: per point {HHMM, price, cumulative volume (hands), average price}. */
    public int[][] minutes(Quote q) {
        int[] shape = shapes.getOrDefault(q.code, new int[]{1000, 1400});
        int hi = index(shape[0]), lo = index(shape[1]);
        int[][] anchors = hi < lo
                ? new int[][]{{0, q.open}, {hi, q.high}, {lo, q.low}, {POINTS - 1, q.last}}
                : new int[][]{{0, q.open}, {lo, q.low}, {hi, q.high}, {POINTS - 1, q.last}};
        double weights = 0;
        for (int i = 0; i < POINTS; i++) weights += weight(i);
        int[][] out = new int[POINTS][4];
        long volume = 0;
        double amount = 0;
        double spent = 0;
        for (int i = 0, a = 0; i < POINTS; i++) {
            while (a < anchors.length - 2 && i > anchors[a + 1][0]) a++;
            int[] from = anchors[a], to = anchors[a + 1];
            int price = to[0] == from[0] ? to[1]
                    : (int) Math.round(from[1] + (to[1] - from[1]) * (double) (i - from[0]) / (to[0] - from[0]));
            spent += weight(i);
            long cumulative = Math.round(q.volume * spent / weights);
            amount += (double) price * (cumulative - volume);
            volume = cumulative;
            out[i] = new int[]{time(i), price, (int) volume, volume == 0 ? price : (int) Math.round(amount / volume)};
        }
        return out;
    }

    private static double weight(int i) {
        return 1 + 2.0 * Math.abs(i - 120) / 120;
    }

    /** One tick per minute: {HHMMSS, price, volume, 1 when a sell (the price fell)}. */
    public List<int[]> ticks(Quote q) {
        int[][] m = minutes(q);
        List<int[]> out = new ArrayList<>();
        for (int i = 0; i < POINTS; i++) {
            int vol = m[i][2] - (i == 0 ? 0 : m[i - 1][2]);
            boolean sell = i > 0 && m[i][1] < m[i - 1][1];
            out.add(new int[]{m[i][0] * 100, m[i][1], vol, sell ? 1 : 0});
        }
        return out;
    }

    /** Ten levels {price, volume}: sell 5 .. sell 1, buy 1 .. buy 5; none for an index. */
    public int[][] book(Quote q) {
        if (q.type == 0) return new int[0][];
        List<int[]> t = ticks(q);
        int[][] out = new int[10][];
        for (int k = 0; k < 5; k++) {
            out[4 - k] = new int[]{q.last + 1 + k, Math.max(1, t.get(POINTS - 1 - k)[2] / 10)};
            out[5 + k] = new int[]{q.last - k, Math.max(1, t.get(POINTS - 6 - k)[2] / 10)};
        }
        return out;
    }

    /** The day's outer volume (外盘, hands): the volume of the buy ticks (2940, 2955). */
    public int outer(Quote q) {
        int outer = 0;
        for (int[] t : ticks(q)) if (t[3] == 0) outer += t[2];
        return outer;
    }

    /** 委比 of the order book in 0.01 %: the buy levels' volume less the sell levels' over their sum; 0 for an index. */
    public int orderRatio(Quote q) {
        int[][] book = book(q);
        long sell = 0, buy = 0;
        for (int i = 0; i < book.length; i++) {
            if (i < 5) sell += book[i][1]; else buy += book[i][1];
        }
        return buy + sell == 0 ? 0 : (int) Math.round((buy - sell) * 10000.0 / (buy + sell));
    }

    /**
     * Rise and turnover over the last n days, 0.01 %: the last price against the close n days before
     * (the oldest close the history holds when it holds fewer days, the previous close when it holds
     * none), the n days' volume over the float shares.
     */
    public int[] stage(Quote q, int n) {
        List<int[]> days = bars(q, 7);
        int t = days.size() - 1;
        int base = t == 0 ? q.prevClose : days.get(Math.max(0, t - n))[4];
        long volume = 0;
        for (int i = Math.max(0, t - n + 1); i <= t; i++) volume += days.get(i)[5];
        return new int[]{base == 0 ? 0 : (int) Math.round((q.last - base) * 10000.0 / base),
                q.floatShares == 0 ? 0 : (int) Math.round(volume * 100.0 / q.floatShares)};
    }

    /**
     * Main-force inflow, outflow and amount (10k yuan) over the last n days: the data set's day's
     * (its inflow and outflow columns) and those of the n - 1 days of the history before it (none
     * for a day the history gives no flow).
     */
    public int[] flow(Quote q, int n) {
        List<int[]> days = bars(q, 7);
        Map<Integer, int[]> earlier = flows.getOrDefault(q.code, new HashMap<>());
        int[] out = {q.inflow, q.outflow, q.amount};
        for (int i = Math.max(0, days.size() - n); i < days.size() - 1; i++) {
            int[] d = days.get(i), f = earlier.getOrDefault(d[0], new int[2]);
            out[0] += f[0];
            out[1] += f[1];
            out[2] += d[6];
        }
        return out;
    }

    /**
     * Bars {date, open, high, low, close, volume, amount}, oldest first. Kinds 1-5 are minute
     * periods 1, 5, 15, 30, 60 (date packed as year<<20 | month<<16 | day<<11 | hour<<6 | minute,
     * the bar's last minute), 7 days, 8 weeks, 9 months (yyyymmdd of the last day).
     */
    public List<int[]> bars(Quote q, int kind) {
        List<int[]> out = new ArrayList<>();
        if (kind >= 1 && kind <= 5) {
            int period = new int[]{1, 5, 15, 30, 60}[kind - 1];
            int[][] m = minutes(q);
            double unit = Math.pow(10, q.decimals) * 100;      // price units x hands -> 10k yuan
            for (int i = 1; i < POINTS; i += period) {
                int[] bar = {0, i == 1 ? m[0][1] : m[i][1], 0, Integer.MAX_VALUE, 0, 0, 0};
                double amount = 0;
                for (int j = i == 1 ? 0 : i; j < Math.min(i + period, POINTS); j++) {
                    int vol = m[j][2] - (j == 0 ? 0 : m[j - 1][2]);
                    bar[0] = market.year << 20 | market.month << 16 | market.day << 11
                            | m[j][0] / 100 << 6 | m[j][0] % 100;
                    bar[2] = Math.max(bar[2], m[j][1]);
                    bar[3] = Math.min(bar[3], m[j][1]);
                    bar[4] = m[j][1];
                    bar[5] += vol;
                    amount += (double) m[j][1] * vol * 100 / unit;
                }
                bar[6] = (int) Math.round(amount);
                out.add(bar);
            }
            return out;
        }
        List<int[]> days = new ArrayList<>(history.getOrDefault(q.code, new ArrayList<>()));
        days.add(new int[]{market.year * 10000 + market.month * 100 + market.day,
                q.open, q.high, q.low, q.last, q.volume, q.amount});
        if (kind == 7) return days;
        if (kind != 8 && kind != 9) return out;
        int[] bar = null;
        for (int[] d : days) {
            if (bar == null || period(bar[0], kind) != period(d[0], kind)) {
                bar = new int[]{d[0], d[1], d[2], d[3], d[4], 0, 0};
                out.add(bar);
            }
            bar[0] = d[0];
            bar[2] = Math.max(bar[2], d[2]);
            bar[3] = Math.min(bar[3], d[3]);
            bar[4] = d[4];
            bar[5] += d[5];
            bar[6] += d[6];
        }
        return out;
    }

    /** The Monday-based week number or the month (yyyymm) of a yyyymmdd date. */
    private static long period(int date, int kind) {
        if (kind == 9) return date / 100;
        return Math.floorDiv(LocalDate.of(date / 10000, date / 100 % 100, date % 100).toEpochDay() + 3, 7);
    }

    /** The reply of a record this class answers, or null (no record) for an unknown code. */
    byte[] answer(int id, In in) throws EOFException {
        Quote q = find(in.str());
        if (q == null) return id == 2204 ? new byte[0] : null;
        switch (id) {
            case 2942: return minuteLine(q, in.u16());
            case 2941: return tickPage(q, in.i32(), in.u16());
            case 2204: return orderBook(q);
            case 2206: return q.type == 0 ? breadth(q) : null;
            case 2944: return kline(q, in.u8(), in.i32(), in.u16());
            case 2976: return bigTrades(q, in.i32(), in.u16());
            case 2918: case 2919: return daySeries(q, id == 2918, in.i32(), in.u16());
            default: return null;
        }
    }

    Quote find(String code) {
        Quote q = market.get(code);
        if (q != null || code.length() < 3) return q;
        for (Quote x : market.all()) if (x.code.substring(2).equals(code.trim())) return x;
        return null;
    }

    /**
     * 2942 (code, u16 first point): u8 0 (no extra column), u8 0, u8 0, u16 first point, u16 count,
     * per point HHMM, price, cumulative volume, average price.
     */
    private byte[] minuteLine(Quote q, int from) {
        int[][] m = minutes(q);
        from = Math.min(from, POINTS);
        Out o = new Out().u8(0).u8(0).u8(0).u16(from).u16(POINTS - from);
        for (int i = from; i < POINTS; i++) o.i32(m[i][0]).i32(m[i][1]).i32(m[i][2]).i32(m[i][3]);
        return o.bytes();
    }

    /**
     * 2941 (code, i32 start, u16 count): the newest `count` ticks when start is 0, else the
     * `count` ticks before tick `start`. u8 0, i32 index of the first tick sent, u16 n, per tick
     * HHMMSS, price (sign bit set for a sell), volume.
     */
    private byte[] tickPage(Quote q, int start, int count) {
        List<int[]> t = ticks(q);
        int end = start <= 0 || start > t.size() ? t.size() : start;
        int first = Math.max(0, end - count);
        Out o = new Out().u8(0).i32(first).u16(end - first);
        for (int[] k : t.subList(first, end)) o.i32(k[0]).i32(k[1] | (k[3] == 1 ? Integer.MIN_VALUE : 0)).i32(k[2]);
        return o.bytes();
    }

    /** 2204 (code): previous close, u16 levels, per level price, volume. Empty for an index. */
    private byte[] orderBook(Quote q) {
        int[][] book = book(q);
        if (book.length == 0) return new byte[0];
        Out o = new Out().i32(q.prevClose).u16(book.length);
        for (int[] l : book) o.i32(l[0]).i32(l[1]);
        return o.bytes();
    }

    /**
     * 2206 (code of an index): u16 rising, u16 unchanged, u16 falling stocks of the index's
     * market in the data set, two prices and two volumes the data set has not (zeros).
     */
    private byte[] breadth(Quote index) {
        int[] n = new int[3];
        for (Quote s : market.ofType(1)) {
            if (!member(index, s)) continue;
            n[s.last > s.prevClose ? 0 : s.last == s.prevClose ? 1 : 2]++;
        }
        return new Out().u16(n[0]).u16(n[1]).u16(n[2]).i32(0).i32(0).i32(0).i32(0).bytes();
    }

    /** Shanghai indices hold the Shanghai shares, 399006 the SZ300 shares, other SZ the Shenzhen ones; 000300 all. */
    static boolean member(Quote index, Quote stock) {
        if (index.code.equals("SH000300")) return true;
        if (index.code.equals("SZ399006")) return stock.code.startsWith("SZ300");
        return stock.code.startsWith(index.code.substring(0, 2));
    }

    /**
     * 2944 (code, u8 kind, i32 position, u16 count): u8 0, u16 bars, per bar date, open, high,
     * low, close, volume, amount; the newest `count` bars (position 0) or those before them.
     */
    private byte[] kline(Quote q, int kind, int position, int count) {
        List<int[]> bars = bars(q, kind);
        int end = Math.max(0, bars.size() - Math.max(0, position));
        int first = Math.max(0, end - count);
        Out o = new Out().u8(0).u16(end - first);
        for (int[] b : bars.subList(first, end)) {
            for (int v : b) o.i32(v);
        }
        return o.bytes();
    }

    /**
     * 2976 (code, i32 start, u16 count): the big trades, ticks of 1.25 times the average minute
     * volume or more (extra-large from 1.4 times): summary (net big inflow in 10k yuan, extra-large and
     * large buy counts, the same for sells, buy ticks, their average hands, sell ticks, their
     * average hands), u16 n, per trade u8 type (0 buy, 1 sell), u16 HHMM, i32 hands.
     */
    private byte[] bigTrades(Quote q, int start, int count) {
        List<int[]> t = ticks(q);
        long average = Math.max(1, q.volume / POINTS);
        int[] buy = new int[2], sell = new int[2];
        long buyHands = 0, sellHands = 0, inflow = 0;
        int buys = 0, sells = 0;
        List<int[]> big = new ArrayList<>();
        double unit = Math.pow(10, q.decimals) * 100;
        for (int[] k : t) {
            if (k[3] == 1) { sells++; sellHands += k[2]; } else { buys++; buyHands += k[2]; }
            if (k[2] * 4 < 5 * average) continue;
            int size = k[2] * 5 >= 7 * average ? 0 : 1;
            if (k[3] == 1) sell[size]++; else buy[size]++;
            inflow += Math.round((k[3] == 1 ? -1 : 1) * (double) k[1] * k[2] * 100 / unit);
            big.add(k);
        }
        int from = Math.min(Math.max(0, start), big.size());
        int to = Math.min(big.size(), from + count);
        Out o = new Out().i32((int) inflow).i32(buy[0]).i32(buy[1]).i32(sell[0]).i32(sell[1])
                .i32(buys).i32(buys == 0 ? 0 : (int) (buyHands / buys)).i32(sells).i32(sells == 0 ? 0 : (int) (sellHands / sells))
                .u16(to - from);
        for (int[] k : big.subList(from, to)) o.u8(k[3]).u16(k[0] / 100).i32(k[2]);
        return o.bytes();
    }

    /** The stock as it stood at the end of day bar `d` ({date, open, high, low, close, volume, amount}). */
    static Quote dayOf(Quote q, int[] d) {
        Quote x = new Quote();
        x.code = q.code;
        x.decimals = q.decimals;
        x.floatShares = q.floatShares;
        x.open = d[1];
        x.high = d[2];
        x.low = d[3];
        x.last = d[4];
        x.volume = d[5];
        return x;
    }

    /**
     * Per day bar {date, DDX, DDY}, thousandths: DDX the big ticks' (as 2976 counts them) buying
     * less selling hands per float share in %, DDY the selling less buying ticks per tick.
     */
    public List<int[]> ddxDdy(Quote q) {
        List<int[]> out = new ArrayList<>();
        for (int[] d : bars(q, 7)) {
            Quote day = dayOf(q, d);
            long average = Math.max(1, day.volume / POINTS);
            long net = 0;
            int ticks = 0, balance = 0;
            for (int[] k : ticks(day)) {
                ticks++;
                balance += k[3] == 1 ? 1 : -1;
                if (k[2] * 4L >= 5 * average) net += k[3] == 1 ? -k[2] : k[2];
            }
            out.add(new int[]{d[0], q.floatShares == 0 ? 0 : (int) (net * 1000 / q.floatShares), balance * 1000 / ticks});
        }
        return out;
    }

    /** 2918 / 2919 (code, i32 position, u16 count): u16 days, per day yyyymmdd, i16 DDX or DDY. */
    private byte[] daySeries(Quote q, boolean ddx, int position, int count) {
        List<int[]> all = ddxDdy(q);
        int end = Math.max(0, all.size() - Math.max(0, position));
        int first = Math.max(0, end - count);
        Out o = new Out().u16(end - first);
        for (int[] d : all.subList(first, end)) o.i32(d[0]).u16(ddx ? d[1] : d[2]);
        return o.bytes();
    }
}
