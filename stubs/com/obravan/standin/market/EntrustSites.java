/*
 * The entrust-address list (1003) of the quote stand-in, as silver.home.InitScreen and
 * silver.EntrustLogin ask it: u16 kind (12, the silver entrust), u16 first entry. Reply: u16 found
 * (0 none), u16 count, per site: name, u8, u16 market pairs (u8, u8), u16 addresses (host, u16
 * port, u8 in use, u8 1 = TCP). The silver site is the trade stand-in the quote server was given.
 */
package com.obravan.standin.market;

import com.obravan.standin.market.Wire.In;
import com.obravan.standin.market.Wire.Out;

import java.io.EOFException;

final class EntrustSites {
    static final int SILVER = 12;

    private EntrustSites() {
    }

    static byte[] answer(In in, String tradeAddress) throws EOFException {
        int kind = in.u16();
        int first = in.u16();
        if (kind != SILVER || first > 0) return new Out().u16(0).bytes();
        int colon = tradeAddress.lastIndexOf(':');
        return new Out().u16(1).u16(1).str("白银云操盘").u8(0).u16(0)
                .u16(1).str(tradeAddress.substring(0, colon)).u16(Integer.parseInt(tradeAddress.substring(colon + 1))).u8(1).u8(1)
                .bytes();
    }
}
