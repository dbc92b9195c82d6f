package com.pribevik.tougu.activity;

import android.view.View;

/**
 * The bottom bar of the adviser page starts a chat with the adviser.
 */
class PersonalBottomClickListener implements View.OnClickListener {
    final PersonalActivity activity;

    PersonalBottomClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PersonalActivity.access$3700(activity);
    }
}
