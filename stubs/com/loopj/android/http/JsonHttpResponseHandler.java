// Stand-in for android-async-http's JsonHttpResponseHandler (see AsyncHttpClient). The client
// parses each response and calls one of these on the thread that sent the request (the main
// thread if that thread has no Looper). The defaults do nothing.
package com.loopj.android.http;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHttpResponseHandler {
    /** A 2xx body that is JSON text but neither an object nor an array. */
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
    }

    /** Connection error, a non-2xx status or an unparsable body. */
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
    }

    /** A JSON array body. */
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
    }

    /** A JSON object body. */
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    }
}
