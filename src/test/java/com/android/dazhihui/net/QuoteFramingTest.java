package com.android.dazhihui.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.dazhihui.socket.SocketHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The quote protocol's framing that the quote jobs rest on, through the app's own classes: records
 * written with StructRequest and framed by net.Request for a screen come back by id through
 * net.Response with their values (the reply framing is the same '{' id attrs length payload (':' ...)* '}'), and the
 * reply rules: a 4-byte length under attrs bit 3, the empty id-0 reply, a pushed record (heading
 * 0), and a 2942 minute record sent compressed (attrs 2, which the app asks for) expanded by
 * zip.CSimpleBitStream to the layout an uncompressed reply has; and socket.SocketHandler pairing each
 * reply with its request when the socket is replaced while a request is unanswered.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteFramingTest {

    @Test
    public void requestRecordsReadBackByIdWithTheirValues() {
        StructRequest stock = new StructRequest(2939);
        stock.writeString("SH600000");
        StructRequest list = new StructRequest(2955);
        list.writeShort(107);
        list.writeByte(3);
        list.writeInt(-5);
        list.writeStrings(new String[] {"SH600000", "浦发银行"});
        list.writeLong(1234567890123L);
        StructRequest minute = new StructRequest(2942);
        minute.writeString("SZ000001");
        byte[] frame = new Request(new StructRequest[] {stock, list, minute}, 1000).getContent();
        assertEquals('{', frame[0]);
        assertEquals('}', frame[frame.length - 1]);

        Response read = new Response();
        read.analysisData(frame);
        assertTrue("a screen's request also asks for the server time and the 2207 record",
                read.getData(2963) != null && read.getData(2207) != null);
        assertEquals("SH600000", new StructResponse(read.getData(2939)).readString());
        StructResponse in = new StructResponse(read.getData(2955));
        assertEquals(107, in.readShort());
        assertEquals(3, in.readByte());
        assertEquals(-5, in.readInt());
        assertArrayEquals(new String[] {"SH600000", "浦发银行"}, in.readStrings());
        assertEquals(1234567890123L, in.readLong());
        assertEquals("the app asks for the minute data compressed", 2, read.getTab(2942));
        assertEquals(0, read.getTab(2955));
    }

    @Test
    public void replyRulesLongLengthEmptyReplyPushAndCompressedMinutes() throws Exception {
        byte[] big = new byte[70000];
        big[69999] = 7;
        Response read = new Response();
        read.analysisData(frame('{', record(2944, 8, big), ':', record(2940, 0, new byte[] {1, 2}), '}'));
        assertEquals(70000, read.getData(2944).length);
        assertEquals(7, read.getData(2944)[69999]);
        assertArrayEquals(new byte[] {1, 2}, read.getData(2940));
        assertTrue(read.hasSyncRequest());

        Response empty = new Response();
        empty.analysisData(frame('{', record(0, 0, new byte[0]), '}'));
        assertEquals("the id-0 reply carries nothing", 0, empty.getResponseNum());

        Response push = new Response();
        push.analysisData(frame(0, record(3001, 3, new byte[] {9})));
        assertArrayEquals(new byte[] {9}, push.getData(3001));
        assertFalse("a push answers no request", push.hasSyncRequest());

        // Minutes: tag 0, two reserved bytes, position 2, 2 points, a byte, 1 session 930-1130, then
        // per point time, price, volume, amount as column deltas.
        int[][] points = {{930, 1021, 5000, 51000}, {931, 1025, 4900, 50200}};
        StructRequest plain = new StructRequest();
        Bits bits = new Bits();
        for (int v : new int[] {0, 5, 6}) {
            plain.writeByte(v);
            bits.put(8, v);
        }
        plain.writeShort(2);
        bits.put(16, 2);
        plain.writeShort(points.length);
        bits.put(16, points.length);
        plain.writeByte(1);
        bits.put(8, 1);
        for (int v : new int[] {1, 930, 1130}) {
            plain.writeShort(v);
            bits.put(16, v);
        }
        int[] last = new int[4];
        for (int[] p : points) {
            for (int c = 0; c < 4; c++) {
                plain.writeInt(p[c]);
                bits.signed(p[c] - last[c]);
                last[c] = p[c];
            }
        }
        Response minutes = new Response();
        minutes.analysisData(frame('{', record(2942, 2, bits.bytes()), '}'));
        assertArrayEquals(plain.getBytes(), minutes.getData(2942));
        Response unzipped = new Response();
        unzipped.analysisData(frame('{', record(2942, 0, plain.getBytes()), '}'));
        assertArrayEquals(plain.getBytes(), unzipped.getData(2942));
        Response broken = new Response();
        broken.analysisData(frame('{', record(2942, 2, new byte[] {0}), '}'));
        assertNull("a compressed record that does not expand reads as nothing", broken.getData(2942));
    }

    @Test
    public void aReplyOnANewSocketIsPairedWithTheRequestSentOnIt() throws Exception {
        // the first connection takes its request and never answers; later ones answer each frame with itself
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        AtomicInteger connections = new AtomicInteger();
        CountDownLatch firstAsked = new CountDownLatch(1);
        new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    boolean answers = connections.incrementAndGet() > 1;
                    new Thread(() -> {
                        try (InputStream in = socket.getInputStream()) {
                            byte[] buf = new byte[4096];
                            for (int n; (n = in.read(buf)) > 0; firstAsked.countDown()) {
                                if (answers) socket.getOutputStream().write(buf, 0, n);
                            }
                        } catch (Exception closed) {
                        }
                    }).start();
                }
            } catch (Exception closed) {
            }
        }).start();
        Network.sSerHangIP2 = "127.0.0.1";
        Network.sSerHangPort = server.getLocalPort();
        SocketHandler handler = new SocketHandler(null);
        handler.connect();
        handler.sendRequest(request(1));
        assertTrue(firstAsked.await(10, TimeUnit.SECONDS));
        // as the init reply's handling does, the loops stop and the next request connects anew
        SocketHandler.isActiveReading = false;
        Thread.sleep(300);
        handler.connect();
        handler.sendRequest(request(2));
        Response reply = null;
        for (long end = System.currentTimeMillis() + 10000; reply == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            reply = handler.getResponse();
        }
        handler.cleanup();
        server.close();
        assertEquals(2, connections.get());
        assertEquals(2, reply.getPipeIndex());
    }

    private static Request request(int pipeIndex) {
        StructRequest list = new StructRequest(2955);
        list.writeShort(107);
        Request request = new Request(new StructRequest[] {list}, 1000);
        request.setPipeIndex(pipeIndex);
        return request;
    }

    /** One reply record: u16 id, u16 attrs, u16 length (u32 under attrs bit 3), payload. */
    private static byte[] record(int id, int attrs, byte[] payload) {
        StructRequest out = new StructRequest();
        out.writeShort(id);
        out.writeShort(attrs);
        out.writeByteArray(payload, (attrs & 8) == 8 ? 1 : 0);
        return out.getBytes();
    }

    private static byte[] frame(Object... parts) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object part : parts) {
            if (part instanceof byte[]) {
                out.write((byte[]) part);
            } else {
                out.write(part instanceof Character ? (Character) part : (Integer) part);
            }
        }
        return out.toByteArray();
    }

    /** Bits high first, as a compressing server writes them: fields as is, deltas as width + value. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current, used;

        void put(int n, int value) {
            for (int i = n - 1; i >= 0; i--) {
                current = current << 1 | (value >>> i & 1);
                if (++used == 8) {
                    out.write(current);
                    current = 0;
                    used = 0;
                }
            }
        }

        void signed(int value) {
            int width = value == 0 ? 0 : 33 - Integer.numberOfLeadingZeros(value ^ (value >> 31));
            put(6, width);
            put(width, value);
        }

        byte[] bytes() {
            return used == 0 ? out.toByteArray() : concat(out.toByteArray(), (byte) (current << (8 - used)));
        }

        private static byte[] concat(byte[] head, byte tail) {
            byte[] all = Arrays.copyOf(head, head.length + 1);
            all[head.length] = tail;
            return all;
        }
    }
}
