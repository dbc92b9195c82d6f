package com.android.dazhihui.net;

import com.android.dazhihui.trade.n.TradePack;

/**
 * The reply under the names the newer screens use (httpCompleted(NetResponse)). Every reply the
 * socket and HTTP paths build is one of these, so WindowsManager hands the same object to either
 * kind of screen.
 */
public class NetResponse extends Response {

    private byte[] raw;
    private Object result;
    private String extra;

    @Override
    public void analysisData(byte[] buffer) {
        raw = buffer;
        super.analysisData(buffer);
    }

    /** The request id the sender gave (sendRequest(request, id)); -1369 when none. */
    public int getRequestId() {
        return getTradeRequestId();
    }

    public int getRequestCode() {
        return getTradeRequestId();
    }

    public int getStatus() {
        return getTradeRequestId();
    }

    public int getStatusCode() {
        return getTradeRequestId();
    }

    public int getErrorCode() {
        return getTradeRequestId();
    }

    public int getRequestType() {
        return getTradeRequestId();
    }

    public TradePack[] getTradePacks() {
        return getTradePack();
    }

    public TradePack[] getPacks() {
        return getTradePack();
    }

    /** The packet id of a URL request (its commId). */
    public int getId() {
        return getCommId();
    }

    /** The raw body of the reply. */
    public byte[] getBody() {
        byte[] data = super.getData();
        return data != null ? data : raw;
    }

    /** The body; for a trade reply, the frame its packs came from (null when nothing came back). */
    @Override
    public byte[] getData() {
        byte[] data = super.getData();
        return data != null || getTradePack() == null ? data : raw;
    }

    /** A decoded result object set by the API layer that made the request. */
    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
