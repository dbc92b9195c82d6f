/*
 * Checked-change listener for the select-all box. It passes the box's current checked state to the
 * fragment's checkListener, which onAttach takes from the host activity.
 */
package com.pribevik.weirongzi.fragment;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class SelectAllListener implements OnCheckedChangeListener {
    final RepayCollateralFragment fragment;

    SelectAllListener(RepayCollateralFragment repaycollateralfragment) {

        fragment = repaycollateralfragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
 
        fragment.checkListener.onSelectionChanged(fragment.selectAllBox.isChecked());
    }
}
