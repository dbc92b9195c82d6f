package com.android.dazhihui.model;

/**
 * A child row of a CustomOneItem group: a title line (may be null for a one-line row), the name
 * shown under it and the row id.
 */
public class CustomTwoItem {

    private int      id;
    private String   title;
    private String   name;

    public CustomTwoItem(String title, String name, int id) {
        this.title = title;
        this.name = name;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }
}
