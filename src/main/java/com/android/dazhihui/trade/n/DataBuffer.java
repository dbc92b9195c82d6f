/*
 * Works as a writer, where put methods grow the array and advance length, and as a reader, where
 * get methods advance offset and throw IndexOutOfBoundsException rather than read past length. The
 * two cursors are independent: a buffer built from bytes starts with length at their end and
 * offset at zero, and getData copies from the start however much has been read.
 */
package com.android.dazhihui.trade.n;

import java.io.UnsupportedEncodingException;

/**
 * Growable little-endian byte buffer for the trade and trade-quote payloads. Writes append at the
 * end, reads advance from the start. Strings are a u16 byte length and UTF-8; string arrays are a
 * u16 count and that many strings; booleans are one byte.
 */
public class DataBuffer {

    private byte[] buf;
    private int length;
    private int offset;

    public DataBuffer() {
        this(64);
    }

    public DataBuffer(int capacity) {
        buf = new byte[Math.max(capacity, 16)];
    }

    public DataBuffer(byte[] data) {
        // The given array is used as is, not copied. A null array gives an empty buffer.
        buf = data == null ? new byte[0] : data;
        length = buf.length;
    }

    /** The text of a trade data holder (the bytes as UTF-8). */
    public static String decodeString(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(data);
        }
    }

    public static byte[] encodeString(String text) {
        try {
            // Null encodes as zero bytes, so putString(null) writes only a 0 length, which reads
            // back as an empty string.
            return (text == null ? "" : text).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text.getBytes();
        }
    }

    public static byte[] encode(String text) {
        return encodeString(text);
    }

    public static String load(byte[] data) {
        return decodeString(data);
    }

    public static String process(byte[] data) {
        return decodeString(data);
    }

    private void ensure(int more) {
        if (length + more > buf.length) {
            // Grows to double the size or to just enough, whichever is larger. For example, with
            // 64 bytes and 60 used, 10 more grows the array to 128, while 300 more grows it to
            // 360.
            byte[] grown = new byte[Math.max(buf.length * 2, length + more)];
            System.arraycopy(buf, 0, grown, 0, length);
            buf = grown;
        }
    }

    public void put(byte[] bytes) {
        ensure(bytes.length);
        System.arraycopy(bytes, 0, buf, length, bytes.length);
        length += bytes.length;
    }

    public void putByte(int value) {
        ensure(1);
        buf[length++] = (byte) value;
    }

    public void putBoolean(boolean value) {
        putByte(value ? 1 : 0);
    }

    /**
     * The low byte is written first, so 0x1234 is written as 0x34 then 0x12.
     */
    public void putShort(int value) {
        putByte(value);
        putByte(value >>> 8);
    }

    public void putInt(int value) {
        for (int i = 0; i < 4; i++) {
            putByte(value >>> (8 * i));
        }
    }

    public void putString(String value) {
        byte[] bytes = encodeString(value);
        // The length is the UTF-8 byte count, not the character count, so two Chinese characters
        // write a length of 6.
        putShort(bytes.length);
        put(bytes);
    }

    public void putStrings(String[] values) {
        putShort(values.length);
        for (String value : values) {
            putString(value);
        }
    }

    private void need(int count) {
        if (offset + count > length) {
            throw new IndexOutOfBoundsException("DataBuffer: " + count + " bytes wanted at " + offset + " of " + length);
        }
    }

    public byte[] get(int count) {
        need(count);
        byte[] out = new byte[count];
        System.arraycopy(buf, offset, out, 0, count);
        offset += count;
        return out;
    }

    public int getByte() {
        need(1);
        // Returns the signed byte, so 0xFF reads as -1, unlike getShort and getInt, which mask
        // each byte.
        return buf[offset++];
    }

    public boolean getBoolean() {
        return getByte() != 0;
    }

    public int getShort() {
        need(2);
        // Reads an unsigned value: 0x34, 0x12 gives 0x1234, and 0xFF, 0xFF gives 65535.
        int v = (buf[offset] & 0xFF) | (buf[offset + 1] & 0xFF) << 8;
        offset += 2;
        return v;
    }

    public int getInt() {
        need(4);
        int v = 0;
        for (int i = 0; i < 4; i++) {
            v |= (buf[offset + i] & 0xFF) << (8 * i);
        }
        offset += 4;
        return v;
    }

    public String getString() {
        // The length is consumed first. If fewer bytes follow, the exception leaves offset just
        // past the length.
        return decodeString(get(getShort()));
    }

    public String[] getStrings() {
        String[] values = new String[getShort()];
        for (int i = 0; i < values.length; i++) {
            values[i] = getString();
        }
        return values;
    }

    /** Where the next read starts. */
    public int getOffset() {
        return offset;
    }

    /** Everything written (or given) so far. */
    public byte[] getData() {
        return getData(0);
    }

    /** The bytes from {@code from} to the end. */
    public byte[] getData(int from) {
        // Copies from the given position up to length, whatever the read offset is. A position
        // beyond length makes a negative array size and throws.
        byte[] out = new byte[length - from];
        System.arraycopy(buf, from, out, 0, out.length);
        return out;
    }
}
