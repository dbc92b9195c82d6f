package com.android.dazhihui.adapter;

import lib.sectioned.list.adapter.HomeTitleRefreshListener;

/**
 * Hands out section titles by counting its own calls against the adapter's title positions.
 */
class TitleProvider implements HomeTitleRefreshListener {
    final LeftListTitleAdapter adapter;

    TitleProvider(LeftListTitleAdapter a) {
        adapter = a;
    }

    // Returns the group title that starts at the current position, or null if none does.
    @Override
    public Object getTitle(Object prevTitle, Object cookie) {

        String nowTitle = null;
        for (int i = 0; i < adapter.mTitlePos.size(); i++) {
            if (adapter.count == adapter.mTitlePos.get(i)) {
                nowTitle = adapter.mTitleNames.get(i);
                break;
            }
        }
        // The counter advances on every call, even when no title matches. The result therefore
        // depends on how many calls came before.
        adapter.count++;
        return nowTitle;
    }
}
