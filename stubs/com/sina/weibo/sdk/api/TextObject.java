// Stand-in for the Weibo SDK text object (SDK not served).
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
