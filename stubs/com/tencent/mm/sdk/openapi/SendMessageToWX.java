// Stand-in for the WeChat open SDK request SendMessageToWX.Req (SDK not served).
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {
    public static class Req extends BaseReq {
        public WXMediaMessage message;
        /** 0 = chat session, 1 = timeline. */
        public int scene;
    }
}
