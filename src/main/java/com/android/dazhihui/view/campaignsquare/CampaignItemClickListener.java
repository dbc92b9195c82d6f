/*
 * Reads the activity's campaign list through its accessor on each click, so a list replaced after
 * the config loads is the one used. A row that has a link starts BrowserScreen with the link as
 * "nexturl" and the description as the "names" title.
 */
package com.android.dazhihui.view.campaignsquare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.view.BrowserScreen;

import java.util.List;

/** A campaign row opens its link in the in-app browser, titled with its description. */
class CampaignItemClickListener implements AdapterView.OnItemClickListener {
    final CampaignSquareActivity activity;

    CampaignItemClickListener(CampaignSquareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List campaigns = CampaignSquareActivity.access$3700(activity);
        // This guards against a list that is still null or is shorter than the clicked position.
        if (campaigns == null || position < 0 || position >= campaigns.size()) {
            return;
        }
        CampaignItem item = (CampaignItem) campaigns.get(position);
        // A row without a link does nothing.
        if (TextUtils.isEmpty(item.getLinkUrl())) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("nexturl", item.getLinkUrl());
        // A missing description becomes a title of one space.
        bundle.putString("names", item.getDesc() == null ? " " : item.getDesc());
        activity.startActivity(new Intent(activity, BrowserScreen.class).putExtras(bundle));
    }
}
