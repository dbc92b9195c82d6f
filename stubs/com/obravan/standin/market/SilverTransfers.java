/*
 * Stand-in: the transfers of the silver program on the quote server (silver.home.ChangeOutScreen,
 * AcountSettingScreen): 2972 user actions 132 (name, RSA password: the user's palm beans) and 133
 * (name, RSA password, amount: move that many beans into the silver money). The user is checked
 * by the UserBook; the beans and the silver money are the trade stand-in's SilverBook. Replies:
 * u8 2, u16 action, u16 0, u16 length, u8 sign (0 done, 1 wrong user or password, 2 no silver
 * account), JSON text: 132 {"BizData":{"UserName","BeanQuantity"}}, 133 {"BizData":{"BeanQuantity":
 * the beans left}}, or {"BizData":null} when the book refuses the amount.
 */
package com.obravan.standin.market;

import com.obravan.standin.market.Wire.In;
import com.obravan.standin.market.Wire.Out;
import com.obravan.standin.trade.SilverBook;

import java.io.EOFException;
import java.math.BigDecimal;

final class SilverTransfers {
    private final UserBook users;
    volatile SilverBook book;

    SilverTransfers(UserBook users) {
        this.users = users;
    }

    /** Whether the 2972 payload is one of the transfers. */
    static boolean takes(byte[] payload) {
        return payload.length > 2 && payload[0] == 2 && (payload[1] == (byte) 132 || payload[1] == (byte) 133) && payload[2] == 0;
    }

    byte[] answer(byte[] payload) throws EOFException {
        In in = new In(payload);
        in.u8();
        int action = in.u16();
        in.u16();
        in.u16();
        String name = users.checkName(in);
        if (name == null) return UserBook.reply(action, new Out().u8(1).str(""));
        BigDecimal beans = book == null ? null : book.beans(name);
        if (beans == null) return UserBook.reply(action, new Out().u8(2).str(""));
        String json = action == 132
                ? "{\"UserName\":\"" + name + "\",\"BeanQuantity\":" + beans.toPlainString() + "}"
                : left(book.transferIn(name, in.str().trim()));
        return UserBook.reply(action, new Out().u8(0).str("{\"BizData\":" + json + "}"));
    }

    private static String left(BigDecimal beans) {
        return beans == null ? "null" : "{\"BeanQuantity\":" + beans.toPlainString() + "}";
    }
}
