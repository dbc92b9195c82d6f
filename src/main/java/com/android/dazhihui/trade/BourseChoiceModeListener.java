/*
 * Handles taps on the BourseChoice mode list. It highlights the row, sets str1021 from the row,
 * then requests data with send12332.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class BourseChoiceModeListener implements AdapterView.OnItemClickListener {
    final BourseChoice bourseChoice;

    BourseChoiceModeListener(final BourseChoice bourseChoice) {
        this.bourseChoice = bourseChoice;
    }

    @Override
    public void onItemClick(final AdapterView<?> arg0, final View view, final int arg2, final long arg3) {
        this.bourseChoice.mAdapter.setSelectPosition(arg2);
        this.bourseChoice.mAdapter.notifyDataSetInvalidated();
        // Row 0 maps to "3" and row 1 to "2"; any other row keeps the previous str1021 but still
        // triggers send12332.
        switch (arg2) {
            case 0: {
                this.bourseChoice.str1021 = "3";
                break;
            }
            case 1: {
                this.bourseChoice.str1021 = "2";
                break;
            }
        }
        this.bourseChoice.send12332();
    }
}
