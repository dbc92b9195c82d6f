/*
 * Dialog button handler for BourseChoice whose body is empty; a press runs no code beyond the
 * dialog's own handling.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class BourseChoiceEmptyClickListener implements DialogInterface.OnClickListener {
    final BourseChoice bourseChoice;

    BourseChoiceEmptyClickListener(final BourseChoice bourse_Choice) {
        this.bourseChoice = bourse_Choice;
    }

    @Override
    public void onClick(final DialogInterface arg0, final int arg1) {
    }
}
