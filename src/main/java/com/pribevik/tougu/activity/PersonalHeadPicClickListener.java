package com.pribevik.tougu.activity;

import android.content.Intent;
import android.view.View;

import com.pribevik.tougu.util.TouguUtils;

/**
 * The adviser's photo opens the profile page with the same adviser data the page was opened with.
 */
class PersonalHeadPicClickListener implements View.OnClickListener {
    final PersonalActivity activity;
    private final String brokerInfo;

    PersonalHeadPicClickListener(PersonalActivity activity, String brokerInfo) {
        this.activity = activity;
        this.brokerInfo = brokerInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PersonalProfileActivity.class);
        intent.putExtra("personal_info", brokerInfo);
        activity.startActivity(intent);
        TouguUtils.applyOpenAnimation(activity);
    }
}
