// Stand-in for the Weibo SDK base of shared media objects (SDK not served).
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
