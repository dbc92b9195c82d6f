/*
 * Stand-in: the quoted-repo desk of the stand-in trade server (TradeServer), which stands for the
 * app's trade server. The repo products on offer (`repoproduct` lines of trade-book.csv: SH/SZ
 * code, name, product code, yearly rate %, early-termination rate %, days, quota per day in units)
 * are read here; the repos clients open are held in memory.
 *
 * Rules: a unit costs 1000 yuan; a new repo takes its amount from the cash at once, at most the
 * available cash and the day's quota; early repurchase pays back the amount with interest at the
 * early-termination rate for the days held; stopping the roll-over marks the repo not renewed.
 * Two products sell them: 天汇宝2号's screens mark their requests 6013 "1", 天汇宝1号's "0" or not at all; each
 * repo keeps the mark of its 12192, and each product's requests see only its own repos. Requests sent by one
 * product's screens alone and unmarked are that product's (12208 / 12210 天汇宝1号's, 12284 / 12648 天汇宝2号's); 12194 /
 * 12196 (the stop list, opened from both menus) carry no mark and act on every repo of the client.
 *
 * Functions: 12190 products (1036 one code, empty all), 12124 with 1026 "9" the most units (1462),
 * 12192 new repo (1036, 1040 units, 1688 "0" not rolled over; 1042 contract), 12194 / 12198 the repos open (1038 date,
 * 1221 serial, 1036, 1037, 1027, 1683, 1684, 1689 / 1690 flags, 1049 amount, 1047 units, 1691 due,
 * 1692 days, 1050, 1017, 1005), 12196 stop roll-over and 12200 early repurchase of 1038 + 1221,
 * 12206 / 12208 / 12210 / 12690 the same repos as contracts, business (1695 rate) and the client's pledged coupons
 * (1045 date, 1701 units not due, 1019 shareholder account, 1043 state; 12690 天汇宝2号's, columns 12691).
 *     RepurchaseTable, EntrustRepurchase, SequelTable, AdvanceRepurchaseTable, ContractTable, BusinessTable,
 *                                                                                         CouponsTable
 * 12202 the repos again for an early-repurchase appointment (1690 appointed or not), 12204 the appointment
 * of 1038 + 1221 (6013 "1" the large-amount one; refused when already appointed or due); 12284 the
 * businesses entrusted at the desk (columns 12285), 12648 per exchange the interest paid in all and today,
 * the amounts not due and due, and the rate weighted by amount (2386-2391).
 *     AppointmentRepurchaseTable, ThbQueryScreen, RevenueTable
 * Agent entrust, one per account and kind (6013 "0" the reserved-cash one, "1" the scheduled withdrawal's), held
 * as `agent` lines in the book (ContractDesk opens one when an agreement is signed with agent entrust):
 * 12216 its state (1739 已开通 / 未开通, 1737 reserved amount), 12212 open (1026 "1", 1737 amount, at most
 * the available cash) or cancel (1026 "0"), 12214 a new reserved amount.
 *     AgentMenu, AgentOpen, AgentSet, WithDrawMenu
 */
package com.obravan.standin.trade;

import com.android.dazhihui.trade.n.DataHolder;
import com.obravan.standin.trade.TradeBook.Account;
import com.obravan.standin.trade.TradeBook.Refusal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obravan.standin.trade.TradeServer.nz;
import static com.obravan.standin.trade.TradeServer.ok;

public final class RepoDesk {

    private static final BigDecimal UNIT = BigDecimal.valueOf(1000);
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    /** One repo opened by a client. */
    public static final class Repo {
        public String account, serial;
        /** The product that opened it: 6013 "1" 天汇宝2号, "0" 天汇宝1号. */
        public String kind = "0";
        public String[] product;
        public LocalDate opened;
        public long units;
        public boolean renew = true, appointed;
    }

    /** A business entrusted at the desk: a new repo, a stop of its roll-over, an early repurchase or appointment. */
    private static final class Entrust {
        String account, business;
        Repo repo;
        LocalDate day = LocalDate.now();
        BigDecimal interest = BigDecimal.ZERO;
    }

