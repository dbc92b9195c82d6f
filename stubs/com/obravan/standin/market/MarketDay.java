/*
 * Stand-in: the market data behind the stand-in quote server (QuoteServer), which stands for the
 * app's dispatch/quote server. It holds one trading day of a handful of Shanghai/Shenzhen stocks
 * and indices, Hong Kong shares and indices, world indices, exchange rates and commodities, read
 * from market-day.csv beside this file (invented figures), with the day's HK-Connect southbound
 * quota and flow from its `# southbound` line. Prices are kept as the wire sends them: integers
 * scaled by 10^decimals.
 */
package com.obravan.standin.market;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MarketDay {

    /** One row of the data file. */
    public static final class Quote {
        public String code;
        public String name;
        /** 0 index, 1 A-share, 2 other market (the type byte the app reads). */
        public int type;
        public int decimals;
        public int prevClose, open, high, low, last;
        /** Hands (100 shares). */
        public int volume;
        /** 10k yuan. */
        public int amount;
        /** 10k shares; 0 for indices. */
        public int floatShares;
        /** 10k shares; 0 for indices. */
        public int totalShares;
        /** Hundredths of a percent. */
        public int fiveMinChange;
        /** 10k yuan. */
        public int inflow, outflow;
        /** Hundredths. */
        public int volumeRatio;
        public boolean loan;
        /** The server's ranking lists (ids as the app asks for them) this row belongs to. */
        public final List<Integer> lists = new ArrayList<>();

        /** Change against the previous close in hundredths of a percent. */
        public int changeRate() {
            return prevClose == 0 ? 0 : (int) Math.round((last - prevClose) * 10000.0 / prevClose);
        }

        /** Turnover (volume / float shares) in hundredths of a percent; 0 for indices. */
        public int turnover() {
            return floatShares == 0 ? 0 : (int) Math.round(volume * 100.0 * 100.0 * 100.0 / (floatShares * 10000.0));
        }
    }

    public final int year, month, day, hour, minute, second;
    /** HK-Connect southbound, yuan: the day's quota and the buying and selling so far. */
    public final long southboundQuota, southboundBought, southboundSold;
    private final Map<String, Quote> byCode = new LinkedHashMap<>();

    private MarketDay(int[] stamp, long[] southbound, List<Quote> rows) {
        year = stamp[0]; month = stamp[1]; day = stamp[2];
        hour = stamp[3]; minute = stamp[4]; second = stamp[5];
        southboundQuota = southbound[0]; southboundBought = southbound[1]; southboundSold = southbound[2];
        for (Quote q : rows) byCode.put(q.code, q);
    }

    /** The data file: system property standin.market.data, else the file beside this class under user.dir. */
    public static Path defaultFile() {
        String p = System.getProperty("standin.market.data");
        return p != null ? Paths.get(p)
                : Paths.get(System.getProperty("user.dir"), "stubs", "com", "obravan", "standin", "market", "market-day.csv");
    }

    public static MarketDay load(Path file) throws IOException {
        int[] stamp = {1970, 1, 1, 0, 0, 0};
        long[] southbound = new long[3];
        List<Quote> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.startsWith("#")) {
                int d = line.indexOf("date="), t = line.indexOf("time=");
                if (d >= 0 && t >= 0) {
                    String[] ymd = line.substring(d + 5).trim().split("[ ]")[0].split("-");
                    String[] hms = line.substring(t + 5).trim().split(":");
                    stamp = new int[]{Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]),
                            Integer.parseInt(hms[0]), Integer.parseInt(hms[1]), Integer.parseInt(hms[2])};
                }
                if (line.startsWith("# southbound ")) {
                    for (String kv : line.substring(13).trim().split(" +")) {
                        String[] f = kv.split("=");
                        southbound[Arrays.asList("quota", "bought", "sold").indexOf(f[0])] = Long.parseLong(f[1]);
                    }
                }
                continue;
            }
            String[] f = line.split(",");
            Quote q = new Quote();
            q.code = f[0].trim();
            q.name = f[1].trim();
            q.type = Integer.parseInt(f[2].trim());
            q.decimals = Integer.parseInt(f[3].trim());
            q.prevClose = scaled(f[4], q.decimals);
            q.open = scaled(f[5], q.decimals);
            q.high = scaled(f[6], q.decimals);
            q.low = scaled(f[7], q.decimals);
            q.last = scaled(f[8], q.decimals);
            q.volume = Integer.parseInt(f[9].trim());
            q.amount = Integer.parseInt(f[10].trim());
            q.floatShares = Integer.parseInt(f[11].trim());
            q.totalShares = Integer.parseInt(f[12].trim());
            q.fiveMinChange = scaled(f[13], 2);
            q.inflow = Integer.parseInt(f[14].trim());
            q.outflow = Integer.parseInt(f[15].trim());
            q.volumeRatio = scaled(f[16], 2);
            q.loan = "1".equals(f[17].trim());
            if (f.length > 18) for (String l : f[18].trim().split(" +")) if (!l.isEmpty()) q.lists.add(Integer.valueOf(l));
            rows.add(q);
        }
        return new MarketDay(stamp, southbound, rows);
    }

    private static int scaled(String s, int decimals) {
        return new BigDecimal(s.trim()).setScale(decimals, RoundingMode.HALF_UP).unscaledValue().intValueExact();
    }

    /** HK-Connect reference rate: the day's HKD/CNY rate 3 % up for buys (side 0), 3 % down for sells. */
    public BigDecimal hkReferenceRate(int side) {
        Quote q = get("IBHKDCNYC");
        return BigDecimal.valueOf(q.last, q.decimals).multiply(new BigDecimal(side == 0 ? "1.03" : "0.97")).setScale(4, RoundingMode.HALF_UP);
    }

    /** Null when the code is not in the data set. */
    public Quote get(String code) {
        return code == null ? null : byCode.get(code.trim());
    }

    public List<Quote> all() {
        return Collections.unmodifiableList(new ArrayList<>(byCode.values()));
    }

    public List<Quote> ofType(int type) {
        List<Quote> out = new ArrayList<>();
        for (Quote q : byCode.values()) if (q.type == type) out.add(q);
        return out;
    }
}
