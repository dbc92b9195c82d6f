/*
 * Stand-in: the fund-account desk of the stand-in trade server (TradeServer), which stands for the
 * app's trade server. A client's fund account (the book's account, the main one) may have further
 * fund accounts at other banks (`subaccount` lines of trade-book.csv), each with its cash; the desk
 * keeps them and moves cash among a client's accounts, recording each move.
 *
 * Rules (RMB only, no fees): a transfer takes at most the available cash of the account it leaves;
 * a fund password, when sent, must be the client's; consolidating moves the whole cash of every
 * other account of the currency into the collecting one.
 *
 * Functions: 12092 the client's fund accounts (1186 bank code, 1187 bank name, 1028, 1017 account,
 * 1077 cash, 1078 available, 1079 withdrawable, 1415 "1" the main one), 12094 transfer (1405 from,
 * 1406 to, 1192 amount, 1031 fund password), 12100 consolidate into 1406 (1031 fund password), 12098 today's moves and
 * 12096 moves between 1022 and 1023 (1045 date, 1046 time, 1028, 1221 serial, 1080 amount, 1405,
 * 1406, 1409 / 1410 banks).          CapitalDetails, CapitalTransfer, CapitalMerge, CapitalTransferTable(H)
 */
package com.obravan.standin.trade;

import com.android.dazhihui.trade.n.DataHolder;
import com.obravan.standin.trade.TradeBook.Account;
import com.obravan.standin.trade.TradeBook.Refusal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obravan.standin.trade.TradeServer.money;
import static com.obravan.standin.trade.TradeServer.nz;
import static com.obravan.standin.trade.TradeServer.ok;
import static com.obravan.standin.trade.TradeServer.page;

public final class CapitalDesk {

    /** A further fund account of a client. */
    public static final class SubAccount {
        public String main, id, bankCode, bankName;
        public BigDecimal cash;
    }

    /** A move of cash between two of a client's fund accounts. */
    public static final class Move {
        public int no;
        public String main, from, to, date, time;
        public BigDecimal amount;
    }

    private final TradeBook book;
    private final Map<String, SubAccount> subs = new LinkedHashMap<>();
    private final List<Move> moves = new ArrayList<>();

    public CapitalDesk(TradeBook book) {
        this.book = book;
        for (String[] f : book.deskLines("subaccount")) {
            SubAccount s = new SubAccount();
            s.main = f[1];
            s.id = f[2];
            s.bankCode = f[3];
            s.bankName = f[4];
            s.cash = new BigDecimal(f[5]).setScale(2, RoundingMode.HALF_UP);
            subs.put(s.id, s);
        }
    }

    public synchronized SubAccount sub(String id) {
        return subs.get(id);
    }

    public synchronized List<Move> moves(Account a) {
        List<Move> out = new ArrayList<>();
        for (Move m : moves) if (m.main.equals(a.id)) out.add(m);
        return out;
    }

    boolean answers(String func) {
        return func.equals("12092") || func.equals("12094") || func.equals("12096") || func.equals("12098")
                || func.equals("12100");
    }

    DataHolder answer(String func, DataHolder req, Account a) throws Refusal {
        switch (func) {
            case "12092": return accounts(func, a);
            case "12094": return transfer(func, req, a);
            case "12100": return consolidate(func, req, a);
            default: return history(func, req, a);
        }
    }

    /** The cash of one of the client's accounts (its available cash for the main one). */
    private BigDecimal cash(Account a, String id) {
        return id.equals(a.id) ? a.available() : subs.get(id).cash;
    }

    private void add(Account a, String id, BigDecimal amount) {
        if (id.equals(a.id)) {
            a.balance = a.balance.add(amount);
        } else {
            SubAccount s = subs.get(id);
            s.cash = s.cash.add(amount);
        }
    }

    private List<String> ids(Account a) {
        List<String> out = new ArrayList<>();
        out.add(a.id);
        for (SubAccount s : subs.values()) if (s.main.equals(a.id)) out.add(s.id);
        return out;
    }

