/*
 * Flips the checked flag of the tapped row in BourseChoice.account_choice, the array that the
 * account select listener later reads to build its strings.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class BourseChoiceItemToggleListener implements AdapterView.OnItemClickListener {
    final BourseChoice bourseChoice;

    BourseChoiceItemToggleListener(final BourseChoice bourseChoice) {
        this.bourseChoice = bourseChoice;
    }

    @Override
    public void onItemClick(final AdapterView<?> arg0, final View view, final int arg2, final long arg3) {
        // Rows at or past the end of the array are ignored, so a list longer than account_choice
        // cannot cause an index exception here.
        if (arg2 < this.bourseChoice.account_choice.length) {
            if (this.bourseChoice.account_choice[arg2]) {
                this.bourseChoice.account_choice[arg2] = false;
            } else {
                this.bourseChoice.account_choice[arg2] = true;
            }
        }
    }
}
