/*
 * Stand-in: the HK-Connect desk of the stand-in trade server (TradeServer), which stands for the
 * app's trade server. An `hkholder` line of trade-book.csv gives an account its HK-Connect
 * shareholder account (type 17) and whether its HK-Connect permission is signed; `hkstock` lines
 * the board lot of each HK-Connect security (quotes from the market stand-in's HK rows, in HKD);
 * `hkposition` lines its HK holdings. Orders, deals and holdings are held here; cash is the
 * account's RMB cash in the TradeBook. Every reply is computed from that state.
 *
 * Rules: prices in HKD, settled in RMB at reference rates from the day's HKD/CNY rate (buy 3 %
 * above, sell 3 % below); a buy freezes price x quantity x buy rate, a sell freezes the shares;
 * an order fills whole at the latest price when its limit reaches it, else stays open until
 * cancelled; quantities in board lots (a sell may also clear an odd lot); no permission, no order.
 *
 * Functions: 12376 with 1026 = 4 the permission agreement (1863 1 signed; 1867 its risk
 * disclosure, which 12378 reads), 12380 signs it for the HK-Connect holder (1021 17), 12670 quote (1398 lot,
 * 1174 / 1175 buy / sell rates), 12678 the market's rates (6027 its name, 6028 the type asked), 12672 most quantity, 12650 order (1396 1 asks first: the reply's
 * 1208 says what it freezes; 1396 0 books it), 12652 cancel (1800), 12656 open orders, 12666 funds
 * (6029 HK-Connect available, 6030 HK value), 12654 holdings, 12658 / 12660 today's orders / deals,
 * 12662 / 12664 / 12676 orders / deals / delivery between 1022 and 1023, 12778 the HK-Connect
 * securities. Corporate actions (`hkaction` lines: code, action code, business type H63-H66,
 * name, price): 12816 / 12818 the actions of a code (of one business type), 12772 a declaration
 * (6035 0 declares 6036 shares, no more than the available holding less what is declared; 2 asks
 * what is declared), 12776 the declarations. Votes (`hkvote` lines: code, announcement, proposal,
 * its title): 12814 the proposals of a code, 12674 a vote (6017 for, 6018 against, 6019
 * abstaining; together no more than the shares held), 12774 the votes.
 */
package com.obravan.standin.trade;

import com.android.dazhihui.trade.n.DataHolder;
import com.obravan.standin.market.MarketDay.Quote;
import com.obravan.standin.trade.TradeBook.Account;
import com.obravan.standin.trade.TradeBook.Refusal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obravan.standin.trade.TradeServer.money;
import static com.obravan.standin.trade.TradeServer.nz;
import static com.obravan.standin.trade.TradeServer.ok;
import static com.obravan.standin.trade.TradeServer.page;
import static com.obravan.standin.trade.TradeServer.toInt;

public final class HkConnectDesk {

    /** The HK-Connect shareholder account type (field 1021). */
    public static final String HK = "17";

    public static final class Holding {
        public String code;
        public long shares, available;
        public BigDecimal cost;
    }

    public static final class HkOrder {
        public int no;
        public Account account;
        public String code, date, time;
        /** 0 buy, 1 sell. */
        public int side;
        public BigDecimal price, rate, fillPrice = BigDecimal.ZERO;
        public long quantity, filled, cancelled;

        public boolean open() {
            return filled + cancelled < quantity;
        }

        public String status() {
            return filled == quantity ? "已成" : cancelled > 0 ? "已撤" : "已报";
        }

        /** RMB frozen by an open buy. */
        BigDecimal frozen() {
            return price.multiply(BigDecimal.valueOf(quantity - filled - cancelled)).multiply(rate).setScale(2, RoundingMode.HALF_UP);
        }
    }

    private final TradeBook book;
    /** Account id -> HK-Connect holder; the ids whose permission is signed; board lots by code. */
    private final Map<String, String> holders = new LinkedHashMap<>();
    private final List<String> signed = new ArrayList<>();
    private final Map<String, Long> lots = new LinkedHashMap<>();
    /** Account id -> code -> holding. */
    private final Map<String, Map<String, Holding>> holdings = new LinkedHashMap<>();
    private final List<HkOrder> orders = new ArrayList<>();
    private int nextOrder = 1;
    /** Corporate actions and proposals from the book's lines; declarations and votes made. */
    private final List<String[]> actions, proposals;
    private final List<Declaration> declarations = new ArrayList<>();

