/*
 * Stand-in: the bond-pledge desk of the stand-in trade server (TradeServer), which stands for the
 * app's trade server. Bonds that can be pledged for repo (`bond` lines of trade-book.csv: code,
 * name, standard coupons per bond) and the bonds clients hold (`bondholding` lines) are kept here;
 * pledging moves held bonds into the pledge pool, which gives standard coupons, and releasing moves
 * them back.
 *
 * Rules: a pledge takes at most the bonds held and not pledged; a release at most those pledged;
 * quantities are whole bonds, on the shareholder account of the bond's market.
 *
 * Functions: 12460 bond look-up (1021, 1037; no row for another code), 12124 with 1026 "38" / "39" the most that can be
 * pledged / released (1462), 12462 pledge (1026 0) or release (1026 1) of 1040 bonds, 12458 the
 * pledge pool (1017, 1019, 1036, 1037, 1060 held, 1061 pledged, 1062 standard coupons).
 *                                                                      BondTrading, PledgeInquire
 */
package com.obravan.standin.trade;

import com.android.dazhihui.trade.n.DataHolder;
import com.obravan.standin.trade.TradeBook.Account;
import com.obravan.standin.trade.TradeBook.Refusal;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.obravan.standin.trade.TradeServer.nz;
import static com.obravan.standin.trade.TradeServer.ok;

public final class PledgeDesk {

    /** Bonds held by an account: held in all, of which pledged. */
    public static final class Holding {
        public long held, pledged;
    }

    private final Map<String, String[]> bonds = new LinkedHashMap<>();
    /** Fund account -> bond code -> holding. */
    private final Map<String, Map<String, Holding>> holdings = new HashMap<>();
    private int nextNo = 800001;

    public PledgeDesk(TradeBook book) {
        for (String[] f : book.deskLines("bond")) bonds.put(f[1], f);
        for (String[] f : book.deskLines("bondholding")) holding(f[1], f[2]).held += Long.parseLong(f[3]);
    }

    public synchronized Holding holding(String account, String code) {
        return holdings.computeIfAbsent(account, k -> new LinkedHashMap<>()).computeIfAbsent(code, k -> new Holding());
    }

    private String[] bond(DataHolder req) {
        for (String[] f : bonds.values()) if (f[1].substring(2).equals(nz(req.getString("1036")))) return f;
        return null;
    }

    boolean answers(String func, DataHolder req) {
        String kind = nz(req.getString("1026"));
        return func.equals("12460") || func.equals("12462") || func.equals("12458")
                || func.equals("12124") && (kind.equals("38") || kind.equals("39"));
    }

    synchronized DataHolder answer(String func, DataHolder req, Account a) throws Refusal {
        DataHolder reply = ok(func);
        if (func.equals("12458")) {
            for (Map.Entry<String, Holding> e : holdings.getOrDefault(a.id, Map.of()).entrySet()) {
                String[] f = bonds.get(e.getKey());
                Map<String, String> row = new LinkedHashMap<>();
                row.put("1017", a.id);
                row.put("1019", a.holders.get(TradeBook.marketType(f[1])));
                row.put("1036", f[1].substring(2));
                row.put("1037", f[2]);
                row.put("1060", String.valueOf(e.getValue().held));
                row.put("1061", String.valueOf(e.getValue().pledged));
                row.put("1062", new BigDecimal(f[3]).multiply(BigDecimal.valueOf(e.getValue().pledged)).toPlainString());
                reply.addRow(row);
            }
            return reply;
        }
        String[] f = bond(req);
        if (f == null && !func.equals("12462")) return reply;
        if (f == null) throw new Refusal(-171, "不是可质押的债券：" + nz(req.getString("1036")));
        Holding h = holding(a.id, f[1]);
        Map<String, String> row = new LinkedHashMap<>();
        if (func.equals("12460")) {
            row.put("1021", TradeBook.marketType(f[1]));
            row.put("1037", f[2]);
        } else if (func.equals("12124")) {
            row.put("1462", String.valueOf(nz(req.getString("1026")).equals("38") ? h.held - h.pledged : h.pledged));
        } else {
            boolean pledge = nz(req.getString("1026")).equals("0");
            long quantity = TradeServer.toInt(req.getString("1040"), 0);
            long most = pledge ? h.held - h.pledged : h.pledged;
            if (quantity <= 0 || quantity > most) throw new Refusal(-172, (pledge ? "可入质" : "可出质") + "数量不足，最多" + most + "张");
            h.pledged += pledge ? quantity : -quantity;
            row.put("1042", String.valueOf(nextNo++));
        }
        return reply.addRow(row);
    }
}
