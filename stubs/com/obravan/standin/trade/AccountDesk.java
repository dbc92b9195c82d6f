/*
 * Stand-in: the account desk of the stand-in trade server (TradeServer), which stands for the
 * app's trade server. It answers what the app asks about accounts outside a trade session, and the
 * data tables the login reads, all from trade-book.csv: the account types a login may use
 * (`accounttype` lines), the column dictionary of the tables (`columns` lines), the fund risk
 * disclosure (`disclosure` line); the mobile tokens the book's accounts hold (a token is a random
 * key the desk issues; the app derives its one-time codes from it), and the removal of an account
 * from a mobile's saved accounts.
 *
 * Functions (before any login; a token request proves the account by its trade password):
 *   12010  account types (1021)                                                    TradeLogin
 *   12064  column dictionary (1326 "function,count,field=header:1,...")            TradeLogin
 *   12162  the risk disclosure (1582)                                                FundMenu
 *   12166  apply for a token (1021, 1016, 1030); the key comes back in 1586   DynamicPassword
 *   12170  renew the token: a new key (1586)                        DynamicPassword, TradeLogin
 *   12168  cancel the token                                         DynamicPassword, TradeSettingMenu
 *   13010  remove an account from a mobile (2002, 2007, 1021, 1016)             RemoveAccount
 * A token request for an account holding one (12166) or none (12170, 12168) is refused; the
 * message carries the number the app looks for (162021150, 162003150).
 */
package com.obravan.standin.trade;

import com.android.dazhihui.trade.n.DataHolder;
import com.obravan.standin.trade.TradeBook.Account;
import com.obravan.standin.trade.TradeBook.Refusal;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.obravan.standin.trade.TradeServer.nz;
import static com.obravan.standin.trade.TradeServer.ok;

public final class AccountDesk {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final TradeBook book;
    /** Fund account -> its token key (Base64). */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public AccountDesk(TradeBook book) {
        this.book = book;
    }

    /** The key of the account's mobile token, or null when it holds none. */
    public String token(String account) {
        return tokens.get(account);
    }

    /** Whether the desk answers func (before or after a login). */
    boolean answers(String func) {
        return func.equals("12010") || func.equals("12064") || func.equals("12162") || func.equals("12166")
                || func.equals("12168") || func.equals("12170") || func.equals("13010");
    }

    DataHolder answer(String func, DataHolder req, TradeServer server) throws Refusal {
        switch (func) {
            case "12010": return rows(func, "accounttype", "1021");
            case "12064": return dictionary(func);
            case "12162": return rows(func, "disclosure", "1582");
            case "13010": return remove(func, req, server);
            default: return token(func, req);
        }
    }

    /** One row per line of the kind, its first value under the field. */
    private DataHolder rows(String func, String kind, String field) {
        DataHolder reply = ok(func);
        for (String[] f : book.deskLines(kind)) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put(field, f[1]);
            reply.addRow(row);
        }
        return reply;
    }

    private DataHolder dictionary(String func) {
        DataHolder reply = ok(func);
        for (String[] f : book.deskLines("columns")) {
            StringBuilder sb = new StringBuilder(f[1]).append(',').append(f.length - 2).append(',');
            for (int i = 2; i < f.length; i++) sb.append(f[i]).append(":1,");
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1326", sb.toString());
            reply.addRow(row);
        }
        return reply;
    }

    private DataHolder token(String func, DataHolder req) throws Refusal {
        Account a = book.find(nz(req.getString("1021")), req.getString("1016"));
        if (a == null) throw new Refusal(-33, "账号不存在");
        if (!a.password.equals(nz(req.getString("1030")))) throw new Refusal(-42, "交易密码错误");
        String held = tokens.get(a.id);
        if (func.equals("12166") && held != null) throw new Refusal(-35, "[162021150]该账号已开通手机令牌");
        if (!func.equals("12166") && held == null) throw new Refusal(-36, "[162003150]该账号未开通手机令牌");
        Map<String, String> row = new LinkedHashMap<>();
        if (func.equals("12168")) {
            tokens.remove(a.id);
            row.put("1208", "手机令牌已注销");
        } else {
            byte[] key = new byte[20];
            RANDOM.nextBytes(key);
            tokens.put(a.id, Base64.getEncoder().encodeToString(key));
            row.put("1586", tokens.get(a.id));
        }
        return ok(func).addRow(row);
    }

    private DataHolder remove(String func, DataHolder req, TradeServer server) throws Refusal {
        server.checkMobile(req);
        Account a = book.find(nz(req.getString("1021")), req.getString("1016"));
        if (a == null || !a.mobile.equals(nz(req.getString("2002")))) throw new Refusal(-37, "该手机号未绑定此账号");
        book.bind(a, "");
        return ok(func);
    }
}
