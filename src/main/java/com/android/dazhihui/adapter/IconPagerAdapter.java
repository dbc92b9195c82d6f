package com.android.dazhihui.adapter;

/**
 * Provides the resource id of an icon image for each page.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    /**
     * Get the number of pages in the adapter.
     *
     * @return Number of pages the adapter will produce.
     */
    int getCount();
}
