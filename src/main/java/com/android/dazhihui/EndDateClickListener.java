/*
 * Click handler that asks DateActivity to show its dialog number 1, the same call that
 * EndDateButtonClickListener makes.
 */
package com.android.dazhihui;

import android.view.View;

class EndDateClickListener implements View.OnClickListener {
    final DateActivity dateActivity;
    
    EndDateClickListener( DateActivity dateActivity ) {
        this.dateActivity = dateActivity;
    }

    public void onClick(View v) {
        dateActivity.showDialog(1);
    }
}
