package com.android.dazhihui.util;

/**
 * Empty holder class; each nested constant class takes an instance of it in its constructor.
 */
public class RequestFactory {
}
