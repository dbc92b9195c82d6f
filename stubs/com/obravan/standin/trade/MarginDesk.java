/*
 * Stand-in: the margin (credit) desk of the stand-in trade server (TradeServer), which stands for
 * the app's trade server. A credit account is an account of the TradeBook (its cash, its
 * positions are the collateral, its orders and deals sit in the book) that a `credit` line of
 * trade-book.csv ties to the same client's normal account, with a credit line and yearly rates;
 * `marginstock` lines list the securities eligible as collateral and for financing / short
 * selling, `debt` lines the open financing and short contracts. Every reply is computed from
 * that state.
 *
 * Rules (amounts in yuan, no fees, interest by the day on 360 days): a margin buy borrows its
 * amount within the free credit line (the order's cash is lent at once and the unused part given
 * back at the fill or the cancel; the financing debt is the filled amount); a sell to repay and a
 * cash repayment pay financing debts oldest first; a short sale borrows shares the broker can lend
 * (the debt is the filled shares); a buy to return and a return of held shares pay short debts
 * oldest first. Collateral moves whole shares between the client's normal and credit positions.
 *
 * Functions (credit session unless said; its balances 12132 and positions 12130 are the server's
 * 11104 and 11146, the balances with the short sale proceeds added here): 12122 assets and liabilities, 12124 most quantity / amount of a credit
 * business (1026), 12134 collateral order
 * (1026 0 buy, 1 sell), 12026 credit order (1026 1 margin buy, 2 short sale, 3 sell to repay,
 * 4 buy to return, 5 cash repayment, 6 return shares), 12140 open orders, 12136 cancel (1042),
 * 12138 today's orders, 12142 today's deals, 12144 / 12146 orders / deals between 1022 and 1023,
 * 12126 financing contracts, 12028 short contracts, 12050 eligible securities, 12152 collateral
 * securities, 12154 shares the broker can lend, 12238 today's cash flow, 12240 today's debt flow,
 * 12242 credit contract (1777 its yearly financing rate), 12244 free margin, 12412 / 12414 statement and delivery slips, 12150
 * collateral out (1026 2); 12236 collateral in, sent from the normal account's session.
 */
package com.obravan.standin.trade;

import com.android.dazhihui.trade.n.DataHolder;
import com.obravan.standin.market.MarketDay.Quote;
import com.obravan.standin.trade.TradeBook.Account;
import com.obravan.standin.trade.TradeBook.Deal;
import com.obravan.standin.trade.TradeBook.Order;
import com.obravan.standin.trade.TradeBook.Position;
import com.obravan.standin.trade.TradeBook.Refusal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obravan.standin.trade.TradeServer.money;
import static com.obravan.standin.trade.TradeServer.nz;
import static com.obravan.standin.trade.TradeServer.ok;
import static com.obravan.standin.trade.TradeServer.page;

public final class MarginDesk {

    /** Names (1027) of the businesses of 12134 (0, 1 as 10, 11) and 12026 (1026). */
    static final Map<Integer, String> BUSINESS = Map.of(10, "担保品买入", 11, "担保品卖出", 1, "融资买入", 2, "融券卖出",
            3, "卖券还款", 4, "买券还券", 5, "直接还款", 6, "直接还券");

    public static final class Credit {
        public Account account, normal;
        public BigDecimal line, financeRate, shortRate;
        public final List<Debt> debts = new ArrayList<>();
        /** Today's cash flow (12238) and debt flow (12240). */
        public final List<String[]> cashFlow = new ArrayList<>(), debtFlow = new ArrayList<>();
    }

    /** A financing (kind 0: amount owed) or short (kind 1: shares owed) contract. */
    public static final class Debt {
        public int no, kind;
        public String code, date;
        public long shares;
        public BigDecimal amount;

        public boolean open() {
            return kind == 0 ? amount.signum() > 0 : shares > 0;
        }
    }

    public static final class Eligible {
        public String code;
        public BigDecimal discount, financeRatio, shortRatio;
        public long lendable;
    }

    private final TradeBook book;
    /** Credit account id -> credit. */
    private final Map<String, Credit> credits = new LinkedHashMap<>();
    private final Map<String, Eligible> eligible = new LinkedHashMap<>();
    /** Order number -> business (BUSINESS keys); cash lent to an open margin buy; borrowed shares of an open short sale. */
    private final Map<Integer, Integer> kinds = new HashMap<>();
    private final Map<Integer, BigDecimal> lent = new HashMap<>();
    private int nextDebt = 1, nextRepay = 900001;

