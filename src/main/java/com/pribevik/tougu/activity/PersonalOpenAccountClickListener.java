package com.pribevik.tougu.activity;

import android.content.Intent;
import android.view.View;

import com.android.dazhihui.view.OpenAccountScreen;
import com.pribevik.tougu.util.TouguUtils;

/**
 * The open-account badge on the adviser page opens the app's account-opening choice screen.
 */
class PersonalOpenAccountClickListener implements View.OnClickListener {
    final PersonalActivity activity;

    PersonalOpenAccountClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, OpenAccountScreen.class));
        TouguUtils.applyOpenAnimation(activity);
    }
}
