/*
 * Stand-in for the silver (precious-metal) trade functions the trade stand-in serves to the silver
 * program (silver.home.InitScreen, silver.EntrustLogin, SilverMinuteScreen and its order, holding
 * and cancel screens): accounts, money, positions and orders held in memory, loaded from
 * silver-book.csv beside this class; every reply computed from that state.
 *
 *   13064  the guest mobile of the silver entrust (2002) and its communication password (2007),
 *          each digit XORed with the mobile's digit in turn, as hex pairs (InitScreen.transPassword);
 *          the key exchange (type 13) of that mobile takes the password (communicationPassword)
 *   16000  log in (1016 user name, 1030 password): row 0 the silver account 1016, then one row
 *          per table column dictionary (1326 "function,count,field=header:,...")
 *   16016  the contract (3616 units a lot, 3617 spread, 3618 most lots an order, 3619 margin rate,
 *          3432 fee rate, 1036 code, 1037 name)
 *   16002  money (1078 free, 1079 and 3428 positions' margin, 1138 and 3430 margin and fee frozen by
 *          waiting opens, 1065 equity at the bid/ask, 3621 equity at the day's start)
 *   16022  order (3019 1 buy / 2 sell, 1040 lots, 1007 0 at the market / 1 at the price 1041): a
 *          market order opens at the ask (buy) or bid (sell); a priced one waits; reply 1042.
 *          With 1042 a position and 3019 its side (ConditionClosePositionScreen), 3021 4 (take
 *          profit at 3600) / 5 (stop loss at 3601): a waiting close of that many of its lots at
 *          that price, no money held; 3021 2: a close at the market (bid for a buy, ask for a
 *          sell): the lots' share of the margin back, plus the gain, less the fee
 *   16006  today's orders (1042, 1036, 3019, 1041, 1040, 1043 state, 3021 kind, 1064 a close's gain)
 *   16008  positions (3019, 1040 lots, 1041 and 1062 open price, 1079 margin, 1048 the price it
 *          closes at now: the bid for a buy, the ask for a sell)
 *   Lists give 3019 as the tables read it: 0 buy, 1 sell.
 *   16018  the waiting orders, those the cancel screen lists
 *   16024  cancel a waiting order (1042): its margin and fee go back to the money; 3063 Y
 * Requests after the login name the account by 1016 (the silver program sends no token).
 * The quote stand-in's transfers (2972/132, 133 of silver.home.ChangeOutScreen) ask beans() and
 * transferIn(): a quote user's palm beans, each moving 100 yuan into the silver money.
 */
package com.obravan.standin.trade;

import com.android.dazhihui.trade.n.DataHolder;
import com.obravan.standin.trade.TradeBook.Refusal;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obravan.standin.trade.TradeServer.nz;
import static com.obravan.standin.trade.TradeServer.ok;

public final class SilverBook {

    /** One silver account. */
    public static final class Account {
        public String user, password, id;
        public BigDecimal money, start;
        public final List<Order> orders = new ArrayList<>();
    }

    /** An order; a filled one is a position. */
    public static final class Order {
        public int no, side, lots, closes, kind = 1;
        public BigDecimal price, margin, gain;
        public boolean filled, cancelled;

        /** A position: an open order filled, not closed out. */
        boolean held() {
            return filled && !cancelled && closes == 0 && lots > 0;
        }

        String state() {
            return cancelled ? "已撤单" : filled ? "已成交" : "未成交";
        }
    }

    private String guestMobile, guestPassword;
    private final Map<String, String> contract = new LinkedHashMap<>();
    private BigDecimal bid, ask;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<String> dictionary = new ArrayList<>();
    private final Map<String, BigDecimal> beans = new LinkedHashMap<>();
    private int nextNo = 1;

