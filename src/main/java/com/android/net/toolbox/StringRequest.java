/*
 * A Volley request that decodes the response body as text and hands it to a String listener.
 */
package com.android.net.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request {

  private final Listener<String> listener;

  public StringRequest(int method, String url, Listener<String> listener,
      ErrorListener errorListener) {
    super(method, url, errorListener);
    this.listener = listener;
  }

  /**
   * The base Request is used raw, so this override casts the delivered object and forwards it to
   * the typed overload.
   */
  @Override
  protected void deliverResponse(Object response) {
    deliverResponse((String) response);
  }

  protected void deliverResponse(String response) {
    listener.onResponse(response);
  }

  @Override
  protected Response<String> parseNetworkResponse(NetworkResponse response) {
    String parsed;
    try {
      // The charset comes from the response headers; if the JVM does not support that charset, the
      // body is decoded with the platform default.
      parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
    } catch (UnsupportedEncodingException e) {
      parsed = new String(response.data);
    }
    // Cache metadata is parsed from the same headers, so Volley's disk cache follows the server's
    // caching rules.
    return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
  }
}
