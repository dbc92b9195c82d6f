package com.android.dazhihui.yyznetapi;

/** Result of an API call: what 0 = success with its result object, 1 = failure. */
public interface INetworkCallback {

    void onResult(int what, Object result);
}
