/*
 * Stand-in for the app's HTTP(S) content hosts (config JSON, function list, update check, ad map:
 * http://203.0.113.10/json/wml/json/config/..., http://203.0.113.104/..., https://update.example/...,
 * http://mnews.vendor.example/...). It serves the files under a folder (by default files/ beside
 * this class) by request path, whatever the host, so the app reaches it as its HTTP proxy
 * (JVM http.proxyHost/http.proxyPort): a proxy request line carries the absolute URL, and only its
 * path is used. The query string is ignored; a missing file is a 404. With startHttps
 * it is also the HTTPS proxy (https.proxyHost/https.proxyPort): a CONNECT for any host opens a TLS
 * session here, with a certificate for that host issued by its own authority (authority(), key and
 * certificates made at startHttps), and the requests in it are answered the same way.
 *
 * Files (plainest content the app's parsers accept):
 *   json/wml/json/config/app_openimg.json    open image list, empty (NewInitScreen, commId 972)
 *   json/wml/json/config/homepage_android.json home page config (HomePageNewsFragment, 964)
 *   json/wml/json/config/htzq_advimg.json     carousel ads, home (201) and news tab (202) lists, asked on
 *                                            Wi-Fi (HomePageNewsFragment, 950; NewsListRight reuses 202)
 *   json/wml/json/config/client_advimg.json   the news tab's own ads (202), asked on Wi-Fi while none are held
 *                                            (NewsListRight, 950)
 *   json/wml/json/config/funlist_android.json function list (MoreFunction, 968)
 *   download/yyz/YyzplusVer.json             update check, no newer version (NewMainScreen); the quote
 *                                            stand-in's init (1000) offers the same version
 *   wap/data/mobile/advImg.json              ad map, the news list's ads (type 4) (HomePageDataManager.requestAdvMap,
 *                                            906; images loaded by AdvLoadServer)
 *   wap/data/mobile/adv/*.png                the ads' images, plain colour fields
 *   wap/data/ipad/stock/csy/list.json        超预期/业绩预期 list, four stocks of the stand-in market day
 *                                            (CsyExpectedScreen, ProfitExpectedScreen/Fragment, 900)
 *   wap/data/ipad/stock/<SH|SZ>/<last 2>/<code>/mgsy.json, detail.json  graph and table of
 *                                            those four (CsyExpectedDetailScreen, 901, 902)
 *   The figures in these are invented and stand for no real forecasts.
 *   json/wml/json/config/tzggmore_android_1.json  public messages, two notices (MessageCenterScreen, 971)
 *   wap/data/mobile/news/1.json, 2.json      news columns 今日要闻 (list form) and 财经新闻 (object form)
 *                                            (NewsListRight, 969 / 966; arrays news_title_url)
 *   wap/data/mobile/news/detail/1001.json    one article (NewsDetailInfo, 903)
 *   json/wml/json/news/ggjj/1.json           个股聚焦 more list (NewsMoreScreen, 964; array home_data_url)
 *   json/wml/json/news/xwzc/1.json, jysbg/1.json  新闻政策 and 行业研究 more lists (the same)
 *   zixun/<id>.json|html                     home-page and more-list articles (NewsDetailInfo, 903)
 *   zixun/page/101.html                      the home grid's 财经网页 cell, article 101 as a web page
 *                                            (BrowserScreen)
 *   json/wml/json/config/tzgg/<id>.json      the public notices' texts (MessageCenterScreen → NewsDetailInfo)
 *   wap/data/mobile/news/3.json, detail/1002-1004.json  公司新闻 column and articles
 *   wap/data/mobile/news/detail/5001-5006.json  the watch-list news of the quote stand-in's stock-news.csv
 *   wap/data/topicnews/today.json            today's morning post (MorningPostScreen, 941); its items'
 *                                            topics 2001, 2002.json (MorningPostDetailScreen, 943)
 *   wap/news/stock/<SH|SZ>/<code>/trader-index.html  F10 pages of the A-shares of the quote stand-in's
 *                                            market day (StockF10Fragment), with their float shares and
 *                                            sectors; wap/news/news/gaoduan/index.html the indices' page
 *   The news texts are invented.
 *   h5/update.json, h5/news-2.zip             the H5 package's version table and its newer news module
 *                                            (H5UpdateHelper, files/web/<module>)
 * A POST to .../api/breakdown/log (the app's log upload, SettingChildScreen / BackgroundTask) is
 * kept (uploads()) and answered 200 with the number of bytes received.
 */