    private final Map<String, String[]> products = new LinkedHashMap<>();
    private final List<Repo> repos = new ArrayList<>();
    private final List<Entrust> entrusts = new ArrayList<>();
    /** Holds the agent entrusts opened (`agent` lines: account, kind 6013, reserved amount), which ContractDesk also opens. */
    private final TradeBook book;
    private int nextNo = 700001;

    public RepoDesk(TradeBook book) {
        this.book = book;
        for (String[] f : book.deskLines("repoproduct")) products.put(f[1], f);
    }

    boolean answers(String func, DataHolder req) {
        return func.equals("12190") || func.equals("12192") || func.equals("12194") || func.equals("12196")
                || func.equals("12198") || func.equals("12200") || func.equals("12206") || func.equals("12208") || func.equals("12210")
                || func.equals("12202") || func.equals("12204") || func.equals("12284") || func.equals("12648")
                || func.equals("12212") || func.equals("12214") || func.equals("12216") || func.equals("12690")
                || func.equals("12124") && nz(req.getString("1026")).equals("9");
    }

    private String[] product(String code) {
        for (String[] f : products.values()) if (f[1].substring(2).equals(code)) return f;
        return null;
    }

    synchronized DataHolder answer(String func, DataHolder req, Account a) throws Refusal {
        DataHolder reply = ok(func);
        String code = nz(req.getString("1036")), kind = kind(func, req);
        switch (func) {
            case "12190": {
                List<Map<String, String>> rows = new ArrayList<>();
                for (String[] f : products.values()) {
                    if (!code.isEmpty() && !f[1].substring(2).equals(code)) continue;
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("1036", f[1].substring(2));
                    row.put("1037", f[2]);
                    row.put("6002", f[3]);
                    row.put("1004", f[1].startsWith("SH") ? "上海" : "深圳");
                    row.put("1683", f[4]);
                    row.put("1684", f[5]);
                    row.put("1685", f[6].equals("1") ? "1" : "0");
                    row.put("1686", f[6]);
                    row.put("1687", f[7]);
                    row.put("1021", TradeBook.marketType(f[1]));
                    rows.add(row);
                }
                return TradeServer.page(reply, req, rows);
            }
            case "12124":
            case "12192": {
                String[] f = product(code);
                if (f == null) throw new Refusal(-181, "不是报价回购产品：" + code);
                long most = Math.min(a.available().divide(UNIT, 0, RoundingMode.DOWN).longValue(), Long.parseLong(f[7]));
                Map<String, String> row = new LinkedHashMap<>();
                if (func.equals("12124")) {
                    row.put("1462", String.valueOf(most));
                    return reply.addRow(row);
                }
                long units = TradeServer.toInt(req.getString("1040"), 0);
                if (units <= 0 || units > most) throw new Refusal(-182, "可委托数量不足，最多" + most + "份");
                Repo r = open(a, code, units, LocalDate.now());
                r.kind = kind;
                r.renew = !nz(req.getString("1688")).equals("0");
                row.put("1042", r.serial);
                return reply.addRow(row);
            }
            case "12196":
            case "12200":
            case "12204": {
                Repo r = find(a, kind, nz(req.getString("1038")), nz(req.getString("1221")));
                if (r == null) throw new Refusal(-183, "无此回购：" + nz(req.getString("1221")));
                Entrust e = entrust(a, r, func.equals("12196") ? "终止续做" : func.equals("12200") ? "提前购回" : "");
                if (func.equals("12204")) {
                    if (r.appointed) throw new Refusal(-184, "流水号" + r.serial + "已预约提前购回");
                    if (!due(r).isAfter(LocalDate.now())) throw new Refusal(-185, "流水号" + r.serial + "已到期，无须预约");
                    r.appointed = true;
                    e.business = nz(req.getString("6013")).equals("1") ? "大额提前购回预约" : "提前购回预约";
                } else if (func.equals("12196")) {
                    r.renew = false;
                } else {
                    BigDecimal amount = UNIT.multiply(BigDecimal.valueOf(r.units));
                    long days = ChronoUnit.DAYS.between(r.opened, LocalDate.now());
                    BigDecimal interest = amount.multiply(new BigDecimal(r.product[5])).multiply(BigDecimal.valueOf(days))
                            .divide(BigDecimal.valueOf(36500), 2, RoundingMode.HALF_UP);
                    a.balance = a.balance.add(amount).add(interest);
                    e.interest = interest;
                    repos.remove(r);
                }
                entrusts.add(e);
                Map<String, String> row = new LinkedHashMap<>();
                row.put("1042", r.serial);
                if (func.equals("12196")) row.put("1208", "流水号" + r.serial + "已设为不再续做");
                if (func.equals("12204")) row.put("1208", "流水号" + r.serial + "已" + e.business + "，到期日" + due(r).format(DAY));
                return reply.addRow(row);
            }
            case "12284": {
                List<Map<String, String>> rows = new ArrayList<>();
                for (Entrust e : entrusts) {
                    if (!mine(e.repo, a, kind)) continue;
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("1038", e.day.format(DAY));
                    row.put("1221", e.repo.serial);
                    row.put("1036", e.repo.product[1].substring(2));
                    row.put("1037", e.repo.product[2]);
                    row.put("1027", e.business);
                    row.put("1049", UNIT.multiply(BigDecimal.valueOf(e.repo.units)).toPlainString());
                    row.put("1047", String.valueOf(e.repo.units));
                    row.put("2389", TradeServer.money(e.interest));
                    rows.add(row);
                }
                return TradeServer.page(reply, req, rows);
            }
            case "12648":
                return TradeServer.page(reply, req, revenue(a, kind));
            case "12212":
            case "12214":
            case "12216":
                return agent(func, req, a, reply);
            default: {
                List<Map<String, String>> rows = new ArrayList<>();
                for (Repo r : repos) {
                    if (!mine(r, a, kind)) continue;
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("1038", r.opened.format(DAY));
                    row.put("1221", r.serial);
                    row.put("1036", r.product[1].substring(2));
                    row.put("1037", r.product[2]);
                    row.put("1027", "新开回购");
                    row.put("1683", r.product[4]);
                    row.put("1684", r.product[5]);
                    row.put("1689", r.renew ? "续做" : "终止续做");
                    row.put("1690", r.appointed ? "已预约" : "未预约");
                    row.put("1049", UNIT.multiply(BigDecimal.valueOf(r.units)).toPlainString());
                    row.put("1047", String.valueOf(r.units));
                    row.put("1691", due(r).format(DAY));
                    row.put("1692", r.product[6]);
                    row.put("1050", r.serial);
                    row.put("1017", a.id);
                    row.put("1005", a.branch);
                    row.put("1695", r.product[4]);
                    row.put("1045", r.opened.format(DAY));
                    row.put("1701", String.valueOf(r.units));
                    row.put("1019", a.holders.get(TradeBook.marketType(r.product[1])));
                    row.put("1043", r.renew ? "续做" : "终止续做");
                    rows.add(row);
                }
                return TradeServer.page(reply, req, rows);
            }
        }
    }

