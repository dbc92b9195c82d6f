/*
 * Sends one request over HttpURLConnection and turns the reply into a NetResponse. receiveResponse
 * is the entry point: it stores the request in a field and picks one of five connection builders
 * by server kind. Each builder leaves its connection and streams in the conn, inputStream and
 * outputStream fields for the reading code. Trade replies (kind 2) are read by readByteStream
 * against the length in len; the other kinds go through redirect handling and then
 * NetUtil.readResponseHttp. Because the request, connection, streams and len are instance fields,
 * one HttpClient serves one request at a time, and cleanup runs before the next.
 */
package com.android.dazhihui.http;

import com.android.dazhihui.Globe;
import com.android.dazhihui.net.NetUtil;
import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpClient {
    /**
     * Holds the HttpClient constructed most recently, set by the constructor and returned by
     * getInstance; it stays null until one is built.
     */
    private static HttpClient instance = null;
    /**
     * Matches runs of CJK Unified Ideographs from U+4E00 to U+9FA5, which are the only characters
     * encode escapes.
     */
    private static String zhPattern = "[\u4e00-\u9fa5]+";

    private HttpURLConnection conn = null;
    private Socket sconn = null;
    private URL mURL = null;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;
    private Request request = null;



    public HttpClient() {
        instance = this;
    }

    /**
     * 将字符串中的中文部分按指定编码进行URL编码
     */
    public static String encode(String src, String enc) throws UnsupportedEncodingException {
        Pattern pattern = Pattern.compile(zhPattern);
        Matcher m = pattern.matcher(src);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(b, URLEncoder.encode(m.group(0), enc));
        }
        m.appendTail(b);
        return b.toString();
    }

    /**
     * Returns whichever instance was constructed last, or null if none has been; each time
     * HttpHandler starts a worker it builds a new client and replaces this value.
     */
    public static HttpClient getInstance() {
        return instance;
    }

    /**
     * Expected body length for readByteStream. makeConnectionTradeHang sets it from
     * Content-Length, where -1 means unknown. For trade requests receiveResponse sets it, and a
     * missing header leaves 0. Any value of 0 or less makes readByteStream read until end of
     * stream.
     */
    int len = 0;// 响应数据的长度

    /**
     * Posts request.getContent() as an octet stream to the market host in Network.sSerHangIP.
     * Every exception is caught here. With a proxy it retries once without one, and the nested
     * call passes false, so it cannot recurse again. Otherwise it only prints the trace, leaving
     * conn and inputStream as far as setup got for receiveResponse to use.
     */
    private void makeConnectionHang(boolean useProxy) {
        try {
            Functions.Log("Network.sSerHangIP = " + Network.sSerHangIP);
            mURL = new URL("http://" + Network.sSerHangIP);// 普通连接
            byte[] b = request.getContent();
            if (useProxy) {
                // A missing port is replaced by 80 in the shared Network.sPort itself, so later
                // requests also see 80.
                if (Network.sPort <= 0) {
                    Network.sPort = 80;
                }
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(Network.sProxy, Network.sPort));
                conn = (HttpURLConnection) mURL.openConnection(proxy);
            } else {
                conn = (HttpURLConnection) mURL.openConnection();
            }

            if (conn == null) {
                throw new IOException("URLConnection instance is null");
            }

            conn.setConnectTimeout(10000);// 超时等待10秒
            conn.setRequestProperty("accept", "*/*");
            // 使用长连接
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // Headers must be set before getOutputStream starts the request; the length header is
            // sent only when there is a body.
            if (b != null) {
                conn.setRequestProperty("Content-Length", String.valueOf(b.length));
            }
            conn.setRequestMethod("POST");

            Functions.Log("conn over");

            conn.setUseCaches(false);
            // 设置是否从HttpURLConnection读入
            conn.setDoInput(true);
            // 设置是否向HttpURLConnection输出
            conn.setDoOutput(true);

            Functions.Log("getContent over");

            // 传递参数
            if (b != null) {
                outputStream = conn.getOutputStream();
                outputStream.write(b);
                outputStream.flush();
            }
            // Calling getResponseCode here sends the request and reads the status line before the
            // input stream is opened.
            Functions.Log("send length = " + (b != null ? b.length : 0) + "responseCode:" + conn.getResponseCode());
            inputStream = conn.getInputStream();
        } catch (Exception e) {
            if (useProxy) {
                makeConnectionHang(false);
            } else {
                e.printStackTrace();
            }
        }
    }

    // 广播
    private void makeConnectionMessage(boolean useProxy) throws IOException {
        // Fetches request.getWmlUrl() with the default GET method, after encode turns its Chinese
        // parts into UTF-8 escapes. Errors while building the URL or opening the connection
        // propagate to the caller. Only errors from connect or getInputStream trigger the single
        // retry without a proxy.
        String encodeStr = request.getWmlUrl();
        encodeStr = encode(encodeStr, "UTF-8");
        mURL = new URL(encodeStr);// 普通连接
        if (useProxy) {
            // Same default-port rule as in makeConnectionHang, also written back to Network.sPort.
            if (Network.sPort <= 0) {
                Network.sPort = 80;
            }
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(Network.sProxy, Network.sPort));
            conn = (HttpURLConnection) mURL.openConnection(proxy);
        } else {
            conn = (HttpURLConnection) mURL.openConnection();
        }

        if (conn == null) {
            throw new IOException("URLConnection instance is null");
        }

        try {
            conn.setConnectTimeout(10000);// 超时等待10秒
            conn.setRequestProperty("accept", "*/*");
            // 使用长连接
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.connect();

            System.out.println("conn:" + conn);
            inputStream = conn.getInputStream();
        } catch (Exception e) {
            // 使用代理失败时不经代理重连一次
            if (useProxy) {
                makeConnectionMessage(false);
            } else {
                e.printStackTrace();
            }

        }
    }


    /**
     * Posts the request body to the trade host Network.sSerTradeIP. It uses the proxy whenever
     * Network.sProxy is non-empty, with no direct fallback, and lets every exception reach
     * receiveResponse. It leaves len alone, because receiveResponse reads Content-Length itself
     * for this kind.
     */
    private void makeConnectionTrade() throws IOException {
        Functions.Log("Globe.serTradeIP = " + Network.sSerTradeIP);
        mURL = new URL("http://" + Network.sSerTradeIP);// 普通连接
        if (Network.sProxy == null || Network.sProxy.length() <= 0) {
            conn = (HttpURLConnection) mURL.openConnection();
        } else {
            if (Network.sPort <= 0) {
                Network.sPort = 80;
            }
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(Network.sProxy, Network.sPort));
            conn = (HttpURLConnection) mURL.openConnection(proxy);
        }

        if (conn == null) {
            throw new IOException("URLConnection instance is null");
        }

        conn.setConnectTimeout(10000);
        conn.setRequestProperty("accept", "*/*");
        // 使用长连接
        conn.setRequestProperty("connection", "Keep-Alive");
        conn.setRequestProperty("Content-Type", "application/octet-stream");
        conn.setRequestMethod("POST");

        Functions.Log("conn over");

        conn.setUseCaches(false);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        byte[] b = request.getContent();

        Functions.Log("getContent over");

        if (b != null) {
            conn.setRequestProperty("Content-Length", String.valueOf(b.length));
        }
        if (b != null) {
            outputStream = conn.getOutputStream();
            outputStream.write(b);
            outputStream.flush();
        }
        inputStream = conn.getInputStream();
    }

    /**
     * Follows the same POST sequence as makeConnectionTrade but sends to Network.sSerHangIP. After
     * sending, it stores the reply's Content-Length in len, which is -1 when the server sends
     * none.
     */
    private void makeConnectionTradeHang() throws IOException {
        Functions.Log("Globe.serTradeHangIP = " + Network.sSerHangIP);
        mURL = new URL("http://" + Network.sSerHangIP);// 普通连接

        if (Network.sProxy == null || Network.sProxy.length() <= 0) {
            conn = (HttpURLConnection) mURL.openConnection();
        } else {
            if (Network.sPort <= 0) {
                Network.sPort = 80;
            }
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(Network.sProxy, Network.sPort));
            conn = (HttpURLConnection) mURL.openConnection(proxy);
        }

        if (conn == null) {
            throw new IOException("URLConnection instance is null");
        }

        conn.setConnectTimeout(10000);
        conn.setRequestProperty("accept", "*/*");
        // 使用长连接
        conn.setRequestProperty("connection", "Keep-Alive");
        conn.setRequestProperty("Content-Type", "application/octet-stream");
        conn.setRequestMethod("POST");

        Functions.Log("conn over");

        conn.setUseCaches(false);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        byte[] b = request.getContent();

        Functions.Log("getContent over");

        if (b != null) {
            conn.setRequestProperty("Content-Length", String.valueOf(b.length));
        }
        if (b != null) {
            outputStream = conn.getOutputStream();
            outputStream.write(b);
            outputStream.flush();
        }

        len = conn.getContentLength();
        inputStream = conn.getInputStream();
    }




    /**
     * Posts the body to the encoded request URL, always directly and never through a proxy. It
     * sets no connect timeout, accept, keep-alive or content-type header, unlike the other
     * builders.
     */
    private void makeConnectionUpdate() throws IOException {
        String encodeStr = request.getWmlUrl();
        encodeStr = encode(encodeStr, "UTF-8");
        mURL = new URL(encodeStr);// 普通连接
        conn = (HttpURLConnection) mURL.openConnection();

        if (conn == null) {
            throw new IOException("URLConnection instance is null");
        }
        conn.setRequestMethod("POST");

        conn.setUseCaches(false);
        // 设置是否从HttpURLConnection读入
        conn.setDoInput(true);
        // 设置是否向HttpURLConnection输出
        conn.setDoOutput(true);
        byte[] b = request.getContent();
        if (b != null) {
            conn.setRequestProperty("Content-Length", String.valueOf(b.length));
        }
        if (b != null) {
            outputStream = conn.getOutputStream();
            outputStream.write(b);
            outputStream.flush();
        }
        inputStream = conn.getInputStream();
    }




    // 读取响应
    private byte[] readByteStream() throws IOException {
        // Reads the reply from inputStream. When len is above 0 it reads exactly len bytes in
        // chunks of at most 1024: for len 3000 the reads ask for 1024, 1024 and 952 bytes. If the
        // stream ends early it throws IOException carrying the received and expected counts. When
        // len is 0 or less it reads one byte at a time until end of stream.
        byte[] retByte = null;
        if (len > 0) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(len, 1024));
            byte[] chunk = new byte[Math.min(len, 1024)];
            int iOffset = 0;
            while (iOffset < len) {
                // Asking for no more than the remaining count keeps the read from consuming bytes
                // past len.
                int iRead = inputStream.read(chunk, 0, Math.min(chunk.length, len - iOffset));
                if (iRead == -1) {
                    break;
                }
                buffer.write(chunk, 0, iRead);
                iOffset += iRead;
            }
            if (iOffset != len) {
                throw new IOException("数据未收全: " + iOffset + "/" + len);
            }
            retByte = buffer.toByteArray();
        } else {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(1024);
            byte cc;
            while (true) {
                int temp = inputStream.read();
                if (temp == -1) {
                    break;
                }
                cc = (byte) temp;
                buffer.write(cc);
            }
            retByte = buffer.toByteArray();
        }

        if (retByte != null) {
            int byteLen = retByte.length;
        }
        return retByte;
    }

    /**
     * Closes both streams through Util.closeStream, disconnects the connection and closes the
     * socket, nulling only conn and sconn. Any exception is printed and not rethrown, so this can
     * run inside a finally block.
     */
    public void cleanup() {
        try {
            Util.closeStream(outputStream);
            Util.closeStream(inputStream);
            if (conn != null) {
                System.out.println("clean up!" + conn);
                conn.disconnect();
                conn = null;
            }
            if (sconn != null) {
                sconn.close();
                sconn = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int count = 0;
    private long time = 0L;

    /**
     * Runs one request from start to finish and returns its parsed response. It returns null for a
     * null request, or when any exception is raised before the finally block. An IOException can
     * still escape from the connection setup inside the finally block.
     */
    public Response receiveResponse(Request request) throws IOException {
        if (request == null) {
            return null;
        }

        Response response = null;
        try {
            // 用于统计流量的数据初始化
            Globe.dataTime = 0L;
            Globe.dataLength = 0;

            this.request = request;
            // 统计发送流量处理
            if (request.getContent() != null) {
                Network.sRequestLength += request.getContent().length;

            }
            response = new NetResponse();

            // The proxy flag drives only the market and broadcast paths; the trade builders check
            // Network.sProxy themselves, and the update path never uses a proxy.
            boolean useProxy = false;
            if (Network.sProxy != null && Network.sProxy.length() > 0) {
                useProxy = true;
            }

            // Kinds 0 to 4 select the market, trade-market, trade, broadcast and update builders;
            // for any other kind no new connection is opened here.
            switch (request.getServerKind()) {
                case 0:// 行情服务器
                    makeConnectionHang(useProxy);
                    break;
                case 3:// 广播信息
                    makeConnectionMessage(useProxy);
                    break;
                case 2:// 交易服务器
                    makeConnectionTrade();
                    break;
                case 1:// 交易服务器行情
                    makeConnectionTradeHang();
                    break;
            case 4:// 更新
                makeConnectionUpdate();
                break;

            }

            byte[] tempBuf = null;
            // 交易
            if (request.getServerKind() == 2) {
                // 长连接返回长度处理(交易)
                String strContentLength = conn.getHeaderField("content-length");
                // For trade replies a missing Content-Length leaves len at 0, so readByteStream
                // reads to end of stream. A non-numeric header throws, and the method then returns
                // null.
                len = 0;

                if (strContentLength != null) {
                    len = Integer.parseInt(strContentLength);
                }

                // 设置属性
                response.setTradeRequestId(request.getTradeRequestId());
                response.setScreenId(request.getScreenId());
                response.setFragmentId(request.getFragmentId());
                response.setCommId(request.getCommId());
                response.setPipeIndex(request.getPipeIndex());
                response.setMarketRequestId(request.getMarketRequestId());
                response.setSyncId(request.getSyncId());

                // 接收数据
                tempBuf = readByteStream();

                Functions.Log("id:  " + request.getCommId());
            }
            if (request.getServerKind() != 2) {
                // For every kind except trade, a 301 or 302 status returns early with only the
                // redirect target and the ids filled in. No body is read in that case, and the
                // finally block still runs cleanup.
                int reponseCode = conn.getResponseCode();
                response.setResponseCode(reponseCode);

                String nextUrl = null;
                if (response.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP
                        || response.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
                    nextUrl = conn.getHeaderField("Location");

                    if (nextUrl != null && nextUrl.startsWith("/")) {
                        nextUrl = "http://" + conn.getURL().getHost() + (conn.getURL().getPort() != -1 ? ":" + conn.getURL().getPort() : "") + nextUrl;
                    }
                    Functions.Log("自动跳转 地址 = " + nextUrl);
                    response.setNextUrl(nextUrl);

                    response.setTradeRequestId(request.getTradeRequestId());
                    response.setScreenId(request.getScreenId());
                    response.setFragmentId(request.getFragmentId());
                    response.setCommId(request.getCommId());
                    response.setPipeIndex(request.getPipeIndex());
                    response.setMarketRequestId(request.getMarketRequestId());
                    return response;
                }
                String strContentLength = conn.getHeaderField("content-length");

                if (strContentLength != null) {
                    response.setContentLength(Integer.parseInt(strContentLength));
                    Functions.Log("strContentLength=" + strContentLength);

                }
                response.setWmlUrl(request.getWmlUrl());
                response.setTradeRequestId(request.getTradeRequestId());
                response.setScreenId(request.getScreenId());
                response.setFragmentId(request.getFragmentId());
                response.setCommId(request.getCommId());
                response.setPipeIndex(request.getPipeIndex());
                response.setMarketRequestId(request.getMarketRequestId());
                response.setSyncId(request.getSyncId());

                // 读取响应内容
                tempBuf = NetUtil.readResponseHttp(conn, inputStream);
            }
            // 解析响应内容
            response.analysisData(tempBuf);

        } catch (Exception e) {
            e.printStackTrace();
            Functions.Log("=======httpClient 297 " + e);
            response = null;
        } finally {
            // Runs on every path, including the early redirect return, before the result is handed
            // back.
            cleanup();

            // When Network.sGprsChoice is 2 or 3 and this was a market request, a fresh POST
            // connection to the market host is opened and configured, through the proxy when one
            // is set. It is left in conn, and nothing is sent on it here.
            if ((Network.sGprsChoice == 2
                    || Network.sGprsChoice == 3)
                    && request.getServerKind() == 0) {
                mURL = new URL("http://" + Network.sSerHangIP);// 普通连接

                if (Network.sProxy == null || Network.sProxy.length() <= 0) {
                    conn = (HttpURLConnection) mURL.openConnection();
                } else {
                    if (Network.sPort <= 0) {
                        Network.sPort = 80;
                    }
                    Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(Network.sProxy, Network.sPort));
                    conn = (HttpURLConnection) mURL.openConnection(proxy);
                }
                if (conn == null) {
                    throw new IOException("URLConnection instance is null");
                }
                conn.setConnectTimeout(10000);
                conn.setRequestProperty("accept", "*/*");
                // 使用长连接
                conn.setRequestProperty("connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                conn.setRequestMethod("POST");
            }

            // The request field is only meaningful during a call, so it is cleared once the call
            // finishes.
            this.request = null;

        }
        return response;
    }
}
