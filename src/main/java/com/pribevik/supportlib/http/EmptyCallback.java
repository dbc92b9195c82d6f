package com.pribevik.supportlib.http;

/**
 * The same drop-everything callback under the name the news screens import from this package.
 */
public class EmptyCallback extends com.pribevik.supportlib.net.EmptyCallback {
}
