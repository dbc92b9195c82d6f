/*
 * Carries the queried market type into the revoke request once the user confirms.
 */
package com.android.dazhihui.trade.ggt;

import android.content.DialogInterface;

/**
 * Confirmed: revokes the right of the market the query returned.
 */
class RevokeConfirmListener implements DialogInterface.OnClickListener {
    final GGTRightsRevoke revoke;
    /**
     * Market type taken from the query reply and passed unchanged to revokeRights.
     */
    final String marketType;

    RevokeConfirmListener(GGTRightsRevoke revoke, String marketType) {
        this.revoke = revoke;
        this.marketType = marketType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        revoke.revokeRights(marketType);
    }
}
