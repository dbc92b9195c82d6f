/*
 * Opens the DateActivity dialog with id 1 whenever the view is clicked;
 * StartDateButtonClickListener does the same with id 0.
 */
package com.android.dazhihui;

import android.view.View;

class EndDateButtonClickListener implements View.OnClickListener {
    final DateActivity dateActivity;
    
    EndDateButtonClickListener( DateActivity dateActivity ) {
        this.dateActivity = dateActivity;
    }

	@Override
	public void onClick(View v) {
        dateActivity.showDialog(1);
	}
}
