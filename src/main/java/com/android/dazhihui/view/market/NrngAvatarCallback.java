/*
 * Turns the holder reply into a list of nick names, then shows either the horizontal name row or
 * the no-holder view. An error is treated as an empty list. Both paths go through show, which also
 * closes the activity's loading dialog.
 */
package com.android.dazhihui.view.market;

import android.view.View;
import android.widget.ArrayAdapter;

import com.android.dazhihui.widget.HorizontalListView;
import com.android.dazhihui.yyznetapi.ResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The experts holding the stock (nrng mode, reply content "list" of holders with "nickName"):
 * their nick names in the row when there are any, else the "no holder" view.
 */
class NrngAvatarCallback implements ResponseListener {
    private final MarketViewActivity activity;
    private final View holderView;
    private final View noHolderView;
    private final HorizontalListView listView;

    NrngAvatarCallback(MarketViewActivity activity, View holderView, View noHolderView, HorizontalListView listView) {
        this.activity = activity;
        this.holderView = holderView;
        this.noHolderView = noHolderView;
        this.listView = listView;
    }

    @Override
    public void onSuccess(JSONObject reply) {
        List<String> names = new ArrayList<String>();
        // A null reply, or a "list" that is missing or not an array, leaves names empty. Entries
        // that are not objects are skipped, and an object without "nickName" adds the empty
        // default that optString returns.
        JSONArray list = reply == null ? null : reply.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject holder = list.optJSONObject(i);
            if (holder != null) {
                names.add(holder.optString("nickName"));
            }
        }
        show(names);
    }

    @Override
    public void onError(String error) {
        show(new ArrayList<String>());
    }

    private void show(List<String> names) {
        activity.dismissNetLoadingDialog();
        // Both views get their visibility set in each branch, so a later reply can switch from one
        // state to the other.
        if (names.isEmpty()) {
            holderView.setVisibility(View.GONE);
            noHolderView.setVisibility(View.VISIBLE);
        } else {
            noHolderView.setVisibility(View.GONE);
            holderView.setVisibility(View.VISIBLE);
            // Each reply sets a new adapter that shows each name in the platform's one-line list
            // item.
            listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
        }
    }
}
