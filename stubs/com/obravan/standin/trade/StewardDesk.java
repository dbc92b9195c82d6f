/*
 * Stand-in: the cash-steward desk of the stand-in trade server (TradeServer), which stands for the
 * app's trade server. It answers from trade-book.csv: a client's signing states (`signstate`
 * lines: 23 the e-signature agreement signed at the counter, 21 and 22 the cash steward's
 * contract and risk note, 11 and 12 those of the treasure products) and the cash-steward products
 * the client has signed up to (`steward` lines: product, company, amount kept in the account,
 * signed so many days ago).
 *
 * Functions: 12448 the signing states (one row per state, 1925), 12300 the products signed up to
 * (1573 / 1574 signing date and time, 1016 customer, 1090 product, 1091 name, 1115 company,
 * 1042 number, 2384 amount kept).                        CashSteward, MoneyInfo, AccountTermination
 */
package com.obravan.standin.trade;

import com.android.dazhihui.trade.n.DataHolder;
import com.obravan.standin.trade.TradeBook.Account;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obravan.standin.trade.TradeServer.ok;
import static com.obravan.standin.trade.TradeServer.page;

public final class StewardDesk {

    private final TradeBook book;

    public StewardDesk(TradeBook book) {
        this.book = book;
    }

    /** The account's signing states, in file order. */
    public List<String> states(Account a) {
        List<String> out = new ArrayList<>();
        for (String[] f : book.deskLines("signstate")) if (f[1].equals(a.id)) out.add(f[2]);
        return out;
    }

    boolean answers(String func) {
        return func.equals("12448") || func.equals("12300");
    }

    DataHolder answer(String func, DataHolder req, Account a) {
        DataHolder reply = ok(func);
        if (func.equals("12448")) {
            for (String state : states(a)) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("1925", state);
                reply.addRow(row);
            }
            return reply;
        }
        List<Map<String, String>> rows = new ArrayList<>();
        int no = 0;
        for (String[] f : book.deskLines("steward")) {
            no++;
            if (!f[1].equals(a.id)) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1573", LocalDate.now().minusDays(Integer.parseInt(f[6])).format(DateTimeFormatter.BASIC_ISO_DATE));
            row.put("1574", "093000");
            row.put("1016", a.customer);
            row.put("1090", f[2]);
            row.put("1091", f[3]);
            row.put("1115", f[4]);
            row.put("1042", String.valueOf(no));
            row.put("2384", f[5]);
            rows.add(row);
        }
        return page(reply, req, rows);
    }
}