    /** silver-book.csv beside this class under user.dir (system property standin.silver.data). */
    static SilverBook withDefaultData() {
        String p = System.getProperty("standin.silver.data");
        Path file = p != null ? Paths.get(p)
                : Paths.get(System.getProperty("user.dir"), "stubs", "com", "obravan", "standin", "trade", "silver-book.csv");
        try {
            return load(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static SilverBook load(Path file) throws IOException {
        SilverBook b = new SilverBook();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split(",");
            switch (f[0]) {
                case "guest":
                    b.guestMobile = f[1];
                    b.guestPassword = f[2];
                    break;
                case "contract":
                    String[] keys = {"1036", "1037", "3616", "3617", "3618", "3619", "3432"};
                    for (int i = 0; i < keys.length; i++) b.contract.put(keys[i], f[i + 1]);
                    b.bid = new BigDecimal(f[8]);
                    b.ask = new BigDecimal(f[9]);
                    break;
                case "account":
                    Account a = new Account();
                    a.user = f[1];
                    a.password = f[2];
                    a.id = f[3];
                    a.money = a.start = new BigDecimal(f[4]).setScale(2, RoundingMode.HALF_UP);
                    b.accounts.put(a.id, a);
                    break;
                case "beans":
                    b.beans.put(f[1], new BigDecimal(f[2]).setScale(2, RoundingMode.HALF_UP));
                    break;
                case "columns":
                    StringBuilder sb = new StringBuilder(f[1]).append(',').append(f.length - 2).append(',');
                    for (int i = 2; i < f.length; i++) sb.append(f[i]).append(":,");
                    b.dictionary.add(sb.toString());
                    break;
                default:
                    break;
            }
        }
        return b;
    }

    /** The communication password of the guest mobile, null for any other number. */
    String communicationPassword(String mobile) {
        return mobile.equals(guestMobile) ? guestPassword : null;
    }

    public synchronized Account account(String id) {
        return accounts.get(id);
    }

    /** The palm beans of the quote user, null when the user has no silver account. */
    public synchronized BigDecimal beans(String user) {
        return byUser(user) == null ? null : beans.getOrDefault(user, BigDecimal.ZERO.setScale(2));
    }

    /**
     * Moves the amount of beans (two decimals at most) of the quote user into the silver money, 100
     * yuan a bean; the beans left, or null when refused (no silver account, not a positive amount,
     * more than the beans held).
     */
    public synchronized BigDecimal transferIn(String user, String amount) {
        Account a = byUser(user);
        BigDecimal n, held = beans(user);
        try {
            n = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            return null;
        }
        if (a == null || n.signum() <= 0 || n.scale() > 2 || n.compareTo(held) > 0) return null;
        beans.put(user, held.subtract(n));
        a.money = a.money.add(n.multiply(BigDecimal.valueOf(100))).setScale(2, RoundingMode.HALF_UP);
        return held.subtract(n);
    }

    private Account byUser(String user) {
        for (Account a : accounts.values()) if (a.user.equals(user)) return a;
        return null;
    }

    boolean answers(String func) {
        return func.equals("13064") || func.startsWith("160");
    }

    synchronized DataHolder answer(String func, DataHolder req) throws Refusal {
        if (func.equals("13064")) return guest(func);
        if (func.equals("16000")) return login(func, req);
        Account a = accounts.get(nz(req.getString("1016")));
        if (a == null) throw new Refusal(-101, "白银账户未登录");
        switch (func) {
            case "16016": return ok(func).addRow(new LinkedHashMap<>(contract));
            case "16002": return money(func, a);
            case "16022": return order(func, req, a);
            case "16006": return orders(func, a, null);
            case "16008": return orders(func, a, true);
            case "16018": return orders(func, a, false);
            case "16024": return cancel(func, req, a);
            default: throw new Refusal(-3, "功能号" + func + "暂不支持");
        }
    }

    private DataHolder guest(String func) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < guestPassword.length(); i++) {
            int m = guestMobile.charAt(i % guestMobile.length()) - '0';
            hex.append(String.format("%02X", (guestPassword.charAt(i) - '0') ^ m));
        }
        return ok(func).setString("2002", guestMobile).setString("2007", hex.toString());
    }

