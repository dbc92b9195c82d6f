package com.pribevik.supportlib.http;

import com.pribevik.supportlib.loader.ContentLoader;

/**
 * A load callback for a request whose answer nobody needs (a fire-and-forget report): the answer
 * and any failure are dropped.
 */
public class EmptyCallback implements ContentLoader.Callback {
    @Override
    public void onLoaded(String content) {
    }

    @Override
    public void onFailed(String error) {
    }
}