    private DataHolder accounts(String func, Account a) {
        DataHolder reply = ok(func);
        synchronized (book) {
            for (String id : ids(a)) {
                SubAccount s = subs.get(id);
                Map<String, String> row = new LinkedHashMap<>();
                row.put("1186", s == null ? (a.bank == null ? "" : a.bank.code) : s.bankCode);
                row.put("1187", s == null ? (a.bank == null ? "" : a.bank.name) : s.bankName);
                row.put("1028", "0");
                row.put("1017", id);
                row.put("1077", money(s == null ? a.balance : s.cash));
                row.put("1078", money(cash(a, id)));
                row.put("1079", money(cash(a, id)));
                row.put("1415", s == null ? "1" : "0");
                reply.addRow(row);
            }
        }
        return reply;
    }

    private Move move(Account a, String from, String to, BigDecimal amount) throws Refusal {
        List<String> own = ids(a);
        if (!own.contains(from) || !own.contains(to) || from.equals(to)) throw new Refusal(-151, "转出或转入账号有误");
        if (amount.signum() <= 0) throw new Refusal(-152, "转账金额有误");
        if (amount.compareTo(cash(a, from)) > 0) throw new Refusal(-153, "可转金额不足");
        add(a, from, amount.negate());
        add(a, to, amount);
        Move m = new Move();
        m.no = moves.size() + 1;
        m.main = a.id;
        m.from = from;
        m.to = to;
        m.amount = amount;
        LocalDateTime now = LocalDateTime.now();
        m.date = now.format(DateTimeFormatter.BASIC_ISO_DATE);
        m.time = now.format(DateTimeFormatter.ofPattern("HHmmss"));
        moves.add(m);
        return m;
    }

    /** A fund password (1031), when sent, must be the client's. */
    private static void checkFundPassword(DataHolder req, Account a) throws Refusal {
        String password = nz(req.getString("1031"));
        if (!password.isEmpty() && a.bank != null && !password.equals(a.bank.fundPassword)) throw new Refusal(-43, "资金密码错误");
    }

    private DataHolder transfer(String func, DataHolder req, Account a) throws Refusal {
        checkFundPassword(req, a);
        BigDecimal amount;
        try {
            amount = new BigDecimal(nz(req.getString("1192"))).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            throw new Refusal(-152, "转账金额有误");
        }
        Move m;
        synchronized (book) {
            m = move(a, nz(req.getString("1405")), nz(req.getString("1406")), amount);
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1221", String.valueOf(m.no));
        row.put("1208", "资金转账成功，流水号" + m.no + "，金额" + money(m.amount) + "元");
        return ok(func).addRow(row);
    }

    private DataHolder consolidate(String func, DataHolder req, Account a) throws Refusal {
        String to = nz(req.getString("1406"));
        checkFundPassword(req, a);
        BigDecimal total = BigDecimal.ZERO;
        synchronized (book) {
            if (!ids(a).contains(to)) throw new Refusal(-151, "归集账号有误");
            for (String id : ids(a)) {
                if (id.equals(to) || cash(a, id).signum() <= 0) continue;
                total = total.add(move(a, id, to, cash(a, id)).amount);
            }
        }
        if (total.signum() == 0) throw new Refusal(-154, "没有可归集的资金");
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1208", "资金归集成功，共归集" + money(total) + "元");
        return ok(func).addRow(row);
    }

    private DataHolder history(String func, DataHolder req, Account a) {
        String today = LocalDateTime.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        String from = func.equals("12098") ? today : nz(req.getString("1022"));
        String to = func.equals("12098") ? today : nz(req.getString("1023"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Move m : moves(a)) {
            if (!from.isEmpty() && m.date.compareTo(from) < 0 || !to.isEmpty() && m.date.compareTo(to) > 0) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1045", m.date);
            row.put("1046", m.time);
            row.put("1028", "0");
            row.put("1221", String.valueOf(m.no));
            row.put("1080", money(m.amount));
            row.put("1405", m.from);
            row.put("1406", m.to);
            row.put("1409", bank(a, m.from));
            row.put("1410", bank(a, m.to));
            rows.add(row);
        }
        return page(ok(func), req, rows);
    }

    private String bank(Account a, String id) {
        SubAccount s = subs.get(id);
        return s != null ? s.bankName : a.bank == null ? "" : a.bank.name;
    }
}
