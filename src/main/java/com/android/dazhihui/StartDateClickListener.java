/*
 * Asks DateActivity to show dialog 0 on any click, the same call StartDateButtonClickListener
 * makes.
 */
package com.android.dazhihui;

import android.view.View;

class StartDateClickListener implements View.OnClickListener {
    final DateActivity dateActivity;
    
    StartDateClickListener( DateActivity dateActivity ) {
        this.dateActivity = dateActivity;
    }

    public void onClick(View v) {
        dateActivity.showDialog(0);
    }
}
