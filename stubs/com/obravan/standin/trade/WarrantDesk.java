/*
 * Stand-in: the warrant desk of the stand-in trade server (TradeServer), which stands for the
 * app's trade server. Call warrants (`warrant` lines of trade-book.csv: code, name, underlying
 * stock, exercise price) and the warrants clients hold (`warrantholding` lines) are kept here.
 * Exercising a warrant pays the exercise price per share in cash and turns the warrants into as
 * many shares of the underlying stock, booked as a position of the account.
 *
 * Rules: the price sent must be the exercise price; at most the warrants held; the cash must be
 * available.
 *
 * Functions: 11102 quote of a warrant code (1021, 1003, 1037, 1181 / 1178 the exercise price),
 * 11146 of a warrant code (1061 warrants held), 12020 exercise (1036, 1041 price, 1040 quantity).
 *                                                                                         Warrant
 */
package com.obravan.standin.trade;

import com.android.dazhihui.trade.n.DataHolder;
import com.obravan.standin.trade.TradeBook.Account;
import com.obravan.standin.trade.TradeBook.Position;
import com.obravan.standin.trade.TradeBook.Refusal;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.obravan.standin.trade.TradeServer.nz;
import static com.obravan.standin.trade.TradeServer.ok;

public final class WarrantDesk {

    private final TradeBook book;
    private final Map<String, String[]> warrants = new LinkedHashMap<>();
    /** "fund account:warrant code" -> warrants held. */
    private final Map<String, Long> held = new HashMap<>();
    private int nextNo = 700001;

    public WarrantDesk(TradeBook book) {
        this.book = book;
        for (String[] f : book.deskLines("warrant")) warrants.put(f[1], f);
        for (String[] f : book.deskLines("warrantholding")) held.merge(f[1] + ":" + f[2], Long.parseLong(f[3]), Long::sum);
    }

    public synchronized long held(Account a, String code) {
        return held.getOrDefault(a.id + ":" + code, 0L);
    }

    private String[] warrant(DataHolder req) {
        for (String[] f : warrants.values()) if (f[1].substring(2).equals(nz(req.getString("1036")))) return f;
        return null;
    }

    boolean answers(String func, DataHolder req) {
        return func.equals("12020") || (func.equals("11102") || func.equals("11146")) && warrant(req) != null;
    }

    synchronized DataHolder answer(String func, DataHolder req, Account a) throws Refusal {
        String[] f = warrant(req);
        if (f == null) throw new Refusal(-191, "不是可行权的权证：" + nz(req.getString("1036")));
        Map<String, String> row = new LinkedHashMap<>();
        BigDecimal price = new BigDecimal(f[4]);
        if (func.equals("11102")) {
            row.put("1021", TradeBook.marketType(f[1]));
            row.put("1003", f[1].startsWith("SH") ? "1" : "2");
            row.put("1037", f[2]);
            row.put("1181", price.toPlainString());
            row.put("1178", price.toPlainString());
        } else if (func.equals("11146")) {
            row.put("1036", f[1].substring(2));
            row.put("1037", f[2]);
            row.put("1060", String.valueOf(held(a, f[1])));
            row.put("1061", String.valueOf(held(a, f[1])));
        } else {
            long quantity = TradeServer.toInt(req.getString("1040"), 0);
            BigDecimal asked;
            try {
                asked = new BigDecimal(nz(req.getString("1041")));
            } catch (RuntimeException e) {
                throw new Refusal(-192, "行权价格有误");
            }
            if (asked.compareTo(price) != 0) throw new Refusal(-192, "行权价格须为" + price.toPlainString());
            if (quantity <= 0 || quantity > held(a, f[1])) throw new Refusal(-193, "可行权数量不足，最多" + held(a, f[1]) + "份");
            BigDecimal cost = price.multiply(BigDecimal.valueOf(quantity));
            synchronized (book) {
                if (cost.compareTo(a.available()) > 0) throw new Refusal(-16, "可用资金不足");
                a.balance = a.balance.subtract(cost);
                Position p = a.positions.get(f[3]);
                if (p == null) {
                    p = new Position();
                    p.code = f[3];
                    p.cost = price;
                    a.positions.put(f[3], p);
                }
                p.shares += quantity;
            }
            held.merge(a.id + ":" + f[1], -quantity, Long::sum);
            row.put("1042", String.valueOf(nextNo++));
        }
        return ok(func).addRow(row);
    }
}
