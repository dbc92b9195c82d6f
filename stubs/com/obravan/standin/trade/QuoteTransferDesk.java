/*
 * Stand-in: the share quotation-transfer desk (三板) of the stand-in trade server (TradeServer),
 * which stands for the app's trade server. The transferable shares (`transfer` lines of
 * trade-book.csv: code, name, reference price) and the shares clients hold (`transferholding`
 * lines) are kept here, with the declarations (orders) clients make.
 *
 * Rules: 1026 64 / 66 / 68 are intent, fixed-price and deal-confirm buys, 65 / 67 / 69 the sells;
 * a buy needs the cash for price × quantity, a sell at most the shares held less those already
 * declared for sale; the quantity must be positive.
 *
 * Functions: 11102 quote of a code (1021, 1003, 1037, 1181 / 1178 the reference price), 11110 of a
 * code (1061 shares the cash buys at 1041), 11146 of a code (1061 shares free to sell), 12072
 * declaration (1026, 1036, 1041, 1040, 1059 seat, 1347 agreement no.; 1042 its number), 12074 the
 * declarations of a code (1036, all when empty) and kind (1026, all when empty), paged by 1206 /
 * 1277.                                                                ThreeEntrust, ThreeMarketTable
 */
package com.obravan.standin.trade;

import com.android.dazhihui.trade.n.DataHolder;
import com.obravan.standin.trade.TradeBook.Account;
import com.obravan.standin.trade.TradeBook.Refusal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obravan.standin.trade.TradeServer.nz;
import static com.obravan.standin.trade.TradeServer.ok;
import static com.obravan.standin.trade.TradeServer.page;

public final class QuoteTransferDesk {

    private final TradeBook book;
    private final Map<String, String[]> shares = new LinkedHashMap<>();
    /** "fund account:code" -> shares held. */
    private final Map<String, Long> held = new HashMap<>();
    private final List<Map<String, String>> orders = new ArrayList<>();
    private final List<Account> owners = new ArrayList<>();
    private int nextNo = 800001;

    public QuoteTransferDesk(TradeBook book) {
        this.book = book;
        for (String[] f : book.deskLines("transfer")) shares.put(f[1].substring(2), f);
        for (String[] f : book.deskLines("transferholding")) held.merge(f[1] + ":" + f[2].substring(2), Long.parseLong(f[3]), Long::sum);
    }

    boolean answers(String func, DataHolder req) {
        return func.equals("12072") || func.equals("12074")
                || (func.equals("11102") || func.equals("11110") || func.equals("11146")) && shares.containsKey(nz(req.getString("1036")));
    }

    /** Shares held less those declared for sale. */
    public synchronized long free(Account a, String code) {
        long free = held.getOrDefault(a.id + ":" + code, 0L);
        for (int i = 0; i < orders.size(); i++) {
            Map<String, String> o = orders.get(i);
            if (owners.get(i) == a && o.get("1036").equals(code) && Integer.parseInt(o.get("1026")) % 2 == 1) {
                free -= Long.parseLong(o.get("1040"));
            }
        }
        return free;
    }

    synchronized DataHolder answer(String func, DataHolder req, Account a) throws Refusal {
        String code = nz(req.getString("1036"));
        if (func.equals("12074")) {
            String kind = nz(req.getString("1026"));
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> o : orders) {
                if ((code.isEmpty() || o.get("1036").equals(code)) && (kind.isEmpty() || o.get("1026").equals(kind))) rows.add(o);
            }
            return page(ok(func), req, rows);
        }
        String[] f = shares.get(code);
        if (f == null) throw new Refusal(-211, "不是报价转让的股份：" + code);
        Map<String, String> row = new LinkedHashMap<>();
        BigDecimal reference = new BigDecimal(f[3]);
        BigDecimal price = toPrice(req.getString("1041"), reference);
        switch (func) {
            case "11102":
                row.put("1021", TradeBook.marketType(f[1]));
                row.put("1003", f[1].startsWith("SH") ? "1" : "2");
                row.put("1037", f[2]);
                row.put("1181", reference.toPlainString());
                row.put("1178", reference.toPlainString());
                break;
            case "11110":
                row.put("1061", String.valueOf(price.signum() <= 0 ? 0
                        : a.available().divide(price, 0, RoundingMode.DOWN).longValue()));
                break;
            case "11146":
                row.put("1036", code);
                row.put("1037", f[2]);
                row.put("1061", String.valueOf(free(a, code)));
                break;
            default:
                int kind = TradeServer.toInt(req.getString("1026"), 0);
                long quantity = TradeServer.toInt(req.getString("1040"), 0);
                if (kind < 64 || kind > 69) throw new Refusal(-212, "委托类别有误");
                if (quantity <= 0 || price.signum() <= 0) throw new Refusal(-213, "委托数量和价格须大于0");
                if (kind % 2 == 0 && price.multiply(BigDecimal.valueOf(quantity)).compareTo(a.available()) > 0) {
                    throw new Refusal(-16, "可用资金不足");
                }
                if (kind % 2 == 1 && quantity > free(a, code)) throw new Refusal(-214, "可卖数量不足，最多" + free(a, code) + "股");
                String no = String.valueOf(nextNo++);
                row.put("1346", no);
                row.put("1036", code);
                row.put("1037", f[2]);
                row.put("1040", String.valueOf(quantity));
                row.put("1041", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
                row.put("1026", String.valueOf(kind));
                row.put("1059", nz(req.getString("1059")));
                row.put("1018", a.name);
                row.put("1024", a.mobile);
                row.put("1248", LocalTime.now().format(DateTimeFormatter.ofPattern("HHmmss")));
                row.put("1347", nz(req.getString("1347")));
                row.put("1348", row.get("1248"));
                orders.add(row);
                owners.add(a);
                return ok(func).addRow(new LinkedHashMap<>(Map.of("1042", no)));
        }
        return ok(func).addRow(row);
    }

    private static BigDecimal toPrice(String s, BigDecimal otherwise) {
        try {
            return new BigDecimal(nz(s));
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