    public MarginDesk(TradeBook book) {
        this.book = book;
        for (String[] f : book.deskLines("credit")) {
            Credit c = new Credit();
            c.account = book.find("0", f[1]);
            c.normal = book.find("0", f[2]);
            c.line = new BigDecimal(f[3]);
            c.financeRate = new BigDecimal(f[4]);
            c.shortRate = new BigDecimal(f[5]);
            credits.put(c.account.id, c);
        }
        for (String[] f : book.deskLines("marginstock")) {
            Eligible e = new Eligible();
            e.code = f[1];
            e.discount = new BigDecimal(f[2]);
            e.financeRatio = new BigDecimal(f[3]);
            e.shortRatio = new BigDecimal(f[4]);
            e.lendable = Long.parseLong(f[5]);
            eligible.put(e.code, e);
        }
        for (String[] f : book.deskLines("debt")) {
            Debt d = new Debt();
            d.no = nextDebt++;
            d.kind = Integer.parseInt(f[2]);
            d.code = f[3];
            d.date = f[4];
            d.shares = Long.parseLong(f[5]);
            d.amount = new BigDecimal(f[6]).setScale(2, RoundingMode.HALF_UP);
            credits.get(f[1]).debts.add(d);
        }
    }

    public synchronized Credit credit(Account a) {
        return a == null ? null : credits.get(a.id);
    }

    /** The credit account tied to a normal account, or null. */
    public synchronized Credit creditOf(Account normal) {
        for (Credit c : credits.values()) if (c.normal == normal) return c;
        return null;
    }

    /** Whether the desk answers the function for this session's account. */
    public boolean answers(String func, DataHolder req, Account a) {
        if (func.equals("12236")) return creditOf(a) != null;
        if (credit(a) == null || !FUNCTIONS.contains(func)) return false;
        // 12124 of other businesses (new-share limits ...) and the one-row 12152 look-up of the
        // customer vote are the normal desks'.
        if (func.equals("12124")) return nz(req.getString("1026")).matches("[1-6]");
        return !func.equals("12152") || !"1".equals(nz(req.getString("1277")));
    }

    private static final List<String> FUNCTIONS = Arrays.asList("12122", "12124", "12134", "12026",
            "12140", "12136", "12138", "12142", "12144", "12146", "12126", "12028", "12050", "12152", "12154", "12238",
            "12240", "12242", "12244", "12412", "12414", "12150");

    public DataHolder answer(String func, DataHolder req, Account a) throws Refusal {
        synchronized (book) {
            synchronized (this) {
                switch (func) {
                    case "12236": return collateral(func, req, creditOf(a), true);
                    case "12150": return collateral(func, req, credit(a), false);
                    case "12122": return assetsAndLiabilities(func, credit(a));
                    case "12124": return most(func, req, credit(a));
                    case "12134": return order(func, req, credit(a), 10 + TradeServer.toInt(req.getString("1026"), -1));
                    case "12026": return order(func, req, credit(a), TradeServer.toInt(req.getString("1026"), -1));
                    case "12140": return orders(func, req, a, true, null);
                    case "12138": return orders(func, req, a, false, null);
                    case "12144": return orders(func, req, a, false, nz(req.getString("1022")) + "-" + nz(req.getString("1023")));
                    case "12136": return cancel(func, req, credit(a));
                    case "12142": return deals(func, req, a, null);
                    case "12146": case "12412": case "12414":
                        return deals(func, req, a, nz(req.getString("1022")) + "-" + nz(req.getString("1023")));
                    case "12126": return debts(func, req, credit(a), 0);
                    case "12028": return debts(func, req, credit(a), 1);
                    case "12050": case "12152": case "12154": return eligible(func, req);
                    case "12238": return flow(func, req, credit(a).cashFlow, "1037", "1036", "1083", "1046", "1047", "1048");
                    case "12240": return flow(func, req, credit(a).debtFlow, "1037", "1036", "1743", "1080", "1047", "1017");
                    case "12242": return contract(func, credit(a));
                    default: return freeMargin(func, credit(a));
                }
            }
        }
    }

    // ---- figures ----

    private static String today() {
        return LocalDateTime.now().format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmmss"));
    }

