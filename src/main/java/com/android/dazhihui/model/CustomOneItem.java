/*
 * A named group with an integer id that keeps its child CustomTwoItem entries in insertion order
 * and hands them out by position. The child list starts empty and can be replaced as a whole.
 */
package com.android.dazhihui.model;

import java.util.ArrayList;
import java.util.List;

public class CustomOneItem {

    private int      id;
    private String   title;

    private List<CustomTwoItem> mCustomTwoItems;

    public CustomOneItem(String title, int id) {

        this.title = title;
        this.id = id;
        mCustomTwoItems = new ArrayList<CustomTwoItem>();
    }

    public void addCustomTwoItem(CustomTwoItem item) {

        mCustomTwoItems.add(item);
    }

    public CustomTwoItem getCustomTwoItem(int location) {

        return mCustomTwoItems.get(location);
    }

    public int getId() {

        return id;
    }

    public String getTitle() {

        return title;
    }

    public int getTwoCount() {

        // The null check matters only after setmCustomTwoItems(null). In that case this returns 0,
        // while getCustomTwoItem and addCustomTwoItem would throw NullPointerException.
        return mCustomTwoItems == null ? 0 : mCustomTwoItems.size();
    }

    public List<CustomTwoItem> getmCustomTwoItems() {

        return mCustomTwoItems;
    }

    public void setId(int id) {

        this.id = id;
    }

    public void setTitle(String title) {

        this.title = title;
    }

    /**
     * The given list is stored as is. Later addCustomTwoItem calls therefore change the caller's
     * list too.
     */
    public void setmCustomTwoItems(List<CustomTwoItem> mCustomTwoItems) {

        this.mCustomTwoItems = mCustomTwoItems;
    }

}
