/*
 * Stand-in: the warning (price alert) part of the app's dispatch/quote server, used by QuoteServer
 * for the 3001 records. It keeps the alerts the app sets and checks them against the MarketDay
 * quotes; an alert whose condition the day's last quote meets is pushed once (3001 flag 3, record
 * 304) and kept in the history (302). Layouts as the app reads them: WindowsManager.httpCompleted_Later
 * (300, 301, 302 via MessageCenterScreen.httpComplete_HistoryWarning, 307, 308, 304) and writes them
 * (AddWarningScreen.sendCreatNewWarning / sendEditOldWarning, WindowsManager.sendToDelWarning,
 * MessageCenterScreen.sendHistoryWarning). A condition value below 0 means "not set".
 */
package com.obravan.standin.market;

import com.obravan.standin.market.MarketDay.Quote;
import com.obravan.standin.market.Wire.In;
import com.obravan.standin.market.Wire.Out;

import java.io.EOFException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class WarningBook {

    /** One alert: price above / below, day rise / fall (%), turnover (%), one-time flag, landmine flag. */
    static final class Warning {
        final int id;
        final Quote quote;
        float over, below, rise, fall, turnover;
        int once, landMine;
        boolean pushed;

        Warning(int id, Quote quote) {
            this.id = id;
            this.quote = quote;
        }
    }

    private final MarketDay market;
    private final List<Warning> warnings = new ArrayList<>();
    /** Pushed alerts: title, body (newest last). */
    private final List<String[]> history = new ArrayList<>();
    private int nextId = 1;

    WarningBook(MarketDay market) {
        this.market = market;
    }

    /** Sets an alert as the app's 300 record does; the new id, or -1 for a code not in the data set. */
    public synchronized int add(String code, float over, float below) {
        Quote q = market.get(code);
        if (q == null) return -1;
        Warning w = new Warning(nextId++, q);
        w.over = over;
        w.below = below;
        w.rise = w.fall = w.turnover = -1;
        w.once = 1;
        warnings.add(w);
        return w.id;
    }

    /** Codes of the alerts set, in order. */
    public synchronized List<String> codes() {
        List<String> out = new ArrayList<>();
        for (Warning w : warnings) out.add(w.quote.code);
        return out;
    }

    /** Removes every alert and the history. */
    public synchronized void clear() {
        warnings.clear();
        history.clear();
    }

    /** The reply body of a 3001 sub-record (after its header), or null for records not kept here. */
    synchronized byte[] answer(int inner, In in) throws EOFException {
        switch (inner) {
            case 300: {
                skipHead(in);
                Quote q = market.get(in.str());
                if (q == null) return new Out().u8(1).str("无此证券代码").bytes();
                Warning w = new Warning(nextId++, q);
                conditions(w, in);
                warnings.add(w);
                return new Out().u8(0).i32(w.id).bytes();
            }
            case 308: {
                skipHead(in);
                Warning w = find(in.i32());
                in.str();
                if (w == null) return new Out().u8(1).str("预警不存在").bytes();
                conditions(w, in);
                w.pushed = false;
                return new Out().u8(0).bytes();
            }
            case 301: {
                skipHead(in);
                int n = in.u16();
                for (int i = 0; i < n; i++) {
                    Warning w = find(in.i32());
                    if (w != null) warnings.remove(w);
                }
                return new Out().u8(0).bytes();
            }
            case 307: {
                Out o = new Out().u8(0).u16(warnings.size());
                for (Warning w : warnings) {
                    o.i32(w.id).str(w.quote.code).str(w.quote.name).f32(w.over).f32(w.below)
                            .f32(w.rise).u8(w.once).f32(w.fall).u8(w.once).f32(w.turnover).u8(w.once)
                            .u8(w.landMine).u8(w.quote.decimals);
                }
                return o.bytes();
            }
            case 302: {
                skipHead(in);
                int start = in.u16();
                int count = in.u16();
                Out o = new Out().u16(history.size());
                if (history.isEmpty()) return o.bytes();
                List<String[]> page = new ArrayList<>();
                for (int i = history.size() - 1 - start; i >= 0 && page.size() < count; i--) page.add(history.get(i));
                o.u16(page.size());
                for (String[] m : page) o.i32(0).str(time()).str(m[0]).str(m[1]);
                return o.bytes();
            }
            default:
                return null;
        }
    }

    /**
     * The payload of a push (flag 3, one 304 record per alert whose condition the day's quote
     * meets and that was not pushed yet), or null when there is none.
     */
    synchronized byte[] pushes() {
        Out o = null;
        for (Warning w : warnings) {
            String text = w.pushed ? null : met(w);
            if (text == null) continue;
            w.pushed = true;
            history.add(new String[] {w.quote.name + "(" + w.quote.code + ")", text});
            Out r = new Out().i32(history.size()).str(w.quote.code).str(w.quote.name).str(text);
            if (o == null) o = new Out().u8(3);
            o.u16(304).u16(0).u16(r.size()).i32(0).raw(r.bytes());
        }
        return o == null ? null : o.bytes();
    }

    /** The alert's message when the quote meets one of its conditions, else null. */
    private static String met(Warning w) {
        Quote q = w.quote;
        float last = (float) (q.last / Math.pow(10, q.decimals));
        float change = q.changeRate() / 100f;
        float turnover = q.turnover() / 100f;
        if (w.over >= 0 && last >= w.over) return "最新价" + price(q) + "，已高于预警价" + fmt(w.over, q.decimals);
        if (w.below >= 0 && last <= w.below) return "最新价" + price(q) + "，已低于预警价" + fmt(w.below, q.decimals);
        if (w.rise > 0 && change >= w.rise) return "日涨幅" + fmt(change, 2) + "%，已达到" + fmt(w.rise, 2) + "%";
        if (w.fall > 0 && -change >= w.fall) return "日跌幅" + fmt(-change, 2) + "%，已达到" + fmt(w.fall, 2) + "%";
        if (w.turnover > 0 && turnover >= w.turnover) return "日换手率" + fmt(turnover, 2) + "%，已达到" + fmt(w.turnover, 2) + "%";
        return null;
    }

    private static String price(Quote q) {
        return BigDecimal.valueOf(q.last, q.decimals).toPlainString();
    }

    private static String fmt(float v, int decimals) {
        return String.format(Locale.ROOT, "%." + decimals + "f", v);
    }

    private String time() {
        return String.format(Locale.ROOT, "%04d-%02d-%02d %02d:%02d:%02d",
                market.year, market.month, market.day, market.hour, market.minute, market.second);
    }

    private Warning find(int id) {
        for (Warning w : warnings) if (w.id == id) return w;
        return null;
    }

    /** Site, sub-site, phone, user id, device id, u8 3, version. */
    private static void skipHead(In in) throws EOFException {
        for (int i = 0; i < 5; i++) in.str();
        in.u8();
        in.str();
    }

    /** Over, below, rise, once, fall, once, turnover, once, landmine (as AddWarningScreen writes). */
    private static void conditions(Warning w, In in) throws EOFException {
        w.over = in.f32();
        w.below = in.f32();
        w.rise = in.f32();
        w.once = in.u8();
        w.fall = in.f32();
        in.u8();
        w.turnover = in.f32();
        in.u8();
        w.landMine = in.u8();
    }
}
