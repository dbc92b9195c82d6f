// Stand-in for the WeChat open SDK class com.tencent.mm.sdk.openapi.BaseResp (SDK not served).
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
    public int errCode;
}
