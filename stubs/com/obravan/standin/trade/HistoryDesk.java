/*
 * Stand-in: the history desk of the stand-in trade server (TradeServer), which stands for the
 * app's trade server. It answers the integrated queries from the book: the total assets, the
 * delivery slips (one per deal) and the statement (every movement of cash: deals and bank
 * transfers, with the balance after each), the reverse repos not yet due (`repo` lines of
 * trade-book.csv, dated in days before today) and the planned transfers (`transferplan` lines, dated
 * in days from today).
 *
 * Functions: 12354 total assets (1087 total, 1077 cash, 1847 securities; for the open-fund screen 1848 the
 * funds' value with the treasure products, 1851 / 2536 treasure products 1 / 2 from `treasure` lines), 11152 delivery slips and
 * 11164 statement between 1022 and 1023, 12176 repos not yet due, 12178 planned transfers between
 * 1022 and 1023 (all paged by 1206 / 1277).    TotalAssets, MoneyCheckTable, GeneralTable, PlanTable
 */
package com.obravan.standin.trade;

import com.android.dazhihui.trade.n.DataHolder;
import com.obravan.standin.trade.TradeBook.Account;
import com.obravan.standin.trade.TradeBook.Deal;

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

public final class HistoryDesk {

    private final TradeBook book;

    public HistoryDesk(TradeBook book) {
        this.book = book;
    }

    boolean answers(String func) {
        return func.equals("12354") || func.equals("11152") || func.equals("11164") || func.equals("12176")
                || func.equals("12178");
    }

    DataHolder answer(String func, DataHolder req, Account a) {
        switch (func) {
            case "12354": return total(func, a);
            case "12176": return page(ok(func), req, repos(a));
            case "12178": return page(ok(func), req, within(req, plans(a), "1601"));
            default: return page(ok(func), req, within(req, movements(a, func.equals("11152")), "1045"));
        }
    }

    private static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    private DataHolder total(String func, Account a) {
        BigDecimal stocks = book.stockValue(a);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1028", "0");
        row.put("1087", money(a.balance.add(stocks)));
        row.put("1077", money(a.balance));
        row.put("1847", money(stocks));
        book.settleFunds(a);
        BigDecimal funds = BigDecimal.ZERO;
        synchronized (book) {
            for (TradeBook.FundHolding h : a.funds.values()) funds = funds.add(h.shares.multiply(book.fund(h.code).nav));
        }
        String[] treasure = {"0", "0.00", "0.00"};
        for (String[] f : book.deskLines("treasure")) {
            if (f[1].equals(a.id)) treasure[Integer.parseInt(f[2])] = f[3];
        }
        row.put("1851", treasure[1]);
        row.put("2536", treasure[2]);
        row.put("1848", money(funds.add(new BigDecimal(treasure[1])).add(new BigDecimal(treasure[2]))));
        return ok(func).addRow(row);
    }

    /** Rows whose date field lies between 1022 and 1023. */
    private static List<Map<String, String>> within(DataHolder req, List<Map<String, String>> rows, String field) {
        String from = nz(req.getString("1022")), to = nz(req.getString("1023"));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            String d = row.get(field);
            if ((from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0)) out.add(row);
        }
        return out;
    }

    /** The deals (delivery slips), or the deals and transfers in time order with the cash after each (statement). */
    private List<Map<String, String>> movements(Account a, boolean dealsOnly) {
        List<Map<String, String>> rows = new ArrayList<>();
        synchronized (book) {
            for (Deal d : book.deals(a)) {
                BigDecimal amount = d.price.multiply(BigDecimal.valueOf(d.quantity)).setScale(2, RoundingMode.HALF_UP);
                Map<String, String> row = movement(d.date, d.time, d.order.side == 0 ? "证券买入" : "证券卖出",
                        d.order.side == 0 ? amount.negate() : amount);
                row.put("1765", d.date);
                row.put("1036", d.order.code.substring(2));
                row.put("1037", book.market().get(d.order.code).name);
                row.put("1027", d.order.side == 0 ? "买入" : "卖出");
                row.put("1048", d.price.toPlainString());
                row.put("1047", String.valueOf(d.quantity));
                row.put("1049", money(amount));
                rows.add(row);
            }
            if (!dealsOnly && a.bank != null) {
                for (TradeBook.Transfer t : a.bank.transfers) {
                    rows.add(movement(t.date, t.time, t.direction == 0 ? "银行转证券" : "证券转银行",
                            t.direction == 0 ? t.amount : t.amount.negate()));
                }
            }
            rows.sort((x, y) -> (x.get("1045") + x.get("1046")).compareTo(y.get("1045") + y.get("1046")));
            BigDecimal after = a.balance;
            for (int i = rows.size() - 1; i >= 0; i--) {
                rows.get(i).put("1077", money(after));
                after = after.subtract(new BigDecimal(rows.get(i).get("1080")));
            }
        }
        return rows;
    }

    private static Map<String, String> movement(String date, String time, String business, BigDecimal amount) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1045", date);
        row.put("1046", time);
        row.put("1083", business);
        row.put("1311", "人民币");
        row.put("1080", money(amount));
        for (String fee : new String[]{"1076", "1070", "1067", "1345"}) row.put(fee, "0.00");
        return row;
    }

    /** repo lines: account, SH/SZ code, name, days ago, amount, term in days, yearly rate %; those due today or later. */
    private List<Map<String, String>> repos(Account a) {
        List<Map<String, String>> rows = new ArrayList<>();
        int serial = 0;
        for (String[] f : book.deskLines("repo")) {
            serial++;
            int ago = Integer.parseInt(f[4]), term = Integer.parseInt(f[6]);
            if (!f[1].equals(a.id) || term < ago) continue;
            BigDecimal amount = new BigDecimal(f[5]);
            BigDecimal due = amount.add(amount.multiply(new BigDecimal(f[7])).multiply(BigDecimal.valueOf(term))
                    .divide(BigDecimal.valueOf(36500), 2, RoundingMode.HALF_UP));
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1037", f[3]);
            row.put("1036", f[2].substring(2));
            row.put("1017", a.id);
            row.put("1038", day(ago));
            row.put("1039", "100000");
            row.put("1049", money(amount));
            row.put("1598", day(ago - term));
            row.put("1599", money(due));
            row.put("1221", String.valueOf(serial));
            row.put("1004", f[2].startsWith("SH") ? "上海A股" : "深圳A股");
            row.put("1019", a.holders.get(TradeBook.marketType(f[2])));
            rows.add(row);
        }
        return rows;
    }

    /** transferplan lines: account, days from today to its run, time, plan type, execution. */
    private List<Map<String, String>> plans(Account a) {
        List<Map<String, String>> rows = new ArrayList<>();
        int serial = 0;
        for (String[] f : book.deskLines("transferplan")) {
            serial++;
            if (!f[1].equals(a.id)) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1600", day(-Integer.parseInt(f[2])));
            row.put("1601", day(-Integer.parseInt(f[2])));
            row.put("1602", f[3]);
            row.put("1603", String.valueOf(serial));
            row.put("1604", f[4]);
            row.put("1605", f[5]);
            rows.add(row);
        }
        return rows;
    }
}
