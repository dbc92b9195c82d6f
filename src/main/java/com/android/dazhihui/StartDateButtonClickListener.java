/*
 * Click handler that shows the DateActivity dialog with id 0, the start counterpart of the dialog
 * with id 1.
 */
package com.android.dazhihui;

import android.view.View;

class StartDateButtonClickListener implements View.OnClickListener {
    final DateActivity dateActivity;
    
    StartDateButtonClickListener( DateActivity dateActivity ) {
        this.dateActivity = dateActivity;
    }

	@Override
	public void onClick(View v) {
        dateActivity.showDialog(0);
	}
}
