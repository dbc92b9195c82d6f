/*
 * Stand-in: the broker's books behind the stand-in trade server (TradeServer), which stands for
 * the app's trade server. It holds, in memory, the mobile numbers with their communication
 * passwords, the fund accounts bound to them (trade password, branch, customer, cash, one
 * Shanghai and one Shenzhen A-share shareholder account), positions, today's orders and deals,
 * seeded from trade-book.csv beside this file. Prices come from the market stand-in's MarketDay.
 *
 * Rules kept by the book (all amounts in yuan, no fees): a buy freezes price x quantity of cash, a
 * sell freezes the shares; an order fills at once, whole, at the latest price when its limit
 * reaches it (buy limit >= latest, sell limit <= latest), else it stays open until cancelled.
 * Shares bought today are not available for sale until the next day (T+1). Each account has one
 * linked bank account (RMB); transfers move cash between it and the fund account at once.
 *
 * Open-end funds (fund, fundcompany, fundaccount, fundholding lines): a fund order needs a fund
 * account at the fund's company and is confirmed on a later day at the fund's net value (T+1,
 * done lazily when the account is next looked at); until then it can be cancelled. Subscription
 * (during the offer period) and purchase freeze their amount of cash, redemption and conversion
 * freeze their shares; a dividend-mode change takes effect at once. The client's risk profile
 * (risk line: level 1-5 and score) comes from the questionnaire (riskquestion / risklevel lines)
 * and the signed risk disclosure.
 *
 * Cash steward withdrawals: a reservation (amount, first and last day) waits until cancelled or
 * past its last day. New shares (newshare lines) are subscribed at the issue price in lots of 500
 * up to the per-account limit, freezing the amount. Strategy orders (strategy lines) wait (D), are
 * monitored (A) until the latest price reaches the trigger (a buy at or below it, a sell at or
 * above it), then place their order (E), or expire (C) when cancelled or refused. The strategy
 * agreements (agreement lines) are signed per account. Certificates issued to an account are
 * recorded by serial; a contract signed with one of them is counted.
 */
package com.obravan.standin.trade;

