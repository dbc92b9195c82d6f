/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.android.dazhihui.model;

public interface UserActionListener {
}
