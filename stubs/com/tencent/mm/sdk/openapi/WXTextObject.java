// Stand-in for the WeChat open SDK text media object (SDK not served).
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
