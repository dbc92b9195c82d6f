package com.zalnolia.tools.callbacks;

/**
 * Carries no state, so instances differ only by identity.
 */
public class EmptyHolder {
}
