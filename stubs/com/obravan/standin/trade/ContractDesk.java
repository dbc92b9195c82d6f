/*
 * Stand-in: the e-contract desk of the stand-in trade server (TradeServer), which stands for the
 * app's trade server. The contracts a client signs on the phone are `econtract` lines of
 * trade-book.csv (list, code, name, company code, signing states granted, document id, title,
 * text, prompt, the shareholder-account types it is signed for): list 12294 the cash-steward
 * products, 12382 the cash steward's and the funds' contracts, 1 / 2 / 3 the agreements 12376
 * lists by its type 1026 (treasure products, agent entrust). Signing grants the line's states
 * (new `signstate` lines, which 12448 lists); signing a cash-steward product adds a `steward`
 * line (which 12300 lists); a contract without states is kept signed in memory.
 *
 * Functions: 12294 / 12382 the products and contracts (1871 "1" signable, 1863 "1" signed, 1944
 * "0" no fund account at the company, 1867 document, 1865 prompt, 1090 / 1091 / 1115 / 1089 code,
 * name, company, 1018 customer, 2002 mobile), 12384 / 12378 a document's text (1868, 1208),
 * 12386 signs the contract 1090, 12296 signs up to product 1090 of company 1115 with the amount
 * kept 1737, 12308 changes that amount, 12306 ends it; 12376 the agreements of type 1026 (1862
 * name, 1863, 1043, 1864 protocol, 1865, 1819 "1" signed for the account types 1021, 1866 / 1867
 * documents), 12380 signs protocol 1864 (for the client's shareholder accounts 1019; 1026 "00"
 * with agent entrust, which opens RepoDesk's agent entrust in the book).
 *                                 ESign, RiskInfo, AccountSign, AccountSet, ESign2, ElectronicSign
 */
package com.obravan.standin.trade;

import com.android.dazhihui.trade.n.DataHolder;
import com.obravan.standin.trade.TradeBook.Account;
import com.obravan.standin.trade.TradeBook.Refusal;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.obravan.standin.trade.TradeServer.nz;
import static com.obravan.standin.trade.TradeServer.ok;
import static com.obravan.standin.trade.TradeServer.page;

public final class ContractDesk {

    private static final String SEP = String.valueOf((char) 2);
    private final TradeBook book;
    private final StewardDesk steward;
    /** "account:code" of the contracts without states signed. */
    private final Set<String> signed = new HashSet<>();

    public ContractDesk(TradeBook book, StewardDesk steward) {
        this.book = book;
        this.steward = steward;
    }

    boolean answers(String func) {
        return List.of("12294", "12382", "12384", "12378", "12386", "12296", "12308", "12306", "12376", "12380").contains(func);
    }

    /** Whether the account signed contract `code`; with its agent entrust opened when `agent`. */
    public synchronized boolean signed(Account a, String code, boolean agent) {
        if (!agent) return signed.contains(a.id + ":" + code);
        for (String[] c : book.deskLines("econtract")) {
            if (c[2].equals(code)) return isSigned(a, c) && RepoDesk.agent(book, a, agentKind(c)) != null;
        }
        return false;
    }

    /** The agent entrust (RepoDesk's kind 6013) an agreement opens: treasure 1's the reserved-cash one, else the scheduled withdrawal's. */
    private static String agentKind(String[] c) {
        return c[5].equals("12") ? "0" : "1";
    }

    synchronized DataHolder answer(String func, DataHolder req, Account a) throws Refusal {
        switch (func) {
            case "12294": case "12382": return list(func, req, a, func);
            case "12376": return list(func, req, a, nz(req.getString("1026")));
            case "12384": case "12378": return text(func, nz(req.getString("1868")));
            case "12386": return message(func, sign(a, contract(nz(req.getString("1090"))), false));
            case "12380": return message(func, sign(a, holders(a, req, contract(nz(req.getString("1864")))), "00".equals(nz(req.getString("1026")))));
            case "12296": return message(func, signUp(a, req));
            default: return message(func, keep(a, req, func.equals("12306")));
        }
    }

    private String[] contract(String code) throws Refusal {
        for (String[] f : book.deskLines("econtract")) if (f[2].equals(code)) return f;
        throw new Refusal(-191, "协议不存在：" + code);
    }

    private boolean isSigned(Account a, String[] c) {
        if (c[1].equals("12294")) return product(a, c[2]) != null;
        if (c[5].isEmpty()) return signed(a, c[2], false);
        return steward.states(a).containsAll(List.of(c[5].split(";")));
    }

