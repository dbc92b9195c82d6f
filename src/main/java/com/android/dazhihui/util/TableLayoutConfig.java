/*
 * Holds the setup of a sortable table: column headers, per-column clickable flags and sort ids,
 * plus a request type and a sort index.
 */
package com.android.dazhihui.util;

public class TableLayoutConfig {

    String[] mHeaders;

    boolean[] mCanClick;

    int[] mSortId;
    int mRequestType;

    int mRequestId;

    int mSortIndex;

    /**
     * The arrays are stored as given, not copied, so the caller's later changes show through the
     * getters.
     */
    public TableLayoutConfig(String[] headers, boolean[] mCanClick, int[] mSortId,
            int requestType, int sortIndex) {
        super();
        mHeaders = headers;
        this.mCanClick = mCanClick;
        this.mSortId = mSortId;
        this.mRequestType = requestType;

        this.mSortIndex = sortIndex;
    }

    public boolean[] getCanClick() {
        return mCanClick;
    }

    public String[] getHeaders() {
        return mHeaders;
    }


    public int getRequestType() {
        return mRequestType;
    }

    public int[] getSortId() {
        return mSortId;
    }

    public int getSortIndex() {
        return mSortIndex;
    }

}
