package com.android.dazhihui.trade.n;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One trade packet, and the frame that carries packets to and from the trade server.
 *
 * <pre>
 * frame  := u32 crc32 | u8 seqNo | u8 pkgNo | u32 copyNum | u32 requestId | u32 customNo | u32 dataLen | data
 *           (little-endian, 22-byte header; crc32 = CRC32 over everything after the crc field;
 *            pkgNo = number of packs; customNo = session id from the key exchange, 0 before it)
 * data   := pkgNo x ( u8 type | u32 len | payload[len] )
 * type 13: key exchange (plain binary, see BootstrapManager.sendD / AccountList.send)
 * type 14: data holder text, AES-128/CBC/PKCS5 under the session key, payload = iv[16] + cipher
 * type 15: data holder text, plain (before a key exists; a type-14 pack is sent so when no key is set)
 * </pre>
 */
public class TradePack {

    public static final int HEADER_SIZE = 22;
    public static final int TYPE_KEY_EXCHANGE = 13;
    public static final int TYPE_SECURE = 14;
    public static final int TYPE_PLAIN = 15;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static byte[] sessionKey;
    private static int sessionId;
    private static int requestCounter;

    private final int type;
    private final byte[] data;

    /** A business packet: encrypted once a session key is set, plain before. */
    public TradePack(byte[] data) {
        this(sessionKey != null ? TYPE_SECURE : TYPE_PLAIN, data);
    }

    public TradePack(int type, byte[] data) {
        this.type = type;
        this.data = data == null ? new byte[0] : data;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getContent() {
        return data;
    }

    /** Sets the session key and id agreed in the key exchange. */
    public static void setKey(byte[] key, int session) {
        sessionKey = key;
        sessionId = session;
    }

    /** Drops the session key; the next login needs a new key exchange. */
    public static void clearKey() {
        sessionKey = null;
        sessionId = 0;
    }

    /** True while no key exchange has been made with the current trade server. */
    public static boolean needSwitchIp() {
        return sessionKey == null;
    }

    public static boolean isBootstrapRequired() {
        return needSwitchIp();
    }

    public static byte[] encode(TradePack[] packs) {
        return encode(packs, sessionKey, sessionId, ++requestCounter);
    }

    public static TradePack[] decode(byte[] frame) {
        return decode(frame, sessionKey);
    }

    public static byte[] encode(TradePack[] packs, byte[] key, int session, int requestId) {
        DataBuffer body = new DataBuffer();
        int count = 0;
        for (TradePack pack : packs) {
            if (pack == null) {
                continue;
            }
            byte[] payload = pack.data;
            int type = pack.type == TYPE_SECURE && key == null ? TYPE_PLAIN : pack.type;
            if (type == TYPE_SECURE) {
                byte[] iv = randomBytes(16);
                byte[] cipher = crypt(Cipher.ENCRYPT_MODE, key, iv, payload);
                payload = new byte[16 + cipher.length];
                System.arraycopy(iv, 0, payload, 0, 16);
                System.arraycopy(cipher, 0, payload, 16, cipher.length);
            }
            body.putByte(type);
            body.putInt(payload.length);
            body.put(payload);
            count++;
        }
        byte[] data = body.getData();
        DataBuffer rest = new DataBuffer(HEADER_SIZE - 4 + data.length);
        rest.putByte(0);
        rest.putByte(count);
        rest.putInt(0);
        rest.putInt(requestId);
        rest.putInt(session);
        rest.putInt(data.length);
        rest.put(data);
        byte[] tail = rest.getData();
        DataBuffer frame = new DataBuffer(HEADER_SIZE + data.length);
        frame.putInt(CRC32.getCRC32(tail));
        frame.put(tail);
        return frame.getData();
    }

    /** The packs of a whole frame, or null if it is short, fails its CRC or cannot be decrypted. */
    public static TradePack[] decode(byte[] frame, byte[] key) {
        try {
            DataBuffer in = new DataBuffer(frame);
            int crc = in.getInt();
            if (CRC32.getCRC32(in.getData(4)) != crc) {
                return null;
            }
            in.getByte();
            int count = in.getByte() & 0xFF;
            in.getInt();
            in.getInt();
            in.getInt();
            in.getInt();
            if (count == 0) {
                return null;
            }
            TradePack[] packs = new TradePack[count];
            for (int i = 0; i < count; i++) {
                int type = in.getByte() & 0xFF;
                byte[] payload = in.get(in.getInt());
                if (type == TYPE_SECURE) {
                    byte[] iv = new byte[16];
                    System.arraycopy(payload, 0, iv, 0, 16);
                    byte[] cipher = new byte[payload.length - 16];
                    System.arraycopy(payload, 16, cipher, 0, cipher.length);
                    payload = crypt(Cipher.DECRYPT_MODE, key, iv, cipher);
                }
                packs[i] = new TradePack(type, payload);
            }
            return packs;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The session id a frame was sent under (its customNo), or -1 for a short frame. */
    public static int sessionOf(byte[] frame) {
        if (frame == null || frame.length < HEADER_SIZE) {
            return -1;
        }
        DataBuffer in = new DataBuffer(frame);
        in.get(14);
        return in.getInt();
    }

    private static byte[] crypt(int mode, byte[] key, byte[] iv, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The UTF-8 bytes of text, cut or zero-padded to exactly length bytes. */
    public static byte[] toBytes(String text, int length) {
        byte[] out = new byte[length];
        byte[] src = DataBuffer.encodeString(text);
        System.arraycopy(src, 0, out, 0, Math.min(length, src.length));
        return out;
    }

    public static byte[] randomBytes(int count) {
        byte[] out = new byte[count];
        RANDOM.nextBytes(out);
        return out;
    }

    public static int randomInt() {
        return RANDOM.nextInt();
    }

    public static boolean match(byte[] a, byte[] b) {
        return a != null && b != null && Arrays.equals(a, b);
    }
}
