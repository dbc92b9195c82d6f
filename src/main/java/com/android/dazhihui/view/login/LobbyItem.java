package com.android.dazhihui.view.login;

/**
 * A branch offered for the typed account: its branch number (key of the unique-number map), its
 * name and the node code the login sends.
 */
public class LobbyItem {
    public final String key;
    public final String name;
    public final String value;

    public LobbyItem(String key, String name, String value) {
        this.key = key;
        this.name = name;
        this.value = value;
    }
}
