/*
 * Base for trade requests: it holds the protocol ID (21000 unless changed), the function ID and
 * name, the mode, and a DataHolder. Each subclass must assign dataHolder in its constructor, after
 * super(...) has stored the ID. getRequest wraps the holder's data in a single TradePack and
 * builds a Request with the current protocol and function IDs.
 */
package com.android.dazhihui.trade.datamodel;

import com.android.dazhihui.net.Request;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradePack;

/**
 * 交易请求基类
 */
public abstract class RequestDataTradeBase {
    public static int MODE_DEFULT=0;
    public static int MODE_MARGIN=1;
    /**
     * Replaced by the constructor argument.
     */
    public int functionMode=MODE_DEFULT;

    // 协议号和功能号
    private int protocolID = 21000;
    private int functionID = 0;
    private String functionName = "";
    /**
     * Null until a subclass constructor sets it; getTradePacks dereferences it without a check.
     */
    DataHolder dataHolder;

    /**
     * 构造
     *
     * @param mode
     *            默认普通账户
     * @param funcID
     *            功能号
     * @param funcName
     *            功能名称
     */
    public RequestDataTradeBase(int mode, int funcID, String funcName) {
        functionMode=mode;
        functionID = funcID;
        functionName = funcName;
    }

    /**
     * 获取功能号
     *
     * @return 功能号
     */
    public int getFunctionID() {
        return functionID;
    }

    /**
     * 获取功能号字符串
     *
     * @return 功能号字符串
     */
    public String getFunctionIDString() {
        return String.valueOf(functionID);
    }

    /**
     * 获取功能名称
     *
     * @return 功能名称
     */
    public String getFunctionName() {
        return functionName;
    }

    /**
     * 获取协议号
     *
     * @return 协议号
     */
    public int getProtocolID() {
        return protocolID;
    }

    /**
     * 获取通讯用的Request
     *
     * @return Request
     */
    public Request getRequest() {
        TradePack[] packs = getTradePacks();
        // The IDs are read at call time, so setFunctionID or setProtocolID must come before this
        // call to take effect.
        return new Request(packs, protocolID, functionID);
    }

    /**
     * 获取TradePack数组
     *
     * @return TradePack数据
     */
    public TradePack[] getTradePacks() {
        // The request body is always exactly one pack.
        TradePack[] packs = new TradePack[1];
        packs[0] = new TradePack(dataHolder.getData());
        return packs;
    }

    /**
     * 设置功能号
     *
     * @param functionID
     *            功能号
     */
    public void setFunctionID(int functionID) {
        this.functionID = functionID;
    }

    /**
     * 设置协议号
     *
     * @param protocolID
     *            协议号
     */
    public void setProtocolID(int protocolID) {
        this.protocolID = protocolID;
    }
}