package com.obravan.standin.content;

import com.obravan.standin.LoopbackServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.x509.X509V3CertificateGenerator;

public final class ContentServer {

    private final Path root;
    private volatile boolean verbose;
    private final AtomicInteger served = new AtomicInteger();
    private HttpServer server;
    private final List<String> uploads = new CopyOnWriteArrayList<>();
    private ServerSocket tunnels;
    private KeyPair keys;
    private X509Certificate authority;
    /** Host named in a CONNECT -> the TLS context with the certificate for that host. */
    private final Map<String, SSLContext> hosts = new HashMap<>();

    public ContentServer(Path root) {
        this.root = root.toAbsolutePath().normalize();
    }

    /** System property standin.content.root, else files/ beside this class under user.dir. */
    public static Path defaultRoot() {
        String p = System.getProperty("standin.content.root");
        return p != null ? Paths.get(p)
                : Paths.get(System.getProperty("user.dir"), "stubs", "com", "obravan", "standin", "content", "files");
    }

    public ContentServer setVerbose(boolean on) {
        verbose = on;
        return this;
    }

    /** Binds 127.0.0.1:port (0 = ephemeral) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (server != null) return server.getAddress().getPort();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 16);
        s.createContext("/", this::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-content");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
        return s.getAddress().getPort();
    }

    public synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        try {
            if (tunnels != null) tunnels.close();
        } catch (IOException ignored) {
        }
        tunnels = null;
    }

    /**
     * After start: makes the key pair and the authority's certificate, binds 127.0.0.1:port
     * (0 = ephemeral) as the HTTPS proxy and returns the bound port.
     */
    public synchronized int startHttps(int port) throws Exception {
        if (tunnels != null) return tunnels.getLocalPort();
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        keys = g.generateKeyPair();
        authority = certificate("Stand-in Content Authority", null);
        ServerSocket ss = new ServerSocket();
        ss.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        tunnels = ss;
        Thread t = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket s = ss.accept();
                    Thread c = new Thread(() -> tunnel(s), "standin-content-tls-" + s.getPort());
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "standin-content-https");
        t.setDaemon(true);
        t.start();
        return ss.getLocalPort();
    }

    /** The certificate that issues the one for each host (null before startHttps). */
    public synchronized X509Certificate authority() {
        return authority;
    }

    /** The log uploads received, each the multipart body as text. */
    public List<String> uploads() {
        return uploads;
    }

    /** Requests answered with a file so far. */
    public int filesServed() {
        return served.get();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (HttpExchange e = ex) {
            byte[] sent = e.getRequestBody().readAllBytes();
            String raw = e.getRequestURI().getRawPath();
            String path = URLDecoder.decode(raw == null ? "" : raw, StandardCharsets.UTF_8).trim();
            if ("POST".equals(e.getRequestMethod()) && path.endsWith("/api/breakdown/log")) {
                uploads.add(new String(sent, StandardCharsets.UTF_8));
                byte[] reply = ("{\"status\":0,\"bytes\":" + sent.length + "}").getBytes(StandardCharsets.UTF_8);
                e.sendResponseHeaders(200, reply.length);
                e.getResponseBody().write(reply);
                return;
            }
            Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            if (verbose) {
                System.out.println("[content] " + e.getRequestMethod() + " " + e.getRequestURI() + " -> " + (found ? 200 : 404));
            }
            if (!found) {
                e.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file);
            String name = file.getFileName().toString();
            e.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
                    : name.endsWith(".json") ? "application/json; charset=utf-8"
                    : name.endsWith(".html") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8");
            boolean head = "HEAD".equals(e.getRequestMethod());
            e.sendResponseHeaders(200, head ? -1 : body.length);
            if (!head) {
                try (OutputStream out = e.getResponseBody()) {
                    out.write(body);
                }
            }
            served.incrementAndGet();
        }
    }
    /** CONNECT host:port, then TLS with that host's certificate, then the session relayed to the HTTP listener. */
    private void tunnel(Socket plain) {
        try (Socket s = plain) {
            InputStream in = s.getInputStream();
            String connect = LoopbackServer.readLine(in);
            String h;
            while ((h = LoopbackServer.readLine(in)) != null && !h.isEmpty()) {
                // proxy request headers
            }
            if (connect == null || !connect.startsWith("CONNECT ")) return;
            String host = connect.split(" ")[1].replaceFirst(":\\d+$", "");
            s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            s.getOutputStream().flush();
            try (SSLSocket ssl = (SSLSocket) tls(host).getSocketFactory().createSocket(s, null, s.getPort(), false);
                 Socket http = new Socket(InetAddress.getLoopbackAddress(), getPort())) {
                ssl.setUseClientMode(false);
                Thread up = new Thread(() -> relay(ssl, http), "standin-content-tls-up");
                up.setDaemon(true);
                up.start();
                relay(http, ssl);
            }
        } catch (IOException | RuntimeException e) {
            if (verbose) System.out.println("[content] tunnel closed: " + e);
        }
    }

    /** Copies what one socket reads to the other until it ends, then ends the other's output. */
    private static void relay(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException | UnsupportedOperationException ignored) {
        }
    }

    /**
     * The TLS context for a host, made at its first CONNECT: Conscrypt where it is installed by then
     * (the Android runtime's TLS; under Robolectric the JDK's own cannot start beside it), else the default.
     */
    private synchronized SSLContext tls(String host) throws IOException {
        try {
            SSLContext tls = hosts.get(host);
            if (tls == null) {
                char[] pw = "standin".toCharArray();
                KeyStore ks = KeyStore.getInstance("PKCS12");
                ks.load(null, null);
                ks.setKeyEntry(host, keys.getPrivate(), pw, new Certificate[] {certificate(host, authority), authority});
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, pw);
                tls = java.security.Security.getProvider("Conscrypt") != null
                        ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
                tls.init(kmf.getKeyManagers(), null, null);
                hosts.put(host, tls);
            }
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The authority's own certificate (issuer null), or one for a host (its name, CN and DNS or IP name) issued by it. */
    private X509Certificate certificate(String name, X509Certificate issuer) throws GeneralSecurityException {
        X509V3CertificateGenerator g = new X509V3CertificateGenerator();
        long now = System.currentTimeMillis();
        g.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
        g.setIssuerDN(issuer == null ? new X500Principal("CN=" + name) : issuer.getSubjectX500Principal());
        g.setSubjectDN(new X500Principal("CN=" + name));
        g.setNotBefore(new Date(now - 86_400_000L));
        g.setNotAfter(new Date(now + 365L * 86_400_000L));
        g.setPublicKey(keys.getPublic());
        g.setSignatureAlgorithm("SHA256WithRSA");
        if (issuer == null) {
            g.addExtension(X509Extensions.BasicConstraints, true, new BasicConstraints(true));
        } else {
            g.addExtension(X509Extensions.SubjectAlternativeName, false, new GeneralNames(
                    new GeneralName(name.matches("[0-9.]+") ? GeneralName.iPAddress : GeneralName.dNSName, name)));
        }
        return g.generate(keys.getPrivate());
    }
}
