/*
 * Stand-in: the quoted-repo desk of the stand-in trade server (TradeServer), which stands for the
 * app's trade server. The repo products on offer (`repoproduct` lines of trade-book.csv: SH/SZ
 * code, name, product code, yearly rate %, early-termination rate %, days, quota per day in units)
 * are read here; the repos clients open are held in memory.
 *
 * Rules: a unit costs 1000 yuan; a new repo takes its amount from the cash at once, at most the
 * available cash and the day's quota; early repurchase pays back the amount with interest at the
 * early-termination rate for the days held; stopping the roll-over marks the repo not renewed.
 *
 * Functions: 12190 products (1036 one code, empty all), 12124 with 1026 "9" the most units (1462),
 * 12192 new repo (1036, 1040 units, 1688 "0" not rolled over; 1042 contract), 12194 / 12198 the repos open (1038 date,
 * 1221 serial, 1036, 1037, 1027, 1683, 1684, 1689 / 1690 flags, 1049 amount, 1047 units, 1691 due,
 * 1692 days, 1050, 1017, 1005), 12196 stop roll-over and 12200 early repurchase of 1038 + 1221,
 * 12206 / 12208 / 12210 the same repos as contracts, business (1695 rate) and coupons (1045 date,
 * 1701 units not due, 1019 shareholder account, 1043 state).
 *     RepurchaseTable, EntrustRepurchase, SequelTable, AdvanceRepurchaseTable, ContractTable, BusinessTable,
 *                                                                                         CouponsTable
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
        public String[] product;
        public LocalDate opened;
        public long units;
        public boolean renew = true;
    }

    private final Map<String, String[]> products = new LinkedHashMap<>();
    private final List<Repo> repos = new ArrayList<>();
    private int nextNo = 700001;

    public RepoDesk(TradeBook book) {
        for (String[] f : book.deskLines("repoproduct")) products.put(f[1], f);
    }

    boolean answers(String func, DataHolder req) {
        return func.equals("12190") || func.equals("12192") || func.equals("12194") || func.equals("12196")
                || func.equals("12198") || func.equals("12200") || func.equals("12206") || func.equals("12208") || func.equals("12210")
                || func.equals("12124") && nz(req.getString("1026")).equals("9");
    }

    private String[] product(String code) {
        for (String[] f : products.values()) if (f[1].substring(2).equals(code)) return f;
        return null;
    }

    synchronized DataHolder answer(String func, DataHolder req, Account a) throws Refusal {
        DataHolder reply = ok(func);
        String code = nz(req.getString("1036"));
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
                Repo r = new Repo();
                r.account = a.id;
                r.serial = String.valueOf(nextNo++);
                r.product = f;
                r.opened = LocalDate.now();
                r.units = units;
                r.renew = !nz(req.getString("1688")).equals("0");
                a.balance = a.balance.subtract(UNIT.multiply(BigDecimal.valueOf(units)));
                repos.add(r);
                row.put("1042", r.serial);
                return reply.addRow(row);
            }
            case "12196":
            case "12200": {
                Repo r = find(a, nz(req.getString("1038")), nz(req.getString("1221")));
                if (r == null) throw new Refusal(-183, "无此回购：" + nz(req.getString("1221")));
                if (func.equals("12196")) {
                    r.renew = false;
                } else {
                    BigDecimal amount = UNIT.multiply(BigDecimal.valueOf(r.units));
                    long days = ChronoUnit.DAYS.between(r.opened, LocalDate.now());
                    BigDecimal interest = amount.multiply(new BigDecimal(r.product[5])).multiply(BigDecimal.valueOf(days))
                            .divide(BigDecimal.valueOf(36500), 2, RoundingMode.HALF_UP);
                    a.balance = a.balance.add(amount).add(interest);
                    repos.remove(r);
                }
                Map<String, String> row = new LinkedHashMap<>();
                row.put("1042", r.serial);
                if (func.equals("12196")) row.put("1208", "流水号" + r.serial + "已设为不再续做");
                return reply.addRow(row);
            }
            default: {
                List<Map<String, String>> rows = new ArrayList<>();
                for (Repo r : repos) {
                    if (!r.account.equals(a.id)) continue;
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("1038", r.opened.format(DAY));
                    row.put("1221", r.serial);
                    row.put("1036", r.product[1].substring(2));
                    row.put("1037", r.product[2]);
                    row.put("1027", "新开回购");
                    row.put("1683", r.product[4]);
                    row.put("1684", r.product[5]);
                    row.put("1689", r.renew ? "续做" : "终止续做");
                    row.put("1690", "0");
                    row.put("1049", UNIT.multiply(BigDecimal.valueOf(r.units)).toPlainString());
                    row.put("1047", String.valueOf(r.units));
                    row.put("1691", r.opened.plusDays(Long.parseLong(r.product[6])).format(DAY));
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

    private Repo find(Account a, String date, String serial) {
        for (Repo r : repos) {
            if (r.account.equals(a.id) && r.serial.equals(serial) && r.opened.format(DAY).equals(date)) return r;
        }
        return null;
    }
}
