/*
 * Runs a background thread that passes queued requests one at a time to an HttpClient and queues
 * the results for polling. sendRequest adds to requestBuf and restarts the thread if it has
 * stopped. run takes requests from the head about every 100 ms, calls receiveResponse, and appends
 * non-null responses to respBuf, which getResponse drains in order. Failures go to mException for
 * getException. Each queue is guarded by synchronizing on the list itself, and cleanup only clears
 * the running flag, which the thread checks between requests.
 */
package com.android.dazhihui.http;

import com.android.dazhihui.Globe;
import com.android.dazhihui.net.NetListener;
import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.UserPacketStatistic;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Vector;

public class HttpHandler implements Runnable {
    private static final int REQUEST_BUF_MAX_LENGTH = 20;

    /**
     * Volatile so the worker thread sees the change made by cleanup. It is checked once per loop,
     * so a request already in flight still finishes.
     */
    private volatile boolean isRunning = false;
    private HttpClient httpClient = null;


    private Request httpRequest;
    private Response httpHandle_resp;
    private int connectCounter;


    private LinkedList<Request> requestBuf = new LinkedList<Request>();
    private LinkedList<Response> respBuf = new LinkedList<Response>();
    private LinkedList<Exception> mException = new LinkedList<Exception>();

    private static final int STATE_REST = 0;
    private static final int STATE_CANCEL = 1;
    private static final int STATE_ACTIVE = 2;
    private static final int MESSAGETYPE_01 = 1;
    private NetListener httpListener = null;
    private long lWaitTime = 0;
    private int state = STATE_REST;

    private int httpState;

    /**
     * 构造函数
     */
    public HttpHandler(NetListener netListener) {
        initConnect();
    }

    /**
     * Each call starts a new worker with a new HttpClient, and that client also replaces
     * HttpClient's static instance.
     */
    private void initConnect() {
        isRunning = true;
        httpClient = new HttpClient();
        Thread thread = new Thread(this);
        thread.start();
    }

    private void trackException(Exception e) {
        Functions.Log("HttpHandlerException", e.toString());
        synchronized (mException) {
            mException.add(e);
        }
    }

    /**
     * 停止处理线程
     */
    public void cleanup() {
        isRunning = false;
    }

    public Exception getException() {
        Exception e = null;
        synchronized (mException) {
            if (mException.size() > 0) {
                e = mException.remove(0);
            }
        }
        return e;
    }

    /**
     * @return 获取应答队列中的应答
     */
    public Response getResponse() {
        Response resp = null;
        synchronized (respBuf) {
            if (respBuf.size() > 0) {
                resp = respBuf.remove(0);
            }
        }
        return resp;
    }

    /**
     * The loop body runs at most once: it returns the response or breaks on an exception, and a
     * stopped handler returns null without sending. Each statistics entry is stamped with the send
     * time in yyMMddHHmmss.S format and type "0". After the reply, a copy with the receive time
     * and type "1" is added. telid joins the millisecond clock and the index as text, so clock
     * 5000 and index 1 give "50001".
     */
    public Response receiveResponse(Request request) {
        Response resp = null;
        while (isRunning) {
            try {
                Vector<UserPacketStatistic> vector = request.getPacketStatisticVector();
                Date d = new Date();
                DateFormat df = new SimpleDateFormat("yyMMddHHmmss.S");
                String s = df.format(d);
                for (int i = 0; i < vector.size(); i++) {
                    UserPacketStatistic p = vector.get(i);
                    p.time = s;
                    p.telid = "" + System.currentTimeMillis() + i;
                    p.type = "0";
                    Globe.sUserPacketStatistic.add(p);
                }
                resp = httpClient.receiveResponse(request);
                String ss = df.format(new Date());
                for (int i = 0; i < vector.size(); i++) {
                    UserPacketStatistic p = vector.get(i).copy();
                    p.time = ss;
                    p.type = "1";
                    Globe.sUserPacketStatistic.add(p);
                }
                Functions.Log("resp=" + resp);
                return resp;
            } catch (Exception e) {
                e.printStackTrace();
                trackException(e);
                break;
            }
        }
        return resp;
    }

    @Override
    public void run() {
        // Keeps the client this thread started with, so the exit code cleans up that client even
        // if initConnect has since replaced the field.
        HttpClient client = httpClient;
        while (isRunning) {
            try {
                Request request = null;
                synchronized (requestBuf) {
                    if (requestBuf.size() > 0) {
                        Object val = requestBuf.remove(0);
                        request = (Request) val;
                        // 记录请求的开始时间
                        request.initTimeOut();
                    }
                }
                if (request != null) {
                    Response resp = receiveResponse(request);
                    if (resp != null) {
                        synchronized (respBuf) {
                            respBuf.add(resp);
                        }
                    }
                }
                // Any exception, including an interrupt of this sleep, is ignored and the loop
                // continues while the flag is set.
                Thread.sleep(100);
            } catch (Exception e) {
            }
        }

        Functions.Log("HttpHandler thread exiting now...");
        // The queues are cleared only if the flag is still false, so a restart by sendRequest
        // while this thread is exiting keeps the newly queued requests.
        synchronized (requestBuf) {
            if (!isRunning) {
                if (requestBuf.size() > 1) {
                    Functions.Log(">>>> Httphandler: cleanup http request queue");
                }
                requestBuf.clear();
            }
        }
        synchronized (respBuf) {
            if (!isRunning) {
                if (respBuf.size() > 1) {
                    Functions.Log(">>>> Httphandler: cleanup http response queue");
                }
                respBuf.clear();
            }
        }
        if (client != null) {
            client.cleanup();
        }
    }

    public void sendRequest(Request request) {
        if (request != null) {
            if (isRunning == false) {
                initConnect();
            }

            // 加入请求队列，队列满时丢弃最早的请求
            synchronized (requestBuf) {
                // Once 20 requests are queued, the oldest is dropped before adding, so the queue
                // never holds more than 20.
                if (requestBuf.size() >= REQUEST_BUF_MAX_LENGTH) {
                    requestBuf.remove(0);
                }
                requestBuf.add(request);
            }
        }
    }

    /**
     * 将Request加入缓存等待请求，并设置该请求的TradeRequestId
     */
    public void sendRequest(Request request, int tradeRequestId) {
        if (request != null) {
            if (isRunning == false) {
                initConnect();
            }

            // The id is set before the request is queued, so the worker thread always sees it and
            // copies it onto the response.
            request.setTradeRequestId(tradeRequestId);
            // 加入请求队列，队列满时丢弃最早的请求
            synchronized (requestBuf) {
                if (requestBuf.size() >= REQUEST_BUF_MAX_LENGTH) {
                    requestBuf.remove(0);
                }
                requestBuf.add(request);
            }
            // 统计发送流量处理
            Network.sRequestLength += request.getContent().length;

        }
    }

}
