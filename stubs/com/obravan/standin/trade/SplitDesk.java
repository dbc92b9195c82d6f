/*
 * Stand-in: the structured-fund desk of the stand-in trade server (TradeServer), which stands for
 * the app's trade server. A structured fund (`structured` line of trade-book.csv) is a parent fund
 * that splits into an A and a B share in fixed parts; the shares clients hold of them are the
 * `structuredholding` lines. Every reply is computed from these holdings, which the desk keeps.
 *
 * Rules: a split (1026 "70") turns parent shares into A and B shares in the fund's parts, a merge
 * (1026 "71") turns A and B shares, in those parts, back into parent shares; the quantity is in
 * parent shares, a whole multiple of the parts' sum, at most what can be split (the parent shares
 * held) or merged (the whole pairs of A and B held).
 *
 * Functions: 11102 quote of a parent code (1021, 1003, 1037), 11110 with 1026 "70" / "71" the
 * quantity that can be split / merged (1061), 11116 with 1026 "70" / "71" the split / merge
 * (1036 parent code, 1040 quantity; the row carries 1042).                          FundMS
 */
package com.obravan.standin.trade;

import com.android.dazhihui.trade.n.DataHolder;
import com.obravan.standin.trade.TradeBook.Account;
import com.obravan.standin.trade.TradeBook.Refusal;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.obravan.standin.trade.TradeServer.nz;
import static com.obravan.standin.trade.TradeServer.ok;

public final class SplitDesk {

    /** A structured fund: the parent and its A and B shares with their parts. */
    static final class Fund {
        String parent, name, a, b;
        long aParts, bParts;
    }

    private final Map<String, Fund> funds = new LinkedHashMap<>();
    /** Fund account -> code -> shares held. */
    private final Map<String, Map<String, Long>> holdings = new HashMap<>();
    private int nextNo = 900001;

    public SplitDesk(TradeBook book) {
        for (String[] f : book.deskLines("structured")) {
            Fund s = new Fund();
            s.parent = f[1];
            s.name = f[2];
            s.a = f[3];
            s.b = f[4];
            s.aParts = Long.parseLong(f[5]);
            s.bParts = Long.parseLong(f[6]);
            funds.put(s.parent, s);
        }
        for (String[] f : book.deskLines("structuredholding")) {
            holdings.computeIfAbsent(f[1], k -> new HashMap<>()).merge(f[2], Long.parseLong(f[3]), Long::sum);
        }
    }

    /** Shares of a code (parent, A or B: SH/SZ + 6 digits) the account holds. */
    public synchronized long shares(Account a, String code) {
        return holdings.getOrDefault(a.id, Map.of()).getOrDefault(code, 0L);
    }

    private Fund fund(DataHolder req) {
        for (Fund s : funds.values()) if (s.parent.substring(2).equals(nz(req.getString("1036")))) return s;
        return null;
    }

    boolean answers(String func, DataHolder req) {
        String kind = nz(req.getString("1026"));
        return func.equals("11102") ? fund(req) != null
                : (func.equals("11110") || func.equals("11116")) && (kind.equals("70") || kind.equals("71"));
    }

    DataHolder answer(String func, DataHolder req, Account a) throws Refusal {
        Fund s = fund(req);
        if (s == null) throw new Refusal(-140, "不是分级基金的母基金代码：" + nz(req.getString("1036")));
        boolean split = nz(req.getString("1026")).equals("70");
        Map<String, String> row = new LinkedHashMap<>();
        if (func.equals("11102")) {
            row.put("1021", TradeBook.marketType(s.parent));
            row.put("1003", s.parent.startsWith("SH") ? "1" : "2");
            row.put("1037", s.name);
        } else if (func.equals("11110")) {
            row.put("1061", String.valueOf(most(a, s, split)));
        } else {
            row.put("1042", String.valueOf(move(a, s, split, TradeServer.toInt(req.getString("1040"), 0))));
        }
        return ok(func).addRow(row);
    }

    /** Parent shares that can be split (those held) or merged (whole pairs of A and B held). */
    private synchronized long most(Account a, Fund s, boolean split) {
        long sum = s.aParts + s.bParts;
        if (split) return shares(a, s.parent) / sum * sum;
        return Math.min(shares(a, s.a) / s.aParts, shares(a, s.b) / s.bParts) * sum;
    }

    private synchronized int move(Account a, Fund s, boolean split, long quantity) throws Refusal {
        long sum = s.aParts + s.bParts;
        if (quantity <= 0 || quantity % sum != 0) throw new Refusal(-141, (split ? "分拆" : "合并") + "数量须为" + sum + "的整数倍");
        if (quantity > most(a, s, split)) throw new Refusal(-142, "可" + (split ? "分拆" : "合并") + "数量不足");
        long sign = split ? 1 : -1, pairs = quantity / sum;
        Map<String, Long> held = holdings.computeIfAbsent(a.id, k -> new HashMap<>());
        held.merge(s.parent, -sign * quantity, Long::sum);
        held.merge(s.a, sign * pairs * s.aParts, Long::sum);
        held.merge(s.b, sign * pairs * s.bParts, Long::sum);
        return nextNo++;
    }
}
