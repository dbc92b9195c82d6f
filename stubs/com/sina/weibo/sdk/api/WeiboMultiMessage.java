// Stand-in for the Weibo SDK multi-object message (SDK not served).
package com.sina.weibo.sdk.api;

public final class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
