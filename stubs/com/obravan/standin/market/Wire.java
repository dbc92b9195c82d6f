/*
 * Stand-in: the byte framing of the app's dispatch/quote server, as the app's own code writes and
 * reads it (net.Request.toByteArray, net.StructRequest, net.StructResponse,
 * socket.SocketClient.readResponsedata, net.NetFirstInit.readResponsedata,
 * net.Response.analysisWarningData). All numbers little-endian; strings are u16 byte length +
 * UTF-8; arrays are u16 count + elements.
 *
 * Request frame (app -> server): '{' record (':' record)* '}', record = u16 type | u8 flag | u8 0 |
 * u16 length | payload.
 * Reply frame (server -> app): '{' record (':' record)* '}', record = u16 id | u16 attrs | length |
 * payload, where length is u32 when attrs has bit 3 (sent as attrs 8) and u16 otherwise. A reply
 * without records carries the single id-0 record "{ 00 00 00 00 00 00 }", which the app parses and
 * drops.
 */
package com.obravan.standin.market;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Wire {

    private Wire() {
    }

    /** One record of a frame. */
    static final class Record {
        final int id;
        final int flag;
        final byte[] payload;

        Record(int id, int flag, byte[] payload) {
            this.id = id;
            this.flag = flag;
            this.payload = payload;
        }
    }

    /** Little-endian writer, the counterpart of StructResponse's readers. */
    static final class Out {
        private final ByteArrayOutputStream b = new ByteArrayOutputStream();

        Out u8(int v) { b.write(v & 0xFF); return this; }
        Out u16(int v) { b.write(v & 0xFF); b.write((v >>> 8) & 0xFF); return this; }
        Out i32(int v) { for (int s = 0; s < 32; s += 8) b.write((v >>> s) & 0xFF); return this; }
        Out f32(float v) { return i32(Float.floatToIntBits(v)); }
        Out str(String s) {
            byte[] d = s.getBytes(StandardCharsets.UTF_8);
            u16(d.length);
            b.write(d, 0, d.length);
            return this;
        }
        Out strs(String... s) { u16(s.length); for (String x : s) str(x); return this; }
        Out raw(byte[] d) { b.write(d, 0, d.length); return this; }
        int size() { return b.size(); }
        byte[] bytes() { return b.toByteArray(); }
    }

    /** Little-endian reader over a record payload, the counterpart of StructRequest's writers. */
    static final class In {
        private final byte[] d;
        private int p;

        In(byte[] d) { this.d = d; }

        boolean has(int n) { return p + n <= d.length; }
        int left() { return d.length - p; }
        int u8() throws EOFException { need(1); return d[p++] & 0xFF; }
        int u16() throws EOFException { need(2); int v = (d[p] & 0xFF) | (d[p + 1] & 0xFF) << 8; p += 2; return v; }
        int i32() throws EOFException { return u16() | u16() << 16; }
        float f32() throws EOFException { return Float.intBitsToFloat(i32()); }
        String str() throws EOFException {
            int n = u16();
            need(n);
            String s = new String(d, p, n, StandardCharsets.UTF_8);
            p += n;
            return s;
        }
        List<String> strs() throws EOFException {
            int n = u16();
            List<String> out = new ArrayList<>(n);
            for (int i = 0; i < n; i++) out.add(str());
            return out;
        }
        private void need(int n) throws EOFException {
            if (p + n > d.length) throw new EOFException();
        }
    }

    /**
     * Reads one request frame. Bytes before '{' are skipped (there are none in practice). Returns
     * null at end of stream before a frame starts.
     */
    static List<Record> readRequestFrame(InputStream in) throws IOException {
        int c;
        do {
            c = in.read();
            if (c < 0) return null;
        } while (c != '{');
        List<Record> records = new ArrayList<>();
        int lo = readByte(in);
        if (lo == '}') return records; // "{}": a request whose only record was removed
        while (true) {
            int type = lo | readByte(in) << 8;
            int flag = readByte(in);
            readByte(in);
            int len = readByte(in) | readByte(in) << 8;
            byte[] payload = new byte[len];
            int n = 0;
            while (n < len) {
                int r = in.read(payload, n, len - n);
                if (r < 0) throw new EOFException();
                n += r;
            }
            records.add(new Record(type, flag, payload));
            int sep = readByte(in);
            if (sep == '}') return records;
            if (sep != ':') throw new IOException("bad separator " + sep);
            lo = readByte(in);
        }
    }

    private static int readByte(InputStream in) throws IOException {
        int c = in.read();
        if (c < 0) throw new EOFException();
        return c;
    }

    /** Encodes a reply frame; an empty list gives the id-0 record. */
    static byte[] replyFrame(List<Record> records) {
        if (records.isEmpty()) records = List.of(new Record(0, 0, new byte[0]));
        Out o = new Out();
        o.u8('{');
        for (int i = 0; i < records.size(); i++) {
            Record r = records.get(i);
            boolean wide = r.payload.length > 0xFFFF;
            o.u16(r.id).u16(wide ? 8 : 0);
            if (wide) o.i32(r.payload.length); else o.u16(r.payload.length);
            o.raw(r.payload);
            o.u8(i < records.size() - 1 ? ':' : '}');
        }
        return o.bytes();
    }
}
