// Stand-in for the Weibo SDK single-object message (SDK not served).
package com.sina.weibo.sdk.api;

public final class WeiboMessage {
    public BaseMediaObject mediaObject;
}
