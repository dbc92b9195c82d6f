package com.android.dazhihui.view.campaignsquare;

import com.pribevik.supportlib.loader.ContentLoader;

/** The square (or questionnaire) config, parsed into the campaign list; a failed load changes nothing. */
class CampaignConfigCallback implements ContentLoader.Callback {
    final CampaignSquareActivity activity;

    CampaignConfigCallback(CampaignSquareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(String content) {
        CampaignSquareActivity.access$3800(activity, content);
    }

    @Override
    public void onFailed(String error) {
    }
}
