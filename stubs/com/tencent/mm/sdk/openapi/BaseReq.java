// Stand-in for the WeChat open SDK class com.tencent.mm.sdk.openapi.BaseReq (SDK not served).
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
