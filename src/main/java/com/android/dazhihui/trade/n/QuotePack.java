package com.android.dazhihui.trade.n;

/**
 * A trade-quote packet (own-stock sync 1902, service text 1903), posted over HTTP to the quote
 * server. Body := u16 count, then count x ( u16 type | u32 len | data[len] ), little-endian.
 */
public class QuotePack {

    private final int type;
    private final byte[] data;

    public QuotePack(int type, byte[] data) {
        this.type = type;
        this.data = data == null ? new byte[0] : data;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    public static byte[] encode(QuotePack[] packs) {
        DataBuffer out = new DataBuffer();
        out.putShort(packs.length);
        for (QuotePack pack : packs) {
            out.putShort(pack.type);
            out.putInt(pack.data.length);
            out.put(pack.data);
        }
        return out.getData();
    }

    /** The packs of a body, or null if it is empty or malformed. */
    public static QuotePack[] decode(byte[] body) {
        try {
            DataBuffer in = new DataBuffer(body);
            QuotePack[] packs = new QuotePack[in.getShort()];
            for (int i = 0; i < packs.length; i++) {
                int type = in.getShort();
                packs[i] = new QuotePack(type, in.get(in.getInt()));
            }
            return packs.length == 0 ? null : packs;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
