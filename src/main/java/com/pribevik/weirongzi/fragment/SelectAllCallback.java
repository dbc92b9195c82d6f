/*
 * Callback the host activity provides to learn the new checked state of the select-all box.
 */
package com.pribevik.weirongzi.fragment;

public interface SelectAllCallback {

    void onSelectionChanged(boolean isSelected);
}