    /** Opens a repo of `units` on the product `code` for `a` on `day`, paying its amount from the cash. */
    public synchronized Repo open(Account a, String code, long units, LocalDate day) {
        Repo r = new Repo();
        r.account = a.id;
        r.serial = String.valueOf(nextNo++);
        r.product = product(code);
        r.opened = day;
        r.units = units;
        a.balance = a.balance.subtract(UNIT.multiply(BigDecimal.valueOf(units)));
        repos.add(r);
        Entrust e = entrust(a, r, "新开回购");
        e.day = day;
        entrusts.add(e);
        return r;
    }

    private static Entrust entrust(Account a, Repo r, String business) {
        Entrust e = new Entrust();
        e.account = a.id;
        e.repo = r;
        e.business = business;
        return e;
    }

    /** The product a request is for (6013 "1" 天汇宝2号, "0" 天汇宝1号): its mark, else the product whose screens alone
     *  send it; null for the stop list and stop (12194 / 12196), which both products' menus open unmarked. */
    private static String kind(String func, DataHolder req) {
        String mark = nz(req.getString("6013"));
        if (!mark.isEmpty()) return mark.equals("1") ? "1" : "0";
        if (func.equals("12284") || func.equals("12648")) return "1";
        return func.equals("12194") || func.equals("12196") ? null : "0";
    }

    /** Whether the repo is the client's and of the product (any product when null). */
    private static boolean mine(Repo r, Account a, String kind) {
        return r.account.equals(a.id) && (kind == null || r.kind.equals(kind));
    }

    private static LocalDate due(Repo r) {
        return r.opened.plusDays(Long.parseLong(r.product[6]));
    }

