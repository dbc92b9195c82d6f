// Stand-in for the Weibo SDK share request base (SDK not served).
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
