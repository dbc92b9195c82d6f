/*
 * Stand-in helper (stands for no app class): the listening part the stand-in quote and trade
 * servers share (market.QuoteServer, trade.TradeServer): a server socket on 127.0.0.1, one daemon
 * thread per connection, and the app's HTTP fallback (POST with the request frame as body).
 */
package com.obravan.standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class LoopbackServer {

    /** "quote" or "trade": names the threads and the log lines. */
    private final String name;
    protected final AtomicInteger answered = new AtomicInteger();
    protected volatile boolean verbose;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private ServerSocket server;

    protected LoopbackServer(String name) {
        this.name = name;
    }

    /** Answers one connection (stream already buffered) until its end. */
    protected abstract void serve(InputStream in, OutputStream out) throws IOException;

    /** Binds 127.0.0.1:port (0 = ephemeral) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (server != null) return server.getLocalPort();
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        server = ss;
        Thread t = new Thread(() -> accept(ss), "standin-" + name + "-accept-" + ss.getLocalPort());
        t.setDaemon(true);
        t.start();
        return ss.getLocalPort();
    }

    public synchronized int getPort() {
        return server == null ? -1 : server.getLocalPort();
    }

    /** "127.0.0.1:port", the value for the app's server setting (SERIP, SERTRADEIP). */
    public String getAddress() {
        return "127.0.0.1:" + getPort();
    }

    public synchronized void stop() {
        if (server == null) return;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        server = null;
        for (Socket s : open) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        open.clear();
    }

    /** Reply frames sent so far. */
    public int framesAnswered() {
        return answered.get();
    }

    private void accept(ServerSocket ss) {
        while (!ss.isClosed()) {
            try {
                Socket s = ss.accept();
                open.add(s);
                Thread t = new Thread(() -> connection(s), "standin-" + name + "-" + s.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void connection(Socket s) {
        try (Socket sock = s) {
            sock.setTcpNoDelay(true);
            serve(new BufferedInputStream(sock.getInputStream()), sock.getOutputStream());
        } catch (IOException e) {
            if (verbose) System.out.println("[" + name + "] connection closed: " + e);
        } finally {
            open.remove(s);
        }
    }

    /** The app's HTTP fallback, POST http://host:port: reads the head and returns the body. */
    protected static byte[] readHttpBody(InputStream in) throws IOException {
        int length = 0;
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int c = line.indexOf(':');
            if (c > 0 && line.substring(0, c).trim().equalsIgnoreCase("Content-Length")) {
                length = Integer.parseInt(line.substring(c + 1).trim());
            }
        }
        return in.readNBytes(length);
    }

    /** The HTTP answer with the reply frame as body. */
    protected static void writeHttpReply(OutputStream out, byte[] reply) throws IOException {
        String head = "HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: "
                + reply.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(reply);
        out.flush();
    }

    public static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') b.write(c);
        }
        return c < 0 && b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
    }
}
