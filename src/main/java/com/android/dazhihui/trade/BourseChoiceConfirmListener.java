/*
 * Dialog button handler that calls BourseChoice.send12334 when pressed, ignoring which dialog and
 * which button fired it.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class BourseChoiceConfirmListener implements DialogInterface.OnClickListener {
    final BourseChoice bourseChoice;

    BourseChoiceConfirmListener(final BourseChoice bourse_Choice) {
        this.bourseChoice = bourse_Choice;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.bourseChoice.send12334();
    }
}
