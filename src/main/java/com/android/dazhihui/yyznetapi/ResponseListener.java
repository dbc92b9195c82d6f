package com.android.dazhihui.yyznetapi;

import org.json.JSONObject;

/** Result of a JSON API call: the reply object, or the error text. */
public interface ResponseListener {

    void onSuccess(JSONObject reply);

    void onError(String error);
}
