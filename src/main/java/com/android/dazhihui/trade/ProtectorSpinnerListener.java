/*
 * Records the selected spinner position in ProtectorForm.spinnerId, which the confirm handler
 * later uses to index form.temp. When the selection is cleared, nothing changes.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class ProtectorSpinnerListener implements AdapterView.OnItemSelectedListener {

    final ProtectorForm form;

    ProtectorSpinnerListener(ProtectorForm form) {
        this.form = form;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.form.spinnerId = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
