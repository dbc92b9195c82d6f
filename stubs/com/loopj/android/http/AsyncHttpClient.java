// Stand-in for android-async-http's AsyncHttpClient; no served version has the members the app
// calls (the constructor with one boolean, and the send a(String,String,handler), whose real name
// is not known). Each request is a GET made with HttpURLConnection on a background thread; the
// result goes to the JsonHttpResponseHandler as the library would deliver it.
package com.loopj.android.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class AsyncHttpClient {
    private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "async-http");
            t.setDaemon(true);
            return t;
        }
    });
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private int timeout = 10000;

    /** Trusts any server certificate and host name on HTTPS (the library's fixed socket factory). */
    private final boolean trustAll;

    /**
     * fixNoHttpResponseException: as in the library, true makes HTTPS connections accept any
     * server certificate and host name.
     */
    public AsyncHttpClient(boolean fixNoHttpResponseException) {
        trustAll = fixNoHttpResponseException;
    }

    /** Connect and read timeout in milliseconds. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** Sent with every later request; a header of the same name is replaced. */
    public void addHeader(String name, String value) {
        synchronized (headers) {
            headers.put(name, value);
        }
    }

    /** Sends a GET for url. The app passes its package name as the second argument; it is not sent. */
    public void a(final String url, String packageName, final JsonHttpResponseHandler handler) {
        Looper looper = Looper.myLooper();
        final Handler poster = new Handler(looper != null ? looper : Looper.getMainLooper());
        final Map<String, String> sent;
        synchronized (headers) {
            sent = new LinkedHashMap<String, String>(headers);
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                Header[] responseHeaders = null;
                byte[] body = null;
                IOException error = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    if (trustAll && conn instanceof HttpsURLConnection) {
                        trustAll((HttpsURLConnection) conn);
                    }
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    // Only headers given through addHeader are sent; the library also sets its own
                    // User-Agent and asks for gzip encoding.
                    for (Map.Entry<String, String> h : sent.entrySet()) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                    status = conn.getResponseCode();
                    responseHeaders = headersOf(conn);
                    InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    body = in == null ? null : readAll(in);
                } catch (IOException e) {
                    // A failed request goes straight to onFailure, while the library retries by
                    // default before it reports a failure.
                    error = e;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final Runnable delivery = deliver(handler, status, responseHeaders, body, error);
                poster.post(delivery);
            }
        });
    }

    private static void trustAll(HttpsURLConnection conn) throws IOException {
        try {
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, new TrustManager[] {new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            conn.setSSLSocketFactory(tls.getSocketFactory());
            conn.setHostnameVerifier(new HostnameVerifier() {
                public boolean verify(String host, SSLSession session) {
                    return true;
                }
            });
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static Runnable deliver(final JsonHttpResponseHandler handler, final int status, final Header[] headers,
            final byte[] body, final IOException error) {
        return new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    handler.onFailure(status, headers, error, null);
                    return;
                }
                Object json = null;
                Throwable parseError = null;
                try {
                    String text = body == null ? "" : new String(body, "UTF-8").trim();
                    json = text.length() == 0 ? null : new JSONTokener(text).nextValue();
                } catch (Exception e) {
                    parseError = e;
                }
                if (status < 200 || status >= 300) {
                    // Only a JSON object body reaches onFailure here; an array or plain text gives
                    // null, while the library passes those to its other onFailure overloads.
                    handler.onFailure(status, headers, new IOException("HTTP " + status),
                            json instanceof JSONObject ? (JSONObject) json : null);
                } else if (parseError != null) {
                    handler.onFailure(status, headers, parseError, null);
                } else if (json instanceof JSONObject) {
                    handler.onSuccess(status, headers, (JSONObject) json);
                } else if (json instanceof JSONArray) {
                    handler.onSuccess(status, headers, (JSONArray) json);
                } else {
                    handler.onSuccess(status, headers, json == null ? null : json.toString());
                }
            }
        };
    }

    private static Header[] headersOf(HttpURLConnection conn) {
        List<Header> list = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
            if (h.getKey() == null) {
                continue;
            }
            for (String v : h.getValue()) {
                list.add(new BasicHeader(h.getKey(), v));
            }
        }
        return list.toArray(new Header[0]);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
