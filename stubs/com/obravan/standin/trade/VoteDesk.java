/*
 * Stand-in: the shareholder-meeting vote desk of the stand-in trade server (TradeServer), which
 * stands for the app's trade server. Meeting vote codes (`vote` lines of trade-book.csv: vote code,
 * name, the stock whose holders vote, the number of motions) are kept here, and the votes cast.
 *
 * Rules: the price names the motion (1.00 .. the number of motions), the quantity the choice
 * (1 for, 2 against, 3 abstain); only holders of the stock vote; a motion voted again replaces the
 * earlier vote.
 *
 * Functions: 12152 one-row look-up of a vote code (1037 name; another code refused), 12246 vote (1019, 1036, 1041 price,
 * 1040 quantity; 1208 the vote recorded), 12886 the votes cast (paged by 1206 / 1277).
 *                                                                                    ConsumerVote
 */
package com.obravan.standin.trade;

import com.android.dazhihui.trade.n.DataHolder;
import com.obravan.standin.trade.TradeBook.Account;
import com.obravan.standin.trade.TradeBook.Refusal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obravan.standin.trade.TradeServer.nz;
import static com.obravan.standin.trade.TradeServer.ok;
import static com.obravan.standin.trade.TradeServer.page;

public final class VoteDesk {

    private static final String[] CHOICES = {"", "同意", "反对", "弃权"};
    private final TradeBook book;
    /** "fund account:vote code:motion" -> the vote row. */
    private final Map<String, Map<String, String>> votes = new LinkedHashMap<>();

    public VoteDesk(TradeBook book) {
        this.book = book;
    }

    private String[] meeting(DataHolder req) {
        for (String[] f : book.deskLines("vote")) if (f[1].substring(2).equals(nz(req.getString("1036")))) return f;
        return null;
    }

    boolean answers(String func, DataHolder req) {
        return func.equals("12246") || func.equals("12886")
                || func.equals("12152") && "1".equals(nz(req.getString("1277")));
    }

    public synchronized List<Map<String, String>> votes(Account a) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> e : votes.entrySet()) {
            if (e.getKey().startsWith(a.id + ":")) out.add(e.getValue());
        }
        return out;
    }

    synchronized DataHolder answer(String func, DataHolder req, Account a) throws Refusal {
        if (func.equals("12886")) return page(ok(func), req, votes(a));
        String[] f = meeting(req);
        if (f == null) throw new Refusal(-201, "不是股东大会投票代码：" + nz(req.getString("1036")));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1036", f[1].substring(2));
        row.put("1037", f[2]);
        if (func.equals("12152")) return ok(func).addRow(row);
        int motion, choice = TradeServer.toInt(req.getString("1040"), 0);
        try {
            java.math.BigDecimal price = new java.math.BigDecimal(nz(req.getString("1041")));
            motion = price.stripTrailingZeros().scale() <= 0 ? price.intValueExact() : 0;
        } catch (RuntimeException e) {
            motion = 0;
        }
        if (motion < 1 || motion > Integer.parseInt(f[4])) throw new Refusal(-202, "议案序号须为1至" + f[4]);
        if (choice < 1 || choice > 3) throw new Refusal(-203, "委托数量须为1(同意)、2(反对)或3(弃权)");
        TradeBook.Position held = a.positions.get(f[3]);
        if (held == null || held.shares <= 0) throw new Refusal(-204, "未持有" + f[3].substring(2) + "，不能投票");
        row.put("1019", nz(req.getString("1019")));
        row.put("1041", motion + ".00");
        row.put("1040", String.valueOf(choice));
        row.put("1060", String.valueOf(held.shares));
        row.put("1208", f[2] + "议案" + motion + "：" + CHOICES[choice] + "，" + held.shares + "股已记录");
        votes.put(a.id + ":" + f[1] + ":" + motion, row);
        return ok(func).addRow(row);
    }
}
