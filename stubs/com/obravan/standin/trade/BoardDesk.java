/*
 * Stand-in: the special-board desk of the stand-in trade server (TradeServer), which stands for
 * the app's trade server. Trading on the delisting board (1820 "0") and the risk-warning board
 * ("1") must be opened per shareholder account after signing the board's risk disclosure
 * (`board` lines of trade-book.csv: board, name, disclosure text); the desk keeps the accounts
 * opened.
 *
 * Functions: 12332 the disclosure of board 1820 (1208) and the account types still to open
 * (1819 "1", 1021 "3,2,"), refused when every A-share account is open already; 12334 opens the
 * accounts 1019 (a comma list) for the board (1208 says which).                    BourseChoice
 */
package com.obravan.standin.trade;

import com.android.dazhihui.trade.n.DataHolder;
import com.obravan.standin.trade.TradeBook.Account;
import com.obravan.standin.trade.TradeBook.Refusal;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import static com.obravan.standin.trade.TradeServer.nz;
import static com.obravan.standin.trade.TradeServer.ok;

public final class BoardDesk {

    private final TradeBook book;
    /** "board:shareholder account" of the accounts opened. */
    private final Set<String> opened = new HashSet<>();

    public BoardDesk(TradeBook book) {
        this.book = book;
    }

    public synchronized boolean opened(String board, String holder) {
        return opened.contains(board + ":" + holder);
    }

    boolean answers(String func) {
        return func.equals("12332") || func.equals("12334");
    }

    synchronized DataHolder answer(String func, DataHolder req, Account a) throws Refusal {
        String board = nz(req.getString("1820"));
        String[] line = null;
        for (String[] f : book.deskLines("board")) if (f[1].equals(board)) line = f;
        if (line == null) throw new Refusal(-181, "板块有误：" + board);
        Map<String, String> row = new LinkedHashMap<>();
        if (func.equals("12332")) {
            StringBuilder types = new StringBuilder();
            for (String type : new String[]{TradeBook.SH_A, TradeBook.SZ_A}) {
                if (a.holders.containsKey(type) && !opened(board, a.holders.get(type))) types.append(type).append(',');
            }
            if (types.length() == 0) throw new Refusal(-182, "您的股东账号均已开通" + line[2]);
            row.put("1208", line[3]);
            row.put("1819", "1");
            row.put("1021", types.toString());
        } else {
            StringBuilder done = new StringBuilder();
            for (String holder : nz(req.getString("1019")).split(",")) {
                if (holder.isEmpty()) continue;
                if (!a.holders.containsValue(holder)) throw new Refusal(-183, "股东账号有误：" + holder);
                opened.add(board + ":" + holder);
                done.append(done.length() == 0 ? "" : "、").append(holder);
            }
            if (done.length() == 0) throw new Refusal(-184, "请选择股东账号");
            row.put("1208", line[2] + "开通成功：" + done);
        }
        return ok(func).addRow(row);
    }
}