    /** A corporate action declaration (business H63-H66) or a vote (business "VOTE"). */
    public static final class Declaration {
        public int no;
        public Account account;
        public String code, action, business, date;
        public long shares, against, abstain;
    }

    public HkConnectDesk(TradeBook book) {
        this.book = book;
        for (String[] f : book.deskLines("hkholder")) {
            Account a = book.find("0", f[1]);
            a.holders.put(HK, f[2]);
            holders.put(a.id, f[2]);
            if (f[3].equals("1")) signed.add(a.id);
        }
        for (String[] f : book.deskLines("hkstock")) lots.put(f[1], Long.parseLong(f[2]));
        actions = book.deskLines("hkaction");
        proposals = book.deskLines("hkvote");
        for (String[] f : book.deskLines("hkposition")) {
            Holding h = holding(f[1], f[2]);
            h.shares = h.available = Long.parseLong(f[3]);
            h.cost = new BigDecimal(f[4]);
        }
    }

    private Holding holding(String account, String code) {
        return holdings.computeIfAbsent(account, k -> new LinkedHashMap<>()).computeIfAbsent(code, k -> {
            Holding h = new Holding();
            h.code = k;
            h.cost = BigDecimal.ZERO;
            return h;
        });
    }

    public synchronized Map<String, Holding> holdings(Account a) {
        return holdings.computeIfAbsent(a.id, k -> new LinkedHashMap<>());
    }

    public synchronized List<HkOrder> orders(Account a) {
        List<HkOrder> out = new ArrayList<>();
        for (HkOrder o : orders) if (o.account == a) out.add(o);
        return out;
    }

    /** Whether the desk answers the function for this session's account. */
    public boolean answers(String func, DataHolder req, Account a) {
        if (!holders.containsKey(a.id)) return false;
        switch (func) {
            case "12376": return "4".equals(nz(req.getString("1026")));
            case "12378": return AGREEMENT.equals(nz(req.getString("1868")));
            case "12380": return Arrays.asList(nz(req.getString("1021")).split(",")).contains(HK);
            default: return FUNCTIONS.contains(func);
        }
    }

    private static final List<String> FUNCTIONS = Arrays.asList("12678", "12670", "12672", "12650", "12652", "12656", "12666",
            "12654", "12658", "12660", "12662", "12664", "12676", "12778", "12816", "12818", "12772", "12776", "12814",
            "12674", "12774");

    public DataHolder answer(String func, DataHolder req, Account a) throws Refusal {
        synchronized (book) {
            synchronized (this) {
                switch (func) {
                    case "12376": return permission(func, a);
                    case "12378": return ok(func).addRow(Map.of("1208", DISCLOSURE));
                    case "12380": return sign(func, req, a);
                    case "12678": return market(func, req);
                    case "12670": return quote(func, req);
                    case "12672": return most(func, req, a);
                    case "12650": return order(func, req, a);
                    case "12652": return cancel(func, req, a);
                    case "12656": return orders(func, req, a, true, null);
                    case "12658": return orders(func, req, a, false, null);
                    case "12662": return orders(func, req, a, false, nz(req.getString("1022")) + "-" + nz(req.getString("1023")));
                    case "12660": return deals(func, req, a, null);
                    case "12664": case "12676": return deals(func, req, a, nz(req.getString("1022")) + "-" + nz(req.getString("1023")));
                    case "12666": return funds(func, a);
                    case "12778": return securities(func, req);
                    case "12816": case "12818": return actions(func, req);
                    case "12772": return declare(func, req, a);
                    case "12814": return proposals(func, req);
                    case "12674": return vote(func, req, a);
                    case "12776": case "12774": return declarations(func, req, a, func.equals("12774"));
                    default: return positions(func, req, a);
                }
            }
        }
    }

    // ---- figures ----

    private Quote stock(String code) throws Refusal {
        Quote q = book.market().get("HK" + nz(code));
        if (q == null || !lots.containsKey(q.code)) throw new Refusal(-301, "不是港股通标的证券：" + nz(code));
        return q;
    }

    private BigDecimal last(String code) {
        return book.last(code);
    }

    /** Reference rate: the day's HKD/CNY rate 3 % up for buys, 3 % down for sells. */
    public BigDecimal rate(int side) {
        return book.market().hkReferenceRate(side);
    }

    /** The board lot of an HK-Connect security (its `hkstock` line). */
    public synchronized long lot(String code) {
        return lots.get(code);
    }

