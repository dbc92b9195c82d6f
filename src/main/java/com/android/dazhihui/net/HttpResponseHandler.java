package com.android.dazhihui.net;

/** Callback of an API request: the reply, or the exception that ended it. */
public abstract class HttpResponseHandler {

    public abstract void onCompleted(NetResponse response);

    public abstract void onException(Exception e);
}
