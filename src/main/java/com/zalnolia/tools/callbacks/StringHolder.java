package com.zalnolia.tools.callbacks;

/**
 * Holds one string fixed at construction; null is accepted as is.
 */
public class StringHolder {
    private final String text;

    public StringHolder(final String text) {
        this.text = text;
    }
}
