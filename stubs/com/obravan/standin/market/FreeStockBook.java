/*
 * Stand-in: the watch-list sync of the app's quote server (pack 1902, posted over HTTP to the quote
 * address), used by QuoteServer. It keeps one code list per registered phone. Body as the app's
 * QuotePack writes it: u16 count, then per pack u16 type, u32 length, data; 1902's data (written by
 * FreeStockFragment.send) is phone, password, u8 op, then the codes (u16 count + strings; one empty
 * string when the app has none, the same bytes as no codes). The reply is one 1902 pack, read by
 * FreeStockFragment.httpFreeStockSyn: u8 success, then for op 0 (merge) and 2 (download) the codes.
 *   0  merge: the phone's list becomes the codes sent plus those of its list not sent; returned.
 *   1  upload: the phone's list becomes the codes sent.
 *   2  download: the phone's list.
 * An empty phone, an unknown op, or a download for a phone with no list fails (success 0).
 * The lists kept at the start are those of free-stocks.csv beside the market data.
 */
package com.obravan.standin.market;

import com.obravan.standin.market.Wire.In;
import com.obravan.standin.market.Wire.Out;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class FreeStockBook {

    private final Map<String, List<String>> lists = new HashMap<>();

    FreeStockBook(java.nio.file.Path file) {
        for (String[] f : DayTape.rows(file)) lists.put(f[0], new ArrayList<>(List.of(f[1].split(";"))));
    }

    /** The phone's code list, or null when none is kept. */
    public synchronized List<String> get(String phone) {
        List<String> codes = lists.get(phone);
        return codes == null ? null : new ArrayList<>(codes);
    }

    /** True when the body is a quote pack body whose first pack is 1902. */
    static boolean isSync(byte[] body) {
        return body.length >= 8 && (body[2] & 0xFF | (body[3] & 0xFF) << 8) == 1902;
    }

    /** The reply body (one 1902 pack) for the request body. */
    synchronized byte[] answer(byte[] body) {
        Out data = new Out();
        try {
            In in = new In(body);
            in.u16();
            in.u16();
            in.i32();
            String phone = in.str();
            in.str();
            int op = in.u8();
            List<String> sent = in.strs();                   // an empty string reads as no codes
            List<String> kept = lists.get(phone);
            if (phone.isEmpty() || op > 2 || op == 2 && kept == null) {
                data.u8(0);
            } else if (op == 1) {
                lists.put(phone, sent);
                data.u8(1);
            } else {
                LinkedHashSet<String> merged = new LinkedHashSet<>(op == 0 ? sent : List.of());
                if (kept != null) merged.addAll(kept);
                lists.put(phone, new ArrayList<>(merged));
                data.u8(1).strs(merged.toArray(new String[0]));
            }
        } catch (EOFException e) {
            data = new Out().u8(0);
        }
        byte[] d = data.bytes();
        return new Out().u16(1).u16(1902).i32(d.length).raw(d).bytes();
    }
}