    private String[] product(Account a, String code) {
        for (String[] f : book.deskLines("steward")) if (f[1].equals(a.id) && f[2].equals(code)) return f;
        return null;
    }

    private DataHolder list(String func, DataHolder req, Account a, String list) {
        List<Map<String, String>> rows = new ArrayList<>();
        Map<String, String> companies = book.fundCompanies();
        for (String[] c : book.deskLines("econtract")) {
            if (!c[1].equals(list)) continue;
            boolean done = isSigned(a, c);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1090", c[2]);
            row.put("1091", c[3]);
            row.put("1862", c[3]);
            row.put("1864", c[2]);
            row.put("1115", c[4]);
            row.put("1089", companies.getOrDefault(c[4], ""));
            row.put("1871", "1");
            row.put("1863", done ? "1" : "0");
            row.put("1043", done ? "已签署" : "未签署");
            row.put("1944", c[4].isEmpty() || a.fundAccounts.containsKey(c[4]) ? "1" : "0");
            String types = c.length > 10 ? c[10] : "";
            row.put("1819", types.isEmpty() ? "0" : "1");
            row.put("1021", types.replace(";", SEP));
            row.put("1866", "1");
            // ESign's products carry their text first (RiskInfo shows part 0); the others a document list.
            row.put("1867", list.equals("12294") ? c[8] + SEP + c[6] + SEP + "0" + SEP : c[7] + SEP + c[6] + SEP + "0" + SEP);
            row.put("1865", c[9]);
            row.put("1800", a.branch);
            row.put("1018", a.name);
            row.put("2002", a.mobile);
            rows.add(row);
        }
        return page(ok(func), req, rows);
    }

    private DataHolder text(String func, String document) throws Refusal {
        for (String[] c : book.deskLines("econtract")) if (c[6].equals(document)) return message(func, c[7] + "\n" + c[8]);
        throw new Refusal(-192, "文档不存在：" + document);
    }

    private String sign(Account a, String[] c, boolean agent) throws Refusal {
        if (isSigned(a, c) && (!agent || signed(a, c[2], true))) throw new Refusal(-193, c[3] + "已签署，无需再签署");
        if (c[5].isEmpty()) signed.add(a.id + ":" + c[2]);
        else for (String state : c[5].split(";")) if (!steward.states(a).contains(state)) book.addDeskLine("signstate", a.id, state);
        if (agent && RepoDesk.agent(book, a, agentKind(c)) == null) book.addDeskLine("agent", a.id, agentKind(c), "0");
        return c[3] + "签署成功" + (agent ? "，已开通代理委托" : "");
    }

    /** The contract, once the shareholder accounts 1019 a contract signed per account names are the client's. */
    private static String[] holders(Account a, DataHolder req, String[] c) throws Refusal {
        if (c.length <= 10 || c[10].isEmpty()) return c;
        String chosen = nz(req.getString("1019"));
        if (chosen.isEmpty()) throw new Refusal(-199, "请选择股东账号");
        for (String holder : chosen.split(",")) {
            if (!a.holders.containsValue(holder)) throw new Refusal(-200, "股东账号有误：" + holder);
        }
        return c;
    }

    private String signUp(Account a, DataHolder req) throws Refusal {
        String[] c = contract(nz(req.getString("1090")));
        if (!c[1].equals("12294") || !c[4].equals(nz(req.getString("1115")))) throw new Refusal(-194, "产品代码有误");
        if (product(a, c[2]) != null) throw new Refusal(-195, c[3] + "已签约");
        if (!a.fundAccounts.containsKey(c[4])) throw new Refusal(-196, "您尚未在该基金公司开户");
        book.addDeskLine("steward", a.id, c[2], c[3], c[4], amount(req), "0");
        return c[3] + "签约成功，最低留存金额" + amount(req) + "元";
    }

    /** 12308 sets the amount kept of a product signed up to; 12306 ends it. */
    private String keep(Account a, DataHolder req, boolean end) throws Refusal {
        String[] f = product(a, nz(req.getString("1090")));
        if (f == null) throw new Refusal(-197, "该产品未签约");
        if (end) {
            book.removeDeskLine(f);
            return f[3] + "解约成功";
        }
        f[5] = amount(req);
        return f[3] + "最低留存金额已设为" + f[5] + "元";
    }

    private static String amount(DataHolder req) throws Refusal {
        try {
            BigDecimal v = new BigDecimal(nz(req.getString("1737")));
            if (v.signum() >= 0) return TradeServer.money(v);
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refusal(-198, "最低留存金额有误");
    }

    private static DataHolder message(String func, String text) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1208", text);
        return ok(func).addRow(row);
    }
}
