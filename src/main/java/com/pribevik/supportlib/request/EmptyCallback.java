package com.pribevik.supportlib.request;

/**
 * The same drop-everything callback under the name the news screens import from this package.
 */
public class EmptyCallback extends com.pribevik.supportlib.net.EmptyCallback {
}
