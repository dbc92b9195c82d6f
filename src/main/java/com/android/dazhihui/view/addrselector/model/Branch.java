package com.android.dazhihui.view.addrselector.model;

/**
 * A branch office as listed in the branch json: display text, node code (value) and its unique key.
 */
public class Branch {
    private final String text;
    private final String value;
    private final String unique;

    public Branch(String text, String value, String unique) {
        this.text = text;
        this.value = value;
        this.unique = unique;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
