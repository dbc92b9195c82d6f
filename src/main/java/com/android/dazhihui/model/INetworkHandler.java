package com.android.dazhihui.model;

import android.os.Handler;

import com.android.dazhihui.net.Response;

/**
 * 网络处理接口。
 */
public interface INetworkHandler {

    /**
     * 处理网路请求后的回包。
     * 
     * @param resposne
     *            回包数据结构。
     */
    public void onHandleResponse(Response resposne);

    /**
     * 处理网路请求包异常。
     * 
     * @param exception
     *            异常类
     */
    public void onHandleException(Exception exception);

    /**
     * 获取处理网络返回的Handler。
     * 
     * @return
     * Handler 
     */
    public Handler getHandler();

}
