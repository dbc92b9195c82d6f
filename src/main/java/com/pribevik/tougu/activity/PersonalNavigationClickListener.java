package com.pribevik.tougu.activity;

import android.view.View;

/**
 * The toolbar's back arrow acts like the back key.
 */
class PersonalNavigationClickListener implements View.OnClickListener {
    final PersonalActivity activity;

    PersonalNavigationClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