    /** HK-Connect holdings' value in RMB at the sell rate. */
    public synchronized BigDecimal value(Account a) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Holding h : holdings(a).values()) sum = sum.add(last(h.code).multiply(BigDecimal.valueOf(h.shares)));
        return sum.multiply(rate(1)).setScale(2, RoundingMode.HALF_UP);
    }

    private static String today() {
        return LocalDateTime.now().format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    // ---- permission, quote, most ----

    /** The id and text of the HK-Connect risk disclosure the permission agreement carries. */
    static final String AGREEMENT = "HKRISK", DISCLOSURE = "港股通交易以港币报价、人民币交收，存在汇率风险；"
            + "港股无涨跌幅限制，股价波动可能较大；交易日以两地市场共同开市为准。请确认已阅读并理解上述风险。";

    /** Signs the permission for the HK-Connect holder among the shareholder accounts sent (1019). */
    private DataHolder sign(String func, DataHolder req, Account a) throws Refusal {
        if (!Arrays.asList(nz(req.getString("1019")).split(",")).contains(holders.get(a.id))) {
            throw new Refusal(-304, "没有匹配的港股通股东账号");
        }
        if (!signed.contains(a.id)) signed.add(a.id);
        return ok(func).addRow(Map.of("1208", "港股通权限已开通，股东账号" + holders.get(a.id)));
    }

    public synchronized boolean signed(Account a) {
        return signed.contains(a.id);
    }

    private DataHolder permission(String func, Account a) {
        boolean on = signed.contains(a.id);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1862", "港股通交易权限");
        row.put("1863", on ? "1" : "0");
        row.put("1043", on ? "港股通权限已开通" : "未开通");
        row.put("1864", holders.get(a.id));
        row.put("1021", HK);
        row.put("1800", a.branch);
        row.put("1819", "1");
        row.put("1865", "港股通交易以港币报价、人民币交收，存在汇率风险，请阅读风险揭示书后签署。");
        row.put("1866", "1");
        row.put("1867", "港股通交易风险揭示书\u0002" + AGREEMENT + "\u00020\u0002");
        return ok(func).addRow(row);
    }

    /** The HK-Connect market the holder trades in: its buy / sell reference rates (1174 / 1175), name (6027) and the type asked (6028). */
    private DataHolder market(String func, DataHolder req) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1174", rate(0).toPlainString());
        row.put("1175", rate(1).toPlainString());
        row.put("6027", "沪港通");
        row.put("6028", nz(req.getString("6028")));
        return ok(func).addRow(row);
    }

    private DataHolder quote(String func, DataHolder req) throws Refusal {
        Quote q = stock(req.getString("1036"));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1036", q.code.substring(2));
        row.put("1037", q.name);
        row.put("1021", HK);
        row.put("1398", String.valueOf(lots.get(q.code)));
        row.put("1174", rate(0).toPlainString());
        row.put("1175", rate(1).toPlainString());
        row.put("1181", last(q.code).toPlainString());
        row.put("1178", TradeBook.price(q, q.prevClose).toPlainString());
        return ok(func).addRow(row);
    }

    private DataHolder most(String func, DataHolder req, Account a) throws Refusal {
        Quote q = stock(req.getString("1036"));
        long most;
        if (toInt(req.getString("1026"), 0) == 0) {
            BigDecimal price;
            try {
                price = new BigDecimal(nz(req.getString("1041")));
            } catch (RuntimeException e) {
                price = last(q.code);
            }
            long lot = lots.get(q.code);
            BigDecimal each = price.multiply(rate(0)).multiply(BigDecimal.valueOf(lot));
            most = each.signum() <= 0 ? 0 : a.available().divide(each, 0, RoundingMode.DOWN).longValue() * lot;
        } else {
            Holding h = holdings(a).get(q.code);
            most = h == null ? 0 : h.available;
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1061", String.valueOf(most));
        return ok(func).addRow(row);
    }

    // ---- orders ----

    private DataHolder order(String func, DataHolder req, Account a) throws Refusal {
        if (!signed.contains(a.id)) throw new Refusal(-302, "您暂未开通港股通权限，请先开通");
        if (!HK.equals(nz(req.getString("1021"))) || !holders.get(a.id).equals(nz(req.getString("1019")))) {
            throw new Refusal(-12, "股东账号与市场不符");
        }
        int side = toInt(req.getString("1026"), -1);
        if (side != 0 && side != 1) throw new Refusal(-18, "买卖方向有误");
        Quote q = stock(req.getString("1036"));
        BigDecimal price;
        long quantity;
        try {
            price = new BigDecimal(nz(req.getString("1041")));
            quantity = Long.parseLong(nz(req.getString("1040")));
        } catch (RuntimeException e) {
            throw new Refusal(-13, "委托价格或数量有误");
        }
        if (price.signum() <= 0 || quantity <= 0) throw new Refusal(-13, "委托价格或数量有误");
        long lot = lots.get(q.code);
        Holding h = holdings(a).get(q.code);
        if (quantity % lot != 0 && (side == 0 || h == null || quantity != h.available)) {
            throw new Refusal(-303, "委托数量须为每手" + lot + "股的整数倍");
        }
        BigDecimal rate = rate(side), amount = price.multiply(BigDecimal.valueOf(quantity)).multiply(rate).setScale(2, RoundingMode.HALF_UP);
        if (side == 0 && amount.compareTo(a.available()) > 0) throw new Refusal(-16, "可用资金不足");
        if (side == 1 && (h == null || h.available < quantity)) throw new Refusal(-17, "可卖股份不足");
        Map<String, String> row = new LinkedHashMap<>();
        if ("1".equals(nz(req.getString("1396")))) {
            row.put("1208", (side == 0 ? "买入" : "卖出") + q.name + quantity + "股，参考汇率" + rate.toPlainString()
                    + "，约" + (side == 0 ? "冻结" : "收入") + "人民币" + money(amount) + "元，是否继续？");
            return ok(func).addRow(row);
        }
        HkOrder o = new HkOrder();
        o.no = nextOrder++;
        o.account = a;
        o.code = q.code;
        o.side = side;
        o.price = price;
        o.rate = rate;
        o.quantity = quantity;
        LocalDateTime now = LocalDateTime.now();
        o.date = now.format(DateTimeFormatter.BASIC_ISO_DATE);
        o.time = now.format(DateTimeFormatter.ofPattern("HHmmss"));
        orders.add(o);
        if (side == 0) a.frozen = a.frozen.add(o.frozen());
        else h.available -= quantity;
        BigDecimal last = last(q.code);
        if (side == 0 ? price.compareTo(last) >= 0 : price.compareTo(last) <= 0) fill(o, last);
        row.put("1042", String.valueOf(o.no));
        return ok(func).addRow(row);
    }

    private void fill(HkOrder o, BigDecimal at) {
        Account a = o.account;
        BigDecimal amount = at.multiply(BigDecimal.valueOf(o.quantity)).multiply(o.rate).setScale(2, RoundingMode.HALF_UP);
        Holding h = holding(a.id, o.code);
        if (o.side == 0) {
            a.frozen = a.frozen.subtract(o.frozen());
            a.balance = a.balance.subtract(amount);
            h.cost = h.cost.multiply(BigDecimal.valueOf(h.shares)).add(at.multiply(BigDecimal.valueOf(o.quantity)))
                    .divide(BigDecimal.valueOf(h.shares + o.quantity), 3, RoundingMode.HALF_UP);
            h.shares += o.quantity;
        } else {
            a.balance = a.balance.add(amount);
            h.shares -= o.quantity;
            if (h.shares == 0) holdings(a).remove(o.code);
        }
        o.fillPrice = at;
        o.filled = o.quantity;
    }

    private DataHolder cancel(String func, DataHolder req, Account a) throws Refusal {
        for (HkOrder o : orders) {
            if (o.account != a || !String.valueOf(o.no).equals(nz(req.getString("1800")))) continue;
            if (!o.open()) throw new Refusal(-22, "该委托" + o.status() + "，不能撤单");
            if (o.side == 0) a.frozen = a.frozen.subtract(o.frozen());
            else holding(a.id, o.code).available += o.quantity;
            o.cancelled = o.quantity;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1208", "撤单请求已提交，委托编号" + o.no);
            return ok(func).addRow(row);
        }
        throw new Refusal(-23, "委托不存在：" + nz(req.getString("1800")));
    }

    private static boolean within(String date, String range) {
        if (range == null) return date.equals(today());
        String[] r = range.split("-", -1);
        return (r[0].isEmpty() || date.compareTo(r[0]) >= 0) && (r[1].isEmpty() || date.compareTo(r[1]) <= 0);
    }

    private Map<String, String> orderRow(HkOrder o) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1038", o.date);
        row.put("1037", book.market().get(o.code).name);
        row.put("1036", o.code.substring(2));
        row.put("1026", String.valueOf(o.side));
        row.put("1027", o.side == 0 ? "买入" : "卖出");
        row.put("1043", o.status());
        row.put("1040", String.valueOf(o.quantity));
        row.put("1041", o.price.toPlainString());
        row.put("1047", String.valueOf(o.filled));
        row.put("1048", o.fillPrice.toPlainString());
        row.put("1049", money(o.fillPrice.multiply(BigDecimal.valueOf(o.filled))));
        row.put("1083", money(o.fillPrice.multiply(BigDecimal.valueOf(o.filled)).multiply(o.rate)));
        row.put("1039", o.time);
        row.put("1046", o.time);
        row.put("1045", o.date);
        row.put("1765", o.date);
        row.put("1800", String.valueOf(o.no));
        row.put("1042", String.valueOf(o.no));
        row.put("1019", o.account.holders.get(HK));
        row.put("1021", HK);
        return row;
    }

    private DataHolder orders(String func, DataHolder req, Account a, boolean openOnly, String range) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (HkOrder o : orders(a)) if ((!openOnly || o.open()) && within(o.date, range)) rows.add(orderRow(o));
        return page(ok(func), req, rows);
    }

    private DataHolder deals(String func, DataHolder req, Account a, String range) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (HkOrder o : orders(a)) if (o.filled > 0 && within(o.date, range)) rows.add(orderRow(o));
        return page(ok(func), req, rows);
    }

    private DataHolder funds(String func, Account a) {
        BigDecimal value = value(a), stocks = book.stockValue(a);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1028", "0");
        row.put("1017", a.id);
        row.put("1077", money(a.balance));
        row.put("1078", money(a.available()));
        row.put("1065", money(stocks));
        row.put("1087", money(a.balance.add(stocks).add(value)));
        row.put("6029", money(a.available()));
        row.put("6030", money(value));
        return ok(func).addRow(row);
    }

    private DataHolder positions(String func, DataHolder req, Account a) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Holding h : holdings(a).values()) {
            BigDecimal last = last(h.code);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1037", book.market().get(h.code).name);
            row.put("1036", h.code.substring(2));
            row.put("1060", String.valueOf(h.shares));
            row.put("1061", String.valueOf(h.available));
            row.put("1062", h.cost.setScale(3, RoundingMode.HALF_UP).toPlainString());
            row.put("1181", last.toPlainString());
            row.put("1065", money(last.multiply(BigDecimal.valueOf(h.shares))));
            row.put("1064", money(last.subtract(h.cost).multiply(BigDecimal.valueOf(h.shares))));
            row.put("1019", a.holders.get(HK));
            row.put("1021", HK);
            rows.add(row);
        }
        return page(ok(func), req, rows);
    }

    // ---- HK-Connect securities, corporate actions and votes ----

    private DataHolder securities(String func, DataHolder req) {
        String code = nz(req.getString("1036"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map.Entry<String, Long> e : lots.entrySet()) {
            if (!code.isEmpty() && !e.getKey().equals("HK" + code)) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1036", e.getKey().substring(2));
            row.put("1037", book.market().get(e.getKey()).name);
            row.put("1398", String.valueOf(e.getValue()));
            row.put("1181", last(e.getKey()).toPlainString());
            rows.add(row);
        }
        return page(ok(func), req, rows);
    }

    /** The lines of `from` (code first, after the kind) for the code asked, or all when it is blank. */
    private static List<String[]> of(List<String[]> from, DataHolder req) {
        String code = nz(req.getString("1036"));
        List<String[]> out = new ArrayList<>();
        for (String[] f : from) if (code.isEmpty() || f[1].equals("HK" + code)) out.add(f);
        return out;
    }

    private DataHolder actions(String func, DataHolder req) {
        String business = nz(req.getString("1738"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (String[] f : of(actions, req)) {
            if (func.equals("12818") && !business.isEmpty() && !business.equals(f[3])) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1036", f[1].substring(2));
            row.put("1037", book.market().get(f[1]).name);
            row.put("6034", f[2]);
            row.put("1738", f[3]);
            row.put("6037", f[4]);
            row.put("1041", f[5]);
            rows.add(row);
        }
        return page(ok(func), req, rows);
    }

    private DataHolder proposals(String func, DataHolder req) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String[] f : of(proposals, req)) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1036", f[1].substring(2));
            row.put("1037", book.market().get(f[1]).name);
            row.put("6021", f[2]);
            row.put("6020", f[3]);
            row.put("6022", f[4]);
            rows.add(row);
        }
        return page(ok(func), req, rows);
    }

    /** Shares of a code already declared for an action. */
    public synchronized long declared(Account a, String code, String action) {
        long sum = 0;
        for (Declaration d : declarations) {
            if (d.account == a && d.code.equals(code) && d.action.equals(action)) sum += d.shares;
        }
        return sum;
    }

    private static long shares(String text, String what) throws Refusal {
        try {
            long n = Long.parseLong(nz(text));
            if (n >= 0) return n;
        } catch (RuntimeException e) {
            // refused below
        }
        throw new Refusal(-13, what + "有误");
    }

    private Declaration record(Account a, String code, String action, String business, long shares) {
        Declaration d = new Declaration();
        d.no = declarations.size() + 1;
        d.account = a;
        d.code = code;
        d.action = action;
        d.business = business;
        d.shares = shares;
        d.date = today();
        declarations.add(d);
        return d;
    }

    private DataHolder declare(String func, DataHolder req, Account a) throws Refusal {
        Quote q = stock(req.getString("1036"));
        String action = nz(req.getString("6034")), business = nz(req.getString("1738"));
        String[] found = null;
        for (String[] f : actions) if (f[1].equals(q.code) && f[2].equals(action) && f[3].equals(business)) found = f;
        if (found == null) throw new Refusal(-311, q.name + "没有" + business + "公司行为" + action);
        long done = declared(a, q.code, action);
        Map<String, String> row = new LinkedHashMap<>();
        if ("2".equals(nz(req.getString("6035")))) {
            row.put("1208", found[4] + "已申报" + done + "股");
            return ok(func).addRow(row);
        }
        long shares = shares(req.getString("6036"), "申报数量");
        Holding h = holdings(a).get(q.code);
        long free = (h == null ? 0 : h.available) - done;
        if (shares == 0 || shares > free) throw new Refusal(-312, "申报数量超过可申报数量" + Math.max(0, free) + "股");
        Declaration d = record(a, q.code, action, business, shares);
        row.put("1208", found[4] + "申报成功，申报编号" + d.no + "，数量" + shares + "股");
        return ok(func).addRow(row);
    }

    private DataHolder vote(String func, DataHolder req, Account a) throws Refusal {
        Quote q = stock(req.getString("1036"));
        String announcement = nz(req.getString("6021")), proposal = nz(req.getString("6020"));
        String[] found = null;
        for (String[] f : proposals) if (f[1].equals(q.code) && f[2].equals(announcement) && f[3].equals(proposal)) found = f;
        if (found == null) throw new Refusal(-313, "公告" + announcement + "没有议案" + proposal);
        long pros = shares(req.getString("6017"), "赞成数量"), cons = shares(req.getString("6018"), "反对数量"),
                abstain = shares(req.getString("6019"), "弃权数量");
        Holding h = holdings(a).get(q.code);
        long held = h == null ? 0 : h.shares;
        if (pros + cons + abstain == 0 || pros + cons + abstain > held) throw new Refusal(-314, "表决数量合计不能超过持有数量" + held + "股");
        Declaration d = record(a, q.code, announcement + "-" + proposal, "VOTE", pros);
        d.against = cons;
        d.abstain = abstain;
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1208", "投票申报成功，申报编号" + d.no + "：" + found[4] + " 赞成" + pros + "股，反对" + cons + "股，弃权" + abstain + "股");
        return ok(func).addRow(row);
    }

    private DataHolder declarations(String func, DataHolder req, Account a, boolean votes) {
        String code = nz(req.getString("1036"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Declaration d : declarations) {
            if (d.account != a || votes != d.business.equals("VOTE") || !code.isEmpty() && !d.code.equals("HK" + code)) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1800", String.valueOf(d.no));
            row.put("1038", d.date);
            row.put("1036", d.code.substring(2));
            row.put("1037", book.market().get(d.code).name);
            row.put("1019", a.holders.get(HK));
            if (votes) {
                String[] ap = d.action.split("-", 2);
                row.put("6021", ap[0]);
                row.put("6020", ap[1]);
                row.put("6017", String.valueOf(d.shares));
                row.put("6018", String.valueOf(d.against));
                row.put("6019", String.valueOf(d.abstain));
            } else {
                row.put("6034", d.action);
                row.put("1738", d.business);
                row.put("6036", String.valueOf(d.shares));
            }
            row.put("1043", "已申报");
            rows.add(row);
        }
        return page(ok(func), req, rows);
    }
}
