/*
 * Validates the bond trading form and, if it passes, shows a confirmation dialog built from the
 * et2, et3, et4 and et6 field values. The order itself is sent only from that dialog's positive
 * button, through BondTradingConfirmListener, which reaches the screen through this listener's
 * bondTrading field.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.view.View;

import com.obravan.dazhihui.R;

class BondTradingSubmitClickListener implements View.OnClickListener {
    final BondTrading bondTrading;

    BondTradingSubmitClickListener(final BondTrading bondTrading) {
        this.bondTrading = bondTrading;
    }

    @Override
    public void onClick(final View view) {
        final String et2Str = this.bondTrading.et2.getText().toString();
        final String et4Str = this.bondTrading.et4.getText().toString();
        final String et6Str = this.bondTrading.et6.getText().toString();

        // The checks run in order and stop at the first failure: an empty et2 gives toast 0, an
        // et2 that is not 6 characters gives toast 1, an empty et4 gives toast 2, and an empty et6
        // gives toast 3; et3 is never checked.
        if (et2Str.length() == 0) {
            this.bondTrading.showToast(0);
        } else if (et2Str.length() != 6) {
            this.bondTrading.showToast(1);
        } else if (et4Str.length() == 0) {
            this.bondTrading.showToast(2);
        } else if (et6Str.length() == 0) {
            this.bondTrading.showToast(3);
        } else {
            // et3 is read only at display time and may be empty in the summary.
            final String message = "\u8bc1\u5238\u4ee3\u7801\uff1a" + et2Str + "\n" + "\u8bc1\u5238\u540d\u79f0\uff1a" + this.bondTrading.et3.getText().toString() + "\n" + "\u59d4\u6258\u4ef7\u683c\uff1a" + et4Str + "\n" + "\u59d4\u6258\u6570\u91cf\uff1a" + et6Str;
            // bondTrading.type picks the title: 0 selects one fixed title and any other value
            // selects the other.
            new AlertDialog.Builder(this.bondTrading).setTitle((this.bondTrading.type == 0) ? "\u503a\u5238\u5165\u8d28" : "\u503a\u5238\u51fa\u8d28").setMessage(message).setPositiveButton(R.string.confirm, new BondTradingConfirmListener(this)).setNegativeButton(R.string.cancel, new BondTradingCancelListener(this)).show();
        }
    }
}