    /** Per exchange of the client's repos of the product: interest paid in all and today, amounts not due and due, the rate weighted by amount. */
    private List<Map<String, String>> revenue(Account a, String kind) {
        List<Map<String, String>> rows = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (String market : new String[] {"SH", "SZ"}) {
            BigDecimal paid = BigDecimal.ZERO, paidToday = BigDecimal.ZERO, notDue = BigDecimal.ZERO, due = BigDecimal.ZERO,
                    weighted = BigDecimal.ZERO;
            boolean any = false;
            for (Entrust e : entrusts) {
                if (!mine(e.repo, a, kind) || !e.repo.product[1].startsWith(market)) continue;
                any = true;
                paid = paid.add(e.interest);
                if (e.day.equals(today)) paidToday = paidToday.add(e.interest);
            }
            for (Repo r : repos) {
                if (!mine(r, a, kind) || !r.product[1].startsWith(market)) continue;
                BigDecimal amount = UNIT.multiply(BigDecimal.valueOf(r.units));
                if (due(r).isAfter(today)) {
                    notDue = notDue.add(amount);
                    weighted = weighted.add(amount.multiply(new BigDecimal(r.product[4])));
                } else {
                    due = due.add(amount);
                }
            }
            if (!any) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1004", market.equals("SH") ? "上海" : "深圳");
            row.put("1017", a.id);
            row.put("2386", TradeServer.money(paid));
            row.put("2387", TradeServer.money(notDue));
            row.put("2388", TradeServer.money(due));
            row.put("2389", TradeServer.money(paidToday));
            row.put("2390", notDue.signum() == 0 ? "0.000" : weighted.divide(notDue, 3, RoundingMode.HALF_UP).toPlainString());
            row.put("2391", today.format(DAY));
            rows.add(row);
        }
        return rows;
    }

    /** The agent entrust of the request's kind (6013): its state, opening or cancelling it, its reserved amount. */
    private DataHolder agent(String func, DataHolder req, Account a, DataHolder reply) throws Refusal {
        String kind = nz(req.getString("6013")).equals("1") ? "1" : "0";
        String[] line = agent(book, a, kind);
        BigDecimal reserved = line == null ? null : new BigDecimal(line[3]);
        Map<String, String> row = new LinkedHashMap<>();
        if (func.equals("12216")) {
            row.put("1739", reserved != null ? "已开通" : "未开通");
            row.put("1737", reserved != null ? TradeServer.money(reserved) : "");
            return reply.addRow(row);
        }
        boolean open = func.equals("12214") || nz(req.getString("1026")).equals("1");
        if (open && func.equals("12212") && reserved != null) throw new Refusal(-186, "代理委托已开通");
        if (!(open && func.equals("12212")) && reserved == null) throw new Refusal(-187, "代理委托未开通");
        if (!open) {
            book.removeDeskLine(line);
            row.put("1208", "代理委托已取消");
            return reply.addRow(row);
        }
        String text = nz(req.getString("1737"));
        BigDecimal amount;
        try {
            amount = text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Refusal(-188, "预留金额有误");
        }
        if (amount.signum() < 0) throw new Refusal(-188, "预留金额有误");
        if (amount.signum() > 0 && amount.compareTo(a.available()) > 0) throw new Refusal(-189, "预留金额超过可用资金" + TradeServer.money(a.available()) + "元");
        if (line != null) line[3] = amount.toPlainString();
        else book.addDeskLine("agent", a.id, kind, amount.toPlainString());
        String said = "预留金额" + TradeServer.money(amount) + "元";
        row.put("1208", func.equals("12214") ? said : "代理委托已开通" + (kind.equals("0") ? "，" + said : ""));
        return reply.addRow(row);
    }

    /** The account's opened agent entrust of the kind (6013), or null. */
    static String[] agent(TradeBook book, Account a, String kind) {
        for (String[] f : book.deskLines("agent")) if (f[1].equals(a.id) && f[2].equals(kind)) return f;
        return null;
    }

    private Repo find(Account a, String kind, String date, String serial) {
        for (Repo r : repos) {
            if (mine(r, a, kind) && r.serial.equals(serial) && r.opened.format(DAY).equals(date)) return r;
        }
        return null;
    }
}
