package com.zalravel.tzt.android.widget.webview;

/**
 * 业务办理网页容器的监听：网页发起的证书请求。实现和调用都在隐藏代码里，Java 侧只用到类型。
 */
public interface TztWebViewCERRequestListener {
}
