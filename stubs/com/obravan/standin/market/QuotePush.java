/*
 * Stand-in: the quote server's pushed quotes (record 2978), as the binary-option order screen
 * (binaryoption.BoEntrust) and the silver screens subscribe to them. Request: u8 mode (0 stop,
 * 2 all), i32 and i32 (masks), u16 count and the codes. Reply (none to a stop, nor when no code is
 * in the data set): i32 time HHmmss, u16 count, u16 0, then per code: code, u8 type, u8 decimals,
 * previous close, settlement 0, reference (the previous close), open, high, low, last, average
 * (the last), volume, open interest 0, sell and buy (the last), each i32 scaled by 10^decimals.
 */
package com.obravan.standin.market;

import com.obravan.standin.market.MarketDay.Quote;
import com.obravan.standin.market.Wire.In;
import com.obravan.standin.market.Wire.Out;

import java.io.EOFException;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

final class QuotePush {

    private QuotePush() {
    }

    static byte[] answer(byte[] payload, Function<String, Quote> find) throws EOFException {
        In in = new In(payload);
        if (in.u8() == 0) return null;
        in.i32();
        in.i32();
        List<Quote> found = new ArrayList<>();
        for (String code : in.strs()) {
            Quote q = find.apply(code);
            if (q != null) found.add(q);
        }
        if (found.isEmpty()) return null;
        LocalTime now = LocalTime.now();
        Out o = new Out().i32(now.getHour() * 10000 + now.getMinute() * 100 + now.getSecond()).u16(found.size()).u16(0);
        for (Quote q : found) {
            o.str(q.code).u8(q.type).u8(q.decimals).i32(q.prevClose).i32(0).i32(q.prevClose).i32(q.open).i32(q.high)
                    .i32(q.low).i32(q.last).i32(q.last).i32(q.volume).i32(0).i32(q.last).i32(q.last);
        }
        return o.bytes();
    }
}
