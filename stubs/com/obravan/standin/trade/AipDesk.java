/*
 * Stand-in: the fund auto-investment desk of the stand-in trade server (TradeServer), which stands
 * for the app's trade server. A plan invests a fixed amount in an open-end fund of the book on a
 * day of each cycle between a first and a last date; the desk keeps the plans opened and cancelled.
 *
 * Rules: the fund must be on sale in the book, at the company sent, and the client must have a
 * fund account there; the amount is positive, the debit day 1 to 28, the last date not before the
 * first; a plan is cancelled by its number and date.
 *
 * Functions: 12082 open a plan (1115 company, 1090 fund, 1093 amount, 1022 / 1023 first and last
 * date, 1397 debit day, 1398 cycle), 12084 cancel it (1042, 1038), 12086 the plans still open
 * (1090, 1115, 1038, 1042, 1093, 1022, 1023, 1397, 1399, 1017, 1114, 1273).
 *                                              FundVoteEntrust, FundCancellation, FundVoteSelect
 */
package com.obravan.standin.trade;

import com.android.dazhihui.trade.n.DataHolder;
import com.obravan.standin.trade.TradeBook.Account;
import com.obravan.standin.trade.TradeBook.Refusal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obravan.standin.trade.TradeServer.money;
import static com.obravan.standin.trade.TradeServer.nz;
import static com.obravan.standin.trade.TradeServer.ok;
import static com.obravan.standin.trade.TradeServer.page;

public final class AipDesk {

    public static final class Plan {
        public int no, day;
        public Account account;
        public String fund, company, date, first, last, cycle;
        public BigDecimal amount;
        public boolean cancelled;
    }

    private final TradeBook book;
    private final List<Plan> plans = new ArrayList<>();

    public AipDesk(TradeBook book) {
        this.book = book;
    }

    public synchronized List<Plan> plans(Account a) {
        List<Plan> out = new ArrayList<>();
        for (Plan p : plans) if (p.account == a && !p.cancelled) out.add(p);
        return out;
    }

    boolean answers(String func) {
        return func.equals("12082") || func.equals("12084") || func.equals("12086");
    }

    DataHolder answer(String func, DataHolder req, Account a) throws Refusal {
        switch (func) {
            case "12082": return open(func, req, a);
            case "12084": return cancel(func, req, a);
            default: return list(func, req, a);
        }
    }

    private synchronized DataHolder open(String func, DataHolder req, Account a) throws Refusal {
        TradeBook.Fund fund = book.fund(req.getString("1090"));
        if (fund == null) throw new Refusal(-62, "基金代码不存在：" + nz(req.getString("1090")));
        String company = nz(req.getString("1115"));
        if (!company.isEmpty() && !company.equals(fund.company)) throw new Refusal(-161, "基金公司与基金不符");
        if (!a.fundAccounts.containsKey(fund.company)) {
            throw new Refusal(-63, "您尚未在" + book.fundCompanies().get(fund.company) + "开立基金账户");
        }
        Plan p = new Plan();
        try {
            p.amount = new BigDecimal(nz(req.getString("1093"))).setScale(2, RoundingMode.HALF_UP);
            p.day = Integer.parseInt(nz(req.getString("1397")));
        } catch (RuntimeException e) {
            throw new Refusal(-162, "定投金额或扣款日有误");
        }
        if (p.amount.signum() <= 0) throw new Refusal(-162, "定投金额有误");
        if (p.day < 1 || p.day > 28) throw new Refusal(-163, "扣款日须为1至28日");
        p.first = nz(req.getString("1022"));
        p.last = nz(req.getString("1023"));
        if (p.last.compareTo(p.first) < 0) throw new Refusal(-164, "结束日期早于开始日期");
        p.no = plans.size() + 1;
        p.account = a;
        p.fund = fund.code;
        p.company = fund.company;
        p.cycle = nz(req.getString("1398"));
        p.date = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        plans.add(p);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1042", String.valueOf(p.no));
        return ok(func).addRow(row);
    }

    private synchronized DataHolder cancel(String func, DataHolder req, Account a) throws Refusal {
        for (Plan p : plans(a)) {
            if (String.valueOf(p.no).equals(nz(req.getString("1042")))) {
                p.cancelled = true;
                Map<String, String> row = new LinkedHashMap<>();
                row.put("1042", String.valueOf(p.no));
                row.put("1208", ""); // no further word: FundCancellation then shows the contract number
                return ok(func).addRow(row);
            }
        }
        throw new Refusal(-165, "定投计划不存在：" + nz(req.getString("1042")));
    }

    private DataHolder list(String func, DataHolder req, Account a) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Plan p : plans(a)) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1090", p.fund);
            row.put("1115", p.company);
            row.put("1038", p.date);
            row.put("1042", String.valueOf(p.no));
            row.put("1111", "");
            row.put("1093", money(p.amount));
            row.put("1022", p.first);
            row.put("1023", p.last);
            row.put("1397", String.valueOf(p.day));
            row.put("1399", "");
            row.put("1017", a.id);
            row.put("1114", a.fundAccounts.get(p.company).no);
            row.put("1273", "每" + ("1".equals(p.cycle) ? "周" : "月") + "定投");
            rows.add(row);
        }
        return page(ok(func), req, rows);
    }
}
