// Stand-in for the WeChat open SDK web page media object (SDK not served).
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