import com.obravan.standin.market.MarketDay;
import com.obravan.standin.market.MarketDay.Quote;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TradeBook {

    /** Account types (field 1021) of the two A-share markets. */
    public static final String SZ_A = "2";
    public static final String SH_A = "3";

    public static final class Account {
        public String id, mobile, branch, password, customer, name;
        /** market type (SH_A / SZ_A) -> shareholder account. */
        public final Map<String, String> holders = new LinkedHashMap<>();
        public BigDecimal balance = BigDecimal.ZERO;
        public BigDecimal frozen = BigDecimal.ZERO;
        /** MarketDay code -> position. */
        public final Map<String, Position> positions = new LinkedHashMap<>();
        public Bank bank;
        /** Fund company code -> fund account there. */
        public final Map<String, FundAccount> fundAccounts = new LinkedHashMap<>();
        /** Fund code -> holding. */
        public final Map<String, FundHolding> funds = new LinkedHashMap<>();
        /** Risk level 1-5 from the questionnaire, 0 before any evaluation. */
        public int riskLevel, riskScore;
        public boolean riskSigned;

        public final List<Reservation> reservations = new ArrayList<>();
        public final List<Strategy> strategies = new ArrayList<>();
        /** Ids of the strategy agreements signed. */
        public final java.util.Set<String> agreements = new java.util.HashSet<>();
        /** Serials (upper-case hex) of the certificates issued. */
        public final java.util.Set<String> certificates = new java.util.HashSet<>();
        public int signedContracts;

        public BigDecimal available() {
            return balance.subtract(frozen);
        }
    }

    public static final class Position {
        public String code;
        public long shares, available;
        public BigDecimal cost;
    }

    public static final class Bank {
        public String code, name, password, fundPassword;
        public BigDecimal balance = BigDecimal.ZERO;
        public final List<Transfer> transfers = new ArrayList<>();
    }

    public static final class Transfer {
        public int no;
        /** 0 bank to securities, 1 securities to bank. */
        public int direction;
        public BigDecimal amount;
        public String date, time;
    }

    /** A fund on sale: state 0 open for purchase and redemption, 1 in its offer (subscription) period. */
    public static final class Fund {
        public String code, name, company;
        public BigDecimal nav;
        public int state, risk;
    }

    public static final class FundAccount {
        public String no, company, date;
    }

    public static final class FundHolding {
        public String code;
        public BigDecimal shares = BigDecimal.ZERO, available = BigDecimal.ZERO;
        /** 0 dividends reinvested, 1 paid in cash. */
        public int dividend;
    }

    /** Businesses (1026) of a fund order, as the app names them. */
    public static final String[] FUND_BUSINESS = {"认购", "申购", "赎回", "转换", "分红设置"};

    public static final class FundOrder {
        public int no;
        public Account account;
        /** 0 subscribe, 1 purchase, 2 redeem, 3 convert, 4 dividend mode. */
        public int business, dividend;
        public String code, target, date, time, confirmDate;
        /** Cash for 0 / 1, shares for 2 / 3; confirmed shares, and cash paid or received. */
        public BigDecimal amount = BigDecimal.ZERO, shares = BigDecimal.ZERO, confirmedShares = BigDecimal.ZERO,
                confirmedAmount = BigDecimal.ZERO;
        public boolean cancelled;

        public boolean open() {
            return !cancelled && confirmDate == null;
        }

        public String status() {
            return cancelled ? "已撤" : confirmDate == null ? "已报" : "已确认";
        }
    }

    /** A question of the risk questionnaire: options in order, each with its grade. */
    public static final class RiskQuestion {
        public String text;
        public final List<String[]> options = new ArrayList<>();
    }

    public static final class RiskLevel {
        public int level, min, max;
        public String name;
    }

    public static final class Order {
        public int no;
        public Account account;
        public String code, holder, date, time;
        /** 0 buy, 1 sell. */
        public int side;
        public BigDecimal price;
        public long quantity, filled, cancelled;
        public BigDecimal fillPrice = BigDecimal.ZERO;

        public boolean open() {
            return filled + cancelled < quantity;
        }

        public String status() {
            if (filled == quantity) return "已成";
            if (cancelled > 0) return filled > 0 ? "部撤" : "已撤";
            return filled > 0 ? "部成" : "已报";
        }
    }

    public static final class Deal {
        public int no;
        public Order order;
        public long quantity;
        public BigDecimal price;
        public String date, time;
    }

    /** A refusal the server turns into an error reply (21008/21009). */
    public static final class Reservation {
        public int no;
        public BigDecimal amount;
        public String start, end;
        public boolean cancelled;

        public String status() {
            return cancelled ? "已撤销" : end.compareTo(LocalDateTime.now().format(DateTimeFormatter.BASIC_ISO_DATE)) < 0
                    ? "已完成" : "已预约";
        }
    }

    public static final class NewShare {
        public String code, name;
        public BigDecimal price;
        public long max;
    }

    public static final class Strategy {
        public int no, side;
        public String code, type, status;
        public BigDecimal trigger, price;
        public long quantity;
    }

    public static final class Refusal extends Exception {
        public final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final MarketDay market;
    private final Map<String, String> mobiles = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Deal> deals = new ArrayList<>();
    private int nextOrder = 1, nextDeal = 1, nextTransfer = 1;
    private final Map<String, String> fundCompanies = new LinkedHashMap<>();
    /** Region number -> name; branch number -> { region number, name }. */
    private final Map<String, String> regions = new LinkedHashMap<>();
    private final Map<String, String[]> branches = new LinkedHashMap<>();
    private final Map<String, Fund> fundList = new LinkedHashMap<>();
    private final List<FundOrder> fundOrders = new ArrayList<>();
    private final List<RiskQuestion> riskQuestions = new ArrayList<>();
    private final List<RiskLevel> riskLevels = new ArrayList<>();
    private int nextFundOrder = 1, nextFundAccount = 1;
    private int nextReservation = 1, nextStrategy = 1;
    private final Map<String, NewShare> newShares = new LinkedHashMap<>();
    /** Strategy agreement id -> address of its text. */
    private final Map<String, String> strategyAgreements = new LinkedHashMap<>();
    /** Lines of trade-book.csv the book keeps for the desks beside the server. */
    private final List<String[]> deskLines = new ArrayList<>();

    public TradeBook(MarketDay market) {
        this.market = market;
    }

    /** The data file: system property standin.trade.data, else the file beside this class under user.dir. */
    public static Path defaultFile() {
        String p = System.getProperty("standin.trade.data");
        return p != null ? Paths.get(p)
                : Paths.get(System.getProperty("user.dir"), "stubs", "com", "obravan", "standin", "trade", "trade-book.csv");
    }

    public static TradeBook load(Path file, MarketDay market) throws IOException {
        TradeBook book = new TradeBook(market);
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split(",");
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            switch (f[0]) {
                case "mobile":
                    book.mobiles.put(f[1], f[2]);
                    break;
                case "account": {
                    Account a = new Account();
                    a.id = f[1];
                    a.mobile = f[2];
                    a.branch = f[3];
                    a.password = f[4];
                    a.customer = f[5];
                    a.name = f[6];
                    a.balance = new BigDecimal(f[7]).setScale(2, RoundingMode.HALF_UP);
                    a.holders.put(SH_A, f[8]);
                    a.holders.put(SZ_A, f[9]);
                    book.accounts.put(a.id, a);
                    break;
                }
                case "position": {
                    Position p = new Position();
                    p.code = f[2];
                    p.shares = p.available = Long.parseLong(f[3]);
                    p.cost = new BigDecimal(f[4]);
                    book.accounts.get(f[1]).positions.put(p.code, p);
                    break;
                }
                case "bank": {
                    Bank b = new Bank();
                    b.code = f[2];
                    b.name = f[3];
                    b.password = f[4];
                    b.fundPassword = f[5];
                    b.balance = new BigDecimal(f[6]).setScale(2, RoundingMode.HALF_UP);
                    book.accounts.get(f[1]).bank = b;
                    break;
                }
                case "region":
                    book.regions.put(f[1], f[2]);
                    break;
                case "accounttype":
                case "columns":
                case "disclosure":
                case "lottery":
                case "structured":
                case "structuredholding":
                case "repo":
                case "transferplan":
                case "treasure":
                case "subaccount":
                case "signstate":
                case "steward":
                case "econtract":
                case "bond":
                case "bondholding":
                case "board":
                case "warrant":
                case "warrantholding":
                case "vote":
                case "repoproduct":
                case "transfer":
                case "transferholding":
                case "option":
                case "optionterm":
                    book.deskLines.add(f);
                    break;
                case "branch":
                    book.branches.put(f[1], new String[]{f[2], f[3]});
                    break;
                case "fundcompany":
                    book.fundCompanies.put(f[1], f[2]);
                    break;
                case "fund": {
                    Fund fund = new Fund();
                    fund.code = f[1];
                    fund.name = f[2];
                    fund.company = f[3];
                    fund.nav = new BigDecimal(f[4]);
                    fund.state = Integer.parseInt(f[5]);
                    fund.risk = Integer.parseInt(f[6]);
                    book.fundList.put(fund.code, fund);
                    break;
                }
                case "fundaccount": {
                    FundAccount fa = new FundAccount();
                    fa.company = f[2];
                    fa.no = f[3];
                    fa.date = f[4];
                    book.accounts.get(f[1]).fundAccounts.put(fa.company, fa);
                    book.nextFundAccount++;
                    break;
                }
                case "fundholding": {
                    FundHolding h = new FundHolding();
                    h.code = f[2];
                    h.shares = h.available = new BigDecimal(f[3]).setScale(2, RoundingMode.HALF_UP);
                    h.dividend = Integer.parseInt(f[4]);
                    book.accounts.get(f[1]).funds.put(h.code, h);
                    break;
                }
                case "risk": {
                    Account a = book.accounts.get(f[1]);
                    a.riskLevel = Integer.parseInt(f[2]);
                    a.riskScore = Integer.parseInt(f[3]);
                    break;
                }
                case "riskquestion": {
                    RiskQuestion q = new RiskQuestion();
                    q.text = f[1];
                    for (int i = 2; i + 1 < f.length; i += 2) q.options.add(new String[]{f[i], f[i + 1]});
                    book.riskQuestions.add(q);
                    break;
                }
                case "risklevel": {
                    RiskLevel r = new RiskLevel();
                    r.level = Integer.parseInt(f[1]);
                    r.name = f[2];
                    r.min = Integer.parseInt(f[3]);
                    r.max = Integer.parseInt(f[4]);
                    book.riskLevels.add(r);
                    break;
                }
                case "newshare": {
                    NewShare n = new NewShare();
                    n.code = f[1];
                    n.name = f[2];
                    n.price = new BigDecimal(f[3]);
                    n.max = Long.parseLong(f[4]);
                    book.newShares.put(n.code, n);
                    break;
                }
                case "strategy": {
                    Strategy st = new Strategy();
                    st.no = book.nextStrategy++;
                    st.code = f[2];
                    st.type = f[3];
                    st.side = Integer.parseInt(f[4]);
                    st.trigger = new BigDecimal(f[5]);
                    st.price = new BigDecimal(f[6]);
                    st.quantity = Long.parseLong(f[7]);
                    st.status = f[8];
                    book.accounts.get(f[1]).strategies.add(st);
                    break;
                }
                case "agreement":
                    book.strategyAgreements.put(f[1], f[2]);
                    break;
                case "credit":
                case "marginstock":
                case "debt":
                case "hkholder":
                case "hkstock":
                case "hkposition":
                case "hkaction":
                case "hkvote":
                    book.deskLines.add(f);
                    break;
                default:
                    throw new IOException("trade-book: unknown line " + line);
            }
        }
        return book;
    }

    /** The lines a desk beside the server reads (MarginDesk, HkConnectDesk), of one kind, in file order. */
    public synchronized List<String[]> deskLines(String kind) {
        List<String[]> out = new ArrayList<>();
        for (String[] f : deskLines) if (f[0].equals(kind)) out.add(f);
        return out;
    }

    /** Adds a line of a desk (a state granted, a product signed up to). */
    public synchronized void addDeskLine(String... f) {
        deskLines.add(f);
    }

    public synchronized void removeDeskLine(String[] f) {
        deskLines.remove(f);
    }

    public MarketDay market() {
        return market;
    }

    // ---- look-ups ----

    /** The communication password of a mobile number, or null when the number is unknown. */
    public synchronized String communicationPassword(String mobile) {
        return mobile == null ? null : mobiles.get(mobile.trim());
    }

    /** The accounts bound to a mobile number. */
    public synchronized List<Account> accountsOf(String mobile) {
        List<Account> out = new ArrayList<>();
        for (Account a : accounts.values()) if (a.mobile.equals(mobile)) out.add(a);
        return out;
    }

    /** The account of a fund account number, or of a shareholder account of the given type. */
    public synchronized Account find(String type, String number) {
        if (number == null) return null;
        number = number.trim();
        Account a = accounts.get(number);
        if (a != null && ("0".equals(type) || type == null || type.isEmpty())) return a;
        for (Account b : accounts.values()) {
            if (b.id.equals(number) || number.equals(b.holders.get(type))) return b;
        }
        return null;
    }

    /** The communication password of a mobile, a fresh 6-digit one for a new number. */
    public synchronized String register(String mobile) {
        return mobiles.computeIfAbsent(mobile, m -> String.format("%06d", java.util.concurrent.ThreadLocalRandom.current().nextInt(1000000)));
    }

    public synchronized void setPassword(Account a, String password) {
        a.password = password;
    }

    /** Binds an account to a mobile number (the "add trade account" of the account list). */
    public synchronized void bind(Account a, String mobile) {
        a.mobile = mobile;
    }

    /** The A-share quote of a 6-digit code on a market type, or on either market when type is null. */
    public List<Quote> stocks(String type, String code) {
        List<Quote> out = new ArrayList<>();
        if (code == null) return out;
        for (Quote q : market.ofType(1)) {
            if (q.code.substring(2).equals(code.trim()) && (type == null || marketType(q.code).equals(type))) out.add(q);
        }
        return out;
    }

    public static String marketType(String code) {
        return code.startsWith("SH") ? SH_A : SZ_A;
    }

    public static BigDecimal price(Quote q, int value) {
        return BigDecimal.valueOf(value, q.decimals);
    }

    public BigDecimal last(String code) {
        Quote q = market.get(code);
        return q == null ? BigDecimal.ZERO : price(q, q.last);
    }

    /** Daily limits: the previous close +/- 10 %, on the quote's tick. */
    public static BigDecimal limit(Quote q, boolean up) {
        BigDecimal close = price(q, q.prevClose);
        return close.multiply(new BigDecimal(up ? "1.1" : "0.9")).setScale(q.decimals, RoundingMode.HALF_UP);
    }

    public synchronized List<Order> orders(Account a) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) if (o.account == a) out.add(o);
        return out;
    }

    public synchronized List<Deal> deals(Account a) {
        List<Deal> out = new ArrayList<>();
        for (Deal d : deals) if (d.order.account == a) out.add(d);
        return out;
    }

    /** Shares that can be bought with the available cash at a price, in whole lots of 100. */
    public synchronized long maxBuy(Account a, BigDecimal price) {
        if (price.signum() <= 0) return 0;
        return a.available().divide(price, 0, RoundingMode.DOWN).longValue() / 100 * 100;
    }

    // ---- orders ----

    public synchronized Order place(Account a, String type, String holder, String code, int side, String priceText,
                                    String quantityText) throws Refusal {
        List<Quote> found = stocks(type, code);
        if (found.isEmpty()) throw new Refusal(-11, "证券代码不存在：" + code);
        Quote q = found.get(0);
        if (holder == null || holder.isEmpty()) holder = a.holders.get(type);
        if (!holder.equals(a.holders.get(type))) throw new Refusal(-12, "股东账号与市场不符");
        BigDecimal price;
        long quantity;
        try {
            price = new BigDecimal(priceText.trim());
            quantity = Long.parseLong(quantityText.trim());
        } catch (RuntimeException e) {
            throw new Refusal(-13, "委托价格或数量有误");
        }
        if (price.signum() <= 0 || price.scale() > q.decimals) throw new Refusal(-13, "委托价格有误");
        if (price.compareTo(limit(q, true)) > 0 || price.compareTo(limit(q, false)) < 0) {
            throw new Refusal(-14, "委托价格超出涨跌停限制");
        }
        if (quantity <= 0 || side == 0 && quantity % 100 != 0) throw new Refusal(-15, "委托数量须为100股的整数倍");
        if (side == 0) {
            BigDecimal amount = price.multiply(BigDecimal.valueOf(quantity));
            if (amount.compareTo(a.available()) > 0) throw new Refusal(-16, "可用资金不足");
            a.frozen = a.frozen.add(amount);
        } else {
            Position p = a.positions.get(q.code);
            if (p == null || p.available < quantity) throw new Refusal(-17, "可卖股份不足");
            p.available -= quantity;
        }
        Order o = new Order();
        o.no = nextOrder++;
        o.account = a;
        o.code = q.code;
        o.holder = holder;
        o.side = side;
        o.price = price;
        o.quantity = quantity;
        LocalDateTime now = LocalDateTime.now();
        o.date = now.format(DateTimeFormatter.BASIC_ISO_DATE);
        o.time = now.format(DateTimeFormatter.ofPattern("HHmmss"));
        orders.add(o);
        BigDecimal last = price(q, q.last);
        if (side == 0 ? price.compareTo(last) >= 0 : price.compareTo(last) <= 0) fill(o, last);
        return o;
    }

    private void fill(Order o, BigDecimal at) {
        long n = o.quantity - o.filled - o.cancelled;
        Account a = o.account;
        BigDecimal amount = at.multiply(BigDecimal.valueOf(n));
        Position p = a.positions.get(o.code);
        if (o.side == 0) {
            a.frozen = a.frozen.subtract(o.price.multiply(BigDecimal.valueOf(n)));
            a.balance = a.balance.subtract(amount);
            if (p == null) {
                p = new Position();
                p.code = o.code;
                p.cost = BigDecimal.ZERO;
                a.positions.put(o.code, p);
            }
            p.cost = p.cost.multiply(BigDecimal.valueOf(p.shares)).add(amount)
                    .divide(BigDecimal.valueOf(p.shares + n), 3, RoundingMode.HALF_UP);
            p.shares += n;
        } else {
            a.balance = a.balance.add(amount);
            p.shares -= n;
            if (p.shares == 0) a.positions.remove(o.code);
        }
        o.fillPrice = at;
        o.filled += n;
        Deal d = new Deal();
        d.no = nextDeal++;
        d.order = o;
        d.quantity = n;
        d.price = at;
        LocalDateTime now = LocalDateTime.now();
        d.date = now.format(DateTimeFormatter.BASIC_ISO_DATE);
        d.time = now.format(DateTimeFormatter.ofPattern("HHmmss"));
        deals.add(d);
    }

    public synchronized Order cancel(Account a, String number) throws Refusal {
        int no;
        try {
            no = Integer.parseInt(number.trim());
        } catch (RuntimeException e) {
            throw new Refusal(-21, "合同号有误");
        }
        for (Order o : orders) {
            if (o.no != no || o.account != a) continue;
            if (!o.open()) throw new Refusal(-22, "该委托已" + o.status().substring(1) + "，不能撤单");
            long n = o.quantity - o.filled - o.cancelled;
            if (o.side == 0) {
                a.frozen = a.frozen.subtract(o.price.multiply(BigDecimal.valueOf(n)));
            } else {
                a.positions.get(o.code).available += n;
            }
            o.cancelled += n;
            return o;
        }
        throw new Refusal(-23, "委托不存在：" + number);
    }

    /** Moves cash between the linked bank and the fund account (direction 0 in, 1 out). */
    public synchronized Transfer transfer(Account a, int direction, String amountText) throws Refusal {
        BigDecimal amount;
        try {
            amount = new BigDecimal(amountText.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            throw new Refusal(-51, "转账金额有误");
        }
        if (amount.signum() <= 0) throw new Refusal(-51, "转账金额有误");
        Bank b = a.bank;
        if (direction == 0) {
            if (amount.compareTo(b.balance) > 0) throw new Refusal(-52, "银行余额不足");
            b.balance = b.balance.subtract(amount);
            a.balance = a.balance.add(amount);
        } else {
            if (amount.compareTo(a.available()) > 0) throw new Refusal(-53, "可取资金不足");
            a.balance = a.balance.subtract(amount);
            b.balance = b.balance.add(amount);
        }
        Transfer t = new Transfer();
        t.no = nextTransfer++;
        t.direction = direction;
        t.amount = amount;
        LocalDateTime now = LocalDateTime.now();
        t.date = now.format(DateTimeFormatter.BASIC_ISO_DATE);
        t.time = now.format(DateTimeFormatter.ofPattern("HHmmss"));
        b.transfers.add(t);
        return t;
    }

    /** The market value of an account's positions at the latest prices. */
    public synchronized BigDecimal stockValue(Account a) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Position p : a.positions.values()) sum = sum.add(last(p.code).multiply(BigDecimal.valueOf(p.shares)));
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    // ---- regions and branches ----

    public synchronized Map<String, String> regions() {
        return new LinkedHashMap<>(regions);
    }

    /** Branch number -> name of the branches in a region. */
    public synchronized Map<String, String> branchesOf(String region) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, String[]> e : branches.entrySet()) {
            if (e.getValue()[0].equals(region)) out.put(e.getKey(), e.getValue()[1]);
        }
        return out;
    }

    // ---- open-end funds ----

    public synchronized Map<String, String> fundCompanies() {
        return new LinkedHashMap<>(fundCompanies);
    }

    public synchronized List<Fund> fundList() {
        return new ArrayList<>(fundList.values());
    }

    public synchronized Fund fund(String code) {
        return code == null ? null : fundList.get(code.trim());
    }

    /** The account's fund orders, after confirming those placed before today. */
    public synchronized List<FundOrder> fundOrders(Account a) {
        settleFunds(a);
        List<FundOrder> out = new ArrayList<>();
        for (FundOrder o : fundOrders) if (o.account == a) out.add(o);
        return out;
    }

    /** Confirms the account's open fund orders of earlier days at today's net values. */
    public synchronized void settleFunds(Account a) {
        String today = LocalDateTime.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        for (FundOrder o : fundOrders) {
            if (o.account != a || !o.open() || o.date.compareTo(today) >= 0) continue;
            Fund fund = fundList.get(o.code);
            FundHolding h = a.funds.get(o.code);
            switch (o.business) {
                case 0:
                case 1: {
                    a.frozen = a.frozen.subtract(o.amount);
                    a.balance = a.balance.subtract(o.amount);
                    if (h == null) {
                        h = new FundHolding();
                        h.code = o.code;
                        a.funds.put(o.code, h);
                    }
                    o.confirmedShares = o.amount.divide(fund.nav, 2, RoundingMode.DOWN);
                    o.confirmedAmount = o.amount;
                    h.shares = h.shares.add(o.confirmedShares);
                    h.available = h.available.add(o.confirmedShares);
                    break;
                }
                case 2:
                case 3: {
                    h.shares = h.shares.subtract(o.shares);
                    o.confirmedShares = o.shares;
                    o.confirmedAmount = o.shares.multiply(fund.nav).setScale(2, RoundingMode.HALF_UP);
                    if (o.business == 2) {
                        a.balance = a.balance.add(o.confirmedAmount);
                    } else {
                        Fund target = fundList.get(o.target);
                        FundHolding in = a.funds.get(o.target);
                        if (in == null) {
                            in = new FundHolding();
                            in.code = o.target;
                            a.funds.put(o.target, in);
                        }
                        BigDecimal got = o.confirmedAmount.divide(target.nav, 2, RoundingMode.DOWN);
                        in.shares = in.shares.add(got);
                        in.available = in.available.add(got);
                    }
                    if (h.shares.signum() == 0) a.funds.remove(o.code);
                    break;
                }
                default:
                    break;
            }
            o.confirmDate = today;
        }
    }

    /** Places a fund order (business 0-4, see FundOrder); money and shares as the app types them. */
    public synchronized FundOrder fundEntrust(Account a, int business, String code, String amountText, String sharesText,
                                              String targetCode, String dividendText) throws Refusal {
        settleFunds(a);
        if (business < 0 || business > 4) throw new Refusal(-61, "基金业务类别有误");
        Fund fund = fund(code);
        if (fund == null) throw new Refusal(-62, "基金代码不存在：" + code);
        if (!a.fundAccounts.containsKey(fund.company)) {
            throw new Refusal(-63, "您尚未在" + fundCompanies.get(fund.company) + "开立基金账户");
        }
        FundOrder o = new FundOrder();
        o.account = a;
        o.business = business;
        o.code = fund.code;
        FundHolding h = a.funds.get(fund.code);
        if (business == 0 || business == 1) {
            if (business == 0 ? fund.state != 1 : fund.state != 0) {
                throw new Refusal(-64, business == 0 ? "该基金不在认购期" : "该基金处于认购期，请使用认购");
            }
            o.amount = decimal(amountText, "委托金额有误");
            if (o.amount.compareTo(a.available()) > 0) throw new Refusal(-16, "可用资金不足");
            a.frozen = a.frozen.add(o.amount);
        } else if (business == 2 || business == 3) {
            if (fund.state != 0) throw new Refusal(-65, "该基金处于认购期，不能" + FUND_BUSINESS[business]);
            o.shares = decimal(sharesText, "委托份额有误");
            if (business == 3) {
                Fund target = fund(targetCode);
                if (target == null) throw new Refusal(-62, "基金代码不存在：" + targetCode);
                if (!target.company.equals(fund.company) || target.code.equals(fund.code) || target.state != 0) {
                    throw new Refusal(-66, "只能转换为同一基金公司的其他开放基金");
                }
                o.target = target.code;
            }
            if (h == null || h.available.compareTo(o.shares) < 0) throw new Refusal(-67, "可用份额不足");
            h.available = h.available.subtract(o.shares);
        } else {
            if (h == null) throw new Refusal(-68, "您没有持有该基金");
            int mode = dividendText == null ? -1 : dividendText.trim().equals("0") ? 0 : dividendText.trim().equals("1") ? 1 : -1;
            if (mode < 0) throw new Refusal(-69, "分红方式有误");
            h.dividend = o.dividend = mode;
        }
        o.no = nextFundOrder++;
        LocalDateTime now = LocalDateTime.now();
        o.date = now.format(DateTimeFormatter.BASIC_ISO_DATE);
        o.time = now.format(DateTimeFormatter.ofPattern("HHmmss"));
        if (business == 4) o.confirmDate = o.date;
        fundOrders.add(o);
        return o;
    }

    private static BigDecimal decimal(String text, String error) throws Refusal {
        BigDecimal v;
        try {
            v = new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            throw new Refusal(-13, error);
        }
        if (v.signum() <= 0) throw new Refusal(-13, error);
        return v;
    }

    public synchronized FundOrder cancelFund(Account a, String number) throws Refusal {
        settleFunds(a);
        int no;
        try {
            no = Integer.parseInt(number.trim());
        } catch (RuntimeException e) {
            throw new Refusal(-21, "合同号有误");
        }
        for (FundOrder o : fundOrders) {
            if (o.no != no || o.account != a) continue;
            if (!o.open()) throw new Refusal(-22, "该委托" + o.status() + "，不能撤单");
            if (o.business <= 1) {
                a.frozen = a.frozen.subtract(o.amount);
            } else {
                FundHolding h = a.funds.get(o.code);
                h.available = h.available.add(o.shares);
            }
            o.cancelled = true;
            return o;
        }
        throw new Refusal(-23, "委托不存在：" + number);
    }

    /** Opens (or registers, when existing is given) the account's fund account at a company. */
    public synchronized FundAccount openFundAccount(Account a, String company, String existing) throws Refusal {
        if (company == null || !fundCompanies.containsKey(company.trim())) throw new Refusal(-71, "基金公司不存在");
        company = company.trim();
        if (a.fundAccounts.containsKey(company)) throw new Refusal(-72, "您在该基金公司已有基金账户");
        FundAccount fa = new FundAccount();
        fa.company = company;
        fa.no = existing != null && !existing.trim().isEmpty() ? existing.trim()
                : String.format("%s%08d", company, nextFundAccount++);
        fa.date = LocalDateTime.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        a.fundAccounts.put(company, fa);
        return fa;
    }

    /** Shares of a fund held by all the book's clients. */
    public synchronized BigDecimal fundShares(String code) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Account a : accounts.values()) {
            FundHolding h = a.funds.get(code);
            if (h != null) sum = sum.add(h.shares);
        }
        return sum;
    }

    // ---- risk profile ----

    public synchronized List<RiskQuestion> riskQuestions() {
        return new ArrayList<>(riskQuestions);
    }

    public synchronized List<RiskLevel> riskLevels() {
        return new ArrayList<>(riskLevels);
    }

    /** The level whose score range holds the score, or null. */
    public synchronized RiskLevel riskLevelOf(int score) {
        for (RiskLevel r : riskLevels) if (score >= r.min && score <= r.max) return r;
        return null;
    }

    public synchronized RiskLevel riskLevel(int level) {
        for (RiskLevel r : riskLevels) if (r.level == level) return r;
        return null;
    }

    public synchronized void setRisk(Account a, int level, int score) {
        a.riskLevel = level;
        a.riskScore = score;
    }

    public synchronized void signRisk(Account a) {
        a.riskSigned = true;
    }

    // ---- cash steward withdrawals ----

    public synchronized Reservation reserve(Account a, String amountText, String start, String end) throws Refusal {
        BigDecimal amount;
        try {
            amount = new BigDecimal(amountText.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            throw new Refusal(-101, "预约金额有误");
        }
        String today = LocalDateTime.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        if (amount.signum() <= 0) throw new Refusal(-101, "预约金额有误");
        if (!start.matches("\\d{8}") || !end.matches("\\d{8}") || end.compareTo(start) < 0 || start.compareTo(today) <= 0) {
            throw new Refusal(-102, "预约日期有误，须从明天起");
        }
        Reservation r = new Reservation();
        r.no = nextReservation++;
        r.amount = amount;
        r.start = start;
        r.end = end;
        a.reservations.add(r);
        return r;
    }

    public synchronized Reservation cancelReservation(Account a, String number) throws Refusal {
        for (Reservation r : a.reservations) {
            if (!String.valueOf(r.no).equals(number.trim())) continue;
            if (!r.status().equals("已预约")) throw new Refusal(-103, "该预约" + r.status() + "，不能撤销");
            r.cancelled = true;
            return r;
        }
        throw new Refusal(-104, "预约不存在：" + number);
    }

    // ---- new shares ----

    public synchronized List<NewShare> newShares() {
        return new ArrayList<>(newShares.values());
    }

    /** Subscribes a new share: freezes price x quantity of cash; returns the order number. */
    public synchronized int subscribe(Account a, String type, String holder, String code, String priceText,
                                      String quantityText) throws Refusal {
        NewShare n = null;
        for (NewShare x : newShares.values()) if (x.code.substring(2).equals(code == null ? "" : code.trim())) n = x;
        if (n == null) throw new Refusal(-111, "今日无此新股：" + code);
        if (!marketType(n.code).equals(type) || !holder.equals(a.holders.get(type))) throw new Refusal(-112, "股东账号与市场不符");
        long quantity;
        try {
            quantity = Long.parseLong(quantityText.trim());
            if (new BigDecimal(priceText.trim()).compareTo(n.price) != 0) throw new Refusal(-113, "申购价格须为发行价" + n.price);
        } catch (NumberFormatException e) {
            throw new Refusal(-114, "申购数量有误");
        }
        if (quantity <= 0 || quantity % 500 != 0 || quantity > n.max) {
            throw new Refusal(-114, "申购数量须为500股的整数倍，且不超过" + n.max + "股");
        }
        BigDecimal amount = n.price.multiply(BigDecimal.valueOf(quantity));
        if (amount.compareTo(a.available()) > 0) throw new Refusal(-16, "可用资金不足");
        a.frozen = a.frozen.add(amount);
        return nextOrder++;
    }

    // ---- strategy orders ----

    /** The account's strategies, after the monitored ones whose trigger was reached placed their order. */
    public synchronized List<Strategy> strategies(Account a) {
        for (Strategy st : a.strategies) {
            if (!st.status.equals("A")) continue;
            BigDecimal last = last(st.code);
            if (st.side == 0 ? last.compareTo(st.trigger) > 0 : last.compareTo(st.trigger) < 0) continue;
            try {
                place(a, marketType(st.code), a.holders.get(marketType(st.code)), st.code.substring(2), st.side,
                        st.price.toPlainString(), String.valueOf(st.quantity));
                st.status = "E";
            } catch (Refusal r) {
                st.status = "C";
            }
        }
        return new ArrayList<>(a.strategies);
    }

    public synchronized Strategy cancelStrategy(Account a, String number) throws Refusal {
        for (Strategy st : a.strategies) {
            if (!String.valueOf(st.no).equals(number.trim())) continue;
            if (!st.status.equals("D") && !st.status.equals("A")) throw new Refusal(-121, "该策略已结束，不能撤销");
            st.status = "C";
            return st;
        }
        throw new Refusal(-122, "策略不存在：" + number);
    }

    public synchronized Map<String, String> strategyAgreements() {
        return new LinkedHashMap<>(strategyAgreements);
    }

    public synchronized void signAgreement(Account a, String id) throws Refusal {
        if (!strategyAgreements.containsKey(id)) throw new Refusal(-123, "协议不存在：" + id);
        a.agreements.add(id);
    }

    // ---- certificates ----

    public synchronized void issueCertificate(Account a, String serial) {
        a.certificates.add(serial);
    }

    public synchronized void signContract(Account a, String serial) throws Refusal {
        if (!a.certificates.contains(serial)) throw new Refusal(-131, "数字证书无效，请重新安装证书");
        a.signedContracts++;
    }
}
