package com.android.dazhihui.trade.ggt.vote;

import android.content.DialogInterface;

/**
 * Closes the vote result dialog; the votes are submitted, so the declaration screen closes too.
 */
class VoteResultDismissListener implements DialogInterface.OnClickListener {
    final GGTVoteDeclare declare;

    VoteResultDismissListener(GGTVoteDeclare declare) {
        this.declare = declare;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        declare.finish();
    }
}
