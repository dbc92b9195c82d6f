/*
 * Cancel callback for a BourseChoice dialog; its empty body leaves the screen's state unchanged.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class BourseChoiceCancelListener implements DialogInterface.OnCancelListener {
    final BourseChoice bourseChoice;

    BourseChoiceCancelListener(final BourseChoice bourse_Choice) {
        this.bourseChoice = bourse_Choice;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
    }
}
