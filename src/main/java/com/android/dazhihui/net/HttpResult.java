package com.android.dazhihui.net;

/** The reply type under the name a further version of some screens uses (their bodies are hidden). */
public class HttpResult extends NetResponse {
}
