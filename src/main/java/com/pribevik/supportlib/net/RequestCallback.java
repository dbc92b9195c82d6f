package com.pribevik.supportlib.net;

import org.json.JSONObject;

/**
 * Answer of one request of the login APIs (and of the trade key exchange, which has no body):
 * the reply object, null when there is none, or the error text.
 */
public interface RequestCallback {

    void onSuccess(JSONObject response);

    void onFailure(String error);
}
