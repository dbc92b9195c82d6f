/*
 * Stand-in: the new-share (IPO) desk of the stand-in trade server (TradeServer), which stands for
 * the app's trade server. The shares on offer are the `newshare` lines of trade-book.csv; a
 * `lottery` line gives the tails of the winning allotment numbers of a share. The subscriptions
 * made are kept here, and every reply is computed from them and from the book.
 *
 * Rules: an account's quota on a market is 1000 shares per full 10000 yuan of its Shanghai
 * holdings, 500 shares per full 5000 yuan of its Shenzhen holdings (at the latest prices); a
 * subscription may not exceed the quota, nor the share's per-account limit, and freezes its amount
 * (TradeBook.subscribe). It gets one allotment number per 1000 (Shanghai) or 500 (Shenzhen)
 * shares, numbered on from the share's earlier subscriptions; a number whose digits end in one of
 * the share's winning tails wins a lot of that many shares.
 *
 * Functions: 11102 quote of a new share (2284 "1" marks it subscribable; 1181 its issue price),
 * 12124 with 1026 "43" the quota for it (1464 the share's limit, 1568 the market quota, 1462 the
 * most the client can subscribe), 12508 subscribe, 12556 quotas per shareholder account (1021,
 * 1019, 1060), 11148 allotment numbers (1037, 1057 first number, 1058 count, 1056 date, 1036),
 * 12024 winning lots (1036, 1037, 1057 number, 1047 shares, 1041 price, 1056 date).
 */
package com.obravan.standin.trade;

import com.android.dazhihui.trade.n.DataHolder;
import com.obravan.standin.trade.TradeBook.Account;
import com.obravan.standin.trade.TradeBook.NewShare;
import com.obravan.standin.trade.TradeBook.Position;
import com.obravan.standin.trade.TradeBook.Refusal;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obravan.standin.trade.TradeServer.nz;
import static com.obravan.standin.trade.TradeServer.ok;
import static com.obravan.standin.trade.TradeServer.page;

public final class IpoDesk {

    public static final class Subscription {
        public Account account;
        public NewShare share;
        public long quantity, first, numbers;
        public String date;
    }

    private final TradeBook book;
    private final List<Subscription> subscriptions = new ArrayList<>();

    public IpoDesk(TradeBook book) {
        this.book = book;
    }

    public synchronized List<Subscription> subscriptions(Account a) {
        List<Subscription> out = new ArrayList<>();
        for (Subscription s : subscriptions) if (s.account == a) out.add(s);
        return out;
    }

    /** Whether the desk answers func as sent. */
    boolean answers(String func, DataHolder req) {
        switch (func) {
            case "11102": return share(req.getString("1036")) != null;
            case "12124": return "43".equals(nz(req.getString("1026")));
            case "12508": case "12556": case "11148": case "12024": return true;
            default: return false;
        }
    }

    DataHolder answer(String func, DataHolder req, Account a) throws Refusal {
        switch (func) {
            case "11102": return quote(func, share(req.getString("1036")));
            case "12124": return limit(func, req, a);
            case "12508": return subscribe(func, req, a);
            case "12556": return quotas(func, req, a);
            case "11148": return numbers(func, req, a, false);
            default: return numbers(func, req, a, true);
        }
    }

    private NewShare share(String code) {
        for (NewShare n : book.newShares()) if (n.code.substring(2).equals(nz(code))) return n;
        return null;
    }

    /** Shares per allotment number: 1000 in Shanghai, 500 in Shenzhen. */
    private static long unit(String type) {
        return TradeBook.SH_A.equals(type) ? 1000 : 500;
    }

    /** The account's quota on a market: a unit of shares per full ten yuan a unit's share of its holdings there. */
    public long quota(Account a, String type) {
        BigDecimal value = BigDecimal.ZERO;
        synchronized (book) {
            for (Position p : a.positions.values()) {
                if (TradeBook.marketType(p.code).equals(type)) {
                    value = value.add(book.last(p.code).multiply(BigDecimal.valueOf(p.shares)));
                }
            }
        }
        long step = unit(type) * 10;
        return value.divide(BigDecimal.valueOf(step), 0, java.math.RoundingMode.DOWN).longValue() * unit(type);
    }

