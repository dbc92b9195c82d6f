/*
 * Dialog button handler for BourseChoice that does nothing when pressed; both the dialog and the
 * button index are ignored.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class BourseChoiceNoOpClickListener implements DialogInterface.OnClickListener {
    final BourseChoice bourseChoice;

    BourseChoiceNoOpClickListener(final BourseChoice bourse_Choice) {
        this.bourseChoice = bourse_Choice;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
