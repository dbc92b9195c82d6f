/*
 * Collects key/value pairs in a HashMap and encodes them as a UTF-8 form query string. put skips
 * null values and returns this for chaining, while of starts a new builder. encode uses each
 * value's toString and omits null entries. Pair order follows the HashMap and is not fixed, e.g.
 * of("a","x y").put("b",2) may yield a=x+y&b=2 or b=2&a=x+y.
 */
package com.pribevik.weirongzi.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 组装参数
 *
 */
public class UrlParams {

    private HashMap<String, Object> params = new HashMap<String, Object>();

    /**
     * 私有化无参构造方法
     */
    private UrlParams() {

    }

    /**
     * 私有化带参数的构造方法
     */
    private UrlParams(String key, Object value) {
        this();
        params.put(key, value);
    }

    /**
     * 参数
     */
    public static UrlParams of(String key, Object value) {
        return new UrlParams(key, value);
    }

    /**
     * 参数封装
     */
    public UrlParams put(String key, Object value) {
        if (null != value) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * 参数编码
     */
    public String encode() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (String key : params.keySet()) {
            if (null != params.get(key)) {
                pairs.add(new BasicNameValuePair(key, params.get(key).toString()));
            }
        }

        return URLEncodedUtils.format(pairs, "utf-8");
    }
}
