/*
 * Validates the start and end date fields of a BargainForm and, only if both pass, opens
 * BargainTableH with the two texts in a Bundle under the keys sdate and edate.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;

class BargainQueryClickListener implements View.OnClickListener {
    final BargainForm bargainForm;

    BargainQueryClickListener(final BargainForm bargain_Form) {
        this.bargainForm = bargain_Form;
    }

    @Override
    public void onClick(final View v) {
        // The empty check comes first, so an empty field gets toast 0 and never reaches the length
        // toast.
        if (this.bargainForm.bf_sdate.getText().toString().length() == 0 || this.bargainForm.bf_edate.getText().toString().length() == 0) {
            this.bargainForm.showToast(0);
            return;
        }
        // Each field must be exactly 8 characters: an 8-character entry passes, while a
        // 7-character one shows toast 1; the characters themselves are not checked here.
        if (this.bargainForm.bf_sdate.getText().toString().length() != 8 || this.bargainForm.bf_edate.getText().toString().length() != 8) {
            this.bargainForm.showToast(1);
            return;
        }
        final Bundle data = new Bundle();
        data.putString("sdate", this.bargainForm.bf_sdate.getText().toString());
        data.putString("edate", this.bargainForm.bf_edate.getText().toString());
        this.bargainForm.changeTo(BargainTableH.class, data);
    }
}