    /** Interest of a debt worth `base` from its date to today at a yearly rate in per cent. */
    private static BigDecimal interest(Debt d, BigDecimal base, BigDecimal rate) {
        long days = Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(d.date, DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()));
        return base.multiply(rate).multiply(BigDecimal.valueOf(days)).divide(BigDecimal.valueOf(36000), 2, RoundingMode.HALF_UP);
    }

    /** Financing owed (principal) of a credit. */
    public synchronized BigDecimal financing(Credit c) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Debt d : c.debts) if (d.kind == 0) sum = sum.add(d.amount);
        return sum;
    }

    /** Shares owed of a code, or of all codes when code is null. */
    public synchronized long shortShares(Credit c, String code) {
        long sum = 0;
        for (Debt d : c.debts) if (d.kind == 1 && (code == null || d.code.equals(code))) sum += d.shares;
        return sum;
    }

    /** Market value of the shares owed. */
    private BigDecimal shortValue(Credit c) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Debt d : c.debts) if (d.kind == 1) sum = sum.add(book.last(d.code).multiply(BigDecimal.valueOf(d.shares)));
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    private BigDecimal interests(Credit c, int kind) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Debt d : c.debts) {
            if (d.kind != kind) continue;
            sum = sum.add(kind == 0 ? interest(d, d.amount, c.financeRate)
                    : interest(d, book.last(d.code).multiply(BigDecimal.valueOf(d.shares)), c.shortRate));
        }
        return sum;
    }

    /** Credit line still free: the line less the financing and the short value owed. */
    public synchronized BigDecimal freeLine(Credit c) {
        return c.line.subtract(financing(c)).subtract(shortValue(c)).max(BigDecimal.ZERO);
    }

    // ---- balances ----

    /** Adds a credit account's short sale proceeds (1471, and 1490 of them usable) to its balance row. */
    public synchronized void addBalances(Map<String, String> row, Account a) {
        Credit c = credit(a);
        if (c == null) return;
        row.put("1471", money(shortProceeds(c)));
        row.put("1490", money(shortProceeds(c).min(a.available())));
    }

    private BigDecimal profit(Account a) {
        BigDecimal profit = BigDecimal.ZERO;
        for (Position p : a.positions.values()) {
            profit = profit.add(book.last(p.code).subtract(p.cost).multiply(BigDecimal.valueOf(p.shares)));
        }
        return profit;
    }

    private DataHolder assetsAndLiabilities(String func, Credit c) {
        Account a = c.account;
        BigDecimal value = book.stockValue(a), total = a.balance.add(value);
        BigDecimal finance = financing(c), financeFee = interests(c, 0), shortValue = shortValue(c), shortFee = interests(c, 1);
        BigDecimal debt = finance.add(financeFee).add(shortValue).add(shortFee);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1028", "0");
        row.put("1017", a.id);
        row.put("1496", debt.signum() == 0 ? "--" : total.multiply(BigDecimal.valueOf(100)).divide(debt, 2, RoundingMode.HALF_UP) + "%");
        row.put("1087", money(total));
        row.put("1497", money(debt));
        row.put("1077", money(a.balance));
        row.put("1078", money(a.available()));
        row.put("1479", money(a.frozen));
        row.put("1492", money(shortProceeds(c)));
        row.put("1491", "0.00");
        row.put("1480", money(value));
        row.put("1498", money(finance));
        row.put("1499", money(financeFee));
        row.put("1500", money(finance.add(financeFee)));
        row.put("1501", money(shortValue));
        row.put("1502", money(shortFee));
        row.put("1503", money(shortValue.add(shortFee)));
        row.put("1079", money(a.available()));
        row.put("1504", "0.00");
        row.put("1505", money(c.line));
        row.put("1506", money(freeLine(c)));
        row.put("1475", money(c.line));
        row.put("1476", money(freeLine(c)));
        row.put("1485", money(c.line));
        row.put("1486", money(freeLine(c)));
        row.put("1467", money(profit(a)));
        return ok(func).setInt("1289", 1).addRow(row);
    }

    private BigDecimal shortProceeds(Credit c) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Debt d : c.debts) if (d.kind == 1) sum = sum.add(d.amount);
        return sum;
    }

    /** 1462 the most quantity (or cash for 5), 1463 what is owed for it (amount, or shares of the code). */
    private DataHolder most(String func, DataHolder req, Credit c) throws Refusal {
        int business = TradeServer.toInt(req.getString("1026"), -1);
        String code = nz(req.getString("1036"));
        List<Quote> found = code.isEmpty() ? new ArrayList<>() : book.stocks(nz(req.getString("1021")), code);
        if (found.isEmpty()) found = book.stocks(null, code);
        String full = found.isEmpty() ? "" : found.get(0).code;
        BigDecimal price = BigDecimal.ZERO;
        try {
            price = new BigDecimal(nz(req.getString("1041")));
        } catch (RuntimeException e) {
            if (business != 5) throw new Refusal(-13, "委托价格有误");
        }
        Position p = c.account.positions.get(full);
        long held = p == null ? 0 : p.available, owed = shortShares(c, full);
        Eligible e = eligible.get(full);
        String most, need;
        switch (business) {
            case 1:
                if (e == null || e.financeRatio.signum() == 0) throw new Refusal(-201, "该证券不是融资标的");
                most = String.valueOf(lots(freeLine(c), price));
                need = money(financing(c));
                break;
            case 2:
                if (e == null || e.shortRatio.signum() == 0) throw new Refusal(-202, "该证券不是融券标的");
                most = String.valueOf(Math.min(e.lendable, lots(freeLine(c), price)));
                need = String.valueOf(owed);
                break;
            case 3:
                most = String.valueOf(held);
                need = money(financing(c));
                break;
            case 4:
                most = String.valueOf(Math.min(owed, lots(c.account.available(), price)));
                need = String.valueOf(owed);
                break;
            case 6:
                most = String.valueOf(Math.min(held, owed));
                need = String.valueOf(owed);
                break;
            case 5:
                most = money(c.account.available());
                need = money(financing(c));
                break;
            default:
                throw new Refusal(-203, "信用业务类别有误");
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1019", nz(req.getString("1019")));
        row.put("1462", most);
        row.put("1463", need);
        row.put("1568", need);
        return ok(func).addRow(row);
    }

    private static long lots(BigDecimal cash, BigDecimal price) {
        return price.signum() <= 0 ? 0 : cash.divide(price, 0, RoundingMode.DOWN).longValue() / 100 * 100;
    }

    // ---- orders ----

    private DataHolder order(String func, DataHolder req, Credit c, int business) throws Refusal {
        if (!BUSINESS.containsKey(business)) throw new Refusal(-203, "信用业务类别有误");
        Account a = c.account;
        String type = nz(req.getString("1021")), holder = nz(req.getString("1019")), code = nz(req.getString("1036"));
        String priceText = nz(req.getString("1041")), quantityText = nz(req.getString("1040"));
        if (business == 5) return cashRepay(func, c, priceText);
        List<Quote> found = book.stocks(type, code);
        if (found.isEmpty()) throw new Refusal(-11, "证券代码不存在：" + code);
        String full = found.get(0).code;
        Eligible e = eligible.get(full);
        long quantity;
        try {
            quantity = Long.parseLong(quantityText);
        } catch (RuntimeException ex) {
            throw new Refusal(-13, "委托数量有误");
        }
        if (quantity <= 0) throw new Refusal(-13, "委托数量有误");
        if (business == 6) return returnShares(func, c, full, quantity);
        BigDecimal borrowed = BigDecimal.ZERO;
        Position p = a.positions.get(full);
        if (business == 1) {
            if (e == null || e.financeRatio.signum() == 0) throw new Refusal(-201, "该证券不是融资标的");
            borrowed = price(priceText).multiply(BigDecimal.valueOf(quantity));
            if (borrowed.compareTo(freeLine(c)) > 0) throw new Refusal(-204, "融资可用额度不足，可用" + money(freeLine(c)) + "元");
            a.balance = a.balance.add(borrowed);
        } else if (business == 2) {
            if (e == null || e.shortRatio.signum() == 0) throw new Refusal(-202, "该证券不是融券标的");
            if (quantity > e.lendable) throw new Refusal(-205, "可融券数量不足，可融" + e.lendable + "股");
            if (price(priceText).multiply(BigDecimal.valueOf(quantity)).compareTo(freeLine(c)) > 0) {
                throw new Refusal(-204, "融券可用额度不足，可用" + money(freeLine(c)) + "元");
            }
            p = lend(a, full, quantity);
        } else if (business == 4 && quantity > shortShares(c, full)) {
            throw new Refusal(-206, "买券还券数量超过应还数量" + shortShares(c, full) + "股");
        }
        Order o;
        try {
            o = book.place(a, type, holder, code, business == 1 || business == 4 || business == 10 ? 0 : 1, priceText, quantityText);
        } catch (Refusal r) {
            if (business == 1) a.balance = a.balance.subtract(borrowed);
            if (business == 2) unlend(a, p, quantity);
            throw r;
        }
        kinds.put(o.no, business);
        if (business == 2) e.lendable -= quantity;
        if (o.filled > 0) filled(c, o);
        else if (business == 1) lent.put(o.no, borrowed);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1042", String.valueOf(o.no));
        return ok(func).addRow(row);
    }

    private static BigDecimal price(String text) throws Refusal {
        try {
            return new BigDecimal(text);
        } catch (RuntimeException e) {
            throw new Refusal(-13, "委托价格有误");
        }
    }

    /** Borrowed shares put into the position for a short sale to sell. */
    private static Position lend(Account a, String code, long quantity) {
        Position p = position(a, code, BigDecimal.ZERO);
        p.shares += quantity;
        p.available += quantity;
        return p;
    }

    /** The account's position of a code, a new empty one at the cost given when it holds none. */
    private static Position position(Account a, String code, BigDecimal cost) {
        Position p = a.positions.get(code);
        if (p == null) {
            p = new Position();
            p.code = code;
            p.cost = cost;
            a.positions.put(code, p);
        }
        return p;
    }

    private static void unlend(Account a, Position p, long quantity) {
        p.shares -= quantity;
        p.available -= quantity;
        if (p.shares == 0) a.positions.remove(p.code);
    }

    /** Books the debts an order's fill makes or pays. */
    private void filled(Credit c, Order o) {
        int business = kinds.get(o.no);
        BigDecimal amount = o.fillPrice.multiply(BigDecimal.valueOf(o.filled)).setScale(2, RoundingMode.HALF_UP);
        Account a = c.account;
        String name = BUSINESS.get(business);
        switch (business) {
            case 1: {
                a.balance = a.balance.subtract(o.price.multiply(BigDecimal.valueOf(o.filled)).subtract(amount));
                open(c, 0, o.code, o.filled, amount, name);
                break;
            }
            case 2:
                open(c, 1, o.code, o.filled, amount, name);
                break;
            case 3: {
                BigDecimal paid = repay(c, amount.min(financing(c)), name, o.code);
                a.balance = a.balance.subtract(paid);
                break;
            }
            case 4: {
                Position p = a.positions.get(o.code);
                p.shares -= o.filled;
                if (p.shares == 0) a.positions.remove(o.code);
                returned(c, o.code, o.filled, name);
                break;
            }
            default:
                break;
        }
        c.cashFlow.add(new String[]{name(o.code), o.code.substring(2), name, o.time, String.valueOf(o.filled), o.fillPrice.toPlainString()});
    }

    private String name(String code) {
        Quote q = book.market().get(code);
        return q == null ? "" : q.name;
    }

    private void open(Credit c, int kind, String code, long shares, BigDecimal amount, String business) {
        Debt d = new Debt();
        d.no = nextDebt++;
        d.kind = kind;
        d.code = code;
        d.date = today();
        d.shares = shares;
        d.amount = amount;
        c.debts.add(d);
        c.debtFlow.add(new String[]{name(code), code.substring(2), business, money(amount), String.valueOf(shares), c.account.id});
    }

    /** Pays financing debts oldest first; returns the amount paid. */
    private BigDecimal repay(Credit c, BigDecimal amount, String business, String code) {
        BigDecimal left = amount;
        for (Debt d : c.debts) {
            if (d.kind != 0 || !d.open() || left.signum() == 0) continue;
            BigDecimal part = left.min(d.amount);
            d.amount = d.amount.subtract(part);
            left = left.subtract(part);
        }
        BigDecimal paid = amount.subtract(left);
        if (paid.signum() > 0) {
            c.debtFlow.add(new String[]{code == null ? "" : name(code), code == null ? "" : code.substring(2), business,
                    money(paid.negate()), "0", c.account.id});
        }
        return paid;
    }

    /** Pays short debts of a code oldest first. */
    private void returned(Credit c, String code, long shares, String business) {
        long left = shares;
        BigDecimal proceeds = BigDecimal.ZERO;
        for (Debt d : c.debts) {
            if (d.kind != 1 || !d.code.equals(code) || !d.open() || left == 0) continue;
            long part = Math.min(left, d.shares);
            BigDecimal share = d.amount.multiply(BigDecimal.valueOf(part)).divide(BigDecimal.valueOf(d.shares), 2, RoundingMode.HALF_UP);
            d.amount = d.amount.subtract(share);
            proceeds = proceeds.add(share);
            d.shares -= part;
            left -= part;
        }
        Eligible e = eligible.get(code);
        if (e != null) e.lendable += shares - left;
        c.debtFlow.add(new String[]{name(code), code.substring(2), business, money(proceeds.negate()), String.valueOf(shares - left), c.account.id});
    }

    private DataHolder cashRepay(String func, Credit c, String amountText) throws Refusal {
        BigDecimal amount;
        try {
            amount = new BigDecimal(amountText).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            throw new Refusal(-207, "还款金额有误");
        }
        if (amount.signum() <= 0) throw new Refusal(-207, "还款金额有误");
        if (amount.compareTo(c.account.available()) > 0) throw new Refusal(-16, "可用资金不足");
        if (amount.compareTo(financing(c)) > 0) throw new Refusal(-208, "还款金额超过融资负债" + money(financing(c)) + "元");
        repay(c, amount, BUSINESS.get(5), null);
        c.account.balance = c.account.balance.subtract(amount);
        int no = nextRepay++;
        c.cashFlow.add(new String[]{"", "", BUSINESS.get(5), now(), "0", money(amount)});
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1042", String.valueOf(no));
        return ok(func).addRow(row);
    }

    private DataHolder returnShares(String func, Credit c, String code, long quantity) throws Refusal {
        Position p = c.account.positions.get(code);
        long owed = shortShares(c, code);
        if (owed == 0) throw new Refusal(-209, "该证券没有融券负债");
        if (quantity > owed) throw new Refusal(-206, "还券数量超过应还数量" + owed + "股");
        if (p == null || p.available < quantity) throw new Refusal(-17, "可用股份不足");
        p.available -= quantity;
        p.shares -= quantity;
        if (p.shares == 0) c.account.positions.remove(code);
        returned(c, code, quantity, BUSINESS.get(6));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1042", String.valueOf(nextRepay++));
        return ok(func).addRow(row);
    }

    private DataHolder cancel(String func, DataHolder req, Credit c) throws Refusal {
        Order o = book.cancel(c.account, nz(req.getString("1042")));
        Integer business = kinds.get(o.no);
        if (business != null && business == 1) c.account.balance = c.account.balance.subtract(lent.remove(o.no));
        if (business != null && business == 2) {
            unlend(c.account, c.account.positions.get(o.code), o.cancelled);
            eligible.get(o.code).lendable += o.cancelled;
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1042", String.valueOf(o.no));
        row.put("1208", "撤单请求已提交，合同号" + o.no);
        return ok(func).addRow(row);
    }

    private String business(Order o) {
        Integer k = kinds.get(o.no);
        return BUSINESS.get(k == null ? 10 + o.side : k);
    }

    private static boolean within(String date, String range) {
        if (range == null) return date.equals(today());
        String[] r = range.split("-", -1);
        return (r[0].isEmpty() || date.compareTo(r[0]) >= 0) && (r[1].isEmpty() || date.compareTo(r[1]) <= 0);
    }

    private DataHolder orders(String func, DataHolder req, Account a, boolean openOnly, String range) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Order o : book.orders(a)) {
            if (openOnly && !o.open() || !within(o.date, range)) continue;
            String type = TradeBook.marketType(o.code);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1037", name(o.code));
            row.put("1036", o.code.substring(2));
            row.put("1027", business(o));
            row.put("1026", String.valueOf(o.side));
            row.put("1043", o.status());
            row.put("1040", String.valueOf(o.quantity));
            row.put("1041", o.price.toPlainString());
            row.put("1047", String.valueOf(o.filled));
            row.put("1048", o.fillPrice.toPlainString());
            row.put("1054", String.valueOf(o.cancelled));
            row.put("1039", o.time);
            row.put("1046", o.filled > 0 ? o.time : "");
            row.put("1044", money(o.price.multiply(BigDecimal.valueOf(o.quantity))));
            row.put("1049", money(o.fillPrice.multiply(BigDecimal.valueOf(o.filled))));
            row.put("1042", String.valueOf(o.no));
            row.put("1017", a.id);
            row.put("1028", "0");
            row.put("1004", type.equals(TradeBook.SH_A) ? "上海A股" : "深圳A股");
            row.put("1019", o.holder);
            row.put("1003", type);
            row.put("1021", type);
            row.put("1038", o.date);
            row.put("1214", o.open() ? "1" : "0");
            rows.add(row);
        }
        return page(ok(func), req, rows);
    }

    private DataHolder deals(String func, DataHolder req, Account a, String range) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Deal d : book.deals(a)) {
            Order o = d.order;
            if (!within(d.date, range)) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1037", name(o.code));
            row.put("1036", o.code.substring(2));
            row.put("1027", business(o));
            row.put("1048", d.price.toPlainString());
            row.put("1047", String.valueOf(d.quantity));
            row.put("1054", String.valueOf(o.cancelled));
            row.put("1049", money(d.price.multiply(BigDecimal.valueOf(d.quantity))));
            row.put("1039", o.time);
            row.put("1046", d.time);
            row.put("1042", String.valueOf(o.no));
            row.put("1050", String.valueOf(d.no));
            row.put("1045", d.date);
            row.put("1761", d.date);
            row.put("1765", d.date);
            row.put("1040", String.valueOf(o.quantity));
            row.put("1041", o.price.toPlainString());
            row.put("1017", a.id);
            row.put("1028", "0");
            row.put("1004", TradeBook.marketType(o.code).equals(TradeBook.SH_A) ? "上海A股" : "深圳A股");
            row.put("1019", o.holder);
            row.put("1003", TradeBook.marketType(o.code));
            rows.add(row);
        }
        return page(ok(func), req, rows);
    }

    // ---- contracts, eligible securities, flows ----

    private DataHolder debts(String func, DataHolder req, Credit c, int kind) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Debt d : c.debts) {
            if (d.kind != kind || !d.open()) continue;
            BigDecimal last = book.last(d.code), value = last.multiply(BigDecimal.valueOf(d.shares));
            Position p = c.account.positions.get(d.code);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1037", name(d.code));
            row.put("1036", d.code.substring(2));
            row.put("1218", d.date);
            row.put("1017", c.account.id);
            row.put("1028", "0");
            row.put("1042", String.valueOf(d.no));
            row.put("1004", TradeBook.marketType(d.code).equals(TradeBook.SH_A) ? "上海A股" : "深圳A股");
            if (kind == 0) {
                row.put("1509", String.valueOf(d.shares));
                row.put("1510", String.valueOf(p == null ? 0 : Math.min(p.available, d.shares)));
                row.put("1511", money(d.amount));
                row.put("1512", money(d.amount.add(interest(d, d.amount, c.financeRate))));
                row.put("1513", money(interest(d, d.amount, c.financeRate)));
                row.put("1514", "0");
                row.put("1478", "0.00");
                row.put("1064", money(value.subtract(d.amount)));
            } else {
                row.put("1181", last.toPlainString());
                row.put("1065", money(value));
                row.put("1466", money(d.amount));
                row.put("1064", money(d.amount.subtract(value)));
                row.put("1467", money(d.amount.subtract(value).subtract(interest(d, value, c.shortRate))));
                row.put("1468", String.valueOf(d.shares));
                row.put("1469", String.valueOf(d.shares));
                row.put("1470", "0");
                row.put("1471", money(d.amount));
                row.put("1472", "0.00");
                row.put("1019", c.account.holders.get(TradeBook.marketType(d.code)));
            }
            rows.add(row);
        }
        return page(ok(func), req, rows);
    }

    private DataHolder eligible(String func, DataHolder req) {
        String code = nz(req.getString("1036"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Eligible e : eligible.values()) {
            if (!code.isEmpty() && !code.equals(e.code.substring(2))) continue;
            if (func.equals("12154") && e.lendable == 0) continue;
            String type = TradeBook.marketType(e.code);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1036", e.code.substring(2));
            row.put("1037", name(e.code));
            row.put("1464", String.valueOf(e.lendable));
            row.put("1494", e.financeRatio.signum() > 0 ? "是" : "否");
            row.put("1495", e.shortRatio.signum() > 0 ? "是" : "否");
            row.put("1567", e.discount.toPlainString());
            row.put("1477", e.financeRatio.toPlainString());
            row.put("1487", e.shortRatio.toPlainString());
            row.put("1273", e.discount.signum() > 0 ? "可充抵保证金" : "不可充抵保证金");
            row.put("1004", type.equals(TradeBook.SH_A) ? "上海A股" : "深圳A股");
            row.put("1021", type);
            rows.add(row);
        }
        return page(ok(func), req, rows);
    }

    private static DataHolder flow(String func, DataHolder req, List<String[]> flow, String... fields) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String[] f : flow) {
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < fields.length; i++) row.put(fields[i], f[i]);
            rows.add(row);
        }
        return page(ok(func), req, rows);
    }

    private DataHolder contract(String func, Credit c) {
        String start = c.debts.isEmpty() ? today() : c.debts.get(0).date;
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1017", c.account.id);
        row.put("1311", "0");
        row.put("1771", "XY" + c.account.id);
        row.put("1773", start);
        row.put("1774", LocalDate.parse(start, DateTimeFormatter.BASIC_ISO_DATE).plusYears(1).format(DateTimeFormatter.BASIC_ISO_DATE));
        row.put("1043", "正常");
        row.put("1777", c.financeRate.movePointLeft(2).toPlainString());
        return ok(func).setInt("1289", 1).addRow(row);
    }

    /** Free margin: collateral value at its discounts plus cash, less what the open debts tie up. */
    private DataHolder freeMargin(String func, Credit c) {
        BigDecimal free = c.account.available();
        for (Position p : c.account.positions.values()) {
            Eligible e = eligible.get(p.code);
            if (e != null) free = free.add(book.last(p.code).multiply(BigDecimal.valueOf(p.shares)).multiply(e.discount));
        }
        for (Debt d : c.debts) {
            Eligible e = eligible.get(d.code);
            BigDecimal ratio = e == null ? BigDecimal.ONE : d.kind == 0 ? e.financeRatio : e.shortRatio;
            BigDecimal base = d.kind == 0 ? d.amount : book.last(d.code).multiply(BigDecimal.valueOf(d.shares));
            free = free.subtract(base.multiply(ratio));
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1760", money(free.max(BigDecimal.ZERO)));
        return ok(func).setInt("1289", 1).addRow(row);
    }

    // ---- collateral ----

    /** Moves shares from the normal to the credit positions (in) or back (out). */
    private DataHolder collateral(String func, DataHolder req, Credit c, boolean in) throws Refusal {
        Account from = in ? c.normal : c.account, to = in ? c.account : c.normal;
        String type = nz(req.getString("1021"));
        List<Quote> found = book.stocks(type, nz(req.getString("1036")));
        if (found.isEmpty()) throw new Refusal(-11, "证券代码不存在：" + nz(req.getString("1036")));
        String code = found.get(0).code;
        if (in && !eligible.containsKey(code)) throw new Refusal(-210, "该证券不是担保品证券");
        long quantity;
        try {
            quantity = Long.parseLong(nz(req.getString("1040")));
        } catch (RuntimeException e) {
            throw new Refusal(-13, "转让数量有误");
        }
        Position p = from.positions.get(code);
        if (quantity <= 0) throw new Refusal(-13, "转让数量有误");
        if (p == null || p.available < quantity) throw new Refusal(-17, "可转股份不足，可转" + (p == null ? 0 : p.available) + "股");
        if (!in && shortShares(c, code) > 0) throw new Refusal(-211, "该证券有未还融券负债，不能转出");
        Position q = position(to, code, p.cost);
        q.cost = q.cost.multiply(BigDecimal.valueOf(q.shares)).add(p.cost.multiply(BigDecimal.valueOf(quantity)))
                .divide(BigDecimal.valueOf(q.shares + quantity), 3, RoundingMode.HALF_UP);
        q.shares += quantity;
        q.available += quantity;
        p.shares -= quantity;
        p.available -= quantity;
        if (p.shares == 0) from.positions.remove(code);
        c.cashFlow.add(new String[]{name(code), code.substring(2), in ? "担保品转入" : "担保品转出", now(), String.valueOf(quantity), "0"});
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1042", String.valueOf(nextRepay++));
        return ok(func).addRow(row);
    }
}