    private DataHolder login(String func, DataHolder req) throws Refusal {
        String user = nz(req.getString("1016"));
        for (Account a : accounts.values()) {
            if (!a.user.equals(user)) continue;
            if (!a.password.equals(nz(req.getString("1030")))) throw new Refusal(-102, "白银账户密码错误");
            DataHolder reply = ok(func).addRow(Map.of("1016", a.id));
            for (String d : dictionary) reply.addRow(Map.of("1326", d));
            return reply;
        }
        throw new Refusal(-103, "用户" + user + "没有白银账户");
    }

    /** The margin and fee of lots at a price: price × units × lots × rate. */
    private BigDecimal cost(BigDecimal price, int lots, String rate) {
        return price.multiply(new BigDecimal(contract.get("3616"))).multiply(BigDecimal.valueOf(lots))
                .multiply(new BigDecimal(contract.get(rate))).setScale(2, RoundingMode.HALF_UP);
    }

    private DataHolder money(String func, Account a) {
        BigDecimal held = BigDecimal.ZERO, equity = a.money, frozen = BigDecimal.ZERO, fees = BigDecimal.ZERO;
        for (Order o : a.orders) {
            if (!o.filled && !o.cancelled && o.closes == 0) {
                frozen = frozen.add(o.margin);
                fees = fees.add(cost(o.price, o.lots, "3432"));
            }
            if (!o.held()) continue;
            held = held.add(o.margin);
            BigDecimal close = o.side == 1 ? bid : ask;
            BigDecimal gain = close.subtract(o.price).multiply(new BigDecimal(contract.get("3616"))).multiply(BigDecimal.valueOf(o.lots));
            equity = equity.add(o.margin).add(o.side == 1 ? gain : gain.negate());
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1078", TradeServer.money(a.money));
        row.put("1079", TradeServer.money(held));
        row.put("3428", TradeServer.money(held));
        row.put("1138", TradeServer.money(frozen));
        row.put("3430", TradeServer.money(fees));
        row.put("1065", TradeServer.money(equity.add(frozen).add(fees)));
        row.put("3621", TradeServer.money(a.start));
        return ok(func).addRow(row);
    }

    private DataHolder order(String func, DataHolder req, Account a) throws Refusal {
        int side = TradeServer.toInt(req.getString("3019"), 0);
        int lots = TradeServer.toInt(req.getString("1040"), 0);
        boolean market = "0".equals(nz(req.getString("1007")));
        if (side != 1 && side != 2) throw new Refusal(-104, "买卖方向有误");
        if (lots <= 0) throw new Refusal(-105, "委托数量有误");
        if (lots > Integer.parseInt(contract.get("3618"))) throw new Refusal(-106, "委托数量超过单笔上限" + contract.get("3618") + "手");
        String kind = nz(req.getString("3021"));
        if (kind.equals("4") || kind.equals("5")) return closeAt(func, req, a, side, lots, kind);
        if (kind.equals("2")) return closeAtMarket(func, req, a, side, lots);
        BigDecimal price;
        try {
            price = market ? (side == 1 ? ask : bid) : new BigDecimal(nz(req.getString("1041")));
        } catch (NumberFormatException e) {
            throw new Refusal(-107, "委托价格有误");
        }
        BigDecimal margin = cost(price, lots, "3619"), fee = cost(price, lots, "3432");
        if (margin.add(fee).compareTo(a.money) > 0) throw new Refusal(-108, "可用资金不足，需" + TradeServer.money(margin.add(fee)) + "元");
        Order o = new Order();
        o.no = nextNo++;
        o.side = side;
        o.lots = lots;
        o.price = price;
        o.margin = margin;
        o.filled = market;
        a.money = a.money.subtract(margin.add(fee));
        a.orders.add(o);
        return ok(func).addRow(Map.of("1042", String.valueOf(o.no)));
    }

    /** The position 1042 on the side, holding the lots. */
    private static Order position(DataHolder req, Account a, int side, int lots) throws Refusal {
        Order p = null;
        for (Order o : a.orders) if (o.held() && String.valueOf(o.no).equals(nz(req.getString("1042")))) p = o;
        if (p == null || p.side != side) throw new Refusal(-111, "没有可平的持仓" + nz(req.getString("1042")));
        if (lots > p.lots) throw new Refusal(-112, "平仓数量超过持仓" + p.lots + "手");
        return p;
    }

    /** A close of lots of the position at the market, filled at once. */
    private DataHolder closeAtMarket(String func, DataHolder req, Account a, int side, int lots) throws Refusal {
        Order p = position(req, a, side, lots);
        Order o = new Order();
        o.price = side == 1 ? bid : ask;
        BigDecimal back = p.margin.multiply(BigDecimal.valueOf(lots)).divide(BigDecimal.valueOf(p.lots), 2, RoundingMode.HALF_UP);
        BigDecimal gain = o.price.subtract(p.price).multiply(new BigDecimal(contract.get("3616"))).multiply(BigDecimal.valueOf(lots));
        o.gain = side == 1 ? gain : gain.negate();
        p.lots -= lots;
        p.margin = p.margin.subtract(back);
        a.money = a.money.add(back).add(o.gain).subtract(cost(o.price, lots, "3432"));
        o.no = nextNo++;
        o.side = 3 - side;
        o.lots = lots;
        o.closes = p.no;
        o.kind = 2;
        o.margin = BigDecimal.ZERO;
        o.filled = true;
        a.orders.add(o);
        return ok(func).addRow(Map.of("1042", String.valueOf(o.no)));
    }

    /** A take-profit (4) or stop-loss (5) close of lots of the position 1042. */
    private DataHolder closeAt(String func, DataHolder req, Account a, int side, int lots, String kind) throws Refusal {
        Order p = position(req, a, side, lots);
        Order o = new Order();
        try {
            o.price = new BigDecimal(nz(req.getString(kind.equals("4") ? "3600" : "3601")));
        } catch (NumberFormatException e) {
            throw new Refusal(-107, "委托价格有误");
        }
        o.no = nextNo++;
        o.side = 3 - side;
        o.lots = lots;
        o.closes = p.no;
        o.kind = Integer.parseInt(kind);
        o.margin = BigDecimal.ZERO;
        a.orders.add(o);
        return ok(func).addRow(Map.of("1042", String.valueOf(o.no)));
    }

    /** The positions (filled true), the waiting orders (false) or all (null). */
    private DataHolder orders(String func, Account a, Boolean filled) {
        DataHolder reply = ok(func);
        for (Order o : a.orders) {
            if (filled != null && (filled ? !o.held() : o.filled || o.cancelled)) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1042", String.valueOf(o.no));
            row.put("1036", contract.get("1036"));
            row.put("3019", String.valueOf(o.side - 1));
            row.put("1041", o.price.toPlainString());
            row.put("1062", o.price.toPlainString());
            row.put("1048", (o.side == 1 ? bid : ask).toPlainString());
            row.put("1040", String.valueOf(o.lots));
            row.put("1079", TradeServer.money(o.margin));
            row.put("1043", o.state());
            row.put("3021", String.valueOf(o.kind));
            if (o.gain != null) row.put("1064", TradeServer.money(o.gain));
            reply.addRow(row);
        }
        return reply;
    }

    private DataHolder cancel(String func, DataHolder req, Account a) throws Refusal {
        for (Order o : a.orders) {
            if (!String.valueOf(o.no).equals(nz(req.getString("1042")))) continue;
            if (o.filled || o.cancelled) throw new Refusal(-109, "委托" + o.no + o.state() + "，不能撤单");
            o.cancelled = true;
            if (o.closes == 0) a.money = a.money.add(o.margin).add(cost(o.price, o.lots, "3432"));
            return ok(func).addRow(Map.of("1042", String.valueOf(o.no), "3063", "Y"));
        }
        throw new Refusal(-110, "没有委托" + nz(req.getString("1042")));
    }
}