    private static DataHolder quote(String func, NewShare n) {
        Map<String, String> row = new LinkedHashMap<>();
        String price = n.price.toPlainString();
        row.put("2284", "1");
        row.put("1021", TradeBook.marketType(n.code));
        row.put("1037", n.name);
        row.put("3801", "2");
        for (String field : new String[]{"1181", "1178", "1172", "1173", "1156", "1167"}) row.put(field, price);
        return ok(func).addRow(row);
    }

    private DataHolder limit(String func, DataHolder req, Account a) throws Refusal {
        NewShare n = share(req.getString("1036"));
        if (n == null) throw new Refusal(-111, "今日无此新股：" + nz(req.getString("1036")));
        long quota = quota(a, TradeBook.marketType(n.code));
        long cash = a.available().divide(n.price, 0, java.math.RoundingMode.DOWN).longValue() / 500 * 500;
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1464", String.valueOf(n.max));
        row.put("1568", String.valueOf(quota));
        row.put("1462", String.valueOf(Math.min(Math.min(n.max, quota), cash)));
        return ok(func).addRow(row);
    }

    private synchronized DataHolder subscribe(String func, DataHolder req, Account a) throws Refusal {
        NewShare n = share(req.getString("1036"));
        long quota = n == null ? 0 : quota(a, TradeBook.marketType(n.code));
        long quantity = TradeServer.toInt(req.getString("1040"), 0);
        if (n != null && quantity > quota) throw new Refusal(-115, "申购数量超过市值配售额度" + quota + "股");
        int no = book.subscribe(a, nz(req.getString("1021")), nz(req.getString("1019")), req.getString("1036"),
                nz(req.getString("1041")), nz(req.getString("1040")));
        Subscription s = new Subscription();
        s.account = a;
        s.share = n;
        s.quantity = quantity;
        s.numbers = quantity / unit(TradeBook.marketType(n.code));
        s.first = 100000001;
        for (Subscription o : subscriptions) if (o.share == n) s.first += o.numbers;
        s.date = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        subscriptions.add(s);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1042", String.valueOf(no));
        return ok(func).addRow(row);
    }

    private DataHolder quotas(String func, DataHolder req, Account a) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String type : new String[]{TradeBook.SH_A, TradeBook.SZ_A}) {
            if (!a.holders.containsKey(type)) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1021", type);
            row.put("1019", a.holders.get(type));
            row.put("1059", "");
            row.put("1060", String.valueOf(quota(a, type)));
            rows.add(row);
        }
        return page(ok(func), req, rows);
    }

    /** The winning tails of a share (lottery line), none before its draw. */
    private List<String> tails(NewShare n) {
        List<String> out = new ArrayList<>();
        for (String[] f : book.deskLines("lottery")) {
            if (f[1].equals(n.code)) for (int i = 2; i < f.length; i++) out.add(f[i]);
        }
        return out;
    }

    /** Allotment numbers (one row per subscription) or the winning numbers (one row each). */
    private DataHolder numbers(String func, DataHolder req, Account a, boolean winners) {
        String from = nz(req.getString("1022")), to = nz(req.getString("1023"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Subscription s : subscriptions(a)) {
            if (!from.isEmpty() && s.date.compareTo(from) < 0 || !to.isEmpty() && s.date.compareTo(to) > 0) continue;
            List<Long> shown = new ArrayList<>();
            if (!winners) shown.add(s.first);
            for (long no = s.first; winners && no < s.first + s.numbers; no++) {
                for (String tail : tails(s.share)) if (String.valueOf(no).endsWith(tail)) shown.add(no);
            }
            for (long no : shown) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("1037", s.share.name);
                row.put("1036", s.share.code.substring(2));
                row.put("1057", String.valueOf(no));
                row.put("1058", String.valueOf(s.numbers));
                row.put("1047", String.valueOf(unit(TradeBook.marketType(s.share.code))));
                row.put("1041", s.share.price.toPlainString());
                row.put("1056", s.date);
                rows.add(row);
            }
        }
        return page(ok(func), req, rows);
    }
}
