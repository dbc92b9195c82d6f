/*
 * Stand-in: the binary-option desk of the stand-in trade server (TradeServer), which stands for the
 * app's trade server. The products (`option` lines of trade-book.csv: product code, name, currency
 * code, quote code of the underlying, least and most stake in yuan) and their terms (`optionterm`
 * lines: product code, term code, name, minutes, payout %) are read here; the orders clients place
 * are held in memory.
 *
 * Rules: an order names a product and one of its terms; its price is the underlying's latest price
 * the screen holds, which must be there; the stake lies between the product's least and most and
 * is paid from the available cash; the order runs out the term's minutes after it is placed.
 *
 * Functions: 16146 the products (1003 currency, 3017 code, 3018 name, 3602 underlying), 16148 the
 * terms of 3091 (3628 term, 3447 name, 3636 minutes, 3629 payout %, 3091), 16142 order (3091, 3628,
 * 1026 "1" up / else down, 1040 price, 1041 stake; 1042 number, 3063 expiry time), 16144 the
 * orders placed from 1022 to 1023 in the currency 1003 (1042, 1038, 1039, 3091, 3628, 1026, 1027,
 * 1040, 1041, 3063, 1043 state).
 *                                                                                BoEntrust
 */
package com.obravan.standin.trade;

import com.android.dazhihui.trade.n.DataHolder;
import com.obravan.standin.trade.TradeBook.Account;
import com.obravan.standin.trade.TradeBook.Refusal;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obravan.standin.trade.TradeServer.nz;
import static com.obravan.standin.trade.TradeServer.ok;

public final class OptionDesk {

    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE, TIME = DateTimeFormatter.ofPattern("HHmmss");

    /** One order placed by a client. */
    public static final class Order {
        public String account, no;
        public String[] product, term;
        public boolean up;
        public BigDecimal price, stake;
        public LocalDateTime placed, expiry;
    }

    private final List<String[]> products, terms;
    private final List<Order> orders = new ArrayList<>();
    private int nextNo = 900001;

    public OptionDesk(TradeBook book) {
        products = book.deskLines("option");
        terms = book.deskLines("optionterm");
    }

    boolean answers(String func) {
        return func.equals("16142") || func.equals("16144") || func.equals("16146") || func.equals("16148");
    }

    public synchronized List<Order> orders(Account a) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) if (o.account.equals(a.id)) out.add(o);
        return out;
    }

    synchronized DataHolder answer(String func, DataHolder req, Account a) throws Refusal {
        DataHolder reply = ok(func);
        String code = nz(req.getString("3091"));
        List<Map<String, String>> rows = new ArrayList<>();
        switch (func) {
            case "16146":
                for (String[] p : products) rows.add(row("1003", p[3], "3017", p[1], "3018", p[2], "3602", p[4]));
                break;
            case "16148":
                for (String[] t : terms) {
                    if (t[1].equals(code)) rows.add(row("3628", t[2], "3447", t[3], "3636", t[4], "3629", t[5], "3091", t[1]));
                }
                break;
            case "16142":
                return reply.addRow(place(req, a, code));
            default: {
                String from = nz(req.getString("1022")), to = nz(req.getString("1023")), currency = nz(req.getString("1003"));
                for (Order o : orders(a)) {
                    String day = o.placed.format(DAY);
                    if (day.compareTo(from) < 0 || day.compareTo(to) > 0 || !currency.isEmpty() && !currency.equals(o.product[3])) continue;
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("1042", o.no);
                    row.put("1038", day);
                    row.put("1039", o.placed.format(TIME));
                    row.put("3091", o.product[1]);
                    row.put("3628", o.term[2]);
                    row.put("1026", o.up ? "1" : "2");
                    row.put("1027", o.up ? "看涨" : "看跌");
                    row.put("1040", o.price.toPlainString());
                    row.put("1041", TradeServer.money(o.stake));
                    row.put("3063", o.expiry.format(TIME));
                    row.put("1043", o.expiry.isAfter(LocalDateTime.now()) ? "未到期" : "已到期");
                    rows.add(row);
                }
            }
        }
        for (Map<String, String> row : rows) reply.addRow(row);
        return reply;
    }

    private Map<String, String> place(DataHolder req, Account a, String code) throws Refusal {
        String[] product = null, term = null;
        for (String[] p : products) if (p[1].equals(code)) product = p;
        for (String[] t : terms) if (t[1].equals(code) && t[2].equals(nz(req.getString("3628")))) term = t;
        if (product == null || term == null) throw new Refusal(-201, "无此期权合约：" + code + " " + nz(req.getString("3628")));
        BigDecimal price = amount(req.getString("1040")), stake = amount(req.getString("1041"));
        if (price == null || price.signum() <= 0) throw new Refusal(-202, "无标的最新价，不能下单");
        if (stake == null || stake.compareTo(new BigDecimal(product[5])) < 0 || stake.compareTo(new BigDecimal(product[6])) > 0) {
            throw new Refusal(-203, "投注金额须在" + product[5] + "至" + product[6] + "元之间");
        }
        if (stake.compareTo(a.available()) > 0) throw new Refusal(-204, "可用资金不足，可用" + TradeServer.money(a.available()) + "元");
        Order o = new Order();
        o.account = a.id;
        o.no = String.valueOf(nextNo++);
        o.product = product;
        o.term = term;
        o.up = nz(req.getString("1026")).equals("1");
        o.price = price;
        o.stake = stake;
        o.placed = LocalDateTime.now();
        o.expiry = o.placed.plusMinutes(Long.parseLong(term[4]));
        a.balance = a.balance.subtract(stake);
        orders.add(o);
        return row("1042", o.no, "3063", o.expiry.format(TIME));
    }

    /** A reply row of field, value pairs. */
    private static Map<String, String> row(String... pairs) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) row.put(pairs[i], pairs[i + 1]);
        return row;
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(nz(text));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
