package com.android.dazhihui.trade.menu;

/**
 * One entry of a trade menu list: its title and the type the menu dispatches on.
 */
public class MenuItem {
    private final String title;
    private final int type;

    public MenuItem(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
