/*
 * An empty final class with no members, state or behaviour.
 */
package com.pribevik.weirongzi;

public final class ReservedHolder {
}
