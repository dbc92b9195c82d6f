// Stand-in for android-async-http's JsonHttpResponseHandler under the renamed name the app uses
// (com.e.a.a.k); no served version has the names the app calls. The client (b_2) parses each
// response and calls one of these on the thread that sent the request (the main thread if that
// thread has no Looper). The defaults do nothing.
package com.e.a.a;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class k {
    /** onSuccess with a 2xx body that is JSON text but neither an object nor an array. */
    public void a(int statusCode, Header[] headers, String responseString) {
    }

    /** onFailure: connection error, a non-2xx status or an unparsable body. */
    public void a(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
    }

    /** onSuccess with a JSON array body. */
    public void a(int statusCode, Header[] headers, JSONArray response) {
    }

    /** onSuccess with a JSON object body. */
    public void a(int statusCode, Header[] headers, JSONObject response) {
    }
}
